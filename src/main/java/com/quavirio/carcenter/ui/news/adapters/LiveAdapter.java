/*
 * Binds each live-list entry to the single item_live layout. Every row shows a circular avatar, a
 * viewer count with a 人 suffix, and the car, city and user names. A per-type status label, title
 * and background cover follow: type 1 is live with a green dot, type 2 is a replay, and type 4 is
 * a video that uses its own title and cover and hides the viewer count.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.video.LiveListBean;
import com.quavirio.carcenter.utils.image.GlideImageLoader;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

/**
 * 直播列表
 */
public class LiveAdapter extends XRecyclerViewAdapter<LiveListBean> {
    private static final String TAG = LiveAdapter.class.getSimpleName().toString();

    public LiveAdapter(@NonNull RecyclerView mRecyclerView, List<LiveListBean> dataLists) {
        super(mRecyclerView, dataLists,R.layout.item_live);
    }

    @Override
    protected void bindData(final XViewHolder holder, final LiveListBean data, final int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv_avatar), data.getUserHeadImg(),R.drawable.avatar_142, GlideImageLoader.circleTransform);
        holder.setText(R.id.tv_count_see, data.getViewCount()+"人");
        holder.setText(R.id.tv_car_name, data.getSerialName());
        holder.setText(R.id.tv_city, data.getCityName());
        holder.setText(R.id.tv_name, data.getUserName());
        TextView tv_state = (TextView) holder.getView(R.id.tv_state);
        // Any other type leaves the status, title and cover views as a recycled row last had them,
        // and the viewer count keeps its previous visibility.
        switch (data.getType()){
            case 1:
                Drawable greenPointDrawable =  getContext().getResources().getDrawable(R.drawable.shape_greencircle);
                holder.setText(R.id.tv_state, "直播中");
                // Types 2 and 4 clear the compound drawable, so the green dot set here does not
                // persist on recycled rows.
                tv_state.setCompoundDrawablesWithIntrinsicBounds(greenPointDrawable, null,null,null);
                // Type 4 hides the count, so types 1 and 2 must make it visible again.
                holder.getView(R.id.tv_count_see).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_live_name, data.getLiveRoomName());
                XImage.getInstance().load((ImageView) holder.getView(R.id.iv_bg), data.getLiveCover(), R.drawable.zhanwei_full);
                break;
            case 2:
                holder.getView(R.id.tv_count_see).setVisibility(View.VISIBLE);
                tv_state.setText("回看");
                tv_state.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
                holder.setText(R.id.tv_live_name, data.getLiveRoomName());
                XImage.getInstance().load((ImageView) holder.getView(R.id.iv_bg), data.getLiveCover(), R.drawable.zhanwei_full);
                break;
            case 4:
                holder.getView(R.id.tv_count_see).setVisibility(View.GONE); //视频
                tv_state.setText("视频");
                tv_state.setCompoundDrawablesWithIntrinsicBounds(null, null,null,null);
                holder.setText(R.id.tv_live_name, data.getVideoTitle());
                XImage.getInstance().load((ImageView) holder.getView(R.id.iv_bg), data.getVideoCoverpic(), R.drawable.zhanwei_full);
                break;
        }
    }

}
