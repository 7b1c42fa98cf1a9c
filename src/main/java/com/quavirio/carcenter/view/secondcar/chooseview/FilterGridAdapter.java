/*
 * Shows FilterEntity options in a grid, either as a text label or as a pair of images, and keeps
 * each option's selected flag on the entity itself. A click changes those flags by single- or
 * multi-choice rules set through setRadio and setCancel, and reports the clicked entity to the
 * listener. It then calls notifyDataSetChanged so the grid redraws from the flags. clearSelected
 * and getSelectedItems reset or read the same flags, so they reflect every click made so far.
 */
package com.quavirio.carcenter.view.secondcar.chooseview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.squareup.picasso.Picasso;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.usedcar.chooseview.FilterEntity;

import java.util.ArrayList;
import java.util.List;

public class FilterGridAdapter extends BaseAdapter{

    /**
     * When true, selecting one item deselects all others, so clicks leave at most one item
     * selected.
     */
    private boolean isRadio = false;
    /**
     * Read only in radio mode: when true, clicking the already selected item leaves it selected,
     * so a choice cannot be cleared by clicking it again.
     */
    private boolean isCancel = false;
    private List<FilterEntity> list = new ArrayList<>();
    private OnFilterItemClick mListener;

    public void setCancel(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public void setRadio(boolean isRadio) {
        this.isRadio = isRadio;
    }

    public void setListener(OnFilterItemClick listener) {
        this.mListener = listener;
    }

    /**
     * The list is copied, but the entities are shared references, so selection changes made here
     * show up on the caller's FilterEntity objects.
     */
    public void setData(List<FilterEntity> data) {
        list.clear();
        list.addAll(data);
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
        // Ids are just positions, so they follow the order of the last setData call.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        // An image value of 0 picks the text layout; any other value picks the image layout.
        if (list.get(position).getImg() == 0) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid, null);
            TextView tv = (TextView) v.findViewById(R.id.car_name);
            tv.setText(list.get(position).getName());
            // The entity's flag drives the label's selected look; the click handler below matches
            // the image branch's handler.
            tv.setSelected(list.get(position).isSelected());
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (isRadio) {
                        // Radio example: with items A, B, C and B selected, clicking A selects A
                        // and clears B and C. Clicking B again instead clears B unless isCancel is
                        // true.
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
                        // The listener is called even when isCancel left the state unchanged, and
                        // it receives the clicked item whether or not it ended up selected.
                        if(mListener!=null)
                            mListener.onSelected(list.get(position));
                        notifyDataSetChanged();
                    } else {
                        // Multi-choice mode flips only the clicked item and leaves the others as
                        // they are.
                        list.get(position).setSelected(!list.get(position).isSelected());
                        if(mListener!=null)
                            mListener.onSelected(list.get(position));
                        notifyDataSetChanged();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid_image, null);
            TextView tv = (TextView) v.findViewById(R.id.car_name);
            tv.setText(list.get(position).getName());
            ImageView ivS = (ImageView) v.findViewById(R.id.car_imgS);
            ImageView iv = (ImageView) v.findViewById(R.id.car_img);
            // Both images are loaded so that showing the selection state only needs a visibility
            // change; getImg is the int tested above, which Picasso loads as a resource id.
            Picasso.with(parent.getContext()).load(list.get(position).getImgS()).into(ivS);
            Picasso.with(parent.getContext()).load(list.get(position).getImg()).into(iv);

            // A selected item shows the ivS image and hides the other one.
            if (list.get(position).isSelected()) {
                ivS.setVisibility(View.VISIBLE);
                iv.setVisibility(View.GONE);
            } else {
                ivS.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }
            // Here the whole container takes the click, not just the label.
            v.findViewById(R.id.ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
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
                        if(mListener!=null)
                            mListener.onSelected(list.get(position));
                        notifyDataSetChanged();
                    } else {
                        list.get(position).setSelected(!list.get(position).isSelected());
                        if(mListener!=null)
                            mListener.onSelected(list.get(position));
                        notifyDataSetChanged();
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        return v;
    }

    public interface OnFilterItemClick {
        void onSelected(FilterEntity filter);
    }

    public void clearSelected() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the selected entities in list order, or an empty list when none is selected.
     */
    public List<FilterEntity> getSelectedItems(){
        List<FilterEntity> selectedItems = new ArrayList<>();
        for (FilterEntity fe : list) {
            if(fe.isSelected())
                selectedItems.add(fe);
        }
        return selectedItems;
    }
}
