package com.obdario.common.database;

import android.content.Context;

import com.rensavio.android.data.db.RensaVioOpenHelper;

/**
 * The open helper of a user's database, "<userId>_users.db" (the file UserDatabaseManager opens).
 */
public class DatabaseManager {

    public static RensaVioOpenHelper getHelper(Context context, String userId) {
        return RensaVioOpenHelper.getInstance(context, userId + "_users.db");
    }
}
