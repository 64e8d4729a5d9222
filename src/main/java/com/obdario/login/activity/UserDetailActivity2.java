/*
 * Collects register details on one page and fetches random nicknames through the login presenter.
 * submitGender maps the shown gender to a UserInfo sex value and asks the presenter, guarded by
 * nicknameRequested so only one request runs. onNicknameLoaded and onNetResult both clear the
 * guard, and the first also fills the nickname field. Back never leaves directly: it opens the
 * exit dialog, and only confirming that dialog moves to a login screen and finishes.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.ResultListener;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.login.presenter.LoginPresenterImpl;
import com.obdario.login.presenter.NicknameView;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.login.view.RegisterExitTipsDialog;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseObdaRioActivity;

/**
 * Register details on layout_user_detail: nickname (the line under it turns purple once filled),
 * gender, invitation code (same for its line). While random nicknames are offered, releasing the
 * get-name button asks the server for a nickname of the chosen gender.
 */
public class UserDetailActivity2 extends BaseObdaRioActivity implements NicknameView {

    /**
     * Gets its value only through setPresenter. submitGender casts it to LoginPresenterImpl to
     * reach fetchNickname.
     */
    LoginPresenter presenter;

    View lineOneView;
    View lineFourView;
    TextView getNameView;
    TextView sexView;
    EditText nicknameEdit;
    EditText inviteCodeEdit;
    /** Random nicknames are offered (the get-name button works). */
    boolean showRandomNickname = true;
    /** One random-nickname request at a time. */
    private boolean nicknameRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_detail);
        // The created presenter is not stored here; the field is filled only when setPresenter is
        // called.
        new LoginPresenterImpl(this);
        lineOneView = findViewById(R.id.layout_line_one);
        lineFourView = findViewById(R.id.layout_line_4);
        sexView = findViewById(R.id.tv_sex2);
        nicknameEdit = findViewById(R.id.et_nickname);
        inviteCodeEdit = findViewById(R.id.et_invitecode);
        getNameView = findViewById(R.id.tv_getName);
        nicknameEdit.addTextChangedListener(new BackgroundColorTextWatcher(this));
        inviteCodeEdit.addTextChangedListener(new ButtonColorTextWatcher(this));
        // The touch listener is attached only when the layout has the get-name view.
        if (getNameView != null) {
            getNameView.setOnTouchListener(new ScaleTouchListener(this));
        }
    }

    /** Asks for a random nickname of the gender shown ("男"/"女"); without a gender it says to pick one. */
    void submitGender(String gender) {
        // For an empty or null gender, a tip dialog asks for one and no request goes out, leaving
        // nicknameRequested unchanged.
        if (TextUtils.isEmpty(gender)) {
            CustomDialog customDialog = new CustomDialog(this);
            customDialog.setTitle("温馨提示");
            customDialog.setMessage("请选择性别");
            customDialog.setButtonText("我知道了", null, null);
            customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new DialogDismissListener(this, customDialog));
            customDialog.show();
            return;
        }
        // While a request is in flight, further calls do nothing. The flag is cleared only by
        // onNicknameLoaded or by onNetResult, so an error still lets the next tap ask again.
        if (!nicknameRequested) {
            nicknameRequested = true;
            // Any text other than "男" or "女" is sent as UserInfo.UNKNOWN_SEX.
            String genderText = UserInfo.UNKNOWN_SEX;
            if ("男".equals(gender)) {
                genderText = UserInfo.MAN;
            } else if ("女".equals(gender)) {
                genderText = UserInfo.WOMAN;
            }
            ((LoginPresenterImpl) presenter).fetchNickname(genderText);
        }
    }

    @Override
    public void onNicknameLoaded(String nickname) {
        nicknameRequested = false;
        nicknameEdit.setText(nickname);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onNetResult(NetError err) {
        handleErrorAction(err);
        nicknameRequested = false;
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBackPressed() {
        // Back always shows the exit dialog instead of closing the page.
        showExitDialog();
    }

    /** Asks before leaving; leaving goes back to quick login or normal login, as UserDetailActivity5 does. */
    public void showExitDialog() {
        RegisterExitTipsDialog exitTipsDialog = new RegisterExitTipsDialog(this);
        exitTipsDialog.setResultListener(new ResultListener() {
            @Override
            public void onResult(int type, Object result) {
                // Quick login opens only when the stored loginFastType is exactly
                // "login_fast_type"; any other value, including null, goes to normal login.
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
