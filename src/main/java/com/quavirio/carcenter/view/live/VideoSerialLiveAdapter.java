/*
 * Binds a list of car-series entries to rows showing a name, a price text and a cover image for an
 * AdapterView. The adapter owns that list: setVideoSerials replaces its contents and
 * addVideoSerials appends to it. getView reads the entry at each position through a view holder
 * cached on the row.
 */
package com.quavirio.carcenter.view.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.news.VideoSerialLive;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class VideoSerialLiveAdapter extends BaseAdapter {
    private Context mContext;
    private List<VideoSerialLive> videoSerials = new ArrayList<>();

    public VideoSerialLiveAdapter(Context context) {
        mContext = context;
    }

    /**
     * Clears the held list and then appends; neither this method nor addVideoSerials notifies
     * observers, so the view updates only when the caller triggers it.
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
        // Uses the series id, not the position, as the row id.
        return videoSerials.get(position).getSerialid();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row already holds its ViewHolder in its tag, so findViewById runs only when a
        // row is first inflated.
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
        VideoSerialLive vs = videoSerials.get(position);
        vh.xtv_name.setText(vs.getSerialname());
        // Sale state 1 shows the dealer price range, 0 shows a not-yet-on-sale label, and any
        // other value shows a no-quote label.
        if (vs.getSalestate() == 1) {
            vh.xtv_price.setText(getPrice(vs));
        } else if (vs.getSalestate() == 0) {
            vh.xtv_price.setText("未上市");
        } else {
            vh.xtv_price.setText("暂无报价");
        }
        // An empty cover URL loads the placeholder directly; a URL that fails to load falls back
        // to the same drawable.
        if (!Judge.isEmpty(vs.getBottompicimgurl())) {
            Picasso.with(mContext).load(vs.getBottompicimgurl())
                    .error(R.drawable.cebian_zhanawei_dl)
                    .into(vh.xiv_cover);
        } else {
            Picasso.with(mContext).load(R.drawable.cebian_zhanawei_dl)
                    .into(vh.xiv_cover);
        }
        return convertView;
    }

    private String getPrice(VideoSerialLive vs) {
        // Only when both dealer prices are 0 is the no-quote label shown; a range with one side 0
        // is still printed, e.g. min 0 and max 12 gives the formatted 0, a hyphen, the formatted
        // 12 and the 万 suffix.
        return (vs.getDealermaxprice() == 0 && vs.getDealerminprice() == 0) ? "暂无报价"
                : FormatUtils.formatDouble(vs.getDealerminprice()) + "-" + FormatUtils.formatDouble(vs.getDealermaxprice()) + "万";
    }

    public static class ViewHolder {
        XImageView xiv_cover;
        XTextView xtv_name;
        XTextView xtv_price;
    }
}
