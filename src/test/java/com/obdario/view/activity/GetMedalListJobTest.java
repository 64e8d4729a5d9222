/*
 * Opens medal pages under Robolectric against a FakeServer: the default medal list and its back
 * button, the medal detail activity built from one parsed MedalEntity, and the newer medal wall
 * for the signed-in user under a German default locale. Each test installs the server and the my
 * tab first. The last test also sets the default locale and ApplicationBase.userInfo; the @After
 * method restores both so later tests see neither.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.LoginJobTest;
import com.obdario.user.model.UserInfo;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;

import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The medal page (default style), opened as the profile's medal row (UserinfoMedalBinder3) opens it: its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GetMedalListJobTest {
    /**
     * The default locale when the test object is made, restored after each test because one test
     * changes the JVM-wide default.
     */
    private final Locale locale = Locale.getDefault();

    @Test
    public void theBackButtonClosesThePage() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetMedalListActivity.class)
                .putExtra("userid", "20001").putExtra("KEY_SHOWNAME", "阿青").putExtra("KEY_SHOWHEADER", "");
        GetMedalListActivity page = Robolectric.buildActivity(GetMedalListActivity.class, intent).setup().get();
        MainTabPageStarter.layout(page);
        View back = page.findViewById(R.id.navbar_leftButton);
        // Being shown with a height means the click lands on a laid-out button; performClick alone
        // would also fire on a hidden view.
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aMedalWithoutACharmBonusOpensItsDetailWithTheBonusLineHidden() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // a medal of the list that carries no charm value, opened as the list's row tap opens it
        MedalEntity medal = new Gson().fromJson("{\"id\":\"m1\",\"name\":\"新人勋章\",\"desc\":\"注册即得\",\"is_own\":\"1\",\"islitup\":\"0\"}", MedalEntity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalDialogActivity.class)
                .putExtra("medal", medal).putExtra("index", 0).putExtra("toUserid", "20001");
        MedalDialogActivity shown = Robolectric.buildActivity(MedalDialogActivity.class, intent).setup().get();
        assertEquals("新人勋章", ((TextView) shown.findViewById(R.id.medal_name)).getText().toString());
        // The parsed medal has no charm field, so the add-charm line must be GONE.
        assertEquals(View.GONE, shown.findViewById(R.id.tv_add_charm).getVisibility());
    }

    /** The own medal wall on a phone whose language writes decimals with a comma: a medal not yet won shows its progress. */
    @Test
    public void anOwnMedalNotYetWonShowsItsProgressUnderACommaLocale() throws Exception {
        // Germany writes decimals with a comma (0,37 rather than 0.37), so number text formatted
        // with the default locale takes that form here.
        Locale.setDefault(Locale.GERMANY);
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        UserInfo me = new UserInfo();
        me.setUserid("10086");
        // The signed-in user and the page's userid are both 10086, which makes this the user's own
        // wall.
        ApplicationBase.userInfo = me;
        // The reply has no errno; its only medal is not owned and reports 37 as its percentage.
        server.replies.put("/medal_list.php", "{\"data\":[{\"id\":\"m1\",\"name\":\"新人勋章\",\"is_own\":\"0\",\"islitup\":\"1\",\"percentage\":\"37\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetMedalListNewActivity.class).putExtra("userid", "10086");
        GetMedalListNewActivity page = Robolectric.buildActivity(GetMedalListNewActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Layout runs inside each poll, so each check counts the children of a freshly laid-out
        // list.
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(page);
            return list.getChildCount() > 0;
        });
        // The first child is the row of the only medal.
        View progress = list.getChildAt(0).findViewById(R.id.medal_progress_box);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    @After
    public void signOut() throws Exception {
        // Undoes both globals the locale test sets, then signs out.
        Locale.setDefault(locale);
        ApplicationBase.userInfo = null;
        FakeServer.signOut();
    }
}
