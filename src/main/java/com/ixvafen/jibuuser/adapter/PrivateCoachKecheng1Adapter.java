/*
 * Binds each KechengBean into a ui_item_kecheng1 course card. The card shows the first cover
 * image, name, description and price, plus an optional full/minus tag and an old price drawn with
 * a strike-through.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

public class PrivateCoachKecheng1Adapter extends BaseQuickAdapter<KechengBean, BaseViewHolder> {

    public PrivateCoachKecheng1Adapter() {
        super(R.layout.ui_item_kecheng1);
    }

    @Override
    protected void convert(BaseViewHolder holder, KechengBean item) {
        CustomRoundAngleImageView iv_img = holder.getView(R.id.iv_img);
        // swiper_imgs may hold several comma-separated paths, and only the first loads, so
        // "a.jpg,b.jpg" shows a.jpg. When it is empty, no image is requested.
        if (!StringUtil.isEmpty(item.swiper_imgs)) {
            //多张图片取第一张
            if (item.swiper_imgs.indexOf(",") != -1) {
                String[] img = item.swiper_imgs.split(",");
                TextUtil.getImagePath(getContext(), img[0], iv_img, 6, true);
            } else {
                //一张单图
                TextUtil.getImagePath(getContext(), item.swiper_imgs, iv_img, 6, true);
            }
        }
        holder.setText(R.id.tv_title, item.course_name);
        holder.setText(R.id.tv_content, item.describe);
        holder.setText(R.id.tv_price, item.price);
        // The tag's visibility depends only on full; minus is not checked.
        if (StringUtil.isEmpty(item.full)) {
            holder.getView(R.id.tv_manjian).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_manjian).setVisibility(View.VISIBLE);
        }
        // The tag text is set even when the tag is hidden; full "100" and minus "20" give
        // "满100减20".
        holder.setText(R.id.tv_manjian, "满" + item.full + "减" + item.minus);
        holder.setText(R.id.tv_old_price, "￥" + item.old_price);
        TextView tv_old_price = holder.getView(R.id.tv_old_price);
        // setFlags replaces all paint flags with just strike-through and anti-aliasing, so the old
        // price, e.g. "￥199", is crossed out on every bind.
        tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
