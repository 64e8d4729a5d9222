/*
 * Walks the app from its start activity through the sign-in screen and, after a saved login,
 * through the main tab screen and every bottom tab's page, all in a phone-sized configuration. The
 * test method drives the screens, and touch sends a down and up pair at a view's centre. check
 * walks each view tree and records any control that has no size, that lies outside the window
 * while not inside a scroller, or whose centre touch lands on another view. hit mirrors touch
 * dispatch, and within lets a hit on a descendant count as a hit on the control. Faults collect in
 * one list, so a single run reports all of them.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdario.login.FakeServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The walk from the start on a phone of 360 by 740 dp: the sign-in screen, then with a saved login the main screen,
 * each bottom tab tapped by touch and its page. On each screen every control that shows (a view with an id that takes
 * clicks or shows text) must have a size, lie on the screen (or in a scrolling list) and take a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenWalkTest {

    @Test
    public void eachControlFromTheStartShowsOnThePhoneAndTakesATouch() throws Exception {
        FakeServer server = FakeServer.install();
        // The blog list reply is set before any screen starts, so the blog tab's page has one row
        // to check rather than an empty list.
        server.replies.put("/blog_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"id\":\"501\",\"userid\":\"20001\","
                + "\"nickname\":\"阿青\",\"description\":\"今天去爬山了\",\"dateline\":\"3小时前\"}]}");
        List<String> faults = new ArrayList<>();

        // With no saved login yet, the activity that AppStartPager starts next is the sign-in
        // screen; pageClass turns that intent's component name into the class to build.
        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent signIn = shadowOf(start).getNextStartedActivity();
        check(Robolectric.buildActivity(MainTabPageStarter.pageClass(signIn), signIn).setup().visible().get(), faults);

        // Called for its side effects, a saved login and the default menu reply; the intent it
        // returns is not used here.
        MainTabPageStarter.tabIntent(server, "my");
        // A second start now sees the saved login and starts the main screen, which is built
        // visible so that sizes and hit tests are real.
        start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(start).getNextStartedActivity())
                .setup().visible().get();
        // Waits up to 100 rounds of 50 ms until all eight tabs of the menu reply have been added.
        for (int i = 0; i < 100 && main.tabIds.size() < 8; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        MainTabPageStarter.settle();
        check(main, faults);
        // The tab layout's first child is taken as the strip with one view per tab, in the same
        // order as tabIds, so index i maps a touched strip child to its tag.
        ViewGroup strip = (ViewGroup) main.tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            touch(strip.getChildAt(i));
            String tag = main.tabIds.get(i);
            // A change of the tab host's current tag shows that the touch reached the tab through
            // dispatch, not through a direct click call.
            assertEquals("a touch on the tab " + tag, tag, main.tabHost.getCurrentTabTag());
            Intent page = shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
            Activity shown = Robolectric.buildActivity(MainTabPageStarter.pageClass(page), page).setup().visible().get();
            MainTabPageStarter.settle();
            check(shown, faults);
        }
        // Joining the faults into the failure message lists every problem found on all screens at
        // once.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * The centre is the window location plus half the size; for example, a 200 by 100 px view at
     * (40, 1800) is touched at (140, 1850). Events go to the root view so normal dispatch picks
     * the receiver, and the looper is idled so the posted click handling runs.
     */
    private static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void check(Activity screen, List<String> faults) {
        View root = screen.getWindow().getDecorView();
        check(screen.getClass().getSimpleName(), root, root, false, faults);
    }

    /**
     * A view that is not VISIBLE ends the walk for its whole subtree, so hidden controls are never
     * reported.
     */
    private static void check(String screen, View root, View view, boolean inScroller, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A control needs a positive id, because its resource entry name labels the fault, and it
        // must be clickable or show non-empty text.
        boolean control = view.getId() > 0
                && (view.isClickable() || view instanceof TextView && ((TextView) view).getText().length() > 0);
        if (control) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = screen + " #" + view.getResources().getResourceEntryName(view.getId());
            // Only the first failing check is recorded for each control: zero size, then outside
            // the root's bounds unless inside a scroller, where off-screen rows are expected,
            // then, for clickable controls only, a covered centre.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is 0 px");
            } else if (!inScroller && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth()
                    || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(name + " is off the screen");
            } else if (view.isClickable()) {
                View hit = hit(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
                // A hit on a child of the control still counts, since the touch goes into the
                // control's own subtree.
                if (hit != view && !within(hit, view)) {
                    faults.add(name + " is covered: a touch lands on " + hit);
                }
            }
        }
        if (view instanceof ViewGroup) {
            // Once any scrolling container is entered, the flag stays true for all of its
            // descendants.
            boolean scrolls = inScroller || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof AbsListView
                    || view instanceof RecyclerView || view instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(screen, root, ((ViewGroup) view).getChildAt(i), scrolls, faults);
            }
        }
    }

    /**
     * Follows parent links upward from view; a null view, meaning nothing clickable lies at the
     * point, gives false, so that case is reported as covered by null.
     */
    private static boolean within(View view, View ancestor) {
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that takes a touch at (x, y): the topmost clickable one there, as the touch dispatch finds it. */
    private static View hit(View view, int x, int y) {
        // Bounds are compared in window coordinates, with the right and bottom edges exclusive.
        // Children are tried from last to first because later children are drawn on top. A group
        // with no clickable child under the point returns itself only if it is clickable or
        // long-clickable.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1]
                || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View hit = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /**
     * Clears the saved login after each test, so the next test starts signed out.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
