/*
 * Shows the cities of one province and returns the tapped city to the calling activity. The host
 * fills the list through load(Province), and pull to refresh is off. A tap builds a CityEntity
 * from the City plus the current province id. It then sets result CITY_REQUEST_CODE with it under
 * "city_name", logs a statistics event, calls updateCity and posts CityChangeEvent before
 * finishing the activity.
 */
package com.quavirio.carcenter.ui.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.event.CityChangeEvent;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

//城市列表内容
public class CityFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private List<City> mList;
    private CityAdapter mAdapter;
    private Province mCurrentProvince;

    /**
     * The arguments bundle is empty; all content arrives later through load.
     */
    public static CityFragment newInstance() {
        CityFragment fragment = new CityFragment();
        Bundle bundle  = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_city;
    }

    @Override
    protected void onPre() {
        mList = new ArrayList<>();
    }

    @Override
    public void initView(View view) {

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(20), 0));
        // Refresh is both off at start and blocked by gesture, since content comes only through
        // load.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setCanRefresh(false);

        mAdapter = new CityAdapter(mRv, mList);
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View v, int position){
        CityEntity cityEntity = new CityEntity();
        cityEntity.setCityId(mList.get(position).getCityid());
        cityEntity.setCityName(mList.get(position).getCityname());
        cityEntity.setEnglishName(mList.get(position).getEnglishname());
        // mList is filled only in load, which also sets mCurrentProvince, so any row that can be
        // tapped comes with a province.
        cityEntity.setProvinceId(mCurrentProvince.getProvinceID());
        returnResult(cityEntity);
    }

    /**
     * The province's cities replace mList's contents in place; this uses mAdapter, so it must run
     * after initView has created it.
     */
    public void load(Province city) {
        mCurrentProvince = city;
        mList.clear();
        mList.addAll(mCurrentProvince.getCityList());
        mAdapter.notifyDataSetChanged();
    }

    private void returnResult(CityEntity city) {
        Intent intent = new Intent();
        if (!Judge.isEmpty(city)){
            intent.putExtra("city_name", city);
            XEvent.onEvent(getContext(), "CityList_CityItem_Clicked",
                    HashMapUtil.getHashMapStr("City", city.getCityName()));
            // The result is set before finish so that the calling activity receives it.
            getActivity().setResult(SelectCityActivity.CITY_REQUEST_CODE, intent);
            updateCity(city);
            CityChangeEvent.post();
            getActivity().finish();
        }

    }

}
