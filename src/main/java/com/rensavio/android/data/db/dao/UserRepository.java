/*
 * Reads and writes user rows in a greenDAO table, found by user id with a LIKE match. There are
 * two write paths. save and saveChecked use insertOrReplace, which works for new or loaded
 * entities. saveIfValid and updateRemarkName go through persistUser, which writes only an entity
 * greenDAO still holds in its identity scope. Most update methods follow one pattern, findByUserId
 * then set fields then update, and return false when no row exists. All methods except
 * updateFriendly and updateAccostTime are synchronized on the repository.
 */
package com.rensavio.android.data.db.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Description ：用户数据仓库 db 操作
 */
public class UserRepository  extends BaseDao<UserEntity> {
    private com.rensavio.android.data.db.greendao.UserEntityDao userDao;

    public UserRepository(String mUserId) {
        super(mUserId);
        userDao = DaoHelper.getInstance().getUserDao();
    }

    /**
     * 保存用户 -- 最终调用方法
     */
    public synchronized long save(UserEntity user) {
        // Returns 0 for null, otherwise the row id insertOrReplace reports; saveChecked turns that
        // into a boolean.
        if (user == null) {
            return 0;
        }
        long id = userDao.insertOrReplace(user);
        return id;
    }

    /**
     * 更新用户关注基本数据
     */
    public void updateFriendly(String userId, String friendlyInfo) {
        // TextUtils.isEmpty treats null and zero length alike, so either missing value skips the
        // write. A missing user gets a new entity holding only the id and the friendly data.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(friendlyInfo)) {
            return;
        }
        UserEntity userEntity = findByUserId(userId);
        if (userEntity == null) {
            userEntity = new UserEntity();
            userEntity.setUserid(userId);
        }
        userEntity.setFriendly(friendlyInfo);
        // Uses insertOrReplace rather than update, because the entity may be new and have no row
        // yet.
        save(userEntity);
    }

    /**
     * 查询最终用户信息实体
     */
    public synchronized UserEntity findByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            // Blank ids are reported as a hint and return null, which the update methods treat as
            // no user.
            CommonUtils.reportHint("UserDBDao findOneEntityByUserId 异常数据: userId 为空");
            return null;
        }
        UserEntity user = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<UserEntity> queryBuilder = userDao.queryBuilder();
            queryBuilder.where(com.rensavio.android.data.db.greendao.UserEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
            // unique() gives null when nothing matches and throws DaoException for two or more
            // matches.
            user = queryBuilder.build()
                    .unique();
        } catch (Exception e) {
            // The retry lists matches by ascending _id. The report names the count, the id and the
            // first two _ids, then the lowest-_id row is deleted and the highest-_id row returned.
            // With _ids 2, 6 and 10 the result is 10 and row 6 stays. Other exceptions give null.
            if (e instanceof DaoException) {
                // 全量查询判断是否有多条
                org.greenrobot.greendao.query.QueryBuilder<UserEntity> queryBuilder = userDao.queryBuilder();
                queryBuilder.where(com.rensavio.android.data.db.greendao.UserEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
                queryBuilder.orderAsc(new org.greenrobot.greendao.Property[]{com.rensavio.android.data.db.greendao.UserEntityDao.Properties._id});
                List<UserEntity> userEntityList = queryBuilder.build()
                        .list();
                if (DisplayUtils.isNotEmpty(userEntityList) && userEntityList.size() > 1) {
                    CommonUtils.reportBuglyLog("", "UserDBDao findOneEntityByUserId 异常数据:" + userEntityList.size() + ""
                            + userId + "" + userEntityList.get(0).get_id()
                            + ",1:" + userEntityList.get(1).get_id()
                            + ",error:" + e.getLocalizedMessage());
                    // 删除第一个操作
                    userDao.deleteByKey(userEntityList.get(0).get_id());
                    user = userEntityList.get(userEntityList.size() - 1);
                }
            }
        }
        return user;
    }

    public synchronized boolean saveIfValid(UserEntity user) {
        if (user == null) {
            return false;
        }
        // Unlike saveChecked, this writes only through persistUser, so an entity greenDAO is not
        // tracking returns false with nothing saved.
        return persistUser(user);
    }

    public synchronized UserEntity findUser(String userId) {
        return findByUserId(userId);
    }

    public synchronized boolean updatePictures(String userId, String pictures) {
        UserEntity user = findByUserId(userId);
        if (user == null) {
            return false;
        }

        user.setPictrues(pictures);
        // update writes the whole entity, so every field of the loaded row, changed or not, is
        // written back.
        userDao.update(user);
        return true;
    }

    public synchronized boolean updateFriendlyAndMsgList(String userId, String friendly, String redheartShow, String msglistFriendly) {
        UserEntity user = findByUserId(userId);
        if (user == null) {
            return false;
        }

        user.setFriendly(friendly);
        user.setMsglist_friendly(msglistFriendly);
        user.setMsglist_redheart_show(redheartShow);
        userDao.update(user);
        return true;
    }

    public synchronized boolean updateLiveCar(String userId, String liveCar) {
        UserEntity user = findByUserId(userId);
        if (user == null) {
            return false;
        }
        user.setUser_livecar(liveCar);
        userDao.update(user);
        return true;
    }

    /**
     * 保存用户 , 有数据返回true,失败false
     */
    public synchronized boolean saveChecked(UserEntity user) {
        if (user == null) {
            return false;
        }
        long id = save(user);
        return id > 0;
    }

    /**
     * 根据User_id删除用户实体
     */
    public synchronized boolean deleteByUserId(String userId) {
        // No blank check: every row matching userId by LIKE is deleted in one statement, and true
        // is returned regardless of the count. Loaded entities are not detached from the identity
        // scope.
        org.greenrobot.greendao.query.QueryBuilder<UserEntity> queryBuilder = userDao.queryBuilder();
        queryBuilder.where(com.rensavio.android.data.db.greendao.UserEntityDao.Properties.Userid.like(userId), new org.greenrobot.greendao.query.WhereCondition[]{});
        queryBuilder.buildDelete()
                .executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 判断用户是否存在
     */
    public synchronized boolean existsUser(String userId) {
        if (findByUserId(userId) == null) {
            return false;
        }
        return true;
    }

    public synchronized boolean updateFollowing(String userId, String following) {
        // An empty or null following value returns false before any lookup, the same as a missing
        // user.
        if (!TextUtils.isEmpty(following)) {
            UserEntity user = findByUserId(userId);
            if (user == null) {
                return false;
            }
            user.setFollowing(following);
            userDao.update(user);
            return true;
        }
        return false;
    }

    public synchronized boolean updateRemarkName(String userId, String remarkName) {
        // The lookup runs twice here, once inside existsUser and once to fetch the entity.
        if (!existsUser(userId)) {
            return false;
        }

        UserEntity user = findByUserId(userId);
        if (user == null) {
            return false;
        }

        user.setRemarkName(remarkName);
        // Saved through persistUser, so false comes back if the entity is not in greenDAO's
        // identity scope.
        return persistUser(user);
    }

    public synchronized boolean updateSoundsignPraise(String userId, String soundsignPraised, String soundsignPraise) {
        UserEntity user = findByUserId(userId);
        if (user == null) {
            return false;
        }

        user.setSoundsign_praised(soundsignPraised);
        user.setSoundsignpraise(soundsignPraise);
        userDao.update(user);
        return true;
    }

    /**
     * 已存在则更新
     */
    public synchronized boolean persistUser(UserEntity user) {
        // detach returns true only when the entity was held in the DAO's identity scope, and it
        // also removes it from that cache; only then does update write it. An entity created with
        // new and never loaded or inserted through this DAO returns false and is not written.
        if (userDao.detach(user)) {
            userDao.update(user);
            return true;
        }

        return false;
    }

    /**
     * 更新打招呼时间
     */
    public void updateAccostTime(String userId, boolean scrolltotop) {
        // This method is not synchronized itself, though findUser is. A missing user means nothing
        // is written.
        UserEntity user = findUser(userId);
        if (user == null)
            return;
        // Stored as the current time in epoch milliseconds, written as decimal text.
        user.setAccost_timestamp(String.valueOf(System.currentTimeMillis()));

        if (!scrolltotop) {
            // The hollow-show flag is set to a fixed value only when scrolltotop is false; when it
            // is true, the flag keeps its loaded value.
            user.setMsglist_hollow_show("1");
        }
        userDao.update(user);
    }
}
