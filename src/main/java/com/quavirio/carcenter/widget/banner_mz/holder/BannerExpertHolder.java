/*
 * Binds a User to one page of an expert banner. createView inflates the page layout and caches its
 * child views in fields, so it must run before onBind, which fills those views and attaches click
 * handlers. The two handlers forward the bound User through the optional OnHolderItemClick
 * callback. That callback is read at click time, so it may be set before or after binding.
 */
package com.quavirio.carcenter.widget.banner_mz.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.utils.imageload.XImage;

public class BannerExpertHolder implements MZViewHolder<User> {
    private ImageView userLogo;
    private ImageView type;
    private TextView name;
    private TextView tiwen;
    private TextView tv_short_intro;
    private TextView tv_intro;
    private RelativeLayout rl_item;


    /**
     * Read inside the click handlers rather than captured at bind time; while it is null, taps on
     * the ask button and the item do nothing.
     */
    private OnHolderItemClick mOnHolderItemClick;

    public void setOnHolderItemClick(OnHolderItemClick onHolderItemClick) {
        this.mOnHolderItemClick = onHolderItemClick;
    }

    @Override
    public View createView(Context context) {
        // 返回页面布局
        View mView = LayoutInflater.from(context).inflate(R.layout.item_answerexpertgroup_header, null);
        rl_item = (RelativeLayout) mView.findViewById(R.id.rl_item);
        userLogo = (ImageView) mView.findViewById(R.id.userLogo);
        type = (ImageView) mView.findViewById(R.id.type);
        name = (TextView) mView.findViewById(R.id.name);
        tiwen = (TextView) mView.findViewById(R.id.tiwen);
        tv_short_intro = (TextView) mView.findViewById(R.id.tv_short_intro);
        tv_intro = (TextView) mView.findViewById(R.id.tv_intro);
        return mView;
    }

    @Override
    public void onBind(Context context, int position, final User data) {

        name.setText(data.getName());
        XImage.getInstance().load(userLogo, data.getAvatar(),R.drawable.avatar_142, new GlideCircleTransform(context));
        // Type badge: 1 and 2 show different drawables; 0 and any other value hide the badge.
        if (data.getType() == 0) {
            type.setVisibility(View.GONE);
        } else if (data.getType() == 1) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_biaobing_dl);
        } else if (data.getType() == 2) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(R.drawable.img_zhuanjia_dl);
        } else {
            type.setVisibility(View.GONE);
        }
        tv_short_intro.setText(data.getWord());
        tv_intro.setText(data.getIntro());
        //点击提问
        tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHolderItemClick != null)
                    mOnHolderItemClick.onTiWenClick(data);
            }
        });
        //item
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHolderItemClick != null)
                    mOnHolderItemClick.onHolderItemClick(data);
            }
        });
    }

    public interface OnHolderItemClick {
        void onTiWenClick(User data);

        void onHolderItemClick(User data);
    }
}
