/*
 * Renders User objects as expert cards in a RecyclerView. The list starts empty and is later
 * filled through the XRecyclerViewAdapter base, which calls bindData for each visible row.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class AnswerExpertAdapter extends XRecyclerViewAdapter<User> {
    public AnswerExpertAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<User>(), R.layout.item_answerexpertgroup);
    }

    @Override
    protected void bindData(XViewHolder holder, User bean, int position) {
        ImageView userLogo = ((ImageView) holder.getView(R.id.userLogo));
        ImageView type = ((ImageView) holder.getView(R.id.type));
        // The avatar is cropped to a circle, with avatar_142 shown while loading or on failure.
        XImage.getInstance().load(userLogo, bean.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));
        TextView username = ((TextView) holder.getView(R.id.name));
        username.setText(bean.getName());
        TextView des = ((TextView) holder.getView(R.id.des));
        des.setText(bean.getWord());
        // Routes taps on the tiwen child to the base adapter's child click handling.
        holder.bindChildClick(R.id.tiwen);
        // Type 1 and type 2 each get their own badge image. Type 0 and any other value hide the
        // badge. Visibility is set on every branch because rows are recycled.
        if (bean.getType() == 0) {
            type.setVisibility(View.GONE);
        } else if (bean.getType() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);
        } else if (bean.getType() == 2) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);
        } else {
            type.setVisibility(View.GONE);
        }
        // The special badge shows for positions 0 through 5, the first six rows, and is hidden
        // from position 6 on.
        if (position > 5) {
            holder.getView(R.id.iv_special_type).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_special_type).setVisibility(View.VISIBLE);
        }
        // The intro text is prefixed with "专家简介：".
        holder.setText(R.id.tv_more_info, "专家简介：" + bean.getIntro());
    }
}
