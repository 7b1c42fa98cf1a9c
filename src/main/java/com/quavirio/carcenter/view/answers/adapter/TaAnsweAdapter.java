/*
 * Binds a user's answers into a recycler list, one card per answer. Each card shows the author's
 * avatar and role badge, name, time, city and like state, a box quoting the question the answer
 * replies to, the first image attachment, and the answer text with a collapse toggle. Taps on the
 * avatar, grab button, reply area, like area and expand area go to the adapter's child-click
 * handling. Image and question-picture taps open the picture browser directly. Whether the text is
 * collapsed is stored on each model through contentIsOpen, so a rebind reuses an earlier
 * line-count measurement.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dinuscxj.ellipsize.EllipsizeTextView;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.widget.textview.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class TaAnsweAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {

    /**
     * Used for the login lookup, colors, drawables, image loading and launching the picture
     * browser. The adapter has no other way to reach a context.
     */
    private Context mContext;

    public TaAnsweAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_answerdetails;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, AnswerBean.ListBean s, int position) {
        // Reads the item through getItem(position) rather than the passed s; both refer to the row
        // being bound.
        final AnswerBean.ListBean model = getItem(position);
        if (!Judge.isEmpty(model)) {
            //抢单按钮处理，经纪人展示抢单按钮
            if (!Judge.isEmpty(model.getUser()) && model.getUser().getType() == 3 && model.getUser().getUid() != LoginUtil.getInstance(mContext).getUid()) {
                holder.obtainView(R.id.tv_get_price).setVisibility(View.VISIBLE);
                holder.bindChildClick(R.id.tv_get_price);
            } else {
                holder.obtainView(R.id.tv_get_price).setVisibility(View.GONE);
            }
            ImageView userLogo = holder.obtainView(R.id.userLogo);
            // With no avatar, the loader is still called with an empty string, so every bind
            // issues a load for this view.
            if (model.getUser() != null && !TextUtils.isEmpty(model.getUser().getAvatar())) {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), model.getUser().getAvatar(), userLogo);
            } else {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
            }
            holder.bindChildClick(userLogo);

            XImageView type = holder.obtainView(R.id.type);

            // The checks run in order, so the official flag wins over the type. An official author
            // of type 3 gets the official badge, not the type 3 one. Types 1, 2 and 3 map to their
            // own badges; type 0 and any other value hide the badge.
            if (model.getUser() == null) {
                type.setVisibility(View.GONE);
            } else if (model.getUser().getIs_official() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else if (model.getUser().getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (model.getUser().getType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_biaobing_dl);
            } else if (model.getUser().getType() == 2) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_zhuanjia_dl);
            } else if (model.getUser().getType() == 3) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_jingjiren_small_dl);
            } else {
                type.setVisibility(View.GONE);
            }
            XTextView short_intro = holder.obtainView(R.id.short_intro);
            // The short intro is hidden on every card in this list.
            short_intro.setVisibility(View.GONE);

            XTextView name = holder.obtainView(R.id.name);
            name.setText(model.getUser() != null && !TextUtils.isEmpty(model.getUser().getName()) ? model.getUser().getName() : "");

            XTextView time = holder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(model.getCreated_at()));

            XTextView local = holder.obtainView(R.id.local);
            local.setText(model.getCity() != null ? model.getCity().getName() : "");

            holder.bindChildClick(R.id.huifu_layout);

            //赞
            XTextView zan = holder.obtainView(R.id.zan);
            // A count of zero or below shows empty text, but the view stays visible. Both branches
            // set visibility, so a recycled row never keeps a hidden state.
            if (model.getAgree_count() > 0) {
                zan.setVisibility(View.VISIBLE);
                zan.setText("" + model.getAgree_count());
            } else {
                zan.setVisibility(View.VISIBLE);
                zan.setText("");
            }
            XImageView zan_icon = holder.obtainView(R.id.zan_icon);
            LinearLayout zan_layout = holder.obtainView(R.id.zan_layout);
            holder.bindChildClick(R.id.zan_layout);
            if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid()))) {
                // The icon shows as selected only when has_agree is exactly 1. Any other value
                // shows it unselected.
                if (model.getHas_agree() == 1) {
                    zan_icon.setSelected(true);
                } else {
                    zan_icon.setSelected(false);
                }
            } else {
                zan_icon.setSelected(false);
            }
            zan_layout.setVisibility(View.VISIBLE);
            View reply_content_layout_line = holder.obtainView(R.id.reply_content_layout_line);
            LinearLayout reply_content_layout = holder.obtainView(R.id.reply_content_layout);
            XTextView reply_name = holder.obtainView(R.id.reply_name);
            EllipsizeTextView reply_content = holder.obtainView(R.id.reply_content);
            EllipsizeTextView reply_pic = holder.obtainView(R.id.reply_pic);
            //问题

            if (model.getQuestion() != null && (model.getQuestion() == null || model.getQuestion().getDeleted_at() <= 0)) {
                reply_pic.setVisibility(View.GONE);
                reply_content_layout.setVisibility(View.VISIBLE);
                reply_content_layout_line.setVisibility(View.VISIBLE);
                reply_content_layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));

                if (model.getQuestion().getDeleted_at() > 0) {
                    reply_name.setVisibility(View.GONE);
                    reply_content.setNewText("该提问已删除", false);
                } else {
                    reply_name.setVisibility(View.VISIBLE);
                    // The author's name gets the trailing label only when a non-empty name exists;
                    // otherwise the name line is blank but still visible.
                    reply_name.setText(model.getQuestion().getUser() == null || TextUtils.isEmpty(model.getQuestion().getUser().getName()) ? "" : model.getQuestion().getUser().getName() + "发表的内容:");
                    // The quoted question is capped at three lines; the answer text below has its
                    // own collapse logic.
                    reply_content.setMaxLines(3);
                    reply_content.setText(model.getQuestion().getContent());

                    // When has_attach is 1, the picture line becomes a tappable label. Otherwise
                    // it is hidden, so a recycled row does not keep a stale link.
                    if (model.getQuestion() != null && model.getQuestion().getHas_attach() == 1) {
                        reply_pic.setVisibility(View.VISIBLE);
                        String pic = "[查看图片]";
                        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
                        spanableInfo.append(pic);
                        // The span covers the whole label, from 0 to pic.length(). updateDrawState
                        // gives it the link color without an underline.
                        spanableInfo.setSpan(new ClickableSpan() {
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor("#2896fe"));
                                ds.setUnderlineText(false);
                            }

                            @Override
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                ArrayList<String> lists = new ArrayList<String>();
                                // Opens the browser at index 0 with the question's large-image
                                // list only when the attachment list is non-empty. With has_attach
                                // set but no attachments, the tap does nothing.
                                if (model.getQuestion().getAttachs() != null && model.getQuestion().getAttachs().size() > 0) {
                                    lists.addAll(model.getQuestion().getBigImgList());
                                    AnswerPictureBrowsActivity.lauch(mContext, lists, 0, model.getUser() != null ? model.getUser().getName() : "",
                                            model.getShare_url(), model.getQuestion_id());
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        }, 0, pic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        reply_pic.setText(spanableInfo);
                        // Without LinkMovementMethod, the ClickableSpan would never receive taps.
                        reply_pic.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        reply_pic.setVisibility(View.GONE);
                    }
                }

            } else {
                // Shown for a missing or deleted question: the box stays visible with the
                // placeholder text and no author name or picture link.
                reply_pic.setVisibility(View.GONE);
                reply_content_layout.setVisibility(View.VISIBLE);
                reply_content_layout_line.setVisibility(View.VISIBLE);
                reply_name.setVisibility(View.GONE);
                reply_content_layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
                reply_content.setNewText("该提问已删除", false);
            }

            final XImageView img = holder.obtainView(R.id.img);
            // Only the first attachment is considered, and only when its type is 0. Any other
            // type, or no attachments, hides the image view.
            if (model.getAttachs() != null && model.getAttachs().size() > 0) {
                if (model.getAttachs().get(0).getType() == 0) {
                    img.setVisibility(View.VISIBLE);
                    int imageWidth = model.getAttachs().get(0).getWidth();
                    int imageHeight = model.getAttachs().get(0).getHeith();
                    // Large images go through the top-aligned loader with 150 and 225 as size
                    // arguments. Others go through PicassoUtil with the attachment's own width and
                    // height plus 150.
                    if (ImageUtils.isLargeImage(mContext, imageWidth, imageHeight)) {
                        ImageUtils.loadNetTopImage(mContext, model.getAttachs().get(0).getUrl(), img, 150, 225, R.mipmap.img_ct_dl, null);
                    } else {
                        PicassoUtil.load(model.getAttachs().get(0).getUrl(), R.mipmap.img_ct_dl, img, imageWidth, imageHeight, 150);
                    }
                    // A new listener is set on each bind, so the tap always opens the current
                    // model's first image. Before opening, it logs a view event tagged with the
                    // answer-list source.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("From", "Ta的回答列表");
                            XEvent.onEvent(mContext, "QA_Image_Viewed", map);
                            ArrayList<String> lists = new ArrayList<String>();
                            lists.add(model.getAttachs().get(0).getUrl());
                            AnswerPictureBrowsActivity.lauch(mContext, lists, 0,
                                    model.getUser() != null ? model.getUser().getName() : "", model.getShare_url(), model.getQuestion_id());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    img.setVisibility(View.GONE);
                }
            } else {
                img.setVisibility(View.GONE);
            }
            TextViewFixTouchConsume content = holder.obtainView(R.id.content);
            XImageView content_bottom = holder.obtainView(R.id.content_bottom);
            LinearLayout open_content = holder.obtainView(R.id.open_content);
            holder.bindChildClick(R.id.open_content);
            XTextView open_content_tv = holder.obtainView(R.id.open_content_tv);
            String htmlLinkText = model.getContent();
            //文本加链接效果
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
            // contentIsOpen works as a state field. 0 means not yet measured, 1 means collapsed, 2
            // means short enough to need no toggle, and any other value shows the expanded layout.
            // State 0 waits for the line count from the text view and then settles the model into
            // 1 or 2.
            if (model.getContentIsOpen() == 0) {
                content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                    @Override
                    public void countLineCall(int lineCount) {

                        //实现收起效果
                        if (model != null && model.getContentIsOpen() == 0) {
                            if (lineCount > 3) {
                                model.setContentIsOpen(1);
                                content.setMaxLines(3);
                                open_content.setVisibility(View.VISIBLE);
                                content_bottom.setVisibility(View.VISIBLE);
                                open_content_tv.setVisibility(View.VISIBLE);
                                open_content_tv.setText("展开全部");
                                Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                                // setCompoundDrawables draws with the drawable's current bounds,
                                // so they must be set first or the arrow would not appear at its
                                // proper size.
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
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
            } else if (model.getContentIsOpen() == 1) {//收起状态
                // A collapsed answer is restored straight from the stored state without measuring
                // again.
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content_tv.setVisibility(View.VISIBLE);
                open_content_tv.setText("展开全部");
                Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                content.setMaxLines(3);
            } else if (model.getContentIsOpen() == 2) {
                // A short answer hides every toggle control and shows the full text.
                open_content.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
                open_content_tv.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                open_content_tv.setVisibility(View.GONE);
            } else {//放开状态
                // In the expanded layout, the toggle reads as collapse with the pressed arrow, the
                // text has no line limit, and the bottom arrow image is hidden.
                Drawable nav_up = mContext.getResources().getDrawable(R.mipmap.btn_xiala_press);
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

}
