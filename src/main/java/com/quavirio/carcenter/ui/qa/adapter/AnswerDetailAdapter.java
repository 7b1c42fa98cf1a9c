/*
 * Binds one answer per row in a question-and-answer list: author avatar, badge, name, time, city,
 * like and reply counts, an optional image or quotation thumbnail, linkified body text with an
 * expand/collapse toggle, and a nested list of that answer's comments. Each bind builds a fresh
 * AnswerDetailCommentAdapter that fills the row's ll_list layout, and comment, quotation and "all
 * comments" taps are forwarded to the one OnCommentClick listener set on this adapter. The body's
 * collapsed or expanded state is kept on the bound ListBean through its contentIsOpen value, so a
 * recycled row shows the state the item already reached.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.URLLinkSpan;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class AnswerDetailAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    /**
     * Handed to every nested comment adapter created in bindData.
     */
    private ActivityHelper mHelper;
    /**
     * Replaced on every bindData call, so it only ever refers to the comment adapter of the row
     * bound most recently.
     */
    private AnswerDetailCommentAdapter answerDetailCommentAdapter;

    /**
     * May stay null; every forwarding callback below checks it before calling.
     */
    private OnCommentClick mOnCommentClick;

    public void setCommentClick(OnCommentClick commentClick) {
        this.mOnCommentClick = commentClick;
    }

    /**
     * Callbacks for taps inside a row's comment area; dataPosition is the index into that answer's
     * comment_list.
     */
    public interface OnCommentClick {
        void onCommentClick(int position, AnswerBean.ListBean.CommentListBean data, int dataPosition);

        void onCommentMoreClick(int parentPosition, int answerID);

        void onQuotationClick(int position, AnswerBean.ListBean.CommentListBean data, int dataPosition);
    }

    /**
     * Starts with an empty list and inflates item_answerdetails for every row.
     */
    public AnswerDetailAdapter(@NonNull RecyclerView mRecyclerView, ActivityHelper helper) {
        super(mRecyclerView, new ArrayList(), R.layout.item_answerdetails);
        mHelper = helper;
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean bean, final int position) {
        // The row is read back through getItem(position), not from the bean argument.
        final AnswerBean.ListBean data = getItem(position);

        ImageView userLogo = holder.getView(R.id.userLogo);
        String avatar = data.getUser().getAvatar();
        // Loads the avatar with a circular crop, showing avatar_142 until it arrives or when it
        // fails.
        XImage.getInstance().load(userLogo, avatar, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        holder.bindChildClick(userLogo);

        TextView huifu = holder.getView(R.id.huifu);
        huifu.setText(data.getComment_count() + "");
        holder.bindChildClick(R.id.huifu_layout);

        ImageView type = holder.getView(R.id.type);
        // The official flag takes precedence over the user type; types 1, 2 and 3 each get their
        // own badge, while type 0 and any unlisted type hide it.
        if (data.getUser().getIs_official() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);
        } else if (data.getUser().getType() == 0) {
            type.setVisibility(View.GONE);
        } else if (data.getUser().getType() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);
        } else if (data.getUser().getType() == 2) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);
        } else if (data.getUser().getType() == 3) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_jingjiren_small_dl);
        } else {
            type.setVisibility(View.GONE);
        }

        
        //添加答案下的包含的评论
        answerDetailCommentAdapter = new AnswerDetailCommentAdapter(mHelper);
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_list);
        // The comment block is hidden when the answer has no comments, so an empty list leaves no
        // blank space.
        if (data.getComment_list().size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // Comment rows and quotation taps get position - 1, while comment taps and
        // onCommentMoreClick get position as is, so listeners must allow for the difference.
        answerDetailCommentAdapter.setData(data.getComment_list(), data.getShare().getUrl(), data.getQuestion_id() + "", data.getUser(), position - 1);
        answerDetailCommentAdapter.addToLayeout(linearLayout);
        // Row taps and taps on a comment's text view both report the same thing: the adapter
        // position plus the tapped comment at index i of comment_list.
        answerDetailCommentAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mOnCommentClick != null) {
                    mOnCommentClick.onCommentClick(position, data.getComment_list().get(i), i);
                }
            }
        });
        answerDetailCommentAdapter.setOnTextViewClickListener(new AnswerDetailCommentAdapter.TextViewClickListener() {
            @Override
            public void onClick(int i) {
                if (mOnCommentClick != null) {
                    mOnCommentClick.onCommentClick(position, data.getComment_list().get(i), i);
                }
            }
        });

        answerDetailCommentAdapter.setQutationClickListener(new AnswerDetailCommentAdapter.QutationClickListener() {
            @Override
            public void onQutationClick(int i) {
                if (mOnCommentClick != null) {
                    mOnCommentClick.onQuotationClick(position - 1, data.getComment_list().get(i), i);
                }
            }
        });
        //用户名
        holder.setText(R.id.name, data.getUser() != null ? data.getUser().getName() : "");
        //时间
        holder.setText(R.id.time, DateUtils.getDataFormat(data.getCreated_at()));
        //地址
        holder.setText(R.id.local, data.getCity() != null ? data.getCity().getName() : "");

        // Agree count is shown as plain text; the layout click is left for the base adapter to
        // dispatch.
        holder.setText(R.id.zan, data.getAgree_count() + "");
        holder.bindChildClick(R.id.zan_layout);
        ImageView zan_icon = holder.getView(R.id.zan_icon);

        // The like icon is selected only when has_agree equals 1.
        if (TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance().getUid())) || data.getHas_agree() != 1) {
            zan_icon.setSelected(false);
        } else {
            zan_icon.setSelected(true);
        }

        // The price button and the short intro are shown only for a type 3 author who is not the
        // logged-in user.
        if (data.getUser().getType() == 3 && data.getUser().getUid() != LoginUtil.getInstance().getUid()) {
            holder.getView(R.id.tv_get_price).setVisibility(View.VISIBLE);
            holder.getView(R.id.short_intro).setVisibility(View.VISIBLE);
            TextView short_intro = holder.getView(R.id.short_intro);
            short_intro.setText(data.getUser().getWord());
            holder.bindChildClick(R.id.tv_get_price);
        } else {
            holder.getView(R.id.tv_get_price).setVisibility(View.GONE);
            holder.getView(R.id.short_intro).setVisibility(View.GONE);
        }



        RelativeLayout rl_comment = (RelativeLayout) holder.getView(R.id.rl_comment);
        rl_comment.setVisibility(View.VISIBLE);

        if (data.getComment_list().size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        TextView tv_count = holder.getView(R.id.tv_count);
        // The total label appears only above three comments, for example comment_count 5 shows it
        // with 5 and comment_count 3 hides it.
        if (data.getComment_count() > 3) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText("共" + data.getComment_count() + "条评论  ");
        } else {
            tv_count.setVisibility(View.GONE);
        }

        holder.bindChildClick(tv_count);

        tv_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statistics event is logged on every tap, whether or not a listener is set.
                XEvent.onEvent(view.getContext(), "QA_QAPage_AllCommentButton_Clicked");
                if (mOnCommentClick != null) {
                    mOnCommentClick.onCommentMoreClick(position, data.getAnswer_id());
                }
            }
        });



        ImageView img = holder.getView(R.id.img);
        ImageView recyclerView_img_long = holder.getView(R.id.recyclerView_img_long);
        holder.bindChildClick(img);
        holder.bindChildClick(recyclerView_img_long);

        // Attachments take priority over a quotation: the attach_type 8 branch is only reached
        // when there are no attachments.
        if (data.getAttachs() != null && data.getAttachs().size() > 0) {

            if (data.getAttachs().get(0).getType() == 0) {//图片

                // When Judge reports the list or its first entry empty, the plain image view is
                // used with img_ct_dl as placeholder; otherwise the stored width and height decide
                // which view shows it.
                if (Judge.isEmpty(data.getAttachs()) || Judge.isEmpty(data.getAttachs().get(0))) {
                    recyclerView_img_long.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(img, data.getAttachs().get(0).getUrl(), R.drawable.img_ct_dl);
                } else {

                    int width = data.getAttachs().get(0).getWidth();
                    int height = data.getAttachs().get(0).getHeith();

                    // Images that ImageUtil rates as large go to recyclerView_img_long and the
                    // normal img view is hidden, so only one of the two is ever visible.
                    if (ImageUtil.isLargeImage(img.getContext(), width, height)) {
                        recyclerView_img_long.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        XImage.getInstance().load(recyclerView_img_long, data.getAttachs().get(0).getUrl(), R.drawable.img_ct_dl);
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        // A small image with an empty URL leaves img visible without starting a
                        // load.
                        if (!Judge.isEmpty(data.getAttachs().get(0).getUrl())) {
                            XImage.getInstance().load(img, data.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);
                        }
                    }
                }
            } else {
                // Non-image attachment types hide both image views.
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        } else if (data.getAttach_type() == 8) {//引用

            recyclerView_img_long.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            // Expects a non-empty quotation list whose first entry has non-empty content; the
            // thumbnail is taken from the first content item.
            String img1 = data.getQuotation().get(0).getContent().get(0).getImg();
            if (!Judge.isEmpty(img1)) {

            }
            XImage.getInstance().load(img, img1, R.drawable.zhanwei_full);

        } else {
            img.setVisibility(View.GONE);
            recyclerView_img_long.setVisibility(View.GONE);
        }


        final TextViewFixTouchConsume content = holder.getView(R.id.content);
        final ImageView content_bottom = holder.getView(R.id.content_bottom);
        final LinearLayout open_content = holder.getView(R.id.open_content);
        holder.bindChildClick(R.id.open_content);
        // URLs are auto-linked first, then URLLinkSpan builds the spans; the cast requires the
        // adapter's context to be a BaseActivity.
        content.setAutoLinkMask(Linkify.WEB_URLS);
        String htmlLinkText = data.getContent();
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        spanableInfo.append(URLLinkSpan.setText((BaseActivity) getContext(), content, spanableInfo, htmlLinkText));
        content.setText(spanableInfo);
        // Empty content hides the text, its bottom marker and the toggle together.
        if (TextUtils.isEmpty(data.getContent())) {
            content.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);
            open_content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content.setVisibility(View.VISIBLE);
        }
        final TextView open_content_tv = holder.getView(R.id.open_content_tv);
        // contentIsOpen acts as a small state machine: 0 means not yet measured, 1 collapsed to
        // seven lines with the expand label, 2 short enough to need no toggle, and any other value
        // shows the full text with the collapse label.
        if (data != null && data.getContentIsOpen() == 0) {
            // The line count is only known after the text view lays out, so the decision is made
            // in this callback and saved on the bean for later binds.
            content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                @Override
                public void countLineCall(int count) {

                    // Checked again because the bean may have left state 0 by the time the count
                    // arrives, and an earlier decision must not be overwritten.
                    if (data != null && data.getContentIsOpen() == 0) {

                        // For example a count of 10 sets state 1 and clamps to seven lines with a
                        // down arrow, while a count of 5 sets state 2 and removes the toggle.
                        if (count > 7) {
                            data.setContentIsOpen(1);
                            content.setMaxLines(7);
                            open_content.setVisibility(View.VISIBLE);
                            content_bottom.setVisibility(View.VISIBLE);
                            open_content_tv.setText("展开全部");
                            Drawable nav_up = open_content_tv.getResources().getDrawable(R.drawable.btn_xiala_nor);
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            data.setContentIsOpen(2);
                            open_content.setVisibility(View.GONE);
                            content_bottom.setVisibility(View.GONE);
                            content.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                }
            });
        } else if (data.getContentIsOpen() == 1) {
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content_tv.setText("展开全部");
            Drawable nav_up = open_content_tv.getResources().getDrawable(R.drawable.btn_xiala_nor);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
            content.setMaxLines(7);
        } else if (data.getContentIsOpen() == 2) {
            open_content.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);
            content_bottom.setVisibility(View.GONE);
        } else {
            // Expanded state: the collapse label with the btn_sel_down_dl arrow, all lines shown
            // and the bottom marker hidden.
            Drawable nav_up = open_content_tv.getContext().getResources().getDrawable(R.drawable.btn_sel_down_dl);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
            open_content_tv.setText("收起");
            content.setMaxLines(Integer.MAX_VALUE);
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);
        }

    }

}
