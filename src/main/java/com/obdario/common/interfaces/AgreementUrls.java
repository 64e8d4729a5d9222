package com.obdario.common.interfaces;

import app.log.AppUtils;
import com.obdario.network.api.ApiRequests;

public interface AgreementUrls {

    public static final String THIRD_SDK_URL = buildThirdSdkUrl();
    public static final String PERSON_INFO_USE_URL = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://user."), "/person_info_use_item.html");
    public static final String APP_FILING_URL = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://user."), "/app_filing_item.html");
    /**
     * Always true, since buildPolicyUrls has no other return.
     */
    public static final boolean policyEnabled = buildPolicyUrls();

    // the privacy URL is built here but not kept
    static String buildThirdSdkUrl() {
        AppUtils.newStringBuilder("http://user.").append(ApiRequests.getBaseHost()).append("/privacy.php").toString();
        return AppUtils.appendUserIdKey(new StringBuilder().append("https://user."), "/third_sdk_item.html");
    }

    // the policy and membership URLs are built here but not kept
    static boolean buildPolicyUrls() {
        AppUtils.newStringBuilder("http://user.").append(ApiRequests.getBaseHost()).append("/policy.php").toString();
        String membershipUrl = "http://user." + ApiRequests.getBaseHost() + "/membership.html";
        return true;
    }

}
