/*
 * setUrlList rebuilds one child image per shown URL and hands the loading to the subclass.
 * onMeasure then sizes the children and onLayout places them, three per row. A single child keeps
 * the size set on its layout params, or else becomes a full-width square. Several children become
 * equal square cells separated by spacing. Taps go back to the subclass with the index, the URL
 * and the whole list.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine pictures in a 3-column grid (all of them when showAll is set); a single
 * picture takes the size its subclass gives it. Subclasses load the pictures and take the taps.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX = 9;
    /**
     * The gap in pixels between cells, both across and down.
     */
    private float spacing = 3f;
    /**
     * Only setUrlList reads this, so it must be set before the list to take effect.
     */
    private boolean showAll;
    private List<String> urlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        super(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setUrlList(List<String> urlList) {
        // A null list becomes an empty one, which leaves no children.
        this.urlList = urlList == null ? new ArrayList<String>() : urlList;
        removeAllViews();
        // Without showAll, a 12-URL list shows 9 images; with it, all 12 show, laid out in 4 rows.
        int n = showAll ? this.urlList.size() : Math.min(MAX, this.urlList.size());
        for (int i = 0; i < n; i++) {
            final int index = i;
            final String url = this.urlList.get(i);
            RatioImageView iv = new RatioImageView(getContext());
            iv.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(index, url, NineGridLayout.this.urlList);
                }
            });
            addView(iv);
            // A single image goes to displayOneImage with the current width. If that returns
            // false, this class neither loads nor sizes the image.
            if (n == 1 && displayOneImage(iv, url, getWidth())) {
                continue;
            }
            if (n > 1) {
                displayImage(iv, url);
            }
        }
        requestLayout();
    }

    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int n = getChildCount();
        int height = 0;
        if (n == 1) {
            LayoutParams lp = getChildAt(0).getLayoutParams();
            // Non-positive params, including the default WRAP_CONTENT that addView gives, fall
            // back to the full width and a square.
            int w = lp != null && lp.width > 0 ? lp.width : width;
            int h = lp != null && lp.height > 0 ? lp.height : w;
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height = h;
        } else if (n > 1) {
            // Example: a width of 300 and spacing of 3 give a cell of (300 - 6) / 3 = 98.
            int cell = (int) ((width - 2 * spacing) / 3);
            for (int i = 0; i < n; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // The row count is n / 3 rounded up. For example, 4 images give 2 rows, so the height
            // is 2 * 98 + 1 * 3 = 199.
            int rows = (n + 2) / 3;
            height = (int) (rows * cell + (rows - 1) * spacing);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child goes in column i % 3 and row i / 3; a lone child sits at the top-left.
            int left = (int) ((i % 3) * (child.getMeasuredWidth() + spacing));
            int top = (int) ((i / 3) * (child.getMeasuredHeight() + spacing));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int i, String url, List<String> urlList);
}
