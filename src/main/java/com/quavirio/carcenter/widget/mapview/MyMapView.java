/*
 * Wraps a map view inside a LinearLayout. Every constructor inflates the layout and takes hold of
 * the map. setOverayInfo adds one marker per entry and records which entry each marker came from,
 * so a single marker click listener can show a popup or swap icons. setLocal starts a location
 * client whose listener feeds the location layer and recentres the map once, on the first fix. The
 * host must forward onResume, onPause and onDestroy, and after onDestroy later location updates
 * are ignored.
 */
package com.quavirio.carcenter.widget.mapview;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMapView extends LinearLayout {

    /**
     * Kept for inflating views, building the location client and checking permissions.
     */
    private Context mContext;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Cleared on the first fix, so only that fix animates the camera. Later fixes only move the
     * location marker.
     */
    boolean isFirstLoc = true; // 是否首次定位
    boolean isShowLocal = false; // 是否使用定位
    /**
     * Read when setLocation runs or the first fix arrives, so setMapZoom affects only calls made
     * after it.
     */
    private float mapZoom = 12.0f;
    /**
     * Collects every list passed to setOverayInfo, including entries that were skipped as markers.
     * Popup titles are looked up here by exact coordinates.
     */
    private ArrayList<MapViewOverayInfo> mData = new ArrayList<>();

    public MyMapView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
    private PermissionUtils.CheckPermissionCall mCall;
    private OnTabClick mListener;

    public void setListener(OnTabClick listener) {
        mListener = listener;
    }

    /**
     * 设置当前视图比例尺
     */
    public void setMapZoom(float zoom) {
        mapZoom = zoom;
    }

    /**
     * isShowLocal is only stored here. The location layer and client start on every call, whatever
     * b is, and onDestroy stops a started client.
     */
    public void setLocal(boolean b) {
        isShowLocal = b;
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setScanSpan(1000); //设置定位间隔
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Jumps without animation to the given point at the current mapZoom. For example,
     * setMapZoom(15) followed by setLocation(lat, lng) centres the map there at zoom 15.
     */
    public void setLocation(double lat, double lng) {
        /**
         * 设置地图中心点和级别
         */
        LatLng cenpt = new LatLng(lat, lng);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(mapZoom)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }

    /**
     * All three constructors call this, so mMapView and mBaiduMap are set before any public method
     * runs. The inflated layout must contain bmapView for initDate to find it.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.view_mymap, null);
        addView(view);
        initDate();
    }

    /**
     * Builds the list of the four permissions that are not yet granted and hands it to the
     * callback; the list is empty when all are granted. With a null callback nothing is checked.
     * The caller decides whether to request.
     */
    public void checkPermission(PermissionUtils.CheckPermissionCall call) {
        mCall = call;
        if (mCall != null) {
            ArrayList<String> list = new ArrayList<>();
            if (!PermissionUtils.checkPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!PermissionUtils.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!PermissionUtils.checkPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            mCall.Call(list);
        }
    }

    public void initDate() {
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 设置地图类型
        mBaiduMap.setMapType(1);
    }

    /**
     * Small icon of the marker that is currently enlarged, used to restore it when another marker
     * is selected.
     */
    private int resId;
    /**
     * The marker that is currently enlarged, or null before the first non-isOne click.
     */
    private Marker mMarker;
    /**
     * Maps each added marker to its entry. A marker that is not in this map makes the click
     * handler return false.
     */
    private HashMap<Marker, MapViewOverayInfo> mMarkerInfos = new HashMap<>();

    /**
     * A null list adds nothing. A non-null list is appended to mData before its markers are built.
     */
    public void setOverayInfo(ArrayList<MapViewOverayInfo> infos) {
        if (infos != null) {
            mData.addAll(infos);
        }
        if (infos != null && (infos == null || infos.size() > 0)) {
            for (final MapViewOverayInfo info : infos) {
                // Null entries and those with a negative coordinate are skipped. Exactly zero
                // passes.
                if (info == null || info.lng < 0 || info.lat < 0) {
                    continue;
                }
                LatLng llA = new LatLng(info.lat, info.lng);
                MarkerOptions ooA = new MarkerOptions().position(llA).icon(BitmapDescriptorFactory.fromResource(info.img))
                        .zIndex(9).draggable(true);
                // addOverlay returns the base overlay type; the cast holds because the options are
                // MarkerOptions.
                final Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
                mMarkerInfos.put(marker, info);
                // Set again on every iteration and replaces the previous listener. Each copy reads
                // from mMarkerInfos, so they all behave alike.
                mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(final Marker marker) {
                        // The entry is looked up from the clicked marker, not from the loop
                        // variable.
                        final MapViewOverayInfo info = mMarkerInfos.get(marker);
                        if (info == null) {
                            return false;
                        }
                        // Tapping the popup runs the entry's callback with the marker position, if
                        // a callback is set, and then hides the popup.
                        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                            public void onInfoWindowClick() {
                                if (info.click != null) {
                                    info.click.onClick(marker.getPosition().latitude, marker.getPosition().longitude);
                                }
                                mBaiduMap.hideInfoWindow();
                            }
                        };
                        LatLng ll = marker.getPosition();
                        // 弹出窗口
                        View mView;
                        // isOne picks both the popup layout and the behaviour. isOne shows the
                        // address in a popup and logs an analytics event. Otherwise the title text
                        // is set, the tab listener is told and the icons are swapped, but no info
                        // window is shown.
                        if (info.isOne) {
                            mView = LayoutInflater.from(getContext()).inflate(R.layout.pop_sellermap_nvi, null);
                        } else {
                            mView = LayoutInflater.from(getContext()).inflate(R.layout.pop_sellermap, null);
                        }
                        TextView tv = (TextView) mView.findViewById(R.id.name);
                        String name = "";
                        if (info.isOne) {
                            name = info.address;
                            tv.setText(name);
                            // viewVerticalOffset is passed as the popup's vertical offset from the
                            // marker's position.
                            InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mView), ll, info.viewVerticalOffset, listener);
                            mBaiduMap.showInfoWindow(mInfoWindow);  //显示InfoWindow
                            MobclickAgent.onEvent(getContext(), "DealerPage_MapPage_LocationDot_Clicked");
                        } else {
                            // The title comes from the last mData entry whose coordinates exactly
                            // equal the marker's. For example, modelId 1 with name "A" gives
                            // "[4S]A", and any other modelId gives the bare name. With no match
                            // the title stays "".
                            for (MapViewOverayInfo mvoi : mData) {
                                if (mvoi.lat == marker.getPosition().latitude && mvoi.lng == marker.getPosition().longitude) {
                                    if (mvoi.modelId == 1) {
                                        name = "[4S]" + mvoi.name;
                                    } else if (mvoi.modelId == 2) {
                                        name = "[特许]" + mvoi.name;
                                    } else if (mvoi.modelId == 3) {
                                        name = "[综合]" + mvoi.name;
                                    } else {
                                        name = mvoi.name;
                                    }
                                }
                            }
                            tv.setText(name);
                            // Passes when either coordinate of the clicked marker equals the
                            // entry's.
                            if (info.lat == marker.getPosition().latitude || info.lng == marker.getPosition().longitude) {
                                if (mListener != null) {
                                    mListener.onTabClick(info);
                                }
                                // Restores the previous marker's small icon only if it sits at a
                                // different position, so clicking the selected marker again keeps
                                // it enlarged.
                                if (mMarker != null &&
                                        (mMarker.getPosition().longitude != marker.getPosition().longitude
                                                || mMarker.getPosition().latitude != marker.getPosition().latitude)) {
                                    mMarker.setIcon(BitmapDescriptorFactory.fromResource(resId));
                                }
                                // Enlarges the clicked marker and records it and its small icon
                                // for the next selection.
                                marker.setIcon(BitmapDescriptorFactory.fromResource(info.imgBig));
                                mMarker = marker;
                                resId = info.img;
                            }
                        }
                        // Returning true tells the map the click was handled.
                        return true;
                    }
                });

            }
        }
    }

    /**
     * Removes every overlay from the map. mMarkerInfos, mData and mMarker keep their contents, and
     * the view argument is not read.
     */
    public void clearOverlay(View view) {
        mBaiduMap.clear();
    }

    /**
     * Stops the location client if one exists and turns off the location layer. It then destroys
     * the map view and nulls it, so pause, resume, later location fixes and a second onDestroy do
     * nothing.
     */
    public void onDestroy() {
        if (mMapView != null) {
            if (isShowLocal || mLocClient != null) {
                // 退出时销毁定位
                if (mLocClient != null) {
                    mLocClient.stop();
                }
                // 关闭定位图层
                if (mBaiduMap != null) {
                    mBaiduMap.setMyLocationEnabled(false);
                }
            }
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    /**
     * onPause and onResume pass through to the map view until onDestroy has nulled it.
     */
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * 点击地图图标监听器
     */
    public interface OnTabClick {
        void onTabClick(MapViewOverayInfo info);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {
        /**
         * Runs for each fix, about once a second given the scan span set in setLocal. It updates
         * the location layer with the fix's accuracy radius, and only the first fix animates the
         * camera to it at mapZoom.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 方向信息，顺时针0-360
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(mapZoom);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        /**
         * Left empty, so POI results are ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
