/*
 * Wraps two image backends, Universal-Image-Loader and a Glide request chain obtained from
 * DisplayUtils.with, behind one singleton whose static loadingType picks the backend for every
 * later call. init2 (or its alias init) must run first: it stores the Context that displayUrl and
 * the download methods use, records the backend type, and configures Universal-Image-Loader once
 * when that type is chosen. Each display overload forwards its arguments by position to another
 * until the call reaches displayInternal. displayInternal checks the Context, builds options or a
 * chain of scale-type, extra and shape transformations, starts the request and relays results to
 * an optional ImageLoadListener. The download methods need the Glide type and deliver a File or
 * Bitmap to an ImageDownloadCallback instead of filling an ImageView.
 */
package com.rensavio.android.sdk.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.transform.AdditionalTransform;
import com.rensavio.android.sdk.utils.log.Logger;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

/**
 * 对图片框架进行封装，使用前必须要进行 init2() 。
 */
public class RensaVioImageLoader {

    /**
     * 图片加载框架 Universal-Image-Loader
     */
    public static final int IMAGE_LOADER_TYPE_UNIVERSAL = 0;
    /**
     * 图片加载框架 Glide
     */
    public static final int IMAGE_LOADER_TYPE_GLIDE = 1;
    /**
     * 当前图片加载框架类型
     */
    public static int loadingType;

    /**
     * 默认占位图
     */
    public static int placeholderRes = com.rensavio.android.sdk.R.drawable.sdk_def_header_square;

    /**
     * Created lazily by getInstance; volatile, so a thread that sees it non-null under
     * double-checked locking also sees a fully constructed object.
     */
    private static volatile RensaVioImageLoader instance;

    /**
     * Context stored by init2; displayUrl and the download methods use it instead of a caller's
     * Context. Before init2 it is null, and displayUrl then returns at displayInternal's null
     * check without loading anything.
     */
    private Context appContext;

    /**
     * Only displayCircleCrop reads this field, passing it on as function, which the CIRCLECROP
     * branch of displayInternal does not use; the parameters named cornerRadius elsewhere shadow
     * it.
     */
    private int cornerRadius = 10;


    /**
     * Returns the shared instance, creating it on the first call. The second null check inside the
     * lock stops two threads that both passed the first check from each creating an instance.
     */
    public static RensaVioImageLoader getInstance() {
        if (instance == null) {
            synchronized (RensaVioImageLoader.class) {
                if (instance == null) {
                    instance = new RensaVioImageLoader();
                }
            }
        }
        return instance;
    }


    /**
     * Decides GIF handling from the text alone: true only when url is not blank (as
     * CommonUtils.isBlank judges) and ends with lower-case ".gif". So "a.GIF" or "a.gif?w=100"
     * give false, and those images take displayInternal's non-GIF path.
     */
    public boolean isGifUrl(String url) {
        if (CommonUtils.isBlank(url)) {
            return false;
        } else {
            if (url.endsWith(".gif")) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The download methods call this to require the Glide backend; it compares against the static
     * type last written by init2.
     */
    private static boolean isGlideType() {
        return IMAGE_LOADER_TYPE_GLIDE == loadingType;
    }

    /**
     * @param loadingType 图片加载框架类型，{@link #IMAGE_LOADER_TYPE_UNIVERSAL}
     *                    {@link #IMAGE_LOADER_TYPE_GLIDE}
     */
    public void init2(Context context, int loadingType) {
        // The Context is stored as passed, not converted, and is the one later used by displayUrl
        // and by every download method.
        appContext = context;
        // The static type is written on every call, even when Universal-Image-Loader is already
        // initialized, so calling init2 again with the other constant switches the backend for all
        // later display and download calls.
        RensaVioImageLoader.loadingType = loadingType;
        // Only the Universal type needs setup here; with the Glide type each request is built from
        // DisplayUtils.with at call time.
        if (loadingType == IMAGE_LOADER_TYPE_UNIVERSAL) {
            // ImageLoader is a process-wide singleton; this check keeps a second init2 from
            // reconfiguring it, so the first configuration stays in force.
            if (!ImageLoader.getInstance().isInited()) {
                // Cache directory that prefers external storage; it is used only by the unbounded
                // fallback disk cache below.
                File cacheDir = StorageUtils.getCacheDirectory(appContext, true);

                ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                        appContext);
                config.threadPoolSize(3);//线程池内加载的数量
                config.threadPriority(Thread.NORM_PRIORITY ); //数字越小优先级越低,并且NORM_PRIORITY=5;MAX_PRIORITY=10;MIN_PRIORITY=1
                // Weakly referenced bitmaps can be reclaimed by the garbage collector at any time,
                // so a memory hit is not guaranteed even for a recently shown image.
                config.memoryCache(new WeakMemoryCache());
                // Keeps one decoded size per URI in memory, so showing the same image at a
                // different size replaces the earlier cached copy.
                config.denyCacheImageMultipleSizesInMemory();
                try {
                    // Primary disk cache is LRU in the app-specific cache directory, capped at 50
                    // * 1024 * 1024 = 52,428,800 bytes, with MD5-hashed file names. If creating it
                    // throws IOException, the catch installs an unbounded cache in cacheDir
                    // instead.
                    config.diskCache(new LruDiskCache(StorageUtils.getIndividualCacheDirectory(appContext),
                            new Md5FileNameGenerator(), 50 * 1024 * 1024));
                } catch (IOException e) {
                    config.diskCache(new UnlimitedDiskCache(cacheDir));
                }
                config.diskCacheFileNameGenerator(new Md5FileNameGenerator());//将保存的时候的URI名称用MD5 加密
                config.diskCacheSize(50 * 1024 * 1024); // 50 Mb sd卡(本地)缓存的最大值
                // LIFO runs the most recently queued load first, so newer requests are served
                // before older ones still waiting.
                config.tasksProcessingOrder(QueueProcessingType.LIFO);

                // Network downloads use a connect timeout of 10 * 1000 = 10,000 ms and a read
                // timeout of 60 * 1000 = 60,000 ms.
                config.imageDownloader(new BaseImageDownloader(appContext, 10 * 1000, 60 * 1000));
                // DisplayImageOption是用来设置图片显示的相关参数，例如：loading加载过程中显示的图片、加载错误显示的图片
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
                // These defaults apply whenever displayInternal passes null options, which it does
                // when the caller's placeholder equals placeholderRes. EXACTLY decodes the image
                // scaled down to the target view size. The drawables set below are fixed to the
                // resource placeholderRes starts with, so reassigning placeholderRes does not
                // change them.
                builder.imageScaleType(ImageScaleType.EXACTLY);
                // 加载过程中显示图片
                builder.showImageOnLoading(com.rensavio.android.sdk.R.drawable.sdk_def_header_square);
                // URI为空时显示的图片
                builder.showImageForEmptyUri(com.rensavio.android.sdk.R.drawable.sdk_def_header_square);
                // 加载失败显示的图片
                builder.showImageOnFail(com.rensavio.android.sdk.R.drawable.sdk_def_header_square);


                //是否将下载的图片加载到内存中
                builder.cacheInMemory(true);
                //是否将下载的图片加载到本地sd卡中,而且如果本地sd卡中有同名的的文件时，不再从网络上去下载
                builder.cacheOnDisk(true);

                // 图片解码格式
                builder.bitmapConfig(Bitmap.Config.RGB_565);

                // Installs the options built above as the defaults that displayImage uses when it
                // receives null options.
                config.defaultDisplayImageOptions(builder.build());


                // This is the only place ImageLoader is initialized, so Universal display calls
                // depend on init2 having run with the Universal type.
                ImageLoader.getInstance().init(config.build());
            }
        }
    }

    /**
     * 显示图片
     *
     * @param url 图片路径
     */
    public void displayUrl(String url, ImageView imageView) {
        // Uses the Context stored by init2, the current placeholderRes and no listener; GIFs
        // animate because the path runs through displayWithTransform.
        displayUrlWithCallback(appContext, url, imageView,
                placeholderRes, null);
    }

    /**
     * 显示资源图片，使用默认占位图
     *
     * @param resId 图片resource
     */
    public void displayResource(Context context, int resId, ImageView imageView) {
        // resId is boxed to Integer, so under the Universal type displayInternal only logs a
        // warning (it accepts String URIs there), while under Glide the resource is loaded. The
        // function value 1 has no effect because cornerUrl is empty.
        displayWithTransform(context, resId, imageView,
                placeholderRes, "", 1, null);
    }

    /**
     * Same as displayWithCallback with the current placeholderRes and no listener; isPlay false
     * shows a .gif URL or file as a still bitmap.
     */
    public void displayAutoPlay(Context context, Object gifImg, ImageView imageView,
                                boolean isPlay) {
        displayWithCallback(context, gifImg, imageView,
                placeholderRes, isPlay, null);
    }

    /**
     * Forwards to displayWithCallbackOnly without a listener, so .gif sources are not animated;
     * displayWithTransformAndCallback shows how the ints are repositioned on that path.
     */
    public void display(Context context, Object gifImg, ImageView imageView, int placeholder) {
        displayWithCallbackOnly(context, gifImg, imageView,
                placeholder, null);
    }

    /**
     * Plain load with the given placeholder, no shape transformation and GIF playback on;
     * loadImage, load and both displayImage aliases all come here.
     */
    public void displayWithPlaceholder(Context context, Object gifImg, ImageView imageView,
                                       int placeholder) {
        displayWithCallback(context, gifImg, imageView,
                placeholder, true, null);
    }


    /**
     * Forwards to displayWithPlay with isPlay fixed to true.
     */
    public void displayAnimated(Context context, Object gifImg, ImageView imageView,
                                int placeholder) {
        displayWithPlay(context, gifImg, imageView, placeholder, true);
    }

    /**
     * Goes through displayRoundedCornersWithCallback, which hands its fourth argument on as the
     * corner radius and its fifth as the placeholder. Here placeholder therefore becomes the
     * ROUNDEDCORNERS radius, and placeholderRes is the drawable shown while loading.
     */
    public void displayWithPlay(Context context, Object gifImg, ImageView imageView,
                                int placeholder, boolean isPlay) {
        displayRoundedCornersWithCallback(context, gifImg, imageView,
                placeholder, placeholderRes, isPlay, null);
    }


    /**
     * Plain load with no shape transformation: empty cornerUrl and function 0. isPlay decides
     * whether a .gif animates, and a non-null listener requires a visible ImageView under Glide.
     */
    public void displayWithCallback(Context context, Object gifImg, ImageView imageView,
                                    int placeholder, boolean isPlay,
                                    ImageLoadListener listener) {
        displayWithTransformOptions(context, gifImg, imageView,
                placeholder, "", 0, isPlay, listener);
    }

    /**
     * 圆形图片
     */
    public void displayCircleCrop(Context context, String cornerUrl, ImageView imageView,
                                  int placeholder) {
        // CIRCLECROP makes displayInternal apply CircleCrop after the scale-type transformation;
        // the cornerRadius field goes in as function, which that branch ignores.
        displayWithTransformOptions(context, cornerUrl, imageView,
                placeholder, "CIRCLECROP", cornerRadius, true, null);
    }

    /**
     * 圆角图片
     */
    public void displayRoundedCorners(Context context, Object cornerUrl, ImageView imageView,
                                      int placeholder, int cornerRadius) {
        // Adds GIF playback and no listener, then forwards both ints in the order received.
        displayRoundedCornersWithCallback(context, cornerUrl, imageView,
                placeholder, cornerRadius, true, null);

    }

    public void displayRoundedCornersWithCallback(Context context, Object cornerUrl, ImageView imageView,
                                                  int placeholder, int cornerRadius, boolean isPlay,
                                                  ImageLoadListener listener) {
        // The parameter named cornerRadius fills displayWithTransformOptions' placeholder slot,
        // and the one named placeholder fills function, which displayInternal uses as the
        // RoundedCorners radius. For example, (…, 12, d, true, null) rounds by 12 pixels and shows
        // drawable d while loading.
        displayWithTransformOptions(context, cornerUrl, imageView,
                cornerRadius, "ROUNDEDCORNERS", placeholder, isPlay, listener);
    }

    /**
     * 图片加载，不播放 GIF
     *
     * @param listener 回调方法可以为 null
     */
    public void displayWithTransformAndCallback(Context context, Object url, ImageView imageView,
                                                int placeholder, int cornerRadius,
                                                String cornerUrl, int function,
                                                ImageLoadListener listener) {

        // Arguments are repositioned on the way in. function fills displayInternal's placeholder,
        // cornerRadius fills its function (the RoundedCorners radius), and placeholder fills its
        // extra-transform value. isPlay is fixed to false, so .gif sources are decoded as a still
        // bitmap.
        displayInternal(context, url, imageView, function,
                cornerUrl, cornerRadius, placeholder,
                false, listener);
    }

    public void displayWithCallbackOnly(Context context, Object url, ImageView imageView,
                                        int placeholder,
                                        ImageLoadListener listener) {
        // Passes an empty corner type and GIF playback off through
        // displayWithTransformAndCallback, whose repositioning decides which int reaches each slot
        // of displayInternal.
        displayWithTransformAndCallback(context, url, imageView,
                placeholder, 0, "",
                placeholderRes, listener);
    }


    public void displayUrlWithCallback(Context context, String url, ImageView imageView,
                                       int placeholder,
                                       ImageLoadListener listener) {
        // Empty cornerUrl means no shape transformation, so function 0 is never read.
        displayWithTransform(context, url, imageView, placeholder, "",
                0, listener);
    }

    /**
     * 加载图片，GIF 自动播放
     *
     * @param context     {@link Context}
     * @param url         图片路径
     * @param imageView   {@link ImageView}
     * @param placeholder 占位图
     * @param cornerUrl   变形类型
     * @param function    圆角弧度
     * @param listener    回调
     */
    private void displayWithTransform(Context context, Object url, ImageView imageView,
                                      int placeholder, String cornerUrl, int function,
                                      ImageLoadListener listener) {
        // Fixes isPlay to true, so .gif sources animate when loaded through Glide.
        displayWithTransformOptions(context, url, imageView, placeholder, cornerUrl,
                function, true, listener);
    }


    /**
     * 加载图片，
     *
     * @param context     {@link Context}
     * @param url         图片路径
     * @param imageView   {@link ImageView}
     * @param placeholder 占位图
     * @param cornerUrl   变形类型："CIRCLECROP" 或 "ROUNDEDCORNERS"
     * @param function    圆角弧度
     * @param isPlay      GIF 是否播放
     * @param listener    listener 回调
     */
    public void displayWithTransformOptions(Context context, Object url, ImageView imageView,
                                            int placeholder, String cornerUrl, int function,
                                            boolean isPlay,
                                            ImageLoadListener listener) {
        // Passes 0 as the extra-transform value, so no AdditionalTransform is added on this path.
        displayInternal(context, url, imageView, placeholder,
                cornerUrl, function, 0,
                isPlay, listener);
    }

    /**
     * 加载图片
     *
     * @param context      {@link Context}
     * @param url          图片路径
     * @param imageView    {@link ImageView}
     * @param placeholder  占位图
     * @param cornerUrl    变形类型："CIRCLECROP" 或 "ROUNDEDCORNERS"
     * @param function     圆角弧度
     * @param cornerRadius 额外变形的参数，大于0时生效
     * @param isPlay       GIF 是否播放
     * @param listener     回调，不为空时 ImageView 必须可见
     */
    public void displayInternal(Context context, Object url, ImageView imageView,
                                int placeholder, String cornerUrl, int function, int cornerRadius,
                                boolean isPlay,
                                ImageLoadListener listener) {
        // 确保context 不为空
        if (context == null) {
            // Without a Context no request can be built; the call returns silently and the
            // listener is never called.
            return;
        }

        // Activity 已结束或销毁时不加载
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Skips the load for an Activity that is finishing or already destroyed; nothing is
            // shown and no listener callback fires.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }

        // 按当前图片加载框架类型加载
        int currentLoadType = loadingType;
        // The static type is read once per call. A value other than the two constants makes this
        // method do nothing after the Context checks.
        if (IMAGE_LOADER_TYPE_UNIVERSAL == currentLoadType) {
            // Null options make Universal-Image-Loader use the defaults set in init2; they stay
            // null when placeholder equals placeholderRes.
            DisplayImageOptions options = null;

            if (placeholder != placeholderRes) {
                // -1 means no placeholder: these options set no loading, empty-URI or failure
                // image.
                if (placeholder == -1) {
                    options = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                } else {
                    // Any other value is used as the loading, empty-URI and failure image. Unlike
                    // the init2 defaults, these options read EXIF orientation and do not set the
                    // EXACTLY scale type.
                    options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(placeholder)
                            .showImageForEmptyUri(placeholder)
                            .showImageOnFail(placeholder)
                            .cacheInMemory(true).cacheOnDisk(true)
                            .considerExifParams(true)
                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                }
            }

            ImageLoader currentLoader = ImageLoader.getInstance();

            // Only String URIs are passed to Universal-Image-Loader; a File or boxed resource id
            // falls to the warning below and nothing is loaded.
            if (url instanceof String) {
                // The anonymous adapter relays each Universal-Image-Loader callback to the
                // caller's listener only when one was given, so a null listener is allowed on this
                // backend.
                currentLoader.displayImage((String) url, imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (listener != null) {
                            listener.onLoadingStarted(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // FailReason is dropped; the caller's listener learns only the URI and
                        // view of the failed load.
                        if (listener != null) {
                            listener.onLoadingFailed(imageUri, view);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (listener != null) {
                            listener.onLoadingComplete(imageUri, view, loadedImage);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (listener != null) {
                            listener.onLoadingCancelled(imageUri, view);
                        }
                    }
                });
            } else {
                // Nothing is displayed on this path and no listener callback is made.
                Logger.warn("RensaVioImageLoader",
                        "暂时只支持String类型URL，建议使用类型： IMAGE_LOADER_TYPE_GLIDE");
            }
        } else if (IMAGE_LOADER_TYPE_GLIDE == currentLoadType) {
            BitmapTransformation transformationA;
            BitmapTransformation transformationB = null;

            // The first transformation follows the view's scale type. FIT_CENTER, CENTER_CROP and
            // CENTER_INSIDE map to Glide's matching transformations, and any other type, such as
            // FIT_XY or MATRIX, falls back to FitCenter.
            switch (imageView.getScaleType()) {

                case FIT_CENTER:
                    transformationA = new FitCenter();
                    break;
                case CENTER_CROP:
                    transformationA = new CenterCrop();
                    break;
                case CENTER_INSIDE:
                    transformationA = new CenterInside();
                    break;
                default:
                    transformationA = new FitCenter();
                    break;
            }

            // The second transformation comes from cornerUrl, compared case-sensitively; for
            // example "roundedcorners" matches neither constant and leaves the shape unset.
            if ("CIRCLECROP".equals(cornerUrl)) {
                transformationB = new CircleCrop();
            } else if ("ROUNDEDCORNERS".equals(cornerUrl)) {
                // A radius of 0 or below is logged and replaced by 1; for example function -5
                // yields RoundedCorners(1).
                if (function <= 0) {
                    Logger.error("RensaVioImageLoader", "roundCorners 必须大于0");
                    function = 1;
                }
                // RoundedCorners takes the radius in pixels and applies it to the image after the
                // scale-type transformation.
                transformationB = new RoundedCorners(function);
            }
            // 未指定变形类型时使用 FitCenter
            if (transformationB == null) {
                // With no shape chosen the second transformation becomes FitCenter; the
                // no-listener branch below treats a FitCenter here as no shape transformation at
                // all.
                transformationB = new FitCenter();
            }

            AdditionalTransform extraTransform = null;
            // The extra transformation exists only for a positive value; when present it runs
            // between the scale-type and shape transformations.
            if (cornerRadius > 0) {
                extraTransform = new AdditionalTransform(cornerRadius);
            }


            if (listener != null) {
                // With a listener the ImageView must be VISIBLE, and INVISIBLE or GONE throws
                // IllegalArgumentException before any request starts. Without a listener no
                // visibility check is made.
                if (imageView.getVisibility() != View.VISIBLE) {
                    throw new IllegalArgumentException("ImageView 应该设置可见！图片下载移步 @link downloadOnlyImageToBitmap()");
                }

                // GIF handling applies only to a String or to a File whose text or absolute path
                // ends with .gif; every other source falls through to the general load below.
                if (url instanceof String) {
                    if (isGifUrl((String) url)) {
                        // asGif keeps the animation; the success callback then gets a null Bitmap
                        // because the loaded resource is a GifDrawable.
                        if (isPlay) {
                            DisplayUtils.with(context)
                                    .asGif()
                                    .load(url)
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                    .transform(transformationA, transformationB)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            // The listener gets an empty URI and a null view, not
                                            // the request's model or ImageView.
                                            listener.onLoadingFailed("", null);
                                            // Returning false lets Glide go on to update the
                                            // ImageView target itself, as it would without a
                                            // listener.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            listener.onLoadingComplete("", null, null);//FIXME 无法获取到成功图片
                                            return false;
                                        }
                                    }).into(imageView);
                        } else {
                            // asBitmap decodes a single frame, so the GIF is shown still and that
                            // Bitmap is handed to the listener on success.
                            DisplayUtils.with(context)
                                    .asBitmap()
                                    .load(url)
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                    .transform(transformationA, transformationB)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            listener.onLoadingFailed("", null);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                            listener.onLoadingComplete("", null, resource);
                                            return false;
                                        }
                                    }).into(imageView);
                        }

                        // The return below keeps a GIF from also being loaded by the general
                        // request further down.
                        Logger.debug("RensaVioImageLoader", "Gif url");
                        return;
                    }
                } else if (url instanceof File && isGifUrl(((File) url).getAbsolutePath())) {
                    // Same GIF handling for a File whose absolute path ends with .gif; a non-GIF
                    // File falls through to the general load.
                    if (isPlay) {
                        DisplayUtils.with(context)
                                .asGif()
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                .transform(transformationA, transformationB)
                                .listener(new RequestListener<GifDrawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                        listener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                        listener.onLoadingComplete("", null, null);//FIXME 无法获取到成功图片
                                        return false;
                                    }
                                }).into(imageView);
                    } else {
                        DisplayUtils.with(context)
                                .asBitmap()
                                .load(url)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                .transform(transformationA, transformationB)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        listener.onLoadingFailed("", null);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                                        listener.onLoadingComplete("", null, resource);
                                        return false;
                                    }
                                }).into(imageView);
                    }

                    Logger.debug("RensaVioImageLoader", "Gif 文件");
                    return;
                }

                // General path for non-GIF strings and files and for any other source type, such
                // as the boxed resource id from displayResource.
                Logger.debug("RensaVioImageLoader", "普通");
                // Without an extra transformation the chain is scale type then shape; with one,
                // the extra transformation sits between them.
                if (extraTransform == null) {
                    // Animated WebP results get only the shape transformation, wrapped by
                    // WebpDrawableTransformation so it applies to their frames; other results get
                    // the transform(...) chain.
                    DisplayUtils.with(context)
                            .load(url)
                            .placeholder(placeholder)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                            .transform(transformationA, transformationB)
                            .listener(new RequestListener<Drawable>() {

                                @Override

                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    listener.onLoadingFailed("", null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Derives a Bitmap for the listener: the bitmap of a
                                    // BitmapDrawable, or the first frame of a GIF or animated
                                    // WebP. Any other Drawable type leaves it null.
                                    Bitmap bitmap = null;
                                    if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    } else if (resource instanceof GifDrawable) {
                                        bitmap = ((GifDrawable) resource).getFirstFrame();
                                    } else if (resource instanceof WebpDrawable) {
                                        bitmap = ((WebpDrawable) resource).getFirstFrame();
                                    }

                                    listener.onLoadingComplete("", null, bitmap);
                                    return false;
                                }
                            }).into(imageView);
                } else {
                    DisplayUtils.with(context)
                            .load(url).placeholder(placeholder)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                            .transform(transformationA, extraTransform, transformationB)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    listener.onLoadingFailed("", null);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    Bitmap bitmap = null;
                                    if (resource instanceof BitmapDrawable) {
                                        bitmap = ((BitmapDrawable) resource).getBitmap();
                                    } else if (resource instanceof GifDrawable) {
                                        bitmap = ((GifDrawable) resource).getFirstFrame();
                                    } else if (resource instanceof WebpDrawable) {
                                        bitmap = ((WebpDrawable) resource).getFirstFrame();
                                    }

                                    listener.onLoadingComplete("", null, bitmap);
                                    return false;
                                }
                            }).into(imageView);
                }
            } else {
                // Without a listener the same GIF detection applies, but there is no visibility
                // check, and GIF requests set their disk cache strategy explicitly.
                if (url instanceof String) {
                    if (isGifUrl((String) url)) {
                        if (isPlay) {
                            // DiskCacheStrategy.RESOURCE writes the decoded, transformed resource
                            // to disk rather than the original data.
                            DisplayUtils.with(context)
                                    .asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(url)
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                    .transform(transformationA, transformationB).into(imageView);
                        } else {
                            // asBitmap shows only one decoded frame, so isPlay false leaves the
                            // GIF still.
                            DisplayUtils.with(context)
                                    .asBitmap()
                                    .load(url).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                    .transform(transformationA, transformationB).into(imageView);
                        }
                        Logger.debug("RensaVioImageLoader", "gif url 加载,是否播放:" + isPlay);
                        return;
                    }
                } else if (url instanceof File) {
                    if (isGifUrl(((File) url).getAbsolutePath())) {
                        if (isPlay) {
                            DisplayUtils.with(context)
                                    .asGif().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(url)
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                    .transform(transformationA, transformationB).into(imageView);
                        } else {
                            DisplayUtils.with(context)
                                    .asBitmap().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .load(url)
                                    .placeholder(placeholder)
                                    .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                    .transform(transformationA, transformationB)
                                    .into(imageView);
                        }
                        Logger.debug("RensaVioImageLoader", "gif 文件 加载,是否播放:" + isPlay);
                        return;
                    }
                }

                // Without an extra transformation, a FitCenter on either side is left out of the
                // chain. For example, scale type CENTER_CROP with an empty cornerUrl ends in
                // transform(CenterCrop) only.
                if (extraTransform == null) {
                    // True when both sides are FitCenter, which Glide's FitCenter equality reports
                    // as equal. dontTransform, called after transform, clears all transformations
                    // set before it, so the image is decoded untransformed.
                    if (transformationA.equals(transformationB) && transformationA instanceof FitCenter) {
                        // 两个变形都是 FitCenter 时不做变形
                        DisplayUtils.with(context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                .transform(transformationA, transformationB)
                                .dontTransform()
                                .into(imageView);
                    } else if (transformationA instanceof FitCenter) {
                        // The scale type already gives FitCenter, so only the shape runs; for
                        // example FIT_CENTER with CIRCLECROP gives transform(CircleCrop).
                        DisplayUtils.with(context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                .transform(transformationB)
                                .into(imageView);


                    } else if (transformationB instanceof FitCenter) {
                        // No shape was chosen, so only the scale-type transformation runs, such as
                        // CenterInside for CENTER_INSIDE.
                        DisplayUtils.with(context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                .transform(transformationA)
                                .into(imageView);
                    } else {
                        // Neither side is FitCenter, for example CENTER_CROP with ROUNDEDCORNERS:
                        // the image is cropped first and the cropped result is then rounded.
                        DisplayUtils.with(context)
                                .load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(placeholder)
                                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                                .transform(transformationA, transformationB)
                                .into(imageView);
                    }

                } else {
                    // All three transformations run in order. As in the other non-GIF branches
                    // without a listener, DiskCacheStrategy.ALL caches both the original data and
                    // the transformed result.
                    DisplayUtils.with(context)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(placeholder)
                            .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformationB))
                            .transform(transformationA, extraTransform, transformationB)
                            .into(imageView);

                }
            }
        }
    }

// ::==================================下载图片===================================

    /**
     * 用于下载图片 保存在磁盘中
     *
     * @param uri      图片路径名称
     * @param callback 图片文件 {@link File}
     */
    public void downloadOnlyImageToFile(final String uri, final ImageDownloadCallback callback) {

        // Download methods require the Glide type; under Universal they throw
        // IllegalArgumentException before any work is done.
        if (!isGlideType()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }

        // downloadOnly fetches the source into Glide's disk cache and delivers the cached File,
        // using the Context stored by init2. The no-argument SimpleTarget requests the original
        // size.
        DisplayUtils.with(appContext)
                .downloadOnly().load(uri).into(new SimpleTarget() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The superclass handler runs before the callback; a null callback means both
                // results are dropped silently.
                super.onLoadFailed(errorDrawable);
                if (callback != null)
                    callback.onLoadingFailed(uri, null);
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                // A downloadOnly request yields a File, so the untyped resource is cast to File
                // and passed as the callback's second argument.
                File fileResource = (File) resource;
                Logger.debug("RensaVioImageLoader", "downloadOnlyImageToFile 下载完成");
                if (callback != null)
                    callback.onLoadingComplete(uri, fileResource, null);
            }
        });
    }

    /**
     * 下载图片并以自定义大小的 Bitmap 输出
     *
     * @param width  自定义图片宽度
     * @param height 自定义图片高度
     */
    public void downloadOnlyImageToBitmapResized(final String uri, int width, int height,
                                                 final ImageDownloadCallback callback) {
        if (!isGlideType()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }

        // A blank uri fails at once through the callback without starting a request; the callback
        // receives the uri exactly as passed, which may be null.
        if (CommonUtils.isBlank(uri)) {
            if (callback != null)
                callback.onLoadingFailed(uri, null);
            return;
        }

        if (uri.startsWith("file://")) {
            String path = uri.replace("file://", "");
            // SimpleTarget(width, height) makes Glide decode and downsample to that size instead
            // of measuring a view.
            DisplayUtils.with(appContext)
                    .asBitmap().load(new File(path)).into(new SimpleTarget(width, height) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null)
                        callback.onLoadingFailed(uri, null);
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    // asBitmap makes the resource a Bitmap, which is passed as the callback's
                    // second argument with null as the third.
                    Bitmap bitmap = (Bitmap) resource;
                    Logger.debug("RensaVioImageLoader", "downloadOnlyImageToBitmap 自定义图片大小 下载完成");
                    if (callback != null)
                        callback.onLoadingComplete(uri, bitmap, null);
                }
            });
        } else {
            // Any other string goes to Glide unchanged, and Glide resolves it by its own model
            // loaders.
            DisplayUtils.with(appContext)
                    .asBitmap().load(uri).into(new SimpleTarget(width, height) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null)
                        callback.onLoadingFailed(uri, null);
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    Logger.debug("RensaVioImageLoader", "downloadOnlyImageToBitmap 自定义图片大小 下载完成");
                    if (callback != null)
                        callback.onLoadingComplete(uri, bitmap, null);
                }
            });
        }
    }

    /**
     * 下载图片并以 Bitmap 输出，支持 file:// 本地路径
     *
     * @param uri      图片地址
     * @param callback 输出
     */
    public void downloadOnlyImageToBitmap2(final String uri, final ImageDownloadCallback callback) {
        if (!isGlideType()) {
            throw new IllegalArgumentException("图片加载器必须使用 IMAGE_LOADER_TYPE_GLIDE");
        }

        if (CommonUtils.isBlank(uri)) {
            if (callback != null)
                callback.onLoadingFailed(uri, null);
            return;
        }

        if (uri.startsWith("file://")) {
            String path = uri.replace("file://", "");
            DisplayUtils.with(appContext)
                    .asBitmap().load(new File(path)).into(new SimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null)
                        callback.onLoadingFailed(uri, null);
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    Logger.debug("RensaVioImageLoader", "downloadOnlyImageToBitmap 下载完成");
                    if (callback != null)
                        callback.onLoadingComplete(uri, bitmap, null);
                }
            });

        }else {
            DisplayUtils.with(appContext)
                    .asBitmap().load(uri).into(new SimpleTarget() {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null)
                        callback.onLoadingFailed(uri, null);
                }

                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    Bitmap bitmap = (Bitmap) resource;
                    Logger.debug("RensaVioImageLoader", "downloadOnlyImageToBitmap 下载完成");
                    if (callback != null)
                        callback.onLoadingComplete(uri, bitmap, null);
                }
            });
        }
    }

    // ---- the same display calls under the names the screens use ----

    /** See {@link #init2}. */
    public void init(Context context, int loadingType) {
        // Delegates unchanged to init2, so the same setup and backend switch apply.
        init2(context, loadingType);
    }

    /** See {@link #displayWithPlaceholder}. */
    public void loadImage(Context context, Object url, ImageView imageView, int placeholder) {
        // Plain load with GIF playback and no listener, through displayWithPlaceholder.
        displayWithPlaceholder(context, url, imageView, placeholder);
    }

    /**
     * Identical to loadImage: plain load, GIF playback on, no listener.
     */
    public void load(Context context, Object url, ImageView imageView, int placeholder) {
        displayWithPlaceholder(context, url, imageView, placeholder);
    }

    /**
     * Identical to loadImage with the caller's placeholder.
     */
    public void displayImage(Context context, Object url, ImageView imageView, int placeholder) {
        displayWithPlaceholder(context, url, imageView, placeholder);
    }

    /** With the default placeholder. */
    public void displayImage(Context context, Object url, ImageView imageView) {
        // Reads placeholderRes at call time. Under Universal that makes displayInternal pass null
        // options, so init2's default drawables are shown.
        displayWithPlaceholder(context, url, imageView, placeholderRes);
    }

    /** See {@link #displayWithCallbackOnly}. */
    public void displayImageWithListener(Context context, Object url, ImageView imageView, int placeholder,
                                         ImageLoadListener listener) {
        // Goes through displayWithCallbackOnly, so GIFs are not animated and, under Glide, a
        // non-null listener needs a visible ImageView.
        displayWithCallbackOnly(context, url, imageView, placeholder, listener);
    }

    /** Corners rounded by the radius in pixels, with the default placeholder. */
    public void displayRoundedImage(Context context, Object url, ImageView imageView, int cornerRadius) {
        // displayRoundedCorners takes the radius before the placeholder (it hands its fourth
        // argument on as the radius), as its callers pass them.
        displayRoundedCorners(context, url, imageView, cornerRadius, placeholderRes);
    }

    /**
     * Identical to displayRoundedImage: corners rounded by cornerRadius pixels, with
     * placeholderRes shown while loading.
     */
    public void displayRoundImage(Context context, Object url, ImageView imageView, int cornerRadius) {
        displayRoundedCorners(context, url, imageView, cornerRadius, placeholderRes);
    }

    /** Corners rounded by the radius in pixels. */
    public void loadRound(Context context, Object url, ImageView imageView, int cornerRadius, int placeholder) {
        // For example, loadRound(ctx, url, view, 16, d) rounds the corners by 16 pixels after the
        // scale-type transformation and shows d while loading.
        displayRoundedCorners(context, url, imageView, cornerRadius, placeholder);
    }

    /** See {@link #downloadOnlyImageToBitmap2}. */
    public void downloadOnlyImageToBitmap(String uri, ImageDownloadCallback callback) {
        downloadOnlyImageToBitmap2(uri, callback);
    }
}
