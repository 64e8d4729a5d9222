/*
 * Final registration screen that shows two verification steps from cached finish info, lets the
 * user pick, crop and upload a new avatar, and decides what the next button does. Becoming visible
 * or resuming reads RegisterCache and redraws through refreshAuthStatus, which also sets the
 * realInfoPassed and headInfoPassed flags that onClickNext reads. An avatar change runs
 * getInviteConf; onActivityResult with code 100 then starts startCrop, and with code 200 shows a
 * blocking loader and asks RegisterPresenter to upload headImagePath. The presenter answers
 * through onNoticeDone or onNetResult, which both dismiss the loader and redraw; showNotice loads
 * a returned image and redraws.
 */
package com.obdario.login.fragment.registercy;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.login.activity.RegisterPLActivity;
import com.obdario.login.data.bean.RealCheckBean;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.fragment.RegisterFragment;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.NoticeUploadView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.register.cache.RegisterCache;
import com.weihua.tools.StringUtil;

import java.io.File;

public class RegisterCYFinishFragment extends RegisterFragment implements NoticeUploadView {
    private ImageView ivAvatar, ivImage;
    private View tvChangeImg;
    /**
     * Local file path or http URL of the avatar; taken from the cache when the page is shown, and
     * replaced by a fresh temp jpg path before each pick so the crop writes into it.
     */
    private String headImagePath;
    /**
     * avatarLoaded is true once the avatar was shown from the cache or an upload succeeded, and
     * false after an upload error; the two passed flags are written only by refreshAuthStatus.
     */
    private boolean avatarLoaded, realInfoPassed = false, headInfoPassed = false;
    private TextView tvRealInfoText, tvRealInfoStatus, tvHeadInfoText, tvHeadInfoStatus;
    private ImageView ivRealPoint, ivHeadPoint, ivLine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cy_register_finish;
    }

    @Override
    protected void initViews() {
        this.ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        this.tvChangeImg = findViewById(R.id.tv_change_img);
        this.ivImage = (ImageView) findViewById(R.id.iv_image);
        this.tvRealInfoText = (TextView) findViewById(R.id.tv_real_info_text);
        this.tvRealInfoStatus = (TextView) findViewById(R.id.tv_real_info_status);
        this.ivRealPoint = (ImageView) findViewById(R.id.iv_real_point);
        this.tvHeadInfoText = (TextView) findViewById(R.id.tv_head_info_text);
        this.tvHeadInfoStatus = (TextView) findViewById(R.id.tv_head_info_status);
        this.ivHeadPoint = (ImageView) findViewById(R.id.iv_head_point);
        this.ivLine = (ImageView) findViewById(R.id.line);
        this.ivAvatar.setOnClickListener(this);
        this.tvChangeImg.setOnClickListener(this);
        setButtonText(getNextButtonText());
        // If the visible hint arrived with a loaded avatar before the views existed, the avatar is
        // loaded again now that ivAvatar is bound.
        if (getUserVisibleHint() && this.avatarLoaded && CommonUtils.isNotBlank(this.headImagePath)) {
            loadAvatar(this.headImagePath);
        }
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Tapping either the avatar or the change label starts the same pick flow.
        if (id == R.id.iv_avatar || id == R.id.tv_change_img) {
            getInviteConf();
        }
    }

    @Override
    protected void onClickNext(View view) {
        super.onClickNext(view);
        // Both passed finishes the step and a failed first step goes back; first passed with
        // second failed does nothing, matching the disabled button set by refreshAuthStatus.
        if (this.realInfoPassed && this.headInfoPassed) {
            finishRegisterStep();
        } else if (!this.realInfoPassed && getActivity() != null) {
            ((RegisterPLActivity) getActivity()).goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page hosted by RegisterPLActivity redraws, so a hidden page does not
        // refresh its views.
        if (getUserVisibleHint() && (getActivity() instanceof RegisterPLActivity)) {
            refreshAuthStatus(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // headImagePath takes any non-blank cached photo, but it is only loaded when it is an
            // existing local file or starts with http; otherwise avatarLoaded keeps its value.
            if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getPhoto())) {
                this.headImagePath = RegisterCache.Companion.getInstance().getPhoto();
                if (new File(this.headImagePath).exists()) {
                    loadAvatar(this.headImagePath);
                    this.avatarLoaded = true;
                } else if (this.headImagePath.startsWith("http")) {
                    loadAvatar(this.headImagePath);
                    this.avatarLoaded = true;
                }
            }
            // Status is redrawn on every show, even with no cached photo.
            refreshAuthStatus(false);
        }
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    // Opens the image picker; the picked image comes back with request code 100.
    final void getInviteConf() {
        if (getActivity() != null) {
            // A new temp path per pick is created as a file and later passed to the cropper as its
            // output.
            this.headImagePath = MediaManager.newTempJpgPath();
            CommonUtils.createFile(this.headImagePath);
            AppUtils.configureForResult(AppUtils.configureCompression(AppUtils.configureSelection(AppUtils.openImageGallery(PictureSelector.create(getActivity()), R.style.picture_white_style, 1, 1, 4), 1, false, true, false), false, true, 160, 160), 1, 1, 100, 100);
        }
    }

    private void refreshAuthStatus(boolean toast) {
        // Status can be requested before initViews has bound the views; then the call does nothing
        // and both flags keep their values.
        if (this.tvRealInfoStatus == null) {
            return;
        }
        RealCheckBean info = RegisterCache.Companion.getInstance().getFinishInfo();
        if (info != null) {
            // The avatar entry drives the first step and realInfoPassed, the myself entry the
            // second step and headInfoPassed; a missing entry leaves its flag at the value from
            // the last refresh.
            RealCheckBean.InfoBean avatar = info.getAvatar();
            RealCheckBean.InfoBean myself = info.getMyself();
            if (avatar != null) {
                // Only the status string "1" counts as passed; any other value, including null,
                // counts as not passed.
                this.realInfoPassed = "1".equals(avatar.getStatus());
                this.tvRealInfoStatus.setTextColor(this.realInfoPassed ? Color.parseColor("#999EAA") : Color.parseColor("#FF5846"));
                this.tvRealInfoText.setText(avatar.getTitle());
                this.tvRealInfoStatus.setText(avatar.getDesc());
            }
            if (myself != null) {
                this.headInfoPassed = "1".equals(myself.getStatus());
                // The second step's title stays #999EAA until the first step passes, and its
                // status is drawn in #FF5846 only when the first passed and the second did not.
                this.tvHeadInfoText.setTextColor(this.realInfoPassed ? Color.parseColor("#555555") : Color.parseColor("#999EAA"));
                if (this.realInfoPassed) {
                    this.tvHeadInfoStatus.setTextColor(this.headInfoPassed ? Color.parseColor("#999EAA") : Color.parseColor("#FF5846"));
                } else {
                    this.tvHeadInfoStatus.setTextColor(Color.parseColor("#999EAA"));
                }
                this.tvHeadInfoText.setText(myself.getTitle());
                this.tvHeadInfoStatus.setText(myself.getDesc());
            }
            this.ivLine.setBackgroundResource(this.realInfoPassed ? R.drawable.dont_line_green : R.drawable.dont_line_gray);
            // Both passed: next is enabled with the enter-App label, and the success picture
            // replaces the avatar and change label so no new avatar can be picked.
            if (this.realInfoPassed && this.headInfoPassed) {
                setButtonText("进入App");
                setNextEnabled(true);
                this.ivRealPoint.setImageResource(R.drawable.register_icon_success);
                this.ivHeadPoint.setImageResource(R.drawable.register_icon_success);
                this.ivImage.setImageResource(R.drawable.register_pic_rzcg);
                this.ivImage.setVisibility(View.VISIBLE);
                this.ivAvatar.setVisibility(View.GONE);
                this.tvChangeImg.setVisibility(View.GONE);
            } else if (this.realInfoPassed) {
                setButtonText("重新认证");
                setNextEnabled(false);
                this.ivRealPoint.setImageResource(R.drawable.register_icon_success);
                this.ivHeadPoint.setImageResource(R.drawable.register_icon_fail);
                this.ivImage.setVisibility(View.GONE);
                this.ivAvatar.setVisibility(View.VISIBLE);
                this.tvChangeImg.setVisibility(View.VISIBLE);
                if (toast && myself != null && CommonUtils.isNotBlank(myself.getDesc())) {
                    ToastUtils.showToast(myself.getDesc());
                }
            } else {
                setButtonText("重新认证");
                setNextEnabled(true);
                this.ivRealPoint.setImageResource(R.drawable.register_icon_fail);
                this.ivHeadPoint.setImageResource(R.drawable.register_icon_undone);
                this.ivImage.setImageResource(R.drawable.register_pic_rzsb);
                this.ivImage.setVisibility(View.VISIBLE);
                this.ivAvatar.setVisibility(View.GONE);
                this.tvChangeImg.setVisibility(View.GONE);
                if (toast && avatar != null && CommonUtils.isNotBlank(avatar.getDesc())) {
                    ToastUtils.showToast(avatar.getDesc());
                }
            }
        } else {
            setButtonText("重新认证");
            setNextEnabled(true);
            this.ivRealPoint.setImageResource(R.drawable.register_icon_fail);
            this.ivHeadPoint.setImageResource(R.drawable.register_icon_undone);
            this.ivImage.setImageResource(R.drawable.register_pic_rzsb);
            this.ivImage.setVisibility(View.VISIBLE);
            this.ivAvatar.setVisibility(View.GONE);
            this.tvChangeImg.setVisibility(View.GONE);
        }
    }

    private void loadAvatar(String path) {
        if (getContext() != null) {
            // Memory and disk caching are skipped so an image at an already-used path is fetched
            // again on each load; the image is center-cropped with 20dp rounded corners.
            Glide.with(getContext()).load(path).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(getContext(), 20.0f))).listener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean b) {
                    // Returning false leaves failure handling to Glide.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object o, Object o2, Target target, DataSource dataSource, boolean b) {
                    // Clears the placeholder background once an image is ready; returning false
                    // lets Glide still set the image on ivAvatar.
                    RegisterCYFinishFragment.this.ivAvatar.setBackgroundResource(0);
                    return false;
                }
            }).into(this.ivAvatar);
        }
    }

    @Override
    protected RegisterProcessConf.BaseData getProcessBaseData() {
        // Without finish_data in the process config, a default with show_pass_button "0" is parsed
        // from inline JSON.
        if (getProcessConf() == null || getProcessConf().getFinish_data() == null) {
            return AppUtils.parseJsonObject("{\"show_pass_button\":\"0\"}", RegisterProcessConf.BaseData.class);
        }
        return getProcessConf().getFinish_data();
    }

    // Crops the picked image into headImagePath; the result comes back with request code 200.
    private void startCrop(Uri uri) {
        if (getActivity() != null) {
            // Asks for a square 400:400 crop scaled to the app's max image size, written as a file
            // to headImagePath rather than returned as data.
            int maxImageSize = ApplicationBase.getImageMaxSize();
            try {
                Intent intent = new Intent(getActivity(), CropPhoto.class);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", true);
                intent.putExtra("quality", 95);
                intent.putExtra("aspectX", 400);
                intent.putExtra("aspectY", 400);
                intent.putExtra("outputX", maxImageSize);
                intent.putExtra("outputY", maxImageSize);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra("isAvatarPic", true);
                intent.putExtra("output", Uri.fromFile(new File(this.headImagePath)));
                // If no crop activity can be found, the error is only printed and no upload
                // follows.
                getActivity().startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showNotice(String notice) {
        // A non-blank notice is loaded as the avatar image path or URL before the status is
        // redrawn.
        if (CommonUtils.isNotBlank(notice)) {
            loadAvatar(notice);
        }
        refreshAuthStatus(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and crops do nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 is the picker result; any other code is handled only when it is the crop
            // result 200 with data and a non-empty headImagePath.
            if (requestCode != 100) {
                try {
                    if (requestCode == 200 && data != null && !StringUtil.stringEmpty(this.headImagePath)) {
                        if (Uri.fromFile(new File(this.headImagePath)) == null) {
                            CommonUtils.reportBuglyLog("注册", "uri == null, headImagePath:$headImagePath");
                            return;
                        }
                        if (CommonUtils.isNotBlank(this.headImagePath)) {
                            // The loader cannot be cancelled by the user; it is dismissed in
                            // onNoticeDone or onNetResult.
                            showLoadingNotCancelable();
                            // The cropped file is shown at once, before the upload result arrives.
                            loadAvatar(this.headImagePath);
                            BaseProfileView presenter = this.presenter;
                            if (presenter != null) {
                                String path = this.headImagePath;
                                ((RegisterPresenter) presenter).uploadAvatar(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (data != null) {
                try {
                    // Each picked item starts its own crop, and every crop writes to the same
                    // headImagePath.
                    for (LocalMedia localMedia : PictureSelector.obtainMultipleResult(data)) {
                        startCrop(UriUtil.getUriFromFilePath(AppContext.context, localMedia.getPath(), 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNoticeDone() {
        // Presenter callbacks go through postToUi before touching views or fields.
        postToUi(new Runnable() {
            @Override
            public void run() {
                RegisterCYFinishFragment.this.dismissLoading();
                RegisterCYFinishFragment.this.avatarLoaded = true;
                // Passing true makes a still-failing second step show its desc as a toast.
                RegisterCYFinishFragment.this.refreshAuthStatus(true);
            }
        });
    }

    @Override
    public void onNetResult(final NetError error) {
        postToUi(new Runnable() {
            @Override
            public void run() {
                RegisterCYFinishFragment.this.dismissLoading();
                // A failed upload clears avatarLoaded, so a later initViews does not reload the
                // avatar.
                RegisterCYFinishFragment.this.avatarLoaded = false;
                RegisterCYFinishFragment.this.refreshAuthStatus(false);
                if (error != null) {
                    // 716: the uploaded avatar was rejected, offer to upload another one
                    if (error.getCode() == 716) {
                        if (RegisterCYFinishFragment.this.getActivity() != null) {
                            // The dialog cannot be dismissed with back; its close button dismisses
                            // it, and its OK button hands the fragment to FinishClickListener.
                            final CenterCommonDialog dialog = new CenterCommonDialog(RegisterCYFinishFragment.this.getActivity());
                            dialog.setCloseListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setTitleText("温馨提示");
                            dialog.setContent(CommonUtils.emptyIfNull(error.getMessage()));
                            dialog.setBackDismissEnabled(false);
                            dialog.setOkButton("重新上传", new FinishClickListener(RegisterCYFinishFragment.this));
                            dialog.show();
                        }
                    } else {
                        // Every other error code goes to handleErrorAction.
                        RegisterCYFinishFragment.this.handleErrorAction(error);
                    }
                }
            }
        });
    }
}
