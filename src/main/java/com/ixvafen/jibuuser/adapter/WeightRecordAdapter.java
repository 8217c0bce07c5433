/*
 * Binds weight history rows with a source title taken from type, the addtime value, and the weight
 * with a kg suffix.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WeightRecordBean;

public class WeightRecordAdapter extends BaseQuickAdapter<WeightRecordBean, BaseViewHolder> {

    public WeightRecordAdapter() {
        super(R.layout.ui_item_weight_record);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeightRecordBean item) {
        // Only type "1" gives 手动输入; any other value, null included, gives 测量.
        holder.setText(R.id.tv_title,"1".equals(item.type)?"手动输入":"测量");
        holder.setText(R.id.tv_time,item.addtime+"");
        // A weight of 60.5 shows as 体重60.5kg.
        holder.setText(R.id.tv_weight,"体重"+item.weight+"kg");
    }
}
