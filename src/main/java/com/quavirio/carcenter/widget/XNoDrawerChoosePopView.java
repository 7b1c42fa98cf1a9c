/*
 * Shows a full-width two-level picker: the left list shows the main Pair entries, and the right
 * list shows the sub entries of the selected main entry. setPairs fills the main list and preloads
 * the first entry's subs. A tap on a main row swaps the sub list and highlights that row. A tap on
 * a sub row reports the main and sub positions to the listener and dismisses. On API 24 to 26 the
 * drop-down position or height is computed by hand.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.bean.Pair;
import com.quavirio.carcenter.utils.DeviceInfoUtil;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;
import com.youth.xframe.utils.XDividerUtils;

import java.util.ArrayList;
import java.util.List;

public class XNoDrawerChoosePopView extends XPopWindow implements XRecyclerViewAdapter.OnItemClickListener {
    private Context context;
    private View mContentView;
    private RecyclerView mUrv_main, mUrv_sub;
    private DateAdapter mMainAdapter;
    private DateAdapter mSubAdapter;
    private List<Pair> mMainPairs;
    private List<Pair> mSubPairs;
    private TextView lastView;
    /**
     * Index of the main entry whose subs are shown, passed first to OnChoose; it stays 0 until
     * set.
     */
    private int lastPosition;
    private TextView mNotice;

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    private OnItemChooseListener onItemChooseListener;

    public XNoDrawerChoosePopView(Context context) {
        // Starts at the full screen height; showAsDropDown(View) may shrink it on API 24 to 26.
        super(ViewGroup.LayoutParams.MATCH_PARENT, DeviceInfoUtil.getScreenHeight(context));
        this.context = context;
        init();
    }

    /**
     * pairs must not be empty, since its first entry is read. If that entry has no subs, the sub
     * list and lastPosition keep their previous values.
     */
    public void setPairs(List<Pair> pairs) {
        mMainPairs.clear();
        mMainPairs.addAll(pairs);
        mMainAdapter.notifyDataSetChanged();
        if (!Judge.isEmpty(pairs.get(0).getSub())) {
            mSubPairs.clear();
            mSubPairs.addAll(pairs.get(0).getSub());
            mSubAdapter.notifyDataSetChanged();
            lastPosition = 0;
        }
    }

    public void setNotice(String notice) {
        mNotice.setText(notice);
    }

    public void setNoticeVisible(boolean visible) {
        mNotice.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void init() {
        mMainPairs = new ArrayList<>();
        mSubPairs = new ArrayList<>();
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_nodrawerchoose, null, false);
        mUrv_main = mContentView.findViewById(R.id.urv_main);
        mUrv_sub = mContentView.findViewById(R.id.urv_sub);
        mNotice = mContentView.findViewById(R.id.notice);
        setOutsideTouchable(true);
        mUrv_main.setLayoutManager(new LinearLayoutManager(context));
        mUrv_sub.setLayoutManager(new LinearLayoutManager(context));
        mUrv_main.addItemDecoration(XDividerUtils.getCommonDivider(15, 0));
        mUrv_sub.addItemDecoration(XDividerUtils.getCommonDivider(15, 0));
        mMainAdapter = new DateAdapter(mUrv_main, mMainPairs);
        mSubAdapter = new DateAdapter(mUrv_sub, mSubPairs);
        mUrv_main.setAdapter(mMainAdapter);
        mUrv_sub.setAdapter(mSubAdapter);

        mMainAdapter.setOnItemClickListener(this);
        mSubAdapter.setOnItemClickListener(new XRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no listener set, tapping a sub row does nothing and the popup stays open.
                if (onItemChooseListener != null) {
                    onItemChooseListener.OnChoose(lastPosition,position);
                    dismiss();
                }
            }
        });
        setContentView(mContentView);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped entry's sub list must not be null, because addAll throws on null.
        mSubPairs.clear();
        mSubPairs.addAll(mMainPairs.get(position).getSub());
        mSubAdapter.notifyDataSetChanged();
        // Scrolls to the top, so the new sub list is not shown at the old list's offset.
        mUrv_sub.scrollToPosition(0);
        TextView t = view.findViewById(R.id.name);
        // The previously highlighted row goes back to the default color before the tapped row is
        // highlighted.
        if (lastView != null) {
            lastView.setTextColor(context.getResources().getColor(R.color.colorBlackFont));
            lastView = t;
            lastView.setTextColor(context.getResources().getColor(R.color.selector_text_blue_black));
        } else {
            lastView = t;
            lastView.setTextColor(context.getResources().getColor(R.color.selector_text_blue_black));
        }
        lastPosition = position;
    }

    class DateAdapter extends XRecyclerViewAdapter<Pair> {

        public DateAdapter(@NonNull RecyclerView mRecyclerView, List<Pair> dataLists) {
            super(mRecyclerView, dataLists, R.layout.item_text);
        }

        /**
         * Each row shows only the Pair's main text, in both the main and the sub list.
         */
        @Override
        protected void bindData(XViewHolder holder, Pair data, int position) {
            holder.setText(R.id.name, data.getMain());

        }
    }

    public interface OnItemChooseListener {
        void OnChoose(int lastPosition,int position);
    }


    // on API 24 the popup is positioned manually below the anchor
    @Override
    public void showAsDropDown(View anchorView, int xoff, int yoff) {
        // Example: an anchor at window y 300 and 120 px high, with yoff 0, places the popup at y
        // 420, with xoff as x.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] a = new int[2];
            anchorView.getLocationInWindow(a);
            showAtLocation(anchorView, 0, xoff, a[1] + anchorView.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchorView, xoff, yoff);
        }
    }

    // on API 24-26 the height is limited to the space below the anchor
    @Override
    public void showAsDropDown(View anchorView) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            // The height is the space from the anchor's visible bottom to the screen bottom; a
            // 1920 px screen and a bottom at 400 give 1520.
            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchorView);
    }

}
