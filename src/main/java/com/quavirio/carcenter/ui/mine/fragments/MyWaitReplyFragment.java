/*
 * Shows the signed-in user's posts that await a reply as a paged list, and lets the user reply,
 * like, open images, profiles, categories, cars and answer details from it. Data comes from
 * MyWaitReplyPresenter: a refresh or load-more request passes the paging cursor `max`, and
 * onWaitReplySuccess appends the page and advances that cursor. A reply runs through reply,
 * upLoadImg and then postReply, with an optional image upload in between. The reply arguments are
 * kept in fields while the upload runs. A like stores its row in fields, is gated by LoginUtil,
 * and is sent from onLoginEvent. onActivityResult feeds detail results, picked photos and a chosen
 * city back into the list or the open dialog.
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
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.MyWaitReplyPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.CarMainFragment;
import com.quavirio.carcenter.ui.car.SerialMainFragment;
import com.quavirio.carcenter.ui.mine.adapter.MyPostAdapter;
import com.quavirio.carcenter.ui.qa.fragment.AnswerDetailFragment;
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

/**
 * 描述:我的待回复的界面
 */
public class MyWaitReplyFragment extends BaseFragment<MyWaitReplyPresenter> implements MyWaitReplyPresenter.Inter {

    @BindView(R.id.xab_my_wait_reply)
    XActionBar mXab;
    @BindView(R.id.rv_wait_reply)
    RecyclerView mRv;
    @BindView(R.id.refresh_View)
    RefreshView mRefreshView;

    /**
     * The img* fields hold one reply's arguments while its image uploads, so onUpLoadImgSuccess
     * can still send the reply. The mAgree* fields and isAgree hold the like target until
     * onLoginEvent and the agree callbacks run.
     */
    private String uid, targetImgPath, imgqQuestionId, imgContent, imgCityId, imgUid, imgAnswerId, mAgreeQuestionId;
    /**
     * showDialogQuestionPosition is -1 while no reply dialog is open; the city result in
     * onActivityResult is applied only when it is 0 or more.
     */
    private int mAgreePosition, showDialogQuestionPosition = -1, imgPosition;
    private boolean isAgree;

    /**
     * A new dialog is built on each reply call, so the image and city branches of onActivityResult
     * act on the most recent one.
     */
    private PostAnswerDiaLog replyDialog;

    private MyPostAdapter mAdapter;
    /**
     * Created in onPre and handed to the adapter in initRv, so it must exist before initView runs.
     */
    private List<AnswerBean.ListBean> mListBeanList;

    /**
     * Paging cursor: empty until the first refresh sets it to "0", then replaced by next_max from
     * each response. limit is the page size sent with every request.
     */
    private String max = "";
    private int limit = 40;

    /**
     * Opens this fragment inside the container activity by class name, with no arguments.
     */
    public static void open(ActivityHelper helper) {
        XFragmentContainerActivity.open(helper, MyWaitReplyFragment.class.getName(), null, 0);
    }

    @Override
    public MyWaitReplyPresenter getPresenter() {
        return new MyWaitReplyPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_my_wait_reply;
    }

    @Override
    public void initView(View view) {
        // initRv must run before initRvClick, because the click setup attaches listeners to the
        // adapter that initRv creates.
        initXab();
        initRv();
        initRvClick();
    }

    private void initRvClick() {
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                switch (view.getId()) {
                    case R.id.reply_layout:
                        reply(position);
                        break;
                    case R.id.zan_layout:
                        // isAgree is true when the row is not yet agreed (has_agree 0), so the
                        // request toggles the current state. The request itself is sent from
                        // onLoginEvent when a LoginBean with code 1102, the code given here,
                        // arrives.
                        mAgreePosition = position;
                        isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0;
                        mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                        LoginUtil.getInstance(getContext()).proceedOrLogin(MyWaitReplyFragment.this,
                                "我的待回复", new LoginBean(1102, mAgreeQuestionId));
                        break;
                    case R.id.iv_pic:
                        HashMap<String, String> mapPic = new HashMap<>();
                        mapPic.put("From", "我的待回复");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", mapPic);
                        // Opens the full-size image list that onWaitReplySuccess built from the
                        // attachments, starting at the first image.
                        ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) mAdapter.getItem(position).getBigImgList(), 0);
                        break;
                    case R.id.iv_pic_long:
                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "我的待回复");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);
                        ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) mAdapter.getItem(position).getBigImgList(), 0);
                        break;
                    case R.id.iv_userLogo:
                        RouteManager.openTaHome(MyWaitReplyFragment.this,
                                String.valueOf(mAdapter.getItem(position).getUid()),
                                mAdapter.getItem(position).getUser().getType());
                        break;
                    case R.id.ll_type_layout:
                        CarBuyAndUseFragment.open(MyWaitReplyFragment.this,
                                mListBeanList.get(position).getCategory_name(), mListBeanList.get(position).getCategory_id());
                        break;
                }
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Request code 300 and the row position are passed along; onActivityResult case
                // 300 reads the position back to delete the row or update its vote.
                AnswerDetailFragment.openForResult(MyWaitReplyFragment.this,
                        mListBeanList.get(position).getQuestion_id() + "", 6, 300, position);
            }
        });
        mAdapter.setOnAnswerChildClick(new MyPostAdapter.OnAnswerChildClick() {
            @Override
            public void onCarDetailClick(CarType carType) {
                CarMainFragment.open(MyWaitReplyFragment.this, carType, "我的待回复");
            }

            @Override
            public void onSerialDetailClick(String title, int serialId) {
                SerialMainFragment.open(MyWaitReplyFragment.this, title, serialId);
            }

            @Override
            public void onVoteClick(AnswerBean.ListBean data, int position, int index) {
                // Voting from this screen always just shows a toast and sends nothing.
                XToast.normal("不能给自己投票哦");
            }

            @Override
            public void onGridPicClick(final List<String> picLists, final int position, String userName, String shareUrl, int questionId) {
                ImagePagerActivity.startActivity(getContext(), (ArrayList<String>) picLists, position);
            }

            @Override
            public void onFlowClick(String car_name, int carId) {
                SerialMainFragment.open(MyWaitReplyFragment.this, car_name, carId);
            }
        });
    }

    private void initRv() {
        mAdapter = new MyPostAdapter(mRv, mListBeanList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);

        // Auto refresh triggers the first load. Each refresh clears the adapter and resets the
        // cursor to "0", so the first page is fetched again.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAdapter.clear();
                max = "0";
                presenter.getWaitReplyData(max, limit, String.valueOf(LoginUtil.getInstance().getUid()));
            }
        });
        // Load-more and both retry paths reuse the current cursor, so they continue from the last
        // page that arrived.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                presenter.getWaitReplyData(max, limit, String.valueOf(LoginUtil.getInstance().getUid()));
            }

            @Override
            public void onLoadMore() {
                presenter.getWaitReplyData(max, limit, String.valueOf(LoginUtil.getInstance().getUid()));
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                presenter.getWaitReplyData(max, limit, String.valueOf(LoginUtil.getInstance().getUid()));
            }
        });
    }

    private void initXab() {
        mXab.setTitle("我的待回复");
        mXab.hasFinishBtn(getActivity());
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
        uid = String.valueOf(LoginUtil.getInstance().getUid());
        mListBeanList = new ArrayList<>();
    }

    @Override
    public void onWaitReplySuccess(AnswerBean answerBean) {
        // The refresh indicator is stopped on every response, including an empty one.
        mRefreshView.stopRefresh(true);
        if (!Judge.isEmpty(answerBean)) {
            // The cursor is updated before the list is checked, so even a page with no items moves
            // it forward.
            max = answerBean.getNext_max();
            if (answerBean.getList() != null && answerBean.getList().size() > 0) {
                // For each item the two image lists are created if null and cleared, then filled
                // from the attachments of type 0 only. Small URLs go to imgList and full URLs to
                // bigImgList, in the same order, so the same index refers to the same image.
                // Example: attachs [type 0 a, type 1 b, type 0 c] give imgList [a small, c small]
                // and bigImgList [a url, c url].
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
                mAdapter.addAll(answerBean.getList());
                // has_more 0 turns load-more off; any other value keeps it on.
                if (answerBean.getHas_more() == 0) {
                    mAdapter.isLoadMore(false);
                } else {
                    mAdapter.isLoadMore(true);
                }

                if (mAdapter.getDataCount() != 0) {
                    mAdapter.showContent();
                } else {
                    mAdapter.showEmpty();
                }
            } else if (mAdapter.getDataCount() != 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showContent();
            } else {
                mAdapter.showEmpty();
            }
        }
    }

    @Override
    public void onWaitReplyFailed(String error) {
        mRefreshView.stopRefresh(true);
        XToast.error(error);
        // The error state is shown; the retry listeners send the request again with the same
        // cursor.
        mAdapter.showError();
    }

    /**
     * 评论
     *
     * @param position
     */
    public void reply(final int position) {
        HashMap<String, String> replymap = new HashMap<>();
        replymap.put("From", "我的帖子");
        if (replymap != null && replymap.size() > 0) {
            XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
        }

        // The hint names the post's author only when the item, its user and the user name are all
        // present; otherwise the dialog keeps its own hint.
        replyDialog = new PostAnswerDiaLog(MyWaitReplyFragment.this, getCity());
        if (mAdapter.getItem(position) != null
                && mAdapter.getItem(position).getUser() != null
                && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
            replyDialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
            replyDialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
        }
        replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
            @Override
            public void OnAddImgClick() {
                // Opens a single-image picker seeded with the current selection. The result comes
                // back in onActivityResult as the "select_result" extra.
                MultiImageSelector
                        .create()
                        .single()
                        .origin(replyDialog.myPostSelectList)
                        .start(MyWaitReplyFragment.this);
            }
        });
        // Dismissing the dialog and deleting the image both clear the selection, so the next send
        // goes without a picture.
        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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
                if (replyDialog.myPostSelectList != null && replyDialog.myPostSelectList.size() > 0) {
                    replymap.put("Picture", "带图片");
                } else {
                    replymap.put("Picture", "不带图片");
                }

                // An empty CityId or "0" is logged as no location; any other value is logged as
                // the id itself.
                if (TextUtils.isEmpty(replyDialog.CityId) || !TextUtils.isEmpty(replyDialog.CityId) && "0".equals(replyDialog.CityId)) {
                    replymap.put("Address", "不添加地理位置");
                } else {
                    replymap.put("Address", replyDialog.CityId);
                }

                replymap.put("Type", "回复评论");

                XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);

                // Only the first selected image is sent. An empty path makes upLoadImg post a
                // text-only reply.
                upLoadImg(position, replyDialog.myPostSelectList.size() > 0 ? replyDialog.myPostSelectList.get(0) : "",
                        mAdapter.getItem(position).getAnswer_id() + "",
                        replyDialog.Edit.getText().toString(), replyDialog.CityId, String.valueOf(LoginUtil.getInstance().getUid()),
                        mAdapter.getItem(position).getQuestion_id() + "");
            }
        });
        showPostDialog(replyDialog, position);
    }

    private void upLoadImg(int position, String path, String answer_id, String content, String city_id, String uid, String question_id) {
        // The arguments are stored before branching so they are already set when the asynchronous
        // upload callback reads them.
        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        imgAnswerId = answer_id;
        // There are three cases. If a path is given but the file is missing, a toast is shown and
        // nothing is sent. If there is no path, the reply is posted at once with empty attachs.
        // Otherwise the image is compressed to a target path, with 1000 passed to compressImage,
        // and uploaded, and the reply is posted later from onUpLoadImgSuccess.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            XToast.normal("图片不存在!");
        } else if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, mAdapter.getItem(position).getUid() + "", mAdapter.getItem(position).getComment_id() + "", position);
        } else {
            //图片压缩
            targetImgPath = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            presenter.postAnswersUpLoadImg(targetImgPath);
        }
    }

    private void postReply(String question_id, String content, String attachs, String city_id, String uid, String reply_uid, String reply_answer_id, int position) {
        // reply_uid and reply_answer_id come from the row's uid and comment_id; the last argument
        // is always an empty string.
        presenter.postAnswerReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        // The row position is recorded so a city picked while the dialog is open is applied to it;
        // dismissPostDialog resets the position to -1.
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Override
    public void onAgreeAnswerSuccess(String agree) {
        hideProgressDialog();
        // The returned string must be integer text, because it is parsed as the new agree count.
        // has_agree becomes 1 after a like and 0 after an unlike, and only that one row is
        // redrawn.
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(agree));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemRangeChanged(mAgreePosition, 1);
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        hideProgressDialog();
        // For error code 30009 the row is marked as agreed and redrawn without a toast, and its
        // count is left unchanged; any other code shows the error message.
        if (30009 == errorCode) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition);
        } else {
            XToast.normal(error);
        }
    }

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        hideProgressDialog();
        // The compressed copy is deleted whether the upload succeeds or fails. A null result shows
        // a toast, and no reply is sent.
        PictureUtil.delTargetPath(targetImgPath);
        if (imgSuccess != null) {
            postReply(imgqQuestionId, imgContent, imgSuccess, imgCityId, imgUid, mAdapter.getItem(imgPosition).getUid() + "", mAdapter.getItem(imgPosition).getComment_id() + "", imgPosition);
        } else {
            XToast.normal("图片上传失败");
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        hideProgressDialog();
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean listBean) {
        XToast.normal("发布成功");
        // The returned answer is not added to the list; only the row is redrawn. Dismissing the
        // dialog clears the selection through the dismiss listener and resets the dialog position.
        mAdapter.notifyItemChanged(imgPosition);
        dismissPostDialog(replyDialog);
    }

    @Override
    public void onPostReplyFailed(String error) {
        // The dialog stays open on failure, so the user can send again without retyping.
        XToast.normal(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Only code 1102, set by the like click, is handled; other login results are ignored here.
        switch (bean.getReqCode()) {
            case 1102:
                showProgressDialog();
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an Intent are ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case 300:
                    boolean isDel = data.getBooleanExtra("isDel", false);
                    int position = data.getIntExtra("position", -1);
                    int vote_index = data.getIntExtra("vote_index", -1);
                    // A deletion removes the row and switches between the empty and content views.
                    // Otherwise, with both extras 0 or more, the first vote of the row is marked
                    // as voted, and the chosen option's count and the total each grow by 1.
                    // Example: counts [3, 5] with total 8 and vote_index 1 become [3, 6] with
                    // total 9.
                    if (isDel && position >= 0) {
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        if (mAdapter.getDataLists().size() == 0) {
                            mAdapter.showEmpty();
                        } else {
                            mAdapter.showContent();
                        }
                    } else if (position >= 0 && vote_index >= 0) {
                        //更新投票
                        mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                        mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                        mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal() + 1);
                        mAdapter.notifyItemChanged(position);
                    }
                    break;
                case 13579:
                    ArrayList<String> photos =
                            data.getStringArrayListExtra("select_result");
                    // The picker result replaces the dialog's selection, and the first photo, if
                    // any, is shown as the preview.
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
                    CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                    // The city is applied only while a reply dialog is open. A city id of -1
                    // clears the location; any other id sets the shown name and CityId, which
                    // OnSendClick then sends.
                    if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0) {
                        if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                            replyDialog.noCity();
                        } else {
                            replyDialog.setCity(cityName.getCityName());
                            replyDialog.CityId = String.valueOf(cityName.getCityId());
                        }

                    }
                    break;
            }
        }
    }
}
