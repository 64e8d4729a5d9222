/*
 * Builds the text and URLs once, at class load, from the CarClubStrings club-id text and
 * ApiRequests.getBaseHost(). These values stay fixed afterwards, so a later variant or host change
 * does not reach them.
 */
package com.obdario.common;

import com.obdario.network.api.ApiRequests;

public class UrlConstants {

    public static final String missingText = CommonConfig.getStrings().getClubId()+"不存在";
    public static final String privacyUrl = new StringBuilder("https://user.").append(ApiRequests.getBaseHost()).append("/privacy.php").toString();
    public static final String userRulesUrl = new StringBuilder("https://user.").append(ApiRequests.getBaseHost()).append("/user_rules.php").toString();

    static {
        new StringBuilder("http://user.").append(ApiRequests.getBaseHost()).append("/user_rules.php").toString();
    }
}
