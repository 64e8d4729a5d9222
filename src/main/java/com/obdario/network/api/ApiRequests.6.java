package com.obdario.network.api;

import android.text.TextUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.device.DeviceInfo;
import com.obdario.control.util.StringUtil2;
import com.obdario.network.api.HttpNet.FormParams;
import com.obdario.network.api.HttpNet.HttpResult;
import com.obdario.network.api.HttpNet.NameValue;
import com.obdario.user.model.UserLoginInfo;
import com.weihua.http.MyCrpty;
import java.util.Map;

public class ApiRequests {
    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";

    /**
     * 自动加入家族
     */
     public static HttpResult autoJoinFamily(String familyId, String roomType, String inviteId) {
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
        String url = "https://family." + getBaseHost() + "/family_liver_list.php?id=" + familyId + "&offset=" + offset + "&limit=" + limit + "&sort=" + sort;
        return new HttpNet().requestUrl(url);
    }

    /**
     * 接收礼物列表
     */
     public static HttpResult getReceiveGiftList(String userId, String offset, String limit) {
        String url = "https://gift." + getBaseHost() + "/receive_gift_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("roomid", userId), new HttpNet.NameValue("offset", offset));
        params.addParam("limit", limit);
        return httpNet.requestWithParams(url, params);
    }

     public static HttpResult checkLight(String userid, String scene) {
        String url = "https://user." + getBaseHost() + "/light_check.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("userid", userid), new HttpNet.NameValue("scene", scene));
        return httpNet.requestWithParams(url, params);
    }

    /**
     * 加入直播间
     */
     public static HttpResult joinLiveRoom(String roomid, String userid, String live_type) {
        String url = "https://live." + getBaseHost() + "/joinliveroom.php?roomid=" + roomid + "&userid=" + userid + "";
            url = url + "&live_type=" + live_type + "";

        return new HttpNet().requestUrl(url);
    }

    /**
     * 佩戴戒指
     */
     public static HttpResult wearRing(String oid, String status) {
        String url = "https://setting." + getBaseHost() + "/ring_wear.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("status", status), new HttpNet.NameValue("oid", oid));
        return httpNet.requestWithParams(url, params);
    }

    /**
     * 动态喜欢列表
     */
     public static HttpResult getLikeList(String type, String limit, String offset) {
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
        String url = "https://user." + getBaseHost() + "/get_matchmaker_status.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.requestUrl(url);
    }

    /**
     * 上传附件
     */
     public static HttpResult uploadMessageAttachment(String attachment, String mediatype, String fromType, String to_userid) {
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
        String url = "https://blognew." + getBaseHost() + "/check_permissions.php";
        HttpNet httpNet = new HttpNet();
        return httpNet.requestUrl(url);
    }

    /**
     * 获取隐私政策接口
     */
     public static HttpResult getPrivacyPolicy() {
        String url = "https://user." + getBaseHost() + "/get_privacy_policy.php";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 充值
     */
     public static HttpResult getChargeList() {
        String url = "https://setting." + getBaseHost() + "/charge_list.php";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 取消申请上麦
     */
     public static HttpResult cancelApplyMic(String roomid) {
		String url = "https://live." + getBaseHost() + "/cancelapplymic.php?roomid=" + roomid + "";
		return new HttpNet().requestUrl(url);
	}

     public static HttpResult getLocationList(String longitude, String latitude) {
        String url = "https://blognew." + getBaseHost() + "/location_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new HttpNet.NameValue("longitude", longitude), new HttpNet.NameValue("latitude", latitude));
        return httpNet.executeWithRetry(url, params);
    }



    /**
     * 直播间上传图片
     */
     public static HttpResult uploadRoomFile(String attachment, String mediatype, String roomid, String fromType) {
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
        String url = "https://setting." + getBaseHost() + "/check_recharge.php";
        HttpNet httpNet= new HttpNet();
        FormParams params = new FormParams();
        return httpNet.requestWithParams(url,params);
    }

    /**
     * 搜索
     */
     public static HttpResult getSearchList(Map<String, Object> maps, int offset, int limit, String sessionId) {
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
        String url = "https://live." + getBaseHost() + "/updatepraise.php?roomid=" + roomid + "&praise=" + praise + "";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 解约
     */
     public static HttpResult unsignAgreement(){
        String url = "https://payment." + getBaseHost() + "/agreement_unsign.php";
        FormParams params = new FormParams();
        return new HttpNet().executeWithRetry(url,params);
    }

    /**
     * 登录时上传数据
     */
	 public static String buildLoginQuery(UserLoginInfo loginInfo) {
        String country = loginInfo.getUserCountry();
        String username = loginInfo.getLoginUserName();
        String password = loginInfo.getUserPassword();
        String token = loginInfo.getToken();
        String userid = loginInfo.getUserid();
        String imei = DeviceInfo.getImei();
        String mac = NetworkUtil.getMac();
        String imsi = DeviceInfo.getImsi();
        if (token == null) {
            token = "";
        }
        String two_pwd = "YOUR_SECRET_KEY";
        String temp_password = MyCrpty.serverCrptyEncrypt(password, two_pwd);
        String new_pwd = MyCrpty.MD5(MyCrpty.MD5(username + country + temp_password + DeviceInfo.getUdid() + imei + mac + imsi + token) + two_pwd);

        StringBuilder urlData = new StringBuilder();
        urlData.append("udid=").append(DeviceInfo.getUdid()).append("&userid=").append(userid).append("&token=").append(token).append("&pwd=").append(new_pwd).append("&mobile=").append(username).append("&country=").append(country).append("&password=").append(temp_password).append("&imei=").append(imei).append("&mac=").append(mac).append("&imsi=").append(imsi);
        return urlData.toString();
    }

    /**
     * 直播间上传图片
     */
     public static HttpResult uploadLiveFile(String attachment, int tp) {
        String url = "https://live." + getBaseHost() + "/upload.php";

        HttpNet httpNet = new HttpNet();
        FormParams formParams = new FormParams(new HttpNet.NameValue("attachment", attachment, true));
        formParams.addParam("tp", Integer.valueOf(tp));
        formParams.hasFile = true;
        return httpNet.executeWithRetry(url, formParams);
    }

    //获取真名认证的信息
     public static HttpResult verifyRealName(String type, String truename, String idnumber, String phone, String biz_no, String from) {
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
    	String url = "https://friend." + getBaseHost() + "/visitorlist.php?type=" + isMy + "&offset=" + offset + "&limit=" + limit + "";
    	return new HttpNet().requestUrl(url);
    }

     /**
      * 发红包
      */
     public static HttpResult sendPackets(String roomid, String goldnum, String num
    		, String remark, String comeFrom){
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
    	 StringBuilder url = new StringBuilder("https://gift." + getBaseHost() + "/litup_medal_gifts.php");
    	 url.append("?userid="+userid);
    	 url.append("&roomid="+roomid);
    	 url.append("&medalid="+medalid);
    	 HttpNet httpNet = new HttpNet();
    	 httpNet.connectTimeout = 15000;
    	 return httpNet.requestUrl(url.toString());
     }

     public static HttpResult getStoryList(String type, int offset, int limit, String sessionId) {
        String url = "https://blognew." + getBaseHost() + "/story_list.php";
        HttpNet httpNet = new HttpNet();
        FormParams params = new FormParams(new NameValue("type", type));
        params.addParam("offset", Integer.valueOf(offset));
        params.addParam("limit", Integer.valueOf(limit));
        params.addParam("timestamp", sessionId);
        return httpNet.requestWithParams(url, params);
    }

     public static HttpResult initGroupChat(String roomId, boolean isLive) {
        String url = "https://groupmessage." + getBaseHost() + "/init.php?room_id=" + roomId;
        if (isLive) {
            url += "&roomtype=room";
        }
        return new HttpNet().requestUrl(url);
    }



     public static HttpResult uploadFamilyFile(String attachment, String id, boolean isFamilyChat) {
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
        String url = "https://live." + getBaseHost() + "/applymic.php?roomid=" + roomid + "&confirm=" + type + "";
        return new HttpNet().requestUrl(url);
    }

    public static HttpResult setFamilyAnnounce(String id, String announce, boolean isFamilyChat) {
        String url = "https://family." + getBaseHost() + "/family_announce.php?id=" + id + "&announce=" + announce + "";
        if (isFamilyChat) {
            url += "&roomtype=room";
        }
        return new HttpNet().requestUrl(url);
    }

    public static HttpResult getPkGiftList(int offset, int limit) {
        String url = "https://live." + getBaseHost() + "/pk_giftlist.php?offset=" + offset + "&limit=" + limit + "";
        return new HttpNet().requestUrl(url);
    }

    /**
     * 更换手机号
     */
     public static HttpResult setMobile(String areacode, String mobile, String verifycode, String comefrom, String flash_token, String bindvoip, String process_id, String authcode) {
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
        String url = "https://live." + getBaseHost() + "/getstreamlist.php?offset=" + offset + "&limit=" + limit + "&livetype=" + livetype + "";
        if (CommonUtils.isNotBlank(comefrom)) {
            url += "&comefrom=" + comefrom;
        }
        return new HttpNet().requestUrl(url);
    }




     public static HttpResult getForbiddenStatus(String roomid, String userid, boolean isFamilyChat) {
         String url = "https://family." + getBaseHost() + "/forbidden_status.php?roomid=" + roomid + "&userid=" + userid + "";
         if (isFamilyChat) {
             url += "&roomtype=room";
         }
         return new HttpNet().requestUrl(url);
     }


     public static String buildAccostUrl(String userid, String giftid, String msgid, String comefrom) {
        String url = "https://friend." + getBaseHost() + "/accost.php?userid=" + userid + "&giftid=" + giftid + "&msgid=" + msgid + "&comefrom=" + comefrom;
        return url;
    }


    /**
     * 调用阿里云真名认证
     */
     public static HttpResult verifyAliyunRealName(String type, String truename, String idnumber, String bizid, String from) {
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
        String url = "https://live." + getBaseHost() + "/createpk.php?roomid=" + roomid + "&userid=" + userid;
        url += "&timelong=" + timelong + "&title=" + title;
        url += "&punish="+punish+"&punishtime="+punishtime+"";
        return new HttpNet().requestUrl(url);
    }


    public static HttpResult clearFamily(String id, String reason, boolean isFamilyChat) {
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

     public static HttpResult getExchangeList(){
         String url = "https://payment." + getBaseHost() + "/exchange_list.php";
         HttpNet httpNet = new HttpNet();
         FormParams formParams = new FormParams();
         return httpNet.executeWithRetry(url, formParams);
     }


     /**
      * 领取任务奖励
      * @param taskId 任务id
      */
     public static HttpResult getReward(String taskId){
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
		String url="https://blognew." + getBaseHost() + "/comment_reply_list.php";
		HttpNet httpNet = new HttpNet();
		FormParams params = new FormParams(new HttpNet.NameValue("blog_comment_id", comment_id));
		params.addParam("page", Integer.valueOf(page));
		return httpNet.requestWithParams(url, params);
	}




}
