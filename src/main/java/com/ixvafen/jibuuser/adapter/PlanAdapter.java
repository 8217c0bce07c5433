/*
 * Binds each SportplanBean into a ui_item_plan0 row: the subject name, the total time, and a
 * nested vertical list of sport_plan_info entries shown by a Sportplan0Adapter.
 */
package com.ixvafen.jibuuser.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.SportplanBean;

public class PlanAdapter extends BaseQuickAdapter<SportplanBean, BaseViewHolder> {
    public PlanAdapter() {
        super(R.layout.ui_item_plan0);
    }

    @Override
    protected void convert(BaseViewHolder holder, SportplanBean item) {
        RecyclerView recycle_view = holder.getView(R.id.recycle_view);
        // Appending "" turns the value into a String for setText.
        holder.setText(R.id.tv_name, item.sport_subjects_name + "");
        // time_total 30 shows as "| 30min".
        holder.setText(R.id.tv_time, "| " + item.time_total + "min");
        // The nested adapter is rebuilt on each bind and takes the item's list as its data.
        Sportplan0Adapter adapter = new Sportplan0Adapter();
        recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle_view.setAdapter(adapter);
        adapter.setNewInstance(item.sport_plan_info);
        adapter.notifyDataSetChanged();
    }
}
