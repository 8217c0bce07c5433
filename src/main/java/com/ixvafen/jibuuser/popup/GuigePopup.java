/*
 * Shows a bottom sheet where the user picks one spec of a goods item and a quantity, then passes
 * the chosen spec id and quantity to a listener. onCreate binds the views, preselects the first
 * entry of goodDetailBean.goods_specs and fills the horizontal spec list. After that, specsBean
 * and num are shared state: item taps change specsBean and may lower num, the minus and plus
 * buttons change num within the current spec's stock, and the pay button reads both.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.GuigeAdapter;
import com.ixvafen.jibuuser.bean.GoodDetailBean;
import com.ixvafen.jibuuser.bean.SpecsBean;
import com.ixvafen.jibuuser.utils.TextUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

public class GuigePopup extends BottomPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_jian)
    ImageView ivJian;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_jia)
    ImageView ivJia;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_pay_now)
    TextView tvPayNow;
    @BindView(R.id.tv_kucun)
    TextView tvKucun;
    @BindView(R.id.tv_yixuan)
    TextView tvYixuan;
    /**
     * Created in onCreate; the item-tap listener reads its data list to find the tapped spec.
     */
    GuigeAdapter guigeAdapter;
    /**
     * Quantity chosen so far. It starts at 1, and the click handlers keep it between 1 and the
     * current spec's stock.
     */
    Integer num = 1;
    GoodDetailBean goodDetailBean;

    public GuigePopup(Context context, GoodDetailBean goodDetailBean) {
        super(context);
        this.goodDetailBean = goodDetailBean;
    }

    MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void click(Integer specs_id, Integer number);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_popup_guige;
    }

    /**
     * The spec currently selected. It is set in onCreate and replaced on each item tap; the plus
     * button and the pay button read it.
     */
    SpecsBean specsBean;

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        tvNum.setText(num + "");
        guigeAdapter = new GuigeAdapter();
        guigeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                specsBean = guigeAdapter.getData().get(position);
                // Makes the selection single-choice. Only the tapped row and rows that were
                // checked are redrawn, so unchanged rows are not rebound.
                for (int i = 0; i < guigeAdapter.getData().size(); i++) {
                    if (i == position) {
                        guigeAdapter.getData().get(i).isChecked = true;
                        guigeAdapter.notifyItemChanged(i);
                    } else {
                        if (guigeAdapter.getData().get(i).isChecked) {
                            guigeAdapter.getData().get(i).isChecked = false;
                            guigeAdapter.notifyItemChanged(i);
                        }
                    }
                }

                tvJifen.setText(specsBean.jifen + "积分");
                tvKucun.setText("库存" + specsBean.stock + "件");
                tvYixuan.setText("已选“" + specsBean.specs + "”");

                // The quantity is brought down to the newly selected spec's stock, keeping it at least 1.
                if (num > specsBean.stock) {
                    // For example, num 5 with a new stock of 3 gives 3, and a stock of 0 gives 1
                    // through Math.max.
                    num = Math.max(1, specsBean.stock);
                    tvNum.setText(num + "");
                }
            }
        });
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recycleView.setAdapter(guigeAdapter);

        // goods_specs must be non-empty, or get(0) throws. The labels show the first spec before
        // the user taps anything.
        specsBean = goodDetailBean.goods_specs.get(0);
        tvJifen.setText(specsBean.jifen + "积分");
        tvKucun.setText("库存" + specsBean.stock + "件");
        tvYixuan.setText("已选“" + specsBean.specs + "”");

        // The flag is set on the same bean before the list reaches the adapter, so the first row
        // draws as checked.
        goodDetailBean.goods_specs.get(0).isChecked = true;
        guigeAdapter.setNewInstance(goodDetailBean.goods_specs);
        guigeAdapter.notifyDataSetChanged();

        TextUtil.getImagePath(getContext(), goodDetailBean.head_img, ivPic, 6, true);


    }

    @OnClick({R.id.iv_close, R.id.iv_jian, R.id.iv_jia, R.id.tv_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_jian:
                // The minus button never takes the quantity below 1; at 1 it does nothing.
                if (num > 1) {
                    num = num - 1;
                    tvNum.setText(num + "");
                }
                break;
            case R.id.iv_jia:
                // The plus button stops at the selected spec's stock and shows a warning there.
                // With stock 3 and num 3, a tap only warns.
                if (num < specsBean.stock) {
                    num = num + 1;
                    tvNum.setText(num + "");
                } else {
                    ToolsUtils.showWarning("没有那么多库存哦");
                }
                break;
            case R.id.tv_pay_now:
                // The popup does not dismiss itself here. myClickListener must be set before this
                // tap, or the call throws a NullPointerException.
                myClickListener.click(specsBean.id, num);
                break;
        }
    }
}
