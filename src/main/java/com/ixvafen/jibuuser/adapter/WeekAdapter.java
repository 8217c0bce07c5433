/*
 * Binds a day strip in ui_item_week. Checked days use theme_color for both texts and other days
 * use theme_black9. The first row shows 今天 and its date as M.d, and later rows show a shortened
 * weekday and the day of month.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.utils.DateUtil;

public class WeekAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    public WeekAdapter() {
        super(R.layout.ui_item_week);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeekBean item) {
        if (item.isChecked) {
            holder.setTextColorRes(R.id.tv_week, R.color.theme_color);
            holder.setTextColorRes(R.id.tv_time, R.color.theme_color);
        } else{
            holder.setTextColorRes(R.id.tv_week, R.color.theme_black9);
            holder.setTextColorRes(R.id.tv_time, R.color.theme_black9);
        }
        if (holder.getAdapterPosition()==0){
            holder.setText(R.id.tv_week,"今天");
            // Month 03 and day 07 give 3.7, without leading zeros.
            holder.setText(R.id.tv_time, DateUtil.dateToString(DateUtil.stringToDate(item.date,"yyyy-MM-dd"),"M.d"));
        }else{
            holder.setText(R.id.tv_week,item.week.substring(1));
            holder.setText(R.id.tv_time,item.date);
            // This replaces the raw date set just before, so the row shows only the day of month,
            // such as 7 for day 07.
            holder.setText(R.id.tv_time,DateUtil.stringToDate(item.date,"yyyy-MM-dd").getDate()+"");
        }
    }
}
