/*
 * A screen that pages through the question list returned by the presenter's zero-return request
 * and lets the user open details, agree, vote, reply with one optional image and a city, and
 * launch the ask, vote and share screens from a floating panel. User actions call the presenter,
 * and its Inter callbacks update adapter rows. Because those callbacks carry no row index, the
 * click handlers first store the row position and request data in fields such as mAgreePosition,
 * postVotePosition and imgPosition. Login-gated actions go through LoginUtil.proceedOrLogin and
 * continue in onLoginEvent when a matching LoginBean arrives on the main thread. The isPostVote
 * flag decides whether a reply success is treated as a vote or as a comment.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.Vote;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.AnswerZeroPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.ui.mine.fragments.CarBuyAndUseFragment;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.qa.widget.PostAnswersView;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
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

public class AnswerZeroFragment extends BaseFragment<AnswerZeroPresenter> implements AnswerZeroPresenter.Inter {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.xab)
    XActionBar mXab;
    @BindView(R.id.tiwen)
    ImageView mTiwen;
    private MyPostAdapter mAdapter;
    /**
     * These positions and indexes record which row a pending request belongs to. They are read
     * back in the success callbacks, so a request must set them before it is sent.
     */
    private int mAgreePosition, postVotePosition, imgPosition, postVoteIndex;
    private List<AnswerBean.ListBean> mListBeanList;
    private PostAnswersView mPostAnswersView;
    /**
     * The paging cursor. An empty string asks for the first page, and each successful load
     * replaces it with the response's next_max.
     */
    private String max = "", mAgreeQuestionId;
    /**
     * The page size sent with every list request.
     */
    private final int limit = 40;
    /**
     * True when the pending agree request is an agree rather than a withdrawal. The agree callback
     * writes it back as has_agree 1 or 0.
     */
    private boolean isAgree;
    private String carAnswersTitle = "", targetImgPath;
    /**
     * Set when a vote is sent through postAnswerReply, and cleared by postReply, so
     * onPostReplySuccess can tell a vote from a text reply.
     */
    private boolean isPostVote = false;
    /**
     * 回复的dialog
     */
    private PostAnswerDiaLog replyDialog;
    /**
     * The row position of the reply dialog that is open, or -1 when none is shown.
     */
    private int showDialogQuestionPosition = -1;

    private static final String TAG = "AnswerZeroFragment";

    /**
     * Opens this fragment inside the shared container activity with no arguments bundle.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper,AnswerZeroFragment.class.getName(), null, 0);

    }

    @Override
    public AnswerZeroPresenter getPresenter() {
        // Builds a new presenter bound to this fragment as its Inter callback target.
        return new AnswerZeroPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_zero;
    }

    @Override
    public void initView(final View view) {
        // initRv must run before initRvClick because it creates mAdapter, which initRvClick
        // attaches listeners to.
        initActionBar();
        initRv();
        initRvClick();
        initPostDialog();
    }

    private void initRvClick() {
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the detail screen for the tapped row, passing the question id, the request
                // codes 13 and 300, and the row position.
                AnswerDetailFragment.openForResult(AnswerZeroFragment.this,String.valueOf(mAdapter.getItem(position).getQuestion_id()), 13, 300, position);
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, final View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_userLogo://点击头像
                        XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", HashMapUtil.getHashMapStr("From", "0解答页"));
                        RouteManager.openTaHome(AnswerZeroFragment.this, String.valueOf(mAdapter.getItem(position).getUid()), mAdapter.getItem(position).getUser().getType());
                        break;
                    case R.id.ll_type_layout:
                        CarBuyAndUseFragment.open(AnswerZeroFragment.this, mAdapter.getItem(position).getCategory_name(), mAdapter.getItem(position).getCategory_id());
                        break;
                    case R.id.iv_pic:
                        AnswerBean.ListBean data = mAdapter.getItem(position);
                        // The viewer opens only when the row has thumbnails. onZeroSuccess
                        // replaces a null image list with an empty one, so this check sees a list.
                        if (!Judge.isEmpty(data.getImgList())) {
                            ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) data.getImgList(), 0);
                        }
                        break;
                    case R.id.iv_pic_long:
                        XToast.normal("长图");
                        break;
                    case R.id.zan_layout: //赞同
                        // The row, the direction and the question id are saved here. The agree
                        // request itself is sent from onLoginEvent when a LoginBean with
                        // LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE arrives. Example: has_agree 0 gives
                        // isAgree true, so the request agrees and a success sets has_agree to 1.
                        mAgreePosition = position;
                        isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0 ? true : false;
                        mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                        LoginUtil.getInstance(getContext()).proceedOrLogin(AnswerZeroFragment.this, "问答最新页", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE, mAgreeQuestionId));
                        break;
                    case R.id.reply_layout://点击回复
                        // The reply dialog opens only when checkLogin returns true. This path does
                        // not open a login screen.
                        if (LoginUtil.getInstance().checkLogin()){
                            reply(position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.setOnAnswerChildClick(new MyPostAdapter.OnAnswerChildClick() {
            @Override
            public void onCarDetailClick(CarType carType) {
                CarMainFragment.open(AnswerZeroFragment.this, carType, "问答详情页");
            }

            @Override
            public void onSerialDetailClick(String title, int serialId) {
                SerialMainFragment.open(AnswerZeroFragment.this, title, serialId);
            }

            @Override
            public void onVoteClick(AnswerBean.ListBean data, int position, int index) {
                // When the user is not logged in, the quick login screen opens and the vote is not
                // sent.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(AnswerZeroFragment.this, "投票");
                } else {
                    XEvent.onEvent(getContext(), "QA_QAPage_VoteButtonClicked");
                    XEvent.onEvent(getContext(), "QA_VoteButton_Clicked", HashMapUtil.getHashMapStr("from", "0解答"));
                    // The check compares the post author's uid with the logged-in uid, so users
                    // cannot vote on their own posts.
                    if (data.getUser().getUid() == LoginUtil.getInstance().getUid()) {
                        XToast.normal("不能给自己投票哦！");
                    } else {
                        // The vote goes through the reply endpoint with only the question id, the
                        // two uids and the vote id of the option at index in the first vote block.
                        // The saved position and index let onPostReplySuccess update the counts on
                        // the right option.
                        postVotePosition = position;
                        postVoteIndex = index;
                        presenter.postAnswerReply(data.getQuestion_id() + "", "", "", "", LoginUtil.getInstance().getUid() + "", data.getUser().getUid() + "", "", data.getVote().get(0).getContent().get(index).getVote_id());
                        isPostVote = true;
                    }
                }
            }

            @Override
            public void onGridPicClick(List<String> picLists, int position, String userName, String shareUrl, int questionId) {
                ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) picLists, position);
            }

            @Override
            public void onFlowClick(String car_name, int carId) {
                SerialMainFragment.open(AnswerZeroFragment.this, car_name, carId);
            }
        });
    }

    private void initPostDialog() {
        mPostAnswersView = new PostAnswersView(getContext());
        mPostAnswersView.setTiwenClickListener(new PostAnswersView.onTiwenClickListener() {
            @Override
            public void status(boolean isOpen) {
                // The floating ask button is hidden while the panel reports that it is open, and
                // shown again when it closes.
                if (isOpen) {
                    mTiwen.setVisibility(View.GONE);
                } else {
                    mTiwen.setVisibility(View.VISIBLE);
                }
            }
        });

        mTiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the floating button plays the panel's open or close animation.
                mPostAnswersView.startAnimation();
            }
        });

        mPostAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three panel buttons all use request code 1017 and differ only in the param
                // "1", "2" or "3". onLoginEvent reads that param to pick the screen to open.
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswerZeroFragment.this, "问答-提问", LoginBean.getLoginBeanWithParam(1017, "1"));
            }
        });

        mPostAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswerZeroFragment.this, "问答-投票", LoginBean.getLoginBeanWithParam(1017, "2"));
            }
        });

        mPostAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswerZeroFragment.this, "问答-分享", LoginBean.getLoginBeanWithParam(1017, "3"));
            }
        });
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));

        // The adapter is built over mListBeanList, which onPre must have created first.
        // onZeroSuccess appends to this list and then notifies the adapter.
        mAdapter = new MyPostAdapter(mRv, mListBeanList);
        mRv.setAdapter(mAdapter);
        // The refresh view starts a refresh without user input, which triggers the first page load
        // through the listener below.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh clears the rows and resets the cursor, so the next request
                // fetches page one again.
                mListBeanList.clear();
                max = "";
                presenter.getQuestionsZeroReturn(max, limit);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // The error view's retry button restarts from the first page, the same way a
                // refresh does.
                mListBeanList.clear();
                max = "";
                presenter.getQuestionsZeroReturn(max, limit);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Load-more and its retry both continue from the cursor saved by the last
                // successful page.
                presenter.getQuestionsZeroReturn(max, limit);
            }

            @Override
            public void onLoadMore() {
                presenter.getQuestionsZeroReturn(max, limit);
            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("0解答");
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {
        // The list must exist before initRv passes it to the adapter. The flag turns on EventBus
        // delivery for onLoginEvent.
        isRegisteredEventBus = true;
        mListBeanList = new ArrayList<>();
        // The title argument is later passed to the vote and share screens.
        carAnswersTitle = getArguments().getString("title");
    }

    @Override
    public void onZeroSuccess(AnswerBean info) {
        mRefreshView.stopRefresh(true);
        // The cursor is stored before the list is checked, so the next load-more uses the
        // response's next_max even when the page is empty.
        max = info.getNext_max();
        // When the response list is null or empty, the adapter is only refreshed and the empty
        // view shown if no rows remain. Load-more state is left as it was.
        if (info.getList() != null && info.getList().size() > 0) {
            // Each row's image lists are rebuilt from its attachments, keeping only attachments of
            // type 0. Example: attachments [type 0 a, type 1 b, type 0 c] give imgList [a small
            // url, c small url] and bigImgList [a url, c url]. The lists are cleared first so any
            // entries already on the bean are not repeated.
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
                    for (int j = 0; j < info.getList().get(i).getAttachs().size(); j++) {
                        if (info.getList().get(i).getAttachs().get(j).getType() == 0) {
                            info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(j).getSmallUrl());
                            info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(j).getUrl());
                        }
                    }
                }
            }
            mListBeanList.addAll(info.getList());
            mAdapter.notifyDataSetChanged();
            // When has_more is 0, load-more is turned off and the end-of-list footer is shown. Any
            // other value keeps paging on.
            if (info.getHas_more() == 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                mAdapter.isLoadMore(true);
            }
            if (mAdapter.getDataCount() == 0) {
                mAdapter.showEmpty();
            } else {
                mAdapter.showContent();
            }
        } else {
            mAdapter.notifyDataSetChanged();
            if (mAdapter.getDataCount() == 0) {
                mAdapter.showEmpty();
            }
        }
    }

    @Override
    public void onZeroFailed(String error) {
        // A failed load ends the spinner and shows the error view. Its retry clears the rows and
        // starts from page one.
        mRefreshView.stopRefresh(true);
        mAdapter.showError();
    }

    @Override
    public void onAgreeAnswerSuccess(String agree) {
        // The server returns the new count as a string. A non-numeric value makes parseInt throw.
        // The row to update comes from mAgreePosition, which was saved when the agree was tapped.
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(agree));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemChanged(mAgreePosition);
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        // For error code 30009 the row is marked agreed and redrawn instead of showing the error
        // text. Any other code shows the server's message.
        if (30009 == errorCode) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        } else {
            XToast.normal(error);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        // The compressed copy made by upLoadImg is deleted whether the upload succeeds or fails.
        PictureUtil.delTargetPath(targetImgPath);
        if (!Judge.isEmpty(imgSuccess)){
            // The reply that was waiting on the upload is sent now, using the fields saved by
            // upLoadImg and the returned string as attachs. An empty result sends nothing.
            postReply(imgqQuestionId, imgContent, imgSuccess, imgCityId, imgUid, String.valueOf(mAdapter.getItem(imgPosition).getUid()), String.valueOf(mAdapter.getItem(imgPosition).getComment_id()), imgPosition, 1);
        } else {
            XToast.normal("上传图片失败！");
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        // For a vote, the first vote block is updated on the client. Example: a chosen option
        // count of 4 with a total of 10 becomes 5 and 11, and has_vote_id is set to a fixed value
        // before the row is redrawn.
        if (isPostVote){
            XToast.normal("投票发布成功");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            mAdapter.getDataLists().get(postVotePosition).getVote().get(0).setHas_vote_id("11111");
            mAdapter.getDataLists().get(postVotePosition).getVote().get(0).getContent().get(postVoteIndex).setCount(mAdapter.getDataLists().get(postVotePosition).getVote().get(0).getContent().get(postVoteIndex).getCount() + 1);
            mAdapter.getDataLists().get(postVotePosition).getVote().get(0).setTotal(mAdapter.getDataLists().get(postVotePosition).getVote().get(0).getTotal() + 1);
            mAdapter.notifyItemChanged(postVotePosition);
        }else {
            XToast.normal("发布成功");
            // For a text reply, the dialog closes and the row that was replied to is removed from
            // the list.
            dismissPostDialog(replyDialog);
            mAdapter.remove(imgPosition);
        }
    }

    @Override
    public void onPostReplyFailed(String error) {
        XToast.normal(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_OTHERPAGE_PRAISE: //赞同某个回答
                // This uses isAgree and mAgreeQuestionId, which the zan_layout click stored before
                // login was requested.
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1017: //提问、投票或分享
                // The param was set as "1", "2" or "3" by the panel buttons. Any other value falls
                // through the switch and does nothing.
                String param = bean.getParam().toString();
                switch (param) { //1提问；2投票；3分享
                    case "1":
                        HashMap<String,String> map = new HashMap<>();
                        map.put("Type","提问帖");
                        map.put("From","0解答");
                        PostAnswerFragment.openForResult(this, 0, null, 300, PostAnswerFragment.ZERORETURN);
                        XEvent.onEvent(getContext(), "QA_FloatAskButton_Clicked",map);
                        break;
                    case "2":
                        HashMap<String,String> map1 = new HashMap<>();
                        map1.put("From","0解答");
                        map1.put("Type","投票帖");
                        XEvent.onEvent(getContext(), "QA_FloatAskButton_Clicked",map1);
                        PostVoteFragment.open(this, 0, carAnswersTitle, 10);
                        break;
                    case "3":
                        HashMap<String,String> map2 = new HashMap<>();
                        PostAnswerFragment.openShare(this, "", "", "", 0, carAnswersTitle, 0);
                        map2.put("Type","分享帖");
                        XEvent.onEvent(getContext(), "QA_FloatAskButton_Clicked",map2);
                        break;
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page pause to statistics under the id "92".
        XEvent.getInstance().onPause("92", "", "");
    }

    /**
     * 点击回复
     */
    private void reply(int position) {
        // Each reply builds a new dialog and replaces the field. onActivityResult writes the
        // picked image and city into whichever dialog was built last.
        replyDialog = new PostAnswerDiaLog(this, getCity());
        // A "reply to name" hint is set only when the row has a user with a non-empty name.
        // Otherwise the dialog's default hint stays.
        if (null != mAdapter.getItem(position) && null != mAdapter.getItem(position).getUser()
                && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
            replyDialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
            replyDialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
        }
        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // The picker allows a single image and is preselected with the dialog's current
                // selection. The result comes back through onActivityResult.
                MultiImageSelector.create().
                        single().
                        origin(replyDialog.myPostSelectList).
                        start(AnswerZeroFragment.this);
            }
        });
        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closing the dialog by any means drops the selected image, so the next dialog
                // starts with no picture.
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
                HashMap<String,String> replymap = new HashMap<>();
                // The statistics event records whether a picture is attached and the city id. The
                // city id is used only when it is non-empty and not "0".
                if (replyDialog.myPostSelectList != null && replyDialog.myPostSelectList.size() > 0) {
                    replymap.put("Picture","带图片");
                } else {
                    replymap.put("Picture","不带图片");
                }
                if(!TextUtils.isEmpty(replyDialog.CityId) && (TextUtils.isEmpty(replyDialog.CityId) || !"0".equals(replyDialog.CityId))) {
                    replymap.put("Address", replyDialog.CityId);
                }else {
                    replymap.put("Address", "不添加地理位置");
                }
                replymap.put("Type","回复评论");
                XEvent.onEvent(getContext(), "QA_Comment_Submitted",replymap);
                // Only the first selected path is sent. An empty string tells upLoadImg that there
                // is no image.
                upLoadImg(position,replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "", String.valueOf(mAdapter.getItem(position).getAnswer_id()), replyDialog.Edit.getText().toString(), replyDialog.CityId,
                        String.valueOf(LoginUtil.getInstance().getUid()), mAdapter.getItem(position).getQuestion_id() + "");
            }
        });
        showPostDialog(replyDialog, position);
    }

    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        // The row position is recorded after show; dismissPostDialog resets it to -1.
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    /**
     * These fields hold the reply contents while an image upload is pending, so onUpLoadImgSuccess
     * can finish the post.
     */
    private String imgCityId, imgContent, imgUid, imgqQuestionId;

    /**
     * The reply data is saved first, then one of three branches runs: missing file, no image, or
     * compress and upload.
     */
    private void upLoadImg(int position, String path, String answer_id, String content, String city_id, String uid, String question_id) {
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        // A non-empty path whose file no longer exists shows a toast and sends nothing.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()){
            XToast.normal("图片不存在!");
        } else if (TextUtils.isEmpty(path)) {
            // With no image the reply is posted at once with empty attachs, addressed to the row
            // author's uid and comment id.
            postReply(question_id, content, "", city_id, uid, String.valueOf(mAdapter.getItem(position).getUid()), String.valueOf(mAdapter.getItem(position).getComment_id()), position, 1);
        } else {
            // The compressed copy's path is saved so the upload callbacks can delete it.
            String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            targetImgPath = target;
            presenter.postAnswersUpLoadImg(target);
        }
    }

    private void postReply(String answer_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_comment_id, int position, int type_qa) {
        // Only type_qa 1 sends anything. It clears isPostVote so the success callback treats the
        // result as a comment reply.
        if (type_qa == 1) {
            isPostVote = false;
            presenter.postAnswerReply(answer_id, content, attachs, city_id, uid, reply_uid, reply_comment_id, "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored, so a cancelled picker leaves the dialog
        // unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 13579:
                //图片选择
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                // The returned selection replaces the old one, and the dialog shows its first
                // entry.
                replyDialog.myPostSelectList.clear();
                if (photos != null && photos.size() > 0) {
                    for (int i = 0; i < photos.size(); i++) {
                        replyDialog.myPostSelectList.add(photos.get(i));
                    }
                }
                if (replyDialog.myPostSelectList.size() > 0) {
                    replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
                }
                break;
            case 9999:
                //获取回复选中的城市
                CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(cityName)) {
                    // A city id of -1 clears the dialog's city. Any other city sets its name and
                    // id on the dialog.
                    if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                        replyDialog.noCity();
                    } else {
                        replyDialog.setCity(cityName.getCityName());
                        replyDialog.CityId = String.valueOf(cityName.getCityId());
                    }
                }
                break;
            default:
                break;
        }
    }
}
