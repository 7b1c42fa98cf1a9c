/*
 * Searches Q&A content by keyword and page number. The keytword argument is sent under the key
 * "keyword".
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class AnswersSearchModel extends BaseModelFull<XNetEntity> {

    public void getList(ResponseListener<XNetEntity> listener, String keytword, int pageNum) {
        execute(generateUrl(87), true, generateBody("keyword#pageNum#method", keytword, pageNum,"search.searchQA"), listener);
    }

}
