package com.obdario.network.api;

import android.content.Context;
import android.text.TextUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.alexbbb.uploadservice.UploadService;
import com.google.android.gms.internal.i0;
import com.google.gson.Gson;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.device.DeviceInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.nearby.asynctask.ReportAsynctask;
import com.obdario.user.model.UserInfo;
import com.weihua.http.MyCrpty;
import com.weihua.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Each call builds its own HttpNet and form, and reads getDomain() at call time, so no client
 * state carries over between requests.
 */
public class ApiRequests {
    /**
     * getDomain() is read once, when the class is initialised. A later change of domain does not
     * reach this field, unlike the per-call URLs below.
     */
    public static final String uploadUrl = "https://message." + getDomain() + "/upload.php";


    /**
     * 举报接口
     *
     * @param params 参数实体
     *
     */
    public static HttpNet.HttpResult report(ReportAsynctask.ReportParams params) {
        String url = "https://friend." + getDomain() + "/report.php";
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
        String url = "https://friend." + getDomain() + "/addblack.php";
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
        String url = "https://u." + getDomain() + "/setinfo.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        // Only non-empty values are added, so an empty field is left out of the form rather than
        // sent as an empty string.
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
        if (!TextUtils.isEmpty(i0.e())) {
            form.addParam("oaid", i0.e());
        }
        // register_status and sex are always sent, even when the optional fields above are
        // skipped. inviteCode maps to register_status and cacheType maps to sex.
        form.addParam("register_status", inviteCode);
        form.addParam("sex", cacheType);
        // Any failure while serialising stringCache is swallowed. The request then goes out
        // without huawei_callback instead of aborting.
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
        String url = "https://u." + getDomain() + "/setinfo.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        // A null or empty map still sends the request, with no fields. HashMap order is
        // unspecified, so field order in the form is not predictable.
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
        Gson gson = new Gson();
        String url = "https://u." + getDomain() + "/setinfo.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        // Each marriage condition is sent only when both the wrapper object and its value are
        // present and non-empty.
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
        // The university id and name are checked separately, so either can be sent without the
        // other.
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
        // signtext is added without a check, unlike its neighbours, so an empty or null value
        // still reaches addParam.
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
        // These lists are sent as Gson JSON whenever non-null, so a non-null empty value is still
        // sent as its JSON form.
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
        // Only null is checked here, so an empty wechat string is still sent.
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
        HttpNet client = new HttpNet();
        // userId is concatenated into the query without encoding, and a null id becomes the text
        // "null".
        return client.requestUrl(
                "https://album." + getDomain()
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
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getDomain()
                        + "/photo_edit.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", photo_id);
        // The bracketed names follow the PHP form-array convention, which groups both values under
        // data.
        form.addParam("data[description]", photo_desc);
        form.addParam("data[private]",photo_pri_type);
        return client.executeWithRetry(url, form);
    }

    /**
     * 查看用户的相册相片
     */
    public static HttpNet.HttpResult unlockPhoto(String userId, long photoId) {
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getDomain()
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
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getDomain()
                        + "/photo_praise.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", photoId);
        form.addParam("userid", userId);
        // true sends "flower" and false sends "egg". praisePhotoType below takes any type string
        // instead.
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
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getDomain()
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
        HttpNet client = new HttpNet();
        String url = "https://blognew." + getDomain() + "/blog_report.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        // A null blogId becomes the text "null" through String.valueOf.
        form.addParam("blog_id", String.valueOf(blogId));
        form.addParam("userid", userId);
        if (!StringUtil2.isEmpty(type)) {
            form.addParam("type", type);
        }
        if (!StringUtil2.isEmpty(imageUrl)) {
            form.addParam("imageUrl", imageUrl);
        }
        // The attachment uses isBlank, so a whitespace-only extension is left out, while type and
        // imageUrl are only skipped when empty. It is added as a NameValue item rather than
        // through addParam.
        if (!StringUtil2.isBlank(extension)) {
            form.addItem(new HttpNet.NameValue("attachment", extension, true));
        }
        // content is always sent, even when label is null.
        form.addParam("content", label);
        return client.executeWithRetry(url, form);
    }

    public static HttpNet.HttpResult giftDetail(String id, String to_userid, String comefrom) {
        HttpNet client = new HttpNet();
        String url = "https://gift." + getDomain() + "/gift_detail.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("id", id);
        // Blank values are left out, so whitespace-only ids are not sent.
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
        HttpNet client = new HttpNet();
        String url =
                "https://album." + getDomain()
                        + "/photo_sort.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        // The weight is the list position plus one. For ids [42, 17] this sends weights[42]=1 and
        // weights[17]=2. A repeated id produces two fields with the same name. Elements are turned
        // into text by string concatenation.
        for (int i = 0; i < ids.size(); i++) {
            form.addItem(
                    new HttpNet.NameValue(
                            "weights[" + ids.get(i) + "]",
                            i + 1));
        }
        // This form is sent without a file part.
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
        HttpNet client = new HttpNet();
        // This only affects this client instance, because every other method creates its own
        // HttpNet.
        client.domainChecked = false;
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("productid", vipType);
        form.addParam("paymode", codeid);
        form.addParam("cardno", cardno);
        form.addParam("cardpwd", cardpwd);
        // to_username is optional and left out when empty, while cardno and cardpwd are sent even
        // if null.
        if (!TextUtils.isEmpty(to_username)) {
            form.addParam("to_username", to_username);
        }
        String url =
                "https://payment." + getDomain()
                        + "/order_commit.php";
        return client.executeWithRetry(url, form);
    }

    /**
     * 获取用户的设置属性
     *
     */
    public static HttpNet.HttpResult getSettingConfig() {
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        String url =
                "https://setting." + getDomain()
                        + "/getconfig.php";
        // This uses requestWithParams with an empty form rather than executeWithRetry.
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
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        String url =
                "https://setting." + getDomain()
                        + "/setconfig.php";
        // These integer settings are always sent. The do-not-disturb times are only added when
        // non-empty.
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
                "https://setting." + getDomain()
                        + "/setconfig.php";
        // A null map throws here, unlike setUserInfoMap, which sends an empty form. Keys and
        // values are cast to String, so a map holding other types fails with ClassCastException.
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
        HttpNet client = new HttpNet();
        // devicestr must be computed first because it is both a sent field and the last input to
        // pwd.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(pf), "SIGN_KEY_PLACEHOLDER");
        // The signature hashes type, a_token, open_id, udid, nickname, sex, head_url, state, city,
        // county and devicestr in that order, then hashes again with the key appended. Any change
        // to that order, or to a value sent below, changes pwd. A null argument enters the string
        // as the text "null".
        String pwd = MyCrpty.MD5(MyCrpty.MD5(type + a_token + open_id + DeviceInfo.getUdid() + nickname + sex + head_url + state + city + county + devicestr) + "SIGN_KEY_PLACEHOLDER");

        String url =
                "https://payment." + getDomain()
                        + "/withdrawbind.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        form.addParam("type", type);
        form.addParam("nickname", nickname);
        form.addParam("sex", sex);
        form.addParam("headimgurl", head_url);
        // state is sent as province and county as country. The form names differ from the
        // parameter names, so keep both in step when editing.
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

    public static void uploadVideo(Context context, String id, String path) throws Exception {
        com.alexbbb.uploadservice.c_2 dataUpload = new com.alexbbb.uploadservice.e(context, id, uploadUrl);
        dataUpload.a(path, "attachment", null, null);
        dataUpload.a("X-API-UA", HttpNet.buildUserAgent());
        dataUpload.a("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        String token = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token");
        // Only the token header is guarded against null, and a missing token is sent as an empty
        // string. The user id header passes the stored value as it is.
        dataUpload.a("X-API-TOKEN",token == null ? "" : token);

        dataUpload.b("mediatype", "video");
        dataUpload.a(HttpNet.buildUserAgent());
        dataUpload.a(2);
        UploadService.a(dataUpload);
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
        String url = "https://groupmessage." + getDomain() + "/roommsg.php?timestamp=" + timestamp + "&room_id=" + room_id + "&offset=" + page_size + "&limit=" + type;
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
        String url = "https://blognew." + getDomain() + "/blog_publish.php";
        HttpNet client = new HttpNet();
        HttpNet.FormParams form = new HttpNet.FormParams();
        // These fields are added whatever their values, so null or empty strings still reach the
        // form.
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
        // Each path is added under the same name pic[], in list order. A null list sends no
        // pictures.
        if (picPaths != null) {
            for (int i = 0, size = picPaths.size(); i < size; i++) {
                form.addParam("pic[]", picPaths.get(i));
            }
        }
        // The location block needs getPoint() to be non-null whenever dynamicPos is set. district
        // takes its value from getName().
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
        // blog_type is sent whether or not a position is given.
        form.addParam("blog_type", blogType);
        return client.executeWithRetry(url, form);
    }

    /**
     * 开启视频房间
     */
    public static HttpNet.HttpResult createRoom(String userid, String roomname, String touid, String live_type, String live_model, String comefrom, String callid) {
        String url = "https://live." + getDomain() + "/createroom.php";
        HttpNet.FormParams form = new HttpNet.FormParams();
        // userid is always sent. The other fields are left out when empty, and callid is also left
        // out when blank.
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
        String url = "https://gift." + getDomain() + "/gift_list?type=" + gender + "&userid=" + userid
                + "&roomid=" + roomID + "&comefrom=" + type;
        // roomtype=room is appended only when showTag is set.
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
        String url = "https://live." + getDomain() + "/applymic_list.php";
        // pkflag is sent as ispk, and both values are concatenated without encoding.
        url += "?roomid=" + roomId + "&ispk=" + pkflag;
        return new HttpNet().requestUrl(url);
    }


    /**
     * 结束官方PK
     */
    public static HttpNet.HttpResult officialPkEnd(String roomId, String uid, int endType) {
        String url = "https://live." + getDomain() + "/officialpk_end.php";
        // All three values go into the query string as they are, so a null roomId or uid becomes
        // the text "null".
        url += "?roomid=" + roomId + "&userid=" + uid + "&endtype=" + endType;
        return new HttpNet().requestUrl(url);
    }

}
