/*
 * Uses the same builder shape as CommAlertDialog, but always adds one message view with 20dp
 * padding on every side, followed by a row of up to two equal-width buttons. Clicks are handled
 * differently: when a button has a listener, the dialog stays open unless that listener dismisses
 * it. A button without a listener only closes the dialog. create() does not show the dialog; the
 * caller must call show() on the result.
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
 * A message with a cancel and an OK button; each button calls its listener with the dialog.
 */
public class DialogOkCancel extends Dialog {

    public DialogOkCancel(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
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

        public DialogOkCancel create() {
            final DialogOkCancel dialog = new DialogOkCancel(context);
            // This must come before setContentView, or Android throws; it removes the default
            // title area.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int pad = XDensityUtils.dp2px(20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xffffffff);
            root.setMinimumWidth(XDensityUtils.dp2px(270));
            TextView msg = new TextView(context);
            // The message view is always added, even when no message was set, so it still takes up
            // its padding.
            msg.setText(message);
            msg.setGravity(Gravity.CENTER);
            msg.setTextColor(0xff333333);
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            msg.setPadding(pad, pad, pad, pad);
            root.addView(msg);
            LinearLayout buttons = new LinearLayout(context);
            root.addView(buttons);
            // The negative button is added first, so it sits left of the positive one.
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final DialogOkCancel dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            // A null text means no button, and its listener is never used.
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            // The positive text is blue and the negative text grey.
            button.setTextColor(which == DialogInterface.BUTTON_POSITIVE ? 0xff2d7bf4 : 0xff666666);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = XDensityUtils.dp2px(12);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives the dialog and which button was clicked. Closing the
                    // dialog is then the listener's job; only a button without a listener
                    // dismisses the dialog itself.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally between the buttons present.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
