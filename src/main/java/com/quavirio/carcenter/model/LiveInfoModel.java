/*
 * Requests live-stream info for one liveId. The caller is identified by token when one is present
 * and by deviceId otherwise.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.Judge;

public class LiveInfoModel extends BaseModelFull<XNetEntity> {

    public void getInfo(ResponseListener listener,int liveId,String token,String deviceId){
        // A non-empty token wins and deviceId is then dropped; otherwise the same method and
        // liveId go out with deviceId in place of token.
        if (!Judge.isEmpty(token))
        execute(generateUrl(6668), true,
                generateBody("method#liveId#token", "getLiveInfo", liveId,token),
                listener);
        else {
            execute(generateUrl(6668), true,
                    generateBody("method#liveId#deviceId", "getLiveInfo", liveId,deviceId),
                    listener);
        }
    }
}
