/*
 * Runs two server checks through VerifyThirdModel, a third-party login check and a name check, and
 * reports each to a VerifyThirdP view. Each check passes its raw XNetEntity to its own success
 * callback, but both share onFail, which receives only the error message. A failure alone
 * therefore does not show which check failed.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.VerifyThirdModel;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class VerifyThirdPresenter extends XBasePresenter<VerifyThirdModel, VerifyThirdPresenter.VerifyThirdP> {

    public VerifyThirdPresenter(VerifyThirdP viewCommon) {
        super(viewCommon);
    }

    /**
     * usercource and key follow the listener and reach the model unchanged, and the response is
     * forwarded without parsing.
     */
    public void verifyThird(int usercource,String key) {
        m.verifyThirdLogin(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {
                v.onVerifySuccess(o);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        },usercource,key);
    }

    /**
     * The result is reported through onNameSuccess, separate from the callback used by
     * verifyThird, so the view can tell the two calls apart by callback.
     */
    public void verifyName(String name) {
        m.verifyName(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {
                v.onNameSuccess(o);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        },name);
    }

    @Override
    public VerifyThirdModel getModel() {
        return new VerifyThirdModel();
    }

    /**
     * Unlike the other view interfaces in these presenters, this one does not extend ViewCommon,
     * so a view only has to implement these three callbacks.
     */
    public interface VerifyThirdP {

        /**
         * 验证返回
         * @param entity
         */
        void onVerifySuccess(XNetEntity entity);

        void onNameSuccess(XNetEntity entity);

        void onFail(String msg);
    }
}
