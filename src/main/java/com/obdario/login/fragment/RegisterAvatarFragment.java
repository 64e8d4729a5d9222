/*
 * Lets the user pick a registration avatar, crop it and upload it, and enables Next only while
 * avatarUploaded is true. initData restores a cached local path or URL. Tapping the avatar opens a
 * picker dialog handled by RegisterAvatarMenuClickListener. openAlbum creates headImagePath and
 * launches the gallery with request 100. handleActivityResult crops each picked image into
 * headImagePath under request 200, then previews it and passes the path to
 * RegisterPresenter.uploadAvatar. The presenter answers through onNoticeDone on success or
 * onNetResult on failure, and both update avatarUploaded and the Next button.
 */
package com.obdario.login.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialogBinder;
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
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.NoticeUploadView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.register.cache.RegisterCache;
import com.weihua.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterAvatarFragment extends RegisterFragment implements NoticeUploadView {
    private ImageView avatarView;
    /**
     * Gates the Next button. It becomes true after a cached avatar is restored or after an upload
     * succeeds, and false after any onNetResult call.
     */
    private boolean avatarUploaded;
    /**
     * Shared by openAlbum, startCrop and the request 200 branch: the crop writes its output here
     * and the upload reads from it. It must be set before startCrop runs, or new File(null)
     * throws.
     */
    String headImagePath;

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_avatar;
    }

    @Override
    protected RegisterProcessConf.Avatar getProcessBaseData() {
        // Falls back to the inline JSON below when the process config or its avatar section is
        // missing, so initData still has a title and subtitle.
        if (getProcessConf() != null && getProcessConf().getAvatar() != null) {
            return getProcessConf().getAvatar();
        } else {
            String json = "{\"title\":\"上传真实头像\",\"subtitle\":\"清晰亮眼的头像更容易吸引关注哦～\",\"show_pass_button\":\"0\"}";
            return AppUtils.parseJsonObject(json, RegisterProcessConf.Avatar.class);
        }
    }

    @Override
    protected void initViews() {
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        setButtonText(getNextButtonText());
    }

    @Override
    public void onNoticeDone() {
        // Posted to the UI thread so the view changes are safe whichever thread the presenter
        // calls back on; it also ends the loading shown before the upload.
        postToUi(() -> {
            dismissLoading();
            avatarUploaded = true;
            setNextEnabled(avatarUploaded);
        });
    }

    @Override
    public void showNotice(String imgUrl) {
        // A blank URL leaves the current preview unchanged.
        if (CommonUtils.isNotBlank(imgUrl)) {
            loadAvatar(imgUrl);
        }
    }

    @Override
    protected void onClickNext(View v) {
        super.onClickNext(v);
        finishRegisterStep();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_avatar && getActivity() != null) {
            List<PicSelectListDialogBinder.PicSelectListDialogBean> items = new ArrayList<>();
            items.add(new PicSelectListDialogBinder.PicSelectListDialogBean(2, "从相册选择"));
            PicSelectListDialog.Builder builder = new PicSelectListDialog.Builder(getActivity());
            // Calls getGender on ApplicationBase.getUserInfo() directly, so user info must already
            // be loaded when the avatar is tapped.
            builder.setGenderAndPics(0, ApplicationBase.getUserInfo().getGender());
            builder.setItems(items);
            builder.setOnItemClickListener(new RegisterAvatarMenuClickListener(this));
            builder.setTitle("上传头像");
            builder.show();
        }
    }

    // 打开相册选择头像，选择结果通过请求码100返回
    void openAlbum() {
        if (getActivity() != null) {
            // A fresh path is created on each call, replacing any cached path restored in
            // initData. The file is created up front so the crop activity has a target to write
            // into.
            headImagePath = MediaManager.createImagePath();
            CommonUtils.createFile(headImagePath);
            AppUtils.configureForResult(AppUtils.configureCompression(AppUtils.configureSelection(AppUtils.openImageGallery(PictureSelector.create(getActivity()),
                    R.style.picture_white_style, 1, 1, 4), 1, false, true, false), false, true, 160,
                    160), 1, 1, 100, 100);
        }
    }

    private void loadAvatar(String data) {
       // A null context means the fragment is detached, and nothing is loaded.
       Context context = getContext();
       if(context != null) {
           // Memory and disk caching are both off, so a file rewritten at the same path, or a
           // remote URL, is read again instead of being served stale. The image is center-cropped
           // and given 20dp corners, converted to pixels for this context.
           Glide.with(context).load(data).skipMemoryCache(true)
                   .diskCacheStrategy(DiskCacheStrategy.NONE)
                   .transform(new CenterCrop(),new RoundedCorners(DensityUtil.dpToPx(context, 20.0F)))
                   .listener(new RequestListener<Drawable>() {
                       @Override
                       public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                           // Clears the placeholder background once the image is ready. Returning
                           // false here and in onLoadFailed lets Glide go on to set the drawable
                           // or handle the failure itself.
                           avatarView.setBackgroundResource(0);
                           return false;
                       }

                       @Override
                       public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                           return false;
                       }
                   })
                   .into(avatarView);
       }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterProcessConf.BaseData data = getProcessBaseData();
        if (data != null) {
            // Title and subtitle are only applied when present, so a partial config keeps the
            // layout's own text.
            if (data.getTitle() != null) {
                setTitle(data.getTitle());
            }
            if (data.getSubtitle() != null) {
                setSubtitle(data.getSubtitle());
            }
        }
        try {
            if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getPhoto())) {
                headImagePath = RegisterCache.Companion.getInstance().getPhoto();
                File fPic = new File(headImagePath);
                // A cached path counts as uploaded if it is an existing local file or starts with
                // "http". Any other value, such as a deleted temp file, leaves Next disabled.
                if (fPic.exists()) {
                    loadAvatar(headImagePath);
                    avatarUploaded = true;
                } else if (headImagePath.startsWith("http")) {
                    loadAvatar(headImagePath);
                    avatarUploaded = true;
                }
            }
        } catch (Exception e) {
            // Errors during restore are only logged; the Next state below is still applied.
            e.printStackTrace();
        }
        // Runs even when no cache exists, so Next starts disabled until an avatar is uploaded.
        setNextEnabled(avatarUploaded);
    }

    private void startCrop(Uri uri) {
        if (getActivity() != null) {
            int imageMaxSize = ApplicationBase.getImageMaxSize();
            try {
                // Asks for a square crop (400:400 aspect) scaled to imageMaxSize on both sides,
                // with quality 95. With return-data false the image comes back through the
                // EXTRA_OUTPUT file rather than the intent.
                Intent intent = new Intent(getActivity(), CropPhoto.class);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", true);
                intent.putExtra("quality", 95);
                intent.putExtra("aspectX", 400);
                intent.putExtra("aspectY", 400);
                intent.putExtra("outputX", imageMaxSize);
                intent.putExtra("outputY", imageMaxSize);
                intent.putExtra("scale", true);
                intent.putExtra("return-data", false);
                intent.putExtra("isAvatarPic", true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
                // The crop is started from the host activity, so its result goes to the activity,
                // which must forward it to handleActivityResult.
                getActivity().startActivityForResult(intent, 200);
            } catch (ActivityNotFoundException ex) {
                // If the crop activity is missing, the error is only logged and no upload happens.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous avatar state stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        try {
                            List<LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                            // Each selected image starts its own crop into the same headImagePath,
                            // so with several selections the last crop to write the file decides
                            // what gets uploaded.
                            for (LocalMedia bean : selectLists) {
                                Uri uri = UriUtil.getUriFromFilePath(AppContext.context, bean.getPath(), 1);
                                startCrop(uri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 200:
                    try {
                        // Requires a non-null result intent, even though the image itself is read
                        // from headImagePath.
                        if (data != null && !StringUtil.stringEmpty(headImagePath)) {
                            Uri uri = Uri.fromFile(new File(headImagePath));
                            if (uri == null) {
                                CommonUtils.reportBuglyLog("注册", "uri == null, headImagePath:$headImagePath");
                                return;
                            }
                            if (CommonUtils.isNotBlank(headImagePath)) {
                                // Loading cannot be cancelled; it stays up until onNoticeDone or
                                // onNetResult dismisses it.
                                showLoadingNotCancelable();
                                loadAvatar(headImagePath);
                                // The cast holds because createPresenter always returns a
                                // RegisterPresenter.
                                if (presenter != null) {
                                    ((RegisterPresenter) presenter).uploadAvatar(headImagePath);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onNetResult(NetError error) {
        // Every failure callback, even one with a null error, marks the avatar as not uploaded and
        // disables Next.
        postToUi(() -> {
            dismissLoading();
            avatarUploaded = false;
            setNextEnabled(avatarUploaded);
            if (error != null) {
               // Error code 716 gets a dialog that back cannot dismiss. It shows the server
               // message, or an empty string if there is none, with a re-upload button handled by
               // RegisterAvatarClickListener. Every other code goes to handleErrorAction.
               if (error.getCode() == 716) {
                    if (getActivity() != null) {
                        CenterCommonDialog dialog = new CenterCommonDialog(getActivity());
                        dialog.setCloseListener(v -> dialog.dismiss());
                        dialog.setTitleText("温馨提示");
                        dialog.setContent(CommonUtils.emptyIfNull(error.getMessage()));
                        dialog.setBackDismissEnabled(false);
                        dialog.setOkButton("重新上传", new RegisterAvatarClickListener(this));
                        dialog.show();
                    }
                } else {
                    handleErrorAction(error);
                }
            }
        });
    }
}
