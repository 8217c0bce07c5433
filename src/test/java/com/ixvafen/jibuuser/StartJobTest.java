/*
 * Drives the launcher screen under Robolectric through its three outcomes: a first start shows a
 * consent popup, and accepting it clears the guide flag and moves on to login. Refusing leaves the
 * app on the start screen with the flag still set. A stored login skips the popup and opens the
 * main screen. Each test builds a fresh activity, then advances the main looper before reading the
 * started intent.
 */
package com.ixvafen.jibuuser;

import android.content.Intent;

import com.ixvafen.jibuuser.activity.LoginActivity;
import com.ixvafen.jibuuser.activity.MainActivity;
import com.ixvafen.jibuuser.activity.StartActivity;
import com.ixvafen.jibuuser.base.BaseApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen, the privacy consent on the first start, then login or main screen. */
public class StartJobTest extends AppTestBase {

    private Intent next(StartActivity activity) {
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartAsksConsentThenOpensLogin() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity activity = c.get();
        // tv_login sits inside the consent popup, so finding it shows the popup is up before it is
        // tapped.
        assertNotNull("consent popup shows", activity.findViewById(R.id.tv_login));
        click(activity, R.id.tv_login);
        // The test expects accepting to clear the guide flag at once, before any screen change.
        assertFalse(BaseApp.getmUtil().getGuide());
        // Three seconds of looper time lets any delayed hand-off to the next screen run before the
        // queue is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingConsentStaysOnStart() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(activity, R.id.tv_logout);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(BaseApp.getmUtil().getGuide());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storedLoginOpensMainScreen() {
        loggedInUser("13800000001");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With a stored login the popup is never inflated, so its description view is absent.
        assertNull("no consent popup", activity.findViewById(R.id.tv_desc));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}
