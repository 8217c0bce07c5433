/*
 * Binds one exercise row into ui_item_yundongxiangmu0 with the same text as Sportplan0Adapter.
 * With time 30, time_unit "s", nums 3, weight 10 and weight_unit "kg", the detail line reads
 * "30s/组x3组 | 负重：10kg".
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.JutiXiangmuBean;

public class SportplanAdapter extends BaseQuickAdapter<JutiXiangmuBean, BaseViewHolder> {
    public SportplanAdapter() {
        super(R.layout.ui_item_yundongxiangmu0);
    }

    @Override
    protected void convert(BaseViewHolder holder, JutiXiangmuBean item) {
        holder.setText(R.id.tv_name,item.name);
        holder.setText(R.id.tv_zu,item.time + item.time_unit + "/组x" + item.nums + "组 | 负重：" + item.weight + item.weight_unit);
    }



}
