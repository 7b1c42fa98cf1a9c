/*
 * Requests an agent's contact data and picks one of four bodies using two switches. show400 adds
 * the fixed f and s fields, and a zero sid drops serialId.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class BrokerPhoneModel extends BaseModelFull<XNetEntity> {

    public void getPhone(ResponseListener listener, int id, int sid, boolean show400) {
        // Only this branch adds the f and s fields to the body.
        if (show400) {
            // A sid of 0 means serialId is left out of the body rather than sent as 0.
            if (sid == 0) {
                execute(generateUrl(4122),
                        true,
                        generateBody("method#agentId#source#f#s",
                                "carpic.queryAgentInfoByPage", id, 4, "yidongcldh", "-1"),
                        4122,
                        listener);
            } else {
                execute(generateUrl(4122),
                        true,
                        generateBody("method#agentId#serialId#source#f#s",
                                "carpic.queryAgentInfoByPage", id, sid, 4, "yidongcldh", "-1"),
                        4122,
                        listener);
            }
        } else {
            // Without show400 the body holds only method, agentId, an optional serialId and
            // source=4. For example, id 7 with sid 0 sends agentId=7 and source=4.
            if (sid == 0)
                execute(generateUrl(4122),
                        true,
                        generateBody("method#agentId#source",
                                "carpic.queryAgentInfoByPage", id, 4),
                        4122,
                        listener);
            else
                execute(generateUrl(4122),
                        true,
                        generateBody("method#agentId#serialId#source",
                                "carpic.queryAgentInfoByPage", id, sid, 4),
                        4122,
                        listener);
        }
    }
}
