/*
 * Robolectric tests of GiftShopActivity against the fake server's /gift_list reply. Building the
 * shop starts GetGiftListIntentService, which the tests run by hand. They then pump the main
 * looper until the pager holds one page per keyed gift type. The first test checks that a type's
 * grid lists its gifts. The second picks a type, takes the shop down, and checks that a newly
 * built shop opens on that type. The grid helper finds the first page fragment whose grid has
 * items.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;

import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The gift shop's first opening: the gift list service fetches the gifts and the shop shows them by type. */
@RunWith(RobolectricTestRunner.class)
public class GiftShopJobTest {

    @Test
    public void theFirstOpeningListsTheGifts() throws Exception {
        FakeServer server = FakeServer.install();
        // One type, "hot", with two gifts, so the pager gets one page and that page's grid two
        // items.
        server.replies.put("/gift_list", "{\"errno\":0,\"window_type\":\"1\",\"type\":[{\"key\":\"hot\",\"name\":\"热门\"}],"
                + "\"data\":{\"hot\":[{\"id\":\"11\",\"name\":\"玫瑰\",\"image\":\"\",\"price\":\"10\"},"
                + "{\"id\":\"12\",\"name\":\"跑车\",\"image\":\"\",\"price\":\"520\"}]}}");
        // The login is saved before the shop is built, because the shop's setup is what starts the
        // gift list request read just below.
        FakeServer.saveLogin("10086", "tk-1");
        // as the watch list opens it for a user
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class,
                new Intent().putExtra("userId", "10010")).setup().get();

        // Robolectric starts no service by itself: the shop's request for the gift list is run as the system would.
        Intent request = shadowOf(shop).getNextStartedService();
        // Confirms the started service really is the gift list service before running it with the
        // same intent.
        assertEquals(GetGiftListIntentService.class.getName(), request.getComponent().getClassName());
        // Flags 0 and start id 1 deliver the shop's request to the service. The gifts reach the
        // shop's grid only later, hence the polling loop below.
        Robolectric.buildIntentService(GetGiftListIntentService.class, request).create().startCommand(0, 1);

        ViewPager pager = shop.findViewById(R.id.pager);
        // Polls at most 100 times, 50 ms apart (about 5 seconds), until some page's grid has
        // items. Each pass runs posted main-thread work and lays the shop out again so the page
        // fragment gets its view.
        for (int i = 0; i < 100 && grid(shop) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(shop);
        }
        // One keyed type gives exactly one page.
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(findText(shop.findViewById(R.id.indicator), "热门"));
        // the type's page lists its gifts (its rows get no height while the shop's layout gives the pager none)
        GridView grid = grid(shop);
        assertNotNull("the gifts are not listed", grid);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second gift, 跑车 at price 520. Its row is built straight from the
        // adapter because the shown rows have no height.
        assertNotNull(findText(grid.getAdapter().getView(1, null, grid), "跑车"));
    }

    @Test
    public void theShopReopensOnTheTypeLastChosen() throws Exception {
        FakeServer server = FakeServer.install();
        // the server's first type has no key and gets no page
        server.replies.put("/gift_list", "{\"errno\":0,\"window_type\":\"1\",\"type\":[{\"key\":\"\",\"name\":\"活动\"},"
                + "{\"key\":\"hot\",\"name\":\"热门\"},{\"key\":\"new\",\"name\":\"新品\"},{\"key\":\"vip\",\"name\":\"贵族\"}],"
                + "\"data\":{\"hot\":[{\"id\":\"11\",\"name\":\"玫瑰\",\"image\":\"\",\"price\":\"10\"}],"
                + "\"new\":[{\"id\":\"12\",\"name\":\"跑车\",\"image\":\"\",\"price\":\"520\"}],"
                + "\"vip\":[{\"id\":\"13\",\"name\":\"城堡\",\"image\":\"\",\"price\":\"9999\"}]}}");
        FakeServer.saveLogin("10086", "tk-1");
        // The controller is kept so this first shop can be paused, stopped and destroyed before
        // the reopen.
        org.robolectric.android.controller.ActivityController<GiftShopActivity> first =
                Robolectric.buildActivity(GiftShopActivity.class, new Intent().putExtra("userId", "10010")).setup();
        GiftShopActivity shop = first.get();
        // The same manual start of the gift list service, with the intent the shop queued.
        Robolectric.buildIntentService(GetGiftListIntentService.class, shadowOf(shop).getNextStartedService()).create().startCommand(0, 1);
        ViewPager pager = shop.findViewById(R.id.pager);
        // Four types come back, but the keyless one gets no page, so the wait is for 3 pages: hot,
        // new and vip.
        for (int i = 0; i < 100 && pager.getAdapter().getCount() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(3, pager.getAdapter().getCount());
        // the user picks 新品 and leaves the shop
        findText(shop.findViewById(R.id.indicator), "新品").performClick();
        // 新品 is the second keyed type, so clicking its tab moves the pager to index 1.
        assertEquals(1, pager.getCurrentItem());
        // The first shop is fully taken down, so the second shop's selection cannot come from its
        // views.
        first.pause().stop().destroy();

        // No gift list service is run for this second shop, so its pages and current type come
        // from its setup alone.
        GiftShopActivity again = Robolectric.buildActivity(GiftShopActivity.class,
                new Intent().putExtra("userId", "10010")).setup().get();
        ViewPager reopened = again.findViewById(R.id.pager);
        assertEquals("新品", String.valueOf(reopened.getAdapter().getPageTitle(reopened.getCurrentItem())));
        // The indicator tab itself is marked selected, not only the pager moved.
        assertTrue(findText(again.findViewById(R.id.indicator), "新品").isSelected());
    }

    /**
     * Returns null while no fragment has a view, a grid, an adapter or at least one item. The
     * polling loop above treats null as "not yet".
     */
    private static GridView grid(GiftShopActivity shop) {
        for (Fragment page : shop.getSupportFragmentManager().getFragments()) {
            GridView grid = page.getView() == null ? null : page.getView().findViewById(R.id.grid);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                return grid;
            }
        }
        return null;
    }

    @After
    public void signOut() throws Exception {
        // Runs after each test so the next test starts from its own install and login.
        FakeServer.signOut();
    }
}
