/*
 * Shows video titles as rows. Each row is a bare TextView created in code, and its holder keeps
 * that TextView as the title. onBindViewHolder sets the title at the row's position in mTitles,
 * and the row count is the size of that list.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of VideoListFragment: one row a video, showing its title. The list starts empty.
 */
public class RecyclerViewVideoAdapter extends RecyclerView.Adapter<RecyclerViewVideoAdapter.VideoHolder> {

    private final Context mContext;
    /**
     * Created here and never replaced, so the row count always follows this one list.
     */
    private final List<String> mTitles = new ArrayList<>();

    public RecyclerViewVideoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(new TextView(mContext));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        holder.title.setText(mTitles.get(position));
    }

    @Override
    public int getItemCount() {
        return mTitles.size();
    }

    /**
     * Keeps the row's TextView so that binding writes to it directly, without a lookup.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {
        final TextView title;

        VideoHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
