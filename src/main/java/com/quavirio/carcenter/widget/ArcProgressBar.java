/*
 * Shows a seven-day sign-in dial: a pointer image rotates one step per signed day while the inner
 * CarRecorderView animates to a matching value. A label switches between the sign and signed
 * texts. start sets the state from a given day count, update advances one day, and reset returns
 * the pointer to -90 degrees with day 0. Clicks on either pointer image reach the stored listener
 * only while signing is allowed.
 */
package com.quavirio.carcenter.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavirio.carcenter.R;

public class ArcProgressBar extends FrameLayout implements View.OnClickListener {
    private CarRecorderView carRecorderView;
    private ImageView pointer;
    private ImageView pointerStart;
    private ObjectAnimator mObjectAnimator;
    /**
     * Current pointer angle. Every animation starts from here and then updates it, so it must
     * track the rotation actually shown.
     */
    private float fromDegree = -90f;
    private int day = 1;
    private int duration = 0;
    private boolean NewUser = false;
    private TextView sign;
    private boolean canSign = false;

    public ArcProgressBar(@NonNull Context context) {
        this(context, null);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Stores the listener instead of registering it on this layout. Only clicks on the two
        // pointer images, routed through onClick, reach it.
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;

    public ArcProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflated without a parent, then added as this layout's only child.
        View view = inflate(getContext(), R.layout.view_carcoin, null);
        carRecorderView = (CarRecorderView) view.findViewById(R.id.apv);
        pointer = (ImageView) view.findViewById(R.id.pointer);
        pointerStart = (ImageView) view.findViewById(R.id.pointer_start);
        sign = (TextView) view.findViewById(R.id.sign);
        pointer.setOnClickListener(this);
        pointerStart.setOnClickListener(this);
        addView(view);

    }

    public void start(int day, boolean canSign) {
        // reset first puts fromDegree back at -90, so the rotation below is measured from that
        // angle.
        reset();
        this.canSign = canSign;
        this.day = day;
        if (day < 8) {
            if (day == 0) {
                NewUser = true;
                pointer.setVisibility(GONE);
                pointerStart.setVisibility(VISIBLE);
            } else {
                NewUser = false;
                pointer.setVisibility(VISIBLE);
                pointerStart.setVisibility(GONE);
                // Day d turns the pointer 30.2 degrees for each day past the first. Day 3 gives
                // 60.4, ending at -29.6, and the arc animates to 3 * 14.25 = 42.75.
                float v = (float) 30.2 * (day - 1);
                mObjectAnimator = ObjectAnimator.ofFloat(pointer, "rotation", fromDegree, fromDegree + v);
                mObjectAnimator.start();
                fromDegree += v;
                carRecorderView.startAnim(day * 14.25f);
            }
        } else {
            // A day of 8 or more is shown as a fresh start with day 0.
            reset();
        }
        updateStatus();
    }

    public void update() {
        if (day < 7) {
            if (!NewUser) {
                day++;
                float v = (float) 30.2;
                mObjectAnimator = ObjectAnimator.ofFloat(pointer, "rotation", fromDegree, fromDegree + v);
                mObjectAnimator.start();
                // fromDegree follows the pointer, so the next update, start or reset animates from the
                // angle left by this call.
                fromDegree += v;
                carRecorderView.startAnim(day * 14.25f);
            } else {
                day++;
                // Starting from day 0, the pointer keeps its angle, so the first signed day sits
                // at the start position.
                mObjectAnimator = ObjectAnimator.ofFloat(pointer, "rotation", fromDegree, fromDegree);
                mObjectAnimator.start();
                carRecorderView.startAnim(day * 14.25f);
                carRecorderView.startAnim(day * 14.25f);
            }
            pointer.setVisibility(VISIBLE);
            pointerStart.setVisibility(GONE);

        } else {
            day = 1;
            reset();
        }
        // After an update, signing counts as done until start is called again.
        canSign = false;
        updateStatus();
    }

    private void updateStatus() {
        if (canSign) {
            pointer.setSelected(false);
            sign.setText("签到");
            pointer.setClickable(true);
            pointerStart.setClickable(true);
        } else {
            pointer.setSelected(true);
            sign.setText("已签到");
            pointer.setClickable(false);
            pointerStart.setClickable(false);
        }
    }

    public void reset() {
        day = 0;
        NewUser = true;
        pointer.setVisibility(GONE);
        pointerStart.setVisibility(VISIBLE);
        mObjectAnimator = ObjectAnimator.ofFloat(pointer, "rotation", fromDegree, -90f);
        mObjectAnimator.start();
        fromDegree = -90f;
        carRecorderView.startAnim(day * 14.25f);
    }

    @Override
    public void onClick(View v) {
        if (onClickListener != null && canSign) {
            onClickListener.onClick(v);
        }
    }

}
