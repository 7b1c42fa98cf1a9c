package com.quavirio.carcenter.model.jsonentity;

import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersNoticeModel extends BaseModelFull<AnswersNotice> {

    /**
     * Each argument becomes a request field under the matching key. max is sent as text, while
     * limit and uid are ints.
     */
    public void getAnswersNotice(ResponseListener responseListener,
                                 String max, int limit, int uid, String types) {
        // keys joined by '#' are paired in order with the values that follow
        execute(generateUrl(73), true,
                generateBody("max#limit#uid#types", max, limit, uid, types),
                responseListener);
    }


}
