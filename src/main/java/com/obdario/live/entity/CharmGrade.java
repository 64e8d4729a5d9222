package com.obdario.live.entity;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;

/**
 * Builds remote charm level icon URLs from the templates kept in preferences at login:
 * "charm_icon_f" for women (gender "2") and "charm_icon_m" for men.
 */
public class CharmGrade {

    /**
     * Accepts a level with or without the "charm_" prefix. Null, empty and level "0" give "", as
     * does a missing template; "{n}" in the template is replaced by the level.
     */
    public String getCharmUrl(String charmLevel, String gender) {
        if (StringUtils2.isNotNullOrEmpty(charmLevel)) {
            if (charmLevel.startsWith("charm_")) {
                charmLevel = charmLevel.substring(6);
            }
            if ("0".equals(charmLevel)) {
                return "";
            }
            String url = PrefsStore.getString("2".equals(gender) ? "charm_icon_f" : "charm_icon_m", "");
            if (StringUtils2.isNotNullOrEmpty(url)) {
                return url.replace("{n}", charmLevel);
            }
        }
        return "";
    }
}
