/*
 * Binds each saved draft answer to an item_my_drafts row. The draft text is styled through
 * SnsTxtStyleUtil with a tag picked from the draft's type, and the author's avatar is loaded
 * cropped to a circle. A status label is chosen from failType. Resend and delete clicks reach the
 * hosting screen through the holder's child-click binding.
 */
package com.quavirio.carcenter.ui.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.qa.PostAnswersModel;
import com.quavirio.carcenter.ui.qa.widget.SnsTxtStyleUtil;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * 我的草稿
 */

public class MyDraftsAdapter extends XRecyclerViewAdapter<PostAnswersModel> {

    public MyDraftsAdapter(@NonNull RecyclerView mRecyclerView, List<PostAnswersModel> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_my_drafts);
    }

    @Override
    protected void bindData(XViewHolder holder, PostAnswersModel data, int position) {
        holder.bindChildClick(R.id.resend);
        holder.bindChildClick(R.id.del);

        TextViewFixTouchConsume content = (TextViewFixTouchConsume) holder.getView(R.id.content);

        // Tag selection: type 0 gives 105, type 1 or 2 gives 101, and any other type (for example
        // 3) keeps the default 100. The two checks can never both match, so their order does not
        // matter.
        int typeTag = 100;
        if(data.getType() == 0) typeTag = 105;
        if (data.getType() == 1 || data.getType() == 2) {
            typeTag = 101;
        }
        SnsTxtStyleUtil.getStyle(content, data.content, false, false, typeTag);

        TextView name = (TextView) holder.getView(R.id.name);
        name.setText(data.name);

        ImageView userIco = (ImageView) holder.getView(R.id.userIco);
        // Avatar URLs may carry a "{0}x{1}" size placeholder, which is filled with 100x100 before
        // loading; for example ".../{0}x{1}.jpg" becomes ".../100x100.jpg". Other URLs load
        // unchanged. Both branches use the avatar_142 placeholder and the circle crop.
        if (data.avatar.contains("{0}x{1}")) {
            String icon = data.avatar.replace("{0}x{1}", "100x100");
            XImage.getInstance().load(userIco, icon, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        } else {
            XImage.getInstance().load(userIco, data.avatar, R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        }

        TextView status = (TextView) holder.getView(R.id.status);
        // Only failType 0 shows the editing label; any other value, including negatives, shows the
        // send-failed label.
        if (data.failType == 0) {
            status.setText("编辑中");
        } else {
            status.setText("发送失败");
        }
    }
}
