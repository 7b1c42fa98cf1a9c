// Small replacement of LitePal (org.litepal): result of an async save.
package org.litepal.crud.callback;

public interface SaveCallback {
    void onFinish(boolean success);
}
