/*
 * Binds the users who liked something. Each row shows a name, an optional intro, a circular
 * avatar, a badge for the user's role, and a follow button whose look depends on a relationship
 * code. The follow container is registered as a child click, so the screen handling the tap
 * decides what it does. The adapter only draws the state.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * @class describe 点赞的人
 */

public class PraiseUserAdapter extends XRecyclerViewAdapter<User> {


    public PraiseUserAdapter(@NonNull RecyclerView mRecyclerView, List<User> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_praise_user);
    }

    @Override
    protected void bindData(XViewHolder holder, User data, int position) {
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_intro = (TextView) holder.getView(R.id.tv_intro);
        final LinearLayout ll_attention = (LinearLayout) holder.getView(R.id.ll_attention);
        final ImageView iv_btn_attention = (ImageView) holder.getView(R.id.iv_btn_attention);
        tv_name.setText(data.getName());
        // An empty intro hides the line instead of leaving a blank gap. equals is called on
        // getWord directly, so the value is expected to be non-null.
        if (data.getWord().equals("")) {
            tv_intro.setVisibility(View.GONE);
        } else {
            tv_intro.setVisibility(View.VISIBLE);
            tv_intro.setText(data.getWord());
        }


        ImageView userLogo = (ImageView) holder.getView(R.id.iv_avatar);
        // The avatar is cropped to a circle through GlideCircleTransform, with avatar_142 as the
        // placeholder.
        XImage.getInstance().load(userLogo, data.getAvatar(), R.drawable.avatar_142, new GlideCircleTransform(getContext()));


        final ImageView type = (ImageView) holder.getView(R.id.type);
        // The official flag wins over type: an official user of type 2 still gets the official
        // badge. Types 1, 2 and 3 each map to their own badge, while type 0 or any other value
        // hides the badge.
        if (data.getIs_official() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_guanfang_small_dl);
        } else if (data.getType() == 0) {
            type.setVisibility(View.GONE);
        } else if (data.getType() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);
        } else if (data.getType() == 2) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);
        } else if (data.getType() == 3) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_jingjiren_small_dl);
        } else {
            type.setVisibility(View.GONE);
        }

        // ship is a string code. "-1" hides the follow container, "1" and "3" each get their own
        // followed-state background, and "0" and "2" get the plain follow background. A code not
        // listed here changes nothing, so a recycled row keeps the previous row's button state.
        switch (data.getShip()) {
            case "-1":
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);//设置关注按钮背景图
                ll_attention.setVisibility(View.GONE);
                break;
            case "0":
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);
                ll_attention.setVisibility(View.VISIBLE);
                break;
            case "1":
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attentioned);
                ll_attention.setVisibility(View.VISIBLE);
                break;
            case "2":
                iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);
                ll_attention.setVisibility(View.VISIBLE);
                break;
            case "3":
                ll_attention.setVisibility(View.VISIBLE);
                iv_btn_attention.setBackgroundResource(R.drawable.btn_mutual_attention);
                break;
        }

        // Registered on every row, including rows where the container is hidden.
        holder.bindChildClick(ll_attention);

    }
}
