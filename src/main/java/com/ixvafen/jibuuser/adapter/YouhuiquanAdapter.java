package com.ixvafen.jibuuser.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.bean.CouponBean;

public class YouhuiquanAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    public YouhuiquanAdapter() {
        super(R.layout.ui_item_youhuiquan);
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean item) {
        // discount is shown with 折, so 8 shows "8折".
        holder.setText(R.id.tv_zhekou,item.discount+"折");
        holder.setText(R.id.tv_title,item.name);
        holder.setText(R.id.tv_youxiaoqi,"有效期："+item.valid_time);
        // Every handled status shows tv_lijishiyong and hides iv_status. Status 0 uses the
        // youhuiquan1 badge and the orange button the layout starts with, as rows are reused.
        // Statuses 1 and 2 use the youhuiquan0 badge and set shiyong0 or guoqi0
        // as the tv_lijishiyong background.
        if (item.status==0){
            holder.getView(R.id.tv_lijishiyong).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_status).setVisibility(View.GONE);
            holder.setBackgroundResource(R.id.tv_lijishiyong,R.drawable.radius_solid_theme_orange30);
            holder.setBackgroundResource(R.id.tv_zhekou,R.drawable.radius_solid_youhuiquan1);
        }else if (item.status==1){
            holder.getView(R.id.tv_lijishiyong).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_status).setVisibility(View.GONE);
            holder.setBackgroundResource(R.id.tv_lijishiyong,R.drawable.shiyong0);
            holder.setBackgroundResource(R.id.tv_zhekou,R.drawable.radius_solid_youhuiquan0);
        }else if (item.status==2){
            holder.getView(R.id.tv_lijishiyong).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_status).setVisibility(View.GONE);
            holder.setBackgroundResource(R.id.tv_lijishiyong,R.drawable.guoqi0);
            holder.setBackgroundResource(R.id.tv_zhekou,R.drawable.radius_solid_youhuiquan0);
        }
    }
}
