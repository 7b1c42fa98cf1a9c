/*
 * Binds each answer the user wrote into a row of the item_answerdetails layout. Each row shows the
 * author's avatar, badge, name, time and city, then a panel quoting the answered question or a
 * deleted notice, then the first attached image and the answer text with a three-line fold. Rows
 * are recycled, so each branch sets visibility for every view it touches. The fold state lives on
 * the model's contentIsOpen field, which keeps it across scrolling. Taps on the price button,
 * avatar and fold bar go through the base adapter's child-click binding, while image taps open
 * viewers directly.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import java.util.List;

public class MyReplyAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    /**
     * Every row inflates item_answerdetails, and the given list is the adapter's data source.
     */
    public MyReplyAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answerdetails);
    }

    @Override
    protected void bindData(XViewHolder holder, final AnswerBean.ListBean model, final int position) {

        // The price button appears only for type 3 authors who are not the logged-in user, and its
        // tap is handled through the child-click binding rather than here.
        if (model.getUser().getType() == 3 && model.getUser().getUid() != LoginUtil.getInstance().getUid()) {
            holder.getView(R.id.tv_get_price).setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.tv_get_price);
        } else {
            holder.getView(R.id.tv_get_price).setVisibility(View.GONE);
        }

        ImageView userLogo = holder.getView(R.id.userLogo);
        // A missing avatar still goes through the loader with an empty URL, so the recycled view
        // is reloaded with the circular default avatar placeholder.
        if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar()))
            XImage.getInstance().load(userLogo, model.getUser().getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        else
            XImage.getInstance().load(userLogo, "", R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        holder.bindChildClick(userLogo);

        ImageView type = holder.getView(R.id.type);

        // Official status is checked first, so an official author of any type gets the official
        // badge; type 0 and any type outside 1 to 3 hide the badge.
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

        TextView short_intro = holder.getView(R.id.short_intro);
        short_intro.setVisibility(View.GONE);

        TextView name = holder.getView(R.id.name);
        name.setText(model.getUser() == null || TextUtils.isEmpty(model.getUser().getName()) ? "" : model.getUser().getName());

        TextView time = holder.getView(R.id.time);
        time.setText(DateUtils.getDataFormat(model.getCreated_at()));

        TextView local = holder.getView(R.id.local);
        local.setText(model.getCity() != null ? model.getCity().getName() : "");

        holder.getView(R.id.huifu_layout).setVisibility(View.GONE);
        holder.getView(R.id.zan_layout).setVisibility(View.GONE);

        // The like layout ends up visible with its icon and count hidden, and the reply layout
        // stays hidden.
        holder.getView(R.id.zan_icon).setVisibility(View.GONE);
        holder.getView(R.id.zan).setVisibility(View.GONE);
        holder.getView(R.id.zan_layout).setVisibility(View.VISIBLE);

        View reply_content_layout_line = holder.getView(R.id.reply_content_layout_line);
        LinearLayout reply_content_layout = holder.getView(R.id.reply_content_layout);
        TextView reply_name = holder.getView(R.id.reply_name);
        EllipsizeTextView reply_content = holder.getView(R.id.reply_content);

        final EllipsizeTextView reply_pic = holder.getView(R.id.reply_pic);

        // In both branches the quote panel and its divider are shown on white; this branch fills
        // it with the asker's name and question text, and the else branch shows the deleted notice
        // with no name.
        if (model.getQuestion() != null && (model.getQuestion() != null && model.getQuestion().getDeleted_at() <= 0)) {
            // 该提问存在
            reply_pic.setVisibility(View.GONE);
            reply_content_layout.setVisibility(View.VISIBLE);
            reply_content_layout_line.setVisibility(View.VISIBLE);
            reply_content_layout.setBackgroundColor(Color.WHITE);

            if (model.getQuestion().getDeleted_at() > 0) {
                // 这个问题被删除了
                reply_name.setVisibility(View.GONE);
                reply_content.setNewText("该提问已删除", false);
            } else {
                // 这个问题没被删除
                reply_name.setVisibility(View.VISIBLE);

                // 提问的名字
                reply_name.setText((model.getQuestion().getUser() != null && !TextUtils.isEmpty(model.getQuestion().getUser().getName())) ? (model.getQuestion().getUser().getName() + "发表的内容:") : "");
                // Question text is capped at three lines whatever the previous row set.
                reply_content.setMaxLines(3);
                reply_content.setText(model.getQuestion().getContent());

                if (model.getQuestion() != null && model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {
                    reply_pic.setVisibility(View.VISIBLE);

                    // The whole label becomes one clickable span from 0 to the label's length,
                    // tinted #2896fe and without an underline.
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

                            // Attachments are checked again at tap time, and the pager opens at
                            // the first of the question's large-image URLs.
                            if (model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {
                                lists.addAll(model.getQuestion().getBigImgList());
                                ImagePagerActivity.startActivity(getContext(), lists, 0);
                            }

                        }
                    }, 0, "[查看图片]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    reply_pic.setText(spanableInfo);
                    // Without LinkMovementMethod the ClickableSpan would not receive taps.
                    reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    reply_pic.setVisibility(View.GONE);
                }
            }

        } else {
            // 这个问题已经被删除了
            reply_pic.setVisibility(View.GONE);
            reply_content_layout.setVisibility(View.VISIBLE);
            reply_content_layout_line.setVisibility(View.VISIBLE);
            reply_name.setVisibility(View.GONE);
            reply_content_layout.setBackgroundColor(Color.WHITE);
            reply_content.setNewText("该提问已删除", false);
        }

        final ImageView img = holder.getView(R.id.img);

        final ImageView recyclerView_img_long = holder.getView(R.id.recyclerView_img_long);

        // Only the first attachment is shown, and only when its type is 0; any other type hides
        // both image views.
        if (model.getAttachs() != null && model.getAttachs().size() > 0) {
            if (model.getAttachs().get(0).getType() == 0) {
                img.setVisibility(View.VISIBLE);

                int width = model.getAttachs().get(0).getWidth();
                int height = model.getAttachs().get(0).getHeith();

                // ImageUtil decides from the attachment's width and height whether it is a long
                // image, which goes into the separate view through LongTransform while the regular
                // view is hidden.
                if (ImageUtil.isLargeImage(getContext(), width, height)) {
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(recyclerView_img_long, model.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full, new LongTransform(getContext(), 150, 225, R.drawable.img_ct_dl));
                } else {
                    recyclerView_img_long.setVisibility(View.GONE);
                    XImage.getInstance().load(img, model.getAttachs().get(0).getUrl(), R.drawable.zhanwei_full);
                }

                // Both listeners are set on every bind, so a recycled view always captures this
                // row's model and position.
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        HashMap<String, String> map = new HashMap<>();
                        map.put("From", "Ta的回答列表");
                        XEvent.onEvent(getContext(), "QA_Image_Viewed", map);

                        ArrayList<String> list = new ArrayList<>();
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

                        // For attach type 8 the tap opens the inquiry picture browser with the
                        // first quotation content's image, agree value and inquiry uid plus this
                        // row's position, which expects at least one quotation with one content
                        // entry; a null image opens nothing. Other types show the first attachment
                        // URL in the plain pager.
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
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        } else {
            recyclerView_img_long.setVisibility(View.GONE);
            img.setVisibility(View.GONE);
        }

        final TextViewFixTouchConsume content = holder.getView(R.id.content);
        final ImageView content_bottom = holder.getView(R.id.content_bottom);

        final LinearLayout open_content = holder.getView(R.id.open_content);
        holder.bindChildClick(R.id.open_content);
        final TextView open_content_tv = holder.getView(R.id.open_content_tv);

        String htmlLinkText = model.getContent();
        // Styling runs before the empty check, so an empty answer is still passed to the styler
        // and then has its views hidden.
        SnsTxtStyleUtil.getStyle(content, htmlLinkText, false, false, 100);

        if (TextUtils.isEmpty(model.getContent())) {
            // 没有文本内容
            content.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);
            open_content.setVisibility(View.GONE);
        } else {
            // 有文本内容
            content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content.setVisibility(View.VISIBLE);
        }

        // The fold states are 0 for not yet measured, 1 for folded to three lines with the expand
        // label, 2 for short text shown whole with no bar, and any other value for expanded with
        // the collapse label and pressed arrow.
        if (model.getContentIsOpen() == 0) {
            content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                @Override
                public void countLineCall(int count) {
                    // The state is checked again inside the callback so the measurement applies
                    // once; after it writes 1 or 2, later callbacks leave the row alone. For
                    // example, a count of 5 exceeds 3, so the state becomes 1 and the text folds
                    // to three lines, while a count of 3 sets state 2 and shows every line.
                    if (model != null && model.getContentIsOpen() == 0) {
                        if (count > 3) {
                            model.setContentIsOpen(1);
                            content.setMaxLines(3);
                            open_content.setVisibility(View.VISIBLE);
                            content_bottom.setVisibility(View.VISIBLE);
                            open_content_tv.setVisibility(View.VISIBLE);
                            open_content_tv.setText("展开全部");
                            // setCompoundDrawables draws with the drawable's own bounds, so they
                            // are set to its minimum size or the arrow would not appear.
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
            // A row already measured as long restores its folded look straight from the model,
            // with no new line count.
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content_tv.setVisibility(View.VISIBLE);
            open_content_tv.setText("展开全部");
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
            content.setMaxLines(Integer.MAX_VALUE);
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);
        }

    }
}
