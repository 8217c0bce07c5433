/*
 * Binds VIP plan rows, choosing between the plain price and the coupon price by the coupon_amount
 * string. A "0" amount shows price with an empty, unframed tv_old_price, and any other amount
 * shows price2 with a framed note of the coupon value.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.VipBean;

public class Vip1Adapter extends BaseQuickAdapter<VipBean, BaseViewHolder> {

    public Vip1Adapter() {
        super(R.layout.ui_vip_item1);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean item) {
        holder.setText(R.id.tv_name,item.name);
        TextView tv_old_price=holder.getView(R.id.tv_old_price);

        // Only the exact string "0" selects the plain branch, so a null amount takes the coupon
        // branch. Both branches reset background, visibility and text because rows are reused.
        if ("0".equals(item.coupon_amount)){
            holder.setText(R.id.tv_now_price,item.price);
            tv_old_price.setBackgroundResource(0);
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setText("");
        }else{
            holder.setText(R.id.tv_now_price,item.price2);
            tv_old_price.setBackgroundResource(R.drawable.radius_no_solid_gray5);
            tv_old_price.setVisibility(View.VISIBLE);
            // A coupon amount of 5 yields the text 优惠券已减5元, with only the 5 in the theme color.
            SpanUtils.with(tv_old_price)
                    .append("优惠券已减")
                    .append(""+item.coupon_amount).setForegroundColor(getContext().getResources().getColor(R.color.theme_color))
                    .append("元")
                    .create();
        }
    }
}
