/*
 * Handles sign-in by phone plus password, phone plus SMS code, or a WeChat or QQ account. The
 * byCode flag decides which input row is visible and which HttpUtils endpoint login() calls. Every
 * successful path ends in loginSuccess, which saves the LoginBean through SpUtil before opening
 * MainActivity. The third-party path asks ShareSDK for the user, receives the result in
 * onComplete, and sends the openid to the server on the main thread. The get-code TextView gets a
 * countdown helper that is started only after the code request succeeds.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.LoginBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TimeCount;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面: by password (login) or by SMS code (loginByTelAndCode), or through WeChat/QQ
 * (logingByOther). A third-party login whose answer has no phone goes to BindMobileActivity.
 */
public class LoginActivity extends ToolBarActivity implements PlatformActionListener {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    /**
     * Built in initAllMembersView with 60000 ms, 1000 ms and the get-code TextView, and cancelled
     * in onDestroy; getCode's success callback is the only place that starts it.
     */
    TimeCount timeCount;
    /**
     * Starts false, so the screen opens in password mode; the tv_switch click flips it, and
     * login() reads it to pick both the input field and the endpoint.
     */
    boolean byCode;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_login;
    }

    @Override
    protected String provideTitle() {
        return "登录";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // ToolBarActivity.onCreate calls this after ButterKnife.bind, so tvGetCode is already
        // bound when the countdown is built.
        timeCount = new TimeCount(60000L, 1000L, tvGetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // timeCount is only assigned in initAllMembersView, so the check covers a screen destroyed
        // before that ran.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_switch, R.id.tv_zhuce, R.id.tv_forget, R.id.iv_weixin, R.id.iv_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_switch:
                // One flag drives all three views; for example, true shows the code row, hides the
                // password row and labels the switch with the other mode, "密码登录".
                byCode = !byCode;
                llCode.setVisibility(byCode ? View.VISIBLE : View.GONE);
                llPassword.setVisibility(byCode ? View.GONE : View.VISIBLE);
                tvSwitch.setText(byCode ? "密码登录" : "验证码登录");
                break;
            case R.id.tv_zhuce:
                startActivity(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                startActivity(ForgetPasswordActivity.class);
                break;
            case R.id.iv_weixin:
                otherLogin(Wechat.NAME);
                break;
            case R.id.iv_qq:
                otherLogin(QQ.NAME);
                break;
        }
    }

    /**
     * Only checks that the phone is non-empty; the countdown starts in onSuccess, so a failed
     * request leaves the button usable for another try.
     */
    public void getCode() {
        String tel = etPhone.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            ToolsUtils.showWarning("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        HttpUtils.MsgCode(new SubscriberRes() {
            @Override
            public void onSuccess(Object o) {
                timeCount.start();
            }
        }, params);
    }

    /**
     * The phone is checked before the mode's own field, so an empty phone warns first; the request
     * then carries tel with either code or password, never both, and both endpoints share one
     * callback.
     */
    private void login() {
        String tel = etPhone.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            ToolsUtils.showWarning("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("tel", tel);
        SubscriberRes<LoginBean> subscriberRes = new SubscriberRes<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                loginSuccess(loginBean);
            }
        };
        if (byCode) {
            String code = etCode.getText().toString();
            if (StringUtil.isEmpty(code)) {
                ToolsUtils.showWarning("请输入验证码");
                return;
            }
            params.put("code", code);
            HttpUtils.loginByTelAndCode(subscriberRes, params);
        } else {
            String password = etPassword.getText().toString();
            if (StringUtil.isEmpty(password)) {
                ToolsUtils.showWarning("请输入密码");
                return;
            }
            params.put("password", password);
            HttpUtils.login(subscriberRes, params);
        }
    }

    /**
     * The session is saved before MainActivity starts so that screen can read it, and this screen
     * is finished so Back does not return to login.
     */
    private void loginSuccess(LoginBean loginBean) {
        BaseApp.getmUtil().setLoginInfo(loginBean);
        startActivity(MainActivity.class);
        finishActivity();
    }

    /**
     * removeAccount(true) drops any cached authorization so each tap authorizes again;
     * showUser(null) starts the request, and its result arrives in onComplete, onError or onCancel
     * on this listener.
     */
    private void otherLogin(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        platform.removeAccount(true);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(this);
        platform.showUser(null);
    }

    /**
     * type 1 is WeChat, 2 is QQ; BindMobileActivity sends both extras on to loginBindTel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only the WeChat and QQ buttons call otherLogin, so any name other than Wechat.NAME is
        // sent as "2".
        String type = platform.getName().equals(Wechat.NAME) ? "1" : "2";
        String openid = hashMap.get("openid").toString();
        runOnUiThread(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("openid", openid);
            HttpUtils.logingByOther(new SubscriberRes<LoginBean>() {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    // With no phone on the account, this screen stays open and the user goes to
                    // bind one; loginSuccess is not called.
                    if (StringUtil.isEmpty(loginBean.tel)) {
                        startActivity(new Intent(getContext(), BindMobileActivity.class)
                                .putExtra("type", type).putExtra("openid", openid));
                    } else {
                        loginSuccess(loginBean);
                    }
                }
            }, params);
        });
    }

    /**
     * A failed or cancelled authorization shows nothing and leaves the screen as it was.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }
}
