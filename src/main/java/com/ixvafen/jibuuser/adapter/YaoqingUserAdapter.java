/*
 * Binds invited-user rows with the phone number, then addtime followed by a status word chosen by
 * the type passed to the constructor.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.YaoqingUserBean;

public class YaoqingUserAdapter extends BaseQuickAdapter<YaoqingUserBean, BaseViewHolder> {

    /**
     * This stays fixed for the adapter's life: "1", "2" and "3" append 已领取, 体验 or 已购卡, and any
     * other value sets no time text.
     */
    String type;

    public YaoqingUserAdapter(String type) {
        super(R.layout.ui_item_daodiantiyan);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder holder, YaoqingUserBean item) {
        holder.setText(R.id.tv_tel,item.tel);
        if ("1".equals(type)){
            holder.setText(R.id.tv_time, item.addtime + "已领取");
        }else if ("2".equals(type)){
            holder.setText(R.id.tv_time, item.addtime + "体验");
        }else if ("3".equals(type)){
            holder.setText(R.id.tv_time, item.addtime + "已购卡");
        }
    }
}
