/*
 * Feeds a banner with a list of image path strings. Each page is a full-size, centre-cropped
 * ImageView created in code, and the image is loaded into it when the page is bound.
 */
package com.ixvafen.jibuuser.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.ixvafen.jibuuser.utils.TextUtil;

import java.util.List;

public class BaseBannerAdapter extends BannerAdapter<String, BaseBannerAdapter.BannerViewHolder> {

    /**
     * Context used for image loading in onBindView; it is kept from the constructor rather than
     * taken from the bound view.
     */
    Context ctx;
    public BaseBannerAdapter(List<String> datas, Context ctx) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        this.ctx = ctx;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //设置布局
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The raw string first goes through the one-argument TextUtil.getImagePath. That result is
        // then loaded into the page's ImageView with the extra argument 7.
        String path = TextUtil.getImagePath(data);
        TextUtil.getImagePath(ctx,path,holder.imageView,7);
    }


    /**
     * Holds the page's root view, which onCreateHolder always creates as an ImageView.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
