/*
 * Fetches one page of comments for the item given by newId.
 */
package com.quavirio.carcenter.model;

import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;

public class CommentModel extends BaseModelFull<XNetEntity> {

    public void getCommentList(int pageNo, int newId, int dataType, String queryType, ResponseListener listener) {
        // The body has five fields in order: method, pageNo, newId, dataType, queryType. queryType
        // is the only one passed in as a string.
        execute(generateUrl(6701),
                true,
                false,
                false,
                0L,
                generateBody("method#pageNo#newId#dataType#queryType",
                        "comment.getPageComment", pageNo, newId, dataType, queryType),
                6701,
                listener);
    }
}
