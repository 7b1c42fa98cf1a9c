/*
 * Lists new car series in an UltimateRecyclerView, showing a cover image, name, price range and
 * market date. setData and addItems both append to the internal list and then refresh every row. A
 * row tap reports its position to an OnRvItemClickListener, and getItem lets the caller map that
 * position back to its Serial.
 */
package com.quavirio.carcenter.view.tabfive.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.NewCars;
import com.quavirio.carcenter.bean.car.Serial;
import com.quavirio.carcenter.view.tabfive.utils.OnRvItemClickListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewCarsListAdapter extends UltimateViewAdapter {

    private List<Serial> mData  = new ArrayList<>();
    private OnRvItemClickListener mListener;

    public NewCarsListAdapter() {
    }

    /**
     * Appends without clearing, the same as addItems, so calling it twice keeps both batches.
     */
    public void setData(List<Serial> mData) {
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    public void setListener(OnRvItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NewCarListsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_cars_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past the data size, such as a footer row, are skipped so buildData never
        // indexes past the list.
        if (position < mData.size()) {
            ((NewCarListsHolder) holder).buildData(position);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public void addItems(List<Serial> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public Serial getItem(int position) {
        return mData.get(position);
    }

    @Override
    public RecyclerView.ViewHolder newFooterHolder(View view) {
        return new NewCarListsHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder newHeaderHolder(View view) {
        return new NewCarListsHolder(view);
    }


    @Override
    public long generateHeaderId(int position) {
        return -1;
    }

    class NewCarListsHolder extends UltimateRecyclerviewViewHolder {

        private ImageView mIv;
        private TextView mTvName;
        private ImageView mIvName;
        private TextView mTvPrice;
        private TextView mTvTime;
        private RelativeLayout mRl;

        public NewCarListsHolder(View itemView) {
            super(itemView);
            mIv = (ImageView) itemView.findViewById(R.id.iv);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvName = (ImageView) itemView.findViewById(R.id.iv_name);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mRl = (RelativeLayout)itemView.findViewById(R.id.rl);
        }

        private void buildData(final int position) {
            // The listener is reattached on each bind so the captured position follows recycling.
            // mListener must be set before a row is tapped.
            mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    mListener.onItemClick(position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            //加载图片
            Picasso.with(getContext()).load( mData.get(position).getCoverurl()).into(mIv);
            mTvName.setText(mData.get(position).getShowname());
            // The name icon is hidden on every row.
            mIvName.setVisibility(View.GONE);
            //价钱
            String minPrice = "0" ;
            // A zero price keeps the text "0". Any other price is formatted with "#.00", which
            // gives two decimals and no forced integer digit, using DecimalFormat's default
            // half-even rounding: 12.5 gives "12.50" and 0.5 gives ".50".
            if(mData.get(position).getMinprice() != 0){
                minPrice = new DecimalFormat("#.00").format(mData.get(position).getMinprice());
            }
            String maxPrice  = "0";
            if(mData.get(position).getMaxprice() != 0)
            maxPrice = new DecimalFormat("#.00").format(mData.get(position).getMaxprice());

            // The range is shown only when both texts differ from "0". For example, min 12.5 and
            // max 20 show "12.50-20.00万"; if either price is 0, the no-quote text is shown
            // instead.
            if(!"0".equals(minPrice)  && !"0".equals(maxPrice)) {
                mTvPrice.setText(minPrice+"-"+maxPrice+"万");
            }else{
                mTvPrice.setText("暂无报价");
            }
            //时间
            mTvTime.setText(getDateToString(mData.get(position).getMarketTime())+"上市");
        }
    }


    /**
     * Treats time as epoch milliseconds, as Date(long) does, and formats it as yyyy-MM-dd in the
     * device's default time zone. A new SimpleDateFormat is built on each call.
     */
    private String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }

}
