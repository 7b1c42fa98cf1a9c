/*
 * A full-screen dialog that slides three buttons in over a fading backdrop, then slides them out
 * again before dismissing itself. startAnimation switches between the two: when closed it calls
 * show() and plays the opening sequence, and when open it plays the closing one. isOpen flips only
 * when btn3's animation ends, and isAnimation stops a new sequence from starting over a running
 * one. A button tap runs the closing sequence through release and delivers the click only after
 * the backdrop has faded. onTiwenClickListener is told each time btn3 starts moving in or out.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quavirio.carcenter.R;

public class PostAnswersView extends Dialog implements View.OnClickListener {
    Context mContext;
    private LinearLayout btn1;
    private LinearLayout btn2;
    private LinearLayout btn3;
    /**
     * Called with true when the opening btn3 animation starts and with false when the closing one
     * starts.
     */
    public onTiwenClickListener clickListener;
    private RelativeLayout more_back;
    /**
     * Set for the whole close sequence, and toggled at the start and end of btn3's open animation,
     * which is the last to start. While opening, it blocks re-entry only while btn3 animates, not
     * during the first 200 ms.
     */
    private boolean isAnimation = false;
    /**
     * True only from the end of the opening sequence to the end of the closing one. Back presses,
     * backdrop taps and button taps act only while it is true.
     */
    public boolean isOpen = false;
    public View.OnClickListener clickListener1;
    public View.OnClickListener clickListener2;
    public View.OnClickListener clickListener3;

    public PostAnswersView(Context context) {
        super(context, R.style.Dialog2);
        this.mContext = context;
        init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.view_postanswersview, null);
        btn1 = (LinearLayout) contentView.findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (LinearLayout) contentView.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn3 = (LinearLayout) contentView.findViewById(R.id.btn3);
        btn3.setOnClickListener(this);
        more_back = (RelativeLayout) contentView.findViewById(R.id.more_back);
        more_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    startAnimation();
                }
            }
        });

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // The content is sized to the full display width and height so the backdrop covers the
        // screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        this.setContentView(contentView, layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While open, back plays the closing sequence and is consumed. Otherwise the key goes
            // to Dialog's default handling.
            if (isOpen) {
                startAnimation();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is never called, so Dialog's own touch handling, such as cancelling on an outside
        // touch, never runs. The return value only reports whether the touch was consumed: true
        // while closed.
        if (!isOpen) {
            return true;
        } else {
            return false;
        }
    }

    public void startAnimation() {
        if (isAnimation)
            return;
        // Stops any running animations first so the new sequence replaces the fill-after end state
        // left by the previous one.
        btn1.clearAnimation();
        btn2.clearAnimation();
        btn3.clearAnimation();
        more_back.clearAnimation();
        if (isOpen) {
            //隐藏动画
            isAnimation = true;
            // Durations shrink as start delays grow, so all buttons land together. btn1 runs 0 +
            // 300, btn2 100 + 200 and btn3 200 + 100, each ending at 300 ms, as does the 300 ms
            // backdrop fade.
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            // Fill-after keeps each button where the animation leaves it until the dialog is
            // dismissed.
            anim.setFillAfter(true);
            anim.setDuration(300);

            final Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            anim2.setFillAfter(true);
            anim2.setDuration(200);

            final Animation anim3 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            anim3.setFillAfter(true);
            anim3.setDuration(100);
            anim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Already set when the close sequence began; cleared when this animation ends.
                    isAnimation = true;
                    if (clickListener != null) {
                        clickListener.status(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // isAnimation was true, so toggling clears it. isOpen goes from true to false
                    // before dismiss, which leaves the dialog ready to open again.
                    isAnimation = !isAnimation;
                    isOpen = !isOpen;
                    dismiss();
                }
            });
            btn1.startAnimation(anim);


            // new Handler() binds to the calling thread's Looper, so this method has to be called
            // on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn2.startAnimation(anim2);
                }
            }, 100);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn3.startAnimation(anim3);
                }
            }, 200);
            AlphaAnimation alpha = new AlphaAnimation(0.95f, 0f);
            alpha.setDuration(300);
            alpha.setFillAfter(true);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
            more_back.startAnimation(alpha);

        } else {
            //显示动画
            show();
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_bottom_to_top);
            anim.setDuration(300);
            anim.setFillAfter(true);
            btn1.startAnimation(anim);

            final Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_bottom_to_top);
            anim2.setDuration(200);
            anim2.setFillAfter(true);
            // Hidden during its 100 ms delay, and shown again as its animation starts.
            btn2.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.startAnimation(anim2);
                }
            }, 100);


            final Animation anim3 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_bottom_to_top);
            anim3.setDuration(100);
            anim3.setFillAfter(true);
            anim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    btn3.setVisibility(View.VISIBLE);
                    isAnimation = !isAnimation;
                    if (clickListener != null) {
                        clickListener.status(true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = !isAnimation;
                    // isOpen becomes true only here, 300 ms after opening began, so backdrop taps
                    // and back presses before then are not handled.
                    isOpen = !isOpen;
                }
            });
            // Kept invisible through its 200 ms delay so it does not appear at its end position
            // before sliding in. onAnimationStart shows it again.
            btn3.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn3.startAnimation(anim3);
                }
            }, 200);

            AlphaAnimation alpha = new AlphaAnimation(0f, 0.95f);
            alpha.setDuration(300);
            alpha.setFillAfter(true);
            more_back.startAnimation(alpha);
        }
    }

    @Override
    public void onClick(View v) {
        // A button tap goes through release only when that button's listener is set. A button with
        // no listener does nothing.
        switch (v.getId()) {
            case R.id.btn1:
                if (clickListener1 != null) {
                    release(clickListener1, v);
                }
                break;
            case R.id.btn2:
                if (clickListener2 != null) {
                    release(clickListener2, v);
                }
                break;
            case R.id.btn3:
                if (clickListener3 != null) {
                    release(clickListener3, v);
                }
                break;

        }
    }

    public void setOnClickBtn1(View.OnClickListener mClickListener) {
        clickListener1 = mClickListener;
    }

    public void setOnClickBtn2(View.OnClickListener mClickListener) {
        clickListener2 = mClickListener;
    }

    public void setOnClickBtn3(View.OnClickListener mClickListener) {
        clickListener3 = mClickListener;
    }


    public interface onTiwenClickListener {
        void status(boolean isOpen);
    }


    public void setTiwenClickListener(onTiwenClickListener tiwen) {
        clickListener = tiwen;
    }

    /**
     * Closes the dialog and then runs the given listener. Nothing happens while a sequence is
     * running or while the dialog is closed, so a tap during the first 300 ms of opening is
     * dropped, not queued.
     */
    private void release(final View.OnClickListener mClickListener, final View v) {
        if (isAnimation)
            return;
        btn1.clearAnimation();
        btn2.clearAnimation();
        btn3.clearAnimation();
        more_back.clearAnimation();
        if (isOpen) {
            //隐藏动画，结束后再回调点击事件
            isAnimation = true;
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            anim.setFillAfter(true);
            anim.setDuration(300);

            final Animation anim2 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            anim2.setFillAfter(true);
            anim2.setDuration(200);

            final Animation anim3 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            anim3.setFillAfter(true);
            anim3.setDuration(100);
            anim3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                    if (clickListener != null) {
                        clickListener.status(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = !isAnimation;
                    isOpen = !isOpen;
                    dismiss();
                }
            });
            btn1.startAnimation(anim);


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn2.startAnimation(anim2);
                }
            }, 100);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn3.startAnimation(anim3);
                }
            }, 200);
            AlphaAnimation alpha = new AlphaAnimation(0.95f, 0f);
            alpha.setDuration(300);
            alpha.setFillAfter(true);
            alpha.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The click is delivered when the 300 ms backdrop fade ends, along with the
                    // button animations, so the caller sees it only after the buttons have moved
                    // out. v is the tapped button.
                    mClickListener.onClick(v);
                }
            });
            more_back.startAnimation(alpha);


        }
    }

}
