package com.google.android.gms.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.gson.Gson;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.model.bean.ImageViewInfo;
import com.obdario.user.model.MyNobilityInfo;
import com.rensavio.android.sdk.helper.toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's own helpers that a shrinker merged into one class: JSON reading, toasts, the soft
 * keyboard, sizes, QR codes and account checks. Despite its package it is no Play Services class.
 */
public final class i0 {

    /**
     * A nobility just bought, waiting to be shown on the "me" menu; the menu applies it once and
     * clears it.
     */
    public static MyNobilityInfo a;

    /** Ids up to this value belong to the app's own accounts (service, system notices). */
    private static final long LAST_SYSTEM_USER_ID = 10000L;

    private i0() {
    }

    // ---- JSON -------------------------------------------------------------------------------

    /**
     * Parses a server answer. A blank or malformed text gives null when {@code nullOnError} is
     * set, else an empty object, so that callers may read fields without a check.
     */
    public static JSONObject a(String json, boolean nullOnError) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONObject(json.trim());
            } catch (JSONException e) {
                // falls through
            }
        }
        return nullOnError ? null : new JSONObject();
    }

    /** The int under {@code key}, or {@code defValue} when the object or the key is missing. */
    public static int a(JSONObject object, String key, int defValue) {
        if (object == null || key == null || !object.has(key)) {
            return defValue;
        }
        return object.optInt(key, defValue);
    }

    /** The array under {@code key}, or null. */
    public static JSONArray a(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONArray(key);
    }

    /** The object under {@code key}, or null. */
    public static JSONObject b(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONObject(key);
    }

    /** The text under {@code key}, or "" when the object or the key is missing or null. */
    public static String c(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /** The class a (possibly generic) type stands for, e.g. List for List&lt;String&gt;. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> a(Type type) {
        if (type instanceof Class) {
            return (Class<T>) type;
        }
        if (type instanceof ParameterizedType) {
            return a(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = a(((GenericArrayType) type).getGenericComponentType());
            return (Class<T>) java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return a(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length == 0 ? (Class<T>) Object.class : a(bounds[0]);
        }
        return (Class<T>) Object.class;
    }

    // ---- toasts -----------------------------------------------------------------------------

    /** A short toast. */
    public static void q(String text) {
        ToastUtils.show(text);
    }

    /** A short toast in the middle of the screen (error and hint messages). */
    public static void r(String text) {
        ToastUtils.showCenterToast(text);
    }

    /** A toast with an icon above the text, in the middle of the screen. */
    public static void a(final String text, final int iconRes) {
        final Context context = ApplicationBase.instance;
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                int pad = a(context, 16.0F);
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setPadding(pad, pad, pad, pad);
                layout.setBackgroundColor(Color.argb(0xCC, 0, 0, 0));
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconRes);
                layout.addView(icon);
                TextView label = new TextView(context);
                label.setTextColor(Color.WHITE);
                label.setText(text);
                label.setPadding(0, pad / 2, 0, 0);
                layout.addView(label);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            show.run();
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(show);
        }
    }

    // ---- keyboard ---------------------------------------------------------------------------

    /** Hides the soft keyboard that {@code view} holds. */
    public static void a(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses {@code view} and shows the soft keyboard for it. */
    public static void b(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The intent of the album screen (View_UserPhoto) of {@code userId}; {@code showHeaderDialog}
     * opens its avatar choice at once.
     */
    public static android.content.Intent a(String userId, boolean showHeaderDialog, String nickname) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("userid", userId);
        intent.putExtra("show_header_dialog", showHeaderDialog);
        intent.putExtra("userNickname", nickname);
        return intent;
    }

    /** The expand arrow a TagsLayout shows after the tags that fit; the caller sets its click. */
    public static View c(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(com.seldalia.jinzuan.R.drawable.icon_userinfo_auth_expand);
        return view;
    }

    // ---- sizes and drawing ------------------------------------------------------------------

    /** Density-independent pixels to pixels, rounded. */
    public static int a(Context context, float dp) {
        Context c = context != null ? context : ApplicationBase.instance;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
        return (int) (px + 0.5F);
    }

    /** The baseline that centres the paint's text vertically on {@code centerY}. */
    public static float a(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY + (fm.bottom - fm.top) / 2.0F - fm.bottom;
    }

    /**
     * The size a post's single picture is shown at: its own aspect ratio, scaled so that the
     * longer side is two thirds of the screen width. The sizes are whole pixels as text, as in
     * {@code size}; a size that does not hold two positive numbers comes back unchanged.
     */
    public static com.obdario.dynamic.entity.Pic_Size a(com.obdario.dynamic.entity.Pic_Size size) {
        int width = toInt(size.getWidth());
        int height = toInt(size.getHeight());
        if (width <= 0 || height <= 0) {
            return size;
        }
        int longest = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels * 2 / 3;
        float scale = longest / (float) Math.max(width, height);
        return new com.obdario.dynamic.entity.Pic_Size(String.valueOf(Math.round(width * scale)),
                String.valueOf(Math.round(height * scale)));
    }

    private static int toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the view stands on screen and its size, for the zoom animation of the photo viewer. */
    public static ImageViewInfo a(View view) {
        ImageViewInfo info = new ImageViewInfo();
        if (view == null) {
            return info;
        }
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        info.setPos(pos);
        info.setWidth(view.getWidth());
        info.setHeight(view.getHeight());
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            info.setBitmapWidth(((ImageView) view).getDrawable().getIntrinsicWidth());
            info.setBitmapHeight(((ImageView) view).getDrawable().getIntrinsicHeight());
        }
        return info;
    }

    /** A QR code of {@code text}, {@code sizeDp} dp square. */
    public static Bitmap a(Context context, String text, int sizeDp) {
        int size = a(context, (float) sizeDp);
        return a(text, size, size);
    }

    /** A QR code of {@code text}, black on white, {@code width} by {@code height} pixels; null for no text. */
    public static Bitmap a(String text, int width, int height) {
        if (TextUtils.isEmpty(text) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** The first frame of a local or remote video, or null when it can't be read. */
    public static Bitmap k(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoPath.startsWith("http://") || videoPath.startsWith("https://")) {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoPath);
            }
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }

    // ---- accounts and balance ---------------------------------------------------------------

    /**
     * Whether the id is one of the app's own accounts (service and notice accounts, ids up to
     * 10000, such as "8000"): these have no profile page to open. A blank or non-numeric id is no
     * such account.
     */
    public static boolean g(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            long id = Long.parseLong(userId.trim());
            return id <= LAST_SYSTEM_USER_ID;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the count on the launcher icon (0 clears it): the badge broadcast that most launchers
     * take, and Huawei's launcher provider.
     */
    public static void g(int count) {
        Context context = ApplicationBase.instance;
        if (context == null) {
            return;
        }
        int badge = Math.max(0, count);
        android.content.Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String launcher = launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
        android.content.Intent intent = new android.content.Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badge);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher);
        context.sendBroadcast(intent);
        if ("huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            android.os.Bundle extras = new android.os.Bundle();
            extras.putString("package", context.getPackageName());
            extras.putString("class", launcher);
            extras.putInt("badgenumber", badge);
            try {
                context.getContentResolver().call(
                        android.net.Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extras);
            } catch (RuntimeException e) {
                // launcher without badge support
            }
        }
    }

    /**
     * The voice/video call settings the server sent last (stored as JSON under "voip_conf"); null
     * when none are stored or they can't be read.
     */
    public static com.obdario.chat.entity.VoipConfig g() {
        String json = com.obdario.control.init.PrefsStore.getString("voip_conf", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(json, com.obdario.chat.entity.VoipConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The device's Android id, sent as "oaid" and "androidId"; "" when it can't be read. */
    public static String e() {
        Context context = ApplicationBase.instance;
        if (context == null) {
            return "";
        }
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The push token of this device, sent as "deviceToken"; "" before the push channel gave one. */
    public static String f() {
        String token = com.obdario.pushlib.PushRegister.pushToken;
        return token == null ? "" : token;
    }

    /** A not-null check on a value about to be used: throws NullPointerException when it is null. */
    public static void d(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Whether the server's "ali_enable" switch (kept by UserLoginBiz from the config, a number or
     * a comma list of numbers) turns on the Aliyun service with this number, e.g. 1 for risk control.
     */
    public static boolean f(int service) {
        String enabled = com.obdario.control.init.PrefsStore.getString("ali_enable", "");
        return enabled != null && java.util.Arrays.asList(enabled.replace(" ", "").split(",")).contains(String.valueOf(service));
    }

    /** The user id as a number: the id of the avatar entry (album id 1) of that user's album; 0 when it is none. */
    public static int e(String userId) {
        try {
            return Integer.parseInt(userId == null ? "" : userId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's gold coin balance as last stored, "0" before any. */
    public static String d() {
        return com.obdario.control.init.PrefsStore.getString("goldcoin", "0");
    }

    /** Stores the user's gold coin balance, e.g. after a gift was paid. */
    public static void o(String balance) {
        com.obdario.control.init.PrefsStore.saveString("goldcoin", balance);
    }

    /** Whether the stored balance reaches {@code gold} coins (e.g. the least a paid call needs). */
    public static boolean f(String gold) {
        return a(d(), gold, 1);
    }

    /** A button showing its price (e.g. "6元/次") above its text; either may be blank. */
    public static void a(TextView button, String price, String text) {
        if (TextUtils.isEmpty(price)) {
            button.setText(text == null ? "" : text);
        } else if (TextUtils.isEmpty(text)) {
            button.setText(price);
        } else {
            button.setText(price + "\n" + text);
        }
    }

    /** Whether {@code balance} gold coins pay {@code count} times {@code price}. */
    public static boolean a(String balance, String price, int count) {
        return toLong(balance) >= toLong(price) * count;
    }

    private static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The gift a gift message's json body describes. */
    public static Gift n(String json) {
        return new Gson().fromJson(json, Gift.class);
    }

    /** The chat room gift (the gift and the ids it was sent to) a room gift message's json describes. */
    public static ChatRoomGift m(String json) {
        return new Gson().fromJson(json, ChatRoomGift.class);
    }
}
