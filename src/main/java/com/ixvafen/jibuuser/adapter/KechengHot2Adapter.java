/*
 * Binds HotCoursesBean items into ui_item_remenkecheng2 rows. The img path goes through
 * TextUtil.getImagePath into iv_hot, and name and describe fill the title and content. The binding
 * matches KechengHotAdapter and differs only in the inflated layout.
 */
package com.ixvafen.jibuuser.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.HotCoursesBean;
import com.ixvafen.jibuuser.utils.TextUtil;

/** 热门课程
 */
public class KechengHot2Adapter extends BaseQuickAdapter<HotCoursesBean, BaseViewHolder> {
    public KechengHot2Adapter() {
        super(R.layout.ui_item_remenkecheng2);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotCoursesBean item) {
        ImageView iv_hot = helper.getView(R.id.iv_hot);
        TextUtil.getImagePath(getContext(), item.img, iv_hot, 6, true);
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_content, item.describe);
    }
}
