package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

/**
 * Fetches one user's profile by id and reports it through Inter.
 */
public class GetUserInfoPresenter extends BasePresenter<GetUserInfoPresenter.Inter> {
    public GetUserInfoPresenter(Inter v) {
        super(v);
    }


    /**
     * userid is forwarded unchanged. The result is posted through handler to onUserInfoSuccess,
     * and errors go to onUserInfoFail.
     */
    public void getUserInfo(int userid){
        m.getUserInfo(userid, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(final UserInfo userInfo) {
                super.onSuccess(userInfo);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoSuccess(userInfo);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onUserInfoFail(error);
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter {
        void onUserInfoSuccess(UserInfo userInfo);
        void onUserInfoFail(String error);
    }
}
