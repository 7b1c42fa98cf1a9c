/*
 * Shows one of eight question-and-answer lists in a single screen, chosen by the int "type" extra:
 * favourites, received replies, own replies, own questions, pending answers, a category, a topic
 * or the zero-answer list. initView reads the type, sets the title, empty-view text and row
 * layout, and builds one presenter whose callbacks tidy each page's image lists and bind it into
 * MyAnswerAdapter. onLoadRefresh and the load-more listener then call that presenter, sharing the
 * cursor max, the first-page flag isLoad and the paging flag isMore. Rows open detail pages, whose
 * results come back through onActivityResult to drop or update rows. Likes, login continuations
 * and praise changes arrive through CommonPresenter callbacks and EventBus subscribers, and
 * replies run from PostAnswerDiaLog through an optional image upload into postReply.
 */
package com.quavirio.carcenter.view.answers.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.event.TransEvent;
import com.quavirio.carcenter.presenter.AnswersAgreePresenter;
import com.quavirio.carcenter.presenter.AnswersAskFollowPresenter;
import com.quavirio.carcenter.presenter.AnswersFavoriteQuestionPresenter;
import com.quavirio.carcenter.presenter.AnswersListDetailsPresenter;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.CommonPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.adapter.MyAnswerAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.answers.event.AgreeStateBean;
import com.quavirio.carcenter.event.PraiseEvent;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.answers.view.PostAnswersView;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答-我的回复、我的提问、我的收藏 页面Activity
 */
public class MyAnswerActivity extends XBaseActivity<AnswersAskFollowPresenter> implements BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, CommonPresenter.CommontInter {
    public static final int FOLLOW = 0;//我的收藏
    public static final int REPLY = 1;//收到的回复
    public static final int ANSWER = 2;//我的回复
    public static final int QUESTIONS = 3;//我的提问
    public static final int TO_ANSWER = 4;//我的待回复
    public static final int CAR_TYPE_LIST = 5;//车问答分类
    public static final int TOPIC_OF = 6;//话题列表页
    public static final int ZERO_RETURN = 7;//0回答页
    /**
     * Set once in initView from the intent; FOLLOW is the fallback when the extra is absent. Every
     * later branch reads this field, so it must be set before any request or click is handled.
     */
    private int type = 0;
    /**
     * Created only in the ANSWER case of initView and called only from the ANSWER arms, which pass
     * the current user id twice to getAnswersAskViewUid. For the other types it stays null.
     */
    private AnswersAskFollowPresenter huidaPresenter;
    /**
     * Only one of huidaPresenter, presenterAsk and carAnswersTypePresenter is built for a given
     * screen, so a switch arm that reaches a presenter for a different type would find it null;
     * each arm must match the case that built it.
     */
    private AnswersAskFollowPresenter presenterAsk;//我的收藏 收到的回复 我的提问 我的待回复
    private AnswersRecommendPresenter carAnswersTypePresenter;//车问答分类 话题列表 0解答
    /**
     * Read in initView with a default of 0 and sent only by the CAR_TYPE_LIST requests; the other
     * list types ignore it.
     */
    private int category_id;//问答分类ID
    private XHeadRecyclerView recyclerView;
    private MyAnswerAdapter adapter;

    /**
     * Page size sent with every first-page and load-more request, whatever the list type.
     */
    private final int limit = 40;
    /**
     * Starting value that the switch in initView overwrites for every type before the adapter is
     * built with it, so the adapter must be created after that switch.
     */
    private int itemLayout = R.layout.item_answerdetails;
    /**
     * Paging cursor. Refreshes send the literal "0" instead of this field, each successful
     * callback replaces it with getNext_max, and load-more sends it back, so a second page asks
     * for items after the first page's cursor.
     */
    private String max = "0";

    /**
     * Footer under the list, switched between loading, no-more and hidden states by the load-more
     * listener, the empty-result paths and row deletion.
     */
    private LoadMoreView mlmv;
    /**
     * Wraps the recycler view in a full-screen loading, content or no-network state. Every call to
     * it is guarded by !isLoadSuccess, so it changes only until the first page arrives.
     */
    private XLoadingView loadingView;
    private String carAnswersTitle = "";//问答分类名称/话题名称

    /**
     * Set from has_more after each success and reset to true after a failure, so that the next
     * scroll to the bottom tries the same page again.
     */
    private boolean isMore = false;
    /**
     * True from onLoadRefresh until the callback ends. It tells bindData whether the page comes
     * from a refresh or from load-more, and decides whether an empty result shows the empty view.
     */
    private boolean isLoad;
    /**
     * Becomes true after the first successful page and stays true. Later refreshes and failures
     * therefore leave the loaded list on screen instead of switching loadingView back to loading
     * or no-network.
     */
    private boolean isLoadSuccess = false;

    /**
     * Made anew each time reply() runs. onActivityResult reads and writes it for city and photo
     * results, so those results depend on reply() having run first.
     */
    private PostAnswerDiaLog replyDialog;
    private int showDialogQuestionPosition = -1;//回复对话框弹出时的位置,未弹出时为-1

    /**
     * Set when the price-inquiry button is tapped and cleared by the 1021 case of onLoginEvent, so
     * a 1021 login event only opens the price page after a tap on this screen.
     */
    private boolean Lock = false;

    @IntDef({FOLLOW, REPLY, ANSWER, QUESTIONS, TO_ANSWER, CAR_TYPE_LIST, TOPIC_OF,ZERO_RETURN})
    public @interface type {
    }

    /**
     * @param type 0	关注(收藏)列表
     *             1	被回复列表
     *             2	我的回复列表
     *             3	我的提问列表
     *             4	我的待回答列表
     *             5	车问答分类列表
     *             6	话题列表
     */
    public static void lauch(Context context, @type int type) {
        // Sends only the type, so initView finds no title (null) and category_id falls back to 0.
        Intent intent = new Intent(context, MyAnswerActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * @param title 标题名（车问答二级页用）
     */
    public static void lauch(Context context, @type int type, String title) {
        // The title is shown as the header for QUESTIONS and becomes carAnswersTitle for the
        // category, topic and zero-answer lists.
        Intent intent = new Intent(context, MyAnswerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * @param title 标题名（车问答二级页用）
     */
    public static void lauch(Context context, @type int type, String title, int category_id) {
        // category_id matters only for CAR_TYPE_LIST, where getCarAnswersType receives it with
        // every page request.
        Intent intent = new Intent(context, MyAnswerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("category_id", category_id);
        context.startActivity(intent);
    }

    /**
     * 话题列表页
     *
     */
    public static void lauch(Context context, String topic) {
        // Fixes the type to TOPIC_OF; the topic text is both the header title and the key passed
        // to getQuestionsOfTopic.
        Intent intent = new Intent(context, MyAnswerActivity.class);
        intent.putExtra("type", TOPIC_OF);
        intent.putExtra("title", topic);
        context.startActivity(intent);
    }

    /**
     * Reports back to this activity through onCommonSuccess and onCommonFailure. It runs the likes
     * started from every list except REPLY, after the 1004 login event arrives.
     */
    private CommonPresenter mAgreePresenter;//点赞

    @Override
    public void onPre() {
        super.onPre();
        // Built in onPre so it exists before any like can reach the 1004 case of onLoginEvent.
        mAgreePresenter = new CommonPresenter(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, and EventBus throws if the
        // same subscriber registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop keeps the subscribers active while the
        // screen is hidden behind a login or detail page, so the events those pages post are still
        // received here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, int position) {
        // Positions past the last data item, such as the load-more footer, are ignored.
        if (position <= baseUltimateViewAdapter.getCount() - 1) {
            // Each list opens its item through AnswerDetailsActivity.lauch with 300 and the row
            // position. The third argument differs per list (5, 8, 9, 7, 13 or 0), and every value
            // except 7 is one of the codes onDetailEvent accepts back.
            if(type==ANSWER){
                XEvent.onEvent(this, "QA_AccountPage_MyAnswerItem_Clicked");
                // Because && binds tighter than ||, the row opens when the item exists and either
                // has a reply, or has a question whose deleted_at is 0 or below. An item with a
                // question deleted at 5 and no reply shows the toast.
                if (this.adapter.getItem(position) != null && (this.adapter.getItem(position).getReply() != null ||
                        this.adapter.getItem(position).getQuestion() != null && this.adapter.getItem(position).getQuestion().getDeleted_at() <= 0)) {
                    AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 5, 300, position);
                } else {
                    Toast.makeText(this, "该提问已删除", Toast.LENGTH_SHORT).show();
                }
            }else if(type==TO_ANSWER){
                XEvent.onEvent(this, "QA_AccountPage_OrientedQuestionItem_Clicked");
                // Grouped by precedence as (question present and deleted_at <= 0) || reply ==
                // null. An item with no reply therefore opens even without a question, while an
                // item with a reply and a deleted question shows the toast.
                if (this.adapter.getItem(position).getQuestion() != null && this.adapter.getItem(position).getQuestion().getDeleted_at() <= 0||this.adapter.getItem(position).getReply()==null) {
                    AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 8, 300, position);
                } else {
                    Toast.makeText(this, "该提问已删除", Toast.LENGTH_SHORT).show();
                }
            }
            else if(ANSWER== type){
                /**问答-我的回答-点击回答*/
                AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 5, 300, position);
            }else if(type == FOLLOW) {
                XEvent.onEvent(this, "QA_AccountPage_MyFavorItem_Clicked");
                // Here deleted_at is a numeric string parsed to int: "0" opens the detail with
                // code 9, while "5" shows the deleted toast.
                if (Integer.parseInt(adapter.getItem(position).getDeleted_at()) > 0) {
                    ToastUtil.ShowToast("该提问已被删除");
                } else {
                    AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 9, 300, position);

                }
            }else if(type == REPLY){/**问答子部分：问答-我的回答-收到的回复*/
                XEvent.onEvent(this, "QA_AccountPage_GetCommentItem_Clicked");
                // item_type decides which nested object is checked and which page opens: 1 checks
                // the question and opens the question detail with code 7, 2 checks the answer, and
                // 3 checks the comment. Other values do nothing.
                if(this.adapter.getItem(position).getItem_type() == 1) {
                    if (this.adapter.getItem(position).getQuestion() != null && this.adapter.getItem(position).getQuestion().getDeleted_at() <= 0) {
                        AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 7, 300, position);
                    } else {
                        Toast.makeText(this, "该提问已删除", Toast.LENGTH_SHORT).show();
                    }
                }else if(this.adapter.getItem(position).getItem_type() == 2){
                    // The answer's deleted_at is a String compared with "0" by compareTo: "0"
                    // gives 0 and "" gives a negative value, so both open, while "5" is greater
                    // and shows the toast.
                    if (this.adapter.getItem(position).getAnswer() != null && this.adapter.getItem(position).getAnswer().getDeleted_at().compareTo("0") <= 0) {
                        AnswerDetailMoreActivity.lauch(this, 0, position, this.adapter.getItem(position).getAnswer_id());
                    } else {
                        Toast.makeText(this, "该提问已删除", Toast.LENGTH_SHORT).show();
                    }
                }else if(this.adapter.getItem(position).getItem_type() == 3){
                    if (this.adapter.getItem(position).getComment() != null && this.adapter.getItem(position).getComment().getDeleted_at() <= 0) {
                        // A comment row opens the detail of the answer it belongs to, using the
                        // comment's own answer id rather than the item's.
                        AnswerDetailMoreActivity.lauch(this, 0, position, this.adapter.getItem(position).getComment().getAnswer_id());
                    } else {
                        Toast.makeText(this, "该提问已删除", Toast.LENGTH_SHORT).show();
                    }
                }
            }else if (QUESTIONS == type) {
                /**我的问答-我的提问-点击提问*/
                XEvent.onEvent(this, "QA_AccountPage_MyQuestionItem_Clicked");
                // Own questions open without any deletion check, with code 5 like the ANSWER list.
                AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 5, 300, position);
            } else if (TO_ANSWER == type) {
                AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 8, 300, position);
            } else if(ZERO_RETURN == type){
                // The zero-answer list opens with code 13, which onDetailEvent also accepts for
                // praise updates.
                AnswerDetailsActivity.lauch(this,String.valueOf(this.adapter.getItem(position).getQuestion_id()),13,300,position);
            }else {
                // Reached by CAR_TYPE_LIST and TOPIC_OF, which share code 0.
                AnswerDetailsActivity.lauch(this, String.valueOf(this.adapter.getItem(position).getQuestion_id()), 0, 300, position);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_myanswer;
    }

    /**
     * Text views inside the empty view, filled per type in initView. FOLLOW also rewrites them
     * when a refresh leaves its list empty.
     */
    private XTextView desc;
    private XTextView desc_2;

    @Override
    public void initView() {
        super.initView();
        // Read before anything else in initView, because the button setup, the switch below and
        // the adapter all depend on it.
        type = getIntent().getIntExtra("type", FOLLOW);

        final XImageView tiwen = (XImageView) findViewById(R.id.tiwen);

        // The floating ask button appears only on the category, topic and zero-answer lists. Each
        // of PostAnswersView's three buttons goes through proceedOrLogin with code 1017 and a
        // param of "1", "2" or "3", which matches the 1017 case in onLoginEvent that chooses the
        // ask, vote or share page.
        if (type == CAR_TYPE_LIST || type == TOPIC_OF || type == ZERO_RETURN) {/**车问答二级页 提问*/
            tiwen.setVisibility(View.VISIBLE);
            final PostAnswersView postAnswersView = new PostAnswersView(this);
            tiwen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postAnswersView.startAnimation();
                }
            });
            // The button is hidden while the view reports true and shown again when it reports
            // false, so the button and the view's own panel are not shown together.
            postAnswersView.setTiwenClickListener(new PostAnswersView.onTiwenClickListener() {
                @Override
                public void status(boolean status) {
                    if (status) {
                        tiwen.setVisibility(View.GONE);
                    } else {
                        tiwen.setVisibility(View.VISIBLE);
                    }
                }
            });
            tiwen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postAnswersView.startAnimation();
                }
            });
            postAnswersView.setOnClickBtn1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerActivity.this, "问答-提问",
                            LoginBean.getLoginBeanWithParam(1017, "1"));
                }
            });
            postAnswersView.setOnClickBtn2(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerActivity.this, "问答-投票",
                            LoginBean.getLoginBeanWithParam(1017, "2"));
                }
            });
            postAnswersView.setOnClickBtn3(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginUtil.getInstance(getContext()).proceedOrLogin(MyAnswerActivity.this, "问答-分享",
                            LoginBean.getLoginBeanWithParam(1017, "3"));
                }
            });
        } else {
            tiwen.setVisibility(View.GONE);
        }

        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);

        mlmv = new LoadMoreView();
        // Retry in the no-network state reruns the first-page request, the same as a pull to
        // refresh.
        loadingView = XLoadingView.wrap(recyclerView);
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadRefresh();
            }
        });

        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        // Starts the refresh indicator before the first request; each success and failure callback
        // turns it off.
        recyclerView.setRefreshing(true);
        // The empty layout is inflated here, so the desc and desc_2 lookups below find their views
        // in it.
        recyclerView.setEmptyView(R.layout.empty_answer_view, UltimateRecyclerView.EMPTY_CLEAR_ALL);

        View empty = recyclerView.getEmptyView();
        desc = (XTextView) empty.findViewById(R.id.desc);
        desc_2 = (XTextView) empty.findViewById(R.id.desc_2);
        recyclerView.setLoadMoreView(mlmv.getLoadMoreView());
        XActionBar mActionBar = (XActionBar) findViewById(R.id.actionBar);
        mActionBar.setTilteClickRecyclerView(recyclerView);
        // Each case sets the title, row layout and empty text, and builds the presenter for that
        // list. The callbacks follow one pattern: switch loadingView on the first result, store
        // the cursor, bind the page, update isMore and clear isLoad.
        switch (type) {
            case FOLLOW:
                mActionBar.setTitle("收藏的帖子");
                itemLayout = R.layout.item_answersrecommend;
                desc.setText("暂无收藏");
                desc_2.setVisibility(View.VISIBLE);
                desc_2.setText("可以在浏览问答时收藏哦");
                // Favourites is the one list whose success path checks the adapter count after
                // binding and, if nothing is shown, resets the empty texts and hides the footer.
                presenterAsk = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        // The full-screen loading state is used only before the first success;
                        // later requests rely on the pull indicator and the footer instead.
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                        showLoading();
                    }

                    @Override
                    public void dimissProgress() {
                        dimissLoading();
                    }

                    @Override
                    public void onSuccess(final AnswerBean info) {
                        // runOnUiThread runs the block on the UI thread, or at once if already
                        // there, so the adapter and views are touched safely whichever thread the
                        // presenter reports on.
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showContent();
                                }
                                isLoadSuccess = true;
                                recyclerView.setRefreshing(false);
                                if (info != null) {
                                    // The cursor is stored before binding so that the next
                                    // load-more asks for the page after this one.
                                    max = info.getNext_max();
                                    if (info.getList() != null) {
                                        // For each item the thumbnail and full-size lists are made
                                        // non-null, cleared and rebuilt from attachments of type
                                        // 0. Attachments [type 0 a, type 1 b, type 0 c] give
                                        // imgList [small a, small c] and bigImgList [url a, url
                                        // c]; clearing first stops an item that is processed again
                                        // from doubling its images.
                                        for (int i = 0; i < info.getList().size(); i++) {
                                            if (info.getList().get(i).getImgList() == null) {
                                                info.getList().get(i).setImgList(new ArrayList<String>());
                                            }
                                            if (info.getList().get(i).getBigImgList() == null) {
                                                info.getList().get(i).setBigImgList(new ArrayList<String>());
                                            }
                                            info.getList().get(i).getImgList().clear();
                                            info.getList().get(i).getBigImgList().clear();
                                            if (info.getList().get(i).getAttachs() != null) {
                                                for (int k = 0; k < info.getList().get(i).getAttachs().size(); k++) {
                                                    if (info.getList().get(i).getAttachs().get(k).getType() == 0) {
                                                        info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(k).getSmallUrl());
                                                        info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(k).getUrl());
                                                    }
                                                }
                                            }
                                        }
                                        // isLoad tells the adapter whether this page comes from a
                                        // refresh, started with cursor "0", or is appended by
                                        // load-more.
                                        adapter.bindData(isLoad, info.getList());
                                        // An empty list on a refresh still arrives as a non-null
                                        // list, so emptiness is judged from the adapter count
                                        // after binding rather than from the response.
                                        if (adapter.getCount() <= 0) {
                                            recyclerView.showEmptyView();
                                            desc.setText("暂无收藏");
                                            mlmv.gone();
                                            desc_2.setVisibility(View.VISIBLE);
                                            desc_2.setText("可以在浏览问答时收藏哦");
                                        }
                                    } else {
                                        // A null list shows the empty view only on a refresh; on
                                        // load-more the existing rows stay.
                                        if (isLoad) {
                                            recyclerView.showEmptyView();
                                        }
                                    }
                                    // has_more of 0 stops paging, and any other value, such as 1,
                                    // keeps the load-more listener requesting.
                                    if (info.getHas_more() == 0) {
                                        isMore = false;
                                    } else {
                                        isMore = true;
                                    }
                                } else {
                                    // With no response body, a refresh shows the empty view while
                                    // a load-more stops paging; on the refresh path isMore keeps
                                    // its old value.
                                    if (isLoad) {
                                        recyclerView.showEmptyView();
                                    } else {
                                        isMore = false;
                                    }
                                }
                                // Cleared last, so that the next request counts as load-more until
                                // onLoadRefresh sets it again.
                                isLoad = false;
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        // Before any page has loaded, the screen switches to the no-network state
                        // with its retry button; afterwards the rows stay. isMore is set to true
                        // so that the next scroll retries the page.
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showNoNetwork();
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                                isMore = true;
                            }
                        });
                    }
                });
                break;
            case REPLY:
                mActionBar.setTitle("收到的回复");
                itemLayout = R.layout.item_answerdetails;
                desc.setText("暂无回复");
                presenterAsk = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                        showLoading();
                    }

                    @Override
                    public void dimissProgress() {
                        dimissLoading();
                    }

                    @Override
                    public void onSuccess(final AnswerBean info) {
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showContent();
                                }
                                isLoadSuccess = true;
                                recyclerView.setRefreshing(false);
                                if (info != null) {
                                    max = info.getNext_max();
                                    // Unlike the favourites callback, an empty list is treated
                                    // like a missing one here, and the empty view appears only on
                                    // a refresh.
                                    if (info.getList() != null && info.getList().size() > 0) {
                                        for (int i = 0; i < info.getList().size(); i++) {
                                            if (info.getList().get(i).getImgList() == null) {
                                                info.getList().get(i).setImgList(new ArrayList<String>());
                                            }
                                            if (info.getList().get(i).getBigImgList() == null) {
                                                info.getList().get(i).setBigImgList(new ArrayList<String>());
                                            }
                                            info.getList().get(i).getImgList().clear();
                                            info.getList().get(i).getBigImgList().clear();
                                            if (info.getList().get(i).getAttachs() != null) {
                                                for (int k = 0; k < info.getList().get(i).getAttachs().size(); k++) {
                                                    if (info.getList().get(i).getAttachs().get(k).getType() == 0) {
                                                        info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(k).getSmallUrl());
                                                        info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(k).getUrl());
                                                    }
                                                }
                                            }
                                        }
                                        adapter.bindData(isLoad, info.getList());
                                    } else {
                                        if (isLoad) {
                                            recyclerView.showEmptyView();
                                        }
                                    }
                                    if (info.getHas_more() == 0) {
                                        isMore = false;
                                    } else {
                                        isMore = true;
                                    }
                                } else {
                                    if (isLoad) {
                                        recyclerView.showEmptyView();
                                    } else {
                                        isMore = false;
                                    }
                                }
                                isLoad = false;
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showNoNetwork();
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                                isMore = true;
                            }
                        });
                    }
                });
                break;
            case ANSWER:
                mActionBar.setTitle("我的回复");
                itemLayout = R.layout.item_answerdetails;
                desc.setText("暂无回复");
                // Own replies are bound as received, with no rebuilding of image lists, and
                // huidaPresenter is used instead of presenterAsk.
                huidaPresenter = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        showLoading();
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                    }

                    @Override
                    public void dimissProgress() {
                        dimissLoading();
                    }

                    @Override
                    public void onSuccess(final AnswerBean info) {
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showContent();
                                }
                                isLoadSuccess = true;
                                recyclerView.setRefreshing(false);
                                if (info != null) {
                                    max = info.getNext_max();
                                    if (info.getList() != null && info.getList().size() > 0) {
                                        adapter.bindData(isLoad, info.getList());
                                    } else {
                                        if (isLoad) {
                                            recyclerView.showEmptyView();
                                        }
                                    }
                                    if (info.getHas_more() == 0) {
                                        isMore = false;
                                    } else {
                                        isMore = true;
                                    }
                                } else {
                                    if (isLoad) {
                                        recyclerView.showEmptyView();
                                    } else {
                                        isMore = false;
                                    }
                                }
                                isLoad = false;
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showNoNetwork();
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                                isMore = true;
                            }
                        });
                    }
                });
                break;
            case QUESTIONS:
                // A non-empty title extra replaces the default header, so the same list can be
                // opened under another name.
                String title = getIntent().getStringExtra("title");
                if (TextUtils.isEmpty(title)) {
                    mActionBar.setTitle("我的帖子");
                } else {
                    mActionBar.setTitle(title);
                }
                itemLayout = R.layout.item_answersrecommend;
                desc.setText("暂无发表的内容");
                presenterAsk = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                        showLoading();
                    }

                    @Override
                    public void dimissProgress() {
                        dimissLoading();
                    }

                    @Override
                    public void onSuccess(final AnswerBean info) {
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showContent();
                                }
                                isLoadSuccess = true;
                                // Own questions stop the refresh indicator after binding instead
                                // of before it; otherwise the flow matches the favourites
                                // callback.
                                if (info != null) {
                                    max = info.getNext_max();
                                    if (info.getList() != null && info.getList().size() > 0) {
                                        for (int i = 0; i < info.getList().size(); i++) {
                                            if (info.getList().get(i).getImgList() == null) {
                                                info.getList().get(i).setImgList(new ArrayList<String>());
                                            }
                                            if (info.getList().get(i).getBigImgList() == null) {
                                                info.getList().get(i).setBigImgList(new ArrayList<String>());
                                            }
                                            info.getList().get(i).getImgList().clear();
                                            info.getList().get(i).getBigImgList().clear();
                                            if (info.getList().get(i).getAttachs() != null) {
                                                for (int k = 0; k < info.getList().get(i).getAttachs().size(); k++) {
                                                    if (info.getList().get(i).getAttachs().get(k).getType() == 0) {
                                                        info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(k).getSmallUrl());
                                                        info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(k).getUrl());
                                                    }
                                                }
                                            }
                                        }
                                        adapter.bindData(isLoad, info.getList());
                                    } else {
                                        if (isLoad) {
                                            recyclerView.showEmptyView();
                                        }
                                    }
                                    if (info.getHas_more() == 0) {
                                        isMore = false;
                                    } else {
                                        isMore = true;
                                    }
                                } else {
                                    if (isLoad) {
                                        recyclerView.showEmptyView();
                                    } else {
                                        isMore = false;
                                    }
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showNoNetwork();
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                                isMore = true;
                            }
                        });
                    }
                });
                break;
            case TO_ANSWER:
                mActionBar.setTitle("我的待回复");
                itemLayout = R.layout.item_answersrecommend;
                desc.setText("暂无待解决的问题");
                presenterAsk = new AnswersAskFollowPresenter(new AnswersAskFollowPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                        showLoading();
                    }

                    @Override
                    public void dimissProgress() {
                        dimissLoading();
                    }

                    @Override
                    public void onSuccess(final AnswerBean info) {
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showContent();
                                }
                                isLoadSuccess = true;
                                if (info != null) {
                                    max = info.getNext_max();
                                    if (info.getList() != null && info.getList().size() > 0) {
                                        for (int i = 0; i < info.getList().size(); i++) {
                                            if (info.getList().get(i).getImgList() == null) {
                                                info.getList().get(i).setImgList(new ArrayList<String>());
                                            }
                                            if (info.getList().get(i).getBigImgList() == null) {
                                                info.getList().get(i).setBigImgList(new ArrayList<String>());
                                            }
                                            info.getList().get(i).getImgList().clear();
                                            info.getList().get(i).getBigImgList().clear();
                                            if (info.getList().get(i).getAttachs() != null) {
                                                for (int k = 0; k < info.getList().get(i).getAttachs().size(); k++) {
                                                    if (info.getList().get(i).getAttachs().get(k).getType() == 0) {
                                                        info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(k).getSmallUrl());
                                                        info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(k).getUrl());
                                                    }
                                                }
                                            }
                                        }
                                        adapter.bindData(isLoad, info.getList());
                                    } else {
                                        if (isLoad) {
                                            recyclerView.showEmptyView();
                                        }
                                    }
                                    if (info.getHas_more() == 0) {
                                        isMore = false;
                                    } else {
                                        isMore = true;
                                    }
                                } else {
                                    if (isLoad) {
                                        recyclerView.showEmptyView();
                                    } else {
                                        isMore = false;
                                    }
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                            }
                        });

                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showNoNetwork();
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                                isMore = true;
                            }
                        });
                    }
                });
                break;
            case CAR_TYPE_LIST:
            case TOPIC_OF:
            case ZERO_RETURN:
                // Kept in the field because load-more for topics, onPause statistics and the
                // floating-button targets in onLoginEvent all read it later.
                carAnswersTitle = getIntent().getStringExtra("title");
                String mTitle = carAnswersTitle;
                // Only topic titles longer than 12 characters are shortened: a 15-character topic
                // shows its first 10 characters plus "...#", 14 in all. The full title is still
                // the query key.
                if (type == TOPIC_OF && carAnswersTitle.length() > 12) {
                    mTitle = carAnswersTitle.substring(0, 10) + "...#";
                }
                // Defaults to 0 when the launcher sent no category.
                category_id = getIntent().getIntExtra("category_id", 0);
                mActionBar.setTitle(mTitle + "");
                itemLayout = R.layout.item_answersrecommend;
                desc.setText("该话题暂无问答");
                HashMap<String, String> map = new HashMap<>();
                map.put("Type", carAnswersTitle + "");
                XEvent.onEvent(this, "QA_QuestionType_Clicked");
                // The zero-answer list replaces the title and empty text set just above with its
                // own.
                if (type == ZERO_RETURN) {
                    mActionBar.setTitle("0解答");
                    desc.setText("暂无内容");
                }
                // This presenter's progress callbacks only show the full-screen loading state
                // before the first success; they do not call showLoading or dimissLoading.
                carAnswersTypePresenter = new AnswersRecommendPresenter(new AnswersRecommendPresenter.CarAnswersTypeP() {
                    @Override
                    public void showProgress() {
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                    }

                    @Override
                    public void dimissProgress() {
                    }

                    @Override
                    public void onSuccess(final AnswerBean info) {
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showContent();
                                }
                                isLoadSuccess = true;
                                if (info != null) {
                                    max = info.getNext_max();
                                    if (info.getList() != null && info.getList().size() > 0) {
                                        for (int i = 0; i < info.getList().size(); i++) {
                                            if (info.getList().get(i).getImgList() == null) {
                                                info.getList().get(i).setImgList(new ArrayList<String>());
                                            }
                                            if (info.getList().get(i).getBigImgList() == null) {
                                                info.getList().get(i).setBigImgList(new ArrayList<String>());
                                            }
                                            info.getList().get(i).getImgList().clear();
                                            info.getList().get(i).getBigImgList().clear();
                                            if (info.getList().get(i).getAttachs() != null) {
                                                for (int k = 0; k < info.getList().get(i).getAttachs().size(); k++) {
                                                    if (info.getList().get(i).getAttachs().get(k).getType() == 0) {
                                                        info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(k).getSmallUrl());
                                                        info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(k).getUrl());
                                                    }
                                                }
                                            }
                                        }
                                        adapter.bindData(isLoad, info.getList());
                                    } else {
                                        if (isLoad) {
                                            recyclerView.showEmptyView();
                                        }
                                    }
                                    if (info.getHas_more() == 0) {
                                        isMore = false;
                                    } else {
                                        isMore = true;
                                    }
                                } else {
                                    if (isLoad) {
                                        recyclerView.showEmptyView();
                                    } else {
                                        isMore = false;
                                    }
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isLoadSuccess) {
                                    loadingView.showNoNetwork();
                                }
                                isLoad = false;
                                recyclerView.setRefreshing(false);
                                isMore = true;
                            }
                        });
                    }
                });
                break;
        }

        // The back icon in the action bar finishes the activity.
        mActionBar.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecorationUtils = ItemDecorationUtils.getCommDivider(this, true, R.color.color_ececec, R.dimen.dp10, R.dimen.common_0dp);
        recyclerView.addItemDecoration(itemDecorationUtils);
        // Created after the switch so it receives the row layout chosen for the type; the type is
        // passed so the adapter can render each list its own way.
        adapter = new MyAnswerAdapter(this, itemLayout, type);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);

        // Pulling down reruns the first page through onLoadRefresh, which replaces the list
        // instead of appending to it.
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                onLoadRefresh();
            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // When more pages exist, the footer shows loading and the next page is asked for
                // with the stored cursor; otherwise the footer shows no-more, but only if rows are
                // present so an empty list keeps its empty view.
                if (isMore) {
                    mlmv.loadMore();
                    switch (type) {
                        case FOLLOW://我的收藏
                            // Each arm sends the same fixed code and user id as the matching arm
                            // of onLoadRefresh, with the stored cursor in place of "0".
                            presenterAsk.getAnswersAsk(54, max, limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                            break;
                        case REPLY://收到的回复
                            presenterAsk.getAnswersAsk(74, max, limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                            break;
                        case ANSWER://我的回复
                            huidaPresenter.getAnswersAskViewUid(49, max, limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                            break;
                        case QUESTIONS://我的提问
                            presenterAsk.getAnswersAsk(53, max, limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                            break;
                        case TO_ANSWER://我的待回答
                            presenterAsk.getAnswersAsk(55, max, limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                            break;
                        case CAR_TYPE_LIST://车问答分类
                            // The category list adds category_id, the topic list sends its title,
                            // and the zero-answer list sends neither a user id nor a title.
                            carAnswersTypePresenter.getCarAnswersType(52, max, limit, category_id);
                            break;
                        case ZERO_RETURN:
                            carAnswersTypePresenter.getQuestionsZeroReturn(max,limit);
                            break;
                        case TOPIC_OF://话题列表页
                            carAnswersTypePresenter.getQuestionsOfTopic(carAnswersTitle, max, limit);
                            break;
                    }
                } else {
                    if (adapter.getCount() > 0) {
                        mlmv.noMore();
                    }
                }
            }
        });
        // The first load runs last, after the presenter, adapter and listeners exist, because its
        // callbacks use all of them.
        onLoadRefresh();
    }

    /**
     * Loads the first page of the current list. It depends on initView having built the presenter
     * for the type, and also serves as the pull-to-refresh and retry action.
     */
    private void onLoadRefresh() {
        // Set before the request so that the callback binds the result as a replacement, not an
        // append.
        isLoad = true;
        switch (type) {
            case FOLLOW://我的收藏
                presenterAsk.getAnswersAsk(54, "0", limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                break;
            case REPLY://收到的回复
                presenterAsk.getAnswersAsk(74, "0", limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                break;
            case ANSWER://我的回复
                huidaPresenter.getAnswersAskViewUid(49, "0", limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                break;
            case QUESTIONS://我的提问
                presenterAsk.getAnswersAsk(53, "0", limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                break;
            case TO_ANSWER://我的待回复
                presenterAsk.getAnswersAsk(55, "0", limit, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                break;
            case CAR_TYPE_LIST://车问答分类
                carAnswersTypePresenter.getCarAnswersType(52, "0", limit, category_id);
                break;
            case TOPIC_OF://话题列表页
                carAnswersTypePresenter.getQuestionsOfTopic(carAnswersTitle, "0", limit);
                break;
            case ZERO_RETURN:
                carAnswersTypePresenter.getQuestionsZeroReturn("0",limit);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the zero-answer and category lists report onResume. onPause reports a fixed code
        // pair for more types, and for the category list only when the title is 用车 or 买车.
        if (type == ZERO_RETURN || type == CAR_TYPE_LIST) {
            XEvent.getInstance().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (type == ZERO_RETURN) {
            XEvent.getInstance().onPause("18", "tp", "3");
        } else if (type == CAR_TYPE_LIST) {
            if (carAnswersTitle.equals("用车")) {
                XEvent.getInstance().onPause("18", "tp", "4");
            } else if (carAnswersTitle.equals("买车")) {
                XEvent.getInstance().onPause("18", "tp", "5");
            }
        } else if (type == QUESTIONS) {
            XEvent.getInstance().onPause("43", "tp", "1");
        } else if (type == ANSWER) {
            XEvent.getInstance().onPause("43", "tp", "2");
        } else if (type == REPLY) {
            XEvent.getInstance().onPause("43", "tp", "6");
        } else if (type == FOLLOW) {
            XEvent.getInstance().onPause("43", "tp", "5");
        }
    }

    public void showLoading() {

    }

    public void dimissLoading() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 9999 carries a CityEntity under "city_name". A city id of -1 clears the
        // reply dialog's city; any other id sets the name and stores the id as a string, so id 12
        // becomes CityId "12".
        if (resultCode == 9999 && resultCode == 9999 && data != null) {
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName)) {
                if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                    replyDialog.noCity();
                } else {
                    replyDialog.setCity(cityName.getCityName());
                    replyDialog.CityId = String.valueOf(cityName.getCityId());
                }
            }
            ShowKeyboard();
        } else if (requestCode == 233 && resultCode == RESULT_OK && data != null) {/**回复-图片*/
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                replyDialog.myPostSelectList.clear();
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        replyDialog.myPostSelectList.add(photos.get(i));
                    }
                }
                replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
            } else {
                replyDialog.myPostSelectList.clear();
            }
            ShowKeyboard();
        } else if (resultCode == 300 && resultCode == 300 && data != null) {/**删除成功*/
            boolean isDel = data.getBooleanExtra("isDel", false);
            int position = data.getIntExtra("position", -1);
            int vote_index = data.getIntExtra("vote_index", -1);
            if (isDel) {
                if (position >= 0) {
                    // In the favourites list the deleted row stays; only the empty-view check
                    // below still runs.
                    if (type != FOLLOW) {
                        adapter.removeItem(position);
                        adapter.notifyDataSetChanged();
                    }
                    // When the last row is gone, the footer is hidden and the empty view shown
                    // instead.
                    if (adapter.getData().size() == 0) {
                        mlmv.gone();
                        recyclerView.showEmptyView();
                    }
                }
            } else {/**投票-刷新item*/
                // The voted option and the first vote block's total each go up by one, so option
                // count 3 and total 10 become 4 and 11, and only that row is redrawn.
                if (position >= 0 && vote_index >= 0) {
                    adapter.getData().get(position).getVote().get(0).setHas_vote_id("11111");
                    adapter.getData().get(position).getVote().get(0).getContent().get(vote_index).setCount(adapter.getData().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                    adapter.getData().get(position).getVote().get(0).setTotal(adapter.getData().get(position).getVote().get(0).getTotal() + 1);
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }

    public void ShowKeyboard() {

    }


    @Override
    public void onItemChildClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, final int position) {
        // Handles taps on views inside a row, dispatched by the view's id. position is final
        // because the asynchronous callbacks below read it later.
        switch (view.getId()) {
            case R.id.context://内容
                if (ANSWER == type) {
                    // Same opening rule as the whole-row click for own replies: a reply, or a
                    // question not marked deleted.
                    if (adapter.getItem(position) != null && (adapter.getItem(position).getReply() != null ||
                            adapter.getItem(position).getQuestion() != null && adapter.getItem(position).getQuestion().getDeleted_at() <= 0)) {
                        AnswerDetailsActivity.lauch(this, String.valueOf(adapter.getItem(position).getQuestion_id()), 5, 300, position);
                    } else {
                        Toast.makeText(this, "该提问已删除", Toast.LENGTH_SHORT).show();
                    }
                } else if (type == FOLLOW) {
                    XEvent.onEvent(this, "QA_AccountPage_MyFavorItem_Clicked");
                    // In favourites the question detail is fetched first. Code 10000 opens the
                    // detail page with code 9, 30001 shows the deleted toast, and any other code
                    // shows the server message.
                    AnswersListDetailsPresenter answersDetailsPresenter = new AnswersListDetailsPresenter(new AnswersListDetailsPresenter.AnswersDetailsNetEntityP() {
                        @Override
                        public void showProgress() {
                            showProgressDialog();
                        }

                        @Override
                        public void dimissProgress() {
                            hideProgressDialog();
                        }

                        @Override
                        public void onSuccess(final XNetEntity info) {
                            MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (info.getCode() == 10000) {
                                        AnswerDetailsActivity.lauch(MyAnswerActivity.this, String.valueOf(adapter.getItem(position).getQuestion_id()), 9, 300, position);
                                    } else if (info.getCode() == 30001) {
                                        Toast.makeText(MyAnswerActivity.this, "该提问已被删除", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MyAnswerActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(ErrorEntity msg) {
                            Toast.makeText(MyAnswerActivity.this, msg.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The request is sent only after its callbacks are set up; the current user id
                    // is passed as the second argument.
                    answersDetailsPresenter.getAnswersDetailsNetEntity(String.valueOf(adapter.getItem(position).getQuestion_id()), LoginUtil.getInstance(this).getUid());
                } else if (REPLY == type) {
                    AnswerDetailsActivity.lauch(this, String.valueOf(adapter.getItem(position).getQuestion_id()), 7, 300, position);
                } else if (QUESTIONS == type) {
                    AnswerDetailsActivity.lauch(this, String.valueOf(adapter.getItem(position).getQuestion_id()), 5, 300, position);
                } else if (TO_ANSWER == type) {
                    AnswerDetailsActivity.lauch(this, String.valueOf(adapter.getItem(position).getQuestion_id()), 8, 300, position);
                } else {
                    AnswerDetailsActivity.lauch(this, String.valueOf(adapter.getItem(position).getQuestion_id()), 0, 300, position);
                }
                break;
            case R.id.status://收藏
                // Starring is handled only in the favourites list. A starred row sends request
                // code 61 and an unstarred one 60; on success the local flag flips and the row is
                // redrawn, but it stays in the list.
                if (type == FOLLOW) {
                    if (adapter.getItem(position).isShoucangstatus()) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Action", "取消收藏");
                        XEvent.onEvent(this, "QA_QAPage_FavorButton_Clicked", map);
                        AnswersFavoriteQuestionPresenter favoriteQuestionPresenter = new AnswersFavoriteQuestionPresenter(new AnswersFavoriteQuestionPresenter.LoginP() {
                            @Override
                            public void showProgress() {
                                showLoading();
                            }

                            @Override
                            public void dimissProgress() {
                                dimissLoading();
                            }

                            @Override
                            public void onSuccess(XNetEntity info) {
                                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getItem(position).setShoucangstatus(false);
                                        adapter.notifyItemChanged(position);
                                        Toast.makeText(MyAnswerActivity.this, "已取消收藏", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String msg) {
                                Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MyAnswerActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        favoriteQuestionPresenter.postDelAnswersAsk(61, String.valueOf(adapter.getItem(position).getQuestion_id()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("Action", "点击收藏");
                        XEvent.onEvent(this, "QA_QAPage_FavorButton_Clicked", map);
                        AnswersFavoriteQuestionPresenter favoriteQuestionPresenter = new AnswersFavoriteQuestionPresenter(new AnswersFavoriteQuestionPresenter.LoginP() {
                            @Override
                            public void showProgress() {
                                showLoading();
                            }

                            @Override
                            public void dimissProgress() {
                                dimissLoading();
                            }

                            @Override
                            public void onSuccess(XNetEntity info) {
                                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getItem(position).setShoucangstatus(true);
                                        adapter.notifyItemChanged(position);
                                        Toast.makeText(MyAnswerActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String msg) {
                                Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MyAnswerActivity.this, "收藏失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        favoriteQuestionPresenter.postDelAnswersAsk(60, String.valueOf(adapter.getItem(position).getQuestion_id()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                    }
                }
                break;
            case R.id.open_content://展开
                // Expanding and collapsing toggle contentIsOpen between 1 and 3 and redraw the
                // row; other values, such as 0, are left as they are and the tap does nothing.
                if (adapter.getItem(position).getContentIsOpen() == 1) {
                    adapter.getItem(position).setContentIsOpen(3);
                    adapter.notifyItemChanged(position);
                } else if (adapter.getItem(position).getContentIsOpen() == 3) {
                    adapter.getItem(position).setContentIsOpen(1);
                    adapter.notifyItemChanged(position);
                }
                break;
            case R.id.reply_layout://回复
            case R.id.huifu_layout://回复
                // The reply dialog opens only when proceedOrLogin returns true for this context.
                if (LoginUtil.getInstance(MyAnswerActivity.this).proceedOrLogin(this, "")) {
                    reply(position);
                }
                break;
            case R.id.zan_layout://赞
                // In the received-replies list (type 1) likes run directly. Without login the
                // fast-login page opens and the tap ends. has_agree of 1 means the tap removes the
                // like, and item_type 1 uses the answer id while other rows use the comment id.
                if (1 == type) {
                    HashMap<String, String> replymap = new HashMap<>();
                    replymap.put("From", "我的回答列表");
                    XEvent.onEvent(this, "QA_LikeButton_Clicked", replymap);
                    if (!LoginUtil.getInstance(MyAnswerActivity.this).checkLogin()) {
                        FastLoginFragment.open(MyAnswerActivity.this, "我的-账号区");
                        return;
                    }
                    if (adapter.getItem(position).getHas_agree() == 1) {//取消赞
                        AnswersAgreePresenter answersAgreePresenter = new AnswersAgreePresenter(new AnswersAgreePresenter.LoginP() {
                            @Override
                            public void showProgress() {

                            }

                            @Override
                            public void dimissProgress() {

                            }

                            @Override
                            public void onSuccess(XNetEntity info) {
                                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getItem(position).setHas_agree(0);
                                        // The local count drops by one but does not go below zero:
                                        // 5 becomes 4, while 0 stays 0.
                                        adapter.getItem(position).setAgree_count(adapter.getItem(position).getAgree_count() > 0 ? adapter.getItem(position).getAgree_count() - 1 : 0);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(ErrorEntity errorEntity) {
                                Toast.makeText(MyAnswerActivity.this, errorEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // item_type 1 un-likes the answer with code 64; other rows un-like the
                        // comment with code 100. The liking branch below uses 63 and 101.
                        if (adapter.getItem(position).getItem_type() == 1) {
                            answersAgreePresenter.getAnswersAgree(64, String.valueOf(adapter.getItem(position).getAnswer_id()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                        } else {
                            answersAgreePresenter.getCommentAgree(100, String.valueOf(adapter.getItem(position).getComment_id()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                        }
                    } else {//点赞
                        AnswersAgreePresenter answersAgreePresenter = new AnswersAgreePresenter(new AnswersAgreePresenter.LoginP() {
                            @Override
                            public void showProgress() {

                            }

                            @Override
                            public void dimissProgress() {

                            }

                            @Override
                            public void onSuccess(XNetEntity info) {
                                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.getItem(position).setHas_agree(1);
                                        int count = adapter.getItem(position).getAgree_count();
                                        adapter.getItem(position).setAgree_count(count + 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(ErrorEntity errorEntity) {
                                Toast.makeText(MyAnswerActivity.this, errorEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        if (adapter.getItem(position).getItem_type() == 1) {
                            answersAgreePresenter.getAnswersAgree(63, String.valueOf(adapter.getItem(position).getAnswer_id()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                        } else {
                            answersAgreePresenter.getCommentAgree(101, String.valueOf(adapter.getItem(position).getComment_id()), String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()));
                        }
                    }
                } else {
                    // In the other lists the row index, the wanted direction (has_agree 0 means
                    // like) and the question id are stored and agreeLock is set. proceedOrLogin's
                    // 1004 event then reaches onLoginEvent, which calls mAgreePresenter, and
                    // onCommonSuccess writes the result into the stored row.
                    mAgreePosition = position;
                    isAgree = adapter.getItem(mAgreePosition).getHas_agree() == 0;
                    mAgreeQuestionId = adapter.getItem(mAgreePosition).getQuestion_id() + "";
                    agreeLock = true;
                    LoginUtil.getInstance(getContext()).proceedOrLogin(this, "问答最新页", new LoginBean(1004, mAgreeQuestionId));
                }
                break;
            case R.id.userLogo://头像
                // Avatar taps are counted with a source label for five of the lists; the
                // own-replies, own-questions and category lists send no event.
                if(type==REPLY){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("From", "收到的回复");
                    XEvent.onEvent(this, "QA_UserAvatar_Clicked", map);
                }else if(type==TO_ANSWER){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("From", "待回答列表");
                    XEvent.onEvent(this, "QA_UserAvatar_Clicked", map);
                }else if(type==FOLLOW){
                    HashMap<String, String> map = new HashMap<>();
                    map.put("From", "收藏的帖子");
                    XEvent.onEvent(this, "QA_UserAvatar_Clicked", map);
                }else if (type == TOPIC_OF) {
                    XEvent.onEvent(this, "QA_UserAvatar_Clicked", HashMapUtil.getHashMap("From","话题列表页"));
                }else if(type == ZERO_RETURN){
                    XEvent.onEvent(this, "QA_UserAvatar_Clicked", HashMapUtil.getHashMap("From","0解答页"));
                }

                // Opens the author's home page by uid and user type in every list except own
                // replies and own questions.
                if (type != ANSWER&&type!=QUESTIONS) {/**我的回复、我的提问列表不能点击头像*/
                    RouteManager.openTaHome(this, String.valueOf(adapter.getItem(position).getUid()),adapter.getItem(position).getUser().getType());
                }
                break;
            case R.id.rl_share:
                // Attach type 5 uses the first content of the first vote block. "article" opens a
                // news page of that id; any other content type opens the video detail. The
                // local "type" here shadows the field.
                if (adapter.getItem(position).getAttach_type() == 5) {/**点击挂载的视频*/
                    String type = adapter.getItem(position).getVote().get(0).getContent().get(0).getType();
                    int id = adapter.getItem(position).getVote().get(0).getContent().get(0).getId();
                    if (type.equals("article")) {
                        NewsDetailActivity.open(getContext(), String.valueOf(id));
                    } else {
                        VideoDetailActivity.open(getContext(), id);
                    }
                }
                break;
            case R.id.tv_get_price://询价
                // Lock makes the 1021 case of onLoginEvent act on this tap; the row position is
                // carried in the LoginBean so the price page can be opened for that row after any
                // login.
                Lock = true;
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "我的问答", new LoginBean(1021, position));
                break;
        }

    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN and continues actions that were gated on
     * login, choosing by the request code carried in the LoginBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1004://点赞
                // The like runs only if it was started on this screen. The flag is cleared before
                // the request, so a repeated 1004 event does not send it twice.
                if (agreeLock) {
                    agreeLock = false;
                    mAgreePresenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                }
                break;
            case 1017://发帖浮层按钮
                HashMap<String, String> map;
                // The param picks ask ("1"), vote ("2") or share ("3"). The target is chosen by
                // carAnswersTitle in this order: 买车, then 用车, then a title containing "#", then
                // the zero-answer type, then the default. For asks the "From" key is added only in
                // the first four branches.
                switch (bean.getParam().toString()) {
                    case "1":
                        map = new HashMap<>();
                        map.put("Type", "提问帖");
                        if ("买车".equals(carAnswersTitle)) {
                            map.put("From", carAnswersTitle);
                            PostAnswersActivity.lauchForResult(this, 0, null, 300, 3);
                        } else if ("用车".equals(carAnswersTitle)) {
                            map.put("From", carAnswersTitle);
                            PostAnswersActivity.lauchForResult(this, 0, null, 300, 4);
                        } else if (!TextUtils.isEmpty(carAnswersTitle) && carAnswersTitle.contains("#")) {
                            map.put("From", "话题列表页");
                            PostAnswersActivity.lauchForResult(this, 0, null, carAnswersTitle, 300, 9);
                        } else if (type == ZERO_RETURN) {
                            map.put("From", "0解答");
                            PostAnswersActivity.lauchForResult(this, 0, null, 300, 10);
                        } else {
                            PostAnswersActivity.lauchForResult(this, 0, null, 300, 0);
                        }
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                    case "2":
                        map = new HashMap<>();
                        if ("买车".equals(carAnswersTitle)) {
                            map.put("From", carAnswersTitle);
                            PostOtherAnswersActivity.lauch(this, 0, 3);
                        } else if ("用车".equals(carAnswersTitle)) {
                            map.put("From", carAnswersTitle);
                            PostOtherAnswersActivity.lauch(this, 0, 4);
                        } else if (!TextUtils.isEmpty(carAnswersTitle) && carAnswersTitle.contains("#")) {
                            map.put("From", "话题列表页");
                            PostOtherAnswersActivity.lauch(this, 0, carAnswersTitle, 9);
                        } else if (type == ZERO_RETURN) {
                            map.put("From", "0解答");
                            PostOtherAnswersActivity.lauch(this, 0, carAnswersTitle, 10);
                        } else {
                            PostOtherAnswersActivity.lauch(this, 0, carAnswersTitle, 0);
                        }
                        // The type label is added after the branch, so every vote event carries
                        // it, with or without a "From" entry.
                        map.put("Type", "投票帖");
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                    case "3":
                        map = new HashMap<>();
                        if ("买车".equals(carAnswersTitle)) {
                            map.put("From", carAnswersTitle);
                            // 买车 and 用车 open the share page without a title; the other branches,
                            // including the default, pass carAnswersTitle.
                            PostAnswersActivity.lauchShare(this, "", "", "", 0, 0);
                        } else if ("用车".equals(carAnswersTitle)) {
                            map.put("From", carAnswersTitle);
                            PostAnswersActivity.lauchShare(this, "", "", "", 0, 0);
                        } else if (!TextUtils.isEmpty(carAnswersTitle) && carAnswersTitle.contains("#")) {
                            map.put("From", "话题列表页");
                            PostAnswersActivity.lauchShare(this, "", "", "", 0, carAnswersTitle, 0);
                        } else {
                            PostAnswersActivity.lauchShare(this, "", "", "", 0, carAnswersTitle, 0);
                        }
                        map.put("Type", "分享帖");
                        XEvent.onEvent(this, "QA_FloatAskButton_Clicked", map);
                        break;
                }
                break;
            case 1021://询价
                if (Lock) {
                    // The param is the row position stored by the price-inquiry tap. The city name
                    // is the user's first city, or "" when the list of cities is empty, and Lock
                    // is cleared once the page has been opened.
                    int pos = (int) bean.getParam();
                    String cityName = "";
                    if (!Judge.isEmpty(adapter.getItem(pos).getUser().getCitys())) {
                        cityName = adapter.getItem(pos).getUser().getCitys().get(0).getName();
                    }
                    GetPriceActivity.lauch(this,adapter.getItem(pos).getUser().getAvatar(),
                            adapter.getItem(pos).getUser().getName(),cityName,adapter.getItem(pos).getUser().getWord(),
                            adapter.getItem(pos).getUser().getUid(), adapter.getItem(pos).getAnswer_id());
                    Lock = false;
                    XEvent.onEvent(getContext(),"QA_QuotedPrice_AskButton_Clicked");
                }
                break;
        }
    }

    //问答参数
    private boolean isAgree;//是否点赞, true点赞,false取消赞
    /**
     * Question id stored when a like starts and passed to agreeOrDisagree once the 1004 login
     * event arrives.
     */
    private String mAgreeQuestionId;//问答的id
    /**
     * Row index stored when the like starts. The CommonPresenter callbacks write into whatever row
     * is at this index when they run.
     */
    private int mAgreePosition;
    /**
     * Limits the 1004 case of onLoginEvent to likes started on this screen.
     */
    private boolean agreeLock = false;//本页点赞后才处理1004

    /**
     * Applies a like result from mAgreePresenter. The data must be an integer string and becomes
     * the new count, and has_agree follows isAgree, so "12" with isAgree true gives count 12 and
     * has_agree 1. Only likes, not un-likes, are counted, and when no label matches, the map stays
     * empty and no event is sent.
     */
    @Override
    public void onCommonSuccess(final XNetEntity xNetEntity) {
        MyAnswerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Judge.isEmpty(xNetEntity) && Judge.isIntNum(xNetEntity.getData())){
                    adapter.getData().get(mAgreePosition).setAgree_count(Integer.parseInt(xNetEntity.getData()));
                    adapter.getData().get(mAgreePosition).setHas_agree(isAgree?1:0);
                    adapter.notifyItemRangeChanged(mAgreePosition,1);
                    /**点赞统计*/
                    if (isAgree) {
                        HashMap<String, String> replymap = new HashMap<>();
                        if (type == QUESTIONS) {
                            replymap.put("From", "我的提问列表");
                            replymap.put("Type", "内容点赞");
                        } else if (type == TO_ANSWER) {
                            replymap.put("From", "待回答列表");
                            replymap.put("Type", "内容点赞");
                        } else if (type == FOLLOW) {
                            replymap.put("From", "我的关注列表");
                            replymap.put("Type", "内容点赞");
                        } else if ("买车".equals(carAnswersTitle)) {
                            replymap.put("From", carAnswersTitle);
                            replymap.put("Type", "内容点赞");
                        } else if ("用车".equals(carAnswersTitle)) {
                            replymap.put("From", carAnswersTitle);
                            replymap.put("Type", "内容点赞");
                        } else if (!TextUtils.isEmpty(carAnswersTitle) && carAnswersTitle.contains("#")) {
                            replymap.put("From", "话题列表页");
                            replymap.put("Type", "内容点赞");
                        }
                        if (replymap.size() > 0) {
                            XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCommonFailure(ErrorEntity errorEntity) {
        // The server message is shown first. Code 30009 also marks the stored row as liked and
        // redraws it, so the row shows the like state the server reports.
        ToastUtil.ShowToast(errorEntity.getMsg());
        /**已赞了*/
        if(errorEntity.getCode() == 30009){
            adapter.getData().get(mAgreePosition).setHas_agree(1);
            adapter.notifyItemRangeChanged(mAgreePosition,1);
        }
    }

    /**
     * Receives praise changes from detail pages. Request codes 0, 5, 8, 9 and 13 are the ones the
     * click handlers pass to AnswerDetailsActivity.lauch; code 7 from the received-replies list
     * falls outside this switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(TransEvent bean){
        switch (bean.getReqCode()){
            case 0:
            case 5:
            case 8:
            case 9:
            case 13:
                if(bean.getEventType()==TransEvent.EVENT_PRAISE){
                    PraiseEvent event = (PraiseEvent) bean.getParam();
                    // The event carries a row position and a count string; a count of "12" for
                    // position 3 sets row 3 to 12 with the event's has_agree and redraws that row
                    // alone.
                    if(!Judge.isEmpty(event) && Judge.isIntNum(event.getCount())){
                        adapter.getData().get(event.getPosition()).setAgree_count(Integer.parseInt(event.getCount()));
                        adapter.getData().get(event.getPosition()).setHas_agree(event.getHas_agree());
                        adapter.notifyItemRangeChanged(event.getPosition(),1);
                    }
                }
                break;
        }
    }


    /**
     * Opens a reply dialog for the row at position. The comment event gets a source label for five
     * list types and is skipped for the rest. The dialog is shown only after its permission check
     * passes; otherwise the permissions are requested with code 300.
     */
    public void reply(final int position) {
        HashMap<String, String> replymap = new HashMap<>();
        if (type == QUESTIONS) {
            replymap.put("From", "我的提问列表");
        } else if (type == ANSWER) {
            replymap.put("From", "我的回答列表");
        } else if (type == REPLY) {
            replymap.put("From", "收到的回复列表");
        } else if (type == TO_ANSWER) {
            replymap.put("From", "待回答列表");
        } else if (type == FOLLOW) {
            replymap.put("From", "我的关注列表");
        }
        if (replymap.size() > 0) {
            XEvent.onEvent(this, "QA_CommentButton_Clicked", replymap);
        }
        // A new dialog for each reply, so the state of the previous one, such as its picked image,
        // is not carried over.
        replyDialog = new PostAnswerDiaLog(this);
        if (adapter.getItem(position) != null && adapter.getItem(position).getUser() != null && !TextUtils.isEmpty(adapter.getItem(position).getUser().getName())) {
            replyDialog.Edit.setHintTextColor(ContextCompat.getColor(this, R.color.color_b7b7b7));
            replyDialog.Edit.setHint("回复" + adapter.getItem(position).getUser().getName() + ":");
        }
        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // Allows one photo, camera and GIFs, preselects the current choice, and returns
                // through onActivityResult with request code 233.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setSelected(replyDialog.myPostSelectList)
                        .setPreviewEnabled(false)
                        .start(MyAnswerActivity.this, 233);
            }
        });
        // Dismissing clears the picked image and marks that no dialog is showing, which call()
        // checks before it acts on a permission grant.
        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                replyDialog.myPostSelectList.clear();
                showDialogQuestionPosition = -1;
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
                HashMap<String, String> replymap = new HashMap<>();
                if (replyDialog.myPostSelectList != null && replyDialog.myPostSelectList.size() > 0) {
                    replymap.put("Picture", "带图片");
                } else {
                    replymap.put("Picture", "不带图片");
                }
                // An empty CityId or "0" is reported as no location; any other value, such as
                // "12", is sent as the address.
                if (TextUtils.isEmpty(replyDialog.CityId) || (!TextUtils.isEmpty(replyDialog.CityId) && "0".equals(replyDialog.CityId))) {
                    replymap.put("Address", "不添加地理位置");
                } else {
                    replymap.put("Address", replyDialog.CityId);
                }
                replymap.put("Type", "回复评论");
                XEvent.onEvent(MyAnswerActivity.this, "QA_Comment_Submitted", replymap);

                // Only the first picked image is sent, or "" when none was picked. The row's
                // answer id and question id both go to upLoadImg, which picks one by list type.
                upLoadImg(position, replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "", String.valueOf(adapter.getItem(position).getAnswer_id()), replyDialog.Edit.getText().toString(), replyDialog.CityId, String.valueOf(LoginUtil.getInstance(MyAnswerActivity.this).getUid()), adapter.getItem(position).getQuestion_id() + "");
            }
        });

        replyDialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
            @Override
            public void Call(ArrayList<? extends Object> requestPermissions) {
                if (requestPermissions != null && requestPermissions.size() > 0) {
                    ArrayList<String> listStr = (ArrayList<String>) requestPermissions;
                    // Code 300 matches the PermissionGen failure and success handlers below, which
                    // finish the request.
                    permissionReq(300, listStr.toArray(new String[listStr.size()]));
                } else {
                    showPostDialog(replyDialog, position);
                }
            }
        });
    }

    /**
     * Records which row the visible dialog belongs to; -1 means no reply dialog is showing.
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
     * type_qa:
     * 1	回复提问
     * 2	回复回答
     */
    private void postReply(String answer_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_comment_id, final int position, int type_qa) {
        AnswersReplyPresenter replyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
            @Override
            public void showProgress() {
                showLoading();
            }

            @Override
            public void dimissProgress() {
                dimissLoading();
            }

            @Override
            public void onSuccess(AnswerBean.ListBean info) {
                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAnswerActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                        dismissPostDialog(replyDialog);
                        if (type == ZERO_RETURN) {
                            adapter.removeItem(position);
                        }
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                MyAnswerActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        if (type_qa == 1) {
            replyPresenter.postAnswersReply(answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, "");
        } else {
            // For rows with item_type 1 the reply is sent without a target user or comment; other
            // rows pass both, so the comment is attached to the one being answered.
            if (adapter.getItem(position).getItem_type() == 1) {
                replyPresenter.postCommentReply(answer_id, content, attachs, city_id, uid, "", "", "");
            } else {
                replyPresenter.postCommentReply(answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, "");
            }
        }
    }

    /**
     * A non-empty path whose file is missing stops with a toast. An empty path posts text only.
     * Otherwise the image is compressed with a limit of 1000, uploaded, and the returned data is
     * posted as the attachment.
     */
    private void upLoadImg(final int position, final String path, final String answer_id, final String content, final String city_id, final String uid, final String question_id) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(this, "图片不存在!", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(path)) {
                // The question-style lists reply to the question id with type 1; the
                // received-replies and own-replies lists reply to the answer id with type 2.
                if (type == QUESTIONS || type == CAR_TYPE_LIST || type == TOPIC_OF || type == ZERO_RETURN || type == TO_ANSWER || type == FOLLOW) {
                    postReply(question_id, content, "", city_id, uid, String.valueOf(adapter.getItem(position).getUid()), String.valueOf(adapter.getItem(position).getComment_id()), position, 1);
                } else if (REPLY == type || ANSWER == type) {
                    postReply(answer_id, content, "", city_id, uid, String.valueOf(adapter.getItem(position).getUid()), String.valueOf(adapter.getItem(position).getComment_id()), position, 2);
                }
            } else {
                int maxSize = 1000;
                final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), maxSize);
                AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
                    @Override
                    public void showProgress() {
                        showLoading();
                    }

                    @Override
                    public void dimissProgress() {
                        dimissLoading();
                    }

                    @Override
                    public void onSuccess(final XNetEntity info) {
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //删除压缩图
                                PictureUtil.delTargetPath(target);
                                if (info != null) {
                                    if (type == QUESTIONS || type == CAR_TYPE_LIST || type == TOPIC_OF || type == ZERO_RETURN || type == TO_ANSWER || type == FOLLOW) {
                                        postReply(question_id, content, info.getData(), city_id, uid, String.valueOf(adapter.getItem(position).getUid()), String.valueOf(adapter.getItem(position).getComment_id()), position, 1);
                                    } else if (ANSWER == type || REPLY == type) {
                                        // With an image, type 2 takes the target user from
                                        // getReply_uid, while the text-only path above uses the
                                        // row's uid.
                                        postReply(answer_id, content, info.getData(), city_id, uid, adapter.getItem(position).getReply_uid(), String.valueOf(adapter.getItem(position).getComment_id()), position, 2);
                                    }
                                } else {
                                    Toast.makeText(MyAnswerActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(final String msg) {
                        Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                        MyAnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //删除压缩图
                                PictureUtil.delTargetPath(target);
                                Toast.makeText(MyAnswerActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                answersUserPresenter.postAnswersUpLoadImg(target);
            }
        }
    }

    /**
     * 权限申请被拒绝
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        // A refused permission clears the adapter's pending request flag.
        if (adapter != null && adapter.isApplyPermission) {
            adapter.isApplyPermission = false;
        }
    }

    /**
     * 权限申请成功
     */
    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        // A grant reaches the adapter only when no reply dialog is showing and the adapter itself
        // asked for the permission.
        if (showDialogQuestionPosition < 0 && adapter != null && adapter.isApplyPermission) {
            adapter.call();
        }
    }

    @Override
    public void bindListener() {
    }

    /**
     * 点赞状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AgreeStateBean bean) {
        // Only events whose tag matches AgreeStateBean.TAG are applied; the row at the given
        // position takes the new like state and the whole list is redrawn.
        if (bean.getTag() == AgreeStateBean.TAG) {
            int agree = bean.getAgree();
            int position = bean.getPosition();
            adapter.getItem(position).setAgree(agree);
            adapter.notifyDataSetChanged();
        }
    }
}
