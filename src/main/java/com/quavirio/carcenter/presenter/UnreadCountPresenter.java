/*
 * Asks for the unread count through an UnreadCountModel and reports it to a CountP view. It
 * extends XBaseXPresenterFull instead of BasePresenter, so it has no handler. The listener calls
 * the view directly from whatever thread delivers the ResponseListener callbacks.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.UnreadCountModel;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBaseXPresenterFull;

/**
 * The number of unread messages of the logged-in user, for the Mine screen.
 */
public class UnreadCountPresenter extends XBaseXPresenterFull<UnreadCountModel, UnreadCountPresenter.CountP> {

    public UnreadCountPresenter(CountP view) {
        super(view);
    }

    @Override
    public UnreadCountModel getModel() {
        return new UnreadCountModel();
    }

    /**
     * The token is passed after the listener to m.getCount.
     */
    public void getCount(String token) {
        m.getCount(
                new ResponseListener<XNetEntity>() {
                    // onPre and onBeforeResult are left empty, so only a success or a failure
                    // reaches the view.
                    @Override
                    public void onPre() {

                    }

                    @Override
                    public void onBeforeResult() {

                    }

                    @Override
                    public void onSuccess(XNetEntity info) {
                        // The data is forwarded as a raw string without being parsed into a
                        // number. A "3" in the data reaches onCountSuccess as "3".
                        v.onCountSuccess(info.getData());
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        // Only the message of the ErrorEntity is passed on, not the error object
                        // itself.
                        v.onFail(error.getMsg());
                    }
                }, token);
    }

    public interface CountP extends ViewCommon {
        void onCountSuccess(String num);

        void onFail(String msg);
    }
}
