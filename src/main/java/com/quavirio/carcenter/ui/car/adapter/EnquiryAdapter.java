/*
 * Binds dealer enquiry rows, each with a type badge, short name, address, price in 万, a checkbox
 * mirroring the dealer's checked flag and, in distance mode, a formatted distance. A row also
 * draws a divider unless it is the last one. An other-city marker is computed by comparing each
 * dealer's city, and the previous dealer's city, with the cityId the adapter holds. setCityId
 * stores the id and rebinds every row, while setDistanceMode only stores its flag.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.dealer.Dealer;
import com.quavirio.carcenter.utils.FormatUtils;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class EnquiryAdapter extends XRecyclerViewAdapter<Dealer> {
    /**
     * City id that rows are compared against; a dealer with a different positive cityid counts as
     * an other-city row.
     */
    private int cityId;
    private boolean isDistanceMode;

    public EnquiryAdapter(@NonNull RecyclerView mRecyclerView, List<Dealer> dataLists, int cityId) {
        super(mRecyclerView, dataLists, R.layout.item_enquiry);
        this.cityId = cityId;
    }

    @Override
    protected void bindData(XViewHolder holder, Dealer data, int position) {
        // Both branches set visibility because holders are recycled; otherwise a row that was once
        // last would keep its divider hidden.
        if (position == getDataCount() - 1) {
            holder.getView(R.id.cut_line_enquiry).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.cut_line_enquiry).setVisibility(View.VISIBLE);
        }
        Dealer dealer = getItem(position);
        //对"4s"字样进行处理
        TextView tv_4s = (TextView) holder.getView(R.id.tv_4s);
        // modelId 1 shows a red "[4S]" badge and 2 a dark "[特许]" badge; any other value hides the
        // badge.
        if (1 == dealer.getModelId()) {
            tv_4s.setVisibility(View.VISIBLE);
            tv_4s.setText("[4S]");
            tv_4s.setTextColor(Color.parseColor("#ff3131"));
        }else if (2 == dealer.getModelId()) {
            tv_4s.setVisibility(View.VISIBLE);
            tv_4s.setText("[特许]");
            tv_4s.setTextColor(Color.parseColor("#333333"));
        }else{
            tv_4s.setVisibility(View.GONE);
        }
        TextView name_tv = (TextView) holder.getView(R.id.tv_name);
        name_tv.setText(dealer.getShortName());
        holder.setText(R.id.tv_address, dealer.getAddress());
        TextView distance_tv = (TextView) holder.getView(R.id.tv_distance);
        if (isDistanceMode) {
            // A distance of Long.MAX_VALUE hides the whole distance block instead of being
            // formatted.
            if (Long.MAX_VALUE == dealer.getDistance()) {
                holder.getView(R.id.ll_distance).setVisibility(View.GONE);
            }else {
                holder.getView(R.id.ll_distance).setVisibility(View.VISIBLE);
                distance_tv.setText(getLength(dealer.getDistance()));
            }
        }else{
            holder.getView(R.id.ll_distance).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_price, FormatUtils.formatDouble(dealer.getPrice())+"万");
        CheckBox checkBox = (CheckBox) holder.getView(R.id.cb);
        checkBox.setChecked(dealer.isChecked());
        // When dealer.isEmpty() is true, the rl block is hidden; otherwise it is made visible
        // again for recycled holders.
        if (dealer.isEmpty()) {
            holder.getView(R.id.rl).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rl).setVisibility(View.VISIBLE);
        }

        LinearLayout ll_other_city = holder.getView(R.id.ll_other_city);
        //下边的判断为对不同城市的分开处理
        if (!Judge.isEmpty(dealer) && dealer.getCityid() > 0) {
            if (dealer.getCityid() == cityId) {
                ll_other_city.setVisibility(View.GONE);
            } else {
                if (position == 0) {
                    ll_other_city.setVisibility(View.VISIBLE);
                } else {
                    Dealer previousDealer = getItem(position - 1);
                    if (!Judge.isEmpty(previousDealer)) {
                        if (previousDealer.getCityid() == cityId) {
                            ll_other_city.setVisibility(View.VISIBLE);
                        } else {
                            ll_other_city.setVisibility(View.GONE);
                        }
                    } else {
                        ll_other_city.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            ll_other_city.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds every row because the other-city marker depends on cityId.
     */
    public void setCityId(int cityId) {
        this.cityId = cityId;
        notifyDataSetChanged();
    }

    public boolean isDistanceMode() {
        return isDistanceMode;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already bound keep their old distance visibility
     * until they are rebound or the caller refreshes the list.
     */
    public void setDistanceMode(boolean distanceMode) {
        isDistanceMode = distanceMode;
    }

    /**
     * Values below 100, negatives included, become "<100米", and 100 to 999 stay in 米. Larger
     * values become kilometres with one decimal; for example 1234 → 1.234 → "1.2 " → 1.2 →
     * "1.2km", and 3000 → "3.0km".
     */
    private String getLength(long distance) {
        String s = "";
        if (distance < 100) {
            s = "<100米";
        }else if (distance >= 100 && distance < 1000){
            s = distance + "米";
        }else if(distance== Long.MAX_VALUE){
            s = Long.MAX_VALUE +"";
        }else{
            double d = distance / 1000.0;
            // Locale.US symbols keep the decimal separator a dot so Double.parseDouble can read
            // the text back; parseDouble trims the trailing space in the pattern.
            NumberFormat nf = new DecimalFormat( "0.0 ", DecimalFormatSymbols.getInstance(Locale.US) );
            d=Double.parseDouble(nf.format(d));
            s = d + "km";
        }
        return s;
    }
}
