/*
 * Shows a car series' photo album as tabbed picture pages that can be filtered by car model or by
 * exterior color. fetchData starts two requests: one presenter loads the color list and the other
 * loads picture categories. Their callbacks store the results in fields and post messages to
 * mHandler, which builds the tabs, requests the first page and refreshes the action bar. Tab
 * switches, model picks returned from CarAlbumCarTypeFragment, color picks and loading more
 * pictures all reset or advance paging state and then go through load(). The shared fields
 * mCurrentTab, pageNum, isClean, isByCar, mCarId, mYear and mWg decide what each request asks for.
 */
package com.quavirio.carcenter.view.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.bean.car.CarPicType;
import com.quavirio.carcenter.model.jsonentity.AlbumCarTypeEntity;
import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.carcenter.presenter.CarPicPresenter;
import com.quavirio.carcenter.presenter.SerialPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.widget.ColorChoosePopWindow;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.xframe.view.picturebrows.PictureBrowsAdapter;
import com.quavirio.xframe.view.picturebrows.PictureBrowsBean;
import com.quavirio.xframe.view.picturebrows.PictureBrowsFragmentItem;
import com.quavirio.xframe.view.picturebrows.PictureBrowsView;

import java.util.ArrayList;
import java.util.List;

public class CarAlbumFragment extends XBaseFragment<CarPicPresenter> implements CarPicPresenter.CarPicPageInter,
        BaseUltimateViewAdapter.OnItemChildClickListener,
        SerialPresenter.SerialColorInter,
        ColorChoosePopWindow.onColorClickListener, PictureBrowsView.setDataListItemCall, PictureBrowsFragmentItem.RefreshCall,
        PictureBrowsFragmentItem.RecyclerViewCall {
    /**
     * Message codes handled by mHandler, for a delivered picture page, a delivered color list and
     * delivered tab categories.
     */
    private static final int UPDATE_PICS = 1000;
    private static final int UPDATE_COLORS = 1001;
    private static final int UPDATE_TABS = 1002;
    private String mTitle;

    public static final String ARG_TITLE = "arg_title";
    private XActionBar mXab;
    public static final String ARG_SERIALID = "arg_serialid";
    public static final String ARG_URLSPELL = "arg_urlspell";
    private ArrayList<PictureBrowsBean> mList;
    private ArrayList<CarDetails> mPics;
    /**
     * Passed to setData with each delivered page; every reset sets it to true and setUpRefresh
     * sets it to false.
     */
    private boolean isClean = true;
    /**
     * Chooses the query load() sends: true filters by model id mCarId (0 when no model is picked),
     * false filters by color year mYear and color id mWg.
     */
    private boolean isByCar = true;
    /**
     * Stays false until UPDATE_TABS has built the tabs, so load() never indexes mCarPicTypes
     * before categories have arrived.
     */
    private boolean isControl = false;
    private boolean showCarColorBt = false;
    private int mSerialId;

    private int mCurrentTab = 0;
    private int mColor;

    /**
     * Next page to request; it starts at 1, is reset to 1 on every tab or filter change and is
     * incremented after each delivered page.
     */
    private int pageNum = 1;

    private PictureBrowsView mPbv;
    private List<CarColorJsonEntity> mColorList;
    private SerialPresenter serialPresenter;
    private ColorChoosePopWindow popWindow;
    private int mWg;
    private int mYear;
    private int mCarId;
    private List<CarPicType> mCarPicTypes;

    /**
     * Starts the album inside XFragmentContainerActivity, passing the title and serial id as the
     * arguments that onPre reads.
     */
    public static void open(ActivityHelper helper, String title, int serialId) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_SERIALID, serialId);
        XFragmentContainerActivity.open(helper, CarAlbumFragment.class.getName(), bundle, 1);
    }

    /**
     * Builds the fragment with the same arguments as open, for hosting it directly.
     */
    public static CarAlbumFragment getInstance(String title, int serialId) {
        Bundle bundle = new Bundle();
        CarAlbumFragment fragment = new CarAlbumFragment();
        bundle.putString(ARG_TITLE, title);
        bundle.putInt(ARG_SERIALID, serialId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment;
     * presenter callbacks post here so view updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_PICS:
                    if (mPics != null) {
                        mPbv.setData(mCurrentTab, mPics, isClean);
                        // After page 1 is shown pageNum becomes 2, so the next setUpRefresh asks
                        // for page 2.
                        pageNum++;
                    }
                    break;
                case UPDATE_COLORS:
                    // Colors have arrived, so the button becomes clickable; rerunning
                    // initActionBar shows the color button only when the list is non-empty.
                    mXab.getmRightTwo().setClickable(true);
                    popWindow.setColorEntities(mColorList);
                    initActionBar();
                    break;
                case UPDATE_TABS:
                    if (!Judge.isEmpty(mList)) {
                        // Tabs now exist, which unlocks load(); the first page is requested
                        // directly by model with car id 0, whatever isByCar holds.
                        isControl = true;
                        mPbv.setData(getActivity(), mList, getFragmentManager(), CarAlbumFragment.this, CarAlbumFragment.this, CarAlbumFragment.this);
                        // Relies on mCarPicTypes having an entry at mCurrentTab, in the same order
                        // as mList.
                        CarPicType carPicType = mCarPicTypes.get(mCurrentTab);
                        presenter.getPicByCar(mSerialId, carPicType.getId(), carPicType.getType(), pageNum, 0);
                    }
                    break;
            }
        }
    };

    @Override
    public CarPicPresenter getPresenter() {
        return new CarPicPresenter(this);
    }

    @Override
    public void onPre() {
        // With no arguments the title stays null and the serial id stays 0, and fetchData then
        // skips the color lookup.
        if (!Judge.isEmpty(getArguments())) {
            mTitle = getArguments().getString(ARG_TITLE);
            mSerialId = getArguments().getInt(ARG_SERIALID);
        }
        // Created here so the callbacks and the handler always find non-null lists.
        mPics = new ArrayList<>();
        mList = new ArrayList<>();
        serialPresenter = new SerialPresenter(this);
        mColorList = new ArrayList<>();
        mCarPicTypes = new ArrayList<>();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_car_album;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mXab = (XActionBar) findViewById(R.id.xab);
        mPbv = (PictureBrowsView) findViewById(R.id.pbv);
        initActionBar();
        initPopWindow();
    }

    private void initActionBar() {
        mXab.setTitle(mTitle);
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // showCarColorBt is set in onCarPicTypeSuccess; the model button opens the model picker
        // with request code 300, which onActivityResult matches.
        if (showCarColorBt) {
            mXab.getmRightTwo().setVisibility(View.VISIBLE);
            mXab.setRightTwo("车款", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CarAlbumCarTypeFragment.openforCarType(CarAlbumFragment.this, mSerialId, 300);
                    XEvent.onEvent(getContext(), "SubBrandPage_ImageList_ModelFilter_Clicked");
                }
            });
        } else {
            mXab.getmRightTwo().setVisibility(View.GONE);
        }
        // The color button appears only after a non-empty color list has been delivered.
        if (!Judge.isEmpty(mColorList)) {
            mXab.getmRightOne().setVisibility(View.VISIBLE);
            mXab.setRightOne("颜色", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(mXab);
                        XEvent.onEvent(getContext(), "SubBrandPage_ImageList_ColorFilter_Clicked");
                    } else {
                        popWindow.dismiss();
                    }
                }
            });
        } else {
            mXab.getmRightOne().setVisibility(View.GONE);
        }
    }

    private void initPopWindow() {
        popWindow = new ColorChoosePopWindow(getActivity());
        popWindow.setOnColorClickListener(this);
    }

    @Override
    public void bindListener() {
        mPbv.setTabClickListenter(this);
    }

    @Override
    public void fetchData() {
        // Colors are fetched only for a positive serial id; categories are requested in every
        // case.
        if (mSerialId > 0) {
            serialPresenter.getSerialCarColor(mSerialId);
        }
        presenter.getCarPicTypes(mSerialId);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A model pick switches back to model filtering and drops any color filter; a null result
        // clears the model filter by setting mCarId to 0.
        if (requestCode == 300) {
            isByCar = true;
            if (!Judge.isEmpty(data)) {
                // Expects the "data" extra to hold a CarStylesBean.
                AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean carType = (AlbumCarTypeEntity.CarStyleKeyAppsBean.CarStylesBean) data.getSerializableExtra("data");
                mCarId = carType.getId();
            } else {
                mCarId = 0;
            }
            pageNum = 1;
            isClean = true;
            load();
        }
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        PictureBrowsAdapter ad = (PictureBrowsAdapter) adapter;
        // Copies the adapter's pictures so the detail screen gets its own list, together with the
        // tapped position and the current tab's name.
        ArrayList<CarDetails> detailses = new ArrayList<>(ad.getData());
        PictureBrowsDetailActivity.lauch(getActivity(), detailses, position, mCarPicTypes.get(mCurrentTab).getName(), mCurrentTab);
        XEvent.onEvent(getContext(), "AlbumPage_Item_Clicked");
    }

    @Override
    public void onColorSuccess(List<CarColorJsonEntity> colors) {
        mColorList = colors;
        mHandler.sendEmptyMessage(UPDATE_COLORS);
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("4", "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The color popup is dismissed if it is still showing when the fragment is destroyed.
        if (popWindow.isShowing()) {
            popWindow.dismiss();
            popWindow = null;
        }
        if (mHandler != null) {
            // Passing null removes every queued message, so no UPDATE_* runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCarPicPageSuccess(ArrayList<CarDetails> list) {
        // mPics holds only the latest page; isClean in the handler decides how the view uses it.
        mPics.clear();
        mPics.addAll(list);
        mHandler.sendEmptyMessage(UPDATE_PICS);
    }

    @Override
    public void onCarPicTypeSuccess(ArrayList<PictureBrowsBean> list, List<CarPicType> carPicTypes) {
        print("@onCarPicTypeSuccess:", "" + list.size());
        mList = list;
        mCarPicTypes = carPicTypes;
        // The segment event is sent with a fixed value for the first tab shown.
        if (!Judge.isEmpty(list)) {
            mHandler.sendEmptyMessage(UPDATE_TABS);
            XEvent.onEvent(getContext(), "SubBrandPage_ImageList_Segment_Viewed", HashMapUtil.getHashMap("Segment", "外观"));
        }


        if (!Judge.isEmpty(carPicTypes)) {
            // The model button is shown only when the first category's type is 1.
            if (carPicTypes.get(0).getType() == 1) {
                showCarColorBt = true;
            } else {
                showCarColorBt = false;
            }
        } else {
            showCarColorBt = false;
        }
        // Refreshes the action bar here directly, without going through the handler.
        initActionBar();
    }

    @Override
    public void setDtaItem(PictureBrowsAdapter adapter, int position) {
        mCurrentTab = position;
        pageNum = 1;
        isClean = true;
        load();
        if (!Judge.isEmpty(mList.get(position).title.name)) {
            XEvent.onEvent(getContext(), "SubBrandPage_ImageList_Segment_Viewed", HashMapUtil.getHashMap("Segment", mList.get(position).title.name));
        }
    }

    @Override
    public void setDownRefresh(int page) {

    }

    /**
     * Sends no request until isControl is set; otherwise it queries the current tab with the model
     * filter or the color filter, using pageNum.
     */
    private void load() {
        if (isControl) {
            if (isByCar) {
                presenter.getPicByCar(mSerialId, mCarPicTypes.get(mCurrentTab).getId(), mCarPicTypes.get(mCurrentTab).getType(), pageNum, mCarId);
            } else {
                presenter.getPicByColor(mSerialId, mCarPicTypes.get(mCurrentTab).getId(), mCarPicTypes.get(mCurrentTab).getType(), pageNum, mYear, mWg);
            }
        }
    }

    @Override
    public void setUpRefresh(int page) {
        isClean = false;
        load();
    }

    @Override
    public void onColorClick(int year, CarColor carColor) {
        isByCar = false;
        mYear = year;
        mWg = carColor.getId();
        pageNum = 1;
        isClean = true;
        load();
    }

    @Override
    public void setRecyclerViewCall(UltimateHeadRecyclerView recyclerView, int page) {
        if (!Judge.isEmpty(recyclerView)) {
            recyclerView.setRefreshing(false);
        }
    }
}
