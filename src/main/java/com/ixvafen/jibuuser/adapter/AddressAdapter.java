/*
 * Binds each AddressBean to one ui_item_address row, showing the recipient name, phone number and
 * full address. BaseQuickAdapter calls convert for each row it binds.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.AddressBean;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


	public AddressAdapter() {
		super(R.layout.ui_item_address);
	}


	@Override
	protected void convert(@NonNull BaseViewHolder baseViewHolder, AddressBean shipBean) {
		baseViewHolder.setText(R.id.tv_shouhuoren, "收货人：" + shipBean.name);

		baseViewHolder.setText(R.id.tv_tel,shipBean.tel);
		// Area and address are joined with no separator, so area "A" and address "B 5" show as "AB
		// 5" after the label.
		baseViewHolder.setText(R.id.tv_address,"收货地址：" + shipBean.area + shipBean.address);
	}
}
