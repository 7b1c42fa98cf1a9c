/*
 * Lets the user pick a city or province and hands the choice back to the calling activity as a
 * result. The presenter delivers the full city list to onCitiesFound. That method refills shared
 * lists and posts a message, and mHandler then pushes those lists into the province adapter.
 * Picking a province that has cities posts UPDATE_CITY, which builds a fresh city sub-adapter.
 * Every way out goes through returnResult: province rows without cities, header buttons, city
 * rows, the action-bar back button and the back key. Separately, fetchData asks for coarse
 * location when online; a location fix with a city name triggers a lookup whose result is shown as
 * the located city via UPDATE_LOC.
 */
package com.quavirio.carcenter.view.selectcity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.bean.car.Master;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.presenter.CityPresenter;
import com.quavirio.carcenter.presenter.LocationPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.selectcity.adapter.CityAdapter;
import com.quavirio.carcenter.view.selectcity.adapter.ProvinceAdapter;
import com.quavirio.carcenter.widget.CityChangeEvent;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XChooseRecyclerView;
import com.quavirio.carcenter.widget.XRecyclerView;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.carcenter.widget.mapview.MapUtils;
import com.quavirio.xframe.common.MainInter;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import in.srain.cube.views.ptr.header.MaterialHeader;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityFragment extends XBaseFragment<CityPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        UltimateRecyclerView.OnLoadMoreListener, XSectionHeaderAdapter.OnItemClickListener,
        ProvinceAdapter.OnHeadButtonClickListener, CityPresenter.onCityListener, MapUtils.MapListener,
        LocationPresenter.LocationP, View.OnKeyListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Message codes handled only by mHandler, so adapter updates run on the handler's thread
     * rather than in the callback that produced the data.
     */
    private static final int UPDATE_PROVINCE = 1000;
    private static final int UPDATE_CITY = 1001;
    private static final int UPDATE_LOC = 1002;
    /**
     * Extra key under which returnResult stores the chosen CityEntity in the result Intent.
     */
    public static final String CITY_NAME = "city_name";
    /**
     * Used three ways: as the request code when opening the container activity, as the result code
     * passed to setResult, and as the permission request code linking the loc and fail
     * annotations.
     */
    public final static int CITY_REQUEST_CODE = 9999;
    private CityAdapter mSubAdapter;
    private ProvinceAdapter adapter;
    private int mColumnCount = 1;
    private MainInter mListener;
    public String locCityName;
    private List<City> cities;
    /**
     * Each entry pairs a section header with its item count, as UPDATE_CITY builds them for the
     * city list.
     */
    private List<Map.Entry<String, Integer>> mLetterPairs;
    private List<Map.Entry<String, Integer>> mSubLetterPairs;
    private List<Province> provinces;
    private Province province;
    private XChooseRecyclerView mChoose;
    /**
     * Shortcut provinces for the header buttons; OnClick reads positions 0 to 3 from this list and
     * returns each one's first city.
     */
    private List<Province> dccities;
    /**
     * Makes sure updateIndexer runs only on the first province load; later refreshes reuse the
     * existing indexer.
     */
    private boolean isFirst = true;
    private LocationPresenter locationPresenter;
    public CityEntity locCity;
    private LocationID mLid;
    public static final String SHOW_NONE_CHOOSE = "show_none_choose";
    /**
     * Read from the SHOW_NONE_CHOOSE argument and passed to the province adapter; the "none"
     * choice is header position 5 in OnClick.
     */
    private boolean isShowNone = false;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SelectCityFragment() {
    }

    /**
     * Opens the picker in a container activity with the flag 0, so the "none" option stays hidden.
     */
    public static void openforResult(ActivityHelper helper) {
        Bundle bd = new Bundle();
        bd.putInt(SHOW_NONE_CHOOSE, 0);
        XFragmentContainerActivity.openForResult(helper, SelectCityFragment.class.getName(), bd, CITY_REQUEST_CODE, 0);
    }

    /**
     * Same as openforResult but passes 1, so the adapter shows the "none" option that returns city
     * id -1.
     */
    public static void openforResultForAsk(ActivityHelper helper) {
        Bundle bd = new Bundle();
        bd.putInt(SHOW_NONE_CHOOSE, 1);
        XFragmentContainerActivity.openForResult(helper, SelectCityFragment.class.getName(), bd, CITY_REQUEST_CODE, 0);
    }

    public static SelectCityFragment newInstance(boolean isShowNone) {
        SelectCityFragment fragment = new SelectCityFragment();
        Bundle args = new Bundle();
        // Stored as an int rather than a boolean because onPre reads it with getInt and treats any
        // nonzero value as true.
        args.putInt(SHOW_NONE_CHOOSE, isShowNone ? 1 : 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CityPresenter getPresenter() {
        return new CityPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    MaterialHeader materialHeader;

    StoreHouseHeader storeHouseHeader;

    private XActionBar mActionBar;

    @Override
    public void onPre() {
        locationPresenter = new LocationPresenter(this);
        // With no arguments, isShowNone keeps its default of false.
        if (!Judge.isEmpty(getArguments())) {
            int isShow = getArguments().getInt(SHOW_NONE_CHOOSE, 0);
            isShowNone = isShow != 0;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_tabone_item_list;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        // These lists are shared by reference with the adapters. onCitiesFound refills them in
        // place with clear and addAll, so the adapters see the new contents without being given
        // new lists.
        mLetterPairs = new ArrayList<>();
        mSubLetterPairs = new ArrayList<>();
        mActionBar = (XActionBar) view.findViewById(R.id.actionBar);
        mActionBar.setTitle(getActivity().getString(R.string.city_choose));
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getCity() yields null, returnResult does nothing and the activity stays
                // open.
                returnResult(getCity());
            }
        });
        mChoose = (XChooseRecyclerView) findViewById(R.id.list);
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        dccities = new ArrayList<>();
        adapter = new ProvinceAdapter();
        adapter.setOnHeadButtonClickListener(this);
        adapter.setLetterPairs(mLetterPairs);
        adapter.setList(provinces);
        adapter.setShowNone(isShowNone);
        mChoose.setOnItemClickListener(this);

        mSubAdapter = new CityAdapter();
        mSubAdapter.setNeedTopHeader(false);
        mSubAdapter.setLetterPairs(mSubLetterPairs);
        mSubAdapter.setList(cities);
        // This placeholder listener finishes without setting a result. UPDATE_CITY replaces the
        // whole sub-adapter, and its listener, once a province is picked.
        mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                getActivity().finish();
            }
        });
        mChoose.getRecyclerViewA().addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3, R.dimen.divider_margin_left, R.dimen.common_0dp));
        mChoose.getRecyclerViewB().addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), false, R.color.color_f3f3f3, R.dimen.divider_margin_left, R.dimen.common_0dp));
        mChoose.setSectionAdapter(adapter);
        mChoose.setSubSectionAdapter(mSubAdapter);
        mChoose.getRecyclerViewA().setPullToRefresh(new XRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads only the city list; it does not ask for a new location.
                presenter.getFullCityList();
            }
        });

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        // Location permission is requested only when the network is up, but the city list is
        // requested either way.
        if (NetUtil.checkNet()) {
            permissionReq(CITY_REQUEST_CODE, Manifest.permission.ACCESS_COARSE_LOCATION);
        } else {
            ToastUtil.ShowToast("网络错误");
        }
        presenter.getFullCityList();
    }

    /**
     * PermissionGen calls this when CITY_REQUEST_CODE is granted. It starts a location lookup with
     * this fragment as the MapListener, so the fix arrives in Listener.
     */
    @PermissionGen.PermissionSuccess(requestCode = CITY_REQUEST_CODE)
    public void loc() {
        MapUtils.getLocalInfo(getContext(), this);
    }

    @PermissionGen.PermissionFail(requestCode = CITY_REQUEST_CODE)
    public void fail() {
        ToastUtil.ShowToast("位置授权失败！");
    }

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
        // Closes the right sliding layer holding the city sub-list, so it is closed when the
        // screen comes back; onStop does the same.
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
        // A province whose city list is empty is returned directly, with its province ID used as
        // both city id and province id. A province with cities is stored in the province field and
        // opened as a sub-list through UPDATE_CITY.
        Province p = adapter.getItemContent(i);
        if (!Judge.isEmpty(p)) {
            print("onItemClick", "" + adapter.getItemContent(i).toString());
            province = p;
            if (!Judge.isEmpty(p.getCityList())) {
                mHandler.sendEmptyMessage(UPDATE_CITY);
            } else {
                CityEntity e = new CityEntity(p.getProvincename(), p.getProvinceID(), p.getEnglishname(), p.getProvinceID());
                returnResult(e);
            }
        }
    }

    /**
     * Header buttons: positions 0 to 3 return the first city of the matching dccities entry, 4
     * returns the located city once it is resolved, and 5 returns an entity with city id -1. Any
     * other position is ignored. Positions 0 to 3 need dccities to hold that index and a non-empty
     * city list.
     */
    @Override
    public void OnClick(int postion) {
        if (postion < 4) {
            Province p = dccities.get(postion);
            if (!Judge.isEmpty(p)) {
                City city = (City) p.getCityList().get(0);
                CityEntity entity = new CityEntity(city.getCityname(), city.getCityid(), city.getEnglishname(), p.getProvinceID());
                returnResult(entity);
            }
        }
        if (postion == 4 && !Judge.isEmpty(locCity))
            returnResult(locCity);
        if (postion == 5) {
            CityEntity cityEntity = new CityEntity();
            cityEntity.setCityId(-1);
            returnResult(cityEntity);
        }
    }

    /**
     * A null city is ignored, so the screen stays open. Otherwise the method stores the extra,
     * logs the click event, sets the result, posts a CityChangeEvent and finishes the activity, in
     * that order.
     */
    private void returnResult(CityEntity city) {
        Intent intent = new Intent();
        if (!Judge.isEmpty(city)) {
            intent.putExtra(CITY_NAME, city);
            XEvent.onEvent(getContext(), "CityList_CityItem_Clicked", HashMapUtil.getHashMap("City", city.getCityName()));
            getActivity().setResult(CITY_REQUEST_CODE, intent);
            CityChangeEvent.post();
            getActivity().finish();
        }
    }


    @Override
    public void onCitiesFound(List<Province> districtCity,
                              List<Province> cities, List<Map.Entry<String, Integer>> letterPairs) {
        // The lists are refilled rather than reassigned because the adapters hold these same list
        // objects.
        mLetterPairs.clear();
        provinces.clear();
        dccities.clear();
        dccities.addAll(districtCity);
        mLetterPairs.addAll(letterPairs);
        provinces.addAll(cities);
        mHandler.sendEmptyMessage(UPDATE_PROVINCE);

    }

    /**
     * Limits location-to-ID requests to one at a time: it is cleared when a request is sent and
     * set again only by onLocationFail, so another fix can retry.
     */
    private boolean canReuqestLoc = true;

    @Override
    public void Listener(BDLocation bdLocation, LocationClient mLocClient) {
        String city = bdLocation.getCity();
        System.out.println("@city:" + city);
        // Coordinates are saved on every callback, even when the fix carries no city name.
        XEvent.getInstance().saveLoc("" + bdLocation.getLatitude(), "" + bdLocation.getLongitude());
        if (!Judge.isEmpty(city)) {
            locCityName = city;
            if (canReuqestLoc) {
                locationPresenter.getId(bdLocation.getLongitude(), bdLocation.getLatitude());
                canReuqestLoc = false;
            }
            // The client is stopped only after a fix that includes a city name; fixes without one
            // leave it running to try again.
            mLocClient.stop();
        }
    }

    @Override
    public void onLocationSuccess(LocationID lid) {
        mLid = lid;
        mHandler.sendEmptyMessage(UPDATE_LOC);
    }

    @Override
    public void onLocationFail(String errorMsg) {
        canReuqestLoc = true;
    }

    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates the
     * fragment, and all three update paths run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PROVINCE:

                    // Ends the pull-to-refresh spinner started by a refresh.
                    mChoose.getRecyclerViewA().setRefreshing(false);
                    adapter.setLetterPairs(mLetterPairs);
                    adapter.setList(provinces);
                    adapter.setDcCities(dccities);
                    if (isFirst) {
                        mChoose.updateIndexer();
                        isFirst = false;
                    }
                    break;
                case UPDATE_CITY:
                    if (!Judge.isEmpty(province) && !Judge.isEmpty(province.getCityList())) {
                        // Builds a single section headed by the province name, with the city count
                        // as its size. For example, a province with 12 cities gives the one entry
                        // (provincename, 12).
                        HashMap<String, Integer> hashMap = new HashMap<>();
                        hashMap.put(province.getProvincename(), province.getCityList().size());

                        mSubLetterPairs = new ArrayList<>(hashMap.entrySet());
                        cities.clear();
                        cities.addAll(province.getCityList());

                        // A new adapter is built on every province pick instead of refilling the
                        // old one. Its click listener reads the province field when clicked, which
                        // still holds the province that was just opened.
                        mSubAdapter = new CityAdapter();
                        mSubAdapter.setNeedTopHeader(false);
                        mSubAdapter.setLetterPairs(mSubLetterPairs);
                        mSubAdapter.setList(cities);
                        mChoose.setSubSectionAdapter(mSubAdapter);
                        mSubAdapter.setOnItemClickListener(new XSectionHeaderAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int i) {
                                City c = (City) mSubAdapter.getItemContent(i);
                                CityEntity city = null;
                                if (!Judge.isEmpty(c)) {
                                    city = new CityEntity(c.getCityname(), c.getCityid(),
                                            c.getEnglishname(), province.getProvinceID());
                                }
                                if (!Judge.isEmpty(city)) {
                                    returnResult(city);
                                }
                            }
                        });

                    }
                    break;
                case UPDATE_LOC:
                    // UPDATE_LOC is posted only from onLocationSuccess, so mLid is null here only
                    // if the lookup reported a null result. In that case the label falls back to
                    // the name from getCity().
                    if (!Judge.isEmpty(mLid)) {
                        // The located entity takes the province id from the nested province, so
                        // position 4 in OnClick returns a full city entity.
                        CityEntity entity = new CityEntity(mLid.getName(), mLid.getId(), mLid.getFirst_letter(), mLid.getProvince().getId());
                        locCity = entity;
                        adapter.setLocCity(mLid.getName());
                    } else {
                        CityEntity entity = getCity();
                        adapter.setLocCity(entity.getCityName());
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean flag = false;
        if (i == KeyEvent.KEYCODE_BACK) {
            returnResult(getCity());
            flag = true;
        }
        return flag;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Master item);
    }
}
