package com.rensavio.obdario.commonlibrary.font;

import com.obdario.network.api.ApiRequests;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app's folders (under the roots UserManager gives, fixed when the class loads) and the
 * addresses of the web pages the screens open (on the server host the settings name).
 */
public class PathConstant {

    /** The app's private files folder. */
    public static final String basePath = UserManager.getInstance().getFilesRootPath();
    /** The app's media folder on the shared storage. */
    public static final String APP_PATH = UserManager.getInstance().getMediaRootPath();

    public static final String thumbDir = basePath + "/thumb";
    public static final String tempDirA = basePath + "/temp/";
    public static final String cacheDirA = basePath + "/cache";
    public static final String cacheDirB = basePath + "/cache/";
    public static final String dateRootDir = basePath + "/data";

    /** Where compressed pictures are written. */
    public static final String compressDir = basePath + "/compress";
    public static final String COMPRESS_DIR = compressDir;
    /** Saved pictures; file names are appended straight on. */
    public static final String IMAGE_DIR = APP_PATH + "/images/";
    /** The verification camera's photos (CameraActivity writes them straight in: made with the class). */
    public static final String PHOTO_DIR = APP_PATH + "/photo";
    public static final String CAMERA_DIR = APP_PATH + "/camera";
    public static final String VIDEO_COVER_PATH = basePath + "/video_cover";
    public static final String IMAGE_CACHE_PATH = basePath + "/image_cache";

    static {
        new java.io.File(PHOTO_DIR).mkdirs();
    }

    /** The folder the history module has the app make picture thumbnails in. */
    public static final String PATH_KEY = thumbDir;

    /** Education levels offered when the server gives none. */
    public static final List<String> defaultEduOptions = Collections.unmodifiableList(Arrays.asList(
            "高中及以下", "大专", "本科", "硕士", "博士"));

    /** The appeal page for a blocked account. */
    public static final String appealUrl = page("appeal.php");
    public static final String APPEAL_URL = appealUrl;

    /** The app's private files folder, where its own files need no media store entry. */
    public static String getPrivatePath() {
        return basePath;
    }

    static String page(String name) {
        return "https://share." + ApiRequests.getBaseHost() + "/" + name;
    }

    /** Help pages: the notification settings of each phone make, help, age notice. */
    public static class ShareConfig {
        public static final String helpUrl = page("help.php");
        public static final String huaweiUrl = page("notice_help.php?rom=huawei");
        public static final String xiaomiUrl = page("notice_help.php?rom=xiaomi");
        public static final String vivoUrl = page("notice_help.php?rom=vivo");
        public static final String oppoUrl = page("notice_help.php?rom=oppo");
        public static final String meizuUrl = page("notice_help.php?rom=meizu");
        public static final String defaultUrl = page("notice_help.php");
        public static final String age = page("age_notice.php");
    }
}
