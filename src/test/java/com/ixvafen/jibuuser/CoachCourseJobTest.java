/*
 * Drives the coach screens and the course tab through real activities and fragments under
 * Robolectric, and also posts forms straight to the coach endpoints to check how their filters,
 * sorting and rating counts combine. atLanshan makes 兰山店 the home store by way of the store list.
 * It leaves the store detail it opened in the static shop field, which the first test goes on
 * from. The small helpers below read fragment views, row names, dialog text and JSON replies for
 * the assertions. After each tap the tests wait for a list's count or names to change, rather than
 * asserting at once.
 */
package com.ixvafen.jibuuser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import apiserver.Db;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.CaseDetailActivity;
import com.ixvafen.jibuuser.activity.CoachAlbumActivity;
import com.ixvafen.jibuuser.activity.FujinmendianActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.MendianJiaolianActivity;
import com.ixvafen.jibuuser.activity.SearchCoachActivity;
import com.ixvafen.jibuuser.activity.ShopDetaiActivity;
import com.ixvafen.jibuuser.activity.SijiaoHomeActivity;
import com.ixvafen.jibuuser.activity.TuankeDetailActivity;
import com.ixvafen.jibuuser.activity.TuankeJiaolianHomeActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.fragment.KechengAnliFragment;
import com.ixvafen.jibuuser.fragment.KechengFragment;
import com.ixvafen.jibuuser.fragment.KechengSijiaoFragment;
import com.ixvafen.jibuuser.fragment.KechengTuankeFragment;
import com.ixvafen.jibuuser.fragment.PrivateCoachCaseFragment;
import com.ixvafen.jibuuser.fragment.PrivateCoachKechengFragment;
import com.ixvafen.jibuuser.fragment.PrivateCoachRateFragment;
import com.ixvafen.jibuuser.fragment.TuankeCoachKechengFragment;
import com.ixvafen.jibuuser.fragment.TuankeCoachRateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coaches, and the course tab. */
public class CoachCourseJobTest extends StoreTestBase {

    /**
     * Written by atLanshan and read by the coach test. It holds the store detail opened by the
     * most recent atLanshan call, so it is only meaningful after that call.
     */
    private static ShopDetaiActivity shop;

    /**
     * The main screen with 兰山店 chosen as the home store (the default position is nearest 罗庄店). The location
     * tip was answered on an earlier start: shown 2s in, it would otherwise cover the popups these tests open.
     */
    private static MainActivity atLanshan() {
        BaseApp.getmUtil().setShowtip(false);
        MainActivity main = start();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        // Wait until the header shows a store name, so that the default store has loaded before
        // the switch is made.
        waitFor(() -> !text(home, R.id.tv_shop_name).isEmpty());
        click(main, R.id.tv_qiehuanmendian);
        FujinmendianActivity stores = follow(main, FujinmendianActivity.class);
        RecyclerView rv = stores.findViewById(R.id.recycle_view);
        // The store list shows one row at this point. Tapping it picks the store that the header
        // assertion below expects.
        waitFor(() -> count(rv) == 1);
        tap(item(rv, 0));
        shop = follow(stores, ShopDetaiActivity.class);
        // The home view was captured before switching, and the same view now shows the chosen
        // store.
        assertEquals("动力健身(兰山店)", text(home, R.id.tv_shop_name));
        return main;
    }

    /**
     * Returns the view of the index-th fragment of the given type, in the manager's fragment
     * order. Index 0 is the first match and 1 skips one match. get() throws if there are too few
     * matches.
     */
    private static <T extends Fragment> View view(androidx.fragment.app.FragmentManager fm, Class<T> type, int index) {
        return fm.getFragments().stream().filter(type::isInstance).skip(index).findFirst().get().getView();
    }

    /**
     * count(rv) is evaluated on every pass, so this collects tv_name from each item present at the
     * moment of reading.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(rv); i++) {
            names.add(text(item(rv, i), R.id.tv_name));
        }
        return names;
    }

    // ---- Coaches ----

    @Test
    public void storeCoachesAreSortedFilteredSearchedAndOpenTheirHome() {
        // Each test logs in with its own phone number.
        loggedInUser("13800000021");
        atLanshan();
        click(shop, R.id.tv_all_sijiao);
        MendianJiaolianActivity coaches = follow(shop, MendianJiaolianActivity.class);
        RecyclerView rv = coaches.findViewById(R.id.recycle_view);
        // Three coaches appear in the default order before any sort is applied.
        waitFor(() -> count(rv) == 3);
        assertEquals(Arrays.asList("张伟", "李娜", "陈静"), names(rv));

        // The sort and filter controls are found in row 0 of the list, not in an item. The popup's
        // wheel is spun to position 3 and confirmed, which reorders the three names.
        tap(row(rv, 0).findViewById(R.id.ll_paixu));
        spin(popup(coaches).findViewById(R.id.wheel), 3);
        tap(popup(coaches).findViewById(R.id.tv_queding));
        waitFor(() -> names(rv).equals(Arrays.asList("陈静", "张伟", "李娜")));
        tap(row(rv, 0).findViewById(R.id.ll_shaixuan));
        View filter = popup(coaches);
        tap(filter.findViewById(R.id.tv_nv));
        // The good-at entry is located by its index in the catalog's good_at list, so this follows
        // the catalog's order. Combined with tv_nv, it narrows the list to one coach.
        tap(row(filter.findViewById(R.id.recycle_view_shanchang), catalog().good_at.indexOf("康复")));
        tap(filter.findViewById(R.id.tv_confirm));
        waitFor(() -> names(rv).equals(Arrays.asList("陈静")));

        click(coaches, R.id.iv_sousuo);
        SearchCoachActivity search = follow(coaches, SearchCoachActivity.class);
        RecyclerView found = search.findViewById(R.id.recycle_view);
        // Typing again replaces the query. The good-at word matches two coaches, and the single
        // character then matches one name.
        type(search, R.id.et_search, "减脂");
        waitFor(() -> names(found).equals(Arrays.asList("张伟", "李娜")));
        type(search, R.id.et_search, "李");
        waitFor(() -> names(found).equals(Arrays.asList("李娜")));
        tap(item(found, 0));

        SijiaoHomeActivity coach = follow(search, SijiaoHomeActivity.class);
        waitFor(() -> "李娜".equals(text(coach, R.id.tv_name)));
        assertEquals(View.VISIBLE, coach.findViewById(R.id.tv_dianzhang_tuijian).getVisibility());
        assertEquals("100%", text(coach, R.id.tv_haopinglv));
        // Each coach home fragment is the first of its type. Its row 0 carries the summary text
        // that is waited on here.
        View courses = row(view(coach.getSupportFragmentManager(), PrivateCoachKechengFragment.class, 0).findViewById(R.id.recycle_view), 0);
        waitFor(() -> "1种".equals(text(courses, R.id.tv_num)));
        View rates = row(view(coach.getSupportFragmentManager(), PrivateCoachRateFragment.class, 0).findViewById(R.id.recycle_view), 0);
        waitFor(() -> "来自2名学员的评价".equals(text(rates, R.id.tv_laizi)));
        click(coach, R.id.ll_fuwumendian);
        // The store popup counts as shown once the content view has a second child, so the wait
        // comes before it is read.
        waitFor(() -> ((ViewGroup) coach.findViewById(android.R.id.content)).getChildCount() == 2);
        assertEquals("服务门店·1个", text(popup(coach), R.id.tv_num));

        RecyclerView cases = view(coach.getSupportFragmentManager(), PrivateCoachCaseFragment.class, 0).findViewById(R.id.recycle_view);
        waitFor(() -> count(cases) == 1);
        tap(item(cases, 0));
        CaseDetailActivity detail = follow(coach, CaseDetailActivity.class);
        waitFor(() -> "产后塑形两个月".equals(text(detail, R.id.tv_xuanlianname)));
        assertEquals("63kg", text(detail, R.id.tv_tizhong1));

        click(coach, R.id.iv_xiangce);
        CoachAlbumActivity album = follow(coach, CoachAlbumActivity.class);
        RecyclerView photos = album.findViewById(R.id.recycle_view);
        waitFor(() -> count(photos) == 3);
        // Tapping the second of three photos opens a preview dialog. Its text for index 1 of 3
        // reads "2/3".
        tap(item(photos, 1));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertTrue(shows(preview.getWindow().getDecorView(), "2/3"));
    }

    @Test
    public void groupCoachHomeListsTheCoachsClassesAndRatings() {
        loggedInUser("13800000022");
        // The coach page is built directly, with coach_id and course_type passed as string extras,
        // without going through a list.
        TuankeJiaolianHomeActivity coach = Robolectric.buildActivity(TuankeJiaolianHomeActivity.class,
                new Intent().putExtra("coach_id", "5").putExtra("course_type", "3")).setup().get();
        waitFor(() -> "刘洋".equals(text(coach, R.id.tv_name)));
        assertEquals(View.VISIBLE, coach.findViewById(R.id.tv_dianzhang_tuijian).getVisibility());
        RecyclerView classes = view(coach.getSupportFragmentManager(), TuankeCoachKechengFragment.class, 0).findViewById(R.id.recycle_view);
        waitFor(() -> count(classes) == 10);
        assertEquals("燃脂搏击操", text(item(classes, 0), R.id.tv_xiangmu));
        tap(item(classes, 0));
        // The started intent is only inspected and not followed, so the class detail screen is
        // never run.
        Intent opened = shadowOf(coach).getNextStartedActivity();
        assertEquals(TuankeDetailActivity.class.getName(), opened.getComponent().getClassName());
        View rates = row(view(coach.getSupportFragmentManager(), TuankeCoachRateFragment.class, 0).findViewById(R.id.recycle_view), 0);
        waitFor(() -> "来自2名学员的评价".equals(text(rates, R.id.tv_laizi)));
        // On this page the rate is shown as "100.0%". The private coach header uses the "100%"
        // form.
        assertEquals("100.0%", text(rates, R.id.tv_haopinglv));

        // 赵敏, with no ratings yet: her rating tab still fills.
        catalog().rates.removeIf(r -> r.coach_id == 6);
        TuankeJiaolianHomeActivity other = Robolectric.buildActivity(TuankeJiaolianHomeActivity.class,
                new Intent().putExtra("coach_id", "6").putExtra("course_type", "3")).setup().get();
        waitFor(() -> "赵敏".equals(text(other, R.id.tv_name)));
        assertEquals(View.GONE, other.findViewById(R.id.tv_dianzhang_tuijian).getVisibility());
        View none = row(view(other.getSupportFragmentManager(), TuankeCoachRateFragment.class, 0).findViewById(R.id.recycle_view), 0);
        waitFor(() -> "来自0名学员的评价".equals(text(none, R.id.tv_laizi)));
        // Even with zero ratings the tag list gets an adapter, rather than being left without one.
        assertNotNull(((RecyclerView) none.findViewById(R.id.recycle_view_biaoqian)).getAdapter());
    }

    // ---- The course tab ----

    @Test
    public void courseTabListsCoachesClassesAndCasesThroughItsPopups() {
        loggedInUser("13800000023");
        MainActivity main = atLanshan();
        click(main, R.id.ll_tab2);
        // ll_tab2 brings up the course tab. Its inner lists live in that fragment's child manager,
        // not in the activity's manager.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof KechengFragment).findFirst().get();

        RecyclerView coaches = view(tab.getChildFragmentManager(), KechengSijiaoFragment.class, 0).findViewById(R.id.recycle_view);
        waitFor(() -> count(coaches) == 3);
        tap(row(coaches, 0).findViewById(R.id.ll_paixu));
        spin(popup(main).findViewById(R.id.wheel), 3);
        tap(popup(main).findViewById(R.id.tv_queding));
        waitFor(() -> names(coaches).equals(Arrays.asList("陈静", "张伟", "李娜")));
        tap(row(coaches, 0).findViewById(R.id.ll_shaixuan));
        tap(popup(main).findViewById(R.id.tv_nv));
        tap(popup(main).findViewById(R.id.tv_confirm));
        // Only tv_nv is chosen here, with no good-at entry, so two coaches remain. The store list
        // earlier kept one because it also had a good-at entry.
        waitFor(() -> names(coaches).equals(Arrays.asList("陈静", "李娜")));

        // The group class tab (团课): 动感单车 daily at 19:00, 流瑜伽 on Tue, Thu, Sat and Sun.
        RecyclerView classes = view(tab.getChildFragmentManager(), KechengTuankeFragment.class, 1).findViewById(R.id.recycle_view);
        // yogaDay counts the days from today to the next ISO day-of-week in 2, 4, 6 or 7, where
        // Monday is 1. For example, if today is Wednesday (3), the loop stops at 1, which is
        // Thursday. If today already qualifies, it stays 0.
        int yogaDay = 0;
        while (!Arrays.asList(2, 4, 6, 7).contains(LocalDate.now().plusDays(yogaDay).getDayOfWeek().getValue())) {
            yogaDay++;
        }
        // The week strip is tapped at that offset. On that day the list shows two classes, and
        // picking the first category then leaves one.
        tap(item(row(classes, 0).findViewById(R.id.recycle_view_week), yogaDay));
        waitFor(() -> count(classes) == 2);
        tap(row(classes, 0).findViewById(R.id.ll_fenlei));
        tap(item(popup(main).findViewById(R.id.recycle_view), 0));
        tap(popup(main).findViewById(R.id.tv_confirm));
        waitFor(() -> count(classes) == 1);
        assertEquals("流瑜伽", text(item(classes, 0), R.id.tv_xiangmu));
        assertEquals("瑜伽", text(row(classes, 0), R.id.tv_fenlei));
        // 晚上 leaves no yoga: 流瑜伽 starts at 10:00.
        tap(row(classes, 0).findViewById(R.id.ll_shiduan));
        // Wheel position 3 is 晚上, as the header asserts. The header row is still there while count
        // is 0.
        spin(popup(main).findViewById(R.id.wheel), 3);
        tap(popup(main).findViewById(R.id.tv_queding));
        waitFor(() -> count(classes) == 0);
        assertEquals("晚上", text(row(classes, 0), R.id.tv_shiduan));

        ((TabLayout) tab.getView().findViewById(R.id.tabLayout)).getTabAt(3).select();
        // Idling the main looper lets the newly selected tab's fragment attach before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cases = view(tab.getChildFragmentManager(), KechengAnliFragment.class, 0).findViewById(R.id.recycle_view);
        waitFor(() -> count(cases) == catalog().cases.size());
    }

    @Test
    public void coachFiltersCombineWithSortingAndRatingsAddUp() {
        Db.User u = loggedInUser("13800000024");
        // These are the shared form fields for store 1. with appends the extra pairs to a copy, so
        // base stays the same for every call.
        Object[] base = {"user_id", u.id, "token", u.token, "store_id", 1};
        // sex 2, two certificates joined by a comma and sort_type 3 together leave two coaches.
        assertEquals(Arrays.asList("陈静", "李娜"), coachNames(post("api/Store/coachMore", with(base, "sex", 2, "certificate", "NASM认证,莱美认证", "sort_type", 3))));
        assertEquals(Arrays.asList("李娜", "张伟", "陈静"), coachNames(post("api/Store/coachMore", with(base, "sort_type", 1))));
        assertEquals(Arrays.asList("张伟", "陈静"), coachNames(post("api/Store/coachMore", with(base, "work_age", "5-100", "sort_type", 0))));
        assertEquals(Arrays.asList("李娜"), coachNames(post("api/Store/coachMore", with(base, "good_at", "塑形", "keyword", "李"))));
        // A keyword that matches no coach gives an empty list rather than an error message.
        assertEquals(Arrays.asList(), coachNames(post("api/Store/coachMore", with(base, "keyword", "王强"))));

        // The request is for coach 1's home with type 3, page 1 and size 2, so rate_list holds at
        // most two entries while the totals cover all four.
        JsonObject home = post("api/Store/privateCoach", "user_id", u.id, "token", u.token, "coach_id", 1, "type", 3, "page", 1, "size", 2).getAsJsonObject("data");
        JsonObject rate = home.getAsJsonObject("rate");
        assertEquals(4, rate.get("total_stu").getAsInt());
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(rate.get("high_rate").getAsInt(), rate.get("medium_rate").getAsInt(), rate.get("low_rate").getAsInt()));
        // Two high ratings out of four give 2 / 4 × 100 = 50.0. The coach's praise_rate gives the
        // same value as the int 50.
        assertEquals(50.0, rate.get("positive_rate").getAsDouble(), 0);
        assertEquals(50, home.getAsJsonObject("coach").get("praise_rate").getAsInt());
        assertEquals(4, home.get("total_rate").getAsInt());
        assertEquals("newest first, one page", 4, rate.getAsJsonArray("rate_list").get(0).getAsJsonObject().get("rate_id").getAsInt());
        assertEquals(2, rate.getAsJsonArray("rate_list").size());
        // An unknown coach id gets a message in the reply instead of data.
        assertEquals("教练不存在", post("api/Store/privateCoach", "user_id", u.id, "token", u.token, "coach_id", 99).get("message").getAsString());
    }

    /**
     * Searches depth-first for a TextView whose text equals the given string exactly. It returns
     * true at the first match, and false for any leaf that is not a match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a new array holding a followed by b, and neither input changes. For example, 6 base
     * entries plus 6 extra entries give 12.
     */
    private static Object[] with(Object[] a, Object... b) {
        Object[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /**
     * Reads the name of each coach under data.coachs, keeping the order of the reply.
     */
    private static List<String> coachNames(JsonObject answer) {
        List<String> names = new ArrayList<>();
        JsonArray coachs = answer.getAsJsonObject("data").getAsJsonArray("coachs");
        coachs.forEach(e -> names.add(e.getAsJsonObject().get("name").getAsString()));
        return names;
    }
}
