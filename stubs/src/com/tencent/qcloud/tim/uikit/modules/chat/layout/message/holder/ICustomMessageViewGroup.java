// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): the bubble a custom
// message draws its content into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
