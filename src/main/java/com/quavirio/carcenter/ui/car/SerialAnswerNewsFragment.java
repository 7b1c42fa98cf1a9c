/*
 * Shows the paged question-and-answer feed for one car serial and lets the user like, reply to,
 * vote on and post questions from it. initViewLazy builds the list, its click handlers and the
 * floating post menu. Pages come from the presenter through reFreshData, using the cursor in max,
 * and arrive in onAnswerSerialSuccess or onAnswerSerialFailed. Likes, votes and replies first
 * store their target row and ids in fields, and the matching presenter callback later reads those
 * fields, so each kind of request relies on only one being pending at a time. Actions that need
 * login resume in onLoginEvent, and screens opened for a result report back through
 * onActivityResult by request code.
 */
package com.quavirio.carcenter.ui.car;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.AnswerSerialCarPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.BaseLazyFragment;
import com.quavirio.carcenter.ui.mine.fragments.CarBuyAndUseFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.ui.news.VideoDetailActivity;
import com.quavirio.carcenter.ui.qa.adapter.AnswersRecommendAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswerMoreConsultantFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswerMoreExpertFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostAnswerFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostVoteFragment;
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
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车型--问答
 */
public class SerialAnswerNewsFragment extends BaseLazyFragment<AnswerSerialCarPresenter>
        implements AnswerSerialCarPresenter.Inter {


    private static final String TAG = SerialAnswerNewsFragment.class.getSimpleName().toString();

    @BindView(R.id.rv_answer)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    /**
     * Floating ask button. It is hidden while the post menu is open and shown again when the menu
     * closes.
     */
    @BindView(R.id.tiwen)
    ImageView mTiwen;

    /**
     * Floating menu with three post types, created in initPost. Its open state drives the
     * visibility of mTiwen.
     */
    private PostAnswersView postAnswersView;


    private AnswersRecommendAdapter mAdapter;
    /**
     * Backing rows for the feed, created in onPre and handed to the adapter in initRv. Refresh and
     * retry clear it, and each successful page appends to it before the adapter is notified.
     */
    private List<AnswersRecommend.ListBean> mAnswerList;

    /**
     * Taken from the arguments, and 0 when the key is absent. A value above 0 selects the
     * serial-page labels in analytics; otherwise the latest-feed labels are used. It is also the
     * serial id sent with every page request.
     */
    private int mSerialId;
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    private String mSerialName;
    public static final String ARG_SERIAL_NAME = "ARG_SERIAL_NAME";

    /**
     * Packs the id and name into the fragment arguments. onPre reads them back, so they survive
     * the fragment being recreated.
     */
    public static SerialAnswerNewsFragment getInstance(int serialId, String serialName) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, serialId);
        args.putString(ARG_SERIAL_NAME, serialName);
        SerialAnswerNewsFragment fragment = new SerialAnswerNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * initRv must run first because initRvClick registers listeners on the adapter that initRv
     * creates; in the other order mAdapter would still be null.
     */
    @Override
    public void initViewLazy(View view) {
        initRv();
        initRvClick();
        initPost();
    }


    /**
     * Wires the floating menu. Each of the three buttons logs an analytics event and then passes
     * request code 33 with a type code to proceedOrLogin, so the editor opens from onLoginEvent
     * whether or not a login was needed first.
     */
    private void initPost() {
        postAnswersView = new PostAnswersView(getContext());
        postAnswersView.setTiwenClickListener(new PostAnswersView.onTiwenClickListener() {
            @Override
            public void status(boolean isOpen) {
                // isOpen true means the menu is expanded, so the separate ask button is hidden and
                // does not overlap it.
                if (isOpen)
                    mTiwen.setVisibility(View.GONE);
                else
                    mTiwen.setVisibility(View.VISIBLE);

            }
        });
        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The From label depends only on whether a serial id was supplied.
                if (mSerialId > 0)
                    map.put("From", "车型-问答页");
                else
                    map.put("From", "最新页");
                map.put("Type", "提问帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                // The login source label is the From label, a dash and the Type label, so login
                // analytics can tell which entry point and post type asked for it.
                LoginUtil.getInstance(getContext()).proceedOrLogin(SerialAnswerNewsFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(33, "1"));
            }
        });
        // Vote post: same flow as the first button, with type code "2".
        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                if (mSerialId > 0)
                    map.put("From", "车型-问答页");
                else
                    map.put("From", "最新页");
                map.put("Type", "投票帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginUtil.getInstance(getContext()).proceedOrLogin(SerialAnswerNewsFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(33, "2"));
            }
        });
        // Share post: same flow, with type code "3".
        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                if (mSerialId > 0)
                    map.put("From", "车型-问答页");
                else
                    map.put("From", "最新页");
                map.put("Type", "分享帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginUtil.getInstance(getContext()).proceedOrLogin(SerialAnswerNewsFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(33, "3"));
            }
        });
        // The ask button only animates the menu open; the status callback above then hides the
        // button.
        mTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAnswersView.startAnimation();
            }
        });
    }

    private void initRvClick() {
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail with request code 300 and the row position, so onActivityResult
                // can delete or update that same row when the detail returns.
                AnswerDetailFragment.openForResult(SerialAnswerNewsFragment.this, mAdapter.getItem(position).getQuestion_id() + "", 2, 300, position);
            }
        });

        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, final int position) {
                switch (view.getId()) {
                    case R.id.userLogo:
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("From", mSerialId > 0 ? "车型综述页-问答" : "最新列表");
                        XEvent.onEvent(getActivity(), "QA_UserAvatar_Clicked", map);
                        RouteManager.openTaHome(SerialAnswerNewsFragment.this, String.valueOf(mAdapter.getItem(position).getUid()), mAdapter.getItem(position).getUser().getType());
                        break;
                    case R.id.zan_layout:
                        // The row position, the like direction and the question id are kept in
                        // fields because the request is sent later from onLoginEvent and its
                        // result is applied in onAgreeAnswerSuccess. When has_agree is 0 the tap
                        // likes the question; otherwise it removes the like.
                        mAgreePosition = position;
                        if (!Judge.isEmpty(mAdapter.getItem(mAgreePosition))) {
                            isAgree = (mAdapter.getItem(mAgreePosition).getHas_agree() == 0);
                            mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                            // The like is sent only through onLoginEvent with code 1003, after
                            // login if needed, so the request always runs with a logged-in user.
                            LoginUtil.getInstance(getContext()).proceedOrLogin(SerialAnswerNewsFragment.this, mSerialId > 0 ? "车型综述页-问答" : "最新列表", new LoginBean(1003, mAgreeQuestionId));
                        }
                        break;
                    // Reply flow. It logs first, then requires login. When the user is not logged
                    // in, the login screen opens and this tap is not resumed afterwards.
                    case R.id.reply_layout:

                        HashMap<String, String> replymap = new HashMap<String, String>();
                        replymap.put("From", mSerialId > 0 ? "车型综述页-问答" : "最新列表");
                        XEvent.onEvent(getActivity(), "QA_CommentButton_Clicked", replymap);
                        if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                            FastLoginFragment.open(SerialAnswerNewsFragment.this, "问答-提问");
                            return;
                        }

                        // A dialog is cached per question id, so reopening a reply to the same
                        // question keeps its draft text, image and city.
                        if (diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) && (!diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) || diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id()) != null)) {
                            PostAnswerDiaLog dialog = diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id());
                            if (dialog != null)
                                showPostDialog(dialog, position);
                            return;
                        }

                        // New reply dialog, seeded with the current city. The listeners below read
                        // the dialog's own selection list and CityId when the user acts.
                        final PostAnswerDiaLog dialog = new PostAnswerDiaLog(SerialAnswerNewsFragment.this, getCity());
                        // When the question's author has a name, the hint reads as a reply
                        // addressed to that name.
                        if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() != null && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
                            dialog.Edit.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_b7b7b7));
                            dialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
                        }
                        // Resetting the shown position to -1 on dismiss stops the city and image
                        // results in onActivityResult from reaching a closed dialog.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showDialogQuestionPosition = -1;
                            }
                        });
                        dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {

                            @Override
                            public void OnAddImgClick() {
                                MultiImageSelector selector = MultiImageSelector.create();
                                // Passes the current selection as the origin, so the picker opens
                                // with the existing choice already selected.
                                selector.single().origin(dialog.myPostSelectList).start(SerialAnswerNewsFragment.this);
                            }
                        });
                        dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                            @Override
                            public void OnSendClick() {
                                // Analytics record whether an image is attached and the chosen
                                // city. An empty CityId or "0" counts as no location.
                                HashMap<String, String> replymap = new HashMap<String, String>();
                                if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0)
                                    replymap.put("Picture", "带图片");
                                else
                                    replymap.put("Picture", "不带图片");
                                if (TextUtils.isEmpty(dialog.CityId) || (!TextUtils.isEmpty(dialog.CityId) && "0".equals(dialog.CityId)))
                                    replymap.put("Address", "不添加地理位置");
                                else
                                    replymap.put("Address", dialog.CityId);
                                replymap.put("Type", "回复评论");
                                XEvent.onEvent(getActivity(), "QA_Comment_Submitted", replymap);
                                // Uploads the last selected path, or "" for a text-only reply. The
                                // question id comes from showDialogQuestionPosition rather than
                                // the captured position, which keeps it tied to the row whose
                                // dialog is currently shown.
                                upLoadImg(dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", mAdapter.getItem(showDialogQuestionPosition).getQuestion_id() + "", dialog.Edit.getText().toString(), dialog.CityId, LoginUtil.getInstance(getActivity()).getUid() + "", showDialogQuestionPosition);
                            }
                        });
                        dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                            @Override
                            public void OnDelImgClick() {
                                // Clearing the list is what makes the next send go out without an
                                // attachment.
                                dialog.myPostSelectList.clear();
                            }
                        });
                        // Shows the dialog, which also records its row, and then caches it under
                        // the question id for reuse.
                        showPostDialog(dialog, position);
                        diaLogHashMap.put(mAdapter.getItem(position).getQuestion_id(), dialog);
                        break;
                }
            }
        });
        mAdapter.setOnRecommendClick(new AnswersRecommendAdapter.OnRecommendClick() {


            @Override
            public void onVoteBtnClick(AnswersRecommend.ListBean bean, int position, int index) {
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(SerialAnswerNewsFragment.this, "投票");
                } else {
                    isPostVote = true;
                    voteQuestionId = bean.getQuestion_id();
                    voteIndex = index;
                    votePosition = position;
                    presenter.postAnswerReply(bean.getQuestion_id() + "", "", "", "", LoginUtil.getInstance().getUid() + "", String.valueOf(bean.getUser().getUid()), "", bean.getVote().get(0).getContent().get(index).getVote_id());
                }
            }

            @Override
            public void onVoteCarSerialClick(AnswersRecommend.ListBean bean, int index) {
                if ("car".equals(bean.getVote().get(0).getContent().get(index).getType())) {
                    CarType carType = new CarType();
                    carType.setSerialName(bean.getVote().get(0).getContent().get(index).getText());
                    carType.setCarid(bean.getVote().get(0).getContent().get(index).getId());
                    carType.setUrlspell(bean.getVote().get(0).getContent().get(index).getUrlspell());
                    CarMainFragment.open(SerialAnswerNewsFragment.this, carType, "车型问答页面");
                } else if ("series".equals(bean.getVote().get(0).getContent().get(index).getType()))
                    SerialMainFragment.open(SerialAnswerNewsFragment.this, bean.getVote().get(0).getContent().get(index).getText(), bean.getVote().get(0).getContent().get(index).getId());
            }

            @Override
            public void onDealerMoreClick() {
                AnswerMoreConsultantFragment.open(SerialAnswerNewsFragment.this);
            }

            @Override
            public void onDealerItemClick(String uid, int type) {
                RouteManager.openTaHome(SerialAnswerNewsFragment.this, uid + "", type);
            }

            @Override
            public void onMoreExpertClick() {
                XEvent.onEvent(SerialAnswerNewsFragment.this.getContext(), "QA_ExpertListMoreButton_Clicked");
                AnswerMoreExpertFragment.open(SerialAnswerNewsFragment.this);
            }

            @Override
            public void onDealerAskClick(User user, int type) {

                // Asking an expert or dealer needs login. Otherwise the post editor opens with
                // that user and type.
                if (!LoginUtil.getInstance(getContext()).checkLogin()) {
                    FastLoginFragment.open(SerialAnswerNewsFragment.this, "问答-提问");
                    return;
                } else {
                    PostAnswerFragment.open(SerialAnswerNewsFragment.this, 0, user, type);
                }
            }

            @Override
            public void onCarTypeClick(String str, int id) {
                CarBuyAndUseFragment.open(SerialAnswerNewsFragment.this, str, id);
            }

            @Override
            public void onCarRelatedClick(String name, int id) {
                SerialMainFragment.open(SerialAnswerNewsFragment.this, name, id);
            }

            @Override
            public void onShareClick(AnswersRecommend.ListBean.DistributeBean bean) {
                // Only the first content entry is used. For a video its id string is parsed to an
                // integer for the video screen; any other type opens the news detail with the id
                // as is.
                if ("video".equals(bean.getContent().get(0).getType())) {
                    VideoDetailActivity.open(getContext(), Integer.valueOf(bean.getContent().get(0).getId()));
                } else {
                    NewsDetailActivity.open(getContext(), bean.getContent().get(0).getId());
                }
            }
        });
    }

    /**
     * The reply fields are stored before any early return, because onPostReplySuccess reads
     * imgPosition even on the text-only path. A path to a missing file shows a toast and sends
     * nothing. An empty path posts at once with no attachment. Otherwise a compressed copy is
     * uploaded, and onUpLoadImgSuccess sends the reply with the returned value as the attachment.
     */
    private void upLoadImg(String targetPath, String question_id, String content, String city_id, String uid, int position) {
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;

        if (!TextUtils.isEmpty(targetPath) && !new File(targetPath).exists()) {
            Toast.makeText(getActivity(), "图片不存在!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(targetPath)) {
            postReply(question_id, content, "", city_id, uid, "", "", position);
            return;
        }
        targetImgPath = PictureUtil.compressImage(targetPath, PictureUtil.getTargetPath(targetPath), 1000);
        presenter.postAnswersUpLoadImg(targetImgPath);
    }

    /**
     * Compressed copy of the chosen image. Both upload callbacks delete it.
     */
    private String targetImgPath;
    /**
     * Like state captured on the like tap and read by onLoginEvent, onAgreeAnswerSuccess and
     * onAgreeAnswerFailed.
     */
    private boolean isAgree;
    private int mAgreePosition;
    private String mAgreeQuestionId;

    /**
     * True while a vote is pending. postReply sets it to false, so the last request sent decides
     * which branch onPostReplySuccess takes.
     */
    private boolean isPostVote;
    private int voteQuestionId;
    private int voteIndex;
    private int votePosition;

    /**
     * Context of the pending reply, kept across the image upload so the reply can be sent and its
     * row updated afterwards.
     */
    private int imgPosition;
    private String imgqQuestionId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;

    /**
     * Row of the reply dialog on screen, or -1 when none is shown. onActivityResult uses it to
     * find the dialog for city and image results.
     */
    private int showDialogQuestionPosition = -1;

    private void postReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, int position) {
        // Marks the next post success as a reply rather than a vote. The vote option argument is
        // passed empty.
        isPostVote = false;
        presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    /**
     * Reply dialogs keyed by question id. An entry is removed after a successful reply, so the
     * next reply to that question starts with an empty dialog.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();

    /**
     * The list refreshes automatically on open. Refresh and the error retry reset the cursor to
     * "0" and clear the rows, while load-more and its retry keep the current cursor so the next
     * page is appended.
     */
    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AnswersRecommendAdapter(mRv, mAnswerList);
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                max = "0";
                mAnswerList.clear();
                reFreshData(mSerialId, max);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                max = "0";
                mAnswerList.clear();
                reFreshData(mSerialId, max);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                reFreshData(mSerialId, max);
            }

            @Override
            public void onLoadMore() {
                reFreshData(mSerialId, max);
            }
        });

    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        // When the arguments are missing altogether, mSerialId stays 0 and mSerialName stays null.
        // When they exist but lack a key, the defaults are 0 and "".
        if (!Judge.isEmpty(getArguments())) {
            mSerialId = getArguments().getInt(ARG_SERIAL_ID, 0);
            mSerialName = getArguments().getString(ARG_SERIAL_NAME, "");
        }
        mAnswerList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_news;
    }

    /**
     * Requests up to 40 items after the cursor. A cursor of "0" starts from the first page.
     */
    private void reFreshData(int serialId, String max) {
        presenter.getAnswerSerial(serialId, max, 40);
    }

    /**
     * Paging cursor. It is reset to "0" on refresh and replaced by next_max from each successful
     * page.
     */
    private String max = "0";

    @Override
    public AnswerSerialCarPresenter getPresenter() {
        return new AnswerSerialCarPresenter(this);
    }


    @Override
    public void onAnswerSerialSuccess(AnswersRecommend bean) {
        if (mRefreshView.isRefreshing) {
            mRefreshView.stopRefresh(true);
        }
        max = bean.getNext_max();
        mAnswerList.addAll(bean.getList());
        mAdapter.notifyDataSetChanged();
        if (bean.getHas_more() != 0) {
            mAdapter.isLoadMore(true);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.isLoadMore(false);
        }
        if (mAdapter.getDataCount() == 0) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onAnswerSerialFailed(String errorStr) {
        if (mRefreshView.isRefreshing) {
            mRefreshView.stopRefresh(true);
        }
        mAdapter.showError();
    }

    @Override
    public void onAgreeAnswerSuccess(String num) {
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(num));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemChanged(mAgreePosition);
        if (isAgree) {
            XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", HashMapUtil.getHashMapStr("From#Type", "推荐页", "内容点赞"));
        }
    }

    @Override
    public void onAgreeAnswerFailed(int errCode, String msg) {
        // Error 30009 is treated as the question already being liked, so the row is marked liked
        // instead of showing the message.
        if (errCode == 30009) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        } else {
            XToast.normal(msg);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String msg) {
        PictureUtil.delTargetPath(targetImgPath);
        if (msg != null)
            postReply(imgqQuestionId, imgContent, msg, imgCityId, imgUid, "", "", imgPosition);
        else
            Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUpLoadImgFailed(String msg) {
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(msg);
    }


    @Override
    public void onPostReplySuccess(AnswerBean.ListBean bean) {
        if (isPostVote) {
            XToast.normal("投票发布成功");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            String key;
            if (diaLogHashMap.containsKey(key = getKey(voteQuestionId + "", voteIndex)) && diaLogHashMap.get(key) != null && diaLogHashMap.get(key).isShowing())
                dismissPostDialog(diaLogHashMap.get(key));
            diaLogHashMap.remove(key);
            mAdapter.getDataLists().get(votePosition).getVote().get(0).setHas_vote_id("11111");
            mAdapter.getDataLists().get(votePosition).getVote().get(0).getContent().get(voteIndex).setCount(mAdapter.getDataLists().get(votePosition).getVote().get(0).getContent().get(voteIndex).getCount() + 1);
            mAdapter.getDataLists().get(votePosition).getVote().get(0).setTotal(mAdapter.getDataLists().get(votePosition).getVote().get(0).getTotal() + 1);
            mAdapter.notifyItemChanged(votePosition);
        } else {
            XToast.normal("发布成功");
            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(imgPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()) != null && diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()).isShowing())
                dismissPostDialog(diaLogHashMap.get(mAdapter.getItem(imgPosition).getQuestion_id()));
            int questionId = mAdapter.getItem(imgPosition).getQuestion_id();
            diaLogHashMap.remove(questionId);
            int answerCount = mAdapter.getItem(imgPosition).getAnswer_count() + 1;
            mAdapter.getItem(imgPosition).setAnswer_count(answerCount);
            mAdapter.notifyItemChanged(imgPosition);
        }
    }

    /**
     * Joins a question id and an option index, for example "42" and 1 give "42_1".
     */
    private String getKey(String question_id, int position) {
        return question_id + "_" + position;
    }

    @Override
    public void onPostReplyFailed(String msg) {
        XToast.normal(msg);
    }


    /**
     * The dialog and showDialogQuestionPosition are changed together here and in
     * dismissPostDialog, so the position always reflects whether a reply dialog is open.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        this.showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        this.showDialogQuestionPosition = -1;
    }


    /**
     * Request code for the post editors opened from onLoginEvent. A "success" result under it
     * refreshes the list.
     */
    private static final int hcode = 400;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Login events resume the action that asked for login. Code 33 carries the post type from
        // the floating menu: "1" is a question, "2" a vote and "3" a share. Code 1003 is a pending
        // like.
        switch (bean.getReqCode()) {
            case 33:
                switch (bean.getParam().toString()) {
                    case "1":
                        // All three editors use request code hcode, so a successful post of any
                        // type triggers a list refresh.
                        PostAnswerFragment.openForResult(this, 0, null, hcode, 1);
                        break;
                    case "2":
                        PostVoteFragment.openForResult(this, 0, hcode, 1);
                        break;
                    case "3":
                        PostAnswerFragment.openShareForResult(this, "", "", "", 0, 0, hcode);
                        break;
                }
                break;
            case 1003:
                // Sends the like or unlike captured by the last like tap, using the stored
                // direction and question id.
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored for every request code.
        if (!Judge.isEmpty(data)) {
            switch (requestCode) {
                // Result from the question detail. A delete flag with a valid position removes the
                // row. Otherwise a valid position and vote_index record the vote the same way as
                // onPostReplySuccess.
                case 300:
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    int position = data.getIntExtra("position", -1);
                    int vote_index = data.getIntExtra("vote_index", -1);
                    if (isDel && position >= 0) {
                        mAdapter.remove(position);
                    } else if (position >= 0 && vote_index >= 0) {
                        mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                        mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                        mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal() + 1);
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
                // Any status other than "success" leaves the list as it is.
                case hcode:
                    if (!Judge.isEmpty(data.getStringExtra("status")) && "success".equals(data.getStringExtra("status"))) {
                        mRefreshView.autoRefresh();
                    }
                    break;
                case 9999://底部弹窗的城市选定结果处理
                    CityEntity cityEntity = (CityEntity) data.getSerializableExtra("city_name");
                    // Applies only while a cached reply dialog is shown. A city id of -1 clears
                    // the dialog's city; any other city sets both the shown name and CityId, which
                    // the send handler reads.
                    if (!Judge.isEmpty(cityEntity) && showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                        if (!Judge.isEmpty(cityEntity) && cityEntity.getCityId() == -1) {
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).noCity();
                        } else {
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setCity(cityEntity.getCityName());
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).CityId = String.valueOf(cityEntity.getCityId());
                        }
                    }
                    break;

                case 13579://底部弹窗的选图结果处理
                    // Replaces the dialog's selection with the returned list. The preview shows
                    // the first path, while the send handler uploads the last one.
                    ArrayList<String> postMyPostSelectList = data.getStringArrayListExtra("select_result");
                    PostAnswerDiaLog replyDialog = diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id());
                    replyDialog.myPostSelectList.clear();
                    if (postMyPostSelectList != null && postMyPostSelectList.size() > 0) {
                        for (int i = 0; i < postMyPostSelectList.size(); i++) {
                            replyDialog.myPostSelectList.add(postMyPostSelectList.get(i));
                        }
                    }
                    if (replyDialog.myPostSelectList.size() > 0) {
                        replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
                    }
                    break;
            }
        }
    }

    @Override
    public void onResumeLazy() {

        super.onResumeLazy();
        // Resume and pause are reported in pairs so analytics can time how long the page is
        // viewed.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {

        super.onPauseLazy();
        // The pause report carries the serial id as sid, and a segment-view event is logged with
        // it.
        XEvent.getInstance().onPause("39", "sid", mSerialId + "");
        XEvent.onEvent(this.getContext(), "SubBrandPage_Segment_Viewed", HashMapUtil.getHashMapStr("Segment", "车型问答页"));
    }


}
