/*
 * Creates a data-access object for ChatUserExtCacheEntity rows on the named database and keeps the
 * generated greenDAO accessor that the shared DaoHelper hands out.
 */
package com.rensavio.android.data.db.dao;

import com.rensavio.android.data.db.BaseDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;

public class ChatUserExtCacheDao extends BaseDao<ChatUserExtCacheEntity> {

    protected ChatUserExtCacheEntityDao chatUserExtCacheDao;

    public ChatUserExtCacheDao(String dbName) {
        super(dbName);
        chatUserExtCacheDao = DaoHelper.getHelper().getChatUserExtCacheDao();
    }
}
