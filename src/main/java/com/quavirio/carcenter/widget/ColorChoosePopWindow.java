/*
 * A full-screen popup for picking a car exterior color grouped by model year. setColorEntities
 * keeps only entries that have colors and makes a "<year>款" tab for each. It binds a new pager to
 * the SlidingTabLayout, and the pager's page listener swaps the grid to that year's colors. A grid
 * tap reports the current tab's year and the tapped color, then closes. The "all" button reports
 * year 0 with an empty CarColor. init, called from the constructor, creates mStl and mAdapter,
 * which generateColors relies on.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.CarColor;
import com.quavirio.carcenter.bean.json.CarColorJsonEntity;
import com.quavirio.carcenter.ui.car.adapter.XPageAdapter;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.utils.XDensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorChoosePopWindow extends XPopWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context context;
    private View mContentView;
    private XNoSwipeViewPager mXnsvp;
    private XPageAdapter mPa;
    private List<String> tabs;
    private SlidingTabLayout mStl;
    private XNoScrollGridView mXnsgv;
    /**
     * Optional; onClick and onItemClick both check it before calling.
     */
    private onColorClickListener onColorClickListener;

    public void setOnColorClickListener(ColorChoosePopWindow.onColorClickListener onColorClickListener) {
        this.onColorClickListener = onColorClickListener;
    }

    /**
     * Holds only the filtered entries, so tab index i always maps to element i of this list.
     */
    private List<CarColorJsonEntity> ColorJsonEntities;

    /**
     * Index of the selected tab; onItemClick uses it to pick which year's color list was tapped.
     */
    private int mCurrentTab = 0;
    private TextView bt_all;
    private ColorAdapter mAdapter;

    public void setColorEntities(List<CarColorJsonEntity> carColorJsonEntities) {
        generateColors(carColorJsonEntities);
    }

    public ColorChoosePopWindow(Context context) {
        // Width fills the parent and height is the full screen height.
        super(ViewGroup.LayoutParams.MATCH_PARENT, XDensityUtils.getScreenHeight());
        this.context = context;
        ColorJsonEntities = new ArrayList<>();
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                if (onColorClickListener != null) {
                    onColorClickListener.onColorClick(0, new CarColor());
                }
                dismiss();
                break;
        }
    }

    /**
     * When the input is null or empty, only tabs is reset; the pager, the entries and the grid
     * keep their previous state.
     */
    private void generateColors(List<CarColorJsonEntity> ColorJsonEntities) {
        tabs = new ArrayList<>();
        if (!Judge.isEmpty(ColorJsonEntities)) {
            this.ColorJsonEntities.clear();
            mCurrentTab = 0;
            CarColorJsonEntity carColorJsonEntity;
            for (int i = 0; i < ColorJsonEntities.size(); i++) {
                carColorJsonEntity = ColorJsonEntities.get(i);
                // Years without colors get no tab. Example: input 2017 (3 colors), 2018 (none),
                // 2019 (2 colors) gives tabs "2017款", "2019款" at indices 0 and 1.
                if (!Judge.isEmpty(carColorJsonEntity.getWgColors())) {
                    tabs.add(carColorJsonEntity.getCarYear() + "款");
                    this.ColorJsonEntities.add(carColorJsonEntity);
                }
            }
            // A new adapter and pager are built on every call and bound to the tab layout,
            // replacing the earlier binding.
            mPa = new XPageAdapter();
            mXnsvp = new XNoSwipeViewPager(context);
            mPa.setTabs(tabs);
            mXnsvp.setAdapter(mPa);
            mStl.setViewPager(mXnsvp);
            // The grid is filled with the colors of the first tab, or emptied when there is none.
            if (!Judge.isEmpty(this.ColorJsonEntities)) {
                mAdapter.setList(this.ColorJsonEntities.get(0).getWgColors());
            } else {
                mAdapter.setList(new ArrayList<CarColor>());
            }
            mXnsvp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentTab = position;
                    // position indexes the filtered list; setList also clears the grid's
                    // highlighted color.
                    mAdapter.setList(ColorChoosePopWindow.this.ColorJsonEntities.get(position).getWgColors());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void init() {
        ColorJsonEntities = new ArrayList<>();
        // The layout must contain tv_all, stl and xnsgv, which are looked up right after.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_select_carcolor, null, false);
        bt_all = (TextView) mContentView.findViewById(R.id.tv_all);
        mStl = (SlidingTabLayout) mContentView.findViewById(R.id.stl);
        mXnsgv = (XNoScrollGridView) mContentView.findViewById(R.id.xnsgv);
        mAdapter = new ColorAdapter();
        mXnsgv.setAdapter(mAdapter);
        mXnsgv.setOnItemClickListener(this);
        bt_all.setOnClickListener(this);
        setContentView(mContentView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!Judge.isEmpty(onColorClickListener)) {
            // Both the year and the color come from the same entity whose wgColors list the grid
            // is showing, so position indexes that list.
            CarColorJsonEntity entitity = ColorJsonEntities.get(mCurrentTab);
            onColorClickListener.onColorClick(entitity.getCarYear(), entitity.getWgColors().get(position));
            mAdapter.setSelectedIndex(position);
            dismiss();
        }
    }

    public interface onColorClickListener {
        void onColorClick(int CarYear, CarColor carColor);
    }

    /**
     * Accepts "#" followed by exactly 6 or 3 hex digits, for example "#1A2B3C" or "#abc";
     * "#1A2B3C80" does not match.
     */
    public static boolean judgeColor(String color) {
        return color.matches("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$");
    }

    public class ColorAdapter extends BaseAdapter {

        /**
         * -1 means nothing is highlighted; every setList resets it.
         */
        private int selectedIndex = -1;

        public void setList(List<CarColor> list) {
            this.list = list;
            selectedIndex = -1;
            notifyDataSetChanged();
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        private List<CarColor> list;

        public ColorAdapter() {
            list = new ArrayList<>();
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
            return 0;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row content is rebound on every call, because convertView may be a recycled row
            // showing another color.
            CarColor ColorJsonEntity = (CarColor) getItem(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_car_color, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.name);
                viewHolder.civ = (ImageView) convertView.findViewById(R.id.civ);
                viewHolder.colorLayout = (LinearLayout) convertView.findViewById(R.id.content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (!Judge.isEmpty(ColorJsonEntity.getColorRgb())) {
                String colorRgb = ColorJsonEntity.getColorRgb();
                // Keeps the first seven characters, so "#1A2B3C80" becomes "#1A2B3C" and then
                // passes judgeColor.
                if (colorRgb.length() > 7) {
                    colorRgb = colorRgb.substring(0, 7);
                }
                if (judgeColor(colorRgb)) {
                    // Requires the civ background to be a GradientDrawable; its fill color is set
                    // in place.
                    GradientDrawable drawable = (GradientDrawable) viewHolder.civ.getBackground();
                    drawable.setColor(Color.parseColor(colorRgb));
                }
            }

            viewHolder.title.setText(ColorJsonEntity.getName());
            // Both branches set a background, so a recycled row never keeps an old highlight.
            if (position == selectedIndex) {
                viewHolder.colorLayout.setBackgroundResource(R.drawable.shape_color_selecter_selected);
            } else {
                viewHolder.colorLayout.setBackgroundResource(R.drawable.shape_color_selecter_normal);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView civ;
            public TextView title;
            public LinearLayout colorLayout;
        }
    }
}
