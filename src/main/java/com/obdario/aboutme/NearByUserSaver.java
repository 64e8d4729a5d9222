/*
 * Writes one page of nearby users into two local stores: the nearby-list table, where rows are
 * grouped under a session tag, and the general user-detail store. When loadType is 0, the tag's
 * old rows are deleted first, and a NearByUserEntity is built for each user, with list-valued
 * fields serialized to JSON. These entities are saved together after the loop. For every loadType,
 * each user is also turned into a UserInfo and saved through the session user DAO, so other load
 * types refresh user details but leave the list rows alone.
 */
package com.obdario.aboutme;

import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.cache.db.UserDao;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.userdata.nearby.NearByUserDao;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;
import com.weihua.tools.SharePreferenceHelp;
import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NearByUserSaver {

    public NearByUserSaver(){}


    public void saveNearbyUsers(int loadType, List<UserBaseInfo> nearByUserList, String sessionKey) {
        // The list DAO is bound to the user id stored in shared preferences, and getInstance
        // rebinds it when that user's database changes.
        NearByUserDao nearByUserDao = NearByUserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")); // 先只保存第一页
        UserDao user_dao = AppUtils.loadUserSession(ApplicationBase.instance, "userid");
        // The old rows are cleared before any new entity is built. With a null or empty list and
        // loadType 0, the tag ends up empty, because saveUsers then gets an empty list.
        if (loadType == 0) {
            nearByUserDao.deleteByTag(sessionKey);
        }
        GsonParser gsonParser = new GsonParser();
        List<NearByUserEntity> userList = new ArrayList<>();

        if (nearByUserList != null && nearByUserList.size() > 0) {
            for (int i = 0; i < nearByUserList.size(); i++) {
                UserBaseInfo user = nearByUserList.get(i);
                if (loadType == 0) {
                    NearByUserEntity nearByUserEntity = new NearByUserEntity();
                    nearByUserEntity.setTag(sessionKey);
                    nearByUserEntity.setUserid(user.getUserid());
                    nearByUserEntity.setSignsound_show(user.getSignsound_show());
                    // Empty photo lists are stored as an empty string rather than JSON, and
                    // queryByTag later hands that column straight to the parser.
                    if (CommonUtils.isNotEmpty(user.getPhoto_list())) {
                        nearByUserEntity.setPhoto_list(gsonParser.toJson(user.getPhoto_list()));
                    } else {
                        nearByUserEntity.setPhoto_list("");
                    }
                    if(CommonUtils.isNotEmpty(user.getCert_icon())) {
                        nearByUserEntity.setCert_icon(gsonParser.toJson(user.getCert_icon()));
                    } else {
                        nearByUserEntity.setCert_icon("");
                    }
                    nearByUserEntity.setAnimation(user.getAnimation());
                    nearByUserEntity.setBase_info(user.getBase_info());
                    nearByUserEntity.setVehicle_icon(user.getVehicle_icon());
                    nearByUserEntity.setVehicle_text(user.getVehicle_text());
                    // Recommendations go into the ext_json column, and queryByTag parses it back
                    // only when it is not blank.
                    if (CommonUtils.isNotEmpty(user.getRecommendation_list())) {
                        nearByUserEntity.setExt_json(gsonParser.toJson(user.getRecommendation_list()));
                    } else {
                        nearByUserEntity.setExt_json("");
                    }
                    userList.add(nearByUserEntity);
                }

                // This runs for every user, whatever the loadType.
                UserInfo userDetail = new UserInfo();
                userDetail.setUserid(user.getUserid());
                userDetail.setNickname(user.getNickname());
                userDetail.setAvatar(user.getAvatar());
                userDetail.setSigntext(user.getSigntext());
                userDetail.setRemark_nearby(StringUtils2.emptyToDefault(user.getRemark()));// 将这里的remark变成新的字段保存起来
                userDetail.setRemark("[nearby]");// 给一个固定值
                userDetail.setAge(user.getAge());
                userDetail.setGender(user.getGender());
                userDetail.setSignsound(user.getSignsound());
                userDetail.setDistance(user.getDistance());
                userDetail.setSignsoundtime(user.getSignsoundtime());
                userDetail.setInvisible_list(user.getInvisible_conf());
                userDetail.setCrown(user.getCrown());
                // The register time arrives as text and is stored as a long through parseLongSafe.
                userDetail.setRegistertime(StringUtils2.parseLongSafe(user.getRegistertime()));
                userDetail.setLocation(user.getLocation());
                userDetail.setNobility_level(user.getNobility_level());
                userDetail.setNobility_icon(user.getNobility_icon());
                userDetail.setTruenameverify(user.getTruenameverify());
                userDetail.setAvatar_verify(user.getAvatar_verify());
                userDetail.setCar_icon(user.getCar_icon());
                userDetail.setAlbum_switch(user.getAlbum_switch());
                userDetail.setIs_red_name_list(user.getIs_red_name_list());
                // emptyIfNull keeps these string fields non-null in the saved record.
                userDetail.setUser_title_icon(CommonUtils.emptyIfNull(user.getUser_title_icon()));
                userDetail.setLove_goal(CommonUtils.emptyIfNull(user.getLove_goal()));
                userDetail.setVehicle_text(CommonUtils.emptyIfNull(user.getVehicle_text()));
                userDetail.setVehicle_icon(CommonUtils.emptyIfNull(user.getVehicle_icon()));
                userDetail.setNickname_color(CommonUtils.emptyIfNull(user.getNickname_color()));
                userDetail.setVip_icon(CommonUtils.emptyIfNull(user.getVip_icon()));
                user_dao.saveUser(userDetail);
            }
        }

        // queryByTag reads the rows back ordered by the list table's _id, ascending.
        if (loadType == 0) {
            nearByUserDao.saveUsers(userList);
        }
    }
}
