package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.VisitorRecordActivity;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The "my" tab: the profile header and the server's menu; an entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityJobTest {

    @Test
    public void theMenuFromTheServerShowsAndAnEntryOpensItsScreen() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
                + "{\"title\":\"我\",\"name\":\"my\"}],\"config\":{\"my_menu_new\":[["
                + "{\"type\":\"visit\",\"text\":\"我的访客\",\"tag\":\"\"},"
                + "{\"type\":\"settings\",\"text\":\"设置\",\"tag\":\"obdario://common_setting\"}]]}}");
        server.replies.put("/visitor_new_count.php", "{\"errno\":0,\"im_type\":\"0\",\"edit_userinfo_text\":\"完善资料\"}");
        server.replies.put("/userinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"userid\":\"10086\","
                + "\"username\":\"880001\",\"nickname\":\"小林\",\"gender\":\"1\"}}");
        FakeServer.saveLogin("10086", "tk-1");

        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        for (int i = 0; i < 100 && main.tabHost.getTabWidget().getTabCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Intent page = shadowOf(shadowOf(main.tabHost).getSpecByTag("my")).getContentAsIntent();
        MeActivity me = Robolectric.buildActivity(MeActivity.class, page).setup().get();
        RecyclerView list = me.findViewById(R.id.recyclerView_menu);
        for (int i = 0; i < 100 && findText(list, "小林") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(me);
        }
        assertEquals("车缘ID：880001", ((TextView) me.findViewById(R.id.tv_id)).getText().toString());
        assertNotNull(findText(list, "小林"));
        View settings = findText(list, "设置");
        assertTrue(settings.isShown());

        ((View) settings.getParent()).performClick();
        Intent set = shadowOf(me).getNextStartedActivity();
        assertEquals("com.obdario.more.view.CommonSettingActivity", set.getComponent().getClassName());
        ((View) findText(list, "我的访客").getParent()).performClick();
        Intent visit = shadowOf(me).getNextStartedActivity();
        assertEquals(VisitorRecordActivity.class.getName(), visit.getComponent().getClassName());
        me.findViewById(R.id.view_bg).performClick();
        Intent profile = shadowOf(me).getNextStartedActivity();
        assertEquals("com.obdario.nearby.view.UserInfoDetailActivity", profile.getComponent().getClassName());
        assertEquals("10086", profile.getStringExtra("userid"));
        // One level on: the settings screen asks the server for its entries.
        Robolectric.buildActivity(pageClass(set), set).setup();
        assertTrue(server.lastRequestUrls.containsKey("/common_setting.php"));
    }

    @SuppressWarnings("unchecked")
    static Class<? extends android.app.Activity> pageClass(Intent page) throws ClassNotFoundException {
        return (Class<? extends android.app.Activity>) Class.forName(page.getComponent().getClassName());
    }

    static void layout(android.app.Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @After
    public void signOut() {
        FakeServer.signOut();
        com.obdario.control.init.ApplicationBase.userInfo = null;
    }
}
