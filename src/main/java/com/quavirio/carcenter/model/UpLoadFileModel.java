/*
 * Sends an answer agreement to a URL picked by the caller's method number, with answerid under
 * answer_id and token under uid.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.BaseEntity;
import com.quavirio.xframe.net.ResponseListener;

public class UpLoadFileModel extends BaseModelFull<BaseEntity> {
    public void getAnswersAgree(ResponseListener listener, int method, String answerid,String token) {
        execute(generateUrl(method), true, generateBody("answer_id#uid", answerid,token), listener);
    }

}
