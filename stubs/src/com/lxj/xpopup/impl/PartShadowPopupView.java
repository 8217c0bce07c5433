// Stand-in for XPopup 2.x PartShadowPopupView (com.lxj.xpopup.impl): its content hangs from the
// top of the layer, which starts below the builder's atView, so only the part below it is dimmed.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context, Gravity.TOP);
    }
}
