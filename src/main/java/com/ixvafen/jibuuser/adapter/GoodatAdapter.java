/*
 * Renders each GoodatBean as a one-label ui_item_renzheng row. The row's look depends on the
 * bean's isChecked flag, so selection state lives in the beans and not in the adapter.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.GoodatBean;

/** 擅长
 */
public class GoodatAdapter extends BaseQuickAdapter<GoodatBean, BaseViewHolder> {
    public GoodatAdapter() {
        super(R.layout.ui_item_renzheng);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodatBean item) {
        // Both branches set the background and the text colour together. Rows are recycled, so a
        // row last bound as checked would otherwise keep its orange style.
        if(item.isChecked) {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.radius_solid_theme_orange30);
            helper.setTextColorRes(R.id.tv_name, R.color.white);
        } else {
            helper.setBackgroundResource(R.id.tv_name, R.drawable.ui_shaixuan_30);
            helper.setTextColorRes(R.id.tv_name, R.color.theme_black);
        }
        helper.setText(R.id.tv_name, item.name);
    }
}
