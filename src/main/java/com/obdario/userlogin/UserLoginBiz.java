/*
 * Fetches a remote configuration and spreads it into several preference stores, and logs a user in
 * and records the resulting session. fetchAndSaveConfig makes two requests in line. It copies each
 * recognized key of the config reply into PrefsStore, PreferenceHelper or SharePreferenceHelp,
 * syncs the local ad table with the server's ad list, and may start risk control through
 * startRiskControl. login fills missing credentials from saved preferences and posts them. It
 * turns the JSON reply into a UserLoginInfo and, on errno 0, publishes it through ApplicationBase,
 * RegisterCache, UserManager and the SIP layer, then records it through the cache helpers at the
 * bottom. Both methods wait on network replies and login may also sleep, so they block whichever
 * thread calls them.
 */
package com.obdario.userlogin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.ad.entity.AdInfo;
import com.obdario.advert.dao.AdInfoDao;
import com.obdario.advert.service.AdInfoService;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.login.data.bean.RegisterStepBean;
import com.obdario.match.entity.MatchBean;
import com.obdario.more.entity.Upgrade;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.verify.AvatarVerifyManager;
import com.obdario.web.X5Config;
import com.tencent.bugly.crashreport.CrashReport;
import com.weihua.http.MyCrpty;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.AppUtils;

/**
 * 用户登录业务
 */
public class UserLoginBiz {


    /**
     * Starts risk-control setup only when AppHelper.isAliServiceEnabled(1) reports true; otherwise
     * it only logs. The work is a RiskControlTask posted to the main looper, so this method
     * returns at once and can be called from a background thread, as fetchAndSaveConfig does. Each
     * call posts a new task, so calling it twice while the switch is on queues two tasks.
     */
    public static void startRiskControl() {
        if (AppHelper.isAliServiceEnabled(1)) {
            //切到主线程执行风控初始化
            new Handler(Looper.getMainLooper()).post(new RiskControlTask());
        } else {
            // The disabled branch leaves no state behind, so a later call checks the switch again
            // and can still start the task.
            Logger.log("UserLoginBiz", "不启阿里风控 该服务");
        }
    }

    /**
     * 获取并保存服务端配置
     *
     */
    public static void fetchAndSaveConfig() {
        // First blocking request; its reply carries the configuration. Only a successful call with
        // HTTP code 200 and a non-empty body is parsed. Anything else goes straight to the
        // accost-parameter request at the end, and every value stored by earlier runs stays as it
        // was.
        HttpNet.HttpResult reportDeviceInfo = ApiRequests.reportDeviceInfo();
        if (reportDeviceInfo.success && reportDeviceInfo.code == 200) {
            String configBody = reportDeviceInfo.body;
            if (!StringUtil2.isEmpty(configBody)) {
                try {
                    // Everything from the parse to the catch sits in one try block. A bad body, a
                    // JSONException from a getX call on a missing key, or a NullPointerException
                    // from an absent optJSONObject result each stop all remaining steps, log the
                    // error and fall through to the accost request.
                    JSONObject a2 = AppHelper.parseJson(configBody, false);
                    // A non-zero errno marks the IM side as not ready and stores nothing from this
                    // reply, yet the upgrade parse and EVENT_CODE_0087 further down still run on
                    // the same body.
                    if (a2.optInt("errno") != 0) {
                        ApplicationBase.imReady = false;
                    } else {
                        // reqLastGkTime records, in epoch milliseconds, when a good config was
                        // last received; it is written before any key is parsed, so it is set even
                        // if parsing later aborts.
                        PrefsStore.saveLong("reqLastGkTime", System.currentTimeMillis());
                        ApplicationBase.imReady = true;
                        if (a2.has("time")) {
                            // Stores the server-minus-device clock offset in seconds; local
                            // milliseconds are divided by 1000 first. For example, a server time
                            // of 5000 with a local clock of 4,990,000 ms gives 5000 - 4990 = 10.
                            // getLong throws if time is not numeric, which ends the parse.
                            PrefsStore.saveLong("time_d_value", a2.getLong("time") - (System.currentTimeMillis() / 1000));
                        }
                        // From here most keys follow one rule: a value is written only when the
                        // key is present, so an absent key keeps whatever an earlier reply stored.
                        // The blocks with an else branch that writes a default or empty string are
                        // the exceptions, and they reset the value every run.
                        if (a2.has("user_refresh_time")) {
                            PrefsStore.saveLong("user_refresh_time", a2.optLong("user_refresh_time"));
                        }
                        if (a2.has("userinfo_deault_tab")) {
                            PreferenceHelper.getInstance().putString("common_key_userinfo_deault_tab", a2.optString("userinfo_deault_tab"));
                        }
                        if (a2.has("permission_cache_time")) {
                            PrefsStore.saveLong("permission_cache_time", a2.optLong("permission_cache_time"));
                        }
                        if (a2.has("visitor_interval_time")) {
                            PrefsStore.saveLong("visitor_interval_time", a2.optLong("visitor_interval_time"));
                        }
                        if (a2.has("emoji_type")) {
                            PrefsStore.saveString("emoji_type", a2.optString("emoji_type"));
                        }
                        if (a2.has("message_ad_refresh_time")) {
                            PrefsStore.saveLong("message_ad_refresh_time", a2.optLong("message_ad_refresh_time"));
                        }
                        if (a2.has("accost_show_type")) {
                            PrefsStore.saveString("accost_show_type", a2.optString("accost_show_type"));
                        }
                        if (a2.has("charm_back")) {
                            PrefsStore.saveString("charm_back", a2.optString("charm_back"));
                        }
                        if (a2.has("charm_icon_f")) {
                            PrefsStore.saveString("charm_icon_f", a2.optString("charm_icon_f"));
                        }
                        if (a2.has("charm_icon_m")) {
                            PrefsStore.saveString("charm_icon_m", a2.optString("charm_icon_m"));
                        }
                        if (a2.has("xingguang_back")) {
                            PrefsStore.saveString("xingguang_back", a2.optString("xingguang_back"));
                        }
                        if (a2.has("tuhao_back")) {
                            PrefsStore.saveString("tuhao_back", a2.optString("tuhao_back"));
                        }
                        if (a2.has("onecity")) {
                            // The onecity value is stored under a key with a service_ prefix;
                            // optInt yields 0 when the value is not numeric, so a text value
                            // stores 0 rather than failing.
                            PrefsStore.saveInt("service_onecity", a2.optInt("onecity"));
                        }
                        if (a2.has("nearlist_change_button")) {
                            PrefsStore.saveInt("nearlist_change_button", a2.optInt("nearlist_change_button"));
                        }
                        // The two recharge popup styles always end up with a value: the server's
                        // string when the key exists, or 1 written by the else branch when it does
                        // not.
                        if (a2.has("first_charge_popup_style")) {
                            String optString = a2.optString("first_charge_popup_style", "1");
                            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_FIRST_STYLE", optString);
                        } else {
                            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_FIRST_STYLE", "1");
                        }
                        if (a2.has("charge_popup_style")) {
                            String optString2 = a2.optString("charge_popup_style", "1");
                            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", optString2);
                        } else {
                            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", "1");
                        }
                        // popup_new_conf is set to an empty string when missing, so data from an
                        // earlier reply does not survive a reply that drops the key.
                        if (a2.has("popup_new_conf")) {
                            String optString3 = a2.optString("popup_new_conf");
                            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_DATA", optString3);
                        } else {
                            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
                        }
                        if (a2.has("live_guard_icon")) {
                            PrefsStore.saveString("live_guard_icon", a2.optString("live_guard_icon"));
                        }
                        if (a2.has("nearlist_default")) {
                            PrefsStore.saveString("nearlist_default", a2.optString("nearlist_default"));
                        }
                        if (a2.has("nobility_default_level")) {
                            PrefsStore.saveString("nobility_default_level", a2.optString("nobility_default_level"));
                        }
                        if (a2.has("delete_all_msg")) {
                            PreferenceHelper.getInstance().putString("common_key_delete_all_msg", a2.optString("delete_all_msg"));
                        }
                        if (a2.has("video_type")) {
                            PreferenceHelper.getInstance().putString("common_key_video_player_type", a2.optString("video_type", "1"));
                        }
                        if (a2.has("pangolin_type")) {
                            PreferenceHelper.getInstance().putString("ad_KEY_AD_PANGOLIN_TYPE", a2.getString("pangolin_type"));
                        }
                        // When init_pangolin is present its value is stored (0 if it cannot be
                        // read), and EVENT_CODE_0053 is published carrying true for any stored
                        // value; an absent key stores and publishes nothing.
                        if (a2.has("init_pangolin")) {
                            String optString4 = a2.optString("init_pangolin", "0");
                            PreferenceHelper.getInstance().putString("ad_KEY_AD_PANGOLIN_INIT", optString4);
                            "1".equals(optString4);
                            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0053", Boolean.valueOf(true)));
                        }
                        // avatar_verify always updates the default key, but it overwrites
                        // avatarstatus only while common_key_auth_clicked reads 0; once that flag
                        // is non-zero the stored avatarstatus is left alone.
                        if (a2.has("avatar_verify")) {
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("nearby_KEY_AVATAR_VERIFY_DEFAULT", a2.optInt("avatar_verify"));
                            if (PreferenceHelper.getInstance().getInt("common_key_auth_clicked") == 0) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", a2.optInt("avatar_verify"));
                            }
                        }
                        if (a2.has("blog_refresh_time")) {
                            PrefsStore.saveString("blog_refresh_time", a2.optString("blog_refresh_time"));
                        }
                        if (a2.has("button_tab_message_type")) {
                            PreferenceHelper.getInstance().putString("login_KEY_BUTTON_TAB_MESSAGE_TYPE", a2.optString("button_tab_message_type"));
                        }
                        if (a2.has("push_errro_log")) {
                            // push_errro_log is turned into a boolean: only the string 1 enables
                            // it, and any other present value stores false.
                            PreferenceHelper.getInstance().putBoolean("im_KEY_PUSH_LOG", "1".equals(a2.optString("push_errro_log", "0")));
                        }
                        // tv_wall falls back to an empty string when absent, which clears any
                        // earlier default web type.
                        if (a2.has("tv_wall")) {
                            PreferenceHelper.getInstance().putString("web_KEY_TYPE_WEB_DEFAULT", a2.optString("tv_wall"));
                        } else {
                            PreferenceHelper.getInstance().putString("web_KEY_TYPE_WEB_DEFAULT", "");
                        }
                        // The nested config object is mandatory: getJSONObject throws when it is
                        // missing, so a reply without it keeps only the top-level keys stored
                        // above and skips everything after, including the upgrade parse and the
                        // final event.
                        JSONObject jSONObject = a2.getJSONObject("config");
                        if (jSONObject.has("privacy_agreement_popup")) {
                            PreferenceHelper.getInstance().putBooleanAsync("common_KEY_SHOW_AGREEMENT_DIALOG_IN_MAIN", "1".equals(jSONObject.optString("privacy_agreement_popup")));
                        }
                        // rtpserv_switch falls back to 1 when the key is absent, so the stored
                        // switch is rewritten on every successful reply.
                        if (jSONObject.has("rtpserv_switch")) {
                            PreferenceHelper.getInstance().putStringAsync("common_KEY_RTP_SERV_SWITCH", jSONObject.optString("rtpserv_switch"));
                        } else {
                            PreferenceHelper.getInstance().putStringAsync("common_KEY_RTP_SERV_SWITCH", "1");
                        }
                        // The server id is normalized with CommonUtils.safeString and compared
                        // with the stored one, which reads as 0 when never set. Only a differing
                        // value is written, and the raw server string is what gets stored.
                        // Example: stored 0 and server 0 means no write; server 17 replaces it
                        // with 17.
                        if (jSONObject.has("check_new_message_id")) {
                            String checkNewMessageId = jSONObject.optString("check_new_message_id");
                            String h = CommonUtils.safeString(checkNewMessageId);
                            if (!h.equals(PreferenceHelper.getInstance().getStringOr("common_KEY_CHECK_NEW_MESSAGE_ID", "0"))) {
                                PreferenceHelper.getInstance().putString("common_KEY_CHECK_NEW_MESSAGE_ID", checkNewMessageId);
                            }
                        }
                        // This and the following switches map the string 1 to true and every other
                        // present value to false; an absent key leaves the stored flag untouched.
                        if (jSONObject.has("foreground_join_room")) {
                            if ("1".equals(jSONObject.optString("foreground_join_room"))) {
                                PreferenceHelper.getInstance().putBoolean("common_KEY_FOREGROUND_JOIN_ROOM", true);
                            } else {
                                PreferenceHelper.getInstance().putBoolean("common_KEY_FOREGROUND_JOIN_ROOM", false);
                            }
                        }
                        if (jSONObject.has("foreground_load_ad")) {
                            if ("1".equals(jSONObject.optString("foreground_load_ad"))) {
                                PreferenceHelper.getInstance().putBoolean("common_KEY_FOREGROUND_LOAD_AD", true);
                            } else {
                                PreferenceHelper.getInstance().putBoolean("common_KEY_FOREGROUND_LOAD_AD", false);
                            }
                        }
                        if (jSONObject.has("recent_message_fix")) {
                            if ("1".equals(jSONObject.optString("recent_message_fix"))) {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_RECENT_MESSAGE_FIX", true);
                            } else {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_RECENT_MESSAGE_FIX", false);
                            }
                        }
                        if (jSONObject.has("online_reconnection")) {
                            if ("1".equals(jSONObject.optString("online_reconnection"))) {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_ONLINE_RECONNECTION", true);
                            } else {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_ONLINE_RECONNECTION", false);
                            }
                        }
                        // Turning init_qiniu_sdk on also publishes EVENT_CODE_0124 with no payload
                        // so listeners can react in this session; turning it off only stores
                        // false.
                        if (jSONObject.has("init_qiniu_sdk")) {
                            if ("1".equals(jSONObject.optString("init_qiniu_sdk"))) {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_IS_INIT_QINIU_SDK_FIX", true);
                                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0124", null));
                            } else {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_IS_INIT_QINIU_SDK_FIX", false);
                            }
                        }
                        // The mapping is inverted here: yx_sendmsg_to_myself equal to 1 stores
                        // false under im_KEY_INTERCEPT_SEND_SELF, and any other present value
                        // stores true.
                        if (jSONObject.has("yx_sendmsg_to_myself")) {
                            if ("1".equals(jSONObject.optString("yx_sendmsg_to_myself"))) {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_INTERCEPT_SEND_SELF", false);
                            } else {
                                PreferenceHelper.getInstance().putBoolean("im_KEY_INTERCEPT_SEND_SELF", true);
                            }
                        }
                        if (jSONObject.has("show_manual_mobile")) {
                            PreferenceHelper.getInstance().putString("common_key_bind_phone_show_manual", jSONObject.optString("show_manual_mobile"));
                        }
                        if (jSONObject.has("msg_popup_config")) {
                            PreferenceHelper.getInstance().putString("common_key_msg_popup_config", jSONObject.optString("msg_popup_config"));
                        }
                        if (jSONObject.has("permission_first_to_show")) {
                            PreferenceHelper.getInstance().putString("common_key_permission_first_to_show", jSONObject.optString("permission_first_to_show"));
                        }
                        if (jSONObject.has("permission_location_forbidden_to_show")) {
                            PreferenceHelper.getInstance().putString("common_key_permission_location_forbidden_to_show", jSONObject.optString("permission_location_forbidden_to_show"));
                        }
                        if (jSONObject.has("permission_phone_state_interval")) {
                            PreferenceHelper.getInstance().putString("common_KEY_PHONE_STATE_PERMISSION", jSONObject.optString("permission_phone_state_interval"));
                        }
                        // start_svga_type falls back to 2 when absent, so the start-page animation
                        // key is rewritten on every successful reply.
                        if (jSONObject.has("start_svga_type")) {
                            PreferenceHelper.getInstance().putString("common_KEY_START_PAGE_ANIMATION", jSONObject.optString("start_svga_type"));
                        } else {
                            PreferenceHelper.getInstance().putString("common_KEY_START_PAGE_ANIMATION", "2");
                        }
                        if (jSONObject.has("download_delay")) {
                            PreferenceHelper.getInstance().putStringAsync("common_KEY_DOWNLOAD_DELAY", jSONObject.optString("download_delay"));
                        }
                        if (jSONObject.has("enable_new_advideo_logic")) {
                            PreferenceHelper.getInstance().putString("common_KEY_AD_VIDEO_PRELOAD_OPEN", jSONObject.optString("enable_new_advideo_logic"));
                        }
                        if (jSONObject.has("location_apply_popup")) {
                            PreferenceHelper.getInstance().putString("common_location_apply_popup", jSONObject.optString("location_apply_popup"));
                        }
                        // One server value feeds both common_key_login_config and
                        // common_key_phone_config, so the two keys always change together from
                        // this source.
                        if (jSONObject.has("enable_flash_login")) {
                            PreferenceHelper.getInstance().putString("common_key_login_config", jSONObject.optString("enable_flash_login"));
                            PreferenceHelper.getInstance().putString("common_key_phone_config", jSONObject.optString("enable_flash_login"));
                        }
                        // The right-icon set is cleared to an empty string when absent, again so
                        // that a dropped key does not keep an old value.
                        if (jSONObject.has("nearlist_right_icon_set")) {
                            PreferenceHelper.getInstance().putString("common_key_nearlist_right_icon_set", jSONObject.optString("nearlist_right_icon_set"));
                        } else {
                            PreferenceHelper.getInstance().putString("common_key_nearlist_right_icon_set", "");
                        }
                        if (jSONObject.has("message_read")) {
                            PreferenceHelper.getInstance().putString("common_key_message_read", jSONObject.optString("message_read"));
                        }
                        if (jSONObject.has("send_read_message")) {
                            PreferenceHelper.getInstance().putString("common_key_send_read_message", jSONObject.optString("send_read_message"));
                        }
                        // avatar_size_limit must be an object when present, or getJSONObject
                        // throws; w and h are stored as strings and become empty strings if either
                        // is missing.
                        if (jSONObject.has("avatar_size_limit")) {
                            JSONObject jSONObject2 = jSONObject.getJSONObject("avatar_size_limit");
                            PreferenceHelper.getInstance().putString("common_key_avatar_size_limit_w", jSONObject2.optString("w"));
                            PreferenceHelper.getInstance().putString("common_key_avatar_size_limit_h", jSONObject2.optString("h"));
                        }
                        if (jSONObject.has("shake_animation_time")) {
                            PreferenceHelper.getInstance().putString("common_key_shake_animation_time", jSONObject.optString("shake_animation_time"));
                        }
                        if (jSONObject.has("accost_popup_show")) {
                            PreferenceHelper.getInstance().putString("nearby_KEY_ACCOST_POPUP_SHOW", jSONObject.optString("accost_popup_show"));
                        }
                        if (jSONObject.has("set_pwd_default_text")) {
                            PreferenceHelper.getInstance().putString("login_KEY_PWD_HINT", jSONObject.optString("set_pwd_default_text"));
                        }
                        if (jSONObject.has("set_pwd_length_min")) {
                            PreferenceHelper.getInstance().putString("login_KEY_PWD_MIN", jSONObject.optString("set_pwd_length_min"));
                        }
                        if (jSONObject.has("set_pwd_length_max")) {
                            PreferenceHelper.getInstance().putString("login_KEY_PWD_MAX", jSONObject.optString("set_pwd_length_max"));
                        }
                        if (jSONObject.has("web_type")) {
                            // web_type is handed to X5Config.saveWebModel, which owns how it is
                            // stored, instead of being written to a preference key here.
                            X5Config.saveWebModel(jSONObject.optString("web_type"));
                        }
                        if (jSONObject.has("real_name_desc")) {
                            PreferenceHelper.getInstance().putString("common_key_real_name_desc", jSONObject.optString("real_name_desc"));
                        }
                        if (jSONObject.has("login_input_desc")) {
                            PreferenceHelper.getInstance().putString("common_key_login_input_desc", jSONObject.optString("login_input_desc"));
                        }
                        if (jSONObject.has("signsound_conf")) {
                            PrefsStore.saveString("signsound_conf", jSONObject.optString("signsound_conf"));
                        }
                        if (jSONObject.has("new_people_conf")) {
                            PreferenceHelper.getInstance().putString("nearby_KEY_NEW_PEOPLE_CONF", jSONObject.optString("new_people_conf"));
                        }
                        // integral_tips_set is read with optJSONObject, so a non-object value is
                        // skipped instead of ending the parse. When it is an object, the list
                        // string is both stored and passed to ChatMessageTipsManager, so the
                        // loaded tips match the stored ones.
                        if (jSONObject.has("integral_tips_set")) {
                            JSONObject optJSONObject = jSONObject.optJSONObject("integral_tips_set");
                            if (optJSONObject != null) {
                                PreferenceHelper.getInstance().putString("chat_KEY_MESSAGE_TIPS_RESET", optJSONObject.optString("switch"));
                                PreferenceHelper.getInstance().putString("chat_KEY_MESSAGE_TIPS_LIST", optJSONObject.optString("list"));
                                ChatMessageTipsManager.getInstance().loadTipsList(optJSONObject.optString("list"));
                            }
                        }
                        // These four keys go through putDefaultString even when absent, in which
                        // case optString supplies an empty string.
                        PreferenceHelper.getInstance().putDefaultString("dynamic_blog_publish_position", jSONObject.optString("blog_publish_position"));
                        PreferenceHelper.getInstance().putDefaultString("dynamic_blog_new_interval", jSONObject.optString("blog_new_interval"));
                        PreferenceHelper.getInstance().putDefaultString("login_KEY_REGISTER_INFO_INVITATION_ENABLE", jSONObject.optString("register_invitation_enable"));
                        PreferenceHelper.getInstance().putDefaultString("login_KEY_REGISTER_INFO_INVITATION_TIPS", jSONObject.optString("invitation_default"));
                        // The agreement flag is read from local storage, not from the reply.
                        // ali_enable is saved before startRiskControl is called, so the call below
                        // runs after this reply's ali_enable is stored; with the flag false
                        // nothing starts here.
                        boolean b2 = PrefsStore.getBoolean("agreement_dialog_show", false);
                        if (jSONObject.has("ali_enable")) {
                            PrefsStore.saveString("ali_enable", jSONObject.optString("ali_enable"));
                        }
                        //用户已同意协议时触发风控初始化
                        if (b2) {
                            startRiskControl();
                        }
                        if (jSONObject.has("get_position_time")) {
                            PrefsStore.saveString("get_position_time", jSONObject.optString("get_position_time"));
                        }
                        if (jSONObject.has("first_video_match")) {
                            PrefsStore.saveString("first_video_match", jSONObject.optString("first_video_match"));
                        }
                        if (jSONObject.has("first_live")) {
                            PrefsStore.saveString("first_live", jSONObject.optString("first_live"));
                        }
                        if (jSONObject.has("first_match")) {
                            PrefsStore.saveString("first_match", jSONObject.optString("first_match"));
                        }
                        if (jSONObject.has("chat_conf")) {
                            PrefsStore.saveString("chat_conf", jSONObject.optString("chat_conf"));
                        }
                        if (jSONObject.has("share_type")) {
                            PrefsStore.saveString("share_type", jSONObject.optString("share_type"));
                        }
                        if (jSONObject.has("blog_detail_code")) {
                            PrefsStore.saveString("dynamic_blog_detail_code", jSONObject.optString("blog_detail_code"));
                        }
                        if (jSONObject.has("blog_list_code")) {
                            PrefsStore.saveString("dynamic_blog_detail_code", jSONObject.optString("blog_list_code"));
                        }
                        if (jSONObject.has("avatar_verify_type")) {
                            AvatarVerifyManager.getInstance().setVerifyType(jSONObject.optString("avatar_verify_type"));
                        }
                        if (jSONObject.has("gift_banner_show_times")) {
                            PreferenceHelper.getInstance().putString("chat_KEY_GIFT_BANNER_SHOW_TIMES", jSONObject.getString("gift_banner_show_times"));
                        }
                        if (jSONObject.has("is_show_between_couples")) {
                            PreferenceHelper.getInstance().putString("match_KEY_SHOW_BETWEEN_COUPLES", jSONObject.getString("is_show_between_couples"));
                        }
                        if (jSONObject.has("log_level")) {
                            PreferenceHelper.getInstance().putString("common_key_log_level", jSONObject.optString("log_level"));
                        }
                        if (jSONObject.has("kits_icon_url_prefix")) {
                            PreferenceHelper.getInstance().putString("common_key_kits_icon_url_prefix", jSONObject.optString("kits_icon_url_prefix"));
                        }
                        // From here a run of keys is written without a presence check: an absent
                        // string key stores an empty string and an absent int key stores 0,
                        // overwriting earlier values.
                        PreferenceHelper.getInstance().putString("gift_KEY_GIFT_SRC_SWITCH", jSONObject.optString("gift_src_switch"));
                        PrefsStore.saveString("gift_list_show_type", jSONObject.optString("gift_list_show_type"));
                        // first_payment is another required object; without it getJSONObject
                        // throws and all remaining steps are skipped.
                        JSONObject jSONObject3 = jSONObject.getJSONObject("first_payment");
                        PrefsStore.saveString("first_payment_img", jSONObject3.optString("img"));
                        PrefsStore.saveString("first_payment_url", jSONObject3.optString("url"));
                        PrefsStore.saveString("allow_connect_login", jSONObject.optString("allow_connect_login"));
                        // optInt turns a missing or non-numeric showme, open_green_dao, ischinaip
                        // or smscounts into 0.
                        PrefsStore.saveInt("showme", jSONObject.optInt("showme"));
                        PrefsStore.saveString("slogan", jSONObject.optString("slogan"));
                        PrefsStore.saveInt("open_green_dao", jSONObject.optInt("open_green_dao"));
                        PrefsStore.saveInt("ischinaip", jSONObject.optInt("ischinaip"));
                        PrefsStore.saveInt("smscounts", jSONObject.optInt("smscounts"));
                        PrefsStore.saveString("qqgroup", jSONObject.optString("qqgroup"));
                        PrefsStore.saveString("user_tips", jSONObject.optString("user_tips"));
                        PrefsStore.saveString("avatar_verify_enable", jSONObject.optString("avatar_verify_enable"));
                        PrefsStore.saveString("angel_enable", jSONObject.optString("angel_enable"));
                        PrefsStore.saveString("watchme_enable", jSONObject.optString("watchme_enable"));
                        PrefsStore.saveString("share_tips_interval", jSONObject.optString("share_tips_interval"));
                        PrefsStore.saveString("force_share", jSONObject.optString("force_share"));
                        // gift_custom is optional, and its url is stored only when present inside
                        // it, so an object without url keeps the old gift_custom_url.
                        if (jSONObject.has("gift_custom")) {
                            JSONObject jSONObject4 = jSONObject.getJSONObject("gift_custom");
                            if (jSONObject4.has("url")) {
                                PrefsStore.saveString("gift_custom_url", jSONObject4.getString("url"));
                            }
                        }
                        if (jSONObject.has("underage_tips")) {
                            PrefsStore.saveString("underage_tips", jSONObject.optString("underage_tips"));
                        }
                        if (jSONObject.has("underage_tips_expire")) {
                            PreferenceHelper.getInstance().putString("common_key_underage_tips_expire", jSONObject.optString("underage_tips_expire"));
                        }
                        if (jSONObject.has("underage_tips_style")) {
                            PreferenceHelper.getInstance().putString("common_key_youth_model_show_style", jSONObject.optString("underage_tips_style"));
                        }
                        if (jSONObject.has("voip_conf")) {
                            PrefsStore.saveString("voip_conf", jSONObject.optString("voip_conf"));
                        }
                        if (jSONObject.has("set_page_style")) {
                            PreferenceHelper.getInstance().putString("me_MORE_SETTING_SAFE_SET", jSONObject.optString("set_page_style"));
                        }
                        if (jSONObject.has("h5_logout_url")) {
                            PreferenceHelper.getInstance().putString("me_SAFE_SET_H5_LOGOUT_URL", jSONObject.optString("h5_logout_url"));
                        }
                        PrefsStore.saveString("gift_share_price", jSONObject.optString("gift_share_price"));
                        MatchBean matchBean = new MatchBean();
                        matchBean.setMatch_enable(jSONObject.optInt("match_enable"));
                        matchBean.setVideo_match_enable(jSONObject.optInt("video_match_enable"));
                        PrefsStore.saveString("check_signsound", jSONObject.optString("check_signsound"));
                        PrefsStore.saveString("rank_list_site", jSONObject.optString("rank_list_site"));
                        PreferenceHelper.getInstance().putDefaultString("rank_rank_list_show_type", jSONObject.optString("rank_list_show_type"));
                        // register_type is taken from the top level, not from config, and is kept
                        // in optString5 for the default-gender rule under regiser_conf below.
                        String optString5 = a2.optString("register_type");
                        PreferenceHelper.getInstance().putDefaultString("login_KEY_REGISTER_INFO_FLAG", optString5);
                        // my_menu must be an object holding a share entry; either one being absent
                        // throws and ends the parse.
                        PrefsStore.saveString("my_menu_share", jSONObject.getJSONObject("my_menu").getString("share"));
                        if (jSONObject.has("nav")) {
                            JSONArray jSONArray = jSONObject.getJSONArray("nav");
                            if (jSONArray != null) {
                                PrefsStore.saveString("nav", jSONArray.toString());
                            }
                        }
                        // popup_conf is cleared to an empty string when absent.
                        if (jSONObject.has("popup_conf")) {
                            PrefsStore.saveString("popup_conf", jSONObject.getString("popup_conf"));
                        } else {
                            PrefsStore.saveString("popup_conf", "");
                        }
                        if (jSONObject.has("msglist_chatroom_show")) {
                            PrefsStore.saveString("msglist_chatroom_show", jSONObject.optString("msglist_chatroom_show"));
                        }
                        if (jSONObject.has("hallid")) {
                            PrefsStore.saveString("hallid", jSONObject.optString("hallid"));
                        }
                        if (jSONObject.has("nearlist_cols")) {
                            PrefsStore.saveInt("nearlist_cols", jSONObject.optInt("nearlist_cols"));
                        }
                        // nobility_icon comes from the top level; if the key exists but is not an
                        // object, optJSONObject returns null and toString throws, ending the
                        // parse.
                        if (a2.has("nobility_icon")) {
                            PrefsStore.saveString("nobility_icon", a2.optJSONObject("nobility_icon").toString());
                        }
                        if (jSONObject.has("roomchat")) {
                            PrefsStore.saveString("roomchat", jSONObject.optString("roomchat"));
                        }
                        if (jSONObject.has("showlive")) {
                            PrefsStore.saveInt("showlive", jSONObject.optInt("showlive"));
                        }
                        if (jSONObject.has("homepage")) {
                            PrefsStore.saveString("obdario_homepage", jSONObject.optString("homepage"));
                        }
                        if (jSONObject.has("upload_signsound_desc")) {
                            PrefsStore.saveString("upload_signsound_desc", jSONObject.optString("upload_signsound_desc"));
                        }
                        // accost_expired arrives in seconds and is stored in milliseconds, for
                        // example 3600 becomes 3,600,000; blog_accost_expired below follows the
                        // same rule.
                        if (jSONObject.has("accost_expired")) {
                            PrefsStore.saveLong("accost_expired", jSONObject.optLong("accost_expired") * 1000);
                        }
                        if (jSONObject.has("blog_accost_expired")) {
                            PrefsStore.saveLong("blog_accost_expired", jSONObject.optLong("blog_accost_expired") * 1000);
                        }
                        if (jSONObject.has("friend_tips")) {
                            PrefsStore.saveString("friend_tips", jSONObject.optString("friend_tips"));
                        }
                        if (jSONObject.has("listpackets")) {
                            PrefsStore.saveString("obdario_listpackets", jSONObject.optString("listpackets"));
                        }
                        if (jSONObject.has("invite_code_enable")) {
                            PrefsStore.saveInt("invite_code_enable", jSONObject.optInt("invite_code_enable"));
                        }
                        if (jSONObject.has("show_weibo_register_port")) {
                            PreferenceHelper.getInstance().putString("login_KEY_SHOW_WEIBO_REGISTER_PORT", jSONObject.optString("show_weibo_register_port"));
                        }
                        if (jSONObject.has("show_phone_register_port")) {
                            PreferenceHelper.getInstance().putString("login_KEY_SHOW_PHONE_REGISTER_PORT", jSONObject.optString("show_phone_register_port"));
                        }
                        if (jSONObject.has("show_voice_video_set")) {
                            PreferenceHelper.getInstance().putString("common_key_show_voice_video_set", jSONObject.optString("show_voice_video_set"));
                        }
                        // Each sub-object under regiser_conf (spelled as the server sends it) is
                        // stored as its JSON text. getJSONObject throws if one of those keys holds
                        // a non-object, ending the parse.
                        if (jSONObject.has("regiser_conf")) {
                            JSONObject jSONObject5 = jSONObject.getJSONObject("regiser_conf");
                            if (jSONObject5.has("gender_tips")) {
                                PreferenceHelper.getInstance().putString("login_KEY_KEY_CONFIG_SEX_MSG", jSONObject5.getJSONObject("gender_tips").toString());
                            }
                            if (jSONObject5.has("default_birthday")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_BIRTHDAY_CFG", jSONObject5.getJSONObject("default_birthday").toString());
                            }
                            if (jSONObject5.has("default_nickname")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_NICKNAME_CFG", jSONObject5.getJSONObject("default_nickname").toString());
                            }
                            if (jSONObject5.has("invitation_code")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_INVITATION_CODE_CFG", jSONObject5.getJSONObject("invitation_code").toString());
                            }
                            if (jSONObject5.has("default_image")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_IMAGE_CFG", jSONObject5.getJSONObject("default_image").toString());
                            }
                            if (jSONObject5.has("upload_box")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_UPLOAD_BOX", jSONObject5.getString("upload_box"));
                            }
                            if (jSONObject5.has("main_title")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_MAIN_TITLE", jSONObject5.getString("main_title"));
                            }
                            if (jSONObject5.has("show_third_party")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_SHOW_THIRD_PARTY", jSONObject5.getString("show_third_party"));
                            }
                            if (jSONObject5.has("show_third_nickname")) {
                                PreferenceHelper.getInstance().putString("common_key_show_third_nickname", jSONObject5.optString("show_third_nickname"));
                            }
                            if (jSONObject5.has("sub_title")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CONFIG_SUB_TITLE", jSONObject5.getString("sub_title"));
                            }
                            if (jSONObject5.has("change_avatar_text")) {
                                PreferenceHelper.getInstance().putString("login_KEY_CHANGE_AVATAR_TEXT", jSONObject5.getString("change_avatar_text"));
                            }
                            // A default registration gender is applied only when register_type is
                            // 4 or 5, the key exists and no sex is saved yet. 1 sets MAN, 2 sets
                            // WOMAN, and any other value leaves it unset. Example: register_type
                            // 4, default_gender 2 and no saved sex stores WOMAN, and a later reply
                            // never overrides that.
                            if (("4".equals(optString5) || "5".equals(optString5)) && jSONObject5.has("default_gender") && CommonUtils.isEmpty(LoginPrefs.getInstance().getRegisterSex())) {
                                if ("1".equals(jSONObject5.optString("default_gender"))) {
                                    LoginPrefs.getInstance().setRegisterSex(UserInfo.MAN);
                                } else if ("2".equals(jSONObject5.optString("default_gender"))) {
                                    LoginPrefs.getInstance().setRegisterSex(UserInfo.WOMAN);
                                }
                            }
                        }
                        // Synchronizes the local ad table with the server list, matching each
                        // entry by id. A missing dateline or status reads as 0, so an entry
                        // without status is treated as a deletion. When adid is absent, the else
                        // branch clears the whole table.
                        if (jSONObject.has("adid")) {
                            JSONArray jSONArray2 = jSONObject.getJSONArray("adid");
                            for (int i = 0; i < jSONArray2.length(); i++) {
                                JSONObject jSONObject6 = jSONArray2.getJSONObject(i);
                                String string = jSONObject6.has("id") ? jSONObject6.getString("id") : "";
                                long adDateline = jSONObject6.has("dateline") ? jSONObject6.getLong("dateline") : 0;
                                int adStatus = jSONObject6.has("status") ? jSONObject6.getInt("status") : 0;
                                AdInfoDao adInfoDao = new AdInfoDao(UserDatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance);
                                // Blank ids are skipped outright, so such an entry neither inserts
                                // nor deletes anything.
                                if (!StringUtil2.isBlank(string)) {
                                    // A status of 0 deletes the row and moves to the next entry,
                                    // so no fetch is made for it.
                                    if (adStatus == 0) {
                                        adInfoDao.deleteById(string);
                                        continue;
                                    }
                                    AdInfo existingAd = adInfoDao.findById(string);
                                    // An unknown id is inserted with failtime 0 and the server
                                    // dateline as its timestamp, and its details are then
                                    // requested through AdInfoService.
                                    if (existingAd == null) {
                                        AdInfo adInfo = new AdInfo();
                                        adInfo.setId(string);
                                        adInfo.setFailtime("0");
                                        adInfo.setTimestamp(adDateline);
                                        adInfoDao.insert(adInfo);
                                        new AdInfoService(null).requestAdInfo(new String[]{adInfo.getId()});
                                    } else if (existingAd.getTimestamp() != adDateline) {
                                        existingAd.setTimestamp(adDateline);
                                        adInfoDao.update(existingAd);
                                        new AdInfoService(null).requestAdInfo(new String[]{existingAd.getId()});
                                    }
                                }
                            }
                        } else {
                            // 删除所有广告
                            new AdInfoDao(UserDatabaseManager.getInstance().getDatabase("1000000000"), ApplicationBase.instance).deleteAll();
                        }
                        // The checkbox object supplies two login settings at once: check sets the
                        // login checkbox and show sets the province mode.
                        if (a2.has("checkbox")) {
                            JSONObject jSONObject7 = a2.getJSONObject("checkbox");
                            LoginPrefs.getInstance().setLoginCheckbox(jSONObject7.optString("check"));
                            LoginPrefs.getInstance().setLoginProvinceMode(jSONObject7.optString("show"));
                        }
                        // msg_unlock and randomchat are read with optJSONObject but used at once,
                        // so a reply lacking either raises a NullPointerException that the catch
                        // logs, skipping all later keys.
                        JSONObject optJSONObject2 = a2.optJSONObject("msg_unlock");
                        PrefsStore.saveString("msg_desc", optJSONObject2.optString("desc"));
                        PrefsStore.saveString("msg_m", optJSONObject2.optString("m"));
                        PrefsStore.saveString("msg_n", optJSONObject2.optString("n"));
                        JSONObject optJSONObject3 = a2.optJSONObject("randomchat");
                        PrefsStore.saveString("chat_mode", optJSONObject3.optString("mode"));
                        PrefsStore.saveString("chat_lock", optJSONObject3.optString("lock"));
                        PrefsStore.saveString("chat_rate", optJSONObject3.optString("rate"));
                        PrefsStore.saveString("waiting_btn_show", optJSONObject3.optString("waiting_btn_show"));
                        String optString6 = a2.optString("video_match_cfg");
                        // video_match_cfg is normalized so that an absent key stores an empty
                        // string.
                        PrefsStore.saveString("video_match_cfg", TextUtils.isEmpty(optString6) ? "" : optString6);
                        // vip_img is required; a missing object makes toString throw and ends the
                        // parse.
                        PrefsStore.saveString("vip_img", a2.optJSONObject("vip_img").toString());
                        PrefsStore.saveString("tuhao_icon", a2.optString("tuhao_icon"));
                        // refresh_time and live_refresh_time are stored only when present, as
                        // ints, with 0 for a non-numeric value.
                        if (a2.has("refresh_time")) {
                            PrefsStore.saveInt("refresh_time", a2.optInt("refresh_time"));
                        }

                        if (a2.has("live_refresh_time")) {
                            PrefsStore.saveInt("live_refresh_time", a2.optInt("live_refresh_time"));
                        }

                        // priv_img, gift_tag_img, share_conf, nearlist and medal_img are likewise
                        // required: their JSON text is stored, and a missing one throws. The
                        // nearlist text goes under the nearlist_1114 key.
                        PrefsStore.saveString("priv_img", a2.optJSONObject("priv_img").toString());
                        PrefsStore.saveString("gift_tag_img", a2.optJSONObject("gift_tag_img").toString());
                        PrefsStore.saveString("share_conf", a2.optJSONObject("share_conf").toString());
                        PrefsStore.saveString("nearlist_1114", a2.optJSONArray("nearlist").toString());
                        PrefsStore.saveString("medal_img", a2.optJSONArray("medal_img").toString());
                        PrefsStore.saveString("ranklist_type", a2.optString("ranklist"));
                        PrefsStore.saveString("dynamiclist_type", a2.optString("blog_tabs"));
                        // blog_conf must contain a video object, or the chained read throws; its
                        // min and max durations are stored as strings.
                        JSONObject optJSONObject4 = a2.optJSONObject("blog_conf").optJSONObject("video");
                        PrefsStore.saveString("min_duration", optJSONObject4.optString("min_duration"));
                        PrefsStore.saveString("max_duration", optJSONObject4.optString("max_duration"));
                        if (a2.has("live_tabs")) {
                            PrefsStore.saveString("live_tabs", a2.optJSONArray("live_tabs").toString());
                        }
                        if (a2.has("userverify_model")) {
                            PreferenceHelper.getInstance().putString("common_userverify_model", a2.optString("userverify_model"));
                        }
                        //保存隐私协议的版本号
                        if (a2.has("user_privacy_version")) {
                            // The privacy version is saved only when no read version is stored
                            // yet, so later replies carrying a new version leave
                            // read_user_privacy_version unchanged.
                            String user_privacy_version = a2.getString("user_privacy_version");
                            if (CommonUtils.isEmpty(PrefsStore.getString("read_user_privacy_version", ""))) {
                                PrefsStore.saveString("read_user_privacy_version", user_privacy_version);
                            }
                        }
                    }
                    // Runs for every parsed reply, error or not: the same body is scanned for
                    // upgrade info, and an Upgrade.update value of 1 or 2 sends the event
                    // broadcast.
                    new DeepLinkHandler().parseUpgradeInfo(configBody);
                    if (Upgrade.update == 1 || Upgrade.update == 2) {
                        CommonUtils.sendEventBroadcast();
                    }
                    // EVENT_CODE_0087 is published last, after every store above, and is skipped
                    // whenever an exception ended the parse.
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0087", null));
                } catch (Exception e2) {
                    // The error is only logged; no stored value is rolled back, so keys written
                    // before the failure keep their new values.
                    Logger.log("UserLoginBiz", AppUtils.traceAndBuild(e2, "ERROR==").append(e2.getLocalizedMessage()).toString());
                }
            }
        }
        // Second request, made on every call whatever happened to the config. A reply with code
        // 200 has its body stored raw under oneKeyAccostParameters; a failure keeps the previous
        // value.
        HttpNet.HttpResult oneKeyAccostResult = ApiRequests.getOneKeyAccostParameters();
        if (oneKeyAccostResult.success && oneKeyAccostResult.code == 200) {
            PrefsStore.saveString("oneKeyAccostParameters", oneKeyAccostResult.body);
        }
    }

    /**
     * 用户登录
     */
    public UserLoginInfo login(String strArea, String strUserName, String strPassword, boolean isNoFlashLogin, String code) {
        // Without the application instance nothing can be read or broadcast, so the method returns
        // null before any request is made.
        if (ApplicationBase.instance == null) {
            return null;
        }
        UserLoginInfo userLoginInfo = null;
        // Each blank argument is replaced on its own from the values saved after the last
        // successful login. Example: blank area and password with a given user name sends the
        // saved area and password with the new name.
        if (StringUtil2.isBlank(strArea) || StringUtil2.isBlank(strUserName) || StringUtil2.isBlank(strPassword)) {
            SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            if (StringUtil2.isBlank(strArea)) {
                strArea = prefs.getStringValue("setArea");
            }
            if (StringUtil2.isBlank(strUserName)) {
                strUserName = prefs.getStringValue("setUserName");
            }
            if (StringUtil2.isBlank(strPassword)) {
                strPassword = prefs.getStringValue("setPassword");
            }
        }
        String loginPassword = strPassword;
        // The flag is inverted before the request: isNoFlashLogin true sends autoLogin false.
        boolean autoLogin = !isNoFlashLogin;
        UserLoginInfo userLoginInfo2 = new UserLoginInfo();
        // On a failed call or a code other than 200 nothing is parsed; errno takes the HTTP code
        // and content the raw body, and that object is returned.
        HttpNet.HttpResult login = ApiRequests.login(strArea, strUserName, loginPassword, code, autoLogin);
        if (login.success && login.code == 200) {
            try {
                userLoginInfo2 = new UserLoginInfo();
                String loginBody = login.body;
                // Only the body length is logged, not its content.
                AppLogs.logErrorDefault("=====用户登录===result===" + (loginBody == null ? 0 : loginBody.length()));
                // An empty body leaves userLoginInfo null, so a code 200 with no content returns
                // null rather than an object.
                if (!StringUtil2.isEmpty(loginBody)) {
                    JSONObject a2 = AppHelper.parseJson(loginBody, false);
                    // errno falls back to -1 when the key is missing, so a reply without errno
                    // counts as a failure.
                    int a3 = AppHelper.jsonInt(a2, "errno", -1);
                    String c = AppHelper.jsonString(a2, "content");
                    userLoginInfo2.errno = a3;
                    userLoginInfo2.content = c;
                    if (a3 == 0) {
                        String c2 = AppHelper.jsonString(a2, "userid");
                        String c3 = AppHelper.jsonString(a2, "token");
                        String c4 = AppHelper.jsonString(a2, "password");
                        String c5 = AppHelper.jsonString(a2, "isblank");
                        AppLogs.logWithLevel(5, "devlog", "系统返回的isblank:" + c5);
                        String c6 = AppHelper.jsonString(a2, "gender");
                        String c7 = AppHelper.jsonString(a2, "avatar");
                        String c8 = AppHelper.jsonString(a2, "register_role");
                        String c9 = AppHelper.jsonString(a2, "register_mode");
                        // register_mode is copied onto the current UserInfo only when one already
                        // exists; otherwise the value is dropped.
                        if (CommonUtils.isNotEmpty(c9) && ApplicationBase.getUserInfo() != null) {
                            ApplicationBase.getUserInfo().setRegister_mode(c9);
                        }
                        if (CommonUtils.isNotEmpty(c8)) {
                            userLoginInfo2.setRegisterRole(c8);
                        }
                        // Each register_step entry must carry step_name and step_value, since
                        // getString throws on a missing key and ends parsing through the catch;
                        // step_data is optional and parsed with GsonParser into
                        // RegisterStepBean.StepData.
                        JSONArray a4 = AppHelper.jsonArray(a2, "register_step");
                        if (a4 != null) {
                            GsonParser gsonParser = new GsonParser();
                            List<RegisterStepBean> arrayList = new ArrayList<>();
                            for (int i = 0; i < a4.length(); i++) {
                                JSONObject jSONObject2 = a4.getJSONObject(i);
                                if (jSONObject2 != null) {
                                    RegisterStepBean registerStepBean = new RegisterStepBean();
                                    registerStepBean.setStep_name(jSONObject2.getString("step_name"));
                                    registerStepBean.setStep_value(jSONObject2.getString("step_value"));
                                    if (jSONObject2.has("step_data")) {
                                        registerStepBean.setStep_data(gsonParser.parse(jSONObject2.getJSONObject("step_data").toString(), RegisterStepBean.StepData.class));
                                    }
                                    arrayList.add(registerStepBean);
                                }
                            }
                            userLoginInfo2.setRegisterStep(arrayList);
                        }
                        // matchmaker_register_step is parsed by the same rules into a separate
                        // list on the same result object.
                        JSONArray a5 = AppHelper.jsonArray(a2, "matchmaker_register_step");
                        if (a5 != null) {
                            GsonParser gsonParser2 = new GsonParser();
                            List<RegisterStepBean> arrayList2 = new ArrayList<>();
                            for (int i2 = 0; i2 < a5.length(); i2++) {
                                JSONObject jSONObject3 = a5.getJSONObject(i2);
                                if (jSONObject3 != null) {
                                    RegisterStepBean registerStepBean2 = new RegisterStepBean();
                                    registerStepBean2.setStep_name(jSONObject3.getString("step_name"));
                                    registerStepBean2.setStep_value(jSONObject3.getString("step_value"));
                                    if (jSONObject3.has("step_data")) {
                                        registerStepBean2.setStep_data(gsonParser2.parse(jSONObject3.getJSONObject("step_data").toString(), RegisterStepBean.StepData.class));
                                    }
                                    arrayList2.add(registerStepBean2);
                                }
                            }
                            userLoginInfo2.setMatchmakerRegisterStep(arrayList2);
                        }
                        // Identity fields are filled only when both userid and token are
                        // non-empty; otherwise the object keeps errno 0 but carries no identity.
                        if (!StringUtil2.isEmpty(c2) && !StringUtil2.isEmpty(c3)) {
                            userLoginInfo2.setUserCountry(strArea);
                            userLoginInfo2.setLoginUserName(strUserName);
                            // When the reply includes a password, its decrypted value is stored
                            // instead of the one sent; otherwise the sent password is kept.
                            if (CommonUtils.isNotEmpty(c4)) {
                                userLoginInfo2.setUserPassword(MyCrpty.serverCrptyDecryp(c4, "SERVER_DECRYPT_KEY_PLACEHOLDER"));
                            } else {
                                userLoginInfo2.setUserPassword(loginPassword);
                            }
                            userLoginInfo2.setUserid(c2);
                            userLoginInfo2.setToken(c3);
                            userLoginInfo2.setGender(c6);
                            userLoginInfo2.setAvatar(c7);
                            userLoginInfo2.setIsblank(c5);
                            // Gender must be numeric: any value other than 1 stores isGirl true,
                            // for example 2 gives true and 1 gives false. A non-numeric gender or
                            // isblank throws NumberFormatException, which the catch below handles.
                            PrefsStore.saveBoolean("isGirl", Integer.parseInt(c6) != 1);
                            // commit writes synchronously, so isblank is saved before the
                            // broadcast below.
                            ApplicationBase.preferences.edit().putInt("isblank", Integer.parseInt(c5)).commit();
                            // Saves the credentials actually sent, including any filled in from
                            // these same keys, so the next call with blank arguments reuses them.
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setArea", strArea, "setUserName", strUserName, "setPassword", loginPassword);
                            // last_login_type is cleared only when autoLogin is false, that is
                            // when isNoFlashLogin was true.
                            if (!autoLogin) {
                                PrefsStore.saveBoolean("last_login_type", false);
                            }
                            CrashReport.setUserId(ApplicationBase.instance, c2);
                            // The extra crash-report tag is set only in debug mode, and any
                            // failure while setting it is ignored.
                            if (DensityUtil.isDebugMode(ApplicationBase.instance)) {
                                try {
                                    CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                                } catch (Exception unused) {
                                }
                            }
                            // For an isblank user the calling thread sleeps three seconds before
                            // ACTION_BLANK_USER_LOGIN is broadcast, so the caller's thread is held
                            // for that time.
                            if (c5.equals("1")) {
                                Thread.sleep(3000);
                                Intent intent = new Intent(BroadcastActions.ACTION_BLANK_USER_LOGIN);
                                ApplicationBase.instance.sendBroadcast(intent);
                            }
                        }
                    } else if (a3 == 612) {
                        // Codes 612 and 613 both broadcast ACTION_LOGIN_RESTRICTED and pass the
                        // server content to handleLoginError, differing only in the two numbers
                        // passed; other non-zero codes are just returned.
                        Intent intent2 = new Intent(BroadcastActions.ACTION_LOGIN_RESTRICTED);
                        ApplicationBase.instance.sendBroadcast(intent2);
                        CommonUtils.handleLoginError(c, 1, 612);
                    } else if (a3 == 613) {
                        Intent intent3 = new Intent(BroadcastActions.ACTION_LOGIN_RESTRICTED);
                        ApplicationBase.instance.sendBroadcast(intent3);
                        CommonUtils.handleLoginError(c, 5, 613);
                    }
                    // Every parsed reply, success or error, is returned from here.
                    userLoginInfo = userLoginInfo2;
                }
            } catch (Exception e) {
                // After an exception the partly filled object is still returned. errno is forced
                // to -1 only when it was 0 and userid or token is missing; an exception thrown
                // after both were set, such as a bad gender, leaves errno 0, so the session steps
                // below still run.
                AppLogs.logException(e);
                if (userLoginInfo2.errno == 0 && (StringUtil2.isEmpty(userLoginInfo2.getUserid()) || StringUtil2.isEmpty(userLoginInfo2.getToken()))) {
                    userLoginInfo2.errno = -1;
                }
                userLoginInfo = userLoginInfo2;
            }
        } else {
            userLoginInfo2.errno = login.code;
            userLoginInfo2.content = login.body;
            userLoginInfo = userLoginInfo2;
        }
        // The session is published only for errno 0; every error result skips this block and
        // leaves ApplicationBase.userLoginInfo as it was.
        if (userLoginInfo != null && userLoginInfo.getErrno() == 0) {
            ApplicationBase.userLoginInfo = userLoginInfo;
            // The register role and both step lists are pushed into RegisterCache only when
            // present, so absent values keep what the cache already holds.
            if (CommonUtils.isNotEmpty(userLoginInfo.getRegisterRole())) {
                RegisterCache.Companion.getInstance().setIdentity(userLoginInfo.getRegisterRole());
            }
            if (userLoginInfo.getRegisterStep() != null) {
                RegisterCache.Companion.getInstance().saveMemberSteps(userLoginInfo.getRegisterStep());
            }
            if (userLoginInfo.getMatchmakerRegisterStep() != null) {
                RegisterCache.Companion.getInstance().saveMatchmakerSteps(userLoginInfo.getMatchmakerRegisterStep());
            }
            // saveRegisterSteps takes the matchmaker list when register_role is 2 and the member
            // list otherwise; with role 2 and only member steps present, no register steps are
            // saved.
            if ("2".equals(userLoginInfo.getRegisterRole())) {
                if (userLoginInfo.getMatchmakerRegisterStep() != null) {
                    RegisterCache.Companion.getInstance().saveRegisterSteps(userLoginInfo.getMatchmakerRegisterStep());
                }
            } else if (userLoginInfo.getRegisterStep() != null) {
                RegisterCache.Companion.getInstance().saveRegisterSteps(userLoginInfo.getRegisterStep());
            }
            // The userid preference, UserManager's id and UserManager's token are all read back
            // through ApplicationBase after the assignment above.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
            UserManager.getInstance().setUserId(ApplicationBase.getUserLoginInfo().getUserid());
            UserManager.getInstance().setToken(ApplicationBase.getUserLoginInfo().getToken());
            // Logs in to the SIP layer with the login user name, token and user id of this result.
            WeihuaInterface.loginSip(userLoginInfo.getLoginUserName(), userLoginInfo.getToken(), userLoginInfo.getUserid());
            // hasLoginInfo decides which cache call follows; its answer is whatever the cache's
            // removeLogin returns for this user id.
            if (hasLoginInfo(userLoginInfo.getUserid())) {
                updateLoginInfo(userLoginInfo);
            } else {
                saveLoginInfo(userLoginInfo);
            }
            // The B5 broadcast is sent only when isNoFlashLogin is true.
            if (isNoFlashLogin) {
                CommonUtils.sendBroadcastB5();
            }
        }
        return userLoginInfo;
    }

    /**
     * Loads the UserLoginCache kept under the userid preference and passes this record to its
     * deleteLogin; if no cache loads, nothing happens.
     */
    public void updateLoginInfo(UserLoginInfo userLoginInfo) {
        UserLoginCache loadPrefJson = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
        if (loadPrefJson != null) {
            loadPrefJson.deleteLogin(userLoginInfo);
        }
    }

    /**
     * Same cache lookup, then saveLogin with the record; a cache that fails to load makes the call
     * do nothing.
     */
    public void saveLoginInfo(UserLoginInfo userLoginInfo) {
        UserLoginCache loadPrefJson = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
        if (loadPrefJson != null) {
            loadPrefJson.saveLogin(userLoginInfo);
        }
    }

    /**
     * Returns the cache's current login, or null when no cache can be loaded.
     */
    public UserLoginInfo getLoginInfo() {
        UserLoginCache loadPrefJson = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
        if (loadPrefJson != null) {
            return loadPrefJson.getCurrentLogin();
        }
        return null;
    }

    /**
     * Answers with the cache's removeLogin result for the given id, and false when no cache loads,
     * which makes login call saveLoginInfo.
     */
    public boolean hasLoginInfo(String userId) {
        UserLoginCache loadPrefJson = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
        if (loadPrefJson != null) {
            return loadPrefJson.removeLogin(userId);
        }
        return false;
    }
}
