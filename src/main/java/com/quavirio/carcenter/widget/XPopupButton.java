/*
 * Two-tab header bar that shows one shared popup list under itself when a tab with options is
 * tapped. Each tab keeps its own copy of option strings. Tapping a tab builds a fresh adapter over
 * that tab's list, marks the option equal to the tab's current label and shows the popup anchored
 * to the whole bar. Picking an option reports its position and which tab was open, dismisses the
 * popup and writes the option into that tab's label. Label enabled state and arrow rotation mark
 * the open tab, and the popup's dismiss listener resets them.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.Judge;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.XViewHolder;

import java.util.ArrayList;
import java.util.List;

public class XPopupButton extends LinearLayout {
    private RelativeLayout mRlTab1;
    private RelativeLayout mRlTab2;
    private TextView mTv1;
    private TextView mTv2;
    private ImageView mIv1;
    private ImageView mIv2;
    private XPopWindow mPw;
    private View pop_view;
    private View empty_view;
    private RecyclerView mRv;
    /**
     * Lists owned by this view; the setters clear them and copy the caller's elements in.
     */
    private ArrayList<String> mListTab1 = new ArrayList<String>();
    private ArrayList<String> mListTab2 = new ArrayList<String>();
    //默认是左边的
    private boolean isLeftTab = true;
    /**
     * Receives option picks; when null, a pick only updates the tab label.
     */
    private OnPopupItemClickListener mListener;

    public void setMenuListener(OnPopupMemuClickListener memuListener) {
        mMenuListener = memuListener;
    }

    /**
     * Told of every tab tap, with 0 for the left tab and 1 for the right, even when that tab has
     * no options.
     */
    private OnPopupMemuClickListener mMenuListener;

    /**
     * Code construction gets no XML inflation callback, so onFinishInflate is called here to wire
     * the tabs and build the popup; without it tab taps do nothing and mPw stays null.
     */
    public XPopupButton(Context context) {
        this(context, null);
        onFinishInflate();
    }

    public XPopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the bar straight into this LinearLayout, so the tab views can be looked up on
        // this view right after.
        LayoutInflater.from(context).inflate(R.layout.layout_popup_button, this, true);
        mRlTab1 = (RelativeLayout) findViewById(R.id.rl_tab1);
        mRlTab2 = (RelativeLayout) findViewById(R.id.rl_tab2);
        mTv1 = (TextView) findViewById(R.id.tv_tab1);
        mTv2 = (TextView) findViewById(R.id.tv_tab2);
        mIv1 = (ImageView) findViewById(R.id.iv_tab1);
        mIv2 = (ImageView) findViewById(R.id.iv_tab2);
        // Both labels start disabled; enabled marks the tab whose popup is open.
        mTv1.setEnabled(false);
        mTv2.setEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRlTab1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty left list opens nothing, but the menu listener below still fires with
                // 0.
                if (!Judge.isEmpty(mListTab1)) {
                    showTabOneView(mListTab1);
                }
                if (mMenuListener != null) {
                    mMenuListener.onPopupMenuClick(0);
                }
            }
        });
        mRlTab2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Judge.isEmpty(mListTab2)) {
                    showTabTwoView(mListTab2);
                }
                if (mMenuListener != null) {
                    mMenuListener.onPopupMenuClick(1);
                }
            }
        });
        // One popup is built here and reused by both tabs; only its adapter and dismiss listener
        // change per show.
        mPw = new XPopWindow(this, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPw.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#33000000"));
        mPw.setBackgroundDrawable(dw);
        // Inflated once with no parent; setContentView attaches it again on every show.
        pop_view = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_button, null);
        empty_view = pop_view.findViewById(R.id.view_empty);
        // Tapping the filler view in the popup layout closes the popup.
        empty_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPw.isShowing()) {
                    mPw.dismiss();
                }
            }
        });
        mRv = (RecyclerView) pop_view.findViewById(R.id.xrv);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setTabOneText(String text) {
        mTv1.setText(text);
    }

    public void setTabTwoText(String text) {
        mTv2.setText(text);
    }

    /**
     * The list must not be null; an empty list means tapping the left tab opens no popup.
     */
    public void setListTabOne(List<String> list) {
        mListTab1.clear();
        mListTab1.addAll(list);
    }

    public void setListTabTwo(List<String> list) {
        mListTab2.clear();
        mListTab2.addAll(list);
    }

    public void setOnPopupClick(OnPopupItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Order matters: an open popup is dismissed before the new dismiss listener is set, so the old
     * listener resets the old tab. Example: right popup open, left tab tapped, so dismiss disables
     * mTv2 and turns mIv2 to 0, then mTv1 stays enabled and mIv1 turns to 180.
     */
    private void showTabOneView(ArrayList<String> list) {
        mTv1.setEnabled(true);
        mTv2.setEnabled(false);
        mIv1.animate().rotationX(180).setDuration(500).start();
        mIv2.animate().rotationX(0).setDuration(500).start();
        if (mPw.isShowing()) {
            mPw.dismiss();
        }
        // A new adapter on each show makes the check mark follow mTv1's current label.
        mRv.setAdapter(new PopupButtonAdapter(mRv, list, mTv1));
        mPw.setContentView(pop_view);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv1.setEnabled(false);
                mIv1.animate().rotationX(0).setDuration(500).start();
            }
        });
        // Set before showing so the adapter's item clicks report the left tab.
        isLeftTab = true;
        // Anchored to the whole bar, so the list drops below both tabs.
        mPw.showAsDropDown(this);
    }

    /**
     * Mirror of showTabOneView for the right tab, with the same dismiss-before-listener order.
     */
    private void showTabTwoView(ArrayList<String> list) {
        mTv1.setEnabled(false);
        mTv2.setEnabled(true);
        mIv1.animate().rotationX(0).setDuration(500).start();
        mIv2.animate().rotationX(180).setDuration(500).start();
        if (mPw.isShowing()) {
            mPw.dismiss();
        }
        mRv.setAdapter(new PopupButtonAdapter(mRv, list, mTv2));
        mPw.setContentView(pop_view);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTv2.setEnabled(false);
                mIv2.animate().rotationX(0).setDuration(500).start();
            }
        });
        isLeftTab = false;
        mPw.showAsDropDown(this);
    }

    /**
     * Adapter tied to one tab's label view: it marks the option equal to that label and writes a
     * picked option back into it.
     */
    class PopupButtonAdapter extends XRecyclerViewAdapter<String> {

        private TextView mTextView;

        public PopupButtonAdapter(@NonNull RecyclerView mRecyclerView, List<String> dataLists, TextView textView) {
            super(mRecyclerView, dataLists, R.layout.item_popup_button);
            mTextView = textView;
        }

        @Override
        protected void bindData(XViewHolder holder, final String data, final int position) {

            // Only a row whose text equals the tab's current label shows the check icon; if the
            // label holds none of the options, no row is marked.
            if (mTextView.getText().equals(data)) {
                holder.getView(R.id.iv).setVisibility(VISIBLE);
            } else {
                holder.getView(R.id.iv).setVisibility(GONE);
            }
            holder.setText(R.id.tv, data);
            holder.getView(R.id.rl_popup).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // position is the row index in this tab's option list.
                        mListener.onPopupItemClick(position, isLeftTab);
                    }
                    // Dismiss runs the tab's dismiss listener, disabling the label and resetting
                    // its arrow, before the new text is set.
                    mPw.dismiss();
                    mTextView.setText(data);
                }
            });
        }

    }

    /**
     * A name that Judge.isEmpty reports empty leaves that label unchanged.
     */
    public void setMenuName(String leftname, String rightname) {
        if (!Judge.isEmpty(leftname)) {
            mTv1.setText(leftname);
        }
        if (!Judge.isEmpty(rightname)) {
            mTv2.setText(rightname);
        }
    }


    /**
     * Sets the labels' enabled state directly; the next popup show or dismiss overrides it.
     */
    public void setMenuColor(boolean leftChoose, boolean rightChoose) {
        mTv1.setEnabled(leftChoose);
        mTv2.setEnabled(rightChoose);
    }

    /**
     * isLeftTab is true when the pick came from the left tab's list.
     */
    public interface OnPopupItemClickListener {
        public void onPopupItemClick(int position, boolean isLeftTab);
    }

    public interface OnPopupMemuClickListener {
        public void onPopupMenuClick(int position);
    }
}
