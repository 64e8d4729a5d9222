/*
 * Opens and migrates the app's SQLite database through greenDAO, handing out one helper per
 * database name from a static map that the synchronized getInstance fills. A fresh database is
 * built by the base helper's onCreate. An existing one is carried forward by onUpgrade, a chain of
 * blocks each gated by oldVersion < N and written in ascending N, so every block newer than the
 * stored version runs once. Blocks add columns with ALTER TABLE, create tables through a DAO's
 * createTable, add indexes or write a preference. Block 38 and every ALTER from block 82 on first
 * call hasColumn, which searches the table's stored CREATE text, so a column that already exists
 * is skipped.
 */
package com.rensavio.android.data.db;

import android.content.Context;
import android.database.Cursor;

import com.rensavio.android.data.prefs.SharedPrefs;
import com.rensavio.android.data.db.greendao.AccostEntityDao;
import com.rensavio.android.data.db.greendao.AdInfoEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheEntityDao;
import com.rensavio.android.data.db.greendao.AppCacheOldEntityDao;
import com.rensavio.android.data.db.greendao.AppDaoMaster;
import com.rensavio.android.data.db.greendao.AppLogEntityDao;
import com.rensavio.android.data.db.greendao.AvatarAlbumEntityDao;
import com.rensavio.android.data.db.greendao.BgMusicDownloadEntityDao;
import com.rensavio.android.data.db.greendao.ChatUserExtCacheEntityDao;
import com.rensavio.android.data.db.greendao.DownloadEntityDao;
import com.rensavio.android.data.db.greendao.DynamicDraftEntityDao;
import com.rensavio.android.data.db.greendao.DynamicNoticeEntityDao;
import com.rensavio.android.data.db.greendao.ExpressionEntityDao;
import com.rensavio.android.data.db.greendao.FamilyMemberEntityDao;
import com.rensavio.android.data.db.greendao.FriendNewEntityDao;
import com.rensavio.android.data.db.greendao.GiftDownloadEntityDao;
import com.rensavio.android.data.db.greendao.LocalMessageIdEntityDao;
import com.rensavio.android.data.db.greendao.MessageCountEntityDao;
import com.rensavio.android.data.db.greendao.MessageIdEntityDao;
import com.rensavio.android.data.db.greendao.NewchatTopMessageEntityDao;
import com.rensavio.android.data.db.greendao.RoomMessageEntityDao;
import com.rensavio.android.data.db.greendao.TaskBlogEntityDao;
import com.rensavio.android.data.db.greendao.TaskUpEntityDao;
import com.rensavio.android.data.db.greendao.UserBehaviorEntityDao;
import com.rensavio.android.data.db.greendao.UserGuardEntityDao;
import com.rensavio.android.data.db.greendao.UserInfoDetailEntityDao;
import com.rensavio.android.data.db.greendao.UserLocalEntityDao;
import com.rensavio.android.data.db.greendao.UserMsgConfigEntityDao;
import com.rensavio.android.data.db.greendao.UserServerDataEntityDao;
import com.rensavio.android.sdk.utils.log.Logger;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据更新步骤
 * 1.Version 修改
 * 2.升级SQL添加
 */
public class RensaVioOpenHelper extends AppDaoMaster.OpenHelper {
    /**
     * Cache of helpers keyed by database name, so each name maps to one helper for the life of the
     * process. Only the synchronized getInstance reads or writes it, and that is what keeps this
     * plain HashMap consistent across threads. HashMap also accepts a null key, so a null name is
     * cached like any other.
     */
    private static Map<String, RensaVioOpenHelper> instances = new HashMap<>();

    /**
     * Private so that every helper is obtained through getInstance and lands in the name-keyed
     * cache.
     */
    private RensaVioOpenHelper(Context context, String name) {
        super(context, name);
        // Logs the name once per helper, because the constructor runs only on a cache miss.
        Logger.log(0, "RensaVioOpenHelper", "数据库", "name:" + name);
    }

    /**
     * Returns the cached helper for name, building it on the first request. The whole method is
     * synchronized on the class, so two threads asking for the same new name cannot both miss and
     * create separate helpers. The Context of the first call is the one kept: getInstance(a, "x")
     * followed by getInstance(b, "x") returns the helper built with a.
     */
    public static synchronized RensaVioOpenHelper getInstance(Context context, String name) {
        // A miss shows up as a null lookup. No null value is ever stored, so this is the same as
        // an absent key.
        if (instances.get(name) == null) {
            RensaVioOpenHelper helper = new RensaVioOpenHelper(context, name);
            instances.put(name, helper);
        }
        // Reads back from the map instead of returning the local helper, so the hit path and the
        // miss path share one return.
        return instances.get(name);
    }

    /**
     * Runs only when the database has no schema yet. The SQLiteOpenHelper contract then skips
     * onUpgrade entirely, so a fresh install gets its tables only from the base onCreate called
     * here and never from the upgrade chain below.
     */
    @Override
    public void onCreate(Database sqLiteDatabase) {
        super.onCreate(sqLiteDatabase);
        Logger.log(0, "RensaVioOpenHelper", "数据库", "onCreate");
    }

    /**
     * Called with the stored version and the helper's current version when the stored one is
     * lower. SQLiteOpenHelper runs it inside a transaction and records newVersion only after it
     * returns. Any SQL error thrown here therefore rolls back every step of this pass, and the
     * same upgrade is tried again on the next open. The blocks must stay in ascending order,
     * because later ones alter tables and columns that earlier ones create.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Logger.log(0, "RensaVioOpenHelper", "数据库", "onUpgrade oldVersion：" + oldVersion + "，newVersion：" + newVersion);
        if (newVersion == 2) {   //2 新版本
            //用来更新数据库
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE call_right ADD ifFlicked Integer DEFAULT (0)");
        }
        // From here on, each block runs when the stored version is below its N. Example: a
        // database stored at version 40 skips every block up to oldVersion < 40 and runs blocks 41
        // through 130 top to bottom in one call.
        if (oldVersion < 3) {
            // The cast requires the helper to pass a StandardDatabase. Any other Database
            // implementation would throw ClassCastException here and abort the whole upgrade.
            StandardDatabase cdb = (StandardDatabase) db;
            // An unguarded ALTER TABLE ADD fails with a duplicate-column error if the column
            // already exists. Because that error is thrown inside the upgrade transaction, it
            // rolls back the entire pass, so the unguarded blocks depend on their columns being
            // absent.
            cdb.execSQL("ALTER TABLE tab_recent_message ADD state Integer DEFAULT (0)");
        }
        if (oldVersion < 4) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD goldcoin text");
        }
        if (oldVersion < 5) {
            // Passing true as the second argument asks greenDAO for the IF NOT EXISTS form, so a
            // table that is already present is left untouched instead of raising an error. The
            // same holds for every createTable call below.
            MessageCountEntityDao.createTable(db, true);
            StandardDatabase cdb = (StandardDatabase) db;
            // SQLite's ALTER TABLE ADD takes one column per statement, which is why each new
            // column has its own execSQL throughout.
            cdb.execSQL("ALTER TABLE tab_user_detial ADD hobby text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD job text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD gift_num text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD tuhao_value text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD star_level text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD voice_value text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD cdr_time text");

            cdb.execSQL("ALTER TABLE tab_user_login ADD gender text");
            cdb.execSQL("ALTER TABLE tab_user_login ADD avatar text");
        }

        if (oldVersion < 6) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD allow_call text");
        }
        if (oldVersion < 7) {
            // The table comes from the DAO's createTable, so its columns are whatever that DAO
            // currently defines. A block like this needs no StandardDatabase cast.
            UserMsgConfigEntityDao.createTable(db, true);
        }
        if (oldVersion < 8) {
            UserBehaviorEntityDao.createTable(db, true);
        }
        if (oldVersion < 9) {
            UserGuardEntityDao.createTable(db, true);
        }
        if (oldVersion < 10) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD tuhao_honor text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD charm_honor text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD receive_pictrue text");
        }
        if (oldVersion < 11) {
            DownloadEntityDao.createTable(db, true);
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD vip_level text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD avatar_verify text");
        }
        if (oldVersion < 12) {
            TaskUpEntityDao.createTable(db, true);
            TaskBlogEntityDao.createTable(db, true);
        }
        if (oldVersion < 13) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD msg_style text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD medal_img text");
        }
        if (oldVersion < 14) {
            AdInfoEntityDao.createTable(db, true);
        }
        if (oldVersion < 15) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD soundsign_praised text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD soundsignpraise text");
        }
        if (oldVersion < 16) {
            StandardDatabase cdb = (StandardDatabase) db;
            // tab_task_blog_up gets eleven columns in one block. None is guarded, so the block
            // fails if any one of them is already defined.
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD publictime text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD description text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD soundTime text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD soundPath text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD upstate INTEGER");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD retrytime INTEGER");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD picnums INTEGER");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD netBlogId text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD width text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD height text");
            cdb.execSQL("ALTER TABLE tab_task_blog_up ADD share text");
        }
        if (oldVersion < 17) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD privilege_gold_level text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD privilege_purple_level text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD privilege_red_level text");
            cdb.execSQL("ALTER TABLE tab_user_guard ADD watch_type text");
            cdb.execSQL("ALTER TABLE tab_user_guard ADD watch_honor_level text");
            cdb.execSQL("ALTER TABLE tab_user_guard ADD watch_honor text");
            cdb.execSQL("ALTER TABLE tab_user_guard ADD watch_name text");
        }
        if (oldVersion < 18) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD isliveing text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD playurl text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD roomid text");
        }
        if (oldVersion < 19) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD listincome text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD listguild text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD guildname text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD truenameverify text");
        }
        if (oldVersion < 20) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD canlive text");
        }
        if (oldVersion < 21) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_recent_message ADD gender text");
        }
        if (oldVersion < 22) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_recent_message ADD weight INTEGER");
            // Because top has a default, existing rows read 0 instead of NULL. weight has no
            // default, so existing rows read NULL for it.
            cdb.execSQL("ALTER TABLE tab_recent_message ADD top INTEGER default 0");
        }
        if (oldVersion < 23) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD usersend_call text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD usersend_img text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD usersend_private_image text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD usersend_video text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD usersend_msg text");
        }
        if (oldVersion < 24) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE adinfo ADD style text");
            cdb.execSQL("ALTER TABLE adinfo ADD src text");
            cdb.execSQL("ALTER TABLE adinfo ADD show_front text");
            cdb.execSQL("ALTER TABLE adinfo ADD href text");

            // Besides the adinfo columns, this block stores "0" under anim_list_time through
            // SharedPrefs, and block 26 writes the same value again. A database upgraded from
            // below 24 therefore gets two writes in one pass. The write happens outside the
            // database transaction, so it stays even if a later step fails and the schema changes
            // roll back.
            SharedPrefs.getInstance().putString("user_sjb", "anim_list_time", "0");
        }
        if (oldVersion < 25) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD user_livecar text");
        }
        if (oldVersion < 26) {
            GiftDownloadEntityDao.createTable(db, true);
            SharedPrefs.getInstance().putString("user_sjb", "anim_list_time", "0");
        }
        if (oldVersion < 27) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD family text");
        }
        if (oldVersion < 28) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_message ADD roomID text");
            cdb.execSQL("ALTER TABLE tab_recent_message ADD roomID text");
            cdb.execSQL("ALTER TABLE tab_message ADD isatme text");
            cdb.execSQL("ALTER TABLE tab_recent_message ADD isatme text");
        }
        if (oldVersion < 29) {
            FamilyMemberEntityDao.createTable(db, true);
        }
        if (oldVersion < 30) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD display text");
        }
        if (oldVersion < 31) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD height text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD education text");
        }
        if (oldVersion < 32) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD isfavorited text");
        }
        if (oldVersion < 33) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD zhouxing text");
        }
        if (oldVersion < 34) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD startimg text");
        }
        if (oldVersion < 35) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD isliver text");
        }
        if (oldVersion < 36) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD duration_verify text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD signsound_verify text");
        }
        if (oldVersion < 37) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD xingguang text");
        }
        if (oldVersion < 38) {
            // The first guarded block. It checks only for nobility_level: when that column is
            // found, all three ALTERs are skipped, including nobility_name and img_info, and when
            // it is absent all three run.
            if (!hasColumn(db, "tab_user_detial", "nobility_level")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD nobility_name text");
                cdb.execSQL("ALTER TABLE tab_user_detial ADD nobility_level text");
                cdb.execSQL("ALTER TABLE tab_user_detial ADD img_info text");
            }

        }
        if (oldVersion < 39) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_guard ADD anonymity text");
        }
        if (oldVersion < 40) {
            StandardDatabase cdb = (StandardDatabase) db;
            // Each INTEGER default 0 column reads 0 on existing adinfo rows, not NULL.
            cdb.execSQL("ALTER TABLE adinfo ADD end_time INTEGER default 0");
            cdb.execSQL("ALTER TABLE adinfo ADD start_time INTEGER default 0");
            cdb.execSQL("ALTER TABLE adinfo ADD ad_tag INTEGER default 0");
        }
        if (oldVersion < 41) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE adinfo ADD timestamp INTEGER default 0");
        }
        if (oldVersion < 42) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD charminfo_url text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD richinfo_url text");
        }
        if (oldVersion < 43) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD real_position text");
        }
        if (oldVersion < 44) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD invisible_list text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD badge_invisible_status text");
        }
        if (oldVersion < 45) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_guard ADD k_word text");
        }
        if (oldVersion < 46) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD watch_angle text");
        }
        if (oldVersion < 47) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD nobility_page text");
        }
        if (oldVersion < 48) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD private_live text");
        }
        if (oldVersion < 49) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD private_button text");
        }
        if (oldVersion < 50) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_task_blog ADD video_url text");
            cdb.execSQL("ALTER TABLE tab_task_blog ADD video_time text");
        }
        if (oldVersion < 51) {
            StandardDatabase cdb = (StandardDatabase) db;
            // The ALTER must come before the update, because the column has to exist before it can
            // be set. Existing rows first receive the default '0' and are then all set to '1'.
            // Rows inserted after this block start at '0'.
            cdb.execSQL("ALTER TABLE tab_user_detial ADD is_chatters text DEFAULT '0'");      //默认不是真人
            cdb.execSQL("update tab_user_detial set is_chatters='1'");     //之前所有人设置成真人
        }
        if (oldVersion < 52) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD show_video text DEFAULT '0'");   //默认不显示
        }
        if (oldVersion < 53) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_message ADD accostText text");
            cdb.execSQL("ALTER TABLE tab_message ADD giftCancled text DEFAULT '0'");
        }
        if (oldVersion < 54) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_nearlist ADD tag text");
        }
        if (oldVersion < 55) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD message_tips_content text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD message_tips_image text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD message_tips_tag text");
            cdb.execSQL("ALTER TABLE tab_message ADD userExt text");
        }
        if (oldVersion < 56) {
            StandardDatabase cdb = (StandardDatabase) db;
            // friendly_icon_show has a default, so existing users read '0'. friendly_url has none
            // and reads NULL on old rows.
            cdb.execSQL("ALTER TABLE tab_user_detial ADD friendly_icon_show text DEFAULT '0'");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD friendly_url text");
        }
        if (oldVersion < 57) {
            NewchatTopMessageEntityDao.createTable(db, true);
        }
        // No block is gated at 58. A database stored at 57 or 58 therefore starts with this block,
        // while one stored at 56 runs block 57 and then this one.
        if (oldVersion < 59) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD friendly text");
            cdb.execSQL("ALTER TABLE tab_user_detial ADD msglist_redheart_show text");
        }
        if (oldVersion < 60) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_friend ADD blog_general text");
        }
        if (oldVersion < 61) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_friend ADD blog_list text");
        }
        if (oldVersion < 62) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD accost_timestamp text DEFAULT '0'");
        }
        if (oldVersion < 63) {
            FriendNewEntityDao.createTable(db, true);
            AppCacheOldEntityDao.createTable(db, true);
        }
        if (oldVersion < 64) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_recent_message ADD fromUserid text");
            // giftCancled and accostText were added to tab_message in block 53. This block adds
            // the same names to tab_recent_message, as block 28 did for roomID and isatme.
            cdb.execSQL("ALTER TABLE tab_recent_message ADD giftCancled text DEFAULT '0'");
            cdb.execSQL("ALTER TABLE tab_recent_message ADD accostText text");
            cdb.execSQL("ALTER TABLE tab_recent_message ADD msgSendType text");
            cdb.execSQL("ALTER TABLE tab_recent_message ADD localFileName text");
        }
        if (oldVersion < 65) {    //升级 加索引
            StandardDatabase cdb = (StandardDatabase) db;
            // Index names share one namespace across the schema, and these statements have no IF
            // NOT EXISTS. An existing index or table named fromUserid, toUserid or msgID therefore
            // makes the block fail. Each index covers a single column of tab_message.
            cdb.execSQL("CREATE INDEX fromUserid ON tab_message (fromUserid)");
            cdb.execSQL("CREATE INDEX toUserid ON tab_message (toUserid)");
            cdb.execSQL("CREATE INDEX msgID ON tab_message (msgID)");
        }
        if (oldVersion < 66) {//撤回消息
            StandardDatabase cdb = (StandardDatabase) db;
            // SQLite ignores the (14) length and gives BIGINT integer affinity. Existing messages
            // read 0 for retractTime.
            cdb.execSQL("ALTER TABLE tab_message ADD retractTime BIGINT(14) default 0");
        }
        // The next gate is 68, so stored versions 66 and 67 both reach this index block directly.
        // The index name userid follows the same one-namespace rule as the tab_message indexes.
        if (oldVersion < 68) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("CREATE INDEX userid ON tab_user_detial (userid)");
        }
        if (oldVersion < 69) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD from_type INTEGER default 0");
        }

        // Gate 70 is also absent, so a database stored at 69 or 70 starts with this block.
        if (oldVersion < 71) {
            ChatUserExtCacheEntityDao.createTable(db, true);
        }

        if (oldVersion < 72) {
            // This log line fires only when the block runs, which is once per upgrade pass that
            // starts below 72.
            Logger.log(0, "RensaVioOpenHelper", "数据库", "小于72 升级一次");
            AppCacheEntityDao.createTable(db, true);//app cache表
        }
        if (oldVersion < 73) {
            Logger.log(0, "RensaVioOpenHelper", "数据库", "小于73 升级一次");
            AccostEntityDao.createTable(db, true);
        }
        if (oldVersion < 74) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD msglist_friendly text");
        }
        if (oldVersion < 75) {
            //附加项和备注
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_user_detial ADD remark_nearby text");
        }
        if (oldVersion < 76) {
            //动态话题
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_task_blog ADD topicType text");
        }
        if (oldVersion < 77) {
            StandardDatabase cdb = (StandardDatabase) db;
            // gameState on tab_message defaults to 0. userExt on tab_recent_message matches the
            // column that block 55 gave tab_message.
            cdb.execSQL("ALTER TABLE tab_message ADD gameState INTEGER default 0");
            cdb.execSQL("ALTER TABLE tab_recent_message ADD userExt text");
        }
        if (oldVersion < 78) {
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_recent_message ADD fileLength INTEGER default 0");
        }
        if (oldVersion < 79) {
            //roomid
            StandardDatabase cdb = (StandardDatabase) db;
            cdb.execSQL("ALTER TABLE tab_family_member ADD roomid text");
        }
        if (oldVersion < 80) {
            //动态通知
            DynamicNoticeEntityDao.createTable(db, true);
        }
        // Gate 81 is absent, so stored versions 80 and 81 both start here. From this block on,
        // every ALTER is preceded by hasColumn, so a column already present is skipped instead of
        // failing the upgrade.
        if (oldVersion < 82) {
            if (!hasColumn(db, "tab_dynamic_notice", "notice_id")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_dynamic_notice ADD notice_id text");
            }
        }
        if (oldVersion < 83) {
            if (!hasColumn(db, "tab_user_detial", "crown")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD crown text");
            }
        }
        if (oldVersion < 84) {
            ExpressionEntityDao.createTable(db, true);
        }
        if (oldVersion < 85) {
            RoomMessageEntityDao.createTable(db, true);
        }
        if (oldVersion < 86) {
            DynamicDraftEntityDao.createTable(db, true);
        }
        if (oldVersion < 87) {
            AvatarAlbumEntityDao.createTable(db, true);
        }
        if (oldVersion < 88) {
            // Each column has its own check, so finding one does not stop the other from being
            // added. Compare block 38, where one check covers three columns.
            if (!hasColumn(db, "tab_user_detial", "location")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD location text");
            }
            if (!hasColumn(db, "tab_recent_message", "mwStatus")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_recent_message ADD mwStatus text");
            }
        }
        if (oldVersion < 89) {
            if (!hasColumn(db, "tab_user_detial", "registertime")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD registertime text");
            }
        }
        if (oldVersion < 90) {
            if (!hasColumn(db, "tab_user_friend", "handle_notice")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_friend ADD handle_notice text");
            }
        }
        if (oldVersion < 91) {
            UserLocalEntityDao.createTable(db, true);
            if (!hasColumn(db, "tab_user_detial", "car_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD car_icon text");
            }
            if (!hasColumn(db, "tab_recent_message", "is_red_name_list")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_recent_message ADD is_red_name_list text");
            }
        }
        if (oldVersion < 92) {
            // is_red_name_list went into tab_recent_message in block 91 and goes into
            // tab_user_detial here. hasColumn filters by table name, so the first addition does
            // not hide this one.
            if (!hasColumn(db, "tab_user_detial", "is_red_name_list")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD is_red_name_list text");
            }
        }
        if (oldVersion < 93) {
            if (!hasColumn(db, "tab_recent_message", "saccost_girl_replay")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_recent_message ADD saccost_girl_replay text");
            }
            if (!hasColumn(db, "tab_recent_message", "saccost_boy_replay")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_recent_message ADD saccost_boy_replay text");
            }
            if (!hasColumn(db, "tab_recent_message", "system_accost_tag")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_recent_message ADD system_accost_tag text");
            }
        }
        if (oldVersion < 94) {
            if (!hasColumn(db, "tab_user_detial", "show_tree")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD show_tree text");
            }
        }
        if (oldVersion < 95) {
            if (!hasColumn(db, "tab_user_detial", "video_redpoint")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD video_redpoint text");
            }
        }
        if (oldVersion < 96) {
            // hasColumn compares the table name with = against sqlite_master, so it must match
            // exactly how the table is named. If UserBehavior does not exist, the check returns
            // false and the ALTER that follows fails.
            if (!hasColumn(db, "UserBehavior", "isReply")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE UserBehavior ADD isReply integer");
            }
            if (!hasColumn(db, "UserBehavior", "replyType")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE UserBehavior ADD replyType integer");
            }
            if (!hasColumn(db, "UserBehavior", "replyName")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE UserBehavior ADD replyName text");
            }
            if (!hasColumn(db, "UserBehavior", "replyContent")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE UserBehavior ADD replyContent text");
            }
        }
        if (oldVersion < 97) {
            if (!hasColumn(db, "tab_user_detial", "msglist_hollow_show")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD msglist_hollow_show text");
            }
            if (!hasColumn(db, "tab_user_detial", "isfollowed")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD isfollowed text");
            }
        }
        if (oldVersion < 98) {
            if (!hasColumn(db, "tab_user_detial", "love_crystal_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD love_crystal_icon text");
            }
        }
        if (oldVersion < 99) {
            if (!hasColumn(db, "tab_user_detial", "love_looks_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD love_looks_icon text");
            }
        }
        if (oldVersion < 100) {
            if (!hasColumn(db, "tab_nearlist", "signsound_show")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD signsound_show text");
            }
            // The column check and the table creation are independent, so their order within the
            // block does not affect the result.
            AppLogEntityDao.createTable(db, true);
        }
        if (oldVersion < 101) {
            if (!hasColumn(db, "tab_user_detial", "medal_position")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD medal_position text");
            }
            UserServerDataEntityDao.createTable(db, true);
        }
        if (oldVersion < 102) {
            if (!hasColumn(db, "tab_message", "realRead")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_message ADD realRead integer");
            }
        }
        if (oldVersion < 103) {
            if (!hasColumn(db, "tab_recent_message", "chatRoomType")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_recent_message ADD chatRoomType text");
            }
        }
        if (oldVersion < 104) {
            if (!hasColumn(db, "tab_nearlist", "photo_list")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD photo_list text");
            }
            if (!hasColumn(db, "tab_nearlist", "ext_json")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD ext_json text");
            }
        }
        if (oldVersion < 105) {
            if (!hasColumn(db, "tab_user_detial", "gift_expire")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD gift_expire text");
            }
        }
        if (oldVersion < 106) {
            LocalMessageIdEntityDao.createTable(db, true);
        }
        if (oldVersion < 107) {
            if (!hasColumn(db, "tab_user_detial", "newslist_heart_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD newslist_heart_icon text");
            }
        }
        if (oldVersion < 108) {
            if (!hasColumn(db, "tab_user_detial", "wings_level")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD wings_level text");
            }
        }
        if (oldVersion < 109) {
            if (!hasColumn(db, "tab_user_detial", "voice_price_tips")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD voice_price_tips text");
            }
            if (!hasColumn(db, "tab_user_detial", "video_price_tips")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD video_price_tips text");
            }
        }
        if (oldVersion < 110) {
            MessageIdEntityDao.createTable(db, true);
        }
        if (oldVersion < 111) {
            if (!hasColumn(db, "tab_user_detial", "light_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD light_icon text");
            }
        }
        if (oldVersion < 112) {
            if (!hasColumn(db, "tab_user_detial", "love_goal")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD love_goal text");
            }
            if (!hasColumn(db, "tab_user_detial", "love_age")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD love_age text");
            }
            if (!hasColumn(db, "tab_user_detial", "ext_weight")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD ext_weight text");
            }
            if (!hasColumn(db, "tab_user_detial", "job_industry")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD job_industry text");
            }
            if (!hasColumn(db, "tab_user_detial", "ext_university")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD ext_university text");
            }
        }
        if (oldVersion < 113) {
            if (!hasColumn(db, "tab_user_detial", "vip_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD vip_icon text");
            }
        }
        if (oldVersion < 114) {
            if (!hasColumn(db, "tab_user_detial", "is_friend")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD is_friend text");
            }
        }
        if (oldVersion < 115) {
            if (!hasColumn(db, "tab_user_detial", "user_title_new")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD user_title_new text");
            }
        }
        if (oldVersion < 116) {
            if (!hasColumn(db, "tab_user_detial", "userinfo_switch")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD userinfo_switch text");
            }
            if (!hasColumn(db, "tab_user_detial", "album_switch")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD album_switch text");
            }
        }
        if (oldVersion < 117) {
            if (!hasColumn(db, "tab_user_detial", "nobility_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD nobility_icon text");
            }
        }
        if (oldVersion < 118) {
            if (!hasColumn(db, "tab_user_detial", "view_detail_switch")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD view_detail_switch text");
            }
        }
        if (oldVersion < 119) {
            UserInfoDetailEntityDao.createTable(db, true);
        }
        if (oldVersion < 120) {
            BgMusicDownloadEntityDao.createTable(db, true);
        }
        if (oldVersion < 121) {
            if (!hasColumn(db, "tab_user_detial", "user_title_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD user_title_icon text");
            }
        }
        if (oldVersion < 122) {     //情感军师 经纪人
            if (!hasColumn(db, "tab_user_detial", "match_maker_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD match_maker_icon text");
            }
            if (!hasColumn(db, "tab_user_detial", "agent_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD agent_icon text");
            }
        }
        if (oldVersion < 123) {
            if (!hasColumn(db, "tab_user_detial", "wechat")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD wechat text");
            }
        }
        if (oldVersion < 124) {
            if (!hasColumn(db, "tab_user_detial", "flag")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD flag text");
            }if (!hasColumn(db, "tab_user_detial", "accost_content")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD accost_content text");
            }
        }
        if (oldVersion < 125) {
            if (!hasColumn(db, "tab_user_detial", "is_logout_user")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD is_logout_user text");
            }
        }
        if (oldVersion < 126) {
            if (!hasColumn(db, "tab_task_blog", "topicId")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_task_blog ADD topicId text");
            }
        }
        if (oldVersion < 127) {
            // Five tab_nearlist columns, each checked separately, so a set where only some columns
            // already exist still gets the missing ones.
            if (!hasColumn(db, "tab_nearlist", "cert_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD cert_icon text");
            }
            if (!hasColumn(db, "tab_nearlist", "base_info")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD base_info text");
            }
            if (!hasColumn(db, "tab_nearlist", "animation")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD animation text");
            }
            if (!hasColumn(db, "tab_nearlist", "vehicle_text")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD vehicle_text text");
            }
            if (!hasColumn(db, "tab_nearlist", "vehicle_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_nearlist ADD vehicle_icon text");
            }
        }
        if (oldVersion < 128) {
            if (!hasColumn(db, "tab_user_detial", "real_city")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD real_city text");
            }
            if (!hasColumn(db, "tab_user_detial", "real_province")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD real_province text");
            }
        }
        if (oldVersion < 129) {
            // vehicle_icon and vehicle_text were added to tab_nearlist in block 127. This block
            // adds the same names to tab_user_detial, and the per-table check keeps the two apart.
            if (!hasColumn(db, "tab_user_detial", "vehicle_icon")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD vehicle_icon text");
            }
            if (!hasColumn(db, "tab_user_detial", "vehicle_text")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD vehicle_text text");
            }
        }
        if (oldVersion < 130) {
            // New blocks go after this one, gated on the next number, because the chain depends on
            // running in ascending order.
            if (!hasColumn(db, "tab_user_detial", "nickname_color")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD nickname_color text");
            }
            // vip_icons is a separate column from vip_icon, added in block 113. The pattern
            // %vip_icons% does not match text that holds only vip_icon, so the earlier column does
            // not satisfy this check.
            if (!hasColumn(db, "tab_user_detial", "vip_icons")) {
                StandardDatabase cdb = (StandardDatabase) db;
                cdb.execSQL("ALTER TABLE tab_user_detial ADD vip_icons text");
            }
        }
    }

    /**
     * Checks the table's CREATE statement in sqlite_master for the column name;
     * query errors count as "not found".
     */
    public static boolean hasColumn(Database pDatabase, String tableName, String columnName) {
        // Declared outside the try so the finally block can close whatever cursor was opened, even
        // when the query throws.
        Cursor cursor = null;
        try {
            // sqlite_master holds one row per table, index, view or trigger, with its CREATE
            // statement in sql. SQLite rewrites that text on each ALTER TABLE ADD, so columns
            // added earlier in the same pass are seen. The match is a substring test: for
            // "vip_icon" the pattern %vip_icon% also matches text containing vip_icons. LIKE also
            // treats each _ in the name as any single character and ignores ASCII case.
            cursor = pDatabase.rawQuery(
                    "select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, "%" + columnName + "%"});
            // moveToFirst is true when at least one row matched. A missing table yields no rows
            // and so returns false without any exception.
            return null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            // Catching every exception turns a failed lookup into false, and the caller then goes
            // on to run its ALTER.
            return false;
        } finally {
            // Runs after any of the returns, so the cursor is closed on all three paths.
            if (null != cursor) {
                cursor.close();
            }
        }
    }
}
