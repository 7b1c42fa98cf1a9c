package com.quavirio.carcenter.view.live.message;

import io.rong.imlib.model.MessageContent;

/**
 * A gift sent in a live room's chat, registered as a message type of its own.
 */
public class GiftMessage extends MessageContent {
}
