/*
 * Builds one row per comment under an answer. Rows are produced either through the BaseAdapter
 * contract or by addToLayeout, which inflates every row straight into a LinearLayout. setData must
 * run first: it supplies the comments, the answering user whose name may be linked inside a
 * comment's text, and the answer's position, which is later passed to the quotation picture
 * viewer. Each row shows a linked commenter name, an optional linked reply target and the text.
 * Below that it shows the first attachment image or the first quotation image. Taps go to three
 * optional callbacks (row, text, quotation) or open image viewers directly.
 */
package com.quavirio.carcenter.ui.qa.adapter;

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
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.bean.qa.InquiryBean;
import com.quavirio.carcenter.bean.qa.QuotationBean;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.ui.base.ActivityHelper;
import com.quavirio.carcenter.ui.car.PictureBrowsInquiryActivity;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.carcenter.utils.manager.RouteManager;
import com.quavirio.carcenter.widget.photoviewer.ImagePagerActivity;
import com.quavirio.carcenter.widget.photoviewer.ImageUtil;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

class AnswerDetailCommentAdapter extends BaseAdapter {
    private List<AnswerBean.ListBean.CommentListBean> list;
    private ActivityHelper mHelper;
    private String Share_url;
    private String Question_id;
    private TextViewClickListener textViewClickListener;
    private User user_Answer;
    private int position_Answer_Detail;
    private QutationClickListener qutationClickListener;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Used only by addToLayeout. getView never calls it, so rows built by a ListView get no row
     * click from here.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AnswerDetailCommentAdapter(ActivityHelper mHelper) {
        this.mHelper = mHelper;
    }

    /**
     * @param list            展示的数据
     * @param share_url
     * @param Question_id
     * @param user_Answer     回答的人
     * @param position_Answer 回答的位置
     */
    public void setData(List<AnswerBean.ListBean.CommentListBean> list, String share_url, String Question_id, User user_Answer, int position_Answer) {
        this.list = list;
        this.Share_url = share_url;
        this.Question_id = Question_id;
        this.user_Answer = user_Answer;
        this.position_Answer_Detail = position_Answer;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Inflates a fresh row for every comment, since convertView is always null, so nothing is
     * recycled. Rows are added in list order. Calls list.size(), so setData must already have set
     * a non-null list. Each row's click reaches onItemClickListener with a null parent and the
     * index passed as both position and id.
     */
    public void addToLayeout(LinearLayout parnet) {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        parnet.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            final View view = getView(i, null, parnet);
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null, v, finalI, finalI);
                }
            });
            parnet.addView(view, i);
        }

    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder vh;
        final AnswerBean.ListBean.CommentListBean commentListBean = list.get(i);
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.answer_detail_comment, viewGroup, false);
            vh.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
            vh.ll = (LinearLayout) convertView.findViewById(R.id.ll);
            vh.iv_get_price = (ImageView) convertView.findViewById(R.id.iv_get_price);
            // setMovementMethod makes the ClickableSpans below respond to taps. It also makes the
            // view focusable, so focus is switched back off on the next line.
            vh.tv_name1.setMovementMethod(LinkMovementMethod.getInstance());
            vh.tv_name1.setFocusable(false);
            vh.iv = (ImageView) convertView.findViewById(R.id.iv);
            vh.recyclerView_img_long = (ImageView) convertView.findViewById(R.id.recyclerView_img_long);
            vh.line = convertView.findViewById(R.id.line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Every row but the last shows its divider. With three comments, rows 0 and 1 show it and
        // row 2 hides it.
        if (i < list.size() - 1)
            vh.line.setVisibility(View.VISIBLE);
        else
            vh.line.setVisibility(View.GONE);
        //回复谁
        final User user = commentListBean.getUser();
        final AnswerBean.ListBean.CommentListBean.ReplyBean reply = commentListBean.getReply();
        if (!Judge.isEmpty(user)) {
            String content = commentListBean.getContent();
            final String name = user.getName();
            // Takes the plain "name:content" form when there is no reply or the reply has no name.
            // Otherwise it takes the "name:  回复 target content" form.
            if (Judge.isEmpty(reply) || (!Judge.isEmpty(reply) && Judge.isEmpty(reply.getName()))) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(name + ":");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2896fe"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        RouteManager.openTaHome(mHelper, commentListBean.getUid() + "", user.getType());
                    }
                }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(content);
                // Links the answerer's name inside text that starts with "向车顾问". The start is
                // shifted by name.length() + 1 to skip the "name:" prefix. For commenter "Li" and
                // content "向车顾问Zhang…", indexOf gives 4, so the span runs from 7 to 12 over
                // "Zhang".
                if (content.startsWith("向车顾问") && content.indexOf(user_Answer.getName()) >= 0)
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#2896fe"));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {
                            RouteManager.openTaHome(mHelper, user_Answer.getUid() + "", user_Answer.getType());
                        }
                    }, name.length() + 1 + content.indexOf(user_Answer.getName()), name.length() + 1 + content.indexOf(user_Answer.getName()) + user_Answer.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                vh.tv_name1.setText(ssb);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                final String name_reply = reply.getName();
                ssb.append(name + ": ");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2896fe"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        RouteManager.openTaHome(mHelper, user.getUid() + "", user.getType());
                    }
                }, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span start is counted back from the current end. For name "Li" and reply
                // "Wang", the builder is "Li:  回复 Wang " with 13 chars, so the span runs from 13 -
                // 4 - 1 = 8 to 13, covering "Wang " with its trailing space.
                ssb.append(" 回复 " + name_reply + " ");
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#2896fe"));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        RouteManager.openTaHome(mHelper, reply.getUid() + "", reply.getType());
                    }
                }, ssb.length() - name_reply.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(content);
                vh.tv_name1.setText(ssb);
            }
        } else {
            // Clears text left over from a recycled row when the comment has no user.
            vh.tv_name1.setText("");
        }
        // A tap on the text outside a span reports the row index. Span taps are handled by
        // LinkMovementMethod.
        vh.tv_name1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textViewClickListener != null) {
                    textViewClickListener.onClick(i);
                }
            }
        });
        // Only the first attachment is shown, and only when its type is 0. Any other type hides
        // both image views.
        final List<AnswerBean.ListBean.AttachsBean> attachsBean = commentListBean.getAttachs();
        if (attachsBean != null && attachsBean.size() > 0) {
            if (attachsBean.get(0).getType() == 0) {
                if (Judge.isEmpty(attachsBean) || Judge.isEmpty(attachsBean.get(0))) {
                    vh.recyclerView_img_long.setVisibility(View.GONE);
                    vh.iv.setVisibility(View.VISIBLE);
                    XImage.getInstance().load(vh.iv, attachsBean.get(0).getSmallUrl(), R.drawable.img_ct_dl);
                } else {
                    // ImageUtil decides from the stored width and height. A large image goes into
                    // the long image view with its full URL. A normal one goes into the thumbnail
                    // view with its small URL, or the placeholder when that URL is empty.
                    int width = attachsBean.get(0).getWidth();
                    int height = attachsBean.get(0).getHeith();
                    boolean largeImage = ImageUtil.isLargeImage(vh.iv.getContext(), width, height);
                    if (largeImage) {
                        vh.recyclerView_img_long.setVisibility(View.VISIBLE);
                        vh.iv.setVisibility(View.GONE);
                        XImage.getInstance().load(vh.recyclerView_img_long, attachsBean.get(0).getUrl(), R.drawable.img_ct_dl);
                    } else {
                        vh.recyclerView_img_long.setVisibility(View.GONE);
                        vh.iv.setVisibility(View.VISIBLE);
                        if (!Judge.isEmpty(attachsBean.get(0).getSmallUrl()))
                            XImage.getInstance().load(vh.iv, attachsBean.get(0).getSmallUrl(), R.drawable.zhanwei_full);
                        else
                            vh.iv.setImageResource(R.drawable.zhanwei_full);
                    }
                }
            } else {
                vh.iv.setVisibility(View.GONE);
                vh.recyclerView_img_long.setVisibility(View.GONE);
            }
        } else {
            vh.iv.setVisibility(View.GONE);
            vh.recyclerView_img_long.setVisibility(View.GONE);
        }
        // A quotation overrides any attachment: both attachment views are hidden again and the
        // quotation block is shown. Only the first quotation and its first content entry are read.
        if (!Judge.isEmpty(commentListBean.getQuotation())) {
            vh.recyclerView_img_long.setVisibility(View.GONE);
            vh.iv.setVisibility(View.GONE);
            vh.ll.setVisibility(View.VISIBLE);
            QuotationBean quotationBean = commentListBean.getQuotation().get(0);
            QuotationBean.ContentBean contentBean = quotationBean.getContent().get(0);
            String img = contentBean.getImg();
            int width = contentBean.getWidth();
            int height = contentBean.getHeight();
            vh.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (qutationClickListener != null) {
                        qutationClickListener.onQutationClick(i);
                    }

                }
            });
            if (!Judge.isEmpty(img))
                XImage.getInstance().load(vh.iv_get_price, img, R.drawable.zhanwei_full);
            else
                vh.iv_get_price.setImageResource(R.drawable.zhanwei_full);
        } else
            vh.ll.setVisibility(View.GONE);
        // The listener is attached on every bind but acts only when the quotation image is
        // non-null. It opens the picture browser with that single image, the comment id, the agree
        // value, the answer position, the inquiry's target user, the quotation's inquiry uid and
        // this row's index.
        vh.iv_get_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<String> lists = new ArrayList<>();
                String img = commentListBean.getQuotation().get(0).getContent().get(0).getImg();
                if (img != null) {
                    lists.add(img);
                    PictureBrowsInquiryActivity.lauch(
                            view.getContext(),
                            lists,
                            "",
                            "",
                            commentListBean.getComment_id(),
                            commentListBean.getQuotation().get(0).getContent().get(0).getAgree(),
                            position_Answer_Detail,
                            commentListBean.getInquiry().get(0).getContent().get(0).getTarget_user(),
                            commentListBean.getQuotation().get(0).getContent().get(0).getInquiry_uid(),
                            i);
                }
            }
        });
        // Opens the full-size URL of the first attachment, not the thumbnail, in the pager at
        // index 0.
        vh.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> urls = new ArrayList<>();
                if (attachsBean != null && attachsBean.size() > 0) {
                    urls.add(attachsBean.get(0).getUrl());
                    ImagePagerActivity.startActivity(view.getContext(),
                            urls, 0);
                }
            }
        });
        vh.recyclerView_img_long.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                list.add(attachsBean.get(0).getUrl());
                ImagePagerActivity.startActivity(view.getContext(), list, 0);
            }
        });
        return convertView;
    }

    public void setOnTextViewClickListener(TextViewClickListener l) {
        this.textViewClickListener = l;
    }

    public void setQutationClickListener(QutationClickListener qutationClickListener) {
        this.qutationClickListener = qutationClickListener;
    }

    /**
     * Caches the child views in the row's tag so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        TextView tv_name1;
        ImageView recyclerView_img_long;
        LinearLayout ll;
        ImageView iv;
        ImageView iv_get_price;
        View line;
    }

    /**
     * Receives the row index when the comment text is tapped.
     */
    public interface TextViewClickListener {
        void onClick(int p);
    }

    /**
     * Receives the row index when the quotation block is tapped.
     */
    public interface QutationClickListener {
        void onQutationClick(int p);
    }
}
