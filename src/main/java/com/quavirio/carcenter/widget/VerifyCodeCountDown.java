/*
 * Counts down 60 seconds in one-second ticks for a verification-code button, showing the seconds
 * left, then re-enables the TextView and restores its label.
 */
package com.quavirio.carcenter.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.quavirio.carcenter.R;

public class VerifyCodeCountDown extends CountDownTimer {

    private TextView mTv;
    private Context mContext;
    private OnCountFinish listener;
    public interface OnCountFinish {
        void onFinish();
    }
    public VerifyCodeCountDown(TextView tv, Context context, OnCountFinish listener) {
        super(60 * 1000, 1000);
        mTv = tv;
        mContext = context;
        this.listener =listener;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; 59,400 ms left shows 59.
        int second = (int) (millisUntilFinished / 1000);
        mTv.setText(mContext.getString(R.string.fast_login_count, second));
    }
    @Override
    public void onFinish() {
        mTv.setEnabled(true);
        mTv.setClickable(true);
        mTv.setText(mContext.getString(R.string.fast_login_get_code));
        // The listener must not be null, since it is called without a check.
        listener.onFinish();
    }
}
