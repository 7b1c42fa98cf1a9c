/*
 * Shows a recommended question-and-answer feed: a header with a rotating banner and up to four
 * topic tiles, above a list of posts fetched in pages of 40 with a string cursor. Pull-to-refresh,
 * the retry button, logout and a matching double-tap event all go through onLoadRefresh, which
 * fires the banner, topic and first-page requests together. Presenter callbacks post their view
 * work through runOnUiThread and do nothing once getActivity() is null. Reply dialogs are cached
 * per question id, and showDialogQuestionPosition records which one is open so permission results,
 * image picks and city picks can find it. Likes and floating post buttons go through login, come
 * back as LoginBean events, and likes finish in onCommonSuccess or onCommonFailure using
 * mAgreePosition.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.MainActivity;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.event.TransEvent;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.CommonPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.answers.activity.InterestingActivity;
import com.quavirio.carcenter.ui.qa.fragment.MyAnswerBannerActivity;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.answers.activity.PostOtherAnswersActivity;
import com.quavirio.carcenter.view.answers.adapter.AnswersRecommendAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.ui.qa.event.GoTopEvent;
import com.quavirio.carcenter.event.PraiseEvent;
import com.quavirio.carcenter.view.answers.utils.FastScrollLinearLayoutManager;
import com.quavirio.carcenter.view.answers.view.MyLoopViewPager;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.answers.view.PostAnswersView;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.car.even.DoubleClickEvent;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.xframe.utils.RoundTransform;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseFragment;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for row and row-child clicks from the list adapter, takes the like and unlike result
 * through CommonPresenter.CommontInter, and takes the topic tile data through
 * QaPresenter.QaReponse.
 */
public class AnswersRecommendFragment extends XBaseFragment<AnswersRecommendPresenter> implements BaseUltimateViewAdapter.OnItemClickListener, BaseUltimateViewAdapter.OnItemChildClickListener, CommonPresenter.CommontInter, QaPresenter.QaReponse {
    private AnswersRecommendAdapter adapter;
    private XHeadRecyclerView recyclerView;
    private XLoadingView loadingView;
    private LoadMoreView mlmv;
    /**
     * Drives only the banner request, through the BannerP callback built in initView.
     */
    private AnswersRecommendPresenter answersRecommendBeannerPresenter;
    /**
     * Drives the paged post list; its results arrive in postRecommend.
     */
    private AnswersRecommendPresenter presenter;
    /**
     * Page size sent with both the refresh request and every load-more request.
     */
    private final int limit = 40;

    /**
     * Ask-button handler that sends logged-out users to the quick login screen and otherwise opens
     * the ask screen for the User stored in the clicked view's tag.
     */
    View.OnClickListener tiwen_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Click listeners here wrap their body in an enter and exit pair; the early return
            // below calls exit first so each enter still gets its exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                FastLoginFragment.open((MainActivity)AnswersRecommendFragment.this.getActivity(), "问答-提问");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            User beanOld = (User) v.getTag();
            XEvent.onEvent(getActivity(), "QA_ExpertGroup_AskButton_Clicked");
            PostAnswersActivity.lauch(getActivity(), 0, beanOld, 5);
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Opens the home page of the User stored in the clicked view's tag, passing the uid as a
     * string together with the user type.
     */
    View.OnClickListener item_zhuanjia_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            XEvent.onEvent(getActivity(), "QA_RecommendPage_ExpertGroup_Headportrait_Clicked");

            User bean = (User) v.getTag();
            RouteManager.openTaHome((ActivityHelper) getActivity(), String.valueOf(bean.getUid()), bean.getType());
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    /**
     * Last page response; load-more reads its has_more flag, and it stays null until the first
     * page arrives, which blocks load-more until then.
     */
    private AnswersRecommend answersRecommend;
    /**
     * Paging cursor taken from next_max of each page; "0" marks the start, and load-more refuses
     * to send a request while it is "0".
     */
    private String max = "0";
    /**
     * Passed to adapter.bindData as its first argument; onLoadRefresh sets it to true and any page
     * response clears it, so only the first page after a refresh is bound with true.
     */
    private boolean isLoad = true;
    private XImageView tiwen;
    private LinearLayout viewpager;
    private LinearLayout ll;
    private TextView tv_more_interesting;
    /**
     * Initialized in initView; the topic tiles are built from the parsed response list, not from
     * this one.
     */
    private ArrayList<InterestingBean.ContentBean> arrayList;
    private QaPresenter interestingPresenter;
    /**
     * Keeps one reply dialog per question id so that reopening the reply box on the same post
     * reuses the same dialog, with its picked image and city, until a reply succeeds.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<Integer, PostAnswerDiaLog>();
    private PostAnswersView postAnswersView;

    /**
     * Callbacks for the paged list; showProgress and dimissProgress do nothing because the
     * pull-to-refresh indicator and the load-more footer show progress instead.
     */
    AnswersRecommendPresenter.LoginP postRecommend = new AnswersRecommendPresenter.LoginP() {
        @Override
        public void showProgress() {
        }

        @Override
        public void dimissProgress() {

        }

        @Override
        public void onSuccess(final AnswersRecommend info) {
            // A detached fragment has no activity, so the result is dropped instead of touching
            // views.
            if (getActivity() != null)
                ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            // Stores the response for the load-more check and moves the cursor to
                            // the next page.
                            answersRecommend = info;
                            max = info.getNext_max();
                            if (info.getList() != null && info.getList().size() > 0) {
                                // Rebuilds two parallel image lists for each post from its
                                // attachments: only type 0 attachments count, the small url goes
                                // to imgList and the full url to bigImgList, so both lists share
                                // one index. Example: attachments [type 0 a, type 1 b, type 0 c]
                                // give imgList [a small, c small] and bigImgList [a, c].
                                for (int i = 0; i < info.getList().size(); i++) {
                                    // Null lists are replaced first so that the clear and add
                                    // calls below always have a list to work on.
                                    if (info.getList().get(i).getImgList() == null) {
                                        info.getList().get(i).setImgList(new ArrayList<String>());
                                    }
                                    if (info.getList().get(i).getBigImgList() == null) {
                                        info.getList().get(i).setBigImgList(new ArrayList<String>());
                                    }
                                    // Clearing before refilling means the lists hold only entries
                                    // derived from the attachments, whatever the parsed response
                                    // carried in them.
                                    info.getList().get(i).getImgList().clear();
                                    info.getList().get(i).getBigImgList().clear();
                                    if (info.getList().get(i).getAttachs() != null) {
                                        for (int j = 0; j < info.getList().get(i).getAttachs().size(); j++) {
                                            if (info.getList().get(i).getAttachs().get(j).getType() == 0) {
                                                info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(j).getSmallUrl());
                                                info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(j).getUrl());
                                            }
                                        }
                                    }
                                }
                                // An empty or missing page list skips binding, so the rows already
                                // shown stay as they are.
                                adapter.bindData(isLoad, info.getList());
                            }
                            // A has_more of 0 switches the footer to its end state; any other
                            // value keeps load-more open.
                            if (info.getHas_more() == 0) {
                                mlmv.noMore();
                            } else {
                                mlmv.loadMore();
                            }
                        } else {
                            // A null response is treated as the end of the feed.
                            mlmv.noMore();
                        }
                        // Runs for every response, even an empty one, so the next page binds with
                        // false and the refresh spinner stops.
                        isLoad = false;
                        recyclerView.setRefreshing(false);
                    }
                });
        }

        @Override
        public void onFailure(final String msg) {
            if (getActivity() != null)
                ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failures also clear isLoad and stop the spinner, so a failed refresh
                        // does not leave the list stuck in the refreshing state.
                        isLoad = false;
                        recyclerView.setRefreshing(false);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        // Only a missing network changes the footer; other failures only show the
                        // server message as a toast.
                        if (!NetUtil.checkNet()) {
                            mlmv.loadFailForNet();
                        }
                    }
                });
        }
    };
    /**
     * Set by the first successful banner load; after that the full-screen loading, content and
     * no-network states are no longer switched, so later refreshes never cover a list that has
     * already loaded.
     */
    private boolean isLoadSuccess = false;
    /**
     * Width in pixels of one topic tile: a quarter of the screen width after 30dp is taken off.
     */
    private int itemWidth;
    /**
     * Tracks setUserVisibleHint so the double-tap event only refreshes this page while it is the
     * one on screen.
     */
    private boolean isCurrentShow = false;
    /**
     * Adapter position of the post whose reply dialog is open or waiting for permissions, one more
     * than its data index; -1 means none.
     */
    private int showDialogQuestionPosition = -1;
    /**
     * Data index of the post being liked or unliked, kept until the server answer arrives in
     * onCommonSuccess or onCommonFailure.
     */
    private int mAgreePosition;
    /**
     * True when the pending action is a like, false when it is an unlike.
     */
    private boolean isAgree;
    private String mAgreeQuestionId;
    private CommonPresenter mAgreePresenter;


    public static Fragment newInstance() {
        return new AnswersRecommendFragment();
    }



    /**
     * Registration is checked first because EventBus throws if the same subscriber is registered
     * twice.
     */
    @Override
    public void onPre() {
        super.onPre();
        if (!EventBus.getDefault().isRegistered(this))
        EventBus.getDefault().register(this);
        mAgreePresenter = new CommonPresenter(this);
        interestingPresenter=new QaPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_answersrecommend;
    }

    /**
     * Builds the header and list, wires the paged and banner presenters, and starts the first
     * load; the adapter listeners must be set before any row is clicked.
     */
    @Override
    public void initView(View view, LayoutInflater inflater) {
        arrayList = new ArrayList<>();
        View header = View.inflate(getActivity(), R.layout.custom_answersrecommend_header, null);
        viewpager = (LinearLayout) header.findViewById(R.id.viewpager);
        ll = (LinearLayout) header.findViewById(R.id.ll);
        tv_more_interesting = (TextView) header.findViewById(R.id.tv_more_interesting);
        tiwen = (XImageView) view.findViewById(R.id.tiwen);
        postAnswersView = new PostAnswersView(getActivity());
        initListener();
        presenter = new AnswersRecommendPresenter(postRecommend);
        WindowManager wm = this.getActivity().getWindowManager();
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // Example: a 1080px screen where 30dp is 90px gives (1080 - 90) / 4.0 = 247.5, cast to
        // 247.
        itemWidth = (int) ((screenWidth - DensityUtil.dip2px(getContext(), 30)) / 4.0f);
        answersRecommendBeannerPresenter = new AnswersRecommendPresenter(new AnswersRecommendPresenter.BannerP() {
            @Override
            public void showProgress() {
                if (getActivity() != null)
                    getActivity().

                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // The full-screen loading state is shown only before
                                                  // the first banner success, so a later refresh shows
                                                  // just the pull-to-refresh spinner.
                                                  if (!isLoadSuccess) {
                                                      loadingView.showLoading();
                                                  }
                                              }
                                          }

                            );
            }

            @Override
            public void dimissProgress() {
                if (getActivity() != null)
                    getActivity().

                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {

                                              }
                                          }

                            );
            }

            @Override
            public void onSuccess(final AnswersRecommendBanner info) {
                if (getActivity() != null)
                    getActivity().

                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // Switches from the loading state to content only
                                                  // once; the flag is then set so later banner results
                                                  // leave the loading view alone.
                                                  if (!isLoadSuccess) {
                                                      loadingView.showContent();
                                                  }
                                                  isLoadSuccess = true;
                                                  final ArrayList<String> list = new ArrayList<>();
                                                  final ArrayList<String> titleList = new ArrayList<>();
                                                  // An empty or missing banner list leaves the
                                                  // previous pager in place.
                                                  if (info != null && info.getContent() != null && info.getContent().size() > 0) {
                                                      for (int i = 0; i < info.getContent().size(); i++) {
                                                          list.add(info.getContent().get(i).getImg());
                                                          titleList.add(info.getContent().get(i).getTitle());
                                                      }
                                                      // Clears the old pager so repeated refreshes do not
                                                      // stack pagers inside the header.
                                                      viewpager.removeAllViews();
                                                      MyLoopViewPager mvp = new MyLoopViewPager(getActivity());
                                                      mvp.setItemClickListener(new MyLoopViewPager.OnPagerItemClickListener() {
                                                          @Override
                                                          public void itemClick(int position) {
                                                              // Rank is logged 1-based, so the first slide is "1".
                                                              HashMap<String, String> map = new HashMap<String, String>();
                                                              map.put("Rank", position + 1 + "");
                                                              XEvent.onEvent(getActivity(), "QA_RecommendPage_FocusPicture_Clicked", map);

                                                              XEvent.getInstance().addClickEvent("26", "", position + 1 + "", "id", "");
                                                              // position indexes both info.getContent() and
                                                              // titleList, which were filled in the same order
                                                              // above.
                                                              WebBean bean = WebBean.getWebPage(info.getContent().get(position).getAppUrl());
                                                              bean.setTitle(titleList.get(position));
                                                              RouteManager.getInstance(AnswersRecommendFragment.this).route(bean);
                                                          }
                                                      });
                                                      LinearLayout.LayoutParams mvpLayout = new LinearLayout.LayoutParams(
                                                              LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                      mvp.setLayoutParams(mvpLayout);
                                                      mvp.setImageList(getActivity(), list);
                                                      mvp.setTitleList(titleList);
                                                      // Rotates the banner every 5000 ms.
                                                      mvp.startRotation(5000L);
                                                      viewpager.addView(mvp);
                                                  }
                                              }
                                          }

                            );
            }

            @Override
            public void onFailure(final String msg) {
                if (getActivity() != null)
                    ((XBaseActivity) getActivity()).

                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // Before any banner success a failure shows the
                                                  // no-network screen; after that it only stops the
                                                  // refresh spinner.
                                                  if (!isLoadSuccess) {
                                                      loadingView.showNoNetworkText();
                                                  }
                                                  recyclerView.setRefreshing(false);
                                              }
                                          }

                            );
            }
        });


        recyclerView = (XHeadRecyclerView) view.findViewById(R.id.recyclerView);

        mlmv = new LoadMoreView();
        // The loading view wraps the list, so its loading, content and no-network states replace
        // the list area.
        loadingView = XLoadingView.wrap(recyclerView);
        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        FastScrollLinearLayoutManager manager = new FastScrollLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), true, R.color.color_f3f3f3, R.dimen.dp10, R.dimen.common_0dp));
        recyclerView.setNormalHeader(header);
        recyclerView.setEmptyView(R.layout.empty_view, UltimateHeadRecyclerView.EMPTY_CLEAR_ALL);
        // Gives the adapter this fragment so it can reach the permission flow in call() and
        // failure().
        adapter = new AnswersRecommendAdapter(getActivity(), 0, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Retry reruns the full refresh: banner, topics and first page.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                onLoadRefresh();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                onLoadRefresh();
            }
        });

        // Load-more asks for the next page only when the last response reported has_more 1 and the
        // cursor has moved past "0"; any other case quietly does nothing.
        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                if (answersRecommend != null) {
                    if (answersRecommend.getHas_more() == 1 && !max.equals("0")) {
                        // Uses the same first argument as the refresh request and continues from
                        // the stored cursor.
                        presenter.getAnswersRecommend(51, max, limit);
                    }
                }
            }
        });

        // Shows the spinner before the first load so the list starts in the refreshing state.
        recyclerView.setRefreshing(true);
        onLoadRefresh();
    }

    /**
     * Connects the floating ask button to the PostAnswersView menu: tapping animates the menu, and
     * the button hides while the menu is open and returns when it closes.
     */
    private void initListener() {
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                postAnswersView.startAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setTiwenClickListener(new PostAnswersView.onTiwenClickListener() {
            @Override
            public void status(boolean isOpen) {
                if (isOpen) {
                    tiwen.setVisibility(View.GONE);
                } else {
                    tiwen.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each of the three menu buttons logs its source and type, then goes through
        // proceedOrLogin with request code 1015 and a param of "1", "2" or "3"; onLoginEvent picks
        // the screen to open from that param.
        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                final HashMap<String, String> map = new HashMap<>();
                map.put("From", "推荐页");
                map.put("Type", "提问帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                // The login source label is the From and Type values joined with "-".
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersRecommendFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(1015, "1"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                final HashMap<String, String> map = new HashMap<>();
                map.put("From", "推荐页");
                map.put("Type", "投票帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersRecommendFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(1015, "2"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                final HashMap<String, String> map = new HashMap<>();
                map.put("From", "推荐页");
                map.put("Type", "分享帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersRecommendFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(1015, "3"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Sets isLoad first, so the cursor expression below picks "0" and every refresh starts from
     * the first page.
     */
    private void onLoadRefresh() {
        isLoad = true;
        // The banner, topic and list requests are sent together and each finishes on its own
        // callback, so their order of arrival is not fixed.
        answersRecommendBeannerPresenter.getAnswersRecommendBeanner("index.banner");
        interestingPresenter.getInterestingData();
        presenter.getAnswersRecommend(51, isLoad ? "0" : max, limit);
        XEvent.onEvent(getContext(), "PageRefresh", HashMapUtil.getHashMap("From", "推荐页"));
    }

    @Override
    public void bindListener() {
        tv_more_interesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                InterestingActivity.launch(getContext());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Reloads only the topic tiles, not the banner or the list.
     */
    @Override
    public void fetchData() {
        interestingPresenter.getInterestingData();
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View v, final int position) {
        // Adapter position 0 is not a data row, and positions above the adapter count are ignored.
        if (position > adapter.getCount() || position <= 0) {return;}
        // Turns the adapter position into a data index; for example, position 3 reads item 2.
        int count = position - 1;
        // 判断当前的Item类型是答题还是广告,根据其类型跳转到相应页面
        switch (this.adapter.getItem(count).getItem_type()) {
            // 跳转答题页面
            case 0:
            // Types 0 and 1 open the post detail; the 300 matches the request code
            // onActivityResult checks, and count + 1 sends back the adapter position.
            case 1:
                AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(count).getQuestion_id()), 1,300,count+1);
                break;
            // 处理广告点击事件
            case 2:
                // Logs the 1-based rank of the ad and its item type.
                XEvent.getInstance().addClickEvent("25", "", count + 1 + "", "id", this.adapter.getItem(count).getItem_type() + "");
                XEvent.onEvent(getContext(), "QA_RecommendPage_Item_Ad_Clicked");
                // An ad without a url cannot be routed, so an error toast is shown instead.
                if (!Judge.isEmpty(this.adapter.getItem(count).getUrl())) {
                    RouteManager.getInstance(this).route(WebBean.getWebPage(this.adapter.getItem(count).getUrl()));
                } else {
                    ToastUtil.ShowToast("地址解析出错");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View v, final int position) {
        switch (v.getId()) {
            //头像点击事件
            case R.id.userLogo:
                HashMap<String, String> map = new HashMap<>();
                map.put("From","推荐列表");
                XEvent.onEvent(getActivity(), "QA_UserAvatar_Clicked", map);


                    // Opens the home page of the post author using the uid and the user type of
                    // the row.
                    RouteManager.openTaHome((ActivityHelper) getActivity(), String.valueOf(this.adapter.getItem(position - 1).getUid()), this.adapter.getItem(position - 1).getUser().getType());

                break;
            case R.id.reply_layout:
                HashMap<String, String> replymap = new HashMap<>();
                replymap.put("From", "推荐列表");
                XEvent.onEvent(getActivity(), "QA_CommentButton_Clicked", replymap);

                // Replying needs a logged-in user; logged-out users get the quick login screen and
                // nothing else happens.
                if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                    FastLoginFragment.open((XBaseActivity)AnswersRecommendFragment.this.getActivity(), "问答-提问");
                    return ;
                }

                // Builds a new dialog when the question has no cached dialog or a null one;
                // otherwise the cached dialog is shown again with its earlier image and city.
                if (!diaLogHashMap.containsKey(this.adapter.getItem(position - 1).getQuestion_id()) || (diaLogHashMap.containsKey(this.adapter.getItem(position - 1).getQuestion_id()) && diaLogHashMap.get(this.adapter.getItem(position - 1).getQuestion_id()) == null)) {
                    final PostAnswerDiaLog dialog = new PostAnswerDiaLog(this);
                    // The hint names the post author only when the item, its user and a non-empty
                    // name are all present.
                    if (this.adapter.getItem(position - 1) != null && this.adapter.getItem(position - 1).getUser() != null && !TextUtils.isEmpty(this.adapter.getItem(position - 1).getUser().getName())) {
                        dialog.Edit.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_b7b7b7));
                        dialog.Edit.setHint("回复" + this.adapter.getItem(position - 1).getUser().getName() + ":");
                    }
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            showDialogQuestionPosition = -1;
                        }
                    });
                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // The picker allows one photo and preselects the dialog's current
                            // choice; setDiaLogImg swaps in a single url, which matches this
                            // one-photo limit.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setShowGif(true)
                                    .setSelected(dialog.myPostSelectList)
                                    .setPreviewEnabled(false)
                                    .start(getActivity(), PhotoPicker.REQUEST_CODE);
                        }
                    });
                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                        @Override
                        public void OnSendClick() {
                            HashMap<String, String> replymap = new HashMap<>();
                            if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                                replymap.put("Picture", "带图片");
                            } else {
                                replymap.put("Picture", "不带图片");
                            }
                            // An empty city id or "0" is logged as no location; any other value is
                            // logged as the city id.
                            if (TextUtils.isEmpty(dialog.CityId) || (!TextUtils.isEmpty(dialog.CityId) && "0".equals(dialog.CityId))) {
                                replymap.put("Address", "不添加地理位置");
                            } else {
                                replymap.put("Address", dialog.CityId);
                            }
                            replymap.put("Type", "回复评论");
                            XEvent.onEvent(getActivity(), "QA_Comment_Submitted", replymap);

                            // Only the last selected path is uploaded, and an empty string is
                            // passed when nothing was picked, which upLoadImg treats as a
                            // text-only reply.
                            upLoadImg(dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", String.valueOf(AnswersRecommendFragment.this.adapter.getItem(position - 1).getQuestion_id()), dialog.Edit.getText().toString(), dialog.CityId, String.valueOf(LoginUtil.getInstance(getActivity()).getUid()), position);
                        }
                    });
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            // Deleting the image empties the selection, so the next send posts
                            // text only.
                            dialog.myPostSelectList.clear();
                        }
                    });
                    // A non-empty list from checkPermission is requested with code 300 after
                    // recording the position, and call() shows the dialog once they are granted;
                    // an empty list shows the dialog at once.
                    dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                        @Override
                        public void Call(ArrayList<? extends Object> list) {
                            if (list != null && list.size() > 0) {
                                ArrayList<String> listStr = (ArrayList<String>) list;
                                showDialogQuestionPosition = position;
                                permissionReq(300, listStr.toArray(new String[listStr.size()]));
                            } else {
                                showPostDialog(dialog, position);
                            }
                        }
                    });
                    // Caches the new dialog under its question id so the next tap on this post
                    // reuses it.
                    diaLogHashMap.put(this.adapter.getItem(position - 1).getQuestion_id(), dialog);
                } else {
                    PostAnswerDiaLog dialog = diaLogHashMap.get(this.adapter.getItem(position - 1).getQuestion_id());
                    if (dialog != null) {
                        showPostDialog(dialog, position);
                    }
                }
                break;
            case R.id.context:
                {
                    // Opens the post detail for any position past 0.
                    if(position>0)
                        AnswerDetailsActivity.lauch(getActivity(),String.valueOf(this.adapter.getItem(position-1).getQuestion_id()),1);
                }
                break;
            case R.id.rl_share:
                // For attachment type 5 the first vote's first content entry decides the target:
                // type "article" opens the news page, any other type opens the video page, both by
                // that entry's id.
                if (this.adapter.getItem(position - 1).getAttach_type() == 5) {
                    String type = this.adapter.getItem(position - 1).getVote().get(0).getContent().get(0).getType();
                    int id = this.adapter.getItem(position - 1).getVote().get(0).getContent().get(0).getId();
                    if (type.equals("article")) {
                        NewsDetailActivity.open(getContext(), String.valueOf(id));
                    } else {
                        VideoDetailActivity.open(getContext(), id);
                    }
                }
                break;
            case R.id.zan_layout:
                // Stores the data index, whether this is a like (true when has_agree is 0) and the
                // question id, because the request only runs after login, through onLoginEvent
                // with code 1002.
                mAgreePosition = position - 1;
                if (!Judge.isEmpty(this.adapter.getItem(mAgreePosition))) {
                    isAgree = this.adapter.getItem(mAgreePosition).getHas_agree() == 0;
                    mAgreeQuestionId = this.adapter.getItem(mAgreePosition).getQuestion_id() + "";
                    LoginUtil.getInstance(getContext()).proceedOrLogin(this, "问答推荐页", new LoginBean(1002, mAgreeQuestionId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Showing and dismissing go through these two helpers so the open-dialog marker always matches
     * the dialog on screen.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    /**
     * Creates a new reply presenter for each send; reply_uid and reply_answer_id are passed empty,
     * so the reply goes to the question itself.
     */
    private void postReply(String question_id, final String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, final int position) {
        AnswersReplyPresenter replyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
            @Override
            public void showProgress() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgressDialog();
                        }
                    });
            }

            @Override
            public void dimissProgress() {
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                        }
                    });
            }

            @Override
            public void onSuccess(AnswerBean.ListBean info) {
                if (getActivity() != null)
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                            // Closes the reply dialog only if one is marked open, is cached for
                            // this question and is still showing.
                            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(position - 1).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(position - 1).getQuestion_id()) != null) {
                                if (diaLogHashMap.get(adapter.getItem(position - 1).getQuestion_id()).isShowing()) {
                                    dismissPostDialog(diaLogHashMap.get(adapter.getItem(position - 1).getQuestion_id()));
                                }
                            }
                            int questionId = adapter.getItem(position - 1).getQuestion_id();
                            // Drops the cached dialog so the next reply on this post starts with a
                            // fresh, empty dialog.
                            diaLogHashMap.remove(questionId);
                            // Raises the answer count by one and redraws the row at its adapter
                            // position; for example, a count of 7 becomes 8.
                            int count = adapter.getItem(position - 1).getAnswer_count() + 1;
                            adapter.getItem(position - 1).setAnswer_count(count);
                            adapter.notifyItemChanged(position);
                        }
                    });
            }

            @Override
            public void onFailure(final String msg) {
                if (getActivity() != null)
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
            }
        });
        replyPresenter.postAnswersReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    /**
     * Sends a reply with at most one image: a path that no longer exists stops with a toast, an
     * empty path posts at once, and any other path is compressed to a temporary file, uploaded,
     * and its returned data passed on as the attachment.
     */
    private void upLoadImg(String path, final String question_id, final String content, final String city_id, final String uid, final int position) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(getActivity(), "图片不存在!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, "", "", position);
        } else {
            // The compressed copy is removed on both upload success and failure, so only the
            // source image stays on disk.
            final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
                @Override
                public void showProgress() {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog();
                            }
                        });
                }

                @Override
                public void dimissProgress() {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgressDialog();
                            }
                        });
                }

                @Override
                public void onSuccess(final XNetEntity info) {
                    if (getActivity() != null)
                        ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PictureUtil.delTargetPath(target);
                                if (info != null) {
                                    // A null upload result posts nothing and shows an
                                    // upload-failed toast.
                                    postReply(question_id, content, info.getData(), city_id, uid, "", "", position);
                                } else {
                                    Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                }

                @Override
                public void onFailure(final String msg) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PictureUtil.delTargetPath(target);
                                Toast.makeText(getActivity(), "图片上传失败:" + msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                }
            });
            answersUserPresenter.postAnswersUpLoadImg(target);
        }
    }

    /**
     * A denied request with code 300 clears the dialog marker and the adapter's pending-permission
     * flag.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {

        showDialogQuestionPosition = -1;
        if (adapter != null && adapter.isApplyPermission) {
            adapter.isApplyPermission = false;
        }
    }

    /**
     * Code 300 is shared: when a reply dialog is marked, its cached dialog is shown if it is not
     * already showing; otherwise the grant goes to the adapter, but only if the adapter asked for
     * it.
     */
    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        if (showDialogQuestionPosition >= 0) {
            if (diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null && !diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).isShowing()) {
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).show();
            }
        } else {
            if (adapter != null && adapter.isApplyPermission) {
                adapter.call();
            }
        }
    }

    /**
     * Replaces the open dialog's selection with the single url and shows it as the picked image;
     * nothing changes while no dialog is marked.
     */
    public void setDiaLogImg(String url) {
        if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null) {
            diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.clear();
            diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).myPostSelectList.add(url);
            diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).setSelectImg(url);
        }
    }


    /**
     * Records whether this page is visible, and marks statistics paused or resumed as the user
     * switches pages.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCurrentShow = isVisibleToUser;
        if (isVisibleToUser) {
            XEvent.getInstance().onResume();
        } else {
            XEvent.getInstance().onPause("26", "tp", "1");
        }
    }

    /**
     * Acts only on events with position 2 while this page is visible and the list exists: it
     * scrolls to the top and starts a pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DoubleClickEvent event) {
        if (Judge.isEmpty(recyclerView) || event.getPosition() != 2 || !isCurrentShow) {
            return;
        }
        smoothScrollToTop();
        recyclerView.mPtrFrameLayout.autoRefresh();
    }

    /**
     * Unregisters so EventBus stops delivering events to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 9999 carries a chosen city for the open reply dialog.
        if (resultCode == 9999 && resultCode == 9999 && data != null) {
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null) {
                // City id -1 clears the dialog's location; any other city sets its name and stores
                // the id as a string, which the send handler then logs.
                if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).noCity();
                } else {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).setCity(cityName.getCityName());
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).CityId = String.valueOf(cityName.getCityId());
                }
            }
            // Reopens the keyboard for the dialog once a city has been picked.
            ShowKeyboard();
        } else if (requestCode == 300 && resultCode == 300 && data != null) {
            boolean isDel = data.getBooleanExtra("isDel", false);
            int position = data.getIntExtra("position", -1);
            int vote_index = data.getIntExtra("vote_index", -1);
            if (isDel && position >= 0) {
                // Removes the row using the returned position as is, without the -1 applied in the
                // vote branch.
                adapter.removeItem(position);
            } else if (position >= 0 && vote_index >= 0) {
                // The returned value is an adapter position; for example, 3 updates data item 2
                // and redraws row 3.
                position = position - 1;
                // Marks the post as voted with a fixed non-empty id, then adds one to the chosen
                // option's count and to the vote total.
                adapter.getData().get(position).getVote().get(0).setHas_vote_id("11111");
                adapter.getData().get(position).getVote().get(0).getContent().get(vote_index).setCount(adapter.getData().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                adapter.getData().get(position).getVote().get(0).setTotal(adapter.getData().get(position).getVote().get(0).getTotal() + 1);
                adapter.notifyItemChanged(position + 1);
            }
        }
    }


    /**
     * Asks the open reply dialog to show the keyboard, but only if the window is not already set
     * to show it and the dialog is marked, cached, showing and has an input field.
     */
    public void ShowKeyboard() {
        //	重新打开输入键盘
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).isShowing() && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).Edit != null) {
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).scheduleShowKeyboard();
            }
        }
    }
    /**
     * Does nothing before initView has created the list.
     */
    public void smoothScrollToTop() {
        if (recyclerView != null && recyclerView.mRecyclerView != null) {
            recyclerView.mRecyclerView.smoothScrollToPosition(0);
        }
    }
    /**
     * Runs the action saved before login: code 1002 sends the pending like or unlike, and code
     * 1015 opens the post screen chosen by param "1", "2" or "3"; any other param is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1002:
                mAgreePresenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1015:
                switch (bean.getParam().toString()) {
                    case "1":
                        PostAnswersActivity.lauch(getActivity(), 0, null, 1);
                        break;
                    case "2":
                        PostOtherAnswersActivity.lauch(getActivity(), 0, 1);
                        break;
                    case "3":
                        PostAnswersActivity.lauchShare(getActivity(), "", "", "", 0,0);
                        break;
                }
                break;
        }
    }

    /**
     * The server returns the new like count as data; a value that is not an integer leaves the row
     * unchanged.
     */
    @Override
    public void onCommonSuccess(final XNetEntity xNetEntity) {
        if (getActivity() != null)
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Judge.isEmpty(xNetEntity) && Judge.isIntNum(xNetEntity.getData())) {
                    adapter.getData().get(mAgreePosition).setAgree_count(Integer.parseInt(xNetEntity.getData()));
                    // has_agree becomes 1 after a like and 0 after an unlike, and the row at data
                    // index + 1 is redrawn.
                    adapter.getData().get(mAgreePosition).setHas_agree(isAgree? 1 : 0);
                    adapter.notifyItemRangeChanged(mAgreePosition + 1, 1);
                    if (isAgree) {
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", HashMapUtil.getHashMap("From#Type", "推荐页", "内容点赞"));
                    }

                }
            }
        });
    }

    @Override
    public void onCommonFailure(ErrorEntity errorEntity) {
        ToastUtil.ShowToast(errorEntity.getMsg());
        // Error code 30009 marks the row as already liked and redraws it; other errors only show
        // their message.
        if (errorEntity.getCode() == 30009) {
            adapter.getData().get(mAgreePosition).setHas_agree(1);
            adapter.notifyItemRangeChanged(mAgreePosition + 1, 1);
        }
    }
    /**
     * Praise events with code 1 carry an adapter position, so data is read at position - 1 while
     * the redraw uses the position itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(TransEvent bean) {
        switch (bean.getReqCode()) {
            case 1:
                if (bean.getEventType() == TransEvent.EVENT_PRAISE) {
                    PraiseEvent event = (PraiseEvent) bean.getParam();
                    if (!Judge.isEmpty(event) && Judge.isIntNum(event.getCount())) {
                        adapter.getData().get(event.getPosition() - 1).setAgree_count(Integer.parseInt(event.getCount()));
                        adapter.getData().get(event.getPosition() - 1).setHas_agree(event.getHas_agree());
                        adapter.notifyItemRangeChanged(event.getPosition(), 1);
                    }
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopEvent(GoTopEvent event) {
        // Only event id 1000 scrolls this list to the top.
        if (event.getId() == 1000) {
            smoothScrollToTop();
        }
    }
    /**
     * After logout the whole feed is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent event) {
        onLoadRefresh();
    }
    @Override
    public void onQaSuccess(XNetEntity entity) {
        // Only API 82 responses are handled; the JSON is parsed on the calling thread before the
        // tiles are built on the UI thread.
        if(entity.getApi()==82){
            String data = entity.getData();
            InterestingBean interestingEntity= JSON.parseObject(data,InterestingBean.class);
            final List<InterestingBean.ContentBean> lists = interestingEntity.getContent();
            if (getActivity() != null)
                ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll.removeAllViews();
                        // Builds at most four tiles; shorter lists give fewer tiles.
                        for (int i = 0; i < (lists.size() > 4?4:lists.size()); i++) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.interesting_item, null);
                            final InterestingBean.ContentBean contentBean = lists.get(i);
                            final String subject = contentBean.getSubject();
                            TextView textView = (TextView) view.findViewById(R.id.tv_interest_item);
                            ImageView imageView = (ImageView) view.findViewById(R.id.iv_interest_item);
                            WindowManager wm = AnswersRecommendFragment.this.getActivity().getWindowManager();
                            int screenWidth = wm.getDefaultDisplay().getWidth();
                            // Each tile's height is itemWidth / 82 * 55 in integer math; for
                            // example, a width of 247 gives 247 / 82 = 3, then 3 * 55 = 165.
                            itemWidth = (int) ((screenWidth - DensityUtil.dip2px(getContext(), 30)) / 4.0f);

                            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth, itemWidth / 82 * 55);
                            view.setLayoutParams(itemLp);
                            // The tag holds the 1-based rank that the click handler logs.
                            view.setTag(i + 1);

                            ll.addView(view);
                            textView.setGravity(Gravity.CENTER);
                            // A tile with a new image shows only that image and an empty label;
                            // otherwise the title is drawn over the plain image.
                            if (!Judge.isEmpty(contentBean.getNewimg())) {
                                textView.setText("");
                                Picasso.with(getContext()).load(contentBean.getNewimg()).transform(new RoundTransform(
                                        DensityUtil.dip2px(getContext(), 2), getContext()))
                                        .resize(itemWidth, itemWidth / 82 * 55)
                                        .placeholder(R.drawable.zhanwei_full).error(R.drawable.zhanwei_full).into(imageView);
                            } else {
                                textView.setText(contentBean.getTitle());
                                Picasso.with(getContext()).load(contentBean.getImg()).transform(new RoundTransform(
                                        DensityUtil.dip2px(getContext(), 2), getContext()))
                                        .resize(itemWidth, itemWidth / 82 * 55)
                                        .placeholder(R.drawable.zhanwei_full).error(R.drawable.zhanwei_full).into(imageView);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NBSEventTraceEngine.onClickEventEnter(v, this);
                                    // Opens the topic screen with the subject wrapped in "#" on
                                    // both sides.
                                    MyAnswerBannerActivity.open(getContext(),"#"+subject+"#");
                                    XEvent.onEvent(getContext(), "QA_RecommendPage_Programa_Clicked",HashMapUtil.getHashMap("Rank",v.getTag()+""));
                                    NBSEventTraceEngine.onClickEventExit();
                                }
                            });

                        }
                    }
                });
        }
    }
    /**
     * A failed topic request leaves the current tiles as they are.
     */
    @Override
    public void onQaFailure(ErrorEntity errorEntity) {

    }

    @Override
    public void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses statistics with "18" here, while leaving the page through setUserVisibleHint uses
        // "26".
        XEvent.getInstance().onPause("18", "tp", "1");
    }
}
