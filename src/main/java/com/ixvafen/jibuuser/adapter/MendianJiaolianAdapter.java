/*
 * Renders CoachBean cards with the avatar, name, an optional grade badge, a stats line, the
 * good_at text and up to two price blocks. Each optional part is hidden when StringUtil.isEmpty
 * reports its source field empty. Every optional view is set to visible or gone on each bind, so a
 * recycled row never keeps another coach's layout.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CoachBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CustomRoundAngleImageView;

/** 门店教练
 */
public class MendianJiaolianAdapter extends BaseQuickAdapter<CoachBean, BaseViewHolder> {
    public MendianJiaolianAdapter() {
        super(R.layout.ui_item_xiangmu_jiaolian);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoachBean item) {
        CustomRoundAngleImageView iv_head = helper.getView(R.id.iv_head);
        TextUtil.getImagePath(getContext(), item.head_img,
                iv_head, 8, true);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_mingjiao, item.grade);
        // The grade text is set before this check. An empty grade only hides the view, so the
        // blank text never shows.
        if (StringUtil.isEmpty(item.grade)) {
            helper.getView(R.id.tv_mingjiao).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_mingjiao).setVisibility(View.VISIBLE);
        }
        // The numbers are joined as they are; for example, praise_rate 98 and course_num 120 give
        // "好评率 98% | 累计上课 120节".
        helper.setText(R.id.tv_haoping, "好评率 " + item.praise_rate + "% | 累计上课 " + item.course_num + "节");
        helper.setText(R.id.tv_xuanchuanyu, "擅长：" + item.good_at);
        // price controls ll_keshi and price_month controls ll_month on their own, so a card can
        // show one block, both or neither. Both amounts are still written below even when their
        // block is hidden.
        if (StringUtil.isEmpty(item.price)) {
            helper.getView(R.id.ll_keshi).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_keshi).setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(item.price_month)) {
            helper.getView(R.id.ll_month).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_month).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_money_ke, item.price);
        helper.setText(R.id.tv_money_month, item.price_month);
    }
}
