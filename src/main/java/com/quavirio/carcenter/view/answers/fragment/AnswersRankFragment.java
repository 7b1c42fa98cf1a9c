/*
 * Shows a ranking screen for one user, passed in through the fragment arguments. A list header
 * holds that user's profile, answer counts and rank badge, and the list itself shows one of two
 * ranking lists. The presenter loads both lists at once. Its callbacks store the results in the
 * expert and pacesetter fields and post a message to mHandler, which rebinds the adapter to
 * whichever list leftOrRight selects. Two rows of tabs, one inside the header and one pinned above
 * the list, stay in sync by child index. A scroll listener tracks the scroll distance in totalDy
 * to decide when the top action bar and the pinned tab row appear.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.model.entity.AnswerRank;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswerRankPresenter;
import com.quavirio.carcenter.view.answers.adapter.AnswersRankAdapter;
import com.quavirio.carcenter.widget.TabTitleTextView;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's RankP callbacks onRankSuccess and onFail. Both only update fields and
 * post a handler message, so every view change happens on the handler's thread.
 */
public class AnswersRankFragment extends XBaseFragment implements AnswerRankPresenter.RankP {

    private AnswersRankAdapter mAdapter;
    /**
     * Top action bar from the fragment layout. It starts hidden, and the scroll listener shows it
     * once the list has moved more than 10 pixels.
     */
    private XActionBar mAb;

    private XHeadRecyclerView mXrv;
    private User userInfo;
    private AnswerRankPresenter mPresenter;
    private View mHeaderView;
    /**
     * Tab row in the fragment layout, pinned above the list. Its children must be
     * TabTitleTextViews in the same order and count as those in mLlTop, because clicks in either
     * row restyle the other row's child at the same index.
     */
    private LinearLayout mViewGroup;
    /**
     * Container of the pinned tab row. It is shown only when the header's own tab row has scrolled
     * up behind the action bar.
     */
    private RelativeLayout mRlViewGroup;
    private RelativeLayout mIvBiaobing;

    /**
     * Tab row inside the list header, mirrored by mViewGroup.
     */
    private LinearLayout mLlTop;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment. The
     * presenter callbacks post here so that the toast and adapter rebinding run on that thread,
     * whichever thread the presenter calls back on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 means a failure: errorMsg was set by onFail just before this message was
            // sent.
            if (msg.what == 1) {
                ToastUtil.ShowToast(errorMsg);
            } else if (msg.what == 1000) {
                // What 1000 means fresh data: rebind the adapter to the list of the active tab, 0
                // for expert and anything else for pacesetter.
                if (leftOrRight == 0) {
                    mAdapter.bindData(true, expert);
                } else {
                    mAdapter.bindData(true, pacesetter);
                }
            }
        }
    };
    /**
     * Set in onFail and read in the handler, so it always holds the most recent failure text.
     */
    private String errorMsg;

    /**
     * Starts the container activity with this fragment. The user goes into the arguments under the
     * key "info", which onCreate reads back.
     */
    public static void open(ActivityHelper helper, User userInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", userInfo);
        XFragmentContainerActivity.open(helper, AnswersRankFragment.class.getName(), bundle, 0);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_answer_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments carrying a User under "info", as open supplies. initView dereferences
        // userInfo throughout, so it must not be null.
        userInfo = (User) getArguments().getSerializable("info");
    }

    @Override
    public void initView(View rootView, LayoutInflater inflater) {
        mAb = (XActionBar) rootView.findViewById(R.id.xab);
        // This bar starts with a finish button and the title, but hidden. The header carries its
        // own copy of the bar until the user scrolls.
        mAb.hasFinishBtn(getActivity());
        mAb.setTitle("我的答题数");
        mAb.setVisibility(View.GONE);

        mRlViewGroup = (RelativeLayout) rootView.findViewById(R.id.rl);
        // The pinned tab row starts hidden, because the header's tab row is visible at scroll
        // offset 0.
        mRlViewGroup.setVisibility(View.GONE);
        mViewGroup = (LinearLayout) rootView.findViewById(R.id.viewgroup);
        // Wires the pinned tabs. A click finds its own index, switches data for index 0 or 1, and
        // styles both rows. Any further children are only restyled.
        for (int i = 0; i < mViewGroup.getChildCount(); i++) {
            final TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Walks every child so the clicked index gets the selected style and every
                    // other index gets the unselected style, in both rows at once.
                    for (int i = 0; i < mViewGroup.getChildCount(); i++) {
                        TabTitleTextView tv = (TabTitleTextView) mViewGroup.getChildAt(i);
                        if (tv == view) {
                            if (i == 0) {
                                leftOrRight = 0;
                                // Selecting from the pinned row jumps the list back to the top,
                                // and totalDy is reset to match that jump. The header then shows
                                // in full again.
                                mXrv.scrollVerticallyToPosition(0);
                                totalDy = 0;
                                mAdapter.bindData(true, expert);
                            } else if (i == 1) {
                                leftOrRight = 1;
                                mXrv.scrollVerticallyToPosition(0);
                                totalDy = 0;
                                mAdapter.bindData(true, pacesetter);
                            }
                            // Selected style is dark text, size 16 and a blue underline. The same
                            // styling goes to mLlTop's child at the same index, so the rows never
                            // disagree.
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            tv.setIsHorizontaline(true);
                            tv.setTextSize(16);
                            tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));

                            tv = (TabTitleTextView) mLlTop.getChildAt(i);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            tv.setIsHorizontaline(true);
                            tv.setTextSize(16);
                            tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                        } else {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                            tv.setIsHorizontaline(false);
                            tv.setTextSize(14);

                            tv = (TabTitleTextView) mLlTop.getChildAt(i);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                            tv.setIsHorizontaline(false);
                            tv.setTextSize(14);
                        }
                    }
                    // After the jump to the top, the action bar and pinned row are hidden
                    // directly, matching what the scroll listener shows at totalDy 0.
                    mAb.setVisibility(View.GONE);
                    mRlViewGroup.setVisibility(View.GONE);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // Initial state: index 0 is selected (at size 15, not the 16 used after a click),
            // matching leftOrRight's initial value of 0.
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                tv.setIsHorizontaline(true);
                tv.setTextSize(15f);
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                tv.setIsHorizontaline(false);
                tv.setTextSize(14f);
            }
        }

        // The header is inflated without a parent and handed to the list later through
        // setNormalHeader, so it scrolls with the rows.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.header_answer_rank, null);
        XActionBar headerBar = (XActionBar) mHeaderView.findViewById(R.id.xab);
        headerBar.hasFinishBtn(getActivity());
        headerBar.setTitle("我的答题数");


        // Loads a local drawable into the header background through Picasso rather than setting it
        // directly.
        Picasso.with(getContext()).load(R.drawable.shape_touming).into(((ImageView) mHeaderView.findViewById(R.id.iv_bg)));

        PicassoUtils.loadPerson(getContext(), userInfo.getAvatar(), ((ImageView) mHeaderView.findViewById(R.id.iv)));
        ((TextView) mHeaderView.findViewById(R.id.tv_name)).setText(userInfo.getName());
        ((TextView) mHeaderView.findViewById(R.id.tv_week_count)).setText("本周答题: " + userInfo.getWeek_answer_count() + "题");

        // User type picks which of three badge icons shows. Types 1 and 2 also show yesterday's
        // rank medal, type 3 shows no medal, and any other type hides all five views.
        if (userInfo.getType() == 1) {
            mHeaderView.findViewById(R.id.iv_biaobing).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.iv_zhuanjia).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_cheguwen).setVisibility(View.GONE);
            // A rank shows as a medal only when it is from 1 to 50. For example, rank 12 displays
            // "NO 12", while rank 0 or rank 51 hides the medal and shows the unsuccessful image
            // instead.
            if (userInfo.getYesterday_rank() != 0 && userInfo.getYesterday_rank() <= 50) {
                mHeaderView.findViewById(R.id.rl_huizhang).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
                ((TextView) mHeaderView.findViewById(R.id.tv_rank_num)).setText("NO " + userInfo.getYesterday_rank());
            } else {
                mHeaderView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
                mHeaderView.findViewById(R.id.iv_unsuccessful).setVisibility(View.VISIBLE);
            }
        } else if (userInfo.getType() == 2) {
            mHeaderView.findViewById(R.id.iv_biaobing).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_zhuanjia).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.iv_cheguwen).setVisibility(View.GONE);
            if (userInfo.getYesterday_rank() != 0 && userInfo.getYesterday_rank() <= 50) {
                mHeaderView.findViewById(R.id.rl_huizhang).setVisibility(View.VISIBLE);
                mHeaderView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
                ((TextView) mHeaderView.findViewById(R.id.tv_rank_num)).setText("NO " + userInfo.getYesterday_rank());
            } else {
                mHeaderView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
                mHeaderView.findViewById(R.id.iv_unsuccessful).setVisibility(View.VISIBLE);
            }
        } else if (userInfo.getType() == 3) {
            mHeaderView.findViewById(R.id.iv_biaobing).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_zhuanjia).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_cheguwen).setVisibility(View.VISIBLE);
            mHeaderView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
        } else {
            mHeaderView.findViewById(R.id.iv_biaobing).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_zhuanjia).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_cheguwen).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.rl_huizhang).setVisibility(View.GONE);
            mHeaderView.findViewById(R.id.iv_unsuccessful).setVisibility(View.GONE);
        }
        ((TextView) mHeaderView.findViewById(R.id.tv_today_count)).setText(userInfo.getDay_answer_count() + "");
        ((TextView) mHeaderView.findViewById(R.id.tv_today0_count)).setText(userInfo.getDay_first_answer_count() + "");
        ((TextView) mHeaderView.findViewById(R.id.tv_yesterday_count)).setText(userInfo.getYesterday_answer_count() + "");
        ((TextView) mHeaderView.findViewById(R.id.tv_yesterday0_count)).setText(userInfo.getYesterday_first_answer_count() + "");
        //切换
        mLlTop = (LinearLayout) mHeaderView.findViewById(R.id.viewgroup);
        // Wires the header tabs like the pinned row. The difference is that a click here does not
        // scroll or reset totalDy, because the header is already in view.
        for (int i = 0; i < mLlTop.getChildCount(); i++) {
            final TabTitleTextView tv = (TabTitleTextView) mLlTop.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    for (int i = 0; i < mLlTop.getChildCount(); i++) {
                        TabTitleTextView tv = (TabTitleTextView) mLlTop.getChildAt(i);
                        if (tv == v) {
                            if (i == 0) {
                                leftOrRight = 0;
                                // Only the data changes here. Scroll position and the action bar's
                                // visibility are left as the scroll listener set them.
                                mAdapter.bindData(true, expert);
                            } else if (i == 1) {
                                leftOrRight = 1;
                                mAdapter.bindData(true, pacesetter);
                            }
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            tv.setIsHorizontaline(true);
                            tv.setTextSize(16);
                            tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));

                            tv = (TabTitleTextView) mViewGroup.getChildAt(i);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                            tv.setIsHorizontaline(true);
                            tv.setTextSize(16);
                            tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                        } else {
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                            tv.setIsHorizontaline(false);
                            tv.setTextSize(14);

                            tv = (TabTitleTextView) mViewGroup.getChildAt(i);
                            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                            tv.setIsHorizontaline(false);
                            tv.setTextSize(14);
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
                tv.setHorizontalineColor(ContextCompat.getColor(getContext(), R.color.color_2896fe));
                tv.setIsHorizontaline(true);
                tv.setTextSize(15f);
            } else {
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_848484));
                tv.setIsHorizontaline(false);
                tv.setTextSize(14f);
            }
        }

        mIvBiaobing = (RelativeLayout) rootView.findViewById(R.id.rl_biaobing);
        // The web-page entry is shown only for type 0 users. For every other type it is hidden and
        // gets no click listener.
        if (userInfo.getType() == 0) {
            mIvBiaobing.setVisibility(View.VISIBLE);
            mIvBiaobing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Opens a fixed web page in-app with a fixed title through RouteManager.
                    WebBean bean = WebBean.getWebPage("http://h5.autoapp.example/special/bbzjl/index.html");
                    bean.setTitle("我要当标兵");
                    RouteManager.getInstance(AnswersRankFragment.this).route(bean);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            mIvBiaobing.setVisibility(View.GONE);
        }

        mXrv = (XHeadRecyclerView) rootView.findViewById(R.id.xrv);
        mXrv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The empty view keeps the header visible, so the user's profile still shows when both
        // ranking lists are empty.
        mXrv.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
        mXrv.setNormalHeader(mHeaderView);
        // Pull-to-refresh reloads both lists through the same presenter call as fetchData. Results
        // arrive through onRankSuccess.
        mXrv.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                mPresenter.getList();
            }
        });
        mXrv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalDy is a running sum of the scroll deltas, not a position read from the
                // layout. This is why tab clicks that jump to the top must reset it to 0.
                totalDy += dy;
                if (totalDy > 10) {
                    mAb.setVisibility(View.VISIBLE);
                } else {
                    mAb.setVisibility(View.GONE);
                }
                // The pinned row appears once the scroll passes the header tab row's top within
                // its parent, minus the action bar's height. For example, with a top of 600 and a
                // bar height of 120, it shows when totalDy exceeds 480.
                if (totalDy > (mLlTop.getTop() - mAb.getHeight())) {
                    mRlViewGroup.setVisibility(View.VISIBLE);
                } else {
                    mRlViewGroup.setVisibility(View.GONE);
                }
            }
        });
        mAdapter = new AnswersRankAdapter();
        mAdapter.setmListener(new AnswersRankAdapter.OnItemRankClick() {
            @Override
            public void onItemClick(int uid, int status) {
                // Opens another user's home page with the clicked uid and status. Clicking the
                // logged-in user's own row does nothing.
                if (uid != LoginUtil.getInstance(getContext()).getUid())
                    RouteManager.openTaHome((ActivityHelper) getContext(), "" + uid, status);
            }
        });
        mXrv.setAdapter(mAdapter);

        // The presenter is created last in initView, so fetchData and the refresh listener depend
        // on initView having run first.
        mPresenter = new AnswerRankPresenter(this);
    }

    /**
     * Accumulated vertical scroll in pixels, read by the scroll listener and reset by the pinned
     * tab clicks.
     */
    private int totalDy = 0;
    /**
     * Both lists are created once with the fragment and then refilled in place on every successful
     * load, never replaced.
     */
    private List<AnswerRank.Bean> expert = new ArrayList<>();
    private List<AnswerRank.Bean> pacesetter = new ArrayList<>();
    /**
     * Active tab: 0 selects expert and 1 selects pacesetter. It is set by either tab row and read
     * by the handler when new data arrives.
     */
    private int leftOrRight = 0;

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {
        // Initial load of both lists. Responses come back through onRankSuccess or onFail.
        mPresenter.getList();
    }

    @Override
    public void onRankSuccess(AnswerRank info) {
        // Clears and refills the existing lists. Both lists in the response must be non-null,
        // since addAll takes them directly.
        expert.clear();
        expert.addAll(info.getExpert());
        pacesetter.clear();
        pacesetter.addAll(info.getPacesetter());
        // The adapter is rebound from the handler, not here, so the view update runs on the
        // handler's thread.
        mHandler.sendEmptyMessage(1000);
    }

    @Override
    public void onFail(String errorMsg) {
        // Stores the message before posting, so the handler's toast reads this failure's text.
        this.errorMsg = errorMsg;
        mHandler.sendEmptyMessage(1);
    }
}
