/*
 * Grid adapter over a list of FilterEntity items that keeps each item's selection inside the
 * entity itself. getView inflates every cell fresh: a text cell when the entity's img is 0, an
 * image cell otherwise. Tapping a cell updates the selected flags, notifies the optional
 * OnFilterItemClick and redraws the whole grid. The radio and cancel flags are read at tap time,
 * so they may be set before or after setData. getSelectedItems and clearSelected work on the same
 * list.
 */
package com.quavirio.carcenter.widget.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.imageload.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：列表项适配器
 */
public class FilterGridAdapter extends BaseAdapter {

    /**
     * Single-choice mode: selecting one item clears every other; when false, each tap just toggles
     * the tapped item.
     */
    private boolean isRadio = false;
    /**
     * Only matters in radio mode: when true, tapping an already selected item leaves it selected
     * instead of deselecting it.
     */
    private boolean isCancel = false;

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    private List<FilterEntity> list = new ArrayList<FilterEntity>();


    private OnFilterItemClick mListener;

    public void setListener(OnFilterItemClick listener) {
        mListener = listener;
    }

    /**
     * Replaces the contents of the adapter's own list, so later changes to the passed list are not
     * seen. The FilterEntity objects are shared, though, and their selected flags change in place.
     */
    public void setData(List<FilterEntity> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<FilterEntity> getItems() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        View v;
        // convertView is ignored, and a new cell is inflated with no root on every call.
        if (list.get(position).getImg() == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid, null);
            TextView tv = v.findViewById(R.id.car_name);
            tv.setText(list.get(position).getName());
            tv.setSelected(list.get(position).isSelected());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRadio) {
                        // Radio example with three items where item 1 is selected: tapping item 2
                        // sets it and clears items 0 and 1; tapping item 1 again deselects it
                        // unless isCancel is set.
                        if (!list.get(position).isSelected()) {
                            list.get(position).setSelected(true);
                            for (int i = 0; i < list.size(); i++) {
                                if (position != i) {
                                    list.get(i).setSelected(false);
                                }
                            }
                        } else {
                            if (!isCancel) {
                                list.get(position).setSelected(false);
                            }
                        }

                        // The listener receives the tapped item in every case, including when the
                        // item ends up deselected or unchanged.
                        if (mListener != null) {
                            mListener.onSelected(list.get(position));
                        }
                        // Redraws the grid so the cleared siblings also lose their selected state
                        // on screen.
                        notifyDataSetChanged();
                    } else {

                        list.get(position).setSelected(!list.get(position).isSelected());
                        if (mListener != null) {
                            mListener.onSelected(list.get(position));
                        }
                        notifyDataSetChanged();
                    }


                }
            });

        } else {

            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid_image, null);
            TextView tv = v.findViewById(R.id.car_name);
            tv.setText(list.get(position).getName());
            ImageView ivS = v.findViewById(R.id.car_imgS);
            ImageView iv = v.findViewById(R.id.car_img);


            // Both drawables are loaded on every call, and visibility decides which one shows:
            // imgS for a selected item, img otherwise.
            XImage.getInstance().load(ivS, list.get(position).getImgS());
            XImage.getInstance().load(iv, list.get(position).getImg());


            if (list.get(position).isSelected()) {
                ivS.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
            } else {
                ivS.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }

            // Uses the same selection rules as the text cell, but the handler is attached to the
            // ll container rather than the label.
            v.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (isRadio) {
                        if (!list.get(position).isSelected()) {
                            list.get(position).setSelected(true);
                            for (int i = 0; i < list.size(); i++) {
                                if (position != i) {
                                    list.get(i).setSelected(false);
                                }
                            }
                        } else {
                            if (!isCancel) {
                                list.get(position).setSelected(false);
                            }
                        }

                        if (mListener != null) {
                            mListener.onSelected(list.get(position));
                        }
                        notifyDataSetChanged();
                    } else {

                        list.get(position).setSelected(!list.get(position).isSelected());
                        if (mListener != null) {
                            mListener.onSelected(list.get(position));
                        }
                        notifyDataSetChanged();
                    }

                }
            });
        }


        return v;
    }

    public void clearSelected() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the selected items in list order; returns an empty list when none are selected.
     */
    public List<FilterEntity> getSelectedItems() {
        List<FilterEntity> templist = new ArrayList<>();
        for (FilterEntity fe : list) {
            if (fe.isSelected()) {
                templist.add(fe);
            }
        }
        return templist;
    }


    public interface OnFilterItemClick {
        void onSelected(FilterEntity item);
    }
}
