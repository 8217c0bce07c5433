/*
 * Shows the signed-in user's orders as a swipe-refresh list, filtered by the is_pay value the
 * fragment was created with; loading is left to the MySwipeRefreshFragment base with a
 * MyOrderPresenter. Tapping a row opens the order detail screen. The row buttons request
 * after-sale service, withdraw that request, cancel the order after a confirm dialog, or pay
 * through a Pay3Popup. Each of these server calls sends the token and user_id from BaseApp's login
 * info plus the order id, and each finished action reloads the list through requestDataRefresh. A
 * ShuaxinBean posted on EventBus also reloads it, so other screens can ask for a refresh.
 */
package com.ixvafen.jibuuser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jpay.alipay.JPay;
import com.jpay.unionpay.UnionPay;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.activity.MyOrderDetailActivity;
import com.ixvafen.jibuuser.adapter.MyOrderAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.MySwipeRefreshFragment;
import com.ixvafen.jibuuser.bean.ConditionBean;
import com.ixvafen.jibuuser.bean.MyOrderBean;
import com.ixvafen.jibuuser.bean.PayBean;
import com.ixvafen.jibuuser.bean.ShuaxinBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.popup.Pay3Popup;
import com.ixvafen.jibuuser.presenter.MyOrderPresenter;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends MySwipeRefreshFragment<MyOrderPresenter, MyOrderAdapter, MyOrderBean> {
    /**
     * Filter passed in through getInstance; initAllMembersView reads it back from the arguments
     * and copies it into conditionBean.
     */
    String is_pay;
    /**
     * Query condition handed to the base with setO; only its is_pay is set in this class.
     */
    ConditionBean conditionBean = new ConditionBean();

    /**
     * Use this factory instead of the constructor. is_pay goes into the arguments Bundle, which
     * Android keeps when it recreates the fragment, and initAllMembersView reads it from there. A
     * fragment made with new has no arguments, so getArguments() returns null and
     * initAllMembersView throws.
     */
    public static MyOrderFragment getInstance(String is_pay) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("is_pay", is_pay);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAllMembersView(View view) {
        // The condition is filled and passed to setO before super.initAllMembersView runs, and
        // adapter is only used after that call.
        is_pay = getArguments().getString("is_pay");
        conditionBean.setIs_pay(is_pay);
        setO(conditionBean);
        super.initAllMembersView(view);
        //1.注册
        if (!EventBus.getDefault().isRegistered(this)) {                //加上判断
            EventBus.getDefault().register(this);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's bean is looked up by position in the adapter's current data, and the
                // detail screen receives the id as a string.
                MyOrderBean item = (MyOrderBean) adapter.getData().get(position);
                startActivity(new Intent(getContext(), MyOrderDetailActivity.class).putExtra("order_id", item.id + ""));
            }
        });

        // Only these child views report taps to the listener below, and each id has its own case
        // in the switch.
        adapter.addChildClickViewIds(R.id.tv_shouhou, R.id.tv_quxiao_shouhou, R.id.tv_cancel, R.id.tv_pay_now);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MyOrderBean myOrderBean = (MyOrderBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_shouhou:
                        // Asks for after-sale service on this order. On success a toast is shown
                        // and the list reloads from the server.
                        Map<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("token", BaseApp.getmUtil().getLogininfo().token);
                        stringObjectMap.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        stringObjectMap.put("order_id", myOrderBean.id);
                        HttpUtils.goAfterSale(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object data) {
                                ToolsUtils.showSuccess("申请售后成功");
                                requestDataRefresh();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                            }
                        }, stringObjectMap);
                        break;
                    case R.id.tv_quxiao_shouhou:
                        // Same request shape as the after-sale call, but sent to cancleAfterSale.
                        Map<String, Object> stringObjectMap1 = new HashMap<>();
                        stringObjectMap1.put("token", BaseApp.getmUtil().getLogininfo().token);
                        stringObjectMap1.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                        stringObjectMap1.put("order_id", myOrderBean.id);
                        HttpUtils.cancleAfterSale(new SubscriberRes() {
                            @Override
                            public void onSuccess(Object data) {
                                ToolsUtils.showSuccess("取消售后成功");
                                requestDataRefresh();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();

                            }
                        }, stringObjectMap1);
                        break;
                    case R.id.tv_cancel:
                        // Nothing is sent to the server until the user confirms; the cancel
                        // listener does nothing.
                        ConfirmPopupView agreePop = new ConfirmPopupView(getContext(), 0);
                        new XPopup.Builder(getContext()).asCustom(agreePop).show();
                        agreePop.setTitleContent("提示", "确定取消吗？", "");
                        agreePop.setListener(new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // The map is built inside onConfirm, so the order id comes from
                                // the row bean captured when the button was tapped.
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("token", BaseApp.getmUtil().getLogininfo().token);
                                stringObjectMap.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                                stringObjectMap.put("order_id", myOrderBean.id);
                                HttpUtils.cancleCourseOrder(new SubscriberRes() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        ToolsUtils.showSuccess("取消成功");
                                        requestDataRefresh();
                                    }

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();

                                    }
                                }, stringObjectMap);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case R.id.tv_pay_now:
                        // The popup gets the order's pay_total as a string to show. The choice it
                        // reports back is mapped to a pay_type code: 0 → "3", 1 → "1", 2 → "2", 3
                        // → "4". Any other choice sends nothing.
                        Pay3Popup payPopup = new Pay3Popup(getContext(), myOrderBean.pay_total + "");
                        new XPopup.Builder(getContext()).asCustom(payPopup).show();
                        payPopup.setMyClickListener(new Pay3Popup.MyClickListener() {
                            @Override
                            public void payType(Integer choice) {
                                switch (choice) {
                                    case 0:
                                        toPay("3", myOrderBean.id);
                                        break;
                                    case 1:
                                        //微信
                                        toPay("1", myOrderBean.id);
                                        break;
                                    case 2:
                                        //支付宝
                                        toPay("2", myOrderBean.id);
                                        break;
                                    case 3:
                                        toPay("4", myOrderBean.id);
                                        break;
                                }
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * Asks the server to start paying order id with the given pay_type code, then finishes
     * according to that code. For "4" the server's reply completes the payment, so success is
     * shown and the list reloads at once. For "2", "1" and "3" the PayBean reply carries data for
     * a client-side SDK, and the list reloads only when that SDK reports success; errors and
     * cancels just show a warning. An unknown code makes the reply do nothing.
     */
    public void toPay(String paytype, Integer id) {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("token", BaseApp.getmUtil().getLogininfo().token);
        stringObjectMap.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
        stringObjectMap.put("order_id", id);
        stringObjectMap.put("pay_type", paytype);
        HttpUtils.orderPay(new SubscriberRes<PayBean>() {
            @Override
            public void onSuccess(PayBean data) {
                // Example: choosing option 3 in the popup sends "4", so this branch runs with no
                // SDK step.
                if ("4".equals(paytype)) {
                    ToolsUtils.showSuccess("支付成功");
                    requestDataRefresh();
                } else if ("2".equals(paytype)) {
                    // Alipay is started through JPay with the order string from data.alipay; the
                    // SDK is given the host activity.
                    JPay.getIntance(getActivity()).toAliPay(data.alipay, new JPay.AliPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ToolsUtils.showSuccess("支付成功");
                            requestDataRefresh();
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
                } else if ("1".equals(paytype)) {
                    // WeChat Pay takes its partner id, prepay id, nonce, timestamp and signature
                    // straight from data.weixin, so the reply must fill weixin for this code.
                    com.jpay.wxpay.JPay.getIntance(getActivity()).toWxPay("YOUR_WX_APP_ID",

                            data.weixin.partnerid, data.weixin.prepayid, data.weixin.noncestr
                            , data.weixin.timestamp, data.weixin.sign, new com.jpay.wxpay.JPay.WxPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    ToolsUtils.showSuccess("支付成功");
                                    requestDataRefresh();
                                }

                                @Override
                                public void onPayError(int error_code, String message) {
                                    // Unlike the other channels, this warning shows the error code
                                    // as well as the message.
                                    ToolsUtils.showWarning("支付失败" + error_code + "-" + message);
                                }

                                @Override
                                public void onPayCancel() {
                                    ToolsUtils.showWarning("取消支付");
                                }
                            });
                } else if ("3".equals(paytype)) {
                    // UnionPay is started with the server's order_num, and an empty string is
                    // passed as the second argument.
                    UnionPay.getInstance(getContext()).startUnionPay(data.order_num, "", new com.jpay.unionpay.JPay.UnionPayListener() {
                        @Override
                        public void onPaySuccess() {
                            ToolsUtils.showSuccess("支付成功");
                            requestDataRefresh();
                        }

                        @Override
                        public void onPayError(int errorCode, String message) {
                            ToolsUtils.showWarning(message);
                        }

                        @Override
                        public void onPayCancel() {
                            ToolsUtils.showWarning("取消支付");
                        }

                        @Override
                        public void onUnionPay(String first, String second, String third) {

                        }

                    });
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

            }
        }, stringObjectMap);
    }


    /**
     * Main-thread subscriber: any ShuaxinBean posted on EventBus, such as the one posted after a
     * class sign-in in OrderCourseFragment, reloads this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shuaxin(ShuaxinBean t) {
        requestDataRefresh();
    }

    @Override
    protected RecyclerView.LayoutManager provideLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected MyOrderAdapter provideAdapter() {
        return new MyOrderAdapter();
    }

    @Override
    public MyOrderPresenter createPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    protected String provideTitle() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_fragment_smart_common;
    }

}
