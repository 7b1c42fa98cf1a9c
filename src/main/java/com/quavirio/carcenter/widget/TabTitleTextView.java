/*
 * A TextView for tab titles that can draw a thin vertical divider along its left edge and a short
 * centred underline near its bottom, drawn over its normal content. The screen density is cached
 * when the view is constructed and used to scale the divider. Each line is switched on by its own
 * flag and takes its colour from its own colour field.
 */
package com.quavirio.carcenter.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.youth.xframe.utils.XDensityUtils;

public class TabTitleTextView extends TextView{

    private float screen_density;
    private boolean isVerticalLine = false;   //是否画竖线
    private boolean isHorizontaline = false; //是否画横线

    private int verticalLineColor = Color.LTGRAY;  //竖线颜色
    private int horizontalineColor = Color.RED;  //横线颜色

    public TabTitleTextView(Context context) {
        super(context);
        init(context);
    }

    public TabTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The context is cast to Activity, so this view must be created with an Activity context or
     * the cast throws ClassCastException.
     */
    public void init(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_density = dm.density;
    }

    /**
     * Calls invalidate so the underline appears or disappears at once; the other setters only
     * store values that the next draw picks up.
     */
    public void setIsHorizontaline(boolean isHorizontaline) {
        this.isHorizontaline = isHorizontaline;
        invalidate();
    }

    public void setIsVerticalLine(boolean isVerticalLine) {
        this.isVerticalLine = isVerticalLine;
    }


    public void setHorizontalineColor(@ColorInt  int horizontalineColor) {
        this.horizontalineColor = horizontalineColor;
    }

    public void setVerticalLineColor(int verticalLineColor) {
        this.verticalLineColor = verticalLineColor;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super places both lines on top of the text.
        super.dispatchDraw(canvas);

        if (isVerticalLine) {
            Paint paint = new Paint();
            paint.setColor(verticalLineColor);
            paint.setStyle(Paint.Style.FILL);
            // The divider is one density-scaled unit wide at x = 0 and runs from 14 px below the
            // top to 14 px above the bottom.
            canvas.drawRect((float) 0.0 * screen_density
                    , 14
                    , (float) 1.0 * screen_density
                    , getHeight() - 14, paint);
        }

        if (isHorizontaline) {
            Paint paint = new Paint();
            paint.setColor(horizontalineColor);
            paint.setStyle(Paint.Style.FILL);
            // The underline is dp2px(18) wide and centred on half the view width, with its top
            // edge 6 px above the bottom.
            canvas.drawRect(getWidth()/2-XDensityUtils.dp2px(18)/2 //中间稍微缩一点宽度
                    , getHeight()-6
                    , getWidth()/2+XDensityUtils.dp2px(18)/2
                    , getHeight() * screen_density, paint);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
