/*
 * Lists paged article search results, each row with an optional cover image, a highlighted title,
 * a publish time and a category. The keyword arrives through a SearchEvent, which resets to page 1
 * and starts a refresh. Refresh and load-more fetch keyWord at pageIndex from the presenter. The
 * success callback replaces mData on page 1 and appends later pages, and a page of fewer than 10
 * items ends paging. Tracking calls mark resume, pause and clicks.
 */
package com.quavirio.carcenter.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SearchArticle;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.presenter.SearchArticlePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.StringUtils;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchArticleFragment extends BaseListFragment<SearchArticlePresenter, SearchArticle> implements SearchArticlePresenter.Inter {
    /**
     * 1-based page to request next; it advances only after a full page arrives.
     */
    private int pageIndex = 1;
    private String keyWord;


    public static SearchArticleFragment getInstance() {

        Bundle args = new Bundle();
        SearchArticleFragment fragment = new SearchArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onPre() {
        super.onPre();
        isRegisteredEventBus = true;

    }

    @Override
    public SearchArticlePresenter getPresenter() {
        return new SearchArticlePresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_search_article;
    }


    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {

    }

    @Override
    public void adapterBindData(XViewHolder holder, SearchArticle data, final int position) {

        // Rows without a cover URL hide the image view; because rows are recycled, the visible
        // flag is set in both branches.
        if (Judge.isEmpty(data.getPiccover())) {
            holder.setVisible(R.id.iv, false);
        } else {
            holder.setVisible(R.id.iv, true);
            holder.setImageUrl(R.id.iv, data.getPiccover());
        }
        ((TextView)holder.getView(R.id.tv_name)).setText(StringUtils.getHighlightedText("#FF3131", mData.get(position).getTitle()));
        holder.setText(R.id.tv_time, mData.get(position).getPublish_time());
        holder.setText(R.id.tv_topic, mData.get(position).getCategoryName());
        holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the answer list, the tracking event here is logged only on click,
                // followed by the ranked click event and the detail screen for this news id.
                XEvent.onEvent(getContext(), "SearchResultPage_Item_Cliked", HashMapUtil.getHashMapStr("Type","文章"));
                // position + 1 is the row's 1-based rank in the results.
                XEvent.getInstance().addClickEvent("21","","" + (position + 1),"nid",""+ data.getNewsId());
                NewsDetailActivity.open(SearchArticleFragment.this.getContext(), "" + data.getNewsId());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SearchEvent event) {
        pageIndex = 1;
        // Set before the refresh so that the next request searches for the new term.
        keyWord = event.getStr();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onPullToRefresh() {
        pageIndex = 1;
        presenter.getSearchArticles(keyWord, pageIndex);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // pageIndex has already been advanced past the last full page, so this requests the next
        // one.
        presenter.getSearchArticles(keyWord, pageIndex);
    }

    @Override
    public void onItemClickOpen(SearchArticle newsBase, int position) {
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
    public void onSearchArticleResultSuccess(List<SearchArticle> items) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(items)) {
            // Clearing only on page 1 lets a new search replace the list, while later pages
            // append.
            if (pageIndex == 1)
                mData.clear();
            mAdapter.showContent();
            mData.addAll(items);
            mAdapter.notifyDataSetChanged();
            // Example: 10 items on page 1 set pageIndex to 2 and keep load-more on, while 7 items
            // mark the list complete.
            if (items.size() < 10) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                pageIndex++;
                mAdapter.isLoadMore(true);
            }

        } else {
            // An empty later page leaves the existing rows and only disables further loading; an
            // empty first page shows the empty-state message.
            if (pageIndex == 1) {
                mData.clear();
                mAdapter.showEmpty("暂无相关信息请调整搜索词");
            }

            mAdapter.isLoadMore(false);
        }
    }

    @Override
    public void onSearchArticleResultFailure(String msg) {
        // A failure leaves pageIndex unchanged, so a retry asks for the same page.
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

        XEvent.getInstance().onPause("96","","");

    }

}
