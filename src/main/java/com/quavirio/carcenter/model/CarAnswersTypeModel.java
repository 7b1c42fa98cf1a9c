/*
 * Builds question-list requests from a key/value map instead of a '#'-joined name string. All
 * three methods page by max and limit. Each adds the uid only when LoginUtil reports a positive
 * value.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.net.ResponseListener;

import java.util.HashMap;

public class CarAnswersTypeModel extends BaseModelFull<AnswerBean> {

    /**
     * type is used directly as the endpoint id, so the caller chooses which list is fetched.
     * categoryId is sent even when it is 0.
     */
    public void getCarAnswersType(ResponseListener listener, int type, String max, int limit, int categoryId) {
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("max", max);
        bodyParams.put("limit", limit);
        bodyParams.put("category_id", categoryId);
        int uid = LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        // A uid of 0 or below leaves the key out entirely rather than sending it.
        if (uid > 0)
            bodyParams.put("uid", uid);
        execute(generateUrl(type),
                true,
                generateBody(bodyParams),
                listener);
    }

    public void getQuestionsOfTopic(ResponseListener listener, String topic, String max, int limit) {
        String tmp = topic;
        // Every '#' is stripped, so "#SUV#" is sent as "SUV". A null topic throws
        // NullPointerException here.
        if (topic.contains("#"))
            tmp = topic.replaceAll("#", "");

        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("max", max);
        bodyParams.put("limit", limit);
        bodyParams.put("subject", tmp);

        int uid = LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        if (uid > 0)
            bodyParams.put("uid", uid);

        execute(generateUrl(81),
                true,
                generateBody(bodyParams),
                listener);
    }

    public void getQuestionsZeroReturn(ResponseListener listener, String max, int limit) {
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("max", max);
        bodyParams.put("limit", limit);
        // Sends a fixed answer_count of 0 alongside the paging values, with no category or
        // subject.
        bodyParams.put("answer_count", 0);

        int uid = LoginUtil.getInstance(AutoApplication.getContext()).getUid();
        if (uid > 0)
            bodyParams.put("uid", uid);

        execute(generateUrl(52),
                true,
                generateBody(bodyParams),
                listener);
    }
}
