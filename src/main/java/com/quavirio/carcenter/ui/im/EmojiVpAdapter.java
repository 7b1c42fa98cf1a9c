/*
 * Builds emoji pages for a ViewPager on demand. Each page is a seven-column grid of text cells cut
 * from a fixed code-point table, ending in a delete cell, and a tap hands the cell's string to the
 * registered listener. setupWithPagerPoint adds one dot per page to a LinearLayout and recolors
 * the dots as the pager moves.
 */
package com.quavirio.carcenter.ui.im;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pages of emoji for the chat box, each ending with a delete key ("del"), and a row of dots
 * marking the current page.
 */
public class EmojiVpAdapter extends PagerAdapter {

    private static final int PER_PAGE = 20;
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60C, 0x1F60D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F613, 0x1F614, 0x1F618, 0x1F61A, 0x1F61C,
            0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F625, 0x1F628, 0x1F62D, 0x1F631, 0x1F633, 0x1F637,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F697, 0x1F389, 0x2764, 0x1F339, 0x1F4B0};

    private final Context context;
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onClick(String emoji);
    }

    public EmojiVpAdapter(Context context) {
        this.context = context;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Ceiling division: 40 entries at 20 per page give (40 + 19) / 20 = 2 pages, and 41
        // entries would give 3.
        return (EMOJI.length + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(7);
        // end is exclusive for emoji, and the extra step i == end makes the delete cell. So page 0
        // covers indexes 0 to 19 plus delete, and page 1 covers 20 to 39 plus delete: 21 cells,
        // three rows of seven.
        int end = Math.min(EMOJI.length, (position + 1) * PER_PAGE);
        for (int i = position * PER_PAGE; i <= end; i++) {
            // Character.toChars turns a code point into one or two chars, so code points above the
            // 16-bit range become a surrogate pair. "del" is the string the listener receives for
            // the delete cell.
            final String emoji = i == end ? "del" : new String(Character.toChars(EMOJI[i]));
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(24);
            tv.setText(i == end ? "\u232B" : emoji);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the pages are built
                    // still receives taps. With none set, taps do nothing.
                    if (listener != null) {
                        listener.onClick(emoji);
                    }
                }
            });
            grid.addView(tv);
        }
        container.addView(grid);
        // The grid itself is the page key: isViewFromObject compares it by identity, and
        // destroyItem removes it.
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setupWithPagerPoint(ViewPager viewPager, final LinearLayout indicator) {
        // Clearing first keeps repeated calls from stacking extra dots; the dot count comes from
        // this adapter's getCount.
        indicator.removeAllViews();
        for (int i = 0; i < getCount(); i++) {
            View dot = new View(context);
            dot.setLayoutParams(new LinearLayout.LayoutParams(12, 12));
            dot.setSelected(i == viewPager.getCurrentItem());
            dot.setBackgroundColor(i == viewPager.getCurrentItem() ? 0xFF888888 : 0xFFDDDDDD);
            indicator.addView(dot);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    indicator.getChildAt(i).setBackgroundColor(i == position ? 0xFF888888 : 0xFFDDDDDD);
                }
            }
        });
    }
}
