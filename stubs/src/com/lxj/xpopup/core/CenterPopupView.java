// Stand-in for XPopup 2.x CenterPopupView (com.lxj.xpopup.core): its content sits in the middle.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context, Gravity.CENTER);
    }
}
