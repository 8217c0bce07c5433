/*
 * Confirms an order for goods priced in points and pays for it. specs_id, num and good_id come
 * from the intent, ConfirmOrderPresenter loads a ConfirmOrderBean from specs_id and num, and model
 * shows either the add-address block or the address details, plus the item and point totals.
 * Either address block opens AddressListActivity with request code 1001, and a result of 200
 * brings back an AddressBean that replaces the shown address. The pay button needs an address and
 * loaded data, then shows PayPopup; the chosen pay type goes to HttpUtils.payNow, and the reply's
 * pay_method picks how payment finishes.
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

import com.jpay.alipay.JPay;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.bean.ConfirmOrderBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.PayPopup;
import com.ixvafen.jibuuser.presenter.ConfirmOrderPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 *确认订单
 */
public class ConfirmOrderActivity extends ToolBarActivity<ConfirmOrderPresenter> implements EntityView<ConfirmOrderBean> {


    @BindView(R.id.iv_image)
    CustomRoundAngleImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_jifen_single)
    TextView tvJifenSingle;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_shouhuoren)
    TextView tvShouhuoren;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_jifen_total)
    TextView tvJifenTotal;
    @BindView(R.id.et_liuyan)
    EditText etLiuyan;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;


    /**
     * address_id is set either from the default address in model or from a picked address; the pay
     * button refuses while it is empty.
     */
    String specs_id, num, good_id, address_id;
    /**
     * Null until model runs; the pay button reads the user's and the needed points from it.
     */
    ConfirmOrderBean confirmOrderBean;
    /**
     * Replaced with a new popup on every pay tap.
     */
    PayPopup payPopup;

    @Override
    protected String provideTitle() {
        return "确认订单";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_querenxiadan;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        specs_id = getIntent().getStringExtra("specs_id");
        num = getIntent().getStringExtra("num");
        good_id = getIntent().getStringExtra("good_id");

        // Loading the page sends only specs_id and num; good_id is kept for payNow.
        Map<String, Object> map = new HashMap<>();
        map.put("specs_id", specs_id);
        map.put("num", num);
        presenter.getData(map);

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both blocks open the same picker; 1001 is the request code matched in
                // onActivityResult.
                startActivityForResult(new Intent(getContext(), AddressListActivity.class).putExtra("type", "1"), 1001);
            }
        });
        llAddressInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getContext(), AddressListActivity.class).putExtra("type", "1"), 1001);
            }
        });

    }

    @Override
    public ConfirmOrderPresenter createPresenter() {
        return new ConfirmOrderPresenter();
    }

    @Override

    public void model(ConfirmOrderBean confirmOrderBean) {
        this.confirmOrderBean = confirmOrderBean;

        // With no address in the reply, the add block is shown and address_id stays empty, so
        // paying is blocked until one is picked.
        if (confirmOrderBean.address == null) {
            llAdd.setVisibility(View.VISIBLE);
            llAddressInfo.setVisibility(View.GONE);
        } else {
            // Concatenation turns the id into a string, so id 15 becomes "15".
            address_id = "" + confirmOrderBean.address.id;
            llAdd.setVisibility(View.GONE);
            llAddressInfo.setVisibility(View.VISIBLE);
            tvShouhuoren.setText("收件人："+confirmOrderBean.address.name+confirmOrderBean.address.tel);
            tvAddress.setText("收货地址："+confirmOrderBean.address.area+confirmOrderBean.address.address);
        }

        tvTitle.setText(confirmOrderBean.good.good_name);
        tvGuige.setText(confirmOrderBean.good.spacs.specs);
        // Quantity shown with a prefix, so num 3 shows "x3".
        tvNum.setText("x" + confirmOrderBean.good.num);
        tvJifenSingle.setText(confirmOrderBean.good.spacs.jifen + "积分");
        // need_jifen is the order total in points and appears both on the item row and in the
        // total line.
        tvJifen.setText(confirmOrderBean.need_jifen + "积分");
        tvJifenTotal.setText("合计：" + confirmOrderBean.need_jifen + "积分");

        TextUtil.getImagePath(getContext(), confirmOrderBean.good.head_img, ivImage, 2, true);


    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_pay_now)
    public void onViewClicked() {


        // The message is read at tap time, so the request later sent from the popup uses this
        // value even if the field is edited afterwards.
        String leave_word = etLiuyan.getText().toString();

        // The address check runs first, so this warning can appear before the order data has
        // loaded.
        if (StringUtil.isEmpty(address_id)) {
            ToolsUtils.showWarning("请选择收货地址");
            return;
        }

        // A new popup is built on each click, given the user's points and the points this order
        // needs, once the order data has loaded.
        if (confirmOrderBean == null) return;
        payPopup = new PayPopup(getContext(), confirmOrderBean.user.jifen, confirmOrderBean.need_jifen);
        // The listener is set just after show(); both run on the main thread, so no popup tap can
        // be handled before it is attached.
        new XPopup.Builder(getContext())
                .asCustom(payPopup).show();

        payPopup.setMyClickListener(new PayPopup.MyClickListener() {
            @Override
            public void payType(Integer payType) {


                // Request fields: login token and user id, the pay type chosen in the popup, the
                // intent's ids and count, the chosen address and the message.
                Map<String, Object> map = new HashMap<>();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("pay_type", payType);
                map.put("specs_id", specs_id);
                map.put("good_id", good_id);
                map.put("num", num);
                map.put("address_id", address_id);
                map.put("leave_word", leave_word);

                HttpUtils.payNow(new SubscriberRes<PayBean>() {
                    @Override
                    public void onSuccess(PayBean payBean) {

                        // pay_method "0" goes straight to the success page with no external
                        // payment step. "2" hands payBean.alipay to Alipay, and "1" hands the
                        // payBean.weixin fields to WeChat Pay, as PayPopup numbers them. Any
                        // other value does nothing.
                        if (payBean.pay_method.equals("0")) {
                            ToolsUtils.showSuccess("支付成功");
                            // Every success path does the same three steps: a success toast,
                            // PaySuccessActivity opened with payBean under "payinfo", and this
                            // screen closed.
                            startActivity(new Intent(getContext(),PaySuccessActivity.class).putExtra("payinfo", payBean));
                            finishActivity();

                        } else if (payBean.pay_method.equals("2")) {
                            //支付宝支付
                            JPay.getIntance(ConfirmOrderActivity.this)
                                    .toAliPay(payBean.alipay, new JPay.AliPayListener() {
                                        @Override
                                        public void onPaySuccess() {
                                            ToolsUtils.showSuccess("支付成功");
                                            startActivity(new Intent(getContext(),PaySuccessActivity.class).putExtra("payinfo", payBean));
                                            finishActivity();
                                        }

                                        @Override
                                        public void onPayError(int i, String s) {
                                            // Alipay errors show the library's message unchanged,
                                            // while the WeChat branch below adds the error code in
                                            // front.
                                            ToolsUtils.showWarning(s);
                                        }

                                        @Override
                                        public void onPayCancel() {
                                            ToolsUtils.showWarning("取消支付");
                                        }
                                    });
                        } else if (payBean.pay_method.equals("1")) {
                            //微信支付
                            com.jpay.wxpay.JPay.getIntance(ConfirmOrderActivity.this).toWxPay("YOUR_WX_APP_ID",
                                    payBean.weixin.partnerid,
                                    payBean.weixin.prepayid,
                                    payBean.weixin.noncestr,
                                    payBean.weixin.timestamp,
                                    payBean.weixin.sign,
                                    new com.jpay.wxpay.JPay.WxPayListener() {
                                        @Override
                                        public void onPaySuccess() {
                                            ToolsUtils.showSuccess("支付成功");
                                            startActivity(new Intent(getContext(),PaySuccessActivity.class).putExtra("payinfo", payBean));
                                            finishActivity();
                                        }

                                        @Override
                                        public void onPayError(int i, String s) {
                                            ToolsUtils.showWarning("支付失败" + i + "-" + s);
                                        }

                                        @Override
                                        public void onPayCancel() {
                                            ToolsUtils.showWarning("取消支付");
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onCompleted() {
                        // No extra work on completion; the base subscriber's handling runs
                        // unchanged.
                        super.onCompleted();
                    }
                }, map);

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 for request 1001 is handled; any other result leaves the current address
        // as it was.
        if (requestCode == 1001 && resultCode == 200) {
            // Any exception here, such as missing data or a missing addressBean extra, is caught,
            // and address_id and the views keep their earlier state.
            try {
                AddressBean addressBean = (AddressBean) data.getSerializableExtra("addressBean");

                // A picked address replaces the one model set from the reply.
                address_id = "" + addressBean.id;
                llAdd.setVisibility(View.GONE);
                llAddressInfo.setVisibility(View.VISIBLE);

                tvShouhuoren.setText("收件人："+addressBean.name+addressBean.tel);
                tvAddress.setText("收货地址："+addressBean.area+addressBean.address);


            } catch (Exception e) {
            }

        }
    }
}
