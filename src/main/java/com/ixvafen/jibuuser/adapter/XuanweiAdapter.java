/*
 * Renders a seat picker in which each outer item is one row of WeizhiBean seats, shown in its own
 * horizontal XuanweiSubAdapter. Tapping a free seat reports its row and seat index through
 * XuanweiListener, then marks that seat as the only checked seat in its row. Tapping an occupied
 * seat shows a warning instead. The checked flags live on the beans, so a rebind redraws the same
 * choice.
 */
package com.ixvafen.jibuuser.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.WeizhiBean;
import com.ixvafen.jibuuser.utils.StringUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.List;

public class XuanweiAdapter extends BaseQuickAdapter<List<WeizhiBean>, BaseViewHolder> {
    /**
     * Set this through setXuanweiListener before any seat can be tapped, because a click calls
     * confirm on it directly.
     */
    XuanweiListener xuanweiListener;

    public void setXuanweiListener(XuanweiListener xuanweiListener) {
        this.xuanweiListener = xuanweiListener;
    }

    public XuanweiAdapter() {
        super(R.layout.ui_item_xuanwei0);
    }

    @Override
    protected void convert(BaseViewHolder holder, List<WeizhiBean> item) {
        RecyclerView recycle_view = holder.getView(R.id.recycle_view);
        // Turning off nested scrolling stops the inner row from taking part in the outer list's
        // nested scrolling.
        recycle_view.setNestedScrollingEnabled(false);
        // A new inner adapter and click listener are made on each bind, so a recycled row drops
        // the previous row's handlers.
        XuanweiSubAdapter xuanweiSubAdapter = new XuanweiSubAdapter();
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recycle_view.setAdapter(xuanweiSubAdapter);
        xuanweiSubAdapter.setNewInstance(item);
        xuanweiSubAdapter.notifyDataSetChanged();
        xuanweiSubAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // An empty head_img marks a free seat. confirm gets the holder's position as read
                // at click time, so it matches the row even after the list shifts.
                if (StringUtil.isEmpty(xuanweiSubAdapter.getData().get(position).head_img)) {
                    xuanweiListener.confirm(holder.getAdapterPosition(), position);
                    // Only the tapped seat is set as checked, and only seats whose flag changes
                    // are redrawn. Seats in other rows are left as they are.
                    for (int i = 0; i < xuanweiSubAdapter.getData().size(); i++) {
                        if (i == position) {
                            xuanweiSubAdapter.getData().get(i).isChecked = true;
                            xuanweiSubAdapter.notifyItemChanged(i);
                        } else {
                            if (xuanweiSubAdapter.getData().get(i).isChecked) {
                                xuanweiSubAdapter.getData().get(i).isChecked = false;
                                xuanweiSubAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    ToolsUtils.showWarning("该位置已被占");
                }
            }
        });
    }

    public interface XuanweiListener {
        void confirm(int rowPosition, int seatPosition);
    }
}
