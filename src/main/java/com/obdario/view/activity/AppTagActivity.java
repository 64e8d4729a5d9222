package com.obdario.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Opened from a local push notification (PushNotificationScheduler) with the link it carries as
 * "common_key_tag": hands the link to the main screen, which opens it (MainTabActivity takes it
 * URL-encoded, as its other callers give it), and closes.
 */
public class AppTagActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainTabActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String tag = getIntent().getStringExtra("common_key_tag");
        if (!TextUtils.isEmpty(tag)) {
            intent.putExtra("common_key_tag", URLEncoder.encode(tag));
        }
        startActivity(intent);
        finish();
    }
}
