/*
 * Builds a bubble out of three children created in code: a background layout, a content text and a
 * small number badge. onMeasure measures this view by the default rules and then its children by
 * index, so the add order in initView (background, content, badge) must not change. onLayout
 * stretches the background over the view, centres the content, and puts the badge up and to the
 * right of the centre.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavirio.xframe.R;
import com.quavirio.carcenter.utils.UIUtils;

/**
 * 气泡弹窗控件，含消息数字
 */
public class XBubbleView extends ViewGroup {

    private LinearLayout mLlBg;
    private TextView mTvNum;
    private TextView mTvContent;

    public XBubbleView(Context context) {
        super(context);
        initView();
    }

    public XBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mLlBg = new LinearLayout(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; onMeasure sets every child's spec itself
        // and does not read these params.
        mLlBg.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        mLlBg.setBackgroundResource(R.color.colorNone);

        mTvContent = new TextView(getContext());
        mTvContent.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));

        mTvNum = new TextView(getContext());
        mTvNum.setBackgroundResource(R.drawable.shape_bubble_bg);
        mTvNum.setLayoutParams(new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp10), getResources().getDimensionPixelSize(R.dimen.dp10)));
        mTvNum.setGravity(Gravity.CENTER);
        // COMPLEX_UNIT_PX means the converted value is taken as a raw pixel size.
        mTvNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.dip2px(getContext(), 5));

        addView(mLlBg);
        addView(mTvContent);
        addView(mTvNum);
    }

    /**
     * 设置内容
     */
    public void setContent(String text) {
        mTvContent.setText(text);
    }

    /**
     * 设置内容背景
     */
    public void setContent(int resId) {
        // Unlike setContent(String), this overload sets the content's background resource, not its
        // text.
        mTvContent.setBackgroundResource(resId);
    }

    /**
     * 设置消息数
     */
    public void setNum(String num) {
        mTvNum.setText(num);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets this view's own size from the specs first, because the background's exact
        // spec below is read from that result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The background child gets this view's measured size exactly, so it matches the bubble's size.
        getChildAt(0).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        // Content and badge get UNSPECIFIED specs, so each takes the size its own content asks
        // for.
        getChildAt(1)
                .measure(
                        MeasureSpec.makeMeasureSpec(getChildAt(1).getWidth(), MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(getChildAt(1).getHeight(), MeasureSpec.UNSPECIFIED));
        getChildAt(2)
                .measure(
                        MeasureSpec.makeMeasureSpec(getChildAt(2).getWidth(), MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(getChildAt(2).getHeight(), MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are taken from the background's measured size, which onMeasure set equal to
        // this view's size.
        View child0 = mLlBg, child1 = mTvContent, child2 = mTvNum;
        // Example: a 200 x 100 bubble with 80 x 40 content puts it at left 60, top 30, right 140,
        // bottom 70; a 30 x 30 badge gets left 100, top 20, right 130, bottom 50, so its
        // lower-left corner sits on the centre.
        child0.layout(0, 0, child0.getMeasuredWidth(), child0.getMeasuredHeight());
        //居中
        child1.layout(
                (child0.getMeasuredWidth() - child1.getMeasuredWidth()) / 2,
                (child0.getMeasuredHeight() - child1.getMeasuredHeight()) / 2,
                child0.getMeasuredWidth() - (child0.getMeasuredWidth() - child1.getMeasuredWidth()) / 2,
                child0.getMeasuredHeight() - (child0.getMeasuredHeight() - child1.getMeasuredHeight()) / 2);
        //中心点右上方
        child2.layout(
                child0.getMeasuredWidth() / 2,
                child0.getMeasuredHeight() / 2 - child2.getMeasuredHeight(),
                child0.getMeasuredWidth() / 2 + child2.getMeasuredWidth(),
                child0.getMeasuredHeight() / 2);
    }
}
