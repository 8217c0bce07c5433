/*
 * Turns each MyOrderBean into one order row of the ui_item_order layout. BaseQuickAdapter calls
 * convert for every row it shows and reuses row views. convert first writes the course-type label
 * and order count. It then picks one is_pay branch that sets the status badge and decides which
 * action buttons and the refund strip are visible. Last, it fills a nested horizontal label list
 * from the comma-separated course.suitable, then the coach and course details; each row builds its
 * own label adapter, so rows share no state.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.MyOrderBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseQuickAdapter<MyOrderBean, BaseViewHolder> {

    public MyOrderAdapter() {
        super(R.layout.ui_item_order);
    }

    @Override
    protected void convert(BaseViewHolder holder, MyOrderBean item) {
        // The label and count are joined with no separator, so course_type 2 with
        // order_course_nums 5 shows "小团体5".
        if (item.course_type == 1) {//私教课
            holder.setText(R.id.tv_order_num, "私教课" + item.order_course_nums);
        }else if (item.course_type == 2){//小团体
            holder.setText(R.id.tv_order_num, "小团体" + item.order_course_nums);
        }else if (item.course_type == 3){//团课
            holder.setText(R.id.tv_order_num, "团课" + item.order_course_nums);
        }
        // Every is_pay branch sets the visibility of all five action views, because a reused row
        // may still show the buttons of the order it last held.
        if (item.is_pay == 0) {//待支付
            holder.setText(R.id.tv_status, "待支付");
            holder.setBackgroundResource(R.id.tv_status, R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
            holder.getView(R.id.tv_shouhou).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pay_now).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_quxiao_shouhou).setVisibility(View.GONE);
            /**
             * 0：待支付 1：支付成功 2：退款中 3：退款成功
             */
            holder.getView(R.id.ll_tuikuan).setVisibility(View.GONE);
        } else if (item.is_pay == 1) {//已支付
            holder.setText(R.id.tv_status, "已支付");
            holder.setBackgroundResource(R.id.tv_status, R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
            // Only paid orders whose course_type is not 1 get tv_shouhou; for type 1 it is hidden
            // again so a reused row cannot keep it.
            if (item.course_type != 1){//私教课不能取消
                holder.getView(R.id.tv_shouhou).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tv_shouhou).setVisibility(View.GONE);
            }
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay_now).setVisibility(View.GONE);
            holder.getView(R.id.tv_quxiao_shouhou).setVisibility(View.GONE);
            //取消订单\退款
            holder.getView(R.id.ll_tuikuan).setVisibility(View.GONE);
        }else if (item.is_pay == 2) {//退款中
            holder.setText(R.id.tv_status, "售后");
            holder.setBackgroundResource(R.id.tv_status, R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
            holder.getView(R.id.tv_shouhou).setVisibility(View.GONE);
            holder.getView(R.id.tv_quxiao_shouhou).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay_now).setVisibility(View.GONE);
            //取消订单\退款
            holder.getView(R.id.ll_tuikuan).setVisibility(View.VISIBLE);
            // While the refund is in progress, the strip shows a fixed text and no amount.
            holder.setText(R.id.tv_tuikuan_money,"退款中");
        }else if (item.is_pay == 3) {//退款成功
            holder.setText(R.id.tv_status, "售后");
            holder.setBackgroundResource(R.id.tv_status, R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
            holder.getView(R.id.tv_shouhou).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_pay_now).setVisibility(View.GONE);
            holder.getView(R.id.tv_quxiao_shouhou).setVisibility(View.GONE);
            //取消订单\退款
            holder.getView(R.id.ll_tuikuan).setVisibility(View.VISIBLE);
            // The refunded amount is pay_total, not course.price; pay_total "99" shows "退款成功￥99".
            holder.setText(R.id.tv_tuikuan_money,"退款成功￥"+item.pay_total);
        }
        // A fresh label adapter and horizontal layout manager are attached on every bind,
        // replacing whatever the reused RecyclerView held before.
        RecyclerView rv = holder.getView(R.id.recycle_view_label);
        JiaolianLabelAdapter adapter = new JiaolianLabelAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<String> list = new ArrayList<>();
        // When StringUtil.isEmpty reports suitable as empty, the list stays empty and the labels
        // are cleared. With a comma, split gives one label per piece, so "a,b" yields two labels.
        // String.split drops trailing empty pieces, so "a,b," also yields two, while "a,,b" keeps
        // an empty middle label.
        if (!StringUtil.isEmpty(item.course.suitable)) {
            if (item.course.suitable.indexOf(",") != -1) {
                String[] split = item.course.suitable.split(",");
                for (String s : split) {
                    list.add(s);
                }
            } else {
                list.add(item.course.suitable);
            }
        }
        adapter.setNewInstance(list);
        adapter.notifyDataSetChanged();
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(), item.coach.head_img, iv_head, 1, true);
        holder.setText(R.id.tv_mingjiao, item.coach.grade);
        holder.setText(R.id.tv_xiangmu_name, item.course.course_name);
        holder.setText(R.id.tv_nickname, item.coach.name);
        // The price is shown with a "¥" prefix, and the quantity is always "x1" whatever
        // order_course_nums holds.
        holder.setText(R.id.tv_money, "¥" + item.course.price);
        holder.setText(R.id.tv_num, "x1");
    }
}
