/*
 * Keeps greenDAO rows per contact user id holding follow state, its from and to dates, a
 * handle-notice value and two blog strings. Most methods go through findByUserId, which resolves
 * the row. If a unique lookup fails because of duplicates, it deletes the oldest and returns the
 * newest. The save methods then modify that row or a fresh one and write it with insertEntity's
 * insertOrReplace. insertFollow, insertFollowWithDates and insertRelation build a new entity
 * without any lookup. Every method is synchronized on the DAO object; Java monitors are reentrant,
 * so the nested calls into findByUserId and insertEntity do not block.
 */
package com.rensavio.android.data.db.dao;

import android.text.TextUtils;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.FriendEntityDao;
import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.sdk.helper.CommonUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 通讯录好友关系 数据库操作类
 */
public class FriendDao extends BaseDao<FriendEntity> {
    private FriendEntityDao dao;

    public FriendDao(String userId) {
        super(userId);
        dao = DaoHelper.getInstance().friendDao();
    }

    /**
     * 存储关注状态
     * @param userid        用户ID
     * @param follow         关注状态
     * @param fromDate       开始日期
     * @return boolean
     */
    public synchronized boolean saveFollow(String userid, String follow
            , String fromDate) {
        // A blank id saves nothing and reports no change.
        if (CommonUtils.isBlank(userid)) {
            return false;
        }
        FriendEntity friend = findByUserId(userid);

        // result tells whether the stored follow state is new or changed, not whether the write
        // succeeded.
        boolean result = false;
        if (friend == null) {
            // An unknown user with follow "0" is not stored at all, and false is returned.
            if ("0".equals(follow)) {
                return result;
            }
            friend = new FriendEntity();
            result = true;
            friend.setUserid(userid);
            friend.setFollow(follow);
            friend.setFromdate(fromDate);
        } else {
            // Example: stored "1" and incoming "2" gives true; stored "1" and incoming "1" still
            // rewrites the dates but gives false.
            if (!TextUtils.equals(friend.getFollow(), follow)) {
                result = true;
            }
            friend.setUserid(userid);
            friend.setFollow(follow);
            friend.setFromdate(fromDate);
        }
        insertEntity(friend);
        return result;
    }

    /** 保存用户博客信息列表 */
    public synchronized boolean saveBlogList(String userid, String blog_list) {
        if (CommonUtils.isBlank(userid)) {
            return false;
        }
        FriendEntity friend = findByUserId(userid);

        boolean result = false;
        if (friend == null) {
            friend = new FriendEntity();
            friend.setUserid(userid);
        }
        friend.setBlog_list(blog_list);
        // Here success means insertOrReplace returned a positive row id, unlike saveFollow, which
        // reports a change of state.
        long intsertId = insertEntity(friend);
        if (intsertId > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 保存加好友处理结果
     * @param userId       用户id
     * @param handleNotice    处理结果
     * @return boolean
     */
    public synchronized boolean saveHandleNotice(String userId, String handleNotice) {
        if (CommonUtils.isBlank(userId)) {
            return false;
        }
        FriendEntity friend = findByUserId(userId);

        boolean result = false;
        if (friend == null) {
            friend = new FriendEntity();
            friend.setUserid(userId);
        }
        friend.setHandle_notice(handleNotice);
        long intsertId = insertEntity(friend);
        if (intsertId > 0) {
            result = true;
        }
        return result;
    }


    /** 更新关系 */
    public synchronized boolean updateFollow(String userid, String follow
            , String toDate) {
        FriendEntity entity = findByUserId(userid);
        // findByUserId returns null for blank ids, so blank input also ends here with false.
        if (entity == null) {
            return false;
        }
        entity.setFollow(follow);
        entity.setTodate(toDate);
        // updateEntity always returns true, so once a row exists this method reports true.
        updateEntity(entity);
        return true;
    }

    /** 是否好友 */
    public synchronized boolean hasFriend(String userid) {
        FriendEntity entity = findByUserId(userid);
        return entity != null;
    }

    /**
     * 获取关注状态
     * @param userid        用户ID
     * @return int
     */
    public synchronized int getFollowCode(String userid) {
        FriendEntity entity = findByUserId(userid);
        if (entity != null) {
            String follow = entity.getFollow();
            // A null or empty follow counts as 0 and a stored "2" gives 2; a non-numeric value
            // makes parseInt throw NumberFormatException to the caller.
            return Integer.parseInt(TextUtils.isEmpty(follow)?"0":follow);
        }
        return 0;
    }

    /**
     * 获取博客信息列表字段
     * @param userid        用户ID
     * @return String
     */
    public synchronized String getBlogList(String userid) {
        FriendEntity entity = findByUserId(userid);
        String blog_list = "";
        // An empty stored value and a missing row both come back as an empty string.
        if (entity != null && !TextUtils.isEmpty(entity.getBlog_list())) {
            blog_list = entity.getBlog_list();
        }
        return blog_list;
    }

    /**通过UserId查询Entity实体*/
    public synchronized FriendEntity findByUserId(String userId) {
        if (CommonUtils.isBlank(userId)) {
            return null;
        }
        FriendEntity entity = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<FriendEntity> qb = dao.queryBuilder();
            qb.where(FriendEntityDao.Properties.Userid.eq((Object) userId), new org.greenrobot.greendao.query.WhereCondition[0]);
            // unique() throws a DaoException when several rows share this user id; the catch below
            // handles that case.
            entity = qb.unique();
        } catch (Exception e) {
            if (e instanceof DaoException) {
                org.greenrobot.greendao.query.QueryBuilder<FriendEntity> qb = dao.queryBuilder();
                qb.where(FriendEntityDao.Properties.Userid.eq((Object) userId), new org.greenrobot.greendao.query.WhereCondition[0]);
                // Ascending _id order puts the oldest row first, so the oldest copy is deleted and
                // the newest returned; with three copies only one is removed per call.
                qb.orderAsc(new org.greenrobot.greendao.Property[]{FriendEntityDao.Properties._id});
                List<FriendEntity> listNews = qb.build().list();
                if (DisplayUtils.isNotEmpty(listNews) && listNews.size() > 1) {
                    CommonUtils.logError("",
                        "FriendDBDao findOneByUserId 异常数据:"
                                     + listNews.size() + ""
                                     +userId
                                     + ""
                                     + listNews.get(0).get_id()
                                     + ",1:"
                                     + listNews.get(1)
                                    .get_id()
                                     + "},error:"
                                     + e.getLocalizedMessage());

                    dao.deleteByKey(listNews.get(0).get_id());
                    entity = listNews.get(listNews.size() - 1);
                }


            }
        }
        return entity;
    }

    public synchronized boolean insertFollow(String userid, String follow, String
            fromDate) {
        // Builds a fresh entity without consulting findByUserId, so nothing from an existing row,
        // such as blog data, is copied into it.
        FriendEntity friend = new  FriendEntity();
        friend.setUserid(userid);
        friend.setFollow(follow);
        friend.setFromdate(fromDate);
        long intsertId = insertEntity(friend);

        boolean result = false;
        if (intsertId > 0) {
            result = true;
        }

        return result;
    }
    /*
     * 获取博客信息ListJSON字符串
     */
    public synchronized String getBlogGeneral(String userid) {
        FriendEntity entity = findByUserId(userid);
        String product_intro = "";
        if (entity != null && !TextUtils.isEmpty(entity.getBlog_general())) {
            product_intro = entity.getBlog_general();
        }
        return product_intro;
    }

    public synchronized boolean insertFollowWithDates(String userid, String follow, String todate, String fromdate) {
        // Same as insertFollow, but also sets the to date.
        FriendEntity friend = new FriendEntity();
        friend.setUserid(userid);
        friend.setFollow(follow);
        friend.setFromdate(fromdate);
        friend.setTodate(todate);
        long intsertId = insertEntity(friend);

        boolean result = false;
        if (intsertId > 0) {
            result = true;
        }
        return result;
    }

    public synchronized boolean insertRelation(String userId, String relation, String
            fromDate) {
        // The relation is stored in the follow field, the same field saveFollow and getFollowCode
        // use.
        FriendEntity friend = new FriendEntity();
        friend.setUserid(userId);
        friend.setFollow(relation);
        friend.setFromdate(fromDate);
        long intsertId = insertEntity(friend);

        boolean result = false;
        if (intsertId > 0) {
            result = true;
        }
        return result;
    }

    /*
     * 参数1: userid 微聊号
     * 参数2：博客信息JSON 字符串
     *
     * 注意：若无此人，则新增
     */
    public synchronized boolean saveBlogGeneral(String userid, String blog_general) {
        // A blank id makes findByUserId return null, so a new row with that id is created here.
        FriendEntity friend = findByUserId(userid);

        if (friend == null) {
            friend = new FriendEntity();
            friend.setUserid(userid);
        }
        // The value is stored after DisplayUtils.encodeText; getBlogGeneral returns it as stored,
        // without reversing that step.
        friend.setBlog_general(DisplayUtils.encodeText(blog_general));
        long intsertId = insertEntity(friend);

        boolean result = false;
        if (intsertId > 0) {
            result = true;
        }
        return result;
    }

    /**
     * 保存用户信息Entity
     * @param "friendEntity"      通讯录Entity
     * @return long 本条记录在数据库中ID
     */
    public synchronized long insertEntity(FriendEntity friendEntity) {
        // Null input returns 0 without a database call; otherwise insertOrReplace replaces the row
        // with the entity's key or inserts a new one, and its row id is returned.
        if (friendEntity == null) {
            return 0;
        }
        return dao.insertOrReplace(friendEntity);
    }

    /**
     * 更新Entity
     */
    public synchronized boolean updateEntity(FriendEntity friendEntity){
        // dao.update writes by the entity's primary key; true is returned unconditionally.
        dao.update(friendEntity);
        return true;
    }
}
