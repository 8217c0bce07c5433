// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): the messages of one
// conversation, oldest first, kept up to date from ConversationManagerKit while attached. A row
// has a time (when 5 minutes or more passed since the message before), an avatar on the sender's
// side and a bubble; custom messages are drawn by the IOnCustomMessageDrawListener. The bubble,
// content, time and avatar size settings are used; name, tips and avatar radius settings are only
// kept (no names or tips are shown). As in the kit, positions given to OnItemClickListener count a
// header row before the first message, so the first message is position 1.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private String conversationId;
    private List<MessageInfo> items = new ArrayList<>();
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private OnItemClickListener onItemClickListener;

    private int avatarRadius;
    private int[] avatarSize = {40, 40};
    private Drawable rightBubble;
    private Drawable leftBubble;
    private int nameFontSize = 12;
    private int nameFontColor = Color.GRAY;
    private int tipsMessageFontColor = Color.GRAY;
    private Drawable tipsMessageBubble;
    private int tipsMessageFontSize = 12;
    private int chatContextFontSize = 15;
    private int rightChatContentFontColor = Color.rgb(0x33, 0x33, 0x33);
    private int leftChatContentFontColor = Color.rgb(0x33, 0x33, 0x33);
    private int chatTimeFontSize = 10;
    private int chatTimeFontColor = Color.rgb(0x99, 0x99, 0x99);

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            ConversationInfo info = conversationId == null ? null : ConversationManagerKit.getInstance().getConversation(conversationId);
            items = info == null ? new ArrayList<MessageInfo>() : new ArrayList<>(info.getMessages());
            getAdapter().notifyDataSetChanged();
            if (!items.isEmpty()) {
                scrollToPosition(items.size() - 1);
            }
        }
    };

    private class MessageHolder extends ViewHolder implements ICustomMessageViewGroup {
        FrameLayout content;

        MessageHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tuikit_msg_content);
        }

        @Override
        public void addMessageContentView(View view) {
            content.addView(view);
        }
    }

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<MessageHolder>() {
            @NonNull
            @Override
            public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_message_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
                bindRow(holder, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /**
     * Shows the messages of the conversation with this id (ChatLayout.setChatInfo).
     */
    public void loadMessages(String conversationId) {
        this.conversationId = conversationId;
        refresh.run();
    }

    private void bindRow(final MessageHolder holder, final int position) {
        final MessageInfo msg = items.get(position);
        View row = holder.itemView;
        float density = getResources().getDisplayMetrics().density;

        TextView time = row.findViewById(R.id.tuikit_msg_time);
        boolean showTime = position == 0 || msg.getMsgTime() - items.get(position - 1).getMsgTime() >= 5 * 60 * 1000;
        time.setVisibility(showTime ? VISIBLE : GONE);
        time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getMsgTime())));
        time.setTextSize(chatTimeFontSize);
        time.setTextColor(chatTimeFontColor);

        ((LinearLayout) row.findViewById(R.id.tuikit_msg_row)).setGravity(msg.isSelf() ? Gravity.END : Gravity.START);
        ImageView leftAvatar = row.findViewById(R.id.tuikit_msg_avatar_left);
        ImageView rightAvatar = row.findViewById(R.id.tuikit_msg_avatar_right);
        leftAvatar.setVisibility(msg.isSelf() ? GONE : VISIBLE);
        rightAvatar.setVisibility(msg.isSelf() ? VISIBLE : GONE);
        ImageView avatar = msg.isSelf() ? rightAvatar : leftAvatar;
        avatar.getLayoutParams().width = (int) (avatarSize[0] * density);
        avatar.getLayoutParams().height = (int) (avatarSize[1] * density);
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position + 1, msg);
                }
            }
        });

        FrameLayout content = holder.content;
        Drawable bubble = msg.isSelf() ? rightBubble : leftBubble;
        content.setBackground(bubble == null ? null : bubble.getConstantState().newDrawable());
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position + 1, msg);
                }
                return true;
            }
        });
        // The first child is the text view; the rest were added by custom drawing.
        if (content.getChildCount() > 1) {
            content.removeViews(1, content.getChildCount() - 1);
        }
        TextView text = row.findViewById(R.id.tuikit_msg_text);
        text.setTextSize(chatContextFontSize);
        text.setTextColor(msg.isSelf() ? rightChatContentFontColor : leftChatContentFontColor);
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            text.setVisibility(VISIBLE);
            text.setText(msg.getExtra());
        } else {
            text.setVisibility(GONE);
            if (onCustomMessageDrawListener != null) {
                onCustomMessageDrawListener.onDraw(holder, msg);
            }
            if (content.getChildCount() == 1) {
                text.setVisibility(VISIBLE);
                text.setText("[自定义消息]");
            }
        }
    }

    /**
     * A menu over the message: copy (text messages) and delete.
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        final List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener(new PopActionClickListener() {
                @Override
                public void onActionClick(int position, Object data) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", ((MessageInfo) data).getExtra()));
                }
            });
            actions.add(copy);
        }
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ConversationManagerKit.getInstance().deleteMessage(conversationId, (MessageInfo) data);
            }
        });
        actions.add(delete);

        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        final PopupWindow window = PopWindowUtil.popupWindow(list, this, location[0], location[1]);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                actions.get(pos).getActionClickListener().onActionClick(index, messageInfo);
                window.dismiss();
            }
        });
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * TUIKit uses this value as the corner radius of the avatar images; bindRow here never reads
     * it.
     */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
    }

    public void setAvatarSize(int[] size) {
        avatarSize = size;
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
    }

    public void setNameFontSize(int size) {
        nameFontSize = size;
    }

    public void setNameFontColor(int color) {
        nameFontColor = color;
    }

    public void setTipsMessageFontColor(int color) {
        tipsMessageFontColor = color;
    }

    public void setTipsMessageBubble(Drawable bubble) {
        tipsMessageBubble = bubble;
    }

    public void setTipsMessageFontSize(int size) {
        tipsMessageFontSize = size;
    }

    public void setChatContextFontSize(int size) {
        chatContextFontSize = size;
    }

    public void setRightChatContentFontColor(int color) {
        rightChatContentFontColor = color;
    }

    public void setLeftChatContentFontColor(int color) {
        leftChatContentFontColor = color;
    }

    public void setChatTimeFontSize(int size) {
        chatTimeFontSize = size;
    }

    public void setChatTimeFontColor(int color) {
        chatTimeFontColor = color;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManagerKit.getInstance().addChangeListener(refresh);
        refresh.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeChangeListener(refresh);
        super.onDetachedFromWindow();
    }
}
