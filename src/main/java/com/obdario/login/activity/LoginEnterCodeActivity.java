/*
 * Drives the SMS-code step of phone login and registration. On creation it reads the phone number
 * and code type from the launching intent, asks the server to send a code, and starts a 30-second
 * countdown on the resend button after each successful send. Every request raises a send counter;
 * once the counter passes the configured limit, the button switches to a voice-call label and
 * later requests ask for a voice code. Results from the send, code-check and login tasks return
 * through doAfterAscTask. submitRegister instead posts a register form or a login URL directly and
 * handles the JSON reply itself on the UI thread. A successful login stores the session in
 * preferences and app-wide singletons, then opens the main tabs or the remaining registration
 * steps.
 */
package com.obdario.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.device.DeviceInfo;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.login.data.bean.RegisterStepBean;
import com.obdario.login.view.CodeLayout;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadManager2;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.asynctask.VerifyCodeComparisonAsyncTask;
import com.obdario.view.asynctask.VerifycodeTask;
import com.obdario.view.custom.LoginRegisterTitleView;
import com.obdario.view.model.bean.VerifycodeBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.weihua.http.MyCrpty;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 输入验证码界面
 */
@EventMarker
public class LoginEnterCodeActivity extends BaseObdaRioActivity implements View.OnClickListener, AscTaskCallback {

    RelativeLayout rootLayout;
    private ImageView backView;
    LoginRegisterTitleView titleView;
    private EditText codeInput;
    private CodeLayout codeLayout;
    private TextView tipsView;
    private ImageView clearView;
    TextView nextView;
    /**
     * Phone number from the "username" extra; it is shown in the subtitle and sent as the mobile
     * parameter in every request.
     */
    String username;
    String keyPassword;
    /**手机验证码*/
    String verifyCode;
    /**
     * 验证码类型
     */
    int codeType;
    /**
     * At most one timer is live: cancelTimer cancels and clears it before doAfterAscTask creates a
     * new one, and again on destroy.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Raised on every requestVerifyCode call, including the one in onCreate and sends that fail.
     * It is compared with maxCodeCount when a countdown ends.
     */
    private  int sendCount=0;
    /**
     * Taken from the remote config phone_code_count. It falls back to 3 when the config is
     * missing, empty, unparseable or zero.
     */
    private int maxCodeCount;
    /**
     * Written on the HTTP callback thread, then replaced in the UI runnable by the verified
     * response text.
     */
    String responseBody;
    /**
     * "1" makes submitRegister call the register endpoint; any other value, including null, goes
     * through loginWithPassword.
     */
    private String editCodeType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_enter_code);
        setRootViewFitsSystemWindows(false);
        username = getIntent().getStringExtra("username");
        keyPassword = getIntent().getStringExtra("key_password");
        // Defaults to 2 when the extra is absent. It selects the server-side code type in
        // requestVerifyCode and the smstype in loginWithPassword.
        codeType = getIntent().getIntExtra("type_code", 2);
        editCodeType = getIntent().getStringExtra("login_edit_code_type");
        titleView = (LoginRegisterTitleView) findViewById(R.id.loginRegisterTitleView);
        titleView.setTitle("填写验证码");
        // Type 3 shows a generic security prompt instead of naming the phone number.
        if (codeType == 3) {
            titleView.setLogo("为了保障您的账号安全，请输入验证码");
        } else {
            String string = AppUtils.newStringBuilder("已发送短信至   ").append(formatPhone(username)).toString();
            SpannableStringBuilder style = new SpannableStringBuilder(string);
            // The prefix 已发送短信至 is six characters, so a span from index 6 covers the three spaces
            // and the formatted number. For example, "13812345678" bolds "   138 1234 5678".
            style.setSpan(new BoldLinkSpan(this),6, string.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setLogo(style);
        }

        clearView = (ImageView) findViewById(R.id.iv_clear);
        clearView.setOnClickListener(this);
        codeInput = (EditText) findViewById(R.id.et_code);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        nextView = (TextView) findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);

        View viewBottom = findViewById(R.id.view_bottom);
        codeLayout = (CodeLayout) findViewById(R.id.codelayout);
        codeLayout.setOnInputListener(new VerifyCodeInputListener(this));
        backView = (ImageView) findViewById(R.id.login_back_iv);
        backView.setOnClickListener(this);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_layout);

        KeyboardHeightProvider.observe(this, new KeyboardLayoutListener(this));
        // The config may be null or give an empty count. A parse failure is logged and leaves
        // maxCodeCount at 0, which the next check turns into 3.
        if(ApplicationBase.getCdeBean().getConfig() != null&&!TextUtils.isEmpty(ApplicationBase.getCdeBean().getConfig().getPhone_code_count())){
            try {
                maxCodeCount = Integer.parseInt(ApplicationBase.getCdeBean().getConfig().getPhone_code_count());
            }catch (Exception e){
                AppUtils.logErrorMessage(e,AppUtils.newStringBuilder("短信验证码次数返回异常"),"注册");
            }
        }
        // Zero covers missing, empty and unparseable configs. A negative configured value is kept,
        // and since sendCount is at least 1, every countdown then ends on the voice label.
        if(maxCodeCount == 0){
            maxCodeCount = 3;
        }
        // The first send happens right away, so sendCount is already 1 before the user taps
        // anything.
        requestVerifyCode();

        // -1 means the height has not been measured yet. Posting to the decor view defers the
        // measurement until after layout, and the cached value lets later screens skip this step.
        if(UserManager.getInstance().getNavigationBarHeight() == -1){
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    UserManager.getInstance().setNavigationBarHeight(BarUtils.getNavigationBarHeightOfView(getWindow().getDecorView()));
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        switch (messageEvent.getKey()) {
            // When EVENT_CODE_0164 arrives on the main thread, it is re-broadcast as
            // EVENT_CODE_0024 and this screen closes.
            case "EVENT_CODE_0164":
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0024"));
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                codeInput.setText("");
                break;
            case R.id.tv_next:
                // The countdown keeps this button disabled, so a tap here is a resend. The
                // button's current label decides SMS or voice inside requestVerifyCode.
                EventTracker.onEvent("VerificationCode_Resend");
                requestVerifyCode();
                break;
            case R.id.login_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Can be called repeatedly, including from the timer's own callbacks. The null check skips the
     * call when no timer exists, and clearing the field lets the next successful send create a
     * fresh timer.
     */
    private void cancelTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * @Description 格式化手机号码
     */
    private String formatPhone(String phone){
        // Splits the number into groups of 3, 4 and 4 separated by spaces, dropping characters
        // past the eleventh. "13812345678" gives "138 1234 5678", "12345" gives "123 45", and
        // "1234567" gives "123 4567 " with a trailing space. Null or empty input gives "", and
        // fewer than 3 characters are returned unchanged.
        String phoneStr="";
        if (TextUtils.isEmpty(phone)){
            return phoneStr;
        }
        if(phone.length()<3){
            phoneStr = phone;
            return phoneStr;
        }else {
            StringBuilder sb = new StringBuilder();
            sb.append(phone.substring(0, 3));
            sb.append(" ");
            if(phone.length()<7){
                sb.append(phone.substring(3));
            }else {
                sb.append(phone.substring(3,7));
                sb.append(" ");
                if(phone.length()<11){
                    sb.append(phone.substring(7));
                }else {
                    sb.append(phone.substring(7,11));
                }
            }
            phoneStr = sb.toString();
        }
        return phoneStr;
    }

    /**
     * @Description 请求手机短信接口
     */
    private void requestVerifyCode() {
        // Counted before the switch, so a codeType outside 1 to 4 still raises the count but sends
        // nothing.
        ++sendCount;
        // Maps the screen's code type to the server type argument: 1 to "1", 2 to "2", 3 to "4", 4
        // to "7". The last argument is "2" for voice when the button reads 语音接听, otherwise "1" for
        // SMS. This activity is the task callback, so the reply lands in doAfterAscTask.
        switch (codeType) {
            case 1:{
                new VerifycodeTask(this).execute(new String[]{"",username, "1", "语音接听".equals(nextView.getText().toString())?"2":"1"});
            }break;
            case 2:{
                new VerifycodeTask(this).execute(new String[]{"", username, "2", "语音接听".equals(nextView.getText().toString())?"2":"1"});
            }break;
            case 3:{
                new VerifycodeTask(this).execute(new String[]{"", username, "4", "语音接听".equals(nextView.getText().toString())?"2":"1"});
            }break;
            case 4:{
                new VerifycodeTask(this).execute(new String[]{"", username, "7", "语音接听".equals(nextView.getText().toString())?"2":"1"});
            }break;
        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        // The progress dialog is dismissed for every result type, before the type is checked.
        dismissCustomizeDialog();
        if (result instanceof VerifycodeBean) {
            // Only a successful send restarts the countdown (30 s, ticking each second). The
            // server's content toast shows for both success and failure.
            if (result.getErrno() == 0) {
                cancelTimer();
                countDownTimer = new CodeCountDownTimer(30 * 1000, 1 * 1000);
                countDownTimer.start();
                // If the voice label is showing, the request just made was a voice call, so the
                // subtitle now names the number being called.
                if("语音接听".equals(nextView.getText().toString())){
                    titleView.setLogo(AppUtils.newStringBuilder("已向").append(formatPhone(username)).append("呼出语音验证码电话").toString());
                }
            }
            AppHelper.showToast(result.getContent());
        } else if(result instanceof VerifyCodeComparisonAsyncTask.VerifyCodeComparisonBean){
            // On a match, the password screen receives the phone, the current verifyCode field and
            // type_password 2.
            if(result.getErrno() == 0){//验证码和手机号匹配正确,请输新密码
                Intent intent = new Intent(LoginEnterCodeActivity.this,LoginEnterPasswordActivity.class);
                intent.putExtra("username",username);
                intent.putExtra("verifycode",verifyCode);
                intent.putExtra("type_password",2);
                startActivity(intent);
            }else {//手机号和短信验证不匹配
                // Clears the typed code so the user must re-enter it after a mismatch.
                codeInput.setText("");
                AppHelper.showToast(result.getContent());
            }
        }else if(result instanceof UserLoginInfo){
            // Handles a UserLoginInfo delivered as a task result; this is separate from the inline
            // JSON handling in loginWithPassword.
            UserLoginInfo userLoginBean = (UserLoginInfo)result;
                switch (userLoginBean.getErrno()){
                    case 312:
                    case 403:
                        AppHelper.showToast(userLoginBean.getContent());
                    break;
                    case 0:
                        {
                            // Login type 4 is recorded before either navigation branch runs.
                            PreferenceHelper.getInstance().putInt("login_KEY_LAST_OTHER_LOGIN_TYPE", 4);
                            // If registration steps are complete, the main tabs open,
                            // EVENT_CODE_0024 is broadcast and this screen closes. Otherwise the
                            // cache opens the next registration screen and this activity stays on
                            // the stack.
                            if ( RegisterCache.Companion.getInstance().isRegisterStepsDone()) {
                                startActivity(new Intent(this, MainTabActivity.class));
                                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0024"));
                                finish();
                            } else {
                                RegisterCache.Companion.getInstance().navigateToRegister(this);
                            }
                        }
                    break;
                    // 612 opens the non-cancelable appeal dialog instead of a toast.
                    case 612:
                        showAppealDialog(userLoginBean.getContent());
                        break;
                    case 305:
                    default:
                        AppHelper.showToast(userLoginBean.getContent());
                        break;
                }

        }
    }

    /**
     * Runs the resend button while waiting. Each tick shows the remaining seconds and keeps the
     * button disabled; the end re-enables it with a label chosen from sendCount.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancelTimer();
            // With maxCodeCount 3, sends 1 to 3 end on 重新获取. The fourth send (sendCount 4) ends on
            // 语音接听, so every later tap requests a voice call.
            nextView.setText((sendCount<=maxCodeCount)?"重新获取":"语音接听");
            nextView.setEnabled(true);
            tipsView.setText("");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division: 29999 ms shows 29 s. A tick with under 1000 ms left gives 0 and
            // takes the else branch.
            long seconds = millisUntilFinished / 1000;
            if (seconds > 0) {
                nextView.setText("重新获取(" + seconds + "秒)");
                nextView.setEnabled(false);
            } else {
                // Ends early on a zero-second tick. Cancelling here stops onFinish from being
                // delivered, which is why this branch repeats the same reset.
                cancelTimer();
                nextView.setText((sendCount<=maxCodeCount)?"重新获取":"语音接听");
                nextView.setEnabled(true);
                tipsView.setText("");
            }
        }
    }

    /**
     * 显示提示对话框，“去申诉”打开网页
     */
    public void showAppealDialog(String content) {
        // The dialog cannot be dismissed by back or outside taps. The 去申诉 button is wired as the
        // cancel choice and opens a webview deep link built from PathConstant.ShareConfig.age. The
        // confirm choice runs no code here.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage(StringUtils2.emptyToDefault(content));
        dialog.setCancelable(false);
        dialog.setButtonTexts("确认", "去申诉", null);

        dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {

            @Override
            public void EventActivated(DialogEnum.DialogPick dp, CustomDialog customDialog, Object source, Object result) {
                if (DialogEnum.DialogPick.ok.equals(dp)) {

                } else if (DialogEnum.DialogPick.cancel.equals(dp)) {
                    DeepLinkHandler.handle(AppUtils.newStringBuilder("webview://").append(PathConstant.ShareConfig.age).toString(),LoginEnterCodeActivity.this);
                }
            }

        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts a page view on every resume, including returns from later screens.
        EventTracker.onEvent("VerificationCode");
    }

    /**
     * 注册处理
     */
    final void submitRegister() {
        // Step 5 is tracked before the checks, so attempts rejected below are counted too.
        EventTracker.trackStep(5);
        // The network and empty-code checks return before the progress dialog is shown, so those
        // paths have no dialog to dismiss.
        if (!NetworkUtil.isConnected()) {
            ToastHelper.getInstance().show("网络异常，请检查网络");
            return;
        }
        if (StringUtil2.isEmpty(verifyCode)) {
            AppHelper.showToast("请输入验证码");
            return;
        }
        showCustomizeDialog();
        // "1" registers with the code. Anything else logs in with an empty encrypted password plus
        // the code.
        if("1".equals(editCodeType)) {
            toPhoneRegister(verifyCode);
        }else{
            loginWithPassword("",verifyCode);
        }
    }

    /**
     * @Description 手机号注册
     */
    private void toPhoneRegister(String verifycode){
        // The reply goes to VerifyCodeCallback, not doAfterAscTask.
        String url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://u."), "/register.php");
        HttpNet.FormParams params = AppUtils.buildSingleParam("areacode", "");
        params.add("mobile", username);
        params.add("verifycode", verifycode);
        params.add("imei", DeviceInfo.getImei());
        params.add("imsi", DeviceInfo.getImsi());
        params.add("mac", NetworkUtil.getMacAddress());
        // devicestr is sent as its own parameter and also folded into the pwd digest below.
        String devicestr = MyCrpty.serverCrptyEncrypt(ApplicationBase.buildDeviceInfoJson(""), "YOUR_CRYPTO_KEY");
        params.add("devicestr",devicestr);
        params.add("udid",DeviceInfo.getUdid());
        // pwd = MD5(MD5(username + code + udid + imei + mac + imsi + devicestr) + key). Changing
        // any field or its order changes the digest.
        String pwd = MyCrpty.MD5(MyCrpty.MD5(AppUtils.newStringBuilder("").append(username)
                .append(verifycode)
                .append(DeviceInfo.getUdid())
                .append(DeviceInfo.getImei())
                .append(NetworkUtil.getMacAddress())
                .append(DeviceInfo.getImsi())
                .append(devicestr)
                .toString()) + "YOUR_CRYPTO_KEY");
        params.add("pwd",pwd);
        params.add("did", CommonUtils2.getDeviceId());
        params.add("oaid", AppHelper.getAndroidId());
        params.add("deviceToken", AppHelper.getPushToken());
        // Sends "1" when DeviceInfo reports a SIM, otherwise "0".
        params.add("have_sim",DeviceInfo.hasSim()?"1":"0");
        DownloadManager2.post(url, params, new VerifyCodeCallback(this));
    }

    /**
     * Decrypts pwd with the key (submitRegister passes ""), saves the result as the stored
     * password, re-encrypts it for the URL and signs the request. The local username copies the
     * field.
     */
    final void loginWithPassword(String pwd,String verifyCode) {
        try {
            String password = MyCrpty.serverCrptyDecryp(pwd, "YOUR_CRYPTO_KEY");
            String username = this.username;
            String key = "YOUR_CRYPTO_KEY";
            SharePreferenceHelp.getInstance(this).setStringValue("setPassword", password);
            SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser", "true");
            // These preference writes happen before the request is sent, so they persist even if
            // the login fails.
            PrefsStore.saveBoolean("last_login_type", false);
            String pw = MyCrpty.serverCrptyEncrypt(password, key);
            // a = MD5(username + encrypted password + udid + imei + mac + imsi + code), and pwd2 =
            // MD5(a + key) is sent as pwd.
            String a = MyCrpty.MD5(username + pw + DeviceInfo.getUdid() + DeviceInfo.getImei() + NetworkUtil
                    .getMacAddress() + DeviceInfo.getImsi() + verifyCode);
            String pwd2 = MyCrpty.MD5(a + key);
            // Identity and signature go in the query string as raw concatenated values. The device
            // ids, push token and flags go in the form body.
            String loginUrl = "https://u." + ApiRequests.getBaseHost() + "/login.php?areacode=&mobile=" + username
                    + "&password=" + MyCrpty.serverCrptyEncrypt(password, key) + "&udid=" + DeviceInfo.getUdid()
                    + "&imei=" + DeviceInfo.getImei() + "&imsi=" + DeviceInfo.getImsi() + "&mac="
                    + NetworkUtil.getMacAddress() + "&verifycode=" + verifyCode + "&pwd=" + pwd2;

            HttpNet.FormParams af = new HttpNet.FormParams();
            af.add("oaid", AppHelper.getAndroidId());
            af.add("did", CommonUtils2.getDeviceId());
            af.add("deviceToken", AppHelper.getPushToken());
            // p reports the PermissionUtils.permissionChecked flag as "1" or "0".
            if (PermissionUtils.permissionChecked){
                af.add("p","1");//有权限
            }else {
                af.add("p","0");//没权限
            }
            // smstype is sent only for code types 1 and 4, using the same server values
            // requestVerifyCode sent; other types omit it.
            if(codeType==1){
                af.add("smstype","1");
            }else if(codeType==4){
                af.add("smstype","7");
            }
            DownloadManager2.post(loginUrl, af, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LoginEnterCodeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissCustomizeDialog();
                            AppHelper.showToast("网络异常");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response r) throws IOException {
                    // The body is read here, on the callback thread, because an OkHttp body can be
                    // consumed only once and reading it blocks. A null response or body becomes
                    // "".
                    LoginEnterCodeActivity.this.responseBody = (r == null || r.body() == null) ? "" :
                            r.body().string();
                    LoginEnterCodeActivity.this.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissCustomizeDialog();
                            try {
                                // An empty verified result or unparseable JSON ends silently; the
                                // dialog has already been dismissed.
                                responseBody = HttpNet.verifyResponse(LoginEnterCodeActivity.this.responseBody);
                                if (!StringUtil2.isNotEmpty(responseBody)) {
                                    return;
                                }
                                JSONObject object = AppHelper.parseJson(responseBody, false);
                                if (object == null) {
                                    return;
                                }
                                // errno defaults to -1 when missing, which falls to the default
                                // toast.
                                int errno = AppHelper.jsonInt(object, "errno", -1);
                                switch (errno) {
                                    case 0: {
                                        try {
                                            UserLoginInfo userLoginInfo = new UserLoginInfo();
                                            String content = AppHelper.jsonString(object, "content");
                                            userLoginInfo.errno = errno;
                                            userLoginInfo.content = content;
                                            String userid = AppHelper.jsonString(object, "userid");
                                            String token = AppHelper.jsonString(object, "token");
                                            String isblank = AppHelper.jsonString(object, "isblank");
                                            String gender = AppHelper.jsonString(object, "gender");
                                            String avatar = AppHelper.jsonString(object, "avatar");
                                            String pw = AppHelper.jsonString(object, "password");
                                            String registerRole = AppHelper.jsonString(object, "register_role");
                                            String register_mode = AppHelper.jsonString(object, "register_mode");

                                            if(CommonUtils.isNotEmpty(register_mode)&&ApplicationBase.getCdeBean()!=null){
                                                ApplicationBase.getCdeBean().setRegister_mode(register_mode);
                                            }

                                            // Each register_step entry needs step_name and
                                            // step_value. getString throws if either is missing,
                                            // which jumps to the e3 catch, logging it and skipping
                                            // storage and navigation. step_data is optional and
                                            // parsed into StepData.
                                            List<RegisterStepBean> stepBeanList = new ArrayList<>();
                                            JSONArray step_array = AppHelper.jsonArray(object,"register_step");
                                            if (step_array != null) {
                                                GsonParser gsonParser = new GsonParser();
                                                for (int i = 0; i < step_array.length(); i++) {
                                                    JSONObject step_obj = step_array.getJSONObject(i);
                                                    if(step_obj != null){
                                                        RegisterStepBean registerStepBean = new RegisterStepBean();
                                                        registerStepBean.setStep_name(step_obj.getString("step_name"));
                                                        registerStepBean.setStep_value(step_obj.getString("step_value"));
                                                        if(step_obj.has("step_data")){
                                                            JSONObject step_data = step_obj.getJSONObject("step_data");
                                                            registerStepBean.setStep_data(gsonParser.fromJson(step_data.toString(), RegisterStepBean.StepData.class));
                                                        }
                                                        stepBeanList.add(registerStepBean);
                                                    }
                                                }
                                            }
                                            // Parsed the same way as the member steps, but kept in
                                            // its own list.
                                            List<RegisterStepBean> matchmaker_step_bean_list = new ArrayList<>();
                                            JSONArray matchmaker_step_array = AppHelper.jsonArray(object,"matchmaker_register_step");
                                            if (matchmaker_step_array != null) {
                                                GsonParser gsonParser = new GsonParser();
                                                for (int i = 0; i < matchmaker_step_array.length(); i++) {
                                                    JSONObject step_obj = matchmaker_step_array.getJSONObject(i);
                                                    if(step_obj != null){
                                                        RegisterStepBean registerStepBean = new RegisterStepBean();
                                                        registerStepBean.setStep_name(step_obj.getString("step_name"));
                                                        registerStepBean.setStep_value(step_obj.getString("step_value"));
                                                        if(step_obj.has("step_data")){
                                                            JSONObject step_data = step_obj.getJSONObject("step_data");
                                                            registerStepBean.setStep_data(gsonParser.fromJson(step_data.toString(), RegisterStepBean.StepData.class));
                                                        }
                                                        matchmaker_step_bean_list.add(registerStepBean);
                                                    }
                                                }
                                            }

                                            // The server's password field is decrypted before it
                                            // goes into UserLoginInfo.
                                            pw = MyCrpty.serverCrptyDecryp(pw, "YOUR_CRYPTO_KEY");
                                            // The session is stored only when both userid and
                                            // token are non-empty. Otherwise nothing is saved, but
                                            // the navigation below still runs.
                                            if (!StringUtil2.isEmpty(userid) && !StringUtil2.isEmpty(token)) {
                                                userLoginInfo.setUserCountry("");
                                                userLoginInfo.setLoginUserName(username);
                                                userLoginInfo.setUserPassword(pw);
                                                userLoginInfo.setUserid(userid);
                                                userLoginInfo.setToken(token);
                                                userLoginInfo.setGender(gender);
                                                userLoginInfo.setAvatar(avatar);
                                                userLoginInfo.setIsblank(isblank);
                                                // gender "1" sets isGirl false and any other number
                                                // sets it true. A non-numeric gender or isblank
                                                // throws into the e3 catch, abandoning the rest of
                                                // this block, including navigation.
                                                PrefsStore.saveBoolean("isGirl", Integer.parseInt(gender) != 1);
                                                ApplicationBase.preferences.edit().putInt("isblank", Integer.parseInt(isblank)).commit();
                                                if (object.has("voip_conf")) {
                                                    PrefsStore.saveString("voip_conf", object.optString("voip_conf"));
                                                }
                                                // Saves the password decrypted from the method's pwd
                                                // argument, not the server's pw.
                                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("setArea", "", "setUserName", username, "setPassword", password);
                                                // Must be set first, because the following lines
                                                // read userid and token back through
                                                // getUserLoginInfo.
                                                ApplicationBase.userLoginInfo = userLoginInfo;
                                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", ApplicationBase.getUserLoginInfo().getUserid());
                                                UserManager.getInstance().setUserId(ApplicationBase.getUserLoginInfo().getUserid());
                                                UserManager.getInstance().setToken(ApplicationBase.getUserLoginInfo().getToken());
                                                WeihuaInterface.loginSip(userLoginInfo.getLoginUserName(), userLoginInfo.getToken(), userLoginInfo.getUserid());
                                                String mUserId = userLoginInfo.getUserid();
                                                boolean isExist = false;
                                                // Both lookups use the userid just written, so they
                                                // see the new user's cache. If that cache already
                                                // contains this user, the login is deleted;
                                                // otherwise it is saved.
                                                UserLoginCache loginCache = UserLoginCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                                        .getStringValue("userid"));
                                                if (loginCache != null) {
                                                    isExist = loginCache.contains(mUserId);
                                                }
                                                loginCache = UserLoginCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance)
                                                        .getStringValue("userid"));
                                                if (isExist) {
                                                    if (loginCache != null) {
                                                        loginCache.deleteLogin(userLoginInfo);
                                                    }
                                                } else {
                                                    if (loginCache != null) {
                                                        loginCache.saveLogin(userLoginInfo);
                                                    }
                                                }

                                                CommonUtils.sendBroadcastB5();
                                                CrashReport.setUserId(ApplicationBase.instance, userid);
                                                if (DensityUtil.isSceneTagEnabled(ApplicationBase.instance)) {
                                                    // Errors from setting the scene tag are swallowed so
                                                    // they do not abort the login.
                                                    try {
                                                        CrashReport.setUserSceneTag(ApplicationBase.instance, 7);
                                                    } catch (Exception e) {
                                                    }
                                                }

                                                if (CommonUtils.isNotEmpty(registerRole)) {
                                                    RegisterCache.Companion.getInstance().setIdentity(registerRole);
                                                }
                                                // Both lists are stored. Role "2" saves the
                                                // matchmaker list as the register steps; any other
                                                // role, or none, saves the member list.
                                                RegisterCache.Companion.getInstance().saveMatchmakerSteps(matchmaker_step_bean_list);
                                                RegisterCache.Companion.getInstance().saveMemberSteps(stepBeanList);
                                                //角色为 2 时使用 matchmaker 的注册步骤
                                                if("2".equals(registerRole)){
                                                    RegisterCache.Companion.getInstance().saveRegisterSteps(matchmaker_step_bean_list);
                                                }else{
                                                    RegisterCache.Companion.getInstance().saveRegisterSteps(stepBeanList);
                                                }
                                            }


                                            // Unlike the doAfterAscTask success path, this path
                                            // neither broadcasts EVENT_CODE_0024 nor records login
                                            // type 4.
                                            if( RegisterCache.Companion.getInstance().isRegisterStepsDone()){
                                                Intent intent = new Intent(LoginEnterCodeActivity.this, MainTabActivity.class);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                RegisterCache.Companion.getInstance().navigateToRegister(LoginEnterCodeActivity.this);
                                            }
                                        } catch (Exception e3) {
                                            AppLogs.logException(e3);
                                        }

                                    }
                                    break;
                                    // 312, 403, 305 and any other code, including the -1 default,
                                    // toast the server content.
                                    case 312:
                                    case 403:
                                    case 305:
                                    default:
                                        AppHelper.showToast(AppHelper.jsonString(object, "content"));
                                        break;

                                    // Shows the appeal dialog only when content is non-empty;
                                    // otherwise nothing is shown.
                                    case 612:

                                        String content2 = AppHelper.jsonString(object, "content");
                                        if(!TextUtils.isEmpty(content2)) {
                                            showAppealDialog(content2);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                AppLogs.logException(e);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Exceptions while building the request, such as a failed decrypt, are only printed;
            // no request is sent.
            e.printStackTrace();
        }
    }


}
