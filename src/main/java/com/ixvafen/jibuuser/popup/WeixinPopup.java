/*
 * Centered popup that binds its single ImageView in onCreate and then has TextUtil.getImagePath
 * load the image at the URL passed to the constructor.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;

public class WeixinPopup extends CenterPopupView {
    @BindView(R.id.iv_qr)
    ImageView ivQr;
    /**
     * Set once by the constructor and read only in onCreate.
     */
    String qrUrl;

    public WeixinPopup(Context context, String qrUrl) {
        super(context);
        this.qrUrl = qrUrl;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        TextUtil.getImagePath(getContext(), qrUrl, ivQr, 2, true);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_weixin;
    }
}
