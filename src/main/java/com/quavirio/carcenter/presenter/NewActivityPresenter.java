/*
 * Requests the activity list through ActivityModel and passes the list, or the failure message, to
 * an ActivityP view.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.model.ActivityModel;
import com.quavirio.carcenter.model.entity.ActivityList;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

public class NewActivityPresenter extends XBasePresenter<ActivityModel, NewActivityPresenter.ActivityP> {

    public NewActivityPresenter(ActivityP viewCommon) {
        super(viewCommon);
    }

    /**
     * onPre and onBeforeResult are empty, so no progress indicator is shown. The outcome goes to
     * onActivitySuccess with the list as received, or to onActivityFail with only the error's
     * message.
     */
    public void getActivityList(){
        m.getActivityList(new ResponseListener<List<ActivityList>>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(List<ActivityList> data) {
                v.onActivitySuccess(data);
            }

            @Override
            public void onFailure(ErrorEntity errorEntity) {
                v.onActivityFail(errorEntity.getMsg());
            }
        });
    }

    @Override
    public ActivityModel getModel() {
        return new ActivityModel();
    }

    /**
     * View contract for getActivityList: one callback for the list and one for the failure
     * message.
     */
    public interface ActivityP extends ViewCommon{
        void onActivitySuccess(List<ActivityList> activeList);

        void onActivityFail(String msg);
    }
}
