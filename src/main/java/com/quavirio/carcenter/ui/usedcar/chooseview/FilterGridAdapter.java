/*
 * Backs a grid of FilterEntity choices and turns clicks into selection changes. Each entry is
 * drawn as a text cell, or as an image cell when it has an image resource. Selection lives in each
 * entry's own selected flag, so the entities given to setData are changed in place, and these are
 * what getSelectedItems and the listener see. isRadio picks single or multiple choice. isCancel,
 * checked only in single choice, keeps a selected entry from being cleared by a second tap. Every
 * click calls the listener with the clicked entry and redraws the whole grid.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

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

public class FilterGridAdapter extends BaseAdapter {

    /**
     * When false, the grid is multiple choice and each tap toggles one entry on its own.
     */
    private boolean isRadio = false;
    private boolean isCancel = false;
    private List<FilterEntity> list = new ArrayList<FilterEntity>();
    private OnFilterItemClick mListener;

    public void setCancel(boolean cancel) {
        isCancel = cancel;
    }

    public void setRadio(boolean radio) {
        isRadio = radio;
    }

    public void setListener(OnFilterItemClick listener) {
        this.mListener = listener;
    }

    /**
     * Copies the references from l into the held list, so later changes to l itself do not reach
     * the grid, but the entry objects are shared.
     */
    public void setData(List<FilterEntity> l) {
        list.clear();
        list.addAll(l);
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // An img of 0 marks a text-only entry; any other value is loaded as a picture.
        if (list.get(position).getImg() == 0) {//plain
            // A fresh row is inflated on every call, and its click closure captures this position,
            // so the selection is redrawn from the entries each time.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid, null);
            TextView tv = (TextView) v.findViewById(R.id.car_name);
            tv.setText(list.get(position).getName());
            tv.setSelected(list.get(position).isSelected());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single choice, tapping an unselected entry selects it and clears all the
                    // others. Tapping the selected entry clears it unless isCancel is set. The
                    // listener is called even when nothing changed.
                    if (isRadio) {
                        if (!list.get(position).isSelected()) {//not selected
                            list.get(position).setSelected(true);
                            for (int i = 0; i < list.size(); i++) {
                                if (position != i)
                                    list.get(i).setSelected(false);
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
        } else {// car style
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid_image, null);
            TextView tv = (TextView) v.findViewById(R.id.car_name);
            tv.setText(list.get(position).getName());
            ImageView ivS = (ImageView) v.findViewById(R.id.car_imgS);
            ImageView iv = (ImageView) v.findViewById(R.id.car_img);
            XImage.getInstance().load(iv, list.get(position).getImg());
            XImage.getInstance().load(ivS, list.get(position).getImgS());
            // Both pictures are loaded, and the selection decides which one is visible: imgS when
            // selected, img otherwise.
            if (list.get(position).isSelected()) {
                ivS.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
            } else {
                ivS.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }
            // Clicks are taken on the ll container rather than on the text, and follow the same
            // selection rules as the text cell.
            v.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRadio) {
                        if (!list.get(position).isSelected()) {
                            //not selected
                            list.get(position).setSelected(true);
                            for (int i = 0; i < list.size(); i++) {
                                if (position != i)
                                    list.get(i).setSelected(false);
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


    /**
     * Clears every entry's flag without calling the listener.
     */
    public void clearSelected() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public interface OnFilterItemClick {
        void onSelected(FilterEntity bean);
    }

    /**
     * Returns a new list of the selected entries in grid order, which is empty when nothing is
     * selected.
     */
    public List<FilterEntity> getSelectedItems() {
        List<FilterEntity> templist = new ArrayList<FilterEntity>();
        for (FilterEntity fe : list) {
            if (fe.isSelected()) {
                templist.add(fe);
            }
        }
        return templist;
    }
}
