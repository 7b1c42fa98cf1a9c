/*
 * Binds each PostAnswersModel draft to an item_my_drafts row. The content is styled through
 * SnsTxtStyleUtil with a tag chosen from the draft type. The author name and circular avatar are
 * loaded, and the status text comes from failType. Taps on resend and delete go to the adapter's
 * child-click listener.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.utils.imageload.XImage;

/**
 * One row per saved draft: its text, the author and whether it is still being edited or failed to
 * send; the resend and delete buttons go to the child click listener.
 */
public class MyDraftsAdapter extends BaseArrayUltimateViewAdapter<PostAnswersModel> {
    @Override
    public int bindView(int viewType) {
        return R.layout.item_my_drafts;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, PostAnswersModel data, int position) {
        // Registered on every bind, so a recycled holder also reports taps for the draft now shown
        // in it.
        holder.bindChildClick(R.id.resend);
        holder.bindChildClick(R.id.del);
        // Questions are tagged 105, votes 101 and the other drafts 100.
        int typeTag = SnsTxtStyleUtil.TYPE_NONE;
        // Types 1 and 2 share the vote tag. Any type other than 0, 1 or 2 keeps TYPE_NONE.
        if (data.getType() == 0) typeTag = SnsTxtStyleUtil.TYPE_ASK;
        if (data.getType() == 1 || data.getType() == 2) {
            typeTag = SnsTxtStyleUtil.TYPE_VOTE;
        }
        TextViewFixTouchConsume content = holder.obtainView(R.id.content);
        SnsTxtStyleUtil.getStyle(content, data.content, false, false, typeTag);
        TextView name = holder.obtainView(R.id.name);
        name.setText(data.name);
        ImageView userIco = holder.obtainView(R.id.userIco);
        // Fills the size template in the avatar URL, so ".../a_{0}x{1}.jpg" becomes
        // ".../a_100x100.jpg". URLs without the template are used as they are. avatar must not be
        // null.
        String icon = data.avatar.contains("{0}x{1}") ? data.avatar.replace("{0}x{1}", "100x100") : data.avatar;
        // A new transform is created on every bind, but all circle transforms are equal, so
        // Glide's cached results still apply.
        XImage.getInstance().load(userIco, icon, R.drawable.avatar_142, new GlideCircleTransform(userIco.getContext()));
        TextView status = holder.obtainView(R.id.status);
        // failType 0 shows "editing"; any other value shows "send failed".
        status.setText(data.failType == 0 ? "编辑中" : "发送失败");
    }
}
