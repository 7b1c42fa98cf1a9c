/*
 * Draws a circular percentage gauge: a full ring in the track paint, an arc over it whose sweep
 * follows the set percentage, and the value as "N%" centred inside. Sizes are cached in onMeasure
 * for onDraw, and each setter updates its paint and calls invalidate so that the change is
 * redrawn.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quavirio.carcenter.R;
import com.youth.xframe.utils.XDensityUtils;

public class VoteProgress extends View {

    private int strokeWidth = XDensityUtils.dp2px(2);
    private Paint paint;
    private Paint paintProgress;
    private Paint paintTxt;
    private int wdith;
    private int height;
    private int number = 0;
    private int textSize = 8;
    /**
     * Holds a colour resource id, not a colour value; setTextColor must also be given a resource
     * id.
     */
    private int color = R.color.color_8fc9ff;
    public VoteProgress(Context context) {
        super(context);
        init();
    }

    public VoteProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoteProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        MeasureSpec.getSize(heightMeasureSpec);

        // Cached for onDraw; the ring's centre and radius use only the width, so the view is
        // expected to be square.
        wdith = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);


    }


    private void init(){

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.color_d9edff));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);


        paintProgress = new Paint();
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setAntiAlias(true);
        paintProgress.setStrokeWidth(strokeWidth);
        paintProgress.setColor(ContextCompat.getColor(getContext(),color));


        paintTxt = new Paint();
        paintTxt.setTextAlign(Paint.Align.CENTER);
        paintTxt.setAntiAlias(true);
        paintTxt.setColor(ContextCompat.getColor(getContext(),color));
        paintTxt.setTextSize(XDensityUtils.dp2px(textSize));

    }

    public int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(XDensityUtils.dp2px(fontSize));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative, so descent - top is the full glyph height; it is rounded up and given 2
        // extra pixels.
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is reduced by half the stroke so that the 2dp stroke stays inside the view
        // bounds.
        canvas.drawCircle(wdith/2,wdith/2,wdith/2 - strokeWidth / 2,paint);

        RectF rect = new RectF();
        rect.left = strokeWidth / 2;
        rect.top = strokeWidth / 2;
        rect.right = wdith - strokeWidth /2;
        rect.bottom = height - strokeWidth/2;

        // 3.6 degrees per percent: 25 gives a 90 degree sweep and 100 a full circle; zero or
        // negative numbers draw nothing.
        float dff = 3.6f * Float.valueOf(number);
        if(number <= 0) {
            dff = 0.0f;
        }
        // 270 degrees is the top of the circle, and a positive sweep goes clockwise.
        canvas.drawArc(rect,270f,dff,false,paintProgress);

        // The baseline is set half a font height below the centre so the text sits roughly centred
        // vertically.
        canvas.drawText(number + "%",wdith / 2,(height/2) + (getFontHeight(textSize)/2),paintTxt);

    }

    public void setTextColor(int color){

        this.color = color;
        paintTxt.setColor(ContextCompat.getColor(getContext(),color));
        paintProgress.setColor(ContextCompat.getColor(getContext(),color));
        invalidate();
    }

    public void setTextSize(int textSize){
        this.textSize= textSize;
        paintTxt.setTextSize(XDensityUtils.dp2px(textSize));
        invalidate();
    }

    public void setData(int number) {
        this.number = number;
        invalidate();
    }
}
