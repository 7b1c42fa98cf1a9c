/*
 * Loads video lists either by category page or by subject and sends both results to the same
 * onVideoTypeSuccess and onVideoTypeFailed pair, so one view can show either. Both success
 * callbacks call super.onSuccess before posting to handler. The category request receives a list
 * of wrapper entities and reads only the first, while the subject request receives a single
 * wrapper.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.video.PageConfig;
import com.quavirio.carcenter.bean.video.Video;
import com.quavirio.carcenter.bean.video.VideoJsonEntity;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class VideoTypePresenter extends BasePresenter<VideoTypePresenter.Inter> {

    public VideoTypePresenter(Inter inter) {
        super(inter);
    }

    /**
     * pageNo, model and catid are forwarded unchanged; paging details come back in the PageConfig
     * of the reply.
     */
    public void getVideoTypeList(int pageNo, int model, int catid) {
        m.getVideoTypeList(pageNo, model, catid, new HttpCallBack<VideoJsonEntity>() {
            @Override
            public void onSuccess(final List<VideoJsonEntity> videoJsonEntities) {
                super.onSuccess(videoJsonEntities);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only index 0 of the reply list is read, so the list must hold at least
                        // one element or get(0) throws IndexOutOfBoundsException.
                        List<Video> videoList = videoJsonEntities.get(0).getDatalist();
                        // The videos and the paging config both come from that same first entity.
                        v.onVideoTypeSuccess(videoList, videoJsonEntities.get(0).getPageconfig());
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVideoTypeFailed(error);
                    }
                });
            }
        });
    }

    /**
     * A single wrapper entity arrives, and its list and paging config go to the same view callback
     * that getVideoTypeList uses.
     */
    public void getVideosSerial(int subjectId) {
        m.getVideoSerial(subjectId, new HttpCallBack<VideoJsonEntity>() {
            @Override
            public void onSuccess(final VideoJsonEntity videoJsonEntity) {
                super.onSuccess(videoJsonEntity);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVideoTypeSuccess(videoJsonEntity.getDatalist(),videoJsonEntity.getPageconfig());
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVideoTypeFailed(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onVideoTypeSuccess(List<Video> videoList, PageConfig pageConfig);

        void onVideoTypeFailed(String error);
    }

}
