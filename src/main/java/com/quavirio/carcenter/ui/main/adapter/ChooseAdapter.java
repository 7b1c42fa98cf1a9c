/*
 * Shows CarTag names in a list and forwards a click on a name to the TagsAdapter click listener
 * with the tag and its position. Each row uses a ChooseHelper built over the item layout.
 */
package com.quavirio.carcenter.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.CarTag;
import com.youth.xframe.adapter.BaseAdapterHelper;
import com.youth.xframe.adapter.BaseQuickAdapter;

public class ChooseAdapter extends BaseQuickAdapter<CarTag, ChooseAdapter.ChooseHelper> {
    private TagsAdapter.onTagClickListener onTagClickListener;

    public ChooseAdapter(Context context, TagsAdapter.onTagClickListener onTagClickListener) {
        super(context, R.layout.item_choose_car);
        this.onTagClickListener = onTagClickListener;
    }

    @Override
    protected void convert(final ChooseHelper helper, final CarTag item) {
        // A tag whose name ends with that suffix shows its parent's name instead.
        helper.setText(R.id.car_name, item.getName().endsWith("全部") ? item.getParentName() : item.getName());
        helper.setOnClickListener(R.id.car_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(item, helper.getPosition());
                }
            }
        });

    }

    @Override
    protected ChooseHelper getAdapterHelper(int position, View convertView, ViewGroup parent) {
        // A new helper is built for each call using the position passed in.
        return new ChooseHelper(parent.getContext(), parent, layoutResId, position);
    }

    public class ChooseHelper extends BaseAdapterHelper {

        protected ChooseHelper(Context context, ViewGroup parent, int layoutId, int position) {
            super(context, parent, layoutId, position);
        }
    }

    public interface onTagClickListener {
        void onTagClick(CarTag tag, int postion);
    }
}
