/*
 * Handles user-related requests through a UserModel: attention and fan lists, isAttention changes,
 * praise users, submissions, agreeing and phone number lookups. The two list methods build their
 * own listeners, which call showProgress in onPre and dimissProgress in onBeforeResult. Every
 * other method shares one listener with empty hooks and so drives no progress UI. All replies end
 * at onUserSuccess, or at onUserFailure with the full ErrorEntity.
 */
package com.quavirio.carcenter.net.presenter;

import com.quavirio.carcenter.net.model.UserModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

public class UserPresenter extends XBaseXPresenterFull<UserModel, UserPresenter.UserReponse> {
    public UserPresenter(UserReponse userReponse) {
        super(userReponse);
    }

    @Override
    public UserModel getModel() {
        return new UserModel();
    }

    public void getAnswerAttentionList(String max, int limit, int uid, int view_uid) {
        m.getAttentionList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                // showProgress and dimissProgress are not declared in UserReponse, so they come
                // from ViewCommon. The indicator is cleared in onBeforeResult, not by the success
                // or failure handlers.
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity info) {
                v.onUserSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onUserFailure(error);
            }
        }, max, limit, uid, view_uid);

    }

    /**
     * Mirrors getAnswerAttentionList, but calls getFansList with the same max, limit, uid and
     * view_uid arguments and the same progress handling.
     */
    public void getAnswerFansList(String max, int limit, int uid, int view_uid) {
        m.getFansList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity info) {
                v.onUserSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onUserFailure(error);
            }
        }, max, limit, uid, view_uid);

    }


    public void isAttention(boolean isAttention, int target_uid) {
        // The boolean goes to the model together with target_uid, and the reply arrives through
        // the shared listener without any progress UI.
        m.isAttention(isAttention, target_uid, responseListener);
    }

    private ResponseListener<XNetEntity> responseListener = new ResponseListener<XNetEntity>() {

        @Override
        public void onPre() {
        }

        @Override
        public void onBeforeResult() {
        }

        @Override
        public void onSuccess(XNetEntity info) {
            v.onUserSuccess(info);
        }

        @Override
        public void onFailure(ErrorEntity error) {
            v.onUserFailure(error);
        }
    };

    /**
     * question_id is typed Object and forwarded unchanged, so the model alone decides which values
     * it accepts.
     */
    public void getPraiseUsers(Object question_id, String max, int limit) {
        m.getPraiseUsers(question_id, max, limit, responseListener);

    }

    public void submit(int uid, String content, String inquiry, int answer_id) {
        m.submit(uid, content, inquiry, answer_id, responseListener);
    }

    public void agree(int answer_id) {
        m.agree(answer_id, responseListener);
    }

    public void getPhoneNumber(int uid) {
        m.getPhoneNumber(uid, responseListener);
    }

    public interface UserReponse extends ViewCommon {
        void onUserSuccess(XNetEntity nsr);

        void onUserFailure(ErrorEntity error);
    }
}
