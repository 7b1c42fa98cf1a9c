/*
 * Draws a circular percentage gauge: a light full ring, an arc clockwise from the top sized at 3.6
 * degrees per unit of number, and number followed by "%" centred inside. onMeasure records the
 * view size, init prepares the three paints, and onDraw combines them; the setters change a paint
 * or the number and then invalidate to redraw.
 */
package com.quavirio.carcenter.view.answers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quavirio.carcenter.R;
import com.quavirio.xframe.utils.DensityUtil;

public class VoteProgress extends View {

    /**
     * Sizes recorded in onMeasure; the ring uses wdith alone for its centre and radius, while the
     * arc bounds use both wdith and height.
     */
    private int wdith;
    private int height;
    /**
     * A 2 dp stroke converted to pixels; field initializers run after the superclass constructor,
     * so getContext is already set.
     */
    private int strokeWidth = DensityUtil.dip2px(getContext(), 2);//宽
    private Paint paint;
    private Paint paintProgress;//进度条
    private Paint paintTxt;
    //数量
    private int number = 0;
    /**
     * In dp; converted to pixels whenever it is applied to a paint.
     */
    private int textSize=8;
    /**
     * A colour resource id rather than a colour value, resolved through ContextCompat.getColor.
     */
    private int color= R.color.color_8fc9ff;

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
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The spec sizes are stored as given, including under an UNSPECIFIED spec.
        wdith = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
    }

    private void init() {

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.color_d9edff));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);


        /*=============进度条====================*/
        paintProgress=new Paint();
        //设置填充样式，描边
        paintProgress.setStyle(Paint.Style.STROKE);
        paintProgress.setAntiAlias(true);
        paintProgress.setStrokeWidth(strokeWidth);
        paintProgress.setColor(ContextCompat.getColor(getContext(),color));

        /*============文字===================*/
        paintTxt=new Paint();
        //设置画笔文字对齐的方式
        paintTxt.setTextAlign(Paint.Align.CENTER);
        paintTxt.setAntiAlias(true);
        paintTxt.setColor(ContextCompat.getColor(getContext(),color));
        paintTxt.setTextSize(DensityUtil.dip2px(getContext(),textSize));
    }


    //得到文字的高度
    public int getFontHeight(float fontSize){
        // Uses the textSize field and returns ceil(descent - top) + 2 pixels for that size.
        Paint paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(getContext(),textSize));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is inset by half the stroke so the stroke stays inside the view; for example,
        // with wdith 100 and a 4 px stroke the radius is 48, so the outer edge reaches 50.
        canvas.drawCircle(wdith / 2, wdith / 2, wdith / 2 - strokeWidth / 2, paint);

        RectF rect=new RectF();
        rect.left= strokeWidth/2;
        rect.top= strokeWidth/2;
        rect.right=wdith- strokeWidth/2;
        rect.bottom=height- strokeWidth/2;
        // number 25 gives 90 degrees, drawn from 270 (twelve o'clock) to three o'clock, and 100
        // gives a full ring. Values at or below 0 draw no arc.
        float dff=3.6f*Float.valueOf(number);
        if(number<=0){
            dff=0f;
        }
        canvas.drawArc(rect,270,dff,false,paintProgress);
/*==============中心文字============*/
        canvas.drawText(number+"%",wdith/2,height/2+getFontHeight(textSize)/2,paintTxt);
    }

    /*=============对外方法====================*/
    public void setTextColor(int color) {
        // Expects a colour resource id; it recolours the text and arc but not the background ring.
        this.color=color;
        paintTxt.setColor(ContextCompat.getColor(getContext(),color));
        paintProgress.setColor(ContextCompat.getColor(getContext(), color));
        invalidate();
    }

    public void setTextSize(int size){
        // Only the text paint changes size, and getFontHeight reads the same field for vertical
        // centring.
        this.textSize= size;
        paintTxt.setTextSize(DensityUtil.dip2px(getContext(),textSize));
        invalidate();
    }
    public void setData(int num){
        // Any int is accepted; the text always shows it even when no arc is drawn.
        this.number=num;
        invalidate();
    }
}
