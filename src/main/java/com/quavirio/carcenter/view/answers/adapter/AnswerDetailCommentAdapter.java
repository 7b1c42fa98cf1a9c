/*
 * Renders the comments under one answer, either as rows through the BaseAdapter contract or by
 * building every row straight into a LinearLayout with addToLayeout. setData must run first: it
 * supplies the comments, the answer's author and the answer's position, which later flow into the
 * quotation picture screen. Each row builds a comment text with clickable user names, then shows
 * at most one picture, either the first attachment as a long or normal image or, when the comment
 * has a quotation, the quotation image instead. Taps go to listeners set on the adapter or open
 * picture screens directly.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.view.answers.activity.AnswerPictureBrowsActivity;
import com.quavirio.carcenter.view.answers.activity.BigPicturePriceActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.InquiryBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.widget.PicassoUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

class AnswerDetailCommentAdapter extends BaseAdapter {
    private List<AnswerBean.ListBean.CommentListBean> list;
    private String Share_url;
    private String Question_id;
    private User user_Answer;
    /**
     * Only addToLayeout calls this listener, always with a null AdapterView and with the row index
     * passed as both position and id.
     */
    private AdapterView.OnItemClickListener onItemClickListener;
    private QutationClickListener qutationClickListener;


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Index of the answer that owns this comment list; passed unchanged to BigPicturePriceActivity
     * when a quotation image is tapped.
     */
    private int position_Answer_Detail;

    public AnswerDetailCommentAdapter() {

    }

    /**
     * Replaces all state at once and calls no notifyDataSetChanged, so a list already showing
     * these rows is not redrawn by this call alone.
     */
    public void setData(List<AnswerBean.ListBean.CommentListBean> list, String share_url, String Question_id, User user, int position) {
        this.list = list;
        this.Share_url = share_url;
        this.user_Answer = user;
        this.Question_id = Question_id;
        this.position_Answer_Detail = position;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Clears the layout, then builds a fresh row per comment by calling getView with no view to
     * reuse, inserting each at its own index; list.size() is read directly, so setData with a
     * non-null list must come first.
     */
    public void addToLayeout(LinearLayout layout) {
        layout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View v = getView(i, null, layout);
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, view, finalI, finalI);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            layout.addView(v, i);
        }
    }

    @Override
    public View getView(final int i, View view, final ViewGroup parent) {
        final AnswerBean.ListBean.CommentListBean commentListBean = list.get(i);
        ViewHolder holder;
        // New rows are inflated and their child views looked up once; a recycled row brings its
        // ViewHolder back through its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.answer_detail_comment, parent, false);
            holder.tv_name = (XTextView) view.findViewById(R.id.tv_name1);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll);
            holder.iv_get_price = (ImageView) view.findViewById(R.id.iv_get_price);
            // LinkMovementMethod lets the ClickableSpans in this text take taps; setting a
            // movement method makes a text view focusable, so focus is turned off right after.
            holder.tv_name.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_name.setFocusable(false);
            holder.iv = (XImageView) view.findViewById(R.id.iv);
            holder.recyclerView_img_long = (XImageView) view.findViewById(R.id.recyclerView_img_long);
            holder.line = view.findViewById(R.id.line);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The divider shows under every row except the last.
        if (i < list.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        final User user = commentListBean.getUser();
        final AnswerBean.ListBean.CommentListBean.ReplyBean reply = commentListBean.getReply();
        // With no user the text is not set, so a recycled row keeps the text it showed before.
        if (!Judge.isEmpty(user)) {
            String content = commentListBean.getContent();
            String name = user.getName();
            // Taken when a reply target exists and its name is not empty; otherwise the plain
            // author form below is used.
            if (!Judge.isEmpty(reply) && (Judge.isEmpty(reply) || !Judge.isEmpty(reply.getName()))) {
                String name_reply = reply.getName();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(name + ": ");
                // This span covers the author's name and its colon: for name Al the text is "Al: "
                // and the span runs from 0 to 3.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2896fe"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        NBSEventTraceEngine.onClickEventEnter(widget, this);
                        RouteManager.openTaHome((ActivityHelper) widget.getContext(), "" + user.getUid(), user.getType());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" 回复 " + name_reply + " ");
                // The reply label is four characters with its spaces, so for reply name Bo the
                // text grows to 11 characters and the span runs from 11 - 2 - 1 = 8 to 11,
                // covering "Bo" and the trailing space.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2896fe"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        NBSEventTraceEngine.onClickEventEnter(widget, this);
                        // Opens the home page of the replied-to user with that user's uid and
                        // type.
                        RouteManager.openTaHome((ActivityHelper) widget.getContext(), "" + reply.getUid(), reply.getType());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, builder.length() - name_reply.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(content);
                holder.tv_name.setText(builder);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // No space follows the colon in this form, and the span stops before the colon:
                // for Al it runs from 0 to 2.
                builder.append(name + ":");
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2896fe"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        NBSEventTraceEngine.onClickEventEnter(widget, this);
                        // This link takes the uid stored on the comment, not user.getUid(),
                        // together with the user's type.
                        RouteManager.openTaHome((ActivityHelper) widget.getContext(), "" + commentListBean.getUid(), user.getType());
                        NBSEventTraceEngine.onClickEventExit();
                    }
                }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(content);
                // When the content starts with the fixed prefix and contains the answer author's
                // name, that name's first occurrence is also made a link to the author's home
                // page; this needs setData to have given a non-null author.
                if (content.startsWith("向车顾问") && content.indexOf(user_Answer.getName()) >= 0) {
                    // Offsets shift by name.length() + 1 for the "name:" prefix: for author Al and
                    // answer author Bob found at content index 4, the span runs from 7 to 10.
                    builder.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#2896fe"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            NBSEventTraceEngine.onClickEventEnter(widget, this);
                            RouteManager.openTaHome((ActivityHelper) widget.getContext(), "" + user_Answer.getUid(), user_Answer.getType());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, name.length() + 1 + content.indexOf(user_Answer.getName()), name.length() + 1 + content.indexOf(user_Answer.getName()) + user_Answer.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.tv_name.setText(builder);
            }
        }
        // Plain taps on the text pass the row index to textViewClickListener, read at tap time,
        // and do nothing while it is null.
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (textViewClickListener != null) {
                    textViewClickListener.onClick(i);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        final ViewHolder finalHolder1 = holder;
        final List<AnswerBean.ListBean.AttachsBean> attachsBean = commentListBean.getAttachs();
        // Only the first attachment is used: type 0 gets a picture and any other type hides both
        // image views.
        if (attachsBean != null && attachsBean.size() > 0) {
            if (attachsBean.get(0).getType() == 0) {
                if (!Judge.isEmpty(attachsBean) && !Judge.isEmpty(attachsBean.get(0))) {
                    final int width = attachsBean.get(0).getWidth();
                    final int height = attachsBean.get(0).getHeith();
                    // Images judged large for their width and height go to the long view, loaded
                    // from the full url; others show in the normal view from the small url, which
                    // is skipped when that url is empty.
                    if (ImageUtils.isLargeImage(holder.iv.getContext(), width, height)) {
                        holder.recyclerView_img_long.setVisibility(View.VISIBLE);
                        holder.iv.setVisibility(View.GONE);
                        ImageUtils.loadNetTopImage(parent.getContext(), attachsBean.get(0).getUrl(), holder.recyclerView_img_long, 150, 225, R.mipmap.img_ct_dl, null);

                    } else {
                        holder.recyclerView_img_long.setVisibility(View.GONE);
                        holder.iv.setVisibility(View.VISIBLE);
                        if (!Judge.isEmpty(attachsBean.get(0).getSmallUrl())) {
                            PicassoUtil.load(attachsBean.get(0).getSmallUrl(), R.drawable.hold_img_serial, finalHolder1.iv, width, height, 150);
                        }
                    }

                } else {
                    holder.recyclerView_img_long.setVisibility(View.GONE);
                    holder.iv.setVisibility(View.VISIBLE);
                    ImageUtils.loadNetTopImage(parent.getContext(), attachsBean.get(0).getSmallUrl(), finalHolder1.iv, 150, 100, R.mipmap.img_ct_dl, null);
                }
            } else {
                holder.iv.setVisibility(View.GONE);
                holder.recyclerView_img_long.setVisibility(View.GONE);
            }

        } else {
            holder.iv.setVisibility(View.GONE);
            holder.recyclerView_img_long.setVisibility(View.GONE);

        }
        // A quotation overrides the attachment: both picture views are hidden and the quotation
        // block shows the first content entry of the first quotation, which must exist when the
        // list is not empty.
        List<QuotationBean> quotationBeans = commentListBean.getQuotation();
        if (!Judge.isEmpty(quotationBeans)) {
            holder.recyclerView_img_long.setVisibility(View.GONE);
            holder.iv.setVisibility(View.GONE);
            holder.ll.setVisibility(View.VISIBLE);
            QuotationBean.ContentBean quotationBean = commentListBean.getQuotation().get(0).getContent().get(0);
            String img = quotationBean.getImg();
            // Width and height come as doubles and are truncated to ints for the loader.
            final double width = quotationBean.getWidth();
            final double height = quotationBean.getHeight();
            // The quotation block reports only the row index; the listener is read at tap time.
            holder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (qutationClickListener != null) {
                        qutationClickListener.onQutationClick(i);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            if (!Judge.isEmpty(img)) {
                PicassoUtil.load(img, R.drawable.hold_img_serial, holder.iv_get_price, (int) width, (int) height, 150);
            }
        } else {
            holder.ll.setVisibility(View.GONE);
        }
        // At tap time this re-reads the quotation and the first inquiry and opens
        // BigPicturePriceActivity with the comment id, agree value, answer position, inquiry
        // target user, quotation inquiry uid and row index; nothing opens when the image url is
        // null.
        holder.iv_get_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ArrayList<String> picturepath = new ArrayList<String>();
                String picture = commentListBean.getQuotation().get(0).getContent().get(0).getImg();
                if (picture != null) {
                    picturepath.add(picture);
                    BigPicturePriceActivity.lauch(parent.getContext(), picturepath, "", "", commentListBean.getComment_id(), commentListBean.getQuotation().get(0).getContent().get(0).getAgree(), position_Answer_Detail, commentListBean.getInquiry().get(0).getContent().get(0).getTarget_user(), commentListBean.getQuotation().get(0).getContent().get(0).getInquiry_uid(), i);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Opens AnswerPictureBrowsActivity at index 0 on the first attachment's full url, not the
        // small one shown in the row, and opens nothing when there are no attachments.
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ArrayList<String> pickList = new ArrayList<String>();
                if (attachsBean != null && attachsBean.size() > 0) {
                    pickList.add(attachsBean.get(0).getUrl());
                    AnswerPictureBrowsActivity.lauch(view.getContext(), pickList, 0, "问答详情评论页", true);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Opens the same full-size first attachment as the normal image view.
        holder.recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                ArrayList<String> pickList = new ArrayList<String>();
                pickList.add(attachsBean.get(0).getUrl());
                AnswerPictureBrowsActivity.lauch(view.getContext(), pickList, 0, "问答详情评论页", true);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return view;
    }

    /**
     * Caches the child views of one row; stored in the row's tag so recycled rows skip the
     * lookups.
     */
    public static class ViewHolder {
        XTextView tv_name;
        XImageView iv;
        XImageView recyclerView_img_long;
        LinearLayout ll;
        ImageView iv_get_price;
        View line;
    }

    /**
     * Receives the row index when a quotation block is tapped.
     */
    public interface QutationClickListener {
        void onQutationClick(int position);
    }

    public void setQutationClickListener(QutationClickListener qutationClickListener) {
        this.qutationClickListener = qutationClickListener;
    }

    public void setOnTextViewClickListener(TextViewClickListener listener) {
        this.textViewClickListener = listener;
    }

    /**
     * Receives the row index when the comment text is tapped outside the link handling.
     */
    public interface TextViewClickListener {
        void onClick(int position);

    }

    private TextViewClickListener textViewClickListener;
}
