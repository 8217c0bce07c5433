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

/**
 * Shows a bottom wheel of four fixed sort options and reports the chosen label to a listener when
 * the user confirms. onCreate fills datasList and builds the wheel from it. The wheel's selection
 * callback keeps selectOpention equal to the label under the centre line. Confirm passes that
 * label on and dismisses, while cancel dismisses without calling the listener.
 */
public class PaixuPopup extends BottomPopupView {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_queding)
    TextView tvQueding;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.wheel)
    WheelView wheel;
    MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        void click(String selectOpention);
    }

    public PaixuPopup(Context context) {
        super(context);
    }

    /**
     * Holds the label, not the index. It starts as the first option, so confirming without
     * scrolling sends "默认排序".
     */
    String selectOpention = "";
    List<String> datasList = new ArrayList<>();

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);

        datasList.add("默认排序");
        datasList.add("低价优先");
        datasList.add("好评优先");
        datasList.add("上课数最多");
        selectOpention = datasList.get(0);
        // The adapter is built from the same list the selection callback indexes, so a wheel index
        // maps directly to a label.
        OneWheelAdapter adapter = new OneWheelAdapter(getContext(), datasList);
        wheel.setAdapter(adapter);
        // Non-cyclic, so the wheel stops at the first and the last of the four options instead of
        // wrapping.
        wheel.setCyclic(false);
        wheel.setCurrentItem(0);
        wheel.setDividerColor(getContext().getResources().getColor(R.color.theme_color));
        wheel.setTextColorCenter(getContext().getResources().getColor(R.color.white));
        wheel.setTextSize(15);
        wheel.setItemsVisibleCount(9);
        wheel.setLineSpacingMultiplier(2.5f);
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                selectOpention = datasList.get(index);
            }
        });

        wheel.getCurrentItem();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_queding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_queding:
                // myClickListener must be set before confirm is tapped.
                myClickListener.click(selectOpention);
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_one_popup0;
    }
}
