/*
 * Finds the launcher activity the way the system does, by resolving a MAIN/LAUNCHER intent for the
 * app's package, builds it, and treats the first intent it starts as the first screen. That screen
 * is built as well, and its visible view tree is printed as an indented outline of class names,
 * resource ids and texts. The test passes when that outline holds anything.
 */
package com.seldalia.jinzuan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens the app as a user does: the manifest's MAIN/LAUNCHER activity, then the screen it goes on to.
 * Prints that first screen's visible views with their texts (README: "Start the app").
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherLeadsToTheFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Setting the package limits resolution to this app's manifest; a null result means no
        // activity matched.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", launcher);
        Activity start = Robolectric.buildActivity(activityClass(launcher.activityInfo.name), main).setup().get();
        // The looper is idled so that starts posted to the main looper are recorded, not just
        // those made during setup().
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull(start.getClass().getSimpleName() + " opened no screen", next);
        Activity first = Robolectric.buildActivity(activityClass(next.getComponent().getClassName()), next).setup().get();
        ShadowLooper.idleMainLooper();
        StringBuilder screen = new StringBuilder();
        print(first.getWindow().getDecorView(), 0, screen);
        System.out.println("first screen: " + first.getClass().getName() + "\n" + screen);
        assertTrue(screen.length() > 0);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(name);
    }

    private static void print(View view, int depth, StringBuilder out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only positive ids that are not NO_ID get a name: a view whose id entry is title prints "
        // #title", and every other view prints nothing.
        String id = view.getId() != View.NO_ID && view.getId() > 0 ? idName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Each level adds two spaces, so a grandchild of the decor view is indented by four
        // spaces.
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName()).append(id).append(text).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
