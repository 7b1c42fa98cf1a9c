/*
 * Shows one answer and, below it, a paged list of its comments, and lets the user like, reply to,
 * share or delete the answer and its comments. Loading runs in a chain: a refresh clears the list
 * and asks the presenter for the answer, onHeadDataSuccess fills the header and then asks for a
 * comment page, and onCommentListSuccess appends that page and moves the paging cursor. The header
 * and the list share state through fields, which are read later by async presenter callbacks:
 * listBean, index, max, uid, replyDialog, type_globle and replyPosition. Likes pass through a
 * login check and are carried out in onLoginEvent. Replies go through reply, then upLoadImg, then
 * an optional image upload, then SendComment.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.RequestOptions;
import com.quavirio.carcenter.GlideApp;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.param.ShareBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.InquiryBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.AnswerDetailMorePresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.base.BaseFragment;
import com.quavirio.carcenter.ui.base.XFragmentContainerActivity;
import com.quavirio.carcenter.ui.car.PictureBrowsInquiryActivity;
import com.quavirio.carcenter.ui.mine.fragments.FastLoginFragment;
import com.quavirio.carcenter.ui.qa.GetPriceActivity;
import com.quavirio.carcenter.ui.qa.adapter.AnswerCommentDetailAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.BottomDiaLog;
import com.quavirio.carcenter.widget.CommAlertDialog;
import com.quavirio.carcenter.widget.PostAnswerDiaLog;
import com.quavirio.carcenter.widget.ShareDialog;
import com.quavirio.carcenter.widget.XActionBar;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDividerUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 同意这块有点乱
 */
public class AnswerDetailMoreFragment extends BaseFragment<AnswerDetailMorePresenter> implements AnswerDetailMorePresenter.Inter {
    private static final String TAG = AnswerDetailMoreFragment.class.getSimpleName().toString();
    @BindView(R.id.xab_answer_detail)
    XActionBar mXab;
    @BindView(R.id.answer_detail_rv)
    RecyclerView mRv;
    @BindView(R.id.answer_detail_refresh_view)
    RefreshView mRefreshView;
    @BindView(R.id.editLayout)
    LinearLayout mEditLayout;

    /**
     * Index of this answer in the caller's list, read from the arguments. It is sent back with
     * every result intent so the caller can update that row.
     */
    private int position;
    private int requestCode;
    /**
     * Backing list for the comment adapter. The same instance is handed to the adapter in initRv,
     * and the fragment then clears it or appends to it and notifies the adapter, so it must exist
     * before initRv runs.
     */
    private List<AnswerBean.ListBean> mListBeanList;
    private AnswerCommentDetailAdapter mAdapter;
    /**
     * Header view for the answer itself. It is inflated once and added to the adapter only on the
     * first successful comment page, so after that the comment rows sit one position below their
     * data index.
     */
    private View headView;
    // 头部控件
    private ImageView userLogo;
    private ImageView type;
    private TextView name;
    private TextView tv_get_price;
    private TextView short_intro;
    private TextView tv_content;
    private ImageView img;
    private ImageView recyclerView_img_long;
    private TextView time;
    private TextView local;
    private LinearLayout zan_layout;
    private TextView tv_zan;
    private ImageView zan_icon;
    private TextView huifu;
    private LinearLayout huifu_layout_header;

    /**
     * Id of the answer shown here, read from the arguments with a default of 0. It is used for the
     * head request and for every comment page request.
     */
    private int answer_id;
    /**
     * The answer parsed from the head response. It stays null until the first onHeadDataSuccess,
     * and fullHeadData and the header click menu do nothing while it is null.
     */
    private AnswerBean.ListBean listBean;
    /**
     * Holds the most recent comment page. It is stored here but read nowhere else in this class.
     */
    private AnswerBean answerBean;
    /**
     * Reply target for the answer itself, built from the answer id and the author's name. Replies
     * to the answer use it for their hint text.
     */
    private AnswerBean.ListBean.CommentListBean commentListBean;
    /**
     * Paging cursor sent with each comment request. "0" starts from the first page, and each page
     * replaces it with the server's next_max value.
     */
    private String max = "0";
    /**
     * Page size sent with each comment request.
     */
    private String limit = "20";
    /**
     * Data index, not an adapter position, of the comment last tapped or liked. The like callbacks
     * and onLoginEvent read it later, so it has to be set before a like request starts.
     */
    private int index;

    /**
     * The reply dialog opened most recently. The upload callback, the send callbacks and
     * onActivityResult all read its text and its selected images, so a new reply replaces the one
     * they see.
     */
    private PostAnswerDiaLog replyDialog;
    // 图片上传类型
    private int type_globle;
    /**
     * This field and type_globle hold the reply target for as long as an image upload is in
     * flight. onUpLoadImgSuccess has only the uploaded image to go on, so it reads them to send
     * the comment to the right place.
     */
    private int replyPosition;
    /**
     * Id of the logged-in user. Ownership checks and like and send requests compare against it or
     * pass it on.
     */
    private int uid;

    /**
     * Gates the inquiry launch in onLoginEvent. The launch only runs while this is true and sets
     * it back to false afterwards. Nothing in this class ever sets it to true.
     */
    private boolean Lock = false;

    /**
     * @param position    哪个点入
     * @param answer_id   答案id
     * @param requestCode 活动间通讯码
     */
    public static void open(ActivityHelper helper, int position, int answer_id, int requestCode) {
        // Packs the three ints under the keys that onPre reads back, then hosts this fragment in
        // the generic container activity.
        Bundle mBundle = new Bundle();
        mBundle.putInt("requestCode", requestCode);
        mBundle.putInt("position", position);
        mBundle.putInt("answer_id", answer_id);
        XFragmentContainerActivity.open(helper, AnswerDetailMoreFragment.class.getName(), mBundle, 0);
    }

    @Override
    public AnswerDetailMorePresenter getPresenter() {
        // Each fragment gets its own presenter, with this fragment as the callback for every
        // result.
        return new AnswerDetailMorePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answer_detail;
    }

    @Override
    public void initView(View view) {
        // Records the page view, then sets up the action bar, the header and the list in that
        // order. initRv needs the header views that initHeadView creates.
        XEvent.onEvent(getContext(), "QA_AnswerPage_Viewed");
        initActionBar();
        initHeadView();
        initRv();
        mEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the network before opening the reply dialog, so no reply can be composed
                // while offline.
                if (!NetUtil.checkNet()) {
                    XToast.normal(getContext().getResources().getString(R.string.xloading_no_network_text));
                } else {
                    // Reply type 2 targets the answer itself, so upLoadImg ignores the position
                    // argument for it.
                    reply(position, commentListBean, 2);
                }
            }
        });
    }

    private void initRv() {
        // Plain vertical list with the library's common divider.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addItemDecoration(XDividerUtils.getCommonDivider(0, 0));
        // The adapter receives the shared list and the host activity, which is cast to
        // BaseActivity.
        mAdapter = new AnswerCommentDetailAdapter(mRv, mListBeanList, (BaseActivity) getActivity());
        mRv.setAdapter(mAdapter);
        // The refresh listener below clears the list and resets the cursor to "0", then starts
        // again from the head request. A refresh therefore reloads the answer as well as the
        // comments, starting at the first page.
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mListBeanList.clear();
                max = "0";
                onRequestData();
            }
        });
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry from the adapter's error state does the same full reset as a refresh.
                mListBeanList.clear();
                max = "0";
                onRequestData();
            }
        });
        // Load-more stays off until a comment page reports has_more, which keeps it from firing
        // before the first page arrives.
        mAdapter.isLoadMore(false);
        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Both a retry and a load-more request the next page using the current cursor. The
                // head is not fetched again.
                presenter.getAnswerCommentList(answer_id, max, limit, uid);
            }

            @Override
            public void onLoadMore() {
                presenter.getAnswerCommentList(answer_id, max, limit, uid);
            }
        });
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position given here is used directly as the data index and stored in index.
                // The reply and delete actions below read that shared field.
                index = position;
                if (mAdapter.getItem(index) != null) {
                    // These locals are captured final for the menu callbacks, so the callbacks
                    // keep the tapped comment's values even if index changes later.
                    final int answer_id = mAdapter.getItem(index).getAnswer_id();
                    final String name = mAdapter.getItem(index).getUser().getName();
                    final int comment_id = mAdapter.getItem(index).getComment_id();
                    // Own comments get reply and delete, while others get only reply. The check
                    // compares against the current uid field.
                    if (mAdapter.getItem(index).getUid() == uid) {
                        // Your own comments offer reply and delete. Other people's comments offer
                        // only reply.
                        BottomDiaLog dia = new BottomDiaLog(getContext(), null, Arrays.asList(new String[]{"回复", "删除"}),
                                new BottomDiaLog.OnActionItemClickListener() {
                                    @Override
                                    public void onItemClick(BottomDiaLog dialog, int position) {
                                        dialog.dismiss();
                                        switch (position) {
                                            case 0:
                                                // Reply type 3 targets a comment. upLoadImg later
                                                // uses this index to look up the comment id and
                                                // author uid.
                                                reply(AnswerDetailMoreFragment.this.index, new AnswerBean.ListBean.CommentListBean(answer_id, name), 3);
                                                break;
                                            case 1:
                                                CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                                                commAlertDialog.setNotice("是否删除当前评论?");
                                                commAlertDialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The comment id is sent as a string. On success,
                                                        // onDelCommentSuccess reloads the whole page.
                                                        presenter.delComment(comment_id + "", uid);
                                                    }
                                                });
                                                commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                commAlertDialog.show();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        dia.show();
                    } else {
                        // Menu for other users' comments, which only has a reply item.
                        BottomDiaLog dia = new BottomDiaLog(getContext(), null, Arrays.asList(new String[]{"回复"}),
                                new BottomDiaLog.OnActionItemClickListener() {
                                    @Override
                                    public void onItemClick(BottomDiaLog dialog, int position) {
                                        dialog.dismiss();
                                        if (position == 0) {
                                            reply(AnswerDetailMoreFragment.this.index, new AnswerBean.ListBean.CommentListBean(answer_id, name), 3);
                                        }
                                    }
                                });
                        dia.show();
                    }
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                // Child positions count the header row, so one is subtracted to get the data
                // index. For example, tapping the first comment reports 1 and looks up item 0.
                position = position - 1;
                switch (view.getId()) {
                    case R.id.userLogo:
                        // The profile jump needs data and an item at that index. It passes the
                        // commenter's uid as a string, together with the user type.
                        if (mAdapter.getDataCount() > 0 && mAdapter.getItem(position) != null) {
                            RouteManager.openTaHome(AnswerDetailMoreFragment.this,
                                    String.valueOf(mAdapter.getItem(position).getUid()), mAdapter.getItem(position).getUser().getType());
                        }
                        break;
                    case R.id.zan_layout:
                        // index is set before the login check because onLoginEvent reads index for
                        // the LOGIN_FOR_ANSWER_COMMENT_ZAN_COMMENT code that is passed here, to
                        // decide whether to like or unlike.
                        index = position;
                        LoginUtil.getInstance().proceedOrLogin(AnswerDetailMoreFragment.this,
                                "答案详情", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_COMMENT_ZAN_COMMENT));
                        break;
                    case R.id.huifu_layout:
                        // Reply to the tapped comment with type 3. The hint uses the commenter's
                        // name.
                        reply(position, new AnswerBean.ListBean.CommentListBean(mAdapter.getItem(position).getAnswer_id(),
                                mAdapter.getItem(position).getUser().getName()), 3);
                        break;
                    case R.id.img:
                        // Opens the full-screen viewer on the first attachment only, and only if
                        // there is at least one attachment.
                        ArrayList<String> lists = new ArrayList<>();
                        if (mAdapter.getItem(position).getAttachs() != null && mAdapter.getItem(position).getAttachs().size() > 0) {
                            lists.add(mAdapter.getItem(position).getAttachs().get(0).getUrl());
                            ImagePagerActivity.startActivity(getContext(), lists, 0);
                        }
                        break;
                    case R.id.recyclerView_img_long:
                        ArrayList<String> list = new ArrayList<>();
                        // The long-image view also opens the first attachment in the viewer, with
                        // a single-item list starting at index 0.
                        list.add(mAdapter.getItem(position).getAttachs().get(0).getUrl());
                        ImagePagerActivity.startActivity(getContext(), list, 0);
                        break;
                    case R.id.iv_get_price:

                        ArrayList<String> strList = new ArrayList<>();
                        // The quote image comes from the first content of the first quotation. The
                        // browser is launched only when that image is non-null, and it receives
                        // the answer id, that content's agree value, the data index, the target
                        // user of the first inquiry content and the inquiry uid.
                        String releaseInquiryImg = mAdapter.getItem(position).getQuotation().get(0).getContent().get(0).getImg();
                        if (releaseInquiryImg != null) {
                            strList.add(releaseInquiryImg);
                            PictureBrowsInquiryActivity.lauch(getContext(), strList, "", "",
                                    mAdapter.getItem(position).getAnswer_id(),
                                    mAdapter.getItem(position).getQuotation().get(0).getContent().get(0).getAgree(),
                                    position,
                                    mAdapter.getItem(position).getInquiry().get(0).getContent().get(0).getTarget_user(),
                                    mAdapter.getItem(position).getQuotation().get(0).getContent().get(0).getInquiry_uid(),
                                    0
                            );
                        }
                        break;
                    case R.id.open_content:
                        // Toggles the expand state between 1 and 3. Any other value is left as it
                        // is. Then the whole list is redrawn.
                        if (mAdapter.getItem(position).getContentIsOpen() == 1) {
                            mAdapter.getItem(position).setContentIsOpen(3);
                        } else if (mAdapter.getItem(position).getContentIsOpen() == 3) {
                            mAdapter.getItem(position).setContentIsOpen(1);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    // 获取数据
    private void onRequestData() {
        // Only the answer is requested here. The comment page request is chained from
        // onHeadDataSuccess, so comments never load before the header data.
        presenter.getAnswerInfo(answer_id, uid);
    }

    private void initHeadView() {
        // The header is inflated and its views are looked up only once. Later calls reuse them.
        if (headView == null) {
            // The view is inflated without a parent. It gets attached later when it is added as
            // the adapter header.
            headView = LayoutInflater.from(getContext()).inflate(R.layout.answersdetails_more_header, null);
            userLogo = (ImageView) headView.findViewById(R.id.userLogo);
            type = (ImageView) headView.findViewById(R.id.type);
            name = (TextView) headView.findViewById(R.id.name);
            tv_get_price = (TextView) headView.findViewById(R.id.tv_get_price);
            short_intro = (TextView) headView.findViewById(R.id.short_intro);
            tv_content = (TextView) headView.findViewById(R.id.tv_content);
            img = (ImageView) headView.findViewById(R.id.img);
            recyclerView_img_long = (ImageView) headView.findViewById(R.id.recyclerView_img_long);
            time = (TextView) headView.findViewById(R.id.time);
            local = (TextView) headView.findViewById(R.id.local);
            zan_layout = (LinearLayout) headView.findViewById(R.id.zan_layout);
            tv_zan = (TextView) headView.findViewById(R.id.answer_zan);
            zan_icon = (ImageView) headView.findViewById(R.id.zan_icon);
            huifu_layout_header = (LinearLayout) headView.findViewById(R.id.huifu_layout_header);
            huifu = (TextView) headView.findViewById(R.id.huifu);
        }

        // 设置监听
        userLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBean.getUser() != null) {
                    RouteManager.openTaHome(AnswerDetailMoreFragment.this, listBean.getUser().getUid() + "", listBean.getUser().getType());
                }
            }
        });
        // Tapping the header's reply area replies to the answer with type 2, the same as the
        // bottom edit bar.
        huifu_layout_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply(position, commentListBean, 2);
            }
        });
        // Tapping the header opens a menu that depends on ownership: the author gets reply, share
        // and delete, and everyone else gets reply and share.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBean != null) {
                    // Compares the answer author's uid with the current uid to decide which menu
                    // to show.
                    if (listBean.getUser().getUid() == uid) {
                        BottomDiaLog dia = new BottomDiaLog(getContext(), null, Arrays.asList(new String[]{"回复", "分享", "删除"}),
                                new BottomDiaLog.OnActionItemClickListener() {
                                    @Override
                                    public void onItemClick(BottomDiaLog dialog, int position) {
                                        dialog.dismiss();
                                        switch (position) {
                                            case 0:
                                                // The position passed here is the menu item index,
                                                // which is 0. Type 2 never reads the position, so
                                                // that has no effect.
                                                reply(position, commentListBean, 2);
                                                break;
                                            case 1:
                                                // Builds the share payload from the answer's share
                                                // block. The WeChat title and cover become the title
                                                // and thumbnail, the share URL is the target, and
                                                // the Weibo title is the summary.
                                                ShareBean mShareBean = new ShareBean();
                                                mShareBean.setTitle(listBean.getShare().getWeixin().getTitle());
                                                mShareBean.setTargetUrl(listBean.getShare().getUrl());
                                                mShareBean.setWeiboSummary(listBean.getShare().getWeibo().getTitle());
                                                mShareBean.setThumbUrlOrPath(listBean.getShare().getWeixin().getCover());
                                                ShareDialog mShareDialog = new ShareDialog(getContext(), mShareBean);
                                                mShareDialog.show();
                                                break;
                                            case 2:
                                                final CommAlertDialog.Builder commAlertDialog = new CommAlertDialog.Builder(getContext());
                                                commAlertDialog.setNotice("是否删除当前回复?");
                                                commAlertDialog.setNegativeButton("删除", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Login is checked again at confirm time. If the
                                                        // user is not logged in, the fast-login screen opens
                                                        // instead of the delete request.
                                                        if (!LoginUtil.getInstance().checkLogin()) {
                                                            XToast.normal("请先登录");
                                                            FastLoginFragment.open(AnswerDetailMoreFragment.this, "问答-评论");
                                                        } else {
                                                            // Deletes by answer id together with the author's
                                                            // uid. On success, onDelAnswerSuccess returns result
                                                            // 400 and closes the page.
                                                            presenter.delAnswer(listBean.getAnswer_id(), listBean.getUser().getUid());
                                                        }
                                                    }
                                                });
                                                commAlertDialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                commAlertDialog.show();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                        dia.show();
                    } else {
                        BottomDiaLog dia = new BottomDiaLog(getContext(), null, Arrays.asList(new String[]{"回复", "分享"}),
                                new BottomDiaLog.OnActionItemClickListener() {
                                    @Override
                                    public void onItemClick(BottomDiaLog dialog, int position) {
                                        dialog.dismiss();
                                        if (position == 0) {
                                            reply(position, commentListBean, 2);
                                        } else {
                                            // Same share payload as in the author's menu.
                                            ShareBean mShareBean = new ShareBean();
                                            mShareBean.setTitle(listBean.getShare().getWeixin().getTitle());
                                            mShareBean.setTargetUrl(listBean.getShare().getUrl());
                                            mShareBean.setWeiboSummary(listBean.getShare().getWeibo().getTitle());
                                            mShareBean.setThumbUrlOrPath(listBean.getShare().getWeixin().getCover());
                                            ShareDialog mShareDialog = new ShareDialog(getContext(), mShareBean);
                                            mShareDialog.show();
                                        }
                                    }
                                });
                        dia.show();
                    }
                }
            }
        });
        zan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like goes through the login check with the answer-like code. onLoginEvent
                // then chooses between like and unlike from has_agree.
                LoginUtil.getInstance().proceedOrLogin(AnswerDetailMoreFragment.this,
                        "答案详情", LoginBean.getNullLoginBean(LoginBean.LOGIN_FOR_ANSWER_COMMENT_ZAN_ANSWER));
            }
        });
    }

    // 拼接头部数据
    private void fullHeadData() {
        // Does nothing until an answer has been parsed.
        if (listBean != null) {
            huifu.setText(listBean.getComment_count() + "");
            // The count text is the same in both branches. Only the icon's selected state follows
            // has_agree.
            if (listBean.getHas_agree() == 1) {
                tv_zan.setText(listBean.getAgree_count() + "");
                zan_icon.setSelected(true);
            } else {
                tv_zan.setText(listBean.getAgree_count() + "");
                zan_icon.setSelected(false);
            }
            tv_content.setText(listBean.getContent());
            time.setText(XDateUtils.getDataFormat(listBean.getCreated_at()));
            // When there is no city, the location shows as empty text.
            local.setText(listBean.getCity() != null ? listBean.getCity().getName() : "");
            final User userBean = listBean.getUser();
            if (!Judge.isEmpty(userBean)) {
                XImage.getInstance().load(userLogo, userBean.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
                // 判断是否是官方账号
                if (userBean.getIs_official() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                    tv_get_price.setVisibility(View.GONE);
                } else {
                    if (userBean.getType() == 0) {
                        type.setVisibility(View.GONE);
                        tv_get_price.setVisibility(View.GONE);
                    } else if (userBean.getType() == 1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_biaobing_dl);
                        tv_get_price.setVisibility(View.GONE);

                    } else if (userBean.getType() == 2) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_zhuanjia_dl);
                        tv_get_price.setVisibility(View.GONE);

                    } else if (userBean.getType() == 3) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_jingjiren_small_dl);
                        tv_get_price.setVisibility(View.VISIBLE);

                    } else {
                        type.setVisibility(View.GONE);
                    }
                }
                name.setText(userBean.getName() != null ? userBean.getName() : "");
                short_intro.setText(userBean.getIntro());
            }
            if (listBean.getAttachs() != null && listBean.getAttachs().size() > 0) {
                // Only a first attachment of type 0 is shown as an image. Any other type hides
                // both image views.
                if (listBean.getAttachs().get(0).getType() == 0) {
                    if (!Judge.isEmpty(listBean.getAttachs()) && !Judge.isEmpty(listBean.getAttachs().get(0))) {
                        int width = listBean.getAttachs().get(0).getWidth();
                        int height = listBean.getAttachs().get(0).getHeith();
                        // The first attachment's width and height decide between the long-image
                        // view and the normal image view. Exactly one of the two is made visible.
                        if (ImageUtil.isLargeImage(img.getContext(), width, height)) {
                            recyclerView_img_long.setVisibility(View.VISIBLE);
                            img.setVisibility(View.GONE);
                            XImage.getInstance().load(recyclerView_img_long, listBean.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);
                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
                            if (!Judge.isEmpty(listBean.getAttachs().get(0).getUrl())) {
                                XImage.getInstance().load(img, listBean.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);
                            }
                        }
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        XImage.getInstance().load(img, listBean.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);
                    }
                } else {
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.GONE);
                }
            } else if (listBean.getAttach_type() == 8) {
                recyclerView_img_long.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                String Img = listBean.getQuotation().get(0).getContent().get(0).getImg();
                if (!Judge.isEmpty(Img)) {
                }

                // 报价图片，此分支中附件列表为空
                GlideApp.with(getContext()).applyDefaultRequestOptions(new RequestOptions().override(150, 100)).load(Img).error(R.drawable.zhanwei_full).into(img);
            } else {
                // With no attachments and any other attach type, neither image view is shown.
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        }
    }

    private void initActionBar() {
        mXab.setTitle("答案详情");
        // The back arrow sends result 500 with the current listBean, including any like changes,
        // and the position, then finishes.
        mXab.setLeftOne(R.drawable.bt_title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("listBean", listBean);
                intent.putExtra("position", position);
                getActivity().setResult(500, intent);
                finish();
            }
        });
    }

    @Override
    protected void onPre() {
        // Sets the event-bus flag and reads the arguments. answer_id defaults to 0, and position
        // and requestCode default to -1.
        isRegisteredEventBus = true;
        answer_id = getArguments().getInt("answer_id", 0);
        position = getArguments().getInt("position", -1);
        requestCode = getArguments().getInt("requestCode", -1);
        // uid is first read here and read again on resume and on login. Ownership checks and like
        // calls use the current value.
        uid = LoginUtil.getInstance().getUid();
        // Created here so initRv can hand this list to the adapter.
        mListBeanList = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean bean) {
        // Refreshes uid before acting, so the request that follows a fresh login carries the new
        // id.
        uid = LoginUtil.getInstance().getUid();
        switch (bean.getReqCode()) {
            case LoginBean.LOGIN_FOR_ANSWER_COMMENT_GET_PREICE:
                // 找他询价（已经登录,点击进入，登录检测）
                if (Lock) {
                    // The event's param is cast to an answer, and its user, city and answer id are
                    // passed to the price-inquiry screen.
                    AnswerBean.ListBean data = (AnswerBean.ListBean) bean.getParam();
                    XToast.normal("找他询价");
                    GetPriceActivity.lauch(getContext(), data.getUser().getAvatar(), data.getUser().getName(), data.getCity().getName(), data.getUser().getWord(),
                            data.getUser().getUid(), data.getAnswer_id());
                    Lock = false;
                }
                break;
            case LoginBean.LOGIN_FOR_ANSWER_COMMENT_ZAN_ANSWER:
                // Toggles the answer like from its current state: unlike if it is already liked,
                // otherwise like.
                if (listBean.getHas_agree() == 1) {
                    presenter.disAgreeAnswer(listBean.getAnswer_id() + "");
                } else {
                    presenter.agreeAnswer(listBean.getAnswer_id() + "");
                }
                break;
            case LoginBean.LOGIN_FOR_ANSWER_COMMENT_ZAN_COMMENT:
                // Toggles the like on the comment at index, which the zan_layout child click set
                // before the login check.
                if (mAdapter.getItem(index).getHas_agree() == 1) {
                    presenter.disAgreeComment(mAdapter.getItem(index).getComment_id(), uid);
                } else {
                    presenter.agreeComment(mAdapter.getItem(index).getComment_id(), uid);
                }
                break;
            default:
                break;
        }
    }

    // 问答详情获取问答信息后返回
    @Override
    public void onHeadDataSuccess(String headData) {
        // Parses the raw JSON into the answer, builds the reply target for the answer from its id
        // and author name, and fills the header. Only after that does it request the first comment
        // page with the current cursor.
        listBean = JSON.parseObject(headData, AnswerBean.ListBean.class);
        commentListBean = new AnswerBean.ListBean.CommentListBean(listBean.getAnswer_id(), listBean.getUser().getName());
        fullHeadData();
        // 继续获取评论
        presenter.getAnswerCommentList(answer_id, max, limit, uid);
    }

    @Override
    public void onHeadDataFailed(int errorCode, String error) {
        // A head failure stops the refresh spinner. Error code 40001 shows the empty state with a
        // deleted-answer notice, and any other code shows the retry error state.
        mRefreshView.stopRefresh(true);
        if (40001 == errorCode) {
            mAdapter.showEmpty("该答案已删除");
        } else {
            mAdapter.showError();
        }
    }

    @Override
    public void onCommentListSuccess(AnswerBean answerBean) {
        mRefreshView.stopRefresh(true);
        // The header is added only while the adapter has none, so later pages and refreshes do not
        // stack copies of it.
        if (mAdapter.getHeaderCount() == 0) {
            mAdapter.addHeaderView(headView);
        }
        this.answerBean = answerBean;
        // Moves the cursor to the server's next_max, so the next load-more continues after this
        // page.
        max = answerBean.getNext_max();
        if (answerBean.getList() != null) {
            for (int i = 0; i < answerBean.getList().size(); i++) {
                // Makes sure both image lists exist, then clears and rebuilds them from the
                // attachments. Only type-0 attachments count, adding the small URL and the full
                // URL at matching indexes. For example, attachments of type 0, 1 and 0 give two
                // entries in each list.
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
            // Appends the page to the shared list and redraws. If getList is null, the spinner
            // stops but the adapter state is left unchanged.
            mListBeanList.addAll(answerBean.getList());
            mAdapter.notifyDataSetChanged();
            // has_more of 0 turns off load-more and shows the end-of-list footer. Any other value
            // turns load-more on.
            if (answerBean.getHas_more() == 0) {
                mAdapter.isLoadMore(false);
                mAdapter.showLoadComplete();
            } else {
                mAdapter.isLoadMore(true);
            }
            // Shows the empty state when no comments are loaded at all, and the content otherwise.
            if (mAdapter.getDataCount() == 0) {
                mAdapter.showEmpty();
            } else {
                mAdapter.showContent();
            }
        }
    }

    @Override
    public void onCommentListFailed(String error) {
        mRefreshView.stopRefresh(true);
        // A comment-page failure stops the spinner and shows the retry error state. Retrying does
        // a full reset.
        mAdapter.showError();
    }

    // 图片上传
    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        String trendMediaBean = imgSuccess;
        // Uses the reply type saved by upLoadImg. Type 2 posts on the answer with 0 as the parent
        // comment and parent uid. Any other type posts under the comment at replyPosition, using
        // that comment's id and author uid.
        if (type_globle == 2) {
            presenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), trendMediaBean, String.valueOf(uid), 0, 0);
        } else {
            presenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), trendMediaBean, String.valueOf(uid),
                    mAdapter.getDataLists().get(replyPosition).getComment_id(), mAdapter.getDataLists().get(replyPosition).getUid());
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        XToast.normal(error);
    }

    // 回复
    @Override
    public void onSendCommentSuccess(String commentSuccess) {
        // Closes the dialog if it is still open, then refreshes automatically so the new comment
        // shows.
        if (replyDialog.isShowing()) {
            replyDialog.dismiss();
        }
        XToast.normal("发布成功");
        mRefreshView.setAutoRefresh(true);
    }

    @Override
    public void onSendCommentFailed(String error) {
        XToast.normal(error);
    }

    // 问答（点赞）
    @Override
    public void onDisagreeAnswerSuccess(String disagree) {
        // The server's reply is the new like count as text. It goes to the label as it is and to
        // the model through parseInt, so a non-numeric reply throws after the label has already
        // changed.
        tv_zan.setText(disagree);
        zan_icon.setSelected(false);
        listBean.setHas_agree(0);
        listBean.setAgree_count(Integer.parseInt(disagree));
    }

    @Override
    public void onDisagreeAnswerFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onAgreeAnswerSuccess(String agree) {
        // Same as unlike, but marks the answer as liked.
        tv_zan.setText(agree);
        zan_icon.setSelected(true);
        listBean.setHas_agree(1);
        listBean.setAgree_count(Integer.parseInt(agree));
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        // Code 30009 shows an "already liked" message. Any other code shows the server's error.
        if (errorCode == 30009) {
            XToast.normal("已经点过赞了！");
        } else {
            XToast.normal(error);
        }
    }

    // 评论（点赞）
    @Override
    public void onDisagreeCommentSuccess(String disagree) {
        // The like count is changed locally, not taken from the server. Unlike lowers it but never
        // below 0, so 3 becomes 2 and 0 stays 0.
        mAdapter.getItem(index).setHas_agree(0);
        mAdapter.getItem(index).setAgree_count(mAdapter.getItem(index).getAgree_count() > 0 ? mAdapter.getItem(index).getAgree_count() - 1 : 0);
        // Adds one to index to turn the data index back into an adapter position, because of the
        // header row.
        mAdapter.notifyItemChanged(index + 1);
    }

    @Override
    public void onDisagreeCommentFailed(String error) {
        XToast.normal(error);
    }

    @Override
    public void onAgreeCommentSuccess(String agree) {
        mAdapter.getItem(index).setHas_agree(1);
        // Adds one to the local count, then redraws the row at index plus one to account for the
        // header.
        mAdapter.getItem(index).setAgree_count(mAdapter.getItem(index).getAgree_count() + 1);
        mAdapter.notifyItemChanged(index + 1);
    }

    @Override
    public void onAgreeCommentFailed(int errorCode, String error) {
        // Code 30009 shows an "already liked" message. Any other code shows the server's error.
        if (errorCode == 30009) {
            XToast.normal("已经点过赞了！");
        } else {
            XToast.normal(error);
        }
    }

    // 评论删除
    @Override
    public void onDelCommentSuccess(String info) {
        XToast.normal("删除成功");
        // After a delete, everything reloads from the first page, header included, instead of
        // removing a single row.
        mListBeanList.clear();
        max = "0";
        onRequestData();
    }

    @Override
    public void onDelCommentFailed(String error) {
        XToast.normal(error);
    }

    // 问答删除
    @Override
    public void onDelAnswerSuccess(String info) {
        XToast.normal("删除成功");
        // Lowers the local answer count by one. The result intent carries only isDel and the
        // position.
        int count = listBean.getAnswer_count() - 1;
        listBean.setAnswer_count(count);
        // 将删除的状态返回
        Intent intent = new Intent();
        intent.putExtra("isDel", true);
        intent.putExtra("position", position);
        // Result 400 tells the caller this answer was deleted, then the page closes.
        getActivity().setResult(400, intent);
        finish();
    }

    @Override
    public void onDelAnswerFailed(String error) {
        XToast.normal(error);
    }

    /**
     * Requires login first and opens the fast-login screen if the user is not logged in. Otherwise
     * it builds a new dialog for each call. The hint names the target's user when a target is
     * given. Sending hands the type, position and target to upLoadImg.
     */
    public void reply(final int position, final AnswerBean.ListBean.CommentListBean bean, final int type_reply) {
        //先进行登录校验
        if (!LoginUtil.getInstance().checkLogin()) {
            XToast.normal("请先登录");
            FastLoginFragment.open(this, "问答-提问");
        } else {
            replyDialog = new PostAnswerDiaLog(this, getCity());
            if (!Judge.isEmpty(bean)) {
                replyDialog.Edit.setHintTextColor(ContextCompat.getColor(getContext(), R.color.color_b7b7b7));
                replyDialog.Edit.setHint("回复" + bean.getUser().getName() + ":");
            }
            replyDialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // Opens the picker in single-image mode, preselected with the dialog's current
                    // selection. The picked photo comes back through onActivityResult.
                    MultiImageSelector.create()
                            .single()
                            .origin(replyDialog.myPostSelectList)
                            .start(AnswerDetailMoreFragment.this);
                }
            });
            replyDialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    // Removing the image empties the selection, so the next send posts text only.
                    replyDialog.myPostSelectList.clear();
                }
            });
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
     * Saves the reply type and position first, because an image upload finishes asynchronously in
     * onUpLoadImgSuccess, which reads them. Only the first selected image is uploaded. Without an
     * image, the comment is sent straight away with an empty media string.
     */
    private void upLoadImg(int type_reply, int position, AnswerBean.ListBean.CommentListBean bean) {
        type_globle = type_reply;
        replyPosition = position;
        if (type_reply == 2) {
            if (replyDialog.myPostSelectList.size() > 0) {
                presenter.getImageUrl(replyDialog.myPostSelectList.get(0));
            } else {
                presenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), "", String.valueOf(uid), 0, 0);
            }
        } else {
            if (replyDialog.myPostSelectList.size() > 0) {
                presenter.getImageUrl(replyDialog.myPostSelectList.get(0));
            } else {
                // A reply to a comment takes its parent comment id and parent uid from the data
                // item at position.
                presenter.SendComment(listBean.getAnswer_id(), replyDialog.Edit.getText().toString(), "", String.valueOf(uid),
                        mAdapter.getDataLists().get(position).getComment_id(), mAdapter.getDataLists().get(position).getUid());
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data are ignored.
        if (data != null) {
            switch (requestCode) {
                case 13579:
                    List<String> photos = data.getStringArrayListExtra("select_result");
                    // The dialog's selection is replaced by what the picker returns under
                    // select_result, and the first photo becomes the preview.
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
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key returns the same result 500 with listBean and position as the back
        // arrow does.
        Intent intent = new Intent();
        intent.putExtra("listBean", listBean);
        intent.putExtra("position", position);
        getActivity().setResult(500, intent);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads uid on every resume, so a login or logout made on another screen is picked up
        // before the next ownership check.
        uid = LoginUtil.getInstance().getUid();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        XEvent.getInstance().onPause("90", "", "");
    }
}
