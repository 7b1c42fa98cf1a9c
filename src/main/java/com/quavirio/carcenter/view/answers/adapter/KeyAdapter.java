/*
 * Shows keywords in an adapter view and lets the user toggle up to six of them. The chosen strings
 * live in selectedTags, and every bind rebuilds each row's selected look from that list. getTags
 * turns the selection into a JSON array string.
 */
package com.quavirio.carcenter.view.answers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.carcenter.R;

import java.util.ArrayList;
import java.util.List;

public class KeyAdapter extends BaseAdapter{

    private List<String> list=new ArrayList<>();
    /**
     * Holds the selected keyword strings. setList does not clear it, so selections survive a list
     * replacement.
     */
    private List<String> selectedTags=new ArrayList<>();
    private Context mContext;

    /**
     * Call this before the first getView, because the context set here is used to inflate rows and
     * to show the limit toast.
     */
    public void setList(List<String> list,Context context){
        this.list=list;
        this.mContext=context;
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
        final String item=getItem(i);
        ViewHolder holder;
        if(view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_post_other_answer,null);
            holder.title=(TextView)view.findViewById(R.id.name);
            view.setTag(holder);
            // The listener is attached only when a row view is first inflated. Reused views keep
            // the listener, which reads the keyword currently shown in the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    // Toggling uses the row's displayed text. Two rows with the same keyword
                    // therefore share one selection state: both look selected after binding, and
                    // deselecting either one removes a single copy.
                    if(holder.title.isSelected()){
                        holder.title.setSelected(false);
                        selectedTags.remove(holder.title.getText().toString());
                    }else{
                        // With six keywords already selected, tapping another unselected row only
                        // shows the limit toast and changes nothing.
                        if(selectedTags.size()<6){
                            holder.title.setSelected(true);
                            selectedTags.add(holder.title.getText().toString());
                        }else{
                            Toast.makeText(mContext,"最多添加6个关键词~",Toast.LENGTH_SHORT).show();
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else{
            holder=(ViewHolder)view.getTag();
        }

        holder.title.setText(item);
        holder.title.setSelected(selectedTags.contains(item));

        return view;
    }

    /**
     * Returns an empty string when nothing is selected. Otherwise it returns the fastjson output,
     * such as ["a","b"] for two picks.
     */
    public String getTags(){
        return selectedTags.size()>0 ? JSON.toJSONString(selectedTags):"";
    }

    class ViewHolder{
        public TextView title;
    }
}
