/*
 * Shows a two-pane city picker for one broker. fetchData asks QaPresenter for the broker's
 * provinces, and onQaSuccess parses the reply into the province list and its header pair. The
 * shared Handler then pushes that data into the left-hand adapter on the UI thread. A province
 * click either fills the right-hand list with its cities or returns the province itself. Choosing
 * a city returns it through returnResult, which puts a CityEntity in the result Intent and
 * finishes the host activity.
 */
package com.quavirio.carcenter.view.selectcity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcity.adapter.BrokerProvinceAdapter;
import com.quavirio.carcenter.view.selectcity.adapter.CityAdapter;
import com.quavirio.carcenter.widget.CityChangeEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XChooseRecyclerView;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.xframe.common.MainInter;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrokerSelectCityFragment extends XBaseFragment<QaPresenter> implements SwipeRefreshLayout.OnRefreshListener, UltimateRecyclerView.OnLoadMoreListener, XSectionHeaderAdapter.OnItemClickListener, QaPresenter.QaReponse {

    private XActionBar mActionBar;
    /**
     * Bundle key for the broker uid; when it is absent, mBrokerUid stays 0 and no broker request
     * is ever made.
     */
    private static final String ARG_BROKER_ID = "ARG_BROKER_ID";
    private MainInter        mListener;
    private XChooseRecyclerView                        mChoose;
    /**
     * Each pair list holds a single entry mapping a header label to the number of rows under it,
     * which the section adapters use to place their one header.
     */
    private List<Map.Entry<String, Integer>>           mSubLetterPairs;
    private List<Map.Entry<String, Integer>>           mLetterPairs;
    private CityAdapter mSubAdapter;


    /**
     * Serves as the request code when opening, as the permission request code, and also as the
     * result code passed to setResult.
     */
    public static final int CITY_REQUEST_CODE = 9999;
    public static final String CITY_NAME = "city_name";


    /**
     * Packs the uid into the fragment arguments and opens this fragment inside a container
     * activity for a result.
     */
    public static void openforResult(ActivityHelper activityHelper, int uid) {
        Bundle args = new Bundle();
        args.putInt(ARG_BROKER_ID, uid);
        XFragmentContainerActivity.openForResult(activityHelper,BrokerSelectCityFragment.class.getName(), args, CITY_REQUEST_CODE, 0);
    }

    @Override
    public QaPresenter getPresenter() {
        return new QaPresenter(this);
    }

    private List<Province>   provinces;
    private BrokerProvinceAdapter adapter;
    private Province       province;
    private List<City>    cities;
    private int mBrokerUid;


    public BrokerSelectCityFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPre() {
        mLetterPairs = new ArrayList<>();
        mSubLetterPairs = new ArrayList<>();
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        adapter = new BrokerProvinceAdapter();
        if (getArguments() != null) {
            mBrokerUid = getArguments().getInt(ARG_BROKER_ID,0);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabone_item_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mActionBar = (XActionBar) view.findViewById(R.id.actionBar);
        mActionBar.setTitle(getActivity().getString(R.string.city_choose));
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mChoose = (XChooseRecyclerView) findViewById(R.id.list);
        mChoose.setIndexerGone();

        // The empty lists built in onPre are attached first; onQaSuccess later replaces the
        // provinces reference, so UPDATE_PROVINCE must hand the new list to the adapter again.
        adapter.setLetterPairs(mLetterPairs);
        adapter.setList(provinces);
        mChoose.setOnItemClickListener(this);
        mSubAdapter = new CityAdapter();
        mSubAdapter.setNeedTopHeader(false);
        mSubAdapter.setLetterPairs(mSubLetterPairs);
        mSubAdapter.setList(cities);
        // Initial listener only closes the screen without a result; it is replaced whenever a
        // province's cities are loaded.
        mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                getActivity().finish();
            }
        });
        mChoose.getRecyclerViewA().
                addItemDecoration(
                        ItemDecorationUtils.getCommDivider(getActivity(),false, R.color.color_f3f3f3,R.dimen.divider_margin_left,R.dimen.common_0dp));
        mChoose.getRecyclerViewB().
                addItemDecoration(
                        ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3, R.dimen.divider_margin_left, R.dimen.common_0dp));
        mChoose.setSectionAdapter(adapter);
        mChoose.setSubSectionAdapter(mSubAdapter);

        // Pull-to-refresh reruns the whole fetch; the spinner is stopped either by UPDATE_PROVINCE
        // or by onQaFailure.
        mChoose.getRecyclerViewA().setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                fetchData();
            }
        });
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        // The network check only decides whether the location permission is requested; the broker
        // request below runs either way.
        if (NetUtil.checkNet())
            permissionReq(CITY_REQUEST_CODE, Manifest.permission.ACCESS_COARSE_LOCATION);
        else
            ToastUtil.ShowToast("网络错误");
        if (mBrokerUid > 0)
            presenter.getBrokerCities(mBrokerUid);
    }

    /**
     * Lets updateIndexer run only on the first province load.
     */
    private boolean isFirst = true;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void onRefresh() {
        fetchData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the sliding city panel so it is not left open when the screen returns.
        mChoose.getRightSlidingLayer().closeLayer(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mChoose.getRightSlidingLayer().closeLayer(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
    }

    @Override
    public void onItemClick(View view, int i) {
        // A click on an empty or missing row is ignored.
        Province p = adapter.getItemContent(i);
        if (!Judge.isEmpty(p)) {
            print("onItemClick", "" + adapter.getItemContent(i).toString());
            province = p;
            // A province without cities is returned as if it were a city, with its province ID
            // used both as the city ID and the province ID.
            if (!Judge.isEmpty(p.getCityList())) {
                mHandler.sendEmptyMessage(UPDATE_CITY);
            } else {
                CityEntity e = new CityEntity(p.getProvincename(),p.getProvinceID(),p.getEnglishname(),p.getProvinceID());
                returnResult(e);
            }
        }
    }

    private static final int UPDATE_PROVINCE = 1000;
    private static final int UPDATE_CITY = 1001;

    /**
     * The Handler is created without an explicit Looper, so it binds to the thread that constructs
     * the fragment; presenter callbacks route their list updates through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROVINCE:
                    mChoose.getRecyclerViewA().setRefreshing(false);
                    adapter.setLetterPairs(mLetterPairs);
                    adapter.setList(provinces);
                    if (isFirst) {
                        mChoose.updateIndexer();
                        isFirst = false;
                    }
                    break;
                case UPDATE_CITY:
                    if (!Judge.isEmpty(province) && !Judge.isEmpty(province.getCityList())) {
                        // The map has one key, so the pair list gets exactly one entry; for
                        // example, a province with 12 cities gives one header with its name over
                        // 12 rows.
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put(province.getProvincename(), province.getCityList().size());
                        mSubLetterPairs = new ArrayList<>(hashMap.entrySet());
                        cities.clear();
                        cities.addAll(province.getCityList());
                        // A fresh adapter is built for each province, and the listener below reads
                        // the field at click time, so it always sees the adapter most recently
                        // installed.
                        mSubAdapter = new CityAdapter();
                        mSubAdapter.setNeedTopHeader(false);
                        mSubAdapter.setLetterPairs(mSubLetterPairs);
                        mSubAdapter.setList(cities);
                        mChoose.setSubSectionAdapter(mSubAdapter);
                        mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view2, int i) {
                                City c = (City) mSubAdapter.getItemContent(i);
                                CityEntity city = null;
                                if (!Judge.isEmpty(c)) {
                                    // Takes the province ID from the province field as it stands
                                    // when the city is tapped.
                                    city = new CityEntity(c.getCityname(), c.getCityid(), c.getEnglishname(),province.getProvinceID());
                                }

                                if (!Judge.isEmpty(city)) {
                                    returnResult(city);
                                }


                            }
                        });
                    }

                    break;
            }
        }
    };


    /**
     * Returns nothing and leaves the screen open when city is empty; otherwise the caller receives
     * the CityEntity under CITY_NAME with result code 9999 instead of RESULT_OK.
     */
    private void returnResult(CityEntity city) {
        Intent intent = new Intent();
        if (!Judge.isEmpty(city)) {
            intent.putExtra(CITY_NAME, city);
            // Records the chosen city name as an analytics event before the screen closes.
            XEvent.onEvent(getContext(), "CityList_CityItem_Clicked", HashMapUtil.getHashMap("City", city.getCityName()));
            getActivity().setResult(CITY_REQUEST_CODE, intent);
            CityChangeEvent.post();
            getActivity().finish();
        }
    }


    @Override
    public void onQaSuccess(XNetEntity entity) {
        // This replaces the list reference; the adapter keeps showing the old list until the
        // UPDATE_PROVINCE message runs.
        provinces  = JSON.parseArray(entity.getData(),Province.class);
        HashMap<String, Integer> hashMap = new HashMap<>();
        // One header labels the whole province list, with the province count as its row span.
        hashMap.put("以下为所有支持提车的城市", provinces.size());
        mLetterPairs = new ArrayList<>(hashMap.entrySet());
        mHandler.sendEmptyMessage(UPDATE_PROVINCE);
    }

    @Override
    public void onQaFailure(ErrorEntity errorEntity) {
        // Stops the pull-to-refresh spinner and shows the error message from the server.
        mChoose.getRecyclerViewA().setRefreshing(false);
        ToastUtil.ShowToast(errorEntity.getMsg());
    }


    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Master item);
    }
}
