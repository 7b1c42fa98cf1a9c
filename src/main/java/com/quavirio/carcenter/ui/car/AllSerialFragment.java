/*
 * Lists the serials of one master, grouped under sticky brand headers, with pull-to-refresh and an
 * optional head ad. The host calls load() before the view is built, so initView can show the
 * master's logo and name and the refresh can request that master's serials. onBrandSuccess
 * flattens the brands into mSerialList, the single list that both the row adapter and the sticky
 * header adapter hold. mType decides what a tap does: 1 returns the serial to the caller, 2 opens
 * AllCarsFragment, and 3 opens the serial's main page. A result that comes back with code 2468 is
 * passed on to this fragment's activity, which then finishes.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AdDetail;
import com.quavirio.carcenter.bean.car.Brand;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.presenter.SelectAllCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.adapter.AllSerialAdapter;
import com.quavirio.carcenter.ui.car.adapter.AllSerialStickyHeaderAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.AdManager;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllSerialFragment extends BaseFragment<SelectAllCarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarPresenter.Inter {
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ALLCAR = "KEY_ALLCAR";

    /**
     * Taken from KEY_TYPE; onItemClick acts on 1, 2 and 3, and any other value only sends the two
     * analytics events.
     */
    private int mType;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.iv_ad)
    ImageView mIvAd;
    @BindView(R.id.tv_ad_title)
    TextView mTvAdTitle;
    @BindView(R.id.tv_ad_subtitle)
    TextView mTvAdSubtitle;
    @BindView(R.id.rl_ad)
    RelativeLayout mRlAd;
    @BindView(R.id.carbrandimage)
    ImageView mIvMasterLogo;
    @BindView(R.id.brandname)
    TextView mTvMasterName;
    private AllSerialAdapter mAdapter;
    /**
     * Shared by AllSerialAdapter and AllSerialStickyHeaderAdapter, so it is changed in place with
     * clear and addAll, never replaced.
     */
    private List<Serial> mSerialList;
    /**
     * Stays zero until load() is called; the refresh listener sends no request unless it is above
     * zero.
     */
    private int mMasterId;
    private String mMasterLogo;
    private String mMasterName;
    private boolean isAllCar = false;
    /**
     * Set through setHomePage; it must be set before initView runs, because only initHeadAd reads
     * it.
     */
    private boolean homePage=false;

    public static AllSerialFragment newInstance(int type) {
        AllSerialFragment fragment = new AllSerialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Always stores type 2 and sets KEY_ALLCAR, so taps open AllCarsFragment through
     * openForAllCar, which also carries the Serial.
     */
    public static AllSerialFragment newInstanceAllCar(int type) {
        AllSerialFragment fragment = new AllSerialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, 2);
        bundle.putBoolean(KEY_ALLCAR, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searial;
    }

    @Override
    protected void onPre() {
        mSerialList = new ArrayList<>();
        mType = getArguments().getInt(KEY_TYPE);
        isAllCar = getArguments().getBoolean(KEY_ALLCAR);
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    /**
     * Flattens brands into one list, tagging each serial with its brand's name and id. For
     * example, brand 5 with serials s1 and s2, then brand 7 with s3, gives [s1, s2, s3] with stick
     * ids 5, 5, 7. The serial objects are changed in place, and each brand's serial list must be
     * non-null.
     */
    public List<Serial> generateSerial(List<Brand> brandEntities) {
        List<Serial> serialEntities = new ArrayList<>();
        for (int i = 0; i < brandEntities.size(); i++) {
            Brand brandEntity = brandEntities.get(i);
            for (Serial serial : brandEntity.getCarSerialList()) {
                serial.setBrandName(brandEntity.getName());
                serial.setStickId(brandEntity.getId());
                serialEntities.add(serial);
            }
        }
        return serialEntities;
    }


    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(20), 0));
        mAdapter = new AllSerialAdapter(mRv, mSerialList);
        // Load-more is off because one response delivers all of the master's serials.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network, the spinner is stopped and the error state shown without
                // sending a request.
                if (NetUtil.checkNet()) {
                    if (mMasterId > 0) {
                        presenter.getAllMasterSerials(mMasterId);
                    }
                } else {
                    mRefreshView.stopRefresh(true);
                    mAdapter.showError();
                }
            }
        });
        // The header adapter gets the same mSerialList, so its headers follow the stick ids that
        // generateSerial writes.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(new AllSerialStickyHeaderAdapter(getContext(), mSerialList));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry re-arms the auto refresh, the same call initView makes to start the first
                // load.
                mRefreshView.setAutoRefresh(true);
            }
        });
        mAdapter.setOnItemClickListener(this);
        // The logo is loaded only when a value was given; the name is set even when it is null.
        if (!Judge.isEmpty(mMasterLogo)) {
            XImage.getInstance().load(mIvMasterLogo, mMasterLogo);
        }
        mTvMasterName.setText(mMasterName);
        initHeadAd();
    }

    private void initHeadAd() {
        // The head ad is only considered when the fragment is shown on the home page.
        if(homePage){

            AdDetail mAdDetail = AdManager.getInstance().getAdFromeOthers("21487");
            if (!Judge.isEmpty(mAdDetail)) {
                List<AdDetail.AdDataBean> list = JSON.parseArray(mAdDetail.getAdDataString(), AdDetail.AdDataBean.class);
                for (AdDetail.AdDataBean adDataBean : list) {
                    // The first entry whose csid equals the master id, or is 0, is shown and the
                    // loop ends. If none match, the ad layout keeps whatever visibility it already
                    // had.
                    if (adDataBean.getCsid() == mMasterId || adDataBean.getCsid() == 0) {
                        mRlAd.setVisibility(View.VISIBLE);
                        XImage.getInstance().load(mIvAd, adDataBean.getImg_android(), R.drawable.zhanwei_full);
                        mTvAdTitle.setText(adDataBean.getTitle_android());
                        mTvAdSubtitle.setText(adDataBean.getTitle_android1());
                        // The bean is stored as the view's tag so the click listener reads the URL
                        // and title from the clicked view.
                        mRlAd.setTag(adDataBean);
                        mRlAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WebBean mWebBean = WebBean.getWebPage(((AdDetail.AdDataBean) v.getTag()).getUrl_android());
                                mWebBean.setTitle(((AdDetail.AdDataBean) v.getTag()).getTxt_android());
                                RouteManager.getInstance(AllSerialFragment.this).route(mWebBean);
                            }
                        });
                        return;
                    }
                }
            }else{
                // Hidden only when no ad detail is found at all.
                mRlAd.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onItemClick(View view, int position) {
        Serial serial = mSerialList.get(position);
        if (mType == 1) {
            getActivity().setResult(2468, getSerialIntent(mSerialList.get(position)));
            getActivity().finish();
        } else if (2 == mType) {
            if (isAllCar) {
                AllCarsFragment.openForAllCar(this, mSerialList.get(position));

            } else {
                AllCarsFragment.openForCar(this, mSerialList.get(position).getId());
            }
        } else if (3 == mType) {
            XEvent.onEvent(getContext(), "NewCar_BrandList_SubBrandItem_Clicked", HashMapUtil.getHashMapStr("SubBrand",serial.getName()));
            SerialMainFragment.open(this, serial);
        }
        // These two events fire after the type-specific action, for every type.
        XEvent.onEvent(getContext(), "BrandList_SubBrandItem_Clicked", HashMapUtil.getHashMapStr("BrandList_SubBrandItem_Clicked", serial.getShowname()));
        XEvent.onEvent(getContext(), "SubBrandPage_Viewed", HashMapUtil.getHashMapStr("From", "品牌列表"));
    }

    /**
     * Only stores the values; call it before the view is created so initView and the first refresh
     * see them.
     */
    public void load(int masterId, String masterLogo, String masterName) {
        mMasterId = masterId;
        mMasterLogo = masterLogo;
        mMasterName = masterName;
    }

    private Intent getSerialIntent(Serial serial) {

        Intent intent = new Intent();
        intent.putExtra("type", "Serial");
        intent.putExtra("data", serial);
        return intent;
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {

    }

    @Override
    public void onMasterFailure(String msg) {

    }

    @Override
    public void onBrandSuccess(List<Brand> brandList) {
        // The spinner is stopped before either branch, so it ends on both content and empty
        // results.
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(brandList)) {
            mSerialList.clear();
            mSerialList.addAll(generateSerial(brandList));
            mAdapter.notifyDataSetChanged();
            // The count can still be zero when brands are returned but none has serials, which
            // shows the empty state.
            if (mAdapter.getDataCount() > 0)
                mAdapter.showContent();
            else
                mAdapter.showEmpty("暂无车型");
        } else {
            mAdapter.showEmpty("暂无车型");
        }

    }

    @Override
    public void onBrandFailure(String msg) {
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onCarTypeSuccess(List<String> tabLists, LinkedHashMap<String, List<CarType>> all, List<CarType> carTypes) {

    }

    @Override
    public void onCarTypeFailure(String msg) {

    }


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause event is sent only for type 3, while the resume event is sent for every type.
        if (mType == 3)
            XEvent.getInstance().onPause("76", "", "");
    }

    public void setHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with data and code 2468, as set by AllCarsFragment, is forwarded; the
        // activity then finishes so the choice keeps moving back to the screen that started the
        // chain.
        if (!Judge.isEmpty(data)) {
            switch (resultCode) {
                case 2468:
                    if (data != null) {
                        getActivity().setResult(2468, data);
                        getActivity().finish();
                    }
                    break;

            }
        }
    }
}
