/*
 * Binds car-type entries to rows of a list that may carry a header row at position 0. Each entry's
 * type code picks its row: 100 for a title, 101 for a selectable name and 102 for an image.
 * getItemViewType reads that code after shifting past the header. bindView turns the code into a
 * layout, and any other code, including the header's 1, gets the footer layout.
 */
package com.quavirio.carcenter.view.selectcar.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.selectcar.view.SelectCarView;
import com.quavirio.xframe.view.XImageView;
import com.quavirio.xframe.view.XTextView;

public class SelectCarAdapter extends BaseArrayUltimateViewAdapter<SelectCarView.CarType> {

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder holder, SelectCarView.CarType mData, int position) {
        // Only item positions are bound. With a header, positions 1 to getCount() are items;
        // without one, positions 0 to getCount()-1 are. For example, with a header and 3 items,
        // positions 1, 2 and 3 bind items 0, 1 and 2.
        if (hasHeaderView() && position > 0 && position <= getCount() || !hasHeaderView() && position < getCount()) {
            // The passed-in entry is replaced so that it matches the header-adjusted index.
            if (hasHeaderView())
                mData = getItem(position - 1);
            if (this.getItemViewType(position) == 100) {
                XTextView title = holder.obtainView(R.id.car_title);
                XTextView title_tip = holder.obtainView(R.id.car_title_right);
                title.setText(mData.name);
                // Title rows always hide the right-hand tip view.
                title_tip.setVisibility(View.GONE);
            } else if (this.getItemViewType(position) == 101) {
                XTextView name = holder.obtainView(R.id.car_name);
                name.setText(mData.name);
                holder.bindChildClick(name);
                // The selected state and the text colour both follow btnStatus, so a reused holder
                // never keeps the previous row's look.
                name.setSelected(mData.btnStatus);
                if (mData.btnStatus) {
                    name.setTextColor(ContextCompat.getColor(name.getContext(),R.color.color_2896fe));
                } else {
                    name.setTextColor(ContextCompat.getColor(name.getContext(),R.color.color_333333));
                }
            } else if (this.getItemViewType(position) == 102) {
                XImageView img = holder.obtainView(R.id.car_img);
                holder.bindChildClick(img);
            }
        }
    }

    /**
     * Position 0 counts as the header only when a header exists; every other position reads the
     * type code of the item one slot earlier.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        // header view type
        if (hasHeaderView() && position <= 0)
            viewType = 1;
        else if (hasHeaderView())
            viewType = getItem(position - 1).type;
        else
            viewType = getItem(position).type;
        return viewType;
    }

    @Override
    public int bindView(int viewtype) {
        int selectCarView = 0;
        if (viewtype == 100) {
            selectCarView = R.layout.item_selectcar_title;
        } else if (viewtype == 101) {
            selectCarView = R.layout.item_selectcar_textview;
        } else if (viewtype == 102) {
            selectCarView = R.layout.item_selectcar_imageview;
        } else{
            // Codes 1 and any unknown code fall through to this layout.
            selectCarView = R.layout.view_selectcar_footer;
        }
        return selectCarView;
    }
}
