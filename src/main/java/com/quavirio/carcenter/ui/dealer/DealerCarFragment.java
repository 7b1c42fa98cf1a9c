/*
 * Shows the cars a dealer has on sale within one series, as a pull-to-refresh list under a header
 * that summarizes the series. open() packs the dealer id, series id and dealer name into a Bundle
 * and launches this fragment in a container activity. onPre reads those values back into fields
 * that onPullToRefresh, the action bar title and the enquiry click all use. Each refresh asks the
 * presenter for the list, and the presenter answers through onListSuccess, which fills the header
 * and the rows, or through onListFail, which hides the header and shows the error state.
 */
package com.quavirio.carcenter.ui.dealer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerCar;
import com.quavirio.carcenter.bean.DealerCarBean;
import com.quavirio.carcenter.presenter.DealerCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.TextViewDrawableUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

/**
 * 经销商在售车款页面
 */

public class DealerCarFragment extends BaseListFragment<DealerCarPresenter, DealerCar> implements DealerCarPresenter.Inter {

    private TextView mTvName, mTvPreferPrice, mTvDealerPrice;
    private ImageView mIvPic;
    private int mDealerId;
    private int mSerialId;
    private String mDealerName;
    private LinearLayout mLlHead;


    /**
     * The three Bundle keys written here must match the ones read back in onPre.
     */
    public static void open(final ActivityHelper helper, int dealerId, int serialId, String dealerName) {
        Bundle bundle = new Bundle();
        bundle.putInt("dealerId", dealerId);
        bundle.putInt("serialId", serialId);
        bundle.putString("dealerName", dealerName);
        XFragmentContainerActivity.open(helper, DealerCarFragment.class.getName(), bundle, 0);
    }

    @Override
    public DealerCarPresenter getPresenter() {
        return new DealerCarPresenter(this);
    }

    @Override
    protected void onPre() {
        super.onPre();
        // getArguments() is null unless the fragment was given a Bundle, as open() does. These
        // three fields must be set before onPullToRefresh sends the ids to the presenter.
        mDealerId = getArguments().getInt("dealerId");
        mSerialId = getArguments().getInt("serialId");
        mDealerName = getArguments().getString("dealerName");
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_dealer_serial_car;
    }

    @Override
    public View getHeader() {
        // The header's views are kept in fields so that onListSuccess can fill them and both list
        // callbacks can switch mLlHead between visible and gone.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.header_dealer_serial_car, null);
        mIvPic = (ImageView) view.findViewById(R.id.iv);
        mTvName = (TextView) view.findViewById(R.id.tv_car_name);
        mTvDealerPrice = (TextView) view.findViewById(R.id.tv_dealer_price);
        mTvPreferPrice = (TextView) view.findViewById(R.id.tv_prefer_price);
        mLlHead = (LinearLayout) view.findViewById(R.id.ll);
        return view;
    }

    @Override
    public void initOtherViews() {
        // The retry button in the adapter's error state starts a new pull-to-refresh, which calls
        // onPullToRefresh again and sends a fresh request.
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                mRefreshView.autoRefresh();
            }
        });
    }

    @Override
    public void adapterBindData(XViewHolder holder, final DealerCar data, final int position) {
        String name;
        // When Judge.isEmpty reports the name empty, only the model year and "款 " are shown; for
        // example, year 2018 with no name reads "2018款 ".
        if (Judge.isEmpty(data.getCarName()))
            name = "";
        else name = data.getCarName();
        holder.setText(R.id.tv_car_name, data.getYearType() + "款 " + name);
        holder.setText(R.id.tv_price_now, NumberUtils.numberFormat2Decimal(data.getSalePrice()) + "万");
        holder.setText(R.id.tv_price_dealer, NumberUtils.numberFormat2Decimal(data.getReferPrice()) + "万");
        TextView tv_depre = (TextView) holder.getView(R.id.tv_price_cut);
        // A favorable price of zero or more gets the reduction icon, and a negative one gets the
        // price-up icon. The text always shows the magnitude, so -2 and 2 both read "2万" and only
        // the icon tells them apart.
        if (data.getFavorablePrice() >= 0) {
            TextViewDrawableUtil.setDrawableLeft(tv_depre, R.drawable.img_reduction_dl, 3);
        } else {
            TextViewDrawableUtil.setDrawableLeft(tv_depre, R.drawable.price_up, 3);
        }
        tv_depre.setText(Math.abs(data.getFavorablePrice()) + "万");
        //询价 事件
        holder.getView(R.id.tv_enquiry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final at bind time, so the event reports the rank the
                // row had when it was bound.
                XEvent.onEvent(getContext(), "DealerPage_SellingModelsPage_Item_Clicked", HashMapUtil.getHashMapStr("Rank", "" + position));
                XEvent.onEvent(getContext(), "DealerPage_SellingModelsPage_EnquiryButton_Clicked");

                // Opens the enquiry for this row's car at the dealer taken from onPre, and passes
                // along the event name for the submission.
                EnquiryFragment.open(DealerCarFragment.this, data.getCarId(), mDealerId, mDealerName, "DealerPage_SellingModelsPage_Enquiry_Submitted");
            }
        });
    }

    @Override
    public void onPullToRefresh() {
        presenter.getList(mDealerId, mSerialId);
    }

    @Override
    public void onItemClickOpen(DealerCar s, int position) {

    }

    @Override
    public int ItemClickFinishCode() {
        return 0;
    }

    @Override
    public String getActionBarTitle() {
        return mDealerName;
    }

    @Override
    public void onListSuccess(DealerCarBean bean) {
        // The refresh animation is stopped first, and then the header that onListFail hides is
        // shown again.
        mRefreshView.stopRefresh(true);
        mLlHead.setVisibility(View.VISIBLE);
        mTvName.setText(bean.getSerialName());
        // Equal lowest and highest sale prices show one price, otherwise a range: min 12 and max
        // 15 give both values, each passed through numberFormat2Decimal, joined by a hyphen before
        // 万. The guide-price line below follows the same rule with the MinDeferPrice and
        // MaxDeferPrice values.
        if (bean.getMinSalePrice() == bean.getMaxSalePrice()) {
            mTvDealerPrice.setText(NumberUtils.numberFormat2Decimal(bean.getMinSalePrice()) + "万");
        } else {
            mTvDealerPrice.setText(NumberUtils.numberFormat2Decimal(bean.getMinSalePrice()) + "-" + NumberUtils.numberFormat2Decimal(bean.getMaxSalePrice()) + "万");
        }
        if (bean.getMinDeferPrice() == bean.getMaxDeferPrice()) {
            mTvPreferPrice.setText("指导价：" + NumberUtils.numberFormat2Decimal(bean.getMinDeferPrice()) + "万");
        } else {
            mTvPreferPrice.setText("指导价：" + NumberUtils.numberFormat2Decimal(bean.getMinDeferPrice()) + "-" + NumberUtils.numberFormat2Decimal(bean.getMaxDeferPrice()) + "万");
        }
        XImage.getInstance().load(mIvPic, bean.getImageUrl());
        // The header is filled even when no cars come back. A non-empty list replaces the old
        // rows, because clear runs before addAll.
        if (Judge.isEmpty(bean.getPriceCarBasicInfo())) {
            mAdapter.showEmpty("暂无在售车款", R.drawable.img_wait_dl);
        } else {
            mAdapter.showContent();
            mAdapter.clear();
            mAdapter.addAll(bean.getPriceCarBasicInfo());
        }
    }

    @Override
    public void onListFail(String s) {
        // Hiding the header keeps a failed load from showing series data left over from an earlier
        // success.
        mRefreshView.stopRefresh(true);
        XToast.error(s);
        mAdapter.showError();
        mLlHead.setVisibility(View.GONE);
    }
}
