// Stand-in for XPopup 2.x OnCancelListener (com.lxj.xpopup.interfaces).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
