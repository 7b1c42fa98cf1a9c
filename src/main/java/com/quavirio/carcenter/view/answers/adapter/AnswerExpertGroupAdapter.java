/*
 * Binds each expert User to the item_answerexpertgroup layout. A row shows the avatar, name, word
 * text and a badge for the user's type, and the tiwen child view is registered as clickable. Only
 * rows of view type 0 are bound, and the data comes from getItem(position).
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

public class AnswerExpertGroupAdapter extends BaseArrayUltimateViewAdapter<User> {



    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, final User bean, int position) {
        if (getItemViewType(position) == 0) {
            // Unlike the answer-details adapter, there is no index offset here, so position 2
            // shows array item 2.
            final User expert = getItem(position);
            XImageView userLogo =  (XImageView) holder.obtainView(R.id.userLogo);
            XImageView type = (XImageView) holder.obtainView(R.id.type);

                ImageUtils.loadNetCircleImage(userLogo.getContext(), expert.getAvatar(), userLogo);


            XTextView username = (XTextView) holder.obtainView(R.id.name);
            username.setText(expert.getName());

            XTextView des= (XTextView) holder.obtainView(R.id.des);
            des.setText(expert.getWord());

            holder.bindChildClick(R.id.tiwen);


            // Type 1 and type 2 each show their own badge icon. Type 0 and every other value hide
            // the badge, so type 3 gets no icon here.
            if (expert.getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (expert.getType() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_biaobing_dl);
            } else if (expert.getType() == 2) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_zhuanjia_dl);
            }else {
                type.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_answerexpertgroup;
    }

}
