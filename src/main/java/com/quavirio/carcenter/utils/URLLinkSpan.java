package com.quavirio.carcenter.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.TextView;

import com.quavirio.carcenter.ui.qa.widget.MyURLSpan;
import com.quavirio.carcenter.ui.qa.widget.TextViewFixTouchConsume;

import java.util.regex.Matcher;

/**
 * Turns the web addresses in a text into links that open through the app's router.
 */
public class URLLinkSpan {

    /**
     * Returns the text with its links, for the caller to append to builder (which it leaves as is).
     */
    public static SpannableStringBuilder setText(Activity activity, TextView textView, SpannableStringBuilder builder, String text) {
        SpannableStringBuilder linked = new SpannableStringBuilder();
        if (text == null) {
            return linked;
        }
        linked.append(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            linked.setSpan(new MyURLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(textView instanceof TextViewFixTouchConsume ? TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance() : LinkMovementMethod.getInstance());
        return linked;
    }
}
