/*
 * Binds each GoodBean to a ui_item_activity_jifen2 product cell showing the image, name and points
 * price. It also shows the cash price struck through.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.GoodBean;
import com.ixvafen.jibuuser.utils.TextUtil;

public class Good2Adapter extends BaseQuickAdapter<GoodBean, BaseViewHolder> {


	public Good2Adapter() {
		super(R.layout.ui_item_activity_jifen2);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, GoodBean goodBean) {
		ImageView iv_pic = (ImageView) baseViewHolder.getView(R.id.iv_pic);

		TextUtil.getImagePath(getContext(), goodBean.head_img, iv_pic, 2, true);
		baseViewHolder.setText(R.id.tv_title, goodBean.good_name);
		// The points amount comes first as the main price, with its unit appended, for example
		// jifen 500 gives "500积分".
		baseViewHolder.setText(R.id.tv_money, goodBean.jifen + "积分");

		baseViewHolder.setText(R.id.tv_old_money, "￥" + goodBean.price);
		TextView tv_old_money = baseViewHolder.getView(R.id.tv_old_money);
		// setFlags replaces all paint flags rather than adding to them. Anti-aliasing is therefore
		// passed together with strike-through so the text stays smooth.
		tv_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

	}
}
