/*
 * Supplies news items and row views for XAdScrollViewNew. getView inflates an empty
 * adapter_ad_scroll row, and setItem fills it with the item's title and optional slogan and routes
 * its clicks to OnNewsClick. The constructor accepts only a non-empty list, so getCount is at
 * least 1 on any built instance.
 */
package com.quavirio.xframe.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.xframe.R;
import com.quavirio.xframe.model.QuickNew;
import com.quavirio.carcenter.utils.Judge;

import java.util.List;

public class JDViewAdapter {
    private List<QuickNew> mDatas;
    private OnNewsClick mListener;

    /**
     * A null or empty list throws before the adapter can be used, so getItem(0) always has an
     * item.
     */
    public JDViewAdapter(List<QuickNew> datas) {
        mDatas = datas;
        if (mDatas == null || mDatas.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public void setListener(OnNewsClick listener) {
        mListener = listener;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public QuickNew getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Inflated without a parent, so the caller must attach the row, and the root's XML layout
     * parameters are not applied until then.
     */
    public View getView(XAdScrollViewNew parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_ad_scroll, null);
    }

    /**
     * The slogan header is shown only when Judge.isEmpty reports a value. A new click listener is
     * set on each bind, so a reused row always reports its current item.
     */
    public void setItem(View view, final QuickNew data) {
        TextView tv = (TextView) view.findViewById(R.id.tv);
        tv.setText(data.getTitle());

        TextView tv_head = (TextView) view.findViewById(R.id.head_tv);
        if (!Judge.isEmpty(data.getSlogan())) {
            tv_head.setVisibility(View.VISIBLE);
            tv_head.setText(data.getSlogan());
        } else {
            tv_head.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // mListener is called without a null check, so setListener must run before any row
                // can be tapped.
                mListener.onNewClick(data);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    public interface OnNewsClick {
        void onNewClick(QuickNew new1);
    }
}
