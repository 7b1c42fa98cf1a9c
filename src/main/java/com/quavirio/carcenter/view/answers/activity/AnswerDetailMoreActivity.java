/*
 * Shows one answer with its comment list, and lets the user agree with it, share it, reply to it
 * or delete it, all through a single QaPresenter. Every server result comes back to onQaSuccess or
 * onQaFailure, which branch on the api number and switch to the UI thread. Loading the answer (api
 * 102) fills listBean and the header view, then always requests the first comment page (api 98).
 * Later pages use the next_max cursor held in max. Actions that need a signed-in user go through
 * LoginUtil.proceedOrLogin with a request code, and onLoginEvent picks the matching branch.
 * Results go back to the caller under code 500 on back, or 400 after the answer is deleted.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.net.presenter.QaPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.AnswerDetailMoreAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.answers.event.AgreeStateBean;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.view.tabfive.view.ShareDialog;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ShareUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.view.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 答案详情
 */
@NBSInstrumented
public class AnswerDetailMoreActivity extends XBaseActivity implements QaPresenter.QaReponse,
        BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener,
        TraceFieldInterface {
    /**
     * Trace unit for the NBS instrumentation this class is marked with.
     */
    public NBSTraceUnit _nbs_trace;
    private XLoadingView loadingView;
    /**
     * The open reply dialog. Its text, selected image list and city are read later by upLoadImg,
     * onActivityResult and the api 69 callback, so it must be created by reply() before any of
     * those run.
     */
    private PostAnswerDiaLog replyDialog;
    /**
     * Answer to show. It is read from the intent in onPre, defaulting to 0, and used for every
     * answer and comment-page request.
     */
    private int answer_id;
    private AnswerBean answerBean;
    private AnswerDetailMoreAdapter adapter;
    private QaPresenter userPresenter;

    /**
     * The answer being shown, parsed from the api 102 response. It stays null until that response
     * arrives. The header click handler checks for null, but the agree, reply, share and delete
     * paths assume it is loaded.
     */
    private AnswerBean.ListBean listBean;


    // 头部控件
    private XImageView userLogo;
    private XImageView type;
    private XTextView name;
    private XTextView tv_get_price;
    private XTextView short_intro;
    private XTextView tv_content;
    private XImageView img;
    private XImageView recyclerView_img_long;
    private XTextView time;
    private XTextView local;
    private LinearLayout zan_layout;
    private XTextView tv_zan;
    private XImageView zan_icon;
    private LinearLayout huifu_layout_header;
    private XTextView huifu;

    /**
     * Reply target for the answer itself, built from the answer id and the author's name when api
     * 102 arrives. reply() uses it to set the dialog hint.
     */
    private AnswerBean.ListBean.CommentListBean commentListBean;


    /**
     * The caller's list position, passed in by lauch (default -1). It is returned unchanged in the
     * result intents so the caller can update that row.
     */
    private int position;
    private View header;
    private int requestCode;

    /**
     * Data index (adapter position minus the header) of the comment last tapped. It is shared
     * between onItemChildClick or onItemClick, the 1024 branch of onLoginEvent and the api 100/101
     * callbacks, so a second tap before a callback arrives moves the target.
     */
    private int index;

    /**
     * Paging cursor for comment pages. It is reset to "0" before the first page and replaced by
     * next_max from each api 98 response.
     */
    private String max = "0";
    /**
     * First-page flag handed to adapter.bindData with each page. It is set true before the first
     * page is requested and false after any api 98 response, so load-more pages arrive with false.
     */
    boolean isLoad = true;
    /**
     * Page size sent with every comment-page request.
     */
    private String limit = "20";

    private TextView tv_toAnswer;

    private XHeadRecyclerView recyclerView;

    /**
     * Reply type (2 for the answer, otherwise a comment reply) saved by upLoadImg. The api 69
     * upload callback, which arrives later, can then pick the matching SendComment form.
     */
    private int type_globle;

    /**
     * Holds the comment item index for a type 3 reply until the api 69 callback.
     */
    private int position_globle;

    @Override
    public void onPre() {
        super.onPre();
        answer_id = getIntent().getIntExtra("answer_id", 0);
        position = getIntent().getIntExtra("position", -1);
        requestCode = getIntent().getIntExtra("requestCode", -1);

        userPresenter = new QaPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_answerdetails;
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS monitor before the normal lifecycle runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        // onStart can run many times while the activity lives, and EventBus refuses a second
        // register of the same subscriber. The guard therefore registers only once, and the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void bindListener() {
        // The tall-image view is only made visible by initHeader when the answer's first
        // attachment is a large image, so its first attachment URL is the one opened.
        recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ArrayList<String> list = new ArrayList<>();
                list.add(listBean.getAttachs().get(0).getUrl());
                AnswerPictureBrowsActivity.lauch(AnswerDetailMoreActivity.this, list, 0, "答案详情页", true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ArrayList<String> lists = new ArrayList<>();
                // The normal image view can show either the first attachment or, for an answer
                // without attachments, the first quotation image (the attach_type 8 case in
                // initHeader). The same choice is made here.
                if (listBean.getAttachs() != null && listBean.getAttachs().size() > 0) {
                    lists.add(listBean.getAttachs().get(0).getUrl());
                } else {
                    lists.add(listBean.getQuotation().get(0).getContent().get(0).getImg());
                }
                AnswerPictureBrowsActivity.lauch(AnswerDetailMoreActivity.this, lists, 0, "答案详情页", true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Opens the author's home page only when the answer carries a user; uid is turned
                // into a string for RouteManager.
                if (listBean.getUser() != null) {
                    RouteManager.openTaHome(AnswerDetailMoreActivity.this, listBean.getUser().getUid() + "", listBean.getUser().getType());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        zan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Agree/disagree on the answer needs a signed-in user. The work itself happens in
                // the 1023 branch of onLoginEvent, which reads has_agree to choose agreeAnswer or
                // disagreeAnswer.
                LoginUtil.getInstance(AnswerDetailMoreActivity.this).proceedOrLogin(AnswerDetailMoreActivity.this, "答案详情", LoginBean.getNullLoginBean(1023));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        huifu_layout_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Replies to the answer itself: type 2 sends the comment without a parent comment
                // id.
                reply(position, commentListBean, 2);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_toAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Same as the header reply button, but the reply dialog opens only when NetUtil
                // reports a connection.
                if (NetUtil.checkNet()) {
                    reply(position, commentListBean, 2);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_get_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Lock marks that this screen asked for the 1022 login action. onLoginEvent
                // launches the price screen only while it is set and clears it afterwards, so a
                // 1022 event without a tap here opens nothing.
                Lock = true;
                LoginUtil.getInstance(getContext()).proceedOrLogin(
                        AnswerDetailMoreActivity.this,
                        "答案详情",
                        LoginBean.getLoginBeanWithParam(
                                1022,
                                listBean));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping the header opens an action sheet. Nothing happens before the answer is
                // loaded. The answer's own author, matched by uid against the signed-in user, also
                // gets a delete entry.
                if (listBean == null) {
                } else if (listBean.getUser().getUid() == LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid()) {

                    BottomDiaLog dia = new BottomDiaLog(AnswerDetailMoreActivity.this, null, Arrays.asList("回复", "分享", "删除"), new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(BottomDiaLog dialog, final int position) {
                            dialog.dismiss();
                            // The sheet's item index selects the action: 0 reply, 1 share, 2
                            // delete, in the order of the list passed above.
                            switch (position) {
                                case 0:

                                    reply(position, commentListBean, 2);
                                    break;
                                case 1:
                                    // Each platform button of the share dialog hands its platform
                                    // type to shareReply. The answer button does nothing here.
                                    final ShareDialog dialog1 = new ShareDialog(AnswerDetailMoreActivity.this, new ShareDialog.SharePopListener() {
                                        @Override
                                        public void onWechatClick(int type) {
                                            shareReply(position, type);
                                        }

                                        @Override
                                        public void onQuanClick(int type) {
                                            shareReply(position, type);
                                        }

                                        @Override
                                        public void onQQClick(int type) {
                                            shareReply(position, type);
                                        }

                                        @Override
                                        public void onWeiboClick(int type) {
                                            shareReply(position, type);
                                        }

                                        @Override
                                        public void onQzoneClick(int type) {
                                            shareReply(position, type);
                                        }


                                        @Override
                                        public void onAnswerClick(int type) {
                                        }
                                    }, false);

                                    dialog1.show();
                                    break;
                                case 2:


                                    final CommAlertDialog.Builder commAlertDialog1 = new CommAlertDialog.Builder(AnswerDetailMoreActivity.this);
                                    commAlertDialog1.setNotice("是否删除当前回复?");
                                    commAlertDialog1.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The delete confirmation checks the login again
                                            // because it can be shown without one. Without a login
                                            // it only opens quick login. With one it calls
                                            // delAnswer, whose api 59 success closes this screen
                                            // with result 400.
                                            if (!LoginUtil.getInstance(AnswerDetailMoreActivity.this).checkLogin()) {
                                                Toast.makeText(AnswerDetailMoreActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                                                FastLoginFragment.open(AnswerDetailMoreActivity.this, "问答-评论");
                                                return;
                                            } else {
                                                userPresenter.delAnswer(listBean.getAnswer_id(), listBean.getUser().getUid());

                                            }
                                        }
                                    });

                                    commAlertDialog1.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                                    commAlertDialog1.show();
                                    break;
                            }
                        }
                    });
                    dia.show();
                } else {

                    // Readers who are not the author get only reply (index 0) and share (any other
                    // index).
                    BottomDiaLog dia = new BottomDiaLog(AnswerDetailMoreActivity.this, null, Arrays.asList("回复", "分享"), new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(BottomDiaLog dialog, final int position) {
                            dialog.dismiss();
                            if (position == 0) {

                                reply(position, commentListBean, 2);
                            } else {
                                final ShareDialog dialog1 = new ShareDialog(AnswerDetailMoreActivity.this, new ShareDialog.SharePopListener() {
                                    @Override
                                    public void onWechatClick(int type) {
                                        shareReply(position, type);
                                    }

                                    @Override
                                    public void onQuanClick(int type) {
                                        shareReply(position, type);
                                    }

                                    @Override
                                    public void onQQClick(int type) {
                                        shareReply(position, type);
                                    }

                                    @Override
                                    public void onWeiboClick(int type) {
                                        shareReply(position, type);
                                    }

                                    @Override
                                    public void onQzoneClick(int type) {
                                        shareReply(position, type);
                                    }

                                    @Override
                                    public void onAnswerClick(int type) {

                                    }
                                }, false);

                                dialog1.show();
                            }
                        }
                    });
                    dia.show();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * Starts this screen for a result. The three extras are the ones onPre reads, and requestCode
     * is both stored as an extra and used as the activity request code.
     */
    public static void lauch(Activity context, int requestCode, int position, int answer_id) {
        Intent intent = new Intent(context, AnswerDetailMoreActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("position", position);
        intent.putExtra("answer_id", answer_id);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView() {
        super.initView();

        // Records one page-view statistics event per creation of the view.
        XEvent.onEvent(this, "QA_AnswerPage_Viewed");

        XActionBar actionBar = (XActionBar) findViewById(R.id.actionBar);
        // The back arrow returns the current answer and the caller's position under result code
        // 500, the same result the back key produces in onKeyDown.
        actionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = new Intent();
                intent.putExtra("listBean", listBean);
                intent.putExtra("position", position);
                setResult(500, intent);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        actionBar.setTitle("答案详情");


        // The header view is inflated on its own and later set as the list's normal header. The
        // list therefore shows it at adapter position 0, and comment rows start at 1.
        header = View.inflate(this, R.layout.answersdetails_more_header, null);

        userLogo = (XImageView) header.findViewById(R.id.userLogo);
        type = (XImageView) header.findViewById(R.id.type);
        name = (XTextView) header.findViewById(R.id.name);
        tv_get_price = (XTextView) header.findViewById(R.id.tv_get_price);
        short_intro = (XTextView) header.findViewById(R.id.short_intro);
        tv_content = (XTextView) header.findViewById(R.id.tv_content);
        img = (XImageView) header.findViewById(R.id.img);
        recyclerView_img_long = (XImageView) header.findViewById(R.id.recyclerView_img_long);
        time = (XTextView) header.findViewById(R.id.time);
        local = (XTextView) header.findViewById(R.id.local);
        zan_layout = (LinearLayout) header.findViewById(R.id.zan_layout);
        tv_zan = (XTextView) header.findViewById(R.id.answer_zan);
        zan_icon = (XImageView) header.findViewById(R.id.zan_icon);
        huifu_layout_header = (LinearLayout) header.findViewById(R.id.huifu_layout_header);
        huifu = (XTextView) header.findViewById(R.id.huifu);

        // Starts the first answer load. The reply comes back through onQaSuccess with api 102,
        // which fills the header and then requests the comment list.
        userPresenter.getAnswerInfo(answer_id, LoginUtil.getInstance(this).getUid());


        tv_toAnswer = (TextView) findViewById(R.id.tv);

        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);

        // Wraps the list in a loading view so content, error and retry states can be swapped. Only
        // the api 102 path switches it to content.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Clearing isLoadSuccess before a retry or pull-to-refresh lets a failure of that
                // reload show the error view again, and lets the next success call showContent.
                isLoadSuccess = false;
                userPresenter.getAnswerInfo(answer_id, LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                isLoadSuccess = false;
                userPresenter.getAnswerInfo(answer_id, LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());
            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Load-more requests the next page using the cursor saved from the last api 98
                // response, keeping the same page size.
                userPresenter.getAnswerList(answer_id + "", max, limit, LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());

            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNormalHeader(header);
        // The empty view keeps the header, so an answer with no comments still shows the answer
        // itself.
        recyclerView.setEmptyView(R.layout.empty_view_empty, UltimateRecyclerView.EMPTY_KEEP_HEADER);

        // The adapter reports child-view taps and whole-row taps back to this activity. Both
        // receive adapter positions that include the header.
        adapter = new AnswerDetailMoreAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

    }

    private void initHeader() {

        // Fills the header from listBean. It runs after each api 98-independent answer load (api
        // 102) and does nothing when the answer is empty.
        if (!Judge.isEmpty(listBean)) {
            huifu.setText(listBean.getComment_count() + "");
            // The agree icon's selected state mirrors has_agree (1 means agreed). The count is
            // shown the same way in both branches.
            if (listBean.getHas_agree() == 1) {
                tv_zan.setText(listBean.getAgree_count() + "");
                zan_icon.setSelected(true);
            } else {
                tv_zan.setText(listBean.getAgree_count() + "");
                zan_icon.setSelected(false);
            }

            tv_content.setText(listBean.getContent());
            time.setText(DateUtils.getDataFormat(listBean.getCreated_at()));
            local.setText(listBean.getCity() != null ? listBean.getCity().getName() : "");
            User userBean = listBean.getUser();

            if (!Judge.isEmpty(userBean)) {
                ImageUtils.loadNetCircleImage(this, userBean.getAvatar(), userLogo);
                // Official accounts take precedence over type. After that, type 0 shows no badge,
                // and types 1, 2 and 3 each show their own badge. Only type 3 shows the get-price
                // button, which leads to the 1022 login action.
                if (userBean.getIs_official() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                    tv_get_price.setVisibility(View.GONE);

                } else if (userBean.getType() == 0) {
                    type.setVisibility(View.GONE);
                    tv_get_price.setVisibility(View.GONE);

                } else if (userBean.getType() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_biaobing_dl);
                    tv_get_price.setVisibility(View.GONE);

                } else if (userBean.getType() == 2) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_zhuanjia_dl);
                    tv_get_price.setVisibility(View.GONE);

                } else if (userBean.getType() == 3) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                    tv_get_price.setVisibility(View.VISIBLE);

                } else {
                    type.setVisibility(View.GONE);
                }

                name.setText(userBean.getName() != null ? userBean.getName() : "");
                short_intro.setText(userBean.getIntro());
            }
            // Media choice for the header. A first attachment of type 0 is treated as an image,
            // which is the same type the api 98 loop collects into image lists. Without
            // attachments, attach_type 8 shows the first quotation image. Anything else hides both
            // image views.
            if (listBean.getAttachs() != null && listBean.getAttachs().size() > 0) {
                if (listBean.getAttachs().get(0).getType() == 0) {
                    if (!Judge.isEmpty(listBean.getAttachs()) && !Judge.isEmpty(listBean.getAttachs().get(0))) {

                        int width = listBean.getAttachs().get(0).getWidth();
                        int height = listBean.getAttachs().get(0).getHeith();

                        // Large images go to the tall view, loaded at a fixed 150×225 box. Other
                        // images go to the normal view and are loaded with their own width and
                        // height.
                        if (ImageUtils.isLargeImage(img.getContext(), width, height)) {
                            recyclerView_img_long.setVisibility(View.VISIBLE);
                            img.setVisibility(View.GONE);
                            ImageUtils.loadNetTopImage(img.getContext(),
                                    listBean.getAttachs().get(0).getUrl(),
                                    recyclerView_img_long, 150, 225, R.mipmap.img_ct_dl, null);
                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
                            if (!Judge.isEmpty(listBean.getAttachs().get(0).getUrl())) {
                                PicassoUtil.load(listBean.getAttachs().get(0).getUrl(), R.drawable.hold_img_serial, img, width, height, 150);
                            }
                        }
                    } else {

                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        ImageUtils.loadNetTopImage(img.getContext(),
                                listBean.getAttachs().get(0).getUrl(),
                                img, 150, 100, R.mipmap.img_ct_dl, null);
                    }

                } else {
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.GONE);
                }
            } else if (listBean.getAttach_type() == 8) {
                recyclerView_img_long.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                String img1 = listBean.getQuotation().get(0).getContent().get(0).getImg();
                if (!Judge.isEmpty(img1)) {
                }
                PicassoUtil.load(img1, R.drawable.hold_img_serial, img, 150, 100, 150);
            } else {
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens the reply dialog, or quick login when no user is signed in. position is the comment's
     * data index, used only when type_reply is not 2. bean supplies the author's name for the
     * "回复name:" hint. The dialog's send button leads to upLoadImg.
     */
    public void reply(final int position, final AnswerBean.ListBean.CommentListBean bean, final int type_reply) {

        if (!LoginUtil.getInstance(AnswerDetailMoreActivity.this).checkLogin()) {
            Toast.makeText(AnswerDetailMoreActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            FastLoginFragment.open(AnswerDetailMoreActivity.this, "问答-提问");
            return;
        } else {

            replyDialog = new PostAnswerDiaLog(AnswerDetailMoreActivity.this);

            if (!Judge.isEmpty(bean)) {
                replyDialog.Edit.setHintTextColor(ContextCompat.getColor(AnswerDetailMoreActivity.this, R.color.color_b7b7b7));
                replyDialog.Edit.setHint("回复" + bean.getUser().getName() + ":");
            }

            replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // The picker allows one photo, and its result comes back to onActivityResult
                    // under request code 233. Passing the current selection keeps it marked in the
                    // picker.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setSelected(replyDialog.myPostSelectList)
                            .setPreviewEnabled(false)
                            .start(AnswerDetailMoreActivity.this, 233);

                }
            });

            replyDialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    // Removing the image only empties the selection list, so the next send goes
                    // down the text-only path in upLoadImg.
                    replyDialog.myPostSelectList.clear();
                    return;
                }
            });

            //发送事件
            replyDialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {
                    upLoadImg(type_reply, position, bean);
                }
            });

            replyDialog.show();
        }


    }

    /**
     * Sends a reply in one or two steps. With a picked image, only the first path is uploaded
     * first (getImageUrl); the api 69 callback then sends the comment with the returned path.
     * Without one, the comment goes out at once with an empty path. type_reply and position are
     * saved first because the upload result arrives later.
     */
    private void upLoadImg(int type_reply, int position, AnswerBean.ListBean.CommentListBean bean) {
        type_globle = type_reply;
        position_globle = position;
        if (type_reply == 2) {// 回复答案

            if (replyDialog.myPostSelectList.size() > 0) {
                // 先上传图片
                userPresenter.getImageUrl(replyDialog.myPostSelectList.get(0));
            } else {
                //发送文字
                userPresenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), "",
                        String.valueOf(LoginUtil.getInstance(this).getUid()), 0, 0);
            }

        } else {//回复评论
            // Comment replies take the parent comment id and its author's uid from the adapter row
            // at position. For example, a tap on the row at adapter position 3 gives position 2
            // here, so getData().get(2) supplies both values.
            if (replyDialog.myPostSelectList.size() > 0) {
                // 先上传图片
                userPresenter.getImageUrl(replyDialog.myPostSelectList.get(0));
            } else {
                //发送文字
                userPresenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), "",
                        String.valueOf(LoginUtil.getInstance(this).getUid()), adapter.getData().get(position).getComment_id(), adapter.getData().get(position).getUid());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Photo picker result (request 233). The dialog's selection is replaced by the returned
        // paths and the first one is shown as the preview. A result with no data clears the
        // selection.
        if (resultCode == RESULT_OK && requestCode == 233) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                replyDialog.myPostSelectList.clear();
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        replyDialog.myPostSelectList.add(photos.get(i));
                    }
                }
                replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
            } else
                replyDialog.myPostSelectList.clear();
        } else if (resultCode == 9999 && resultCode == 9999 && data != null) {
            // City picker result. City id -1 tells the dialog to show no city. Any other id sets
            // the shown name and stores the id as a string in the dialog.
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");

            if (!Judge.isEmpty(cityName)) {
                if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                    replyDialog.noCity();
                } else {
                    replyDialog.setCity(cityName.getCityName());
                    replyDialog.CityId = String.valueOf(cityName.getCityId());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Each branch handles a login-gated action started on this screen: 1022 opens the price
        // screen, 1023 toggles agreement on the answer, 1024 toggles agreement on the comment at
        // index.
        switch (bean.getReqCode()) {
            case 1022:

                if (Lock) {
                    // The answer is taken from the event's parameter, the one attached when the
                    // get-price button was tapped, and not from the field of the same name.
                    AnswerBean.ListBean listBean = (AnswerBean.ListBean) bean.getParam();

                    GetPriceActivity.lauch(AnswerDetailMoreActivity.this,
                            listBean.getUser().getAvatar(),
                            listBean.getUser().getName(),
                            listBean.getCity() != null ? listBean.getCity().getName() : "",
                            listBean.getUser().getWord(),
                            listBean.getUser().getUid(),
                            listBean.getAnswer_id());
                    Lock = false;
                }
                break;

            case 1023:
                // has_agree decides the direction. Agreed answers are disagreed and others agreed,
                // and the api 63/64 callback then updates the header.
                if (listBean.getHas_agree() == 1) {
                    // 取消点赞
                    userPresenter.disAgreeAnswer(listBean.getAnswer_id(), LoginUtil.getInstance(this).getUid());

                } else {
                    //点赞
                    userPresenter.agreeAnswer(listBean.getAnswer_id(), LoginUtil.getInstance(this).getUid());
                }
                break;

            case 1024:
                // Uses the comment index saved by the zan_layout tap. The api 100/101 callback
                // reads the same index to update the row.
                if (adapter.getItem(index).getHas_agree() == 1) {
                    //取消点赞
                    userPresenter.disAgreeComment(adapter.getItem(index).getComment_id(), LoginUtil.getInstance(this).getUid());

                } else {
                    //点赞
                    userPresenter.agreeComment(adapter.getItem(index).getComment_id(), LoginUtil.getInstance(this).getUid());
                }
                break;


        }

    }

    /**
     * Shares the loaded answer using its share block. Platform type 5 gets the Weibo title with
     * the URL appended as its text. Every other platform gets the QQ zone title, QQ subtitle and
     * QQ cover. Each callback shows a toast for success, failure or cancel.
     */
    private void shareReply(final int index, int type) {
        if (type == 5) {
            ShareUtil.create()
                    .setPlatform(type)
                    .setShareUrl(listBean.getShare().getUrl())
                    .setText(listBean.getShare().getWeibo().getTitle() + listBean.getShare().getUrl())
                    .setCallBack(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            showToast("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            showToast("分享失败");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            showToast("取消分享");
                        }
                    }).share();
        } else {
            ShareUtil.create()
                    .setPlatform(type)
                    .setShareUrl(listBean.getShare().getUrl())
                    .setTitle(listBean.getShare().getQqzone().getTitle())
                    .setText(listBean.getShare().getQq().getSub_title())
                    .setImage(listBean.getShare().getQq().getCover())
                    .setCallBack(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            showToast("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            showToast("分享失败");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            showToast("取消分享");

                        }
                    }).share();
        }
    }

    /**
     * False until the first api 102 success, and reset by retry and pull-to-refresh. The loading
     * view's content and error states change only while it is false, so a failed reload never
     * hides an answer already on screen.
     */
    private boolean isLoadSuccess = false;

    @Override
    public void onQaSuccess(final XNetEntity entity) {
        // Presenter callbacks may arrive off the main thread, so every branch runs inside
        // runOnUiThread before touching views or adapter state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (entity.getApi() == 98) {

                    answerBean = JSON.parseObject(entity.getData(), AnswerBean.class);

                    if (answerBean != null) {

                        // The cursor for the next page is taken even when the page has no list.
                        max = answerBean.getNext_max();
                        if (answerBean.getList() != null) {
                            // statusFoot is 1 when the server reports no more pages and 0
                            // otherwise. Load more is disabled or re-enabled further down on the
                            // same flag.
                            if (answerBean.getHas_more() == 0) {
                                adapter.statusFoot = 1;

                            } else {
                                adapter.statusFoot = 0;
                            }

                            //处理多图片
                            for (int i = 0; i < answerBean.getList().size(); i++) {
                                if (answerBean.getList().get(i).getImgList() == null) {
                                    answerBean.getList().get(i).setImgList(new ArrayList<String>());
                                }
                                if (answerBean.getList().get(i).getBigImgList() == null) {
                                    answerBean.getList().get(i).setBigImgList(new ArrayList<String>());
                                }

                                answerBean.getList().get(i).getImgList().clear();
                                answerBean.getList().get(i).getBigImgList().clear();

                                if (answerBean.getList().get(i).getAttachs() != null) {

                                    for (int j = 0; j < answerBean.getList().get(i).getAttachs().size(); j++) {

                                        if (answerBean.getList().get(i).getAttachs().get(j).getType() == 0) {
                                            answerBean.getList().get(i).getImgList().add(answerBean.getList().get(i).getAttachs().get(j).getSmallUrl());
                                            answerBean.getList().get(i).getBigImgList().add(answerBean.getList().get(i).getAttachs().get(j).getUrl());
                                        }
                                    }
                                }
                            }
                            adapter.bindData(isLoad, answerBean.getList());

                        }

                        if (answerBean.getHas_more() == 0) {
                            recyclerView.disableLoadmore();
                        } else {
                            recyclerView.reenableLoadmore();
                        }
                    } else {

                        // A response that parses to null ends paging and shows the final footer
                        // state.
                        recyclerView.disableLoadmore();
                        adapter.statusFoot = 1;
                        adapter.notifyDataSetChanged();
                    }
                    // After any page response the next pages are loads-more, and the
                    // pull-to-refresh spinner is stopped.
                    isLoad = false;
                    recyclerView.setRefreshing(false);
                } else if (entity.getApi() == 59) {
                    Toast.makeText(AnswerDetailMoreActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // Answer deleted: the count on the in-memory answer is lowered by one. The
                    // caller then gets isDel and its position under result code 400, and the
                    // screen closes.
                    int count = listBean.getAnswer_count() - 1;
                    listBean.setAnswer_count(count);
                    Intent intent = new Intent();
                    intent.putExtra("isDel", true);
                    intent.putExtra("position", position);
                    setResult(400, intent);
                    finish();
                } else if (entity.getApi() == 99) {
                    Toast.makeText(AnswerDetailMoreActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    // After api 99 the whole answer is reloaded, which also reloads the comment
                    // list from the first page.
                    userPresenter.getAnswerInfo(answer_id, LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());

                } else if (entity.getApi() == 69) {
                    // Upload result: the data is the stored image path. type_globle and
                    // position_globle, saved by upLoadImg, choose between a reply to the answer
                    // (parent 0, 0) and a reply to the comment at that index.
                    String path = entity.getData();
                    if (type_globle == 2) {// 回复答案

                        userPresenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), path,
                                String.valueOf(LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid()), 0, 0);

                    } else {
                        userPresenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), path,
                                String.valueOf(LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid()),
                                adapter.getData().get(position_globle).getComment_id(), adapter.getData().get(position_globle).getUid());
                    }
                }

                //发布留言回调
                else if (entity.getApi() == 97) {
                    // After a post the dialog closes and paging is reset to the first page. The
                    // answer is reloaded so the header count and the list both refresh.
                    if (replyDialog.isShowing()) {
                        replyDialog.dismiss();
                    }

                    Toast.makeText(AnswerDetailMoreActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                    max = "0";
                    isLoad = true;
                    userPresenter.getAnswerInfo(answer_id, LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());

                }
                //取消点赞回调
                else if (entity.getApi() == 64) {
                    // The response data is the new agree count as a decimal string. It is shown
                    // as-is and parsed into the answer, so a non-numeric value would throw
                    // NumberFormatException.
                    tv_zan.setText(entity.getData());
                    zan_icon.setSelected(false);
                    listBean.setHas_agree(0);
                    listBean.setAgree_count(Integer.parseInt(entity.getData()));

                }
                //点赞回调
                else if (entity.getApi() == 63) {
                    tv_zan.setText(entity.getData());
                    zan_icon.setSelected(true);
                    listBean.setHas_agree(1);
                    listBean.setAgree_count(Integer.parseInt(entity.getData()));

                } else if (entity.getApi() == 100) {
                    // Comment disagreed: the count drops by one but never below zero, so 0 stays
                    // 0. The row is refreshed at index + 1 because adapter position 0 is the
                    // header.
                    adapter.getItem(index).setHas_agree(0);
                    adapter.getItem(index).setAgree_count(adapter.getItem(index).getAgree_count() > 0 ? adapter.getItem(index).getAgree_count() - 1 : 0);
                    adapter.notifyItemChanged(index + 1);

                } else if (entity.getApi() == 101) {
                    // Comment agreed: the count rises by one locally, and the row at index + 1
                    // (after the header) is redrawn.
                    adapter.getItem(index).setHas_agree(1);
                    adapter.getItem(index).setAgree_count(adapter.getItem(index).getAgree_count() + 1);
                    adapter.notifyItemChanged(index + 1);
                } else if (entity.getApi() == 102) {
                    // Answer loaded: the content view is shown only on the first success after a
                    // (re)load, then the header is rebuilt from the parsed answer.
                    if (!isLoadSuccess)
                        loadingView.showContent();
                    isLoadSuccess = true;

                    listBean = JSON.parseObject(entity.getData(), AnswerBean.ListBean.class);
                    commentListBean = new AnswerBean.ListBean.CommentListBean(listBean.getAnswer_id(), listBean.getUser().getName());
                    initHeader();

                    // Every answer load resets paging and requests the first comment page, so the
                    // header and list are refreshed together.
                    isLoad = true;
                    max = "0";
                    userPresenter.getAnswerList(answer_id + "", max, limit, LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());

                } else {
                    // Any other api number shows the error view, but only while no answer has
                    // loaded yet.
                    if (!isLoadSuccess)
                        loadingView.showError();
                }


            }
        });
    }

    @Override
    public void onQaFailure(final ErrorEntity errorEntity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Answer-load failures (api 102) change the view; failures of other calls show a
                // toast. The refresh spinner stops on every failure. Code "40001" shows the
                // deleted-answer message. Either error shows only while nothing has loaded yet.
                if (errorEntity.getApi() == 102) {
                    if (errorEntity.getCode() == 40001) {
                        if (!isLoadSuccess)
                            loadingView.showError("该答案已删除");
                    } else {
                        if (!isLoadSuccess)
                            loadingView.showError();
                    }

                } else {
                    Toast.makeText(AnswerDetailMoreActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                recyclerView.setRefreshing(false);

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //获得所返回的键码
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key returns the same result as the action bar arrow: code 500 with the
            // answer and the caller's position. Other keys return false and are not consumed here.
            Intent intent = new Intent();
            intent.putExtra("listBean", listBean);
            intent.putExtra("position", position);
            setResult(500, intent);
            finish();
            return true;
        }
        return false;
    }

    private boolean Lock = false;

    // 列表第0项为头部，故条目下标需减1
    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {

        // The view id selects which part of the row was tapped. Every case reaches the data with
        // position - 1.
        switch (view.getId()) {
            case R.id.userLogo:
                //进入他人主页
                if (adapter.getCount() > 0 && adapter.getItem(position - 1) != null) {

                    if (position < 1)
                        return;
                    // Opens the commenter's home page with the row's uid and user type.
                    RouteManager.openTaHome(this, String.valueOf(this.adapter.getItem(position - 1).getUid()), this.adapter.getItem(position - 1).getUser().getType());
                }
                break;

            case R.id.zan_layout:
                // 点赞
                index = position - 1;
                LoginUtil.getInstance(this).proceedOrLogin(this, "答案详情", LoginBean.getNullLoginBean(1024));
                break;

            case R.id.huifu_layout:    // 回复评论
                // Reply type 3 replies to the comment at this data index, using its answer id and
                // author name for the dialog hint.
                reply(position - 1, new AnswerBean.ListBean.CommentListBean(this.adapter.getItem(position - 1).getAnswer_id(), this.adapter.getItem(position - 1).getUser().getName()), 3);
                break;


            case R.id.recyclerView_img_long:
                ArrayList<String> list = new ArrayList<>();
                // Opens the row's first attachment, together with the author name, share URL and
                // question id for the picture browser.
                list.add(this.adapter.getItem(position - 1).getAttachs().get(0).getUrl());

                AnswerPictureBrowsActivity.lauch(AnswerDetailMoreActivity.this, list, 0,
                        this.adapter.getItem(position - 1).getUser() != null ? this.adapter.getItem(position - 1).getUser().getName() : "",
                        this.adapter.getItem(position - 1).getShare_url(),
                        this.adapter.getItem(position - 1).getQuestion_id());
                break;

            case R.id.iv_get_price:
                ArrayList<String> arrayList = new ArrayList<>();
                // Only the first quotation's first image is used. Nothing opens when it is null.
                // The price viewer also gets the comment id, its agree state, the data index and
                // the inquiry values.
                String img = this.adapter.getItem(position - 1).getQuotation().get(0).getContent().get(0).getImg();   //报价图片
                if (img != null) {
                    arrayList.add(img);
                    BigPicturePriceActivity.lauch(AnswerDetailMoreActivity.this, arrayList, "", "",
                            this.adapter.getItem(position - 1).getComment_id(),
                            this.adapter.getItem(position - 1).getQuotation().get(0).getContent().get(0).getAgree(),
                            position - 1, this.adapter.getItem(position - 1).getInquiry().get(0).getContent().get(0).getTarget_user(), this.adapter.getItem(position - 1).getQuotation().get(0).getContent().get(0).getInquiry_uid(), 0);
                }
                break;


            case R.id.img:
                ArrayList<String> lists = new ArrayList<>();

                // The picture browser opens only when the row has at least one attachment.
                if (this.adapter.getItem(position - 1).getAttachs() != null && this.adapter.getItem(position - 1).getAttachs().size() > 0) {
                    lists.add(this.adapter.getItem(position - 1).getAttachs().get(0).getUrl());

                    AnswerPictureBrowsActivity.lauch(AnswerDetailMoreActivity.this, lists, 0,
                            this.adapter.getItem(position - 1).getUser() != null ? this.adapter.getItem(position - 1).getUser().getName() : "",
                            this.adapter.getItem(position - 1).getShare_url(),
                            this.adapter.getItem(position - 1).getQuestion_id());
                }

                break;

            case R.id.open_content:

                // Toggles the row's expanded state between 1 and 3 and leaves any other value
                // alone. notifyItemChanged takes the adapter position directly because the header
                // is already counted in it.
                if (this.adapter.getItem(position - 1).getContentIsOpen() == 1) {
                    this.adapter.getItem(position - 1).setContentIsOpen(3);
                    this.adapter.notifyItemChanged(position);
                } else if (this.adapter.getItem(position - 1).getContentIsOpen() == 3) {
                    this.adapter.getItem(position - 1).setContentIsOpen(1);
                    this.adapter.notifyItemChanged(position);
                }

                break;

        }
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {

        // Adapter position 0 is the header, so only comment rows open the menu. Their data index
        // is saved in index.
        if (position > 0) {
            index = position - 1;
            if (this.adapter.getItem(index) != null) {
                // Id, name and comment id are copied into finals before the sheet opens, so the
                // chosen action uses the row that was tapped even if the list changes.
                final int answer_id = this.adapter.getItem(index).getAnswer_id();
                final String name = this.adapter.getItem(index).getUser().getName();
                final int comment_id = this.adapter.getItem(index).getComment_id();

                // The comment's own author (uid equal to the signed-in uid) gets reply and delete.
                // Others get reply only.
                if (this.adapter.getItem(index).getUid() == LoginUtil.getInstance(this).getUid()) {
                    BottomDiaLog dia = new BottomDiaLog(this, null, Arrays.asList("回复", "删除"), new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(BottomDiaLog dialog, int position) {
                            dialog.dismiss();
                            switch (position) {
                                case 0:
                                    AnswerDetailMoreActivity.this.reply(index, new AnswerBean.ListBean.CommentListBean(answer_id, name), 3);

                                    break;

                                case 1:
                                    final CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(AnswerDetailMoreActivity.this);
                                    commAlertDialog.setNotice("是否删除当前评论?");
                                    commAlertDialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // delComment sends the copied comment id as a string
                                            // together with the signed-in uid.
                                            userPresenter.delComment(comment_id + "", LoginUtil.getInstance(AnswerDetailMoreActivity.this).getUid());

                                        }
                                    });

                                    commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    commAlertDialog.show();
                                    break;
                            }


                        }
                    });
                    dia.show();
                } else {
                    BottomDiaLog dia = new BottomDiaLog(this, null, Arrays.asList("回复"), new BottomDiaLog.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(BottomDiaLog dialog, int position) {
                            dialog.dismiss();
                            if (position == 0) {
                                AnswerDetailMoreActivity.this.reply(index, new AnswerBean.ListBean.CommentListBean(answer_id, name), 3);
                            }
                        }
                    });
                    dia.show();
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreeStateBean bean) {

        // Updates the agree state of the first quotation content of one row. getPosition() is used
        // directly as a data index, with no header offset, and the view is not redrawn here.
        if (bean.getTag() == AgreeStateBean.TAG) {
            int agree = bean.getAgree();
            int position = bean.getPosition();
            adapter.getItem(position).getQuotation().get(0).getContent().get(0).setAgree(agree);
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports to NBS before the normal lifecycle runs, as onPostResume and onStop do too.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
