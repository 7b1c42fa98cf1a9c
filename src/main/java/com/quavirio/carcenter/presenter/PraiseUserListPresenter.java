/*
 * Loads the users listed for a question's praise and sets the attention state for a user. Each
 * method makes one call on m and posts the result or error message through handler to the matching
 * Inter method.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * <p>
 * desc   : 点赞列表
 */


public class PraiseUserListPresenter extends BasePresenter<PraiseUserListPresenter.Inter> {
    public PraiseUserListPresenter(Inter v) {
        super(v);
    }

    /**
     * The names stand as written: onPraiseUserFailed pairs with onPraiseUsersSuccess, and
     * onAttentionFailed with onAttentionSuccess.
     */
    public interface Inter extends BaseInter{
        void onPraiseUsersSuccess(AnswersUser answersUser);
        void onPraiseUserFailed(String msg);
        void onAttentionFailed(String msg);
        void onAttentionSuccess(String s);

    }

    public void getPraiseUserList(String question_id,String view_weight,int limit){
        // question_id, view_weight and limit are passed through unchanged and in the same order.
        m.getPraiseUsers(question_id,view_weight,limit,new HttpCallBack<AnswersUser>() {
            @Override
            public void onSuccess(final AnswersUser answersUser) {
                super.onSuccess(answersUser);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPraiseUsersSuccess(answersUser);
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onPraiseUserFailed(errMsg);
                    }
                });
            }
        });
    }

    /**
     * 关注
     *
     * @param flag
     * @param attention_id
     */
    public void isAttention(boolean flag, int attention_id) {
        // flag and attention_id are handed to isAttention as given. The server's reply string goes
        // to onAttentionSuccess without parsing.
        m.isAttention(flag, attention_id, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onAttentionFailed(error);
                    }
                });
            }
        });
    }

}
