/*
 * Shows each LeixingBean name as a tag in ui_item_renzheng, with the same layout and checked
 * styling as GoodatAdapter. A row's look follows its bean's isChecked flag, so callers change the
 * bean and then refresh the row.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.LeixingBean;

/** 类型
 */
public class LeixingAdapter extends BaseQuickAdapter<LeixingBean, BaseViewHolder> {

    public LeixingAdapter() {
        super(R.layout.ui_item_renzheng);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeixingBean item) {
        // Both branches reset the background and the colour, because a recycled row would
        // otherwise keep the previous item's style.
        if (item.isChecked) {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_solid_theme_orange30);
            helper.setTextColorRes(R.id.tv_name, R.color.white);
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.ui_shaixuan_30);
            helper.setTextColorRes(R.id.tv_name, R.color.theme_black);
        }
        helper.setText(R.id.tv_name, item.name);
    }
}
