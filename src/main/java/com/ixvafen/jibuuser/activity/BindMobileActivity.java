/*
 * Binds a phone number to the account identified by the openid and type extras supplied by the
 * caller. The user first requests an SMS code, which starts a 60-second countdown on tvGetCode.
 * The user then submits the number and the code together with those extras. A successful reply is
 * a LoginBean, which is saved as the current login before MainActivity opens and this screen
 * closes.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class BindMobileActivity extends ToolBarActivity {


    @BindView(R.id.tv_quhao)
    TextView tvQuhao;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Countdown shown on tvGetCode. It is created in initAllMembersView and cancelled in onDestroy
     * so it stops ticking once the screen is gone.
     */
    TimeCount timeCount;
    String openid;
    String type;

    /**
     * Only a non-empty number is sent. The countdown starts only after the server accepts the
     * request, so a failed request does not start it.
     */
    public void getCode() {
        String tel = etMobile.getText().toString();
        if (StringUtil.isEmpty(tel)) {
            ToolsUtils.showWarning("请输入手机号");
            return;
        }
        Map params = new HashMap();
        params.put("tel", tel);
        HttpUtils.MsgCode(new SubscriberRes() {
            @Override
            public void onSuccess(Object o) {
                timeCount.start();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, params);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_edit_phone;
    }

    @Override
    protected String provideTitle() {
        return "绑定手机号";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Runs for 60000 ms in total with a tick every 1000 ms, which gives 60 one-second ticks.
        timeCount = new TimeCount(60000L, 1000L, tvGetCode);
        // Both extras are passed unchanged into the bind request. A missing extra puts null into
        // the request map.
        type = getIntent().getStringExtra("type");
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_get_code, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_confirm:
                String mobile = etMobile.getText().toString();
                String code = etCode.getText().toString();
                // The number and the code are checked in that order, and the first empty one stops
                // the submit with a warning.
                if (StringUtil.isEmpty(mobile)) {
                    ToolsUtils.showWarning("请输入手机号");
                    return;
                }
                if (StringUtil.isEmpty(code)) {
                    ToolsUtils.showWarning("请输入密码");
                    return;
                }
                Map params = new HashMap();
                params.put("type", type);
                params.put("openid", openid);
                params.put("code", code);
                params.put("tel", mobile);
                HttpUtils.loginBindTel(new SubscriberRes<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // The login is stored before MainActivity starts, so it is already in
                        // place when the next screen opens.
                        BaseApp.getmUtil().setLoginInfo(loginBean);
                        startActivity(MainActivity.class);
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, params);

                break;
        }
    }
}
