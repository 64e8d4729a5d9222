/*
 * Builds and sends the app's server requests. Each static method puts together an address from a
 * service subdomain, the host returned by getBaseHost and an endpoint path. It gathers its
 * arguments into the query string or into a HttpNet.FormParams or NetRequestParams form, and
 * passes them to HttpNet, either directly or through AppUtils helpers, returning the resulting
 * HttpResult. getBaseHost reads the stored host on every call, so a host switch applies to the
 * next request, while uploadUrl and MESSAGE_UPLOAD_URL are fixed once when the class loads.
 * Several methods read or update shared state: preference keys such as common_key_city,
 * common_key_location_open_close, sdk_help_info, baseUrl and realmName, and static fields such as
 * PushRegister.pushToken and ApplicationBase.locationDesc. Login, verification and binding calls
 * sign their fields with a double MD5 digest salted by a key, and a few methods only return a URL
 * string for the caller to request.
 */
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
import android.text.TextUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.control.init.PrefsStore;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.me.view.activity.HandleTagActivity;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.device.DeviceInfo;
import com.obdario.pushlib.PushRegister;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.network.api.HttpNet.FormParams;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.network.api.HttpNet.NameValue;
import com.obdario.user.model.UserLoginInfo;
import java.util.Map;
import android.Manifest;
import android.content.pm.PackageManager;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.login.activity.LoginActivity;
import java.util.ArrayList;
import java.util.LinkedList;
import android.content.Context;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.alexbbb.uploadservice.UploadService;
import com.google.gson.Gson;
import com.obdario.common.util.DensityUtil;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.user.model.UserInfo;
import com.weihua.tools.SharePreferenceHelp;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.AuthIncomeRequest;
import com.obdario.me.model.request.kt.AuthJobRequest;
import com.obdario.me.model.request.kt.AuthMatchmakerInfoRequest;
import com.obdario.me.model.request.kt.AuthSingleRequest;
import com.obdario.me.model.request.kt.AuthVRequest;
import com.obdario.nearby.model.bean.NearlistRequest;
import java.util.List;

/**
 * 各业务接口的请求入口。
 */
public class ApiRequests {

    /**
     * Computed once during class initialization, so it keeps whatever host getBaseHost returned at
     * that moment; a later change of the stored host or its _canUse flag does not affect it,
     * unlike the addresses built inside each method. uploadVideo sends its files to this address.
     */
    public static final String uploadUrl = "https://message." + ApiRequests.getBaseHost()+ "/upload.php";

    /** 邀请码-查验邀请码 */
    public static HttpNet.HttpResult inviteVerify(String inviteCode, String classify, String fromPage) {
        // The invite code is sent under the key userid, paired with classify, and from is added to
        // the same form afterwards, so the server receives three fields. All three values are
        // passed on as the caller gave them.
        String uri = "https://user." + getBaseHost() + "/invite_verify.php";
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("userid", inviteCode, "classify", classify);
        params.addParam("from", fromPage);
        return new HttpNet().requestWithParams(uri, params);
    }

    /** 获取充值弹窗配置 */
    public static HttpNet.HttpResult getChargePopup(String comeFrom) {
        // comeFrom is sent under the key new_charge_popup. The AppUtils helper receives the key,
        // the value, the HttpNet created here and the address, and its result is returned as is.
        String uri = "https://user." + getBaseHost() + "/get_charge_popup.php";
        return app.log.AppUtils.requestWithParam("new_charge_popup", comeFrom, new HttpNet(), uri);
    }

    /** 上报设备信息 */
    public static HttpNet.HttpResult reportDeviceInfo() {
        // Device report: mode=noserver, the platform name, the app version and the stored
        // common_KEY_ARM and common_KEY_ARCH values, each of which becomes an empty string when it
        // was never saved, plus u=1. checkUpgrade sends the same c, a and u fields to the upgrade
        // endpoint, so keep the two in step when one changes.
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("mode", "noserver");
        String uri = "https://distributer." + ApiRequests.getBaseHost() + "/abc.php";
        params.addParam("platform", "Android");
        params.addParam("version", com.obdario.control.tools.AppUtils.getVersionName());
        params.addParam("c", PreferenceHelper.getInstance().getStringOr("common_KEY_ARM", ""));
        params.addParam("a", PreferenceHelper.getInstance().getStringOr("common_KEY_ARCH", ""));
        params.addParam("u", "1");
        return net.executeWithRetry(uri, params);
    }

    /** 推荐好友列表 */
    public static HttpNet.HttpResult getFriendRecommend(String comeFrom) {
        // comeFrom is concatenated without encoding, so it must already be percent-encoded if it
        // can hold spaces or '&'. A null argument produces the literal text comefrom=null, because
        // Java string concatenation renders null that way.
        String uri = "https://friend." + ApiRequests.getBaseHost() + "/recommend.php?comefrom=" + comeFrom;
        return new HttpNet().requestUrl(uri);
    }

    /** 帮助信息页地址，未配置时使用默认地址 */
    public static String getHelpUrl() {
        // Reads the address stored by saveSdkHelpInfo. A missing, empty or blank value falls back
        // to the fixed help page, so this method never returns an empty string.
        String uri = com.obdario.control.init.PrefsStore.getString("sdk_help_info", "");
        if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(uri)) {
            uri = "https://distributer.app.example/help_info.php";
        }
        return uri;
    }

    // ==================== get_nickname.php ====================

    /** 获取昵称 */
    public static HttpNet.HttpResult getNickname(String gender) {
        // The gender value is concatenated straight into the query; for example "1" yields
        // get_nickname.php?gender=1, and a null gives gender=null.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/get_nickname.php?gender=" + gender;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== intimacy_config.php ====================

    /** 获取亲密度配置 */
    public static HttpNet.HttpResult getIntimacyConfig() {
        // Takes no arguments; an empty form is passed along, and the call goes through
        // requestWithParams like the other form requests in this class.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/intimacy_config.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        return new HttpNet().requestWithParams(uri, params);
    }

    // ==================== set_location.php ====================

    /** 上传位置坐标 */
    public static HttpNet.HttpResult uploadLocation(String latitude, String longitude) {
        // Reports coordinates together with two flags: whether coarse location is granted, and
        // whether the city changed since the last report. The city check also rewrites the shared
        // common_key_city preference, which getNearList and nearlist read as well.
        HttpNet net = new HttpNet();
        String param = "0";
        // checkSelfPermission returns 0, which is PackageManager.PERMISSION_GRANTED, when coarse
        // location is allowed. That makes p=1; any other result leaves p=0.
        int locationPermission = ContextCompat.checkSelfPermission(ApplicationBase.instance, "android.permission.ACCESS_COARSE_LOCATION");
        if (locationPermission == 0) {
            param = "1";
        }
        String is_change = "0";
        // Change rule: if ApplicationBase.locationDesc is not blank and differs from the stored
        // city, the new city is saved and is_change becomes 1. Example: stored "A" and current "B"
        // gives is_change=1 and stores "B"; a second call while still in "B" then gives 0. A blank
        // current city always gives 0 and leaves the stored value untouched.
        String baiduCity = PreferenceHelper.getInstance().getStringOr("common_key_city", "");
        String locationCity = ApplicationBase.locationDesc;
        if (!com.rensavio.android.sdk.helper.CommonUtils.isBlank(locationCity) && !com.rensavio.android.sdk.helper.CommonUtils.emptyIfNull(baiduCity).equals(locationCity)) {
            PreferenceHelper.getInstance().putString("common_key_city", locationCity);
            is_change = "1";
        }
        // Logs the stored city, the current city and the resulting flag under the HttpInterfaceUri
        // tag, so the change decision can be traced.
        com.rensavio.android.sdk.utils.log.Logger.log("HttpInterfaceUri", "baiduCity_uploadLocation==" + baiduCity + " locationCity==" + locationCity + " is_change==" + is_change);
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://location.").append(ApiRequests.getBaseHost());
        // The coordinates are appended as the caller's strings, unencoded, and longitude comes
        // first in the query even though the method takes latitude first.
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
        // userid and roomid are always present. comefrom is appended only when it is not blank, so
        // a blank argument leaves the key out entirely rather than sending an empty value.
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://live.").append(ApiRequests.getBaseHost());
        uriBuilder.append("/getuserinfo.php?userid=").append(id);
        uriBuilder.append("&roomid=").append(room_id);
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(comeFrom)) {
            uriBuilder.append("&comefrom=").append(comeFrom);
        }
        String uri = uriBuilder.toString();
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== get_search_datanew.php ====================

    /** 获取搜索数据 */
    public static HttpNet.HttpResult getSearchData(String key) {
        // The search key is sent under the name type; for example the key "nick" gives
        // get_search_datanew.php?type=nick. It is not encoded.
        String uri = "https://friend." + ApiRequests.getBaseHost() + "/get_search_datanew.php?type=" + key;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== msg_match_desc.php ====================

    /** 获取匹配消息描述 */
    public static HttpNet.HttpResult getMsgMatchDesc() {
        // The three msg_match_* getters share the chat subdomain and send no parameters of their
        // own; each returns whatever the AppUtils helper returns.
        String uri = "https://chat." + ApiRequests.getBaseHost() + "/msg_match_desc.php";
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    /** 获取消息匹配状态 */
    public static HttpNet.HttpResult getMsgMatchInfo() {
        String uri = "https://chat." + ApiRequests.getBaseHost() + "/msg_match_info.php";
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    /** 获取消息匹配配置 */
    public static HttpNet.HttpResult getMsgMatchConfig() {
        String uri = "https://chat." + ApiRequests.getBaseHost() + "/msg_match_config.php";
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== share_log ====================

    /** 记录分享日志 */
    @SuppressLint("SimpleDateFormat")
    public static HttpNet.HttpResult shareLog(String type, String blog_id) {
        // Records a share. It picks share_from and the id sent as blog_id from stored state and
        // the blog_id argument, then signs the request with a digest of the user id, today's date
        // and type.
        HttpNet net = new HttpNet();
        String share_from = "";
        // Two preference values drive the choice. In the checks below, a stored literal string
        // "null" is treated the same as an empty value.
        String PKDtlId = com.obdario.control.init.PrefsStore.getString("pkdtlid", "");
        String roomid = com.obdario.control.init.PrefsStore.getString("share_roomid", "");
        // Priority order: a stored live room id wins (share_from=live, and the room id is sent).
        // Next comes a red-packet id (share_from=packets, and that id is sent). Then a non-blank
        // blog_id argument (share_from=blog). Example: no stored room and a pkdtlid of "88" gives
        // share_from=packets and blog_id=88.
        if (!com.obdario.control.util.StringUtil2.isEmpty(roomid) && !"null".equals(roomid)) {
            share_from = "live";
        } else if (!com.obdario.control.util.StringUtil2.isEmpty(PKDtlId) && !"null".equals(PKDtlId)) {
            share_from = "packets";
            roomid = PKDtlId;
        } else if (!com.obdario.control.util.StringUtil2.isBlankText(blog_id)) {
            share_from = "blog";
            roomid = blog_id;
        } else if (com.obdario.control.util.StringUtil2.isEmpty("")) {
            share_from = ShareUtils.shareBlogType;
        }
        com.rensavio.android.sdk.utils.log.Logger.log("HttpInterfaceUri", "share_from==" + share_from + " type==" + type + " blog_id==" + roomid);
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://member.").append(ApiRequests.getBaseHost());
        uriBuilder.append("/share_log?");
        uriBuilder.append("type=").append(type);
        uriBuilder.append("&share_from=").append(share_from);
        uriBuilder.append("&blog_id=").append(roomid);
        // sn is the MD5 of "userid|yyyyMMdd|type", with the date formatted in the device's default
        // time zone. The same share signed just before and just after local midnight therefore
        // gets different sn values. Example: user 1001 and type wx hash "1001|<eight-digit
        // date>|wx".
        uriBuilder.append("&sn=").append(MyCrpty.MD5(ApplicationBase.getUserLoginInfo().getUserid()
                + "|" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "|" + type));
        String uri = uriBuilder.toString();
        return net.requestUrl(uri);
    }

    // ==================== gift_send_list.php ====================

    /** 获取直播间礼物发送列表 */
    public static HttpNet.HttpResult getGiftSendList(String roomId) {
        // roomId is appended raw; a null becomes roomid=null.
        String uri = "https://gift." + ApiRequests.getBaseHost() + "/gift_send_list.php?roomid=" + roomId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== setinfo.php (个性签名) ====================

    /** 设置个性签名 */
    public static HttpNet.HttpResult setSignText(String signtext, String sync_to_blog) {
        // Updates the signature text. When signtext is null, empty or blank, sync_to_blog is sent
        // as "0" whatever flag the caller passed; otherwise the caller's flag is sent unchanged.
        String uri = "https://u." + ApiRequests.getBaseHost() + "/setinfo.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("signtext", signtext);
        params.addParam("sync_to_blog", com.rensavio.android.sdk.helper.CommonUtils.isBlank(signtext) ? "0" : sync_to_blog);
        return net.executeWithRetry(uri, params);
    }

    // ==================== chat init.php ====================

    /** 初始化聊天 */
    public static HttpNet.HttpResult initChat() {
        // Each call builds a fresh HttpNet, so setting retryCount to 5000 affects only this
        // request. startChatMatch, startVideoMatch, quit, shareGift and sendGift set the same
        // value.
        String uri = "https://chat." + ApiRequests.getBaseHost() + "/init.php";
        HttpNet net = new HttpNet();
        net.retryCount = 5000;
        return net.requestUrl(uri);
    }

    // ==================== photo_list.php ====================

    /**
     * 获取相册照片列表
     */
    public static HttpNet.HttpResult getPhotoList(String userId) {
        // Chooses the album subdomain when AppUtils.isGenderEqual accepts the id, after
        // StringUtils2.emptyToDefault has been applied to it; otherwise albumcdn is used. The URL
        // always carries the original userId argument, not the mapped value.
        HttpNet net = new HttpNet();
        String uri;
        if (app.log.AppUtils.isGenderEqual(StringUtils2.emptyToDefault(userId))) {
            uri = "https://album." + ApiRequests.getBaseHost() + "/photo_list.php?userid=" + userId;
        } else {
            uri = "https://albumcdn." + ApiRequests.getBaseHost() + "/photo_list.php?userid=" + userId;
        }
        return net.requestUrl(uri);
    }

    // ==================== check_join_family.php ====================

    /**
     * 检查是否可以加入家族
     */
    public static HttpNet.HttpResult checkJoinFamily(String id) {
        // id is appended raw; this request carries no form.
        HttpNet net = new HttpNet();
        String uri = "https://family." + ApiRequests.getBaseHost() + "/check_join_family.php?id=" + id;
        return net.requestUrl(uri);
    }

    // ==================== userinfo.php ====================

    /**
     * 获取用户信息
     */
    public static HttpNet.HttpResult getUserInfo(String id) {
        // Looks up a profile by id on the u subdomain with the id in the query.
        // getUserInfoWithCheck sends a form to the same path on the user subdomain, and the
        // five-argument getUserInfo posts to this host with a form.
        String uri = "https://u." + ApiRequests.getBaseHost() + "/userinfo.php?userid=" + id;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== user_about_me_list.php ====================

    /**
     * 获取关于我页面列表
     */
    public static HttpNet.HttpResult getAboutMeList(String userId, String mode) {
        // mode is sent under the key preview; both values are appended raw, for example
        // userid=5&preview=1.
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://user.").append(ApiRequests.getBaseHost());
        uriBuilder.append("/user_about_me_list.php?userid=").append(userId);
        uriBuilder.append("&preview=").append(mode);
        String uri = uriBuilder.toString();
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== userinfo_base.php ====================

    /**
     * 获取用户基础信息
     */
    public static HttpNet.HttpResult getUserInfoBase(String username) {
        // username is concatenated raw, so a name with spaces or '&' must be encoded by the
        // caller. The two-argument overload sends it as a form field together with from.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/userinfo_base.php?username=" + username;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== check_set_about_me.php ====================

    /**
     * 检查关于我分类是否设置内容
     */
    public static HttpNet.HttpResult checkSetAboutMe(String cateType) {
        // cate_type is added only when it is not blank, so a blank argument sends an empty form.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/check_set_about_me.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(cateType)) {
            params.addParam("cate_type", cateType);
        }
        return net.requestWithParams(uri, params);
    }

    // ==================== get_nobility.php ====================

    /** 获取贵族信息 */
    public static HttpNet.HttpResult getNobility(String level) {
        // level travels in the query string, while an empty form is handed to executeWithRetry, so
        // this request mixes both styles.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/get_nobility.php?level=" + level;
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(uri, params);
    }

    // ==================== chatkits.php ====================

    /**
     * 获取聊天工具数据
     */
    public static HttpNet.HttpResult getChatKits(String touid, String differ) {
        // Both ids go into the query unencoded, touid first and then differ.
        String uri = "https://truth." + ApiRequests.getBaseHost() + "/chatkits.php?touid=" + touid + "&differ=" + differ;
        HttpNet net = new HttpNet();
        return net.requestUrl(uri);
    }

    // ==================== get_signin_info.php ====================

    /** 获取签到信息 */
    public static HttpNet.HttpResult getSignInInfo(String source) {
        // source is sent under the key comefrom.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/get_signin_info.php?comefrom=" + source;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== blog_delete.php ====================

    /** 删除动态 */
    public static HttpNet.HttpResult deleteBlog(String blogId) {
        // Deletes a blog by id through the shared AppUtils helper; blogId is appended raw to the
        // query.
        String uri = "https://blognew." + ApiRequests.getBaseHost() + "/blog_delete.php?blog_id=" + blogId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== credit.php ====================

    /** 获取积分信息 */
    public static HttpNet.HttpResult getCreditUrl(String creditType) {
        // Sends creditType in the query under type. getCredit sends the same key through the POST
        // helper instead.
        String uri = "https://payment." + ApiRequests.getBaseHost() + "/credit.php?type=" + creditType;
        HttpNet net = new HttpNet();
        return net.requestUrl(uri);
    }

    // ==================== shareapi.php ====================

    /** 请求分享接口 */
    public static HttpNet.HttpResult getShareApiUrl() {
        // 等待PushToken获取
        for (int i = 0; i < 5; i++) {
            // Waits for the push token: up to five checks, one second apart. The calling thread
            // can block for about five seconds, so call this off the UI thread. Once the token is
            // set, the remaining iterations skip the sleep and finish at once.
            if (com.obdario.pushlib.PushRegister.pushToken == null) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // On interrupt, the thread's interrupt flag is restored for the caller and the
                    // wait stops early. The request then goes ahead with whatever token exists at
                    // that point.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        
        HttpNet net = new HttpNet();
        // A token that is still null is sent as an empty string, so the iphone_token key is always
        // present.
        String token = com.obdario.pushlib.PushRegister.pushToken == null ? "" : com.obdario.pushlib.PushRegister.pushToken;
        try {
            // The token is URL-encoded because it goes into the query string. UTF-8 support is
            // required on every Java platform, so the catch branch is not reached in practice.
            token = URLEncoder.encode(token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // wifi carries the value of BBB.wifiCheck() exactly as it is returned.
        String uri = "https://share." + ApiRequests.getBaseHost() + "/shareapi.php?iphone_token=" + token 
                + "&wifi=" + BBB.wifiCheck();
        return net.requestUrl(uri);
    }

    // ==================== gift_users.php ====================

    /**
     * 获取直播间送礼用户列表
     */
    public static HttpNet.HttpResult getGiftUsers(String roomId) {
        // The key here is room_id, with an underscore, unlike the roomid used by most live
        // endpoints in this class.
        String uri = "https://groupmessage." + ApiRequests.getBaseHost() + "/gift_users.php?room_id=" + roomId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== delfuns.php ====================

    /** 用户删除粉丝 */
    public static HttpNet.HttpResult deleteFans(String touserid) {
        // The fan to remove is sent under the key userid, and the request goes through
        // executeWithRetry.
        String uri = "https://friend." + ApiRequests.getBaseHost() + "/delfuns.php";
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
        // The invite code is sent as userid. pwd = MD5(MD5(inviteCode) + salt): the code is
        // hashed, the salt constant is appended to that digest, and the result is hashed again.
        // Changing either step changes pwd.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/invite_avatar_verify.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", inviteCode);
        params.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(inviteCode) + "YOUR_SIGN_SALT"));
        return net.executeWithRetry(uri, params);
    }

    // ==================== gift_share.php ====================

    /**
     * 礼物分享
     */
    public static HttpNet.HttpResult shareGift(String gift_id, String send_userid) {
        // Both ids are query values, appended unencoded; retryCount is raised on this HttpNet
        // instance only.
        String uri = "https://gift." + ApiRequests.getBaseHost() + "/gift_share.php?gift_id=" + gift_id + "&send_userid=" + send_userid;
        HttpNet net = new HttpNet();
        net.retryCount = 5000;
        return net.requestUrl(uri);
    }

    // ==================== invite_code.php ====================

    /** 获取邀请码信息 */
    public static HttpNet.HttpResult getInviteCode(String comeFrom) {
        // comeFrom is appended raw, and a null becomes comefrom=null.
        String uri = "https://share." + ApiRequests.getBaseHost() + "/invite_code.php?comefrom=" + comeFrom;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== get_verifyinfo.php ====================

    /** 获取验证信息 */
    public static HttpNet.HttpResult getVerifyInfo() {
        // Sends no parameters; the request goes through the AppUtils helper.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/get_verifyinfo.php";
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== invite_friend_detail.php ====================

    /**
     * 邀请好友详情
     */
    public static HttpNet.HttpResult getInviteFriendDetail(String comeFrom) {
        // comeFrom is appended raw. This endpoint shares the share subdomain with getInviteCode
        // and getInviteDetail.
        String uri = "https://share." + ApiRequests.getBaseHost() + "/invite_friend_detail.php?comefrom=" + comeFrom;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== geturl.php ====================

    /**
     * 获取消息地址
     */
    public static String getMessageUrlById(String mid) {
        // Builds a URL only, and no request is made. Uri.parse followed by toString returns the
        // same text that was built.
        String uri = "https://message." + ApiRequests.getBaseHost() + "/geturl.php?mid=" + mid;
        Uri uri1 = Uri.parse(uri);
        return uri1.toString();
    }

    // ==================== myroom_random.php ====================

    /** 随机获取家族中的房间 */
    public static HttpNet.HttpResult getMyRoomRandom(String type) {
        // type is sent as a form field by the AppUtils helper, which receives the HttpNet created
        // here and the address.
        String uri = "https://family." + ApiRequests.getBaseHost() + "/myroom_random.php";
        HttpNet net = new HttpNet();
        return app.log.AppUtils.requestWithParam("type", type, net, uri);
    }

    // ==================== endmic.php ====================

    /** 结束上麦 */
    public static HttpNet.HttpResult endMic(String roomId) {
        // roomId is appended raw; the request goes through the AppUtils helper.
        String uri = "https://live." + ApiRequests.getBaseHost() + "/endmic.php?roomid=" + roomId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== car_shoping_detail.php ====================

    /** 获取商城座驾详情 */
    public static HttpNet.HttpResult getCarShopDetail(String id) {
        // id is appended raw to the car detail query.
        String uri = "https://live." + ApiRequests.getBaseHost() + "/car_shoping_detail.php?id=" + id;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== init_conf.php ====================

    /** 初始化配置 */
    public static HttpNet.HttpResult getInitConf() {
        // Uses requestUrlChecked with false, the same call getWeixinAccessToken makes, while the
        // other init endpoints use requestUrl.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/init_conf.php";
        HttpNet net = new HttpNet();
        return net.requestUrlChecked(uri, false);
    }

    // ==================== mycar_list.php ====================

    /** 获取用户座驾列表 */
    public static HttpNet.HttpResult getMyCarList(String userId) {
        // Offset 0 and limit 20 are fixed, so only the first twenty cars are requested. An empty
        // or null userId becomes userid= with no value.
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(ApiRequests.getBaseHost());
        sb.append("/mycar_list.php?offset=").append(0);
        sb.append("&limit=").append(20);
        sb.append("&userid=").append(StringUtil2.isNotEmpty(userId) ? userId : "");
        return app.log.AppUtils.requestWithoutParams(sb.toString());
    }

    // ==================== live init.php ====================

    /** 初始化直播 */
    public static HttpNet.HttpResult initLive() {
        // retryCount is set to 15000 on this instance. The two-argument getMedalList,
        // onekeyLitUpMedal, requestSnapchat_configApi and the five-argument getGiftList set the
        // same value.
        String uri = "https://live." + ApiRequests.getBaseHost() + "/init.php";
        HttpNet net = new HttpNet();
        net.retryCount = 15000;
        return net.requestUrl(uri);
    }

    // ==================== playend.php ====================

    /** 结束直播播放 */
    public static HttpNet.HttpResult endPlay(String roomId) {
        // roomId is appended raw; the request goes through the AppUtils helper.
        String uri = "https://live." + ApiRequests.getBaseHost() + "/playend.php?roomid=" + roomId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== game_quit.php ====================

    /** 退出游戏 */
    public static HttpNet.HttpResult quitGame(String id) {
        // id is added only when it is not blank, so a blank id sends an empty form.
        String uri = "https://chat." + ApiRequests.getBaseHost() + "/game_quit.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(id)) {
            params.addParam("id", id);
        }
        return net.requestWithParams(uri, params);
    }

    // ==================== packets_list.php ====================

    /** 获取红包列表 */
    public static HttpNet.HttpResult getPacketsList(String roomId) {
        // roomId is appended raw to the red-packet list query.
        String uri = "https://live." + ApiRequests.getBaseHost() + "/packets_list.php?roomid=" + roomId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== invite_list.php ====================

    /** 获取邀请列表 */
    public static HttpNet.HttpResult getInviteList() {
        // Sends no parameters of its own.
        String uri = "https://live." + ApiRequests.getBaseHost() + "/invite_list.php";
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== user_marriage_verify.php ====================

    /** 婚恋认证 */
    public static HttpNet.HttpResult verifyMarriage(String act) {
        // act is added only when it is not blank.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/user_marriage_verify.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(act)) {
            params.addParam("act", act);
        }
        return net.requestWithParams(uri, params);
    }

    // ==================== join_room.php ====================

    /** 加入房间 */
    public static HttpNet.HttpResult getJoinRoomUrl() {
        // Sends no parameters; a plain requestUrl call.
        String uri = "https://family." + ApiRequests.getBaseHost() + "/join_room.php";
        HttpNet net = new HttpNet();
        return net.requestUrl(uri);
    }

    // ==================== nearlist_dialog.php ====================

    /** 获取附近列表弹窗 */
    public static HttpNet.HttpResult getNearListDialog(String comeFrom) {
        // comefrom is added only when it is not blank, and the form goes through executeWithRetry.
        String uri = "https://friend." + ApiRequests.getBaseHost() + "/nearlist_dialog.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        return net.executeWithRetry(uri, params);
    }

    // ==================== answer.php ====================

    /** 回答问题，域名 truth.{host} */
    public static HttpNet.HttpResult answerQuestion(String qaId, String aId) {
        // qaid and aid are appended raw to the truth subdomain's answer path.
        return new HttpNet().requestUrl("https://truth." + ApiRequests.getBaseHost() + "/answer.php?qaid=" + qaId + "&aid=" + aId);
    }

    // ==================== addfollow.php ====================

    /** 添加关注，参数串原样拼接到地址后 */
    public static HttpNet.HttpResult addFollow(String arTagParams) {
        // arTagParams is inserted verbatim after '?', so the caller supplies the whole query
        // already encoded, for example "userid=5&type=1".
        String uri = "https://friend." + ApiRequests.getBaseHost() + "/addfollow.php?" + arTagParams;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    // ==================== newerbag_popup.php ====================

    /** 获取新手礼包弹窗 */
    public static HttpNet.HttpResult getNewerBagPopup() {
        // Sends an empty form to the payment subdomain.
        String uri = "https://payment." + ApiRequests.getBaseHost() + "/newerbag_popup.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.requestWithParams(uri, params);
    }

    // ==================== hehun_best_open.php ====================

    /** 合婚查看接口，域名 user.{host}，type=best_index */
    public static HttpNet.HttpResult openHehunBest(String bestExtendId) {
        // best_extend_id is added only when it is not blank, while type is always sent as
        // best_index.
        HttpNet net = new HttpNet();
        String uri = "https://user." + ApiRequests.getBaseHost() + "/hehun_best_open.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(bestExtendId)) {
            params.addParam("best_extend_id", bestExtendId);
        }
        params.addParam("type", "best_index");
        return net.requestWithParams(uri, params);
    }

    // ==================== setmoreinfo.php ====================

    /**
     * 保存用户更多信息，只提交非空字段
     */
    public static HttpNet.HttpResult setMoreInfo(SetmoreinfoBean bean) {
        // Only non-empty bean fields are added, so the server receives just the fields the user
        // filled in, and an all-empty bean posts an empty form. The bean itself must not be null,
        // since every check calls a getter on it.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/setmoreinfo.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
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
        // Sends an empty form through executeWithRetry.
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String uri = "https://payment." + ApiRequests.getBaseHost() + "/nobility_exchange_list.php";
        return net.executeWithRetry(uri, params);
    }

    // ==================== open_cupid.php ====================

    /** 开启丘比特服务，非空时带上 refuse 参数 */
    public static HttpNet.HttpResult openCupid(String type) {
        // The argument is sent under the key refuse, and only when it is not blank; a blank
        // argument sends an empty form.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/open_cupid.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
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
        // Requests a verification code. The UDID, area code, mobile number, SMS type and code type
        // are sent in plain form, and pwd signs them.
        String uri = "https://u." + ApiRequests.getBaseHost() + "/verifycode.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("udid", com.obdario.control.device.DeviceInfo.getUdid());
        params.addParam("areacode", areacode);
        params.addParam("mobile", mobile);
        params.addParam("smstype", smstype);
        params.addParam("codetype", codetype);
        // The inner digest covers areacode and mobile taken from the newBuilderJoin builder,
        // followed by udid, smstype and codetype appended in that order. pwd is the MD5 of that
        // digest plus the salt constant, so reordering or dropping any field changes pwd.
        String pwdString = MyCrpty.MD5(app.log.AppUtils.newBuilderJoin(areacode, mobile).append(com.obdario.control.device.DeviceInfo.getUdid()).append(smstype).append(codetype).toString());
        params.addParam("pwd", MyCrpty.MD5(pwdString + "YOUR_SIGN_SALT"));
        HttpNet net = new HttpNet();
        return net.executeWithRetry(uri, params);
    }

    /**
     * Builds a URL string for message mid, with m set to the age argument; nothing is requested.
     * Uri.parse and toString give back the built text.
     */
    public static String getMessageUrl(String mid, String age) {
        StringBuilder uriBuilder = new StringBuilder();
        uriBuilder.append("https://message.").append(ApiRequests.getBaseHost());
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
        // product_id is appended raw; compare apppayNobilityCallback, which uses a separate
        // nobility callback path.
        String uri = "https://payment." + ApiRequests.getBaseHost() + "/pay_callback.php?product_id=" + product_id;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    /**
     * 获取特权信息
     */
    public static HttpNet.HttpResult getPrivilegeInfo() {
        // Sends an empty form through executeWithRetry.
        String uri = "https://setting." + ApiRequests.getBaseHost() + "/privilege_info.php";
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
        // check_user is added only when comeFrom is not blank, so the plain lookup and the checked
        // lookup share one endpoint and differ only by that field.
        String uri = "https://user." + ApiRequests.getBaseHost() + "/userinfo.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", userid);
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
        // The url argument goes into the query without encoding, so a file URL that contains '&'
        // or '?' must be encoded by the caller or its parts would be read as separate parameters.
        String uri = "https://album." + ApiRequests.getBaseHost() + "/photo_upload_file.php?file_url=" + url;
        return net.requestUrl(uri);
    }

    /**
     * 查询VIP信息
     *
     * @return HttpResult
     */
    public static HttpNet.HttpResult getVipInfo() {
        // Sends an empty form through executeWithRetry.
        String uri = "https://setting." + ApiRequests.getBaseHost() + "/vipnew_info.php";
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
        // The path has no .php suffix, unlike the one-argument getMedalList, and room_userid is
        // sent under roomid. retryCount is set to 15000 on this instance.
        String uri = "https://gift." + ApiRequests.getBaseHost() + "/medal_list?userid=" + userid + "&roomid=" + room_userid;
        HttpNet net = new HttpNet();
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
        // A null or blank URL returns null without any network call, so callers must check the
        // result for null before using it.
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
        // Sends an empty form through executeWithRetry.
        String uri = "https://setting." + ApiRequests.getBaseHost() + "/nobility_setting.php";
        HttpNet net = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return net.executeWithRetry(uri, params);
    }

    /**
     * 获取用户权限信息
     */
    public static HttpNet.HttpResult getUserPermission(String userid) {
        // The address is built by the app.helper.net.url.AppUtils helpers: newBuilder receives the
        // subdomain prefix, and finishWithValue receives the path and userid, which is sent under
        // the key type.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://user."), "/user_perm.php?type=", userid));
    }

    /**
     * 更新注册邀请用户ID
     */
    public static HttpNet.HttpResult updateRegisterInviter(String inviter) {
        // inviter is posted together with register_status, which is fixed at "2".
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://u."), "/setinfo.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.params("inviter", inviter, "register_status", "2");

        return ((new HttpNet())).post(url, params);
    }

    /**
     * 修改密码
     *
     * @param oldpwd 旧密码
     * @param newpwd 新密码
     * @param type   类型
     */
    public static HttpNet.HttpResult changePassword(String oldpwd, String newpwd, String type) {
        // Both passwords are passed through serverCrptyEncrypt with the server key before they go
        // into the form, so neither is posted as typed. type is posted unchanged.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/modpwd.php");

        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("password", MyCrpty.serverCrptyEncrypt(oldpwd, "YOUR_SERVER_KEY"));
        params.add("newpwd", MyCrpty.serverCrptyEncrypt(newpwd, "YOUR_SERVER_KEY"));
        params.add("type", type);

        return httpnet.post(url, params);
    }

    /**
     * 取消消息匹配
     */
    public static HttpNet.HttpResult quitMessageMatch() {
        // Sends no parameters; the GET helper gets the finished address.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://chat."), "/msg_match_quit.php"));
    }

    /**
     * 获取礼物信息
     */
    public static HttpNet.HttpResult getGiftInfo(String giftid) {
        // giftid is posted under the key type.
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = app.helper.net.url.AppUtils.newBuilder("https://live.").append(getBaseHost()).append("/giftinfo.php").toString();
        params.add("type", giftid);
        return httpnet.post(url, params);
    }

    /**
     * 获取credit信息
     *
     * @param type 需要查看的类型
     */
    public static HttpNet.HttpResult getCredit(String type) {
        // type goes through the POST helper. Compare getCreditUrl, which sends the same key in the
        // query string.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://payment."), "/credit.php");
        return app.helper.net.url.AppUtils.post("type", type, new HttpNet(), url);
    }

    /**
     * 获取微信信息
     *
     * @param token  微信token
     * @param openid openid
     */
    public static HttpNet.HttpResult getWeixinUserInfo(String token, String openid) {
        // Calls the public WeChat user-info API. token and openid are appended raw to the fixed
        // WeChat host, so getBaseHost plays no part, and getWithFlag is called with false.
        HttpNet httpnet = new HttpNet();
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid + "";

        return httpnet.getWithFlag(url, false);
    }

    /**
     * 领取福利
     *
     * @param key 福利key
     */
    public static HttpNet.HttpResult receiveWelfare(String key) {
        // key is posted through the single-parameter helper.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/receive_welfare.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("key", key);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 任务请求
     *
     * @param type 任务类型
     */
    public static HttpNet.HttpResult requestTask(String type) {
        // The task path has no .php suffix; type is posted.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://member."), "/task");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("type", type);
        return httpnet.post(url, params);
    }

    /**
     * 获取前三排行榜信息
     */
    public static HttpNet.HttpResult getTopThreeRanklist() {
        // Sends no parameters; the GET helper gets the finished address.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/ranklist_top3.php"));
    }

    /**
     * 领取红包
     */
    public static HttpNet.HttpResult receiveRedPackets(String userid) {
        // userid is appended raw to the query by finishWithValue.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://live."), "/receivepackets.php?userid=", userid));
    }

    /**
     * 批量搭讪发送消息
     *
     * @param accost_action_id 自定义消息
     * @param accost_text      搭讪数量
     * @param accost_status    文字搭讪状态
     */
    public static HttpNet.HttpResult sendBatchAccostMessage(String accost_action_id, String accost_text, String accost_status) {
        // custom_msg receives accost_action_id and accost_num receives accost_text, following the
        // server's key names; text_accost_status is added afterwards.
        HttpNet httpnet = new HttpNet();
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/batch_accost_send.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.params("custom_msg", accost_action_id, "accost_num", accost_text);
        params.add("text_accost_status", accost_status);
        return httpnet.post(url, params);
    }

    /**
     * 我关注的列表
     */
    public static HttpNet.HttpResult getMyWatchList() {
        // Sends no parameters.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/mywatch.php"));
    }

    /**
     * 拒绝关注用户
     *
     * @param user_id 拒绝的用户id
     */
    public static HttpNet.HttpResult rejectWatch(String user_id) {
        // The path has no .php suffix; userid is posted.
        HttpNet httpnet = new HttpNet();
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/reject_watch");
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("userid", user_id);
        return httpnet.post(url, params);
    }

    /**
     * 获取喜欢我的用户列表
     */
    public static HttpNet.HttpResult getFavoritedList(String offset, String limit) {
        // The page size is fixed at 20. The three-string getFavoritedList posts to the same path
        // with keyword and lasttime instead.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/favoritedlist.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("offset", offset);
        params.add("limit", Integer.valueOf(20));
        params.add("type", limit);
        return httpnet.post(url, params);
    }

    /**
     * 获取好友初始化参数
     */
    public static HttpNet.HttpResult getFriendInit() {
        // Sends an empty form by POST to the friend init endpoint.
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = app.helper.net.url.AppUtils.newBuilder("https://friend.").append(getBaseHost()).append("/init.php").toString();
        return httpnet.post(url, params);
    }

    /**
     * 判断双方是否相互关注
     *
     * @param tuid 校验的用户id
     */
    public static HttpNet.HttpResult checkMutualFollow(String tuid) {
        // tuid is appended raw under userid.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://user."), "/mutual_check.php?userid=", tuid));
    }

    /**
     * 获取关注列表
     */
    public static HttpNet.HttpResult getFollowList(String offset) {
        // The page size is fixed at 20, and this request goes through getWithParams rather than
        // POST.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/followlist.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("offset", offset);
        params.add("limit", Integer.valueOf(20));
        return httpnet.getWithParams(url, params);
    }

    /**
     * 获取消息列表参数
     */
    public static HttpNet.HttpResult getMessageListConfig() {
        // Sends an empty form through getWithParams.
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = app.helper.net.url.AppUtils.newBuilder("https://message.").append(getBaseHost()).append("/message_list_config.php").toString();
        return httpnet.getWithParams(url, params);
    }

    /**
     * 获取附近人引导
     *
     * @param comefrom 请求来源
     */
    public static HttpNet.HttpResult getNearGuide(String comefrom) {
        // comefrom is added only when it is not empty; otherwise an empty form is posted.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/near_guide.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(comefrom)) {
            params.add("comefrom", comefrom);
        }
        return httpnet.post(url, params);
    }

    /**
     * 添加关注
     *
     * @param userid 添加关注的用户id
     */
    public static HttpNet.HttpResult addFollow2(String userid) {
        // Form-based follow. addFollow(String) sends a raw query to the same path, and
        // addFollow(userId, type, come_from) adds type and come_from.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/addfollow.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("userid", userid);
        return httpnet.post(url, params);
    }

    /**
     * 关注我的列表
     */
    public static HttpNet.HttpResult getWatchMe() {
        // The path has no .php suffix; no parameters are sent.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/watchme"));
    }

    /**
     * 上传举报图片
     *
     * @param attachment 文件路径
     */
    public static HttpNet.HttpResult uploadReport(String attachment) {
        // The attachment entry is created with the third NameValue argument set to true, as in the
        // file-upload methods, but this method does not set hasFile.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/report_upload.php");
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addValue(new HttpNet.NameValue("attachment", attachment, true));
        return ((new HttpNet())).post(url, params);
    }

    /**
     * Posts a call-charge result: callid is sent as cid and result as type.
     */
    public static HttpNet.HttpResult setCallCharge(String callid, String result) {
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://setting."), "/setcallcharge.php");

        return ((new HttpNet())).post(url, app.helper.net.url.AppUtils.params("cid", callid, "type", result));
    }

    /**
     * Both ids are appended raw, roomid first and then call_id.
     */
    public static HttpNet.HttpResult endStream(String roomid, String callid) {
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithTwoValues(app.helper.net.url.AppUtils.newBuilder("https://live."), "/streamend.php?roomid=", roomid, "&call_id=", callid));
    }

    /**
     * 获取媒体的url
     */
    public static String getMediaUrl(String mediaId) {
        // Builds a URL only: the media address with fixed cover=1, w=500 and h=375.
        Uri uri = Uri.parse(app.helper.net.url.AppUtils.newBuilder("https://message.").append(getBaseHost()).append("/geturl.php?mid=").append(mediaId).append("&cover=1&w=500&h=375").toString());
        return uri.toString();
    }

    /**
     * 获取动态详情
     */
    public static HttpNet.HttpResult getStoryDetail(String blog_id) {
        // blog_id is posted under the key story_id.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://blognew."), "/story_detail.php");
        return app.helper.net.url.AppUtils.post("story_id", blog_id, new HttpNet(), url);
    }

    /**
     * 获取分享地址
     */
    public static String getShareUrl() {
        // Returns the share page address with t=4; nothing is requested.
        return app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://share."), "/share.php?t=4");
    }

    /**
     * 还原关系被拉黑
     *
     * @param userid 用户id
     */
    public static HttpNet.HttpResult revertIntimacyBlack(String userid) {
        // userid is posted through the single-parameter helper.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/revert_intimacy_black.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("userid", userid);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 从分销商获取信息
     */
    public static HttpNet.HttpResult getDistributerAfter() {
        // A plain GET with no parameters.
        HttpNet httpNet = new HttpNet();
        String url = app.helper.net.url.AppUtils.newBuilder("https://distributer.").append(getBaseHost()).append("/after.php").toString();
        return httpNet.get(url);
    }

    /**
     * 开始匹配
     */
    public static HttpNet.HttpResult startChatMatch() {
        // retryCount is set to 5000 on this instance only.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://chat."), "/start.php");
        HttpNet httpNet = new HttpNet();
        httpNet.retryCount = 5000;
        return httpNet.get(url);
    }

    /**
     * 获取我的铃声设置
     */
    public static HttpNet.HttpResult getMyRing(String type) {
        // The argument named type is posted under the key userid.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://setting."), "/ring_mine.php");
        return app.helper.net.url.AppUtils.post("userid", type, new HttpNet(), url);
    }

    /**
     * 获取动态初始化参数
     *
     * @param comefrom 来源页面
     */
    public static HttpNet.HttpResult initStory(String comefrom) {
        // comefrom is added only when it is not empty, and the form goes through getWithParams.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://blognew."), "/story_init.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(comefrom)) {
            params.add("comefrom", comefrom);
        }
        return httpnet.getWithParams(url, params);
    }

    /**
     * 开启消息匹配
     */
    public static HttpNet.HttpResult startMsgMatch() {
        // Sends no parameters.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://chat."), "/msg_match_start.php"));
    }

    /**
     * Writes the key that getHelpUrl reads. Storing an empty or blank value makes getHelpUrl fall
     * back to its default page.
     */
    public static void saveSdkHelpInfo(String value) {
        PrefsStore.saveString("sdk_help_info", value);
    }

    /**
     * 获取Treeport
     *
     * @param to 目标途径
     */
    public static HttpNet.HttpResult getTreePort(String to) {
        // to is posted through the POST helper.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/get_treeport.php");
        return app.helper.net.url.AppUtils.post("to", to, new HttpNet(), url);
    }

    /**
     * 开始视频匹配
     */
    public static HttpNet.HttpResult startVideoMatch() {
        // Uses the same retryCount value as startChatMatch, on the video match endpoint.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://chat."), "/video_match_start.php");
        HttpNet httpNet = new HttpNet();
        httpNet.retryCount = 5000;
        return httpNet.get(url);
    }

    /** 日记的分享内容（返回 share） */
    public static HttpNet.HttpResult getBlogShare(long id, String userid, String type) {
        // id is a long passed straight to addParam, while userid and type are strings; all three
        // go through executeWithRetry.
        String url = "https://share." + getBaseHost() + "/blog_share.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("id", id);
        params.addParam("userid", userid);
        params.addParam("type", type);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * 分享动态
     *
     * @param blog_id 分享的动态id
     */
    public static HttpNet.HttpResult shareBlog(String blog_id) {
        // blog_id is posted through the single-parameter helper.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://share."), "/share_blog.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("blog_id", blog_id);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 获取我的贵族等级
     */
    public static HttpNet.HttpResult getMyNobility(String userId) {
        // userId travels in the query, while an empty form is posted.
        String url = app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://user."), "/mynobility.php?userid=", userId);

        return (new HttpNet()).post(url, new HttpNet.FormParams());
    }

    /**
     * 发送消息
     *
     * @param comefrom 来源
     */
    public static HttpNet.HttpResult sendMessage(String userId, String comefrom) {
        // userid and comefrom are appended to the query, and an empty form is passed to
        // getWithParams.
        HttpNet httpnet = new HttpNet();
        String url = app.helper.net.url.AppUtils.finishWithTwoValues(app.helper.net.url.AppUtils.newBuilder("https://message."), "/sendmsg.php?userid=", userId, "&comefrom=", comefrom);
        HttpNet.FormParams params = new HttpNet.FormParams();
        return httpnet.getWithParams(url, params);
    }

    /**
     * 播放签到音
     */
    public static HttpNet.HttpResult playSignSound(String userid) {
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://user."), "/signsound_play.php?userid=", userid));
    }

    /**
     * 记录从哪个入口打开贵族购买弹窗
     *
     * @param comefrom         场景
     * @param nobility_level_s 贵族等级
     */
    public static HttpNet.HttpResult reportOrderClick(String nobility_level_s, String comefrom) {
        // Both fields are optional: nobility_level and scene (taken from comefrom) are added only
        // when not empty, so the form can be empty.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://payment."), "/order_click.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(nobility_level_s)) {
            params.add("nobility_level", nobility_level_s);
        }
        if (CommonUtils.isNotEmpty(comefrom)) {
            params.add("scene", comefrom);
        }
        return httpnet.post(url, params);
    }

    /**
     * 获取审核中的头像认证
     */
    public static HttpNet.HttpResult getVerifyAvatar() {
        // Sends no parameters.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/get_verify_avatar.php"));
    }

    /**
     * 检查版本更新
     */
    public static HttpNet.HttpResult checkUpgrade() {
        // Sends platform=android in lower case, while reportDeviceInfo sends "Android". Both add
        // the stored ARM and ARCH values and u=1.
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("platform", "android");
        params.add("version", com.obdario.control.tools.AppUtils.getVersionName());
        params.add("c", PreferenceHelper.getInstance().getStringOr("common_KEY_ARM", ""));
        params.add("a", PreferenceHelper.getInstance().getStringOr("common_KEY_ARCH", ""));
        params.add("u", "1");
        String url = "https://setting." + getBaseHost() + "/upgrade.php";
        return httpNet.post(url, params);
    }

    /**
     * 删除评论
     */
    public static HttpNet.HttpResult deleteStoryComment(String comment_id) {
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://blognew."), "/story_comment_delete.php ");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("comment_id", comment_id);
        return httpnet.post(url, params);
    }

    /**
     * 已保存且可用的域名优先，否则使用默认域名
     */
    public static String getBaseHost() {
        // A stored host is used only when it is non-empty and the boolean preference named by
        // appending _canUse to it is true; every other case returns service.example. Example: a
        // baseUrl of a.example with a.example_canUse true returns a.example. If that flag is false
        // or missing, service.example is returned. Every request method calls this on each use.
        String baseUrl = PrefsStore.getString("baseUrl", "");
        boolean canUse = PrefsStore.getBoolean(baseUrl + "_canUse", false);
        if (!StringUtil2.isEmpty(baseUrl) && canUse) {
            PrefsStore.getString("baseUrl", "");
        } else {
            baseUrl = "service.example";
        }
        return baseUrl;
    }

    /**
     * 设置阅读隐私权限
     *
     * @param remind_id 记录ID
     * @param status    授权状态
     */
    public static HttpNet.HttpResult setBlogAuthorization(String remind_id, String status) {
        // remind_id and then status are appended raw.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithTwoValues(app.helper.net.url.AppUtils.newBuilder("https://setting."), "/set_blog_authorization.php?remind_id=", remind_id, "&status=", status));
    }

    /**
     * 购买项目 pay_gold_buy_project.php
     *
     * @param buy_project 购买的项目
     */
    public static HttpNet.HttpResult buyGoldProject(String buy_project) {
        // buy_project is posted through the POST helper.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://payment."), "/pay_gold_buy_project.php");
        return app.helper.net.url.AppUtils.post("buy_project", buy_project, new HttpNet(), url);
    }

    /** 一键搭讪的参数 */
    public static HttpNet.HttpResult getOneKeyAccostParameters() {
        // A plain GET with no parameters.
        String url = "https://friend." + getBaseHost() + "/onekey_accost_parameters.php";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 批量打招呼
     * batch_accost.php
     *
     * @param gender   性别
     * @param comefrom 来自哪个页面
     */
    public static HttpNet.HttpResult batchAccost(String gender, String comefrom) {
        // gender and comefrom are posted as given, through the two-pair helper.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/batch_accost.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = app.helper.net.url.AppUtils.params("gender", gender, "comefrom", comefrom);

        return httpnet.post(url, params);
    }

    /**
     * 获取游戏列表
     */
    public static HttpNet.HttpResult getGameList2(String type) {
        // type is added only when not empty. getGameList sends the same filter through
        // requestWithParams, using a helper-built address.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://game."), "/get_game_list.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(type)) {
            params.add("type", type);
        }
        return httpnet.getWithParams(url, params);
    }

    /**
     * 消息回执
     */
    public static HttpNet.HttpResult sendCallback(String noticeid) {
        // noticeid is appended raw.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://message."), "/callback.php?noticeid=", noticeid));
    }

    /**
     * 请求分销商cde接口
     */
    public static HttpNet.HttpResult getDistributerCde() {
        // A plain GET with no parameters.
        HttpNet httpnet = new HttpNet();
        String url = app.helper.net.url.AppUtils.newBuilder("https://distributer.").append(getBaseHost()).append("/cde.php").toString();
        return httpnet.get(url);
    }

    /**
     * 提交反馈
     *
     * @param phone   联系方式
     * @param content 输入反馈内容
     */
    public static HttpNet.HttpResult submitFeedback(String phone, String content) {
        // phone is posted under contact and content under content.
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = app.helper.net.url.AppUtils.newBuilder("https://setting.").append(getBaseHost()).append("/feedback.php").toString();

        params.add("contact", phone);
        params.add("content", content);
        return httpnet.post(url, params);
    }

    /**
     * 上传文件
     */
    public static HttpNet.HttpResult uploadFile(String path) {
        // Logs the file path before the upload. The attachment entry is built with the flag true,
        // and hasFile is set on the form, as in the other upload methods.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://blognew."), "/upload.php");
        HttpNet httpnet = new HttpNet();
        Logger.log(0, "HttpInterfaceUri", "文件上传", "file:" + path);
        HttpNet.FormParams params = new HttpNet.FormParams(new HttpNet.NameValue("attachment", path, true));
        params.hasFile = true;
        return httpnet.post(url, params);
    }

    /**
     * 获取真心话问题  question.php
     *
     * @param type    类型
     * @param to_uid  抽取对象ID
     * @param room_id 房间号
     */
    public static HttpNet.HttpResult getTruthQuestion(String type, String to_uid, String room_id) {
        // type and touid always appear in the query; roomid is appended only when room_id is not
        // empty.
        String url = app.helper.net.url.AppUtils.finishWithTwoValues(app.helper.net.url.AppUtils.newBuilder("https://truth."), "/question.php?type=", type, "&touid=", to_uid);
        if (!TextUtils.isEmpty(room_id))
            url = app.helper.net.url.AppUtils.concat(url, "&roomid=", room_id);

        return app.helper.net.url.AppUtils.get(url);
    }

    /**
     * 获取用户勋章信息   medal_list.php
     *
     * @param userid 用户id
     */
    public static HttpNet.HttpResult getMedalList(String userid) {
        HttpNet httpNet = new HttpNet();
        // The one-argument variant: the .php path, only userid, and default HttpNet settings.
        String url = app.helper.net.url.AppUtils.newBuilder("https://gift.").append(getBaseHost()).append("/medal_list.php?userid=").append(userid).toString();
        return httpNet.get(url);
    }

    /**
     * 用户面部识别检查 user_face_detect.php
     */
    public static HttpNet.HttpResult detectUserFace(String token) {
        // CommonUtils.safeString is applied to the token before it is posted.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/user_face_detect.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("token", CommonUtils.safeString(token));
        return httpnet.post(url, params);
    }

    /**
     * 验证身份 user_identity_verify.php
     *
     * @param role   角色
     * @param number 身份证号
     * @param name   姓名
     * @param token
     */
    public static HttpNet.HttpResult verifyIdentity(String role, String number, String name, String token) {
        // The identity number and name are encrypted with the server key; token and role are sent
        // after safeString only.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/user_identity_verify.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("number", MyCrpty.serverCrptyEncrypt(CommonUtils.safeString(number), "YOUR_SERVER_KEY"));
        params.add("name", MyCrpty.serverCrptyEncrypt(CommonUtils.safeString(name), "YOUR_SERVER_KEY"));
        params.add("token", CommonUtils.safeString(token));
        params.add("role", CommonUtils.safeString(role));

        return httpnet.post(url, params);
    }

    /**
     * 获取某个用户的勋章信息   medal_list_user.php
     *
     * @param userid 用户id
     */
    public static HttpNet.HttpResult getUserMedalList(String userid) {
        // userid is appended raw.
        HttpNet httpnet = new HttpNet();
        String url = app.helper.net.url.AppUtils.newBuilder("https://gift.").append(getBaseHost()).append("/medal_list_user.php?userid=").append(userid).toString();

        return httpnet.get(url);
    }

    /**
     * 签到
     */
    public static HttpNet.HttpResult signIn(String comefrom) {
        // comefrom is appended raw.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://user."), "/user_signin.php?comefrom=", comefrom));
    }

    /**
     * 校验验证码
     */
    public static HttpNet.HttpResult verifySmsCode(String areacode, String mobile, String smstype, String verifycode) {
        // pwd = MD5(MD5(areacode + mobile + smstype + verifycode) + key), concatenated with no
        // separators. Example: 86, 13900000000, 1 and 1234 first hash the string
        // 861390000000011234.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/verifycode_comparison.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.params("areacode", areacode, "mobile", mobile);
        params.add("smstype", smstype);
        params.add("verifycode", verifycode);
        String verifyStr = areacode + mobile + smstype + verifycode;
        params.add("pwd", MyCrpty.MD5(MyCrpty.MD5(verifyStr) + "YOUR_SERVER_KEY"));
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 解锁消息
     */
    public static HttpNet.HttpResult unlockMessage(String userid) {
        // userid is appended raw.
        HttpNet httpnet = new HttpNet();
        String url = app.helper.net.url.AppUtils.newBuilder("https://member.").append(getBaseHost()).append("/msg_unlock.php?userid=").append(userid).toString();

        return httpnet.get(url);
    }

    /**
     * 获取新访客数
     */
    public static HttpNet.HttpResult getNewVisitorCount(String from) {
        // from is appended raw.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/visitor_new_count.php?from=", from));
    }

    /**
     * 好感度列表 intimacy_list.php
     *
     * @param limit     每页显示数目
     * @param offset    每页起始偏移
     * @param sort_type 排序方式
     */
    public static HttpNet.HttpResult getIntimacyList(String limit, String offset, String sort_type) {
        // limit, offset and sort_type are posted as given.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/intimacy_list.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.params("limit", limit, "offset", offset);
        params.add("sort_type", sort_type);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 获取我的credit
     *
     * @param default_s 默认值
     */
    public static HttpNet.HttpResult getMyCredit(String default_s) {
        // default_s is posted under the key default, the same key getPointMall uses.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://mall."), "/my_credit.php");
        return app.helper.net.url.AppUtils.post("default", default_s, new HttpNet(), url);
    }

    /**
     * 关注用户 watch_user.php
     */
    public static HttpNet.HttpResult watchUser(String userid) {
        // One-field follow through the POST helper. The two-argument watchUser adds comefrom and
        // uses requestWithParams.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/watch_user.php");
        return app.helper.net.url.AppUtils.post("userid", userid, new HttpNet(), url);
    }

    /**
     * 获取带时间的取消收藏url
     */
    public static String cancelFavoriteWithTime(String userid, String time) {
        // Returns the unfavorite address with userid and time; nothing is sent.
        String url = app.helper.net.url.AppUtils.finishWithTwoValues(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/unfavorite.php?userid=", userid, "&time=", time);
        return url;
    }

    /**
     * 排行榜列表 ranklist.php
     *
     * @param type       排行榜类型
     * @param offset     每页偏移
     * @param pageEffect 每页显示数量
     */
    public static HttpNet.HttpResult getRanklist(String type, String offset, String pageEffect) {
        // type and offset are added by appendTwoValues, and then limit is taken from pageEffect.
        HttpNet httpnet = new HttpNet();
        StringBuilder url = app.helper.net.url.AppUtils.newBuilder("https://friend.");
        app.helper.net.url.AppUtils.appendTwoValues(url, "/ranklist.php?type=", type, "&offset=", offset);

        url.append("&limit=").append(pageEffect);
        return httpnet.get(url.toString());
    }

    /**
     * 获取广告
     */
    public static HttpNet.HttpResult getAd2(String adid) {
        // adid is appended raw.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithValue(app.helper.net.url.AppUtils.newBuilder("https://webad."), "/ad.php?adid=", adid));
    }

    /**
     * 房间内关注
     */
    public static HttpNet.HttpResult addFollowInRoom(String userid, String roomid) {
        // userid and roomid are posted.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/addfollow.php");
        return ((new HttpNet())).post(url, app.helper.net.url.AppUtils.params("userid", userid, "roomid", roomid));
    }

    /**
     * 送花时检测弹窗
     *
     * @param type 礼物类型
     */
    public static HttpNet.HttpResult setControl(String type, String userid) {
        // type and userid are appended raw.
        return app.helper.net.url.AppUtils.get(app.helper.net.url.AppUtils.finishWithTwoValues(app.helper.net.url.AppUtils.newBuilder("https://live."), "/setcontrol.php?type=", type, "&userid=", userid));
    }

    /**
     * 聊天中消耗提示
     *
     * @param status 开关状态
     * @param value  不提示时时长
     */
    public static HttpNet.HttpResult setConsumeTips(String status, String value) {
        // status and value are posted as given.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://live."), "/set_consume_tips.php");

        return ((new HttpNet())).post(url, app.helper.net.url.AppUtils.params("status", status, "value", value));
    }

    /**
     * 用户-个人信息认证 user/set_verify_type.php
     *
     * @param status 认证结果
     * @param type   认证类型
     */
    public static HttpNet.HttpResult setVerifyType(String status, String type) {
        // Sends status and type through getWithParams.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/set_verify_type.php");
        return ((new HttpNet())).getWithParams(url, app.helper.net.url.AppUtils.params("status", status, "type", type));
    }

    /**
     * 修改性别
     *
     * @param gender 性别
     */
    public static HttpNet.HttpResult changeGender(String gender) {
        // gender is posted.
        HttpNet httpNet = new HttpNet();
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://user."), "/change_gender.php");
        HttpNet.FormParams params = new HttpNet.FormParams();

        params.add("gender", gender);
        return httpNet.post(url, params);
    }

    /**
     * 取消收藏
     */
    public static HttpNet.HttpResult cancelFavorite(String userid, String comefrom) {
        // userid is always posted; comefrom is added only when it is not empty.
        String url = app.helper.net.url.AppUtils.finish(app.helper.net.url.AppUtils.newBuilder("https://friend."), "/unfavorite.php");
        HttpNet.FormParams params = app.helper.net.url.AppUtils.param("userid", userid);
        if (CommonUtils.isNotEmpty(comefrom)) {
            params.add("comefrom", comefrom);
        }
        return ((new HttpNet())).post(url, params);
    }//文件上传

    /**
     * Uploads a media file with its duration. The media entry carries the flag true and duration
     * carries false, and hasFile is set.
     */
    public static HttpNet.HttpResult uploadMedia(String media,String duration){
        String url = "https://user." + getBaseHost() + "/upmedia.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addItem(new HttpNet.NameValue("media", media, true));
        params.addItem(new HttpNet.NameValue("duration", duration, false));
        params.hasFile = true;
        return wnetcent.executeWithRetry(url,params);
    }

    /**
     * act, id and content go into the query unencoded, so free-text content with spaces or '&'
     * must be encoded by the caller.
     */
    public static HttpNet.HttpResult sendQuickMessage(String act,String userId ,String content){
        String url = "https://message." + getBaseHost()
                + "/quick_message_action.php?act=" + act + "&id=" + userId +"&content="+content;
        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(url);
    }

    /**
     * Each permission status is sent only when it is not empty, so callers can report just the
     * statuses they know; with all three empty the form is empty.
     */
    public static HttpNet.HttpResult reportPermissions(String locationStatus,String noticeStatus,String floatingStatus){
        String url = "https://user." + getBaseHost() + "/permissions_report.php";

        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();

        if (!StringUtils2.isEmpty(locationStatus)){
            params.addParam("location_status",locationStatus);
        }
        if (!StringUtils2.isEmpty(noticeStatus)){
            params.addParam("notice_status",noticeStatus);
        }
        if (!StringUtils2.isEmpty(floatingStatus)){
            params.addParam("floating_status",floatingStatus);
        }

        return wnetcent.executeWithRetry(url,params);
    }

    /**
     * Two-argument follow that sends comefrom through requestWithParams. The one-argument
     * watchUser posts only userid.
     */
    public static HttpNet.HttpResult watchUser(String userId,String comefrom){
        String url = "https://user." + getBaseHost() + "/watch_user.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("comefrom", comefrom);

        return wnetcent.requestWithParams(url,params);
    }

    /**
     * Routes to blognew when AppUtils.isCurrentUser accepts userId, otherwise to blogcdn; the form
     * is the same in both cases.
     */
    public static HttpNet.HttpResult getBlogList(String userId,String offset,String limit){
        String url = "https://blogcdn." + getBaseHost() + "/blog_general.php";
        if (app.log.AppUtils.isCurrentUser(userId)) {
            url = "https://blognew." + getBaseHost() + "/blog_general.php";
        }
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("offset", offset);
        params.addParam("limit", limit);


        return wnetcent.requestWithParams(url, params);
    }

    //水印
    public static HttpNet.HttpResult getWatermark(String toUserID ,String type){

        // touserid and type are appended raw.
        String url = "https://share." + getBaseHost() +"/watermark.php?touserid=" + toUserID + "&" + "type=" + type;
        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(url);
    }

    /**
     * 请求连接rtp服务器
     *
     * @return
     */
    public static HttpNet.HttpResult getRtpServer() {
        // A plain GET with no parameters.
        StringBuilder sb = new StringBuilder();
        sb.append("https://sys.").append(getBaseHost()).append("/rtpserv.php");
        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(sb.toString());
    }

    //某某主播的守护圈
    public static HttpNet.HttpResult getUserGuardInfo(String userId ,String comefrom){
        // getUserGuardInfo and getUserGuardList share this path: the info call sends comefrom, and
        // the list call sends offset and limit.
        String url = "https://user." + getBaseHost() + "/get_userinfo_guard.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("comefrom", comefrom);

        return wnetcent.requestWithParams(url,params);
    }

    //某某的守护列表（分页）
    public static HttpNet.HttpResult getUserGuardList(String userId, String offset, String limit){
        // Paged variant of the guard request, sharing its path with getUserGuardInfo.
        String url = "https://user." + getBaseHost() + "/get_userinfo_guard.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("offset", offset);
        params.addParam("limit", limit);

        return wnetcent.requestWithParams(url,params);
    }

    /**
     * offset and limit are sent as strings.
     */
    public static HttpNet.HttpResult getLuckyDrawCode(String offset,String limit){
        String url = "https://spouse." + getBaseHost()+ "/luckydraw_code.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("offset", offset);
        params.addParam("limit", limit);

        return wnetcent.requestWithParams(url, params);
    }

    /**
     * id is added only when it is not empty.
     */
    public static HttpNet.HttpResult startGame(String id){
        String url = "https://chat." + getBaseHost()+ "/game_start.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();

        if (CommonUtils.isNotEmpty(id)){
           params.addParam("id",id);
        }

        return wnetcent.requestWithParams(url,params);
    }

    /**
     * Form variant of getUserInfoBase(username) that adds from.
     */
    public static HttpNet.HttpResult getUserInfoBase(String loginName,String from){
        String url = "https://user." + getBaseHost() + "/userinfo_base.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("username", loginName);
        params.addParam("from", from);

        return wnetcent.requestWithParams(url,params);
    }

    // 汽车列表
    public static HttpNet.HttpResult getCarModelList(String car_id) {
        // car_id is sent through requestWithParams.
        String url = "https://setting." + getBaseHost() + "/car_model_list.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("car_id", car_id);
        return wnetcent.requestWithParams(url, params);
    }

    /**
     * Gives a ring: oid and userid. checkRingGiving sends the same pair to ring_giving_check.php.
     */
    public static HttpNet.HttpResult giveRing(String oid,String userId){
        String url = "https://setting." + getBaseHost() +"/ring_giving.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("oid", oid);
        params.addParam("userid", userId);
        return wnetcent.requestWithParams(url,params);
    }


    public static HttpNet.HttpResult getFamilyJoinConfig(String familyId){

        // familyId is appended raw.
        String url = "https://family." + getBaseHost() + "/get_family_join_conf.php?familyid=" + familyId;

        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(url);
    }

    public static HttpNet.HttpResult setCarShow(String id ,String isShow){
        // id and isshow are appended raw.
        String url = "https://live." + getBaseHost()+"/car_set_show.php?id=" +id+"&"+"isshow="+isShow;
        HttpNet wnetcent = new HttpNet();

        return wnetcent.requestUrl(url);
    }

    public static HttpNet.HttpResult getMyRings(){

        // Form-based ring list with an empty form. getMyRing posts a userid to the same path.
        String url = "https://setting." + getBaseHost()+ "/ring_mine.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        return wnetcent.requestWithParams(url,params);
    }

    public static HttpNet.HttpResult getInviteRanklist(String comeFrom){
        // comefrom is sent through requestWithParams.
        String url = "https://share." + getBaseHost() + "/invite_ranklist.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("comefrom", comeFrom);
        return wnetcent.requestWithParams(url, params);

    }

    /**
     * content is posted under the key body.
     */
    public static HttpNet.HttpResult sendClientLog(String content) {
        HttpNet httpNet = new HttpNet();
        String url = "https://setting." + getBaseHost() + "/clientlog.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("body", content);

        return httpNet.executeWithRetry(url, params);
    }

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult getUserExtConfig(){
        String url = "https://user." + getBaseHost() + "/user_ext_conf.php";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 解锁用户
     * @param userid
     * @param scene
     * @return
     */
    public static HttpNet.HttpResult unlockUser(String userid,String scene) {
        // userid and scene are sent.
        String url = "https://friend." + getBaseHost() + "/unlock_user.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userid);
        params.addParam("scene", scene);
        return new HttpNet().requestWithParams(url, params);
    }

    //主播/用户资料卡片
    public static HttpNet.HttpResult getUserInfoCard(String userId){
        // userid is added only when it is not empty.
        String url = "https://user." + getBaseHost() + "/get_userinfo_card.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();

        if (CommonUtils.isNotEmpty(userId)){
            params.addParam("userid",userId);
        }


        return wnetcent.requestWithParams(url,params);
    }

    /**
     * 判断直播间是否是推荐热门直播间
     */
    public static HttpNet.HttpResult getRecommendedHot(String roomid, String userid, String from_userid) {
        // Three ids are appended raw in the order roomid, userid, from_userid.
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/recommended_hot.php?roomid=")
                .append(roomid).append("&userid=").append(userid).append("&from_userid=").append(from_userid);

        return new HttpNet().requestUrl(sb.toString());
    }

    /**
     * offset and limit are appended with '?' and '&'.
     */
    public static HttpNet.HttpResult getExpressionList(String offset , String limit){
        String url = "https://expression." + getBaseHost() +"/get_expression_list.php";

        StringBuilder urls = new StringBuilder(url);
        urls.append("?").append("offset="+offset).append("&").append("limit="+limit);
        HttpNet wnetcent = new HttpNet();


        return wnetcent.requestUrl(urls.toString());
    }

    //友聊详情
    public static HttpNet.HttpResult getFriendDetail(String userId,String comeFrom){
        // userid and comefrom are sent.
        String url = "https://friend." + getBaseHost() + "/friendly_detail.php";
        HttpNet wnetcent = new HttpNet();

        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("comefrom", comeFrom);


        return wnetcent.requestWithParams(url,params);
    }

    /**
     * userId is sent under the key id.
     */
    public static HttpNet.HttpResult getFamilyMedalList(String userId){
        StringBuilder sb = new StringBuilder();
        sb.append("https://family.").append(getBaseHost()).append("/family_medal_list.php?id=").append(userId);

        return new HttpNet().requestUrl(sb.toString());
    }


    /**
     * 获取广告
     * @param flag
     * @return
     */
    public static HttpNet.HttpResult getAd(String flag){
        // flag is appended raw.
        StringBuilder sb = new StringBuilder();


        sb.append("https://webad.").append(getBaseHost()).append("/ad.php?flag=").append(flag);



        return new HttpNet().requestUrl(sb.toString());
    }


    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult getCarShoppingList(){
        StringBuilder sb = new StringBuilder(32);

        sb.append("https://live.").append(getBaseHost()).append("/car_shoping_list.php");
        return new HttpNet().requestUrl(sb.toString());
    }

    /**
     * Adds roomtype=room only when comeFrom is chatroom and ChatMessageUtil.familyMode is 2.
     * Example: chatroom with mode 2 gives comefrom=chatroom&roomtype=room, while mode 1 leaves it
     * off.
     */
    public static HttpNet.HttpResult getGiftList(String comeFrom){

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/gift_list?comefrom=").append(comeFrom);

        String url = sb.toString();


        if ("chatroom".equals(comeFrom) && ChatMessageUtil.familyMode == 2) {
            StringBuilder sbRoom = new StringBuilder(sb.toString());
            sbRoom.append("&roomtype=room");
            url = sbRoom.toString();
        }

        HttpNet wnetcent = new HttpNet();
        // timeout is set on this fresh instance only.
        wnetcent.timeout = 15000;
        return wnetcent.requestUrl(url);
    }


    //添加或取消关注
    public static  HttpNet.HttpResult addFollow(String userId, String type, String come_from) {
        // type is always sent. come_from uses an underscore, unlike the comefrom key elsewhere,
        // and is added only when it is not empty.
        String url = "https://friend." + getBaseHost() + "/addfollow.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("userid", userId);
        formParams.addParam("type", type);
        if (CommonUtils.isNotEmpty(come_from)) {
            formParams.addParam("come_from", come_from);
        }
        return httpNet.executeWithRetry(url, formParams);
    }


    /**
     * timeout is set to 5000 on this fresh instance.
     */
    public static HttpNet.HttpResult quitVideoMatch() {

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://chat.").append(getBaseHost()).append("/video_match_quit.php");
        String url = sb.toString();

        HttpNet wnetcent = new HttpNet();
        wnetcent.timeout = 5000;
        return wnetcent.requestUrl(url);
    }


    /**
     * Four values are appended raw, and timeout is set to 5000.
     */
    public static HttpNet.HttpResult getMyGifts(String userId ,String offset ,String limit ,String source) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/my_gift?userid=").append(userId).append("&offset=")
                .append(offset).append("&limit=").append(limit).append("&source=").append(source);

        String url = sb.toString();

        HttpNet wnetcent = new HttpNet();
        wnetcent.timeout = 5000;
        return wnetcent.requestUrl(url);
    }

    /**
     * id is sent.
     */
    public static HttpNet.HttpResult getStoryPublishDetail(String id){//动态详情
        String url = "https://blognew."  + getBaseHost() + "/story_publish_detail.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("id", id);
        return wnetcent.requestWithParams(url, params);
    }

    /**
     * 获取表情包
     */
    public static HttpNet.HttpResult getGifs(String keyword, String userId_to, String room_id) {
        // keyword, to_userid and room_id are each omitted when empty, so a call with no values
        // sends an empty form.
        String url = "https://chatcdn." + getBaseHost() + "/get_gif.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!TextUtils.isEmpty(keyword)) {
            params.addParam("keyword", keyword);
        }
        if (!TextUtils.isEmpty(userId_to)) {
            params.addParam("to_userid", userId_to);
        }
        if (!TextUtils.isEmpty(room_id)) {
            params.addParam("room_id", room_id);

        }

        return httpNet.requestWithParams(url, params);
    }

    /**
     * blog_id and share_enable are sent.
     */
    public static HttpNet.HttpResult setBlogShareEnable(String blog_id ,String enable){
        String url = "https://blognew." + getBaseHost() + "/blog_share_enable.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("blog_id", blog_id);
        params.addParam("share_enable", enable);
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 兑换
     * @param id
     * @param type
     */
     public static HttpNet.HttpResult exchangeItem(String id, String type) {
        // id is always posted; type is added only when it is not empty.
        String url = "https://payment." + getBaseHost() + "/exchange.php";
         HttpNet httpNet = new HttpNet();
         HttpNet.FormParams formParams = new HttpNet.FormParams();
         formParams.addParam("id", id);
        if (CommonUtils.isNotEmpty(type)) {
            formParams.addParam("type",type);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 是否购买过铃声
     */
    public static HttpNet.HttpResult checkRingBuy(String rid) {
        // rid is sent.
        String url = "https://setting."  + getBaseHost() + "/ring_buy_check.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("rid", rid);
        return wnetcent.requestWithParams(url, params);
    }


    // 红包检测
    public static HttpNet.HttpResult checkRedPacket(String packetsId , String comeFrom){
        // packetsid and comefrom are appended raw.
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/check_redpacket.php?");

        sb.append("packetsid=" + packetsId).append("&").append("comefrom=" + comeFrom);

        return new HttpNet().requestUrl(sb.toString());
    }

    // 向对端用户发送一条聊天提醒消息
    public static HttpNet.HttpResult sendChatterbox(String userIdTo){
        // userid_to is added only when it is not empty.
        String url = "https://message."  + getBaseHost() + "/chatterbox_send.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(userIdTo)) {
            params.addParam("userid_to", userIdTo);
        }
        return httpNet.executeWithRetry(url, params);
    }

    /**
     * Three ids are appended raw.
     */
    public static HttpNet.HttpResult kickOutLive(String roomId ,String toUserId ,String fromUserId){

        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/live_kick_out.php?roomid=").append(roomId)
                .append("&to_userid=").append(toUserId).append("&from_userid=").append(fromUserId);
        return new HttpNet().requestUrl(sb.toString());
    }


    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult getRingMall(){
        StringBuilder sb = new StringBuilder();
        sb.append("https://setting.").append(getBaseHost()).append("/ring_mall.php");
        return new HttpNet().requestUrl(sb.toString());
    }

    //签名声音设置标准
    public static HttpNet.HttpResult getSignSoundConfig(){

        // Sends an empty form through executeWithRetry.
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        StringBuilder sb = new StringBuilder();
        sb.append("https://user.").append(getBaseHost()).append("/signsound_conf.php");

        return httpNet.executeWithRetry(sb.toString(), params);
    }


    /**
     * The path has no .php suffix. requestWine posts to the same path with an extra type field.
     */
    public static HttpNet.HttpResult dissolveWatch(String userId){

        HttpNet httpNet = new HttpNet();


        HttpNet.FormParams formParams =  new HttpNet.FormParams();
        StringBuilder sb = new StringBuilder();
        sb.append("https://friend.").append(getBaseHost()).append("/dissolve_watch");

        formParams.addParam("userid",userId);

        return httpNet.executeWithRetry(sb.toString(), formParams);


    }

    /**
     * id is appended raw.
     */
    public static HttpNet.HttpResult checkInMember(String id){
        StringBuilder sb = new StringBuilder();
        sb.append("https://family.").append(getBaseHost()).append("/member_checkin.php?");

        sb.append("id=" + id);

        return new HttpNet().requestUrl(sb.toString());
    }

    /**
     * to is appended only when it is not empty, and in that case url is rebuilt from the builder.
     */
    public static HttpNet.HttpResult getTalkTime(String callId,String to){
        StringBuilder sb = new StringBuilder();
        sb.append("http://im.").append(getBaseHost()).append("/get_talktime.php?callid=").append(callId);

        String url = sb.toString();
        if (CommonUtils.isNotEmpty(to)){
            sb.append("&to=").append(to);
            url = sb.toString();
        }
        return new HttpNet().requestUrl(url);
    }

    // 按来源选择微信应用的 appid 和 secret
    public static HttpNet.HttpResult getWeixinAccessToken(String code, String withdraw) {
        // Exchanges an OAuth authorization code for a WeChat access token. "withdraw" selects the
        // fixed withdraw app credentials; "wx_withdraw" reads the app id and secret from
        // HandleTagActivity at call time; any other value, including null, uses the default app.
        // The code is appended raw.
        HttpNet httpNet = new HttpNet();

        String url = "";
        if ("withdraw".equals(withdraw)) {
            url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                    + "YOUR_WX_WITHDRAW_APP_ID"
                    + "&secret="
                    + "YOUR_WX_WITHDRAW_APP_SECRET"
                    + "&code=" + code + "&grant_type=authorization_code";
        } else if ("wx_withdraw".equals(withdraw)) {
            url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + HandleTagActivity.wxAppId + "&secret="
                    + HandleTagActivity.wxAppSecret + "&code=" + code + "&grant_type=authorization_code";
        } else {
            url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                    + "YOUR_WX_APP_ID"
                    + "&secret="
                    + "YOUR_WX_APP_SECRET"
                    + "&code=" + code + "&grant_type=authorization_code";
        }
        return httpNet.requestUrlChecked(url, false);
    }

    public static HttpNet.HttpResult getFavoritedList(String type, String offset, String ctime) {

        // Sends keyword (from type), offset, a limit of 20 and lasttime. The two-argument
        // getFavoritedList posts different fields to the same path.
        String url = "https://friend." + getBaseHost() + "/favoritedlist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("keyword", type);
        formParams.addParam("offset", offset);
        formParams.addParam("limit",20);
        formParams.addParam("lasttime",ctime);

        return httpNet.executeWithRetry(url, formParams);
    }




    // 评论动态
    public static HttpNet.HttpResult publishStoryComment(String storyid, String content, String replyUserId) {
        // replyto_userid is added only when it is not empty.
        String url = "https://blognew." + getBaseHost() + "/story_comment_publish.php ";

        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("story_id", storyid);
        formParams.addParam("content", content);
        if (CommonUtils.isNotEmpty(replyUserId)) {

            formParams.addParam("replyto_userid", replyUserId);
        }

        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * comefrom is sent under the key type.
     */
    public static HttpNet.HttpResult checkStatus(String comefrom) {
        String url = "https://user." + getBaseHost() + "/check_status.php";

        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("type", comefrom);
        return new HttpNet().requestWithParams(url,params);
    }

    public static HttpNet.HttpResult getNobilityInfo(String level, String is_reg, String flag) {
        // level maps to type and flag maps to rights_style; each of the three is omitted when
        // empty.
        String url = "https://setting." + getBaseHost() + "/nobility_info.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!StringUtil2.isEmpty(level)) {
            params.addParam("type", level);
        }
        if (!StringUtil2.isEmpty(is_reg)) {
            params.addParam("is_reg", is_reg);
        }
        if (!StringUtil2.isEmpty(flag)) {
            params.addParam("rights_style", flag);
        }
        return httpNet.executeWithRetry(url, params);
    }
    /**
     * Checks a ring gift for the same oid and userid pair that giveRing sends.
     */
    public static HttpNet.HttpResult checkRingGiving(String oid,String userId){
        String url = "https://setting." + getBaseHost() + "/ring_giving_check.php";

        HttpNet netcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("oid", oid);
        params.addParam("userid", userId);

        return netcent.requestWithParams(url,params);
    }

    /**
     * Both values are turned from null into empty strings and then encrypted with the crypt key
     * before sending.
     */
    public static HttpNet.HttpResult checkIdentityVerify(String number, String name) {
        String url = "https://user." + getBaseHost() + "/identity_verify_check.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("number", MyCrpty.serverCrptyEncrypt(CommonUtils.nullToEmpty(number), "YOUR_SERVER_CRYPT_KEY"));
        params.addParam("name", MyCrpty.serverCrptyEncrypt(CommonUtils.nullToEmpty(name), "YOUR_SERVER_CRYPT_KEY"));
        return wnetcent.executeWithRetry(url, params);
    }

    /**
     * userid and type are sent through executeWithRetry.
     */
    public static HttpNet.HttpResult getInfoVerify(String userId,String type) {
        String url = "https://user." + getBaseHost() + "/info_verify.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("type", type);

        return wnetcent.executeWithRetry(url, params);
    }


    /**
     * 获取认证样式
     */
    public static HttpNet.HttpResult initVerify(String scene) {
       // comefrom is sent.
       String url = "https://user." + getBaseHost() + "/verify_init.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("comefrom", scene);
        return wnetcent.requestWithParams(url, params);

    }

    /**
     * The page size is fixed at 20. The two-argument overload adds type.
     */
    public static HttpNet.HttpResult getFavoriteList(String offset) {
        String url = "https://friend." + getBaseHost() + "/favoritelist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("offset", offset);
       formParams.addParam("limit",20);

        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 邀请闪声好友
     */
    public static HttpNet.HttpResult inviteShareMs(String comefrom) {
        // comefrom is sent.
        String url = "https://share." + getBaseHost()+"/sharems_invite.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("comefrom", comefrom);
        return wnetcent.requestWithParams(url, params);
    }

    /**
     * roomid and userid are appended raw.
     */
    public static HttpNet.HttpResult notifyScreenSuccess(String roomid ,String userid){
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/screen_success.php?roomid=").append(roomid)
                .append("&userid=").append(userid);

        return new HttpNet().requestUrl(sb.toString());
    }

    // 根据当前打开的页面决定礼物列表的来源
    public static HttpNet.HttpResult getDefaultGiftList() {
        // Picks comefrom from whichever screen instance is set: live content first, then the chat
        // room, then private chat. If none is set, comefrom stays empty. Example: with both
        // ContentFragment and ChatRoomChatActivity instances set, live is chosen.
        String comfrom = "";

        if (ContentFragment.instance != null)
            comfrom = "live";
        else if (ChatRoomChatActivity.instance != null)
            comfrom = "chatroom";
        else if (NewChatBaseActivity.instance != null)
            comfrom = "userinfo";

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/gift_list?comefrom=").append(comfrom);

        String url = sb.toString();

        // The same family-room rule as getGiftList(String): chatroom with familyMode 2 adds
        // roomtype=room.
        if ("chatroom".equals(comfrom) &&  ChatMessageUtil.familyMode == 2) {
            StringBuilder sbRoom = new StringBuilder(sb.toString());
            sbRoom.append("&roomtype=room");
        url = sbRoom.toString();
    }
        // timeout is set to 15000 on this instance only.
        HttpNet wnetcent = new HttpNet();
        wnetcent.timeout = 15000;
        return wnetcent.requestUrl(url);
    }



    /**
     * to is sent.
     */
    public static HttpNet.HttpResult invitePublishBlog(String to) {
        String url = "https://blognew." + getBaseHost() + "/invite_publish_blog.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("to", to);
        return wnetcent.requestWithParams(url, params);
    }

    /**
     * userid is posted through executeWithRetry.
     */
    public static HttpNet.HttpResult addIntimacyBlack(String userid) {
        String url = "https://friend." + getBaseHost() + "/add_intimacy_black.php";
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("userid", userid);
        HttpNet httpNet = new HttpNet();
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * type is posted under the key default.
     */
    public static HttpNet.HttpResult getPointMall(String type) {
        String url = "https://mall." + getBaseHost() + "/point_mall.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("default", type);
        return wnetcent.requestWithParams(url, params);
    }

    /**
     * time is appended raw.
     */
    public static HttpNet.HttpResult getAnimList(String time) {

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/anim_list.php?time=").append(time);

        return new HttpNet().requestUrl(sb.toString());
    }

    /**
     * Four values are appended raw, and timeout is set to 15000 for this instance.
     */
    public static HttpNet.HttpResult setMedal(String type, String medalid,String userId,String roomid) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/set_medal.php?userid=").append(userId)
                .append("&roomid=").append(roomid);
        sb.append("&type=").append(type).append("&medalid=").append(medalid);
        HttpNet wnetcent = new HttpNet();
        wnetcent.timeout = 15000;

        return wnetcent.requestUrl(sb.toString());
    }

    //最近来访
    public static HttpNet.HttpResult visitMe(String userId ,String comefrom){

        // Both fields are optional.
        String url = "https://user." + getBaseHost() + "/visitme.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(userId)) {
            params.addParam("userid", userId);
        }

        if (CommonUtils.isNotEmpty(comefrom)) {
            params.addParam("comefrom", comefrom);
        }

        return wnetcent.requestWithParams(url, params);
    }

    // Uses the stored realm name, or the default address when none is stored
    public static HttpNet.HttpResult getRealmNameInterface() {
        String realmName = PrefsStore.getString("realmName", "");
        // Logs the stored value here and the final address below, under the HttpInterfaceUri tag.
        Logger.log(0, "HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface realmName:" + realmName);
        if (StringUtil2.isNullOrEmpty(realmName)) {
            realmName = "https://dis.backend.example/ddd.php";
        } else if (!realmName.startsWith("http://") && !realmName.startsWith("https://")) {
            realmName = "http://" + realmName;
        }
        Logger.log(0, "HttpInterfaceUri", "\u57df\u540d", "getRealmNameInterface URL:" + realmName);
        return new HttpNet().requestUrl(realmName);
    }

    /**
     * Uses NetRequestParams with addStringParam, the second form type this class uses.
     */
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

    /**
     * type and page are sent.
     */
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

    /**
     * userid and type are sent.
     */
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

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult getFamilyAd() {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://webad.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/ad_family.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * limit is fixed at 20 through addParam, while offset and type use addStringParam.
     */
    public static HttpNet.HttpResult getFavoriteList(String offset, String type) {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/favoritelist.php");
        HttpNet.NetRequestParams createStringParams = new HttpNet.NetRequestParams();
        createStringParams.addStringParam("offset", offset);
        createStringParams.addParam("limit", 20);
        createStringParams.addStringParam("type", type);
        return httpNet.executeWithRetry(stringBuilder.toString(), createStringParams);
    }

    /**
     * Sends number, pwd and udid as given; no digest is computed here.
     */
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

    /**
     * verifyType goes in the query and imageurl is the file entry; hasFile is set.
     */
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

    /**
     * comefrom is sent.
     */
    public static HttpNet.HttpResult getInviteDetail(String comeFrom) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://share.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/invite_detail.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("comefrom", comeFrom);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * blog_comment_id and praise_num are sent.
     */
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

    /**
     * Sends an empty form.
     */
    public static HttpNet.HttpResult cupidPopup() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_cupid_popup.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * packetsid, offset and limit are appended raw.
     */
    public static HttpNet.HttpResult GetPacketsDetail(String packetId, String pageOffset, String pageLimit) {
        StringBuilder stringBuilder = new StringBuilder("https://live.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/packets_detail.php");
        stringBuilder.append("?packetsid=");
        stringBuilder.append(packetId);
        stringBuilder.append("&offset=");
        stringBuilder.append(pageOffset);
        stringBuilder.append("&limit=");
        stringBuilder.append(pageLimit);
        return new HttpNet().requestUrl(stringBuilder.toString());
    }

    /**
     * cate_type is added only when it is not blank.
     */
    public static HttpNet.HttpResult getUserInfoByCateType(String categoryType) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_user_about_me.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(categoryType)) {
            stringParams.addStringParam("cate_type", categoryType);
        }
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * reason is added only when it is not empty.
     */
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

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult cjFamilyTJlist() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://family.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/get_recommend_family.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * key_word is sent through executeWithRetry.
     */
    public static HttpNet.HttpResult selectCompanyList(String companyKeyword) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://setting.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/company_list.php");
        HttpNet.NetRequestParams stringParamswithoutuid = new HttpNet.NetRequestParams();
        stringParamswithoutuid.addStringParam("key_word", companyKeyword);
        return httpNet.executeWithRetry(stringBuilder.toString(), stringParamswithoutuid);
    }

    /**
     * querySuffix is appended straight after check_common.php with no '?' inserted, so it must
     * begin with '?' or already be a full query. A blank suffix sends the bare path.
     */
    public static HttpNet.HttpResult a_check_common(String querySuffix) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/check_common.php");
        String stringBuilder2 = stringBuilder.toString();
        if (CommonUtils.isNotBlank(querySuffix)) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append(querySuffix);
            stringBuilder2 = stringBuilder3.toString();
        }
        return requestBuilder.requestUrl(stringBuilder2);
    }

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult ShareInitApi() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://share.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/share_init.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * offset and limit are sent.
     */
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

    /**
     * issue and code are sent.
     */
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

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult a_pkInit() {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://live.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/pk_init.php");
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    /**
     * retryCount is set to 5000 on this instance.
     */
    public static HttpNet.HttpResult quit() {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://chat.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/quit.php");
        httpNet.retryCount = 5000;
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * Unlike a_check_common, a '?' is inserted before queryString here, so callers pass the query
     * without it.
     */
    public static HttpNet.HttpResult a_check_userinfo(String queryString) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/userinfo_check.php");
        String url = stringBuilder.toString();
        if (CommonUtils.isNotBlank(queryString)) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(url);
            stringBuilder2.append("?");
            stringBuilder2.append(queryString);
            url = stringBuilder2.toString();
        }
        return httpNet.requestWithParams(url, new HttpNet.NetRequestParams());
    }

    /**
     * All four values are appended raw.
     */
    public static HttpNet.HttpResult a_Family_getFamilyList(String offset, String limit, String type, String listPosition) {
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
        stringBuilder.append(listPosition);
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    /**
     * userid is appended raw.
     */
    public static HttpNet.HttpResult a_get_imprint(String imprintUserid) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/intimate_imprint.php");
        stringBuilder.append("?userid=");
        stringBuilder.append(imprintUserid);
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    /**
     * Posts to userinfo_base.php with userid, the location pair and from.
     */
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
    public static HttpNet.HttpResult online_room_list(String type, String pageOffset, String limit) {
        // lastTime comes from roomlist_lasttime and is 0 when never stored. type "0" adds
        // chanel=recommend; any other or empty type leaves it out.
        long lastTime = PrefsStore.getLong("roomlist_lasttime", 0L);
        StringBuilder stringBuilder;
        if (StringUtil2.isNotEmpty(type) && "0".equals(type)) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("https://groupmessage.");
            stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
            stringBuilder.append("/roomlist.php?offset=");
            stringBuilder.append(pageOffset);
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
            stringBuilder.append(pageOffset);
            stringBuilder.append("&limit=");
            stringBuilder.append(limit);
            stringBuilder.append("&lasttime=");
            stringBuilder.append(lastTime);
        }
        return new HttpNet().requestUrl(stringBuilder.toString());
    }

    /**
     * comefrom is sent.
     */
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

    /**
     * Three fields are sent to lovehut.php.
     */
    public static HttpNet.HttpResult WineHut(String offset, String friendUserid, String hutType) {
        HttpNet requestBuilder = new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/lovehut.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", offset);
        stringParams.addStringParam("userid_friend", friendUserid);
        stringParams.addStringParam("type", hutType);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * familyid and status are sent.
     */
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


    /**
     * userid is added only when it is not blank.
     */
    public static HttpNet.HttpResult getHehunResult(String userid) {
        HttpNet httpNet =new HttpNet() ;
        String fullUrl = "https://user." + com.obdario.network.api.ApiRequests.getBaseHost() + "/hehun_result.php";
        HttpNet.NetRequestParams params = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(userid)) {
            params.addStringParam("userid", userid);
        }
        return httpNet.executeWithRetry(fullUrl, params);

    }

    /**
     * Sends an empty form.
     */
    public static HttpNet.HttpResult getExchangeList() {
        StringBuilder stringBuilder =new StringBuilder() ;
        stringBuilder.append("https://payment.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/exchange_list.php");
        return new HttpNet().requestWithParams(stringBuilder.toString(), new HttpNet.NetRequestParams());
    }

    /**
     * retryCount is set to 15000 on this instance.
     */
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

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult getVipAlertData() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_vip_alert_data.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * Sends an empty form.
     */
    public static HttpNet.HttpResult user_marital_sign() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder =new StringBuilder() ;
        stringBuilder.append("https://user.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/user_marital_sign.php");
        return httpNet.requestWithParams(stringBuilder.toString(), new HttpNet.NetRequestParams());
    }

    /**
     * chargeType is appended raw.
     */
    public static HttpNet.HttpResult getCallChargeRule(String chargeType) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://setting.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/callcharge.php?type=");
        stringBuilder.append(chargeType);
        return httpNet.executeWithRetry(stringBuilder.toString(), new HttpNet.NetRequestParams());
    }

    /**
     * from is added only when it is not blank.
     */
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

    /**
     * Null inputs become empty strings before sending, so both keys are always present.
     */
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

    /**
     * type and src_url are sent.
     */
    public static HttpNet.HttpResult addExpression(String expressionType, String srcUrl) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://expression.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/add_expression.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("type", expressionType);
        stringParams.addStringParam("src_url", srcUrl);

        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);
    }


    /**
     * type is added only when it is not empty.
     */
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

    /**
     * Sends an empty form.
     */
    public static HttpNet.HttpResult requestTaskCenter() {
        HttpNet httpNet =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://user.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/task_center.php");
        return httpNet.requestWithParams(stringBuilder.toString(), new HttpNet.NetRequestParams());

    }

    /**
     * The same dissolve_watch path as dissolveWatch, with type added.
     */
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

    /**
     * scene is appended only when it is not blank, and retryCount is set to 15000.
     */
    public static HttpNet.HttpResult requestSnapchat_configApi(String beautyScene) {
        HttpNet requestBuilder =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/beauty_config.php");
        String stringBuilder2 = stringBuilder.toString();
        if (CommonUtils.isNotBlank(beautyScene)) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(stringBuilder2);
            stringBuilder3.append("?scene=");
            stringBuilder3.append(beautyScene);
            stringBuilder2 = stringBuilder3.toString();
        }
        requestBuilder.retryCount = 15000;
        return requestBuilder.requestUrl(stringBuilder2);
    }

    /**
     * product_id is appended raw.
     */
    public static HttpNet.HttpResult apppayNobilityCallback(String productId) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://payment.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/pay_callback_nobility.php?");
        stringBuilder.append("product_id=");
        stringBuilder.append(productId);
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /*
    获取话唠信息
     */
    public static HttpNet.HttpResult requestChatterboxInfo(String box_id) {
        // box_id is added only when it is not blank.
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

    /**
     * userid and lastid are sent.
     */
    public static HttpNet.HttpResult cjOtherPeopleBlogList(String blogUserid, String lastBlogId) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://blognew.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/blog_new.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("userid", blogUserid);
        stringParams.addStringParam("lastid", lastBlogId);
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }


    /**
     * Both fields are optional.
     */
    public static HttpNet.HttpResult getNearFeedData(String feedComeFrom, String mutualUser) {
        HttpNet requestBuilder =new HttpNet() ;
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/nearfeed.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(feedComeFrom)) {
            stringParams.addStringParam("comefrom", feedComeFrom);
        }
        if (CommonUtils.isNotBlank(mutualUser)) {
            stringParams.addStringParam("mutual_user", mutualUser);
        }

        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /*
    获取空投信息
     */
    public static HttpNet.HttpResult AirdropDetail(String detailAirdropId) {
        // airdrop_id is added only when it is not blank.
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://gift.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/get_airdrop_detail.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(detailAirdropId)) {
            stringParams.addStringParam("airdrop_id", detailAirdropId);
        }
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * comefrom is added only when it is not blank.
     */
    public static HttpNet.HttpResult usersWaitReview(String reviewComeFrom) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/reviewlist.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        if (CommonUtils.isNotBlank(reviewComeFrom)) {
            stringParams.addStringParam("comefrom", reviewComeFrom);
        }
        return httpNet.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * A plain GET with no parameters.
     */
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
        // list_type is appended raw.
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
        // roomId is appended to the room message query.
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

    public static HttpNet.HttpResult connect(String connectType, String accessToken, String openId, String unionId) {
        // Third-party login: builds an encrypted device string, signs the login fields, then sends
        // a query and a form of device identifiers through executeWithRetry.
        HttpNet httpNet = new HttpNet();
        String iphone_token = "";
        // devicestr is the device JSON encrypted with the server key. The same string is both part
        // of the signature and sent as a form field, so it is computed only once.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "<server_crypto_key>");
        if (PushRegister.pushToken != null) {
            iphone_token = PushRegister.pushToken;
        }
        // pwd = MD5(MD5(type + access_token + openid + udid + imei + mac + imsi + raw push token +
        // devicestr) + key). unionId is not part of the digest. The token is hashed before the
        // URL-encoding step below.
        String MD5 = MyCrpty.MD5(MyCrpty.MD5(new StringBuilder().append(connectType).append(accessToken).append(openId).append(DeviceInfo.getUdid()).append(DeviceInfo.getImei()).append(NetworkUtil.getMac()).append(DeviceInfo.getImsi()).append(iphone_token).append(devicestr).toString()) + "<server_crypto_key>");
        try {
            iphone_token = URLEncoder.encode(iphone_token, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // have_sim is "1" when DeviceInfo.hasSim() holds and "0" otherwise.
        String have_sim = DeviceInfo.hasSim() ? "1" : "0";
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("https://u.");
        stringBuilder2.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder2.append("/connect.php");
        stringBuilder2.append("?type=");
        stringBuilder2.append(connectType);
        stringBuilder2.append("&access_token=");
        stringBuilder2.append(accessToken);
        stringBuilder2.append("&openid=");
        stringBuilder2.append(openId);
        stringBuilder2.append("&unionid=");
        stringBuilder2.append(unionId);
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
        createStringParams.addStringParam("oaid", AppHelper.getAndroidId());
        createStringParams.addStringParam("did", CommonUtils2.getCachedValue());
        createStringParams.addStringParam("deviceToken", AppHelper.getPushToken());
        createStringParams.addStringParam("devicestr", devicestr);
        // p reports PermissionUtils.permissionChecked as "1" or "0".
        if(PermissionUtils.permissionChecked){
            createStringParams.addStringParam("p", "1");
        }else{
            createStringParams.addStringParam("p", "0");
        }
        return httpNet.executeWithRetry(stringBuilder2.toString(), createStringParams);
    }

    /**
     * blog_id is appended raw.
     */
    public static HttpNet.HttpResult getBlogPraises(String praiseBlogId) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/blog_praises.php");

        stringBuilder.append("?blog_id=");
        stringBuilder.append(praiseBlogId);
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * comefrom is sent through executeWithRetry.
     */
    public static HttpNet.HttpResult topicList(String comefrom) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/topic_list.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("comefrom", comefrom);

        return httpNet.executeWithRetry(stringBuilder.toString(), stringParams);
    }

    /**
     * rid is sent.
     */
    public static HttpNet.HttpResult buyRing(String rid) {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://setting.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/ring_buy.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("rid", rid);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * Both fields are optional.
     */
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

    /**
     * type and id are sent.
     */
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

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult getRechargePop() {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://payment.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/recharge_pop.php");
        return httpNet.requestUrl(stringBuilder.toString());
    }

    /**
     * userid, offset and limit are sent.
     */
    public static HttpNet.HttpResult getWatchList(String watchUserid, String pageOffset, String pageLimit) {
        HttpNet httpNet = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://friend.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/watchlist.php");
        HttpNet.NetRequestParams watchListParams = new HttpNet.NetRequestParams();
        watchListParams.addStringParam("userid", watchUserid);
        watchListParams.addStringParam("offset", pageOffset);
        watchListParams.addStringParam("limit", pageLimit);
        return httpNet.requestWithParams(stringBuilder.toString(), watchListParams);
    }

    /**
     * roomid is sent.
     */
    public static HttpNet.HttpResult a_myroom_del_entrance(String entranceRoomId) {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://family.");
        stringBuilder.append(com.obdario.network.api.ApiRequests.getBaseHost());
        stringBuilder.append("/myroom_del_entrance.php");
        HttpNet.NetRequestParams stringParams = new HttpNet.NetRequestParams();
        stringParams.addStringParam("roomid", entranceRoomId);
        return requestBuilder.requestWithParams(stringBuilder.toString(), stringParams);
    }

    /**
     * A plain GET with no parameters.
     */
    public static HttpNet.HttpResult sts() {
        HttpNet requestBuilder = new HttpNet();
        StringBuilder stringBuilder = new StringBuilder("https://blognew.");
        stringBuilder.append(getBaseHost());
        stringBuilder.append("/sts.php");
        return requestBuilder.requestUrl(stringBuilder.toString());
    }

    /**
     * offset and limit are sent through executeWithRetry.
     */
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

    /**
     * Returns an address only; the AppUtils helper joins the path, the userId and the time.
     */
    public static String addFavoriteUrl(String userId, String time) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        return app.log.AppUtils.appendDeviceTokens(sb, "/addfavorite.php?userid=", userId, "&time=", time);
    }

    /**
     * The query is built in two helper steps: packetsid and confirm first, then scene_type and
     * comefrom.
     */
    public static HttpNet.HttpResult openPackets(String packetsId, String confirm, String sceneType, String comeFrom) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        app.log.AppUtils.appendTokenParts(sb, "/openpackets.php?packetsid=", packetsId, "&confirm=", confirm);
        String url = app.log.AppUtils.appendFourStrings(sb, "&scene_type=", sceneType, "&comefrom=", comeFrom);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult getTaskList(String trigger) {
        // trigger is posted through the helper.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://setting.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/task_list.php");
        return app.log.AppUtils.requestWithParam("trigger", trigger, new HttpNet(), url);
    }

    public static HttpNet.HttpResult getMscs() {
        // Sends an empty form.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://distributer.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/mscs.php");
        return new HttpNet().requestWithParams(url, new HttpNet.FormParams());
    }

    public static HttpNet.HttpResult setInviter(String inviter, String scene) {
        // inviter and scene are sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://u.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/setinfo.php");
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("inviter", inviter, "scene", scene);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * tuhao_level and charm_level are sent only when status is "1" and the level is not "-1".
     * Example: status 1, tuhao 3 and charm -1 sends only tuhao_level=3; status 0 sends neither.
     * no_check and type are added when not empty.
     */
    public static HttpNet.HttpResult setFamilyJoinConf(String familyId, String status, String tuhaoLevel, String charmLevel, String type, String noCheck) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/set_family_join_conf.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("familyid", familyId, "status", status);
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

    /**
     * role and code are each optional.
     */
    public static HttpNet.HttpResult checkCode(String role, String code) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://share.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/check_code.php");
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
        // userid is sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/revertblack.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult commonSetting() {
        // Sends no parameters.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://setting.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/common_setting.php");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * Both fields are optional.
     */
    public static HttpNet.HttpResult followFamily(String id, String type) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/follow_family.php");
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
        // Both fields are optional.
        HttpNet http = new HttpNet();
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://user.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/hehun_index.php");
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
        // Four values are added in two helper steps.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        app.log.AppUtils.appendTokenParts(sb, "/assignme_message_list.php?roomid=", roomId, "&userid=", userId);
        String url = app.log.AppUtils.appendFourStrings(sb, "&offset=", offset, "&limit=", limit);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * roomtype is optional; comefrom is always sent.
     */
    public static HttpNet.HttpResult createFamilyCheck(String roomType, String comeFrom) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/create_family_check.php");
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!TextUtils.isEmpty(roomType)) {
            params.addParam("roomtype", roomType);
        }
        params.addParam("comefrom", comeFrom);
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * type and invite_id are optional.
     */
    public static HttpNet.HttpResult joinFamily(String id, String reason, String type, String inviteId) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/join_family.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("id", id, "reason", reason);
        if (CommonUtils.isNotEmpty(type)) {
            params.addParam("type", type);
        }
        if (CommonUtils.isNotEmpty(inviteId)) {
            params.addParam("invite_id", inviteId);
        }
        return http.executeWithRetry(url, params);
    }

    /**
     * type is appended only when it is not empty.
     */
    public static HttpNet.HttpResult inviteJoinFamily(String id, String userId, String type) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendDeviceTokens(sb, "/invite_join_family.php?id=", id, "&userid=", userId);
        if (CommonUtils.isNotEmpty(type)) {
            url = app.log.AppUtils.concatThree(url, "&type=", type);
        }
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult agreeJoinFamily(String userId, String familyId, String type) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        // userid goes in the form, while id and type go in the query.
        String url = app.log.AppUtils.appendDeviceTokens(sb, "/agree_join_family.php?&id=", familyId, "&type=", type);
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", userId);
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult agreeQuitFamily(String userId, String id, String type, String reason) {
        // Four values are added in two helper steps.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        app.log.AppUtils.appendTokenParts(sb, "/agree_quit_family.php?userid=", userId, "&id=", id);
        String url = app.log.AppUtils.appendFourStrings(sb, "&type=", type, "&reason=", reason);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult adBlog(String flag) {
        // flag is appended.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://webad.");
        String url = app.log.AppUtils.appendDeviceTwo(sb, "/ad_blog.php?flag=", flag);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult adMessage() {
        // Sends no parameters.
        String url = app.log.AppUtils.newStringBuilder("https://webad.").append(getBaseHost()).append("/ad_message.php").toString();
        return new HttpNet().requestUrl(url);
    }

    public static HttpNet.HttpResult customPush() {
        // type=1 is fixed in the path.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://setting.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/custom_push.php?type=1");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult visitorBlognewCount() {
        // Sends no parameters.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/visitor_blognew_count.php");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * comefrom is added only when it is not empty.
     */
    public static HttpNet.HttpResult addFavorite(String userId, String comeFrom) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/addfavorite.php");
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", userId);
        if (CommonUtils.isNotEmpty(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * from and to are appended.
     */
    public static HttpNet.HttpResult getCallButton(String from, String to) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://user.");
        String url = app.log.AppUtils.appendDeviceTokens(sb, "/get_callbutton.php?from=", from, "&to=", to);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * roomType is appended even when it is null, which adds roomtype=null.
     */
    public static HttpNet.HttpResult getQuickMessage(String toUserId, String type, String roomType) {
        HttpNet http = new HttpNet();
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://message.");
        app.log.AppUtils.appendTokenParts(sb, "/get_quick_message.php?type=", type, "&to_userid=", toUserId);
        String url = sb.append("&roomtype=").append(roomType).toString();
        return http.requestUrl(url);
    }

    public static HttpNet.HttpResult getRedPacket(String roomId) {
        // roomid is appended.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        String url = app.log.AppUtils.appendDeviceTwo(sb, "/get_redpacket.php?roomid=", roomId);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * limit is fixed at 20.
     */
    public static HttpNet.HttpResult funsList(String keyword, String offset, String lastTime) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/funslist.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("keyword", keyword, "offset", offset);
        params.addParam("limit", 20);
        params.addParam("lasttime", lastTime);
        return http.executeWithRetry(url, params);
    }

    /**
     * comefrom is appended only when it is not empty; timeout is set to 5000.
     */
    public static HttpNet.HttpResult checkCall(String from, String to, String type, String comeFrom) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://im.");
        app.log.AppUtils.appendTokenParts(sb, "/check_call.php?from=", from, "&to=", to);
        String url = app.log.AppUtils.appendTwoStrings(sb, "&type=", type);
        if (CommonUtils.isNotEmpty(comeFrom)) {
            url = app.log.AppUtils.concatThree(url, "&comefrom=", comeFrom);
        }
        HttpNet http = new HttpNet();
        http.timeout = 5000;
        return http.requestUrl(url);
    }

    public static HttpNet.HttpResult checkOfflineCall(String from, String callId) {
        // from and callid are sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://im.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/check_offline_call.php");
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("from", from, "callid", callId);
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult checkVerifyStatus(String comeFrom) {
        // comefrom is sent through the helper.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://user.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/check_verify_status.php");
        return app.log.AppUtils.requestWithParam("comefrom", comeFrom, new HttpNet(), url);
    }

    public static HttpNet.HttpResult checkLiveStatus(String roomId) {
        // roomid is sent through the helper.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/check_live_status.php");
        return app.log.AppUtils.requestWithParam("roomid", roomId, new HttpNet(), url);
    }

    /** 直播间基本信息 */
    public static HttpNet.HttpResult getLiveRoomInfo(String roomId) {
        // roomid is sent through the helper.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/getroominfo.php");
        return app.log.AppUtils.requestWithParam("roomid", roomId, new HttpNet(), url);
    }

    /**
     * comefrom and roomid are optional.
     */
    public static HttpNet.HttpResult checkSend(String userId, String gameType, String comeFrom, String roomId) {
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://game.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/check_send.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("userid", userId, "gametype", gameType);
        if (CommonUtils.isNotEmpty(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        if (CommonUtils.isNotEmpty(roomId)) {
            params.addParam("roomid", roomId);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult checkCallVoip(String to, String type) {
        // to and type are sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://im.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/check_call_voip.php");
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("to", to, "type", type);
        return new HttpNet().requestWithParams(url, params);
    }

    public static HttpNet.HttpResult getLiveUsers(String roomId, String offset, String limit, String type) {
        // Four values are added in two helper steps.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        app.log.AppUtils.appendTokenParts(sb, "/getliveusers.php?roomid=", roomId, "&offset=", offset);
        String url = app.log.AppUtils.appendFourStrings(sb, "&limit=", limit, "&type=", type);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult streamDisabled(String roomId, String remark, String hour, String tp) {
        // roomid, remark, hour and tp are sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/streamdisabled.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("roomid", roomId, "remark", remark);
        params.addParam("hour", hour);
        params.addParam("tp", tp);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult delFavorite(String userId, String reasons) {
        // userid and reasons are appended.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendDeviceTokens(sb, "/delfavorite.php?userid=", userId, "&reasons=", reasons);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult delFavorited(String userId) {
        // userid is appended.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendDeviceTwo(sb, "/delfavorited.php?userid=", userId);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult incomeWithdraw(String id, String type) {
        // type and id are sent.
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = app.log.AppUtils.newStringBuilder("https://mall.").append(getBaseHost()).append("/income_withdraw.php").toString();
        params.addParam("type", type);
        params.addParam("id", id);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult flashLogin(String flashToken, String processId, String authCode) {
        // One-tap login: every device field is turned from null into empty, so the signature and
        // the form carry the same values; pwd then signs them.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://u.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/flash_login.php");
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("type", "2");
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
        String pushToken = PushRegister.pushToken == null ? "" : PushRegister.pushToken;
        // The same encrypted device string is both signed and sent.
        String deviceStr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "YOUR_SECRET_KEY");
        params.addParam("devicestr", deviceStr);
        // oaid is read before signing because it is the last field of the digest, after joinFive's
        // five values, the raw push token and devicestr.
        String oaid = CommonUtils.nullToEmpty(AppHelper.getAndroidId());
        params.addParam("oaid", oaid);
        // Signature over the device fields, salted with the shared key
        params.addParam("pwd", MyCrpty.MD5(
                MyCrpty.MD5(
                        app.log.AppUtils.joinFive(token, udid, imei, mac, imsi)
                                .append(pushToken).append(deviceStr).append(oaid)
                                .toString()
                ) + "YOUR_SECRET_KEY"));

        String urlEncoded;
        // The push token is hashed raw but sent URL-encoded; if encoding fails, the raw token is
        // sent.
        try {
            urlEncoded = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            urlEncoded = pushToken;
        }
        params.addParam("iphone_token", CommonUtils.nullToEmpty(urlEncoded));
        params.addParam("have_sim", DeviceInfo.hasSim() ? "1" : "0");
        params.addParam("did", CommonUtils.nullToEmpty(CommonUtils2.getCachedValue()));
        params.addParam("deviceToken", CommonUtils.nullToEmpty(AppHelper.getPushToken()));
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getBottomMenu(String comeFrom, String userId, String roomId) {
        // All three fields are optional.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://message.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/get_bottom_menu.php");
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
        // action is always sent; tab, offset and limit are optional.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/openfamily_list.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("action", action);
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
        // Sends an empty form.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://user.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/introduce_verify.php");
        return new HttpNet().requestWithParams(url, new HttpNet.FormParams());
    }

    public static HttpNet.HttpResult setAddress(String name, String account) {
        // name and account are sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://payment.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/set_address.php");
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("name", name, "account", account);
        return new HttpNet().requestWithParams(url, params);
    }

    public static HttpNet.HttpResult agreeMic(String roomId, String userId) {
        // roomid and userid are appended.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        String url = app.log.AppUtils.appendDeviceTokens(sb, "/agreemic.php?roomid=", roomId, "&userid=", userId);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult productList(String paymentStyle, String from) {
        // payLiaodou on this instance is set from the user_sjb store before sending.
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = app.log.AppUtils.newStringBuilder("https://payment.").append(getBaseHost()).append("/product_list.php").toString();
        params.addParam("payment_style", paymentStyle);
        params.addParam("from", from);
        http.payLiaodou = DisplayUtils.getString(ApplicationBase.instance, "user_sjb", "payliaodou", "");
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getGameList(String type) {
        // type is added only when it is not empty.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://game.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/get_game_list.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(type)) {
            params.addParam("type", type);
        }
        return http.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult blogUserList(String userId, String id, String action) {
        // Three values are appended through the helpers.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://blognew.");
        app.log.AppUtils.appendTokenParts(sb, "/blog_user_list.php?userid=", userId, "&id=", id);
        String url = app.log.AppUtils.appendTwoStrings(sb, "&action=", action);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult getAirdropGift(String airdropId) {
        // airdrop_id is added only when it is not empty.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://gift.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/get_airdrop_gift.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotEmpty(airdropId)) {
            params.addParam("airdrop_id", airdropId);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult getPaymentBanners() {
        // Sends no parameters.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://payment.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/paylist_lunbo.php");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult fetchDiscover() {
        // Sends no parameters.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/discover.php");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult carList() {
        // Sends no parameters.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://setting.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/car_list.php");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /** 婚姻记录的离婚证 */
    public static HttpNet.HttpResult getDivorceCertificate(String marriage) {
        // marriage is sent.
        String url = "https://spouse." + getBaseHost() + "/divorce_certificate.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("marriage", marriage);
        return new HttpNet().requestWithParams(url, params);
    }

    /** 修改婚姻记录的资料（头像、昵称、底色、封面） */
    public static HttpNet.HttpResult updateStoryInfo(String marriage, String avatarId, String nickname, String bgColor, String coverId) {
        // All five fields are sent as given.
        String url = "https://spouse." + getBaseHost() + "/update_story_info.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("marriage", marriage);
        params.addParam("avatar_id", avatarId);
        params.addParam("nickname", nickname);
        params.addParam("bg_color", bgColor);
        params.addParam("cover_id", coverId);
        return new HttpNet().executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult luckyDrawHome() {
        // Sends no parameters.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://spouse.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/luckydraw_home.php");
        return app.log.AppUtils.requestWithoutParams(url);
    }

    public static HttpNet.HttpResult adLive(String flag, int type) {
        // type 1 appends comefrom=tag; any other type leaves the address unchanged.
        StringBuilder base = app.log.AppUtils.newStringBuilder("https://webad.");
        String url = app.log.AppUtils.appendDeviceTwo(base, "/ad_live.php?flag=", flag);
        String finalUrl = type == 1 ? app.log.AppUtils.concatTwo(url, "&comefrom=tag") : url;
        return app.log.AppUtils.requestWithoutParams(finalUrl);
    }

    public static HttpNet.HttpResult topicInit(String topicType) {
        // topic_type is sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://blognew.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/topic_init.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("topic_type", topicType);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult chatterboxReceive(String boxId, String msgId) {
        // Both fields are optional.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://message.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/chatterbox_receive.php");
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
        // cert_id is sent.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://blognew.");
        String url = app.log.AppUtils.appendUserIdKey(sb, "/story_cert.php");
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("cert_id", certId);
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult uploadAvatar(String avatarUrl, String verifyId) {
        // verifyId goes in the query; avatar_url is added only when it is not empty.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://user.");
        String url = app.log.AppUtils.appendDeviceTwo(sb, "/upimg.php?avatar_verify=", verifyId);
        HttpNet http = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (!StringUtils2.isEmpty(avatarUrl)) {
            params.addParam("avatar_url", avatarUrl);
        }
        return http.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult contributionList(String userId, String type, String offset, String limit) {
        // Four values are added in two helper steps.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://live.");
        app.log.AppUtils.appendTokenParts(sb, "/contributionlist.php?userid=", userId, "&Type=", type);
        String url = app.log.AppUtils.appendFourStrings(sb, "&offset=", offset, "&limit=", limit);
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * 自动加入家族
     */
     public static HttpResult autoJoinFamily(String familyId, String roomType, String inviteId) {
        // type and invite_id are appended only when they are not blank.
        String url = "https://family." + getBaseHost() + "/auto_join_family.php?id=" + familyId + "";
        if (CommonUtils.isNotBlank(roomType)) {
            url += "&type=" + roomType + "";
        }
        if (CommonUtils.isNotBlank(inviteId)) {
            url += "&invite_id=" + inviteId + "";
        }
        return new HttpNet().requestUrl(url);
    }

     public static HttpResult postLight(String userid, String scene, String select_unpopup) {
        // select_unpopup is turned from null into empty, so the key is always present.
        String url  = "https://user." + getBaseHost() + "/light.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams(new HttpNet.NameValue("userid", userid), new HttpNet.NameValue("scene", scene));
        params.addParam("select_unpopup", CommonUtils.emptyIfNull(select_unpopup));
        return httpNet.requestWithParams(url, params);
    }

     public static HttpResult getAirdropList() {
        String url = "https://gift." + getBaseHost() + "/get_airdrop_list.php";
        return new HttpNet().requestUrl(url);
    }


    public static HttpResult checkNearby(String userId, String comefrom, String type, String noStatistic) {
        // Each of the four fields is omitted when empty.
        String url = "https://friend." + getBaseHost() + "/nearcheck.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams();
        if (!TextUtils.isEmpty(comefrom)) {
            params.addParam("comefrom", comefrom);
        }
        if (!TextUtils.isEmpty(type)) {
            params.addParam("type", type);
        }
        if(!TextUtils.isEmpty(noStatistic)){
            params.addParam("no_statistic", noStatistic);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.addParam("userid", userId);
        }
        return httpNet.requestWithParams(url, params);
    }

    //获取该家族的主播列表
     public static HttpResult getFamilyLiverList(String familyId, String offset, String limit, String sort) {
        // Four values are appended raw.
        String url = "https://family." + getBaseHost() + "/family_liver_list.php?id=" + familyId + "&offset=" + offset + "&limit=" + limit + "&sort=" + sort;
        return new HttpNet().requestUrl(url);
    }

    /**
     * 接收礼物列表
     */
     public static HttpResult getReceiveGiftList(String userId, String offset, String limit) {
        // offset and limit are sent.
        String url = "https://gift." + getBaseHost() + "/receive_gift_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("roomid", userId), new HttpNet.NameValue("offset", offset));
        params.addParam("limit", limit);
        return httpNet.requestWithParams(url, params);
    }

     public static HttpResult checkLight(String userid, String scene) {
        // userid and scene are sent.
        String url = "https://user." + getBaseHost() + "/light_check.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("userid", userid), new HttpNet.NameValue("scene", scene));
        return httpNet.requestWithParams(url, params);
    }

    /**
     * 加入直播间
     */
     public static HttpResult joinLiveRoom(String roomid, String userid, String live_type) {
        // live_type is always appended, after roomid and userid.
        String url = "https://live." + getBaseHost() + "/joinliveroom.php?roomid=" + roomid + "&userid=" + userid + "";
            url = url + "&live_type=" + live_type + "";

        return new HttpNet().requestUrl(url);
    }

    /**
     * 佩戴戒指
     */
     public static HttpResult wearRing(String oid, String status) {
        // status and oid are sent.
        String url = "https://setting." + getBaseHost() + "/ring_wear.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("status", status), new HttpNet.NameValue("oid", oid));
        return httpNet.requestWithParams(url, params);
    }

    /**
     * 动态喜欢列表
     */
     public static HttpResult getLikeList(String type, String limit, String offset) {
        // limit, offset and type are sent.
        String url = "https://friend." + getBaseHost() + "/likelist.php?";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("limit", limit), new HttpNet.NameValue("offset", offset));
        params.addParam("type", type);
        return httpNet.requestWithParams(url, params);
    }


    /**
* 媒婆专区入口
    */
     public static HttpResult getMatchmakerStatus() {
        // A plain GET with no parameters.
        String url = "https://user." + getBaseHost() + "/get_matchmaker_status.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.requestUrl(url);
    }

    /**
     * 上传附件
     */
     public static HttpResult uploadMessageAttachment(String attachment, String mediatype, String fromType, String to_userid) {
        // to_userid is appended to the query when it is not blank. connectTimeout is 5000 and
        // readTimeout 30000 on this instance.
        String url = "https://message." + getBaseHost() + "/upload.php";

        if (CommonUtils.isNotBlank(to_userid)) {
            url += "?to_userid=" + to_userid;
        }

        HttpNet httpNet = new HttpNet();
        httpNet.connectTimeout = 5000;
        httpNet.readTimeout = 30000;
        FormParams formParams = new FormParams(new HttpNet.NameValue("attachment", attachment, true));
        formParams.addParam("mediatype", mediatype);
        formParams.addParam("fromType", fromType);
        formParams.hasFile = true;
        return httpNet.executeWithRetry(url, formParams);
    }

     public static HttpResult checkBlogPermissions() {
        // A plain GET with no parameters.
        String url = "https://blognew." + getBaseHost() + "/check_permissions.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.requestUrl(url);
    }

    /**
     * 获取隐私政策接口
     */
     public static HttpResult getPrivacyPolicy() {
        // A plain GET with no parameters.
        String url = "https://user." + getBaseHost() + "/get_privacy_policy.php";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 充值
     */
     public static HttpResult getChargeList() {
        // A plain GET with no parameters.
        String url = "https://setting." + getBaseHost() + "/charge_list.php";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 取消申请上麦
     */
     public static HttpResult cancelApplyMic(String roomid) {
		// roomid is appended raw.
		String url = "https://live." + getBaseHost() + "/cancelapplymic.php?roomid=" + roomid + "";
		return new HttpNet().requestUrl(url);
	}

     public static HttpResult getLocationList(String longitude, String latitude) {
        // longitude and latitude are sent.
        String url = "https://blognew." + getBaseHost() + "/location_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("longitude", longitude), new HttpNet.NameValue("latitude", latitude));
        return httpNet.executeWithRetry(url, params);
    }



    /**
     * 直播间上传图片
     */
     public static HttpResult uploadRoomFile(String attachment, String mediatype, String roomid, String fromType) {
        // The same upload settings as uploadMessageAttachment, with roomid in the query.
        String url = "https://message." + getBaseHost() + "/upload.php?roomid=" + roomid + "";

        HttpNet httpNet = new HttpNet();
        httpNet.connectTimeout = 5000;
        httpNet.readTimeout = 30000;
        FormParams formParams = new FormParams(new HttpNet.NameValue("attachment", attachment, true));
        formParams.addParam("mediatype", mediatype);
        formParams.addParam("fromType", fromType);
        formParams.hasFile = true;
        return httpNet.executeWithRetry(url, formParams);    }

    /**
     * 充值情况-检测充值
     */
     public static HttpResult checkRecharge(){
        // Sends an empty form.
        String url = "https://setting." + getBaseHost() + "/check_recharge.php";
        HttpNet httpNet= new HttpNet();
        FormParams params = new FormParams();
        return httpNet.requestWithParams(url,params);
    }

    /**
     * 搜索
     */
     public static HttpResult getSearchList(Map<String, Object> maps, int offset, int limit, String sessionId) {
        // Entries from the caller's map are added first, then offset, limit and timestamp (from
        // sessionId). A map that also holds one of those keys has it added a second time.
        String url = "https://friend." + getBaseHost() + "/searchlist.php";
        HttpNet httpNet = new HttpNet();

        FormParams params = new FormParams();

        if (CommonUtils.isNotEmpty(maps)) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                params.addParam(entry.getKey(), entry.getValue());
            }
        }
        params.addParam("offset", Integer.valueOf(offset));
        params.addParam("limit", Integer.valueOf(limit));
        params.addParam("timestamp", sessionId);
        return httpNet.executeWithRetry(url, params);
    }

    /**
     * 更新直播间人气值
     */
     public static HttpResult updatePraise(String roomid, int praise) {
        // praise is an int, appended in decimal.
        String url = "https://live." + getBaseHost() + "/updatepraise.php?roomid=" + roomid + "&praise=" + praise + "";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 解约
     */
     public static HttpResult unsignAgreement(){
        // Sends an empty form.
        String url = "https://payment." + getBaseHost() + "/agreement_unsign.php";
        FormParams params = new FormParams();
        return new HttpNet().executeWithRetry(url,params);
    }

    /**
     * 登录时上传数据
     */
	 public static String buildLoginQuery(UserLoginInfo loginInfo) {
        // Builds the login query string, with no leading '?', from the stored login info and the
        // device ids; nothing is sent.
        String country = loginInfo.getUserCountry();
        String username = loginInfo.getLoginUserName();
        String password = loginInfo.getUserPassword();
        String token = loginInfo.getToken();
        String userid = loginInfo.getUserid();
        String imei = DeviceInfo.getImei();
        String mac = NetworkUtil.getMac();
        String imsi = DeviceInfo.getImsi();
        // A null token becomes an empty string, so the digest and the query carry the same value.
        if (token == null) {
            token = "";
        }
        String two_pwd = "YOUR_SECRET_KEY";
        String temp_password = MyCrpty.serverCrptyEncrypt(password, two_pwd);
        // pwd = MD5(MD5(username + country + encrypted password + udid + imei + mac + imsi +
        // token) + key). The encrypted password, not the plain one, is both hashed and sent.
        String new_pwd = MyCrpty.MD5(MyCrpty.MD5(username + country + temp_password + DeviceInfo.getUdid() + imei + mac + imsi + token) + two_pwd);

        StringBuilder urlData = new StringBuilder();
        urlData.append("udid=").append(DeviceInfo.getUdid()).append("&userid=").append(userid).append("&token=").append(token).append("&pwd=").append(new_pwd).append("&mobile=").append(username).append("&country=").append(country).append("&password=").append(temp_password).append("&imei=").append(imei).append("&mac=").append(mac).append("&imsi=").append(imsi);
        return urlData.toString();
    }

    /**
     * 直播间上传图片
     */
     public static HttpResult uploadLiveFile(String attachment, int tp) {
        // tp is an int, boxed with Integer.valueOf.
        String url = "https://live." + getBaseHost() + "/upload.php";

        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new HttpNet.NameValue("attachment", attachment, true));
        formParams.addParam("tp", Integer.valueOf(tp));
        formParams.hasFile = true;
        return httpNet.executeWithRetry(url, formParams);
    }

    //获取真名认证的信息
     public static HttpResult verifyRealName(String type, String truename, String idnumber, String phone, String biz_no, String from) {
        // Six fields are sent.
        String url = "https://live." + getBaseHost() + "/userverify_zmrz.php";
        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new HttpNet.NameValue("action", type), new HttpNet.NameValue("truename", truename));
        formParams.addParam("idnumber", idnumber);
        formParams.addParam("phone", phone);
        formParams.addParam("biz_no", biz_no);
        formParams.addParam("from", from);
        return httpNet.executeWithRetry(url, formParams);
    }

     public static HttpResult getPointMallDetail(String type, String goods_name, String to_username) {
    	// goods_name and to_username are optional.
    	String url = "https://mall." + getBaseHost() + "/point_mall_detail.php";
    	HttpNet httpNet = new HttpNet();
    	FormParams params = new FormParams(new HttpNet.NameValue("type", type));
    	if (CommonUtils.isNotBlank(goods_name)) {
			params.addParam("goods_name", goods_name + "");
		}
    	if(CommonUtils.isNotBlank(to_username)){
			params.addParam("to_username", to_username + "");
		}
    	return httpNet.requestWithParams(url, params);
    }

     /**
      * 创建家族
      */
     public static HttpResult createFamily(String familyName, String logo, String roomType, String comefrom){
    	 // roomtype is optional.
    	 String url = "https://family." + getBaseHost() + "/create_family.php";
    	 FormParams formParams = new FormParams(new HttpNet.NameValue("name", familyName), new HttpNet.NameValue("logo", logo));
    	 if (!TextUtils.isEmpty(roomType)) {
			formParams.addParam("roomtype", roomType);
		 }
    	 formParams.addParam("comefrom", comefrom);
    	 return new HttpNet().executeWithRetry(url,formParams);
     }

    /**
     * 谁访问我
     */
     public static HttpResult getVisitorList(String isMy, int offset, int limit){
    	// offset and limit are ints, appended in decimal.
    	String url = "https://friend." + getBaseHost() + "/visitorlist.php?type=" + isMy + "&offset=" + offset + "&limit=" + limit + "";
    	return new HttpNet().requestUrl(url);
    }

     /**
      * 发红包
      */
     public static HttpResult sendPackets(String roomid, String goldnum, String num
    		, String remark, String comeFrom){
    	 // comeFrom is optional and sent under comeFrom with a capital F.
    	 String url = "https://live." + getBaseHost() + "/putpackets.php";
 		FormParams formParams = new FormParams(new NameValue("roomid", roomid),new NameValue("goldnum", goldnum));
 		formParams.addParam("num", num);
 		formParams.addParam("remark", remark);
 		if(!StringUtils2.isNullOrEmpty(comeFrom)){
 			formParams.addParam("comeFrom", comeFrom);
 		}
         return new HttpNet().executeWithRetry(url,formParams);
     }

    /**
     * 上传消息文件
     */
     public static HttpResult uploadMediaFile(String mediaType, String file_url, String fromType, String toUserid, String roomid) {
        // mediatype, file_url and fromType are always in the query; to_userid and roomid only when
        // not blank. file_url is not encoded.
        String url = "https://message." + getBaseHost() + "/upload_file.php?mediatype=" + mediaType + "&file_url=" + file_url + "&fromType=" + fromType;
        if (CommonUtils.isNotBlank(toUserid)) {
            url += "&to_userid=" + toUserid + "";
        }
        if (CommonUtils.isNotBlank(roomid)) {
            url += "&roomid=" + roomid;
        }
        return new HttpNet().requestUrl(url);
    }

     /**
      * 点亮勋章
      */
     public static HttpResult lightUpMedal(String medalid, String userid, String roomid){
    	 // connectTimeout is set to 15000 on this instance.
    	 StringBuilder url = new StringBuilder("https://gift." + getBaseHost() + "/litup_medal_gifts.php");
    	 url.append("?userid="+userid);
    	 url.append("&roomid="+roomid);
    	 url.append("&medalid="+medalid);
    	 HttpNet httpNet = new HttpNet();
    	 httpNet.connectTimeout = 15000;
    	 return httpNet.requestUrl(url.toString());
     }

     public static HttpResult getStoryList(String type, int offset, int limit, String sessionId) {
        // type, offset, limit and timestamp are sent.
        String url = "https://blognew." + getBaseHost() + "/story_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new NameValue("type", type));
        params.addParam("offset", Integer.valueOf(offset));
        params.addParam("limit", Integer.valueOf(limit));
        params.addParam("timestamp", sessionId);
        return httpNet.requestWithParams(url, params);
    }

     public static HttpResult initGroupChat(String roomId, boolean isLive) {
        // isLive adds roomtype=room.
        String url = "https://groupmessage." + getBaseHost() + "/init.php?room_id=" + roomId;
        if (isLive) {
            url += "&roomtype=room";
        }
        return new HttpNet().requestUrl(url);
    }



     public static HttpResult uploadFamilyFile(String attachment, String id, boolean isFamilyChat) {
        // isFamilyChat adds roomtype=room to the form.
        String url = "https://family." + getBaseHost() + "/upload.php";

        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new HttpNet.NameValue("attachment", attachment, true));
        formParams.addParam("id", id);
        if (isFamilyChat) {
            formParams.addParam("roomtype", "room");
        }
        formParams.hasFile = true;
        return httpNet.executeWithRetry(url, formParams);
    }

     /**
      * 推送预警
     */
     public static HttpResult pushWarning(String userids, String content){
         String url="https://live." + getBaseHost() + "/pushwarning.php";
         FormParams params=new FormParams(new HttpNet.NameValue("userids",userids), new HttpNet.NameValue("content",content));
         return new HttpNet().executeWithRetry(url,params);
     }

     /**
     * 申请连麦
    */
     public static HttpResult applyMic(String roomid, String type) {
        // roomid and confirm are appended.
        String url = "https://live." + getBaseHost() + "/applymic.php?roomid=" + roomid + "&confirm=" + type + "";
        return new HttpNet().requestUrl(url);
    }

    public static HttpResult setFamilyAnnounce(String id, String announce, boolean isFamilyChat) {
        // The announce text is appended raw; isFamilyChat adds roomtype=room.
        String url = "https://family." + getBaseHost() + "/family_announce.php?id=" + id + "&announce=" + announce + "";
        if (isFamilyChat) {
            url += "&roomtype=room";
        }
        return new HttpNet().requestUrl(url);
    }

    public static HttpResult getPkGiftList(int offset, int limit) {
        // offset and limit are appended.
        String url = "https://live." + getBaseHost() + "/pk_giftlist.php?offset=" + offset + "&limit=" + limit + "";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 更换手机号
     */
     public static HttpResult setMobile(String areacode, String mobile, String verifycode, String comefrom, String flash_token, String bindvoip, String process_id, String authcode) {
        // comefrom and bindvoip pass through emptyToDefault; process_id and authcode are optional;
        // a non-blank flash_token also adds type=2.
        String url = "https://setting." + getBaseHost() + "/set_mobile.php";
        FormParams params = new FormParams(new NameValue("areacode", areacode), new NameValue("mobile", mobile));
        params.addParam("verifycode", verifycode);
        params.addParam("flash_token", flash_token);
        params.addParam("comefrom", StringUtils2.emptyToDefault(comefrom));
        params.addParam("bindvoip", StringUtils2.emptyToDefault(bindvoip));
        if (CommonUtils.isNotBlank(process_id)) {
            params.addParam("process_id", process_id);
        }
        if (CommonUtils.isNotBlank(authcode)) {
            params.addParam("authcode", authcode);
        }
        if (CommonUtils.isNotBlank(flash_token)){
            params.addParam("type", "2");
        }
        return new HttpNet().executeWithRetry(url, params);
    }


     public static HttpResult getSvideoList(String userid, String tab, String gender, Integer offset, Integer limit, String timestamp) {
        // Six fields are sent.
        String url = "https://blognew." + getBaseHost() + "/svideo_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams();
        formParams.addParam("userid", userid);
        formParams.addParam("offset", offset);
        formParams.addParam("type", tab);
        formParams.addParam("gender", gender);
        formParams.addParam("limit", limit);
        formParams.addParam("timestamp", timestamp);
        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpResult getStreamList(String livetype, int offset, int limit, String comefrom) {
        // comefrom is appended when it is not blank.
        String url = "https://live." + getBaseHost() + "/getstreamlist.php?offset=" + offset + "&limit=" + limit + "&livetype=" + livetype + "";
        if (CommonUtils.isNotBlank(comefrom)) {
            url += "&comefrom=" + comefrom;
        }
        return new HttpNet().requestUrl(url);
    }




     public static HttpResult getForbiddenStatus(String roomid, String userid, boolean isFamilyChat) {
         // isFamilyChat adds roomtype=room.
         String url = "https://family." + getBaseHost() + "/forbidden_status.php?roomid=" + roomid + "&userid=" + userid + "";
         if (isFamilyChat) {
             url += "&roomtype=room";
         }
         return new HttpNet().requestUrl(url);
     }


     /**
      * Returns the accost address only.
      */
     public static String buildAccostUrl(String userid, String giftid, String msgid, String comefrom) {
        String url = "https://friend." + getBaseHost() + "/accost.php?userid=" + userid + "&giftid=" + giftid + "&msgid=" + msgid + "&comefrom=" + comefrom;
        return url;
    }


    /**
     * 调用阿里云真名认证
     */
     public static HttpResult verifyAliyunRealName(String type, String truename, String idnumber, String bizid, String from) {
        // bizid and from are optional.
        String url = "https://live." + getBaseHost() + "/userverify_aliyunrz.php";
        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new HttpNet.NameValue("action", type), new HttpNet.NameValue("truename", truename));
        formParams.addParam("idnumber", idnumber);
        if (CommonUtils.isNotBlank(bizid)) {
            formParams.addParam("bizid", bizid);
        }
        if (CommonUtils.isNotBlank(from)) {
            formParams.addParam("from", from);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 上报激活数据
    */
     public static HttpResult reportActive(String udid, String imei, String oaid, String mac, String os, String pwd) {
        // Reports the activation fields as given, including the pwd the caller computed.
        String url = "https://user." + getBaseHost() + "/active.php";
        HttpNet httpNet = new HttpNet();

        FormParams formParams = new FormParams(new NameValue("udid", udid), new NameValue("imei", imei));
        formParams.addParam("oaid", oaid);
        formParams.addParam("mac", mac);
        formParams.addParam("os", os);
        formParams.addParam("pwd", pwd);
        return httpNet.executeWithRetry(url, formParams);
    }

     public static HttpResult getRingInfo(String user_type, String oid, String rid, String oid_a, String oid_b, String from_type){
        // Six fields are sent.
        String url = "https://setting." + getBaseHost() + "/ring_info.php";
        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new NameValue("type", user_type), new NameValue("oid", oid));
        formParams.addParam("rid", rid);
        formParams.addParam("oid_a", oid_a);
        formParams.addParam("oid_b", oid_b);
        formParams.addParam("fromType", from_type);
        return httpNet.requestWithParams(url, formParams);
    }


     public static HttpResult createPk(String roomid, String userid, String timelong, String title, String punish, String punishtime ) {
        // Six values are added in three concatenation steps, all unencoded, so a title with spaces
        // must be encoded by the caller.
        String url = "https://live." + getBaseHost() + "/createpk.php?roomid=" + roomid + "&userid=" + userid;
        url += "&timelong=" + timelong + "&title=" + title;
        url += "&punish="+punish+"&punishtime="+punishtime+"";
        return new HttpNet().requestUrl(url);
    }


    public static HttpResult clearFamily(String id, String reason, boolean isFamilyChat) {
        // reason is optional; isFamilyChat adds roomtype=room.
        String url = "https://family." + getBaseHost() + "/clear_family.php";
        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new HttpNet.NameValue("id", id));
        if (StringUtil2.isNotEmpty(reason)) {
            formParams.addParam("reason", reason);
        }
        if (isFamilyChat) {
            formParams.addParam("roomtype", "room");
        }
        return httpNet.executeWithRetry(url, formParams);

    }


     /**
      * 领取任务奖励
      * @param taskId 任务id
      */
     public static HttpResult getReward(String taskId){
         // The path has no .php suffix.
         String url = "https://member." + getBaseHost() + "/getreward";
         HttpNet httpNet = new HttpNet();
         FormParams formParams = new FormParams();
         formParams.addParam("taskid", taskId);
         return httpNet.executeWithRetry(url, formParams);
     }
     
      /**
       *  获取动态评论回复列表
       */
     public static HttpResult getCommentReplyList(String comment_id, int page){
		// blog_comment_id and page are sent.
		String url="https://blognew." + getBaseHost() + "/comment_reply_list.php";
		HttpNet httpNet = new HttpNet();
		FormParams params = new FormParams(new HttpNet.NameValue("blog_comment_id", comment_id));
		params.addParam("page", Integer.valueOf(page));
		return httpNet.requestWithParams(url, params);
	}
    
    public static HttpNet.HttpResult setFamilyMember(String id, String type, String userId, String role, boolean background) {
        // background adds roomtype=room.
        String url = "https://family." + getBaseHost() + "/set_family_member.php?id=" + id + "&type=" + type + "&userid=" + userId + "&role=" + role;
        if(background){
            url += "&roomtype=room";
        }
        HttpNet.HttpResult httpResult=app.log.AppUtils.requestWithoutParams(url);
        return httpResult;
    }

    public static HttpNet.HttpResult login(String areacode, String mobile, String password, String verify, boolean autoLogin) {
        // Password login: decides whether to blank the phone fields, signs the request, and sends
        // the login query together with a device form.
        HttpNet network = new HttpNet();
        String pushToken = "";
        // A checksn value of "0" sets LoginActivity.isLoginShown, which the next check reads;
        // checksn is also sent in the query.
        String checksn = PrefsStore.getString("checksn", "");
        if (StringUtil2.isNotEmpty(checksn)) {
            if ("0".equals(checksn)) {
                LoginActivity.isLoginShown = true ;
            }
        }
        // When the login screen was not shown and last_login_type is true, the area code and
        // mobile are blanked, so the signature covers empty strings. Example: empty checksn,
        // last_login_type true and isLoginShown false give areacode and mobile "".
        if (!LoginActivity.isLoginShown && PrefsStore.getBoolean("last_login_type", false)) {
            areacode = "";
            mobile = "";
        }

        // An automatic login with a stored other-login type of 0 also blanks both fields; -1 means
        // no type is stored.
        int otherLoginType = PreferenceHelper.getInstance().getIntOr("login_KEY_LAST_OTHER_LOGIN_TYPE", -1);
        if (autoLogin && otherLoginType == 0) {
            areacode = "";
            mobile = "";
        }

        app.log.AppUtils.logAppendTwo(new StringBuilder("PushRegister.PUSH_TOKEN=10="), PushRegister.pushToken, "HWPushMsgReceiver");
        if (PushRegister.pushToken != null) {
            pushToken = PushRegister.pushToken;
        }

        // pSign = MD5(MD5(areacode + mobile + encrypted password + udid + imei + mac + imsi + raw
        // push token) + key). It is computed before the token is URL-encoded.
        String pSign = MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER") + DeviceInfo.getUdid() + DeviceInfo.getImei()+ NetworkUtil.getMacAddress() + DeviceInfo.getImsi()+pushToken) + "CRYPTO_KEY_PLACEHOLDER");

        try {
            pushToken = URLEncoder.encode(pushToken, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        StringBuilder sb = new StringBuilder("https://u.");
        sb.append(getBaseHost()).append("/login.php?areacode=");
        sb.append(areacode).append("&mobile=").append(mobile).append("&password=").append(MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER"))
                .append("&udid=").append(DeviceInfo.getUdid()).append("&imei=").append(DeviceInfo.getImei()).append("&imsi=")
                .append(DeviceInfo.getImsi()).append("&mac=").append(NetworkUtil.getMacAddress())
                .append("&iphone_token=").append(pushToken).append("&pwd=").append(pSign).append("&checksn=").append(checksn);

        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("did", CommonUtils2.getCachedValue());
        formParams.addParam("deviceToken", AppHelper.getPushToken());
        formParams.addParam("oaid", AppHelper.getAndroidId());
        if (!StringUtils2.isNullOrEmpty(verify)) {
            formParams.addParam("verifycode", verify);
        }
        // p is "1" or "0", from PermissionUtils.permissionChecked.
        if (PermissionUtils.permissionChecked) {
            formParams.addParam("p", "1");
        } else {
            formParams.addParam("p", "0");
        }
        return network.executeWithRetry(sb.toString(), formParams);
    }

    /** 删除照片 */
    public static HttpNet.HttpResult deletePhotos(ArrayList<Long> picIds) {
        // Each id is added as a separate id[] entry; an empty list posts an empty form.
        HttpNet network = new HttpNet();
        String url = "https://album." +getBaseHost()+ "/photo_delete.php";
        HttpNet.FormParams fp = new HttpNet.FormParams();
        for (int i = 0; i < picIds.size(); i++) {
            fp.addItem(new HttpNet.NameValue("id[]", picIds.get(i), false));
        }
        return network.executeWithRetry(url,fp);
    }

    /** 情趣礼物列表 */
    public static HttpNet.HttpResult getLoveHutGiftList(String userid,String userid_friend,String type,String offset,String limit) {
        // Five fields are sent.
        String url = "https://friend." + getBaseHost() + "/lovehut_gift_list.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams fp = app.log.AppUtils.buildParamPair("userid", userid, "userid_friend", userid_friend);
        fp.addParam("type", type);
        fp.addParam("offset", offset);
        fp.addParam("limit", limit);
        return network.requestWithParams(url, fp);
    }

    /** 访客请求 */
    public static HttpNet.HttpResult getVisitorList2(String lastVisit, int mCurrentPage, int limit) {
        // lastVisit, the page and the limit are appended.
        return app.log.AppUtils.requestWithoutParams("https://friend." + getBaseHost() + "/visitorlist_new.php?type=" + lastVisit + "&offset=" + mCurrentPage + "&limit=" + limit);
    }

    /** 获取礼物详情  */
    public static HttpNet.HttpResult getGiftDetail(String gift_id, String blindBoxId) {
        // blind_box_id is optional.
        HttpNet network = new HttpNet();
        String url = "https://gift." + getBaseHost() + "/gift_detail.php";
        HttpNet.FormParams fp = app.log.AppUtils.buildSingleParam("id", gift_id);
        if(CommonUtils.isNotBlank(blindBoxId)){
            fp.addParam("blind_box_id",blindBoxId);
        }
        return network.executeWithRetry(url, fp);
    }

    /** 邀请列表 */
    public static HttpNet.HttpResult getAgentInviteList(int page, int limit) {
        // limit and page are sent.
        String url = "https://share." + getBaseHost() + "/agent_invite_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("limit", limit);
        params.addParam("page", page);
        return httpNet.requestWithParams(url, params);
    }

    /** 礼物赠送 */
    public static HttpNet.HttpResult sendGift(String touserid,String giftId,String num,String stat_id,String roomId,String isCombo, String bindGiftId) {
        // Three address shapes. A non-empty roomId wins and adds room_id. Otherwise an empty
        // stat_id gives the plain form. Otherwise stat_id is sent as blog_id. Example: empty
        // roomId and stat_id 77 gives blog_id=77.
        String url;
        if(!StringUtil2.isEmpty(roomId)){
            url = "https://gift."+ getBaseHost() +"/gift_send?id="+giftId+"&userid="+touserid+"&num="+num+"&room_id="+roomId+"&is_combo="+isCombo;
        } else if(StringUtil2.isEmpty(stat_id)){
            url = "https://gift."+ getBaseHost() +"/gift_send?id="+giftId+"&userid="+touserid+"&num="+num+"&is_combo="+isCombo;
        } else {
            url = "https://gift."+ getBaseHost() +"/gift_send?id="+giftId+"&userid="+touserid+"&blog_id="+stat_id+"&num="+num+"&is_combo="+isCombo;
        }

        // bind_gift_id is appended after is_combo when it is not blank.
        if(CommonUtils.isNotBlank(bindGiftId)){
            url += "&bind_gift_id="+bindGiftId;
        }

        HttpNet network = new HttpNet();
        // retryCount is set to 5000 on this instance.
        network.retryCount = 5000;
        return network.requestUrl(url);
    }

    /** 获取房间的在线人数 */
    public static HttpNet.HttpResult getRoomUsers(String gid,boolean background) {
        // background adds roomtype=room.
        String url = "https://groupmessage." + getBaseHost() + "/roomusers.php?room_id=" + gid;
        if(background){
            url += "&roomtype=room";
        }
        HttpNet.HttpResult httpResult=app.log.AppUtils.requestWithoutParams(url);
        return httpResult;
    }

    /** 请求排行榜单 */
    public static HttpNet.HttpResult getRoomRankList(String roomid,String ranktype, int offset, int limit) {
        // Four values are appended raw.
        String url = "https://groupmessage." + getBaseHost() + "/room_ranklist.php?roomid=" + roomid
                +"&name="+ranktype+"&offset="+offset+"&limit="+limit;
        HttpNet.HttpResult httpResult=app.log.AppUtils.requestWithoutParams(url);
        return httpResult;
    }

    // 找回密码
    public static HttpNet.HttpResult lostPassword(final String areacode, final String mobile, final String verifycode, final String password) {
        // The password is encrypted with the key, and pwd = MD5(MD5(areacode + mobile + verifycode
        // + encrypted password) + key).
        String url = "https://user." + getBaseHost() + "/lostpwd.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = app.log.AppUtils.buildParamPair("areacode", areacode, "mobile", mobile);
        formParams.addParam("verifycode", verifycode);// 短信点验证码
        formParams.addParam("password", MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER"));
        formParams.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + verifycode + MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER")) + "CRYPTO_KEY_PLACEHOLDER"));
        return network.executeWithRetry(url, formParams);
    }

    /** 更改家族简介 */
    public static HttpNet.HttpResult updateFamilyIntroduce(String id, String type, String introduce, String roomName, boolean background) {
        // introduce and name are optional; background adds roomtype=room.
        String url = "https://family." + getBaseHost() + "/family_introduce.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = app.log.AppUtils.buildParamPair("id", id, "type", type);
        if (StringUtil2.isNotEmpty(introduce)) {
            formParams.addParam("introduce", introduce);
        }
        if (StringUtil2.isNotEmpty(roomName)) {
            formParams.addParam("name", roomName);
        }
        if (background) {
            formParams.addParam("roomtype", "room");
        }
        return network.executeWithRetry(url, formParams);
    }


    /** 好友列表 */
    public static HttpNet.HttpResult getFriendList(int limittime) {
        // limittime is posted under the key version.
        String url = "https://friend." + getBaseHost() + "/friendlist.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams fp = new HttpNet.FormParams();
        fp.addParam("version", limittime);
        return network.executeWithRetry(url, fp);
    }

    /*退出的家族列表*/
    public static HttpNet.HttpResult getQuitFamilyList(int offset, int limit) {
        // offset and limit are appended.
        return app.log.AppUtils.requestWithoutParams("https://family." + getBaseHost() + "/quit_family_list.php?offset=" + offset + "&limit=" + limit);
    }

    public static HttpNet.HttpResult getNearList(String genre, Integer sex, Double longitude, Double latitude, String city, Integer offset, Integer limit, String profile, String onecity, String hasproperty, String identity_label, String age_ids, String no_province, String province, String height, String ecucation, String income, String job, String constellation, String hometown, String college, String change, String locationSwitch, String switchclose) {
        // Nearby list with filters. It also updates two shared preferences, for location
        // permission and city, and sends p and is_change as markers of change.
        String url = "https://friend." + getBaseHost() + "/nearlist.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams fp = new HttpNet.FormParams();
        fp.addParam("offset", offset);
        if (!StringUtil2.isEmpty(genre)) {
            fp.addParam("tab", genre);
        }
        fp.addParam("gender", sex);
        // avatarstatus and onecity are skipped when they are empty or "0".
        if (!StringUtil2.isEmpty(hasproperty) && !hasproperty.equals("0")) {
            fp.addParam("avatarstatus", hasproperty);
        }
        if (!StringUtil2.isEmpty(onecity) && !onecity.equals("0")) {
            fp.addParam("onecity", onecity);
        }
        if (CommonUtils.isNotBlank(height)) {
            fp.addParam("height", height);
        }
        if (CommonUtils.isNotBlank(ecucation)) {
            fp.addParam("education", ecucation);
        }
        if (CommonUtils.isNotBlank(income)) {
            fp.addParam("income", income);
        }
        fp.addParam("limit", limit);
        fp.addParam("latitude", latitude);
        fp.addParam("longitude", longitude);
        fp.addParam("city", city);
        fp.addParam("timestamp", profile);
        fp.addParam("comefrom", identity_label);
        fp.addParam("age", age_ids);
        fp.addParam("job", job);
        fp.addParam("constellation", constellation);
        // is_search is read per user, from the key key_is_search_ followed by the user id.
        int is_search = PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId());
        fp.addParam("is_search", is_search);
        boolean locationPermission = ContextCompat.checkSelfPermission(ApplicationBase.instance, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        String isChange = "1";
        String p = "0";
        if (locationPermission) {
            p = "1";
        }
        // "p" is only sent when the location permission state changed since the last request
        String locationSwitch2 = PreferenceHelper.getInstance().getStringOr("common_key_location_open_close", "");
        // p is sent only when the permission bit differs from the stored one, and the new bit is
        // then stored. Example: nothing stored and permission granted sends p=1 and stores "1";
        // the next call, still granted, leaves p out.
        if (!StringUtils2.emptyToDefault(p).equals(locationSwitch2)) {
            PreferenceHelper.getInstance().putString("common_key_location_open_close", p);
            fp.addParam("p", p);
        }
        fp.addParam("d", ApplicationBase.deviceInfo);
        if (!StringUtils2.isNullOrEmpty(no_province)) {
            fp.addParam("search_province", no_province);
        }
        if (!StringUtils2.isNullOrEmpty(province)) {
            fp.addParam("search_city", province);
        }
        if (!StringUtils2.isNullOrEmpty(hometown)) {
            fp.addParam("hometown", hometown);
        }
        String locationDesc = PreferenceHelper.getInstance().getStringOr("common_key_city", "");
        // is_change is 0 when the current locationDesc is blank or equals the stored city;
        // otherwise the stored city is replaced and 1 is sent. This key is shared with
        // uploadLocation and nearlist.
        if (CommonUtils.isBlank(ApplicationBase.locationDesc) || CommonUtils.emptyIfNull(locationDesc).equals(ApplicationBase.locationDesc)) {
            isChange = "0";
        } else {
            PreferenceHelper.getInstance().putString("common_key_city", ApplicationBase.locationDesc);
        }
        fp.addParam("is_change", isChange);
        if (!StringUtils2.isNullOrEmpty(college)) {
            fp.addParam("university", college);
        }
        if (CommonUtils.isNotBlank(change)) {
            fp.addParam("search_change", change);
        }
        if (CommonUtils.isNotBlank(locationSwitch)) {
            fp.addParam("location_set", locationSwitch);
        }
        if (CommonUtils.isNotBlank(switchclose)) {
            fp.addParam("is_reset", switchclose);
        }
        //私信未读
        fp.addParam("m", IMManager.getInstance().getUnreadCount());
        return network.requestWithParams(url, fp);
    }

    /** 禁用用户 */
    public static HttpNet.HttpResult disableUser(String remark, String userid, boolean background) {
        // remark is appended raw; background adds roomtype=room.
        String url = "https://user." + getBaseHost() + "/disabled_user.php";
        url = url + "?remark=" + remark + "&userid=" + userid;
        if(background){
            url += "&roomtype=room";
        }
        HttpNet.HttpResult httpResult = app.log.AppUtils.requestWithoutParams(url);
        return httpResult;
    }

    /** 设置表情排序 */
    public static HttpNet.HttpResult setExpressionOrder(LinkedList<String> emoIds) {
        // Ids are added in list order as repeated ids[] entries, only when DisplayUtils.isNotEmpty
        // accepts the list.
        String url = "https://expression." + getBaseHost() + "/set_expression_order.php";
        HttpNet.FormParams fp = new HttpNet.FormParams();
        if (DisplayUtils.isNotEmpty(emoIds)) {
            int count = emoIds.size();
            for (int i = 0; i < count; i++) {
                fp.addParam("ids[]", emoIds.get(i));
            }
        }
        return (new HttpNet()).executeWithRetry(url, fp);
    }

    /** 同意开局 */
    public static HttpNet.HttpResult agreeGameStart(String msgid, String userId, String toUserId, String gametype, String type, String roomid) {
        // roomid is optional.
        String url = "https://game." + getBaseHost() + "/agree_start.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("msg_id", msgid, "userid", userId);
        params.addParam("to_userid", toUserId);
        params.addParam("gametype", gametype);
        params.addParam("type", type);
        if (CommonUtils.isNotBlank(roomid)) {
            params.addParam("roomid", roomid);
        }
        return network.executeWithRetry(url, params);
    }

    /** 领取证书礼品 */
    public static HttpNet.HttpResult receiveStoryCert(String id, String mobile, String receiveName, String address, String reDetails) {
        // Five fields are sent.
        String url = "https://blognew." + getBaseHost() + "/story_cert_receive.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("cert_id", id, "mobile", mobile);
        params.addParam("name", receiveName);
        params.addParam("address", address);
        params.addParam("address_detail", reDetails);
        return httpNet.executeWithRetry(url, params);
    }

    /** 消息主动招呼列表 */
    public static HttpNet.HttpResult getAccostList(String stateType, int currentPage) {
        // page is sent only when it is greater than 0, and type only when it is not blank.
        String url = "https://friend." + getBaseHost() + "/accostlist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        if (CommonUtils.isNotBlank(stateType)) {
            params.addParam("type", stateType);
        }
        if (currentPage > 0) {
            params.addParam("page", currentPage);
        }
        return httpNet.requestWithParams(url, params);
    }

    /** 分享列表 */
    public static HttpNet.HttpResult getShareList(String tab, int offset,int limit) {
        // type, offset and limit are sent.
        String url = "https://share." + getBaseHost() + "/share_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("type", tab);
        params.addParam("offset", offset);
        params.addParam("limit", limit);
        return httpNet.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult getBlogList(String userId, String type, String gender, Integer offset, Integer limit, String timestamp) {
        // Six fields are sent.
        String url = "https://blognew." + getBaseHost() + "/blog_list.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("offset", offset);
        params.addParam("type", type);
        params.addParam("gender", gender);
        params.addParam("limit", limit);
        params.addParam("timestamp", timestamp);
        return network.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult getBlogListByParams(Map<String,String> params,int mCurrentPage, int mCurrentRequestnumber,String timestamp) {
        // A null map is allowed. Caller entries come first, then offset, limit and timestamp.
        String url = "https://blognew." + getBaseHost() + "/blog_list.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParam = new HttpNet.FormParams();
        if(params != null){
            for (Map.Entry<String, String> entry : params.entrySet()) {
                formParam.addParam(entry.getKey(), entry.getValue());
            }
        }
        formParam.addParam("offset", mCurrentPage);
        formParam.addParam("limit", mCurrentRequestnumber);
        formParam.addParam("timestamp", timestamp);

        return network.requestWithParams(url, formParam);
    }

    /** 获取动态通知列表 */
    public   static HttpNet.HttpResult getBlogNoticeList(int offset, int limit, long start, long end) {
        // start and end are longs, sent as startime and endtime.
        String url = "https://blognew." + getBaseHost() + "/blog_noticelist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("offset", offset);
        params.addParam("limit", limit);
        params.addParam("startime", start);
        params.addParam("endtime", end);
        return httpNet.requestWithParams(url, params);
    }

    /** 获取话题列表 */
    public static HttpNet.HttpResult getTopicList(String keyWord, int mCurrentPage, int mCurrentRequestnumber, String timestamp) {
        // topic_type, offset, limit and timestamp are sent.
        String url = "https://blognew." + getBaseHost() + "/topic_list.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = app.log.AppUtils.buildSingleParam("topic_type", keyWord);
        formParams.addParam("offset", mCurrentPage);
        formParams.addParam("limit", mCurrentRequestnumber);
        formParams.addParam("timestamp", timestamp);
        return network.executeWithRetry(url, formParams);
    }

    /** 小视频发布 */
    public static HttpNet.HttpResult publishStory(String width, String height, String videoUrl, String videoTime, String description, String statusId, LinkedList<String> pics, String topicType, String topicContent, String isOrnotActivity, String mSource) {
        // Each picture is a separate pic[] entry in list order; annex is added only when topicType
        // is not blank.
        String url = "https://blognew." + getBaseHost() + "/story_publish.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = app.log.AppUtils.buildParamPair("width", width, "height", height);
        formParams.addParam("video_url", videoUrl);
        formParams.addParam("video_time", videoTime);
        formParams.addParam("description", description);
        formParams.addParam("story_status", statusId);

        if (pics != null) {
            int size = pics.size();
            for (int i = 0; i < size; i++) {
                formParams.addParam("pic[]", pics.get(i));
            }
        }
        if (CommonUtils.isNotBlank(topicType)) {
            formParams.addParam("annex", topicType);
        }
        formParams.addParam("to_userid", topicContent);
        formParams.addParam("sync", isOrnotActivity);
        formParams.addParam("comefrom", mSource);
        return network.executeWithRetry(url, formParams);
    }

    /** 小视频更新 */
    public static HttpNet.HttpResult updateStory(String width, String height, String videoUrl, String videoTime, String description, LinkedList<String> pics, String topicStatus, String mStoryId, String isOrnotActivity, String mSource) {
        // Same shape as publishStory, with id from mStoryId.
        String url = "https://blognew." + getBaseHost() + "/story_update.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = app.log.AppUtils.buildParamPair("id", mStoryId, "width", width);
        formParams.addParam("height", height);
        formParams.addParam("video_url", videoUrl);
        formParams.addParam("video_time", videoTime);
        formParams.addParam("description", description);
        formParams.addParam("comefrom", mSource);
        formParams.addParam("sync", isOrnotActivity);
        if (pics != null) {
            int size = pics.size();
            for (int i = 0; i < size; i++) {
                formParams.addParam("pic[]", pics.get(i));
            }
        }
        if (CommonUtils.isNotBlank(topicStatus)) {
            formParams.addParam("annex", topicStatus);
        }
        return network.executeWithRetry(url, formParams);
    }

    /** 小视频评论列表 */
    public static HttpNet.HttpResult getStoryCommentList(String mStoryId, int mCurrentPage, int mCurrentRequestnumber) {
        // story_id, offset and limit are sent.
        String url = "https://blognew." + getBaseHost() + "/story_comment_list.php ";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = app.log.AppUtils.buildSingleParam("story_id", mStoryId);
        formParams.addParam("offset", mCurrentPage);
        formParams.addParam("limit", mCurrentRequestnumber);
        return network.requestWithParams(url, formParams);
    }

    public static HttpNet.HttpResult getAdList(Integer ad_flag) {
        // flag is sent.
        String url = "https://webad." + getBaseHost() + "/ad.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams fp = new HttpNet.FormParams();
        fp.addParam("flag", ad_flag);
        return httpNet.requestWithParams(url, fp);
    }

    /** 获取用户信息 */
    public static HttpNet.HttpResult getUserInfo(String userId, Double longitude, Double latitude, String comeFrom, boolean preview) {
        // comefrom is optional; preview=1 is added only when preview is true.
        String url = "https://u." + getBaseHost() + "/userinfo.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("latitude", latitude);
        params.addParam("longitude", longitude);
        if (!TextUtils.isEmpty(comeFrom)) {
            params.addParam("comefrom", comeFrom);
        }
        if (preview) {
            params.addParam("preview", "1");
        }
        return httpNet.requestWithParams(url, params);
    }

    /** 删除关注 */
    public static HttpNet.HttpResult deleteFollow(long userid){
        // userid is sent as a long.
        String url = "https://friend." + getBaseHost() + "/delfollow.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("userid", userid);
        return httpNet.executeWithRetry(url, formParams);
    }


    /**
     * 举报接口
     *
     * @param params 参数实体
     *
     */
    public static HttpNet.HttpResult report(ReportAsynctask.ReportParams params) {
        // The string fields pass through emptyToDefault; blog_id, photo_id and type are sent as
        // the getters return them.
        String url = "https://friend." + getBaseHost() + "/report.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("userid"    , StringUtils2.emptyToDefault(params.getUserid()));
        form.addParam("blog_id"   , params.getBlog_id());
        form.addParam("photo_id"  , params.getPhoto_id());
        form.addParam("img_url"   , StringUtils2.emptyToDefault(params.getImg_url()));
        form.addParam("type"      , params.getType());
        form.addParam("content"   , StringUtils2.emptyToDefault(params.getContent()));
        form.addParam("mid"       , StringUtils2.emptyToDefault(params.getMid()));
        form.addParam("room_id"   , StringUtils2.emptyToDefault(params.getRoom_id()));
        form.addParam("family_id" , StringUtils2.emptyToDefault(params.getFamily_id()));
        form.addParam("comefrom"  , StringUtils2.emptyToDefault(params.getComefrom()));
        form.addParam("pic"       , StringUtils2.emptyToDefault(params.getPic()));
        form.addParam("comment_id", StringUtils2.emptyToDefault(params.getComment_id()));
        return client.executeWithRetry(url, form);
    }

    /**
     * 加入黑名单
     *
     * @param userId    要操作的用户ID
     * @param comefrom  数据来源
     *
     */
    public static HttpNet.HttpResult addBlack(
            /** 要操作的用户ID */
            long userId,
            /** 数据来源 */
            String comefrom) {
        // userid is sent as a long, together with comefrom.
        String url = "https://friend." + getBaseHost() + "/addblack.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("userid", userId);
        form.addParam("comefrom", comefrom);
        return client.executeWithRetry(url, form);
    }

    /**
     * 设置用户个人信息
     *
     * @param inviteCode   注册状态
     * @param userInfo     userInfo实体
     * @param cacheType    性别
     *
     */
    public static HttpNet.HttpResult setUserInfo(
            String inviteCode,
            UserInfo userInfo,
            int cacheType) {
        // Only non-empty profile fields are added. register_status takes the inviteCode argument
        // and sex takes cacheType.
        String url = "https://u." + getBaseHost() + "/setinfo.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            form.addParam("nickname", userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            form.addParam("birthday", userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            form.addParam("gender", userInfo.getGender());
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar_large())) {
            form.addParam("avatar", userInfo.getAvatar_large());
        }
        if (!TextUtils.isEmpty(userInfo.getInvite_code())) {
            form.addParam("inviter", userInfo.getInvite_code());
        }
        if (!TextUtils.isEmpty(DensityUtil.getImei())) {
            form.addParam("imei", DeviceInfo.getDeviceImei());
        }
        if (!TextUtils.isEmpty(AppHelper.getAndroidId())) {
            form.addParam("oaid", AppHelper.getAndroidId());
        }
        form.addParam("register_status", inviteCode);
        form.addParam("sex", cacheType);
        // Serializing ApplicationBase.stringCache is best effort: any exception is swallowed, so
        // the profile update is still sent without that field.
        try {
            if (ApplicationBase.stringCache != null) {
                GsonParser jsonder = new GsonParser();
                form.addParam("huawei_callback", jsonder.toJson(ApplicationBase.stringCache));
            }
        } catch (Exception e) {
        }
        return client.executeWithRetry(url, form);
    }

    /**
     * 设置用户个人信息
     *
     * @param param 参数
     *
     */
    public static HttpNet.HttpResult setUserInfoMap(
            HashMap<String, String> param) {
        String url = "https://u." + getBaseHost() + "/setinfo.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        // Each map entry is posted as given; a null or empty map posts an empty form.
        if (CommonUtils.isNotEmpty(param)) {
            for (String key : param.keySet()) {
                form.addParam(key, param.get(key));
            }
        }
        return client.executeWithRetry(url, form);
    }

    /**
     * 修改全量编辑用户个人信息
     *
     */
    public static HttpNet.HttpResult setFullUserInfo(UserInfo userInfo) {
        // Full profile save. Marriage conditions and university are added only when their objects
        // and values exist; plain fields when not empty; list fields as Gson JSON when not null.
        // signtext is always sent, so an empty signature is sent too.
        Gson gson = new Gson();
        String url = "https://u." + getBaseHost() + "/setinfo.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        if (userInfo.getMarriage_conditions() != null) {
            if (userInfo.getMarriage_conditions().getMarriage_height() != null &&
                    !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_height().getValue())) {
                form.addParam("marriage_height", userInfo.getMarriage_conditions().getMarriage_height().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_location() != null &&
                    !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_location().getValue())) {
                form.addParam("marriage_location", userInfo.getMarriage_conditions().getMarriage_location().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_age() != null &&
                    !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_age().getValue())) {
                form.addParam("marriage_age", userInfo.getMarriage_conditions().getMarriage_age().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_education() != null &&
                    !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_education().getValue())) {
                form.addParam("marriage_education", userInfo.getMarriage_conditions().getMarriage_education().getValue());
            }
            if (userInfo.getMarriage_conditions().getMarriage_income() != null &&
                    !TextUtils.isEmpty(userInfo.getMarriage_conditions().getMarriage_income().getValue())) {
                form.addParam("marriage_income", userInfo.getMarriage_conditions().getMarriage_income().getValue());
            }
        }
        if (!TextUtils.isEmpty(userInfo.getHometown_p())) {
            form.addParam("hometown_p", userInfo.getHometown_p());
        }
        if (!TextUtils.isEmpty(userInfo.getHometown_c())) {
            form.addParam("hometown_c", userInfo.getHometown_c());
        }
        if (userInfo.getUniversityBean() != null) {
            if (!TextUtils.isEmpty(userInfo.getUniversityBean().getId())) {
                form.addParam("ext_university", userInfo.getUniversityBean().getId());
            }
            if (StringUtil2.isNotEmpty(userInfo.getUniversityBean().getName())) {
                form.addParam("ext_university_name", userInfo.getUniversityBean().getName());
            }
        }

        if (!TextUtils.isEmpty(userInfo.getNickname())) {
            form.addParam("nickname", userInfo.getNickname());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            form.addParam("birthday", userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            form.addParam("gender", userInfo.getGender());
        }
        form.addParam("signtext", userInfo.getSigntext());

        if (!TextUtils.isEmpty(userInfo.getAvatar_large())) {
            form.addParam("avatar", userInfo.getAvatar_large());
        }
        if (!TextUtils.isEmpty(userInfo.getHobby())) {
            form.addParam("hobby", userInfo.getHobby());
        }
        if (!TextUtils.isEmpty(userInfo.getJob())) {
            form.addParam("job", userInfo.getJob());
        }
        if (!TextUtils.isEmpty(userInfo.getEducation())) {
            form.addParam("education", userInfo.getEducation());
        }
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            form.addParam("height", userInfo.getHeight());
        }
        if (!TextUtils.isEmpty(DensityUtil.getImei())) {
            form.addParam("imei", DeviceInfo.getDeviceImei());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_weight())) {
            form.addParam("ext_weight", userInfo.getExt_weight());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_shape())) {
            form.addParam("ext_shape", userInfo.getExt_shape());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_charm_part())) {
            form.addParam("ext_charm_part", userInfo.getExt_charm_part());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_income())) {
            form.addParam("ext_income", userInfo.getExt_income());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_marital())) {
            form.addParam("ext_marital", userInfo.getExt_marital());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_house())) {
            form.addParam("ext_house", userInfo.getExt_house());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_car())) {
            form.addParam("ext_car", userInfo.getExt_car());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_drink())) {
            form.addParam("ext_drink", userInfo.getExt_drink());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_smoke())) {
            form.addParam("ext_smoke", userInfo.getExt_smoke());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_cook())) {
            form.addParam("ext_cook", userInfo.getExt_cook());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_living())) {
            form.addParam("ext_living", userInfo.getExt_living());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_premarital_cohabitation())) {
            form.addParam("ext_premarital_cohabitation", userInfo.getExt_premarital_cohabitation());
        }
        if (!TextUtils.isEmpty(userInfo.getExt_appointment())) {
            form.addParam("ext_appointment", userInfo.getExt_appointment());
        }
        if (userInfo.getExt_tags() != null) {
            form.addParam("ext_tags", gson.toJson(userInfo.getExt_tags()));
        }
        if (userInfo.getExt_sport() != null) {
            form.addParam("ext_sport", gson.toJson(userInfo.getExt_sport()));
        }
        if (userInfo.getExt_music() != null) {
            form.addParam("ext_music", gson.toJson(userInfo.getExt_music()));
        }
        if (userInfo.getExt_food() != null) {
            form.addParam("ext_food", gson.toJson(userInfo.getExt_food()));
        }
        if (userInfo.getExt_movie() != null) {
            form.addParam("ext_movie", gson.toJson(userInfo.getExt_movie()));
        }
        if (userInfo.getExt_book() != null) {
            form.addParam("ext_book", gson.toJson(userInfo.getExt_book()));
        }
        if (userInfo.getExt_tour() != null) {
            form.addParam("ext_tour", gson.toJson(userInfo.getExt_tour()));
        }
        if (!TextUtils.isEmpty(userInfo.getLove_goal())) {
            form.addParam("love_goal", userInfo.getLove_goal());
        }
        if (!TextUtils.isEmpty(userInfo.getLove_goal())) {
            form.addParam("love_goal", userInfo.getLove_goal());
        }
        if (!TextUtils.isEmpty(userInfo.getJob_industry())) {
            form.addParam("job_industry", userInfo.getJob_industry());
        }
        // wechat is sent whenever it is not null, even if it is empty.
        if (userInfo.getWechat() != null) {
            form.addParam("wechat", userInfo.getWechat());
        }
        return client.executeWithRetry(url, form);
    }

    /**
     * 获取用户头像列表
     * @param userId 用户id
     */
    public static HttpNet.HttpResult getAvatarList(String userId) {
        // userId is appended raw.
        HttpNet client = new HttpNet();
        return client.requestUrl(
                "https://album." + getBaseHost()
                        + "/avatar_list.php?userid="
                        + userId);
    }

    /**
     * 编辑图片信息
     * @param photo_id        图片ID
     * @param photo_desc      图片描述
     * @param photo_pri_type  图片隐私类型
     */
    public static HttpNet.HttpResult editPhoto(Long photo_id, String photo_desc, int photo_pri_type) {
        // data[description] and data[private] are literal field names.
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getBaseHost()
                        + "/photo_edit.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", photo_id);
        form.addParam("data[description]", photo_desc);
        form.addParam("data[private]",photo_pri_type);
        return client.executeWithRetry(url, form);
    }

    /**
     * 查看用户的相册相片
     */
    public static HttpNet.HttpResult unlockPhoto(String userId, long photoId) {
        // photo_id and userid are sent.
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getBaseHost()
                        + "/photo_unlock.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("photo_id", photoId);
        form.addParam("userid", userId);
        return client.executeWithRetry(url, form);
    }

    /**
     * 送花(鸡蛋)
     */
    public static HttpNet.HttpResult praisePhoto(Long photoId, String userId, boolean isFlower) {
        // isFlower true sends type=flower and false sends type=egg; praisePhotoType passes the
        // type string through instead.
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getBaseHost()
                        + "/photo_praise.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", photoId);
        form.addParam("userid", userId);
        if (isFlower) {
            form.addParam("type", "flower");
        } else {
            form.addParam("type", "egg");
        }
        return client.executeWithRetry(url, form);
    }

    /**
     * 送花(鸡蛋)
     */
    public static HttpNet.HttpResult praisePhotoType(Long photoId, String userId, String praiseType) {
        // The caller's type string is sent as is.
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getBaseHost()
                        + "/photo_praise.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", photoId);
        form.addParam("userid", userId);
        form.addParam("type", praiseType);
        return client.executeWithRetry(url, form);
    }

    /**
     * 动态举报
     * @param blogId       动态id
     * @param type         举报类型
     * @param label        其他原因的文字说明
     * @param userId       操作人id
     * @param imageUrl     图片地址
     *
     */
    public static HttpNet.HttpResult reportBlog(
            /** 动态id */
            Long blogId,
            /** 举报类型 */
            String type,
            /** 其他原因的文字说明 */
            String label,
            /** 操作人id */
            String userId,
            /** 图片地址 */
            String imageUrl,
            String extension) {
        // blog_id comes from String.valueOf, so a null blogId sends the text "null". The
        // attachment file entry is added only when extension is not blank.
        HttpNet client = new HttpNet();
        String url = "https://blognew." + getBaseHost() + "/blog_report.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("blog_id", String.valueOf(blogId));
        form.addParam("userid", userId);
        if (!StringUtil2.isEmpty(type)) {
            form.addParam("type", type);
        }
        if (!StringUtil2.isEmpty(imageUrl)) {
            form.addParam("imageUrl", imageUrl);
        }
        if (!StringUtil2.isBlank(extension)) {
            form.addItem(new HttpNet.NameValue("attachment", extension, true));
        }
        form.addParam("content", label);
        return client.executeWithRetry(url, form);
    }

    public static HttpNet.HttpResult giftDetail(String id, String to_userid, String comefrom) {
        // to_userid and comefrom are optional.
        HttpNet client = new HttpNet();
        String url = "https://gift." + getBaseHost() + "/gift_detail.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", id);
        if (CommonUtils.isNotBlank(to_userid)) {
            form.addParam("to_userid", to_userid);
        }
        if (CommonUtils.isNotBlank(comefrom)) {
            form.addParam("comefrom", comefrom);
        }
        return client.executeWithRetry(url, form);
    }


    /**
     * 照片的排序
     */
    public static HttpNet.HttpResult sortPhotos(ArrayList ids) {
        // Weights are positions counted from 1: ids [7, 3] give weights[7]=1 and weights[3]=2.
        // hasFile is false.
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getBaseHost()
                        + "/photo_sort.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        for (int i = 0; i < ids.size(); i++) {
            form.addItem(
                    new HttpNet.NameValue(
                            "weights[" + ids.get(i) + "]",
                            i + 1));
        }
        form.hasFile = false;
        return client.executeWithRetry(url, form);
    }

    /**
     * 提交订单
     *
     * @param vipType 商品id
     * @param codeid  支付方式
     */
    public static HttpNet.HttpResult commitOrder(String vipType, String codeid, String cardno, String cardpwd, String to_username) {
        // domainChecked is cleared on this instance before the order is sent.
        HttpNet client = new HttpNet();
        client.domainChecked = false;
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("productid", vipType);
        form.addParam("paymode", codeid);
        form.addParam("cardno", cardno);
        form.addParam("cardpwd", cardpwd);
        if (!TextUtils.isEmpty(to_username)) {
            form.addParam("to_username", to_username);
        }
        String url =
                "https://payment." + getBaseHost()
                        + "/order_commit.php";
        return client.executeWithRetry(url, form);
    }

    /**
     * 获取用户的设置属性
     *
     */
    public static HttpNet.HttpResult getSettingConfig() {
        // Sends an empty form.
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        String url =
                "https://setting." + getBaseHost()
                        + "/getconfig.php";
        return client.requestWithParams(url, form);
    }


    /**
     * 保存用户的设置
     *
     * @param videoSwitchFlag 语音和视频聊天的切换
     */
    public static HttpNet.HttpResult setConfig(int videoSwitchFlag, int msgAccept,
                                               int msgDetail, int dndenable, int dndtype,
                                               String dndstarttime, String dndendtime,
                                               int voice_video_notice) {
        // dndstarttime and dndendtime are optional; the six ints are always sent.
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        String url =
                "https://setting." + getBaseHost()
                        + "/setconfig.php";
        form.addParam("msgaccept", msgAccept);
        form.addParam("msgdetail", msgDetail);
        form.addParam("dndenable", dndenable);
        form.addParam("dndtype", dndtype);
        form.addParam("video_switch", videoSwitchFlag);
        form.addParam("voice_video_notice", voice_video_notice);
        if (!StringUtil2.isEmpty(dndstarttime))
            form.addParam("dndstarttime", dndstarttime);
        if (!StringUtil2.isEmpty(dndendtime))
            form.addParam("dndendtime", dndendtime);
        return client.executeWithRetry(url, form);
    }


    /**
     * 保存用户的设置
     *
     * @param param 保存用户的设置的参数
     */
    public static HttpNet.HttpResult setConfigMap(Map<String, String> param) {
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        String url =
                "https://setting." + getBaseHost()
                        + "/setconfig.php";
        // Raw-typed iteration that casts each key and value to String.
        Set set = param.entrySet();
        Iterator iterator = set.iterator();
        Map.Entry mapentry;
        while (iterator.hasNext()) {
            mapentry = (Map.Entry) iterator.next();
            form.addParam((String) mapentry.getKey(), (String) mapentry.getValue());
        }
        return client.executeWithRetry(url, form);
    }

    /**
     * 绑定提现
     * @param nickname   昵称
     * @param sex        性别
     * @param head_url   头像地址
     * @param state      省
     * @param city       城市
     * @param county     国家
     */
    public static HttpNet.HttpResult bindWithdraw(
            String pf,
            String type,
            String a_token,
            String open_id,
            String nickname,
            String sex,
            String head_url,
            String state,
            String city,
            String county) {
        // devicestr uses pf, and pwd = MD5(MD5(type + token + openid + udid + nickname + sex +
        // head_url + state + city + county + devicestr) + key). The same devicestr is sent.
        HttpNet client = new HttpNet();
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(pf), "SIGN_KEY_PLACEHOLDER");
        String pwd = MyCrpty.MD5(MyCrpty.MD5(type + a_token + open_id + DeviceInfo.getUdid() + nickname + sex + head_url + state + city + county + devicestr) + "SIGN_KEY_PLACEHOLDER");

        String url =
                "https://payment." + getBaseHost()
                        + "/withdrawbind.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("type", type);
        form.addParam("nickname", nickname);
        form.addParam("sex", sex);
        form.addParam("headimgurl", head_url);
        form.addParam("province", state);
        form.addParam("city", city);
        form.addParam("country", county);
        form.addParam("access_token", a_token);
        form.addParam("udid", DeviceInfo.getUdid());
        form.addParam("openid", open_id);
        form.addParam("devicestr", devicestr);
        form.addParam("pwd", pwd);
        return client.executeWithRetry(url, form);
    }

    /**
     * Starts a background upload through the upload service library to the uploadUrl fixed at
     * class load. It sends user agent, user id and token headers, a null token is sent as empty,
     * and at most 2 retries are set.
     */
    public static void uploadVideo(Context context, String id, String path) throws Exception {
        com.alexbbb.uploadservice.UploadRequest dataUpload = new com.alexbbb.uploadservice.UploadRequest(context, id, uploadUrl);
        dataUpload.addFileToUpload(path, "attachment", null, null);
        dataUpload.addHeader("X-API-UA", HttpNet.buildUserAgent());
        dataUpload.addHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
        dataUpload.addHeader("X-API-TOKEN",token == null ? "" : token);

        dataUpload.addParameter("mediatype", "video");
        dataUpload.setCustomUserAgent(HttpNet.buildUserAgent());
        dataUpload.setMaxRetries(2);
        UploadService.startUpload(dataUpload);
    }

    /**
     * 获取群聊消息
     *
     * @param timestamp
     * @param room_id
     *
     */
    public static HttpNet.HttpResult getRoomMessages(
            int timestamp, String room_id, int page_size, int type) {
        // Four values are appended raw.
        String url = "https://groupmessage." + getBaseHost() + "/roommsg.php?timestamp=" + timestamp + "&room_id=" + room_id + "&offset=" + page_size + "&limit=" + type;
        return new HttpNet().requestUrl(url);
    }

    /*----------------------------------------------blog----------------------------------------------*/

    /**
     * 动态发布
     *
     * @param width             图片或视频宽
     * @param height            图片或视频高
     * @param soundUrl          语音文件地址
     * @param soundTime         语音长度
     * @param videoId           视频文件地址
     * @param videoTimes        视频长度
     * @param description       描述
     * @param picPaths          图片
     * @param hidden            权限
     * @param oldDynamicId      文案修改
     * @param formType          形式
     * @param shareUid          动态分享
     * @param blogType          动态类型
     * @param bitrate           视频比特率
     * @param dynamicPos        动态位置
     */
    public static HttpNet.HttpResult publishBlog(
            /** 图片或视频宽 */
            String width,
            /** 图片或视频高 */
            String height,
            /** 语音文件地址 */
            String soundUrl,
            /** 语音长度 */
            String soundTime,
            /** 视频文件地址 */
            String videoId,
            /** 视频长度 */
            String videoTimes,
            /** 描述 */
            String description,
            /** 图片 */
            LinkedList<String> picPaths,
            /** 权限 */
            int hidden,
            /** 文案修改 */
            String oldDynamicId,
            /** 形式 */
            String formType,
            /** 动态分享 */
            String shareUid,
            /** 动态类型 */
            String blogType,
            /** 视频比特率 */
            String bitrate,
            /** 动态位置 */
            DynamicPositionEntity dynamicPos) {
        // The location fields x, y, city, province, district, addr and topic_type are sent only
        // when dynamicPos is not null; blog_type is always sent.
        String url = "https://blognew." + getBaseHost() + "/blog_publish.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("width", width);
        form.addParam("height", height);
        form.addParam("soundtime", soundTime);
        form.addParam("sound", soundUrl);
        form.addParam("video_url", videoId);
        form.addParam("video_time", videoTimes);
        form.addParam("description", description);
        form.addParam("hidden", hidden);
        form.addParam("blog_id", oldDynamicId);
        form.addParam("type", formType);
        form.addParam("share_userid", shareUid);//动态分享
        form.addParam("bitrate", bitrate);
        if (picPaths != null) {
            for (int i = 0, size = picPaths.size(); i < size; i++) {
                form.addParam("pic[]", picPaths.get(i));
            }
        }
        if (dynamicPos != null) {
            form.addParam("x", dynamicPos.getPoint().getX());
            form.addParam("y", dynamicPos.getPoint().getY());
            form.addParam("city", dynamicPos.getCity());//市
            form.addParam("province", dynamicPos.getProvince());
            form.addParam("district", dynamicPos.getName());
            form.addParam("addr", dynamicPos.getAddr());
            form.addParam("topic_type", blogType);
            form.addParam("topic_type", blogType);
        }
        form.addParam("blog_type", blogType);
        return client.executeWithRetry(url, form);
    }

    /**
     * 开启视频房间
     */
    public static HttpNet.HttpResult createRoom(String userid, String roomname, String touid, String live_type, String live_model, String comefrom, String callid) {
        // userid is always sent; the other fields are optional.
        String url = "https://live." + getBaseHost() + "/createroom.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("userid", userid);
        if (!TextUtils.isEmpty(roomname)) {
            form.addParam("roomname", roomname);
        }
        if (!TextUtils.isEmpty(touid)) {
            form.addParam("touid", touid);
        }
        if (!TextUtils.isEmpty(live_type)) {
            form.addParam("live_type", live_type);
        }
        if (!TextUtils.isEmpty(live_model)) {
            form.addParam("live_model", live_model);
        }
        if (!TextUtils.isEmpty(comefrom)) {
            form.addParam("comefrom", comefrom);
        }
        if (CommonUtils.isNotBlank(callid)) {
            form.addParam("call_id", callid);
        }
        return new HttpNet().executeWithRetry(url, form);
    }

    /**
     * 礼物列表
     *
     * @param roomID 房间id
     */
    public static HttpNet.HttpResult getGiftList(String type,
                                                 int gender, String userid, String roomID, boolean showTag) {
        // Values are appended raw; showTag adds roomtype=room; retryCount is set to 15000.
        String url = "https://gift." + getBaseHost() + "/gift_list?type=" + gender + "&userid=" + userid
                + "&roomid=" + roomID + "&comefrom=" + type;
        if (showTag) {
            url += "&roomtype=room";
        }
        HttpNet client = new HttpNet();
        client.retryCount = 15 * 1000;
        return client.requestUrl(url);
    }

    /**
     * 连麦申请列表
     */
    public static HttpNet.HttpResult getApplyMicList(String roomId, int pkflag) {
        // roomid and ispk are appended.
        String url = "https://live." + getBaseHost() + "/applymic_list.php";
        url += "?roomid=" + roomId + "&ispk=" + pkflag;
        return new HttpNet().requestUrl(url);
    }


    /**
     * 结束官方PK
     */
    public static HttpNet.HttpResult officialPkEnd(String roomId, String uid, int endType) {
        // roomid, userid and endtype are appended.
        String url = "https://live." + getBaseHost() + "/officialpk_end.php";
        url += "?roomid=" + roomId + "&userid=" + uid + "&endtype=" + endType;
        return new HttpNet().requestUrl(url);
    }
    /**
     * Like uploadUrl, this is computed once at class load; it is the helper-built counterpart of
     * uploadUrl.
     */
    public static final String MESSAGE_UPLOAD_URL = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://message."), "/upload.php");

    public static HttpNet.HttpResult familyDetail(String roomid, String comefrom, boolean isroom) {
        // isroom adds roomtype=room through concatTwo.
        String url = app.log.AppUtils.appendDeviceTokens(app.log.AppUtils.newStringBuilder("https://family."), "/family_detail.php?id=", roomid, "&comefrom=", comefrom);
        return app.log.AppUtils.requestWithoutParams(isroom ? app.log.AppUtils.concatTwo(url, "&roomtype=room") : url);
    }

    public static HttpNet.HttpResult roomMemberList(String roomid, String msgtype, int offet, int lilmit) {
        // Four values are appended.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        app.log.AppUtils.appendDeviceTokens(sb, "/room_member_list.php?id=", roomid, "&msgtype=", msgtype);
        return app.log.AppUtils.requestWithoutParams(sb.append("&offset=").append(offet).append("&limit=").append(lilmit).toString());
    }

    public static HttpNet.HttpResult joinFamilyList(int offset, int limit) {
        // offset and limit are appended.
        return app.log.AppUtils.requestWithoutParams(app.log.AppUtils.newStringBuilder("https://family.").append(getBaseHost()).append("/join_family_list.php?offset=")
                .append(offset).append("&limit=").append(limit).toString());
    }

    public static HttpNet.HttpResult familyMemberList(String roomId, int offet, int limit, String sort, String familyType) {
        // roomtype is appended when familyType is not blank.
        String url = app.log.AppUtils.newStringBuilder("https://family.").append(getBaseHost()).append("/family_member_list.php?id=").append(roomId)
                .append("&offset=").append(offet).append("&limit=").append(limit).append("&sort=").append(sort).toString();
        return app.log.AppUtils.requestWithoutParams(CommonUtils.isNotBlank(familyType) ? app.log.AppUtils.concatThree(url, "&roomtype=", familyType) : url);
    }

    public static HttpNet.HttpResult forbiddenMessage(String roomId, String userId, String type, boolean isroom) {
        // type is added, then roomtype when isroom is true.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        app.log.AppUtils.appendDeviceTokens(sb, "/forbidden_msg.php?roomid=", roomId, "&userid=", userId);
        String url = app.log.AppUtils.appendTwoStrings(sb, "&type=", type);
        return app.log.AppUtils.requestWithoutParams(isroom ? app.log.AppUtils.concatTwo(url, "&roomtype=room") : url);
    }

    public static HttpNet.HttpResult familyAnnounce(String roomId, boolean isroom) {
        // isroom adds roomtype=room.
        String url = app.log.AppUtils.appendDeviceTwo(app.log.AppUtils.newStringBuilder("https://family."), "/get_family_announce.php?id=", roomId);
        return app.log.AppUtils.requestWithoutParams(isroom ? app.log.AppUtils.concatTwo(url, "&roomtype=room") : url);
    }

    public static HttpNet.HttpResult accostFriend(String userId, String giftId, String msgId, String accost_content, String comefrom, String skip) {
        // With a non-blank accost_content the order is msgid, accost_content, comefrom, skip;
        // otherwise it is msgid, comefrom, skip.
        String url;
        if (CommonUtils.isNotBlank(accost_content)) {
            StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
            app.log.AppUtils.appendDeviceTokens(sb, "/accost.php?userid=", userId, "&giftid=", giftId);
            app.log.AppUtils.appendFourStrings(sb, "&msgid=", msgId, "&accost_content=", accost_content);
            url = app.log.AppUtils.appendFourStrings(sb, "&comefrom=", comefrom, "&skip=", skip);
        } else {
            StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
            app.log.AppUtils.appendDeviceTokens(sb, "/accost.php?userid=", userId, "&giftid=", giftId);
            app.log.AppUtils.appendFourStrings(sb, "&msgid=", msgId, "&comefrom=", comefrom);
            url = app.log.AppUtils.appendTwoStrings(sb, "&skip=", skip);
        }
        return app.log.AppUtils.requestWithoutParams(url);
    }

    /**
     * 表情包列表
     */
    public static HttpNet.HttpResult expressionRecommendList(int offset, int limit, String emojiType) {
        // offset, limit and emoji_type are appended.
        StringBuilder url = app.log.AppUtils.newStringBuilder("https://expression.").append(getBaseHost())
                .append("/recommend_list.php?offset=").append(offset)
                .append("&limit=").append(limit);

        return app.log.AppUtils.requestWithoutParams(app.log.AppUtils.appendTwoStrings(url, "&emoji_type=", emojiType));
    }

    public static HttpNet.HttpResult deleteExpressions(LinkedList<String> idList) {
        // Repeated ids[] entries are added when DisplayUtils.hasItems accepts the list.
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://expression."), "/del_expression.php");

        if (DisplayUtils.hasItems(idList)) {
            for (int i = 0, size = idList.size(); i < size; i++) {
                formParams.addParam("ids[]", idList.get(i));
            }
        }

        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpNet.HttpResult setUserAboutMe(String description, List<UserAboutMeDataBean.DataBean.PicData> pic, String sync_gen, String videoUrl, String cateType) {
        // type=1 with video_url when a video is given, otherwise type=0; pic is sent as JSON.
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/set_user_about_me.php");
        if (CommonUtils.isNotBlank(description)) {
            formParams.addParam("description", description);
        }
        if (CommonUtils.isNotEmpty(pic)) {
            formParams.addParam("pic", new GsonParser().toJson(pic));
        }
        if (CommonUtils.isNotEmpty((Object) sync_gen)) {
            formParams.addParam("sync", sync_gen);
        }
        if (CommonUtils.isNotBlank(videoUrl)){
            formParams.addParam("type", "1");
            formParams.addParam("video_url", videoUrl);
        } else {
            formParams.addParam("type", "0");
        }
        if (CommonUtils.isNotBlank(cateType)){
            formParams.addParam("cate_type", cateType);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpNet.HttpResult nearlist(NearlistRequest request) {
        // Request-object version of getNearList. gender is sent only when sex is not -1, and the
        // method shares the permission and city preferences.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://friend."), "/nearlist.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("offset", request.getOffset());
        if (!StringUtil2.isEmpty(request.getTag())) {
            formParams.addParam("tab", request.getTag());
        }
        if (request.getSex() != -1) {
            formParams.addParam("gender", request.getSex());
        }
        if (!StringUtil2.isEmpty(request.getAvatarstatus()) && !request.getAvatarstatus().equals("0")) {
            formParams.addParam("avatarstatus", request.getAvatarstatus());
        }
        if (!StringUtil2.isEmpty(request.getOnecity()) && !request.getOnecity().equals("0")) {
            formParams.addParam("onecity", request.getOnecity());
        }
        if (CommonUtils.isNotBlank(request.getHeight())) {
            formParams.addParam("height", request.getHeight());
        }
        if (CommonUtils.isNotBlank(request.getEducation())) {
            formParams.addParam("education", request.getEducation());
        }
        if (CommonUtils.isNotBlank(request.getIncome())) {
            formParams.addParam("income", request.getIncome());
        }
        formParams.addParam("limit", request.getLimit());
        formParams.addParam("latitude", request.getLatitude());
        formParams.addParam("longitude", request.getLongitude());
        formParams.addParam("city", request.getCity());
        formParams.addParam("timestamp", request.getTimeStamp());
        formParams.addParam("comefrom", request.getComefrom());

        if (CommonUtils.isNotBlank(request.getAge())){
            formParams.addParam("age", request.getAge());
        }
        if (CommonUtils.isNotBlank(request.getJob())){
            formParams.addParam("job", request.getJob());
        }
        if (CommonUtils.isNotBlank(request.getConstellation())){
            formParams.addParam("constellation", request.getConstellation());
        }
        formParams.addParam("is_search", PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId()));


        // p is an int and is sent only on change, as in getNearList.
        boolean permission = (ContextCompat.checkSelfPermission(ApplicationBase.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == 0);
        int p = permission ? 1 : 0;
        //权限状态
        String status = PreferenceHelper.getInstance().getStringOr("common_key_location_open_close", "");
        //原来没有的状态变化，则上报
        if (!StringUtils2.emptyToDefault("" + p).equals(status)) {
            PreferenceHelper.getInstance().putString("common_key_location_open_close", "" + p);
            formParams.addParam("p", "" + p);
        }
        formParams.addParam("d", ApplicationBase.deviceInfo);

        if (!StringUtils2.isEmpty(request.getSearch_province())) {
            formParams.addParam("search_province", request.getSearch_province());
        }
        if (!StringUtils2.isEmpty(request.getSearch_city())) {
            formParams.addParam("search_city", request.getSearch_city());
        }
        if (!StringUtils2.isEmpty(request.getHometown())) {
            formParams.addParam("hometown", request.getHometown());
        }
        // Uses ApplicationBase.currentCity, while getNearList and uploadLocation compare
        // ApplicationBase.locationDesc against the same key.
        String total_city = PreferenceHelper.getInstance().getStringOr("common_key_city", "");
        String city = "0";
        if (!CommonUtils.isBlank(ApplicationBase.currentCity) && !CommonUtils.emptyIfNull(total_city).equals(ApplicationBase.currentCity)) {
            city = "1";
            PreferenceHelper.getInstance().putString("common_key_city", ApplicationBase.currentCity);
        }
        formParams.addParam("is_change", city);
        if (!StringUtils2.isEmpty(request.getUniversity())) {
            formParams.addParam("university", request.getUniversity());
        }
        if(CommonUtils.isNotBlank(request.getSearch_change())){
            formParams.addParam("search_change", request.getSearch_change());
        }
        if(CommonUtils.isNotBlank(request.getLocation_set())){
            formParams.addParam("location_set", request.getLocation_set());
        }
        if(CommonUtils.isNotBlank(request.getIs_reset())){
            formParams.addParam("is_reset", request.getIs_reset());
        }
        if (CommonUtils.isNotBlank(request.getMy_birthday())){
            formParams.addParam("my_birthday", request.getMy_birthday());
        }
        if (CommonUtils.isNotBlank(request.getMy_gender())){
            formParams.addParam("my_gender", request.getMy_gender());
        }

        // Extra entries from getAutoMap are added for non-blank keys, with null values turned into
        // empty strings.
        if (DisplayUtils.hasValue((Object) request.getAutoMap())) {
            Set<Map.Entry<String, String>> set = request.getAutoMap().entrySet();
            for (Map.Entry<String, String> mEntry : set) {
                if (mEntry != null) {
                    if (CommonUtils.isNotBlank(mEntry.getKey())) {
                        formParams.addParam(mEntry.getKey(), CommonUtils.emptyIfNull(mEntry.getValue()));
                    }
                }
            }
        }

        // user_privacy_version is sent when a read version is stored.
        String version = PrefsStore.getString("read_user_privacy_version", "");
        if (CommonUtils.isNotBlank(version)) {
            formParams.addParam("user_privacy_version", version);
        }

        String info = IMManager.getInstance().getInfoSample2();
        formParams.addParam("m", info);

        return httpNet.requestWithParams(url, formParams);
    }

    /**
     * 提交车辆认证材料
     */
    public static HttpNet.HttpResult userCarVerify(AuthCarRequest carRequest) {
        // Each field is optional and pic is sent as JSON; a null request posts an empty form.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_car_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (carRequest != null) {
            if (CommonUtils.isNotBlank(carRequest.getBrand())) {
                formParams.addParam("brand", carRequest.getBrand());
            }
            if (CommonUtils.isNotBlank(carRequest.getModel())) {
                formParams.addParam("model", carRequest.getModel());
            }
            if (CommonUtils.isNotBlank(carRequest.getLogo())) {
                formParams.addParam("logo", carRequest.getLogo());
            }
            if (CommonUtils.isNotEmpty(carRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(carRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 用户提交教育信息
     */
    public static HttpNet.HttpResult userEducationVerify(AuthEduRequest eduRequest) {
        // Same optional-field rule as userCarVerify.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_education_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (eduRequest != null) {
            if (CommonUtils.isNotBlank(eduRequest.getType())) {
                formParams.addParam("type", eduRequest.getType());
            }
            if (CommonUtils.isNotBlank(eduRequest.getVerifycode())) {
                formParams.addParam("verifycode", eduRequest.getVerifycode());
            }
            if (CommonUtils.isNotBlank(eduRequest.getGraduate_school())) {
                formParams.addParam("graduate_school", eduRequest.getGraduate_school());
            }
            if (CommonUtils.isNotBlank(eduRequest.getEducation())) {
                formParams.addParam("education", eduRequest.getEducation());
            }
            if (CommonUtils.isNotBlank(eduRequest.getForm())) {
                formParams.addParam("form", eduRequest.getForm());
            }
            if (CommonUtils.isNotEmpty(eduRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(eduRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 用户提交头衔信息
     */
    public static HttpNet.HttpResult userTitleVerify(AuthVRequest vRequest) {
        // Same rule as userCarVerify; id is also optional.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_title_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (vRequest != null) {
            if (CommonUtils.isNotBlank(vRequest.getType())) {
                formParams.addParam("type", vRequest.getType());
            }
            if (CommonUtils.isNotBlank(vRequest.getTitle())) {
                formParams.addParam("title", vRequest.getTitle());
            }
            if (CommonUtils.isNotBlank(vRequest.getVideo())) {
                formParams.addParam("video", vRequest.getVideo());
            }
            if (CommonUtils.isNotEmpty(vRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(vRequest.getPic()));
            }
            if (CommonUtils.isNotEmpty((Object) vRequest.getId())) {
                formParams.addParam("id", vRequest.getId());
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 提交红娘认证信息
     */
    public static HttpNet.HttpResult userMatchmakerVerify(AuthMatchmakerInfoRequest matchmakerInfoRequest) {
        // Same optional-field rule as userCarVerify.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_matchmaker_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (matchmakerInfoRequest != null) {
            if (CommonUtils.isNotBlank(matchmakerInfoRequest.getProfession())) {
                formParams.addParam("job", matchmakerInfoRequest.getProfession());
            }
            if (CommonUtils.isNotBlank(matchmakerInfoRequest.getDescribe())) {
                formParams.addParam("description", matchmakerInfoRequest.getDescribe());
            }
            if (CommonUtils.isNotEmpty(matchmakerInfoRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(matchmakerInfoRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 提交住房信息
     */
    public static HttpNet.HttpResult userHouseVerify(AuthHouseRequest houseRequest) {
        // Same optional-field rule as userCarVerify.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_house_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (houseRequest != null) {
            if (CommonUtils.isNotBlank(houseRequest.getProvince())) {
                formParams.addParam("province", houseRequest.getProvince());
            }
            if (CommonUtils.isNotBlank(houseRequest.getCity())) {
                formParams.addParam("city", houseRequest.getCity());
            }
            if (CommonUtils.isNotBlank(houseRequest.getCommunity())) {
                formParams.addParam("community", houseRequest.getCommunity());
            }
            if (CommonUtils.isNotBlank(houseRequest.getFloorage())) {
                formParams.addParam("floorage", houseRequest.getFloorage());
            }
            if (CommonUtils.isNotBlank(houseRequest.getHouse_type())) {
                formParams.addParam("house_type", houseRequest.getHouse_type());
            }
            if (CommonUtils.isNotEmpty(houseRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(houseRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpNet.HttpResult callAirDrop(CallAirDropRequest request) {
        // Each field is optional; a null request posts an empty form.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://gift."), "/call_airdrop.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (request != null) {
            if (CommonUtils.isNotBlank(request.getLevel())) {
                formParams.addParam("level", request.getLevel());
            }
            if (CommonUtils.isNotBlank(request.getSource())) {
                formParams.addParam("source", request.getSource());
            }
            if (CommonUtils.isNotBlank(request.getRoomid())) {
                formParams.addParam("roomid", request.getRoomid());
            }
            if (CommonUtils.isNotBlank(request.getGender_limit())) {
                formParams.addParam("gender_limit", request.getGender_limit());
            }
            if (CommonUtils.isNotBlank(request.getTime_set())) {
                formParams.addParam("time_set", request.getTime_set());
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 邀请收益明细
     */
    public static HttpNet.HttpResult inviteIncomeDetail(int page, String comefrom) {
        // page and comefrom are sent.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://share."), "/invite_income_detail.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("page", page);
        formParams.addParam("comefrom", comefrom);
        return httpNet.requestWithParams(url, formParams);
    }

    /**
     * 获取语音视频聊天相关信息
     */
    public static HttpNet.HttpResult callInviteInfo(String userid, String card_id) {
        // card_id is posted as type.
        HttpNet httpNet = new HttpNet();
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://friend."), "/get_callinvite_info.php");
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (CommonUtils.isNotBlank(userid)) {
            formParams.addParam("userid", userid);
        }
        if (CommonUtils.isNotBlank(card_id)) {
            formParams.addParam("type", card_id);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 判断是否合婚
     */
    public static HttpNet.HttpResult hehunDo(String userid, String birthday, String hour, boolean birthday_is_chinese, String type) {
        // birthday_is_chinese is always sent, as "1" or "0".
        HttpNet httpNet = new HttpNet();
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/hehun_do.php");
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (CommonUtils.isNotBlank(userid)) {
            formParams.addParam("userid", userid);
        }
        if (CommonUtils.isNotBlank(birthday)) {
            formParams.addParam("birthday", birthday);
        }
        if (CommonUtils.isNotBlank(hour)) {
            formParams.addParam("hour", hour);
        }
        formParams.addParam("birthday_is_chinese", birthday_is_chinese ? "1" : "0");
        if (CommonUtils.isNotBlank(type)) {
            formParams.addParam("type", type);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 提交职业信息
     */
    public static HttpNet.HttpResult userJobVerify(AuthJobRequest jobRequest) {
        // Same optional-field rule as userCarVerify.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_job_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (jobRequest != null) {
            if (CommonUtils.isNotBlank(jobRequest.getType())) {
                formParams.addParam("type", jobRequest.getType());
            }
            if (CommonUtils.isNotBlank(jobRequest.getName())) {
                formParams.addParam("name", jobRequest.getName());
            }
            if (CommonUtils.isNotBlank(jobRequest.getAbbr())) {
                formParams.addParam("abbr", jobRequest.getAbbr());
            }
            if (CommonUtils.isNotBlank(jobRequest.getBlock_colleagues_select())) {
                formParams.addParam("block_colleagues_select", jobRequest.getBlock_colleagues_select());
            }
            if (CommonUtils.isNotEmpty(jobRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(jobRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 用户提交收入信息
     */
    public static HttpNet.HttpResult userSalaryVerify(AuthIncomeRequest incomeRequest) {
        // Same optional-field rule as userCarVerify.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_salary_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (incomeRequest != null) {
            if (CommonUtils.isNotBlank(incomeRequest.getType())) {
                formParams.addParam("type", incomeRequest.getType());
            }
            if (CommonUtils.isNotBlank(incomeRequest.getSalary())) {
                formParams.addParam("salary", incomeRequest.getSalary());
            }
            if (CommonUtils.isNotEmpty(incomeRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(incomeRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 提交婚姻认证信息
     */
    public static HttpNet.HttpResult userMaritalVerify(AuthSingleRequest singleRequest) {
        // Same optional-field rule as userCarVerify.
        String url = app.log.AppUtils.appendUserIdKey(app.log.AppUtils.newStringBuilder("https://user."), "/user_marital_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (singleRequest != null) {
            if (CommonUtils.isNotBlank(singleRequest.getType())) {
                formParams.addParam("type", singleRequest.getType());
            }
            if (CommonUtils.isNotBlank(singleRequest.getSign_task_id())) {
                formParams.addParam("sign_task_id", singleRequest.getSign_task_id());
            }
            if (CommonUtils.isNotEmpty(singleRequest.getPic())) {
                formParams.addParam("pic", new GsonParser().toJson(singleRequest.getPic()));
            }
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 邀请码-核验邀请（签到场景）
     *
     * @param invitation 邀请码
     * @param scene      使用场景
     */
    public static HttpNet.HttpResult checkInvitation(String invitation, String scene) {
        // invitation and scene are sent.
        String url = "https://share." + getBaseHost() + "/check_invitation.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("invitation", invitation);
        params.addParam("scene", scene);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * 邀请码-提交邀请码
     *
     * @param invitation 邀请码
     */
    public static HttpNet.HttpResult postInvitation(String invitation) {
        // invitation is sent.
        String url = "https://share." + getBaseHost() + "/post_invitation.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("invitation", invitation);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * 按账号查询登录信息（含推荐昵称）
     *
     * @param account   账号（手机号）
     * @param userInfo  已填写的资料，可为空
     * @param loginType 登录方式
     */
    public static HttpNet.HttpResult loginByAccount(String account, UserInfo userInfo, int loginType) {
        // gender and nickname are sent only when userInfo is not null and the values are not
        // blank.
        String url = "https://u." + getBaseHost() + "/login_account.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("account", account);
        params.addParam("logintype", loginType);
        if (userInfo != null) {
            if (CommonUtils.isNotBlank(userInfo.getGender())) {
                params.addParam("gender", userInfo.getGender());
            }
            if (CommonUtils.isNotBlank(userInfo.getNickname())) {
                params.addParam("nickname", userInfo.getNickname());
            }
        }
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 获取用户的关于我信息
     *
     * @param userId 用户id
     */
    public static HttpNet.HttpResult fetchUserAboutMe(String userId) {
        // userId is appended raw.
        String uri = "https://user." + getBaseHost() + "/user_about_me.php?userid=" + userId;
        return app.log.AppUtils.requestWithoutParams(uri);
    }

    /**
     * 加好友申请
     *
     * @param toUserId 对方id
     * @param msg      附言
     */
    public static HttpNet.HttpResult addFriend(String toUserId, String msg) {
        // touserid and msg are sent.
        String url = "https://friend." + getBaseHost() + "/add_friend.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("touserid", toUserId);
        params.addParam("msg", msg);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * 带时间的不喜欢url（只返回地址，由调用方请求）
     */
    public static String buildDislikeUrl(String userId, String time) {
        // Returns the address only.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://friend.");
        return app.log.AppUtils.appendDeviceTokens(sb, "/dislike.php?userid=", userId, "&time=", time);
    }

    /**
     * 上报房间状态
     *
     * @param roomId 房间id
     * @param userId 上报人id
     * @param status 房间状态
     */
    public static HttpNet.HttpResult reportRoomStatus(String roomId, String userId, int status) {
        // roomid, userid and status are sent.
        String url = "https://live." + getBaseHost() + "/room_status.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("roomid", roomId);
        params.addParam("userid", userId);
        params.addParam("status", status);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * 亲密度详情
     *
     * @param userId  自己的id
     * @param otherId 对方id
     */
    public static HttpNet.HttpResult getIntimacyDetails(String userId, String otherId) {
        String url = "https://user." + getBaseHost() + "/intimacy_detail.php";
        // userid and touserid are sent.
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("userid", userId, "touserid", otherId);
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 获取礼物信息（返回加密数据）
     *
     * @param userId   用户id
     * @param giftId   礼物id
     * @param targetId 收礼人id
     */
    public static HttpNet.HttpResult fetchGiftInfo(String userId, String giftId, String targetId) {
        // to_userid is optional.
        String url = "https://gift." + getBaseHost() + "/gift_info.php";
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("userid", userId, "giftid", giftId);
        if (CommonUtils.isNotBlank(targetId)) {
            params.addParam("to_userid", targetId);
        }
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 爱情小屋列表
     *
     * @param sex     性别
     * @param page    页码
     * @param keyword 搜索词
     */
    public static HttpNet.HttpResult fetchLoveHut(String sex, String page, String keyword) {
        // keyword is optional.
        String url = "https://friend." + getBaseHost() + "/lovehut.php";
        HttpNet.FormParams params = app.log.AppUtils.buildParamPair("sex", sex, "page", page);
        if (CommonUtils.isNotBlank(keyword)) {
            params.addParam("keyword", keyword);
        }
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 家族申请列表
     *
     * @param id 家族id
     */
    public static HttpNet.HttpResult getFamilyApplyList(String id) {
        // id is appended raw.
        String url = "https://family." + getBaseHost() + "/family_apply_list.php?id=" + id;
        return new HttpNet().requestUrl(url);
    }

    /**
     * 拒绝加入家族申请
     *
     * @param id     家族id
     * @param userId 申请人id
     * @param type   操作类型
     */
    public static HttpNet.HttpResult rejectFamilyApply(String id, String userId, String type) {
        // userid goes in the form, while id and type go in the query.
        StringBuilder sb = app.log.AppUtils.newStringBuilder("https://family.");
        String url = app.log.AppUtils.appendDeviceTokens(sb, "/reject_join_family.php?id=", id, "&type=", type);
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("userid", userId);
        return new HttpNet().executeWithRetry(url, params);
    }

    /**
     * 检查家族成员
     *
     * @param id     家族id
     * @param type   检查类型
     * @param userId 成员id，为空时不传
     */
    public static HttpNet.HttpResult checkFamilyMembers(String id, String type, String userId) {
        // userid is appended when it is not blank.
        String url = "https://family." + getBaseHost() + "/check_family_member.php?id=" + id + "&type=" + type;
        if (CommonUtils.isNotBlank(userId)) {
            url = url + "&userid=" + userId;
        }
        return new HttpNet().requestUrl(url);
    }

    /**
     * 家族查验（按家族id或关键字）
     *
     * @param key    家族id或关键字
     * @param userId 对方id，为空时不传
     */
    public static HttpNet.HttpResult getFamilyCheck(String key, String userId) {
        String url = "https://family." + getBaseHost() + "/family_check.php";
        // userid is optional.
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("id", key);
        if (CommonUtils.isNotBlank(userId)) {
            params.addParam("userid", userId);
        }
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 家族页签列表
     *
     * @param keyword 搜索词
     * @param tab     页签：hall、myroom、myfamily
     * @param offset  页码
     * @param limit   每页数量
     */
    public static HttpNet.HttpResult getFamilyTab(String keyword, String tab, int offset, int limit) {
        // keyword is optional.
        String url = "https://family." + getBaseHost() + "/family_tab.php";
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("tab", tab);
        if (CommonUtils.isNotBlank(keyword)) {
            params.addParam("keyword", keyword);
        }
        params.addParam("offset", offset);
        params.addParam("limit", limit);
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 积分明细页签
     *
     * @param type 积分类型
     */
    public static HttpNet.HttpResult getPointList(String type) {
        // type is sent.
        String url = "https://mall." + getBaseHost() + "/point_list.php";
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("type", type);
        return new HttpNet().requestWithParams(url, params);
    }

    /**
     * 积分明细列表
     *
     * @param type 页签类型
     * @param page 页码
     */
    public static HttpNet.HttpResult getPointListDetail(String type, int page) {
        // type and page are sent.
        String url = "https://mall." + getBaseHost() + "/point_list_detail.php";
        HttpNet.FormParams params = app.log.AppUtils.buildSingleParam("type", type);
        params.addParam("page", page);
        return new HttpNet().requestWithParams(url, params);
    }
}
