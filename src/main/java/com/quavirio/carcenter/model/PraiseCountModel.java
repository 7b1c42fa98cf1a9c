/*
 * Fetches the users who praised one question, asking for up to 999 at once.
 */
package com.quavirio.carcenter.model;

import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.xframe.net.ResponseListener;

public class PraiseCountModel extends BaseModelFull<AnswersUser> {

    public void getPraiseUsers(String question_id, ResponseListener responseListener) {
        // Unlike the other long-form calls shown, the fourth argument is false and the duration is
        // 0L.
        execute(generateUrl(84), true, false, false, 0L,
                generateBody("question_id#limit", question_id, 999),
                84,
                responseListener);
    }
}
