/*
 * Shows one user's answers in a paged, pull-to-refresh list and handles the actions on each row:
 * agree or withdraw agreement, open a quote request, expand the text, open the details screen, and
 * reply through a dialog. Pages come from AnswersAskFollowPresenter, and its AnswerBean/String
 * callbacks move the cursor HuiDaMax and the isRefresh/isMore flags. Actions that need a login go
 * through LoginUtil.proceedOrLogin with a request code, and the LoginBean events handled in
 * onLoginEvent dispatch on that code. Reply dialogs are cached per question id, and
 * showDialogQuestionPosition records which row showed one last, so picker results, sending and
 * reply success all reach that dialog.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.presenter.AnswersAgreePresenter;
import com.quavirio.carcenter.presenter.AnswersAskFollowPresenter;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.answers.activity.GetPriceActivity;
import com.quavirio.carcenter.view.answers.adapter.TaAnsweAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.common.LoadMoreView;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.XHeadRecyclerView;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.xframe.model.ErrorEntity;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.xframe.view.XBaseFragment;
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
 * The XNetEntity/ErrorEntity overloads of onSuccess and onFailure handle the agree requests, told
 * apart by api 63 and 64. The AnswerBean/String overloads handle list pages.
 */
public class TaAnswerFragment extends XBaseFragment implements UltimateHeadRecyclerView.OnLoadMoreListener, AnswersAgreePresenter.LoginP, BaseUltimateViewAdapter.OnItemChildClickListener, BaseUltimateViewAdapter.OnItemClickListener, AnswersAskFollowPresenter.LoginP, AnswersUserPresenter.AnswersUploadImgP {
    private XHeadRecyclerView recyclerView;
    private String uid;
    /**
     * Paging cursor sent with every list request. "0" asks for the first page, and each successful
     * response replaces it with next_max. onFailure checks whether it is still "0" to tell if the
     * failed request was a first page.
     */
    private String HuiDaMax = "0";
    /**
     * Page size passed with each list request.
     */
    private int limit = 10;
    private TaAnsweAdapter mAdapter;
    private AnswersAskFollowPresenter huidaPresenter;
    /**
     * Lets loadMore fetch another page. It is set from has_more, and a failure forces it to true
     * so scrolling again retries the same cursor.
     */
    private boolean isMore = false;
    /**
     * True while the pending request is for the first page. It is passed to bindData and cleared
     * after each successful response.
     */
    private boolean isRefresh = true;
    /**
     * Once any page has loaded, the full-screen loading view is left showing content, and later
     * failures only toast.
     */
    private boolean isLoadSuccess = false;
    private XLoadingView xLoadingView;
    private LoadMoreView mLoadMoreView;
    private AnswersAgreePresenter answersAgreePresenter;
    /**
     * Row of the last tapped agree button. The agree request and both of its callbacks read this
     * field, so a second tap before the first reply arrives moves the first reply's update onto
     * the newer row.
     */
    private int mCurrentAnswerPraisePosition;
    /**
     * Set when the quote button is tapped and cleared when GetPriceActivity opens, so a 1101 login
     * event opens the quote screen at most once per tap.
     */
    private boolean Lock = false;
    //保存弹出层View
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    //弹出层View对应的问题Position
    private int showDialogQuestionPosition = -1;

    /**
     * The uid goes into the arguments Bundle so that onPre can read it back when the framework
     * recreates the fragment.
     */
    public static TaAnswerFragment getInstance(String uid) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        TaAnswerFragment fragment = new TaAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPre() {
        super.onPre();
        // This is the user whose answers are listed. It is separate from the logged-in uid that
        // LoginUtil supplies with each request.
        uid = getArguments().getString("uid");
        huidaPresenter = new AnswersAskFollowPresenter(this);
        answersAgreePresenter = new AnswersAgreePresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_ta_answer;
    }

    @Override
    public void initView(View view, LayoutInflater inflater) {
        recyclerView = (XHeadRecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // EMPTY_KEEP_HEADER keeps the list header visible when the empty layout is shown.
        recyclerView.setEmptyView(R.layout.empty_view, UltimateRecyclerView.EMPTY_KEEP_HEADER);
        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mLoadMoreView = new LoadMoreView();
        recyclerView.setLoadMoreView(mLoadMoreView.getLoadMoreView());
        // The footer starts in the no-more state. loadMore only switches it to loading after a
        // response has set isMore.
        mLoadMoreView.noMore();
        mAdapter = new TaAnsweAdapter(getContext());
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOnLoadMoreListener(this);
        // Wraps the list in a loading view that shows a spinner until the first response arrives.
        // Retry runs the same refresh as a pull.
        xLoadingView = XLoadingView.wrap(recyclerView);
        xLoadingView.showLoading();
        xLoadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        // The first page is requested directly from initView, because fetchData does nothing.
        refresh();
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void fetchData() {

    }

    /**
     * Resets the cursor and marks the next response as a first page before sending the request, so
     * onSuccess sees both values. The request carries api 49, the cursor, the page size, the
     * logged-in uid and the listed uid.
     */
    public void refresh() {
        HuiDaMax = "0";
        isRefresh = true;
        huidaPresenter.getAnswersAskViewUid(49, HuiDaMax, limit, String.valueOf(LoginUtil.getInstance(getContext()).getUid()), uid);
    }

    /**
     * Requests a page only when the last response allowed more. Otherwise it shows the no-more
     * footer, but only if rows exist, because an empty list shows the empty view instead.
     */
    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        if (isMore) {
            mLoadMoreView.loadMore();
            // Same call as refresh, but with the current cursor, so the next page continues from
            // the last next_max.
            huidaPresenter.getAnswersAskViewUid(49, HuiDaMax, limit, String.valueOf(LoginUtil.getInstance(getContext()).getUid()), uid);
        } else {
            if (mAdapter.getCount() > 0)
                mLoadMoreView.noMore();
        }
    }

    @Override
    public void onSuccess(final AnswerBean info) {
        // Responses are ignored once the fragment has no activity. All view changes are posted to
        // the UI thread.
        if (Judge.isEmpty(getActivity()))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadSuccess)
                    xLoadingView.showContent();
                isLoadSuccess = true;
                recyclerView.setRefreshing(false);
                if (info != null) {
                    // The cursor advances even when the returned list is empty.
                    HuiDaMax = info.getNext_max();
                }
                if (info != null) {
                    List<AnswerBean.ListBean> list = info.getList();
                    if (list != null && list.size() > 0) {
                        // isRefresh lets the adapter tell a first page from an appended one.
                        mAdapter.bindData(isRefresh, list);
                    } else {
                        // An empty first page clears the old rows and hides the footer. An empty
                        // later page leaves the existing rows untouched.
                        if (isRefresh) {
                            recyclerView.showEmptyView();
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mLoadMoreView.gone();
                        }
                    }
                    // has_more of 0 stops paging, and any other value allows it. For example,
                    // has_more 1 sets isMore to true and the next scroll to the end requests the
                    // page at next_max.
                    if (info.getHas_more() == 0) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                } else {
                    // A null body on a first page shows the empty view. On a later page it only
                    // stops paging.
                    if (isRefresh) {
                        recyclerView.showEmptyView();
                    } else {
                        isMore = false;
                    }
                }
                // After any success, requests count as later pages until refresh sets this flag
                // again.
                isRefresh = false;
            }
        });
    }

    @Override
    public void onFailure(final String msg) {
        if (Judge.isEmpty(getActivity()))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isLoadSuccess)
                    xLoadingView.showNoNetwork();
                // If the cursor never moved from "0", the retry is still treated as a first page.
                // Otherwise it is treated as a later page. isMore is forced true so the load-more
                // path can retry.
                isRefresh = "0".equals(HuiDaMax);
                recyclerView.setRefreshing(false);
                isMore = true;
                ToastUtil.ShowToast(msg);
            }
        });
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        // Opens details only when the row's question exists and deleted_at is 0 or less. Otherwise
        // it shows a toast that the question was deleted. Code 300 and the position are passed so
        // onActivityResult can find the row afterwards.
        if (mAdapter.getData().get(position)!=null && mAdapter.getData().get(position).getQuestion()!=null && mAdapter.getData().get(position).getQuestion().getDeleted_at()<=0){
            AnswerDetailsActivity.lauch(TaAnswerFragment.this, String.valueOf(mAdapter.getData().get(position).getQuestion_id()), 4, 300, position);
        }else {
            Toast.makeText(getContext(),"该提问已删除",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        switch (view.getId()) {
            case R.id.zan_layout:
                //点击红心
                mCurrentAnswerPraisePosition = position;
                LoginUtil.getInstance(getContext()).proceedOrLogin(this, "Ta的回答列表", LoginBean.getNullLoginBean(1100));
                break;
            case R.id.tv_get_price:
                // Arms the one-shot guard that onLoginEvent checks for code 1101.
                Lock = true;
                LoginUtil.getInstance(getContext())
                        .proceedOrLogin(this, "TA的问答", LoginBean.getLoginBeanWithParam(1101, position));
                break;
            case R.id.open_content:
                // Toggles the row's content state between 1 and 3. Any other value is left
                // unchanged and the row is not redrawn.
                if (mAdapter.getItem(position).getContentIsOpen() == 1) {
                    mAdapter.getItem(position).setContentIsOpen(3);
                    mAdapter.notifyItemChanged(position);
                } else if (mAdapter.getItem(position).getContentIsOpen() == 3) {
                    mAdapter.getItem(position).setContentIsOpen(1);
                    mAdapter.notifyItemChanged(position);
                }
                break;
            case R.id.reply_layout:
            // Both reply areas send code 1102 with the row position as the parameter.
            case R.id.huifu_layout:
                LoginUtil.getInstance(getContext())
                        .proceedOrLogin(this, "TA的问答", LoginBean.getLoginBeanWithParam(1102, position));
                break;
            case R.id.context:
                // Unlike a whole-row tap, this opens details without checking whether the question
                // was deleted.
                AnswerDetailsActivity.lauch(TaAnswerFragment.this, String.valueOf(mAdapter.getItem(position).getQuestion_id()), 4, 300, position);
                break;

        }
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch handles the details screen, which is read by resultCode 300. The extras
        // carry isDel, the row position and the index of a vote option, with -1 meaning absent.
        if (resultCode == 300 && resultCode == 300 && data != null) {
            boolean isDel = data.getBooleanExtra("isDel", false);
            int position = data.getIntExtra("position", -1);
            int vote_index = data.getIntExtra("vote_index", -1);
            if (position >= 0) {
                if (isDel) {
                    // A deletion removes the row at that position from the adapter's data and
                    // through removeItem.
                    mAdapter.getData().remove(position);
                    mAdapter.removeItem(position);
                } else {
                    if (vote_index >= 0) {
                        // A vote marks the row's first vote as cast and adds one to the chosen
                        // option and to the total. For example, option 2 with count 5 and total 12
                        // becomes 6 and 13, and then the row is redrawn.
                        mAdapter.getData().get(position).getVote().get(0).setHas_vote_id("11111");
                        mAdapter.getData().get(position).getVote().get(0).getContent().get(vote_index).setCount(
                                mAdapter.getData().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1
                        );
                        mAdapter.getData().get(position).getVote().get(0).setTotal(
                                mAdapter.getData().get(position).getVote().get(0).getTotal() + 1
                        );
                        mAdapter.notifyItemChanged(position);
                    }
                }
            }
        } else {
            // Photo picker result, matching the 233 request code passed to PhotoPicker.start. The
            // dialog's selection is replaced by the returned paths, and the last path is shown as
            // the preview. The dialog is found through showDialogQuestionPosition.
            if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                if (diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                    diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.clear();
                    if (photos != null && photos.size() > 0) {
                        for (int i = 0; i < photos.size(); i++) {
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.add(photos.get(i));
                        }
                        if (diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() > 0 && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                            diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setSelectImg(diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.get(diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.size() - 1));
                        }
                    }
                }
                // Returning from the picker asks the still-open dialog to bring the keyboard back.
                ShowKeyboard();
            } else if (resultCode == 9999 && resultCode == 9999 && data != null) {
                CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(cityName) && showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                    if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                        diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).noCity();
                    } else {
                        diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).setCity(cityName.getCityName());
                        diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).CityId = String.valueOf(cityName.getCityId());
                    }
                }
                ShowKeyboard();
            }
        }

    }

    /**
     * Reopens the keyboard only when the window's softInputMode is not 4 and the dialog for the
     * current position exists, is showing and has an Edit field. The dialog itself schedules the
     * keyboard.
     */
    public void ShowKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode != 4) {
            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).isShowing() && diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).Edit != null) {
                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()).scheduleShowKeyboard();
            }
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard is needed because onStart runs on every return to the screen.
        // Unregistering happens only in onDestroy, so events still arrive while the fragment is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Dispatches on the request code that the tap handlers passed to proceedOrLogin.
        switch (bean.getReqCode()) {
            case 1100:
                //点赞
                if (mAdapter.getItem(mCurrentAnswerPraisePosition).getHas_agree() == 1) {
                    answersAgreePresenter.getAnswersAgree(64, String.valueOf(mAdapter.getItem(mCurrentAnswerPraisePosition).getAnswer_id()), String.valueOf(LoginUtil.getInstance(getContext()).getUid()));
                } else {
                    answersAgreePresenter.getAnswersAgree(63, String.valueOf(mAdapter.getItem(mCurrentAnswerPraisePosition).getAnswer_id()), String.valueOf(LoginUtil.getInstance(getContext()).getUid()));
                }
                break;
            case 1101:
                //咨询报价点击
                if (Lock) {
                    // The 1101 parameter holds the row position and is unboxed here.
                    int pos = (int) bean.getParam();
                    // The city name falls back to an empty string when the row has no city.
                    GetPriceActivity.lauch(getContext(), mAdapter.getItem(pos).getUser().getAvatar(), mAdapter.getItem(pos).getUser().getName(), mAdapter.getItem(pos).getCity() != null ? mAdapter.getItem(pos).getCity().getName() : "", mAdapter.getItem(pos).getUser().getWord(), mAdapter.getItem(pos).getUser().getUid(), mAdapter.getItem(pos).getAnswer_id());
                    Lock = false;
                    XEvent.onEvent(getContext(), "QA_QuotedPrice_AskButton_Clicked");
                }
                break;
            case 1102:
                //回复
                final int position = (int) bean.getParam();
                HashMap<String, String> replymap = new HashMap<>();
                replymap.put("From", "Ta的回答列表");
                XEvent.onEvent(getContext(), "QA_CommentButton_Clicked", replymap);
                //判断弹出框图
                if (diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) && (!diaLogHashMap.containsKey(mAdapter.getItem(position).getQuestion_id()) || diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id()) != null)) {
                    PostAnswerDiaLog dialog = diaLogHashMap.get(mAdapter.getItem(position).getQuestion_id());
                    if (dialog != null) {
                        showPostDialog(dialog, position);
                    }
                } else {
                    // A new dialog is built per question id, so rows with the same question id
                    // share one dialog.
                    final PostAnswerDiaLog dialog = new PostAnswerDiaLog(this);
                    if (mAdapter.getItem(position) != null && mAdapter.getItem(position).getUser() != null && !TextUtils.isEmpty(mAdapter.getItem(position).getUser().getName())) {
                        dialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                        dialog.Edit.setHint("回复" + mAdapter.getItem(position).getUser().getName() + ":");
                    }
                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // Allows at most one photo and preselects the current pick. The result
                            // returns to onActivityResult with request code 233.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setShowGif(true)
                                    .setSelected(dialog.myPostSelectList)
                                    .setPreviewEnabled(false)
                                    .start(getContext(), TaAnswerFragment.this, 233);
                        }
                    });
                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                        @Override
                        public void OnSendClick() {
                            HashMap<String, String> replymap = new HashMap<String, String>();
                            if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                                replymap.put("Picture", "带图片");
                            } else {
                                replymap.put("Picture", "不带图片");
                            }
                            // This holds when CityId is non-empty and not "0". In that case the id
                            // is logged as the address, and otherwise a label meaning no location
                            // is logged.
                            if (!TextUtils.isEmpty(dialog.CityId) && (TextUtils.isEmpty(dialog.CityId) || !"0".equals(dialog.CityId))) {
                                replymap.put("Address", dialog.CityId);
                            } else {
                                replymap.put("Address", "不添加地理位置");
                            }
                            replymap.put("Type", "回复评论");
                            XEvent.onEvent(getContext(), "QA_Comment_Submitted", replymap);
                            // Only the last selected path is uploaded, and an empty string means a
                            // reply without an image. The dialog is shared by the question's rows,
                            // so the reply goes to the row that showed it last.
                            upLoadImg(showDialogQuestionPosition, (dialog.myPostSelectList.size() > 0) ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", String.valueOf(mAdapter.getItem(showDialogQuestionPosition).getQuestion_id()), dialog.Edit.getText().toString(), dialog.CityId, String.valueOf(LoginUtil.getInstance(getContext()).getUid()));
                        }
                    });
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            // Deleting the image clears the selection, so the next send goes
                            // without an attachment.
                            dialog.myPostSelectList.clear();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dismissDialog) {
                            // Dismissing also drops the picked image, but the typed text and city
                            // stay in the cached dialog.
                            dialog.myPostSelectList.clear();
                        }
                    });
                    // The dialog is shown only when no permissions are missing. Otherwise
                    // permissionReq asks for them with code 300, and the dialog is not shown on
                    // this tap.
                    dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                        @Override
                        public void Call(ArrayList<? extends Object> list) {
                            if (list != null && list.size() > 0) {
                                ArrayList<String> listStr = (ArrayList<String>) list;
                                permissionReq(300, listStr.toArray(new String[listStr.size()]));
                            } else {
                                showPostDialog(dialog, position);
                            }
                        }
                    });
                    // The dialog is cached whether or not it was shown. The next tap for this
                    // question takes the reuse branch and shows it without the permission check.
                    diaLogHashMap.put(mAdapter.getItem(position).getQuestion_id(), dialog);
                }

                break;
        }
    }

    /**
     * Handles three cases. A path to a missing file shows a toast and stops. An empty path posts
     * the reply at once with no attachment and empty reply ids. Any other path is compressed,
     * uploaded, and the reply is then posted with the returned data as the attachment.
     */
    private void upLoadImg(final int position, String path, final String question_id, final String content, final String city_id, final String uid) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(getContext(), "图片不存在!", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(path)) {
            // The text-only branch passes empty reply_uid and reply_answer_id, while the image
            // branch passes the row's values.
            postReply(mAdapter.getData().get(position).getAnswer_id() + "", content, "", city_id, uid, "", "", position, true);
        } else {
            // Compresses into a separate target file, using 1000 as the size argument. Both upload
            // callbacks delete that file through delTargetPath.
            final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
                @Override
                public void showProgress() {

                }

                @Override
                public void dimissProgress() {

                }

                @Override
                public void onSuccess(final XNetEntity info) {
                    if (Judge.isEmpty(getActivity()))
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PictureUtil.delTargetPath(target);
                            if (info != null) {
                                // info.getData() becomes the attachment of the reply, and a null
                                // body shows a toast that the image upload failed.
                                postReply(mAdapter.getData().get(position).getAnswer_id() + "", content, info.getData(), city_id, uid, mAdapter.getData().get(position).getReply_uid(), mAdapter.getData().get(position).getReply_answer_id(), position, true);
                            } else {
                                Toast.makeText(getContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final String msg) {
                    if (Judge.isEmpty(getActivity()))
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PictureUtil.delTargetPath(target);
                            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
            // The presenter is created per upload, so its anonymous callback keeps the row
            // position and reply text captured for this send.
            answersUserPresenter.postAnswersUpLoadImg(target);
        }

    }

    /**
     * Builds a one-off presenter for each reply. Callers pass the row's answer id in the first
     * slot. The final argument to postCommentReply is always an empty string.
     */
    private void postReply(String question_id, final String content, final String attachs, final String city_id, String uid, final String reply_uid, final String reply_answer_id, final int position, final boolean isComment) {
        AnswersReplyPresenter replyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
            @Override
            public void showProgress() {

            }

            @Override
            public void dimissProgress() {

            }

            @Override
            public void onSuccess(AnswerBean.ListBean info) {
                if (Judge.isEmpty(getActivity()))
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                        // The reply dialog is closed only if it is still showing for this question
                        // and some dialog position is recorded.
                        if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey((mAdapter.getItem(position).getQuestion_id())) && diaLogHashMap.get((mAdapter.getItem(position).getQuestion_id())) != null && diaLogHashMap.get((mAdapter.getItem(position).getQuestion_id())).isShowing()) {
                            dismissPostDialog(diaLogHashMap.get((mAdapter.getItem(position).getQuestion_id())));
                        }
                        // The row's answer count goes up by one, so 4 becomes 5, and the row is
                        // redrawn.
                        int count = mAdapter.getData().get(position).getAnswer_count() + 1;
                        mAdapter.getData().get(position).setAnswer_count(count);
                        mAdapter.notifyItemChanged(position);
                        int questionId = (mAdapter.getItem(position).getQuestion_id());
                        // The cached dialog is dropped after a successful reply, so the next reply
                        // on this question builds a fresh dialog with empty text.
                        diaLogHashMap.remove(questionId);
                    }
                });
            }

            @Override
            public void onFailure(final String msg) {
                if (Judge.isEmpty(getActivity()))
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        replyPresenter.postCommentReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }

    /**
     * The recorded position is what send, the photo and city results, and ShowKeyboard use to find
     * this dialog.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        //保存当前弹出层View对应问题位置
        showDialogQuestionPosition = dialogQuestion;
    }

    /**
     * Resetting to -1 makes ShowKeyboard, the city result and reply success skip dialog work until
     * another dialog is shown.
     */
    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Override
    public void onSuccess(final XNetEntity info) {
        if (Judge.isEmpty(getActivity()))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Api 64 withdraws agreement: the row is marked not agreed and its count drops by
                // one, with a floor of 0. For example, 3 becomes 2 and 0 stays 0.
                if (info.getApi() == 64) {

                    mAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(0);
                    int count = 0;
                    if (mAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() > 0) {
                        count = mAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count() - 1;
                    }
                    // The count is written through getData().get and through getItem with the same
                    // value.
                    mAdapter.getData().get(mCurrentAnswerPraisePosition).setAgree_count(count);
                    mAdapter.getItem(mCurrentAnswerPraisePosition).setAgree_count(count);
                    mAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
                } else if (info.getApi() == 63) {
                    // Api 63 marks the row agreed and raises its count by one, so 7 becomes 8.
                    mAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(1);
                    int count = mAdapter.getItem(mCurrentAnswerPraisePosition).getAgree_count();
                    mAdapter.getData().get(mCurrentAnswerPraisePosition).setAgree_count(count + 1);
                    mAdapter.getItem(mCurrentAnswerPraisePosition).setAgree_count(count + 1);
                    mAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
                }
            }
        });
    }

    @Override
    public void onFailure(final ErrorEntity error) {
        if (Judge.isEmpty(getActivity()))
            return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed withdrawal shows a toast that the cancel failed. A failed agree with
                // code 30009 only marks the row as agreed and keeps the count. Every other failure
                // is ignored.
                if (error.getApi() == 64) {
                    Toast.makeText(getContext(), "取消失败", Toast.LENGTH_SHORT).show();
                } else if ((error.getApi() == 63) && error.getCode() == 30009) {
                    mAdapter.getItem(mCurrentAnswerPraisePosition).setHas_agree(1);
                    mAdapter.notifyItemChanged(mCurrentAnswerPraisePosition);
                }
            }
        });
    }
}
