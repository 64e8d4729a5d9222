/*
 * Keeps one blacklist accessor per user id in a static map, so repeated lookups for a user reuse
 * the same BlackUserRepository built for that id. Membership checks and removals go straight to
 * that repository.
 */
package com.obdario.cache.db;

import com.rensavio.android.data.db.dao.BlackUserRepository;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户的黑名单（存于该用户的数据库）：查询某人是否被拉黑，或把他移出
 */
public class BlacklistDao {
	/**
	 * Instances are only read and added inside the synchronized getInstance, and entries are never
	 * removed, so each one lasts for the life of the process.
	 */
	private static final Map<String, BlacklistDao> instances = new HashMap<>();

	private final BlackUserRepository repository;

	private BlacklistDao(String userId) {
		repository = new BlackUserRepository(userId);
	}

	/** 用户 userId 的黑名单 */
	public static synchronized BlacklistDao getInstance(String userId) {
		// A null id and an empty id share one entry and one repository.
		String key = userId == null ? "" : userId;
		BlacklistDao dao = instances.get(key);
		if (dao == null) {
			dao = new BlacklistDao(key);
			instances.put(key, dao);
		}
		return dao;
	}

	/** userId 是否在黑名单中 */
	public boolean contains(String userId) {
		return repository.isBlocked(userId);
	}

	/**
	 * Alias of contains with the same result.
	 */
	public boolean isBlacklisted(String userId) {
		return contains(userId);
	}

	/** 把 userId 移出黑名单 */
	public boolean remove(String userId) {
		return repository.removeByUserId(userId);
	}
}
