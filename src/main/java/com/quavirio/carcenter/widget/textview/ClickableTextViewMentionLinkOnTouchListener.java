/*
 * Gives the link icons drawn by SnsTxtStyleUtil a pressed look. On a down event it finds the
 * MyURLSpan under the finger, and if that span's URL starts with "http" or "xycar" it lays a
 * pressed-icon VerticalImageSpan over the span's range and sets the text again. On up or cancel it
 * lays the normal icon back over every such span and clears the find flag, which is the only state
 * kept between events. The listener returns false except on a down that hits a link.
 */
package com.quavirio.carcenter.widget.textview;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.ui.qa.widget.VerticalImageSpan;
import com.quavirio.xframe.utils.Logger;

public class ClickableTextViewMentionLinkOnTouchListener implements View.OnTouchListener {
    /**
     * Set on a down that lands on a link within the line's drawn width. Kept across calls because
     * each event arrives in its own onTouch call; read and cleared only on up or cancel.
     */
    private boolean find = false;
    private static final String TAG = "ClickableTextViewMentionLinkOnTouchListener";

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Layout layout = ((TextView) v).getLayout();

        // getLayout is null before the view has been laid out, so no offset can be computed and
        // the event is left to the view.
        if (layout == null)
            return false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int line = layout.getLineForVertical(y);
        // Maps the touch point to a character index: first the line under y, then the offset on
        // that line nearest to x.
        int offset = layout.getOffsetForHorizontal(line, x);

        final TextView tv = ((TextView) v);
        // Span changes are made on this Spannable form of the view's text and applied with
        // setText.
        SpannableString value = SpannableString.valueOf(tv.getText());
        int findStart = 0;
        int findEnd = 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:

                MyURLSpan[] urlSpans = value.getSpans(0, value.length(),
                        MyURLSpan.class);
                String text = "";
                for (MyURLSpan urlSpan : urlSpans) {
                    text = urlSpan.getUrl();
                    Logger.v(TAG, "text = " + text);
                    int start = value.getSpanStart(urlSpan);
                    int end = value.getSpanEnd(urlSpan);
                    // Both ends are inclusive, so a touch mapped to the index just after the
                    // span's last character still counts. The first matching span wins, and its
                    // URL stays in text.
                    if (offset >= start && offset <= end) {
                        find = true;
                        findStart = start;
                        findEnd = end;
                        break;
                    }
                }

                //判断触控点x 是否在行的范围，若在则有效
                float lineWidth = layout.getLineWidth(line);
                if (lineWidth >= x) {
                    find &= true;
                } else {
                    find &= false;
                }

                if (find) {
                    Logger.v(TAG, "topic = " + text.startsWith("topic"));

                    if (!TextUtils.isEmpty(text)&& text.toLowerCase().startsWith("http")) {

                        Drawable span_drawable =v.getContext().getResources().getDrawable(
                                R.drawable.ic_lianjie_press);
                        span_drawable.setBounds(0, 0, span_drawable.getIntrinsicWidth(),
                                span_drawable.getIntrinsicHeight());
                        ImageSpan span = new VerticalImageSpan(span_drawable);
                        value.setSpan(span, findStart, findEnd,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv.setText(value);


                    }else if (!TextUtils.isEmpty(text)
                            && text.toLowerCase().startsWith("xycar")) {
                        Drawable span_drawable =v.getContext().getResources().getDrawable(
                                R.drawable.btn_chakanxq_press);
                        span_drawable.setBounds(0, 0, span_drawable.getIntrinsicWidth(),
                                span_drawable.getIntrinsicHeight());
                        ImageSpan span = new VerticalImageSpan(span_drawable);
                        value.setSpan(span, findStart, findEnd,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tv.setText(value);
                    }

                }
                // Returning true on a hit consumes the down, so the TextView's own onTouchEvent
                // does not see it; a miss returns false.
                return find;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                if (find) {

                    Logger.v(TAG, "up find ");

                    MyURLSpan[] urlSpans_up = value.getSpans(0, value.length(),
                            MyURLSpan.class);

                    // Every http and xycar link gets its normal icon back, not only the pressed
                    // one, so the range found on down is not needed here. findStart and findEnd
                    // end up holding the last restored span and are used only for logging.
                    for (MyURLSpan urlSpan : urlSpans_up) {
                        String text_up = urlSpan.getUrl();

                        if (!TextUtils.isEmpty(text_up)
                                && text_up.toLowerCase().startsWith("http")) {
                            findStart = value.getSpanStart(urlSpan);
                            findEnd = value.getSpanEnd(urlSpan);
                            Drawable del_drawable = v.getContext().getResources().getDrawable(
                                    R.drawable.ic_lianjie_nor);
                            del_drawable.setBounds(0, 0, del_drawable.getIntrinsicWidth(),
                                    del_drawable.getIntrinsicHeight());
                            ImageSpan delSpan = new VerticalImageSpan(del_drawable);
                            value.setSpan(delSpan, findStart, findEnd,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } else if (!TextUtils.isEmpty(text_up)
                                && text_up.toLowerCase().startsWith("xycar")) {
                            findStart = value.getSpanStart(urlSpan);
                            findEnd = value.getSpanEnd(urlSpan);
                            Drawable del_drawable = v.getContext().getResources().getDrawable(
                                    R.drawable.btn_chakanxq_nor);
                            del_drawable.setBounds(0, 0, del_drawable.getIntrinsicWidth(),
                                    del_drawable.getIntrinsicHeight());
                            ImageSpan delSpan = new VerticalImageSpan(del_drawable);
                            value.setSpan(delSpan, findStart, findEnd,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                    }

                    Logger.v(TAG, "up findStart = " + findStart);
                    Logger.v(TAG, "up findEnd = " + findEnd);
                    tv.setText(value);
                    find = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (find) {
                    Logger.i(TAG, "up find ");
                }
                break;
            default:
                break;
        }
        Logger.v(TAG, "over = ");
        // Up, cancel and move always end in false, so the TextView's own touch handling, including
        // its movement method, still runs for them.
        return false;

    }
}
