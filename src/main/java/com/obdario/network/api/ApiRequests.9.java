package com.obdario.network.api;

import android.Manifest;

import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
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
import com.rensavio.android.sdk.helper.CommonUtils;
import app.log.AppUtils;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each method builds the URL or form for one endpoint and returns the HttpNet.HttpResult of that
 * single call.
 */
public class ApiRequests {
    /**
     * Evaluated once, when the class loads.
     */
    public static final String MESSAGE_UPLOAD_URL = AppUtils.hostUrl(AppUtils.newBuilder("https://message."), "/upload.php");

    /**
     * "&roomtype=room" is appended only for rooms. Otherwise the URL ends after comefrom.
     */
    public static HttpNet.HttpResult familyDetail(String roomid, String comefrom, boolean isroom) {
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://family."), "/family_detail.php?id=", roomid, "&comefrom=", comefrom);
        return AppUtils.get(isroom ? AppUtils.concat(url, "&roomtype=room") : url);
    }

    /**
     * The host query carries id and msgtype; offset and limit are appended after it.
     */
    public static HttpNet.HttpResult roomMemberList(String roomid, String msgtype, int offet, int lilmit) {
        StringBuilder sb = AppUtils.newBuilder("https://family.");
        AppUtils.appendHostQuery(sb, "/room_member_list.php?id=", roomid, "&msgtype=", msgtype);
        return AppUtils.get(sb.append("&offset=").append(offet).append("&limit=").append(lilmit).toString());
    }

    public static HttpNet.HttpResult joinFamilyList(int offset, int limit) {
        return AppUtils.get(AppUtils.newBuilder("https://family.").append(getHostDomain()).append("/join_family_list.php?offset=")
                .append(offset).append("&limit=").append(limit).toString());
    }

    public static HttpNet.HttpResult familyMemberList(String roomId, int offet, int limit, String sort, String familyType) {
        String url = AppUtils.newBuilder("https://family.").append(getHostDomain()).append("/family_member_list.php?id=").append(roomId)
                .append("&offset=").append(offet).append("&limit=").append(limit).append("&sort=").append(sort).toString();
        // roomtype here carries the caller's familyType value, not the fixed "room", and it is
        // left out when blank.
        return AppUtils.get(CommonUtils.isNotBlank(familyType) ? AppUtils.concat(url, "&roomtype=", familyType) : url);
    }

    /**
     * roomtype=room is added after type, and only when isroom is true.
     */
    public static HttpNet.HttpResult forbiddenMessage(String roomId, String userId, String type, boolean isroom) {
        StringBuilder sb = AppUtils.newBuilder("https://family.");
        AppUtils.appendHostQuery(sb, "/forbidden_msg.php?roomid=", roomId, "&userid=", userId);
        String url = AppUtils.queryUrl(sb, "&type=", type);
        return AppUtils.get(isroom ? AppUtils.concat(url, "&roomtype=room") : url);
    }

    public static HttpNet.HttpResult familyAnnounce(String roomId, boolean isroom) {
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://family."), "/get_family_announce.php?id=", roomId);
        return AppUtils.get(isroom ? AppUtils.concat(url, "&roomtype=room") : url);
    }

    /**
     * Both branches build the same URL, apart from accost_content. It is included only when it is
     * not blank, and it sits between msgid and comefrom.
     */
    public static HttpNet.HttpResult accostFriend(String userId, String giftId, String msgId, String accost_content, String comefrom, String skip) {
        String url;
        if (CommonUtils.isNotBlank(accost_content)) {
            StringBuilder sb = AppUtils.newBuilder("https://friend.");
            AppUtils.appendHostQuery(sb, "/accost.php?userid=", userId, "&giftid=", giftId);
            AppUtils.appendQuery(sb, "&msgid=", msgId, "&accost_content=", accost_content);
            url = AppUtils.queryUrl(sb, "&comefrom=", comefrom, "&skip=", skip);
        } else {
            StringBuilder sb = AppUtils.newBuilder("https://friend.");
            AppUtils.appendHostQuery(sb, "/accost.php?userid=", userId, "&giftid=", giftId);
            AppUtils.appendQuery(sb, "&msgid=", msgId, "&comefrom=", comefrom);
            url = AppUtils.queryUrl(sb, "&skip=", skip);
        }
        return AppUtils.get(url);
    }

    /**
     * 表情包列表
     */
    public static HttpNet.HttpResult expressionRecommendList(int offset, int limit, String emojiType) {
        StringBuilder url = AppUtils.newBuilder("https://expression.").append(getHostDomain())
                .append("/recommend_list.php?offset=").append(offset)
                .append("&limit=").append(limit);

        return AppUtils.get(AppUtils.queryUrl(url, "&emoji_type=", emojiType));
    }

    /**
     * Sends each id as a repeated "ids[]" field, keeping list order. A null or empty list still
     * sends the request, with no ids.
     */
    public static HttpNet.HttpResult deleteExpressions(LinkedList<String> idList) {
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://expression."), "/del_expression.php");

        if (DisplayUtils.hasItems(idList)) {
            for (int i = 0, size = idList.size(); i < size; i++) {
                formParams.addParam("ids[]", idList.get(i));
            }
        }

        return httpNet.executeWithRetry(url, formParams);
    }

    public static HttpNet.HttpResult setUserAboutMe(String description, List<UserAboutMeDataBean.DataBean.PicData> pic, String sync_gen, String videoUrl, String cateType) {
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/set_user_about_me.php");
        if (CommonUtils.isNotBlank(description)) {
            formParams.addParam("description", description);
        }
        if (CommonUtils.isNotEmpty(pic)) {
            // The picture list is sent as one JSON string under "pic", not as repeated fields.
            formParams.addParam("pic", new GsonParser().toJson(pic));
        }
        // This uses isNotEmpty rather than isNotBlank, so a whitespace-only sync value is still
        // sent. The server key is "sync", not "sync_gen".
        if (CommonUtils.isNotEmpty((Object) sync_gen)) {
            formParams.addParam("sync", sync_gen);
        }
        // type is always sent: "1" when a video URL is given, "0" otherwise.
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

    /**
     * Builds the nearby-list form from the request, from local preferences and from app state.
     * Reading the location permission and the city also updates the stored values used for change
     * detection.
     */
    public static HttpNet.HttpResult nearlist(NearlistRequest request) {
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://friend."), "/nearlist.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        formParams.addParam("offset", request.getOffset());
        if (!StringUtil2.isEmpty(request.getTag())) {
            // The form key is "tab" even though the value comes from getTag.
            formParams.addParam("tab", request.getTag());
        }
        // -1 marks "any gender", and gender is then not sent.
        if (request.getSex() != -1) {
            formParams.addParam("gender", request.getSex());
        }
        // A status of "0" is treated the same as no status, and the parameter is left out.
        if (!StringUtil2.isEmpty(request.getAvatarstatus()) && !request.getAvatarstatus().equals("0")) {
            formParams.addParam("avatarstatus", request.getAvatarstatus());
        }
        // As with avatarstatus, "0" means no filter, so onecity is sent only for other values.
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
        // These six parameters are always sent, even when the request holds null or empty values.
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
        // The is_search flag is kept per user, under a key that ends with the current user id, so
        // switching accounts reads a different value.
        formParams.addParam("is_search", PreferenceHelper.getInstance().getInt("key_is_search_" + UserManager.getInstance().getUserId()));


        // ContextCompat returns 0 (PackageManager.PERMISSION_GRANTED) when coarse location is
        // granted, so p is 1 when granted and 0 otherwise.
        boolean permission = (ContextCompat.checkSelfPermission(ApplicationBase.appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == 0);
        int p = permission ? 1 : 0;
        //权限状态
        String status = PreferenceHelper.getInstance().getStringOr("common_key_location_open_close", "");
        //原来没有的状态变化，则上报
        if (!StringUtils2.emptyIfNull("" + p).equals(status)) {
            // The new state is stored before the request is sent. "p" therefore goes out only on
            // the first nearlist call after the permission state changes, whatever that call's
            // result. While the stored value is still the default "", the first call always sends
            // it.
            PreferenceHelper.getInstance().putString("common_key_location_open_close", "" + p);
            formParams.addParam("p", "" + p);
        }
        // Device info and the IM sample string ("m") are sent on every nearlist call, with no
        // check for empty values.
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
        String total_city = PreferenceHelper.getInstance().getStringOr("common_key_city", "");
        String city = "0";
        // is_change is "1" only when the current city is known and differs from the last one
        // stored. The new city is stored at once, so the next call with the same city sends "0". A
        // blank current city sends "0" and leaves the stored city as it is.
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

        // Extra parameters are added after every fixed one. Entries with a blank key are skipped,
        // and a null value is sent as an empty string. A key that matches a fixed name, such as
        // "city", is added again rather than skipped here.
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

        // The privacy version is sent only after one has been stored locally.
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_car_verify.php");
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_education_verify.php");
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_title_verify.php");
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
            // The id is checked with isNotEmpty, not isNotBlank, so a whitespace-only id is still
            // sent.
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_matchmaker_verify.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        // getProfession is sent under "job" and getDescribe under "description".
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_house_verify.php");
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

    /**
     * Only non-blank fields are sent. A null request still calls the endpoint with an empty form.
     */
    public static HttpNet.HttpResult callAirDrop(CallAirDropRequest request) {
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://gift."), "/call_airdrop.php");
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://share."), "/invite_income_detail.php");
        HttpNet httpNet = new HttpNet();
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        // page and comefrom are always added. comefrom goes through unchecked, so a null or empty
        // value is not filtered here.
        formParams.addParam("page", page);
        formParams.addParam("comefrom", comefrom);
        return httpNet.requestWithParams(url, formParams);
    }

    /**
     * 获取语音视频聊天相关信息
     */
    public static HttpNet.HttpResult callInviteInfo(String userid, String card_id) {
        HttpNet httpNet = new HttpNet();
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://friend."), "/get_callinvite_info.php");
        HttpNet.FormParams formParams = new HttpNet.FormParams();
        if (CommonUtils.isNotBlank(userid)) {
            formParams.addParam("userid", userid);
        }
        // card_id is sent under the key "type".
        if (CommonUtils.isNotBlank(card_id)) {
            formParams.addParam("type", card_id);
        }
        return httpNet.executeWithRetry(url, formParams);
    }

    /**
     * 判断是否合婚
     */
    public static HttpNet.HttpResult hehunDo(String userid, String birthday, String hour, boolean birthday_is_chinese, String type) {
        HttpNet httpNet = new HttpNet();
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/hehun_do.php");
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
        // This flag is always sent, as "1" or "0". The other fields are left out when blank.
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_job_verify.php");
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_salary_verify.php");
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
        String url = AppUtils.hostUrl(AppUtils.newBuilder("https://user."), "/user_marital_verify.php");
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

}
