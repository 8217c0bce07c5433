/*
 * Binds selectable VIP plan cards in two passes. The first pass picks price or price2 and the
 * tv_old_price frame from coupon_amount. The second pass restyles the card by isCheked, setting
 * the coupon note's span colors, the card background and the text colors. tv_gift_price1 ends
 * hidden on every row.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.VipBean;

public class VipAdapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

    public VipAdapter() {
        super(R.layout.ui_vip_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean item) {
        holder.setText(R.id.tv_name,item.name);
        TextView tv_old_price=holder.getView(R.id.tv_old_price);
        // A "0" amount means no coupon, so the card shows the plain price and an empty, unframed
        // note. Any other value, null included, shows price2 and a framed note.
        if ("0".equals(item.coupon_amount)){
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setText("");
            tv_old_price.setBackgroundResource(0);
            holder.setText(R.id.tv_now_price,item.price);
        }else{
            holder.setText(R.id.tv_now_price,item.price2);
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setBackgroundResource(R.drawable.radius_no_solid_gray5);
        }

        // Selected cards get the radius_solid_vip1 background with white text. Unselected cards
        // get radius_solid_vip0, a black name and orange prices. Every styled view is set in both
        // branches, so a recycled card never keeps the other state's look.
        if (item.isCheked) {
            TextView tv_old_price1=holder.getView(R.id.tv_old_price);
            if ("0".equals(item.coupon_amount)){
                tv_old_price1.setText("");
                tv_old_price1.setBackgroundResource(0);
            }else{
                // The amount stays in the theme color. The fixed words around it are white here,
                // so they read on the selected background; the unselected branch uses theme_hint
                // instead.
                SpanUtils.with(holder.getView(R.id.tv_old_price))
                        .append("优惠券已减").setForegroundColor(getContext().getResources().getColor(R.color.white))
                        .append(""+item.coupon_amount).setForegroundColor(getContext().getResources().getColor(R.color.theme_color))
                        .append("元").setForegroundColor(getContext().getResources().getColor(R.color.white))
                        .create();
            }
            holder.getView(R.id.tv_gift_price1).setVisibility(View.GONE);

            holder.getView(R.id.fl_bian).setBackground(getContext().getResources().getDrawable(R.drawable.radius_solid_vip1));
            holder.setTextColor(R.id.tv_price_logo, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_name, Color.parseColor("#ffffff"));
            holder.setTextColor(R.id.tv_now_price, Color.parseColor("#ffffff"));
            // This sets only the base color of tv_old_price. Segments already colored by the span
            // keep their own color.
            holder.setTextColor(R.id.tv_old_price, Color.parseColor("#ffffff"));
        } else {
            TextView tv_old_price1=holder.getView(R.id.tv_old_price);
            if ("0".equals(item.coupon_amount)){
                tv_old_price1.setText("");
                tv_old_price1.setBackgroundResource(0);
            }else{
                SpanUtils.with(holder.getView(R.id.tv_old_price))
                        .append("优惠券已减").setForegroundColor(getContext().getResources().getColor(R.color.theme_hint))
                        .append(""+item.coupon_amount).setForegroundColor(getContext().getResources().getColor(R.color.theme_color))
                        .append("元").setForegroundColor(getContext().getResources().getColor(R.color.theme_hint))
                        .create();
            }
            holder.getView(R.id.fl_bian).setBackground(getContext().getResources().getDrawable(R.drawable.radius_solid_vip0));
            holder.setTextColor(R.id.tv_name, Color.parseColor("#000000"));
            holder.setTextColor(R.id.tv_now_price, Color.parseColor("#F8711F"));
            holder.setTextColor(R.id.tv_price_logo, Color.parseColor("#F8711F"));
            holder.setTextColor(R.id.tv_old_price, Color.parseColor("#FFAAAAAA"));

        }
        // Both branches hide tv_gift_price1, so the first row ends the same as all others.
        if (holder.getAdapterPosition()==0){
            holder.getView(R.id.tv_gift_price1).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.tv_gift_price1).setVisibility(View.GONE);

        }
    }
}
