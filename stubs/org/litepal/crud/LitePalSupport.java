// Small replacement of LitePal (org.litepal): base of the model classes, one object one row.
package org.litepal.crud;

public class LitePalSupport {
    /** The row id once saved or read; 0 while unsaved. */
    long baseObjId;

    /** Inserts the object, or updates its row if it is saved already. False if the row could not be written. */
    public boolean save() {
        try {
            return Orm.save(this);
        } catch (Exception e) {
            return false;
        }
    }

    /** Updates row id with the fields that do not hold their default value (0, false, null). */
    public int update(long id) {
        try {
            return Orm.update(this, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = Orm.delete(getClass(), baseObjId);
        clearSavedState();
        return rows;
    }

    /** Makes the object unsaved, so the next save() inserts a new row. */
    public void clearSavedState() {
        baseObjId = 0;
    }
}
