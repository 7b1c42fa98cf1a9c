/*
 * Fetches the "more like this" list for one series id using the method app.MoreLike.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.AlsoSee;
import com.quavirio.xframe.net.ResponseListener;

public class AlsoSeeModel extends BaseModelFull<AlsoSee> {

    public void getList(ResponseListener listener, int serialId) {
        execute(generateUrl(1306), true, generateBody("method#serialId","app.MoreLike",serialId), listener);

    }

}
