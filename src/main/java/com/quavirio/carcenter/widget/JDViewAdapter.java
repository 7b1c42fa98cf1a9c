/*
 * Supplies QuickNew items and row views for an XAdScrollViewNew: getView inflates an unbound row,
 * and setItem fills its title and optional slogan and routes taps on the row to the listener given
 * through setListener.
 */
package com.quavirio.carcenter.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.xframe.model.QuickNew;
import com.quavirio.xframe.view.XAdScrollViewNew;
import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class JDViewAdapter {
    private List<QuickNew> mDatas;

    public void setListener(OnNewsClick listener) {
        this.mListener = listener;
    }

    /**
     * 点击listener
     */
    private JDViewAdapter.OnNewsClick mListener;

    public JDViewAdapter(List<QuickNew> data) {
        this.mDatas = data;
        // A null or empty list throws here, so every instance starts with at least one item for
        // getItem.
        if(mDatas == null || mDatas.isEmpty()){
            throw new RuntimeException("nothing to show");
        }
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public QuickNew getItem(int position){
        return mDatas.get(position);
    }

    public View getView(XAdScrollViewNew parent) {
        // Inflates with no parent, so the layout root's own layout attributes are dropped and the
        // view is not attached here.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ad_scroll,null);
    }

    public void setItem(View view , final QuickNew data) {
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(data.getTitle());
        TextView tv_head = (TextView) view.findViewById(R.id.head_tv);
        // The header label shows only for a non-empty slogan; GONE frees its space otherwise.
        if(!Judge.isEmpty(data.getSlogan())){
            tv_head.setVisibility(View.VISIBLE);
            tv_head.setText(data.getSlogan());
        }else{
            tv_head.setVisibility(View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before a row is tapped; the item passed is the
                // one captured when setItem bound this row.
                mListener.onNewClick(data);
            }
        });
    }

    public interface OnNewsClick {
        void onNewClick(QuickNew newData);
    }
}
