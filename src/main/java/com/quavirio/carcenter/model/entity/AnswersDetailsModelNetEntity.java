/*
 * Issues one request: generateUrl gets 67 and the id, generateBody gets the uid pair, and execute
 * reports back to the listener.
 */
package com.quavirio.carcenter.model.entity;

import com.quavirio.carcenter.model.BaseModelFull;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersDetailsModelNetEntity extends BaseModelFull<XNetEntity> {

    public void getAnswersDetails(ResponseListener listener,  String id,long uid) {
        execute(generateUrl(67, id), true, generateBody(
                "uid", uid), listener);
    }
}
