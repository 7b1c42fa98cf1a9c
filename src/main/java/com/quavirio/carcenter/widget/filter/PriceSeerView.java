/*
 * Draws and drives a horizontal two-thumb price range slider over eleven fixed tick prices. The
 * ten segments between ticks are equal in width but carry uneven price steps: 5 per segment, then
 * 15, then 20. onMeasure lays out the vertical bands, decodes the two drop bitmaps and derives
 * scale, the pixel width of one segment, and onDraw paints from the shared pixel positions
 * nowStartPostion and nowEndPostion plus the cached startPrice and endPrice. onTouchEvent moves
 * the thumb the gesture started on, converts pixels back to prices segment by segment, and pushes
 * the other thumb so the prices stay at least interval apart. On release it clamps both thumbs and
 * reports positions and prices through ClickCall.
 */
package com.quavirio.carcenter.widget.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.XDensityUtils;

/**
 * @descrip:价格的View
 */
public class PriceSeerView extends View {

    private Paint pantLines;
    private Paint pantTextSize;
    /**
     * Pixel width of one segment: track length (width minus both edges and both thumb radii)
     * divided by number.length - 1, so a 500 px track gives 50 px. Set in onMeasure; every
     * position-to-price conversion divides by it.
     */
    private float scale;//刻度尺度
    private float one;//滚动尺的没个刻度占多少
    private float includeEdge = XDensityUtils.dp2px(12);//左右两边的边距
    public float nowStartPostion = 0, nowEndPostion = 0;//滑块中心的x位置
    public int startPrice = 0;//圆中显示的price
    private float downX, downY;//触摸时的x和y
    private int width;
    private int height;//规定控件高度
    int lineHeight = XDensityUtils.dp2px(5);//下面长线的高度
    private int scaleHeight = XDensityUtils.dp2px(5);//坐标尺上每个刻度的高度
    private int textSizeHeight;//下面的数字的高度
    private int btnHeight;//水滴图片的高度
    private float btnRadius;//小圆的半径
    private int btnWidth;
    /**
     * Counted in price units, not pixels; because segments carry different prices, its pixel
     * length depends on which segment the thumbs are in.
     */
    private int interval = 3;//两个滑块之间的最小价格间隔
    /**
     * Tick index i sits at left + i * scale, where left is includeEdge + btnRadius. One price unit
     * inside segment i spans scale / (number[i+1] - number[i]) pixels, e.g. scale / 5 in the first
     * five segments and scale / 20 in the last four.
     */
    private int[] number = {0, 5, 10, 15, 20, 25, 40, 60, 80, 100, 120};
    /**
     * The price of a thumb at the right end of the track; onDraw shows any end price above 100 as
     * "100+".
     */
    public int endPrice = number[number.length - 1];

    private int yuanColor = ContextCompat.getColor(getContext(), R.color.colorYellow);
    private int yuanTop = XDensityUtils.dp2px(3);
    private int yuanRadius = XDensityUtils.dp2px(16);
    private int colorSelect = Color.parseColor("#4690FF");
    private int colorNoSelect = Color.parseColor("#EAEAEA");
    private int colorWhile = ContextCompat.getColor(getContext(), R.color.white), textColor = Color.parseColor("#A0A0A0");
    private int textSize = XDensityUtils.dp2px(12);//字体大小
    private float smallFontSize = XDensityUtils.dp2px(10);
    private String txt = "100";
    /**
     * Filled by onMeasure, top to bottom: bubble, end drop, tick labels and ticks, the bar at
     * LineTop, then the start drop under the bar.
     */
    private int shuiDiEndTop = 0, textTop = 0, keduTop = 0, LineTop = 0, shuiDiStartTop = 0;//水滴离上面的距离
    private int BottomHeight = XDensityUtils.dp2px(20);//底部距离

    private ClickCall clickCall;
    private Bitmap btnTopBmp, btnBottomBmp;
    /**
     * False while the start thumb is being dragged; isStartRect then matches any touch point, and
     * onDraw shows the bubble over the start thumb. endIsUp plays the same role for the end thumb;
     * both go back to true on release.
     */
    private boolean startIsUp = true;
    private boolean endIsUp = true;

    /**
     * Set by the position setters so that onMeasure keeps the given positions instead of the
     * defaults and derives prices from them.
     */
    private boolean isSetPosition = false;

    public PriceSeerView(Context context) {
        super(context);
        init();
    }

    public PriceSeerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceSeerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the pixel position only; this setter requests no redraw, and endPrice is derived from
     * it, with ClickCall notified, during the next onMeasure.
     */
    public void setEndPostion(float endPostion) {
        this.isSetPosition = true;
        this.nowEndPostion = endPostion;
    }

    public void setStartPostion(float startPostion) {
        this.isSetPosition = true;
        this.nowStartPostion = startPostion;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both bitmaps are decoded on every measure pass; btnWidth and btnHeight come from
        // btnTopBmp, so both drops are laid out with its size.
        btnTopBmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_selectcar_shuidi_xia_dl);
        btnBottomBmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_selectcar_shuidi_shang_dl);
        btnWidth = btnTopBmp.getWidth();
        btnHeight = btnTopBmp.getHeight();

        btnRadius = btnWidth / 2;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //开始绘图(其实就是赋值一下，把variate定好，还未真正的开始绘图)
        shuiDiEndTop = yuanTop + yuanRadius * 2 + XDensityUtils.dp2px(10);
        // The bar sits right under the end drop; ticks rise scaleHeight above the bar's top,
        // labels sit a further 3 dp up, and the start drop hangs below the bar.
        LineTop = shuiDiEndTop + btnHeight;
        keduTop = LineTop - scaleHeight;//刻度高度
        textTop = LineTop - scaleHeight - XDensityUtils.dp2px(3);//刻度数字高度
        shuiDiStartTop = LineTop + lineHeight;

        //高度处理-伸缩还是固定
        if (heightMode == MeasureSpec.EXACTLY) {
            // An exact height spec is used as is; otherwise the height is the sum of the bands
            // down to the bottom of the start drop, plus the bottom margin and vertical padding.
            // Width always comes straight from the spec.
            height = heightSize;
        } else {
            pantTextSize.setTextSize(textSize);
            int totalHeight = shuiDiStartTop + btnHeight
                    + BottomHeight
                    + getPaddingTop() + getPaddingBottom();
            height = totalHeight;
        }
        width = widthSize;
        setMeasuredDimension(widthSize, height);//基本初始化完成

        //再把控制一次，使数据重置
        one = (width - btnRadius * 2 - includeEdge * 2) / 100;//滚动尺的没个刻度占多少
        // Defaults put the start thumb at the left end of the track and the end thumb at the right
        // end; scale is computed before the prices are derived below.
        if (!isSetPosition) {
            //如果没有自己设定位置，需要设置默认开始和结束的位置
            nowStartPostion = includeEdge + btnRadius;
        }
        scale = (width - btnRadius * 2 - includeEdge * 2) / (number.length -1);//刻度尺度
        if (!isSetPosition) {
            nowEndPostion = width - includeEdge - btnRadius;
        }

        // With caller-set positions the prices are recomputed and reported here, so the listener
        // hears from every measure pass after a setter call.
        if (isSetPosition) {
            endPrice = setEndPrice();
            startPrice = setStartPrice();
            if (clickCall != null) {
                clickCall.OnClickCall(nowStartPostion, nowEndPostion, startPrice, endPrice);
            }
        }
    }

    private void init() {
        pantLines = new Paint();
        pantLines.setStyle(Paint.Style.FILL);
        pantLines.setAntiAlias(true);

        pantTextSize = new Paint();
        pantTextSize.setTextAlign(Paint.Align.CENTER);
        pantTextSize.setAntiAlias(true);

        //测量文字的高度
        Paint.FontMetrics fm = pantTextSize.getFontMetrics();
        // Line height of the text paint, used in onDraw to lower the start drop's label by half of
        // it.
        textSizeHeight = (int) Math.ceil(fm.descent - fm.ascent);
        pantTextSize.setStrokeWidth(lineHeight);
    }

    /**
     * Paints the grey full bar, the blue span between the thumbs, labels for ticks 1 to 9 (the end
     * prices 0 and 120 get none), the tick marks, at most one bubble, both drops and their prices.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景条-水平
        pantLines.setStrokeWidth(lineHeight);
        pantLines.setColor(colorNoSelect);
        canvas.drawLine(includeEdge + btnRadius, LineTop + lineHeight / 2,
                getWidth() - btnRadius - includeEdge, LineTop + lineHeight / 2, pantLines);

        //画选中区间的线
        pantLines.setColor(colorSelect);
        canvas.drawLine(nowStartPostion, LineTop + lineHeight / 2,
                nowEndPostion, LineTop + lineHeight / 2, pantLines);

        //画刻度尺上每个点点
        int startRegionLine = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
        // Segment index under each thumb; tick i is blue when startRegion < i <= endRegion. With
        // scale 50, start at left + 120 and end at left + 330 give regions 2 and 6, so ticks 3 to
        // 6 are blue.
        int endRegionLine = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
        pantTextSize.setColor(textColor);
        pantTextSize.setTextSize(textSize);

        //刻度尺上的坐标
        for (int i = 1; i < number.length - 1; i++) {
            canvas.drawText(String.valueOf(number[i]), includeEdge + btnRadius + scale * i, textTop, pantTextSize);
            if (i >= startRegionLine + 1 && i <= endRegionLine) {
                pantLines.setColor(colorSelect);
            } else {
                pantLines.setColor(colorNoSelect);
            }
            pantLines.setStrokeWidth(XDensityUtils.dp2px(1));
            canvas.drawLine(includeEdge + btnRadius + scale * i, keduTop, includeEdge + btnRadius + scale * i, keduTop + scaleHeight, pantLines);
        }

        //中间的小圆上的白色文字
        pantTextSize.setColor(colorWhile);
        pantTextSize.setTextSize(smallFontSize);
        pantLines.setColor(yuanColor);

        // At most one bubble is drawn; if both flags are false, the start bubble wins.
        if (!startIsUp) {
            //画起点黄色圆圈
            canvas.drawCircle(nowStartPostion, yuanTop + btnRadius, yuanRadius, pantLines);
            canvas.drawText(String.valueOf(startPrice), nowStartPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
        } else if (!endIsUp) {
            //画终点黄色圆圈
            canvas.drawCircle(nowEndPostion, yuanTop + btnRadius, yuanRadius, pantLines);
            //限制显示number<=100
            canvas.drawText((endPrice <= 100) ? String.valueOf(endPrice) : "100+", nowEndPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
        }

        //画起点水滴
        canvas.drawBitmap(btnBottomBmp, nowStartPostion - btnRadius, shuiDiStartTop, pantLines);

        //画末点水滴
        canvas.drawBitmap(btnTopBmp, nowEndPostion - btnRadius, shuiDiEndTop, pantLines);

        //画起点水滴上的数字
        canvas.drawText(String.valueOf(startPrice),
                nowStartPostion - btnRadius + btnWidth / 2,
                shuiDiStartTop + btnHeight / 2 + textSizeHeight / 2, pantTextSize);

        //画终点水滴上的数字
        canvas.drawText((endPrice <= 100) ? String.valueOf(endPrice) : "100+",
                nowEndPostion - btnRadius + btnWidth / 2,
                shuiDiEndTop + btnHeight / 2, pantTextSize);
    }

    /**
     * Each move is routed by isStartRect first, then isEndRect; once a thumb's flag is false, that
     * thumb keeps the gesture until release. Returning true for every event keeps the rest of the
     * gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float moveX;
        float moveY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a parent such as a scrolling container from taking the gesture until
                // ACTION_UP or ACTION_CANCEL hands it back.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = event.getX();
                moveY = event.getY();
                // downX and downY are overwritten on every move, so the hit test checks the
                // previous point, not the original press.
                if (isStartRect(downX, downY)) {
                    // Already pinned at the left end and moving further left: the thumb is held
                    // there and startIsUp is left untouched.
                    if ((moveX - downX) < 0 && (nowStartPostion <= includeEdge + btnRadius)) {
                        nowStartPostion = includeEdge + btnRadius;
                        startPrice = setStartPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        return true;
                    } else if ((moveX - downX) > 0 && (nowStartPostion >= width - includeEdge - btnRadius - scale)) {
                        // The start thumb's right limit is one segment short of the end, tick 9
                        // (price 100). The end thumb is then kept interval units further right at
                        // the last segment's rate, scale / 20 * 3, which is 7.5 px when scale is
                        // 50.
                        nowStartPostion = width - includeEdge - btnRadius - scale;
                        startPrice = setStartPrice();
                        //始终保持一定间隔(根据Interval变化，nowEndPostion需要计算)
                        if (nowEndPostion <= nowStartPostion + scale / (number[number.length - 1] - number[number.length - 2]) * interval) {
                            nowEndPostion = nowStartPostion + scale / (number[number.length - 1] - number[number.length - 2]) * interval;
                            endPrice = setEndPrice();
                        }
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        return true;
                    }
                    // Normal drag: the thumb follows the finger's delta, clamped to left .. left +
                    // 9 * scale.
                    startIsUp = false;
                    nowStartPostion += moveX - downX;
                    if (nowStartPostion < includeEdge + btnRadius) {
                        nowStartPostion = includeEdge + btnRadius;
                    }
                    if (nowStartPostion > width - includeEdge - btnRadius - scale) {
                        nowStartPostion = width - includeEdge - btnRadius - scale;
                    }
                    // Segment index, then pixels into the segment divided by pixels per price
                    // unit, rounded, plus the segment's start price. With scale 50, left + 130
                    // gives region 2, step 5, 10 px per unit, 30 / 10 = 3, so 10 + 3 = 13.
                    int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
                    // After the clamp the region is at most 9, so this interpolating branch is the
                    // one taken; at tick 9 it yields 100.
                    if (startRegion <= number.length - 2) {
                        int stepSize = number[startRegion + 1] - number[startRegion];
                        float one = scale / stepSize;
                        startPrice = Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / one) + number[startRegion];
                    } else {
                        startPrice = number[number.length - 2];
                        startRegion = number.length - 2;
                    }
                    //始终保持一定间隔(根据Interval变化，nowEndPostion需要计算)
                    int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
                    // Local endPrice shadows the field and only feeds the gap check; the field is
                    // updated only if the end thumb gets pushed.
                    int endPrice;
                    if (endRegion < number.length - 1) {
                        int stepSize = number[endRegion + 1] - number[endRegion];
                        float one = scale / stepSize;
                        endPrice = Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / one) + number[endRegion];
                    } else {
                        endPrice = number[number.length - 1];
                    }
                    // Pushing right into the end thumb: at a gap of exactly interval the end moves
                    // by the same number of price units; if the gap has already shrunk below it,
                    // the end is placed interval units after the start.
                    if ((interval + startPrice >= endPrice) && (moveX - downX > 0)) {
                        //原始间隔
                        if (endPrice == (startPrice + interval)) {
                            // offsetStart is the start segment's price step and offsetEnd that of
                            // the next segment (the same one in the last segment). The end moves
                            // delta times the ratio of their pixels per unit: from 25..40 into
                            // 40..60 with scale 50, 10 px on the start is 3 units and moves the
                            // end 7.5 px, also 3 units.
                            float offsetStart = number[startRegion + 1] - number[startRegion];
                            float offsetEnd = (startRegion == (number.length - 2)) ? (number[startRegion + 1] - number[startRegion]) : (number[startRegion + 2] - number[startRegion + 1]);
                            if (offsetEnd != offsetStart) {
                                float endSc = scale / offsetEnd;
                                float startSc = scale / offsetStart;
                                nowEndPostion += ((moveX - downX) * Math.abs(endSc / startSc));
                            } else {
                                nowEndPostion += (moveX - downX);
                            }
                        } else {
                            // If start + interval still lies in the start's segment, the whole gap
                            // uses that segment's rate; otherwise it is split at the boundary
                            // tick.
                            int offsetStart = number[startRegion + 1] - number[startRegion];
                            //判断交界边缘
                            if (startPrice + interval <= number[startRegion + 1]) {//同一区域
                                nowEndPostion = nowStartPostion + scale / offsetStart * interval;
                            } else {//不同区域通过startPrice调入区域需要endPrice增速而补齐
                                // Example: start at 23 in segment 20..25 with interval 3 needs 26;
                                // offsets is 2 units before 25 at scale / 5 each, priceOffset is 1
                                // unit after it at scale / 15.
                                int priceOffset = (startPrice + interval) - number[startRegion + 1];
                                int offsets = number[startRegion + 1] - startPrice;
                                nowEndPostion = nowStartPostion
                                        + scale / ((startRegion == (number.length - 2)) ? (number[startRegion + 1] - number[startRegion]) : (number[startRegion + 2] - number[startRegion + 1])) * priceOffset
                                        + offsets * (scale / offsetStart);
                            }
                        }
                        // Re-derived from the new end position, so the shown price follows pixel
                        // rounding rather than being set to startPrice + interval.
                        this.endPrice = setEndPrice();
                    }
                    downX = moveX;
                    downY = moveY;
                    invalidateView();
                } else if (isEndRect(downX, downY)) {
                    // Pinned at the right end and moving right: the end thumb is held at the track
                    // end.
                    if ((moveX - downX) > 0 && (nowEndPostion >= width - includeEdge - btnRadius)) {
                        nowEndPostion = width - includeEdge - btnRadius;
                        endPrice = setEndPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        return true;

                    } else if ((nowStartPostion <= includeEdge + btnRadius) && (moveX - downX < 0)
                            && (startPrice + interval >= endPrice)) {//在最底部点击时
                        // At the far left with the gap closed and moving left: both thumbs snap to
                        // the minimum range, start at the left end and end interval units later at
                        // the first segment's rate (3 * scale / 5).
                        nowStartPostion = includeEdge + btnRadius;
                        nowEndPostion = nowStartPostion + scale / (number[1] - number[0]) * interval;
                        startPrice = setStartPrice();
                        endPrice = setEndPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        return true;
                    } else if ((moveX - downX < 0) && (moveX <= includeEdge + btnRadius + scale / (number[1] - number[0]) * interval)) {
                        // The same snap happens as soon as the finger, moving left, reaches that
                        // minimum end position.
                        nowStartPostion = includeEdge + btnRadius;
                        nowEndPostion = nowStartPostion + scale / (number[1] - number[0]) * interval;
                        startPrice = setStartPrice();
                        endPrice = setEndPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        return true;
                    }
                    // The end thumb is not clamped during the drag, only on release; an end region
                    // of 10 or more maps to the last price.
                    endIsUp = false;
                    nowEndPostion += moveX - downX;
                    // Local startPrice shadows the field; from region 9 on it is fixed at 100 and
                    // the region held at 9.
                    int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
                    int startPrice;
                    if (startRegion < number.length - 2) {
                        int stepSize = number[startRegion + 1] - number[startRegion];
                        float one = scale / stepSize;
                        startPrice = Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / one) + number[startRegion];
                    } else {
                        startPrice = number[number.length - 2];
                        startRegion = number.length - 2;
                    }
                    int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
                    int endPrice;
                    if (endRegion < number.length - 1) {
                        int stepSize = number[endRegion + 1] - number[endRegion];
                        float one = scale / stepSize;
                        endPrice = Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / one) + number[endRegion];
                    } else {
                        endPrice = number[number.length - 1];
                        endRegion = number.length - 1;
                    }
                    //移动开始位置
                    this.endPrice = endPrice;
                    // Mirrors the start-thumb push: at a gap of exactly interval the start moves
                    // by the same price units, its delta scaled by pixels per unit in the start's
                    // segment over those in the end's segment.
                    if ((endPrice - interval <= startPrice) && (moveX - downX < 0)) {
                        if (startPrice == endPrice - interval) {
                            //原始间隔
                            float offsetStart = number[startRegion + 1] - number[startRegion];
                            float offsetEnd = number[endRegion + 1] - number[endRegion];
                            if (offsetEnd != offsetStart) {
                                float endSc = scale / offsetStart;
                                float startSc = scale / offsetEnd;
                                nowStartPostion += ((moveX - downX) * Math.abs(endSc / startSc));
                            } else {
                                nowStartPostion += (moveX - downX);
                            }
                        } else {
                            // When the gap is too small: in one shared segment, or when end -
                            // interval stays at or above the end segment's first tick, the gap
                            // uses the end segment's rate; otherwise priceOffset units lie in the
                            // end's segment and the rest at the previous segment's rate.
                            int offsetEnd = number[endRegion + 1] - number[endRegion];
                            if (startRegion == endRegion) {//同一区域
                                nowStartPostion = nowEndPostion - interval * (scale / offsetEnd);
                            } else if (endPrice - interval >= number[endRegion]) {//不同区域通过endPrice调入区域需要startPrice增速而补齐
                                nowStartPostion = nowEndPostion - scale / offsetEnd * interval;
                            } else {
                                // Example: end at 41 in 40..60 with interval 3 gives priceOffset 1
                                // unit at scale / 20 and offsets 2 units at scale / 15 from
                                // segment 25..40.
                                int priceOffset = endPrice - number[endRegion];
                                int offsets = interval - priceOffset;
                                nowStartPostion = nowEndPostion
                                        - priceOffset * (scale / offsetEnd)
                                        - scale / ((endRegion == 0) ? (number[endRegion + 1] - number[endRegion]) : (number[endRegion] - number[endRegion - 1])) * offsets;
                            }
                        }
                        // Keeps a pushed start thumb from passing the left end of the track.
                        if (nowStartPostion < includeEdge + btnRadius) {
                            //防止过冲
                            nowStartPostion = includeEdge + btnRadius;
                        }
                        this.startPrice = setStartPrice();
                    }
                    downX = moveX;
                    downY = moveY;
                    invalidateView();

                } else {
                    //没有触摸滑块
                    endIsUp = true;
                    // Reached only when no thumb is being dragged and the previous point lies
                    // outside both drops.
                    startIsUp = true;
                }
                // Each move records its point, so the next move's delta and hit test are taken
                // from here.
                downX = moveX;
                downY = moveY;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release or cancel clamps both thumbs back into their ranges, since the end thumb
                // can pass the right end during a drag.
                if (nowStartPostion > (width - includeEdge - btnRadius - scale)) {
                    nowStartPostion = width - includeEdge - btnRadius - scale;
                }
                if (nowEndPostion > (width - includeEdge - btnRadius)) {
                    nowEndPostion = width - includeEdge - btnRadius;
                }
                if (nowStartPostion < (includeEdge + btnRadius)) {
                    nowStartPostion = includeEdge + btnRadius;
                }
                invalidateView();
                getParent().requestDisallowInterceptTouchEvent(false);

                // A gesture made only of edge-case moves leaves both flags true and reports
                // nothing.
                if (!endIsUp || !startIsUp) {
                    if (clickCall != null) {
                        clickCall.OnClickCall(nowStartPostion,
                                nowEndPostion, startPrice, endPrice);
                    }
                }
                endIsUp = true;
                startIsUp = true;
                break;
        }

        return true;
    }

    /**
     * Every redraw request in this class goes through this wrapper.
     */
    public void invalidateView() {
        this.invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * The listener gets both pixel positions and prices when a drag ends, and on measure passes
     * after a setter call.
     */
    public void setOnClickCall(ClickCall clickCall) {
        this.clickCall = clickCall;
    }

    /**
     * Restores the full range from the last measured width; prices are set directly, not derived,
     * and ClickCall is not notified.
     */
    public void setReset() {
        nowStartPostion = includeEdge + btnRadius;
        nowEndPostion = width - includeEdge - btnRadius;
        startPrice = 0;
        endPrice = number[number.length - 1];
        invalidateView();
    }

    /**
     * While the start thumb is dragged this returns true without a hit test; otherwise the point
     * must lie within btnRadius either side of the thumb's centre and within btnHeight below
     * shuiDiStartTop.
     */
    private boolean isStartRect(float TouchX, float TouchY) {
        if (!startIsUp) {
            return true;
        } else {
            float startX = nowStartPostion - btnRadius;
            float endX = nowStartPostion + btnRadius;
            float startY = shuiDiStartTop;
            float endY = shuiDiStartTop + btnHeight;
            if (TouchX >= startX && TouchX <= endX && TouchY >= startY && TouchY <= endY) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same interpolation as onTouchEvent; region 9 or beyond returns 100, the highest price the
     * start thumb reaches.
     */
    private int setStartPrice() {
        int AAA;
        int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
        if (startRegion < number.length - 2) {
            int stepSize = number[startRegion + 1] - number[startRegion];
            float one = scale / stepSize;

            AAA = Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / one) + number[startRegion];
        } else {
            AAA = number[number.length - 2];
        }
        return AAA;
    }

    /**
     * Region 10 or beyond, the right end of the track, returns 120. With scale 50, left + 460
     * gives region 9, 20 units at 2.5 px each, 10 / 2.5 = 4, so 104, shown as "100+".
     */
    private int setEndPrice() {
        int AAA;
        int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
        if (endRegion < number.length - 1) {
            int stepSize = number[endRegion + 1] - number[endRegion];
            float one = scale / stepSize;
            AAA = Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / one) + number[endRegion];
        } else {
            AAA = number[number.length - 1];
        }
        return AAA;
    }

    /**
     * Same test as isStartRect for the end thumb, whose drop lies above the bar, starting at
     * shuiDiEndTop.
     */
    private boolean isEndRect(float TouchX, float TouchY) {
        if (!endIsUp) {
            return true;
        } else {
            float startX = nowEndPostion - btnRadius;
            float endX = nowEndPostion + btnRadius;
            float startY = shuiDiEndTop;
            float endY = shuiDiEndTop + btnHeight;
            if (TouchX >= startX && TouchX <= endX && TouchY >= startY && TouchY <= endY) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Receives both thumbs' pixel centres and their prices.
     */
    public interface ClickCall {
        void OnClickCall(float startPostion,
                         float endPostion, int startPrice, int endPrice);
    }
}
