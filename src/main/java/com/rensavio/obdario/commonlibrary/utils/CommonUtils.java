/*
 * Assorted helpers for screens. An Android 8.0 workaround uses reflection to clear the requested
 * orientation of translucent activities. Other helpers detect display cutouts and look up or
 * display images, preferring Universal Image Loader's caches and otherwise using Glide. The rest
 * read text, assets and preferences and copy to the clipboard. The two orientation methods share
 * isTranslucent, the image helpers share isImageCached, and copyToClipboard runs text through
 * unwrapTags first.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.widget.EditText;
import android.widget.ImageView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    //Android 8.0 上半透明的Activity将屏幕方向重置为未指定
    public static void unlockOrientation(Activity activity) {
        // On API 26 exactly, a translucent or floating activity that requests a fixed orientation
        // makes the platform throw. Setting the private ActivityInfo field to unspecified removes
        // that request. Any Throwable, including a missing field, is printed and ignored.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent(activity)) {
            try {
                Field mActivityInfo = Activity.class.getDeclaredField("mActivityInfo");
                mActivityInfo.setAccessible(true);
                ActivityInfo info = (ActivityInfo) mActivityInfo.get(activity);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                mActivityInfo.setAccessible(false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static boolean isHttpUrl(String uri) {
        if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(uri)) {
            return false;
        } else {
            return uri.startsWith("http://") || uri.startsWith("https://");
        }
    }

    @SuppressLint("NewApi")
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = null;
            try {
                // getRootWindowInsets is null before the view is attached, and the exception that
                // follows returns false. Call this only after the window is attached.
                displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return displayCutout != null;
        } else {
            // Before P there is no platform API, so each known manufacturer string, compared
            // ignoring case, gets its own vendor check. Any other manufacturer gives false.
            String manufacturer = Build.MANUFACTURER;
            if (com.rensavio.android.sdk.helper.CommonUtils.isBlank(manufacturer)) {
                return false;
            } else if (manufacturer.equalsIgnoreCase("HUAWEI")) {
                try {
                    ClassLoader cl = activity.getClassLoader();
                    Class<?> clazz = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = clazz.getMethod("hasNotchInScreen");
                    return (boolean) get.invoke(clazz);
                } catch (Exception e) {
                    return false;
                }
            } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
                try {
                    Class<?> clazz = Class.forName("android.os.SystemProperties");
                    Method method = clazz.getMethod("getInt", String.class, int.class);
                    // The default 1 is returned when the property is absent, and that then reports
                    // a notch.
                    int hasNotch = (int) method.invoke(clazz, "ro.miui.notch", 1);
                    return hasNotch == 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else if (manufacturer.equalsIgnoreCase("oppo")) {
                return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } else if (manufacturer.equalsIgnoreCase("vivo")) {
                try {
                    Class<?> clazz = Class.forName("android.util.FtFeature");
                    Method m = clazz.getMethod("isFeatureSupport", int.class);
                    return (boolean) m.invoke(clazz, 0x00000020);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            } else {
                return false;
            }
        }
    }

    private static boolean isTranslucent(Activity activity) {
        TypedArray typedArray = null;
        boolean translucent = false;
        try {
            // Reads the hidden Window styleable array and calls the hidden
            // ActivityInfo.isTranslucentOrFloating. If either lookup fails the result stays false,
            // and the TypedArray is recycled whenever it was obtained.
            typedArray = activity.obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            translucent = (Boolean) method.invoke(null, typedArray);
            method.setAccessible(false);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        return translucent;
    }



    /*
     * 递归去除<tag>标签，只保留其中的文字
     */
    private static String unwrapTags(String msg) {
        // Handles one tag per call. It takes the text between the first "\">" and the next
        // "</tag>", replaces the first whole "<tag...</tag>" with that text, and recurses until no
        // opening tag remains. For a<tag x="1">b</tag>c the inner text is b and the result is abc.
        Pattern p = Pattern.compile("<tag.*?\">");
        Matcher m = p.matcher(msg);
        if (m.find()) {
            Pattern p1 = Pattern.compile("(?<=\">).*?(?=</tag>)");
            Matcher m1 = p1.matcher(msg);
            if (m1.find()) {
                String retV = m1.group(0);
                Pattern p2 = Pattern.compile("<tag.*?</tag>");
                Matcher m2 = p2.matcher(msg);
                if (retV != null) {
                    // quoteReplacement keeps dollar signs and backslashes in the inner text
                    // literal.
                    msg = m2.replaceFirst(Matcher.quoteReplacement(retV));
                    msg = unwrapTags(msg);
                }
            }
        }
        return msg;
    }

    public static boolean needsOrientationFix(Activity context) {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucent(context);
    }

    public static File getCachedImageFile(Context context, String url) {
        //check universal image loader file caches
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        if (file != null && file.exists()) {
            return file;
        }
        // check glide file caches
        try {
            // Reached only when the Universal Image Loader disk cache has no file. submit().get()
            // blocks until Glide has the file, fetching it if it is not cached, so this method
            // must run off the main thread. Failure returns null.
            file = Glide.with(context)
                    .downloadOnly()
                    .load(url).submit().get();
            if (file != null && file.exists()) return file;
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setEmojiTextSize(EditText mEditTextContent, float size) {
        if (mEditTextContent != null) {
            Paint.FontMetrics fm = mEditTextContent.getPaint().getFontMetrics();
            // get whole text height (ascent < 0 ; descent >0)
            float height = fm.descent - fm.ascent;
            // A size of zero or less uses the font's full line height, descent minus ascent. For
            // example, ascent -28 and descent 8 give 36.
            size = size > 0 ? size : height;
            com.vanniktech.emoji.EmojiManager.getInstance().replaceWithImages(mEditTextContent.getContext(), mEditTextContent.getText(), size);
        }
    }

    public static boolean isMessageRead() {
        return "1".equals(PreferenceHelper.getInstance().getString("common_key_message_read"));
    }

    /** The site's domain; see {@link #getWebsiteUrl}. */
    public static String getDomain() {
        // Returns the same stored website value, not a parsed host.
        return getWebsiteUrl();
    }

    /** See {@link #unlockOrientation}. */
    public static void fixOrientation(Activity activity) {
        unlockOrientation(activity);
    }

    public static String getWebsiteUrl() {
        String website = PreferenceHelper.getInstance().getStringOr("website_url", "website.example");
        // A missing key and a stored empty string both fall back to the default.
        return TextUtils.isEmpty(website) ? "website.example" : website;
    }

    /**
     * 判断当前图片URL是否已经加载过
     * uri 图片的网络地址，例如：http://xxx/xxx.jpg
     */
    public static boolean isImageCached(String uri) {
        MemoryCache memoryCache = ImageLoader.getInstance().getMemoryCache();
        // Memory cache keys come from the URI plus a size, so all keys for this URI are searched.
        // If none is found, a non-empty disk file counts as cached.
        List<String> list = MemoryCacheUtils.findCacheKeysForImageUri(uri, memoryCache);
        if (DisplayUtils.isNotEmpty(list)) {
            return true;
        } else {
            DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
            File diskFile = DiskCacheUtils.findInCache(uri, diskCache);
            return diskFile != null && diskFile.length() > 0L;
        }
    }

    //判断字符串是否包含中文
    public static boolean containsChinese(String text) {
        if (text == null)
            return false;
        if (text.isEmpty()) {
            return false;
        }
        // Matches one character from U+4E00 to U+9FA5, the common CJK unified ideographs; one
        // match is enough.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(text);
        return m.find();
    }


    public static void displayImage2(Context context, ImageView imageView, String url, DisplayImageOptions options, int placeholderId) {
        //只有UIL中已缓存才使用UIL加载
        if (isImageCached(url)) {
            ImageLoader.getInstance().displayImage(url, imageView, options, new ImageSizeListener(imageView));
        } else {
            // This value is passed to Glide's override() as the target size, where
            // Integer.MIN_VALUE means original size, so -1 asks for the original. The placeholder
            // drawable is always the fixed square default.
            if (placeholderId == -1) {
                placeholderId = Integer.MIN_VALUE;
            }
            // GIF URLs load as GIFs. The WebP transformation applies only when the result is a
            // WebpDrawable, and then fits it to center.
            if (RensaVioImageLoader.getInstance().isGifUrl(url)) {
                Glide.with(context).asGif().load(url).placeholder(R.drawable.common_def_image_header_square).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new com.bumptech.glide.load.resource.bitmap.FitCenter())).override(placeholderId).listener(new GifSizeListener(imageView)).into(imageView);
            } else {
                Glide.with(context).load(url).placeholder(R.drawable.common_def_image_header_square).optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new com.bumptech.glide.load.resource.bitmap.FitCenter())).override(placeholderId).listener(new DrawableSizeListener(imageView)).into(imageView);
            }
        }
    }

    //读取assets下的文件
    public static String readAssetFile(String name) {
        AssetManager assetManager = AppContext.context.getAssets();
        StringBuilder sb = new StringBuilder();
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(assetManager.open(name)))) {
            String line;
            while ((line = bufReader.readLine()) != null) {
                // readLine drops line breaks, so "a\nb" becomes "ab". On an IOException, whatever
                // was read so far is returned, which may be empty.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static void copyToClipboard(Context context, String text) {
        if (text != null && !TextUtils.isEmpty(text)) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                // Tags are unwrapped before copying. The toast shows only when the clipboard
                // service exists.
                clipboard.setText(unwrapTags(text));
                ToastUtils.show("已复制到剪贴板");
            }
        }
    }

    public static boolean isActivityDestroyed(Context context) {
        if (context == null)
            return true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A finishing activity counts as destroyed, and so does null; a context that is not an
            // activity never does.
            if (activity.isFinishing()) {
                return true;
            }
            return activity.isDestroyed();
        }
        return false;
    }
}
