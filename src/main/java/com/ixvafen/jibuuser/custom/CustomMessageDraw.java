/*
 * Draws custom chat messages as a gift view. onDraw skips text messages and takes the custom
 * element's raw bytes. It parses them as JSON into GiftCustomBean with Gson, then inflates
 * ui_message_gift and fills in the image and a name line. It colours the name by sender and adds
 * the view to the supplied group. An empty, unparsable or nameless payload makes it return without
 * adding a view.
 */
package com.ixvafen.jibuuser.custom;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.TxChatActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;

public class CustomMessageDraw implements IOnCustomMessageDrawListener{

    private Context mContext;
    private View mRootView;
    private ChatInfo mChatInfo;
    private TxChatActivity mChatActivity;

    public CustomMessageDraw(Context context, View rootView, ChatInfo chatInfo) {
        this.mContext = context;
        this.mRootView = rootView;
        this.mChatInfo = chatInfo;
        // The context is cast to TxChatActivity here, so building this with any other Context
        // throws ClassCastException.
        mChatActivity = (TxChatActivity) mContext;
    }

    /**
     * 将自定义消息中的礼物数据显示为礼物消息样式
     *
     * @param viewGroup 自定义消息展示的 viewGroup
     * @param msg 收到的消息对象
     */
    @Override
    public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo msg) {
        if(msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) return;
        V2TIMCustomElem customElem = msg.getTimMessage().getCustomElem();
        Log.e("TAG", "=====================" + customElem.getData());
        // An empty payload returns here before any parsing, so nothing is drawn.
        if (customElem.getData().length == 0) {
            return;
        }

        GiftCustomBean gift = null;
        try {
            // The bytes are decoded with the platform default charset; any Gson parse error is
            // caught below, and the message is then skipped.
            gift = new Gson().fromJson(new String(customElem.getData()), GiftCustomBean.class);
        } catch (Exception e) {
            return;
        }

        // gift_name is required before anything is drawn; gift_path is passed on unchecked.
        if (gift == null || StringUtil.isEmpty(gift.gift_name))
            return;

        View contentView = LayoutInflater.from(BaseApp.getContext()).inflate(R.layout.ui_message_gift, null, false);
        ImageView ivimg = (ImageView) contentView.findViewById(R.id.iv_gift_img);
        TextView tvName = (TextView) contentView.findViewById(R.id.tv_name);
        TextUtil.getImagePath(BaseApp.getContext(), gift.gift_path, ivimg, 2, true);

        // The quantity suffix is fixed, so a gift named Rose shows as "Rose * 1".
        TextUtil.setText(tvName, gift.gift_name + " * 1");

        // Messages sent by this user get white name text; received ones get black.
        if (msg.isSelf()) {
            tvName.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        viewGroup.addMessageContentView(contentView);
    }

    public Dialog mDialog;
    private static final int DEFAULT_MAX_SIZE = 700;

}
