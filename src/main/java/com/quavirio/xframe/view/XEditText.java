/*
 * Wraps an EditText with a clear icon and a password-reveal icon that sit over the right end of
 * the field. The text watcher drives the icons: non-empty text shows the clear icon, and in
 * password mode the reveal icon too; empty text hides them. setInputType records password mode in
 * isPwd, then recomputes the padding so the text stops short of the icons. onMeasure gives the
 * field the full width and each icon its drawable's intrinsic size. onLayout then places the icons
 * right to left from the field's right edge, centred vertically.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quavirio.xframe.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XEditText extends ViewGroup {
    /**
     * Always child 0, which onMeasure relies on. It is public so callers can reach the inner field
     * for anything the setters here don't cover.
     */
    public EditText mEt;
    private ImageView mClearImage, mPwdImage;
    /**
     * Gap between the clear icon and the field's right edge, used by onLayout and by the right
     * padding; setInputType also passes it as all four base paddings.
     */
    private int mClearImageRightPading = 20;
    private int mPwdImageRightPading = 20;
    /**
     * Set only by setInputType; decides whether padding reserves room for the reveal icon and
     * whether the text watcher shows or hides that icon.
     */
    private boolean isPwd = false;

    public XEditText(Context context) {
        super(context);
        initViews();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * Called from every constructor, so each instance builds its three children before any setter
     * can run.
     */
    private void initViews() {
        Context mContext = getContext();

        mClearImage = new ImageView(mContext);
        mClearImage.setLayoutParams(new LayoutParams(R.dimen.edittext_icon, R.dimen.edittext_icon));
        mClearImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Emptying the field fires the text watcher, which then hides the icons because
                // the length is 0.
                mEt.setText("");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mClearImage.setVisibility(View.GONE);
        // The background is the drawable whose intrinsic size the padding and measuring read.
        mClearImage.setBackgroundResource(R.mipmap.ic_edittext_cancel);

        mPwdImage = new ImageView(mContext);
        mPwdImage.setLayoutParams(new LayoutParams(R.dimen.edittext_icon, R.dimen.edittext_icon));
        mPwdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // toggle between hidden password and visible password
                if (mEt.getInputType() == 129) {
                    mEt.setInputType(144);
                } else {
                    // Any type other than 129, including the one setInputType leaves, becomes 129
                    // on a tap, and only 129 becomes 144.
                    mEt.setInputType(129);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mPwdImage.setVisibility(View.GONE);
        mPwdImage.setBackgroundResource(R.mipmap.ic_edittext_eye);

        mEt = new EditText(mContext);
        mEt.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Registered before any text is set, so the watcher sees every change to the field.
        mEt.addTextChangedListener(textWatcher);
        mEt.setSingleLine(true);

        // Must come after both icon backgrounds are set, because the padding it computes reads
        // getBackground() on each icon.
        setInputType(XEditTextInputType.INPUT_TYPE_TEXT);

        // This order fixes child indices 0, 1 and 2, which onMeasure reads by position.
        addView(mEt);
        addView(mClearImage);
        addView(mPwdImage);

        requestLayout();
    }


    /**
     * A value that matches no case leaves the type and isPwd unchanged, but the padding is still
     * reset from the base gap.
     */
    public void setInputType(@XEditTextInputType int inputType) {
        switch (inputType) {
            case XEditTextInputType.INPUT_TYPE_TEXT:
                isPwd = false;
                mEt.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case XEditTextInputType.INPUT_TYPE_NUM:
                isPwd = false;
                mEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case XEditTextInputType.INPUT_TYPE_PWD:
                isPwd = true;
                mEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
        setEditTextPadding(mClearImageRightPading, mClearImageRightPading, mClearImageRightPading, mClearImageRightPading);
    }

    public void setHint(String hint) {
        mEt.setHint(hint);
    }

    public void setHintColor(int color) {
        mEt.setHintTextColor(color);
    }

    /**
     * The right argument is a base; the icon room is added on top. With gaps of 20 and 40-px
     * icons, text mode gives 20+20+40=80 and password mode gives 20+20+20+40+40=140.
     */
    public void setEditTextPadding(int left, int top, int right, int bottom) {
        // leave room on the right for the clear (and password) icons
        if (isPwd)
            right = right + mClearImageRightPading + mPwdImageRightPading + mClearImage.getBackground().getIntrinsicWidth() + mPwdImage.getBackground().getIntrinsicWidth();
        else
            right = right + mClearImageRightPading + mClearImage.getBackground().getIntrinsicWidth();
        mEt.setPadding(left, top, right, bottom);
    }

    public void setEditTextBackGround(int backgroundResId) {
        mEt.setBackgroundResource(backgroundResId);
    }

    public void setTextColor(int color) {
        mEt.setTextColor(color);
    }

    /**
     * TextView.setTextSize without a unit treats the value as scaled pixels.
     */
    public void setTextColorSize(int size) {
        mEt.setTextSize(size);
    }

    /**
     * The count goes to setMaxEms, which bounds the field's width measured in ems.
     */
    public void setEditTextMaxLength(int emsCount) {
        mEt.setMaxEms(emsCount);
    }

    public String getText() {
        return mEt.getText().toString();
    }


    /**
     * The width is the spec's size in any mode, and the height is the text field's, so the icons
     * never make this view taller.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int xMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);

        for (int i = 0; i < count; i++) {
            // The text field takes the width this view is measured to.
            if (i == 0)
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(xMeasureSpec, MeasureSpec.EXACTLY), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            else if (i == 1) {
                ImageView v = (ImageView) getChildAt(i);
                // Each icon is measured from its background's intrinsic size, the same size the
                // padding reserves.
                v.measure(MeasureSpec.makeMeasureSpec(v.getBackground().getIntrinsicWidth(), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(v.getBackground().getIntrinsicHeight(), MeasureSpec.UNSPECIFIED));
            } else {
                ImageView v = (ImageView) getChildAt(i);
                v.measure(MeasureSpec.makeMeasureSpec(v.getBackground().getIntrinsicWidth(), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(v.getBackground().getIntrinsicHeight(), MeasureSpec.UNSPECIFIED));
            }
        }

        setMeasuredDimension(xMeasureSpec, getChildAt(0).getMeasuredHeight());
    }

    /**
     * Example: field 600 wide and 100 tall, icons 40x40, gaps 20. Top is (100-40)>>1=30, the clear
     * icon spans 540 to 580, and the reveal icon spans 480 to 520.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        EditText etView = mEt;
        ImageView ivView = mClearImage;
        ImageView pivView = mPwdImage;
        int etWidth = etView.getMeasuredWidth();
        int ivWidth = ivView.getMeasuredWidth();
        int pivWidth = pivView.getMeasuredWidth();

        etView.layout(0, 0, etWidth, etView.getMeasuredHeight());
        // The vertical offset comes from the clear icon's height and is reused for the reveal
        // icon.
        int top = (etView.getMeasuredHeight() - ivView.getMeasuredHeight()) >> 1;
        ivView.layout(etWidth - ivWidth - mClearImageRightPading, top, etWidth - mClearImageRightPading, top + ivView.getMeasuredHeight());
        pivView.layout(etWidth - ivWidth - pivWidth - mClearImageRightPading - mPwdImageRightPading, top, etWidth - mClearImageRightPading - ivWidth - mPwdImageRightPading, top + pivView.getMeasuredHeight());
    }

    /**
     * Only afterTextChanged acts, so visibility follows the final text of each edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Outside password mode the reveal icon's visibility is left as it is.
            if (s.length() == 0) {
                mClearImage.setVisibility(GONE);
                if (isPwd) {
                    mPwdImage.setVisibility(GONE);
                }
            } else {
                mClearImage.setVisibility(View.VISIBLE);
                if (isPwd) {
                    mPwdImage.setVisibility(VISIBLE);
                }
            }
        }
    };

    /**
     * Retained only in source, so it has no run-time effect; its constants are the values
     * setInputType handles.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface XEditTextInputType {
        int INPUT_TYPE_NUM = 1;
        int INPUT_TYPE_PWD = 2;
        int INPUT_TYPE_TEXT = 0;
    }

}
