/*
 * Backs a list of car series. It keeps its own copy of the series, inflates adapter_subbrand rows
 * using the holder-tag pattern, and shows each series' name, a price line chosen from its sale
 * state, and a cover image. setVideoSerials replaces the contents and addVideoSerials appends.
 * Neither one notifies observers, so the caller has to call notifyDataSetChanged after changing
 * the data.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.VideoSerial;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoSerialAdapter extends BaseAdapter {
    //region declare
    private Context mContext;
    /**
     * Entries are copied in with addAll, so later changes to the caller's list do not reach this
     * adapter.
     */
    private List<VideoSerial> videoSerials = new ArrayList<>();
    //endregion

    public VideoSerialAdapter(Context context) {
        mContext = context;
    }

    public void setVideoSerials(List<VideoSerial> videoSerials) {
        // Replacing is done as clear plus the append path.
        this.videoSerials.clear();
        addVideoSerials(videoSerials);
    }

    public void addVideoSerials(List<VideoSerial> videoSerials) {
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
        // The series id serves as the row id.
        return videoSerials.get(position).getSerialId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated once and its child views are cached in a ViewHolder tag. Recycled
        // rows reuse that tag and skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_subbrand, parent, false);
            vh.xiv_cover = (XImageView) convertView.findViewById(R.id.xiv_cover);
            vh.xtv_name = (XTextView) convertView.findViewById(R.id.xtv_name);
            vh.xtv_price = (XTextView) convertView.findViewById(R.id.xtv_price);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        VideoSerial vs = videoSerials.get(position);
        vh.xtv_name.setText(vs.getSerialName());

        // Sale state 1 shows the dealer price text, 0 shows "not yet on sale" (未上市), and any other
        // value shows "no quote yet" (暂无报价). For example, state 2 falls to the last branch.
        if (vs.getSaleState() == 1) {
            vh.xtv_price.setText(vs.getDealerpricedesc());
        } else if (vs.getSaleState() == 0) {
            vh.xtv_price.setText("未上市");
        } else {
            vh.xtv_price.setText("暂无报价");
        }
        // The placeholder drawable is used both when there is no image URL and when the download
        // fails.
        if (!Judge.isEmpty(vs.getBottompicImgUrl())) {
            Picasso.with(mContext).load(vs.getBottompicImgUrl())
                    .error(R.drawable.cebian_zhanawei_dl)
                    .into(vh.xiv_cover);
        } else {
            Picasso.with(mContext).load(R.drawable.cebian_zhanawei_dl)
                    .into(vh.xiv_cover);
        }
        return convertView;
    }

    //region ViewHolder
    public static class ViewHolder {
        XImageView xiv_cover;
        XTextView xtv_name;
        XTextView xtv_price;
    }
    //endregion
}
