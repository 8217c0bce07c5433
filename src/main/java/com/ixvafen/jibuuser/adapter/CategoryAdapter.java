/*
 * Binds each CategoryBean to a ui_item_jifenshangcheng_fenlei cell, loading head_img into the icon
 * view and showing category_name below it.
 */
package com.ixvafen.jibuuser.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CategoryBean;
import com.ixvafen.jibuuser.utils.TextUtil;

public class CategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {


	public CategoryAdapter() {
		super(R.layout.ui_item_jifenshangcheng_fenlei);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, CategoryBean categoryBean) {
		ImageView iv_image = (ImageView) baseViewHolder.getView(R.id.iv_image);
		// The integer argument 1 is passed to TextUtil.getImagePath as it stands. Other adapters
		// pass different values for their own layouts.
		TextUtil.getImagePath(getContext(), categoryBean.head_img, iv_image, 1, true);
		baseViewHolder.setText(R.id.tv_name, categoryBean.category_name);


	}
}
