/*
 * Shows a sectioned province list topped by a header with four quick-pick buttons, a located-city
 * button and an optional "none" button. The header reads the adapter's state when it is bound:
 * dcCities fills the four buttons, locCity goes on the location button, and mShowNone sets whether
 * the none button is shown. Header taps become indices 0 to 5 and go to OnHeadButtonClickListener.
 * Only setLocCity calls notifyDataSetChanged. After setShowNone or setDcCities, the header shows
 * the new values only at its next bind.
 */
package com.quavirio.carcenter.view.selectcity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.gridSection.HeaderViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.AutoApplication;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.city.Province;
import com.quavirio.carcenter.widget.XSectionHeaderAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends XSectionHeaderAdapter<ProvinceAdapter.TopHeaderViewHolder, ProvinceAdapter.ContentViewHolder, Province> {

    /**
     * Read in bind to show or hide the tv_none button.
     */
    private boolean mShowNone = false;
    private String locCity;
    /**
     * Starts as an empty list, so bind leaves the four quick-pick buttons untouched until a list
     * of four or more is set.
     */
    private List<Province> dcCities = new ArrayList<>();

    public void setLocCity(String locCity) {
        this.locCity = locCity;
        // The notify triggers a rebind, so the location button shows the new text at once.
        notifyDataSetChanged();
    }

    public void setShowNone(boolean mShowNone) {
        // No notify is sent, so the visibility changes only when the header is next bound.
        this.mShowNone = mShowNone;
    }

    public void setDcCities(List<Province> dcCities) {
        // The list reference itself is stored, so later changes to it show at the next bind.
        this.dcCities = dcCities;
    }

    @Override
    protected ContentViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.item_text, parent, false));
    }

    /**
     * May stay null; every click branch checks it before calling.
     */
    private OnHeadButtonClickListener onHeadButtonClickListener;

    public void setOnHeadButtonClickListener(OnHeadButtonClickListener onHeadButtonClickListener) {
        this.onHeadButtonClickListener = onHeadButtonClickListener;
    }

    @Override
    protected TopHeaderViewHolder onCreateTopHeaderViewHolder(ViewGroup parent, int viewType) {
        // The header is inflated with the parent and attachToRoot false, so its layout params fit
        // the RecyclerView.
        return new TopHeaderViewHolder(LayoutInflater.from(AutoApplication.getContext()).inflate(R.layout.layout_province_head, parent, false));
    }

    @Override
    protected void onBindItemViewHolder(ContentViewHolder holder, int position) {
        // The Province at this position is used without a null check.
        holder.textView.setText(getItemContent(position).getProvincename());
    }

    @Override
    protected void onBindTopHeaderViewHolder(final TopHeaderViewHolder holder, int position) {
        holder.bind();
    }

    @Override
    public void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Falls back to getSection when the position holds null or a non-Province object.
        if (getItemContent(position) instanceof Province) {
            holder.render(getItemContent(position).getInitial());
        } else {
            holder.render(getSection(position));
        }
    }

    class ContentViewHolder extends UltimateRecyclerviewViewHolder<Province> {
        public TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.name);
        }
    }

    @NBSInstrumented
    class TopHeaderViewHolder extends UltimateRecyclerviewViewHolder implements View.OnClickListener {
        /**
         * There are exactly four slots, one for each of xtv1 to xtv4, so bind shows at most the
         * first four entries of dcCities.
         */
        public XTextView[] tvs = new XTextView[4];
        public XTextView loc;
        public TextView xtv_none;

        public TopHeaderViewHolder(View itemView) {
            super(itemView);
            tvs[0] = (XTextView) itemView.findViewById(R.id.xtv1);
            tvs[1] = (XTextView) itemView.findViewById(R.id.xtv2);
            tvs[2] = (XTextView) itemView.findViewById(R.id.xtv3);
            tvs[3] = (XTextView) itemView.findViewById(R.id.xtv4);
            loc = (XTextView) itemView.findViewById(R.id.locCity);
            xtv_none = (TextView) itemView.findViewById(R.id.tv_none);
        }

        public void bind() {
            // The buttons are filled only when the list has at least four entries. With six
            // entries, the first four are shown. With three, the buttons keep their earlier text
            // and get no click listener from this bind.
            if (!Judge.isEmpty(dcCities) && dcCities.size() >= 4) {
                for (int i = 0; i < tvs.length; i++) {
                    tvs[i].setText(dcCities.get(i).getProvincename());
                    tvs[i].setOnClickListener(this);
                }
            }
            // The listener is attached even when the button is GONE, but a GONE view cannot be
            // tapped.
            xtv_none.setVisibility(mShowNone ? View.VISIBLE : View.GONE);
            xtv_none.setOnClickListener(this);
            loc.setText(locCity);
            loc.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Maps view ids to the indices the interface documents: xtv1 to xtv4 give 0 to 3,
            // locCity gives 4 and tv_none gives 5. Clicks from any other id are ignored.
            switch (v.getId()) {
                case R.id.xtv1:
                    if (onHeadButtonClickListener != null) {
                        onHeadButtonClickListener.OnClick(0);
                    }
                    break;
                case R.id.xtv2:
                    if (onHeadButtonClickListener != null) {
                        onHeadButtonClickListener.OnClick(1);
                    }
                    break;
                case R.id.xtv3:
                    if (onHeadButtonClickListener != null) {
                        onHeadButtonClickListener.OnClick(2);
                    }
                    break;
                case R.id.xtv4:
                    if (onHeadButtonClickListener != null) {
                        onHeadButtonClickListener.OnClick(3);
                    }
                    break;
                case R.id.locCity:
                    if (onHeadButtonClickListener != null) {
                        onHeadButtonClickListener.OnClick(4);
                    }
                    break;
                case R.id.tv_none:
                    if (onHeadButtonClickListener != null) {
                        onHeadButtonClickListener.OnClick(5);
                    }
                    break;
            }
            // No branch returns early, so the exit call always pairs with the enter call above.
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * Description:头部按钮点击
     */
    public interface OnHeadButtonClickListener {
        /**
         * 0-3  城市索引
         * 4    定位城市
         * 5   取消选择
         *
         * @param index
         */
        public void OnClick(int index);
    }
}
