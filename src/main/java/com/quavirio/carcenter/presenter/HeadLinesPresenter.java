/*
 * Fetches headline content for an Inter view: a banner list, two kinds of paged news list, and a
 * list of new car series. Each public method starts one request with an HttpCallBack. Both the
 * success and failure branches hand their work to handler.post, so parsing and every view callback
 * run inside the posted Runnable rather than inside the HTTP callback. String bodies are parsed
 * here, with org.json reaching into the wrapper object and fastjson binding the list into beans.
 * Typed responses go to the view unchanged.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.HeadlinesBannerBean;
import com.quavirio.carcenter.bean.HeadlinesBean;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadLinesPresenter extends BasePresenter<HeadLinesPresenter.Inter> {
    public HeadLinesPresenter(Inter v) {
        super(v);
    }
    public void getHeadlinesBanner(int province_id, int city_id) {

        // The banner request delivers a typed list, so only the List overload of onSuccess is
        // overridden and the beans reach onBannerSuccess without any parsing.
        m.getHeadlinesBanner(new HttpCallBack<HeadlinesBannerBean>() {
            @Override
            public void onSuccess(List<HeadlinesBannerBean> s) {
                super.onSuccess(s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBannerSuccess(s);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBannerFail(message);
                    }
                });
            }
        });
    }

    public void getHeadlinesList(int pageNo, int province_id, int city_id, int newsType) {
        // Expects a body shaped like {"news-getMobileNewsData": {"newsList": [...]}}; the array
        // under the wrapper is bound to HeadlinesBean.
        m.getHeadlinesList(pageNo, province_id, city_id, newsType, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject root = new JSONObject(s);
                            // getJSONObject throws when the wrapper key is missing. That lands in
                            // the catch below, which reports it through onListFail.
                            JSONObject news = root.getJSONObject("news-getMobileNewsData");
                            // optString returns an empty string instead of throwing when newsList
                            // is absent, so a missing list never reaches the catch below; whatever
                            // parseArray makes of that string goes to onListSuccess.
                            String newsListStr = news.optString("newsList");
                            List<HeadlinesBean> mDataBeans = JSON.parseArray(newsListStr, HeadlinesBean.class);
                            v.onListSuccess(mDataBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            v.onListFail("数据解析失败！");
                        }

                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(message);
                    }
                });

            }
        });
    }

    /**
     * Unlike the four-argument overload, this response carries newsList at the top level with no
     * wrapper object, and no province or city is sent; both overloads report through the same
     * onListSuccess and onListFail.
     */
    public void getHeadlinesList(int pageNo, int newsType) {
        m.getHeadlinesWithTopList(pageNo, newsType, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            JSONObject root = new JSONObject(s);
                            String newsList = root.optString("newsList");
                            List<HeadlinesBean> mDataBeans = JSON.parseArray(newsList, HeadlinesBean.class);
                            v.onListSuccess(mDataBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            v.onListFail("数据解析失败！");
                        }

                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onListFail(message);
                    }
                });

            }
        });
    }


    public void getNewCarHeadList() {
        // The numeric arguments are constants, so every call asks for the same list.
        m.getNewCarHeadList(0, 0, 0, 8, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This is parsed with fastjson, not org.json, so fastjson's JSONException
                        // is caught here.
                        List<Serial> mDataBeans = null;
                        try {
                            com.alibaba.fastjson.JSONObject jo = JSON.parseObject(s);
                            // When parseObject yields null, the data lookup is skipped and
                            // mDataBeans stays null.
                            if (jo != null) {
                                mDataBeans = JSON.parseArray(jo.getString("data"), Serial.class);
                            }
                        } catch (com.alibaba.fastjson.JSONException e) {
                            e.printStackTrace();
                        }

                        // A null list, whether from a swallowed parse error or a null root, and
                        // any list Judge.isEmpty rejects all end in onNewCarHeadListFailed, with
                        // the same message the other methods use for parse failures.
                        if (!Judge.isEmpty(mDataBeans)) {
                            v.onNewCarHeadListSuccess(mDataBeans);
                        } else {
                            v.onNewCarHeadListFailed("数据解析失败！");
                        }

                    }
                });
            }

            @Override
            public void onFailed(String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewCarHeadListFailed(message);
                    }
                });


            }
        });
    }

    /**
     * Callbacks come in success and failure pairs per request; the list pair is shared by both
     * getHeadlinesList overloads, so a view that issues both must track which one is pending.
     */
    public interface Inter extends BaseInter {
        void onBannerSuccess(List<HeadlinesBannerBean> mBannnerBeans);
        void onBannerFail(String message);
        void onListSuccess(List<HeadlinesBean> mDataBeans);
        void onListFail(String message);
        void onNewCarHeadListSuccess(List<Serial> s);

        void onNewCarHeadListFailed(String message);
    }
}
