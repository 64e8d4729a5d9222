/*
 * Shows and edits the current user's notification settings: message receiving, quiet mode, system
 * sound, vibration, call notices, floating-window alerts, ring notification, top message, gold
 * sound and personalised recommendations. onCreate binds the views, hides rows by remote config,
 * API level and ROM, then loads the cached UserSet and draws it through refreshSettingViews.
 * onResume reloads and redraws that state. Most row clicks go to clickListener, which flips a
 * checkbox, writes the matching UserSet field, saves it to UserCacheHelper and ActivityManager2,
 * and sends it through submitUserSet. Floating-window rows need the overlay permission, so they
 * may go out to system settings and come back in onActivityResult.
 */
package com.obdario.view.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.floating.FloatingWindowManager;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.MsgPopupConfig;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.more.view.kt.MoreSettingItemView;
import com.obdario.pushlib.RomUtils;
import com.obdario.view.BaseActivity;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.List;

/**
 * Also acts as the click listener for the notice-setting help row. The other rows registered in
 * onCreate use the clickListener field instead.
 */
public class SystemSettingsActivity extends BaseActivity implements View.OnClickListener {

    private NewCommonTitleView titleView;
    private MoreSettingItemView notifySettingItem;
    private TextView settingNameView;
    private MoreSettingItemView receiveMessageItem;
    private MoreSettingItemView userFeatureItem;
    private MoreSettingItemView receiveMessageNoMessageItem;
    private MoreSettingItemView useSystemSoundItem;
    private MoreSettingItemView setShakeItem;
    private CheckBox receiveMessageCheck;
    private CheckBox getGoldSoundCheck;
    CheckBox userFeatureCheck;
    private RelativeLayout useSoundOfLayout;
    private CheckBox receiveMessageNoMessageCheck;
    private LinearLayout resetLayout;
    private LinearLayout resetAllLayout;
    private LinearLayout callAllLayout;
    private LinearLayout floatingLayout;
    private CheckBox floatingMsgCheck;
    private CheckBox floatingCallCheck;
    private CheckBox useSystemSoundCheck;
    private CheckBox setShakeCheck;
    private RelativeLayout ringNotifyLayout;
    private CheckBox ringNotifyCheck;
    private TextView ringTitleView;
    private TextView ringNotifyDescView;
    private CheckBox callCheck;
    /**
     * Local setting entity, read once in onCreate. It carries the top-message config_val and the
     * gold-sound value. It may be null, so every write to it is guarded.
     */
    private SettingEntity settingEntity;
    /**
     * The settings being edited. Handlers change its fields in place, then persist and submit this
     * same object. It is replaced from the cache in onCreate and on each onResume, and a new
     * UserSet is used when the cache has none.
     */
    private UserSet userSet;
    private ConstraintLayout receiveMsgLayout;


    private RelativeLayout topMsgLayout;

    private CheckBox topMsgCheck;
    private View floatingMsgView;
    private View lineOneFloatingCall;
    private View floatingCallView;
    private ImageView lineOneImage;
    private RelativeLayout getGoldSoundLayout;

    // 通过 userSetCallback 提交当前用户设置
    private void submitUserSet() {
        // The event carries the userSet object itself, so any field changed before this call goes
        // out with it. userSetCallback then passes it to ConfigRequestHelper.updateSettings when
        // the event has no error.
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.setListener(userSetCallback);
        dispatcher.setEvent(new ActivityEvent(userSet));
        dispatcher.execute();
    }


    /**
     * Handles the return from the system overlay-permission screen. Request 1000 came from the
     * floating message row and 1001 from the floating call row. The chosen alert is switched on
     * only if Settings.canDrawOverlays now returns true, and off otherwise, so denying the
     * permission leaves it off.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 检查是否成功获取“在其他应用上层显示”权限
        if (requestCode == 1000) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    // The first argument of setFloatingSetting selects the call alert (true) or
                    // the message alert (false), matching the isCall parameter of
                    // applyFloatingWindowState.
                    FloatingWindowManager.getInstance().setFloatingSetting(false, false);
                } else {
                    FloatingWindowManager.getInstance().setFloatingSetting(false, true);
                }
                // Both checkboxes are redrawn whichever row asked, because both depend on the same
                // overlay permission. Only the call refresh passes true, so the user set is
                // submitted once.
                refreshFloatingCallState(true);
                refreshFloatingMsgState(false);
            }
        } else if (requestCode == 1001) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    FloatingWindowManager.getInstance().setFloatingSetting(true, false);
                } else {
                    FloatingWindowManager.getInstance().setFloatingSetting(true, true);
                }
                refreshFloatingCallState(true);
                refreshFloatingMsgState(false);
            }
        }
    }

    /**
     * Handles every settings row except the help row. Each toggle reads the box's current check as
     * the value before the click, sets the opposite, and writes the matching UserSet field. For
     * example, a checked vibration box becomes unchecked and m_shake becomes 0.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.set_shake_layout://是否震动
                    if (setShakeCheck.isChecked()) {
                        setShakeCheck.setChecked(false);
                        userSet.m_shake = 0;
                        // Vibration is also mirrored into the set2VibratorMode preference, so code
                        // reading that key agrees with m_shake.
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("set2VibratorMode", false);
                    } else {
                        setShakeCheck.setChecked(true);
                        userSet.m_shake = 1;
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("set2VibratorMode",true);
                    }

                    // Sound and vibration have their own cache entry keyed by user id; this case
                    // writes only that entry, not the full UserSet.
                    UserCacheHelper.saveSoundAndShake(userSet.m_UserId, userSet.m_system_sound, userSet.m_shake);
                    // Every toggle that changes UserSet hands the same object to ActivityManager2
                    // alongside the cache write, then submits it.
                    ActivityManager2.getInstance().updateUserSet(userSet);
                    submitUserSet();
                    break;

                case R.id.use_system_sound_layout://使用系统声音
                    // m_system_sound is inverted: 0 means the system sound is used and the box is
                    // checked, 1 means it is not. So unchecking stores 1 and checking stores 0.
                    if (useSystemSoundCheck.isChecked()) {
                        useSystemSoundCheck.setChecked(false);
                        userSet.m_system_sound = 1;
                    } else {
                        useSystemSoundCheck.setChecked(true);
                        userSet.m_system_sound = 0;
                    }

                    UserCacheHelper.saveSoundAndShake(userSet.m_UserId, userSet.m_system_sound, userSet.m_shake);
                    ActivityManager2.getInstance().updateUserSet(userSet);
                    submitUserSet();
                    break;
                case R.id.receive_message_nomessage_layout://有消息不提醒
                    if (receiveMessageNoMessageCheck.isChecked()) {
                        receiveMessageNoMessageCheck.setChecked(false);
                        userSet.m_receive_message_nomessage = 0;
                    } else {
                        receiveMessageNoMessageCheck.setChecked(true);
                        userSet.m_receive_message_nomessage = 1;
                    }
                    // Besides saving and updating, this case also calls ActivityManager2.refresh,
                    // which the other toggles do not.
                    UserCacheHelper.saveUserSet(userSet);
                    ActivityManager2.getInstance().updateUserSet(userSet);
                    ActivityManager2.getInstance().refresh();
                    submitUserSet();
                    break;
                case R.id.receive_message_layout://接受消息设置
                    // Turning receiving off needs confirmation. When the box is checked, a dialog
                    // opens and nothing changes until the positive button is pressed. Turning it
                    // on (box unchecked) applies at once through the else branch.
                    if (receiveMessageCheck.isChecked()) {
                        CenterCommonDialog dialog = new CenterCommonDialog(SystemSettingsActivity.this);
                        dialog.setTitleText("");
                        dialog.setMessageText("关闭后，您将无法及时收到新消息通知，确定要关闭吗");
                        dialog.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The box is read again when the user confirms. Since the dialog
                                // only opens while it is checked, this normally takes the off
                                // branch and stores m_receive_message 0.
                                if (receiveMessageCheck.isChecked()) {
                                    userSet.m_receive_message = 0;
                                    setReceiveMessageEnabled(false);
                                } else {
                                    userSet.m_receive_message = 1;
                                    setReceiveMessageEnabled(true);
                                }
                                // Other components learn of the change through this broadcast.
                                // isOpen carries the int from m_receive_message, 1 for on or 0 for
                                // off.
                                sendBroadcast(new Intent(BroadcastActions.RECEIVE_MESSAGE_SWITCH).putExtra("isOpen", userSet.m_receive_message));
                                UserCacheHelper.saveUserSet(userSet);
                                ActivityManager2.getInstance().updateUserSet(userSet);
                                submitUserSet();
                            }
                        });
                        dialog.setNegativeButton("");
                        dialog.show();
                    } else {
                        if (receiveMessageCheck.isChecked()) {
                            userSet.m_receive_message = 0;
                            setReceiveMessageEnabled(false);
                        } else {
                            userSet.m_receive_message = 1;
                            setReceiveMessageEnabled(true);
                        }
                        sendBroadcast(new Intent(BroadcastActions.RECEIVE_MESSAGE_SWITCH).putExtra("isOpen", userSet.m_receive_message));
                        UserCacheHelper.saveUserSet(userSet);
                        ActivityManager2.getInstance().updateUserSet(userSet);
                        submitUserSet();
                    }
                    break;
                case R.id.use_sound_of_layout://使用静音模式
                    // Quiet-mode settings are edited in SetMuteActivity. onResume reloads the
                    // cached UserSet when this screen comes back, so values saved there show up.
                    Intent intent = new Intent(SystemSettingsActivity.this,SetMuteActivity.class);
                    startActivityForResult(intent,1);
                    break;
                case R.id.ll_notice_system_call_all:
                    // Voice and video call notices use 1 for on and 0 for off, and are saved with
                    // the full UserSet.
                    if (callCheck.isChecked()) {
                        callCheck.setChecked(false);
                        userSet.voice_video_notice = 0;
                    } else {
                        callCheck.setChecked(true);
                        userSet.voice_video_notice = 1;
                    }
                    UserCacheHelper.saveUserSet(userSet);
                    ActivityManager2.getInstance().updateUserSet(userSet);
                    submitUserSet();
                    break;
                case R.id.ll_notice_system_reset:
                    // Restores the recommended defaults. A fast repeat tap is ignored. The reset
                    // also does nothing when the NotificationHelper ROM check returns false, the
                    // same check that hides the reset section in onCreate.
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (!NotificationHelper.isNotOppoOrMiui()) {
                        return;
                    }
                    // The customize dialog stays up while the defaults are written and the
                    // channels rebuilt. It is dismissed only after the channel work.
                    showCustomizeDialog();
                    setReceiveMessageEnabled(true);
                    // Defaults: receiving on (1), no-message reminder off (0), vibration on (1),
                    // system sound used (0), call notices on (1). Each checkbox is set to match
                    // its field.
                    userSet.m_receive_message = 1;
                    receiveMessageNoMessageCheck.setChecked(false);
                    userSet.m_receive_message_nomessage = 0;
                    setShakeCheck.setChecked(true);
                    userSet.m_shake = 1;
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("set2VibratorMode", true);
                    useSystemSoundCheck.setChecked(true);
                    userSet.m_system_sound = 0;
                    callCheck.setChecked(true);
                    userSet.voice_video_notice=1;
                    UserCacheHelper.saveUserSet(userSet);
                    // Both cache entries are written, because vibration and sound also have their
                    // own entry, as in the single toggles.
                    UserCacheHelper.saveSoundAndShake(userSet.m_UserId, userSet.m_system_sound, userSet.m_shake);
                    ActivityManager2.getInstance().updateUserSet(userSet);
                    // The message alert, then the call alert, is reset from
                    // FloatingWindowManager's off-site switch values before the set is submitted.
                    applyFloatingWindowState(false);
                    applyFloatingWindowState(true);
                    submitUserSet();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // An app can't change a notification channel's importance or sound after
                        // creating it. So the reset deletes the chat channels and creates them
                        // again under the next version number, e.g. a parsed version of 3 gives
                        // "4".
                        String latestChannelIdVersion = String.valueOf(StringUtils2.parseIntSafe(NotificationHelper.getChannelIdVersion()) + 1);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationManager mNotificationManager = (NotificationManager) SystemSettingsActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                            List<NotificationChannel> localNotificationChannels = mNotificationManager.getNotificationChannels();
                            if (localNotificationChannels != null) {
                                // Every channel whose id starts with one of the four chat prefixes
                                // is deleted, whatever version suffix it carries.
                                for (NotificationChannel channel : localNotificationChannels) {
                                    String channelId = CommonUtils.emptyIfNull(channel.getId());
                                    if (channelId.startsWith("chat_local_0x1")
                                            || channelId.startsWith("chat_local_0x2")
                                            || channelId.startsWith("chat_local_0x3")
                                            || channelId.startsWith("chat_local_0x4")) {
                                        mNotificationManager.deleteNotificationChannel(channelId);
                                    }
                                }
                            }
                        }
                        // The four chat channels are recreated with high importance and the new
                        // version, which is then stored in preferences.
                        NotificationHelper.createLocalChannel(SystemSettingsActivity.this, "chat_local_0x1", latestChannelIdVersion, "", NotificationManager.IMPORTANCE_HIGH);
                        NotificationHelper.createLocalChannel(SystemSettingsActivity.this, "chat_local_0x2", latestChannelIdVersion, "", NotificationManager.IMPORTANCE_HIGH);
                        NotificationHelper.createLocalChannel(SystemSettingsActivity.this, "chat_local_0x3", latestChannelIdVersion, "", NotificationManager.IMPORTANCE_HIGH);
                        NotificationHelper.createLocalChannel(SystemSettingsActivity.this, "chat_local_0x4", latestChannelIdVersion, "", NotificationManager.IMPORTANCE_HIGH);
                        PreferenceHelper.getInstance().putString("chat_KEY_LOCAL_NOTIFICATION_CHANNEL_ID_VERSION", latestChannelIdVersion);
                    }
                    dismissCustomizeDialog();
                    // A message sound plays to confirm the reset.
                    ResourceSoundPlayer.play(ApplicationBase.instance, R.raw.msg_recv, false, true);

                    ToastUtils.show("");
                    // Personalised recommendation and top message are turned on as well. The
                    // recommendation flag is stored under a key that includes the user id.
                    userFeatureCheck.setChecked(true);
                    PreferenceHelper.getInstance().putBoolean("me_SYSTEM_SETTING_USER_FEATURE_" + UserManager.getInstance().getUserId(), true);

                    topMsgCheck.setChecked(true);

                    // The top-message value is saved as "1" when checked and as an empty value
                    // otherwise, only when the local entity exists.
                    if (settingEntity != null) {
                        String config_val = "";
                        if (topMsgCheck.isChecked()) {
                            config_val = "1";
                        }
                        settingEntity.setConfig_val(config_val);
                        CommonUtils2.saveSettingEntity(settingEntity);
                    }
                    break;
                case R.id.rel_ring_notify: //铃声通知
                    if (ringNotifyCheck.isChecked()) {
                        ringNotifyCheck.setChecked(false);
                        AppUtils.saveStringWithKey(new StringBuilder("KEY_RING_NOTIFY_DEFAULT_SWITCH_"), PreferenceHelper.getInstance(), "");
                    } else {
                        ringNotifyCheck.setChecked(true);
                        AppUtils.saveStringWithKey(new StringBuilder("KEY_RING_NOTIFY_DEFAULT_SWITCH_"), PreferenceHelper.getInstance(), "");
                    }
                    break;

                case R.id.rel_top_msg://聊天消息置顶设置
                    // Flips the top-message box. When the local setting entity exists, the new
                    // value is also saved; with no entity, only the box changes.
                    if (topMsgCheck.isChecked()) {
                        topMsgCheck.setChecked(false);
                    } else {
                        topMsgCheck.setChecked(true);
                    }

                    if (settingEntity != null) {
                        String config_val = "";
                        if (topMsgCheck.isChecked()) {
                            config_val = "1";
                        }
                        settingEntity.setConfig_val(config_val);
                        CommonUtils2.saveSettingEntity(settingEntity);
                    }

                    break;
                case R.id.rel_floating_msg: // 消息通知
                    // Floating alerts need API 23 (M) or higher for the overlay permission check.
                    // On older devices the row is hidden in onCreate, and a click does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Turning off needs no permission. Turning on either asks for the overlay
                        // permission, finishing in onActivityResult with request 1000, or, if it
                        // is already granted, switches the message alert on and submits.
                        if (floatingMsgCheck.isChecked()) {
                            FloatingWindowManager.getInstance().setFloatingSetting(false, false);
                            refreshFloatingMsgState(true);
                        } else {
                            if (!Settings.canDrawOverlays(ApplicationBase.instance)) {
                                Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent2, 1000);
                            } else {
                                FloatingWindowManager.getInstance().setFloatingSetting(false, true);
                                refreshFloatingMsgState(true);
                            }
                        }
                    }
                    break;
                case R.id.rel_floating_call: // 来电提醒
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Same flow as the message row, using request 1001 and the call flag true.
                        if (floatingCallCheck.isChecked()) {
                            FloatingWindowManager.getInstance().setFloatingSetting(true, false);
                            refreshFloatingCallState(true);
                        } else {
                            if (!Settings.canDrawOverlays(ApplicationBase.instance)) {
                                Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + getPackageName()));
                                startActivityForResult(intent2, 1001);
                            } else {
                                FloatingWindowManager.getInstance().setFloatingSetting(true, true);
                                refreshFloatingCallState(true);
                            }
                        }
                    }
                    break;
                case R.id.rel_get_gold_sound://接到金币音效
                    // Same pattern as the top-message row, but the value is written with
                    // setGetGoldSound.
                    if (getGoldSoundCheck.isChecked()) {
                        getGoldSoundCheck.setChecked(false);
                    } else {
                        getGoldSoundCheck.setChecked(true);
                    }

                    if (settingEntity != null) {
                        String config_val = "";
                        if (getGoldSoundCheck.isChecked()) {
                            config_val = "1";
                        }
                        settingEntity.setGetGoldSound(config_val);
                        CommonUtils2.saveSettingEntity(settingEntity);
                    }

                    break;
                case R.id.user_feature_layout: // 个性化推荐
                    // Switching personalised recommendation off goes through a confirmation dialog
                    // whose positive button is handled by SystemSettingsFeatureListener. Switching
                    // it on is stored at once under the per-user preference key.
                    if (userFeatureCheck.isChecked()) {
                        CenterCommonDialog dialog = new CenterCommonDialog(SystemSettingsActivity.this);
                        dialog.setTitleText("");
                        dialog.setMessageText("关闭个性化推送，关闭后不会再为你推荐个性化内容，浏览体验将下降");
                        dialog.setPositiveButton("", new SystemSettingsFeatureListener(SystemSettingsActivity.this));
                        dialog.setNegativeButton("");
                        dialog.show();
                    } else {
                        userFeatureCheck.setChecked(true);
                        PreferenceHelper.getInstance().putBoolean("me_SYSTEM_SETTING_USER_FEATURE_" + UserManager.getInstance().getUserId(), true);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds the views, decides which rows are visible, then loads and draws the state. Some
     * visibility checks depend on earlier ones, e.g. the call divider reads the message row's
     * visibility, so their order matters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.pl_color_f5f6f9);
        SetActivityBackBound(null);
        userSet = (UserSet) getIntent().getSerializableExtra("userSet");
        this.setContentView(R.layout.layout_system_set);
        // Read once here. Later handlers modify this object and save it back through CommonUtils2.
        settingEntity = CommonUtils2.getSettingEntity();
        titleView = (NewCommonTitleView) this.findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getTitleTv().setText("");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new SystemSettingsFinishListener(this));
        receiveMsgLayout = (ConstraintLayout) findViewById(R.id.cl_receive_msg);
        topMsgLayout = (RelativeLayout) findViewById(R.id.rel_top_msg);
        topMsgLayout.setOnClickListener(clickListener);
        topMsgCheck = (CheckBox) findViewById(R.id.cb_top_msg);
        lineOneImage = (ImageView) findViewById(R.id.line_one2);
        getGoldSoundLayout = (RelativeLayout) findViewById(R.id.rel_get_gold_sound);
        getGoldSoundLayout.setOnClickListener(clickListener);
        getGoldSoundCheck = (CheckBox) findViewById(R.id.cb_get_gold_audio);
        notifySettingItem = (MoreSettingItemView) findViewById(R.id.ll_notice_set);
        notifySettingItem.setOnClickListener(this);
        settingNameView = notifySettingItem.getTv_setting_name();
        receiveMessageItem = (MoreSettingItemView) findViewById(R.id.receive_message_layout);
        receiveMessageCheck = receiveMessageItem.getCheckBox();
        receiveMessageNoMessageItem = (MoreSettingItemView) findViewById(R.id.receive_message_nomessage_layout);
        receiveMessageNoMessageCheck = receiveMessageNoMessageItem.getCheckBox();
        useSystemSoundItem = (MoreSettingItemView) findViewById(R.id.use_system_sound_layout);
        useSystemSoundCheck = useSystemSoundItem.getCheckBox();
        setShakeItem = (MoreSettingItemView) findViewById(R.id.set_shake_layout);
        setShakeCheck = setShakeItem.getCheckBox();
        ringNotifyLayout = (RelativeLayout) findViewById(R.id.rel_ring_notify);
        ringNotifyLayout.setOnClickListener(clickListener);
        ringNotifyCheck = (CheckBox) findViewById(R.id.cb_ring_notify);
        ringTitleView = (TextView) findViewById(R.id.tv_ring_title);
        ringNotifyDescView = (TextView) findViewById(R.id.tv_ring_notify_desc);
        useSoundOfLayout = (RelativeLayout)findViewById(R.id.use_sound_of_layout);
        resetAllLayout = (LinearLayout) findViewById(R.id.ll_notice_system_reset_all);
        resetLayout = (LinearLayout) findViewById(R.id.ll_notice_system_reset);
        resetLayout.setOnClickListener(clickListener);
        callAllLayout = (LinearLayout) findViewById(R.id.ll_notice_system_call_all);
        callAllLayout.setOnClickListener(clickListener);
        callCheck = (CheckBox) findViewById(R.id.receive_message_call_checkbox);
        userFeatureItem = (MoreSettingItemView) findViewById(R.id.user_feature_layout);
        userFeatureItem.setOnClickListener(clickListener);
        userFeatureCheck = userFeatureItem.getCheckBox();
        floatingMsgView = findViewById(R.id.rel_floating_msg);
        floatingMsgCheck = (CheckBox) findViewById(R.id.cb_floating_msg);
        // The floating message row is shown only when the off-site config exists, its message flag
        // is neither "0" nor "3", and the API level is at least 23. Otherwise it is hidden and
        // gets no click listener.
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null
                || "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())
                || "3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_message_enable())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            floatingMsgView.setVisibility(View.GONE);
        } else {
            floatingMsgView.setVisibility(View.VISIBLE);
            floatingMsgView.setOnClickListener(clickListener);
            refreshFloatingMsgState(false);
        }
        floatingCallView = findViewById(R.id.rel_floating_call);
        floatingCallCheck = (CheckBox) findViewById(R.id.cb_floating_call);
        lineOneFloatingCall = findViewById(R.id.line_one_floating_call);
        // Same rule for calls, using the audio-video flag. The divider above the call row shows
        // only when the message row is also visible, so a hidden message row with a shown call row
        // leaves no divider.
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null
                || "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())
                || "3".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_audio_video_enable())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            floatingCallView.setVisibility(View.GONE);
            lineOneFloatingCall.setVisibility(View.GONE);
        } else {
            floatingCallView.setVisibility(View.VISIBLE);
            floatingCallView.setOnClickListener(clickListener);
            if (floatingMsgView.getVisibility() == View.VISIBLE) {
                lineOneFloatingCall.setVisibility(View.VISIBLE);
            } else {
                lineOneFloatingCall.setVisibility(View.GONE);
            }
            refreshFloatingCallState(false);
        }
        floatingLayout = (LinearLayout) findViewById(R.id.ll_floating);
        if (floatingMsgView.getVisibility() == View.VISIBLE || floatingCallView.getVisibility() == View.VISIBLE) {
            floatingLayout.setVisibility(View.GONE);
        } else {
            floatingLayout.setVisibility(View.GONE);
        }
        // The reset section is hidden when the NotificationHelper ROM check returns false,
        // matching the guard in the reset handler.
        if (!NotificationHelper.isNotOppoOrMiui()) {
            resetAllLayout.setVisibility(View.GONE);
        }
        // The call-notice row is hidden on API 28 (P) and below, or when the stored
        // common_key_show_voice_video_set is "0" (default "1"). The reset section, if still
        // visible, then gets a 20 dp top margin.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || "0".equals(PreferenceHelper.getInstance().getString("common_key_show_voice_video_set", "1"))) {
            callAllLayout.setVisibility(View.GONE);
            if (resetAllLayout.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) resetAllLayout.getLayoutParams();
                params.topMargin = DisplayUtils.dpToPx(this, 20);
                resetAllLayout.setLayoutParams(params);
            }
        }
        // The cached settings for the logged-in user replace the value taken from the intent
        // extra. A new UserSet is used when nothing is cached.
        userSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshSettingViews(userSet);
        // Listeners for the UserSet rows are attached only after refreshSettingViews has drawn the
        // state.
        receiveMessageItem.setOnClickListener(clickListener);
        receiveMessageNoMessageItem.setOnClickListener(clickListener);
        useSystemSoundItem.setOnClickListener(clickListener);
        setShakeItem.setOnClickListener(clickListener);
        useSoundOfLayout.setOnClickListener(clickListener);
        setActivityResultCallBack(resultCallback);

        AfterBean.MessageConf config = ApplicationBase.getAfterBean().getMessage_conf();
        // With is_show "1", the ring notification row shows the configured labels. Its state comes
        // from the stored switch value if one exists ("1" means on), else from the config's
        // default_switch. Without a message config or ring config, the row's visibility stays as
        // in the layout.
        if (config != null && config.getRing_notification() != null) {
            if ("1".equals(config.getRing_notification().getIs_show())) {
                ringNotifyLayout.setVisibility(View.VISIBLE);
                ringNotifyDescView.setVisibility(View.VISIBLE);
                ringTitleView.setText(StringUtils2.emptyToDefault(config.getRing_notification().getButton_desc()));
                ringNotifyDescView.setText(StringUtils2.emptyToDefault(config.getRing_notification().getDesc()));
                String switchType = AppUtils.getStoredString(new StringBuilder("KEY_RING_NOTIFY_DEFAULT_SWITCH_"), PreferenceHelper.getInstance(), "");
                if (StringUtils2.isNullOrEmpty(switchType)) {
                    if ("1".equals(config.getRing_notification().getDefault_switch())) {
                        ringNotifyCheck.setChecked(true);
                    } else {
                        ringNotifyCheck.setChecked(false);
                    }
                } else {
                    if ("1".equals(switchType)) {
                        ringNotifyCheck.setChecked(true);
                    } else {
                        ringNotifyCheck.setChecked(false);
                    }
                }
            } else {
                ringNotifyLayout.setVisibility(View.GONE);
                ringNotifyDescView.setVisibility(View.GONE);
            }
        }

        getGoldSoundCheck.setChecked(true);

        // 置顶开启条件
        MsgPopupConfig msgPopupConfig = CommonUtils2.getMsgPopupConfig();
        if ("1".equals(msgPopupConfig.getShow_popup()) && "1".equals(msgPopupConfig.getShow_config())) {
            topMsgLayout.setVisibility(View.GONE);
            lineOneImage.setVisibility(View.GONE);

            // The top-message box uses the local entity's config_val when it is not empty, else
            // the popup config's config_val; "1" checks it.
            if (settingEntity != null && !StringUtils2.isEmpty(settingEntity.getConfig_val())) {
                topMsgCheck.setChecked("1".equals(settingEntity.getConfig_val()));
            } else {
                topMsgCheck.setChecked("1".equals(msgPopupConfig.getConfig_val()));
            }

        } else {
            topMsgLayout.setVisibility(View.GONE);
            lineOneImage.setVisibility(View.GONE);
        }

        // Personalised recommendation counts as on when the user has no stored value.
        userFeatureCheck.setChecked(PreferenceHelper.getInstance().getBoolean("me_SYSTEM_SETTING_USER_FEATURE_" + UserManager.getInstance().getUserId(), true));
    }

    ActivityEventListener resultCallback = new ActivityEventListener() {

        @Override
        public void onEvent(ActivityEvent event) {
        }
    };

    /**
     * Reloads the cached settings on every return to the screen, so changes saved elsewhere, such
     * as in SetMuteActivity, are drawn. A new UserSet is used when the cache is empty.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
        if (userSet == null) {
            userSet = new UserSet();
        }
        refreshSettingViews(userSet);
    }


    {
        new GsonParser();
    }

    /**
     * Receives the dispatched event. When it has no error, the UserSet carried in the event is
     * passed to ConfigRequestHelper.updateSettings; on error nothing is sent.
     */
    ActivityEventListener userSetCallback = new ActivityEventListener() {

        @Override
        public void onEvent(ActivityEvent event) {
            if (!event.hasError) {
                ((Boolean) ConfigRequestHelper.updateSettings((UserSet) event.getData()).getKey()).booleanValue();
            }
        }
    };

    /**
     * Opens SetHelpActivity with a help URL chosen by the device ROM type. Each of five known ROM
     * types has its own URL in PathConstant.ShareConfig, and any other type uses defaultUrl.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_notice_set:
                switch (RomUtils.getRomType()) {
                    case "sys_emui":
                        Intent intent = new Intent(this, SetHelpActivity.class);
                        intent.putExtra("url", PathConstant.ShareConfig.huaweiUrl);
                        startActivity(intent);
                        break;
                    case "sys_miui":
                        intent = new Intent(this, SetHelpActivity.class);
                        intent.putExtra("url", PathConstant.ShareConfig.xiaomiUrl);
                        startActivity(intent);
                        break;
                    case "sys_vivo":
                        intent = new Intent(this, SetHelpActivity.class);
                        intent.putExtra("url", PathConstant.ShareConfig.vivoUrl);
                        startActivity(intent);
                        break;
                    case "sys_oppo":
                        intent = new Intent(this, SetHelpActivity.class);
                        intent.putExtra("url", PathConstant.ShareConfig.oppoUrl);
                        startActivity(intent);
                        break;
                    case "sys_flyme":
                        intent = new Intent(this, SetHelpActivity.class);
                        intent.putExtra("url", PathConstant.ShareConfig.meizuUrl);
                        startActivity(intent);
                        break;
                    default:
                        intent = new Intent(this, SetHelpActivity.class);
                        intent.putExtra("url", PathConstant.ShareConfig.defaultUrl);
                        startActivity(intent);
                }
                break;
        }
    }

    // 同步接收消息开关，关闭时显示 cl_receive_msg 布局
    private void setReceiveMessageEnabled(boolean enabled) {
        // Callers set m_receive_message themselves; this only updates the checkbox and the layout.
        receiveMessageCheck.setChecked(enabled);
        receiveMsgLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }


    /**
     * Draws the call floating box. It is checked only when the overlay permission is granted and
     * FloatingWindowManager reports "1" for calls, so a stored "1" without the permission still
     * shows unchecked. With refreshSubmit, the user set is also submitted. Below API 23 nothing
     * happens.
     */
    private void refreshFloatingCallState(boolean refreshSubmit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(ApplicationBase.instance)) {
                floatingCallCheck.setChecked(false);
            } else {
                if ("1".equals(FloatingWindowManager.getInstance().getFloatingSetting(true))) {
                    floatingCallCheck.setChecked(true);
                } else {
                    floatingCallCheck.setChecked(false);
                }
            }
            if (refreshSubmit) {
                submitUserSet();
            }
        }
    }

    /**
     * Message counterpart of refreshFloatingCallState, reading the setting with the call flag
     * false.
     */
    private void refreshFloatingMsgState(boolean refreshSubmit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(ApplicationBase.instance)) {
                floatingMsgCheck.setChecked(false);
            } else {
                if ("1".equals(FloatingWindowManager.getInstance().getFloatingSetting(false))) {
                    floatingMsgCheck.setChecked(true);
                } else {
                    floatingMsgCheck.setChecked(false);
                }
            }
            if (refreshSubmit) {
                submitUserSet();
            }
        }
    }

    /**
     * Maps the UserSet to the checkboxes. A value of 1 checks receiving, the no-message reminder,
     * vibration and call notices, while system sound is checked on 0. Receiving reads the argument
     * and the other fields read the userSet field; both callers pass that field. It also sets the
     * notice-setting label by ROM type, with a generic label for other ROMs.
     */
    private void refreshSettingViews(UserSet userSet) {
        if (1 == userSet.m_receive_message) {//接受消息
            setReceiveMessageEnabled(true);
        } else {
            setReceiveMessageEnabled(false);
        }
        if (1 == userSet.m_receive_message_nomessage) {//接收消息不详情
            receiveMessageNoMessageCheck.setChecked(true);
        } else {
            receiveMessageNoMessageCheck.setChecked(false);
        }
        if (this.userSet.m_system_sound == 0) {//系统声音
            useSystemSoundCheck.setChecked(true);
        } else {
            useSystemSoundCheck.setChecked(false);
        }
        if (1 == this.userSet.m_shake) {
            setShakeCheck.setChecked(true);
        } else {
            setShakeCheck.setChecked(false);
        }
        if (1 == this.userSet.voice_video_notice) {
            callCheck.setChecked(true);
        } else {
            callCheck.setChecked(false);
        }
        switch (RomUtils.getRomType()) {
            case "sys_emui":
                settingNameView.setText("华为手机及时收消息设置");
                break;
            case "sys_miui":
                settingNameView.setText("小米手机及时收消息设置");
                break;
            case "sys_vivo":
                settingNameView.setText("VIVO手机及时收消息设置");
                break;
            case "sys_oppo":
                settingNameView.setText("OPPO手机及时收消息设置");
                break;
            case "sys_flyme":
                settingNameView.setText("魅族手机及时收消息设置");
                break;
            default:
                settingNameView.setText("及时接收消息设置");
                break;
        }

    }

    /**
     * Resets one floating alert (call when isCall is true, message otherwise). It is turned on if
     * FloatingWindowManager's off-site switch for it is "1" and off otherwise. The box is then
     * redrawn without submitting; the reset handler submits afterwards.
     */
    private void applyFloatingWindowState(boolean isCall) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ("1".equals(FloatingWindowManager.getInstance().getOffSiteSwitch(isCall))) {
                FloatingWindowManager.getInstance().setFloatingSetting(isCall, true);
            } else {
                FloatingWindowManager.getInstance().setFloatingSetting(isCall, false);
            }
            if (isCall) {
                refreshFloatingCallState(false);
            } else {
                refreshFloatingMsgState(false);
            }
        }
    }
}
