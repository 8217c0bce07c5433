/*
 * Withdrawal screen: on each resume it loads the wallet balance and the user's bound payout
 * accounts, lets the user pick WeChat, Alipay or bank card as the payout route, and submits a
 * withdrawal request for the typed amount. The wallet page is kept in data for the fill-all
 * button, and the profile is kept in myInfoBean, which the submit path reads to decide whether the
 * chosen account is bound. Tapping a route tab sets type, and the submit branch dispatches on it.
 * When WeChat is not bound, ShareSDK authorization runs, its result passes through handler to a
 * binding request, and the profile is then reloaded so a later submit can go through.
 */
package com.ixvafen.jibuuser.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.BarUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.BasePresenter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.MyInfoBean;
import com.ixvafen.jibuuser.bean.PageBean;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements PlatformActionListener so the WeChat authorization started from this screen reports
 * back to onComplete, onError and onCancel here.
 */
public class QianbaoTixianActivity extends ToolBarActivity implements PlatformActionListener {



    /**
     * Divider shown only while the Alipay or bank panel is visible; the WeChat tab hides it.
     */
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tixian_all)
    TextView tvTixianAll;
    @BindView(R.id.et_tixian_money)
    EditText etTixianMoney;
    @BindView(R.id.tv_weixin)
    TextView tvWeixin;
    @BindView(R.id.tv_bind_weixin)
    TextView tvBindWeixin;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    /**
     * Shows the bound Alipay account; it is clickable and opens BindZhifubaoActivity instead of
     * taking typed input.
     */
    @BindView(R.id.et_zhifubao_account)
    TextView etZhifubaoAccount;
    @BindView(R.id.tv_zhifubao)
    TextView tvZhifubao;
    @BindView(R.id.ll_zhifubao)
    LinearLayout llZhifubao;
    @BindView(R.id.tv_bind_zhifubao)
    TextView tvBindZhifubao;
    @BindView(R.id.et_bank_name)
    EditText etBankName;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;
    @BindView(R.id.tv_yinhangka)
    TextView tvYinhangka;





    /**
     * Selected payout route: 1 WeChat, 2 Alipay, 3 bank card. Starts at 1 and changes only in the
     * three tab cases of onViewClicked.
     */
    Integer type = 1;
    /**
     * Latest profile from getMyinfo; null until the first response arrives. The WeChat and Alipay
     * submit checks read its user fields.
     */
    MyInfoBean myInfoBean;
    /**
     * Shows the bound WeChat openid once the profile has one; left unchanged when the profile
     * field is empty.
     */
    @BindView(R.id.et_weixin_account)
    TextView etWeixinAccount;
    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_tixian;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * Last wallet page; only its wallet balance is read, for the balance label and the fill-all
     * button. Null until myWallet succeeds.
     */
    PageBean<QianbaoJiluBean> data;
    /**
     * Requests the first wallet page (page 1, size 20, type 1) with the login token and user id,
     * stores it in data and shows its wallet value; the rest of the page is not read here.
     */
    public void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        params.put("page", 1);
        params.put("size", 20);
        params.put("type", 1);
        HttpUtils.myWallet(new SubscriberRes<PageBean<QianbaoJiluBean>>() {
            @Override
            public void onSuccess(PageBean<QianbaoJiluBean> model) {
                data = model;
                tvMoney.setText(model.wallet + "");
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        }, params);
    }

    @Override
    protected void onResume() {
        // Both loads rerun on every resume, so coming back from BindZhifubaoActivity or from
        // WeChat authorization refreshes the balance and the bound accounts.
        super.onResume();
        getData();
        getMyinfo();
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // Resets the immersive status bar, then pushes the top bar down by the status bar height
        // so it is not drawn under the bar.
        ImmersionBar.with(this).reset().init();
        BarUtils.addMarginTopEqualStatusBarHeight(rlTop);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler; the views are null until this
        // call.
        ButterKnife.bind(this);

    }

    /**
     * Loads the user profile into myInfoBean and copies the bound WeChat openid and Alipay account
     * into their labels. Called on resume, from the submit path when the profile is still missing,
     * and after a successful WeChat binding.
     */
    public void getMyinfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        HttpUtils.my(new SubscriberRes<MyInfoBean>() {
            @Override
            public void onSuccess(MyInfoBean model) {
                myInfoBean = model;
                // An empty field leaves the label's current text in place rather than clearing it.
                if (!StringUtil.isEmpty(model.user.openid_wx)) {
                    etWeixinAccount.setText(model.user.openid_wx);
                }
                if (!StringUtil.isEmpty(model.user.zhifubao)) {
                    etZhifubaoAccount.setText(model.user.zhifubao);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

        }, params);
    }

    @OnClick({R.id.et_zhifubao_account, R.id.iv_fanhui, R.id.tv_bind_weixin, R.id.tv_tixian, R.id.tv_tixian_all, R.id.tv_weixin, R.id.tv_zhifubao, R.id.tv_bind_zhifubao, R.id.tv_yinhangka})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The Alipay account label and the bind button both open the same Alipay binding
            // screen.
            case R.id.et_zhifubao_account:
                startActivity(BindZhifubaoActivity.class);
                break;
            case R.id.tv_bind_zhifubao:
                startActivity(BindZhifubaoActivity.class);
                break;
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.tv_bind_weixin:
                //先移除授权
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Clearing the stored account first makes showUser run a fresh authorization
                // instead of reusing a cached one.
                wechat.removeAccount(true);
                wechat.SSOSetting(false);
                //微信授权
                wechat.setPlatformActionListener(this);
                // showUser(null) asks for the authorizing user's own profile; the result arrives
                // in onComplete.
                wechat.showUser(null);
                break;
            case R.id.tv_tixian:
                // 1微信，2支付宝，3银行卡
                String money=etTixianMoney.getText().toString();
                if (StringUtil.isEmpty(money)) {
                    ToolsUtils.showWarning("请输入提现金额");
                    return;
                }
                // Only an exact zero is rejected here. "0.00" parses to 0.0 and is caught too, and
                // text that is not a number is rejected with the same prompt as an empty field.
                double amount;
                try {
                    amount = Double.valueOf(money);
                } catch (NumberFormatException e) {
                    ToolsUtils.showWarning("请输入提现金额");
                    return;
                }
                // WeChat and Alipay need the profile to check binding; if it has not loaded yet,
                // the load restarts and this tap ends with no message, so the user has to tap
                // again. The bank route uses typed details and skips this check.
                if (type != 3 && myInfoBean == null) {
                    getMyinfo();
                    return;
                }
                if (amount == 0) {
                    ToolsUtils.showWarning("提现金额需大于0");
                    return;
                }
                if (type == 1) {
                    //微信。
                    if (StringUtil.isEmpty(myInfoBean.user.openid_wx)) {
                        // No openid on file: instead of submitting, offer to bind; confirming runs
                        // the same authorization as the bind button, and cancelling does nothing.
                        // The user must submit again after binding.
                        ConfirmPopupView popupView=new ConfirmPopupView(getContext(), 0);
                        popupView.setTitleContent("提示","您尚未绑定微信，请立即绑定","");
                        popupView.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                //先移除授权
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.removeAccount(true);
                                wechat.SSOSetting(false);
                                //微信授权
                                wechat.setPlatformActionListener(QianbaoTixianActivity.this);
                                wechat.showUser(null);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });
                        new XPopup.Builder(getContext())
                                .asCustom(popupView)
                                .show();
                        return;
                    }
                    // WeChat withdrawal with type 1 and the typed amount; on success a review
                    // notice is shown and the screen closes.
                    Map<String, Object> params = new HashMap<>();
                    params.put("token", BaseApp.getmUtil().getLogininfo().token);
                    params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    params.put("type", 1);
                    params.put("money", money);
                    HttpUtils.withDrawal(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object model) {
                            ToolsUtils.showSuccess("申请成功等待审核");
                            finishActivity();

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                    }, params);
                } else  if (type == 2) {
                    //支付宝。
                    if (StringUtil.isEmpty(myInfoBean.user.zhifubao)) {
                        // No Alipay account on file: confirming opens the binding screen, and
                        // onResume reloads the profile when the user returns.
                        ConfirmPopupView popupView=new ConfirmPopupView(getContext(), 0);
                        popupView.setTitleContent("提示","您尚未绑定支付宝，请立即绑定","");
                        popupView.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                               startActivity(BindZhifubaoActivity.class);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        });
                        new XPopup.Builder(getContext())
                                .asCustom(popupView)
                                .show();
                        return;
                    }
                    // Same request as the WeChat branch, with type 2.
                    Map<String, Object> params = new HashMap<>();
                    params.put("token", BaseApp.getmUtil().getLogininfo().token);
                    params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    params.put("type", 2);
                    params.put("money", money);
                    HttpUtils.withDrawal(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object model) {
                            ToolsUtils.showSuccess("申请成功等待审核");
                            finishActivity();

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                    }, params);
                }else  if (type == 3) {
                    // Bank details come from the form, not the profile; an empty account name or
                    // account number stops the submit with its own prompt before anything is sent.
                    String bankName=etBankName.getText().toString();
                    String bankAccount=etBankNumber.getText().toString();
                    if (StringUtil.isEmpty(bankName)) {
                        ToolsUtils.showWarning("请输入开户名");
                        return;
                    }
                    if (StringUtil.isEmpty(bankAccount)) {
                        ToolsUtils.showWarning("请输入银行账号");
                        return;
                    }
                    // Type 3 adds bank_name and bank_account to the common token, user_id and
                    // money fields.
                    Map<String, Object> params = new HashMap<>();
                    params.put("token", BaseApp.getmUtil().getLogininfo().token);
                    params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                    params.put("type", 3);
                    params.put("money", money);
                    params.put("bank_name", bankName);
                    params.put("bank_account", bankAccount);
                    HttpUtils.withDrawal(new SubscriberRes() {
                        @Override
                        public void onSuccess(Object model) {
                            ToolsUtils.showSuccess("申请成功等待审核");
                            finishActivity();

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                    }, params);
                }
                break;
            case R.id.tv_tixian_all:
                // Copies the last loaded balance into the amount field, e.g. wallet 36.5 gives
                // "36.5"; does nothing before the wallet page has loaded.
                if (data != null) {
                    etTixianMoney.setText(data.wallet + "");
                }
                break;
            case R.id.tv_weixin:
                // Each tab sets type, gives itself the orange background and white text, and
                // resets the other two tabs to no background and theme_black text.
                type=1;
                // 1微信，2支付宝，3银行卡
                tvWeixin.setBackgroundResource(R.drawable.radius_solid_theme_orange4);
                tvZhifubao.setBackgroundResource(0);
                tvYinhangka.setBackgroundResource(0);
                tvWeixin.setTextColor(Color.parseColor("#ffffff"));
                tvZhifubao.setTextColor(this.getResources().getColor(R.color.theme_black));
                tvYinhangka.setTextColor(this.getResources().getColor(R.color.theme_black));
                // The WeChat route shows no input panel and hides the divider; its submit check
                // reads the openid from the profile.
                llWeixin.setVisibility(View.GONE);
                llZhifubao.setVisibility(View.GONE);
                llBank.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                break;
            case R.id.tv_zhifubao:
                type=2;
                tvWeixin.setBackgroundResource(0);
                tvZhifubao.setBackgroundResource(R.drawable.radius_solid_theme_orange4);
                tvYinhangka.setBackgroundResource(0);
                tvWeixin.setTextColor(this.getResources().getColor(R.color.theme_black));
                tvZhifubao.setTextColor(Color.parseColor("#ffffff"));
                tvYinhangka.setTextColor(this.getResources().getColor(R.color.theme_black));
                llWeixin.setVisibility(View.GONE);
                // Alipay shows its account panel and the divider.
                llZhifubao.setVisibility(View.VISIBLE);
                llBank.setVisibility(View.GONE);
                viewLine.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_yinhangka:
                type=3;
                tvWeixin.setBackgroundResource(0);
                tvZhifubao.setBackgroundResource(0);
                tvYinhangka.setBackgroundResource(R.drawable.radius_solid_theme_orange4);
                tvWeixin.setTextColor(this.getResources().getColor(R.color.theme_black));
                tvZhifubao.setTextColor(this.getResources().getColor(R.color.theme_black));
                tvYinhangka.setTextColor(Color.parseColor("#ffffff"));
                llWeixin.setVisibility(View.GONE);
                llZhifubao.setVisibility(View.GONE);
                // Bank card shows the account name and number inputs and the divider.
                llBank.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }
    /**
     * Success callback for the authorization started by showUser. It packs openid, nickname,
     * headimgurl and sex into a Bundle and posts it to handler, so the binding request and its
     * toasts run on the main thread that created this activity. Only the Wechat platform sets what
     * to 2; any other leaves it 0 and handleMessage ignores the message.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        Bundle data = new Bundle();
        if (platform.getName().equals(Wechat.NAME)) {
            msg.what=2;
        }
        data.putString("openId", hashMap.get("openid").toString());
        data.putString("nickName", hashMap.get("nickname").toString());
        data.putString("img", hashMap.get("headimgurl").toString());
        // sex arrives as an object and is converted through its string form, e.g. 1 becomes the
        // int 1.
        data.putInt("sex", Integer.valueOf(hashMap.get("sex").toString()));
        msg.setData(data);
        handler.sendMessage(msg);

    }
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2){
                Bundle data = msg.getData();
                String openId = data.getString("openId");
                String nickName = data.getString("nickName");
                String img = data.getString("img");
                Integer sex = data.getInt("sex");
                ToolsUtils.print("openId",openId);
                // Maps the profile sex code: 1 gives 1, 2 gives 0, any other value 2.
                Integer sexType=1;
                if (sex == 1) {
                     sexType=1;
                }
                else if (sex == 2) {
                    sexType=0;
                }else{
                    sexType=2;
                }
                // The binding request carries the openid as the weixin field, together with the
                // login token and user id.
                Map<String, Object> params = new HashMap<>();
                params.put("token", BaseApp.getmUtil().getLogininfo().token);
                params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                params.put("weixin", openId);
                HttpUtils.changeWeiXin(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object model) {
                        ToolsUtils.showSuccess("绑定成功");
                        // Reloading the profile fills myInfoBean.user.openid_wx, so the next
                        // WeChat submit passes the binding check.
                        getMyinfo();

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                }, params);

            }
        };
    };
    /**
     * Failed authorization is ignored: no message appears and the account stays unbound.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * Cancelled authorization is ignored in the same way.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
