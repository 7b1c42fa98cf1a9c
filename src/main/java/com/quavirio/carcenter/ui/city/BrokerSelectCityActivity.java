/*
 * Shows a broker's provinces in a list and lets the user pick a city from a sliding side layer.
 * Each refresh asks CityPresenter for the provinces of the broker uid, using one of two calls
 * chosen by fromType. The presenter answers through onCitySuccess or onCityFailure. Tapping a
 * province opens the layer, which holds a CitiesFragment, and posts a SelectCityEvent with that
 * province. The fragment then refills its city list from that event. The back key and any scroll
 * of the province list close an open layer before anything else happens.
 */
package com.quavirio.carcenter.ui.city;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.event.SelectCityEvent;
import com.quavirio.carcenter.presenter.CityPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BrokerSelectCityActivity extends BaseActivity<CityPresenter> implements XRecyclerViewAdapter.OnItemClickListener, CityPresenter.Inter{

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    private List<Province> provinceList;
    ProvinceAdapter mAdapter;
    /**
     * FROM_ANSWER and FROM_IM pick which presenter call onRefresh makes; any other fromType,
     * including the default 0, makes a refresh fetch nothing.
     */
    public static final int FROM_ANSWER = 1;
    public static final int FROM_IM = 2;
    private int uid;

    /**
     * Kept only in source, this marks the int that carries the caller's FROM_ANSWER or FROM_IM
     * choice.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }

    private
    @FromType
    int fromType;

    /**
     * Starts this screen with request code 9999; CitiesFragment later sets result code 9999 with
     * the chosen City under the "data" extra.
     */
    public static void open(ActivityHelper helper, int broker_uid, @FromType int from_type) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), BrokerSelectCityActivity.class);
        intent.putExtra("uid", broker_uid);
        intent.putExtra("from_type", from_type);
        helper.startActivityForResult(intent, 9999);
    }

    @Override
    public CityPresenter getPresenter() {
        // The presenter is built with this activity as its Inter, so its results arrive in
        // onCitySuccess and onCityFailure.
        return new CityPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcity;
    }

    @Override
    protected void onPre() {
        // ProvinceAdapter keeps this same list instance, so later updates must change it in place
        // and never replace it.
        provinceList = new ArrayList<>();
        // A missing extra yields 0 for uid and fromType; fromType 0 matches neither constant, so
        // refreshes then request nothing.
        uid = getIntent().getIntExtra("uid", 0);
        fromType = getIntent().getIntExtra("from_type", 0);
    }

    @Override
    public void initView() {
        mXab.setTitle("选择城市");
        mXab.hasFinishBtn(this);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px( 15), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (fromType ==FROM_ANSWER){
                    presenter.getCityList(uid);
                }else if (fromType ==FROM_IM){
                    presenter.getCities(uid);
                }
            }
        });
        mAdapter = new ProvinceAdapter(mRv, provinceList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
        // Any scroll, even by one pixel, closes an open layer so the province list is not left
        // half covered.
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayer.isOpened()) {
                    mLayer.closeLayer(true);
                }
            }
        });
        initLayer();
    }

    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // The layer takes 70% of the screen width; for example, a 1080 px screen gives (int) 756.0
        // = 756 px.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.7f);
        mLayer.setLayoutParams(rlp);
        // stick the layer to the right edge
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager may already hold the fragment in this container, so
        // adding another would stack a duplicate CitiesFragment.
        if (fm.findFragmentById(R.id.framelayout) != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment f = Fragment.instantiate(getContext(), CitiesFragment.class.getName(), null);
        transaction.add(R.id.framelayout, f);
        transaction.commit();
    }

    @Override
    public void onItemClick(View v, int position) {
        // CitiesFragment subscribes to SelectCityEvent on the main thread and replaces its cities
        // with this province's list.
        mLayer.openLayer(true);
        SelectCityEvent.post(provinceList.get(position));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true) in both branches, so the system does not also act on it;
        // other keys go to the default handling.
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mLayer.isOpened()) {
                    mLayer.closeLayer(true);
                } else {
                    finish();
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onCitySuccess(List<Province> provinces) {
        mRefreshView.stopRefresh(true);
        // Clear and addAll keep the list instance the adapter holds; reassigning provinceList
        // would leave the adapter showing stale data.
        provinceList.clear();
        provinceList.addAll(provinces);
        mAdapter.notifyDataSetChanged();
        // An empty result switches the adapter to its empty state instead of a blank list.
        if (mAdapter.getDataCount() == 0){
            mAdapter.showEmpty();
        }else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onCityFailure(String msg) {
        // On failure the previous provinces stay on screen; only the refresh indicator stops and
        // the message is shown.
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

}
