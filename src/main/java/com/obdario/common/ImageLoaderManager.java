/*
 * Configures the shared Universal Image Loader singleton with default options for rounded, memory-
 * and disk-cached images, then restores a map saved in preferences into UserConstants. init must
 * run before imageLoader is used, since that public field stays null until then.
 */
package com.obdario.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seldalia.jinzuan.R;
import com.obdario.common.constants.UserConstants;
import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.PrefsStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ImageLoaderManager {
    public static ImageLoader imageLoader;
    /**
     * A shared Gson with HTML escaping off, so characters such as < and = are written literally;
     * init does not use it and builds its own Gson instead.
     */
    public static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static void init(Context context){
        DisplayImageOptions options;
        // These become the defaults for every display call: one placeholder drawable covers
        // loading, empty URIs and failures, and each image is drawn with rounded corners sized by
        // a dimension resource.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) //设置下载的图片是否缓存在SD卡中
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片解码格式
                .showImageOnLoading(R.drawable.ms_common_def_header_square) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.ms_common_def_header_square)				// 如果图片URL为空或错误则显示此图
                .showImageOnFail(R.drawable.ms_common_def_header_square)	//设置图片加载/解码过程中错误时候显示的图片
                .displayer(new RoundedBitmapDisplayer(context.getResources().getDimensionPixelSize(R.dimen.list_head_image_view_corner_radius)))
                .build();
        ImageLoaderConfiguration.Builder config;
        // Disk cache file names are MD5 hashes of the image URIs.
        config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)//设置图片显示的属性
                .threadPriority(Thread.NORM_PRIORITY - 2) //设置异步任务的线程优先级
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                ;
        // Verbose loader logging is turned on only while AppContextHolder.initPending is true.
        if (AppContextHolder.initPending) {
            config.writeDebugLogs();
        }
        ImageLoaderConfiguration configuration;
        configuration = config.build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);

        ImageCacheManager imageCacheManager = new ImageCacheManager();
        // The saved JSON is parsed with the target type supplied by ImageCacheManager, and a null
        // result leaves the existing UserConstants.questionAsAnswer in place.
        String vcQuestionAsAnswer = PrefsStore.getString("questionAnswer", "");
        Type type = imageCacheManager.getType();
        HashMap questionAsAnswerHashMap = (HashMap) new Gson().fromJson(vcQuestionAsAnswer, type);
        if(questionAsAnswerHashMap != null) {
            UserConstants.questionAsAnswer = questionAsAnswerHashMap;
        }
    }

}
