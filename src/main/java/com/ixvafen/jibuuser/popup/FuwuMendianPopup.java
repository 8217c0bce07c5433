/*
 * A bottom sheet that lists the stores it was given. The header shows their count, a RecyclerView
 * shows the entries through FuwuMendianAdapter, and the close icon dismisses the popup.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.FuwuMendianAdapter;
import com.ixvafen.jibuuser.bean.FuwuMendianBean;

import java.util.List;

public class FuwuMendianPopup extends BottomPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * This is stored as given, and it is read in onCreate both for the header count and as the
     * adapter's data, so it must be non-null by then.
     */
    List<FuwuMendianBean> mList;
    FuwuMendianAdapter fuwuMendianAdapter;

    public FuwuMendianPopup(Context context, List<FuwuMendianBean> list) {
        super(context);
        mList = list;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // For a list of 3 stores, this header reads "服务门店·3个".
        tvNum.setText("服务门店·" + mList.size() + "个");
        fuwuMendianAdapter = new FuwuMendianAdapter();
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleView.setAdapter(fuwuMendianAdapter);
        // The adapter is given the list only after the RecyclerView has its layout manager and
        // adapter set.
        fuwuMendianAdapter.setNewInstance(mList);
        fuwuMendianAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_fuwumendian;
    }
}
