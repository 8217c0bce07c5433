/*
 * Centred notice that shows two point values from a QiandaoJifenBean. Its two controls only close
 * it.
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
import com.ixvafen.jibuuser.bean.QiandaoJifenBean;

public class QiandaoSuccessPopup extends CenterPopupView{

    public QiandaoSuccessPopup(Context context, QiandaoJifenBean qiandaoJifenBean) {
        super(context);
        this.qiandaoJifenBean = qiandaoJifenBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_qiandao_chenggong;
    }
    QiandaoJifenBean qiandaoJifenBean;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_jifen2)
    TextView tvJifen2;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // The bean must be non-null by the time onCreate runs. Its jifen and jifenTomorrow values
        // are shown through string concatenation, so a value of 5 displays as 5.
        tvJifen.setText(qiandaoJifenBean.jifen + "");
        tvJifen2.setText(qiandaoJifenBean.jifenTomorrow + "");
    }

    @OnClick({R.id.iv_close, R.id.tv_know})
    public void onViewClicked(View view) {
        // Both ids lead to the same dismiss. They are kept as separate cases that have identical
        // effects.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_know:
                dismiss();
                break;
        }
    }

}
