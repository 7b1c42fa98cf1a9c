/*
 * Shows a themed voice-input dialog and runs speech recognition while it is visible. start shows
 * the dialog first, then creates a recognizer with the permission callback, hands it the text
 * callback and starts listening. release only closes the dialog.
 */
package com.quavirio.xframe.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.quavirio.xframe.R;
import com.quavirio.xframe.utils.PermissionUtils;
import com.quavirio.carcenter.utils.SpeechRecognitionUtils;

public class XVoiceDialog extends AlertDialog{

    private Context context;

    private SpeechRecognitionUtils speechRecognitionUtils;

    public XVoiceDialog(Context context) {

        this(context, R.style.CustomDialog);
        this.context = context;
    }

    public XVoiceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_voice_dialog);
    }


    //开始语音识别
    public void start(SpeechRecognitionUtils.SpeechRecognitionUtilsCall speechRecognitionUtilsCall,PermissionUtils.CheckPermissionCall checkPermissionCall) {
        // On the first call, show runs onCreate, so the layout is set before recognition starts.
        show();
        /**
         * 使用语音识别
         */

        speechRecognitionUtils = new SpeechRecognitionUtils(context,
                checkPermissionCall);
        speechRecognitionUtils.setTxtCall(speechRecognitionUtilsCall);
        speechRecognitionUtils.startListenter();
    }

    //关闭语音对话框
    public void release(){
        if(isShowing()){
            dismiss();
        }
    }
}
