/*
 * Binds rows of a more-replies list of answers, all inflated from one layout, filling avatar, role
 * badge, quote image, name, time, city, like state, attachment image, reply text and a load-more
 * footer from each AnswerBean.ListBean. onBindHoder does all the work, reading each row's data
 * through getItem(pos - 1) rather than the model argument. Child-click registrations on avatar,
 * price image, reply area, like views, images and the expand toggle hand taps to the base adapter.
 * Per-row expand state lives on the bean in contentIsOpen, so it survives view recycling. The
 * adapter-wide statusFoot picks the footer text.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.utils.URLLinkSpan;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.DateUtils;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XBaseActivity;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

/**
 * 问答详情页进入的更多回复adapter
 */

public class AnswerDetailMoreAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {

    /**
     * Only used as the context passed to URLLinkSpan.setText when building the reply text.
     */
    XBaseActivity mActivity;

    public AnswerDetailMoreAdapter(XBaseActivity activity) {
        this.mActivity = activity;

    }
    /**
     * 0为正在加载
     * 1为加载完毕(没有更多了)
     */
    public int statusFoot = 1;

    /**
     * Every view type gets the same layout, so header and data rows differ only by what
     * onBindHoder fills in.
     */
    @Override
    public int bindView(int viewtype) {
        return R.layout.item_answer_more_details;
    }

    /**
     * Only view type 0 is bound; any other type is left as inflated.
     */
    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder viewHolder, final AnswerBean.ListBean model, final int pos) {
        if (getItemViewType(pos) == 0) {
            // The data comes from getItem(pos - 1), not from model, so the adapter position runs
            // one ahead of the index given to getItem.
            final AnswerBean.ListBean item_model = getItem(pos - 1);

            //头像
            XImageView userLogo = viewHolder.obtainView(R.id.userLogo);
            // Both branches call the loader, so a recycled avatar view always gets a new load
            // request.
            if (item_model.getUser()!=null&&!TextUtils.isEmpty(item_model.getUser().getAvatar())) {
                ImageUtils.loadNetCircleImage(userLogo.getContext(),item_model.getUser().getAvatar() , userLogo);
            } else {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
            }
            viewHolder.bindChildClick(userLogo);
            //头像标记
            XImageView type = viewHolder.obtainView(R.id.type);
            // The official flag takes priority over the user type: an official user shows the
            // official badge whatever their type.
            if (!Judge.isEmpty(item_model.getUser())) {
                if(item_model.getUser().getIs_official()==1){
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_guanfang_small_dl);
                }else{
                    // Types 1, 2 and 3 each map to their own badge; type 0, any other value and a
                    // null user hide it.
                    if (item_model.getUser().getType() ==0) {
                        type.setVisibility(View.GONE);
                    } else if (item_model.getUser().getType() ==1) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.mipmap.img_biaobing_dl);
                    } else if (item_model.getUser().getType() ==2) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.mipmap.img_zhuanjia_dl);
                    } else if (item_model.getUser().getType() ==3) {
                        type.setVisibility(View.VISIBLE);
                        type.setImageResource(R.drawable.img_jingjiren_small_dl);
                    } else {
                        type.setVisibility(View.GONE);
                    }
                }
            } else {
                type.setVisibility(View.GONE);
            }
            //获取车价
            LinearLayout ll_get_price = viewHolder.obtainView(R.id.ll_get_price);
            ImageView iv_get_price = viewHolder.obtainView(R.id.iv_get_price);
            viewHolder.bindChildClick(R.id.iv_get_price);
            //获取车价 车系
            if (!Judge.isEmpty(item_model.getQuotation())) {
                ll_get_price.setVisibility(View.VISIBLE);
                QuotationBean.ContentBean bean = item_model.getQuotation().get(0).getContent().get(0);
                String img = bean.getImg();
                // The size is read as doubles and truncated to int for the loader, so 320.7
                // becomes 320.
                double w = (bean.getWidth());
                double h = (bean.getHeight());
                if (!Judge.isEmpty(img)) {
                    PicassoUtil.load(img, R.drawable.hold_img_serial,iv_get_price, (int) w, (int) h, 150);
                }
            } else {
                ll_get_price.setVisibility(View.GONE);
            }

            //昵称
            XTextView name = viewHolder.obtainView(R.id.name);
            name.setText(item_model.getUser()!=null?item_model.getUser().getName():"");
            //时间
            XTextView time = viewHolder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(item_model.getCreated_at()));
            //地点
            XTextView local = viewHolder.obtainView(R.id.local);
            local.setText(item_model.getCity() != null ? item_model.getCity().getName() : "");
            //回复layout
            viewHolder.bindChildClick(R.id.huifu_layout);
            //点赞
            final XTextView zan = viewHolder.obtainView(R.id.zan);
            // Concatenation with an empty string turns the numeric count into text, so a count of
            // 12 shows as "12".
            zan.setText(""+item_model.getAgree_count());
            viewHolder.bindChildClick(zan);
            final XImageView zan_icon = viewHolder.obtainView(R.id.zan_icon);
            //每一次滑动到这里先判断一下是不是登录
            if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid()))) {
                // The icon is selected only when has_agree is 1 and the login check passes; every
                // other path clears it, so a recycled view never keeps an earlier row's state.
                if (item_model.getHas_agree() == 1) {
                    zan_icon.setSelected(true);
                } else {
                    zan_icon.setSelected(false);
                }
            } else {
                zan_icon.setSelected(false);
            }

            LinearLayout zan_layout = viewHolder.obtainView(R.id.zan_layout);
            zan_layout.setVisibility(View.VISIBLE);

            viewHolder.bindChildClick(R.id.zan_layout);

            XImageView img = viewHolder.obtainView(R.id.img);
            XImageView recyclerView_img_long = viewHolder.obtainView(R.id.recyclerView_img_long);
            viewHolder.bindChildClick(img);
            viewHolder.bindChildClick(recyclerView_img_long);

            //长图和普通图逻辑
            if (item_model.getAttachs()!=null&&item_model.getAttachs().size()>0) {
                if(item_model.getAttachs().get(0).getType()==0){
                    if (Judge.isEmpty(item_model.getAttachs()) || Judge.isEmpty(item_model.getAttachs().get(0))) {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        ImageUtils.loadNetTopImage(img.getContext(), item_model.getAttachs().get(0).getUrl(), img, 150, 100, R.mipmap.img_ct_dl, null);
                    } else {
                        int width = item_model.getAttachs().get(0).getWidth();
                        int height = item_model.getAttachs().get(0).getHeith();
                        //长图
                        if (ImageUtils.isLargeImage(img.getContext(), width, height)) {
                            recyclerView_img_long.setVisibility(View.VISIBLE);
                            img.setVisibility(View.GONE);
                            ImageUtils.loadNetTopImage(img.getContext(), item_model.getAttachs().get(0).getUrl(), recyclerView_img_long, 150, 225, R.mipmap.img_ct_dl, null);
                        } else {
                            //长方形
                            recyclerView_img_long.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
                            if (!Judge.isEmpty(item_model.getAttachs().get(0).getUrl())) {
                                PicassoUtil.load(item_model.getAttachs().get(0).getUrl(), R.drawable.hold_img_serial, img,  width, height, 150);
                            }
                        }
                    }
                }else{
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.GONE);
                }

            } else {
                // With no attachments, attach type 8 shows the first quotation's image in the
                // normal view at 150 by 100; this needs a non-empty quotation list.
                if (item_model.getAttach_type()==8) {
                    recyclerView_img_long.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    String url= item_model.getQuotation().get(0).getContent().get(0).getImg();
                    if (!Judge.isEmpty(url)) {

                    }
                    PicassoUtil.load(url, R.drawable.hold_img_serial,img, 150, 100, 150);
                } else {
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.GONE);
                }
            }


            TextViewFixTouchConsume content = viewHolder.obtainView(R.id.content);
            XImageView content_bottom = viewHolder.obtainView(R.id.content_bottom);
            LinearLayout open_content = viewHolder.obtainView(R.id.open_content);
            viewHolder.bindChildClick(R.id.open_content);
            // URLs in the text are turned into links by the view itself, on top of the spans added
            // by URLLinkSpan.
            content.setAutoLinkMask(Linkify.WEB_URLS);
            String htmlLinkText = item_model.getContent();
            //使用SpannableStringBuilder添加多种格式
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
            // URLLinkSpan.setText builds the spanned text from the raw content, and its result is
            // appended to the empty builder.
            spanableInfo.append(URLLinkSpan.setText(mActivity, content, spanableInfo, htmlLinkText));

            // For a reply to another user, the builder gets the prefix with that user's name
            // inserted at the start, ahead of the content spans.
            if (!Judge.isEmpty(item_model.getReply())) {
                spanableInfo.insert(0, "回复" + item_model.getReply().getName() + ":");
                content.setText(spanableInfo);
            } else {
                content.setText(spanableInfo);
            }


            // Visibility is decided from the raw content, so a reply with only the name prefix and
            // empty content stays hidden.
            if (TextUtils.isEmpty(item_model.getContent())) {
                content.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                open_content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content.setVisibility(View.VISIBLE);
            }
            final XTextView open_content_tv = viewHolder.obtainView(R.id.open_content_tv);


            // contentIsOpen holds the text's expand state: 0 is not yet measured, 1 is collapsed,
            // 2 is short enough to show in full, and any other value is expanded by the user.
            if (item_model != null&&item_model.getContentIsOpen() == 0) {

                // State 0 waits until the view reports its line count, then stores the outcome on
                // the bean so later binds skip measuring.
                content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                    @Override
                    public void countLineCall(int i) {
                        // The state is checked again because the callback runs later than the bind
                        // and the bean may have changed by then.
                        if (item_model != null&&item_model.getContentIsOpen() == 0) {
                            // Example: 9 lines gives state 1, the text clipped to 7 lines and the
                            // expand toggle shown; 7 lines or fewer gives state 2 and hides the
                            // toggle.
                            if (i > 7) {
                                item_model.setContentIsOpen(1);
                                content.setMaxLines(7);
                                open_content.setVisibility(View.VISIBLE);
                                content_bottom.setVisibility(View.VISIBLE);
                                open_content_tv.setText("展开全部");
                                Drawable nav_up = open_content_tv.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                open_content_tv.setCompoundDrawables(null, null, nav_up, null);

                            } else {
                                item_model.setContentIsOpen(2);
                                open_content.setVisibility(View.GONE);
                                content_bottom.setVisibility(View.GONE);
                                content.setMaxLines(Integer.MAX_VALUE);
                            }
                        }
                    }
                });
            } else {
                // State 1 repeats the collapsed layout from the callback without measuring again.
                if (item_model.getContentIsOpen() == 1) {
                    open_content.setVisibility(View.VISIBLE);
                    content_bottom.setVisibility(View.VISIBLE);
                    open_content_tv.setText("展开全部");
                    Drawable nav_up = open_content_tv.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                    content.setMaxLines(7);
                } else if (item_model.getContentIsOpen() == 2) {
                    open_content.setVisibility(View.GONE);
                    content.setMaxLines(Integer.MAX_VALUE);
                    content_bottom.setVisibility(View.GONE);
                } else {
                    // Any state other than 0, 1 or 2 shows the full text, with the toggle switched
                    // to the collapse label and pressed icon.
                    Drawable nav_up = open_content_tv.getContext().getResources().getDrawable(R.mipmap.btn_xiala_press);
                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                    open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                    open_content_tv.setText("收起");
                    content.setMaxLines(Integer.MAX_VALUE);
                    open_content.setVisibility(View.VISIBLE);
                    content_bottom.setVisibility(View.GONE);
                    content.setMaxLines(Integer.MAX_VALUE);
                }
            }


            //底部数量
            LinearLayout foot = viewHolder.obtainView(R.id.footmore);
            View line_bottom = viewHolder.obtainView(R.id.line_bottom);
            line_bottom.setVisibility(View.VISIBLE);

            // Because of the pos - 1 lookup, the footer shows on the row whose item is
            // getItem(getCount() - 1).
            if (pos == getCount()) {
                foot.setVisibility(View.VISIBLE);
                TextView tv = (TextView) foot.findViewById(R.id.tv);
                ProgressBar loading = (ProgressBar) foot.findViewById(R.id.loading);
                // Any statusFoot other than 0 shows the no-more text. The field is only read here,
                // so a change shows once this row is bound again.
                if (statusFoot == 0) {
                    if (!Judge.isEmpty(loading)) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    tv.setText("正在加载中...");
                } else {
                    if (!Judge.isEmpty(loading)) {
                        loading.setVisibility(View.GONE);
                    }
                    tv.setText("没有更多了");
                }
            } else {
                foot.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Callback for a tap on an item, given its position and comment bean.
     */
    public interface  ClickCallBack {
        /**
         * item 点击
         */
        void onClick(int postion,AnswerBean.ListBean.CommentListBean commentListBean);
    }

    /**
     * Holds the listener set through setOnClickCall; it starts as null.
     */
    private ClickCallBack clickCallBack;

    /**
     * Replaces any earlier listener; null is stored as given.
     */
    public void setOnClickCall(ClickCallBack clickCall) {
        clickCallBack = clickCall;
    }
}
