/*
 * Binds each Store2Bean to a ui_item_fujinmendian store card. The card shows the logo, name, floor
 * area, favourite icon, distance and address.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.Store2Bean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

public class FujinmendianAdapter extends BaseQuickAdapter<Store2Bean, BaseViewHolder> {


	public FujinmendianAdapter() {
		super(R.layout.ui_item_fujinmendian);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, Store2Bean store2Bean) {
		CustomRoundAngleImageView iv_logo = (CustomRoundAngleImageView) baseViewHolder.getView(R.id.iv_logo);
		TextUtil.getImagePath(getContext(), store2Bean.img_head, iv_logo, 6, true);
		baseViewHolder.setText(R.id.tv_shop_name, store2Bean.store_name);
		// The area value is placed between a label and a square-metre unit, so size 120 shows as
		// the label, then "120㎡".
		baseViewHolder.setText(R.id.tv_shop_mianji, "面积" + store2Bean.size + "㎡");

		// is_collect is compared as a number here: only 1 shows the collected icon, and every
		// other value shows the plain icon.
		if(store2Bean.is_collect==1){
			baseViewHolder.setImageResource(R.id.iv_shoucang,R.drawable.yishoucang);
		}else {
			baseViewHolder.setImageResource(R.id.iv_shoucang,R.drawable.shoucang0);
		}
		// distance is shown as it arrives, with "km" appended. Area and address are joined with no
		// separator.
		baseViewHolder.setText(R.id.tv_distance, "距我" + store2Bean.distance + "km");
		baseViewHolder.setText(R.id.tv_address, store2Bean.area + store2Bean.address);

	}
}
