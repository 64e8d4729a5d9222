/*
 * Shows one selected image full screen from the LocalMedia passed under KEY_DATA and, when opened
 * from a picker or chat, lets the user confirm it. onCreate binds the views, reads the size limit
 * and the KEY_FROM mode, then either hands the raw path to the app image loader for a view-only
 * screen or calls showImage. showImage picks the cut, compressed or original path and loads it
 * with Glide into the PhotoView, into the SubsamplingScaleImageView for long images, or as an
 * animated GIF. The OK button checks the file size against maxSize and either returns the
 * LocalMedia with RESULT_OK or shows a dialog that closes the screen. showPleaseDialog and
 * dismissDialog share the dialog field as the loading indicator for remote paths.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.dialog.PictureDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.tools.UriUtil;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;

/**
 * 表情预览放大
 */
@Route(path = "/picture/PicturePreviewExpressActivity")
public class PicturePreviewExpressActivity extends BasePictureActivity {

    /**
     * Values of the KEY_FROM extra. TYPE_ACTIVITY is the default and gives a view-only screen; the
     * two chat types label the button 发送, and any other value labels it 完成.
     */
    public static final int TYPE_ACTIVITY = 0;
    public static final int TYPE_GALLERY = 1;
    public static final int TYPE_CHAT_SINGLE = 2;
    public static final int TYPE_CHAT_ROOM = 3;
    private NewCommonTitleView commonTitleView;
    private ImageView ivCheckBox;
    private ImageView imageGif;
    private PhotoView imageView;
    private SubsamplingScaleImageView longImg;
    private FrameLayout llCheckBox;
    private LinearLayout llCheckBoxPrivate;
    /**
     * Toggled by the private checkbox in single chat and copied onto photoBean just before the
     * result is returned.
     */
    private boolean checkPrivate;
    private LocalMedia photoBean;
    private Button okButton;
    /**
     * Limit in megabytes, since the OK handler compares kilobytes against maxSize * 1024; -1 turns
     * the check off. onCreate always overwrites the initial 5.
     */
    private int maxSize = 5;
    /**
     * Holds the KEY_FROM mode read in onCreate; it decides which views are shown and the OK button
     * text.
     */
    private int from = 0;

    /**
     * Enables pinch, quick-scale, pan and double-tap zoom, then hands the already decoded bitmap
     * over as a cached source with an initial state of scale 0 centred at (0,0).
     */
    private void displayLongPic(Bitmap bitmap, SubsamplingScaleImageView imageView) {
        // 赋值给图片展示控件
        imageView.setQuickScaleEnabled(true);
        imageView.setZoomEnabled(true);
        imageView.setPanEnabled(true);
        imageView.setDoubleTapZoomDuration(100);
        imageView.setMinimumScaleType(2);
        imageView.setDoubleTapZoomDpi(2);

        imageView.setImage(ImageSource.cachedBitmap(bitmap), new ImageViewState(0, new PointF(0, 0), 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_picture_preview_single);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
            BarUtils.setStatusBarColor(this, R.color.transparent);
        }

        commonTitleView = (NewCommonTitleView) findViewById(R.id.titleBar);
        commonTitleView.getLeftIv().setImageResource(R.drawable.icon_title_left_white);
        commonTitleView.getLeftIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageGif = (ImageView) findViewById(R.id.imageViewExpress);
        imageView = (PhotoView) findViewById(R.id.preview_image);
        longImg = (SubsamplingScaleImageView) findViewById(R.id.longImg);
        llCheckBox = (FrameLayout) findViewById(R.id.ll_check_box);
        llCheckBoxPrivate = (LinearLayout) findViewById(R.id.ll_check_box_private);
        ivCheckBox = (ImageView) findViewById(R.id.iv_check_box);
        okButton = (Button) findViewById(R.id.ok_button);
        // A KEY_FROM_CHAT value of 1 removes the size limit; otherwise the limit comes from the
        // stored preference.
        if (getIntent().getIntExtra("KEY_FROM_CHAT", 0) == 1) {
            maxSize = -1;
        } else {
            maxSize = PreferenceHelper.getInstance().getInt("common_key_max_express_size");
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断图片大小是否超出限制
                File file = new File(photoBean.getPath());
                // A missing path or a directory leaves the size at 0, so it always passes the
                // limit check.
                float fileSize = 0;
                if (file.exists() && file.isFile()) {
                    // The long division truncates to whole kilobytes before widening to float. For
                    // example, 6,000,000 bytes gives 5859 KB.
                    fileSize = file.length() / 1024;
                }
                Logger.log(TAG, "size:" + fileSize);
                // With maxSize 5 the bound is 5120 KB, so the 5859 KB file above opens the
                // blocking dialog and no result is set.
                if (maxSize != -1 && fileSize > maxSize * 1024) {
                    showCustomObdarioDialogs();
                    return;
                }
                photoBean.setCheckPrivate(checkPrivate);
                setResult(Activity.RESULT_OK, new Intent().putExtra("KEY_DATA", photoBean));
                finish();
            }
        });

        // This is read after the OK listener is attached; that is harmless because the listener
        // only runs on a later click. Without KEY_DATA, onCreate stops here and nothing is loaded.
        photoBean = getIntent().getParcelableExtra("KEY_DATA");
        if (photoBean == null) return;
        from = getIntent().getIntExtra("KEY_FROM", TYPE_ACTIVITY);
        if (from == TYPE_ACTIVITY) {
            llCheckBoxPrivate.setVisibility(View.GONE);
            llCheckBox.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            // In view-only mode the image goes to the imageGif view through the app loader,
            // bypassing showImage and its cut/compressed path choice.
            RensaVioImageLoader.getInstance().displayWithPlaceholder((Context) this, (Object) photoBean.getPath(), imageGif, RensaVioImageLoader.placeholderRes);
        } else {
            llCheckBoxPrivate.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            if (from == TYPE_CHAT_ROOM || from == TYPE_CHAT_SINGLE) {
                okButton.setText("发送");
            } else {
                okButton.setText("完成");
            }
            showImage();

            // Only single chat attaches the private-toggle listener, which flips checkPrivate and
            // swaps the checkbox drawable to match.
            if (from == TYPE_CHAT_SINGLE) {
                llCheckBoxPrivate.setVisibility(View.VISIBLE);
                llCheckBox.setClickable(true);
                llCheckBoxPrivate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPrivate = !checkPrivate;
                        ivCheckBox.setImageResource(checkPrivate ? R.drawable.images_checkbox_h : R.drawable.images_checkbox_n);
                    }
                });
            } else {
                llCheckBoxPrivate.setVisibility(View.GONE);
            }
            llCheckBoxPrivate.setVisibility(View.GONE);
        }
    }

    /**
     * 图片加载
     */
    private void showImage() {
        // The 480×800 size below is the Glide override for GIFs, the target size for bitmaps, and
        // the width threshold for the large-image case.
        if (photoBean == null) return;
        String pictureType = photoBean.getPictureType();
        final int mWidth = 480;
        final int mHeight = 800;
        String path = null;
        // A compressed copy wins over a cut one: cut-only uses the cut path, any compressed media
        // uses the compress path, and untouched media uses the original.
        if (photoBean.isCut() && !photoBean.isCompressed()) {
            // 裁剪过
            path = photoBean.getCutPath();
        } else if (photoBean.isCompressed() || (photoBean.isCut() && photoBean.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = photoBean.getCompressPath();
        } else {
            // 原图
            path = photoBean.getPath();
        }
        // Only remote paths show the loading dialog; every Glide callback below dismisses it,
        // whether the load succeeds or fails.
        if (PictureMimeType.isHttp(path)) {
            showPleaseDialog();
        }
        Uri uri = UriUtil.getUriFromFilePath(AppContext.context, path, 1);
        final boolean gif = PictureMimeType.isGif(pictureType);
        final boolean eqLongImg = PictureMimeType.isLongImg(photoBean);
        // Long non-GIF images use the subsampling view and hide the PhotoView. All other images
        // use the PhotoView.
        imageView.setVisibility(eqLongImg && !gif ? View.GONE : View.VISIBLE);
        longImg.setVisibility(eqLongImg && !gif ? View.VISIBLE : View.GONE);
        // A compressed GIF takes the bitmap branch and is shown as a still frame.
        if (gif && !photoBean.isCompressed()) {
            // 加载gif动态图
            RequestOptions gifOptions = new RequestOptions()
                    .override(mWidth, mHeight)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(this)
                    .asGif()
                    .apply(gifOptions)
                    .load(uri)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            dismissDialog();
                            // Returning false lets Glide carry on with its normal handling, so the
                            // target still receives the drawable or the error.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            dismissDialog();
                            return false;
                        }
                    })
                    .into(imageView);
        } else {
            // 加载普通图片
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this)
                    .asBitmap()
                    .load(uri)
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>(mWidth, mHeight) {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            dismissDialog();
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            dismissDialog();
                            // The long-image check made in showImage routes the bitmap to
                            // displayLongPic instead of the PhotoView.
                            if (eqLongImg && !gif) {
                                displayLongPic(resource, longImg);
                            } else {
                                // 适配超大图
                                if (resource.getWidth() > mWidth && resource.getHeight() > 1080) {
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }
                                imageView.setImageBitmap(resource);
                            }
                        }
                    });
        }
    }

    /**
     * 关闭加载框
     */
    protected void dismissDialog() {
        // Can be called when no dialog exists or it is already hidden. Any exception from
        // dismissing, such as a window that is gone, is only printed.
        try {
            if (dialog != null
                    && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily on the first oversize click and reused afterwards.
     */
    private CustomDialog customObdarioDialogs;

    /**
     * 图片过大提示框
     */
    private void showCustomObdarioDialogs() {
        // The settings are reapplied on every show, so a reused instance always gets the same
        // text, single button and listener.
        if (customObdarioDialogs == null) {
            customObdarioDialogs = new CustomDialog(this);
        }
        customObdarioDialogs.setCancelable(false);
        customObdarioDialogs.setMessage("图片过大，无法添加");
        customObdarioDialogs.setTitle("温馨提示");
        customObdarioDialogs.setButtonTexts("我知道了", null, null);
        customObdarioDialogs.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogEnum$DialogPick, CustomDialog customDialog, Object sender, Object eventSource) {
                // The only button closes the dialog and ends the activity without calling
                // setResult, so the caller receives RESULT_CANCELED.
                customObdarioDialogs.dismiss();
                finish();
            }
        });
        customObdarioDialogs.show();
    }

    /**
     * 显示加载框
     */
    protected void showPleaseDialog() {
        // Skipped once the activity is finishing. Any earlier dialog is dismissed first so the
        // field refers to the one that is showing.
        if (!isFinishing()) {
            dismissDialog();
            dialog = new PictureDialog(this);
            dialog.show();
        }
    }

    /**
     * Shared by showPleaseDialog and dismissDialog. It is null until the first remote image load.
     */
    protected PictureDialog dialog;
}
