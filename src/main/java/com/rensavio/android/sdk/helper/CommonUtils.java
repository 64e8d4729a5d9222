/*
 * Static helpers shared across the app: emptiness and blank checks, null-tolerant JSON reads, file
 * and bitmap writing, crash-report posting, and many broadcast senders. Most senders send through
 * ApplicationBase.instance, so that instance must exist before they run, while a few send through
 * a Context passed in instead. initScreenSize, or init, fills the static application and screen
 * fields, which stay unset until one of them is called. The later methods mostly forward to one
 * core check or helper, so a change to isEmpty, isBlank, emptyIfNull, parseJsonObject or
 * existsAsFile reaches every alias built on it.
 */
package com.rensavio.android.sdk.helper;

import java.util.List;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.ImageSize2;
import com.obdario.user.model.UserInfo;
import com.tencent.bugly.crashreport.BuglyHintException;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：通用工具类
 */
public class CommonUtils {
	/**
	 * 判断Object是否为空
	 * 
	 * @param target
	 *            String/Map/List/Object[]
	 * @return true:为空
	 */
	@SuppressWarnings("rawtypes")
	public static boolean isEmpty(Object target) {
		// Null counts as empty for every kind of target, so callers need no separate null check.
		if(target == null){
			return true;
		}else{
			if(target instanceof String) {
				// Strings are trimmed first, so "   " is empty; unlike isBlank, the text "null" is
				// not empty here.
				return target.toString().trim().length() == 0;
			} else if(target instanceof Collection){
				// Collections and maps are empty only when their size is zero; a list holding only
				// null elements still counts as not empty.
				return ((Collection) target).size() == 0;
			}else if(target instanceof Map){
				return ((Map) target).size() == 0;
			}else if(target instanceof Object[]){
				// Only arrays of references match Object[]; an int[] or other primitive array
				// falls through to the last branch.
				return Array.getLength(target) == 0;
			}else{
				// Any other object, a number or a primitive array included, is never empty.
				return false;
			}
		}
	}
	
	/**
	 * 判断Object是否不为空
	 * 
	 * @param target
	 *            String/Map/List/Object[]
	 * @return true:不为空
	 */
	public static boolean isNotEmpty(Object target){
		return !isEmpty(target);
	}
	
	
	public static boolean isBlank(String value) {
		// Blank means null, zero length, only whitespace, or the text NULL or null after trimming;
		// for example " null " is blank, while "Null" is not, because the comparisons are
		// case-sensitive.
		if (value == null || value.length() == 0 || "".equals(value.trim()) || "NULL".equals(value.trim()) || "null".equals(value.trim()))
			return true;
		return false;
	}

    public static boolean isBlankString(String value) {
        return isBlank(value);
    }

    public static boolean isNotEmptyString(String value) {
        // Uses TextUtils.isEmpty, which only checks null and zero length, so "  " and "null" both
        // count as not empty here, unlike isBlankString.
        return !TextUtils.isEmpty(value);
    }
	
	   /**
     * String to JsonObject
     * 
     * @return JSONObject
     */
    public static JSONObject parseJsonObject(String jsonStr, boolean returnEmptyOnError) {
        try {
            // Cuts the text to the span from the first '{' to the last '}', so "ok{\"a\":1}\n"
            // becomes {"a":1}; a missing brace, an empty span or a null input throws here or in
            // the constructor and lands in the catch.
            jsonStr = jsonStr.substring(jsonStr.indexOf("{"), jsonStr.lastIndexOf("}") + 1);
            JSONObject json = new JSONObject(jsonStr);
            return json;
        } catch (Exception e) {
            // Parse failures are logged at warning level rather than thrown.
            AppLogs.logWithLevel(Log.WARN, "Ryan", e.getLocalizedMessage());
            // The flag picks the failure result: an empty JSONObject, on which callers can chain
            // opt reads, or null.
            if (returnEmptyOnError) {
                return new JSONObject();
            }

            return null;
        }
    }
    
    /**
     * Set only by initScreenSize and null until it runs.
     */
    public static Application application;
    /**
     * Both sizes are read once from the display metrics when initScreenSize runs; nothing in this
     * class refreshes them later.
     */
    public static int screenWidth;
    public static int screenHeight;
    
    public static void initScreenSize(Context context) {
        // The cast throws ClassCastException if the context is not an Application, such as an
        // activity; init passes the application context to meet this.
        application = (Application) context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        int realWidth = screenWidth / 16;
    }

    public static JSONArray optJsonArray(JSONObject json, String key){
    	// A null json gives null instead of an exception; a missing key or a value that is not an
    	// array gives null too.
    	return null != json ? json.optJSONArray(key) : null;
    }
   
    public static int optInt(JSONObject json, String key, int defaultValue){
    	 // defaultValue is returned both for a null json and for a missing or non-numeric key.
    	 return null != json ? json.optInt(key, defaultValue) : defaultValue;
    }
    
    public static String optString(JSONObject json, String key){
    	// The null fallback makes a missing key return null rather than the empty string that the
    	// one-argument optString would give.
    	return null != json ? json.optString(key, null) : null;
    }
    
    public static JSONObject optJsonObject(JSONObject json, String key){
    	// Null when json is null or the value under key is not a JSON object.
    	return null != json ? json.optJSONObject(key) : null;
    }

	public static void sendErrorBroadcastWithIndex(String erronContact, int erronIndex, int erronNo) {
		// The message, index and error number travel under fixed extra keys that receivers read by
		// name; no target package is set on this intent.
		Intent sIntent = new Intent(BroadcastActions.ACTION_ERROR);
		sIntent.putExtra("erronContact", erronContact);
		sIntent.putExtra("erronIndex", erronIndex);
		sIntent.putExtra("KEY_ERROR_NO", erronNo);
		ApplicationBase.instance.sendBroadcast(sIntent);
	}

	public static void sendErrorBroadcast(String erronContact) {
		Intent sIntent = new Intent(BroadcastActions.ACTION_ERROR);
		sIntent.putExtra("erronContact", erronContact);
		sIntent.putExtra("erronIndex", 0);
		sIntent.putExtra("KEY_ERROR_NO", 0);
		// Index and error number are fixed at 0 here, and an extra logoutType of 1 is added.
		sIntent.putExtra("logoutType", 1);
		ApplicationBase.instance.sendBroadcast(sIntent);
	}

	public static void sendContactBroadcast(String userActive) {
		Intent intent = new Intent(BroadcastActions.ACTION_CONTACT);
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(ApplicationBase.instance.getPackageName());
		intent.putExtra("contact", userActive);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	public static void sendThirdPartyLogin(String token, String openid, String unionid) {
		Intent intent = new Intent(BroadcastActions.ACTION_THIRD_PARTY_LOGIN);
		// The token and ids are delivered only inside this app because of setPackage; the values
		// are passed as given, nulls included.
		intent.setPackage(ApplicationBase.instance.getPackageName());
		intent.putExtra("token", token);
		intent.putExtra("openid", openid);
		intent.putExtra("unionid", unionid);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	public static void sendEventBroadcast() {
		Intent intent = new Intent(BroadcastActions.ACTION_EVENT);
		// The event tag is fixed at 8 here, while sendFansFocusBroadcast lets the caller choose
		// it.
		intent.putExtra("event_tag", 8);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	public static void sendFansFocusBroadcast(int eventTag, int blogFocusListType, String blogId) {
		Intent intent = new Intent(BroadcastActions.ACTION_BLOG_FOCUS);
		intent.putExtra("event_tag", eventTag);
		intent.putExtra("fans_focus_blog", blogFocusListType);
		intent.putExtra("blog_id", blogId);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	/**
	 * 登录成功广播：IICallReceiver 收到后拉取用户信息、设置、金币等
	 */
	public static void sendBroadcastB5() {
		Intent intent = new Intent(BroadcastActions.ACTION_LOGIN_SUCCESS);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	/**
	 * 换一批推荐：IICallReceiver 收到后重新拉取推荐列表
	 */
	public static void sendBroadcastB() {
		Intent intent = new Intent(BroadcastActions.ACTION_RECOMMEND);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	public static void sendRefreshBroadcast() {
		Intent sIntent = new Intent(BroadcastActions.ACTION_REFRESH);
		ApplicationBase.instance.sendBroadcast(sIntent);
	}

	public static void sendUpdateBroadcast(){
		Intent intent = new Intent(BroadcastActions.ACTION_UPDATE);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	public static void sendStateChangedBroadcast(Context context){
		Intent intent = new Intent(BroadcastActions.ACTION_STATE_CHANGED);
		// Sends through the context passed in rather than ApplicationBase.instance; sendBroadcastN
		// and onActivityStop both end up here.
		context.sendBroadcast(intent);
	}

	public static void sendReloadBroadcast(){
		Intent intent = new Intent(BroadcastActions.ACTION_RELOAD);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	/**
	 * 发Notify广播
	 */
	public static void sendNotifyBroadcast(){
		Intent intent = new Intent(BroadcastActions.ACTION_NOTIFY);
		ApplicationBase.instance.sendBroadcast(intent);
	}

	public static void sendSyncBroadcast(){
		Intent intent = new Intent(BroadcastActions.ACTION_SYNC);
		ApplicationBase.instance.sendBroadcast(intent);
	}

    public static void sendResultBroadcast(int index, int reslut) {
        // The result extra is keyed "reslut", so receivers must read that exact key.
        Intent intent = new Intent(BroadcastActions.ACTION_RESULT);
        intent.putExtra("index", index);
        intent.putExtra("reslut", reslut);
        ApplicationBase.instance.sendBroadcast(intent);
    }


    public static void sendUserInfoBroadcast(Context context, UserInfo userInfo) {
		// A null user sends nothing.
		if(userInfo == null) return;
        Intent intent = new Intent(BroadcastActions.ACTION_USER_INFO);
        // The caller's context supplies both the package limit and the send.
        intent.setPackage(context.getPackageName());
        intent.putExtra("userid", userInfo.getUserid());
        intent.putExtra("avatar", userInfo.getAvatar());
        intent.putExtra("nickname", userInfo.getNickname());
        intent.putExtra("distance", userInfo.getDistance());
        intent.putExtra("signtext", userInfo.getSigntext());
        context.sendBroadcast(intent);
    }

    /**
	 * 收到SIP消息的广播
	 * @param broadcastMessage
	 * @param fromUserId
	 * @param toUserId
	 * @param broadcastTimestamp
	 */
	public static void sendSipMessageBroadcast(String broadcastMessage, String fromUserId, String toUserId, String broadcastTimestamp) {
		Intent intent = new Intent(BroadcastActions.ACTION_SIP_MESSAGE);
		intent.setPackage(ApplicationBase.instance.getPackageName());
		intent.putExtra("sipMessage", broadcastMessage);
		intent.putExtra("from", fromUserId);
		intent.putExtra("to", toUserId);
		// The timestamp travels as a string, as given by the caller.
		intent.putExtra("time", broadcastTimestamp);
		ApplicationBase.instance.sendBroadcast(intent);
	}
    
    /**
     * 本地通话状态的广播
     * @param callState 通话状态
     */
    public static void sendCallStateBroadcast(int callState) {
		Intent intent = new Intent(BroadcastActions.CALL_STATE_ACTION);
		intent.putExtra("callState", callState);
		ApplicationBase.instance.sendBroadcast(intent);
	}
    
    /**
     * 保存Bitmap到目标地址
     * 
     * @param bitmap
     * @param filepath
     * @return true:保存成功
     */
    public static boolean saveBitmap(Bitmap bitmap, String filepath, int justSize) {
        // The JPEG quality is fixed at 85 for this entry point.
        return CommonUtils.saveBitmapToFile(bitmap, filepath, justSize,
                85);
    }
    
    public static boolean saveBitmapToFile(Bitmap bitmap, String filepath, int justSize,
            int jpegQuality) {
        // fg becomes true only when compress reports success; every other path leaves it false.
        boolean fg = false;
        FileOutputStream fos = null;
        File file = null;
        try {
            if (null != bitmap) {
                try {
                    file = new File(filepath);
                    // Opening the stream creates or truncates the file before encoding, so a
                    // failure afterwards leaves a file that the catch tries to remove.
                    fos = new FileOutputStream(file);
                    // A positive justSize scales the image with BitmapUtils and writes it as PNG;
                    // zero or a negative value writes the original as JPEG with jpegQuality.
                    if (justSize > 0) {
                        Bitmap zoombitmap = BitmapUtils.scaleBitmap(bitmap, justSize, false);
                        if (zoombitmap.compress(Bitmap.CompressFormat.PNG, jpegQuality, fos)) {
                            fg = true;
                        }
                        // Only the scaled copy is recycled; the caller's bitmap is left for the
                        // caller in both branches.
                        BitmapUtils.recycleBitmap(zoombitmap);
                    } else {
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos)) {
                            fg = true;
                        }
                    }
                } catch (Exception e1) {
                    fg = false;
                    try {
                        // If new File itself threw, such as for a null path, file is still null
                        // and this check throws, which the inner catch absorbs.
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    } catch (Exception e2) {
                    }
                }
            } else {
                fg = false;
            }
        } finally {
            // The stream is flushed and closed whatever the encoding result; an error on close is
            // printed and does not change the returned value.
            if (null != fos) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fg;
    }

    /**
     * 描述：创建目录，不做异常处理
     *
     * @param path
     */
    public static Boolean makeDirectory(String path) {
        // toFile gives null for a null or empty path, so such a path throws NullPointerException
        // at exists().
        File file = toFile(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                return true;
            }
        }
        // mkdir creates only the last level, so this gives false when a parent folder is missing
        // or when the path is an existing regular file.
        return file.mkdir();
    }

    /**
     * 描述：创建文件，不做异常处理
     *
     * @param path
     */
    public static Boolean createFile(String path) {
        // With false, an existing file is kept as it is and reported as success.
        return createFileOrReset(new File(path), false);
    }

    public static File getExistingFile(String path) {
        File f = toFile(path);
        // Missing paths, directories, and null or empty paths all give null.
        if ((f != null) && f.exists()) {
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    /**
     * 描述：文件是否存在
     *
     * @param path
     */
    public static Boolean existsAsFile(String path) {
        if (getExistingFile(path) != null) {
            return true;
        }
        return false;
    }

    public static String emptyIfNull(String input) {
        return isBlank(input) ? "" : input;
    }

    /**
     * 描述：创建文件或者重置文件
     *
     * @param file
     * @param setRest
     */
    public static Boolean createFileOrReset(File file, boolean setRest) {
        boolean isSuccess = false;
        if (file == null)
            return isSuccess;

        try {
            // An existing regular file returns true untouched unless setRest is set; then it is
            // deleted and created again empty.
            if (file.exists() && file.isFile()) {
                if (!setRest) {
                    return true;
                }
                file.delete();
            } else {
                // For a file not yet present, missing parent folders are created first so
                // createNewFile has a place to write.
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
            }
            file.createNewFile();
            isSuccess = true;
        } catch (Exception e) {
            // Any exception, such as an IOException from a folder that cannot be written, is
            // logged and reported as false.
            AppLogs.logException(e);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 描述：删除文件
     *
     * @param path
     */
    public static boolean deleteFile(String path) {
        // False only when an exception is thrown, such as for a null or empty path where toFile
        // gives null; a missing path or a directory is left alone and still gives true.
        try {
            File file = toFile(path);
            if (file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void deleteDirectory(String path) {
        // Empties the folder and then removes the folder itself.
        clearDirectory(path, true);
    }

    public static void clearDirectory(String path, boolean isDelete) {
        File file = toFile(path);
        // A null or empty path does nothing.
        if (file == null)
            return;

        // listFiles gives null when the path is not a directory that can be listed, which skips
        // the loop.
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                try {
                    if (files[i].isFile())
                        files[i].delete();
                } catch (SecurityException e) {
                }
                // Subfolders go through deleteDirectory, which calls back into clearDirectory with
                // isDelete true, so nested trees are emptied from the bottom up before each folder
                // is removed.
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i].getPath());
                }
            }
        }

        // With isDelete false the top folder is kept and only its contents are removed, so
        // clearDirectory(path, false) empties a folder in place.
        if (isDelete) {
            try {
                file.delete();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 描述：File 处理，不做异常处理
     *
     * @param path
     * @return
     */
    public static File toFile(String path) {
        File file = null;
        // Null and "" both give null; a path of only spaces still becomes a File.
        if (path != null && !path.equals("")) {
            file = new File(path);
        }
        return file;
    }

    /******************************* 图片获取缓存 Bitmap **********************************/
    public static boolean loadAndSaveBitmap(String uri, String targetFile, ImageSize2 targetSize,
                                            int maxWidthPixels, int jpegQuality) {
        boolean result = false;
        try {
            // targetSize is handed to BitmapUtils for decoding, and maxWidthPixels becomes the
            // justSize of saveBitmapToFile, so a positive value rescales and writes PNG.
            Bitmap bitmap = BitmapUtils.loadBitmap(targetSize, uri);
            // When BitmapUtils judges the loaded bitmap invalid, nothing is written and the result
            // stays false.
            if (!BitmapUtils.isInvalid(bitmap)) {
                result = CommonUtils.saveBitmapToFile(bitmap, targetFile, maxWidthPixels, jpegQuality);
            }
        } catch (Exception e) {
            // Load and save exceptions are logged and reported as false rather than thrown.
            AppLogs.logException(e);
        }
        return result;
    }

	public static void reportHint(String msg) {
		// Wrapping the text in a hint exception lets a plain message be posted through CrashReport
		// as a caught exception.
		CrashReport.postCatchedException(new BuglyHintException(msg));
	}

	public static void reportException(Throwable e) {
		CrashReport.postCatchedException(e);
	}
	public static void initMmkv(Context context) {
		// MMKV has to be initialized with a context before any MMKV instance is opened.
		MMKV.initialize(context);
	}

	public static void reportBuglyLog(String tag, String printMessage) {
		// Outside debug builds, messages with one of the three tags below are dropped before any
		// reporting; in debug builds no tag is filtered.
		if (!AppContext.isDebug) {
			if ("DBDAO".equals(tag) || "IM".equals(tag) || "百度定位".equals(tag)) {
				return;
			}
		}

		// Debug builds also echo the message to the local log before it is posted.
		if (AppContext.isDebug) {
			Logger.log("BuglyHelper", "===================>[" + tag + "]:" + printMessage);
		}

		String msg = "[" + tag + "]:" + printMessage;
		// Every message that passes the filter is posted as a caught exception, in debug and
		// release builds alike.
		CrashReport.postCatchedException(new BuglyHintException(msg));
	}


	public static void sendChatMessageBroadcast(ChatMessage chatMessage) {
		// Delivery is limited to this app's package; putExtra accepting the ChatMessage means the
		// type is Parcelable or Serializable.
		ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_CHAT_MESSAGE)
				.setPackage(ApplicationBase.instance.getPackageName())
				.putExtra("chat_message", chatMessage));
	}

	public static void sendGiftBroadcast(String giftImageUrl, String giftNumber, int type) {
		Intent intent = new Intent(BroadcastActions.ACTION_GIFT)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.putExtra("gift_image_url", giftImageUrl)
				.putExtra("gift_number", giftNumber)
				.putExtra("type", type);
		// Sent as an ordered broadcast with no required permission, so receivers get it one at a
		// time by priority and any of them can abort it.
		ApplicationBase.instance.sendOrderedBroadcast(intent, null);
	}

	// ---- the same checks and helpers under the names the callers use ----

	public static boolean isNotBlank(String value) {
		// Uses isBlank, so isNotBlank("null") and isNotBlank("  ") are both false.
		return !isBlank(value);
	}

	public static boolean isEmptyString(String value) {
		// Applies isBlank, so whitespace and the text null or NULL count as empty here.
		return isBlank(value);
	}

	public static String nullToEmpty(String input) {
		// Blank input, the text "null" included, becomes "", and anything else comes back
		// unchanged; for example " a " stays " a ".
		return emptyIfNull(input);
	}

	/**
	 * Same mapping as emptyIfNull, as are safeString, getNotNullString and normalize.
	 */
	public static String getSafeString(String input) {
		return emptyIfNull(input);
	}

	public static String safeString(String input) {
		return emptyIfNull(input);
	}

	public static String getNotNullString(String input) {
		return emptyIfNull(input);
	}

	public static boolean exists(String path) {
		// existsAsFile returns a boxed Boolean; comparing with Boolean.TRUE yields the primitive
		// without unboxing.
		return Boolean.TRUE.equals(existsAsFile(path));
	}

	/** The activity stopped with the app in the background: see {@link #sendBroadcastN}. */
	public static void onActivityStop(Context context) {
		sendBroadcastN(context);
	}

	public static String normalize(String input) {
		return emptyIfNull(input);
	}

	public static boolean isNull(Object target) {
		// Only null counts here; an empty string or list is not null.
		return target == null;
	}

	public static boolean isListEmpty(List<?> list) {
		// A null list counts as empty.
		return isEmpty(list);
	}

	public static boolean isListNotEmpty(List<?> list) {
		return isNotEmpty(list);
	}

	/** See {@link #isNotEmptyList}. */
	public static boolean hasElements(List<?> list) {
		return isNotEmptyList(list);
	}

	/** See {@link #isNotEmpty(Object)}. */
	public static boolean isNotEmptyObject(Object target) {
		return isNotEmpty(target);
	}

	public static boolean isNotEmptyList(List<?> list) {
		return isNotEmpty(list);
	}

	public static boolean hasItems(Object[] array) {
		// A null or zero-length array gives false.
		return isNotEmpty(array);
	}

	public static boolean isNotEmptyArray(Object[] array) {
		return isNotEmpty(array);
	}

	/** See {@link #parseJsonObject(String, boolean)}. */
	public static JSONObject parseJson(String jsonStr, boolean returnEmptyOnError) {
		return parseJsonObject(jsonStr, returnEmptyOnError);
	}

	public static JSONObject parseJSONObject(String jsonStr, boolean returnEmptyOnError) {
		return parseJsonObject(jsonStr, returnEmptyOnError);
	}

	public static JSONObject toJsonObject(String jsonStr, boolean returnEmptyOnError) {
		return parseJsonObject(jsonStr, returnEmptyOnError);
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return optJsonObject(json, key);
	}

	public static String optJsonString(JSONObject json, String key) {
		return optString(json, key);
	}

	/** See {@link #makeDirectory}. */
	public static Boolean createDir(String path) {
		return makeDirectory(path);
	}

	/** See {@link #clearDirectory}. */
	public static void deleteDir(String path, boolean isDelete) {
		clearDirectory(path, isDelete);
	}

	public static boolean fileExists(String path) {
		// Same result as exists: true only for an existing regular file.
		return Boolean.TRUE.equals(existsAsFile(path));
	}

	/** Makes the folder of the path and removes a file left there, so a new file can be written to it. */
	public static void prepareFilePath(String path) {
		// isBlank also rejects the text null, so such a path is left untouched.
		if (isBlank(path)) {
			return;
		}
		File file = new File(path);
		File parent = file.getParentFile();
		// mkdirs builds every missing level of the folder.
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// Only a regular file at the path is removed; a directory there stays.
		if (file.isFile()) {
			file.delete();
		}
	}

	/** Keeps the application and its screen size. */
	public static void init(Context context) {
		// Passing the application context gives initScreenSize the Application its cast expects,
		// whatever context the caller holds.
		initScreenSize(context.getApplicationContext());
	}

	/** A login refused by the server, sent as an error broadcast (see {@link #sendErrorBroadcastWithIndex}). */
	public static void handleLoginError(String content, int index, int errno) {
		sendErrorBroadcastWithIndex(content, index, errno);
	}

	/** See {@link #sendGiftBroadcast}. */
	public static void playGiftAnimation(String giftImageUrl, String giftNumber, int type) {
		sendGiftBroadcast(giftImageUrl, giftNumber, type);
	}

	/** The app's state changed (it went to the background), see {@link #sendStateChangedBroadcast}. */
	public static void sendBroadcastN(Context context) {
		sendStateChangedBroadcast(context);
	}

	/** The common broadcast (AppCommonReceiver's COMMON_ACTION) carries nothing to act on: it is logged. */
	public static void handleCommonAction() {
		// Logged under the tag CommonUtils.
		log("CommonUtils", "COMMON_ACTION");
	}

	public static void log(String message) {
		// Forwards to Logger with no tag, as printLog does.
		Logger.log(message);
	}

	public static void log(String tag, String message) {
		Logger.log(tag, message);
	}

	public static void printLog(String message) {
		Logger.log(message);
	}

	public static void logError(String message) {
		// The untagged form calls Logger.logError, while the tagged form below calls Logger.error.
		Logger.logError(message);
	}

	public static void logError(String tag, String message) {
		Logger.error(tag, message);
	}

	public static void logWithTag(String tag, String message) {
		Logger.logWithTag(tag, message);
	}
}
