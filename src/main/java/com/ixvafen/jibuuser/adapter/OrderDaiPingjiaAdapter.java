/*
 * Binds each OrderCourseDataBean into a row whose status is always "待评价". The row shows coach and
 * course details, the booking time and only the tv_pingjia action.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class OrderDaiPingjiaAdapter extends BaseQuickAdapter<OrderCourseDataBean, BaseViewHolder> {

    public OrderDaiPingjiaAdapter() {
        super(R.layout.ui_item_yueke_kecheng_daipingjia);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderCourseDataBean item) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(),item.coach.head_img,iv_head,1,true);
        holder.setText(R.id.tv_mingjiao,item.coach.grade);
        holder.setText(R.id.tv_xiangmu_name,item.course.course_name);
        holder.setText(R.id.tv_nickname,item.coach.name);
        // suitable is shown as one raw string, not split into labels, so "a,b" appears as "a,b".
        holder.setText(R.id.tv_label1,item.course.suitable);
        // appoint_time is used for every course type, unlike the booked-lesson rows, which switch
        // to course_start_time for types other than 1.
        holder.setText(R.id.tv_time,item.appoint_time);
        holder.setText(R.id.tv_status,"待评价");
        holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
        holder.getView(R.id.tv_zaiyueyijie).setVisibility(View.GONE);
        holder.getView(R.id.tv_pingjia).setVisibility(View.VISIBLE);
        holder.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
        holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
    }
}
