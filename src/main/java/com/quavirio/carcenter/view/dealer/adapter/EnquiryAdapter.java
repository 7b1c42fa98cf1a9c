/*
 * Binds selectable dealer rows for a quote request, each with a tag, name, address, price, check
 * box and optional distance. A tap on a row's ll area goes to an OnCountChange listener with the
 * item index, so a listener must be set before rows can be tapped. The adapter keeps two pieces of
 * state: a distance flag, and a cityId that is compared with each dealer's city to mark where
 * other-city dealers begin. Each item row at position p binds getItem(p - 1).
 */
package com.quavirio.carcenter.view.dealer.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseArrayUltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.view.answers.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 报价询价
 */
public class EnquiryAdapter extends BaseArrayUltimateViewAdapter<Dealer> {

    /**
     * Receives taps on rows. It is called without a null check, so it must be set before any row
     * is clicked.
     */
    private OnCountChange listener;

    public OnCountChange getListener() {
        return listener;
    }

    public void setListener(OnCountChange listener) {
        this.listener = listener;
    }

    private boolean distance;

    public boolean isDistance() {
        return distance;
    }

    /**
     * Only stores the flag and does not rebind, so the change shows on the next bind or notify.
     */
    public void setDistance(boolean distance) {
        this.distance = distance;
    }

    /**
     * Copies getItem(j) for each j from 0 to getItemCount() - 1 into a new list. Changing the
     * returned list does not change the adapter.
     */
    public List<Dealer> getItems() {
        int i = getItemCount();
        List<Dealer> list = new ArrayList<>();
        for (int j = 0; j < i; j++) {
            list.add(getItem(j));
        }
        return list;
    }

    @Override
    public void onBindHoder(BaseUltimateViewAdapter.ViewHolder viewHolder, Dealer item, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            View bottom_line = viewHolder.obtainView(R.id.bottom_line);
            // The last row hides its bottom line, and every other row shows it.
            if (position == getCount() - 1) {
                bottom_line.setVisibility(View.GONE);
            } else {
                bottom_line.setVisibility(View.VISIBLE);
            }
            final Dealer dealer = getItem(position - 1);
            TextView tv = viewHolder.obtainView(R.id.tv_4s);
            // Only model ids 1 and 2 get a tag here. Every other id, 3 included, hides it.
            if (dealer.getModelId() == 1) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("[4S]");
                tv.setTextColor(Color.parseColor("#ff3131"));
            } else if (dealer.getModelId() == 2) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("[特许]");
                tv.setTextColor(Color.parseColor("#333333"));
            } else {
                tv.setVisibility(View.GONE);
            }
            TextView tv1 = viewHolder.obtainView(R.id.tv_name);
            tv1.setText(dealer.getShortName());
            TextView tv3 = viewHolder.obtainView(R.id.tv_address);
            tv3.setText(dealer.getAddress());
            TextView tv4 = viewHolder.obtainView(R.id.tv_distance);
            if (distance) {
                // A distance of Long.MAX_VALUE hides the whole ll_distance group rather than only
                // the text.
                if (dealer.getDistance() == Long.MAX_VALUE) {
                    viewHolder.obtainView(R.id.ll_distance).setVisibility(View.GONE);
                } else {
                    viewHolder.obtainView(R.id.ll_distance).setVisibility(View.VISIBLE);
                    tv4.setText(getLength(dealer.getDistance()));
                }
            } else {
                viewHolder.obtainView(R.id.ll_distance).setVisibility(View.GONE);
            }
            TextView tv5 = viewHolder.obtainView(R.id.tv_price);
            // The price is always shown with "万" and has no separate branch for negative prices.
            tv5.setText(FormatUtils.formatDouble(dealer.getPrice()) + "万");
            CheckBox cb = viewHolder.obtainView(R.id.cb);
            // The check box is set from the dealer's checked flag on every bind, so recycled rows
            // do not carry over an old check state.
            cb.setChecked(dealer.isChecked());

            // A new listener is set on each bind and reports position - 1, which is the data index
            // rather than the adapter position. The NBSEventTraceEngine enter and exit calls wrap
            // the callback.
            viewHolder.obtainView(R.id.ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    listener.onClickListener(position - 1);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // rl is hidden for a dealer whose isEmpty() returns true.
            if (dealer.isEmpty()) {
                viewHolder.obtainView(R.id.rl).setVisibility(View.GONE);
            } else {
                viewHolder.obtainView(R.id.rl).setVisibility(View.VISIBLE);
            }
            LinearLayout ll_other_city = viewHolder.obtainView(R.id.ll_other_city);
            // The other-city banner marks where own-city dealers end. It shows on a dealer whose
            // city is positive and differs from cityId, but only if that dealer is the first row
            // or the row before it is in cityId. For example, with cityId 5 and cities [5, 5, 7,
            // 8], only the row for city 7 shows the banner.
            if (Judge.isEmpty(dealer) || dealer.getCityid() <= 0) {
                ll_other_city.setVisibility(View.GONE);
            } else {
                if (dealer.getCityid() == cityId) {
                    ll_other_city.setVisibility(View.GONE);
                } else {
                    if (position == 1) {
                        ll_other_city.setVisibility(View.VISIBLE);
                    } else {
                        // position - 2 is the previous row's data index, because the current row's
                        // index is position - 1.
                        Dealer dealer2 = getItem(position - 2);
                        if (Judge.isEmpty(dealer2)) {
                            ll_other_city.setVisibility(View.GONE);
                        } else {
                            if (dealer2.getCityid() == cityId) {
                                ll_other_city.setVisibility(View.VISIBLE);
                            } else {
                                ll_other_city.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public int bindView(int i) {
        return R.layout.item_enquiry;
    }

    private String getLength(long distance) {
        String s = "";
        if (distance < 100) {
            s = "<100米";
        } else if (distance >= 100 && distance < 1000) {
            s = distance + "米";
        } else if (distance == Long.MAX_VALUE) {
            s = Long.MAX_VALUE + "";
        } else {
            double dis = distance / (double) 1000;
            // Uses US symbols so the decimal separator is a dot that parseDouble accepts. For
            // example, 4200 gives "4.2km".
            NumberFormat nf = new DecimalFormat("0.0 ", DecimalFormatSymbols.getInstance(Locale.US));
            dis = Double.parseDouble(nf.format(dis));
            s = dis + "km";
        }
        return s;
    }

    /**
     * The city the other-city banner is compared against. It defaults to 0, and because dealers
     * with a city of 0 or less never get the banner, no banner shows until a city is set.
     */
    private int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
        notifyDataSetChanged();
    }


    /**
     * Implemented by the host to receive the data index of a tapped row.
     */
    public interface OnCountChange {
        void onClickListener(int position);
    }
}
