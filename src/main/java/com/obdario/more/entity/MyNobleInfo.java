/*
 * Carries the current noble rank as read-only strings, with the rights as a list of NobleRight.
 * level is text, so a caller must parse it before comparing it. NobleEffectUtil.showEffect does
 * this with parseIntSafe and treats only values above 0 as a rank.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.NobleRight;
import java.io.Serializable;
import java.util.List;

/**
 * 我的贵族：等级、名称、图标、入场特效、特权数和到期时间
 */
public class MyNobleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String level;
    private String name;
    private String icon;
    private String icon_dynamic;
    private String img_entrance;
    private String privilege_num;
    private String expired;
    private List<NobleRight> rights_data;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_dynamic() {
        return icon_dynamic;
    }

    public String getImg_entrance() {
        return img_entrance;
    }

    public String getPrivilege_num() {
        return privilege_num;
    }

    public String getExpired() {
        return expired;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that changes it changes this object.
     */
    public List<NobleRight> getRights_data() {
        return rights_data;
    }
}
