/*
 * Shows the newest Q&A questions in a paged, pull-to-refresh list and handles the row actions:
 * opening details, replying with an optional image, liking, voting, and jumping to car, serial,
 * article or video pages. Presenter callbacks fill one shared list that the adapter renders. The
 * string cursor max decides whether a response replaces the list or extends it. Actions that need
 * a server round trip first store their target row and ids in fields, so the matching success
 * callback can update that row in place; isVoteType decides which kind of post a reply success
 * belongs to. Gated actions go through LoginUtil with a LoginBean whose request code and param are
 * handled again in onLoginEvent, and results from detail and post screens come back through
 * request codes 300 and 400.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.AnswersNewsPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarBuyAndUseFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.ui.qa.adapter.AnswersRecommendAdapter;
import com.quavirio.carcenter.ui.qa.event.GoTopEvent;
import com.quavirio.carcenter.ui.qa.widget.PostAnswersView;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's callback target and as the adapter's child-click listener. The adapter
 * carries one header view, inflated in initViewLazy, which is why several position conversions
 * below add or subtract one.
 */
public class AnswersNewFragment extends BaseLazyFragment<AnswersNewsPresenter> implements AnswersNewsPresenter.Inter, XRecyclerViewAdapter.OnItemChildClickListener {
    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tiwen)
    ImageView tiwen;
    private AnswersRecommendAdapter mAdapter;
    /**
     * Paging cursor sent with each list request. "0" means the first page: a response then
     * replaces the list instead of appending to it, and a failure shows the error state instead of
     * a toast. Each non-empty response replaces it with next_max.
     */
    private String max = "0";
    private int uid;
    /**
     * 加载的行数
     */
    private final int limit = 40;
    /**
     * Row index of the reply dialog shown last, set by showPostDialog. The send handler and the
     * answer branch of onPostReplySuccess read it to find the question and the row to update.
     */
    private int showDialogQuestionPosition;
    /**
     * Reply dialogs cached by question id, so reopening a question's dialog keeps its typed text.
     * The entry is removed after a successful reply.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    /**
     * Row, direction and question id of the pending like, stored before login and before the
     * request so onLoginEvent and onPraiseSuccess act on the same item. isAgree is true when the
     * row was not yet liked.
     */
    private int mAgreePosition;
    private boolean isAgree;
    private String mAgreeQuestionId;
    /**
     * Reply in progress, captured when send is tapped so onUpLoadImageSuccess can post the text
     * once the image upload returns.
     */
    private AnswerBean.ListBean.CommentListBean upLoadImgBean;
    private String upLoadImgContent;
    private String upLoadImgCityId;
    private String upLoadImgQuestionId;
    private String upLoadImgPath;
    private String upLoadImgReplyAnswerId;
    private int upLoadImgTypeReply;
    private String upLoadImgReplyUid;
    /**
     * Serial taken from the arguments. An id of 0 means the general newest list; a positive id
     * changes the row offsets, the tracking labels and the category used when posting.
     */
    private String mSerialName;
    private int mSerialId;
    private int upLoadImgPosition;
    /**
     * Vote in progress: question id, option index and row. postAnswersReplyAdd sets them and the
     * vote branch of onPostReplySuccess reads them.
     */
    private String voteQuestionId;
    private ArrayList<AnswersRecommend.ListBean> list;
    private PostAnswersView postAnswersView;
    /**
     * Set to true by postAnswersReplyAdd and to false by postReply just before each request, so
     * onPostReplySuccess knows which kind of post finished. Only one post is tracked at a time.
     */
    private boolean isVoteType = false;
    private int voteI;
    private int votePosition;
    /**
     * Builds a key from a question id and a vote option index; question 42 with option 1 gives
     * "42_1".
     */
    private String getKey(String question_id, int i) {
        return question_id + "_" + i;
    }
    /**
     * 获取presenter
     */
    @Override
    public AnswersNewsPresenter getPresenter() {
        return new AnswersNewsPresenter(this);
    }

    public AnswersNewFragment() {
    }

    public static AnswersNewFragment newInstance() {
        return new AnswersNewFragment();
    }

    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_SERIAL_NAME = "ARG_SERIAL_NAME";
    @Override
    protected void onPre() {
        // Arguments are optional. Without them the serial id stays 0 and the serial name stays
        // unset.
        if (getArguments() != null) {
            mSerialId = getArguments().getInt(ARG_SERIAL_ID, 0);
            mSerialName = getArguments().getString(ARG_SERIAL_NAME, "");
        }
        // The same list instance is handed to the adapter in initViewLazy, so clearing or
        // appending here changes what the adapter shows once it is notified.
        list = new ArrayList<>();
        isRegisteredEventBus = true;
        // uid is read only here; vote and reply requests read the current login uid instead.
        uid = LoginUtil.getInstance().getUid();
    }

    /***
     * 需要设置fragment内容区的视图
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_answersrecommend;
    }


    private ImageView iv_zero;

    @Override
    public void initViewLazy(View rootView) {
        postAnswersView=new PostAnswersView(getContext());
        mAdapter = new AnswersRecommendAdapter(recyclerView, list);
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // The header holds the zero-answer entry. As the adapter's first row, it shifts the data
        // rows down by one.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_answersnew_header, recyclerView, false);
        iv_zero = ((ImageView) headerView.findViewById(R.id.iv_zero));
        iv_zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XEvent.onEvent(getContext(), "QA_NewestPage_ZeroAnswer_Clicked");
                AnswerZeroFragment.open(AnswersNewFragment.this);
            }
        });
        mAdapter.addHeaderView(headerView);
        mAdapter.setOnItemChildClickListener(this);
        refreshView.setAutoRefresh(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the cursor, so onNewsListSuccess replaces the list with the first
                // page.
                max = "0";
                onFresh();
            }
        });
        // Load-more stays off until a non-empty page reports has_more.
        mAdapter.isLoadMore(false);
        //加载更多
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more both resend the current cursor, so a failed page is
                // requested again unchanged.
                presenter.getNewAnswersList(max, limit);
            }

            @Override
            public void onLoadMore() {
                presenter.getNewAnswersList(max, limit);
            }
        });
        //详情点击
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // The detail page gets request code 300 and a position that comes back as the
                // "position" extra, which onActivityResult then lowers by one. Without a serial
                // the value sent is position + 1, so position 2 is sent as 3.
                String id = mAdapter.getItem(position).getQuestion_id() + "";
                AnswerDetailFragment.openForResult(AnswersNewFragment.this, id, 2, 300, mSerialId == 0 ? position + 1 : position);
            }
        });
        initListener();
        mAdapter.setOnRecommendClick(new AnswersRecommendAdapter.OnRecommendClick() {
            @Override
            public void onVoteBtnClick(AnswersRecommend.ListBean answerBean, int position, int voteI) {
                // Voting needs login. A logged-out user is sent to the login screen, and this
                // handler returns without voting.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(AnswersNewFragment.this, "投票");
                    return;
                }
                XEvent.onEvent(getContext(), "QA_VoteButton_Clicked", HashMapUtil.getHashMapStr("from", "最新"));
                // Sends the vote as a reply with empty path, content and city. The voter is the
                // current login uid and the reply uid is the question author, and
                // postAnswersReplyAdd compares the two to block self-votes. The vote id comes from
                // option voteI of the first vote block.
                postAnswersReplyAdd("",
                        answerBean.getQuestion_id() + "",
                        "",
                        "",
                        LoginUtil.getInstance().getUid() + "",
                        answerBean.getUser().getUid() + "",
                        "",
                        position, answerBean.getVote().get(0).getContent().get(voteI).getVote_id(), voteI);
            }

            @Override
            public void onVoteCarSerialClick(AnswersRecommend.ListBean answerBean,int voteI) {
                // Only the first vote block is read. A "car" option opens the car type page built
                // from the option's text, id and urlspell, a "series" option opens the serial
                // page, and other types do nothing.
                if ("car".equals(answerBean.getVote().get(0).getContent().get(voteI).getType())) {
//                    车型综述页
                    CarType carType = new CarType();
                    carType.setName(answerBean.getVote().get(0).getContent().get(voteI).getText());
                    carType.setCarid(answerBean.getVote().get(0).getContent().get(voteI).getId());
                    carType.setUrlspell(answerBean.getVote().get(0).getContent().get(voteI).getUrlspell());
                    CarMainFragment.open(AnswersNewFragment.this, carType, "问答详情页");
                } else if ("series".equals(answerBean.getVote().get(0).getContent().get(voteI).getType())) {
                    SerialMainFragment.open(AnswersNewFragment.this, answerBean.getVote().get(0).getContent().get(voteI).getText(), answerBean.getVote().get(0).getContent().get(voteI).getId());
                }
            }

            @Override
            public void onDealerMoreClick() {
            }

            @Override
            public void onMoreExpertClick() {
            }

            @Override
            public void onDealerItemClick(String uid, int type) {
                RouteManager.openTaHome(AnswersNewFragment.this, "" + uid, type);
            }

            @Override
            public void onDealerAskClick(User user, int type) {
                // Asking a dealer or expert needs login. Once logged in, PostAnswerFragment opens
                // addressed to that user.
                if(!LoginUtil.getInstance(getContext()).checkLogin()){
                    FastLoginFragment.open(AnswersNewFragment.this,"问答-提问");
                }else {
                    PostAnswerFragment.open(AnswersNewFragment.this, 0, user, type);
                }
            }

            @Override
            public void onCarTypeClick(String title, int category_id) {
                CarBuyAndUseFragment.open(AnswersNewFragment.this, title, category_id);
            }

            @Override
            public void onCarRelatedClick(String name, int id) {
                SerialMainFragment.open(AnswersNewFragment.this, name, id);
            }

            @Override
            public void onShareClick(AnswersRecommend.ListBean.DistributeBean bean) {
                // Only the first distributed content item is used. Its id is parsed as an integer
                // for videos and passed as a string for articles.
                if ("video".equals(bean.getContent().get(0).getType()))
                    VideoDetailActivity.open(getContext(),Integer.valueOf(bean.getContent().get(0).getId()));
                else{
                    NewsDetailActivity.open(getContext(),bean.getContent().get(0).getId());
                }
            }
        });
    }

    private void initListener() {
        // The floating button starts the post menu animation. The status callback hides the button
        // while the menu is open and shows it again once the menu is closed.
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAnswersView.startAnimation();
            }
        });
        postAnswersView.setTiwenClickListener(new PostAnswersView.onTiwenClickListener() {

            @Override
            public void status(boolean isOpen) {
                if (isOpen){
                    tiwen.setVisibility(View.GONE);
                }else {
                    tiwen.setVisibility(View.VISIBLE);
                }

            }
        });

        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu button logs its post type, then asks LoginUtil to proceed or log in
                // with param "1", "2" or "3". onLoginEvent maps these to question, vote and share
                // posting.
                HashMap<String, String> map = new HashMap<>();
                map.put("From", "最新页");
                map.put("Type", "提问帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginBean mLoginBean = new LoginBean(LoginBean.LOGIN_FOR_POSTANSWERS_NEW, "1");
                LoginUtil.getInstance().proceedOrLogin(AnswersNewFragment.this, map.get("From") + "-" + map.get("Type"), mLoginBean);
            }
        });

        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("From", "最新页");
                map.put("Type", "投票帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginBean mLoginBean = new LoginBean(LoginBean.LOGIN_FOR_POSTANSWERS_NEW, "2");
                LoginUtil.getInstance().proceedOrLogin(AnswersNewFragment.this, map.get("From") + "-" + map.get("Type"), mLoginBean);
            }
        });

        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("From", "最新页");
                map.put("Type", "分享帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginBean mLoginBean = new LoginBean(LoginBean.LOGIN_FOR_POSTANSWERS_NEW,"3");
                LoginUtil.getInstance().proceedOrLogin(AnswersNewFragment.this, map.get("From") + "-" + map.get("Type"), mLoginBean);
            }
        });
    }

    private void onFresh() {
        // Requests the page at the current cursor, which the refresh listener has just set to "0",
        // then logs a page refresh.
        presenter.getNewAnswersList(max, limit);
        Map hashMap = HashMapUtil.getHashMap("From", "最新页");
        XEvent.onEvent(getContext(), "PageRefresh", hashMap);

    }

    @Override
    public void onNewsListSuccess(AnswersRecommend bean) {
        // The spinner stops whether or not the page has rows.
        refreshView.stopRefresh(true);
        // Clearing comes before the empty check, so an empty first page leaves the list empty and
        // the adapter hidden. An empty later page leaves the current rows and the paging state
        // untouched.
        if (max.equals("0")) list.clear();
        if (Judge.isEmpty(bean.getList())) {
            if (max.equals("0")) {
                mAdapter.gone();
                mAdapter.clear();
            }
        } else {
            mAdapter.showContent();
            // The cursor moves forward only on a non-empty page.
            max = bean.getNext_max();
            list.addAll(bean.getList());
            mAdapter.notifyDataSetChanged();
            // A has_more of 0 ends paging: load-more is switched off and the end marker is shown.
            if (bean.getHas_more() == 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                mAdapter.isLoadMore(true);
            }
        }
    }

    @Override
    public void onNewsListFailure(String message) {
        refreshView.stopRefresh(true);
        // On the first page the whole list shows an error state. On later pages the existing rows
        // stay and a toast shows the message.
        if (max.equals("0"))
            mAdapter.showError();
        else
            XToast.error(message);
    }

    @Override
    public void onUpLoadImageSuccess(String s) {
        // The compressed copy is deleted on both success and failure. A null result counts as a
        // failed upload and no reply is posted; any other result is posted as the reply's
        // attachment.
        PictureUtil.delTargetPath(upLoadImgPath);
        if (s != null) {
            postReply(upLoadImgQuestionId, upLoadImgContent, s, upLoadImgCityId, LoginUtil.getInstance().getUid() + "", "", "", upLoadImgPosition);
        } else
            Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpLoadImageFailed(String message) {
        PictureUtil.delTargetPath(upLoadImgPath);
        XToast.normal(message);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean bean) {
        // The branch depends on isVoteType, which the last request set.
        if(isVoteType){
            XToast.normal("投票发布成功");
            XEvent.onEvent(getContext(),"QA_VoteReason_Submitted");
            if (diaLogHashMap.containsKey(getKey(voteQuestionId,voteI)) && diaLogHashMap.get(getKey(voteQuestionId,voteI)) != null && diaLogHashMap.get(getKey(voteQuestionId,voteI)).isShowing()) {
                dismissPostDialog(diaLogHashMap.get(getKey(voteQuestionId,voteI)));
            }
            diaLogHashMap.remove(getKey(voteQuestionId,voteI));
            int position=votePosition;
            // Updates the voted row in place without reloading it. has_vote_id gets the same fixed
            // value that onActivityResult writes, and the chosen option's count and the total each
            // rise by one, so 3 of 10 votes becomes 4 of 11.
            mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
            mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(voteI).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(voteI).getCount()+1);
            mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal()+1);
            mAdapter.notifyDataSetChanged();
        }else {
            XToast.normal("提交成功");
            // Answer reply: closes and forgets the dialog of the question at
            // showDialogQuestionPosition, then raises that question's answer count by one.
            AnswersRecommend.ListBean itemRecommendBean = mAdapter.getItem(showDialogQuestionPosition);
            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(itemRecommendBean.getQuestion_id()) && diaLogHashMap.get((itemRecommendBean.getQuestion_id())) != null && diaLogHashMap.get((itemRecommendBean.getQuestion_id())).isShowing()) {
                dismissPostDialog(diaLogHashMap.get(itemRecommendBean.getQuestion_id()));
            }

            int questionId = mAdapter.getItem(showDialogQuestionPosition).getQuestion_id();
            diaLogHashMap.remove(questionId);

            int count = itemRecommendBean.getAnswer_count() + 1;
            itemRecommendBean.setAnswer_count(count);
            // The adapter row is one past the list index because of the header.
            mAdapter.notifyItemRangeChanged( showDialogQuestionPosition+ 1, 1);

        }
    }

    @Override
    public void onPostReplyFailed(String message) {

        XToast.normal(message);
    }

    @Override
    public void onPraiseSuccess(String result) {
        // The result must be an integer string, and it is taken as the new like count. Any other
        // result leaves the row unchanged.
        if (Judge.isEmpty(result) || !Judge.isIntNum(result)) return;
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(result));
        // has_agree follows the direction stored when the row was tapped, and only a like, not an
        // unlike, is logged.
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyDataSetChanged();
        if (isAgree)
            XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", HashMapUtil.getHashMapStr("From#Type", mSerialId > 0 ? "车型-问答页面" : "最新页", "内容点赞"));
    }

    @Override
    public void onPraiseFailed(String errorInfo) {
        XToast.normal(errorInfo);
    }

    @Override
    public void onItemChildClick(XViewHolder holder, View view, int index) {
        // index counts the header row. Without a serial id one is subtracted to get the list
        // index, so index 3 gives 2; with a serial id the index is used as it stands.
        int pos = index - 1;
        if (mSerialId > 0) ++pos;
        final int position = pos;
        switch (view.getId()) {
            case R.id.context:
                AnswerDetailFragment.open(this, String.valueOf(mAdapter.getItem(position).getQuestion_id()), mSerialId > 0 ? 11 : 2);
                break;
            case R.id.reply_layout:
                HashMap<String, String> replymap = new HashMap<>();
                replymap.put("From", "最新列表");
                XEvent.onEvent(getActivity(), "QA_CommentButton_Clicked", replymap);
                // Replying needs login. Once the login screen is open, this case breaks without
                // showing a dialog.
                if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                    FastLoginFragment.open(AnswersNewFragment.this, "我的-我的问答");
                    break;
                }

                // A new dialog is built when the question id is positive and not yet cached, or
                // when it is cached as null. Otherwise the cached dialog is shown again with its
                // text kept. A question id of 0 or less with no entry opens nothing.
                if (mAdapter.getItem(position).getQuestion_id() > 0 && !diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) || (diaLogHashMap.containsKey((mAdapter.getItem(position).getQuestion_id())) && diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id()) == null)) {
                    PostAnswerDiaLog dialog = new PostAnswerDiaLog(this, getCity());
                    if (mAdapter.getItem(position) != null) {
                        // The hint names the question's author when the author has a name.
                        if (mAdapter.getItem(position).getUser() != null && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
                            dialog.Edit.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_b7b7b7));
                            dialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
                        }
                    }
                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // Opens a single-image picker, preselected with the dialog's current
                            // selection.
                            MultiImageSelector.create().origin(dialog.myPostSelectList).single().start(AnswersNewFragment.this);
                        }
                    });

                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {

                        @Override
                        public void OnSendClick() {
                            HashMap<String, String> replymap = new HashMap<>();
                            // Logs whether an image is attached, and the city id; an empty city id
                            // or "0" is logged as no location.
                            if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                                replymap.put("Picture", "带图片");
                            } else {
                                replymap.put("Picture", "不带图片");
                            }


                            if (TextUtils.isEmpty(dialog.CityId) || TextUtils.isEmpty(dialog.CityId) || "0".equals(dialog.CityId)) {
                                replymap.put("Address", "不添加地理位置");
                            } else {
                                replymap.put("Address", dialog.CityId);
                            }
                            replymap.put("Type", "回复评论");
                            XEvent.onEvent(getActivity(), "QA_Comment_Submitted", replymap);
                            // Only the last selected image is sent. With none selected the path is
                            // "", and upLoadImg posts text only.
                            // The dialog is reused for its question, so the row is the one that
                            // showed it last, not the one that built it before a refresh.
                            upLoadImgPath = dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "";
                            upLoadImgQuestionId = mAdapter.getItem(showDialogQuestionPosition).getQuestion_id() + "";
                            upLoadImgContent = dialog.Edit.getText().toString();
                            upLoadImgCityId = dialog.CityId;
                            upLoadImgPosition = showDialogQuestionPosition;
                            upLoadImg(upLoadImgPath, upLoadImgQuestionId, upLoadImgContent, upLoadImgCityId, LoginUtil.getInstance().getUid() + "", upLoadImgPosition);
                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // Dismissing the dialog or deleting its image clears only the image
                            // selection, so the typed text stays for the next time it opens.
                            dialog.myPostSelectList.clear();
                        }
                    });
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            dialog.myPostSelectList.clear();
                        }
                    });

                    // The dialog is cached before it is shown, so a second tap on the same
                    // question reuses it.
                    diaLogHashMap.put(mAdapter.getItem(position).getQuestion_id(), dialog);
                    showPostDialog(dialog, position);
                } else {
                    final PostAnswerDiaLog dialog = diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id());
                    if (dialog != null)
                        showPostDialog(dialog, position);
                }
                break;
            case R.id.zan_layout:
                // Stores the target row, the direction and the question id before the login check,
                // because onLoginEvent may run after a login screen and needs them to send the
                // like.
                mAgreePosition = position;
                if (Judge.isEmpty(mAdapter.getItem(mAgreePosition))) return;
                isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0;
                mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "问答最新页", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_NEW_PRAISE, mAgreeQuestionId));
                break;
            case R.id.rl_share:
                // For rows of attach type 5, the first content item of the first vote block opens
                // as an article when its type is "article" and as a video otherwise. Other rows do
                // nothing.
                if (mAdapter.getItem(position).getAttach_type() == 5) {
                    String type = mAdapter.getItem(position).getVote().get(0).getContent().get(0).getType();
                    int id = mAdapter.getItem(position).getVote().get(0).getContent().get(0).getId();
                    if (type.equals("article")) {
                        NewsDetailActivity.open(getContext(), String.valueOf(id));
                    } else {
                        VideoDetailActivity.open(getContext(), id);
                    }
                }
                break;
            case R.id.userLogo:
                HashMap<String, String> map = new HashMap<>();
                // The tracking origin depends on whether a serial id is set.
                map.put("From", mSerialId > 0 ? "车型综述页-问答" : "最新列表");
                XEvent.onEvent(getActivity(), "QA_UserAvatar_Clicked", map);
                RouteManager.openTaHome(this, String.valueOf(mAdapter.getItem(position).getUid()), mAdapter.getItem(position).getUser().getType());
                break;
            default:
                break;
        }
    }

    private void postReply(String question_id, String content, String attachs, String city_id, String uid,
                           String reply_uid, String reply_answer_id, int position) {
        // Clears isVoteType so the success callback takes the answer branch. The reply uid, the
        // reply answer id and the vote id are sent empty.
        isVoteType = false;
        presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    private void postAnswersReplyAdd(String path, String question_id, String content, String city_id, String uid,
                                     String reply_uid, String reply_answer_id, int position, String vote_id, int voteI) {
        // Blocks voting on one's own question: when the voter and author uids match and the vote
        // id is non-empty, a toast shows and nothing is sent. Otherwise the vote target is stored
        // before the request, so onPostReplySuccess can update that row.
        if (uid.equals(reply_uid) && !Judge.isEmpty(vote_id)) {
            XToast.normal("自己不能给自己投票哦～");
        } else {
            isVoteType = true;
            voteQuestionId = question_id;
            this.voteI = voteI;
            this.votePosition=position;
            presenter.postAnswerReply(voteQuestionId, content, path, city_id, uid, reply_uid, reply_answer_id, vote_id);
        }
    }

    @Override
    public void onResumeLazy() {
        super.onResumeLazy();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPauseLazy();
        XEvent.getInstance().onPause("91", "", "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, so a screen closed without an intent changes nothing.
        if (Judge.isEmpty(data)) return;
        switch (requestCode) {
            case 300:
                // Request 300 comes from the detail page, and "position" is the value sent there,
                // one above the list index. A delete removes row position - 1, so 3 removes index
                // 2.
                boolean isDel = data.getBooleanExtra("isDel", false);
                int delPosition = data.getIntExtra("position", -1);
                int vote_index = data.getIntExtra("vote_index", -1);
                if (isDel && delPosition > 0)
                    mAdapter.remove(delPosition - 1);
                else if (delPosition > 0 && vote_index >= 0) {
                    int position = delPosition - 1;
                    if(!Judge.isEmpty(mAdapter.getDataLists().get(position).getVote())){
                        mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                        mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount()+1);
                        mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal()+1);
                        mAdapter.notifyItemChanged(position+1);
                    }

                }
                break;
            case 400:
                // Request 400 comes from the post screens opened in onLoginEvent. Only a "success"
                // status triggers the refresh view's auto refresh.
                if(!Judge.isEmpty(data.getStringExtra("status"))&&"success".equals(data.getStringExtra("status")))
                refreshView.autoRefresh();
                break;
            default:
                break;
        }
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
    }

    /**
     * Records the row the dialog was opened from, so a cached dialog reopened from another row
     * takes that row.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void upLoadImg(String upLoadImgPath, String question_id, String content, String city_id, String uid, int position) {
        // A non-empty path that no longer exists aborts with a toast, and an empty path posts the
        // text only. Otherwise the image is compressed to a target path and uploaded, and
        // onUpLoadImageSuccess posts the reply.
        if (!TextUtils.isEmpty(upLoadImgPath) && !new File(upLoadImgPath).exists()) {
            XToast.normal("图片不存在!");
            return;
        }
        if (TextUtils.isEmpty(upLoadImgPath)) {
            postReply(question_id, content, "", city_id, uid, "", "", position);
            return;
        }
        String target = PictureUtil.compressImage(upLoadImgPath, PictureUtil.getTargetPath(upLoadImgPath), 1000);
        presenter.postAnswersUpLoadImg(target);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopEvent(GoTopEvent event){
        // Scrolls to the top only for event id 1001; other ids are ignored.
        if (event.getId()== 1001){
            smoothScrollToTop();
        }
    }

    public void smoothScrollToTop(){
        // recyclerView is null until the views are bound, so an early call does nothing.
        if (recyclerView != null){
            recyclerView.smoothScrollToPosition(0);
        }
    }

    //登录回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // Runs the action that a login request was made for, using the fields stored when the
        // request was made.
        switch (loginBean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_NEW_PRAISE:
                if (!Judge.isEmpty(mAgreeQuestionId))
                    presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case LoginBean.LOGIN_FOR_POSTANSWERS_NEW:
                // serialCategory is the category sent when a serial id is set. Param "1" opens a
                // question post, tied to the serial if there is one, "2" a vote post and "3" a
                // share post, each with request code 400 so onActivityResult can refresh the list.
                int serialCategory=8;
                switch (loginBean.getParam().toString()){
                    case "1":
                        if (mSerialId>0){
                            Serial mSerial=new Serial();
                            mSerial.setShowname(mSerialName);
                            mSerial.setId(mSerialId);
                            PostAnswerFragment.openForResult(AnswersNewFragment.this, 0,null,mSerial, 400, serialCategory);
                        }else {
                            PostAnswerFragment.openForResult(AnswersNewFragment.this, 0,null, 400, PostAnswerFragment.ZUIXIN);
                        }
                        break;
                    case "2":
                        PostVoteFragment.openForResult(AnswersNewFragment.this, 0, 400, mSerialId>0?serialCategory:2);
                        break;
                    case "3":
                        PostAnswerFragment.openShareForResult(AnswersNewFragment.this,"","","",0, 0, 400);
                        break;
                }
                break;
        }
    }
}
