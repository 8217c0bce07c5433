// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): a text field and a
// send button. Sending hands a text message to the MessageHandler (ChatLayout) and clears the
// field. There is no photo, video or file panel; the disable flags are only kept.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvafen.jibuuser.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class InputLayout extends LinearLayout {

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private EditText inputText;
    private MessageHandler messageHandler;
    private boolean captureDisable;
    private boolean sendPhotoDisable;
    private boolean videoRecordDisable;
    private boolean sendFileDisable;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.tuikit_input, this);
        inputText = findViewById(R.id.tuikit_input_text);
        findViewById(R.id.tuikit_send_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString().trim();
                if (text.isEmpty() || messageHandler == null) {
                    return;
                }
                messageHandler.sendMessage(new MessageInfo(true, text));
                inputText.setText("");
            }
        });
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    /**
     * In TUIKit, these four disable calls leave the camera, photo, video and file actions out of
     * the input's more panel; this stub only stores the flags.
     */
    public void disableCaptureAction(boolean disable) {
        captureDisable = disable;
    }

    public void disableSendPhotoAction(boolean disable) {
        sendPhotoDisable = disable;
    }

    public void disableVideoRecordAction(boolean disable) {
        videoRecordDisable = disable;
    }

    public void disableSendFileAction(boolean disable) {
        sendFileDisable = disable;
    }
}
