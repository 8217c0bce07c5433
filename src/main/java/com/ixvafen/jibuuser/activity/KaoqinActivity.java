/*
 * Shows a monthly attendance calendar. The presenter is asked for one month's day records, model
 * lays them into a seven-column grid after blank cells, and tapping a day lists that day's
 * time_card entries below. current_year, current_month and week are shared by the initial load,
 * the month picker and model. week is the weekday of the month's first day from DateUtil.getWeek,
 * and it decides both how many blank leading cells there are and where the tap loop starts.
 */
package com.ixvafen.jibuuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.ixvafen.jibuuser.R;
import com.ixvafen.jibuuser.adapter.DakaAdapter;
import com.ixvafen.jibuuser.adapter.RiliAdapter;
import com.ixvafen.jibuuser.base.ToolBarActivity;
import com.ixvafen.jibuuser.bean.KaoqinBean;
import com.ixvafen.jibuuser.popup.BirthdayPopup2;
import com.ixvafen.jibuuser.presenter.KaoqinPresenter;
import com.ixvafen.jibuuser.utils.DateUtil;
import com.ixvafen.jibuuser.view.EntityView;

import java.util.ArrayList;
import java.util.List;

public class KaoqinActivity extends ToolBarActivity<KaoqinPresenter> implements EntityView<ArrayList<KaoqinBean>> {


    @Override
    protected String provideTitle() {
        return "我的考勤";
    }

    @Override
    protected String provideButton() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.ui_activity_wodekaoqin;
    }

    @BindView(R.id.recycle_view_daka)
    RecyclerView recycleViewDaka;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.tv_date)
    TextView tvDate;
    DakaAdapter dakaAdapter;
    RiliAdapter riliAdapter;
    int current_year;
    int current_month;
    int current_day;
    BirthdayPopup2 birthdayPopup2;
    int old_current_year;
    int old_current_month;
    int old_current_day;
    int week;
    /**
     * Backing list for the calendar grid, rebuilt by model on each response: leading blank cells
     * first, then the day records.
     */
    List<KaoqinBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initAllMembersView() {
        super.initAllMembersView();

        // 获取系统当前 年 月 日
        current_year = DateUtil.getYear();
        current_month = DateUtil.getMonth();
        current_day = DateUtil.getDay();

        // The request key joins year and month with a dash and no padding, so month 3 sends
        // year-3, while the header below pads it to .03.
        presenter.getData(current_year + "-" + current_month);

        old_current_year = current_year;
        old_current_month = current_month;
        old_current_day = current_day;

        tvDate.setText(current_year + "." + (current_month < 10 ? ("0" + current_month) : current_month));

        DateUtil.calculateDaysInMonth(current_year, current_month);

        String monthFirstStr = current_year + "-" + current_month + "-01";
        // Weekday of the first day of the month, used as the one-based column where day 1 appears.
        week = DateUtil.getWeek(DateUtil.stringToDate(monthFirstStr, "yyyy-MM-dd"));

        riliAdapter = new RiliAdapter();
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 7));
        recycleView.setAdapter(riliAdapter);
        riliAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {


                List<KaoqinBean> days = riliAdapter.getData();
                KaoqinBean kaoqinBean = days.get(position);

                // The loop starts at week - 1 so the blank padding cells are skipped. Tapping a
                // padding cell matches no index, so any checked day is cleared and the time list
                // stays as it was.
                for (int i = week - 1; i < days.size(); i++) {
                    if (i == position) {
                        // Single selection: only the tapped cell and a previously checked cell are
                        // redrawn. The list below shows the tapped day's door times.
                        days.get(i).isChecked = true;
                        riliAdapter.notifyItemChanged(i);
                        dakaAdapter.setNewInstance(days.get(i).time_card);
                    } else {
                        if (days.get(i).isChecked) {
                            days.get(i).isChecked = false;
                            riliAdapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        });

        // Both the day-tap handler and model use dakaAdapter to show door times.
        dakaAdapter = new DakaAdapter();
        recycleViewDaka.setLayoutManager(new LinearLayoutManager(getContext()));
        recycleViewDaka.setAdapter(dakaAdapter);
    }


    @Override
    public KaoqinPresenter createPresenter() {
        return new KaoqinPresenter();
    }

    @Override
    public void model(ArrayList<KaoqinBean> days) {
        mList.clear();
        // Adds week - 1 blank entries so that day 1 lands in column week. For example, week 3
        // gives two blanks and puts day 1 at index 2.
        if (week > 1) {
            for (int i = 1; i < week; i++) {
                mList.add(new KaoqinBean());
            }
        }
        // Clears the time list first, so a month without today shows no entries.
        dakaAdapter.setNewInstance(null);
        for (int i = 0; i < days.size(); i++) {
            // Marks only the entry whose date equals today as checked and lists its door times.
            // Months without today have no preselected cell.
            int toToday = DateUtil.stringToDate(days.get(i).date, "yyyy-MM-dd")
                    .compareTo(DateUtil.stringToDate(DateUtil.getYearMonthDay(), "yyyy-MM-dd"));
            if (toToday == 0) {
                days.get(i).isChecked = true;
                dakaAdapter.setNewInstance(days.get(i).time_card);
            }
        }

        mList.addAll(days);
        // mList is reused and handed to the adapter, so the adapter and this field share one list.
        riliAdapter.setNewInstance(mList);
        riliAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_date)
    public void onViewClicked() {
        // Created once and reused, and shown only if it is not already visible.
        if (birthdayPopup2 == null) {
            birthdayPopup2 = new BirthdayPopup2(getContext());
        }
        if (!birthdayPopup2.isShow()) {
            new XPopup.Builder(getContext())
                    .enableDrag(false)
                    .asCustom(birthdayPopup2)
                    .show();
        }
        // The listener is replaced each time the picker opens. Choosing a month reloads its data
        // and recomputes week. model reads week, so week must belong to the chosen month by the
        // time that month's response is handled.
        birthdayPopup2.setMyOnClickListener(new BirthdayPopup2.MyOnClickListener() {
            @Override
            public void selected(int year, int month) {
                current_year = year;
                current_month = month;

                presenter.getData(current_year + "-" + current_month);

                tvDate.setText(current_year + "." + (current_month < 10 ? ("0" + current_month) : current_month));

                String monthFirstStr = current_year + "-" + current_month + "-01";
                week = DateUtil.getWeek(DateUtil.stringToDate(monthFirstStr, "yyyy-MM-dd"));
            }
        });

    }
}
