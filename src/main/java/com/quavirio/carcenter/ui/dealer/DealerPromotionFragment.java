/*
 * Lists a dealer's price-cut promotions and opens the matching news article when one is tapped. A
 * refresh asks the presenter for the list, and onListSuccess or onListFail fills the adapter or
 * shows its empty or error state. A tap shows a progress dialog and requests news details for that
 * item's serial id. onNewsSuccess or onNewsFail hides the dialog again, and an article opens only
 * when a non-empty value comes back.
 */
package com.quavirio.carcenter.ui.dealer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerPromotion;
import com.quavirio.carcenter.presenter.DealerPromotionPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.news.DealerNewsActivity;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.List;

//经销商-促销活动
public class DealerPromotionFragment extends BaseListFragment<DealerPromotionPresenter, DealerPromotion> implements DealerPromotionPresenter.Inter {

    private int mDealerId;//经销商Id

    /**
     * Stores the dealer id in the arguments. onPre reads it back under the same key.
     */
    public static DealerPromotionFragment newInstance(int dealerId) {
        Bundle args = new Bundle();
        args.putInt("dealerId", dealerId);
        DealerPromotionFragment fragment = new DealerPromotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public DealerPromotionPresenter getPresenter() {
        return new DealerPromotionPresenter(this);
    }

    @Override
    protected void onPre() {
        // Runs the base setup first, then reads the id. Bundle.getInt returns 0 if the key is
        // missing.
        super.onPre();
        mDealerId = getArguments().getInt("dealerId");
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_dealer_promotion;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry starts the refresh view again instead of calling the presenter directly.
                mRefreshView.autoRefresh();
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, DealerPromotion data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getCarImage());
        holder.setText(R.id.tv_title, data.getNewsTitle());
        // The reference price is formatted by numberFormat2Decimal and followed by a fixed unit
        // suffix. The remaining days are wrapped in fixed text.
        holder.setText(R.id.tv_price, NumberUtils.numberFormat2Decimal(data.getCarReferPrice()) + "万起");
        holder.setText(R.id.tv_time, "剩余" + data.getLastDay() + "天");
    }

    @Override
    public void onPullToRefresh() {
        presenter.getList(mDealerId);
    }

    @Override
    public void onItemClickOpen(DealerPromotion dealerPromotion, int position) {
        // The dialog is closed in both onNewsSuccess and onNewsFail, so each request must end in
        // one of them.
        showProgressDialog();
        presenter.getNewsDetails(mDealerId,dealerPromotion.getSerialId());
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
    public void onListSuccess(List<DealerPromotion> s) {
        mRefreshView.stopRefresh(true);
        // Clears the adapter before adding, so a refresh replaces the list instead of appending to
        // it. An empty result shows the empty state instead.
        if (!Judge.isEmpty(s)) {
            mAdapter.clear();
            mAdapter.addAll(s);
            mAdapter.showContent();
        } else {
            mAdapter.showEmpty("该经销商暂无降价促销信息", R.drawable.img_wait_dl);
        }
    }

    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        XToast.error(s);
        // The error state offers the retry action set up in initOtherViews.
        mAdapter.showError();
    }

    @Override
    public void onNewsSuccess(String s) {
        hideProgressDialog();
        // An empty result closes the dialog without opening anything or showing a message.
        if(!Judge.isEmpty(s)){
            DealerNewsActivity.open(getContext(), s);
        }
    }

    @Override
    public void onNewsFail(String s) {
        hideProgressDialog();
        XToast.error(s);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the host page's pause report, this one carries no dealer id.
        XEvent.getInstance().onPause("99", "", "");
    }
}
