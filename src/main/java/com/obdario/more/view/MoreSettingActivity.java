/*
 * Runs the settings screen: it binds each row to its detail screen, shows the cache size and app
 * version, and keeps the toggles in step with the cached UserSet. A checkbox change goes through
 * an update method into saveUserSet, which dispatches the whole UserSet to eventListener. The
 * listener calls ConfigRequestHelper.updateSettings, retrying on failure, and posts the reply's
 * "content" as message 3 to handler. The handler caches the do-not-disturb state and broadcasts
 * ACTION_USER_SET type 5, and SettingReceiver reloads the toggles when it hears that broadcast.
 * The price rows share the isPricing guard: a tap fetches the charge list (action 1001), onResult
 * opens a picker, and a choice sends SetCallChargeTask (action 1002). onCreate binds every view
 * and registers the receiver that onDestroy unregisters, so the other methods rely on it having
 * run.
 */
package com.obdario.more.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.dialog.CenterCommonDialog2;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.interfaces.AgreementUrls;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.me.model.bean.SettingItemBean;
import com.obdario.messaging.task.PermissionTask;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.more.asynctask.GetCallChargeListTask;
import com.obdario.more.asynctask.SetCallChargeTask;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.SetCallChargeBean;
import com.obdario.more.util.MoreUtil;
import com.obdario.more.view.kt.MoreSettingItemView;
import com.obdario.more.view.kt.activity.ChargeSettingActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.BindMobileActivity;
import com.obdario.view.activity.SetAboutActivity;
import com.obdario.view.activity.SetChangePWDActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.obdario.view.activity.SystemSettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class MoreSettingActivity extends BaseActivity implements View.OnClickListener, ParamsCallback {

    /**
     * Tag set on every PermissionTask this screen starts, in onCreate and in checkAndUpload.
     */
    private String tag = "setting";

    /**
     * Holds the About row's new-dot flag: refreshSettings reads it to show the dot, and the About
     * click clears it before opening the page.
     */
    MoreUtil settingHelper = new MoreUtil();
    private RelativeLayout setPwdLayout;//设置密码
    private ImageView setPwdRedDot;
    private TextView setPwdText;//设置密码文字
    private ImageView voipRedPoint;
    private LinearLayout voipLinearLayout;
    private RelativeLayout voipLayout;//VOIP
    private TextView voipSwitchText;//VOIP开关
    private ImageView phoneBinderDot;//手机绑定红点
    private View safeDot;//安全红点

    private ImageView aboutNewDot;//关于页新消息或新版本特征
    private RelativeLayout commonLayout;//通用设置

    private RelativeLayout beautySetLayout;//美颜设置
    private TextView versionText;//当前版本号text
    private RelativeLayout videoSwitchLayout;//视频接听
    private RelativeLayout voiceSwitchLayout;//音频接听
    private RelativeLayout messageSwitchLayout;//文字
    private RelativeLayout rechargeSetLayout;//自定义收费
    private TextView messagePriceText;//收发消息价格
    /**
     * Dismissed when a cache clear finishes, if it has been set.
     */
    WaitDialog clearDialog;

    private VoipConfig voipConfig;

    ImageView commonLine;

    private RxPermissions permissions;

    MoreSettingItemView safeSetItem;

    MoreSettingItemView clearCacheItem;
    private TextView cacheSizeText;
    /**
     * Set by each getCacheSize call and read by clearCache as the folder to delete, so
     * getCacheSize must run first; onCreate calls it.
     */
    private String cachePath;

    MoreSettingItemView aboutItem;
    MoreSettingItemView sdkItem;
    MoreSettingItemView informationItem;
    private CheckBox soundCheckBox;//免打扰声音
    private CheckBox videoCheckBox;//视频
    private CheckBox messageCheckBox;//消息

    /**
     * Default do-not-disturb hours that message 3 writes to the cache, covering the whole day from
     * 00:00 to 23:59.
     */
    String startTime = "00:00";
    String endTime = "23:59";

    /**
     * Loaded from the cache in onCreate, in onResume and by SettingReceiver. onCreate and onResume
     * replace a missing value with an empty UserSet, so the update methods can write fields
     * without a null check.
     */
    UserSet userSet = null;

    private NewCommonTitleView titleView;

    private SettingReceiver settingReceiver;
    boolean resumed = false;

    /**
     * Lets one charge request run at a time: it is set before a GetCallChargeListTask or
     * SetCallChargeTask starts and cleared in onResult for actions 1001 and 1002, so taps made
     * while it is set are ignored.
     */
    private boolean isPricing = false;
    /**
     * One of "video", "voice" or "msg", set by the tapped row; onResult for 1001 reads it to pick
     * which price picker to open.
     */
    private String priceType;
    /**
     * Keeps the last non-empty charge list; a null or empty reply leaves it unchanged, so the
     * picker then shows options from an earlier fetch.
     */
    private List<CallChargeSet> chargeSets = new ArrayList<>();

    /**
     * Parses the JSON reply of the set-charge task (action 1002) into SetCallChargeBean.
     */
    Gson gson = new Gson();

    /**
     * Written into the do-not-disturb cache and sent as the "isopen" extra when message 3 arrives.
     */
    int pushOpen = 0;
    int pendingOpen = 0;

    /**
     * The handler is created while the activity is built on the main thread, so it takes the main
     * looper and message 3 is handled on the UI thread wherever the save ran.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages 1 and 2 do nothing; message 3 carries the reply's content string from
            // sendResultMessage.
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    String content = (String) msg.obj;
                    // An empty or missing content string skips both the cache write and the
                    // broadcast.
                    if (!StringUtil2.isEmpty(content)) {
                        // The cache is written before the broadcast, so a receiver that reloads on
                        // type 5 finds the new values already stored.
                        UserCacheHelper.saveNotDisturb(pushOpen, 1, startTime, endTime);
                        Intent intent = new Intent(BroadcastActions.ACTION_USER_SET);
                        intent.putExtra("type", 5);
                        intent.putExtra("isopen", pushOpen);
                        // SettingReceiver in this activity handles type 5 by reloading userSet
                        // from the cache and refreshing the checkboxes.
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Receives the single ActivityEvent that saveUserSet queues, whose data is the UserSet to
     * send.
     */
    private ActivityEventListener eventListener = new ActivityEventListener() {
        // Shared by every save sent through this listener and reset at the start of each one,
        // so every failed save gets up to two retries.
        int retryCount = 0;

        @Override
        public void onEvent(ActivityEvent event) {
            retryCount = 0;
            // A failed event is dropped: no request is made and no message is posted.
            if (!event.failed) {
                try {
                    // The returned event's data is a Boolean success flag, and its result holds
                    // the JSON reply that sendResultMessage reads.
                    ActivityEvent evt = ConfigRequestHelper.updateSettings((UserSet) event.getData());
                    if ((Boolean) evt.getData()) {
                        sendResultMessage(evt);
                    } else {
                        // Worked trace: the first call fails, so retryCount becomes 1 and a second
                        // call is made; if that fails, retryCount becomes 2 and a third call is
                        // made. That gives at most three calls per event.
                        if (retryCount < 2) {
                            retryCount++;
                            evt = ConfigRequestHelper.updateSettings((UserSet) event.getData());
                            if ((Boolean) evt.getData()) {
                                sendResultMessage(evt);
                            } else {
                                if (retryCount < 2) {
                                    retryCount++;
                                    // The third reply is posted whether or not it reports success,
                                    // so its content can still reach message 3.
                                    sendResultMessage(ConfigRequestHelper.updateSettings((UserSet) event.getData()));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a null success flag failing to unbox, is logged and
                    // nothing is posted.
                    AppLogs.logException(e);
                }
            }
        }

        // Pulls the "content" field out of the JSON result and hands it to handler as message 3.
        private void sendResultMessage(ActivityEvent event) {
            String result = (String) event.getResult();

            String content = AppHelper.jsonString(AppHelper.parseJson(result, false), "content");
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = content;
            handler.sendMessage(msg);
        }
    };

    /**
     * Hides the password row when the stored last_login_type flag is true. Otherwise it shows the
     * row labelled "set password" for fast-login accounts or "change password" for others. The red
     * dot appears only for fast-login accounts, and only while the per-user pref is 0; clicking
     * the row writes 1.
     */
    private void refreshPwdEntry() {
        if (PrefsStore.getBoolean("last_login_type", false)) {
            setPwdLayout.setVisibility(View.GONE);
        } else {
            setPwdLayout.setVisibility(View.VISIBLE);
            if (LoginPrefs.getInstance().shouldShowFastLogin()) {
                setPwdText.setText("设置密码");
                if (PreferenceHelper.getInstance().getInt("common_key_set_pwd_show_red_point_" + UserManager.getInstance().getUserId()) == 0) {
                    setPwdRedDot.setVisibility(View.VISIBLE);
                }
            } else {
                setPwdText.setText("修改密码");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Some cases share a branch because two view ids lead to the same screen.
        switch (v.getId()) {
            case R.id.rel_recharge_set://自定义收费
            case R.id.rl_recharge_layout:
                // When CommonUtils2.checkVoiceCallAllowed() returns true, the click is dropped;
                // the beauty and VOIP rows use the same check.
                if (CommonUtils2.checkVoiceCallAllowed()) {
                    return;
                }
                startActivity(new Intent(this, ChargeSettingActivity.class));
                break;
            case R.id.tableRow_about://关于
                EventTracker.track(51);
                // The dot flag is cleared before navigating, so the refreshSettings call in
                // onResume hides the dot on return.
                settingHelper.setAboutDotShown(false);
                startActivity(new Intent(this, SetAboutActivity.class));
                break;
            case R.id.rl_beauty_set_layout:
            case R.id.beauty_set:
                if (CommonUtils2.checkVoiceCallAllowed()) {
                    return;
                }

                // Both permissions are given as one hyphen-joined string. If hasPermissions
                // returns true, RxPermissions requests them and CameraPermissionObserver gets the
                // result; otherwise the permissions screen is opened for a result with request
                // code 9911 and the same string.
                if (PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe(new CameraPermissionObserver(this));
                } else {
                    ARouter.getInstance().build("/app/PermissionsActivity")
                            .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                            .navigation(this, 9911);
                }
                break;
            case R.id.set_about_userhelp_layout://帮助
                EventTracker.track(52);
                Intent intent = new Intent(this, SetHelpActivity.class);
                startMyActivity(intent);
                break;
            case R.id.rl_clear_layout://清空
                // The fast-click check keeps a double tap from stacking two confirm dialogs.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                CenterCommonDialog cameraDialog = new CenterCommonDialog(this);
                cameraDialog.setTitleText(getString(R.string.diao_title_string));
                cameraDialog.setContent("清除缓存不会删除聊天记录，请放心使用");
                // The OK button's listener is given this activity, and the dialog also offers a
                // cancel button.
                cameraDialog.setOkButton("确定", new ClearCacheClickListener(this));
                cameraDialog.setCancelText("取消");
                cameraDialog.show();
                break;
            case R.id.rel_safe_set:
                startActivity(new Intent(this, SafeSettingActivity.class));
                break;
            case R.id.rel_common://通用设置
                startActivity(new Intent(this, CommonSettingActivity.class));
                break;
            case R.id.leftButton:
                finish();
                break;
            case R.id.rel_set_pwd:
                setPwdRedDot.setVisibility(View.GONE);
                // Storing 1 under the key for this user id stops refreshPwdEntry from showing the
                // dot again for this account.
                PreferenceHelper.getInstance().putInt("common_key_set_pwd_show_red_point_" + UserManager.getInstance().getUserId(), 1);
                Intent pwdIntent = new Intent(this, SetChangePWDActivity.class);
                pwdIntent.putExtra("KEY_NEEDGOLOGIN", 1);
                startActivity(pwdIntent);
                break;
            case R.id.rl_login_out://退出登录
                EventTracker.track(64);
                // When the intercept check returns true, logout stops before the confirm dialog
                // opens.
                if (CommonUtils2.checkInterceptCallAllowed()) {
                    return;
                }
                CenterCommonDialog2 loginOutDialog = new CenterCommonDialog2(this);

                loginOutDialog.setTitleText("提示");
                loginOutDialog.setContent("确定退出登录吗");
                loginOutDialog.setOkButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast-login sessions log out through logoutWithBroadcast and all others
                        // through logoutUser; either way the screen then finishes.
                        if ("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)) {
                            CommonUtils2.logoutWithBroadcast();
                        } else {
                            CommonUtils2.logoutUser();
                        }
                        finish();
                    }
                });
                loginOutDialog.setCancelText("取消");
                loginOutDialog.show();
                break;
            case R.id.sdk_layout:
                // Starts from the built-in third-party SDK address. The config's URL replaces it
                // only when the config, its item and a non-blank URL are all present.
                String sdkLiquid = AgreementUrls.THIRD_SDK_URL;
                if (ApplicationBase.getConfig() != null && ApplicationBase.getConfig().getThird_sdk_item() != null
                        && CommonUtils.isNotBlank(ApplicationBase.getConfig().getThird_sdk_item().getUrl())) {
                    sdkLiquid = ApplicationBase.getConfig().getThird_sdk_item().getUrl();
                }
                if (sdkLiquid != null) {
                    if (sdkLiquid.startsWith("webview://")) {
                        DeepLinkHandler.handleUrl(sdkLiquid, MoreSettingActivity.this);
                    } else {
                        Intent sdkIntent = new Intent(this, SetHelpActivity.class);
                        sdkIntent.putExtra("url", sdkLiquid);
                        startActivity(sdkIntent);
                    }
                }
                break;
            case R.id.information_layout:
                // Follows the same config override and routing as the SDK row, using the
                // personal-info-use item.
                String informationLiquid = AgreementUrls.PERSON_INFO_USE_URL;
                if (ApplicationBase.getConfig() != null && ApplicationBase.getConfig().getPerson_info_use_item() != null
                        && CommonUtils.isNotBlank(ApplicationBase.getConfig().getPerson_info_use_item().getUrl())) {
                    informationLiquid = ApplicationBase.getConfig().getPerson_info_use_item().getUrl();
                }
                if (informationLiquid != null) {
                    if (informationLiquid.startsWith("webview://")) {
                        DeepLinkHandler.handleUrl(informationLiquid, MoreSettingActivity.this);
                    } else {
                        Intent sdkIntent = new Intent(this, SetHelpActivity.class);
                        sdkIntent.putExtra("url", informationLiquid);
                        startActivity(sdkIntent);
                    }
                }
                break;
            case R.id.rl_block_layout:
                EventTracker.track(63);
                Intent blackListIntent = new Intent(this, BlackListActivity.class);
                startActivity(blackListIntent);
                break;
            case R.id.rl_new_im:
                EventTracker.track(61);
                Intent systemIntent = new Intent(this, SystemSettingsActivity.class);
                // The current userSet goes along as the "userSet" extra so the system settings
                // screen starts from the cached values.
                systemIntent.putExtra("userSet", userSet);
                startActivity(systemIntent);
                break;
            case R.id.receive_not_disturb_layout:
                EventTracker.track(62);
                Intent pushIntent = new Intent(this, SetNotDisturbActivity.class);
                pushIntent.putExtra("userSet", userSet);
                startActivity(pushIntent);
                break;
            case R.id.rel_voip:
                if (CommonUtils2.checkVoiceCallAllowed()) {
                    return;
                }
                // With a mobile number on file, this opens the site's settings page through
                // DeepLinkHandler; without one, it opens BindMobileActivity to bind a number
                // first.
                if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getMobile())) {
                    DeepLinkHandler.handleUrl("webview://https://m." + com.rensavio.obdario.commonlibrary.utils.CommonUtils.getWebsiteUrl() + "/setting/index.php", this);
                } else {
                    startActivity(new Intent(this, BindMobileActivity.class));
                }
                // Either way the row counts as visited: voip_clicked keeps the red dot hidden on
                // later onCreate calls.
                PrefsStore.saveBoolean("voip_clicked", true);
                voipRedPoint.setVisibility(View.GONE);
                break;
            case R.id.video_switch_im://视频接听
                // Fetches the charge list for video calls with action 1001; onResult then opens
                // the matching picker and clears isPricing.
                if (!isPricing) {
                    isPricing = true;
                    priceType = "video";
                    new GetCallChargeListTask(this, 1001).executeTask(new String[]{priceType});
                }
                break;
            case R.id.voice_switch_im://音频接听
                // Same flow as the video row, with priceType "voice".
                if (!isPricing) {
                    isPricing = true;
                    priceType = "voice";
                    new GetCallChargeListTask(this, 1001).executeTask(new String[]{priceType});
                }
                break;
            case R.id.rl_teenagers_layout://青少年模式
                Intent teenagersIntent = new Intent(this, OpenTeenagersActivity.class);
                startActivity(teenagersIntent);
                break;
            case R.id.vipRightsSettingsBar://VIP权益设置
                Intent vipIntent = new Intent(this, VipRightsSettingsActivity.class);
                startActivity(vipIntent.putExtra("from", 1));
                break;
            case R.id.privacy_layout://隐私
                startActivity(new Intent(this, SetPrivacyActivity.class));
                break;
            case R.id.message_switch://文字
                // Same flow as the video row, with priceType "msg" for text messages.
                if (!isPricing) {
                    isPricing = true;
                    priceType = "msg";
                    new GetCallChargeListTask(this, 1001).executeTask(new String[]{priceType});
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.pl_color_f5f6f9);
        setContentView(R.layout.more_setting_activity);

        permissions = new RxPermissions(this);

        // Read once here; the VOIP row's visibility is set from it next.
        voipConfig = AppHelper.getVoipConfig();

        setPwdLayout = (RelativeLayout) findViewById(R.id.rel_set_pwd);
        setPwdLayout.setOnClickListener(this);
        setPwdRedDot = (ImageView) findViewById(R.id.iv_set_pwd_red_dot);
        setPwdText = (TextView) findViewById(R.id.tv_set_pwd);

        voipLinearLayout = (LinearLayout) findViewById(R.id.ll_voip);
        if (voipConfig != null && voipConfig.getVoip_enable() == 0) {
            voipLinearLayout.setVisibility(View.GONE);
        } else {
            voipLinearLayout.setVisibility(View.GONE);
        }

        try {
            // Any exception while reading the cached settings leaves userSet null, and the next
            // check replaces it with an empty UserSet.
            userSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
        } catch (Exception e) {
        }
        if (userSet == null) {
            userSet = new UserSet();
        }

        beautySetLayout = (RelativeLayout) findViewById(R.id.beauty_set);
        if (!"com.seldalia.jinzuan".equals(getPackageName())) {
            beautySetLayout.setVisibility(View.GONE);
        } else {
            beautySetLayout.setOnClickListener(this);
        }
        beautySetLayout.setVisibility(View.GONE);

        titleView = (NewCommonTitleView) this.findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getTitleTv().setText("设置");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        // The back arrow finishes the screen through MoreSettingFinishListener.
        titleView.getLeftIv().setOnClickListener(new MoreSettingFinishListener(this));

        voipRedPoint = (ImageView) findViewById(R.id.iv_voip_red_point);
        // The VOIP red dot stays visible until the VOIP row has been clicked once.
        boolean voipClicked = PrefsStore.getBoolean("voip_clicked", false);
        if (voipClicked) {
            voipRedPoint.setVisibility(View.GONE);
        } else {
            voipRedPoint.setVisibility(View.VISIBLE);
        }

        aboutItem = (MoreSettingItemView) findViewById(R.id.tableRow_about);
        // The About row's right-hand text shows the version, and its dot marks new About content;
        // both come from the item view.
        versionText = aboutItem.getTv_setting_right();
        aboutNewDot = aboutItem.getIv_setting_new_dot();
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        clearCacheItem = (MoreSettingItemView) findViewById(R.id.rl_clear_layout);
        // The clear-cache row's right-hand text shows the size from getCacheSize at 12dip.
        cacheSizeText = clearCacheItem.getTv_setting_right();
        if (cacheSizeText != null) {
            cacheSizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        clearCacheItem.setOnClickListener(this);

        View rlBeautySetLayout = findViewById(R.id.rl_beauty_set_layout);
        rlBeautySetLayout.setVisibility(View.GONE);

        sdkItem = (MoreSettingItemView) findViewById(R.id.sdk_layout);
        sdkItem.setOnClickListener(this);
        // The SDK row is visible only when the config item exists and its show value is "1"; a
        // non-blank config title replaces the row label.
        if (ApplicationBase.getConfig() != null && ApplicationBase.getConfig().getThird_sdk_item() != null) {
            SettingItemBean itembean = ApplicationBase.getConfig().getThird_sdk_item();
            if ("1".equals(itembean.getShow())) {
                sdkItem.setVisibility(View.VISIBLE);
            } else {
                sdkItem.setVisibility(View.GONE);
            }
            if (CommonUtils.isNotBlank(itembean.getTitle())) {
                sdkItem.setSetting_name(itembean.getTitle());
            }
        } else {
            sdkItem.setVisibility(View.GONE);
        }
        informationItem = (MoreSettingItemView) findViewById(R.id.information_layout);
        informationItem.setOnClickListener(this);
        // Same config rule as the SDK row, using the personal-info-use item.
        if (ApplicationBase.getConfig() != null && ApplicationBase.getConfig().getPerson_info_use_item() != null) {
            SettingItemBean itembean = ApplicationBase.getConfig().getPerson_info_use_item();
            if ("1".equals(itembean.getShow())) {
                informationItem.setVisibility(View.VISIBLE);
            } else {
                informationItem.setVisibility(View.GONE);
            }
            if (CommonUtils.isNotBlank(itembean.getTitle())) {
                informationItem.setSetting_name(itembean.getTitle());
            }
        } else {
            informationItem.setVisibility(View.GONE);
        }

        commonLayout = (RelativeLayout) findViewById(R.id.rel_common);
        commonLayout.setOnClickListener(this);
        commonLine = (ImageView) findViewById(R.id.iv_common_line);
        if (ApplicationBase.getConfig() != null && "1".equals(ApplicationBase.getConfig().getVideo_auto_play())) {
            commonLayout.setVisibility(View.GONE);
            commonLine.setVisibility(View.GONE);
        } else {
            commonLayout.setVisibility(View.GONE);
            commonLine.setVisibility(View.GONE);
        }

        View rlRechargeLayout = findViewById(R.id.rl_recharge_layout);
        // The custom-charges row is shown only when the config flag is "1"; a missing config hides
        // it.
        if (ApplicationBase.getConfig() != null && "1".equals(ApplicationBase.getConfig().getOpen_custom_charges_setting())) {
            rlRechargeLayout.setVisibility(View.VISIBLE);
        } else {
            rlRechargeLayout.setVisibility(View.GONE);
        }

        voipLayout = (RelativeLayout) findViewById(R.id.rel_voip);
        voipLayout.setOnClickListener(this);
        voipSwitchText = (TextView) findViewById(R.id.tv_voip_switch);
        phoneBinderDot = (ImageView) findViewById(R.id.iv_phone_binder);

        rechargeSetLayout = (RelativeLayout) findViewById(R.id.rel_recharge_set);
        rechargeSetLayout.setOnClickListener(this);

        videoSwitchLayout = (RelativeLayout) findViewById(R.id.video_switch_im);
        videoSwitchLayout.setOnClickListener(this);

        LinearLayout llVideoPrice = (LinearLayout) findViewById(R.id.ll_video_price);

        voiceSwitchLayout = (RelativeLayout) findViewById(R.id.voice_switch_im);
        voiceSwitchLayout.setOnClickListener(this);

        messageSwitchLayout = (RelativeLayout) findViewById(R.id.message_switch);
        messageSwitchLayout.setOnClickListener(this);
        LinearLayout audioPriceLayout = (LinearLayout) findViewById(R.id.ll_audio_price);//音频价格
        TextView videoPriceText = (TextView) findViewById(R.id.tv_video_price);
        TextView audioPriceText = (TextView) findViewById(R.id.tv_audio_price);
        messagePriceText = (TextView) findViewById(R.id.tv_message_price);

        soundCheckBox = (CheckBox) findViewById(R.id.receive_not_disturb_sound_checkbox);
        videoCheckBox = (CheckBox) findViewById(R.id.receive_not_disturb_video_checkbox);
        messageCheckBox = (CheckBox) findViewById(R.id.receive_not_disturb_message_checkbox);
        TextView textView = (TextView) findViewById(R.id.text_disturb_text);

        findViewById(R.id.rl_block_layout).setOnClickListener(this);

        // The listeners are attached before refreshSettings runs, so any setChecked there that
        // changes a box's state calls that box's listener.
        soundCheckBox.setOnCheckedChangeListener(new MoreSettingCheckedListener(this));
        videoCheckBox.setOnCheckedChangeListener(new VideoSwitchListener(this));
        messageCheckBox.setOnCheckedChangeListener(new MessageFeeSwitchListener(this));

        MoreSettingItemView privacyItem = (MoreSettingItemView) findViewById(R.id.privacy_layout);
        refreshSettings();
        // Action 1000 comes back through onResult, which applies the returned config JSON through
        // DeepLinkHandler.
        PermissionTask permissionsTask = new PermissionTask(this, 1000);
        permissionsTask.setTag(tag);
        permissionsTask.executeTask(new String[]{});

        safeSetItem = (MoreSettingItemView) findViewById(R.id.rel_safe_set);
        safeDot = safeSetItem.getIv_setting_new_dot();
        safeSetItem.setOnClickListener(this);

        refreshPwdEntry();

        // This call also sets cachePath, which clearCache needs.
        cacheSizeText.setText(getCacheSize());

        // The teenagers-mode row is shown only when the config's port flag is "1".
        if (ApplicationBase.getConfig() != null && !CommonUtils.isBlank(ApplicationBase.getConfig().getShow_teenagers_model_port())
                && "1".equals(ApplicationBase.getConfig().getShow_teenagers_model_port())) {
            findViewById(R.id.rl_teenagers_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_teenagers_layout).setVisibility(View.GONE);
        }

        // The pref defaults to "1", so when it is absent the safe-settings row shows and the
        // password row hides; any other value hides safe settings and lets refreshPwdEntry decide.
        if ("1".equals(PreferenceHelper.getInstance().getStringOr("me_MORE_SETTING_SAFE_SET", "1"))) {
            setPwdLayout.setVisibility(View.GONE);
            safeSetItem.setVisibility(View.VISIBLE);
        } else {
            safeSetItem.setVisibility(View.GONE);
            refreshPwdEntry();
        }

        setPwdLayout.setVisibility(View.GONE);
        versionText.setText("当前版本" + AppUtils.getVersionName());
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_USER_SET);
        filter.addAction(BroadcastActions.ACTION_CLEAR_SESSION);
        settingReceiver = new SettingReceiver();
        // From API 33, registration must state exported or not; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out. Older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(settingReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; the receiver is unregistered before the
        // superclass tears down.
        unregisterReceiver(settingReceiver);
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // The base class handles the event first; the cases below only update this screen.
        super.onMessageEvent(event);
        switch (event.getKey()) {
            // Relabels the password row after the login type changes, using the same rule as
            // refreshPwdEntry.
            case "EVENT_CODE_0047":
                if (LoginPrefs.getInstance().shouldShowFastLogin()) {
                    setPwdText.setText("设置密码");
                } else {
                    setPwdText.setText("修改密码");
                }
                break;
            case "EVENT_CODE_0110":
                // Mirrors the VOIP status from refreshSettings: switch value 1 shows "enabled" and
                // hides the binding dot, and any other value shows "not enabled" with the dot.
                // Each view is null-checked.
                if (ApplicationBase.getUserInfo() != null) {
                    if (ApplicationBase.getUserInfo().getVoip_switch() == 1) {
                        if (voipSwitchText != null)
                            voipSwitchText.setText("已开启");
                        if (phoneBinderDot != null)
                            phoneBinderDot.setVisibility(View.GONE);
                    } else {
                        if (voipSwitchText != null)
                            voipSwitchText.setText("未开启");
                        if (phoneBinderDot != null)
                            phoneBinderDot.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "EVENT_CODE_0142":
                // This event closes the settings screen.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the settings on every return, so changes made in child screens show up in the
        // checkboxes through refreshSettings.
        userSet = UserCacheHelper.getUserSet(ApplicationBase.getCurrentUser().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshSettings();
        resumed = true;
        // The safe dot is updated only while the safe-settings row is visible.
        if (safeSetItem.getVisibility() == View.VISIBLE) {
            if (hasSafeDot()) {
                safeDot.setVisibility(View.VISIBLE);
            } else {
                safeDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获得缓存文件大小
     */
    private String getCacheSize() {
        // Treats the folder size as bytes. Worked examples: 0 or less gives ""; 5000 is below
        // 11264 (11×1024) and gives "0.01M"; 3,500,000 ÷ 1,048,576 = 3.3378, ×100 rounds to 334,
        // ÷100 gives "3.34M".
        cachePath = StorageManager.getInstance().getDateFolder();
        float cachesize = DisplayUtils.getFileSize(new File(cachePath));
        if (cachesize <= 0) {
            return "";
        }
        if (cachesize < 11 * 1024) {
            return "0.01M";
        }
        // Rounds to two decimal places by scaling by 100, rounding, then dividing back.
        cachesize = (float) Math.round(cachesize / (1024 * 1024) * 100) / 100;
        return cachesize + "M";
    }

    @SuppressLint("CheckResult")
    final void clearCache() {
        // Deletes on an IO thread, then switches to the main thread to dismiss the dialog, show
        // the toast and recompute the size, which also resets cachePath.
        io.reactivex.Observable.create(
                (io.reactivex.ObservableOnSubscribe<Object>) emitter -> {
                    // A blank cachePath skips the deletion, but the success steps below still run.
                    if (CommonUtils.isNotBlank(cachePath)) {
                        StorageManager.getInstance().deleteRecursively(new File(cachePath));//清理缓存
                    }
                    // The one-second pause keeps the wait dialog visible even when the deletion
                    // finishes at once.
                    Thread.sleep(1000);
                    emitter.onNext("");
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (clearDialog != null) {
                        clearDialog.dismiss();
                    }
                    ToastUtils.show("清除缓存成功");
                    cacheSizeText.setText(getCacheSize());
                });
    }

    /**
     * 刷新配置项目
     */
    private void refreshSettings() {
        // The checkbox mappings are not uniform. Not_Disturb_Start_Boolean 1 unchecks sound and
        // any other value checks it; video_switch works the same way. msg_price_enable "1" checks
        // messages, and any other value unchecks it and sets the price text to "free".
        if (userSet == null) {
            return;
        }

        if (1 == userSet.Not_Disturb_Start_Boolean) {
            soundCheckBox.setChecked(false);
        } else {
            soundCheckBox.setChecked(true);
        }

        if (1 == userSet.video_switch) {
            videoCheckBox.setChecked(false);
        } else {
            videoCheckBox.setChecked(true);
        }
        if ("1".equals(userSet.msg_price_enable)) {
            messageCheckBox.setChecked(true);
        } else {
            messageCheckBox.setChecked(false);
            messagePriceText.setText("免费");
        }
        if (settingHelper.hasNewAboutDot()) {
            aboutNewDot.setVisibility(View.VISIBLE);
        } else {
            aboutNewDot.setVisibility(View.GONE);
        }
        // Shows "enabled" and hides the binding dot when the user's VOIP switch is 1; any other
        // value shows "not enabled" with the dot.
        if (ApplicationBase.getUserInfo() != null) {
            if (ApplicationBase.getUserInfo().getVoip_switch() == 1) {
                voipSwitchText.setText("已开启");
                phoneBinderDot.setVisibility(View.GONE);
            } else {
                voipSwitchText.setText("未开启");
                phoneBinderDot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If LiveListFragment.beautyConfig is null, it reruns the PermissionTask (action 1000) instead
     * of navigating. Otherwise a missing beauty model opens the beauty settings, and a present one
     * opens UpLoadingActivity with index 1.
     */
    final void checkAndUpload() {
        if (LiveListFragment.beautyConfig == null) {
            PermissionTask permissionsTask = new PermissionTask(this, 1000);
            permissionsTask.setTag(tag);
            permissionsTask.executeTask(new String[]{});
        } else {
            if (BeautyModelDownloader.getInstance().isModelMissing()) {
                CommonUtils2.openBeautySetting(this);
            } else {
                Intent intent = new Intent(this, UpLoadingActivity.class);
                intent.putExtra("index", 1);
                startActivity(intent);
            }
        }
    }

    public boolean hasSafeDot() {
        return false;
    }

    /**
     * Sends the do-not-disturb state and hours with the other settings; message 3 caches and
     * announces the reply.
     */
    final void updateNotDisturb(int open, int all, String start, String end) {
        userSet.Not_Disturb_Start_Boolean = open;
        userSet.m_not_disturb_all = all;
        userSet.m_not_disturb_start = start;
        userSet.m_not_disturb_end = end;
        saveUserSet();
    }

    /** Sends the video answering switch with the other settings. */
    final void updateVideoSwitch(int open) {
        userSet.video_switch = open;
        saveUserSet();
    }

    /** Sends the message fee switch ("1" on, "0" off) with the other settings. */
    final void updateMsgPriceEnable(String enable) {
        userSet.msg_price_enable = enable;
        saveUserSet();
    }

    /**
     * Each call builds a new dispatcher, registers the shared eventListener and dispatches one
     * ActivityEvent carrying userSet, which the listener reads back with getData().
     */
    final void saveUserSet() {
        EventDispatcher evd = new EventDispatcher();
        evd.addListener(eventListener);
        evd.addEvent(new ActivityEvent(userSet));
        evd.dispatch();
    }

    @Override
    public void onResult(int action, Map<String, Object> result) {
        // Action codes match the tasks started here: 1000 is PermissionTask, 1001 is
        // GetCallChargeListTask and 1002 is SetCallChargeTask.
        if (action == 1000) {
            DeepLinkHandler.applyConfigJsonWithBundles((String) result.get("resultStr"), false, 0, true);
        } else if (action == 1001) {
            List<CallChargeSet> callChargeSets = (List<CallChargeSet>) result.get("result");
            // A null or empty reply keeps the earlier chargeSets, so the picker still opens with
            // whatever list was last loaded.
            if (callChargeSets != null && callChargeSets.size() > 0) {
                chargeSets.clear();
                chargeSets.addAll(callChargeSets);
            }
            if ("voice".equals(priceType)) {
                showPricePicker(R.id.ll_audio_price, chargeSets);
            } else if ("video".equals(priceType)) {
                showPricePicker(R.id.ll_video_price, chargeSets);
            } else if ("msg".equals(priceType)) {
                showPricePicker(R.id.ll_message_price, chargeSets);
            }
            // The guard is cleared right after the picker opens, so a choice in it can start the
            // set-charge request.
            isPricing = false;
        } else if (action == 1002) {
            // Gson returns null for a null string, so a missing reply shows nothing.
            String data = (String) result.get("result");
            SetCallChargeBean setCallChargeBean = gson.fromJson(data, SetCallChargeBean.class);
            // errno 0 is taken as success and shows nothing. Only errno 404 with non-empty content
            // shows a one-button dialog, and other error codes pass silently.
            if (setCallChargeBean != null && setCallChargeBean.getErrno() != 0) {
                if (setCallChargeBean.getErrno() == 404) {
                    String content = setCallChargeBean.getContent();
                    if (!TextUtils.isEmpty(content)) {
                        CustomDialog dialog = new CustomDialog(this);
                        dialog.setTitle("提示");
                        dialog.setMessage(content);
                        dialog.setCancelable(true);
                        dialog.setButtonText("我知道了", null, null);
                        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, null);
                        dialog.show();
                    }
                }
            }
            // Cleared whatever the reply held, so the price rows respond again.
            isPricing = false;
        }
    }

    /**
     * Builds a single-column picker from chargeSets. The chosen index is used only if it lies
     * within the list; then priceType is set again from the view id and the entry's cid is sent
     * with action 1002.
     */
    private void showPricePicker(int viewId, List<CallChargeSet> chargeSets) {
        com.bigkoo.pickerview.OptionsPickerView.Builder builder = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View view) {

                switch (viewId) {
                    case R.id.ll_audio_price:
                        if (!isPricing) {
                            // Worked case: with three entries, options1 values 0 to 2 pick an
                            // entry, and any other index does nothing.
                            if (options1 >= 0 && chargeSets.size() > options1) {
                                isPricing = true;
                                CallChargeSet callChargeSet = chargeSets.get(options1);
                                priceType = "voice";
                                new SetCallChargeTask(MoreSettingActivity.this, 1002).executeTask(new String[]{callChargeSet.getCid(), priceType});
                            }
                        }
                        break;
                    case R.id.ll_video_price:
                        if (!isPricing) {
                            if (options1 >= 0 && chargeSets.size() > options1) {
                                isPricing = true;
                                CallChargeSet callChargeSet = chargeSets.get(options1);
                                priceType = "video";
                                new SetCallChargeTask(MoreSettingActivity.this, 1002).executeTask(new String[]{callChargeSet.getCid(), priceType});
                            }
                        }
                        break;
                    case R.id.ll_message_price:
                        if (!isPricing) {
                            if (options1 >= 0 && chargeSets.size() > options1) {
                                isPricing = true;
                                CallChargeSet callChargeSet = chargeSets.get(options1);
                                priceType = "msg";
                                new SetCallChargeTask(MoreSettingActivity.this, 1002).executeTask(new String[]{callChargeSet.getCid(), priceType});
                            }
                        }
                        break;
                }
            }
        });
        builder.setSubmitText("确定");//确定按钮文字
        builder.setCancelText("取消");//取消按钮文字
        builder.setSubCalSize(18);
        builder.setTitleColor(Color.BLACK);
        builder.setSubmitColor(Color.BLUE);
        builder.setCancelColor(Color.BLUE);
        builder.setTitleBgColor(0xFFF3F3F3);
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(18);
        // Linkage off and a single list of items keep this as one independent column.
        builder.setLinkage(false);
        builder.setCyclic(false, false, false);
        builder.setOutSideCancelable(true);
        builder.isDialog(false);

        com.bigkoo.pickerview.OptionsPickerView pvOptions = new com.bigkoo.pickerview.OptionsPickerView(builder);
        List<String> options1Items = new ArrayList<String>();
        // Labels are added in list order, so the picker's options1 index is the position in
        // chargeSets.
        for (int index = 0; index < chargeSets.size(); index++) {
            options1Items.add(chargeSets.get(index).getName());
        }
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }

    /**
     * Registered in onCreate for user-setting and clear-session broadcasts; it runs on the main
     * thread, so it can touch the views directly.
     */
    private class SettingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.ACTION_USER_SET)) {
                int type = intent.getIntExtra("type", 0);
                // Only type 5, the type sent by message 3, reloads the cached settings and
                // refreshes the checkboxes; a missing type reads as 0 and is ignored.
                if (type == 5) {
                    userSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
                    refreshSettings();
                }
            } else if (intent.getAction().equals((BroadcastActions.ACTION_CLEAR_SESSION))) {
                // The clear-session broadcast clears the user session through CommonUtils2 and
                // leaves the screen open.
                CommonUtils2.clearUserSession();
            }
        }
    }
}
