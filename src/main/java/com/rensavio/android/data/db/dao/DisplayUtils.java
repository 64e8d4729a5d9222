/*
 * Static helpers for converting dp to pixels and reading screen sizes, turning null text into "",
 * null-tolerant empty checks, reading named preferences, files and MD5 digests, bitmaps, the soft
 * keyboard, and picking and orienting cameras. Many public methods are aliases that only forward
 * to one worker, so changing the worker changes them all. The only mutable state is the remembered
 * camera facing, written by setFrontCamera and read by getValue. The file and bitmap helpers that
 * take no context use AppContext.context and do nothing or return null while it is unset.
 */
package com.rensavio.android.data.db.dao;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rensavio.obdario.commonlibrary.font.PrefsFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens, binders and data classes: display sizes, null-safe text,
 * empty checks, preferences, files and bitmaps, the camera and the soft keyboard.
 */
public class DisplayUtils {

    /** For the callers that reach the helpers through an instance. */
    public static final DisplayUtils instance = new DisplayUtils();

    /**
     * Used by formatTime when no pattern is given; the result follows the device's default locale
     * and time zone.
     */
    private static final String DEFAULT_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** The camera facing the beauty processor was last told about; -1 until it is told. */
    private static volatile int cameraFacing = -1;

    // ---------------------------------------------------------------- sizes

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, so 28 px; for negative dp the cast truncates toward zero,
        // so -10 dp gives -27.
        return (int) (dp * density(context) + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        // The int overload and the dpToPx, dip2px and dipToPx aliases all go through the float
        // version, so they round the same way.
        return dp2px(context, (float) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dipToPx(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    private static float density(Context context) {
        // The density comes from the given context's resources, so it follows that context's
        // configuration.
        return context.getResources().getDisplayMetrics().density;
    }

    private static DisplayMetrics metrics(Context context) {
        // Filled from the default display when the window service is there; otherwise the
        // resources' own metrics are returned.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            return metrics;
        }
        // Reached only when the context hands back no WindowManager.
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        // Width and height come from the display's current metrics, so they swap when the device
        // rotates.
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getWindowWidth(Context context) {
        // getWindowWidth and getImageWidth return exactly the same value as getScreenWidth.
        return metrics(context).widthPixels;
    }

    /** The width of a picture shown across the screen. */
    public static int getImageWidth(Context context) {
        return metrics(context).widthPixels;
    }

    // ---------------------------------------------------------------- text

    /** The text, or "" for null. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String emptyIfNull(String text) {
        // This and every text alias down to formatEmoji only forward to nullToEmpty, so none of
        // them changes a non-null argument.
        return nullToEmpty(text);
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static String getNotNullString(String text) {
        return nullToEmpty(text);
    }

    public static String normalize(String text) {
        return nullToEmpty(text);
    }

    public static String normalizeKey(String key) {
        return nullToEmpty(key);
    }

    public static String formatId(String id) {
        return nullToEmpty(id);
    }

    public static String formatCrown(String crown) {
        return nullToEmpty(crown);
    }

    public static String encodeText(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text);
    }

    public static String formatText(String text) {
        return nullToEmpty(text);
    }

    public static String formatDisplayText(String text) {
        return nullToEmpty(text);
    }

    public static String formatContent(String text) {
        return nullToEmpty(text);
    }

    public static String toPlainText(String text) {
        return nullToEmpty(text);
    }

    public static String formatEmoji(String text) {
        return nullToEmpty(text);
    }

    /** The number in the text: 0 for a blank or unreadable one. */
    public static int toInt(String text) {
        // Null and an unparsable string both give 0, so a 0 result cannot tell a missing value
        // from a real zero.
        if (text == null) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first: " 42 " gives 42, while "4.5", "" or
            // "3000000000" (past Integer.MAX_VALUE) throw NumberFormatException and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The digits of a character code written as "U+1F600", "0x1F600", "&#x1F600;" or "&#128512;",
     * without the prefix and the ending; null gives "".
     */
    public static String extractNumber(String code) {
        if (code == null) {
            return "";
        }
        String s = code.trim();
        // Lower-cased only to match the prefix; the cut is applied to the original text, so the
        // case of the hex digits is kept.
        String lower = s.toLowerCase(Locale.ROOT);
        // "&#x" must be tested before "&#": for "&#x1F600;" the shorter prefix would leave
        // "x1F600;", and the digit loop would stop at once on the x and return "".
        for (String prefix : new String[]{"&#x", "&#", "u+", "0x", "\\u"}) {
            if (lower.startsWith(prefix)) {
                // Only the first matching prefix is cut; text with no known prefix is scanned as
                // it is.
                s = s.substring(prefix.length());
                break;
            }
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Hex digits are accepted, which also covers the decimal form: "&#128512;" keeps
            // "128512", and "U+1F600" keeps "1F600".
            if (Character.digit(c, 16) >= 0) {
                digits.append(c);
            } else {
                // Stops at the first non-digit, so a trailing ";" and anything after it are
                // dropped, and text starting with a non-digit gives "".
                break;
            }
        }
        return digits.toString();
    }

    /** The hex MD5 of the text. */
    public static String encryptString(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null text is hashed as the empty string; checked exceptions from getInstance or
            // getBytes are rethrown as IllegalStateException.
            return hex(md.digest(nullToEmpty(text).getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask turns a negative byte into 0..255, so -1 prints as "ff" rather than
            // "ffffffff"; two digits per byte give 32 characters for an MD5.
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The time in milliseconds with the pattern; a blank pattern gives "yyyy-MM-dd HH:mm:ss". */
    public static String formatTime(long timeMillis, String pattern) {
        // TextUtils.isEmpty treats null and "" alike, so both pick the default pattern.
        String p = TextUtils.isEmpty(pattern) ? DEFAULT_TIME_PATTERN : pattern;
        // A new formatter per call means none is shared between threads; an invalid pattern makes
        // the constructor throw IllegalArgumentException.
        return new SimpleDateFormat(p, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatDate(long timeMillis, String pattern) {
        return formatTime(timeMillis, pattern);
    }

    public static String getThreadName() {
        return Thread.currentThread().getName();
    }

    // ---------------------------------------------------------------- empty checks

    public static boolean isEmpty(CharSequence text) {
        // Null and zero length count as empty; text made only of spaces does not.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * This and the collection aliases down to isNullOrEmpty only forward to isNotEmpty or isEmpty,
     * so they share its null handling.
     */
    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasElements(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean hasData(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isValid(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isNotEmptyList(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isListNotEmpty(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isMediaValid(Collection<?> media) {
        return isNotEmpty(media);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return isNotEmpty(map);
    }

    public static boolean isNotEmptyArray(Object[] array) {
        return isNotEmpty(array);
    }

    /** A result that is there. */
    public static boolean isValid(Object value) {
        // Unlike hasContent, an empty string or list still counts as valid here.
        return value != null;
    }

    /** Whether the value holds anything: text, entries or elements; other objects when not null. */
    public static boolean hasContent(Object value) {
        if (value == null) {
            return false;
        }
        if (value instanceof CharSequence) {
            // Text counts by length alone, so "" gives false but " " gives true.
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        // Object[] does not match primitive arrays, so an empty int[] falls through to the last
        // line and counts as having content.
        if (value instanceof Object[]) {
            return ((Object[]) value).length > 0;
        }
        return true;
    }

    public static boolean hasValue(Object value) {
        return hasContent(value);
    }

    // ---------------------------------------------------------------- preferences

    private static SharedPreferences prefs(Context context, String prefName) {
        // A new PrefsFile is built on every read and given the preferences name before its
        // SharedPreferences is taken.
        PrefsFile file = new PrefsFile(context, 1);
        file.setName(prefName);
        return file.getPreferences();
    }

    public static String getPref(Context context, String prefName, String key, String defaultValue) {
        // A null context skips the lookup and returns the default; the int, long and boolean
        // overloads do the same.
        SharedPreferences sp = context == null ? null : prefs(context, prefName);
        // SharedPreferences throws ClassCastException when the key holds a value of another type.
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    public static int getPref(Context context, String prefName, String key, int defaultValue) {
        SharedPreferences sp = context == null ? null : prefs(context, prefName);
        return sp == null ? defaultValue : sp.getInt(key, defaultValue);
    }

    public static long getPref(Context context, String prefName, String key, long defaultValue) {
        SharedPreferences sp = context == null ? null : prefs(context, prefName);
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public static boolean getPref(Context context, String prefName, String key, boolean defaultValue) {
        SharedPreferences sp = context == null ? null : prefs(context, prefName);
        return sp == null ? defaultValue : sp.getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String prefName, String key, String defaultValue) {
        // getString, getInt, getLong and getBoolean pick the getPref overload by the type of the
        // default value.
        return getPref(context, prefName, key, defaultValue);
    }

    public static int getInt(Context context, String prefName, String key, int defaultValue) {
        return getPref(context, prefName, key, defaultValue);
    }

    public static long getLong(Context context, String prefName, String key, long defaultValue) {
        return getPref(context, prefName, key, defaultValue);
    }

    public static boolean getBoolean(Context context, String prefName, String key, boolean defaultValue) {
        return getPref(context, prefName, key, defaultValue);
    }

    // ---------------------------------------------------------------- files

    /** The last part of a path or address, without a query. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        // The query is cut before the slash search, so a "?" never ends up in the name:
        // "dir/a/b.jpg?w=1" gives "b.jpg".
        int query = p.indexOf('?');
        if (query >= 0) {
            p = p.substring(0, query);
        }
        int slash = p.lastIndexOf('/');
        // A path with no slash comes back whole, and one ending in "/" gives "".
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    /** The name a file is shown under (its last path part). */
    public static String getDisplayPath(String path) {
        // getDisplayPath and convertPath return exactly getFileName's result.
        return getFileName(path);
    }

    public static String convertPath(String path) {
        return getFileName(path);
    }

    /** dir/name plus the extension (".mp4" when none is given). */
    public static String buildFilePath(String dir, String extension, String name) {
        File folder = new File(dir);
        // Creates the folder as a side effect although only a path is returned; the file itself is
        // not created.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A missing dot is added, so "mp3" and ".mp3" both give ".mp3", and null or "" gives
        // ".mp4"; the name is used unchanged.
        String ext = TextUtils.isEmpty(extension) ? ".mp4" : (extension.startsWith(".") ? extension : "." + extension);
        return new File(folder, name + ext).getAbsolutePath();
    }

    public static boolean isValidPath(String path) {
        // Only existence is checked, so a folder path counts as valid too.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file (or the folder with its content); true when nothing is left. */
    public static boolean deleteFile(String path) {
        // Null and "" return false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return delete(new File(path));
    }

    public static boolean deletePath(String path) {
        return deleteFile(path);
    }

    private static boolean delete(File file) {
        // Children are deleted first because File.delete fails on a folder that still has entries;
        // their results are not checked, as the final test covers them.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // A path that is already gone counts as success; a folder with something left inside fails
        // to delete and gives false.
        return !file.exists() || file.delete();
    }

    /** The size of the file or folder in megabytes. */
    public static float getFileSize(File file) {
        // Divides the byte count by 1,048,576: a 5,242,880-byte file gives 5.0, and null or a
        // missing file gives 0.
        return bytes(file) / (1024f * 1024f);
    }

    private static long bytes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A folder's size is the sum of every file beneath it; a folder that cannot be
                // listed adds 0.
                total += bytes(child);
            }
        }
        return total;
    }

    /** The hex MD5 of the file's content; null when it cannot be read. */
    public static String getFileMd5(File file) {
        // Null, folders and missing files give null, the same as a read error.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the file; the 8 KB buffer keeps memory use flat for
            // large files.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            // Any failure while reading or digesting gives null instead of an exception.
            return null;
        }
    }

    /** The file path of a content or file address; null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file address already carries its path, so no query is made.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // Try-with-resources closes the cursor on every way out of the block; only the first row
        // is read.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider does not return the DATA column, and
                // the result is then null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Query failures, such as a SecurityException from the provider, also give null.
            return null;
        }
        return null;
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** Tells the media store about a new or changed file, so galleries show it. */
    public static void refreshMedia(String path) {
        Context context = com.rensavio.android.sdk.app.base.AppContext.context;
        // Does nothing while AppContext.context is unset or the path is blank.
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The broadcast asks the media scanner to scan just this one file.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- bitmaps

    /** Writes the bitmap as JPEG to dir/fileName and returns the file. */
    public static File saveBitmapToDir(Bitmap bitmap, String fileName, String dir) throws IOException {
        File folder = new File(dir);
        // An existing folder is used as is; only a failed mkdirs raises IOException.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(folder, fileName);
        // FileOutputStream replaces a file of the same name, and the stream is closed even if
        // compress throws.
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG keeps no transparency; 90 is the quality on the 0..100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static File saveBitmap(Bitmap bitmap, String fileName, String dir) throws IOException {
        return saveBitmapToDir(bitmap, fileName, dir);
    }

    /** Decodes the picture at the address; null when it cannot be read. */
    public static Bitmap loadBitmap(Uri uri) {
        Context context = com.rensavio.android.sdk.app.base.AppContext.context;
        // Without a context or an address there is nothing to open, so null is returned.
        if (uri == null || context == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null, and decodeStream returns null for data it cannot
            // decode.
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // Only I/O and permission failures are turned into null; other runtime exceptions
            // reach the caller.
            return null;
        }
    }

    /**
     * A blurred copy of the bitmap (a box blur run three times, close to a gaussian blur of the
     * radius); with reuse the source bitmap is blurred in place when it is mutable.
     */
    public static Bitmap blur(Bitmap source, int radius, boolean reuse) {
        if (source == null) {
            return null;
        }
        // The copy is ARGB_8888 and mutable because setPixels below needs a mutable bitmap;
        // without reuse, or with an immutable source, the source is left untouched.
        Bitmap bitmap = reuse && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            // A radius under 1 returns the bitmap unblurred, which is the copy unless the source
            // was reused.
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        // All pixels go into one row-major array, where pixel (x, y) sits at y * w + x.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            // Each pass blurs the rows into tmp and then the columns back into pixels, so after
            // the loop the result is in pixels.
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        // Slides a window of 2r + 1 samples along each row (horizontal) or column and writes each
        // channel's mean; positions past an edge repeat the edge pixel.
        int outer = horizontal ? h : w;
        int inner = horizontal ? w : h;
        for (int o = 0; o < outer; o++) {
            long a = 0, rr = 0, g = 0, b = 0;
            int count = 0;
            for (int i = -r; i <= r; i++) {
                // The first window is centred on index 0, so its r samples before the start are
                // all clamped to the first pixel.
                int k = Math.min(Math.max(i, 0), inner - 1);
                int p = in[horizontal ? o * w + k : k * w + o];
                // >>> keeps alpha unsigned; >> would sign-extend an alpha above 127 into a
                // negative sum.
                a += (p >>> 24); rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < inner; i++) {
                int idx = horizontal ? o * w + i : i * w + o;
                // Example with r = 1 on a channel row 10, 20, 30, 40: the starting sum is 10 + 10
                // + 20 = 40, and the outputs are 13, 20, 30, 36, each sum divided by 3 with
                // truncation.
                out[idx] = (int) (a / count) << 24 | (int) (rr / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                // After writing index i the window moves to i + 1: it gains the sample at i + r +
                // 1 and loses the one at i - r, both clamped into the row, so count stays 2r + 1.
                int addK = Math.min(i + r + 1, inner - 1);
                int remK = Math.max(i - r, 0);
                int add = in[horizontal ? o * w + addK : addK * w + o];
                int rem = in[horizontal ? o * w + remK : remK * w + o];
                a += (add >>> 24) - (rem >>> 24);
                rr += ((add >> 16) & 0xff) - ((rem >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((rem >> 8) & 0xff);
                b += (add & 0xff) - (rem & 0xff);
            }
        }
    }

    /** Glide's loader for the context. */
    public static RequestManager with(Context context) {
        // Glide.with ties the requests to the lifecycle of the given context when it is an
        // activity.
        return Glide.with(context);
    }

    /** Image options with corners rounded by the radius in dp. */
    public static RequestOptions roundedOptions(Context context, int radiusDp) {
        // Glide's RoundedCorners rejects a radius of 0, so the pixel radius is raised to at least
        // 1; 0 dp gives 1 px.
        return RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, dp2px(context, radiusDp))));
    }

    /** Paints the text of the view with a left-to-right gradient of the two colour resources. */
    public static void setGradientTextColor(TextView view, int startColorRes, int endColorRes) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        // These take colour resource ids, not colour values.
        final int start = context.getResources().getColor(startColorRes);
        final int end = context.getResources().getColor(endColorRes);
        // The gradient spans the text's width at this moment; text set later keeps the old span,
        // and CLAMP repeats the end colour past it.
        float width = view.getPaint().measureText(view.getText().toString());
        view.getPaint().setShader(new LinearGradient(0, 0, width, 0, start, end, Shader.TileMode.CLAMP));
        // invalidate makes the view redraw with the new shader.
        view.invalidate();
    }

    public static void setGradientColors(TextView view, int startColorRes, int endColorRes) {
        setGradientTextColor(view, startColorRes, endColorRes);
    }

    // ---------------------------------------------------------------- keyboard and input

    public static void hideKeyboard(Context context, View view) {
        // Quietly does nothing for a null context or view.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view only supplies the window token; it does not have to be focused.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, EditText editText) {
        if (context == null || editText == null) {
            return;
        }
        // Focus comes first because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(Context context, EditText editText) {
        showKeyboard(context, editText);
    }

    /** Deletes the character (or emoji) before the cursor, as the delete key does. */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        // Sends a single key-down event (action 0) for KEYCODE_DEL to the field, so the editor
        // removes what precedes the cursor.
        editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }

    public static void deleteChar(EditText editText) {
        // deleteChar, performDelete and deleteEmoji all forward to backspace.
        backspace(editText);
    }

    public static void performDelete(EditText editText) {
        backspace(editText);
    }

    public static void deleteEmoji(EditText editText) {
        backspace(editText);
    }

    // ---------------------------------------------------------------- camera

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Ids run from 0 to the camera count minus 1; the first id with the wanted facing wins, so
        // with two front cameras the lower id is returned.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** The id of the front camera, -1 when there is none. */
    public static int getFrontCameraId() {
        // getBackCameraId works the same way for the back camera and also gives -1 when there is
        // none.
        return cameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static int getBackCameraId() {
        return cameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** Opens the camera; null when it cannot be opened. */
    public static Camera openCameraById(int cameraId) {
        try {
            // Camera.open throws a RuntimeException when the camera is in use, disabled or
            // unknown; that becomes null, so callers must check the result.
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The rotation to give the camera preview so that it stands upright on the activity's screen. */
    public static int getDisplayRotation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Turns the display's rotation constant into degrees; ROTATION_0 falls to the default and
        // stays 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front image is mirrored, so the sum is inverted: sensor 270 and display 90 give
            // (270 + 90) % 360 = 0, then (360 - 0) % 360 = 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // For the back camera the display rotation is subtracted: sensor 90 and display 0 give 90;
        // adding 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /** Remembers the camera facing (1 front, 0 back) for the beauty processor. */
    public static void setFrontCamera(int facing) {
        // Any int is stored; a negative value makes getValue fall back to its default again.
        cameraFacing = facing;
    }

    /** The camera facing last set, or the given one while none is set. */
    public static int getValue(int defaultFacing) {
        int facing = cameraFacing;
        // The field is read once into a local so the test and the return see the same value.
        return facing < 0 ? defaultFacing : facing;
    }
}
