/*
 * Converts per-target-user draft and reply state between the UserBehavior model and
 * UserBehaviorEntity rows held by a repository. The repository is opened on the database name that
 * UserManager reports when the cache is constructed. Each method is a direct delegation plus field
 * copying, with no locking of its own.
 */
package com.obdario.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.UserBehaviorRepository;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.dao.BaseDao;
import com.obdario.user.model.UserBehavior;

import java.util.ArrayList;
import java.util.List;

public class UserBehaviorCache extends BaseDao {

    /**
     * Bound once when the instance is constructed; a later change of user does not rebind this
     * instance.
     */
    private UserBehaviorRepository dao = new UserBehaviorRepository(UserManager.getInstance().getUserDbName());

    public UserBehaviorCache(SQLiteDatabase sQLiteDatabase, Context context) {
        super(sQLiteDatabase, context);
    }

    /**
     * A null entity gives null; the draft, input way, target user and the four reply fields are
     * copied.
     */
    public UserBehavior toBehavior(UserBehaviorEntity entity) {
        if (entity == null)
            return null;
        UserBehavior behavior = new UserBehavior();
        behavior.setDraft(entity.getDraft());
        behavior.setInputWay(entity.getInputWay());
        behavior.setToUserId(entity.getToUserId());
        behavior.setIsReply(entity.getIsReply());
        behavior.setReplyType(entity.getReplyType());
        behavior.setReplyName(entity.getReplyName());
        behavior.setReplyContent(entity.getReplyContent());
        return behavior;
    }

    /**
     * Builds a new list on every call, converting rows in the order findAll returns them.
     */
    public List<UserBehavior> getAllBehaviors() {
        List<UserBehavior> userBehaviors = new ArrayList<>();
        List<UserBehaviorEntity> behaviors = dao.findAll();
        if (CommonUtils.isNotEmpty(behaviors)) {
            for (UserBehaviorEntity be : behaviors) {
                userBehaviors.add(toBehavior(be));
            }
        }
        return userBehaviors;
    }

    public UserBehavior getBehavior(String toUserId) {
        UserBehaviorEntity be = dao.findByToUserId(toUserId);
        // A null entity from the repository comes back as null.
        return toBehavior(be);
    }

    public void deleteBehavior(String toUserId) {
        dao.deleteByToUserId(toUserId);
    }

    public void saveBehavior(UserBehavior uf) {
        UserBehaviorEntity behaviorEntity;
        // A null model is passed to save as a null entity, with no check here.
        if (uf == null) {
            behaviorEntity = null;
        } else {
            behaviorEntity = new UserBehaviorEntity();
            behaviorEntity.setDraft(uf.getDraft());
            behaviorEntity.setInputWay(uf.getInputWay());
            behaviorEntity.setToUserId(uf.getToUserId());
            behaviorEntity.setIsReply(uf.getIsReply());
            behaviorEntity.setReplyType(uf.getReplyType());
            behaviorEntity.setReplyName(uf.getReplyName());
            behaviorEntity.setReplyContent(uf.getReplyContent());
        }
        dao.save(behaviorEntity);
    }

    public void clearBehaviors() {
        dao.clear();
    }
}
