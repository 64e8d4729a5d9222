/*
 * Runs the avatar verification screen, which has two layouts chosen by the dynamic-version flag of
 * AvatarVerifyManager. A verification photo path arrives in the intent; uploadAuthPhoto hands it
 * through an EventDispatcher to authCallback, which posts it to the server. Editing the avatar
 * goes gallery (request 1001), then crop (request 1002), then object storage upload, then
 * avatarUploadCallback. Listener results are routed through sendMessage into the handler, which
 * updates views and calls onAuthenticity or onNetResult. The fields authStatus and uploadMode
 * carry state between these steps: uploadMode picks the 404 error text, and authStatus decides
 * what the back key also closes.
 */
package com.obdario.view.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.ActivityStack;
import com.rensavio.obdario.commonlibrary.view.button.CommonButton;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.view.CommonTitleView;
import com.obdario.common.view.roundedimageview.RoundedImageView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.me.contract.AuthenticityView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.verify.AvatarVerifyManager;
import com.obdario.view.BaseActivity;
import com.obdario.view.custom.AvatarExampleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.io.File;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The router library opens this screen by this path.
 */
@Route(path = "/app/ShowYourPhotoActivity")
public class ShowYourPhotoActivity extends BaseActivity implements AuthenticityView {

    /**
     * 头像示例弹窗
     */
    private AvatarExampleView avatarExampleView;

    /**
     * 标题
     */
    private CommonTitleView commonTitleView;
    /**
     * 头像
     */
    private RoundedImageView imgOfMyHead;

    /**
     * 旧版拍照图片
     */
    RoundedImageView imgOfMyAuthHead;
    /**
     * 拍照按钮
     */
    private TextView btnAuthPhoto;
    /**
     * 编辑头像按钮
     */
    private TextView btnEditHead;
    /**
     * 裁剪后头像路径
     */
    private String headerPath = "";
    /**
     * 认证照片路径
     */
    String imagePath = "";
    /** JPEG quality of the verification photo; each mirrored re-save lowers it by 20. */
    int photoQuality = 100;

    /**
     * 加载
     */
    private LoadingDataView loadingView;
    /**
     * 左侧大图标
     */
    private ImageView imageLeft;
    /**
     * 右侧大图标
     */
    private ImageView imageRight;
    /**
     * 中间大图标
     */
    private ImageView imageCenter;

    /**
     * 点击重新拍照
     */
    private TextView retryCameraText;

    /**
     * 操作按钮
     */
    CommonButton commonButton;
    /**
     * 提示文字
     */
    private TextView tipsText;

    /**
     * 提示图标
     */
    private ImageView tipsImage;

    /**
     * Filled only through setPresenter; onDestroy calls detach on it, so it must be set before the
     * activity is destroyed.
     */
    ProfilePresenter presenter;

    /**
     * 弹窗
     */
    WaitDialog loadingDialog;

    // 缓存图片设置
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

    /**
     * 认证状态码 -1默认，0认证成功，其余为错误码
     */
    int authStatus = -1;
    /**
     * 顶部间距
     */
    int topMargin = 0;

    /**
     * 上传类型 0--认证照片上传 1--头像上传
     */
    int uploadMode = 0;

    /**
     * 认证照片上传回调
     */
    ActivityEventListener authCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            // The default code 1 means failure. A failed request, an empty body or a parse
            // exception all leave code at 1, so none of them reaches the success branch.
            int code = 1;
            String content = "";
            String avatar = "";

            // The photo path comes from the event value set in uploadAuthPhoto. The second
            // argument is passed as written.
            HttpNet.HttpResult result = ApiRequests.avatarVerify(event.getValue().toString(), "2");
            if (result.success && result.code == 200) {
                try {
                    String temp = result.body;
                    if (!StringUtil2.isEmpty(temp)) {

                        JSONObject jo = AppHelper.parseJson(temp, false);
                        // If the errno key is missing the code becomes -1, which also counts as
                        // failure.
                        code = AppHelper.jsonInt(jo, "errno", -1);
                        content = AppHelper.jsonString(jo, "content");
                        avatar = AppHelper.jsonString(jo, "avatar");
                    }
                } catch (Exception e) {
                    AppLogs.logException(e);
                }
            } else {
                // On an HTTP failure only the message is set. The code stays 1, so the failure
                // branch below shows this text as a toast.
                content = DrawableBitmapUtils.getString(R.string.http_network_response);
            }

            // Packs the results as index 0 code, index 1 avatar, index 2 message. For example,
            // errno 0 with avatar "a" and content "ok" gives {"0","a","ok"}, which stores "a" and
            // posts message 0 with "ok".
            final String[] values = new String[]{String.valueOf(code), avatar, content};
            if ("0".equals(values[0])) {
                // Writes under the same key that uploadAuthPhoto fills with the local photo path,
                // replacing it with the avatar value from the server.
                SharePreferenceHelp.getInstance(ShowYourPhotoActivity.this).setStringValue("AuthPhotoPath", values[1]);
                // Success goes through the handler, so the toast, dialog dismissal and finish run
                // on the main thread whichever thread called onEvent.
                sendMessage(0, values[2]);
            } else {
                // The failure path touches the dialog and shows a toast, so it runs directly only
                // when already on the main thread; otherwise the same steps are posted with
                // runOnUiThread.
                if (DensityUtil.isMainThread()) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // The array built above always has three entries, so this only filters out an
                    // empty message. An empty body therefore closes the dialog without a toast.
                    if (values != null && values.length > 2) {
                        if (!TextUtils.isEmpty(values[2])) {
                            ToastHelper.getInstance().showToast(ShowYourPhotoActivity.this, values[2]);
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }

                            if (values != null && values.length > 2) {
                                if (!TextUtils.isEmpty(values[2])) {
                                    ToastHelper.getInstance().showToast(ShowYourPhotoActivity.this, values[2]);
                                }
                            }
                        }
                    });
                }
            }

        }
    };
    /**
     * 点击事件
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Handles the three views wired to this listener.
            switch (v.getId()) {
                case R.id.btn_Auth_photo:
                    showUploadChoice();
                    break;
                case R.id.btn_edit_head:
                    // Only the original version opens the gallery from this button. In the dynamic
                    // version this listener does nothing for it.
                    if (!AvatarVerifyManager.getInstance().isDynamicVersion()) {
                        openPictureSelector();
                    }
                    break;
                // In the dynamic layout the head image gets PhotoRetryClickListener instead, so
                // this case is reached only from the original layout.
                case R.id.img_of_my_head:
                    if (!AvatarVerifyManager.getInstance().isDynamicVersion()) {
                        openPictureSelector();
                    }
                    break;

            }


        }
    };

    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread. The message codes are: 0 verification success, 3 failure (String or NetError), 4 new
     * avatar bitmap, 5 verification result text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://头像认证 成功
                    // Tells the user detail screen with event 103 and marks avatar_verify as "3";
                    // onAuthenticity does the same for the dynamic path.
                    EventBus.getDefault().post(UserInfoDetailActivity.class.getName(), new EventMsg(103, ""));
                    ApplicationBase.getUserInfo().setAvatar_verify("3");
                    ToastHelper.getInstance().showToast(ShowYourPhotoActivity.this, (String) msg.obj);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // Closes the screen only after the toast and dialog dismissal.
                    finish();
                    break;
                case 3:
                    if (AvatarVerifyManager.getInstance().isDynamicVersion()) {
                        loadingView.hideLoading();
                    }
                    // A String payload becomes a toast and a NetError goes to onNetResult. Any
                    // other payload type is ignored.
                    if (msg.obj instanceof String) {
                        AppHelper.showToast((String) msg.obj);
                    } else if (msg.obj instanceof NetError) {
                        Logger.debug(TAG, "headerPath:" + headerPath);
                        onNetResult((NetError) msg.obj);
                    }
                    break;
                case 4://上传成功
                    // A null bitmap leaves the current head image in place.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {//更新图片
                        imgOfMyHead.setImageBitmap(bitmap);
                    }
                    break;
                case 5:// 认证结果
                    String content = (String) msg.obj;
                    // Wraps the text in a result object so that the success UI in onAuthenticity
                    // serves both this path and the presenter path.
                    AuthenticityResult authenticityResult = new AuthenticityResult();
                    authenticityResult.content = content;
                    onAuthenticity(authenticityResult);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 头像上传回调
     */
    ActivityEventListener avatarUploadCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            // The first pass (not a callback) registers the uploaded object key and the local
            // cropped path, with "1" for the dynamic version and "0" otherwise. It then hands the
            // returned event to the dispatcher. This listener was registered for both roles, so
            // the callback branch below receives that result.
            if (!event.isCallback) {//上传
                ActivityEvent callbackEvent = AppHelper.setUploadedAvatar(event.getValue().toString(), ShowYourPhotoActivity.this.headerPath, true, AvatarVerifyManager.getInstance().isDynamicVersion() ? "1" : "0");
                event.getDispatcher().setResult(callbackEvent);
                event.getDispatcher().notifyResult();
            } else {//上传回调
                // On success the data is a String array. Index 1 is the large avatar, index 2 the
                // avatar, and index 3 the verification text. The dynamic version reads index 3, so
                // it needs at least four entries.
                if (event.getResult().equals(true)) {
                    String[] ss = (String[]) event.getData();

                    ApplicationBase.getUserInfo().setAvatar_large(ss[1]);
                    ApplicationBase.getUserInfo().setAvatar(ss[2]);

                    // On success the extra is a Bitmap; on failure it is a file path (see the
                    // decode below).
                    sendMessage(4, (Bitmap) event.getExtra());

                    if (AvatarVerifyManager.getInstance().isDynamicVersion()) {
                        sendMessage(5, ss[3]);
                    }
                } else {
                    if (event.getData() != null) {
                        if (AvatarVerifyManager.getInstance().isDynamicVersion()) {
                            // Decodes the local cropped file so the new image is shown even though
                            // the server rejected it. The error data then goes to message 3
                            // unchanged, so a NetError can reach onNetResult.
                            Bitmap bitmap = BitmapFactory.decodeFile((String) event.getExtra());

                            sendMessage(4, bitmap);
                            sendMessage(3, event.getData());
                        } else {
                            // The original version always turns the error into text, so the
                            // handler shows it as a toast.
                            sendMessage(3, event.getData().toString());
                        }
                    }
                }
            }

        }
    };

    /**
     * @Description: 初始化头部
     */
    private void initTitle() {
        // Sets a fixed title and a back arrow.
        commonTitleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        commonTitleView.getTv_title().setVisibility(View.VISIBLE);
        commonTitleView.getTv_title().setText("头像认证");
        commonTitleView.getIv_left().setVisibility(View.VISIBLE);
        commonTitleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        // The arrow finishes directly and skips onBackPressed. It therefore neither closes the
        // example overlay first nor closes SetYourPhotoActivity after success.
        commonTitleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.obdario.control.tools.AppLogs.printLog("Alex", "requestCode==" + requestCode + " resultCode==" + resultCode);
        switch (requestCode) {
            case 1001://选图返回，只取第一张
                if (null != data) {
                    Iterator<LocalMedia> iterator = PictureSelector.obtainMultipleResult(data).iterator();
                    if (iterator.hasNext()) {
                        LocalMedia localMedia = iterator.next();
                        if (!TextUtils.isEmpty(localMedia.getPath())) {
                            startCrop(Uri.parse("file://" + localMedia.getPath()));
                        }
                    }
                }
                break;
            // Request 1002 comes from startCrop, which set headerPath before launching. Nothing is
            // uploaded unless the crop returned RESULT_OK and the path is set.
            case 1002: {
                if (!TextUtils.isEmpty(headerPath)) {
                    if (Activity.RESULT_OK == resultCode) {//头像剪切

                        if (AvatarVerifyManager.getInstance().isDynamicVersion()) {//动态版
                            loadingView.showLoading();
                            // Setting uploadMode to 1 makes a later 404 in onNetResult show the
                            // avatar failure text instead of the photo failure text.
                            uploadMode = 1;
                        }

                        Logger.debug(TAG, "headerPath:" + headerPath);
                        //使用OSS上传
                        String objectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", headerPath);
                        Uri uri = UriUtil.getUriFromFilePath(AppContext.context, headerPath, 1);
                        // The success callback switches to the UI thread and starts a dispatcher
                        // whose event value is the object key; avatarUploadCallback reads that
                        // value with getValue.
                        AliOssHelper.getInstance().upload("type_avatar", objectKey, uri, new AliOssHelper.UploadCallback() {
                            @Override
                            public void onUploadSuccess(String url, Uri uri, String objectKey) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventDispatcher eventDispatcher = new EventDispatcher();
                                        eventDispatcher.setEvent(new ActivityEvent(objectKey));
                                        eventDispatcher.setListeners(avatarUploadCallback, avatarUploadCallback);
                                        eventDispatcher.start();
                                    }
                                });
                            }

                            @Override
                            public void onUploadFailure(Uri uri, String msg) {
                            }
                        });
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the example overlay if it is showing. It leaves the screen only when
        // the overlay is already hidden.
        if (avatarExampleView.getVisibility() == View.VISIBLE) {
            avatarExampleView.setVisibility(View.GONE);
        } else {
            // Only after a dynamic-version success (authStatus 0) are open SetYourPhotoActivity
            // instances also finished. Error codes leave them in place.
            if (AvatarVerifyManager.getInstance().isDynamicVersion() && authStatus == 0) {
                ActivityStack.getInstance().finishActivitiesOfClass(SetYourPhotoActivity.class);
            }
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each version inflates its own layout and binds its own listeners, so view fields missing
        // from one layout stay null in that version.
        super.onCreate(savedInstanceState);
        // 动态版
        if (AvatarVerifyManager.getInstance().isDynamicVersion()) {
            setContentView(R.layout.activity_show_yourseft);

            // The new presenter is not stored here; the presenter field is filled only through
            // setPresenter.
            new UserInfoPresenter(this);

            loadIntentData();

            initTitle();

            avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
            avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());

            loadingView = (LoadingDataView) findViewById(R.id.loadingView);

            imageLeft = (ImageView) findViewById(R.id.imageLeftFaild);
            imageRight = (ImageView) findViewById(R.id.imageRightFaild);
            imageCenter = (ImageView) findViewById(R.id.imageCenterFaild);
            retryCameraText = (TextView) findViewById(R.id.textViewRetryCamera);
            commonButton = (CommonButton) findViewById(R.id.commonButton);
            tipsText = (TextView) findViewById(R.id.txt_show_tips);
            tipsImage = (ImageView) findViewById(R.id.imageTips);
            // In the dynamic version the button, the retry text and the head image get listener
            // classes that take this activity. The two text buttons keep clickListener.
            avatarExampleView.setOnAvatarExampleListener(new ShowYourPhotoAvatarRetryCallback(ShowYourPhotoActivity.this));
            commonButton.setOnClickListener(new ShowYourPhotoClickListener(ShowYourPhotoActivity.this));
            retryCameraText.setOnClickListener(new ShowYourPhotoCameraListener(ShowYourPhotoActivity.this));

            imgOfMyHead = (RoundedImageView) findViewById(R.id.img_of_my_head);
            imgOfMyHead.setOnClickListener(new PhotoRetryClickListener(ShowYourPhotoActivity.this));
            imgOfMyAuthHead = (RoundedImageView) findViewById(R.id.img_of_my_auth_head);
            btnAuthPhoto = (TextView) findViewById(R.id.btn_Auth_photo);
            btnAuthPhoto.setOnClickListener(clickListener);
            btnEditHead = (TextView) findViewById(R.id.btn_edit_head);
            btnEditHead.setOnClickListener(clickListener);

            // Shows the cached avatar from user info only when it is not blank. Memory and disk
            // caching are set in displayOptions.
            if (!StringUtil2.isBlank(ApplicationBase.getUserInfo().getAvatar())) {
                ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), imgOfMyHead, displayOptions);
            }

        } else {//原版
            // The original layout. In this version loadIntentData only reads the photo path.
            setContentView(R.layout.activity_show_yourseft_old);

            new UserInfoPresenter(this);

            loadIntentData();

            initTitle();

            avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
            avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
            avatarExampleView.setOnAvatarExampleListener(new ShowYourPhotoAvatarCallback(ShowYourPhotoActivity.this));

            imgOfMyHead = (RoundedImageView) findViewById(R.id.img_of_my_head);
            imgOfMyHead.setOnClickListener(clickListener);
            imgOfMyAuthHead = (RoundedImageView) findViewById(R.id.img_of_my_auth_head);
            btnAuthPhoto = (TextView) findViewById(R.id.btn_Auth_photo);
            btnAuthPhoto.setOnClickListener(clickListener);
            btnEditHead = (TextView) findViewById(R.id.btn_edit_head);
            btnEditHead.setOnClickListener(clickListener);

            // Shows the photo from the KEY_PATH extra when one was passed.
            if (!TextUtils.isEmpty(imagePath)) {
                imgOfMyAuthHead.setImageBitmap(BitmapUtils.loadBitmap(imagePath));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, "onNewIntent:");
        // Only the dynamic version reacts. setIntent must come before loadIntentData so the new
        // extras are read. Loading is hidden at once when there is no path, because no save task
        // was started.
        if (AvatarVerifyManager.getInstance().isDynamicVersion()) {
            setIntent(intent);
            loadingView.showLoading();
            loadIntentData();
            if (CommonUtils.isEmpty(imagePath)) {
                loadingView.hideLoading();
            }
        }

    }

    @Override
    protected void onResume() {
        // In the original version the avatar is reloaded on every resume, so the image follows the
        // user info avatar whenever the screen returns. The dynamic version loads it only in
        // onCreate.
        if (!AvatarVerifyManager.getInstance().isDynamicVersion() && !StringUtil2.isBlank(ApplicationBase.getUserInfo().getAvatar())) {
            ImageLoader.getInstance().displayImage(ApplicationBase.getUserInfo().getAvatar(), imgOfMyHead, displayOptions);
        }

        super.onResume();
    }

    /**
     * 弹出头像示例框或直接选图
     */
    final void showUploadChoice() {
        // The example overlay is shown first only when the config value is exactly "1". Any other
        // value, null included, opens the picker directly.
        if ("1".equals(ApplicationBase.getAppConfig().getShow_upavatar_popup_cert())) {
            avatarExampleView.setVisibility(View.VISIBLE);
        } else {
            openPictureSelector();
        }
    }

    /**
     * 选择头像图片，结果以请求码1001返回
     */
    final void openPictureSelector() {
        // The final argument 1001 is the request code that onActivityResult matches. The other
        // numbers are passed to the selection and compression setup as written.
        AppUtils.configureForResult(AppUtils.configureCompression(AppUtils.configureSelection(AppUtils.openImageGallery(PictureSelector.create(this), R.style.picture_default_style, 9, 1, 4), 1, true, true, false), false, true, 160, 160), 1, 1, 100, 1001);

    }

    /**
     * 加载拍照数据
     */
    public void loadIntentData() {
        // The extra may be absent, which leaves imagePath null. TextUtils.isEmpty and
        // CommonUtils.isEmpty are used on it afterwards.
        imagePath = getIntent().getStringExtra("KEY_PATH");
        if (AvatarVerifyManager.getInstance().isDynamicVersion()) {// 动态版
            // The top margin defaults to 32 dp, converted to pixels for this screen.
            topMargin = getIntent().getIntExtra("KEY_TOP_MARGIN", DisplayUtils.dp2px(this, 32));
            Logger.debug(TAG, "相机返回原路径authenticationPath:" + imagePath);
            // With no path the user sees a failure toast and no save task starts.
            if (CommonUtils.isEmpty(imagePath)) {
                ToastUtils.showToast("拍照失败");
                CommonUtils.log("拍照", "拍照失败");
                return;
            } else {
                // uploadMode is reset to 0 before the task runs, so a 404 reports the verification
                // photo failure text.
                uploadMode = 0;
                new SavePhotoTask(ShowYourPhotoActivity.this).execute();
            }
        }
    }

    /**
     * 上传拍照图片
     */
    public void uploadAuthPhoto() {
        // A new dialog is built for each upload. It is dismissed in the authCallback failure
        // branch or in handler message 0.
        loadingDialog = new WaitDialog(this);
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();

        // The event value is the photo path, which authCallback reads back with
        // getValue().toString().
        EventDispatcher eventDispatcher = new EventDispatcher();
        eventDispatcher.setEvent(new ActivityEvent(imagePath));
        eventDispatcher.setListeners(authCallback, authCallback);
        eventDispatcher.start();
        // Stores the local path under the key that authCallback overwrites with the server avatar
        // on success.
        SharePreferenceHelp.getInstance(ShowYourPhotoActivity.this).setStringValue("AuthPhotoPath", imagePath);
    }

    /**
     * 水平翻转
     *
     * @param bmp 获取的bitmap资源
     * @return Bitmap
     */
    public Bitmap mirrorBitmap(Bitmap bmp) {
        // preScale(-1, 1) flips the x axis only. For a width of 100, the pixel at x 0 ends up at x
        // 99. createBitmap returns a new bitmap of the same size, with filtering off.
        Matrix matrix = new Matrix();
        matrix.preScale(-1, 1);
        Bitmap mirrorBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        return mirrorBitmap;
    }


    /**
     * Can be called from any thread, because the handler processes the message on the main thread.
     */
    public void sendMessage(int what, Object payload) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = payload;
        handler.sendMessage(msg);
    }

    /**
     * 跳转至剪切界面
     *
     * @param uri
     */
    public void startCrop(Uri uri) {
        // The crop is square (aspect 1:1), size by size pixels, at quality 95. The result is
        // written to the file at headerPath rather than returned in the intent.
        final int size = ApplicationBase.getImageMaxSize();
        try {
            final Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("size-limit", true);
            // headerPath must be set before the crop starts, because the 1002 branch of
            // onActivityResult uploads from it.
            headerPath = MediaManager.newTempImagePath();
            CommonUtils.createFile(headerPath);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headerPath)));
            startActivityForResult(intent, 1002);
        } catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public void onAuthenticity(AuthenticityResult result) {
        // Sets authStatus to 0, which onBackPressed uses to close SetYourPhotoActivity. Hiding the
        // title arrow leaves the system back key and the button as the ways out.
        loadingView.hideLoading();
        authStatus = 0;
        commonButton.setText("我知道了");
        commonButton.setVisibility(View.VISIBLE);
        tipsText.setText(result.getContent());
        tipsText.setTextColor(Color.parseColor("#4eb33a"));
        tipsImage.setImageResource(R.drawable.ms_recharge_success_tick);
        imageCenter.setVisibility(View.GONE);
        imageLeft.setVisibility(View.GONE);
        imageRight.setVisibility(View.GONE);
        retryCameraText.setVisibility(View.GONE);

        commonTitleView.getIv_left().setVisibility(View.GONE);
        commonTitleView.getTv_title().setText("认证成功");

        // Makes the same user detail notification and avatar_verify update as handler message 0.
        // It then also sends an event text for the verification link.
        EventBus.getDefault().post(UserInfoDetailActivity.class.getName(), new EventMsg(103, ""));
        ApplicationBase.getUserInfo().setAvatar_verify("3");

        AppUtils.sendEventText("nearby_EVENT_CODE_002", "obdario://avatar_verify", EventPublisher.getInstance());
    }

    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError error) {
        // Only the dynamic version changes the UI. authStatus takes the error code, so any
        // non-zero code stops onBackPressed from closing SetYourPhotoActivity.
        if (AvatarVerifyManager.getInstance().isDynamicVersion()) {
            loadingView.hideLoading();
            authStatus = error.getErrorCode();

            // Code 1001 shows the right image and a retake button. Code 1002 shows the left image
            // and an edit button. Code 1003 shows the center image and an edit button. Each of the
            // three uses the server message as the tip.
            if (error.getErrorCode() == 1001) {//原因1,重新拍照
                imageLeft.setVisibility(View.GONE);
                imageRight.setVisibility(View.VISIBLE);
                imageCenter.setVisibility(View.GONE);
                retryCameraText.setVisibility(View.GONE);
                commonButton.setVisibility(View.VISIBLE);
                commonButton.setText("重新拍照");
                tipsImage.setImageResource(R.drawable.ms_prompt_red_icon);
                tipsText.setText(error.getErrorMessage());
            } else if (error.getErrorCode() == 1002) {//原因2,编辑头像
                imageLeft.setVisibility(View.VISIBLE);
                imageRight.setVisibility(View.GONE);
                imageCenter.setVisibility(View.GONE);
                commonButton.setVisibility(View.VISIBLE);
                commonButton.setText("编辑头像");
                tipsText.setText(error.getErrorMessage());
                retryCameraText.setVisibility(View.VISIBLE);
                tipsImage.setImageResource(R.drawable.ms_prompt_red_icon);
            } else if (error.getErrorCode() == 1003) {//原因3
                imageLeft.setVisibility(View.GONE);
                imageRight.setVisibility(View.GONE);
                imageCenter.setVisibility(View.VISIBLE);
                tipsText.setText(error.getErrorMessage());
                retryCameraText.setVisibility(View.VISIBLE);
                commonButton.setVisibility(View.VISIBLE);
                commonButton.setText("编辑头像");
                tipsImage.setImageResource(R.drawable.ms_prompt_red_icon);
            } else {
                Logger.debug(TAG, "code:" + error.getErrorCode());
                // For a 404, the tip text depends on uploadMode: 0 means the verification photo
                // upload failed, 1 means the cropped avatar upload failed.
                if (error.getErrorCode() == 404) {
                    if (uploadMode == 0) {
                        tipsImage.setImageResource(R.drawable.ms_prompt_red_icon);
                        tipsText.setText("认证照片上传失败，请重新拍照");
                    } else {
                        tipsImage.setImageResource(R.drawable.ms_prompt_red_icon);
                        tipsText.setText("当前头像上传失败，请重新编辑头像");
                    }
                }
                // Every other code, 404 included, is also passed to handleErrorAction.
                handleErrorAction(error);
            }
        }
    }
}
