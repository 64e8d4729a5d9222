/*
 * Binds or changes the user's phone number, either by one-tap authorization through OneLogin or by
 * typing the number and an SMS code. onCreate reads the intent extras into indexFrom, bindType and
 * voipType, fills the title and description from them, and then picks the quick or the manual form
 * from the "common_key_phone_config" preference. onClick checks the input locally and starts
 * VerifycodeTask or SetMobileTask. Both tasks report back through doAfterAscTask, which either
 * starts the 30-second resend countdown or saves the bind and finishes. The countDownTimer field
 * is shared by doAfterAscTask, CodeCountDownTimer.onFinish and onDestroy, and each of them goes
 * through cancelCountDown.
 */
package com.obdario.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.geetest.onelogin.OneLoginHelper;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.NetworkUtil;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.asynctask.SetMobileTask;
import com.obdario.view.asynctask.VerifycodeTask;
import com.obdario.view.model.bean.SetMobileBean;
import com.obdario.view.model.bean.VerifycodeBean;
import com.weihua.http.MyCrpty;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class BindMobileActivity extends BaseFragmentActivity implements AscTaskCallback, View.OnClickListener {
    /**
     * Starts at 1 and is overwritten from the KEY_BIND_VOIP_TYPE extra in onCreate. It is sent to
     * SetMobileTask as text, and when it is 1 a successful bind copies the returned voip switch
     * into the user info.
     */
    int                    voipType             = 1;
    private CommonTitleView  titleView;
    /**
     * Read from the KEY_BIND_MOBILE_TYPE extra, with 0 as the default. With value 1 back is
     * ignored, the back icon is hidden, the submit label changes, SetMobileTask gets the
     * "binding_mobile" marker, and a success writes the per-user preference flags.
     */
    int                bindType;
    /**
     * Null whenever no countdown is running; cancelCountDown resets it so that two timers never
     * drive the button at once.
     */
    private CodeCountDownTimer countDownTimer;
    private Button             sendCodeBtn;
    private Button             submitBtn;
    private TextView           descTv;
    /**
     * 0 shows the bind title and the tip text; any other value shows the change title and the
     * current number. Value 1 also forces the manual form.
     */
    private int indexFrom;
    private GsonParser jsonParser = new GsonParser();

    ImageView clearIcon;
    EditText  smsCodeEdit;
    EditText  mobileEdit;

    TextView quickPhoneTv;
    TextView quickTelecomTv;
    LinearLayout editPhoneLayout;
    LinearLayout quickPhoneLayout;

    private TextView otherBindTv;

    /**
     * Cancels the timer and clears the field. A second call does nothing because of the null
     * check. It is called before a new timer starts, from the timer's own onFinish, and on destroy
     * so that ticks stop updating the views.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof VerifycodeBean) {
            if (result.getErrno() == 0) {
                // The old timer is cancelled first, so a second successful send restarts the count
                // at 30 seconds instead of running two timers.
                cancelCountDown();
                int distime = 30 * 1000; // 倒计时时间
                int grey = Color.parseColor("#9C9C9C");
                sendCodeBtn.setEnabled(false);
                sendCodeBtn.setTextColor(grey);
                // Ticks every 1000 ms for 30 s. onTick shows the whole seconds left and onFinish
                // enables the button again.
                countDownTimer = new CodeCountDownTimer(distime, 1000);
                countDownTimer.start();
            }
            AppHelper.showToast(result.getContent());
        } else if (result instanceof SetMobileBean) {
            if (result.getErrno() == 0) {
                // Only in mode 1: marks the prompt as shown and clears the show flag. Both keys
                // include the user id, so another account on the device is still prompted.
                if (bindType == 1) {
                    PreferenceHelper.getInstance().putInt("common_key_bind_mobile_showed_" + UserManager.getInstance().getUserId(), 1);
                    PreferenceHelper.getInstance().putInt("common_key_sip_bind_mobile_show_" + UserManager.getInstance().getUserId(), 0);
                }
                // Skipped when there is no user info. The cast holds because the instanceof check
                // above matched SetMobileBean.
                if (voipType == 1 && ApplicationBase.getUserInfo() != null) {
                    SetMobileBean mobileBean = (SetMobileBean) result;
                    ApplicationBase.getUserInfo().setVoip_switch(mobileBean.getVoip_switch());
                }
                // The screen finishes only on errno 0; otherwise it stays open with the typed
                // input so the user can retry after the error toast.
                finish();
            }
            AppHelper.showToast(result.getContent());
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 1 back does nothing, and onCreate also hides the back icon, so the screen closes
        // only after a successful bind or through the optional skip button.
        if (bindType == 1) {// 此模式下不响应手机物理返回键
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_sms_code:
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.showToast("网络异常，请稍后再试");
                    return;
                }
                // Only the length is checked. mobileInputFilter caps the field at 11 bytes, so
                // only a full 11-digit entry gets past this check.
                if (mobileEdit.getText().toString().length() < 11) {
                    AppHelper.showToast("请输入正确的手机号码");
                    return;
                }
                VerifycodeTask task = new VerifycodeTask(this);
                // Positional arguments for the code request: the country prefix, the typed number
                // and two fixed values passed through unchanged.
                String[] params = new String[4];
                params[0] = "0086";
                params[1] = mobileEdit.getText().toString();
                params[2] = "5";
                params[3] = "1";
                task.execute(params);
                break;
            case R.id.btn_submit:
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtils.showToast("网络异常，请稍后再试");
                    return;
                }
                if (mobileEdit.getText().toString().length() < 11) {
                    AppHelper.showToast("请输入正确的手机号码");
                    return;
                }
                // The code must have at least 4 characters; no upper limit is checked here.
                if (smsCodeEdit.getText().toString().length() < 4) {
                    AppHelper.showToast("请输入正确验证码");
                    return;
                }
                // Mode 1 adds the "binding_mobile" marker and any other mode sends an empty
                // string; voipType is appended to "" to turn it into text.
                AsyncTask<String, Void, SetMobileBean> setMobileTask = new SetMobileTask(this, "0086", mobileEdit.getText().toString(), smsCodeEdit.getText().toString(),
                        bindType == 1 ? "binding_mobile" : "",
                        "", voipType + "", "", "");
                setMobileTask.execute(new String[0]);
                break;
            case R.id.iv_clear:
                mobileEdit.setText("");
                break;
            case R.id.quick_bind_tv:
                // Requests the token after the prefetch started in onCreate; the result goes to
                // BindMobileLoginListener.
                OneLoginHelper.with().requestToken(new BindMobileLoginListener(this));
                break;
            case R.id.other_bind_tv:
                showManualBindView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_bind_mobile);
        // The extras are read before any view is filled, because the title, the button label and
        // the description all depend on them.
        indexFrom = getIntent().getIntExtra("INDEXFROM", 0);
        bindType = getIntent().getIntExtra("KEY_BIND_MOBILE_TYPE", 0);
        voipType = getIntent().getIntExtra("KEY_BIND_VOIP_TYPE", 1);
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText(indexFrom == 0 ? "绑定手机号" : "更改手机号");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new BindMobileFinishListener(this));
        submitBtn = findViewById(R.id.btn_submit);
        submitBtn.setOnClickListener(this);
        descTv = findViewById(R.id.tv_desc);
        String content = "";
        if (1 == bindType) {
            submitBtn.setText("立即绑定");
            titleView.getIv_left().setVisibility(View.GONE);
            // Only the popup object is null-checked. Without it there is no slogan and no skip
            // button.
            AfterBean.BindingNumberPopup bindingNumberPopup = ApplicationBase.getAfterBean().getBinding_number_popup();
            if (null != bindingNumberPopup) {
                content = bindingNumberPopup.getSlogan();
                // The skip button appears only when the popup's skip flag is exactly "1".
                if ("1".equals(bindingNumberPopup.getSkip_button())) {
                    titleView.getTv_right().setVisibility(View.VISIBLE);
                    titleView.getTv_right().setText("跳过");
                    titleView.getTv_right().setOnClickListener(new BindMobileConfirmListener(this));
                }
            }
        } else {
            submitBtn.setText("提交");
            VoipConfig voipConfig = null;
            // The saved voip config JSON is parsed only when it is non-empty. Otherwise voipConfig
            // stays null and the built-in tip text is used.
            String sSipConf = PrefsStore.getString("voip_conf", "");
            if (!TextUtils.isEmpty(sSipConf)) {
                voipConfig = jsonParser.parse(sSipConf, VoipConfig.class);
            }
            // For indexFrom 0 a non-empty tip from the config wins. Otherwise the stored mobile is
            // decrypted with MyCrpty and shown; that path requires getUserInfo() to be non-null.
            content = indexFrom == 0 ? (voipConfig != null && !TextUtils.isEmpty(voipConfig.getSet_mobile_tips()) ? voipConfig.getSet_mobile_tips() : "完成绑定即可使用呼叫不通转手机等更多功能") :
                    "当前手机号：" + MyCrpty.serverCrptyDecryp(ApplicationBase.getUserInfo().getMobile(), "YOUR_MOBILE_DECRYPT_KEY");
        }
        // emptyToDefault covers a null slogan from the popup.
        descTv.setText(StringUtils2.emptyToDefault(content));
        sendCodeBtn = findViewById(R.id.btn_send_sms_code);
        sendCodeBtn.setOnClickListener(this);
        clearIcon = findViewById(R.id.iv_clear);
        clearIcon.setOnClickListener(this);
        smsCodeEdit = findViewById(R.id.et_smsvalicode);
        smsCodeEdit.addTextChangedListener(new BindMobileTextWatcherStub(this));
        mobileEdit = findViewById(R.id.et_mobile);
        // Limits the number field to 11 GB18030 bytes, which is 11 digits.
        mobileEdit.setFilters(new InputFilter[]{mobileInputFilter});
        mobileEdit.addTextChangedListener(new BindMobileTextWatcher(this));

        quickPhoneTv = findViewById(R.id.quick_phone_tv);
        quickTelecomTv = findViewById(R.id.quick_telecom_tv);
        editPhoneLayout = findViewById(R.id.edit_phone_layout);
        quickPhoneLayout = findViewById(R.id.quick_phone_layout);
        findViewById(R.id.quick_bind_tv).setOnClickListener(this);

        otherBindTv = findViewById(R.id.other_bind_tv);
        otherBindTv.setOnClickListener(this);

        //通过配置控制绑定方式:"1"(默认)为一键授权绑定，其它为手动输入绑定
        String settingPhoneNumberGetType = PreferenceHelper.getInstance().getStringOr("common_key_phone_config", "1");
        // indexFrom 1 uses the manual form even when one-tap binding is configured.
        if ("1".equals(settingPhoneNumberGetType) && indexFrom != 1) {
            showCustomizeDialog();
            // The cached prefetch result is cleared before a new preGetToken, so only a fresh
            // result reaches BindMobileOneLoginListener.
            OneLoginHelper.with().deletePreResultCache();
            OneLoginHelper.with().preGetToken("YOUR_ONELOGIN_APP_ID", new BindMobileOneLoginListener(this));
        } else {
            showManualBindView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running countdown so that no tick or finish callback touches the button after
        // destroy.
        cancelCountDown();
    }

    /**
     * 展示一键登录预取到的手机号与运营商
     */
    void showQuickPhoneInfo(JSONObject object) {
        // Does nothing once the activity is finishing or destroyed, or while the views are not yet
        // bound.
        if (!isFinishing() && !isDestroyed() && quickPhoneTv != null && quickTelecomTv != null) {
            try {
                String number = object.optString("number");
                String operator = object.optString("operator");
                // An empty number switches to the manual form, but the operator line below is
                // still updated.
                if (!TextUtils.isEmpty(number)) {
                    quickPhoneTv.setText(number);
                } else {
                    showManualBindView();
                }
                if (!TextUtils.isEmpty(operator)) {
                    // A known operator code sets its label and an unknown code hides the line. An
                    // empty code leaves the line unchanged.
                    switch (operator) {
                        case "CM":
                            quickTelecomTv.setText("中国移动提供认证服务");
                            break;
                        case "CU":
                            quickTelecomTv.setText("中国联通提供认证服务");
                            break;
                        case "CT":
                            quickTelecomTv.setText("天翼账号提供认证服务");
                            break;
                        default:
                            quickTelecomTv.setVisibility(View.GONE);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showManualBindView();
            }
        }
    }

    /**
     * Restores the send button once the countdown ends; only the enabled state and the text colour
     * are applied.
     */
    void setSendCodeBtnState(boolean enabled, int backgroundRes, int textColor) {
        sendCodeBtn.setEnabled(enabled);
        sendCodeBtn.setTextColor(textColor);
    }

    /**
     * 验证码计时
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears the field so that the next successful send creates a fresh timer.
            cancelCountDown();
            sendCodeBtn.setText("发送验证码");
            int redColor = Color.parseColor("#904bff");
            setSendCodeBtnState(true, R.drawable.common_btn_bg, redColor);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down, so 1500 ms left shows as 1.
            sendCodeBtn.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    final void showManualBindView() {
        // The keyboard opens 150 ms later through the view's message queue, which is after the
        // visibility switch below.
        mobileEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppHelper.showKeyboard(BindMobileActivity.this, mobileEdit);
            }
        }, 150);

        quickPhoneLayout.setVisibility(View.GONE);
        editPhoneLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returning source accepts the edit as typed and returning "" cancels the inserted text.
     */
    InputFilter mobileInputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Length is counted in GB18030 bytes, one per ASCII digit, without the replaced
                // part; e.g. 10 digits plus 2 pasted gives 12 > 11, and the whole insertion is
                // dropped, not truncated.
                int size = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length
                        + source.subSequence(start, end).toString().getBytes("GB18030").length;
                if (size > 11) {
                    return "";
                }
                // For a deletion (empty source over a non-empty range) "" is the same as the
                // requested replacement, so deleting still works.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return "";
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If GB18030 is not available, every insertion is refused.
                return "";
            }
            return source;
        }
    };
}
