/*
 * Performs five kinds of login, by phone code, by phone password, and by Weixin, QQ and Sina
 * account details, each through its own model call. All five share the same response handling. A
 * response with null data becomes onFail with its sub-message, and otherwise the data JSON is
 * parsed into a NewLoginEntity and passed to onSuccess. Failed requests also report the
 * sub-message, so the view shows the same field either way. No progress hooks are used.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.model.LoginNewModel;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class LoginNewPresenter extends XBasePresenter<LoginNewModel, LoginNewPresenter.NewLoginP> {
    public interface NewLoginP extends ViewCommon {
        void onSuccess(NewLoginEntity entity);
        void onFail(String msg);
    }

    public LoginNewPresenter(NewLoginP viewCommon) {
        super(viewCommon);
    }

    @Override
    public LoginNewModel getModel() {
        return new LoginNewModel();
    }

    /**
     * phone and code go to the model's doNormal after the listener, in that order.
     */
    public void doNormalLogin(String phone,String code){
        m.doNormal(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity netEntity) {
                // A success callback can still carry no data. That case is routed to onFail with
                // the response's sub-message instead of being parsed, since there is nothing to
                // parse.
                if (netEntity.getData() == null) {
                    v.onFail(netEntity.getSub_msg());
                }else{
                    // Parsing here means every login variant hands the view the same typed
                    // NewLoginEntity.
                    v.onSuccess(JSONObject.parseObject(netEntity.getData(),NewLoginEntity.class));
                }
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getSub_msg());
            }
        },phone,code);
    }

    /**
     * Same handling as doNormalLogin; only the model call differs, doPassword with phone and code.
     */
    public void doPasswordLogin(String phone,String code){
        m.doPassword(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity netEntity) {
                if (netEntity.getData() == null) {
                    v.onFail(netEntity.getSub_msg());
                }else{
                    v.onSuccess(JSONObject.parseObject(netEntity.getData(),NewLoginEntity.class));
                }
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getSub_msg());
            }
        },phone,code);
    }

    /**
     * The four account values are forwarded unchanged, in the order unionid, openid, nickname,
     * avatar.
     */
    public void doWeixinLogin(String unionid, String openid, String nickname, String avatar) {
        m.doWeixin(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity netEntity) {
                if (netEntity.getData() == null) {
                    v.onFail(netEntity.getSub_msg());
                }else{
                    v.onSuccess(JSONObject.parseObject(netEntity.getData(),NewLoginEntity.class));
                }
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getSub_msg());
            }
        },unionid,openid,nickname,avatar);
    }

    /**
     * Forwards uidQQ, nickname and avatar to doQQ, and handles the result the same way as the
     * other four logins.
     */
    public void doQQLogin(String uidQQ, String nickname, String avatar) {
        m.doQQ(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity netEntity) {
                if (netEntity.getData() == null) {
                    v.onFail(netEntity.getSub_msg());
                }else{
                    v.onSuccess(JSONObject.parseObject(netEntity.getData(),NewLoginEntity.class));
                }
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getSub_msg());
            }
        },uidQQ,nickname,avatar);
    }

    /**
     * Forwards id, nickname and avatar to doSina. A null data field again becomes onFail with
     * getSub_msg.
     */
    public void doSinaLogin(String id, String nickname, String avatar) {
        m.doSina(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity netEntity) {
                if (netEntity.getData() == null) {
                    v.onFail(netEntity.getSub_msg());
                }else{
                    v.onSuccess(JSONObject.parseObject(netEntity.getData(),NewLoginEntity.class));
                }
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onFail(errorEntity.getSub_msg());
            }
        },id,nickname,avatar);
    }
}
