/*
 * Backs a tag list of active car filter selections, each held in mData as a "key=value" string.
 * Price selections use key "p" with a "start-end" value in 万. getView builds price wording
 * directly and looks other entries up in the option tree given to setModel, so setModel must be
 * called before those labels can resolve. Each mutator edits mData, or mModel for setModel, and
 * then calls notifyDataSetChanged.
 */
package com.quavirio.carcenter.ui.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.car.SelectCar;
import com.quavirio.carcenter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class SelectCarResultTagAdapter extends BaseAdapter {
    /**
     * Filter strings in display order; getData returns this same list, not a copy.
     */
    private List<String> mData;

    /**
     * Option tree used only to turn non-price filter strings into option names.
     */
    private List<SelectCar> mModel;

    public SelectCarResultTagAdapter() {
        mData = new ArrayList<>();
        mModel = new ArrayList<>();
    }

    public void setModel(List<SelectCar> model) {
        mModel.clear();
        mModel.addAll(model);
        notifyDataSetChanged();
    }

    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the first "p=" entry with its upper bound capped at 120, e.g. "p=10-150" → "10-120"
     * and "p=0-80" → "0-80", or "" when there is no price entry. The value must be two integers
     * separated by "-", or parsing throws.
     */
    public String getPrice() {
        String p;
        for(String data : mData) {
            if(!data.startsWith("p=")) {
                continue;
            }
            p = data.replace("p=", "");
            final int end;
            if(Integer.parseInt(p.split("-")[1]) > 120) {
                end = 120;
            } else {
                end = Integer.parseInt(p.split("-")[1]);
            }
            final int start = Integer.parseInt(p.split("-")[0]);
            p = start + "-" + end;
            return p;
        }
        return "";
    }

    public List<String> getData() {
        return mData;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void remove(String s) {
        mData.remove(s);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the string's hashCode, so identical filter strings share an id.
        return mData.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_textview, parent, false);
        String cId = mData.get(position).split("=")[0];
        String cName = mData.get(position).split("=")[1];
        TextView carName = view.findViewById(R.id.car_name);
        String name = "";

        // Open-ended bounds map to special wording: "0-200" → "价格不限", "0-30" → "30万以下", "50-200" →
        // "50万以上", and "10-20" → "10-20万".
        if(cId.equals("p")) {
            int cost1 = Integer.parseInt(cName.split("-")[0]);
            int cost2 = Integer.parseInt(cName.split("-")[1]);
            if(cost1 <=0 && cost2 > 100) {
                name = "价格不限";
            } else if(cost1 <=0 && cost2 <= 100) {
                name = cost2 + "万以下";
            } else if(cost1 > 0 && cost2 > 100) {
                name = cost1 + "万以上";
            } else {
                name = cost1 + "-" + cost2 +"万";
            }
        } else {
            // A non-price entry is matched as "value=id" against an option's sub-items, or against
            // the option itself when it has none, and the label is always the parent option's
            // name. Each break leaves only the innermost loop, so a later match elsewhere in
            // mModel overwrites an earlier one; with no match the label stays empty.
            for(SelectCar sc : mModel) {
                if(!Judge.isEmpty(sc.getOptions())) {
                    for(SelectCar.OptionsBean so : sc.getOptions()) {

                        if(!Judge.isEmpty(so.getSubItems())) {
                            for(SelectCar.OptionsBean.SubItemsBean sb : so.getSubItems()) {
                                if(mData.get(position).equals(sb.getValue() + "=" + sb.getId())) {
                                    name = so.getName();
                                    break;
                                }
                            }
                        } else {
                            if(mData.get(position).equals(so.getValue() + "=" + so.getId())) {
                                name = so.getName();
                                break;
                            }
                        }
                    }
                }
            }
        }
        carName.setText(name);
        return view;
    }
}
