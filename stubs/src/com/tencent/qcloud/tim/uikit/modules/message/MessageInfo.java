// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): one message, text or
// custom data. getTimMessage() gives the served imsdk V2TIMMessage; as its own elements live in
// native code that cannot run here, it is a subclass answering getElemType, getTextElem and
// getCustomElem from this message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMTextElem;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;

    private int msgType;
    private boolean self;
    private String text;
    private byte[] customData;
    private long msgTime = System.currentTimeMillis();
    private V2TIMMessage timMessage;

    public MessageInfo(boolean self, String text) {
        this.msgType = MSG_TYPE_TEXT;
        this.self = self;
        this.text = text;
    }

    public MessageInfo(boolean self, byte[] customData) {
        this.msgType = MSG_TYPE_CUSTOM;
        this.self = self;
        this.customData = customData;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isSelf() {
        return self;
    }

    /**
     * The text of a text message, null for a custom one.
     */
    public String getExtra() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public V2TIMMessage getTimMessage() {
        if (timMessage == null) {
            timMessage = new V2TIMMessage() {
                @Override
                public int getElemType() {
                    return msgType == MSG_TYPE_TEXT ? V2TIM_ELEM_TYPE_TEXT : V2TIM_ELEM_TYPE_CUSTOM;
                }

                @Override
                public boolean isSelf() {
                    return self;
                }

                @Override
                public V2TIMTextElem getTextElem() {
                    if (msgType != MSG_TYPE_TEXT) {
                        return null;
                    }
                    V2TIMTextElem elem = new V2TIMTextElem();
                    elem.setText(text);
                    return elem;
                }

                @Override
                public V2TIMCustomElem getCustomElem() {
                    if (msgType != MSG_TYPE_CUSTOM) {
                        return null;
                    }
                    V2TIMCustomElem elem = new V2TIMCustomElem();
                    elem.setData(customData);
                    return elem;
                }
            };
        }
        return timMessage;
    }
}
