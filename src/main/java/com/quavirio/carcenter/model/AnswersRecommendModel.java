/*
 * Both methods page recommended questions with max and limit. Each adds the logged-in uid only
 * when LoginUtil returns one above 0.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.net.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public class AnswersRecommendModel extends BaseModelFull<AnswersRecommend> {

    /**
     * The caller's id chooses the URL; for example, with uid 0 the body holds only max and limit.
     */
    public void getAnswersRecommend(ResponseListener<AnswersRecommend> listener, int id, String max, int limit) {
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("max",max);
        map.put("limit",limit);
        int uid=LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        if(uid>0){
            map.put("uid",uid);
        }
        execute(generateUrl(id), true, generateBody(map), listener);
    }
    /**
     * Here id is not a URL code: it is sent as series_id, and the URL is fixed at 52.
     */
    public void getAnswersSerial(ResponseListener<AnswersRecommend> listener, int id, String max,int limit) {
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("max",max);
        map.put("limit",limit);
        map.put("series_id",id);
        int uid=LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        if(uid>0){
            map.put("uid",uid);
        }
        execute(generateUrl(52), true, generateBody(map), listener);
    }


}
