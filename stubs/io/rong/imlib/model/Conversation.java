// Stand-in for RongCloud IMLib (io.rong): a conversation as listed, made from the local message store.
package io.rong.imlib.model;

public class Conversation {
    String targetId;
    MessageContent latestMessage;
    long receivedTime;
    int unreadMessageCount;

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM
    }
}
