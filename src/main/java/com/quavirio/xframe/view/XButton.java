/*
 * Sets a button's text to one of three string resources, chosen by an XButtonType constant.
 */
package com.quavirio.xframe.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.util.AttributeSet;
import android.widget.Button;

import com.quavirio.xframe.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 处理完成，取消，删除等文案
 */
public class XButton extends Button {

    public XButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any value other than the three constants leaves the current text unchanged.
     */
    public void setCommonType(@XButtonType int type) {
        switch (type) {
            case XButtonType.BUTTON_TYPE_FINISH:
                setText(R.string.xbutton_finish);
                break;
            case XButtonType.BUTTON_TYPE_CANCEL:
                setText(R.string.xbutton_cancel);
                break;
            case XButtonType.BUTTON_TYPE_DELETE:
                setText(R.string.xbutton_delete);
                break;
            default:
                break;
        }
    }

    /**
     * SOURCE retention keeps this annotation out of the class file; it only lets tools check the
     * ints passed to setCommonType.
     */
    @IntDef({
            XButtonType.BUTTON_TYPE_FINISH, XButtonType.BUTTON_TYPE_CANCEL, XButtonType.BUTTON_TYPE_DELETE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface XButtonType {

        int BUTTON_TYPE_FINISH = 0;
        int BUTTON_TYPE_CANCEL = 1;
        int BUTTON_TYPE_DELETE = 2;
    }
}
