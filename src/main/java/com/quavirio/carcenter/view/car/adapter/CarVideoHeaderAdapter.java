/*
 * Fills the item_tag_car_video layout for each CarVideoTagBean, showing its subject name and
 * reporting taps to an onTagClickListener by position. The base adapter asks getAdapterHelper for
 * a TagHelper, then calls convert to fill it in.
 */
package com.quavirio.carcenter.view.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseAdapterHelper;
import com.marshalchen.ultimaterecyclerview.quickAdapter.extBaseAdapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarVideoTagBean;

public class CarVideoHeaderAdapter extends BaseQuickAdapter<CarVideoTagBean, CarVideoHeaderAdapter.TagHelper> {
    private onTagClickListener onTagClickListener;

    public CarVideoHeaderAdapter(Context mCcontext, CarVideoHeaderAdapter.onTagClickListener onTagClickListener) {
        super(mCcontext, R.layout.item_tag_car_video);
        this.onTagClickListener = onTagClickListener;
    }


    @Override
    protected TagHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // A new TagHelper is built on every call, and it carries the position that the click
        // handler later reads back.
        return new TagHelper(parent.getContext(), parent, layoutResId, position);
    }


    @Override
    protected void convert(final TagHelper helper, CarVideoTagBean item) {
        helper.setText(R.id.car_name, item.getSubjectName());
        helper.setOnClickListener(R.id.car_name, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // With a null listener, taps are ignored. The position is read from the helper at
                // tap time, not from item.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(helper.getPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    public class TagHelper extends BaseAdapterHelper {
        protected TagHelper(Context context, ViewGroup parent, int layoutResId, int position) {
            super(context, parent, layoutResId, position);
        }


    }

    /**
     * Receives the position recorded in the TagHelper of the tapped tag.
     */
    public interface onTagClickListener {
        void onTagClick(int position);
    }
}
