// Stand-in for RongCloud IMLib (io.rong): one message of a conversation.
package io.rong.imlib.model;

public class Message {
    int messageId;
    Conversation.ConversationType conversationType;
    String targetId;
    String ownerId;
    MessageDirection messageDirection;
    SentStatus sentStatus;
    long sentTime;
    boolean read;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message m = new Message();
        m.targetId = targetId;
        m.conversationType = type;
        m.content = content;
        return m;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection direction) {
        messageDirection = direction;
    }

    public long getSentTime() {
        return sentTime;
    }

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * These are plain constants here, whereas RongCloud's SentStatus gives each one an int through
     * getValue.
     */
    public enum SentStatus {
        SENDING, FAILED, SENT, RECEIVED, READ
    }
}
