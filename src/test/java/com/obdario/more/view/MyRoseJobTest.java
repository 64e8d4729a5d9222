/*
 * Covers the rose-exchange screen and the gold reward fragment. The first test loads an exchange
 * list with a balance of 100 and taps each item. The exchange button's selected state must turn on
 * or off according to whether the balance covers that item's price. The second test recreates an
 * activity holding an ExtractCashFragment built for "gold" and checks that its button text
 * survives the rebuild.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.me.fragment.ExtractCashFragment;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My roses and my rewards (opened as their classes: nothing in the build starts them): a chosen item lights the exchange button when the balance covers it; a gold page stays gold when the screen is recreated. */
@RunWith(RobolectricTestRunner.class)
public class MyRoseJobTest {

    @Test
    public void aChosenItemTheBalanceCoversLightsTheExchangeButton() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // jifen 100 is the balance: e1 costs 50, which 100 covers, and e2 costs 500, which it does
        // not.
        server.replies.put("/exchange_list.php", "{\"errno\":0,\"jifen\":\"100\",\"data\":[{\"id\":\"e1\",\"price\":\"50\",\"money_txt\":\"5元\"},"
                + "{\"id\":\"e2\",\"price\":\"500\",\"money_txt\":\"50元\"}]}");
        // The activity is built from its class alone, without an intent.
        MyRoseActivity page = Robolectric.buildActivity(MyRoseActivity.class).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(page);
        RecyclerView list = page.findViewById(R.id.rvExchange);
        View button = page.findViewById(R.id.btnExchange);
        View cheap = list.getChildAt(0);
        assertTrue(cheap.isShown() && cheap.getHeight() > 0);

        cheap.performClick();
        // The result is carried by the selected state, not by enabled.
        assertTrue(button.isSelected());
        list.getChildAt(1).performClick();
        // Choosing the dearer item must clear the selection the cheap one set, so the state
        // follows the latest choice.
        assertFalse(button.isSelected());
    }

    @Test
    public void aGoldRewardPageStaysGoldWhenTheScreenIsRecreated() throws Exception {
        MainTabPageStarter.tabIntent(FakeServer.install(), "my");
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so it is already present when recreate runs.
        page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExtractCashFragment("gold")).commitNow();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // fragment from saved state rather than through the constructor call above. The button
        // text therefore checks that the gold kind came through that restore.
        page.recreate();
        assertEquals("立即兑换", ((TextView) page.get().findViewById(R.id.btnExchange)).getText().toString());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
