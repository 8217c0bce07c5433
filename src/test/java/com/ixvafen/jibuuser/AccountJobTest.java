/*
 * Tests the account screens under Robolectric by typing into fields, tapping views and following
 * the activities they start. Each code is read from the last line of `server.log` and checked
 * against the phone number, and each outcome is checked by the toast it shows or by the user
 * stored in `server.db`. The last two tests skip the screens and post straight to the API, so the
 * server's rules on code reuse, code lifetime and token replacement are checked on their own.
 * Every test relies on the base class reseeding `server.db` before it runs, so phone numbers only
 * need to differ within one test.
 */
package com.ixvafen.jibuuser;

import android.app.Activity;
import android.widget.TextView;

import apiserver.Db;

import com.google.gson.JsonObject;
import com.ixvafen.jibuuser.activity.BindMobileActivity;
import com.ixvafen.jibuuser.activity.ForgetPasswordActivity;
import com.ixvafen.jibuuser.activity.H5Activity;
import com.ixvafen.jibuuser.activity.LoginActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.RegisterActivity;
import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.network.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import rx.subscriptions.CompositeSubscription;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register with an SMS code, the login routes, a forgotten password, WeChat binding a phone. */
public class AccountJobTest extends AppTestBase {

    /**
     * Clears the guide flag before building, as `loggedInUser` also does. The returned
     * LoginActivity has been through create, start and resume.
     */
    private LoginActivity loginScreen() {
        BaseApp.getmUtil().setGuide(false);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Asks for a code on the screen and reads it from the server's log, as there is no SMS. */
    private String requestCode(Activity screen, String tel) {
        return requestCode(screen, R.id.et_phone, tel);
    }

    /**
     * The overload with a field id serves screens whose phone field is not `et_phone`, such as
     * BindMobileActivity's `et_mobile`. The code is taken from the last six characters of the
     * newest log line, so a line ending in 482913 yields "482913".
     */
    private String requestCode(Activity screen, int phoneField, String tel) {
        type(screen, phoneField, tel);
        // The size is read before the tap, so the wait below ends only when a new line is added by
        // this request, not by an older one.
        int before = server.log.size();
        click(screen, R.id.tv_get_code);
        waitFor(() -> server.log.size() > before);
        String line = server.log.get(server.log.size() - 1);
        // The line itself is the assertion message, so a failure shows what the server logged
        // instead.
        assertTrue(line, line.startsWith("SMS code for " + tel));
        return line.substring(line.length() - 6);
    }

    /**
     * Java evaluates `requestCode` before `type`, so the code is requested on this screen before
     * it is typed into `et_code`. The test then waits for the success toast and expects the screen
     * to close itself.
     */
    private void register(String tel, String password) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_code, requestCode(register, tel));
        type(register, R.id.et_password, password);
        type(register, R.id.et_password2, password);
        // The agreement row is tapped before the submit button is tapped.
        click(register, R.id.ll_xieyi);
        click(register, R.id.tv_zhuce);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
    }

    /**
     * Waits only as long as `click` waits for answers, so callers check the result themselves with
     * a toast or `follow`.
     */
    private void loginByPassword(LoginActivity login, String tel, String password) {
        type(login, R.id.et_phone, tel);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
    }

    @Test
    public void registerThenLogInByPasswordAndByCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_zhuce);
        // The tap is only checked for the activity it starts. A separate RegisterActivity is built
        // below so that its terms link can be used.
        assertEquals(RegisterActivity.class.getName(), org.robolectric.Shadows.shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        RegisterActivity terms = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        clickSpan(terms.findViewById(R.id.tv_xieyi), "迹步运动安全指引");
        H5Activity guide = follow(terms, H5Activity.class);
        assertEquals("迹步运动安全指引", ((TextView) guide.findViewById(R.id.tv_head)).getText().toString());
        assertTrue(page(guide).contains("充分热身"));
        // Registration uses its own screen. The login screen built above stays open and is reused
        // for both password attempts.
        register("13900000001", "pass123");

        loginByPassword(login, "13900000001", "wrong");
        waitForToast("手机号或密码错误");
        // A refused login stores no login info.
        assertNull(BaseApp.getmUtil().getLogininfo());
        loginByPassword(login, "13900000001", "pass123");
        follow(login, MainActivity.class);
        assertEquals("13900000001", BaseApp.getmUtil().getLogininfo().tel);

        // `tv_switch` puts a fresh login screen into code mode, where the code replaces the
        // password.
        LoginActivity byCode = loginScreen();
        click(byCode, R.id.tv_switch);
        type(byCode, R.id.et_code, requestCode(byCode, "13900000001"));
        click(byCode, R.id.tv_login);
        follow(byCode, MainActivity.class);
        Db.User user = server.db.userByTel("13900000001");
        assertEquals(user.token, BaseApp.getmUtil().getLogininfo().token);
        // Reads the static `mCompositeSubscription` by reflection, so `get(null)` is used. Once
        // every answer has been handled, no subscription may remain in it.
        waitForAnswers();
        Field requests = HttpUtils.class.getDeclaredField("mCompositeSubscription");
        requests.setAccessible(true);
        assertFalse("answered requests are let go", ((CompositeSubscription) requests.get(null)).hasSubscriptions());
    }

    /**
     * Checks the app's own prompts in order: with no phone typed, then with a phone but no
     * password. Then, in code mode, an unregistered number given a made-up code gets the
     * unregistered-number toast.
     */
    @Test
    public void emptyFieldsAndWrongCodeGetTheAppsMessage() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_login);
        waitForToast("请输入手机号");
        type(login, R.id.et_phone, "13900000002");
        click(login, R.id.tv_login);
        waitForToast("请输入密码");
        click(login, R.id.tv_switch);
        requestCode(login, "13900000003");
        type(login, R.id.et_code, "000000");
        click(login, R.id.tv_login);
        waitForToast("该手机号未注册");
    }

    /**
     * After the reset, the old password is refused on the same login screen and the new one is
     * accepted.
     */
    @Test
    public void forgottenPasswordIsReplaced() {
        register("13900000004", "old123");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_code, requestCode(forget, "13900000004"));
        type(forget, R.id.et_password, "new123");
        type(forget, R.id.et_confirm_password, "new123");
        click(forget, R.id.tv_confirm);
        waitForToast("修改成功");
        LoginActivity login = loginScreen();
        loginByPassword(login, "13900000004", "old123");
        waitForToast("手机号或密码错误");
        loginByPassword(login, "13900000004", "new123");
        follow(login, MainActivity.class);
    }

    /**
     * With no identity bound yet, `iv_weixin` leads to BindMobileActivity. Binding stores
     * `wx_openid` on the user, and after that the same tap goes straight to MainActivity.
     */
    @Test
    public void weChatLoginOfAnUnboundIdentityBindsAPhone() {
        LoginActivity login = loginScreen();
        click(login, R.id.iv_weixin);
        BindMobileActivity bind = follow(login, BindMobileActivity.class);
        type(bind, R.id.et_code, requestCode(bind, R.id.et_mobile, "13900000005"));
        click(bind, R.id.tv_confirm);
        follow(bind, MainActivity.class);
        Db.User user = server.db.userByTel("13900000005");
        assertNotNull(user.wx_openid);
        // The bound identity now logs in straight away.
        LoginActivity again = loginScreen();
        click(again, R.id.iv_weixin);
        follow(again, MainActivity.class);
    }

    /**
     * Posts straight to the API. The code is spent by registration, so logging in with it again
     * gets the wrong-or-expired message.
     */
    @Test
    public void codesAreSpentOnceAndExpire() {
        post("api/Register/MsgCode", "tel", "13900000006");
        String code = server.log.get(server.log.size() - 1).substring(server.log.get(server.log.size() - 1).length() - 6);
        assertEquals(200, post("api/Register/register", "tel", "13900000006", "code", code, "password", "p1").get("code").getAsInt());
        JsonObject reused = post("api/Login/loginByTelAndCode", "tel", "13900000006", "code", code);
        assertEquals("验证码错误或已过期", reused.get("message").getAsString());

        post("api/Register/MsgCode", "tel", "13900000006");
        String late = server.log.get(server.log.size() - 1).substring(server.log.get(server.log.size() - 1).length() - 6);
        long now = System.currentTimeMillis();
        // Replaces the database clock so it reads one second past `CODE_LIFE` after the code was
        // issued. The fresh seeded database given to each test drops this clock again.
        server.db.clock = () -> now + Db.CODE_LIFE + 1000;
        assertEquals(0, post("api/Login/loginByTelAndCode", "tel", "13900000006", "code", late).get("code").getAsInt());
    }

    /**
     * `loggedInUser` gives the user the password "secret1" and the token "token" plus its id. A
     * password login issues a new token, after which the old one is refused with the expired-login
     * message. A request with no token at all gets code 0.
     */
    @Test
    public void aNewLoginRetiresTheOldToken() {
        Db.User user = loggedInUser("13900000007");
        String old = user.token;
        assertEquals(200, post("api/My/my", "user_id", user.id, "token", old).get("code").getAsInt());
        assertEquals(200, post("api/Login/login", "tel", "13900000007", "password", "secret1").get("code").getAsInt());
        JsonObject refused = post("api/My/my", "user_id", user.id, "token", old);
        assertEquals("登录已失效，请重新登录", refused.get("message").getAsString());
        assertEquals(0, post("api/My/my", "user_id", user.id).get("code").getAsInt());
    }
}
