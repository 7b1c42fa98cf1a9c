/*
 * Shows one price band of newly listed car series as a paged list. getInstance stores a band
 * number in the arguments, and onPre turns it into a min/max price pair and a label that every
 * request and analytics event then reuses. Refresh, load-more and retry all ask
 * NewCarListPresenter for the page at pageIndex. The presenter answers through onNewCarListSuccess
 * or onNewCarListFailure, which advance pageIndex and switch the adapter between content, empty,
 * error and load-complete states. Tapping a row opens that series' own page.
 */
package com.quavirio.carcenter.ui.car;

import android.os.Bundle;
import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.NewCars;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.presenter.NewCarListPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListLazyFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.widget.XToast;

/**
 * 说明：新车上市列表
 */

public class NewCarListFragment extends BaseListLazyFragment<NewCarListPresenter, Serial> implements NewCarListPresenter.Inter {

    /**
     * Next page to request. Refresh resets it to 1, and it is bumped only after a non-empty page
     * arrives, so load-more and retry ask again for the same page after an empty or failed reply.
     */
    private int pageIndex;
    /**
     * Band label shown on the tab, sent as the Type or Segment value in analytics events.
     */
    private String mFrom;
    public static final String REQUEST_ID = "request_id";
    private int mId;

    /**
     * The tab adapter passes type values 1 to 7. Any other value falls to the default all-prices
     * band in onPre.
     */
    public static NewCarListFragment getInstance(int type)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_ID, type);
        NewCarListFragment fragment = new NewCarListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onPre() {
        super.onPre();
        // Without arguments, minPrice and maxPrice keep their default of 0 and mFrom stays null.
        if (getArguments() != null)
        {
            mId = getArguments().getInt(REQUEST_ID);
            switch (mId)
            {
                case 1:
                    // Case 1 and the default both span 0 to 999, the widest bounds used here. 999
                    // is also the ceiling of the open-ended top band in case 7.
                    minPrice = 0;
                    maxPrice = 999;
                    mFrom = "全部";
                    break;
                case 2:
                    minPrice = 0;
                    maxPrice = 8;
                    mFrom = "8万以下";
                    break;
                case 3:
                    minPrice = 8;
                    maxPrice = 12;
                    mFrom = "8-12万";
                    break;
                case 4:
                    minPrice = 12;
                    maxPrice = 18;
                    mFrom = "12-18万";
                    break;
                case 5:
                    minPrice = 18;
                    maxPrice = 25;
                    mFrom = "18-25万";
                    break;
                case 6:
                    minPrice = 25;
                    maxPrice = 40;
                    mFrom = "25-40万";
                    break;
                case 7:
                    minPrice = 40;
                    maxPrice = 999;
                    mFrom = "40万以上";
                    break;
                default:
                    minPrice = 0;
                    maxPrice = 999;
                    mFrom = "全部";
                    break;
            }
        }
    }

    /**
     * Bounds set in onPre and passed unchanged to every presenter request. Neighbouring bands
     * share an edge: band 3 is 8 to 12 and band 4 is 12 to 18.
     */
    private int minPrice;
    private int maxPrice;

    @Override
    public NewCarListPresenter getPresenter() {
        return new NewCarListPresenter(this);
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_new_cars_list;
    }

    @Override
    public View getHeader() {
        return null;
    }

    @Override
    public void initOtherViews() {
        // Retry from the adapter's error view restarts the refresh view instead of calling onRetry
        // directly.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.setAutoRefresh(true);
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, Serial data, int position) {
        holder.setImageUrl(R.id.iv_car_series,data.getCoverurl());
        holder.setText(R.id.tv_name,data.getShowname());
        holder.setVisible(R.id.iv_name,false);
        holder.setText(R.id.tv_price,data.getPriceFormat());
        // The formatted market time gets the listing suffix appended.
        holder.setText(R.id.tv_time,XDateUtils.formatTime(data.getMarketTime())+ "上市");
    }


    @Override
    public void onPullToRefresh() {
        pageIndex = 1;
        // The list is cleared before the request, so the first page replaces the old rows instead
        // of following them.
        mAdapter.clear();
        presenter.getNewCarList(minPrice,maxPrice,pageIndex);
    }


    @Override
    public void onLoadMore() {
        // pageIndex was already advanced by the last non-empty success, so this asks for the
        // following page.
        presenter.getNewCarList(minPrice,maxPrice,pageIndex);
    }

    @Override
    public void onRetry() {
        presenter.getNewCarList(minPrice,maxPrice,pageIndex);
    }


    @Override
    public void onItemClickOpen(Serial dataBean, int position) {
        SerialMainFragment.open(this,dataBean.getShowname(),dataBean.getId());
        // Logs the click with this fragment's band label.
        XEvent.onEvent("ListedCar_Item_Clicked", HashMapUtil.getHashMapStr("Type", mFrom));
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
    public void onNewCarListSuccess(NewCars newCars) {
        // The refresh indicator stops on every success, as it does on failure.
        mRefreshView.stopRefresh(true);
        // A null or empty response shows the error view and leaves pageIndex unchanged.
        if(Judge.isEmpty(newCars))
        {
            mAdapter.showError();
            return;
        }
        mAdapter.notifyDataSetChanged();
        // An empty page turns load-more off. A non-empty page is appended and advances pageIndex:
        // after a refresh, page 1 fills the list and pageIndex becomes 2.
        if (Judge.isEmpty(newCars.getData()))
        {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        }else {
            mAdapter.addAll(newCars.getData());
            pageIndex++;
            mAdapter.isLoadMore(true);
        }
        // pageIndex is still 1 here only when the first page came back empty, which shows the
        // empty placeholder. An empty later page shows load-complete instead.
        if(Judge.isEmpty(newCars.getData())){
            if(pageIndex == 1) {
                mAdapter.showEmpty("暂无车型");
            }else {
                mAdapter.showLoadComplete();
            }
        }else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onNewCarListFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // The failure message is also shown as a toast. pageIndex stays as it was, so onRetry
        // requests the same page.
        mAdapter.showError();
        XToast.error(msg);
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        // Reports leaving this band with its label; the "47" and "pr" codes are passed as they
        // stand.
        XEvent.getInstance().onPause("47", "pr", "" + mFrom);
        XEvent.onEvent(getContext(), "XinChe_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", mFrom));
    }

}
