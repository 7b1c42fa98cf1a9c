// Small replacement of LitePal (org.litepal): the static entry points (2.0 API).
package org.litepal;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Orm;
import org.litepal.crud.async.AsyncExecutor;

import java.util.Collection;
import java.util.List;

public class LitePal {

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int count(Class<?> modelClass) {
        return Orm.count(modelClass, null);
    }

    /**
     * Here and in each other Async method of this class, the work runs at once on the calling
     * thread and the executor gets only its result, whereas LitePal does the work on a background
     * thread.
     */
    public static AsyncExecutor countAsync(Class<?> modelClass) {
        return new AsyncExecutor(count(modelClass));
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return Orm.count(modelClass, conditions) > 0;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return Orm.first(Orm.findByIds(modelClass, id));
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return Orm.findByIds(modelClass, ids);
    }

    public static <T> AsyncExecutor findAllAsync(Class<T> modelClass, long... ids) {
        return new AsyncExecutor(findAll(modelClass, ids));
    }

    public static int delete(Class<?> modelClass, long id) {
        return Orm.delete(modelClass, id);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Orm.deleteAll(modelClass, conditions);
    }

    public static AsyncExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new AsyncExecutor(deleteAll(modelClass, conditions));
    }

    public static <T extends LitePalSupport> AsyncExecutor saveAllAsync(Collection<T> models) {
        return new AsyncExecutor(Orm.saveAll(models));
    }
}
