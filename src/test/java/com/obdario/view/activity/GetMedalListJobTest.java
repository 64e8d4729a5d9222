package com.obdario.view.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The medal page (default style), opened as the profile's medal row (UserinfoMedalBinder3) opens it: its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class GetMedalListJobTest {

    @Test
    public void theBackButtonClosesThePage() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetMedalListActivity.class)
                .putExtra("userid", "20001").putExtra("KEY_SHOWNAME", "阿青").putExtra("KEY_SHOWHEADER", "");
        GetMedalListActivity page = Robolectric.buildActivity(GetMedalListActivity.class, intent).setup().get();
        MainTabPageStarter.layout(page);
        View back = page.findViewById(R.id.navbar_leftButton);
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
