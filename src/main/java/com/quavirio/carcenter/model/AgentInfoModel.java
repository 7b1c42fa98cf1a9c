/*
 * Requests agent information from the URL built for 9503, sending the tokens string unchanged.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AgentInfoModel extends BaseModelFull<XNetEntity> {

    public void getInfo(ResponseListener<XNetEntity> responseListener, String tokens) {
        execute(generateUrl(9503), true, generateBody("tokens",tokens), responseListener);
    }

}
