/*
 * Caches raw JSON text per user, with one instance per user id held in a static map. Each instance
 * wraps a CacheDatabase opened for that id, and every read or write goes through getString or
 * putString with a string key. Two fixed keys hold the post-login config and the chat room list.
 * The several static factories and most of the instance methods are aliases that end in the same
 * calls.
 */
package com.obdario.cache.db;

import com.rensavio.android.data.db.dao.CacheDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户缓存<br>
 * 每个用户一份，存放在该用户数据库的缓存表中：界面把上次的接口结果（json 文本）按键保存，
 * 下次打开时先显示缓存，再等新的结果。
 */
public class CacheManager {
	/** 登录后配置（after 接口的原始结果） */
	private static final String KEY_AFTER_BEAN = "KEY_AFTER_BEAN";
	/** 聊天室列表（房间列表接口的原始结果） */
	private static final String KEY_CHAT_ROOM_LIST = "KEY_CHAT_ROOM_LIST";

	/**
	 * Read and written only while holding this map's own lock in getInstance.
	 */
	private static final Map<String, CacheManager> managers = new HashMap<>();

	private final CacheDatabase cache;

	private CacheManager(String userId) {
		cache = new CacheDatabase(userId);
	}

	/** 用户 userId 的缓存，空 id 为当前登录用户 */
	public static CacheManager getInstance(String userId) {
		// Null is folded to the empty string, so getInstance(null) and getInstance("") return the
		// same object.
		String key = userId == null ? "" : userId;
		// The lookup and the insert share one lock, so two threads asking for a new user cannot
		// create two CacheDatabase instances for the same id.
		synchronized (managers) {
			CacheManager manager = managers.get(key);
			if (manager == null) {
				manager = new CacheManager(key);
				managers.put(key, manager);
			}
			return manager;
		}
	}

	/**
	 * forUser, getDbCache and getUserCache all return the exact instance getInstance would.
	 */
	public static CacheManager forUser(String userId) {
		return getInstance(userId);
	}

	public static CacheManager getDbCache(String userId) {
		return getInstance(userId);
	}

	public static CacheManager getUserCache(String userId) {
		return getInstance(userId);
	}

	/** 保存键 key 的文本，替换原有的 */
	public void putString(String key, String value) {
		cache.put(key, value);
	}

	/**
	 * Alias of putString.
	 */
	public void put(String key, String value) {
		putString(key, value);
	}

	/** 键 key 的文本，没有时为空串 */
	public String getString(String key) {
		return cache.get(key);
	}

	/**
	 * Alias of getString.
	 */
	public String getCache(String key) {
		return getString(key);
	}

	/** 保存登录后配置的 json */
	public void saveAfterBean(String json) {
		putString(KEY_AFTER_BEAN, json);
	}

	/**
	 * Despite its generic name, this writes the post-login config key, not the chat room list.
	 */
	public void saveData(String json) {
		saveAfterBean(json);
	}

	/** 上次保存的登录后配置 json，没有时为空串 */
	public String readAfterBean() {
		return getString(KEY_AFTER_BEAN);
	}

	/** 保存聊天室列表的 json */
	public void saveCache(String json) {
		putString(KEY_CHAT_ROOM_LIST, json);
	}

	/** 上次保存的聊天室列表 json，没有时为空串 */
	public String read() {
		return getString(KEY_CHAT_ROOM_LIST);
	}
}
