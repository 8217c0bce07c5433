/*
 * Lets a user sign up with a phone number, an SMS code and a password typed twice. The submit
 * branch checks these fields in a fixed order and sends them to HttpUtils.register only once the
 * agreement checkbox flag is set; on success it shows a toast and closes the screen. The code
 * button asks HttpUtils.MsgCode for an SMS code and starts a 60-second TimeCount on that button
 * only after the request succeeds. The countdown is cancelled in onDestroy.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TimeCount;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页面
 **/
public class RegisterActivity extends ToolBarActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_password2)
    EditText etPassword2;

    @BindView(R.id.iv_xuan)
    ImageView ivXuan;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_zhuce)
    TextView tvZhuce;

    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;

    @BindView(R.id.snack_layout)
    LinearLayout snackLayout;

    /**
     * Countdown bound to tvGetCode. It is created in initAllMembersView and started only from the
     * SMS success callback, so it has to exist before getCode can succeed.
     */
    TimeCount timeCount;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        ImmersionBar.with(this).reset().init();
        // Pushes the title down by the status bar height so the bar does not cover it after
        // ImmersionBar resets the window.
        BarUtils.addMarginTopEqualStatusBarHeight(tvTitle);
        // Runs for 60000 ms and ticks every 1000 ms, which gives sixty one-second steps shown on
        // tvGetCode.
        timeCount = new TimeCount(60000, 1000, tvGetCode);

        // Each underlined span opens H5Activity with its own "type" extra: 0 for the user
        // agreement, 1 for the privacy policy and 11 for the safety guide.
        SpanUtils.with(tvXieyi)
                .append("已阅读并且同意 ")
                .append("用户协议").setUnderline().setForegroundColor(Color.parseColor("#4886FF"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(new Intent(getContext(), H5Activity.class)
                                .putExtra("type", 0));
                    }
                })

                .append("、")
                .append("隐私政策").setUnderline().setForegroundColor(Color.parseColor("#4886FF"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(new Intent(getContext(), H5Activity.class)
                                .putExtra("type", 1));
                    }
                })
                .append("和")
                .append("迹步运动安全指引").setUnderline().setForegroundColor(Color.parseColor("#4886FF"))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(new Intent(getContext(), H5Activity.class)
                                .putExtra("type", 11));
                    }
                })
                .create();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the views inflated from
        // ui_activity_register.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the countdown was never created. Cancelling it
        // stops further ticks from writing to tvGetCode after the activity is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_register;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used here, because both requests go straight through HttpUtils.
        return null;
    }

    @Override
    protected String provideTitle() {
        // Null title and button, since the layout carries its own tvTitle.
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    /**
     * Consent flag, false at start, so registration stays blocked until the agreement row has been
     * tapped once. Only ll_xieyi clicks change it, and only the tv_zhuce branch reads it.
     */
    boolean isChecked = false;

    @OnClick({R.id.ll_xieyi, R.id.tv_get_code, R.id.tv_zhuce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_xieyi:
                // The flag and the icon are flipped together so they stay in step: xuan1 shows
                // when the flag is true and xuan0 when it is false.
                if (isChecked) {
                    isChecked = false;
                    ivXuan.setImageResource(R.drawable.xuan0);
                } else {
                    isChecked = true;
                    ivXuan.setImageResource(R.drawable.xuan1);
                }
                break;
            case R.id.tv_zhuce:
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                String pwd = etPassword.getText().toString();
                String pwd2 = etPassword2.getText().toString();
                // Checks run from top to bottom and only the first failure is shown. For example,
                // if phone and code are filled but the password is empty, only the password
                // warning appears. The passwords are compared with equals, so "abc" and "abc " do
                // not match. Consent is checked last.
                if (StringUtil.isEmpty(phone))
                    ToolsUtils.showWarning("请输入手机号码");
                else if (StringUtil.isEmpty(code))
                    ToolsUtils.showWarning("请输入验证码");
                else if (StringUtil.isEmpty(pwd))
                    ToolsUtils.showWarning("请输入密码");
                else if (StringUtil.isEmpty(pwd2))
                    ToolsUtils.showWarning("请再次输入密码");
                else if (!pwd.equals(pwd2))
                    ToolsUtils.showWarning("两次密码输入不一致");
                else if (!isChecked) {
                    ToolsUtils.showWarning("请阅读并且同意用户协议、隐私协议和迹步运动安全指引");
                } else {
                    // The request carries only the first password; pwd2 serves just the local
                    // match check.
                    Map<String, Object> map = new HashMap<>();
                    map.put("tel", phone);
                    map.put("code", code);
                    map.put("password", pwd);
                    HttpUtils.register(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object data) {
                            ToolsUtils.showSuccess("注册成功");
                            // Only the success callback closes the screen.
                            finishActivity();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();

                        }
                    }, map);
                }
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    /**
     * Asks for an SMS code for the number in etPhone. An empty field gives a warning and no
     * request. Because timeCount.start runs only in onSuccess, a failed request leaves the
     * countdown idle.
     */
    public void getCode() {
        String phone = etPhone.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToolsUtils.showWarning("请输入手机号");
        } else {
            Map<String, Object> map = new HashMap<>();
            // Sends only the phone number, under the same "tel" key that the register request
            // uses.
            map.put("tel", phone);
            HttpUtils.MsgCode(new SubscriberRes() {
                @Override
                public void onSuccess(Object data) {
                    timeCount.start();

                }

                @Override
                public void onCompleted() {
                    super.onCompleted();

                }
            }, map);
        }
    }
}
