/*
 * Binds a list of User objects to rows showing name, intro, avatar, a badge and a follow control.
 * The badge and the follow image are picked from the user's official flag, type and relationship
 * code. A click on the follow area reports the row position, whether the user is already followed,
 * and the user id to the listener set with setListener.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class AttentionAndFansAdapter extends XRecyclerViewAdapter<User> {
    /**
     * Recomputed on each click from the clicked row's relationship code and shared by all rows.
     */
    private boolean isAttention;
    private OnActivityItemClick mListener;
    public interface OnActivityItemClick{
        void onActivityClick(int position,boolean isAttention,int uid);
    }
    public AttentionAndFansAdapter(@NonNull RecyclerView mRecyclerView, List<User> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_attention_or_fans);

    }

    @Override
    protected void bindData(XViewHolder holder, final User data, final int position) {
        if (null != data) {
            holder.setText(R.id.tv_name, data.getName());
            // The intro line is hidden when the user has no text, so the row shrinks.
            if(TextUtils.isEmpty(data.getWord())){
                holder.getView(R.id.tv_intro).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.tv_intro).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_intro, data.getWord());
            }

            XImage.getInstance().load((ImageView)holder.getView(R.id.iv_avatar),
                    data.getAvatar(),
                    R.drawable.avatar_142);
            ImageView type = (ImageView) holder.getView(R.id.type);
            // The official flag takes priority over type; type 0, or any type other than 1 to 3,
            // hides the badge.
            if (data.getIs_official() == 1) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            } else if (data.getType() == 0) {
                type.setVisibility(View.GONE);
            } else if (data.getType() == 1 ) {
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

            LinearLayout ll_attention = (LinearLayout) holder.getView(R.id.ll_attention);
            ImageView iv_btn_attention = (ImageView) holder.getView(R.id.iv_btn_attention);
            // Relationship codes: "-1" hides the follow area, "1" shows the followed image, "3"
            // the mutual image, and "0" or "2" the plain follow image.
            switch (data.getShip()) {
                case "-1":
                    iv_btn_attention.setBackgroundResource(R.drawable.btn_attention);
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

            // The position and data are captured when the row is bound.
            ll_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener!=null){
                        // Odd positive codes count as followed: "1" and "3" give true, while "0",
                        // "2" and "-1" give false.
                        int i = Integer.parseInt(data.getShip());
                        isAttention = (i > 0 && i%2!=0);
                        mListener.onActivityClick(position,isAttention,data.getUid());
                    }
                }
            });
        }
    }
    /**
     * Until a listener is set, clicks on the follow area are ignored.
     */
    public void setListener(OnActivityItemClick listener){
        mListener = listener;
    }

}
