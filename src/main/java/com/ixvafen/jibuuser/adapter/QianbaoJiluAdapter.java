/*
 * Binds each QianbaoJiluBean into a ui_item_chongzhijilu row whose logo, title and sign depend on
 * an adapter-wide type fixed at construction.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.QianbaoJiluBean;

public class QianbaoJiluAdapter extends BaseQuickAdapter<QianbaoJiluBean, BaseViewHolder> {
    /**
     * Set once in the constructor: 1 selects the first style for every row, and any other value
     * selects the "提现" style.
     */
    int type;

    public QianbaoJiluAdapter(int type) {
        super(R.layout.ui_item_chongzhijilu);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, QianbaoJiluBean item) {
        if (type == 1) {
            holder.setImageResource(R.id.iv_logo, R.drawable.chongzhijilu_logo0);
            holder.setText(R.id.tv_title, item.reason);
            // Here the item's own type sets the sign: 1 gives "+" and anything else "-", so money
            // "50" shows "+50" or "-50".
            holder.setText(R.id.tv_money, (item.type==1?"+":"-")+item.money);
        } else {
            holder.setImageResource(R.id.iv_logo, R.drawable.tixian_logo0);
            holder.setText(R.id.tv_title, "提现");
            holder.setText(R.id.tv_money, "-" + item.money);
        }
        holder.setText(R.id.tv_time, item.addtime);
    }
}
