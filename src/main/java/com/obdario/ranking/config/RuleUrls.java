/*
 * Holds the rule page URL, built once from the site host when the interface is first initialized.
 */
package com.obdario.ranking.config;

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;

public interface RuleUrls {
    String ruleUrl = AppUtils.newStringBuilder("http://m.").append(CommonUtils.getWebsiteUrl()).append("/guide/rule.php").toString();
}
