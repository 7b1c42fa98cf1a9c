/*
 * Loads a page of car videos and the list of video tags, parses each JSON reply with fastjson and
 * reports the result through the Inter callbacks. Each failure's error text goes to the Inter
 * failure method unchanged. In both requests the parsing and the Inter call run inside a Runnable
 * posted through handler, not directly in the HTTP callback.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavirio.carcenter.bean.CarVideoTagBean;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

public class CarVideoPresenter extends BasePresenter<CarVideoPresenter.Inter> {

    public CarVideoPresenter(Inter inter) {
        super(inter);
    }


    /**
     * page goes into the request unchanged; this class keeps no paging state of its own.
     */
    public void getVideoMain(int page) {
        m.getVideoMain(page, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String json) {
                super.onSuccess(json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reply is a JSON object whose "dataList" field holds an array. A
                        // reply like {"dataList":[{...},{...}]} yields a two-item HeadlinesBean
                        // list.
                        String datalistJson = JSONObject.parseObject(json).getString("dataList");
                        List<HeadlinesBean> videoList = JSON.parseArray(datalistJson, HeadlinesBean.class);
                        v.onVideoSuccess(videoList);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onVideoFailure(error);
                    }
                });
            }

        });
    }

    /**
     * The tags come from the first element of the reply array. That element's "piece_value" field
     * holds a JSON array of tags as text. Any further elements are never read.
     */
    public void getTags() {
        m.getVideoTags(new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String tagsJson) {
                super.onSuccess(tagsJson);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray json = JSON.parseArray(tagsJson);
                        // The reply must have at least one element, since getJSONObject(0) reads
                        // index zero.
                        List<CarVideoTagBean> tags = JSON.parseArray(json.getJSONObject(0).getString("piece_value"), CarVideoTagBean.class);
                        v.onTagsSuccess(tags);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onTagsFailed(error);
                    }
                });
            }
        });
    }


    public interface Inter extends BaseInter {

        void onVideoSuccess(List<HeadlinesBean> newsBeens);

        void onVideoFailure(String msg);

        void onTagsSuccess(List<CarVideoTagBean> value);

        void onTagsFailed(String message);
    }

}
