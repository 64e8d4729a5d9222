/*
 * Builds and creates the app's media folders under the internal files directory and hands out
 * paths inside them. init must run first: it records appRunPath from AppContextHolder.appInstance,
 * then refreshStorageDirs fills the static folder fields (temp, avatar, ImMessage, Customize,
 * UserFile, log), which getDir and getDirPath read to build paths. The external storage state
 * picks which branch fills the fields, but both branches place the folders under appRunPath,
 * because the SdCard base is cached as appRunPath itself. Most helpers only compose path strings;
 * saveScaledImage and loadAndSaveBitmap write image files through the helper libraries.
 */
package com.obdario.control.tools;

import android.graphics.Bitmap;
import android.os.Environment;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.control.init.AppContextHolder;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.StringUtil2;

import java.util.UUID;

public class MediaManager extends InitBasePath {

    //媒体类型
    public enum MediaModel {
        AppAssetFile, UserHead, Temp, AppLog,
        Customize, SdCard, ImMessage, UserFile

    }

    //媒体文件类型
    public static enum FileType {
        None, Image, Video, Sound, Media,SceneImage, CallNumFullImage, SoftFile, Text, jpg, Album
    }

    /**
     * 应用内部存储根目录
     */
    protected static String appRunPath;

    //媒体子目录
    private static String avatarDir;

    private static String tempDir;

    private static String logDir;

    private static String customizeDir;

    private static String imMessageDir;

    private static String userFileDir;
    /**
     * APK资源存储路径
     */
    private static String appAssetDir;

    /**
     * 缓存文件保存根目录
     */
    private static String cachedBasePath;

    /**
     * True only after refreshStorageDirs found external storage mounted and got a non-empty base
     * from getDir; getDirPath checks it in the SdCard and UserHead cases.
     */
    private static boolean sdCardMounted;

    public static boolean isSdCardMounted() {
        return sdCardMounted;
    }

    /**
     * Returns the text after the last slash: "/a/b/c.jpg" gives "c.jpg", while a path with no
     * slash, or one ending in a slash, gives an empty string.
     */
    public static String getFileName(String path) {
        String fileName = "";
        if (!StringUtil2.isEmpty(path)) {
            int lastslashPos = path.lastIndexOf("/");
            if (lastslashPos > -1) {
                fileName = path.substring(lastslashPos + 1);
            }
        }
        return fileName;
    }

    /**
     * Creates one subfolder per FileType name, eleven in all including "None/", so curBasePath
     * must already end with a slash.
     */
    static void createSubDirs(String curBasePath) {
        FileType[] values = FileType.values();
        for (FileType ft : values) {
            CommonUtils.createDir(curBasePath + ft.toString() + "/");
        }
    }

    public static boolean init() {
        // The trailing slash lets every folder name below be appended directly.
        appRunPath = AppContextHolder.appInstance.getFilesDir().toString() + "/";
        // Priority 5 is Log.WARN, so this line is printed at warn level.
        AppLogs.logWithLevel(5, "InitBasePath", "==AppRunPath==" + appRunPath);
        appAssetDir = "";
        // Must come before the temp cleanup below, because refreshStorageDirs is what assigns
        // tempDir.
        refreshStorageDirs();
        // 刷新临时目录
        CommonUtils.deleteDir(tempDir, false);
        return true;
    }

    private static boolean refreshStorageDirs() {
        // Reset first so that unmounted storage or an empty base leaves the flag false and the
        // fallback branch runs.
        sdCardMounted = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            sdCardMounted = true;
            // Here getDir returns the cached base, which is appRunPath, or an empty string if that
            // folder could not be created; empty switches to the fallback below.
            if (!StringUtil2.isEmpty(getDir(MediaModel.SdCard,
                    FileType.None))) {
                tempDir = getDir(MediaModel.SdCard, FileType.None)
                        + "temp/";
                CommonUtils.createDir(tempDir);
                avatarDir = getDir(MediaModel.SdCard,
                        FileType.None)
                        + "avatar/";
                CommonUtils.createDir(avatarDir);

                imMessageDir = getDir(MediaModel.SdCard,
                        FileType.None)
                        + MediaModel.ImMessage.toString() + "/";
                // The per-FileType subfolders are made only when CommonUtils.createDir reports
                // success for the parent.
                if (CommonUtils.createDir(imMessageDir)) {
                    createSubDirs(imMessageDir);
                }
                customizeDir = getDir(MediaModel.SdCard,
                        FileType.None)
                        + MediaModel.Customize.toString() + "/";
                if (CommonUtils.createDir(customizeDir)) {
                    createSubDirs(customizeDir);
                }
                userFileDir = getDir(MediaModel.SdCard,
                        FileType.None)
                        + MediaModel.UserFile.toString() + "/";
                CommonUtils.createDir(userFileDir);
                logDir = getDir(MediaModel.SdCard, FileType.None)
                        + "log/";
                CommonUtils.createDir(logDir);

            } else {
                sdCardMounted = false;
            }
        }
        // Fallback: each folder is reassigned and created only when its appRunPath-based path
        // differs from the stored one, so a repeated call with the same base changes nothing.
        if (!sdCardMounted) {
            getDir(MediaModel.SdCard, FileType.None);

            String curAvatarDir = appRunPath + "avatar/";
            if (!curAvatarDir.equals(avatarDir)) {
                avatarDir = curAvatarDir;
                CommonUtils.createDir(avatarDir);
            }
            String curTempDir = appRunPath + "temp/";
            if (!curTempDir.equals(tempDir)) {
                tempDir = curTempDir;
                CommonUtils.createDir(tempDir);
            }

            String curImDir = appRunPath + MediaModel.ImMessage.toString()
                    + "/";
            if (!curImDir.equals(imMessageDir)) {
                imMessageDir = curImDir;
                if (CommonUtils.createDir(imMessageDir)) {
                    createSubDirs(imMessageDir);
                }
            }

            String curCustomizeDir = appRunPath
                    + MediaModel.Customize.toString() + "/";
            if (!curCustomizeDir.equals(customizeDir)) {
                customizeDir = curCustomizeDir;
                if (CommonUtils.createDir(customizeDir)) {
                    createSubDirs(customizeDir);
                }
            }
            String curFileDir = appRunPath + MediaModel.UserFile.toString()
                    + "/";
            if (!curFileDir.equals(userFileDir)) {
                userFileDir = curFileDir;
                CommonUtils.createDir(userFileDir);
            }
            String curLogDir = appRunPath + "log/";
            if (!curLogDir.equals(logDir)) {
                logDir = curLogDir;
                CommonUtils.createDir(logDir);
            }
        }
        return sdCardMounted;
    }

    public static void onMountChanged(boolean bSdmounted) {
        // Rebuilds only when the reported state differs from the stored flag; refreshStorageDirs
        // then reads the real state from Environment instead of using the argument.
        if (sdCardMounted != bSdmounted) {
            refreshStorageDirs();
        }
    }

    public static String newTempMediaPath() {
        // Produces tempDir plus a name like "Temp_<uuid>.Media".
        return getTempPath(generateUniqueName(MediaModel.Temp) + "."
                + FileType.Media.toString());
    }

    public static String getMediaPath(MediaModel mm, FileType ft,
                                      String fileName, boolean detectExsit) {
        // A null or empty file name yields null before any folder lookup.
        if (fileName == null || "".equals(fileName))
            return null;
        String path = null;
        // SdCard, and models with no case here such as AppLog and UserFile, leave path null.
        switch (mm) {
            case SdCard:
                path = null;
                break;

            case AppAssetFile:
                // Asset paths ignore ft and use appAssetDir, which init sets to an empty string,
                // so the result is the bare file name; this existence check returns early without
                // the fallback below.
                path = getDir(mm, ft) + fileName;
                if (detectExsit) {

                    if (CommonUtils.fileExists(path)) {
                        return path;
                    }
                    return null;
                }
                return path;
            case Temp:
                path = getDir(mm, ft) + fileName;
                break;

            case ImMessage:
            case Customize:
                path = getDir(mm, ft) + fileName;
                break;
            case UserHead:
                path = getDir(mm, ft) + fileName;
                break;
        }

        if (detectExsit) {
            if (CommonUtils.fileExists(path)) {
                return path;
            } else {

                // The second try passes the ignore flag to getDirPath, which only changes the
                // UserHead folder (with storage mounted it becomes appRunPath + "avatar/"); for
                // every other model it repeats the first path.
                String dFile = getDirPath(mm, ft, true) + fileName;

                if (CommonUtils.fileExists(dFile)) {
                    return dFile;
                } else {
                    return null;
                }
            }

        }
        return path;
    }

    public static String newTempJpgPath() {
        return getTempPath(generateUniqueName(MediaModel.Temp) + "."
                + FileType.jpg.toString());
    }

    public static String getDir(MediaModel mm, FileType ft) {
        return getDirPath(mm, ft, false);
    }

    static String getDirPath(MediaModel mm, FileType ft,
                             boolean ignorSdcradMounted) {
        String dir = null;
        String fileType = "";
        // A non-None type adds its name as a subfolder, e.g. ImMessage with Image gives
        // imMessageDir + "Image/"; SdCard, AppAssetFile and UserHead ignore ft.
        if (!ft.equals(FileType.None)) {
            fileType = ft.toString() + "/";
        }
        switch (mm) {

            case SdCard:
                String bashPath = null;
                if (sdCardMounted) {
                    // cachedBasePath is set to appRunPath on the first mounted call; if creating
                    // that folder fails this call returns an empty string, but the field stays
                    // set, so later calls return appRunPath without retrying.
                    if (cachedBasePath == null || "".equals(cachedBasePath)) {
                        cachedBasePath = appRunPath;
                        if (!CommonUtils.createDir(cachedBasePath))
                            return "";
                    }
                    bashPath = cachedBasePath;
                } else {
                    bashPath = "";
                }

                dir = bashPath;
                break;

            case AppAssetFile:
                dir = appAssetDir;
                break;

            case ImMessage:
                dir = imMessageDir + fileType;
                break;
            case Customize:
                dir = customizeDir + fileType;
                break;
            case UserHead:
                if (ignorSdcradMounted) {
                    if (sdCardMounted) {
                        dir = appRunPath + "avatar/";
                    } else {
                        dir = getDir(MediaModel.SdCard, FileType.None)
                                + "avatar/";
                    }
                } else {
                    dir = avatarDir;
                }

                break;
            case Temp:
                dir = tempDir + fileType;
                break;
            case AppLog:
                dir = logDir + fileType;
                break;
        }
        // Models without a case, UserFile among them, return null.
        return dir;
    }

    public static String getUserHeadPath(String path, boolean bSamll) {
        String fpath;
        if (bSamll) {
            // The small variant adds a "b_" prefix: "42.jpg" becomes the avatar folder +
            // "b_42.jpg".
            fpath = getDir(MediaModel.UserHead, FileType.None) + "b_" + path;
        } else {
            fpath = getDir(MediaModel.UserHead, FileType.None) + path;
        }
        return fpath;
    }

    public static String generateUniqueName(MediaManager.MediaModel prefix) {
        // The model name is the prefix, e.g. "Temp_" followed by a random UUID, so repeated calls
        // practically never produce the same name.
        return prefix.toString() + "_" + UUID.randomUUID().toString();
    }

    public static String getTempPath(String path) {
        return getDir(MediaModel.Temp, FileType.None) + path;
    }

    public static boolean saveScaledImage(String srcPath, String dstPath,
                                          ImageSize2 size, int dstWidth, int dstHeight) {
        boolean result = false;
        try {
            // Any exception while decoding or saving is logged and reported as false; an invalid
            // bitmap also gives false without attempting a save.
            Bitmap srcBmp = BitmapUtils.decodeBitmap(size, srcPath);

            if (!BitmapUtils.isInvalid(srcBmp)) {
                result = CommonUtils.saveBitmapToFile(srcBmp, dstPath, dstWidth, dstHeight);
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
        return result;
    }

    // ── 同义写法：调用方使用的其他名字 ──

    public static String createImagePath() {
        return newTempJpgPath();
    }

    public static String newTempImagePath() {
        return newTempJpgPath();
    }

    public static String getUploadFileName(String path) {
        return getFileName(path);
    }

    /** saveScaledImage 的同义写法 */
    public static boolean compressImage(String srcPath, String dstPath, ImageSize2 size, int dstWidth, int dstHeight) {
        return saveScaledImage(srcPath, dstPath, size, dstWidth, dstHeight);
    }

    /** 按 targetSize 读入 uri 的图片，宽不超过 maxWidthPixels（0 为不缩放）地以 jpegQuality 存到 targetFile */
    public static boolean loadAndSaveBitmap(String uri, String targetFile, ImageSize2 targetSize,
                                            int maxWidthPixels, int jpegQuality) {
        return CommonUtils.loadAndSaveBitmap(uri, targetFile, targetSize, maxWidthPixels, jpegQuality);
    }
}
