/*
 * Base for message views: a RelativeLayout whose subclasses render an IM MessageContent given to
 * setContent.
 */
package com.quavirio.carcenter.view.live.message;

import android.content.Context;
import android.widget.RelativeLayout;

import io.rong.imlib.model.MessageContent;

public abstract class BaseMsgView extends RelativeLayout {
	public BaseMsgView(Context context) {
		super(context);
	}

	public abstract void setContent(MessageContent content);
}
