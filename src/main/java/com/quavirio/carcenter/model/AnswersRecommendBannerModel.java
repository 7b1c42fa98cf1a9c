/*
 * Fetches the recommendation banner; the type argument is sent under the key "name", not "type".
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersRecommendBannerModel extends BaseModelFull<AnswersRecommendBanner>{

    public void getAnswersRecommendBanner(ResponseListener<AnswersRecommendBanner> listener, String type) {
        execute(generateUrl(70), true, generateBody("name",type),listener);
    }
}
