/*
 * Collects a new delivery address and submits it to the server. The text fields are read only when
 * tv_add is tapped. The gender chips and the default switch keep their choice in the sex and
 * isDefault fields, which are sent along with the logged-in user's token and user_id. On a
 * successful reply the screen shows a toast and closes itself. No presenter is used.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class AddressAddActivity extends ToolBarActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.tv_nanshi)
    TextView tvNanshi;
    @BindView(R.id.tv_nvshi)
    TextView tvNvshi;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_menpaihao)
    EditText etMenpaihao;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.iv_kaiguan)
    ImageView ivKaiguan;
    /**
     * Holds 0 or 1, set by the tv_nanshi and tv_nvshi chips. It starts at 0, the same value the
     * tv_nanshi case sets.
     */
    Integer sex = 0;
    /**
     * Flag for the default-address switch, 0 or 1. It starts at 0, so an untouched switch submits
     * 0.
     */
    Integer isDefault = 0;


    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_address_add;
    }

    @Override
    protected String provideTitle() {
        return "新建地址";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_nanshi, R.id.tv_nvshi, R.id.tv_add,R.id.iv_kaiguan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each chip case writes sex and swaps both backgrounds, so exactly one chip looks
            // selected after any tap.
            case R.id.tv_nanshi:
                sex = 0;
                tvNanshi.setBackgroundResource(R.drawable.radius_no_solid_theme_orange4);
                tvNvshi.setBackgroundResource(R.drawable.radius_no_solid_gray5);
                break;
            case R.id.iv_kaiguan:
                // Flips between 0 and 1 and swaps the icon to match. For example, 0 becomes 1 on a
                // tap and the icon changes to chat_kai1.
                if (isDefault==1) {
                    isDefault = 0;
                    ivKaiguan.setImageResource(R.drawable.chat_kai0);
                }else {
                    isDefault = 1;
                    ivKaiguan.setImageResource(R.drawable.chat_kai1);
                }
                break;
            case R.id.tv_nvshi:
                sex = 1;
                tvNanshi.setBackgroundResource(R.drawable.radius_no_solid_gray5);
                tvNvshi.setBackgroundResource(R.drawable.radius_no_solid_theme_orange4);
                break;
            case R.id.tv_add:

                String name = etName.getText().toString();
                String tel = etTel.getText().toString();
                String area = etAddress.getText().toString();
                String doorNumber = etMenpaihao.getText().toString();
                // The checks run in form order and stop at the first empty field, so only one
                // warning shows per tap. No request is sent until all four fields are filled.
                if (StringUtil.isEmpty(name)) {
                    ToolsUtils.showWarning("请输入姓名");
                    return;
                }
                if (StringUtil.isEmpty(tel)) {
                    ToolsUtils.showWarning("请输入电话");
                    return;
                }
                if (StringUtil.isEmpty(area)) {
                    ToolsUtils.showWarning("请输入地址");
                    return;
                }
                if (StringUtil.isEmpty(doorNumber)) {
                    ToolsUtils.showWarning("请输入门牌号");
                    return;
                }

                // Token and user_id come from the stored login info, so this screen needs a
                // logged-in user. The text from et_address goes under the key "area" and the door
                // number goes under "address".
                Map params = new HashMap();
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                params.put("name", name);
                params.put("tel", tel);
                params.put("area", area);
                params.put("address", doorNumber);
                params.put("sex", sex);
                params.put("is_default", isDefault);
                HttpUtils.add_address(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object o) {
                        ToolsUtils.showSuccess("添加成功");
                        // The screen closes only in onSuccess, so the form stays open with its
                        // input if the request does not succeed.
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                },params);

                break;
        }
    }
}
