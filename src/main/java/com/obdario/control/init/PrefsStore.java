/*
 * Saves and reads typed settings in several named preference files: a shared user_sjb table plus
 * separate files for audio paths, video paths and list ids. Each save opens its file twice through
 * PrefsFile and writes the same keys both times, first with a blocking commit and then with an
 * asynchronous apply. Only the first commit's outcome reaches the caller, and errors in the second
 * pass are printed and swallowed. Reads go through DisplayUtils with the matching file name, so a
 * key must be read from the same file it was saved to.
 */
package com.obdario.control.init;

import android.content.SharedPreferences;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.font.PrefsFile;
import com.obdario.control.util.StringUtil2;

/**
 * 配置读写器。 <br>
 * 读写 user_sjb、dynamic_audiopath、dynamic_list_id、dynamic_Videopath 等配置文件，
 * 保存时先以模式1提交，再以模式2异步写入同一份数据。
 */
public class PrefsStore {
	/**
	 * 保存整型_用户配置表，key2 非空时一并保存
	 */
	public static boolean saveIntPair(String key1, int value1, String key2, int value2) {
		// The mode 1 pass comes first because its commit decides the return value.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("user_sjb");
		SharedPreferences sp = fileData.getPreferences();
		// With no preferences object the call returns true and neither pass writes anything, so
		// true does not confirm that anything was stored.
		if (sp == null) {
			return true;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putInt(key1, value1);
		// key2 is written only when StringUtil2 reports it non-empty, and value2 is then ignored;
		// the second pass uses the same test, so both files receive the same set of keys.
		if (StringUtil2.isNotEmpty(key2)) {
			spEditor.putInt(key2, value2);
		}

		// commit blocks until the write finishes and reports success; this boolean is what the
		// caller gets, whatever happens in mode 2.
		boolean result = spEditor.commit();
		
		// Only the mode 2 pass is guarded, so an exception here is printed and cannot change
		// result, while an exception in the mode 1 pass above propagates to the caller.
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("user_sjb");
			sp = fileData.getPreferences();
			if (sp == null) {
				// A missing mode 2 preferences object still returns the mode 1 result.
				return result;
			}
			spEditor = sp.edit();
			spEditor.putInt(key1, value1);
			if (StringUtil2.isNotEmpty(key2)) {
				spEditor.putInt(key2, value2);
			}
			// apply queues the write and reports nothing, so mode 2 success is never checked.
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	
	/**
	 * 保存整型_用户配置表
	 */
	public static boolean saveInt(String key, int value) {
		// Same two-pass scheme as saveIntPair, with a single key.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("user_sjb");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return true;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putInt(key, value);

		boolean result = spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("user_sjb");
			sp = fileData.getPreferences();
			if (sp == null) {
				return result;
			}
			spEditor = sp.edit();
			spEditor.putInt(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 保存音频路径
	 */
	public static void saveAudioPath(String key, String value) {
		// A void variant: the commit result is dropped, so callers cannot tell whether the path
		// was stored.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("dynamic_audiopath");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putString(key, value);

		spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("dynamic_audiopath");
			sp = fileData.getPreferences();
			if (sp == null) {
				return;
			}
			spEditor = sp.edit();
			spEditor.putString(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 保存列表id
	 */
	public static void saveListId(String key, String value) {
		// Also reached through putCache; entries are read back by getListId and getCache.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("dynamic_list_id");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putString(key, value);

		spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("dynamic_list_id");
			sp = fileData.getPreferences();
			if (sp == null) {
				return;
			}
			spEditor = sp.edit();
			spEditor.putString(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 保存视频路径
	 */
	public static void saveVideoPath(String key, String value) {
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		// The file name is spelled with a capital V, matching getVideoPath; any other spelling
		// would address a different file.
		fileData.setName("dynamic_Videopath");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putString(key, value);

		spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("dynamic_Videopath");
			sp = fileData.getPreferences();
			if (sp == null) {
				return;
			}
			spEditor = sp.edit();
			spEditor.putString(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 保存字符串到以 fileName 命名的配置文件，键同样为 fileName
	 */
	public static void saveStringInFile(String fileName, String value) {
		// The name is used as both file and key, so saving value x with fileName a writes a=x into
		// file a, and reading it back needs that name twice.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName(fileName);
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putString(fileName, value);

		spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName(fileName);
			sp = fileData.getPreferences();
			if (sp == null) {
				return;
			}
			spEditor = sp.edit();
			spEditor.putString(fileName, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 保存布尔_用户配置表
	 */
	public static boolean saveBoolean(String key, boolean value) {
		// Backs putBoolean; getBoolean reads the same user_sjb key.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("user_sjb");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return true;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putBoolean(key, value);

		boolean result = spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("user_sjb");
			sp = fileData.getPreferences();
			if (sp == null) {
				return result;
			}
			spEditor = sp.edit();
			spEditor.putBoolean(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	
	/**
	 * 读取布尔_用户配置表
	 */
	public static boolean getBoolean(String key, boolean defaultValue) {
		// A key saved by saveBoolean is looked up here in the same user_sjb file.
		return DisplayUtils.getBoolean(ApplicationBase.instance, "user_sjb", key,
				defaultValue);
	}

	/**
	 * 读取视频路径
	 */
	public static String getVideoPath(String key) {
		// An empty string is passed as the default, so an absent path is asked for as "" rather
		// than null.
		return DisplayUtils.getString(ApplicationBase.instance, "dynamic_Videopath",
				key, "");
	}
	
	
	/**
	 * 读取整型_用户配置表
	 */
	public static int getInt(String key, int defaultValue) {
		return DisplayUtils.getInt(ApplicationBase.instance, "user_sjb", key,
				defaultValue);
	}

	/**
	 * 保存字符串_用户配置表，key2 非空时一并保存
	 */
	public static boolean saveStringPair(String key1, String value1,
			String key2, String value2) {
		// Same two-pass scheme as saveIntPair, but the key2 test is written as !isEmpty; both
		// passes use it, so key2 and value2 are written together or not at all.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("user_sjb");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return true;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putString(key1, value1);
		if (!StringUtil2.isEmpty(key2)) {
			spEditor.putString(key2, value2);
		}
		boolean result = spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("user_sjb");
			sp = fileData.getPreferences();
			if (sp == null) {
				return result;
			}
			spEditor = sp.edit();
			spEditor.putString(key1, value1);
			if (!StringUtil2.isEmpty(key2)) {
				spEditor.putString(key2, value2);
			}
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 保存字符串_用户配置表
	 */
	public static boolean saveString(String key, String value) {
		// Backs putString.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("user_sjb");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return true;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putString(key, value);

		boolean result = spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("user_sjb");
			sp = fileData.getPreferences();
			if (sp == null) {
				return result;
			}
			spEditor = sp.edit();
			spEditor.putString(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * 读取字符串_用户配置表
	 */
	public static String getString(String key, String defaultValue) {
		return DisplayUtils.getString(ApplicationBase.instance, "user_sjb", key,
				defaultValue);
	}

	/**
	 * 读取长整型_用户配置表
	 */
	public static long getLong(String key, long defaultValue) {
		return DisplayUtils.getLong(ApplicationBase.instance, "user_sjb", key,
				defaultValue);
	}

	/**
	 * 读取音频路径
	 */
	public static String getAudioPath(String key) {
		return DisplayUtils.getString(ApplicationBase.instance, "dynamic_audiopath",
				key, "");
	}

	/**
	 * 保存长整型_用户配置表
	 */
	public static boolean saveLong(String key, long value) {
		// Same two-pass scheme, storing a long in user_sjb for getLong.
		PrefsFile fileData = new PrefsFile(ApplicationBase.instance,1);
		fileData.setName("user_sjb");
		SharedPreferences sp = fileData.getPreferences();
		if (sp == null) {
			return true;
		}
		SharedPreferences.Editor spEditor = sp.edit();

		spEditor.putLong(key, value);

		boolean result = spEditor.commit();
		
		try {
			fileData = new PrefsFile(ApplicationBase.instance,2);
			fileData.setName("user_sjb");
			sp = fileData.getPreferences();
			if (sp == null) {
				return result;
			}
			spEditor = sp.edit();
			spEditor.putLong(key, value);
			spEditor.apply();
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 读取列表id
	 */
	public static String getListId(String key) {
		// Also serves getCache, with the same empty-string default.
		return DisplayUtils.getString(ApplicationBase.instance, "dynamic_list_id",
				key, "");
	}
	
	// ── 同义写法：调用方使用的其他名字，各自转到上面的读写 ──

	public static boolean putString(String key, String value) {
		return saveString(key, value);
	}

	public static boolean putBoolean(String key, boolean value) {
		return saveBoolean(key, value);
	}

	/** 动态页的缓存：存入 dynamic_list_id */
	public static void putCache(String key, String value) {
		// Cache entries share dynamic_list_id with saveListId, so a cache key equal to a list-id
		// key overwrites it.
		saveListId(key, value);
	}

	public static String getCache(String key) {
		return getListId(key);
	}
}
