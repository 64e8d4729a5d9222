/*
 * Loads a room's family members from a per-user database and turns the stored entities into
 * FamilyMember objects. getInstance must be called first. Under a static lock, it rebuilds the
 * singleton when the database key changes and then creates a new static DAO for that key.
 * queryFamilyMembers reads that DAO and hands the rows to toFamilyMembers, which copies them field
 * by field.
 */
package com.obdario.family.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.FamilyMemberDao;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FamilyMemberCache extends BaseDao {
    /**
     * Single shared instance, built on the database named by currentDbKey.
     */
    private static FamilyMemberCache instance;
    /**
     * Static DAO read by queryFamilyMembers; only getInstance sets it, so getInstance must run
     * before any query.
     */
    private static FamilyMemberDao dbHelper;
    private static Lock lock = new ReentrantLock();
    /**
     * Key the current instance was built with; a call with a different key rebuilds the instance.
     */
    private static String currentDbKey = null;

    public static FamilyMemberCache getInstance(String cacheDir) {
        lock.lock();
        try {
            // Rebuild when there is no instance yet or the caller asks for another key; the same
            // key reuses the existing instance.
            if (instance == null || currentDbKey == null || !currentDbKey.equals(cacheDir)) {
                currentDbKey = cacheDir;
                instance = new FamilyMemberCache(UserDatabaseManager.getInstance().getDatabase(cacheDir), ApplicationBase.instance);
            }
            // This sits outside the if, so a reused instance still gets a newly created DAO; for
            // key "u1" the file name is "u1_users.db".
            dbHelper = new FamilyMemberDao(cacheDir + "_users.db");
        } catch (Exception e) {
        }
        // An Exception above is swallowed, so execution still reaches this unlock, and the caller
        // gets whatever instance was set before, which can be null.
        lock.unlock();
        return instance;
    }

    private FamilyMemberCache(SQLiteDatabase db, Context ctx) {
        super(db, ctx);
    }

    /**
     * Synchronized on this instance; it queries through the static DAO, so it uses the key from
     * the most recent getInstance call.
     */
    public synchronized List<FamilyMember> queryFamilyMembers(String roomId) {
        return toFamilyMembers(dbHelper.findByRoomId(roomId));
    }

    /**
     * Returns null rather than an empty list for null or empty input; otherwise the result keeps
     * the input's size and order, with a null element for each null entity.
     */
    public List<FamilyMember> toFamilyMembers(List<FamilyMemberEntity> familyMemberEntities) {
        if (familyMemberEntities == null || familyMemberEntities.size() <= 0) {
            return null;
        }
        List<FamilyMember> gifts = new ArrayList<>();
        FamilyMember gift;
        for (FamilyMemberEntity giftEntity : familyMemberEntities) {
            gift = giftEntity == null ? null : new FamilyMember();
            if (gift != null) {
                gift.setRole(giftEntity.getRole());
                gift.setRole_name(giftEntity.getRole_name());
                gift.setUserid(giftEntity.getUserid());
                gift.setAvatar(giftEntity.getAvatar());
                gift.setNickname(giftEntity.getNickname());
                gift.setGender(giftEntity.getGender());
                gift.setAge(giftEntity.getAge());
                gift.setTuhao_honor(giftEntity.getTuhao_honor());
                gift.setCharm_honor(giftEntity.getCharm_honor());
                gift.setXingguang_icon(giftEntity.getXingguang_icon());
                gift.setXingguang_level(giftEntity.getXingguang_level());
                gift.setDedicate(giftEntity.getDedicate());
                gift.setReason(giftEntity.getReason());
                gift.setStatus(giftEntity.getStatus());
            }
            gifts.add(gift);
        }
        return gifts;
    }
}
