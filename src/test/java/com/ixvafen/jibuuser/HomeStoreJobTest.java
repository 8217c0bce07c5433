/*
 * Tests the main screen's start-up loads, the IM unread badge, the update offer and its download,
 * the home tab with its location prompt, banners, navigation and course lists, and the store list
 * and store detail. Some steps go through the UI and others post forms straight to the endpoints.
 * Before start, standAt and grantLocation decide which position the app sees. Downloads are served
 * by a local HttpServer that runs only for the length of its test. nearest predicts the store the
 * header shows, and stores turns a storeList reply into store ids.
 */
package com.ixvafen.jibuuser;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Catalog;
import apiserver.Db;

import com.ixvafen.jibuuser.activity.FujinmendianActivity;
import com.ixvafen.jibuuser.activity.HomeHotCourseByTypeActivity;
import com.ixvafen.jibuuser.activity.HotTypeActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.ShopDetaiActivity;
import com.ixvafen.jibuuser.activity.TuijianHotSijiaoCourseActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.fragment.KechengFragment;
import com.ixvafen.jibuuser.fragment.MyFragment;
import com.king.app.updater.service.DownloadService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the home tab, and the stores. */
public class HomeStoreJobTest extends StoreTestBase {

    /**
     * Picks the catalog store with the smallest distance to the given point. get() throws if the
     * catalog has no stores.
     */
    private static Catalog.Store nearest(double lat, double lng) {
        return catalog().stores.stream().min(Comparator.comparingDouble(s -> s.distance(lat, lng))).get();
    }

    // ---- The main screen ----

    @Test
    public void mainScreenLoadsProfileSignsInToImAndShowsUnread() {
        loggedInUser("13800000011");
        MainActivity main = start();
        // The wait covers both loads before either is read.
        waitFor(() -> BaseApp.getmUtil().getCondition() != null && BaseApp.getmUtil().getMyinfo() != null);
        assertEquals(catalog().certificates, BaseApp.getmUtil().getCondition().certificate);
        assertEquals(catalog().course_types.size(), BaseApp.getmUtil().getCondition().course_type.size());
        assertEquals("用户0011", BaseApp.getmUtil().getMyinfo().user.nickname);
        waitFor(() -> ShadowLog.getLogsForTag("tuikit").stream().anyMatch(l -> l.msg.equals("login succ")));

        // The store has to be loaded before the course tab is opened.
        waitFor(() -> BaseApp.getmUtil().getStoreBean() != null);
        click(main, R.id.ll_tab2);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof KechengFragment && f.isVisible()));

        // A single incoming message sets the badge to "1" and makes it visible.
        ConversationManagerKit.getInstance().addMessage("home_test_chat", "客服", new MessageInfo(false, "您好"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_new_num_tip).getVisibility());
        assertEquals("1", text(main, R.id.tv_new_num_tip));

        // The extra index 3 makes MyFragment the first fragment when the activity is set up.
        MainActivity mine = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("index", 3)).setup().get();
        assertTrue(mine.getSupportFragmentManager().getFragments().get(0) instanceof MyFragment);
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadReportsProgressOrFailsPlainly() throws Exception {
        // 200 KiB are served from a server on port 0, so the system picks a free port that is read
        // back when the link is built.
        byte[] apk = new byte[200 * 1024];
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/jibu.apk", ex -> {
            ex.sendResponseHeaders(200, apk.length);
            ex.getResponseBody().write(apk);
            ex.close();
        });
        files.start();
        try {
            // The updater's download service, which Robolectric doesn't run by itself.
            Application app = RuntimeEnvironment.getApplication();
            // The download service is bound by hand, so the updater can reach it when the button
            // is clicked.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    Robolectric.setupService(DownloadService.class).onBind(new Intent()));
            loggedInUser("13800000012");
            MainActivity same = start();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull("same version: no update offered", same.findViewById(R.id.btn_update));

            // Once the catalog reports version "11", newly built main screens offer the update,
            // while the earlier one did not.
            catalog().update.android_banben = "11";
            catalog().update.android_download_link = "http://127.0.0.1:" + files.getAddress().getPort() + "/jibu.apk";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> main.findViewById(R.id.btn_update) != null);
            TextView percent = main.findViewById(R.id.tv_bl);
            click(main, R.id.btn_update);
            // The button goes away when the download ends, and by then the percent text reads
            // 100%.
            waitFor(() -> main.findViewById(R.id.btn_update) == null);
            assertEquals("100%", percent.getText().toString());

            // This path on the API server is waited on until a "下载失败" notification appears, and
            // the offer stays on screen.
            catalog().update.android_download_link = server.url() + "app/missing.apk";
            MainActivity failing = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> failing.findViewById(R.id.btn_update) != null);
            click(failing, R.id.btn_update);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            waitFor(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n -> "下载失败".equals(String.valueOf(n.extras.get(Notification.EXTRA_TITLE)))));
            assertTrue("the offer stays", failing.findViewById(R.id.btn_update).isShown());
        } finally {
            files.stop(0);
        }
    }

    // ---- The home tab ----

    @Test
    public void homeShowsTheNearestStoreAsksToLocateAndListsCoursesByType() {
        Catalog.Store hedong = catalog().store(2);
        // The test stands at 河东 but has not granted location yet, so the header shows the store
        // nearest the default position.
        standAt(hedong);
        loggedInUser("13800000013");
        MainActivity main = start();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(home, R.id.tv_shop_name).isEmpty());
        Catalog.Store shown = nearest(35.065282, 35.065282);
        assertEquals("without a position: nearest to the default one", shown.name, text(home, R.id.tv_shop_name));
        assertEquals(4, count(home.findViewById(R.id.recycle_view_remen)));
        assertEquals(3, count(home.findViewById(R.id.recycle_view_tuijian)));

        // The location tip appears 2s after start, so the clock is advanced before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View tip = popup(main);
        // Permission is granted before the tip is answered, after which the saved position matches
        // 河东.
        grantLocation();
        tap(tip.findViewById(R.id.tv_dingwei_open));
        tap(popup(main).findViewById(R.id.xpopup_confirm));
        waitFor(() -> BaseApp.getmUtil().getLocationInfo() != null);
        assertEquals(hedong.lng, BaseApp.getmUtil().getLocationInfo().lng, 1e-9);

        // The banners are cleared and the page refreshed. The banner pages already shown can still
        // be tapped.
        catalog().banners.clear();
        pullToRefresh(home.findViewById(R.id.smartLayout));
        waitFor(() -> !((SmartRefreshLayout) home.findViewById(R.id.smartLayout)).getState().isOpening);
        Banner banner = home.findViewById(R.id.banner_image);
        tap(((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0));
        assertTrue("the banners still shown open their targets", shadowOf(main).getNextStartedActivity() != null);
        // Installing the map package lets the navigation popup offer it, and its intent carries
        // dname.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(main.getPackageManager()).installPackage(amap);
        click(main, R.id.ll_daohang);
        tap(popup(main).findViewById(R.id.btn_gaode));
        Uri uri = shadowOf(main).getNextStartedActivity().getData();
        // The header still shows the default store and not 河东, so this checks that navigation goes
        // to the header's store and not to the current position.
        assertTrue(shown != hedong);
        assertEquals("navigation goes to the store in the header", shown.area + shown.address, uri.getQueryParameter("dname"));

        click(main, R.id.tv_more_hot_kecheng);
        HotTypeActivity types = follow(main, HotTypeActivity.class);
        // The fourth type in the list holds exactly one course.
        tap(item(types.findViewById(R.id.recycle_view), 3));
        HomeHotCourseByTypeActivity byType = follow(types, HomeHotCourseByTypeActivity.class);
        RecyclerView courses = byType.findViewById(R.id.recycle_view);
        waitFor(() -> count(courses) == 1);
        assertEquals("增肌塑形私教课", text(item(courses, 0), R.id.tv_title));

        click(main, R.id.tv_more_tuijian_kecheng);
        TuijianHotSijiaoCourseActivity all = follow(main, TuijianHotSijiaoCourseActivity.class);
        waitFor(() -> count(all.findViewById(R.id.recycle_view)) == 5);
    }

    // ---- The stores ----

    @Test
    public void storesByDistanceAreCollectedChosenAndShownWithClassesByDate() {
        Catalog.Store hedong = catalog().store(2);
        Catalog.Store lanshan = catalog().store(1);
        // Position and permission are set before start, so the list can sort by real distance.
        standAt(hedong);
        grantLocation();
        Db.User u = loggedInUser("13800000014");
        MainActivity main = start();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(home, R.id.tv_shop_name).isEmpty());
        click(main, R.id.tv_qiehuanmendian);
        FujinmendianActivity list = follow(main, FujinmendianActivity.class);
        waitFor(() -> BaseApp.getmUtil().getLocationInfo() != null);
        RecyclerView rv = list.findViewById(R.id.recycle_view);
        // One row is shown at first. Picking the first area then lists all three stores, with 河东
        // first at 0.0km because the test stands there.
        waitFor(() -> count(rv) == 1);
        click(list, R.id.tv_address);
        tap(item(popup(list).findViewById(R.id.recycle_view), 0));
        waitFor(() -> count(rv) == 3);
        assertEquals(hedong.name, text(item(rv, 0), R.id.tv_shop_name));
        assertEquals("距我0.0km", text(item(rv, 0), R.id.tv_distance));
        assertEquals("面积900㎡", text(item(rv, 0), R.id.tv_shop_mianji));
        assertEquals(lanshan.name, text(item(rv, 1), R.id.tv_shop_name));

        tap(item(rv, 0).findViewById(R.id.ll_shoucang));
        // The collected store is recorded under this user's id.
        waitFor(() -> catalog().collects.getOrDefault(u.id, Collections.emptyList()).contains(hedong.id));

        // Tapping the second row opens its detail and also makes it the home store.
        tap(item(rv, 1));
        ShopDetaiActivity detail = follow(list, ShopDetaiActivity.class);
        assertEquals("the chosen store becomes the home store", lanshan.name, text(home, R.id.tv_shop_name));
        waitFor(() -> lanshan.name.equals(text(detail, R.id.tv_shop_name)));
        assertEquals("面积1200㎡", text(detail, R.id.tv_shop_mianji));
        assertEquals(3, count(detail.findViewById(R.id.recycle_view_sijiaotuijian)));
        RecyclerView classes = detail.findViewById(R.id.recycle_view_xiaotuanti);
        String day3 = LocalDate.now().plusDays(3).toString();
        // Item 3 of the week strip is today plus 3 days, and that day has a single class at 14:00.
        tap(item(detail.findViewById(R.id.recycle_view_week), 3));
        waitFor(() -> count(classes) == 1 && text(item(classes, 0), R.id.tv_time).startsWith(day3 + " 14:00"));

        click(detail, R.id.iv_shoucang);
        waitFor(() -> catalog().collects.get(u.id).contains(lanshan.id));

        click(detail, R.id.ll_daohang);
        // With no map package installed, tapping navigation only shows this toast.
        assertEquals("您手机中没有安装任何地图软件", ShadowToast.getTextOfLatestToast());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(detail.getPackageManager()).installPackage(amap);
        click(detail, R.id.ll_daohang);
        tap(popup(detail).findViewById(R.id.btn_gaode));
        Uri uri = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals(lanshan.lat + "", uri.getQueryParameter("dlat"));
        assertEquals(lanshan.area + lanshan.address, uri.getQueryParameter("dname"));

        // A newly built main screen reads the saved home store.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View home2 = again.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> !text(home2, R.id.tv_shop_name).isEmpty());
        assertEquals("kept across restarts", lanshan.name, text(home2, R.id.tv_shop_name));
    }

    @Test
    public void storeListPagesByDistanceFiltersAndCollectsPerUser() {
        Db.User u = loggedInUser("13800000015");
        // Both users stay logged in, since u's token is still used below.
        Db.User other = loggedInUser("13800000016");
        Catalog.Store at = catalog().store(3);
        // Standing at store 3 with size 2, page 1 gives [3, 1] and page 2 gives [2].
        assertEquals(Arrays.asList(3, 1), stores(u, at, "page", 1, "size", 2));
        assertEquals(Collections.singletonList(2), stores(u, at, "page", 2, "size", 2));
        assertEquals(Collections.singletonList(2), stores(u, at, "store_name", "河东"));
        assertEquals(Collections.singletonList(1), stores(u, at, "area", "兰山区"));

        post("api/Store/collectStore", "user_id", u.id, "token", u.token, "store_id", 3);
        // Posting twice for the other user leaves the list empty, while u's single post keeps [3].
        for (int i = 0; i < 2; i++) {
            post("api/Store/collectStore", "user_id", other.id, "token", other.token, "store_id", 3);
        }
        assertEquals(Collections.singletonList(3), catalog().collects.get(u.id));
        assertEquals(Collections.emptyList(), catalog().collects.get(other.id));
        assertEquals("门店不存在", post("api/Store/collectStore", "user_id", u.id, "token", u.token, "store_id", 9).get("message").getAsString());
        // A wrong token gets the re-login message instead of data.
        assertEquals("登录已失效，请重新登录", post("api/Store/home", "user_id", u.id, "token", "x").get("message").getAsString());
    }

    /** The ids of the stores listed to user u standing at a store, with more conditions. */
    private static List<Integer> stores(Db.User u, Catalog.Store at, Object... more) {
        // The form starts with the user and the given store's position, and any extra pairs are
        // appended after them.
        List<Object> form = new ArrayList<>(Arrays.asList("user_id", u.id, "token", u.token, "Longitude", at.lat, "latitude", at.lng));
        form.addAll(Arrays.asList(more));
        List<Integer> ids = new ArrayList<>();
        // The store ids are returned in the order of the reply.
        post("api/Store/storeList", form.toArray()).getAsJsonObject("data").getAsJsonArray("stores")
                .forEach(e -> ids.add(e.getAsJsonObject().get("store_id").getAsInt()));
        return ids;
    }
}
