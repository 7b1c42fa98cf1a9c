// Replacement for dinuscxj's EllipsizeTextView (library not served): a TextView that ends text
// past its max lines with an ellipsis.
package com.dinuscxj.ellipsize;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class EllipsizeTextView extends TextView {
    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** Shows text; expanded shows every line, else it stays within max lines. */
    public void setNewText(String text, boolean expanded) {
        if (expanded) setMaxLines(Integer.MAX_VALUE);
        setText(text);
    }
}
