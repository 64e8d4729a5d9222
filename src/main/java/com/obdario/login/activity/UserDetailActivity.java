/*
 * Collects a new user's avatar, nickname, gender, birthday and optional invite code, uploads the
 * avatar, and posts the profile to the server before moving on to the main tab screen. Images come
 * from the picture selector, the system chooser, the camera or a photo-path broadcast, and all of
 * them go through startCrop, whose square output is written to avatarPathTemp. onActivityResult
 * then passes that file to uploadAvatar, which stores it through AliOssHelper; uploadAvatarFile
 * then replaces avatarPathTemp with the URL the server returns. The submit click checks the fields
 * in a fixed order and calls submitUserDetail. Its outcome travels through postMessage to the
 * handler, which shows a toast or saves the user and opens MainTabActivity. The fields gender,
 * birthday, avatarUploaded and avatarPathTemp are shared by click handlers, network callbacks and
 * that handler.
 */
package com.obdario.login.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionHelper;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.cache.db.UserDao;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.network.cache.LoginUserCache;
import com.obdario.network.api.DownloadManager2;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.login.presenter.GenderConfigView;
import com.obdario.login.presenter.LoginPresenter;
import com.obdario.login.presenter.LoginPresenterImpl;
import com.obdario.messaging.task.PermissionTask;
import com.obdario.model.entity.RecommendList;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.weihua.tools.SharePreferenceHelp;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;
import com.obdario.view.BaseObdaRioActivity;

/**
 * 用户详细信息
 *
 */
@Route(path = "/app/UserDetailActivity")
public class UserDetailActivity extends BaseObdaRioActivity implements ParamsCallback, PermissionHelper.OnKeyboardChangeListener, GenderConfigView, View.OnClickListener {

    /**
     * Assigned only through setPresenter; onCreate casts it to LoginPresenterImpl to read the
     * birthday, and onDestroy detaches it.
     */
    LoginPresenter presenter;

    /**
     * Gate for submission: true once a cropped avatar is saved locally or a cached avatar URL
     * finishes loading, and reset to false when either upload step fails.
     */
    private boolean                                avatarUploaded;
    /**
     * Timestamp taken before each network call so the logged response lines can show elapsed
     * milliseconds.
     */
    private long                                   requestStartTime;

    /**
     * Holds the loaded or saved avatar image; uploadAvatarFile recycles it and sets it to null
     * when saving under the new name fails.
     */
    private Bitmap                                 avatarBitmap                 = null;
    /**
     * Target file for a camera capture; request code 1 in onActivityResult crops whatever the
     * camera wrote here.
     */
    private String                                 cameraPhotoPath              = null;
    /**
     * Written on the OkHttp thread in submitUserDetail and read again inside the runOnUiThread
     * block that follows.
     */
    private String responseBody;


    /**
     * Has several roles over time: first the local file that crops are written into, then the
     * server's large avatar URL after a successful upload, or the cached avatar URL from
     * loadCachedUserInfo. Whatever it holds at submit time is sent as the avatar parameter.
     */
    private String  avatarPathTemp               = null;
    private RelativeLayout                         userDetailLayout;
    private ScrollView                             scrollView;

    private PermissionHelper              keyboardHelper;
    private WaitDialog submitDialog;
    private WaitDialog sexLoadingDialog;
    private RoundedImageView                       avatarImage;
    private EditText                               nicknameEdit;
    TextView                                       birthdayText;

    private TextView                               logoText;                 // 下方logo
    private TextView                               titleText;                // 页面标题
    TextView                                        sexText;
    /**
     * 0 means no gender chosen, 1 is male (男) and 2 is female (女); the submit check refuses 0.
     */
    int gender = 0;
    private ImageView                              backIcon;                // 回退按钮
    private RelativeLayout                         sexLayout;
    private RelativeLayout                         birthdayLayout;
    private View                                   loginButton;
    private LinearLayout                           inviteCodeLayout;
    View lineOne;
    View lineTwo;
    private View lineThree;
    View lineFour;
    EditText                                       inviteCodeEdit;
    /*** 日历 */
    String                                         birthday                     = "";
    /**
     * Set when the user picks a date in the dialog; the date string itself is kept in birthday,
     * formatted as year-month-day without zero padding.
     */
    boolean birthdaySelected = false;

    /* ----------------------------- 基本事件 ------------------------------------------------- */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Dispatches by view id; ids that have no case, such as the nickname field, fall
            // through and do nothing.
            switch (v.getId()) {
                // 点击生日输入框
                case R.id.et_birthday:
                // The birthday text and its row both open the date picker that onCreateDialog
                // builds for id 0.
                case R.id.layout_birthday: {
                    EventTracker.onEvent("data_Birthday");
                    showDialog(0);
                    break;
                }
                case R.id.button_pic: {
                    // 更新头像时，从图库选择头像图片
                    cameraPhotoPath = MediaManager.newTempJpgPath();
                    // Each pick gets fresh temp paths; the avatar file is created empty up front
                    // so the crop activity has an existing file to write into through
                    // EXTRA_OUTPUT.
                    avatarPathTemp = MediaManager.newTempJpgPath();
                    CommonUtils.createFile(avatarPathTemp);

                    Intent intent_cam = new Intent(Intent.ACTION_PICK);
                    intent_cam.setType("image/*");
                    Intent i = Intent.createChooser(intent_cam, getResources().getString(R.string.public_user_head_set_photo));
                    // Request code 2 routes the chooser's result to the gallery branch of
                    // onActivityResult, which starts a crop for the result.
                    startActivityForResult(i, 2);
                    break;
                }
                // 头像选择点击事件
                case R.id.imIcon: {
                    EventTracker.onEvent("data_Photo");
                    // The avatar image opens the richer picture selector instead of the system
                    // chooser.
                    openPictureSelector();

                    break;
                }

                // 点击性别输入框
                case R.id.tv_sex2:
                case R.id.layout_sex: {
                    EventTracker.onEvent("data_sex");
                    //弹出性别.收起软键盘
                    AppHelper.hideKeyboard(UserDetailActivity.this, nicknameEdit);
                    List<String> mSex = new ArrayList<>();
                    int position = 0;

                    if (position == 0) {
                        mSex.add("男");
                        mSex.add("女");
                    }

                    // Picker rows are the two gender labels; UserDetailGenderPickerListener
                    // receives the chosen row and the list so it can apply the selection.
                    com.bigkoo.pickerview.OptionsPickerView.Builder mPvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(UserDetailActivity.this, new UserDetailGenderPickerListener(UserDetailActivity.this, position, mSex));
                    mPvOptions.setSubmitText("确定");
                    mPvOptions.setCancelText("取消");
                    mPvOptions.setSubCalSize(18);
                    mPvOptions.setTitleColor(0xff000000);
                    mPvOptions.setSubmitColor(0xff0000ff);
                    mPvOptions.setCancelColor(0xff0000ff);
                    mPvOptions.setTitleBgColor(0xFFF3F3F3);
                    mPvOptions.setBgColor(0xFFffffff);
                    mPvOptions.setContentTextSize(18);

                    mPvOptions.setLinkage(false);
                    mPvOptions.setCyclic(false, false, false);
                    mPvOptions.setOutSideCancelable(true);
                    mPvOptions.isDialog(false);

                    if (position == 0) {
                        // Sets the initial selection in the picker before it is shown.
                        mPvOptions.setSelectOptions(0, 1);
                    }

                    com.bigkoo.pickerview.OptionsPickerView mPickerView = new com.bigkoo.pickerview.OptionsPickerView<>(mPvOptions);
                    mPickerView.setPicker(mSex);
                    mPickerView.show();
                    break;
                }
                // 提交按钮
                case R.id.view_login: {
                    EventTracker.onEvent("data_Submission");
                    // Gender is read back from the label: "男" gives 1 and any other non-empty text
                    // gives 2, while an empty label leaves the current value, 0 if nothing was
                    // chosen.
                    String gender_text = sexText.getText().toString().trim();
                    if (!StringUtil2.isEmpty(gender_text)) {
                        gender = gender_text.equals("男") ? 1 : 2;
                    }

                    EventTracker.trackStep(6);

                    // Checks run in this order: network, avatar, nickname, gender, birthday. The
                    // first failure shows a tip whose code (4, 1, 2, 3) tells showTipDialog which
                    // picker or field to open on confirm.
                    if (!NetworkUtil.isAvailable()) {
                        ToastHelper.getInstance().show(UserDetailActivity.this, "网络异常，请检查网络");
                        return;
                    }

                    if (!avatarUploaded) {
                        showTipDialog(4, "请上传靓照");
                        return;
                    }

                    if (StringUtil2.isNullOrEmpty(nicknameEdit.getText().toString().trim())) {
                        showTipDialog(1, "请输入昵称");
                        return;
                    }

                    if (gender == 0) {
                        showTipDialog(2, "请选择性别");
                        return;
                    }

                    // Checks the displayed birthday text rather than the birthday field, so a
                    // value filled in by the presenter in onCreate also passes.
                    if (StringUtil2.isNullOrEmpty(birthdayText.getText().toString())) {
                        showTipDialog(3, "请选择你的出生年月");
                        return;
                    }
                    // A fresh wait dialog is kept in submitDialog so handler cases 0, 1, 3 and 4
                    // can dismiss it when the request ends.
                    submitDialog = new WaitDialog(UserDetailActivity.this);
                    submitDialog.hideMessage();
                    submitDialog.restartAndShow();
                    submitProfile();

                    // Analytics events fire after the request has been started, only for fields
                    // the user actually filled in.
                    if (!StringUtil2.isNullOrEmpty(nicknameEdit.getText().toString().trim())) {
                        EventTracker.onEvent("data_name");
                    }
                    if (!StringUtil2.isNullOrEmpty(inviteCodeEdit.getText().toString().trim())) {
                        EventTracker.onEvent("data_InvitationCode");
                    }
                    break;
                }
                case R.id.ll_invite_code: {
                    // Tapping anywhere on the invite row focuses the invite field by raising the
                    // keyboard on it.
                    AppHelper.showKeyboard(UserDetailActivity.this, inviteCodeEdit);
                    break;
                }
                case R.id.rel_userdetail: {
                    //收起软键盘
                    AppHelper.hideKeyboard(UserDetailActivity.this, nicknameEdit);
                    break;
                }
            }
        }
    };

    /**
     * Called by the cache loader and by the gender picker; keeps the numeric gender and the label
     * in step, since submit reads the label back.
     */
    public void selectMale() {
        gender = 1;
        sexText.setText("男");
        updateSubmitButton();
    }

    public void selectFemale() {
        gender = 2;
        sexText.setText("女");
        updateSubmitButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is dropped for every request code, including codes that would
        // otherwise go to the superclass.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Code 1 is the camera request started in handleCameraPermission; the captured file at
        // cameraPhotoPath is sent straight to cropping.
        if (requestCode == 1) {
            try {
                // 裁剪图片
                startCrop(Uri.fromFile(new File(cameraPhotoPath)));
            } catch (Exception e) {
            }
        } else if (requestCode == 3) {
            try {
                // Code 3 is the crop result. The cropped image is already on disk at
                // avatarPathTemp, so data is only checked for presence before the upload starts.
                if (data != null && !StringUtil2.isEmpty(avatarPathTemp)) {
                    Uri uri = Uri.fromFile(new File(avatarPathTemp));
                    if (uri == null) {
                        CommonUtils.log("注册", "uri == null,m_camerHeaderPathTemp:" + avatarPathTemp);
                        return;
                    }

                    updateSubmitButton();
                    uploadAvatar();
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 2) {
            // Code 2 is the gallery result. Every returned item starts its own crop, and all of
            // them write into the same avatarPathTemp.
            try {
                // 从图库回来，裁剪图片
                if (data != null) {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia bean : result) {
                        Uri uri = Uri.parse("file://" + bean.getPath());
                        startCrop(uri);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // Request codes other than 1, 2 and 3 go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the quick-login screen when the stored login type is "login_fast_type",
        // otherwise to the regular login screen; the back icon in onClick does the same.
        if ("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)) {
            startActivity(new Intent(UserDetailActivity.this, LoginQuickActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            if ("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)){
                startActivity(new Intent(this, LoginQuickActivity.class));
            }else{
                startActivity(new Intent(this, LoginActivity.class));
            }
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_detail);
        // The presenter object is not kept here; it reaches this activity through setPresenter.
        new LoginPresenterImpl(this);
        DensityUtil.dp2px(this, 10.0F);
        init();

        //创建广播接收器
        registerActionReceiver();


        EventTracker.trackStep(97);

        // Request code 1000 comes back through onResult, which applies the returned config JSON.
        new PermissionTask(this, 1000).start(new String[0]);

        // Despite its type name, this helper is used here only to report keyboard show and hide
        // events to onKeyboardChanged.
        keyboardHelper = new PermissionHelper(this);
        keyboardHelper.setOnKeyboardChangeListener(this);

        // Prefills the birthday from the presenter; the empty string is passed as the fallback.
        birthday = ((LoginPresenterImpl) presenter).getBirthday("");
        birthdayText.setText(birthday);
    }

    //生日选择
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, so picking 5 March 2000 yields "2000-3-5".
            birthday = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            /** 显示日期 */
            birthdayText.setText(birthday);
            birthdaySelected = true;
            // The underline below the birthday row is recoloured to mark the field as filled.
            lineThree.setBackgroundColor(getResources().getColor(R.color.purple13));
            // After 200 ms the task moves the keyboard to the invite code field, the next input on
            // the form.
            inviteCodeEdit.postDelayed(new UserDetailShowKeyboardTask(UserDetailActivity.this), 200);
        }
    };

    /**
     * 生日选择框
     */
    @SuppressLint("NewApi")
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 0, the birthday picker, is built here; other ids go to the superclass.
        switch (id) {
            case 0:
                final Date date = new Date();
                // Date.getYear counts years from 1900 and the Date constructor uses the same base,
                // so the rebuilt date is today at midnight and the picker cannot go past today.
                int year = date.getYear();
                int month = date.getMonth();
                int day = date.getDate();
                /** 日历选择器 */
                DatePickerDialog dialog = new DatePickerDialog(this, 3, dateSetListener, 1995, 0, 1);
                dialog.getDatePicker().setMaxDate(new Date(year, month, day).getTime());
                return dialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * Looks up the views and attaches listeners. It must run after setContentView and before
     * loadCachedUserInfo, which writes into these views.
     */
    public void init() {
        lineOne = findViewById(R.id.layout_line_one);
        lineTwo = findViewById(R.id.layout_line_two);
        lineThree = findViewById(R.id.layout_line_3);
        lineFour = findViewById(R.id.layout_line_4);
        scrollView = findViewById(com.bun.miitmdid.R.id.scrollView);
        userDetailLayout = findViewById(R.id.rel_userdetail);
        userDetailLayout.setOnClickListener(clickListener);
        backIcon = findViewById(R.id.iv_left);
        backIcon.setOnClickListener(this);
        titleText = findViewById(R.id.tv_title);
        logoText = findViewById(R.id.tv_logo);
        TextView rightText = findViewById(R.id.tv_right);
        backIcon.setVisibility(View.VISIBLE);
        titleText.setText("完善个人资料");
        logoText.setText("填写真实资料不错过缘分~");

        inviteCodeLayout = findViewById(R.id.ll_invite_code);
        inviteCodeLayout.setOnClickListener(clickListener);


        sexLayout = findViewById(R.id.layout_sex);
        birthdayLayout = findViewById(R.id.layout_birthday);
        birthdayLayout.setOnClickListener(clickListener);
        sexText = findViewById(R.id.tv_sex2);
        sexText.setOnClickListener(clickListener);
        sexLayout.setOnClickListener(clickListener);

        loginButton = findViewById(R.id.view_login);
        // The submit button stays enabled; validation happens inside the click handler instead.
        loginButton.setEnabled(true);

        nicknameEdit = findViewById(R.id.et_nickname);
        // Two watchers are attached to the nickname field: this one and, below, one that refreshes
        // the submit button.
        nicknameEdit.addTextChangedListener(new UserDetailBackgroundWatcher(this));
        birthdayText = findViewById(R.id.et_birthday);
        avatarImage = findViewById(R.id.imIcon);
        inviteCodeEdit = (EditText) findViewById(R.id.et_invitecode);
        inviteCodeEdit.addTextChangedListener(new UserDetailHintWatcher(this));
        birthdayText.setOnClickListener(clickListener);
        avatarImage.setOnClickListener(clickListener);
        nicknameEdit.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        // The byte-length filter replaces any filters the field had before.
        nicknameEdit.setFilters(new InputFilter[]{nicknameLengthFilter});
        nicknameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        birthdayText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        // Cached profile values are applied last, after every view and watcher exists, so the
        // watchers also react to the prefilled text.
        loadCachedUserInfo();
    }

    /**
     * Request code from the last permission result, or -1 when nothing is pending;
     * handleCameraPermission consumes it.
     */
    private int pendingPermissionRequest = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The result is only stored here and is acted on later from onResume or onPostResume.
        pendingPermissionRequest = requestCode;
    }

    /**
     * 权限请求返回后，有相机权限则拍照，否则提示开启权限
     */
    private void handleCameraPermission() {
        // Only request code 1, the camera permission, is handled. If it is granted the camera
        // writes to cameraPhotoPath and returns with request code 1; otherwise a dialog asks the
        // user to enable the permission.
        if (pendingPermissionRequest == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                DensityUtil.openCamera(this, cameraPhotoPath, 1);
            } else {
                com.obdario.common.util.CommonUtils.showPermissionDialog(this, 1, "车缘需要获取照相机权限，才能拍照。\n\n请在设置-应用-车缘-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }

        // Resetting to -1 makes the check run once: onResume consumes the value, so the
        // onPostResume call that follows finds nothing to do.
        pendingPermissionRequest = -1;
    }

    @Override
    public void onKeyboardChanged(boolean b, int keyboardHeight) {
        // Acts only when the invite code field has focus, scrolling to the bottom so the field is
        // not hidden by the keyboard.
        if (scrollView != null && inviteCodeEdit != null && inviteCodeEdit.hasFocus()) {
            scrollView.fullScroll(View.FOCUS_DOWN); //自动滑到底部
            // fullScroll can move focus to another child, so focus is handed back to the invite
            // field.
            inviteCodeEdit.requestFocus();
        }
    }

    /**
     * Limits the nickname to 20 bytes in GB18030, where an ASCII letter takes 1 byte and a common
     * Chinese character 2. With 9 Chinese characters (18 bytes), typing one more gives 20 and is
     * kept, while an eleventh is rejected.
     */
    private InputFilter nicknameLengthFilter        = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            try {
                // The length checked is the whole current text plus the whole incoming text, not
                // only the inserted range.
                String des = spanned.toString();
                des += charSequence.toString();
                byte[] mBytes = des.getBytes("GB18030");
                int slen = mBytes.length;
                // Returning an empty string cancels the insertion and leaves the current text as
                // it was.
                if (slen > 20) {
                    return "";
                }
                // A deletion has an empty source and a non-empty destination range. The whole
                // range is removed, so deleting a 3-character selection removes all 3.
                if (charSequence.length() < 1 && dend - dstart >= 1) {

                    return "";
                }
                // Returning the source unchanged accepts the edit as typed.
                return charSequence;
            } catch (UnsupportedEncodingException e) {
            }
            // Reached only if the charset is unavailable, in which case every edit is turned into
            // an empty replacement.
            return "";
        }
    };
    /**
     * Handles three broadcasts: refresh from the user-info cache, crop a photo whose path came
     * from the camera screen, or open that camera screen.
     */
    private BroadcastReceiver actionReceiver                 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BroadcastActions.ACTION_USER_INFO.equals(intent.getAction())) {
                // The cache can only be applied once init has looked up the views.
                if (nicknameEdit != null && avatarImage != null) {
                    loadCachedUserInfo();
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_PHOTO_PATH)) {
                final String path = intent.getStringExtra("path");
                if (StringUtil2.isNotEmpty(path)) {
                    // The broadcast path is turned into a file URI and cropped like a gallery
                    // image, so avatarPathTemp must already point at the crop target.
                    startCrop(Uri.parse("file://" + path));
                } else {
                    ToastHelper.getInstance().show(UserDetailActivity.this, "拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_OPEN_CAMERA)) {
                Intent cameraIntent = new Intent(UserDetailActivity.this, MyCameraQiniuActivity.class);
                startMyActivity(cameraIntent);
            }
        }
    };

    /**
     * Starts the activity with a right-to-left slide in and a fade out.
     */
    public void startMyActivity(Intent i) {
        startActivity(i);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Called from both resume callbacks; only the first call after a permission result does
        // anything, as handleCameraPermission clears the pending code.
        handleCameraPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();

        handleCameraPermission();

        EventTracker.onEvent("DataPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is detached so it stops calling back into this finished activity.
        presenter.detach();

        if (sexLoadingDialog != null) {
            sexLoadingDialog.dismiss();
            sexLoadingDialog = null;
        }

        if (submitDialog != null) {
            submitDialog.dismiss();
            submitDialog = null;
        }

        // The receiver is set to null after unregistering so a second onDestroy pass cannot
        // unregister it twice.
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
    }

    private void updateSubmitButton() {
        boolean enable = !"".equals(birthdayText.getText()) && !"".equals(nicknameEdit.getText().toString().replace("+", ""));
        if (enable) {
            int gender = this.gender;
        }
        // Every call ends with the button enabled; the checks in the submit click decide whether
        // anything is sent.
        loginButton.setEnabled(true);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are received for the
     * whole life of the activity, including while it is in the background.
     */
    public void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_USER_INFO);
        filter.addAction(BroadcastActions.ACTION_PHOTO_PATH);
        filter.addAction(BroadcastActions.ACTION_OPEN_CAMERA);
        registerReceiver(actionReceiver, filter);
    }


    /**
     * 加载缓存中的用户信息
     */
    public void loadCachedUserInfo() {

        // Each cached field is applied only when non-empty, so a partly filled cache leaves the
        // other fields untouched.
        if (!StringUtil2.isEmpty(LoginUserCache.nickname)) {
            nicknameEdit.setText(LoginUserCache.nickname);
            updateSubmitButton();
        }

        if (!StringUtil2.isEmpty(LoginUserCache.gender)) {
            // Accepts three spellings per gender: "m", "1" or "男" for male and "f", "2" or "女" for
            // female; any other value leaves gender unchanged.
            if (LoginUserCache.gender.equals("m") || (LoginUserCache.gender.equals("1")) || LoginUserCache.gender.equals("男")) {
                selectMale();
            } else if (LoginUserCache.gender.equals("f") || (LoginUserCache.gender.equals("2")) || LoginUserCache.gender.equals("女")) {
                selectFemale();
            }
        }

        if (!StringUtil2.isEmpty(LoginUserCache.avatar)) {
            // The cached avatar becomes the value sent on submit, unless a new upload replaces it.
            avatarPathTemp = LoginUserCache.avatar;
            // 如果头像是网址，加载后获取bitmap并显示
            if (!StringUtil2.isEmpty(avatarPathTemp) && (avatarPathTemp.contains("http://") || avatarPathTemp.contains("https://"))) {
                ApplicationBase.getUserInfo().setAvatar(StringUtils2.emptyToDefault(avatarPathTemp));
                ImageLoader.getInstance().displayImage(LoginUserCache.avatar, avatarImage, ImageOptions2.avatarCircleOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Loading completes asynchronously, so a submit tapped before this
                        // callback still fails the avatar check.
                        avatarBitmap = loadedImage;
                        avatarUploaded = true;
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            } else {
                avatarImage.setImageResource(R.drawable.setting_user_photo_selector);
            }
            updateSubmitButton();
        }

    }

    /***
     * 打开头像选择器
     */
    private void openPictureSelector() {
        // Resets both temp paths on every open, so an earlier crop target is never reused.
        EventTracker.trackStep(102);
        //收起软键盘
        if (nicknameEdit != null) {
            AppHelper.hideKeyboard(this, nicknameEdit);
        }
        cameraPhotoPath = MediaManager.newTempJpgPath();
        avatarPathTemp = MediaManager.newTempJpgPath();
        CommonUtils.createFile(avatarPathTemp);

        int count = 9;
        // Builds the selector through chained AppUtils helpers; the first step receives 9 as
        // count, and the result comes back through onActivityResult.
        AppUtils.configureForResult(AppUtils.configureCompression(AppUtils.configureSelection(AppUtils.openImageGallery(PictureSelector.create(UserDetailActivity.this), R.style.picture_default_style, count, 1, 4), 1, true, true, false), false, true, 160, 160), 1, 1, 100, 2);
    }

    /**
     * Uploads the freshly cropped file in two steps: object storage first, then a server call in
     * uploadAvatarFile that returns the avatar URLs.
     */
    private void uploadAvatar() {
        requestStartTime = System.currentTimeMillis();
        final Bitmap bitmap = BitmapUtils.decodeFile(avatarPathTemp);
        // Saves a local copy named from the logged-in user's id; its path is what gets displayed
        // and uploaded.
        String fileName_big = AppHelper.saveNewAvatar(bitmap, ApplicationBase.getUserLoginInfo().getUserid());
        AppLogs.logError("=====fileName_big====" + fileName_big);
        if (CommonUtils.isEmpty(fileName_big)) {
            CommonUtils.log("注册", "fileName_big isEmpty");
        }
        if (fileName_big != null) {
            avatarImage.setImageBitmap(BitmapFactory.decodeFile(fileName_big));
            // The avatar counts as uploaded as soon as the local copy exists; either failure
            // callback sets it back to false.
            avatarUploaded = true;
            // The object key is built from the fixed "avatar_194/l" prefix and the saved file's
            // path.
            String fileKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", fileName_big);
            final Uri uri = UriUtil.getUriFromFilePath(AppContext.context, fileName_big, 1);
            AliOssHelper.getInstance().upload("type_avatar", fileKey, uri, new AliOssHelper.UploadCallback() {
                @Override
                public void onUploadSuccess(String objectKey, Uri imageUri, String endPoint) {
                    // The endpoint from the storage callback is passed on as the URL that
                    // uploadAvatarFile fetches next, together with the decoded bitmap.
                    uploadAvatarFile(endPoint, bitmap);
                }

                @Override
                public void onUploadFailure(Uri imageUri, String error) {
                    // Runs on whatever thread the storage helper uses; the toast is routed through
                    // the main-thread handler.
                    avatarUploaded = false;
                    postMessage(3, "图片保存失败，请重试!");
                }
            });
        } else {
            CommonUtils.log("注册", "fileName_big == null");
        }
    }

    /**
     * 提交资料
     */
    public void submitUserDetail() {
        String url;
        // The URL is assembled by AppUtils helpers around the /setinfo.php path.
        url = AppUtils.appendUserIdKey(AppUtils.newStringBuilder("https://u."), "/setinfo.php");

        requestStartTime = System.currentTimeMillis();
        // A fresh UserInfo collects the form values; signtext, hobby and job are never set here,
        // so their defaults are what get sent.
        UserInfo userInfo = new UserInfo();
        userInfo.setInvite_code(inviteCodeEdit.getText().toString().trim());
        String nickname = nicknameEdit.getText().toString();
        try {
            if (StringUtil2.isNotEmpty(nickname)) {
                // Line breaks are stripped from the nickname before sending.
                nickname = nickname.replace("\n", "");
            }
        } catch (Exception e) {
        }
        userInfo.setNickname(nickname);

        userInfo.setBirthday(birthday);
        userInfo.setGender(String.valueOf(gender));

        // An empty avatar path is normalised to an empty string; otherwise it is the server URL or
        // cached URL held in avatarPathTemp.
        if (StringUtil2.isEmpty(avatarPathTemp)) {
            userInfo.setAvatar_large("");
        } else {
            userInfo.setAvatar_large(avatarPathTemp);
        }

        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("nickname", userInfo.getNickname());
        params.addParam("birthday", userInfo.getBirthday());
        params.addParam("gender", userInfo.getGender());
        params.addParam("signtext", userInfo.getSigntext());
        params.addParam("avatar", userInfo.getAvatar_large());
        params.addParam("hobby", userInfo.getHobby());
        params.addParam("job", userInfo.getJob());
        params.addParam("inviter", userInfo.getInvite_code());
        params.addParam("imei", DensityUtil.getImei());
        // The "oaid" parameter carries the Android id.
        params.addParam("oaid", AppHelper.getAndroidId());
        // Gender and birthday are also stored locally under keys that include the device id,
        // before the request is sent.
        PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("login_KEY_REGISTER_SUBMIT_GENDER_")), userInfo.getGender());
        PreferenceHelper.getInstance().putString(AppUtils.appendDeviceIdReturn(AppUtils.newStringBuilder("login_KEY_REGISTER_SUBMIT_BIRTHDAY_")), userInfo.getBirthday());
        try {
            // The cached object is sent as Gson JSON when present; if serialization throws, the
            // parameter is simply left out.
            if (ApplicationBase.stringCache != null) {
                params.addParam("huawei_callback", new GsonParser().toJson(ApplicationBase.stringCache));
            }
        } catch (Exception e){}

        // Both callbacks run off the main thread, so all UI work is posted with runOnUiThread or
        // through the handler.
        DownloadManager2.postForm(url, params, new okhttp3.Callback(){
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the network thread, because it can be read only once and
                // reading blocks; a missing response or body becomes an empty string.
                responseBody = response != null && response.body() != null ? response.body().string() : "";
                AppLogs.logError("===goToSubmit===time1==" + (System.currentTimeMillis() - requestStartTime) + "=backStr========" + responseBody);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sexLoadingDialog != null) {
                            sexLoadingDialog.dismiss();
                            sexLoadingDialog = null;
                        }

                        try {
                            responseBody = HttpNet.verifyResponse(responseBody);
                            if (StringUtil2.isNotEmpty(responseBody)) {
                                JSONObject resultJUbjct = AppHelper.parseJson(responseBody, false);
                                String content = resultJUbjct.optString("content");
                                // errno 0 is success, 303 shows the server's content as a toast
                                // through case 1, and any other code shows the content, or "网络异常"
                                // when it is empty.
                                if (AppHelper.jsonInt(resultJUbjct, "errno", -1) == 0) {
                                    Message loginMessage = handler.obtainMessage();
                                    loginMessage.what = 0;
                                    try {
                                        JSONObject data = resultJUbjct.optJSONObject("data");
                                        if (data != null) {
                                            // An optional tag from the data object travels in
                                            // Message.obj and is passed on to MainTabActivity by
                                            // handler case 0.
                                            String tag = data.optString("tag", "");
                                            if (CommonUtils.isNotEmpty(tag)) {
                                                loginMessage.obj = tag;
                                            }

                                            if (data.has("user_credit")) {
                                                String goldcoin = data.optString("user_credit");
                                                if (CommonUtils.isNotEmpty(goldcoin)) {
                                                    // The credit value is parsed to a number before it
                                                    // is stored as a string under "goldcoin".
                                                    PrefsStore.saveString("goldcoin", String.valueOf(StringUtil2.parseNumber(goldcoin)));
                                                }
                                            }

                                            if (data.has("button_tabs")) {
                                                PrefsStore.saveString("button_tabs", data.optString("button_tabs"));
                                            }
                                        }
                                    } catch (Exception e) {
                                        CommonUtils.log("[通用异常捕捉]", "场景还原解析错误:" + e.getMessage());
                                    } finally {
                                        // In finally, so a parse error in the data object still
                                        // ends in the success path.
                                        handler.sendMessage(loginMessage);
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                                    }

                                } else if (AppHelper.jsonInt(resultJUbjct, "errno", -1) == 303) {
                                    postMessage(1, content);
                                } else {
                                    // An empty body after verification, or any exception while
                                    // parsing, ends here with the generic network message.
                                    postMessage(3, StringUtil2.isNotEmpty(content) ? content : "网络异常");
                                }
                            } else {
                                postMessage(3, "网络异常");
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                            postMessage(3, "网络异常");
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure dismisses the dialogs through case 3 and shows the generic
                // network message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sexLoadingDialog != null) {
                            sexLoadingDialog.dismiss();
                            sexLoadingDialog = null;
                        }

                        postMessage(3, "网络异常");
                    }
                });
            }
        });
    }


    /**
     * Single entry point used by the submit click.
     */
    public void submitProfile() {
        submitUserDetail();
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages sent from network
     * threads are handled on the UI thread. Case 0 is success, 1 and 3 are toasts, 4 ends the
     * avatar upload, and 5 opens the recommended-anchor page.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //资料提交成功
                case 0:
                    // Every finishing case dismisses the dialog and clears the field, so a later
                    // submit creates a new one.
                    if (submitDialog != null) {
                        submitDialog.dismiss();
                        submitDialog = null;
                    }

                    // Uses commit rather than apply so the flag is written before the next screen
                    // reads it.
                    ApplicationBase.preferences.edit().putInt("isblank", 0).commit();
                    PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", true);

                    // If either global user object is missing, the dialog closes but the page
                    // stays open with nothing saved.
                    if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserLoginInfo() != null) {
                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                        ApplicationBase.getUserInfo().setNickname(nicknameEdit.getText().toString());
                        ApplicationBase.getUserInfo().setBirthday(birthday);
                        ApplicationBase.getUserInfo().setGender(String.valueOf(gender));
                        ApplicationBase.getUserLoginInfo().setGender(String.valueOf(gender));
                        // isGirl is stored as gender != 1, so gender 2 gives true and gender 1
                        // gives false.
                        PrefsStore.saveBoolean("isGirl", gender != 1);
                        //插入数据库
                        UserInfo userInfo = ApplicationBase.getUserInfo();
                        StringBuilder logBuilder = AppUtils.newStringBuilder("=insertUserInfo=");
                        AppUtils.logPrefValue(ApplicationBase.instance, "userid", logBuilder, 5, "Mira");
                        // The updated user is saved under the stored "userid" key; the cached
                        // login record, when present, gets the new gender as well.
                        AppUtils.saveUserInfo(ApplicationBase.instance, "userid", userInfo);

                        String genderValue = String.valueOf(gender);
                        String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                        UserLoginCache settingsDao = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
                        if (settingsDao != null) {
                            settingsDao.updateLoginField(genderValue, userId);
                        }
                        ApplicationBase.preferences.edit().putBoolean("isFirstPop", true).commit();

                        // Anything other than a String in obj is treated as no tag.
                        String tag = (msg.obj != null && msg.obj instanceof String) ? (String) msg.obj : "";

                        Intent intent = new Intent(UserDetailActivity.this, MainTabActivity.class);
                        if (CommonUtils.isNotEmpty(tag)) {
                            // The tag is URL-encoded so it survives being passed as an intent
                            // extra.
                            intent.putExtra("common_key_tag", URLEncoder.encode(tag));
                        }
                        startMyActivity(intent);
                        // Finishing takes this form off the back stack once the main screen
                        // starts.
                        finish();
                    }

                    break;
                case 1:
                    if (submitDialog != null) {
                        submitDialog.dismiss();
                        submitDialog = null;
                    }
                    String content = (String) msg.obj;
                    ToastHelper.getInstance().show(UserDetailActivity.this, content);
                    break;
                case 2:
                    break;
                // 3 错误封装成Toast
                case 3:
                    // Case 3 is the shared error path: it closes both dialogs and shows the
                    // message carried in obj.
                    if (sexLoadingDialog != null) {
                        sexLoadingDialog.dismiss();
                        sexLoadingDialog = null;
                    }

                    if (submitDialog != null) {
                        submitDialog.dismiss();
                        submitDialog = null;
                    }

                    String failMessage = (String) msg.obj;
                    ToastHelper.getInstance().show(UserDetailActivity.this, failMessage);

                    break;
                // Case 4 is sent after a successful avatar upload; it closes any dialog and
                // refreshes the submit button.
                case 4:
                    if (sexLoadingDialog != null) {
                        sexLoadingDialog.dismiss();
                        sexLoadingDialog = null;
                    }

                    if (submitDialog != null) {
                        submitDialog.dismiss();
                        submitDialog = null;
                    }

                    updateSubmitButton();
                    break;
                // 跳转到推荐主播页
                case 5:
                    RecommendList recommendList = (RecommendList) msg.obj;
                    // The recommendation list is passed as the "recommend" extra and this activity
                    // finishes.
                    Intent intent = new Intent(UserDetailActivity.this, NewRecommendAnchorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("recommend", recommendList);
                    startActivity(intent);
                    finish();
                    break;
            }
        }

    };

    /**
     * Lets network callbacks on any thread hand a code and payload to the main-thread handler.
     */
    public void postMessage(int msgId, Object payload) {
        android.os.Message msg = new android.os.Message();
        msg.what = msgId;
        msg.obj = payload;
        handler.sendMessage(msg);
    }

    /**
     * 弹出提示框
     */
    public void showTipDialog(final int what, String content) {
        // what selects the follow-up when the user confirms: 1 focuses the nickname, 2 opens the
        // gender picker, 3 the birthday picker and 4 the avatar selector.
        LiveTipsFragmentDialog mFragment = new LiveTipsFragmentDialog();
        mFragment.setTitleText("温馨提示");
        mFragment.setContent(content);
        mFragment.setConfirmText("确定");
        mFragment.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {

            @Override
            public void onConfirm(String buttonText) {
                switch (what) {
                    case 1:
                        nicknameEdit.requestFocus();
                        // The keyboard is raised after 200 ms, giving the dialog time to close
                        // before the field takes input.
                        nicknameEdit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppHelper.showKeyboard(UserDetailActivity.this, nicknameEdit);
                            }
                        }, 200);
                        break;
                    case 2:
                        //弹出性别.收起软键盘
                        AppHelper.hideKeyboard(UserDetailActivity.this, nicknameEdit);
                        // Builds the same gender picker as the click handler, so the two setups
                        // need to be changed together.
                        List<String> mSex = new ArrayList<>();
                        int position = 0;

                        if (position == 0) {
                            mSex.add("男");
                            mSex.add("女");
                        }

                        com.bigkoo.pickerview.OptionsPickerView.Builder mPvOptions = new com.bigkoo.pickerview.OptionsPickerView.Builder(UserDetailActivity.this, new UserDetailGenderPickerListener(UserDetailActivity.this, position, mSex));
                        mPvOptions.setSubmitText("确定");
                        mPvOptions.setCancelText("取消");
                        mPvOptions.setSubCalSize(18);
                        mPvOptions.setTitleColor(0xff000000);
                        mPvOptions.setSubmitColor(0xff0000ff);
                        mPvOptions.setCancelColor(0xff0000ff);
                        mPvOptions.setTitleBgColor(0xFFF3F3F3);
                        mPvOptions.setBgColor(0xFFffffff);
                        mPvOptions.setContentTextSize(18);

                        mPvOptions.setLinkage(false);
                        mPvOptions.setCyclic(false, false, false);
                        mPvOptions.setOutSideCancelable(true);
                        mPvOptions.isDialog(false);

                        if (position == 0) {
                            mPvOptions.setSelectOptions(0, 1);
                        }

                        com.bigkoo.pickerview.OptionsPickerView mPickerView = new com.bigkoo.pickerview.OptionsPickerView<>(mPvOptions);
                        mPickerView.setPicker(mSex);
                        mPickerView.show();
                        break;
                    case 3:
                        // Opens the same dialog id 0 that onCreateDialog builds for the birthday.
                        showDialog(0);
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
        // Shown with a new fragment transaction under a fixed tag.
        mFragment.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Starts the crop screen with request code 3. It crops to a 1:1 square sized by the app's
     * image limit at quality 85 and writes to avatarPathTemp rather than returning the bitmap.
     */
    public void startCrop(Uri uri) {
        // Used for both outputX and outputY, so a limit of 640 gives a 640 by 640 crop.
        int maxSize = ApplicationBase.getImageMaxSize();
        try {
            Intent intent = new Intent(this, CropPhoto.class);

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", maxSize);
            intent.putExtra("outputY", maxSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            // avatarPathTemp must hold a file path by now, because the crop output is written
            // there.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(avatarPathTemp)));

            // If the crop activity cannot be found, nothing happens and no result arrives.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Fetches the storage endpoint and expects JSON with errno, content, avatar and avatar_large;
     * on success it takes over the server URLs and renames the local crop to match them.
     */
    private void uploadAvatarFile(final String avatarUrl, final Bitmap bitmap) {
        DownloadManager2.get(StringUtils2.emptyToDefault(avatarUrl), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Resetting the flag sends the next submit back to the "请上传靓照" tip.
                avatarUploaded = false;
                postMessage(3, "图片保存失败，请重试!");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the network thread before switching to the UI thread.
                final String backStr = response.body().string();
                AppLogs.logError("=====头像===time1===" + (System.currentTimeMillis() - requestStartTime) + "===upImg====backStr========" + backStr);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sexLoadingDialog != null) {
                            sexLoadingDialog.dismiss();
                            sexLoadingDialog = null;
                        }

                        try {
                            if (StringUtil2.isNotEmpty(backStr)) {
                                JSONObject resultJUbjct = AppHelper.parseJson(backStr, false);
                                int errno = AppHelper.jsonInt(resultJUbjct, "errno", -1);
                                String content = AppHelper.jsonString(resultJUbjct, "content");
                                String path = AppHelper.jsonString(resultJUbjct, "avatar");
                                String path_large = AppHelper.jsonString(resultJUbjct, "avatar_large");
                                // Packs the reply as [errno as text, large URL, small URL,
                                // content]; the checks below use these indexes.
                                String[] result = new String[]{String.valueOf(errno), path_large, path, content};
                                // Success needs errno "0", a non-null large URL and a small URL
                                // that is not the empty string.
                                if ("0".equals(result[0]) && result[1] != null && !("").equals(result[2])) { //返回码
                                    if (ApplicationBase.getUserInfo() != null) {
                                        ApplicationBase.getUserInfo().setAvatar_large(result[1]);
                                        ApplicationBase.getUserInfo().setAvatar(result[2]);

                                        ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                                        UserInfo userInfo = ApplicationBase.getUserInfo();
                                        AppLogs.logWithLevel(5, "Mira", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                                        // The updated user is saved in the database selected by
                                        // the stored user id.
                                        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid")).saveUser(userInfo);
                                    }
                                    String localAvatarPath = avatarPathTemp;
                                    // The local crop path is kept for the rename below, while
                                    // avatarPathTemp now holds the large URL that submit will
                                    // send.
                                    avatarPathTemp = result[1];
                                    if (handler != null) {
                                        // Case 4 closes any dialog and refreshes the submit
                                        // button.
                                        handler.sendEmptyMessage(4);
                                    }

                                    // The local avatar is saved again under a name derived from
                                    // the server's small URL, and the crop file is moved to the
                                    // head path for that name.
                                    String newIconPath = MediaManager.getFileName(result[2]);
                                    if (AppHelper.saveAvatar(bitmap, newIconPath, false)) {
                                        new File(localAvatarPath).renameTo(new File(MediaManager.getUserHeadPath(newIconPath, true)));
                                        avatarBitmap = BitmapFactory.decodeFile(MediaManager.getUserHeadPath(newIconPath, false));
                                    } else {
                                        BitmapUtils.recycle(avatarBitmap);
                                        avatarBitmap = null;
                                    }
                                }
                                else if ("313".equals(result[0])) {
                                    // Code 313 gets its own message ending in "(313)"; this and
                                    // any other error code clear avatarPathTemp.
                                    avatarBitmap = null;
                                    avatarPathTemp = "";
                                    postMessage(3, "图片保存失败，请重试!(313)");
                                } else {
                                    avatarPathTemp = "";
                                    postMessage(3, "图片保存失败，请重试!");
                                }

                                AppLogs.logError("===upImg====m_camerHeaderPathTemp========" + avatarPathTemp);

                                CommonUtils.printLog(avatarPathTemp);
                                // The decoded bitmap is recycled after a non-empty reply, and also
                                // on the empty-body path below.
                                BitmapUtils.recycle(bitmap);

                            } else {
                                BitmapUtils.recycle(bitmap);
                            }
                        } catch (Exception e) {
                            AppLogs.logException(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives the result of the PermissionTask started in onCreate; only code 1000 is handled, by
     * applying the "resultStr" entry as config JSON.
     */
    @Override
    public void onResult(int requestCode, Map<String, Object> result) {
        if (requestCode == 1000) {
            DeepLinkHandler.applyConfigJson((String) result.get("resultStr"), false);
        }
    }

    /**
     * The only place the presenter field is set.
     */
    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Presenter network errors are handed to the base activity's error handling.
     */
    @Override
    public void onNetResult(NetError error) {
        handleErrorAction(error);
    }
}
