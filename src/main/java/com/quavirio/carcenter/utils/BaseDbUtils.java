/*
 * Thin wrapper over LitePal's DataSupport. saveData persists this instance itself, since the class
 * extends DataSupport. Every other method forwards to a static DataSupport call keyed by class,
 * id, conditions or raw SQL. Results are cast to T unchecked, so a clazz whose rows are not T
 * fails with ClassCastException where the caller uses them, not here.
 */
package com.quavirio.carcenter.utils;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.litepal.crud.DataSupport;

public class BaseDbUtils<T extends DataSupport> extends DataSupport {
    public void saveData() {
        super.save();
    }

    public void saveAllData(Collection<T> c) {

        DataSupport.saveAll(c);
    }

    public void upDateData(Class<?> clazz, ContentValues value, long id) {
        DataSupport.update(clazz, value, id);
    }

    public int deleteData(Class<?> clazz, long id) {
        return DataSupport.delete(clazz, id);
    }

    public T getDataOne(Class<?> clazz, long id) {
        return (T) DataSupport.find(clazz, id);
    }

    public T getFirstData(Class<?> clazz) {
        return (T) DataSupport.findFirst(clazz);
    }

    public T getLastData(Class<?> clazz) {
        return (T) DataSupport.findLast(clazz);
    }

    public List<T> getAllForIdsData(Class<?> clazz, long[] ids) {
        return (List<T>) DataSupport.findAll(clazz, ids);
    }

    /**
     * These static methods declare their own T, bound to clazz, so they need no instance and no
     * cast.
     */
    public static <T> List<T> getAllData(Class<T> clazz) {
        return DataSupport.findAll(clazz);
    }

    public static <T> T getData(Class<T> clazz, long id) {
        return DataSupport.find(clazz, id);
    }

    public void delData(Class<?> tClass, String... conditions) {
        DataSupport.deleteAll(tClass, conditions);
    }

    /**
     * Runs raw SQL and maps rows through ReadCursorToList, so clazz needs a public constructor
     * that takes a Cursor. The cursor is closed there.
     */
    public ArrayList<T> getData(String sql, Class<?> clazz) {
        Cursor cursor = DataSupport.findBySQL(sql);
        return (ArrayList<T>) ReadCursorToList(cursor, clazz);
    }

    /**
     * where is passed as the only condition, with no bound arguments, so it cannot rely on ?
     * placeholders. column chooses which fields are loaded.
     */
    public List<T> getData(Class<?> clazz, String where, String order, int limit, String... column) {
        return (List<T>) DataSupport.select(column).where(where).order(order).limit(limit).find(clazz);
    }

    /**
     * Builds one object per row through a public constructor that takes a Cursor. If clazz has no
     * such constructor, or a row fails, the exception is rethrown as a RuntimeException, as is
     * the one a null cursor gives.
     */
    protected <T> ArrayList<T> ReadCursorToList(Cursor cursor, Class<T> clazz) {

        ArrayList<T> arrayList = new ArrayList<T>();
        try {

            try {
                Constructor constructor = clazz.getConstructor(Cursor.class);
                if (constructor != null) {
                    while (cursor.moveToNext()) {
                        T t = (T) constructor.newInstance(cursor);
                        arrayList.add(t);
                    }
                }


            } catch (Exception e) {
                throw new RuntimeException(e);

            }

            return arrayList;
        } finally {
            // The finally block closes the cursor both on success and when a row throws, so
            // callers must not reuse it.
            if (cursor != null)
                cursor.close();
        }
    }
}
