/*
 * Shows a list of strings as rows the user can select, and keeps track of the picks while the rows
 * are recycled during scrolling. Each row gets its click listener once, when its view is first
 * created. The listener reads the row's current text, so a reused row toggles whatever keyword it
 * shows now. getView restores the selected state from selectedTags on every bind.
 */
package com.quavirio.carcenter.ui.qa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quavirio.carcenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for keyword choices. Tapped keywords collect in selectedTags, at most six, and getTags
 * returns them as JSON.
 */
public class VoteKeyAdapter extends BaseAdapter {
    private List<String> list = new ArrayList<>();
    /**
     * Rows look up membership by their text, so two list entries with the same string always show
     * the same selected state.
     */
    private List<String> selectedTags = new ArrayList<>();
    private Context mContext;
    /**
     * Replaces the list but keeps selectedTags, so earlier selections survive a new list. The context
     * stored here is used to inflate rows and show the toast.
     */
    public void  setList(List<String> list, Context context){
        this.list = list;
        this.mContext = context;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder selectedHolder;
        final String item = getItem(i);
        if (view == null) {
            selectedHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_post_other_answer, null);
            selectedHolder.title = (TextView) view.findViewById(R.id.name);
            view.setTag(selectedHolder);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A selected row can always be deselected, but an unselected row is added only
                    // while fewer than six keywords are held. For example, with six already
                    // chosen, a seventh tap only shows the toast and changes nothing.
                    if (selectedHolder.title.isSelected()) {
                        selectedHolder.title.setSelected(false);
                        selectedTags.remove(selectedHolder.title.getText().toString());
                    } else if (selectedTags.size() < 6) {
                        selectedHolder.title.setSelected(true);
                        selectedTags.add(selectedHolder.title.getText().toString());
                    } else {
                        Toast.makeText(mContext, "最多添加6个关键词~", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            selectedHolder = (ViewHolder) view.getTag();
        }
        selectedHolder.title.setText(item);
        // Rows are recycled, so without this line a reused row would keep the selected look of the
        // keyword it showed before.
        selectedHolder.title.setSelected(selectedTags.contains(item));
        return view;
    }

    class ViewHolder {
        public TextView title;
    }

    public String getTags() {
        // With nothing selected this returns an empty string rather than an empty JSON array.
        // Otherwise the picks are serialized in tap order, e.g. ["a","b"].
        return selectedTags.size() > 0 ? JSON.toJSONString(selectedTags) : "";
    }
}
