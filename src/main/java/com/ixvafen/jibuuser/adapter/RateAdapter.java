/*
 * Binds one rating entry into a row layout. It shows the avatar, name and time, then a row of five
 * star images driven by the item's star count, then the text. Last comes a nested three-column
 * grid of the entry's pictures, built from the comma-separated rate_imgs string. Each call to
 * convert builds its own ImgAdapter for that row's RecyclerView, so picture lists are never shared
 * between rows.
 */
package com.ixvafen.jibuuser.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.RateItemBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RateAdapter extends BaseQuickAdapter<RateItemBean, BaseViewHolder> {
    Activity activity;

    public RateAdapter(Activity activity) {
        // Every row inflates the same item layout; the Activity is kept on the instance while
        // convert reads the context through getContext().
        super(R.layout.ui_item_xueyuan_pnigjia);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, RateItemBean item) {
        CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
        // The avatar is handed to TextUtil.getImagePath together with the item's head_img value
        // and the fixed arguments 1 and true.
        TextUtil.getImagePath(getContext(), item.head_img, ivHead, 1,true);
        holder.setText(R.id.tv_name,item.nickname);
        holder.setText(R.id.tv_time,item.addTime);

        // A star count of n puts wuxing1 on the first n star views and wuxing0 on the rest. For
        // example, star 3 gives iv_xing1 to iv_xing3 wuxing1 and iv_xing4 and iv_xing5 wuxing0. A
        // value outside 0 to 5 matches no branch, so a recycled row keeps the star images of the
        // item it showed before.
        if (item.star == 0){
            holder.setImageResource(R.id.iv_xing1,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing2,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing3,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing4,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing5,R.drawable.wuxing0);
        }else if (item.star == 1){
            holder.setImageResource(R.id.iv_xing1,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing2,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing3,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing4,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing5,R.drawable.wuxing0);
        }else if (item.star == 2){
            holder.setImageResource(R.id.iv_xing1,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing2,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing3,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing4,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing5,R.drawable.wuxing0);
        }else if (item.star == 3){
            holder.setImageResource(R.id.iv_xing1,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing2,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing3,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing4,R.drawable.wuxing0);
            holder.setImageResource(R.id.iv_xing5,R.drawable.wuxing0);
        }else if (item.star == 4){
            holder.setImageResource(R.id.iv_xing1,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing2,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing3,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing4,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing5,R.drawable.wuxing0);
        }else if (item.star == 5){
            holder.setImageResource(R.id.iv_xing1,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing2,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing3,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing4,R.drawable.wuxing1);
            holder.setImageResource(R.id.iv_xing5,R.drawable.wuxing1);
        }

        holder.setText(R.id.tv_content,item.content);

        // A fresh ImgAdapter and GridLayoutManager with 3 columns are attached on every bind, so a
        // rebound row drops its previous picture list.
        ImgAdapter imgAdapter = new ImgAdapter();
        RecyclerView recycleViewPic = (RecyclerView)holder.getView(R.id.recycle_view_pic);
        recycleViewPic.setLayoutManager(new GridLayoutManager(getContext(),3));
        recycleViewPic.setAdapter(imgAdapter);

        // rate_imgs is a comma-separated list. "a.jpg,b.jpg" becomes two grid cells through split,
        // and Arrays.asList wraps the array in a fixed-size list. A value without a comma becomes
        // a one-element list.
        if (!StringUtil.isEmpty(item.rate_imgs)){
            if (item.rate_imgs.indexOf(",") != -1){
                imgAdapter.setNewInstance(Arrays.asList(item.rate_imgs.split(",")));
                imgAdapter.notifyDataSetChanged();
            }else {
                List<String> data = new ArrayList<>();
                data.add(item.rate_imgs);
                imgAdapter.setNewInstance(data);
                imgAdapter.notifyDataSetChanged();
            }
        }else {
            // Empty rate_imgs still gets an explicit empty list, so the grid shows no cells.
            imgAdapter.setNewInstance(new ArrayList<>());
            imgAdapter.notifyDataSetChanged();
        }


    }



}
