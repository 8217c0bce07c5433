/*
 * Binds one top-up amount option into a row. The item's isCheked flag switches between two looks:
 * selected shows white amount text and the iv_xuanzhong marker, and unselected shows #DC0000 text
 * with the marker removed from layout.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WallentBean;

public class RechargeAdapter extends BaseQuickAdapter<WallentBean, BaseViewHolder> {
    public RechargeAdapter() {
        super(R.layout.ui_activity_recharge_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, WallentBean item) {
        holder.setText(R.id.tv_money,item.money);
        // Both branches set the colour of the same two text views and the marker's visibility, so
        // a recycled row never keeps the selection look of an earlier item.
        if (item.isCheked){
            holder.setTextColor(R.id.tv_money, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_money_pre, Color.parseColor("#ffffff"));
            holder.getView(R.id.iv_xuanzhong).setVisibility(View.VISIBLE);
        }else {
            holder.setTextColor(R.id.tv_money, Color.parseColor("#DC0000"));
            holder.setTextColor(R.id.tv_money_pre, Color.parseColor("#DC0000"));
            holder.getView(R.id.iv_xuanzhong).setVisibility(View.GONE);
        }

    }



}
