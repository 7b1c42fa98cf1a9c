/*
 * Backs a BaseAdapter list of VideoSerialLive entries. Each row shows a name, a price line chosen
 * from the sale state, and a cover image. The adapter owns its list: setVideoSerials clears it and
 * refills it, and addVideoSerials appends to it. Neither method notifies the list view, so the
 * caller has to trigger the refresh after either one. Rows reuse an inflated view through a
 * ViewHolder stored in the view's tag.
 */
package com.quavirio.carcenter.ui.news.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.news.VideoSerialLive;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 车商车型适配器
 */

public class BrokerVideoSerialAdapter extends BaseAdapter {

    /**
     * Created once and never replaced. Callers' lists are copied in through addAll, so later
     * changes to a caller's list do not appear here.
     */
    private List<VideoSerialLive> videoSerials = new ArrayList<>();
    private Context mContext;

    public BrokerVideoSerialAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears first and then delegates to addVideoSerials, so the old items are gone before the new
     * ones are added.
     */
    public void setVideoSerials(List<VideoSerialLive> videoSerials) {
        this.videoSerials.clear();
        addVideoSerials(videoSerials);
    }

    public void addVideoSerials(List<VideoSerialLive> videoSerials) {
        this.videoSerials.addAll(videoSerials);
    }

    @Override
    public int getCount() {
        return videoSerials.size();
    }

    @Override
    public Object getItem(int position) {
        return videoSerials.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's serial id, so two entries for the same serial share an id.
        return videoSerials.get(position).getSerialid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh view is inflated and has its three children looked up; a recycled view
        // already carries its holder as its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();


            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_subbrand, parent, false);
            viewHolder.xiv_cover = (ImageView) convertView.findViewById(R.id.xiv_cover);
            viewHolder.xtv_name = (TextView) convertView.findViewById(R.id.xtv_name);
            viewHolder.xtv_price = (TextView) convertView.findViewById(R.id.xtv_price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoSerialLive vs = videoSerials.get(position);
        viewHolder.xtv_name.setText(vs.getSerialname());
        // Example: salestate 1 shows the dealer price description, 0 shows 未上市, and any other
        // value, such as 2 or -1, shows 暂无报价.
        if (vs.getSalestate() == 1) {
            viewHolder.xtv_price.setText(vs.getDealerpricedesc());
        } else if (vs.getSalestate() == 0) {
            viewHolder.xtv_price.setText("未上市");
        } else {
            viewHolder.xtv_price.setText("暂无报价");
        }

        // Every bind loads either the URL or the placeholder, so a recycled row never keeps the
        // previous entry's cover.
        if (!Judge.isEmpty(vs.getBottompicimgurl())) {
            XImage.getInstance().load(viewHolder.xiv_cover, vs.getBottompicimgurl());
        } else {
            XImage.getInstance().load(viewHolder.xiv_cover, R.drawable.zhanwei_full);
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView xiv_cover;
        TextView xtv_name;
        TextView xtv_price;
    }
}
