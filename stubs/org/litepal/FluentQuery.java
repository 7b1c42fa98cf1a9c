// Small replacement of LitePal (org.litepal): a query being built (select/where/order/limit/offset), run by
// find, findFirst, count or findAsync.
package org.litepal;

import org.litepal.crud.Orm;
import org.litepal.crud.async.AsyncExecutor;

import java.util.List;

public class FluentQuery {
    private String[] columns;
    private String[] conditions;
    private String order;
    private Integer limit;
    private Integer offset;

    public FluentQuery select(String... columns) {
        this.columns = columns;
        return this;
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Orm.find(modelClass, columns, conditions, order, limit, offset);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return Orm.first(Orm.find(modelClass, columns, conditions, order, 1, offset));
    }

    public int count(Class<?> modelClass) {
        return Orm.count(modelClass, conditions);
    }

    public <T> AsyncExecutor findAsync(Class<T> modelClass) {
        // The query runs at once on the calling thread and the executor receives only its result,
        // whereas LitePal runs findAsync's query on a background thread.
        return new AsyncExecutor(find(modelClass));
    }
}
