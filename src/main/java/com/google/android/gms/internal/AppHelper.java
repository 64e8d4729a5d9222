package com.google.android.gms.internal;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.fragment.VideoGiftFragment;
import com.obdario.common.activity.CommonVideoPlayActivity;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.RecentMsgManager;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.tools.MediaManager;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.family.activity.ObdarioFriendActivity;
import com.obdario.live.Fragment.LiveBeautyConfigFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.live.player.activity.VideoPreviewActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.more.view.PhotosActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import java.util.ArrayList;
import java.util.List;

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
public final class AppHelper {

    /**
     * A nobility just bought, waiting to be shown on the "me" menu; the menu applies it once and
     * clears it.
     */
    public static MyNobilityInfo pendingNobility;

    /** Ids up to this value belong to the app's own accounts (service, system notices). */
    private static final long LAST_SYSTEM_USER_ID = 10000L;

    private AppHelper() {
    }

    // ---- JSON -------------------------------------------------------------------------------

    /**
     * Parses a server answer. A blank or malformed text gives null when {@code nullOnError} is
     * set, else an empty object, so that callers may read fields without a check.
     */
    public static JSONObject parseJson(String json, boolean nullOnError) {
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
    public static int jsonInt(JSONObject object, String key, int defValue) {
        if (object == null || key == null || !object.has(key)) {
            return defValue;
        }
        return object.optInt(key, defValue);
    }

    /** The array under {@code key}, or null. */
    public static JSONArray jsonArray(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONArray(key);
    }

    /** The object under {@code key}, or null. */
    public static JSONObject jsonObject(JSONObject object, String key) {
        return object == null || key == null ? null : object.optJSONObject(key);
    }

    /** The text under {@code key}, or "" when the object or the key is missing or null. */
    public static String jsonString(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }

    /** The class a (possibly generic) type stands for, e.g. List for List&lt;String&gt;. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<T>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return (Class<T>) java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        if (type instanceof WildcardType) {
            return rawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length == 0 ? (Class<T>) Object.class : rawClass(bounds[0]);
        }
        return (Class<T>) Object.class;
    }

    // ---- toasts -----------------------------------------------------------------------------

    /** A short toast. */
    public static void showToast(String text) {
        ToastUtils.show(text);
    }

    /** A short toast in the middle of the screen (error and hint messages). */
    public static void showCenterToast(String text) {
        ToastUtils.showCenterToast(text);
    }

    /** A toast with an icon above the text, in the middle of the screen. */
    public static void showIconToast(final String text, final int iconRes) {
        final Context context = ApplicationBase.instance;
        if (TextUtils.isEmpty(text) || context == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                int pad = dpToPx(context, 16.0F);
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

    // ---- chat message menu --------------------------------------------------------------------

    /** Copies the text of a chat message (the message menu's copy item) to the clipboard. */
    public static void copyMessageText(Context context, com.obdario.chat.entity.ChatMessage message) {
        if (context == null || message == null || TextUtils.isEmpty(message.getBody())) {
            return;
        }
        com.obdario.common.util.DensityUtil.copyToClipboard(context, com.rensavio.android.data.db.dao.DisplayUtils.toPlainText(message.getBody()));
    }

    // ---- keyboard ---------------------------------------------------------------------------

    /** Hides the soft keyboard that {@code view} holds. */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses {@code view} and shows the soft keyboard for it. */
    public static void showKeyboard(Context context, View view) {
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
    public static android.content.Intent userAlbumIntent(String userId, boolean showHeaderDialog, String nickname) {
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("userid", userId);
        intent.putExtra("show_header_dialog", showHeaderDialog);
        intent.putExtra("userNickname", nickname);
        return intent;
    }

    /** The expand arrow a TagsLayout shows after the tags that fit; the caller sets its click. */
    public static View createTagsExpandView(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(com.seldalia.jinzuan.R.drawable.icon_userinfo_auth_expand);
        return view;
    }

    // ---- sizes and drawing ------------------------------------------------------------------

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        Context c = context != null ? context : ApplicationBase.instance;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, c.getResources().getDisplayMetrics());
        return (int) (px + 0.5F);
    }

    /** The baseline that centres the paint's text vertically on {@code centerY}. */
    public static float centeredTextBaseline(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return centerY + (fm.bottom - fm.top) / 2.0F - fm.bottom;
    }

    /**
     * The size a post's single picture is shown at: its own aspect ratio, scaled so that the
     * longer side is two thirds of the screen width. The sizes are whole pixels as text, as in
     * {@code size}; a size that does not hold two positive numbers comes back unchanged.
     */
    public static com.obdario.dynamic.entity.Pic_Size singlePictureSize(com.obdario.dynamic.entity.Pic_Size size) {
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
    public static ImageViewInfo viewInfoOnScreen(View view) {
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
    public static Bitmap createQrCode(Context context, String text, int sizeDp) {
        int size = dpToPx(context, (float) sizeDp);
        return createQrCode(text, size, size);
    }

    /** A QR code of {@code text}, black on white, {@code width} by {@code height} pixels; null for no text. */
    public static Bitmap createQrCode(String text, int width, int height) {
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
    public static Bitmap videoFirstFrame(String videoPath) {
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
    public static boolean isSystemAccount(String userId) {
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
    public static void setLauncherBadge(int count) {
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
    public static com.obdario.chat.entity.VoipConfig getVoipConfig() {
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
    public static String getAndroidId() {
        Context context = ApplicationBase.instance;
        if (context == null) {
            return "";
        }
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The push token of this device, sent as "deviceToken"; "" before the push channel gave one. */
    public static String getPushToken() {
        String token = com.obdario.pushlib.PushRegister.pushToken;
        return token == null ? "" : token;
    }

    /** A not-null check on a value about to be used: throws NullPointerException when it is null. */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Whether the server's "ali_enable" switch (kept by UserLoginBiz from the config, a number or
     * a comma list of numbers) turns on the Aliyun service with this number, e.g. 1 for risk control.
     */
    public static boolean isAliServiceEnabled(int service) {
        String enabled = com.obdario.control.init.PrefsStore.getString("ali_enable", "");
        return enabled != null && java.util.Arrays.asList(enabled.replace(" ", "").split(",")).contains(String.valueOf(service));
    }

    /** The user id as a number: the id of the avatar entry (album id 1) of that user's album; 0 when it is none. */
    public static int avatarAlbumId(String userId) {
        try {
            return Integer.parseInt(userId == null ? "" : userId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's gold coin balance as last stored, "0" before any. */
    public static String getGoldBalance() {
        return com.obdario.control.init.PrefsStore.getString("goldcoin", "0");
    }

    /** Asks for the user's gold coin balance to be loaded again (the call receiver reloads it), e.g. after an air drop was grabbed. */
    public static void requestGoldBalanceRefresh() {
        if (ApplicationBase.instance != null) {
            ApplicationBase.instance.sendBroadcast(new android.content.Intent(com.obdario.broadcast.action.BroadcastActions.ACTION_REFRESH_GOLD_COIN));
        }
    }

    /** Stores the user's gold coin balance, e.g. after a gift was paid. */
    public static void saveGoldBalance(String balance) {
        com.obdario.control.init.PrefsStore.saveString("goldcoin", balance);
    }

    /** Whether the stored balance reaches {@code gold} coins (e.g. the least a paid call needs). */
    public static boolean hasEnoughGold(String gold) {
        return canAfford(getGoldBalance(), gold, 1);
    }

    /** A button showing its price (e.g. "6元/次") above its text; either may be blank. */
    public static void setPriceButtonText(TextView button, String price, String text) {
        if (TextUtils.isEmpty(price)) {
            button.setText(text == null ? "" : text);
        } else if (TextUtils.isEmpty(text)) {
            button.setText(price);
        } else {
            button.setText(price + "\n" + text);
        }
    }

    /** Whether {@code balance} gold coins pay {@code count} times {@code price}. */
    public static boolean canAfford(String balance, String price, int count) {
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
    public static Gift parseGift(String json) {
        return new Gson().fromJson(json, Gift.class);
    }

    /** The chat room gift (the gift and the ids it was sent to) a room gift message's json describes. */
    public static ChatRoomGift parseChatRoomGift(String json) {
        return new Gson().fromJson(json, ChatRoomGift.class);
    }
    /** A recent entry just saved (or still stored) becomes its conversation's entry in RecentMsgManager. */
    public static void updateRecentConversation(RecentMessage recentMessage) {
        RecentMsgManager.getInstance().updateConversation(recentMessage);
    }

    /** The recent entry of the chat with userId takes the state and text of its last message. */
    public static void updateRecentConversation(String userId, int state, String message) {
        RecentMsgManager.getInstance().updateConversation(userId, state, message);
    }

    /** The recent entry of the chat with userId shows the new text of its last message. */
    public static void updateRecentConversation(String userId, String message) {
        RecentMsgManager.getInstance().updateConversation(userId, message);
    }

    /** The recent entry of the chat with userId takes a state and an unread count. */
    public static void updateRecentConversation(String userId, int state, int newNum) {
        RecentMsgManager.getInstance().updateConversation(userId, state, newNum);
    }


    // ---- live room panels ------------------------------------------------------------------

    /**
     * Opens the beauty settings panel in the given container, its changes going to the beauty
     * listener; host is the room overlay the panel opens over (null on the screen before the live).
     */
    public static void openBeautyPanel(FragmentManager fragmentManager, Fragment host, int containerId, ChatActionListener beautyListener) {
        LiveBeautyConfigFragment fragment = new LiveBeautyConfigFragment();
        fragment.setListener(beautyListener);
        fragment.setFragmentManager(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        transaction.replace(containerId, fragment, "LiveBeautyConfigFragment").addToBackStack("LiveBeautyConfigFragment");
        transaction.commitAllowingStateLoss();
    }

    /** Closes the beauty settings panel when it is open. */
    public static void closeBeautyPanel(FragmentManager fragmentManager, Fragment host) {
        Fragment fragment = fragmentManager.findFragmentByTag("LiveBeautyConfigFragment");
        if (fragment != null) {
            fragmentManager.popBackStack("LiveBeautyConfigFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Opens the room's more-menu (the anchor's) in the given container over the room overlay. */
    public static void openLiveMenu(FragmentManager fragmentManager, ContentFragment host, LiveMenuFragment menuFragment, int containerId) {
        if (menuFragment == null) {
            return;
        }
        menuFragment.setContentFragment(host);
        host.setLiveOverlayVisibility(1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        transaction.replace(containerId, menuFragment, "LiveMenuFragment").addToBackStack("LiveMenuFragment");
        transaction.commitAllowingStateLoss();
    }

    /** Closes the room's more-menu when it is open, and gives the room overlay its layers back. */
    public static void closeLiveMenu(FragmentManager fragmentManager, ContentFragment host) {
        Fragment menu = fragmentManager.findFragmentByTag("LiveMenuFragment");
        if (menu != null) {
            fragmentManager.popBackStack("LiveMenuFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().remove(menu).commitAllowingStateLoss();
            host.setLiveOverlayVisibility(0);
        }
    }


    /** Logs the order of the picked pictures, e.g. after one was dragged to another place of the publish grid. */
    public static void logPictureOrder(UserPhotos userPhotos) {
        StringBuilder order = new StringBuilder("ORDER:");
        for (com.obdario.model.entity.DragUserAlbumInfo info : userPhotos.getAlbumInfos()) {
            order.append(info.m_saveName).append(',');
        }
        com.rensavio.android.sdk.utils.log.Logger.debug("Dynamic_PublicActivity", order.toString());
    }

    /**
     * Opens pictures in the big-picture screen at {@code page} for a result under
     * {@code requestCode}. {@code formIndex}: 0 choosing, 1 viewing, 2 deleting; {@code chooseSize}
     * 0 turns on single choice.
     */
    public static void openBigImagesForResult(Activity activity, int requestCode, UserPhotos userPhotos, int page, int formIndex,
                         int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(activity, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", userPhotos);
        intent.putExtra("curretPage", page);
        intent.putExtra("formIndex", formIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps where the post's video cover stands on screen on its first picture, so the viewer
     * opened next can zoom from there.
     */
    public static void keepVideoCoverPosition(BlogEntity blog, View cover) {
        if (blog == null || blog.getPictures() == null || blog.getPictures().isEmpty()) {
            return;
        }
        blog.getPictures().get(0).setImageViewInfo(viewInfoOnScreen(cover));
    }

    /**
     * Keeps on each of the post's pictures where its cell of the picture grid stands on screen,
     * so the viewer opened next can zoom from there. Pictures without a laid-out cell keep what
     * they had.
     */
    public static void keepPictureGridPositions(RecyclerView grid, List<BlogImageEntity> pictures, BlogEntity blog) {
        if (grid == null || pictures == null) {
            return;
        }
        for (int i = 0; i < pictures.size(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                pictures.get(i).setImageViewInfo(viewInfoOnScreen(holder.itemView));
            }
        }
        if (blog != null && blog.getPictures() != pictures && blog.getPictures() != null) {
            for (int i = 0; i < pictures.size() && i < blog.getPictures().size(); i++) {
                blog.getPictures().get(i).setImageViewInfo(pictures.get(i).getImageViewInfo());
            }
        }
    }


    // ---- screens ----------------------------------------------------------------------------

    /**
     * Opens a user's album browser at {@code page}. {@code fromIndex} tells the browser which
     * screen opened it (1 the profile header, 2 the album, 6 "about me", ...).
     */
    public static void openPhotoBrowser(UserPhotos userPhotos, int page, String nickname, int fromIndex) {
        openPhotoBrowser(userPhotos, page, nickname, fromIndex, null, null);
    }

    /**
     * As above, for a screen that also knows whether the owner is a friend and the owner's
     * gender; null values are not passed on.
     */
    public static void openPhotoBrowser(UserPhotos userPhotos, int page, String nickname, int fromIndex, String isFriend, String gender) {
        Intent intent = new Intent(ApplicationBase.instance, PhotosActivity.class);
        intent.putExtra("userPhotos", userPhotos);
        intent.putExtra("curretPage", page);
        intent.putExtra("userNickname", nickname);
        intent.putExtra("KEY_PHOTOS_FROM_INDEX", fromIndex);
        if (isFriend != null) {
            intent.putExtra("KEY_PHOTOS_IS_FRIEND", isFriend);
        }
        if (gender != null) {
            intent.putExtra("KEY_PHOTOS_GENDER", gender);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationBase.instance.startActivity(intent);
    }

    /**
     * Opens a post's pictures in the big-picture screen at {@code page}. {@code formIndex}: 0
     * choosing, 1 viewing, 2 deleting; {@code chooseSize} 0 turns on single choice.
     */
    public static void openBigImages(UserPhotos userPhotos, int page, int formIndex, int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(ApplicationBase.instance, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", userPhotos);
        intent.putExtra("curretPage", page);
        intent.putExtra("formIndex", formIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationBase.instance.startActivity(intent);
    }

    // ---- users ------------------------------------------------------------------------------

    /**
     * Whether the server config marks this Android build as under review ("android_review" "1");
     * the message list then shows every conversation unfiltered.
     */
    public static boolean isAndroidReview() {
        com.obdario.common.entity.CDEBean config = ApplicationBase.getServerConfig();
        return config != null && config.getConfig() != null && "1".equals(config.getConfig().getAndroid_review());
    }

    /**
     * Loads a user's info from the server, on the calling thread. The event's key is whether a
     * user with an id came back, its value that user (or null).
     */
    public static ActivityEvent loadUserInfo(String userId) {
        HttpNet.HttpResult result = ApiRequests.getUserInfo(userId);
        UserInfo userInfo = null;
        if (result.success && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            userInfo = new GoldCoinJsonParser().parseUserInfo(result.body);
        }
        boolean loaded = userInfo != null && !TextUtils.isEmpty(userInfo.getUserid());
        return new ActivityEvent(loaded, userInfo);
    }

    // ---- live -------------------------------------------------------------------------------

    /** Whether a room's live model is the plain one: none given, or "0". */
    public static boolean isPlainLiveModel(String liveModel) {
        return liveModel == null || "0".equals(liveModel);
    }

    /** Whether a room's live model is "1"; the streaming screens make their beauty manager for it. */
    public static boolean isLiveModelOne(String liveModel) {
        return "1".equals(liveModel);
    }

    /**
     * Saves the picked avatar as a JPEG in the avatar folder, under a name made of the user id and
     * the time; returns that file's path, or null when there is no bitmap or it cannot be written.
     */
    public static String saveNewAvatar(Bitmap bitmap, String userId) {
        if (bitmap == null) {
            return null;
        }
        String path = MediaManager.getUserHeadPath(userId + "_" + System.currentTimeMillis() + ".jpg", false);
        CommonUtils.prepareFilePath(path);
        return CommonUtils.saveBitmap(bitmap, path, 0) ? path : null;
    }

    /**
     * Saves the avatar in the avatar folder under the server's file name (small: the "b_" copy);
     * true when it was written.
     */
    public static boolean saveAvatar(Bitmap bitmap, String fileName, boolean small) {
        if (bitmap == null) {
            return false;
        }
        String path = MediaManager.getUserHeadPath(fileName, small);
        CommonUtils.prepareFilePath(path);
        return CommonUtils.saveBitmap(bitmap, path, 0);
    }

    /**
     * The row of share platforms: hidden when there is nothing to share, otherwise shown with its
     * visible items sharing the row's width equally.
     */
    public static void layoutSharePlatforms(ViewGroup parent, List<ShareEntity> items) {
        if (parent == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = 0;
                params.weight = 1;
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * Opens the gift panel of a video call in the given container: gifts go out in the call's
     * room (roomId) from the user (userId, own info anchorUser) to the peer (viceUser) — a gift
     * aimed at oneself goes to the vice user — and the panel reports to listener. animate slides
     * the panel up.
     */
    public static void openVideoCallGiftPanel(boolean animate, FragmentManager fragmentManager, int containerId, String roomId, String messageTag, String userId, UserInfo anchorUser, UserInfo viceUser, String sourceTag, ChatActionListener listener) {
        VideoGiftFragment fragment = new VideoGiftFragment();
        fragment.setLiveRoomId(roomId);
        fragment.setMessageTag(messageTag);
        fragment.setTargetUserId(userId);
        fragment.setAnchorUser(anchorUser);
        fragment.setViceUser(viceUser);
        fragment.setSourceTag(sourceTag);
        fragment.setFragmentManager(fragmentManager);
        fragment.setActionListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        }
        transaction.replace(containerId, fragment, "VideoGiftFragment").addToBackStack("VideoGiftFragment");
        transaction.commitAllowingStateLoss();
    }

    // ---- avatar and album ----------------------------------------------------------------------

    /**
     * Makes the uploaded picture (imageUrl) the user's avatar on the server, with the avatar
     * verification flag verifyType ("1" in the dynamic version, else "0"); on the calling thread.
     * The event's key is whether the server took it (errno 0 with both avatars); its data the
     * strings [errno, avatar_large, avatar, content]; with loadBitmap, its bitmap is the local
     * picture at localPath.
     */
    public static ActivityEvent setUploadedAvatar(String imageUrl, String localPath, boolean loadBitmap, String verifyType) {
        String[] data = new String[4];
        data[0] = "-1";
        HttpNet.HttpResult result = ApiRequests.uploadAvatar(imageUrl, verifyType);
        if (result.success && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            JSONObject json = parseJson(result.body, false);
            data[0] = String.valueOf(jsonInt(json, "errno", -1));
            data[1] = jsonString(json, "avatar_large");
            data[2] = jsonString(json, "avatar");
            data[3] = jsonString(json, "content");
        }
        boolean saved = "0".equals(data[0]) && data[1] != null && !TextUtils.isEmpty(data[2]);
        ActivityEvent event = new ActivityEvent(saved, data);
        if (loadBitmap && !TextUtils.isEmpty(localPath)) {
            event.setExtra(BitmapFactory.decodeFile(localPath));
        }
        return event;
    }

    /**
     * Gives a flower (isFlower) or an egg to the photo of userId's album, on the calling thread.
     * flowerCount and eggCount are the photo's counts after this praise. The event's third value
     * is whether the server took it (errno 0), its first the server's message.
     */
    public static ActivityEvent praisePhoto(long photoId, long flowerCount, long eggCount, boolean isFlower, String userId) {
        boolean praised = false;
        String message = "";
        HttpNet.HttpResult result = ApiRequests.praisePhoto(photoId, userId, isFlower);
        if (result.success && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            JSONObject json = parseJson(result.body, false);
            praised = jsonInt(json, "errno", -1) == 0;
            message = jsonString(json, "content");
        }
        return new ActivityEvent(praised, praised, message, null);
    }

    /** Sends the picture at imageUrl to a friend: the friend list opens with it as the share body. */
    public static void sendImageToFriend(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, ObdarioFriendActivity.class);
        intent.putExtra("shareBody", imageUrl);
        activity.startActivity(intent);
    }

    /** Whether a story is still being published; a new publish waits until it is done. */
    public static boolean isStoryPublishing() {
        return com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().isPublishing();
    }

    /** Opens the posts' videos in the vertical video pager at position. */
    public static void openVideoPager(Context context, ArrayList<BlogEntity> blogList, int position) {
        Intent intent = new Intent(context, PLVideoTextureViewActivity.class);
        intent.putExtra("blogList", blogList);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plays a post's video (path: the cached file or its address) full screen at once, its cover
     * shown until the first frame. The player needs neither the post's id nor the file type (1 a
     * video) the callers give.
     */
    public static void playBlogVideo(Context context, String path, String blogId, int fileType, String cover) {
        Intent intent = new Intent(context, CommonVideoPlayActivity.class);
        intent.putExtra("videoUrl", path);
        intent.putExtra("videoCoverUrl", cover);
        intent.putExtra("autoPlay", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the profile of userid; user gives what is known of it already (its avatar shows at once). */
    public static void openUserProfile(Context context, String userid, UserBaseInfo user) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("userid", userid);
        if (user != null) {
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", user.getAvatar());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the recorded video at videoPath in VideoPreviewActivity (its only starter), with the given background. */
    public static void openVideoPreview(Activity activity, String videoPath, String background) {
        activity.startActivity(new Intent(activity, VideoPreviewActivity.class).putExtra("videoPath", videoPath).putExtra("background", background));
    }
}
