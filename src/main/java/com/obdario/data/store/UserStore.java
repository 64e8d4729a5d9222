/*
 * Writes local data for whoever is logged in. Each call reads the current user id from UserManager
 * and passes it to the blacklist repository or the user DAO, so the data is stored under that
 * user.
 */
package com.obdario.data.store;

import com.obdario.cache.db.UserDao;
import com.obdario.user.model.UserInfo;
import com.rensavio.android.data.db.dao.BlackUserRepository;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;

/**
 * 当前登录用户的本地数据：黑名单，以及聊天对象的资料
 */
public class UserStore {

	/**
	 * This is read on every call rather than cached, so a change of logged-in user takes effect at
	 * once.
	 */
	private static String currentUserId() {
		return UserManager.getInstance().getUserId();
	}

	/** 把 userId 记入黑名单，time 为拉黑的时间 */
	public void addBlacklist(String userId, String time) {
		new BlackUserRepository(currentUserId()).add(new BlackUserEntity(null, userId, time));
	}

	/** 保存对方的资料 */
	public void saveUserInfo(UserInfo info) {
		UserDao.getInstance(currentUserId()).saveUser(info);
	}
}
