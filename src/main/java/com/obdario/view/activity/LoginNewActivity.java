package com.obdario.view.activity;

import android.os.Bundle;

import com.obdario.common.dialog.AgreementDialog;
import com.obdario.login.pref.LoginPrefs;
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
        // With the agreement required and not yet ticked, a sign-in icon asks for it first; once agreed the
        // icon's sign-in goes on.
        otherLoginView.setLoginAgreementPrivacyListener(new OtherLoginView.LoginAgreementPrivacyListener() {
            @Override
            public void onPrivacyAction(final Object tag) {
                final AgreementDialog dialog = new AgreementDialog(LoginNewActivity.this, 1);
                dialog.setListener(new AgreementDialog.AgreementListener() {
                    @Override
                    public void onAgreementDialogClick(boolean agreed) {
                        dialog.dismiss();
                        if (agreed && otherLoginView != null) {
                            LoginPrefs.getInstance().setAgreementChecked(true);
                            otherLoginView.handleOtherClick(tag);
                        }
                    }
                });
                dialog.show();
            }
        });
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
