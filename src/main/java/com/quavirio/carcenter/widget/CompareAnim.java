/*
 * Animates a car icon flying from one screen position to another while shrinking, then hides it
 * and notifies an optional listener. The constructor adds one icon to the activity's decor view,
 * and every call to startAnim reuses that icon.
 */
package com.quavirio.carcenter.widget;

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
  private ImageView buyImg;
  public ViewGroup root;
  private onAnimEndListener onAnimEndListener;

  public onAnimEndListener getOnAnimEndListener() {
    return onAnimEndListener;
  }

  public void setOnAnimEndListener(onAnimEndListener onAnimEndListener) {
    this.onAnimEndListener = onAnimEndListener;
  }

  public CompareAnim(Activity activity) {
    buyImg = new ImageView(activity);
    buyImg.setImageResource(R.drawable.img_car);
    // Attaches the icon to the window's decor view so it can move over any content. It stays
    // invisible until startAnim runs.
    root = (ViewGroup) activity.getWindow().getDecorView();
    root.addView(buyImg);
    buyImg.setVisibility(View.INVISIBLE);
  }

  /**
   * Places the view at the given window coordinates through top and left margins in FrameLayout
   * params.
   */
  private View addViewFromAnimLayout(View view, int[] location) {
    int x = location[0];
    int y = location[1];
    FrameLayout.LayoutParams lp =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = x;
    lp.topMargin = y;
    view.setLayoutParams(lp);
    return view;
  }

  private int[] start_location = new int[2];
  private int[] end_location = new int[2];

  public void startAnim(View startView, View endView) {
    // Reads both views' positions in window coordinates into the field arrays, then delegates to
    // the array overload.
    startView.getLocationInWindow(start_location);
    endView.getLocationInWindow(end_location);
    startAnim(start_location, end_location);
  }

  /**
   * This overload replaces the field arrays with the caller's arrays. The offsets are relative to
   * the start point. For example, a start of (100,800) and an end of (600,100) give endX 500 and
   * endY -700.
   */
  public void startAnim(int[] startLoc, int[] endLoc) {
    start_location = startLoc;
    end_location = endLoc;
    final View run_view = addViewFromAnimLayout(buyImg, start_location);
    int endX = end_location[0] - start_location[0];
    int endY = end_location[1] - start_location[1];
    TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
    translateAnimationX.setInterpolator(new LinearInterpolator());
    translateAnimationX.setRepeatCount(0);//动画重复执行的次数
    translateAnimationX.setFillAfter(true);

    TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
    // Moving linearly in X while accelerating in Y makes the icon follow a curved path.
    translateAnimationY.setInterpolator(new AccelerateInterpolator());
    translateAnimationY.setRepeatCount(0);//动画重复执行的次数
    translateAnimationX.setFillAfter(true);

    // Shrinks the icon from full size to zero around a pivot at 10% of its width and height.
    ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
    animation.setFillAfter(true);

    // Passing false keeps each child's own interpolator. The 700 ms duration applies to all three
    // children.
    AnimationSet set = new AnimationSet(false);
    set.setFillAfter(true);
    set.addAnimation(animation);
    set.addAnimation(translateAnimationX);
    set.addAnimation(translateAnimationY);
    set.setDuration(700);// 动画的执行时间
    buyImg.setVisibility(View.VISIBLE);
    run_view.startAnimation(set);
    // 动画监听事件
    set.setAnimationListener(new Animation.AnimationListener() {
      // 动画的开始
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      // 动画的结束
      @Override
      public void onAnimationEnd(Animation animation) {
        // Hides the icon once the flight ends. The next startAnim makes it visible again.
        buyImg.setVisibility(View.GONE);
        if (onAnimEndListener != null) {
          onAnimEndListener.onAnimEnd();
        }
      }
    });
  }

  public interface onAnimEndListener {
    void onAnimEnd();
  }

}
