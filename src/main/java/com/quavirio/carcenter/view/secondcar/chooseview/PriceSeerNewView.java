/*
 * Draws and drives a two-thumb range slider over the stops in number (0 to 10, the last shown as
 * 不限), and reports the chosen start and end prices. onMeasure decodes the thumb image, stacks the
 * rows from top to bottom (value bubble, tick labels and ticks, track, thumbs) and puts the thumbs
 * at the track ends unless a position was already set. onTouchEvent moves the thumb whose image
 * was pressed and keeps the start at least interval below the end by pushing the other thumb. It
 * turns pixel positions into prices with the same region formula used by setStartPrice and
 * setEndPrice. Positions, prices and drag flags are shared fields that onDraw reads on each
 * invalidate, and ClickCall gets the result on release and from onMeasure once a touch has marked
 * the positions manual.
 */
package com.quavirio.carcenter.view.secondcar.chooseview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
public class PriceSeerNewView extends View {

    /**
     * Each constructor ends in init(). The field initialisers run after the View super constructor
     * and before init(), so getContext() already returns the context inside them.
     */
    public PriceSeerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public PriceSeerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceSeerNewView(Context context) {
        super(context);
        init();
    }


    /**
     * Stores a pixel x for the end thumb. isSetPosition stops onMeasure from moving it back to the
     * track end, and clearing isManual keeps onMeasure from firing ClickCall for this programmatic
     * change. endPrice follows only when onMeasure next runs.
     */
    public void setEndPostion(float endX) {
        isSetPosition = true;
        isManual = false;
        nowEndPostion = endX;
    }

    /**
     * 设置开始位置
     */
    public void setStartPostion(float startX) {
        // Same rules as setEndPostion, applied to the start thumb.
        isSetPosition = true;
        isManual = false;
        nowStartPostion = startX;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both thumb images are decoded on every measure pass. Only btnTopBmp's size sets the
        // thumb box, while onDraw paints btnBottomBmp for both thumbs.
        btnTopBmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.img_selectcar_shuidi_xia_dl);
        btnBottomBmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.img_selectcar_shuidi_shang_dl);
        btnWidth = btnTopBmp.getWidth();
        btnHeight = btnTopBmp.getHeight();
        // Half the thumb width is used as a horizontal inset, so a thumb centred on either track
        // end keeps its image inside the margins.
        btnRadius = btnWidth / 2;


        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightModel = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Rows stack downward: the bubble of radius yuanRadius from yuanTop, a 10dp gap, a band
        // one thumb high, then the track at LineTop. Ticks start scaleHeight above LineTop, the
        // label baseline is 3dp higher still, and the thumbs hang below the track from
        // shuiDiStartTop.
        shuiDiEndTop = yuanTop + yuanRadius * 2 + DensityUtil.dip2px(getContext(), 10);
        LineTop = shuiDiEndTop + btnHeight;
        keduTop = LineTop - scaleHeight;
        textTop = LineTop - scaleHeight - DensityUtil.dip2px(getContext(), 3);
        shuiDiStartTop = LineTop + lineHeight;

        // With an exact height spec the caller's size is used. Otherwise the height ends at the
        // bottom of the thumb row plus BottomHeight and padding. Width takes the spec size
        // whatever its mode.
        if (mHeightModel == MeasureSpec.EXACTLY) {
            height = mHeightSize;
        } else {
            pantTextSize.setTextSize(textSize);
            height = getPaddingTop() + shuiDiStartTop + btnHeight + BottomHeight + getPaddingBottom();
        }
        width = mWidth;
        setMeasuredDimension(mWidth, height);
        one = (mWidth - btnRadius * 2 - includeEdge * 2) / 100f;
        if (!isSetPosition) {
            nowStartPostion = includeEdge + btnRadius;
        }
        // scale is the pixel width of one region between neighbouring stops: the usable track
        // (width minus a thumb radius and includeEdge on each side) divided by 10. For example,
        // width 720, radius 24 and edge 36 give (720 - 48 - 72) / 10 = 60px.
        scale = (mWidth - btnRadius * 2 - includeEdge * 2) / 10f;
        if (!isSetPosition) {
            nowEndPostion = width - includeEdge - btnRadius;
        }
        // A position already set by a setter or a touch is kept, and its prices are derived again
        // from the current scale. Only a touch-driven one (isManual) is reported to ClickCall
        // here.
        if (isSetPosition) {
            endPrice = setEndPrice();
            startPrice = setStartPrice();
            if (isManual) {
                if (clickCall != null) {
                    clickCall.OnClickCall(nowStartPostion, nowEndPostion, startPrice, endPrice);
                }
            }

        }

    }


    /**
     * textSizeHeight is measured before any text size is set on the paint, so it reflects the
     * paint's default size. onDraw uses it to push the thumb labels down.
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
     * Track thickness. drawLine is centred on LineTop + lineHeight / 2, so the stroke fills
     * LineTop to LineTop + lineHeight.
     */
    int lineHeight = DensityUtil.dip2px(getContext(), 5);

    private int colorSelect = ContextCompat.getColor(getContext(), R.color.color_84c3ff);
    private int colorNoSelect = ContextCompat.getColor(getContext(), R.color.color_f3f3f3);
    private int colorWhile = ContextCompat.getColor(getContext(), R.color.color_ffffff);
    private int textColor = ContextCompat.getColor(getContext(), R.color.color_333333);
    private int textSize = DensityUtil.sp2px(getContext(), 12);
    private float smallFontSize = DensityUtil.sp2px(getContext(), 10);


    private String txt = "100";

    private float one = 0;
    private Paint pantLines;
    private Paint pantTextSize;
    /**
     * Horizontal margin on each side. The track runs from includeEdge + btnRadius to width -
     * includeEdge - btnRadius, and every position-to-price conversion subtracts that start.
     */
    private float includeEdge = DensityUtil.dip2px(getContext(), 12f);
    /**
     * Stops of the scale in price units, one per region. Conversions take the difference between
     * neighbours as the step size, so uneven stops would change the pixels per unit from region to
     * region.
     */
    private int[] number = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    private float scale;
    private int textSizeHeight;
    private int scaleHeight = DensityUtil.dip2px(getContext(), 5);


    /**
     * Pixel x of the thumb centres, on the same axis as the track ends.
     */
    public float nowStartPostion = 0;
    public float nowEndPostion = 0;
    public int startPrice = 0;
    /**
     * Starts at the last stop, so before any input the range covers the whole scale.
     */
    public int endPrice = number[number.length - 1];

    /**
     * Smallest gap, in price units, kept between start and end while dragging. The push logic in
     * onTouchEvent moves the other thumb to keep it.
     */
    private int interval = 1;
    private int height;
    private int width;
    /**
     * Colour, top and radius of the value bubble drawn above a thumb while it is dragged.
     */
    private int yuanColor = ContextCompat.getColor(getContext(), R.color.color_ffb20e);
    private int yuanTop = DensityUtil.dip2px(getContext(), 3);
    private int yuanRadius = DensityUtil.dip2px(getContext(), 16);
    /**
     * Row offsets computed in onMeasure; they stay 0 until the first measure pass.
     */
    private int shuiDiEndTop = 0;
    private int textTop = 0;
    private int keduTop = 0;
    private int LineTop = 0;
    private int shuiDiStartTop = 0;
    private int BottomHeight = DensityUtil.dip2px(getContext(), 20);
    /**
     * True while that thumb is not being dragged. Clearing one makes onDraw show its bubble and
     * makes the hit test keep matching after the finger leaves the thumb. ACTION_UP, ACTION_CANCEL
     * and a move that hits neither thumb set both back.
     */
    private boolean startIsUp = true;
    private boolean endIsUp = true;
    /**
     * isSetPosition tells onMeasure to keep the current positions instead of resetting them to the
     * ends. isManual marks them as coming from touch, so onMeasure reports them.
     */
    private boolean isManual = true;
    private boolean isSetPosition = false;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The full grey track is drawn first, then the blue segment between the two thumb centres
        // on the same centre line.
        pantLines.setStrokeWidth(lineHeight);
        //设置背景灰色
        pantLines.setColor(colorNoSelect);
        float lineStartX = includeEdge + btnRadius;
        float lineEndX = getWidth() - btnRadius - includeEdge;
        canvas.drawLine(lineStartX, LineTop + lineHeight / 2, lineEndX, LineTop + lineHeight / 2, pantLines);
        //设置进度条蓝色
        pantLines.setColor(colorSelect);
        lineStartX = nowStartPostion;
        lineEndX = nowEndPostion;

        canvas.drawLine(lineStartX, LineTop + lineHeight / 2, lineEndX, LineTop + lineHeight / 2, pantLines);


        int startRegionLine = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
        int endRegionLine = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);

        pantTextSize.setColor(Color.parseColor("#848484"));
        pantTextSize.setTextSize(textSize);
        // Labels go on even stops only, centred at trackStart + scale * i, and stop 10 reads 不限. A
        // tick line is drawn at every stop, just above the track.
        for (int i = 0; i < number.length; i++) {
            if (number[i] % 2 == 0) {
                if (number[i] == 10) {
                    canvas.drawText("不限", (includeEdge + btnRadius) + scale * i, textTop, pantTextSize);
                } else {
                    canvas.drawText(String.valueOf(number[i]) , (includeEdge + btnRadius) + scale * i, textTop, pantTextSize);
                }
            }

            if (i >= startRegionLine + 1 && i <= endRegionLine) {
                pantLines.setColor(Color.parseColor("#00000000"));
            } else {
                pantLines.setColor(Color.parseColor("#00000000"));
            }
            pantLines.setStrokeWidth(DensityUtil.dip2px(getContext(), 1));
            canvas.drawLine((includeEdge + btnRadius) + scale * i, keduTop, (includeEdge + btnRadius) + scale * i, keduTop + scaleHeight, pantLines);
        }

        // The same small white text paint serves the bubble text and the thumb labels drawn after
        // it.
        pantTextSize.setColor(colorWhile);
        pantTextSize.setTextSize(smallFontSize);
        pantLines.setColor(yuanColor);

        // Only one bubble is drawn, and the start thumb is checked first.
        if (!startIsUp) {
            canvas.drawCircle(nowStartPostion, yuanTop + btnRadius, yuanRadius, pantLines);
            canvas.drawText(String.valueOf(startPrice), nowStartPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
        } else if (!endIsUp) {
            canvas.drawCircle(nowEndPostion, yuanTop + btnRadius, yuanRadius, pantLines);
            if (endPrice == 10) {
                canvas.drawText("不限", nowEndPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
            } else {
                canvas.drawText(endPrice <= 100 ? String.valueOf(endPrice):"100+", nowEndPostion, yuanTop + btnRadius * 1.2f, pantTextSize);
            }

        }

        // Each image's left edge is one radius left of the thumb centre, matching the hit boxes in
        // isStartRect and isEndRect. The labels are centred on the thumb, half a thumb plus
        // textSizeHeight below shuiDiStartTop.
        canvas.drawBitmap(btnBottomBmp, nowStartPostion - btnRadius, shuiDiStartTop, pantLines);
        canvas.drawBitmap(btnBottomBmp, nowEndPostion - btnRadius, shuiDiStartTop, pantLines);
        canvas.drawText(String.valueOf(startPrice), nowStartPostion - btnRadius + btnWidth / 2, shuiDiStartTop + btnHeight / 2 + textSizeHeight, pantTextSize);
        if (endPrice == 10) {
            canvas.drawText("不限", nowEndPostion - btnRadius + btnWidth / 2, shuiDiStartTop + btnHeight / 2 + textSizeHeight, pantTextSize);
        } else {
            canvas.drawText(endPrice <= 100 ? String.valueOf(endPrice) :"100+", nowEndPostion - btnRadius + btnWidth / 2, shuiDiStartTop + btnHeight / 2 + textSizeHeight, pantTextSize);
        }
    }

    private float downX = 0;
    private float downY = 0;
    private Bitmap btnTopBmp;
    private Bitmap btnBottomBmp;
    private int btnWidth;
    private int btnHeight;
    private float btnRadius;

    /**
     * Always returns true, so the view takes the whole gesture from ACTION_DOWN on and receives
     * the moves that follow.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch marks the positions as set and manual, so later onMeasure passes keep
                // them and report them to ClickCall.
                isManual = true;
                isSetPosition = true;
                // Stops a scrolling parent from taking over the drag. This is undone on ACTION_UP
                // and ACTION_CANCEL.
                getParent().requestDisallowInterceptTouchEvent(true);
                // downX and downY hold the last point seen, not just the down point. Each move
                // applies only the change since the previous event and then updates them.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();

                // The hit test uses the previous point. Once startIsUp is cleared it matches
                // anywhere, so the drag stays on the start thumb. Start is tested before end, so
                // it wins where the two boxes overlap.
                if (isStartRect(downX, downY)) {

                    // At a limit and moving further out, the thumb is pinned, its price refreshed,
                    // and the move ends without clearing startIsUp. The start stops one region
                    // (scale) short of the track end, so its price tops out at 9.
                    if (moveX - downX < 0 && (nowStartPostion <= includeEdge + btnRadius)) {
                        this.nowStartPostion = includeEdge + btnRadius;
                        startPrice = setStartPrice();
                        invalidateView();
                        downX = moveX;
                        downY = moveY;
                        break;
                    } else if (moveX - downX > 0 && (nowStartPostion) >= width - includeEdge - btnRadius - scale) {
                        this.nowStartPostion = width - includeEdge - btnRadius - scale;
                        startPrice = setStartPrice();
                        invalidateView();
                        downX = moveX;
                        downY = moveY;
                        break;
                    }

                    // Move by the delta, then clamp to the range from the track start to the track
                    // end minus one region.
                    startIsUp = false;
                    this.nowStartPostion += (moveX - downX);
                    if (this.nowStartPostion < includeEdge + btnRadius) {
                        this.nowStartPostion = includeEdge + btnRadius;
                    }
                    if (this.nowStartPostion > width - includeEdge - btnRadius - scale) {
                        this.nowStartPostion = width - includeEdge - btnRadius - scale;
                    }
                    // offset is pixels per price unit (scale / step), and the distance past the
                    // region start is rounded to units. With scale 60, 150px past the track start
                    // gives region 2 and a remainder of 30; 30 / 60 rounds to 1, so the price is
                    // 3. Past region 9 the price is held at 9 and the region reset to 9, keeping
                    // the indexes below in range.
                    int startRegion = (int) ((this.nowStartPostion - includeEdge - btnRadius) / scale);
                    if (startRegion <= number.length - 2) {
                        int stepSize = number[startRegion + 1] - number[startRegion];
                        float offset = scale / stepSize;
                        startPrice = Math.round((this.nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / offset) + number[startRegion];
                    } else {
                        startPrice = number[number.length - 2];
                        startRegion = number.length - 2;
                    }


                    // Local end price from the current end position, shadowing the field, used
                    // only to test for a collision. The field is refreshed by setEndPrice after
                    // any push.
                    int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
                    int endPrice;
                    if (endRegion < number.length - 1) {
                        int stepSize = number[endRegion + 1] - number[endRegion];
                        float offset = scale / stepSize;
                        endPrice = Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / offset) + number[endRegion];
                    } else {
                        endPrice = number[number.length - 1];
                    }
                    // Moving right into the minimum gap pushes the end thumb. When they are
                    // exactly interval apart, the end moves by the same delta, scaled by a ratio
                    // of neighbouring step sizes when these differ. Start 9 against end 10 snaps
                    // the end to the track end.
                    if ((startPrice + interval >= endPrice) && moveX - downX > 0) {
                        if (endPrice == startPrice + interval) {
                            float offsetGrad = (number[startRegion + 1] - number[startRegion]);
                            float offectGradEnd = startRegion == number.length - 2 ? number[startRegion + 1] - number[startRegion] : number[startRegion + 2] - number[startRegion + 1];
                            if (offectGradEnd != offsetGrad) {
                                nowEndPostion += (moveX - downX) * Math.abs((scale / offsetGrad) / (scale / offectGradEnd));
                            } else {
                                if (startPrice == 9 && endPrice == 10) {
                                    nowEndPostion = width - includeEdge - btnRadius;
                                } else {
                                    nowEndPostion += moveX - downX;
                                }
                            }
                        } else {
                            // When already closer than interval, the end is put interval units
                            // right of the start. With scale 60, step 1 and interval 1 that is
                            // start + 60px. If the target price crosses number[startRegion + 1],
                            // the units left in the start's region use its density and the rest
                            // use the next region's.
                            int offsetStartEnd = number[startRegion + 1] - number[startRegion];
                            if (startPrice + interval <= number[startRegion + 1]) {
                                nowEndPostion = (nowStartPostion + (scale / offsetStartEnd) * interval);
                            } else {
                                int offsetPrice = startPrice + interval - number[startRegion + 1];
                                int offsetPrice2 = number[startRegion + 1] - startPrice;
                                float speed = startRegion == number.length - 2 ? number[startRegion + 1] - number[startRegion] : number[startRegion + 2] - number[startRegion + 1];
                                nowEndPostion = nowStartPostion + offsetPrice2 * (scale / offsetStartEnd) + (scale / speed) * offsetPrice;
                            }

                        }
                        this.endPrice = setEndPrice();


                    }

                    downX = moveX;
                    downY = moveY;

                    invalidateView();
                } else {
                    if (isEndRect(downX, downY)) {
                        // Moving right with the end already at or past the track end pins it there
                        // and stops this move.
                        if (moveX - downX > 0 && nowEndPostion >= width - includeEdge - btnRadius) {
                            this.nowEndPostion = width - includeEdge - btnRadius;
                            this.endPrice = setEndPrice();
                            downX = moveX;
                            downY = moveY;
                            invalidateView();
                            break;
                        } else if (nowStartPostion <= includeEdge + btnRadius && moveX - downX < 0 && startPrice + interval >= endPrice) {
                            this.nowStartPostion = includeEdge + btnRadius;
                            this.nowEndPostion = nowStartPostion + (scale / (number[1] - number[0])) * interval;
                            this.startPrice = setStartPrice();
                            this.endPrice = setEndPrice();
                            downX = moveX;
                            downY = moveY;
                            invalidateView();
                            break;
                        } else if (moveX - downX < 0 && moveX <= includeEdge + btnRadius + (scale / (number[1] - number[0])) * interval) {
                            this.nowStartPostion = includeEdge + btnRadius;
                            this.nowEndPostion = nowStartPostion + (scale / (number[1] - number[0])) * interval;
                            this.startPrice = setStartPrice();
                            this.endPrice = setEndPrice();
                            downX = moveX;
                            downY = moveY;
                            invalidateView();
                            break;
                        }

                        endIsUp = false;
                        // A single move can carry the end past the track end. Its price is then
                        // capped at the last stop, and the position is pulled back on ACTION_UP.
                        this.nowEndPostion += (moveX - downX);

                        // Local start price, computed as in setStartPrice: region 9 or beyond
                        // gives stop 9 and region 9.
                        int startRegion = (int) ((this.nowStartPostion - includeEdge - btnRadius) / scale);
                        int startPrice;
                        if (startRegion < number.length - 2) {
                            int stepSize = number[startRegion + 1] - number[startRegion];
                            float offset = scale / stepSize;
                            startPrice = Math.round((this.nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / offset) + number[startRegion];
                        } else {
                            startPrice = number[number.length - 2];
                            startRegion = number.length - 2;
                        }

                        int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
                        int endPrice;
                        if (endRegion < number.length - 1) {
                            int stepSize = number[endRegion + 1] - number[endRegion];
                            float offset = scale / stepSize;
                            endPrice = Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / offset) + number[endRegion];
                        } else {
                            endPrice = number[number.length - 1];
                            // endRegion is pulled back to 9, so the number[endRegion + 1] reads
                            // below stay in range.
                            endRegion = number.length - 2;
                        }
                        this.endPrice = endPrice;
                        // Mirror of the start push: moving left into the gap pushes the start
                        // thumb. If both are in the same region, the start goes interval units
                        // left of the end. Otherwise it uses the end region's density when the
                        // target stays inside it, or splits at number[endRegion] using the
                        // previous region's density. The start is then clamped at the track start
                        // and its price refreshed.
                        if ((endPrice - interval <= startPrice) && moveX - downX < 0) {
                            if (startPrice == endPrice - interval) {
                                float offsetStartEnd = number[startRegion + 1] - number[startRegion];
                                float offsetStartEnd1 = number[endRegion + 1] - number[endRegion];
                                if (offsetStartEnd1 != offsetStartEnd) {
                                    this.nowStartPostion += (moveX - downX) * Math.abs((scale / offsetStartEnd) / (scale / offsetStartEnd1));
                                } else {
                                    this.nowStartPostion += (moveX - downX);
                                }


                            } else {
                                int offsetStartEnd = number[endRegion + 1] - number[endRegion];
                                if (startRegion == endRegion) {
                                    float offset = scale / offsetStartEnd;
                                    this.nowStartPostion = nowEndPostion - interval * offset;
                                } else {
                                    if ((endPrice - interval) >= number[endRegion]) {
                                        this.nowStartPostion = nowEndPostion - (scale / offsetStartEnd) * interval;
                                    } else {
                                        int offsetPrice2Start = endPrice - number[endRegion];
                                        int offsetPrice3Start = interval - offsetPrice2Start;
                                        this.nowStartPostion = nowEndPostion - ((scale / offsetStartEnd) * offsetPrice2Start) - ((scale / (endRegion == 0 ? number[endRegion + 1] - number[endRegion] : number[endRegion] - number[endRegion - 1])) * offsetPrice3Start);
                                    }
                                }

                            }

                            if (this.nowStartPostion < includeEdge + btnRadius) {
                                this.nowStartPostion = includeEdge + btnRadius;
                            }
                            this.startPrice = setStartPrice();
                        }
                        downX = moveX;
                        downY = moveY;
                        invalidateView();
                    } else {
                        // A move that hits neither thumb clears both drag flags, so no bubble
                        // shows and release reports nothing.
                        endIsUp = true;
                        startIsUp = true;
                    }


                }


                downX = moveX;
                downY = moveY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release enforces again the limits a move can overshoot: start between the track
                // start and the track end minus scale, end at most the track end.
                if (this.nowStartPostion > width - includeEdge - btnRadius - scale) {
                    this.nowStartPostion = width - includeEdge - btnRadius - scale;
                }

                if (nowEndPostion > width - includeEdge - btnRadius) {
                    nowEndPostion = width - includeEdge - btnRadius;
                }

                if (this.nowStartPostion < includeEdge + btnRadius) {
                    this.nowStartPostion = includeEdge + btnRadius;
                }

                invalidateView();
                getParent().requestDisallowInterceptTouchEvent(false);
                // ClickCall fires only if a thumb was dragged. A tap without movement, or a
                // gesture away from both thumbs, reports nothing.
                if (((!endIsUp) || (!startIsUp)) && clickCall != null) {
                    clickCall.OnClickCall(nowStartPostion, nowEndPostion, startPrice, endPrice);
                }
                endIsUp = true;
                startIsUp = true;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Every redraw request in the class goes through here to invalidate().
     */
    public void invalidateView() {
        invalidate();
    }


    @Override
    public void invalidate() {
        super.invalidate();
    }

    private ClickCall clickCall;

    /**
     * Holds one listener, and setting another replaces it. Each call site checks for null, so null
     * turns reporting off.
     */
    public void setOnClickCall(ClickCall clickCall) {
        this.clickCall = clickCall;
    }

    /**
     * Receives both thumb centres in pixels and their prices, with the end price 10 for the last
     * stop.
     */
    public interface ClickCall {
        void OnClickCall(float nowStartPostion, float nowEndPostion, int startPrice, int endPrice);
    }

    /**
     * Puts the thumbs at the track ends, sets the prices to the full range and redraws. It neither
     * notifies ClickCall nor clears isSetPosition.
     */
    public void setReset() {
        nowStartPostion = includeEdge + btnRadius;
        nowEndPostion = width - includeEdge - btnRadius;
        startPrice = 0;
        endPrice = number[number.length - 1];
        invalidateView();
    }

    /**
     * 设置初始价
     */
    private int setStartPrice() {
        int startRegion = (int) ((nowStartPostion - includeEdge - btnRadius) / scale);
        if (startRegion >= number.length - 2) {
            startPrice = number[number.length - 2];
        } else {
            int stepSize = number[startRegion + 1] - number[startRegion];
            float offset = scale / stepSize;
            startPrice = Math.round((nowStartPostion - (includeEdge + btnRadius) - startRegion * scale) / offset) + number[startRegion];
        }
        return startPrice;
    }

    /**
     * Same conversion for the end thumb, except that only region 10 or beyond is capped, at the
     * last stop. In region 9 a remainder of 30px or more (with scale 60) already rounds up to 10.
     */
    private int setEndPrice() {
        int endRegion = (int) ((nowEndPostion - includeEdge - btnRadius) / scale);
        if (endRegion >= number.length - 1) {
            endPrice = number[number.length - 1];
        } else {
            int stepSize = number[endRegion + 1] - number[endRegion];
            float offset = scale / stepSize;
            endPrice = Math.round((nowEndPostion - (includeEdge + btnRadius) - endRegion * scale) / offset) + number[endRegion];
        }
        return endPrice;
    }

    /**
     * The hit box is the thumb image: one radius either side of the centre, from shuiDiStartTop
     * down one thumb height, so touches on the track or the labels above grab nothing. While a
     * start drag is active (startIsUp false) it matches anywhere.
     */
    private boolean isStartRect(float TouchX, float TouchY) {
        float left = nowStartPostion - btnRadius;
        float right = nowStartPostion + btnRadius;
        float top = shuiDiStartTop;
        float bottom = shuiDiStartTop + btnHeight;
        if (!startIsUp) {
            return true;
        } else {
            if (TouchX >= left && TouchX <= right && TouchY >= top && TouchY <= bottom) {
                return true;
            } else {
                return false;
            }
        }


    }

    /**
     * Same test for the end thumb, sticky through endIsUp.
     */
    private boolean isEndRect(float TouchX, float TouchY) {
        float left = nowEndPostion - btnRadius;
        float right = nowEndPostion + btnRadius;
        float top = shuiDiStartTop;
        float bottom = shuiDiStartTop + btnHeight;
        if (!endIsUp) {
            return true;
        } else {
            if (TouchX >= left && TouchX <= right && TouchY >= top && TouchY <= bottom) {
                return true;
            } else {
                return false;
            }
        }
    }
}
