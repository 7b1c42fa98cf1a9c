/*
 * Shows a sectioned list of provinces. Each item row inflates the shared item_text layout and
 * shows the name of the Province that getItemContent returns for that position. Each section
 * header renders getSection for its position. The top header is an empty layout that nothing
 * binds. The base XSectionHeaderAdapter holds the data and maps positions to items and sections.
 */
package com.quavirio.carcenter.view.selectcity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;

public class BrokerProvinceAdapter extends XSectionHeaderAdapter<BrokerProvinceAdapter.TopHeaderViewHolder, BrokerProvinceAdapter.ContentViewHolder, Province> {

    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    protected TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so its root layout attributes are not
        // resolved against the RecyclerView, unlike the item rows.
        return new TopHeaderViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.empty_view_empty, null, false));
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, int position) {
        // The Province returned for this position is dereferenced directly, so a null item at an
        // item position throws here.
        holder.textView.setText(getItemContent(position).getProvincename());
    }

    @Override
    protected void onBindTopHeaderViewHolder(TopHeaderViewHolder holder, int position) {

    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.render(getSection(position));
    }

    /**
     * Item row holder that caches the name TextView so binding does not search the view tree each
     * time.
     */
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Province> {
        public TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            // This lookup gives null if the inflated layout has no view with the id name, and
            // binding would then fail.
            textView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    /**
     * Holds nothing; it only wraps the empty top header view.
     */
    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder {

        public TopHeaderViewHolder(View itemView) {
            super(itemView);

        }


    }


}
