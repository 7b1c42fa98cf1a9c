/*
 * Binds question-and-answer entries to list rows in one of two layouts fixed at construction. One
 * is a question card with title, tag chips, a vote, pictures, a shared item and related cars; the
 * other is an answer card that quotes what it replies to and folds long text. The constructor's
 * type value picks analytics source labels and turns parts of each card on or off. Vote taps post
 * through postAnswersReplyAdd; reply opens a cached reason dialog whose picture upLoadImg sends
 * first. The dialog cache, the isPostVote flag and the pending dialog key are shared across these
 * calls, so call order matters.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.grid.GridSpacingItemDecoration;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.HashMapUtil;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.param.WebBean;
import com.quavirio.carcenter.ui.news.NewsDetailActivity;
import com.quavirio.carcenter.model.entity.CarType;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.presenter.AnswersReplyPresenter;
import com.quavirio.carcenter.presenter.AnswersUserPresenter;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.view.answers.activity.BigPicturePriceActivity;
import com.quavirio.carcenter.view.answers.activity.MyAnswerActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.view.answers.view.PostAnswerDiaLog;
import com.quavirio.carcenter.view.answers.view.VoteProgress;
import com.quavirio.carcenter.view.car.CarFragment;
import com.quavirio.carcenter.view.car.VideoDetailActivity;
import com.quavirio.carcenter.view.dealer.activity.DealerActivity;
import com.quavirio.carcenter.view.tabfive.FastLoginFragment;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.ToastUtil;
import com.quavirio.carcenter.widget.textview.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.xframe.model.XNetEntity;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.statistics.utils.NetUtil;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.xframe.utils.PicassoUtils;
import com.quavirio.carcenter.utils.PictureUtil;
import com.youth.xframe.widget.FlowLayout;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.iwf.photopicker.PhotoPicker;

/**
 * Every row uses the one layout that bindView returns, so the layout field alone decides which
 * binding branch runs for all rows. The two grid decorations are built once and shared by every
 * row's picture grid, which lets each bind remove both before adding the one it needs.
 */
public class MyAnswerAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {
    /**
     * Defaults to the answer layout, but the constructor always overwrites it with the layout
     * passed in.
     */
    int layout = R.layout.item_answerdetails;
    Context mContext;
    /**
     * Screen type from the caller. In this class, 0 shows the collect icon, 1 and 2 show the
     * quoted block in the answer layout, and 2 also hides reply and like. 3 and 4 label picture
     * events, 5 disables the category link, 6 shifts the data index by one, and 7 only sets a
     * source label.
     */
    int mType = -1;
    int spanCount = 3;
    /**
     * Spacing for the picture grids: this one serves the two-column grid used for exactly four
     * pictures, the next one the three-column grid used otherwise. Both pass 10 as spacing and
     * true to include the outer edges.
     */
    private final GridSpacingItemDecoration gridSpacingItemDecoration2;
    private final GridSpacingItemDecoration gridSpacingItemDecoration3;

    /**
     * The context is later cast to XBaseActivity for dialogs, progress, navigation and
     * runOnUiThread, so it has to be an activity of that kind. type feeds mType and layout selects
     * the binding branch for every row.
     */
    public MyAnswerAdapter(Context context, @LayoutRes int layout, int type) {
        mType = type;
        mContext = context;
        this.layout = layout;
        gridSpacingItemDecoration2 = new GridSpacingItemDecoration(2, 10, true);
        gridSpacingItemDecoration3 = new GridSpacingItemDecoration(3, 10, true);
    }

    /**
     * Reason dialogs cached by getKey(question_id, option index). A key keeps its dialog from the
     * first reply call until a post for that key succeeds. Until then, reopening the same option
     * reuses the same dialog object, with any text still in its field.
     */
    private HashMap<String, PostAnswerDiaLog> diaLogHashMap = new HashMap<>();
    /**
     * True once a post for the open dialog has succeeded or its picture upload has failed. The
     * dismiss listener reads it to decide whether closing the dialog should still send the vote
     * without a reason. reply sets it to false, and the dismiss listener clears it again
     * afterwards.
     */
    private boolean isPostVote = false;
    /**
     * Set while a permission request started from reply is outstanding, and cleared by call.
     * Nothing in this class reads it.
     */
    public boolean isApplyPermission = false;
    /**
     * Key of the dialog last shown or awaiting permission, or "" when none. call() uses it after a
     * permission request.
     */
    private String showDialogQuestionPosition = "";
    /**
     * Source label sent with vote events and passed to the picture browser. onBindHoder sets it
     * from mType for types 0, 3, 5, 6 and 7. For other types it keeps its last value, which is
     * null at first. All rows share one mType, so they agree on the label.
     */
    private String mFrom;

    /**
     * Fills a row only when its view type is 0, then branches on the layout field: the recommend
     * layout binds a question card, the details layout an answer card. Holders are recycled, so
     * visibility that depends on the model is set in both arms of most checks. Click handlers
     * capture the model, index and position of this particular bind.
     */
    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final AnswerBean.ListBean model, final int position) {
        final AnswerBean.ListBean finalModel;
        if (getItemViewType(position) == 0) {
            switch (mType) {
                case 3:
                    mFrom = "我的问答-我发表的";
                    break;
                case 5:
                    mFrom = "买车";
                    break;
                case 6:
                    mFrom = "话题列表页";
                    break;
                case 7:
                    mFrom = "0解答";
                    break;
                case 0:
                    mFrom = "关注页";
                    break;
                default:
                    break;
            }
            // Question card. finalModel is the entry actually drawn, which is not always the model
            // passed in.
            if (layout == R.layout.item_answersrecommend) {
                TextViewFixTouchConsume context = (TextViewFixTouchConsume) holder.obtainView(R.id.context1);
                TextViewFixTouchConsume context_title = (TextViewFixTouchConsume) holder.obtainView(R.id.context_title);
                // Titles are capped at two lines through the custom view's own setter.
                context_title.setCustomMaxLine(2);
                ImageView iv_title = (ImageView) holder.obtainView(R.id.iv_title);
                SpannableStringBuilder ss = new SpannableStringBuilder();
                // On topic lists (type 6) the entry is read one index back from the data list. For
                // example, row position 5 draws getData().get(4), and the passed model is not used
                // for this card.
                if (mType == 6) {
                    finalModel = getData().get(position - 1);
                } else {
                    finalModel = model;
                }
                if (!TextUtils.isEmpty(finalModel.getCategory_name())) {
                    holder.obtainView(R.id.type_layout).setVisibility(View.VISIBLE);
                    XTextView tv_type = (XTextView) holder.obtainView(R.id.qa_type);
                    tv_type.setText(finalModel.getCategory_name());
                    final AnswerBean.ListBean bean = finalModel;
                    tv_type.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The category chip opens a category list, except on a category list
                            // itself (type 5), where the tap does nothing.
                            if (mType != 5)
                                MyAnswerActivity.lauch(mContext, 5, bean.getCategory_name(), bean.getCategory_id());
                        }
                    });
                } else {
                    holder.obtainView(R.id.type_layout).setVisibility(View.GONE);
                }
                LinearLayout vote_layout = (LinearLayout) holder.obtainView(R.id.vote_layout);
                LinearLayout vote_child = (LinearLayout) holder.obtainView(R.id.vote_child);
                // The vote tag needs at least two options on the first vote. With a single option
                // no vote tag is applied, although the vote block below still draws because it
                // needs only one option.
                boolean isVote = !Judge.isEmpty(finalModel.getVote()) && !Judge.isEmpty(finalModel.getVote().get(0).getContent())
                        && !Judge.isEmpty(finalModel.getVote().get(0).getContent()) &&
                        !Judge.isEmpty(finalModel.getVote().get(0).getContent()) &&
                        finalModel.getVote().get(0).getContent().size() >= 2;
                int typeTag = SnsTxtStyleUtil.TYPE_NONE;
                if (isVote) {
                    typeTag = SnsTxtStyleUtil.TYPE_VOTE;
                }
                // Attachment type overrides the vote tag because these checks run later and assign
                // last. For example, a poll with attach type 4 gets the PK tag. Types 4, 6 and -1
                // pick the PK, activity and ask tags; other types keep vote or none.
                if (finalModel.getAttach_type() == 4) {
                    typeTag = SnsTxtStyleUtil.TYPE_PK;
                }
                if (finalModel.getAttach_type() == 6) {
                    typeTag = SnsTxtStyleUtil.TYPE_ACTIVE;
                }
                if (finalModel.getAttach_type() == -1) {
                    typeTag = SnsTxtStyleUtil.TYPE_ASK;
                }
                // The styling tag and the good flag go on the title when there is one. Without a
                // title, the body carries them and the title view is hidden.
                if (Judge.isEmpty(finalModel.getTitle())) {
                    context_title.setVisibility(View.GONE);
                    SnsTxtStyleUtil.getStyle(context, finalModel.getContent(), false, finalModel.getIs_good() == 1, typeTag);
                } else {
                    context_title.setVisibility(View.VISIBLE);
                    SnsTxtStyleUtil.getStyle(context, finalModel.getContent());
                    SnsTxtStyleUtil.getStyle(context_title, finalModel.getTitle(), false, finalModel.getIs_good() == 1, typeTag);
                }
                // The cover shows only for HTML entries that also have a cover URL; every other
                // case hides it.
                if (finalModel.getIs_html() == 1) {
                    if (!Judge.isEmpty(finalModel.getCover())) {
                        iv_title.setVisibility(View.VISIBLE);
                        PicassoUtils.loadNet(AutoApplication.getContext(), finalModel.getCover(), iv_title);
                    } else {
                        iv_title.setVisibility(View.GONE);
                    }
                } else {
                    iv_title.setVisibility(View.GONE);
                }
                XTextView total_vote = (XTextView) holder.obtainView(R.id.total_vote);
                XTextView vote_close = (XTextView) holder.obtainView(R.id.vote_close);
                FlowLayout fl_key = (FlowLayout) holder.obtainView(R.id.fl_key);
                // The vote block needs a first vote with at least one option; otherwise the whole
                // block is hidden.
                if (finalModel.getVote() != null && finalModel.getVote().size() > 0 &&
                        finalModel.getVote().get(0) != null && finalModel.getVote().get(0).getContent() != null && finalModel.getVote().get(0).getContent().size() > 0) {
                    vote_layout.setVisibility(View.VISIBLE);
                    // Clearing first stops recycled rows from stacking chips. The fixed leading
                    // view is added again before the tag chips on every bind.
                    fl_key.removeAllViews();
                    View view_key = View.inflate(mContext, R.layout.key_layout_fix, null);
                    fl_key.addView(view_key);
                    // Tags arrive as a bracketed list of quoted strings and are flattened to
                    // comma-separated text. For example, ["suv","mpv"] becomes suv,mpv and then
                    // yields two chips. The chip row is hidden when the stripped tags are empty.
                    String tags = finalModel.getTags();
                    if (tags != null) {
                        tags = tags.replace("[", "");
                        tags = tags.replace("]", "");
                        tags = tags.replaceAll("\"", "");
                    }
                    if (!Judge.isEmpty(tags)) {
                        fl_key.setVisibility(View.VISIBLE);
                        String[] split = tags.split(",");
                        for (int i = 0; i < split.length; i++) {
                            View inflate = View.inflate(mContext, R.layout.key_layout, null);
                            TextView tv_name = (TextView) inflate.findViewById(R.id.tv_name);
                            tv_name.setText(split[i]);
                            fl_key.addView(inflate);
                        }
                    } else {
                        fl_key.setVisibility(View.GONE);
                    }
                    total_vote.setText("共" + finalModel.getVote().get(0).getTotal() + "人投票");
                    // A closed vote shows the closed label first. Otherwise, a viewer other than
                    // the author who already holds a vote id sees the voted label. The author and
                    // viewers who have not voted see no label.
                    if (finalModel.getVote().get(0).getHas_closed() == 1) {
                        vote_close.setVisibility(View.VISIBLE);
                        vote_close.setText("已关闭");
                    } else if (finalModel.getUser().getUid() != LoginUtil.getInstance(mContext).getUid()
                            && !TextUtils.isEmpty(finalModel.getVote().get(0).getHas_vote_id())) {
                        vote_close.setVisibility(View.VISIBLE);
                        vote_close.setText("已投票");
                    } else {
                        vote_close.setVisibility(View.GONE);
                    }
                    // Option rows are rebuilt on each bind. index is captured per iteration so
                    // each click handler reads its own option.
                    vote_child.removeAllViews();
                    for (int i = 0; i < finalModel.getVote().get(0).getContent().size(); i++) {
                        View view = View.inflate(mContext, R.layout.view_answerdetails_vote, null);
                        XTextView content = (XTextView) view.findViewById(R.id.content);
                        int index = i;
                        // Car options open the dealer page with a CarType built from the option's
                        // text, id and urlspell. Series options open the series page. Options of
                        // other types get no row click.
                        if ("car".equals(finalModel.getVote().get(0).getContent().get(i).getType())) {
                            final AnswerBean.ListBean bean = finalModel;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarType carType = new CarType();
                                    carType.setName(bean.getVote().get(0).getContent().get(index).getText());
                                    carType.setCarid(bean.getVote().get(0).getContent().get(index).getId());
                                    carType.setUrlspell(bean.getVote().get(0).getContent().get(index).getUrlspell());
                                    DealerActivity.lauch(mContext, carType, "问答详情页");
                                }
                            });
                        } else if ("series".equals(finalModel.getVote().get(0).getContent().get(i).getType())) {
                            final AnswerBean.ListBean bean = finalModel;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CarFragment.open(((XBaseActivity) mContext), bean.getVote().get(0).getContent().get(index).getText(),
                                            bean.getVote().get(0).getContent().get(index).getId());
                                }
                            });
                        }
                        content.setText(finalModel.getVote().get(0).getContent().get(i).getText());
                        VoteProgress voteprogress = (VoteProgress) view.findViewById(R.id.voteprogress);
                        // Percent of the total, truncated to an int. An option with zero votes
                        // short-circuits to 0, so an empty poll never divides 0 by 0. Example: 3
                        // of 8 votes gives 3 / 8 * 100 = 37.5, drawn as 37.
                        voteprogress.setData(finalModel.getVote().get(0).getContent().get(i).getCount() == 0 ? 0
                                : (int) (Float.valueOf(finalModel.getVote().get(0).getContent().get(i).getCount())
                                / Float.valueOf(finalModel.getVote().get(0).getTotal()) * 100));
                        XTextView btn = (XTextView) view.findViewById(R.id.btn);
                        btn.setSelected(true);
                        // Results replace the button when the viewer holds a vote id that is
                        // neither empty nor "0", when the viewer wrote the question, or when the
                        // vote is closed. The text color then marks whether the viewer voted: the
                        // darker blue appears only with a real vote id.
                        if ((!TextUtils.isEmpty(finalModel.getVote().get(0).getHas_vote_id()) && !"0".equals(finalModel.getVote().get(0).getHas_vote_id())) && finalModel.getUser() != null
                                || finalModel.getUser().getUid() == LoginUtil.getInstance(mContext).getUid() ||
                                finalModel.getVote().get(0).getHas_closed() == 1) {
                            voteprogress.setVisibility(View.VISIBLE);
                            if (finalModel.getUser().getUid() == LoginUtil.getInstance(mContext).getUid()) {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                            if (!TextUtils.isEmpty(finalModel.getVote().get(0).getHas_vote_id()) && !"0".equals(finalModel.getVote().get(0).getHas_vote_id())) {
                                voteprogress.setTextColor(R.color.color_2896fe);
                            } else {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                            btn.setVisibility(View.GONE);
                        } else {
                            // Open vote the viewer has not cast: only the button shows. The colors
                            // set here apply to the hidden progress view and take effect if it is
                            // shown later.
                            voteprogress.setVisibility(View.GONE);
                            btn.setVisibility(View.VISIBLE);
                            if (finalModel.getUser().getUid() == LoginUtil.getInstance(mContext).getUid()) {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                            if (!TextUtils.isEmpty(finalModel.getVote().get(0).getHas_vote_id()) && !"0".equals(finalModel.getVote().get(0).getHas_vote_id())) {
                                voteprogress.setTextColor(R.color.color_2896fe);
                            } else {
                                voteprogress.setTextColor(R.color.color_8fc9ff);
                            }
                        }
                        final AnswerBean.ListBean bean1 = finalModel;
                        // A tap first checks the network and logs two events. A guest is sent to
                        // the quick login and nothing is posted. A logged-in viewer posts the vote
                        // at once, with the question author as reply_uid; this lets
                        // postAnswersReplyAdd refuse a vote on one's own question.
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetUtil.checkNet()) {
                                    Toast.makeText(mContext, "网络不好,请稍后再试", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                XEvent.onEvent(mContext, "QA_QAPage_VoteButtonClicked");
                                XEvent.onEvent(mContext, "QA_VoteButton_Clicked", HashMapUtil.getHashMap("from", mFrom));
                                if (!LoginUtil.getInstance(mContext).checkLogin()) {
                                    FastLoginFragment.open(((XBaseActivity) mContext), "投票");
                                    return;
                                } else {
                                    // Empty strings fill path, content, city and reply answer id,
                                    // so only users, the vote id and the option index travel with
                                    // the question. The index lets the success callback bump the
                                    // right option's count.
                                    postAnswersReplyAdd("", "" + bean1.getQuestion_id(), "", "", "" + LoginUtil.getInstance(AutoApplication.getContext()).getUid(),
                                            "" + bean1.getUser().getUid(), "", position, bean1.getVote().get(0).getContent().get(index).getVote_id(), index);
                                }
                            }
                        });
                        vote_child.addView(view);
                    }
                } else {
                    vote_layout.setVisibility(View.GONE);
                }
                XImageView status = (XImageView) holder.obtainView(R.id.status);
                holder.bindChildClick(status);
                // The collect icon appears only on the follow list (type 0), selected when the
                // entry is collected. Its clicks go to the adapter's child-click handling, like
                // the like and reply controls.
                if (mType == 0) {
                    status.setVisibility(View.VISIBLE);
                    if (finalModel.isShoucangstatus()) {
                        status.setSelected(true);
                    } else status.setSelected(false);
                } else {
                    status.setVisibility(View.GONE);
                }
                LinearLayout zan1_layout = (LinearLayout) holder.obtainView(R.id.zan_layout);
                XImageView zan1_icon = (XImageView) holder.obtainView(R.id.zan_icon);
                XTextView zan1 = (XTextView) holder.obtainView(R.id.zan);
                zan1_layout.setVisibility(View.VISIBLE);
                zan1.setText(finalModel.getAgree_count() + "");
                // The like icon is selected only when has_agree is 1 and the viewer's uid renders
                // to non-empty text. The count and the whole layout are both registered for child
                // clicks.
                if (TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan1.getContext()).getUid())) ||
                        finalModel.getHas_agree() != 1) {
                    zan1_icon.setSelected(false);
                } else {
                    zan1_icon.setSelected(true);
                }
                holder.bindChildClick(R.id.zan);
                holder.bindChildClick(zan1_layout);
                RelativeLayout rl_share = (RelativeLayout) holder.obtainView(R.id.rl_share);
                TextView tv_share = (TextView) holder.obtainView(R.id.tv_share);
                final ImageView iv_share = (ImageView) holder.obtainView(R.id.iv_share);
                // A shared item shows only when the first distribute entry has a non-null first
                // content element. That element supplies the image, text, type and id used below.
                if (finalModel.getDistribute() != null && finalModel.getDistribute().size() > 0 &&
                        finalModel.getDistribute().get(0) != null && finalModel.getDistribute().get(0).getContent() != null &&
                        finalModel.getDistribute().get(0).getContent().size() > 0 && finalModel.getDistribute().get(0).getContent().get(0) != null) {
                    final AnswerBean.ListBean.DistributeBean distributeBean = finalModel.getDistribute().get(0);
                    rl_share.setVisibility(View.VISIBLE);
                    PicassoUtils.loadSquareImg(tv_share.getContext(), distributeBean.getContent().get(0).getImage(), iv_share);
                    tv_share.setText(distributeBean.getContent().get(0).getText());
                    rl_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Video items parse the id as an integer for the video page; any other
                            // type opens the news page with the id string unchanged.
                            if ("video".equals(distributeBean.getContent().get(0).getType())) {
                                VideoDetailActivity.open(mContext, Integer.valueOf(distributeBean.getContent().get(0).getId()));
                            } else {
                                NewsDetailActivity.open(mContext, distributeBean.getContent().get(0).getId());
                            }
                        }
                    });
                } else {
                    rl_share.setVisibility(View.GONE);
                }
                LinearLayout gridView_layout = (LinearLayout) holder.obtainView(R.id.gridView_layout);
                RecyclerView gridView = (RecyclerView) holder.obtainView(R.id.recyclerView);
                XImageView recyclerView_img = (XImageView) holder.obtainView(R.id.recyclerView_img);
                XImageView recyclerView_img_long = (XImageView) holder.obtainView(R.id.recyclerView_img_long);
                // One picture uses a single image view, two or more use the grid. With one picture
                // and a first attachment, ImageUtils.isLargeImage picks the long, top-aligned view
                // at 150 by 225. Otherwise the normal view is scaled from the attachment size with
                // 150. Without attachment data the picture loads top-aligned at 150 by 100.
                if (finalModel.getImgList().size() > 0) {
                    gridView_layout.setVisibility(View.VISIBLE);
                    if (finalModel.getImgList().size() == 1) {
                        recyclerView_img.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                        if (!Judge.isEmpty(finalModel.getAttachs()) && !Judge.isEmpty(finalModel.getAttachs().get(0))) {
                            int width = finalModel.getAttachs().get(0).getWidth();
                            int height = finalModel.getAttachs().get(0).getHeith();
                            if (ImageUtils.isLargeImage(mContext, width, height)) {
                                recyclerView_img_long.setVisibility(View.VISIBLE);
                                recyclerView_img.setVisibility(View.GONE);
                                ImageUtils.loadNetTopImage(mContext, finalModel.getImgList().get(0), recyclerView_img_long, 150, 225, R.mipmap.img_ct_dl, null);
                            } else {
                                recyclerView_img_long.setVisibility(View.GONE);
                                recyclerView_img.setVisibility(View.VISIBLE);
                                if (!Judge.isEmpty(finalModel.getImgList())) {
                                    PicassoUtil.load(finalModel.getImgList().get(0), R.drawable.hold_img_serial, recyclerView_img, width, height, 150);
                                }
                            }
                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            recyclerView_img.setVisibility(View.VISIBLE);
                            ImageUtils.loadNetTopImage(mContext, finalModel.getImgList().get(0), recyclerView_img, 150, 100, R.mipmap.img_ct_dl, null);
                        }
                        // Both single-picture views log which list the tap came from (types 4, 3
                        // and 0 only). They then open the browser at index 0 with the full-size
                        // list, the author's name or empty text, the share URL and the question
                        // id.
                        final AnswerBean.ListBean bean1 = finalModel;
                        recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mType == 4) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "待回答列表");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                } else if (mType == 3) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "我的提问列表");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                } else if (mType == 0) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "我的关注");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                }
                                AnswerPictureBrowsActivity.lauch(mContext, (ArrayList<String>) bean1.getBigImgList(), 0,
                                        bean1.getUser() != null ? bean1.getUser().getName() : "",
                                        bean1.getShare_url(), bean1.getQuestion_id());
                            }
                        });
                        recyclerView_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mType == 4) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "待回答列表");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                } else if (mType == 3) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "我的提问列表");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                } else if (mType == 0) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "我的关注");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                }
                                AnswerPictureBrowsActivity.lauch(mContext, (ArrayList<String>) bean1.getBigImgList(), 0,
                                        bean1.getUser() != null ? bean1.getUser().getName() : "",
                                        bean1.getShare_url(), bean1.getQuestion_id());
                            }
                        });
                    } else {
                        recyclerView_img.setVisibility(View.GONE);
                        recyclerView_img_long.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        int spanCount;
                        // Exactly four pictures form a two-column grid two-thirds of the screen
                        // wide. Any other count of two or more uses three columns at full width; a
                        // 1080 px screen gives a 720 px grid for four pictures. Both decorations
                        // are removed before one is added, so a recycled grid never carries two
                        // spacings.
                        if (finalModel.getImgList().size() == 4) {
                            spanCount = 2;
                            gridView.removeItemDecoration(gridSpacingItemDecoration2);
                            gridView.removeItemDecoration(gridSpacingItemDecoration3);
                            gridView.addItemDecoration(gridSpacingItemDecoration2);
                            gridView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfoUtil.getScreenWidth(AutoApplication.getContext()) * 2 / 3,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        } else {
                            spanCount = 3;
                            gridView.removeItemDecoration(gridSpacingItemDecoration2);
                            gridView.removeItemDecoration(gridSpacingItemDecoration3);
                            gridView.addItemDecoration(gridSpacingItemDecoration3);
                            gridView.setLayoutParams(new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        gridView.measure(0, 0);
                        // The grid gets a fresh layout manager and adapter on every bind, so
                        // nothing from the previous row's grid survives.
                        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount);
                        gridView.setLayoutManager(manager);
                        AnswersRecommendItemGridAdapter gridAdapter = new AnswersRecommendItemGridAdapter();
                        gridView.setAdapter(gridAdapter);
                        final AnswerBean.ListBean bean1 = finalModel;
                        gridAdapter.setOnItemClickListener(new BaseUltimateViewAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseUltimateViewAdapter baseUltimateViewAdapter, BaseUltimateViewAdapter.ViewHolder viewHolder, View view, int position) {
                                if (mType == 4) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "待回答列表");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                } else if (mType == 3) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "我的提问列表");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                } else if (mType == 0) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("From", "我的关注");
                                    XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                                }
                                AnswerPictureBrowsActivity.lauch(mContext, (ArrayList<String>) bean1.getBigImgList(), position,
                                        bean1.getUser() != null ? bean1.getUser().getName() : "",
                                        bean1.getShare_url(), bean1.getQuestion_id());
                            }
                        });
                        // At most nine thumbnails are drawn. For example, twelve pictures bind
                        // items 0 to 8, while the browser still receives the full-size list and
                        // can page through all twelve.
                        if (finalModel.getImgList().size() > 9) {
                            gridAdapter.bindData(true, finalModel.getImgList().subList(0, 9));
                        } else {
                            gridAdapter.bindData(true, finalModel.getImgList());
                        }
                    }
                } else {
                    gridView_layout.setVisibility(View.GONE);
                }
                XImageView userLogo = (XImageView) holder.obtainView(R.id.userLogo);
                // The avatar is loaded only when the entry has a user with a non-empty avatar URL.
                if (finalModel.getUser() != null && !TextUtils.isEmpty(finalModel.getUser().getAvatar())) {
                    ImageUtils.loadNetCircleImage(userLogo.getContext(), finalModel.getUser().getAvatar(), userLogo);
                }
                holder.bindChildClick(userLogo);
                XTextView name = (XTextView) holder.obtainView(R.id.name);
                // Name and city fall back to empty text when the user or city object is absent.
                name.setText(finalModel.getUser() != null ? finalModel.getUser().getName() : "");
                XTextView time = (XTextView) holder.obtainView(R.id.time);
                time.setText(DateUtils.getDataFormat(finalModel.getCreated_at()));
                XTextView local = (XTextView) holder.obtainView(R.id.local);
                local.setText(finalModel.getCity() != null ? finalModel.getCity().getName() : "");
                FlowLayout flowlayout = (FlowLayout) holder.obtainView(R.id.flowlayout);
                // Related-car chips are rebuilt from scratch, and cars that are null or have no
                // brand are skipped. Each chip gets 3 dp margins, 10 by 3 dp padding and the car
                // id as its tag, and a tap opens that car's series page.
                flowlayout.removeAllViews();
                if (finalModel.getCars() != null && finalModel.getCars().size() > 0) {
                    for (int i = 0; i < finalModel.getCars().size(); i++) {
                        if (finalModel.getCars().get(i) != null && finalModel.getCars().get(i).getBrand() != null) {
                            XTextView xtv = new XTextView(flowlayout.getContext());
                            ViewGroup.LayoutParams xtvLp = new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            xtv.setLayoutParams(xtvLp);
                            ((LinearLayout.LayoutParams) xtvLp).leftMargin = DensityUtil.dip2px(flowlayout.getContext(), 3);
                            ((LinearLayout.LayoutParams) xtvLp).topMargin = DensityUtil.dip2px(flowlayout.getContext(), 3);
                            ((LinearLayout.LayoutParams) xtvLp).rightMargin = DensityUtil.dip2px(flowlayout.getContext(), 3);
                            ((LinearLayout.LayoutParams) xtvLp).bottomMargin = DensityUtil.dip2px(flowlayout.getContext(), 3);
                            final int index = i;
                            final AnswerBean.ListBean bean1 = finalModel;
                            xtv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    XEvent.onEvent(mContext, "QA_RelatedCars_Clicked");
                                    CarFragment.open(((XBaseActivity) mContext), bean1.getCars().get(index).getName(), bean1.getCars().get(index).getId());
                                }
                            });
                            xtv.setPadding(DensityUtil.dip2px(flowlayout.getContext(), 10), DensityUtil.dip2px(flowlayout.getContext(), 3), DensityUtil.dip2px(flowlayout.getContext(), 10), DensityUtil.dip2px(flowlayout.getContext(), 3));
                            xtv.setBackgroundResource(R.drawable.shape_answers);
                            xtv.setTextColor(ContextCompat.getColor(flowlayout.getContext(), R.color.color_2896fe));
                            xtv.setText(finalModel.getCars().get(i).getName());
                            xtv.setTag(finalModel.getCars().get(i).getId());
                            flowlayout.addView(xtv);
                        }
                    }
                }
                holder.bindChildClick(R.id.reply_layout);
                XTextView reply = (XTextView) holder.obtainView(R.id.reply);
                // The reply count is shown as its number converted to text; the reply layout's
                // clicks go to the child-click handling.
                reply.setText(finalModel.getAnswer_count() + "");
                LinearLayout zan_layout = (LinearLayout) holder.obtainView(R.id.zan_layout);
                XImageView zan_icon = (XImageView) holder.obtainView(R.id.zan_icon);
                XTextView zan = (XTextView) holder.obtainView(R.id.zan);
                zan_layout.setVisibility(View.VISIBLE);
                zan.setText(finalModel.getAgree_count() + "");
                if (TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid())) ||
                        finalModel.getHas_agree() != 1) {
                    zan_icon.setSelected(false);
                } else {
                    zan_icon.setSelected(true);
                }
                holder.bindChildClick(R.id.zan);
                holder.bindChildClick(zan_layout);
                // Badge order: the official flag wins. Then user type 1, 2 or 3 picks its own
                // icon, and type 0 or any other type hides the badge.
                XImageView type = (XImageView) holder.obtainView(R.id.type);
                if (finalModel.getUser().getIs_official() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                } else if (finalModel.getUser().getType() == 0) {
                    type.setVisibility(View.GONE);
                } else if (finalModel.getUser().getType() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_biaobing_dl);
                } else if (finalModel.getUser().getType() == 2) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_zhuanjia_dl);
                } else if (finalModel.getUser().getType() == 3) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                } else {
                    type.setVisibility(View.GONE);
                }
            } else if (layout == R.layout.item_answerdetails) {
                XImageView userLogo = (XImageView) holder.obtainView(R.id.userLogo);
                if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar())) {
                    ImageUtils.loadNetCircleImage(userLogo.getContext(), model.getUser().getAvatar(), userLogo);
                } else {
                    ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
                }
                holder.bindChildClick(userLogo);
                XTextView short_intro = (XTextView) holder.obtainView(R.id.short_intro);
                // The short intro shows only when both the user and the intro are non-empty.
                if (!Judge.isEmpty(model.getUser()) && !Judge.isEmpty(model.getUser().getIntro())) {
                    short_intro.setVisibility(View.VISIBLE);
                    short_intro.setText(model.getUser().getIntro());
                } else {
                    short_intro.setVisibility(View.GONE);
                }
                TextView tv_get_price = (TextView) holder.obtainView(R.id.tv_get_price);
                holder.bindChildClick(R.id.tv_get_price);
                XImageView type = (XImageView) holder.obtainView(R.id.type);
                // Official users get the official badge. Among the rest, the quote-price button
                // shows only for user type 3, and type 0, unknown or missing types hide both the
                // button and the badge.
                if (!Judge.isEmpty(model.getUser())) {
                    User user = model.getUser();
                    if (!Judge.isEmpty(user.getIs_official()) && user.getIs_official() == 1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_guanfang_small_dl);
                    } else {
                        if (!Judge.isEmpty(user.getType())) {
                            if (user.getType() == 0) {
                                tv_get_price.setVisibility(View.GONE);
                                type.setVisibility(View.GONE);
                            } else if (user.getType() == 1) {
                                tv_get_price.setVisibility(View.GONE);
                                type.setVisibility(View.VISIBLE);
                                type.setImageResource(R.mipmap.img_biaobing_dl);
                            } else if (user.getType() == 2) {
                                tv_get_price.setVisibility(View.GONE);
                                type.setVisibility(View.VISIBLE);
                                type.setImageResource(R.mipmap.img_zhuanjia_dl);
                            } else if (user.getType() == 3) {
                                tv_get_price.setVisibility(View.VISIBLE);
                                type.setVisibility(View.VISIBLE);
                                type.setImageResource(R.drawable.img_jingjiren_small_dl);
                            } else {
                                tv_get_price.setVisibility(View.GONE);
                                type.setVisibility(View.GONE);
                            }
                        } else {
                            tv_get_price.setVisibility(View.GONE);
                            type.setVisibility(View.GONE);
                        }
                    }
                }
                XTextView name = (XTextView) holder.obtainView(R.id.name);
                name.setText(model.getUser() != null ? model.getUser().getName() : "");
                XTextView time = (XTextView) holder.obtainView(R.id.time);
                time.setText(DateUtils.getDataFormat(model.getCreated_at()));
                XTextView local = (XTextView) holder.obtainView(R.id.local);
                local.setText(model.getCity() != null ? model.getCity().getName() : "");
                LinearLayout huifu_layout = (LinearLayout) holder.obtainView(R.id.huifu_layout);
                LinearLayout zan_layout = (LinearLayout) holder.obtainView(R.id.zan_layout);
                // On the my-answers screen (type 2) reply and like are hidden. The reply layout is
                // registered for clicks only when it is shown.
                if (mType == 2) {
                    huifu_layout.setVisibility(View.GONE);
                    zan_layout.setVisibility(View.GONE);
                } else {
                    huifu_layout.setVisibility(View.VISIBLE);
                    zan_layout.setVisibility(View.VISIBLE);
                    holder.bindChildClick(R.id.huifu_layout);
                }

                XImageView zan_icon = (XImageView) holder.obtainView(R.id.zan_icon);
                XTextView zan = (XTextView) holder.obtainView(R.id.zan);
                zan.setText(model.getAgree_count() + "");
                // Same like-icon rule as the question card: selected only for has_agree 1 with a
                // uid that renders to non-empty text.
                if (TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid())) ||
                        model.getHas_agree() != 1) {
                    zan_icon.setSelected(false);
                } else {
                    zan_icon.setSelected(true);
                }
                holder.bindChildClick(R.id.zan);
                holder.bindChildClick(zan_layout);
                LinearLayout reply_content_layout = (LinearLayout) holder.obtainView(R.id.reply_content_layout);
                View reply_content_layout_line = holder.obtainView(R.id.reply_content_layout_line);
                XTextView reply_name = (XTextView) holder.obtainView(R.id.reply_name);
                EllipsizeTextView reply_content = (EllipsizeTextView) holder.obtainView(R.id.reply_content);
                EllipsizeTextView reply_pic = (EllipsizeTextView) holder.obtainView(R.id.reply_pic);
                // The quoted text is folded to three lines by the ellipsizing view.
                reply_content.setMaxLines(3);
                final XImageView img = (XImageView) holder.obtainView(R.id.img);
                LinearLayout open_content = (LinearLayout) holder.obtainView(R.id.open_content);
                final TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.obtainView(R.id.content);
                // The quoted block appears only on types 1 and 2. item_type picks its source: 3
                // uses comment, and 2 uses reply_comment or else answer. Every other value uses
                // reply when present, and the question otherwise.
                if (mType != 2 && mType != 1) {
                    reply_content_layout.setVisibility(View.GONE);
                } else if (model.getItem_type() == 3) { // 问题
                        // A comment that is absent or deleted (deleted_at above 0) shows the
                        // deleted notice with no name. Otherwise attach type 8 hides the block,
                        // and the commenter's name, the comment text and the entry's image are
                        // shown.
                        if (model.getComment() == null || model.getComment().getDeleted_at() > 0) {
                            reply_pic.setVisibility(View.GONE);
                            reply_content_layout.setVisibility(View.VISIBLE);
                            reply_content_layout_line.setVisibility(View.VISIBLE);
                            reply_content_layout
                                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                            reply_name.setVisibility(View.GONE);
                            reply_content.setNewText("该提问已删除", false);
                        } else {
                            reply_pic.setVisibility(View.GONE);
                            if (model.getAttach_type() == 8) {
                                reply_content_layout.setVisibility(View.GONE);
                            } else {
                                reply_content_layout.setVisibility(View.VISIBLE);
                            }
                            reply_content_layout_line.setVisibility(View.VISIBLE);
                            reply_content_layout
                                    .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                            reply_name.setVisibility(View.VISIBLE);
                            // Names of 16 or more characters are cut to the first three, an
                            // ellipsis and the last three. For example, abcdefghijklmnopqrst
                            // becomes abc...rst. The same rule is repeated for every quoted author
                            // below.
                            if (!TextUtils.isEmpty(model.getComment().getUser().getName())
                                    && model.getComment().getUser().getName().length() >= 16) {
                                String newName = model.getComment().getUser().getName().substring(0, 3) + "..."
                                        + model.getComment().getUser().getName()
                                        .substring(model.getComment().getUser().getName().length() - 3, model.getComment()
                                                .getUser().getName().length());
                                reply_name.setText(newName + " 发表的回复:");
                            } else {
                                reply_name.setText(model.getComment().getUser().getName() + " 发表的回复:");
                            }
                            reply_content.setText(model.getComment().getContent() + "");
                            reply_pic.setVisibility(View.GONE);
                            content.setVisibility(View.GONE);
                            open_content.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
                            PicassoUtil.load(model.getImg(), R.drawable.hold_img_serial, img, model.getWidth(), model.getHeight(), 150);
                            // The tap opens the price picture page with the comment's first
                            // quotation image and does nothing when that URL is null. It reads the
                            // first element of the quotation, inquiry and content lists, so each
                            // must hold at least one.
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<String> lists = new ArrayList<String>();
                                    final String img = model.getComment().getQuotation().get(0).getContent().get(0).getImg();
                                    if (img == null) {
                                        return;
                                    }
                                    lists.add(img);
                                    BigPicturePriceActivity.lauch(v.getContext(), lists, model.getImgqr(), "", model.getComment().getComment_id(), model.getAgree(),
                                            position, model.getComment().getInquiry().get(0).getContent().get(0).getTarget_user(),
                                            model.getComment().getQuotation().get(0).getContent().get(0).getInquiry_uid(), position);
                                }
                            });
                        }
                } else {
                    if (model.getItem_type() == 2) { // 回复
                        if (!Judge.isEmpty(model.getReply_comment())) {// 评论
                            // Reply to a comment. A deleted one (deleted_at above 0) shows the
                            // notice. Otherwise the commenter's name and text show, with a picture
                            // link when has_attach is 1; attach type 8 hides the block.
                            if (model.getReply_comment().getDeleted_at() > 0) {
                                reply_pic.setVisibility(View.GONE);
                                reply_content_layout.setVisibility(View.VISIBLE);
                                reply_content_layout_line.setVisibility(View.VISIBLE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                reply_name.setVisibility(View.GONE);
                                reply_content.setNewText("该提问已删除", false);
                            } else {
                                reply_pic.setVisibility(View.GONE);
                                if (model.getReply_comment().getAttach_type() == 8) {
                                    reply_content_layout.setVisibility(View.GONE);
                                } else {
                                    reply_content_layout.setVisibility(View.VISIBLE);
                                }
                                reply_content_layout_line.setVisibility(View.VISIBLE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                reply_name.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(model.getReply_comment().getUser().getName())
                                        && model.getReply_comment().getUser().getName().length() >= 16) {
                                    String newName = model.getReply_comment().getUser().getName().substring(0, 3)
                                            + "..."
                                            + model.getReply_comment().getUser().getName()
                                            .substring(model.getReply_comment().getUser().getName().length() - 3,
                                                    model.getReply_comment().getUser().getName().length());
                                    reply_name.setText(newName + " 发表的回复:");
                                } else {
                                    reply_name.setText(model.getReply_comment().getUser().getName() + " 发表的回复:");
                                }
                                reply_content.setText(model.getReply_comment().getContent() + "");
                                if (model.getReply_comment().getHas_attach() == 1) {
                                    reply_pic.setVisibility(View.VISIBLE);
                                    // The link is one clickable span over the whole label, drawn
                                    // in #2896fe without underline. On click it checks has_attach
                                    // again and opens the first attachment. When that check no
                                    // longer holds but attachments exist, it opens the full-size
                                    // list instead.
                                    String pic = "[查看图片]";
                                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                                    spanableInfo.append(pic);
                                    spanableInfo.setSpan(new ClickableSpan() { // 设置单击事件监听
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(Color.parseColor("#2896fe"));// 设置字体颜色
                                            // 去除下划线
                                            ds.setUnderlineText(false);
                                        }

                                        @Override
                                        public void onClick(View widget) {
                                            ArrayList<String> lists = new ArrayList<String>();
                                            if (!Judge.isEmpty(model.getReply_comment())
                                                    && model.getReply_comment().getHas_attach() == 1) {
                                                final String img = model.getReply_comment().getAttachs().get(0).getUrl();
                                                lists.add(img);
                                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                            } else if (model.getReply_comment().getAttachs() != null
                                                    && model.getReply_comment().getAttachs().size() > 0) {
                                                lists.addAll(model.getReply_comment().getBigImgList());
                                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                            }
                                        }
                                    }, 0, pic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // A ClickableSpan only responds when the TextView has a
                                    // LinkMovementMethod, which is why one is set right after the
                                    // text.
                                    reply_pic.setText(spanableInfo); // 设置内容
                                    // 设置该行为响应点击事件
                                    reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    reply_pic.setVisibility(View.GONE);
                                }
                            }
                        } else {// 回复
                            if (!Judge.isEmpty(model.getAnswer())) {
                                // Here deleted_at is a string compared with "0" in text order. "0"
                                // itself is not deleted, while a value such as "1699999999" sorts
                                // after it and shows the deleted notice.
                                if (model.getAnswer().getDeleted_at().compareTo("0") > 0) {
                                    reply_pic.setVisibility(View.GONE);
                                    reply_content_layout.setVisibility(View.VISIBLE);
                                    reply_content_layout_line.setVisibility(View.VISIBLE);
                                    reply_content_layout
                                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                    reply_name.setVisibility(View.GONE);
                                    reply_content.setNewText("该提问已删除", false);
                                } else {
                                    reply_pic.setVisibility(View.GONE);
                                    if (model.getAnswer().getAttach_type() == 8) {
                                        reply_content_layout.setVisibility(View.GONE);
                                    } else {
                                        reply_content_layout.setVisibility(View.VISIBLE);
                                    }
                                    reply_content_layout_line.setVisibility(View.VISIBLE);
                                    reply_content_layout
                                            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                    reply_name.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(model.getAnswer().getUser().getName())
                                            && model.getAnswer().getUser().getName().length() >= 16) {
                                        String newName = model.getAnswer().getUser().getName().substring(0, 3) + "..."
                                                + model.getAnswer().getUser().getName().substring(
                                                model.getAnswer().getUser().getName().length() - 3,
                                                model.getAnswer().getUser().getName().length());
                                        reply_name.setText(newName + " 发表的回复:");
                                    } else {
                                        reply_name.setText(model.getAnswer().getUser().getName() + " 发表的回复:");
                                    }
                                    reply_content.setText(model.getAnswer().getContent() + "");
                                    // The picture link also shows when the answer's first
                                    // quotation has content type 8. On click that quotation image
                                    // is preferred over the first attachment.
                                    if (model.getAnswer().getHas_attach() == 1
                                            || (!Judge.isEmpty(model.getAnswer().getQuotation())
                                            && model.getAnswer().getQuotation().get(0).getContent_type() == 8)) {
                                        reply_pic.setVisibility(View.VISIBLE);
                                        String pic = "[查看图片]";
                                        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                                        spanableInfo.append(pic);
                                        spanableInfo.setSpan(new ClickableSpan() { // 设置单击事件监听
                                            @Override
                                            public void updateDrawState(TextPaint ds) {
                                                super.updateDrawState(ds);
                                                ds.setColor(Color.parseColor("#2896fe"));// 设置字体颜色
                                                // 去除下划线
                                                ds.setUnderlineText(false);
                                            }

                                            @Override
                                            public void onClick(View widget) {
                                                final ArrayList<String> lists = new ArrayList<String>();
                                                if (model.getAnswer().getQuotation() != null
                                                        && model.getAnswer().getQuotation().size() > 0
                                                        && model.getAnswer().getQuotation().get(0).getContent_type() == 8) {
                                                    final String img = model.getAnswer().getQuotation().get(0).getContent()
                                                            .get(0).getImg();
                                                    lists.add(img);
                                                    AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                                } else if (model.getAnswer().getAttachs() != null
                                                        && model.getAnswer().getAttachs().size() > 0) {
                                                    lists.add(model.getAnswer().getAttachs().get(0).getUrl());
                                                    AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                                }
                                            }
                                        }, 0, pic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        reply_pic.setText(spanableInfo); // 设置内容
                                        // 设置该行为响应点击事件
                                        reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        reply_pic.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else {
                        // With no reply, the question is quoted. A question that is absent or has
                        // deleted_at above 0 shows the same deleted notice with no name.
                        if (model.getReply() == null) {
                            if (model.getQuestion() == null) {
                                reply_pic.setVisibility(View.GONE);
                                reply_content_layout.setVisibility(View.VISIBLE);
                                reply_content_layout_line.setVisibility(View.VISIBLE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                reply_name.setVisibility(View.GONE);
                                reply_content.setNewText("该提问已删除", false);
                            } else if (model.getQuestion().getDeleted_at() > 0) {
                                reply_pic.setVisibility(View.GONE);
                                reply_content_layout.setVisibility(View.VISIBLE);
                                reply_content_layout_line.setVisibility(View.VISIBLE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                reply_name.setVisibility(View.GONE);
                                reply_content.setNewText("该提问已删除", false);
                            } else {
                                reply_pic.setVisibility(View.GONE);
                                if (model.getAttach_type() == 8) {
                                    reply_content_layout.setVisibility(View.GONE);
                                } else {
                                    reply_content_layout.setVisibility(View.VISIBLE);
                                }
                                reply_content_layout_line.setVisibility(View.VISIBLE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                                reply_name.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(model.getQuestion().getUser().getName())
                                        && model.getQuestion().getUser().getName().length() >= 16) {
                                    String newName = model.getQuestion().getUser().getName().substring(0, 3) + "..."
                                            + model.getQuestion().getUser().getName().substring(
                                            model.getQuestion().getUser().getName().length() - 3,
                                            model.getQuestion().getUser().getName().length());
                                    reply_name.setText(newName + " 发表的内容:");
                                } else {
                                    reply_name.setText(model.getQuestion().getUser().getName() + " 发表的内容:");
                                }
                                // The quoted text follows item_type: 1 or lower uses the question
                                // text, and 2 uses the answer text.
                                if (model.getItem_type() <= 1) {
                                    reply_content.setText(model.getQuestion().getContent() + "");
                                } else if (model.getItem_type() == 2) {
                                    reply_content.setText(model.getAnswer().getContent() + "");
                                }
                                // The picture link shows for a question with has_attach 1, or for
                                // an entry whose first quotation has content type 8. On click the
                                // quotation image is preferred, otherwise the question's full-size
                                // list opens.
                                if ((model.getQuestion() != null && model.getQuestion().getHas_attach() == 1)
                                        || (!Judge.isEmpty(model.getQuotation())
                                        && model.getQuotation().get(0).getContent_type() == 8)) {
                                    reply_pic.setVisibility(View.VISIBLE);
                                    String pic = "[查看图片]";
                                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                                    spanableInfo.append(pic);
                                    spanableInfo.setSpan(new ClickableSpan() { // 设置单击事件监听
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(Color.parseColor("#2896fe"));// 设置字体颜色
                                            // 去除下划线
                                            ds.setUnderlineText(false);
                                        }

                                        @Override
                                        public void onClick(View widget) {
                                            ArrayList<String> lists = new ArrayList<String>();
                                            if (model.getQuotation() != null && model.getQuotation().size() > 0
                                                    && model.getQuotation().get(0).getContent_type() == 8) {
                                                final String img = model.getQuotation().get(0).getContent().get(0).getImg();
                                                lists.add(img);
                                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                            } else if (model.getQuestion().getAttachs() != null
                                                    && model.getQuestion().getAttachs().size() > 0) {
                                                lists.addAll(model.getQuestion().getBigImgList());
                                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                            }
                                        }
                                    }, 0, pic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    reply_pic.setText(spanableInfo); // 设置内容
                                    // 设置该行为响应点击事件
                                    reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    reply_pic.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A quoted reply uses the grey background and no divider, unlike the
                            // white quoted question. A deleted reply shows the reply-deleted
                            // notice.
                            if (model.getReply().getDeleted_at() > 0) {
                                reply_content_layout.setVisibility(View.VISIBLE);
                                reply_name.setVisibility(View.GONE);
                                reply_content_layout_line.setVisibility(View.GONE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ececec));
                                reply_content.setNewText("该回复已删除", false);
                            } else {
                                // Attach type 8 hides the quoted reply. Otherwise the replier's
                                // name is shown, shortened by the same 16-character rule.
                                if (model.getAttach_type() == 8) {
                                    reply_content_layout.setVisibility(View.GONE);
                                } else {
                                    reply_content_layout.setVisibility(View.VISIBLE);
                                }
                                reply_content_layout_line.setVisibility(View.GONE);
                                reply_content_layout
                                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ececec));
                                reply_name.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(model.getReply().getName())
                                        && model.getReply().getName().length() >= 16) {
                                    String newName = model.getReply().getName().substring(0, 3) + "..." + model.getReply()
                                            .getName().substring(model.getReply().getName().length() - 3,
                                                    model.getReply().getName().length());
                                    reply_name.setText(newName + " 发表的回复:");
                                } else {
                                    reply_name.setText(model.getReply().getName() + " 发表的回复:");
                                }
                                // Item type 1 quotes the question text. Item type 2 quotes
                                // reply_comment when present and the answer otherwise.
                                if (model.getItem_type() == 1) {
                                    reply_content.setText(model.getQuestion().getContent() + "");
                                } else if (model.getItem_type() == 2) {
                                    if (!Judge.isEmpty(model.getReply_comment())) {
                                        reply_content.setText(model.getReply_comment().getContent() + "");
                                    } else {
                                        reply_content.setText(model.getAnswer().getContent() + "");
                                    }
                                }
                                // The picture link shows when has_attach is 1 or the reply's first
                                // quotation has content type 8. On click the quotation image wins
                                // over the first attachment.
                                if ((model.getReply() != null && model.getReply().getHas_attach() == 1) ||
                                        (!Judge.isEmpty(model.getReply().getQuotation())
                                                && model.getReply().getQuotation().get(0).getContent_type() == 8)) {
                                    reply_pic.setVisibility(View.VISIBLE);
                                    String pic = "[查看图片]";
                                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                                    spanableInfo.append(pic);
                                    spanableInfo.setSpan(new ClickableSpan() { // 设置单击事件监听
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            super.updateDrawState(ds);
                                            ds.setColor(Color.parseColor("#2896fe"));// 设置字体颜色
                                            // 去除下划线
                                            ds.setUnderlineText(false);
                                        }

                                        @Override
                                        public void onClick(View widget) {
                                            final ArrayList<String> lists = new ArrayList<String>();
                                            if (!Judge.isEmpty(model.getReply().getQuotation())
                                                    && 8 == model.getReply().getQuotation().get(0)
                                                    .getContent_type()) {
                                                final String img = model.getReply().getQuotation().get(0).getContent()
                                                        .get(0).getImg();
                                                lists.add(img);
                                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                            } else if (model.getReply().getAttachs() != null
                                                    && model.getReply().getAttachs().size() > 0) {
                                                lists.add(model.getReply().getAttachs().get(0).getUrl());
                                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0, mFrom, true);
                                            }
                                        }
                                    }, 0, pic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    reply_pic.setText(spanableInfo); // 设置内容
                                    // 设置该行为响应点击事件
                                    reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                                } else {
                                    reply_pic.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // imageview
                    XImageView recyclerView_img_long = (XImageView) holder.obtainView(R.id.recyclerView_img_long);
                    // The first attachment is drawn only when its type is 0, and a large one uses
                    // the long top-aligned view at 150 by 225. Without attachments, attach type 8
                    // with a quotation shows the quotation image at 150 by 100. Anything else
                    // hides both image views.
                    if (model.getAttachs() != null && model.getAttachs().size() > 0) {
                        if (model.getAttachs().get(0).getType() == 0) { // 属于图片
                            int width = model.getAttachs().get(0).getWidth();
                            int height = model.getAttachs().get(0).getHeith();
                            if (ImageUtils.isLargeImage(mContext, width, height)) {
                                img.setVisibility(View.GONE);
                                recyclerView_img_long.setVisibility(View.VISIBLE);
                                ImageUtils.loadNetTopImage(mContext, model.getAttachs().get(0).getUrl(), recyclerView_img_long, 150, 225, R.mipmap.img_ct_dl, null);
                            } else {
                                recyclerView_img_long.setVisibility(View.GONE);
                                img.setVisibility(View.VISIBLE);
                                if (!Judge.isEmpty(model.getAttachs().get(0).getUrl())) {
                                    PicassoUtil.load(model.getAttachs().get(0).getUrl(), R.drawable.hold_img_serial,
                                            img, width, height, 150);
                                }
                            }
                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            img.setVisibility(View.GONE);
                        }
                    } else if (model.getAttach_type() == 8 && !Judge.isEmpty(model.getQuotation())) {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        final String img1 = model.getQuotation().get(0).getContent().get(0).getImg();
                        if (!Judge.isEmpty(img1)) {
                        }
                        PicassoUtil.load(img1, R.drawable.hold_img_serial, img, 150, 100, 150);
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.GONE);
                    }
                    // Types 2 and 1 log the source first. Attach type 8 then opens the price
                    // picture page with the first quotation image and returns early on a null URL.
                    // Otherwise the first attachment opens in the picture browser with the author
                    // name, share URL and question id.
                    recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mType == 2) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("From", "我的回答");
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                            } else if (mType == 1) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("From", "收到的回复");
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                            }
                            ArrayList<String> lists = new ArrayList<String>();
                            if (model.getAttach_type() == 8) {
                                String img = model.getQuotation().get(0).getContent().get(0).getImg();
                                if (img == null) {
                                    return;
                                }
                                lists.clear();
                                lists.add(img);
                                BigPicturePriceActivity.lauch(mContext, lists, model.getShare_url(), "", model.getAnswer_id(),
                                        model.getQuotation().get(0).getContent().get(0).getAgree(), position, model.getUser(),
                                        model.getQuotation().get(0).getContent().get(0).getInquiry_uid(), 0);
                            } else if (model.getAttachs() != null && model.getAttachs().size() > 0) {
                                lists.add(model.getAttachs().get(0).getUrl());
                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0,
                                        model.getUser() != null ? model.getUser().getName() : "", model.getShare_url(), model.getQuestion_id());
                            }
                        }
                    });
                    // Same logic as the long view's handler, so a tap acts the same whichever view
                    // is showing.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mType == 2) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("From", "我的回答");
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                            } else if (mType == 1) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("From", "收到的回复");
                                XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                            }
                            ArrayList<String> lists = new ArrayList<String>();
                            if (model.getAttach_type() == 8) {
                                String img = model.getQuotation().get(0).getContent().get(0).getImg();
                                if (img == null) {
                                    return;
                                }
                                lists.clear();
                                lists.add(img);
                                BigPicturePriceActivity.lauch(mContext, lists, model.getShare_url(),
                                        "", model.getAnswer_id(), model.getQuotation().get(0).getContent().get(0).getAgree(),
                                        position, model.getUser(),
                                        model.getQuotation().get(0).getContent().get(0).getInquiry_uid(), 0);
                            } else if (model.getAttachs() != null && model.getAttachs().size() > 0) {
                                lists.add(model.getAttachs().get(0).getUrl());
                                AnswerPictureBrowsActivity.lauch(mContext, lists, 0,
                                        model.getUser() != null ? model.getUser().getName() : "", model.getShare_url(), model.getQuestion_id());
                            }
                        }
                    });
                    // Answer text is styled with no tag. The text, its bottom view and the toggle
                    // are all hidden when the content is empty.
                    XImageView content_bottom = (XImageView) holder.obtainView(R.id.content_bottom);
                    holder.bindChildClick(R.id.open_content);
                    String htmlLinkText = model.getContent();
                    SnsTxtStyleUtil.getStyle(content, htmlLinkText, false, false, SnsTxtStyleUtil.TYPE_NONE);
                    if (TextUtils.isEmpty(model.getContent())) {
                        content.setVisibility(View.GONE);
                        content_bottom.setVisibility(View.GONE);
                        open_content.setVisibility(View.GONE);
                    } else {
                        content.setVisibility(View.VISIBLE);
                        content_bottom.setVisibility(View.VISIBLE);
                        open_content.setVisibility(View.VISIBLE);
                    }
                    final XTextView open_content_tv = (XTextView) holder.obtainView(R.id.open_content_tv);
                    // contentIsOpen lives on the model, so recycled rows keep their fold state. 0
                    // means not measured yet, 1 means folded to three lines with an expand label,
                    // and 2 means short enough to need no toggle. Any other value shows the whole
                    // text with a collapse label.
                    if (model.getContentIsOpen() == 0) {
                        // The line count comes back from the view after layout. The inner recheck
                        // of state 0 means only the first result is applied. For example, 5 lines
                        // give state 1 and a three-line fold, while 3 lines give state 2 with the
                        // full text and no toggle.
                        content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                            @Override
                            public void countLineCall(int count) {
                                if (model == null)
                                    return;
                                if (model.getContentIsOpen() == 0) {
                                    if (count > 3) {
                                        model.setContentIsOpen(1);
                                        content.setMaxLines(3);
                                        open_content.setVisibility(View.VISIBLE);
                                        content_bottom.setVisibility(View.VISIBLE);
                                        open_content_tv.setVisibility(View.VISIBLE);
                                        open_content_tv.setText("展开全部");
                                        // setCompoundDrawables draws nothing without bounds,
                                        // unlike the IntrinsicBounds variant, so the arrow is
                                        // first sized to its minimum width and height.
                                        Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                        open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                                    } else {
                                        model.setContentIsOpen(2);
                                        open_content_tv.setVisibility(View.GONE);
                                        open_content.setVisibility(View.GONE);
                                        content_bottom.setVisibility(View.GONE);
                                        content.setMaxLines(Integer.MAX_VALUE);
                                    }
                                }
                            }
                        });
                    } else if (model.getContentIsOpen() == 1) {
                        // State 1 is applied directly without measuring again: three lines plus
                        // the expand label and down arrow.
                        open_content.setVisibility(View.VISIBLE);
                        content_bottom.setVisibility(View.VISIBLE);
                        open_content_tv.setVisibility(View.VISIBLE);
                        open_content_tv.setText("展开全部");
                        Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                        content.setMaxLines(3);
                    } else if (model.getContentIsOpen() == 2) {
                        open_content.setVisibility(View.GONE);
                        content.setMaxLines(Integer.MAX_VALUE);
                        content_bottom.setVisibility(View.GONE);
                        open_content_tv.setVisibility(View.GONE);
                    } else {
                        // The remaining state uses the pressed arrow with the collapse label,
                        // shows the full text and hides the bottom view.
                        Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.btn_xiala_press);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                        open_content_tv.setText("收起");
                        open_content_tv.setVisibility(View.VISIBLE);
                        content.setMaxLines(Integer.MAX_VALUE);
                        open_content.setVisibility(View.VISIBLE);
                        content_bottom.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Dialog key for one option of one question. For example, question 123 and option 2 give
     * 123_2.
     */
    private String getKey(String question_id, int i) {
        return question_id + "_" + i;
    }

    /**
     * Opens the reason dialog for option i of a question. When no dialog is cached, or the key
     * maps to null, a new one is built, cached, and shown only after checkPermission reports
     * nothing missing. A cached dialog is shown at once. isPostVote is cleared so a dismiss
     * without a successful post still sends the vote.
     */
    public void reply(final int position, final String question_id, final String voteId, final int i) {
        isPostVote = false;
        if (!diaLogHashMap.containsKey(getKey(question_id, i)) ||
                (diaLogHashMap.containsKey(getKey(question_id, i)) && diaLogHashMap.get(getKey(question_id, i)) == null)) {
            // The dialog is built on the hosting XBaseActivity with its bottom layout hidden, a
            // custom cancel label, and a hint and hint color on its Edit field.
            final PostAnswerDiaLog dialog = new PostAnswerDiaLog((XBaseActivity) mContext);
            dialog.setBottomLayout(false);
            dialog.setCancalTxt("不想说");
            dialog.Edit.setHintTextColor(ContextCompat.getColor(mContext, R.color.color_b7b7b7));
            dialog.Edit.setHint("说说您的理由吧~");
            dialog.setAddImgClickListener(new PostAnswerDiaLog.AddImgClickListener() {
                @Override
                public void OnAddImgClick() {
                    // The picker allows one picture, the camera and GIFs, starting from the
                    // dialog's current selection. It is started from the hosting activity with
                    // request code 300's neighbour code 233, so the result reaches that activity.
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(true)
                            .setSelected(dialog.myPostSelectList).setPreviewEnabled(false).start((XBaseActivity) mContext, 233);
                }
            });
            dialog.setSendClickListener(new PostAnswerDiaLog.SendClickListener() {
                @Override
                public void OnSendClick() {
                    HashMap<String, String> replymap = new HashMap<>();
                    // Event properties record whether a picture is attached, the city id unless it
                    // is empty or "0" (which record the no-location label), and the comment type.
                    if (dialog.myPostSelectList != null && dialog.myPostSelectList.size() > 0) {
                        replymap.put("Picture", "带图片");
                    } else {
                        replymap.put("Picture", "不带图片");
                    }
                    if (!TextUtils.isEmpty(dialog.CityId) && (TextUtils.isEmpty(dialog.CityId) || !"0".equals(dialog.CityId))) {
                        replymap.put("Address", dialog.CityId);
                    } else replymap.put("Address", "不添加地理位置");
                    replymap.put("Type", "回复评论");
                    XEvent.onEvent(((XBaseActivity) mContext), "QA_Comment_Submitted", replymap);
                    // isPostVote is true here only after a failed picture upload set it, so a
                    // resend after that failure also logs the vote-reason event.
                    if (isPostVote) {
                        XEvent.onEvent(mContext, "QA_VoteReason_Submitted", HashMapUtil.getHashMap("from", mFrom));
                    }
                    // Only the last selected picture is uploaded. With none selected, an empty
                    // path skips the upload and posts the text alone.
                    upLoadImg(dialog.myPostSelectList.size() > 0 ? dialog.myPostSelectList.get(dialog.myPostSelectList.size() - 1) : "",
                            String.valueOf(question_id), dialog.Edit.getText().toString(), dialog.CityId,
                            String.valueOf(LoginUtil.getInstance(mContext).getUid()), position, voteId, i);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Closing clears the picked photos. If nothing has been posted for this
                    // dialog, the vote is still sent without reason text, so backing out of the
                    // dialog does not lose the vote.
                    dialog.myPostSelectList.clear();
                    if (!isPostVote) {
                        postAnswersReplyAdd("", question_id, "", "",
                                String.valueOf(LoginUtil.getInstance(mContext).getUid()), "", "", position,
                                voteId, i);
                    }
                    // Reset after every dismiss, so the next dialog session starts with no post
                    // recorded.
                    isPostVote = false;
                }
            });
            dialog.setDelImgClickListener(new PostAnswerDiaLog.DelImgClickListener() {
                @Override
                public void OnDelImgClick() {
                    dialog.myPostSelectList.clear();
                }
            });
            // Missing permissions are requested through MyAnswerActivity with request code 300.
            // This dialog's key is stored first so call can show it afterwards. Hosts of other
            // kinds only get a failure toast. With nothing missing, the dialog is shown right
            // away.
            dialog.checkPermission(new PermissionUtils.CheckPermissionCall() {
                @Override
                public void Call(ArrayList<? extends Object> failList) {
                    if (failList != null && failList.size() > 0) {
                        // The failure list is cast to strings and turned into the array of
                        // permission names to request.
                        ArrayList<String> listStr = (ArrayList<String>) failList;
                        if (mContext != null && mContext instanceof MyAnswerActivity) {
                            isApplyPermission = true;
                            showDialogQuestionPosition = getKey(question_id, i);
                            ((MyAnswerActivity) mContext).permissionReq(300,
                                    listStr.toArray(new String[listStr.size()]));
                        } else {
                            Toast.makeText(mContext, "权限获取失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showPostDialog(dialog, question_id, i);
                    }
                }
            });
            // Cached in every build path, so call and later reply calls for the same key find this
            // dialog.
            diaLogHashMap.put(getKey(question_id, i), dialog);
        } else {
            // A cached dialog is shown directly, without another permission check.
            PostAnswerDiaLog dialog = diaLogHashMap.get(getKey(question_id, i));
            if (dialog != null) {
                showPostDialog(dialog, question_id, i);
            }
        }
    }

    /**
     * Permission result hook for the activity. It clears the pending flag and shows the dialog
     * stored under showDialogQuestionPosition, if one exists and is not already showing.
     */
    public void call() {
        isApplyPermission = false;
        if (!TextUtils.isEmpty(showDialogQuestionPosition) && diaLogHashMap.containsKey(showDialogQuestionPosition) &&
                diaLogHashMap.get(showDialogQuestionPosition) != null && !diaLogHashMap.get(showDialogQuestionPosition).isShowing()) {
            diaLogHashMap.get(showDialogQuestionPosition).show();
        }
    }

    /**
     * Shows the dialog and records its key, so call can reopen the same one after a permission
     * request.
     */
    private void showPostDialog(PostAnswerDiaLog dialog, String questionId, int i) {
        dialog.show();
        showDialogQuestionPosition = getKey(questionId, i);
    }

    /**
     * Dismisses the dialog and clears the recorded key. Dismissing also runs the dialog's dismiss
     * listener set in reply.
     */
    private void dismissPostDialog(PostAnswerDiaLog dialog) {
        dialog.dismiss();
        showDialogQuestionPosition = "";
    }

    /**
     * 上传图片
     */
    private void upLoadImg(String path, String question_id, String content, String city_id, String uid, int
            position, String voteId, int i) {
        // There are three outcomes by path. A non-empty path to a missing file shows a toast and
        // posts nothing. An empty path posts the text directly. An existing file is compressed to
        // a target path and uploaded, and the temp copy is deleted when the upload finishes either
        // way.
        if (!TextUtils.isEmpty(path) && !new File(path).exists()) {
            Toast.makeText(mContext, "图片不存在!", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(path)) {
            postAnswersReplyAdd("", question_id, content, city_id,
                    String.valueOf(LoginUtil.getInstance(mContext).getUid()), "", "", position,
                    voteId, i);
        } else {
            // The compressed copy at the target path is what gets uploaded and what is deleted
            // afterwards; the original file stays untouched.
            final String target = PictureUtil.compressImage(path, PictureUtil.getTargetPath(path), 1000);
            AnswersUserPresenter answersUserPresenter = new AnswersUserPresenter(new AnswersUserPresenter
                    .AnswersUploadImgP() {
                // Presenter callbacks are moved onto the UI thread before they touch the progress
                // dialog or toasts, whatever thread the presenter calls them on.
                @Override
                public void showProgress() {
                    if (mContext != null) {
                        ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                            }
                        });
                    }
                }

                @Override
                public void dimissProgress() {
                    if (mContext != null) {
                        ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoading();
                            }
                        });
                    }
                }

                @Override
                public void onSuccess(final XNetEntity info) {
                    if (mContext != null) {
                        ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The temp file is removed before the entity is checked, so it is
                                // deleted whether or not a post follows.
                                PictureUtil.delTargetPath(target);
                                if (info != null) {
                                    // A null entity counts as a failed upload, and then no reply
                                    // is posted. Only a non-null result goes on to post the text
                                    // with the uploaded picture and the chosen city.
                                    postAnswersReplyAdd(info.getData(), question_id, content, city_id,
                                            String.valueOf(LoginUtil.getInstance(mContext).getUid()), "", "", position
                                            , voteId, i);
                                } else {
                                    // Marking isPostVote here stops the later dismiss from sending
                                    // the vote without the picture.
                                    isPostVote = true;
                                    Toast.makeText(mContext,
                                            "图片上传失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final String msg) {
                    // Set before switching to the UI thread; as in the null-entity case, it stops
                    // the dismiss listener from posting the vote.
                    isPostVote = true;
                    if (mContext != null) {
                        ((XBaseActivity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PictureUtil.delTargetPath(target);
                                Toast.makeText(mContext, msg, Toast
                                        .LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
            // Starts the upload of the compressed file; every later step runs in the callbacks
            // above.
            answersUserPresenter.postAnswersUpLoadImg(target);
        }
    }

    /**
     * Both loading helpers cast mContext, so they need it to be an XBaseActivity.
     */
    private void showLoading() {
        ((XBaseActivity)(XBaseActivity)mContext).showProgressDialog();
    }

    private void hideLoading() {
        ((XBaseActivity)(XBaseActivity)mContext).hideProgressDialog();
    }

    /**
     * Posts a vote with optional reason text, picture path and city. The arguments reach the
     * presenter reordered as question, content, path, city, uid, reply_uid, reply answer id and
     * vote id. When the voter's uid equals reply_uid and a vote id is given, it only shows a
     * toast, so a voter cannot vote on their own question.
     */
    private void postAnswersReplyAdd(String path, String question_id, String content,
                                     String city_id, String uid, String reply_uid, String reply_answer_id,
                                     final int position, String vote_id, final int i) {
        // 实例化一个处理对像
        AnswersReplyPresenter answersReplyPresenter = new AnswersReplyPresenter(new AnswersReplyPresenter.LoginP() {
            @Override
            public void showProgress() {
                // Progress and result callbacks act only when the context is an XBaseActivity; any
                // other context gets no progress dialog or toast.
                if (mContext != null && mContext instanceof XBaseActivity) {
                    ((XBaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((XBaseActivity) mContext).showProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void dimissProgress() {
                if (mContext != null && mContext instanceof XBaseActivity) {
                    ((XBaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((XBaseActivity) mContext).hideProgressDialog();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(AnswerBean.ListBean data) {
                if (mContext != null && mContext instanceof XBaseActivity) {
                    ((XBaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The post is marked done before dismissPostDialog runs below, so its
                            // dismiss listener does not send the vote a second time.
                            isPostVote = true;
                            Toast.makeText(mContext, "投票发布成功", Toast.LENGTH_SHORT).show();
                            if (!TextUtils.isEmpty(content)) {
                                // The reason event is logged only when text was posted; a vote
                                // from the option button or a bare dismiss has empty content.
                                XEvent.onEvent(mContext, "QA_VoteReason_Submitted");
                            }
                            // The dialog is closed if it is showing and dropped from the cache, so
                            // the next reply for this option builds a fresh one.
                            if (diaLogHashMap.containsKey(getKey(question_id, i)) && diaLogHashMap.get(getKey(question_id, i)) != null) {
                                if (diaLogHashMap.get(getKey(question_id, i)).isShowing()) {
                                    dismissPostDialog(diaLogHashMap.get(getKey(question_id, i)));
                                }
                            }
                            diaLogHashMap.remove(getKey(question_id, i));
                            // The row is updated locally instead of reloading. Setting a vote id
                            // that is non-empty and not "0" makes the bind show results, and the
                            // chosen option and the total each gain one. For example, 3 of 8
                            // becomes 4 of 9, redrawn as 44 percent.
                            getData().get(position).getVote().get(0).setHas_vote_id("11111");
                            getData().get(position).getVote().get(0).getContent().get(i).setCount(getData().get(position)
                                    .getVote().get(0).getContent().get(i).getCount() + 1);
                            getData().get(position).getVote().get(0).setTotal(getData().get(position)
                                    .getVote().get(0).getTotal() + 1);
                            // notifyItemChanged rebinds only this row through onBindHoder, which
                            // redraws the vote with the new counts.
                            notifyItemChanged(position);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String msg) {
                if (mContext != null && mContext instanceof XBaseActivity) {
                    ((XBaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A message mentioning the network gets a fixed retry toast; any other
                            // message from the presenter is shown unchanged.
                            if (msg.contains("网络")) {
                                Toast.makeText(((XBaseActivity) mContext), "网络不好，请稍后再试！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(((XBaseActivity) mContext), msg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        });
        // reply_uid carries the question author only for direct votes from the option button.
        // Posts from the dialog and from upLoadImg pass an empty reply_uid, so the self-vote check
        // applies only to direct votes.
        if (uid.equals(reply_uid) && !Judge.isEmpty(vote_id)) {
            ToastUtil.ShowToast("自己不能给自己投票哦～");
        } else {
            answersReplyPresenter.postAnswersReply(question_id, content, path, city_id, uid, reply_uid,
                    reply_answer_id, vote_id);
        }
    }

    /**
     * Every view type gets the same layout, the one chosen at construction.
     */
    @Override
    public int bindView(int viewType) {
        return layout;
    }
}
