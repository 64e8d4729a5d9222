/*
 * Keeps the floating new-message prompts for a user (title, body, sender id and one button's text
 * and tag) and converts between the NewchatTopMessage bean and its stored entity.
 * getInstance(userId) holds a static lock and rebuilds both the instance and the static
 * repository, opened on userId + "_users.db", only when the requested user differs from the cached
 * one; otherwise both are reused. The synchronized data methods all go through that static
 * repository. toEntity and toMessage translate on the way in and out, flattening the bean's button
 * list to its first element and rebuilding it as a one-element list.
 */
package com.obdario.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rensavio.android.data.db.dao.NewchatTopMessageRepository;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessageButton;
import com.obdario.common.dao.BaseDao;
import com.obdario.common.database.UserDatabaseManager;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NewchatTopMessageDao extends BaseDao {

    private static NewchatTopMessageDao instance;

    /**
     * Records which user the static instance and store were built for; while it is null, the next
     * getInstance call rebuilds.
     */
    private static String cachedUserId = null;
    private static NewchatTopMessageRepository store;
    private static Lock lock = new ReentrantLock();

    public NewchatTopMessageDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    public static NewchatTopMessageDao getInstance(String userId) {
        if (null != lock) {lock.lock();}
        try {
            // Example: calls for user "a", then "a", then "b" build twice; the second call returns
            // the cached instance unchanged.
            if (instance == null || cachedUserId == null || !cachedUserId.equals(userId)) {
                instance = new NewchatTopMessageDao(UserDatabaseManager.getInstance().getDatabase(userId), ApplicationBase.instance);
                store = new NewchatTopMessageRepository(userId + "_users.db");
                cachedUserId = userId;
            }
            return instance;
        } catch (Exception e) {
            // If construction throws, the stack trace is printed and the previous instance,
            // possibly null or built for another user, is returned after the lock is released.
            e.printStackTrace();
        } finally {
            if (null != lock) {lock.unlock();}
        }
        return instance;
    }

    public NewchatTopMessageEntity toEntity(NewchatTopMessage bean, boolean forceAutoInc) {
        if (bean == null) {
            return null;
        }
        NewchatTopMessageEntity e = new NewchatTopMessageEntity();
        // With forceAutoInc true the bean's _id is not copied onto the entity; saveTop always
        // passes true.
        if (!forceAutoInc) {
            e.set_id(bean.get_id());
        }
        e.setTitle(bean.getTitle());
        e.setBody(bean.getBody());
        e.setFromUserid(bean.getFromUserid());
        // Only the first button is kept and any further ones are dropped; with no buttons, text
        // and tag stay unset on the entity.
        if (bean.button != null && bean.button.size() > 0) {
            e.setText(bean.getButton().get(0).getText());
            e.setTag(bean.getButton().get(0).getTag());
        }
        return e;
    }

    /**
     * 新增新消息悬浮提示
     */
    public synchronized boolean saveTop(NewchatTopMessage messageBean) {
        return store.save(toEntity(messageBean, true));
    }

    /**
     * 更新新消息悬浮提示
     */
    public synchronized void updateTop(String fromUserid,String body) {
        store.update(fromUserid, body);
    }

    /**
     * 删除新消息悬浮提示
     */
    public synchronized boolean deleteTop(NewchatTopMessage messageBean) {
        // Deletion is keyed by the bean's _id, so the bean must carry the id read back from the
        // store, which toMessage sets.
        store.deleteById(messageBean._id);
        return true;
    }

    /**
     * 查找新消息悬浮提示
     */
    public synchronized NewchatTopMessage findTop(String fromUserId) {
        return toMessage(store.findByUserId(fromUserId));
    }

    public synchronized List<NewchatTopMessage> listTops(String userId) {
        List<NewchatTopMessage> result = new ArrayList<>();

        List<NewchatTopMessageEntity> innerRets = store.listByUserId(userId);
        for (NewchatTopMessageEntity think : innerRets) {
            result.add(toMessage(think));
        }

        return result;
    }

    public NewchatTopMessage toMessage(NewchatTopMessageEntity entity) {
        if (entity == null) {
            return null;
        }
        NewchatTopMessage messageBean = new NewchatTopMessage();
        messageBean.set_id(entity.get_id());
        messageBean.setTitle(entity.getTitle());
        messageBean.setBody(entity.getBody());
        messageBean.setFromUserid(entity.getFromUserid());

        // Always attaches exactly one button holding whatever text and tag the entity has,
        // possibly null, so a prompt saved with no buttons comes back with one.
        NewchatTopMessageButton button = new NewchatTopMessageButton();
        button.setText(entity.getText());
        button.setTag(entity.getTag());
        List<NewchatTopMessageButton> list = new ArrayList<>();
        list.add(button);
        messageBean.setButton(list);
        return messageBean;
    }

}
