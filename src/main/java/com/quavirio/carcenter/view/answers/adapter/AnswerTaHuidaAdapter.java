/*
 * Binds the answers listed on a TaHomepageActivity page to the item_answerdetails layout. A row
 * shows the author, badge, time, city, like count, a quoted reply, the first image attachment and
 * the answer text with an expand control. The activity's isTiwen flag chooses the item index for
 * each position. The text's collapse state is kept on each ListBean, and the first bind of an item
 * measures the text to set it.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.answers.activity.TaHomepageActivity;
import com.quavirio.carcenter.bean.qa.AnswerBean;
import com.quavirio.carcenter.utils.LoginUtil;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.utils.LogUtils;
import com.quavirio.xframe.view.XCircleImageView;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

@Deprecated
public class AnswerTaHuidaAdapter extends BaseArrayUltimateViewAdapter<AnswerBean.ListBean> {

    /**
     * The activity is kept so its isTiwen flag can be read on every bind.
     */
    TaHomepageActivity mActivity;
    public AnswerTaHuidaAdapter(TaHomepageActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, AnswerBean.ListBean bean, final int position) {

        AnswerBean.ListBean model ;
        // When isTiwen is true, rows are offset by one, so position 4 shows item 3. Otherwise,
        // position 4 shows item 4.
        if (!mActivity.isTiwen) {
            model = getItem(position);
        } else {
            model = getItem(position - 1);
        }

            XCircleImageView userLogo = (XCircleImageView) holder.obtainView(R.id.userLogo);
            // The avatar is loaded only when the user and the avatar URL are both present. In any
            // other case the loader is not called.
            if(model.getUser() != null&&!TextUtils.isEmpty(model.getUser().getAvatar())){
                ImageUtils.loadNetImage(userLogo.getContext(), model.getUser().getAvatar(), userLogo);
            }
            holder.bindChildClick(userLogo);

            XImageView type = (XImageView) holder.obtainView(R.id.type);
            // A null user or type 0 hides the badge. Types 1 and 2 get their own icons, and any
            // other type is hidden.
            if (model.getUser() == null || model.getUser().getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (model.getUser().getType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_biaobing_dl);
            } else if (model.getUser().getType() == 2) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_zhuanjia_dl);
            }else {
                type.setVisibility(View.GONE);
            }
            XTextView name = (XTextView) holder.obtainView(R.id.name);
        LogUtils.i("name:" + name + "-->model:" + model);
            name.setText(model.getUser() != null&&!TextUtils.isEmpty(model.getUser().getName()) ? model.getUser().getName() : "");

            XTextView time = (XTextView) holder.obtainView(R.id.time);
            // Shows the raw created_at value as text, with no date formatting.
            time.setText(model.getCreated_at() + "");
            XTextView local = (XTextView) holder.obtainView(R.id.local);
            local.setText(model.getCity() != null ? model.getCity().getName() : "");

            //回复  点
            holder.bindChildClick(R.id.huifu);


            XTextView zan = (XTextView) holder.obtainView(R.id.zan);
            zan.setText(model.getAgree_count() + "");
            holder.bindChildClick(zan);
            // The like state is set on the zan text view itself, selected only when has_agree ==
            // 1.
            if (!TextUtils.isEmpty(String.valueOf(LoginUtil.getInstance(zan.getContext()).getUid()))
                    && model.getHas_agree() == 1) {
                zan.setSelected(true);
            } else {
                zan.setSelected(false);
            }
            holder.bindChildClick(R.id.zan);


            //中间的留言内容
            LinearLayout reply_content_layout = (LinearLayout) holder.obtainView(R.id.reply_content_layout);
            XTextView reply_name = (XTextView) holder.obtainView(R.id.reply_name);
            XTextView reply_content = (XTextView) holder.obtainView(R.id.reply_content);
            // The quoted reply block appears only when the answer has a reply. An attachment flag
            // of 1 puts the picture marker before the reply text, and empty text becomes "" after
            // the marker.
            if (model.getReply() == null) {
                reply_content_layout.setVisibility(View.GONE);
            } else {
                reply_content_layout.setVisibility(View.VISIBLE);
                reply_name.setText(model.getReply().getName() + "发表的回复:");
                if (model.getReply().getHas_attach() == 1) {
                    reply_content.setText("[图片]" + (TextUtils.isEmpty(model.getReply().getContent()) ? "" : model.getReply().getContent()));
                } else {
                    reply_content.setText(model.getReply().getContent());
                }
            }

            XImageView img = (XImageView) holder.obtainView(R.id.img);
            // Only a first attachment of type 0 shows an image, loaded from its small URL. Other
            // types, or no attachments at all, hide the view.
            if(model.getAttachs()!=null &&model.getAttachs().size()>0){
                if (model.getAttachs().get(0).getType() == 0) {
                    img.setVisibility(View.VISIBLE);
                    ImageUtils.loadNetImage(img.getContext(),  model.getAttachs().get(0).getSmallUrl(), img);
                } else if (model.getAttachs().get(0).getType() == 1) {
                    img.setVisibility(View.GONE);
                } else {
                    img.setVisibility(View.GONE);
                }
            }else{
                img.setVisibility(View.GONE);
            }


            final XTextView content = (XTextView) holder.obtainView(R.id.content);
            final XImageView content_bottom = (XImageView) holder.obtainView(R.id.content_bottom);
            final LinearLayout open_content = (LinearLayout) holder.obtainView(R.id.open_content);
            holder.bindChildClick(R.id.open_content);
            // Appending "" turns a null content into the text "null" rather than passing null to
            // setText.
            content.setText(model.getContent() + "");
        final AnswerBean.ListBean answerModel = model;

        // The collapse codes are: 0 not yet measured, 1 collapsed to 3 lines with the control, 2
        // short, and any other value shows all lines with no control.
        if (answerModel.getContentIsOpen() == 0) {
                    /*
                     * 知道文字有几行
            */
                content.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs through post, so getLineCount reads the laid-out text. For example,
                        // 5 lines gives state 1 with a limit of 3, and 2 lines gives state 2.
                        if (content.getLineCount() > 3) {
                            answerModel.setContentIsOpen(1);
                            content.setMaxLines(3);
                            open_content.setVisibility(View.VISIBLE);
                            content_bottom.setVisibility(View.VISIBLE);
                        } else {
                            answerModel.setContentIsOpen(2);
                            open_content.setVisibility(View.GONE);
                            content_bottom.setVisibility(View.GONE);
                            content.setMaxLines(Integer.MAX_VALUE);
                        }
                    }
                });


            } else if (answerModel.getContentIsOpen() == 1) {
                // State 1 rebuilds the collapsed view without measuring again.
                open_content.setVisibility(View.VISIBLE);
                content_bottom.setVisibility(View.VISIBLE);

                content.setMaxLines(3);
            } else if (answerModel.getContentIsOpen() == 2) {
                open_content.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
                content_bottom.setVisibility(View.GONE);
            } else {
                open_content.setVisibility(View.GONE);
                content_bottom.setVisibility(View.GONE);
                content.setMaxLines(Integer.MAX_VALUE);
            }
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_answerdetails;
    }
}
