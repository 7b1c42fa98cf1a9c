/*
 * Gives link and mention spans in a TextView a pressed look while they are touched. On ACTION_DOWN
 * it finds the MyURLSpan under the touched character, lays a pressed drawable span over it when
 * its target starts with http or xycar, and sets the text again. On ACTION_UP or ACTION_CANCEL it
 * lays the normal drawable over every such MyURLSpan. The find field carries the hit from the down
 * event to the end of the gesture.
 */
package com.quavirio.carcenter.ui.qa.widget;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavirio.carcenter.R;

public class ClickableTextViewMentionLinkOnTouchListener implements View.OnTouchListener {

    private static final String TAG = "ClickableTextViewMentionLinkOnTouchListener";
    /**
     * Set on ACTION_DOWN when any MyURLSpan was hit inside the line's drawn width, whatever its
     * target. Cleared on the next up or cancel, after the normal images are back.
     */
    private boolean find = false;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        TextView tv = (TextView) view;
        Layout layout = tv.getLayout();
        if (layout == null) {
            return false;
        }
        int action = event.getActionMasked();
        int x = (int) event.getX();
        int y = (int) event.getY();
        int line = layout.getLineForVertical(y);
        // Maps the touch to a character: first the line under y, then the offset nearest x on that
        // line. When x falls past the line's ends, the offset is clamped to them.
        int offset = layout.getOffsetForHorizontal(line, x);

        SpannableString value = SpannableString.valueOf(tv.getText());
        MyURLSpan[] urlSpans;
        MyURLSpan[] urlSpans1;
        String url = "";
        int startin = 0;
        int endin = 0;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Runs only after a down event that hit a span. It restores the normal drawable on
                // every link span, not just the pressed one.
                if (find) {
                    urlSpans1 = value.getSpans(0, value.length(), MyURLSpan.class);
                    for (MyURLSpan span : urlSpans1) {
                        url = span.getUrl();
                        defaultImageForImageSpans(value, span, url, startin, endin, view);
                    }
                    tv.setText(value);
                    find = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                urlSpans = value.getSpans(0, value.length(), MyURLSpan.class);
                for (MyURLSpan span : urlSpans) {
                    url = span.getUrl();
                    int start = value.getSpanStart(span);
                    int end = value.getSpanEnd(span);
                    // Both ends are inclusive. For a span over 5..9, offsets 5 through 9 match.
                    // The loop stops at the first span that matches.
                    if (start <= offset && offset <= end) {
                        find = true;
                        startin = start;
                        endin = end;
                        break;
                    }
                }

                // 触点超出该行文字宽度时不算点中
                float x_width = layout.getLineWidth(line);
                // A touch in the blank area right of a short line still maps to that line's last
                // offset, so x is checked against the line width. With a width of 300 px, x = 320
                // clears find even when a span ends the line.
                find = x_width >= x & find;

                if (find) {
                    if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
                        setImageForImageSpans(value, url, startin, endin, view);
                        tv.setText(value);
                    } else if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("xycar")) {
                        setImageForImageSpans(value, url, startin, endin, view);
                        tv.setText(value);
                    }
                }
                // Returning true consumes the down event, so the TextView's own onTouchEvent does
                // not see it. On a miss the event goes on to the TextView.
                return find;
            case MotionEvent.ACTION_MOVE:
                if (find)
                    break;
                break;
        }

        return false;
    }

    /**
     * Adds the pressed drawable over startin..endin, with one resource for http targets and
     * another for xycar. Any other url adds nothing.
     */
    private void setImageForImageSpans(SpannableString value, String url, int startin, int endin, View view) {
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
            Drawable imageForImageSpans = view.getContext().getResources().getDrawable(R.drawable.ic_lianjie_press);
            imageForImageSpans.setBounds(0, 0, imageForImageSpans.getIntrinsicWidth(), imageForImageSpans.getIntrinsicHeight());
            VerticalImageSpan span = new VerticalImageSpan(imageForImageSpans);
            value.setSpan(span, startin, endin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("xycar")) {
            Drawable imageForImageSpans = view.getContext().getResources().getDrawable(R.drawable.btn_chakanxq_press);
            imageForImageSpans.setBounds(0, 0, imageForImageSpans.getIntrinsicWidth(), imageForImageSpans.getIntrinsicHeight());
            VerticalImageSpan span = new VerticalImageSpan(imageForImageSpans);
            value.setSpan(span, startin, endin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Puts back the normal drawables. The startin and endin that are passed in are replaced by the
     * span's own range, so each link is covered over its full extent.
     */
    private void defaultImageForImageSpans(SpannableString value, MyURLSpan span, String url, int startin, int endin, View view) {
        if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("http")) {
            startin = value.getSpanStart(span);
            endin = value.getSpanEnd(span);
            Drawable imageForImageSpans = view.getContext().getResources().getDrawable(R.drawable.ic_lianjie_nor);
            imageForImageSpans.setBounds(0, 0, imageForImageSpans.getIntrinsicWidth(), imageForImageSpans.getIntrinsicHeight());
            VerticalImageSpan span2 = new VerticalImageSpan(imageForImageSpans);
            value.setSpan(span2, startin, endin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("xycar")) {
            startin = value.getSpanStart(span);
            endin = value.getSpanEnd(span);
            Drawable imageForImageSpans = view.getContext().getResources().getDrawable(R.drawable.btn_chakanxq_nor);
            imageForImageSpans.setBounds(0, 0, imageForImageSpans.getIntrinsicWidth(), imageForImageSpans.getIntrinsicHeight());
            VerticalImageSpan span2 = new VerticalImageSpan(imageForImageSpans);
            value.setSpan(span2, startin, endin, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

    }
}
