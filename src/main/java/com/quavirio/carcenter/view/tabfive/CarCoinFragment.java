/*
 * Drives the earn-points screen: a header with the user's score and a sign-in arc, a list of tasks
 * grouped under titles, and links to a detail page, the points mall and a help page. CoinPresenter
 * loads the tasks and performs sign-in, UpdateInfoPresenter refreshes user data after a sign-in,
 * and the base CoinMallPresenter returns the mall login address. The task, sign-in, user-data and
 * failure callbacks store their payloads in fields and post a what code to mHandler, which does
 * the view work. Sign-in state is read from the UserCoin cached in LoginUtil by generateSign,
 * which sets canClick.
 */
package com.quavirio.carcenter.view.tabfive;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.common.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.common.WebBean;
import com.quavirio.carcenter.bean.TaskListBean;
import com.quavirio.carcenter.bean.NewLoginEntity;
import com.quavirio.carcenter.bean.TaskBean;
import com.quavirio.carcenter.bean.user.UserCoin;
import com.quavirio.carcenter.net.presenter.CoinMallPresenter;
import com.quavirio.carcenter.presenter.CoinPresenter;
import com.quavirio.carcenter.presenter.UpdateInfoPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.MyAnswerActivity;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.answers.activity.PostOtherAnswersActivity;
import com.quavirio.carcenter.view.common.WebViewAgentActivity;
import com.quavirio.carcenter.view.news.fragment.CarNewsFragment;
import com.quavirio.carcenter.view.tabfive.adapter.CarCoinAdapter;
import com.quavirio.carcenter.view.tabfive.utils.LoginUtil;
import com.quavirio.carcenter.widget.ArcProgressBar;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.net.HttpEngine;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚取积分首页
 */
@NBSInstrumented
public class CarCoinFragment extends XBaseFragment<CoinMallPresenter> implements View.OnClickListener,CoinPresenter.CoinSignP,UpdateInfoPresenter.UpdateP,CoinMallPresenter.CoinMallReponse {

    /**
     * Source of the uid, token and cached sign state used throughout.
     */
    private LoginUtil mLoginUtil;
    private XActionBar mXab;
    private XHeadRecyclerView mXhrv;
    private CarCoinAdapter mAdapter;
    private View mHeaderView;
    private ArcProgressBar mApView;
    private XTextView mScore,mScoreDetail,mScoreMall;
    private CoinPresenter mPresenter;
    /**
     * Gates the sign-in request: generateSign sets it true only when a cached UserCoin exists and
     * its sign is 1.
     */
    private boolean canClick=false;
    /**
     * errorMsg and successMsg carry callback payloads to mHandler codes 1 and 1001.
     */
    private String errorMsg;
    private String successMsg;
    /**
     * mCoin and mUserCoin are filled by onUpdateSuccess and read by mHandler code 1002.
     */
    private int mCoin;
    private UpdateInfoPresenter mInfoPresenter;
    private UserCoin mUserCoin;

    public static void open(ActivityHelper helper){
        XFragmentContainerActivity.open(helper, CarCoinFragment.class.getName(), null, 0);
    }

    @Override
    public CoinMallPresenter getPresenter() {
        return new CoinMallPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_carcoin;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        mLoginUtil = LoginUtil.getInstance(getContext());
        mXab = (XActionBar) findViewById(R.id.xab);
        mHeaderView = inflater.inflate(R.layout.header_carcoin, null, false);
        mApView = (ArcProgressBar) mHeaderView.findViewById(R.id.apv);
        // The arc starts at 0 with the flag true before any cached state has been read.
        mApView.start(0, true);
        mScore = (XTextView) mHeaderView.findViewById(R.id.xtv_score);
        mScoreDetail = (XTextView) mHeaderView.findViewById(R.id.xtv_score_detail);
        mScoreMall = (XTextView) mHeaderView.findViewById(R.id.xtv_score_mall);
        mXhrv = (XHeadRecyclerView) findViewById(R.id.xhrv);
        mXhrv.setLayoutManager(new LinearLayoutManager(getContext()));
        mXhrv.addItemDecoration(ItemDecorationUtils.getCommDivider(getContext(), false, R.color.color_f3f3f3, R.dimen.dp15, R.dimen.dp0_5));
        // Keeping the header on an empty list leaves the score and sign arc visible when there are
        // no tasks.
        mXhrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
        mXhrv.setNormalHeader(mHeaderView);
        mXhrv.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh calls onResume directly, which reloads the task list and
                // re-reads the sign state.
                onResume();
            }
        });
        initActionBar();
        mAdapter = new CarCoinAdapter();
        mAdapter.setmListener(new CarCoinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TaskBean taskBean) {
                // Only unfinished tasks react. Each link is matched by exact string equality, and
                // a link matching none of the cases only logs the event.
                if (taskBean.getComplete() == 0) {
                    XEvent.onEvent(getContext(), "Mine_EarnIntegralPage_Task_Clicked", HashMapUtil.getHashMap("Type",taskBean.getName()));
                    if (taskBean.getLink().equals("xycar://askqa?qatype=0")) {
                        PostAnswersActivity.lauch(getActivity(), 0, null, 14);
                    } else if (taskBean.getLink().equals("xycar://askqa?qatype=1")) {
                        PostOtherAnswersActivity.lauch(getActivity(), 0, 2);
                    } else if (taskBean.getLink().equals("xycar://askqa?qatype=2")) {
                        PostAnswersActivity.lauchShare(getActivity(), "", "", "", 0, 0);
                    } else if (taskBean.getLink().equals("xycar://nonres") ||
                            taskBean.getLink().equals("xycar://askqa?nonres")) {
                        MyAnswerActivity.lauch(getActivity(), 7);
                    } else if (taskBean.getLink().equals("xycar://carnews")) {
                        CarNewsFragment.open(CarCoinFragment.this);
                    } else if (taskBean.getLink().equals("xycar://tab1")) {
                        // Tab links finish this screen and then post an index to MainActivity:
                        // tab1 through tab5 map to 0 through 4, so tab3 posts 2.
                        finish();
                        MainActivity.JumpEvent.post(0);
                    } else if (taskBean.getLink().equals("xycar://tab2")) {
                        finish();
                        MainActivity.JumpEvent.post(1);
                    } else if (taskBean.getLink().equals("xycar://tab3")) {
                        finish();
                        MainActivity.JumpEvent.post(2);
                    } else if (taskBean.getLink().equals("xycar://tab4")) {
                        finish();
                        MainActivity.JumpEvent.post(3);
                    } else if (taskBean.getLink().equals("xycar://tab5")) {
                        finish();
                        MainActivity.JumpEvent.post(4);
                    }
                }
            }
        });
        mXhrv.setAdapter(mAdapter);
        // Attaching and detaching the header both redraw the score and arc from the cache, for
        // example when the header scrolls back into view.
        mHeaderView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                generateSign();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                generateSign();
            }
        });

        // The presenters are created after the views exist; bindListener and onResume use
        // mPresenter, so they rely on initView having run.
        mPresenter = new CoinPresenter(this);
        mInfoPresenter = new UpdateInfoPresenter(this);
    }

    private void initActionBar() {
        mXab.setTitle("赚取积分");
        // Back closes the host activity. Help opens a fixed web page through RouteManager.
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                getActivity().finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mXab.setRightOne("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                WebBean bean = WebBean.getWebPage("http://h5.autoapp.example/h5_special/integralHelp.html");
                bean.setTitle("帮助");
                RouteManager.getInstance(CarCoinFragment.this)
                        .route(bean);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }


    @Override
    public void bindListener() {
        mScoreDetail.setOnClickListener(this);
        mScoreMall.setOnClickListener(this);
        mApView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (canClick) {
                    XEvent.onEvent(getContext(), "Mine_EarnIntegralPage_SignButton_Clicked");
                    mPresenter.getSign(mLoginUtil.getUid(), "attendance");
                    // Clearing the flag right after the request stops repeated taps from sending
                    // more sign-ins until generateSign or code 1002 sets it again.
                    canClick = false;
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // Every resume reloads the tasks for the current uid and redraws the sign state.
        mPresenter.getList(mLoginUtil.getUid());
        generateSign();
    }


    private void generateSign(){
        // Example: a cached UserCoin with sign 1 and increase 5 runs start(5, true) and sets
        // canClick true. Any other sign value runs start with the flag false and leaves canClick
        // false. With no cache the arc runs start(0, true), canClick stays false, and the score
        // text keeps its old value.
        UserCoin userCoin = mLoginUtil.getUserSign();
        if(!Judge.isEmpty(userCoin)) {
            mScore.setText("" + userCoin.getSum());
            mApView.start(userCoin.getIncrease(), userCoin.getSign() == 1 ? true : false);
        }else{
            mApView.start(0, true);
        }
        canClick = !Judge.isEmpty(userCoin) && userCoin.getSign()==1;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.xtv_score_detail:
                //跳转积分明细
                WebBean bean = WebBean.getWebPage("https://h5.autoapp.example/h5_special/carDetailed.html?wt=" + LoginUtil.getInstance(getContext()).getToken());
                bean.setTitle("积分明细");
                RouteManager.getInstance(this)
                        .route(bean);
                XEvent.onEvent(getContext(),"Mine_EarnIntegralPage_IntegralDetail_Clicked");
                break;
            case R.id.xtv_score_mall:
                // Only requests the mall address; the page opens later in onCoinMallSuccess.
                presenter.getCoinMallUrl();
                XEvent.onEvent(getContext(), "IntegralMall_Clicked", HashMapUtil.getHashMap("From", "赚取积分"));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Codes: 1 shows errorMsg, 1000 requests fresh user data, 1001 rebuilds the task list from
     * successMsg, and 1002 applies the updated coin.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    ToastUtil.ShowToast(errorMsg);
                    break;
                case 1000:
                    mInfoPresenter.doUpdate(mLoginUtil.getToken());
                    break;
                case 1001:
                    List<TaskListBean> beanList= JSON.parseArray(successMsg,TaskListBean.class);
                    List<TaskBean> list=new ArrayList<>();
                    // Flattens the groups into one list, and the first task of each non-empty
                    // group takes the group title as its type. Example: groups A with 2 tasks, B
                    // with 0 and C with 1 give 3 items, with the first and third typed A and C.
                    for(TaskListBean bean:beanList){
                        if(bean.getList().size()!=0) {
                            bean.getList().get(0).setType(bean.getTitle());
                            list.addAll(bean.getList());
                        }
                    }
                    // Clearing before adding replaces the whole list on every load.
                    mAdapter.clearData();
                    mAdapter.addItems(list);
                    break;
                case 1002:
                    mScore.setText(""+mCoin);
                    // The new UserCoin is stored in LoginUtil before generateSign runs, because
                    // generateSign reads that stored state to redraw the arc.
                    mLoginUtil.setCoin(mUserCoin);
                    canClick = mUserCoin.getSign()==1 ? true : false;
                    generateSign();
                    break;
            }
        }
    };

    @Override
    public void onSignSuccess() {
        // After sign-in, user data is refreshed through the handler rather than in this callback.
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onListSuccess(String s) {
        successMsg=s;
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    public void onFail(String msg){
        errorMsg=msg;
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onUpdateSuccess(NewLoginEntity entity) {
        // The sum and the UserCoin both come from the user's nested coin object and are applied
        // together by code 1002.
        mCoin=entity.getUser().getUserDaquan().getSum();
        mUserCoin=entity.getUser().getUserDaquan();
        mHandler.sendEmptyMessage(1002);
    }

    @Override
    public void onCoinMallSuccess(XNetEntity entity) {
        // The mall opens only when the entity, its data and the autoLoginUrl field are all
        // non-empty; otherwise nothing happens.
        if (!Judge.isEmpty(entity) && !Judge.isEmpty(entity.getData())) {
            String url = JSON.parseObject(entity.getData()).getString("autoLoginUrl");
            if (!Judge.isEmpty(url)) {
                WebViewAgentActivity.open(this, WebBean.getWebPageNoShare(url));
            }
        }
    }

    @Override
    public void onCoinMallFailure(ErrorEntity errorEntity) {
        ToastUtil.ShowToast(errorEntity.getMsg());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports the page event and calls HttpEngine.cancelAll with this screen's fixed
        // code.
        XEvent.getInstance().onPause("44", "", "");
        HttpEngine.cancelAll(8007);
    }
}
