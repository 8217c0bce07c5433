/*
 * Robolectric tests that drive the invite, report, event and training screens against the test
 * server and then check both what the screens show and what the server stored. Each UI test opens
 * a screen, waits for its asynchronous loads with waitFor, acts on it, and follows any screen it
 * starts. The last two tests post to the API directly to check refusals that the screens never
 * reach. The helpers rows and text read visible text from lists and single views, myTab opens the
 * My tab, state reads the server's stored reports as JSON, and join posts an event sign-up.
 */
package com.ixvafen.jibuuser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.Db;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvafen.jibuuser.activity.JubaoActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.MySaishiActivity;
import com.ixvafen.jibuuser.activity.PeixunActivity;
import com.ixvafen.jibuuser.activity.PeixunTypeActivity;
import com.ixvafen.jibuuser.activity.SaishiHuodongDetailActivity;
import com.ixvafen.jibuuser.activity.TxChatActivity;
import com.ixvafen.jibuuser.activity.TxVideoPlayerActivity;
import com.ixvafen.jibuuser.activity.YaoqingyouliActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invites and sharing, reports, events, training and its videos. */
public class InviteReportEventTest extends AppTestBase {

    /** What each shown row of the list shows in the first of `ids` it shows. */
    private static List<String> rows(Activity a, int list, int... ids) {
        // Only rows currently attached to the RecyclerView are counted, so rows scrolled out of
        // the laid-out area are missed. For each row the ids are tried in order, and the first
        // visible TextView found wins; the break keeps it to one entry per row. A row with none of
        // the ids visible adds nothing. For example, with ids tv_title and tv_title1, a row
        // showing only tv_title1 contributes that view's text.
        RecyclerView rv = a.findViewById(list);
        List<String> out = new ArrayList<>();
        // getChildCount counts laid-out children rather than adapter items, so the result depends
        // on the screen height.
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (int id : ids) {
                TextView tv = rv.getChildAt(i).findViewById(id);
                if (tv != null && tv.isShown()) {
                    out.add(tv.getText().toString());
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The cast throws if the view is not a TextView, and a missing id fails with a
     * NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static MainActivity myTab() {
        // setup() runs the activity through create, start and resume, so the tab click hits a
        // laid-out screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_tab4);
        return main;
    }

    @Test
    public void inviteListsFriendsByStageAndSharesTheLink() throws Exception {
        Db.User u = loggedInUser("13800000022");
        MainActivity main = myTab();
        click(main, R.id.iv_yaoqing);
        YaoqingyouliActivity a = follow(main, YaoqingyouliActivity.class);
        // The share link and the friend list arrive by separate requests, so the test waits for
        // both before asserting anything.
        waitFor(() -> BaseApp.getmUtil().getShareurl() != null && rows(a, R.id.recycle_view, R.id.tv_tel).size() == 2);
        // Phone numbers are shown masked, with four middle digits replaced by asterisks.
        assertEquals(Arrays.asList("139****0001", "137****0002"), rows(a, R.id.recycle_view, R.id.tv_tel));
        assertEquals("2026-03-02已领取", rows(a, R.id.recycle_view, R.id.tv_time).get(0));
        // The day count is read from the screen header, which is filled from the same loads.
        assertEquals("28", text(a, R.id.tv_tianshu));
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Selecting the third tab reloads the list for that stage, which leaves the one friend who
        // bought a card.
        waitFor(() -> rows(a, R.id.recycle_view, R.id.tv_time).equals(Arrays.asList("2026-03-12已购卡")));

        // The expected link is made from the server's base URL and the logged-in user's id.
        String url = server.url() + "share/invite.html?uid=" + u.id;
        assertEquals(url, BaseApp.getmUtil().getShareurl());
        click(a, R.id.tv_fenxianghaoyou);
        // The share starts a chooser, so the real send intent is the one wrapped in its
        // EXTRA_INTENT extra, and its text is the slogan, a space and the link.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("让健身触手可及 " + url, send.getStringExtra(Intent.EXTRA_TEXT));

        // The face-to-face option draws the link as a QR code into iv_qr.
        click(a, R.id.tv_mianduimian);
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        // getPixels fills the array row by row using the bitmap's width as the stride, which is
        // the layout RGBLuminanceSource expects.
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px);
        // The bitmap is the code itself, as drawn: ZXing's finder-pattern search misses a few contents (port-dependent).
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void reportFromChatNeedsTextPhotosAndReason() throws Exception {
        Db.User u = loggedInUser("13800000033");
        MainActivity main = myTab();
        click(main, R.id.ll_kefu);
        TxChatActivity chat = follow(main, TxChatActivity.class);
        click(chat, R.id.iv_more);
        JubaoActivity a = follow(chat, JubaoActivity.class);
        // Five reasons must load before the submit checks run.
        waitFor(() -> rows(a, R.id.recycle_view_reason, R.id.tv_name).size() == 5);

        // Submission is checked in a fixed order: description first, then photo evidence, then
        // reason. Each toast appears only once the earlier checks pass.
        click(a, R.id.tv_tijiao);
        waitForToast("请输入详细描述");
        type(a, R.id.et_content, "他发广告骚扰我");
        // The counter shows the typed length over the 500-character limit, and the seven
        // characters typed give 7/500.
        assertEquals("7/500", text(a, R.id.tv_content_num));
        click(a, R.id.tv_tijiao);
        waitForToast("请上传图片证据");

        // Storage permissions are granted before the upload button is pressed, so the album option
        // can start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_upload).performClick();
        click(a, R.id.tv_xiangce);
        Intent picker = shadowOf(a).getNextStartedActivity();
        List<LocalMedia> picked = new ArrayList<>();
        // Two small temporary files stand in as the picked photos, with three bytes each.
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("shot", ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            picked.add(m);
        }
        // The picker's result is fed back as if it had returned RESULT_OK with the two items.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // The counter reads picked over the maximum of four.
        assertEquals("2/4", text(a, R.id.tv_num));
        click(a, R.id.tv_tijiao);
        waitForToast("请选择举报原因");

        RecyclerView reasons = a.findViewById(R.id.recycle_view_reason);
        // The second reason is clicked. The server later records it as reason_id 2.
        reasons.getChildAt(1).performClick();
        // Because rows collects only visible tv_name views, this wait passes once the chosen
        // reason's name is the only one shown.
        waitFor(() -> rows(a, R.id.recycle_view_reason, R.id.tv_name).equals(Arrays.asList("广告骚扰")));
        click(a, R.id.tv_tijiao);
        waitForToast("提交成功");
        assertTrue(a.isFinishing());
        // The first stored report must carry the reporter, the chat partner, the reason, the text
        // and both images.
        JsonObject report = state().getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals(u.id, report.get("user_id").getAsInt());
        assertEquals("66485", report.get("other_id").getAsString());
        assertEquals(2, report.get("reason_id").getAsInt());
        assertEquals("他发广告骚扰我", report.get("detail_reason").getAsString());
        assertEquals(2, report.getAsJsonArray("images").size());
    }

    @Test
    public void eventSignsUpOnceAndShowsInMyEvents() {
        loggedInUser("13800000044");
        server.db.clock = () -> 1780000000000L; // 2026-05-28
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SaishiHuodongDetailActivity.class).putExtra("event_id", "1");
        // The detail screen loads the event named by the event_id extra.
        SaishiHuodongDetailActivity a = Robolectric.buildActivity(SaishiHuodongDetailActivity.class, open).setup().get();
        waitFor(() -> text(a, R.id.tv_huodong_name).equals("城市夜跑挑战赛"));
        assertEquals("已有0人参加", text(a, R.id.tv_canyu_person_num));
        click(a, R.id.tv_baoming);
        waitForToast("报名成功");
        // A successful sign-up closes the detail screen.
        assertTrue(a.isFinishing());

        // Reopening with the same intent reloads the event, which now shows the button disabled
        // and one participant.
        SaishiHuodongDetailActivity again = Robolectric.buildActivity(SaishiHuodongDetailActivity.class, open).setup().get();
        waitFor(() -> text(again, R.id.tv_baoming).equals("已报名"));
        assertFalse(again.findViewById(R.id.tv_baoming).isEnabled());
        assertEquals("已有1人参加", text(again, R.id.tv_canyu_person_num));
        click(again, R.id.tv_wodesaishi);
        MySaishiActivity mine = follow(again, MySaishiActivity.class);
        waitFor(() -> rows(mine, R.id.recycle_view, R.id.tv_title).equals(Arrays.asList("城市夜跑挑战赛")));
        // The status is computed against the server clock fixed above, which falls inside the
        // event's dates shown below.
        assertEquals(Arrays.asList("进行中"), rows(mine, R.id.recycle_view, R.id.tv_status));
        assertEquals(Arrays.asList("时间：2026-01-01至2030-12-31"), rows(mine, R.id.recycle_view, R.id.tv_time));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void trainingListsRecommendedThenByTypeTab() {
        loggedInUser("13800000055");
        MainActivity main = myTab();
        click(main, R.id.ll_peixuntisheng);
        PeixunActivity a = follow(main, PeixunActivity.class);
        // Rows in this list put their title in tv_title or tv_title1 depending on the row type, so
        // both ids are tried.
        waitFor(() -> rows(a, R.id.recycle_view, R.id.tv_title, R.id.tv_title1).size() == 3);
        assertEquals(Arrays.asList("深蹲的正确姿势", "跑步机使用指南", "空腹运动的误区"), rows(a, R.id.recycle_view, R.id.tv_title, R.id.tv_title1));

        a.findViewById(R.id.ll_wuqu).performClick();
        PeixunTypeActivity t = follow(a, PeixunTypeActivity.class);
        // The type screen opens on the type that was clicked and lists only that type's items.
        waitFor(() -> rows(t, R.id.recycle_view, R.id.tv_title, R.id.tv_title1).equals(Arrays.asList("空腹运动的误区")));
        assertEquals("健身误区", text(t, R.id.tv_head));
        // Switching the type inside the screen reloads the list and the header.
        t.findViewById(R.id.ll_jianshen).performClick();
        waitFor(() -> rows(t, R.id.recycle_view, R.id.tv_title, R.id.tv_title1).equals(Arrays.asList("深蹲的正确姿势", "平板支撑要领")));
        assertEquals("健身知识", text(t, R.id.tv_head));
    }

    @Test
    public void trainingVideoPlaysInThePlayer() {
        loggedInUser("13800000066");
        MainActivity main = myTab();
        click(main, R.id.ll_peixuntisheng);
        PeixunActivity a = follow(main, PeixunActivity.class);
        // Exactly one row shows a tv_title here, and the click below goes to the second attached
        // child.
        waitFor(() -> rows(a, R.id.recycle_view, R.id.tv_title).size() == 1);
        RecyclerView rv = a.findViewById(R.id.recycle_view);
        rv.getChildAt(1).performClick();
        TxVideoPlayerActivity player = follow(a, TxVideoPlayerActivity.class);
        // The player view's first child is the VideoView whose shadow records its URI and state.
        VideoView video = (VideoView) ((android.view.ViewGroup) player.findViewById(R.id.superVodPlayerView)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("http://images.example/video/train1.mp4", shadow.getVideoURIString());
        // Firing the prepared callback by hand, with no MediaPlayer, is what starts playback under
        // the shadow.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // The back button finishes the player and pauses the video.
        click(player, R.id.iv_fanhui_pre);
        assertTrue(player.isFinishing());
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }

    @Test
    public void signingUpIsRefusedTwiceAfterTheEndAndWhenFull() {
        Db.User u = loggedInUser("13800000077");
        Db.User v = loggedInUser("13800000078");
        // A fixed clock makes "ended" and "open" stable for events 2 and 1.
        server.db.clock = () -> 1780000000000L;
        // Signing up twice for the same event is refused on the second call.
        assertEquals(200, join(u, 1).get("code").getAsInt());
        assertEquals("您已报名该活动", join(u, 1).get("message").getAsString());
        assertEquals("活动已结束", join(u, 2).get("message").getAsString());
        assertEquals(200, join(u, 3).get("code").getAsInt());
        // Once u has joined event 3, v is refused because the event is full.
        assertEquals("报名人数已满", join(v, 3).get("message").getAsString());
    }

    @Test
    public void reportNeedsTextAndPhotosAtTheServerToo() {
        Db.User u = loggedInUser("13800000088");
        // The server repeats the screen's checks: with no detail_reason the description is
        // demanded first, and with text but no images the photo evidence is demanded.
        assertEquals("请输入详细描述", post("api/My/reportMessage", "user_id", u.id, "token", u.token, "other_id", "7",
                "reason_id", 1).get("message").getAsString());
        assertEquals("请上传图片证据", post("api/My/reportMessage", "user_id", u.id, "token", u.token, "other_id", "7",
                "reason_id", 1, "detail_reason", "骚扰").get("message").getAsString());
    }

    /** The group's server state, as JSON. */
    private static JsonObject state() throws Exception {
        // The nested State type is loaded by name, and its stored part is turned into a Gson tree,
        // so fields are read as JSON keys. This throws if the class cannot be found.
        return new Gson().toJsonTree(server.db.part(Class.forName("apiserver.MoreApi$State"), "more.json")).getAsJsonObject();
    }

    private static JsonObject join(Db.User u, int event) {
        // Posts the user's credentials with the event id and returns the server's whole answer,
        // code and message included.
        return post("api/Sport/joinSportEvent", "user_id", u.id, "token", u.token, "event_id", event);
    }
}
