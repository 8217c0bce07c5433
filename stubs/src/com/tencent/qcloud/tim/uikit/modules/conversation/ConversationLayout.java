// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): a title bar over the
// conversation list; pins and deletes conversations in ConversationManagerKit.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixvafen.jibuuser.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private ConversationListLayout conversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_conversation, this);
        titleBar = findViewById(R.id.tuikit_title_bar);
        conversationList = findViewById(R.id.tuikit_conversation_list);
    }

    /**
     * The default title bar: the title "会话", no icons.
     */
    public void initDefault() {
        titleBar.getMiddleTitle().setText("会话");
        titleBar.getLeftIcon().setVisibility(GONE);
        titleBar.getRightIcon().setVisibility(GONE);
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public ConversationListLayout getConversationList() {
        return conversationList;
    }

    /**
     * Pins the conversation, or unpins it when it is pinned.
     */
    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(conversation, !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(conversation);
    }
}
