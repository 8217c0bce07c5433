/*
 * Shows the detail screen for one order. The order id arrives as the "order_id" intent extra, and
 * initAllMembersView hands it to the presenter. model then fills the ButterKnife-bound views from
 * the returned JifenOrderDetailBean, and the order status decides which action buttons are
 * visible. The cancel and confirm-receipt buttons post token, user_id and the same order_id
 * through HttpUtils and close the screen on success, so order_id is the state shared between
 * loading and the click handlers.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.JifenOrderDetailBean;
import com.ixvafen.jibuuser.network.HttpUtils;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.presenter.JifenOrderDetailPresenter;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;
import com.ixvafen.jibuuser.view.EntityView;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import java.util.HashMap;
import java.util.Map;

public class JifenOrderDetailActivity extends ToolBarActivity<JifenOrderDetailPresenter> implements EntityView<JifenOrderDetailBean> {


    @BindView(R.id.iv_image)
    CustomRoundAngleImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_guige)
    TextView tvGuige;
    @BindView(R.id.tv_jifen_single)
    TextView tvJifenSingle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_shouhuoren)
    TextView tvShouhuoren;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address_info)
    LinearLayout llAddressInfo;

    //支付类型：0:积分支付   1:微信支付  2：支付宝
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.et_liuyan)
    TextView etLiuyan;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.tv_wuliu)
    TextView tvWuliu;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_querenshouhuo)
    TextView tvQuerenshouhuo;
    /**
     * Set once in initAllMembersView from the intent and reused by both click handlers, so a
     * missing extra leaves it null for the fetch and for both requests.
     */
    String order_id;

    @Override
    protected String provideTitle() {

        return "订单详情";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method to this activity; every view field
        // stays null until this call has run.
        ButterKnife.bind(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_jifen_order_detail;
    }

    @Override
    protected String provideButton() {
        // No toolbar button text is supplied for this screen.
        return null;
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        order_id = getIntent().getStringExtra("order_id");
        // The fetched bean is delivered later through model(JifenOrderDetailBean); nothing here
        // waits for it.
        presenter.getData(order_id);

    }

    @Override
    public JifenOrderDetailPresenter createPresenter() {
        return new JifenOrderDetailPresenter();
    }

    @Override
    public void model(JifenOrderDetailBean data) {

        // Name and phone are joined with no separator, as are area and street address below;
        // address, jf_good, jf_good_specs and order are all dereferenced without null checks.
        tvShouhuoren.setText("收件人：" + data.address.name + data.address.tel);
        tvAddress.setText("收货地址：" + data.address.area + data.address.address);

        tvTitle.setText(data.jf_good.good_name);
        tvGuige.setText(data.jf_good.jf_good_specs.specs);
        tvNum.setText("x" + data.order.num);

        // Code 0 shows 积分 amounts and every other code shows ¥ prices; e.g. pay_type 1 takes the
        // unit price from jf_good_specs.price, the total from order.price and labels the type as
        // WeChat Pay. A pay_type outside 0–2 still gets ¥ prices but leaves tvPayType with
        // whatever text it already had.
        if (data.order.pay_type == 0) {
            tvJifenSingle.setText(data.jf_good.jf_good_specs.jifen + "积分");
            tvJifen.setText(data.order.jifen + "积分");
            tvPayType.setText("积分支付");
        } else {
            tvJifenSingle.setText("¥" + data.jf_good.jf_good_specs.price);
            tvJifen.setText("¥" + data.order.price);
            if (data.order.pay_type == 1) {
                tvPayType.setText("微信支付");
            } else if (data.order.pay_type == 2) {
                tvPayType.setText("支付宝支付");
            }
        }

        // Loads head_img into the rounded image view through the project helper; the 2 and true
        // arguments are passed as they stand.
        TextUtil.getImagePath(getContext(), data.jf_good.head_img, ivImage, 2, true);

        // Each status shows its own subset of the four action buttons: 0 shows pay and cancel, 1
        // only cancel, 2 logistics and confirm-receipt, 3 only logistics. A status outside 0–3
        // changes neither the status text nor any button, so the layout defaults remain.
        if (data.order.status == 0) {
            tvOrderStatus.setText("待支付");
            tvPayNow.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            tvWuliu.setVisibility(View.GONE);
            tvQuerenshouhuo.setVisibility(View.GONE);
        } else if (data.order.status == 1) {
            tvOrderStatus.setText("待发货");
            tvPayNow.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvWuliu.setVisibility(View.GONE);
            tvQuerenshouhuo.setVisibility(View.GONE);
        } else if (data.order.status == 2) {
            tvOrderStatus.setText("待收货");
            tvPayNow.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.VISIBLE);
            tvQuerenshouhuo.setVisibility(View.VISIBLE);
        } else if (data.order.status == 3) {
            tvOrderStatus.setText("已完成");
            tvPayNow.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvWuliu.setVisibility(View.VISIBLE);
            tvQuerenshouhuo.setVisibility(View.GONE);
        }

        // Order number, time and message are filled regardless of status.
        tvOrderNum.setText(data.order.order_num);
        tvOrderTime.setText(data.order.addtime);
        etLiuyan.setText(data.order.leave_word);
    }


    @OnClick({R.id.tv_querenshouhuo, R.id.tv_cancel, R.id.tv_pay_now, R.id.tv_wuliu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                //待支付或待发货   可取消订单

                Map<String, Object> map = new HashMap<>();
                // token and user_id are read from the stored login info at tap time, not when the
                // screen opened.
                map.put("token", BaseApp.getmUtil().getLogininfo().token);
                map.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map.put("order_id", order_id);
                HttpUtils.cancleOrder(new SubscriberRes<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        ToolsUtils.showSuccess("取消成功");
                        // finishActivity runs only inside onSuccess, so a failed request leaves
                        // this screen open.
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        // Only forwards to the base SubscriberRes behaviour.
                        super.onCompleted();

                    }
                }, map);
                break;
            case R.id.tv_querenshouhuo:
                // Same three-key request as cancel, sent to receiveOrder instead; only the
                // status-2 branch of model makes this button visible.
                Map<String, Object> map1 = new HashMap<>();
                map1.put("token", BaseApp.getmUtil().getLogininfo().token);
                map1.put("user_id", BaseApp.getmUtil().getLogininfo().user_id);
                map1.put("order_id",order_id);

                HttpUtils.receiveOrder(new SubscriberRes<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToolsUtils.showSuccess("操作成功");
                        finishActivity();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }, map1);
                break;
        }
    }



}
