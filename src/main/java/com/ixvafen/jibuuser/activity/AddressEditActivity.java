/*
 * Edits one saved address. The address id arrives as a string extra and is handed to
 * AddressEditPresenter, which delivers the stored record to model(). model() fills the form and
 * sets the sex and isDefault fields. Taps on the gender chips and the default switch update those
 * same fields. tv_add validates the form and posts it with the id and the login token; on success
 * a toast is shown and the screen closes.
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
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.AddressEditPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.HashMap;
import java.util.Map;

public class AddressEditActivity extends ToolBarActivity<AddressEditPresenter> implements EntityView<AddressBean> {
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
    /**
     * Holds 0 or 1. It starts at 0 and is overwritten by model() once the record arrives.
     */
    Integer sex = 0;
    @BindView(R.id.iv_kaiguan)
    ImageView ivKaiguan;
    /**
     * Stays null until model() runs or the switch is tapped, so it is still null if the form is
     * saved before the record loads.
     */
    Integer isDefault;
    /**
     * Server id of the address being edited. It is kept as the string received in the "id" extra
     * and sent back in the save request.
     */
    String id;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The id is read before the load request so the presenter asks for the right record. A
        // missing extra makes it null.
        id = getIntent().getStringExtra("id");
        presenter.getData(id);
    }

    @Override
    public AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_address_edit;
    }

    @Override
    protected String provideTitle() {
        return "编辑地址";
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


    @OnClick({R.id.tv_nanshi, R.id.tv_nvshi, R.id.tv_add, R.id.iv_kaiguan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_nanshi:
                sex = 0;
                tvNanshi.setBackgroundResource(R.drawable.radius_no_solid_theme_orange4);
                tvNvshi.setBackgroundResource(R.drawable.radius_no_solid_gray5);
                break;
            case R.id.tv_nvshi:
                sex = 1;
                tvNanshi.setBackgroundResource(R.drawable.radius_no_solid_gray5);
                tvNvshi.setBackgroundResource(R.drawable.radius_no_solid_theme_orange4);
                break;
            case R.id.iv_kaiguan:
                // The null check lets the switch work before model() has set a value: a null flag
                // is treated as off and becomes 1.
                if (isDefault != null && isDefault == 1) {
                    isDefault = 0;
                    ivKaiguan.setImageResource(R.drawable.chat_kai0);
                } else {
                    isDefault = 1;
                    ivKaiguan.setImageResource(R.drawable.chat_kai1);
                }
                break;
            case R.id.tv_add:
                String name = etName.getText().toString();
                String tel = etTel.getText().toString();
                String area = etAddress.getText().toString();
                String doorNumber = etMenpaihao.getText().toString();
                // These are the same four checks as when adding an address. They stop at the first
                // empty field and show one warning.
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

                // Uses the same keys as the add request plus "id", which tells the server which
                // record to replace. The et_address text is sent as "area" and the door number as
                // "address".
                Map params = new HashMap();
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                params.put("name", name);
                params.put("tel", tel);
                params.put("area", area);
                params.put("address", doorNumber);
                params.put("sex", sex);
                params.put("id", id);
                params.put("is_default", isDefault);
                HttpUtils.edit_address(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object o) {
                        ToolsUtils.showSuccess("修改成功");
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

    @Override
    public void model(AddressBean bean) {
        etName.setText(bean.name);
        etAddress.setText(bean.area);
        etMenpaihao.setText(bean.address);
        etTel.setText(bean.tel);
        // Any sex value other than 0 is shown and stored as 1. For example, a stored 2 selects
        // tv_nvshi and sets sex to 1.
        if (bean.sex == 0) {
            sex = 0;
            tvNanshi.setBackgroundResource(R.drawable.radius_no_solid_theme_orange4);
            tvNvshi.setBackgroundResource(R.drawable.radius_no_solid_gray5);
        } else {
            sex = 1;
            tvNanshi.setBackgroundResource(R.drawable.radius_no_solid_gray5);
            tvNvshi.setBackgroundResource(R.drawable.radius_no_solid_theme_orange4);
        }
        // Likewise, any nonzero is_default turns the switch on and sets isDefault to 1, so a later
        // save sends only 0 or 1.
        if (bean.is_default == 0) {
            isDefault = 0;
            ivKaiguan.setImageResource(R.drawable.chat_kai0);
        } else {
            isDefault = 1;
            ivKaiguan.setImageResource(R.drawable.chat_kai1);
        }
    }
}
