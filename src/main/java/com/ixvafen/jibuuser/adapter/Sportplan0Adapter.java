/*
 * Binds one exercise row into ui_item_yundongxiangmu1. The detail line joins the fields in order;
 * with time 30, time_unit "s", nums 3, weight 10 and weight_unit "kg", it reads "30s/组x3组 |
 * 负重：10kg".
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.JutiXiangmuBean;

public class Sportplan0Adapter extends BaseQuickAdapter<JutiXiangmuBean, BaseViewHolder> {
    public Sportplan0Adapter() {
        super(R.layout.ui_item_yundongxiangmu1);
    }

    @Override
    protected void convert(BaseViewHolder holder, JutiXiangmuBean item) {
        holder.setText(R.id.tv_name,item.name);
        holder.setText(R.id.tv_zu,item.time + item.time_unit + "/组x" + item.nums + "组 | 负重：" + item.weight + item.weight_unit);
    }



}
