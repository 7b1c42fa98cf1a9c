/*
 * Frame that shows one of four states: its single XML child is the content, and the loading,
 * failure and empty views are inflated from layout ids given as attributes and added above it.
 * init reads those ids, the starting state and the animation flag; onFinishInflate then builds the
 * views and shows only the one matching that state. setState shows the view for the new state and
 * hides the others, either at once or by fading when animation is on. Hidden views are INVISIBLE
 * rather than GONE, so they still take part in layout.
 */
package com.quavirio.carcenter.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.quavirio.carcenter.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用来改变多种状态的视图
 * MultiStateView只能有一个直接子View
 */

public class MultiStateView extends FrameLayout {

    public final static int STATE_CONTENT = 0;
    public final static int STATE_LOADING = 1;
    public final static int STATE_FAILURE = 2;
    public final static int STATE_EMPTY = 3;

    private View mContentView;
    private View mLoadingView;
    private View mFailureView;
    private View mEmptyView;

    /**
     * -1 means no view of that kind; these ids are read in init and only used in onFinishInflate.
     */
    private int mLoadingViewId;
    private int mFailureViewId;
    private int mEmptyViewId;

    @State
    private int mState;
    /**
     * Default for setState(int); setState(int, boolean) swaps it only for the length of one call.
     */
    private boolean mAnimatable;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_CONTENT, STATE_LOADING, STATE_FAILURE, STATE_EMPTY})
    public @interface State {

    }

    public MultiStateView(Context context) {
        super(context);
        init(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final int count = getChildCount();
        // More than one child throws; no child at all leaves the content view null, and the
        // content steps in setState are then skipped.
        if (count > 1) {
            throw new IllegalArgumentException("MultiStateView只能有一个直接子View");
        }

        // init ContentView
        mContentView = getChildAt(0);
        if (mContentView != null) {
            mContentView.setVisibility(STATE_CONTENT == mState ? VISIBLE : INVISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // init LoadingView
        if (mLoadingViewId != -1) {
            // Inflated against this parent without attaching, so the layout's own layout params
            // are kept, then added as the top child.
            mLoadingView = inflater.inflate(mLoadingViewId, this, false);
            addView(mLoadingView);
            mLoadingView.setVisibility(STATE_LOADING == mState ? VISIBLE : INVISIBLE);
        }

        // init FailureView
        if (mFailureViewId != -1) {
            mFailureView = inflater.inflate(mFailureViewId, this, false);
            addView(mFailureView);
            mFailureView.setVisibility(STATE_FAILURE == mState ? VISIBLE : INVISIBLE);
        }

        // init EmptyView
        if (mEmptyViewId != -1) {
            mEmptyView = inflater.inflate(mEmptyViewId, this, false);
            addView(mEmptyView);
            mEmptyView.setVisibility(STATE_EMPTY == mState ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops running fades on every state view when detached.
        if (mContentView != null) {
            mContentView.clearAnimation();
        }
        if (mLoadingView != null) {
            mLoadingView.clearAnimation();
        }
        if (mEmptyView != null) {
            mEmptyView.clearAnimation();
        }
        if (mFailureView != null) {
            mFailureView.clearAnimation();
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
            // Attributes are read by position in R.styleable.MultiStateView, so these indices must
            // follow the order the attributes are declared in.
            mLoadingViewId = ta.getResourceId(0, -1);
            mFailureViewId = ta.getResourceId(1, -1);
            mEmptyViewId = ta.getResourceId(2, -1);
            // Without attributes every id stays 0 rather than -1, and only the content child is
            // shown.
            mState = ta.getInteger(4, STATE_CONTENT);
            mAnimatable = ta.getBoolean(3, false);
            ta.recycle();
        }
    }

    @State
    public int getState() {
        return mState;
    }

    public void setState(@State int state) {
        // Each branch shows one view and hides the other three; state views that were never
        // created are skipped.
        if (state == STATE_CONTENT) {
            setContentViewVisibility(true);
            setLoadingViewVisibility(false);
            setFailureViewVisibility(false);
            setEmptyViewVisibility(false);
        } else if (state == STATE_LOADING) {
            setContentViewVisibility(false);
            setLoadingViewVisibility(true);
            setFailureViewVisibility(false);
            setEmptyViewVisibility(false);
        } else if (state == STATE_FAILURE) {
            setContentViewVisibility(false);
            setLoadingViewVisibility(false);
            setFailureViewVisibility(true);
            setEmptyViewVisibility(false);
        } else {
            setContentViewVisibility(false);
            setLoadingViewVisibility(false);
            setFailureViewVisibility(false);
            setEmptyViewVisibility(true);
        }
        // Stored after the views change, so getState reports the new state as soon as this
        // returns, even while a fade is still running.
        mState = state;
    }

    public void setState(@State int state, boolean animatable) {
        // The saved flag is put back, so later setState(int) calls use the default again.
        final boolean temp = mAnimatable;
        mAnimatable = animatable;
        setState(state);
        mAnimatable = temp;
    }

    /**
     * Returns null when the view had no child.
     */
    @NonNull
    public View getContentView() {
        return mContentView;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getFailureView() {
        return mFailureView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    private void setContentViewVisibility(boolean visible) {
        if (mContentView != null) {
            animateToChange(mContentView, visible);
        }
    }

    private void setLoadingViewVisibility(boolean visible) {
        if (mLoadingView != null) {
            animateToChange(mLoadingView, visible);
        }
    }

    private void setFailureViewVisibility(boolean visible) {
        if (mFailureView != null) {
            animateToChange(mFailureView, visible);
        }
    }

    private void setEmptyViewVisibility(boolean visible) {
        if (mEmptyView != null) {
            animateToChange(mEmptyView, visible);
        }
    }

    /**
     * Without animation the change is instant; with animation it goes through fadeInvisible.
     */
    private void animateToChange(View view, boolean visible) {
        if (mAnimatable) {
            fadeInvisible(getContext(), view, visible);
        } else {
            view.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * 渐变动画
     *
     * @param context   Context
     * @param view      View
     * @param isVisible 是否可见
     */
    public static void fadeInvisible(final Context context, final View view, final boolean isVisible) {
        if (context == null || view == null) {
            return;
        }
        final ViewPropertyAnimator vp = view.animate();
        // Cancels any fade still running on this view so the new one starts from its current
        // alpha.
        vp.cancel();
        int mediumAnimationDuration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if (isVisible) {
            // Only views that are not already visible fade in; a visible view is left as it is.
            if (view.getVisibility() != VISIBLE) {
                // Starts at alpha 0 and becomes VISIBLE before animating, so the view fades up
                // from transparent.
                view.setAlpha(0f);
                view.setVisibility(VISIBLE);
                vp.alpha(1f)
                        .setDuration(mediumAnimationDuration)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setAlpha(1f);
                                view.setVisibility(View.VISIBLE);
                            }
                        }).start();
            }
        } else {
            // Only views that are visible fade out.
            if (view.getVisibility() == View.VISIBLE) {
                vp.alpha(0f)
                        .setDuration(mediumAnimationDuration)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @SuppressLint("NewApi")
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Alpha is reset to 1 once the view is INVISIBLE, so a later
                                // instant show is fully opaque.
                                view.setAlpha(1f);
                                view.setVisibility(View.INVISIBLE);
                            }
                        }).start();
            }
        }
    }
}
