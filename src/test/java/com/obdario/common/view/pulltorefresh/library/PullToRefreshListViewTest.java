/*
 * Drives PullToRefreshListView with synthetic touch drags on a 480 by 800 layout over a three-item
 * list, recording which end's refresh listener is called. The tests cover a long pull refreshing
 * and completing, a short pull doing nothing, and the mode blocking the start end. They also cover
 * setRefreshing calling the mode's end once, and the last-item listener firing only when the list
 * rests on its last item.
 */
package com.obdario.common.view.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PullToRefreshListViewTest {

    private PullToRefreshListView view;
    /**
     * Each listener call appends down or up, so the tests compare the exact sequence of calls.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new PullToRefreshListView(activity);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add("item " + i);
        }
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        // Runs what the first layout posted to the main looper before the second pass.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The bars are moved out of sight after the first layout; lay out again as a frame would.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Sends a down, ten moves in equal steps and an up, all at one x. From 100 to 700, each move
     * adds 60 px, so the gesture ends 600 px past its start.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            float y = fromY + (toY - fromY) * i / steps;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void aLongPullDownRefreshesAndCompletes() {
        view.setMode(PullToRefreshBase.Mode.BOTH);
        drag(100, 700);
        assertEquals(List.of("down"), calls);
        assertTrue(view.isRefreshing());

        // refreshState is static and is set before completion. The final check expects it back at
        // 0 once onRefreshComplete has read it.
        PullToRefreshListView.refreshState = PullToRefreshListView.STATE_LOADED;
        view.onRefreshComplete();
        // Two seconds of looper time let any delayed steps of completing run before isRefreshing
        // is read.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(view.isRefreshing());
        assertEquals("the result is read once", 0, PullToRefreshListView.refreshState);
    }

    @Test
    public void aShortPullDoesNotRefresh() {
        // A 30 px pull is expected to stay short of starting a refresh.
        drag(100, 130);
        assertTrue(calls.isEmpty());
        assertFalse(view.isRefreshing());
    }

    @Test
    public void theEndThatTheModeLeavesOutCannotBePulled() {
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // In PULL_FROM_END mode, a downward drag at the top end is ignored. The upward drag from
        // 700 to 100 refreshes from the end.
        drag(100, 700);
        assertTrue(calls.isEmpty());
        drag(700, 100);
        assertEquals(List.of("up"), calls);
    }

    @Test
    public void setRefreshingCallsTheListenerOfTheModesEnd() {
        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        view.setRefreshing(true);
        assertEquals(List.of("up"), calls);
        // The second call comes while the view is already refreshing, so the listener must not be
        // called again.
        view.setRefreshing(true);
        assertEquals("no second call while refreshing", 1, calls.size());
    }

    @Test
    public void theLastItemListenerFiresWhenTheListRestsOnItsLastItem() {
        final int[] fired = {0};
        view.setOnLastItemVisibleListener(() -> fired[0]++);
        // First visible 0, 3 visible and 3 total means the last item is on screen, so the idle
        // state fires the listener. With 30 total it is not, and the count stays at 1.
        view.onScroll(view.getRefreshableView(), 0, 3, 3);
        view.onScrollStateChanged(view.getRefreshableView(), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, fired[0]);
        view.onScroll(view.getRefreshableView(), 0, 3, 30);
        view.onScrollStateChanged(view.getRefreshableView(), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, fired[0]);
    }
}
