/*
 * Robolectric tests that drive the check-in, points-shop, order and address screens and check the
 * results against the in-process API server's shop state. Each test either logs a user in and
 * walks the screens with the helpers below, or calls the server's endpoints directly with `post`
 * for cases that need no screen. The tests seed and inspect data through `shop()`, the shop state
 * held in `server.db`, and through fields of the logged-in `Db.User` such as its points.
 * Screen-to-screen steps follow the order the app uses: click, wait for the next started activity,
 * then build that activity from the intent it was given.
 */
package com.ixvafen.jibuuser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Db;
import apiserver.ShopApi;

import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.AddressAddActivity;
import com.ixvafen.jibuuser.activity.AddressEditActivity;
import com.ixvafen.jibuuser.activity.AddressListActivity;
import com.ixvafen.jibuuser.activity.ConfirmOrderActivity;
import com.ixvafen.jibuuser.activity.GoodDetailActivity;
import com.ixvafen.jibuuser.activity.JifenGoodByTypeActivity;
import com.ixvafen.jibuuser.activity.JifenJiluActivity;
import com.ixvafen.jibuuser.activity.JifenOrderActivity;
import com.ixvafen.jibuuser.activity.JifenOrderDetailActivity;
import com.ixvafen.jibuuser.activity.JifenShangpintuijianActivity;
import com.ixvafen.jibuuser.activity.JifenShopHomeActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.PaySuccessActivity;
import com.ixvafen.jibuuser.activity.QiandaoActivity;
import com.ixvafen.jibuuser.bean.AddressBean;
import com.ixvafen.jibuuser.bean.JifenOrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Check-in points, the points shop and its orders, shipping addresses. */
public class ShopJobTest extends AppTestBase {

    /**
     * Every call reads the state from `server.db`, so tests that change it, as `address` does,
     * show up in later reads within the same test.
     */
    private static ShopApi.State shop() {
        return ShopApi.state(server.db);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Like follow, but hands back the controller, to pause and resume the screen. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        waitForAnswers();
        return c;
    }

    /** Waits until the list `id` inside `root` holds `n` rows and row `pos` is laid out; returns that row. */
    private static View row(View root, int id, int n, int pos) {
        RecyclerView rv = root.findViewById(id);
        // Both conditions are needed. The row count can be right before the rows are bound, and
        // `findViewHolderForAdapterPosition` returns null until row `pos` is laid out, which would
        // fail the return with a null pointer.
        waitFor(() -> rv.getAdapter().getItemCount() == n && rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void clickRow(View root, int id, int n, int pos) {
        row(root, id, n, pos).performClick();
        waitForAnswers();
    }

    /**
     * Adds the address straight to the shop state, not through the API, so a test can start with
     * an address on file. The ID comes from `server.db.nextId()`, and the phone and street parts
     * are fixed. The later assertion "收货地址：兰山区通达路1号楼101" is `area` followed by `address`.
     */
    private static AddressBean address(Db.User u, String name, int isDefault) {
        AddressBean a = new AddressBean();
        a.id = server.db.nextId();
        a.user_id = u.id;
        a.name = name;
        a.tel = "13900000000";
        a.area = "兰山区通达路";
        a.address = "1号楼101";
        a.is_default = isDefault;
        shop().addresses.add(a);
        return a;
    }

    @Test
    public void checkInOnceADayAndSeeThePoints() {
        Db.User u = loggedInUser("13800000010");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_tab4);
        click(main, R.id.iv_qiandao);
        QiandaoActivity qiandao = follow(main, QiandaoActivity.class);
        click(qiandao, R.id.tv_qiandao);
        // The second points view is looked up first because `text` would fail on a null view.
        // Waiting for day count "1" means the check-in answer has reached the screen.
        waitFor(() -> qiandao.findViewById(R.id.tv_jifen2) != null && "1".equals(text(qiandao, R.id.tv_day)));
        assertEquals("5", text(qiandao, R.id.tv_jifen));
        assertEquals("5", text(qiandao, R.id.tv_jifen2));
        assertEquals("5", text(qiandao, R.id.tv_three));
        assertEquals(15, ((ProgressBar) qiandao.findViewById(R.id.bar1)).getProgress());
        assertEquals(5, u.jifen);

        // A second tap on the same day is refused with a toast, and the points stay at 5.
        click(qiandao, R.id.tv_qiandao);
        waitForToast("今天已经签到过了");
        assertEquals(5, u.jifen);

        click(main, R.id.ll_wode_jifen);
        JifenJiluActivity jilu = follow(main, JifenJiluActivity.class);
        // The record list is expected to hold two rows, and the asserted check-in record is at row
        // 1.
        View record = row(jilu.findViewById(R.id.smartLayout), R.id.recycle_view, 2, 1);
        assertEquals("5", text(jilu, R.id.tv_money));
        assertEquals("每日签到", text(record, R.id.tv_title));
        assertEquals("5", text(record, R.id.tv_jifen));
    }

    @Test
    public void checkInDaysInARowEarnMoreAndAGapStartsAgain() {
        Db.User u = loggedInUser("13800000011");
        // The server clock is moved, not the device clock. The offsets 0, 1, 2 and 4 days give a
        // three-day run followed by a one-day gap. The expected points 5, 5, 10 and 5 show the
        // third day in a row earning more and the day after the gap dropping back to 5. Their sum
        // is the asserted 25.
        long now = System.currentTimeMillis();
        int[] expected = {5, 5, 10, 5};
        long[] days = {0, 1, 2, 4};
        for (int i = 0; i < days.length; i++) {
            long at = now + days[i] * 86400000L;
            server.db.clock = () -> at;
            JsonObject r = post("api/My/goSign", "user_id", u.id, "token", u.token);
            assertEquals(expected[i], r.getAsJsonObject("data").get("jifen").getAsInt());
        }
        assertEquals(25, u.jifen);
        // Reads the check-in status after the loop; it is 1 after the sign-ins above.
        assertEquals(1, post("api/My/signIn", "user_id", u.id, "token", u.token).getAsJsonObject("data").get("qiandao").getAsInt());
    }

    @Test
    public void exchangeGoodsForPointsWithANewAddress() {
        Db.User u = loggedInUser("13800000012");
        // Sets the balance directly so the exchange can be paid in points. 1000 − 600 = 400 is
        // asserted at the end.
        u.jifen = 1000;
        JifenJiluActivity jilu = Robolectric.buildActivity(JifenJiluActivity.class).setup().get();
        waitFor(() -> "1000".equals(text(jilu, R.id.tv_money)));
        click(jilu, R.id.fl_jifenshangcheng);
        JifenShopHomeActivity home = follow(jilu, JifenShopHomeActivity.class);
        View homeList = home.findViewById(R.id.smartLayout);
        assertEquals("乳清蛋白粉", text(row(homeList, R.id.recycle_view, 4, 2), R.id.tv_title));
        click(home, R.id.tv_more);
        JifenShangpintuijianActivity tuijian = follow(home, JifenShangpintuijianActivity.class);
        assertEquals("运动水壶", text(row(tuijian.findViewById(R.id.smartLayout), R.id.recycle_view, 3, 2), R.id.tv_title));
        // Tapping category row 0 on the home list opens the goods of that type.
        clickRow(homeList, R.id.recycle_view_category, 3, 0);

        JifenGoodByTypeActivity byType = follow(home, JifenGoodByTypeActivity.class);
        View goods = byType.findViewById(R.id.smartLayout);
        assertEquals("瑜伽垫", text(row(goods, R.id.recycle_view, 2, 1), R.id.tv_title));
        clickRow(goods, R.id.recycle_view, 2, 0);

        GoodDetailActivity detail = follow(byType, GoodDetailActivity.class);
        waitFor(() -> "300积分".equals(text(detail, R.id.tv_price)));
        assertEquals("运动速干T恤", text(detail, R.id.tv_title));
        // `tv_kucun` is only asserted after the buy-now tap. `iv_jia` raises the count to 2, so
        // the confirm screen shows x2 and 2 × 300 = 600 points.
        click(detail, R.id.tv_buy_now);
        assertEquals("库存5件", text(detail, R.id.tv_kucun));
        click(detail, R.id.iv_jia);
        click(detail, R.id.tv_pay_now);

        ConfirmOrderActivity confirm = follow(detail, ConfirmOrderActivity.class);
        waitFor(() -> "合计：600积分".equals(text(confirm, R.id.tv_jifen_total)));
        assertEquals("x2", text(confirm, R.id.tv_num));
        // Paying with no address on file is refused with the "请选择收货地址" toast before any order
        // exists.
        click(confirm, R.id.tv_pay_now);
        waitForToast("请选择收货地址");
        click(confirm, R.id.ll_add);

        ActivityController<AddressListActivity> listC = start(confirm, AddressListActivity.class);
        AddressListActivity list = listC.get();
        click(list, R.id.tv_add);
        AddressAddActivity add = follow(list, AddressAddActivity.class);
        // Only the phone is filled, so saving is refused for the missing name. The later saves
        // succeed once the name and both address parts are in.
        type(add, R.id.et_tel, "13900000000");
        click(add, R.id.tv_add);
        waitForToast("请输入姓名");
        type(add, R.id.et_name, "张三");
        type(add, R.id.et_address, "兰山区通达路");
        type(add, R.id.et_menpaihao, "1号楼101");
        click(add, R.id.tv_add);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        // The list screen is paused and resumed after the add screen finishes, as a return to it
        // would be. The next step expects exactly one row, the new address.
        listC.pause().resume();
        clickRow(list.getWindow().getDecorView(), R.id.recycle_view, 1, 0);
        assertTrue(list.isFinishing());
        // Robolectric does not hand a finished screen's result back on its own. This passes the
        // list screen's result code and intent to the confirm screen, which then shows the chosen
        // address.
        shadowOf(confirm).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("收货地址：兰山区通达路1号楼101", text(confirm, R.id.tv_address));

        click(confirm, R.id.tv_pay_now);
        assertEquals("可用余额：1000积分", text(confirm, R.id.tv_keyongjifen));
        click(confirm, R.id.tv_querenfukuan);
        PaySuccessActivity success = follow(confirm, PaySuccessActivity.class);
        assertEquals("600积分", text(success, R.id.tv_pay_money));
        assertEquals("张三13900000000", text(success, R.id.tv_shouhuoren));
        assertEquals(400, u.jifen);
        // Stock of the first spec of the first good drops from 5 to 3, the two items bought. The
        // new order has status 1, and its number appears on the success screen.
        assertEquals(3, shop().goods.get(0).specs.get(0).stock);
        JifenOrderBean order = shop().orders.get(0);
        assertEquals(1, order.status);
        assertEquals(String.valueOf(order.order_num), text(success, R.id.tv_order_num));
    }

    @Test
    public void moneyOrderStaysUnpaidUntilTheProviderPays() {
        Db.User u = loggedInUser("13800000013");
        address(u, "李四", 1);
        // Opens the confirm screen directly with extras for spec "41", 1 item and good "4",
        // skipping the browse steps. The seeded default address lets payment go ahead.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent()
                .putExtra("specs_id", "41").putExtra("num", "1").putExtra("good_id", "4")).setup().get();
        waitFor(() -> "合计：150积分".equals(text(confirm, R.id.tv_jifen_total)));
        click(confirm, R.id.tv_pay_now);
        click(confirm, R.id.rl_weixin);
        click(confirm, R.id.tv_querenfukuan);
        // Without a paying provider, the WeChat payment ends in "取消支付". The order already exists
        // with status 0, and the spec's stock has dropped from 20 to 19, so stock is taken when
        // the order is made, not when it is paid.
        waitForToast("取消支付");
        JifenOrderBean unpaid = shop().orders.get(0);
        assertEquals(0, unpaid.status);
        assertEquals(19, shop().goods.get(3).specs.get(0).stock);

        // After `payingProvider()` the same steps create a second order, index 1, which reaches
        // status 1 and shows ¥39.00. The earlier unpaid order stays at status 0.
        payingProvider();
        click(confirm, R.id.tv_pay_now);
        click(confirm, R.id.rl_weixin);
        click(confirm, R.id.tv_querenfukuan);
        PaySuccessActivity success = follow(confirm, PaySuccessActivity.class);
        assertEquals("¥39.00", text(success, R.id.tv_pay_money));
        assertEquals("微信支付", text(success, R.id.tv_pay_type));
        assertEquals(1, shop().orders.get(1).status);
        assertEquals(0, unpaid.status);
    }

    @Test
    public void tooFewPointsOrTooLittleStockIsRefused() {
        Db.User u = loggedInUser("13800000014");
        u.jifen = 100;
        AddressBean a = address(u, "王五", 1);
        // 100 points are below the 150 that spec 41 costs, so `payNow` is refused. `confirmBy` for
        // spec 12 is refused for stock. The asserts after check that neither call changed points
        // or stock or created an order.
        assertEquals("积分不足", post("api/Shop/payNow", "user_id", u.id, "token", u.token, "pay_type", 0, "specs_id", 41, "num", 1, "address_id", a.id).get("message").getAsString());
        assertEquals("库存不足", post("api/Shop/confirmBy", "user_id", u.id, "token", u.token, "specs_id", 12, "num", 1).get("message").getAsString());
        assertEquals(100, u.jifen);
        assertEquals(20, shop().goods.get(3).specs.get(0).stock);
        assertTrue(shop().orders.isEmpty());
    }

    @Test
    public void cancelAPaidOrderRefundsAndConfirmASentOne() {
        Db.User u = loggedInUser("13800000015");
        u.jifen = 1000;
        AddressBean a = address(u, "赵六", 1);
        // The two orders cost 2 × 150 = 300 for spec 41 and 500 for spec 21, taking 1000 down to
        // 200. Both are paid, so orders 0 and 1 start at status 1.
        post("api/Shop/payNow", "user_id", u.id, "token", u.token, "pay_type", 0, "specs_id", 41, "num", 2, "address_id", a.id);
        post("api/Shop/payNow", "user_id", u.id, "token", u.token, "pay_type", 0, "specs_id", 21, "num", 1, "address_id", a.id);
        assertEquals(200, u.jifen);
        shop().orders.get(1).status = 2; // the shop sends the yoga mat

        JifenShopHomeActivity home = Robolectric.buildActivity(JifenShopHomeActivity.class).setup().get();
        click(home, R.id.tv_edit);
        JifenOrderActivity orders = follow(home, JifenOrderActivity.class);
        View all = orders.getSupportFragmentManager().getFragments().get(0).getView();
        // In the all-orders list, row 1 is the first order, the 300-point one with 2 items.
        // Cancelling it gives back 300 points (200 → 500), restores stock to 20 and sets status 4.
        View paid = row(all, R.id.recycle_view, 2, 1);
        assertEquals("待发货", text(paid, R.id.tv_order_status));
        assertEquals("共2件商品  合计：300", text(paid, R.id.tv_good_num));
        paid.findViewById(R.id.tv_cancel).performClick();
        waitForToast("取消成功");
        assertEquals(500, u.jifen);
        assertEquals(20, shop().goods.get(3).specs.get(0).stock);
        assertEquals(4, shop().orders.get(0).status);

        // After the cancel the list has one row, the order whose status was set to 2. It shows as
        // "待收货" in its detail, and confirming receipt moves it to 3.
        clickRow(all, R.id.recycle_view, 1, 0);
        JifenOrderDetailActivity detail = follow(orders, JifenOrderDetailActivity.class);
        waitFor(() -> "待收货".equals(text(detail, R.id.tv_order_status)));
        assertEquals("瑜伽垫", text(detail, R.id.tv_title));
        assertEquals("收货地址：兰山区通达路1号楼101", text(detail, R.id.tv_address));
        click(detail, R.id.tv_querenshouhuo);
        waitForToast("操作成功");
        assertEquals(3, shop().orders.get(1).status);
        // Once received, the order can no longer be cancelled through the API.
        assertEquals("该订单不能取消", post("api/Shop/cancleOrder", "user_id", u.id, "token", u.token, "order_id", shop().orders.get(1).order_id).get("message").getAsString());
    }

    @Test
    public void editAndDeleteAnAddress() {
        Db.User u = loggedInUser("13800000016");
        AddressBean home = address(u, "孙七", 1);
        AddressBean work = address(u, "孙七公司", 0);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, new Intent()
                .putExtra("specs_id", "41").putExtra("num", "1").putExtra("good_id", "4")).setup().get();
        // The confirm screen fills in the default address, "孙七", on load. Tapping it opens the
        // address list.
        waitFor(() -> "收件人：孙七13900000000".equals(text(confirm, R.id.tv_shouhuoren)));
        click(confirm, R.id.ll_address_info);

        ActivityController<AddressListActivity> listC = start(confirm, AddressListActivity.class);
        AddressListActivity list = listC.get();
        View rows = list.getWindow().getDecorView();
        // Row 1 is the non-default "孙七公司" address, and its edit button opens the edit screen
        // filled with that address.
        row(rows, R.id.recycle_view, 2, 1).findViewById(R.id.tv_bianji).performClick();
        AddressEditActivity edit = follow(list, AddressEditActivity.class);
        waitFor(() -> "孙七公司".equals(text(edit, R.id.et_name)));
        // Clearing the door number makes the save fail with "请输入门牌号". The retry changes it to "8楼"
        // and flips the default switch.
        type(edit, R.id.et_menpaihao, "");
        click(edit, R.id.tv_add);
        waitForToast("请输入门牌号");
        type(edit, R.id.et_menpaihao, "8楼");
        click(edit, R.id.iv_kaiguan);
        click(edit, R.id.tv_add);
        waitForToast("修改成功");
        assertEquals("8楼", work.address);
        // Making the edited address default clears the flag on the other one, so only one of the
        // user's addresses stays default.
        assertEquals(1, work.is_default);
        assertEquals(0, home.is_default);

        listC.pause().resume();
        // After the edit, row 0 shows the edited address, which is now the default.
        waitFor(() -> "收货地址：兰山区通达路8楼".equals(text(row(rows, R.id.recycle_view, 2, 0), R.id.tv_address)));
        // Deleting row 1 asks first. The confirm button marks the other address `is_delete` = 1,
        // not removed from the state, and the list API then returns only one address.
        row(rows, R.id.recycle_view, 2, 1).findViewById(R.id.tv_shanchu).performClick();
        waitFor(() -> true);
        assertEquals("确定删除吗？", text(list, R.id.xpopup_content));
        click(list, R.id.xpopup_confirm);
        row(rows, R.id.recycle_view, 1, 0);
        assertEquals(1, home.is_delete);
        assertEquals(1, post("api/Address/address_list", "user_id", u.id, "token", u.token).getAsJsonArray("data").size());
    }
}
