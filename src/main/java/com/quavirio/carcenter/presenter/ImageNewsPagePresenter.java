/*
 * Loads the detail of an image news item and its comment count for an Inter view, posting every
 * result through handler before the view is called. The detail arrives already typed, while the
 * count is read from a string body.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.news.NewsDetail;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

public class ImageNewsPagePresenter extends BasePresenter<ImageNewsPagePresenter.Inter> {
    public ImageNewsPagePresenter(Inter v) {
        super(v);
    }

    public void getNewsDetail(String id){
        m.getImageNewsDetail(id, new HttpCallBack<NewsDetail>() {
            @Override
            public void onSuccess(NewsDetail newsDetail) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsDetailSuccess(newsDetail);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsDetailFailure(message);
                    }
                });
            }
        });
    }

    public void getNum(Object object_id){
        // The fixed 1 sent with the id differs from the 4 that LittleVideoPresenter sends to the
        // same request.
        m.getCommentNum(object_id, 1, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty body produces no callback, and a failure posts an empty
                        // Runnable, so the view hears nothing on either path.
                        if(!Judge.isEmpty(s)) {
                            JSONObject obj = JSONObject.parseObject(s);
                            // getIntValue yields 0 when commentCount is absent, so a missing field
                            // reads as zero comments.
                            v.onNumSuccess(obj.getIntValue("commentCount"));
                        }

                    }
                });


            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter{

        void onNewsDetailSuccess(NewsDetail newsDetail);
        void onNewsDetailFailure(String message);
        void onNumSuccess(int num);
    }

}
