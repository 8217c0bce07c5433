/*
 * Bottom sheet with one wheel of whole-number weights, 40 through 250, that reports the picked
 * value as a string through MyClickListener. onCreate fills the list, configures the wheel and
 * keeps selectOpention in step with it through the item-selected callback. The confirm tap passes
 * selectOpention on and closes. setMyClickListener must be called before confirm is tapped.
 */
package com.ixvafen.jibuuser.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lxj.xpopup.core.BottomPopupView;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.OneWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class TizhongPopup extends BottomPopupView {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_queding)
    TextView tvQueding;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    MyClickListener myClickListener;
    @BindView(R.id.wheel)
    WheelView wheel;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void click(String myOpention);
    }

    /**
     * Holds "" only until onCreate runs, which sets it to the wheel's initial item.
     */
    String selectOpention = "";
    List<String> datasList = new ArrayList<>();

    public TizhongPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        tvTitle.setText("记录体重");
        // Fills 211 entries, from "40" at index 0 to "250" at index 210.
        for (int i = 40; i <= 250; i++) {
            datasList.add("" + i);
        }
        // Index 20 is "60". The same index goes to setCurrentItem, so a confirm without scrolling
        // reports the value that is shown.
        selectOpention = datasList.get(20);
        OneWheelAdapter adapter = new OneWheelAdapter(getContext(), datasList);
        wheel.setAdapter(adapter);//设置数据适配器
        wheel.setCyclic(false);
        wheel.setCurrentItem(20);//设置初选中的Item的下标
        wheel.setDividerColor(getContext().getResources().getColor(R.color.theme_color));
        wheel.setTextColorCenter(getContext().getResources().getColor(R.color.white));
        wheel.setTextSize(15);
        wheel.setItemsVisibleCount(9);
        wheel.setLineSpacingMultiplier(2.5f);
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // index is a position in datasList, so the value is 40 + index. For example, index
                // 35 gives "75".
                selectOpention = datasList.get(index);
            }
        });
        wheel.getCurrentItem();//当前位置
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_one_popup;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_queding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.tv_queding:
                myClickListener.click(selectOpention);
                dismiss();
                break;
        }
    }
}
