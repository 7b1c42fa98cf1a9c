/*
 * Shows the cities of the province last chosen in BrokerSelectCityActivity, inside its sliding
 * layer. The list is filled only by SelectCityEvent, received on the main thread, and pull to
 * refresh merely stops its indicator. Tapping a city puts that City in the "data" extra, sets
 * result code 9999 on the host activity and closes the screen.
 */
package com.quavirio.carcenter.ui.city;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.event.SelectCityEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CitiesFragment extends BaseFragment implements XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;

    private List<City> cityList;
    CityAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city;
    }

    @Override
    protected void onPre() {
        cityList = new ArrayList<>();
        // Setting this flag marks the fragment for EventBus registration, so onCityEvent can
        // receive SelectCityEvent.
        isRegisteredEventBus = true;
    }

    @Override
    public void initView(View view) {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(15), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refreshing loads nothing here, because the cities come only from events.
                mRefreshView.stopRefresh(true);
            }
        });
        mAdapter = new CityAdapter(mRv, cityList);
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
        // Passing a City to putExtra requires City to be Serializable or Parcelable.
        intent.putExtra("data", cityList.get(position));
        // Result code 9999 matches the request code used by BrokerSelectCityActivity.open.
        getActivity().setResult(9999, intent);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityEvent(SelectCityEvent event) {
        // Clear and addAll keep the list instance that CityAdapter holds, so notifyDataSetChanged
        // shows the new province's cities.
        cityList.clear();
        cityList.addAll(event.getProvince().getCityList());
        mAdapter.notifyDataSetChanged();
    }

}
