/*
 * Binds each image path String to one ui_item_jiaolian_xiangce cell, loading it into a rounded
 * image view.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

import org.jetbrains.annotations.NotNull;

public class CoachAlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


	public CoachAlbumAdapter() {
		super(R.layout.ui_item_jiaolian_xiangce);
	}


	@Override
	protected void convert(@NonNull @NotNull BaseViewHolder baseViewHolder, String s) {
		CustomRoundAngleImageView iv_image = (CustomRoundAngleImageView) baseViewHolder.getView(R.id.iv_image);
		// The item itself is the image source, so the list data is simply the list of paths, one
		// cell per path.
		TextUtil.getImagePath(getContext(), s, iv_image, 6, true);
	}
}
