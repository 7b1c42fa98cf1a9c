/*
 * Loads a paged live or video list and the live banner for an Inter view, posting each result
 * through handler before the view sees it. Both requests return typed beans, so nothing is parsed
 * here. Both requests report failure through the single onLiveFail.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.video.LiveBean;
import com.quavirio.carcenter.bean.video.LiveFocusBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class LivePresenter extends BasePresenter<LivePresenter.Inter> {
    public LivePresenter(Inter v) {
        super(v);
    }

    /**
     * 获取 直播/视频 列表
     */
    public void getLiveOrVideoList(final int type, final int page, int pageSize, int objectId) {
        // type and page are forwarded as given, together with pageSize and objectId, and the whole
        // LiveBean, not a list, goes to the view.
        m.getLiveOrVideoList(type, page, pageSize, objectId, new HttpCallBack<LiveBean>() {
            @Override
            public void onSuccess(final LiveBean liveBean) {
                super.onSuccess(liveBean);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveListSuccess(liveBean);
                    }
                });


            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveFail(message);
                    }
                });
            }
        });
    }

    public void getLiveBanner() {
        m.getLiveBanners(new HttpCallBack<LiveFocusBean>() {
            // The single-object onSuccess only calls super and never reaches the view; banners are
            // delivered only through the List overload below.
            @Override
            public void onSuccess(LiveFocusBean s) {
                super.onSuccess(s);
            }

            @Override
            public void onSuccess(final List<LiveFocusBean> s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveBannerSuccess(s);
                    }
                });
            }

            // A banner failure uses onLiveFail just like the list request, so the view cannot tell
            // from the callback alone which request failed.
            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onLiveFail(message);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {

        void onLiveListSuccess(LiveBean data);

        void onLiveFail(String message);

        void onLiveBannerSuccess(List<LiveFocusBean> data);

    }
}
