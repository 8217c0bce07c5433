/*
 * Shows a drop-down list of fixed area names with one row marked checked, and reports the name of
 * the row the user taps. onCreate binds the views, fills the adapter with thirteen AreaBean
 * entries, and installs a click handler. That handler moves the checked mark, calls the registered
 * MyClickListener and closes the popup. setMyClickListener must be called before any row is
 * tapped, because the handler calls the listener without a null check.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.AreaAdapter;
import com.ixvafen.jibuuser.bean.AreaBean;

import java.util.ArrayList;
import java.util.List;

public class AreaPopup extends PartShadowPopupView {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    AreaAdapter areaAdapter;
    MyClickListener myClickListener;
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public AreaPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        areaAdapter=new AreaAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(areaAdapter);
        // The second entry starts checked, so that row shows as selected the first time the list
        // opens.
        List<AreaBean> mList=new ArrayList<>();
        mList.add(new AreaBean("临沂市全城",false));
        mList.add(new AreaBean("兰山区",true));
        mList.add(new AreaBean("罗庄区",false));
        mList.add(new AreaBean("河东区",false));
        mList.add(new AreaBean("沂南县",false));
        mList.add(new AreaBean("郯城县",false));
        mList.add(new AreaBean("沂水县",false));
        mList.add(new AreaBean("兰陵县",false));
        mList.add(new AreaBean("费县",false));
        mList.add(new AreaBean("平邑县",false));
        mList.add(new AreaBean("莒南县",false));
        mList.add(new AreaBean("蒙阴县",false));
        mList.add(new AreaBean("临朐县",false));
        areaAdapter.setNewInstance(mList);
        areaAdapter.notifyDataSetChanged();
        areaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only rows whose flag changes are redrawn. If row 1 is checked and row 4 is
                // tapped, row 4 is set and redrawn, row 1 is cleared and redrawn, and every other
                // row is skipped. Tapping the row that is already checked just redraws it.
                for(int i=0;i<areaAdapter.getData().size();i++){
                    if(i==position){
                        areaAdapter.getData().get(i).isChecked=true;
                        areaAdapter.notifyItemChanged(i);
                    }else if(areaAdapter.getData().get(i).isChecked){
                        areaAdapter.getData().get(i).isChecked=false;
                        areaAdapter.notifyItemChanged(i);
                    }
                }
                // The name is read from mList at the same position as the tapped row, after the
                // checked flags have been updated.
                myClickListener.click(mList.get(position).name);
                dismiss();
            }
        });
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_area;
    }


    public interface MyClickListener{
        void click(String areaName);
    }
}
