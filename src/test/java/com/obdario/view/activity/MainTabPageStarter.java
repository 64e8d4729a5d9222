package com.obdario.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdario.login.FakeServer;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: the intent the main screen gives a tab's page, after a saved login and the server's menu. */
public final class MainTabPageStarter {

    public static final String MENU = "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
            + "{\"title\":\"缘分\",\"name\":\"yinyuan\"},{\"title\":\"直播\",\"name\":\"live\"},"
            + "{\"title\":\"排行\",\"name\":\"ranks\"},{\"title\":\"我\",\"name\":\"my\"}]}";

    public static Intent tabIntent(FakeServer server, String tag) throws Exception {
        // ARouter is set up once per JVM and keeps the first test's Application for its
        // navigation(); each Robolectric test has an Application of its own.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        server.replies.put("/cde.php", MENU);
        FakeServer.saveLogin("10086", "tk-1");
        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        for (int i = 0; i < 100 && main.tabIds.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
    }

    /** Lets the app's background tasks answer and their results reach the main thread. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }
}
