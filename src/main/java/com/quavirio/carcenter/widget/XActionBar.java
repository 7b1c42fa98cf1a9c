/*
 * Builds all of its children in code. The left slot is pinned left, right-one is pinned right,
 * right-two sits left of right-one, and a vertical title column is centred in the bar. The slots
 * are TextViews that stay hidden until a setter fills them. Every setter goes through set(), which
 * replaces text, left drawable and click listener together and shows the slot. As a result, a text
 * setter clears an earlier drawable and a drawable setter clears earlier text. The down arrow is
 * only created on the first getIvDown call.
 */
package com.quavirio.carcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.quavirio.carcenter.R;
import com.youth.xframe.utils.XDensityUtils;

/**
 * Title bar: a left button, a centred title (one line, or two with setMultiTitle) and two right
 * slots, each showing a text or a drawable. Setting a slot shows it.
 */
public class XActionBar extends RelativeLayout {

    private final TextView mLeftOne;
    private final TextView mTitle;
    private final TextView mSubTitle;
    private final TextView mRightOne;
    private final TextView mRightTwo;
    private ImageView mIvDown;

    public XActionBar(Context context) {
        this(context, null);
    }

    public XActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is at least 48dp high, which matches the height given to each slot and the title
        // column.
        setMinimumHeight(XDensityUtils.dp2px(48));
        setBackgroundColor(0xffffffff);

        mLeftOne = slot(context);
        // Relative layout rules refer to views by id. mRightTwo's LEFT_OF needs mRightOne's id,
        // and the arrow's RIGHT_OF needs mLeftOne's id. mRightTwo gets no id because no rule
        // refers to it.
        mLeftOne.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, XDensityUtils.dp2px(48));
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftOne, lp);

        mRightOne = slot(context);
        mRightOne.setId(View.generateViewId());
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, XDensityUtils.dp2px(48));
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightOne, lp);

        mRightTwo = slot(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, XDensityUtils.dp2px(48));
        // This places right-two directly left of right-one.
        lp.addRule(LEFT_OF, mRightOne.getId());
        addView(mRightTwo, lp);

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setSingleLine();
        mTitle.setTextColor(0xff333333);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titles.addView(mTitle);
        mSubTitle = new TextView(context);
        mSubTitle.setSingleLine();
        mSubTitle.setTextColor(0xff999999);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitle.setVisibility(GONE);
        titles.addView(mSubTitle);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, XDensityUtils.dp2px(48));
        // The title column is centred in the whole bar, not between the slots, so slot widths do
        // not move it.
        lp.addRule(CENTER_IN_PARENT);
        addView(titles, lp);
    }

    /**
     * All slots share this style: a 44dp minimum width, 10dp side padding and 14sp text, and they
     * start hidden.
     */
    private static TextView slot(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(XDensityUtils.dp2px(44));
        int pad = XDensityUtils.dp2px(10);
        tv.setPadding(pad, 0, pad, 0);
        tv.setTextColor(0xff333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setVisibility(GONE);
        return tv;
    }

    /**
     * A drawable of 0 means no drawable, and intrinsic bounds use the drawable's own size.
     * Drawable-only setters pass an empty text, which clears any earlier text.
     */
    private static void set(TextView slot, String text, int drawable, View.OnClickListener listener) {
        slot.setText(text);
        slot.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        slot.setOnClickListener(listener);
        slot.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // Hiding the subtitle lets a bar switch from two title lines back to one.
        mSubTitle.setVisibility(GONE);
    }

    public void setMultiTitle(String title, String subTitle) {
        mTitle.setText(title);
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(VISIBLE);
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * A click on the title scrolls the list (a RecyclerView or an UltimateRecyclerView) back to its
     * top.
     */
    public void setTilteClickRecyclerView(final View list) {
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list type is resolved at click time. An UltimateRecyclerView is unwrapped
                // through its mRecyclerView field; any other view that is not a RecyclerView
                // throws ClassCastException on click. scrollToPosition jumps to the top without
                // animation.
                RecyclerView rv = list instanceof UltimateRecyclerView ? ((UltimateRecyclerView) list).mRecyclerView : (RecyclerView) list;
                rv.scrollToPosition(0);
            }
        });
    }

    /**
     * A back button that finishes the activity.
     */
    public void hasFinishBtn(final Activity activity) {
        // Fills the left slot with the back drawable and no text.
        setLeftOne(R.drawable.bt_title_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftOne(int drawable, View.OnClickListener listener) {
        set(mLeftOne, "", drawable, listener);
    }

    public void setRightOne(String text, View.OnClickListener listener) {
        set(mRightOne, text, 0, listener);
    }

    public void setRightOne(int drawable, View.OnClickListener listener) {
        set(mRightOne, "", drawable, listener);
    }

    public void setRightTwo(String text, View.OnClickListener listener) {
        set(mRightTwo, text, 0, listener);
    }

    public void setRightTwo(int drawable, View.OnClickListener listener) {
        set(mRightTwo, "", drawable, listener);
    }

    /**
     * The drawable drawn at widthDp x heightDp.
     */
    public void setRightTwo(int drawable, View.OnClickListener listener, int widthDp, int heightDp) {
        set(mRightTwo, "", 0, listener);
        // setCompoundDrawables uses the bounds set here, not the drawable's own size, so the image
        // is drawn at the given dp size converted to pixels. The set call above already cleared
        // the slot's earlier drawable.
        Drawable d = ContextCompat.getDrawable(getContext(), drawable);
        d.setBounds(0, 0, XDensityUtils.dp2px(widthDp), XDensityUtils.dp2px(heightDp));
        mRightTwo.setCompoundDrawables(d, null, null, null);
    }

    public TextView getRightOne() {
        return mRightOne;
    }

    public TextView getRightTwo() {
        return mRightTwo;
    }

    /**
     * Returns the same view as getRightOne.
     */
    public TextView getmRightOne() {
        return mRightOne;
    }

    /**
     * Returns the same view as getRightTwo.
     */
    public TextView getmRightTwo() {
        return mRightTwo;
    }

    /**
     * Only visibility changes; the slots' text, drawable and listener are kept.
     */
    public void setVisible(boolean rightOne, boolean rightTwo) {
        mRightOne.setVisibility(rightOne ? VISIBLE : GONE);
        mRightTwo.setVisibility(rightTwo ? VISIBLE : GONE);
    }

    /**
     * The first flag is for a second left slot, which this bar does not have.
     */
    public void setVisible(boolean leftTwo, boolean rightOne, boolean rightTwo) {
        // The leftTwo flag is ignored.
        setVisible(rightOne, rightTwo);
    }

    public void setLeftOne(String text, View.OnClickListener listener) {
        set(mLeftOne, text, 0, listener);
    }

    public TextView getLeftOne() {
        return mLeftOne;
    }

    /**
     * A small arrow right of the left slot (e.g. after a city name), hidden until shown.
     */
    public ImageView getIvDown() {
        // The arrow is created once and later calls return the same view. It is 16 by 48dp, placed
        // right of the left slot and hidden, so the caller sets its image and makes it visible.
        if (mIvDown == null) {
            mIvDown = new ImageView(getContext());
            mIvDown.setVisibility(GONE);
            LayoutParams lp = new LayoutParams(XDensityUtils.dp2px(16), XDensityUtils.dp2px(48));
            lp.addRule(RIGHT_OF, mLeftOne.getId());
            addView(mIvDown, lp);
        }
        return mIvDown;
    }

    public void setBg(int color) {
        // Replaces the bar's background with a solid colour.
        setBackgroundColor(color);
    }

    /**
     * A close button that finishes the activity.
     */
    public void hasCloseBtn(final Activity activity) {
        // Fills the left slot with the close drawable.
        setLeftOne(R.drawable.btn_close_dl, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
