/*
 * Fetches two independent data sets through the inherited model m: the activity list and one page
 * of the recommend feed for a city. Each result goes to the view v. Every success and failure
 * callback is wrapped in a Runnable and posted to handler, so the view method runs when handler
 * runs it and not inside the HTTP callback. The two requests share no state and can be made in any
 * order, or both at once.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.ActivityRecommendList;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.model.entity.ActivityList;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * The discovery screen: the activities and the recommend feed, posted to the view through handler.
 */
public class TabFourPresenter extends BasePresenter<TabFourPresenter.Inter> {

    public TabFourPresenter(Inter inter) {
        super(inter);
    }

    /**
     * The list reaches onActivitySuccess exactly as the model delivered it. On failure, the error
     * string goes to onActivityFail.
     */
    public void getActivityList() {
        m.getActivityList(new HttpCallBack<ActivityList>() {
            @Override
            public void onSuccess(final List<ActivityList> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onActivitySuccess(list);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onActivityFail(error);
                    }
                });
            }
        });
    }

    /**
     * pageIndex and cityId are passed to m.getRecommendList unchanged. The presenter keeps no page
     * counter, so the caller must track which page to ask for next.
     */
    public void getRecommendList(int pageIndex, int cityId) {
        m.getRecommendList(pageIndex, cityId, new HttpCallBack<ActivityRecommendList>() {
            @Override
            public void onSuccess(final ActivityRecommendList data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRecommendSuccess(data);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onRecommendFail(error);
                    }
                });
            }
        });
    }

    /**
     * There is one success and one failure method per request, so the view can tell which of the
     * two loads answered.
     */
    public interface Inter extends BaseInter {
        void onActivitySuccess(List<ActivityList> list);

        void onActivityFail(String msg);

        void onRecommendSuccess(ActivityRecommendList data);

        void onRecommendFail(String msg);
    }
}
