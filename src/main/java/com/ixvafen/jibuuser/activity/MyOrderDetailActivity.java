/*
 * Shows the detail of one course order and lets the user cancel it, pay for it, request or
 * withdraw after-sale, read the payment agreement, or go on to book the course. Setup passes the
 * order id from the launching intent to the presenter, which returns the loaded order through
 * model(). model() stores the order, switches panels and buttons by is_pay2, and fills in the
 * course, store, coach and time fields. Click handlers build request maps from that stored order,
 * the order id and the logged-in token and user id, then call HttpUtils. Paying needs the
 * agreement tick kept in ischecked, then goes through a method popup into toPay.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.jpay.alipay.JPay;
import com.jpay.unionpay.UnionPay;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.MyOrderDetailBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.Pay3Popup;
import com.ixvafen.jibuuser.presenter.MyOrderDetailPresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CountDownTextView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the EntityView for MyOrderDetailBean, so the presenter delivers results through model();
 * views and click handling are bound by ButterKnife.
 */
public class MyOrderDetailActivity extends ToolBarActivity<MyOrderDetailPresenter> implements EntityView<MyOrderDetailBean> {

    @BindView(R.id.iv_fanhui)
    ImageView ivFanhui;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_right)
    TextView tvOrderRight;
    @BindView(R.id.iv_img)
    CustomRoundAngleImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_shichang)
    TextView tvShichang;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_daojishi)
    CountDownTextView tvDaojishi;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    @BindView(R.id.tv_zixunkefu)
    TextView tvZixunkefu;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_yuyuekecheng)
    TextView tvYuyuekecheng;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.ll_order_kechenginfo)
    LinearLayout llOrderKechenginfo;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_shenqing_time)
    TextView tvShenqingTime;
    @BindView(R.id.tv_tui_money)
    TextView tvTuiMoney;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_order_num1)
    TextView tvOrderNum1;
    @BindView(R.id.ll_tuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.tv_tui_type)
    TextView tvTuiType;
    @BindView(R.id.tv_tui_youhuiquan)
    TextView tvTuiYouhuiquan;
    @BindView(R.id.iv_xuan)
    ImageView ivXuan;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.ll_xieyi)
    LinearLayout llXieyi;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.tv_shenqingtuikuan)
    TextView tvShenqingtuikuan;
    @BindView(R.id.tv_quxiaotuikuan)
    TextView tvQuxiaotuikuan;
    /**
     * Read once from the launching intent; the cancel and after-sale requests and every reload
     * send this value.
     */
    String order_id;
    /**
     * Null until the presenter first calls model(); the pay and book handlers read fields from it.
     */
    MyOrderDetailBean myOrderDetailBean;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds every @BindView field and the @OnClick handler below to views of this activity;
        // any view touched before this call is still null.
        ButterKnife.bind(this);
    }

    @Override
    protected String provideTitle() {
        // No toolbar title or button text is supplied; the layout carries its own back icon,
        // iv_fanhui.
        return null;
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_order_detail;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        // The caller must put the extra under the key "order_id"; if it is absent this is null and
        // is still sent on.
        order_id = getIntent().getStringExtra("order_id");
        // The request runs asynchronously; its result arrives later in model(), which fills the
        // views.
        presenter.getData(order_id);
        // reset() clears earlier bar settings before fitting the content to the system windows and
        // tinting the status bar with the theme color.
        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .statusBarColor(R.color.theme_color)
                .init();
    }

    @Override
    public MyOrderDetailPresenter createPresenter() {
        return new MyOrderDetailPresenter();
    }

    @Override
    public void model(MyOrderDetailBean myOrderDetailBean) {
        this.myOrderDetailBean = myOrderDetailBean;
        // Only codes 1, 2 and 3 are handled; any other value leaves every panel and button in its
        // layout default, though the common fields below are still filled. Only the unpaid case
        // shows the agreement row and the cancel and pay buttons.
        if (myOrderDetailBean.is_pay2 == 1) {//1未支付
            tvStatus.setText("待支付");
            llTuikuan.setVisibility(View.GONE);
            llOrderKechenginfo.setVisibility(View.VISIBLE);
            llOrderInfo.setVisibility(View.VISIBLE);
            llXieyi.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.VISIBLE);
            tvPayNow.setVisibility(View.VISIBLE);
            tvShenqingtuikuan.setVisibility(View.GONE);
            tvZixunkefu.setVisibility(View.GONE);
            tvQuxiaotuikuan.setVisibility(View.GONE);
            tvYuyuekecheng.setVisibility(View.GONE);
        } else if (myOrderDetailBean.is_pay2 == 2) {//// 2支付未使用 3使用完成
            tvStatus.setText("已支付");
            tvOrderRight.setVisibility(View.VISIBLE);
            tvOrderRight.setText(" 快去预约课程吧！");
            llTuikuan.setVisibility(View.GONE);
            llXieyi.setVisibility(View.GONE);
            llOrderKechenginfo.setVisibility(View.VISIBLE);
            llOrderInfo.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.GONE);
            tvPayNow.setVisibility(View.GONE);
            tvShenqingtuikuan.setVisibility(View.GONE);
            tvZixunkefu.setVisibility(View.VISIBLE);
            tvQuxiaotuikuan.setVisibility(View.GONE);
            tvYuyuekecheng.setVisibility(View.GONE);
        } else if (myOrderDetailBean.is_pay2 == 3) {//// 2支付未使用 3使用完成
            // Completed hides the booking hint that the paid state shows and keeps only the
            // consult button.
            tvStatus.setText("已完成");
            tvOrderRight.setVisibility(View.GONE);
            llTuikuan.setVisibility(View.GONE);
            llXieyi.setVisibility(View.GONE);
            llOrderKechenginfo.setVisibility(View.VISIBLE);
            llOrderInfo.setVisibility(View.VISIBLE);
            tvCancelOrder.setVisibility(View.GONE);
            tvPayNow.setVisibility(View.GONE);
            tvShenqingtuikuan.setVisibility(View.GONE);
            tvZixunkefu.setVisibility(View.VISIBLE);
            tvQuxiaotuikuan.setVisibility(View.GONE);
            tvYuyuekecheng.setVisibility(View.GONE);
        }
        // Uses only the first carousel image, so the swiper_imgs list must hold at least one
        // entry.
        TextUtil.getImagePath(getContext(), myOrderDetailBean.course.swiper_imgs.get(0), ivImg, 6, true);
        tvTitle.setText(myOrderDetailBean.course.course_name);
        // Duration text is the difference that DateUtil.getTimeCha computes from the course start
        // and end, followed by "min".
        tvShichang.setText("课程时间 " + DateUtil.getTimeCha(myOrderDetailBean.course.course_start_time, myOrderDetailBean.course.course_end_time) + "min");
        tvMoney.setText(myOrderDetailBean.course.price);
        tvAddress.setText(myOrderDetailBean.store.store_name);
        tvJiaolianName.setText(myOrderDetailBean.coach.name);
        // Labels course types 1, 2 and 3; any other value leaves the type text as it was.
        if (myOrderDetailBean.course_type == 1) {
            tvLeixing.setText("一对一私教课");
        } else if (myOrderDetailBean.course_type == 2) {
            tvLeixing.setText("小团体");

        } else if (myOrderDetailBean.course_type == 3) {
            tvLeixing.setText("团课");
        }
        tvMoney1.setText("¥" + myOrderDetailBean.course.total_price);
        tvOrderNum.setText(myOrderDetailBean.order_course_nums + "");
        tvCreateTime.setText(myOrderDetailBean.addTime);
        // Private lessons (type 1) show the booked appoint_time. It is parsed with the pattern
        // "yyyy-MM-dd HH:mm:ss" and shown as its date, a space, then HH:mm.
        if (myOrderDetailBean.course_type == 1) {
            tvTime.setText(DateUtil.dateToString(DateUtil.stringToDate(myOrderDetailBean.appoint_time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + " " + DateUtil.dateToString(DateUtil.stringToDate(myOrderDetailBean.appoint_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
        } else {
            // Other types show the course slot instead: the start date, the start HH:mm, a dash,
            // then the end HH:mm, all parsed with the same full pattern.
            tvTime.setText(DateUtil.dateToString(DateUtil.stringToDate(myOrderDetailBean.course.course_start_time, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd") + " " + DateUtil.dateToString(DateUtil.stringToDate(myOrderDetailBean.course.course_start_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm") + "-" + DateUtil.dateToString(DateUtil.stringToDate(myOrderDetailBean.course.course_end_time, "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
        }
        // The discount field is always a single space; the refund panel below reuses the course
        // total price and appoint_time.
        tvYouhui.setText(" ");
        tvTuiMoney.setText("¥" + myOrderDetailBean.course.total_price);
        tvShenqingTime.setText(myOrderDetailBean.appoint_time);
        tvOrderNum1.setText(myOrderDetailBean.order_course_nums + "");
        tvTuiYouhuiquan.setText(myOrderDetailBean.tui_coupon);

    }

    /**
     * Agreement checkbox state; it starts false on each new screen, so the user must tick it
     * before paying.
     */
    boolean ischecked = false;

    /**
     * One handler serves all nine clickable ids; the switch picks the action by view id.
     */
    @OnClick({R.id.iv_fanhui, R.id.tv_xieyi, R.id.iv_xuan, R.id.tv_cancel_order, R.id.tv_pay_now, R.id.tv_shenqingtuikuan, R.id.tv_quxiaotuikuan, R.id.tv_yuyuekecheng, R.id.tv_zixunkefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                finishActivity();
                break;
            case R.id.iv_xuan:
                // Flips the flag and swaps the image between the unticked and ticked drawables, so
                // the icon always matches ischecked.
                if (ischecked) {
                    ischecked = false;
                    ivXuan.setImageResource(R.drawable.xuan0);
                } else {
                    ischecked = true;
                    ivXuan.setImageResource(R.drawable.xuan1);
                }
                break;
            case R.id.tv_cancel_order:
                // The popup is shown first, and its title, text and listeners are set on the same
                // instance right after.
                ConfirmPopupView popupView = new ConfirmPopupView(getContext(), 0);
                new XPopup.Builder(getContext())
                        .asCustom(popupView).show();
                popupView.setTitleContent("提示", "确定取消吗？", "");
                popupView.setListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming sends a cancel request built from the login token, the user
                        // id and the intent's order_id.
                        Map map = new HashMap();
                        map.put("token", BaseApp.getmUtil().getLogininfo().token);
                        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        map.put("order_id", order_id);

                        HttpUtils.cancleCourseOrder(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object o) {
                                ToolsUtils.showSuccess("取消成功");
                                // A successful cancel closes the screen instead of reloading it.
                                finishActivity();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                            }
                        }, map);
                    }
                }, new OnCancelListener() {
                    // Dismissing the dialog does nothing further.
                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_pay_now:
                // Without the agreement tick the method returns at once and no payment popup
                // appears.
                if (!ischecked) {
                    ToolsUtils.showWarning("请阅读并同意付款协议");
                    return;
                }
                // The popup shows pay_total as a string amount.
                Pay3Popup pay3Popup = new Pay3Popup(getContext(), "" + myOrderDetailBean.pay_total);
                new XPopup.Builder(getContext())
                        .asCustom(pay3Popup).show();
                pay3Popup.setMyClickListener(new Pay3Popup.MyClickListener() {
                    @Override
                    public void payType(Integer choice) {
                        // Maps the popup choice to a server pay_type: 0 → "3" (UnionPay), 1 → "1"
                        // (WeChat), 2 → "2" (Alipay), 3 → "4". Any other index does nothing. The
                        // bean's id is sent here, not the intent's order_id.
                        switch (choice) {
                            case 0:
                                toPay("3", myOrderDetailBean.id);

                                break;
                            case 1:
                                toPay("1", myOrderDetailBean.id);
                                break;
                            case 2:
                                toPay("2", myOrderDetailBean.id);
                                break;
                            case 3:
                                toPay("4", myOrderDetailBean.id);
                                break;
                        }
                    }
                });
                break;
            case R.id.tv_shenqingtuikuan:
                Map map = new HashMap();
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("order_id", order_id);

                // After-sale request; on success the order is reloaded, so model() runs again and
                // redraws the status and buttons.
                HttpUtils.goAfterSale(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object o) {
                        ToolsUtils.showSuccess("申请售后成功");
                        presenter.getData(order_id);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, map);
                break;
            case R.id.tv_quxiaotuikuan:
                Map map2 = new HashMap();
                map2.put("token", BaseApp.getmUtil().getLogininfo().token);
                map2.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map2.put("order_id", order_id);

                // Withdraws the after-sale request, then reloads the order the same way.
                HttpUtils.cancleAfterSale(new SubscriberRes() {
                    @Override
                    public void onSuccess(Object o) {
                        ToolsUtils.showSuccess("取消售后成功");
                        presenter.getData(order_id);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, map2);

                break;
            case R.id.tv_xieyi:
                // Opens the agreement page in H5Activity, which receives the extra "type" as 13.
                startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 13));
                break;
            case R.id.tv_yuyuekecheng:
                // Type 1 opens the private course detail with only course_id. Types 2 and 3 both
                // open TuankeDetailActivity with store_id and course_id, each turned into a
                // string.
                if (myOrderDetailBean.course_type == 1) {
                    startActivity(new Intent(getContext(), SijiaoKechengDetailActivity.class).putExtra("course_id", myOrderDetailBean.course_id + ""));

                } else if (myOrderDetailBean.course_type == 2) {
                    startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("store_id", myOrderDetailBean.store_id + "").putExtra("course_id", myOrderDetailBean.course_id + ""));
                } else if (myOrderDetailBean.course_type == 3) {
                    startActivity(new Intent(getContext(), TuankeDetailActivity.class).putExtra("store_id", myOrderDetailBean.store_id + "").putExtra("course_id", myOrderDetailBean.course_id + ""));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the order id and pay_type to orderPay, then acts on the PayBean reply by pay_type. For
     * "4" the order is treated as paid at once; "2" passes bean.alipay to Alipay; "1" passes the
     * weixin fields to WeChat Pay; "3" passes order_num to UnionPay. In each SDK path, success
     * shows a toast and closes the screen, while an error or cancel only shows a warning.
     */
    public void toPay(String pay_type, Integer orderId) {
        Map map = new HashMap();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        // Unlike the other requests, the order id here is an Integer rather than the intent's
        // string.
        map.put("order_id", orderId);
        map.put("pay_type", pay_type);
        HttpUtils.orderPay(new SubscriberRes<PayBean>() {
            @Override
            public void onSuccess(PayBean bean) {
                // Pay type "4" involves no client SDK: a successful server reply alone counts as
                // paid.
                if ("4".equals(pay_type)) {
                    ToolsUtils.showSuccess("支付成功");
                    finishActivity();
                } else if ("2".equals(pay_type)) {
                    JPay.getIntance(MyOrderDetailActivity.this).toAliPay(bean.alipay, new JPay.AliPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ToolsUtils.showSuccess("支付成功");
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int error_code, String message) {
                            ToolsUtils.showWarning(message);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("1".equals(pay_type)) {
                    // WeChat Pay needs the app id plus the partner id, prepay id, nonce, timestamp
                    // and signature that the server returned in bean.weixin.
                    com.jpay.wxpay.JPay.getIntance(MyOrderDetailActivity.this).toWxPay("YOUR_WX_APP_ID", bean.weixin.partnerid, bean.weixin.prepayid, bean.weixin.noncestr, bean.weixin.timestamp, bean.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ToolsUtils.showSuccess("支付成功");
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int i, String s) {
                            // The WeChat failure toast adds the numeric error code and message
                            // after the failure text.
                            ToolsUtils.showWarning("支付失败" + i + "-" + s);

                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");

                        }
                    });


                } else if ("3".equals(pay_type)) {
                    // UnionPay starts from the server's order_num; onUnionPay has an empty body,
                    // so the outcome is handled only by the success, error and cancel callbacks.
                    UnionPay.getInstance(getContext()).startUnionPay(bean.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onUnionPay(String code, String msg, String data) {

                        }

                        @Override
                        public void onPaySuccess() {
                            ToolsUtils.showSuccess("支付成功");
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int error_code, String message) {
                            ToolsUtils.showWarning(message);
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
        }, map);
    }
}
