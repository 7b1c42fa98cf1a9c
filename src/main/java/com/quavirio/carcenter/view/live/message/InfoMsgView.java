/*
 * Shows a notification message as a single grey line of its text in a TextView added to this row.
 */
package com.quavirio.carcenter.view.live.message;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import io.rong.imlib.model.MessageContent;
import io.rong.message.InformationNotificationMessage;

/**
 * Chat row of a notice: its text in grey.
 */
public class InfoMsgView extends BaseMsgView {
	private TextView mText;

	public InfoMsgView(Context context) {
		super(context);
		mText = new TextView(context);
		mText.setTextColor(Color.parseColor("#999999"));
		addView(mText);
	}

	@Override
	public void setContent(MessageContent content) {
		// The cast throws ClassCastException for any other content type, so only
		// InformationNotificationMessage may be passed in.
		mText.setText(((InformationNotificationMessage) content).getMessage());
	}
}
