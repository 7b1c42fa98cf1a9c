/*
 * Shows a gift message as one line: the sender's name from the message's user info, followed by a
 * fixed phrase.
 */
package com.quavirio.carcenter.view.live.message;

import android.content.Context;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;

/**
 * Chat row of a gift: who sent it.
 */
public class GiftMsgView extends BaseMsgView {
	private TextView mText;

	public GiftMsgView(Context context) {
		super(context);
		mText = new TextView(context);
		addView(mText);
	}

	@Override
	public void setContent(MessageContent content) {
		// With no user info the name is empty and the line starts with the phrase.
		String name = content.getUserInfo() == null ? "" : content.getUserInfo().getName();
		mText.setText(name + " 送出了礼物");
	}
}
