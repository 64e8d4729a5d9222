/*
 * Holds five text fields with getters and setters and compares them by value. Both equals and
 * hashCode pass every field through CommonUtils.emptyIfNull, so the two methods agree on which
 * rules match. A new field has to be added to both methods.
 */
package com.obdario.common.entity;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;

import java.io.Serializable;
import java.util.Objects;

public class CheckRule implements Serializable {
    private String is_check;
    private String icon;
    private String tip;//提示语
    private String button;
    private String button_tag;

    public String getButton() {
        return button;
    }

    public String getButton_tag() {
        return button_tag;
    }

    public String getIcon() {
        return icon;
    }

    public String getIs_check() {
        return is_check;
    }

    public String getTip() {
        return tip;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setButton_tag(String button_tag) {
        this.button_tag = button_tag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance is never equal to a plain
        // CheckRule; null returns false.
        if (obj == null || CheckRule.class != obj.getClass()) {
            return false;
        }
        CheckRule checkRule = (CheckRule) obj;
        // Each pair is normalized on both sides first, so the result follows the helper's mapping
        // of null rather than raw null checks.
        return Objects.equals(CommonUtils.emptyIfNull(is_check), CommonUtils.emptyIfNull(checkRule.is_check))
                && Objects.equals(CommonUtils.emptyIfNull(icon), CommonUtils.emptyIfNull(checkRule.icon))
                && Objects.equals(CommonUtils.emptyIfNull(tip), CommonUtils.emptyIfNull(checkRule.tip))
                && Objects.equals(CommonUtils.emptyIfNull(button), CommonUtils.emptyIfNull(checkRule.button))
                && Objects.equals(CommonUtils.emptyIfNull(button_tag), CommonUtils.emptyIfNull(checkRule.button_tag));
    }

    @Override
    public int hashCode() {
        // Hashes the same normalized fields as equals, so equal rules get equal hashes. The
        // setters change these fields, so changing one after the rule is stored in a hash set or
        // map leaves it under its old hash.
        return Objects.hash(CommonUtils.emptyIfNull(is_check), CommonUtils.emptyIfNull(icon), CommonUtils.emptyIfNull(tip), CommonUtils.emptyIfNull(button), CommonUtils.emptyIfNull(button_tag));
    }
}
