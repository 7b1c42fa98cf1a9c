package com.quavirio.carcenter.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.TextView;

import com.quavirio.carcenter.ui.qa.widget.MyURLSpan;

import java.util.regex.Matcher;

/**
 * Turns the web addresses in a text into links that open through the app's router.
 */
public class URLLinkSpan {

    public static SpannableStringBuilder setText(Activity activity, TextView textView, SpannableStringBuilder builder, String text) {
        if (text == null) {
            return builder;
        }
        int start = builder.length();
        builder.append(text);
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            builder.setSpan(new MyURLSpan(m.group()), start + m.start(), start + m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return builder;
    }
}
