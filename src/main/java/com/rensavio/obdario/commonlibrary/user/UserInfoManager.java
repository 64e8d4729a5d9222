package com.rensavio.obdario.commonlibrary.user;

import com.rensavio.android.data.db.dao.UserRepository;
import com.rensavio.obdario.commonlibrary.font.UserManager;

/**
 * Stored user info of the signed-in user: the user id, and the users table of that user's
 * database ({@code <userId>_users.db}).
 */
public class UserInfoManager {
    private static volatile UserInfoManager instance;

    private UserRepository userRepository;
    private String repositoryUserId;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    /**
     * 删除用户
     */
    public synchronized boolean deleteUser(String userId) {
        return getUserRepository().deleteByUserId(userId);
    }

    /**
     * 更新亲密度及消息列表显示
     */
    public synchronized boolean updateFriendly(String userId, String friendly, String redheartShow, String msglistFriendly) {
        return getUserRepository().updateFriendlyAndMsgList(userId, friendly, redheartShow, msglistFriendly);
    }

    /** The repository follows the signed-in user: a new user id opens that user's database. */
    private UserRepository getUserRepository() {
        String userId = getUserId();
        if (userRepository == null || repositoryUserId == null || !repositoryUserId.equals(userId)) {
            userRepository = new UserRepository(userId + "_users.db");
            repositoryUserId = userId;
        }
        return userRepository;
    }
}
