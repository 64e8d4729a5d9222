/*
 * Builds the greenDAO schema at version 130 and hands out sessions over it. When Android creates
 * the database file for the first time, OpenHelper.onCreate makes every table and index, some
 * through a DAO's static createTable and the rest through inline CREATE statements. The
 * AppDaoMaster constructor registers each DAO class so that its DaoConfig goes into daoConfigMap.
 * newSession then passes that map and the shared Database to an AppDaoSession, which is where DAO
 * instances come from. The usual order of calls is to open a database through a DevOpenHelper,
 * wrap it in AppDaoMaster, and then call newSession.
 */
package com.rensavio.android.data.db.greendao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 130): knows all DAOs.
 */
public class AppDaoMaster extends AbstractDaoMaster {

   /** Concrete open helper for the schema. */
   public static class DevOpenHelper extends OpenHelper {
       /**
        * OpenHelper is abstract, so callers instantiate this subclass instead; it adds no
        * behaviour, so name is simply the database file name and the version stays 130.
        */
       public DevOpenHelper(Context context, String name) {
           super(context, name);
       }
   }

  /** Open helper that creates all tables of schema version 130. */
  public static abstract class OpenHelper extends DatabaseOpenHelper {
       public OpenHelper(Context context, String name) {
           // Android's SQLiteOpenHelper compares 130 with the version stored in the file and calls
           // onCreate when there is none. This is the same number AppDaoMaster passes to its
           // superclass and the one onCreate logs.
           super(context, name, 130);
       }
       
       @Override
       public void onCreate(Database db) {
           Log.i("greenDAO", "Creating tables for schema version 130");
           // Every createTable call passes false, so no IF NOT EXISTS is added and execSQL throws
           // if a table of that name already exists; onCreate runs only on a newly created
           // database file, which holds no tables yet.
           AccostEntityDao.createTable(db, false);
           AdInfoEntityDao.createTable(db, false);
           AppCacheEntityDao.createTable(db, false);
           AppCacheOldEntityDao.createTable(db, false);
           AppLogEntityDao.createTable(db, false);
           AvatarAlbumEntityDao.createTable(db, false);
           BgMusicDownloadEntityDao.createTable(db, false);
           // db must really be a StandardDatabase; any other Database implementation makes this
           // cast throw ClassCastException, and the inline tables below are then never created.
           StandardDatabase standardDb = (StandardDatabase) db;
           // The inline tables get no IF NOT EXISTS either. An _id declared INTEGER PRIMARY KEY
           // AUTOINCREMENT makes SQLite hand out increasing ids and never reuse one after a
           // delete.
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_user_black\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"datetime\" TEXT);");
           // Because right and ifFlicked are NOT NULL, an insert that leaves either one unbound
           // fails; the TEXT column userid accepts NULL.
           standardDb.execSQL("CREATE TABLE "
                   + "\"call_right\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"right\" INTEGER NOT NULL ,\"ifFlicked\" INTEGER NOT NULL );");
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_message\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"msgID\" TEXT,\"roomID\" TEXT,\"isatme\" TEXT,\"showName\" TEXT,\"state\" INTEGER NOT NULL ,\"commType\" INTEGER NOT NULL ,\"body\" TEXT,\"createTime\" INTEGER NOT NULL ,\"retractTime\" INTEGER NOT NULL ,\"msgSendType\" TEXT,\"localFileName\" TEXT,\"fileLength\" INTEGER NOT NULL ,\"userExt\" TEXT,\"accostText\" TEXT,\"giftCancled\" TEXT,\"flowerNumber\" INTEGER NOT NULL ,\"fromUserid\" TEXT,\"toUserid\" TEXT,\"ACK\" INTEGER NOT NULL ,\"ackTime\" INTEGER NOT NULL ,\"gameState\" INTEGER NOT NULL ,\"realRead\" INTEGER NOT NULL );");
           // The three indexes on tab_message let lookups by msgID, fromUserid or toUserid avoid a
           // full table scan. None of them is UNIQUE, so duplicate values are allowed.
           standardDb.execSQL("CREATE INDEX "
                   + "IDX_tab_message_msgID ON \"tab_message\" (\"msgID\" ASC);");
           standardDb.execSQL("CREATE INDEX "
                   + "IDX_tab_message_fromUserid ON \"tab_message\" (\"fromUserid\" ASC);");
           standardDb.execSQL("CREATE INDEX "
                   + "IDX_tab_message_toUserid ON \"tab_message\" (\"toUserid\" ASC);");
           ChatUserExtCacheEntityDao.createTable(db, false);
           // DATA_ENTITY rows hold nothing but the generated _id.
           standardDb.execSQL("CREATE TABLE "
                   + "\"DATA_ENTITY\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
           DownloadEntityDao.createTable(db, false);
           DynamicDraftEntityDao.createTable(db, false);
           DynamicNoticeEntityDao.createTable(db, false);
           ExpressionEntityDao.createTable(db, false);
           FamilyMemberEntityDao.createTable(db, false);
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_user_friend\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"follow\" TEXT,\"fromdate\" TEXT,\"todate\" TEXT,\"blog_general\" TEXT,\"blog_list\" TEXT,\"handle_notice\" TEXT);");
           FriendNewEntityDao.createTable(db, false);
           GiftDownloadEntityDao.createTable(db, false);
           LocalMessageIdEntityDao.createTable(db, false);
           MessageCountEntityDao.createTable(db, false);
           MessageIdEntityDao.createTable(db, false);
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_nearlist\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"tag\" TEXT,\"signsound_show\" TEXT,\"photo_list\" TEXT,\"ext_json\" TEXT,\"cert_icon\" TEXT,\"base_info\" TEXT,\"animation\" TEXT,\"vehicle_text\" TEXT,\"vehicle_icon\" TEXT);");
           NewchatTopMessageEntityDao.createTable(db, false);
           // createTime is TEXT in this table, while tab_message stores it as INTEGER NOT NULL.
           // Text compares character by character, so "9" sorts after "10" here.
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_recent_message\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"msgID\" TEXT,\"roomID\" TEXT,\"isatme\" TEXT,\"top\" INTEGER NOT NULL ,\"weight\" INTEGER NOT NULL ,\"showName\" TEXT,\"gender\" TEXT,\"newNum\" INTEGER NOT NULL ,\"message\" TEXT,\"state\" INTEGER NOT NULL ,\"distance\" TEXT,\"commType\" INTEGER NOT NULL ,\"createTime\" TEXT,\"userid\" TEXT,\"msgSendType\" TEXT,\"localFileName\" TEXT,\"accostText\" TEXT,\"giftCancled\" TEXT,\"fromUserid\" TEXT,\"flag\" INTEGER NOT NULL ,\"userExt\" TEXT,\"fileLength\" INTEGER NOT NULL ,\"mwStatus\" TEXT,\"saccost_girl_replay\" TEXT,\"saccost_boy_replay\" TEXT,\"system_accost_tag\" TEXT,\"is_red_name_list\" TEXT,\"chatRoomType\" TEXT);");
           standardDb.execSQL("CREATE INDEX "
                   + "IDX_tab_recent_message_msgID ON \"tab_recent_message\" (\"msgID\" ASC);");
           standardDb.execSQL("CREATE INDEX "
                   + "IDX_tab_recent_message_fromUserid ON \"tab_recent_message\" (\"fromUserid\" ASC);");
           RoomMessageEntityDao.createTable(db, false);
           TaskBlogEntityDao.createTable(db, false);
           TaskUpEntityDao.createTable(db, false);
           UserBehaviorEntityDao.createTable(db, false);
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_user_detial\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"username\" TEXT,\"mobile\" TEXT,\"avatar\" TEXT,\"avatar_large\" TEXT,\"nickname\" TEXT,\"remarkName\" TEXT,\"birthday\" TEXT,\"age\" TEXT,\"isliveing\" TEXT,\"playurl\" TEXT,\"roomid\" TEXT,\"guildname\" TEXT,\"truenameverify\" TEXT,\"gender\" TEXT,\"signsound\" TEXT,\"signtext\" TEXT,\"signsoundstatus\" TEXT,\"charm\" TEXT,\"followers\" TEXT,\"following\" TEXT,\"pictrues\" TEXT,\"distance\" TEXT,\"job\" TEXT,\"hobby\" TEXT,\"gift_num\" TEXT,\"tuhao_value\" TEXT,\"tuhao_honor\" TEXT,\"charm_honor\" TEXT,\"receive_pictrue\" TEXT,\"avatar_verify\" TEXT,\"user_livecar\" TEXT,\"family\" TEXT,\"height\" TEXT,\"education\" TEXT,\"zhouxing\" TEXT,\"isliver\" TEXT,\"xingguang\" TEXT,\"charminfo_url\" TEXT,\"richinfo_url\" TEXT,\"real_position\" TEXT,\"nobility_icon\" TEXT,\"nobility_name\" TEXT,\"img_info\" TEXT,\"nobility_level\" TEXT,\"nobility_page\" TEXT,\"message_tips_content\" TEXT,\"message_tips_image\" TEXT,\"message_tips_tag\" TEXT,\"badge_invisible_status\" TEXT,\"invisible_list\" TEXT,\"watch_angle\" TEXT,\"friendly_icon_show\" TEXT,\"friendly_url\" TEXT,\"friendly\" TEXT,\"msglist_redheart_show\" TEXT,\"msglist_friendly\" TEXT,\"soundsign_praised\" TEXT,\"soundsignpraise\" TEXT,\"signsound_verify\" TEXT,\"duration_verify\" TEXT,\"remark_nearby\" TEXT,\"accost_timestamp\" TEXT,\"from_type\" INTEGER NOT NULL ,\"signsoundtime\" TEXT,\"crown\" TEXT,\"location\" TEXT,\"registertime\" TEXT,\"love_goal\" TEXT,\"love_age\" TEXT,\"ext_weight\" TEXT,\"job_industry\" TEXT,\"ext_university\" TEXT,\"car_icon\" TEXT,\"is_logout_user\" TEXT,\"is_red_name_list\" TEXT,\"show_tree\" TEXT,\"video_redpoint\" TEXT,\"msglist_hollow_show\" TEXT,\"isfollowed\" TEXT,\"love_crystal_icon\" TEXT,\"love_looks_icon\" TEXT,\"medal_position\" TEXT,\"gift_expire\" TEXT,\"newslist_heart_icon\" TEXT,\"wings_level\" TEXT,\"voice_price_tips\" TEXT,\"video_price_tips\" TEXT,\"light_icon\" TEXT,\"vip_icon\" TEXT,\"is_friend\" TEXT,\"user_title_new\" TEXT,\"userinfo_switch\" TEXT,\"album_switch\" TEXT,\"view_detail_switch\" TEXT,\"user_title_icon\" TEXT,\"match_maker_icon\" TEXT,\"agent_icon\" TEXT,\"wechat\" TEXT,\"flag\" TEXT,\"accost_content\" TEXT,\"real_city\" TEXT,\"real_province\" TEXT,\"vehicle_icon\" TEXT,\"vehicle_text\" TEXT,\"nickname_color\" TEXT,\"vip_icons\" TEXT);");
           // This index is not UNIQUE, so several rows can share one userid and a lookup by userid
           // can return more than one row.
           standardDb.execSQL("CREATE INDEX "
                   + "IDX_tab_user_detial_userid ON \"tab_user_detial\" (\"userid\" ASC);");
           UserGuardEntityDao.createTable(db, false);
           UserInfoDetailEntityDao.createTable(db, false);
           UserLocalEntityDao.createTable(db, false);
           standardDb.execSQL("CREATE TABLE "
                   + "\"tab_user_login\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"loginUserName\" TEXT,\"userCountry\" TEXT,\"userPassword\" TEXT,\"token\" TEXT,\"userid\" TEXT,\"isblank\" TEXT,\"gender\" TEXT,\"avatar\" TEXT,\"userloginTime\" TEXT);");
           UserMsgConfigEntityDao.createTable(db, false);
           UserServerDataEntityDao.createTable(db, false);
       }
   }
  
   /**
    * Each registerDaoClass call builds a DaoConfig for that class in daoConfigMap, and only
    * registered DAOs can be reached through a session. Registration does not depend on how
    * onCreate made the table: classes such as BlackUserEntityDao are listed here even though
    * onCreate has no createTable call for them.
    */
   public AppDaoMaster(Database db) {
       // The superclass keeps db and the version; both newSession overloads read db and
       // daoConfigMap from these inherited fields.
       super(db, 130);
       registerDaoClass(AccostEntityDao.class);
       registerDaoClass(AdInfoEntityDao.class);
       registerDaoClass(AppCacheEntityDao.class);
       registerDaoClass(AppCacheOldEntityDao.class);
       registerDaoClass(AppLogEntityDao.class);
       registerDaoClass(AvatarAlbumEntityDao.class);
       registerDaoClass(BgMusicDownloadEntityDao.class);
       registerDaoClass(BlackUserEntityDao.class);
       registerDaoClass(CallRightEntityDao.class);
       registerDaoClass(ChatMessageEntityDao.class);
       registerDaoClass(ChatUserExtCacheEntityDao.class);
       registerDaoClass(DataEntityDao.class);
       registerDaoClass(DownloadEntityDao.class);
       registerDaoClass(DynamicDraftEntityDao.class);
       registerDaoClass(DynamicNoticeEntityDao.class);
       registerDaoClass(ExpressionEntityDao.class);
       registerDaoClass(FamilyMemberEntityDao.class);
       registerDaoClass(FriendEntityDao.class);
       registerDaoClass(FriendNewEntityDao.class);
       registerDaoClass(GiftDownloadEntityDao.class);
       registerDaoClass(LocalMessageIdEntityDao.class);
       registerDaoClass(MessageCountEntityDao.class);
       registerDaoClass(MessageIdEntityDao.class);
       registerDaoClass(NearByUserEntityDao.class);
       registerDaoClass(NewchatTopMessageEntityDao.class);
       registerDaoClass(RechentMessageEntityDao.class);
       registerDaoClass(RoomMessageEntityDao.class);
       registerDaoClass(TaskBlogEntityDao.class);
       registerDaoClass(TaskUpEntityDao.class);
       registerDaoClass(UserBehaviorEntityDao.class);
       registerDaoClass(UserEntityDao.class);
       registerDaoClass(UserGuardEntityDao.class);
       registerDaoClass(UserInfoDetailEntityDao.class);
       registerDaoClass(UserLocalEntityDao.class);
       registerDaoClass(UserLoginEntityDao.class);
       registerDaoClass(UserMsgConfigEntityDao.class);
       registerDaoClass(UserServerDataEntityDao.class);
   }
   
   @Override
   public AppDaoSession newSession() {
       // IdentityScopeType.Session is the default scope: within one session, loading the same key
       // twice returns the same cached object, so a change made through one reference shows
       // through the other.
       return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
   }


   /** A session with the given identity scope (cache per session, or none). */
   @Override
   public AppDaoSession newSession(IdentityScopeType type) {
       // Passing IdentityScopeType.None turns the cache off, so every load builds a new entity
       // object. Sessions made here all receive this master's db and daoConfigMap.
       return new AppDaoSession(db, type, daoConfigMap);
   }

}
