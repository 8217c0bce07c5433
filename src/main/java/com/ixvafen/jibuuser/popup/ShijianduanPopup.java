/*
 * Shows a bottom sheet with a non-cyclic wheel of four fixed time-slot labels and reports the
 * chosen label. The wheel's selection listener keeps selectOpention in step with the wheel, and
 * the confirm button passes that label to MyClickListener before dismissing; cancel dismisses with
 * no callback.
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

/**
 * 时间段单选
 */
public class ShijianduanPopup extends BottomPopupView {
    public ShijianduanPopup(Context context) {
        super(context);
    }
    /**
     * Confirm calls this with no null check, so setMyClickListener must run before the user can
     * tap confirm.
     */
    MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
    public interface MyClickListener{
        void click(String selected);
    }

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_queding)
    TextView tvQueding;
    @BindView(R.id.wheel)
    WheelView wheel;

    /**
     * Starts as "" and is set to the first label in onCreate, so confirming without scrolling
     * sends the first label.
     */
    String selectOpention = "";
    List<String> datasList = new ArrayList<>();
    @Override
    protected void onCreate() {
        super.onCreate();

        ButterKnife.bind(this);
        // Wheel index maps straight onto this list: index 0 is the first label and index 3 the
        // last.
        datasList.add("全部时段");
        datasList.add("上午");
        datasList.add("下午");
        datasList.add("晚上");
        selectOpention = datasList.get(0);
        OneWheelAdapter adapter=new OneWheelAdapter(getContext(), datasList);
        wheel.setAdapter(adapter);
        wheel.setCyclic(false);
        wheel.setCurrentItem(0);
        wheel.setDividerColor(this.getContext().getResources().getColor(R.color.theme_color));
        wheel.setTextColorCenter(this.getContext().getResources().getColor(R.color.white));
        wheel.setTextSize(15);
        wheel.setItemsVisibleCount(9);
        wheel.setLineSpacingMultiplier(2.5f);

        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index comes from the same datasList the adapter shows, so it stays within 0
                // to 3.
                selectOpention=datasList.get(index);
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
                // The callback runs before dismiss, with the last label the wheel reported.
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
