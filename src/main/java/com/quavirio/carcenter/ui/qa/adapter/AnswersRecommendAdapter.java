/*
 * Binds a mixed feed of ListBean items to RecyclerView rows. getItemLayoutResId picks a layout
 * resource from item_type and from whether the first vote has content. bindData then branches on
 * holder.getItemViewType(), comparing it with those same layout ids, to fill ad rows, expert and
 * consultant rows built from inflated child views, and question cards that carry votes, images,
 * related-car tags and a share block. User actions reach the single OnRecommendClick listener
 * field, and each callback checks it for null, so clicks before setOnRecommendClick only log
 * analytics events through XEvent.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswersRecommend.ListBean;
import com.quavirio.carcenter.bean.qa.Vote;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.carcenter.ui.qa.widget.NineGridTestLayout;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.ui.qa.widget.VoteProgress;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.image.LongTransform;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.XDensityUtils;
import com.youth.xframe.utils.imageload.XImage;
import com.youth.xframe.widget.FlowLayout;
import com.youth.xframe.widget.XToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over ListBean items. The view type of each row is the layout resource id that
 * getItemLayoutResId returns, which is why bindData compares getItemViewType() against R.layout
 * constants.
 */
public class AnswersRecommendAdapter extends XRecyclerViewAdapter<ListBean> {

    /**
     * Receiver for all row callbacks; stays null until setOnRecommendClick is called, and every
     * listener below checks it before calling through.
     */
    private OnRecommendClick mOnRecommendClick;

    /**
     * Passes the RecyclerView and the backing list straight to the base adapter, which owns the
     * list and the holders.
     */
    public AnswersRecommendAdapter(@NonNull RecyclerView mRecyclerView, List<ListBean> dataLists) {
        super(mRecyclerView, dataLists);
    }


    /**
     * Callbacks raised from rows. onDealerItemClick receives the user's uid as a string plus the
     * user's type. onDealerAskClick receives the tapped User with a from-type that is 1 from
     * expert rows and 18 from consultant rows. onVoteBtnClick receives the adapter position of the
     * card and the index of the chosen option.
     */
    public interface OnRecommendClick {
        void onVoteCarSerialClick(ListBean answerBean, int position);

        void onVoteBtnClick(ListBean bean, int current, int votePosition);

        void onMoreExpertClick();

        void onDealerItemClick(String id, int isClick);

        void onDealerMoreClick();

        void onDealerAskClick(User user, int mFromType);

        void onCarTypeClick(String typeName, int typeId);

        void onCarRelatedClick(String name, int carId);

        void onShareClick(ListBean.DistributeBean distributeBean);
    }

    /**
     * Replaces any earlier listener; passing null silences every callback but leaves the analytics
     * events firing.
     */
    public void setOnRecommendClick(OnRecommendClick onRecommendClick) {
        this.mOnRecommendClick = onRecommendClick;
    }

    @Override
    protected void bindData(XViewHolder holder, ListBean answerBean, int position) {
        // The view type is the layout id chosen in getItemLayoutResId, so each branch below
        // matches one layout, and the final else covers both the ask and the vote card layouts.
        final int itemViewType = holder.getItemViewType();
        // Ad rows show only the title and image, with a placeholder drawable while the image
        // loads; no click handling is attached here.
        if (itemViewType == R.layout.item_ad) {
            TextView tv_ad = (TextView) holder.getView(R.id.tv_ad);
            tv_ad.setText(answerBean.getTitle());
            holder.setImageUrl(R.id.iv_ad, answerBean.getImg(), R.drawable.zhanwei_full);
        } else if (itemViewType == R.layout.item_answer) {
            final LinearLayout ll_ad = (LinearLayout) holder.getView(R.id.ll_ad);
            // Holders are recycled, so the child rows from a previous bind must be cleared or they
            // would pile up on each rebind.
            ll_ad.removeAllViews();

            TextView tv_all_expert = (TextView) holder.getView(R.id.tv_all_expert);
            // A new listener is set on each bind, replacing the old one, so only the latest
            // binding's handler runs.
            tv_all_expert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(v.getContext(),"QA_ExpertListMoreButton_Clicked");
                    if (null != mOnRecommendClick) {
                        mOnRecommendClick.onMoreExpertClick();
                    }
                }
            });
            // One 70dp child row is inflated per User in answerBean.getList(). An empty list
            // leaves the container empty, and the list itself is expected to be non-null.
            for (int i = 0; i < answerBean.getList().size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_question, null);
                RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(70));
                view.setLayoutParams(itemLp);
                ll_ad.addView(view);

                TextView tv_answer_name = (TextView) view.findViewById(R.id.tv_answer_name);
                TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                ImageView iv_answer = (ImageView) view.findViewById(R.id.iv_answer);
                // uid, type and the User are copied into finals so the anonymous listeners below
                // capture this iteration's values, not the loop index.
                final int uid = answerBean.getList().get(i).getUid();
                final int type = answerBean.getList().get(i).getType();
                final User listBean = answerBean.getList().get(i);
                // Unlike the consultant branch, no placeholder drawable is given for the avatar
                // here.
                XImage.getInstance().load(iv_answer, listBean.getAvatar(), new GlideCircleTransform(getContext()));
                tv_answer_name.setText(answerBean.getList().get(i).getName());
                tv_answer.setText(answerBean.getList().get(i).getWord());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(), "QA_RecommendPage_ExpertGroup_Headportrait2_Clicked");
                        if (null != mOnRecommendClick) {
                            // The uid is turned into a String by concatenating it with an empty
                            // string, and the user's type goes through as the second argument.
                            mOnRecommendClick.onDealerItemClick("" + uid, type);
                        }
                    }
                });
                view.findViewById(R.id.btn_ask).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        XEvent.onEvent(getContext(),"QA_ExpertGroup_AskButton2_Clicked");
                        if (null != mOnRecommendClick) {
                            // From-type 1 marks an ask that started in the expert group; the
                            // consultant branch passes 18 instead.
                            mOnRecommendClick.onDealerAskClick(listBean, 1);
                        }
                    }
                });
            }
        } else if (itemViewType == R.layout.item_consultant) {
            final LinearLayout ll_ad_consultant = (LinearLayout) holder.getView(R.id.ll_ad_consultant);
            // Cleared for the same reason as the expert container: recycled holders keep their old
            // children.
            ll_ad_consultant.removeAllViews();

            TextView tv_all_consultant = (TextView) holder.getView(R.id.tv_all_consultant);
            // The "more" link is hidden on every bind, so its listener below only fires if
            // something else makes the view visible.
            tv_all_consultant.setVisibility(View.GONE);
            tv_all_consultant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnRecommendClick) {
                        mOnRecommendClick.onDealerMoreClick();
                    }
                }
            });
            // Builds consultant rows exactly like the expert rows, but the avatar falls back to
            // the avatar_142 placeholder, and the click events differ.
            for (int i = 0; i < answerBean.getList().size(); i++) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_answer_question, null);
                RelativeLayout.LayoutParams itemLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtils.dp2px(70));
                view.setLayoutParams(itemLp);
                ll_ad_consultant.addView(view);
                TextView tv_answer_name = (TextView) view.findViewById(R.id.tv_answer_name);
                TextView tv_answer = (TextView) view.findViewById(R.id.tv_answer);
                ImageView iv_answer = (ImageView) view.findViewById(R.id.iv_answer);
                final int uid = answerBean.getList().get(i).getUid();
                final int type = answerBean.getList().get(i).getType();
                final User listBean = answerBean.getList().get(i);
                XImage.getInstance().load(iv_answer, listBean.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
                tv_answer_name.setText(answerBean.getList().get(i).getName());
                tv_answer.setText(answerBean.getList().get(i).getWord());

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> replymap = new HashMap<>();
                        // The avatar-click event carries a From parameter naming this consultant
                        // feed, so one event name can serve several screens.
                        replymap.put("From", "推荐页信息流车顾问");
                        XEvent.onEvent(getContext(), "QA_UserAvatar_Clicked", replymap);
                        if (null != mOnRecommendClick) {
                            mOnRecommendClick.onDealerItemClick("" + uid, type);
                        }
                    }
                });
                view.findViewById(R.id.btn_ask).setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        if (null != mOnRecommendClick) {
                            // From-type 18 marks a consultant ask. Here the callback runs before
                            // the analytics event, the reverse of the expert branch.
                            mOnRecommendClick.onDealerAskClick(listBean, 18);
                        }
                        XEvent.onEvent(getContext(), "QA_ConsultAgent_AskButton_Clicked");
                    }
                });
            }
        } else {
            // Question card branch: context1 holds the body text and context_title the title, and
            // the title is capped at two lines.
            TextViewFixTouchConsume context = (TextViewFixTouchConsume) holder.getView(R.id.context1);
            TextViewFixTouchConsume context_title = (TextViewFixTouchConsume) holder.getView(R.id.context_title);
            context_title.setCustomMaxLine(2);
            boolean isVote = false;
            // Nothing on the card is bound when Judge reports the bean as empty, so the views keep
            // whatever a previous bind left in them.
            if (!Judge.isEmpty(answerBean)) {
                // A card counts as a vote only when its first vote has a content list with at
                // least two options. A one-option vote still gets the vote layout from
                // getItemLayoutResId, but is not tagged as a vote here.
                if (!Judge.isEmpty(answerBean.getVote())
                        && !Judge.isEmpty(answerBean.getVote().get(0).getContent())) {
                    List<Vote> votes = answerBean.getVote().get(0).getContent();
                    if (!Judge.isEmpty(votes) && votes.size() >= 2) {
                        isVote = true;
                    }
                }
                // typeTag tells SnsTxtStyleUtil how to decorate the text. The vote check wins over
                // attach_type: a card with three vote options and attach_type 4 gets 101, not 102.
                // attach_type 4, 6 and -1 map to 102, 103 and 105, and any other value falls to
                // 100.
                int typeTag;
                if (isVote) {
                    typeTag = 101;
                } else if (answerBean.getAttach_type() == 4) {
                    typeTag = 102;
                } else if (answerBean.getAttach_type() == 6) {
                    typeTag = 103;
                } else if (answerBean.getAttach_type() == -1) {
                    typeTag = 105;
                } else {
                    typeTag = 100;
                }
                // The decorated styling, with the is_good flag and typeTag, goes on whichever text
                // leads the card: the body when there is no title, otherwise the title, while the
                // body then gets plain styling.
                if (Judge.isEmpty(answerBean.getTitle())) {
                    context_title.setVisibility(View.GONE);

                    SnsTxtStyleUtil.getStyle(context, answerBean.getContent(), false, answerBean.getIs_good() == 1, typeTag);
                } else {
                    context_title.setVisibility(View.VISIBLE);

                    SnsTxtStyleUtil.getStyle(context, answerBean.getContent());
                    SnsTxtStyleUtil.getStyle(context_title, answerBean.getTitle(), false, answerBean.getIs_good() == 1, typeTag);
                }

                // A missing user or avatar still goes through setImageUrl with an empty URL, so
                // the placeholder replaces any avatar left from a recycled row.
                if (!Judge.isEmpty(answerBean.getUser()) && !Judge.isEmpty(answerBean.getUser().getAvatar())) {
                    holder.setImageUrl(R.id.userLogo, answerBean.getUser().getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));

                } else {
                    holder.setImageUrl(R.id.userLogo, "", R.drawable.avatar_142, new GlideCircleTransform(getContext()));
                }

                View type_layout = holder.getView(R.id.type_layout);

                // The category chip is shown only when a category name exists. Its click sends the
                // category name and id to onCarTypeClick.
                if (!Judge.isEmpty(answerBean.getCategory_name())) {
                    type_layout.setVisibility(View.VISIBLE);
                    TextView tv_type = (TextView) holder.getView(R.id.qa_type);
                    tv_type.setText(answerBean.getCategory_name());
                    tv_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != mOnRecommendClick) {
                                mOnRecommendClick.onCarTypeClick(answerBean.getCategory_name(), answerBean.getCategory_id());
                            }
                        }
                    });
                } else {
                    type_layout.setVisibility(View.GONE);
                }
                TextView name = (TextView) holder.getView(R.id.name);
                // A null user yields an empty name instead of a crash; the same guard is used for
                // the city below.
                name.setText(answerBean.getUser() != null ? answerBean.getUser().getName() : "");

                TextView time = (TextView) holder.getView(R.id.time);
                time.setText(XDateUtils.getDataFormat(answerBean.getCreated_at()));

                TextView local = (TextView) holder.getView(R.id.local);
                local.setText(answerBean.getCity() != null ? answerBean.getCity().getName() : "");

                TextView reply = (TextView) holder.getView(R.id.reply);
                // Counts are turned into Strings first because TextView.setText(int) would treat
                // the number as a string resource id.
                reply.setText(answerBean.getAnswer_count() + "");
                ImageView zan_icon = (ImageView) holder.getView(R.id.zan_icon);
                TextView zan = (TextView) holder.getView(R.id.zan);
                zan.setText(answerBean.getAgree_count() + "");
                // Selected state drives the liked or unliked look of the icon; any has_agree other
                // than 1 counts as not liked.
                if (answerBean.getHas_agree() == 1) {
                    zan_icon.setSelected(true);
                } else {
                    zan_icon.setSelected(false);
                }

                // Badge rules in order: no user hides it, the official flag beats the user type,
                // types 1 to 3 each get their own drawable, and type 0 or any unknown type hides
                // it.
                final ImageView type = (ImageView) holder.getView(R.id.type);
                if (answerBean.getUser() == null) {
                    type.setVisibility(View.GONE);
                } else if (answerBean.getUser().getIs_official() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                } else if (answerBean.getUser().getType() == 0) {//普通用户
                    type.setVisibility(View.GONE);
                } else if (answerBean.getUser().getType() == 1) {//表冰
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_biaobing_dl);
                } else if (answerBean.getUser().getType() == 2) {//专家
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_zhuanjia_dl);
                } else if (answerBean.getUser().getType() == 3) {//经纪人
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                } else {
                    type.setVisibility(View.GONE);
                }
                //点赞
                holder.bindChildClick(R.id.zan_layout);
                // These three child views have clicks registered on the holder through the base
                // adapter rather than through mOnRecommendClick.
                holder.bindChildClick(R.id.reply_layout);
                holder.bindChildClick(R.id.userLogo);

                //投票

                if (itemViewType == R.layout.item_answersrecommend_vote) {
                    // Vote card views: the total count, the status label, the keyword flow, and
                    // the container that holds one inflated row per option.
                    TextView total_vote = (TextView) holder.getView(R.id.total_vote);
                    TextView vote_close = (TextView) holder.getView(R.id.vote_close);

                    FlowLayout fl_key = (FlowLayout) holder.getView(R.id.fl_key);

                    LinearLayout vote_layout = (LinearLayout) holder.getView(R.id.vote_layout);
                    LinearLayout vote_child = (LinearLayout) holder.getView(R.id.vote_child);
                    // The vote block shows only when the first vote exists and has at least one
                    // option; otherwise the whole block is hidden.
                    if (!Judge.isEmpty(answerBean.getVote()) && answerBean.getVote().size() > 0 && !Judge.isEmpty(answerBean.getVote().get(0)) && !Judge.isEmpty(answerBean.getVote().get(0).getContent()) && answerBean.getVote().get(0).getContent().size() > 0) {
                        vote_layout.setVisibility(View.VISIBLE);
                        // The flow is cleared and a fixed leading view from key_layout_fix is
                        // added first, and the tag chips are appended after it.
                        fl_key.removeAllViews();
                        View view_key = View.inflate(getContext(), R.layout.key_layout_fix, null);
                        fl_key.addView(view_key);
                        // Tags arrive as a bracketed, quoted list. For example, ["a","b"] loses
                        // its brackets and quotes to become a,b, which the split below turns into
                        // two chips. A null or empty result hides the whole flow, including the
                        // fixed leading view.
                        String tags = answerBean.getTags();
                        if(tags != null){
                            tags = tags.replace("[", "");
                            tags = tags.replace("]", "");
                            tags = tags.replaceAll("\"", "");
                        }
                        if(!Judge.isEmpty(tags)){

                            fl_key.setVisibility(View.VISIBLE);

                            String[] split = tags.split(",");

                            for (int i = 0; i < split.length; i++) {
                                View inflate = View.inflate(getContext(), R.layout.key_layout, null);
                                TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                                tv_name.setText(split[i]);
                                fl_key.addView(inflate);
                            }
                        }else{
                            fl_key.setVisibility(View.GONE);
                        }

                        total_vote.setText("共" + answerBean.getVote().get(0).getTotal() + "人投票");
                        // The closed state takes priority over the voted state. A has_vote_id that
                        // is empty or "0" means the current user has not voted, and then the
                        // status label is hidden.
                        if (answerBean.getVote().get(0).getHas_closed() == 1) {
                            vote_close.setVisibility(View.VISIBLE);
                            vote_close.setText("已关闭");
                        } else if (!Judge.isEmpty(answerBean.getVote().get(0).getHas_vote_id()) && !"0".equals(answerBean.getVote().get(0).getHas_vote_id())) {
                            vote_close.setVisibility(View.VISIBLE);
                            vote_close.setText("已投票");
                        } else {
                            vote_close.setVisibility(View.GONE);
                        }
                        // Option rows are rebuilt from scratch on every bind.
                        vote_child.removeAllViews();
                        for (int i = 0; i < answerBean.getVote().get(0).getContent().size(); i++) {
                            View view = View.inflate(getContext(), R.layout.view_answerdetails_vote, null);
                            TextView content = (TextView) view.findViewById(R.id.content);
                            View view_bottom = view.findViewById(R.id.view_bottom);
                            // The divider is hidden under the last option only, so two options
                            // give one visible divider.
                            if (i == answerBean.getVote().get(0).getContent().size() - 1) {
                                view_bottom.setVisibility(View.GONE);
                            } else {
                                view_bottom.setVisibility(View.VISIBLE);
                            }
                            // The loop index is copied to a final so each option's click listeners
                            // report their own option index.
                            final int index = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (null != mOnRecommendClick) {
                                        mOnRecommendClick.onVoteCarSerialClick(answerBean, index);
                                    }
                                }
                            });
                            content.setText(answerBean.getVote().get(0).getContent().get(i).getText());
                            VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                            // The percentage is count divided by total times 100, truncated to an
                            // int: 3 of 8 votes gives 37.5 and shows 37. A count of 0
                            // short-circuits to 0 before any division.
                            voteprogress.setData(answerBean.getVote().get(0).getContent().get(i).getCount() == 0 ? 0 : (int) ((Float.valueOf(answerBean.getVote().get(0).getContent().get(i).getCount()) / Float.valueOf(answerBean.getVote().get(0).getTotal()) * 100)));

                            TextView btn = (TextView) view.findViewById(R.id.btn);
                            btn.setSelected(true);
                            // The vote button is shown, and the progress bar hidden, when the vote
                            // is not closed and either the user has not voted or the card has no
                            // user. In every other case, closed or already voted with a user, the
                            // progress bar is shown and the button is hidden.
                            if ((((Judge.isEmpty(answerBean.getVote().get(0).getHas_vote_id()) || "0".equals(answerBean.getVote().get(0).getHas_vote_id())) || Judge.isEmpty(answerBean.getUser())) && !(answerBean.getVote().get(0).getHas_closed() == 1))) {
                                voteprogress.setVisibility(View.GONE);
                                btn.setVisibility(View.VISIBLE);
                                if (!Judge.isEmpty(answerBean.getVote().get(0).getHas_vote_id()) && !"0".equals(answerBean.getVote().get(0).getHas_vote_id())) {
                                    voteprogress.setTextColor(R.color.color_2896fe);
                                } else {
                                    voteprogress.setTextColor(R.color.color_8fc9ff);
                                }

                            } else {
                                voteprogress.setVisibility(View.VISIBLE);
                                if (!Judge.isEmpty(answerBean.getVote().get(0).getHas_vote_id()) && !"0".equals(answerBean.getVote().get(0).getHas_vote_id())) {
                                    voteprogress.setTextColor(R.color.color_2896fe);
                                } else {
                                    voteprogress.setTextColor(R.color.color_8fc9ff);
                                }
                                btn.setVisibility(View.GONE);
                            }
                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Network availability is checked at click time; when offline
                                    // an error toast is shown and neither the events nor the
                                    // callback fire.
                                    if (!NetUtil.checkNet()) {
                                        XToast.error("网络不好,请稍后再试");
                                    } else {
                                        XEvent.onEvent(getContext(), "QA_QAPage_VoteButtonClicked");
                                        XEvent.onEvent(getContext(), "QA_VoteButton_Clicked", HashMapUtil.getHashMapStr("from", "推荐页"));
                                        if (null != mOnRecommendClick) {
                                            // position is the adapter position this holder was
                                            // bound at, and index is the option chosen within the
                                            // first vote.
                                            mOnRecommendClick.onVoteBtnClick(answerBean, position, index);
                                        }
                                    }

                                }
                            });
                            vote_child.addView(view);
                        }
                    } else {
                        vote_layout.setVisibility(View.GONE);
                    }
                } else {
                    // Non-vote cards show a cover image only for HTML content that has a cover
                    // URL.
                    ImageView iv_title = (ImageView) holder.getView(R.id.iv_title);
                    if (answerBean.getIs_html() == 1 && !Judge.isEmpty(answerBean.getCover())) {
                        iv_title.setVisibility(View.VISIBLE);
                        XImage.getInstance().load(iv_title, answerBean.getCover());
                    } else {
                        iv_title.setVisibility(View.GONE);
                    }
                    // 长图点击
                    final ImageView iv_long = (ImageView) holder.getView(R.id.iv_long);
                    // The long-image listener is attached on every bind even while iv_long is
                    // hidden; it opens the pager on the bean's big image list.
                    iv_long.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("From", "推荐列表");
                            XEvent.onEvent(getContext(), "QA_Image_Viewed", map);
                            // Opens the viewer on the big image list, starting at the first image.
                            ImagePagerActivity.startActivity(getContext(), (ArrayList) answerBean.getBigImgList(), 0);
                        }
                    });
                    //图片类型区分长图 或者 9图
                    NineGridTestLayout nine_layout = (NineGridTestLayout) holder.getView(R.id.nine_layout);
                    // Holds the small thumbnail URLs for the nine-grid. It stays empty for no
                    // attachments or for a single long image, and the grid is then hidden.
                    final ArrayList<String> arrayList = new ArrayList<>();
                    if (!Judge.isEmpty(answerBean.getAttachs())) {
                        if (answerBean.getAttachs().size() == 1) {
                            // A single attachment that ImageUtil judges large is shown in the
                            // long-image view with LongTransform and the img_ct_dl drawable; a
                            // single ordinary image goes to the grid instead.
                            if (ImageUtil.isLargeImage(getContext(), answerBean.getAttachs().get(0).getWidth(), answerBean.getAttachs().get(0).getHeith())) {//长图
                                iv_long.setVisibility(View.VISIBLE);
                                nine_layout.setVisibility(View.GONE);
                                XImage.getInstance().load(iv_long,
                                        answerBean.getAttachs().get(0).getSmallUrl(),
                                        new LongTransform(getContext(),
                                                167,
                                                250,
                                                R.drawable.img_ct_dl));
                            } else {//9图
                                iv_long.setVisibility(View.GONE);
                                nine_layout.setVisibility(View.VISIBLE);
                                arrayList.add(answerBean.getAttachs().get(0).getSmallUrl());
                            }
                        } else {

                            // With two or more attachments the grid is always used, with one small
                            // URL per attachment in order.
                            iv_long.setVisibility(View.GONE);
                            nine_layout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < answerBean.getAttachs().size(); i++) {
                                arrayList.add(answerBean.getAttachs().get(i).getSmallUrl());
                            }
                        }
                    } else {
                        iv_long.setVisibility(View.GONE);
                        nine_layout.setVisibility(View.GONE);
                    }

                    //设置 属性,是否显示为长图效果
                    nine_layout.setLongOrWide(false);
                    // The grid is configured and given its URL list on every bind, even when it is
                    // hidden, so a recycled grid never keeps stale images.
                    nine_layout.setIsShowAll(false);
                    nine_layout.setSpacing(10f);
                    nine_layout.setUrlList(arrayList);
                    nine_layout.setOnPictureClick(new NineGridTestLayout.OnPictureClick() {
                        @Override
                        public void onImageClick(int position, String url, List<String> urlList) {
                            ArrayList<String> mBigImgList = new ArrayList<>();
                            // Full-size URLs are rebuilt from the attachments at click time. A
                            // one-image grid passes only the first attachment's URL. Otherwise
                            // every attachment is passed, so tapping the second of three images
                            // opens a three-image pager at position 1.
                            if ((urlList).size() == 1) {
                                mBigImgList.add(answerBean.getAttachs().get(0).getUrl());
                            } else {
                                for (int i = 0; i < answerBean.getAttachs().size(); i++) {
                                    mBigImgList.add(answerBean.getAttachs().get(i).getUrl());
                                }
                            }
                            ImagePagerActivity.startActivity(getContext(), mBigImgList, position);
                        }
                    });

                    //tag

                    FlowLayout flowlayout = (FlowLayout) holder.getView(R.id.flowlayout);
                    // Related-car chips are rebuilt on each bind.
                    flowlayout.removeAllViews();
                    if (!Judge.isEmpty(answerBean.getCars())) {
                        for (int i = 0; i < answerBean.getCars().size(); i++) {
                            // Cars that are null or have no brand are skipped. The flow is still
                            // made visible when the list is non-empty, even if every car was
                            // skipped.
                            if (answerBean.getCars().get(i) != null && answerBean.getCars().get(i).getBrand() != null) {
                                TextView xtv = new TextView(getContext());
                                LinearLayout.LayoutParams xtvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                xtv.setLayoutParams(xtvLp);
                                // The margins are set on the same LayoutParams object already
                                // given to the view, so they take effect even though they come
                                // after setLayoutParams.
                                xtvLp.leftMargin = XDensityUtils.dp2px(3);
                                xtvLp.topMargin = XDensityUtils.dp2px(3);
                                xtvLp.rightMargin = XDensityUtils.dp2px(3);
                                xtvLp.bottomMargin = XDensityUtils.dp2px(3);

                                final int index = i;
                                xtv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        XEvent.onEvent(getContext(), "QA_RelatedCars_Clicked");
                                        if (null != mOnRecommendClick) {
                                            // The car is looked up by index at click time, so the
                                            // callback reads the list as it is when the chip is
                                            // tapped.
                                            mOnRecommendClick.onCarRelatedClick(answerBean.getCars().get(index).getName(), answerBean.getCars().get(index).getId());
                                        }
                                    }
                                });
                                xtv.setPadding(XDensityUtils.dp2px(10), XDensityUtils.dp2px(3), XDensityUtils.dp2px(10), XDensityUtils.dp2px(3));
                                xtv.setBackgroundResource(R.drawable.shape_answers);
                                xtv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4690FF));
                                xtv.setText(answerBean.getCars().get(i).getName());
                                // The car id is stored as the chip's tag alongside the displayed
                                // name.
                                xtv.setTag(answerBean.getCars().get(i).getId());

                                flowlayout.addView(xtv);
                            }
                        }
                        flowlayout.setVisibility(View.VISIBLE);
                    } else {
                        flowlayout.setVisibility(View.GONE);
                    }
                    //转发
                    RelativeLayout rl_share = (RelativeLayout) holder.getView(R.id.rl_share);
                    TextView tv_share = (TextView) holder.getView(R.id.tv_share);
                    ImageView iv_share = (ImageView) holder.getView(R.id.iv_share);

                    // The share block needs a first distribute entry and a first content entry,
                    // both non-null; its image and text come from that first content entry.
                    if (!Judge.isEmpty(answerBean.getDistribute()) && answerBean.getDistribute().get(0) != null && !Judge.isEmpty(answerBean.getDistribute().get(0).getContent()) && answerBean.getDistribute().get(0).getContent().get(0) != null) {
                        // The DistributeBean is captured for the click handler, which hands the
                        // whole bean to onShareClick.
                        final ListBean.DistributeBean distributeBean = answerBean.getDistribute().get(0);
                        rl_share.setVisibility(View.VISIBLE);
                        XImage.getInstance().load(iv_share, answerBean.getDistribute().get(0).getContent().get(0).getImage());
                        tv_share.setText(answerBean.getDistribute().get(0).getContent().get(0).getText());
                        rl_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mOnRecommendClick) {
                                    mOnRecommendClick.onShareClick(distributeBean);
                                }
                            }
                        });
                    } else {
                        rl_share.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 获取他对应的布局文件
     */
    @Override
    public int getItemLayoutResId(ListBean bean, int position) {
        // Maps item_type to a layout. Types 0 and 1 use the vote layout only when the first vote
        // has content, otherwise the ask layout. Types 2, 3 and 4 map to the ad, expert and
        // consultant rows, and any other value falls back to the ask layout. For example,
        // item_type 0 with an empty vote list gives item_answersrecommend_ask, and item_type 7
        // also gives the ask layout.
        int item_type = bean.getItem_type();
        if (item_type == 1 || item_type == 0) {
            // This check only needs non-empty content, which is looser than the two-option rule in
            // bindData, so a one-option vote gets the vote layout without the vote typeTag.
            return (Judge.isEmpty(bean.getVote()) || Judge.isEmpty(bean.getVote().get(0)) || Judge.isEmpty(bean.getVote().get(0).getContent())) ? R.layout.item_answersrecommend_ask : R.layout.item_answersrecommend_vote;
        } else if (item_type == 2) {
            return R.layout.item_ad;
        } else if (item_type == 3) {
            return R.layout.item_answer;
        } else if (item_type == 4) {
            return R.layout.item_consultant;
        } else {
            return R.layout.item_answersrecommend_ask;
        }
    }
}
