/*
 * Binds one ranking row from a SportBean. The first three adapter positions show iv_paihang with
 * the images paihang1, paihang2 and paihang3 in that order. Every later position hides that view.
 * The name and the sport_events_peopel value fill the two text views.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.SportBean;

public class SportAdapter extends BaseQuickAdapter<SportBean, BaseViewHolder> {
    public SportAdapter() {
        super(R.layout.ui_item_saishi);
    }

    @Override
    protected void convert(BaseViewHolder holder, SportBean item) {
        // The badge depends on the holder's adapter position, not on any field of the item, so
        // reordering the data moves the badges with the rows.
        if (holder.getAdapterPosition() == 0){
            holder.getView(R.id.iv_paihang).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_paihang,R.drawable.paihang1);
        }else if (holder.getAdapterPosition() == 1){
            holder.getView(R.id.iv_paihang).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_paihang,R.drawable.paihang2);
        }else if (holder.getAdapterPosition() == 2){
            holder.getView(R.id.iv_paihang).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.iv_paihang,R.drawable.paihang3);
        }else {
            // Hiding the badge explicitly keeps a recycled holder from a top-three row from
            // showing its old image at position 3 or later.
            holder.getView(R.id.iv_paihang).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_name,item.name);
        // Appending "" turns the value into text before it is passed to setText.
        holder.setText(R.id.tv_person_num,item.sport_events_peopel + "");
    }



}
