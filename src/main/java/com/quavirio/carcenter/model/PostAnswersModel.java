/*
 * Posts an answer to endpoint code 56, with false as the second execute argument. The body carries
 * content, attachments, vote, cars, city, user, special, distribute and type fields, and one
 * overload also sends tags.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.xframe.net.ResponseListener;

public class PostAnswersModel extends BaseModelFull<PostAnswers> {

    /**
     * Values must follow the key order, category_id first and type last.
     */
    public void postAnswers(ResponseListener responseListener,int category_id, String content, String attachs, String vote, String cars, String city_id, String uid, String special, String distribute, String type) {
        execute(generateUrl(56), false,
            generateBody("category_id#content#attachs#vote#cars#city_id#uid#special#distribute#type",
                category_id, content,
                attachs, vote, cars, city_id, uid, special, distribute, type ),
            responseListener);
    }

    /**
     * Works like the ten-value form, with tags added as the eleventh key and value; all other
     * values keep their positions.
     */
    public void postAnswers(ResponseListener responseListener,int category_id, String content, String attachs, String vote, String cars, String city_id, String uid, String special, String distribute, String type, String tags) {
        execute(generateUrl(56), false,
                generateBody("category_id#content#attachs#vote#cars#city_id#uid#special#distribute#type#tags",
                        category_id, content,
                        attachs, vote, cars, city_id, uid, special, distribute, type,tags),
                responseListener);
    }
}
