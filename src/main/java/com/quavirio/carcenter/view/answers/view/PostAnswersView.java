/*
 * A full-screen dialog shows three buttons over a translucent backdrop and animates them in and
 * out. startAnimation toggles between the two states: when closed it shows the dialog, slides the
 * buttons up one after another and fades the backdrop in; when open it slides them down, fades the
 * backdrop out and dismisses once the last slide ends. isOpen and isAnimation are shared by
 * startAnimation, release and the back-key and backdrop handlers, and btn3's animation callbacks
 * are where each transition is marked finished. A button click runs the close sequence through
 * release, and that button's listener is called only after the backdrop fade ends.
 */
package com.quavirio.carcenter.view.answers.view;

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

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quavirio.carcenter.R;

/**
 * Uses the Dialog2 theme and is its own click listener for the three buttons, telling them apart
 * by view id.
 */
@NBSInstrumented
public class PostAnswersView extends Dialog implements View.OnClickListener {

    /**
     * Buttons from view_postanswersview; btn3 runs last in every sequence, so its animation
     * listener updates the state flags.
     */
    private LinearLayout btn1, btn2, btn3;
    /**
     * Translucent backdrop behind the buttons; tapping it closes the menu only while open.
     */
    private RelativeLayout more_back;
    Context mContext;
    /**
     * Per-button actions, filled by the setters below; each runs after the close animation rather
     * than on the tap itself.
     */
    public View.OnClickListener clickListener1;
    public View.OnClickListener clickListener2;
    public View.OnClickListener clickListener3;
    //动画控制
    private boolean isAnimation = false;
    //是否开启
    public boolean isOpen = false;

    public PostAnswersView(Context context) {
        super(context, R.style.Dialog2);
        this.mContext = context;
        // Building the content here means the views exist before the first startAnimation call.
        init();
    }

    private void init() {

        // Inflated without a parent; the size is given instead by the params passed to
        // setContentView.
        View root = View.inflate(getContext(), R.layout.view_postanswersview, null);
        btn1 = (LinearLayout) root.findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        btn2 = (LinearLayout) root.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        btn3 = (LinearLayout) root.findViewById(R.id.btn3);
        btn3.setOnClickListener(this);

        more_back = (RelativeLayout) root.findViewById(R.id.more_back);
        more_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Taps while closed are ignored, so the backdrop only ever triggers the closing
                // run.
                if (isOpen) {
                    startAnimation();
                }
                NBSEventTraceEngine.onClickEventExit();
            }

        });

        // The content is sized to the default display's full width and height so the backdrop
        // covers the whole screen.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        setContentView(root, params);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while open starts the close and is consumed. During a close isOpen is still true,
        // so startAnimation returns at once but Back is still swallowed; any other key or state
        // gets Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isOpen) {
            startAnimation();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * 未展开时消费触摸事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isOpen) {
            return true;
        }
        return false;
    }

    /**
     * Public toggle: it closes when isOpen is true and opens otherwise, and it is ignored while
     * isAnimation is set. In both directions btn1 runs 300 ms from t=0, btn2 200 ms from t=100 and
     * btn3 100 ms from t=200, so all three finish near t=300 alongside the 300 ms backdrop fade.
     */
    public void startAnimation() {
        // In the opening run isAnimation is flipped in btn3's start and end callbacks, so each
        // start must be matched by exactly one end. The closing run sets it as soon as it begins.
        if (isAnimation) {
            return;
        }
        // Clearing drops the fill-after poses left by the last run, so each new animation starts
        // from the views' laid-out positions.
        btn1.clearAnimation();
        btn2.clearAnimation();
        btn3.clearAnimation();
        more_back.clearAnimation();
        if (isOpen) {
            //向下动画
            isAnimation = true;
            // isAnimation is set here, not only in btn3's start callback, so that another call in
            // the 200 ms before btn3 starts is turned away.
            Animation hidden1 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            // Fill-after keeps each button at its lowered position until dismiss runs, so it does
            // not jump back after its slide.
            hidden1.setFillAfter(true);
            hidden1.setDuration(300);

            Animation hidden2 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            hidden2.setFillAfter(true);
            hidden2.setDuration(200);

            Animation hidden3 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            hidden3.setFillAfter(true);
            hidden3.setDuration(100);
            hidden3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                    if(clickListener!=null){
                        clickListener.status(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // On btn3's end, which is the last slide, the state becomes closed and the
                    // dialog is dismissed.
                    isAnimation = false;
                    isOpen = !isOpen;
                    dismiss();
                }
            });

            btn1.startAnimation(hidden1);

            // new Handler() binds to the calling thread's Looper, so startAnimation has to be
            // called on a thread that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn2.startAnimation(hidden2);
                }
            }, 100);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn3.startAnimation(hidden3);
                }
            }, 200);


            // The backdrop fades from 0.95 to fully clear over the same 300 ms as the button
            // slides; its listener does nothing.
            final AlphaAnimation alpha = new AlphaAnimation(0.95f, 0);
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

            // The dialog is shown first so the views are attached before their animations start.
            show();

            Animation show1 = AnimationUtils.loadAnimation(getContext(),
                    R.anim.translate_bottom_bottom_to_top);
            show1.setDuration(300);
            show1.setFillAfter(true);
            btn1.startAnimation(show1);


            final Animation show2 = AnimationUtils.loadAnimation(getContext(),
                    R.anim.translate_bottom_bottom_to_top);
            show2.setDuration(200);
            show2.setFillAfter(true);
            // btn2 was cleared to its resting place, so it is hidden during its 100 ms delay and
            // would otherwise appear there before sliding in.
            btn2.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn2.setVisibility(View.VISIBLE);
                    btn2.startAnimation(show2);
                }
            }, 100);

            Animation show3 = AnimationUtils.loadAnimation(getContext(),
                    R.anim.translate_bottom_bottom_to_top);
            show3.setDuration(100);
            show3.setFillAfter(true);
            show3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    btn3.setVisibility(View.VISIBLE);
                    // status(true) is reported when btn3 starts sliding, while isOpen is still
                    // false; isOpen turns true only in onAnimationEnd.
                    isAnimation = !isAnimation;
                    if(clickListener!=null){
                        clickListener.status(true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = !isAnimation;
                    isOpen = !isOpen;
                }
            });

            // btn3 stays hidden for its 200 ms delay and is made visible in its start callback.
            btn3.setVisibility(View.INVISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn3.startAnimation(show3);
                }
            }, 200);
            AlphaAnimation alpha = new AlphaAnimation(0, 0.95f);
            alpha.setDuration(300);
            alpha.setFillAfter(true);
            more_back.startAnimation(alpha);
        }
    }

    /*===========点击==================*/
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A button with no listener does nothing when tapped, and the menu does not close either.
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
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Each setter replaces any earlier listener for its button; null turns that button into a
     * no-op.
     */
    public void setOnClickBtn1(View.OnClickListener mClickListener) {
        this.clickListener1 = mClickListener;
    }

    public void setOnClickBtn2(View.OnClickListener mClickListener) {
        this.clickListener2 = mClickListener;
    }

    public void setOnClickBtn3(View.OnClickListener mClickListener) {
        this.clickListener3 = mClickListener;
    }

    /**
     * status receives the state being moved to: false when a closing slide of btn3 begins and true
     * when an opening one begins.
     */
    public interface onTiwenClickListener{
        void status(boolean isOpen);
    }

    /**
     * Optional, and null-checked before every call.
     */
    public onTiwenClickListener clickListener;
    public void setTiwenClickListener(onTiwenClickListener tiwen){
        this.clickListener= tiwen;
    }

    /**
     * 动画开关
     * 按钮事件
     *
     * @param mClickListener
     * @param v
     */
    private void release(final View.OnClickListener mClickListener, final View v) {
        // Clicks are ignored during a transition or while closed. Otherwise this runs the same
        // close as startAnimation, but isAnimation is only raised when btn3 starts, and the
        // clicked view's listener is called when the backdrop fade ends.
        if (isAnimation || !isOpen) {
            return;
        }
        btn1.clearAnimation();
        btn2.clearAnimation();
        btn3.clearAnimation();
        more_back.clearAnimation();
        if (isOpen) {
            //向下动画
            Animation hidden1 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            hidden1.setFillAfter(true);
            hidden1.setDuration(300);

            Animation hidden2 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            hidden2.setFillAfter(true);
            hidden2.setDuration(200);

            Animation hidden3 = AnimationUtils.loadAnimation(getContext(), R.anim.translate_bottom_top_to_bottom);
            hidden3.setFillAfter(true);
            hidden3.setDuration(100);
            hidden3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The flag is toggled here, not assigned; it is false on entry because of the
                    // guard above, so this start raises it and the end below lowers it.
                    isAnimation = !isAnimation;
                    if(clickListener!=null){
                        clickListener.status(false);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // isOpen flips from true to false here, and dismiss follows, matching the end
                    // of startAnimation's closing run.
                    isAnimation = !isAnimation;
                    isOpen = !isOpen;
                    dismiss();
                }
            });

            btn1.startAnimation(hidden1);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn2.startAnimation(hidden2);
                }
            }, 100);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    btn3.startAnimation(hidden3);
                }
            }, 200);


            AlphaAnimation alpha = new AlphaAnimation(0.95f, 0);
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
                    // The original listener receives the tapped button view, about 300 ms after
                    // the tap, once the backdrop has faded out.
                    mClickListener.onClick(v);
                }
            });
            more_back.startAnimation(alpha);

        }

    }

}
