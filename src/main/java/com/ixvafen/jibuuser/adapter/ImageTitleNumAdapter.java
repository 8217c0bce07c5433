/*
 * Feeds a list of ImgsBean into a Banner carousel. onCreateHolder inflates banner_image_title_num
 * for each holder, and BannerViewHolder keeps its image and counter views. onBindView then loads
 * the bean's pic into the image and writes a "current/total" counter, so each page shows where it
 * sits in the set.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.ImgsBean;
import com.ixvafen.jibuuser.utils.TextUtil;

import java.util.List;

/**
 * Banner适配器，带有数字指示器
 */

public class ImageTitleNumAdapter extends BannerAdapter<ImgsBean, ImageTitleNumAdapter.BannerViewHolder> {

    public ImageTitleNumAdapter(List<ImgsBean> data) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(data);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title_num, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * The position is zero-based while size is the item count, so the counter adds one. For
     * example, the third of five images shows "3/5".
     */
    @Override
    public void onBindView(BannerViewHolder holder, ImgsBean data, int position, int size) {
        // Loads the image through the application context from BaseApp rather than through the
        // parent view's context.
        TextUtil.getImagePath(BaseApp.getContext(), data.pic, holder.imageView, 2);
        holder.numIndicator.setText((position + 1) + "/" + size);
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its enclosing adapter. Both
     * child views are found once here, so binding needs no further lookups.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView numIndicator;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            numIndicator = view.findViewById(R.id.numIndicator);
        }
    }

}
