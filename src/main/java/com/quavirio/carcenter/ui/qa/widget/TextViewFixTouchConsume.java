/*
 * LocalLinkMovementMethod finds which link was tapped and marks linkHit on the view. onTouchEvent
 * then reports the event as consumed only when that flag is set, so other touches pass on to the
 * parent. setSetCountLine posts a callback that delivers getLineCount after the pending layout
 * pass.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A TextView whose links take a tap without swallowing taps elsewhere in the row, and which
 * reports its line count once laid out.
 */
public class TextViewFixTouchConsume extends TextView {

    /**
     * Reset on every touch event, and set to true only by LocalLinkMovementMethod when the touch
     * lands on a ClickableSpan.
     */
    private boolean linkHit;
    private boolean isTop;
    private boolean isGood;
    private int type;
    private getCountLineCall countLineCall;

    public interface getCountLineCall {
        void countLineCall(int count);
    }

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopGood(boolean isTop, boolean isGood, int type) {
        this.isTop = isTop;
        this.isGood = isGood;
        this.type = type;
    }

    public void setCustomMaxLine(int maxLines) {
        setMaxLines(maxLines);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public void setSetCountLine(getCountLineCall call) {
        this.countLineCall = call;
        // Posted so the count is read after the view has been laid out; before layout,
        // getLineCount returns 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (countLineCall != null) {
                    countLineCall.countLineCall(getLineCount());
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before super runs, because the movement method sets it during super.onTouchEvent
        // for this same event.
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // With any other movement method, the normal TextView result stands.
        return getMovementMethod() instanceof LocalLinkMovementMethod ? linkHit : res;
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch point to text coordinates by removing padding and adding
                // scroll, then finds the line and the character offset.
                int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
                int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
                Layout layout = widget.getLayout();
                int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
                // Gets the spans covering that one offset; if several overlap, only the first is
                // used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // DOWN only claims the gesture; the click fires on UP.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                }
            }
            // Touches off any link, and other actions such as MOVE, get LinkMovementMethod's
            // default handling.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
