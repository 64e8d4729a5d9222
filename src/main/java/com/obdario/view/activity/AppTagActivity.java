package com.obdario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.action.DeepLinkHandler;

import java.net.URLEncoder;

/**
 * Opened by a tap on a local scheduled notification (PushNotificationScheduler): opens the link
 * given in "common_key_tag" (a plain obdario:// link) and closes. While the main screen is running
 * the link is opened over it; otherwise the main screen is started and opens the link itself
 * (it takes the tag URL-encoded).
 */
public class AppTagActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("common_key_tag");
        if (MainTabActivity.instance != null && !MainTabActivity.instance.isFinishing()) {
            if (CommonUtils.isNotBlank(tag)) {
                DeepLinkHandler.handleUrl(tag, MainTabActivity.instance);
            }
        } else {
            Intent intent = new Intent(this, MainTabActivity.class);
            if (CommonUtils.isNotBlank(tag)) {
                intent.putExtra("common_key_tag", URLEncoder.encode(tag));
            }
            startActivity(intent);
        }
        finish();
    }
}
