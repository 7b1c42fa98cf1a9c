/*
 * Shows a ranking screen made of three parts: a header built from the User passed in the fragment
 * arguments, two tabs that switch the list between the expert and pacesetter rankings, and a
 * refreshable list fed by AnswerRankPresenter. initView relies on onPre having already created the
 * lists, read the User and built the presenter, because it uses all of them. initView then builds
 * the adapter, the header and the bottom banner, and asks for the rank list. The presenter answers
 * through onRankSuccess or onRankFailed. Tabs in the header and in a sticky copy outside the list
 * share one click path, so both rows stay styled alike, and scroll tracking decides when the
 * sticky copy appears.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswerRank;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswerRankPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.qa.adapter.AnswerRankAdapter;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideImageLoader;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the ranking results through AnswerRankPresenter.Inter, and keeps both rankings in
 * memory so that switching tabs needs no new request.
 */
public class AnswersRankFragment extends BaseFragment implements AnswerRankPresenter.Inter {

    private static final String TAG = "AnswersRankFragment";
    @BindView(R.id.xrv)
    RecyclerView mRv;
    @BindView(R.id.rv_rank)
    RefreshView mRefreshView;
    @BindView(R.id.xab)
    XActionBar mXab;
    private AnswerRankAdapter mAnswerRankAdapter;
    private List<AnswerRank.Bean> mDataList;

    private ImageView mHeadImg;
    private TextView mName, mAnswerNum;
    private View mHeadView;
    private AnswerRankPresenter mAnswerRankPresenter;
    /**
     * Read from the "info" argument in onPre; it drives the header content and whether the bottom
     * banner is shown.
     */
    private User userInfo;
    private List<AnswerRank.Bean> expert;
    private List<AnswerRank.Bean> pacesetter;
    private LinearLayout mLlTop;
    /**
     * 0 selects the first tab (expert) and 1 the second (pacesetter); onRankSuccess reads it to
     * show the list for the current tab after a reload.
     */
    private int leftOrRight = 0;
    @BindView(R.id.viewgroup)
    LinearLayout mViewGroup;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    /**
     * Running sum of every vertical scroll delta since the listener was added, used as the list's
     * scroll offset; it is correct only if the list starts at the top.
     */
    private int totalDy = 0;
    @BindView(R.id.iv_biaobing_left)
    ImageView mIvBiaobingLeft;
    @BindView(R.id.iv_biaobing_right)
    ImageView mIvBiaobingRight;
    @BindView(R.id.rl_biaobing)
    RelativeLayout mRlBiaobing;

    /**
     * Stores the user under "info", the key onPre reads back, then hosts this fragment inside
     * XFragmentContainerActivity; with any other key userInfo would be null and building the
     * header would throw.
     */
    public static void open(ActivityHelper helper, User user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info",user);
        XFragmentContainerActivity.open(helper, AnswersRankFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_rank;
    }

    @Override
    public void initView(View view) {
        mXab.setTitle("我的答题数");
        mXab.hasFinishBtn(getActivity());
        // The sticky tab bar stays hidden until the scroll listener sees the header tabs pass
        // under the action bar.
        mRl.setVisibility(View.GONE);
        // initRv must run before initRvHead, because the header is added to mAnswerRankAdapter,
        // which only initRv creates.
        initRv();
        initRvHead();
        initBottomAd();
        // First load; the results arrive later in onRankSuccess or onRankFailed.
        mAnswerRankPresenter.getRankList();
    }

    /**
     * Inflates the header and adds it to the adapter only once, guarded by the null check so a
     * repeat call cannot add a second header; every call still refreshes the text, images and tab
     * listeners.
     */
    private void initRvHead() {
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.header_answer_rank, null);
            mHeadImg = (ImageView) mHeadView.findViewById(R.id.iv);
            mName = (TextView) mHeadView.findViewById(R.id.tv_name);
            mAnswerNum = (TextView) mHeadView.findViewById(R.id.tv_week_count);
            mAnswerRankAdapter.addHeaderView(mHeadView);
        }
        XImage.getInstance().load(mHeadImg, userInfo.getAvatar(), R.drawable.ic_avatar_default, GlideImageLoader.circleTransform);
        mName.setText(userInfo.getName());
        mAnswerNum.setText("本周答题: " + userInfo.getWeek_answer_count() + "题");
        // Types 1 and 2 each show their own badge and show the rank medal only for a yesterday
        // rank from 1 to 50, for example 12 gives "NO 12"; a rank of 0 or 51 and above shows
        // iv_unsuccessful instead. Type 3 shows its badge with no rank area, and any other type
        // hides all of them.
        if (userInfo.getType() == 1) {
            mHeadView.findViewById(R.id.iv_biaobing).setVisibility(View.VISIBLE);
            mHeadView.findViewById(R.id.iv_zhuanjia).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_cheguwen).setVisibility(View.GONE);
            if (userInfo.getYesterday_rank() == 0 || userInfo.getYesterday_rank() > 50) {
                mHeadView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
                mHeadView.findViewById(R.id.iv_unsuccessful).setVisibility(View.VISIBLE);
            } else {
                mHeadView.findViewById(R.id.rl_huizhang).setVisibility(View.VISIBLE);
                mHeadView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
                ((TextView) mHeadView.findViewById(R.id.tv_rank_num)).setText("NO " + userInfo.getYesterday_rank());
            }
        } else if (userInfo.getType() == 2) {
            mHeadView.findViewById(R.id.iv_biaobing).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_zhuanjia).setVisibility(View.VISIBLE);
            mHeadView.findViewById(R.id.iv_cheguwen).setVisibility(View.GONE);
            if (userInfo.getYesterday_rank() == 0 || userInfo.getYesterday_rank() > 50) {
                mHeadView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
                mHeadView.findViewById(R.id.iv_unsuccessful).setVisibility(View.VISIBLE);
            } else {
                mHeadView.findViewById(R.id.rl_huizhang).setVisibility(View.VISIBLE);
                mHeadView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
                ((TextView) mHeadView.findViewById(R.id.tv_rank_num)).setText("NO " + userInfo.getYesterday_rank());
            }
        } else if (userInfo.getType() == 3) {
            mHeadView.findViewById(R.id.iv_biaobing).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_zhuanjia).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_cheguwen).setVisibility(View.VISIBLE);
            mHeadView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
        } else {
            mHeadView.findViewById(R.id.iv_biaobing).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_zhuanjia).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_cheguwen).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
        }
        ((TextView) mHeadView.findViewById(R.id.tv_today_count)).setText(userInfo.getDay_answer_count() + "");
        ((TextView) mHeadView.findViewById(R.id.tv_today0_count)).setText(userInfo.getDay_first_answer_count() + "");
        ((TextView) mHeadView.findViewById(R.id.tv_yesterday_count)).setText(userInfo.getYesterday_answer_count() + "");
        ((TextView) mHeadView.findViewById(R.id.tv_yesterday0_count)).setText(userInfo.getYesterday_first_answer_count() + "");

        // The header row and mViewGroup share the id viewgroup but live in different layouts;
        // mLlTop is the row that scrolls with the list, and mViewGroup is the sticky copy bound
        // from the fragment layout.
        mLlTop = (LinearLayout) mHeadView.findViewById(R.id.viewgroup);

        // Header tab i is paired with child i of mViewGroup, so the loop assumes both rows hold
        // the same number of TabTitleTextView children in the same order.
        for (int i = 0; i < mLlTop.getChildCount(); i++) {
            final TabTitleTextView tv = (TabTitleTextView) mLlTop.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles both rows by index: the tapped index gets dark text, size 16 and a
                    // blue underline, and every other index gets grey text, size 14 and no
                    // underline. Index 0 loads expert and index 1 loads pacesetter; any further
                    // index is only restyled.
                    for (int i = 0; i < mLlTop.getChildCount(); i++) {
                        TabTitleTextView child = (TabTitleTextView) mLlTop.getChildAt(i);
                        if (child == v) {
                            if (i == 0) {
                                leftOrRight = 0;
                                mAnswerRankAdapter.setDataLists(expert);
                            } else if (i == 1) {
                                leftOrRight = 1;
                                mAnswerRankAdapter.setDataLists(pacesetter);
                            }
                            child.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            child.setIsHorizontaline(true);
                            child.setTextSize(16);
                            child.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                            TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            tv.setIsHorizontaline(true);
                            tv.setTextSize(16);
                            tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                        } else {
                            child.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                            child.setIsHorizontaline(false);
                            child.setTextSize(14);
                            TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                            tv.setIsHorizontaline(false);
                            tv.setTextSize(14);
                        }
                    }
                }
            });
            // A sticky tab forwards its click to the matching header tab, so the list switch and
            // the styling of both rows run through the single listener above.
            mViewGroup.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv.performClick();
                }
            });
            // Tab 0 starts out styled as selected, which matches the initial leftOrRight value of
            // 0.
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                tv.setIsHorizontaline(true);
                tv.setTextSize(15);
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                tv.setIsHorizontaline(false);
                tv.setTextSize(14);
            }
        }
    }

    /**
     * Builds the list adapter and wires refresh, retry, scroll and item-click handling; it must
     * run before anything touches mAnswerRankAdapter.
     */
    private void initRv() {
        mAnswerRankAdapter = new AnswerRankAdapter(mRv, mDataList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAnswerRankAdapter);

        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the user only gets a toast; otherwise both cached rankings are
                // cleared before the new request, so old rows are not kept while waiting.
                if (!NetUtil.checkNet()) {
                    XToast.normal(getString(R.string.xloading_no_network_text));
                } else {
                    expert.clear();
                    pacesetter.clear();
                    mAnswerRankPresenter.getRankList();
                }
            }
        });

        mAnswerRankAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry follows the same steps as pull-to-refresh: a network check, then clearing
                // both rankings and asking for them again.
                if (!NetUtil.checkNet()) {
                    XToast.normal(getString(R.string.xloading_no_network_text));
                } else {
                    expert.clear();
                    pacesetter.clear();
                    mAnswerRankPresenter.getRankList();
                }
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy = totalDy + dy;

                // Show the sticky tab bar once the header tabs scroll under the action bar
                if (totalDy > (mLlTop.getTop() - mXab.getHeight())) {
                    mRl.setVisibility(View.VISIBLE);
                } else {
                    mRl.setVisibility(View.GONE);
                }

            }
        });

        mAnswerRankAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping your own entry does nothing; any other entry opens that user's home
                // page, passing the uid as a String together with the user type.
                if (mAnswerRankAdapter.getItem(position).getUser().getUid() != LoginUtil.getInstance(getContext()).getUid()) {
                    RouteManager.openTaHome(AnswersRankFragment.this, mAnswerRankAdapter.getItem(position).getUser().getUid() + "", mAnswerRankAdapter.getItem(position).getUser().getType());
                }
            }
        });
    }

    /**
     * Only users of type 0 see the banner, and tapping it routes to a web page titled "我要当标兵";
     * every other type hides it.
     */
    private void initBottomAd() {
        if (userInfo.getType() == 0) {
            mRlBiaobing.setVisibility(View.VISIBLE);
            mRlBiaobing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebBean bean = WebBean.getWebPage("http://h5.autoportal.example/special/bbzjl/index.html");
                    bean.setTitle("我要当标兵");
                    RouteManager.getInstance(AnswersRankFragment.this).route(bean);
                }
            });
        } else {
            mRlBiaobing.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the three lists, reads the User from the arguments and builds the presenter with
     * this fragment as its callback; initView uses all of these.
     */
    @Override
    protected void onPre() {
        mDataList = new ArrayList<>();
        expert = new ArrayList<>();
        pacesetter = new ArrayList<>();
        userInfo = (User) getArguments().getSerializable("info");
        mAnswerRankPresenter = new AnswerRankPresenter(this);
    }

    @Override
    public void onRankSuccess(AnswerRank answerRank) {
        // Stops the refresh indicator before the data is replaced.
        mRefreshView.stopRefresh(true);
        // Clearing before addAll makes a reload replace both rankings rather than append to them.
        expert.clear();
        pacesetter.clear();
        expert.addAll(answerRank.getExpert());
        pacesetter.addAll(answerRank.getPacesetter());

        // Shows the ranking for whichever tab was last selected, so a refresh does not jump back
        // to the first tab.
        if (leftOrRight == 0) {
            mAnswerRankAdapter.setDataLists(expert);
        } else {
            mAnswerRankAdapter.setDataLists(pacesetter);
        }
    }

    /**
     * Stops the refresh indicator and shows the error text; neither ranking list is changed here.
     */
    @Override
    public void onRankFailed(String error) {
        mRefreshView.stopRefresh(true);
        XToast.normal(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the onPause call below so that XEvent can track this screen's visible period.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports leaving the screen to XEvent with fixed identifiers and the screen title.
        XEvent.getInstance().onPause("43","tp","我的答题数");
    }
}
