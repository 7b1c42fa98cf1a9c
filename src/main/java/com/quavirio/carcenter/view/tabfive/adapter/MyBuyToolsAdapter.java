/*
 * Supplies a fixed grid of three buy-tool shortcuts to an UltimateRecyclerView. Each icon in one
 * list is paired with the label at the same index in a parallel list. The item count comes from
 * the label list, so both lists must stay the same length. Each bound cell is sized to a third of
 * the screen width and passes its position to the listener given at construction.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.UIUtils;
import com.quavirio.xframe.view.XCircleImageView;

import java.util.ArrayList;

public class MyBuyToolsAdapter extends UltimateViewAdapter {

    /**
     * Parallel to mListName: index i here is the icon drawn for the label at index i there.
     */
    private ArrayList<Integer> mListImage = new ArrayList<>();
    private ArrayList<String> mListName;
    private OnBuyToolsClickListener mListener;

    public MyBuyToolsAdapter(OnBuyToolsClickListener listener) {
        mListImage.add(R.drawable.ic_chexingduibi);
        mListImage.add(R.drawable.ic_jisuanqi);
        mListImage.add(R.drawable.ic_xincheshangshi);
        mListName = new ArrayList<>();
        mListName.add("车型对比");
        mListName.add("购车计算器");
        mListName.add("上市新车");
        // The listener must be non-null, because the cell click handler calls it without a check.
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MyBuyToolsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyBuyToolsHolder) holder).buildData(position);
    }

    @Override
    public int getAdapterItemCount() {
        // The count is taken from the label list, while buildData also reads the image list at the
        // same position. A label added without a matching icon makes that bind throw
        // IndexOutOfBoundsException.
        return mListName.size();
    }

    @Override
    public long generateHeaderId(int position) {
        // Returns the same value, -1, for every position, so this adapter gives no header
        // grouping.
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return null;
    }

    public interface OnBuyToolsClickListener {
        void onItemClick(int position);
    }

    class MyBuyToolsHolder extends UltimateRecyclerviewViewHolder {

        private LinearLayout mLl;
        private XCircleImageView mCi;
        private TextView mTv;

        public MyBuyToolsHolder(View itemView) {
            super(itemView);
            mLl = (LinearLayout) itemView.findViewById(R.id.ll);
            mCi = (XCircleImageView) itemView.findViewById(R.id.iv_image);
            mTv = (TextView) itemView.findViewById(R.id.tv_content);
        }

        private void buildData(final int position) {
            mCi.setBackgroundResource(mListImage.get(position));
            mTv.setText(mListName.get(position));

            // The cell width is the integer screen width divided by 3, so three cells fill one
            // row. For example, a 1080 px screen gives 360 px cells, and a 1081 px screen also
            // gives 360 px because the remainder is dropped.
            LinearLayout.LayoutParams cellParams= new LinearLayout.LayoutParams(UIUtils.getScreenWidth(getContext()) / 3, ViewGroup.LayoutParams.MATCH_PARENT);
            mLl.setLayoutParams(cellParams);

            // A new listener is attached on each bind so the captured position matches the item
            // now shown when the holder is recycled.
            mLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The enter/exit calls bracket the callback for NBS click tracing. Exit runs
                    // only if onItemClick returns normally.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }
}
