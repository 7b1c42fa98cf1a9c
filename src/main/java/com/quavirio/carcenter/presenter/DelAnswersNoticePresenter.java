/*
 * Sends a request to delete an answers notice, identified by a user token and a question id,
 * through the model and reports the outcome to the view. The view shows a progress indicator while
 * the request runs, with showProgress in onPre and dimissProgress in onBeforeResult. It then gets
 * either onNewsSuccess with the raw response entity or onFail with the error's message text.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.DelAnswersNoticeModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class DelAnswersNoticePresenter extends XBasePresenter<DelAnswersNoticeModel, DelAnswersNoticePresenter.DelAnswersNoticeP> {
    public interface DelAnswersNoticeP extends ViewCommon {
        void onNewsSuccess(XNetEntity netEntity);
        void onFail(String msg);
    }

    public DelAnswersNoticePresenter(DelAnswersNoticeP viewCommon) {
        super(viewCommon);
    }

    @Override
    public DelAnswersNoticeModel getModel() {
        return new DelAnswersNoticeModel();
    }

    /**
     * The arguments go to the model after the listener, in the order token then question_id. The
     * method returns at once, and its outcome arrives only through the listener.
     */
    public void DelAnswersNotice(String token, long question_id){
        m.delAnswersNotice(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {
                v.showProgress();
            }

            @Override
            public void onBeforeResult() {
                v.dimissProgress();
            }

            @Override
            public void onSuccess(XNetEntity xNetEntity) {
                v.onNewsSuccess(xNetEntity);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onFail(error.getMsg());
            }
        },token,question_id);
    }
}
