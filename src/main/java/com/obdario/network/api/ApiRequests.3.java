package com.obdario.network.api;

import android.text.TextUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.util.StringUtil2;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.me.view.activity.HandleTagActivity;
import com.weihua.http.MyCrpty;

/**
 * Static request builders. Each method joins a subdomain, getBaseHost() and a path, makes a new
 * HttpNet for that one call, and returns its HttpResult. No state is shared between calls.
 */
public class ApiRequests {

    /**
     * Built once when the class is initialised, so the host returned by getBaseHost() at that
     * moment is fixed here for the life of the process. The methods below call getBaseHost() on
     * every request.
     */
    public static final String uploadUrl = "https://message." + getBaseHost() + "/upload.php";//文件上传

    public static HttpNet.HttpResult uploadMedia(String media,String duration){
        String url = "https://user." + getBaseHost() + "/upmedia.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // Only media is marked true in its NameValue, and hasFile is also set on the form.
        // duration travels as an ordinary field.
        params.addItem(new HttpNet.NameValue("media", media, true));
        params.addItem(new HttpNet.NameValue("duration", duration, false));
        params.hasFile = true;
        return wnetcent.executeWithRetry(url,params);
    }

    /**
     * act, userId and content are joined into the query string exactly as given. Callers must pass
     * text that is already valid inside a URL query, or the request will carry a different value.
     */
    public static HttpNet.HttpResult sendQuickMessage(String act,String userId ,String content){
        String url = "https://message." + getBaseHost()
                + "/quick_message_action.php?act=" + act + "&id=" + userId +"&content="+content;
        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(url);
    }

    public static HttpNet.HttpResult reportPermissions(String locationStatus,String noticeStatus,String floatingStatus){
        String url = "https://user." + getBaseHost() + "/permissions_report.php";

        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();

        // Each status is sent only when non-empty. If all three are empty, the form goes out with
        // no fields at all.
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

    public static HttpNet.HttpResult watchUser(String userId,String comefrom){
        String url = "https://user." + getBaseHost() + "/watch_user.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("comefrom", comefrom);

        return wnetcent.requestWithParams(url,params);
    }

    public static HttpNet.HttpResult getBlogList(String userId,String offset,String limit){
        String url = "https://blogcdn." + getBaseHost() + "/blog_general.php";
        // Requests for the current user's own blog list go to the blognew host. Every other user
        // is served from blogcdn. Keep this branch in step with anything that decides which host
        // holds fresh data.
        if (StringUtils2.isCurrentUser(userId)) {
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
        StringBuilder sb = new StringBuilder();
        sb.append("https://sys.").append(getBaseHost()).append("/rtpserv.php");
        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(sb.toString());
    }

    //某某主播的守护圈
    public static HttpNet.HttpResult getUserGuardInfo(String userId ,String comefrom){
        String url = "https://user." + getBaseHost() + "/get_userinfo_guard.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("comefrom", comefrom);

        return wnetcent.requestWithParams(url,params);
    }

    public static HttpNet.HttpResult getLuckyDrawCode(String offset,String limit){
        String url = "https://spouse." + getBaseHost()+ "/luckydraw_code.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("offset", offset);
        params.addParam("limit", limit);

        return wnetcent.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult startGame(String id){
        String url = "https://chat." + getBaseHost()+ "/game_start.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();

        // Without an id, the request still goes out, just with an empty form.
        if (CommonUtils.isNotEmpty(id)){
           params.addParam("id",id);
        }

        return wnetcent.requestWithParams(url,params);
    }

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
        String url = "https://setting." + getBaseHost() + "/car_model_list.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("car_id", car_id);
        return wnetcent.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult giveRing(String oid,String userId){
        String url = "https://setting." + getBaseHost() +"/ring_giving.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("oid", oid);
        params.addParam("userid", userId);
        return wnetcent.requestWithParams(url,params);
    }


    public static HttpNet.HttpResult getFamilyJoinConfig(String familyId){

        // familyId is appended as given. A null becomes the text "null" in the URL.
        String url = "https://family." + getBaseHost() + "/get_family_join_conf.php?familyid=" + familyId;

        HttpNet wnetcent = new HttpNet();
        return wnetcent.requestUrl(url);
    }

    public static HttpNet.HttpResult setCarShow(String id ,String isShow){
        // Both values are inserted into the query as they are. isShow is sent as whatever text the
        // caller passes.
        String url = "https://live." + getBaseHost()+"/car_set_show.php?id=" +id+"&"+"isshow="+isShow;
        HttpNet wnetcent = new HttpNet();

        return wnetcent.requestUrl(url);
    }

    public static HttpNet.HttpResult getMyRings(){

        String url = "https://setting." + getBaseHost()+ "/ring_mine.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // No fields are added. The request goes out with an empty form.
        return wnetcent.requestWithParams(url,params);
    }

    public static HttpNet.HttpResult getInviteRanklist(String comeFrom){
        String url = "https://share." + getBaseHost() + "/invite_ranklist.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("comefrom", comeFrom);
        return wnetcent.requestWithParams(url, params);

    }

    public static HttpNet.HttpResult sendClientLog(String content) {
        HttpNet httpNet = new HttpNet();
        String url = "https://setting." + getBaseHost() + "/clientlog.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("body", content);

        return httpNet.executeWithRetry(url, params);
    }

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
        String url = "https://friend." + getBaseHost() + "/unlock_user.php";
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userid);
        params.addParam("scene", scene);
        return new HttpNet().requestWithParams(url, params);
    }

    //主播/用户资料卡片
    public static HttpNet.HttpResult getUserInfoCard(String userId){
        String url = "https://user." + getBaseHost() + "/get_userinfo_card.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();

        // userid is optional. When it is empty, the request is sent with no fields.
        if (CommonUtils.isNotEmpty(userId)){
            params.addParam("userid",userId);
        }


        return wnetcent.requestWithParams(url,params);
    }

    /**
     * 判断直播间是否是推荐热门直播间
     */
    public static HttpNet.HttpResult getRecommendedHot(String roomid, String userid, String from_userid) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/recommended_hot.php?roomid=")
                .append(roomid).append("&userid=").append(userid).append("&from_userid=").append(from_userid);

        return new HttpNet().requestUrl(sb.toString());
    }

    public static HttpNet.HttpResult getExpressionList(String offset , String limit){
        String url = "https://expression." + getBaseHost() +"/get_expression_list.php";

        StringBuilder urls = new StringBuilder(url);
        // offset and limit are joined into the query rather than sent as form fields. This differs
        // from the form-based paging calls.
        urls.append("?").append("offset="+offset).append("&").append("limit="+limit);
        HttpNet wnetcent = new HttpNet();


        return wnetcent.requestUrl(urls.toString());
    }

    //友聊详情
    public static HttpNet.HttpResult getFriendDetail(String userId,String comeFrom){
        String url = "https://friend." + getBaseHost() + "/friendly_detail.php";
        HttpNet wnetcent = new HttpNet();

        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("userid", userId);
        params.addParam("comefrom", comeFrom);


        return wnetcent.requestWithParams(url,params);
    }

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
        StringBuilder sb = new StringBuilder();


        sb.append("https://webad.").append(getBaseHost()).append("/ad.php?flag=").append(flag);



        return new HttpNet().requestUrl(sb.toString());
    }


    public static HttpNet.HttpResult getCarShoppingList(){
        StringBuilder sb = new StringBuilder(32);

        sb.append("https://live.").append(getBaseHost()).append("/car_shoping_list.php");
        return new HttpNet().requestUrl(sb.toString());
    }

    public static HttpNet.HttpResult getGiftList(String comeFrom){

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/gift_list?comefrom=").append(comeFrom);

        String url = sb.toString();


        // The extra query field is added only when both conditions hold. For example, "chatroom"
        // with familyMode 2 gives ".../gift_list?comefrom=chatroom&roomtype=room". Any other
        // comeFrom, or any other familyMode, keeps the plain URL.
        if ("chatroom".equals(comeFrom) && ChatMessageUtil.familyMode == 2) {
            StringBuilder sbRoom = new StringBuilder(sb.toString());
            sbRoom.append("&roomtype=room");
            url = sbRoom.toString();
        }

        HttpNet wnetcent = new HttpNet();
        // The timeout is set on this request's own HttpNet instance, so the override applies to
        // this gift-list call only.
        wnetcent.timeout = 15000;
        return wnetcent.requestUrl(url);
    }


    //添加或取消关注
    public static  HttpNet.HttpResult addFollow(String userId, String type, String come_from) {
        String url = "https://friend." + getBaseHost() + "/addfollow.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("userid", userId);
        formParams.addParam("type", type);
        // This endpoint uses the key "come_from" with an underscore. Most other calls here use
        // "comefrom", so the two spellings are not interchangeable. The field is left out entirely
        // when come_from is empty.
        if (CommonUtils.isNotEmpty(come_from)) {
            formParams.addParam("come_from", come_from);
        }
        return httpNet.executeWithRetry(url, formParams);
    }


    public static HttpNet.HttpResult quitVideoMatch() {

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://chat.").append(getBaseHost()).append("/video_match_quit.php");
        String url = sb.toString();

        HttpNet wnetcent = new HttpNet();
        // The 5000 timeout here is a third of the 15000 used for the gift lists. It affects only
        // this HttpNet instance.
        wnetcent.timeout = 5000;
        return wnetcent.requestUrl(url);
    }


    public static HttpNet.HttpResult getMyGifts(String userId ,String offset ,String limit ,String source) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/my_gift?userid=").append(userId).append("&offset=")
                .append(offset).append("&limit=").append(limit).append("&source=").append(source);

        String url = sb.toString();

        HttpNet wnetcent = new HttpNet();
        wnetcent.timeout = 5000;
        return wnetcent.requestUrl(url);
    }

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
        String url = "https://chatcdn." + getBaseHost() + "/get_gif.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // TextUtils.isEmpty treats both null and "" as empty. Each of the three filters is
        // therefore dropped, not sent blank, in either case.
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
        String url = "https://payment." + getBaseHost() + "/exchange.php";
         HttpNet httpNet = new HttpNet();
         HttpNet.FormParams formParams = new HttpNet.FormParams();
         formParams.addParam("id", id);
        // id is always sent. type is added only when non-empty.
        if (CommonUtils.isNotEmpty(type)) {
            formParams.addParam("type",type);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 是否购买过铃声
     */
    public static HttpNet.HttpResult checkRingBuy(String rid) {
        String url = "https://setting."  + getBaseHost() + "/ring_buy_check.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("rid", rid);
        return wnetcent.requestWithParams(url, params);
    }


    // 红包检测
    public static HttpNet.HttpResult checkRedPacket(String packetsId , String comeFrom){
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/check_redpacket.php?");

        // packetsId and comeFrom are appended as given. A null argument becomes the text "null",
        // because that is how string concatenation treats null.
        sb.append("packetsid=" + packetsId).append("&").append("comefrom=" + comeFrom);

        return new HttpNet().requestUrl(sb.toString());
    }

    // 向对端用户发送一条聊天提醒消息
    public static HttpNet.HttpResult sendChatterbox(String userIdTo){
        String url = "https://message."  + getBaseHost() + "/chatterbox_send.php";

        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // When userIdTo is empty, the form is sent with no recipient field.
        if (CommonUtils.isNotEmpty(userIdTo)) {
            params.addParam("userid_to", userIdTo);
        }
        return httpNet.executeWithRetry(url, params);
    }

    public static HttpNet.HttpResult kickOutLive(String roomId ,String toUserId ,String fromUserId){

        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/live_kick_out.php?roomid=").append(roomId)
                .append("&to_userid=").append(toUserId).append("&from_userid=").append(fromUserId);
        return new HttpNet().requestUrl(sb.toString());
    }


    public static HttpNet.HttpResult getRingMall(){
        StringBuilder sb = new StringBuilder();
        sb.append("https://setting.").append(getBaseHost()).append("/ring_mall.php");
        return new HttpNet().requestUrl(sb.toString());
    }

    //签名声音设置标准
    public static HttpNet.HttpResult getSignSoundConfig(){

        HttpNet httpNet = new HttpNet();
        // The form is sent with no fields of its own.
        HttpNet.FormParams params = new HttpNet.FormParams();
        StringBuilder sb = new StringBuilder();
        sb.append("https://user.").append(getBaseHost()).append("/signsound_conf.php");

        return httpNet.executeWithRetry(sb.toString(), params);
    }


    public static HttpNet.HttpResult dissolveWatch(String userId){

        HttpNet httpNet = new HttpNet();


        HttpNet.FormParams formParams =  new HttpNet.FormParams();
        StringBuilder sb = new StringBuilder();
        sb.append("https://friend.").append(getBaseHost()).append("/dissolve_watch");

        formParams.addParam("userid",userId);

        return httpNet.executeWithRetry(sb.toString(), formParams);


    }

    public static HttpNet.HttpResult checkInMember(String id){
        StringBuilder sb = new StringBuilder();
        sb.append("https://family.").append(getBaseHost()).append("/member_checkin.php?");

        sb.append("id=" + id);

        return new HttpNet().requestUrl(sb.toString());
    }

    /**
     * callid is always sent. to is appended only when non-empty, and url is then re-read from the
     * same builder.
     */
    public static HttpNet.HttpResult getTalkTime(String callId,String to){
        StringBuilder sb = new StringBuilder();
        sb.append("http://im.").append(getBaseHost()).append("/get_talktime.php?callid=").append(callId);

        String url = sb.toString();
        // When to is empty, url keeps the value taken before this check, so no "&to=" ever appears
        // with a blank value.
        if (CommonUtils.isNotEmpty(to)){
            sb.append("&to=").append(to);
            url = sb.toString();
        }
        return new HttpNet().requestUrl(url);
    }

    // 按来源选择微信应用的 appid 和 secret
    public static HttpNet.HttpResult getWeixinAccessToken(String code, String withdraw) {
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

        String url = "https://friend." + getBaseHost() + "/favoritedlist.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        // The argument called type is sent under the key "keyword". lasttime carries ctime, which
        // is the paging anchor, alongside offset.
        formParams.addParam("keyword", type);
        formParams.addParam("offset", offset);
        // The page size is fixed at 20 and cannot be set by callers. getFavoriteList uses the same
        // value.
        formParams.addParam("limit",20);
        formParams.addParam("lasttime",ctime);

        return httpNet.executeWithRetry(url, formParams);
    }




    // 评论动态
    public static HttpNet.HttpResult publishStoryComment(String storyid, String content, String replyUserId) {
        String url = "https://blognew." + getBaseHost() + "/story_comment_publish.php ";

        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("story_id", storyid);
        formParams.addParam("content", content);
        // replyto_userid is present only for replies to a specific user. A plain comment on the
        // story sends just story_id and content.
        if (CommonUtils.isNotEmpty(replyUserId)) {

            formParams.addParam("replyto_userid", replyUserId);
        }

        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpNet.HttpResult checkStatus(String comefrom) {
        String url = "https://user." + getBaseHost() + "/check_status.php";

        HttpNet.FormParams params = new HttpNet.FormParams();
        // The argument comefrom is sent under the key "type", not "comefrom".
        params.addParam("type", comefrom);
        return new HttpNet().requestWithParams(url,params);
    }

    public static HttpNet.HttpResult getNobilityInfo(String level, String is_reg, String flag) {
        String url = "https://setting." + getBaseHost() + "/nobility_info.php";
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // The argument names differ from the keys sent: level goes as "type" and flag as
        // "rights_style". Each one is omitted when empty.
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
    public static HttpNet.HttpResult checkRingGiving(String oid,String userId){
        String url = "https://setting." + getBaseHost() + "/ring_giving_check.php";

        HttpNet netcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("oid", oid);
        params.addParam("userid", userId);

        return netcent.requestWithParams(url,params);
    }

    public static HttpNet.HttpResult checkIdentityVerify(String number, String name) {
        String url = "https://user." + getBaseHost() + "/identity_verify_check.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // Both fields go through serverCrptyEncrypt before sending. nullToEmpty comes first so the
        // encryptor is always handed a non-null string, even when a caller passes null.
        params.addParam("number", MyCrpty.serverCrptyEncrypt(CommonUtils.nullToEmpty(number), "YOUR_SERVER_CRYPT_KEY"));
        params.addParam("name", MyCrpty.serverCrptyEncrypt(CommonUtils.nullToEmpty(name), "YOUR_SERVER_CRYPT_KEY"));
        return wnetcent.executeWithRetry(url, params);
    }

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
       String url = "https://user." + getBaseHost() + "/verify_init.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("comefrom", scene);
        return wnetcent.requestWithParams(url, params);

    }

    public static HttpNet.HttpResult getFavoriteList(String offset) {
        // The page size is fixed at 20, the same as in getFavoritedList. Only offset varies
        // between pages.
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
        String url = "https://share." + getBaseHost()+"/sharems_invite.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("comefrom", comefrom);
        return wnetcent.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult notifyScreenSuccess(String roomid ,String userid){
        StringBuilder sb = new StringBuilder();
        sb.append("https://live.").append(getBaseHost()).append("/screen_success.php?roomid=").append(roomid)
                .append("&userid=").append(userid);

        return new HttpNet().requestUrl(sb.toString());
    }

    // 根据当前打开的页面决定礼物列表的来源
    public static HttpNet.HttpResult getDefaultGiftList() {
        // Checks run in a fixed order: an open live fragment wins over a chat room, and a chat
        // room wins over a private chat. If none of the three instances is set, comfrom stays ""
        // and the URL ends in "comefrom=" with no value.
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

        // Same rule as in getGiftList: only a chat room with familyMode == 2 gets
        // "&roomtype=room". A copy of the builder is extended, so sb itself is never changed.
        if ("chatroom".equals(comfrom) &&  ChatMessageUtil.familyMode == 2) {
            StringBuilder sbRoom = new StringBuilder(sb.toString());
            sbRoom.append("&roomtype=room");
        url = sbRoom.toString();
    }
        HttpNet wnetcent = new HttpNet();
        wnetcent.timeout = 15000;
        return wnetcent.requestUrl(url);
    }



    public static HttpNet.HttpResult invitePublishBlog(String to) {
        String url = "https://blognew." + getBaseHost() + "/invite_publish_blog.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("to", to);
        return wnetcent.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult addIntimacyBlack(String userid) {
        String url = "https://friend." + getBaseHost() + "/add_intimacy_black.php";
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("userid", userid);
        HttpNet httpNet = new HttpNet();
        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpNet.HttpResult getPointMall(String type) {
        String url = "https://mall." + getBaseHost() + "/point_mall.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // The argument type is sent under the key "default".
        params.addParam("default", type);
        return wnetcent.requestWithParams(url, params);
    }

    public static HttpNet.HttpResult getAnimList(String time) {

        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/anim_list.php?time=").append(time);

        return new HttpNet().requestUrl(sb.toString());
    }

    /**
     * All four values are placed in the query unchanged, in the order userid, roomid, type,
     * medalid.
     */
    public static HttpNet.HttpResult setMedal(String type, String medalid,String userId,String roomid) {
        StringBuilder sb = new StringBuilder(32);
        sb.append("https://gift.").append(getBaseHost()).append("/set_medal.php?userid=").append(userId)
                .append("&roomid=").append(roomid);
        sb.append("&type=").append(type).append("&medalid=").append(medalid);
        HttpNet wnetcent = new HttpNet();
        // The timeout is set on this request's HttpNet only, matching the value used by the
        // gift-list calls.
        wnetcent.timeout = 15000;

        return wnetcent.requestUrl(sb.toString());
    }

    //最近来访
    public static HttpNet.HttpResult visitMe(String userId ,String comefrom){

        String url = "https://user." + getBaseHost() + "/visitme.php";
        HttpNet wnetcent = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // Both fields are optional and left out when empty. With neither set, the request carries
        // no fields of its own.
        if (CommonUtils.isNotEmpty(userId)) {
            params.addParam("userid", userId);
        }

        if (CommonUtils.isNotEmpty(comefrom)) {
            params.addParam("comefrom", comefrom);
        }

        return wnetcent.requestWithParams(url, params);
    }}
