package com.ixvafen.jibuuser;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.Db;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.bean.LoginBean;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.ClickUtil;
import com.jpay.PayProvider;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.After;
import org.junit.Before;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import rx.Observable;
import rx.Subscriber;
import rx.observers.SafeSubscriber;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.Subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the API server stand-in, started once per JVM on a free
 * port of 127.0.0.1, with fresh seeded state before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;
    /** The app's requests (to a SubscriberRes) whose answer has not yet been handled on the main thread. */
    private static final Set<Subscriber<?>> unanswered = ConcurrentHashMap.newKeySet();

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(Db.seeded()).start(0);
            System.setProperty("jibu.api.url", server.url());
        }
        server.db = Db.seeded();
        PayProvider.provider = null;
        unanswered.clear();
        RxJavaHooks.setOnObservableStart(AppTestBase::track);
        // Robolectric restarts its clock each test; the double-tap guards keep their last tap.
        for (Class<?> guard : new Class<?>[]{ClickUtil.class, DoubleUtils.class}) {
            Field last = guard.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        }
        // Screens of earlier tests are never destroyed: a fresh EventBus keeps their subscriptions out.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        EventBus.getDefault().register(RuntimeEnvironment.getApplication());
    }

    /** Answers still on their way land in this test, not the next. */
    @After
    public void drainAnswers() {
        waitFor(() -> unanswered.isEmpty() && server.active.get() == 0);
    }

    /** Counts a request of the app from its subscription until its answer has been handled (or it was cancelled). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Observable.OnSubscribe track(Observable observable, Observable.OnSubscribe onSubscribe) {
        return s -> {
            Subscriber<?> subscriber = (Subscriber<?>) s;
            if (subscriber instanceof SafeSubscriber && ((SafeSubscriber<?>) subscriber).getActual() instanceof SubscriberRes) {
                unanswered.add(subscriber);
                subscriber.add(Subscriptions.create(() -> unanswered.remove(subscriber)));
            }
            onSubscribe.call(subscriber);
        };
    }

    /** Runs the main looper until every request the app has made is answered and handled. */
    protected static void waitForAnswers() {
        waitFor(unanswered::isEmpty);
    }

    /** Runs the main looper (and its clock) until the condition holds, as requests answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A registered user with a stored login, as after logging in. */
    protected static Db.User loggedInUser(String tel) {
        Db.User u = new Db.User();
        u.id = server.db.nextId();
        u.tel = tel;
        u.password = "secret1";
        u.nickname = "用户" + tel.substring(7);
        u.token = "token" + u.id;
        server.db.users.put(u.id, u);
        LoginBean login = new LoginBean();
        login.user_id = u.id;
        login.token = u.token;
        login.tel = tel;
        BaseApp.getmUtil().setLoginInfo(login);
        BaseApp.getmUtil().setGuide(false);
        return u;
    }

    /** The screen the app started from `from`, set up as Android would: it must be of `type`. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        waitForAnswers();
        return next;
    }

    /** Test code alone makes the billing stand-in pay: the provider then notifies the server. */
    protected static void payingProvider() {
        PayProvider.provider = new PayProvider() {
            @Override
            public int pay(String channel, String order) {
                post("pay/notify", "order", order);
                return PAID;
            }
        };
    }

    /** A form POST straight to the server; returns the answer's JSON envelope. */
    protected static JsonObject post(String path, Object... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + path).post(form.build()).build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** The page an H5Activity shows, decoded from the base64 the app hands the WebView. */
    protected static String page(Activity h5) {
        WebView w = webView(h5.getWindow().getDecorView());
        waitFor(() -> shadowOf(w).getLastLoadData() != null);
        return new String(Base64.getMimeDecoder().decode(shadowOf(w).getLastLoadData().data), StandardCharsets.UTF_8);
    }

    /** Taps the link of `label` in a text of clickable spans. */
    protected static void clickSpan(TextView view, String label) {
        Spanned text = (Spanned) view.getText();
        int at = text.toString().indexOf(label);
        text.getSpans(at, at + label.length(), ClickableSpan.class)[0].onClick(view);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        waitForAnswers();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
