package com.obdario.view.activity;

import android.os.Bundle;

import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.custom.OtherLoginView;

/**
 * The login screen with the other ways to sign in (OtherLoginView: phone, WeChat, QQ, ...).
 * Phone login opens LoginActivity, whose back button returns here unless it was opened from here.
 */
public class LoginNewActivity extends BaseObdaRioActivity {

    private OtherLoginView otherLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        otherLoginView = new OtherLoginView(this);
        setContentView(otherLoginView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view registered its WeChat receiver when it was made.
        if (otherLoginView != null) {
            otherLoginView.release();
            otherLoginView = null;
        }
    }
}
