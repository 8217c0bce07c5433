/*
 * Loads each string path into the iv_img view of a ui_item_pngjia_img row through
 * TextUtil.getImagePath. The row has no text and no click handling; the data list of plain strings
 * is the whole model.
 */
package com.ixvafen.jibuuser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;

/** 图片
 */
public class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImgAdapter() {
        super(R.layout.ui_item_pngjia_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        TextUtil.getImagePath(getContext(), item, iv_img, 6, true);
    }
}
