/*
 * Requests the answer ranking from the URL built for 86 and delivers it to the listener.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.model.entity.AnswerRank;
import com.quavirio.xframe.net.ResponseListener;

public class AnswerRankModel extends BaseModelFull<AnswerRank> {

    public void getList(ResponseListener listener) {
        execute(generateUrl(86), true,  generateBody("",""),listener);
    }

}
