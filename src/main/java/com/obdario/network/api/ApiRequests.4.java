package com.obdario.network.api;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.google.android.gms.internal.i0;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.device.DeviceInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
import com.obdario.pushlib.PushRegister;
import com.weihua.http.MyCrpty;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiRequests {
    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";

    // Uses the stored realm name, or the default address when none is stored
    public static HttpNet.HttpResult getRealmNameInterface() {
        String realmName = PrefsStore.getString("realmName", "");
        Logger.log(0, "HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface realmName:" + realmName);
        if (StringUtil2.isNullOrEmpty(realmName)) {
            realmName = "https://dis.backend.example/ddd.php";
        } else if (!realmName.startsWith("http://") && !realmName.startsWith("https://")) {
            realmName = "http://" + realmName;
        }
        Logger.log(0, "HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface URL:" + realmName);
        return new HttpNet().requestUrl(realmName);
    }

    public static HttpNet.HttpResult getLuckyDrawCodeInfo(String issue, String code) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://spouse.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/luckydraw_codeinfo.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("issue", issue);
        stringParams.addStringParam("code", code);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult getCreditDetail(String type, String page) {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://mall.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/my_credit_detail.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("type", type);
        stringParams.addStringParam("page", page);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult getVerifyResult(String userId, String type) {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_verify_result.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", userId);
        stringParams.addStringParam("type", type);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult getFamilyAd() {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://webad.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/ad_family.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult getFavoriteList(String offset, String type) {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/favoritelist.php");
        HttpNet.NetRequestParams createStringParams = new HttpNet.NetRequestParams();
        createStringParams.addStringParam("offset", offset);
        createStringParams.addStringParam("limit", 20);
        createStringParams.addStringParam("type", type);
        return httpNet.executeWithRetry(stringBuilder.toString(), createStringParams);
    }

    public static HttpNet.HttpResult checkLogin(String number, String pwd, String udid) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://u.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/check_login.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("number", number);
        stringParams.addStringParam("pwd", pwd);
        stringParams.addStringParam("udid", udid);
        return requestBuilder.executeWithRetry(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult avatarVerify(String imageUrl, String verifyType) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/avatar_verify.php");
        stringBuilder.append("?avatar_verify_type=");
        stringBuilder.append(verifyType);
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams(new HttpNet.NetRequestParam("imageurl", imageUrl, true));
        stringParams.hasFile = true;
        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult getInviteDetail(String comeFrom) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://share.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/invite_detail.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("comefrom", comeFrom);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult praiseBlogComment(String blogCommentId, String praiseNum) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/blog_comment_praises.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("blog_comment_id", blogCommentId);
        stringParams.addStringParam("praise_num", praiseNum);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult cupidPopup() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_cupid_popup.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult GetPacketsDetail(String str, String str2, String str3) {
        StringBuilder stringBuilder = new StringBuilder("https://live.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/packets_detail.php");
        stringBuilder.append("?packetsid=");
        stringBuilder.append(str);
        stringBuilder.append("&offset=");
        stringBuilder.append(str2);
        stringBuilder.append("&limit=");
        stringBuilder.append(str3);
        return new HttpNet().requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult getUserInfoByCateType(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_user_about_me.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(str)) {
            stringParams.addStringParam("cate_type", str);
        }
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult cjFamilyQuit(String id, String reason) {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://family.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/quit_family.php");
        HttpNet.NetRequestParams createStringParams = new HttpNet.NetRequestParams();
        createStringParams.addStringParam("id", id);
        if (StringUtil2.isNotEmpty(reason)) {
            createStringParams.addStringParam("reason", reason);
        }
        return httpNet.executeWithRetry(stringBuilder.toString(), createStringParams);
    }

    public static HttpNet.HttpResult cjFamilyTJlist() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://family.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/get_recommend_family.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult selectCompanyList(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://setting.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/company_list.php");
        HttpNet.NetRequestParams stringParamswithoutuid = new HttpNet.NetRequestParams();
        stringParamswithoutuid.addStringParam("key_word", str);
        return httpNet.executeWithRetry(stringBuilder.toString(), stringParamswithoutuid);
    }

    public static HttpNet.HttpResult a_check_common(String str) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/check_common.php");
        String stringBuilder2 = stringBuilder.toString();
        if (CommonUtils.isNotBlank(str)) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append(str);
            stringBuilder2 = stringBuilder3.toString();
        }
        return requestBuilder.requestUrl(stringBuilder2);
    }

    public static HttpNet.HttpResult ShareInitApi() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://share.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/share_init.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult GetLuckyDrawPrizeList(String offset, String limit) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://spouse.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/luckydraw_prize.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("offset", offset);
        stringParams.addStringParam("limit", limit);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult GetLuckyDrawPrizeInfo(String issue, String code) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://spouse.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/luckydraw_prizeinfo.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("issue", issue);
        stringParams.addStringParam("code", code);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult a_pkInit() {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://live.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/pk_init.php");
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult quit() {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://chat.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/quit.php");
        httpNet.retryCount = 5000;
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult a_check_userinfo(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/userinfo_check.php");
        String url = stringBuilder.toString();
        if (CommonUtils.isNotBlank(str)) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(url);
            stringBuilder2.append("?");
            stringBuilder2.append(str);
            url = stringBuilder2.toString();
        }
        return httpNet.requestWithParams(url, new HttpNet.NetRequestParams());
    }

    public static HttpNet.HttpResult a_Family_getFamilyList(String offset, String limit, String type, String str3) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://family.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/family_list.php?offset=");
        stringBuilder.append(offset);
        stringBuilder.append("&limit=");
        stringBuilder.append(limit);
        stringBuilder.append("&type=");
        stringBuilder.append(type);
        stringBuilder.append("&position=");
        stringBuilder.append(str3);
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult a_get_imprint(String str) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/intimate_imprint.php");
        stringBuilder.append("?userid=");
        stringBuilder.append(str);
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult cjFamilyDetail(String userId, String from, String lon, String lat) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/userinfo_base.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", userId);
        stringParams.addStringParam("latitude", lat);
        stringParams.addStringParam("longitude", lon);
        stringParams.addStringParam("from", from);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /*
    获取线上聊天室列表
     */
    public static HttpNet.HttpResult online_room_list(String type, String str2, String limit) {
        long lastTime = PrefsStore.getLong("roomlist_lasttime", 0L);
        StringBuilder stringBuilder;
        if (StringUtil2.isNotEmpty(type) && "0".equals(type)) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("https://groupmessage.");
            stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
            stringBuilder.append("/roomlist.php?offset=");
            stringBuilder.append(str2);
            stringBuilder.append("&limit=");
            stringBuilder.append(limit);
            stringBuilder.append("&chanel=");
            stringBuilder.append("recommend");
            stringBuilder.append("&lasttime=");
            stringBuilder.append(lastTime);
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append("https://groupmessage.");
            stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
            stringBuilder.append("/roomlist.php?offset=");
            stringBuilder.append(str2);
            stringBuilder.append("&limit=");
            stringBuilder.append(limit);
            stringBuilder.append("&lasttime=");
            stringBuilder.append(lastTime);
        }
        return new HttpNet().requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult getSharePoster(String comeFrom) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://share.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/sharems_poster.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("comefrom", comeFrom);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult WineHut(String offset, String str2, String str3) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/lovehut.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", offset);
        stringParams.addStringParam("userid_friend", str2);
        stringParams.addStringParam("type", str3);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult setFamilyForbiddenConf(String familyId, String status) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://family.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/set_family_forbidden_conf.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("familyid", familyId);
        stringParams.addStringParam("status", status);

        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }


    public static HttpNet.HttpResult getHehunResult(String userid) {
        HttpNet httpNet =new HttpNet() ;
        String fullUrl = "https://user." + com.obdario.network.api.ApiRequests.getBaseHost() + "/hehun_result.php";
        HttpNet.NetRequestParams params = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(userid)) {
            params.addStringParam("userid", userid);
        }
        return httpNet.executeWithRetry(fullUrl, params);

    }

    public static HttpNet.HttpResult getExchangeList() {
        StringBuilder stringBuilder =new StringBuilder() ;
        stringBuilder.append("https://payment.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/exchange_list.php");
        return new HttpNet().requestWithParams(stringBuilder.toString(), new HttpNet.NetRequestParams());
    }

    public static HttpNet.HttpResult onekeyLitUpMedal(String medalId, String userId, String roomId) {
        StringBuilder stringBuilder = new StringBuilder("https://gift.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/onekey_litup_medal.php?");
        stringBuilder.append("userid=");
        stringBuilder.append(userId);
        stringBuilder.append("&roomid=");
        stringBuilder.append(roomId);
        stringBuilder.append("&medalid=");
        stringBuilder.append(medalId);
        HttpNet httpNet = new HttpNet();
        httpNet.retryCount = 15000;
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult getVipAlertData() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_vip_alert_data.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult user_marital_sign() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder =new StringBuilder() ;
        stringBuilder.append("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/user_marital_sign.php");
        return httpNet.requestWithParams(stringBuilder.toString(), new HttpNet.NetRequestParams());
    }

    public static HttpNet.HttpResult getCallChargeRule(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://setting.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/callcharge.php?type=");
        stringBuilder.append(str);
        return httpNet.executeWithRetry(stringBuilder.toString(), new HttpNet.NetRequestParams());
    }

    public static HttpNet.HttpResult getChatEmoji(String from) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://expression.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_chat_emoji.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(from)) {
            stringParams.addStringParam("from", from);
        }
        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult setRemark(String userId, String remark) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/remark.php");
        HttpNet.NetRequestParams stringParamswithoutuid = new HttpNet.NetRequestParams();
        stringParamswithoutuid.addStringParam("userid", CommonUtils.emptyIfNull(userId));
        stringParamswithoutuid.addStringParam("remark", CommonUtils.emptyIfNull(remark));
        return httpNet.executeWithRetry(stringBuilder.toString(), stringParamswithoutuid);
    }

    public static HttpNet.HttpResult addExpression(String str, String str2) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://expression.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/add_expression.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("type", str);
        stringParams.addStringParam("src_url", str2);

        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);
    }


    public static HttpNet.HttpResult requestNearClickCheck(String userid, String type) {

        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/near_click_check.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", userid);

        if (!TextUtils.isEmpty(type)) {
            stringParams.addStringParam("type", type);
        }

        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);

    }

    public static HttpNet.HttpResult requestTaskCenter() {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/task_center.php");
        return httpNet.requestWithParams(stringBuilder.toString(), new HttpNet.NetRequestParams());

    }

    public static HttpNet.HttpResult requestWine(String userId, String type) {

        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/dissolve_watch");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", userId);
        stringParams.addStringParam("type", type);


        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);

    }

    public static HttpNet.HttpResult requestSnapchat_configApi(String str) {
        HttpNet requestBuilder =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/beauty_config.php");
        String stringBuilder2 = stringBuilder.toString();
        if (CommonUtils.isNotBlank(str)) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append("?scene=");
            stringBuilder3.append(str);
            stringBuilder2 = stringBuilder3.toString();
        }
        requestBuilder.retryCount = 15000;
        return requestBuilder.requestUrl(stringBuilder2);
    }

    public static HttpNet.HttpResult apppayNobilityCallback(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://payment.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/pay_callback_nobility.php?");
        stringBuilder.append("product_id=");
        stringBuilder.append(str);
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /*
    获取话唠信息
     */
    public static HttpNet.HttpResult requestChatterboxInfo(String box_id) {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://message.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/chatterbox_info.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(box_id)) {
            stringParams.addStringParam("box_id", box_id);
        }
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult cjOtherPeopleBlogList(String str, String str2) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://blognew.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/blog_new.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", str);
        stringParams.addStringParam("lastid", str2);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }


    public static HttpNet.HttpResult getNearFeedData(String str, String str2) {
        HttpNet requestBuilder =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/nearfeed.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(str)) {
            stringParams.addStringParam("comefrom", str);
        }
        if (CommonUtils.isNotBlank(str2)) {
            stringParams.addStringParam("mutual_user", str2);
        }

        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /*
    获取空投信息
     */
    public static HttpNet.HttpResult AirdropDetail(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://gift.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_airdrop_detail.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(str)) {
            stringParams.addStringParam("airdrop_id", str);
        }
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult usersWaitReview(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/reviewlist.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(str)) {
            stringParams.addStringParam("comefrom", str);
        }
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult logoutRevoke() {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/logout_revoke.php");
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    /**
     * 获取收入
     */
    public static HttpNet.HttpResult income(String listType){
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://mall.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/income.php?");
        stringBuilder.append("list_type=");
        stringBuilder.append(listType);
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    /**
     * @param roomId 房间id
     */
    public static HttpNet.HttpResult roomMessage(String roomId){
        StringBuilder stringBuilder = new StringBuilder("https://live.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/roommsg.php?");
        stringBuilder.append("roomid");
        stringBuilder.append("=");
        stringBuilder.append(roomId);
        stringBuilder.append("&room_id");
        stringBuilder.append("=");
        return new HttpNet().requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult connect(String str, String str2, String str3, String str4) {
        HttpNet httpNet = new HttpNet();
        String iphone_token = "";
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "<server_crypto_key>");
        if (PushRegister.pushToken != null) {
            iphone_token = PushRegister.pushToken;
        }
        String MD5 = MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(str).append(str2).append(str3).append(DeviceInfo.getUdid()).append(DeviceInfo.getImei()).append(NetworkUtil.getMac()).append(DeviceInfo.getImsi()).append(iphone_token).append(devicestr).toString()) + "<server_crypto_key>");
        try {
            iphone_token = URLEncoder.encode(iphone_token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String have_sim = DeviceInfo.hasSim() ? "1" : "0";
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("https://u.");
        stringBuilder2.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder2.append("/connect.php");
        stringBuilder2.append("?type=");
        stringBuilder2.append(str);
        stringBuilder2.append("&access_token=");
        stringBuilder2.append(str2);
        stringBuilder2.append("&openid=");
        stringBuilder2.append(str3);
        stringBuilder2.append("&unionid=");
        stringBuilder2.append(str4);
        stringBuilder2.append("&udid=");
        stringBuilder2.append(DeviceInfo.getUdid());
        stringBuilder2.append("&imei=");
        stringBuilder2.append(DeviceInfo.getImei());
        stringBuilder2.append("&imsi=");
        stringBuilder2.append(DeviceInfo.getImsi());
        stringBuilder2.append("&iphone_token=");
        stringBuilder2.append(iphone_token);
        stringBuilder2.append("&mac=");
        stringBuilder2.append(NetworkUtil.getMac());
        stringBuilder2.append("&pwd=");
        stringBuilder2.append(MD5);
        stringBuilder2.append("&have_sim=");
        stringBuilder2.append(have_sim);
        HttpNet.NetRequestParams createStringParams = new HttpNet.NetRequestParams();
        createStringParams.addStringParam("oaid", i0.e());
        createStringParams.addStringParam("did", CommonUtils2.getCachedValue());
        createStringParams.addStringParam("deviceToken", i0.f());
        createStringParams.addStringParam("devicestr", devicestr);
        if(PermissionUtils.permissionChecked){
            createStringParams.addStringParam("p", "1");
        }else{
            createStringParams.addStringParam("p", "0");
        }
        return httpNet.executeWithRetry(stringBuilder2.toString(), createStringParams);
    }

    public static HttpNet.HttpResult getBlogPraises(String str) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/blog_praises.php");

        stringBuilder.append("?blog_id=");
        stringBuilder.append(str);
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult topicList(String comefrom) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/topic_list.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("comefrom", comefrom);

        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult buyRing(String rid) {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/ring_buy.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("rid", rid);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult checkNobilityLevelFromUids(String userId, String check_level) {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/check_nobility_level.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (!StringUtil2.isEmpty(userId)) {
            stringParams.addStringParam("userid", userId);
        }
        if(!StringUtil2.isEmpty(check_level)){
            stringParams.addStringParam("check_level", check_level);
        }
        return requestBuilder.executeWithRetry(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult a_check_exchange(String id, String type) {
        HttpNet requestBuilder = new HttpNet();
        HttpNet.NetRequestParams stringParamswithoutuid = new HttpNet.NetRequestParams();
        StringBuilder stringBuilder = new StringBuilder("https://payment.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/exchange_check.php");
        String url = stringBuilder.toString();
        stringParamswithoutuid.addStringParam("type", type);
        stringParamswithoutuid.addStringParam("id", id);
        return requestBuilder.executeWithRetry(url, stringParamswithoutuid);
    }

    public static HttpNet.HttpResult getRechargePop() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://payment.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/recharge_pop.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult getWatchList(String str, String str2, String str3) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/watchlist.php");
        HttpNet.NetRequestParams watchListParams = new HttpNet.NetRequestParams();
        watchListParams.addStringParam("userid", str);
        watchListParams.addStringParam("offset", str2);
        watchListParams.addStringParam("limit", str3);
        return httpNet.requestWithParams(stringBuilder.toString(), watchListParams);
    }

    public static HttpNet.HttpResult a_myroom_del_entrance(String str) {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://family.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/myroom_del_entrance.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("roomid", str);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    public static HttpNet.HttpResult sts() {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/sts.php");
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    public static HttpNet.HttpResult getBlackList(String offset, String limit) {
        HttpNet httpNet =new HttpNet() ;

        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/blacklist.php");
        HttpNet.NetRequestParams param = new HttpNet.NetRequestParams();
        param.addStringParam("offset", offset);
        param.addStringParam("limit", limit);
        return httpNet.executeWithRetry(stringBuilder.toString(),param);
    }
}
