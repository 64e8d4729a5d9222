package com.obdario.network.api;

import android.net.Uri;
import android.text.TextUtils;

import app.helper.net.url.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppVersion;
import com.obdario.control.util.StringUtil2;
import com.weihua.http.MyCrpty;

/**
 * api请求集合
 */
public class ApiRequests {
    /**
     * This URL is built once, when the class is initialized. Every other URL here is built on each
     * call.
     */
    public final static String uploadUrl = AppUtils.finish(AppUtils.newBuilder("https://message."), "/upload.php");

    /**
     * 获取用户权限信息
     */
    public static HttpNet.HttpResult getUserPermission(String userid) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://user."), "/user_perm.php?type=", userid));
    }

    /**
     * 更新注册邀请用户ID
     */
    public static HttpNet.HttpResult updateRegisterInviter(String inviter) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://u."), "/setinfo.php");
        // register_status is always sent as "2" together with the inviter.
        HttpNet.FormParams params = AppUtils.params("inviter", inviter, "register_status", "2");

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
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/modpwd.php");

        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // The old and new passwords are encrypted with the same key before posting. The type is
        // sent as plain text.
        params.add("password", MyCrpty.serverCrptyEncrypt(oldpwd, "YOUR_SERVER_KEY"));
        params.add("newpwd", MyCrpty.serverCrptyEncrypt(newpwd, "YOUR_SERVER_KEY"));
        params.add("type", type);

        return httpnet.post(url, params);
    }

    /**
     * 取消消息匹配
     */
    public static HttpNet.HttpResult quitMessageMatch() {
        return AppUtils.get(AppUtils.finish(AppUtils.newBuilder("https://chat."), "/msg_match_quit.php"));
    }

    /**
     * 获取礼物信息
     */
    public static HttpNet.HttpResult getGiftInfo(String giftid) {
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // The host is appended directly through getBaseHost instead of AppUtils.finish.
        String url = AppUtils.newBuilder("https://live.").append(getBaseHost()).append("/giftinfo.php").toString();
        params.add("type", giftid);
        return httpnet.post(url, params);
    }

    /**
     * 获取credit信息
     *
     * @param type 需要查看的类型
     */
    public static HttpNet.HttpResult getCredit(String type) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://payment."), "/credit.php");
        // The single field "type" is posted through AppUtils.post with a fresh HttpNet.
        return AppUtils.post("type", type, new HttpNet(), url);
    }

    /**
     * 获取微信信息
     *
     * @param token  微信token
     * @param openid openid
     */
    public static HttpNet.HttpResult getWeixinUserInfo(String token, String openid) {
        HttpNet httpnet = new HttpNet();
        // The token and openid are placed into the query exactly as passed. This request goes to
        // the WeChat API host, not a host built by AppUtils.
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + token + "&openid=" + openid + "";

        return httpnet.getWithFlag(url, false);
    }

    /**
     * 领取福利
     *
     * @param key 福利key
     */
    public static HttpNet.HttpResult receiveWelfare(String key) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/receive_welfare.php");
        HttpNet.FormParams params = AppUtils.param("key", key);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 任务请求
     *
     * @param type 任务类型
     */
    public static HttpNet.HttpResult requestTask(String type) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://member."), "/task");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("type", type);
        return httpnet.post(url, params);
    }

    /**
     * 获取前三排行榜信息
     */
    public static HttpNet.HttpResult getTopThreeRanklist() {
        return AppUtils.get(AppUtils.finish(AppUtils.newBuilder("https://friend."), "/ranklist_top3.php"));
    }

    /**
     * 领取红包
     */
    public static HttpNet.HttpResult receiveRedPackets(String userid) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://live."), "/receivepackets.php?userid=", userid));
    }

    /**
     * 批量搭讪发送消息
     *
     * @param accost_action_id 自定义消息
     * @param accost_text      搭讪数量
     * @param accost_status    文字搭讪状态
     */
    public static HttpNet.HttpResult sendBatchAccostMessage(String accost_action_id, String accost_text, String accost_status) {
        HttpNet httpnet = new HttpNet();
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/batch_accost_send.php");
        // accost_action_id is posted as custom_msg, and accost_text as accost_num.
        HttpNet.FormParams params = AppUtils.params("custom_msg", accost_action_id, "accost_num", accost_text);
        // text_accost_status is always added, even when empty.
        params.add("text_accost_status", accost_status);
        return httpnet.post(url, params);
    }

    /**
     * 我关注的列表
     */
    public static HttpNet.HttpResult getMyWatchList() {
        return AppUtils.get(AppUtils.finish(AppUtils.newBuilder("https://friend."), "/mywatch.php"));
    }

    /**
     * 拒绝关注用户
     *
     * @param user_id 拒绝的用户id
     */
    public static HttpNet.HttpResult rejectWatch(String user_id) {
        HttpNet httpnet = new HttpNet();
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/reject_watch");
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("userid", user_id);
        return httpnet.post(url, params);
    }

    /**
     * 获取喜欢我的用户列表
     */
    public static HttpNet.HttpResult getFavoritedList(String offset, String limit) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/favoritedlist.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = AppUtils.param("offset", offset);
        params.add("limit", Integer.valueOf(20));
        params.add("type", limit);
        return httpnet.post(url, params);
    }

    /**
     * 获取好友初始化参数
     */
    public static HttpNet.HttpResult getFriendInit() {
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // An empty form body is posted; the request carries no fields of its own.
        String url = AppUtils.newBuilder("https://friend.").append(getBaseHost()).append("/init.php").toString();
        return httpnet.post(url, params);
    }

    /**
     * 判断双方是否相互关注
     *
     * @param tuid 校验的用户id
     */
    public static HttpNet.HttpResult checkMutualFollow(String tuid) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://user."), "/mutual_check.php?userid=", tuid));
    }

    /**
     * 获取关注列表
     */
    public static HttpNet.HttpResult getFollowList(String offset) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/followlist.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = AppUtils.param("offset", offset);
        // Page size is fixed at 20 here; only the offset comes from the caller.
        params.add("limit", Integer.valueOf(20));
        return httpnet.getWithParams(url, params);
    }

    /**
     * 获取消息列表参数
     */
    public static HttpNet.HttpResult getMessageListConfig() {
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // An empty params object is passed to getWithParams.
        String url = AppUtils.newBuilder("https://message.").append(getBaseHost()).append("/message_list_config.php").toString();
        return httpnet.getWithParams(url, params);
    }

    /**
     * 获取附近人引导
     *
     * @param comefrom 请求来源
     */
    public static HttpNet.HttpResult getNearGuide(String comefrom) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/near_guide.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // comefrom is left out entirely when empty, so the server sees no key rather than an empty
        // value.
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
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/addfollow.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("userid", userid);
        return httpnet.post(url, params);
    }

    /**
     * 关注我的列表
     */
    public static HttpNet.HttpResult getWatchMe() {
        return AppUtils.get(AppUtils.finish(AppUtils.newBuilder("https://friend."), "/watchme"));
    }

    /**
     * 上传举报图片
     *
     * @param attachment 文件路径
     */
    public static HttpNet.HttpResult uploadReport(String attachment) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/report_upload.php");
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addValue(new HttpNet.NameValue("attachment", attachment, true));
        return ((new HttpNet())).post(url, params);
    }

    public static HttpNet.HttpResult setCallCharge(String callid, String result) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://setting."), "/setcallcharge.php");

        // callid is posted as "cid" and result as "type".
        return ((new HttpNet())).post(url, AppUtils.params("cid", callid, "type", result));
    }

    public static HttpNet.HttpResult endStream(String roomid, String callid) {
        // roomid and call_id are both placed in the query, in this order.
        return AppUtils.get(AppUtils.finishWithTwoValues(AppUtils.newBuilder("https://live."), "/streamend.php?roomid=", roomid, "&call_id=", callid));
    }

    /**
     * 获取媒体的url
     */
    public static String getMediaUrl(String mediaId) {
        // Asks for the media's cover at a fixed 500x375 size. The mediaId is appended as passed.
        // The result is returned as a URL string and no request is made.
        Uri uri = Uri.parse(AppUtils.newBuilder("https://message.").append(getBaseHost()).append("/geturl.php?mid=").append(mediaId).append("&cover=1&w=500&h=375").toString());
        return uri.toString();
    }

    /**
     * 获取动态详情
     */
    public static HttpNet.HttpResult getStoryDetail(String blog_id) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://blognew."), "/story_detail.php");
        return AppUtils.post("story_id", blog_id, new HttpNet(), url);
    }

    /**
     * 获取分享地址
     */
    public static String getShareUrl() {
        // Returns the share URL without requesting it. The query t=4 is fixed.
        return AppUtils.finish(AppUtils.newBuilder("https://share."), "/share.php?t=4");
    }

    /**
     * 还原关系被拉黑
     *
     * @param userid 用户id
     */
    public static HttpNet.HttpResult revertIntimacyBlack(String userid) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/revert_intimacy_black.php");
        HttpNet.FormParams params = AppUtils.param("userid", userid);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 从分销商获取信息
     */
    public static HttpNet.HttpResult getDistributerAfter() {
        HttpNet httpNet = new HttpNet();
        String url = AppUtils.newBuilder("https://distributer.").append(getBaseHost()).append("/after.php").toString();
        return httpNet.get(url);
    }

    /**
     * 开始匹配
     */
    public static HttpNet.HttpResult startChatMatch() {
        String url = AppUtils.finish(AppUtils.newBuilder("https://chat."), "/start.php");
        HttpNet httpNet = new HttpNet();
        // retryCount is raised on this HttpNet instance only. Each method creates its own
        // instance, so other requests keep the default.
        httpNet.retryCount = 5000;
        return httpNet.get(url);
    }

    /**
     * 获取我的铃声设置
     */
    public static HttpNet.HttpResult getMyRing(String type) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://setting."), "/ring_mine.php");
        return AppUtils.post("userid", type, new HttpNet(), url);
    }

    /**
     * 获取动态初始化参数
     *
     * @param comefrom 来源页面
     */
    public static HttpNet.HttpResult initStory(String comefrom) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://blognew."), "/story_init.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // As in getNearGuide, comefrom is sent only when non-empty.
        if (CommonUtils.isNotEmpty(comefrom)) {
            params.add("comefrom", comefrom);
        }
        return httpnet.getWithParams(url, params);
    }

    /**
     * 开启消息匹配
     */
    public static HttpNet.HttpResult startMsgMatch() {
        return AppUtils.get(AppUtils.finish(AppUtils.newBuilder("https://chat."), "/msg_match_start.php"));
    }

    public static void saveSdkHelpInfo(String value) {
        // Overwrites any earlier value stored under this key.
        PrefsStore.putString("sdk_help_info", value);
    }

    /**
     * 获取Treeport
     *
     * @param to 目标途径
     */
    public static HttpNet.HttpResult getTreePort(String to) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/get_treeport.php");
        return AppUtils.post("to", to, new HttpNet(), url);
    }

    /**
     * 开始视频匹配
     */
    public static HttpNet.HttpResult startVideoMatch() {
        String url = AppUtils.finish(AppUtils.newBuilder("https://chat."), "/video_match_start.php");
        HttpNet httpNet = new HttpNet();
        // Same raised retryCount as in startChatMatch, again limited to this one instance.
        httpNet.retryCount = 5000;
        return httpNet.get(url);
    }

    /**
     * 分享动态
     *
     * @param blog_id 分享的动态id
     */
    public static HttpNet.HttpResult shareBlog(String blog_id) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://share."), "/share_blog.php");
        HttpNet.FormParams params = AppUtils.param("blog_id", blog_id);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 获取我的贵族等级
     */
    public static HttpNet.HttpResult getMyNobility(String userId) {
        String url = AppUtils.finishWithValue(AppUtils.newBuilder("https://user."), "/mynobility.php?userid=", userId);

        // userid travels in the query string, and the posted form body is empty.
        return (new HttpNet()).post(url, new HttpNet.FormParams());
    }

    /**
     * 发送消息
     *
     * @param comefrom 来源
     */
    public static HttpNet.HttpResult sendMessage(String userId, String comefrom) {
        HttpNet httpnet = new HttpNet();
        // Both values travel in the query string, and the params object passed along is empty.
        String url = AppUtils.finishWithTwoValues(AppUtils.newBuilder("https://message."), "/sendmsg.php?userid=", userId, "&comefrom=", comefrom);
        HttpNet.FormParams params = new HttpNet.FormParams();
        return httpnet.getWithParams(url, params);
    }

    /**
     * 播放签到音
     */
    public static HttpNet.HttpResult playSignSound(String userid) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://user."), "/signsound_play.php?userid=", userid));
    }

    /**
     * 记录从哪个入口打开贵族购买弹窗
     *
     * @param comefrom         场景
     * @param nobility_level_s 贵族等级
     */
    public static HttpNet.HttpResult reportOrderClick(String nobility_level_s, String comefrom) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://payment."), "/order_click.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // Each field is sent only when non-empty, so an empty level and an empty scene give an
        // empty body. Note that comefrom is posted under the name "scene".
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
        return AppUtils.get(AppUtils.finish(AppUtils.newBuilder("https://user."), "/get_verify_avatar.php"));
    }

    /**
     * 检查版本更新
     */
    public static HttpNet.HttpResult checkUpgrade() {
        HttpNet httpNet = new HttpNet();
        // platform and the fixed u=1 are always sent.
        HttpNet.FormParams params = AppUtils.param("platform", "android");
        params.add("version", AppVersion.getVersionName());
        // Missing preference values fall back to "", so the keys c and a are still sent, with
        // empty values.
        params.add("c", PreferenceHelper.getInstance().getStringOr("common_KEY_ARM", ""));
        params.add("a", PreferenceHelper.getInstance().getStringOr("common_KEY_ARCH", ""));
        params.add("u", "1");
        // This URL is built by plain concatenation with getBaseHost. It still follows the same
        // saved-or-default host rule.
        String url = "https://setting." + getBaseHost() + "/upgrade.php";
        return httpNet.post(url, params);
    }

    /**
     * 删除评论
     */
    public static HttpNet.HttpResult deleteStoryComment(String comment_id) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://blognew."), "/story_comment_delete.php ");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("comment_id", comment_id);
        return httpnet.post(url, params);
    }

    /**
     * 已保存且可用的域名优先，否则使用默认域名
     */
    public static String getBaseHost() {
        // The saved host is used only when it is non-empty and its own flag, stored under the host
        // name plus "_canUse", is true. Otherwise the built-in default is returned. For example, a
        // saved "a.b" is used only while "a.b_canUse" is true.
        String baseUrl = PrefsStore.getString("baseUrl", "");
        // The flag key is built from the saved value, so each saved host carries its own flag.
        // Saving a new host does not inherit the old host's flag.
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
        // remind_id and status are both placed in the query, in this order.
        return AppUtils.get(AppUtils.finishWithTwoValues(AppUtils.newBuilder("https://setting."), "/set_blog_authorization.php?remind_id=", remind_id, "&status=", status));
    }

    /**
     * 购买项目 pay_gold_buy_project.php
     *
     * @param buy_project 购买的项目
     */
    public static HttpNet.HttpResult buyGoldProject(String buy_project) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://payment."), "/pay_gold_buy_project.php");
        return AppUtils.post("buy_project", buy_project, new HttpNet(), url);
    }

    /**
     * 批量打招呼
     * batch_accost.php
     *
     * @param gender   性别
     * @param comefrom 来自哪个页面
     */
    public static HttpNet.HttpResult batchAccost(String gender, String comefrom) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/batch_accost.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = AppUtils.params("gender", gender, "comefrom", comefrom);

        return httpnet.post(url, params);
    }

    /**
     * 获取游戏列表
     */
    public static HttpNet.HttpResult getGameList2(String type) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://game."), "/get_game_list.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // type is omitted when empty, so an empty type asks for the list with no filter parameter.
        if (CommonUtils.isNotEmpty(type)) {
            params.add("type", type);
        }
        return httpnet.getWithParams(url, params);
    }

    /**
     * 消息回执
     */
    public static HttpNet.HttpResult sendCallback(String noticeid) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://message."), "/callback.php?noticeid=", noticeid));
    }

    /**
     * 请求分销商cde接口
     */
    public static HttpNet.HttpResult getDistributerCde() {
        HttpNet httpnet = new HttpNet();
        String url = AppUtils.newBuilder("https://distributer.").append(getBaseHost()).append("/cde.php").toString();
        return httpnet.get(url);
    }

    /**
     * 提交反馈
     *
     * @param phone   联系方式
     * @param content 输入反馈内容
     */
    public static HttpNet.HttpResult submitFeedback(String phone, String content) {
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        String url = AppUtils.newBuilder("https://setting.").append(getBaseHost()).append("/feedback.php").toString();

        params.add("contact", phone);
        params.add("content", content);
        return httpnet.post(url, params);
    }

    /**
     * 上传文件
     */
    public static HttpNet.HttpResult uploadFile(String path) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://blognew."), "/upload.php");
        HttpNet httpnet = new HttpNet();
        // Logs the local file path before the upload starts.
        Logger.log(0, "HttpInterfaceUri", "文件上传", "file:" + path);
        // The third argument true marks "attachment" as a file path, not a text value.
        HttpNet.FormParams params = new HttpNet.FormParams(new HttpNet.NameValue("attachment", path, true));
        // hasFile is set on this params object.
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
        String url = AppUtils.finishWithTwoValues(AppUtils.newBuilder("https://truth."), "/question.php?type=", type, "&touid=", to_uid);
        // roomid is appended only when room_id is non-empty. type and touid are always present,
        // even when empty.
        if (!TextUtils.isEmpty(room_id))
            url = AppUtils.concat(url, "&roomid=", room_id);

        return AppUtils.get(url);
    }

    /**
     * 获取用户勋章信息   medal_list.php
     *
     * @param userid 用户id
     */
    public static HttpNet.HttpResult getMedalList(String userid) {
        HttpNet httpNet = new HttpNet();
        // userid is appended to the query as passed.
        String url = AppUtils.newBuilder("https://gift.").append(getBaseHost()).append("/medal_list.php?userid=").append(userid).toString();
        return httpNet.get(url);
    }

    /**
     * 用户面部识别检查 user_face_detect.php
     */
    public static HttpNet.HttpResult detectUserFace(String token) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/user_face_detect.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // The token is passed through CommonUtils.safeString before being added.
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
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/user_identity_verify.php");
        HttpNet httpnet = new HttpNet();
        HttpNet.FormParams params = new HttpNet.FormParams();
        // The ID number and name are encrypted before sending. The token and role below go as
        // plain text.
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
        HttpNet httpnet = new HttpNet();
        // userid is appended to the query as passed.
        String url = AppUtils.newBuilder("https://gift.").append(getBaseHost()).append("/medal_list_user.php?userid=").append(userid).toString();

        return httpnet.get(url);
    }

    /**
     * 签到
     */
    public static HttpNet.HttpResult signIn(String comefrom) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://user."), "/user_signin.php?comefrom=", comefrom));
    }

    /**
     * 校验验证码
     */
    public static HttpNet.HttpResult verifySmsCode(String areacode, String mobile, String smstype, String verifycode) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/verifycode_comparison.php");
        // areacode and mobile are added first, then smstype and verifycode. These same four values
        // also feed the signature below.
        HttpNet.FormParams params = AppUtils.params("areacode", areacode, "mobile", mobile);
        params.add("smstype", smstype);
        params.add("verifycode", verifycode);
        String verifyStr = areacode + mobile + smstype + verifycode;
        // The signature is MD5(MD5(areacode + mobile + smstype + verifycode) + key). The fields
        // are joined with no separator, in this fixed order. For example, "86", "123", "1" and
        // "4567" hash the joined text "8612314567". Reordering or adding separators changes the
        // digest.
        params.add("pwd", MyCrpty.MD5(MyCrpty.MD5(verifyStr) + "YOUR_SERVER_KEY"));
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 解锁消息
     */
    public static HttpNet.HttpResult unlockMessage(String userid) {
        HttpNet httpnet = new HttpNet();
        // userid is appended to the query as passed.
        String url = AppUtils.newBuilder("https://member.").append(getBaseHost()).append("/msg_unlock.php?userid=").append(userid).toString();

        return httpnet.get(url);
    }

    /**
     * 获取新访客数
     */
    public static HttpNet.HttpResult getNewVisitorCount(String from) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://friend."), "/visitor_new_count.php?from=", from));
    }

    /**
     * 好感度列表 intimacy_list.php
     *
     * @param limit     每页显示数目
     * @param offset    每页起始偏移
     * @param sort_type 排序方式
     */
    public static HttpNet.HttpResult getIntimacyList(String limit, String offset, String sort_type) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/intimacy_list.php");
        // limit and offset come first, then sort_type is added.
        HttpNet.FormParams params = AppUtils.params("limit", limit, "offset", offset);
        params.add("sort_type", sort_type);
        return ((new HttpNet())).post(url, params);
    }

    /**
     * 获取我的credit
     *
     * @param default_s 默认值
     */
    public static HttpNet.HttpResult getMyCredit(String default_s) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://mall."), "/my_credit.php");
        return AppUtils.post("default", default_s, new HttpNet(), url);
    }

    /**
     * 关注用户 watch_user.php
     */
    public static HttpNet.HttpResult watchUser(String userid) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/watch_user.php");
        return AppUtils.post("userid", userid, new HttpNet(), url);
    }

    /**
     * 获取带时间的取消收藏url
     */
    public static String cancelFavoriteWithTime(String userid, String time) {
        // Returns the URL only; the caller must perform the request. cancelFavorite posts to the
        // same endpoint with form fields instead of query values.
        String url = AppUtils.finishWithTwoValues(AppUtils.newBuilder("https://friend."), "/unfavorite.php?userid=", userid, "&time=", time);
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
        HttpNet httpnet = new HttpNet();
        StringBuilder url = AppUtils.newBuilder("https://friend.");
        AppUtils.appendTwoValues(url, "/ranklist.php?type=", type, "&offset=", offset);

        // limit is appended after type and offset, so the query order is type, offset, limit.
        url.append("&limit=").append(pageEffect);
        return httpnet.get(url.toString());
    }

    /**
     * 获取广告
     */
    public static HttpNet.HttpResult getAd2(String adid) {
        return AppUtils.get(AppUtils.finishWithValue(AppUtils.newBuilder("https://webad."), "/ad.php?adid=", adid));
    }

    /**
     * 房间内关注
     */
    public static HttpNet.HttpResult addFollowInRoom(String userid, String roomid) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/addfollow.php");
        // Same endpoint as addFollow2, but the room id is sent alongside userid.
        return ((new HttpNet())).post(url, AppUtils.params("userid", userid, "roomid", roomid));
    }

    /**
     * 送花时检测弹窗
     *
     * @param type 礼物类型
     */
    public static HttpNet.HttpResult setControl(String type, String userid) {
        // type and userid are both placed in the query, in this order.
        return AppUtils.get(AppUtils.finishWithTwoValues(AppUtils.newBuilder("https://live."), "/setcontrol.php?type=", type, "&userid=", userid));
    }

    /**
     * 聊天中消耗提示
     *
     * @param status 开关状态
     * @param value  不提示时时长
     */
    public static HttpNet.HttpResult setConsumeTips(String status, String value) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://live."), "/set_consume_tips.php");

        return ((new HttpNet())).post(url, AppUtils.params("status", status, "value", value));
    }

    /**
     * 用户-个人信息认证 user/set_verify_type.php
     *
     * @param status 认证结果
     * @param type   认证类型
     */
    public static HttpNet.HttpResult setVerifyType(String status, String type) {
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/set_verify_type.php");
        // The status and type go as parameters to a get request, not a post.
        return ((new HttpNet())).getWithParams(url, AppUtils.params("status", status, "type", type));
    }

    /**
     * 修改性别
     *
     * @param gender 性别
     */
    public static HttpNet.HttpResult changeGender(String gender) {
        HttpNet httpNet = new HttpNet();
        String url = AppUtils.finish(AppUtils.newBuilder("https://user."), "/change_gender.php");
        HttpNet.FormParams params = new HttpNet.FormParams();

        params.add("gender", gender);
        return httpNet.post(url, params);
    }

    /**
     * 取消收藏
     */
    public static HttpNet.HttpResult cancelFavorite(String userid, String comefrom) {
        // userid is always sent. comefrom is added only when non-empty.
        String url = AppUtils.finish(AppUtils.newBuilder("https://friend."), "/unfavorite.php");
        HttpNet.FormParams params = AppUtils.param("userid", userid);
        if (CommonUtils.isNotEmpty(comefrom)) {
            params.add("comefrom", comefrom);
        }
        return ((new HttpNet())).post(url, params);
    }
}
