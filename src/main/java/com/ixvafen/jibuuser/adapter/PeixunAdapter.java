/*
 * Binds each PeixunBean into one of two blocks inside ui_item_tuijianxuexi, chosen by whether
 * video is empty.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.PeixunBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;

public class PeixunAdapter extends BaseQuickAdapter<PeixunBean, BaseViewHolder> {

    public PeixunAdapter() {
        super(R.layout.ui_item_tuijianxuexi);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeixunBean item) {
        // With no video, the text block ll_wenben shows and the video block is hidden, and the
        // reverse otherwise. Both branches set both visibilities because rows are reused. Each
        // block has its own title, content and time views, and the ids ending in 1 belong only to
        // the text block.
        if (StringUtil.isEmpty(item.video)){
            holder.getView(R.id.ll_wenben).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_video).setVisibility(View.GONE);
            holder.setText(R.id.tv_title1,item.title);
            holder.setText(R.id.tv_content1,item.content);
            holder.setText(R.id.tv_time1,"发布于"+item.addtime);
            ImageView iv_pic = holder.getView(R.id.iv_pic);
            TextUtil.getImagePath(getContext(), item.title_img, iv_pic, 6, true);
        }else {
            holder.getView(R.id.ll_wenben).setVisibility(View.GONE);
            holder.getView(R.id.ll_video).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_title,item.title);
            holder.setText(R.id.tv_content,item.content);
            holder.setText(R.id.tv_time,"发布于"+item.addtime);
            ImageView iv_fengmian = holder.getView(R.id.iv_fengmian);
            // The cover goes to iv_fengmian with a different fourth argument to getImagePath than
            // the text block's iv_pic.
            TextUtil.getImagePath(getContext(), item.title_img, iv_fengmian, 13, true);
        }
    }
}
