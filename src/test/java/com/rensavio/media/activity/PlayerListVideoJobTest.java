/*
 * Builds the video list activity through its full start-up with the fake server installed, checks
 * that its recycler view holds six items, then takes it through pause, stop and destroy; the fake
 * server's session is ended after each test.
 */
package com.rensavio.media.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.rensavio.media.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The video list (nothing in the build opens it; opened as its class): it opens with its videos and closes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListVideoJobTest {

    @Test
    public void theVideoListOpensAndCloses() throws Exception {
        // The install must come before setup(), which runs create, start and resume, so that the
        // activity starts against the fake server.
        FakeServer.install();
        ActivityController<PlayerListVideoActivity> controller = Robolectric.buildActivity(PlayerListVideoActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        // The activity is closed in lifecycle order, so the test also covers the list's teardown.
        controller.pause().stop().destroy();
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
