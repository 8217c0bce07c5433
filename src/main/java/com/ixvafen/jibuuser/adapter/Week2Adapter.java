/*
 * Binds a day strip where each WeekBean is one day. The checked day gets theme-colored weekday
 * text and a white day number on the dian drawable, while other days get gray text with no
 * background. The first row is labelled as today.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WeekBean;
import com.ixvafen.jibuuser.utils.DateUtil;

public class Week2Adapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {

    public Week2Adapter() {
        super(R.layout.ui_item_week2);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeekBean item) {
        if (item.isChecked) {
            holder.setTextColorRes(R.id.tv_week, R.color.theme_color);
            holder.setTextColorRes(R.id.tv_time, R.color.white);
            holder.setBackgroundResource(R.id.tv_time, R.drawable.dian);
        } else{
            holder.setTextColorRes(R.id.tv_week, R.color.theme_black9);
            holder.setTextColorRes(R.id.tv_time, R.color.theme_black9);
            holder.setBackgroundResource(R.id.tv_time,0);
        }
        if (holder.getAdapterPosition()==0){
            holder.setText(R.id.tv_week,"今天");
        }else{
            // substring(1) drops the first character of week, so "abc" shows as "bc".
            holder.setText(R.id.tv_week,item.week.substring(1));
            holder.setText(R.id.tv_time,item.date);
        }
        // This runs after the position branch, so every row ends showing the day of month from
        // getDate(), replacing the raw date set above. A date whose day part is 07 shows 7.
        holder.setText(R.id.tv_time,DateUtil.stringToDate(item.date,"yyyy-MM-dd").getDate()+"");
    }
}
