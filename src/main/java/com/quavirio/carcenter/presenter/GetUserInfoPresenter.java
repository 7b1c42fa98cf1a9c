/*
 * Loads a user's profile as a UserInfo and hands it to a screen. A view built with Inter calls
 * getUserInfo, which goes through the inherited m and re-posts the result via handler. A view
 * built with GetUserInfoP calls getInfo, which uses a new GetUserInfoModel and shows and hides a
 * progress indicator around the request. Each route reports only to its own view field.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.user.UserInfo;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.GetUserInfoModel;

public class GetUserInfoPresenter extends BasePresenter<GetUserInfoPresenter.Inter> {
    public GetUserInfoPresenter(Inter v) {
        super(v);
    }


    /**
     * The view callback is posted through handler rather than run inside the HTTP callback.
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

    private GetUserInfoP getUserInfoP;

    /**
     * For the older enquiry screen: getInfo reports to this view.
     */
    public GetUserInfoPresenter(GetUserInfoP view) {
        // Only getUserInfoP is set, so getInfo reports here while getUserInfo still reports to v.
        getUserInfoP = view;
    }

    public void getInfo(int userId) {
        // Progress is shown in onPre and hidden in onBeforeResult. Only the ErrorEntity's message
        // reaches onInfoFail.
        new GetUserInfoModel().getInfo(
                new ResponseListener<UserInfo>() {
                    @Override
                    public void onPre() {
                        getUserInfoP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        getUserInfoP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(UserInfo info) {
                        getUserInfoP.onInfoSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        getUserInfoP.onInfoFail(error.getMsg());
                    }
                }, userId);
    }

    /**
     * Besides these results, getInfo calls showProgress and dimissProgress, which are not declared
     * here.
     */
    public interface GetUserInfoP extends ViewCommon {
        void onInfoSuccess(UserInfo o);

        void onInfoFail(String msg);
    }
}
