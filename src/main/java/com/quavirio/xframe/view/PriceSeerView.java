/*
 * Draws a horizontal range selector: a track with two round thumbs, each with its value from 0 to
 * 100 printed above it. onMeasure sizes the view and derives one, the pixel width of a single
 * value step. onDraw turns each thumb's x into a value using that step. onTouchEvent moves a thumb
 * by the finger's x delta since the previous event, through scroolStart and scroolEnd, which clamp
 * to the track ends and redraw. The fields status, prveBtn, isStartUp and isEndUp record which
 * thumb owns the drag across move events, and an up or cancel event resets all of them except
 * prveBtn.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavirio.xframe.R;
import com.quavirio.xframe.utils.DensityUtil;
import com.quavirio.xframe.utils.LogUtils;

@Deprecated
public class PriceSeerView extends View {

    private Paint pantLines;
    private Paint pantTextSize;
    private Rect mBound;

    private int textSizeHeight;//标题字体高度
    private int width, height;

    // 画笔出线高度
    int lineHeight = DensityUtil.dip2px(getContext(), 5);
    //圆bound
    float circleRadius = DensityUtil.dip2px(getContext(), 9);

    // Colors
    private int color_2 = ContextCompat.getColor(getContext(), R.color.color_84c3ff);
    private int textColor = ContextCompat.getColor(getContext(), R.color.color_333333);

    // 字体大小
    private int textSize = DensityUtil.sp2px(getContext(), 17);

    private String txt = "100";// 屏高参考值

    /**
     * Zero until the first onMeasure; after that it is the track length divided by 100, so a
     * thumb's value is its x minus the left track end, divided by one.
     */
    private float one = 0;// 屏幕宽度的百分之百之下的一份
    private float includeEdge = DensityUtil.dip2px(getContext(), 12);// 前后边界
    private float nowStartCircleX = circleRadius + includeEdge;//现在开始的参数
    private float nowStartCircleY = 0;
    /**
     * This starting x is replaced in the first onMeasure, which finds one at 0 and places the end
     * thumb at value 100.
     */
    private float nowEndCircleX = circleRadius;//现在结束的参数
    private float nowEndCircleY = 0;
    /**
     * -1 when no thumb is pushing the other, 0 after the start thumb pushed the end thumb, 1 for
     * the reverse; it is reset to -1 on up or cancel.
     */
    private int status = -1;//谁在move
    private int seekTopTxt = DensityUtil.dip2px(getContext(), 7);
    /**
     * Set to 0 or 1 while that thumb is held at its limit (98 for the start thumb, 2 for the end
     * thumb) or is pushing the other thumb, and back to -1 once it moves on its own.
     */
    private int prveBtn = -1;//上次停在边界的按钮

    //保存上次划过的x,y
    private float downX = 0, downY = 0;
    /**
     * Cleared by scroolStart or scroolEnd when a thumb moves freely; while one is false, its hit
     * test passes wherever the finger is, so the drag continues after the finger leaves the
     * circle.
     */
    private boolean isStartUp = true, isEndUp = true;

    public PriceSeerView(Context context) {
        super(context);
        init();
    }

    public PriceSeerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public PriceSeerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Without an exact height, the view wraps the label row, the gap seekTopTxt and the thumb
        // diameter plus padding; the width takes the spec size whatever its mode.
        if (heightMode != MeasureSpec.EXACTLY) {
            pantTextSize.setTextSize(textSize);
            pantTextSize.getTextBounds(txt, 0, txt.length(), mBound);
            height = (int) (getPaddingTop() + circleRadius * 2 + getPaddingBottom() + textSizeHeight + seekTopTxt);
        } else {
            height = heightSize;
        }
        // Both thumb centres sit on the track line, below the labels and the gap, and the hit
        // tests use this y.
        nowStartCircleY = textSizeHeight + seekTopTxt + circleRadius;
        nowEndCircleY = textSizeHeight + seekTopTxt + circleRadius;
        width = widthSize;
        setMeasuredDimension(width, height);
        // The end value is read with the old step before one is recomputed, so a new width keeps
        // the thumb's value rather than its pixel x. Example: width 1000, circleRadius 27 and
        // includeEdge 36 give one = (1000 - 54 - 72) / 100 = 8.74, so value 100 is at 27 + 36 +
        // 874 = 937, the right track end.
        float endValue = one > 0 ? (nowEndCircleX - circleRadius - includeEdge) / one : 100;
        one = (width - circleRadius * 2 - includeEdge * 2) / 100;
        // The first measure pass puts the end circle at the right end, which is value 100; later
        // passes keep its current value.
        nowEndCircleX = circleRadius + includeEdge + endValue * one;
    }

    private void init() {
        mBound = new Rect();
        pantLines = new Paint();
        pantLines.setColor(color_2);
        pantLines.setStrokeWidth(lineHeight);
        pantLines.setStyle(Paint.Style.FILL);
        pantLines.setStrokeCap(Paint.Cap.ROUND);//把线帽设置成圆角
        pantLines.setAntiAlias(true);

        pantTextSize = new Paint();
        pantTextSize.setTextAlign(Paint.Align.CENTER);
        pantTextSize.setColor(textColor);
        pantTextSize.setAntiAlias(true);
        pantTextSize.setTextSize(textSize);
        Paint.FontMetrics fm = pantTextSize.getFontMetrics();
        // Line height from ascent to descent, rounded up; onDraw uses it as the label baseline,
        // which keeps the labels at the top of the view.
        textSizeHeight = (int) Math.ceil(fm.descent - fm.ascent);
        pantTextSize.setStrokeWidth(lineHeight);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startString = Math.round((nowStartCircleX - circleRadius - includeEdge) / one);
        if (startString < 0) {
            startString = 0;
        }
        canvas.drawText(String.valueOf(startString), nowStartCircleX, textSizeHeight, pantTextSize);

        int endString = Math.round((nowEndCircleX - circleRadius - includeEdge) / one);
        // Any end value of 100 or more is shown as 100+.
        canvas.drawText(endString >= 100 ? "100+" : String.valueOf(endString), nowEndCircleX,
            textSizeHeight, pantTextSize);

        canvas.drawLine(circleRadius + includeEdge, textSizeHeight + seekTopTxt + circleRadius,
            getWidth() - circleRadius - includeEdge, textSizeHeight + seekTopTxt + circleRadius,
            pantLines);
        canvas.drawCircle(nowStartCircleX, textSizeHeight + seekTopTxt + circleRadius,
            circleRadius,
            pantLines);
        canvas.drawCircle(nowEndCircleX, textSizeHeight + seekTopTxt + circleRadius, circleRadius,
            pantLines);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged;
                // this is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float moveX = event.getX();
                float moveY = event.getY();
                // The hit tests use downX, the x of the previous handled event, so each move
                // shifts a thumb only by the delta since then.
                boolean isEndRect = isEndRect(downX, downY);
                boolean isStartRect = isStartRect(downX, downY);
                float slideToLeft = moveX - downX;
                float slideToRight = moveX - downX;
                // Both tests pass when the thumbs overlap under the finger or both were dragged in
                // this gesture; status or prveBtn then picks the thumb, and if both are -1 no
                // thumb moves on this event.
                if (isStartRect && isEndRect) {
                    LogUtils.i("moveX:"
                        + moveX
                        + "-->"
                        + "nowStartCircleX:"
                        + nowStartCircleX
                        + "-->"
                        + "offset:"
                        + slideToLeft
                        + "-->"
                        + Math.round((nowStartCircleX - circleRadius - includeEdge) / one)
                        + "-->"
                        + status
                        + "-->"
                        + prveBtn);
                    if (status == 0 || prveBtn == 0) {
                        int start = Math.round((getStartNowX(moveX) - circleRadius - includeEdge)
                            / one);
                        // A rightward move that would bring the start value to 98 or more is
                        // dropped, so the start thumb stays at least two steps below 100.
                        if (start >= 98 && slideToLeft >= 0) {
                            return true;
                        }
                        prveBtn = 0;
                        if (scroolStart(moveX)) {
                            return true;
                        }
                        // Once the start thumb comes within two steps of the end thumb, the same
                        // move is applied to the end thumb, so the start thumb pushes it along.
                        if (nowStartCircleX + 2 * one > nowEndCircleX) {
                            status = 0;
                            scroolEnd(moveX);
                        } else {
                            prveBtn = -1;
                        }
                    } else if (status == 1 || prveBtn == 1) {
                        int end =
                            Math.round((getEndNowX(moveX) - circleRadius - includeEdge) / one);
                        // own is false when a leftward move would bring the end value to 2 or
                        // below; that move is ignored.
                        boolean own = !(end <= 2 && slideToRight <= 0);
                        if (!own) {
                            return true;
                        }
                        prveBtn = 1;
                        if (scroolEnd(moveX)) {
                            return true;
                        }
                        if (nowEndCircleX - 2 * one <= nowStartCircleX) {
                            status = 1;
                            scroolStart(moveX);
                        } else {
                            prveBtn = -1;
                        }
                    }
                } else {
                    // Only one thumb is hit: the start thumb moves unless the end thumb is pushing
                    // (status 1), and a move that would bring it to 98 or more is dropped, with
                    // prveBtn set to 0.
                    if ((status == -1 || status == 0) && isStartRect) {
                        int start =
                            Math.round((getStartNowX(moveX) - circleRadius - includeEdge)
                                / one);
                        if (start >= 98) {
                            prveBtn = 0;
                            return true;
                        }
                        prveBtn = -1;
                        if (scroolStart(moveX)) {
                            return true;
                        }
                        if (nowStartCircleX + 2 * one >= nowEndCircleX) {
                            status = 0;
                            scroolEnd(moveX);
                        }
                    } else if (status == 1 || isEndRect) {
                        int end =
                            Math.round((getEndNowX(moveX) - circleRadius - includeEdge) / one);
                        if (end <= 2) {
                            prveBtn = 1;
                            return true;
                        }
                        prveBtn = -1;
                        if (scroolEnd(moveX)) {
                            return true;
                        }
                        if (nowEndCircleX - 2 * one <= nowStartCircleX) {
                            status = 1;
                            scroolStart(moveX);
                        }
                    }
                }
                downX = moveX;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ends the drag: the hit tests go back to the circle bounds and no thumb counts as
                // pushing.
                isStartUp = true;
                isEndUp = true;
                status = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return true;
    }

    /*获取从左滑动现在属于的X*/
    public boolean scroolStart(float moveX) {
        // Returns true when the thumb is snapped to a track end instead of moved, which happens
        // when the finger is at or beyond either view edge or the thumb is already past a track
        // end. Otherwise the thumb is marked as dragged and moved by the delta through
        // getStartNowX.
        boolean isEdge = false;
        if (moveX <= 0 || nowStartCircleX < circleRadius + includeEdge) {
            nowStartCircleX = circleRadius + includeEdge;
            invalidate();
            isEdge = true;
        } else if (moveX >= getWidth() || nowStartCircleX > getWidth() - circleRadius - includeEdge) {
            nowStartCircleX = getWidth() - circleRadius - includeEdge;
            invalidate();
            isEdge = true;
        } else {
            isStartUp = false;
            nowStartCircleX = getStartNowX(moveX);
            invalidate();
        }
        return isEdge;
    }

    /**
     * Current position plus the finger delta since downX, clamped at both track ends.
     */
    private float getStartNowX(float moveX) {
        float slideToLeft = moveX - downX;
        float newStartX = nowStartCircleX + slideToLeft;
        if (newStartX < circleRadius + includeEdge) {
            newStartX = circleRadius + includeEdge;
        } else if (newStartX > getWidth() - circleRadius - includeEdge) {
            newStartX = getWidth() - circleRadius - includeEdge;
        }
        return newStartX;
    }

    /*获取从右边滑动后的现在的X*/
    public boolean scroolEnd(float moveX) {
        // Mirrors scroolStart for the end thumb, using getEndNowX and isEndUp.
        boolean isEdge1 = false;
        if (moveX <= 0 || nowEndCircleX < circleRadius + includeEdge) {
            nowEndCircleX = circleRadius + includeEdge;
            invalidate();
            isEdge1 = true;
        } else if (moveX >= getWidth() || nowEndCircleX > getWidth() - circleRadius - includeEdge) {
            nowEndCircleX = getWidth() - circleRadius - includeEdge;
            invalidate();
            isEdge1 = true;
        } else {
            isEndUp = false;
            nowEndCircleX = getEndNowX(moveX);
            invalidate();
        }
        return isEdge1;
    }

    /**
     * Adds the move delta to the end thumb's x; a result past the right track end or below
     * circleRadius is snapped to the nearer track end.
     */
    private float getEndNowX(float moveX) {
        float slideToRight = moveX - downX;
        float newEndX = nowEndCircleX + slideToRight;
        if (newEndX < circleRadius || newEndX > getWidth() - circleRadius - includeEdge) {
            if (newEndX < circleRadius + includeEdge) {
                newEndX = circleRadius + includeEdge;
            } else {
                newEndX = getWidth() - circleRadius - includeEdge;
            }
        }
        return newEndX;
    }

    /**
     * True for the rest of a gesture once the start thumb has moved; otherwise true only when the
     * point lies strictly inside the square around the thumb circle. Because && binds tighter than
     * ||, the box test counts as a single alternative.
     */
    private boolean isStartRect(float moveX, float moveY) {
        return !isStartUp
            || moveX < nowStartCircleX + circleRadius
            && moveX > nowStartCircleX - circleRadius
            && moveY > nowStartCircleY - circleRadius
            && moveY < nowStartCircleY + circleRadius;
    }

    private boolean isEndRect(float moveX, float moveY) {
        return !isEndUp
            || moveX < nowEndCircleX + circleRadius
            && moveX > nowEndCircleX - circleRadius
            && moveY > nowEndCircleY - circleRadius
            && moveY < nowEndCircleY + circleRadius;
    }
}
