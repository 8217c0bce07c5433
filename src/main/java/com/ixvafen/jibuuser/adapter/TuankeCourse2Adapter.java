/*
 * Binds one small-group course row from a XiaotuantiBean into ui_item_xiaotuanti_jiaolian. It
 * shows the coach avatar, a horizontal nested list of labels split from the comma-separated
 * suitable field, and the course, coach and grade texts. Below those come the start-to-end time
 * and the current and struck-through old prices. A booking button's text and style are switched by
 * is_dengwei.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.XiaotuantiBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TuankeCourse2Adapter extends BaseQuickAdapter<XiaotuantiBean, BaseViewHolder> {
    public TuankeCourse2Adapter() {
        super(R.layout.ui_item_xiaotuanti_jiaolian);
    }

    @Override
    protected void convert(BaseViewHolder holder, XiaotuantiBean item) {
        CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(), item.coach_img, ivHead, 1,true);

        RecyclerView recyclerViewLabel = (RecyclerView) holder.getView(R.id.recycle_view_label);
        // A new JiaolianLabelAdapter and a horizontal LinearLayoutManager are attached on every
        // bind, so labels from a recycled row never carry over.
        JiaolianLabelAdapter adapter = new JiaolianLabelAdapter();
        recyclerViewLabel.setAdapter(adapter);
        recyclerViewLabel.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        List<String> labels = new ArrayList<>();
        // Empty suitable leaves labels empty and the label strip shows nothing. With "a,b", split
        // gives two labels. Java's split drops trailing empty pieces, so "a,b," still gives two,
        // while ",a" keeps a leading empty label.
        if (!StringUtil.isEmpty(item.suitable)){
            if (item.suitable.indexOf(",") != -1) {
                String[] split = item.suitable.split(",");
                for (String str : split) {
                    labels.add(str);
                }
            } else {
                labels.add(item.suitable);
            }
        }
        adapter.setNewInstance(labels);
        adapter.notifyDataSetChanged();
        holder.setText(R.id.tv_xiangmu,item.course_name);
        holder.setText(R.id.tv_jiaolian_name,item.coach_name);
        holder.setText(R.id.tv_mingjiao,item.coach_grade);
        // The grade view is made visible on every bind, whatever coach_grade holds.
        holder.getView(R.id.tv_mingjiao).setVisibility(View.VISIBLE);

        holder.setText(R.id.tv_time,item.course_start_time + " - " + item.course_end_time);
        holder.setText(R.id.tv_price,item.price);
        holder.setText(R.id.tv_old_price,item.old_price);
        TextView tvOldPrice = (TextView)holder.getView(R.id.tv_old_price);
        // The old price's paint flags are set to the strike-through flag, so that price is drawn
        // crossed out.
        tvOldPrice.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
        // Only is_dengwei equal to 1 gives the outlined "等位" style; any other value gives the
        // solid "预约" style. Each branch sets text colour, background and text, so a recycled
        // button keeps no style from before.
        if (item.is_dengwei == 1) {
            holder.setTextColorRes(R.id.tv_yuyue, R.color.theme_color);
            holder.setBackgroundResource(R.id.tv_yuyue, R.drawable.radius_no_solid_theme_orange30);
            holder.setText(R.id.tv_yuyue, "等位");
        } else {
            holder.setTextColorRes(R.id.tv_yuyue, R.color.white);
            holder.setBackgroundResource(R.id.tv_yuyue, R.drawable.radius_solid_theme_orange30);
            holder.setText(R.id.tv_yuyue, "预约");
        }



    }



}
