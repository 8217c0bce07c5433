/*
 * Shows a bottom sheet with one wheel of three fixed course-type labels, and passes the selected
 * label to a MyClickListener when confirm is pressed. The wheel callback keeps selectOpention
 * equal to the label under the wheel. onViewClicked either just closes the sheet, or reports that
 * label and then closes it.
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

public class CourseTypePopup extends BottomPopupView {
    @BindView(R.id.wheel)
    WheelView wheel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_queding)
    TextView tvQueding;

    MyClickListener myClickListener;

    /**
     * Holds the label currently under the wheel. onCreate sets it to the first entry, matching the
     * wheel's starting index 0, so confirming without scrolling reports that entry.
     */
    String selectOpention = "";
    List<String> datasList = new ArrayList<>();

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public CourseTypePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        datasList.add("私教课");
        datasList.add("小团体");
        datasList.add("团课");
        selectOpention = datasList.get(0);
        OneWheelAdapter adapter = new OneWheelAdapter(getContext(), datasList);
        wheel.setAdapter(adapter);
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
                // Wheel indexes follow datasList order, so index 2 maps to the third label added
                // above.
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
                // The listener is called without a null check, so setMyClickListener must run
                // before confirm can be pressed.
                myClickListener.click(selectOpention);
                dismiss();
                break;
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_one_popup0;
    }

    public interface MyClickListener {
        void click(String courseType);
    }
}
