/*
 * Renders JifenOrderBean orders with the order number, product image, name, spec and quantity. The
 * status code sets a label and decides which of tv_cancel, tv_wuliu, tv_pay and tv_querenshouhuo
 * are visible. pay_type decides whether the unit price and the total are shown in jifen or in
 * money. Binding reads item.good and item.good.specs without checks, so both must be non-null for
 * every order.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.JifenOrderBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

/** 积分订单
 */
public class JifenOrderAdapter extends BaseQuickAdapter<JifenOrderBean, BaseViewHolder> {
    public JifenOrderAdapter() {
        super(R.layout.ui_item_jifen_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, JifenOrderBean item) {
        helper.setText(R.id.tv_order_num, "订单编号：" + item.order_num);
        CustomRoundAngleImageView iv_image = helper.getView(R.id.iv_image);
        TextUtil.getImagePath(getContext(), item.good.head_img,
                iv_image, 6, true);
        // Status 0 shows tv_cancel and tv_pay, status 1 shows only tv_cancel, status 2 shows
        // tv_wuliu and tv_querenshouhuo, and status 3 shows only tv_wuliu. Each branch sets all
        // four buttons, so recycled rows keep nothing stale. A status outside 0 to 3 leaves the
        // label and buttons as the recycled view last had them.
        if (item.status == 0) {
            helper.setText(R.id.tv_order_status, "待支付");
            helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_wuliu).setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_querenshouhuo).setVisibility(View.GONE);
        } else if (item.status == 1) {
            helper.setText(R.id.tv_order_status, "待发货");
            helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_wuliu).setVisibility(View.GONE);
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_querenshouhuo).setVisibility(View.GONE);
        } else if (item.status == 2) {
            helper.setText(R.id.tv_order_status, "待收货");
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_wuliu).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_querenshouhuo).setVisibility(View.VISIBLE);
        } else if (item.status == 3) {
            helper.setText(R.id.tv_order_status, "已完成");
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_wuliu).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_querenshouhuo).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_title, item.good.good_name);
        helper.setText(R.id.tv_guige, item.good.specs.specs);
        helper.setText(R.id.tv_num, "x" + item.num);
        // pay_type 0 prices the order in jifen, and any other value prices it in money. Only the
        // money branch puts "¥" before the unit price. The total is the stored field as it stands,
        // not num multiplied by the unit price; for example, num 2 and jifen 300 give "共2件商品
        // 合计：300".
        if (item.pay_type == 0) {//积分
            helper.setText(R.id.tv_jifen_single, item.jifen + "积分");
            helper.setText(R.id.tv_good_num, "共" + item.num + "件商品  合计：" + item.jifen);
        } else {
            helper.setText(R.id.tv_jifen_single, "¥" + item.price);
            helper.setText(R.id.tv_good_num, "共" + item.num + "件商品  合计：" + item.price);
        }
    }
}
