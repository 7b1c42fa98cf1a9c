/*
 * Wraps LitePal's DataSupport calls for saving, updating, deleting and querying records, casting
 * results to the type parameter T without checks. Because the class itself extends DataSupport,
 * saveData persists the current instance, while the other members act on whichever model class is
 * passed in. Raw SQL results are turned into objects by ReadCursorToList, which needs the target
 * class to expose a public constructor taking a Cursor.
 */
package com.quavirio.xframe.utils;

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

    public void saveAllData(Collection<T> list) {
        DataSupport.saveAll(list);
    }

    public void upDateData(Class<?> modelClass, ContentValues values, long id) {
        DataSupport.update(modelClass, values, id);
    }

    public int deleteData(Class<?> modelClass, long id) {
        return DataSupport.delete(modelClass, id);
    }

    public T getDataOne(Class<?> modelClass, long List_id) {
        return (T) DataSupport.find(modelClass, List_id);
    }

    public T getFirstData(Class<?> modelClass) {
        return (T) DataSupport.findFirst(modelClass);
    }

    public T getLastData(Class<?> modelClass) {
        return (T) DataSupport.findLast(modelClass);
    }

    public List<T> getAllForIdsData(Class<?> modelClass, long[] ids) {
        return (List<T>) DataSupport.findAll(modelClass, ids);
    }


    public static <T> List<T> getAllData(Class<T> modelClass) {
        return DataSupport.findAll(modelClass);
    }

    public static <T> T getData(Class<T> modelClass, long List_id) {
        return DataSupport.find(modelClass, List_id);
    }

    /**
     * conditions follow LitePal's form: a where clause first, then the values for its
     * placeholders.
     */
    public void delData(Class<?> modelClass, String... conditions) {
        DataSupport.deleteAll(modelClass, conditions);
    }

    public ArrayList<T> getData(String sql, Class<?> modelClass) {
        // With no arguments following, the statement cannot rely on ? placeholders.
        return (ArrayList<T>) ReadCursorToList(DataSupport.findBySQL(sql), modelClass);
    }

    public List<T> getData(Class<?> modelClass,String where, String order, int limit,String... columns) {
        return (List<T>) DataSupport.select(columns).where(where).order(order).limit(limit).find(modelClass);
    }

    protected <T> ArrayList<T> ReadCursorToList(Cursor cursor, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        try {
            // A class without a public Cursor constructor makes this throw, surfacing as a
            // RuntimeException below; the cursor is still closed in finally.
            Constructor<T> constructor = clazz.getConstructor(new Class[] { Cursor.class });
            if (constructor != null) {
                while (cursor.moveToNext()) {
                    T obj = constructor.newInstance(cursor);
                    list.add(obj);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
