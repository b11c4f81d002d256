// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like WHERE clause of DbUtils.
package com.elvano.android.framework.db.sqlite;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();

    private WhereBuilder() {
    }

    /** "columnName op value", e.g. b("type", "=", 0); a null value with "=" / "!=" becomes IS NULL / IS NOT NULL. */
    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(columnName, op, value);
        return builder;
    }

    void append(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append('"');
        if (value == null) {
            sql.append("=".equals(op) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(' ').append(literal(value));
        }
    }

    static String literal(Object value) {
        if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

    /** The SQL of the condition, without "WHERE". */
    @Override
    public String toString() {
        return sql.toString();
    }
}
