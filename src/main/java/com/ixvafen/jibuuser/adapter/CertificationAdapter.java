/*
 * Binds each CertificationBean to a ui_item_renzheng chip. The chip's background and text colour
 * follow the bean's isChecked flag.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CertificationBean;

public class CertificationAdapter extends BaseQuickAdapter<CertificationBean, BaseViewHolder> {


	public CertificationAdapter() {
		super(R.layout.ui_item_renzheng);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, CertificationBean certificationBean) {
		// Both background and text colour are set in each branch. Without this, a recycled chip
		// could keep the orange selected style of an earlier item.
		if (certificationBean.isChecked){
			baseViewHolder.setBackgroundResource(R.id.tv_name,R.drawable.radius_solid_theme_orange30);
			baseViewHolder.setTextColorRes(R.id.tv_name,R.color.white);
		}else{
			baseViewHolder.setBackgroundResource(R.id.tv_name,R.drawable.ui_shaixuan_30);
			baseViewHolder.setTextColorRes(R.id.tv_name,R.color.theme_black);



		}

		baseViewHolder.setText(R.id.tv_name,certificationBean.name);
	}
}
