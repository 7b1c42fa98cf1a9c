/*
 * Backs an AdapterView with serial rows, each showing a name, a price text and a cover image taken
 * from a VideoSerial. The adapter keeps its own list: setVideoSerials replaces the contents and
 * addVideoSerials appends to them. Both notify the view once the list has changed.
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
import com.quavirio.carcenter.bean.VideoSerial;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

public class VideoSerialAdapter extends BaseAdapter {
    /**
     * The adapter owns this list. addAll copies the element references, so later changes to a
     * caller's list do not reach it.
     */
    private List<VideoSerial> videoSerials = new ArrayList<>();
    private Context mContext;

    public VideoSerialAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clearing first and then delegating means a replace triggers just one notifyDataSetChanged,
     * the one in addVideoSerials.
     */
    public void setVideoSerials(List<VideoSerial> videoSerials) {
        this.videoSerials.clear();
        addVideoSerials(videoSerials);
    }

    public void addVideoSerials(List<VideoSerial> videoSerials) {

        this.videoSerials.addAll(videoSerials);
        notifyDataSetChanged();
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
        // The row id is the serial id, so two entries for the same serial report the same id.
        return videoSerials.get(position).getSerialId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated. A reused row takes its
        // holder back from the view tag.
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
        VideoSerial videoSerial = videoSerials.get(position);
        viewHolder.xtv_name.setText(videoSerial.getSerialName());

        // Sale state 1 shows the dealer price text, 0 shows "未上市", and any other value shows
        // "暂无报价".
        if (videoSerial.getSaleState() == 1) {
            viewHolder.xtv_price.setText(videoSerial.getDealerpricedesc());
        } else if (videoSerial.getSaleState() == 0) {
            viewHolder.xtv_price.setText("未上市");
        } else {
            viewHolder.xtv_price.setText("暂无报价");
        }
        // With no image URL, the placeholder is loaded explicitly so that a reused row does not
        // keep the previous serial's cover.
        if (!Judge.isEmpty(videoSerial.getBottompicImgUrl())) {
            XImage.getInstance().load(viewHolder.xiv_cover, videoSerial.getBottompicImgUrl());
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
