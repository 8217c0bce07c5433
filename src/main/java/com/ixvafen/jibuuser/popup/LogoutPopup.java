/*
 * A centred confirmation popup built from the logout layout. Its cancel button only dismisses it;
 * its confirm button dismisses it and then calls the listener given through setLogoutListener.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;

/**
 * Asks before logging out; only the confirm button calls the listener.
 */
public class LogoutPopup extends CenterPopupView {

    LogoutListener logoutListener;

    public LogoutPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_logout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds onViewClicked to the cancel and confirm views of the popup's inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                // The listener is called without a null check, so setLogoutListener must be called
                // before the user can confirm.
                logoutListener.logout();
                break;
        }
    }

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public interface LogoutListener {
        void logout();
    }
}
