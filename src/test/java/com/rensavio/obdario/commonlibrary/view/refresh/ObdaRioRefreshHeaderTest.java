/*
 * Drives a SmartRefreshLayout fitted with an ObdaRioRefreshHeader through refresh cycles on
 * Robolectric's main looper. An automatic refresh fires the listener once and shows the refreshing
 * text. A second request during that refresh is ignored. Finishing the refresh brings the header
 * back to its release text, and after that a new refresh fires again.
 */
package com.rensavio.obdario.commonlibrary.view.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.rensavio.obdario.commonlibrary.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ObdaRioRefreshHeaderTest {

    @Test
    public void refreshRunsThroughTheHeaderAndCanRunAgainAfterItIsFinished() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        layout.addView(new View(activity));
        ObdaRioRefreshHeader header = new ObdaRioRefreshHeader(activity);
        layout.setRefreshHeader(header);
        activity.setContentView(layout);
        AtomicInteger refreshes = new AtomicInteger();
        layout.setOnRefreshListener(refreshLayout -> refreshes.incrementAndGet());

        // The refresh runs on the main looper, so the looper is advanced one second before the
        // listener calls are counted.
        layout.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes.get());
        assertEquals(activity.getString(R.string.common_refreshing), header.getmHeaderText().getText().toString());

        // A second pull while refreshing starts nothing.
        layout.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, refreshes.get());

        layout.finishRefresh();
        // This wait is two seconds, longer than the others, so the finish has time to end before
        // the header text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.common_refresh_release), header.getmHeaderText().getText().toString());

        layout.autoRefresh(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, refreshes.get());
    }
}
