// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): the list of
// conversations (title, last message, unread count; pinned ones on grey), kept up to date from
// ConversationManagerKit while attached.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvafen.jibuuser.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private List<ConversationInfo> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            items = ConversationManagerKit.getInstance().getConversations();
            getAdapter().notifyDataSetChanged();
        }
    };

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_conversation_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
                bindRow(holder, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    private void bindRow(final ViewHolder holder, int position) {
        ConversationInfo info = items.get(position);
        View row = holder.itemView;
        row.setBackgroundColor(info.isTop() ? Color.rgb(0xF2, 0xF2, 0xF2) : Color.WHITE);
        ((TextView) row.findViewById(R.id.tuikit_conversation_title)).setText(info.getTitle());
        MessageInfo last = info.getLastMessage();
        String lastText = "";
        if (last != null) {
            lastText = last.getMsgType() == MessageInfo.MSG_TYPE_TEXT ? last.getExtra() : "[自定义消息]";
        }
        ((TextView) row.findViewById(R.id.tuikit_conversation_last)).setText(lastText);
        TextView unread = row.findViewById(R.id.tuikit_conversation_unread);
        unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
        unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != NO_POSITION) {
                    onItemClickListener.onItemClick(v, position, items.get(position));
                }
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemLongClickListener != null && position != NO_POSITION) {
                    onItemLongClickListener.OnItemLongClick(v, position, items.get(position));
                }
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This list loads itself on attach and follows every change, so it fills without any
        // further call, unlike TUIKit, where ConversationLayout.initDefault sets the list's
        // adapter and loads the conversations.
        ConversationManagerKit.getInstance().addChangeListener(refresh);
        refresh.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeChangeListener(refresh);
        super.onDetachedFromWindow();
    }
}
