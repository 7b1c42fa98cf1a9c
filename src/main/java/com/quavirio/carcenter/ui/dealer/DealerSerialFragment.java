/*
 * Shows a dealer's cars on sale grouped by brand, with a tab strip to pick the brand and one
 * shared list below it. onListSuccess splits the presenter's result into two parallel lists, brand
 * names and each brand's cars, kept at matching indices. The pager holds one placeholder page per
 * brand only so the tab strip has something to track. Selecting a tab swaps that brand's cars into
 * the list, and the current pager index also picks the brand name shown before each row's series
 * name. The dealer name for the car page arrives separately through a DealerShareEvent.
 */
package com.quavirio.carcenter.ui.dealer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerSerial;
import com.quavirio.carcenter.bean.DealerSerialBean;
import com.quavirio.carcenter.event.DealerShareEvent;
import com.quavirio.carcenter.presenter.DealerSerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseListFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.TextViewDrawableUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.NumberUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//经销商-在售车型
public class DealerSerialFragment extends BaseListFragment<DealerSerialPresenter, DealerSerial> implements DealerSerialPresenter.Inter {
    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.vp)
    ViewPager mVp;

    private int mDealerId;//经销商Id
    /**
     * Set only by a DealerShareEvent, so it stays null if a car is tapped before that event
     * arrives.
     */
    private String mDealerName;
    /**
     * Parallel to carList: names[i] is a brand and carList[i] holds its cars. Both lists must be
     * cleared and filled together.
     */
    private List<String> names=new ArrayList<>();
    private List<List<DealerSerial>> carList=new ArrayList<>();

    public static DealerSerialFragment newInstance(int dealerId) {
        Bundle args = new Bundle();
        args.putInt("dealerId", dealerId);
        DealerSerialFragment fragment = new DealerSerialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onPre() {
        super.onPre();
        mDealerId = getArguments().getInt("dealerId");
        // Registers to receive the dealer name from DealerShareEvent. It is unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public DealerSerialPresenter getPresenter() {
        return new DealerSerialPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealer_serial;
    }

    @Override
    public int getAdapterLayoutId() {
        return R.layout.item_dealer_serial;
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
                mRefreshView.autoRefresh();
            }
        });
       // Manual pull-down refresh is turned off for this tab.
       mRefreshView.setCanRefresh(false);
    }

    @Override
    public void adapterBindData(XViewHolder holder, DealerSerial data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getImageUrl());
        // Puts the brand name of the current pager page before the series name. This relies on the
        // pager's page matching the tab whose cars are in the adapter.
        holder.setText(R.id.tv_name, names.get(mVp.getCurrentItem())+data.getSerialName());
        // Equal minimum and maximum prices show a single price; otherwise a range is shown. The
        // check uses exact equality.
        if (data.getMinSalePrice() == data.getMaxSalePrice()) {
            holder.setText(R.id.tv_price, NumberUtils.numberFormat2Decimal(data.getMinSalePrice()) + "万");
        } else {
            holder.setText(R.id.tv_price, NumberUtils.numberFormat2Decimal(data.getMinSalePrice()) + "-" + NumberUtils.numberFormat2Decimal(data.getMaxSalePrice()) + "万");
        }
        TextView tv_depre = (TextView) holder.getView(R.id.tv_depreciate);
        // Zero or more counts as a price cut and gets the reduction icon, while a negative value
        // gets the price-up icon. The text always shows the absolute value, so -2 is shown as 2
        // with the unit.
        if (data.getMaxFavorablePrice() >= 0) {
            TextViewDrawableUtil.setDrawableLeft(tv_depre, R.drawable.img_reduction_dl,3);
        } else {
            TextViewDrawableUtil.setDrawableLeft(tv_depre, R.drawable.price_up,3);
        }
        tv_depre.setText(Math.abs(data.getMaxFavorablePrice()) + "万");
    }

    @Override
    public void onPullToRefresh() {
        presenter.getList(mDealerId);
    }

    @Override
    public void onItemClickOpen(DealerSerial dealerSerial, int position) {
        // Passes mDealerName, which is still null if no DealerShareEvent has arrived yet.
        DealerCarFragment.open(this, mDealerId, dealerSerial.getSerialId(),mDealerName);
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
    public void onListSuccess(List<DealerSerialBean> bean) {
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(bean)) {
            // Rebuilds both lists from scratch with one entry per bean, so their indices stay
            // aligned.
            names.clear();
            carList.clear();
            for(DealerSerialBean dsb:bean){
                carList.add(dsb.getPriceSerialInfo());
                names.add(dsb.getBrandName());
            }
            // Sets a fresh adapter each time so that getCount picks up the new number of brands.
            mVp.setAdapter(new TabAdapter(getChildFragmentManager()));
            mTab.setViewPager(mVp);
            mTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    mAdapter.clear();
                    mAdapter.addAll(carList.get(position));
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            mAdapter.clear();
            // Starts the list on the first brand's cars; later tab selections replace them.
            mAdapter.addAll(carList.get(0));
            mAdapter.showContent();
            mTab.setVisibility(View.VISIBLE);
        } else {
            // With no brands, the tab strip is hidden and the empty state is shown.
            mTab.setVisibility(View.GONE);
            mAdapter.showEmpty("该经销商暂无在售车型", R.drawable.img_wait_dl);
        }
    }

    @Override
    public void onListFail(String s) {
        mRefreshView.stopRefresh(true);
        XToast.error(s);
        mAdapter.showError();
        // Hides the tabs too, so no stale brand tabs remain above the error state.
        mTab.setVisibility(View.GONE);
    }

    /**
     * Each page is an empty NullFragment. A brand's cars live in the shared list, not in the
     * pages.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return new NullFragment();
        }

        @Override
        public int getCount() {
            // One page per brand, so the tab count follows names.
            return names.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop old pages whenever the data set changes.
            return POSITION_NONE;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jump(DealerShareEvent event) {
        // Uses the bar title as the dealer name for car pages opened later.
        mDealerName = event.getBarTitle();
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("98", "", "");
    }
}
