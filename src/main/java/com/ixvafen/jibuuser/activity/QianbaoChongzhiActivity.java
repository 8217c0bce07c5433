/*
 * Recharge screen: the user picks an amount, either one of five preset grid cells or a custom
 * value typed into the grid's footer, and a payment method, then confirms. The chosen amount lives
 * in money and the method in payType. Both start null and are checked on confirm before
 * chargeWallet is called. The server's reply names the payment channel, and the matching JPay
 * client (Alipay or WeChat) completes the payment; success closes the screen. The balance header
 * is reloaded through myWallet on every onResume.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.jpay.alipay.JPay;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.RechargeAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.bean.WallentBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 钱包 充值
 */
public class QianbaoChongzhiActivity extends ToolBarActivity {


    @BindView(R.id.iv_my_back)
    ImageView ivMyBack;//返回

    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_money)
    TextView tvMoney;//余额
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @BindView(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * This adapter holds the five preset cells. Their isCheked flags mark at most one selection
     * and are all cleared whenever custom text is entered.
     */
    RechargeAdapter rechargeAdapter;
    /**
     * money is set by the last preset tap or the last non-empty custom text, whichever came later,
     * and stays null until one of these happens.
     */
    String money;//充值金额
    /**
     * payType is 1 after the WeChat row is tapped and 2 after the Alipay row; while it is null,
     * confirmation is blocked.
     */
    Integer payType;//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_chongzhi;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    //获取数据
    public void getData() {
        // This sends the same request as the wallet screen, page 1 of 20 with type 1, and only the
        // wallet balance is shown.
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        params.put("page", 1);
        params.put("size", 20);
        params.put("type", 1);
        HttpUtils.myWallet(new SubscriberRes<PageBean<QianbaoJiluBean>>() {
            @Override
            public void onSuccess(PageBean<QianbaoJiluBean> bean) {
                tvMoney.setText(bean.wallet + "");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        }, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        ImmersionBar.with(this).reset().init();
        // After the immersion bar is reset, the custom header is shifted below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(llHeader);
        // This footer holds the custom amount field; it is inflated without a parent and handed to
        // the adapter below.
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.ui_activity_wallet_item_footer, null);
        rechargeAdapter = new RechargeAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleView.setAdapter(rechargeAdapter);
        rechargeAdapter.addFooterView(foot);
        // As a flow footer it takes one grid cell instead of a full row, so the five presets and
        // the footer fill two rows of three: 20, 50, 100, then 300, 500 and the custom field.
        rechargeAdapter.setFooterViewAsFlow(true);
        EditText etMoney = foot.findViewById(R.id.et_money);
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text becomes the amount and unchecks any preset, notifying only the
                // cells that changed. Emptying the field leaves money and the grid untouched.
                String s = etMoney.getText().toString();
                if (!StringUtil.isEmpty(s)) {
                    money = s;
                    List<WallentBean> data = rechargeAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCheked) {
                            data.get(i).isCheked = false;
                            rechargeAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
        // Preset amounts are kept as strings and sent to the server as given, the same as typed
        // text.
        List<WallentBean> list = new ArrayList<>();
        list.add(new WallentBean("20"));
        list.add(new WallentBean("50"));
        list.add(new WallentBean("100"));
        list.add(new WallentBean("300"));
        list.add(new WallentBean("500"));
        rechargeAdapter.setNewInstance(list);
        rechargeAdapter.notifyDataSetChanged();
        rechargeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Single choice: the tapped cell is checked, all others are unchecked, and only
                // cells whose flag flips are redrawn. The custom text is left in place, so editing
                // it later takes the amount back from the preset.
                List<WallentBean> data = rechargeAdapter.getData();
                money = data.get(i).money;
                for (int a = 0; a < data.size(); a++) {
                    if (a == i) {
                        if (!data.get(a).isCheked) {
                            data.get(a).isCheked = true;
                            rechargeAdapter.notifyItemChanged(i);
                        }
                    } else {
                        if (data.get(a).isCheked) {
                            data.get(a).isCheked = false;
                            rechargeAdapter.notifyItemChanged(a);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_my_back, R.id.ll_weixin, R.id.ll_zhifubao, R.id.tv_ok, R.id.tv_xieyi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_back:
                finishActivity();
                break;
            case R.id.ll_weixin:
                // Selecting a method shows the check mark on its row and clears the other row's
                // image with resource 0.
                payType = 1;
                ivWeixin.setImageResource(R.drawable.pay_xuanzhong1);
                ivZhifubao.setImageResource(0);
                break;
            case R.id.ll_zhifubao:
                payType = 2;
                ivZhifubao.setImageResource(R.drawable.pay_xuanzhong1);
                ivWeixin.setImageResource(0);
                break;
            case R.id.tv_ok://确定
                // The amount is checked before the method, so with neither chosen only the amount
                // warning appears.
                if (StringUtil.isEmpty(money)) {
                    ToolsUtils.showWarning("请选择充值金额");
                    return;
                }
                if (payType == null) {
                    ToolsUtils.showWarning("请选择支付方式");
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                // money goes as the chosen string and payType as 1 or 2; the reply's pay_method
                // then picks the channel.
                params.put("money", money);
                params.put("type", payType);
                HttpUtils.chargeWallet(new SubscriberRes<PayBean>() {
                    @Override
                    public void onSuccess(PayBean bean) {
                        // pay_method "2" hands the order string in bean.alipay to the Alipay
                        // client, and "1" hands the fields in bean.weixin to the WeChat client.
                        // Any other value does nothing after the request.
                        if (bean.pay_method.equals("2")) {
                            //支付宝
                            JPay.getIntance(QianbaoChongzhiActivity.this).toAliPay(bean.alipay, new JPay.AliPayListener() {
                                //支付回调处理  跳转
                                @Override
                                public void onPaySuccess() {
                                    ToolsUtils.showSuccess("支付成功");
                                    finishActivity();
                                }

                                // Alipay errors show the client's message alone; the WeChat branch
                                // below also shows the code.
                                @Override
                                public void onPayError(int code, String msg) {
                                    ToolsUtils.showWarning(msg);
                                }

                                @Override
                                public void onPayCancel() {
                                    ToolsUtils.showWarning("取消支付");
                                }
                            });
                        } else if (bean.pay_method.equals("1")) {
                            //微信
                            com.jpay.wxpay.JPay.getIntance(QianbaoChongzhiActivity.this).toWxPay("YOUR_WECHAT_APP_ID", bean.weixin.partnerid, bean.weixin.prepayid, bean.weixin.noncestr, bean.weixin.timestamp, bean.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                                // The outcomes match the Alipay branch: success shows a toast and
                                // finishes, and cancel only warns.
                                @Override
                                public void onPaySuccess() {
                                    ToolsUtils.showSuccess("支付成功");
                                    finishActivity();
                                }

                                @Override
                                public void onPayError(int code, String msg) {
                                    ToolsUtils.showWarning("支付失败"+code+"-"+msg);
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
                        super.onCompleted();
                    }
                }, params);
                break;
            case R.id.tv_xieyi:
                // This opens H5Activity with the extra type set to 9, and this screen stays open
                // underneath.
                startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 9));
                break;
        }
    }
}
