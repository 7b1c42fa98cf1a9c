/*
 * Shows the logged-in user's received replies as a paged, pull-to-refresh list and lets them open
 * the related detail page, like an item, expand its text or reply with an optional image and city.
 * Refresh, retry and load-more all call the presenter with the paging cursor `max`. The presenter
 * answers through the `Inter` callbacks, which append rows, move the cursor and switch the adapter
 * between content, empty and error states. Likes and image uploads run asynchronously, so the
 * inputs they need are stored in fields before the request and read back in the success callbacks.
 * `onActivityResult` routes results from detail pages, image selection and city choice back into
 * the list or the open reply dialog.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.CitysBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.Vote;
import com.quavirio.carcenter.presenter.MyReceiveReplyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyReceiveReplyAdapter;
import com.quavirio.carcenter.ui.qa.GetPriceActivity;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailMoreFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.XActionBar;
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

/**
 * Acts as both the screen and the presenter's view callback; the presenter built in getPresenter
 * holds this instance and calls the on...Success/on...Failed methods below.
 */
public class MyReceiveReplyFragment extends BaseFragment<MyReceiveReplyPresenter> implements MyReceiveReplyPresenter.Inter {
    @BindView(R.id.receive_reply_xab)
    XActionBar mXab;
    @BindView(R.id.receive_reply_rv)
    RecyclerView mRv;
    @BindView(R.id.receive_reply_refresh_view)
    RefreshView mRefreshView;
    private MyReceiveReplyAdapter mAdapter;
    private static final String TAG = MyReceiveReplyFragment.class.getSimpleName().toString();
    /**
     * Paging cursor sent with each page request. It is "0" for the first page and is replaced by
     * the server's next_max after every successful response.
     */
    private String max = "0";
    /**
     * Page size passed with every request.
     */
    private int limit = 40;
    /**
     * Direction of the pending like request (true adds a like, false removes it). It is set
     * together with praisePos before the request and read in onReplyPraiseSuccess. Only one
     * pending request is tracked, so a second tap before the answer overwrites both.
     */
    private boolean isPraise;
    private int praisePos;
    /**
     * Logged-in user's id as a string, filled in onPre and sent with list, like and reply
     * requests.
     */
    private String uid;
    //回复
    private PostAnswerDiaLog replyDialog;
    /**
     * Row index whose reply dialog is open, or -1 when none is; a city result is applied only
     * while this is non-negative.
     */
    private int showDialogQuestionPosition = -1;
    /**
     * Compressed copy of the chosen image, deleted after the upload finishes either way.
     */
    private String targetImgPath;
    /**
     * Together with the fields below, holds the reply inputs across the asynchronous upload so
     * onUpLoadImageSuccess can finish the post.
     */
    private int imgPosition;
    private String imgAnswerId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;
    private String imgqQuestionId;

    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyReceiveReplyFragment.class.getName(), null, 0);
    }

    @Override
    public MyReceiveReplyPresenter getPresenter() {
        return new MyReceiveReplyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_receive_reply;
    }

    /**
     * initRv must run before initRvClick because it creates mAdapter, on which the click listeners
     * are registered.
     */
    @Override
    public void initView(View view) {
        initActionBar();
        initRv();
        initRvClick();
    }

    private void initRvClick() {
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Routing depends on item_type: 1 opens the question detail, 2 the answer thread
                // and 3 the answer thread of the comment.
                XEvent.onEvent(getContext(), "QA_AccountPage_GetCommentItem_Clicked");
                if (mAdapter.getItem(position).getItem_type() == 1) {
                    // Question deleted_at is numeric and counts as not deleted when <= 0; a
                    // deleted type 1 item does nothing, without a toast. Request code 300 and the
                    // position come back in onActivityResult so this row can be updated.
                    if (mAdapter.getItem(position).getQuestion() != null && mAdapter.getItem(position).getQuestion().getDeleted_at() <= 0) {
                        AnswerDetailFragment.openForResult(MyReceiveReplyFragment.this, mAdapter.getItem(position).getQuestion_id() + "", 7, 300, position);
                    }
                } else if (mAdapter.getItem(position).getItem_type() == 2) {
                    // Here deleted_at is a String compared lexicographically with "0": "0" gives 0
                    // and opens the thread, while "1650000000" compares greater and shows the
                    // deleted toast.
                    if (mAdapter.getItem(position).getAnswer() != null && mAdapter.getItem(position).getAnswer().getDeleted_at().compareTo("0") <= 0) {
                        AnswerDetailMoreFragment.open(MyReceiveReplyFragment.this, position, mAdapter.getItem(position).getAnswer_id(), 0);
                    } else {
                        XToast.error("该提问已删除");
                    }
                } else if (mAdapter.getItem(position).getItem_type() == 3) {
                    if (mAdapter.getItem(position).getComment() != null && mAdapter.getItem(position).getComment().getDeleted_at() <= 0) {
                        // A comment item opens the thread of the answer the comment belongs to,
                        // found through the comment's own answer id.
                        AnswerDetailMoreFragment.open(MyReceiveReplyFragment.this, position, mAdapter.getItem(position).getComment().getAnswer_id(), 0);
                    } else {
                        XToast.error("该提问已删除");
                    }
                }

            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.userLogo:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "收到的回复");
                        XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", map);
                        RouteManager.openTaHome(MyReceiveReplyFragment.this,
                                String.valueOf(mAdapter.getItem(position).getUid()),
                                mAdapter.getItem(position).getUser().getType());
                        break;
                    case R.id.tv_get_price:
                        String s = "";
                        // Uses the first of the user's cities, or an empty string when the list is
                        // empty.
                        if (!Judge.isEmpty(mAdapter.getItem(position).getUser().getCitys()))
                            s = mAdapter.getItem(position).getUser().getCitys().get(0).getName();
                        GetPriceActivity.lauch(getContext(), mAdapter.getItem(position).getUser().getAvatar(),
                                mAdapter.getItem(position).getUser().getName(),
                                s,
                                mAdapter.getItem(position).getUser().getWord(),
                                mAdapter.getItem(position).getUser().getUid(),
                                mAdapter.getItem(position).getAnswer_id());
                        XEvent.onEvent(getContext(), "QA_QuotedPrice_AskButton_Clicked");
                        break;
                    case R.id.zan_layout:
                        HashMap<String, String> replymap = new HashMap<>();
                        replymap.put("From", "我的回答列表");
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", replymap);
                        // A guest is sent to login and returns before praisePos or isPraise
                        // change, so no like state is touched.
                        if (!LoginUtil.getInstance().checkLogin()) {
                            FastLoginFragment.open(MyReceiveReplyFragment.this, "我的-收到的回复");
                            return;
                        }
                        praisePos = position;
                        // has_agree == 1 means the row is already liked, so the tap removes the
                        // like. Only item_type 1 sends a request, so for other types the flags
                        // change but no success callback follows.
                        if (mAdapter.getItem(position).getHas_agree() == 1) {
                            isPraise = false;
                            if (mAdapter.getItem(position).getItem_type() == 1) {
                                presenter.getCommentDisAgree(mAdapter.getItem(position).getAnswer_id() + "", uid + "");
                            }
                        } else {//点赞
                            isPraise = true;
                            if (mAdapter.getItem(position).getItem_type() == 1) {
                                presenter.getCommentAgree(mAdapter.getItem(position).getAnswer_id() + "", uid + "");
                            }
                        }
                        break;
                    case R.id.open_content:
                        // Toggles contentIsOpen between 1 and 3 and redraws the row; any other
                        // value leaves the row unchanged.
                        if (mAdapter.getItem(position).getContentIsOpen() == 1) {
                            mAdapter.getItem(position).setContentIsOpen(3);
                            mAdapter.notifyItemChanged(position);
                        } else if (mAdapter.getItem(position).getContentIsOpen() == 3) {
                            mAdapter.getItem(position).setContentIsOpen(1);
                            mAdapter.notifyItemChanged(position);
                        }
                        break;
                    case R.id.huifu_layout:
                        reply(position);
                        //回复
                        break;
                }
            }
        });
    }

    private void initRv() {
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mAdapter = new MyReceiveReplyAdapter(mRv);
        mRv.setAdapter(mAdapter);
        // Auto refresh makes the first onRefresh call, which loads the first page.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is turned off until the response turns it back on through has_more. The
                // cursor is reset and old rows are cleared so the first page is not appended to
                // stale data.
                mAdapter.isLoadMore(false);
                max = "0";
                mAdapter.clear();
                presenter.getReplyData(max, limit, uid);
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry after an error restarts from the first page, like a refresh, without
                // touching the load-more flag.
                max = "0";
                mAdapter.clear();
                presenter.getReplyData(max, limit, uid);
            }
        });
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Retry and load-more keep the current cursor and rows, so the next page is
                // appended.
                presenter.getReplyData(max, limit, uid);
            }

            @Override
            public void onLoadMore() {
                presenter.getReplyData(max, limit, uid);
            }
        });
    }

    private void initActionBar() {
        mXab.setTitle("收到的回复");
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {
        uid = LoginUtil.getInstance().getUid() + "";
    }

    @Override
    public void onReceiveDataSuccess(AnswerBean info) {
        // Stops the pull-to-refresh indicator if this response came from a refresh.
        if (mRefreshView.isRefreshing)
            mRefreshView.stopRefresh(true);
        if (info != null) {
            // The cursor is updated even when the page holds no rows.
            max = info.getNext_max();
            if (info.getList() != null && info.getList().size() > 0) {
                // Rebuilds each row's imgList and bigImgList from its attachments, keeping only
                // type 0. Small URLs go to imgList and full URLs to bigImgList at matching
                // indexes: attachments [type0 a, type1 b, type0 c] give [a.small, c.small] and
                // [a.url, c.url]. Clearing first keeps repeated processing from duplicating
                // entries.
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
                mAdapter.addAll(info.getList());
                mAdapter.notifyDataSetChanged();
            }
            // has_more == 0 ends paging and shows the load-complete footer; any other value keeps
            // load-more enabled.
            if (info.getHas_more() == 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                mAdapter.isLoadMore(true);
            }
        }
        // Empty or content is decided from the total row count, so an empty later page, or a null
        // response, still shows the rows already loaded.
        if (mAdapter.getDataCount() == 0) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onReceiveDateFailed(String error) {
        if (mRefreshView.isRefreshing)
            mRefreshView.stopRefresh(true);
        // A failure on any page switches the adapter to its error state, whose retry restarts from
        // the first page.
        mAdapter.showError();
        XToast.error(error);
    }

    @Override
    public void onReplyPraiseSuccess(String replyPraiseInfo) {
        // Updates the row locally rather than reloading. Liking adds one, and unliking subtracts
        // one with a floor at zero (a count of 0 stays 0).
        if (isPraise) {
            mAdapter.getItem(praisePos).setHas_agree(1);
            int count = mAdapter.getItem(praisePos).getAgree_count();
            mAdapter.getItem(praisePos).setAgree_count(count + 1);
            mAdapter.notifyItemChanged(praisePos);
        } else {
            mAdapter.getItem(praisePos).setHas_agree(0);
            mAdapter.getItem(praisePos).setAgree_count(mAdapter.getItem(praisePos).getAgree_count() > 0 ? mAdapter.getItem(praisePos).getAgree_count() - 1 : 0);
            mAdapter.notifyItemChanged(praisePos);
        }
    }

    @Override
    public void onReplyPraiseFailed(String error) {
        XToast.error(error);
    }

    @Override
    public void onCommentReplySuccess(AnswerBean.ListBean listBean) {
        // On success the dialog is closed; the list is not reloaded, so the new reply is not shown
        // until a refresh.
        XToast.normal("发布成功");
        dismissPostDialog(replyDialog);
    }

    @Override
    public void onCommentReplyFailed(String error) {
        XToast.error(error);
    }

    @Override
    public void onUpLoadImageSuccess(String imgSuccess) {
        // The compressed file is deleted before the post. The returned string becomes the attachs
        // value, and the reply target's uid and comment id are read from the row at imgPosition.
        PictureUtil.delTargetPath(targetImgPath);
        if (imgSuccess != null)
            postReply(imgAnswerId, imgContent, imgSuccess, imgCityId, uid, String.valueOf(mAdapter.getItem(imgPosition).getUid()), String.valueOf(mAdapter.getItem(imgPosition).getComment_id()), imgPosition, 2);
        else
            XToast.error("图片上传失败");
    }


    @Override
    public void onUpLoadImageFailed(String error) {
        XToast.error(error);
        PictureUtil.delTargetPath(targetImgPath);
    }

    /**
     * Builds a fresh dialog for the row at position and wires its image, delete, dismiss and send
     * listeners before showing it.
     */
    public void reply(final int position) {
        HashMap<String, String> replymap = new HashMap<>();
        replymap.put("From", "收到的回复列表");
        if (replymap != null && replymap.size() > 0)
            XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
        replyDialog = new PostAnswerDiaLog(this, getCity());
        if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() != null &&
                !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
            // The hint "回复<name>:" is shown only when the row has a user with a non-empty name.
            replyDialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
            replyDialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
        }
        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // Opens a single-image picker preloaded with the dialog's current selection; the
                // chosen path comes back through onActivityResult.
                MultiImageSelector.create()
                        .single()
                        .origin(MyReceiveReplyFragment.this.replyDialog.myPostSelectList)
                        .start(MyReceiveReplyFragment.this);
            }
        });

        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the dialog's image selection whenever it closes, whether after sending or
                // cancelling.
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
                HashMap<String, String> replymap = new HashMap<>();
                // The analytics event records whether an image is attached and whether a city is
                // set.
                if (replyDialog.myPostSelectList != null && replyDialog.myPostSelectList.size() > 0)
                    replymap.put("Picture", "带图片");
                else replymap.put("Picture", "不带图片");
                // An empty CityId or "0" is reported as no location; any other value is reported
                // as the id itself.
                if (TextUtils.isEmpty(replyDialog.CityId)) {
                    replymap.put("Address", "不添加地理位置");
                } else if (!TextUtils.isEmpty(replyDialog.CityId) && (
                        "0".equals(replyDialog.CityId))) {
                    replymap.put("Address", "不添加地理位置");
                } else replymap.put("Address", replyDialog.CityId);
                replymap.put("Type", "回复评论");
                XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);
                // Only the first selected image is sent, or "" when none is selected. upLoadImg
                // decides between posting directly and uploading first.
                upLoadImg(position,
                        replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "",
                        String.valueOf(mAdapter.getItem(position).getAnswer_id()),
                        replyDialog.Edit.getText().toString(),
                        replyDialog.CityId,
                        String.valueOf(uid), mAdapter.getItem(position).getQuestion_id() + "");
            }
        });
        showPostDialog(replyDialog, position);
    }

    /**
     * Stores every input in fields first, because the image path finishes later in
     * onUpLoadImageSuccess. An empty path posts at once with empty attachs. An existing file is
     * compressed to a target path and uploaded. A non-empty path that no longer exists only shows
     * a toast, and nothing is sent.
     */
    private void upLoadImg(int position, String path, String answer_id, String content, String city_id,
                           String uid, String question_id) {
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        imgAnswerId = answer_id;
        if (TextUtils.isEmpty(path) || new File(path).exists()) {
            if (TextUtils.isEmpty(path)) {
                //没有图片
                postReply(answer_id, content, "", city_id, uid,
                        String.valueOf(mAdapter.getItem(position).getUid()),
                        String.valueOf(mAdapter.getItem(position).getComment_id()),
                        position,
                        2);
            } else {
                targetImgPath = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
                presenter.postAnswersUpLoadImg(targetImgPath);
            }
        } else {
            XToast.normal("图片不存在!");
        }

    }

    /**
     * For item_type 1 the reply goes to the answer with empty reply target ids. For any other type
     * it also names the user and comment being replied to.
     */
    private void postReply(String answer_id,
                           String content, String attachs, String city_id, String uid,
                           String reply_uid, String reply_comment_id, int position, int type_qa) {
        if (mAdapter.getItem(position).getItem_type() == 1) {
            presenter.postCommentReply(answer_id, content, attachs, city_id,
                    uid, "", "", "");
        } else {
            presenter.postCommentReply(answer_id, content, attachs, city_id,
                    uid, reply_uid, reply_comment_id, "");
        }
    }

    /**
     * Records which row the dialog belongs to so the city result can check that a dialog is open.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        this.showDialogQuestionPosition = dialogQuestion;
    }

    /**
     * Resets the row marker to -1 so later city results are ignored.
     */
    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        this.showDialogQuestionPosition = -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored in every case.
        if (data != null)
            switch (requestCode) {
                // Result of the detail page opened with request code 300. isDel removes the row
                // and re-checks the empty state. Otherwise a vote index increments that option's
                // count and the total of the row's first vote, e.g. option 2 going from 5 to 6 and
                // the total from 20 to 21, and marks the vote with a fixed id.
                case 300:
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    int position = data.getIntExtra("position", -1);
                    int vote_index = data.getIntExtra("vote_index", -1);
                    if (isDel && position >= 0) {
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getDataLists().size() == 0)
                            mAdapter.showEmpty();
                        else
                            mAdapter.showContent();
                    } else if (position >= 0 && vote_index >= 0) {//数量
                        mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                        mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(
                                mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                        mAdapter.getDataLists().get(position).getVote().get(0).setTotal(
                                mAdapter.getDataLists().get(position).getVote().get(0).getTotal() + 1);
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
                case 13579:
                    // Replaces the dialog's selection with the returned "select_result" list and
                    // previews its first entry; an empty result leaves the selection empty.
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    replyDialog.myPostSelectList.clear();
                    if (photos != null && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            replyDialog.myPostSelectList.add(photos.get(i));
                        }
                    }
                    if (replyDialog.myPostSelectList.size() > 0)
                        replyDialog.setSelectImg(replyDialog.myPostSelectList.get(0));
                    break;
                case 9999:
                    // Applied only while a reply dialog is open. A city id of -1 clears the city;
                    // otherwise the name is shown and the id is stored as the string later sent
                    // with the reply.
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0) {
                        if (!Judge.isEmpty(cityName)) {
                            if (cityName.getCityId() == -1) {
                                replyDialog.noCity();
                            } else {
                                replyDialog.setCity(cityName.getCityName());
                                replyDialog.CityId = String.valueOf(cityName.getCityId());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle calls to the analytics tracker.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // On pause the tracker is given this screen's identifiers and title.
        XEvent.getInstance().onPause("43", "tp", "收到的回复");
    }
}
