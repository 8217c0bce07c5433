/*
 * Checks that SpUtil keeps login and guide values across separately built instances, that
 * SubscriberRes passes data on only for code 200 and otherwise shows the message as a toast, and
 * that DateUtil's month, year and week steps cross period ends and leap years correctly.
 */
package com.ixvafen.jibuuser;

import androidx.test.core.app.ApplicationProvider;

import com.ixvafen.jibuuser.base.BaseApp;
import com.ixvafen.jibuuser.base.SpUtil;
import com.ixvafen.jibuuser.bean.LoginBean;
import com.ixvafen.jibuuser.network.BaseEntityRes;
import com.ixvafen.jibuuser.network.SubscriberRes;
import com.ixvafen.jibuuser.utils.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Rules of the foundation classes that every job rests on. */
public class FoundationTest extends AppTestBase {

    @Test
    public void storeKeepsTheLoginAcrossARestartUntilCleared() {
        LoginBean login = new LoginBean();
        login.user_id = 7;
        login.token = "t7";
        BaseApp.getmUtil().setLoginInfo(login);
        BaseApp.getmUtil().setGuide(false);
        // A second SpUtil built on the application context reads what the first one wrote, just as
        // after a restart.
        SpUtil restarted = new SpUtil(ApplicationProvider.getApplicationContext());
        assertEquals("t7", restarted.getLogininfo().token);
        assertEquals(false, restarted.getGuide());
        // Saving null clears the login, and a fresh instance then reads null.
        restarted.setLoginInfo(null);
        assertNull(new SpUtil(ApplicationProvider.getApplicationContext()).getLogininfo());
    }

    @Test
    public void subscriberHandsOnDataOnlyFor200AndShowsTheMessageOtherwise() {
        List<String> got = new ArrayList<>();
        SubscriberRes<String> subscriber = new SubscriberRes<String>() {
            @Override
            public void onSuccess(String data) {
                got.add(data);
            }
        };
        BaseEntityRes<String> ok = new BaseEntityRes<>();
        ok.code = 200;
        ok.data = "d";
        subscriber.onNext(ok);
        BaseEntityRes<String> refused = new BaseEntityRes<>();
        // Code 0 never reaches onSuccess, so got keeps only "d". The reply's message becomes the
        // latest toast.
        refused.code = 0;
        refused.message = "余额不足";
        subscriber.onNext(refused);
        assertEquals(1, got.size());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // On a failure the exception's own message is toasted.
        subscriber.onError(new java.io.IOException("连接失败"));
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void monthAndYearBoundsCrossTheirEnds() {
        assertEquals("2024-03-01", DateUtil.getNextMonthStart("2024-02-10"));
        assertEquals("2024-02-29", DateUtil.getPreMonthEnd("2024-03-31"));
        assertEquals("2023-12-01", DateUtil.getPreMonthStart("2024-01-15"));
        assertEquals("2025-01-01", DateUtil.getNextYearStart("2024-06-01"));
        // 2024 is a leap year, so 2024-02-29 plus 7 days gives 2024-03-07. February has 29 days in
        // 2024 and 28 in 2023.
        assertEquals("2024-03-07", DateUtil.getNextWeekDate("2024-02-29"));
        assertEquals(29, DateUtil.calculateDaysInMonth(2024, 2));
        assertEquals(28, DateUtil.calculateDaysInMonth(2023, 2));
    }
}
