/*
 * Binds received answers to item_answerdetails rows. Each row shows the author's avatar, role
 * badge, name, time, city and like count, a quote block with the question being answered, the
 * answer's first attachment image, and the answer text with a three-line fold. Get-price, avatar,
 * like, reply and open-content clicks go to the host through bound child clicks, while image taps
 * start viewer activities directly. The fold state lives on the model as contentIsOpen, so it
 * survives row recycling: 0 means not yet measured, 1 folded, 2 short enough to need no fold, and
 * any other value is drawn expanded.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.ui.car.PictureBrowsInquiryActivity;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.utils.image.LongTransform;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.HashMap;

public class MyReceiveReplyAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    public MyReceiveReplyAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<AnswerBean.ListBean>(), R.layout.item_answerdetails);
    }

    @Override
    protected void bindData(XViewHolder holder, final AnswerBean.ListBean model, final int position) {

        // The get-price button appears only for type-3 authors other than the logged-in user. Its
        // click is bound only in that case.
        if (model.getUser().getType() == 3 && model.getUser().getUid() != LoginUtil.getInstance().getUid()) {
            holder.getView(R.id.tv_get_price).setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.tv_get_price);
        } else {
            holder.getView(R.id.tv_get_price).setVisibility(View.GONE);
        }

        ImageView userLogo = (ImageView) holder.getView(R.id.userLogo);
        if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar())) {
            XImage.getInstance().load(userLogo, model.getUser().getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        } else {
            // With no avatar, an empty URL is still loaded with the same avatar_142 placeholder
            // and circle crop, so every bind issues a load for this view.
            XImage.getInstance().load(userLogo, "", R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        }

        holder.bindChildClick(userLogo);

        ImageView type = (ImageView) holder.getView(R.id.type);
        // The official flag takes priority over the user type. Otherwise types 1, 2 and 3 each get
        // their own badge, and type 0 or any other value hides it. For example, an official type-3
        // user shows only the official badge.
        if (model.getUser().getIs_official() == 1) {//官方回答用户身份的处理
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);
        } else {
            if (model.getUser().getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (model.getUser().getType() == 1) {//标兵
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_biaobing_dl);
            } else if (model.getUser().getType() == 2) {//专家
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_zhuanjia_dl);
            } else if (model.getUser().getType() == 3) {//经纪人
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_jingjiren_small_dl);
            } else {
                type.setVisibility(View.GONE);
            }
        }

        TextView short_intro = (TextView) holder.getView(R.id.short_intro);
        // The certification description is always hidden in this list.
        short_intro.setVisibility(View.GONE);//用户认证的描述

        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(model.getUser() != null && !TextUtils.isEmpty(model.getUser().getName()) ? model.getUser().getName() : "");
        TextView time = (TextView) holder.getView(R.id.time);
        time.setText(DateUtils.getDataFormat(model.getCreated_at()));

        TextView local = (TextView) holder.getView(R.id.local);
        // A missing city gives a blank label instead of leaving the previous row's text in place.
        local.setText(model.getCity() != null ? model.getCity().getName() : "");

        TextView zan = (TextView) holder.getView(R.id.zan);
        // The like counter stays visible either way; with zero likes its text is blanked rather
        // than the view being hidden.
        if (model.getAgree_count() > 0) {
            zan.setVisibility(View.VISIBLE);
            zan.setText(model.getAgree_count() + "");
        } else {
            zan.setVisibility(View.VISIBLE);
            zan.setText("");
        }

        ImageView zan_icon = (ImageView) holder.getView(R.id.zan_icon);
        holder.bindChildClick(R.id.zan_layout);
        // The icon's selected state follows has_agree == 1. Both branches set it, so a recycled
        // row never keeps the previous item's like state.
        if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance().getUid())) && model.getHas_agree() == 1) {//当前用户已点赞
            zan_icon.setSelected(true);
        } else {
            zan_icon.setSelected(false);
        }

        holder.bindChildClick(R.id.huifu_layout);//查看留言

        View reply_content_layout_line = holder.getView(R.id.reply_content_layout_line);
        LinearLayout reply_content_layout = (LinearLayout) holder.getView(R.id.reply_content_layout);
        TextView reply_name = (TextView) holder.getView(R.id.reply_name);
        EllipsizeTextView reply_content = (EllipsizeTextView) holder.getView(R.id.reply_content);
        EllipsizeTextView reply_pic = (EllipsizeTextView) holder.getView(R.id.reply_pic);

        //主动提问的回复显示处理以及样式
        if (model.getQuestion() != null && (model.getQuestion() == null || model.getQuestion().getDeleted_at() <= 0)) {

            reply_pic.setVisibility(View.GONE);
            reply_content_layout.setVisibility(View.VISIBLE);
            reply_content_layout_line.setVisibility(View.VISIBLE);
            // The quote background is reset to opaque white on every bind.
            reply_content_layout.setBackgroundColor(0xffffffff);

            if (model.getQuestion().getDeleted_at() > 0) {//提问被删
                reply_name.setVisibility(View.GONE);
                reply_content.setNewText("该提问已删除", false);
            } else {
                reply_name.setVisibility(View.VISIBLE);
                // The name line is the question author's name followed by the "published content"
                // suffix. It is blank when there is no author or the name is empty.
                reply_name.setText(model.getQuestion().getUser() != null && !TextUtils.isEmpty(model.getQuestion().getUser().getName()) ? model.getQuestion().getUser().getName() + "发表的内容:" : "");
                reply_content.setMaxLines(3);
                reply_content.setText(model.getQuestion().getContent());

                //提问带图片时显示查看图片入口
                if (model.getQuestion() != null && model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {

                    reply_pic.setVisibility(View.VISIBLE);

                    String pic = "[查看图片]";

                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                    spanableInfo.append(pic);

                    spanableInfo.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#2896fe"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {

                            ArrayList<String> lists = new ArrayList<String>();
                            if (model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {
                                lists.addAll(model.getQuestion().getBigImgList());
                                ImagePagerActivity.startActivity(getContext(), lists, 0);
                            }
                        }
                    }, 0, pic.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    reply_pic.setText(spanableInfo);

                    // LinkMovementMethod lets the ClickableSpan receive taps; without it the link
                    // text would show but clicks would do nothing.
                    reply_pic.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    reply_pic.setVisibility(View.GONE);
                }
            }

        } else {
            reply_pic.setVisibility(View.GONE);
            reply_content_layout.setVisibility(View.VISIBLE);
            reply_content_layout_line.setVisibility(View.VISIBLE);
            reply_name.setVisibility(View.GONE);
            reply_content_layout.setBackgroundColor(0xffffffff);
            reply_content.setNewText("该提问已删除", false);
        }

        ImageView recyclerView_img = (ImageView) holder.getView(R.id.img);
        ImageView recyclerView_img_long = (ImageView) holder.getView(R.id.recyclerView_img_long);

        //回答的图片
        if (model.getAttachs() != null && model.getAttachs().size() > 0) {
            if (model.getAttachs().get(0).getType() == 0) {//图片
                recyclerView_img.setVisibility(View.VISIBLE);

                int width = model.getAttachs().get(0).getWidth();
                int height = model.getAttachs().get(0).getHeith();

                // Images that ImageUtil.isLargeImage reports as large go into the separate
                // long-image view through LongTransform (150, 225 and the img_ct_dl drawable), and
                // the normal view is hidden. Other images load into the normal view with the
                // zhanwei_full placeholder.
                if (ImageUtil.isLargeImage(getContext(), width, height)) {

                    recyclerView_img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(recyclerView_img_long, model.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full, new LongTransform(getContext(), 150, 225, R.drawable.img_ct_dl));


                } else {

                    recyclerView_img_long.setVisibility(View.GONE);
                    XImage.getInstance().load(recyclerView_img, model.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);

                }

                // Both listeners are set whichever view is visible, so only the visible one can be
                // tapped. Each logs QA_Image_Viewed with a different "From" label before opening a
                // viewer.
                recyclerView_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "Ta的回答列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);

                        ArrayList<String> list = new ArrayList<String>();
                        list.add(model.getAttachs().get(0).getUrl());
                        ImagePagerActivity.startActivity(getContext(), list, 0);
                    }
                });

                recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "我的回答");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);

                        ArrayList<String> lists = new ArrayList<String>();

                        // For attach_type 8, a tap on the long image opens the inquiry picture
                        // browser with the first quotation's first content image rather than the
                        // attachment. It passes the share URL, answer id, agree value, row
                        // position, user and inquiry uid, and does nothing if that image is null.
                        // Any other attach_type opens the first attachment URL in the pager.
                        if (model.getAttach_type() == 8) {
                            String img = model.getQuotation().get(0).getContent().get(0).getImg();
                            if (img != null) {
                                lists.clear();
                                lists.add(img);

                                PictureBrowsInquiryActivity.lauch(getContext(), lists, model.getShare_url(), "", model.getAnswer_id(), model.getQuotation().get(0).getContent().get(0).getAgree(), position, model.getUser(), model.getQuotation().get(0).getContent().get(0).getInquiry_uid(), 0);

                            }
                        } else {
                            if (model.getAttachs() != null && model.getAttachs().size() > 0) {
                                lists.add(model.getAttachs().get(0).getUrl());
                                ImagePagerActivity.startActivity(getContext(), lists, 0);
                            }
                        }
                    }
                });

            } else {
                recyclerView_img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        } else {
            recyclerView_img_long.setVisibility(View.GONE);
            recyclerView_img.setVisibility(View.GONE);
        }

        final TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.getView(R.id.content);
        final ImageView content_bottom = (ImageView) holder.getView(R.id.content_bottom);
        final LinearLayout open_content = (LinearLayout) holder.getView(R.id.open_content);
        holder.bindChildClick(R.id.open_content);
        final TextView open_content_tv = (TextView) holder.getView(R.id.open_content_tv);
        String htmlLinkText = model.getContent();
        // The text is styled with tag 100 before visibility is decided. An empty answer therefore
        // still gets its text set, but the content, bottom divider and fold button are hidden.
        SnsTxtStyleUtil.getStyle(content, htmlLinkText, false, false, 100);


        if (TextUtils.isEmpty(model.getContent())) {
            content.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);
            open_content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content.setVisibility(View.VISIBLE);
        }

        // In state 0 the line count is unknown until the view reports it through the count-line
        // callback. A report over 3 lines stores state 1 and folds the text with the "展开全部"
        // button. A report of 3 or fewer stores state 2 and shows everything with no button. For
        // example, a 5-line answer becomes state 1 and a 2-line answer becomes state 2.
        if (model.getContentIsOpen() == 0) {

            content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                @Override
                public void countLineCall(int count) {

                    // Re-checking for state 0 makes the callback act only once. After the state is
                    // written, later reports are ignored and later binds rely on the stored value.
                    if (model != null && model.getContentIsOpen() == 0) {

                        if (count > 3) {

                            model.setContentIsOpen(1);

                            content.setMaxLines(3);

                            open_content.setVisibility(View.VISIBLE);
                            content_bottom.setVisibility(View.VISIBLE);

                            open_content_tv.setVisibility(View.VISIBLE);
                            open_content_tv.setText("展开全部");
                            Drawable nav_down = getContext().getResources().getDrawable(R.drawable.btn_xiala_nor);
                            nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                            open_content_tv.setCompoundDrawables(null, null, nav_down, null);

                        } else {

                            model.setContentIsOpen(2);


                            open_content.setVisibility(View.GONE);
                            content_bottom.setVisibility(View.GONE);

                            content.setMaxLines(Integer.MAX_VALUE);
                            open_content_tv.setVisibility(View.GONE);
                        }
                    }
                }
            });

        } else if (model.getContentIsOpen() == 1) {

            // State 1 redraws the folded layout straight from the stored value, without waiting
            // for a measurement.
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);

            open_content_tv.setVisibility(View.VISIBLE);
            open_content_tv.setText("展开全部");
            Drawable nav_up = getContext().getResources().getDrawable(R.drawable.btn_xiala_nor);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
            content.setMaxLines(3);

        } else if (model.getContentIsOpen() == 2) {
            // State 2 hides every fold control and shows all lines.
            open_content.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);
            open_content_tv.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);

            open_content_tv.setVisibility(View.GONE);
        } else {

            // Any other state draws the expanded layout: full text, the "收起" label with the
            // pressed arrow, and the open-content button kept visible, since its click reaches the
            // host through bindChildClick.
            Drawable nav_up = getContext().getResources().getDrawable(R.drawable.btn_xiala_press);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);

            open_content_tv.setVisibility(View.VISIBLE);
            open_content_tv.setText("收起");
            content.setMaxLines(Integer.MAX_VALUE);
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);

        }
    }
}
