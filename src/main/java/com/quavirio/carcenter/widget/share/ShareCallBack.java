/*
 * Receives a share action's outcome on a platform (completion with a result map, an error, or a
 * cancel), plus clicks identified by name and id.
 */
package com.quavirio.carcenter.widget.share;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ShareCallBack {
    void onComplete(Platform platform, int action, HashMap<String, Object> hashMap);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);

    void onClick(String name, int id);
}
