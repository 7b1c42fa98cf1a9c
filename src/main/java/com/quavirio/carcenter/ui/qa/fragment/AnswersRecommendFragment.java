/*
 * Shows the recommended question-and-answer feed. A header holds a banner carousel and up to four
 * topic tiles, and below it is a paged list loaded through the presenter, whose results come back
 * in the Inter callbacks below. A refresh resets the max cursor to "0", clears the adapter and
 * asks onFresh for the banner, the topics and the first page; each later page reuses the max value
 * returned by the page before it. Clicks open detail, profile, car and web pages, or start praise,
 * vote and reply requests. The context of each pending request is kept in fields until its
 * callback arrives, and reply dialogs are cached per question id in diaLogHashMap.
 */
package com.quavirio.carcenter.ui.qa.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CityEntity;
import com.quavirio.carcenter.bean.car.CarType;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.AnswersRecommend;
import com.quavirio.carcenter.bean.qa.AnswersRecommendBanner;
import com.quavirio.carcenter.bean.qa.InterestingBean;
import com.quavirio.carcenter.bean.qa.Vote;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.event.LoginBean;
import com.quavirio.carcenter.presenter.AnswersRecommendPresenter;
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
import com.quavirio.carcenter.widget.banner_mz.MZBannerView;
import com.quavirio.carcenter.widget.banner_mz.holder.BannerSingleImageHolder;
import com.quavirio.carcenter.widget.banner_mz.holder.MZHolderCreator;
import com.quavirio.carcenter.widget.banner_mz.holder.MZViewHolder;
import com.quavirio.carcenter.widget.photopick.MultiImageSelector;
import com.quavirio.carcenter.widget.recyclerviewtool.OnRefreshListener;
import com.quavirio.carcenter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.XToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 问答-推荐列表
 */

public class AnswersRecommendFragment extends BaseLazyFragment<AnswersRecommendPresenter> implements AnswersRecommendPresenter.Inter {

    @BindView(R.id.refreshView)
    RefreshView refreshView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Paging cursor sent with each list request. Every refresh resets it to "0", each loaded page
     * replaces it with next_max, and onRecommendListFailure checks for "0" to tell a first-page
     * failure from a load-more failure.
     */
    private String max = "0";
    /**
     * Page size passed with every list request, both first page and load more.
     */
    private final int limit = 40;
    private AnswersRecommendAdapter mAdapter;
    private MZBannerView bannerView;

    /**
     * Titles and urls are parallel to the banner images by index: onPageClick reads both lists at
     * the clicked position, so onBannerSuccess rebuilds all three together.
     */
    private List<String> bannerTitleList;
    private List<String> bannerUrlList;
    private ImageView iv_banner;
    private LinearLayout ll_topics;
    private TextView tv_more_interesting;
    /**
     * Pixel width of each topic tile, recomputed for every tile in onInterestingSuccess.
     */
    private int itemWidth;

    /**
     * 是否赞
     */
    private boolean isAgree;

    /**
     * 赞问题Id
     */
    private String mAgreeQuestionId;

    /**
     * 标记赞在那个位置的item
     */
    private int mAgreePosition;

    /**
     * Created in onPre and handed to the adapter in initViewLazy.
     */
    private ArrayList<AnswersRecommend.ListBean> list;

    public static AnswersRecommendFragment newInstance() {
        return new AnswersRecommendFragment();
    }

    @Override
    public AnswersRecommendPresenter getPresenter() {
        // Builds a presenter bound to this fragment, which receives its results through the Inter
        // callbacks.
        return new AnswersRecommendPresenter(this);
    }

    @Override
    protected void onPre() {
        // These lists are used without null checks in initViewLazy and onBannerSuccess, so they
        // are allocated here.
        list = new ArrayList<>();
        bannerTitleList = new ArrayList<>();
        bannerUrlList = new ArrayList<>();
        // Set so this fragment receives the @Subscribe handlers below for go-top, logout and login
        // events.
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_answersrecommend;
    }

    /**
     * Floating panel with three post buttons, opened by the tiwen icon; initListener hides the
     * icon while the panel is open.
     */
    private PostAnswersView postAnswersView;//提问等
    @BindView(R.id.tiwen)
    ImageView tiwen;

    @Override
    public void initViewLazy(View view){
        // Must exist before initListener attaches its click listeners.
        postAnswersView = new PostAnswersView(getContext());

        refreshView.setAutoRefresh(true);
        recyclerView.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), XDensityUtils.dp2px(1)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before initHead, which adds the header view to it.
        mAdapter = new AnswersRecommendAdapter(recyclerView, list);
        recyclerView.setAdapter(mAdapter);

        // The header takes one adapter position above the data items, which is why child-click
        // handlers use position - 1 to reach a data item.
        initHead();

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh: resetting max to "0" and clearing the adapter makes the next
                // list response the first page; load more stays off until onRecommendListSuccess
                // reads has_more.
                max = "0";
                mAdapter.clear();
                mAdapter.isLoadMore(false);
                onFresh();
            }
        });

        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // Retry from the error state also reloads from the first page, but unlike
                // pull-to-refresh it leaves the load-more flag unchanged.
                max = "0";
                mAdapter.clear();
                onFresh();
            }
        });


        mAdapter.setOnLoadMoreListener(new XRecyclerViewAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                // Both retry and load more ask for the next page using the cursor stored by the
                // last successful page.
                presenter.getAnswersRecommend(max, limit);
            }

            @Override
            public void onLoadMore() {
                presenter.getAnswersRecommend(max, limit);
            }
        });


        // These listeners need tiwen, postAnswersView and tv_more_interesting, which only exist
        // after the binding and initHead above.
        initListener();
        initRvClick();

    }

    private void initHead() {

        /**
         * 头布局
         */
        View header = LayoutInflater.from(getContext()).inflate(R.layout.custom_answersrecommend_header, recyclerView, false);
        bannerView = header.findViewById(R.id.answer_banner);
        iv_banner = header.findViewById(R.id.iv_banner);
        // Two indicator drawables for the carousel.
        bannerView.setIndicatorRes(R.drawable.img_carousel_2, R.drawable.img_carousel_1);
        mAdapter.addHeaderView(header);
        tv_more_interesting = header.findViewById(R.id.tv_more_interesting);
        ll_topics = header.findViewById(R.id.ll_topics);
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // Rank is 1-based, so a click on the first page logs "1"; the same rank goes to
                // the XEvent click record, then the url and title at that index open a web page.
                HashMap<String, String> map = new HashMap<>();
                map.put("Rank", (position + 1) + "");
                XEvent.onEvent(getActivity(), "QA_RecommendPage_FocusPicture_Clicked", map);
                XEvent.getInstance().addClickEvent("26", "", "" + (position + 1), "id", "");
                WebBean bean = WebBean.getWebPage(bannerUrlList.get(position));
                bean.setTitle(bannerTitleList.get(position));
                RouteManager.getInstance(AnswersRecommendFragment.this).route(bean);
            }
        });
    }

    private void initRvClick() {

        /**
         * item 点击
         */
        mAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // item_type picks the action. Types 0 and 1 open the answer detail for a result
                // under request code 300, passing the position so onActivityResult can remove or
                // update the item. Type 2 is an ad that opens its url, or shows a toast when the
                // url is empty. Any other type does nothing.
                int itemViewType = mAdapter.getItem(position).getItem_type();
                switch (itemViewType) {
                    case 0:
                    case 1:
                        /**
                         * 回答-----详情
                         */
                        AnswerDetailFragment.openForResult(AnswersRecommendFragment.this,
                                mAdapter.getItem(position).getQuestion_id() + "", 1, 300, position);
                        break;
                    case 2:
                        /**
                         * 广告
                         */
                        XEvent.getInstance().addClickEvent("25", "", "" + position,
                                "id", mAdapter.getItem(position).getItem_type() + "");
                        XEvent.onEvent(getContext(), "QA_RecommendPage_Item_Ad_Clicked");

                        if (!Judge.isEmpty(mAdapter.getItem(position).getUrl())) {
                            RouteManager.getInstance(AnswersRecommendFragment.this).route(WebBean.getWebPage(mAdapter.getItem(position).getUrl()));
                        } else {
                            XToast.normal("地址解析出错");
                        }
                        break;
                }
            }
        });

        /**
         * item里子view 点击
         */
        mAdapter.setOnItemChildClickListener(new XRecyclerViewAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(XViewHolder holder, View view, int position) {
                // Handles the praise, reply and avatar child views; positions here count the
                // header, so each branch reads the data item at position - 1.
                switch (view.getId()) {
                    case R.id.zan_layout:
                        // Saves the praise target. isAgree is true when the item is not yet
                        // agreed, meaning the request adds a praise; otherwise it removes one. The
                        // request itself is sent from onLoginEvent using these three fields once
                        // login is settled.
                        mAgreePosition = position - 1;
                        if (!Judge.isEmpty(mAdapter.getItem(mAgreePosition))) {
                            isAgree = mAdapter.getItem(mAgreePosition).getHas_agree() == 0;
                            mAgreeQuestionId = mAdapter.getItem(mAgreePosition).getQuestion_id() + "";
                            LoginUtil.getInstance(AnswersRecommendFragment.this.getContext()).proceedOrLogin(AnswersRecommendFragment.this, "问答推荐页", new LoginBean(LoginBean.LOGIN_FOR_ANSWER_RECOMMEND_PRAISE, mAgreeQuestionId));
                        }
                        break;
                    case R.id.reply_layout:
                        HashMap<String, String> replymap = new HashMap<>();
                        replymap.put("From", "推荐列表");
                        XEvent.onEvent(getActivity(), "QA_CommentButton_Clicked", replymap);
                        // Replies need a login; a logged-out user is sent to fast login and the
                        // click ends there.
                        if (!LoginUtil.getInstance(getActivity()).checkLogin()) {
                            FastLoginFragment.open(AnswersRecommendFragment.this, "问答-提问");
                            return;
                        } else {
                            // A dialog cached for this question is reopened with its text, image
                            // and city kept; otherwise a new dialog is built, wired up and cached
                            // under the question id.
                            if (diaLogHashMap.containsKey(mAdapter.getItem(position - 1).getQuestion_id()) && diaLogHashMap.get(mAdapter.getItem(position - 1).getQuestion_id()) != null) {
                                PostAnswerDiaLog existingDialog = diaLogHashMap.get(mAdapter.getItem(position - 1).getQuestion_id());
                                showPostDialog(existingDialog, position);
                            } else {
                                final PostAnswerDiaLog dialog = new PostAnswerDiaLog(AnswersRecommendFragment.this, getCity());
                                // The "回复<name>:" hint is set only when the item has a user with a
                                // non-empty name.
                                if (mAdapter.getItem(position - 1) != null && mAdapter.getItem(position - 1).getUser() != null && !TextUtils.isEmpty(mAdapter.getItem(position - 1).getUser().getName())) {
                                    dialog.Edit.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.color_b7b7b7));
                                    dialog.Edit.setHint("回复" + mAdapter.getItem(position-1).getUser().getName() + ":");
                                }
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Dismissing clears the shown position so the photo and
                                        // city result handlers stop addressing this dialog.
                                        showDialogQuestionPosition = -1;
                                    }
                                });
                                dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                                    @Override
                                    public void OnAddImgClick() {
                                        // Single-photo picker seeded with the dialog's current
                                        // selection; the chosen path is read back in
                                        // onActivityResult from the "select_result" extra.
                                        MultiImageSelector.create()
                                                .single()
                                                .origin(dialog.myPostSelectList)
                                                .start(AnswersRecommendFragment.this);
                                    }
                                });

                                dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                                    @Override
                                    public void OnSendClick() {
                                        HashMap<String, String> replymap = new HashMap<>();
                                        // Analytics only: records whether a picture and a city
                                        // were attached, and logs an empty city id or "0" as no
                                        // location.
                                        if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                                            replymap.put("Picture", "带图片");
                                        } else {
                                            replymap.put("Picture", "不带图片");
                                        }
                                        if (TextUtils.isEmpty(dialog.CityId) || (!TextUtils.isEmpty(dialog.CityId) && "0".equals(dialog.CityId))) {
                                            replymap.put("Address", "不添加地理位置");
                                        } else {
                                            replymap.put("Address", dialog.CityId);
                                        }
                                        replymap.put("Type", "回复评论");
                                        XEvent.onEvent(getActivity(), "QA_Comment_Submitted", replymap);
                                        // Only the last picked path is sent, or "" for text only.
                                        // upLoadImg either posts at once or uploads the image
                                        // first, and it keeps the adapter position for
                                        // onPostReplySuccess.
                                        upLoadImg(dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "", mAdapter.getItem(position - 1).getQuestion_id() + "", dialog.Edit.getText().toString(), dialog.CityId, LoginUtil.getInstance(getActivity()).getUid() + "", position);
                                    }
                                });
                                dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                                    @Override
                                    public void OnDelImgClick() {
                                        // With the list cleared, the next send goes out without an
                                        // image.
                                        dialog.myPostSelectList.clear();
                                    }
                                });
                                // showPostDialog records this adapter position, which the photo
                                // and city result handlers use to find this dialog again.
                                showPostDialog(dialog, position);
                                diaLogHashMap.put(mAdapter.getItem(position - 1).getQuestion_id(), dialog);
                            }

                        }
                        break;
                    case R.id.userLogo:
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("From","推荐列表");
                        XEvent.onEvent(getActivity(), "QA_UserAvatar_Clicked",map1);
                        // Opens the author's home page with the item's uid and user type.
                        RouteManager.openTaHome(AnswersRecommendFragment.this, String.valueOf(mAdapter.getItem(position - 1).getUid()), mAdapter.getItem(position - 1).getUser().getType());
                        break;
                }
            }
        });

        /**
         * 推荐-----对内容中的控件点击
         */
        mAdapter.setOnRecommendClick(new AnswersRecommendAdapter.OnRecommendClick() {

            @Override
            public void onMoreExpertClick() {
                /**
                 * 推荐-----查看更多专家
                 */
                XEvent.onEvent(getContext(), "QA_ExpertListMoreButton_Clicked");
                AnswerMoreExpertFragment.open(AnswersRecommendFragment.this);
            }

            @Override
            public void onDealerItemClick(String uid, int type) {
                /**
                 * 推荐-----合作商点击
                 */
                RouteManager.openTaHome(AnswersRecommendFragment.this, uid + "", type);
            }

            // Asking a dealer needs a login; when logged in, the post page opens addressed to that
            // user and type.
            @Override
            public void onDealerAskClick(User user, int TA_type) {
                /**
                 * 点击 询问
                 */
                if (!LoginUtil.getInstance(getContext()).checkLogin()) {
                    FastLoginFragment.open(AnswersRecommendFragment.this, "问答-提问");
                } else {
                    PostAnswerFragment.open(AnswersRecommendFragment.this, 0, user, TA_type);
                }
            }

            @Override
            public void onDealerMoreClick() {
                /**
                 * 推荐-----查看更多经销商
                 */
                AnswerMoreConsultantFragment.open(AnswersRecommendFragment.this);
            }

            @Override
            public void onCarTypeClick(String title, int category_id) {
                CarBuyAndUseFragment.open(AnswersRecommendFragment.this, title, category_id);
            }

            @Override
            public void onCarRelatedClick(String name, int id) {
                SerialMainFragment.open(AnswersRecommendFragment.this, name, id);
            }


            @Override
            public void onVoteCarSerialClick(AnswersRecommend.ListBean answerBean, int voteIndex) {
                // Only the first vote block is used. A "car" option builds a CarType from the
                // option's text, id and urlspell and opens the car page; a "series" option opens
                // the series page. Any other type does nothing.
                if ("car".equals(answerBean.getVote().get(0).getContent().get(voteIndex).getType())) {
                    CarType carType = new CarType();
                    carType.setSerialName(answerBean.getVote().get(0).getContent().get(voteIndex).getText());
                    carType.setCarid(answerBean.getVote().get(0).getContent().get(voteIndex).getId());
                    carType.setUrlspell(answerBean.getVote().get(0).getContent().get(voteIndex).getUrlspell());
                    CarMainFragment.open(AnswersRecommendFragment.this, carType, "问答详情页");
                } else if ("series".equals(answerBean.getVote().get(0).getContent().get(voteIndex).getType())) {
                    SerialMainFragment.open(AnswersRecommendFragment.this, answerBean.getVote().get(0).getContent().get(voteIndex).getText(),
                            answerBean.getVote().get(0).getContent().get(voteIndex).getId());
                }
            }

            @Override
            public void onVoteBtnClick(AnswersRecommend.ListBean bean, int ListPosition, int voteIndex) {
                // A vote is sent as a reply that carries only the option's vote_id. The question
                // id, option index and list position are saved first, and isPostVote is set so
                // onPostReplySuccess updates the vote counts instead of the answer count.
                if (!LoginUtil.getInstance().checkLogin()) {
                    FastLoginFragment.open(AnswersRecommendFragment.this, "投票");
                    return;
                } else {
                    isPostVote = true;
                    voteQuestionId = bean.getQuestion_id();
                    AnswersRecommendFragment.this.voteIndex = voteIndex;
                    votePosition = ListPosition;
                    presenter.postAnswerReply(bean.getQuestion_id() + "", "", "", "", LoginUtil.getInstance().getUid() + "", bean.getUser().getUid() + "", "", bean.getVote().get(0).getContent().get(voteIndex).getVote_id());
                }
            }

            @Override
            public void onShareClick(AnswersRecommend.ListBean.DistributeBean bean) {
                // Only the first distributed entry is opened: a "video" id is parsed to int for
                // the video page, and any other type goes to the news page with its id as a
                // string.
                if ("video".equals(bean.getContent().get(0).getType())) {
                    VideoDetailActivity.open(getContext(), Integer.valueOf(bean.getContent().get(0).getId()));
                } else {
                    NewsDetailActivity.open(getContext(), bean.getContent().get(0).getId());
                }
            }
        });
    }

    @Override
    public void onBannerSuccess(AnswersRecommendBanner answersRecommendBanner) {

        // Titles and urls are cleared and refilled alongside the images so index i matches across
        // all three lists.
        ArrayList<String> images = new ArrayList<>();
        bannerTitleList.clear();
        bannerUrlList.clear();

        // With no content, setPages is not called and the static image iv_banner is shown instead
        // of the carousel.
        if (!Judge.isEmpty(answersRecommendBanner.getContent())) {
            List<AnswersRecommendBanner.ContentBean> content = answersRecommendBanner.getContent();

            for (int i = 0; i < content.size(); i++) {
                images.add(content.get(i).getImg());
                bannerTitleList.add(content.get(i).getTitle());
                bannerUrlList.add(content.get(i).getAppUrl());
            }

            bannerView.setPages(images, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new BannerSingleImageHolder();
                }
            });

            iv_banner.setVisibility(View.GONE);

        } else {
            iv_banner.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBannerFailure(String error) {
        // A banner failure puts the list into its error state and stops the refresh indicator.
        mAdapter.showError();
        refreshView.stopRefresh(true);
    }

    @Override
    public void onInterestingSuccess(InterestingBean interestingBean) {

        // Old tiles are removed, then at most four are added, one per content entry.
        final List<InterestingBean.ContentBean> lists = interestingBean.getContent();
        ll_topics.removeAllViews();

        for (int i = 0; i < (lists.size() > 4 ? 4 : lists.size()); i++) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.interesting_item, null);

            final InterestingBean.ContentBean contentBean = lists.get(i);

            final String subject = contentBean.getSubject();

            TextView textView = (TextView) view.findViewById(R.id.tv_interest_item);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_interest_item);

            WindowManager wm = getActivity().getWindowManager();
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // Four tiles share the screen width minus 30dp, and the height keeps an 82:55 ratio
            // with integer division done before the multiply. Example: a 1080 px screen where 30dp
            // is 90 px gives (1080 - 90) / 4 = 247 px wide, then 247 / 82 = 3 and 3 * 55 = 165 px
            // high.
            itemWidth = (int) ((screenWidth - XDensityUtils.dp2px(30)) / 4.0f);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth,
                    itemWidth / 82 * 55);
            view.setLayoutParams(itemLp);
            // The tag holds the tile's 1-based rank, which is logged on click.
            view.setTag(i + 1);
            ll_topics.addView(view);
            textView.setGravity(Gravity.CENTER);
            // newimg takes priority and blanks the text; without it the title is shown over img.
            if (!Judge.isEmpty(contentBean.getNewimg())) {
                textView.setText("");
                XImage.getInstance().load(imageView, contentBean.getNewimg(), R.drawable.zhanwei_full);
            } else {
                textView.setText(contentBean.getTitle());
                XImage.getInstance().load(imageView, contentBean.getImg(), R.drawable.zhanwei_full);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The subject is wrapped in '#', so a subject "abc" opens the page as "#abc#".
                    MyAnswerBannerActivity.open(getContext(), "#" + subject + "#");
                    XEvent.onEvent(getContext(), "QA_RecommendPage_Programa_Clicked", HashMapUtil.getHashMapStr("Rank", view.getTag()+""));
                }
            });
        }
    }

    @Override
    public void onInterestingFailure(String error) {
        XToast.normal(error);
    }

    @Override
    public void onRecommendListSuccess(AnswersRecommend answersRecommend) {
        refreshView.stopRefresh(true);
        // next_max becomes the cursor for the next load-more request.
        max = answersRecommend.getNext_max();
        if (answersRecommend.getList() != null && answersRecommend.getList().size() > 0) {

            for (int i = 0; i < answersRecommend.getList().size(); i++) {
                // Each item's imgList and bigImgList are rebuilt from attachs. Missing lists are
                // created and existing ones emptied, then every attach of type 0 adds its smallUrl
                // and url at the same index, which keeps the two lists aligned; other types are
                // skipped.
                if (answersRecommend.getList().get(i).getImgList() == null) {
                    answersRecommend.getList().get(i).setImgList(new ArrayList<String>());
                }
                if (answersRecommend.getList().get(i).getBigImgList() == null) {
                    answersRecommend.getList().get(i).setBigImgList(new ArrayList<String>());
                }
                answersRecommend.getList().get(i).getImgList().clear();
                answersRecommend.getList().get(i).getBigImgList().clear();
                if (answersRecommend.getList().get(i).getAttachs() != null) {
                    for (int j = 0; j < answersRecommend.getList().get(i).getAttachs().size(); j++) {
                        if (answersRecommend.getList().get(i).getAttachs().get(j).getType() == 0) {
                            answersRecommend.getList().get(i).getImgList().add(answersRecommend.getList().get(i).getAttachs().get(j).getSmallUrl());
                            answersRecommend.getList().get(i).getBigImgList().add(answersRecommend.getList().get(i).getAttachs().get(j).getUrl());
                        }
                    }
                }
            }
            // New items are appended after those of earlier pages.
            mAdapter.addAll(answersRecommend.getList());

        }
        // has_more 0 ends paging and shows the load-complete footer; any other value keeps load
        // more on.
        if (answersRecommend.getHas_more() == 0) {
            mAdapter.isLoadMore(false);
            mAdapter.showLoadComplete();
        } else {
            mAdapter.isLoadMore(true);
        }

        // The empty state appears only when no items are loaded at all, for example when the first
        // page came back with nothing.
        if (mAdapter.getDataCount() == 0) {
            mAdapter.showEmpty();
        } else {
            mAdapter.showContent();
        }
    }

    @Override
    public void onRecommendListFailure(String error) {
        refreshView.stopRefresh(true);
        // If max is still "0", no page has loaded since the last reset, so the list shows its
        // error view with retry; later-page failures keep the loaded items and show a toast.
        if (max.equals("0")) {
            mAdapter.showError();
        } else {
            XToast.error(error);
        }
    }

    @Override
    public void onAgreeAnswerSuccess(String agree) {
        // The server's count replaces the local one, and has_agree follows the direction saved in
        // isAgree. Only adding a praise is logged.
        mAdapter.getDataLists().get(mAgreePosition).setAgree_count(Integer.parseInt(agree));
        mAdapter.getDataLists().get(mAgreePosition).setHas_agree(isAgree ? 1 : 0);
        mAdapter.notifyItemRangeChanged(mAgreePosition, 2);
        if (isAgree) {
            XEvent.onEvent(getContext(), "QA_LikeButton_Clicked", HashMapUtil.getHashMapStr("From#Type", "推荐页", "内容点赞"));
        }
    }

    @Override
    public void onAgreeAnswerFailed(int errorCode, String error) {
        // On error code 30009 the item is marked as agreed and its row, one position below because
        // of the header, is redrawn; other errors change nothing.
        if (errorCode == 30009) {
            mAdapter.getDataLists().get(mAgreePosition).setHas_agree(1);
            mAdapter.notifyItemChanged(mAgreePosition + 1);
        }
    }

    /**
     * Reply context saved by upLoadImg so that onUpLoadImgSuccess can post the reply once the
     * image upload returns.
     */
    private String imgqQuestionId;
    private String imgContent;
    private String imgCityId;
    private String imgUid;
    private String targetImgPath;
    private int imgPosition;

    @Override
    public void onUpLoadImgSuccess(String imgSuccess) {
        // The compressed copy is deleted whatever the outcome; a null result shows a toast and
        // sends no reply.
        PictureUtil.delTargetPath(targetImgPath);
        if (imgSuccess != null) {
            postReply(imgqQuestionId, imgContent, imgSuccess, imgCityId, imgUid, "", "", imgPosition);
        } else {
            Toast.makeText(getActivity(), "图片上传失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpLoadImgFailed(String error) {
        /**
         * 上传失败，删除压缩之后保存的文件
         */
        PictureUtil.delTargetPath(targetImgPath);
        XToast.normal(error);
    }

    /**
     * Vote context set in onVoteBtnClick. isPostVote selects the branch in onPostReplySuccess, and
     * postReply resets it to false for plain replies.
     */
    private boolean isPostVote;
    private int voteQuestionId;
    private int voteIndex;
    private int votePosition;

    @Override
    public void onPostReplySuccess(AnswerBean.ListBean bean) {
        // Vote result: any dialog cached under getKey(question id, option index) is dismissed and
        // dropped. The list is then updated in place rather than reloaded: has_vote_id is set, the
        // chosen option's count and the total each rise by one, and rows from votePosition are
        // redrawn.
        if (isPostVote) {
            XToast.normal("投票发布成功");
            XEvent.onEvent(getContext(), "QA_VoteReason_Submitted");
            if (diaLogHashMap.containsKey(getKey(voteQuestionId + "", voteIndex))) {
                if (diaLogHashMap.get(getKey(voteQuestionId + "", voteIndex)) != null && diaLogHashMap.get(getKey(voteQuestionId + "", voteIndex)).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(getKey(voteQuestionId + "", voteIndex)));
                }
            }
            diaLogHashMap.remove(getKey(voteQuestionId + "", voteIndex));
            mAdapter.getDataLists().get(votePosition).getVote().get(0).setHas_vote_id("11111");
            mAdapter.getDataLists().get(votePosition).getVote().get(0).getContent().get(voteIndex).setCount(mAdapter.getDataLists().get(votePosition).getVote().get(0).getContent().get(voteIndex).getCount() + 1);
            mAdapter.getDataLists().get(votePosition).getVote().get(0).setTotal(mAdapter.getDataLists().get(votePosition).getVote().get(0).getTotal() + 1);
            mAdapter.notifyItemRangeChanged(votePosition, 2);
        } else {

            // Reply result: the dialog for the replied question is dismissed if showing and
            // removed from the cache so the next reply starts blank, and the item's answer_count
            // rises by one. imgPosition is an adapter position, so the data item is at imgPosition
            // - 1.
            XToast.normal("发布成功");

            if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(imgPosition - 1).getQuestion_id())) {
                if (diaLogHashMap.get(mAdapter.getItem(imgPosition - 1).getQuestion_id()) != null && diaLogHashMap.get(mAdapter.getItem(imgPosition - 1).getQuestion_id()).isShowing()) {
                    dismissPostDialog(diaLogHashMap.get(mAdapter.getItem(imgPosition - 1).getQuestion_id()));
                }
            }

            int questionId = mAdapter.getItem(imgPosition - 1).getQuestion_id();
            diaLogHashMap.remove(questionId);
            int count = mAdapter.getItem(imgPosition - 1).getAnswer_count() + 1;
            mAdapter.getItem(imgPosition - 1).setAnswer_count(count);
            mAdapter.notifyItemChanged(imgPosition);
        }


    }

    @Override
    public void onPostReplyFailed(String error) {
        XToast.normal(error);
    }

    /**
     * Reply dialogs keyed by question id; showDialogQuestionPosition is the adapter position of
     * the dialog on screen, or -1 when none is shown.
     */
    private HashMap<Integer, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    private int showDialogQuestionPosition = -1;

    private void initListener() {
        // tiwen opens the floating panel; the panel reports its open state so the icon stays
        // hidden while it is open.
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postAnswersView.startAnimation();
            }
        });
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
        // The three buttons differ only in the Type logged and the LoginBean param "1", "2" or
        // "3", which onLoginEvent maps to the question, vote or share post page. The login source
        // label joins From and Type with '-', giving for example "推荐页-提问帖".
        postAnswersView.setOnClickBtn1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("From", "推荐页");
                map.put("Type", "提问帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginBean mLoginBean = new LoginBean(LoginBean.LOGIN_FOR_POSTANSWERS_RECOMMEND, "1");
                LoginUtil.getInstance().proceedOrLogin(AnswersRecommendFragment.this, map.get("From") + "-" + map.get("Type"), mLoginBean);
            }
        });
        postAnswersView.setOnClickBtn2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("From", "推荐页");
                map.put("Type", "投票帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginBean mLoginBean = new LoginBean(LoginBean.LOGIN_FOR_POSTANSWERS_RECOMMEND, "2");
                LoginUtil.getInstance().proceedOrLogin(AnswersRecommendFragment.this, map.get("From") + "-" + map.get("Type"), mLoginBean);
            }
        });
        postAnswersView.setOnClickBtn3(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("From", "推荐页");
                map.put("Type", "分享帖");
                XEvent.onEvent(getActivity(), "QA_FloatAskButton_Clicked", map);
                LoginUtil.getInstance(getContext()).proceedOrLogin(AnswersRecommendFragment.this, map.get("From") + "-" + map.get("Type"), LoginBean.getLoginBeanWithParam(LoginBean.LOGIN_FOR_POSTANSWERS_RECOMMEND, "3"));
            }
        });
        tv_more_interesting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InterestingFragment.open(AnswersRecommendFragment.this);
            }
        });
    }

    /**
     * Banner, topics and a list page are requested together; the list uses the current max, which
     * every caller sets to "0" first.
     */
    private void onFresh() {
        presenter.getAnswerRecommendBanner("index.banner");
        presenter.getInterestingData();
        presenter.getAnswersRecommend(max, limit);
        XEvent.onEvent(getContext(), "PageRefresh", HashMapUtil.getHashMap("From", "推荐页"));
    }


    /**
     * Every reply dialog shows and dismisses through these two methods, so
     * showDialogQuestionPosition stays in step. The adapter position stored here is turned back
     * into a data index with minus 1.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, int dialogQuestion) {
        dialog.show();
        showDialogQuestionPosition = dialogQuestion;
    }

    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoTopEvent(GoTopEvent event) {
        // Only events with id 1000 scroll to the top; the null check covers a view that is not
        // bound.
        if (event.getId() == 1000) {
            if (recyclerView != null)
                recyclerView.smoothScrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listenerLoginOut(LoginUtil.LoginOutEvent e) {
        // After logout the feed reloads from the first page, the same way as a pull-to-refresh.
        max = "0";
        mAdapter.clear();
        mAdapter.isLoadMore(false);
        onFresh();
    }

    @Override
    public void onResumeLazy() {
        super.onResume();
        XEvent.getInstance().onResume();
    }

    @Override
    public void onPauseLazy() {
        super.onPause();
        XEvent.getInstance().onPause( "18", "", "");
    }

    private void upLoadImg(String selectImg, final String question_id, final String content, final String city_id, final String uid, final int position) {

        imgPosition = position;
        imgqQuestionId = question_id;
        imgContent = content;
        imgCityId = city_id;
        imgUid = uid;
        // A picked path whose file no longer exists stops the send with a toast, and an empty path
        // posts text only. Otherwise the image is compressed into a new file whose path goes into
        // targetImgPath, for deletion later, and is uploaded; the reply then follows in
        // onUpLoadImgSuccess.
        if (!TextUtils.isEmpty(selectImg) && !new File(selectImg).exists()) {
            Toast.makeText(getActivity(), "图片不存在!", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(selectImg)) {
                postReply(question_id, content, "", city_id, uid, "", "", position);
            } else {
                targetImgPath = PictureUtil.getTargetPath(selectImg);
                // compressImage returns the path it actually wrote, and that path replaces the
                // planned target.
                String finalPath = PictureUtil.compressImage(selectImg, targetImgPath, 1000);
                targetImgPath = finalPath;
                presenter.postAnswersUpLoadImg(targetImgPath);
            }
        }
    }

    private void postReply(String question_id, String content, String image, String city_id, String uid, String reply_uid, String reply_answer_id, int position) {
        // Marks the next reply result as a plain reply; the empty last argument means no vote id.
        isPostVote = false;
        presenter.postAnswerReply(question_id, content, image, city_id, uid, reply_uid, reply_answer_id, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginBean loginBean) {
        // The praise code sends the saved agree or disagree request. Code 1015 opens a post page
        // for result 400 chosen by param, the same "1", "2" and "3" strings the floating buttons
        // set. Other codes are ignored.
        switch (loginBean.getReqCode()){
            case LoginBean.LOGIN_FOR_ANSWER_RECOMMEND_PRAISE:
                presenter.agreeOrDisagree(isAgree, mAgreeQuestionId);
                break;
            case 1015 :
                switch (loginBean.getParam().toString()){
                    case "1" :
                        PostAnswerFragment.openForResult(this, 0, null, 400, PostAnswerFragment.TUIJIAN);
                        break;
                    case "2" :
                        PostVoteFragment.openForResult(this, 0, 400, 1);
                        break;
                    case "3" :
                        PostAnswerFragment.openShareForResult(this,"","","",0,0,400);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results without an Intent are ignored.
        if (Judge.isEmpty(data)) return;
        switch (requestCode) {
            // From the detail page, isDel removes the item at the returned position. Otherwise a
            // non-negative vote_index applies the same local vote update as onPostReplySuccess and
            // redraws position + 1.
            case 300:
                /**
                 * 从详情页返回
                 */

                boolean isDel = data.getBooleanExtra("isDel", false);
                int position = data.getIntExtra("position", -1);
                int vote_index = data.getIntExtra("vote_index",-1);

                if (isDel && position >= 0) {
                    mAdapter.remove(position);
                }else if(position >=0 && vote_index >=0){
                    mAdapter.getDataLists().get(position).getVote().get(0).setHas_vote_id("11111");
                    mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).setCount(mAdapter.getDataLists().get(position).getVote().get(0).getContent().get(vote_index).getCount() + 1);
                    mAdapter.getDataLists().get(position).getVote().get(0).setTotal(mAdapter.getDataLists().get(position).getVote().get(0).getTotal() + 1);
                    mAdapter.notifyItemChanged(position + 1);
                }
                break;
            case 400:
                // Only a "success" status from a post page triggers a refresh.
                if(!Judge.isEmpty(data.getStringExtra("status"))){
                    if("success".equals(data.getStringExtra("status"))){
                        refreshView.autoRefresh();
                    }
                }
                break;

            case 13579:
                // Picked photos replace the selection of the dialog currently shown, found through
                // showDialogQuestionPosition - 1, and the first path becomes its preview.
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                PostAnswerDiaLog replyDialog = diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id());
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
                // City choice for the shown dialog: a city id of -1 clears the city; any other id
                // shows the city name and stores the id in CityId, which the send step reads.
                CityEntity cityName = (CityEntity) data.getSerializableExtra("city_name");
                if (!Judge.isEmpty(cityName) ) {
                    if (showDialogQuestionPosition >= 0 && diaLogHashMap.containsKey(mAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id())) {
                        if (diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()) != null) {
                            if (!Judge.isEmpty(cityName)&& cityName.getCityId() == -1) {
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).noCity();
                            } else {
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).setCity(cityName.getCityName());
                                diaLogHashMap.get(mAdapter.getItem(showDialogQuestionPosition - 1).getQuestion_id()).CityId = String.valueOf(cityName.getCityId());
                            }
                        }
                    }
                }
                break;
        }

    }

    /**
     * Joins the question id and option index with '_', so "12" and 0 give "12_0".
     */
    private String getKey(String question_id, int index) {
        return question_id + "_" + index;
    }

}
