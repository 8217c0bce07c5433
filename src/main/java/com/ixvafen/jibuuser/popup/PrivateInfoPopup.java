/*
 * Centred consent dialog whose description contains two underlined, clickable links. Each link
 * opens H5Activity with a type extra of 0 or 1. Its refuse and agree buttons close the dialog and
 * notify a listener, which must be set before either button is pressed because both branches call
 * it directly.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.core.CenterPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.H5Activity;

public class PrivateInfoPopup extends CenterPopupView {


    public PrivateInfoPopup(Context context) {
        super(context);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_private_info_popup;
    }

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // SpanUtils applies setUnderline, the colour and the click span to the text appended just
        // before them, so each link's styling must follow its own append call. create() then puts
        // the assembled text into tvDesc.
        SpanUtils.with(tvDesc).append("在使用我们产品或服务前请务必打开链接并阅读")
                .append("《用户协议》").setUnderline().setForegroundColor(getContext().getResources().getColor(R.color.theme_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // The type extra picks the page: 0 for the first link, and 1 in the second
                        // link's handler.
                        getContext().startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 0));
                    }
                }).append("和").append("《隐私政策》").setUnderline().setForegroundColor(getContext().getResources().getColor(R.color.theme_blue))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        getContext().startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 1));
                    }
                }).append("帮助您了解我们收集、使用、存储和共享个人信息的情况，了解您的相关权利。为了帮您更好的使用点点多，在首次安装时，我们会向您询问是否授权您的如下权限:")
                .create();
    }

    @OnClick({R.id.tv_logout, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                dismiss();
                // In both branches the dialog is dismissed before the listener callback runs.
                myOnClickListener.refuse();
                break;
            case R.id.tv_login:
                dismiss();
                myOnClickListener.agree();
                break;
        }
    }

    MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public interface MyOnClickListener {
        void refuse();

        void agree();

    }

}
