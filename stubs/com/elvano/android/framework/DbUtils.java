// Stand-in for the maker's com.elvano.android.framework library (not available): xUtils-2-like DbUtils, a small
// annotation-driven ORM on Android's own SQLite. One table per entity class (@Table name), one column per
// non-static, non-transient int, long or String field (named like the field), primary key = the auto-increment @Id field.
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.annotation.Id;
import com.elvano.android.framework.db.annotation.Table;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file. */
    public static synchronized DbUtils create(Context context, String dbName) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getAbsolutePath();
        DbUtils dbUtils = INSTANCES.get(path);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, dbUtils);
        }
        return dbUtils;
    }

    /** The first row, or null (also when the table does not exist yet). */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<Object> rows = query(selector.getEntityType(), selector + " LIMIT 1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    /** All rows (an empty list when the table does not exist yet). */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector.getEntityType(), selector.toString());
    }

    public synchronized long count(Selector selector) throws DbException {
        Entity entity = Entity.of(selector.getEntityType());
        if (!tableExists(entity)) {
            return 0;
        }
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM (" + selector + ")", null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Inserts when the id is 0 (the id is then generated and written back), otherwise replaces the row with that id. */
    public synchronized void saveOrUpdate(Object object) throws DbException {
        Entity entity = Entity.of(object.getClass());
        createTable(entity);
        try {
            ContentValues values = entity.values(object);
            if (((Number) entity.id.get(object)).longValue() == 0) {
                values.remove(entity.id.getName());
                long rowId = database.insertOrThrow(entity.table, null, values);
                Entity.setNumber(object, entity.id, rowId);
            } else {
                database.replaceOrThrow(entity.table, null, values);
            }
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Updates the row with the object's id. */
    public synchronized void update(Object object) throws DbException {
        Entity entity = Entity.of(object.getClass());
        if (!tableExists(entity)) {
            return;
        }
        try {
            ContentValues values = entity.values(object);
            values.remove(entity.id.getName());
            database.update(entity.table, values, "\"" + entity.id.getName() + "\"=?",
                    new String[]{String.valueOf(entity.id.get(object))});
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with the object's id. */
    public synchronized void delete(Object object) throws DbException {
        Entity entity = Entity.of(object.getClass());
        if (!tableExists(entity)) {
            return;
        }
        try {
            database.delete(entity.table, "\"" + entity.id.getName() + "\"=?",
                    new String[]{String.valueOf(entity.id.get(object))});
        } catch (IllegalAccessException | RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        Entity entity = Entity.of(entityType);
        if (!tableExists(entity)) {
            return;
        }
        try {
            database.delete(entity.table, whereBuilder == null ? null : whereBuilder.toString(), null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private List<Object> query(Class<?> type, String sql) throws DbException {
        List<Object> rows = new ArrayList<>();
        Entity entity = Entity.of(type);
        if (!tableExists(entity)) {
            return rows;
        }
        try (Cursor cursor = database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.add(entity.read(cursor));
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        }
        return rows;
    }

    private boolean tableExists(Entity entity) throws DbException {
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{entity.table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void createTable(Entity entity) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(entity.table).append("\" (");
        for (int i = 0; i < entity.columns.size(); i++) {
            Field f = entity.columns.get(i);
            sql.append(i > 0 ? ", " : "").append('"').append(f.getName()).append("\" ").append(Entity.sqlType(f.getType()));
            if (f == entity.id) {
                sql.append(" PRIMARY KEY AUTOINCREMENT");
            }
        }
        sql.append(')');
        try {
            database.execSQL(sql.toString());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Table name, columns and id of an entity class. */
    private static final class Entity {
        private static final Map<Class<?>, Entity> CACHE = new HashMap<>();

        final Class<?> type;
        final String table;
        final List<Field> columns = new ArrayList<>();
        Field id;

        private Entity(Class<?> type) throws DbException {
            this.type = type;
            table = type.getAnnotation(Table.class).name();
            for (Class<?> k = type; k != null && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.add(f);
                    if (f.isAnnotationPresent(Id.class)) {
                        id = f;
                    }
                }
            }
            if (id == null) {
                throw new DbException("no @Id field in " + type.getName());
            }
        }

        static synchronized Entity of(Class<?> type) throws DbException {
            Entity entity = CACHE.get(type);
            if (entity == null) {
                entity = new Entity(type);
                CACHE.put(type, entity);
            }
            return entity;
        }

        static String sqlType(Class<?> c) {
            if (c == String.class) return "TEXT";
            if (c == int.class || c == Integer.class || c == long.class || c == Long.class) return "INTEGER";
            return null;
        }

        ContentValues values(Object object) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (Field f : columns) {
                Object v = f.get(object);
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else {
                    values.put(name, ((Number) v).longValue());
                }
            }
            return values;
        }

        /** A new entity filled from the cursor's current row. */
        Object read(Cursor cursor) throws ReflectiveOperationException {
            Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object object = ctor.newInstance();
            for (Field f : columns) {
                int index = cursor.getColumnIndex(f.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                if (f.getType() == String.class) {
                    f.set(object, cursor.getString(index));
                } else {
                    setNumber(object, f, cursor.getLong(index));
                }
            }
            return object;
        }

        static void setNumber(Object object, Field f, long n) throws IllegalAccessException {
            Class<?> c = f.getType();
            if (c == int.class || c == Integer.class) f.set(object, (int) n);
            else f.set(object, n);
        }
    }
}
