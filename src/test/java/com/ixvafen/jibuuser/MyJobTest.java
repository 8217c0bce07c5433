/*
 * Robolectric tests for the My tab, its settings and the message screens, plus direct API checks
 * of the account rules. myTab logs in a fresh user, sets their profile and opens the main screen
 * on the My tab, and settings builds on it to reach SetActivity. The user field keeps that
 * logged-in record, so tests can assert on what the server changed after acting in the UI. Chat
 * tests feed messages into the IM kit's ConversationManagerKit and read rendered text back through
 * texts.
 */
package com.ixvafen.jibuuser;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import apiserver.Db;

import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.AboutJishuActivity;
import com.ixvafen.jibuuser.activity.EditMobileActivity;
import com.ixvafen.jibuuser.activity.EditPasswordActivity;
import com.ixvafen.jibuuser.activity.H5Activity;
import com.ixvafen.jibuuser.activity.H6Activity;
import com.ixvafen.jibuuser.activity.LoginActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.SetActivity;
import com.ixvafen.jibuuser.activity.SystemXiaoxiActivity;
import com.ixvafen.jibuuser.activity.TxChatActivity;
import com.ixvafen.jibuuser.activity.XiaoxiActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.InitBean;
import com.ixvafen.jibuuser.utils.DataCleanManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab and settings; messages and chat. */
public class MyJobTest extends AppTestBase {

    /**
     * Set by myTab. Actions taken in the app show up in its fields, such as nickname, tel, token
     * and head_img, and the tests wait on those.
     */
    private Db.User user;

    /** MainActivity opened on the My tab (the IM kit started as StartActivity does), with the profile shown. */
    private MainActivity myTab() {
        user = loggedInUser("13800000020");
        user.nickname = "小周";
        user.wallet = 12.5;
        // Posting InitBean before the main screen is built lets the screen find the kit already
        // started.
        EventBus.getDefault().post(new InitBean());
        // The index extra of 3 opens the main screen directly on the My tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(BaseApp.getContext(), MainActivity.class).putExtra("index", 3)).setup().get();
        // The greeting is filled only after the profile loads, so later steps wait for the
        // nickname to appear.
        waitFor(() -> text(main, R.id.tv_say_hello).contains("小周"));
        return main;
    }

    private SetActivity settings() {
        MainActivity main = myTab();
        click(main, R.id.iv_set);
        SetActivity set = follow(main, SetActivity.class);
        // The settings screen loads its own copy of the profile, so this waits for the nickname
        // there too.
        waitFor(() -> "小周".equals(text(set, R.id.tv_nickname)));
        return set;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view. */
    private static String texts(View v) {
        // Walks the view tree depth-first and appends each shown TextView's text followed by a
        // '|'. Assertions can therefore match fragments in tree order, such as "张伟|[自定义消息]|2|".
        // Hidden views are skipped, while their shown children are still visited.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void profileNicknameSoundCacheAndAgreement() throws IOException {
        // Clearing first means the cache size counts only the file written next. 30 × 1024 = 30720
        // bytes, which is about 0.029 MB and is shown rounded as 0.03MB.
        DataCleanManager.clearAllCache(BaseApp.getContext());
        File cached = new File(BaseApp.getContext().getCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[30 * 1024]);
        }
        SetActivity set = settings();
        assertEquals("0.03MB", text(set, R.id.tv_huancun));

        // The loaded nickname is kept so that the name can be set back after the change.
        String loaded = user.nickname;
        type(set, R.id.tv_nickname, "周周");
        waitFor(() -> "周周".equals(user.nickname));
        // Outstanding server answers are drained before the second edit, so the two changes do not
        // overlap.
        waitForAnswers();
        type(set, R.id.tv_nickname, loaded);
        waitFor(() -> loaded.equals(user.nickname));

        click(set, R.id.ll_kaimentishiyin);
        // The toggle turns open_message off and re-enables the row once the server has answered.
        waitFor(() -> user.open_message == 0 && set.findViewById(R.id.ll_kaimentishiyin).isEnabled());
        assertEquals(R.drawable.chat_kai0, shadowOf(((ImageView) set.findViewById(R.id.iv_kaimen)).getDrawable()).getCreatedFromResId());

        // Clearing the cache removes the file on disk as well as resetting the shown size.
        click(set, R.id.ll_huancun);
        assertEquals("0MB", text(set, R.id.tv_huancun));
        assertFalse(cached.exists());

        click(set, R.id.ll_yonghu_xieyi);
        H5Activity h5 = follow(set, H5Activity.class);
        assertEquals("用户协议", text(h5, R.id.tv_head));
        // The H5 page must show the agreement's content as well as its title.
        assertTrue(page(h5).contains("迹步用户协议"));
    }

    @Test
    public void avatarFromTheAlbumIsUploaded() throws IOException {
        // The album picker needs both storage permissions before it is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        SetActivity set = settings();
        click(set, R.id.ll_head);
        click(set, R.id.tv_xiangce);
        // The picker is started for a result, and its intent is needed to deliver the fake pick.
        Intent picker = shadowOf(set).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("head", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // The file holds only the JPEG start and end markers, just enough to be taken as an
            // image.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(set).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitForToast("上传成功");
        // The stored path names the user, so it has to begin with upload/head followed by the id.
        assertTrue(user.head_img.startsWith("upload/head" + user.id));
    }

    @Test
    public void changePhoneWithSmsCode() {
        SetActivity set = settings();
        click(set, R.id.ll_edit_mobile);
        EditMobileActivity edit = follow(set, EditMobileActivity.class);
        type(edit, R.id.et_mobile, "13900000021");
        click(edit, R.id.tv_get_code);
        // The server keeps the SMS code per number, so the test reads back the one it sent instead
        // of guessing.
        waitFor(() -> server.db.codes.containsKey("13900000021"));
        type(edit, R.id.et_code, server.db.codes.get("13900000021").code);
        click(edit, R.id.tv_confirm);
        waitForToast("操作成功");
        assertEquals("13900000021", user.tel);
    }

    @Test
    public void newPasswordLogsInAfterLogout() {
        SetActivity set = settings();
        click(set, R.id.ll_edit_password);
        EditPasswordActivity edit = follow(set, EditPasswordActivity.class);
        // et_oldassword holds the current password, while et_oldpassword and et_newpassword hold
        // the new one twice.
        type(edit, R.id.et_oldassword, "secret1");
        type(edit, R.id.et_oldpassword, "newpass2");
        type(edit, R.id.et_newpassword, "newpass2");
        click(edit, R.id.tv_confirm);
        waitForToast("操作成功");
        assertTrue(edit.isFinishing());

        // Logout asks for confirmation before it returns to the login screen.
        click(set, R.id.ll_logout);
        click(set, R.id.tv_confirm);
        LoginActivity login = follow(set, LoginActivity.class);
        // The local login info is cleared at once, while the server drops the token
        // asynchronously.
        assertNull(BaseApp.getmUtil().getLogininfo());
        waitFor(() -> user.token == null);

        type(login, R.id.et_phone, "13800000020");
        type(login, R.id.et_password, "newpass2");
        click(login, R.id.tv_login);
        // A successful login starts the main screen, and the login info then carries the same user
        // id.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user.id, BaseApp.getmUtil().getLogininfo().user_id);
    }

    @Test
    public void deletingTheAccountReturnsToLogin() {
        SetActivity set = settings();
        click(set, R.id.ll_del);
        // Deleting the account needs the popup's confirm, after which both the local login and the
        // server's user record are gone.
        click(set, R.id.xpopup_confirm);
        follow(set, LoginActivity.class);
        assertNull(BaseApp.getmUtil().getLogininfo());
        assertFalse(server.db.users.containsKey(user.id));
    }

    @Test
    public void aboutAndWebPages() {
        MainActivity main = myTab();
        // The wallet of 12.5 is shown with two decimals.
        assertEquals("12.50", text(main, R.id.tv_money));
        click(main, R.id.ll_about);
        AboutJishuActivity about = follow(main, AboutJishuActivity.class);
        assertEquals("版本号 10.0", text(about, R.id.tv_version));
        click(about, R.id.rl_tebieshuoming);
        H5Activity h5 = follow(about, H5Activity.class);
        assertEquals("特别说明", text(h5, R.id.tv_head));
        assertTrue(page(h5).contains("提前10分钟到店签到"));

        click(main, R.id.ll_chengweijiaolian);
        H6Activity h6 = follow(main, H6Activity.class);
        assertEquals("成为教练", text(h6, R.id.tv_head));
        // H6Activity loads a web page whose URL ends in the coach path, rather than showing a
        // fixed H5 text.
        assertTrue(shadowOf(webView(h6.getWindow().getDecorView())).getLastLoadedUrl().endsWith("/pages/coach/coach"));
    }

    @Test
    public void systemMessagesAreListed() {
        MainActivity main = myTab();
        click(main, R.id.iv_tongzhi);
        XiaoxiActivity xiaoxi = follow(main, XiaoxiActivity.class);
        click(xiaoxi, R.id.ll_xiaoxi);
        SystemXiaoxiActivity list = follow(xiaoxi, SystemXiaoxiActivity.class);
        waitFor(() -> texts(list.findViewById(R.id.recycle_view)).contains("全新燃脂团课已上线"));
        String shown = texts(list.findViewById(R.id.recycle_view));
        // The newer message is listed above the older one. The shown text is the failure message.
        assertTrue(shown, shown.indexOf("2024-05-06 08:00") < shown.indexOf("2024-03-01 09:00"));
    }

    @Test
    public void chatWithACoachFromTheConversationList() {
        MainActivity main = myTab();
        // Two messages come in from the coach: plain text and a gift, where the gift is JSON sent
        // as custom bytes.
        ConversationManagerKit.getInstance().addMessage("coach_1", "张伟", new MessageInfo(false, "明天上课记得带毛巾"));
        ConversationManagerKit.getInstance().addMessage("coach_1", "张伟", new MessageInfo(false, "{\"gift_name\":\"鲜花\",\"gift_path\":\"img/flower.png\"}".getBytes(StandardCharsets.UTF_8)));
        TextView badge = main.findViewById(R.id.fl_content).findViewById(R.id.tv_new_num_tip);
        // The My tab's badge shows the kit's total unread count.
        assertEquals(String.valueOf(ConversationManagerKit.getInstance().getUnreadTotal()), badge.getText().toString());
        click(main, R.id.iv_tongzhi);
        XiaoxiActivity xiaoxi = follow(main, XiaoxiActivity.class);
        View list = xiaoxi.findViewById(R.id.tuikit_conversation_list);
        // The row shows the coach's name, the last message rendered as a custom message, and an
        // unread count of 2.
        assertTrue(texts(list).contains("张伟|[自定义消息]|2|"));

        ((ViewGroup) list).getChildAt(0).performClick();
        TxChatActivity chat = follow(xiaoxi, TxChatActivity.class);
        waitFor(() -> "张伟".equals(text(chat, R.id.tv_nickname)));
        String messages = texts(chat.findViewById(R.id.chat_layout));
        // The gift JSON is rendered in the chat as its name times one.
        assertTrue(messages, messages.contains("明天上课记得带毛巾") && messages.contains("鲜花 * 1"));

        type(chat, R.id.tuikit_input_text, "好的，谢谢教练");
        click(chat, R.id.tuikit_send_btn);
        assertTrue(texts(chat.findViewById(R.id.chat_layout)).contains("好的，谢谢教练"));
        // Sending a message updates the conversation row's preview to the sent text.
        assertTrue(texts(list).contains("张伟|好的，谢谢教练|"));
    }

    @Test
    public void customerServiceChatFromMyTab() {
        MainActivity main = myTab();
        click(main, R.id.ll_kefu);
        TxChatActivity chat = follow(main, TxChatActivity.class);
        waitFor(() -> "迹步客服".equals(text(chat, R.id.tv_nickname)));
        type(chat, R.id.tuikit_input_text, "你好，想咨询会员");
        click(chat, R.id.tuikit_send_btn);
        assertTrue(texts(chat.findViewById(R.id.chat_layout)).contains("你好，想咨询会员"));
        // The customer-service conversation is titled 客服 in the kit, while the chat header reads
        // 迹步客服.
        assertEquals("客服", ConversationManagerKit.getInstance().getConversation("user_66485").getTitle());
    }

    /** The message of the server's answer to a request by u. */
    private static String as(Db.User u, String path, Object... keyValues) {
        // Puts the user_id and token pairs in front of the caller's pairs. For example, two
        // key-value pairs make an array of 8, with the credentials in the first 4 slots.
        Object[] all = new Object[keyValues.length + 4];
        System.arraycopy(new Object[]{"user_id", u.id, "token", u.token}, 0, all, 0, 4);
        System.arraycopy(keyValues, 0, all, 4, keyValues.length);
        return post(path, all).get("message").getAsString();
    }

    @Test
    public void accountRules() {
        Db.User u = loggedInUser("13800000022");
        loggedInUser("13800000023");
        assertEquals("旧密码错误", as(u, "api/My/changePwd", "old_password", "wrong", "password", "x1"));
        // Binding a number that belongs to another user is refused before the code is checked.
        assertEquals("该手机号已被绑定", as(u, "api/My/bindTel", "tel", "13800000023", "code", "1"));
        // A code is requested for the new number, so the next refusal comes from the wrong code
        // rather than a missing one.
        post("api/Register/MsgCode", "tel", "13900000024");
        assertEquals("验证码错误或已过期", as(u, "api/My/bindTel", "tel", "13900000024", "code", "x"));
        // A message value of 2 is refused, and the setting stays at 1.
        assertEquals("参数错误", as(u, "api/My/setMesage", "message", 2));
        assertEquals(1, u.open_message);
        as(u, "api/My/logout");
        // After logout the old token no longer passes, so any request needing a login is refused.
        assertEquals("登录已失效，请重新登录", as(u, "api/My/mySet"));
    }

    @Test
    public void messagesPageAndAgreementsNeedNoLogin() {
        Db.User u = loggedInUser("13800000025");
        // With page 2 at size 2 and 3 messages in total, the test expects the page to start with
        // the welcome message.
        JsonObject page = post("api/My/message", "user_id", u.id, "token", u.token, "page", 2, "size", 2).getAsJsonObject("data");
        assertEquals(3, page.get("total").getAsInt());
        assertEquals("欢迎加入迹步", page.getAsJsonArray("message").get(0).getAsJsonObject().get("title").getAsString());
        // No user_id or token is posted here, so the about texts must be readable without a login.
        assertTrue(post("api/About/aboutByType", "type", 11).getAsJsonObject("data").get("content").getAsString().contains("热身"));
        assertEquals("内容不存在", post("api/About/aboutByType", "type", 99).get("message").getAsString());
        // An unknown coach id gets a not-found message rather than data.
        assertEquals("教练不存在", as(u, "api/Store/coachInfo", "coach_id", 99));
    }
}
