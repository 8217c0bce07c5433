/*
 * Shows a bottom sheet with two non-cyclic wheels for picking a year and a month, and hands the
 * chosen pair to a MyOnClickListener on confirm. onCreate fills the year wheel from 1900 up to the
 * current year and the month wheel with 1 to 12, and preselects the current year and month. The
 * wheel callbacks keep the year and month fields in step with each wheel's selection.
 * onViewClicked closes the sheet on either button and passes the stored values on only for
 * confirm; the listener must be set first, since it is called without a null check.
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
import com.ixvafen.jibuuser.adapter.MonthAdapter;
import com.ixvafen.jibuuser.adapter.YearAdapter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.utils.ToolsUtils;

import java.util.ArrayList;
import java.util.List;

public class BirthdayPopup2 extends BottomPopupView {
    @BindView(R.id.wheel_year)
    WheelView wheelYear;
    @BindView(R.id.wheel_month)
    WheelView wheelMonth;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    MonthAdapter monthAdapter;
    List<Integer>yearList=new ArrayList<>();
    List<Integer>monthList=new ArrayList<>();
    /**
     * These hold the values last selected on the wheels. They start at the current year and month,
     * so confirming without scrolling returns those.
     */
    int year,month;
    MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public BirthdayPopup2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        int currentYear=DateUtil.getYear();
        // Index i on the year wheel is year 1900+i, so the current year sits at index
        // currentYear-1900, the last item.
        int yearStart=1900;
        year=currentYear;
        for(int i=yearStart;i<=currentYear;i++){
            yearList.add(i);
        }
        wheelYear.setAdapter(new YearAdapter(getContext(),yearList));
        wheelYear.setCyclic(false);
        wheelYear.setCurrentItem(currentYear-yearStart);
        wheelYear.setDividerColor(getContext().getResources().getColor(R.color.theme_color));;
        wheelYear.setTextColorCenter(getContext().getResources().getColor(R.color.white));
        wheelYear.setTextSize(15);
        wheelYear.setItemsVisibleCount(9);
        wheelYear.setTextXOffset(0);
        wheelYear.setTotalScrollY(0);
        wheelYear.setLineSpacingMultiplier(2.5f);
        wheelYear.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is mapped back through yearList, so that list must stay in the same
                // order as the items given to the wheel's adapter.
                year=yearList.get(index);
            }
        });

        // Months are treated as 1-based: month m sits at wheel index m-1, so month 1 is index 0
        // and month 12 is index 11.
        int currentMonth=DateUtil.getMonth();
        this.month=currentMonth;
        for(int i=1;i<=12;i++){
            monthList.add(i);
        }
        ToolsUtils.print("currentMonth",currentMonth+"");
        monthAdapter=new MonthAdapter(getContext(),monthList);
        wheelMonth.setAdapter(monthAdapter);
        wheelMonth.setCyclic(false);
        wheelMonth.setCurrentItem(currentMonth -1);
        wheelMonth.setDividerColor(getContext().getResources().getColor(R.color.theme_color));;
        wheelMonth.setTextColorCenter(getContext().getResources().getColor(R.color.white));
        wheelMonth.setTextSize(15);
        wheelMonth.setItemsVisibleCount(9);
        wheelMonth.setTextXOffset(0);
        wheelMonth.setTotalScrollY(0);
        wheelMonth.setLineSpacingMultiplier(2.5f);
        wheelMonth.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month=monthList.get(index);
            }
        });
    }

    @OnClick({R.id.tv_close, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.tv_confirm:
                dismiss();
                // The listener runs after dismiss and receives the year and month last written by
                // the wheel callbacks.
                myOnClickListener.selected(year,month);
                break;
        }
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.ui_my_popup_birthday2;
    }

    public interface MyOnClickListener {
        void selected(int year,int month);
    }
}
