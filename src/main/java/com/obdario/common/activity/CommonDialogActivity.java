/*
 * Shows one of several pop-up dialogs, chosen by the int extra KEY_COMMONDIALOG_INDEXFROM, and
 * finishes itself when that dialog is done. Case 2 asks for an app rating, case 3 shows a guide to
 * posting a dynamic, case 4 an ad video dialog and case 5 a face detection failure notice. Cases 0
 * and 1 create no dialog. The extras a case needs are read in onCreate, and cases 1, 4 and 5
 * finish at once when theirs is missing. The dynamic guide chains a server request, a multi-image
 * picker and a result handler that compresses the picked images and opens the publish screen.
 */
package com.obdario.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CommentDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DynamicGuideDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.AppEvaluateDataBean;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.dynamic.asynctask.BaseBeanAsyncTask;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.login.data.bean.UserFaceDetectResultBean;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.AdVideoDialog;
import com.obdario.view.DisplayUtil;
import com.obdario.view.activity.SetFanngkActivity;
import com.obdario.view.model.bean.AdVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  所有弹出对话框集中到这里对外使用
 */
@Route(path = "/app/CommonDialogActivity")
public class CommonDialogActivity extends FragmentActivity {

    /**
     * Kept in a field so onActivityResult can dismiss the guide after the picker returns. The
     * guide's dismiss listener then finishes this activity.
     */
    private DynamicGuideDialog popupDialog;
    /**2-应用评价；3-发动态引导弹窗 ；4-广告变现 ；5-活体检测失败*/
    private int indexFrom = 0;
    /**
     * Only checked for emptiness, in case 1.
     */
    private String responseBody;
    /**
     *  广告变现相关
     */
    private AdVideoDialog adDialog;
    /**
     * Read from common_key_tt_ad_data only when indexFrom is 4. A null value there finishes the
     * activity before any dialog is built.
     */
    private AdVideoBean adVideoData;
    /** 活体检测参数*/
    private UserFaceDetectResultBean.DialogBean faceDetectFailData;
    private Gson gson = new Gson();

    /**
     *  请求发布动态，成功后打开图片选择
     */
    private void startBlogUpload() {
        // Both callbacks return early once the activity is finishing, so no toast or picker
        // appears after it closes. Error codes that CommonUtils2.isVipStatusCode accepts go to the
        // shared status handler with the server message. Any other error becomes a toast built
        // from the code and message.
        BaseBeanAsyncTask asyncTask = new BaseBeanAsyncTask(new AsyncTaskCallback() {

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (isFinishing()) {
                    return;
                }
                if (CommonUtils2.isVipStatusCode(error.getErrorCode())) {
                    CommonUtils2.handleCommonStatus(CommonStatus.create(error.getErrorCode()).setMessage(error.getErrorMessage()));
                } else {
                    ToastUtils.showToast(com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, String
                            .valueOf(error.getErrorCode()), error.getErrorMessage(), true));
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                BaseBean bean = (BaseBean) result;
                if (isFinishing()) {
                    return;
                }
                openMultiImagePicker();
            }
        });
        // The task is started with no arguments.
        asyncTask.startTask(new String[0]);
    }

    /**
     *  发送动态（多图）
     */
    private void openMultiImagePicker() {
        // Camera and cropping are off and compression is on. The selection comes back to
        // onActivityResult with request code 188, which must stay equal to the value checked
        // there.
        AppUtils.openImageGallery(PictureSelector.create(this), R.style.picture_white_style, 9, 1, 4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(true)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .selectionMedia(null)
                .minimumCompressSize(100)
                .fromActivity(DynamicListActivity.class.getName())
                .forMultiResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first, so picker results are handled after the base class has seen them.
        super.onActivityResult(requestCode, resultCode, data);

        /**
         *  发送动态（多图）
         */
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {  // 选择一条视频，不走编辑流程，直接选择发布流程
                // Only the first item's type is checked. If it is a video, just that path goes to
                // the publish screen under videPath, and any other picked items are not passed on.
                if (PictureMimeType.ofVideo() == selectList.get(0).getMimeType()) {
                    Intent it = new Intent(CommonDialogActivity.this, Dynamic_PublicActivity.class);
                    it.putExtra("videPath", selectList.get(0).getPath());
                    startActivity(it);
                } else {
                    // Each image is compressed into StorageManager.imagesDir under its own file
                    // name, bounded by the screen size. Images that fail to compress are skipped
                    // without notice, so the publish screen can receive fewer photos than were
                    // picked, or none.
                    int selectSize = selectList.size();
                    UserPhotos uPhotos = new UserPhotos();
                    ArrayList infos = new ArrayList<>();
                    for (int index = 0; index < selectSize; index++) {
                        LocalMedia localMedia = selectList.get(index);
                        String iFileName = MediaManager.getFileName(localMedia
                                .getPath());
                        String iSaveName = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.imagesDir, "/", iFileName);
                        boolean success = MediaManager.saveScaledImage(localMedia
                                .getPath(), iSaveName, new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 50);
                        if (success && !StringUtils2.isEmpty(iSaveName)) {
                            UserAlbumInfo info = new DragUserAlbumInfo();
                            info.m_saveName = iSaveName;
                            infos.add(info);
                        }
                    }
                    uPhotos.setAlbumInfos(infos);
                    Intent it = new Intent(CommonDialogActivity.this, Dynamic_PublicActivity.class);
                    it.putExtra("userPhotos", uPhotos);
                    startActivity(it);
                }
            }
        }

        // This runs for every request and result code, including a cancelled pick, so the guide
        // closes whatever the picker returned. Its dismiss listener then finishes the activity and
        // stores the shown flag.
        if (indexFrom == 3) {
            if (popupDialog != null) {
                popupDialog.dismiss();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        // The no-title feature must be requested before super.onCreate and before any content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setInitStatusBar();

        // Defaults to 0 when the extra is missing, which falls into case 0.
        indexFrom = getIntent().getIntExtra("KEY_COMMONDIALOG_INDEXFROM", 0);
        responseBody = getIntent().getStringExtra("KEY_COMMONDIALOG_RESBODY");
        getIntent().getBooleanExtra("KEY_COMMONDIALOG_IS_FROM_CHAT", false);

        /** 广告变现相关*/
        if (indexFrom == 4) {
            adVideoData = (AdVideoBean) getIntent().getSerializableExtra("common_key_tt_ad_data");
        } else if (indexFrom == 5) { /** 活体检测失败*/
            faceDetectFailData = (UserFaceDetectResultBean.DialogBean)getIntent().getSerializableExtra("common_key_livingbody_detection_fail_data");
        }

        switch (indexFrom) {
            case 0:
                CommonUtils2.getNavigationBarHeight(CommonDialogActivity.this);
                break;
            case 1:
                // Case 1 needs a non-empty response body. Without one the activity closes before
                // anything is shown.
                if (StringUtils2.isEmpty(responseBody)) {
                    finish();
                    return;
                }
                CommonUtils2.getNavigationBarHeight(CommonDialogActivity.this);
                break;
            case 2:
                AppEvaluateDataBean evaluateData = (AppEvaluateDataBean) getIntent().getSerializableExtra("KEY_DATA");
                // A missing KEY_DATA is replaced by a freshly constructed bean, so the rating
                // dialog still opens.
                if (evaluateData == null) {
                    evaluateData = new AppEvaluateDataBean();
                }
                final CommentDialog commentDialog = new CommentDialog(this, evaluateData.getText_encourage(), evaluateData.getText_good(), evaluateData.getText_bad());
                final AppEvaluateDataBean finalEvaluateData = evaluateData;
                commentDialog.setOnItemClickListener(new BaseItemBinder.OnItemClickListener() {
                    @Override
                    public void OnItemClick(View v, Object data) {
                        // After the switch, every item click dismisses the dialog and finishes the
                        // activity, including a click matching neither id.
                        switch (v.getId()) {
                            case R.id.tv_comment:                //去评论
                                CommonUtils2.openMarket(CommonDialogActivity.this, CommonDialogActivity.this.getPackageName());
                                break;
                            case R.id.tv_complaints:             //吐槽一下
                                // A non-empty tag_bad is followed as a deep link. Otherwise the
                                // feedback screen opens.
                                if (!com.rensavio.android.sdk.helper.CommonUtils.isEmpty(finalEvaluateData.getTag_bad())) {
                                    DeepLinkHandler.handleUrl(finalEvaluateData.getTag_bad(), CommonDialogActivity.this);
                                } else {
                                    Intent intent = new Intent(CommonDialogActivity.this, SetFanngkActivity.class);
                                    CommonDialogActivity.this.startActivity(intent);
                                }
                                break;
                        }
                        commentDialog.dismiss();
                        CommonDialogActivity.this.finish();
                    }
                });
                commentDialog.show();
                break;
            case 3:
                popupDialog = new DynamicGuideDialog(CommonDialogActivity.this);
                // Dismissal by any route finishes the activity and stores "1" under
                // dynamic_KEY_BLOG_POPUP_SHOWED.
                popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                        PreferenceHelper.getInstance().saveString("dynamic_KEY_BLOG_POPUP_SHOWED", "1");
                    }
                });
                popupDialog.setDynamicClickListener(new DynamicGuideDialog.DynamicClickListener() {
                    @Override
                    public void OnDynamicClick(View v, Object data) {
                        // The guide stays open during the request. After a successful request it
                        // is dismissed from onActivityResult once the picker returns. After a
                        // failed one it stays open.
                        startBlogUpload();
                    }
                });
                popupDialog.show();
                break;
            case 4:
                if (adVideoData == null) {
                    finish();
                    return;
                }

                // Within one instance, the dialog is created once and then reused. Its dismiss
                // listener is attached only at creation.
                if (adDialog == null) {
                    adDialog = new AdVideoDialog(this);
                    adDialog.setOnDismissListener(new CommonDialogDismissListener(this));
                }
                adDialog.bindAdVideo(adVideoData);
                adDialog.show();

                break;
            case 5:
                /** 活体检测失败*/
                if (faceDetectFailData == null ) {
                    finish();
                    return;
                }

                CenterCommonDialog dialog = new CenterCommonDialog(this);
                dialog.setContent(com.rensavio.android.sdk.helper.CommonUtils.nullToEmpty(faceDetectFailData.getContent()));
                // Because it is not cancelable, only the confirm or close button ends the dialog,
                // and both finish the activity.
                dialog.setCancelableFlag(false);
                dialog.setConfirmButton(com.rensavio.android.sdk.helper.CommonUtils.nullToEmpty(faceDetectFailData.getBtn_txt()), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tag is followed as a deep link only when it is non-empty. The
                        // activity finishes either way.
                        if (com.rensavio.android.sdk.helper.CommonUtils.isNotEmpty(faceDetectFailData.getTag())) {
                            DeepLinkHandler.handleUrl(faceDetectFailData.getTag(), CommonDialogActivity.this);
                        }
                        finish();
                    }
                });
                dialog.setCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                dialog.show();
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    protected void setInitStatusBar() {
        // FLAG_TRANSLUCENT_STATUS is cleared because the status bar colour set below does not show
        // while that flag is on. The API level check keeps these Window calls off older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.common_c_272727));
            window.setNavigationBarColor(getResources().getColor(R.color.common_c_131415));
        }

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored while CommonUtils.needsOrientationFix returns true for
        // this activity.
        if (CommonUtils.needsOrientationFix(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }
}
