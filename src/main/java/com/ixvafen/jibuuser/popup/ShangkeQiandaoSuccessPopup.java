/*
 * Shows a centered notice that can only be closed: the close icon and the tv_know button both
 * dismiss it, and nothing is reported back to the caller.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;

/**
 * 上课签到成功
 */
public class ShangkeQiandaoSuccessPopup extends CenterPopupView {
    public ShangkeQiandaoSuccessPopup(Context context) {
        super(context);
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding here is what connects both views to the click handler below.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_close, R.id.tv_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
            // Both ids fall through to the same dismiss.
            case R.id.tv_know:
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_qiandao_shangke;
    }
}
