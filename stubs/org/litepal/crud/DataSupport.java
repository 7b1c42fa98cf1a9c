// Small replacement of LitePal (org.litepal): the older base class, with the older static entry points.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.Collection;
import java.util.List;

public class DataSupport extends LitePalSupport {

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return LitePal.find(modelClass, id);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return Orm.first(Orm.find(modelClass, null, null, "id asc", 1, null));
    }

    public static <T> T findLast(Class<T> modelClass) {
        return Orm.first(Orm.find(modelClass, null, null, "id desc", 1, null));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return LitePal.findAll(modelClass, ids);
    }

    public static Cursor findBySQL(String... sql) {
        return Orm.findBySQL(sql);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Orm.update(modelClass, values, id);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Orm.delete(modelClass, id);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        return Orm.saveAll(models);
    }
}
