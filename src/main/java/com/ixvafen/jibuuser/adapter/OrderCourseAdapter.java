/*
 * Binds each OrderCourseDataBean into a ui_item_yueke_kecheng row for a booked lesson. convert
 * fills the coach and course details, a nested horizontal label list split from course.suitable,
 * and a time picked by course type. One course_status branch then sets the status badge and which
 * of the four action views show. Inside the "0" branch, user_sign further styles the tv_qiandao
 * button.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class OrderCourseAdapter extends BaseQuickAdapter<OrderCourseDataBean, BaseViewHolder> {

    public OrderCourseAdapter() {
        super(R.layout.ui_item_yueke_kecheng);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderCourseDataBean item) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(), item.coach.head_img, iv_head, 1, true);
        holder.setText(R.id.tv_mingjiao, item.coach.grade);
        holder.setText(R.id.tv_xiangmu_name, item.course.course_name);
        holder.setText(R.id.tv_nickname, item.coach.name);
        // A new label adapter is built on each bind, with the same splitting as order rows: "a,b"
        // gives two labels, and an empty suitable gives none and clears the reused list.
        RecyclerView rv = holder.getView(R.id.recycle_view_label);
        JiaolianLabelAdapter adapter = new JiaolianLabelAdapter();
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<String> list=new ArrayList<>();
        if (!StringUtil.isEmpty(item.course.suitable)) {
            if (item.course.suitable.indexOf(",") != -1) {
                String[] split = item.course.suitable.split(",");
                for (String s:split) {
                    list.add(s);
                }
            }else {
                list.add(item.course.suitable);
            }
        }
        adapter.setNewInstance(list);
        adapter.notifyDataSetChanged();
        // Course type 1 uses the booking's own appoint_time; every other type shows the course's
        // course_start_time.
        if (item.course_type==1){//私教课
            holder.setText(R.id.tv_time, item.appoint_time);
        }else {
            holder.setText(R.id.tv_time, item.course.course_start_time);
        }
        // course_status is a string, so "0".equals(...) tolerates null; each branch sets all four
        // action views because rows are reused.
        if ("0".equals(item.course_status)){//待上课
            holder.setText(R.id.tv_status, "待上课");
            holder.getView(R.id.tv_qiandao).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_zaiyueyijie).setVisibility(View.GONE);
            holder.getView(R.id.tv_pingjia).setVisibility(View.GONE);
            holder.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
            // user_sign 1 gives an orange "签到" button and 2 a gray "已签到"; other values leave the
            // button's text and background unchanged.
            if (item.user_sign==1){
                holder.setText(R.id.tv_qiandao, "签到");
                holder.setBackgroundResource(R.id.tv_qiandao,R.drawable.radius_solid_theme_orange30);
            }else if (item.user_sign==2){
                holder.setText(R.id.tv_qiandao, "已签到");
                holder.setBackgroundResource(R.id.tv_qiandao,R.drawable.radius_solid_gray30);
            }
        }else if ("1".equals(item.course_status)){//待评价
            holder.setText(R.id.tv_status, "待评价");
            // Status "1" hides sign-in and shows only tv_pingjia.
            holder.getView(R.id.tv_qiandao).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_zaiyueyijie).setVisibility(View.GONE);
            holder.getView(R.id.tv_pingjia).setVisibility(View.VISIBLE);
            holder.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
        }else if ("2".equals(item.course_status)){//已完成
            holder.setText(R.id.tv_status, "已完成");
            holder.getView(R.id.tv_qiandao).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            holder.getView(R.id.tv_zaiyueyijie).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pingjia).setVisibility(View.GONE);
            // Only the "2" branch switches the badge to the gray background and theme_black6 text;
            // "3" keeps the theme styling.
            holder.setBackgroundResource(R.id.tv_status,R.drawable.ui_radius_gray5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_black6);
        }else if ("3".equals(item.course_status)){//已旷课
            holder.setText(R.id.tv_status, "已旷课");
            holder.getView(R.id.tv_qiandao).setVisibility(View.GONE);
            holder.getView(R.id.tv_cancel).setVisibility(View.GONE);
            // Both "2" and "3" offer tv_zaiyueyijie and hide every other action.
            holder.getView(R.id.tv_zaiyueyijie).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_pingjia).setVisibility(View.GONE);
            holder.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
            holder.setTextColorRes(R.id.tv_status, R.color.theme_color);
        }

    }
}
