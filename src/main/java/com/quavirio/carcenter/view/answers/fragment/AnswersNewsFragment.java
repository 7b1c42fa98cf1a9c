/*
 * Shows a paged list of Q&A posts, either a general feed when no serial id is given or a list for
 * one car serial passed through getInstance arguments. A refresh resets the paging cursor `max`
 * and the `isLoad` flag and then calls load(); the `postNews` callback fills the adapter and
 * stores the next cursor for load-more. Row taps open profiles, details, likes, shares or a
 * per-question reply dialog. Reply dialogs are cached by question id in `diaLogHashMap`, and
 * `showDialogQuestionPosition` tells later activity results and permission callbacks which dialog
 * is active. Actions that need login go through LoginUtil.proceedOrLogin and come back as
 * LoginBean events, which requires the EventBus registration made in onPre and undone in
 * onDestroy.
 */
package com.quavirio.carcenter.view.answers.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.UltimateHeadRecyclerView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.model.entity.Serial;
import com.quavirio.carcenter.event.TransEvent;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.presenter.CommonPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailsActivity;
import com.quavirio.carcenter.view.answers.activity.MyAnswerActivity;
import com.quavirio.carcenter.view.answers.activity.PostAnswersActivity;
import com.quavirio.carcenter.view.answers.activity.PostOtherAnswersActivity;
import com.quavirio.carcenter.view.answers.adapter.AnswersRecommendAdapter;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.ui.qa.event.GoTopEvent;
import com.quavirio.carcenter.event.PraiseEvent;
import com.quavirio.carcenter.view.answers.utils.FastScrollLinearLayoutManager;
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
import com.quavirio.xframe.utils.ItemDecorationUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.utils.PermissionGen;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XBaseLazyFragment;
import com.quavirio.xframe.view.XImageView;
import com.youth.xframe.widget.loadingview.XLoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the adapter's row and child click listener and as the CommonPresenter callback that
 * receives like and unlike results.
 */
public class AnswersNewsFragment extends
        XBaseLazyFragment<AnswersRecommendPresenter> implements
        BaseUltimateViewAdapter.OnItemClickListener,
        BaseUltimateViewAdapter.OnItemChildClickListener,
        CommonPresenter.CommontInter {

    private LoadMoreView mlmv;
    private XHeadRecyclerView recyclerView;
    private XLoadingView loadingView;

    private AnswersRecommendPresenter presenter;
    private AnswersRecommendAdapter adapter;
    private AnswersRecommend answersRecommend;
    /**
     * Page size sent with every list request, for both the first page and each load-more.
     */
    private final int limit = 40;
    /**
     * True from a refresh until its response arrives. It decides between showing the empty view
     * and marking "no more" on an empty result, and it is handed to bindData so the adapter can
     * tell a first page from an appended one.
     */
    private boolean isLoad = true;
    /**
     * Reply dialogs keyed by question id, so reopening the same question reuses its dialog and its
     * typed text. An entry is removed after a successful reply, so the next tap builds a fresh
     * dialog.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    private XImageView tiwen;
    /**
     * Mirrors setUserVisibleHint. The double-click event only scrolls and refreshes while this is
     * true.
     */
    private boolean isCurrentShow = false;
    /**
     * Paging cursor sent to the server. "0" asks for the first page; after each success it becomes
     * the response's next_max.
     */
    private String max = "0";
    /**
     * Set by the first successful response. After that the full-screen loading and no-network
     * states are never shown again, and later refreshes rely on the pull indicator only.
     */
    private boolean isLoadSuccess = false;

    public AnswersNewsFragment() {
    }

    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_SERIAL_NAME = "ARG_SERIAL_NAME";

    public static Fragment newInstance() {
        return new AnswersNewsFragment();
    }

    /**
     * A serial id above 0 puts the fragment in serial mode; without arguments (newInstance) the id
     * stays 0 and the fragment runs as the feed.
     */
    public static AnswersNewsFragment getInstance(int serailId, String serialName) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIAL_ID, serailId);
        args.putString(ARG_SERIAL_NAME, serialName);
        AnswersNewsFragment fragment = new AnswersNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_answersnews;
    }

    /**
     * 0 means feed mode, where a header row sits above the data; many branches below test `> 0` or
     * `== 0` on this value.
     */
    private int mSerialId = 0;
    private String mSerialName = "";

    @Override
    public void onPre() {
        // Arguments may be absent when the fragment was made with newInstance, so the defaults 0
        // and "" stay in place.
        if (!Judge.isEmpty(getArguments())) {
            mSerialId = getArguments().getInt(ARG_SERIAL_ID, 0);
            mSerialName = getArguments().getString(ARG_SERIAL_NAME, "");
        }
        // Like requests report back to this fragment through CommontInter, which lands in
        // onCommonSuccess or onCommonFailure.
        mAgreePresenter = new CommonPresenter(this);
        // Guarded because the fragment can go through onPre more than once, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void initView(View view, LayoutInflater inflater) {
        // `postNews` is a field initializer, so it already exists when the presenter is built
        // here.
        presenter = new AnswersRecommendPresenter(postNews);
        tiwen = (XImageView) view.findViewById(R.id.tiwen);
        // Floating menu with three buttons. Each one logs an event and asks for login with request
        // code 1016 and param "1", "2" or "3"; onLoginEvent uses that param to pick the screen to
        // open.
        final PostAnswersView postAnswersView = new PostAnswersView(this.getActivity());

        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAnswersView.startAnimation();
            }
        });

        // The trigger image hides while the menu is open and comes back when the menu closes, so
        // the two never show at once.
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

        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<>();
                // The From label depends on the mode, and From plus "-" plus Type is also passed
                // as the source string to proceedOrLogin.
                if (mSerialId > 0) {
                    map.put("From", "车型-问答页");
                } else {
                    map.put("From", "最新页");
                }
                map.put("Type", "提问帖");

                com.quavirio.carcenter.statistics.XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);

                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersNewsFragment.this, map.get("From") + "-" + map.get("Type"),
                        LoginBean.getLoginBeanWithParam(1016, "1"));
            }
        });

        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<>();
                if (mSerialId > 0) {
                    map.put("From", "车型-问答页");
                } else {
                    map.put("From", "最新页");
                }
                map.put("Type", "投票帖");

                com.quavirio.carcenter.statistics.XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);

                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersNewsFragment.this, map.get("From") + "-" + map.get("Type"),
                        LoginBean.getLoginBeanWithParam(1016, "2"));
            }
        });

        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<>();
                if (mSerialId > 0) {
                    map.put("From", "车型-问答页");
                } else {
                    map.put("From", "最新页");
                }
                map.put("Type", "分享帖");

                com.quavirio.carcenter.statistics.XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);

                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersNewsFragment.this, map.get("From") + "-" + map.get("Type"),
                        LoginBean.getLoginBeanWithParam(1016, "3"));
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

        // The header is added only in feed mode. This is the reason feed-mode adapter positions
        // are one more than data indexes throughout the fragment.
        if (mSerialId == 0) {
            View header = View.inflate(getActivity(), R.layout.custom_answersnew_header, null);

            XImageView iv_zero = (XImageView) header.findViewById(R.id.xiv_zero);

            header.setVisibility(mSerialId > 0 ? View.GONE : View.VISIBLE);
            iv_zero.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(getContext(), "QA_NewestPage_ZeroAnswer_Clicked");
                    MyAnswerActivity.lauch(getActivity(), 7);
                }
            });

            recyclerView.setNormalHeader(header);
        }

        recyclerView.addItemDecoration(ItemDecorationUtils.getCommDivider(getActivity(), true, R.color.color_f3f3f3,
                R.dimen.dp10, R.dimen.common_0dp));

        // The adapter mode is 2 for a serial list and 1 for the feed.
        adapter = new AnswersRecommendAdapter(getActivity(), mSerialId > 0 ? 2 : 1, this);

        // EMPTY_CLEAR_ALL is the library's empty-view mode; the text set below is what the empty
        // view shows when a first page comes back empty.
        recyclerView.setEmptyView(R.layout.empty_view, UltimateHeadRecyclerView.EMPTY_CLEAR_ALL);
        recyclerView.getEmptyView().findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        ((TextView) recyclerView.getEmptyView().findViewById(R.id.empty_view).findViewById(R.id.text)).setText("暂无该车型问答");
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // Retry from the no-network state runs a full refresh from the first page.
        loadingView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoadRefresh();
            }
        });

        recyclerView.setPullToRefresh(new XHeadRecyclerView.PullToRefresh() {
            @Override
            public void onRefresh() {
                onLoadRefresh();
            }
        });

        recyclerView.setOnLoadMoreListener(new UltimateHeadRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // More pages are requested only after a response that reported has_more == 1.
                // Before the first response `answersRecommend` is null, so scrolling does nothing.
                if (answersRecommend != null && answersRecommend.getHas_more() == 1) {
                    load();
                }
            }
        });


        // Starts the refresh indicator and fetches the first page as soon as the view is built.
        recyclerView.setRefreshing(true);
        onLoadRefresh();
    }

    /**
     * Both resets must come before load(). A refresh with a stale `max` such as "120" would ask
     * for a later page, and without `isLoad` true the result would be appended instead of
     * replacing the list.
     */
    private void onLoadRefresh() {
        isLoad = true;
        max = "0";
        load();
    }

    /**
     * Serial mode asks for that serial's questions; feed mode asks the recommend endpoint with a
     * fixed 52. Refresh and load-more both come here, so the PageRefresh event is logged for every
     * feed request.
     */
    private void load() {
        if (mSerialId > 0) {
            presenter.getAnswersSerial(mSerialId, max, limit);
        } else {
            presenter.getAnswersRecommend(52, max, limit);

            XEvent.onEvent(getContext(),"PageRefresh", HashMapUtil.getHashMap("From","最新页"));
        }
    }

    /**
     * Presenter callbacks are posted to the UI thread. A null activity means the fragment is
     * detached, and the result is then dropped.
     */
    AnswersRecommendPresenter.LoginP postNews = new AnswersRecommendPresenter.LoginP() {
        @Override
        public void showProgress() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The full-screen spinner appears only until the first success; later
                        // loads show no spinner here.
                        if (!isLoadSuccess) {
                            loadingView.showLoading();
                        }
                    }
                });
            }
        }

        @Override
        public void dimissProgress() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }

        @Override
        public void onSuccess(final AnswersRecommend info) {
            if (getActivity() != null) {
                ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!isLoadSuccess){
                            loadingView.showContent();
                        }
                        isLoadSuccess = true;
                        answersRecommend = info;
                        if (info != null) {
                            AnswersNewsFragment.this.max = info.getNext_max();
                            if (info.getList() != null && info.getList().size() > 0) {
                                for(int i = 0; i < info.getList().size(); i++){
                                    if(info.getList().get(i).getImgList() == null){
                                        info.getList().get(i).setImgList(new ArrayList<String>());
                                    }
                                    if(info.getList().get(i).getBigImgList() == null){
                                        info.getList().get(i).setBigImgList(new ArrayList<String>());
                                    }
                                    // Clearing first means the lists hold only type-0 attachment
                                    // URLs, whatever the parsed response put there.
                                    info.getList().get(i).getImgList().clear();
                                    info.getList().get(i).getBigImgList().clear();
                                    if(info.getList().get(i).getAttachs() != null){
                                        for(int j = 0; j < info.getList().get(i).getAttachs().size(); j++){
                                            if(info.getList().get(i).getAttachs().get(j).getType() == 0){
                                                info.getList().get(i).getImgList().add(info.getList().get(i).getAttachs().get(j).getSmallUrl());
                                                info.getList().get(i).getBigImgList().add(info.getList().get(i).getAttachs().get(j).getUrl());
                                            }
                                        }
                                    }
                                }

                                adapter.bindData(isLoad, info.getList());
                            } else {
                                // An empty page shows the empty view only on a refresh; an empty
                                // load-more page leaves the current rows alone.
                                if (isLoad) {
                                    recyclerView.showEmptyView();
                                }
                            }

                            // has_more 0 switches the footer to "no more"; any other value keeps
                            // it ready for load-more, which the listener above still gates on
                            // has_more == 1.
                            if (info.getHas_more() == 0) {
                                mlmv.noMore();
                            } else {
                                mlmv.loadMore();
                            }
                        } else {
                            if (isLoad) {
                                recyclerView.showEmptyView();
                            } else {
                                mlmv.noMore();
                            }
                        }
                        // Cleared after every success, so the next load() without a refresh
                        // appends using the cursor stored above.
                        isLoad = false;
                        recyclerView.setRefreshing(false);
                    }
                });
            }
        }

        @Override
        public void onFailure(String msg) {
            if (getActivity() != null) {
                ToastUtil.ShowToast(msg);
                ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setRefreshing(false);
                        if (!isLoadSuccess) {
                            loadingView.showNoNetworkText();
                        }
                        isLoad = false;
                    }
                });
            }
        }
    };

    /**
     * Like state shared by the zan_layout click, the 1003 login event and the like callbacks. Only
     * one like can be in flight, because each tap overwrites these fields.
     */
    private int mAgreePosition;
    private CommonPresenter mAgreePresenter;
    private String mAgreeQuestionId;
    private boolean isAgree;


    @Override
    public void onItemChildClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int index) {
        // without a serial the list carries a header row, so the data index is one less
        final int position = mSerialId > 0 ? index - 1 + 1 : index - 1;
        switch (view.getId()) {
            case R.id.userLogo:
                // Opens the author's home page using the row's uid and the user type.
                HashMap<String, String> map = new HashMap<>();
                map.put("From", mSerialId > 0 ? "车型综述页-问答" : "最新列表");
                com.quavirio.carcenter.statistics.XEvent.onEvent(getActivity(), "QA_UserAvatar_Clicked", map);
                RouteManager.openTaHome((ActivityHelper) getActivity(), String.valueOf(this.adapter.getItem(position).getUid()), this.adapter.getItem(position).getUser().getType());
                break;

            case R.id.reply_layout:

                HashMap<String, String> replymap = new HashMap<>();
                replymap.put("From", "最新列表");

                com.quavirio.carcenter.statistics.XEvent.onEvent(getActivity(), "QA_CommentButton_Clicked", replymap);

                // Replying requires login; without it the fast-login screen opens and the tap ends
                // here.
                if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                    FastLoginFragment.open((XBaseActivity) getActivity(), "我的-我的问答");
                    return;
                }

                // A new dialog is built when the question id is positive with no cached entry, or
                // when the cached entry is null. Otherwise the cached dialog is used, and a
                // non-positive id with no entry shows nothing.
                if ((this.adapter.getItem(position).getQuestion_id() > 0 && !diaLogHashMap.containsKey(this.adapter.getItem(position).getQuestion_id()))
                        || (diaLogHashMap.containsKey(this.adapter.getItem(position).getQuestion_id())
                        && diaLogHashMap.get(this.adapter.getItem(position).getQuestion_id()) == null)) {
                    final PostAnswerDiaLog dialog = new PostAnswerDiaLog(this);
                    // The hint names the author being replied to, when a name is present.
                    if (adapter.getItem(position) != null && this.adapter.getItem(position).getUser() != null && !TextUtils.isEmpty(this.adapter.getItem(position).getUser().getName())) {
                        dialog.Edit.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_b7b7b7));
                        dialog.Edit.setHint("回复" + this.adapter.getItem(position).getUser().getName() + ":");
                    }

                    dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                        @Override
                        public void OnAddImgClick() {
                            // Picks at most one photo, pre-selected with the dialog's current
                            // choice. Results go to the host activity with request code 233, not
                            // to this fragment's onActivityResult.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(true)
                                    .setShowGif(true)
                                    .setSelected(dialog.myPostSelectList)
                                    .setPreviewEnabled(false)
                                    .start(AnswersNewsFragment.this.getActivity(), 233);
                        }
                    });
                    dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                        @Override
                        public void OnSendClick() {
                            HashMap<String, String> replymap = new HashMap<>();
                            // Analytics only. Address is the dialog's CityId unless that is empty
                            // or "0".
                            if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                                replymap.put("Picture", "带图片");
                            } else {
                                replymap.put("Picture", "不带图片");
                            }

                            if (!TextUtils.isEmpty(dialog.CityId) && (TextUtils.isEmpty(dialog.CityId) || !"0".equals(dialog.CityId))) {
                                replymap.put("Address", dialog.CityId);
                            } else {
                                replymap.put("Address", "不添加地理位置");
                            }

                            replymap.put("Type", "回复评论");

                            com.quavirio.carcenter.statistics.XEvent.onEvent(getActivity(), "QA_Comment_Submitted", replymap);

                            // Sends the last selected image path, or "" for a text-only reply,
                            // with the question id, typed text, city id, current uid and row
                            // position.
                            upLoadImg(dialog.myPostSelectList.size() > 0 ?
                                            dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "",
                                    String.valueOf(((AnswersRecommend.ListBean) AnswersNewsFragment.this.adapter.getItem(position)).getQuestion_id()),
                                    dialog.Edit.getText().toString(),
                                    dialog.CityId,
                                    String.valueOf(LoginUtil.getInstance(getActivity()).getUid()), position);
                        }
                    });
                    // Closing the dialog drops the selected image, while the typed text stays in
                    // the cached dialog.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            dialog.myPostSelectList.clear();
                        }
                    });
                    dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                        @Override
                        public void OnDelImgClick() {
                            dialog.myPostSelectList.clear();
                        }
                    });

                    // When permissions are still missing, the position is remembered and request
                    // code 300 is used, so the result arrives in failure() or call(). Otherwise
                    // the dialog shows at once.
                    dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                        @Override
                        public void Call(ArrayList<? extends Object> permissions) {
                            if (permissions != null && permissions.size() > 0) {
                                ArrayList<String> listStr = (ArrayList<String>) permissions;
                                showDialogQuestionPosition = position;
                                permissionReq(300, listStr.toArray(new String[listStr.size()]));
                            } else {
                                showPostDialog(dialog, position);
                            }
                        }
                    });
                    // Cached only after all listeners are attached, so a reused dialog keeps the
                    // same send and image handlers bound to this position.
                    diaLogHashMap.put(this.adapter.getItem(position).getQuestion_id(), dialog);
                } else {
                    // The cached dialog is reopened as is; no permission check runs on this path.
                    PostAnswerDiaLog dialog = diaLogHashMap.get(this.adapter.getItem(position).getQuestion_id());
                    if (dialog != null) {
                        showPostDialog(dialog, position);
                    }
                }
                break;

            case R.id.context:
                // Source code 11 or 2 is the same reqCode that onDetailEvent accepts, so like
                // changes made on the detail page come back to this list.
                AnswerDetailsActivity.lauch(getActivity(), String.valueOf(this.adapter.getItem(position).getQuestion_id()), mSerialId > 0 ? 11 : 2);
                break;

            case R.id.zan_layout:

                // Like flow: store the row and direction (isAgree is true when the row is not yet
                // liked), then proceedOrLogin with code 1003. onLoginEvent sends the request, and
                // onCommonSuccess writes the result to row `mAgreePosition`.
                mAgreePosition = position;
                if (!Judge.isEmpty(this.adapter.getItem(mAgreePosition))) {
                    isAgree = this.adapter.getItem(mAgreePosition).getHas_agree() == 0;
                    mAgreeQuestionId = "" + this.adapter.getItem(mAgreePosition).getQuestion_id();
                    LoginUtil.getInstance(getContext()).proceedOrLogin(this, "问答最新页", new LoginBean(1003, mAgreeQuestionId));
                }
                break;

            case R.id.rl_share:
                // Only attach type 5 is shared. It opens the first content of the first vote:
                // "article" goes to the news page, anything else to the video screen.
                if (this.adapter.getItem(position).getAttach_type() == 5) {
                    String type = this.adapter.getItem(position).getVote().get(0).getContent().get(0).getType();
                    int id = this.adapter.getItem(position).getVote().get(0).getContent().get(0).getId();
                    if (type.equals("article")) {
                        NewsDetailActivity.open(getContext(), String.valueOf(id));
                    } else {
                        VideoDetailActivity.open(getContext(), id);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new presenter for each reply. On success it closes the active dialog if it is
     * showing, drops that question's cached dialog, increments the row's answer count by one and
     * redraws the row.
     */
    private void postReply(final String question_id,
                           String content,
                           final String attachs,
                           String city_id,
                           final String uid,
                           String reply_uid,
                           String reply_answer_id, final int position) {
        AnswersReplyPresenter replyPresenter =
                new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
                    @Override
                    public void showProgress() {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void dimissProgress() {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(final AnswerBean.ListBean info) {
                        if (getActivity() != null) {
                            ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                    // Dismissing through dismissPostDialog also resets
                                    // `showDialogQuestionPosition` to -1, so later activity
                                    // results no longer target this dialog.
                                    if (showDialogQuestionPosition >= 0
                                            && diaLogHashMap.containsKey(AnswersNewsFragment.this.adapter.getItem(position).getQuestion_id())
                                            && diaLogHashMap.get(AnswersNewsFragment.this.adapter.getItem(position).getQuestion_id()) != null
                                            && diaLogHashMap.get(AnswersNewsFragment.this.adapter.getItem(position).getQuestion_id()).isShowing()) {
                                        dismissPostDialog(diaLogHashMap.get(AnswersNewsFragment.this.adapter.getItem(position).getQuestion_id()));
                                    }

                                    int questionId = AnswersNewsFragment.this.adapter.getItem(position).getQuestion_id();
                                    // Removing the entry means the next reply tap on this question
                                    // builds a fresh, empty dialog.
                                    diaLogHashMap.remove(questionId);

                                    // Answer count 4 becomes 5 locally, without reloading the
                                    // list.
                                    int count = AnswersNewsFragment.this.adapter.getItem(position).getAnswer_count() + 1;
                                    AnswersNewsFragment.this.adapter.getItem(position).setAnswer_count(count);
                                    AnswersNewsFragment.this.adapter.notifyItemRangeChanged(position + 1, 1);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(final String msg) {
                        if (getActivity() != null) {
                            ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
        replyPresenter.postAnswersReply(question_id, content, attachs, city_id, uid, reply_uid, reply_answer_id, "");
    }


    private void showLoading() {
        showProgressDialog();
    }

    private void hideLoading() {
        hideProgressDialog();
    }

    /**
     * Handles three cases. A non-empty path whose file is missing shows a toast and stops. An
     * empty path posts text only with empty attachs. Otherwise the image is compressed to a
     * temporary target, uploaded, and the returned data string becomes the reply's attachs.
     */
    private void upLoadImg(String path, final String question_id, final String content,
                           final String city_id,
                           final String uid, final int position) {
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(getActivity(), "图片不存在!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(path)) {
            postReply(question_id, content, "", city_id, uid, "", "", position);
            return;
        }
        final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
        AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter.AnswersUploadImgP() {
            @Override
            public void showProgress() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                        }
                    });
                }
            }

            @Override
            public void dimissProgress() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final XNetEntity info) {
                if (getActivity() != null) {
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The compressed copy is deleted on both success and failure, so only
                            // the original file remains.
                            PictureUtil.delTargetPath(target);
                            // A null upload result stops the reply: it shows a toast and does not
                            // post.
                            if (info != null) {
                                postReply(question_id, content, info.getData(), city_id,
                                        uid, "", "", position);
                            } else {
                                Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(final String msg) {
                if (getActivity() != null) {
                    ((XBaseActivity) getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PictureUtil.delTargetPath(target);
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        answersUserPresenter.postAnswersUpLoadImg(target);
    }

    /**
     * Records which row's dialog is open, so image, city, permission and keyboard callbacks can
     * find it through the adapter's question id.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    /**
     * Replaces any selected image with this one, matching the one-photo limit of the picker, then
     * updates the preview and asks for the keyboard.
     */
    public void setDiaLogImg(String img) {
        if (showDialogQuestionPosition >= 0) {
            if (diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id())
                    && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.clear();
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).myPostSelectList.add(img);
                diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).setSelectImg(img);
            }
            ShowKeyboard();
        }
    }

    /**
     * Resetting to -1 detaches later callbacks from this dialog.
     */
    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    /**
     * -1 means no reply dialog is active. Each lookup maps this row position to a question id
     * through the adapter before reading `diaLogHashMap`.
     */
    private int showDialogQuestionPosition = -1;

    @Override
    public void fetchData() {

    }

    @Override
    public void bindListener() {

    }

    /**
     * Reloads the list from the first page after logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent event) {
        onLoadRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9999 && resultCode == 9999 && data != null) {
            CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
            if (!Judge.isEmpty(cityName)
                    && showDialogQuestionPosition >= 0
                    && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id())
                    && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                // A city id of -1 clears the dialog's location. Any other city sets both the shown
                // name and the CityId sent with the reply.
                if (!Judge.isEmpty(cityName) && cityName.getCityId() == -1) {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).noCity();
                } else {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).setCity(cityName.getCityName());
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).CityId = String.valueOf(cityName.getCityId());
                }
            }
            ShowKeyboard();
        } else if (resultCode == 300 && resultCode == 300 && data != null) {
            // The detail page returns the position it was opened with; onItemClick passes the
            // adapter position, which includes the feed header.
            boolean isDel = data.getBooleanExtra("isDel", false);
            final int position = data.getIntExtra("position", -1);
            final int vote_index = data.getIntExtra("vote_index", -1);
            if (isDel && position >= 0) {
                adapter.removeItem(position);
            } else {
                // In feed mode position must be above 0 because the data index is position - 1.
                int i = mSerialId > 0 ? position : position - 1;
                if (i >= 0 && vote_index >= 0) {
                    // Vote update: sets has_vote_id on the first vote and raises the chosen option
                    // and the total by one each. Option count 4 and total 10 become 5 and 11, then
                    // the row at the adapter position is redrawn.
                    if (!Judge.isEmpty(adapter.getData().get(i).getVote())) {
                        adapter.getData().get(i).getVote().get(0).setHas_vote_id("11111");
                        adapter.getData().get(i).getVote().get(0).getContent().get(vote_index).setCount(adapter.getData().get(i).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                        adapter.getData().get(i).getVote().get(0).setTotal(adapter.getData().get(i).getVote().get(0).getTotal() + 1);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        } else if (resultCode == 400 && requestCode == 400) {
            onLoadRefresh();
        }
    }

    /**
     * Does nothing when the window is already in the visible soft-input state. Otherwise it asks
     * the active dialog to show its keyboard, but only while that dialog is showing and has an
     * edit field.
     */
    public void ShowKeyboard() {
        if (getActivity().getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            return;
        }
        if (showDialogQuestionPosition >= 0
                && diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id())
                && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
            if (diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).isShowing()) {
                if (diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).Edit != null) {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).scheduleShowKeyboard();
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseUltimateViewAdapter adapter, BaseUltimateViewAdapter.ViewHolder holder, View view, int position) {
        if (position <= adapter.getCount() - 1) {
            if (mSerialId == 0) {
                position--;
            }
            AnswerDetailsActivity.lauch(this
                    , String.valueOf(this.adapter.getData().get(position).getQuestion_id()), 2, 300, mSerialId == 0 ? position + 1 : position);
        }
    }

    /**
     * Guarded so an event that arrives before the view exists does nothing.
     */
    public void smoothScrollToTop() {
        if (recyclerView != null && recyclerView.mRecyclerView != null) {
            recyclerView.mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Unregisters what onPre registered, so EventBus no longer calls into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Request code 300 is shared by the reply dialog and the adapter. On denial both the pending
     * dialog position and the adapter's pending flag are cleared.
     */
    @PermissionGen.PermissionFail(requestCode = 300)
    public void failure() {
        showDialogQuestionPosition = -1;
        if (adapter != null && adapter.isApplyPermission) {
            adapter.isApplyPermission = false;
        }
    }

    @PermissionGen.PermissionSuccess(requestCode = 300)
    public void call() {
        if (showDialogQuestionPosition >= 0) {
            if (diaLogHashMap.containsKey(adapter.getItem(showDialogQuestionPosition).getQuestion_id())
                    && diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()) != null) {
                if (!diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).isShowing()) {
                    diaLogHashMap.get(adapter.getItem(showDialogQuestionPosition).getQuestion_id()).show();
                }
            }
        } else {
            if (adapter != null && adapter.isApplyPermission) {
                adapter.call();
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        com.quavirio.carcenter.statistics.XEvent.getInstance().onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DoubleClickEvent event) {
        if (!Judge.isEmpty(this.recyclerView)
                && event.getPosition() == 2
                && isCurrentShow) {
            smoothScrollToTop();
            recyclerView.mPtrFrameLayout.autoRefresh();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        if (mSerialId > 0) {
            com.quavirio.carcenter.statistics.XEvent.getInstance().onPause("39", "sid", mSerialId + "");
        } else {
            com.quavirio.carcenter.statistics.XEvent.getInstance().onPause("18", "tp", "2");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCurrentShow = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        switch (bean.getReqCode()) {
            case 1003:
                mAgreePresenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1016:
                switch (bean.getParam().toString()) {
                    case "1":
                        // In serial mode the question form opens with the current serial filled
                        // in. Both question paths use request code 400, which onActivityResult
                        // answers with a refresh.
                        if (mSerialId > 0) {
                            Serial serial = new Serial();
                            serial.setShowname(mSerialName);
                            serial.setId(mSerialId);
                            PostAnswersActivity.lauchForResult(this, 0, null, serial, 400, 8);
                        } else {
                            PostAnswersActivity.lauchForResult(this, 0, null, 400, 2);
                        }
                        break;
                    case "2":
                        PostOtherAnswersActivity.lauch(getActivity(), 0, mSerialId > 0 ? 8 : 2);
                        break;
                    case "3":
                        PostAnswersActivity.lauchShare(getActivity(), "", "", "", 0, 0);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCommonSuccess(final XNetEntity xNetEntity) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!Judge.isEmpty(xNetEntity) && Judge.isIntNum(xNetEntity.getData())) {
                    adapter.getData().get(mAgreePosition).setAgree_count(Integer.parseInt(xNetEntity.getData()));
                    adapter.getData().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
                    adapter.notifyDataSetChanged();
                    // Only the like direction is logged; unlikes update the row silently.
                    if (isAgree) {
                        XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", HashMapUtil.getHashMap("From#Type", mSerialId > 0 ? "车型-问答页面" : "最新页", "内容点赞"));
                    }
                }
            }
        });
    }

    @Override
    public void onCommonFailure(ErrorEntity errorEntity) { // 点赞
        ToastUtil.ShowToast(errorEntity.getMsg());
        if (errorEntity.getCode() == 30009) {
            adapter.getData().get(mAgreePosition).setHas_agree(1);
            adapter.notifyItemRangeChanged(mAgreePosition + 1, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailEvent(TransEvent bean) {
        switch (bean.getReqCode()) {
            case 2:
            case 11:
                if (bean.getEventType() == TransEvent.EVENT_PRAISE) {
                    PraiseEvent event = (PraiseEvent) bean.getParam();
                    // The count must be an integer string, or the update is skipped.
                    if (!Judge.isEmpty(event) && Judge.isIntNum(event.getCount())) {
                        int index = mSerialId > 0 ? event.getPosition() : event.getPosition() - 1;
                        adapter.getData().get(index).setAgree_count(Integer.parseInt(event.getCount()));
                        adapter.getData().get(index).setHas_agree(event.getHas_agree());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopEvent(GoTopEvent event) {
        // Only GoTop events with id 1001 scroll this list.
        if (event.getId() == 1001) {
            smoothScrollToTop();
        }
    }
}
