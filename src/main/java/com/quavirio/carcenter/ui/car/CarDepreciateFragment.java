/*
 * Shows a paged list of price-drop offers for one car model, with three sort tabs above it. onPre
 * reads the car id and type from the arguments, and initView wires the tabs, the adapter and the
 * refresh and load-more listeners. Every refresh, retry or load-more asks the presenter for page
 * pageIndex with the current sort and city, and the presenter answers through onListSuccess or
 * onFail. Item clicks open a detail page, an enquiry, a phone call, or an online-offer flow that
 * resumes through a LoginBean event with request code 1056. Scrolling posts CarMainHideEvent after
 * a delay that depends on the accumulated scroll distance.
 */
package com.quavirio.carcenter.ui.car;

import android.Manifest;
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

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.dealer.Depreciate;
import com.quavirio.carcenter.bean.dealer.DepreciateList;
import com.quavirio.carcenter.event.CarMainHideEvent;
import com.quavirio.carcenter.event.CarTypeMapEvent;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.CarDepreciatePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.dealer.EnquiryFragment;
import com.quavirio.carcenter.ui.dealer.LoadingActivity;
import com.quavirio.carcenter.ui.dealer.adapter.CarDepreciateRankAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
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

/**
 * 车款降价列表
 */

public class CarDepreciateFragment extends BaseFragment<CarDepreciatePresenter> implements CarDepreciatePresenter.Inter, XRecyclerViewAdapter.OnItemChildClickListener, XRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    /**
     * This bound field is shown or hidden in onListSuccess. addTab looks up the stl and xvp ids
     * again in the view passed to it and configures those results instead.
     */
    @BindView(R.id.stl)
    SlidingTabLayout mStl;
    @BindView(R.id.xvp)
    XViewPager mVp;

    private CarDepreciateRankAdapter adapter;

    /**
     * Read from the arguments in onPre and sent with every list request and with the pause
     * statistics.
     */
    private int carId;
    private CarType carType;
    /**
     * The next page to request. It is reset to 1 on refresh and incremented after each successful
     * response.
     */
    private int pageIndex;
    /**
     * The sort code sent to the presenter: 1 for default, 3 for lowest price, 2 for highest price.
     * It is set by tab selection.
     */
    private int sort;

    /**
     * Tab titles. TabAdapter reads its count and page titles from this list, and onPause reads the
     * selected entry.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * carType must be non-null, since getCarid is called on it. onPre reads back both values
     * stored here.
     */
    public static CarDepreciateFragment newInstance(CarType carType) {
        Bundle args = new Bundle();
        args.putInt("carId", carType.getCarid());
        args.putSerializable("carType", carType);
        CarDepreciateFragment fragment = new CarDepreciateFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected void onPre() {
        // getArguments() is dereferenced directly, so the fragment has to be created through
        // newInstance.
        carId = getArguments().getInt("carId");
        carType = (CarType) getArguments().getSerializable("carType");
        // The two @Subscribe methods below only receive events while the fragment is registered
        // with EventBus.
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cardepreciate;
    }

    @Override
    public CarDepreciatePresenter getPresenter() {
        return new CarDepreciatePresenter(this);
    }

    /**
     * Running sum of every vertical scroll delta since the listener was added. Scrolling down adds
     * to it and scrolling up subtracts from it.
     */
    private int mDy = 0;

    @Override
    public void initView(View view) {
        pageIndex = 1;
        sort = 1;
        addTab(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshView.setAutoRefresh(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, which makes onListSuccess replace the
                // adapter contents instead of appending.
                pageIndex = 1;
                presenter.getDepreciateListByCar(carId, getCity().getCityId()
                        , pageIndex, sort);
            }
        });
        adapter = new CarDepreciateRankAdapter(recyclerView, new ArrayList<>(), false);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Retry and load-more both send the current pageIndex. It already points at the next page,
        // because onListSuccess increments it, and onFail leaves it unchanged for a retry.
        adapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getDepreciateListByCar(carId, getCity().getCityId()
                        , pageIndex, sort);
            }

            @Override
            public void onLoadMore() {
                presenter.getDepreciateListByCar(carId, getCity().getCityId()
                        , pageIndex, sort);
            }
        });
        recyclerView.setAdapter(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, deltas of 120 and then 100 give 220, which is above 200, so a hide
                // event is scheduled. Scrolling back to 40 schedules a show event. Between 50 and
                // 200 nothing is scheduled. Every qualifying scroll callback posts its own
                // Runnable.
                mDy += dy;
                if (mDy > 200) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // mDy is checked again after 500 ms, so a scroll back within the delay
                            // stops the event from being posted.
                            if (mDy > 200) {
                                CarMainHideEvent.post(true, 1);
                            }
                        }
                    }, 500);


                } else if (mDy < 50)

                {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (mDy <= 50) {
                                CarMainHideEvent.post(false, 1);
                            }
                        }
                    }, 500);

                }

            }
        });

    }


    /**
     * Title of the tab that was selected when the fragment last paused, sent with the pause
     * statistics.
     */
    private String mCurrentChoose = "";

    /**
     * Every page is an empty NoneFragment. The pager only drives the tab strip, and the single
     * recyclerView shows the list for whichever sort is chosen.
     */
    private class TabAdapter extends FragmentPagerAdapter {
        public TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return NoneFragment.newInstance();
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild its pages whenever the adapter's data set
            // changes.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the title for the requested position; onPause takes the selected one from the pager.
            return titles.get(position);
        }
    }

    private void addTab(View header) {

        SlidingTabLayout mStl = header.findViewById(R.id.stl);
        XViewPager mVp = header.findViewById(R.id.xvp);

        // Clearing first keeps titles from doubling if the view is built again. The order must
        // match the position-to-sort mapping in onTabSelect.
        titles.clear();
        titles.add("默认排序");
        titles.add("价格最低");
        titles.add("价格最高");
        // A limit of 3 keeps all three placeholder pages alive.
        mVp.setOffscreenPageLimit(3);
        mVp.setAdapter(new TabAdapter(getChildFragmentManager()));
        mStl.setViewPager(mVp);
        mStl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions map to sort codes as 0→1, 1→3 and 2→2, which is not position+1. Each
                // selection also logs the chosen condition and then asks refreshView to refresh,
                // so the list reloads under the new sort.
                if (position == 0) {
                    sort = 1;
                    XEvent.onEvent(getContext(), "ModelPage_Jiangjia_RankFilter_Clicked",HashMapUtil.getHashMapStr("Condition", "默认排序"));
                } else if (position == 1) {
                    sort = 3;
                    XEvent.onEvent(getContext(), "ModelPage_Jiangjia_RankFilter_Clicked",HashMapUtil.getHashMapStr("Condition", "价格最低"));
                } else if (position == 2) {
                    sort = 2;
                    XEvent.onEvent(getContext(), "ModelPage_Jiangjia_RankFilter_Clicked",HashMapUtil.getHashMapStr("Condition", "价格最高"));
                }
                refreshView.autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.rl_online_btn://在线优惠
                // Request code 1056 matches the case handled in onLoginEvent. The clicked item
                // travels as the param so it is still available after login.
                LoginUtil.getInstance().proceedOrLogin(this,"车款降价页",LoginBean.getLoginBeanWithParam(1056,adapter.getItem(position)));

                break;
            case R.id.rl_enquiry_btn://咨询
                EnquiryFragment.open(this, carType.getCarid(), adapter.getItem(position).getDealer_id(), adapter.getItem(position).getDealer_shot_name(), "ModelPage_ModelCard_Enquiry_Submitted");

                XEvent.onEvent(getContext(), "ModelPage_ModelCard_EnquiryButton_Clicked");
                break;
            case R.id.rl_phone_btn://经销商电话
                // The item is read before the asynchronous permission request and captured as
                // final, so the callbacks dial the dealer that was clicked.
                final Depreciate depreciate = adapter.getItem(position);
                XEvent.onEvent(getContext(), "ModelPage_Jiangjia_ModelCard_PhoneButton_Clicked  ");
                XPermission.requestPermissions(getContext(), 100, new String[]{Manifest.permission.CALL_PHONE}, new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // With an empty service phone no dialog appears. ACTION_CALL dials
                        // directly, which is why the CALL_PHONE permission is requested first.
                        if (!Judge.isEmpty(depreciate.getServicephone())) {
                            showOkCanel(depreciate.getServicephone(), "呼叫", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + depreciate.getServicephone()));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(getContext());
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the detail page for the tapped offer and logs where the view came from.
        DepreciateDetailFragment.open(this, adapter.getItem(position));
        XEvent.onEvent(getContext(), "JiangjiaPage_Viewed", HashMapUtil.getHashMapStr("From", "车款降价列表"));


    }


    @Override
    public void onListSuccess(DepreciateList dl) {
        refreshView.stopRefresh(true);

        // On page 1 an empty result clears the list, shows the empty message and hides the sort
        // tabs. A non-empty result shows the tabs and replaces the list contents.
        if (pageIndex == 1) {
            if (Judge.isEmpty(dl.getList())) {
                adapter.clear();
                adapter.showEmptyForShort("该车款暂无降价");
                mStl.setVisibility(View.GONE);
            } else {
                adapter.showContent();
                mStl.setVisibility(View.VISIBLE);
                adapter.clear();
                adapter.addAll(dl.getList());
            }
        } else {
            adapter.addAll(dl.getList());
            // A page with fewer than 10 items is treated as the last one. For example, 7 items
            // shows the no-more text.
            if (dl.getList().size() < 10) {
                adapter.setNoMoreText("没有更多了");
            }
        }
        // pageIndex advances even after an empty first page, so a later load-more asks for page 2
        // unless a refresh resets it.
        pageIndex++;
    }

    @Override
    public void onFail(String msg) {
        // Only the refresh indicator stops and the message is shown. pageIndex stays the same, so
        // a retry asks for the same page again.
        refreshView.stopRefresh(true);
        XToast.error(msg);
    }


    //其他车型弹框点击选择
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editEvent(CarTypeMapEvent event) {
        // Any CarTypeMapEvent triggers a reload. The event's contents are not read.
        refreshView.autoRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current pager position indexes titles, so the pager and titles must have the same
        // length.
        mCurrentChoose = titles.get(mVp.getCurrentItem());
        XEvent.getInstance().onPause("31", "cid#tab", "" + carId, mCurrentChoose);
    }


    /**
     * 在线优惠事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only request code 1056 is handled. Its param is cast to Depreciate, which
        // onItemChildClick put there, and that dealer and car data open LoadingActivity.
        switch (bean.getReqCode()) {
            case 1056:
                if (!Judge.isEmpty(bean.getParam())) {
                    Depreciate mCurrentDepreciate = (Depreciate) bean.getParam();
                    LoadingActivity.lauchForOne(getContext(),mCurrentDepreciate.getDealer_id(),mCurrentDepreciate.getSerial_id(),mCurrentDepreciate.getCar_id(),mCurrentDepreciate.getDealer_shot_name(),52);
                }

                break;
        }
    }

}
