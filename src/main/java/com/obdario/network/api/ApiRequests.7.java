package com.obdario.network.api;
import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.i0;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.device.DeviceInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
import com.obdario.login.activity.LoginActivity;
import com.obdario.pushlib.PushRegister;
import com.weihua.http.MyCrpty;
import app.log.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class ApiRequests {

    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";
    
    public static HttpNet.HttpResult setFamilyMember(String id, String type, String userId, String role, boolean background) {
        String url = "https://family." + getBaseHost() + "/set_family_member.php?id=" + id + "&type=" + type + "&userid=" + userId + "&role=" + role;
        if(background){
            url += "&roomtype=room";
        }
        HttpNet.HttpResult httpResult=AppUtils.requestGet(url);
        return httpResult;
    }

    public static HttpNet.HttpResult login(String areacode, String mobile, String password, String verify, boolean autoLogin) {
        HttpNet network = new HttpNet();
        String pushToken = "";
        String checksn = PrefsStore.getString("checksn", "");
        if (StringUtil2.isNotEmpty(checksn)) {
            if ("0".equals(checksn)) {
                LoginActivity.isLoginShown = true ;
            }
        }
        if (!LoginActivity.isLoginShown && PrefsStore.getBoolean("last_login_type", false)) {
            areacode = "";
            mobile = "";
        }

        int otherLoginType = PreferenceHelper.getInstance().getIntOr("login_KEY_LAST_OTHER_LOGIN_TYPE", -1);
        if (autoLogin && otherLoginType == 0) {
            areacode = "";
            mobile = "";
        }

        AppUtils.appendAndLog(new StringBuilder("PushRegister.PUSH_TOKEN=10="), PushRegister.pushToken, "HWPushMsgReceiver");
        if (PushRegister.pushToken != null) {
            pushToken = PushRegister.pushToken;
        }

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
        formParams.addParam("deviceToken", i0.f());
        formParams.addParam("oaid", i0.e());
        if (!StringUtils2.isNullOrEmpty(verify)) {
            formParams.addParam("verifycode", verify);
        }
        if (PermissionUtils.permissionChecked) {
            formParams.addParam("p", "1");
        } else {
            formParams.addParam("p", "0");
        }
        return network.executeWithRetry(sb.toString(), formParams);
    }

    /** 删除照片 */
    public static HttpNet.HttpResult deletePhotos(ArrayList<Long> picIds) {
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
        String url = "https://friend." + getBaseHost() + "/lovehut_gift_list.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams fp = AppUtils.twoParams("userid", userid, "userid_friend", userid_friend);
        fp.addParam("type", type);
        fp.addParam("offset", offset);
        fp.addParam("limit", limit);
        return network.requestWithParams(url, fp);
    }

    /** 访客请求 */
    public static HttpNet.HttpResult getVisitorList2(String lastVisit, int mCurrentPage, int limit) {
        return AppUtils.requestGet("https://friend." + getBaseHost() + "/visitorlist_new.php?type=" + lastVisit + "&offset=" + mCurrentPage + "&limit=" + limit);
    }

    /** 获取礼物详情  */
    public static HttpNet.HttpResult getGiftDetail(String gift_id, String blindBoxId) {
        HttpNet network = new HttpNet();
        String url = "https://gift." + getBaseHost() + "/gift_detail.php";
        HttpNet.FormParams fp = AppUtils.singleParam("id", gift_id);
        if(CommonUtils.isNotBlank(blindBoxId)){
            fp.addParam("blind_box_id",blindBoxId);
        }
        return network.executeWithRetry(url, fp);
    }

    /** 邀请列表 */
    public static HttpNet.HttpResult getAgentInviteList(int page, int limit) {
        String url = "https://share." + getBaseHost() + "/agent_invite_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("limit", limit);
        params.addParam("page", page);
        return httpNet.requestWithParams(url, params);
    }

    /** 礼物赠送 */
    public static HttpNet.HttpResult sendGift(String touserid,String giftId,String num,String stat_id,String roomId,String isCombo, String bindGiftId) {
        String url;
        if(!StringUtil2.isEmpty(roomId)){
            url = "https://gift."+ getBaseHost() +"/gift_send?id="+giftId+"&userid="+touserid+"&num="+num+"&room_id="+roomId+"&is_combo="+isCombo;
        } else if(StringUtil2.isEmpty(stat_id)){
            url = "https://gift."+ getBaseHost() +"/gift_send?id="+giftId+"&userid="+touserid+"&num="+num+"&is_combo="+isCombo;
        } else {
            url = "https://gift."+ getBaseHost() +"/gift_send?id="+giftId+"&userid="+touserid+"&blog_id="+stat_id+"&num="+num+"&is_combo="+isCombo;
        }

        if(CommonUtils.isNotBlank(bindGiftId)){
            url += "&bind_gift_id="+bindGiftId;
        }

        HttpNet network = new HttpNet();
        network.retryCount = 5000;
        return network.requestUrl(url);
    }

    /** 获取房间的在线人数 */
    public static HttpNet.HttpResult getRoomUsers(String gid,boolean background) {
        String url = "https://groupmessage." + getBaseHost() + "/roomusers.php?room_id=" + gid;
        if(background){
            url += "&roomtype=room";
        }
        HttpNet.HttpResult httpResult=AppUtils.requestGet(url);
        return httpResult;
    }

    /** 请求排行榜单 */
    public static HttpNet.HttpResult getRoomRankList(String roomid,String ranktype, int offset, int limit) {
        String url = "https://groupmessage." + getBaseHost() + "/room_ranklist.php?roomid=" + roomid
                +"&name="+ranktype+"&offset="+offset+"&limit="+limit;
        HttpNet.HttpResult httpResult=AppUtils.requestGet(url);
        return httpResult;
    }

    // 找回密码
    public static HttpNet.HttpResult lostPassword(final String areacode, final String mobile, final String verifycode, final String password) {
        String url = "https://user." + getBaseHost() + "/lostpwd.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = AppUtils.twoParams("areacode", areacode, "mobile", mobile);
        formParams.addParam("verifycode", verifycode);// 短信点验证码
        formParams.addParam("password", MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER"));
        formParams.addParam("pwd", MyCrpty.MD5(MyCrpty.MD5(areacode + mobile + verifycode + MyCrpty.serverCrptyEncrypt(password, "CRYPTO_KEY_PLACEHOLDER")) + "CRYPTO_KEY_PLACEHOLDER"));
        return network.executeWithRetry(url, formParams);
    }

    /** 更改家族简介 */
    public static HttpNet.HttpResult updateFamilyIntroduce(String id, String type, String introduce, String roomName, boolean background) {
        String url = "https://family." + getBaseHost() + "/family_introduce.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = AppUtils.twoParams("id", id, "type", type);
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
        String url = "https://friend." + getBaseHost() + "/friendlist.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams fp = new HttpNet.FormParams();
        fp.addParam("version", limittime);
        return network.executeWithRetry(url, fp);
    }

    /*退出的家族列表*/
    public static HttpNet.HttpResult getQuitFamilyList(int offset, int limit) {
        return AppUtils.requestGet("https://family." + getBaseHost() + "/quit_family_list.php?offset=" + offset + "&limit=" + limit);
    }

    public static HttpNet.HttpResult getNearList(String genre, Integer sex, Double longitude, Double latitude, String city, Integer offset, Integer limit, String profile, String onecity, String hasproperty, String identity_label, String age_ids, String no_province, String province, String height, String ecucation, String income, String job, String constellation, String hometown, String college, String change, String locationSwitch, String switchclose) {
        String url = "https://friend." + getBaseHost() + "/nearlist.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams fp = new HttpNet.FormParams();
        fp.addParam("offset", offset);
        if (!StringUtil2.isEmpty(genre)) {
            fp.addParam("tab", genre);
        }
        fp.addParam("gender", sex);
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
        String url = "https://user." + getBaseHost() + "/disabled_user.php";
        url = url + "?remark=" + remark + "&userid=" + userid;
        if(background){
            url += "&roomtype=room";
        }
        HttpNet.HttpResult httpResult = AppUtils.requestGet(url);
        return httpResult;
    }

    /** 设置表情排序 */
    public static HttpNet.HttpResult setExpressionOrder(LinkedList<String> emoIds) {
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
        String url = "https://game." + getBaseHost() + "/agree_start.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams params = AppUtils.twoParams("msg_id", msgid, "userid", userId);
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
        String url = "https://blognew." + getBaseHost() + "/story_cert_receive.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = AppUtils.twoParams("cert_id", id, "mobile", mobile);
        params.addParam("name", receiveName);
        params.addParam("address", address);
        params.addParam("address_detail", reDetails);
        return httpNet.executeWithRetry(url, params);
    }

    /** 消息主动招呼列表 */
    public static HttpNet.HttpResult getAccostList(String stateType, int currentPage) {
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
        String url = "https://share." + getBaseHost() + "/share_list.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = AppUtils.singleParam("type", tab);
        params.addParam("offset", offset);
        params.addParam("limit", limit);
        return httpNet.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult getBlogList(String userId, String type, String gender, Integer offset, Integer limit, String timestamp) {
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
        String url = "https://blognew." + getBaseHost() + "/topic_list.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = AppUtils.singleParam("topic_type", keyWord);
        formParams.addParam("offset", mCurrentPage);
        formParams.addParam("limit", mCurrentRequestnumber);
        formParams.addParam("timestamp", timestamp);
        return network.executeWithRetry(url, formParams);
    }

    /** 小视频发布 */
    public static HttpNet.HttpResult publishStory(String width, String height, String videoUrl, String videoTime, String description, String statusId, LinkedList<String> pics, String topicType, String topicContent, String isOrnotActivity, String mSource) {
        String url = "https://blognew." + getBaseHost() + "/story_publish.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = AppUtils.twoParams("width", width, "height", height);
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
        String url = "https://blognew." + getBaseHost() + "/story_update.php";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = AppUtils.twoParams("id", mStoryId, "width", width);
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
        String url = "https://blognew." + getBaseHost() + "/story_comment_list.php ";
        HttpNet network = new HttpNet();
        HttpNet.FormParams formParams = AppUtils.singleParam("story_id", mStoryId);
        formParams.addParam("offset", mCurrentPage);
        formParams.addParam("limit", mCurrentRequestnumber);
        return network.requestWithParams(url, formParams);
    }

    public static HttpNet.HttpResult getAdList(Integer ad_flag) {
        String url = "https://webad." + getBaseHost() + "/ad.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams fp = new HttpNet.FormParams();
        fp.addParam("flag", ad_flag);
        return httpNet.requestWithParams(url, fp);
    }

    /** 获取用户信息 */
    public static HttpNet.HttpResult getUserInfo(String userId, Double longitude, Double latitude, String comeFrom, boolean preview) {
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
        String url = "https://friend." + getBaseHost() + "/delfollow.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("userid", userid);
        return httpNet.executeWithRetry(url, formParams);
    }
}
