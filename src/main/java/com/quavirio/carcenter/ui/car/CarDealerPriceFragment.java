/*
 * Shows dealer quotes for one car model, lets the user reorder them by three tabs, and keeps a
 * favorite toggle plus entry points to enquiry, loan calculator and comparison screens. The
 * refresh listener asks the presenter for the dealer list and, when logged in, the favorite state.
 * Results come back through the presenter callbacks. toLocation stores a coordinate fix in lat and
 * lon and only then turns on and fires the auto refresh, so the first load can use that fix.
 * onDealerSuccess fills a server-order list and a distance list from the same dealers, and isRange
 * picks which one the adapter shows.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.DealerList;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.event.CarMainHideEvent;
import com.quavirio.carcenter.event.CarTypeMapEvent;
import com.quavirio.carcenter.event.ClearMarkEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.event.MapEvent;
import com.quavirio.carcenter.presenter.CarDealerPricePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.car.adapter.CarPriceFragmentItemAdapter;
import com.quavirio.carcenter.ui.car.compare.CompareListFragment;
import com.quavirio.carcenter.ui.dealer.DealerFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.dealer.LoadingActivity;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LocationUtil;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.RangeUtil;
import com.quavirio.carcenter.utils.TextViewDrawableUtil;
import com.quavirio.carcenter.widget.NoneFragment;
import com.quavirio.carcenter.widget.XViewPager;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.permission.XPermission;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * Receives the presenter's callbacks through CarDealerPricePresenter.Inter, and card and button
 * clicks from the list adapter; BaseFragment builds the presenter through getPresenter.
 */
public class CarDealerPriceFragment extends BaseFragment<CarDealerPricePresenter> implements CarDealerPricePresenter.Inter, XRecyclerViewAdapter.OnItemClickListener, XRecyclerViewAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    RefreshView mRefreshView;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.ll_collection)
    RelativeLayout mLlCollection;
    @BindView(R.id.ll_calculator)
    RelativeLayout mRlCalculator;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.iv_retry)
    ImageView mIvRetry;
    @BindView(R.id.rl_enquiry)
    RelativeLayout mRlEnquiry;
    @BindView(R.id.tv_vs_num)
    TextView mTvVsNum;
    @BindView(R.id.rl_vs)
    RelativeLayout mRlVs;
    /**
     * A single adapter shows whichever of commonList or rangeList the selected tab calls for; its
     * contents are rebuilt on every successful load.
     */
    private CarPriceFragmentItemAdapter adapter;
    private CarType carType;
    private boolean isCollect = false; //是否已经收藏
    /**
     * Copied from carType in onPre; every presenter call, analytics event and screen opened from
     * here uses this id.
     */
    private int carId;

    /**
     * Dealers in the order the server returned them; cleared and refilled on each successful load
     * together with rangeList.
     */
    private List<Dealer> commonList = new ArrayList<>();
    /**
     * The same Dealer objects as commonList, in the order RangeUtil.getSort returns after
     * distances have been set; shown only when isRange is true.
     */
    private List<Dealer> rangeList = new ArrayList<>();
    private boolean isRange = false; //是否距离排列
    /**
     * Passed to every getDealerCarList call; tab 1 sets it to 1, tabs 0 and 2 set it to 0.
     */
    private int isPrice = 0; //是否是价格排列
    /**
     * lon and lat are zero until a location arrives, and are reset to zero when the location has
     * no address; onDealerSuccess measures every dealer distance from this point.
     */
    private double lon;
    private double lat;
    /**
     * Only one client is kept: toLocation destroys the previous one before creating another, and
     * onDestroy stops and destroys the last one.
     */
    private AMapLocationClient mClient;


    /**
     * onPre reads the model back from the "carType" argument without a null check, so the fragment
     * has to be created through this method.
     */
    public static CarDealerPriceFragment newInstance(CarType carType) {
        Bundle b = new Bundle();
        b.putSerializable("carType", carType);
        CarDealerPriceFragment cm = new CarDealerPriceFragment();
        cm.setArguments(b);
        return cm;
    }

    @Override
    protected void onPre() {
        carType = (CarType) getArguments().getSerializable("carType");
        carId = carType.getCarid();
        // Set in onPre, before the view is built, so that the base class can register the
        // fragment; the @Subscribe handlers below only receive events once it is registered.
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_dealer_price;
    }

    @Override
    public CarDealerPricePresenter getPresenter() {
        return new CarDealerPricePresenter(this);
    }

    @Override
    public void initView(View view) {

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Auto refresh stays off until the first location callback turns it on, so no dealer load
        // starts before a position is known.
        mRefreshView.setAutoRefresh(false);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Sends the same request as a tab selection, using whatever isPrice the current
                // tab has set.
                presenter.getDealerCarList( getCity().getCityId(), carId, 1, isPrice, 2, 0);
                // The favorite state is only requested for a logged-in user; the answer arrives in
                // onHasCollect.
                if (LoginUtil.getInstance(getContext()).checkLogin()) {
                    presenter.checkCollection(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                }
            }
        });
        adapter = new CarPriceFragmentItemAdapter(recyclerView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        addTab(view);
        mIvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spins the retry icon once, from 0 to 360 degrees over 800 ms, as feedback while
                // toLocation asks for a new position.
                ObjectAnimator animator = ObjectAnimator.ofFloat(mIvRetry, "rotation", 0f, 360f);
                animator.setDuration(800);
                animator.start();
                toLocation();

            }
        });
        // The location bar starts hidden; only the "nearest" tab (index 2) shows it.
        mRlLocation.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        mLlCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when proceedOrLogin returns true. isCollect decides whether a delete
                // or an add request is sent, and the icon is not flipped here but in
                // onCollectSuccess.
                if (LoginUtil.getInstance(getContext()).proceedOrLogin(CarDealerPriceFragment.this, "车型参数页-收藏车款")) {
                    if (isCollect) {
                        presenter.deleteCollect(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                        XEvent.onEvent(getContext(), "ModelPage_FavButton_Clicked", HashMapUtil.getHashMapStr("Action", "取消收藏"));
                    } else {
                        XEvent.getInstance().addClickEvent("29", "", "", "cid", carId + "");
                        presenter.addCollect(1, LoginUtil.getInstance(getContext()).getToken(), carId);
                        XEvent.onEvent(getContext(), "ModelPage_FavButton_Clicked", HashMapUtil.getHashMapStr("Action", "收藏"));
                    }
                }
            }
        });
        mRlEnquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.getInstance().addClickEvent("38", "", "", "cid", carId + "");
                EnquiryFragment.open(CarDealerPriceFragment.this, carId, "ModelPage_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "ModelPage_EnquiryButton_Clicked");
            }
        });
        // The first dealer load normally comes from this call's location callback, not from the
        // refresh setup above.
        toLocation();
        // The compare badge shows how many CarType rows are stored locally; a count of zero hides
        // it.
        if (LitePal.count(CarType.class) > 0) {
            mTvVsNum.setVisibility(View.VISIBLE);
            mTvVsNum.setText(LitePal.count(CarType.class) + "");
        } else {
            mTvVsNum.setVisibility(View.GONE);

        }
        mRlCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "ModelPage_CarCalculator_Clicked");
                CalculatorFragment.open(CarDealerPriceFragment.this, carType, "");
            }
        });

        mRlVs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "ModelPage_CarComparison_Clicked");
                CompareListFragment.open(CarDealerPriceFragment.this, "");
            }
        });
    }

    /**
     * Stops and releases the location client, if one was ever created, when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mClient != null) {
            mClient.stopLocation();
            mClient.onDestroy();
        }

    }

    /**
     * Tab labels; their indexes 0, 1 and 2 are the cases handled in onTabSelect, and the pager's
     * page count comes from this list's size.
     */
    private List<String> titles = new ArrayList<>();

    private void addTab(View header) {
        SlidingTabLayout mStl = (SlidingTabLayout) header.findViewById(R.id.stl);
        XViewPager mVp = (XViewPager) header.findViewById(R.id.xvp);
        // The list is cleared first so that building the tabs again does not duplicate the labels.
        titles.clear();
        titles.add("默认排序");
        titles.add("价格最低");
        titles.add("离我最近");
        mCurrentChoose = titles.get(0);
        // With a limit of 3, all three placeholder pages stay alive, so switching tabs never
        // recreates them.
        mVp.setOffscreenPageLimit(3);
        // The pager only holds empty pages so that SlidingTabLayout has something to attach to;
        // the dealer list itself lives in the separate RecyclerView.
        mVp.setAdapter(new TabAdapter(getChildFragmentManager()));
        mStl.setViewPager(mVp);
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                mCurrentChoose = titles.get(i);
                // Each tab sets the two sort flags and then reloads from the server. Tab 0 uses
                // isPrice 0, tab 1 uses isPrice 1, and tab 2 sets isRange so that onDealerSuccess
                // shows the distance list. Any other index changes only mCurrentChoose.
                if (i == 0) {
                    isRange = false;
                    isPrice = 0;
                    mRlLocation.setVisibility(View.GONE);
                    presenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
                    XEvent.onEvent(getContext(), "ModelPage_RankFilter_Clicked", HashMapUtil.getHashMapStr("Condition", "默认排序"));
                } else if (i == 1) {
                    isRange = false;
                    isPrice = 1;
                    mRlLocation.setVisibility(View.GONE);
                    presenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
                    XEvent.onEvent(getContext(), "ModelPage_RankFilter_Clicked", HashMapUtil.getHashMapStr("Condition", "价格最低"));
                } else if (i == 2) {
                    isRange = true;
                    isPrice = 0;
                    mRlLocation.setVisibility(View.VISIBLE);
                    presenter.getDealerCarList(getCity().getCityId(), carId, 1, isPrice, 2, 0);
                    XEvent.onEvent(getContext(), "ModelPage_RankFilter_Clicked", HashMapUtil.getHashMapStr("Condition", "距离最近"));
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

    }

    /**
     * Running total of vertical scroll in pixels since the scroll listener was added; it grows
     * when scrolling down and shrinks when scrolling up.
     */
    private int mDy = 0;

    private class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Each page is an empty placeholder fragment, since the tabs only exist to change
            // sorting.
            return NoneFragment.newInstance();
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The selected tab is recorded in onTabSelect. onPause reports it as the current tab.
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of
            // keeping the existing ones.
            return POSITION_NONE;
        }
    }

    @Override
    public void onItemChildClick(final XViewHolder holder, View view, final int position) {
        switch (view.getId()) {
            case R.id.rl_phone_btn://打电话
                XEvent.onEvent(getContext(), "ModelPage_DealerCard_PhoneButton_Clicked");
                // Captured as final so the permission callback and the dialog use the dealer that
                // was tapped, even if the adapter is reloaded in the meantime.
                final Dealer phoneDealer = adapter.getItem(position);
                // Uses request code 100, the same code toLocation uses for its location permission
                // request.
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // The dealer was captured when the click happened. Its phone is read
                        // once permission is granted and once more when the call is placed.
                        if (!Judge.isEmpty(phoneDealer.getServicephone())) {
                            showOkCanel(phoneDealer.getServicephone(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDialog.dismiss();
                                    // ACTION_CALL dials straight away rather than opening the
                                    // dialer, which is why CALL_PHONE is requested first; the
                                    // number is appended to a "tel:" URI.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneDealer.getServicephone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            XToast.info("电话号码为空");
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
            case R.id.rl_calculate_btn://底价询价
                // Unlike the bottom enquiry button, this one passes the tapped dealer's id and
                // short name, so the enquiry goes to that dealer.
                EnquiryFragment.open(this, carType.getCarid(), adapter.getItem(position).getDealerId(), adapter.getItem(position).getShortName(), "ModelPage_DealerCard_Enquiry_Submitted");
                XEvent.onEvent(getContext(), "ModelPage_DealerCard_EnquiryButton_Clicked");

                break;
            case R.id.rl_enquiry_btn://询价试驾
                // Carries request code 1065 and the tapped dealer in a LoginBean; onLoginEvent
                // matches that code and opens LoadingActivity for the same dealer.
                LoginUtil.getInstance(getContext()).proceedOrLogin(CarDealerPriceFragment.this, "", LoginBean.getLoginBeanWithParam(1065, adapter.getItem(position)));
                break;
            case R.id.calculator:
                // Builds a throwaway CarType for the calculator. Its reference price is the
                // dealer's quote rather than the model's, and its name is the serial name, the
                // year followed by "款 ", and the model name.
                CarType carTypes = new CarType();
                carTypes.setReferPrice(adapter.getItem(position).getPrice());
                carTypes.setName(carType.getSerialName() + carType.getCarYear() + "款 " + carType.getName());
                carTypes.setCarid(carType.getCarid());
                CalculatorFragment.open(this, carTypes, "车款报价列表");
                break;
            default:
                break;
        }
    }

    /**
     * Label of the selected tab, set in addTab and onTabSelect and reported by onPause.
     */
    private String mCurrentChoose = "";
    /**
     * Keeps the scroll listener from being added again on later successful loads.
     */
    private boolean mScrollListenerAdded = false;


    @Override
    public void onItemClick(View v, int position) {
        // Opens the dealer's page for this car model.
        DealerFragment.open(this, adapter.getItem(position).getDealerId(), carId);
        XEvent.onEvent(getContext(), "ModelPage_DealerCard_Clicked");
    }

    @Override
    public void onDealerSuccess(DealerList dl) {
        // The refresh indicator is stopped first, on both the data path and the empty path.
        mRefreshView.stopRefresh(true);
        // Both lists are emptied before refilling, so a previous result cannot leak into the new
        // order.
        commonList.clear();
        rangeList.clear();
        if (!Judge.isEmpty(dl.getDataList())) {
            commonList.addAll(dl.getDataList());
            // Sorting works on a copy so that commonList keeps server order. The Dealer objects
            // are shared, though, so distances set here can also be read through commonList.
            List<Dealer> list = new ArrayList<>();
            list.addAll(dl.getDataList());
            for (Dealer d : list) {
                if (Judge.isNum(d.getLongitude()) && Judge.isNum(d.getLatitude())) {
                    // When no fix has arrived, or the last one had no address, lon and lat are 0
                    // and every distance is measured from that point.
                    d.setDistance(RangeUtil.getDistance(lon, lat, Double.parseDouble(d.getLongitude()), Double.parseDouble(d.getLatitude())));
                } else {
                    // A dealer whose coordinates are not numeric gets the largest possible distance
                    // instead of a computed one.
                    d.setDistance(Long.MAX_VALUE);
                }
            }
            rangeList.addAll(RangeUtil.getSort(list));
            adapter.clear();
            if (commonList.size() == 0) {
                adapter.showEmptyForShort("该车款暂无报价");
            } else {
                adapter.showContent();
                // isRange, set by tab 2, decides whether the distance order or the server order is
                // shown.
                if (isRange) {
                    adapter.addAll(rangeList);
                } else {
                    adapter.addAll(commonList);
                }
            }
            // Map listeners get the unsorted server list; on an empty result ClearMarkEvent is
            // posted instead, so their markers are removed.
            MapEvent.post(dl.getDataList(), carId);
        } else {
            adapter.clear();
            adapter.showEmptyForShort("该车款暂无报价");
            ClearMarkEvent.post();
        }
        // The listener is only attached once the adapter holds at least one dealer.
        if (adapter.getDataLists().size() > 0 && !mScrollListenerAdded) {
            mScrollListenerAdded = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    mDy += dy;
                    // Hide and show are each confirmed 500 ms later against the live total. For
                    // example, scrolling down 150 and then 80 gives 230, which schedules a hide;
                    // if the user scrolls back up past 200 within that time, nothing is posted.
                    // Totals from 50 to 200 post nothing.
                    if (mDy > 200) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mDy > 200) {
                                    CarMainHideEvent.post(true, 0);
                                }
                            }
                        }, 500);
                    } else if (mDy < 50) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The recheck uses <= 50 while the trigger uses < 50, so a total
                                // that has crept up to exactly 50 during the delay still posts the
                                // show event.
                                if (mDy <= 50) {
                                    CarMainHideEvent.post(false, 0);
                                }
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    @Override
    public void onDealerFail(String msg) {
        // The list already shown is left in place; only the spinner stops and the message is shown
        // as a toast.
        mRefreshView.stopRefresh(true);
        XToast.error(msg);
    }

    @Override
    public void onCollectSuccess() {
        // Flips the favorite state instead of reading it from the server. This works for both add
        // and delete because isCollect still matches the request that was sent.
        if (isCollect) {
            isCollect = false;
            TextViewDrawableUtil.setDrawableTop(mTvCollection, R.drawable.btn_collect_cartype_nor, 0);
        } else {
            isCollect = true;
            TextViewDrawableUtil.setDrawableTop(mTvCollection, R.drawable.btn_collect_hl, 0);
        }
    }

    @Override
    public void onCollectFail() {
    }

    @Override
    public void onHasCollect(boolean isCollocted) {
        // Sets the state and icon from the server's answer, replacing any value set by earlier
        // toggles.
        if (isCollocted) {
            isCollect = true;
            TextViewDrawableUtil.setDrawableTop(mTvCollection, R.drawable.btn_collect_hl, 0);
        } else {
            isCollect = false;
            TextViewDrawableUtil.setDrawableTop(mTvCollection, R.drawable.btn_collect_cartype_nor, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarTypeMapEvent event) {
        // A CarTypeMapEvent runs the same refresh as a pull, which reloads the dealers and, when
        // logged in, the favorite state.
        mRefreshView.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only login results carrying code 1065 are handled here; their param is the Dealer stored
        // by the enquiry and test-drive button.
        if (bean.getReqCode() == 1065) {
            Dealer dealer = (Dealer) bean.getParam();
            LoadingActivity.lauchForOne(getContext(), dealer.getDealerId(), carType.getSerialId(), carId, dealer.getShortName(), 53);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause are forwarded in pairs to XEvent; onPause also sends "29" with
        // carId and the label of the selected tab.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("29", "cid#tab", carId + "", mCurrentChoose);
    }

    /**
     * Asks for coarse location. Once granted, it replaces any existing client and starts a new
     * one. The first callback records the coordinates, enables auto refresh, triggers a refresh
     * and stops locating. If permission is denied, only a tips dialog is shown, so no automatic
     * load happens from here.
     */
    private void toLocation() {
        XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                if (mClient != null) {
                    mClient.onDestroy();
                }
                mClient = LocationUtil.getLocation(new LocationUtil.LocationListener() {
                    @Override
                    public void onLocation(AMapLocation location) {
                        // A location without an address counts as a failure even if it has
                        // coordinates: the bar shows a retry prompt and both coordinates go back
                        // to 0.
                        if (Judge.isEmpty(location.getAddress())) {
                            mTvLocation.setText("定位失败，请重试");
                            lat = 0;
                            lon = 0;
                        } else {
                            mTvLocation.setText(location.getAddress());
                            lat = location.getLatitude();
                            lon = location.getLongitude();
                        }
                        // Auto refresh is enabled only here, so the first automatic load follows a
                        // location result.
                        mRefreshView.setAutoRefresh(true);
                        mRefreshView.autoRefresh();
                        // Stopped after the first result, so each toLocation call produces at most
                        // one refresh.
                        mClient.stopLocation();
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                XPermission.showTipsDialog(getContext());
            }
        });

    }
}
