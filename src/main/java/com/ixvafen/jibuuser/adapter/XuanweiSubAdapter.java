/*
 * Draws one seat. A free seat hides the avatar and shows the dian background when checked, or a
 * gray ring otherwise. A taken seat shows its head_img avatar over the gray ring.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WeizhiBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class XuanweiSubAdapter extends BaseQuickAdapter<WeizhiBean, BaseViewHolder> {

    public XuanweiSubAdapter() {
        super(R.layout.ui_item_xuanwei1);
    }

    @Override
    protected void convert(BaseViewHolder holder, WeizhiBean item) {
        CircleImageView iv_img = holder.getView(R.id.iv_img);
        if (StringUtil.isEmpty(item.head_img)) {
            iv_img.setVisibility(View.GONE);
            if (item.isChecked){
                holder.setBackgroundResource(R.id.fl_xuan, R.drawable.dian);
            }else{
                holder.setBackgroundResource(R.id.fl_xuan, R.drawable.radius_no_solid_gray30);
            }

        } else {
            iv_img.setVisibility(View.VISIBLE);
            // isChecked is ignored for taken seats, which always get the gray ring.
            holder.setBackgroundResource(R.id.fl_xuan, R.drawable.radius_no_solid_gray30);
            TextUtil.getImagePath(getContext(), item.head_img, iv_img, 1, true);

        }
    }
}
