/*
 * Drives a banner whose pages can be image, video or title pages, as set by each DataBean's
 * viewType. getItemViewType reads that value, and onCreateHolder inflates the matching layout and
 * holder. onBindView then fills in the image or title page.
 */
package com.ixvafen.jibuuser.banner;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;

import java.util.List;

public class MultipleTypesAdapter extends BannerAdapter<DataBean, RecyclerView.ViewHolder> {

    private Context context;
    public MultipleTypesAdapter(Context context,List<DataBean> datas) {
        super(datas);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Type 1 and any unrecognised type both use the image layout; type 2 gives a VideoHolder
        // and type 3 a TitleHolder.
        switch (viewType) {
            case 1:
            default:
                //这里通过工具方法获取了itemView，也可以直接在onCreateHolder中获取
                return new ImageHolder(BannerUtils.getView(parent, R.layout.banner_image));
            case 2:

                return new VideoHolder(BannerUtils.getView(parent, R.layout.banner_video));
            case 3:
                return new TitleHolder(BannerUtils.getView(parent, R.layout.banner_title));
        }
    }

    @Override
    public int getItemViewType(int position) {
        //获取对应位置的数据
        DataBean data = getData(getRealPosition(position));
        return data.viewType;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, DataBean data, int position, int size) {
        // Switches on the holder's type rather than data.viewType; video pages (type 2) get no
        // binding here.
        switch (holder.getItemViewType()) {
            case 1:
                ImageHolder imageHolder = (ImageHolder) holder;
                TextUtil.getImagePath(context,data.imageUrl,imageHolder.imageView,2);
                break;
            case 3:
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.title.setText(data.title);
                // The title background is set again on every bind from the theme_black colour
                // resource.
                titleHolder.title.setBackgroundColor(context.getResources().getColor(R.color.theme_black));
                break;
        }
    }


}
