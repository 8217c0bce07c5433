/*
 * Binds each KechengBean into a ui_item_kecheng course card. The card shows the first cover image,
 * name, description and per-lesson price, plus an optional monthly price and an optional
 * full/minus tag.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.KechengBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

public class PrivateCoachKechengAdapter extends BaseQuickAdapter<KechengBean, BaseViewHolder> {

    public PrivateCoachKechengAdapter() {
        super(R.layout.ui_item_kecheng);
    }

    @Override
    protected void convert(BaseViewHolder holder, KechengBean item) {
        CustomRoundAngleImageView iv_img = holder.getView(R.id.iv_img);
        // Only the first comma-separated path of swiper_imgs loads, so "a.jpg,b.jpg" shows a.jpg;
        // an empty value loads nothing.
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
        // price goes to tv_money_ke as given, with no currency prefix added here.
        holder.setText(R.id.tv_money_ke, item.price);
        // is_experience 2 hides the monthly block; any other value shows it and fills in
        // price_month.
        if (item.is_experience == 2) {
            holder.getView(R.id.ll_month).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_month).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_money_month, item.price_month);
        }
        // Visibility follows full alone, and the text is still written, so full "100" and minus
        // "20" read "满100减20" when shown.
        if (StringUtil.isEmpty(item.full)) {
            holder.getView(R.id.tv_manjian).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_manjian).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.tv_manjian, "满" + item.full + "减" + item.minus);
    }
}
