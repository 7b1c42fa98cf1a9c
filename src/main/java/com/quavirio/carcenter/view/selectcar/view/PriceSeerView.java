/*
 * Draws and drives a two-thumb price range slider over a fixed, uneven scale of values from 0 to
 * 120, with the start thumb below the track and the end thumb above it. onMeasure loads the thumb
 * bitmaps, lays out the vertical rows and derives the pixel width of one scale segment, which
 * onDraw and onTouchEvent both rely on, so positions mean nothing before the first measure. The
 * thumb x positions are the shared state, and prices are derived from them by the same segment
 * interpolation in several places. Dragging one thumb can push the other to keep a minimum price
 * gap. A ClickCall listener gets positions and prices when a drag ends, or during measure after a
 * position was set from outside.
 */
package com.quavirio.carcenter.view.selectcar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.DensityUtil;

@NBSInstrumented
public class PriceSeerView extends View {

    /**
     * Stroke width of the track; the start thumb row also begins this far below the top of the
     * track.
     */
    int lineHeight = DensityUtil.dip2px(getContext(), 5);
    private int colorSelect = ContextCompat.getColor(getContext(), R.color.color_84c3ff);
    private int colorNoSelect = ContextCompat.getColor(getContext(), R.color.color_f3f3f3);
    private int colorWhile = ContextCompat.getColor(getContext(), R.color.color_ffffff);
    private int textColor = ContextCompat.getColor(getContext(), R.color.color_333333);//文字颜色
    private int textSize = DensityUtil.sp2px(getContext(), 12);
    private float smallFontSize = DensityUtil.sp2px(getContext(), 10);
    private String txt = "100";
    private float one = 0;
    /**
     * Horizontal margin between the view edge and each track end, added to half a thumb's width.
     */
    private float includeEdge = DensityUtil.dip2px(getContext(), 12);
    /**
     * Scale values at evenly spaced ticks, so price per pixel differs by segment: steps of 5 up to
     * 25, then 15, then 20. Every price conversion first finds the segment and then interpolates
     * inside it.
     */
    private int[] number = {0, 5, 10, 15, 20, 25, 40, 60, 80, 100, 120};
    private int scaleHeight = DensityUtil.dip2px(getContext(), 5);
    /**
     * X centres of the thumbs in view pixels; these are the primary state and the prices are
     * recomputed from them.
     */
    public float nowStartPostion = 0;
    public float nowEndPostion = 0;
    public int startPrice = 0;
    /**
     * Defaults to the last scale value, 120, the end of the full range.
     */
    public int endPrice = number[number.length - 1];
    /**
     * Smallest price gap that the drag logic keeps between the two thumbs.
     */
    private int interval = 3;
    private int yuanColor = ContextCompat.getColor(getContext(), R.color.color_ffb20e);
    private int yuanTop = DensityUtil.dip2px(getContext(), 3);
    /**
     * Radius of the bubble drawn over a dragged thumb; the layout reserves its full diameter at
     * the top of the view.
     */
    private int yuanRadius = DensityUtil.dip2px(getContext(), 16);
    private int shuiDiEndTop = 0;
    private int textTop = 0;
    private int keduTop = 0;
    private int LineTop = 0;
    private int shuiDiStartTop = 0;
    private int BottomHeight = DensityUtil.dip2px(getContext(), 20);

    /**
     * True while that thumb is not being dragged. A free drag sets it false, so later move events
     * stay bound to that thumb even after the finger leaves its bitmap; release sets both back to
     * true.
     */
    private boolean startIsUp = true;
    private boolean endIsUp = true;
    /**
     * Set by the position setters so that the next onMeasure keeps the given positions instead of
     * snapping them to the track ends.
     */
    private boolean isSetPosition = false;

    private Bitmap btnTopBmp;               //内部图片
    private Bitmap btnBottomBmp;
    private int width;                     //布局的宽
    private int height;                     //布局的高
    private int btnWidth;                  //小球图片的宽
    private int btnHeight;                 //小球图片的高
    private float btnRadius;               // 小球图片的半径
    private float downX, downY;                   //手指手动坐标
    private Paint pantLines;
    private Paint pantTextSize;         // 刻度字体颜色等
    /**
     * Set in onMeasure as the track length divided by the number of segments.
     */
    private float scale;                //两个刻度间的距离
    private int textSizeHeight;

    private ClickCall clickCall;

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
     * Receives both thumb x positions in pixels and both prices; called on release after a free
     * drag, and from onMeasure after a setter was used.
     */
    public interface ClickCall {
        void OnClickCall(float startPostion, float endPostion, int startPrice, int endPrice);
    }

    /**
     * Only stores the value; it is applied at the next onMeasure, where zero counts as unset and
     * is replaced by the right end of the track.
     */
    public void setEndPostion(float nowEndPostion) {
        isSetPosition = true;
        this.nowEndPostion = nowEndPostion;
    }

    /**
     * Applied at the next onMeasure like setEndPostion; zero is replaced by the left end of the
     * track.
     */
    public void setStartPostion(float nowStartPostion) {
        isSetPosition = true;
        this.nowStartPostion = nowStartPostion;
    }

    /**
     * Lays out rows from top to bottom: bubble, end thumb, track with tick marks and labels just
     * above it, start thumb, bottom margin. Height follows an exact spec and otherwise wraps that
     * stack plus padding; width always takes the spec size. The bitmaps are decoded again on every
     * measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        btnTopBmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.img_selectcar_shuidi_xia_dl);
        btnBottomBmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.img_selectcar_shuidi_shang_dl);
        btnWidth = btnTopBmp.getWidth();
        btnHeight = btnTopBmp.getHeight();
        // The track is inset by this half width so a thumb centred at either track end stays
        // inside the margins.
        btnRadius = btnWidth / 2;

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The end thumb row starts below the bubble plus a 10dp gap, and the track sits directly
        // under that thumb's bitmap.
        shuiDiEndTop = yuanTop + yuanRadius * 2 + DensityUtil.dip2px(getContext(), 10);       //小球高度
        LineTop = shuiDiEndTop + btnHeight;                              // 线所在高度
        keduTop = LineTop - scaleHeight;                                 // 刻度所在高度
        textTop = LineTop - scaleHeight - DensityUtil.dip2px(getContext(), 3);      //刻度值土高度
        // The start row begins just below the track stroke, so the two thumb boxes lie on opposite
        // sides of the track and never overlap vertically.
        shuiDiStartTop = LineTop + lineHeight;                           //水滴高度


        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            pantTextSize.setTextSize(textSize);
            height = getPaddingTop() + shuiDiStartTop + btnHeight + BottomHeight + getPaddingBottom();
        }
        width = widthSize;
        setMeasuredDimension(widthSize, height);

        one = (widthSize - btnRadius * 2 - includeEdge * 2) / 100;
        // An unset or zero start position goes to the left end of the track.
        if (!isSetPosition || nowStartPostion == 0){
            nowStartPostion = includeEdge + btnRadius;
        }
        // Ten equal segments. Example: width 500, margins 12 and btnRadius 38 give a 400 px track,
        // so scale is 40.
        scale = (widthSize - btnRadius * 2 - includeEdge * 2) / (number.length - 1);
        if (!isSetPosition || nowEndPostion == 0){
            nowEndPostion = width - includeEdge - btnRadius;
        }

        // After an outside position change, both prices are derived again and reported, so the
        // listener can be called during layout.
        if (isSetPosition) {
            endPrice = setEndPrice();

            startPrice = setStartPrice();
            if (clickCall!=null){
                clickCall.OnClickCall(nowStartPostion, nowEndPostion, startPrice, endPrice);
            }
        }
    }

    /**
     * The text paint centres text on the given x, which lines labels up with tick and thumb
     * centres.
     */
    private void init() {
        pantLines = new Paint();
        pantLines.setStyle(Paint.Style.FILL);
        pantLines.setAntiAlias(true);

        pantTextSize = new Paint();
        pantTextSize.setTextAlign(Paint.Align.CENTER);
        pantTextSize.setAntiAlias(true);
        Paint.FontMetrics fm = pantTextSize.getFontMetrics();
        textSizeHeight = (int) Math.ceil(fm.descent - fm.ascent);

        pantTextSize.setStrokeWidth(lineHeight);


    }

    /**
     * Draws the grey full track, then the coloured part between the thumbs, labels and marks for
     * inner ticks 1 to 9, the bubble of a dragged thumb, and last the two thumbs with their prices
     * on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The track lines are drawn at LineTop plus half the stroke, so the stroke's upper edge
        // sits on LineTop.
        pantLines.setStrokeWidth(lineHeight);
        pantLines.setColor(colorNoSelect);//线没有选中的颜色
        /**底下的线*/
        canvas.drawLine(btnRadius + includeEdge, LineTop + lineHeight / 2, getWidth() - btnRadius - includeEdge, LineTop + lineHeight / 2, pantLines);
        pantLines.setColor(colorSelect);
        //画选中的线
        canvas.drawLine(nowStartPostion, LineTop + lineHeight / 2, nowEndPostion, LineTop + lineHeight / 2, pantLines);

        /**计算两个小球什么刻度上，分为起始刻度与结束刻度*/
        int startRegionLine = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
        // Segment index of each thumb. Tick i is coloured when startRegionLine < i <=
        // endRegionLine; for example, thumbs in segments 2 and 6 colour ticks 3 to 6.
        int endRegionLine = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);

        pantTextSize.setColor(textColor);
        pantTextSize.setTextSize(textSize);
        // End ticks 0 and 10 get neither a label nor a mark.
        for (int i = 1; i < number.length - 1; i++) {
            //画刻度的数字
            canvas.drawText(String.valueOf(number[i]), btnRadius + includeEdge + scale * i, textTop, pantTextSize);

            //画刻度线
            /**计算哪个刻度处于开始位置和结束位置之间*/
            if (i >= startRegionLine + 1 && i <= endRegionLine) {
                pantLines.setColor(colorSelect);
            } else {
                pantLines.setColor(colorNoSelect);
            }
            pantLines.setStrokeWidth(DensityUtil.dip2px(getContext(),1));
            canvas.drawLine(btnRadius + includeEdge + scale * i, keduTop, btnRadius + includeEdge + scale * i, keduTop + scaleHeight, pantLines);
        }

        // The white small text set here serves both the bubble label and the thumb labels below.
        pantTextSize.setColor(colorWhile);
        pantTextSize.setTextSize(smallFontSize);
        //画小圆球
        pantLines.setColor(yuanColor);

        // The start thumb's bubble is checked first; when both flags are up, no bubble is drawn.
        if (startIsUp == false) {
            canvas.drawCircle(nowStartPostion, yuanTop + btnRadius, yuanRadius, pantLines);
            canvas.drawText(String.valueOf(startPrice), nowStartPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
        } else if (endIsUp == false) {
            canvas.drawCircle(nowEndPostion, yuanTop + btnRadius, yuanRadius, pantLines);
            // End prices above 100 are shown as 100+.
            canvas.drawText(endPrice <= 100 ? String.valueOf(endPrice) : "100+", nowEndPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
        }

        //画小球 及字体
        canvas.drawBitmap(btnBottomBmp, nowStartPostion - btnRadius, shuiDiStartTop, pantLines);
        // Thumbs are drawn after the track so they cover it; the start uses the lower-row bitmap
        // and the end the upper-row one.
        canvas.drawBitmap(btnTopBmp, nowEndPostion - btnRadius, shuiDiEndTop, pantLines);
        // The start label is centred vertically using textSizeHeight, while the end label's
        // baseline sits at the middle of its bitmap.
        canvas.drawText(String.valueOf(startPrice), nowStartPostion - btnRadius + btnWidth / 2, shuiDiStartTop + btnHeight / 2 + textSizeHeight / 2, pantTextSize);
        canvas.drawText(endPrice <= 100 ? String.valueOf(endPrice) : "100+", nowEndPostion - btnRadius + btnWidth / 2, shuiDiEndTop + btnHeight / 2, pantTextSize);

    }

    //处理拖动事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Always returns true, so the view consumes every gesture it receives. Down records an
        // anchor point. Move shifts the thumb chosen from that anchor by the finger delta and then
        // moves the anchor to the new point. Up or cancel clamps the thumbs, notifies the listener
        // and releases the parent.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
            // Release clamps the thumbs: start between the left end and one segment short of the
            // right end, end at most the right end. The end is not clamped on the left here.
            case MotionEvent.ACTION_UP:
                // 抬手时把两个小球限制在有效范围内
                if (nowStartPostion > width - includeEdge - btnRadius - scale) {
                    nowStartPostion = width - includeEdge - btnRadius - scale;
                }
                if (nowEndPostion > width - includeEdge - btnRadius) {
                    nowEndPostion = width - includeEdge - btnRadius;
                }
                if (nowStartPostion < includeEdge + btnRadius) {
                    nowStartPostion = includeEdge + btnRadius;
                }
                invalidateView();
                getParent().requestDisallowInterceptTouchEvent(false);
                // Reports only when a flag shows a free drag happened. A drag that only hit the
                // edge-pinning branches leaves both flags up and sends nothing.
                if ((!endIsUp || !startIsUp) && clickCall != null) {
                    clickCall.OnClickCall(nowStartPostion, nowEndPostion, startPrice, endPrice);
                }
                endIsUp = true;
                startIsUp = true;
                break;

            case MotionEvent.ACTION_MOVE:

                float moveX = event.getX();
                float moveY = event.getY();


                // isStartRect is tested first, and it also matches whenever a start drag is
                // already in progress, wherever the anchor is.
                if (isStartRect(downX, downY)) {
                    // Pushing left at the left end pins the start there and recomputes its price;
                    // the drag flag stays up.
                    if (moveX - downX < 0 && nowStartPostion <= includeEdge + btnRadius) {
                        nowStartPostion = includeEdge + btnRadius;
                        startPrice = setStartPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        break;
                    } else if (moveX - downX > 0 && nowStartPostion >= width - includeEdge - btnRadius - scale) {
                        nowStartPostion = width - includeEdge - btnRadius - scale;
                        startPrice = setStartPrice();

                        // At the start's rightmost spot, price 100, the end is kept at least
                        // interval units into the last segment: scale/20*3, which is 6 px when
                        // scale is 40, giving end price 103.
                        if (nowEndPostion <= nowStartPostion + scale / (number[number.length - 1] - number[number.length - 2]) * 3) {
                            nowEndPostion = nowStartPostion + scale / (number[number.length - 1] - number[number.length - 2]) * 3;
                            endPrice = setEndPrice();
                        }
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        break;
                    } else {

                        /**当手指松开的时候分别来区分开始的圆球和结束圆球都是无需再来给他布局*/
                        startIsUp = false;

                        /**算出手指移动距离*/
                        nowStartPostion += moveX - downX;
                        if (nowStartPostion < includeEdge + btnRadius) {//在自定义控件之内
                            nowStartPostion = includeEdge + btnRadius;
                        }
                        if (nowStartPostion > width - includeEdge - btnRadius - scale) {
                            nowStartPostion = width - includeEdge - btnRadius - scale;
                        }
                        /**找到刻度的位置，即在第几刻度内*/
                        int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
                        /**找到当前位置的价格数量*/
                        if (startRegion <= number.length - 2) {
                            // Same interpolation as setStartPrice, but segment 9 is accepted here
                            // and yields number[9] at its tick. Example: scale 40 and an offset of
                            // 250 px from the left end give segment 6 (40 to 60, step 20) at 2 px
                            // per unit, 10 px in, so the price is 40 + 5 = 45.
                            int stepSize = number[startRegion + 1] - number[startRegion];
                            float offset = scale / stepSize;
                            startPrice = number[startRegion] + Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / offset);
                        } else {
                            startPrice = number[number.length - 2];
                            startRegion = number.length - 2;
                        }


                        /**设置结束圆球的价格--先判断，再赋值*/
                        int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
                        int endPrice;
                        if (endRegion < number.length - 1) {
                            int stepSize = number[endRegion + 1] - number[endRegion];
                            float offset = scale / stepSize;
                            endPrice = number[endRegion] + Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / offset);
                        } else {
                            endPrice = number[number.length - 1];
                        }
                        /**当两个数之间出现交叉的情况，结束圆球跟随更新--同时更新下一个刻度位置的圆球（结束圆球如果到达最大刻度不变不挪动）*/
                        if (interval + startPrice >= endPrice && (moveX - downX) > 0) {
                            // The end thumb is pushed only when moving right with the gap at
                            // interval or less. When the gap is exactly interval, the end follows
                            // the finger, scaled by the ratio of pixels per unit.
                            if (endPrice == startPrice + interval) {
                                float offsetStart = number[startRegion + 1] - number[startRegion];
                                float offsetEnd = startRegion == (number.length - 2) ? number[startRegion + 1] - number[startRegion] : number[startRegion + 2] - number[startRegion + 1];
                                if (offsetEnd != offsetStart) {
                                    float endSc = scale / offsetEnd;
                                    float startSc = scale / offsetStart;
                                    // endSc/startSc equals offsetStart/offsetEnd. Example: start
                                    // in 20–25 (step 5) with the next segment 25–40 (step 15)
                                    // moves the end by a third of the finger delta, keeping the
                                    // price gap about constant.
                                    nowEndPostion = nowEndPostion + (moveX - downX) * Math.abs(endSc / startSc);
                                } else {
                                    nowEndPostion = nowEndPostion + (moveX - downX);
                                }
                            } else {
                                // The gap is below interval, so the end is placed exactly interval
                                // units after the start price.
                                int offsetStart = number[startRegion + 1] - number[startRegion];

                                if (interval + startPrice <= number[startRegion + 1]) {
                                    // The whole gap fits before the next tick, so it uses the
                                    // start segment's pixels per unit.
                                    nowEndPostion = nowStartPostion + scale / offsetStart * interval;
                                } else {
                                    // The gap crosses the next tick: units up to the tick use the
                                    // start segment's rate and the rest the following segment's.
                                    // Example: scale 40 with start 23 in 20–25 (8 px per unit)
                                    // gives 2 units at 8 px plus 1 unit at 40/15 px, so the end
                                    // lands about 18.7 px right of the start, at price 26.
                                    int priceOffset = interval + startPrice - number[startRegion + 1];
                                    int offsets = number[startRegion + 1] - startPrice;
                                    float offsetEnd = startRegion == (number.length - 2) ? number[startRegion + 1] - number[startRegion] : number[startRegion + 2] - number[startRegion + 1];
                                    nowEndPostion = nowStartPostion + priceOffset * (scale / offsetEnd) + offsets * (scale / offsetStart);
                                }
                            }
                            // The field end price is taken from the new end position.
                            this.endPrice = setEndPrice();
                        }

                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                    }
                } else if (isEndRect(downX, downY)) {
                    // Moving right at the right end pins the end there, and the last-segment rule
                    // makes its price 120.
                    if (moveX - downX > 0 && nowEndPostion >= width - includeEdge - btnRadius) {
                        nowEndPostion = width - includeEdge - btnRadius;
                        endPrice = setEndPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        break;
                    } else if (nowStartPostion <= includeEdge + btnRadius && (moveX - downX) < 0 && startPrice + interval >= endPrice) {
                        nowStartPostion = includeEdge + btnRadius;
                        // With the start at the left end, the gap at most interval and the finger
                        // moving left, both reset to the minimum pair: start at price 0, end
                        // interval units into the first segment (scale/5*3, 24 px when scale is
                        // 40), price 3.
                        nowEndPostion = nowStartPostion + scale / (number[1] - number[0]) * interval;
                        startPrice = setStartPrice();
                        endPrice = setEndPrice();

                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        break;
                    } else if ((moveX - downX) < 0 && moveX <= includeEdge + btnRadius + scale / (number[1] - number[0]) * interval) {
                        // A leftward move with the finger within that same minimum distance of the
                        // left end snaps to the same pair; this test uses the finger x, not the
                        // thumb x.
                        nowStartPostion = includeEdge + btnRadius;
                        nowEndPostion = nowStartPostion + scale / (number[1] - number[0]) * interval;
                        startPrice = setStartPrice();
                        endPrice = setEndPrice();
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                        break;
                    } else {
                        // Free end drag: the end moves by the delta with no clamp until release;
                        // past the right end, setEndPrice returns 120.
                        endIsUp = false;

                        nowEndPostion += moveX - downX;
                        //此处需要判断开始小球的位置，可能需要更新
                        int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
                        // A local start price; unlike the start branch, this tests segment < 9,
                        // and segment 9 is taken as price 100.
                        int startPrice;
                        if (startRegion < number.length - 2) {
                            int stepSize = number[startRegion + 1] - number[startRegion];
                            float offset = scale / stepSize;
                            startPrice = number[startRegion] + Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / offset);
                        } else {
                            startPrice = number[number.length - 2];
                            startRegion = number.length - 2;
                        }

                        /**设置结束圆球的价格*/
                        int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
                        // A local end price; this.endPrice is set from it right after.
                        int endPrice;
                        if (endRegion < number.length - 1) {
                            int stepSize = number[endRegion + 1] - number[endRegion];
                            float offset = scale / stepSize;
                            endPrice = number[endRegion] + Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / offset);
                        } else {
                            endPrice = number[number.length - 1];
                            endRegion = number.length - 1;
                        }
                        this.endPrice = endPrice;
                        // The start thumb is pushed only when moving left with the gap at interval
                        // or less.
                        if (endPrice - interval <= startPrice && (moveX - downX) < 0) {

                            // With the gap exactly interval, the start follows the finger delta
                            // scaled by offsetEnd/offsetStart, mirroring the start branch.
                            if (startPrice == endPrice - interval) {
                                float offsetStart = number[startRegion + 1] - number[startRegion];
                                float offsetEnd = number[endRegion + 1] - number[endRegion];
                                if (offsetEnd != offsetStart) {

                                    float endSc = scale / offsetStart;
                                    float startSc = scale / offsetEnd;
                                    nowStartPostion = nowStartPostion + (moveX - downX) * Math.abs(endSc / startSc);
                                } else {
                                    nowStartPostion = nowStartPostion + (moveX - downX);
                                }
                            } else {
                                // The gap is below interval, so the start is placed interval units
                                // before the end price. If both are in one segment, or the gap
                                // stays at or after number[endRegion], the end segment's rate is
                                // used.
                                int offsetEnd = number[endRegion + 1] - number[endRegion];
                                if (startRegion == endRegion) {
                                    float endSc = scale / offsetEnd;
                                    nowStartPostion = nowEndPostion - interval * endSc;
                                } else {
                                    if (endPrice - interval >= number[endRegion]) {
                                        nowStartPostion = nowEndPostion - interval * (scale / offsetEnd);
                                    } else {
                                        // The gap crosses the tick at number[endRegion]:
                                        // priceOffset units use the end segment's rate and the
                                        // rest the previous segment's, or the first segment's own
                                        // rate when endRegion is 0.
                                        int priceOffset = endPrice - number[endRegion];
                                        int offsets = interval - priceOffset;
                                        float offsetStart = endRegion == 0 ? number[endRegion + 1] - number[endRegion] : number[endRegion] - number[endRegion - 1];

                                        nowStartPostion = nowEndPostion - priceOffset * (scale / offsetEnd) - offsets * (scale / offsetStart);
                                    }
                                }
                            }
                            // A pushed start never goes past the left end, and its field price
                            // then follows from the final position.
                            if (nowStartPostion < includeEdge + btnRadius) {
                                nowStartPostion = includeEdge + btnRadius;
                            }
                            this.startPrice = setStartPrice();
                        }
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                    }

                } else {
                    // 两个都不符合记性初始化
                    endIsUp = true;
                    startIsUp = true;
                }
                // The anchor moves here for branches that fall through; the pinning branches
                // already moved it before their break.
                downX = moveX;
                downY = moveY;
                break;

        }
        return true;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    /**
     * Forwards to invalidate, which only calls View.invalidate, so onDraw runs again with the
     * current positions.
     */
    public void invalidateView() {
        this.invalidate();
    }

    public void setOnClickCall(ClickCall clickCall) {
        this.clickCall = clickCall;
    }


    /**
     * Returns both thumbs to the track ends and the prices to 0 and 120 without calling the
     * listener. It relies on width and btnRadius from the last measure.
     */
    public void setReset() {
        nowStartPostion = includeEdge + btnRadius;
        nowEndPostion = width - includeEdge - btnRadius;
        startPrice = 0;
        endPrice = number[number.length - 1];

        invalidateView();
    }

    /**
     * 确认点击下去的的位置是否在图片范围内
     */
    private boolean isStartRect(float TouchX, float TouchY) {
        // The touch hits the start thumb when it falls inside the thumb's bitmap box below the
        // track, or at once while startIsUp is false.
        float startX = nowStartPostion - btnRadius;
        float endX = nowStartPostion + btnRadius;
        float startY = shuiDiStartTop;
        float endY = shuiDiStartTop + btnHeight;

        //默认最初进来没有点击事件 ，或者第二个点的位置项目范围内，那么移动第二个滑块
        //isStartIsUp的目的是为了按到第二个，而不抬手，第一个也不会跟着移动。

        return !startIsUp || TouchX >= startX && TouchX <= endX && TouchY >= startY && TouchY <= endY;
    }

    /**
     * 请选择价格跟随移动布局改变
     */
    private int setStartPrice() {
        // Maps nowStartPostion to a price by segment interpolation. From segment 9 on, the price
        // is fixed at number[9], which is 100 and matches the start's rightmost allowed spot.
        int startPrice;
        /**找到刻度的位置，即在第几刻度内*/
        int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
        /**找到当前位置的价格数量*/
        if (startRegion < number.length - 2) {
            int stepSize = number[startRegion + 1] - number[startRegion];
            float offset = scale / stepSize;
            startPrice = number[startRegion] + Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / offset);
        } else {
            startPrice = number[number.length - 2];
        }
        return startPrice;
    }

    //点下最大价格滑动
    private int setEndPrice() {
        // Same mapping for nowEndPostion over all ten segments; at or past the right end the index
        // reaches 10 and the price is the last value, 120.
        int endPrice;
        /**设置结束圆球的价格*/
        int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
        if (endRegion < number.length - 1) {
            int stepSize = number[endRegion + 1] - number[endRegion];
            float offset = scale / stepSize;
            endPrice = number[endRegion] + Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / offset);
        } else {
            endPrice = number[number.length - 1];
        }
        return endPrice;
    }

    /**
     * Hit box of the end thumb above the track, with the same drag-in-progress rule as
     * isStartRect.
     */
    private boolean isEndRect(float TouchX, float TouchY) {
        float startX = nowEndPostion - btnRadius;
        float endX = nowEndPostion + btnRadius;
        float startY = shuiDiEndTop;
        float endY = shuiDiEndTop + btnHeight;
        return !endIsUp || TouchX >= startX && TouchX <= endX && TouchY >= startY && TouchY <= endY;
    }

}
