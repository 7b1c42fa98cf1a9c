// Small replacement of LitePal (org.litepal): the mapping engine. A model class maps to a table named after
// it with an "id" primary key and one column per field of a simple type (String, numbers, boolean); the
// table is made, or given missing columns, on first use. Values always go in as parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Orm {
    private static final Map<Class<?>, Table> tables = new HashMap<>();
    private static final Set<Class<?>> made = new HashSet<>();
    private static SQLiteDatabase madeIn;

    static final class Table {
        final String name;
        final List<Field> columns = new ArrayList<>();
        final Set<Field> unique = new HashSet<>();
        Field idField;

        Table(Class<?> c) {
            name = c.getSimpleName();
            Set<String> seen = new HashSet<>();
            // Only fields of String, char, integer, floating or boolean type become columns. Any
            // other field, such as a java.util.Date or a reference to another model, is skipped,
            // whereas LitePal stores dates and maps links between models as associations.
            for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null
                            || !seen.add(f.getName().toLowerCase())) continue;
                    f.setAccessible(true);
                    if (f.getName().equalsIgnoreCase("id") || f.getName().equalsIgnoreCase("_id")) {
                        if (isIntegral(f.getType())) idField = f;
                        continue;
                    }
                    columns.add(f);
                    Column col = f.getAnnotation(Column.class);
                    if (col != null && col.unique()) unique.add(f);
                }
            }
        }
    }

    private static boolean isIntegral(Class<?> t) {
        return t == int.class || t == long.class || t == Integer.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == int.class || t == long.class || t == short.class || t == boolean.class || t == Integer.class
                || t == Long.class || t == Short.class || t == Boolean.class) return "integer";
        if (t == double.class || t == float.class || t == Double.class || t == Float.class) return "real";
        return null;
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    /** The database, with the table of modelClass made and brought up to its fields. */
    static synchronized SQLiteDatabase db(Class<?> modelClass) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db != madeIn) {
            made.clear();
            madeIn = db;
        }
        // A table is made the first time its class is used against this database, and an existing
        // table only gains new columns; a column is never dropped or retyped. LitePal instead
        // builds tables from the classes listed in litepal.xml, and when the version there rises
        // it also drops columns whose fields are gone.
        if (modelClass != null && made.add(modelClass)) {
            Table t = table(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quote(t.name)
                    + " (id integer primary key autoincrement");
            for (Field f : t.columns) {
                sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
                if (t.unique.contains(f)) sql.append(" unique");
            }
            db.execSQL(sql.append(')').toString());
            Set<String> have = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(t.name) + ")", null);
            try {
                while (c.moveToNext()) have.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            } finally {
                c.close();
            }
            for (Field f : t.columns) {
                if (!have.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + quote(t.name) + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
                }
            }
        }
        return db;
    }

    static synchronized Table table(Class<?> c) {
        Table t = tables.get(c);
        if (t == null) {
            t = new Table(c);
            tables.put(c, t);
        }
        return t;
    }

    public static String tableName(Class<?> c) {
        return quote(table(c).name);
    }

    private static ContentValues values(LitePalSupport model, boolean skipDefaults) throws IllegalAccessException {
        ContentValues cv = new ContentValues();
        for (Field f : table(model.getClass()).columns) {
            Object v = f.get(model);
            if (skipDefaults && (v == null || f.getType().isPrimitive() && isDefault(v))) continue;
            String k = quote(f.getName());
            if (v == null) cv.putNull(k);
            else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Character) cv.put(k, v.toString());
            else if (v instanceof String) cv.put(k, (String) v);
            else if (v instanceof Double || v instanceof Float) cv.put(k, ((Number) v).doubleValue());
            else cv.put(k, ((Number) v).longValue());
        }
        return cv;
    }

    private static boolean isDefault(Object v) {
        if (v instanceof Boolean) return !(Boolean) v;
        if (v instanceof Character) return (Character) v == 0;
        return ((Number) v).doubleValue() == 0;
    }

    private static void setId(LitePalSupport model, long id) throws IllegalAccessException {
        model.baseObjId = id;
        Field f = table(model.getClass()).idField;
        if (f == null) return;
        if (f.getType() == int.class || f.getType() == Integer.class) f.set(model, (int) id);
        else f.set(model, id);
    }

    static boolean save(LitePalSupport model) throws IllegalAccessException {
        SQLiteDatabase db = db(model.getClass());
        String table = tableName(model.getClass());
        ContentValues cv = values(model, false);
        if (model.baseObjId > 0) {
            return db.update(table, cv, "id = ?", new String[]{String.valueOf(model.baseObjId)}) > 0;
        }
        long id = db.insert(table, null, cv);
        if (id == -1) return false;
        setId(model, id);
        return true;
    }

    static int update(LitePalSupport model, long id) throws IllegalAccessException {
        ContentValues cv = values(model, true);
        if (cv.size() == 0) return 0;
        return db(model.getClass()).update(tableName(model.getClass()), cv, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return db(modelClass).update(tableName(modelClass), values, "id = ?", new String[]{String.valueOf(id)});
    }

    public static int delete(Class<?> modelClass, long id) {
        return db(modelClass).delete(tableName(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(tableName(modelClass), where(conditions), args(conditions));
    }

    // Holds the class lock for the whole transaction: db() runs SQL under that lock, so a lock taken
    // inside the transaction would deadlock with a background db() waiting for the connection.
    public static synchronized <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        if (models == null || models.isEmpty()) return true;
        SQLiteDatabase db = db(null);
        db.beginTransaction();
        try {
            for (T m : models) {
                if (!save(m)) return false;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (IllegalAccessException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 || conditions[0] == null || conditions[0].isEmpty()
                ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    public static int count(Class<?> modelClass, String[] conditions) {
        String w = where(conditions);
        Cursor c = db(modelClass).rawQuery("SELECT COUNT(*) FROM " + tableName(modelClass)
                + (w == null ? "" : " WHERE " + w), args(conditions));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public static <T> List<T> find(Class<T> modelClass, String[] columns, String[] conditions, String order,
                                   Integer limit, Integer offset) {
        String cols = "*";
        if (columns != null && columns.length > 0) {
            StringBuilder b = new StringBuilder("id");
            for (String col : columns) {
                if (col != null && !col.equalsIgnoreCase("id")) b.append(", ").append(col);
            }
            cols = b.toString();
        }
        String w = where(conditions);
        StringBuilder sql = new StringBuilder("SELECT " + cols + " FROM " + tableName(modelClass));
        if (w != null) sql.append(" WHERE ").append(w);
        if (order != null && !order.isEmpty()) sql.append(" ORDER BY ").append(order);
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit == null ? -1 : limit);
            if (offset != null) sql.append(" OFFSET ").append(offset);
        }
        Cursor c = db(modelClass).rawQuery(sql.toString(), args(conditions));
        List<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) list.add(read(modelClass, c));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
        }
        return list;
    }

    public static <T> List<T> findByIds(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) return find(modelClass, null, null, null, null, null);
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id IN (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return find(modelClass, null, conditions, null, null, null);
    }

    public static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) return null;
        return db(null).rawQuery(sql[0], args(sql));
    }

    private static <T> T read(Class<T> modelClass, Cursor c) throws ReflectiveOperationException {
        T model = newInstance(modelClass);
        for (Field f : table(modelClass).columns) {
            int i = c.getColumnIndex(f.getName());
            if (i < 0 || c.isNull(i)) continue;
            Class<?> type = f.getType();
            if (type == String.class) f.set(model, c.getString(i));
            else if (type == char.class || type == Character.class) {
                String s = c.getString(i);
                if (!s.isEmpty()) f.set(model, s.charAt(0));
            } else if (type == int.class || type == Integer.class) f.set(model, c.getInt(i));
            else if (type == long.class || type == Long.class) f.set(model, c.getLong(i));
            else if (type == short.class || type == Short.class) f.set(model, c.getShort(i));
            else if (type == boolean.class || type == Boolean.class) f.set(model, c.getInt(i) != 0);
            else if (type == double.class || type == Double.class) f.set(model, c.getDouble(i));
            else f.set(model, c.getFloat(i));
        }
        int i = c.getColumnIndex("id");
        if (i >= 0 && model instanceof LitePalSupport) setId((LitePalSupport) model, c.getLong(i));
        return model;
    }

    /** The no-argument constructor, or else the one with the fewest parameters given default values. */
    private static <T> T newInstance(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> best = null;
        for (Constructor<?> k : modelClass.getDeclaredConstructors()) {
            if (best == null || k.getParameterTypes().length < best.getParameterTypes().length) best = k;
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> p = types[i];
            if (p == boolean.class) values[i] = false;
            else if (p == char.class) values[i] = '\0';
            else if (p == byte.class) values[i] = (byte) 0;
            else if (p == short.class) values[i] = (short) 0;
            else if (p == int.class) values[i] = 0;
            else if (p == long.class) values[i] = 0L;
            else if (p == float.class) values[i] = 0f;
            else if (p == double.class) values[i] = 0d;
        }
        best.setAccessible(true);
        return modelClass.cast(best.newInstance(values));
    }
}
