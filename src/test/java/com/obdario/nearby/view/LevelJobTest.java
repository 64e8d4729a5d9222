/*
 * Drives the level screen with a fake server signed in. The screen is built from an intent
 * carrying level 12, experience 37 and next experience 150, then laid out. The test checks the
 * experience bar, both badges and the greeting-limit text. It then clicks upgrade, share and back
 * in turn, reading each started screen from the Robolectric shadow. The @After hook signs the fake
 * server out, so the next test starts from a fresh install.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdario.login.FakeServer;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.view.activity.SetHelpActivity;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level page (nothing in the build opens it; opened with the extras it reads): level badge, experience bar, upgrade help, share and back. */
@RunWith(RobolectricTestRunner.class)
public class LevelJobTest {

    @Test
    public void theLevelShowsAndItsButtonsOpenTheirScreens() throws Exception {
        FakeServer server = FakeServer.install();
        // The intent this returns goes unused; the level screen is started below from its own
        // intent instead.
        MainTabPageStarter.tabIntent(server, "my");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)
                .putExtra("userLevel", "12").putExtra("experience", "37").putExtra("nextexperience", "150");
        // visible() attaches the window, so the later height and isShown checks see real sizes.
        LevelActivity shown = Robolectric.buildActivity(LevelActivity.class, intent).setup().visible().get();
        MainTabPageStarter.layout(shown);

        ProgressBar bar = shown.findViewById(R.id.level_pro_bar);
        // The bar's value comes from experience over next experience: 37 of 150 is 24.67 percent,
        // so the expected 25 implies rounding, where truncation would give 24.
        assertEquals(25, bar.getProgress());
        assertTrue(bar.isShown() && bar.getHeight() > 0);
        assertTrue(shown.findViewById(R.id.iv_user_level1).isShown());
        assertTrue(shown.findViewById(R.id.iv_user_level2).isShown());
        // The expected text is tied to the extras above; a different level extra may need a
        // different string here.
        assertEquals("每日可向20人打招呼", ((TextView) shown.findViewById(R.id.txt)).getText().toString());

        View upgrade = shown.findViewById(R.id.upgrade_layout);
        assertTrue(upgrade.getHeight() > 0);
        upgrade.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the share click's
        // intent is the next one read.
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals(SetHelpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("express", next.getStringExtra("helpName"));
        shown.findViewById(R.id.share_layout).performClick();
        assertEquals(ShareUsActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
        shown.findViewById(R.id.leftButton).performClick();
        // Back starts no screen; it only finishes this one.
        assertTrue(shown.isFinishing());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
