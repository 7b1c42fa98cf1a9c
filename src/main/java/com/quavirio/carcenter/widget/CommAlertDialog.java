/*
 * The Builder collects texts and listeners, and create() builds the whole view tree in code. That
 * tree is a white vertical LinearLayout holding an optional title, an optional notice and one row
 * of equal-width buttons, with the negative button left of the positive one. A button or text
 * whose string is null is simply left out. show() is create() followed by Dialog.show(), so the
 * dialog appears immediately.
 */
package com.quavirio.carcenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.xframe.utils.XDensityUtils;

/**
 * An alert with an optional title, a notice and two buttons; a button calls its listener and then
 * closes the dialog.
 */
public class CommAlertDialog extends Dialog {

    public CommAlertDialog(Context context) {
        super(context);
    }

    /**
     * Every setter returns the builder so calls chain, and nothing is built until create or show
     * is called.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String notice;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNotice(String notice) {
            this.notice = notice;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CommAlertDialog create() {
            CommAlertDialog dialog = new CommAlertDialog(context);
            // This must run before setContentView, or Android throws; it removes the default title
            // area.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = XDensityUtils.dp2px(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xffffffff);
            root.setMinimumWidth(XDensityUtils.dp2px(270));
            // Only null skips a text; an empty string still adds an empty view with padding.
            if (title != null) {
                root.addView(text(title, 17, 0xff333333, pad));
            }
            if (notice != null) {
                root.addView(text(notice, 15, 0xff666666, pad));
            }
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            // The order of these two calls fixes the left-to-right order: negative first, positive
            // second.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(root);
            return dialog;
        }

        public CommAlertDialog show() {
            CommAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        private TextView text(String s, int sp, int color, int pad) {
            TextView tv = new TextView(context);
            tv.setText(s);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            // Bottom padding is 0, so the gap between stacked texts comes from the next view's top
            // padding.
            tv.setPadding(pad, pad, pad, 0);
            return tv;
        }

        private void addButton(final CommAlertDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // With null text no button is created, and the listener given with it is ignored.
            if (text == null) {
                return;
            }
            // The positive button is blue and the negative one grey. The padding passed here is
            // replaced on the next line.
            TextView button = text(text, 16, which == DialogInterface.BUTTON_POSITIVE ? 0xff2d7bf4 : 0xff666666, XDensityUtils.dp2px(12));
            // Here the button gets 16dp above, 12dp below and no side padding, because its width
            // comes from the layout weight.
            button.setPadding(0, XDensityUtils.dp2px(16), 0, XDensityUtils.dp2px(12));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs first, then the dialog is always dismissed, so a listener
                    // cannot keep the dialog open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            // Width 0 with weight 1 makes the buttons share the row equally; a single button fills
            // the whole row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
