/*
 * Tests group-class booking and private-course buying by walking the app's screens under
 * Robolectric, then posts straight to the API as a user to check the server's booking rules. The
 * helpers advance the main looper so lists lay out, find rows and fragment lists, and chain
 * screens through `follow`. `confirmSeat` and `confirmLessons` each submit an order and return its
 * confirmation screen for paying through the popup. Channel payments succeed only after
 * `payingProvider`; with the provider left null, as each test starts, choice 1 ends in a cancel
 * toast. Results are checked through `Orders.of(server.db)` and the users' `wallet`.
 */
package com.ixvafen.jibuuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Db;
import apiserver.Orders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.H5Activity;
import com.ixvafen.jibuuser.activity.OrderCourseActivity;
import com.ixvafen.jibuuser.activity.OrderCourseDaiyuyueActivity;
import com.ixvafen.jibuuser.activity.PaySijiaoSuccessActivity;
import com.ixvafen.jibuuser.activity.PayTuankeSuccessActivity;
import com.ixvafen.jibuuser.activity.SearchCourseActivity;
import com.ixvafen.jibuuser.activity.SijiaoKechengDetailActivity;
import com.ixvafen.jibuuser.activity.SijiaoQuerenDingdanActivity;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.activity.TuankeHomeCourseActivity;
import com.ixvafen.jibuuser.activity.TuankeQuerendingdanActivity;
import com.ixvafen.jibuuser.activity.TuankeXuanweiActivity;
import com.ixvafen.jibuuser.activity.TuankeXuanweiBackActivity;
import com.ixvafen.jibuuser.activity.YuyueSuccessActvity;
import com.ixvafen.jibuuser.activity.YuyueTimeActivity;
import com.ixvafen.jibuuser.activity.YuyueTimeShowActivity;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;
import com.ixvafen.jibuuser.fragment.DaiyuyueFragment;
import com.ixvafen.jibuuser.fragment.OrderCourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a group class; buying a private course and booking its lessons. */
public class BookingJobTest extends AppTestBase {

    /**
     * `LocalDate.toString` gives the ISO form yyyy-MM-dd, which is how the server's start times
     * begin. `CLASS_ID` below is tomorrow's yyMMdd digits times 100 plus the slot, so `CLASS_ID -
     * 1` is slot 1 on the same day.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    /** Tomorrow's 动感单车 class in store 1 (slot 2 of the catalogue). */
    static final int CLASS_ID = Integer.parseInt(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyMMdd"))) * 100 + 2;

    /**
     * Moves the main looper's clock on by 200 ms, so that posted work and RecyclerView layout run
     * before rows are read.
     */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    static RecyclerView list(Activity a, int id) {
        return list(decor(a), id);
    }

    /**
     * Only works for lists backed by a BaseQuickAdapter.
     */
    static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The row at an adapter position, laid out. */
    static View row(RecyclerView rv, int position) {
        // `findViewHolderForAdapterPosition` returns null for a position that has not been laid
        // out, so the list settles first. Rows far down the list must be scrolled to first, as
        // `confirmSeat` does.
        settle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Settles and then waits for answers, so screens started or lists filled by the tap are ready
     * when it returns.
     */
    static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
        waitForAnswers();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(decor(a), id);
    }

    /** The list of a tab's fragment. */
    static RecyclerView pageList(FragmentActivity a, Class<?> type, String key, String value) {
        // Settles first so the tab fragments are attached and their views exist before they are
        // searched.
        settle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // A null key matches the first fragment of the type without reading its arguments.
            // Otherwise the fragment's argument string under `key` must equal `value`.
            if (type.isInstance(f) && (key == null || value.equals(f.getArguments().getString(key)))) {
                return list(f.getView(), R.id.recycle_view);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * `u` is the same object `loggedInUser` puts in `server.db.users`, so the server's charges
     * show up later in `u.wallet`.
     */
    static Db.User user(String tel, double wallet) {
        Db.User u = loggedInUser(tel);
        u.wallet = wallet;
        return u;
    }

    /** A form POST to the server as the user. */
    static JsonObject as(Db.User u, String path, Object... keyValues) {
        // Puts `user_id` and `token` in front of the caller's alternating keys and values, as
        // `post` pairs them two at a time.
        List<Object> all = new ArrayList<>(Arrays.asList("user_id", u.id, "token", u.token));
        all.addAll(Arrays.asList(keyValues));
        return post(path, all.toArray());
    }

    static String message(JsonObject answer) {
        return answer.get("message").getAsString();
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Pays in the app's payment popup: 0 UnionPay, 1 WeChat, 2 Alipay, 3 balance. */
    static void payWith(Activity a, int choice) {
        // The array index is the choice: 3 picks `rl_yue`. The row is tapped first and then the
        // confirm button.
        int[] rows = {R.id.rl_yinhangka, R.id.rl_weixin, R.id.rl_zhifubao, R.id.rl_yue};
        tap(decor(a).findViewById(rows[choice]));
        tap(decor(a).findViewById(R.id.tv_querenfukuan));
    }

    /** From the store's class list (as the home tab opens it) to the confirmation of seat 1-2 tomorrow. */
    static TuankeQuerendingdanActivity confirmSeat() {
        // Opens the store's class list the way the home tab does, with type 3 and store "1".
        TuankeHomeCourseActivity home = Robolectric.buildActivity(TuankeHomeCourseActivity.class,
                new Intent().putExtra("type", 3).putExtra("store_id", "1")).setup().get();
        RecyclerView classes = list(home, R.id.recycle_view);
        waitFor(() -> data(classes).size() > 0);
        // Week row 1 is expected to be tomorrow. The wait that follows checks this, because it
        // ends only once the first class starts on TOMORROW.
        tap(row(list(home, R.id.recycle_view_week), 1));
        waitFor(() -> ((TuankeCourseBean) data(classes).get(0)).course_start_time.startsWith(TOMORROW));
        // The yoga class meets before it on some days; row 0 is the header.
        int cycling = 0;
        while (!"动感单车".equals(((TuankeCourseBean) data(classes).get(cycling)).course_name)) cycling++;
        // Scrolls first so the row gets a view holder. The `+ 1` skips the header at position 0.
        classes.scrollToPosition(cycling + 1);
        tap(row(classes, cycling + 1));
        TuankeDetailActivity detail = follow(home, TuankeDetailActivity.class);
        waitFor(() -> "动感单车".equals(text(detail, R.id.tv_name)));
        assertEquals("可预约", text(detail, R.id.tv_keyuyue));
        tap(detail.findViewById(R.id.ll_buy));
        TuankeXuanweiActivity seats = follow(detail, TuankeXuanweiActivity.class);
        RecyclerView rows = list(seats, R.id.recycle_view);
        // Three seat rows are expected. Each row holds its own inner list, so row 0, item 1 is
        // seat 1-2, which the server stores as "1*2".
        waitFor(() -> data(rows).size() == 3);
        tap(row(list(row(rows, 0), R.id.recycle_view), 1));
        assertEquals("1排2位", text(seats, R.id.tv_zuowei));
        tap(seats.findViewById(R.id.tv_confirm));
        TuankeQuerendingdanActivity confirm = follow(seats, TuankeQuerendingdanActivity.class);
        waitFor(() -> "39.00".equals(text(confirm, R.id.tv_money)));
        // The agreement is ticked before the order is submitted.
        tap(confirm.findViewById(R.id.iv_agree));
        tap(confirm.findViewById(R.id.tv_tijiao));
        return confirm;
    }

    /** A private course's order confirmation, from its detail (tv_buy_now by lesson, tv_buy_now_more by month). */
    static SijiaoQuerenDingdanActivity confirmLessons(int button, String total) {
        // `button` picks the purchase mode and `total` is the exact text expected in `tv_money`,
        // such as "1100.0".
        SijiaoKechengDetailActivity detail = Robolectric.buildActivity(SijiaoKechengDetailActivity.class, new Intent().putExtra("course_id", "1")).setup().get();
        waitFor(() -> "增肌塑形私教课".equals(text(detail, R.id.tv_name)));
        assertEquals("2条好评", text(detail, R.id.tv_haoping_num));
        assertEquals(3, data(list(detail, R.id.recycle_view)).size());
        tap(detail.findViewById(button));
        SijiaoQuerenDingdanActivity confirm = follow(detail, SijiaoQuerenDingdanActivity.class);
        // Waits for the exact price text, so a confirmation still loading is not submitted.
        waitFor(() -> total.equals(text(confirm, R.id.tv_money)));
        tap(confirm.findViewById(R.id.iv_agree));
        tap(confirm.findViewById(R.id.tv_tijiao));
        return confirm;
    }

    /**
     * The paying provider posts the notify for the order and reports it paid, so payment choice 1
     * reaches the success screen. The lesson keeps the seat as row*seat and the class id built
     * from tomorrow's date.
     */
    @Test
    public void bookASeatInAClassAndPay() {
        Db.User u = loggedInUser("13800000081");
        payingProvider();
        TuankeQuerendingdanActivity confirm = confirmSeat();
        payWith(confirm, 1);
        PayTuankeSuccessActivity done = follow(confirm, PayTuankeSuccessActivity.class);
        assertEquals("预约成功！", text(done, R.id.tv_status));
        assertEquals("微信支付", text(done, R.id.tv_pay_type));
        assertEquals("￥39.00", text(done, R.id.tv_money));
        Orders.Lesson lesson = Orders.of(server.db).lessonsOf(u.id).get(0);
        assertEquals("1*2", lesson.position);
        assertEquals(CLASS_ID, lesson.course_id);

        tap(done.findViewById(R.id.tv_view_order));
        OrderCourseActivity orders = follow(done, OrderCourseActivity.class);
        assertEquals("团课", text(orders, R.id.tv_course_type));
        // The order screen opens on its group-class tab. The list checked is the fragment whose
        // `course_status` argument is "0".
        RecyclerView toAttend = pageList(orders, OrderCourseFragment.class, "course_status", "0");
        waitFor(() -> data(toAttend).size() == 1);
        assertEquals("动感单车", text(row(toAttend, 0), R.id.tv_xiangmu_name));
    }

    /**
     * With no provider, paying through choice 1 shows the cancel toast and the confirmation stays
     * open. The unpaid order is kept and still holds seat 1*2, so a second user is told the seat
     * is taken.
     */
    @Test
    public void unpaidPaymentKeepsTheOrderAndSeat() {
        Db.User u = loggedInUser("13800000083");
        TuankeQuerendingdanActivity confirm = confirmSeat();
        payWith(confirm, 1);
        waitForToast("取消支付");
        assertFalse(confirm.isFinishing());
        Orders orders = Orders.of(server.db);
        assertEquals(0, orders.orders.get(0).is_pay);
        assertEquals(u.id, orders.orders.get(0).user_id);
        assertEquals("该位置已被占", message(as(user("13800000084", 100), "api/Store/confirmOrder", "course_id", CLASS_ID, "position", "1*2", "pay_type", 4)));
    }

    /**
     * A balance of 10 cannot cover the 39.00 class, so paying by balance (choice 3) shows the
     * low-balance toast and creates no order. The confirmation can then go back to the seat
     * choice, where row 2, seat 1 is picked.
     */
    @Test
    public void shortBalanceIsRefused() {
        user("13800000085", 10);
        TuankeQuerendingdanActivity confirm = confirmSeat();
        payWith(confirm, 3);
        waitForToast("余额不足");
        assertTrue(Orders.of(server.db).orders.isEmpty());
        // Another seat: from the confirmation back to the seat choice.
        tap(confirm.findViewById(R.id.rl_xuanwei));
        TuankeXuanweiBackActivity seats = follow(confirm, TuankeXuanweiBackActivity.class);
        RecyclerView rows = list(seats, R.id.recycle_view);
        waitFor(() -> data(rows).size() == 3);
        // Outer position 1 is the second seat row and inner position 0 is its first seat, which
        // shows as "2排1位".
        tap(row(list(row(rows, 1), R.id.recycle_view), 0));
        tap(seats.findViewById(R.id.tv_confirm));
        TuankeQuerendingdanActivity again = follow(seats, TuankeQuerendingdanActivity.class);
        waitFor(() -> "39.00".equals(text(again, R.id.tv_money)));
        assertEquals("2排1位", text(again, R.id.tv_xuanwei));
    }

    @Test
    public void searchFindsClassesByName() {
        loggedInUser("13800000090");
        TuankeHomeCourseActivity home = Robolectric.buildActivity(TuankeHomeCourseActivity.class,
                new Intent().putExtra("type", 3).putExtra("store_id", "1")).setup().get();
        tap(home.findViewById(R.id.iv_sousuo));
        SearchCourseActivity search = follow(home, SearchCourseActivity.class);
        // No search button is tapped: setting the text alone is enough for the result list to
        // fill.
        type(search, R.id.et_search, "单车");
        RecyclerView found = list(search, R.id.recycle_view);
        waitFor(() -> data(found).size() == 1);
        assertEquals("动感单车", ((TuankeCourseBean) data(found).get(0)).course_name);
    }

    @Test
    public void classRules() {
        // Paying by balance with `pay_type` 4 takes the 39.00 price off the 100 wallet, leaving
        // 61.
        Db.User a = user("13800000086", 100);
        assertEquals(200, as(a, "api/Store/confirmOrder", "course_id", CLASS_ID, "position", "3*6", "pay_type", 4).get("code").getAsInt());
        assertEquals(61.0, a.wallet, 0.001);
        assertEquals("您已预约该课程", message(as(a, "api/Store/confirmOrder", "course_id", CLASS_ID, "position", "3*5", "pay_type", 4)));
        // The layout has three seat rows, so a position in row 4 is refused with the prompt to
        // choose a seat.
        assertEquals("请选择位置", message(as(user("13800000087", 100), "api/Store/confirmOrder", "course_id", CLASS_ID, "position", "4*1", "pay_type", 4)));
        // The small group (2 rows of 4) fills up.
        int small = CLASS_ID - 1;
        // Positions go row-major over 2 rows of 4: i=0 gives "1*1", i=5 gives "2*2" and i=7 gives
        // "2*4". Each user gets a distinct number from 13900000100 to 13900000107.
        for (int i = 0; i < 8; i++) {
            as(user("1390000010" + i, 100), "api/Store/confirmOrder", "course_id", small, "position", (i / 4 + 1) + "*" + (i % 4 + 1), "pay_type", 4);
        }
        // Once all 8 seats are taken, a ninth user is refused with the class-full message even for
        // an unused position string.
        assertEquals("该课程已约满", message(as(user("13900000110", 100), "api/Store/confirmOrder", "course_id", small, "position", "1*1", "pay_type", 4)));
        JsonObject league = as(a, "api/Store/League", "store_id", 1, "type", 2, "date", TOMORROW).getAsJsonObject("data");
        assertEquals(1, league.getAsJsonArray("course").get(0).getAsJsonObject().get("is_dengwei").getAsInt());
        assertEquals(0, as(a, "api/Store/League", "store_id", 1, "type", 2, "date", TOMORROW, "only_appoint", 1).getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void buyPrivateLessonsAndBookOne() {
        // Buying by lesson costs 1100 from a 2000 wallet, leaving 900. The payment-terms link
        // opens an H5 page before the order is paid by balance.
        Db.User u = user("13800000088", 2000);
        SijiaoQuerenDingdanActivity confirm = confirmLessons(R.id.tv_buy_now, "1100.0");
        clickSpan(confirm.findViewById(R.id.tv_xieyi), "《付款协议》");
        H5Activity terms = follow(confirm, H5Activity.class);
        assertEquals("付款协议", text(terms, R.id.tv_head));
        assertTrue(page(terms).contains("不予退还"));
        payWith(confirm, 3);
        PaySijiaoSuccessActivity paid = follow(confirm, PaySijiaoSuccessActivity.class);
        assertEquals("￥1100.00", text(paid, R.id.tv_money));
        assertEquals("余额支付", text(paid, R.id.tv_pay_type));
        assertEquals(900.0, u.wallet, 0.001);

        tap(paid.findViewById(R.id.tv_view_order));
        OrderCourseDaiyuyueActivity packs = follow(paid, OrderCourseDaiyuyueActivity.class);
        RecyclerView rows = pageList(packs, DaiyuyueFragment.class, null, null);
        waitFor(() -> data(rows).size() == 1);
        // The bought pack shows four lessons left before any is booked.
        assertEquals("剩余4节", text(row(rows, 0), R.id.tv_shengyu_num));
        tap(row(rows, 0).findViewById(R.id.tv_yuyue));
        YuyueTimeActivity time = follow(packs, YuyueTimeActivity.class);
        RecyclerView am = list(time, R.id.recycle_view_time_am);
        waitFor(() -> data(am).size() == 5);
        // Picks day 1 of the week and morning slot 2. The booked lesson then starts tomorrow at
        // 10:00:00.
        tap(row(list(time, R.id.recycle_view_week_time), 1));
        tap(row(am, 2));
        tap(time.findViewById(R.id.tv_confirm));
        waitFor(time::isFinishing);
        Orders.Lesson lesson = Orders.of(server.db).lessonsOf(u.id).get(0);
        assertEquals(TOMORROW + " 10:00:00", lesson.start);
        // The slot just booked through the app is refused when posted again directly.
        assertEquals("该时段不可预约", message(as(u, "api/Store/payPCourse", "course_id", 1, "store_id", 1, "pay_type", 5, "appoint_time", TOMORROW + " 10:00")));
    }

    @Test
    public void bookFromTheCourseTimes() {
        // A one-month order takes 2400 from the 3000 wallet.
        Db.User u = user("13800000089", 3000);
        as(u, "api/Order/payMonthOrder", "course_id", 1, "num", 1, "pay_type", 4);
        assertEquals(600.0, u.wallet, 0.001);
        SijiaoKechengDetailActivity detail = Robolectric.buildActivity(SijiaoKechengDetailActivity.class, new Intent().putExtra("course_id", "1")).setup().get();
        waitFor(() -> "可预约".equals(text(detail, R.id.tv_time)));
        tap(decor(detail).findViewById(R.id.ll_keyueshijian));
        YuyueTimeShowActivity time = follow(detail, YuyueTimeShowActivity.class);
        RecyclerView pm = list(time, R.id.recycle_view_time_pm);
        waitFor(() -> data(pm).size() == 5);
        tap(row(list(time, R.id.recycle_view_week_time), 1));
        tap(row(pm, 0));
        // The time chosen on one day is not booked on the next.
        tap(row(list(time, R.id.recycle_view_week_time), 2));
        tap(time.findViewById(R.id.tv_confirm));
        waitForToast("请选择预约时间");
        tap(row(list(time, R.id.recycle_view_week_time), 1));
        tap(row(pm, 0));
        tap(time.findViewById(R.id.tv_confirm));
        YuyueSuccessActvity done = follow(time, YuyueSuccessActvity.class);
        assertEquals(TOMORROW + " 13:00:00", text(done, R.id.tv_shangkeshijian));
        assertEquals("张伟", text(done, R.id.tv_jiaolian_name));
        // A monthly card books one lesson a day.
        assertEquals("您没有可预约的课时，请先购买", message(as(u, "api/Store/payPCourse", "course_id", 1, "store_id", 1, "pay_type", 5, "appoint_time", TOMORROW + " 15:00")));
        // With the monthly card's one lesson for that day already booked, a second booking the
        // same day is refused. Buying fewer than four lessons is also refused.
        assertEquals("最低起售4节", message(as(u, "api/Order/buyCourse", "course_id", 1, "store_id", 1, "course_num", 2, "pay_type", 4)));
        // The trial course is booked and paid one lesson at a time, once.
        assertEquals(200, as(u, "api/Store/payPCourse", "course_id", 2, "store_id", 1, "pay_type", 4, "appoint_time", TOMORROW + " 16:00").get("code").getAsInt());
        // Trial course 2 is booked and paid by balance one lesson at a time, and only once for
        // each person.
        assertEquals("该课程每人限约一次", message(as(u, "api/Store/payPCourse", "course_id", 2, "store_id", 1, "pay_type", 4, "appoint_time", TOMORROW + " 17:00")));
    }
}
