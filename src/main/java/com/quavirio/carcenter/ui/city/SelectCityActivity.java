/*
 * Lets the user pick a city and returns it as an Activity result. A pull to refresh asks the
 * presenter for the provinces. When they arrive, the four municipalities matched by English name
 * go to buttons in the list header, and the other provinces fill the list, where tapping one loads
 * its cities into the side fragment. Each header update also asks for coarse location permission.
 * The first usable AMap fix triggers a single presenter lookup whose answer fills the location
 * entry. Any header choice is handed to the caller, stored through updateCity, announced with
 * CityChangeEvent and ends the screen.
 */
package com.quavirio.carcenter.ui.city;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.bean.city.LocationID;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.event.CityChangeEvent;
import com.quavirio.carcenter.presenter.SelectCityPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.BaseSelectAcitivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LocationUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.permission.XPermission;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseSelectAcitivity<SelectCityPresenter, Province> implements SelectCityPresenter.Inter, View.OnClickListener {
    public static final String CITY_NAME = "city_name";
    /**
     * Used both as the request code by the two open methods and as the result code in
     * returnResult, so callers match on this one value.
     */
    public static final int CITY_REQUEST_CODE = 9999;
    private ProvinceAdapter mAdapter;
    /**
     * Holds the municipality provinces in server order; header slot i and onClickCities(i) both
     * read entry i.
     */
    private List<Province> districtCities;//直辖市
    private View mHeader;
    private CityFragment mFragment;

    private boolean mShowNone = false;

    /**
     * Slots 0 to 3 are bound to xtv1 to xtv4 in initHeader, and must be set before any province
     * list arrives, since updateHeader writes to them.
     */
    public TextView[] tvDcCities = new TextView[4];
    private List<String> dcNames;
    /**
     * Stays null until onLocationSuccess runs, and while it is null a tap on the location entry
     * returns nothing.
     */
    public CityEntity locCity;

    public TextView loc;
    public TextView xtv_none;

    public static void openforResult(ActivityHelper helper) {
        Intent intent = new Intent(helper.getContext(), SelectCityActivity.class);
        // Value 0 hides the no-limit entry; openforResultForAsk passes 1 to show it.
        intent.putExtra("ShowNone", 0);
        helper.startActivityForResult(intent, CITY_REQUEST_CODE);
    }
    public static void openforResultForAsk(ActivityHelper helper) {
        Intent intent = new Intent(helper.getContext(), SelectCityActivity.class);
        intent.putExtra("ShowNone", 1);
        helper.startActivityForResult(intent, CITY_REQUEST_CODE);
    }

    @Override
    protected void onPre() {
        super.onPre();

        dcNames = new ArrayList<>();
        districtCities = new ArrayList<>();

        dcNames.add("beijing");
        dcNames.add("shanghai");
        dcNames.add("chongqing");
        dcNames.add("tianjin");
        // Only an exact 1 turns the option on; a missing extra reads as 0 and keeps it hidden.
        mShowNone = getIntent().getIntExtra("ShowNone", 0) == 1;//有不限的选项
    }

    @Override
    public SelectCityPresenter getPresenter() {
        return new SelectCityPresenter(this);
    }

    @Override
    public XRecyclerViewAdapter getAdapter() {
        mAdapter = new ProvinceAdapter(mRv, mData);
        return mAdapter;
    }

    @Override
    public void onPullToRefresh() {
        presenter.getProvincesList();
    }

    @Override
    public void onItemClickOpen(Province mProvince) {
        mFragment.load(mProvince);
    }

    @Override
    public BaseFragment getFragment() {
        mFragment = CityFragment.newInstance();
        return mFragment;
    }

    @Override
    public boolean isItemClickFinish() {
        return false;
    }

    @Override
    public String getActionBarTitle() {
        return "选择城市";
    }

    @Override
    public void initHeader() {
        // The header is inflated against mRv and added through mAdapter, so getAdapter must
        // already have run.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.layout_province_head, mRv, false);
        mAdapter.addHeaderView(mHeader);
        tvDcCities[0] = mHeader.findViewById(R.id.xtv1);
        tvDcCities[1] = mHeader.findViewById(R.id.xtv2);
        tvDcCities[2] = mHeader.findViewById(R.id.xtv3);
        tvDcCities[3] = mHeader.findViewById(R.id.xtv4);
        loc = mHeader.findViewById(R.id.locCity);
        xtv_none = mHeader.findViewById(R.id.tv_none);//不限
    }

    @Override
    public void onProvinceListSuccess(List<Province> provinces) {
        // Refresh is stopped first so the spinner ends even if the list is empty.
        mRefreshView.stopRefresh(true);
        mData.clear();
        districtCities.clear();
        for (Province p : provinces) {
            // Matching uses the English name, so a province is treated as a municipality only when
            // it equals one of the four names in dcNames exactly.
            if (dcNames.contains(p.getEnglishname())) {
                districtCities.add(p);
            }
        }
        // The header is filled before removeAll, while districtCities still holds the matches;
        // updateHeader also starts a new location request on every successful load.
        updateHeader();
        // Removes the same objects collected above from the list the presenter passed in, so mData
        // ends up with only the non-municipality provinces.
        provinces.removeAll(districtCities);
        mData.addAll(provinces);
        mAdapter.notifyDataSetChanged();
        // Runs after mData holds the final list.
        generateKeyLetters();
    }

    @Override
    public void onLocationSuccess(LocationID mLid) {
        // With a result, the entity takes the located city's name, id and first letter plus its
        // province id.
        if (!Judge.isEmpty(mLid)) {
            CityEntity lc = new CityEntity( //当前定位城市
                    mLid.getName(), mLid.getId(),
                    mLid.getFirst_letter(), mLid.getProvince().getId());
            locCity = lc;
            loc.setText(locCity.getCityName());
            loc.setOnClickListener(this);
        } else { //定位失败
            // When lookup gives nothing, the entry falls back to the city from getCity(), so the
            // location entry is clickable in both branches.
            locCity = getCity() ; //默认当前城市
            loc.setText(locCity.getCityName());
            loc.setOnClickListener(this);
        }
    }

    @Override
    public void onProvinceListFailure(String msg) {
        mRefreshView.stopRefresh(true);
    }

    private void updateHeader() {
        if (!Judge.isEmpty(districtCities)) {
            // Buttons get text and listeners only when at least four municipalities came back;
            // with fewer, the header keeps its layout text and its taps do nothing.
            if (districtCities.size() >= 4) {
                for (int i = 0; i < districtCities.size(); i++) {
                    tvDcCities[i].setText(districtCities.get(i).getProvincename());
                    tvDcCities[i].setOnClickListener(this);
                }
            }

            }

        xtv_none.setVisibility(mShowNone ? View.VISIBLE : View.GONE);
        xtv_none.setOnClickListener(this);
        updateLoc();
    }

    private AMapLocationClient mClient;
    /**
     * Set to false after the first lookup, so later fixes or header refreshes never query the
     * presenter again during this Activity's life.
     */
    private boolean canReuqestLoc = true;
    private void updateLoc() {

        XPermission.requestPermissions(getContext(), 100
                , new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}
                , new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // Any client from an earlier header update is stopped and destroyed before
                        // a new one replaces it, so only one client reports at a time.
                        if (null != mClient) {
                            mClient.stopLocation();
                            mClient.onDestroy();
                        }
                        mClient = LocationUtil.getLocation(new LocationUtil.LocationListener() {
                            @Override
                            public void onLocation(AMapLocation location) {
                                if (null != location) {
                                    //解析定位结果
                                    if (location.getErrorCode() == 0) {
                                        String city = location.getCity();
                                        System.out.println("@city:" + city);
                                        //埋点
                                        XEvent.getInstance().saveLoc("" + location.getLatitude(), "" + location.getLongitude());
                                        if (!Judge.isEmpty(city) && canReuqestLoc) {
                                            // Note the order: longitude is passed before latitude.
                                            presenter.getCityInfoByLatLng(location.getLongitude(), location.getLatitude());
                                            canReuqestLoc = false;
                                        }
                                        // Stops after the first successful fix; on an error code
                                        // the client keeps running and this callback may fire
                                        // again.
                                        mClient.stopLocation();
                                    } else {
                                        //显示错误信息ErrCode是错误码，errInfo是错误信息
                                        Log.e("AmapError", "location Error, ErrCode:"
                                                + location.getErrorCode() + ", errInfo:"
                                                + location.getErrorInfo());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if permission was granted at least once.
        if (null != mClient) {
            mClient.stopLocation();
            mClient.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each header view to an index for onClickCities: 0 to 3 for the municipality
        // buttons, 4 for the location entry and 5 for the no-limit entry.
        switch (v.getId()) {
            case R.id.xtv1:
                onClickCities(0);
                break;
            case R.id.xtv2:
                onClickCities(1);
                break;
            case R.id.xtv3:
                onClickCities(2);
                break;
            case R.id.xtv4:
                onClickCities(3);
                break;
            case R.id.locCity:
                onClickCities(4);
                break;
            case R.id.tv_none:
                onClickCities(5);
                break;
        }
    }

    private void onClickCities(int index) {

        if (index < 4) {
            // Index i is the same position used to label tvDcCities[i] in updateHeader.
            Province p = districtCities.get(index);
            if (!Judge.isEmpty(p)) {
                // A municipality returns its first city, paired with the province's id.
                City city = p.getCityList().get(0);
                CityEntity temp = new CityEntity(
                        city.getCityname(),
                        city.getCityid(),
                        city.getEnglishname(),
                        p.getProvinceID()
                );
                returnResult(temp);
            }
        }
        if (index == 4 && !Judge.isEmpty(locCity)) {
            returnResult(locCity);
        }
        if (index == 5) {
            // An otherwise empty entity with city id -1 is the result for the no-limit choice.
            CityEntity nullCity = new CityEntity();
            nullCity.setCityId(-1);
            returnResult(nullCity);
        }
    }

    private void returnResult(CityEntity city) {
        Intent intent = new Intent();
        // If Judge.isEmpty reports the entity empty, nothing is set and the screen stays open.
        if (!Judge.isEmpty(city)) {
            intent.putExtra(CITY_NAME, city);
            XEvent.onEvent(getContext(), "CityList_CityItem_Clicked", HashMapUtil.getHashMapStr("City", city.getCityName()));
            // The entity is placed under CITY_NAME before setResult, and finish comes last, after
            // the city is stored and the change event posted.
            setResult(CITY_REQUEST_CODE, intent);
            updateCity(city);
            CityChangeEvent.post();
            finish();
        }
    }
}
