/*
 * Writes each SpecsBean's specs text into a ui_item_guige row. The row's background drawable and
 * text colour switch between two styles according to the bean's isChecked flag.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.SpecsBean;

/** 规格
 */
public class GuigeAdapter extends BaseQuickAdapter<SpecsBean, BaseViewHolder> {
    public GuigeAdapter() {
        super(R.layout.ui_item_guige);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecsBean item) {
        helper.setText(R.id.tv_name, item.specs);
        // Each branch sets both the background and the colour, so a recycled row never keeps the
        // previous item's checked look.
        if(item.isChecked) {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_guige1);
            helper.setTextColorRes(R.id.tv_name, R.color.theme_color);
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_guige0);
            helper.setTextColorRes(R.id.tv_name, R.color.theme_black);
        }
    }
}
