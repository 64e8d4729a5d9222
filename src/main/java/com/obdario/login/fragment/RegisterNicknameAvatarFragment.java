/*
 * Registration step that collects a nickname and an uploaded avatar, enabling Next only when the
 * nickname is non-empty and avatarUploaded is true. Tapping the avatar opens a one-entry picker
 * dialog; openAvatarSelector reserves a temporary jpg path in headImagePath and opens the gallery.
 * handleActivityResult then carries the image along: request code 100 sends each picked item to
 * cropImage, which writes a square crop to headImagePath and comes back as request 200, where the
 * crop is previewed and handed to RegisterPresenter for upload. Upload and network callbacks
 * update avatarUploaded, while Next submits only the nickname and hideLoading finishes the step.
 */
package com.obdario.login.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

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
import com.obdario.chat.utils.LengthInputFilter;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.login.data.bean.RegisterProcessConf;
import com.obdario.login.presenter.BaseProfileView;
import com.obdario.login.presenter.RegisterPresenter;
import com.obdario.login.presenter.UploadView;
import com.obdario.login.register.cache.RegisterCache;
import com.weihua.tools.StringUtil;
import app.log.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料处，昵称和头像
 */
public class RegisterNicknameAvatarFragment extends RegisterFragment implements UploadView, TextWatcher {

    /** 昵称标题和副标题视图 */
    private TextView  nicknameTitleView;
    private TextView  nicknameSubtitleView;

    /** 昵称输入框 */
    private EditText  nicknameEdit;

    /** 清除昵称按钮，输入框内有文字时显示 */
    private ImageView clearNicknameButton;

    /** 头像标题和副标题视图 */
    private TextView  avatarTitleView;
    private TextView  avatarSubtitleView;

    /** 头像 */
    private ImageView avatarImage;

    /** 昵称最大输入长度 */
    private int       maxNicknameLength = 10;

    /** 头像是否上传成功 */
    private boolean   avatarUploaded;

    /** 输入框内文字和清除按钮和边框的间距 */
    private int       nicknamePaddingSmall = 16;
    /**
     * Used as raw pixels only until initViews replaces both with 16dp and 48dp in pixels; the
     * large value is the end padding that makes room for the clear button.
     */
    private int       nicknamePaddingLarge = 48;

    @Override
    protected RegisterProcessConf.NicknameAvatar getProcessBaseData() {
        // Uses the step config from the server when present, else built-in defaults with
        // nickname_max_count of 10 and show_pass_button 0.
        return getProcessConf() != null && getProcessConf().getNickname_avatar() != null ?
                getProcessConf().getNickname_avatar() :
                AppUtils.parseJsonObject(
                        "{\"nickname_title\":\"取个昵称吧\",\"nickname_subtitle\":\"个性\\/好听的昵称更容易让人记住哦～\",\"avatar_title\":\"上传真实头像\",\"avatar_subtitle\":\"清晰亮眼的头像更容易吸引关注哦～\",\"show_pass_button\":\"0\",\"nickname_max_count\":\"10\"}",
                        RegisterProcessConf.NicknameAvatar.class);
    }

    @Override
    protected BaseProfileView createPresenter() {
        return new RegisterPresenter(this);
    }

    /** 是否可以提交昵称和头像 */
    private void refreshNextEnabled() {
        // Called from afterTextChanged, initData and the upload callbacks, so a change to either
        // input re-evaluates the button.
        setNextEnabled(nicknameEdit.length() > 0 && avatarUploaded);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_register_nickname_avatar;
    }

    @Override
    protected void initViews() {
        // Converted before the watcher is added, since the first text change already applies these
        // paddings.
        nicknamePaddingSmall = DensityUtil.dpToPx(getContext(), 16.0F);
        nicknamePaddingLarge = DensityUtil.dpToPx(getContext(), 48.0F);

        nicknameTitleView = (TextView) findViewById(R.id.tv_nickname_title);
        nicknameSubtitleView = (TextView) findViewById(R.id.tv_nickname_subtitle);
        nicknameEdit = (EditText) findViewById(R.id.edt_nickname);
        // Registered here so that the cached name initData sets fires afterTextChanged and shows
        // the clear button.
        nicknameEdit.addTextChangedListener(this);
        clearNicknameButton = (ImageView) findViewById(R.id.iv_clear);
        // Emptying the field goes through afterTextChanged, which hides this button and disables
        // Next.
        clearNicknameButton.setOnClickListener(v -> nicknameEdit.setText(""));
        avatarTitleView = (TextView) findViewById(R.id.tv_avatar_title);
        avatarSubtitleView = (TextView) findViewById(R.id.tv_avatar_subtitle);
        avatarImage = (ImageView) findViewById(R.id.iv_avatar);
        // Routed to onClick below, which opens the picker dialog.
        avatarImage.setOnClickListener(this);

        setButtonText(getNextButtonText());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final RegisterProcessConf.NicknameAvatar bean = getProcessBaseData();
        if (bean != null) {
            if (bean.getAvatar_title() != null) {
                avatarTitleView.setText(bean.getAvatar_title());
            }
            if (bean.getAvatar_subtitle() != null) {
                avatarSubtitleView.setText(bean.getAvatar_subtitle());
            }
            if (bean.getNickname_title() != null) {
                nicknameTitleView.setText(bean.getNickname_title());
            }
            if (bean.getNickname_subtitle() != null) {
                nicknameSubtitleView.setText(bean.getNickname_subtitle());
            }
            // A config count that parses to 0 falls back to the default limit of 10.
            maxNicknameLength = StringUtil.cInt(bean.getNickname_max_count());
            if (maxNicknameLength == 0) {
                maxNicknameLength = 10;
            }
        }

        // Installed before the cached name is set, so the restored text passes through the same
        // limit; trimming is on and the regex check is off.
        LengthInputFilter lengthInputFilter = new LengthInputFilter(maxNicknameLength);
        lengthInputFilter.setRegexEnabled(false);
        lengthInputFilter.setTrimEnabled(true);
        nicknameEdit.setFilters(new InputFilter[] { lengthInputFilter });

        if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getName())) {
            nicknameEdit.setText(RegisterCache.Companion.getInstance().getName());
            // Puts the cursor after the restored text.
            nicknameEdit.setSelection(nicknameEdit.getText().length());
        }

        // A cached photo counts as already uploaded only when it is an existing local file or
        // starts with http; otherwise headImagePath keeps the value but Next stays off. Any
        // exception is printed and ignored.
        try {
            if (CommonUtils.isNotBlank(RegisterCache.Companion.getInstance().getPhoto())) {
                headImagePath = RegisterCache.Companion.getInstance().getPhoto();
                if (new File(headImagePath).exists()) {
                    loadAvatar(headImagePath);
                    avatarUploaded = true;
                } else if (headImagePath.startsWith("http")) {
                    loadAvatar(headImagePath);
                    avatarUploaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshNextEnabled();
    }

    @Override
    public void onClick(View v) {
        // 从相册选择并上传头像
        super.onClick(v);
        // The dialog offers a single entry with menu id 2; its click goes to
        // RegisterNicknameAvatarMenuClickListener.
        if (v.getId() == R.id.iv_avatar) {
            if (getActivity() != null) {
                List<PicSelectListDialogBinder.PicSelectListDialogBean> data = new ArrayList<>();
                data.add(new PicSelectListDialogBinder.PicSelectListDialogBean(2, "从相册选择"));
                PicSelectListDialog.Builder builder = new PicSelectListDialog.Builder(getActivity());
                builder.setGenderAndPics(0, ApplicationBase.getUserInfo().getGender());
                builder.setItems(data);
                builder.setOnItemClickListener(new RegisterNicknameAvatarMenuClickListener(this));
                builder.setTitle("上传头像");
                builder.show();
            }
        }
    }

    @Override
    protected void onClickNext(View v) {
        // Base handling runs first; only the nickname is submitted here, because the avatar was
        // uploaded separately.
        super.onClickNext(v);
        if (presenter != null) {
            showLoading();
            ((RegisterPresenter) presenter).submitNickname(nicknameEdit.getText().toString());
        }
    }

    /**
     * Package-private so the static openAvatarSelector can set it; holds the crop output path or a
     * restored photo path or URL.
     */
    String headImagePath;

    /** 打开相册选择头像 */
    static void openAvatarSelector(RegisterNicknameAvatarFragment fragment) {
        if (fragment.getActivity() != null) {
            fragment.headImagePath = MediaManager.newTempJpgPath();
            CommonUtils.prepareFilePath(fragment.headImagePath);
            AppUtils.configureForResult(AppUtils.configureCompression(AppUtils.configureSelection(AppUtils.openImageGallery(PictureSelector.create(fragment.getActivity()),
                    R.style.picture_default_style, 1, 1, 4), 1, false, true, false), false, true, 160,
                    160), 1, 1, 100, 100);
        }
    }

    /**
     * headImagePath must already hold a path, since it becomes EXTRA_OUTPUT. The 400 by 400 aspect
     * gives a square crop scaled to getImageMaxSize on each side, and with return-data false the
     * result is read from that file. Started on the activity with request code 200, which
     * handleActivityResult matches.
     */
    private void cropImage(final Uri uri) {
        if (getActivity() == null) {
            return;
        }

        int imageMaxSize = ApplicationBase.getImageMaxSize();
        try {
            Intent intent = new Intent(getActivity(), CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 400);
            intent.putExtra("aspectY", 400);
            intent.putExtra("outputX", imageMaxSize); // 输出图片大小
            intent.putExtra("outputY", imageMaxSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("isAvatarPic", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImagePath)));
            getActivity().startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 昵称输入框内容变化时，有输入内容时，显示清除按钮，改变输入框内边距，无输入内容时与开始时一样
        if (nicknameEdit.length() > 0) {
            clearNicknameButton.setVisibility(View.VISIBLE);
            // The wider end padding keeps text clear of the now-visible button.
            nicknameEdit.setPadding(nicknamePaddingSmall, 0, nicknamePaddingLarge, 0);
        } else {
            clearNicknameButton.setVisibility(View.GONE);
            // Back to equal 16dp padding on both sides when empty.
            nicknameEdit.setPadding(nicknamePaddingSmall, 0, nicknamePaddingSmall, 0);
        }

        refreshNextEnabled();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 从相册选择
                case 100:
                    try {
                        if (data != null) {
                            // Each returned item starts its own crop, all writing to the same
                            // headImagePath.
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                            for (LocalMedia localMedia : selectList) {
                                final Uri intentUri = UriUtil.getUriFromFilePath(AppContext.context, localMedia.getPath(), 1);
                                cropImage(intentUri);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 剪切图片返回
                case 200:
                    try {
                        // Needs a returned intent and a set path. The cropped file is previewed at
                        // once, before the upload result, and loading cannot be cancelled until a
                        // callback dismisses it.
                        if (data != null && !StringUtil.stringEmpty(headImagePath)) {
                            final Uri uri = Uri.fromFile(new File(headImagePath));
                            if (uri == null) {
                                CommonUtils.reportBuglyLog("注册", "uri == null, headImagePath:$headImagePath");
                                break;
                            }

                            if (CommonUtils.isNotBlank(headImagePath)) {
                                showLoadingNotCancelable();

                                loadAvatar(headImagePath);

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

    private void loadAvatar(String filePath) {
        if (getContext() != null) {
            // Memory and disk caching are off so that a file rewritten at the same path is decoded
            // again rather than shown from cache; the image is center-cropped with 20dp rounded
            // corners.
            Glide.with(getContext())
                .load(filePath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(getContext(), 20.0F)))
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false keeps Glide's default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Clears the placeholder background once an image loads; returning false
                        // lets Glide still set the drawable.
                        avatarImage.setBackgroundResource(0);
                        return false;
                    }
                }).into(avatarImage);
        }
    }

    @Override
    public void showMessage(String oldHeadImagePath) {
        // Shows the avatar at this path; a blank path leaves the view as it is.
        if (CommonUtils.isNotBlank(oldHeadImagePath)) {
            loadAvatar(oldHeadImagePath);
        }
    }

    @Override
    public void onNetResult(NetError error) {
        // Runs on the UI thread and always dismisses loading; a null error stops there. An
        // upload-head error revokes avatarUploaded so Next turns off again.
        postToUi(() -> {
            dismissLoading();

            if (error == null) {
                return;
            }
            if ("TAG_ERROR_UPLOAD_HEAD".equals(error.getTag())) {
                avatarUploaded = false;
                refreshNextEnabled();
            }

            // Code 716 shows the server message in a dialog that Back cannot dismiss, with a
            // re-upload button; every other code goes to handleErrorAction.
            if (error.getCode() == 716) {
                if (getActivity() != null) {
                    final CenterCommonDialog dialog = new CenterCommonDialog(getActivity());
                    dialog.setCloseListener(v -> dialog.dismiss());
                    dialog.setTitleText("温馨提示");
                    dialog.setContent(CommonUtils.emptyIfNull(error.getMsg()));
                    dialog.setBackDismissEnabled(false);
                    dialog.setOkButton("重新上传", new RegisterNicknameAvatarClickListener(this));
                    dialog.show();
                }
            } else {
                handleErrorAction(error);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Dismisses loading and then finishes the register step on the UI thread.
        postToUi(() -> {
            dismissLoading();
            finishRegisterStep();
        });
    }

    @Override
    public void onUploadSuccess() {
        // Marks the avatar as uploaded and re-checks Next, so a nickname that is already typed
        // enables it.
        postToUi(() -> {
            dismissLoading();
            avatarUploaded = true;
            refreshNextEnabled();
        });
    }

    @Override
    public void onUploadFailed(NetError err) {

    }
}
