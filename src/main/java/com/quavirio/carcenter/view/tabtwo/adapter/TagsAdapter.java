/*
 * Shows car tags as clickable text cells and reports each tap back with the tag and its position.
 * convert sets a cell's text and attaches a new click listener every time it runs.
 * getAdapterHelper supplies the TagHelper instances that convert works on.
 */
package com.quavirio.carcenter.view.tabtwo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;

/**
 * 标签数据
 */

public class TagsAdapter extends BaseQuickAdapter<CarTag, TagsAdapter.TagHelper> {

    /**
     * May be null, in which case taps are ignored.
     */
    private onTagClickListener onTagClickListener;

    public TagsAdapter(Context context, TagsAdapter.onTagClickListener onTagClickListener) {
        super(context, R.layout.item_tag_textview);
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void convert(final TagHelper helper, final CarTag item) {
        // A tag whose name ends with 全部 shows its parent's name instead of its own; getName must
        // not return null here.
        helper.setText(R.id.car_name, item.getName().endsWith("全部") ? item.getParentName() : item.getName());
        helper.setOnClickListener(R.id.car_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onTagClickListener != null) {
                    // Uses the helper's position at click time rather than a value captured when
                    // the listener was set.
                    onTagClickListener.onTagClick(item, helper.getPosition());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    @Override
    protected TagHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        return new TagHelper(parent.getContext(), parent, layoutResId, position);
    }

    public interface onTagClickListener {
        void onTagClick(CarTag item, int position);
    }

    public class TagHelper extends BaseAdapterHelper {

        protected TagHelper(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }
    }
}
