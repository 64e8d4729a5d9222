/*
 * Exercises the ring screens under Robolectric against a FakeServer whose canned replies are set
 * per path before a page is built. The long test follows one flow across four activities: my ring
 * list, a ring's info page, the giving check and its dialog, then the friend picker and the giving
 * request. Each page there is built from the intent the previous page started. The other tests
 * cover the picker's letter groups and its pinned bar drawn to a bitmap, a reply without
 * ring_list, a refresh event that reloads another user's rings, and a store ring whose bottom
 * image path does not exist.
 */
package com.obdario.ring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.live.player.activity.LiveRoomJobTest;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My rings and another user's rings show their lists; a store ring shows its animation even when its bottom image does not load; a ring's 赠送 asks the server and its dialog opens the friend picker, and the friend tapped there is given the ring. */
@RunWith(RobolectricTestRunner.class)
public class RingJobTest {

    /**
     * One worn ring and two listed rings. The worn ring fills the header (name, shadow) and only
     * ring_list feeds the RecyclerView, so the list counts 2, not 3.
     */
    static final String RINGS = "{\"errno\":0,\"data\":{\"wear_ring\":{\"rid\":\"1\",\"oid\":\"o1\",\"name\":\"星河\",\"wear_number\":\"3\"},"
            + "\"ring_list\":[{\"rid\":\"2\",\"oid\":\"o2\",\"name\":\"月光\"},{\"rid\":\"3\",\"oid\":\"o3\",\"name\":\"晨曦\"}],\"empty_tips\":\"\"}}";

    @Test
    public void theRingListsShowAndARingIsGivenToAFriend() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        server.replies.put("/ring_mine.php", RINGS);
        // Answers for ring o2, the first ring_list entry, which the first row tap opens.
        server.replies.put("/ring_info.php", "{\"errno\":0,\"data\":{\"rid\":\"2\",\"oid\":\"o2\",\"name\":\"月光\"}}");
        // A popup with one button; its title_sub text is later looked for in the dialog whose ok
        // button the test taps.
        server.replies.put("/ring_giving_check.php", "{\"errno\":0,\"data\":{\"popup_info\":{\"title\":\"赠送戒指\","
                + "\"title_sub\":\"选一位好友\",\"button\":[{\"text\":\"去选择好友\",\"tag\":\"\"}]}}}");

        MyRingActivity mine = Robolectric.buildActivity(MyRingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRingActivity.class)).setup().get();
        settle();
        layout(mine);
        RecyclerView list = mine.findViewById(R.id.mineRingRecyclerView);
        // The adapter must hold two items and, after layout, both rows must be laid-out children
        // and the list must have a height.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(list.getHeight() > 0 && list.getChildCount() == 2);
        assertEquals("星河", ((TextView) mine.findViewById(R.id.ringName)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.shadow).getVisibility());

        // The first row is ring o2 (月光), so the started intent must carry oid o2.
        list.getChildAt(0).performClick();
        Intent info = shadowOf(mine).getNextStartedActivity();
        assertEquals("o2", info.getStringExtra("oid"));
        RingInfoActivity ring = Robolectric.buildActivity(RingInfoActivity.class, info).setup().get();
        settle();
        layout(ring);
        LiveRoomJobTest.onScreen(ring.findViewById(R.id.sendRing)).performClick();
        settle();
        // The tap on 赠送 must reach ring_giving_check.php; the dialog checked next is the latest
        // one shown.
        assertTrue(server.lastRequestUrls.containsKey("/ring_giving_check.php"));
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok);
        assertTrue(ok.isShown());
        assertTrue(MainTabPageStarter.findText(ok.getRootView(), "选一位好友").isShown());
        // The ok button must start FriendsActivity carrying the ring's oid and the whole
        // RingInfoBean as the serializable extra bean.
        ok.performClick();
        Intent friends = shadowOf(ring).getNextStartedActivity();
        assertEquals(FriendsActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals("o2", friends.getStringExtra("oid"));
        assertEquals("月光", ((RingInfoBean) friends.getSerializableExtra("bean")).getName());

        // These replies are set before the picker is built; ring_giving.php's content is the text
        // the toast must show.
        server.replies.put("/friendlist.php", "{\"errno\":0,\"version\":1,\"data\":[{\"userid\":\"30001\",\"nickname\":\"阿青\"}]}");
        server.replies.put("/ring_giving.php", "{\"errno\":0,\"content\":\"赠送成功\",\"data\":{\"rid\":\"2\",\"oid\":\"o2\"}}");
        FriendsActivity picker = Robolectric.buildActivity(FriendsActivity.class, friends).setup().get();
        settle();
        layout(picker);
        // findText returns the nickname's own view; walking up to the RecyclerView's direct child
        // gives the whole row, and that row takes the click.
        View friendRow = MainTabPageStarter.findText(picker.getWindow().getDecorView(), "阿青");
        while (!(friendRow.getParent() instanceof RecyclerView)) {
            friendRow = (View) friendRow.getParent();
        }
        assertTrue(friendRow.isShown());
        // Dropping the earlier ring_mine URL lets the last check prove that giving the ring asks
        // for my list again.
        server.lastRequestUrls.remove("/ring_mine.php");
        friendRow.performClick();
        settle();
        // The giving request must carry the ring (oid o2) and the tapped friend (userid 30001) as
        // query parameters.
        Uri given = Uri.parse(server.lastRequestUrls.get("/ring_giving.php"));
        assertEquals("o2", given.getQueryParameter("oid"));
        assertEquals("30001", given.getQueryParameter("userid"));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // After a successful give, the picker must be finishing and ring_mine.php must have been
        // asked again.
        assertTrue(picker.isFinishing());
        assertTrue(server.lastRequestUrls.containsKey("/ring_mine.php"));

        // The same RINGS reply serves another user's ring page, whose list also counts only the
        // two ring_list entries.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), OtherRingActivity.class).putExtra("userId", "20001");
        OtherRingActivity others = Robolectric.buildActivity(OtherRingActivity.class, other).setup().get();
        settle();
        assertEquals(2, ((RecyclerView) others.findViewById(R.id.mineRingRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFriendPickerListsByLetterAndItsPinnedLetterShowsOnItsBar() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // 小雨 comes first in the reply and has no firstLetter; the check below needs it placed
        // after the lettered friends.
        server.replies.put("/friendlist.php", "{\"errno\":0,\"version\":1,\"data\":[{\"userid\":\"30004\",\"nickname\":\"小雨\"},"
                + "{\"userid\":\"30001\",\"nickname\":\"阿青\",\"firstLetter\":\"A\"},"
                + "{\"userid\":\"30002\",\"nickname\":\"阿木\",\"firstLetter\":\"A\"},{\"userid\":\"30003\",\"nickname\":\"北北\",\"firstLetter\":\"B\"}]}");
        // the ring's 赠送 dialog opens the friend picker so
        Intent friends = new Intent(RuntimeEnvironment.getApplication(), FriendsActivity.class)
                .putExtra("name", "friend").putExtra("fromPage", MyRingActivity.class.getName()).putExtra("oid", "o2");
        FriendsActivity picker = Robolectric.buildActivity(FriendsActivity.class, friends).setup().get();
        settle();
        layout(picker);
        View row = MainTabPageStarter.findText(picker.getWindow().getDecorView(), "阿青");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // The row's parent is the friend list itself; the unlettered row is walked up to this same
        // parent so both tops are in the list's coordinates.
        RecyclerView list = (RecyclerView) row.getParent();
        // a friend without a first letter comes after the lettered ones
        View unlettered = MainTabPageStarter.findText(picker.getWindow().getDecorView(), "小雨");
        while (unlettered.getParent() != list) {
            unlettered = (View) unlettered.getParent();
        }
        assertTrue(row.getTop() < unlettered.getTop());
        // the list scrolled a little: the pinned bar of group A stands over the first row
        list.scrollBy(0, row.getHeight() / 2);
        layout(picker);
        // The list is drawn into a white ARGB bitmap; the NATIVE graphics mode on this test gives
        // real pixels to read back.
        Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        list.draw(new Canvas(drawn));
        // the bar (40 dp high) is one grey; its letter A, at the left, stands out clearly from it
        int barHeight = (int) (40 * picker.getResources().getDisplayMetrics().density);
        // The bar's grey is sampled at (1,1), near its top-left corner; for a grey, the red
        // channel alone stands for its brightness.
        int bar = Color.red(drawn.getPixel(1, 1));
        // The brightest red in the bar's left quarter must exceed the bar by more than 64: with a
        // bar of 100, a pixel of 165 passes and 164 fails.
        int brightest = 0;
        for (int y = 0; y < barHeight; y++) {
            for (int x = 0; x < drawn.getWidth() / 4; x++) {
                brightest = Math.max(brightest, Color.red(drawn.getPixel(x, y)));
            }
        }
        assertTrue(brightest + " on " + bar, brightest - bar > 64);
    }

    @Test
    public void aWornRingShowsWhenTheListIsAbsent() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // wear_ring is present but the ring_list key is absent altogether; the worn ring's name
        // must still be filled.
        server.replies.put("/ring_mine.php", "{\"errno\":0,\"data\":{\"wear_ring\":{\"rid\":\"1\",\"oid\":\"o1\","
                + "\"name\":\"星河\",\"wear_number\":\"3\"},\"empty_tips\":\"\"}}");
        MyRingActivity mine = Robolectric.buildActivity(MyRingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRingActivity.class)).setup().get();
        settle();
        layout(mine);
        assertEquals("星河", ((TextView) mine.findViewById(R.id.ringName)).getText().toString());
    }

    @Test
    public void aRefreshReloadsTheShownUsersRings() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        server.replies.put("/ring_mine.php", RINGS);
        // Another user's page, for user 20001; the check reads lastRequestForms, where that id is
        // sent as a form field.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), OtherRingActivity.class).putExtra("userId", "20001");
        Robolectric.buildActivity(OtherRingActivity.class, other).setup().get();
        settle();
        // Clearing the recorded form means only a request made after the event can pass the check.
        server.lastRequestForms.remove("/ring_mine.php");
        // EVENT_CODE_0100 sent through EventPublisher must make the page ask ring_mine.php again
        // with the same userid 20001.
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0100"));
        settle();
        assertTrue(String.valueOf(server.lastRequestForms.get("/ring_mine.php")).contains("userid=20001"));
    }

    @Test
    public void aStoreRingWhoseBottomImageFailsStillShowsItsAnimation() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // A real 8x8 PNG in the cache dir, so the animation path points at a loadable file.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ring.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the bottom image fails to load (no such file); the animation loads
        server.replies.put("/ring_mall.php", "{\"errno\":0,\"data\":{\"ring_list\":[{\"rid\":\"2\",\"name\":\"月光\",\"image_bg_bottom\":\""
                + new File(picture.getParent(), "missing.png").getPath() + "\",\"image_dynamic\":\"" + picture.getPath() + "\"}]}}");
        RingStoreActivity store = Robolectric.buildActivity(RingStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RingStoreActivity.class)).setup().get();
        settle();
        layout(store);
        View icon = store.findViewById(R.id.ringIcon);
        // The check polls with waitFor until the ring icon is GONE instead of asserting once after
        // settle.
        LoginJobTest.waitFor(() -> icon.getVisibility() == View.GONE);
    }

    /**
     * Runs after each test so the next one starts signed out.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
