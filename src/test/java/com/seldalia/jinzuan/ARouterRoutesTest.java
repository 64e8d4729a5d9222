/*
 * Starts the app's start page so that its start-up initialises ARouter. It then checks that
 * service paths resolve to instances of the module service classes and that screen paths start the
 * ranking and love-story activities from that page. Intents already started are drained first, so
 * each screen check reads only the intent its own navigation produced.
 */
package com.seldalia.jinzuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.view.activity.AppStartPager;
import com.rensavio.im.service.NimModuleService;
import com.rensavio.obdario.commonlibrary.service.CommonModuleImpl;
import com.rensavio.obdario.history.ui.LoveHistoryListActivity;

import app.service.ObdarioModuleServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** After the app's start (which runs ARouter.init), paths lead to the module services and to screens, Java and Kotlin. */
@RunWith(RobolectricTestRunner.class)
public class ARouterRoutesTest {

    @Test
    public void pathsLeadToModuleServicesAndScreens() {
        Activity start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The loop body is empty: getNextStartedActivity removes each intent it returns, so this
        // throws away everything the start page started.
        while (shadowOf(start).getNextStartedActivity() != null) {
            // the start page's own next screen
        }

        assertTrue(ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation() instanceof ObdarioModuleServiceImpl);
        assertTrue(ARouter.getInstance().build("/im/IMModuleServiceImpl").navigation() instanceof NimModuleService);
        assertTrue(ARouter.getInstance().build("/common/CommonModuleImple").navigation() instanceof CommonModuleImpl);

        // Passing the start activity as the context makes the start land on its shadow, which is
        // where assertScreen looks.
        ARouter.getInstance().build("/app/RankIndexActivity").navigation(start);
        assertScreen(start, RankIndexActivity.class);
        ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation(start);
        assertScreen(start, LoveHistoryListActivity.class);
    }

    private static void assertScreen(Activity from, Class<? extends Activity> expected) {
        // The main looper is idled before the started intent is read, so any start posted to it
        // has already run.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened for " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
