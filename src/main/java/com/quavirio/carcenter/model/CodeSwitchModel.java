/*
 * Fetches two named configuration pieces in one request.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class CodeSwitchModel extends BaseModelFull<XNetEntity> {
    public void getSwitch(ResponseListener listener) {
        // names is a single comma-joined string, so adding a config name means extending that
        // string.
        execute(generateUrl(4110),
                true,
                generateBody("names#method", "appconfig,app_video_category", "piece.contentapp"),
                listener);
    }
}
