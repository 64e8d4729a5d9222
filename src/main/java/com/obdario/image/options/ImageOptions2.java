/*
 * Builds, once in a static initializer, shared Universal Image Loader display options that views
 * pass when loading images. Each option set fixes its placeholder drawables, caching, bitmap
 * config and, for the rounded ones, a corner radius converted from dp. All of them except the two
 * cached bitmap-config options use ImageScaleType.EXACTLY. The fields are public and non-final, so
 * any code can replace one after initialization.
 */
package com.obdario.image.options;

import android.graphics.Bitmap;

import app.log.AppUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptions2 {
    public static String zeroValue = "0";

    /**
     * 用户头像
     */
    public static DisplayImageOptions avatarCircleOptions;

    /**
     * 默认占位图
     */
    public static DisplayImageOptions defaultImageOptions;

    public static DisplayImageOptions rgb565CachedOptions;

    public static DisplayImageOptions argbCachedOptions;

    public static DisplayImageOptions roundedSmallOptions;

    // 头像方形 圆角4dp
    public static DisplayImageOptions squareHeaderOptions;

    // 方形 圆角4dp, 空地址也显示占位
    public static DisplayImageOptions squareImageOptions;

    // 10dp圆角
    public static DisplayImageOptions roundedTenOptions;

    // 5dp圆角
    public static DisplayImageOptions roundedFiveOptions;

    public static DisplayImageOptions rgb565Options;

    public static DisplayImageOptions circleRoundedOptions;

    // 4dp圆角方形头像占位 (家族logo)
    public static DisplayImageOptions logoOptions;

    // 7dp圆角
    public static DisplayImageOptions blogImageOptions;

    // 内存和磁盘缓存, 无占位图 (图标)
    public static DisplayImageOptions displayOptions;


    static {
        String[] inpriseChecks = {"让人着迷的男子", "没什么感觉哦", "下次可千万别遇到他"};
        String[] outpriseChecks = {"温柔多情的女子", "没什么感觉哦", "下次可千万别遇到她"};

        // The initializer runs on first use of the class and reads ApplicationBase.instance for
        // the dp conversions, so the built values depend on that instance being set by then.
        avatarCircleOptions = AppUtils.buildDiskOptions(R.drawable.common_def_image_header_circle, R.drawable.common_def_image_header_circle,
           true, true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

        defaultImageOptions = AppUtils.buildDiskOptions(R.drawable.common_def_image_default, R.drawable.common_def_image_default,
           true, true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

        // RGB_565 stores 2 bytes per pixel with no alpha, while ARGB_8888 stores 4. A decoded
        // 1000×1000 image therefore takes about 2 MB here against about 4 MB in argbCachedOptions,
        // which is the one that keeps transparency.
        rgb565CachedOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565,
           R.drawable.common_def_image_default, R.drawable.common_def_image_default, true)//
            .cacheOnDisk(true).build();

        argbCachedOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.ARGB_8888,
           R.drawable.common_def_image_default, R.drawable.common_def_image_default, true)//
            .cacheOnDisk(true).build();

        // No placeholder drawables are set here, unlike squareHeaderOptions, which has the same
        // 4dp radius.
        roundedSmallOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 4.0F)))
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

        // The bitmap config is set on the builder before the rounding helper is applied. The
        // radius goes through DensityUtil.dp2px rather than the AppHelper.dpToPx used by the other
        // rounded options.
        logoOptions = AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565),
           new RoundedBitmapDisplayer(DensityUtil.dp2px(ApplicationBase.instance, 4.0F)),
           R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY).build();

        squareHeaderOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_def_image_header_square) //
            .showImageOnFail(R.drawable.common_def_image_header_square) //
            .cacheInMemory(true).cacheOnDisk(true) //
            .imageScaleType(ImageScaleType.EXACTLY) //
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 4.0F))).build();

        // Loading shows the header square drawable, while an empty URI or a failure shows the ms_
        // variant.
        squareImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.common_def_image_header_square)
            .showImageForEmptyUri(R.drawable.ms_common_def_header_square) //
            .showImageOnFail(R.drawable.ms_common_def_header_square) //
            .cacheInMemory(true).cacheOnDisk(true) //
            .imageScaleType(ImageScaleType.EXACTLY) //
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 4.0F))).build();

        roundedTenOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_def_image_header_square) //
            .showImageOnFail(R.drawable.common_def_image_header_square) //
            .cacheInMemory(true).cacheOnDisk(true) //
            .imageScaleType(ImageScaleType.EXACTLY) //
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 10.0F))).build();

        // Differs from roundedTenOptions by its 5dp radius and by also showing the placeholder for
        // an empty URI.
        roundedFiveOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.common_def_image_header_square) //
            .showImageOnFail(R.drawable.common_def_image_header_square) //
            .showImageForEmptyUri(R.drawable.common_def_image_header_square) //
            .cacheInMemory(true).cacheOnDisk(true) //
            .imageScaleType(ImageScaleType.EXACTLY) //
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 5.0F))).build();

        blogImageOptions = AppUtils.buildDiskOptions(R.drawable.common_def_image_header_square, R.drawable.common_def_image_header_square,
           true, true) //
            .imageScaleType(ImageScaleType.EXACTLY) //
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0F))).build();

        rgb565Options = AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)//
            .imageScaleType(ImageScaleType.EXACTLY).build();
        // A 180dp corner radius exceeds half the side of any image up to 360dp across, so such
        // images have their corners rounded all the way to the middle of each side.
        circleRoundedOptions = AppUtils.buildDiskOptions(R.drawable.common_def_image_header_circle, R.drawable.common_def_image_header_circle,
            true, true) //
            .imageScaleType(ImageScaleType.EXACTLY) //
            .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 180.0F))).build();

        // Only memory and disk caching and EXACTLY scaling are set directly; this builder is given
        // no placeholders.
        displayOptions = AppUtils.applyDisplayer(new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true))
            .imageScaleType(ImageScaleType.EXACTLY).build();
    }
}
