/*
 * Binds each appointment record to a row showing its ordinal, its appointment time and a status
 * label chosen from the course_status code.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.OrderCourse;

public class YuyueRecordAdapter  extends BaseQuickAdapter<OrderCourse, BaseViewHolder> {
    public YuyueRecordAdapter() {
        super(R.layout.ui_item_yuyue_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCourse item) {
        // getAdapterPosition is zero-based, so the first row reads 第1预约. The number follows the
        // row's list position, not any field of the record.
        helper.setText(R.id.tv_order,"第"+(helper.getAdapterPosition()+1)+"预约");
        helper.setText(R.id.tv_time, item.appoint_time);

        // Codes "0" to "4" mean awaiting class, awaiting review, completed, absent and cancelled.
        // Any other code sets no status text.
        if ("0".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "待上课");
        } else if ("1".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "待评价");
        }
        else if ("2".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "已完成");
        }
        else if ("3".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "旷课");
        }else if ("4".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "已取消");
        }
    }
}
