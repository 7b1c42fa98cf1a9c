/*
 * Draws a two-thumb price range slider and turns drags into a start and end price. The eleven
 * ticks are evenly spaced, but each tick interval covers a different price step. Thumb x positions
 * are the stored state: setStartPrice and setEndPrice derive prices from them by finding the tick
 * interval and interpolating inside it, and getPos maps a price back to a position. onMeasure lays
 * out the rows and, once a position has been set, recomputes both prices. onTouchEvent moves one
 * thumb per gesture and pushes the other so the prices stay at least interval apart, and ClickCall
 * reports positions and prices at the end of a drag.
 */
package com.quavirio.carcenter.ui.usedcar.chooseview;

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

public class PriceSeerNewView extends View{
    //画笔
    private Paint pantLines,pantTextSize;
    //高，宽
    private int height,width,textSizeHeight;
    /**
     * Also used as the gap between the track top and the thumb row, since shuiDiStartTop is
     * LineTop plus lineHeight.
     */
    int lineHeight = XDensityUtils.dp2px(5);//线的高度
    private int colorSelect = ContextCompat.getColor(getContext(),R.color.colorBlueLight);//选中
    private int colorNoSelect = ContextCompat.getColor(getContext(),R.color.colorGrayLight);//未选中
    private int colorWhile = ContextCompat.getColor(getContext(),R.color.white);//白
    private int textColor = ContextCompat.getColor(getContext(),R.color.colorBlackFont);//字体颜色
    private int textSize = XDensityUtils.dp2px(12);//字体大小
    private float smallFontSize = XDensityUtils.dp2px(10) ;//小字体大小
    private String txt = "100";
    /**
     * A hundredth of the track span, set in init from the screen width; getPos works in these
     * units, and scale is ten of them.
     */
    private float one = 0;
    private float includeEdge = XDensityUtils.dp2px(12);//左侧、右侧距离边缘的距离
    /**
     * Interval k runs from number[k] to number[k+1] over one scale of track, so a pixel is worth
     * 5/scale price units in the first five intervals, 15/scale in the sixth and 20/scale after
     * that. The 120 tick is drawn as 不限, and end values above 100 are drawn as 100+.
     */
    private int[] number = new int[]{0,5,10,15,20,25,40,60,80,100,120};//刻度内容
    private int scaleHeight = XDensityUtils.dp2px(5);
    /**
     * Thumb centre x in view pixels; the track runs from includeEdge+btnRadius to
     * width-includeEdge-btnRadius.
     */
    public float nowStartPostion = 0;//左侧滑块位置
    public float nowEndPostion = 0;//右侧滑块位置
    /**
     * Both prices are derived from the positions by setStartPrice and setEndPrice or the touch
     * code, except in setReset, which assigns them directly.
     */
    public int startPrice = 0;
    public int endPrice = number[number.length - 1];
    /**
     * The minimum price gap kept when one thumb pushes the other; the push code also uses it as a
     * count of price units to convert into pixels.
     */
    private int interval = 1;//两个滑块之间的最小间隔
    private int yuanColor = Color.parseColor("#ffb20e");//圆颜色
    private int yuanTop = XDensityUtils.dp2px(3);//圆距离顶部多高
    /**
     * The circle is centred at yuanTop plus btnRadius, so this radius and btnRadius together
     * decide how much of it fits above the track rows.
     */
    private int yuanRadius = XDensityUtils.dp2px(16);//圆半径
    private int shuiDiEndTop = 0;//下方水滴样式 距离顶部的高度（选中）
    private int textTop = 0;//刻度值的内容距离顶部的高度
    private int keduTop = 0;//刻度距离顶部高度
    private int LineTop = 0;//灰色线距离顶部高度
    private int shuiDiStartTop = 0;//下方水滴样式 距离顶部的高度（未选中）
    private int BottomHeight = XDensityUtils.dp2px(20);//底部距离最底部多高
    private Bitmap btnTopBmp;//选中
    private Bitmap btnBottomBmp;//未选中
    private int btnWidth;//水滴宽（图片宽）
    private int btnHeight;//水滴高（图片高）
    private float btnRadius;//水滴半径
    /**
     * Pixel width of one tick interval, equal to ten times one.
     */
    private float scale ;//两个刻度的间隔
    /**
     * False only while that thumb is being dragged. A false flag makes isStartRect or isEndRect
     * accept any point, so the drag continues when the finger leaves the bitmap, and it chooses
     * which value bubble onDraw shows. Release, cancel and moves off both thumbs set both flags
     * back to true.
     */
    private boolean startIsUp = true;
    private boolean endIsUp = true;
    /**
     * The previous pointer point, not the first one: each move adds the difference to a thumb and
     * then replaces it, so thumb motion is incremental.
     */
    private float downX;
    private float downY;
    /**
     * Set by touch down and cleared by setStartPostion and setEndPostion; onMeasure notifies the
     * listener only when it is true, so a programmatic setPrice alone does not fire ClickCall.
     */
    private boolean isManual = true;
    /**
     * Nothing in this class sets it back to false, so after the first drag or setPrice, later
     * measures keep the thumbs where they are instead of moving them to the track ends.
     */
    private boolean isSetPosition = false ;//是否手动触发滑动位置

    /**
     * 手动设置滑动的位置
     * @param pos
     */
    public void setEndPostion(float pos){
        // Together these flags make the next onMeasure keep this position and recompute prices
        // without calling the listener. The value is not clamped to the track, and no redraw is
        // requested here.
        isSetPosition = true;
        isManual = false;
        nowEndPostion = pos;

    }

    /**
     * Same as setEndPostion but for the left thumb; setPrice calls both and then redraws.
     */
    public void setStartPostion(float pos){
        isSetPosition = true;
        isManual = false;
        nowStartPostion = pos;
    }

    /**
     * Every constructor ends in init. The field initializers that call getContext() run after
     * super(), so the context is already available to them.
     */
    public PriceSeerNewView(Context context) {
        super(context);
        init();
    }

    public PriceSeerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceSeerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever the width mode, so the view never picks its own width.
        width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        //计算当前距离顶部多高
        shuiDiEndTop = yuanTop + yuanRadius*2 + XDensityUtils.dp2px(10);
        // Rows stack downward: the value bubble from yuanTop, a 10dp gap, one thumb-height band,
        // then the track at LineTop. The tick marks and labels sit just above the track, and the
        // thumb bitmaps start just below it at shuiDiStartTop.
        LineTop = shuiDiEndTop + btnHeight;
        keduTop = LineTop - scaleHeight;
        textTop = LineTop - scaleHeight - XDensityUtils.dp2px(3);
        shuiDiStartTop = LineTop + lineHeight;

        // Without an exact height, the content height is the thumb row top plus one thumb height
        // plus BottomHeight, with the vertical paddings added around it.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            //文字
            pantTextSize.setTextSize(textSize);
            //内容高度：水滴顶部距离 + 水滴高度 + 底部留白
            int textHeight = shuiDiStartTop+btnHeight+BottomHeight ;
            height = getPaddingTop()+ textHeight + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
        // Until a position is set or a thumb is dragged, every measure puts the thumbs at the two track ends.
        if(!isSetPosition){
            nowStartPostion = includeEdge+btnRadius;
            nowEndPostion = width - includeEdge-btnRadius;

        }

        if(isSetPosition){

            // Prices are recomputed from the stored positions on each measure, end first. The
            // listener fires only if the last position change came from a touch.
            endPrice = setEndPrice() ;
            startPrice = setStartPrice() ;
            if(isManual && clickCall!=null) {
                clickCall.OnClickCall(nowStartPostion,nowEndPostion,startPrice,endPrice);
            }
        }
    }
    private void init(){
        //线，矩形，圆
        pantLines = new Paint();
        pantLines.setStyle(Paint.Style.FILL);
        pantLines.setAntiAlias(true);
        //文字
        pantTextSize = new Paint();
        pantTextSize.setTextAlign(Paint.Align.CENTER);
        pantTextSize.setAntiAlias(true);
        Paint.FontMetrics fm = pantTextSize.getFontMetrics();
        textSizeHeight = (int) Math.ceil(fm.descent - fm.ascent);//获取文字高度
        //设置画笔的宽度
        pantTextSize.setStrokeWidth(lineHeight);
        // Only btnBottomBmp is drawn. btnTopBmp is read here for its size, which sets the thumb
        // band height, hit boxes and track ends.
        btnTopBmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_selectcar_shuidi_xia_dl);//下方水滴 选中
        btnBottomBmp = BitmapFactory.decodeResource(getResources(), R.drawable.img_selectcar_shuidi_shang_dl);//下方水滴 未选中
        btnWidth = btnTopBmp.getWidth();
        btnHeight = btnTopBmp.getHeight();
        // btnWidth/2 is integer division, so an odd width is rounded down; for example, 45 gives a
        // btnRadius of 22.
        btnRadius = btnWidth/2;
        // Both values come from the screen width, not the measured width, so the ticks and prices
        // line up with the track ends only when the view spans the screen. For example, a 1080 px
        // screen, a 24 px edge and a 22 px radius give (1080-44-48)/100 = 9.88 px for one and 98.8
        // px for scale.
        one = (XDensityUtils.getScreenWidth()-btnRadius*2-includeEdge*2)/100f;
        scale = ((XDensityUtils.getScreenWidth()-btnRadius*2-includeEdge*2)/10);

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画背景线
        pantLines.setStrokeWidth(lineHeight);
        pantLines.setColor(colorNoSelect);
        // Both lines are centred on the track band at LineTop plus half of lineHeight. The grey
        // line spans the whole track, and the coloured line runs between the two thumb centres.
        canvas.drawLine(includeEdge+btnRadius,LineTop+lineHeight/2,getWidth()-btnRadius-includeEdge, LineTop+lineHeight/2, pantLines);
        //画当前选中线
        pantLines.setColor(colorSelect);
        canvas.drawLine(nowStartPostion,LineTop+lineHeight/2,nowEndPostion, LineTop+lineHeight/2, pantLines);
        int startRegionLine = (int)((nowStartPostion-includeEdge-btnRadius)/scale);//根据当前滑块的位置确定在哪个范围内
        int endRegionLine = (int)((nowEndPostion-includeEdge-btnRadius)/scale);//根据当前滑块的位置确定在哪个范围内
        pantTextSize.setColor(Color.parseColor("#848484"));
        pantTextSize.setTextSize(textSize);

        //画背景线刻度
        for (int i = 0; i < number.length; i++){
            //--文字
            if(number[i] == 120){//特殊处理最右边显示为不限
                canvas.drawText("不限",includeEdge+i*scale+btnRadius,textTop, pantTextSize);
            }else {
                // Tick i is drawn at includeEdge+btnRadius+i*scale. Its label is centred there
                // because the text paint is centre-aligned, with textTop as the baseline.
                canvas.drawText(String.valueOf(number[i]),includeEdge+i*scale+btnRadius,textTop, pantTextSize);
            }
            if(i >= startRegionLine + 1 && i <= endRegionLine){
                pantLines.setColor(Color.parseColor("#00000000"));

            }else {
                pantLines.setColor(Color.parseColor("#00000000"));
            }
            //--刻度计算
            pantLines.setStrokeWidth(XDensityUtils.dp2px(1));
            canvas.drawLine(includeEdge+i*scale+btnRadius,keduTop,includeEdge+i*scale+btnRadius,keduTop+scaleHeight, pantLines);
        }

        // The bubble shows at most one value in small white text on the circle: the start price
        // while the start thumb is held, otherwise the end price while the end thumb is held, and
        // nothing at rest.
        pantTextSize.setColor(colorWhile);
        pantTextSize.setTextSize(smallFontSize);
        pantLines.setColor(yuanColor);
        if(!startIsUp){//开始被选中 只会显示开始选中的值
            // The circle centre is yuanTop plus btnRadius and its radius is yuanRadius; the text
            // baseline is 1.2 btnRadius below yuanTop.
            canvas.drawCircle(nowStartPostion,yuanTop +btnRadius, yuanRadius ,pantLines);
            //圆文字
            canvas.drawText(String.valueOf(startPrice),nowStartPostion, (float) ((float) yuanTop +btnRadius*1.2f), pantTextSize);
        }else  if(!endIsUp){//结束被选中 只会显示结束选中的值
            canvas.drawCircle(nowEndPostion,yuanTop+btnRadius, yuanRadius ,pantLines);
            if(endPrice == 120){//特殊处理最右边显示为不限
                canvas.drawText("不限",nowEndPostion, (float) ((float) yuanTop +btnRadius*1.2f), pantTextSize);
            }else {
                canvas.drawText(endPrice>100?"100+":String.valueOf(endPrice),nowEndPostion, (float) ((float) yuanTop +btnRadius*1.2f), pantTextSize);
            }
        }

        //未选中
        canvas.drawBitmap(btnBottomBmp,nowStartPostion-btnRadius, shuiDiStartTop, pantLines);
        // Both thumbs use the same bitmap, with its left edge at the centre minus btnRadius and
        // its top at shuiDiStartTop. This is the same rectangle that isStartRect and isEndRect
        // test.
        canvas.drawBitmap(btnBottomBmp,nowEndPostion-btnRadius, shuiDiStartTop, pantLines);
        //画下方水滴文字
        canvas.drawText(String.valueOf(startPrice),nowStartPostion-btnRadius+btnWidth/2, (float) ((float) shuiDiStartTop +btnHeight/2+textSizeHeight), pantTextSize);
        // Thumb labels sit half a bitmap height plus one text height below the thumb top. The end
        // label reads 不限 at 120 and 100+ above 100, while the start label is always the plain
        // number.
        if(endPrice == 120){//特殊处理最右边显示为不限
            canvas.drawText("不限",nowEndPostion-btnRadius+btnWidth/2, (float) ((float) shuiDiStartTop +btnHeight/2+textSizeHeight), pantTextSize);
        }else {
            canvas.drawText(endPrice>100?"100+":String.valueOf(endPrice),nowEndPostion-btnRadius+btnWidth/2, (float) ((float) shuiDiStartTop +btnHeight/2+textSizeHeight), pantTextSize);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true, so the view receives the whole gesture. Each move hit-tests
        // the previous pointer point, so at most one thumb is dragged at a time.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A new touch makes later measures report position changes to the listener again.
                isManual = true;
                //保证子view在滑动时，父控件不会在抢夺事件做拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                //获取当前值
                downX = event.getX();
                downY = event.getY();

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // On release, the start thumb is kept at least one scale left of the right end and
                // not left of the left end, and the end thumb is kept at or left of the right end.
                if(nowStartPostion>width - includeEdge-btnRadius-scale){
                    nowStartPostion = width - includeEdge-btnRadius-scale;
                }
                if(nowEndPostion>width - includeEdge-btnRadius){
                    nowEndPostion = width - includeEdge-btnRadius;
                }
                if(nowStartPostion<includeEdge+btnRadius){
                    nowStartPostion = includeEdge+btnRadius;
                }
                invalidateView();
                getParent().requestDisallowInterceptTouchEvent(false);
                // The listener is called only if a thumb was held during this gesture; a tap that
                // never dragged reports nothing.
                if(!endIsUp || !startIsUp){
                    if(clickCall != null){
                        clickCall.OnClickCall(nowStartPostion,nowEndPostion,startPrice,endPrice);
                    }
                }
                // Clearing both flags hides the bubble and makes the next gesture hit-test the
                // bitmaps again.
                endIsUp = true;
                startIsUp = true;

                break;
            case MotionEvent.ACTION_MOVE:

                //获取滑动的距离
                float move_x = event.getX();
                float move_y = event.getY();
                // isStartRect is checked first, so where both thumbs cover the touch point the
                // start thumb is the one that moves.
                if(isStartRect(downX,downY)){

                    //异常处理，抬起时已经到最低级 或者最高级
                    if((move_x-downX) < 0 && nowStartPostion <= includeEdge+btnRadius){
                        nowStartPostion = includeEdge+btnRadius;
                        startPrice = setStartPrice();
                        downX = move_x;
                        downY = move_y;
                        invalidateView();
                        break;
                    }else if((move_x-downX) > 0 && nowStartPostion >= width - includeEdge-btnRadius-scale){
                        nowStartPostion = width - includeEdge-btnRadius-scale;
                        startPrice = setStartPrice();
                        downX = move_x;
                        downY = move_y;
                        invalidateView();
                        break;
                    }
                    // Holding the thumb keeps isStartRect true for the rest of the gesture, even
                    // off the bitmap.
                    startIsUp = false;
                    // A dragged thumb keeps its place on later measures.
                    isSetPosition = true;
                    //加上滑动的距离
                    nowStartPostion += move_x-downX;

                    if(nowStartPostion<includeEdge+btnRadius){
                        nowStartPostion = includeEdge+btnRadius;
                    }

                    if(nowStartPostion>width - includeEdge-btnRadius-scale){
                        nowStartPostion = width - includeEdge-btnRadius-scale;
                    }


                    float pos;
                    int region1 = 0;
                    int region2 = 0;
                    int price2 = 0;


                    //监听左侧的值
                    //价格的换算
                    region1 = (int) ((nowStartPostion-includeEdge-btnRadius)/scale);//根据当前滑块的位置确定在哪个范围内
                    // Same mapping as setStartPrice, but region 9 is interpolated too, and region1
                    // is capped at 9 so the number[region1+1] lookups below stay in range. For
                    // example, an offset of 5.4 scale is region 5 (25..40, step 15), and 0.4 scale
                    // over scale/15 gives 6, so the price is 31.
                    if(region1 <= number.length-2){
                        int stepSize = number[region1+1]-number[region1];
                        float unitWidth = scale/stepSize;
                        pos = nowStartPostion -(includeEdge+btnRadius)-region1*scale;//根据滑块位置确定在该范围内的偏移量
                        startPrice = Math.round(pos/unitWidth)+number[region1];//四舍五入后得到当前滑块位置的数值
                    }else{
                        startPrice = number[number.length -2] ;
                        region1 = number.length -2;
                    }

                    //右侧随左侧移动
                    //计算右侧的位置
                    region2 = (int) ((nowEndPostion-includeEdge-btnRadius)/scale);//根据当前滑块的位置确定在哪个范围内
                    // The end thumb's price at its current position; it is kept local and becomes
                    // endPrice only if the end thumb is pushed.
                    if(region2 < number.length -1){
                        int stepSize = number[region2+1]-number[region2];
                        float unitWidth = scale/stepSize;
                        pos = nowEndPostion -(includeEdge+btnRadius)-region2*scale;//根据滑块位置确定在该范围内的偏移量
                        price2 = Math.round(pos/unitWidth)+number[region2];//四舍五入后得到当前滑块位置的数值
                    }else{
                        price2 = number[number.length -1];
                    }

                    //当在某个滑块的区域内右侧滑块变化大小
                    if(startPrice+interval>=price2 && move_x-downX>0){
                        //移动距离
                        //左侧和右侧的价格之差大于等于interval（只有一个interval）
                        if(startPrice+interval==price2) {
                            //对比着两个价格的跳档区是否相同
                            float startStepX;
                            float endStepX;
                            // The end thumb is assumed to be in the interval after the start
                            // thumb's, or in the same one when the start thumb is in the last
                            // interval, and the step sizes of the two are compared.
                            startStepX = number[region1+1]-number[region1];//查看所在区台阶大小
                            if(region1 == (number.length -2) ){
                                endStepX =number[region1+1]-number[region1];//查看价格所在区台阶大小
                            }else{
                                endStepX =number[region1+2]-number[region1+1];//查看价格所在区台阶大小
                            }

                            //比较谁大谁小
                            if(endStepX != startStepX){
                                float startStep = scale/endStepX;//将台阶转化为距离 endStep该区间一个台阶的距离
                                float startStep2 = scale/startStepX;//将台阶转化为距离 startStep该区间一个台阶的距离
                                //当前台阶相加乘以起始台阶的距离（等于当前位置的距离）
                                nowEndPostion +=(move_x-downX)*Math.abs(startStep/startStep2);
                            }else if(startPrice==9 && price2==10) {
                                //startPrice为9、endPrice为10时，右侧滑块直接移到最右端
                                nowEndPostion = width - includeEdge-btnRadius;
                            }else {
                                nowEndPostion +=move_x-downX;
                            }

                        }else {
                            //居多区域多个interval的情况(看左侧的值的级别)
                            int pos_startStepX =number[region1+1]-number[region1];//鼠标所在价格的区间大小

                            if(startPrice+interval<=number[region1+1]){
                                //当前位置只有一个interval(直接比较价格的跳档区域)
                                nowEndPostion =nowStartPostion+scale/pos_startStepX*interval;

                            }else {

                                //当前位置有多个interval

                                // 距离位于新区间的台阶数
                                int surplusNumber = startPrice+interval-number[region1+1];

                                // 距离位于当前区间中的台阶数
                                int currentNumber = number[region1+1]-startPrice;

                                //新区域台阶大小
                                int end_pos_endStepX;
                                if(region1==(number.length-2)){
                                    end_pos_endStepX =number[region1+1]-number[region1];
                                }else {
                                    end_pos_endStepX =number[region1+2]-number[region1+1];
                                }

                                //final计算
                                nowEndPostion =nowStartPostion+scale/end_pos_endStepX*surplusNumber +currentNumber*(scale/pos_startStepX);
                            }
                        }

                        //当end刚好等于start的时候，可能会出现end或者start值跳动不对的现象
                        this.endPrice = setEndPrice();

                    }

                    // Advancing the gesture point here makes the next move add only the new
                    // distance.
                    downX = move_x;
                    downY = move_y;
                    //重新绘制
                    invalidateView();
                }else if(isEndRect(downX,downY)) {
                    //超出边界，抬起时只会超出边界，异常处理-----------开始---------------
                    if ((move_x - downX) > 0 && nowEndPostion >= width-includeEdge-btnRadius) {

                        nowEndPostion = width-includeEdge-btnRadius;
                        endPrice = setEndPrice();
                        downX = move_x;
                        downY = move_y;
                        //重新绘制
                        invalidateView();
                        break;
                    } else if (startPrice+interval>=endPrice && (move_x - downX) < 0 && nowStartPostion <= includeEdge+btnRadius){
                        nowStartPostion = includeEdge+btnRadius;
                        nowEndPostion = nowStartPostion+(scale/(number[1]-number[0]))*interval;//防止当前位置过于小时的行为
                        startPrice = setStartPrice();
                        endPrice = setEndPrice();
                        downX = move_x;
                        downY = move_y;
                        //重新绘制
                        invalidateView();
                        break;
                    }else if((move_x - downX) < 0 && move_x<=includeEdge+btnRadius+(scale/(number[1]-number[0]))*interval){
                        nowStartPostion = includeEdge+btnRadius;
                        nowEndPostion = nowStartPostion+(scale/(number[1]-number[0]))*interval;//防止当前位置过于小时的行为
                        startPrice = setStartPrice();
                        endPrice = setEndPrice();
                        downX = move_x;
                        downY = move_y;
                        //重新绘制
                        invalidateView();
                        break;
                    }

                    // Holding the thumb keeps isEndRect true for the rest of the gesture.
                    endIsUp = false;
                    // A dragged thumb keeps its place on later measures.
                    isSetPosition = true;
                    //加上滑动的距离
                    nowEndPostion += move_x-downX;

                    float pos ;
                    int region1 = 0;
                    int region2 = 0;
                    int price1 = 0;
                    int price2 = 0;

                    //监听左侧的值
                    //价格的换算
                    region1 = (int) ((nowStartPostion-includeEdge-btnRadius)/scale);//根据当前滑块的位置确定在哪个范围内
                    // The start price as setStartPrice computes it, with region1 capped at 9 for
                    // the step lookups below.
                    if(region1 < number.length - 2){
                        int stepSize = number[region1+1]-number[region1];
                        float unitWidth = scale/stepSize;
                        pos = nowStartPostion -(includeEdge+btnRadius)-region1*scale;//根据滑块位置确定在该范围内的偏移量
                        price1 = Math.round(pos/unitWidth)+number[region1];//四舍五入后得到当前滑块位置的数值
                    }else{
                        price1 = number[number.length -2];
                        region1 = number.length -2;
                    }

                    //计算右侧的位置
                    region2 = (int) ((nowEndPostion-includeEdge-btnRadius)/scale);//根据当前滑块的位置确定在哪个范围内

                    // Beyond the last interval the end price reads 120, and region2 becomes 10.
                    if(region2 < number.length - 1){
                        int stepSize = number[region2+1]-number[region2];
                        float unitWidth = scale/stepSize;
                        pos = nowEndPostion -(includeEdge+btnRadius)-region2*scale;//根据滑块位置确定在该范围内的偏移量
                        price2 = Math.round(pos/unitWidth)+number[region2];//四舍五入后得到当前滑块位置的数值
                    }else{
                        price2 = number[number.length -1];
                        region2 = number.length -1;
                    }
                    // Unlike the start branch, the dragged end thumb's price is taken at once.
                    this.endPrice = price2;


                    //当在某个滑块的区域内左侧滑块随右侧变化
                    if(price2-interval<=price1 && move_x-downX<0){
                        //移动距离

                        //左侧和右侧的价格之差大于等于interval（只有一个interval）
                        if(price2-interval==price1){

                            //对比着两个价格的跳档区是否相同
                            float startStepX;
                            float endStepX;
                            startStepX = number[region1+1]-number[region1];//查看所在区台阶大小
                            endStepX =number[region2+1]-number[region2];//查看价格所在区台阶大小
                            //比较谁大谁小
                            if(endStepX != startStepX){
                                float endStep = scale/startStepX;//将台阶转化为距离
                                float startStep = scale/endStepX;//将台阶转化为距离

                                //当前台阶相加乘以起始台阶的距离（等于当前位置的距离）
                                nowStartPostion +=(move_x-downX)* Math.abs(endStep/startStep);

                            }else {

                                nowStartPostion +=move_x-downX;
                            }

                        }else {
                            //当前区域多个interval的情况
                            int pos_endStepX =number[region2+1]-number[region2];//移动位置当前价格的区间大小

                            // When both thumbs are in the same interval, the start thumb is placed
                            // interval price units (scale/step each) left of the end thumb.
                            if(region1==region2){
                                float endPos = scale/pos_endStepX;
                                nowStartPostion = nowEndPostion - interval*endPos;
                            }else {
                                //当前区域拥有一个interval的情况
                                if(price2-interval<number[region2]){
                                    //计算当前位于新区台阶数
                                    int surplusNumber = price2-number[region2];
                                    // 距离位于当前区间中的台阶数
                                    int currentNumber = interval - surplusNumber;

                                    //新区域台阶大小
                                    int start_pos_startStepX;
                                    if(region2==0){
                                        start_pos_startStepX =number[region2+1]-number[region2];
                                    }else {
                                        start_pos_startStepX =number[region2]-number[region2-1];
                                    }

                                    //final计算
                                    nowStartPostion = nowEndPostion-surplusNumber*(scale/pos_endStepX) - scale/start_pos_startStepX*currentNumber;

                                }else {
                                    nowStartPostion = nowEndPostion - scale/pos_endStepX*interval;
                                }
                            }

                        }

                        //左侧滑块不超出最左端
                        if(nowStartPostion < includeEdge+btnRadius){
                            nowStartPostion = includeEdge+btnRadius;
                        }
                        startPrice = setStartPrice();
                    }

                    downX = move_x;
                    downY = move_y;

                    //重新绘制
                    invalidateView();
                }else {

                    // A move that starts off both thumbs releases any hold, so the bubble hides
                    // and release will not call the listener.
                    endIsUp = true;
                    startIsUp = true;
                }
                // Every move path that did not break advances the gesture point here as well.
                downX = move_x;
                downY = move_y;
                break;
        }
        return true;
    }

    /**
     * All redraws requested inside this class go through this method.
     */
    public void invalidateView(){
        invalidate();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
    /**
     * A single listener; null means no notifications, and it is checked before each call.
     */
    private ClickCall clickCall;
    public void setOnClickCall(ClickCall clickCall){
        this.clickCall = clickCall;
    }

    public interface ClickCall {
         /**
          * Positions are thumb centres in view pixels, and prices are in the units of number; an
          * endPrice of 120 is the value drawn as 不限.
          */
         void OnClickCall(float nowStartPostion, float nowEndPostion, int startPrice, int endPrice);
    }
    /**
     * 恢复初始状态
     */
    public void setReset(){
        // Thumbs go to the measured track ends and the prices are set directly rather than
        // derived. No listener call is made, and isSetPosition is left as it is.
        nowStartPostion = includeEdge+btnRadius;
        nowEndPostion = width - includeEdge-btnRadius;
        startPrice = 0;
        endPrice = number[number.length - 1];
        invalidateView();
    }

    /**
     * The region is the offset divided by scale and truncated, and the price is linear inside that
     * interval, rounded to a whole unit. For example, an offset of 2.5 scale is region 2 (10..15,
     * step 5); 0.5 scale over scale/5 is 2.5, which rounds to 3, giving 13. Region 9 and above
     * give 100.
     */
    private int setStartPrice(){
        int startPrice = 0 ;
        int region = (int)((nowStartPostion-includeEdge-btnRadius)/scale);//所在区间
        if(region<number.length-2){
            int stepSize = number[region+1]-number[region];//所在区台阶大小
            float unitWidth = scale/stepSize;

            float pos = nowStartPostion -(includeEdge+btnRadius)-region*scale;//根据滑块位置确定在该范围内的偏移量距离
            startPrice = Math.round(pos/unitWidth)+number[region];//四舍五入后得到当前滑块位置的数值
        }else{
            startPrice = number[number.length -2];
        }
        return  startPrice;
    }

    /**
     * Like setStartPrice, but the last interval 100..120 is interpolated, and regions outside 0 to
     * 9 give 120. For example, an offset of 9.5 scale gives round(10)+100 = 110, which is drawn as
     * 100+.
     */
    private int setEndPrice(){
        int endPrice = 120;
        int region = (int)((nowEndPostion-includeEdge-btnRadius)/scale);//所在区间
        if(region >=0 && region <number.length-1){
            int stepSize = number[region+1]-number[region];//所在区台阶大小
            float unitWidth = scale/stepSize;
            float pos = nowEndPostion -(includeEdge+btnRadius)-region*scale;//根据滑块位置确定在该范围内的偏移量距离
            endPrice = Math.round(pos/unitWidth)+number[region];//四舍五入后得到当前滑块位置的数值
        }else {
            endPrice = number[number.length -1];
        }
        return  endPrice;
    }
    /**
     * The hit box is the start bitmap's rectangle below the track, edges included; while the start
     * thumb is held, any point counts as a hit.
     */
    private boolean  isStartRect(float TouchX,float TouchY){
        float startX ,startY,endX,endY ;
        startX = nowStartPostion-btnRadius;
        endX = nowStartPostion+btnRadius;
        startY = shuiDiStartTop;
        endY = shuiDiStartTop+btnHeight;
        if(!startIsUp){
            return true;
        }else {
            if((TouchX>=startX && TouchX<=endX) && (TouchY>=startY && TouchY<=endY)){
                return true;
            }else {
                return false;
            }
        }
    }
    /**
     * Same test for the end thumb, using its own hold flag.
     */
    private boolean  isEndRect(float TouchX,float TouchY){
        float startX ,startY,endX,endY ;
        startX = nowEndPostion-btnRadius;
        endX = nowEndPostion+btnRadius;
        startY = shuiDiStartTop;
        endY = shuiDiStartTop+btnHeight;
        if(!endIsUp){
            return true;
        }else {
            if((TouchX>=startX && TouchX<=endX) && (TouchY>=startY && TouchY<=endY)){
                return true;
            }else {
                return false;
            }
        }

    }

    /**
     * 设置当前值
     */
    public void setPrice(int startPrice,int endPrice){

        // Positions are stored here. startPrice and endPrice are derived from them here and
        // again in onMeasure while isSetPosition is true.
        setStartPostion(getPos(startPrice));
        setEndPostion(getPos(endPrice));
        // The prices are read back from the positions rather than copied from the arguments, so
        // they come out at the slider's resolution; for example, setPrice(0, 150) leaves endPrice
        // at 120.
        this.startPrice = setStartPrice();
        this.endPrice = setEndPrice();
        invalidateView();

    }
    /**
     * Inverse of the price mapping, in units of one (a hundredth of the track). 25 lands at 50 *
     * one, 40 at 60 * one and 100 at 90 * one, which are ticks 5, 6 and 9. For example, 30 gives
     * 50 + 5 * 2 / 3 ≈ 53.3 * one. Negative prices go to the left end, and anything above 100
     * goes to the right end.
     */
    public float getPos(int priceStart){
        float start ;
        if(priceStart<0){
            start = includeEdge+btnRadius;
        }else if(priceStart<25){
            start = btnRadius+includeEdge+priceStart*one*2;
        }else if(priceStart<40){
            start = btnRadius+includeEdge+one*50+(priceStart-25)*2*one/3;
        }else if(priceStart<=100){
            start = btnRadius+includeEdge+one*60+(priceStart-40)*one/2;
        }else {
            start = XDensityUtils.getScreenWidth() - includeEdge-btnRadius;
        }
        return start;
    }
}
