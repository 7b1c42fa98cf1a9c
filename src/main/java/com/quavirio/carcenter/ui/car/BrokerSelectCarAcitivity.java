/*
 * Lets a broker pick a car brand and, in serial or car mode, go on to a model inside a sliding
 * layer, returning the choice to the caller as an activity result. One of the three static openers
 * starts it with a mode (0 brand, 1 serial, 2 car), a request code and a uid. onPre reads these
 * back before initView builds the list. Pulling the refresh view asks the presenter for brands,
 * and its success callback refills masterList, the same list instance the adapter shows. A tap
 * either returns the brand at once or loads an AllSerialFragment into a layer 80% of the screen
 * wide, which scrolling or the back key closes.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.MasterEntity;
import com.quavirio.carcenter.presenter.SelectCarPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.car.adapter.MasterAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.XSlidingLayer;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 顾问选择车
 */

public class BrokerSelectCarAcitivity extends BaseActivity<SelectCarPresenter>
        implements XRecyclerViewAdapter.OnItemClickListener, SelectCarPresenter.Inter {

    /**
     * Intent extra keys; KEY_FROM_TYPE is private, so only openForCar sets it and the other two
     * openers leave fromType at its default of 0.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_REQ = "KEY_REQ";
    public static final String KEY_UID = "KEY_UID";
    private static final String KEY_FROM_TYPE = "from_type";
    /**
     * Values for fromType, checked by the FromType annotation at the end of the class; of the two,
     * only FROM_IM changes which request onRefresh sends.
     */
    public static final int FROM_ANSWER = 1;
    public static final int FROM_IM = 2;
    /**
     * Mode read from KEY_TYPE: 0 returns a brand directly, and any other value opens the serial
     * layer instead.
     */
    private int mType;
    /**
     * Request code the caller started with; it is also sent back as the result code, so the caller
     * must compare resultCode against its own request code.
     */
    private int reqCode;
    private int uid;
    private int fromType;

    /**
     * Brand mode (type 0): a tap finishes with the chosen MasterEntity under the "data" extra;
     * fromType is left unset, so refreshes use getMasters.
     */
    public static void openForMaster(ActivityHelper helper, int uid, int req) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), BrokerSelectCarAcitivity.class);
        intent.putExtra(KEY_TYPE, 0);
        intent.putExtra(KEY_REQ, req);
        intent.putExtra(KEY_UID, uid);
        helper.startActivityForResult(intent, req);
    }

    /**
     * Serial mode (type 1): a tap opens the serial layer for the brand rather than returning at
     * once.
     */
    public static void openForSerial(ActivityHelper helper, int uid, int req) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), BrokerSelectCarAcitivity.class);
        intent.putExtra(KEY_TYPE, 1);
        intent.putExtra(KEY_REQ, req);
        intent.putExtra(KEY_UID, uid);
        helper.startActivityForResult(intent, req);
    }

    /**
     * Car mode (type 2) and the only opener carrying from_type; passing FROM_IM switches the brand
     * request to getMastersIM.
     */
    public static void openForCar(ActivityHelper helper, int uid, int req, int from_type) {
        Intent intent = new Intent();
        intent.setClass(helper.getContext(), BrokerSelectCarAcitivity.class);
        intent.putExtra(KEY_TYPE, 2);
        intent.putExtra(KEY_REQ, req);
        intent.putExtra(KEY_UID, uid);
        intent.putExtra(KEY_FROM_TYPE, from_type);
        helper.startActivityForResult(intent, req);
    }

    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.layer)
    XSlidingLayer mLayer;
    MasterAdapter mAdapter;
    /**
     * Handed to MasterAdapter by reference in initView, so it is cleared and refilled in place and
     * the adapter is notified, never replaced.
     */
    private List<MasterEntity> masterList;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectcar;
    }

    @Override
    protected void onPre() {
        // Must exist before initView, because the adapter is constructed over this same list
        // instance.
        masterList = new ArrayList<>();
        // Missing extras fall back to 0, which means brand mode, no from type and uid 0.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        reqCode = getIntent().getIntExtra(KEY_REQ, 0);
        uid = getIntent().getIntExtra(KEY_UID, 0);
        fromType = getIntent().getIntExtra(KEY_FROM_TYPE, 0);
    }

    @Override
    public SelectCarPresenter getPresenter() {
        return new SelectCarPresenter(this);
    }

    @Override
    public void initView() {
        mXab.setTitle("选择品牌");
        mXab.hasFinishBtn(this);
        // This first instance is never loaded with a brand; onItemClick swaps in a fresh fragment
        // for each tap.
        mSerialFragment = AllSerialFragment.newInstance(mType);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // 80 dp is converted to pixels for the current screen density before being handed to the
        // divider.
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80),0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // FROM_IM uses the IM request. Any other fromType, including 0, loads the
                // standard brand list.
                if(fromType == FROM_IM){
                    presenter.getMastersIM(uid);
                }else{
                    presenter.getMasters(uid);
                }
            }
        });
        mAdapter = new MasterAdapter(mRv, masterList);
        // Paging is off; onMasterSuccess replaces the whole list on each load.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
            }
        });
        mAdapter.setOnItemClickListener(this);
        // Any scroll of the brand list, in either direction, closes the serial layer if it is
        // open.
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
        // Layer width becomes 80% of the screen width, e.g. a 1080 px screen gives 864 px; the
        // cast requires the layer's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
    }

    private AllSerialFragment mSerialFragment;

    @Override
    public void onItemClick(View v, int position) {
        //type 0-masters 1-serial entryway
        if (mType == 0) {
            Intent intent = new Intent();
            intent.putExtra("data", masterList.get(position));
            // The request code doubles as the result code, matching the check in onActivityResult.
            setResult(reqCode, intent);
            finish();
        } else {
            // A new fragment is made for each tap and given the brand's id, logo and name before
            // it replaces whatever sits in R.id.framelayout; then the layer slides open.
            mSerialFragment = AllSerialFragment.newInstance(mType);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            mSerialFragment.load(masterList.get(position).getMasterId(), masterList.get(position).getLogo(), masterList.get(position).getMasterName());
            transaction.replace(R.id.framelayout, mSerialFragment);
            transaction.commit();
            mLayer.openLayer(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press only closes an open layer, and a press with the layer closed
        // finishes; returning true consumes the key in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLayer.isOpened()) {
                mLayer.closeLayer(true);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onMasterSuccess(List<MasterEntity> masterEntityList) {
        // The refresh indicator stops before the list is touched, on success and on failure alike.
        mRefreshView.stopRefresh(true);
        // Cleared first, so a refresh replaces rather than appends; with an empty response the old
        // brands are dropped and the empty view shows.
        masterList.clear();
        if (!Judge.isEmpty(masterEntityList)) {
            masterList.addAll(masterEntityList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("暂无品牌");
        }
    }

    @Override
    public void onMasterFailure(String msg) {
        mRefreshView.stopRefresh(true);
        // Shows the error view while masterList keeps whatever entries it held before.
        mAdapter.showError();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from a screen started here is passed on to this activity's caller only when its
        // result code equals this activity's own request code; any other result is ignored and the
        // activity stays open.
        if (resultCode == reqCode) {
            setResult(reqCode, data);
            finish();
        }
    }

    /**
     * Source-only IntDef limiting fromType arguments to FROM_ANSWER or FROM_IM for lint checks;
     * nothing of it remains at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FROM_ANSWER, FROM_IM})
    public @interface FromType {
    }
}
