/*
 * Caches profile rows for other users in the signed-in account's database and converts between the
 * network model UserInfo and the stored UserEntity. getInstance must be called first with the
 * account id, because it builds or swaps both the singleton and the static repository that every
 * other method reads and writes through. Save paths look up the existing row by id, overlay the
 * incoming model onto it with fillEntity or fillBasicEntity, then write it back. Reads go the
 * other way through toUserInfo, which decodes JSON columns with Gson. The accost methods keep a
 * per-user timestamp and a display flag in the same row.
 */
package com.obdario.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.UserRepository;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.AccostRecord;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class UserDao extends BaseDao {
	/**
	 * Shared singleton that getInstance replaces when the account's database changes. A reference
	 * kept from before a switch still holds its own database object, but it reads and writes
	 * through the static repository, which follows the newest account.
	 */
	public static UserDao instance;
	/**
	 * Static, so every UserDao instance shares it. It is opened under the name
	 * "<userId>_users.db", and all the data methods below go through it.
	 */
	private static UserRepository userTable;
	
	/**
	 * Hands the database and context to BaseDao; getInstance creates it with the account's
	 * database and the application context.
	 */
	public UserDao(SQLiteDatabase database, Context context) {
		super(database, context);
	}
	
	/**
	 * 获取线程锁
	 */
	public static Lock lock = new ReentrantLock();
	
	/**
	 * Rebuilds the instance when it is absent or when the manager returns a different database
	 * object than the one held, comparing by reference. Rebuilds the repository when it is absent
	 * or its name differs from the name for this id: switching from id "a" to "b" turns
	 * "a_users.db" into "b_users.db" and opens a new repository. Exceptions are printed and
	 * swallowed, so the lock is still released and the current instance is returned, which is null
	 * if the first creation failed.
	 */
	public static UserDao getInstance(String userId) {
		/** 锁住线程 */
		lock.lock();
		try {
			if (instance == null) {
				instance = new UserDao(UserDatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
			} else if (instance.database != UserDatabaseManager.getInstance().getDatabase(userId)) {
				instance = new UserDao(UserDatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
			}
			if (userTable == null) {
				Logger.info("UserDao", "dbName,第一次");
				// First call: no repository exists yet, so one is opened for this account.
				userTable = new UserRepository(userId + "_users.db");
			} else if (!(userId + "_users.db").equals(userTable.getDbName())) {
				userTable = new UserRepository(userId + "_users.db");
				Logger.info("UserDao", "dbName,切换账号后需要重新初始化");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		/** 释放线程 */
		lock.unlock();
		return instance;
	}
	
	/**
	 * Copies the record's timestamp and display flag onto the stored row, turning null into empty
	 * strings, then writes the row back. A blank id or a null record returns without touching
	 * storage, and any exception is printed and ignored.
	 */
	public void updateAccostRecord(String userID, AccostRecord accostRecord) {
		if (CommonUtils.isBlank(userID)) return;
		if (accostRecord == null) return;
		try {
			UserEntity userInfo = userTable.findByUserId(userID);
			if (userInfo != null) {
				userInfo.setAccost_timestamp(CommonUtils.emptyIfNull(accostRecord.getAccost_timestamp()));
				userInfo.setMsglist_hollow_show(CommonUtils.emptyIfNull(accostRecord.getMsglist_hollow_show()));
			}
			userTable.persistUser(userInfo);
		} catch (Exception e) {
            e.printStackTrace();
		}
	}
	
	/**
	 * Returns the accost values as they were stored before this call, then stamps the row with the
	 * current time in milliseconds. When isReadMsg is false it also sets msglist_hollow_show to
	 * "1" before saving. For example, a row holding timestamp "1000" returns a record with "1000",
	 * while the row now holds the current time. Returns null for a blank id, a missing row or an
	 * exception.
	 */
	public AccostRecord loadAccostRecord(String userID, boolean isReadMsg) {
		if (CommonUtils.isBlank(userID)) return null;
		try {
			UserEntity userInfo = userTable.findByUserId(userID);
			if (userInfo != null) {
				AccostRecord accostRecord = new AccostRecord();
				accostRecord.setUserid(userID);
				accostRecord.setAccost_timestamp(userInfo.getAccost_timestamp());
				accostRecord.setMsglist_hollow_show(userInfo.getMsglist_hollow_show());
				// Written after the old values are copied into the returned record, so the caller
				// sees the previous time, not this one.
				userInfo.setAccost_timestamp(String.valueOf(System.currentTimeMillis()));
				if (!isReadMsg) {
					userInfo.setMsglist_hollow_show("1");
				}
				userTable.persistUser(userInfo);
				return accostRecord;
			}
		} catch (Exception e) {
		    e.printStackTrace();
        }
		return null;
	}


	/**
	 * <p>插入用户信息</p>
	 */
	public synchronized boolean insertUser(UserInfo model) {
		// Passing null makes fillEntity build a fresh entity, so no existing row for this id is
		// read first; saveChecked decides how the row is stored.
		UserEntity entity = fillEntity(model, null);
		return userTable.saveChecked(entity);
	}

	/**
	 * <p>更新用户信息</p>
	 */
	public synchronized boolean updateUser(UserInfo model) {
		// model must be non-null because its id is read first. The existing row, if any, is the
		// base that fillEntity overlays, so columns fillEntity leaves alone keep their stored
		// values; with no row a new entity is built.
		UserEntity entity = userTable.findByUserId(model.getUserid());
		entity = fillEntity(model, entity);
		return userTable.saveIfValid(entity);
	}

	/**
	 * <p>根据用户id查询用户信息</p>
	 */
	public synchronized UserInfo getUser(String userID) {
		// findUser's result goes to toUserInfo, which logs and returns null when no row exists.
		UserEntity entity = userTable.findUser(userID);
		return toUserInfo(entity);
	}

	/**
	 * <p>保存字段</p>
	 *
	 * @param userID「用户id」
	 */
	public synchronized boolean saveValue(String userID, String value) {
		// Delegates to the repository's updateRemarkName with the given value and returns its
		// result.
		return userTable.updateRemarkName(userID, value);
	}

	/**
	 * <p>更新字段</p>
	 *
	 * @param userID「用户id」
	 */
	public synchronized boolean updateValue(String userID, String value) {
		// Delegates to the repository's updatePictures with the given value and returns its
		// result.
		return userTable.updatePictures(userID, value);
	}

	/**
	 * <p>获取上次打招呼时间</p>
	 */
	public long getAccostTimestamp(String userId) {
		// Returns the stored timestamp parsed as a long, or 0 when there is no row or the column
		// is empty; for example "1500" gives 1500. A non-numeric value makes Long.parseLong throw,
		// and this method does not catch it.
		UserEntity entity = userTable.findByUserId(userId);
		if (entity != null && !TextUtils.isEmpty(entity.getAccost_timestamp())) {
			return Long.parseLong(entity.getAccost_timestamp());
		}
		return 0l;
	}

	/**
	 * Returns whatever existsUser reports for the id; this method changes nothing.
	 */
	public synchronized boolean clearUser(String userId) {
		return userTable.existsUser(userId);
	}

	/**
	 * <p>保存用户信息</p>
	 */
	public synchronized boolean saveUser(UserInfo entity) {
		// Null input reports false without touching storage.
		if (entity == null) return false;
		// The existing row is the base, so fields that fillEntity only sets when the input is
		// non-blank keep their stored values.
		UserEntity userEntity = userTable.findByUserId(entity.getUserid());
		userEntity = fillEntity(entity, userEntity);
		long result = userTable.save(userEntity);
		// The repository's long result counts as success only when it is positive; zero or a
		// negative value gives false.
		return result > 0;
	}

	public synchronized void saveUserFields(String userId, String syscontact, String is_logout_user, String last_login_time) {
		// Passes all three values to updateFriendlyAndMsgList in one call, keyed by userId.
		userTable.updateFriendlyAndMsgList(userId, syscontact, is_logout_user, last_login_time);
	}

	/**
	 * Unlike most writers here, this one is not synchronized, so it does not wait for other calls
	 * holding this object's monitor.
	 */
	public void saveTextField(String userId, String friendly) {
		userTable.updateFriendly(userId, friendly);
	}

	/**
	 * <p>保存用户详情信息</p>
	 */
	public synchronized boolean saveUserDetail(UserInfo entity) {
		// Same flow as saveUser, but fillBasicEntity does the overlay and writes a smaller set of
		// columns with defaults.
		if (entity == null) return false;
		UserEntity userEntity = userTable.findByUserId(entity.getUserid());
		userEntity = fillBasicEntity(entity, userEntity);
		long result = userTable.save(userEntity);
		return result > 0;
	}

	/**
	 * <p>保存字段</p>
	 *
	 * @param userId「用户id」
	 */
	public synchronized boolean saveIfValid(String userId, String value) {
		// Empty values are skipped and reported as false, so this path never replaces a stored
		// value with an empty one.
		if (StringUtil2.isNotEmpty(value))
			return userTable.updateFollowing(userId, value);
		return false;
	}

	public synchronized boolean saveLiveCar(String userId, LiveCar liveCar) {
		// The car is stored as Gson JSON; a null car serializes as the text "null".
		return userTable.updateLiveCar(userId, new Gson().toJson(liveCar));
	}

	/**
	 * <p>用户信息转换为数据库实体（基础字段）</p>
	 */
	public UserEntity fillBasicEntity(UserInfo info, UserEntity entity) {
		// Null info yields null instead of an entity. Fields routed through emptyToDefault get its
		// default when empty, and fields through emptyIfNull become "" when null. The switch,
		// title icon and job industry columns are written only when non-blank, so stored values
		// survive blank input.
		if (info == null) return null;
		if (entity == null) {
			entity = new UserEntity();
		}
		entity.setUserid(info.getUserid());
		entity.setIs_logout_user(info.getIs_logout_user());
		// String.valueOf always yields text; a null object becomes "null".
		entity.setRegistertime(String.valueOf(info.getRegistertime()));

		entity.setAge(StringUtils2.emptyToDefault(info.getAge()));
		entity.setAvatar(StringUtils2.emptyToDefault(info.getAvatar()));
		entity.setAvatar_verify(StringUtils2.emptyToDefault(info.getAvatar_verify()));
		entity.setDistance(StringUtils2.emptyToDefault(info.getDistance()));
		entity.setFriendly(StringUtils2.emptyToDefault(info.getFriendly()));
		entity.setFriendly_icon_show(StringUtils2.emptyToDefault(info.getFriendly_icon_show()));
		entity.setFriendly_url(StringUtils2.emptyToDefault(info.getFriendly_url()));
		entity.setGender(StringUtils2.emptyToDefault(info.getGender()));
		entity.setMsglist_friendly(StringUtils2.emptyToDefault(info.getMsglist_friendly()));
		entity.setMsglist_redheart_show(StringUtils2.emptyToDefault(info.getMsglist_redheart_show()));
		entity.setNickname(StringUtils2.emptyToDefault(info.getNickname()));
		entity.setUsername(StringUtils2.emptyToDefault(info.getUsername()));
		entity.setLocation(StringUtils2.emptyToDefault(info.getLocation()));

		entity.setCar_icon(CommonUtils.emptyIfNull(info.getCar_icon()));
		entity.setIs_red_name_list(CommonUtils.emptyIfNull(info.getIs_red_name_list()));
		// avatar_verify was already set above through emptyToDefault. This later assignment wins,
		// so the stored value is the null-to-empty form.
		entity.setAvatar_verify(CommonUtils.emptyIfNull(info.getAvatar_verify()));
		entity.setTruenameverify(CommonUtils.emptyIfNull(info.getTruenameverify()));
		entity.setNobility_level(CommonUtils.emptyIfNull(info.getNobility_level()));
		entity.setNobility_icon(CommonUtils.emptyIfNull(info.getNobility_icon()));
		entity.setShow_tree(CommonUtils.emptyIfNull(info.getShow_tree()));
		entity.setVideo_redpoint(CommonUtils.emptyIfNull(info.getVideo_redpoint()));
		entity.setMsglist_hollow_show(CommonUtils.emptyIfNull(info.getMsglist_hollow_show()));
		entity.setIsfollowed(CommonUtils.emptyIfNull(info.getIsfollowed()));
		entity.setLove_crystal_icon(CommonUtils.emptyIfNull(info.getLove_crystal_icon()));
		entity.setNewslist_heart_icon(CommonUtils.emptyIfNull(info.getNewslist_heart_icon()));
		entity.setLight_icon(CommonUtils.emptyIfNull(info.getLight_icon()));
		entity.setWings_level(CommonUtils.emptyIfNull(info.getWings_level()));
		entity.setVoice_price_tips(CommonUtils.emptyIfNull(info.getVoice_price_tips()));
		entity.setVideo_price_tips(CommonUtils.emptyIfNull(info.getVideo_price_tips()));
		entity.setLove_looks_icon(CommonUtils.emptyIfNull(info.getLove_looks_icon()));
		entity.setMedal_position(CommonUtils.emptyIfNull(info.getMedal_position()));
		entity.setGift_expire(CommonUtils.emptyIfNull(info.getGift_expire()));
		// Copied as is, null included, unlike the guarded fields below.
		entity.setIs_friend(info.getIs_friend());
		// Written as JSON only when a title list is present; otherwise the stored column is left
		// unchanged.
		if (info.getUser_title_new() != null) {
			entity.setUser_title_new(new Gson().toJson(info.getUser_title_new()));
		}

		if (CommonUtils.isNotBlank(info.getUserinfo_switch())) {
			entity.setUserinfo_switch(info.getUserinfo_switch());
		}
		if (CommonUtils.isNotBlank(info.getAlbum_switch())) {
			entity.setAlbum_switch(info.getAlbum_switch());
		}
		if (CommonUtils.isNotBlank(info.getView_detail_switch())) {
			entity.setView_detail_switch(info.getView_detail_switch());
		}
		if (CommonUtils.isNotBlank(info.getUser_title_icon())) {
			entity.setUser_title_icon(info.getUser_title_icon());
		}

		if (CommonUtils.isNotBlank(info.getJob_industry())) {
			entity.setJob_industry(info.getJob_industry());
		}

		entity.setFlag(CommonUtils.emptyIfNull(info.getFlag()));
		entity.setAccost_content(CommonUtils.emptyIfNull(info.getAccost_content()));
		entity.setVehicle_icon(CommonUtils.emptyIfNull(info.getVehicle_icon()));
		entity.setVehicle_text(CommonUtils.emptyIfNull(info.getVehicle_text()));
		entity.setNickname_color(CommonUtils.emptyIfNull(info.getNickname_color()));
		entity.setVip_icon(CommonUtils.emptyIfNull(info.getVip_icon()));
		return entity;
	}

	/**
	 * <p>根据用户Id更新三个字段</p>
	 */
	public synchronized boolean updateThreeFields(String userId, String is_logout_user, String last_login_time) {
		// Passes both values to updateSoundsignPraise, keyed by userId, and returns its result.
		return userTable.updateSoundsignPraise(userId, is_logout_user, last_login_time);
	}

	/**
	 * 用户信息转换为数据库实体
	 */
	public UserEntity fillEntity(UserInfo info, UserEntity entity) {
		// Overlays every mapped field of info onto entity, or onto a new one when entity is null,
		// and returns it. Three write styles decide what survives from a stored row. Plain copies
		// always overwrite, null included. emptyIfNull and emptyToDefault overwrite with a
		// normalized value. Guarded copies write only when the input is non-blank or non-empty and
		// keep the old value otherwise.
		if (info == null) return null;
		if (entity == null) {
			entity = new UserEntity();
		}
		entity.setUserid(info.getUserid());
		entity.setIs_logout_user(info.getIs_logout_user());
		entity.setIcon(info.getIcon());
		entity.setRegistertime(String.valueOf(info.getRegistertime()));
		// Crown passes through DisplayUtils.formatCrown before storage, and toUserInfo formats it
		// again when reading.
		entity.setCrown(DisplayUtils.formatCrown(info.getCrown()));
		entity.setUsername(StringUtils2.emptyToDefault(info.getUsername()));
		entity.setNickname(info.getNickname());
		entity.setBadge_invisible_status(info.getBadge_invisible_status());
		entity.setFollowers(StringUtils2.emptyToDefault(info.getFollowers()));
		entity.setFollowing(StringUtils2.emptyToDefault(info.getFollowing()));
		entity.setWechat(StringUtils2.emptyToDefault(info.getWechat()));

		// 贵族等级
		if (CommonUtils.isNotEmpty(info.getNobility_info())
				&& info.getNobility_info() != null) {
			// Inside this block nobility_icon is always written, empty when null, while the other
			// nobility fields need non-empty text.
			entity.setNobility_icon(CommonUtils.emptyIfNull(info.getNobility_info().getNobility_icon()));
			if (!TextUtils.isEmpty(info.getNobility_info().getImg_info()))
				entity.setImg_info(info.getNobility_info().getImg_info());
			if (!TextUtils.isEmpty(info.getNobility_info().getNobility_level()))
				entity.setNobility_level(info.getNobility_info().getNobility_level());
			if (!TextUtils.isEmpty(info.getNobility_info().getNobility_page()))
				entity.setNobility_page(info.getNobility_info().getNobility_page());
			if (!TextUtils.isEmpty(info.getNobility_info().getNobility_name()))
				entity.setNobility_name(info.getNobility_info().getNobility_name());
		}

		// With no list, the stored JSON stays in place; watch_angle below is cleared instead.
		if(CommonUtils.isNotEmpty(info.getInvisible_list())) {
            entity.setInvisible_list(new Gson().toJson(info.getInvisible_list()));
        }

		if(CommonUtils.isNotEmpty(info.getWatch_angle())) {
            entity.setWatch_angle(new Gson().toJson(info.getWatch_angle()));
        } else {
            // An absent value clears the column instead of keeping the old one.
            entity.setWatch_angle("");
        }

		entity.setCharminfo_url(info.getCharminfo_url());
		entity.setRichinfo_url(info.getRichinfo_url());
		entity.setReal_position(info.getReal_position());
		entity.setReal_city(info.getReal_city());
		entity.setReal_province(info.getReal_province());
		entity.setAvatar(info.getAvatar());
		entity.setSigntext(info.getSigntext());
		// remark_nearby is written only when non-empty, so a stored note survives empty input.
		if(!TextUtils.isEmpty(info.getRemark_nearby())) {
            entity.setRemark_nearby(StringUtils2.emptyToDefault(info.getRemark_nearby()));
        }
		// A remark equal to the literal "[nearby]" is not stored, so the existing remark name is
		// kept. Any other value, null included, replaces it.
		if(!"[nearby]".equals(info.getRemark())) {
            entity.setRemarkName(info.getRemark());
        }
		entity.setAge(info.getAge());
		entity.setGender(info.getGender());
		entity.setSignsound(info.getSignsound());
		entity.setSignsoundtime(info.getSignsoundtime());
		entity.setDistance(info.getDistance());
		entity.setJob(info.getJob());
		entity.setGift_num(info.getGift_num());
		entity.setHobby(info.getHobby());
		entity.setHeight(info.getHeight());
		entity.setEducation(info.getEducation());
		entity.setCharm(info.getCharm());
		entity.setTuhao_value(info.getTuhao_value());
		entity.setAvatar_verify(info.getAvatar_verify());
		entity.setSoundsign_praised(info.getSoundsign_praised());
		entity.setSoundsignpraise(info.getSoundsignpraise());
		entity.setIsliveing(info.getIsliveing());
		entity.setPlayurl(info.getPlayurl());
		entity.setRoomid(info.getRoomid());
		entity.setGuildname(info.getGuildname());
		entity.setTruenameverify(info.getTruenameverify());
		entity.setBirthday(StringUtils2.emptyToDefault(info.getBirthday()));
		entity.setLove_goal(StringUtils2.emptyToDefault(info.getLove_goal()));
		entity.setLove_age(StringUtils2.emptyToDefault(info.getLove_age()));
		entity.setExt_weight(StringUtils2.emptyToDefault(info.getExt_weight()));
		entity.setJob_industry(StringUtils2.emptyToDefault(info.getJob_industry()));
		entity.setExt_university(StringUtils2.emptyToDefault(info.getExt_university()));
		// Each nested object is stored as Gson JSON only when present, so an absent object keeps
		// the previous JSON.
		if(CommonUtils.isNotEmpty(info.getCar())) {
            entity.setUser_livecar(new Gson().toJson(info.getCar()));
        }

		if(CommonUtils.isNotEmpty(info.getFamily())) {
            entity.setFamily(new Gson().toJson(info.getFamily()));
        }

		if(CommonUtils.isNotEmpty(info.getTuhao_honor())) {
            entity.setTuhao_honor(new Gson().toJson(info.getTuhao_honor()));
        }

		if(CommonUtils.isNotEmpty(info.getCharm_honor())) {
            entity.setCharm_honor(new Gson().toJson(info.getCharm_honor()));
        }

		if(CommonUtils.isNotEmpty(info.getZhouxing())) {
            entity.setZhouxing(new Gson().toJson(info.getZhouxing()));
        }

		if(CommonUtils.isNotEmpty(info.getXingguang())) {
            entity.setXingguang(new Gson().toJson(info.getXingguang()));
        }

		entity.setLocation(info.getLocation());
		// Runs after the nobility block, so a non-blank top-level level or icon overrides the
		// values taken from nobility_info.
		if(CommonUtils.isNotBlank(info.getNobility_level())) {
            entity.setNobility_level(info.getNobility_level());
        }

		if(CommonUtils.isNotBlank(info.getNobility_icon())) {
            entity.setNobility_icon(info.getNobility_icon());
        }

		// Copied as is, so null input replaces these two stored values with null.
		entity.setCar_icon(info.getCar_icon());
		entity.setIs_red_name_list(info.getIs_red_name_list());

		if (CommonUtils.isNotBlank(info.getShow_tree())) {
			entity.setShow_tree(info.getShow_tree());
		}
		if (CommonUtils.isNotBlank(info.getVideo_redpoint())) {
			entity.setVideo_redpoint(info.getVideo_redpoint());
		}
		if (CommonUtils.isNotBlank(info.getGift_expire())) {
			entity.setGift_expire(info.getGift_expire());
		}
		if (CommonUtils.isNotBlank(info.getMsglist_hollow_show())) {
			entity.setMsglist_hollow_show(info.getMsglist_hollow_show());
		}
        if (CommonUtils.isNotBlank(info.getIsfollowed())) {
            entity.setIsfollowed(info.getIsfollowed());
        }
        if (CommonUtils.isNotBlank(info.getLove_crystal_icon())) {
            entity.setLove_crystal_icon(info.getLove_crystal_icon());
        }
        if (CommonUtils.isNotBlank(info.getNewslist_heart_icon())) {
            entity.setNewslist_heart_icon(info.getNewslist_heart_icon());
        }
        if (CommonUtils.isNotBlank(info.getWings_level())) {
            entity.setWings_level(info.getWings_level());
        }
		if (CommonUtils.isNotBlank(info.getVoice_price_tips())) {
			entity.setVoice_price_tips(info.getVoice_price_tips());
		}
		if (CommonUtils.isNotBlank(info.getVideo_price_tips())) {
			entity.setVideo_price_tips(info.getVideo_price_tips());
		}
		if (CommonUtils.isNotBlank(info.getLove_looks_icon())) {
			entity.setLove_looks_icon(info.getLove_looks_icon());
		}
		if (CommonUtils.isNotBlank(info.getMedal_position())) {
			entity.setMedal_position(info.getMedal_position());
		}

		if (CommonUtils.isNotBlank(info.getIsliver())) {
			entity.setIsliver(info.getIsliver());
		}
		if (CommonUtils.isNotBlank(info.getLight_icon())) {
			entity.setLight_icon(info.getLight_icon());
		}
		if (CommonUtils.isNotBlank(info.getIs_friend())) {
			entity.setIs_friend(info.getIs_friend());
		}
		if (info.getUser_title_new() != null) {
			entity.setUser_title_new(new Gson().toJson(info.getUser_title_new()));
		}

		if (CommonUtils.isNotBlank(info.getUserinfo_switch())) {
			entity.setUserinfo_switch(info.getUserinfo_switch());
		}
		if (CommonUtils.isNotBlank(info.getAlbum_switch())) {
			entity.setAlbum_switch(info.getAlbum_switch());
		}
		if (CommonUtils.isNotBlank(info.getView_detail_switch())) {
			entity.setView_detail_switch(info.getView_detail_switch());
		}
		// This final group always overwrites, using "" in place of null.
		entity.setUser_title_icon(CommonUtils.emptyIfNull(info.getUser_title_icon()));
		entity.setAgent_icon(CommonUtils.emptyIfNull(info.getAgent_icon()));
		entity.setMatch_maker_icon(CommonUtils.emptyIfNull(info.getMatch_maker_icon()));
		entity.setFlag(CommonUtils.emptyIfNull(info.getFlag()));
		entity.setAccost_content(CommonUtils.emptyIfNull(info.getAccost_content()));
		entity.setVehicle_icon(CommonUtils.emptyIfNull(info.getVehicle_icon()));
		entity.setVehicle_text(CommonUtils.emptyIfNull(info.getVehicle_text()));
		entity.setNickname_color(CommonUtils.emptyIfNull(info.getNickname_color()));
		entity.setVip_icon(CommonUtils.emptyIfNull(info.getVip_icon()));
		return entity;
	}

	/**
	 * <p>移除用户信息</p>
	 */
	public synchronized boolean removeUser(String userID) {
		// Reports true whatever deleteByUserId did.
		userTable.deleteByUserId(userID);
		return true;
	}

	/**
	 * 转换数据库数据类型
	 */
	public UserInfo toUserInfo(UserEntity info) {
		// Reverses fillEntity: plain columns are copied and JSON columns are decoded with Gson,
		// with a TypeToken where generic lists are needed. A null entity is logged and gives null.
		// Malformed JSON makes Gson throw, and this method does not catch it. Some columns that
		// fillEntity writes, such as icon, followers, location, real city and real province, are
		// not copied back.
		if (info == null) {
			Logger.error("UserDao", "info is null");
			return null;
		}
		UserInfo entity = new UserInfo();
		entity.setUserid(info.getUserid());
		entity.setCrown(DisplayUtils.formatCrown(info.getCrown()));
		entity.setUsername(StringUtils2.emptyToDefault(info.getUsername()));
		entity.setNickname(info.getNickname());
		entity.setBadge_invisible_status(info.getBadge_invisible_status());
		if (CommonUtils.isNotEmpty((Object) info.getInvisible_list())) {
			entity.setInvisible_list((List<Privacy>) new Gson().fromJson(info.getInvisible_list(), new TypeToken<ArrayList<Privacy>>(){}.getType()));
		}
		if (CommonUtils.isNotEmpty((Object) info.getWatch_angle())) {
			entity.setWatch_angle(new Gson().fromJson(info.getWatch_angle(), new TypeToken<UserGuardInfo>(){}.getType()));
		}
		// Built even when every nobility column is empty, so the returned info always carries a
		// non-null nobility object.
		MyNobilityInfo myNobilityInfo = new MyNobilityInfo();
		myNobilityInfo.setNobility_icon(info.getNobility_icon());
		myNobilityInfo.setImg_info(info.getImg_info());
		myNobilityInfo.setNobility_level(info.getNobility_level());
		myNobilityInfo.setNobility_page(info.getNobility_page());
		myNobilityInfo.setNobility_name(info.getNobility_name());
		entity.setNobility_info(myNobilityInfo);
		entity.setCharminfo_url(info.getCharminfo_url());
		entity.setRichinfo_url(info.getRichinfo_url());
		entity.setReal_position(info.getReal_position());
		entity.setAvatar(info.getAvatar());
		entity.setSigntext(info.getSigntext());
		// The stored remarkName goes into the remark field, which is the one fillEntity reads
		// from.
		entity.setRemark(info.getRemarkName());
		entity.setAge(info.getAge());
		entity.setBirthday(info.getBirthday());
		entity.setGender(info.getGender());
		entity.setSignsound(info.getSignsound());
		entity.setSignsoundtime(info.getSignsoundtime());
		entity.setDistance(info.getDistance());
		entity.setJob(info.getJob());
		entity.setGift_num(info.getGift_num());
		entity.setHobby(info.getHobby());
		entity.setHeight(info.getHeight());
		entity.setEducation(info.getEducation());
		entity.setCharm(info.getCharm());
		entity.setTuhao_value(info.getTuhao_value());
		entity.setAvatar_verify(info.getAvatar_verify());
		entity.setSoundsign_praised(info.getSoundsign_praised());
		entity.setSoundsignpraise(info.getSoundsignpraise());
		entity.setIsliveing(info.getIsliveing());
		entity.setPlayurl(info.getPlayurl());
		entity.setRoomid(info.getRoomid());
		entity.setGuildname(info.getGuildname());
		entity.setTruenameverify(info.getTruenameverify());
		if(CommonUtils.isNotEmpty((Object) info.getUser_livecar())) {
            entity.setCar(new Gson().fromJson(info.getUser_livecar(), LiveCar.class));
        }

		if(CommonUtils.isNotEmpty((Object) info.getFamily())) {
            entity.setFamily(new Gson().fromJson(info.getFamily(), FamilyInfo.class));
        }

		if(!TextUtils.isEmpty(info.getTuhao_honor())) {
            entity.setTuhao_honor(new Gson().fromJson(info.getTuhao_honor(), UserHonor.class));
        }

		if(!TextUtils.isEmpty(info.getCharm_honor())) {
            entity.setCharm_honor(new Gson().fromJson(info.getCharm_honor(), UserHonor.class));
        }

		if(!TextUtils.isEmpty(info.getZhouxing())) {
			entity.setZhouxing(new Gson().fromJson(info.getZhouxing(), new TypeToken<ArrayList<LiveZhouxing>>(){}.getType()));
        }

		entity.setIsliver(info.getIsliver());

		if(!TextUtils.isEmpty(info.getXingguang())) {
			entity.setXingguang(new Gson().fromJson(info.getXingguang(), XingguanEntity.class));
		}
		if (CommonUtils.isNotBlank(info.getIs_friend())) {
			entity.setIs_friend(info.getIs_friend());
		}
		if (CommonUtils.isNotBlank(info.getUser_title_new())) {
			// Decodes the stored title JSON back into a list of UserInfo.UserTitle.
			entity.setUser_title_new(new Gson().fromJson(info.getUser_title_new(), new TypeToken<ArrayList<UserInfo.UserTitle>>() {}.getType()));
		}
		if (CommonUtils.isNotBlank(info.getUserinfo_switch())) {
			entity.setUserinfo_switch(info.getUserinfo_switch());
		}
		if (CommonUtils.isNotBlank(info.getAlbum_switch())) {
			entity.setAlbum_switch(info.getAlbum_switch());
		}
		if (CommonUtils.isNotBlank(info.getView_detail_switch())) {
			entity.setView_detail_switch(info.getView_detail_switch());
		}
		if (CommonUtils.isNotBlank(info.getUser_title_icon())) {
			entity.setUser_title_icon(info.getUser_title_icon());
		}
		return entity;
	}

	public void saveFlag(String uid, boolean flag) {
		if (TextUtils.isEmpty(uid)) {
			return;
		}
		// A blank id is ignored; otherwise the flag goes to updateAccostTime for that user.
		userTable.updateAccostTime(uid, flag);
	}
	// ── 同义写法：调用方使用的其他名字 ──

	public long getAccostTime(String userId) {
		// Same result as getAccostTimestamp: 0 for a missing row or empty column.
		return getAccostTimestamp(userId);
	}

	public synchronized boolean insertUserInfo(UserInfo model) {
		// The nested synchronized call re-enters the monitor this thread already holds, so it does
		// not block itself.
		return insertUser(model);
	}

	public synchronized UserInfo getUserInfo(String userID) {
		return getUser(userID);
	}

	public synchronized boolean saveUserInfo(UserInfo entity) {
		return saveUser(entity);
	}

	public void saveAccostRecord(String userID, AccostRecord accostRecord) {
		// Unlike the insert and save aliases, neither this method nor its target is synchronized.
		updateAccostRecord(userID, accostRecord);
	}

	/** 记下对 userID 打过招呼（见 loadAccostRecord），返回此前的记录 */
	public AccostRecord recordAccost(String userID, boolean isReadMsg) {
		// Returns null in the same cases as loadAccostRecord: a blank id, no row, or an exception.
		return loadAccostRecord(userID, isReadMsg);
	}

	public void markAccosted(String userID, boolean isReadMsg) {
		// Performs the same write as loadAccostRecord and discards the returned record, so it only
		// updates the timestamp and, when isReadMsg is false, the display flag.
		loadAccostRecord(userID, isReadMsg);
	}
}
