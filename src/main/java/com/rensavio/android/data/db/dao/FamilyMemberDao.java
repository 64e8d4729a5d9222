/*
 * Reads family member rows for a room through greenDAO, returning the ten most recent by
 * Timestamp.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FamilyMemberDao extends BaseDao<FamilyMemberEntity> {
    
    private FamilyMemberEntityDao familyMemberDao;

    public FamilyMemberDao(String dbName) {
        super(dbName);
        familyMemberDao = DaoHelper.getHelper().getFamilyMemberDao();
    }

    /**
     * synchronized locks this object only, so separate FamilyMemberDao instances do not block one
     * another. Timestamp is sorted descending, and limit 10 caps the result.
     */
    public synchronized List<FamilyMemberEntity> findByRoomId(String roomId) {
        QueryBuilder<FamilyMemberEntity> queryBuilder = familyMemberDao.queryBuilder();
        queryBuilder.where(FamilyMemberEntityDao.Properties.Roomid.like(CollectionUtils.safeString(roomId)));
        queryBuilder.orderDesc(FamilyMemberEntityDao.Properties.Timestamp);
        queryBuilder.limit(10);
        return queryBuilder.list();
    }
}
