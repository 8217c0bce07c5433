package com.ixvafen.jibuuser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Db;
import apiserver.Orders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.OrderCourseActivity;
import com.ixvafen.jibuuser.activity.PayTuankeSuccessActivity;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.activity.TuankeHomeCourseActivity;
import com.ixvafen.jibuuser.activity.TuankeQuerendingdanActivity;
import com.ixvafen.jibuuser.activity.TuankeXuanweiActivity;
import com.ixvafen.jibuuser.bean.TuankeCourseBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8 and J9: booking a group class; buying a private course and booking its lessons. */
public class BookingJobTest extends AppTestBase {

    static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    /** Tomorrow's 动感单车 class in store 1 (slot 2 of the catalogue). */
    static final int CLASS_ID = Integer.parseInt(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyMMdd"))) * 100 + 2;

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    static RecyclerView list(Activity a, int id) {
        return list(decor(a), id);
    }

    static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** The row at an adapter position, laid out. */
    static View row(RecyclerView rv, int position) {
        settle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static void tap(View v) {
        assertNotNull(v);
        v.performClick();
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(decor(a), id);
    }

    static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Pays in the app's payment popup: 0 UnionPay, 1 WeChat, 2 Alipay, 3 balance. */
    static void payWith(Activity a, int choice) {
        int[] rows = {R.id.rl_yinhangka, R.id.rl_weixin, R.id.rl_zhifubao, R.id.rl_yue};
        tap(decor(a).findViewById(rows[choice]));
        tap(decor(a).findViewById(R.id.tv_querenfukuan));
    }

    /** From the store's class list (as the home tab opens it) to the confirmation of seat 1-2 tomorrow. */
    static TuankeQuerendingdanActivity confirmSeat() {
        TuankeHomeCourseActivity home = Robolectric.buildActivity(TuankeHomeCourseActivity.class,
                new Intent().putExtra("type", 3).putExtra("store_id", "1")).setup().get();
        RecyclerView classes = list(home, R.id.recycle_view);
        waitFor(() -> data(classes).size() > 0);
        tap(row(list(home, R.id.recycle_view_week), 1));
        waitFor(() -> ((TuankeCourseBean) data(classes).get(0)).course_start_time.startsWith(TOMORROW));
        assertEquals("动感单车", ((TuankeCourseBean) data(classes).get(0)).course_name);
        tap(row(classes, 1));
        TuankeDetailActivity detail = follow(home, TuankeDetailActivity.class);
        waitFor(() -> "动感单车".equals(text(detail, R.id.tv_name)));
        assertEquals("可预约", text(detail, R.id.tv_keyuyue));
        tap(detail.findViewById(R.id.ll_buy));
        TuankeXuanweiActivity seats = follow(detail, TuankeXuanweiActivity.class);
        RecyclerView rows = list(seats, R.id.recycle_view);
        waitFor(() -> data(rows).size() == 3);
        tap(row(list(row(rows, 0), R.id.recycle_view), 1));
        assertEquals("1排2位", text(seats, R.id.tv_zuowei));
        tap(seats.findViewById(R.id.tv_confirm));
        TuankeQuerendingdanActivity confirm = follow(seats, TuankeQuerendingdanActivity.class);
        waitFor(() -> "39.00".equals(text(confirm, R.id.tv_money)));
        tap(confirm.findViewById(R.id.iv_agree));
        tap(confirm.findViewById(R.id.tv_tijiao));
        return confirm;
    }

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
    }
}
