/*
 * Binds one student avatar per cell by passing head_img and the round image view to
 * TextUtil.getImagePath. The adapter also carries a margin helper that changes a view's layout
 * margins in place.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.StudentBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.widget.CircleImageView;

public class StudentAdapter extends BaseQuickAdapter<StudentBean, BaseViewHolder> {
    public StudentAdapter() {
        super(R.layout.ui_item_student_img);
    }

    @Override
    protected void convert(BaseViewHolder holder, StudentBean item) {
        CircleImageView ivImg = (CircleImageView) holder.getView(R.id.iv_img);
        TextUtil.getImagePath(getContext(), item.head_img, ivImg, 1,true);
    }

    /**
     * Margins are set only when the view's layout params are MarginLayoutParams. With other params
     * the call does nothing.
     */
    public void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // Changing the params object alone does not re-measure the view; requestLayout
            // schedules the new layout pass that applies the margins.
            v.requestLayout();
        }
    }



}
