/*
 * Binds a car-style list made of section headers (type 100) and style rows (type 101). Each item's
 * own type field drives both getItemViewType and the layout chosen in bindView. Section headers
 * get fixed text with all three marks hidden. Style rows hide their divider when they are last or
 * come right before a section header.
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.view.dealer.activity.SelectCarStyleActivity;

public class SelectCarStyleAdapter extends BaseArrayUltimateViewAdapter<SelectCarStyleActivity.CarStyle> {

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder viewHolder, SelectCarStyleActivity.CarStyle carStyle, int position) {
        int type = getItemViewType(position);
        // Every section header shows the same fixed text, whatever the item holds.
        if (type == 100) {
            TextView tv_section = viewHolder.obtainView(R.id.tv_section);
            tv_section.setText("2.0L涡轮增压");
            ImageView mark1 = viewHolder.obtainView(R.id.mark1);
            ImageView mark2 = viewHolder.obtainView(R.id.mark2);
            ImageView mark3 = viewHolder.obtainView(R.id.mark3);
            mark1.setVisibility(View.GONE);
            mark2.setVisibility(View.GONE);
            mark3.setVisibility(View.GONE);
        } else if (type == 101) {
            View line = viewHolder.obtainView(R.id.line);
            // no divider on the last row or right before a section header
            if (position == getCount() - 1 || (position < getItemCount() - 1 && getItemViewType(position + 1) == 100)) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        int i = position;
        // When a header view exists, position 0 returns 1, and later positions are shifted back by
        // one before the item's type is read.
        if (position == 0 && hasHeaderView()) {
            return 1;
        } else {
            if (hasHeaderView())
                i = position - 1;
        }
        return getItem(i).type;
    }

    @Override
    public int bindView(int i) {
        // Type 100 gets the section layout, and every other value, 101 included, gets the
        // style-row layout.
        if (i == 100) {
            return R.layout.layout_section_contrast;
        } else {
            return R.layout.item_selectcarstyle;
        }
    }
}
