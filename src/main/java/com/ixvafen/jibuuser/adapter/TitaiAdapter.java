/*
 * Shows each string in the list as one question line, prefixed with a middle dot.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;

public class TitaiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TitaiAdapter() {
        super(R.layout.ui_item_titai);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_question,"·" + item);

    }



}
