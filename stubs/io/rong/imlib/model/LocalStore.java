// Stand-in for RongCloud IMLib (io.rong): the in-memory message store of the stand-in client, per signed-in user.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalStore {
    private final List<Message> messages = new ArrayList<>();
    private int nextId = 1;

    public synchronized Message add(String ownerId, Message m, Message.MessageDirection direction, Message.SentStatus status) {
        m.messageId = nextId++;
        m.ownerId = ownerId;
        m.messageDirection = direction;
        m.sentStatus = status;
        // Every message, received ones included, is stamped with the local clock when it is
        // stored, whereas in RongCloud a message's sentTime is the time the server took it.
        m.sentTime = System.currentTimeMillis();
        m.read = direction == Message.MessageDirection.SEND;
        messages.add(m);
        return m;
    }

    /** Newest first, older than oldestMessageId (all when it is not positive), at most count. */
    public synchronized List<Message> history(String ownerId, Conversation.ConversationType type, String targetId,
                                              int oldestMessageId, int count) {
        List<Message> list = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && list.size() < count; i--) {
            Message m = messages.get(i);
            if (in(m, ownerId, type, targetId) && (oldestMessageId <= 0 || m.messageId < oldestMessageId)) list.add(m);
        }
        return list;
    }

    /** Latest conversation first; chat rooms are not listed. */
    public synchronized List<Conversation> conversations(String ownerId) {
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (!eq(m.ownerId, ownerId) || m.conversationType == Conversation.ConversationType.CHATROOM) continue;
            String key = m.conversationType + "/" + m.targetId;
            Conversation c = byKey.get(key);
            if (c == null) {
                c = new Conversation();
                c.targetId = m.targetId;
                c.latestMessage = m.getContent();
                c.receivedTime = m.sentTime;
                byKey.put(key, c);
            }
            if (!m.read) c.unreadMessageCount++;
        }
        return new ArrayList<>(byKey.values());
    }

    public synchronized int unread(String ownerId) {
        int n = 0;
        for (Message m : messages) {
            if (eq(m.ownerId, ownerId) && !m.read) n++;
        }
        return n;
    }

    public synchronized void markRead(String ownerId, Conversation.ConversationType type, String targetId) {
        for (Message m : messages) {
            if (in(m, ownerId, type, targetId)) m.read = true;
        }
    }

    public synchronized void delete(String ownerId, int[] ids) {
        for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (!eq(m.ownerId, ownerId)) continue;
            for (int id : ids) {
                if (m.messageId == id) it.remove();
            }
        }
    }

    private static boolean in(Message m, String ownerId, Conversation.ConversationType type, String targetId) {
        return eq(m.ownerId, ownerId) && m.conversationType == type && eq(m.targetId, targetId);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
