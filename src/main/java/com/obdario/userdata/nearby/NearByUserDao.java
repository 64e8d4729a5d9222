/*
 * Keeps one process-wide DAO over a user's nearby-list tables and wraps an inner DAO that is
 * opened on a file named after the user id. getInstance runs under a static lock. It rebuilds the
 * singleton when UserDatabaseManager returns a different database object for the user, and it
 * replaces the inner DAO on every call. saveUsers and deleteByTag hand off to the inner DAO.
 * queryByTag joins the user-detail table with the nearby-list table for one tag and rebuilds
 * UserBaseInfo objects, decoding the JSON columns. The write and query methods synchronize on the
 * instance.
 */
package com.obdario.userdata.nearby;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NearByUserDao extends BaseDao {
	private static NearByUserDao instance;
	private static com.rensavio.android.data.db.dao.NearByUserDao userDb;
	/**
	 * This is read once per call through users(), which falls back to the static userDb when it is
	 * null.
	 */
	private volatile com.rensavio.android.data.db.dao.NearByUserDao usersDao;

	private static Lock lock = new ReentrantLock();

	public NearByUserDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}

	private com.rensavio.android.data.db.dao.NearByUserDao users() {
		// Copying the volatile field into a local means the null check and the return use the same
		// value.
		com.rensavio.android.data.db.dao.NearByUserDao dao = usersDao;
		return dao != null ? dao : userDb;
	}

	public static NearByUserDao getInstance(String userId) {
		NearByUserDao.lock.lock();
		try {
			if (instance == null) {
				instance = new NearByUserDao(
						UserDatabaseManager.getInstance().getDatabase(userId),
						ApplicationBase.instance);
			} else if (instance.database != UserDatabaseManager.getInstance()
					.getDatabase(userId)) {
				instance = new NearByUserDao(
						UserDatabaseManager.getInstance().getDatabase(userId),
						ApplicationBase.instance);
			}
			// A new inner DAO is built even when the instance is reused; for a user id of "42",
			// the file is "42_users.db".
			userDb = new com.rensavio.android.data.db.dao.NearByUserDao(userId + "_users.db");
			instance.usersDao = userDb;
		} catch (Exception e) {
			e.printStackTrace();
		}
		NearByUserDao.lock.unlock();
		return instance;
	}

	public synchronized boolean saveUsers(List<NearByUserEntity> users) {
		users().saveAll(users);
		// The result is always true; failures inside saveAll are not reflected here.
		return true;
	}

	// 删除当前列表下的userbaseinfo
	public synchronized boolean deleteByTag(String sessionKey) {
		Logger.log(tag, "deleteAll:" + sessionKey);
		users().deleteByTag(sessionKey);
		return true;
	}

	public synchronized ArrayList<UserBaseInfo> queryByTag(String sessionKey) {

		ArrayList<UserBaseInfo> arr = new ArrayList<>();
		Cursor cursor = null;
		try {

			// vehicle_text and vehicle_icon are aliased as nt and nv, so the values read below
			// come from the nearby-list row and not from the user-detail row.
			String sql = "select *,n.vehicle_text as nt,n.vehicle_icon as nv from tab_user_detial as u, tab_nearlist as n " + "on u.userid=n.userid where n.tag=?"
					+ " order by n._id asc";
			// String.valueOf turns a null session key into the text "null".
			cursor = users().rawQuery(sql, new String[]{String.valueOf(sessionKey)});
			GsonParser gsonParser = new GsonParser();
			// A missing or empty result leaves the list empty.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					UserBaseInfo UserBaseInfo = new UserBaseInfo();
					UserBaseInfo.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
					UserBaseInfo.setRegistertime(cursor.getString(cursor.getColumnIndex("registertime")));
					UserBaseInfo.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
					UserBaseInfo.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
					UserBaseInfo.setSigntext(cursor.getString(cursor.getColumnIndex("signtext")));
					UserBaseInfo.setRemark_nearby(cursor.getString(cursor.getColumnIndex("remark_nearby")));
					UserBaseInfo.setAge(cursor.getString(cursor.getColumnIndex("age")));
					UserBaseInfo.setGender(cursor.getString(cursor.getColumnIndex("gender")));
					UserBaseInfo.setSignsound(cursor.getString(cursor.getColumnIndex("signsound")));
					UserBaseInfo.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
					UserBaseInfo.setSignsoundtime(cursor.getString(cursor.getColumnIndex("signsoundtime")));
					UserBaseInfo.setCrown(cursor.getString(cursor.getColumnIndex("crown")));
					UserBaseInfo.setSignsound_show(cursor.getString(cursor.getColumnIndex("signsound_show")));
					String photo_list = cursor.getString(cursor.getColumnIndex("photo_list"));
					String ext_json = cursor.getString(cursor.getColumnIndex("ext_json"));
					String cert_icon = cursor.getString(cursor.getColumnIndex("cert_icon"));
					String base_info = cursor.getString(cursor.getColumnIndex("base_info"));
					String animation = cursor.getString(cursor.getColumnIndex("animation"));
					String love_goal = cursor.getString(cursor.getColumnIndex("love_goal"));
					String nickname_color = cursor.getString(cursor.getColumnIndex("nickname_color"));
					String vip_icons = cursor.getString(cursor.getColumnIndex("vip_icons"));
					String vehicle_text = cursor.getString(cursor.getColumnIndex("nt"));
					String vehicle_icons = cursor.getString(cursor.getColumnIndex("nv"));
					// Only ext_json gets a blank check; photo_list and cert_icon are parsed as
					// stored.
					if (CommonUtils.isNotBlank(ext_json)) {
						UserBaseInfo.setRecommendation_list((List<UserBaseInfo>) gsonParser.parseType(ext_json, new TypeToken<List<UserBaseInfo>>(){}.getType()));
					} else {
						UserBaseInfo.setRecommendation_list(null);
					}
					UserBaseInfo.setPhoto_list((List<String>) gsonParser.parseType(photo_list, new TypeToken<List<String>>(){}.getType()));
					UserBaseInfo.setCert_icon((List<String>) gsonParser.parseType(cert_icon, new TypeToken<List<String>>(){}.getType()));
					UserBaseInfo.setAnimation(animation);
					UserBaseInfo.setBase_info(base_info);
					UserBaseInfo.setLove_goal(love_goal);
					UserBaseInfo.setVehicle_icon(vehicle_icons);
					UserBaseInfo.setVehicle_text(vehicle_text);
					UserBaseInfo.setNickname_color(nickname_color);
					UserBaseInfo.setVip_icon(vip_icons);
					arr.add(UserBaseInfo);
				}
			}
			// The cursor is closed on the normal path and on the error path alike.
			if(cursor != null) {
				cursor.close();
			}

		} catch (Exception e) {
			if(cursor != null) {
				cursor.close();
			}
			// After an error, the users added before it are still returned.
			AppLogs.logWithLevel(5, "Kai", "error==" + e.getLocalizedMessage());
		}
		// The size is logged on every path, including after an error.
		Logger.logWithCategory(0, tag, "GreenDao", "SIZE:" + arr.size());
		return arr;
	}
}
