/*
 * Opens the ranking rules page in SetHelpActivity, passing RuleUrls.ruleUrl as the "url" extra,
 * but only when a network connection is present.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.obdario.ranking.config.RuleUrls;
import com.weihua.http.NetState;

class RankingSetHelpClickListener implements android.view.View.OnClickListener {
    final RankingActivity activity;

    RankingSetHelpClickListener(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a connection it shows a network error toast and closes the ranking screen
        // instead of opening the page.
        if (!NetState.checkNetConnection()) {
            ToastUtils.show("网络异常，请检查网络");
            activity.finish();
        } else {
            Intent intent = new Intent(activity, SetHelpActivity.class);
            intent.putExtra("url", RuleUrls.ruleUrl);
            activity.startActivity(intent);
        }
    }
}
