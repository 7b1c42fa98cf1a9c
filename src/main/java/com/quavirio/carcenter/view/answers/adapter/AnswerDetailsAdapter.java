/*
 * Binds each answer row of a question-detail list, given the row's holder and position. Each row
 * shows the author's avatar, badge, name, time and city, the like and reply counts, an optional
 * quote button, nested comments, one attachment image and collapsible body text. Row position p
 * shows item p - 1, and every callback reports that index. Each item's contentIsOpen value
 * persists the text's collapse state across rebinds. The public statusFoot field picks the footer
 * text shown on the last row.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.statistics.XEvent;
import com.quavirio.carcenter.view.answers.activity.AnswerDetailMoreActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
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
 * List adapter whose rows all use one layout; binding happens only for view type 0 and is driven
 * by the base adapter's onBindHoder.
 */
public class AnswerDetailsAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {
    /**
     * Receiver for comment and quotation clicks from the nested comment views; while null, those
     * clicks are ignored.
     */
    private ClickCallBack clickCallBack;
    /**
     * Holds the comment adapter built for the most recently bound row, since a fresh one is
     * created on every bind.
     */
    private AnswerDetailCommentAdapter answerDetailCommentAdapter;
    /**
     * Footer state read on the last row: 0 shows the spinner with the loading text, and any other
     * value, including the default 1, shows the no-more text.
     */
    public int statusFoot = 1;
    /**
     * Activity used for the logged-in user lookup and for launching the all-comments screen.
     */
    XBaseActivity mActivity;
    public AnswerDetailsAdapter(XBaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, AnswerBean.ListBean model, int position) {
        if (getItemViewType(position) == 0) {
            // Reads the item one slot before the adapter position, so row 1 shows item 0;
            // callbacks below use the same position - 1 index.
            final AnswerBean.ListBean item_model = getItem(position - 1);
            //logo
            final XImageView userLogo = (XImageView) holder.obtainView(R.id.userLogo);
            // With no user or an empty avatar, an empty URL is passed so the view still goes
            // through the circle loader.
            if (item_model.getUser() != null && !TextUtils.isEmpty(item_model.getUser().getAvatar()))
                ImageUtils.loadNetCircleImage(userLogo.getContext(), item_model.getUser().getAvatar(), userLogo);
            else
                ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
            holder.bindChildClick(userLogo);
            //type
            final XImageView type = (XImageView) holder.obtainView(R.id.type);
            final XTextView huifu = (XTextView) holder.obtainView(R.id.huifu);
            huifu.setText("" + item_model.getComment_count());
            // The official flag takes precedence over the user type, and type codes outside 0 to 3
            // hide the badge.
            if (item_model.getUser() == null) {
                type.setVisibility(View.GONE);
            } else if (item_model.getUser().getIs_official() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else {
                if (item_model.getUser().getType() == 0) {//普通
                    type.setVisibility(View.GONE);
                } else if (item_model.getUser().getType() == 1) {
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_biaobing_dl);
                } else if (item_model.getUser().getType() == 2) {//专家
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.mipmap.img_zhuanjia_dl);
                } else if (item_model.getUser().getType() == 3) {//经纪人
                    type.setVisibility(View.VISIBLE);
                    type.setImageResource(R.drawable.img_jingjiren_small_dl);
                } else {
                    type.setVisibility(View.GONE);
                }
            }
            //name
            final XTextView name = (XTextView) holder.obtainView(R.id.name);
            name.setText(item_model.getUser() != null ? item_model.getUser().getName() : "");
            //time
            final XTextView time = (XTextView) holder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(item_model.getCreated_at()));
            //local
            final XTextView local = (XTextView) holder.obtainView(R.id.local);
            local.setText(item_model.getCity() != null ? item_model.getCity().getName() : "");

            holder.bindChildClick(R.id.huifu_layout);
            //赞
            final XTextView zan = (XTextView) holder.obtainView(R.id.zan);
            zan.setText("" + item_model.getAgree_count());
            holder.bindChildClick(zan);
            final XImageView zan_icon = (XImageView) holder.obtainView(R.id.zan_icon);
            // The like icon is selected when the item reports has_agree as 1.
            if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid())) && item_model.getHas_agree() == 1)
                zan_icon.setSelected(true);
            else zan_icon.setSelected(false);
            final LinearLayout zan_layout = (LinearLayout) holder.obtainView(R.id.zan_layout);
            zan_layout.setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.zan_layout);
            //获取报价
            if (item_model.getUser() != null && item_model.getUser().getType() == 3 && item_model.getUser().getUid() != LoginUtil.getInstance(mActivity).getUid()) {
                holder.obtainView(R.id.tv_get_price).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.short_intro).setVisibility(View.VISIBLE);
                final XTextView short_intro = (XTextView) holder.obtainView(R.id.short_intro);
                short_intro.setText(item_model.getUser().getWord());
                holder.bindChildClick(R.id.tv_get_price);
            } else {
                holder.obtainView(R.id.tv_get_price).setVisibility(View.GONE);
                holder.obtainView(R.id.short_intro).setVisibility(View.GONE);
            }
            final TextView tv_count = (TextView) holder.obtainView(R.id.tv_count);
            // A new comment adapter is built per bind, so comment views always match the current
            // item rather than a recycled one.
            answerDetailCommentAdapter = new AnswerDetailCommentAdapter();
            // 评论列表
            final LinearLayout linearLayout = (LinearLayout) holder.obtainView(R.id.ll_list);

            if (item_model.getComment_list().size() > 0)
                linearLayout.setVisibility(View.VISIBLE);
            else linearLayout.setVisibility(View.GONE);
            // Passes position - 1 so comment clicks can be mapped back to the answer that owns
            // them.
            answerDetailCommentAdapter.setData(item_model.getComment_list(), item_model.getShare().getUrl(), item_model.getQuestion_id() + "", item_model.getUser(), position - 1);
            answerDetailCommentAdapter.addToLayeout(linearLayout);
            // The item, comment and quotation listeners all look up the tapped comment by index in
            // this item's comment list and forward it with the answer index.
            answerDetailCommentAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position_item, long id) {
                    if (clickCallBack != null) {
                        clickCallBack.onClick(position - 1, item_model.getComment_list().get(position_item), position_item);
                    }
                }
            });
            answerDetailCommentAdapter.setOnTextViewClickListener(new AnswerDetailCommentAdapter.TextViewClickListener() {
                @Override
                public void onClick(int position_item) {
                    if (clickCallBack != null) {
                        clickCallBack.onClick(position - 1, item_model.getComment_list().get(position_item), position_item);
                    }
                }
            });
            answerDetailCommentAdapter.setQutationClickListener(new AnswerDetailCommentAdapter.QutationClickListener() {
                @Override
                public void onQutationClick(int position_item) {
                    if (clickCallBack != null) {
                        clickCallBack.onQutationClick(position - 1, item_model.getComment_list().get(position_item), position_item);
                    }
                }
            });
            final RelativeLayout rl_comment = (RelativeLayout) holder.obtainView(R.id.rl_comment);
            rl_comment.setVisibility(View.VISIBLE);

            // The total-comments link appears only when there are more than three comments, for
            // example a count of 5 shows "共5条评论".
            if (item_model.getComment_count() > 3) {
                tv_count.setVisibility(View.VISIBLE);
                tv_count.setText("共" + item_model.getComment_count() + "条评论  ");
            } else tv_count.setVisibility(View.GONE);
            tv_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XEvent.onEvent(v.getContext(), "QA_QAPage_AllCommentButton_Clicked");
                    // Passes the adapter position itself, not position - 1, together with the
                    // answer id.
                    AnswerDetailMoreActivity.lauch(mActivity, 300, position, item_model.getAnswer_id());
                }
            });
            //图片
            final XImageView img = (XImageView) holder.obtainView(R.id.img);
            final XImageView recyclerView_img_long = (XImageView) holder.obtainView(R.id.recyclerView_img_long);
            holder.bindChildClick(img);
            holder.bindChildClick(recyclerView_img_long);
            // Only the first attachment is used, and only attachment type 0 shows an image; other
            // types hide both image views.
            if (item_model.getAttachs() != null && item_model.getAttachs().size() > 0) {
                if (item_model.getAttachs().get(0).getType() == 0) {
                    // When Judge reports the list or its first entry empty, a fixed 150 by 100 top
                    // image is loaded; otherwise the stored width and height pick the view.
                    if (Judge.isEmpty(item_model.getAttachs()) || Judge.isEmpty(item_model.getAttachs().get(0)))
                    {
                        recyclerView_img_long.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        ImageUtils.loadNetTopImage(img.getContext(), item_model.getAttachs().get(0).getUrl(), img, 150, 100,
                                R.mipmap.img_ct_dl, null);
                    } else {
                        int width = item_model.getAttachs().get(0).getWidth();
                        int height = item_model.getAttachs().get(0).getHeith();
                        //解决问答中图片过长问题
                        if (ImageUtils.isLargeImage(img.getContext(), width, height)) {
                            recyclerView_img_long.setVisibility(View.VISIBLE);
                            img.setVisibility(View.GONE);
                            ImageUtils.loadNetTopImage(img.getContext(), item_model.getAttachs().get(0).getUrl(), recyclerView_img_long, 150, 225,
                                    R.mipmap.img_ct_dl, null);

                        } else {
                            recyclerView_img_long.setVisibility(View.GONE);
                            img.setVisibility(View.VISIBLE);
                            if (!Judge.isEmpty(item_model.getAttachs().get(0).getUrl()))
                                PicassoUtil.load(item_model.getAttachs().get(0).getUrl(), R.drawable.hold_img_serial, img, width, height, 150);
                        }
                    }

                } else {
                    img.setVisibility(View.GONE);
                    recyclerView_img_long.setVisibility(View.GONE);
                }
            } else if (item_model.getAttach_type() == 8) {  //車主/问答列表引用
                recyclerView_img_long.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                String img1=item_model.getQuotation().get(0).getContent().get(0).getImg();
                if(!Judge.isEmpty(img1));
                PicassoUtil.load(img1,R.drawable.hold_img_serial,img,150,100,150);
            } else {
                img.setVisibility(View.GONE);
                recyclerView_img_long.setVisibility(View.GONE);
            }

            //内容
            final TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.obtainView(R.id.content);
            final XImageView content_bottom = (XImageView) holder.obtainView(R.id.content_bottom);
            final LinearLayout open_content = (LinearLayout) holder.obtainView(R.id.open_content);
            holder.bindChildClick(R.id.open_content);
            // The auto-link mask is set before setText because linking is applied when the text is
            // set.
            content.setAutoLinkMask(Linkify.WEB_URLS);
            String htmlLinkText = item_model.getContent();
            SpannableStringBuilder spanableInfo = new SpannableStringBuilder();

            // URLLinkSpan builds the linked text for the content view, and the result is appended
            // to the builder that is then shown.
            SpannableStringBuilder stringBuilder = URLLinkSpan.setText(mActivity, content, spanableInfo, htmlLinkText);
            spanableInfo.append(stringBuilder);
            content.setText(spanableInfo);

            // An empty body hides the text, the fade image and the expand toggle together; the
            // state block below may change the latter two again.
            if (TextUtils.isEmpty(item_model.getContent())) {
                content.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                open_content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content.setVisibility(View.VISIBLE);
            }

            final XTextView open_content_tv = (XTextView) holder.obtainView(R.id.open_content_tv);
            // State 0 means the line count is not yet known, so a callback from the text view
            // decides it once the text has been measured.
            if (item_model != null && item_model.getContentIsOpen() == 0) {
                content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                    @Override
                    public void countLineCall(int count) {
                        // Re-checks for state 0 so only the first line-count report changes the
                        // state; later reports leave the stored choice alone.
                        if (item_model != null && item_model.getContentIsOpen() == 0) {
                            // More than seven lines, for example ten, collapses the text to seven
                            // lines with the expand toggle and stores state 1; seven or fewer
                            // stores state 2 and shows all lines.
                            if (count > 7) {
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
            } else if (item_model.getContentIsOpen() == 1) {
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
                Drawable nav_up = open_content_tv.getContext().getResources().getDrawable(R.mipmap.btn_xiala_press);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                open_content_tv.setText("收起");
                content.setMaxLines(Integer.MAX_VALUE);
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
            }

            //底部加载状态
            final LinearLayout foot = (LinearLayout) holder.obtainView(R.id.footmore);
            final View line_bottom = (View) holder.obtainView(R.id.line_bottom);
            line_bottom.setVisibility(View.VISIBLE);
            // The footer shows only on the row whose position equals the item count, which with
            // the one-slot offset is the row of the last item.
            final int countListItemFoot = getCount();
            if (position == countListItemFoot) {
                foot.setVisibility(View.VISIBLE);
                TextView tv = (TextView) foot.findViewById(R.id.tv);
                ProgressBar loading = (ProgressBar) foot.findViewById(R.id.loading);
                if (statusFoot == 0) {
                    // The spinner is checked before use because the footer layout may not contain
                    // one.
                    if (!Judge.isEmpty(loading))
                        loading.setVisibility(View.VISIBLE);
                    tv.setText("正在加载中...");
                } else {
                    if (!Judge.isEmpty(loading))
                        loading.setVisibility(View.GONE);
                    tv.setText("没有更多了");
                }
            } else {
                foot.setVisibility(View.GONE);

            }
        }

    }


    /**
     * Sets or replaces the single receiver for comment clicks; passing null turns them off.
     */
    public void setOnClickCall(ClickCallBack call) {
        this.clickCallBack = call;
    }

    /**
     * Receives comment taps with the answer index (position - 1), the tapped comment and its index
     * within that answer's comment list.
     */
    public interface ClickCallBack {
        public void onClick(int pos, AnswerBean.ListBean.CommentListBean item_model, int position_item);

        public void onQutationClick(int pos, AnswerBean.ListBean.CommentListBean bean, int position_item);
    }


    @Override
    public int bindView(int viewType) {
        // Every view type uses the same row layout, but only type 0 rows are filled in by
        // onBindHoder.
        return R.layout.item_answerdetails;
    }


    private void setCommentStrategy(TextView more) {
    }

    private int isBigItem(AnswerBean.ListBean.CommentListBean item) {
        return (!Judge.isEmpty(item.getAttachs()) && Judge.isEmpty(item.getContent())) ? 1 :
                (   (!Judge.isEmpty(item.getContent())) && (item.getContent().length() >= 200) ) ? 2
                        : ((!Judge.isEmpty(item.getContent()) && item.getContent().length() > 0 && !Judge.isEmpty(item.getAttachs()))) ? 3 : 0;      //暂时不用
    }


}
