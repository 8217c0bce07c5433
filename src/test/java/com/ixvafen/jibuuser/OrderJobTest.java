/*
 * End-to-end tests of course orders, pack purchases, purchase orders, class reviews, and the
 * scanned door with its attendance calendar. The booking steps and constants are imported from
 * BookingJobTest, while the helpers here open the My tab, reset double-click guards, pick
 * started-for-result intents by request code, and move the server clock past tomorrow's class.
 * Tests act through the screens and then inspect the server's Orders and Catalog parts. Some steps
 * post to the API directly to reach states or refusals the screens do not offer.
 */
package com.ixvafen.jibuuser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import apiserver.Catalog;
import apiserver.Db;
import apiserver.Orders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixvafen.jibuuser.activity.CaptureFragmentActivity;
import com.ixvafen.jibuuser.activity.KaoqinActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.MyOrderActivity;
import com.ixvafen.jibuuser.activity.MyOrderCoursePingjiaActivity;
import com.ixvafen.jibuuser.activity.MyOrderDetailActivity;
import com.ixvafen.jibuuser.activity.OrderCourseActivity;
import com.ixvafen.jibuuser.activity.OrderCourseDaiyuyueActivity;
import com.ixvafen.jibuuser.activity.OrderCourseDetailActivity;
import com.ixvafen.jibuuser.activity.PaySijiaoSuccessActivity;
import com.ixvafen.jibuuser.activity.PayTuankeSuccessActivity;
import com.ixvafen.jibuuser.activity.PingjiaJiaolianActivity;
import com.ixvafen.jibuuser.activity.SijiaoQuerenDingdanActivity;
import com.ixvafen.jibuuser.activity.YuyueTimeActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.KaoqinBean;
import com.ixvafen.jibuuser.bean.LocationBean;
import com.ixvafen.jibuuser.fragment.DaiyuyueMonthFragment;
import com.ixvafen.jibuuser.fragment.MyOrderFragment;
import com.ixvafen.jibuuser.fragment.OrderCourseFragment;
import com.ixvafen.jibuuser.fragment.OrderDaiPingjiaFragment;
import com.ixvafen.jibuuser.fragment.OrderYiPingjiaFragment;
import com.ixvafen.jibuuser.utils.ClickUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static com.ixvafen.jibuuser.BookingJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course orders, purchase orders, reviews, attendance and the door. */
public class OrderJobTest extends AppTestBase {

    /** The my tab of the main screen. */
    static MainActivity myTab() {
        // tap is used for the tab rather than click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_tab4));
        return main;
    }

    /** Books tomorrow's class through the screens and pays it with the default 银行卡 (the provider set to paid). */
    static PayTuankeSuccessActivity paidSeat() {
        payingProvider();
        Activity confirm = confirmSeat();
        payWith(confirm, 0);
        return follow(confirm, PayTuankeSuccessActivity.class);
    }

    /** Forgets the last click a double-click guard saw (its clock restarts with each test). */
    static void unthrottle(Class<?> guard) throws Exception {
        // setLong on null requires lastClickTime to be a static long field, and reflection throws
        // otherwise. Resetting it to 0 makes the next tap count as long after the last one, so the
        // guard does not swallow it.
        Field last = guard.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The screen started for a result with this request code. */
    static ShadowActivity.IntentForResult forResult(Activity a, int requestCode) {
        ShadowActivity.IntentForResult started;
        // Started-for-result intents are consumed in order until one carries the code. If none
        // does, the shadow returns null and reading requestCode throws.
        do {
            started = shadowOf(a).getNextStartedActivityForResult();
        } while (started.requestCode != requestCode);
        return started;
    }

    /** The server's clock after tomorrow's class. */
    static void afterTheClass() {
        // Builds 21:00 on TOMORROW in the system time zone and turns it into epoch milliseconds,
        // so that class counts as over.
        long later = LocalDateTime.parse(TOMORROW + "T21:00").atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        server.db.clock = () -> later;
    }

    @Test
    public void courseOrdersSignInAndDetail() {
        Db.User u = loggedInUser("13800000091");
        PayTuankeSuccessActivity done = paidSeat();
        // Paying with the default bank card shows up as UnionPay on the success screen.
        assertEquals("银联支付", text(done, R.id.tv_pay_type));
        tap(done.findViewById(R.id.tv_view_order));
        OrderCourseActivity orders = follow(done, OrderCourseActivity.class);
        // The page list is chosen by its fragment's course_status argument, where "0" is the
        // to-attend page.
        RecyclerView toAttend = pageList(orders, OrderCourseFragment.class, "course_status", "0");
        waitFor(() -> data(toAttend).size() == 1);
        assertEquals("待上课", text(row(toAttend, 0), R.id.tv_status));
        assertEquals("签到", text(row(toAttend, 0), R.id.tv_qiandao));
        tap(row(toAttend, 0).findViewById(R.id.tv_qiandao));
        // Signing in shows a dialog with a tv_know button, and the row's button then reads 已签到.
        waitFor(() -> decor(orders).findViewById(R.id.tv_know) != null);
        waitFor(() -> "已签到".equals(text(row(toAttend, 0), R.id.tv_qiandao)));
        Orders.Lesson lesson = Orders.of(server.db).lessonsOf(u.id).get(0);
        // The server records the sign-in on the lesson, and a second sign-in through the API is
        // refused.
        assertEquals(2, lesson.user_sign);
        assertEquals("您已签到", message(as(u, "api/Order/ordersign", "order_id", lesson.id)));

        tap(row(toAttend, 0));
        OrderCourseDetailActivity detail = follow(orders, OrderCourseDetailActivity.class);
        waitFor(() -> "动感单车".equals(text(detail, R.id.tv_name)));
        assertEquals("待上课", text(detail, R.id.tv_status));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_lianxijiaolian).getVisibility());
        afterTheClass();
        // A new detail screen with the same intent reloads the lesson under the later clock, so
        // the status becomes 待评价 and the review button shows.
        OrderCourseDetailActivity later = Robolectric.buildActivity(OrderCourseDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> "待评价".equals(text(later, R.id.tv_status)));
        assertEquals(View.VISIBLE, later.findViewById(R.id.tv_lijipingjia).getVisibility());
    }

    @Test
    public void cancelledLessonsRefundAndCannotBeSignedIn() {
        Db.User u = user("13800000092", 100);
        // The seat is booked straight through the API, so the detail screen can be opened with the
        // lesson id.
        as(u, "api/Store/confirmOrder", "course_id", CLASS_ID, "position", "2*2", "pay_type", 4);
        int lesson = Orders.of(server.db).lessons.get(0).id;
        // Cancelled from the lesson's detail while it is still to be attended.
        OrderCourseDetailActivity detail = Robolectric.buildActivity(OrderCourseDetailActivity.class, new Intent().putExtra("order_id", lesson + "")).setup().get();
        waitFor(() -> "待上课".equals(text(detail, R.id.tv_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_quxiaokecheng).getVisibility());
        tap(detail.findViewById(R.id.tv_quxiaokecheng));
        tap(decor(detail).findViewById(R.id.xpopup_confirm));
        assertTrue(detail.isFinishing());
        // Cancelling refunds the price, so the wallet is back at 100, and the order is marked
        // is_pay 3.
        assertEquals(100.0, u.wallet, 0.001);
        assertEquals(3, Orders.of(server.db).orders.get(0).is_pay);
        assertEquals("课程已取消，不能签到", message(as(u, "api/Order/ordersign", "order_id", lesson)));
        // A cancelled lesson can neither be signed in nor cancelled again.
        assertEquals("该课程不能取消", message(as(u, "api/Order/cancleCourseOrder", "order_id", lesson)));
        // The seat is free again; a class that has ended is missed unless signed in.
        Db.User other = user("13800000093", 100);
        // The same seat 2*2 can be booked by another user once the first booking is cancelled.
        assertEquals(200, as(other, "api/Store/confirmOrder", "course_id", CLASS_ID, "position", "2*2", "pay_type", 4).get("code").getAsInt());
        afterTheClass();
        assertEquals("3", Orders.of(server.db).lessonsOf(other.id).get(0).status(server.db));
        assertEquals("该课程不能签到", message(as(other, "api/Order/ordersign", "order_id", Orders.of(server.db).lessonsOf(other.id).get(0).id)));
        // 团课 chosen before the 已旷课 page is made: that page starts with it.
        OrderCourseActivity orders = Robolectric.buildActivity(OrderCourseActivity.class).setup().get();
        tap(orders.findViewById(R.id.tv_course_type));
        // Turning the wheel two steps picks the class type before the missed-class page is
        // created.
        StoreTestBase.spin(decor(orders).findViewById(R.id.wheel), 2);
        tap(decor(orders).findViewById(R.id.tv_queding));
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(4);
        // Page 4 is the missed-class page, whose fragment filters on course_status "3".
        RecyclerView missed = pageList(orders, OrderCourseFragment.class, "course_status", "3");
        waitFor(() -> data(missed).size() == 1);
        assertEquals("动感单车", text(row(missed, 0), R.id.tv_xiangmu_name));
    }

    @Test
    public void monthlyCardToBook() {
        user("13800000094", 3000);
        // Buying the larger lesson pack must show its price on the confirmation before the payment
        // with option 3.
        SijiaoQuerenDingdanActivity confirm = confirmLessons(R.id.tv_buy_now_more, "2400.0");
        payWith(confirm, 3);
        follow(confirm, PaySijiaoSuccessActivity.class);

        MainActivity main = myTab();
        tap(decor(main).findViewById(R.id.ll_daiyuyue));
        OrderCourseDaiyuyueActivity packs = follow(main, OrderCourseDaiyuyueActivity.class);
        RecyclerView months = pageList(packs, DaiyuyueMonthFragment.class, null, null);
        waitFor(() -> data(months).size() == 1);
        // The pack shows 30 days left, and booking from it opens the coach's time screen.
        assertEquals("剩余30天", text(row(months, 0), R.id.tv_shengyu_num));
        tap(row(months, 0).findViewById(R.id.tv_yuyue));
        YuyueTimeActivity time = follow(packs, YuyueTimeActivity.class);
        assertEquals("张伟", text(time, R.id.tv_name));
    }

    @Test
    public void purchaseOrdersPayCancelAndAfterSale() {
        Db.User u = user("13800000095", 100);
        // Both payments are cancelled, which leaves two unpaid orders for the list.
        payWith(confirmSeat(), 1);
        waitForToast("取消支付");
        payWith(confirmLessons(R.id.tv_buy_now, "1100.0"), 2);
        waitForToast("取消支付");

        MainActivity main = myTab();
        tap(decor(main).findViewById(R.id.ll_wode_dingdan));
        MyOrderActivity orders = follow(main, MyOrderActivity.class);
        RecyclerView unpaid = pageList(orders, MyOrderFragment.class, "is_pay", "0");
        waitFor(() -> data(unpaid).size() == 2);
        assertEquals("待支付", text(row(unpaid, 0), R.id.tv_status));
        // Cancelling an unpaid order needs the popup's confirm, after which one order is left.
        tap(row(unpaid, 0).findViewById(R.id.tv_cancel));
        tap(decor(orders).findViewById(R.id.xpopup_confirm));
        waitForToast("取消成功");
        waitFor(() -> data(unpaid).size() == 1);
        tap(row(unpaid, 0).findViewById(R.id.tv_pay_now));
        payWith(orders, 3);
        waitForToast("支付成功");
        waitFor(() -> data(unpaid).isEmpty());
        // Paying the remaining order with option 3 takes 39 from the wallet of 100.
        assertEquals(61.0, u.wallet, 0.001);

        // A new screen reloads the lists, so the paid page shows the order that was just paid.
        MyOrderActivity reopened = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView paid = pageList(reopened, MyOrderFragment.class, "is_pay", "1");
        waitFor(() -> data(paid).size() == 1);
        tap(row(paid, 0).findViewById(R.id.tv_shouhou));
        waitForToast("申请售后成功");
        waitFor(() -> data(paid).isEmpty());
        // Asking for after-sale moves the order to is_pay -1, and it leaves the paid page.
        assertEquals(-1, Orders.of(server.db).orders.get(1).is_pay);

        MyOrderActivity third = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView afterSale = pageList(third, MyOrderFragment.class, "is_pay", "-1");
        waitFor(() -> data(afterSale).size() == 1);
        assertEquals("退款中", text(row(afterSale, 0), R.id.tv_tuikuan_money));
        tap(row(afterSale, 0).findViewById(R.id.tv_quxiao_shouhou));
        waitForToast("取消售后成功");
        waitFor(() -> data(afterSale).isEmpty());
        // Cancelling the after-sale sets is_pay back to 1, and the all-orders page ("" filter)
        // opens the detail as paid.
        assertEquals(1, Orders.of(server.db).orders.get(0).is_pay);
        tap(row(pageList(third, MyOrderFragment.class, "is_pay", ""), 0));
        MyOrderDetailActivity detail = follow(third, MyOrderDetailActivity.class);
        waitFor(() -> "已支付".equals(text(detail, R.id.tv_status)));
    }

    @Test
    public void reviewAnAttendedClass() throws Exception {
        Db.User u = loggedInUser("13800000096");
        paidSeat();
        // The lesson is signed in through the API before the clock passes the class, which makes
        // it reviewable afterwards.
        as(u, "api/Order/ordersign", "order_id", Orders.of(server.db).lessons.get(0).id);
        afterTheClass();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = myTab();
        tap(decor(main).findViewById(R.id.ll_daipingjia));
        MyOrderCoursePingjiaActivity reviews = follow(main, MyOrderCoursePingjiaActivity.class);
        RecyclerView toReview = pageList(reviews, OrderDaiPingjiaFragment.class, null, null);
        waitFor(() -> data(toReview).size() == 1);
        tap(row(toReview, 0).findViewById(R.id.tv_pingjia));
        PingjiaJiaolianActivity review = follow(reviews, PingjiaJiaolianActivity.class);
        RecyclerView tags = list(review, R.id.recycle_view);
        // The six tags must load before the first one is picked.
        waitFor(() -> data(tags).size() == 6);
        assertEquals("专业", text(row(tags, 0), R.id.tv_title));
        tap(row(tags, 0));
        tap(review.findViewById(R.id.iv_xing5_huanjing));
        tap(review.findViewById(R.id.iv_xing4_qifen));
        tap(review.findViewById(R.id.iv_xing5_zhuanye));
        type(review, R.id.et_content, "单车课很燃");
        tap(decor(review).findViewById(R.id.iv_upload));
        // The upload tap just went through the picker library's double-click guard, so it is reset
        // to let the album tap through.
        unthrottle(DoubleUtils.class);
        tap(decor(review).findViewById(R.id.tv_xiangce));
        // 188 is the request code the album picker is started with here.
        ShadowActivity.IntentForResult picker = forResult(review, 188);
        File photo = File.createTempFile("rate", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(review).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Orders.Lesson lesson = Orders.of(server.db).lessons.get(0);
        // Setting done to "2" on the server's lesson makes the server refuse the review, and the
        // refusal must also dismiss the loading dialog.
        lesson.done = "2";
        tap(review.findViewById(R.id.tv_confirm));
        waitForToast("该课程不能评价");
        assertFalse("a refused review takes the loading dialog away", ShadowDialog.getLatestDialog().isShowing());
        // Clearing done lets the same review go through.
        lesson.done = null;
        tap(review.findViewById(R.id.tv_confirm));
        waitForToast("评价成功");

        Catalog cat = server.db.part(Catalog.class, "catalog.json");
        // The new review is the last one stored and keeps the text, the chosen tag, a star value
        // of 5 and one image.
        Catalog.Rate rate = cat.rates.get(cat.rates.size() - 1);
        assertEquals("单车课很燃", rate.content);
        assertEquals(Collections.singletonList("专业"), rate.titles);
        assertEquals(5, rate.star);
        assertEquals(1, rate.imgs.size());
        MyOrderCoursePingjiaActivity again = Robolectric.buildActivity(MyOrderCoursePingjiaActivity.class).setup().get();
        RecyclerView reviewed = pageList(again, OrderYiPingjiaFragment.class, null, null);
        waitFor(() -> data(reviewed).size() == 1);
        assertEquals("单车课很燃", text(row(reviewed, 0), R.id.tv_content));
        assertTrue(data(pageList(again, OrderDaiPingjiaFragment.class, null, null)).isEmpty());
        assertEquals("该课程不能评价", message(as(u, "api/My/headImg", "order_id", Orders.of(server.db).lessons.get(0).id)));
    }

    /** Scans from the my tab: the scanner reads the QR image and hands its code back to the main screen. */
    static void scan(MainActivity main) throws Exception {
        // The scan button has its own click guard, which would swallow a second scan in the same
        // test.
        unthrottle(ClickUtil.class);
        tap(decor(main).findViewById(R.id.iv_saoma));
        ShadowActivity.IntentForResult request = forResult(main, 1001);
        // The scanner is built by hand with the request intent, since started activities are only
        // recorded and not run.
        CaptureFragmentActivity scanner = Robolectric.buildActivity(CaptureFragmentActivity.class, request.intent).setup().get();
        waitFor(scanner::isFinishing);
        // The scanner's result code and intent are handed back to the main screen as the answer to
        // request 1001.
        shadowOf(main).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void doorOpensForMembersAndCountsAttendance() throws Exception {
        Db.User u = loggedInUser("13800000097");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // A fixed location is stored before the scan.
        LocationBean here = new LocationBean();
        here.setLat(35.06);
        here.setLng(118.34);
        BaseApp.getmUtil().setLocationinfo(here);
        // Encodes the door code at 300 by 300 pixels. Set modules become black and all other
        // pixels white.
        BitMatrix code = new QRCodeWriter().encode("JB-DOOR-0001", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File qr = File.createTempFile("door", ".png");
        ImageIO.write(image, "png", qr);
        // The image's path is passed under the jibu.scan.image system property.
        System.setProperty("jibu.scan.image", qr.getPath());

        MainActivity main = myTab();
        scan(main);
        waitFor(() -> decor(main).findViewById(R.id.xpopup_content) != null);
        // A user who is not a member gets the prompt to join and no card record is made.
        assertEquals("只有会员才能扫码开门，是否立即开通会员？", text(main, R.id.xpopup_content));
        assertTrue(Orders.of(server.db).cards.isEmpty());
        // Membership is made to end one day (86400000 ms) after the server's now, so the second
        // scan opens the lock and records one card.
        u.vip_end = server.db.now() + 86400000L;
        scan(main);
        waitForToast("锁已开");
        assertEquals(1, Orders.of(server.db).cards.size());

        tap(decor(main).findViewById(R.id.ll_wode_kaoqin));
        KaoqinActivity attendance = follow(main, KaoqinActivity.class);
        RecyclerView days = list(attendance, R.id.recycle_view);
        // The calendar is waited on until it lists at least 28 days.
        waitFor(() -> data(days).size() >= 28);
        String today = LocalDate.now().toString();
        // Today's entry must be marked with the card and the store.
        KaoqinBean day = (KaoqinBean) data(days).stream().filter(d -> today.equals(((KaoqinBean) d).date)).findFirst().get();
        assertTrue(day.isChecked);
        assertEquals(1, day.is_card);
        assertEquals("动力健身(兰山店)", day.time_card.get(0).store);
        RecyclerView times = list(attendance, R.id.recycle_view_daka);
        assertEquals("动力健身(兰山店)", text(row(times, 0), R.id.tvAcceptTime));
        int at = data(days).indexOf(day);
        // Taps a different day: the last entry, or the one before it if today is last. The
        // punch-time list then empties.
        tap(row(days, at == data(days).size() - 1 ? at - 1 : data(days).size() - 1));
        assertTrue(data(times).isEmpty());

        click(attendance, R.id.iv_date);
        // Turning the year wheel back one step and confirming switches the calendar to the
        // previous year, with the header and the last day both in that year.
        StoreTestBase.spin(decor(attendance).findViewById(R.id.wheel_year), -1);
        tap(decor(attendance).findViewById(R.id.tv_confirm));
        String lastYear = String.valueOf(LocalDate.now().getYear() - 1);
        assertTrue(text(attendance, R.id.tv_date).startsWith(lastYear + "."));
        waitFor(() -> ((KaoqinBean) data(days).get(data(days).size() - 1)).date.startsWith(lastYear));
    }
}
