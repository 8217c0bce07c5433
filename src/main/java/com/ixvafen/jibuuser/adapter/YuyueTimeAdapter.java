/*
 * Renders one time slot per row and styles its text according to whether the slot can be booked
 * and whether it is selected.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.YuyueTimeBean;

public class YuyueTimeAdapter extends BaseQuickAdapter<YuyueTimeBean, BaseViewHolder> {

    public YuyueTimeAdapter() {
        super(R.layout.ui_item_shijian);
    }

    @Override
    protected void convert(BaseViewHolder helper, YuyueTimeBean item) {
        helper.setText(R.id.tv_name, item.times);
        // A can_date of 1 marks a bookable slot, and only then is isChecked read. A checked slot
        // gets radius_shijian1 with white text, an unchecked one gets radius_shijian0. Any other
        // can_date value gets radius_shijian2, whatever isChecked says.
        if (item.can_date == 1) {
            if (item.isChecked) {
                helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_shijian1);
                helper.setTextColorRes(R.id.tv_name, R.color.white);
            }else{
                helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_shijian0);
                helper.setTextColorRes(R.id.tv_name, R.color.theme_main_text_color);
            }
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_shijian2);
            helper.setTextColorRes(R.id.tv_name, R.color.theme_main_text_color);
        }

    }
}
