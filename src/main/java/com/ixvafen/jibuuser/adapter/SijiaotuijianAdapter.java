/*
 * Binds one recommended-coach row: round avatar from head_img, the name, a course-count line and
 * the min_price text. For course_num 12, the second line reads "累计上课 12节".
 */
package com.ixvafen.jibuuser.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class SijiaotuijianAdapter extends BaseQuickAdapter<CoachBean, BaseViewHolder> {
    public SijiaotuijianAdapter() {
        super(R.layout.ui_item_tuijian_sijiao);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachBean item) {
        CircleImageView ivHead = (CircleImageView) holder.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(), item.head_img, ivHead, 1,true);
        holder.setText(R.id.tv_name,item.name);
        holder.setText(R.id.tv_kejie,"累计上课 " + item.course_num + "节");
        holder.setText(R.id.tv_money,item.min_price);
    }



}
