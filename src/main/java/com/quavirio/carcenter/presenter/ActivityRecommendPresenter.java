/*
 * Presenter that fetches one page of recommended activities for a city and relays the outcome to
 * its OnRecommendP receiver. getList hands a listener to m.getList. On success the listener
 * forwards the ActivityRecommendList, and on failure it forwards the error message. onPre and
 * onBeforeResult are empty, so no progress indicator is shown for this request.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.ActivityRecommendModel;
import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

public class ActivityRecommendPresenter extends XBasePresenter<ActivityRecommendModel, ActivityRecommendPresenter.OnRecommendP> {

    public ActivityRecommendPresenter(OnRecommendP viewCommon) {
        super(viewCommon);
    }

    @Override
    public ActivityRecommendModel getModel() {
        return new ActivityRecommendModel();
    }

    /**
     * The listener is passed before pageNo and cityId, and this order must match the parameter
     * order of m.getList.
     */
    public void getList(int pageNo, int cityId) {
        m.getList(new ResponseListener<ActivityRecommendList>() {
            @Override
            public void onPre() {
            }

            @Override
            public void onBeforeResult() {
            }

            @Override
            public void onSuccess(ActivityRecommendList o) {
                v.onRecommendSuccess(o);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                // Only the message text of the ErrorEntity reaches the receiver.
                v.onFail(error.getMsg());
            }
        } ,pageNo, cityId);
    }

    public interface OnRecommendP extends ViewCommon {
        void onRecommendSuccess(ActivityRecommendList recommendList);

        void onFail(String err);
    }
}
