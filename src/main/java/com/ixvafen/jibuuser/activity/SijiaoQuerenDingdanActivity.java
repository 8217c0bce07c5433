/*
 * Lets the user confirm an order for a course and start paying for it. Setup reads course, store,
 * time and a type code from the launching intent, asks the presenter for order data and shows or
 * hides rows for that type. model() keeps the loaded data and fills in prices, store, coach and
 * coupon. The plus and minus buttons change the count and fetch again. Submit needs the agreement
 * ticked and data loaded, then opens a popup to pick a pay method. One of three request methods,
 * chosen by type, posts the order and sends the returned PayBean to the matching payment SDK, or
 * straight to the success screen.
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
import com.jpay.alipay.JPay;
import com.jpay.unionpay.UnionPay;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.QuerenDingdanBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.Pay3Popup;
import com.ixvafen.jibuuser.presenter.QuerenDingdanPresenter;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Type codes "1", "2" and "3" from the intent choose the visible rows, the price field, the lower
 * limit of the count and which pay request is sent. The same code is passed on to the success
 * screen.
 */
public class SijiaoQuerenDingdanActivity extends ToolBarActivity<QuerenDingdanPresenter> implements EntityView<QuerenDingdanBean> {
    String store_id;
    String course_id;
    /**
     * Count sent with order requests. Type "2" starts at 1; other types take the intent's
     * starte_num, which defaults to 1. Minus stops at 1 for type "2" and at data.course.starte_num
     * otherwise. Plus has no upper limit.
     */
    int starte_num;
    String type;
    /**
     * Taken from the intent, shown unchanged in tvTime and sent as appoint_time, but only by
     * toPayTiyanke.
     */
    String time;
    /**
     * Last result handed to model(). It is null until the first load, so minus (for types other
     * than "2") and submit ignore taps before then.
     */
    QuerenDingdanBean data;
    @BindView(R.id.iv_pic)
    CustomRoundAngleImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money0)
    TextView tvMoney0;
    @BindView(R.id.tv_danwei)
    TextView tvDanwei;
    @BindView(R.id.tv_shichang)
    TextView tvShichang;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_jiaolian_name)
    TextView tvJiaolianName;
    @BindView(R.id.tv_leixing)
    TextView tvLeixing;
    @BindView(R.id.tv_shuliang)
    TextView tvShuliang;
    @BindView(R.id.tv_youhui)
    TextView tvYouhui;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    /**
     * Line and row views switched per type in initAllMembersView. Views that a branch does not
     * touch keep whatever visibility the layout gave them.
     */
    @BindView(R.id.view_line_hejijine)
    View viewLineHejijine;
    @BindView(R.id.rl_hejijine)
    RelativeLayout rlHejijine;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.view_line_shangkeshijian)
    View viewLineShangkeshijian;
    @BindView(R.id.rl_shangkeshijian)
    RelativeLayout rlShangkeshijian;
    @BindView(R.id.rl_kechengshuliang)
    RelativeLayout rlKechengshuliang;
    @BindView(R.id.view_line_kechengshuliang)
    View viewLineKechengshuliang;

    /**
     * Agreement tick, flipped by iv_agree; submit opens the pay popup only while it is true.
     */
    boolean isChecked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_querendingdan;
    }

    @Override
    protected String provideTitle() {
        return "确认订单";
    }

    /**
     * Reads the intent extras before the first presenter request, because getData needs course_id,
     * store_id, type and starte_num. It then builds the agreement text and sets row visibility for
     * the type.
     */
    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();
        course_id = getIntent().getStringExtra("course_id");
        store_id = getIntent().getStringExtra("store_id");
        time = getIntent().getStringExtra("time");
        type = getIntent().getStringExtra("type");
        // Type "2" ignores any starte_num extra and always starts at 1. A type "1" intent without
        // the extra also ends up at 1 through the default.
        if ("2".equals(type)) {
            starte_num = 1;
        } else {
            starte_num = getIntent().getIntExtra("starte_num", 1);
        }
        presenter.getData(course_id, store_id, type, starte_num);
        // Agreement line: a plain prefix plus an underlined span in the theme color; tapping the
        // span opens H5Activity with type 10.
        SpanUtils.with(tvXieyi)
                .append("我已阅读并同意")
                .append("《付款协议》").setUnderline()
                .setForegroundColor(getContext().getResources().getColor(R.color.theme_color))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        getContext().startActivity(new Intent(getContext(), H5Activity.class).putExtra("type", 10));
                    }
                }).create();
        // Type "1" shows the count row and hides the total and time rows. Type "2" only makes sure
        // the count row is shown. Type "3" hides the count row and shows the time row. Any other
        // type leaves tvDanwei and every row as inflated.
        if ("1".equals(type)) {
            tvDanwei.setText("/节");
            viewLineHejijine.setVisibility(View.GONE);
            viewLineShangkeshijian.setVisibility(View.GONE);
            viewLineKechengshuliang.setVisibility(View.VISIBLE);
            rlHejijine.setVisibility(View.GONE);
            viewLineKechengshuliang.setVisibility(View.VISIBLE);
            rlKechengshuliang.setVisibility(View.VISIBLE);
            rlShangkeshijian.setVisibility(View.GONE);
        } else if ("2".equals(type)) {
            tvDanwei.setText("/月");
            viewLineKechengshuliang.setVisibility(View.VISIBLE);
            rlKechengshuliang.setVisibility(View.VISIBLE);
        } else if ("3".equals(type)) {
            tvDanwei.setText("/节");
            viewLineHejijine.setVisibility(View.GONE);
            viewLineShangkeshijian.setVisibility(View.VISIBLE);
            viewLineKechengshuliang.setVisibility(View.GONE);
            rlHejijine.setVisibility(View.GONE);
            viewLineKechengshuliang.setVisibility(View.GONE);
            rlKechengshuliang.setVisibility(View.GONE);
            rlShangkeshijian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public QuerenDingdanPresenter createPresenter() {
        return new QuerenDingdanPresenter();
    }

    /**
     * Takes the loaded order data and keeps it in data, so the minus and submit clicks can read
     * the minimum count and the total later.
     */
    @Override
    public void model(QuerenDingdanBean data) {
        this.data = data;
        // swiper_imgs may hold several comma-separated paths, and only the first is shown:
        // "a.jpg,b.jpg" shows "a.jpg". A single path is used as it is, and an empty value leaves
        // ivPic untouched.
        if (!StringUtil.isEmpty(data.course.swiper_imgs)) {
            if (data.course.swiper_imgs.indexOf(",") != -1) {
                TextUtil.getImagePath(getContext(), data.course.swiper_imgs.split(",")[0], ivPic, 6, true);
            } else {
                TextUtil.getImagePath(getContext(), data.course.swiper_imgs, ivPic, 6, true);
            }
        }
        // Types "1" and "3" show price as the unit price, and type "2" shows price_month. All
        // three show total_price twice: with a ¥ prefix in tvMoney1 and bare in tvMoney.
        if ("1".equals(type)) {
            tvName.setText(data.course.course_name);
            tvMoney0.setText(data.course.price);
            tvMoney1.setText("¥" + data.course.total_price);
            tvMoney.setText("" + data.course.total_price);
        } else if ("2".equals(type)) {
            tvName.setText(data.course.course_name);
            tvMoney0.setText(data.course.price_month);
            tvMoney1.setText("¥" + data.course.total_price);
            tvMoney.setText("" + data.course.total_price);
        } else if ("3".equals(type)) {
            tvName.setText(data.course.course_name);
            tvMoney0.setText(data.course.price);
            tvMoney1.setText("¥" + data.course.total_price);
            tvMoney.setText("" + data.course.total_price);
        }
        tvShichang.setText("课程时间 60min");
        tvAddress.setText(data.store.store_name);
        tvTime.setText(time);
        tvJiaolianName.setText(data.coach.name);
        tvLeixing.setText(data.course.type_name);
        // A missing coupon object and a coupon with an empty name get different placeholder texts.
        if (data.coupon != null) {
            tvYouhui.setText(StringUtil.isEmpty(data.coupon.name) ? "暂无可用优惠券" : data.coupon.name);
        } else {
            tvYouhui.setText("暂无优惠券");
        }
    }

    @Override
    protected String provideButton() {
        return null;
    }


    /**
     * Handles the plus, minus, agreement and submit buttons.
     */
    @OnClick({R.id.tv_jia, R.id.tv_jian, R.id.iv_agree, R.id.tv_tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Raises the count and fetches again, so the totals follow the new count.
            case R.id.tv_jia:
                starte_num++;
                tvShuliang.setText(starte_num + "");
                presenter.getData(course_id, store_id, type, starte_num);
                break;
            case R.id.tv_jian:
                // Minus for type "2" stops at 1. Other types stop at the server's minimum: with a
                // minimum of 4 and a count of 5, one tap gives 4, and the next tap shows the
                // warning with 4.
                if ("2".equals(type)) {
                    if (starte_num > 1) {
                        starte_num--;
                        tvShuliang.setText(starte_num + "");
                        presenter.getData(course_id, store_id, type, starte_num);
                    }
                } else {
                    // Without loaded data the minimum is unknown, so the tap does nothing.
                    if (data == null) {
                        break;
                    }
                    if (starte_num > data.course.starte_num) {
                        starte_num--;
                        tvShuliang.setText(starte_num + "");
                        presenter.getData(course_id, store_id, type, starte_num);
                    } else {
                        ToolsUtils.showWarning("最低起售" + starte_num + "节");
                    }
                }
                break;
            case R.id.iv_agree:
                if (isChecked) {
                    isChecked = false;
                    ivAgree.setImageResource(R.drawable.gouxuan0);
                } else {
                    isChecked = true;
                    ivAgree.setImageResource(R.drawable.gouxuan1);
                }
                break;
            // Submit needs both the tick and loaded data. The popup shows total_price from the
            // last result that reached model().
            case R.id.tv_tijiao:
                if (isChecked) {
                    if (data == null) {
                        break;
                    }
                    Pay3Popup pay3Popup = new Pay3Popup(getContext(), data.course.total_price + "");
                    new XPopup.Builder(getContext()).asCustom(pay3Popup).show();
                    // The listener is set after show(). Choosing a method runs the pay request for
                    // the current type.
                    pay3Popup.setMyClickListener(new Pay3Popup.MyClickListener() {
                        @Override
                        public void payType(Integer option) {
                            // Popup options map to pay_type codes: 0 to "3", 1 to "1", 2 to "2"
                            // and 3 to "4". For example, option 0 with type "2" calls
                            // toPayMonth("3"). An unknown type or option sends nothing.
                            switch (option) {
                                case 0:
                                    if ("1".equals(type)) {
                                        toPayOne("3");
                                    } else if ("2".equals(type)) {
                                        toPayMonth("3");
                                    } else if ("3".equals(type)) {
                                        toPayTiyanke("3");
                                    }
                                    break;
                                case 1:
                                    if ("1".equals(type)) {
                                        toPayOne("1");
                                    } else if ("2".equals(type)) {
                                        toPayMonth("1");
                                    } else if ("3".equals(type)) {
                                        toPayTiyanke("1");
                                    }
                                    break;
                                case 2:
                                    if ("1".equals(type)) {
                                        toPayOne("2");
                                    } else if ("2".equals(type)) {
                                        toPayMonth("2");
                                    } else if ("3".equals(type)) {
                                        toPayTiyanke("2");
                                    }
                                    break;
                                case 3:
                                    if ("1".equals(type)) {
                                        toPayOne("4");
                                    } else if ("2".equals(type)) {
                                        toPayMonth("4");
                                    } else if ("3".equals(type)) {
                                        toPayTiyanke("4");
                                    }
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
     * Places a type "3" order. It always sends course_num "1" and appoint_time from the intent,
     * along with the login token and user_id from BaseApp. On success the PayBean is routed by
     * pay_type: "4" opens the success screen directly, "2" passes model.alipay to the Alipay SDK,
     * "1" passes the model.weixin fields to the WeChat SDK, and "3" starts UnionPay with
     * model.order_num.
     */
    public void toPayTiyanke(String pay_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        params.put("course_id", course_id);
        params.put("store_id", store_id);
        // Sent as a fixed string, whatever the count is.
        params.put("course_num", "1");
        params.put("appoint_time", time);
        params.put("pay_type", pay_type);//支付方式1微信2支付宝3银联4零钱
        HttpUtils.payPCourse(new SubscriberRes<PayBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(PayBean model) {
                // Pay type "4" has no SDK step, so the success screen opens as soon as the server
                // accepts the order.
                if ("4".equals(pay_type)) {
                    startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                    finishActivity();
                } else if ("2".equals(pay_type)) {
                    JPay.getIntance(SijiaoQuerenDingdanActivity.this).toAliPay(model.alipay, new JPay.AliPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorInfo) {
                            // Alipay errors show only errorInfo, while WeChat errors below add a
                            // prefix with the code.
                            ToolsUtils.showWarning(errorInfo);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("1".equals(pay_type)) {
                    // WeChat payment uses the signed fields returned in model.weixin. Success,
                    // failure and cancel each come back through the listener below.
                    com.jpay.wxpay.JPay.getIntance(SijiaoQuerenDingdanActivity.this).toWxPay("YOUR_WECHAT_APP_ID", model.weixin.partnerid, model.weixin.prepayid, model.weixin.noncestr, model.weixin.timestamp, model.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorInfo) {
                            ToolsUtils.showWarning("支付失败" + errorCode + "-" + errorInfo);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("3".equals(pay_type)) {
                    // 银联
                    UnionPay.getInstance(getContext()).startUnionPay(model.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onUnionPay(String errorCode, String errorMsg, String errorDes) {

                        }

                        @Override
                        public void onPaySuccess() {
                            // Each SDK success leads to the same screen and carries order_data
                            // from the server reply, not from the SDK callback.
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorMsg) {
                            ToolsUtils.showWarning(errorMsg);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                }
            }
        }, params);
    }

    /**
     * Places a type "1" order. course_num is the current integer count, so the server bills
     * whatever plus and minus last set. The handling after success matches toPayTiyanke.
     */
    public void toPayOne(String pay_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        params.put("course_id", course_id);
        params.put("store_id", store_id);
        // Sent as an int here, unlike the string "1" in toPayTiyanke.
        params.put("course_num", starte_num);
        params.put("pay_type", pay_type);//支付方式1微信2支付宝3银联4零钱
        HttpUtils.buyCourse(new SubscriberRes<PayBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(PayBean model) {

                //支付方式1微信2支付宝3银联4零钱
                if ("4".equals(pay_type)) {
                    // The success screen gets the type code, so it receives the same value that
                    // chose this request.
                    startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                    finishActivity();
                } else if ("2".equals(pay_type)) {
                    JPay.getIntance(SijiaoQuerenDingdanActivity.this).toAliPay(model.alipay, new JPay.AliPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorInfo) {
                            ToolsUtils.showWarning(errorInfo);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("1".equals(pay_type)) {
                    com.jpay.wxpay.JPay.getIntance(SijiaoQuerenDingdanActivity.this).toWxPay("YOUR_WECHAT_APP_ID", model.weixin.partnerid, model.weixin.prepayid, model.weixin.noncestr, model.weixin.timestamp, model.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorInfo) {
                            // A failed WeChat payment shows the code and message together with a
                            // fixed prefix.
                            ToolsUtils.showWarning("支付失败" + errorCode + "-" + errorInfo);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("3".equals(pay_type)) {
                    // 银联
                    UnionPay.getInstance(getContext()).startUnionPay(model.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onUnionPay(String errorCode, String errorMsg, String errorDes) {

                        }

                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorMsg) {
                            // A failure or a cancel only shows a warning and leaves this page
                            // open. Tapping submit again sends a new order request.
                            ToolsUtils.showWarning(errorMsg);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                }
            }
        }, params);
    }

    /**
     * Places a type "2" order. The count goes as num, and no store_id is sent, unlike the other
     * two requests. The handling after success matches the other two pay methods.
     */
    public void toPayMonth(String pay_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", BaseApp.getmUtil().getLogininfo().token);
        params.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        params.put("course_id", course_id);
        // For type "2" the count never drops below 1, because of the minus rule in onViewClicked.
        params.put("num", starte_num);
        params.put("pay_type", pay_type);//支付方式1微信2支付宝3银联4零钱
        HttpUtils.payMonthOrder(new SubscriberRes<PayBean>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(PayBean model) {
                //支付方式1微信2支付宝3银联4零钱
                if ("4".equals(pay_type)) {
                    startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                    finishActivity();
                } else if ("2".equals(pay_type)) {
                    JPay.getIntance(SijiaoQuerenDingdanActivity.this).toAliPay(model.alipay, new JPay.AliPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorInfo) {
                            ToolsUtils.showWarning(errorInfo);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("1".equals(pay_type)) {
                    com.jpay.wxpay.JPay.getIntance(SijiaoQuerenDingdanActivity.this).toWxPay("YOUR_WECHAT_APP_ID", model.weixin.partnerid, model.weixin.prepayid, model.weixin.noncestr, model.weixin.timestamp, model.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                        @Override
                        public void onPaySuccess() {
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorInfo) {
                            ToolsUtils.showWarning("支付失败" + errorCode + "-" + errorInfo);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                } else if ("3".equals(pay_type)) {
                    // 银联
                    UnionPay.getInstance(getContext()).startUnionPay(model.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onUnionPay(String errorCode, String errorMsg, String errorDes) {

                        }

                        @Override
                        public void onPaySuccess() {
                            // UnionPay success opens the same screen as the other routes, with the
                            // type and order_data from this response.
                            startActivity(new Intent(getContext(), PaySijiaoSuccessActivity.class).putExtra("type", type).putExtra("order_data", model.order_data));
                            finishActivity();
                        }

                        @Override
                        public void onPayError(int errorCode, String errorMsg) {
                            // UnionPay failure shows only errorMsg; the code is not shown.
                            ToolsUtils.showWarning(errorMsg);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }
                    });
                }
            }
        }, params);
    }
}
