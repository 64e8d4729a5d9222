/*
 * Shows the identity check result from the intent: only "0" counts as passed. On pass it marks the
 * auth step done and goes on to the main screen. Otherwise it just closes, so the user returns to
 * the previous screen to try again. The back arrow, the next button and the system back key all go
 * through onNext.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.activity.MainTabActivity;

/**
 * 实名认证结果。Extras: "matchmaker_results_key" ("0" passed, "1" not passed), "KEY_TITLE".
 * Passed: the auth step is marked done and the button goes on to the main screen (the register
 * pages were closed before this one opened). Not passed: the button goes back to try again.
 */
public class MatchmakerCertificationResultsActivity extends BaseObdaRioActivity {

    private boolean passed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchmaker_certification_results);
        // Anything but "0", including a missing extra, counts as not passed.
        passed = "0".equals(getIntent().getStringExtra("matchmaker_results_key"));
        String title = CommonUtils.emptyIfNull(getIntent().getStringExtra("KEY_TITLE"));

        CommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        // A blank or missing KEY_TITLE falls back to the default title.
        titleView.getTv_title().setText(CommonUtils.isNotBlank(title) ? title : "实名认证");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        // The back arrow acts like the next button, so the user cannot leave without the pass or
        // fail path.
        titleView.getIv_left().setOnClickListener(v -> onNext());

        TextView resultView = findViewById(R.id.tv_result);
        TextView nextView = findViewById(R.id.tv_next);
        if (passed) {
            // Marked as soon as the passed result is shown, before the user taps anything.
            RegisterCache.Companion.getInstance().markAuthDone();
            resultView.setText("认证成功");
            nextView.setText("完成");
        } else {
            resultView.setText("认证未通过，请确认信息后重新认证");
            nextView.setText("重新认证");
        }
        nextView.setOnClickListener(v -> onNext());
    }

    private void onNext() {
        if (passed) {
            Intent intent = new Intent(this, MainTabActivity.class);
            // CLEAR_TOP brings back an existing main screen and closes the pages above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Finished in both cases; when not passed, closing it is what leads back to try again.
        finish();
    }

    @Override
    public void onBackPressed() {
        // System back follows the same path as the next button.
        onNext();
    }
}
