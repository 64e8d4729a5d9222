package com.obdario.network.api;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.google.android.gms.internal.i0;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.weihua.http.MyCrpty;
import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.control.device.DeviceInfo;
import com.obdario.pushlib.PushRegister;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiRequests {

    public static String addFavoriteUrl(String userId, String time) {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        return AppUtils.appendDeviceTokens(sb, "/addfavorite.php?userid=", userId, "&time=", time);
    }

    public static HttpNet.HttpResult openPackets(String packetsId, String confirm, String sceneType, String comeFrom) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        AppUtils.appendTokenParts(sb, "/openpackets.php?packetsid=", packetsId, "&confirm=", confirm);
        String url = AppUtils.appendFourStrings(sb, "&scene_type=", sceneType, "&comefrom=", comeFrom);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult getTaskList(String trigger) {
        StringBuilder sb = AppUtils.newStringBuilder("https://setting.");
        String url = AppUtils.appendUrl(sb, "/task_list.php");
        return AppUtils.requestWithParams("trigger", trigger, new HttpNet(), url);
    }

    public static HttpNet.HttpResult getMscs() {
        StringBuilder sb = AppUtils.newStringBuilder("https://distributer.");
        String url = AppUtils.appendUrl(sb, "/mscs.php");
        return new HttpNet().requestWithParams(url, new HttpNet.FormParams());
    }

    public static HttpNet.HttpResult setInviter(String inviter, String scene) {
        StringBuilder sb = AppUtils.newStringBuilder("https://u.");
        String url = AppUtils.appendUrl(sb, "/setinfo.php");
        HttpNet.FormParams params = AppUtils.buildParamPair("inviter", inviter, "scene", scene);
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult setFamilyJoinConf(String familyId, String status, String tuhaoLevel, String charmLevel, String type, String noCheck) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendUrl(sb, "/set_family_join_conf.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = AppUtils.buildParamPair("familyid", familyId, "status", status);
        if (!StringUtil2.isEmpty(noCheck)) {
            params.addParam("no_check", noCheck);
        }
        if ("1".equals(status)) {
            if (!"-1".equals(tuhaoLevel)) {
                params.addParam("tuhao_level", tuhaoLevel);
            }
            if (!"-1".equals(charmLevel)) {
                params.addParam("charm_level", charmLevel);
            }
        }
        if (CommonUtils.isNotEmpty(type)) {
            params.addParam("type", type);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult checkCode(String role, String code) {
        StringBuilder sb = AppUtils.newStringBuilder("https://share.");
        String url = AppUtils.appendUrl(sb, "/check_code.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(role)) {
            params.addParam("role", role);
        }
        if (CommonUtils.isNotEmpty(code)) {
            params.addParam("code", code);
        }
        return http.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult revertBlack(String userId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendUrl(sb, "/revertblack.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult commonSetting() {
        StringBuilder sb = AppUtils.newStringBuilder("https://setting.");
        String url = AppUtils.appendUrl(sb, "/common_setting.php");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult followFamily(String id, String type) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendUrl(sb, "/follow_family.php");
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!CommonUtils.isEmpty(id)) {
            params.addParam("id", id);
        }
        if (!CommonUtils.isEmpty(type)) {
            params.addParam("type", type);
        }
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult hehunIndex(String userId, String type) {
        HttpNet http = new HttpNet();
        StringBuilder sb = AppUtils.newStringBuilder("https://user.");
        String url = AppUtils.appendUrl(sb, "/hehun_index.php");
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(userId)) {
            params.addParam("userid", userId);
        }
        if (CommonUtils.isNotEmpty(type)) {
            params.addParam("type", type);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult assignmeMessageList(String roomId, String userId, String offset, String limit) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        AppUtils.appendTokenParts(sb, "/assignme_message_list.php?roomid=", roomId, "&userid=", userId);
        String url = AppUtils.appendFourStrings(sb, "&offset=", offset, "&limit=", limit);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult createFamilyCheck(String roomType, String comeFrom) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendUrl(sb, "/create_family_check.php");
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!TextUtils.isEmpty(roomType)) {
            params.addParam("roomtype", roomType);
        }
        params.addParam("comefrom", comeFrom);
        return new HttpNet().requestWithParams(url, params);
    }

    public static HttpNet.HttpResult joinFamily(String id, String reason, String type, String inviteId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendUrl(sb, "/join_family.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = AppUtils.buildParamPair("id", id, "reason", reason);
        if (CommonUtils.isNotEmpty(type)) {
            params.addParam("type", type);
        }
        if (CommonUtils.isNotEmpty(inviteId)) {
            params.addParam("invite_id", inviteId);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult inviteJoinFamily(String id, String userId, String type) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendDeviceTokens(sb, "/invite_join_family.php?id=", id, "&userid=", userId);
        if (CommonUtils.isNotEmpty(type)) {
            url = AppUtils.concatThree(url, "&type=", type);
        }
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult agreeJoinFamily(String userId, String familyId, String type) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendDeviceTokens(sb, "/agree_join_family.php?&id=", familyId, "&type=", type);
        HttpNet.FormParams params = AppUtils.buildSingleParam("userid", userId);
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult agreeQuitFamily(String userId, String id, String type, String reason) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        AppUtils.appendTokenParts(sb, "/agree_quit_family.php?userid=", userId, "&id=", id);
        String url = AppUtils.appendFourStrings(sb, "&type=", type, "&reason=", reason);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult adBlog(String flag) {
        StringBuilder sb = AppUtils.newStringBuilder("https://webad.");
        String url = AppUtils.appendDeviceTwo(sb, "/ad_blog.php?flag=", flag);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult adMessage() {
        String url = AppUtils.newStringBuilder("https://webad.").append(getBaseHost()).append("/ad_message.php").toString();
        return new HttpNet().requestUrl(url);
    }

    public static HttpNet.HttpResult customPush() {
        StringBuilder sb = AppUtils.newStringBuilder("https://setting.");
        String url = AppUtils.appendUrl(sb, "/custom_push.php?type=1");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult visitorBlognewCount() {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendUrl(sb, "/visitor_blognew_count.php");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult addFavorite(String userId, String comeFrom) {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendUrl(sb, "/addfavorite.php");
        HttpNet.FormParams params = AppUtils.buildSingleParam("userid", userId);
        if (CommonUtils.isNotEmpty(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getCallButton(String from, String to) {
        StringBuilder sb = AppUtils.newStringBuilder("https://user.");
        String url = AppUtils.appendDeviceTokens(sb, "/get_callbutton.php?from=", from, "&to=", to);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult getQuickMessage(String toUserId, String type, String roomType) {
        HttpNet http = new HttpNet();
        StringBuilder sb = AppUtils.newStringBuilder("https://message.");
        AppUtils.appendTokenParts(sb, "/get_quick_message.php?type=", type, "&to_userid=", toUserId);
        String url = sb.append("&roomtype=").append(roomType).toString();
        return http.requestUrl(url);
    }

    public static HttpNet.HttpResult getRedPacket(String roomId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        String url = AppUtils.appendDeviceTwo(sb, "/get_redpacket.php?roomid=", roomId);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult funsList(String keyword, String offset, String lastTime) {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendUrl(sb, "/funslist.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = AppUtils.buildParamPair("keyword", keyword, "offset", offset);
        params.addParam("limit", 20);
        params.addParam("lasttime", lastTime);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult checkCall(String from, String to, String type, String comeFrom) {
        StringBuilder sb = AppUtils.newStringBuilder("https://im.");
        AppUtils.appendTokenParts(sb, "/check_call.php?from=", from, "&to=", to);
        String url = AppUtils.appendTwoStrings(sb, "&type=", type);
        if (CommonUtils.isNotEmpty(comeFrom)) {
            url = AppUtils.concatThree(url, "&comefrom=", comeFrom);
        }
        HttpNet http = new HttpNet();
        http.timeout = 5000;
        return http.requestUrl(url);
    }

    public static HttpNet.HttpResult checkOfflineCall(String from, String callId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://im.");
        String url = AppUtils.appendUrl(sb, "/check_offline_call.php");
        HttpNet.FormParams params = AppUtils.buildParamPair("from", from, "callid", callId);
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult checkVerifyStatus(String comeFrom) {
        StringBuilder sb = AppUtils.newStringBuilder("https://user.");
        String url = AppUtils.appendUrl(sb, "/check_verify_status.php");
        return AppUtils.requestWithParams("comefrom", comeFrom, new HttpNet(), url);
    }

    public static HttpNet.HttpResult checkLiveStatus(String roomId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        String url = AppUtils.appendUrl(sb, "/check_live_status.php");
        return AppUtils.requestWithParams("roomid", roomId, new HttpNet(), url);
    }

    public static HttpNet.HttpResult checkSend(String userId, String gameType, String comeFrom, String roomId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://game.");
        String url = AppUtils.appendUrl(sb, "/check_send.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = AppUtils.buildParamPair("userid", userId, "gametype", gameType);
        if (CommonUtils.isNotEmpty(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        if (CommonUtils.isNotEmpty(roomId)) {
            params.addParam("roomid", roomId);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult checkCallVoip(String to, String type) {
        StringBuilder sb = AppUtils.newStringBuilder("https://im.");
        String url = AppUtils.appendUrl(sb, "/check_call_voip.php");
        HttpNet.FormParams params = AppUtils.buildParamPair("to", to, "type", type);
        return new HttpNet().requestWithParams(url, params);
    }

    public static HttpNet.HttpResult getLiveUsers(String roomId, String offset, String limit, String type) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        AppUtils.appendTokenParts(sb, "/getliveusers.php?roomid=", roomId, "&offset=", offset);
        String url = AppUtils.appendFourStrings(sb, "&limit=", limit, "&type=", type);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult streamDisabled(String roomId, String remark, String hour, String tp) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        String url = AppUtils.appendUrl(sb, "/streamdisabled.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = AppUtils.buildParamPair("roomid", roomId, "remark", remark);
        params.addParam("hour", hour);
        params.addParam("tp", tp);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult delFavorite(String userId, String reasons) {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendDeviceTokens(sb, "/delfavorite.php?userid=", userId, "&reasons=", reasons);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult delFavorited(String userId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendDeviceTwo(sb, "/delfavorited.php?userid=", userId);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult incomeWithdraw(String id, String type) {
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = AppUtils.newStringBuilder("https://mall.").append(getBaseHost()).append("/income_withdraw.php").toString();
        params.addParam("type", type);
        params.addParam("id", id);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult flashLogin(String flashToken, String processId, String authCode) {
        StringBuilder sb = AppUtils.newStringBuilder("https://u.");
        String url = AppUtils.appendUrl(sb, "/flash_login.php");
        HttpNet.FormParams params = AppUtils.buildSingleParam("type", "2");
        String token = CommonUtils.nullToEmpty(flashToken);
        params.addParam("flash_token", token);
        params.addParam("process_id", CommonUtils.nullToEmpty(processId));
        params.addParam("authcode", CommonUtils.nullToEmpty(authCode));
        String udid = CommonUtils.nullToEmpty(DeviceInfo.getUdid());
        params.addParam("udid", udid);
        String imei = CommonUtils.nullToEmpty(DeviceInfo.getImei());
        params.addParam("imei", imei);
        String mac = CommonUtils.nullToEmpty(NetworkUtil.getMac());
        params.addParam("mac", mac);
        String imsi = CommonUtils.nullToEmpty(DeviceInfo.getImsi());
        params.addParam("imsi", imsi);
        String pushToken = PushRegister.token == null ? "" : PushRegister.token;
        String deviceStr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "YOUR_SECRET_KEY");
        params.addParam("devicestr", deviceStr);
        String oaid = CommonUtils.nullToEmpty(i0.e());
        params.addParam("oaid", oaid);
        // Signature over the device fields, salted with the shared key
        params.addParam("pwd", MyCrpty.MD5(
                MyCrpty.MD5(
                        AppUtils.joinFive(token, udid, imei, mac, imsi)
                                .append(pushToken).append(deviceStr).append(oaid)
                                .toString()
                ) + "YOUR_SECRET_KEY"));

        String urlEncoded;
        try {
            urlEncoded = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            urlEncoded = pushToken;
        }
        params.addParam("iphone_token", CommonUtils.nullToEmpty(urlEncoded));
        params.addParam("have_sim", DeviceInfo.hasSim() ? "1" : "0");
        params.addParam("did", CommonUtils.nullToEmpty(CommonUtils2.getCachedValue()));
        params.addParam("deviceToken", CommonUtils.nullToEmpty(i0.f()));
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getBottomMenu(String comeFrom, String userId, String roomId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://message.");
        String url = AppUtils.appendUrl(sb, "/get_bottom_menu.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        if (CommonUtils.isNotEmpty(userId)) {
            params.addParam("userid", userId);
        }
        if (CommonUtils.isNotEmpty(roomId)) {
            params.addParam("roomid", roomId);
        }
        return http.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult openFamilyList(String action, String tab, String offset, String limit) {
        StringBuilder sb = AppUtils.newStringBuilder("https://family.");
        String url = AppUtils.appendUrl(sb, "/openfamily_list.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = AppUtils.buildSingleParam("action", action);
        if (CommonUtils.isNotEmpty(tab)) {
            params.addParam("tab", tab);
        }
        if (CommonUtils.isNotEmpty(offset)) {
            params.addParam("offset", offset);
        }
        if (CommonUtils.isNotEmpty(limit)) {
            params.addParam("limit", limit);
        }
        return http.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult introduceVerify() {
        StringBuilder sb = AppUtils.newStringBuilder("https://user.");
        String url = AppUtils.appendUrl(sb, "/introduce_verify.php");
        return new HttpNet().requestWithParams(url, new HttpNet.FormParams());
    }

    public static HttpNet.HttpResult setAddress(String name, String account) {
        StringBuilder sb = AppUtils.newStringBuilder("https://payment.");
        String url = AppUtils.appendUrl(sb, "/set_address.php");
        HttpNet.FormParams params = AppUtils.buildParamPair("name", name, "account", account);
        return new HttpNet().requestWithParams(url, params);
    }

    public static HttpNet.HttpResult agreeMic(String roomId, String userId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        String url = AppUtils.appendDeviceTokens(sb, "/agreemic.php?roomid=", roomId, "&userid=", userId);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult productList(String paymentStyle, String from) {
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = AppUtils.newStringBuilder("https://payment.").append(getBaseHost()).append("/product_list.php").toString();
        params.addParam("payment_style", paymentStyle);
        params.addParam("from", from);
        http.payLiaodou = DisplayUtils.getString(ApplicationBase.instance, "user_sjb", "payliaodou", "");
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getGameList(String type) {
        StringBuilder sb = AppUtils.newStringBuilder("https://game.");
        String url = AppUtils.appendUrl(sb, "/get_game_list.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(type)) {
            params.addParam("type", type);
        }
        return http.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult blogUserList(String userId, String id, String action) {
        StringBuilder sb = AppUtils.newStringBuilder("https://blognew.");
        AppUtils.appendTokenParts(sb, "/blog_user_list.php?userid=", userId, "&id=", id);
        String url = AppUtils.appendTwoStrings(sb, "&action=", action);
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult getAirdropGift(String airdropId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://gift.");
        String url = AppUtils.appendUrl(sb, "/get_airdrop_gift.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(airdropId)) {
            params.addParam("airdrop_id", airdropId);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getPaymentBanners() {
        StringBuilder sb = AppUtils.newStringBuilder("https://payment.");
        String url = AppUtils.appendUrl(sb, "/paylist_lunbo.php");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult fetchDiscover() {
        StringBuilder sb = AppUtils.newStringBuilder("https://friend.");
        String url = AppUtils.appendUrl(sb, "/discover.php");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult carList() {
        StringBuilder sb = AppUtils.newStringBuilder("https://setting.");
        String url = AppUtils.appendUrl(sb, "/car_list.php");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult luckyDrawHome() {
        StringBuilder sb = AppUtils.newStringBuilder("https://spouse.");
        String url = AppUtils.appendUrl(sb, "/luckydraw_home.php");
        return AppUtils.fetchWithDefaults(url);
    }

    public static HttpNet.HttpResult adLive(String flag, int type) {
        StringBuilder base = AppUtils.newStringBuilder("https://webad.");
        String url = AppUtils.appendDeviceTwo(base, "/ad_live.php?flag=", flag);
        String finalUrl = type == 1 ? AppUtils.concatTwo(url, "&comefrom=tag") : url;
        return AppUtils.fetchWithDefaults(finalUrl);
    }

    public static HttpNet.HttpResult topicInit(String topicType) {
        StringBuilder sb = AppUtils.newStringBuilder("https://blognew.");
        String url = AppUtils.appendUrl(sb, "/topic_init.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("topic_type", topicType);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult chatterboxReceive(String boxId, String msgId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://message.");
        String url = AppUtils.appendUrl(sb, "/chatterbox_receive.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(boxId)) {
            params.addParam("boxid", boxId);
        }
        if (CommonUtils.isNotEmpty(msgId)) {
            params.addParam("msg_id", msgId);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult storyCert(String certId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://blognew.");
        String url = AppUtils.appendUrl(sb, "/story_cert.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("cert_id", certId);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult uploadAvatar(String avatarUrl, String verifyId) {
        StringBuilder sb = AppUtils.newStringBuilder("https://user.");
        String url = AppUtils.appendDeviceTwo(sb, "/upimg.php?avatar_verify=", verifyId);
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!StringUtils2.isEmpty(avatarUrl)) {
            params.addParam("avatar_url", avatarUrl);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult contributionList(String userId, String type, String offset, String limit) {
        StringBuilder sb = AppUtils.newStringBuilder("https://live.");
        AppUtils.appendTokenParts(sb, "/contributionlist.php?userid=", userId, "&Type=", type);
        String url = AppUtils.appendFourStrings(sb, "&offset=", offset, "&limit=", limit);
        return AppUtils.fetchWithDefaults(url);
    }
}
