/*
 * Renders TuijianCoursesBean cards with the first swiper image, course name, description and
 * per-lesson price. The monthly price row is shown unless is_experience is 2.
 */
package com.ixvafen.jibuuser.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.TuijianCoursesBean;
import com.ixvafen.jibuuser.utils.TextUtil;

/** 推荐课程
 */
public class KechengtuijianAdapter extends BaseQuickAdapter<TuijianCoursesBean, BaseViewHolder> {

    public KechengtuijianAdapter() {
        super(R.layout.ui_item_tuijiankecheng);
    }

    @Override
    protected void convert(BaseViewHolder helper, TuijianCoursesBean item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        // swiper_imgs holds comma-separated paths and only the first is shown; for example,
        // "a.jpg,b.jpg" shows a.jpg. A value with no comma is used whole, and a null value throws
        // before anything loads.
        TextUtil.getImagePath(getContext(), item.swiper_imgs.split(",")[0],
                iv_image, 11, true);
        helper.setText(R.id.tv_title, item.course_name);
        helper.setText(R.id.tv_content, item.describe);
        helper.setText(R.id.tv_price, item.price + "/节");
        // An is_experience of 2 hides ll_month. Any other value shows ll_month and fills it; for
        // example, price_month 300 becomes "300/月".
        if (item.is_experience == 2) {
            helper.getView(R.id.ll_month).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_month).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_price_month, item.price_month + "/月");
        }
        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        // setFlags replaces all of the paint's flags, so anti-aliasing is set again next to the
        // strike-through rather than being dropped.
        tv_old_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG| Paint. ANTI_ALIAS_FLAG);
    }
}
