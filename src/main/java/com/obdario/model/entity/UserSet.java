/*
 * Serializable set of a user's settings as public fields, mostly 0/1 switches held either as ints
 * or as "0"/"1" strings, plus do-not-disturb times. The two methods read and write a family
 * do-not-disturb value through PreferenceHelper, but only while the current user from
 * ApplicationBase has a family with a non-blank id.
 */
package com.obdario.model.entity;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.control.init.ApplicationBase;

import java.io.Serializable;

/**
 * 用户设置信息
 */
public class UserSet implements Serializable {

    public String m_UserId = "";
    public int m_receive_message = 1;// 0关，1开
    public int m_system_sound = 0;// 0关，1开
    public int m_shake = 1;// 0关，1开
    public int voice_video_notice = 1;// 0关，1开
    public int m_background_music = 0;// 0关，1开
    public String m_sound_of_start = "";// 开始声音
    public String m_sound_of_end = "";// 结束声音
    /**
     * Times are kept as "HH:mm" strings, and the default window from 22:00 to 08:00 runs past
     * midnight, so its end is earlier than its start.
     */
    public String m_not_disturb_start = "22:00";// 免打扰开始时间
    public String m_not_disturb_end = "08:00";// 免打扰结束时间
    /**
     * 是否隐藏个人距离  0:不隐藏 1：隐藏
     */
    public String hidden_position = "0";
    public String invisible = "0";//隐藏个人资料信息 0:不隐藏 1：隐藏
    public String msg_style = "";//语音识别文字，0关，1开
    public String anonymous = "0";//匿名登录，0关，1开
    public String live_invisible = "0";//是否隐藏直播信息
    public String chatroom_invisible = "0";//是否隐藏聊天室信息
    /**
     * 消息是否需要支付
     */
    public String msg_price_enable;
    public int m_not_disturb_all;
    /**
     * 是否显示无效消息
     */
    public int m_receive_message_nomessage;

    public int Sound_Of_Start_Boolean;
    public int Not_Disturb_Start_Boolean;
    /**
     * 排行榜 0不隐藏 1隐藏
     */
    public String ranking_invisible = "0";

    public int video_switch = 0;//0 关闭 1 打开

    /**
     * 勋章是否隐藏 0:否    1：是
     */
    public String badge_invisible = "0";

    /**
     * 自己的视频聊/语音聊的使用人数在别人主页是否不显示    0否   1是
     */
    public String user_count_invisible = "0";

    /**
     * 用户个人页礼物隐藏开关 字段名 user_gift_invisible 0显示 1隐藏
     */
    public String user_gift_invisible = "0";

    /**
     * Returns an empty string, not "0", when the user has no family or its id is blank; otherwise
     * asks AppUtils.getStoredString for the value under the "common_key_family_not_disturb_" key
     * prefix with "0" as fallback.
     */
    public String getLocalFamilyNotDisturb() {
        String not_disturb = "";
        if (ApplicationBase.getUserInfo().getFamily() != null && !CommonUtils.isBlank(ApplicationBase.getUserInfo().getFamily().getId())) {
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            not_disturb = AppUtils.getStoredString(AppUtils.newStringBuilder("common_key_family_not_disturb_"), preferenceHelper, "0");
        }
        return not_disturb;
    }

    /**
     * Writes nothing when the user has no family, so a value set then is not kept.
     */
    public void setLocalFamilyNotDisturb(String not_disturb) {
        if (ApplicationBase.getUserInfo().getFamily() != null && !CommonUtils.isBlank(ApplicationBase.getUserInfo().getFamily().getId())) {
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
            AppUtils.saveStringWithKey(AppUtils.newStringBuilder("common_key_family_not_disturb_"), preferenceHelper, not_disturb);
        }
    }
}
