/*
 * Creates either a family (type 1) or a chat room (type 2), picked by the int extra
 * "key_create_type", which defaults to 1 and sets the title, hint, button text and placeholder
 * image. Tapping the avatar opens the gallery. A picked, photographed or cropped image is scaled
 * to a JPEG and passed to FamilyImageUploadTask. onResult treats request code 101 as the upload
 * reply, which fills avatarUrl, and 102 as the create reply. The create button needs both
 * avatarUrl and a name before it runs FamilyActionAsyncTask, and a loading dialog stays open from
 * each task's start until onResult handles its reply.
 */
package com.obdario.family.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.common.view.CommonTitleView;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.family.asynctask.FamilyActionAsyncTask;
import com.obdario.family.asynctask.FamilyImageUploadTask;
import com.obdario.view.BaseObdaRioActivity;
import com.obdario.view.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.log.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家族和聊天室创建界面
 */

public class FamilyCreateActivity extends BaseObdaRioActivity implements View.OnClickListener, ParamsCallback {
    private CommonTitleView titleView;

    private ImageView avatarView;
    private TextView logoText;
    private Button createButton;

    private EditText nicknameEdit;

    /**
     * Local file of the image last sent for upload; onResult shows this file in avatarView after a
     * successful upload, so it must be set before the upload task starts.
     */
    private Uri imageUri;

    /**
     * Replaced rather than reused: showLoadingDialog dismisses the current one first, and
     * dismissLoadingDialog nulls the field after closing it.
     */
    private WaitDialog loadingDialog;
    /**
     * Server URL from a successful upload; while it is null or empty, creation is refused, and a
     * failed upload resets it to empty.
     */
    private String avatarUrl;

    /**
     * Any value other than 2 is treated as a family wherever a list key is chosen.
     */
    private int createType; // 创建类型(1:家族  2:聊天室)

    /**
     * Built once in onCreate and used only when the uploaded local image is shown.
     */
    private DisplayImageOptions avatarOptions = null;

    /**
     * Its title is read as the camera photo path and its subtitle as the crop output path;
     * onResume, onActivityResult and startCrop only read these.
     */
    MenuDialog imagePaths;
    /**
     * Request code of the last permission reply, held until the next onResume acts on it; -1 means
     * nothing is pending.
     */
    private int permissionRequestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_family_create);

        // Rounded corners of 10dp converted to pixels, the square default header drawable as
        // fallback image, and disk caching.
        avatarOptions = AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DensityUtil.dip2px(this, 10.0F)), R.drawable.ms_common_def_header_square,
                R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).build();

        avatarView = (ImageView) findViewById(R.id.iv_family_avatar);
        avatarView.setOnClickListener(this);
        nicknameEdit = (EditText) findViewById(R.id.et_family_nickname);
        createButton = (Button) findViewById(R.id.btn_create);
        createButton.setOnClickListener(this);

        titleView = (CommonTitleView) findViewById(R.id.titleBar);
        logoText = (TextView) findViewById(R.id.tv_family_logo);

        // For a value other than 1 or 2 neither branch runs, so the layout's own texts and image
        // stay.
        createType = getIntent().getIntExtra("key_create_type", 1);
        if (createType == 1) {
            // 家族
            titleView.getTv_title().setText("创建家族");
            logoText.setText("上传家族图章");
            nicknameEdit.setHint("输入家族名称(1-10个字)");
            createButton.setText("创建家族");
            avatarView.setImageResource(R.drawable.ms_family_upload_avatar);
        } else if (createType == 2) {
            // 聊天室
            titleView.getTv_title().setText("创建聊天室");
            logoText.setText("上传聊天室头像");
            nicknameEdit.setHint("输入聊天室名称(1-10个字)");
            createButton.setText("创建聊天室");
            avatarView.setImageResource(R.drawable.ms_chat_square_upload_avatar);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code is stored; grantResults is ignored because onResume, which follows this
        // callback, checks the camera permission again itself.
        permissionRequestCode = requestCode;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Code 1 is the camera case: if granted, imagePaths.title and request code 1 go to
        // DensityUtil.takePhoto; otherwise a dialog asks the user to enable the camera permission
        // in settings.
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//授权成功
                if (imagePaths != null) {
                    DensityUtil.takePhoto(this, imagePaths.title, 1);
                }
            } else {
                com.obdario.common.util.CommonUtils.showPermissionDialog(this, 1, "星帆需要获取照相机权限，才能拍照。\n\n请在设置-应用-星帆-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
            }
        }
        // Cleared on every resume, so a later resume does not repeat the camera check.
        permissionRequestCode = -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 188 is the picker reply: only the first item is used, and its cropped path,
        // not its original path, is uploaded without going through startCrop.
        if (RESULT_OK == resultCode && 188 == requestCode) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (DisplayUtils.isEmpty(selectList)) {
                return;
            }
            // A blank original path means nothing usable was picked, so the cropped path is never
            // read.
            if (CommonUtils.isBlank(selectList.get(0).getPath())) {
                return;
            }
            String imagePath = selectList.get(0).getCutPath();
            imageUri = Uri.fromFile(new File(imagePath));
            if (imageUri == null) {
                return;
            }
            uploadAvatar(DisplayUtils.getPath(this, imageUri));
            return;
        }
        // A cancel from any screen, including the 188 picker, returns here before the superclass
        // is called.
        if (RESULT_CANCELED == resultCode) {
            return;// 用户取消
        }
        try {
            // Flow by request code: 1 (photo taken) and 2 (image picked) both go to startCrop,
            // whose result returns as 3 and is uploaded from imagePaths.subtitle.
            if (requestCode == 1) {
                startCrop(Uri.fromFile(new File(imagePaths.title))); // 拍照完成后，进行裁剪
            } else if (requestCode == 3) { // 裁剪完成后，设置头像
                // data must be non-null even though the image is read from imagePaths.subtitle and
                // not from data.
                if (data != null && !StringUtils2.isNullOrEmpty(imagePaths.subtitle)) {
                    imageUri = Uri.fromFile(new File(imagePaths.subtitle));
                    if (imageUri == null) {
                        return;
                    }
                    uploadAvatar(DisplayUtils.getPath(this, imageUri));
                }
            } else if (requestCode == 2) { // 选取图片完成后，进行裁剪
                if (data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Each selected item starts its own crop, and every crop writes to the same
                    // imagePaths.subtitle file and returns as code 3.
                    for (LocalMedia media : selectList) {
                        startCrop(Uri.parse("file://" + media.getPath()));
                    }
                }
            }
            
        } catch (Exception e) {

        }
        // Exceptions from the branches above are swallowed, so this call is still reached after
        // one of them throws.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 压缩后上传头像
     */
    private void uploadAvatar(String path) {
        // Scaled copies are stored under StorageManager.identifyImagesDir, which is created on
        // first use.
        File storeDir = new File(StorageManager.identifyImagesDir);
        String destPath;
        boolean scaleSuccess;
        if (!storeDir.exists()) {
            storeDir.mkdirs();
        }

        // A random UUID name means the file normally does not exist yet, so scaling runs; the else
        // branch only skips scaling when such a file is already there.
        destPath = StorageManager.identifyImagesDir + "/identy_image_" + UUID.randomUUID().toString() + ".jpg";
        if (!CommonUtils.existsAsFile(destPath)) {
            // Scaled to fit the screen dimensions; if scaling fails, the original path is uploaded
            // instead of destPath.
            scaleSuccess = MediaManager.saveScaledImage(path, destPath, new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 50);
        } else {
            scaleSuccess = true;
        }

        // The dialog opens before the task starts and closes when onResult handles code 101.
        showLoadingDialog(true, true);
        if (scaleSuccess) {
            new FamilyImageUploadTask(FamilyCreateActivity.this).executeTask(new String[]{destPath, ""});
        } else {
            new FamilyImageUploadTask(FamilyCreateActivity.this).executeTask(new String[]{path, ""});
        }
    }

    /**
     * 图片裁剪
     */
    public void startCrop(Uri data) {
        // Square output: both sides use ApplicationBase.getImageMaxSize() with a 1:1 aspect ratio.
        int xSize = ApplicationBase.getImageMaxSize();
        int ySize = xSize;

        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(data, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1); //设置剪裁框高宽比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", xSize); //输出图片大小
            intent.putExtra("outputY", ySize);
            intent.putExtra("scale", true);
            // return-data false together with the "output" extra asks for the crop to be written
            // to imagePaths.subtitle instead of being returned inside the result Intent, which is
            // why request code 3 reads that path.
            intent.putExtra("return-data", false);
            intent.putExtra("output", Uri.fromFile(new File(imagePaths.subtitle))); // 裁剪后图片存储位置
            // The result comes back to onActivityResult as request code 3.
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException e) {
            // If the crop screen cannot be started, nothing is uploaded and no message is shown.
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_family_avatar:
                com.obdario.common.util.CommonUtils.openGalleryWithOptions(this, true, true);
                break;
            case R.id.btn_create:
                // Checks run in order, avatar first and then name, each with a toast worded for
                // the current type; only emptiness is checked here, not the 1-10 length named in
                // the hint.
                if (StringUtils2.isNullOrEmpty(avatarUrl)) {
                    if (createType == 1) {
                        // 家族
                        ToastUtils.showToast("请上传家族图章");
                    } else if (createType == 2) {
                        // 聊天室
                        ToastUtils.showToast("请选择图片");
                    }
                    return;
                }
                if (StringUtils2.isNullOrEmpty(nicknameEdit.getText().toString())) {
                    if (createType == 1) {
                        // 家族
                        ToastUtils.showToast("请输入家族昵称（1-10个字）");
                    } else if (createType == 2) {
                        // 聊天室
                        ToastUtils.showToast("请输入聊天室昵称（1-10个字）");
                    }
                    return;
                }
                showLoadingDialog(true, true);
                int type = createType;
                // Chat rooms use "myroom_list" and every other type uses "family_list".
                String key = type == 2 ? "myroom_list" : "family_list";

                // Sends the name exactly as typed together with avatarUrl; onResult handles the
                // reply as code 102.
                new FamilyActionAsyncTask(FamilyCreateActivity.this, "", key).executeTask(new String[]{nicknameEdit.getText().toString(), avatarUrl});
                break;
        }
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoadingDialog() {
        // Does nothing when no dialog is showing, so repeated calls are harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog(boolean isCancel, boolean outside) {
        // Dismissing first keeps at most one wait dialog open.
        dismissLoadingDialog();
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(isCancel);
        loadingDialog.setCanceledOnTouchOutside(outside);
        loadingDialog.hideMessage();
        loadingDialog.restartAndShow();
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> map) {
        // Both branches parse resultStr as JSON with an "errno" field where 0 means success; an
        // empty resultStr, or a reply without errno, only dismisses the dialog.
        if (101 == requestCode) {
            // 上传图片
            dismissLoadingDialog();
            String resultStr = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                try {
                    JSONObject jo = new JSONObject(resultStr);
                    if (jo.has("errno")) {
                        if (jo.getInt("errno") == 0) {
                            ToastUtils.showToast("上传成功！");
                            if (jo.has("url")) {
                                // avatarUrl is set only when the success reply contains "url";
                                // without it the success toast still appears but creation stays
                                // blocked.
                                avatarUrl = jo.getString("url");
                                // The local imageUri is shown, not the returned URL.
                                String imagePath = StringUtils2.isNullOrEmpty(imageUri.toString()) ? "" : imageUri.toString();
                                ImageLoader.getInstance().displayImage(imagePath, avatarView, avatarOptions);
                            }
                        } else {
                            if (jo.has("content")) {
                                ToastUtils.showToast(jo.optString("content"));
                            }
                            // Server error: after its "content" message, avatarUrl is cleared and
                            // the type's placeholder comes back, so the user must upload again.
                            avatarUrl = "";
                            if (createType == 1) {
                                // 家族
                                avatarView.setImageResource(R.drawable.ms_family_upload_avatar);
                            } else if (createType == 2) {
                                // 聊天室
                                avatarView.setImageResource(R.drawable.ms_chat_square_upload_avatar);
                            }
                        }
                    }
                } catch (JSONException e) {
                    //数据解析导常时
                    ToastUtils.showToast("上传失败！");
                    // A reply that cannot be parsed is handled like a server error.
                    avatarUrl = "";
                    if (createType == 1) {
                        // 家族
                        avatarView.setImageResource(R.drawable.ms_family_upload_avatar);
                    } else if (createType == 2) {
                        // 聊天室
                        avatarView.setImageResource(R.drawable.ms_chat_square_upload_avatar);
                    }
                }
            }
        } else if (102 == requestCode) {
            // 创建
            dismissLoadingDialog();
            String resultStr = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                try {
                    JSONObject jo = new JSONObject(resultStr);
                    if (jo.has("errno")) {
                        if (jo.getInt("errno") == 0) {
                            // Set before the familyid check, so it is stored on every success.
                            PrefsStore.saveBoolean("is_family_list_refresh", true);
                            // Only a reply with "familyid" opens the detail screen and closes this
                            // one; without it this screen stays open.
                            if (jo.has("familyid")) {
                                String familyId = jo.optString("familyid");
                                // 直接进详情
                                Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                                intent.putExtra("familyId", familyId);
                                startActivity(intent);
                                finish();
                            }
                            // Both events are sent on every success, whether or not a familyid
                            // came back; the first is posted under RecentMsgFragment's class name
                            // with code 1000.
                            EventBus.getDefault().post(RecentMsgFragment.class.getName(), new EventMsg(1000,""));

                            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0082", null));
                        } else {
                            if (jo.has("content")) {
                                ToastUtils.showToast(jo.optString("content"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    //数据解析导常时
                    ToastUtils.showToast("创建失败!");
                }
            }
        }
    }
}
