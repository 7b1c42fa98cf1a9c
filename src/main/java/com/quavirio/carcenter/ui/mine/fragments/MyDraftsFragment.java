/*
 * Shows the signed-in user's locally stored question drafts in a paged list with pull-to-refresh,
 * and lets each draft be opened for editing, deleted, or sent again. Resending first checks the
 * draft's text; vote drafts (type 1 or 2) then go straight to postVote, and other drafts go
 * through postData, which uploads pending local images one at a time before postBody sends the
 * text. Presenter callbacks carry no draft, so the draft, its list position and its type are kept
 * in the cur* fields while a send is running, and netImglist and localImglist carry the image
 * queue between upload callbacks. On success the draft is removed from the adapter and from the
 * local store. On failure a dialog offers a retry that starts again from those same fields.
 */
package com.quavirio.carcenter.ui.mine.fragments;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.PostAnswers;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.bean.qa.PostImageType;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.MyDraftPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.mine.adapter.MyDraftsAdapter;
import com.quavirio.carcenter.ui.qa.fragment.PostAnswerFragment;
import com.quavirio.carcenter.ui.qa.fragment.PostVoteFragment;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.PictureUtil;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.handler.XHandler;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

/**
 * Acts as the presenter's callback target (MyDraftPresenter.Inter), so the outcome of every upload
 * and post arrives back here through the on* methods below.
 */
public class MyDraftsFragment extends BaseFragment<MyDraftPresenter> implements MyDraftPresenter.Inter {

    private static final String TAG = MyDraftsFragment.class.getSimpleName().toString();

    @BindView(R.id.drafts_xab)
    XActionBar mXab;
    @BindView(R.id.drafts_rv)
    RecyclerView mRv;
    @BindView(R.id.drafts_refresh_view)
    RefreshView mRefreshView;

    private MyDraftsAdapter mAdapter;
    /**
     * Original path of the image being uploaded now. uploadFail puts it back into localImglist so
     * that a retry sends it again.
     */
    private String curFilePath;
    /**
     * Model, list position and type of the send in progress. upLoadImg, postBody and postVote set
     * them, and the presenter callbacks read them. They hold one send only, so starting a second
     * send overwrites the first.
     */
    private PostAnswersModel curPostModel;
    private int curPostPosition;
    private int curPostType;
    /**
     * Path of the compressed copy made by PictureUtil.compressImage. Both upload callbacks delete
     * it, whether the upload worked or not.
     */
    private String curTargetPath;
    /**
     * requestLoadMoreData posts its list updates through this handler instead of changing the list
     * inside the LitePal callback itself.
     */
    private XHandler hander;
    /**
     * Passed to the adapter's constructor in initRv. Refresh and load-more both change this same
     * list in place and then call notifyDataSetChanged.
     */
    private List<PostAnswersModel> mPostAnswersModelList;
    private int uid;
    /**
     * limit is the page size. page is passed with it to getDataLimitOffset and goes up by one
     * after a page that allows more loading.
     */
    private final int limit = 10;
    private int page = 0;
    /**
     * netImglist holds image URLs already on the server: the draft's stored netImgUrl entries plus
     * each URL returned by an upload. localImglist is the queue of local file paths still to
     * upload. reSendDraft clears both before it refills them.
     */
    ArrayList<String> netImglist = new ArrayList<>();
    ArrayList<String> localImglist = new ArrayList<>();

    /**
     * Starts the shared container activity, which hosts this fragment by class name, with no
     * arguments.
     */
    public static void open(ActivityHelper mActivityHelper) {
        XFragmentContainerActivity.open(mActivityHelper, MyDraftsFragment.class.getName(), null, 0);
    }

    @Override
    public MyDraftPresenter getPresenter() {
        // Binds a new presenter to this fragment, which receives its results through the Inter
        // callbacks.
        return new MyDraftPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drafts;
    }

    @Override
    public void initView(View view) {
        hander = new XHandler();
        mXab.setTitle("草稿箱");
        mXab.hasFinishBtn(getActivity());
        // initRv must run before initRvClick, because initRv creates mAdapter and initRvClick sets
        // listeners on it.
        initRv();
        initRvClick();
    }

    private void initRvClick() {
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Chooses the editor by draft type. Type 0 opens the answer editor with the expert
                // user parsed from the special JSON. Types 1 and 2 open the vote editor with the
                // draft's source. Every other type opens the share editor.
                if (mAdapter.getItem(position).type == 0) {
                    PostAnswerFragment.open(MyDraftsFragment.this, mAdapter.getItem(position).id, JSON.parseObject(mAdapter.getItem(position).special, User.class), PostAnswerFragment.NO);
                } else if (mAdapter.getItem(position).type == 2) {
                    PostVoteFragment.open(MyDraftsFragment.this, mAdapter.getItem(position).id, mAdapter.getItem(position).source);
                } else if (mAdapter.getItem(position).type == 1) {
                    PostVoteFragment.open(MyDraftsFragment.this, mAdapter.getItem(position).id, mAdapter.getItem(position).source);
                } else {
                    // The last argument keeps shareType 0 and 2 as they are and maps any other
                    // value to 1. For example, shareType 5 is passed as 1.
                    PostAnswerFragment.openShare(MyDraftsFragment.this, mAdapter.getItem(position).getImg(), mAdapter.getItem(position).getTitle(), mAdapter.getItem(position).getShareId(), mAdapter.getItem(position).getId(), mAdapter.getItem(position).shareType == 0 ? 0 : (mAdapter.getItem(position).shareType == 2 ? 2 : 1));


                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder viewHolder, View view, int position) {
                // Only the delete and resend child views are handled; clicks on any other child
                // view do nothing.
                switch (view.getId()) {
                    case R.id.del:
                        deleteDraft(position);
                        break;
                    case R.id.resend:
                        reSendDraft(position);
                        break;
                }
            }
        });
    }

    /**
     * Checks the draft at this adapter position and, if it passes, sends it: type 1 and 2 go to
     * postVote, all other types go to postData. Each failed check shows a toast and sends nothing.
     */
    private void reSendDraft(int position) {
        final PostAnswersModel model = mAdapter.getItem(position);
        if (model.getType() == 1 || model.getType() == 2) {
            String content = model.content;
            if (TextUtils.isEmpty(content)) {
                XToast.normal("内容不能为空");
            } else {
                String newline = "\n";
                int total = 0;

                // Counts the newlines by walking each suffix of content and counting those that
                // start with "\n". For example, "ab\ncd\n" gives total 2.
                for (String tmp = content; tmp != null && tmp.length() >= newline.length(); tmp = tmp.substring(1)) {
                    if (tmp.indexOf(newline) == 0) {
                        total++;
                    }
                }
                // The trimmed text must be at least 10 characters plus the newline count, and at
                // most 500. For example, "\nhello\nworld" trims to "hello\nworld", which is 11
                // characters. It has total 2, and 11 < 12, so it counts as too short. A questionId
                // of -1 means no question type was chosen.
                if (content.trim().length() < (total + 10)) {
                    XToast.normal("不得少于10个字喔～");
                } else if (content.trim().length() > 500) {
                    XToast.normal("不得多于500个字喔～");
                } else if (model.questionId == -1) {
                    XToast.normal("请选择问题类型～");
                } else {
                    List<String> optionLocal = new ArrayList<>();
                    // Parsed values are copied into new lists, so a parse that yields nothing
                    // leaves an empty list instead of null.
                    List<String> optionLocal_temp = JSON.parseArray(model.option, String.class);
                    if (!Judge.isEmpty(optionLocal_temp)) {
                        optionLocal.clear();
                        optionLocal.addAll(optionLocal_temp);
                    }
                    List<Serial> carSerialLocal = new ArrayList<>();
                    List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
                    if (!Judge.isEmpty(carSerialLocal_temp)) {
                        carSerialLocal.clear();
                        carSerialLocal.addAll(carSerialLocal_temp);
                    }
                    // A car comparison vote (type 1) needs at least 2 serials, and an opinion vote
                    // (type 2) needs at least 2 options.
                    if (model.type == 1 && (carSerialLocal == null || carSerialLocal.size() < 2)) {
                        XToast.normal("请最少选择2个车型");
                    } else if (model.type == 2 && (optionLocal == null || optionLocal.size() < 2)) {
                        XToast.normal("请至少填写2个观点");
                    } else {
                        postVote(model, position, model.type);
                    }

                }
            }
        } else {
            // For non-vote drafts the same empty-text and length checks run, plus the
            // question-type check.
            if (TextUtils.isEmpty(model.content)) {
                XToast.normal("内容不能为空");
            } else {
                String content = model.content;
                String newline = "\n";
                int total = 0;

                for (String tmp = content; tmp != null && tmp.length() >= newline.length(); tmp = tmp.substring(1)) {
                    if (tmp.indexOf(newline) == 0) {
                        total++;
                    }
                }
                if (content.trim().length() < (total + 10)) {
                    XToast.normal("不得少于10个字喔～");
                } else if (content.trim().length() > 500) {
                    XToast.normal("不得多于500个字喔～");
                } else if (model.questionId == -1) {
                    XToast.normal("请选择问题类型～");
                } else {
                    // Rebuilds the image queues from the stored draft. Clearing them first drops
                    // anything left from an earlier send.
                    List<String> netImgUrl = JSON.parseArray(model.netImgUrl, String.class);
                    netImglist.clear();
                    if (netImgUrl != null && netImgUrl.size() > 0) {
                        netImglist.addAll(netImgUrl);
                    }
                    List<PostImageType> localImgUrl = new ArrayList<>();
                    List<PostImageType> localImgUrl_temp = JSON.parseArray(model.localImgUrl, PostImageType.class);
                    if (!Judge.isEmpty(localImgUrl_temp)) {
                        localImgUrl.clear();
                        localImgUrl.addAll(localImgUrl_temp);
                    }
                    localImglist.clear();
                    if (localImgUrl != null && localImgUrl.size() > 0) {
                        for (int i = 0; i < localImgUrl.size(); i++) {
                            localImglist.add(localImgUrl.get(i).url);
                        }
                    }
                    List<Serial> carSerialLocal = new ArrayList<>();
                    List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
                    if (!Judge.isEmpty(carSerialLocal_temp)) {
                        carSerialLocal.clear();
                        carSerialLocal.addAll(carSerialLocal_temp);
                    }
                    StringBuffer car = new StringBuffer();
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        car.append(carSerialLocal.get(i).getId());
                        if (i < carSerialLocal.size() - 1) {
                            car.append(",");
                        }
                    }
                    // Builds the analytics map for the submit event. Each known source code maps
                    // to a page label for From. Any other source, such as 8 or 9, leaves From
                    // unset in this event.
                    HashMap<String, String> map = new HashMap<>();
                    if (model.source == 1) {
                        map.put("From", "推荐页");
                    } else if (model.source == 2) {
                        map.put("From", "最新页");
                    } else if (model.source == 3) {
                        map.put("From", "买车页");
                    } else if (model.source == 4) {
                        map.put("From", "用车页");
                    } else if (model.source == 5) {
                        map.put("From", "专家卡片");
                    } else if (model.source == 7) {
                        map.put("From", "专家个人主页");
                    } else if (model.source == 6) {
                        map.put("From", "专家团列表页");
                    }
                    // Picture counts only the local images still waiting to upload, not the URLs
                    // already in netImglist.
                    map.put("Picture", "" + localImglist.size());
                    map.put("Num_SubBrand", "" + carSerialLocal.size());
                    StringBuffer carBuff = new StringBuffer();
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        carBuff.append(carSerialLocal.get(i).getName());
                        if (i != carSerialLocal.size() - 1) {
                            carBuff.append(",");
                        }
                    }
                    map.put("SubBrand", carBuff.toString());
                    // A city name of "0" or an empty city name is logged as not added.
                    if ("0".equals(model.cityName) || TextUtils.isEmpty(model.cityName)) {
                        map.put("City", "未添加");
                    } else {
                        map.put("City", model.cityName);
                    }
                    // The question counts as asked to an expert when special parses into a User.
                    User userBean = JSON.parseObject(model.special, User.class);
                    if (userBean != null) {
                        map.put("Target", "提问专家");
                    } else {
                        map.put("Target", "普通提问");
                    }
                    // Drafts with shareType 1 or 2 are logged under the shared-page event,
                    // and all others under the post-page event. Both then send through postData.
                    if (model.shareType == 1 || model.shareType == 2) {
                        if (model.shareType == 2) {
                            map.put("Shared", "视频");
                        } else if (model.shareType == 1) {
                            map.put("hared", "文章");
                        } else {
                            map.put("Shared", "空");
                        }
                        XEvent.onEvent(getContext(), "QA_SharedPage_SubmitButton_Clicked", map);
                    } else {
                        XEvent.onEvent(getContext(), "QA_PostPage_SubmitButton_Clicked", map);
                    }
                    // Starts the upload-then-send chain. The type is passed along so that postFail
                    // can route a retry.
                    postData(model, position, model.type);

                }
            }
        }
    }

    /**
     * Connects the adapter to the draft list and wires up pull-to-refresh and load-more.
     */
    private void initRv() {
        mAdapter = new MyDraftsAdapter(mRv, mPostAnswersModelList);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        mRv.setAdapter(mAdapter);
        // Auto refresh runs the listener below once at startup, which loads the first page.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reads the first page straight from the local store through the overload
                // without a callback. It clears the list and resets page to 0 first, so drafts
                // never appear twice.
                mRefreshView.stopRefresh(true);
                mPostAnswersModelList.clear();
                page = 0;
                List<PostAnswersModel> list = PostAnswersModel.getDataLimitOffset(PostAnswersModel.class, uid, page, limit);
                mPostAnswersModelList.addAll(list);
                mAdapter.notifyDataSetChanged();
                // Only a full page (size equal to limit) moves page forward and turns on
                // load-more. For example, 10 drafts make page 1, while 7 drafts leave page at 0
                // and leave the load-more state as it was.
                if (Judge.isEmpty(list)) {
                    //加载完成
                    mAdapter.isLoadMore(false);
                    mAdapter.showLoadComplete();
                } else if (list.size() == limit) {
                    //可以加载更多
                    page++;
                    mAdapter.isLoadMore(true);
                }
                if (mAdapter.getDataCount() == 0) {
                    mAdapter.showEmpty();
                } else {
                    mAdapter.showContent();
                }
            }
        });
        // Retry and load-more both fetch the same next page.
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                requestLoadMoreData();
            }

            @Override
            public void onLoadMore() {
                requestLoadMoreData();
            }
        });
    }

    /**
     * Loads the next page through the callback overload of getDataLimitOffset and appends it.
     * Unlike refresh, any non-empty result moves page forward, even a partial one. For example, if
     * 3 drafts come back, page goes up and load-more stays on; the next call that returns nothing
     * marks loading as complete.
     */
    private void requestLoadMoreData() {
        mRefreshView.stopRefresh(true);
        PostAnswersModel.getDataLimitOffset(PostAnswersModel.class, uid, page, limit, new FindMultiCallback() {
            @Override
            public <T> void onFinish(List<T> list) {
                // The query is on PostAnswersModel.class, so the unchecked cast matches the
                // element type.
                final List<PostAnswersModel> finalList = (List<PostAnswersModel>) list;
                hander.post(new Runnable() {
                    @Override
                    public void run() {
                        mPostAnswersModelList.addAll(finalList);
                        mAdapter.notifyDataSetChanged();
                        if (Judge.isEmpty(finalList)) {
                            //加载完成
                            mAdapter.isLoadMore(false);
                            mAdapter.showLoadComplete();
                        } else {
                            //可以加载更多
                            page++;
                            mAdapter.isLoadMore(true);
                        }
                        if (mAdapter.getDataCount() == 0) {
                            mAdapter.showEmpty("暂无草稿");
                        } else {
                            mAdapter.showContent();
                        }
                    }
                });
            }
        });
    }


    /**
     * Asks for confirmation before deleting. Here the negative button is the one labeled delete,
     * and the positive button only closes the dialog.
     */
    private void deleteDraft(final int position) {
        final CommAlertDialog.Builder builder = new CommAlertDialog.Builder(getContext());

        builder.setNotice("是否要删除该草稿?");
        builder.setNegativeButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is read before mAdapter.remove, because removing the row shifts the items
                // at later positions.
                PostAnswersModel.delete(PostAnswersModel.class,
                        mAdapter.getItem(position).id);
                mAdapter.remove(position);
                if (mAdapter.getDataCount() == 0) {
                    mAdapter.showEmpty();
                }
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    protected void onPre() {
        // initRv hands mPostAnswersModelList to the adapter and refresh calls clear on it, so this
        // list must exist by then.
        uid = LoginUtil.getInstance().getUid();
        mPostAnswersModelList = new ArrayList<>();
    }

    /**
     * Each call uploads at most one image, taken from the front of the queue. The chain then goes
     * on from onUpLoadImgSuccess until the queue is empty, and only then is postBody called.
     */
    public void postData(PostAnswersModel model, int position, int type) {
        // 仍有本地图片时先逐张上传，全部上传后再发送正文
        if (localImglist.size() <= 0) {
            postBody(model, position, type);
        } else {
            upLoadImg(localImglist.remove(0), model, position, type);
        }
    }

    /**
     * Sends the draft text together with the uploaded image URLs joined by commas; for example,
     * ["a","b"] becomes "a,b". The car serial ids are joined the same way.
     */
    public void postBody(PostAnswersModel model, int position, int type) {
        curPostModel = model;
        curPostPosition = position;
        curPostType = type;
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < netImglist.size(); i++) {
            sbf.append(netImglist.get(i));
            if (i < netImglist.size() - 1) {
                sbf.append(",");
            }
        }
        List<Serial> carSerialLocal = new ArrayList<>();
        List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
        if (!Judge.isEmpty(carSerialLocal_temp)) {
            carSerialLocal.clear();
            carSerialLocal.addAll(carSerialLocal_temp);
        }
        StringBuffer car = new StringBuffer();
        for (int i = 0; i < carSerialLocal.size(); i++) {
            car.append(carSerialLocal.get(i).getId());
            if (i < carSerialLocal.size() - 1) {
                car.append(",");
            }
        }
        // Type 0 sends distribute and typeS empty. Type 3 sets typeS to "1". Any other type with
        // shareType 1 or 2 builds share metadata and sets typeS to "1". All remaining cases leave
        // both empty.
        String distribute = "";
        String typeS = "";
        if (model.type == 0) {

        } else if (model.type == 3) {
            typeS = "1";
        } else if (model.shareType == 1 || model.shareType == 2) {
            final PostAnswerFragment.shareObj meta = new PostAnswerFragment.shareObj();
            final PostAnswerFragment.shareDataObj data = new PostAnswerFragment.shareDataObj();
            data.id = model.shareId;
            data.image = model.img;
            data.text = model.title;
            // shareType 2 is sent as "article" and shareType 1 as "video".
            if (model.shareType == 2) {
                data.type = "article";
            } else if (model.shareType == 1) {
                data.type = "video";
            } else {
                data.type = "";
            }


            meta.data.add(data);
            // The share JSON is attached only when shareId, img and title are all non-empty.
            // Otherwise distribute stays empty while typeS is still set.
            if (!TextUtils.isEmpty(model.shareId) && !TextUtils.isEmpty(model.img) && !TextUtils.isEmpty(model.title)) {
                distribute = JSON.toJSONString(meta);
            }
            typeS = "1";
        }


        // The expert uid is taken from the draft's special field. An empty string is sent when
        // special holds no user.
        User userBean = JSON.parseObject(model.special, User.class);
        presenter.postAnswers(model.questionId, model.content, sbf.toString(), "", car.toString(), model.cityId, String.valueOf(LoginUtil.getInstance().getUid()), userBean != null ? (userBean.getUid() + "") : ("" + ""), distribute, typeS);
    }

    /**
     * Records the send state first, because the presenter callback gets back only the upload
     * result. The compressed copy is written to PictureUtil.getTargetPath(filePath), and that copy
     * is what gets uploaded.
     */
    private void upLoadImg(String filePath, PostAnswersModel model, int position, int type) {
        curPostModel = model;
        curPostPosition = position;
        curPostType = type;
        curFilePath = filePath;
        String target = PictureUtil.compressImage(filePath, PictureUtil.getTargetPath(filePath), 1000);
        curTargetPath = target;
        presenter.postAnswersUpLoadImg(target);
    }

    /**
     * Puts the failed path at the end of the queue, so a retry uploads the remaining images first.
     * For example, with [a,b,c], taking a leaves [b,c]; if a fails, the queue becomes [b,c,a]. The
     * retry calls postData, so URLs already uploaded in netImglist are kept.
     */
    private void uploadFail(String filePath, final PostAnswersModel model, final int position, final int type) {
        //图片上传失败
        localImglist.add(filePath);
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
        commAlertDialog.setTitle("当前内容发送失败");
        commAlertDialog.setNotice("是否重新发送");
        commAlertDialog.setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postData(model, position, type);
            }
        });
        commAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        commAlertDialog.show();
    }

    @Override
    public void onPostAnswerSuccess(PostAnswers postAnswers) {
        // Removes the row at the stored position and deletes the stored draft by id. It then
        // counts the remaining drafts for the signed-in uid in the local store to choose between
        // the empty view and the content view.
        XToast.normal("发送成功");
        mAdapter.remove(curPostPosition);
        mAdapter.notifyItemChanged(curPostPosition);
        PostAnswersModel.delete(PostAnswersModel.class, curPostModel.getId());
        if (PostAnswersModel.getCount(PostAnswersModel.class, String.valueOf(LoginUtil.getInstance().getUid())) == 0) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onPostAnswerFailed(String error) {
        // The failure carries no draft, so the retry dialog uses the stored send state.
        postFail(curPostModel, curPostPosition, curPostType);
    }

    @Override
    public void onUpLoadImgSuccess(String data) {
        // The compressed copy is deleted before the result is checked, so it is removed in both
        // branches. A null URL is handled the same way as a failed upload.
        PictureUtil.delTargetPath(curTargetPath);
        if (data != null) {
            // Appending keeps uploaded URLs after the draft's earlier net images, in upload order.
            netImglist.add(data);
            if (localImglist.size() <= 0) {
                postBody(curPostModel, curPostPosition, curPostType);
            } else {
                upLoadImg(localImglist.remove(0), curPostModel, curPostPosition, curPostType);
            }
        } else {
            uploadFail(curFilePath, curPostModel, curPostPosition, curPostType);
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        PictureUtil.delTargetPath(curTargetPath);
        uploadFail(curFilePath, curPostModel, curPostPosition, curPostType);
    }

    /**
     * Logs which button was chosen, then retries by type: 1 and 2 through postVote, all others
     * through postData. postData rebuilds nothing, so it goes on with netImglist and localImglist
     * as they are.
     */
    public void postFail(final PostAnswersModel model, final int position, final int type) {
        CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
        commAlertDialog.setTitle("当前内容发送失败");
        commAlertDialog.setNotice("是否重新发送");
        commAlertDialog.setPositiveButton("重新发送", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "重新发送");
                XEvent.onEvent(getContext(), "QA_PostFailAlert_Clicked", map);
                if (type == 1 || type == 2) {
                    postVote(model, position, type);
                } else {
                    postData(model, position, type);
                }
            }
        });
        commAlertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap<String, String> map = new HashMap<>();
                map.put("Action", "取消");
                XEvent.onEvent(getContext(), "QA_PostFailAlert_Clicked", map);
            }
        });
        commAlertDialog.show();
    }

    /**
     * Sends a vote draft with its choices as attachs JSON. The expire value comes from
     * effective_time. Type 1 lists each serial as "car" when objType is 0 and as "series"
     * otherwise; all other types list each option as "text". This method sets up no images, car
     * ids or expert uid.
     */
    public void postVote(PostAnswersModel model, int position, int type) {
        curPostModel = model;
        curPostPosition = position;
        curPostType = type;
        PostVoteFragment.AttachsClass attachsClass = new PostVoteFragment.AttachsClass();
        attachsClass.expire = String.valueOf(model.effective_time);
        HashMap<String, String> map = new HashMap<>();
        if (model.source == 1) {
            map.put("From", "推荐页");
        } else if (model.source == 2) {
            map.put("From", "最新页");
        } else if (model.source == 3) {
            map.put("From", "买车页");
        } else if (model.source == 4) {
            map.put("From", "用车页");
        } else if (model.source == 5) {
            map.put("From", "专家卡片");
        } else if (model.source == 7) {
            map.put("From", "专家个人主页");
        } else if (model.source == 8) {
            map.put("From", "车型综述页问答");
        } else if (model.source == 9) {
            map.put("From", "话题列表页");
        }
        // Counts the two kinds of serial for analytics. For example, objTypes [0,1,1] give Model
        // 1, SubBrand 2 and Num_Car 3.
        if (model.getType() == 1) {
            List<Serial> carSerialLocal = new ArrayList<>();
            List<Serial> carSerialLocal_temp = JSON.parseArray(model.car, Serial.class);
            if (!Judge.isEmpty(carSerialLocal_temp)) {
                carSerialLocal.clear();
                carSerialLocal.addAll(carSerialLocal_temp);
            }
            if (!TextUtils.isEmpty(model.car)) {
                int SubBrand = 0;
                int Model = 0;
                if (carSerialLocal != null && carSerialLocal.size() > 0) {
                    for (int i = 0; i < carSerialLocal.size(); i++) {
                        PostVoteFragment.DataClass dataClass = new PostVoteFragment.DataClass();
                        dataClass.id = carSerialLocal.get(i).getId() + "";
                        if (carSerialLocal.get(i).getObjType() == 0) {
                            dataClass.type = "car";
                            Model++;
                        } else {
                            dataClass.type = "series";
                            SubBrand++;
                        }
                        dataClass.text = carSerialLocal.get(i).getShowname();
                        attachsClass.data.add(dataClass);
                    }
                }
                map.put("Num_Car", String.valueOf(carSerialLocal == null ? 0 : carSerialLocal.size()));
                map.put("SubBrand", String.valueOf(SubBrand));
                map.put("Model", String.valueOf(Model));
            }
        } else {
            // If the option JSON is empty, no entries are added and Num_View is logged as 0.
            if (!TextUtils.isEmpty(model.option)) {
                List<String> optionLocal = new ArrayList<>();
                List<String> optionLocal_temp = JSON.parseArray(model.option, String.class);
                if (!Judge.isEmpty(optionLocal_temp)) {
                    optionLocal.clear();
                    optionLocal.addAll(optionLocal_temp);
                }
                if (optionLocal != null && optionLocal.size() > 0) {
                    for (int i = 0; i < optionLocal.size(); i++) {
                        PostVoteFragment.DataClass dataClass = new PostVoteFragment.DataClass();
                        dataClass.text = optionLocal.get(i);
                        dataClass.type = "text";
                        attachsClass.data.add(dataClass);
                    }
                }
            }
            map.put("Num_View", String.valueOf(attachsClass.data.size()));
        }
        map.put("Time", model.effective_time + "");
        map.put("Type", model.questionName);
        map.put("City", TextUtils.isEmpty(model.cityName) ? "未添加" : model.cityName);
        XEvent.onEvent(getContext(), "QA_VotePage_SubmitButton_Clicked", map);
        // The attachs object is serialized as JSON, and that JSON is the only place the vote
        // choices are sent.
        String gsonAttachs = JSON.toJSONString(attachsClass);
        String distribute = "";
        String typeS = "";
        presenter.postAnswers(model.questionId, model.content, "", gsonAttachs, "", model.cityId, String.valueOf(LoginUtil.getInstance().getUid()), "", distribute, typeS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics are resumed and paused together with the fragment's own lifecycle.
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("43", "tp", "草稿箱");
    }
}
