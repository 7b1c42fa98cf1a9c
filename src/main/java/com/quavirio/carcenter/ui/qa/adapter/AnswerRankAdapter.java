/*
 * Binds AnswerRank.Bean entries into a ranking list. Each row shows a rank marker, a circular
 * avatar, the user's name and their question count with the "题" suffix. The rows follow the order
 * of the list passed to the constructor.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.AnswerRank;
import com.quavirio.carcenter.utils.image.GlideCircleTransform;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.List;

public class AnswerRankAdapter extends XRecyclerViewAdapter<AnswerRank.Bean> {
    private final static String TAG = AnswerRankAdapter.class
            .getSimpleName();

    public AnswerRankAdapter(@NonNull RecyclerView mRecyclerView, List<AnswerRank.Bean> dataLists) {
        super(mRecyclerView, dataLists, R.layout.item_answers_rank);
    }

    @Override
    protected void bindData(XViewHolder holder, AnswerRank.Bean data, int position) {
        TextView rankNum = ((TextView) holder.getView(R.id.tv_num));
        // Positions 0 to 2 show medal backgrounds with empty text. From position 3 on, the
        // background is cleared with resource 0 and the text shows the 1-based rank, so position 3
        // reads "4". Both are reset each time because rows are recycled.
        if (position == 0) {
            rankNum.setBackgroundResource(R.drawable.img_top_1_dl);
            rankNum.setText("");
        } else if (1 == position) {
            rankNum.setBackgroundResource(R.drawable.img_top_2_dl);
            rankNum.setText("");
        } else if (2 == position) {
            rankNum.setBackgroundResource(R.drawable.img_top_3_dl);
            rankNum.setText("");
        } else {
            rankNum.setBackgroundResource(0);
            // Appending "" passes a String, so setText does not treat the number as a resource id.
            rankNum.setText((position + 1) + "");
        }

        // Needs data.getUser() to be non-null for every entry. The avatar falls back to
        // ic_avatar_default.
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getUser().getAvatar(), R.drawable.ic_avatar_default, new GlideCircleTransform( getContext()));
        holder.setText(R.id.tv_name, data.getUser().getName());
        // For example, a question count of 7 reads "7题".
        holder.setText(R.id.tv_number, data.getQuestion_count() + "题");
    }
}
