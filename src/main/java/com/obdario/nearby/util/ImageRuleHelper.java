package com.obdario.nearby.util;

import android.app.Activity;
import android.view.Gravity;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.util.CommonUtils2;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;

/**
 * Checks a photo's viewing rule before the photo opens. A rule with is_check "0" on another
 * user's photo stops it: the rule's notice shows on the current screen, with a button that
 * follows the rule's link.
 */
public class ImageRuleHelper {

    private static final ImageRuleHelper INSTANCE = new ImageRuleHelper();

    public static ImageRuleHelper getInstance() {
        return INSTANCE;
    }

    /** True when the photo of {@code userId} may open under {@code rule}. */
    public boolean checkImageRule(CheckRule rule, String userId) {
        if (rule == null || !"0".equals(rule.getIs_check()) || CommonUtils2.isSelf(userId)) {
            return true;
        }
        Activity activity = ActivityTracker.getInstance().getCurrentActivity() == null ? null
                : ActivityTracker.getInstance().getCurrentActivity().get();
        if (activity != null && !activity.isFinishing()) {
            CenterCommonDialog dialog = new CenterCommonDialog(activity);
            // The back key does not close the notice.
            dialog.setBackDismissEnabled(false);
            dialog.setTitleText("温馨提示");
            dialog.setContent(CommonUtils.emptyIfNull(rule.getTip()));
            dialog.setOkButton(CommonUtils.emptyIfNull(rule.getButton()), button -> DeepLinkHandler.handleUrl(rule.getButton_tag(), activity));
            dialog.setContentGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            dialog.show();
        }
        return false;
    }
}
