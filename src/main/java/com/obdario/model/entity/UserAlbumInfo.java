/*
 * Album photo record extending NetWorkImageInfoBase with public, directly mutated fields: names,
 * description, praise and tread counters, order, type, pixel size, owner id, status and price
 * strings, and an image review rule.
 */
package com.obdario.model.entity;

import com.obdario.common.entity.CheckRule;
import com.obdario.model.net.entry.NetWorkImageInfoBase;

public class UserAlbumInfo extends NetWorkImageInfoBase {

    private static final long serialVersionUID = 1L;
    public String m_rensavioName = null;
    public String m_saveName = null;
    public String m_desc = null;
    public long m_praiseCount = 0l;
    public String share = "0";
    public long m_treadCount = 0l;
    public long m_myPraiseCount = 0l;
    public long m_myTreadCount = 0l;
    public int m_ord = 0;// 排序
    public int m_type = 0;

    public int width = 0;//照片宽度
    public int height = 0;//照片高度
    public String userid;
    public String status = "";
    public String price = "";//照片解密价格
    public String is_praise = "";
    public String unlock_times = "";//已解锁次数
    public UserAlbumInfo() {
    }

    /**
     * Fills only the two names and the praise count; other counters stay 0 and the strings keep
     * their defaults.
     */
    public UserAlbumInfo(String name, String sName, long praiseCount) {
        m_rensavioName = name;
        m_saveName = sName;
        m_praiseCount = praiseCount;
    }

    /**
     * 图片审核状态
     */
    public CheckRule image_rule;
}
