/*
 * Walks the wallet, membership and coupon screens as a logged-in user, starting from the My tab,
 * and checks both what the screens show and what the server's database holds. The screen tests
 * chain activities: a tap queues a started intent, follow or open builds the next activity from
 * it, and waits poll until the server's answers are on screen. The last two tests skip the screens
 * and post to the API through call. The final one swaps the database clock for a mutable value so
 * it can jump days ahead.
 */
package com.ixvafen.jibuuser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import apiserver.Db;
import apiserver.Pay;

import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.BindZhifubaoActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.QianbaoActiivty;
import com.ixvafen.jibuuser.activity.QianbaoChongzhiActivity;
import com.ixvafen.jibuuser.activity.QianbaoTixianActivity;
import com.ixvafen.jibuuser.activity.VipActivity;
import com.ixvafen.jibuuser.activity.YouhuiquanActivity;
import com.ixvafen.jibuuser.fragment.QianbaoJiluFragment;
import com.ixvafen.jibuuser.fragment.YouhuiquanFragment;
import com.jpay.PayProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet (balance, records, recharge, withdrawal, binding), membership and coupons. */
public class WalletJobTest extends AppTestBase {

    /**
     * The long literal keeps the product out of int arithmetic, so 365 * DAY, 31,536,000,000, does
     * not overflow.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The My tab of the main screen, as the user reaches it. */
    private ActivityController<MainActivity> myTab() {
        // setup runs create, start and resume, so the tab is live before the first click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Like follow, keeping the controller to bring the screen back to the front later. */
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // The wait only peeks, leaving the intent queued; the next line then removes it, so a
        // later open or follow on the same screen sees the next start, not this one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the tap opened a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        // Gives the requests the new screen sends while starting time to be answered before the
        // caller reads it.
        waitForAnswers();
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, joined. */
    private static String texts(View v) {
        // Hidden or gone views add nothing, so a page or row that is not visible cannot satisfy a
        // match.
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView ends the descent, its text followed by a bar; views reading A then B give
        // A|B|, the shape the regular expressions below rely on.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** A request of the user's own, straight to the server. */
    private static JsonObject call(Db.User u, String path, Object... keyValues) {
        // user_id and token come first, then the caller's pairs in order, posted as one flat
        // key-value array.
        List<Object> all = new ArrayList<>(Arrays.asList("user_id", u.id, "token", u.token));
        all.addAll(Arrays.asList(keyValues));
        return post(path, all.toArray());
    }

    private static String message(JsonObject answer) {
        return answer.get("message").getAsString();
    }

    /** The list of the screen's index-th fragment of that type. */
    private static View list(Activity a, Class<?> type, int index) {
        // Fragments of the type are counted in the fragment manager's order, so index 0 and 1 are
        // the first and second such pages; get() fails the test if there are fewer.
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).skip(index).findFirst().get().getView().findViewById(R.id.recycle_view);
    }

    private static String isVip(Db.User u) {
        // is_vip comes back as a string, compared against "0" and "1" below.
        return call(u, "api/My/my").getAsJsonObject("data").getAsJsonObject("user").get("is_vip").getAsString();
    }

    private static QianbaoActiivty wallet(MainActivity main) {
        click(main, R.id.ll_qianbao);
        return follow(main, QianbaoActiivty.class);
    }

    @Test
    public void rechargeStaysUnpaidWithoutThePaymentProvider() {
        Db.User u = loggedInUser("13800000011");
        QianbaoActiivty wallet = wallet(myTab().get());
        // A new user's balance reads 0.00 once the server's answer is shown; waiting for it keeps
        // the tap from racing the load.
        waitFor(() -> text(wallet, R.id.tv_money).equals("0.00"));
        click(wallet, R.id.tv_chongzhi);
        QianbaoChongzhiActivity charge = follow(wallet, QianbaoChongzhiActivity.class);
        type(charge, R.id.et_money, "100");
        click(charge, R.id.ll_zhifubao);
        click(charge, R.id.tv_ok);
        // With no payment provider set, paying ends in the cancel toast and the test expects the
        // screen to stay open.
        waitForToast("取消支付");
        assertFalse(charge.isFinishing());
        // Nothing is credited and no record written, yet the order created for the payment stays
        // in pendingPays.
        assertEquals(0, u.wallet, 0);
        assertTrue(server.db.walletRecords.isEmpty());
        assertEquals(1, server.db.pendingPays.size());
    }

    @Test
    public void withdrawalBindsAlipayAndIsCappedByTheBalance() {
        Db.User u = loggedInUser("13800000012");
        // Credits 50 on the server side directly, so the screen reads 50.00 without a recharge
        // flow.
        Pay.wallet(server.db, u, 50, "钱包充值");
        MainActivity main = myTab().get();
        QianbaoActiivty wallet = wallet(main);
        click(wallet, R.id.tv_tixian);
        // open rather than follow, because controller c is needed later to pause and resume this
        // screen.
        ActivityController<QianbaoTixianActivity> c = open(wallet, QianbaoTixianActivity.class);
        QianbaoTixianActivity tixian = c.get();
        waitFor(() -> text(tixian, R.id.tv_money).equals("50.00"));
        click(tixian, R.id.tv_zhifubao);
        // 80 exceeds the balance of 50, but the missing binding is reported first, as a popup
        // rather than a balance toast.
        type(tixian, R.id.et_tixian_money, "80");
        click(tixian, R.id.tv_tixian);
        assertEquals("您尚未绑定支付宝，请立即绑定", text(tixian, R.id.xpopup_content));
        click(tixian, R.id.xpopup_confirm);
        BindZhifubaoActivity bind = follow(tixian, BindZhifubaoActivity.class);
        type(bind, R.id.et_zhifubao_account, "zhangsan@example.com");
        type(bind, R.id.et_real_name, "张三");
        click(bind, R.id.tv_bangding);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals("张三", u.trueName);

        // Pausing and resuming has the screen reload, after which the bound account fills its
        // field.
        c.pause().resume();
        waitFor(() -> text(tixian, R.id.et_zhifubao_account).equals("zhangsan@example.com"));
        click(tixian, R.id.tv_tixian);
        // 80 is still in the field and over 50, so it is refused; 30 is then accepted, leaving 50
        // - 30 = 20.
        waitForToast("余额不足");
        type(tixian, R.id.et_tixian_money, "30");
        click(tixian, R.id.tv_tixian);
        waitForToast("申请成功等待审核");
        assertTrue(tixian.isFinishing());
        assertEquals(20, u.wallet, 0.001);

        // A fresh wallet screen from the same main activity reloads the balance and both record
        // pages.
        QianbaoActiivty again = wallet(main);
        View all = list(again, QianbaoJiluFragment.class, 0);
        View withdrawals = list(again, QianbaoJiluFragment.class, 1);
        waitFor(() -> text(again, R.id.tv_money).equals("20.00") && texts(withdrawals).contains("-30.00")
                && texts(all).contains("+50.00"));
        // All records come newest first: the withdrawal of 30 above the top-up of 50, each row
        // three texts with the middle one left open by [^|]+.
        assertTrue(texts(all), texts(all).matches("提现到支付宝\\|[^|]+\\|-30\\.00\\|钱包充值\\|[^|]+\\|\\+50\\.00\\|"));
        // The withdrawals page must not list the top-up.
        assertFalse(texts(withdrawals).contains("50.00"));

        click(again, R.id.tv_tixian);
        QianbaoTixianActivity bank = open(again, QianbaoTixianActivity.class).get();
        waitFor(() -> text(bank, R.id.tv_money).equals("20.00"));
        // tv_yinhangka switches to bank card; 5 from 20 leaves 15, and the record's title carries
        // the card number's last four digits, 1234.
        click(bank, R.id.tv_yinhangka);
        type(bank, R.id.et_bank_name, "张三");
        type(bank, R.id.et_bank_number, "6222020200001234");
        type(bank, R.id.et_tixian_money, "5");
        click(bank, R.id.tv_tixian);
        waitForToast("申请成功等待审核");
        assertEquals(15, u.wallet, 0.001);
        assertEquals("提现到银行卡(尾号1234)", server.db.walletRecords.get(server.db.walletRecords.size() - 1).get("title"));
    }

    @Test
    public void wechatWithdrawalBindsThroughSignInAndTakesTheTypedAmount() {
        Db.User u = loggedInUser("13800000013");
        Pay.wallet(server.db, u, 50, "钱包充值");
        QianbaoActiivty wallet = wallet(myTab().get());
        click(wallet, R.id.tv_tixian);
        QianbaoTixianActivity tixian = follow(wallet, QianbaoTixianActivity.class);
        waitFor(() -> text(tixian, R.id.tv_money).equals("50.00"));
        type(tixian, R.id.et_tixian_money, "20");
        click(tixian, R.id.tv_tixian);
        // No tab is tapped, and the popup asks for a WeChat binding.
        assertEquals("您尚未绑定微信，请立即绑定", text(tixian, R.id.xpopup_content));
        // Confirming binds in place without opening another screen; the openid is stored on the
        // user and filled into the field.
        click(tixian, R.id.xpopup_confirm);
        waitForToast("绑定成功");
        assertEquals("local_wechat_openid", u.wx_openid);
        waitFor(() -> text(tixian, R.id.et_weixin_account).equals("local_wechat_openid"));
        // The typed 20 is still in the field, so 50 - 20 leaves 30.
        click(tixian, R.id.tv_tixian);
        waitForToast("申请成功等待审核");
        assertEquals(30, u.wallet, 0.001);
        // Index 1 is the record after the top-up at index 0.
        assertEquals("提现到微信", server.db.walletRecords.get(1).get("title"));
    }

    @Test
    public void paidRechargeBuysMembershipWithItsCoupon() {
        // The provider set here completes payments, so the recharge of 100 reaches the wallet.
        payingProvider();
        Db.User u = loggedInUser("13800000014");
        ActivityController<MainActivity> main = myTab();
        QianbaoActiivty wallet = wallet(main.get());
        click(wallet, R.id.tv_chongzhi);
        QianbaoChongzhiActivity charge = follow(wallet, QianbaoChongzhiActivity.class);
        type(charge, R.id.et_money, "100");
        click(charge, R.id.ll_weixin);
        click(charge, R.id.tv_ok);
        waitForToast("支付成功");
        assertTrue(charge.isFinishing());
        assertEquals(100, u.wallet, 0.001);

        click(main.get(), R.id.ll_huiyuan);
        VipActivity vip = follow(main.get(), VipActivity.class);
        RecyclerView plans = vip.findViewById(R.id.recycle_view);
        waitFor(() -> text(vip, R.id.tv_end_time).equals("暂未开通会员"));
        // The first plan shows 89.10 with 9.90 taken off by a coupon, 99.00 before it.
        assertTrue(texts(plans), texts(plans).startsWith("月卡会员|￥|89.10|优惠券已减9.90元|"));
        // Selects the first plan, ticks iv_xuan, then tv_buy opens the payment popup.
        plans.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(vip, R.id.iv_xuan);
        click(vip, R.id.tv_buy);
        // Left unpaid, the popup's default 银行卡 says so and buys nothing.
        PayProvider.provider = null;
        click(vip, R.id.tv_querenfukuan);
        waitForToast("取消支付");
        assertEquals("0", isVip(u));
        click(vip, R.id.tv_buy);
        // The popup shows the wallet balance of 100.00; rl_yue pays from it.
        waitFor(() -> text(vip, R.id.tv_yue_money).equals("余额：100.00"));
        click(vip, R.id.rl_yue);
        click(vip, R.id.tv_querenfukuan);
        waitForToast("支付成功");
        waitFor(() -> text(vip, R.id.tv_end_time).endsWith("到期"));
        // 100 - 89.10 = 10.90 left in the wallet.
        assertEquals(10.90, u.wallet, 0.001);
        assertEquals("1", isVip(u));
        // As a member the door call answers 200, and the vip entry holds plan 1.
        assertEquals(200, call(u, "api/Register/openlock", "mac", "JB-DOOR-0001", "lat", 35.06, "lng", 118.34).get("code").getAsInt());
        assertEquals(1, call(u, "api/My/my").getAsJsonObject("data").getAsJsonObject("vip").get("vip_id").getAsInt());
        // Pause and resume bring the main screen's membership line up to date.
        main.pause().resume();
        waitFor(() -> text(main.get(), R.id.tv_end_time).startsWith("将于"));

        click(main.get(), R.id.ll_youhuiquan);
        YouhuiquanActivity coupons = follow(main.get(), YouhuiquanActivity.class);
        View unused = list(coupons, YouhuiquanFragment.class, 0);
        View used = list(coupons, YouhuiquanFragment.class, 1);
        // The coupon spent on the plan moves to the used page while the other stays unused.
        waitFor(() -> texts(unused).contains("年卡会员8折券") && texts(used).contains("新人会员9折券"));
        assertFalse(texts(unused).contains("新人会员9折券"));
    }

    @Test
    public void walletRules() {
        Db.User u = loggedInUser("13800000015");
        // Each call breaks one rule: withdrawing with no bound account, a bank withdrawal with no
        // number, unknown charge type 4, a negative amount, and a WeChat id held by another user.
        assertEquals("请先绑定支付宝", message(call(u, "api/My/withDrawal", "type", 2, "money", 10)));
        assertEquals("请输入银行账号", message(call(u, "api/My/withDrawal", "type", 3, "money", 10, "bank_name", "王五")));
        assertEquals("请选择支付方式", message(call(u, "api/My/chargeWallet", "type", 4, "money", 10)));
        assertEquals("金额需大于0", message(call(u, "api/My/chargeWallet", "type", 2, "money", -5)));
        loggedInUser("13800000016").wx_openid = "wx-taken";
        assertEquals("该微信已绑定其他账号", message(call(u, "api/My/changeWeiXin", "weixin", "wx-taken")));
        // Records come newest first, a page at a time; type 2 keeps only withdrawals.
        for (int i = 1; i <= 3; i++) {
            // Each charge of 1, 2 and 3 is completed through pay/notify with its order number,
            // giving 6 in the wallet and three records.
            post("pay/notify", "order", call(u, "api/My/chargeWallet", "type", 1, "money", i).getAsJsonObject("data").get("order_num").getAsString());
        }
        call(u, "api/My/changeZhifubao", "zhifubao", "u15@example.com", "trueName", "李四");
        // Withdrawing 4 leaves 6 - 4 = 2 and a fourth record.
        call(u, "api/My/withDrawal", "type", 2, "money", 4);
        // Page 2 of size 3 holds only the oldest record, the charge of 1.00; total counts all
        // four.
        JsonObject page = call(u, "api/My/myWallet", "type", 1, "page", 2, "size", 3).getAsJsonObject("data");
        assertEquals(4, page.get("total").getAsInt());
        assertEquals("1.00", page.getAsJsonArray("list").get(0).getAsJsonObject().get("money").getAsString());
        assertEquals("2.00", page.get("wallet").getAsString());
        // type 2 keeps the single withdrawal, whose own type is 2.
        page = call(u, "api/My/myWallet", "type", 2, "page", 1, "size", 10).getAsJsonObject("data");
        assertEquals(1, page.get("total").getAsInt());
        assertEquals(2, page.getAsJsonArray("list").get(0).getAsJsonObject().get("type").getAsInt());
    }

    @Test
    public void membershipStartsWhenPaidRenewsAndEnds() {
        // A one-element array lets the lambda read a time the test moves forward.
        long[] now = {System.currentTimeMillis()};
        server.db.clock = () -> now[0];
        Db.User u = loggedInUser("13800000017");
        // Plan 9 does not exist.
        assertEquals("套餐不存在", message(call(u, "api/Order/vipPay", "id", 9, "pay_type", 4)));
        JsonObject pay = call(u, "api/Order/vipPay", "id", 3, "pay_type", 2).getAsJsonObject("data");
        // Plan 3 paid by type 2 costs 719.20 and stays unpaid until notified, so the user is not
        // yet a member.
        assertEquals("719.20", pay.get("total_price").getAsString());
        assertEquals("0", isVip(u));
        post("pay/notify", "order", pay.get("order_num").getAsString());
        // Once notified, membership runs 365 days from now.
        assertEquals(now[0] + 365 * DAY, u.vip_end);
        // pay_type 4 pays from the wallet, empty at this point.
        assertEquals("余额不足", message(call(u, "api/Order/vipPay", "id", 1, "pay_type", 4)));
        Pay.wallet(server.db, u, 100, "钱包充值");
        call(u, "api/Order/vipPay", "id", 1, "pay_type", 4);
        // Plan 1 bought while a member adds its 30 days to the end, 365 + 30 = 395, and becomes
        // the current plan.
        assertEquals(now[0] + 395 * DAY, u.vip_end);
        assertEquals(1, u.vip_id);

        // Coupons expire unused; the membership ends on its day.
        Db.User v = loggedInUser("13800000018");
        // The new user's coupons are listed once while valid; 31 days later both count as expired
        // and the first plan no longer takes a coupon off.
        call(v, "api/My/couponList", "status", 0);
        now[0] += 31 * DAY;
        assertEquals(2, call(v, "api/My/couponList", "status", 2).getAsJsonObject("data").get("total").getAsInt());
        JsonObject plan = call(v, "api/My/vipList").getAsJsonObject("data").getAsJsonArray("vip_list").get(0).getAsJsonObject();
        assertEquals("0", plan.get("coupon_amount").getAsString());
        // Now 31 + 365 = 396 days on, past the 395-day end, so the first user's membership is
        // over.
        now[0] += 365 * DAY;
        assertEquals("0", isVip(u));
        assertFalse(call(u, "api/My/vipList").getAsJsonObject("data").getAsJsonObject("my_vip").has("valid_time"));
    }
}
