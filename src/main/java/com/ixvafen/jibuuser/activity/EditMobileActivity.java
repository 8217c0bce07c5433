/*
 * Binds a new phone number to the logged-in account in two steps. getCode sends only the typed
 * number to request an SMS code and, once that succeeds, starts the countdown on the get-code
 * label. The confirm click then sends the number and code together with the token and user id from
 * the stored login info. The timeCount field links the steps: initAllMembersView creates it,
 * getCode starts it and onDestroy cancels it.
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
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TimeCount;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

public class EditMobileActivity extends ToolBarActivity {

   @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_quhao)
    TextView tvQuhao;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    /**
     * Null until initAllMembersView assigns it, which is why onDestroy checks it before
     * cancelling.
     */
    TimeCount timeCount;
    @Override
    public BasePresenter createPresenter() {
        // No presenter is used; both requests go directly through the static HttpUtils calls with
        // a SubscriberRes callback.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_edit_phone;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // 1000*60 gives 60000 ms in total, ticking every 1000 ms, so the countdown runs for 60
        // steps and is tied to tvGetCode.
        timeCount = new TimeCount(1000*60,1000,tvGetCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to tv_confirm and tv_get_code.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            // Ends a countdown started in getCode together with the screen.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected String provideTitle() {
        return "修改手机号";
    }

    @Override
    protected String provideButton() {
        return null;
    }


    @OnClick({R.id.tv_confirm, R.id.tv_get_code})
    public void  onViewClicked(View view){
        // One handler serves both clickable views, and the view id selects between submitting and
        // requesting a code.
        switch (view.getId()) {
            case R.id.tv_confirm:

                String mobile = etMobile.getText().toString();
                String code=etCode.getText().toString();
                // The checks run in order and stop at the first empty field, so one click shows at
                // most one warning: the number first, then the code.
                if (StringUtil.isEmpty(mobile)){
                    ToolsUtils.showWarning("请输入手机号");
                }else if(StringUtil.isEmpty(code)){
                    ToolsUtils.showWarning("请输入验证码");
                }else{
                    Map<String, Object> map=new HashMap<>();
                    // The token and user_id are read from the stored login info on every submit,
                    // so this path needs a logged-in session because getLogininfo() is
                    // dereferenced directly.
                    map.put("token", BaseApp.getmUtil().getLogininfo().token);
                    map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    map.put("code", code);
                    map.put("tel", mobile);
                    HttpUtils.bindTel(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object data) {
                            // Success only shows a toast; the screen stays open and the entered
                            // values remain.
                            ToolsUtils.showSuccess("操作成功");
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
     * Requests an SMS code for the typed number. The countdown starts only in onSuccess, so a
     * failed request does not start the timer.
     */
    public void getCode(){
        String mobile = etMobile.getText().toString();

        // An empty number shows a warning and sends nothing.
        if (StringUtil.isEmpty(mobile)){
            ToolsUtils.showWarning("请输入手机号");
        }else {
            Map<String, Object> map=new HashMap<>();
            map.put("tel", mobile);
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
