/*
 * Fetches question-and-answer user data over the network and passes each outcome to a view
 * interface. Each request method wraps a ResponseListener whose success and failure callbacks
 * forward either the parsed result or the error's message to one view. Most of these listeners
 * also show progress in onPre and dismiss it in onBeforeResult. Only the LoginP constructor hands
 * its view to the base presenter; each other constructor passes null there and keeps its view in
 * its own field. An instance therefore serves only the request method that reads the field its
 * constructor set. Apart from the user list, each request builds a fresh model object per call.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AnswersUpLoadImgModel;
import com.quavirio.carcenter.model.AnswersUserAllModel;
import com.quavirio.carcenter.model.AnswersUserDetailsModel;
import com.quavirio.carcenter.model.AnswersUserRecommendModel;
import com.quavirio.carcenter.bean.AnswersNotice;
import com.quavirio.carcenter.bean.AnswersUser;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.model.jsonentity.AnswersNoticeModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

import java.util.ArrayList;

public class AnswersUserPresenter extends XBaseXPresenterFull<AnswersUserAllModel,AnswersUserPresenter.LoginP> {
    /**
     * Use this constructor before calling getAnswersUserList; the other view fields stay null on
     * this instance.
     */
    public AnswersUserPresenter(LoginP loginP) {
        super(loginP);
    }



    /**
     * Sends types, ranges and time after the listener. onFailure forwards only the error's
     * message, so the view never sees the rest of ErrorEntity.
     */
    public void getAnswersUserList(String types,String ranges,String time){
        m.getAnswersUserList(new ResponseListener<AnswersUser>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(AnswersUser info) {
                v.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFailure(error.getMsg());
            }
        },types,ranges,time);
    }

    @Override
    public AnswersUserAllModel getModel() {
        return new AnswersUserAllModel();
    }


    /**
     * Serves getAnswersUserRecommendList; the other view fields stay null on this instance.
     */
    public AnswersUserPresenter(AnswersUserRecommendP answersUserRecommendP) {
        super(null);
        this.mAnswersUserRecommendP = answersUserRecommendP;
    }
    public AnswersUserRecommendP mAnswersUserRecommendP;

    /**
     * Serves getAnswersUserDetailsList; the other view fields stay null on this instance.
     */
    public AnswersUserPresenter(AnswersUserDetailsP answersUserDetailsP) {
        super(null);
        this.mAnswersUserDetailsP = answersUserDetailsP;
    }

    public AnswersUserDetailsP mAnswersUserDetailsP;

    /**
     * Unlike the other requests this one shows no progress, because onPre and onBeforeResult are
     * empty, so the view gets only the success or failure call. The instance must have been built
     * with an AnswersUserDetailsP, or mAnswersUserDetailsP is null when a result arrives.
     */
    public void getAnswersUserDetailsList(String userid){
        new AnswersUserDetailsModel().getAnswersUserDetails(new ResponseListener<User>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(User info) {
                mAnswersUserDetailsP.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mAnswersUserDetailsP.onFailure(error.getMsg());
            }
        },userid);
    }

    /**
     * rows goes to the model as a string unchanged, and the success callback hands over the whole
     * ArrayList of users as received.
     */
    public void getAnswersUserRecommendList(String rows){

        new AnswersUserRecommendModel().getAnswersUserRecommendList(new ResponseListener<ArrayList<User>>() {
            @Override
            public void onPre() {
                mAnswersUserRecommendP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mAnswersUserRecommendP.dimissProgress();
            }

            @Override
            public void onSuccess(ArrayList<User> info) {
                mAnswersUserRecommendP.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mAnswersUserRecommendP.onFailure(error.getMsg());
            }
        },rows);

    }

    public interface AnswersUserDetailsP extends ViewCommon{

        void onSuccess(User answersUser);

        void onFailure(String msg);
    }





    public interface AnswersUserRecommendP extends ViewCommon{

        void onSuccess(ArrayList<User> answersUsers);

        void onFailure(String msg);
    }



    public interface LoginP extends ViewCommon{

        void onSuccess(AnswersUser answersUser);

        void onFailure(String msg);
    }



    private AnswersUploadImgP mAnswersUploadImgP;

    /**
     * Serves postAnswersUpLoadImg; the other view fields stay null on this instance.
     */
    public AnswersUserPresenter(AnswersUploadImgP answersUploadImgP) {
        super(null);
        this.mAnswersUploadImgP = answersUploadImgP;
    }

    public interface AnswersUploadImgP extends ViewCommon{

        void onSuccess(XNetEntity loginUser);

        void onFailure(String msg);
    }

    /**
     * path is passed to AnswersUpLoadImgModel as is. On success the view gets the raw XNetEntity,
     * which is not parsed here.
     */
    public void postAnswersUpLoadImg(String path){
        new AnswersUpLoadImgModel().postAnswersUpLoadImg(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                mAnswersUploadImgP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mAnswersUploadImgP.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity info) {
                mAnswersUploadImgP.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mAnswersUploadImgP.onFailure(error.getMsg());
            }
        },path);

    }

    private AnswersNoticeP mAnswersNoticeP;


    /**
     * Serves getAnswersNoticeList; the other view fields stay null on this instance.
     */
    public AnswersUserPresenter(AnswersNoticeP answersNoticeP) {
        super(null);
        this.mAnswersNoticeP = answersNoticeP;
    }

    public interface AnswersNoticeP extends ViewCommon{

        void onSuccess(AnswersNotice loginUser);

        void onFailure(String msg);
    }


    /**
     * Arguments go to AnswersNoticeModel in the order they are declared here, and the parsed
     * AnswersNotice reaches the view unchanged.
     */
    public void getAnswersNoticeList(String time,int userid,int ps,String types){
        new AnswersNoticeModel().getAnswersNotice(new ResponseListener<AnswersNotice>() {
            @Override
            public void onPre() {
                mAnswersNoticeP.showProgress();
            }

            @Override
            public void onBeforeResult() {
                mAnswersNoticeP.dimissProgress();
            }

            @Override
            public void onSuccess(AnswersNotice info) {
                mAnswersNoticeP.onSuccess(info);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                mAnswersNoticeP.onFailure(error.getMsg());
            }
        },time, userid,ps,types);
    }


}
