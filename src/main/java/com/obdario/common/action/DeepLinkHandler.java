package com.obdario.common.action;
import android.os.Handler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.me.badge.VerifyNavigator;
import com.obdario.common.asynctask.BaseRequestTask;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.daily.data.SignSuccessResultBean;
import com.obdario.daily.view.SignSuccessDialog;
import com.obdario.more.entity.Upgrade;
import com.obdario.nearby.asynctask.TaskCenterTask;
import com.obdario.nearby.model.bean.TaskCenterBean;
import com.obdario.sign.contract.SignPresenter;
import com.obdario.sign.contract.SignPresenterImpl;
import com.obdario.sign.contract.SignView;
import com.obdario.taskcenter.TaskCenterDialog;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's links. Server data, banners, tips and web pages carry them as tags:
 * {@code obdario://<screen>?<params>} opens a screen of the app (the query parameters go along
 * as string extras), {@code webview://<address>} opens that address in the app's web page, and
 * {@code obdario://close} closes the screen it came from. Other links are left to the caller.
 */
public class DeepLinkHandler {
    private static final String TAG = "DeepLinkHandler";

    static final String SCHEME = "obdario://";
    static final String WEBVIEW = "webview://";

    static final String WEB_ACTIVITY = "com.obdario.view.activity.SetHelpActivity";
    static final String MATCH_ACTIVITY = "com.obdario.match.activity.BoyStartMatchActivity";
    static final String VIDEO_MATCH_ACTIVITY = "com.obdario.match.activity.BoyVideoTalkSearchingActivity";

    /** obdario:// screens: link name to activity class. */
    static final Map<String, String> SCREENS = new HashMap<>();
    /** Verification links: link name to VerifyNavigator's type (its request key is the link name). */
    static final Map<String, String> VERIFY_TYPES = new HashMap<>();
    /** Query parameters that the screen reads under another extra name. */
    static final Map<String, String> EXTRA_NAMES = new HashMap<>();

    static {
        SCREENS.put("userinfo", "com.obdario.nearby.view.UserInfoDetailActivity");
        SCREENS.put("bloglist", "com.obdario.dynamic.view.DynamicListActivity");
        SCREENS.put("relation", "com.obdario.me.view.activity.RelationActivity");
        SCREENS.put("favoritedlist", "com.obdario.more.view.LikeListActivity");
        SCREENS.put("favoritelist", "com.obdario.more.view.FocusListActivity");
        SCREENS.put("noble_buy", "com.obdario.more.view.MyNobleActivity");
        SCREENS.put("ranks", "com.obdario.view.activity.RankingActivity");
        SCREENS.put("upgrade", "com.obdario.common.activity.VersionUpgradeActivity");
        SCREENS.put("common_setting", "com.obdario.more.view.CommonSettingActivity");
        SCREENS.put("reviewlist", "com.obdario.nearby.view.PinLianBackLookActivity");
        SCREENS.put("user_invite_friend", "com.obdario.me.view.activity.FriendsInviteActivity");
        SCREENS.put("setjob", "com.obdario.view.activity.OccupationActivity");
        SCREENS.put("setuniversity", "com.obdario.view.activity.UniversitySelectActivity");
        SCREENS.put("text_signature", "com.obdario.me.view.activity.UserSignatureAudioActivity");
        SCREENS.put("setinfo", "com.obdario.view.activity.UserBaseInfoActivity");
        SCREENS.put("randomchat", MATCH_ACTIVITY);
        SCREENS.put("randomVideoChat", VIDEO_MATCH_ACTIVITY);
        SCREENS.put("buyGoldDlg", "com.obdario.more.view.RechargeCoinsActivity");
        SCREENS.put("mycredit", "com.obdario.more.view.PLWalletActivity");
        SCREENS.put("near_search", "com.obdario.nearby.view.NearBySearchNewActivity");
        SCREENS.put("live_list", "com.obdario.find.activity.FindActivityNew");
        SCREENS.put("avatar_verify", "com.obdario.view.activity.SetYourPhotoActivity");

        EXTRA_NAMES.put("relation/tag", "me_KEY_RELATION_TAG");

        VERIFY_TYPES.put("education_verify", "4");
        VERIFY_TYPES.put("car_verify", "5");
        VERIFY_TYPES.put("house_verify", "6");
        VERIFY_TYPES.put("title_verify", "7");
        VERIFY_TYPES.put("job_verify", "8");
        VERIFY_TYPES.put("salary_verify", "9");
        VERIFY_TYPES.put("marital_verify", "10");
    }

    /**
     * Opens the link; true when it was an app link (obdario:// or webview://) and is taken care of,
     * false for any other text, which the caller handles (a web page loads it itself).
     */
    public static boolean handleUrl(String url, final Context context) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        url = url.trim();
        if (url.startsWith(WEBVIEW)) {
            String address = url.substring(WEBVIEW.length());
            if (address.isEmpty()) {
                return true;
            }
            Intent intent = new Intent().setClassName(context, WEB_ACTIVITY);
            intent.putExtra("url", address);
            if (address.contains("screentype=full")) {
                intent.putExtra("common_key_full_screen_web", true);
            }
            start(context, intent);
            return true;
        }
        if (!url.startsWith(SCHEME)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String screen = screenOf(url);
        switch (screen) {
            case "close":
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return true;
            case "openNotiSetting": {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                start(context, intent);
                return true;
            }
            case "openLocationSetting":
                start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                return true;
            case "openFloatWindowSetting":
                start(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())));
                return true;
            case "open_task_center_window":
                new TaskCenterTask(new BaseRequestTask.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        new TaskCenterDialog(context, (TaskCenterBean) result).show();
                    }

                    @Override
                    public void onError(NetError error) {
                        ToastUtils.showToast(error.getErrorMessage());
                    }
                }).execute();
                return true;
            case "user_sign":
                new SignPresenterImpl(new SignView() {
                    @Override
                    public void setPresenter(SignPresenter presenter) {
                    }

                    @Override
                    public void onNetResult(NetError error) {
                        ToastUtils.showToast(error.getErrorMessage());
                    }

                    @Override
                    public void showSignSuccess(SignSuccessResultBean result) {
                        new SignSuccessDialog(context, result).show();
                    }
                }).requestSignIn(UserManager.getInstance().getUserId());
                return true;
            case "dail": {
                String phone = uri.getQueryParameter("phone");
                start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone))));
                return true;
            }
            default:
                break;
        }
        if (VERIFY_TYPES.containsKey(screen)) {
            VerifyNavigator.openVerify(context, VERIFY_TYPES.get(screen), uri.getQueryParameter("id"));
            return true;
        }
        String activity = SCREENS.get(screen);
        if (activity == null) {
            Log.w(TAG, "no screen for " + url);
            return true;
        }
        Intent intent = new Intent().setClassName(context, activity);
        for (String name : uri.getQueryParameterNames()) {
            String extra = EXTRA_NAMES.get(screen + "/" + name);
            String value = uri.getQueryParameter(name);
            if (extra != null) {
                try {
                    intent.putExtra(extra, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    intent.putExtra(extra, value);
                }
            } else {
                intent.putExtra(name, value);
            }
        }
        start(context, intent);
        return true;
    }

    /** The screen name of an obdario:// link: what stands between the scheme and '?' or '/'. */
    static String screenOf(String url) {
        String rest = url.substring(SCHEME.length());
        int end = rest.length();
        int q = rest.indexOf('?');
        if (q >= 0) {
            end = q;
        }
        int slash = rest.indexOf('/');
        if (slash >= 0 && slash < end) {
            end = slash;
        }
        return rest.substring(0, end);
    }

    public static boolean handle(String url, Context context) {
        return handleUrl(url, context);
    }

    public static boolean open(String url, Context context) {
        return handleUrl(url, context);
    }

    /** A ranking row's link (its love tag), opened like any other. */
    public static boolean handleLinkWithRanking(String url, Context context, Object rankingUser) {
        return handleUrl(url, context);
    }

    /** The match screen named by the link when there is one, else the voice match screen. */
    public static void openMatchActivity(String url, Context context) {
        if (!handleUrl(url, context)) {
            openMatchActivity(context);
        }
    }

    public static void openMatchActivity(Context context) {
        start(context, new Intent().setClassName(context, MATCH_ACTIVITY));
    }

    public static void openVideoMatchActivity(Context context) {
        start(context, new Intent().setClassName(context, VIDEO_MATCH_ACTIVITY));
    }

    /** The decoded value of a query parameter of url, or null when it has none. */
    public static String decodeUrlParam(String url, String name) {
        if (url == null || name == null) {
            return null;
        }
        int q = url.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            if (name.equals(key)) {
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                try {
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return value;
                }
            }
        }
        return null;
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }
    /**
     * Reads an upgrade check reply ({"errno":0,"data":{upgrade, description, download, title,
     * version}}) into the static Upgrade fields, as UpgradeCheckTask does; the callers (HttpNet,
     * SetAboutActivity) then read Upgrade.update. A non-zero errno or a reply without data sets
     * update to 0; a key missing from data keeps the value of an earlier check.
     */
    public void parseUpgradeInfo(String body) {
        try {
            JSONObject inf = new JSONObject(body);
            if (inf.has("errno") && inf.getInt("errno") == 0 && inf.has("data")) {
                JSONObject jo = inf.getJSONObject("data");
                if (jo.has("upgrade")) {
                    Upgrade.update = jo.getInt("upgrade");
                }
                if (jo.has("description")) {
                    Upgrade.update_desc = jo.getString("description");
                }
                if (jo.has("download")) {
                    Upgrade.downurl = jo.getString("download");
                }
                if (jo.has("title")) {
                    Upgrade.title = jo.getString("title");
                }
                if (jo.has("version")) {
                    Upgrade.version = jo.getString("version");
                }
            } else {
                Upgrade.update = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies the reply of the config request (task 1000, "resultStr"): {"errno":0,"data":{
     * beautifymode, beauty, default_level, file_url, file_md5, file_expired}} becomes
     * LiveListFragment.beautyConfig, which the streaming and call screens read. With getFaceModel
     * (the streaming screens) the face model file the config names is fetched as well
     * (ACTION_FACE_MODEL "model_get"). Another errno or a reply without data leaves the config as
     * it was.
     */
    public static void applyConfigJson(String json, boolean getFaceModel) {
        applyConfigJsonWithBundles(json, getFaceModel, 0, false);
    }

    /**
     * As applyConfigJson; with checkBundles the beauty bundles are then checked after
     * delaySeconds, which downloads any that are missing or out of date.
     */
    public static void applyConfigJsonWithBundles(String json, boolean getFaceModel, int delaySeconds, boolean checkBundles) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(json);
            JSONObject data = reply.optJSONObject("data");
            if (reply.optInt("errno", -1) != 0 || data == null) {
                return;
            }
            LiveListFragment.beautyConfig = new Gson().fromJson(data.toString(), BeautyConfig.class);
        } catch (JSONException | JsonSyntaxException e) {
            Log.w(TAG, "config reply not applied", e);
            return;
        }
        if (getFaceModel) {
            Intent intent = new Intent(BroadcastActions.ACTION_FACE_MODEL);
            intent.putExtra("oprate", "model_get");
            ApplicationBase.instance.sendBroadcast(intent);
        }
        if (checkBundles) {
            if (delaySeconds > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BeautyModelDownloader.getInstance().isModelMissing();
                    }
                }, delaySeconds * 1000L);
            } else {
                BeautyModelDownloader.getInstance().isModelMissing();
            }
        }
    }
}
