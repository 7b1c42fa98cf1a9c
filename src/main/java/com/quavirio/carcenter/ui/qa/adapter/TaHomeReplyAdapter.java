/*
 * Binds a user's answers as rows. Each row shows the author header with a role badge and an
 * optional tv_get_price button, the time and city, a like count, a block for the answered question
 * with a link to its images, the answer's first attachment as a normal or long image, and the
 * answer text with an expand/collapse toggle. Image taps are handled by listeners created here,
 * which open viewer activities directly. The avatar, get-price, reply, like and toggle taps are
 * registered through bindChildClick for the screen to handle. The fold state is stored on each
 * model through setContentIsOpen, so it survives recycling: the first bind measures the line
 * count, and later binds redraw from the stored value.
 */
package com.quavirio.carcenter.ui.qa.adapter;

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
import java.util.List;

public class TaHomeReplyAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {


    public TaHomeReplyAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answerdetails);
    }

    @Override
    protected void bindData(XViewHolder holder, final AnswerBean.ListBean model, final int position) {


        // tv_get_price shows only for a user of type 3 whose uid differs from the logged-in uid,
        // and its click is registered only in that case. All other rows hide it.
        if ((model.getUser().getType() == 3) && (model.getUser().getUid() != LoginUtil.getInstance().getUid())) {
            holder.getView(R.id.tv_get_price).setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.tv_get_price);
        } else {
            holder.getView(R.id.tv_get_price).setVisibility(View.GONE);
        }


        ImageView userLogo = (ImageView) holder.getView(R.id.userLogo);

        // With no user or an empty avatar, load is still called, with an empty URL and the same
        // placeholder and circle transform.
        if ((model.getUser() != null) && (!TextUtils.isEmpty(model.getUser().getAvatar()))) {
            XImage.getInstance().load(userLogo, model.getUser().getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        } else {
            XImage.getInstance().load(userLogo, "", R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        }


        holder.bindChildClick(userLogo);

        final ImageView type = (ImageView) holder.getView(R.id.type);
        // Same badge rules as the type flag below: official first, then types 1 to 3, and type 0
        // or any other value hides the badge. For example, an official type-3 user gets the
        // official badge, not the type-3 one.
        if (model.getUser().getIs_official() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);
        } else if (model.getUser().getType() == 0) {
            type.setVisibility(View.GONE);
        } else if (model.getUser().getType() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);
        } else if (model.getUser().getType() == 2) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);
        } else if (model.getUser().getType() == 3) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_jingjiren_small_dl);
        } else {
            type.setVisibility(View.GONE);
        }


        TextView short_intro = (TextView) holder.getView(R.id.short_intro);
        // short_intro is hidden on every row of this list.
        short_intro.setVisibility(View.GONE);
        TextView name = (TextView) holder.getView(R.id.name);
        // The name defaults to empty text, and setText is always called, so a recycled row does
        // not keep the previous author's name.
        String user_name = "";

        if ((model.getUser() != null) && !TextUtils.isEmpty(model.getUser().getName())) {
            user_name = model.getUser().getName();
        }

        name.setText(user_name);

        TextView time = (TextView) holder.getView(R.id.time);
        time.setText(DateUtils.getDataFormat(model.getCreated_at()));

        TextView local = (TextView) holder.getView(R.id.local);
        // A missing city gives an empty label.
        local.setText(model.getCity() != null ? model.getCity().getName() : "");
        holder.bindChildClick(R.id.huifu_layout);
        TextView zan = (TextView) holder.getView(R.id.zan);
        // The count view stays visible in both branches. A count of 5 shows "5", while 0 or less
        // shows empty text next to the icon.
        if (model.getAgree_count() > 0) {
            zan.setVisibility(View.VISIBLE);
            zan.setText("" + model.getAgree_count());
        } else {
            zan.setVisibility(View.VISIBLE);
            zan.setText("");
        }
        ImageView zan_icon = (ImageView) holder.getView(R.id.zan_icon);
        holder.bindChildClick(R.id.zan_layout);

        // 已赞时选中
        if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid()))) {
            // The like icon is selected only when has_agree is 1. Every other path clears it, so a
            // recycled row does not stay selected.
            if (model.getHas_agree() == 1) {
                zan_icon.setSelected(true);
            } else {
                zan_icon.setSelected(false);
            }
        } else {
            zan_icon.setSelected(false);
        }

        // The like layout is shown on every row, whatever the count.
        holder.getView(R.id.zan_layout).setVisibility(View.VISIBLE);

        //问题或者引用的布局
        final View reply_content_layout_line = holder.getView(R.id.reply_content_layout_line);
        final LinearLayout reply_content_layout = (LinearLayout) holder.getView(R.id.reply_content_layout);
        final TextView reply_name = (TextView) holder.getView(R.id.reply_name);
        final EllipsizeTextView reply_content = (EllipsizeTextView) holder.getView(R.id.reply_content);
        final EllipsizeTextView reply_pic = (EllipsizeTextView) holder.getView(R.id.reply_pic);


        // A question counts as present when it exists and its deleted_at is zero or less.
        // Otherwise the else branch shows the deleted-question text, with no author label and no
        // image link.
        if (model.getQuestion() != null && model.getQuestion().getDeleted_at() <= 0) {//有问题

            reply_pic.setVisibility(View.GONE);
            reply_content_layout.setVisibility(View.VISIBLE);
            reply_content_layout_line.setVisibility(View.VISIBLE);
            reply_content_layout.setBackgroundColor(Color.WHITE);

            if (model.getQuestion().getDeleted_at() > 0) {
                reply_name.setVisibility(View.GONE);
                reply_content.setNewText("该提问已删除", false);
            } else {
                reply_name.setVisibility(View.VISIBLE);
                String reply_name_content = "";
                // The author label is filled only when the question has a user with a non-empty
                // name; otherwise it is cleared.
                if ((model.getQuestion() != null) && model.getQuestion().getUser() != null && !TextUtils.isEmpty(model.getQuestion().getUser().getName())) {
                    reply_name_content = model.getQuestion().getUser().getName();
                    reply_name.setText(reply_name_content + "发表的内容:");
                } else {
                    reply_name.setText("");
                }
                // The quoted question text is limited to 3 lines.
                reply_content.setMaxLines(3);
                reply_content.setText(model.getQuestion().getContent());

                //---图片

                if (model.getQuestion() != null && model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {
                    reply_pic.setVisibility(View.VISIBLE);
                    String pic = "[查看图片]";
                    SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                    spanableInfo.append(pic);
                    // The span covers the whole label, from 0 to pic.length(), and is drawn in
                    // #2896fe without an underline. On tap, attachments are checked again, then
                    // ImagePagerActivity opens at index 0 with the question's big-image list.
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
                    // The ClickableSpan only receives taps through LinkMovementMethod; without it
                    // the label would show but do nothing.
                    reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    reply_pic.setVisibility(View.GONE);
                }
                //---图片
            }
        } else {
            reply_pic.setVisibility(View.GONE);
            reply_content_layout.setVisibility(View.VISIBLE);
            reply_content_layout_line.setVisibility(View.VISIBLE);
            reply_name.setVisibility(View.GONE);
            reply_content_layout.setBackgroundColor(Color.WHITE);
            reply_content.setNewText("该提问已删除", false);
        }
        //回复的图片

        final ImageView img = (ImageView) holder.getView(R.id.img);
        ImageView recyclerView_img_long = (ImageView) holder.getView(R.id.recyclerView_img_long);
        // Only the first attachment is used, and only when its type is 0. Any other type, or no
        // attachments at all, hides both image views.
        if ((model.getAttachs() != null && model.getAttachs().size() > 0)) {//有附件

            if (model.getAttachs().get(0).getType() == 0) {//是图片
                img.setVisibility(View.VISIBLE);

                int imgW1 = model.getAttachs().get(0).getWidth();
                // The height comes from getHeith, as the bean names it. Together with the width,
                // it is passed to ImageUtil.isLargeImage.
                int imgH1 = model.getAttachs().get(0).getHeith();
                //判断是否加载特殊尺寸的长图

                if (ImageUtil.isLargeImage(getContext(), imgW1, imgH1)) {
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(recyclerView_img_long, model.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full, new LongTransform(getContext(), 150, 225, R.drawable.img_ct_dl));
                } else {
                    recyclerView_img_long.setVisibility(View.GONE);
                    XImage.getInstance().load(img, model.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);
                }


                // A tap on the regular image logs QA_Image_Viewed and opens the viewer with only
                // the first attachment URL, at index 0.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("From", "Ta的回答列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(model.getAttachs().get(0).getUrl());
                        ImagePagerActivity.startActivity(getContext(), list, 0);
                    }
                });
                // A tap on the long image also logs QA_Image_Viewed. When attach_type is 8, the
                // first content of the first quotation supplies the image, which opens
                // PictureBrowsInquiryActivity with the share URL, answer id, agree value, row
                // position, user and inquiry uid. Otherwise the first attachment opens in
                // ImagePagerActivity.
                recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map1 = new HashMap<String, String>();
                        map1.put("From", "我的回答");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map1);
                        ArrayList<String> lists = new ArrayList<String>();

                        if (model.getAttach_type() == 8) {

                            String img = model.getQuotation().get(0).getContent().get(0).getImg();
                            // When that quotation image is null, the tap only logs the event.
                            if (img != null) {
                                lists.clear();
                                lists.add(img);
                                PictureBrowsInquiryActivity.lauch(getContext(), lists,
                                        model.getShare_url(),
                                        "",
                                        model.getAnswer_id(),
                                        model.getQuotation().get(0).getContent().get(0).getAgree(),
                                        position,
                                        model.getUser(),
                                        model.getQuotation().get(0).getContent().get(0).getInquiry_uid(), 0);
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
                //是非图片,没有附件
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        } else {
            recyclerView_img_long.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }

        TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.getView(R.id.content);
        final ImageView content_bottom = (ImageView) holder.getView(R.id.content_bottom);
        final LinearLayout open_content = (LinearLayout) holder.getView(R.id.open_content);
        holder.bindChildClick(R.id.open_content);
        final TextView open_content_tv = (TextView) holder.getView(R.id.open_content_tv);

        String htmlLinkText = model.getContent();

        // The content is styled into the view before its visibility is decided, so empty content
        // is passed through SnsTxtStyleUtil too.
        SnsTxtStyleUtil.getStyle(content, htmlLinkText, false, false, 100);

        // Empty content hides the text, the bottom view and the toggle. Otherwise all three are
        // shown, and the fold-state branches below may hide the toggle and the bottom view again.
        if (TextUtils.isEmpty(model.getContent())) {
            content.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);
            open_content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content.setVisibility(View.VISIBLE);
        }

        /*进来时，根据行数设置展开闭合逻辑*/
        //0： 未知(需计算) 1:闭合 2:展开
        if (model.getContentIsOpen() == 0) {
            // The callback receives the measured line count, and its first call stores the result
            // on the model, so repeated calls and later binds skip this step. For example, 5 lines
            // stores 1 and limits the text to 3 lines with the expand label and the xiala_nor
            // arrow, while 2 lines stores 2, removes the limit and hides the toggle.
            content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {

                @Override
                public void countLineCall(int lineCount) {

                    if (model != null && model.getContentIsOpen() == 0) {//没有调用过方法内部赋值, 重复调这个方法，判断不走内部逻辑
                        if (lineCount > 3) {
                            model.setContentIsOpen(1);//闭合
                            content.setMaxLines(3);
                            open_content.setVisibility(View.VISIBLE);
                            content_bottom.setVisibility(View.VISIBLE);

                            open_content_tv.setVisibility(View.VISIBLE);
                            open_content_tv.setText("展开全部");
                            Drawable nav_up = getContext().getResources().getDrawable(R.drawable.btn_xiala_nor);
                            // setCompoundDrawables draws a drawable only within bounds already set
                            // on it, so the bounds are first set to its minimum width and height.
                            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                        } else {
                            model.setContentIsOpen(2);//展开
                            open_content.setVisibility(View.GONE);
                            content_bottom.setVisibility(View.GONE);
                            content.setMaxLines(Integer.MAX_VALUE);
                            open_content_tv.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else if (model.getContentIsOpen() == 1) {//确定显示了
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);

            open_content_tv.setVisibility(View.VISIBLE);
            open_content_tv.setText("展开全部");
            //给展开、收起加上按钮
            Drawable nav_up = getContext().getResources().getDrawable(R.drawable.btn_xiala_nor);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
            content.setMaxLines(3);
        } else if (model.getContentIsOpen() == 2) {
            open_content.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);
            open_content_tv.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);

            open_content_tv.setVisibility(View.GONE);
        } else {
            Drawable nav_up = getContext().getResources().getDrawable(R.drawable.btn_xiala_press);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);

            open_content_tv.setVisibility(View.VISIBLE);
            open_content_tv.setText("收起");

            content.setMaxLines(Integer.MAX_VALUE);//设置这个才能去掉区域的高度限制，全部显示
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);//设置这个才能去掉区域的高度限制，全部显示
        }

    }
}
