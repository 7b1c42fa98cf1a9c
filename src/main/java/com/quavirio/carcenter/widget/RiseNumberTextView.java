/*
 * Shows a number counting from a start value to an end value over 1500 ms, in either integer or
 * two-decimal form. Callers set the range and mode with setFloat or setInteger, then call start.
 * mPlayingState tracks whether a run is in progress. It is set by start, cleared when an update
 * reaches the end fraction, and cleared by cancel. Calling start during a run cancels the run and
 * begins again from the start value.
 */
package com.quavirio.carcenter.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.youth.xframe.utils.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 数字增加动画
 */
public class RiseNumberTextView extends AppCompatTextView {
    private static final int STOPPED = 0;// 静止
    private static final int RUNNING = 1;// 运行
    private ValueAnimator valueAnimatorFloat;// 浮点数动画
    private ValueAnimator valueAnimatorInt;// 整数动画
    /**
     * Only RUNNING and STOPPED are stored here; isRunning compares against RUNNING.
     */
    private int mPlayingState = STOPPED;// 运动状态
    private long duration = 1500l;
    private float fromNumber;// 开始数字
    private float toNumber;// 结束数字
    private int numberType = 2;// 数字类型 1:整数，2:浮点
    /**
     * Float frames use two fixed decimals. For example, 3.14159 shows as "3.14" and 0.5 shows as
     * "0.50".
     */
    private DecimalFormat fnum = new DecimalFormat("##0.00");

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the one- and two-argument constructors set white text at size 40 in sp. The
        // three-argument constructor keeps the inherited style.
        this.setTextColor(Color.parseColor("#ffffff"));
        this.setTextSize(40);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public boolean isRunning() {
        return (this.mPlayingState == RUNNING);

    }

    /**
     * 浮点数运动动画
     */
    private void runFloat() {
        this.valueAnimatorFloat = ValueAnimator.ofFloat(fromNumber, toNumber);
        this.valueAnimatorFloat.setDuration(this.duration);
        this.valueAnimatorFloat
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The animated value is a Float, parsed from its string form and then
                        // formatted with fnum.
                        RiseNumberTextView.this.setText(fnum.format(Float
                                .parseFloat(animation.getAnimatedValue()
                                        .toString())));
                        // The state is cleared only when the animation reaches its end.
                        // ValueAnimator.cancel() does not do that, so cancel() resets it
                        // explicitly.
                        if (animation.getAnimatedFraction() >= 1) {
                            mPlayingState = STOPPED;
                        }
                    }
                });
        valueAnimatorFloat.start();
    }

    /**
     * 整数运动动画
     */
    private void runInt() {
        // setInteger stores ints, so these casts pass the set values back unchanged.
        this.valueAnimatorInt = ValueAnimator.ofInt((int) fromNumber, (int) toNumber);
        this.valueAnimatorInt.setDuration(this.duration);
        this.valueAnimatorInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame is rounded to zero places and then passed through NumberUtils price
                // formatting.
                RiseNumberTextView.this.setText(getFormatText(Integer.parseInt(animation.getAnimatedValue().toString())));
                if (animation.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                }
            }
        });
        valueAnimatorInt.start();
    }

    public void cancel() {
        if (isRunning()) {
            if (valueAnimatorFloat != null) {
                valueAnimatorFloat.cancel();
            }
            if (valueAnimatorInt != null) {
                valueAnimatorInt.cancel();
            }
            mPlayingState = STOPPED;
        }
    }

    public void start() {
        // Starting while stopped picks the animator from numberType: 1 runs integers and anything
        // else runs floats.
        if (!isRunning()) {
            mPlayingState = RUNNING;
            if (numberType == 1) {
                runInt();
            } else {
                runFloat();
            }
        } else {
            // Restart path: cancel clears the state, so the recursive start finds it stopped and
            // recurses only once.
            cancel();
            mPlayingState = STOPPED;
            start();
        }
    }

    /**
     * 浮点数运动
     *
     * @param f      开始数字
     * @param number 结束数字
     */
    public void setFloat(float f, float number) {
        // Only stores the range and sets float mode; nothing runs until start is called.
        this.toNumber = number;
        this.numberType = 2;
        fromNumber = f;
    }

    /**
     * 整数运动
     *
     * @param f      开始数字
     * @param number 结束数字
     */
    public void setInteger(int f, int number) {
        // Stores int bounds in the float fields and selects integer mode for the next start.
        this.toNumber = number;
        this.numberType = 1;
        fromNumber = f;
    }

    private String getFormatText(int price) {
        return NumberUtils.formatPrice(new BigDecimal(NumberUtils.getRoundDouble(price, 0).doubleValue()));
    }
}
