/*
 * Lets the logged-in user bind a payment account: it reads an account and a real name from two
 * text fields, requires both to be non-empty, and sends them with the stored login token and user
 * id through HttpUtils.changeZhifubao. A successful reply shows a success message and closes the
 * screen. ButterKnife binding in onCreate must happen before the click handler can read the
 * fields.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 *绑定支付宝账户
 */
public class BindZhifubaoActivity extends ToolBarActivity {


    @BindView(R.id.et_zhifubao_account)
    EditText etZhifubaoAccount;
    @BindView(R.id.et_real_name)
    EditText etRealName;
    @BindView(R.id.tv_bangding)
    TextView tvBangding;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;

    @Override
    protected String provideTitle() {
        return "绑定支付宝";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_bindzhifubao;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; the single request goes straight through HttpUtils.
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_bangding)
    public void onViewClicked() {


        String zhifubaoAccount=etZhifubaoAccount.getText().toString();
        String realName=etRealName.getText().toString();

        // The checks run in order, so an empty account is reported before an empty name, and no
        // request is sent until both pass StringUtil.isEmpty.
        if(StringUtil.isEmpty(zhifubaoAccount)){
            ToolsUtils.showWarning("请输入支付宝账号");
            return;
        }
        if(StringUtil.isEmpty(realName)){
            ToolsUtils.showWarning("请输入真实姓名");
            return;
        }

        // Request body: token and user_id from the stored login info, plus the two entered values
        // under the keys the server reads.
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("zhifubao", zhifubaoAccount);
        map.put("trueName", realName);
        HttpUtils.changeZhifubao(new SubscriberRes(){
            public void onSuccess(Object resp) {
                // The activity closes only from onSuccess, so after any other outcome the user
                // stays on the form and can retry.
                ToolsUtils.showSuccess("绑定成功");
                finishActivity();
            }
            public void onCompleted() {
                super.onCompleted();
            }
        }, map);

    }
}
