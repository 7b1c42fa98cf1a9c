/*
 * Lists SUV series with image, name and dealer price, grouped under sticky headers built from each
 * item's head text. Rows and headers both read the superclass's data list, which starts empty.
 * Positions 0 and 1 carry no header, and position p from 2 on reads list index p - 2.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.TabTwoSerial;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;

public class TabTwoSUVAdapter extends XRecyclerViewAdapter<TabTwoSerial> implements StickyRecyclerHeadersAdapter<TabTwoSUVAdapter.HeaderHolder> {
    public TabTwoSUVAdapter(@NonNull RecyclerView mRecyclerView) {
        super(mRecyclerView, new ArrayList<TabTwoSerial>(), R.layout.item_suv);

    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose head text matches get the same numeric id and so sit under one header. The
        // value -1 gives the first two positions, or an empty list, no header.
        return position == 0 || position == 1 ? -1 : getDataLists().size() > 0 ? SumStrAscii(getDataLists().get(position - 2).getHead()) : -1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_stick_master, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        // Positions 0 and 1 are skipped, and an empty list leaves the header text unset.
        if (position != 0&&position!=1) {
            if (getDataLists().size() > 0) {
                holder.header.setText(getDataLists().get(position-2).getHead());
            }
        }
    }

    @Override
    protected void bindData(XViewHolder holder, TabTwoSerial data, int position) {
        XImage.getInstance().load((ImageView) holder.getView(R.id.iv), data.getSerialImage());
        holder.setText(R.id.tv_name, data.getSerialName());
        holder.setText(R.id.tv_price, data.getDealerPriceDesc());
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView header;

        public HeaderHolder(View itemView) {
            super(itemView);
            // The header layout's root must be a TextView, or this cast throws ClassCastException.
            header = (TextView)itemView;
        }
    }

    /**
     * 汉字转为十进制ASCII码比较
     */
    private long SumStrAscii(String str) {
        StringBuffer sbu = new StringBuffer();
        char[] chars = str.toCharArray(); //将字符串转为字符数组
        for (int i = 0; i < chars.length; i++) {
            if(chars[i] > 0) {
                sbu.append((int) chars[i]);
            }
        }
        // "AB" gives "6566", which is under 10 digits and so is parsed whole as 6566. A 12-digit
        // string is split into its first 10 digits plus its last 2, and the two parts are added.
        long re = 0;
        String temp = sbu.toString();
        while (temp.length() > 0) {
            if (temp.length() > 10) {
                re += Long.parseLong(temp.substring(0, 10));
                temp = temp.substring(10, temp.length());
            } else {
                re += Long.parseLong(temp.substring(0, temp.length()));
                temp = "";
            }
        }
        return re;
    }
}
