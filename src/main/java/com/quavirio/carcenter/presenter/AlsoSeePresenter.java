/*
 * Presenter that fetches the "also see" list for a car serial and passes it to an AlsoSeeP
 * receiver. getList gives m.getList a listener whose progress hooks are empty. On success the
 * listener forwards the typed List of AlsoSee, and on failure it forwards the error message.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.AlsoSeeModel;
import com.quavirio.carcenter.model.entity.AlsoSee;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

public class AlsoSeePresenter extends XBasePresenter<AlsoSeeModel, AlsoSeePresenter.AlsoSeeP> {


    public AlsoSeePresenter(AlsoSeeP viewCommon) {
        super(viewCommon);
    }

    /**
     * serialId is forwarded after the listener. The list is passed on as received, with no null or
     * empty check.
     */
    public void getList(int serialId) {
        m.getList(new ResponseListener<List<AlsoSee>>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onSuccess(List<AlsoSee> o) {
                v.onSeeSuccess(o);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                v.onSeeFail(error.getMsg());
            }
        }, serialId);
    }

    /**
     * A fresh AlsoSeeModel is built on each call.
     */
    @Override
    public AlsoSeeModel getModel() {
        return new AlsoSeeModel();
    }

    public interface AlsoSeeP extends ViewCommon {
        void onSeeSuccess(List<AlsoSee> list);

        void onSeeFail(String err);
    }
}
