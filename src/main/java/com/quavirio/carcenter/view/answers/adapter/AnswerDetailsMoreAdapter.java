/*
 * Binds each row of an answer list to the item_answerdetails layout. A row shows the author's
 * avatar, badge, name, date and city, the like count, an optional tv_get_price button, one
 * attachment image, the linkified answer text with an expand control, and a footer on the last
 * row. The data comes from getItem(position - 1), not from the model argument. The expand state is
 * stored on each ListBean through getContentIsOpen/setContentIsOpen, so it stays the same when a
 * recycled holder is bound again. The line-count callback sets that state once, and later binds
 * read it directly. The statusFoot field, set from outside, picks the footer text.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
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

public class AnswerDetailsMoreAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {

    XBaseActivity mActivity;

    /**
     * Keeps the activity for two uses: the logged-in uid lookup in the author check, and the
     * context passed to URLLinkSpan when the content is built.
     */
    public AnswerDetailsMoreAdapter(XBaseActivity activity) {
        mActivity =activity;
    }

    /**
     * Receives an int type and a comment bean. It is handed in through setOnClickCall and held in
     * clickCallBack.
     */
    public interface ClickCallBack {
        void onClick(int type, AnswerBean.ListBean.CommentListBean commentListBean);
    }

    private ClickCallBack clickCallBack;

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final AnswerBean.ListBean model, final int position) {
        // Only view type 0 is bound here; rows of any other type keep their views as inflated.
        if (getItemViewType(position) == 0) {
            // Rows are offset by one, so the holder at position 3 shows array item 2.
            final AnswerBean.ListBean item_model = getItem(position-1);
            XImageView userLogo =  (XImageView) holder.obtainView(R.id.userLogo);

            // A missing user or a blank avatar still calls the loader, passing an empty URL
            // instead of skipping the call.
            if (item_model.getUser() != null&&!TextUtils.isEmpty(item_model.getUser().getAvatar())) {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), item_model.getUser().getAvatar(), userLogo);
            } else {
                ImageUtils.loadNetCircleImage(userLogo.getContext(), "", userLogo);
            }
            holder.bindChildClick(userLogo);

            XImageView type = (XImageView) holder.obtainView(R.id.type);
            // The badge is chosen in order: no user hides it, is_official == 1 wins over type, and
            // types 1, 2 and 3 each get their own icon. Type 0 or any other value hides it, so an
            // official user of type 2 shows the official icon.
            if (item_model.getUser() == null) {
                type.setVisibility(View.GONE);
            } else if (item_model.getUser().getIs_official() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else if (item_model.getUser().getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (item_model.getUser().getType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_biaobing_dl);
            } else if (item_model.getUser().getType() == 2) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_zhuanjia_dl);
            } else if (item_model.getUser().getType() == 3) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_jingjiren_small_dl);
            } else {
                type.setVisibility(View.GONE);
            }

            XTextView name = (XTextView) holder.obtainView(R.id.name);
            name.setText(item_model.getUser() != null ? item_model.getUser().getName() : "");

            XTextView time = (XTextView) holder.obtainView(R.id.time);
            time.setText(DateUtils.getDataFormat(item_model.getCreated_at()));
            XTextView local = (XTextView) holder.obtainView(R.id.local);
            local.setText(item_model.getCity() != null ? item_model.getCity().getName() : "");

            holder.bindChildClick(R.id.huifu_layout);

            XTextView zan = (XTextView) holder.obtainView(R.id.zan);
            zan.setText("" + item_model.getAgree_count());
            holder.bindChildClick(zan);
            XImageView zan_icon = (XImageView) holder.obtainView(R.id.zan_icon);
            // The like icon is selected only when the item reports has_agree == 1 and the uid,
            // turned into a string, is not empty.
            if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid()))
                    && item_model.getHas_agree() == 1) {
                zan_icon.setSelected(true);
            } else {
                zan_icon.setSelected(false);
            }
            final LinearLayout zan_layout = (LinearLayout) holder.obtainView(R.id.zan_layout);
            zan_layout.setVisibility(View.VISIBLE);
            holder.bindChildClick(R.id.zan_layout);
            // The get-price button and the short intro appear only for authors of type 3 who are
            // not the logged-in user. In every other case both views are hidden, so a recycled row
            // cannot keep them.
            if(item_model.getUser() != null && item_model.getUser().getType()==3 && item_model.getUser().getUid()!= LoginUtil.getInstance(mActivity).getUid()){
                holder.obtainView(R.id.tv_get_price).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.short_intro).setVisibility(View.VISIBLE);
                XTextView short_intro= (XTextView) holder.obtainView(R.id.short_intro);
                short_intro.setText(item_model.getUser().getWord());
                holder.bindChildClick(R.id.tv_get_price);
            }else{
                holder.obtainView(R.id.tv_get_price).setVisibility(View.GONE);
                holder.obtainView(R.id.short_intro).setVisibility(View.GONE);
            }

            //图片
            final XImageView img = (XImageView) holder.obtainView(R.id.img);
            XImageView recyclerView_img_long = (XImageView) holder.obtainView(R.id.recyclerView_img_long);

            holder.bindChildClick(img);
            holder.bindChildClick(recyclerView_img_long);


            final XImageView recyclerView_img_long1 = recyclerView_img_long;
            // Only the first attachment is shown. For type 0, the image either fills the tall view
            // at 150x225 when isLargeImage says so, or goes to the normal view sized by the
            // attachment's own width and height. Any other attachment type hides both views.
            if(item_model.getAttachs()!=null&&item_model.getAttachs().size()>0){
            if (item_model.getAttachs().get(0).getType() == 0) {
                if(Judge.isEmpty(item_model.getAttachs())||Judge.isEmpty(item_model.getAttachs().get(0))){
                    recyclerView_img_long1.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    ImageUtils.loadNetTopImage(img.getContext(),item_model.getAttachs().get(0).getUrl(), img,150, 100, R.mipmap.img_ct_dl,null);
                }else{
                    // The stored width and height decide which of the two image views is used.
                    int width=item_model.getAttachs().get(0).getWidth();
                    int height=item_model.getAttachs().get(0).getHeith();
                    if (ImageUtils.isLargeImage(img.getContext(),width, height)) {
                        recyclerView_img_long1.setVisibility(View.VISIBLE);
                        img.setVisibility(View.GONE);
                        ImageUtils.loadNetTopImage(img.getContext(),item_model.getAttachs().get(0).getUrl(),recyclerView_img_long1,150, 225, R.mipmap.img_ct_dl,null);
                    } else {
                        recyclerView_img_long1.setVisibility(View.GONE);
                        img.setVisibility(View.VISIBLE);
                        if (!Judge.isEmpty(item_model.getAttachs().get(0).getUrl())){
                            PicassoUtil.load(item_model.getAttachs().get(0).getUrl(),R.drawable.hold_img_serial, img,width,height,150);
                        }
                    }
                }
            } else {
                img.setVisibility(View.GONE);
                recyclerView_img_long1.setVisibility(View.GONE);
            }
        }else if(item_model.getAttach_type()==8){
            recyclerView_img_long1.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            String imgUrl=item_model.getQuotation().get(0).getContent().get(0).getImg();
            if (!Judge.isEmpty(imgUrl)){
            }
            PicassoUtil.load(imgUrl,R.drawable.hold_img_serial, img,150,100,150);
        }else{
            img.setVisibility(View.GONE);
            recyclerView_img_long1.setVisibility(View.GONE);
        }
            //内容
            final TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.obtainView(R.id.content);
            final XImageView content_bottom = (XImageView) holder.obtainView(R.id.content_bottom);
            final LinearLayout open_content = (LinearLayout) holder.obtainView(R.id.open_content);
            holder.bindChildClick(R.id.open_content);

            // The URL link mask is set before the text is built and set, so web addresses in the
            // content are linked.
            content.setAutoLinkMask(Linkify.WEB_URLS);
            String htmlLinkText = item_model.getContent();


            SpannableStringBuilder spanableInfo = new SpannableStringBuilder();
            spanableInfo.append(URLLinkSpan.setText(mActivity, content, spanableInfo, htmlLinkText));
            content.setText(spanableInfo);



            // Empty content hides the text, the bottom image and the expand control. The state
            // branch below can still change the expand views.
            if(TextUtils.isEmpty(item_model.getContent())){
                content.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                open_content.setVisibility(View.GONE);
            }else{
                content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content.setVisibility(View.VISIBLE);
            }

            final XTextView open_content_tv = (XTextView) holder.obtainView(R.id.open_content_tv);
            // getContentIsOpen codes: 0 is not yet measured, 1 is collapsed to 7 lines with the
            // expand control, 2 is short enough to show whole with no control, and any other value
            // is fully expanded with the collapse control.
            if (item_model != null && item_model.getContentIsOpen() == 0) {

                // The content view reports the line count through this callback, and the state is
                // decided from it. For example, a count of 9 gives state 1 with a 7-line limit,
                // and a count of 5 gives state 2 with no limit.
                content.setSetCountLine(new TextViewFixTouchConsume.getCountLineCall() {
                    @Override
                    public void countLineCall(int count) {
                        // Checked again inside the callback, so a report that arrives after the
                        // state has been set to 1 or 2 does nothing.
                        if (item_model != null && item_model.getContentIsOpen() == 0) {
                            if (count > 7) {
                                item_model.setContentIsOpen(1);
                                content.setMaxLines(7);
                                open_content.setVisibility(View.VISIBLE);
                                content_bottom.setVisibility(View.VISIBLE);
                                open_content_tv.setText("展开全部");
                                Drawable nav_up=open_content_tv.getResources().getDrawable(R.mipmap.btn_xiala_nor);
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
                // In state 1 the same collapsed setup is rebuilt without measuring again.
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);
                open_content_tv.setText("展开全部");
                Drawable nav_up=open_content_tv.getResources().getDrawable(R.mipmap.btn_xiala_nor);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                content.setMaxLines(7);
            } else if (item_model.getContentIsOpen() == 2) {
                // In state 2 the text is short, so both the control and the bottom image stay
                // hidden.
                open_content.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
                content_bottom.setVisibility(View.GONE);
            } else {
                // Any other state is the expanded form: the pressed arrow icon, the collapse
                // label, and no line limit.
                Drawable nav_up=open_content_tv.getContext().getResources().getDrawable(R.mipmap.btn_xiala_press);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                open_content_tv.setCompoundDrawables(null, null, nav_up, null);
                open_content_tv.setText("收起");
                content.setMaxLines(Integer.MAX_VALUE);
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
            }

            LinearLayout foot = (LinearLayout)holder.obtainView(R.id.footmore);
            View line_bottom = holder.obtainView(R.id.line_bottom);

            // Because of the one-row offset, the footer goes on the row whose position equals
            // getCount(). With 5 items, position 5 shows item 4 together with the footer.
            line_bottom.setVisibility(View.VISIBLE);
            if(position==getCount()){
                foot.setVisibility(View.VISIBLE);
                TextView tv = (TextView)foot.findViewById(R.id.tv);
                ProgressBar loading = (ProgressBar) foot.findViewById(R.id.loading);

                // A statusFoot of 0 shows the spinner and the loading text. Any other value hides
                // the spinner and shows the end-of-list text.
                if(statusFoot==0){
                    if(!Judge.isEmpty( loading)){
                        loading.setVisibility(View.VISIBLE);
                    }
                    tv.setText("正在加载中...");
                }else{
                    if(!Judge.isEmpty(loading)){
                        loading.setVisibility(View.GONE);
                    }
                    tv.setText("没有更多了");
                }

            }else {
                foot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the callback, replacing any earlier one. Passing null clears it.
     */
    public void setOnClickCall(ClickCallBack call) {
        clickCallBack = call;
    }

    @Override
    public int bindView(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_answerdetails;
    }

    /**
     * Footer mode read during binding: 0 means loading, and any other value means the end of the
     * list. It starts at 1.
     */
    public int statusFoot=1;
}
