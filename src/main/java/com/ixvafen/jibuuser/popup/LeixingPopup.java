/*
 * Drops a partial-shadow panel that lists course types in a three-column grid and lets the user
 * pick one as a filter. The list comes from the condition data held by BaseApp's util. A tap
 * stores the chosen type's id as a string and its name in type and typeName, and marks only that
 * row as checked. Cancel clears every check and resets the pair to an empty type with the
 * all-categories label, but leaves the panel open. Confirm hands the current pair to the listener
 * and then dismisses.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.LeixingAdapter;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.LeixingBean;

public class LeixingPopup extends PartShadowPopupView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    LeixingAdapter leixingAdapter;
    /**
     * Receives the type and name on confirm. It must be set before confirm is tapped.
     */
    MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void confirm(String type, String typeName);
    }

    public LeixingPopup(Context context) {
        super(context);
    }

    /**
     * Both fields stay null until an item or cancel is tapped, so an immediate confirm passes
     * nulls to the listener.
     */
    String type;
    String typeName;

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Pushes the header row down by the status bar height so it is not drawn under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(llTop);
        tvHead.setText("类型");
        leixingAdapter = new LeixingAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycleView.setAdapter(leixingAdapter);

        leixingAdapter.setNewInstance(BaseApp.getmUtil().getCondition().course_type);
        leixingAdapter.notifyDataSetChanged();
        leixingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LeixingBean leixingBean = leixingAdapter.getData().get(position);

                typeName = leixingBean.name;
                // The numeric id becomes a String by concatenation, so id 7 gives "7".
                type = leixingBean.id + "";

                // Checks only the tapped row and redraws rows whose flag actually changed.
                for (int i = 0; i < leixingAdapter.getData().size(); i++) {
                    if (i == position) {
                        leixingAdapter.getData().get(i).isChecked = true;
                        leixingAdapter.notifyItemChanged(i);
                    } else {
                        if (leixingAdapter.getData().get(i).isChecked) {
                            leixingAdapter.getData().get(i).isChecked = false;
                            leixingAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_leixing;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                for (LeixingBean leixingBean : leixingAdapter.getData()) {
                    leixingBean.isChecked = false;
                }
                leixingAdapter.notifyDataSetChanged();

                // An empty type together with the all-categories label stands for "no filter". The
                // listener receives it only on a later confirm.
                type = "";
                typeName = "全部分类";
                break;
            case R.id.tv_confirm:
                // The listener runs before dismiss, using whatever type and typeName hold at that
                // moment.
                myClickListener.confirm(type, typeName);
                dismiss();
                break;
            case R.id.iv_back:
                dismiss();
                break;
        }
    }
}
