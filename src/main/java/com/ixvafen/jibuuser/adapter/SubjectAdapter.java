/*
 * Binds one selectable subject chip. The item's isChecked flag picks a solid orange background
 * with white text, or a gray outline with theme_black6 text.
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.SubjectBean;

public class SubjectAdapter extends BaseQuickAdapter<SubjectBean, BaseViewHolder> {
    public SubjectAdapter() {
        super(R.layout.ui_item_subject);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubjectBean item) {

        holder.setText(R.id.tv_name,item.name);
        // Each branch sets both background and text colour, so chips reused after a selection
        // change never mix the two styles.
        if (item.isChecked){
            holder.setBackgroundResource(R.id.tv_name,R.drawable.radius_solid_theme_orange30);
            holder.setTextColorRes(R.id.tv_name,R.color.white);
        }else {
            holder.setBackgroundResource(R.id.tv_name,R.drawable.radius_no_solid_gray30);
            holder.setTextColorRes(R.id.tv_name,R.color.theme_black6);
        }

    }



}
