/*
 * Runs the profile-completion screen shown after login, where the user sets an avatar, nickname,
 * gender, birthday and optionally an invite code, and the result is posted to the server. Configs
 * read from the presenter in onCreate decide the default nicknames, the default avatar for each
 * gender, gender tips and whether an invite code is required. refreshConfigViews applies these
 * configs, and a broadcast can apply them again later. An avatar goes from the gallery or camera
 * to the crop screen, then to an object-storage upload and a server confirmation, which replaces
 * the local path in avatarPath with a remote URL. Network callbacks move to the UI thread and
 * report results through the handler's message codes; on success the handler updates the cached
 * user data and opens the main tab.
 */
package com.obdario.login.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper;
import com.obdario.chat.view.RoundImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.ResultListener;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.cache.db.UserDao;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.asynctask.CDETask;
import com.obdario.common.asynctask.MenuInfoTask;
import com.obdario.common.dialog.SexSelectDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtils2;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.network.cache.LoginUserCache;
import com.obdario.network.api.ApiRequests;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.login.data.model.GenderConfigModel;
import com.obdario.login.data.model.ImageConfigModel;
import com.obdario.login.data.model.InvitionCodeConfigModel;
import com.obdario.login.data.model.NicknameConfigModel;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.login.presenter.LoginPresenterImpl;
import com.obdario.login.presenter.NicknameView;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.login.view.RegisterExitTipsDialog;
import com.obdario.messaging.task.PermissionTask;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.util.ShareUtils;
import com.obdario.network.api.DownloadManager2;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.obdario.view.custom.invite.InviteCodeDialog;
import com.obdario.view.custom.pickerview.picker.OnTimeSelectListener;
import com.obdario.view.custom.pickerview.picker.TimePickerBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.tools.SharePreferenceHelp;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 完善资料页
 */
@Route(path = "/app/UserDetailActivity5")
public class UserDetailActivity5 extends BaseObdaRioActivity implements ParamsCallback, PermissionHelper.OnKeyboardChangeListener, NicknameView, View.OnClickListener {

    /**
     * The two gender buttons, with their icons and labels, are restyled as a pair by
     * setGenderSelected, so only one of them looks selected.
     */
    private LinearLayout ll_sex_man;
    private LinearLayout ll_sex_woman;
    private EditText et_nickname;
    private TextView et_birthday;
    private View view_login;
    /**
     * Set to false in onCreate when the nickname config's is_show_rand is not "1". In that case no
     * random default nickname is filled in, the get-name view is hidden and a gender change never
     * fetches a new nickname.
     */
    boolean nicknameRandom = true;
    private String defaultNickname; // 默认昵称
    /**
     * Recomputed on every edit by comparing the text with defaultNickname. While it is false, a
     * gender switch may replace the nickname with a fetched one.
     */
    private boolean nicknameChanged; // 昵称已修改
    /**
     * Set once a crop result is accepted. From then on, gender switches stop replacing the avatar
     * with the default for that gender.
     */
    private boolean photoUploaded; // 已上传照片
    /**
     * 是否使用后台下发的默认头像
     */
    private boolean usedDefaultAvatar;
    /**
     * Blocks overlapping nickname fetches. It is set just before fetchNickname and cleared when
     * the presenter delivers either a name or an error.
     */
    private boolean genderReported;
    private LoginPresenter presenter;
    private RelativeLayout layout_birthday;
    private RoundImageView ivAvatar;
    private PermissionHelper keyboardHelper;
    private Bitmap avatarBitmap = null;
    /**
     * Temp file the camera writes into; results under request code 1 are cropped from this path.
     */
    private String cameraPhotoPath = null;
    /**
     * Holds two kinds of value: a local temp JPEG that the crop screen writes into, and later a
     * remote URL (the uploaded avatar_large or a default avatar URL). submitUserInfo sends
     * whatever is here, and an empty string means no avatar.
     */
    private String avatarPath = null;
    /**
     * Year-month-day string from the picker without zero padding, for example "2000-3-7". It is
     * sent as-is and copied into the user info on success.
     */
    private String birthday = "";
    /**
     * Written on the OkHttp callback thread, then read and overwritten inside the UI-thread
     * runnable that handles the same response.
     */
    private String responseStr;
    /**
     * Start time of the latest submit or avatar upload, used only to log durations.
     */
    private long requestStartTime;
    /**
     * Preference value with default "1". When it is "1", a nickname cached from a third-party
     * login overrides the configured default.
     */
    String thirdPartyNicknameConfig;
    private NicknameConfigModel nicknameConfig;
    private GenderConfigModel genderConfig;
    private InvitionCodeConfigModel inviteCodeConfig;
    private ImageConfigModel imageConfig;
    private TextView tvAvatarTips;
    private WaitDialog loadingDialog;
    /**
     * Created when the user submits and dismissed by handler codes 0, 1, 3, 4 and 319.
     */
    private WaitDialog submitDialog;
    /**
     * Current gender as the label "男" or "女". It starts as "男", and the submit click turns it into
     * genderCode.
     */
    String gender = "男";
    /**
     * While this is false, submit is blocked with a tip dialog. It is set when an avatar is shown
     * from an upload or a finished URL load, and cleared on upload failure or when no avatar URL
     * exists.
     */
    private boolean avatarLoaded;
    private ScrollView scrollView;
    private RelativeLayout relUserDetail;
    private LinearLayout llInviteCode;
    private EditText etInviteCode;
    private ImageView ivLeft;
    private TextView tvTitle;
    TextView tvGetName;
    SVGAImageView svgaImage;
    private boolean genderInitialized; // 是否初始化过性别, 则用于显示 tips.
    /**
     * Set by either gender button. While it is false, the avatar upload response may apply the
     * server's default_gender.
     */
    private boolean genderChosenByUser;
    private ImageView iv_sex_man;
    private ImageView iv_sex_woman;
    private TextView tv_sex_man;
    private TextView tv_sex_woman;

    /**
     * 用户性别，男1，女2
     */
    int genderCode = 0;

    /**
     * 点击事件监听类
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case handles one view; the submit case validates the form before posting it.
            switch (v.getId()) {
                // 性别-男
                case R.id.ll_sex_man:
                    genderChosenByUser = true;
                    // The second argument asks for a gender tip only on a real switch. Tapping 男
                    // while 女 is selected passes true; tapping 男 while 男 is already selected
                    // passes false.
                    setGenderSelected("男", "女".equals(gender));
                    break;
                // 性别-女
                case R.id.ll_sex_woman:
                    genderChosenByUser = true;
                    setGenderSelected("女", "男".equals(gender));
                    break;
                // 头像
                case R.id.imIcon:
                    EventTracker.onEvent("data_Photo");
                    openPictureSelector();
                    break;
                // 邀请码
                case R.id.ll_invite_code:
                    AppHelper.showKeyboard(UserDetailActivity5.this, etInviteCode);
                    break;
                // 从相册取头像
                case R.id.button_pic:
                    // Fresh temp paths are made for each pick, and the crop output file is created
                    // up front so the crop screen has a target. The result comes back under
                    // request code 2, the same branch as the gallery picker.
                    cameraPhotoPath = MediaManager.newTempJpgPath();
                    avatarPath = MediaManager.newTempJpgPath();
                    CommonUtils.createFile(avatarPath);
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.public_user_head_set_photo)), 2);
                    break;
                // 生日
                case R.id.et_birthday:
                // Tapping either the birthday text or its row opens the same picker.
                case R.id.layout_birthday:
                    EventTracker.onEvent("data_Birthday");
                    showBirthdayPicker();
                    break;
                // 提交资料
                case R.id.view_login:
                    EventTracker.onEvent("data_Submission");

                    // Maps the gender label to the server code: 男 gives 1 and 女 gives 2. Any other
                    // label keeps the previous code.
                    if ("男".equals(gender)) {
                        genderCode = 1;
                    } else if ("女".equals(gender)) {
                        genderCode = 2;
                    }
                    EventTracker.reportStep(6);

                    // Checks run in a fixed order and stop at the first failure: network, avatar,
                    // nickname, gender, birthday, then invite code. Each failure opens the element
                    // that lets the user fix it.
                    if (NetworkUtil.isNetworkAvailable()) {
                        if (!avatarLoaded) {
                            showTipDialog(4, "请上传靓照");
                            return;
                        }
                        if (StringUtil2.isEmpty(et_nickname.getText().toString().trim())) {
                            showTipDialog(1, "请输入昵称");
                            return;
                        }
                        if (genderCode == 0) {
                            // Reached only while genderCode is still 0. A choice in this dialog
                            // calls onGenderChanged directly with tips enabled, and this click
                            // returns without submitting, so the user taps submit again.
                            SexSelectDialog sexSelectDialog = new SexSelectDialog(UserDetailActivity5.this);
                            sexSelectDialog.setSexSelectListener(new SexSelectDialog.SexSelectListener<String>() {
                                @Override
                                public void OnItemClick(View v, String item) {
                                    switch (v.getId()) {
                                        case R.id.image_view_man:
                                        case R.id.image_view_woman:
                                        case R.id.tv_ensure:
                                            // Any item other than UserInfo.MAN maps to 女.
                                            String _gender = UserInfo.MAN.equals(item) ? "男" : "女";
                                            onGenderChanged(_gender, true);
                                            break;
                                    }
                                }
                            });
                            sexSelectDialog.show();
                            return;
                        }
                        if (StringUtil2.isEmpty(UserDetailActivity5.this.et_birthday.getText().toString())) {
                            showBirthdayPicker();
                            return;
                        }
                        // When an invite code is required but empty, the share dialog opens
                        // instead of submitting. Whether it is required depends on genderCode; see
                        // isInviteCodeRequired.
                        if (isInviteCodeRequired() && StringUtil2.isNullOrEmpty(etInviteCode.getText().toString())) {
                            showInviteCodeShareDialog();
                            ToastUtils.showToast("请输入邀请码");
                        } else {
                            // The wait dialog is shown before the request starts, and the handler
                            // branch for the response dismisses it.
                            submitDialog = new WaitDialog(UserDetailActivity5.this);
                            submitDialog.hideMessage();
                            submitDialog.restartAndShow();
                            submitProfile();
                            // These tracking events are sent after the request has started, so
                            // they do not depend on whether it succeeds.
                            if (!StringUtil2.isEmpty(et_nickname.getText().toString().trim())) {
                                // 用户对昵称有填写
                                EventTracker.onEvent("data_name");
                            }
                            if (!StringUtil2.isEmpty(etInviteCode.getText().toString().trim())) {
                                // 用户对邀请码有填写
                                EventTracker.onEvent("data_InvitationCode");
                            }
                        }
                    } else {
                        ToastHelper.getInstance().show(UserDetailActivity5.this, "网络异常，请检查网络");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Date's old getters are offset: getYear counts from 1900 and getMonth from 0. For 7 March
     * 2000 this gives 100+1900, 2+1 and 7, so the text becomes "2000-3-7".
     */
    OnTimeSelectListener birthdayPickListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            int year = date.getYear() + 1900;
            int month = date.getMonth() + 1;
            int day = date.getDate();
            birthday = year + "-" + month + "-" + day;
            UserDetailActivity5.this.et_birthday.setText(birthday);
            birthdaySelected = true;
        }
    };

    private boolean birthdaySelected;

    /**
     * Built with the no-argument Handler constructor during field setup, so it is bound to the
     * looper of the thread that creates the activity, which is the main thread. Network callbacks
     * route their results here so view work runs on that thread. Each what code is one outcome: 0
     * means submit succeeded, 1 and 3 show a message, 4 ends an avatar upload, 5 opens the
     * recommendation screen and 319 asks for an invite code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Submit succeeded: close the wait dialog, mark the profile as filled in
                    // preferences, and copy the submitted values into the in-memory user and login
                    // info.
                    if (UserDetailActivity5.this.submitDialog != null) {
                        UserDetailActivity5.this.submitDialog.dismiss();
                        UserDetailActivity5.this.submitDialog = null;
                    }
                    SharedPreferences.Editor editor = ApplicationBase.preferences.edit();
                    editor.putInt("isblank", 0).commit();
                    PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", true);
                    // Navigation happens only inside this check. If either global info object is
                    // null, the dialog closes but the page stays open.
                    if (ApplicationBase.getUserInfo() != null && ApplicationBase.getLoginInfo() != null) {
                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getLoginInfo().getUserid());
                        ApplicationBase.getUserInfo().setNickname(UserDetailActivity5.this.et_nickname.getText().toString());
                        ApplicationBase.getUserInfo().setBirthday(birthday);
                        ApplicationBase.getUserInfo().setGender(String.valueOf(UserDetailActivity5.this.genderCode));
                        ApplicationBase.getLoginInfo().setGender(String.valueOf(UserDetailActivity5.this.genderCode));
                        // A config default avatar (usedDefaultAvatar set, with an http URL in
                        // avatarPath) is copied here, because uploadAvatar only stores avatars the
                        // user uploaded.
                        if (usedDefaultAvatar && avatarPath != null && avatarPath.startsWith("http")) {
                            ApplicationBase.getUserInfo().setAvatar(avatarPath);
                            ApplicationBase.getUserInfo().setAvatar_large(avatarPath);
                        }

                        // Any code other than 1, including 0, is saved as isGirl true.
                        boolean isGril = UserDetailActivity5.this.genderCode != 1;
                        PrefsStore.saveBoolean("isGirl", isGril);
                        // 保存用户信息到本地
                        UserInfo userInfo = ApplicationBase.getUserInfo();
                        AppLogs.print(5, "Morgan", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
                        // Saves the updated user info in the local database for the userid
                        // preference, then updates the gender field of the cached login record for
                        // the same id.
                        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).insertUser(userInfo);
                        String genderValue = String.valueOf(UserDetailActivity5.this.genderCode);
                        String userid = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
                        UserLoginCache genderCache = UserLoginCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
                        if (genderCache != null) {
                            genderCache.updateLoginField(genderValue, userid);
                        }
                        ApplicationBase.preferences.edit().putBoolean("isFirstPop", true).commit();
                        String tag = "";
                        // The tag comes from data.tag in the server's success reply and reaches
                        // the main tab URL-encoded.
                        if (msg.obj != null && msg.obj instanceof String) {
                            tag = (String) msg.obj;
                        }
                        goToMainTab(tag);
                    }
                    break;
                // Code 1 is sent for server errno 303, with the server's content text shown as the
                // toast.
                case 1:
                    if (UserDetailActivity5.this.submitDialog != null) {
                        UserDetailActivity5.this.submitDialog.dismiss();
                        UserDetailActivity5.this.submitDialog = null;
                    }
                    String tip = (String) msg.obj;
                    ToastHelper.getInstance().show(UserDetailActivity5.this, tip);
                    break;
                case 2:
                    break;
                // Generic failure for both submits and avatar uploads: closes both dialogs and
                // shows the text carried in msg.obj.
                case 3:
                    if (UserDetailActivity5.this.loadingDialog != null) {
                        UserDetailActivity5.this.loadingDialog.dismiss();
                        UserDetailActivity5.this.loadingDialog = null;
                    }
                    if (UserDetailActivity5.this.submitDialog != null) {
                        UserDetailActivity5.this.submitDialog.dismiss();
                        UserDetailActivity5.this.submitDialog = null;
                    }
                    String costomContent = (String) msg.obj;
                    ToastHelper.getInstance().show(UserDetailActivity5.this, costomContent);
                    break;
                // Sent after a confirmed avatar upload to close the dialogs and refresh the submit
                // button.
                case 4:
                    if (UserDetailActivity5.this.loadingDialog != null) {
                        UserDetailActivity5.this.loadingDialog.dismiss();
                        UserDetailActivity5.this.loadingDialog = null;
                    }
                    if (UserDetailActivity5.this.submitDialog != null) {
                        UserDetailActivity5.this.submitDialog.dismiss();
                        UserDetailActivity5.this.submitDialog = null;
                    }
                    refreshSubmitState();
                    break;
                case 5:
                    // Expects a RecommendList payload; it opens the recommendation screen in a new
                    // task and closes this page.
                    RecommendList recommendModel = (RecommendList) msg.obj;
                    startActivity(new Intent(UserDetailActivity5.this, NewRecommendAnchorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("recommend", recommendModel)
                    );
                    UserDetailActivity5.this.finish();
                    break;
                // Server errno 319 on submit: show the server's text, then open the invite-code
                // share dialog.
                case 319: {
                    if (UserDetailActivity5.this.loadingDialog != null) {
                        UserDetailActivity5.this.loadingDialog.dismiss();
                        UserDetailActivity5.this.loadingDialog = null;
                    }
                    if (UserDetailActivity5.this.submitDialog != null) {
                        UserDetailActivity5.this.submitDialog.dismiss();
                        UserDetailActivity5.this.submitDialog = null;
                    }
                    String content = (String) msg.obj;
                    ToastUtils.showToast(content);
                    UserDetailActivity5.this.showInviteCodeShareDialog();
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * True only when a third-party login left a nickname in LoginUserCache and the preference read
     * in onCreate is "1".
     */
    private boolean shouldShowThirdParty() {
        return !StringUtil2.isNullOrEmpty(LoginUserCache.nickname) && "1".equals(thirdPartyNicknameConfig);
    }

    /**
     * The argument is ignored when the third-party nickname applies. Otherwise the default is the
     * argument in random mode and empty if not. Storing it in defaultNickname lets the text
     * watcher treat that text as not edited by the user.
     */
    private void setNicknameDefaultValue(String nickname) {
        if (shouldShowThirdParty()) {
            setNicknameText(CommonUtils.nullToEmpty(LoginUserCache.nickname));
        } else if (this.nicknameConfig != null) {
            defaultNickname = nicknameRandom ? nickname : "";
            setNicknameText(defaultNickname);
        }
    }

    /**
     * Always leaves the submit view enabled; missing fields are caught by the submit click
     * instead.
     */
    private void refreshSubmitState() {
        boolean genderSelected = !"".equals(et_birthday.getText()) && // 生日
                !"".equals(et_nickname.getText().toString().replace("+", "")); //昵称
        if (genderSelected) {
            int code = this.genderCode;
        }
        view_login.setEnabled(true);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Must run after setContentView and after onCreate has read the configs, because it ends with
     * refreshConfigViews, which uses those configs and the views found here.
     */
    public void init() {
        tvAvatarTips = findViewById(R.id.tv_avatar_tips);
        tvGetName = findViewById(R.id.tv_getName);
        tvGetName.setOnTouchListener(new ButtonScaleTouchListener(this));
        scrollView = findViewById(com.bun.miitmdid.R.id.scrollView);
        relUserDetail = findViewById(R.id.rel_userdetail);
        relUserDetail.setOnClickListener(clickListener);
        ivLeft = findViewById(R.id.iv_left);
        ivLeft.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);
        svgaImage = findViewById(R.id.iv_svga);

        TextView tv_right = findViewById(R.id.tv_right);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle.setText("完善资料有惊喜");
        llInviteCode = findViewById(R.id.ll_invite_code);
        llInviteCode.setOnClickListener(clickListener);
        layout_birthday = findViewById(R.id.layout_birthday);
        layout_birthday.setOnClickListener(clickListener);
        LinearLayout llRegisterUserGender = findViewById(R.id.llRegisterUserGender);
        ll_sex_man = (LinearLayout) findViewById(R.id.ll_sex_man);
        ll_sex_woman = (LinearLayout) findViewById(R.id.ll_sex_woman);
        ll_sex_man.setOnClickListener(clickListener);
        ll_sex_woman.setOnClickListener(clickListener);
        tv_sex_man = (TextView) findViewById(R.id.tv_sex_man);
        tv_sex_woman = (TextView) findViewById(R.id.tv_sex_woman);
        iv_sex_man = (ImageView) findViewById(R.id.iv_sex_man);
        iv_sex_woman = (ImageView) findViewById(R.id.iv_sex_woman);
        view_login = findViewById(R.id.view_login);
        view_login.setEnabled(true);

        et_nickname = (EditText) findViewById(R.id.et_nickname);
        et_nickname.addTextChangedListener(new EmptyTextWatcher(this));
        et_birthday = (TextView) findViewById(R.id.et_birthday);
        ivAvatar = (RoundImageView) findViewById(R.id.imIcon);
        etInviteCode = findViewById(R.id.et_invitecode);
        etInviteCode.addTextChangedListener(new NoopTextWatcher(this));
        etInviteCode.setOnFocusChangeListener(new FocusLossListener(this));

        et_birthday.setOnClickListener(clickListener);
        ivAvatar.setOnClickListener(clickListener);
        et_nickname.setOnClickListener(clickListener);
        view_login.setOnClickListener(clickListener);

        // The byte filter caps input at 20 GB18030 bytes, and the watcher below also caps the text
        // at 10 characters.
        et_nickname.setFilters(new InputFilter[]{lengthFilter});
        et_nickname.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                if (arg0 != null) {
                    // Cutting to 10 characters calls setText, which fires this watcher again with
                    // exactly 10 characters, so it runs only once more. Example: pasting
                    // "abcdefghijkl" (12 bytes, allowed by the filter) leaves "abcdefghij".
                    if (arg0.length() > 10) {
                        et_nickname.setText(arg0.toString().substring(0, 10));
                        et_nickname.setSelection(et_nickname.getText().toString().length());
                    }
                    refreshSubmitState();
                    // Typing back the exact default text clears the flag again.
                    if (!StringUtils2.emptyToDefault(defaultNickname).equals(arg0.toString())) { // 与默认昵称不同，说明用户修改了昵称
                        nicknameChanged = true;
                    } else {
                        nicknameChanged = false;
                    }
                }
            }
        });
        // 根据默认读取的性别则选中对应项
        if (UserInfo.MAN.equals(LoginPrefs.getInstance().getRegisterSex())) {
            // Restores the gender saved on an earlier visit. This is the first onGenderChanged
            // call while genderInitialized is false, so no tip appears, and that call then sets
            // the flag.
            setGenderSelected("男", false);
        } else if (UserInfo.WOMAN.equals(LoginPrefs.getInstance().getRegisterSex())) {
            setGenderSelected("女", false);
        } else {
            // With no saved gender the flag is set here, so the first gender the user picks can
            // already show a tip.
            genderInitialized = true;
        }
        et_birthday.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                refreshSubmitState();
            }
        });

        // The get-name view is offered only when random nicknames are enabled.
        if (nicknameRandom) {
            tvGetName.setVisibility(View.VISIBLE);
        } else {
            tvGetName.setVisibility(View.GONE);
        }
        refreshConfigViews(); // 根据配置刷新各项view的展示情况，包括昵称默认值、默认头像等
        // 初始化svga
        svgaImage.setLoops(-1);
        // The shared SVGA parser gets a context before it decodes the bundled asset; the decoded
        // result goes to SvgaLoadCallback.
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(this);
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets("box0128.svga", new SvgaLoadCallback(UserDetailActivity5.this));
    }

    /**
     * Three request codes make up the avatar flow: 2 (picker) and 1 (camera) go to cropPhoto, and
     * 3 (crop) starts the upload. Exceptions in each branch are caught and ignored, leaving the
     * page as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        // A cancelled camera, picker or crop returns here with nothing changed.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (requestCode == 1) {
            // 从本地相机拍摄照片返回
            try {
                // A null cameraPhotoPath throws here, and the catch drops the result.
                Uri camera_pic_uri = Uri.fromFile(new File(cameraPhotoPath));
                cropPhoto(camera_pic_uri);
            } catch (Exception e) {
            }

            return;
        }
        // 裁剪返回
        if (requestCode == 3) {
            try {
                // The crop screen wrote its output to avatarPath, so that path is used rather than
                // any data in the returned intent.
                if (imageReturnIntent != null && !StringUtil2.isNullOrEmpty(avatarPath)) {
                    Uri uri = Uri.fromFile(new File(avatarPath));
                    if (uri == null) {
                        CommonUtils.logError("注册", "uri == null,m_camerHeaderPathTemp:" + avatarPath);
                        return;
                    }
                    refreshSubmitState();
                    uploadCapturedAvatar();
                    // Marks the photo as chosen by the user even though the upload is still
                    // running, so gender switches stop replacing the avatar.
                    photoUploaded = true;
                }
            } catch (Exception e) {
            }

            return;
        }

        if (requestCode == 2) {
            if (imageReturnIntent != null) {
                try {
                    // Each returned item is sent to the crop screen in turn, and every crop writes
                    // to the same avatarPath.
                    List<LocalMedia> mResult = PictureSelector.obtainMultipleResult(imageReturnIntent);
                    for (LocalMedia media : mResult) {
                        String path = media.getPath();
                        Uri uri = Uri.parse("file://" + path);
                        cropPhoto(uri);
                    }
                } catch (Exception e) {
                }
            }
            return;
        }
        // Any other request code goes to the base class.
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);

    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; it asks through the exit dialog.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                showExitDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the presenter must exist before the configs are read, the configs
        // before init applies them, and the views before the receiver is registered, because the
        // receiver uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_detail5);
        // The default "1" keeps third-party nicknames enabled when the preference was never
        // written.
        thirdPartyNicknameConfig = PreferenceHelper.getInstance().getString("common_key_show_third_nickname", "1");
        // 构造时通过 setPresenter 回传
        new LoginPresenterImpl(this);
        DensityUtil.dip2px(this, 10.0F);
        // The presenter field is cast to LoginPresenterImpl for the config getters, so any
        // presenter passed to setPresenter must be of that class.
        imageConfig = ((LoginPresenterImpl) presenter).getImageConfig();
        nicknameConfig = ((LoginPresenterImpl) presenter).getNicknameConfig();
        genderConfig = ((LoginPresenterImpl) presenter).getGenderConfig();
        inviteCodeConfig = ((LoginPresenterImpl) presenter).getInvitationCodeConfig();
        // An empty model is used when none was provided, so applyMaleDefaults and
        // applyFemaleDefaults can call its getters.
        if (nicknameConfig == null) {
            nicknameConfig = new NicknameConfigModel();
        }
        if (!"1".equals(nicknameConfig.getIs_show_rand())) {
            nicknameRandom = false;

        }
        init();
        registerAvatarReceiver();
        EventTracker.reportStep(97);
        // Request code 1000 comes back through onResult, which passes the result string to the
        // deep-link handler.
        new PermissionTask(this, 1000).executeTask(new String[0]);
        keyboardHelper = new PermissionHelper(this);
        keyboardHelper.setOnKeyboardChangeListener(UserDetailActivity5.this);
        // Menu info is fetched only when no button_tabs value is stored yet.
        if (CommonUtils.isEmpty(PrefsStore.getString("button_tabs", ""))) {
            new MenuInfoTask(new MenuInfoCallback(this)).executeTask(new String[0]);
            new CDETask(null).executeTask(new String[0]);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter and closes both dialogs. The receiver registered in onCreate is
        // unregistered and then set to null, so a later call cannot unregister it twice.
        super.onDestroy();
        presenter.detach();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (submitDialog != null) {
            submitDialog.dismiss();
            submitDialog = null;
        }
        if (avatarReceiver != null) {
            unregisterReceiver(avatarReceiver);
            avatarReceiver = null;
        }
    }

    @Override
    protected void onPostResume() {
        // Runs after onResume, which has already consumed and reset the pending code, so this call
        // normally finds -1 and does nothing.
        super.onPostResume();
        checkCameraPermission();
    }

    /**
     * -1 means no permission result is waiting. onRequestPermissionsResult stores the request code
     * here and checkCameraPermission consumes it.
     */
    private int pendingPermissionRequest = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pendingPermissionRequest = requestCode;
    }

    /**
     * Acts only on request code 1. If the camera permission is granted, the camera opens on
     * cameraPhotoPath with result code 1; if not, a dialog explains how to enable it. The code is
     * reset to -1 in every case, so one permission result opens the camera at most once.
     */
    private void checkCameraPermission() {
        if (pendingPermissionRequest == 1) {
            if (ContextCompat.checkSelfPermission(UserDetailActivity5.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DensityUtil.openCamera(UserDetailActivity5.this, cameraPhotoPath, 1);
            } else {
                com.obdario.common.util.CommonUtils.showPermissionDialog(UserDetailActivity5.this, 1, "车缘需要获取照相机权限，才能拍照。\n\n" + "请在设置-应用-车缘-权限中开启相关权限",
                        new String[]{Manifest.permission.CAMERA});
            }
        }
        pendingPermissionRequest = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkCameraPermission();
        EventTracker.onEvent("DataPage");
    }

    /**
     * Measures the whole current text plus the incoming text in GB18030, where ASCII takes 1 byte
     * and common Chinese characters take 2, and rejects the insertion when the sum is over 20.
     * Example: "abcdefghij" (10 bytes) plus "你好" (4 bytes) gives 14 and is kept; ten Chinese
     * characters (20 bytes) plus "a" gives 21 and is rejected.
     */
    private InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // 按 GB18030 字节数限制昵称长度
                if (dest.toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 20) {
                    return "";
                }
                // An empty source over a non-empty range is a deletion, and returning "" lets it
                // go through.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return "";
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                // If the charset is unavailable, every insertion is rejected.
                return "";
            }
        }
    };

    /**
     * Starts an activity with a slide-in transition; used for the camera screen and the main tab.
     */
    public void startMyActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /**
     * Clears the cached uploaded-avatar URL so refreshAvatarDisplay will not reuse it on a later
     * visit, then opens the main tab and closes this page. The tag is encoded with single-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    private void goToMainTab(String tag) {
        PreferenceHelper.getInstance().putString("login_KEY_USERDETAIL_UPLOAD_AVATAR", "");
        Intent intent = new Intent(this, MainTabActivity.class);
        if (CommonUtils.isNotEmpty(tag)) {
            intent.putExtra("common_key_tag", URLEncoder.encode(tag));
        }
        startMyActivity(intent);
        finish();
    }

    /**
     * The selectable range runs from the same day 80 years ago to the same day 18 years ago; on 15
     * June 2024 that is 15 June 1944 to 15 June 2006. The first selected date comes from the
     * birthday text when it parses, otherwise from a year based on gender plus today's month and
     * day.
     */
    private void showBirthdayPicker() {
        if (et_nickname != null) {
            AppHelper.hideKeyboard(this, et_nickname);
        }
        // Calendar.MONTH is 0-based, which is the same index Calendar.set expects below.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DATE);
        String birthday = et_birthday.getText().toString();
        int selectedYear = 1995;
        int selectedMonth;
        int selectedDay;
        if (CommonUtils.isEmpty(birthday)) {
            // No birthday yet: start at 1990 for 男 and 1995 otherwise, on today's month and day.
            if ("男".equals(gender)) {
                selectedYear = 1990;
            } else if ("女".equals(gender)) {
                selectedYear = 1995;
            }
            selectedMonth = month;
            selectedDay = day;
        } else {
            // 格式如 2019-11-30
            String[] date = birthday.split("-");
            if (CommonUtils.hasItems(date) && date.length >= 3) {
                selectedYear = StringUtil2.toInt(date[0]);
                if (selectedYear <= 0) {
                    selectedYear = 1995;
                }
                // Months in the text start at 1, so "2019-11-30" gives year 2019, month index 10
                // and day 30. Values that are not positive fall back to 1995 or to today's month
                // and day.
                selectedMonth = StringUtil2.toInt(date[1]) - 1;
                if (selectedMonth < 0) {
                    selectedMonth = month;
                }
                selectedDay = StringUtil2.toInt(date[2]);
                if (selectedDay <= 0) {
                    selectedDay = day;
                }
            } else {
                selectedMonth = month;
                selectedDay = day;
            }
        }
        TimePickerBuilder birthdayPicker = TimePickerBuilder.create(this, birthdayPickListener, getWindow());
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        birthdayPicker.setDate(selectedDate);
        Calendar startDate = Calendar.getInstance();
        startDate.set(year - 80, month, day);
        Calendar endDate = Calendar.getInstance();
        endDate.set(year - 18, month, day);
        birthdayPicker.setRangeDate(startDate, endDate);
        birthdayPicker.build().show();
    }

    /**
     * Restyles both buttons so only the chosen one is highlighted, saves the choice in LoginPrefs
     * for the next visit, then runs onGenderChanged. callListener only controls whether a gender
     * tip is shown, and any value other than "男" is treated as 女.
     */
    private void setGenderSelected(String newGender, boolean callListener) {
        if ("男".equals(newGender)) {
            ll_sex_man.setBackgroundResource(R.drawable.bg_register_sex_left_h);
            iv_sex_man.setImageResource(R.drawable.register_gender_boys_h);
            tv_sex_man.setTextColor(getResources().getColor(R.color.white));
            ll_sex_woman.setBackgroundResource(R.drawable.bg_register_sex_right_n);
            iv_sex_woman.setImageResource(R.drawable.register_gender_girls_n);
            tv_sex_woman.setTextColor(getResources().getColor(R.color.register_item_hint));
            LoginPrefs.getInstance().setRegisterSex(UserInfo.MAN);
            onGenderChanged("男", callListener);
        } else {
            ll_sex_man.setBackgroundResource(R.drawable.bg_register_sex_left_n);
            iv_sex_man.setImageResource(R.drawable.register_gender_boys_n);
            tv_sex_man.setTextColor(getResources().getColor(R.color.register_item_hint));
            ll_sex_woman.setBackgroundResource(R.drawable.bg_register_sex_right_h);
            iv_sex_woman.setImageResource(R.drawable.register_gender_girls_h);
            tv_sex_woman.setTextColor(getResources().getColor(R.color.white));
            LoginPrefs.getInstance().setRegisterSex(UserInfo.WOMAN);
            onGenderChanged("女", callListener);
        }
    }

    /**
     * Applies up to three effects in order: it may fetch a nickname for the gender, may swap the
     * default avatar, and may show a config tip. The nickname check compares the new value with
     * the old gender, so gender must be assigned only after it.
     */
    private void onGenderChanged(String newGender, boolean callListener) {
        if (!nicknameChanged) {
            // 用户尚未修改默认昵称
            if (!StringUtils2.emptyToDefault(newGender).equals(gender)) { // 性别有变化才请求
                if (nicknameRandom) { // 机选状态下才上报
                    reportGender(newGender);
                }
            }
        }
        gender = newGender;
        // Once the user has cropped a photo the avatar is left alone; before that,
        // refreshAvatarDisplay picks the default for the new gender.
        if (!photoUploaded) {
            refreshAvatarDisplay();
        }
        if (genderInitialized && (genderConfig != null) && callListener) { // 已初始化过性别说明用户有改动则给予 tips.
            String genderType;
            String msg;
            if ("男".equals(gender)) {
                genderType = genderConfig.getBoyType();
                msg = genderConfig.getBoyMsg();
            } else if ("女".equals(gender)) {
                genderType = genderConfig.getGirlType();
                msg = genderConfig.getGirlMsg();
            } else {
                msg = "";
                genderType = "2";
            }
            // Type "2", which is also used when the gender is neither label, shows the message as
            // a toast. Any other type shows it in a dialog, and only when the message is not
            // empty.
            if ("2".equals(genderType)) {
                ToastUtils.showToast(msg);

            } else {
                if (CommonUtils.isNotEmpty(msg)) {
                    CustomDialog customDialog = new CustomDialog(UserDetailActivity5.this);
                    customDialog.setMessage(msg);
                    customDialog.setTitle("温馨提示");
                    customDialog.setButtonText("我知道了", null, null);
                    customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new GenderTipDialogListener(this, customDialog));
                    customDialog.show();
                }
            }

        }
        // The very first call only sets the flag, so the initial selection never shows a tip.
        if (!genderInitialized) {
            genderInitialized = true;
        }
    }

    /**
     * Receives three in-app actions. A config refresh applies the config views again once they
     * exist, a camera photo path goes to the crop screen, and an open-camera request starts the
     * camera activity.
     */
    private BroadcastReceiver avatarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.ACTION_REFRESH_CONFIG.equals(intent.getAction())) {
                if (et_nickname != null && ivAvatar != null) {
                    refreshConfigViews();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_CAMERA_PHOTO)) {
                String path = intent.getStringExtra("path");
                if (StringUtil2.isNotEmpty(path)) {
                    Uri uri = Uri.parse("file://" + path);
                    cropPhoto(uri); // 裁切照片
                } else {
                    ToastHelper.getInstance().show(UserDetailActivity5.this, "拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_OPEN_CAMERA)) {
                // 拍照
                startMyActivity(new Intent(UserDetailActivity5.this, MyCameraQiniuActivity.class));
            }
        }
    };

    /**
     * Registered as not exported, so broadcasts from other apps are not delivered; it is
     * unregistered in onDestroy.
     */
    public void registerAvatarReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_REFRESH_CONFIG);
        filter.addAction(BroadcastActions.ACTION_CAMERA_PHOTO);
        filter.addAction(BroadcastActions.ACTION_OPEN_CAMERA);
        ContextCompat.registerReceiver(this, avatarReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Maps the label to UserInfo.MAN, WOMAN or UNKNOWN_SEX and asks the presenter for a nickname,
     * with only one request at a time. The answer arrives in onNicknameLoaded or onNetResult, and
     * both clear genderReported.
     */
    final void reportGender(String newGender) {
        if (!genderReported) {
            genderReported = true;
            String genderText = UserInfo.UNKNOWN_SEX;
            if ("男".equals(newGender)) {
                genderText = UserInfo.MAN;
            } else if ("女".equals(newGender)) {
                genderText = UserInfo.WOMAN;
            }
            ((LoginPresenterImpl) presenter).fetchNickname(genderText);
        }
    }

    @Override
    public void onNicknameLoaded(String name) {
        defaultNickname = name;
        setNicknameText(name);
        genderReported = false;
    }

    @Override
    public void onSuccess() {
    }

    final void doNothing() {
    }

    @Override
    public void onNetResult(NetError err) {
        handleErrorAction(err);
        genderReported = false;
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    public void submitProfile() {
        submitUserInfo();
    }

    /**
     * Builds a form from the current fields and posts it. The response is parsed on the UI thread
     * and ends in a handler message: 0 for errno 0, 1 for 303, 319 for 319 and 3 for anything
     * else. The submitted gender and birthday are saved in preferences under the user id before
     * the request, whatever its result.
     */
    public void submitUserInfo() {
        String url = "https://u." + ApiRequests.getBaseHost() + "/setinfo.php";
        requestStartTime = System.currentTimeMillis();
        UserInfo userInfo = new UserInfo();
        // 邀请码推荐人
        userInfo.setInvite_code(etInviteCode.getText().toString().trim());
        // 昵称
        String nickname = et_nickname.getText().toString();
        try {
            if (StringUtil2.isNotEmpty(nickname)) {
                // 去掉昵称中的换行
                nickname = nickname.replace("\n", "");
            }
        } catch (Exception ignored) {
        }
        userInfo.setNickname(nickname);
        // 生日
        userInfo.setBirthday(birthday);
        // 性别
        userInfo.setGender(String.valueOf(genderCode));

        // 头像
        if (StringUtil2.isNullOrEmpty(avatarPath)) {
            userInfo.setAvatar_large("");
        } else {
            userInfo.setAvatar_large(avatarPath);
        }

        HttpNet.FormParams params = new HttpNet.FormParams();
        params.add("nickname", userInfo.getNickname());
        params.add("birthday", userInfo.getBirthday());
        params.add("gender", userInfo.getGender());
        // This UserInfo is newly built, so signtext, hobby and job carry whatever initial values
        // it has.
        params.add("signtext", userInfo.getSigntext());
        params.add("avatar", userInfo.getAvatar_large());
        params.add("hobby", userInfo.getHobby());
        params.add("job", userInfo.getJob());
        params.add("inviter", userInfo.getInvite_code());// 填写的邀请码
        params.add("imei", DensityUtil.getImei());
        params.add("oaid", AppHelper.getAndroidId());
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_SUBMIT_GENDER_" + ApplicationBase.getLoginInfo().getUserid(), userInfo.getGender());
        PreferenceHelper.getInstance().putString("login_KEY_REGISTER_SUBMIT_BIRTHDAY_" + ApplicationBase.getLoginInfo().getUserid(), userInfo.getBirthday());
        try {
            // When the cached string object exists it is sent as JSON from GsonParser; any failure
            // just leaves the field out.
            if (ApplicationBase.stringCache != null) {
                params.add("huawei_callback", new GsonParser().toJson(ApplicationBase.stringCache));
            }
        } catch (Exception e) {

        }

        DownloadManager2.post(url, params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: switch to the UI thread, close any loading dialog and send code
                // 3, whose handler branch also closes the submit dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserDetailActivity5.this.loadingDialog != null) {
                            UserDetailActivity5.this.loadingDialog.dismiss();
                            UserDetailActivity5.this.loadingDialog = null;
                        }
                        UserDetailActivity5.this.sendUiMessage(3, "网络异常");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the callback thread, before switching to the UI thread; a
                // null response or body gives an empty string.
                responseStr = response != null && response.body() != null ? response.body().string() : "";
                AppLogs.debug("===goToSubmit===time1==" + (System.currentTimeMillis() - requestStartTime) + "=backStr========" + responseStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserDetailActivity5.this.loadingDialog != null) {
                            UserDetailActivity5.this.loadingDialog.dismiss();
                            UserDetailActivity5.this.loadingDialog = null;
                        }
                        try {
                            responseStr = HttpNet.verifyResponse(responseStr);

                            if (StringUtil2.isNotEmpty(responseStr)) {
                                JSONObject json = AppHelper.parseJson(responseStr, false);
                                String content = json.optString("content");
                                int errnoValue = AppHelper.jsonInt(json, "errno", -1);

                                // Success: the message is built first and always sent from the
                                // finally block, so a malformed data object still completes the
                                // submit.
                                if (errnoValue == 0) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 0;
                                    try {
                                        JSONObject jsonData = json.optJSONObject("data");
                                        if (jsonData != null) {
                                            String tag = jsonData.optString("tag", "");
                                            if (CommonUtils.isNotEmpty(tag)) {               // 不为空时
                                                msg.obj = tag;
                                            }
                                            if (jsonData.has("user_credit")) {
                                                String userCredi = jsonData.optString("user_credit");
                                                if (CommonUtils.isNotEmpty(userCredi)) {
                                                    PrefsStore.saveString("goldcoin", String.valueOf(StringUtil2.toInt(userCredi)));
                                                }
                                            }
                                            if (jsonData.has("button_tabs")) {
                                                // button_tabs is overwritten only when a value is
                                                // already stored; an empty stored value stays empty.
                                                if (CommonUtils.isNotEmpty(PrefsStore.getString("button_tabs", ""))) {
                                                    PrefsStore.saveString("button_tabs", jsonData.optString("button_tabs"));
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        CommonUtils.logError("[通用异常捕捉]", "场景还原解析错误:" + e.getMessage());
                                    } finally {
                                        handler.sendMessage(msg);
                                        SharePreferenceHelp.getInstance(ApplicationBase.appContext).setBooleanValue("playUserVoice", true);
                                    }
                                } else if (errnoValue == 303) {
                                    sendUiMessage(1, content);

                                } else if (errnoValue == 319) {
                                    sendUiMessage(319, content);
                                } else {
                                    // Other errno values show the server's content text, or a
                                    // generic network message when that text is empty.
                                    sendUiMessage(3, StringUtil2.isNotEmpty(content) ? content : "网络异常");
                                }
                            } else {
                                sendUiMessage(3, "网络异常");
                            }
                        } catch (Exception e) {
                            AppLogs.error(e);
                            sendUiMessage(3, "网络异常");
                        }
                    }
                });
            }

        });

    }

    /**
     * Wraps what and payload in a Message for the handler. When called on the UI thread, the
     * message is handled on a later pass of the loop, not inline.
     */
    public void sendUiMessage(int what, Object payload) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = payload;
        handler.sendMessage(msg);
    }

    /**
     * Uses the per-gender flag from the invite-code config: code 1 reads the boy flag, and every
     * other code, including 0, reads the girl flag. Only "1" means required, and a missing config
     * or flag object means not required.
     */
    public boolean isInviteCodeRequired() {
        if (inviteCodeConfig == null || inviteCodeConfig.getIs_required_new() == null) {
            return false;
        }
        InvitionCodeConfigModel.IsRequiredNew data = inviteCodeConfig.getIs_required_new();
        if (genderCode == 1) {
            if ("1".equals(data.getBoy())) {
                return true;
            }
        } else {
            if ("1".equals(data.getGirl())) {
                return true;
            }
        }
        return false;
    }

    private void setNicknameText(String nickname) {
        // setText triggers the nickname watchers, so this also updates nicknameChanged and applies
        // the 10-character cut.
        this.et_nickname.setText(StringUtils2.emptyToDefault(nickname));
        et_nickname.setSelection(et_nickname.length());
    }

    /**
     * Reads default_gender from the avatar reply: "1" selects 男, "2" selects 女, and anything else
     * changes nothing. Tips are off, and because uploadAvatar clears genderInitialized first,
     * onGenderChanged treats this like an initial selection.
     */
    private void applyDefaultGender(JSONObject json) {
        if ("1".equals(AppHelper.jsonString(json, "default_gender"))) {
            setGenderSelected("男", false);
        } else if ("2".equals(AppHelper.jsonString(json, "default_gender"))) {
            setGenderSelected("女", false);
        }
    }

    /**
     * Opens the crop screen on the given image with a 4:5 frame and a 40×50 output, writing into
     * avatarPath. The result comes back under request code 3, and nothing happens if no activity
     * can handle the intent.
     */
    public void cropPhoto(Uri uri) {
        ApplicationBase.getImageMaxSize();

        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 5);
            intent.putExtra("outputX", 40);
            intent.putExtra("outputY", 50);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(avatarPath)));

            startActivityForResult(intent, 3);

        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Decodes the cropped file, saves a copy through AppHelper.saveNewAvatar and shows it at once,
     * marking the avatar as loaded before the upload finishes. The copy is then uploaded to object
     * storage under a key built from the avatar_194/l prefix. On success uploadAvatar confirms the
     * returned URL with the server; on failure the avatar state is reset and a message is shown.
     */
    private void uploadCapturedAvatar() {
        requestStartTime = System.currentTimeMillis();
        final Bitmap bmThumb1 = BitmapUtils.loadBitmap(avatarPath);
        final String fileName1 = AppHelper.saveNewAvatar(bmThumb1, ApplicationBase.getLoginInfo().getUserid());
        AppLogs.debug("=====fileName_big====" + fileName1);
        // An empty file name is only logged, while a null name skips both the display and the
        // upload.
        if (CommonUtils.isEmpty(fileName1)) {
            CommonUtils.logError("注册", "fileName_big isEmpty");
        }
        tvAvatarTips.setText("");
        tvAvatarTips.setVisibility(View.GONE);
        if (fileName1 != null) {
            ivAvatar.setImageBitmap(BitmapFactory.decodeFile(fileName1));
            avatarLoaded = true;

            String key = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", fileName1);
            final Uri uri = UriUtil.getUriFromFilePath(AppContext.context, fileName1, 1);
            AliOssHelper.getInstance().upload("type_avatar", key, uri, new AliOssHelper.UploadCallback() {
                @Override
                public void onUploadSuccess(String fieldId, Uri uri, String url) {
                    uploadAvatar(url, bmThumb1);
                }

                @Override
                public void onUploadFailure(Uri uri, String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure resets the fields the submit check relies on, so the user
                            // must choose a photo again.
                            avatarLoaded = false;
                            avatarPath = "";
                            sendUiMessage(3, "图片保存失败，请重试!");
                        }
                    });
                }

            });
        } else {
            CommonUtils.logError("注册", "fileName_big == null");

        }
    }

    /**
     * Sends a GET to the URL returned by the storage upload and reads errno, content, avatar and
     * avatar_large from the JSON reply. The reply is accepted only with errno 0, a non-null
     * avatar_large and a non-empty avatar; avatarPath then becomes the remote avatar_large URL
     * that submit will send. The thumbnail bitmap is recycled at the end of every path that does
     * not throw.
     */
    private void uploadAvatar(String url, final Bitmap bmThumb1) {
        DownloadManager2.get(StringUtils2.emptyToDefault(url), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        avatarLoaded = false;
                        avatarPath = "";
                        sendUiMessage(3, "图片保存失败，请重试!");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String backStr = response.body().string();
                AppLogs.debug("=====头像===time1===" + (System.currentTimeMillis() - requestStartTime) + "===upImg====backStr========" + backStr);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (UserDetailActivity5.this.loadingDialog != null) {
                            UserDetailActivity5.this.loadingDialog.dismiss();
                            UserDetailActivity5.this.loadingDialog = null;
                        }
                        try {

                            if (StringUtil2.isNotEmpty(backStr)) {
                                JSONObject jsonObject = AppHelper.parseJson(backStr, false);
                                int errnoValue = AppHelper.jsonInt(jsonObject, "errno", -1);
                                String content = AppHelper.jsonString(jsonObject, "content");
                                String avatar = AppHelper.jsonString(jsonObject, "avatar");
                                String avatar_large = AppHelper.jsonString(jsonObject, "avatar_large");
                                // Unless a gender button was tapped, the server's default gender
                                // may replace the current selection. genderInitialized is cleared
                                // first so that this replacement shows no tip.
                                if (!genderChosenByUser) {
                                    genderInitialized = false;
                                    applyDefaultGender(jsonObject);
                                }
                                String uploadResult[] = new String[4];
                                uploadResult[0] = errnoValue + "";
                                uploadResult[1] = avatar_large;
                                uploadResult[2] = avatar;
                                uploadResult[3] = content;
                                // Example: errno 0 with both URLs present takes the success
                                // branch, errno 313 takes the 313 branch, and errno 0 with an
                                // empty avatar falls into the generic failure branch.
                                if ("0".equals(uploadResult[0]) && uploadResult[1] != null && !"".equals(uploadResult[2])) {
                                    if (ApplicationBase.getUserInfo() != null) {
                                        ApplicationBase.getUserInfo().setAvatar_large(uploadResult[1]);
                                        ApplicationBase.getUserInfo().setAvatar(uploadResult[2]);
                                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getLoginInfo().getUserid());
                                        UserInfo userInfo = ApplicationBase.getUserInfo();
                                        AppLogs.print(5, "Morgan", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
                                        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).insertUser(userInfo);
                                        // 图像链接缓存
                                        PreferenceHelper.getInstance().putString("login_KEY_USERDETAIL_UPLOAD_AVATAR", StringUtils2.emptyToDefault(uploadResult[2]));
                                    }
                                    // The local crop path is saved before avatarPath is replaced
                                    // by the remote URL, because that file is moved into the
                                    // avatar cache below.
                                    String localAvatarPath = avatarPath;
                                    avatarPath = uploadResult[1];
                                    if (handler != null) {
                                        handler.sendEmptyMessage(4);
                                    }
                                    String photoCacheFileName = MediaManager.getFileName(uploadResult[2]);
                                    // If the thumbnail is saved under the cache name derived from
                                    // the avatar URL, the cropped file is moved into the user-head
                                    // cache and decoded back into avatarBitmap; otherwise
                                    // avatarBitmap is cleared.
                                    if (AppHelper.saveAvatar(bmThumb1, photoCacheFileName, false)) {
                                        File avatarFile = new File(localAvatarPath);
                                        File cacheAvatarFile = new File(MediaManager.getUserHeadPath(photoCacheFileName, true));
                                        avatarFile.renameTo(cacheAvatarFile);
                                        avatarBitmap = BitmapFactory.decodeFile(MediaManager.getUserHeadPath(photoCacheFileName, false));
                                    } else {
                                        BitmapUtils.recycle(avatarBitmap);
                                        avatarBitmap = null;
                                    }

                                } else if ("313".equals(uploadResult[0])) {
                                    // Errno 313 clears the avatar and shows a message that
                                    // includes the code.
                                    avatarBitmap = null;
                                    avatarPath = "";
                                    sendUiMessage(3, "图片保存失败，请重试!(313)");
                                } else {
                                    avatarPath = "";
                                    sendUiMessage(3, "图片保存失败，请重试!");
                                }
                                AppLogs.debug("===upImg====m_camerHeaderPathTemp========" + avatarPath);
                                CommonUtils.printLog(avatarPath);
                                BitmapUtils.recycle(bmThumb1);
                            } else {
                                BitmapUtils.recycle(bmThumb1);
                            }
                        } catch (Exception e) {
                            AppLogs.error(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a one-button tip, and confirming jumps to the fix for the given type. Type 1 focuses
     * the nickname and opens the keyboard after 200 ms, type 3 opens the birthday picker and type
     * 4 opens the picture picker; any other type just closes.
     */
    public void showTipDialog(final int typr, String tip) {
        LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
        liveTipsFragmentDialog.setTitleText("温馨提示");
        liveTipsFragmentDialog.setContent(tip);
        liveTipsFragmentDialog.setConfirmText("确定");
        liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String s) {
                switch (typr) {
                    case 1:
                        et_nickname.requestFocus();
                        et_nickname.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.showKeyboard(UserDetailActivity5.this, et_nickname);
                            }
                        }, 200);
                        break;
                    case 3:
                        showBirthdayPicker();
                        break;
                    case 4:
                        openPictureSelector();
                        break;
                }
            }

            @Override
            public void cancel() {
            }
        });
        liveTipsFragmentDialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Picks the avatar in priority order: the cached uploaded-avatar URL, then a third-party head
     * image when its preference is "1", then the config image for the current gender (the boy
     * image for any other value), else nothing. The "换头像" tip is shown only for a non-empty config
     * default, and only when the avatar view is visible.
     */
    private void refreshAvatarDisplay() {
        usedDefaultAvatar = false; // 每次刷新头像显示,重置默认头像标识
        String thirdPartyAvatarConfig = PreferenceHelper.getInstance().getString("login_KEY_CONFIG_SHOW_THIRD_PARTY", "1");
        Logger.debug(TAG, "showThird==" + thirdPartyAvatarConfig + "OtherLoginInfo.headImage==" + LoginUserCache.headImage);
        String defaultAvatarUrl = PreferenceHelper.getInstance().getString("login_KEY_USERDETAIL_UPLOAD_AVATAR", "");
        boolean showChangeTips = true; // 是否显示"换头像"提示
        if (StringUtils2.isEmpty(defaultAvatarUrl)) {
            if ("1".equals(thirdPartyAvatarConfig) && !StringUtils2.isEmpty(LoginUserCache.headImage)) {
                // 使用三方头像
                defaultAvatarUrl = LoginUserCache.headImage;
                showChangeTips = false;
            } else {
                if (imageConfig != null) {
                    if ("男".equals(gender)) {
                        defaultAvatarUrl = imageConfig.getBoy();
                    } else if ("女".equals(gender)) {
                        defaultAvatarUrl = imageConfig.getGirl();
                    } else { // 默认为男
                        defaultAvatarUrl = imageConfig.getBoy();
                    }
                    // 使用默认头像
                    usedDefaultAvatar = true;
                } else {
                    defaultAvatarUrl = "";
                }
                if (!CommonUtils.isNotEmpty(defaultAvatarUrl)) {
                    showChangeTips = false;
                }
            }
        } else {
            showChangeTips = false;
        }
        if (showChangeTips && ivAvatar.getVisibility() == View.VISIBLE) {
            tvAvatarTips.setText("换头像");
            tvAvatarTips.setVisibility(View.VISIBLE);
        } else {
            tvAvatarTips.setText("");
            tvAvatarTips.setVisibility(View.GONE);
        }
        if (!StringUtil2.isNullOrEmpty(defaultAvatarUrl)) {
            avatarPath = defaultAvatarUrl;
            Logger.debug(TAG, "handleAvatar==m_camerHeaderPathTemp" + avatarPath);
            // Only http or https values are loaded. avatarLoaded becomes true when the image
            // finishes loading, and a failed load leaves it as it was; a value that is not a URL
            // shows the placeholder drawable instead.
            if (!StringUtil2.isNullOrEmpty(avatarPath) && (avatarPath.contains("http://") || avatarPath.contains("https://"))) {
                Logger.debug(TAG, "handleAvatar==m_camerHeaderPathTemp2" + avatarPath);
                ApplicationBase.getUserInfo().setAvatar(StringUtils2.emptyToDefault(avatarPath));
                final String avatarUrl = defaultAvatarUrl;
                ImageLoader.getInstance().displayImage(avatarUrl, ivAvatar, ImageOptions2.avatarCircleOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        avatarBitmap = loadedImage;
                        avatarLoaded = true;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            } else {
                Logger.debug(TAG, "handleAvatar==setImageResource");
                ivAvatar.setImageResource(R.drawable.setting_user_photo_selector);
            }
            refreshSubmitState();
        } else {
            // No avatar at all, so the submit check will ask for a photo.
            avatarLoaded = false;
            avatarPath = "";
            ivAvatar.setImageResource(R.drawable.register_head_bg);
        }
    }

    /**
     * Hides the avatar view when the upload-box preference is "0" and sets the invite hint from
     * config. It then applies male or female defaults from the gender cached by a third-party
     * login: "m", "1" or "男" gives male, "f", "2" or "女" gives female, and anything else,
     * including empty, gives male.
     */
    public void refreshConfigViews() {
        String showAvatar = PreferenceHelper.getInstance().getString("login_KEY_CONFIG_UPLOAD_BOX", "");
        if ("0".equals(showAvatar)) {
            ivAvatar.setVisibility(View.GONE);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
        }

        if (inviteCodeConfig != null) {
            etInviteCode.setHint(StringUtils2.emptyToDefault(inviteCodeConfig.getInput_desc()));
        }
        if (!StringUtil2.isNullOrEmpty(LoginUserCache.gender)) {
            String gender = LoginUserCache.gender;
            if ("m".equals(gender) || "1".equals(gender) || "男".equals(gender)) {
                applyMaleDefaults();
            } else if ("f".equals(gender) || "2".equals(gender) || "女".equals(gender)) {
                applyFemaleDefaults();
            } else {
                applyMaleDefaults();
            }
        } else {
            applyMaleDefaults();
        }
    }

    /**
     * Sets the gender to 男 only when a third-party head image exists; otherwise the gender stays
     * as it was. The nickname is the third-party nickname, else the config boy nickname in random
     * mode, else empty, and the avatar is then refreshed for the resulting gender.
     */
    public void applyMaleDefaults() {
        if (!StringUtils2.isEmpty(LoginUserCache.headImage)) {
            genderCode = 1;
            gender = "男";
        }
        String nickname = shouldShowThirdParty() ? CommonUtils.nullToEmpty(LoginUserCache.nickname) : (nicknameRandom ? nicknameConfig.getBoy() : "");
        setNicknameDefaultValue(nickname);
        refreshSubmitState();
        refreshAvatarDisplay();
    }

    /**
     * Same steps as applyMaleDefaults, using code 2, 女 and the config girl nickname.
     */
    public void applyFemaleDefaults() {
        if (!StringUtils2.isEmpty(LoginUserCache.headImage)) {
            genderCode = 2;
            gender = "女";
        }
        String nickname = shouldShowThirdParty() ? CommonUtils.nullToEmpty(LoginUserCache.nickname) : (nicknameRandom ? nicknameConfig.getGirl() : "");
        setNicknameDefaultValue(nickname);
        refreshSubmitState();
        refreshAvatarDisplay();
    }

    /**
     * Confirming leaves the profile unfilled. It returns to the quick-login screen when
     * LoginPrefs' loginFastType equals "login_fast_type", otherwise to the regular login screen,
     * and then closes this page; cancelling stays here.
     */
    public void showExitDialog() {
        RegisterExitTipsDialog exitTipsDialog = new RegisterExitTipsDialog(this);
        exitTipsDialog.setResultListener(new ResultListener() {
            @Override
            public void onResult(int type, Object exitResult) {
                if ("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)) {
                    startActivity(new Intent(UserDetailActivity5.this, LoginQuickActivity.class));
                } else {
                    startActivity(new Intent(UserDetailActivity5.this, LoginActivity.class));
                }
                finish();
            }

            @Override
            public void onCancel(int type) {

            }
        });
        exitTipsDialog.show();
    }

    /**
     * Makes fresh temp paths for the camera photo and the crop output and creates the output file
     * first. It then opens the gallery picker with a camera tile and compression, and the results
     * come back under request code 2 to be sent to cropPhoto.
     */
    private void openPictureSelector() {
        EventTracker.reportStep(102);
        if (et_nickname != null) {
            AppHelper.hideKeyboard(this, et_nickname);
        }
        cameraPhotoPath = MediaManager.newTempJpgPath();
        avatarPath = MediaManager.newTempJpgPath();
        CommonUtils.createFile(avatarPath);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style) // 主题样式配置
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(false)
                .enableCrop(false)
                .compress(true)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .minimumCompressSize(100)
                .forResult(2);
    }

    /**
     * The dialog is dismissed before any button action runs. Both share buttons copy the config's
     * share text to the clipboard, show a toast and open the matching messaging app. The OK button
     * makes the invite field focusable, focuses it and opens the keyboard after 200 ms.
     */
    private void showInviteCodeShareDialog() {
        final InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(UserDetailActivity5.this);
        inviteCodeDialog.setInviteCodeConfig(inviteCodeConfig);
        inviteCodeDialog.setDialogClickListener(new InviteCodeDialog.DialogClickListener<InvitionCodeConfigModel>() {
            @Override
            public void onDialogClick(View v, InvitionCodeConfigModel o) {
                inviteCodeDialog.dismiss();
                switch (v.getId()) {
                    case R.id.ll_wechat:
                        DensityUtil.copyToClipboard(UserDetailActivity5.this, StringUtils2.emptyToDefault(o.getCopy_text()));
                        ToastUtils.showToast("分享文案已复制，快去粘贴吧~");
                        ShareUtils.openWeChat();

                        break;
                    case R.id.ll_qq:
                        DensityUtil.copyToClipboard(UserDetailActivity5.this, StringUtils2.emptyToDefault(o.getCopy_text()));
                        ToastUtils.showToast("分享文案已复制，快去粘贴吧~");
                        ShareUtils.openQQ();
                        break;
                    case R.id.tv_ok:
                        etInviteCode.setFocusable(true);
                        etInviteCode.setFocusableInTouchMode(true);
                        etInviteCode.requestFocus();
                        etInviteCode.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.showKeyboard(UserDetailActivity5.this, etInviteCode);
                            }
                        }, 200);
                        break;
                }
            }
        });
        inviteCodeDialog.show();
    }

    @Override
    public void onKeyboardChanged(boolean visibility, int height) {
        // When the keyboard changes while the invite field has focus, the scroll view jumps to the
        // bottom so the field stays visible. Focus is requested again because fullScroll can move
        // focus.
        if (scrollView != null && etInviteCode != null && etInviteCode.hasFocus()) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            etInviteCode.requestFocus();
        }
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> result) {
        String resultStr;
        switch (requestCode) {
            case 1000:
                resultStr = (String) result.get("resultStr");
                DeepLinkHandler.handle(resultStr, this);
                break;
        }

    }


}
