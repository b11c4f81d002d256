// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like SELECT of DbUtils.
package com.elvano.android.framework.db.sqlite;

import com.elvano.android.framework.db.annotation.Table;

public class Selector {
    private final Class<?> entityType;
    private final String tableName;
    private WhereBuilder whereBuilder;
    private String orderBy;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
        this.tableName = entityType.getAnnotation(Table.class).name();
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** Adds "columnName op value" (joined with AND). */
    public Selector where(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b(columnName, op, value);
        } else {
            whereBuilder.append(columnName, op, value);
        }
        return this;
    }

    /** desc = true: newest/largest first. */
    public Selector orderBy(String columnName, boolean desc) {
        orderBy = "\"" + columnName + "\"" + (desc ? " DESC" : " ASC");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The SELECT statement. */
    @Override
    public String toString() {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(tableName).append('"');
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        return sql.toString();
    }
}
