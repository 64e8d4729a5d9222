/*
 * Sets a new password after the SMS code check. The username and verification code come from the
 * intent, and the length bounds come from stored preferences, where a missing or non-positive
 * maximum means no limit. Either next button submits, but only when both fields match. The request
 * goes to LostPwdAsyncTask behind a loading dialog. doAfterAscTask closes the dialog and shows the
 * server message; on errno 0 it returns to LoginActivity, clearing the pages above it.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.util.StringUtils2;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.asynctask.LostPwdAsyncTask;

/**
 * 设置新密码：短信验证码核对通过后（LoginEnterCodeActivity 带来 username 和 verifycode），
 * 填写新密码并再填一次确认，两次一致时提交找回密码，成功后回到登录页。
 * 密码长度范围来自服务端配置（login_KEY_PWD_MIN / login_KEY_PWD_MAX）。
 */
public class LoginEnterPasswordActivity extends BaseObdaRioActivity implements View.OnClickListener, AscTaskCallback {

    EditText passwordEdit;
    EditText passwordEnsureEdit;
    ImageView clearImage;
    ImageView clearEnsureImage;
    View bottomView;
    View bottomEnsureView;
    TextView nextButton;
    TextView nextEnsureButton;
    /**
     * Bounds read from the login_KEY_PWD_MIN and login_KEY_PWD_MAX preferences in onCreate.
     */
    int minPasswordLength;
    int maxPasswordLength;

    private String username;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter_password);
        username = getIntent().getStringExtra("username");
        verifyCode = getIntent().getStringExtra("verifycode");
        minPasswordLength = StringUtils2.parseIntSafe(PreferenceHelper.getInstance().getString("login_KEY_PWD_MIN"));
        maxPasswordLength = StringUtils2.parseIntSafe(PreferenceHelper.getInstance().getString("login_KEY_PWD_MAX"));
        // A maximum of 0 or below is treated as no upper bound, so Integer.MAX_VALUE stands in for
        // it.
        if (maxPasswordLength <= 0) {
            maxPasswordLength = Integer.MAX_VALUE;
        }

        passwordEdit = findViewById(R.id.et_password);
        passwordEnsureEdit = findViewById(R.id.et_password_ensure);
        clearImage = findViewById(R.id.iv_clear);
        clearEnsureImage = findViewById(R.id.iv_clear_ensure);
        bottomView = findViewById(R.id.view_bottom);
        bottomEnsureView = findViewById(R.id.view_bottom_ensure);
        nextButton = findViewById(R.id.tv_next);
        nextEnsureButton = findViewById(R.id.tv_next_ensure);
        findViewById(R.id.login_back_iv).setOnClickListener(this);
        clearImage.setOnClickListener(this);
        clearEnsureImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextEnsureButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new PasswordLengthWatcher(this));
        passwordEnsureEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
        // Both next buttons start disabled.
        nextButton.setEnabled(false);
        nextEnsureButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_back_iv) {
            finish();
        } else if (id == R.id.iv_clear) {
            passwordEdit.setText("");
        } else if (id == R.id.iv_clear_ensure) {
            passwordEnsureEdit.setText("");
        } else if (id == R.id.tv_next || id == R.id.tv_next_ensure) {
            submitPassword();
        }
    }

    /** 两次输入一致才提交 */
    private void submitPassword() {
        String password = passwordEdit.getText().toString();
        String ensure = passwordEnsureEdit.getText().toString();
        // Only equality of the two entries is checked here; an empty pair counts as equal.
        if (!TextUtils.equals(password, ensure)) {
            ToastUtils.showToast("两次输入的密码不一致");
            return;
        }
        // The loading dialog shown here is closed in doAfterAscTask.
        showCustomizeDialog();
        // The order is fixed: an empty first value, then the username, the verification code and
        // the new password.
        new LostPwdAsyncTask(this).execute(new String[]{"", username, verifyCode, password});
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // The dialog is closed first, even when no result came back.
        dismissCustomizeDialog();
        if (result == null) {
            return;
        }
        // The server's message is shown whether or not the reset succeeded.
        if (!TextUtils.isEmpty(result.getContent())) {
            ToastUtils.showToast(result.getContent());
        }
        // errno 0 is success; any other value leaves the user here to try again.
        if (result.getErrno() == 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            // CLEAR_TOP returns to an existing LoginActivity and closes every page above it, the
            // code page included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
