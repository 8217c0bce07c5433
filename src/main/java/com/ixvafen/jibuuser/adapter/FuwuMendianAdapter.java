/*
 * Binds each FuwuMendianBean to the same ui_item_fujinmendian store card used by
 * FujinmendianAdapter. It shows the logo, name, area, favourite state, distance and address.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.FuwuMendianBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

public class FuwuMendianAdapter extends BaseQuickAdapter<FuwuMendianBean, BaseViewHolder> {


    public FuwuMendianAdapter() {
        super(R.layout.ui_item_fujinmendian);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, FuwuMendianBean mendianBean) {

        CustomRoundAngleImageView iv_logo = (CustomRoundAngleImageView) baseViewHolder.getView(R.id.iv_logo);
        TextUtil.getImagePath(getContext(), mendianBean.img_head, iv_logo, 6, true);
        baseViewHolder.setText(R.id.tv_shop_name, mendianBean.store_name);
        // The size is printed raw between a label and the ㎡ unit, for example size 80 gives "80㎡"
        // after the label.
        baseViewHolder.setText(R.id.tv_shop_mianji, "面积" + mendianBean.size + "㎡");

        // is_collect is a String here, and "1".equals(...) is null-safe: a null or any value other
        // than "1" shows the uncollected icon without throwing.
        if("1".equals(mendianBean.is_collect)){
            baseViewHolder.setImageResource(R.id.iv_shoucang,R.drawable.yishoucang);
        }else {
            baseViewHolder.setImageResource(R.id.iv_shoucang,R.drawable.shoucang0);
        }
        // Distance gets a "km" suffix with no rounding. Area and address are joined directly, so
        // their spacing must come from the data.
        baseViewHolder.setText(R.id.tv_distance, "距我" + mendianBean.distance + "km");
        baseViewHolder.setText(R.id.tv_address, mendianBean.area + mendianBean.address);

    }
}
