/*
 * Shows the list of brands, loaded by the presenter on refresh, and returns a result depending on
 * mType. With mType 0 a tapped brand is returned at once. Otherwise the brand's AllSerialFragment
 * is placed in a layer that slides in over the list. onPre reads the launch extras before initView
 * builds the screen. The presenter answers through onMasterSuccess or onMasterFailure, which
 * refill or flag the shared brand list. Back closes an open layer before leaving.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.Brand;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.presenter.SelectAllCarPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.car.adapter.SelectNewCarAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Car picker: brands, then a brand's series in the side layer (AllSerialFragment), then car types
 * (AllCarsFragment). Opened with request 1357; every pick comes back with result 2468, "type"
 * (Master / Serial / CarType) and "data".
 */
public class SelectAllCarAcitivity extends BaseActivity<SelectAllCarPresenter>
        implements XRecyclerViewAdapter.OnItemClickListener, SelectAllCarPresenter.Inter {

    /**
     * openForAll passes REQ as the request code. Results from this screen are set with RESULT as
     * the result code.
     */
    public static final int REQ = 1357;
    public static final int RESULT = 2468;
    /**
     * Intent extra keys written by openForAll and read back in onPre.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_ALL_MASTER = "KEY_ALL_MASTER";
    private static final String KEY_ALL_CAR = "KEY_ALL_CAR";

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    private SelectNewCarAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter. It is cleared and refilled in place on
     * every load.
     */
    private List<Master> masterList;
    /**
     * 0 returns a brand, 1 a series, 2 a car type.
     */
    private int mType;
    /**
     * Set from KEY_ALL_MASTER; when true, initView adds the all-brands action.
     */
    private boolean isAllMaster;
    /**
     * Set from KEY_ALL_CAR; it chooses which AllSerialFragment factory a brand tap uses.
     */
    private boolean isAllCar;

    /**
     * Each shortcut passes false for both flags. Only openForAll can turn them on.
     */
    public static void openForMaster(ActivityHelper helper) {
        openForAll(helper, 0, false, false);
    }

    public static void openForSerial(ActivityHelper helper) {
        openForAll(helper, 1, false, false);
    }

    public static void openForCar(ActivityHelper helper) {
        openForAll(helper, 2, false, false);
    }

    /**
     * allMaster adds a "全部品牌" action that returns type Master with no data; allCar lets the car
     * type list return the whole series.
     */
    public static void openForAll(ActivityHelper helper, int type, boolean allMaster, boolean allCar) {
        Intent intent = new Intent(helper.getContext(), SelectAllCarAcitivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ALL_MASTER, allMaster);
        intent.putExtra(KEY_ALL_CAR, allCar);
        helper.startActivityForResult(intent, REQ);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcar;
    }

    @Override
    protected void onPre() {
        masterList = new ArrayList<>();
        // Without a type extra the screen defaults to 2, the car type pick. Both flags default to
        // false.
        mType = getIntent().getIntExtra(KEY_TYPE, 2);
        isAllMaster = getIntent().getBooleanExtra(KEY_ALL_MASTER, false);
        isAllCar = getIntent().getBooleanExtra(KEY_ALL_CAR, false);
    }

    @Override
    public SelectAllCarPresenter getPresenter() {
        return new SelectAllCarPresenter(this);
    }

    @Override
    public void initView() {
        mXab.setTitle("选择品牌");
        mXab.hasFinishBtn(this);
        if (isAllMaster) {
            mXab.setRightOne("全部品牌", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Master result whose data extra is null stands for all brands.
                    setResult(RESULT, getMasterIntent(null));
                    finish();
                }
            });
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SelectNewCarAdapter(mRv, masterList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh asks the presenter for the full brand list again.
                presenter.getAllMasters();
            }
        });
        // The cast requires the layer to sit inside a RelativeLayout. Its width becomes 80% of the
        // screen, for example 864 px on a 1080 px screen, truncated to int.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    private Intent getMasterIntent(Master master) {
        Intent intent = new Intent();
        // Brand picks are labelled with type "Master", and the brand itself goes under "data".
        intent.putExtra("type", "Master");
        intent.putExtra("data", master);
        return intent;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The tapped position indexes masterList directly.
        Master master = masterList.get(position);
        // A brand-only pick returns at once, without opening the layer.
        if (mType == 0) {
            setResult(RESULT, getMasterIntent(master));
            finish();
            return;
        }
        // Both factories receive mType. newInstanceAllCar is used only when the all-car option was
        // requested.
        AllSerialFragment fragment = isAllCar ? AllSerialFragment.newInstanceAllCar(mType)
                : AllSerialFragment.newInstance(mType);
        // The brand's id, image and name are handed to the fragment before the transaction
        // attaches it.
        fragment.load(master.getId(), master.getImg100(), master.getName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops the previous brand's fragment, so the layer only ever shows the last brand
        // tapped.
        transaction.replace(R.id.framelayout, fragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved, but such
        // a commit can be lost when the state is restored.
        transaction.commitAllowingStateLoss();
        mLayer.openLayer(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the layer is open, Back closes it and consumes the key. A second Back then leaves the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLayer.isOpened()) {
            mLayer.closeLayer(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMasterSuccess(List<Master> masterEntityList) {
        // The refresh indicator is stopped on both success and failure.
        mRefreshView.stopRefresh(true);
        // Clearing before the empty check means an empty reply also removes the brands shown
        // before.
        masterList.clear();
        if (!Judge.isEmpty(masterEntityList)) {
            masterList.addAll(masterEntityList);
            mAdapter.setMasterList(masterList);
            mAdapter.showContent();
        } else {
            mAdapter.showEmpty("暂无品牌");
        }
    }

    @Override
    public void onMasterFailure(String msg) {
        // On failure masterList keeps its previous contents; only the adapter switches to its
        // error view.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    /**
     * Left empty: this screen asks the presenter only for masters, through getAllMasters.
     */
    @Override
    public void onBrandSuccess(List<Brand> brands) {
    }

    @Override
    public void onBrandFailure(String msg) {
    }

    @Override
    public void onCarTypeSuccess(List<String> tabs, LinkedHashMap<String, List<CarType>> hashMap, List<CarType> carTypeList) {
    }

    @Override
    public void onCarTypeFailure(String msg) {
    }
}
