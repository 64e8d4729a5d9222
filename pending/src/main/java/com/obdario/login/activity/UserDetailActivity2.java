package com.obdario.login.activity;

import android.content.Intent;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.ResultListener;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.login.view.RegisterExitTipsDialog;
import com.obdario.view.BaseObdaRioActivity;

/**
 * A register step of the user details. Its title bar's back icon (LoginRegisterTitleView) asks
 * before leaving the registration.
 */
public class UserDetailActivity2 extends BaseObdaRioActivity {

    public void showExitDialog() {
        RegisterExitTipsDialog exitTipsDialog = new RegisterExitTipsDialog(this);
        exitTipsDialog.setResultListener(new ResultListener() {
            @Override
            public void onResult(int type, Object obj) {
                // Leaving goes back to quick login when that was the login type, otherwise to
                // normal login, and this page closes.
                if ("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)) {
                    startActivity(new Intent(UserDetailActivity2.this, LoginQuickActivity.class));
                } else {
                    startActivity(new Intent(UserDetailActivity2.this, LoginActivity.class));
                }
                finish();
            }

            @Override
            public void onCancel(int type) {

            }
        });
        exitTipsDialog.show();
    }
}
