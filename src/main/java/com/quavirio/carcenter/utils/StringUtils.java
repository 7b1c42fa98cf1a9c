package com.quavirio.carcenter.utils;

import android.text.Html;
import android.text.Spanned;

/**
 * Text helpers for search results.
 */
public class StringUtils {

    /**
     * The search marks the matched keyword with &lt;em&gt;…&lt;/em&gt;; it is shown in the given colour.
     */
    public static Spanned getHighlightedText(String color, String text) {
        if (text == null) text = "";
        return Html.fromHtml(text.replace("<em>", "<font color=\"" + color + "\">").replace("</em>", "</font>"));
    }
}
