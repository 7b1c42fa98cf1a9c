// Small replacement of LitePal (org.litepal): result of an async count.
package org.litepal.crud.callback;

public interface CountCallback {
    void onFinish(int count);
}
