/*
 * Binds CarTag items into a tag text view and shows the parent name for any tag whose name ends in
 * 全部. Taps on that text go to an optional listener, along with the item and its position. Each
 * getAdapterHelper call builds a new TagHelper from the parent's context and the layout given to
 * the constructor.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;

public class TagsAdapter extends BaseQuickAdapter<CarTag, TagsAdapter.TagHelper> {

    /**
     * May be null, in which case taps on a tag do nothing.
     */
    private onTagClickListener onTagClickListener;

    public TagsAdapter(Context context, onTagClickListener onTagClickListener) {
        super(context, R.layout.item_tag_textview);
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void convert(final TagHelper helper, final CarTag item) {
        // A name ending in 全部 shows getParentName(), and any other name is shown as it is.
        helper.setText(R.id.car_name, item.getName().endsWith("全部") ? item.getParentName() : item.getName());
        helper.setOnClickListener(R.id.car_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null)
                    onTagClickListener.onTagClick(item, helper.getPosition());
            }
        });
    }

    @Override
    protected TagHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // Builds a fresh helper on every call rather than reusing convertView, passing the
        // inherited layoutResId set through the constructor.
        return new TagHelper(parent.getContext(), parent, layoutResId, position);
    }

    public class TagHelper extends BaseAdapterHelper {
        protected TagHelper(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }
    }

    /**
     * Implemented by the host screen to react when a shown tag is tapped.
     */
    public interface onTagClickListener {
        void onTagClick(CarTag tag, int position);
    }
}
