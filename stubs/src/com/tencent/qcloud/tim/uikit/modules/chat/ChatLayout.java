// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): title bar, the
// messages of the chat's conversation and the input. Messages sent from the input go into the
// conversation in ConversationManagerKit (titled with the chat name); while the chat is shown its
// messages count as read.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvafen.jibuuser.R;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_chat, this);
        titleBar = findViewById(R.id.tuikit_title_bar);
        messageLayout = findViewById(R.id.tuikit_message_layout);
        inputLayout = findViewById(R.id.tuikit_input_layout);
    }

    /**
     * The default behaviour: the left icon closes the activity, and the input sends to this chat.
     */
    public void initDefault() {
        titleBar.getLeftIcon().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        // Sent messages stay in this app's memory through ConversationManagerKit. Nothing is sent
        // to an IM server, as the kit's input would do, so no other user receives them.
        inputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                if (chatInfo != null) {
                    ConversationManagerKit.getInstance().addMessage(chatInfo.getId(), chatInfo.getChatName(), msg);
                }
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.getMiddleTitle().setText(chatInfo.getChatName());
        messageLayout.loadMessages(chatInfo.getId());
        if (isAttachedToWindow()) {
            ConversationManagerKit.getInstance().openConversation(chatInfo.getId());
        }
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (chatInfo != null) {
            ConversationManagerKit.getInstance().openConversation(chatInfo.getId());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (chatInfo != null) {
            ConversationManagerKit.getInstance().closeConversation(chatInfo.getId());
        }
        super.onDetachedFromWindow();
    }
}
