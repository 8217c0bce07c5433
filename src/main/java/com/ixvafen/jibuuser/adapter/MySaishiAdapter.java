/*
 * Binds each SaishiBean into a ui_item_wodesaishi row with its name, prefixed date and
 * description, and a status badge driven by is_on.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.SaishiBean;

public class MySaishiAdapter extends BaseQuickAdapter<SaishiBean, BaseViewHolder> {

    public MySaishiAdapter() {
        super(R.layout.ui_item_wodesaishi);
    }

    @Override
    protected void convert(BaseViewHolder holder, SaishiBean item) {
        holder.setText(R.id.tv_title, item.name);
        holder.setText(R.id.tv_time,"时间："+item.date);
        // is_on is compared as the string "1"; any other value, null included, gives "已结束" with
        // the gray background.
        holder.setText(R.id.tv_status,"1".equals(item.is_on)?"进行中":"已结束");
        holder.setBackgroundResource(R.id.tv_status,"1".equals(item.is_on)?R.drawable.radius_teshu5:R.drawable.ui_radius_gray5);
        holder.setText(R.id.tv_desc,"介绍："+item.content);
    }
}
