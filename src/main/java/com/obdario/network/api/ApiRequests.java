package com.obdario.network.api;

import android.annotation.SuppressLint;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.login.data.bean.SetmoreinfoBean;
import com.obdario.more.util.ShareUtils;
import com.weihua.http.MyCrpty;
import com.wifi.BBB;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 各业务接口的请求入口。
 */
public class ApiRequests {

    /**
     * Evaluated once, when the class is first initialized. A later change to the API host is not
     * reflected here, unlike the addresses built inside each method.
     */
    public static final String uploadUrl = "https://message." + ApiRequests.getApiBaseHost()+ "/upload.php";

    /** 邀请码-查验邀请码 */
    public static HttpNet.HttpResult inviteVerify(String inviteCode, String classify, String fromPage) {
        String uri = "https://user." + getApiBaseHost() + "/invite_verify.php";
        // The invite code is sent under the key userid, alongside classify and from.
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("userid", inviteCode, "classify", classify);
        params.addParam("from", fromPage);
        return new HttpNet().requestWithParams(uri, params);
    }

    /** 获取充值弹窗配置 */
    public static HttpNet.HttpResult getChargePopup(String comeFrom) {
        String uri = "https://user." + getApiBaseHost() + "/get_charge_popup.php";
        return app.log.AppUtils.requestWithParams("new_charge_popup", comeFrom, new HttpNet(), uri);
    }

    /** 上报设备信息 */
    public static HttpNet.HttpResult reportDeviceInfo() {
        HttpNet net = new HttpNet();
        // mode, platform and u are fixed values. c and a come from preferences and are sent as
        // empty strings when unset.
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("mode", "noserver");
        String uri = "https://distributer." + ApiRequests.getApiBaseHost() + "/abc.php";
        params.addParam("platform", "Android");
        params.addParam("version", com.obdario.control.tools.AppUtils.getVersionName());
        params.addParam("c", PreferenceHelper.getInstance().getStringOr("common_KEY_ARM", ""));
        params.addParam("a", PreferenceHelper.getInstance().getStringOr("common_KEY_ARCH", ""));
        params.addParam("u", "1");
        return net.executeWithRetry(uri, params);
    }

    /** 推荐好友列表 */
    public static HttpNet.HttpResult getFriendRecommend(String comeFrom) {
        String uri = "https://friend." + ApiRequests.getApiBaseHost() + "/recommend.php?comefrom=" + comeFrom;
        return new HttpNet().requestUrl(uri);
    }

    /** 帮助信息页地址，未配置时使用默认地址 */
    public static String getHelpUrl() {
        String uri = com.obdario.control.init.PrefsStore.getString("sdk_help_info", "");
        // A blank or missing preference falls back to the built-in help address.
        if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(uri)) {
            uri = "https://distributer.app.example/help_info.php";
        }
        return uri;
    }

    // ==================== get_nickname.php ====================

    /** 获取昵称 */
    public static HttpNet.HttpResult getNickname(String gender) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/get_nickname.php?gender=" + gender;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== intimacy_config.php ====================

    /** 获取亲密度配置 */
    public static HttpNet.HttpResult getIntimacyConfig() {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/intimacy_config.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        return new HttpNet().requestWithParams(uri, params);
    }

    // ==================== set_location.php ====================

    /** 上传位置坐标 */
    public static HttpNet.HttpResult uploadLocation(String latitude, String longitude) {
        HttpNet net = new HttpNet();
        String param = "0";
        int locationPermission = ContextCompat.checkSelfPermission(ApplicationBase.instance, "android.permission.ACCESS_COARSE_LOCATION");
        // 0 is PackageManager.PERMISSION_GRANTED, so p is "1" only when coarse location is
        // granted.
        if (locationPermission == 0) {
            param = "1";
        }
        // is_change stays "0" unless the city check below finds a new, non-blank city.
        String is_change = "0";
        String baiduCity = PreferenceHelper.getInstance().getStringOr("common_key_city", "");
        String locationCity = ApplicationBase.locationDesc;
        // The stored city is replaced only when a non-blank location city differs from it, and a
        // null stored value compares as empty. The store is updated before the request is sent, so
        // a failed request still makes the next call with the same city report is_change "0".
        if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(locationCity) && !com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(baiduCity).equals(locationCity)) {
            PreferenceHelper.getInstance().putString("common_key_city", locationCity);
            is_change = "1";
        }
        com.rensavio.android.sdk.utils.log.Logger.log("HttpInterfaceUri", "baiduCity_uploadLocation==" + baiduCity + " locationCity==" + locationCity + " is_change==" + is_change);
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://location.").append(ApiRequests.getApiBaseHost());
        uriBuilder.append("/set_location.php?longitude=").append(longitude);
        uriBuilder.append("&latitude=").append(latitude);
        uriBuilder.append("&p=").append(param);
        uriBuilder.append("&is_change=").append(is_change);
        String uri = uriBuilder.toString();
        return net.requestUrl(uri);
    }

    // ==================== getuserinfo.php (直播间用户信息) ====================

    /** 获取直播间用户信息 */
    public static HttpNet.HttpResult getLiveUserInfo(String id, String room_id, String comeFrom) {
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://live.").append(ApiRequests.getApiBaseHost());
        uriBuilder.append("/getuserinfo.php?userid=").append(id);
        uriBuilder.append("&roomid=").append(room_id);
        // comefrom is added only when non-blank, so the server then gets no key at all instead of
        // an empty one.
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(comeFrom)) {
            uriBuilder.append("&comefrom=").append(comeFrom);
        }
        String uri = uriBuilder.toString();
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== get_search_datanew.php ====================

    /** 获取搜索数据 */
    public static HttpNet.HttpResult getSearchData(String key) {
        String uri = "https://friend." + ApiRequests.getApiBaseHost() + "/get_search_datanew.php?type=" + key;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== msg_match_desc.php ====================

    /** 获取匹配消息描述 */
    public static HttpNet.HttpResult getMsgMatchDesc() {
        String uri = "https://chat." + ApiRequests.getApiBaseHost() + "/msg_match_desc.php";
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== share_log ====================

    /** 记录分享日志 */
    @SuppressLint("SimpleDateFormat")
    public static HttpNet.HttpResult shareLog(String type, String blog_id) {
        HttpNet net = new HttpNet();
        String share_from = "";
        String PKDtlId = com.obdario.control.init.PrefsStore.getString("pkdtlid", "");
        String roomid = com.obdario.control.init.PrefsStore.getString("share_roomid", "");
        // Source priority: a stored live room id wins over a stored packet id, which wins over
        // blog_id. For both stored ids, the literal text "null" counts as absent.
        if (!com.obdario.control.util.StringUtil2.isEmpty(roomid) && !"null".equals(roomid)) {
            share_from = "live";
        } else if (!com.obdario.control.util.StringUtil2.isEmpty(PKDtlId) && !"null".equals(PKDtlId)) {
            share_from = "packets";
            // From here on, roomid carries whichever id was chosen. It is sent as blog_id whatever
            // its source.
            roomid = PKDtlId;
        } else if (!com.obdario.control.util.StringUtil2.isBlankText(blog_id)) {
            share_from = "blog";
            roomid = blog_id;
        } else if (com.obdario.control.util.StringUtil2.isEmpty("")) {
            share_from = ShareUtils.shareBlogType;
        }
        com.rensavio.android.sdk.utils.log.Logger.log("HttpInterfaceUri", "share_from==" + share_from + " type==" + type + " blog_id==" + roomid);
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://member.").append(ApiRequests.getApiBaseHost());
        // This path has no .php suffix, and the parameters follow directly after "?".
        uriBuilder.append("/share_log?");
        uriBuilder.append("type=").append(type);
        uriBuilder.append("&share_from=").append(share_from);
        uriBuilder.append("&blog_id=").append(roomid);
        // The sn value is the MD5 of userid, today's date and type joined by "|", for example
        // "123|<yyyyMMdd>|1" for user 123 and type 1. The date uses the device's default time
        // zone, so the value changes at local midnight, and the server must compute it for the
        // same day.
        uriBuilder.append("&sn=").append(MyCrpty.MD5(ApplicationBase.getUserLoginInfo().getUserid()
                + "|" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + type));
        String uri = uriBuilder.toString();
        return net.requestUrl(uri);
    }

    // ==================== gift_send_list.php ====================

    /** 获取直播间礼物发送列表 */
    public static HttpNet.HttpResult getGiftSendList(String roomId) {
        String uri = "https://gift." + ApiRequests.getApiBaseHost() + "/gift_send_list.php?roomid=" + roomId;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== setinfo.php (个性签名) ====================

    /** 设置个性签名 */
    public static HttpNet.HttpResult setSignText(String signtext, String sync_to_blog) {
        String uri = "https://u." + ApiRequests.getApiBaseHost() + "/setinfo.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("signtext", signtext);
        // A blank signature always sends sync_to_blog "0", whatever the caller passed.
        params.addParam("sync_to_blog", com.rensavio.android.sdk.helper.CommonUtils.isBlank(signtext) ? "0" : sync_to_blog);
        return net.executeWithRetry(uri, params);
    }

    // ==================== chat init.php ====================

    /** 初始化聊天 */
    public static HttpNet.HttpResult initChat() {
        String uri = "https://chat." + ApiRequests.getApiBaseHost() + "/init.php";
        HttpNet net = new HttpNet();
        // This setting applies only to this HttpNet instance, since each method builds its own.
        net.retryCount = 5000;
        return net.requestUrl(uri);
    }

    // ==================== photo_list.php ====================

    /**
     * 获取相册照片列表
     */
    public static HttpNet.HttpResult getPhotoList(String userId) {
        HttpNet net = new HttpNet();
        String uri;
        // The host depends on the check on userId: album when it passes, albumcdn otherwise. The
        // path and query are the same for both.
        if (app.log.AppUtils.isGenderEqual(StringUtils2.emptyToDefault(userId))) {
            uri = "https://album." + ApiRequests.getApiBaseHost() + "/photo_list.php?userid=" + userId;
        } else {
            uri = "https://albumcdn." + ApiRequests.getApiBaseHost() + "/photo_list.php?userid=" + userId;
        }
        return net.requestUrl(uri);
    }

    // ==================== check_join_family.php ====================

    /**
     * 检查是否可以加入家族
     */
    public static HttpNet.HttpResult checkJoinFamily(String id) {
        HttpNet net = new HttpNet();
        String uri = "https://family." + ApiRequests.getApiBaseHost() + "/check_join_family.php?id=" + id;
        return net.requestUrl(uri);
    }

    // ==================== userinfo.php ====================

    /**
     * 获取用户信息
     */
    public static HttpNet.HttpResult getUserInfo(String id) {
        String uri = "https://u." + ApiRequests.getApiBaseHost() + "/userinfo.php?userid=" + id;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== user_about_me_list.php ====================

    /**
     * 获取关于我页面列表
     */
    public static HttpNet.HttpResult getAboutMeList(String userId, String mode) {
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://user.").append(ApiRequests.getApiBaseHost());
        uriBuilder.append("/user_about_me_list.php?userid=").append(userId);
        // mode is sent as the preview parameter.
        uriBuilder.append("&preview=").append(mode);
        String uri = uriBuilder.toString();
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== userinfo_base.php ====================

    /**
     * 获取用户基础信息
     */
    public static HttpNet.HttpResult getUserInfoBase(String username) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/userinfo_base.php?username=" + username;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== check_set_about_me.php ====================

    /**
     * 检查关于我分类是否设置内容
     */
    public static HttpNet.HttpResult checkSetAboutMe(String cateType) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/check_set_about_me.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // cate_type is left out entirely when blank, so the form can be empty.
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(cateType)) {
            params.addParam("cate_type", cateType);
        }
        return net.requestWithParams(uri, params);
    }

    // ==================== get_nobility.php ====================

    /** 获取贵族信息 */
    public static HttpNet.HttpResult getNobility(String level) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/get_nobility.php?level=" + level;
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(uri, params);
    }

    // ==================== chatkits.php ====================

    /**
     * 获取聊天工具数据
     */
    public static HttpNet.HttpResult getChatKits(String touid, String differ) {
        String uri = "https://truth." + ApiRequests.getApiBaseHost() + "/chatkits.php?touid=" + touid + "&differ=" + differ;
        HttpNet net = new HttpNet();
        return net.requestUrl(uri);
    }

    // ==================== get_signin_info.php ====================

    /** 获取签到信息 */
    public static HttpNet.HttpResult getSignInInfo(String source) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/get_signin_info.php?comefrom=" + source;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== blog_delete.php ====================

    /** 删除动态 */
    public static HttpNet.HttpResult deleteBlog(String blogId) {
        String uri = "https://blognew." + ApiRequests.getApiBaseHost() + "/blog_delete.php?blog_id=" + blogId;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== credit.php ====================

    /** 获取积分信息 */
    public static HttpNet.HttpResult getCreditUrl(String creditType) {
        String uri = "https://payment." + ApiRequests.getApiBaseHost() + "/credit.php?type=" + creditType;
        HttpNet net = new HttpNet();
        return net.requestUrl(uri);
    }

    // ==================== shareapi.php ====================

    /** 请求分享接口 */
    public static HttpNet.HttpResult getShareApiUrl() {
        // 等待PushToken获取
        for (int i = 0; i < 5; i++) {
            // Polls up to five times, sleeping one second per pass while the push token is still
            // null. This call can therefore block the calling thread for about five seconds and
            // must not run on the main thread. Once the token appears, the remaining passes skip
            // the sleep.
            if (com.obdario.pushlib.PushRegister.pushToken == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        
        HttpNet net = new HttpNet();
        // A token that is still null after the wait is sent as an empty value; the request is not
        // abandoned.
        String token = com.obdario.pushlib.PushRegister.pushToken == null ? "" : com.obdario.pushlib.PushRegister.pushToken;
        try {
            // The token is percent-encoded because it goes into the query string. Java always
            // supports UTF-8, so the catch does not fire in practice.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String uri = "https://share." + ApiRequests.getApiBaseHost() + "/shareapi.php?iphone_token=" + token 
                + "&wifi=" + BBB.wifiCheck();
        return net.requestUrl(uri);
    }

    // ==================== gift_users.php ====================

    /**
     * 获取直播间送礼用户列表
     */
    public static HttpNet.HttpResult getGiftUsers(String roomId) {
        String uri = "https://groupmessage." + ApiRequests.getApiBaseHost() + "/gift_users.php?room_id=" + roomId;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== delfuns.php ====================

    /** 用户删除粉丝 */
    public static HttpNet.HttpResult deleteFans(String touserid) {
        String uri = "https://friend." + ApiRequests.getApiBaseHost() + "/delfuns.php";
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", touserid);
        HttpNet net = new HttpNet();
        return net.executeWithRetry(uri, params);
    }

    // ==================== invite_avatar_verify.php ====================

    /**
     * 头像邀请码验证
     *
     * @param inviteCode 邀请码
     */
    public static HttpNet.HttpResult verifyInviteAvatar(String inviteCode) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/invite_avatar_verify.php";
        HttpNet net = new HttpNet();
        // The invite code is sent under the key userid, as in inviteVerify.
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", inviteCode);
        // pwd is MD5 of (MD5 of inviteCode, then a fixed suffix). It is derived from the same code
        // sent as userid, so the two must carry the same value.
        params.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(inviteCode) + "YOUR_SIGN_SALT"));
        return net.executeWithRetry(uri, params);
    }

    // ==================== gift_share.php ====================

    /**
     * 礼物分享
     */
    public static HttpNet.HttpResult shareGift(String gift_id, String send_userid) {
        String uri = "https://gift." + ApiRequests.getApiBaseHost() + "/gift_share.php?gift_id=" + gift_id + "&send_userid=" + send_userid;
        HttpNet net = new HttpNet();
        // Uses the same value as initChat, on a fresh instance.
        net.retryCount = 5000;
        return net.requestUrl(uri);
    }

    // ==================== invite_code.php ====================

    /** 获取邀请码信息 */
    public static HttpNet.HttpResult getInviteCode(String comeFrom) {
        String uri = "https://share." + ApiRequests.getApiBaseHost() + "/invite_code.php?comefrom=" + comeFrom;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== get_verifyinfo.php ====================

    /** 获取验证信息 */
    public static HttpNet.HttpResult getVerifyInfo() {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/get_verifyinfo.php";
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== invite_friend_detail.php ====================

    /**
     * 邀请好友详情
     */
    public static HttpNet.HttpResult getInviteFriendDetail(String comeFrom) {
        String uri = "https://share." + ApiRequests.getApiBaseHost() + "/invite_friend_detail.php?comefrom=" + comeFrom;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== geturl.php ====================

    /**
     * 获取消息地址
     */
    public static String getMessageUrlById(String mid) {
        // Only builds the address; no request is made here.
        String uri = "https://message." + ApiRequests.getApiBaseHost() + "/geturl.php?mid=" + mid;
        Uri uri1 = Uri.parse(uri);
        return uri1.toString();
    }

    // ==================== myroom_random.php ====================

    /** 随机获取家族中的房间 */
    public static HttpNet.HttpResult getMyRoomRandom(String type) {
        String uri = "https://family." + ApiRequests.getApiBaseHost() + "/myroom_random.php";
        HttpNet net = new HttpNet();
        return app.log.AppUtils.requestWithParams("type", type, net, uri);
    }

    // ==================== endmic.php ====================

    /** 结束上麦 */
    public static HttpNet.HttpResult endMic(String roomId) {
        String uri = "https://live." + ApiRequests.getApiBaseHost() + "/endmic.php?roomid=" + roomId;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== car_shoping_detail.php ====================

    /** 获取商城座驾详情 */
    public static HttpNet.HttpResult getCarShopDetail(String id) {
        String uri = "https://live." + ApiRequests.getApiBaseHost() + "/car_shoping_detail.php?id=" + id;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== init_conf.php ====================

    /** 初始化配置 */
    public static HttpNet.HttpResult getInitConf() {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/init_conf.php";
        HttpNet net = new HttpNet();
        return net.requestUrlChecked(uri, false);
    }

    // ==================== mycar_list.php ====================

    /** 获取用户座驾列表 */
    public static HttpNet.HttpResult getMyCarList(String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(ApiRequests.getApiBaseHost());
        // Always requests the first page, offset 0 and limit 20. A null or empty userId is sent as
        // an empty userid value.
        sb.append("/mycar_list.php?offset=").append(0);
        sb.append("&limit=").append(20);
        // A null or empty userId becomes an empty string, so the userid key is always present.
        sb.append("&userid=").append(StringUtil2.isNotEmpty(userId) ? userId : "");
        return app.log.AppUtils.fetchWithDefaults(sb.toString());
    }

    // ==================== live init.php ====================

    /** 初始化直播 */
    public static HttpNet.HttpResult initLive() {
        String uri = "https://live." + ApiRequests.getApiBaseHost() + "/init.php";
        HttpNet net = new HttpNet();
        net.retryCount = 15000;
        return net.requestUrl(uri);
    }

    // ==================== playend.php ====================

    /** 结束直播播放 */
    public static HttpNet.HttpResult endPlay(String roomId) {
        String uri = "https://live." + ApiRequests.getApiBaseHost() + "/playend.php?roomid=" + roomId;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== game_quit.php ====================

    /** 退出游戏 */
    public static HttpNet.HttpResult quitGame(String id) {
        String uri = "https://chat." + ApiRequests.getApiBaseHost() + "/game_quit.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // id is left out when blank, so the request can go out with no fields.
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(id)) {
            params.addParam("id", id);
        }
        return net.requestWithParams(uri, params);
    }

    // ==================== packets_list.php ====================

    /** 获取红包列表 */
    public static HttpNet.HttpResult getPacketsList(String roomId) {
        String uri = "https://live." + ApiRequests.getApiBaseHost() + "/packets_list.php?roomid=" + roomId;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== invite_list.php ====================

    /** 获取邀请列表 */
    public static HttpNet.HttpResult getInviteList() {
        String uri = "https://live." + ApiRequests.getApiBaseHost() + "/invite_list.php";
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== user_marriage_verify.php ====================

    /** 婚恋认证 */
    public static HttpNet.HttpResult verifyMarriage(String act) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/user_marriage_verify.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // act is left out when blank.
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(act)) {
            params.addParam("act", act);
        }
        return net.requestWithParams(uri, params);
    }

    // ==================== join_room.php ====================

    /** 加入房间 */
    public static HttpNet.HttpResult getJoinRoomUrl() {
        String uri = "https://family." + ApiRequests.getApiBaseHost() + "/join_room.php";
        HttpNet net = new HttpNet();
        return net.requestUrl(uri);
    }

    // ==================== nearlist_dialog.php ====================

    /** 获取附近列表弹窗 */
    public static HttpNet.HttpResult getNearListDialog(String comeFrom) {
        String uri = "https://friend." + ApiRequests.getApiBaseHost() + "/nearlist_dialog.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // comefrom is left out when blank.
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        return net.executeWithRetry(uri, params);
    }

    // ==================== answer.php ====================

    /** 回答问题，域名 truth.{host} */
    public static HttpNet.HttpResult answerQuestion(String qaId, String aId) {
        return new HttpNet().requestUrl("https://truth." + ApiRequests.getApiBaseHost() + "/answer.php?qaid=" + qaId + "&aid=" + aId);
    }

    // ==================== addfollow.php ====================

    /** 添加关注，参数串原样拼接到地址后 */
    public static HttpNet.HttpResult addFollow(String arTagParams) {
        // arTagParams goes after "?" exactly as given. It must already be an encoded query such as
        // "a=1&b=2", with no leading "?" or "&".
        String uri = "https://friend." + ApiRequests.getApiBaseHost() + "/addfollow.php?" + arTagParams;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    // ==================== newerbag_popup.php ====================

    /** 获取新手礼包弹窗 */
    public static HttpNet.HttpResult getNewerBagPopup() {
        String uri = "https://payment." + ApiRequests.getApiBaseHost() + "/newerbag_popup.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.requestWithParams(uri, params);
    }

    // ==================== hehun_best_open.php ====================

    /** 合婚查看接口，域名 user.{host}，type=best_index */
    public static HttpNet.HttpResult openHehunBest(String bestExtendId) {
        HttpNet net = new HttpNet();
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/hehun_best_open.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(bestExtendId)) {
            params.addParam("best_extend_id", bestExtendId);
        }
        // type is always best_index. best_extend_id is left out when blank.
        params.addParam("type", "best_index");
        return net.requestWithParams(uri, params);
    }

    // ==================== setmoreinfo.php ====================

    /**
     * 保存用户更多信息，只提交非空字段
     */
    public static HttpNet.HttpResult setMoreInfo(SetmoreinfoBean bean) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/setmoreinfo.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // Only non-empty fields are added, so an empty value cannot clear a field through this
        // call. bean must not be null, because every getter is called on it.
        if (StringUtil2.isNotEmpty(bean.getLove_goal())) {
            params.addParam("love_goal", bean.getLove_goal());
        }
        if (StringUtil2.isNotEmpty(bean.getLove_age())) {
            params.addParam("love_age", bean.getLove_age());
        }
        if (StringUtil2.isNotEmpty(bean.getHeight())) {
            params.addParam("height", bean.getHeight());
        }
        if (StringUtil2.isNotEmpty(bean.getExt_weight())) {
            params.addParam("ext_weight", bean.getExt_weight());
        }
        if (StringUtil2.isNotEmpty(bean.getEducation())) {
            params.addParam("education", bean.getEducation());
        }
        if (StringUtil2.isNotEmpty(bean.getExt_university())) {
            params.addParam("ext_university", bean.getExt_university());
        }
        if (StringUtil2.isNotEmpty(bean.getExt_university_name())) {
            params.addParam("ext_university_name", bean.getExt_university_name());
        }
        if (StringUtil2.isNotEmpty(bean.getJob_position())) {
            params.addParam("job_position", bean.getJob_position());
        }
        if (StringUtil2.isNotEmpty(bean.getJob_industry())) {
            params.addParam("job_industry", bean.getJob_industry());
        }
        return net.executeWithRetry(uri, params);
    }

    // ==================== nobility_exchange_list.php ====================

    /**
     * 获取贵族兑换列表
     */
    public static HttpNet.HttpResult getNobilityExchangeList() {
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String uri = "https://payment." + ApiRequests.getApiBaseHost() + "/nobility_exchange_list.php";
        return net.executeWithRetry(uri, params);
    }

    // ==================== open_cupid.php ====================

    /** 开启丘比特服务，非空时带上 refuse 参数 */
    public static HttpNet.HttpResult openCupid(String type) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/open_cupid.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // type is sent under the key refuse, and only when it is not blank.
        if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(type)) {
            params.addParam("refuse", type);
        }
        return net.executeWithRetry(uri, params);
    }

    /**
     * 获取验证码
     *
     * @param areacode 区域代码
     * @param mobile 手机号
     * @param smstype 短信类型
     * @param codetype 验证码类型
     */
    public static HttpNet.HttpResult requestVerifyCode(String areacode, String mobile, String smstype, String codetype) {
        String uri = "https://u." + ApiRequests.getApiBaseHost() + "/verifycode.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("udid", com.obdario.control.device.DeviceInfo.getUdid());
        params.addParam("areacode", areacode);
        params.addParam("mobile", mobile);
        params.addParam("smstype", smstype);
        params.addParam("codetype", codetype);
        // The inner digest covers areacode, mobile, udid, smstype and codetype in that order. The
        // server must rebuild the same sequence, so reordering or adding a field breaks the check.
        // The udid is read twice, and both reads must match the udid param.
        String pwdString = MyCrpty.MD5(app.log.AppUtils.newBuilderJoin(areacode, mobile).append(com.obdario.control.device.DeviceInfo.getUdid()).append(smstype).append(codetype).toString());
        // pwd is the MD5 of the inner digest followed by a fixed suffix.
        params.addParam("pwd", MyCrpty.MD5(pwdString + "YOUR_SIGN_SALT"));
        HttpNet net = new HttpNet();
        return net.executeWithRetry(uri, params);
    }

    /**
     * Builds the message address with age sent as m. No request is made.
     */
    public static String getMessageUrl(String mid, String age) {
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://message.").append(ApiRequests.getApiBaseHost());
        uriBuilder.append("/geturl.php?mid=").append(mid);
        uriBuilder.append("&m=").append(age);
        Uri uri = Uri.parse(uriBuilder.toString());
        return uri.toString();
    }

    /**
     * 获取支付回调信息
     *
     * @param product_id 产品id
     */
    public static HttpNet.HttpResult getPayCallback(String product_id) {
        String uri = "https://payment." + ApiRequests.getApiBaseHost() + "/pay_callback.php?product_id=" + product_id;
        return app.log.AppUtils.fetchWithDefaults(uri);
    }

    /**
     * 获取特权信息
     */
    public static HttpNet.HttpResult getPrivilegeInfo() {
        String uri = "https://setting." + ApiRequests.getApiBaseHost() + "/privilege_info.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(uri, params);
    }

    /**
     * 获取用户信息，可附带 check_user 参数
     *
     * @param userid 用户ID
     * @param comeFrom check_user 参数（可为空）
     */
    public static HttpNet.HttpResult getUserInfoWithCheck(String userid, String comeFrom) {
        String uri = "https://user." + ApiRequests.getApiBaseHost() + "/userinfo.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", userid);
        // comeFrom is sent under the key check_user, and only when non-blank.
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(comeFrom)) {
            params.addParam("check_user", comeFrom);
        }
        return net.requestWithParams(uri, params);
    }

    /**
     * 提交已上传文件的地址到相册
     *
     * @param url 文件地址
     */
    public static HttpNet.HttpResult uploadPhotoFile(String url) {
        HttpNet net = new HttpNet();
        String uri = "https://album." + ApiRequests.getApiBaseHost() + "/photo_upload_file.php?file_url=" + url;
        return net.requestUrl(uri);
    }

    /**
     * 查询VIP信息
     *
     * @return HttpResult
     */
    public static HttpNet.HttpResult getVipInfo() {
        String uri = "https://setting." + ApiRequests.getApiBaseHost() + "/vipnew_info.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(uri, params);
    }

    /**
     * 获取勋章列表，使用域名 gift.{host}
     *
     * @param userid      用户ID
     * @param room_userid 房间ID
     * @return HttpResult
     */
    public static HttpNet.HttpResult getMedalList(String userid, String room_userid) {
        // room_userid is sent as roomid. This path has no .php suffix.
        String uri = "https://gift." + ApiRequests.getApiBaseHost() + "/medal_list?userid=" + userid + "&roomid=" + room_userid;
        HttpNet net = new HttpNet();
        // Uses the same value as initLive, on a fresh instance.
        net.retryCount = 15000;
        return net.requestUrl(uri);
    }

    /**
     * 请求指定地址
     *
     * @param url 为空时不请求，返回 null
     * @return HttpResult
     */
    public static HttpNet.HttpResult requestIfNotEmpty(String url) {
        // Blank input returns null without making any request, so callers must check for null
        // before reading the result.
        if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(url)) {
            return null;
        }
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(url, params);
    }

    /**
     * 获取贵族设置
     *
     * @return HttpResult
     */
    public static HttpNet.HttpResult getNobilitySetting() {
        String uri = "https://setting." + ApiRequests.getApiBaseHost() + "/nobility_setting.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(uri, params);
    }
}
