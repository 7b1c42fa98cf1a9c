package com.quavirio.carcenter.presenter;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.model.AnswersSearchModel;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.xframe.common.ViewCommon;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.ResponseListener;
import com.quavirio.xframe.presenter.XBasePresenter;

import java.util.List;

/**
 * Runs the answer search and reports either the parsed list or the server's error message to
 * SearchP.
 */
public class AnswersSearchPresenter extends XBasePresenter<AnswersSearchModel , AnswersSearchPresenter.SearchP>{

    /**
     * Counts the page requests sent. A page or failure is passed on only while its request is the
     * latest, so a reply for an earlier keyword never reaches the view.
     */
    private int sent;

    public AnswersSearchPresenter(SearchP viewCommon) {
        super(viewCommon);
    }

    @Override
    public AnswersSearchModel getModel() {
        return new AnswersSearchModel();
    }


    /**
     * No progress is shown for this request. topicName and page go to the model as given, after
     * the listener.
     */
    public void getList(String topicName, int page){
        final int seq = ++sent;
        m.getList(new ResponseListener<XNetEntity>() {
            @Override
            public void onPre() {

            }

            @Override
            public void onBeforeResult() {

            }

            @Override
            public void onSuccess(XNetEntity o) {

                // The data field is parsed as a JSON array of AnswersSearch with no emptiness
                // check first.
                List<AnswersSearch> list = JSON.parseArray(o.getData(),AnswersSearch.class);
                if (seq == sent) v.onSearchSuccess(list);
            }

            @Override
            public void onFailure(ErrorEntity error) {
                if (seq == sent) v.onFail(error.getMsg());
            }
        },topicName,page);

    }

    public interface SearchP extends ViewCommon{

        /**
         * 加载成功
         * @param answersSearches
         */
        void onSearchSuccess(List<AnswersSearch> answersSearches);

        /**
         * 加载失败
         * @param msg
         */
        void onFail(String msg);

    }

}
