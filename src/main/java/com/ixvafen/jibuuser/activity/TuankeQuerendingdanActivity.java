/*
 * Shows the order confirmation for one group-class seat and takes payment for it. Course, store
 * and coach ids and the chosen row and seat come in through the intent, the presenter loads the
 * order details, and model() fills the views and keeps the bean. Submitting works only once the
 * agreement is ticked: it opens a payment-method popup, and the chosen method is posted with the
 * order through confirmOrder. The reply's pay_method picks the next step: the order either
 * finishes at once or goes through a WeChat, Alipay or UnionPay flow, and each flow's success
 * opens the success screen.
 */
package com.ixvafen.jibuuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.jpay.alipay.Alipay;
import com.jpay.unionpay.UnionPay;
import com.jpay.wxpay.JPay;
import com.jpay.wxpay.WeiXinPay;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.TuankeQuerenDingdanBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.Pay3Popup;
import com.ixvafen.jibuuser.presenter.TuankeQuerendingdanPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

public class TuankeQuerendingdanActivity extends ToolBarActivity<TuankeQuerendingdanPresenter> implements EntityView<TuankeQuerenDingdanBean> {
    @BindView(R.id.iv_pic)
    CustomRoundAngleImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_shichang)
    TextView tvShichang;
    @BindView(R.id.rl_xuanwei)
    RelativeLayout rlXuanwei;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    /**
     * Ids received from the seat screen as strings; coach_id and store_id are sent back unchanged
     * in the order map.
     */
    String store_id, coach_id, course_id;
    TuankeQuerenDingdanBean tuankeQuerenDingdanBean;
    /**
     * Row and seat numbers, already one-based as TuankeXuanweiActivity sends them; they feed both
     * the seat labels and the order's position field.
     */
    String pai, wei;
    @BindView(R.id.tv_money0)
    TextView tvMoney0;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.tv_xuanwei)
    TextView tvXuanwei;
    @BindView(R.id.tv_dengwei_num)
    TextView tvDengweiNum;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_shuliang)
    TextView tvShuliang;
    /**
     * The agreement starts unticked, so the user has to tap iv_agree before submit shows the
     * payment popup.
     */
    boolean isChecked = false;

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        store_id = getIntent().getStringExtra("store_id");
        coach_id = getIntent().getStringExtra("coach_id");
        course_id = getIntent().getStringExtra("course_id");
        pai = getIntent().getStringExtra("pai");
        wei = getIntent().getStringExtra("wei");
        // The reply arrives in model(), which fills the views and stores the bean that submit and
        // Pay depend on.
        presenter.getData(course_id, store_id, coach_id, 1);
        // Builds the agreement line from plain text plus underlined link text in the theme color;
        // tapping the link opens H5Activity with type 0.
        SpanUtils.with(tvXieyi)
                .append("我已阅读并同意").append("付款协议").setUnderline()
                .setForegroundColor(getContext().getResources().getColor(R.color.theme_color))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        //实现的点击事件
                        getContext().startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 0));
                    }

                })
                .create();
    }

    @Override
    public TuankeQuerendingdanPresenter createPresenter() {
        return new TuankeQuerendingdanPresenter();
    }


    @Override
    public void model(TuankeQuerenDingdanBean model) {
        // Stored before the views are filled because submit and Pay read the course type, total
        // price and coupon from it.
        this.tuankeQuerenDingdanBean = model;
        // swiper_imgs may hold a comma-separated list, and only the first image is shown:
        // "a.jpg,b.jpg" loads a.jpg. An empty value leaves ivPic as it is.
        if (!StringUtil.isEmpty(model.course.swiper_imgs)) {
            if (model.course.swiper_imgs.indexOf(",") != -1) {
                TextUtil.getImagePath(getContext(), model.course.swiper_imgs.split(",")[0], ivPic, 6, true);
            } else {
                TextUtil.getImagePath(getContext(), model.course.swiper_imgs, ivPic, 6, true);
            }
        }
        tvName.setText(model.course.course_name);
        // Joins the course times with the seat, for example start "10:00", end "11:00", pai "3",
        // wei "5" gives "10:00-11:00|3排5位".
        tvShichang.setText("" + model.course.course_start_time + "-" + model.course.course_end_time + "|" + pai + "排" + wei + "位");
        // The unit price goes to tv_money0, and the total goes to tv_money1 with a currency sign
        // and to tv_money without one.
        tvMoney0.setText("" + model.course.price);
        tvMoney1.setText("¥" + model.course.total_price);
        tvMoney.setText("" + model.course.total_price);
        tvAddress.setText(model.store.store_name);
        tvTime.setText("" + model.course.course_start_time + "-" + model.course.course_end_time);
        tvJiaolianName.setText(model.coach.name);
        tvLeixing.setText(model.course.type == 2 ? "小团体" : "团课");
        tvXuanwei.setText(pai + "排" + wei + "位");
        tvShuliang.setText("x" + model.course.nums);
        // A null coupon and a coupon with an empty name both show the no-coupon text.
        tvYouhui.setText(model.coupon == null || StringUtil.isEmpty(model.coupon.name) ? "暂无可用优惠券" : model.coupon.name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_agree, R.id.tv_tijiao, R.id.rl_xuanwei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_xuanwei:
                // Back to the seat choice, which opens a new confirmation with the new seat.
                startActivity(new Intent(getContext(), TuankeXuanweiBackActivity.class).putExtra("course_id", course_id).putExtra("store_id", store_id));
                finishActivity();
                break;
            case R.id.iv_agree:
                // Flips the flag and swaps the tick icon so that both always match.
                if (isChecked) {
                    isChecked = false;
                    ivAgree.setImageResource(R.drawable.gouxuan0);
                } else {
                    isChecked = true;
                    ivAgree.setImageResource(R.drawable.gouxuan1);

                }
                break;
            case R.id.tv_tijiao:
                // Ignores the tap until model() has delivered the bean, because the price and
                // course type come from it.
                if (tuankeQuerenDingdanBean == null) {
                    break;
                }
                if (isChecked) {
                    // The popup is given the total price as a string to display.
                    Pay3Popup pay3Popup = new Pay3Popup(getContext(),"" + tuankeQuerenDingdanBean.course.total_price);
                    new XPopup.Builder(getContext()).asCustom(pay3Popup).show();
                    pay3Popup.setMyClickListener(new Pay3Popup.MyClickListener() {
                        @Override
                        public void payType(Integer option) {
                            // popup choice index -> pay_type sent to the server
                            switch (option) {
                                // Options 0 to 3 map to pay_type 3, 1, 2 and 4, and the reply
                                // handler in Pay branches on pay_method values "1" to "4".
                                case 0:

                                    Pay(3);
                                    break;
                                case 1:
                                    Pay(1);
                                    break;
                                case 2:
                                    Pay(2);

                                    break;
                                case 3:
                                    Pay(4);
                                    break;

                            }
                        }
                    });

                } else {
                    ToolsUtils.showWarning("请阅读并同意付款协议");
                }
                break;
        }
    }

    /**
     * Posts the order for the current seat. It needs tuankeQuerenDingdanBean to be set, which the
     * submit path guarantees, and it reads the token and user id from the stored login info.
     */
    public void Pay(Integer pay_type) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", BaseApp.getmUtil().getLogininfo().token);
        map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        map.put("course_id", course_id);
        // Only one seat is ever booked from this screen.
        map.put("course_nums", 1);
        map.put("type", tuankeQuerenDingdanBean.course.type);
        // Sends the seat as "row*seat", for example pai "3" and wei "5" give "3*5".
        map.put("position", pai + "*" + wei);
        map.put("coach_id", coach_id);
        map.put("store_id", store_id);
        map.put("pay_type", pay_type);
        // Both amounts are the course total, and no coupon discount is subtracted here.
        map.put("pay_price", tuankeQuerenDingdanBean.course.total_price);
        map.put("pay_total", tuankeQuerenDingdanBean.course.total_price);
        // is_coupon is 1 only when a coupon with a non-empty name is present; otherwise it is 0.
        if (tuankeQuerenDingdanBean.coupon != null) {
            map.put("is_coupon", !StringUtil.isEmpty(tuankeQuerenDingdanBean.coupon.name) ? 1 : 0);
        } else {
            map.put("is_coupon", 0);
        }
        HttpUtils.confirmOrder(new SubscriberRes<PayBean>() {


            @Override
            public void onSuccess(PayBean result) {
                // This branch needs no payment SDK: it shows a success toast and closes without
                // opening PayTuankeSuccessActivity.
                if ("4".equals(result.pay_method)) {
                    ToolsUtils.showSuccess("支付成功");
                    finishActivity();
                } else if ("1".equals(result.pay_method)) {
                    // Starts WeChat Pay with the signed fields from result.weixin.
                    WeiXinPay.getInstance(getContext()).startWXPay("YOUR_WECHAT_APP_ID", result.weixin.partnerid, result.weixin.prepayid, result.weixin.noncestr, result.weixin.timestamp, result.weixin.sign, new JPay.WxPayListener() {
                        @Override
                        public void onPaySuccess() {
                            // Passes the course type and order_data to the success screen and
                            // closes this one, so going back does not return to an already-paid
                            // order.
                            startActivity(new Intent(getContext(), PayTuankeSuccessActivity.class).putExtra("type", tuankeQuerenDingdanBean.course.type).putExtra("order_data", result.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int error_code, String message) {
                            // Failure and cancel only show a warning and keep the screen open, so
                            // the user can submit again.
                            ToolsUtils.showWarning("支付失败");
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("2".equals(result.pay_method)) {
                    // Alipay takes the activity itself and the order string carried in
                    // result.alipay.
                    Alipay.getInstance(TuankeQuerendingdanActivity.this).startAliPay(result.alipay, new com.jpay.alipay.JPay.AliPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PayTuankeSuccessActivity.class).putExtra("type", tuankeQuerenDingdanBean.course.type).putExtra("order_data", result.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int error_code, String message) {
                            ToolsUtils.showWarning("支付失败");
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }

                    });
                } else if ("3".equals(result.pay_method)) {
                    // UnionPay is started with the server's order number and an empty second
                    // argument.
                    UnionPay.getInstance(getContext()).startUnionPay(result.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PayTuankeSuccessActivity.class).putExtra("type", tuankeQuerenDingdanBean.course.type).putExtra("order_data", result.order_data));
                            finishActivity();

                        }

                        @Override
                        public void onPayError(int error_code, String message) {
                            ToolsUtils.showWarning("支付失败");
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }

                        @Override
                        public void onUnionPay(String reqCode, String errorMsg, String extraMsg) {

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


    @Override
    protected String provideButton() {
        // Returns no toolbar button text.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_querendingdan_tuanke;
    }

    @Override
    protected String provideTitle() {
        return "确认订单";
    }
}
