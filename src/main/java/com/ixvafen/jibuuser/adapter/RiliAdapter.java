/*
 * Binds one calendar day cell from a KaoqinBean. The day number comes from parsing item.date as
 * yyyy-MM-dd. Styling is chosen in priority order: a checked cell gets the solid orange background
 * and white text; otherwise is_card == 1 gets the radius_teshu30 background plus the
 * tv_qiandao_dot marker; otherwise the cell gets no background and no marker.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.KaoqinBean;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.StringUtil;

public class RiliAdapter extends BaseQuickAdapter<KaoqinBean, BaseViewHolder> {
    public RiliAdapter() {
        super(R.layout.ui_item_rili);
    }

    @Override
    protected void convert(BaseViewHolder holder, KaoqinBean item) {
        // An empty date yields a blank cell; otherwise the text is the value of getDate() on the
        // parsed date, turned into text by the "" prefix.
        if (!StringUtil.isEmpty(item.date)) {
            holder.setText(R.id.tv_day,"" + DateUtil.stringToDate(item.date,"yyyy-MM-dd").getDate());
        }else {
            holder.setText(R.id.tv_day,"");
        }
        // isChecked is tested before is_card, so a checked cell hides the dot even when is_card is
        // 1.
        if (item.isChecked){
            holder.setBackgroundResource(R.id.tv_day,R.drawable.radius_solid_theme_orange30);
            holder.setTextColor(R.id.tv_day,Color.parseColor("#ffffff"));
            holder.getView(R.id.tv_qiandao_dot).setVisibility(View.GONE);
        }else {
            holder.setTextColor(R.id.tv_day,Color.parseColor("#000000"));
            if (item.is_card == 1) {
                holder.setBackgroundResource(R.id.tv_day,R.drawable.radius_teshu30);
                holder.getView(R.id.tv_qiandao_dot).setVisibility(View.VISIBLE);
            }else {
                // A resource id of 0 removes the background, which clears any highlight left by a
                // recycled cell.
                holder.setBackgroundResource(R.id.tv_day,0);
                holder.getView(R.id.tv_qiandao_dot).setVisibility(View.GONE);
            }

        }

    }



}
