/*
 * Converts dp and sp to pixels and reads the screen, status bar and navigation bar sizes. It also
 * wraps small system tasks: window flags, clipboard, keyboard, camera capture, wake lock,
 * installed-app and foreground checks, maker detection, version comparison, Base64 text decoding
 * and opening settings or other activities. Every member is static, and many are aliases that
 * forward to one worker method, so several names give the same result. Methods that take no
 * Context reach the system through app(). The private start helper lets the settings methods fall
 * back to the app details page when an intent finds no handler.
 */
package com.obdario.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.obdario.control.init.ApplicationBase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Screen sizes and unit conversion, plus the small system helpers the screens share (clipboard,
 * camera, settings pages, wake lock, installed apps, room ids sent Base64-encoded by the server).
 */
public class DensityUtil {

    /** Rom types for {@link #isRomType(int)}. */
    public static final int ROM_EMUI = 1;
    public static final int ROM_FLYME = 2;
    public static final int ROM_VIVO = 3;
    public static final int ROM_OPPO = 4;
    public static final int ROM_MIUI = 5;

    /** Vertical offset in pixels given to the next toasts; set by {@link #setToastOffset}. */
    public static int toastYOffset;

    /**
     * Ten seconds in milliseconds, passed as the wake lock timeout in acquireWakeLock.
     */
    private static final long WAKE_LOCK_TIMEOUT = 10 * 1000L;

    /**
     * Context for the methods that take none; it is whatever ApplicationBase.instance holds at
     * call time, so those methods need it set first.
     */
    private static Context app() {
        return ApplicationBase.instance;
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before the int cast, which truncates toward zero, so positive values round half
        // up: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. For negatives the truncation differs
        // from rounding: -1 dp at density 1 gives -0.5, cast to 0.
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp2pxRounded(Context context, float dp) {
        // Math.round rounds negatives too, so -1 dp at density 1 gives -1 here where dp2px gives
        // 0.
        return Math.round(dp * density(context));
    }

    public static int sp2px(Context context, float sp) {
        DisplayMetrics dm = metrics(context);
        // scaledDensity includes the user's font size setting, so sp sizes grow with it: 14 sp at
        // scaledDensity 3.3 gives 46.2 + 0.5, cast to 46 px.
        return (int) (sp * dm.scaledDensity + 0.5f);
    }

    private static float density(Context context) {
        return metrics(context).density;
    }

    private static DisplayMetrics metrics(Context context) {
        // A null context falls back to the system resources instead of the app's.
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static float getScreenDensity(Context context) {
        return density(context);
    }

    public static int getScreenWidth() {
        // Uses the system resources, so the value does not depend on any Context or window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getStatusBarHeight() {
        // Looked up in the system resources; 0 when the platform has no dimen of that name.
        return dimenOfSystem("status_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the name is not found, hence the id > 0 check and the 0
        // fallback.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        // Returns the resource size whether or not a navigation bar is actually shown, and 0 when
        // the dimen is absent.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height above the content area: the status bar. */
    public static int getWindowTopHeight() {
        return getStatusBarHeight();
    }

    private static int dimenOfSystem(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Measured width of a view that may not be laid out yet. */
    public static int getViewWidth(View view) {
        // UNSPECIFIED in both directions lets the view take its natural size with no parent limit,
        // so the result can differ from the width it gets in layout; the call also replaces the
        // view's current measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /** Measured height of a view that may not be laid out yet. */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /** Full screen, screen kept on and shown over the lock screen (call screens). */
    public static void setupScreen(Activity activity) {
        Window window = activity.getWindow();
        // The lock screen flags let the window appear and wake the device over the keyguard, and
        // FLAG_KEEP_SCREEN_ON stops the screen dimming while it is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setStatusBarTranslucent(activity);
    }

    /** Keeps the screen on and lays the content under a transparent status bar. */
    public static void initScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setStatusBarTranslucent(activity);
    }

    public static void setStatusBarTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because
        // setStatusBarColor only takes effect with that combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar, so layouts
        // must pad their own top, for example by getStatusBarHeight.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setToastOffset(Context context, float dp) {
        // Stored already converted to pixels: 20 dp at density 3 stores 60, and the value stays
        // until set again.
        toastYOffset = dp2px(context, dp);
    }

    public static Animation loadAnimation(Context context, View view, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        // setAnimation only attaches the animation; the returned object lets the caller add
        // listeners or start it.
        view.setAnimation(animation);
        return animation;
    }

    public static Animation startViewAnimation(Context context, View view, int animRes) {
        return loadAnimation(context, view, animRes);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // The label "text" only describes the clip; the copied content is the given text.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    /** Puts the clipboard's text into the edit box. */
    public static void pasteClipboardText(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // These checks come first because getPrimaryClip can be null and getItemAt(0) fails on a
        // clip with no items.
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        // Only the first item is used; coerceToText turns a non-text item such as a URI into text.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
        if (!TextUtils.isEmpty(text)) {
            // The trimmed text replaces the box's content rather than being inserted at the
            // cursor, and the cursor then moves to the end.
            editText.setText(text.toString().trim());
            editText.setSelection(editText.getText().length());
        }
    }

    public static void hideSoftInput(Context context) {
        // An Activity is needed to find the focused view; other contexts, or no focused view,
        // leave the keyboard as it is.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context) {
        hideSoftInput(context);
    }

    /** Opens the camera to take a photo into the file at path; the result comes back under requestCode. */
    public static void openCamera(Context context, String path, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(path);
        File dir = file.getParentFile();
        // Missing parent folders are created so the camera app has somewhere to write the file.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The authority is the package name plus ".fileprovider", so a FileProvider with that
        // authority whose paths cover this file must be declared, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write into and read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Without an Activity no result comes back, so requestCode is not used here, and
            // starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void takePhoto(Activity activity, String path, int requestCode) {
        openCamera(activity, path, requestCode);
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            // Any NameNotFoundException is taken to mean the package is not installed.
            app().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True when no process of this app is in the foreground. */
    public static boolean isAppInBackground() {
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list both count as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        String name = app().getPackageName();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only the process named exactly as the package is checked; any importance other than
            // IMPORTANCE_FOREGROUND, visible ones included, counts as background.
            if (name.equals(info.processName)) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /** After a screen stops: the location is fetched again when the app went to the background. */
    public static boolean needRelocate() {
        return isAppInBackground();
    }

    public static boolean isMainThread() {
        // Threads without a Looper get null here and return false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isDebugMode(Context context) {
        // Reads FLAG_DEBUGGABLE from the app's manifest info, so it reflects the build, not
        // whether a debugger is attached.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isSceneTagEnabled(Context context) {
        return isDebugMode(context);
    }

    /** The device id sent with sign-up and login (the IMEI is not readable by apps any more). */
    @SuppressLint("HardwareIds")
    public static String getImei() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so callers always get a non-null value.
        return id == null ? "" : id;
    }

    public static String imei() {
        return getImei();
    }

    /** Wakes the screen (incoming call) and holds it for a short time. */
    @SuppressWarnings("deprecation")
    public static void acquireWakeLock(String tag) {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            return;
        }
        // ACQUIRE_CAUSES_WAKEUP turns the screen on with the bright lock, and ON_AFTER_RELEASE
        // keeps it on a little after the lock ends.
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, tag);
        // The timeout makes the lock release itself after ten seconds; each call creates and
        // acquires a new lock.
        lock.acquire(WAKE_LOCK_TIMEOUT);
    }

    /** Whether the screen is on; when it is off it is woken under the given wake lock tag. */
    public static boolean isScreenOn(String tag) {
        PowerManager pm = (PowerManager) app().getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as off, so the wake lock is then tried and false is
        // returned.
        boolean on = pm != null && pm.isInteractive();
        if (!on) {
            acquireWakeLock(tag);
        }
        return on;
    }

    public static boolean isRomType(int type) {
        // Matches the lower-cased maker name by substring, so each brand listed under a type, such
        // as honor for EMUI, counts for that type; unknown types return false.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        switch (type) {
            case ROM_EMUI:
                return maker.contains("huawei") || maker.contains("honor");
            case ROM_FLYME:
                return maker.contains("meizu");
            case ROM_VIVO:
                return maker.contains("vivo");
            case ROM_OPPO:
                return maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus");
            case ROM_MIUI:
                return maker.contains("xiaomi") || maker.contains("redmi");
            default:
                return false;
        }
    }

    /** Compares dotted versions: negative, zero or positive as v1 is lower, equal or higher. */
    public static int compareVersion(String v1, String v2) {
        // Null becomes an empty part list, and "1.2" splits into "1" and "2".
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // The shorter list is padded with zeros, so "1.2" equals "1.2.0" (0 against 0 at index 2,
        // result 0); parts compare as numbers, so "1.10" against "1.9" gives 10 > 9 and returns 1.
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? parseInt(a[i]) : 0;
            int y = i < b.length ? parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            // Non-numeric or too large parts count as 0, so "1.2a" compares like "1.0".
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Room ids, push addresses and gift data come Base64-encoded (NO_WRAP) from the server. */
    public static String decode(String value) {
        // Null and empty input are returned as they are.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // The bytes are read as UTF-8, where malformed sequences become replacement characters
            // rather than an error.
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Input that is not valid Base64 comes back unchanged, while plain text that happens
            // to be valid Base64 is decoded.
            return value;
        }
    }

    /**
     * decodeId, normalizeId, formatId, toRoomId and decrypt each only forward to decode.
     */
    public static String decodeId(String value) {
        return decode(value);
    }

    public static String normalizeId(String value) {
        return decode(value);
    }

    public static String formatId(String value) {
        return decode(value);
    }

    public static String toRoomId(String value) {
        return decode(value);
    }

    public static String decrypt(String data) {
        return decode(data);
    }

    public static void openAppDetailSettings(Context context) {
        // The package: URI names this app, so the system opens this app's details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    public static void openAppSettings(Context context) {
        if (context != null) {
            openAppDetailSettings(context);
        }
    }

    /** The maker's permission page where there is one, else the app's details page. */
    public static void openPermissionSettings(Context context) {
        // Only MIUI and Flyme devices get a maker intent; on other makers intent stays null and
        // the details page opens directly.
        Intent intent = null;
        if (isRomType(ROM_MIUI)) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", context.getPackageName());
        } else if (isRomType(ROM_FLYME)) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.putExtra("packageName", context.getPackageName());
        }
        // start returns false when the maker action has no handler or is refused, and the details
        // page is opened instead.
        if (intent == null || !start(context, intent)) {
            openAppDetailSettings(context);
        }
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // app_package and app_uid serve the notification page of older Android versions,
        // EXTRA_APP_PACKAGE that of newer ones.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        if (!start(context, intent)) {
            openAppDetailSettings(context);
        }
    }

    public static void openNotificationSetting(Context context) {
        openNotificationSettings(context);
    }

    public static void openTipPage(Context context) {
        openNotificationSettings(context);
    }

    /** Dials the customer service number. */
    public static void openCustomerService(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and needs no call permission; a null phone gives
        // "tel:null".
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens the invite page at url. */
    public static void handleInvite(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Empty urls are skipped; a url no app handles makes start return false, which is
            // ignored here.
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    private static boolean start(Context context, Intent intent) {
        // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it is added for
        // such contexts.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
