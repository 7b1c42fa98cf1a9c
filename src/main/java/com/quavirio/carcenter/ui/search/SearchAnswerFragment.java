/*
 * Shows paged answer search results in a list. A SearchEvent on the event bus sets the keyword,
 * resets to page 1 and starts a refresh. Refresh and load-more both ask the presenter for keyWord
 * at pageIndex, and onSearchAnswerResultSuccess either replaces or extends mData. pageIndex moves
 * forward only after a page of at least 10 items, which is how the next load-more requests the
 * following page. Tracking calls mark resume, pause and item clicks.
 */
package com.quavirio.carcenter.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersSearch;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.presenter.SearchAnswerPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.StringUtils;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAnswerFragment extends BaseListFragment<SearchAnswerPresenter, AnswersSearch> implements SearchAnswerPresenter.Inter {


    /**
     * Next page to request, 1-based; it is reset to 1 on each new search or pull-to-refresh.
     */
    private int pageIndex = 1;
    private  String keyWord;

    public static SearchAnswerFragment getInstance() {

        Bundle args = new Bundle();
        SearchAnswerFragment fragment = new SearchAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }






    @Override
    protected void onPre() {
        super.onPre();
        isRegisteredEventBus = true;
    }


    @Override
    public SearchAnswerPresenter getPresenter() {
        return new SearchAnswerPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_answers_search;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {

    }

    @Override
    public void adapterBindData(XViewHolder holder, AnswersSearch data, final int position) {
        // This tracking event is logged each time a row is bound, not only when it is clicked.
        XEvent.onEvent(getContext(), "SearchResultPage_Item_Cliked", HashMapUtil.getHashMapStr("Type","问答"));
        ((TextView)holder.getView(R.id.tv_name)).setText(StringUtils.getHighlightedText("#FF3131", mData.get(position).getContent()));
        holder.setText(R.id.tv_num, "" + mData.get(position).getAnswerCount());
        holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDetailFragment.open(SearchAnswerFragment.this, "" + mData.get(position).getQuestionId(), 14);

                // position + 1 gives the 1-based rank of the clicked row.
                XEvent.getInstance().addClickEvent("22","","" + (position + 1) ,"askid",""+ mData.get(position).getQuestionId());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SearchEvent event) {
        pageIndex = 1;
        // Stored before refreshing so that the request that follows uses the new search term.
        keyWord = event.getStr();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onPullToRefresh() {
        pageIndex = 1;
        presenter.getSearchAnswers(keyWord,pageIndex);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Uses the pageIndex already advanced by the last full page, so it requests the next one.
        presenter.getSearchAnswers(keyWord,pageIndex);
    }

    @Override
    public void onItemClickOpen(AnswersSearch answersSearch, int position) {
    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }


    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    public void onSearchAnswerResultSuccess(List<AnswersSearch> items) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(items)) {
            // On page 1 the old rows are cleared, so a new search replaces the list rather than
            // extending it.
            if (pageIndex == 1)
                mData.clear();
            mAdapter.showContent();
            mData.addAll(items);
            mAdapter.notifyDataSetChanged();
            // Fewer than 10 items means the last page: 10 items on page 1 set pageIndex to 2 and
            // keep load-more on, while 4 items turn it off.
            if (items.size() < 10) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                pageIndex++;
                mAdapter.isLoadMore(true);
            }
        } else {
            // An empty later page keeps the rows already shown and only stops further loading.
            if (pageIndex == 1){
                mData.clear();
                mAdapter.showEmpty("暂无相关信息请调整搜索词");
            }
            mAdapter.isLoadMore(false);
        }

    }

    @Override
    public void onSearchAnswerResultFailure(String msg) {
        // pageIndex and mData are left as they were, so the same page can be requested again.
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onResume() {
        super.onResume();

        XEvent.getInstance().onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

        XEvent.getInstance().onPause("97","","");

    }
}
