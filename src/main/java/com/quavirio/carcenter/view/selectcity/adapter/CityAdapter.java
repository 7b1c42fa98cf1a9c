/*
 * Shows a sectioned list of cities with no top header. The top header factory returns null and the
 * top header bind does nothing. Item rows show the city name. Section headers show the city's
 * initial when the position holds a City, and otherwise the section that getSection gives for that
 * position.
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
import com.quavirio.carcenter.bean.city.City;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;

public class CityAdapter extends XSectionHeaderAdapter<UltimateRecyclerviewViewHolder, CityAdapter.ContentViewHolder, City> {


    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.item_text, parent, false));
    }

    @Override
    protected UltimateRecyclerviewViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        // No top header view is built for this list, so whatever calls this gets null.
        return null;
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, int position) {
        // getItemContent must return a non-null City here, because its name is read without a
        // check.
        holder.textView.setText(getItemContent(position).getCityname());
    }

    @Override
    protected void onBindTopHeaderViewHolder(UltimateRecyclerviewViewHolder holder, int position) {

    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        // With City as the item type, this test fails only when the position holds null or a
        // non-City object, and then the section value is rendered instead.
        if (getItemContent(position) instanceof City) {
            holder.render(getItemContent(position).getInitial());
        } else {
            holder.render(getSection(position));
        }
    }

    /**
     * Caches the name TextView of the item_text row for binding.
     */
    class ContentViewHolder extends UltimateRecyclerviewViewHolder<City> {
        public TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
