/*
 * Binds a list of users with name, optional intro, circular avatar, a badge by account kind and a
 * follow button drawn from the user's relationship code. Tapping the button reports the position,
 * whether the user is currently followed, and the uid to the listener; the adapter itself does not
 * change the relationship or the button.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.view.XImageView;

public class AttentionOrFansAdapter extends BaseArrayUltimateViewAdapter<User> {
    private OnActivityItemClick mListener;

    public void setListener(OnActivityItemClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_attention_or_fans;
    }

    @Override
    public void onBindHoder(final ViewHolder holder, final User bean, final int position) {

        // A null bean leaves the recycled row with the previous user's content.
        if (bean != null) {
            TextView tv_name = (TextView) holder.obtainView(R.id.tv_name);
            TextView tv_intro = (TextView) holder.obtainView(R.id.tv_intro);
            LinearLayout ll_attention = (LinearLayout) holder.obtainView(R.id.ll_attention);
            ImageView iv_btn_attention = (ImageView) holder.obtainView(R.id.iv_btn_attention);
            tv_name.setText(bean.getName());
            // An empty intro hides the line so the row shrinks; getWord must not return null here.
            if (bean.getWord().equals("")) {
                tv_intro.setVisibility(View.GONE);
            } else {
                tv_intro.setVisibility(View.VISIBLE);
                tv_intro.setText(bean.getWord());
            }
            ImageView userLogo=(ImageView)holder.obtainView(R.id.iv_avatar);
            // An empty or null avatar is passed on as an empty string, so the loader is called for
            // every row.
            if (!TextUtils.isEmpty(bean.getAvatar())) {
                ImageUtils.loadNetCircleImage(userLogo.getContext(),bean.getAvatar(),userLogo);
            }else {
                ImageUtils.loadNetCircleImage(userLogo.getContext(),"",userLogo);
            }
            XImageView type=(XImageView) holder.obtainView(R.id.type);
            // The official flag is checked before type, so an official user of any type shows the
            // official badge; types outside 0 to 3 hide the badge.
            if (bean.getIs_official()==1){
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_guanfang_small_dl);
            }else if (bean.getType()==0){
                type.setVisibility(View.GONE);
            }else if (bean.getType()==1){
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_biaobing_dl);
            }else if (bean.getType()==2){
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.mipmap.img_zhuanjia_dl);
            }else if (bean.getType()==3){
                type.setVisibility(View.VISIBLE);
                type.setImageResource(R.drawable.img_jingjiren_small_dl);
            }else {
                type.setVisibility(View.GONE);
            }
            // Relationship codes: -1 hides the button, 1 shows the followed image, 3 the mutual
            // image, and 0 and 2 the follow image; any other string leaves the button as last
            // bound.
            switch (bean.getShip()) {
                case "-1":
                    iv_btn_attention.setBackgroundResource(R.mipmap.btn_attention);
                    ll_attention.setVisibility(View.GONE);
                    break;

                case "0":
                    iv_btn_attention.setBackgroundResource(R.mipmap.btn_attention);
                    ll_attention.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    iv_btn_attention.setBackgroundResource(R.mipmap.btn_attentioned);
                    ll_attention.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    iv_btn_attention.setBackgroundResource(R.mipmap.btn_attention);
                    ll_attention.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    ll_attention.setVisibility(View.VISIBLE);
                    iv_btn_attention.setBackgroundResource(R.mipmap.btn_mutual_attention);
                    break;
            }

            ll_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != mListener) {
                        // The code is read from the list at click time, not from the bound bean,
                        // so an update made after binding is seen.
                        int ship=Integer.parseInt(getData().get(position).getShip());
                        //ship为正奇数（1、3）表示已关注
                        boolean isAttention=ship>0?ship%2!=0:false;
                        // The uid comes from the bean captured at bind time.
                        mListener.onActivityClick(position, isAttention,bean.getUid());
                    }
                }
            });

        }
    }

    public interface OnActivityItemClick {
        void onActivityClick(int postion, boolean isAttention,int userID);
    }


}
