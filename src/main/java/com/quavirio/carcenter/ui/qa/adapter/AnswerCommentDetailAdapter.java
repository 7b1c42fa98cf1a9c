/*
 * Binds each answer comment in a detail list to the item_answer_more_details row. For every
 * position, bindData reads the item and fills these parts of the row: the avatar, a badge chosen
 * from the user's official flag and type, an optional quotation image, the name, formatted time,
 * city, like count and like state, one attachment picture, and the comment text with an optional
 * reply prefix. The fold state of the text is kept on the item itself in contentIsOpen. A value of
 * 0 means not yet measured, 1 means folded to seven lines, 2 means short enough to show whole, and
 * any other value means fully shown with a collapse label. Because that state lives on the data, a
 * recycled row restores the same fold without measuring again.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.quavirio.carcenter.GlideApp;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.ui.base.BaseActivity;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.utils.URLLinkSpan;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDateUtils;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * Rows are recycled, so most conditional views below are given both their shown and their hidden
 * setting rather than relying on layout defaults.
 */
public class AnswerCommentDetailAdapter extends XRecyclerViewAdapter<AnswerBean.ListBean> {

    /**
     * Activity handed to URLLinkSpan when building the linked comment text.
     */
    private BaseActivity mBaseActivity;

    public AnswerCommentDetailAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerBean.ListBean> dataLists, BaseActivity baseActivity) {
        // The row layout is fixed here, and the list goes to the base adapter, which supplies
        // getItem and getContext used below.
        super(mRecyclerView, dataLists, R.layout.item_answer_more_details);
        mBaseActivity = baseActivity;
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerBean.ListBean data, int position) {
        AnswerBean.ListBean item_model = getItem(position);
        ImageView userLogo = holder.getView(R.id.userLogo);

        // A null URL is passed when the user is missing, with avatar_142 given as the default
        // image and GlideCircleTransform cropping the avatar round.
        XImage.getInstance().load(userLogo, item_model.getUser() != null ? item_model.getUser().getAvatar() : null, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        holder.bindChildClick(userLogo);

        ImageView type = holder.getView(R.id.type);
        // Order matters: the official flag is tested before type, so an official user of type 2
        // gets the official badge, not the type 2 one; types outside 0 to 3 get no badge.
        if (Judge.isEmpty(item_model.getUser())) {
            // no user: no badge
            type.setVisibility(View.GONE);
        } else if (item_model.getUser().getIs_official() == 1) {//官方
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);

        } else if (item_model.getUser().getType() == 0) {//未认证
            type.setVisibility(View.GONE);

        } else if (item_model.getUser().getType() == 1) {//标兵
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);

        } else if (item_model.getUser().getType() == 2) {//专家
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);

        } else if (item_model.getUser().getType() == 3) {//经纪人
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_jingjiren_small_dl);
        } else {
            type.setVisibility(View.GONE);
        }

        LinearLayout ll_get_price = holder.getView(R.id.ll_get_price);
        ImageView iv_get_price = holder.getView(R.id.iv_get_price);
        holder.bindChildClick(R.id.iv_get_price);
        // Only the first content entry of the first quotation is shown; an empty quotation list
        // hides the whole price block.
        if (Judge.isEmpty(item_model.getQuotation())) {
            ll_get_price.setVisibility(View.GONE);
        } else {
            ll_get_price.setVisibility(View.VISIBLE);
            QuotationBean quotationBean = item_model.getQuotation().get(0);
            QuotationBean.ContentBean contentBean = quotationBean.getContent().get(0);
            String img1 = contentBean.getImg();
            double width = contentBean.getWidth();
            double height = contentBean.getHeight();
            if (!Judge.isEmpty(img1)) {
                // The double sizes are cut to int for the override, so 320.7 by 180.2 loads at 320
                // by 180.
                GlideApp.with(getContext()).load(img1).apply(new RequestOptions().override((int) width, (int) height)).into(iv_get_price);
            } else {
                // Clearing cancels any load a recycled row still had pending into this view and
                // drops its old picture.
                GlideApp.with(getContext()).clear(iv_get_price);
            }
        }
        TextView name = holder.getView(R.id.name);
        name.setText(item_model.getUser() != null ? item_model.getUser().getName() : "");
        TextView time = holder.getView(R.id.time);
        // created_at is formatted for display by XDateUtils.getDataFormat.
        time.setText(XDateUtils.getDataFormat(item_model.getCreated_at()));
        TextView local = holder.getView(R.id.local);
        local.setText(item_model.getCity() != null ? item_model.getCity().getName() : "");
        holder.bindChildClick(R.id.huifu_layout);
        TextView zan = holder.getView(R.id.zan);
        // Joining with an empty string turns the int count into text; passing a bare int to
        // setText would be read as a string resource id.
        zan.setText(""+item_model.getAgree_count());
        holder.bindChildClick(zan);

        ImageView zan_icon = holder.getView(R.id.zan_icon);
        // The like icon is selected only when the login check passes and has_agree equals 1; every
        // other case leaves it unselected, which recycled rows need.
        if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance().getUid()))) {
            if (item_model.getHas_agree() == 1) {
                zan_icon.setSelected(true);
            } else {
                zan_icon.setSelected(false);
            }
        } else {
            zan_icon.setSelected(false);
        }
        LinearLayout zan_layout = holder.getView(R.id.zan_layout);
        zan_layout.setVisibility(View.VISIBLE);
        holder.bindChildClick(R.id.zan_layout);

        ImageView img = holder.getView(R.id.img);
        ImageView recyclerView_img_long = holder.getView(R.id.recyclerView_img_long);
        holder.bindChildClick(img);
        holder.bindChildClick(recyclerView_img_long);
        // Only the first attachment is looked at, and only a type 0 attachment is drawn; other
        // types hide both picture views.
        if (item_model.getAttachs() != null && item_model.getAttachs().size() > 0) {
            if (item_model.getAttachs().get(0).getType() == 0) {
                if (!Judge.isEmpty(item_model.getAttachs()) && !Judge.isEmpty(item_model.getAttachs().get(0))) {
                    int width = item_model.getAttachs().get(0).getWidth();
                    int height = item_model.getAttachs().get(0).getHeith();
                    // ImageUtil.isLargeImage judges the reported width and getHeith. A large
                    // picture goes to the long view at a fixed 150 by 225, while a normal one
                    // loads at its own size, e.g. 400 by 300.
                    if (ImageUtil.isLargeImage(img.getContext(), width, height)) {
                        recyclerView_img_long.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        GlideApp.with(getContext())
                                .load(item_model.getAttachs().get(0).getUrl())
                                .apply(new RequestOptions().override(150, 225))
                                .error(R.drawable.zhanwei_full)
                                .into(recyclerView_img_long);
                    } else {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        if (!Judge.isEmpty(item_model.getAttachs().get(0).getUrl())) {
                            GlideApp.with(getContext())
                                    .load(item_model.getAttachs().get(0).getUrl())
                                    .apply(new RequestOptions().override(width, height))
                                    .error(R.drawable.zhanwei_full)
                                    .into(img);
                        } else {
                            GlideApp.with(getContext()).clear(img);
                        }
                    }
                } else {
                    recyclerView_img_long.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext())
                            .load(item_model.getAttachs().get(0).getUrl())
                            .apply(new RequestOptions().override(150, 100))
                            .error(R.drawable.zhanwei_full)
                            .into(img);
                }
            } else {
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }
        } else if (item_model.getAttach_type() == 8) {
            recyclerView_img_long.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            String img1 = item_model.getQuotation().get(0).getContent().get(0).getImg();
            if (!Judge.isEmpty(img1)) {
            }
            GlideApp.with(getContext()).load(img1).apply(new RequestOptions().override(150, 100)).error(R.drawable.zhanwei_full).into(img);
        } else {
            img.setVisibility(View.GONE);
            recyclerView_img_long.setVisibility(View.GONE);
        }

        TextViewFixTouchConsume content = holder.getView(R.id.content);
        ImageView content_bottom = holder.getView(R.id.content_bottom);
        LinearLayout open_content = holder.getView(R.id.open_content);
        holder.bindChildClick(R.id.open_content);
        // The platform also turns plain web URLs in the text into links.
        content.setAutoLinkMask(Linkify.WEB_URLS);
        String htmlLinkText = item_model.getContent();
        SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
        // URLLinkSpan.setText builds linked spans from the raw content; they are collected in
        // their own builder so a reply prefix can be joined in front.
        spanableInfo.append(URLLinkSpan.setText(mBaseActivity, content, spanableInfo, htmlLinkText));
        if (!Judge.isEmpty(item_model.getReply())) {
            // When there is a reply target, its name is put before the body, so a target named A
            // makes the text start with 回复A: followed by the comment.
            content.setText(new SpannableStringBuilder("回复" + item_model.getReply().getName() + ":").append(spanableInfo));
        } else {
            content.setText(spanableInfo);
        }

        // Empty content hides the text, the bottom image and the expand toggle.
        if (TextUtils.isEmpty(item_model.getContent())) {
            content.setVisibility(View.GONE);
            content_bottom.setVisibility(View.GONE);
            open_content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content.setVisibility(View.VISIBLE);
        }
        TextView open_content_tv = holder.getView(R.id.open_content_tv);

        if (item_model != null && item_model.getContentIsOpen() == 0) {
            // For state 0 the fold can only be decided after layout, so TextViewFixTouchConsume
            // reports the line count through this callback.
            content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                @Override
                public void countLineCall(int count) {
                    // The state is tested again inside the callback, so once a report has stored 1
                    // or 2, later reports for this item change nothing.
                    if (item_model != null && item_model.getContentIsOpen() == 0) {
                        // Seven lines is the fold limit. A 9-line comment becomes state 1, cut to
                        // seven lines with the expand label and down arrow, while a 5-line comment
                        // becomes state 2 with the toggle hidden.
                        if (count > 7) {
                            item_model.setContentIsOpen(1);
                            content.setMaxLines(7);
                            open_content.setVisibility(View.VISIBLE);
                            content_bottom.setVisibility(View.VISIBLE);
                            open_content_tv.setText("展开全部");
                            Drawable nav_down = open_content_tv.getResources().getDrawable(R.drawable.btn_xiala_nor);
                            // Compound drawables are not drawn without bounds, so the drawable's
                            // minimum size is set as its bounds.
                            nav_down.setBounds(0, 0, nav_down.getMinimumWidth(), nav_down.getMinimumHeight());
                            open_content_tv.setCompoundDrawables(null, null, nav_down, null);
                        } else {
                            item_model.setContentIsOpen(2);
                            open_content.setVisibility(View.GONE);
                            content_bottom.setVisibility(View.GONE);
                            content.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                }
            });
        } else if (item_model.getContentIsOpen() == 1) {
            // State 1 restores the folded look from the earlier measurement without waiting for a
            // new count.
            open_content.setVisibility(View.VISIBLE);
            content_bottom.setVisibility(View.VISIBLE);
            open_content_tv.setText("展开全部");
            Drawable nav_up = open_content_tv.getResources().getDrawable(R.drawable.btn_xiala_nor);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            open_content_tv.setCompoundDrawables(null, null, nav_up, null);
            content.setMaxLines(7);
        } else if (item_model.getContentIsOpen() == 2) {
            // State 2 shows the whole text with no toggle, matching the short result of the
            // measurement.
            open_content.setVisibility(View.GONE);
            content.setMaxLines(Integer.MAX_VALUE);
            content_bottom.setVisibility(View.GONE);
        } else {
            // Any other state shows the full text with the collapse label and the pressed arrow.
            // The toggle stays visible so the text can be folded again.
            Drawable nav_up = open_content_tv.getContext().getResources().getDrawable(R.drawable.btn_xiala_press);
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
