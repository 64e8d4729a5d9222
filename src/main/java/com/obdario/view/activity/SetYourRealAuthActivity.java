/*
 * Checks that a name and ID number are filled in, then hands them to the authentication presenter,
 * which reports back through the AuthenticationView callbacks. Network errors become toasts. A
 * successful result marks the cached user as real-name verified with "1" and closes the screen,
 * and a failed result shows its content text. The presenter is detached in onDestroy.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.contract.AuthenticationPresenter;
import com.obdario.me.contract.AuthenticationPresenterImpl;
import com.obdario.me.contract.AuthenticationView;
import com.obdario.me.model.AuthenticationResult;
import com.obdario.view.BaseActivity;

/**
 * 实名认证: the user's real name and ID number, checked with identity_verify_check.php
 * (AuthenticationPresenterImpl). Opened from MoreVerifyActivity; on success the user's real-name
 * state becomes verified and the screen closes.
 */
public class SetYourRealAuthActivity extends BaseActivity implements AuthenticationView, View.OnClickListener {

    private AuthenticationPresenter presenter;
    private EditText nameEdit;
    private EditText idNumberEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_your_real_auth);
        nameEdit = findViewById(R.id.et_real_name);
        idNumberEdit = findViewById(R.id.et_id_number);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // The new object is not stored by this line; the screen uses whatever presenter arrives
        // through setPresenter.
        new AuthenticationPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            String name = nameEdit.getText().toString().trim();
            String idNumber = idNumberEdit.getText().toString().trim();
            // Both fields are trimmed before the check, so whitespace-only input counts as empty
            // and no request is made.
            if (StringUtils2.isNullOrEmpty(name) || StringUtils2.isNullOrEmpty(idNumber)) {
                showShortToast("请填写姓名和身份证号");
                return;
            }
            ((AuthenticationPresenterImpl) presenter).requestAuthentication(name, idNumber);
        }
    }

    @Override
    public void setPresenter(AuthenticationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        // A null error means nothing to report, so no toast is shown.
        if (netError != null) {
            ToastUtils.showToast(netError.getErrorMessage());
        }
    }

    @Override
    public void onAuthenticationResult(AuthenticationResult bean) {
        if (bean == null) {
            return;
        }
        if (bean.isOk()) {
            // The local verified flag is only set when a user object exists; the screen closes
            // either way.
            if (ApplicationBase.getUserInfo() != null) {
                ApplicationBase.getUserInfo().setTruenameverify("1");
            }
            finish();
        } else if (!StringUtils2.isNullOrEmpty(bean.getContent())) {
            showShortToast(bean.getContent());
        }
    }

    @Override
    public void onSettingUpdated(boolean update) {
        // This screen sends no auth flag (sendAuthFlag), so no setting comes back here.
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter stays null if setPresenter never ran, so detach is skipped in that case.
        if (presenter != null) {
            presenter.detach();
        }
    }
}
