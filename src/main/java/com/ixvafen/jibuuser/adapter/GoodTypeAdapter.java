/*
 * Binds each CategoryBean to a ui_item_good_fenlei tab in a category list. A checked tab gets an
 * underline, the theme text colour and a white background.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CategoryBean;

public class GoodTypeAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {


	public GoodTypeAdapter() {
		super(R.layout.ui_item_good_fenlei);


	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, CategoryBean categoryBean) {

		View view_line = baseViewHolder.getView(R.id.view_line);
		// Every branch sets line visibility, text colour and background. This way a recycled tab
		// drops the selected look of the category it showed before.
		if (categoryBean.isChecked){
			view_line.setVisibility(View.VISIBLE);
			baseViewHolder.setTextColorRes(R.id.tv_title,R.color.theme_color);
			// parseColor reads "#ffffff" as opaque white and "#F8F8F8" as a light grey, giving the
			// selected tab a lighter background than the rest.
			baseViewHolder.setBackgroundColor(R.id.ll_bg,Color.parseColor("#ffffff"));
		}else {
			view_line.setVisibility(View.GONE);
			baseViewHolder.setTextColorRes(R.id.tv_title,R.color.theme_black);
			baseViewHolder.setBackgroundColor(R.id.ll_bg,Color.parseColor("#F8F8F8"));
		}
		baseViewHolder.setText(R.id.tv_title,categoryBean.category_name);
	}
}
