/*
 * Shows a tab strip above a ViewPager, as a head view, with one grid page per entry of the title
 * list. Construction inflates the tabs and pager. setSpanSpacing must come before setData, which
 * builds one PictureBrowsFragmentItem per title entry, hands each the shared click, refresh and
 * RecyclerView callbacks and its URL list, and wires the tabs to the pager. Selecting a tab
 * restyles its text, switches the page and reports that page's adapter to the listener from
 * setTabClickListenter. Later page data goes in through setData(position, list, isClean), which
 * reaches the fragments built by the first setData.
 */
package com.quavirio.xframe.view.picturebrows;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.marshalchen.ultimaterecyclerview.customrecyclerview.adapter.BaseUltimateViewAdapter;
import com.quavirio.xframe.R;
import com.quavirio.carcenter.bean.car.CarDetails;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.view.XTextView;

import java.util.ArrayList;
import java.util.List;

//首页灵感相册viewHead
public class PictureBrowsView extends LinearLayout {

    /**
     * Filled by initControls in title order, so index i is both tab i and page i. It stays null
     * until the first setData, and each later setData replaces it.
     */
    private List<PictureBrowsFragmentItem> list_fragment;
    private ViewPager vp_FindFragment_pager;
    private TabLayout tab_FindFragment_title;
    private Context mContext;
    PictureBrowsFragmentItem.RecyclerViewCall recyclerViewcall;
    private setDataListItemCall mItemCall;
    private BaseUltimateViewAdapter.OnItemChildClickListener mOnItemClick;
    private PictureBrowsFragmentItem.RefreshCall refreshCall;
    private Activity activity;
    /**
     * Grid values are read only when initControls creates the fragments, so changes made after
     * setData do not reach existing pages.
     */
    int spanCount = 3; // 3 columns
    /**
     * Field initialisers run after the LinearLayout constructor returns, so getContext() is
     * already set here; the 3dp default is stored in pixels.
     */
    int spacing = DensityUtil.dip2px(getContext(), 3);
    /**
     * setSpanSpacing converts includeEdge from dp, but this default reaches the fragments as the
     * raw value 10.
     */
    int includeEdge = 10;

    public PictureBrowsView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public PictureBrowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public PictureBrowsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /***
     *
     * @param spanCount  设置列数 默认3列
     * @param spacing    设置左右间隔 单位dp
     * @param includeEdge 设置上下左右间隔 单位dp
     */
    public void setSpanSpacing(int spanCount, int spacing, int includeEdge) {
        this.spanCount = spanCount;
        // Both spacings are stored already converted to pixels, while spanCount is kept as given.
        this.spacing = DensityUtil.dip2px(getContext(), spacing);
        this.includeEdge = DensityUtil.dip2px(getContext(), includeEdge);
    }

    /***
     * @param activity
     * @param list_title  数据源
     * @param mOnItemClick  item回调
     * @param refreshCall    refresh接口回调
     */
    public void setData(Activity activity, ArrayList<PictureBrowsBean> list_title, FragmentManager fm, BaseUltimateViewAdapter.OnItemChildClickListener mOnItemClick, PictureBrowsFragmentItem.RefreshCall refreshCall, PictureBrowsFragmentItem.RecyclerViewCall recyclerViewcall) {
        this.activity = activity;
        this.mOnItemClick = mOnItemClick;
        this.refreshCall = refreshCall;
        this.recyclerViewcall = recyclerViewcall;
        // The callbacks are stored before initControls because each new fragment receives them
        // while it is built; a null argument is handed as null to every fragment.
        initControls(list_title, fm);
    }

    public void setTabClickListenter(setDataListItemCall mItemCall) {
        // Only the tab selection listener reads this, on each tab change, so it can be set before
        // or after setData.
        this.mItemCall = mItemCall;
    }

    /***
     *
     * @param height 设置indicator高度
     */
    public void TabIndicatorHeight(int height) {
        // Uses the tab layout created in initView, so it works any time after construction; the
        // height is given in dp.
        tab_FindFragment_title.setSelectedTabIndicatorHeight(DensityUtil.dip2px(getContext(), height));
    }

    private void initView() {
        // Inflated without a parent and then added as a child, so the tab strip and pager sit
        // inside this LinearLayout.
        View view = View.inflate(mContext, R.layout.view_picturebrows, null);
        tab_FindFragment_title = (TabLayout) view.findViewById(R.id.tabLayout);
        vp_FindFragment_pager = (ViewPager) view.findViewById(R.id.viewPager);
        addView(view);
    }

    /**
     * Needs the earlier setData, because list_fragment is null before it and position must lie in
     * 0..size-1 or get throws. A page whose adapter is still null ignores the data, and isClean is
     * passed on to bindData with the list.
     */
    public void setData(int position, ArrayList<CarDetails> url, boolean isClean) {
        if (list_fragment.size() > 0)
            if (list_fragment.get(position) != null && list_fragment.get(position).adapter != null)
                list_fragment.get(position).adapter.bindData(isClean, url);
    }

    private void initControls(ArrayList<PictureBrowsBean> list_title, FragmentManager fm) {


        // Rebuilt on each call, so a second setData drops the old fragment list and sets a new
        // pager adapter.
        list_fragment = new ArrayList<>();
        for (int i = 0; i < list_title.size(); i++) {
            PictureBrowsFragmentItem hotRecommendFragment = new PictureBrowsFragmentItem();
            // Each fragment gets the current grid settings and its page index i.
            hotRecommendFragment.setSpanSpacing(spanCount, spacing, includeEdge, i);
            hotRecommendFragment.setRefreshCall(refreshCall);
            hotRecommendFragment.setOnItemClick(mOnItemClick);
            hotRecommendFragment.setRecyclerViewCall(recyclerViewcall);
            list_fragment.add(hotRecommendFragment);
            // Page i shows list_title[i].urlList; with three titles, for example, three fragments
            // get indices 0, 1 and 2, each with its own list.
            hotRecommendFragment.setListData(list_title.get(i).urlList);
        }
        // Fixed mode spreads all tabs across the width instead of scrolling them.
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
        // The adapter pairs each fragment with its title entry and also supplies the custom tab
        // views used below.
        Find_tab_Adapter fAdapter = new Find_tab_Adapter(mContext, fm, list_fragment, list_title, 10, 10);
        vp_FindFragment_pager.setAdapter(fAdapter);
        // setupWithViewPager creates one tab per adapter page, and the loop below walks over those
        // tabs.
        tab_FindFragment_title.setupWithViewPager(vp_FindFragment_pager);

        for (int i = 0; i < tab_FindFragment_title.getTabCount(); i++) {
            TabLayout.Tab tab = tab_FindFragment_title.getTabAt(i);
            // Custom views replace the default tab content, so the name text is styled by hand.
            // Tab 0 starts selected at size 16 in the dark colour, and every other tab starts at
            // 14 in grey, matching what the listener does later.
            tab.setCustomView(fAdapter.getTabView(i));
            if (i == 0) {
                tab.getCustomView().findViewById(R.id.name).setSelected(true);
                XTextView tv = (XTextView) tab.getCustomView().findViewById(R.id.name);
                tv.setTextSize(16);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));

            } else {
                XTextView tv = (XTextView) tab.getCustomView().findViewById(R.id.name);
                tv.setTextSize(14);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_848484));
            }
        }
        // The listener moves the pager itself with setCurrentItem, so tab taps switch pages
        // through this code.
        tab_FindFragment_title.setOnTabSelectedListener(new
                                                                TabLayout.OnTabSelectedListener() {
                                                                    @Override
                                                                    public void onTabSelected(TabLayout.Tab tab) {
                                                                        // Tells the caller which page's adapter became
                                                                        // active; tapping the second tab, for example,
                                                                        // passes fragment 1's adapter and position 1.
                                                                        // Nothing is reported when no listener was set.
                                                                        if (mItemCall != null)
                                                                            mItemCall.setDtaItem(list_fragment.get(tab.getPosition()).adapter, tab.getPosition());
                                                                        // The selected state on the name and number views,
                                                                        // plus size 16 and the dark colour, marks the active
                                                                        // tab; onTabUnselected undoes each of these.
                                                                        tab.getCustomView().findViewById(R.id.name).setSelected(true);
                                                                        tab.getCustomView().findViewById(R.id.number).setSelected(true);
                                                                        XTextView tv = (XTextView) tab.getCustomView().findViewById(R.id.name);
                                                                        tv.setTextSize(16);
                                                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                                                                        // Keeps the pager on the tapped tab's page.
                                                                        vp_FindFragment_pager.setCurrentItem(tab.getPosition());
                                                                    }

                                                                    @Override
                                                                    public void onTabUnselected(TabLayout.Tab tab) {
                                                                        // Returns the tab to the unselected look: both views
                                                                        // deselected, size 14 and grey.
                                                                        tab.getCustomView().findViewById(R.id.name).setSelected(false);
                                                                        tab.getCustomView().findViewById(R.id.number).setSelected(false);
                                                                        XTextView tv = (XTextView) tab.getCustomView().findViewById(R.id.name);
                                                                        tv.setTextSize(14);
                                                                        tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_848484));
                                                                    }

                                                                    // Reselecting the current tab does nothing, with no
                                                                    // callback and no restyle.
                                                                    @Override
                                                                    public void onTabReselected(TabLayout.Tab tab) {

                                                                    }
                                                                });
    }

    /**
     * Callback for tab selection, given the adapter of the page at the chosen position together
     * with that position.
     */
    public interface setDataListItemCall {
        public void setDtaItem(PictureBrowsAdapter adapter, int position);
    }

}
