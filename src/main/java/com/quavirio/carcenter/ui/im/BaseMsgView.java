/*
 * Base view for chat messages: a RelativeLayout whose subclasses render a given MessageContent
 * through setContent.
 */
package com.quavirio.carcenter.ui.im;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMsgView extends RelativeLayout {

    public BaseMsgView(Context context) {
        super(context);
    }

    public abstract void setContent(MessageContent content);
}
