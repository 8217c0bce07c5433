/*
 * Bottom sheet offering two image sources plus cancel, reporting 1 or 2 to a listener. The first
 * option requests camera and storage-read permission through PermissionCompat. It calls click(1)
 * and closes only when access is granted; on denial it stacks a single-button notice that cannot
 * be closed by an outside touch or the back key. The second option closes and calls click(2) at
 * once, and cancel just closes.
 */
package com.ixvafen.jibuuser.popup;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.xiaosu.lib.permission.OnRequestPermissionsCallBack;
import com.xiaosu.lib.permission.PermissionCompat;
import com.ixvafen.jibuuser.R;

public class PicPopup extends BottomPopupView {

    /**
     * Must be set before either option is tapped, since both paths call it without checking.
     */
    MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener {
        void click(int type);
    }

    @BindView(R.id.tv_paizhao)
    TextView tvPaizhao;
    @BindView(R.id.tv_xiangce)
    TextView tvXiangce;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_pic2;
    }

    public PicPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_paizhao, R.id.tv_xiangce, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_paizhao:
                // The sheet stays open while permission is requested and closes only in onGrant,
                // so after a denial it stays visible beneath the notice.
                PermissionCompat.create(getContext())
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .retry(true)
                        .callBack(new OnRequestPermissionsCallBack() {
                            @Override
                            public void onGrant() {
                                myOnClickListener.click(1);
                                dismiss();
                            }

                            @Override
                            public void onDenied(String permission, boolean withRetry) {
                                // isHideCancel hides the cancel button, so the notice shows only
                                // the confirm text.
                                ConfirmPopupView confirmPopupView = new ConfirmPopupView(getContext(), 0);
                                confirmPopupView.isHideCancel = true;
                                confirmPopupView.setConfirmText("知道了");
                                confirmPopupView.setTitleContent("提示",
                                        "您已拒绝相机或存储访问授权，请到权限管理页面授权", "");
                                // Outside taps and the back key are disabled, which leaves the
                                // confirm button as the only way to close the notice.
                                new XPopup.Builder(getContext()).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                                        .asCustom(confirmPopupView)
                                        .show();
                                // The listeners are attached after show(), and both callbacks only
                                // dismiss the notice.
                                confirmPopupView.setListener(new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        confirmPopupView.dismiss();
                                    }
                                }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        confirmPopupView.dismiss();
                                    }
                                });
                            }
                        }).build().request();
                break;
            case R.id.tv_xiangce:
                // Here the sheet dismisses before the callback, the reverse of the camera path,
                // where click(1) runs first.
                dismiss();
                myOnClickListener.click(2);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

}
