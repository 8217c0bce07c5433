/*
 * Binds a day strip in the two-line day layout, where the date text depends on selection. The
 * checked day shows its day of month in white on the dian drawable, and other days show a gray
 * month/day label. Weekday text stays theme_black9 in both cases.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.utils.DateUtil;

public class Week3Adapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    public Week3Adapter() {
        super(R.layout.ui_item_week2);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeekBean item) {
        if (item.isChecked) {
            holder.setTextColorRes(R.id.tv_week, R.color.theme_black9);
            holder.setTextColorRes(R.id.tv_time, R.color.white);
            holder.setBackgroundResource(R.id.tv_time, R.drawable.dian);
            holder.setText(R.id.tv_time,DateUtil.stringToDate(item.date,"yyyy-MM-dd").getDate()+"");
        } else{
            holder.setTextColorRes(R.id.tv_week, R.color.theme_black9);
            holder.setTextColorRes(R.id.tv_time, R.color.theme_black9);
            holder.setBackgroundResource(R.id.tv_time,0);
            // The M/d pattern drops leading zeros, so month 03 and day 07 show as 3/7.
            holder.setText(R.id.tv_time,DateUtil.dateToString(DateUtil.stringToDate(item.date,"yyyy-MM-dd"),"M/d"));
        }
        // Row 0 reads 今天 whatever its week value is, and other rows drop week's first character.
        if (holder.getAdapterPosition()==0){
            holder.setText(R.id.tv_week,"今天");
        }else{
            holder.setText(R.id.tv_week,item.week.substring(1));
        }
    }
}
