/*
 * Binds a list of User records to RecyclerView cards, each inflated from the
 * answerexpertgroup_header_item layout and filled with name, a circular avatar loaded from the
 * network, two text fields and a badge picked by the user's type. Both creating and binding a card
 * also pass the card view to the CardAdapterHelper, and binding adds the position and item count.
 * Taps on the tiwen view and on the rl_item container are forwarded by position to two callbacks
 * set through the setters. Each click reads the callback field when it fires, so a callback can be
 * set or replaced after binding.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.user.User;
import com.quavirio.carcenter.view.answers.utils.CardAdapterHelper;
import com.quavirio.xframe.utils.ImageUtils;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;

public class AnimAdapter extends RecyclerView.Adapter<AnimAdapter.AnimViewHolder> {
    /**
     * Held by reference as given to the constructor; a null list makes the adapter report zero
     * items.
     */
    private ArrayList<User> list;
    private Context mContext;
    private CardAdapterHelper mCardAdapterHelper = new CardAdapterHelper();

    public AnimAdapter(ArrayList<User> info, Context context) {
        this.list = info;
        this.mContext = context;
    }

    public AnimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.answerexpertgroup_header_item, parent, false);
        // The helper sees each new card before the holder wraps it; binding later hands it the
        // same view with its position and the current item count.
        mCardAdapterHelper.onCreateViewHolder(parent, itemView);
        return new AnimViewHolder(itemView);
    }

    public void onBindViewHolder(final AnimViewHolder holder, final int position) {
        mCardAdapterHelper.onBindViewHolder(holder.itemView, position, getItemCount());
        holder.name.setText(list.get(position).getName());
        ImageUtils.loadNetCircleImage(mContext, list.get(position).getAvatar(), holder.userLogo);
        holder.tv_short_intro.setText(list.get(position).getWord());
        holder.tv_intro.setText(list.get(position).getIntro());
        // Types 1 and 2 show different badge images; 0 and any other value hide the badge, which
        // also clears a badge left on a recycled holder.
        if (list.get(position).getType() == 0) {
            holder.type.setVisibility(View.GONE);
        } else if (list.get(position).getType() == 1) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setImageResource(R.mipmap.img_biaobing_dl);
        } else if (list.get(position).getType() == 2) {
            holder.type.setVisibility(View.VISIBLE);
            holder.type.setImageResource(R.mipmap.img_zhuanjia_dl);

        } else {
            holder.type.setVisibility(View.GONE);
        }
        // The listener captures the position given to this bind call, and a null callback makes
        // the tap do nothing; the NBSEventTraceEngine enter and exit calls bracket the handler.
        holder.tiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (tiwenCall != null) {
                    tiwenCall.onClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (userLogocall != null) {
                    userLogocall.onClick(position);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    /**
     * Clicks on the rl_item container, not only the avatar, are routed to this callback.
     */
    public void setOnUserLogoClickCall(ClickUserLogoCall userLogoClickCall) {
        this.userLogocall = userLogoClickCall;

    }

    public void setOnTiwenClickCall(ClickTiwenCall tiwenClickCall) {
        this.tiwenCall = tiwenClickCall;

    }

    private ClickTiwenCall tiwenCall;
    private ClickUserLogoCall userLogocall;

    public class AnimViewHolder extends RecyclerView.ViewHolder {
        XImageView userLogo;
        XImageView type;
        XTextView name;
        XTextView tiwen;
        XTextView tv_intro;
        XTextView tv_short_intro;
        RelativeLayout rl_item;


        /**
         * Every child view is looked up once per holder, so binding only sets content.
         */
        public AnimViewHolder(View itemView) {
            super(itemView);
            userLogo = (XImageView) itemView.findViewById(R.id.userLogo);
            type = (XImageView) itemView.findViewById(R.id.type);
            name = (XTextView) itemView.findViewById(R.id.name);
            tiwen = (XTextView) itemView.findViewById(R.id.tiwen);
            tv_intro = (XTextView) itemView.findViewById(R.id.tv_intro);
            tv_short_intro = (XTextView) itemView.findViewById(R.id.tv_short_intro);
            rl_item = (RelativeLayout) itemView.findViewById(R.id.rl_item);

        }

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface ClickTiwenCall {
        void onClick(int position);

    }

    public interface ClickUserLogoCall {
        void onClick(int position);

    }
}
