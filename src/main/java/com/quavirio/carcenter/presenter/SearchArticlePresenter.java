/*
 * Serves two article search screens with separate views and request paths. One uses
 * BasePresenter's Inter, and getSearchArticles parses a JSON string posted through handler. The
 * other is an ArticleP, and getList uses SearchArticleModel with a ResponseListener that shows
 * progress in onPre and hides it in onBeforeResult. Both paths draw from the same sent counter, so
 * a newer request on either path makes a pending page on the other stale too.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.car.SearchArticle;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.carcenter.model.SearchArticleModel;

public class SearchArticlePresenter extends BasePresenter<SearchArticlePresenter.Inter> {

    public SearchArticlePresenter(Inter inter) {
        super(inter);
    }

    public void getSearchArticles(String key, final int pageIndex) {
        // Captures this request's number; any later call to this method or to getList makes it
        // stale.
        final int seq = ++sent;
        m.getSearchArticles(key, pageIndex, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked at delivery time on handler, so only the newest request's page
                        // is parsed and shown.
                        if (seq != sent) return;
                        List<SearchArticle> searchArticles = new ArrayList<>();
                        // An empty or null response yields an empty list for the view.
                        if (!Judge.isEmpty(result)) {
                            searchArticles.clear();
                            searchArticles.addAll(JSON.parseArray(result, SearchArticle.class));
                        }

                        v.onSearchArticleResultSuccess(searchArticles);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSearchArticleResultFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSearchArticleResultSuccess(List<SearchArticle> searchArticles);

        void onSearchArticleResultFailure(String message);
    }

    /**
     * Assigned only by the ArticleP constructor, so getList must be called on an instance built
     * that way.
     */
    private ArticleP articleP;
    /**
     * Counts the page requests sent. A page is passed on only while its request is the latest, so
     * a page for an earlier keyword never reaches the view.
     */
    private int sent;

    /**
     * For the older search screen: getList reports to this view.
     */
    public SearchArticlePresenter(ArticleP view) {
        articleP = view;
    }

    /**
     * A page of the articles found for keyword.
     */
    public void getList(String keyword, int pageNum) {
        // Shares the counter with getSearchArticles, so both paths see one sequence of numbers.
        final int seq = ++sent;
        new SearchArticleModel().getList(
                new ResponseListener<List<SearchArticle>>() {
                    @Override
                    public void onPre() {
                        articleP.showProgress();
                    }

                    @Override
                    public void onBeforeResult() {
                        // This runs regardless of the sequence check, so even a stale reply hides
                        // the progress indicator.
                        articleP.dimissProgress();
                    }

                    @Override
                    public void onSuccess(List<SearchArticle> info) {
                        // A page from an earlier keyword is dropped silently and the view keeps
                        // its current list.
                        if (seq == sent) articleP.onArticleSuccess(info);
                    }

                    @Override
                    public void onFailure(ErrorEntity error) {
                        articleP.onFail(error.getMsg());
                    }
                }, keyword, pageNum);
    }

    public interface ArticleP extends ViewCommon {
        void onArticleSuccess(List<SearchArticle> list);

        void onFail(String errorMsg);
    }
}
