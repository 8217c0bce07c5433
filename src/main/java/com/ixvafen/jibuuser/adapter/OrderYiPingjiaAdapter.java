/*
 * Binds each rated OrderCourseDataBean into a ui_item_yi_pingjia row: coach and course details,
 * the rating's time and text, and the rating's images in a nested grid.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.OrderCourseDataBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class OrderYiPingjiaAdapter extends BaseQuickAdapter<OrderCourseDataBean, BaseViewHolder> {

    public OrderYiPingjiaAdapter() {
        super(R.layout.ui_item_yi_pingjia);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderCourseDataBean item) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(),item.coach.head_img,iv_head,1,true);
        holder.setText(R.id.tv_mingjiao,item.coach.grade);
        holder.setText(R.id.tv_xiangmu_name,item.course.course_name);
        holder.setText(R.id.tv_nickname,item.coach.name);
        holder.setText(R.id.tv_label1,item.course.suitable);
        // Time and content come from item.rate, so every item given to this adapter needs a rate.
        holder.setText(R.id.tv_time,item.rate.addTime);
        holder.setText(R.id.tv_content,item.rate.content);
        // A new ImgAdapter in a 3-column GridLayoutManager is built on each bind, so seven images
        // lay out as rows of 3, 3 and 1.
        RecyclerView recycle_view_pic = holder.getView(R.id.recycle_view_pic);
        ImgAdapter ia=new ImgAdapter();
        recycle_view_pic.setLayoutManager(new GridLayoutManager(getContext(),3));
        recycle_view_pic.setAdapter(ia);
        ia.setNewInstance(item.rate.rate_imgs);
        ia.notifyDataSetChanged();
    }
}
