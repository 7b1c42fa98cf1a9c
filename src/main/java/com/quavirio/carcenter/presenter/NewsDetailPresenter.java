/*
 * Loads three separate pieces of a news article: the related car series, the article body and its
 * extra data. Each comes from its own call on m, and the result or error message is posted through
 * handler to the matching Inter pair. The three requests share no state, so they can be issued in
 * any order or together. Nothing here orders their results against each other.
 */
package com.quavirio.carcenter.presenter;

import com.quavirio.carcenter.bean.NewsDetailBean;
import com.quavirio.carcenter.http.BaseInter;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.List;

/**
 * <p>
 * desc   : 资讯详情
 */


public class NewsDetailPresenter extends BasePresenter<NewsDetailPresenter.Inter> {

    public NewsDetailPresenter(Inter v) {
        super(v);
    }

    public interface Inter extends BaseInter {
        void onNewsDetailSuccess(String newsDetail);
        void onNewsDetailFailure(String msg);
        void onNewsExtraSuccess(String newsExtra);
        void onNewsExtraFailure(String msg);
        void onNewsRelatedCarSuccess(List<NewsDetailBean.CarseriallistBean> carList);
        void onNewsRelatedCarFailed(String msg);
    }



    /**
     * 获取新闻相关车型
     * @param newsId
     */
    public void getRelatedCar(String newsId){
        // The callback is typed on the single CarseriallistBean but overrides the List form of
        // onSuccess, so the view receives the whole list of related car series at once.
        m.getNewsRelatedCar(newsId, new HttpCallBack<NewsDetailBean.CarseriallistBean>() {
            @Override
            public void onSuccess(final List<NewsDetailBean.CarseriallistBean> carseriallistBeans) {
                super.onSuccess(carseriallistBeans);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsRelatedCarSuccess(carseriallistBeans);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsRelatedCarFailed(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取新闻详情
     *
     * @param articleid
     * @param carid
     */
    public void getNewDetail(Object articleid, int carid) {
        // articleid is an Object and is handed on as is. The body comes back as a raw String,
        // which this presenter does not parse.
        m.getNewsDetail(articleid, carid, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String newsDetail) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsDetailSuccess(newsDetail);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsDetailFailure(msg);
                    }
                });
            }
        });
    }

    /**
     * 获取新闻附加数据(评论数...)
     *
     * @param extra
     */
    public void getNewsComment(Object extra) {
        // extra is passed unchanged, and the extra data also arrives as a raw String for the view
        // to interpret.
        m.getNewsExtra(extra, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String newsExtra) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsExtraSuccess(newsExtra);
                    }
                });
            }

            @Override
            public void onFailed(final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onNewsExtraFailure(msg);
                    }
                });
            }
        });
    }
}
