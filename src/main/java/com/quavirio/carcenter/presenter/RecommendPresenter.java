/*
 * Loads the front-page recommendation feed page by page and keeps the last non-empty
 * recommendation array in SPUtils under "news-recommendlist" for fallback. getRecommendList logs
 * an event, requests the page, then parses two arrays from the response on handler. On page 1 it
 * puts the fresh items first, then a refresh marker, then the previously stored list. If the
 * response text can't be parsed or the request fails, page 1 falls back to loadFromDB, while later
 * pages report failure to the view. getHeadlinesBanner passes banner results and errors straight
 * through.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.HeadlinesBannerBean;
import com.quavirio.carcenter.bean.Recommend;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SPUtils;
import com.youth.xframe.utils.http.HttpCallBack;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPresenter extends BasePresenter<RecommendPresenter.Inter> {

    private Random random = new Random();

    public RecommendPresenter(Inter inter) {
        super(inter);
    }

    public void getRecommendList(final int pageNum) {
        XEvent.onEvent("FrontPage_Recommend_loading");
        m.getRecommend(pageNum, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Counts only the freshly received recommendations and stays 0 when
                            // the response has none, so the view learns how many items are new
                            // rather than the merged size.
                            int recommendNum = 0;
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing key gives org.json's optString an empty string instead of
                            // throwing, so absent arrays are caught by the Judge.isEmpty checks
                            // below.
                            List<Recommend> headlinesBeanList = JSON.parseArray(jsonObject.optString("news-recommendlist"), Recommend.class);
                            List<Recommend> topList = JSON.parseArray(jsonObject.optString("news-toplist"), Recommend.class);

                            // This is read before the save below overwrites the key, so it holds
                            // the list from the previous successful load, not the one just
                            // received.
                            List<Recommend> headlinesList = JSON.parseArray(SPUtils.get("news-recommendlist"), Recommend.class);


                            if (!Judge.isEmpty(headlinesBeanList)) {
                                recommendNum = headlinesBeanList.size();
                                SPUtils.save("news-recommendlist",jsonObject.optString("news-recommendlist"));
                            }
                            // The view always receives a non-null top list.
                            if (Judge.isEmpty(topList)) topList = new ArrayList<>();

                            // Merging happens only on the first page when both the fresh and
                            // stored lists have items; e.g. 10 fresh and 20 stored give 31 entries
                            // (10, the marker, 20) with recommendNum 10.
                            if (pageNum == 1 && !Judge.isEmpty(headlinesBeanList) && !Judge.isEmpty(headlinesList)){
                                headlinesBeanList.add(Recommend.getRefreshRecommend());
                                headlinesBeanList.addAll(headlinesList);
                            }

                            v.onListSuccess(headlinesBeanList, topList, recommendNum);
                        } catch (JSONException e) {
                            if (pageNum == 1) {
                                loadFromDB();
                            } else {
                                v.onListFail("获取数据失败");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pageNum == 1) {
                            // Shows the error, then still tries to fill the first page from
                            // storage.
                            XToast.error(error);
                            //失败的话，加载本地数据
                            loadFromDB();
                        } else {
                            v.onListFail(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载本地数据
     */
    public void loadFromDB() {
        // Stored items are all old, so the top list is empty and the new-item count is 0.
        List<Recommend> headlinesBeanList = JSON.parseArray(SPUtils.get("news-recommendlist"), Recommend.class);
        if (!Judge.isEmpty(headlinesBeanList)) {
            v.onListSuccess(headlinesBeanList, new ArrayList<Recommend>(), 0);
        } else {
            v.onListFail("获取数据失败");
        }

    }

    public void getHeadlinesBanner() {
        m.getHeadlinesBanner(new HttpCallBack<HeadlinesBannerBean>() {
            @Override
            public void onSuccess(final List<HeadlinesBannerBean> banners) {
                super.onSuccess(banners);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBannerSuccess(banners);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onBannerFail(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onListSuccess(List<Recommend> headlinesBeanList, List<Recommend> topList, int recommendNum);

        void onListFail(String message);

        void onBannerSuccess(List<HeadlinesBannerBean> banners);

        void onBannerFail(String message);
    }
}
