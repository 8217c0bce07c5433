/*
 * Binds each booked course record to a list row showing the avatar, grade, course name, name and
 * time, plus a horizontal strip of suitability labels and a status badge. The course_status code
 * sets the badge text and colours. It also decides which one of the three action views (tv_cancel,
 * tv_zaiyueyijie, tv_pingjia) is visible.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class YundongCourseAdapter extends BaseQuickAdapter<YundongCourseBean, BaseViewHolder> {
    public YundongCourseAdapter() {
        super(R.layout.ui_item_yueke_kecheng1);
    }

    @Override
    protected void convert(BaseViewHolder helper, YundongCourseBean item) {
        CircleImageView iv_head = helper.getView(R.id.iv_head);
        // The avatar is loaded through TextUtil into the circular image view, using this adapter's
        // context and the extra arguments 1 and true.
        TextUtil.getImagePath(getContext(),item.head_img,iv_head,1,true);
        helper.setText(R.id.tv_mingjiao, item.grade);
        helper.setText(R.id.tv_xiangmu_name, item.course_name);
        helper.setText(R.id.tv_nickname, item.name);
        RecyclerView recycle_view_label = helper.getView(R.id.recycle_view_label);
        // Each bind builds a fresh label adapter with a horizontal layout manager, so the nested
        // list never carries labels over from a recycled row.
        JiaolianLabelAdapter bqAdapter = new JiaolianLabelAdapter();
        recycle_view_label.setAdapter(bqAdapter);
        recycle_view_label.setLayoutManager(new LinearLayoutManager(this.getContext(),LinearLayoutManager.HORIZONTAL,false));
        // setNewInstance swaps in the item's suitable list as the label data before the refresh.
        bqAdapter.setNewInstance(item.suitable);
        bqAdapter.notifyDataSetChanged();
        helper.setText(R.id.tv_time, item.time);
        // Codes "0" to "3" mean awaiting class, awaiting review, completed and absent. Each branch
        // shows exactly one action view and hides the other two. Any other code, null included,
        // matches no branch and leaves the status text and action views untouched.
        if ("0".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "待上课");
            helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_zaiyueyijie).setVisibility(View.GONE);
            helper.getView(R.id.tv_pingjia).setVisibility(View.GONE);
            helper.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
            helper.setTextColorRes(R.id.tv_status,R.color.theme_color);
        } else if ("1".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "待评价");
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_zaiyueyijie).setVisibility(View.GONE);
            helper.getView(R.id.tv_pingjia).setVisibility(View.VISIBLE);
            helper.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
            helper.setTextColorRes(R.id.tv_status,R.color.theme_color);
        }
        else if ("2".equals(item.course_status)) {
            // Only the completed state switches the badge to the gray background with theme_black6
            // text. The absent state keeps the theme-coloured style of the pending states.
            helper.setText(R.id.tv_status, "已完成");
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_zaiyueyijie).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pingjia).setVisibility(View.GONE);
            helper.setBackgroundResource(R.id.tv_status,R.drawable.ui_radius_gray5);
            helper.setTextColorRes(R.id.tv_status,R.color.theme_black6);
        }
        else if ("3".equals(item.course_status)) {
            helper.setText(R.id.tv_status, "已旷课");
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_zaiyueyijie).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_pingjia).setVisibility(View.GONE);
            helper.setBackgroundResource(R.id.tv_status,R.drawable.radius_teshu5);
            helper.setTextColorRes(R.id.tv_status,R.color.theme_color);
        }
    }
}
