/*
 * Dialog whose confirm button takes the trimmed input and, if it is not empty, passes it to the
 * registered listener with tanmuOpen always false, then clears the field and dismisses. Empty or
 * whitespace-only input leaves the dialog open and does nothing.
 */
package com.quavirio.carcenter.ui.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quavirio.carcenter.R;

/**
 * 直播间输入框: sends the typed text to the listener, then clears and closes.
 */
public class TextMsgInputDialog extends Dialog {

    public interface OnTextSendListener {
        void onTextSend(String msg, boolean tanmuOpen);
    }

    private OnTextSendListener mOnTextSendListener;
    private EditText mEtInput;

    public TextMsgInputDialog(Context context, int theme) {
        super(context, theme);
        // The layout is set in the constructor, so findViewById in onCreate finds the input and
        // the button.
        setContentView(R.layout.dialog_input_text);
    }

    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        this.mOnTextSendListener = onTextSendListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEtInput = (EditText) findViewById(R.id.et_input_message);
        findViewById(R.id.confrim_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mEtInput.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    // With no listener the text is dropped, but the dialog still clears and
                    // closes.
                    if (mOnTextSendListener != null) mOnTextSendListener.onTextSend(msg, false);
                    mEtInput.setText("");
                    dismiss();
                }
            }
        });
    }
}
