// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): the conversations and
// their messages, kept in memory for the running app. addMessage is how a message arrives (sent
// by ChatLayout, or received: a message not from self counts as unread unless its chat is open).
// Unread watchers hear the total whenever it may have changed; the kit's views listen for changes.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    // Most recent first.
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();
    private String openConversationId;

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
        watcher.updateUnread(getUnreadTotal());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public int getUnreadTotal() {
        int total = 0;
        for (ConversationInfo info : conversations) {
            total += info.getUnRead();
        }
        return total;
    }

    /**
     * Pinned conversations first, each group most recent first.
     */
    public List<ConversationInfo> getConversations() {
        List<ConversationInfo> list = new ArrayList<>(conversations);
        Collections.sort(list, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                return Boolean.compare(b.isTop(), a.isTop());
            }
        });
        return list;
    }

    public ConversationInfo getConversation(String id) {
        for (ConversationInfo info : conversations) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Adds the message to the conversation with id, which is made (titled title) if it is new.
     */
    public void addMessage(String id, String title, MessageInfo message) {
        ConversationInfo info = getConversation(id);
        if (info == null) {
            info = new ConversationInfo(id, title);
        }
        conversations.remove(info);
        conversations.add(0, info);
        info.getMessages().add(message);
        if (!message.isSelf() && !id.equals(openConversationId)) {
            info.setUnRead(info.getUnRead() + 1);
        }
        notifyChanged();
    }

    public void deleteMessage(String id, MessageInfo message) {
        ConversationInfo info = getConversation(id);
        if (info != null && info.getMessages().remove(message)) {
            notifyChanged();
        }
    }

    /**
     * A chat shows the conversation: its messages are read, and stay read while it is open.
     */
    public void openConversation(String id) {
        openConversationId = id;
        ConversationInfo info = getConversation(id);
        if (info != null && info.getUnRead() > 0) {
            info.setUnRead(0);
            notifyChanged();
        }
    }

    public void closeConversation(String id) {
        if (id.equals(openConversationId)) {
            openConversationId = null;
        }
    }

    public void setConversationTop(ConversationInfo info, boolean top) {
        info.setTop(top);
        notifyChanged();
    }

    public void deleteConversation(ConversationInfo info) {
        if (conversations.remove(info)) {
            notifyChanged();
        }
    }

    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private void notifyChanged() {
        for (Runnable listener : new ArrayList<>(changeListeners)) {
            listener.run();
        }
        int total = getUnreadTotal();
        for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
            watcher.updateUnread(total);
        }
    }
}
