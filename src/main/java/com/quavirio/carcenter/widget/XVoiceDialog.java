/*
 * Dialog that shows a voice-input layout and starts speech recognition, passing results to the
 * caller's callback.
 */
package com.quavirio.carcenter.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.quavirio.carcenter.R;
import com.quavirio.carcenter.utils.SpeechRecognitionUtils;

public class XVoiceDialog extends AlertDialog  {
    private SpeechRecognitionUtils speechRecognitionUtils;
    /**
     * Kept so start can build the recognizer with it.
     */
    private Context context;
    public XVoiceDialog(Context context) {
        // The one-argument form always applies the CustomDialog style.
        this(context, R.style.CustomDialog);                                                        //设置dialog的样式
        this.context=context;
    }

    public XVoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_voice_dialog);
    }

    /**
     * 开始
     * @param call 回调
     */
    public void start(SpeechRecognitionUtils.SpeechRecognitionUtilsCall call) {
        // Shows the dialog first, then builds a new recognizer on each call and starts listening
        // with the given callback.
        show();
        speechRecognitionUtils = new SpeechRecognitionUtils(context);
        speechRecognitionUtils.setTxtCall(call);
        speechRecognitionUtils.startListenter();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Can be called when already closed; it only dismisses a showing dialog.
        if(this.isShowing()){
            dismiss();
        }

    }
}
