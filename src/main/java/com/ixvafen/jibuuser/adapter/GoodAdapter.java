/*
 * Binds each GoodBean to a ui_item_activity_jifen product cell: image, name, points price and cash
 * price, with no strike-through applied.
 */
package com.ixvafen.jibuuser.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.utils.TextUtil;

public class GoodAdapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {


	public GoodAdapter() {
		super(R.layout.ui_item_activity_jifen);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodBean goodBean) {
		ImageView iv_pic = (ImageView) baseViewHolder.getView(R.id.iv_pic);

		TextUtil.getImagePath(getContext(), goodBean.head_img, iv_pic, 2, true);
		baseViewHolder.setText(R.id.tv_title, goodBean.good_name);
		baseViewHolder.setText(R.id.tv_money, goodBean.jifen + "积分");

		// The cash price is prefixed with the yuan sign as it stands, so price 99 shows "￥99".
		baseViewHolder.setText(R.id.tv_old_money, "￥" + goodBean.price);

	}
}
