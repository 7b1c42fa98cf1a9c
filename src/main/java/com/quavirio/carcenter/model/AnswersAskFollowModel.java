/*
 * Loads a user's answers or questions page by page from the URL the caller's id selects.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.net.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class AnswersAskFollowModel extends BaseModelFull<AnswerBean> {

    /**
     * The uid parameter is the profile being viewed and is sent as target_uid. The viewer's own
     * uid is added only when LoginUtil reports a login.
     */
    public void getAnswersAsk(ResponseListener<AnswerBean> listener, int id, String uid, String max, int limit) {
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("target_uid",uid);
        map.put("max",max);
        map.put("limit",limit);
        if(LoginUtil.getInstance(AutoApplication.getContext()).checkLogin()){
            map.put("uid",LoginUtil.getInstance(AutoApplication.getContext()).getUid());
        }
        execute(generateUrl(id), true, generateBody(map), listener);
    }

    public void getAnswersAskViewUid(ResponseListener<AnswerBean> listener, int id, String uid, String max, int limit, String view_uid) {
        // String.valueOf turns a null max into the text "null" before sending.
        execute(generateUrl(id), true, generateBody("uid#max#limit#view_uid", uid, String.valueOf(max), String.valueOf(limit), view_uid), listener);
    }
}
