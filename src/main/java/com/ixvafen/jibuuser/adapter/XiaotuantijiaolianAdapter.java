/*
 * Binds small-group class cards. Each card shows the first swiper image as a round head, fixed and
 * cleared labels, the suitable text, a start-to-end time range, and the current and old prices
 * exactly as given.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.XiaotuantiBean;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class XiaotuantijiaolianAdapter extends BaseQuickAdapter<XiaotuantiBean, BaseViewHolder> {
    public XiaotuantijiaolianAdapter() {
        super(R.layout.ui_item_xiaotuanti_jiaolian);
    }

    @Override
    protected void convert(BaseViewHolder holder, XiaotuantiBean item) {
        CircleImageView iv_head = holder.getView(R.id.iv_head);
        // Only index 0 of swiper_imgs is read, so the list must hold at least one entry.
        TextUtil.getImagePath(getContext(), item.swiper_imgs.get(0), iv_head, 1, true);
        holder.setText(R.id.tv_mingjiao, "名教");
        holder.setText(R.id.tv_xiangmu, item.course_name);
        holder.setText(R.id.tv_jiaolian_name, "");
        holder.setText(R.id.tv_label1, item.suitable);
        holder.getView(R.id.tv_label2).setVisibility(View.GONE);
        // Both times are parsed as yyyy-MM-dd HH:mm:ss and cut to HH:mm, so a start at 09:30:00
        // and an end at 10:45:00 show as 09:30-10:45.
        holder.setText(R.id.tv_time, DateUtil.dateToString(DateUtil.stringToDate(item.course_start_time,"yyyy-MM-dd HH:mm:ss"),"HH:mm")+"-"+DateUtil.dateToString(DateUtil.stringToDate(item.course_end_time,"yyyy-MM-dd HH:mm:ss"),"HH:mm"));
        holder.setText(R.id.tv_price, item.price);
        holder.setText(R.id.tv_old_price, item.old_price);
    }
}
