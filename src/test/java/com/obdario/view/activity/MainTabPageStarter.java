package com.obdario.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.login.FakeServer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: the intent the main screen gives a tab's page, after a saved login and the server's menu. */
public final class MainTabPageStarter {

    public static final String MENU = "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
            + "{\"title\":\"缘分\",\"name\":\"yinyuan\"},{\"title\":\"直播\",\"name\":\"live\"},"
            + "{\"title\":\"排行\",\"name\":\"ranks\"},{\"title\":\"消息\",\"name\":\"message\"},"
            + "{\"title\":\"聊天室\",\"name\":\"chat_room\"},{\"title\":\"发现\",\"name\":\"discover\"},"
            + "{\"title\":\"动态\",\"name\":\"blog\"},{\"title\":\"我\",\"name\":\"my\"}]}";

    /** The tab's page intent; a menu (/cde.php) the test gave is kept, else MENU is the server's. */
    public static Intent tabIntent(FakeServer server, String tag) throws Exception {
        // ARouter is set up once per JVM and keeps the first test's Application for its
        // navigation(); each Robolectric test has an Application of its own.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        server.replies.putIfAbsent("/cde.php", MENU);
        FakeServer.saveLogin("10086", "tk-1");
        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        for (int i = 0; i < 100 && !main.tabIds.contains(tag); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
    }

    /** Lets the background requests answer and the main thread run their results and the next frame. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> pageClass(Intent page) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(page.getComponent().getClassName());
    }

    /** Lays the screen out at a phone's size, as a frame would. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The text view below v that shows text, or null. */
    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
