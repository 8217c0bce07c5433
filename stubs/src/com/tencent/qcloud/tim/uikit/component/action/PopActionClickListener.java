// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.tim.uikit): a menu action's click.
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {

    void onActionClick(int position, Object data);
}
