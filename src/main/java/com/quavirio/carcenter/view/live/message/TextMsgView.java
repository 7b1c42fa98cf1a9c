/*
 * Shows a text message as one line: the sender's name with a full-width colon, then the text.
 */
package com.quavirio.carcenter.view.live.message;

import android.content.Context;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Chat row of a text message: the sender's name and the text.
 */
public class TextMsgView extends BaseMsgView {
	private TextView mText;

	public TextMsgView(Context context) {
		super(context);
		mText = new TextView(context);
		addView(mText);
	}

	@Override
	public void setContent(MessageContent content) {
		TextMessage message = (TextMessage) content;
		// The colon comes only with the name, so a message without user info shows the bare text.
		String name = message.getUserInfo() == null ? "" : message.getUserInfo().getName() + "：";
		mText.setText(name + message.getContent());
	}
}
