/*
 * Fetches one page of answer search results for a keyword and hands the parsed list to the view
 * from handler. Each call takes a number from sent, and a successful page reaches the view only if
 * no newer call has been made since.
 */
package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.http.BaseInter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.http.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

public class SearchAnswerPresenter extends BasePresenter<SearchAnswerPresenter.Inter> {

    public SearchAnswerPresenter(Inter inter) {
        super(inter);
    }

    /**
     * Counts the page requests sent. A page is passed on only while its request is the latest, so
     * a page for an earlier keyword never reaches the view.
     */
    private int sent;

    public void getSearchAnswers(String key, final int pageIndex) {
        // Pre-increment gives the first call 1; calls for "a" then "ab" take 1 and 2, so a late
        // reply for "a" finds sent at 2 and is dropped.
        final int seq = ++sent;
        m.getSearchAnswers(key, pageIndex, new HttpCallBack<String>() {
            @Override
            public void onSuccess(final String result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs inside the posted runnable, so it compares against sent
                        // as it stands when the reply is delivered.
                        if (seq != sent) return;
                        List<AnswersSearch> searchAnswers = new ArrayList<>();
                        // A null or empty response gives the view an empty list instead of null.
                        if (!Judge.isEmpty(result)) {
                            searchAnswers.clear();
                            searchAnswers.addAll(JSON.parseArray(result, AnswersSearch.class));
                        }

                        v.onSearchAnswerResultSuccess(searchAnswers);
                    }
                });
            }

            @Override
            public void onFailed(final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        v.onSearchAnswerResultFailure(error);
                    }
                });
            }
        });
    }

    public interface Inter extends BaseInter {
        void onSearchAnswerResultSuccess(List<AnswersSearch> answersSearches);

        void onSearchAnswerResultFailure(String message);
    }
}
