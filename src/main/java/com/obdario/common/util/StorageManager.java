/*
 * Holds the app's on-disk directory layout as static paths built at class load from UserManager's
 * root paths, and offers file helpers around it. createAllDirs makes the working directories,
 * including the thumb, temp, cache and date folders taken from PathConstant, and drops a .nomedia
 * marker; it then starts a CacheCleanThread. The other methods save bitmaps, compute MD5 hex
 * digests, derive today's date folder under dateRootDir, and check, create, append to and delete
 * files. Shared state is the static path fields plus a lazily created instance returned by
 * getInstance.
 */
package com.obdario.common.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Calendar;

public class StorageManager {

    /**
     * cameraDir is built from the storage root rather than rootDir, and it is created by
     * ensureBaseDirs, not by createAllDirs.
     */
    public static final String cameraDir = app.log.AppUtils.appendTwoStrings(new StringBuilder().append(com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getStorageRootPath()).append("/"), Environment.DIRECTORY_DCIM, "/Camera");

    /**
     * Static fields initialise in textual order, so rootDir must stay above every field that reads
     * it. Moving it lower would hand those fields a null rootDir.
     */
    public static String rootDir = com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getFilesRootPath();
    public static String giftsDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/gifts");
    public static String iconsDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/icons");

    public static String imagesDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/images");
    public static String savesDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/saves/");

    public static String dynamicDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/dynampic");
    /**
     * thumbDir, tempDirA, cacheDirA, dateRootDir and cacheDirB come from PathConstant, so their
     * location is fixed outside this class; createAllDirs still creates them.
     */
    public static String thumbDir = com.rensavio.obdario.commonlibrary.font.PathConstant.thumbDir;

    public static String tempDirA = com.rensavio.obdario.commonlibrary.font.PathConstant.tempDirA;
    public static String cacheDirA = com.rensavio.obdario.commonlibrary.font.PathConstant.cacheDirA;
    public static String dateRootDir = com.rensavio.obdario.commonlibrary.font.PathConstant.dateRootDir;
    public static String identifyImagesDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/identify/images");


    public static String cacheDirB = com.rensavio.obdario.commonlibrary.font.PathConstant.cacheDirB;

    public static String dynamicAudiosDir = app.log.AppUtils.appendTwoStrings(app.log.AppUtils.appendTwoReturnBuilder(new StringBuilder(), rootDir, "/family/images"), rootDir, "/dynampic/audios");
    public static String groupImagesDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/group_images");

    public static String logDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/log");

    public static String audioDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/audio");
    public static String videoDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/video");
    public static String tempDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/temp");
    public static String crashDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/crash/");
    public static String apksDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/apks/");
    public static String splashDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/splash/");

    public static String systemHeadPicDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/systemhaedpic/");
    public static String t9SearchDataDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/T9SearchData/");
    /**
     * 存放礼物 动效文件 的目录
     */
    public static String giftSrcDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/giftSrc/");
    public static String giftApksDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/giftSrc/apks/");
    public static String giftCarsDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/giftSrc/cars/");
    public static String giftGiftsDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/giftSrc/gifts/");
    public static String giftThumbnailDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/giftSrc/thumbnail_gift/");

    /**
     * svgaDir comes from a chain of appendTwoReturnBuilder calls feeding one builder into
     * appendTwoStrings. SvgaDownloadTask appends bean names straight onto it and then requires the
     * result to lie below svgaDir plus a separator. For downloads to proceed, the value must
     * therefore end with a separator.
     */
    public static String svgaDir = app.log.AppUtils.appendTwoStrings(app.log.AppUtils.appendTwoReturnBuilder(app.log.AppUtils.appendTwoReturnBuilder(app.log.AppUtils.appendTwoReturnBuilder(new StringBuilder(),
            rootDir, "/skin/"), rootDir, "/dialpadbag/"),
            rootDir, "/keyboardsound/"), rootDir, "/svga/");

    /**
     * smallVideoPath is a fixed relative string, whereas smallVideoDir and smallVideoReceivedDir
     * hang off UserManager's media root.
     */
    public static String smallVideoPath = "/obdario/small_video/";
    public static String smallVideoDir = com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getMediaRootPath()+"/small_video/";
    //查看下载的小视频
    public static String smallVideoReceivedDir = com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getMediaRootPath()+"/small_video/received/";

    /** 亲密度答题背景音乐 */
    public static String intimacyMusicDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/intimacy/music/");
    public static String beautyDir = app.log.AppUtils.appendTwoStrings(new StringBuilder(), rootDir, "/beauty/");


    /**
     * Lazily created shared instance; getInstance builds it on the first call with no locking.
     */
    public static StorageManager instance;

    //返回单例模式中的唯一实例
    public static StorageManager getInstance(){
        if(null == instance){
            instance = new StorageManager();
        }
        return instance;
    }

    /**
     * 创建应用所需的所有目录
     *
     */
    public boolean createAllDirs(){
		/* rootDir */
        File rootPath = new File(rootDir);
        // rootDir is made first because the .nomedia file and the directories created with plain
        // mkdir further down need it to exist already.
        if(!rootPath.exists()){
            rootPath.mkdirs();
        }
        // A .nomedia file makes Android's media scanner skip this directory, so images kept under
        // rootDir stay out of gallery apps.
        File nomedia = new File(rootDir + "/.nomedia");
        if(!nomedia.exists()){
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                // A failure to create the marker is only logged, and directory setup continues.
                e.printStackTrace();
            }
        }


		/* giftsDir */
        File giftsPath = new File(giftsDir);
        if(!giftsPath.exists()){
            giftsPath.mkdirs();
        }
		/* imagesDir */
        File imagesPath = new File(imagesDir);
        if(!imagesPath.exists()){
            imagesPath.mkdirs();
        }

		/* dynamicDir */
        File dynamicPath = new File(dynamicDir);
        if(!dynamicPath.exists()){
            dynamicPath.mkdirs();
        }

        /* beautyDir */
        File beautyPath = new File(beautyDir);
        if(!beautyPath.exists()){
            beautyPath.mkdirs();
        }

		/* thumbDir */
        File thumbPath = new File(thumbDir);
        if(!thumbPath.exists()){
            thumbPath.mkdirs();
        }

        File tmpDirA = new File(tempDirA);
        if(!tmpDirA.exists()){
            tmpDirA.mkdirs();
        }

        File cacheDirA_ = new File(cacheDirA);
        if(!cacheDirA_.exists()){
            cacheDirA_.mkdirs();
        }

        File mDateRootDir = new File(dateRootDir);
        if(!mDateRootDir.exists()){
            mDateRootDir.mkdirs();
        }

        // getDateFolder reads the clock at call time, so each run creates the folder for the
        // current day and leaves earlier days' folders as they are.
        String datePath = this.getDateFolder();
        File todayDir = new File(datePath);
        if(!todayDir.exists()){
            todayDir.mkdirs();
        }

		/* dynamicAudiosDir */
        File dynamicAudiosDir_ = new File(dynamicAudiosDir);
        if(!dynamicAudiosDir_.exists()){
            dynamicAudiosDir_.mkdirs();
        }

		/* groupImagesDir */
        File groupImagesDir_ = new File(groupImagesDir);
        if(!groupImagesDir_.exists()){
            groupImagesDir_.mkdirs();
        }

		/* iconsDir */
        File iconsDirPath = new File(iconsDir);
        if(!iconsDirPath.exists()){
            iconsDirPath.mkdirs();
        }

		/* logDir */
        File logPath = new File(logDir);
        if(!logPath.exists()){
            logPath.mkdirs();
        }

        File t9SearchDataDir_ = new File(t9SearchDataDir);
        if (!t9SearchDataDir_.exists()) {
            t9SearchDataDir_.mkdirs();
        }

        /**
         * 创建礼物相关的文件夹
         */
        File giftSrcDir_ = new File(giftSrcDir);
        if (!giftSrcDir_.exists()) {
            giftSrcDir_.mkdirs();
        }
        File giftApksDir_ = new File(giftApksDir);
        if (!giftApksDir_.exists()) {
            giftApksDir_.mkdirs();
        }

        File audioDir_ = new File(audioDir);
        if (!audioDir_.exists()) {
            audioDir_.mkdirs();
        }

        File videoDir_ = new File(videoDir);
        if (!videoDir_.exists()) {
            videoDir_.mkdirs();
        }

        File tempDir_ = new File(tempDir);
        if(!tempDir_.exists()){
            tempDir_.mkdirs();
        }

        // crashDir, splashDir, apksDir and cacheDirB use mkdir, which creates only the last path
        // element. Each is made only when its parent already exists; otherwise mkdir returns false
        // and setup carries on.
        File crashDir_ = new File(crashDir);
        if (!crashDir_.exists()) {
            crashDir_.mkdir();
        }

        File splashDir_ = new File(splashDir);
        if (!splashDir_.exists()) {
            splashDir_.mkdir();
        }

        File apksDir_ = new File(apksDir);
        if (!apksDir_.exists()) {
            apksDir_.mkdir();
        }

        File cacheDirB_ = new File(cacheDirB);
        if (!cacheDirB_.exists()) {
            cacheDirB_.mkdir();
        }

        File svgaDir_ = new File(svgaDir);
        if (!svgaDir_.exists()) {
            svgaDir_.mkdirs();
        }

        CacheCleanThread cacheCleanThread = new CacheCleanThread(this);
        cacheCleanThread.start();

        // true is returned whatever the mkdirs, mkdir and createNewFile calls reported, since none
        // of their results are checked.
        return true;
    }

    public String getFileName(String path){
        String name = "";
        if(!StringUtils2.isNullOrEmpty(path)){
            // Only the text after the last '/' is kept. "a/b/c.png" gives "c.png", while "c.png"
            // (no '/') or "a/" (ending in '/') gives "".
            int curPos = path.lastIndexOf("/");
            if(curPos > -1){
                name = path.substring(curPos + 1);
            }
        }
        return name;
    }

    public String getDateFolder(){
        int currYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January reads 0 and is shifted to 1.
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DATE);

        String pathMonth = String.valueOf(currentMonth);
        String pathDay = String.valueOf(currentDay);

        // Months and days below 10 are passed to prefixWithInt with a "0" prefix, while values
        // from 10 up stay as their plain digits.
        if(currentMonth < 10){
            pathMonth = app.log.AppUtils.prefixWithInt("0",currentMonth);
        }

        if(currentDay < 10){
            pathDay = app.log.AppUtils.prefixWithInt("0",currentDay);
        }

        // Year, month and day are joined with no separator; the result is then passed with
        // dateRootDir and "/" to appendThreeReturn to form the full path.
        String datePath = String.valueOf(currYear) + pathMonth + pathDay;

        String datePattern = app.log.AppUtils.appendThreeReturn(new StringBuilder(), dateRootDir, "/",datePath);

        return datePattern;
    }

    /**
     * A non-static inner class, so each filter belongs to a StorageManager instance. Its
     * constructor takes a CacheCleanThread but keeps no reference to it.
     */
    class ImageFileFilter implements FileFilter{

        ImageFileFilter(CacheCleanThread thread) {
        }

        @Override
        public boolean accept(File pathname) {
            // The name is lower-cased first, so "PHOTO.JPG" and "a.Png" pass. ".jpeg" and every
            // other ending are rejected; only the name is checked, not whether the entry is a
            // file.
            String filename = pathname.getName().toLowerCase();
            //只接受 .jpg 或 .png 结尾的图片文件
            if(filename.endsWith(".jpg")){
                return true;
            }

            if(filename.endsWith(".png")){
                return true;
            }

            return false;
        }
    }
    /**
     * 功能：获取文件的可读取字节数，文件不存在时返回0
     */
    public long getFileSize(File folder) throws Exception {
        // For an existing file the result is FileInputStream.available(), an int widened to long.
        // A missing path prints a message and returns 0. The stream is opened on the path itself,
        // so a directory argument throws instead of returning a size.
        long folderSize = 0;
        if (folder.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(folder);
            folderSize = fis.available();
            fis.close();
        } else {
            System.out.println("文件夹不存在");
        }
        return folderSize;
    }
    /**
     * 保存图片
     * @param filePath : 保存路径
     * @param fileName : 保存的文件名
     * @param bitmap ：Bitmap对象
     * @return 保存成功返回文件路径，失败返回空字符串
     */
    public static String saveBitmap(String filePath,String fileName,Bitmap bitmap){
        boolean result = true;
        File fp = null;
        FileOutputStream wos = null;

        try{
            fp = new File(filePath);

            if(!fp.exists()){
                fp.mkdirs();
            }

            // The file name is joined to filePath through concatTwo. An existing file at that path
            // is deleted so the new image replaces it.
            fp = new File(app.log.AppUtils.concatTwo(filePath, fileName));
            if(fp.exists()){
                fp.delete();
            }

            try{
                wos = new FileOutputStream(fp);
                // The format comes from the lower-cased text after the last '.': "png" gives PNG,
                // and "jpg" or "jpeg" gives JPEG, both at quality 100. A name with no dot, a
                // trailing dot or another extension matches neither, so nothing is written to the
                // opened file, yet result stays true and the path is still returned.
                if(fileName != null && !"".equals(fileName)){
                    int index = fileName.lastIndexOf(".");
                    if(index != -1){
                        int len = fileName.length();
                        if(index + 1 < len){
                            String imgType = fileName.substring(index + 1).toLowerCase();
                            if("png".equals(imgType)){
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, wos);
                            }else if("jpg".equals(imgType) || "jpeg".equals(imgType)){
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, wos);
                            }
                        }
                    }
                }

            } catch (Exception ex){
                // Exceptions from opening the stream or compressing set result to false, and the
                // method then returns "".
                ex.printStackTrace();
                result = false;
            } finally{
                // Flush and close are tried separately, so a failing flush still lets close run.
                // Errors from either are only logged and don't change result.
                if(wos != null){
                    try {
                        wos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        wos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally{
        }

        if(result){
            return app.log.AppUtils.concatTwo(filePath, fileName);
        }else{
            return "";
        }
    }

    public static Boolean fileExists(String fullFilePath){
        //1、创建文件对象
        File file = null;
        // Null or empty input maps to false without touching the file system.
        if(fullFilePath != null && !fullFilePath.equals("")){
            file = new File(fullFilePath);
        }else{
            file = null;
        }

        //2、判断输入文件是否存在，如果存在返回true，如果不存在返回false
        Boolean isFileExist = false;
        // Directories count as missing: only an existing regular file gives true.
        if(file != null && file.exists() && file.isFile()){
            isFileExist = true;
        }else{
            isFileExist = false;
        }

        return isFileExist;
    }


    public static String getFileMd5(File file){
        // Null, a missing path or a directory gives null rather than a digest.
        if(file == null || !file.isFile() || !file.exists()) return null;
        FileInputStream in;
        // The file is read in 3072-byte chunks, and each chunk is fed to the digest, so the whole
        // file is never held in memory.
        byte buffer[] = new byte[1024 * 3];
        int len;
        MessageDigest digester;
        try{
            digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024 * 3)) != -1){
                digester.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e){
            e.printStackTrace();
            // Any setup or read error is logged and reported as null, the same result as a missing
            // file.
            return null;
        }

        byte[] bytes = digester.digest();
        StringBuilder sb = new StringBuilder();
        String tmp = "";
        if(bytes != null && bytes.length > 0){
            for(int i = 0; i < bytes.length; i++){
                // 0xFF & turns the signed byte into 0..255 before hex conversion. For example,
                // byte -1 becomes 255 and gives "ff", and byte 10 gives "a", which the padding
                // below turns into "0a". Each of MD5's 16 bytes therefore yields two lowercase hex
                // digits, 32 in all.
                tmp = Integer.toHexString(0xFF & bytes[i]);
                if(tmp.length() < 2){
                    sb.append(0);
                }
                sb.append(tmp);
            }
            return sb.toString();
        }else{
            return null;
        }
    }

    /**
     * Creates the media root from UserManager with its own .nomedia marker, plus cameraDir;
     * createAllDirs makes neither of these.
     */
    public void ensureBaseDirs() {
        // 创建媒体根目录及相机目录
        File imgDir = new File(com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getMediaRootPath());
        if(!imgDir.exists()){
        imgDir.mkdirs();
        }
        File nomedia = new File(com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getMediaRootPath() + "/.nomedia");
        if(!nomedia.exists()){
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File cameraDir_ = new File(cameraDir);
        if(!cameraDir_.exists()){
            cameraDir_.mkdirs();
        }
    }

    public boolean deleteFile(String fileName) {
        try {
            File file = new File(fileName);
            // true is returned whether or not a file was there or the delete succeeded; only an
            // exception gives false. A directory path is left untouched.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            return true;
        } catch (Exception e) { }
        return false;
    }

    public void deleteRecursively(File path) {
        try {
            // Deletes each direct entry and then the directory itself. java.io.File.delete removes
            // a directory only when it is empty, so an entry that fails to delete keeps the
            // directory in place. A non-directory path is ignored, and a null from listFiles ends
            // in an exception that the catch swallows.
            if (path.isDirectory()) {
                File files[] = path.listFiles();
                for (File file : files) {
                    file.delete();
                }
                path.delete();
            }
        } catch (Exception e) { }
    }

    public void appendToFile(String filePath,String buff) {
        try {
            File file = new File(filePath);
            // The true flag opens the file in append mode and creates it if absent. The text is
            // encoded with the platform default charset.
            FileOutputStream out = new FileOutputStream(file,true);
            out.write(buff.getBytes());
            out.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean createFile(File file,boolean replaceExistingFile) {
        Boolean isCreated = false;

        if (file == null) {
            return isCreated;
        }

        try {
            // An existing regular file is kept and true returned, unless replaceExistingFile is
            // set; in that case it is deleted and recreated empty. For any other path, the parent
            // directories are created first.
            if (file.exists() && file.isFile()) {
                if(replaceExistingFile){
                    file.delete();
                }else{
                    return true;
                }
            }else{
                // create dirs
                File parentFoler = file.getParentFile();
                if (parentFoler != null) {
                    parentFoler.mkdirs();
                }
            }

            // create file
            file.createNewFile();

            // isCreated becomes true whenever createNewFile throws nothing; its own boolean result
            // is not consulted.
            isCreated = true;
        }
        catch (Exception e) {
            isCreated = false;
        }

        return isCreated;
    }

    /**
     * Same flow and fallbacks as saveBitmap, but compresses at quality 50. Android's PNG encoder
     * is lossless and ignores the quality value, so only JPEG output shrinks.
     */
    public static String saveCompressedBitmap(String filePath, String fileName, Bitmap bitmap) {
        boolean result = true;
        File fp = null;
        FileOutputStream wos = null;

        try {
            fp = new File(filePath);

            if (!fp.exists()) {
                fp.mkdirs();
            }

            fp = new File(app.log.AppUtils.concatTwo(filePath, fileName));
            if (fp.exists()) {
                fp.delete();
            }

            try {
                wos = new FileOutputStream(fp);
                if (fileName != null && !"".equals(fileName)) {
                    int index = fileName.lastIndexOf(".");
                    if (index != -1) {
                        int len = fileName.length();
                        if (index + 1 < len) {
                            String imgType = fileName.substring(index + 1).toLowerCase();
                            if ("png".equals(imgType)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 50, wos);
                            } else if ("jpg".equals(imgType) || "jpeg".equals(imgType)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, wos);
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                result = false;
            } finally {
                if (wos != null) {
                    try {
                        wos.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        wos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
        }

        if (result) {
            return app.log.AppUtils.concatTwo(filePath, fileName);
        } else {
            return "";
        }
    }
}
