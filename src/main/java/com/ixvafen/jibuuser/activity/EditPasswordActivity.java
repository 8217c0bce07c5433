/*
 * Changes the logged-in user's password from one confirm click. The click reads three fields,
 * validates them in order, and sends the old password and the new one together with the stored
 * token and user id. On success it shows a toast and closes the screen. Apart from the bound
 * views, no state is kept between clicks.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.widget.EditText;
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

public class EditPasswordActivity extends ToolBarActivity {

    @BindView(R.id.et_newpassword)
    EditText etNewpassword;
    /**
     * Read as the current password in onViewClicked.
     */
    @BindView(R.id.et_oldassword)
    EditText etOldassword;
    /**
     * Read as the new password in onViewClicked; etNewpassword holds its repeat.
     */
    @BindView(R.id.et_oldpassword)
    EditText etOldpassword;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_edit_password;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the bound views and wires onViewClicked to tv_confirm.
        ButterKnife.bind(this);
    }

    @Override
    protected String provideTitle() {
        return "修改密码";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {

        String oldpassword = etOldassword.getText().toString();
        String password = etOldpassword.getText().toString();
        String passwordAgain = etNewpassword.getText().toString();
        // Each check stops at the first failure, so a single warning is shown per click: old, new,
        // repeat, then the match.
        if (StringUtil.isEmpty(oldpassword)) {
            ToolsUtils.showWarning("请输入旧密码");
        } else if (StringUtil.isEmpty(password)) {
            ToolsUtils.showWarning("请输入密码");
        } else if (StringUtil.isEmpty(passwordAgain)) {
            ToolsUtils.showWarning("请确认密码");
        } else if (!passwordAgain.equals(password)) {
            ToolsUtils.showWarning("两次密码输入不一致");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("token", BaseApp.getmUtil().getLogininfo().token);
            map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
            map.put("old_password", oldpassword);
            // passwordAgain is sent, and it equals password at this point.
            map.put("password", passwordAgain);
            HttpUtils.changePwd(new SubscriberRes() {
                @Override
                public void onSuccess(Object data) {
                    ToolsUtils.showSuccess("操作成功");
                    // The screen closes only after success; on failure the user stays with the
                    // fields still filled.
                    finishActivity();
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                }
            }, map);

        }
    }
}
