/*
 * Binds each TimeCardBean to a ui_item_activity_daka timeline row showing the card time and store.
 * It also toggles a connecting line depending on the row's position.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.TimeCardBean;

public class DakaAdapter extends BaseQuickAdapter<TimeCardBean, BaseViewHolder> {


	public DakaAdapter() {
		super(R.layout.ui_item_activity_daka);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, TimeCardBean timeCardBean) {

		baseViewHolder.setText(R.id.tv_time,timeCardBean.card_time+"打卡");
		baseViewHolder.setText(R.id.tvAcceptTime,timeCardBean.store);

		// getAdapterPosition counts header rows too, so with one header the last data row sits at
		// position getData().size() and has its line hidden. Every other row shows the line.
		if(baseViewHolder.getAdapterPosition()==getData().size()){

			baseViewHolder.getView(R.id.tv_one_line).setVisibility(View.GONE);
		}else {
			baseViewHolder.getView(R.id.tv_one_line).setVisibility(View.VISIBLE);
		}

	}
}
