/*
 * Resets a forgotten password without a logged-in session. The user enters a phone number,
 * requests an SMS code through getCode, and submits the phone, code and a new password typed
 * twice. No token or user_id is sent, unlike the logged-in edit screens. The timeCount field is
 * created in initAllMembersView, started only after a code request succeeds, and cancelled in
 * onDestroy.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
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

public class ForgetPasswordActivity extends ToolBarActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Bound from the layout but not read in this class.
     */
    @BindView(R.id.snack_layout)
    LinearLayout snackLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Null until initAllMembersView runs, hence the null check in onDestroy.
     */
    TimeCount timeCount;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_forgot_password;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // 60000 ms in total with 1000 ms ticks gives 60 steps, driving the tvGetCode label.
        timeCount = new TimeCount(60000, 1000, tvGetCode);
        // Resets the immersion bar state and applies it. Then it adds a top margin to tvTitle
        // equal to the status bar height, so the layout's own title sits below the status bar.
        ImmersionBar.with(this).reset().init();
        BarUtils.addMarginTopEqualStatusBarHeight(tvTitle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound views and wires the two click targets to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Cancels a countdown started in getCode so it ends with the screen.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @OnClick({R.id.tv_confirm, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The five checks run in order (phone, code, password, repeat, match), and the first
            // failure shows its own warning and stops.
            case R.id.tv_confirm:
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                String password = etPassword.getText().toString();
                String confirmpassword = etConfirmPassword.getText().toString();
                if (StringUtil.isEmpty(phone)) {
                    ToolsUtils.showWarning("请输入手机号码");
                } else if (StringUtil.isEmpty(code)) {
                    ToolsUtils.showWarning("请输入验证码");
                } else if (StringUtil.isEmpty(password)) {
                    ToolsUtils.showWarning("请输入密码");
                } else if (StringUtil.isEmpty(confirmpassword)) {
                    ToolsUtils.showWarning("请再次输入密码");
                } else if (!password.equals(confirmpassword)) {
                    ToolsUtils.showWarning("两次密码输入不一致");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("tel", phone);
                    map.put("code", code);
                    // Only one password is sent; the repeat is used only for the local equality
                    // check.
                    map.put("password", password);
                    HttpUtils.fogetPwd(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object data) {
                            ToolsUtils.showSuccess("修改成功");
                            // Closes the screen after success, so a failed request leaves all
                            // fields filled for a retry.
                            finishActivity();
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }
                    }, map);
                }
                break;

            // This is the last case, so control simply leaves the switch after getCode.
            case R.id.tv_get_code:
                getCode();

        }
    }

    /**
     * Requests an SMS code for the typed phone number, reading the same field the confirm branch
     * submits.
     */
    public void getCode() {
        String phone = etPhone.getText().toString();

        // An empty number produces a warning and no request.
        if (StringUtil.isEmpty(phone)) {
            ToolsUtils.showWarning("请输入手机号");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("tel", phone);
            HttpUtils.MsgCode(new SubscriberRes() {
                @Override
                public void onSuccess(Object data) {
                    // The countdown starts only once the server accepts the request; errors leave
                    // the label idle.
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
