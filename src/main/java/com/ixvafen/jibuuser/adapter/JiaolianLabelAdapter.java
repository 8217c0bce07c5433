/*
 * Binds each string directly into the tv_label view of a ui_item_jiaolian_label row. The data list
 * is the whole model and has no bean around each entry.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;

/** 教练标签
 */
public class JiaolianLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public JiaolianLabelAdapter() {
        super(R.layout.ui_item_jiaolian_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_label, item);

    }
}
