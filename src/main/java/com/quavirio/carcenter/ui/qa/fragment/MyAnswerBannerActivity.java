/*
 * Shows one topic's question list under a banner header, fetches it page by page through the
 * presenter, and lets the user like posts, reply to them, share the topic and start new posts.
 * initView wires the views and listeners and sends the first request. onTopicSuccess and
 * onTopicFailed then fill the header, the list and the paging state, with max carrying the cursor
 * between pages and isLoad marking a pull to refresh. A reply runs from reply to upLoadImg to
 * postReply, with an optional image upload in between whose arguments wait in fields;
 * onPostReplySuccess closes and forgets the question's dialog. Actions that need a login are
 * handled as LoginBean events in onLoginEvent, which receives them only while the activity is
 * resumed.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.MyAnswerBannerPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.ui.qa.widget.PostAnswersView;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAnswerBannerActivity extends BaseActivity<MyAnswerBannerPresenter> implements MyAnswerBannerPresenter.Inter {
    private ImageView iv_back;
    private ImageView iv_banner;
    private View header;
    private TextView tv_huati_count;
    private TextView tv_huati_pv;
    private RecyclerView recyclerView;
    private RefreshView refreshView;
    private RelativeLayout rl_actionbar;
    private TextView tv_actionbar;
    private MyPostAdapter adapter;
    private ImageView iv_ad;
    /**
     * Passed to MyPostAdapter in initView; onTopicSuccess is the only method that changes it, and
     * it calls notifyDataSetChanged after each change.
     */
    private List<AnswerBean.ListBean> list = new ArrayList<>();

    /**
     * Share data from the last non-null response; the iv_ad click builds a ShareBean from its
     * weixin and weibo parts.
     */
    private AnswerBean.ListBean.ShareBean shareBean;
    private String title;

    /**
     * Saved when a like is tapped so that onLoginEvent and the agree callbacks know which list row
     * and question to update; isAgree is true when the row was not yet liked, so the request is a
     * like and not an unlike.
     */
    private int mAgreePosition;
    private boolean isAgree;
    private String mAgreeQuestionId;

    private int showDialogQuestionPosition = -1;//当前显示回复框的问题位置
    /**
     * Reply dialogs keyed by question id, not by position, so a lookup still finds the same dialog
     * after a reload shifts rows.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();


    /**
     * The topic sent with every list request and passed to the post screens in onLoginEvent; it is
     * read from the same extra as title.
     */
    private String carAnswersTitle = "";
    /**
     * True only between a pull to refresh and its response; both topic callbacks reset it to
     * false.
     */
    private boolean isLoad;
    /**
     * Page size sent with every list request.
     */
    private final int limit = 40;
    /**
     * Becomes true after the first response and is never cleared.
     */
    private boolean isLoadSuccess = false;
    /**
     * Paging cursor: "0" asks for the first page, each non-null response replaces it with
     * next_max, and a pull to refresh resets it.
     */
    private String max = "0";
    /**
     * Running total of vertical scroll in pixels, used to fade in the action bar; every onScrolled
     * adds its dy, so scrolling back up lowers it.
     */
    private int sumHeight = 0;

    /**
     * The reply arguments are kept while the image uploads; onUpLoadImgSuccess posts with them.
     */
    private int imgPosition;
    private String imgQuestionId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;
    private String targetImgPath;

    @Override
    public void onPre() {
        // title is used only for the action bar text; requests use carAnswersTitle.
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void onResume() {
        super.onResume();
        XEvent.getInstance().onResume();
        // Registering here and unregistering in onPause means login events reach onLoginEvent only
        // while this screen is in the foreground; the isRegistered checks prevent a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("18", "tp", "3");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The single string extra becomes both the bar title and the topic of every request.
     */
    public static void open(Context context, String topic) {
        Intent intent = new Intent(context, MyAnswerBannerActivity.class);
        intent.putExtra("title", topic);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myanswer_banner;
    }

    @Override
    public MyAnswerBannerPresenter getPresenter() {
        return new MyAnswerBannerPresenter(this);
    }

    @Override
    public void initView() {
        carAnswersTitle = getIntent().getStringExtra("title");
        // The header is inflated without a parent and added to the adapter, so the banner and the
        // counts scroll with the list and occupy adapter position 0.
        header = View.inflate(this, R.layout.my_answer_banner, null);
        iv_banner = (ImageView) header.findViewById(R.id.iv_banner);
        tv_huati_count = (TextView) header.findViewById(R.id.tv_huati_count);
        tv_huati_pv = (TextView) header.findViewById(R.id.tv_huati_pv);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshView = (RefreshView) findViewById(R.id.refresh_view);
        rl_actionbar = (RelativeLayout) findViewById(R.id.rl_actionbar);
        tv_actionbar = (TextView) findViewById(R.id.tv_actionbar);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_actionbar.setText(title);
        // On API 19 and 20 this pads the list by the status bar height; on 21 and later the
        // content draws under a transparent status bar with no padding.
        setImmerseLayout(recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        adapter = new MyPostAdapter(recyclerView, list);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        initRvClick();
        final ImageView tiwen = (ImageView) findViewById(R.id.tiwen);
        // The floating menu hides the tiwen button while it is open and shows it again when
        // closed; each of its three buttons asks for a login with request code 1017 and a param of
        // "1", "2" or "3", which onLoginEvent maps to a question, vote or share post.
        final PostAnswersView postAnswersView = new PostAnswersView(this);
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
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                postAnswersView.startAnimation();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-提问", LoginBean.getLoginBeanWithParam(1017, "1"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-投票", LoginBean.getLoginBeanWithParam(1017, "2"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "问答-分享", LoginBean.getLoginBeanWithParam(1017, "3"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        adapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry repeats the request with the current max and isLoad, so a failed next page
                // is fetched again instead of the first page.
                onLoadRefresh();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sumHeight += dy;
                // Alpha rises linearly over the first 400 px: at sumHeight 200 it is 200 * 255 /
                // 400 = 127 after integer division; above 400 the bar is opaque, and at 0 or below
                // it is transparent.
                if (sumHeight>400){
                    rl_actionbar.getBackground().setAlpha(255);
                }
                else if (sumHeight>0&&sumHeight<=400){
                    rl_actionbar.getBackground().setAlpha(sumHeight*255/400);
                }else {
                    rl_actionbar.getBackground().setAlpha(0);
                }
            }
        });
        // A request goes out only while the last response reported more data.
        adapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                onLoadRefresh();
            }

            @Override
            public void onLoadMore() {
                onLoadRefresh();
            }
        });
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at the first page and sets isLoad so that the response replaces the
                // list.
                max = "0";
                isLoad = true;
                onLoadRefresh();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The first request goes out with isLoad still false, so its page is appended to the empty
        // list, and an empty first page does not reach showEmpty.
        onLoadRefresh();
        iv_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // shareBean stays null until the first successful response.
                if (shareBean == null){
                    Toast.makeText(MyAnswerBannerActivity.this,"数据获取中,请稍后",Toast.LENGTH_SHORT).show();
                } else {
                    // Weixin fields supply the title, summary and thumbnail; the Weibo summary is
                    // the Weibo title followed directly by the share url.
                    ShareBean mShareBean = new ShareBean();
                    mShareBean.setTitle(shareBean.getWeixin().getTitle());
                    mShareBean.setSummary(shareBean.getWeixin().getSub_title());
                    mShareBean.setTargetUrl(shareBean.getUrl());
                    mShareBean.setThumbUrlOrPath(shareBean.getWeixin().getCover());
                    mShareBean.setWeiboSummary(shareBean.getWeibo().getTitle() + "" + shareBean.getUrl());
                    new ShareDialog(getContext(), mShareBean).show("话题列表页");
                }
                // Logged on every click, including the ones made while data is still loading.
                XEvent.onEvent(getContext(),"QA_TopicListPage_ShareButton_Clicked");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void onLoadRefresh() {
        // Every load, whether first page, refresh, retry or next page, goes through here; which
        // page comes back depends only on max, and what happens to the list depends on isLoad.
        presenter.getQuestionsOfTopic(carAnswersTitle, max, limit);
    }

    @Override
    public void onTopicSuccess(AnswerBean info) {
        // The share button appears on any successful response, even one with null info.
        iv_ad.setVisibility(View.VISIBLE);
        // This is set before parsing, so even a response with no data counts as the first
        // success. After that, failures no longer switch to the error view.
        isLoadSuccess = true;
        if (info != null) {
            shareBean = info.getShare();
            String background = info.getBackground();
            int pv = info.getPv();
            int count = info.getCount();
            XImage.getInstance().load(iv_banner, background, R.drawable.img_theme_xy_dl);
            tv_huati_count.setText(count + "");
            tv_huati_pv.setText(pv + "");
            // max moves to next_max before the list is checked, so the next load-more asks for the
            // following page even when this page was empty.
            max = info.getNext_max();
            if (info.getList() != null && info.getList().size() > 0) {
                // Rebuilds each item's image lists from its attachments: only type 0 entries
                // count, adding the small url to imgList and the full url to bigImgList at the
                // same index. For attachments of types 0, 1, 0 each list ends with two entries.
                // Clearing first keeps a bean that is processed again from doubling its images.
                for (int i = 0; i < info.getList().size(); i++) {

                    if (info.getList().get(i).getImgList() == null){
                        info.getList().get(i).setImgList(new ArrayList<String>());
                    }
                    if (info.getList().get(i).getBigImgList() == null){
                        info.getList().get(i).setBigImgList(new ArrayList<String>());
                    }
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
                // A page that answers a pull to refresh replaces the list; others append.
                if (isLoad) {
                    list.clear();
                }
                list.addAll(info.getList());
                adapter.notifyDataSetChanged();
                adapter.showContent();
            } else {
                // An empty page clears the list only on a refresh; an empty next page leaves the
                // shown rows in place.
                if (isLoad) {
                    list.clear();
                    adapter.showEmpty();
                }
            }
            // has_more 0 turns load-more off; the complete footer is shown only when there are
            // rows, so an empty list keeps its empty view.
            if (info.getHas_more() == 0) {
                adapter.isLoadMore(false);
                if (adapter.getDataCount() > 0) {
                    adapter.showLoadComplete();
                }
            } else {
                adapter.isLoadMore(true);
            }
        } else {
            // A null body shows the empty view on a refresh and otherwise only stops further
            // load-more.
            if (isLoad) {
                adapter.showEmpty();
            } else {
                adapter.isLoadMore(false);
            }
        }
        // Reset after every response so that later load-more pages append; stopRefresh(true) ends
        // any pull indicator.
        isLoad = false;
        refreshView.stopRefresh(true);
    }

    @Override
    public void onTopicFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        if (!isLoadSuccess) {
            adapter.showError();
            // Before any success, the error view is shown and the share button is
            // hidden. The action bar gets alpha 225 of 255, so it is nearly opaque without
            // scrolling.
            rl_actionbar.getBackground().setAlpha(225);
            iv_ad.setVisibility(View.GONE);
        }
        // Reset on failure as well, while max keeps the value that the failed request used.
        isLoad = false;
        refreshView.stopRefresh(false);
    }


    /**
     * 透明状态栏
     */

    protected void setImmerseLayout(View view) {
        // On API 21 and later the status bar is made transparent with content laid out beneath it,
        // and FLAG_TRANSLUCENT_STATUS is cleared because setStatusBarColor has no effect while it
        // is set. On 19 and 20 only the translucent flag exists, so the given view is padded
        // instead. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            // 为状态栏留出paddingTop
            view.setPadding(0, statusBarHeight, 0, 0);
        }
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Row clicks get the list index; child clicks get the adapter position, which counts the
     * header, so their list index is position - 1.
     */
    private void initRvClick() {
        adapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                AnswerBean.ListBean listBean = adapter.getItem(position);
                if (!Judge.isEmpty(listBean)) {
                    // Nothing opens when Judge.isEmpty reports the item empty.
                    AnswerDetailFragment.openForResult(MyAnswerBannerActivity.this, String.valueOf(listBean.getQuestion_id()), 0, 300, position);
                }
            }
        });
        adapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View v, int position) {
                switch (v.getId()) {
                    case R.id.reply_layout:
                        // The reply opens only when proceedOrLogin returns true; unlike the like,
                        // no LoginBean is passed here, so onLoginEvent has nothing to act on for
                        // replies.
                        if (LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "")) {
                            reply(position - 1);
                        }
                        break;
                    case R.id.zan_layout:
                        // The row is stored before the login check so that the like can be sent
                        // from onLoginEvent; for example, a tap at adapter position 3 targets list
                        // item 2.
                        mAgreePosition = position - 1;
                        isAgree = adapter.getItem(mAgreePosition).getHas_agree() == 0;
                        mAgreeQuestionId = adapter.getItem(mAgreePosition).getQuestion_id() + "";
                        LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerBannerActivity.this, "话题页", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE, mAgreeQuestionId));
                        HashMap<String, String> replymap = new HashMap<>();
                        replymap.put("From", "话题列表页");
                        // Logged on every tap, before the login check has an outcome.
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
                        break;
                    case R.id.iv_userLogo:
                        // Opens the author's home page with the uid and user type of the row.
                        RouteManager.openTaHome(MyAnswerBannerActivity.this, String.valueOf(adapter.getItem(position - 1).getUid()), adapter.getItem(position - 1).getUser().getType());
                        XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", HashMapUtil.getHashMap("From", "话题列表页"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, as are results that arrive while no dialog position is
        // tracked or no dialog is stored for that question.
        if (data == null || showDialogQuestionPosition < 0) {
            return;
        }
        PostAnswerDiaLog replyDialog = diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id());
        if (replyDialog == null) {
            return;
        }
        // The picker's result applies to the dialog of the question at showDialogQuestionPosition.
        if (resultCode == MultiImageSelector.REQUEST_CODE && requestCode == MultiImageSelector.REQUEST_CODE) {
            // Only a result whose resultCode and requestCode both equal
            // MultiImageSelector.REQUEST_CODE is treated as a picked photo.
            ArrayList<String> photos = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            // The picker result replaces the previous selection, and the last path becomes the
            // preview. With single() there is at most one.
            replyDialog.myPostSelectList.clear();
            if (photos != null && photos.size() > 0) {
                replyDialog.myPostSelectList.addAll(photos);
                replyDialog.setSelectImg(replyDialog.myPostSelectList.get(replyDialog.myPostSelectList.size() - 1));
            }
            // After a pick the keyboard is requested again for the open dialog.
            ShowKeyboard();
        } else if (requestCode == 9999) {
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                replyDialog.noCity();
            } else if (!Judge.isEmpty(cityName)) {
                replyDialog.setCity(cityName.getCityName());
                replyDialog.CityId = String.valueOf(cityName.getCityId());
            }
        }
    }


    public void ShowKeyboard() {
        //获取当前输入框状态
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).isShowing() && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).Edit != null) {
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).scheduleShowKeyboard();
            }
        }
    }

    //回复---上传图片---去回复
    public void reply(final int position) {

        // One reply dialog per question id is reused, so typed text survives closing the dialog
        // until a reply is posted. The entry is removed in onPostReplySuccess.
        if (diaLogHashMap.containsKey(adapter.getItem(position).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(position).getQuestion_id()) != null) {
            PostAnswerDiaLog dialog = diaLogHashMap.get(adapter.getItem(position).getQuestion_id());
            if (dialog != null) {
                showPostDialog(dialog, position);
            }
        } else {
            final PostAnswerDiaLog replyDialog = new PostAnswerDiaLog(this, getCity());
            // The hint names the author of the question being replied to, in a lighter gray;
            // without a name the dialog keeps its own hint.
            if (adapter.getItem(position) != null && adapter.getItem(position).getUser() != null && !TextUtils.isEmpty(adapter.getItem(position).getUser().getName())) {
                replyDialog.Edit.setHintTextColor(ContextCompat.getColor(this, R.color.color_b7b7b7));
                replyDialog.Edit.setHint("回复" + adapter.getItem(position).getUser().getName() + ":");
            }
            replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // Allows at most one photo and preselects the current pick. The result returns
                    // to onActivityResult.
                    MultiImageSelector.create()
                            .single()
                            .origin(replyDialog.myPostSelectList)
                            .start(MyAnswerBannerActivity.this);
                }
            });
            replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing drops the picked image, so a reopened dialog keeps its typed text
                    // but no photo.
                    replyDialog.myPostSelectList.clear();
                }
            });
            replyDialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    replyDialog.myPostSelectList.clear();
                }
            });
            replyDialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {
                    //上传图片
                    upLoadImg(position, replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "", adapter.getItem(position).getQuestion_id() + "", replyDialog.Edit.getText().toString(), replyDialog.CityId, LoginUtil.getInstance(MyAnswerBannerActivity.this).getUid() + "");

                }
            });
            showPostDialog(replyDialog, position);
            // The dialog is stored after it is shown, under the question id, so the next tap on
            // the same question reuses it.
            diaLogHashMap.put(adapter.getItem(position).getQuestion_id(), replyDialog);
        }
    }


    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        // The only place where the tracked position becomes non-negative; onActivityResult and
        // ShowKeyboard use it to find the open dialog.
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        // A dialog closed any other way leaves the old position set.
        showDialogQuestionPosition = -1;
    }


    private void upLoadImg(final int position, String path, final String question_id, final String content, final String city_id, final String uid) {
        // A non-empty path to a missing file only shows a toast; an empty path posts at once with
        // empty attachs; otherwise the arguments wait in fields while a compressed copy at a
        // separate target path is uploaded.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(this, "图片不存在!", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, "", "", position);
            return;
        } else {
            imgPosition = position;
            imgQuestionId = question_id;
            imgContent = content;
            imgCityId = city_id;
            imgUid = uid;
            targetImgPath = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String photo) {
        // The compressed copy is deleted as soon as the upload answers, whether or not it returned
        // a photo.
        PictureUtil.delTargetPath(targetImgPath);
        if (photo != null) {
            // The upload response data becomes the attachs argument. A null
            // result posts nothing and shows an error toast.
            postReply(imgQuestionId, imgContent, photo, imgCityId, imgUid, "", "", imgPosition);
        } else {
            Toast.makeText(MyAnswerBannerActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpLoadImgFailed(String msg) {
        // The reply is not posted, and the fields stay as they were until the next upload.
        PictureUtil.delTargetPath(targetImgPath);
        Toast.makeText(MyAnswerBannerActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    private void postReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, final int position) {
        // imgPosition is set here too, so a text-only reply also lets onPostReplySuccess find its
        // question. Both callers pass empty reply_uid and reply_answer_id, and the last argument
        // is always empty.
        imgPosition = position;
        presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean info) {
        Toast.makeText(MyAnswerBannerActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
        // imgPosition is the adapter index captured when the reply was sent. The
        // dialog is dismissed only while one is tracked and showing. It is then
        // dropped from the map, so the next reply to this question starts with a
        // new dialog.
        if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(adapter.getItem(imgPosition).getQuestion_id()) && diaLogHashMap.get(adapter.getItem(imgPosition).getQuestion_id()) != null && diaLogHashMap.get(adapter.getItem(imgPosition).getQuestion_id()).isShowing()) {
            dismissPostDialog(diaLogHashMap.get(adapter.getItem(imgPosition).getQuestion_id()));
        }
        // The map entry is removed even when the dialog was not showing.
        int questionId = adapter.getItem(imgPosition).getQuestion_id();
        diaLogHashMap.remove(questionId);
    }

    @Override
    public void onPostReplyFailed(String msg) {
        Toast.makeText(MyAnswerBannerActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE:
                // Uses the isAgree and question id saved at the most recent zan_layout tap.
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1017:
                HashMap<String, String> map = new HashMap<>();
                // The param is the string given to getLoginBeanWithParam by one of the three
                // floating menu buttons.
                switch (bean.getParam().toString()) {
                    case "1":
                        map.put("Type", "提问帖");
                        map.put("From", "话题列表页");
                        PostAnswerFragment.openForResult(this, 0, null, carAnswersTitle, 300, PostAnswerFragment.HUATILIEBIAO);
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                    case "2":
                        map.put("From", "话题列表页");
                        PostVoteFragment.open(this, 0, carAnswersTitle, 9);
                        map.put("Type", "投票帖");
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                    case "3":
                        map.put("From", "话题列表页");
                        PostAnswerFragment.openShare(this, "", "", "", 0, carAnswersTitle, 0);
                        map.put("Type", "分享帖");
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                }
                break;
        }
    }

    @Override
    public void onAgreeAnswerSuccess(String result) {
        // The result must be an integer string: "12" sets agree_count to 12, and has_agree becomes
        // 1 after a like or 0 after an unlike. Any other result leaves the row unchanged and logs
        // nothing.
        if (!Judge.isEmpty(result) && Judge.isIntNum(result)) {
            adapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(result));
            adapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
            adapter.notifyDataSetChanged();
            HashMap<String, String> replymap = new HashMap<>();
            replymap.put("From", "话题列表页");
            replymap.put("Type", "内容点赞");
            if (replymap.size() > 0) {
                XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
            }
        }
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        // Error 30009 marks the row liked and 30010 marks it not liked; any other code only shows
        // the message.
        XToast.normal(error);
        if (errorCode == 30009) {
            adapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            adapter.notifyDataSetChanged();
        }
        if (errorCode == 30010) {
            adapter.getDataLists().get(mAgreePosition).setHas_agree(0);
            adapter.notifyDataSetChanged();
        }
    }
}
