/*
 * Shows the user's points screen: a header with the score, an arc sign-in control and two links,
 * above a list of tasks loaded by CoinPresenter. A pull refresh requests the task list and redraws
 * the header from the sign state cached in LoginUtil. Tapping the arc, when allowed, signs in; the
 * user record is then reloaded, cached and the header redrawn. The task groups the server returns
 * are flattened into mTaskList, which the adapter shares and shows.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.TaskBean;
import com.quavirio.carcenter.bean.TaskListBean;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.UserCoin;
import com.quavirio.carcenter.common.WebActivity;
import com.quavirio.carcenter.presenter.CoinPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.CarCoinAdapter;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.ArcProgressBar;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

public class CarCoinFragment extends BaseFragment<CoinPresenter> implements CoinPresenter.Inter, View.OnClickListener {
    private static final String TAG = "CarCoinFragment";

    @BindView(R.id.xab)
    XActionBar         mXab;
    @BindView(R.id.rv_coin)
    RecyclerView       mRv;
    @BindView(R.id.coin_refresh_view)
    RefreshView        mRefreshView;

    private TextView       mScore;
    private TextView       mScoreDetail;
    private TextView       mScoreMall;
    private ArcProgressBar mApView;

    private CarCoinAdapter mCarCoinAdapter;
    private List<TaskBean> mTaskList;

    private View mHeadView;

    private int       mCoin;
    private LoginUtil mLoginUtil;
    private UserCoin  mUserCoin;

    /**
     * canClick gates the sign-in tap. It is set from the sign flag (1 means clickable) and cleared
     * right after a tap, so repeated taps send only one request.
     */
    private boolean canClick = false;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, CarCoinFragment.class.getName(), null, 0);
    }

    @Override
    public CoinPresenter getPresenter() {
        return new CoinPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_car_coin;
    }

    @Override
    public void initView(View contentView) {
        initActionBar();
        initHeadView();
        initRv();
    }

    private void initHeadView() {
        // The header is inflated once and reused if initView runs again. The arc view is looked up
        // only at that first inflation, while the text views are looked up and given listeners
        // every time.
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.header_carcoin, null, false);
            mApView = (ArcProgressBar) mHeadView.findViewById(R.id.apv);
        }
        mScore = (TextView) mHeadView.findViewById(R.id.xtv_score);
        mScoreDetail = (TextView) mHeadView.findViewById(R.id.xtv_score_detail);
        mScoreDetail.setOnClickListener(this);
        mScoreMall = (TextView) mHeadView.findViewById(R.id.xtv_score_mall);
        mScoreMall.setOnClickListener(this);

        mApView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a tap the flag stays false until onUpdateSuccess or a refresh sets it
                // again from the sign value.
                if (canClick) {
                    XEvent.onEvent(getContext(), "Mine_EarnIntegralPage_SignButton_Clicked");
                    presenter.getSign(mLoginUtil.getUid(), "attendance");
                    canClick = false;
                }
            }
        });

    }

    private void initRv() {

        // The adapter is built on mTaskList, which onPre creates, so the list must already exist
        // when initRv runs.
        mCarCoinAdapter = new CarCoinAdapter(mRv, mTaskList);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mCarCoinAdapter);
        // Each refresh reloads the tasks for the current user id and redraws the header from the
        // cached sign state.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getList(LoginUtil.getInstance().getUid());
                generateSign();
            }
        });
        mCarCoinAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TaskBean taskBean = mTaskList.get(position);
                // Only tasks with complete == 0 open their link as a web page; taps on other tasks
                // do nothing.
                if (taskBean.getComplete() == 0) {
                    XEvent.onEvent(getContext(), "Mine_EarnIntegralPage_Task_Clicked", HashMapUtil.getHashMapStr("Type", taskBean.getName()));
                    RouteManager.getInstance(CarCoinFragment.this)
                            .route(WebBean.getWebPage(taskBean.getLink().toString()));
                }

            }
        });
        // The header sits above the tasks, so score and arc lead the list.
        mCarCoinAdapter.addHeaderView(mHeadView);

    }

    private void initActionBar() {
        mXab.setTitle("赚取积分");
        mXab.hasFinishBtn(getActivity());
        mXab.setRightOne("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebBean bean = WebBean.getWebPage("http://h5.autoportal.example/h5_special/integralHelp.html");
                bean.setTitle("帮助");
                RouteManager.getInstance(CarCoinFragment.this).route(bean);
            }
        });
    }


    @Override
    protected void onPre() {
        mTaskList = new ArrayList<>();

        mLoginUtil = LoginUtil.getInstance();
    }

    private void generateSign() {
        // Example: with sign 1 and increase 5, the arc starts with 5 and true, and tapping is
        // allowed. With no cached record, the arc starts at 0 with true, while the score text and
        // canClick keep their previous values.
        UserCoin userCoin = mLoginUtil.getUserSign();
        if (!Judge.isEmpty(userCoin)) {
            mScore.setText("" + userCoin.getSum());
            mApView.start(userCoin.getIncrease(), userCoin.getSign() == 1 ? true : false);
            canClick = userCoin.getSign() == 1 ? true : false;
        } else {
            mApView.start(0, true);
        }
    }

    @Override
    public void onSignSuccess() {
        presenter.doUpdate(mLoginUtil.getToken());
    }

    @Override
    public void onListSuccess(String Data) {
        // The refresh indicator stops before parsing, so it ends even when the reply holds no
        // tasks.
        mRefreshView.stopRefresh(true);
        mTaskList.clear();
        List<TaskListBean> taskListBeanList = com.alibaba.fastjson.JSON.parseArray(Data, TaskListBean.class);
        // Flatten the groups; the first task of each group carries the group title
        for (TaskListBean taskList : taskListBeanList) {
            // Example: groups A [t1, t2], B [], C [t3] produce the list t1(A), t2, t3(C); the
            // empty group adds nothing and has no item to label.
            if (taskList.getList().size() == 0) {
                continue;
            }
            taskList.getList().get(0).setType(taskList.getTitle());
            mTaskList.addAll(taskList.getList());
        }
        mCarCoinAdapter.notifyDataSetChanged();

    }

    @Override
    public void onUpdateSuccess(NewLoginEntity newLoginEntity) {
        // The new record replaces the cached coin data that generateSign then reads, so the header
        // shows the state after signing.
        mCoin = newLoginEntity.getUser().getUserDaquan().getSum();
        mUserCoin = newLoginEntity.getUser().getUserDaquan();
        mScore.setText(mCoin + "");
        mLoginUtil.setCoin(mUserCoin);
        canClick = mUserCoin.getSign() == 1 ? true : false;
        generateSign();

    }

    @Override
    public void onFail(String err) {
        XToast.normal(err);
    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xtv_score_detail:
                XToast.normal("积分明细");
                // The detail page receives the current login token as a query parameter.
                WebBean bean = WebBean.getWebPage("https://h5.autoportal.example/h5_special/carDetailed.html?wt="
                        + LoginUtil.getInstance(getContext()).getToken());
                bean.setTitle("积分明细");
                RouteManager.getInstance(this).route(bean);
                XEvent.onEvent(getContext(), "Mine_EarnIntegralPage_IntegralDetail_Clicked");
                break;
            case R.id.xtv_score_mall:
                // The mall link arrives asynchronously in onCoinMallSuccess or onCoinMallFailed.
                presenter.getCoinMall();
                XEvent.onEvent(getContext(), "IntegralMall_Clicked", HashMapUtil.getHashMapStr("From", "赚取积分"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCoinMallSuccess(String data) {
        // Returns silently on an empty reply or a missing autoLoginUrl, so only a non-empty URL
        // opens the web page.
        if (Judge.isEmpty(data)) return;

        String url = com.alibaba.fastjson.JSON.parseObject(data).getString("autoLoginUrl");

        if (Judge.isEmpty(url)) return;

        WebActivity.open(this, WebBean.getWebPage(url));

    }

    @Override
    public void onCoinMallFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with XEvent's onResume call in onResume.
        XEvent.getInstance().onPause("44", "", "");
    }
}
