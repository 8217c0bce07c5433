/*
 * Lists JifenJiluBean records, one ui_item_jifenmingxi row each, showing the record's reason, its
 * addtime and its jifen value.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.JifenJiluBean;

/** 积分记录
 */
public class JifenJiluAdapter extends BaseQuickAdapter<JifenJiluBean, BaseViewHolder> {
    public JifenJiluAdapter() {
        super(R.layout.ui_item_jifenmingxi);
    }

    @Override
    protected void convert(BaseViewHolder helper, JifenJiluBean item) {
        helper.setText(R.id.tv_title, item.reason);
        helper.setText(R.id.tv_time, item.addtime);
        // Concatenating with "" turns jifen into a String whatever its type, so the String
        // overload of setText is the one used.
        helper.setText(R.id.tv_jifen, item.jifen + "");

    }
}
