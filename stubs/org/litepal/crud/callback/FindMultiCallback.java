// Small replacement of LitePal (org.litepal): result of an async find.
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {
    <T> void onFinish(List<T> t);
}
