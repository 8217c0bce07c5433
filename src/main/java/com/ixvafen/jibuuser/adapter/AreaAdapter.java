/*
 * Binds each AreaBean to one ui_item_area row: the name plus a check mark that appears only for
 * the checked item.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.AreaBean;

public class AreaAdapter extends BaseQuickAdapter<AreaBean, BaseViewHolder> {


	public AreaAdapter() {
		super(R.layout.ui_item_area);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, AreaBean areaBean) {
		baseViewHolder.setText(R.id.tv_name, areaBean.name);
		// Both branches set the check mark, because a recycled holder keeps the visibility it had
		// for its last item. GONE also frees the mark's layout space.
		if (areaBean.isChecked){
			baseViewHolder.getView(R.id.iv_xuan).setVisibility(View.VISIBLE);
		}else{
			baseViewHolder.getView(R.id.iv_xuan).setVisibility(View.GONE);


		}
	}
}
