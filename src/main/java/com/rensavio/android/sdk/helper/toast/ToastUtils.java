/*
 * Shows toasts on the main thread from any thread. Each public method builds a Runnable that runs
 * at once on the main thread or is posted to a main-looper Handler otherwise. The shared field
 * current holds the last toast, so the next one cancels it first, and it is only touched inside
 * those Runnables. The context comes from init, falling back to AppContext.context; with neither
 * set, nothing shows.
 */
package com.rensavio.android.sdk.helper.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavio.android.sdk.app.base.AppContext;

/**
 * Shows short toasts from any thread. A blank text shows nothing. Each new toast replaces the
 * one still on screen.
 */
public final class ToastUtils {

    private static Context appContext;

    /**
     * Bound to the main looper when the class loads, so posted runnables always run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static Toast current;

    private ToastUtils() {
    }

    /** Keeps the application context used for all toasts. */
    public static void init(Context context) {
        if (context != null) {
            // Prefers the application context so that no activity is held in this static field; if
            // getApplicationContext returns null, the given context is kept.
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static Context context() {
        return appContext != null ? appContext : AppContext.context;
    }

    private static void toast(final CharSequence text, final int duration, final boolean center) {
        // Text and context are checked on the calling thread before any posting, so a blank text
        // or a missing context returns without touching current.
        if (TextUtils.isEmpty(text) || context() == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                // context() is read again when the Runnable runs, not when it was built.
                current = Toast.makeText(context(), text, duration);
                if (center) {
                    current.setGravity(Gravity.CENTER, 0, 0);
                }
                current.show();
            }
        };
        // Runs inline when already on the main thread so the toast shows without waiting for a
        // loop turn; other threads post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    public static void show(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public static void showText(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    public static void showError(String text) {
        toast(text, Toast.LENGTH_SHORT, false);
    }

    /** Shows the text with an icon above it, in the middle of the screen. */
    public static void showToastWithIcon(final Context context, final String text, final int iconRes) {
        // Unlike toast(), a given context wins over the stored one and its application context is
        // used, so a null from getApplicationContext leaves c null and nothing shows.
        final Context c = context != null ? context.getApplicationContext() : context();
        if (TextUtils.isEmpty(text) || c == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                LinearLayout box = new LinearLayout(c);
                box.setOrientation(LinearLayout.VERTICAL);
                box.setGravity(Gravity.CENTER);
                // Converts 16 dp to pixels; at density 2.0 the padding is 32 px, cast down to an
                // int.
                int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
                box.setPadding(pad, pad, pad, pad);
                box.setBackgroundColor(0xCC000000);
                ImageView icon = new ImageView(c);
                icon.setImageResource(iconRes);
                box.addView(icon);
                TextView label = new TextView(c);
                label.setText(text);
                label.setTextColor(0xFFFFFFFF);
                label.setGravity(Gravity.CENTER);
                box.addView(label);
                current = new Toast(c);
                current.setView(box);
                current.setDuration(Toast.LENGTH_SHORT);
                current.setGravity(Gravity.CENTER, 0, 0);
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    /** Shows the toast in the middle of the screen. */
    public static void showCenterToast(String text) {
        toast(text, Toast.LENGTH_SHORT, true);
    }
}
