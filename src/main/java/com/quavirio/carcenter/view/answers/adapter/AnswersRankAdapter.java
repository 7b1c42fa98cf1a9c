/*
 * Fills ranking rows: the row at adapter position p shows item p - 1, with a medal background for
 * positions 1 to 3 and the plain number elsewhere, plus avatar, name and question count. Tapping a
 * row passes that user's uid and type to the listener given to setmListener.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.model.entity.AnswerRank;
import com.quavirio.xframe.utils.PicassoUtils;

public class AnswersRankAdapter extends BaseArrayUltimateViewAdapter<AnswerRank.Bean> {

    private OnItemRankClick mListener;

    public void setmListener(OnItemRankClick mListener) {
        this.mListener = mListener;
    }

    @Override
    public int bindView(int viewType) {
        return R.layout.item_answers_rank;
    }

    @Override
    public void onBindHoder(ViewHolder holder,final AnswerRank.Bean bean, final int position) {
        // Only rows of view type 0 are filled; rows of other view types keep their inflated
        // content.
        if (getItemViewType(position) == 0) {
            // The rank shown equals the adapter position, so positions 1, 2 and 3 get medal
            // backgrounds with empty text; position 5 gets a transparent background and the text
            // 5.
            if (position==1){
                holder.obtainView(R.id.tv_num).setBackgroundResource(R.drawable.img_top_1_dl);
                ((TextView)holder.obtainView(R.id.tv_num)).setText("");
            }else if (position==2){
                holder.obtainView(R.id.tv_num).setBackgroundResource(R.drawable.img_top_2_dl);
                ((TextView)holder.obtainView(R.id.tv_num)).setText("");
            }else if (position==3){
                holder.obtainView(R.id.tv_num).setBackgroundResource(R.drawable.img_top_3_dl);
                ((TextView)holder.obtainView(R.id.tv_num)).setText("");
            }else {
                holder.obtainView(R.id.tv_num).setBackgroundColor(0);
                ((TextView)holder.obtainView(R.id.tv_num)).setText(position+"");
            }
            // The item index is position - 1 because position 1 holds the first item, so position
            // 5 reads item 4.
            PicassoUtils.loadPerson(holder.getContext(), getItem(position - 1).getUser().getAvatar(), (ImageView) holder.obtainView(R.id.iv));
            ((TextView) holder.obtainView(R.id.tv_name)).setText(getItem(position - 1).getUser().getName());
            ((TextView) holder.obtainView(R.id.tv_number)).setText(getItem(position - 1).getQuestion_count() + "题");
            // The listener must be set before any row is tapped, since onClick calls it directly.
            holder.obtainView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClick(getItem(position - 1).getUser().getUid(),getItem(position - 1).getUser().getType());
                }
            });
        }

    }

    public interface OnItemRankClick {
        void onItemClick(int uid,int type);
    }
}
