/*
 * Binds each CaseImgeBean to a ui_item_case_img cell holding a single rounded image loaded from
 * its img field.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CaseImgeBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

public class CaseImgAdapter extends BaseQuickAdapter<CaseImgeBean, BaseViewHolder> {


	public CaseImgAdapter() {
		super(R.layout.ui_item_case_img);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, CaseImgeBean img) {

		// The cast requires iv_qian1 in the layout to be a CustomRoundAngleImageView. Any other
		// view type throws ClassCastException when the row is bound.
		CustomRoundAngleImageView iv_qian1 = (CustomRoundAngleImageView) baseViewHolder.getView(R.id.iv_qian1);
		TextUtil.getImagePath(getContext(), img.img, iv_qian1, 8, true);

	}
}
