/*
 * Shows the car-model tab of a search as a paged list that refreshes whenever a new keyword
 * arrives. A SearchEvent stores the keyword, resets to page 1 and starts a refresh.
 * Pull-to-refresh and load-more ask SearchCarPresenter for the stored keyword and pageIndex. The
 * presenter answers through onSearchCarResultSuccess or onSearchCarResultFailure. Those callbacks
 * fill the shared mData list and move pageIndex forward. Tapping a row records it in search
 * history and opens that serial's page.
 */
package com.quavirio.carcenter.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.SearchResult;
import com.quavirio.carcenter.bean.car.SearchCar;
import com.quavirio.carcenter.event.SearchEvent;
import com.quavirio.carcenter.presenter.SearchCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.SearchUtils;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.widget.XToast;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索车型
 */
public class SearchCarFragment extends BaseListFragment<SearchCarPresenter, SearchCar> implements SearchCarPresenter.Inter {

    /**
     * One-based page to request next; it only advances after a full page of 10 arrives, so
     * load-more always asks for the page after the last one shown.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the first SearchEvent arrives, and every later request reuses it.
     */
    private String keyWord;

    public static SearchCarFragment getInstance() {
        Bundle bundle = new Bundle();
        SearchCarFragment fragment = new SearchCarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Set before the base setup runs, because the @Subscribe handler below only receives
        // SearchEvents while the fragment is registered with EventBus.
        isRegisteredEventBus = true;
    }

    @Override
    public SearchCarPresenter getPresenter() {
        return new SearchCarPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_search_car;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {

    }//initOtherViews

    @Override
    public void adapterBindData(XViewHolder holder, final SearchCar data, final int position) {
        holder.setImageUrl(R.id.iv, data.getLogo(), R.drawable.zhanwei_full);
        ((TextView) holder.getView(R.id.tv_name)).setText(data.getSerialName());
        // If either bound is 0, the row shows "no quote" rather than a half-empty range; min 10.5
        // and max 20 give the two formatted values joined by "-" plus "万".
        if (data.getMinPrice() == 0.0 || data.getMaxPrice() == 0.0) {
            holder.setText(R.id.tv_price, "暂无报价");
        } else {
            holder.setText(R.id.tv_price,
                    FormatUtils.formatDouble(data.getMinPrice()) + "-" + FormatUtils.formatDouble(data.getMaxPrice()) + "万");
        }
        holder.setOnClickListener(R.id.rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "SearchResultPage_Item_Cliked", HashMapUtil.getHashMapStr("Type", "车型"));
                // position is zero-based, so the first row is logged as rank "1".
                XEvent.getInstance().addClickEvent("20", "", position + 1 + "", "sid", data.getSerialId() + "");
                SearchResult sr = new SearchResult();
                sr.setSerialId(data.getSerialId());
                sr.setShowName(data.getSerialName());
                sr.setUrlSpell(data.getUrlspell());
                // The row is saved in the same SearchResult shape that the search page's history
                // list reads back.
                SearchUtils.saveHistory(sr);//写入搜索历史列表
                SerialMainFragment.open(SearchCarFragment.this, data.getSerialName(), data.getSerialId());
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SearchEvent event) {
        // A new keyword always restarts at page 1, so the results replace the old list instead of
        // being appended to it.
        pageIndex = 1;
        keyWord = event.getStr();
        mRefreshView.autoRefresh();
    }

    @Override
    public void onPullToRefresh() {
        pageIndex = 1;
        presenter.getSearchCars(keyWord, pageIndex);
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // No reset here: pageIndex already points at the next page, because the last full page
        // incremented it.
        presenter.getSearchCars(keyWord, pageIndex);
    }


    @Override
    public void onItemClickOpen(SearchCar searchArticle, int position) {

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
    public void onSearchCarResultSuccess(List<SearchCar> items) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(items)) {
            // Page 1 means a fresh search or refresh, so old rows are dropped before the new ones
            // are added.
            if (pageIndex == 1) {
                mData.clear();
            }
            mAdapter.showContent();
            mData.addAll(items);
            mAdapter.notifyDataSetChanged();
            // A page shorter than 10 is taken as the last one; for example 25 hits load as 10 (to
            // page 2), 10 (to page 3), then 5, which stops load-more.
            if (items.size() < 10) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                pageIndex++;
                mAdapter.isLoadMore(true);
            }
        } else {

            // An empty first page shows the empty state, while an empty later page just ends
            // paging.
            if (pageIndex == 1) {
                mData.clear();
                mAdapter.showEmpty("暂无相关信息请调整搜索词");
            } else {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            }
        }
    }

    @Override
    public void onSearchCarResultFailure(String msg) {
        // pageIndex is left unchanged, so the next refresh or load-more asks for the same page
        // again.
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
        XEvent.getInstance().onPause("52", "", "");
    }

}
