/*
 * Wraps CountDownTimer with a length in seconds and forwards each tick and the finish to an
 * optional listener. When a TextView was given to the constructor, the overloads that carry it are
 * called; otherwise the plain ones are. With no listener set, ticks and the finish are ignored.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

public class XCountDownView extends CountDownTimer {
    private TextView mTv;
    private Context mContext;
    private onCountDownListener listener;

    public void setListener(onCountDownListener listener) {
        this.listener = listener;
    }

    public interface onCountDownListener {
        void onFinish(TextView tv);

        void onTick(int second, TextView tv);

        void onFinish();

        void onTick(int second);

    }

    public XCountDownView(TextView tv, long timeing, Context context) {
        // The length is given in seconds; 5 becomes 5000 ms, ticking each 1000 ms.
        super(timeing * 1000, 1000);
        mTv = tv;
        mContext = context;
    }

    public XCountDownView(long timeing, Context context) {
        super(timeing * 1000, 1000);
        mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncated to whole seconds; 4,600 ms left reports 4.
        int second = (int) (millisUntilFinished / 1000);
        if (listener != null) {
            if (mTv != null)
                listener.onTick(second, mTv);
            else
                listener.onTick(second);
        }
    }
    @Override
    public void onFinish() {
        if (listener != null) {
            if (mTv != null)
                listener.onFinish(mTv);
            else {
                listener.onFinish();
            }
        }
    }
}
