/*
 * Keeps one shared UserDao for the logged-in uid's database, plus a static per-user
 * MessageCountDao used by the two lookup methods. getInstance must run before hasUser or exists,
 * because it is the only place usersDbHelper is set.
 */
package com.obdario.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.MessageCountDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserDao extends BaseDao{
	public static MessageCountDao usersDbHelper;
	public static UserDao instance;
	public static Lock dbLock = new ReentrantLock();
	
	public static UserDao getInstance(String loginUid){             
		dbLock.lock();
		try {
			if(instance == null){
				instance = new UserDao(UserDatabaseManager.getInstance().getDatabase(loginUid),
						ApplicationBase.instance);
			}else if(instance.database!=UserDatabaseManager.getInstance().getDatabase(loginUid)){
				instance = new UserDao(UserDatabaseManager.getInstance().getDatabase(loginUid),
						ApplicationBase.instance);
			}
			// Replaced on every call, even when instance is kept; a uid of 42 gives "42_users.db".
			usersDbHelper = new MessageCountDao(loginUid +"_"+"users.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbLock.unlock();
		return instance;           
	}
	public UserDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}
	
	public boolean hasUser(String uid){
		// A non-null lookup result counts as a known user.
		return usersDbHelper.findByMessageId(uid) != null;
	}
	public boolean exists(String uid){
		return usersDbHelper.insertByMessageId(uid);
	}
}
