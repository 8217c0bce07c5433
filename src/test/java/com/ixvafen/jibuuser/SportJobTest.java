/*
 * Robolectric tests for the sport tab and the screens it opens: recording sport plans, booked
 * lessons, body and weight records, weight plans, sport data and reports. Server endpoints are
 * also checked directly for totals and refusals. Most tests open the tab through `openSportTab`,
 * which sets the `main` and `tab` fields the other steps read. Others call the API with `call`,
 * which adds the user's ID and token to each request. Results are checked both on screen (text,
 * list rows, chart points) and in the sport state stored in `server.db`.
 */
package com.ixvafen.jibuuser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Db;
import apiserver.Orders;
import apiserver.SportApi;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.JiYundongActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.PlanOneActivity;
import com.ixvafen.jibuuser.activity.PlanTwoActivity;
import com.ixvafen.jibuuser.activity.ReportActivity;
import com.ixvafen.jibuuser.activity.ShentidanganActivity;
import com.ixvafen.jibuuser.activity.WeightRecordActivity;
import com.ixvafen.jibuuser.activity.YundongDataActivity;
import com.ixvafen.jibuuser.bean.SportplanBean;
import com.ixvafen.jibuuser.fragment.TiceshujuFragment;
import com.ixvafen.jibuuser.fragment.TinengtitaiFragment;
import com.ixvafen.jibuuser.fragment.TizhongjiluFragment;
import com.ixvafen.jibuuser.fragment.YundongHomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

/** The sport tab, recording sport, weight and body records, sport data and reports. */
public class SportJobTest extends AppTestBase {

    /** The store has body tests of this number in stubs/data/sport.json. */
    private static final String TEL = "13800000019";
    /**
     * Read once when the class loads, and compared with the stored plan's add date.
     */
    private static final String TODAY = LocalDate.now().toString();
    private MainActivity main;
    private View tab;

    /**
     * The main activity and the sport fragment are unregistered from the process-wide default
     * EventBus after each test. Objects left registered would otherwise carry over into later
     * tests. The null check covers tests that never open the tab, where `main` stays null and
     * `fragment` then returns null too.
     */
    @After
    public void unsubscribe() {
        for (Object o : new Object[]{main, fragment(main, YundongHomeFragment.class)}) {
            if (o != null) {
                EventBus.getDefault().unregister(o);
            }
        }
    }

    /**
     * Waits until the minutes field has text, which marks the tab's first data load as shown.
     */
    private void openSportTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_tab3);
        tab = fragment(main, YundongHomeFragment.class).getView();
        waitFor(() -> text(tab, R.id.tv_fenzhong).length() > 0);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // A null activity gives an empty list, so the helper returns null instead of throwing.
        for (Fragment f : a == null ? List.<Fragment>of() : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each tap is followed by `waitForAnswers()`, so a chain such as "choose unit, add a group,
     * confirm" sees each step's result before the next tap.
     */
    private static void tap(View root, int... ids) {
        for (int id : ids) {
            root.findViewById(id).performClick();
            waitForAnswers();
        }
    }

    /** The popup shown last on the screen. */
    private static View popup(Activity a) {
        // Relies on popups being added as the last child of the content view. If none is open,
        // this returns the screen's own content instead.
        ViewGroup content = a.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    private static View row(View root, int id, int position) {
        RecyclerView rv = list(root, id);
        // The list is measured and laid out at a fixed 1080 × 5000 size so its view holders exist.
        // Without layout, `findViewHolderForAdapterPosition` gives null and the `itemView` read
        // fails. A row that does not fit in 5000 pixels would fail the same way.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static float point(View root, int chart, int index) {
        // Returns the y value at `index` in the chart's first dataset. Callers pass the weekday as
        // `getValue() - 1`, so Monday is 0 and a Wednesday (value 3) reads index 2. For the year
        // chart they pass `getMonthValue() - 1`.
        return ((LineChart) root.findViewById(chart)).getData().getDataSets().get(0).getEntryForIndex(index).getY();
    }

    private static SportApi.State state() {
        return server.db.part(SportApi.State.class, "sport.json");
    }

    private static JsonObject call(Db.User u, String path, Object... kv) {
        // Puts `user_id` and `token` ahead of the caller's key/value pairs, so `kv` must hold an
        // even number of entries in key, value order.
        return post(path, Stream.concat(Stream.of("user_id", u.id, "token", u.token), Stream.of(kv)).toArray());
    }

    private static String message(Db.User u, String path, Object... kv) {
        return call(u, path, kv).get("message").getAsString();
    }

    private static void addPlan(Db.User u, String day, int subject, int minutes) {
        // Each plan made here holds a single squat item.
        call(u, "api/Sport/addSport", "sport_subjects_id", subject, "time_total", minutes, "plan_day", day,
                "infos", "[{\"name\":\"深蹲\",\"nums\":3,\"time\":12,\"time_unit\":\"次\",\"weight\":20,\"weight_unit\":\"kg\"}]");
    }

    @Test
    public void planIsRecordedTotalledEditedItemByItemAndDeleted() {
        Db.User u = loggedInUser(TEL);
        openSportTab();
        tap(tab, R.id.tv_add);
        JiYundongActivity a = follow(main, JiYundongActivity.class);
        View screen = a.getWindow().getDecorView();
        waitFor(() -> list(screen, R.id.recycle_view_zhuti).getAdapter().getItemCount() == 5);
        // Picks the first of the five subjects. Its plan is shown as "跑步" on the tab and is stored
        // with 300 kcal for 30 minutes.
        row(screen, R.id.recycle_view_zhuti, 0).performClick();
        type(a, R.id.et_fenzhong, "30");
        click(a, R.id.ll_add);
        View p = popup(a);
        ((TextView) p.findViewById(R.id.et_name)).setText("深蹲");
        // In the item popup the unit and weight buttons are chosen and one group is added before
        // confirming. The row text "2次/组x1组 | 负重：1kg" is what these taps produce.
        tap(p, R.id.ll_ci, R.id.ll_kg, R.id.iv_zu_jia, R.id.tv_queren);
        assertEquals("2次/组x1组 | 负重：1kg", text(row(screen, R.id.recycle_view_xiangmu, 0), R.id.tv_zu));
        click(a, R.id.tv_confirm);
        waitForToast("添加成功");
        SportplanBean plan = state().plans.get(u.id).get(0);
        assertEquals(TODAY + " 300 深蹲", plan.addtime + " " + plan.kaluli_total + " " + plan.sport_plan_info.get(0).name);
        waitFor(() -> text(tab, R.id.tv_fenzhong).equals("30"));
        assertEquals("30", text(tab, R.id.tv_shijian));
        assertEquals("1", text(tab, R.id.tv_tian));
        assertEquals("跑步", text(row(tab, R.id.recycle_view_plan_yundong, 0), R.id.tv_name));
        // Today's point on the week chart holds the new plan's 300 kcal.
        assertEquals(300f, point(tab, R.id.chart, LocalDate.now().getDayOfWeek().getValue() - 1), 0);

        // Editing opens a new `JiYundongActivity` filled from the stored plan. The test keeps
        // `plan`, the bean it read earlier, and the later assertion shows the edit changed that
        // same stored object.
        tap(row(tab, R.id.recycle_view_plan_yundong, 0), R.id.iv_bianji);
        JiYundongActivity e = follow(main, JiYundongActivity.class);
        View edit = e.getWindow().getDecorView();
        waitFor(() -> list(edit, R.id.recycle_view_xiangmu).getAdapter().getItemCount() == 1);
        assertEquals("30", text(edit, R.id.et_fenzhong));
        click(e, R.id.ll_add);
        View add = popup(e);
        ((TextView) add.findViewById(R.id.et_name)).setText("平板支撑");
        tap(add, R.id.ll_miao, R.id.ll_kg, R.id.tv_queren);
        waitFor(() -> list(edit, R.id.recycle_view_xiangmu).getAdapter().getItemCount() == 2);
        tap(row(edit, R.id.recycle_view_xiangmu, 0), R.id.iv_bianji);
        // Editing the first item raises its group count through the popup. The row then starts
        // with "2次/组x2组", and the second item is deleted.
        tap(popup(e), R.id.tv_zushu_jia, R.id.tv_queren);
        waitForToast("更改成功");
        waitFor(() -> text(row(edit, R.id.recycle_view_xiangmu, 0), R.id.tv_zu).startsWith("2次/组x2组"));
        tap(row(edit, R.id.recycle_view_xiangmu, 1), R.id.iv_shanchu);
        waitFor(() -> list(edit, R.id.recycle_view_xiangmu).getAdapter().getItemCount() == 1);
        row(edit, R.id.recycle_view_zhuti, 1).performClick();
        type(e, R.id.et_fenzhong, "45");
        click(e, R.id.tv_confirm);
        waitForToast("保存成功");
        // With subject row 1 and 45 minutes, the plan ends as "力量" at 360 kcal with one item left.
        assertEquals("力量 45 360 1", plan.sport_subjects_name + " " + plan.time_total + " " + plan.kaluli_total + " " + plan.sport_plan_info.size());

        waitFor(() -> text(tab, R.id.tv_fenzhong).equals("45"));
        // Deleting from the tab removes the plan from both the list and the stored state.
        tap(row(tab, R.id.recycle_view_plan_yundong, 0), R.id.iv_shanchu);
        waitFor(() -> list(tab, R.id.recycle_view_plan_yundong).getAdapter().getItemCount() == 0);
        assertEquals(0, state().plans.get(u.id).size());
    }

    @Test
    public void bookedLessonIsListedOnItsDayAndCancelled() {
        Db.User u = loggedInUser(TEL);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The lesson is booked for tomorrow through the API before the tab opens. Tapping row 1 of
        // the week strip lists it.
        assertEquals("成功", message(u, "api/Store/payPCourse", "course_id", 2, "store_id", 1, "appoint_time", tomorrow + " 10:00", "pay_type", 4));
        openSportTab();
        row(tab, R.id.recycle_view_week, 1).performClick();
        waitFor(() -> list(tab, R.id.recycle_view_kecheng).getAdapter().getItemCount() == 1);
        View lesson = row(tab, R.id.recycle_view_kecheng, 0);
        assertEquals("私教体验课", text(lesson, R.id.tv_xiangmu_name));
        tap(lesson, R.id.tv_cancel);
        // The confirm popup for the cancel is placed on the main activity, not on the fragment's
        // view.
        tap(popup(main), R.id.xpopup_confirm);
        waitForToast("已取消");
        waitFor(() -> list(tab, R.id.recycle_view_kecheng).getAdapter().getItemCount() == 0);
    }

    @Test
    public void bodyRecordsWeightsAndWeightPlan() {
        Db.User u = loggedInUser(TEL);
        openSportTab();
        tap(tab, R.id.ll_tizhong);
        ShentidanganActivity s = follow(main, ShentidanganActivity.class);
        View tice = fragment(s, TiceshujuFragment.class).getView();
        View tineng = fragment(s, TinengtitaiFragment.class).getView();
        View weights = fragment(s, TizhongjiluFragment.class).getView();
        // All three fragments load together, so the wait covers each one's first value. The 70.8
        // kg and 78 cm values come from the stored body tests of `TEL`.
        waitFor(() -> text(tice, R.id.tv_tizhong).equals("70.8kg") && text(tineng, R.id.tv_yaowei).equals("78cm")
                && text(weights, R.id.tv_dangqiantizhong).equals("70.8kg"));
        assertEquals("19.6%", text(tice, R.id.tv_tizhibaifenbi));
        assertEquals("制定体重计划", text(weights, R.id.tv_target_weight));

        tap(weights, R.id.tv_jilutizhong);
        // Confirming the weight popup without changes records 60 kg. The weight chart shows it at
        // today's weekday index.
        tap(popup(s), R.id.tv_queding);
        waitFor(() -> text(weights, R.id.tv_dangqiantizhong).equals("60kg"));
        assertEquals(60f, point(weights, R.id.chart, LocalDate.now().getDayOfWeek().getValue() - 1), 0);

        tap(weights, R.id.tv_zhiding_jihua);
        PlanOneActivity one = follow(s, PlanOneActivity.class);
        type(one, R.id.tv_height, "175");
        // `iv_jia_weight` raises the current weight to 61. The typed target of 55 is lowered by
        // one to 54, giving "175cm 61kg -> 54kg in 20".
        click(one, R.id.iv_jia_weight);
        click(one, R.id.tv_next);
        PlanTwoActivity two = follow(one, PlanTwoActivity.class);
        type(two, R.id.tv_weight, "55");
        click(two, R.id.iv_jian_weight);
        type(two, R.id.tv_day, "20");
        click(two, R.id.tv_next);
        waitForToast("添加成功");
        SportApi.WeightPlan plan = state().weightPlans.get(u.id);
        assertEquals("175cm 61kg -> 54kg in 20", plan.height + "cm " + plan.now_weight + "kg -> " + plan.target_weight + "kg in " + plan.target_day);

        tap(weights, R.id.tv_lishishuju);
        WeightRecordActivity history = follow(s, WeightRecordActivity.class);
        View h = history.getWindow().getDecorView();
        // Three history rows, newest first: the manual 60 kg entry, then a measured one.
        waitFor(() -> list(h, R.id.recycle_view).getAdapter().getItemCount() == 3);
        assertEquals("手动输入", text(row(h, R.id.recycle_view, 0), R.id.tv_title));
        assertEquals("体重60kg", text(row(h, R.id.recycle_view, 0), R.id.tv_weight));
        assertEquals("测量", text(row(h, R.id.recycle_view, 1), R.id.tv_title));
    }

    @Test
    public void sportDataAndReportShowThePeriod() {
        Db.User u = loggedInUser(TEL);
        // Two plans in the current week (Monday 20 min with subject 1, Tuesday 40 min with subject
        // 3) and one the Monday before (10 min with subject 1). That makes 70 minutes over 3 days
        // in all. The asserted kcal, 460 in all and 360 this week, leave 100 for last week's plan.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        addPlan(u, monday.toString(), 1, 20);
        addPlan(u, monday.plusDays(1).toString(), 3, 40);
        addPlan(u, monday.minusDays(7).toString(), 1, 10);
        call(u, "api/Sport/addWeight", "weight", 66);
        openSportTab();

        tap(tab, R.id.ll_yundong_data);
        YundongDataActivity d = follow(main, YundongDataActivity.class);
        View screen = d.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_leijiduanlian).equals("70"));
        assertEquals("all: 460 kcal, 3 days; week: 2 days, 60 min, 360 kcal", "all: " + text(screen, R.id.tv_leijixiaohao) + " kcal, "
                + text(screen, R.id.tv_leijidaka) + " days; week: " + text(screen, R.id.tv_tian) + " days, " + text(screen, R.id.tv_shijian)
                + " min, " + text(screen, R.id.tv_reliang) + " kcal");
        assertEquals(66f, point(screen, R.id.chart, LocalDate.now().getDayOfWeek().getValue() - 1), 0);
        // The previous-week button shows only last week's 10 minutes. The year view has 12 monthly
        // points, and this month's holds the 66 kg weight.
        click(d, R.id.iv_pre);
        waitFor(() -> text(screen, R.id.tv_shijian).equals("10"));
        click(d, R.id.ll_nianbao);
        waitFor(() -> ((LineChart) screen.findViewById(R.id.chart)).getData().getDataSets().get(0).getEntryCount() == 12);
        assertEquals(66f, point(screen, R.id.chart, LocalDate.now().getMonthValue() - 1), 0);

        tap(tab, R.id.tv_xiangqing);
        ReportActivity r = follow(main, ReportActivity.class);
        waitFor(() -> text(r.getWindow().getDecorView(), R.id.tv_shichang).equals("60"));
        // The report screen defaults to the weekly report: 60 minutes over 2 days.
        assertEquals("周报", text(r.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("2", text(r.getWindow().getDecorView(), R.id.tv_tianshu));
    }

    @Test
    public void totalsAreSummedByPeriodAndAttendedLessonsCounted() {
        Db.User u = loggedInUser("13800000021");
        // Fixed dates, independent of today. May 31 has 30 + 10 = 40 minutes, May 30 has 25 and
        // June 1 has 15, so the total is 80. The asserted change of "15" equals 40 − 25.
        addPlan(u, "2024-05-30", 1, 25);
        addPlan(u, "2024-05-31", 1, 30);
        addPlan(u, "2024-05-31", 5, 10);
        addPlan(u, "2024-06-01", 2, 15);
        JsonObject home = call(u, "api/Sport/mySport", "plan_day", "2024-05-31", "report_type", 2).getAsJsonObject("data");
        JsonObject total = home.getAsJsonObject("total_sport");
        assertEquals("{\"total_time\":80,\"today_time\":40,\"change_time\":\"15\"}", total.toString());
        JsonObject report = home.getAsJsonObject("report");
        // `report_type` 2 covers the month of the given day. It has 31 daily kcal entries, and the
        // counted days are May 30 and 31 (25 + 40 = 65). June 1 lies outside that month.
        assertEquals("65 min on 2 days", report.get("card_time") + " min on " + report.get("card_days") + " days");
        assertEquals(31, report.getAsJsonArray("kaluli").size());
        // Entry 30 is May 31. The asserted 375 is the 300 kcal of 30 minutes of subject 1, as in
        // the edit test, plus 75 for the subject-5 plan.
        assertEquals(375, report.getAsJsonArray("kaluli").get(30).getAsJsonObject().get("kaluli_total").getAsInt());

        call(u, "api/Store/payPCourse", "course_id", 2, "store_id", 1, "appoint_time", LocalDate.now().plusDays(1) + " 10:00", "pay_type", 4);
        // The booked lesson's `user_sign` is set to 2, and the server clock is moved two days
        // ahead so the lesson's time is in the past. `private_course` then counts it as 1.
        Orders.of(server.db).lessonsOf(u.id).get(0).user_sign = 2;
        server.db.clock = () -> System.currentTimeMillis() + 2 * 86400000L;
        JsonObject data = call(u, "api/Sport/mySportData", "start_date", "2024-05-31", "stop_date", "2024-06-01", "report_type", 1).getAsJsonObject("data");
        // The range May 31 to June 1 gives 40 + 15 = 55 minutes.
        assertEquals("55", data.getAsJsonObject("report").get("sport_time").getAsString());
        assertEquals(2, data.getAsJsonObject("report").getAsJsonArray("bodyfiles").size());
        assertEquals(1, data.get("private_course").getAsInt());
    }

    @Test
    public void refusals() {
        Db.User u = loggedInUser("13800000021");
        Db.User other = loggedInUser("13800000022");
        addPlan(u, TODAY, 1, 30);
        SportplanBean plan = state().plans.get(u.id).get(0);
        // Another user's delete calls for the plan and for its item are answered as if neither
        // existed, and the final check shows the plan is kept.
        assertEquals("运动计划不存在", message(other, "api/Sport/deletSport", "plan_id", plan.id));
        assertEquals("运动项目不存在", message(other, "api/Sport/deletSportInfo", "id", plan.sport_plan_info.get(0).id));
        // The remaining calls are refused for an unknown subject ID, a target weight above the
        // current weight, a zero weight, a start date after the stop date, and a malformed date.
        assertEquals("请选择训练主题", message(u, "api/Sport/addSport", "sport_subjects_id", 99, "time_total", 10));
        assertEquals("目标体重应低于当前体重", message(u, "api/Sport/addWeightPlan", "height", 170, "now_weight", 60, "target_weight", 65, "target_day", 30));
        assertEquals("体重不正确", message(u, "api/Sport/addWeight", "weight", 0));
        assertEquals("开始日期不能晚于结束日期", message(u, "api/Sport/mySportData", "start_date", "2024-06-02", "stop_date", "2024-06-01"));
        assertEquals("日期格式不正确", message(u, "api/Sport/mySportData", "start_date", "2024-6-x", "stop_date", "2024-06-01"));
        assertEquals(1, state().plans.get(u.id).size());
    }
}
