/*
 * Shows a drop-down prompt with two choices and reports the user's answer to a MyClickListener as
 * 1 or 0. Either choice first resets the supplied ImmersionBar to a theme-colored status bar with
 * light text that fits system windows. It then closes the prompt and calls the listener, which
 * must already be set, since it is called without a null check.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.fragment.HomeFragment;

public class DingweiTishiPopup extends PartShadowPopupView {
    HomeFragment fragment;
    ImmersionBar immersionBar;
    @BindView(R.id.tv_dingwei_open)
    TextView tvDingweiOpen;
    @BindView(R.id.tv_not_open)
    TextView tvNotOpen;
    MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public DingweiTishiPopup(Context context,HomeFragment fragment, ImmersionBar immersionBar) {
        super(context);
        this.fragment=fragment;
        this.immersionBar=immersionBar;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_dingwei_open, R.id.tv_not_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dingwei_open:
                // reset() clears earlier bar settings before the new ones are applied, and init()
                // applies them. The other branch repeats the same chain, so both answers leave the
                // status bar in the same state.
                immersionBar.reset().fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.theme_color).init();
                        dismiss();
                myClickListener.click(1);
                break;
            case R.id.tv_not_open:
                immersionBar.reset().fitsSystemWindows(true).statusBarDarkFont(false).statusBarColor(R.color.theme_color).init();
                dismiss();
                myClickListener.click(0);
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_dingwei_shouquan;
    }

    public interface MyClickListener{
        void click(int result); //0不允许，1允许
    }
}
