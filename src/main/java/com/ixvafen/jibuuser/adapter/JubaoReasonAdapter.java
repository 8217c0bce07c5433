/*
 * Lists ReasonBean entries as plain text rows, writing each reason into tv_name of
 * ui_item_jubao_reason. The adapter keeps no selection state of its own.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.ReasonBean;

/** 举报理由
 */
public class JubaoReasonAdapter extends BaseQuickAdapter<ReasonBean, BaseViewHolder> {
    public JubaoReasonAdapter() {
        super(R.layout.ui_item_jubao_reason);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReasonBean item) {
        helper.setText(R.id.tv_name, item.reason);
    }
}
