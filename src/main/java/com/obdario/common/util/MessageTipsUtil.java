package com.obdario.common.util;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.user.model.UserInfo;

/**
 * Reads a chat tip strip (UserInfo.MessageTips) by its status: an active tip ("1") shows its
 * image and opens its tag; any other status shows the gray image and opens nothing.
 */
public class MessageTipsUtil {

    private static final String STATUS_ACTIVE = "1";

    private static boolean isActive(UserInfo.MessageTips tips) {
        return STATUS_ACTIVE.equals(tips.getStatus());
    }

    /** The icon to show: the gray one for an inactive tip when it has one, else the image. */
    public static String getRealImage(UserInfo.MessageTips tips) {
        if (!isActive(tips) && CommonUtils.isNotBlank(tips.getImage_gray())) {
            return tips.getImage_gray();
        }
        return tips.getImage();
    }

    /** The link a tap opens: the tag of an active tip, "" for an inactive one. */
    public static String getRealTag(UserInfo.MessageTips tips) {
        return isActive(tips) ? tips.getTag() : "";
    }
}
