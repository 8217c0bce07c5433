/*
 * Binds each PingjiContentBean to a ui_item_comment tag. The tag shows its title and switches text
 * colour and background according to the isCheckecd flag.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.PingjiContentBean;

public class CommentPingAdapter extends BaseQuickAdapter<PingjiContentBean, BaseViewHolder> {


    public CommentPingAdapter() {
        super(R.layout.ui_item_comment);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, PingjiContentBean pingjiContentBean) {

        baseViewHolder.setText(R.id.tv_title, pingjiContentBean.title);
        // Both colour and background are reset in the unchecked branch, because a recycled view
        // may still carry the highlighted style of a previous tag.
        if (pingjiContentBean.isCheckecd){
            baseViewHolder.setTextColorRes(R.id.tv_title,R.color.theme_color);
            baseViewHolder.setBackgroundResource(R.id.tv_title,R.drawable.radius_teshu5);
        }else {
            baseViewHolder.setTextColorRes(R.id.tv_title,R.color.theme_black6);
            baseViewHolder.setBackgroundResource(R.id.tv_title,R.drawable.ui_radius_gray5);
        }

    }
}
