/*
 * Callback that receives each ReceivedMessage when a message arrives.
 */
package com.quavirio.carcenter.view.im.tools;

public interface IReceivedMessageListener {
    void onMessageReceived(ReceivedMessage message);
}
