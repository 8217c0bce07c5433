/*
 * Binds each CaseBean to a ui_item_xueyuananli row. It loads the before and after images into two
 * image views and fills the title, content, weight and body-fat texts.
 */
package com.ixvafen.jibuuser.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CaseBean;
import com.ixvafen.jibuuser.utils.TextUtil;

public class CaseAdapter extends BaseQuickAdapter<CaseBean, BaseViewHolder> {


	public CaseAdapter() {
		super(R.layout.ui_item_xueyuananli);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, CaseBean caseBean) {

		ImageView iv_qian = baseViewHolder.getView(R.id.iv_qian);
		ImageView iv_hou = baseViewHolder.getView(R.id.iv_hou);
		// The two image loads differ only in source field, target view and the integer argument
		// passed to TextUtil.getImagePath.
		TextUtil.getImagePath(getContext(), caseBean.img_pre, iv_qian, 11, true);
		TextUtil.getImagePath(getContext(), caseBean.img_after, iv_hou, 12, true);
		baseViewHolder.setText(R.id.tv_xuanlianname,caseBean.title);
		baseViewHolder.setText(R.id.tv_content,caseBean.content);
		// Values are joined to their label and unit as they are, so a weight of 65.5 shows as the
		// label followed by "65.5kg". A null field would show the text "null".
		baseViewHolder.setText(R.id.tv_tizhong,"体重 "+caseBean.weight+"kg");
		baseViewHolder.setText(R.id.tv_tizhi,"体脂率 "+caseBean.bodyfat+"%");
	}
}
