package com.obdario.nearby.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.CheckRule;
import com.obdario.control.init.ApplicationBase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.weihua.tools.SharePreferenceHelp;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Viewing rules of another user's pictures, voice and "about me" items. A CheckRule whose is_check
 * is "0" hides the item behind a cover with the rule's tip and a button that follows button_tag;
 * the logged-in user's own items are always shown. Also keeps the sources (cate types) that have a
 * local video upload pending, saved to the preferences, and the voice upload flag.
 */
public class CheckRuleManager {

    private static final String KEY_PENDING_SOURCES = "check_rule_pending_sources";
    private static final String KEY_VOICE_UPLOADING = "check_rule_voice_uploading";

    private static volatile CheckRuleManager instance;

    private final Set<String> pendingSources = new LinkedHashSet<>();
    private boolean uploading;
    private String mutualCheckStatus;

    private CheckRuleManager() {
        String saved = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(KEY_PENDING_SOURCES);
        if (!TextUtils.isEmpty(saved)) {
            for (String source : saved.split(",")) {
                if (!TextUtils.isEmpty(source)) {
                    pendingSources.add(source);
                }
            }
        }
        uploading = "1".equals(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue(KEY_VOICE_UPLOADING));
    }

    public static CheckRuleManager getInstance() {
        if (instance == null) {
            synchronized (CheckRuleManager.class) {
                if (instance == null) {
                    instance = new CheckRuleManager();
                }
            }
        }
        return instance;
    }

    /** The logged-in user's id, as stored at login. */
    public String getCurrentUserId() {
        return SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    /**
     * True when the item of userId may be shown: there is no rule, the rule passes (is_check other
     * than "0"), or the item is the logged-in user's own.
     */
    public boolean checkRule(CheckRule rule, String userId) {
        if (rule == null) {
            return true;
        }
        if (CommonUtils.isNotBlank(userId) && userId.equals(getCurrentUserId())) {
            return true;
        }
        return !"0".equals(rule.getIs_check());
    }

    /** Same test as {@link #checkRule(CheckRule, String)}. */
    public boolean canView(CheckRule rule, String userId) {
        return checkRule(rule, userId);
    }

    /**
     * Edit click on an "about me" item: a passing rule returns true; otherwise a dialog titled with
     * the item's title shows the rule's tip, and its button follows the rule's button_tag.
     */
    public boolean checkRule(final Context context, final CheckRule rule, ItemInfo itemInfo) {
        if (rule == null || !"0".equals(rule.getIs_check())) {
            return true;
        }
        CenterCommonDialog dialog = new CenterCommonDialog(context);
        dialog.setTitleText(itemInfo != null && CommonUtils.isNotBlank(itemInfo.getTitle()) ? itemInfo.getTitle() : "温馨提示");
        dialog.setContent(CommonUtils.emptyIfNull(rule.getTip()));
        dialog.setOkButton(CommonUtils.emptyIfNull(rule.getButton()), v -> DeepLinkHandler.handleUrl(rule.getButton_tag(), context));
        dialog.setContentGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        dialog.show();
        return false;
    }

    /** The cover's button was pressed: the callback acts on the rule. */
    public void handleGoClick(View v, CheckRule rule, ClickCallback callback) {
        if (v == null || rule == null || callback == null) {
            return;
        }
        callback.onClick(v, rule);
    }

    /** True while a local video upload of this cate type is pending: its item is shown uncovered. */
    public boolean isFreeCateType(String cateType) {
        return CommonUtils.isNotBlank(cateType) && pendingSources.contains(cateType);
    }

    /** Same test as {@link #isFreeCateType(String)}. */
    public boolean checkCateType(String cateType) {
        return isFreeCateType(cateType);
    }

    public void add(String source) {
        if (CommonUtils.isNotBlank(source)) {
            pendingSources.add(source);
        }
    }

    public void remove(String source) {
        pendingSources.remove(source);
    }

    /** Writes the pending sources and the voice upload flag to the preferences. */
    public void save() {
        SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);
        prefs.setStringValue(KEY_PENDING_SOURCES, TextUtils.join(",", pendingSources));
        prefs.setStringValue(KEY_VOICE_UPLOADING, uploading ? "1" : "0");
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    /** Saves the changed state. */
    public void notifyChanged() {
        save();
    }

    /** The nearby feed's mutual_check_status; "0" turns the covers off. */
    public void setMutualCheckStatus(String mutualCheckStatus) {
        this.mutualCheckStatus = mutualCheckStatus;
    }

    public boolean isCoverDisabled() {
        return "0".equals(mutualCheckStatus);
    }

    /** The item an edit click is checked for. */
    public static class ItemInfo {
        private final String cateType;
        private final String title;

        public ItemInfo(String cateType, String title) {
            this.cateType = cateType;
            this.title = title;
        }

        public String getCateType() {
            return cateType;
        }

        public String getTitle() {
            return title;
        }
    }

    /** What a press on a cover's button does: follows the rule's button_tag. */
    public static class ClickCallback {
        public void onClick(View v, CheckRule rule) {
            DeepLinkHandler.handleUrl(rule.getButton_tag(), v.getContext());
        }
    }
}
