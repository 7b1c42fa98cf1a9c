/*
 * Backs the platform grid. The cell list and column count are fixed at construction. Each position
 * renders as one TextView, reusing a recycled TextView when the grid offers one. Platform cells
 * show the platform name, and custom logos show their label with the logo bitmap above it.
 */
package com.quavirio.carcenter.onekeyshare.themes.classic;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavirio.carcenter.onekeyshare.CustomerLogo;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/** 平台选择页面的格子: 平台名或自定义图标和文字 */
public class PlatformPageAdapter extends BaseAdapter {

    protected final PlatformPage page;
    private final ArrayList<Object> cells;
    private final int numColumns;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells, int numColumns) {
        this.page = page;
        this.cells = cells;
        this.numColumns = numColumns;
    }

    public int getNumColumns() {
        return numColumns;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the cell list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        cell.setGravity(Gravity.CENTER);
        Object item = cells.get(position);
        if (item instanceof Platform) {
            cell.setText(((Platform) item).getName());
            // A recycled view may still carry a logo's icon, so the icon is cleared here for
            // platform cells.
            cell.setCompoundDrawables(null, null, null, null);
        } else if (item instanceof CustomerLogo) {
            CustomerLogo logo = (CustomerLogo) item;
            cell.setText(logo.label);
            // Places the bitmap above the text, or clears that slot when the logo has no bitmap.
            cell.setCompoundDrawablesWithIntrinsicBounds(null,
                    logo.logo == null ? null : new BitmapDrawable(parent.getResources(), logo.logo), null, null);
        }
        return cell;
    }
}
