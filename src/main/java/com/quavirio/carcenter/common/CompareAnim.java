/*
 * Plays a fly-to-target animation with a car image. The constructor adds one hidden ImageView to
 * the activity's decor view, and each startAnim reuses it. startAnim places the image at the start
 * coordinates through layout margins. It then runs a 700 ms set that moves the image toward the
 * end point while shrinking it to nothing, hides it when done and notifies the optional listener.
 * The View overload reads both views' window coordinates into the two arrays before delegating.
 */
package com.quavirio.carcenter.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quavirio.carcenter.R;

public class CompareAnim {
    public ViewGroup root;
    private ImageView buyImg;
    private int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
    private int[] end_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标

    private onAnimEndListener onAnimEndListener;

    public CompareAnim(Activity activity) {
        buyImg = new ImageView(activity);
        buyImg.setImageResource(R.drawable.img_car);// 设置buyImg的图片
        root = (ViewGroup) activity.getWindow().getDecorView();
        // Added once to the decor view and left INVISIBLE; each run reuses this same view rather
        // than adding a new one.
        root.addView(buyImg);
        buyImg.setVisibility(View.INVISIBLE);
    }

    public CompareAnim.onAnimEndListener getOnAnimEndListener() {
        return onAnimEndListener;
    }

    public void setOnAnimEndListener(CompareAnim.onAnimEndListener onAnimEndListener) {
        this.onAnimEndListener = onAnimEndListener;
    }

    /**
     * @param view 开始动画的View
     * @param loc  View的位置
     * @return 设置好位置的View
     * @Description: 将View添加到动画层
     */
    private View addViewFromAnimLayout(View view, int[] loc) {
        // The start point becomes left and top margins of FrameLayout params, which match the
        // decor view's FrameLayout parent.
        int x = loc[0];
        int y = loc[1];
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * @param start_view 起始位置view
     * @param end_view   结束位置view
     * @Description: 动画开始
     */
    public void startAnim(View start_view, View end_view) {
        // getLocationInWindow writes into the arrays currently held in the fields.
        start_view.getLocationInWindow(start_location);
        end_view.getLocationInWindow(end_location);
        startAnim(start_location, end_location);
    }

    /**
     * @param start_loc 起始位置loc
     * @param end_loc   结束位置loc
     * @Description: 动画开始
     */
    public void startAnim(int[] start_loc, int[] end_loc) {
        // This overload stores the caller's arrays themselves in the fields, so a later call of
        // the View overload writes its coordinates into those caller arrays.
        start_location = start_loc;
        end_location = end_loc;

        final View run_view = addViewFromAnimLayout(buyImg,
                start_location);
        // The offsets are relative to the start, for example start (100, 800) and end (600, 150)
        // give endX 500 and endY -650.
        int endX = end_location[0] - start_location[0];// 动画位移的X坐标
        int endY = end_location[1] - start_location[1];// 动画位移的y坐标
        TranslateAnimation TranAnim_X = new TranslateAnimation(0, endX, 0, 0);
        TranAnim_X.setInterpolator(new LinearInterpolator());
        TranAnim_X.setRepeatCount(0);// 动画重复执行的次数
        TranAnim_X.setFillAfter(true);
        TranslateAnimation TranAnim_Y = new TranslateAnimation(0, 0, 0, endY);
        // X moves linearly while Y accelerates, so the image travels along a curve rather than a
        // straight line.
        TranAnim_Y.setInterpolator(new AccelerateInterpolator());
        TranAnim_Y.setRepeatCount(0);// 动画重复执行的次数
        TranAnim_X.setFillAfter(true);
        // 动画集
        ScaleAnimation scale = new ScaleAnimation(1, 0, 1, 0,
                Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        scale.setFillAfter(true);
        // With false, each child keeps its own interpolator, and the 700 ms duration set on the
        // set applies to all three children.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(true);
        set.addAnimation(scale);
        set.addAnimation(TranAnim_X);
        set.addAnimation(TranAnim_Y);
        set.setDuration(700);

        buyImg.setVisibility(View.VISIBLE);
        run_view.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden with GONE at the end; the next startAnim makes it VISIBLE again.
                buyImg.setVisibility(View.GONE);
                if (onAnimEndListener != null) onAnimEndListener.onAnimEnd();
            }
        });
    }


    public interface onAnimEndListener {
        void onAnimEnd();
    }
}
