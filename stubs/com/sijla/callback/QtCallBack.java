// Stand-in for the Qt analytics SDK (com.sijla): the upload callback.
package com.sijla.callback;

import org.json.JSONObject;

public interface QtCallBack {
    void uploadCallBack(JSONObject jsonObject);
}
