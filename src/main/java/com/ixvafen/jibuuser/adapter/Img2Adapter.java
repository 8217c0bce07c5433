/*
 * Shows a list of image paths, each with a close icon. Tapping the icon passes the row's current
 * adapter position to the MyOnClickListener registered through setMyOnClickListener. The adapter
 * does not change its own data on a tap; that is left to the listener, which must be set before
 * any row can be tapped.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.utils.TextUtil;

/** 图片
 */
public class Img2Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Receives the close taps; it stays null until setMyOnClickListener is called.
     */
    MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public Img2Adapter() {
        super(R.layout.ui_activity_pic_item2);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView iv_img = helper.getView(R.id.iv_img);
        TextUtil.getImagePath(getContext(), item, iv_img, 7, false);
        ImageView iv_close = helper.getView(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so it accounts for any
                // inserts or removals made since the row was bound.
                myOnClickListener.remove(helper.getAdapterPosition());
            }
        });
    }

    public interface MyOnClickListener {
         void remove(int position);
    }
}
