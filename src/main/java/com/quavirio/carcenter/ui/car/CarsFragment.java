/*
 * Lets the user choose a car model within a series and returns it to the caller. openForCar starts
 * the container activity for a result, passing the series, request code and uid. The refresh
 * listener asks CarPresenter for the series' cars, and the presenter answers through
 * onCarListSuccess or onCarListFailure. A tap attaches the series to the chosen car and finishes
 * with it as the result.
 */
package com.quavirio.carcenter.ui.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarEntity;
import com.quavirio.carcenter.bean.SerialEntity;
import com.quavirio.carcenter.presenter.CarPresenter;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.adapter.CarAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarsFragment extends BaseFragment<CarPresenter> implements XRecyclerViewAdapter.OnItemClickListener, CarPresenter.Inter {
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    private SerialEntity mSerial;
    private List<CarEntity> carList;
    CarAdapter mAdapter;
    private int reqCode;
    private int uid;

    /**
     * The keys "Serial", "ReqCode" and "UID" must match onPre. reqCode serves both as the request
     * code here and as the result code in onItemClick.
     */
    public static void openForCar(ActivityHelper activityHelper, int uid, SerialEntity mSerial, int reqCode) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Serial", mSerial);
        bundle.putInt("ReqCode", reqCode);
        bundle.putInt("UID",uid);
        XFragmentContainerActivity.openForResult(activityHelper, CarsFragment.class.getName(), bundle, reqCode, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cars_layout;
    }

    @Override
    protected void onPre() {
        // The list is created before initView because CarAdapter is built around this same
        // instance. onCarListSuccess then refills it in place rather than replacing it.
        carList = new ArrayList<>();
        mSerial = (SerialEntity) getArguments().getSerializable("Serial");
        reqCode = getArguments().getInt("ReqCode");
        // uid falls back to 0 when no "UID" argument was passed.
        uid=getArguments().getInt("UID",0);
    }

    @Override
    public CarPresenter getPresenter() {
        return new CarPresenter(this);
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("选择品牌车型");
        mXab.hasFinishBtn(getActivity());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a 1-high divider in #f3f3f3, inset 80dp on the left.
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(true);
        // The only request for data in this fragment is this listener's getCarList call, keyed by
        // uid and the series id.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCarList(uid,mSerial.getSerialId());
            }
        });
        mAdapter = new CarAdapter(mRv, carList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        CarEntity carEntity = carList.get(position);
        // Sets the series on the list entry itself, so the caller gets the car together with its
        // series.
        carEntity.setSerial(mSerial);
        intent.putExtra("data", (Serializable) carEntity);
        // The result code is reqCode rather than a standard OK code, so the caller must match on
        // it.
        getActivity().setResult(reqCode, intent);
        getActivity().finish();
    }

    @Override
    public void onCarListSuccess(List<CarEntity> carList) {
        mRefreshView.stopRefresh(true);
        // On an empty result, carList keeps its old rows and the adapter shows its empty state.
        if (!Judge.isEmpty(carList)) {
            // Replaces the contents of carList, which onItemClick indexes by adapter position.
            this.carList.clear();
            this.carList.addAll(carList);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.showEmpty("暂无车款");
        }
    }

    @Override
    public void onCarListFailure(String msg) {
        // Stops the refresh indicator before showing the error view, as the success path does.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }
}
