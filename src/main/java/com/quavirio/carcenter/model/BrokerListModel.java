/*
 * Requests one page of agent records, filtered by city and serial.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.carcenter.utils.DateUtils;

public class BrokerListModel extends BaseModelFull<XNetEntity> {

    public void getList(ResponseListener listener, int cid, int sid, int pageIndex) {
        // Each page holds ten records, sent as the string "10". For example, page 2 in city 1 with
        // serial 3 sends pageIndex=2, cityId=1, serialId=3 and terminal=4.
        execute(generateUrl(4121),
                true,
                false,
                true,
                DateUtils.getMinuteLong(5),
                generateBody("method#pageSize#pageIndex#cityId#serialId#terminal",
                        "carpic.queryAgentInfoByPage", "10", pageIndex, cid, sid, 4),
                4121,
                listener);
    }
}
