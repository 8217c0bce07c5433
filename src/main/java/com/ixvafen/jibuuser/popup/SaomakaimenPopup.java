/*
 * Centred popup built from ui_popup_saomakaimen. Its only behaviour is closing when iv_close is
 * tapped, and onCreate just binds the two image views.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;

public class SaomakaimenPopup extends CenterPopupView {

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_saomakaimen;
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_qr)
    ImageView ivQr;

    public SaomakaimenPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    /**
     * No View parameter is needed because this handler is bound to a single id.
     */
    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }
}
