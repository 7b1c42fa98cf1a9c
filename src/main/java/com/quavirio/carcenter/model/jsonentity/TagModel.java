/*
 * Sends one fixed request: endpoint id 6506, a body built from method and names keys with two
 * constant values, and a DateUtils.getMinuteLong(5) value, handing the reply to the caller's
 * listener.
 */
package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class TagModel extends BaseModelFull<XNetEntity> {

    public void getTags(ResponseListener responseListener) {
        // The three booleans and the minute value are positional, so their order must match the
        // execute overload this call resolves to.
        execute(generateUrl(6506), true, false, true,
                DateUtils.getMinuteLong(5),
                generateBody("method#names", "piece.contentapp", "app_video_category"), 6506, responseListener);
    }
}
