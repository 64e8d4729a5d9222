/*
 * Maps UserEntity objects to rows of the SQLite table tab_user_detial and back, as the
 * table-specific part of greenDAO's AbstractDao with a Long key. createTable and dropTable manage
 * the schema. The Properties ordinals fix where each field lives: a property with ordinal n is
 * statement parameter n+1 when writing and cursor column offset+n when reading. The two bindValues
 * overloads copy an entity into a prepared statement, the readEntity methods rebuild one from a
 * cursor row, and updateKeyAfterInsert stores the row id SQLite assigned back into the entity. All
 * of these share one column order, so a column added or moved in one place must change everywhere
 * at the same position.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_detial": maps UserEntity rows. A null field is left unbound, so it is stored as NULL.
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    /**
     * Same table name that createTable and dropTable also spell out as string literals. Renaming
     * the table means changing all three together, or the DAO and the schema it creates will point
     * at different tables.
     */
    public static final String TABLENAME = "tab_user_detial";

    /** Properties of UserEntity, in column order, for the query conditions. */
    public static class Properties {
        /**
         * Ordinal 0, the only property flagged as primary key, maps to cursor column offset+0 and
         * statement parameter 1. Every later property follows the same rule: ordinal n is read
         * from offset+n and bound at n+1. The order here must therefore match createTable, both
         * bindValues methods and readEntity exactly.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * From here on nearly every property is a String stored in a TEXT column, in schema order.
         * For example Userid, ordinal 1, is bound at parameter 2 and read from cursor column
         * offset+1.
         */
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Username = new Property(2, String.class, "username", false, "username");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "mobile");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property Avatar_large = new Property(5, String.class, "avatar_large", false, "avatar_large");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "nickname");
        public final static Property RemarkName = new Property(7, String.class, "remarkName", false, "remarkName");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "birthday");
        public final static Property Age = new Property(9, String.class, "age", false, "age");
        public final static Property Isliveing = new Property(10, String.class, "isliveing", false, "isliveing");
        public final static Property Playurl = new Property(11, String.class, "playurl", false, "playurl");
        public final static Property Roomid = new Property(12, String.class, "roomid", false, "roomid");
        public final static Property Guildname = new Property(13, String.class, "guildname", false, "guildname");
        public final static Property Truenameverify = new Property(14, String.class, "truenameverify", false, "truenameverify");
        public final static Property Gender = new Property(15, String.class, "gender", false, "gender");
        public final static Property Signsound = new Property(16, String.class, "signsound", false, "signsound");
        public final static Property Signtext = new Property(17, String.class, "signtext", false, "signtext");
        public final static Property Signsoundstatus = new Property(18, String.class, "signsoundstatus", false, "signsoundstatus");
        public final static Property Charm = new Property(19, String.class, "charm", false, "charm");
        public final static Property Followers = new Property(20, String.class, "followers", false, "followers");
        public final static Property Following = new Property(21, String.class, "following", false, "following");
        public final static Property Pictrues = new Property(22, String.class, "pictrues", false, "pictrues");
        public final static Property Distance = new Property(23, String.class, "distance", false, "distance");
        public final static Property Job = new Property(24, String.class, "job", false, "job");
        public final static Property Hobby = new Property(25, String.class, "hobby", false, "hobby");
        public final static Property Gift_num = new Property(26, String.class, "gift_num", false, "gift_num");
        public final static Property Tuhao_value = new Property(27, String.class, "tuhao_value", false, "tuhao_value");
        public final static Property Tuhao_honor = new Property(28, String.class, "tuhao_honor", false, "tuhao_honor");
        public final static Property Charm_honor = new Property(29, String.class, "charm_honor", false, "charm_honor");
        public final static Property Receive_pictrue = new Property(30, String.class, "receive_pictrue", false, "receive_pictrue");
        public final static Property Avatar_verify = new Property(31, String.class, "avatar_verify", false, "avatar_verify");
        public final static Property User_livecar = new Property(32, String.class, "user_livecar", false, "user_livecar");
        public final static Property Family = new Property(33, String.class, "family", false, "family");
        public final static Property Height = new Property(34, String.class, "height", false, "height");
        public final static Property Education = new Property(35, String.class, "education", false, "education");
        public final static Property Zhouxing = new Property(36, String.class, "zhouxing", false, "zhouxing");
        public final static Property Isliver = new Property(37, String.class, "isliver", false, "isliver");
        public final static Property Xingguang = new Property(38, String.class, "xingguang", false, "xingguang");
        public final static Property Charminfo_url = new Property(39, String.class, "charminfo_url", false, "charminfo_url");
        public final static Property Richinfo_url = new Property(40, String.class, "richinfo_url", false, "richinfo_url");
        public final static Property Real_position = new Property(41, String.class, "real_position", false, "real_position");
        public final static Property Nobility_icon = new Property(42, String.class, "nobility_icon", false, "nobility_icon");
        public final static Property Nobility_name = new Property(43, String.class, "nobility_name", false, "nobility_name");
        public final static Property Img_info = new Property(44, String.class, "img_info", false, "img_info");
        public final static Property Nobility_level = new Property(45, String.class, "nobility_level", false, "nobility_level");
        public final static Property Nobility_page = new Property(46, String.class, "nobility_page", false, "nobility_page");
        public final static Property Message_tips_content = new Property(47, String.class, "message_tips_content", false, "message_tips_content");
        public final static Property Message_tips_image = new Property(48, String.class, "message_tips_image", false, "message_tips_image");
        public final static Property Message_tips_tag = new Property(49, String.class, "message_tips_tag", false, "message_tips_tag");
        public final static Property Badge_invisible_status = new Property(50, String.class, "badge_invisible_status", false, "badge_invisible_status");
        public final static Property Invisible_list = new Property(51, String.class, "invisible_list", false, "invisible_list");
        public final static Property Watch_angle = new Property(52, String.class, "watch_angle", false, "watch_angle");
        public final static Property Friendly_icon_show = new Property(53, String.class, "friendly_icon_show", false, "friendly_icon_show");
        public final static Property Friendly_url = new Property(54, String.class, "friendly_url", false, "friendly_url");
        public final static Property Friendly = new Property(55, String.class, "friendly", false, "friendly");
        public final static Property Msglist_redheart_show = new Property(56, String.class, "msglist_redheart_show", false, "msglist_redheart_show");
        public final static Property Msglist_friendly = new Property(57, String.class, "msglist_friendly", false, "msglist_friendly");
        public final static Property Soundsign_praised = new Property(58, String.class, "soundsign_praised", false, "soundsign_praised");
        public final static Property Soundsignpraise = new Property(59, String.class, "soundsignpraise", false, "soundsignpraise");
        public final static Property Signsound_verify = new Property(60, String.class, "signsound_verify", false, "signsound_verify");
        public final static Property Duration_verify = new Property(61, String.class, "duration_verify", false, "duration_verify");
        public final static Property Remark_nearby = new Property(62, String.class, "remark_nearby", false, "remark_nearby");
        public final static Property Accost_timestamp = new Property(63, String.class, "accost_timestamp", false, "accost_timestamp");
        /**
         * From_type, ordinal 64, is the only property with a primitive Java type, and its column
         * is INTEGER NOT NULL. That is why both bindValues methods bind it unconditionally at
         * parameter 65 and readEntity reads offset+64 without a null check.
         */
        public final static Property From_type = new Property(64, int.class, "from_type", false, "from_type");
        public final static Property Signsoundtime = new Property(65, String.class, "signsoundtime", false, "signsoundtime");
        public final static Property Crown = new Property(66, String.class, "crown", false, "crown");
        public final static Property Location = new Property(67, String.class, "location", false, "location");
        public final static Property Registertime = new Property(68, String.class, "registertime", false, "registertime");
        public final static Property Love_goal = new Property(69, String.class, "love_goal", false, "love_goal");
        public final static Property Love_age = new Property(70, String.class, "love_age", false, "love_age");
        public final static Property Ext_weight = new Property(71, String.class, "ext_weight", false, "ext_weight");
        public final static Property Job_industry = new Property(72, String.class, "job_industry", false, "job_industry");
        public final static Property Ext_university = new Property(73, String.class, "ext_university", false, "ext_university");
        public final static Property Car_icon = new Property(74, String.class, "car_icon", false, "car_icon");
        public final static Property Is_logout_user = new Property(75, String.class, "is_logout_user", false, "is_logout_user");
        public final static Property Is_red_name_list = new Property(76, String.class, "is_red_name_list", false, "is_red_name_list");
        public final static Property Show_tree = new Property(77, String.class, "show_tree", false, "show_tree");
        public final static Property Video_redpoint = new Property(78, String.class, "video_redpoint", false, "video_redpoint");
        public final static Property Msglist_hollow_show = new Property(79, String.class, "msglist_hollow_show", false, "msglist_hollow_show");
        public final static Property Isfollowed = new Property(80, String.class, "isfollowed", false, "isfollowed");
        public final static Property Love_crystal_icon = new Property(81, String.class, "love_crystal_icon", false, "love_crystal_icon");
        public final static Property Love_looks_icon = new Property(82, String.class, "love_looks_icon", false, "love_looks_icon");
        public final static Property Medal_position = new Property(83, String.class, "medal_position", false, "medal_position");
        public final static Property Gift_expire = new Property(84, String.class, "gift_expire", false, "gift_expire");
        public final static Property Newslist_heart_icon = new Property(85, String.class, "newslist_heart_icon", false, "newslist_heart_icon");
        public final static Property Wings_level = new Property(86, String.class, "wings_level", false, "wings_level");
        public final static Property Voice_price_tips = new Property(87, String.class, "voice_price_tips", false, "voice_price_tips");
        public final static Property Video_price_tips = new Property(88, String.class, "video_price_tips", false, "video_price_tips");
        public final static Property Light_icon = new Property(89, String.class, "light_icon", false, "light_icon");
        /**
         * The Java property name and the column name differ here: property icon is stored in
         * column vip_icon. Conditions built from this Property object use the column name, so raw
         * SQL that names the Java property would refer to a different column.
         */
        public final static Property Icon = new Property(90, String.class, "icon", false, "vip_icon");
        public final static Property Is_friend = new Property(91, String.class, "is_friend", false, "is_friend");
        public final static Property User_title_new = new Property(92, String.class, "user_title_new", false, "user_title_new");
        public final static Property Userinfo_switch = new Property(93, String.class, "userinfo_switch", false, "userinfo_switch");
        public final static Property Album_switch = new Property(94, String.class, "album_switch", false, "album_switch");
        public final static Property View_detail_switch = new Property(95, String.class, "view_detail_switch", false, "view_detail_switch");
        public final static Property User_title_icon = new Property(96, String.class, "user_title_icon", false, "user_title_icon");
        public final static Property Match_maker_icon = new Property(97, String.class, "match_maker_icon", false, "match_maker_icon");
        public final static Property Agent_icon = new Property(98, String.class, "agent_icon", false, "agent_icon");
        public final static Property Wechat = new Property(99, String.class, "wechat", false, "wechat");
        public final static Property Flag = new Property(100, String.class, "flag", false, "flag");
        public final static Property Accost_content = new Property(101, String.class, "accost_content", false, "accost_content");
        public final static Property Real_city = new Property(102, String.class, "real_city", false, "real_city");
        public final static Property Real_province = new Property(103, String.class, "real_province", false, "real_province");
        public final static Property Vehicle_icon = new Property(104, String.class, "vehicle_icon", false, "vehicle_icon");
        public final static Property Vehicle_text = new Property(105, String.class, "vehicle_text", false, "vehicle_text");
        public final static Property Nickname_color = new Property(106, String.class, "nickname_color", false, "nickname_color");
        /**
         * The second name mismatch, which overlaps the previous one: Java property vip_icon lives
         * in column vip_icons, while column vip_icon belongs to Icon. This is the last ordinal,
         * 107, so it is bound at parameter 108 and read from offset+107.
         */
        public final static Property Vip_icon = new Property(107, String.class, "vip_icon", false, "vip_icons");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no owning session passed to the base class.
     */
    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO as part of an AppDaoSession; the session is handed to the base class together
     * with the config.
     */
    public UserEntityDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already holds the table does nothing. With false, a second call
        // fails with an SQL error because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order in this statement defines the positions used everywhere else: _id
        // first, then the TEXT columns in Properties order, with from_type as INTEGER NOT NULL at
        // position 65 (ordinal 64) and vip_icons last. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, an insert that leaves it NULL gets a fresh row id that SQLite does not
        // reuse from deleted rows of this table.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_detial\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"username\" TEXT,\"mobile\" TEXT,\"avatar\" TEXT,\"avatar_large\" TEXT,\"nickname\" TEXT,\"remarkName\" TEXT,\"birthday\" TEXT,\"age\" TEXT,\"isliveing\" TEXT,\"playurl\" TEXT,\"roomid\" TEXT,\"guildname\" TEXT,\"truenameverify\" TEXT,\"gender\" TEXT,\"signsound\" TEXT,\"signtext\" TEXT,\"signsoundstatus\" TEXT,\"charm\" TEXT,\"followers\" TEXT,\"following\" TEXT,\"pictrues\" TEXT,\"distance\" TEXT,\"job\" TEXT,\"hobby\" TEXT,\"gift_num\" TEXT,\"tuhao_value\" TEXT,\"tuhao_honor\" TEXT,\"charm_honor\" TEXT,\"receive_pictrue\" TEXT,\"avatar_verify\" TEXT,\"user_livecar\" TEXT,\"family\" TEXT,\"height\" TEXT,\"education\" TEXT,\"zhouxing\" TEXT,\"isliver\" TEXT,\"xingguang\" TEXT,\"charminfo_url\" TEXT,\"richinfo_url\" TEXT,\"real_position\" TEXT,\"nobility_icon\" TEXT,\"nobility_name\" TEXT,\"img_info\" TEXT,\"nobility_level\" TEXT,\"nobility_page\" TEXT,\"message_tips_content\" TEXT,\"message_tips_image\" TEXT,\"message_tips_tag\" TEXT,\"badge_invisible_status\" TEXT,\"invisible_list\" TEXT,\"watch_angle\" TEXT,\"friendly_icon_show\" TEXT,\"friendly_url\" TEXT,\"friendly\" TEXT,\"msglist_redheart_show\" TEXT,\"msglist_friendly\" TEXT,\"soundsign_praised\" TEXT,\"soundsignpraise\" TEXT,\"signsound_verify\" TEXT,\"duration_verify\" TEXT,\"remark_nearby\" TEXT,\"accost_timestamp\" TEXT,\"from_type\" INTEGER NOT NULL,\"signsoundtime\" TEXT,\"crown\" TEXT,\"location\" TEXT,\"registertime\" TEXT,\"love_goal\" TEXT,\"love_age\" TEXT,\"ext_weight\" TEXT,\"job_industry\" TEXT,\"ext_university\" TEXT,\"car_icon\" TEXT,\"is_logout_user\" TEXT,\"is_red_name_list\" TEXT,\"show_tree\" TEXT,\"video_redpoint\" TEXT,\"msglist_hollow_show\" TEXT,\"isfollowed\" TEXT,\"love_crystal_icon\" TEXT,\"love_looks_icon\" TEXT,\"medal_position\" TEXT,\"gift_expire\" TEXT,\"newslist_heart_icon\" TEXT,\"wings_level\" TEXT,\"voice_price_tips\" TEXT,\"video_price_tips\" TEXT,\"light_icon\" TEXT,\"vip_icon\" TEXT,\"is_friend\" TEXT,\"user_title_new\" TEXT,\"userinfo_switch\" TEXT,\"album_switch\" TEXT,\"view_detail_switch\" TEXT,\"user_title_icon\" TEXT,\"match_maker_icon\" TEXT,\"agent_icon\" TEXT,\"wechat\" TEXT,\"flag\" TEXT,\"accost_content\" TEXT,\"real_city\" TEXT,\"real_province\" TEXT,\"vehicle_icon\" TEXT,\"vehicle_text\" TEXT,\"nickname_color\" TEXT,\"vip_icons\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped quietly; with false, dropping an absent
        // table raises an SQL error. A successful drop removes every stored row along with the
        // schema.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tab_user_detial\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a greenDAO DatabaseStatement, placing the property with ordinal n at
     * parameter n+1. This overload and the SQLiteStatement overload below must stay identical in
     * indices and order, since either may be used for the same table.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Bindings stay on a statement between executions, so clearing first resets every
        // parameter to NULL. Without this, a field that is null on this entity would keep whatever
        // value was bound for the previous entity written through the same statement.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, which lets the AUTOINCREMENT key choose a new row id
        // on insert. A non-null _id is written as given, so the row takes exactly that key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        // Only a Java null turns into SQL NULL. An empty string is still bound as empty text and
        // is read back as an empty string, not as null.
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(6, avatar_large);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(8, remarkName);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
        // Age is held as a string and stored in a TEXT column, so comparing or ordering it in SQL
        // is textual. For example, '9' sorts after '10' unless a query casts the column to a
        // number.
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(10, age);
        }
        String isliveing = entity.getIsliveing();
        if (isliveing != null) {
            stmt.bindString(11, isliveing);
        }
        String playurl = entity.getPlayurl();
        if (playurl != null) {
            stmt.bindString(12, playurl);
        }
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(13, roomid);
        }
        String guildname = entity.getGuildname();
        if (guildname != null) {
            stmt.bindString(14, guildname);
        }
        String truenameverify = entity.getTruenameverify();
        if (truenameverify != null) {
            stmt.bindString(15, truenameverify);
        }
        // Gender has ordinal 15 and goes to parameter 16, the same one-step shift between
        // Properties ordinal and bind index that every block in this method keeps.
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
        String signsound = entity.getSignsound();
        if (signsound != null) {
            stmt.bindString(17, signsound);
        }
        String signtext = entity.getSigntext();
        if (signtext != null) {
            stmt.bindString(18, signtext);
        }
        String signsoundstatus = entity.getSignsoundstatus();
        if (signsoundstatus != null) {
            stmt.bindString(19, signsoundstatus);
        }
        String charm = entity.getCharm();
        if (charm != null) {
            stmt.bindString(20, charm);
        }
        // Followers and following are TEXT like age. A numeric range condition on them compares
        // strings unless the query converts them.
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(21, followers);
        }
        String following = entity.getFollowing();
        if (following != null) {
            stmt.bindString(22, following);
        }
        String pictrues = entity.getPictrues();
        if (pictrues != null) {
            stmt.bindString(23, pictrues);
        }
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(24, distance);
        }
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(25, job);
        }
        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(26, hobby);
        }
        // Gift_num, ordinal 26, is bound at 27, matching the 27th column declared in createTable.
        String gift_num = entity.getGift_num();
        if (gift_num != null) {
            stmt.bindString(27, gift_num);
        }
        String tuhao_value = entity.getTuhao_value();
        if (tuhao_value != null) {
            stmt.bindString(28, tuhao_value);
        }
        String tuhao_honor = entity.getTuhao_honor();
        if (tuhao_honor != null) {
            stmt.bindString(29, tuhao_honor);
        }
        String charm_honor = entity.getCharm_honor();
        if (charm_honor != null) {
            stmt.bindString(30, charm_honor);
        }
        String receive_pictrue = entity.getReceive_pictrue();
        if (receive_pictrue != null) {
            stmt.bindString(31, receive_pictrue);
        }
        String avatar_verify = entity.getAvatar_verify();
        if (avatar_verify != null) {
            stmt.bindString(32, avatar_verify);
        }
        String user_livecar = entity.getUser_livecar();
        if (user_livecar != null) {
            stmt.bindString(33, user_livecar);
        }
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(34, family);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(35, height);
        }
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(36, education);
        }
        String zhouxing = entity.getZhouxing();
        if (zhouxing != null) {
            stmt.bindString(37, zhouxing);
        }
        String isliver = entity.getIsliver();
        if (isliver != null) {
            stmt.bindString(38, isliver);
        }
        String xingguang = entity.getXingguang();
        if (xingguang != null) {
            stmt.bindString(39, xingguang);
        }
        String charminfo_url = entity.getCharminfo_url();
        if (charminfo_url != null) {
            stmt.bindString(40, charminfo_url);
        }
        String richinfo_url = entity.getRichinfo_url();
        if (richinfo_url != null) {
            stmt.bindString(41, richinfo_url);
        }
        String real_position = entity.getReal_position();
        if (real_position != null) {
            stmt.bindString(42, real_position);
        }
        String nobility_icon = entity.getNobility_icon();
        if (nobility_icon != null) {
            stmt.bindString(43, nobility_icon);
        }
        String nobility_name = entity.getNobility_name();
        if (nobility_name != null) {
            stmt.bindString(44, nobility_name);
        }
        String img_info = entity.getImg_info();
        if (img_info != null) {
            stmt.bindString(45, img_info);
        }
        String nobility_level = entity.getNobility_level();
        if (nobility_level != null) {
            stmt.bindString(46, nobility_level);
        }
        String nobility_page = entity.getNobility_page();
        if (nobility_page != null) {
            stmt.bindString(47, nobility_page);
        }
        // Message_tips_content is ordinal 47, so it is bound at 48; its two neighbours follow at
        // 49 and 50 in the same order as in Properties.
        String message_tips_content = entity.getMessage_tips_content();
        if (message_tips_content != null) {
            stmt.bindString(48, message_tips_content);
        }
        String message_tips_image = entity.getMessage_tips_image();
        if (message_tips_image != null) {
            stmt.bindString(49, message_tips_image);
        }
        String message_tips_tag = entity.getMessage_tips_tag();
        if (message_tips_tag != null) {
            stmt.bindString(50, message_tips_tag);
        }
        String badge_invisible_status = entity.getBadge_invisible_status();
        if (badge_invisible_status != null) {
            stmt.bindString(51, badge_invisible_status);
        }
        String invisible_list = entity.getInvisible_list();
        if (invisible_list != null) {
            stmt.bindString(52, invisible_list);
        }
        String watch_angle = entity.getWatch_angle();
        if (watch_angle != null) {
            stmt.bindString(53, watch_angle);
        }
        String friendly_icon_show = entity.getFriendly_icon_show();
        if (friendly_icon_show != null) {
            stmt.bindString(54, friendly_icon_show);
        }
        String friendly_url = entity.getFriendly_url();
        if (friendly_url != null) {
            stmt.bindString(55, friendly_url);
        }
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(56, friendly);
        }
        String msglist_redheart_show = entity.getMsglist_redheart_show();
        if (msglist_redheart_show != null) {
            stmt.bindString(57, msglist_redheart_show);
        }
        String msglist_friendly = entity.getMsglist_friendly();
        if (msglist_friendly != null) {
            stmt.bindString(58, msglist_friendly);
        }
        String soundsign_praised = entity.getSoundsign_praised();
        if (soundsign_praised != null) {
            stmt.bindString(59, soundsign_praised);
        }
        String soundsignpraise = entity.getSoundsignpraise();
        if (soundsignpraise != null) {
            stmt.bindString(60, soundsignpraise);
        }
        String signsound_verify = entity.getSignsound_verify();
        if (signsound_verify != null) {
            stmt.bindString(61, signsound_verify);
        }
        String duration_verify = entity.getDuration_verify();
        if (duration_verify != null) {
            stmt.bindString(62, duration_verify);
        }
        String remark_nearby = entity.getRemark_nearby();
        if (remark_nearby != null) {
            stmt.bindString(63, remark_nearby);
        }
        // Accost_timestamp, at parameter 64, is the last nullable column before from_type. A
        // column inserted anywhere above this point would shift every later index here, in the
        // other overload and in readEntity.
        String accost_timestamp = entity.getAccost_timestamp();
        if (accost_timestamp != null) {
            stmt.bindString(64, accost_timestamp);
        }
        // Bound on every call with no null branch, because the getter returns a primitive int and
        // the column is NOT NULL. bindLong widens the int to a long, and readEntity narrows it
        // back with getInt.
        stmt.bindLong(65, entity.getFrom_type());
        // After the primitive from_type at 65, the nullable pattern resumes: signsoundtime has
        // ordinal 65 and is bound at 66.
        String signsoundtime = entity.getSignsoundtime();
        if (signsoundtime != null) {
            stmt.bindString(66, signsoundtime);
        }
        String crown = entity.getCrown();
        if (crown != null) {
            stmt.bindString(67, crown);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(68, location);
        }
        String registertime = entity.getRegistertime();
        if (registertime != null) {
            stmt.bindString(69, registertime);
        }
        String love_goal = entity.getLove_goal();
        if (love_goal != null) {
            stmt.bindString(70, love_goal);
        }
        String love_age = entity.getLove_age();
        if (love_age != null) {
            stmt.bindString(71, love_age);
        }
        String ext_weight = entity.getExt_weight();
        if (ext_weight != null) {
            stmt.bindString(72, ext_weight);
        }
        String job_industry = entity.getJob_industry();
        if (job_industry != null) {
            stmt.bindString(73, job_industry);
        }
        String ext_university = entity.getExt_university();
        if (ext_university != null) {
            stmt.bindString(74, ext_university);
        }
        String car_icon = entity.getCar_icon();
        if (car_icon != null) {
            stmt.bindString(75, car_icon);
        }
        String is_logout_user = entity.getIs_logout_user();
        if (is_logout_user != null) {
            stmt.bindString(76, is_logout_user);
        }
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(77, is_red_name_list);
        }
        String show_tree = entity.getShow_tree();
        if (show_tree != null) {
            stmt.bindString(78, show_tree);
        }
        String video_redpoint = entity.getVideo_redpoint();
        if (video_redpoint != null) {
            stmt.bindString(79, video_redpoint);
        }
        String msglist_hollow_show = entity.getMsglist_hollow_show();
        if (msglist_hollow_show != null) {
            stmt.bindString(80, msglist_hollow_show);
        }
        String isfollowed = entity.getIsfollowed();
        if (isfollowed != null) {
            stmt.bindString(81, isfollowed);
        }
        String love_crystal_icon = entity.getLove_crystal_icon();
        if (love_crystal_icon != null) {
            stmt.bindString(82, love_crystal_icon);
        }
        String love_looks_icon = entity.getLove_looks_icon();
        if (love_looks_icon != null) {
            stmt.bindString(83, love_looks_icon);
        }
        String medal_position = entity.getMedal_position();
        if (medal_position != null) {
            stmt.bindString(84, medal_position);
        }
        String gift_expire = entity.getGift_expire();
        if (gift_expire != null) {
            stmt.bindString(85, gift_expire);
        }
        String newslist_heart_icon = entity.getNewslist_heart_icon();
        if (newslist_heart_icon != null) {
            stmt.bindString(86, newslist_heart_icon);
        }
        String wings_level = entity.getWings_level();
        if (wings_level != null) {
            stmt.bindString(87, wings_level);
        }
        String voice_price_tips = entity.getVoice_price_tips();
        if (voice_price_tips != null) {
            stmt.bindString(88, voice_price_tips);
        }
        String video_price_tips = entity.getVideo_price_tips();
        if (video_price_tips != null) {
            stmt.bindString(89, video_price_tips);
        }
        String light_icon = entity.getLight_icon();
        if (light_icon != null) {
            stmt.bindString(90, light_icon);
        }
        // The getIcon value goes to parameter 91, which createTable declares as column vip_icon,
        // consistent with the Icon property's column name.
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(91, icon);
        }
        String is_friend = entity.getIs_friend();
        if (is_friend != null) {
            stmt.bindString(92, is_friend);
        }
        String user_title_new = entity.getUser_title_new();
        if (user_title_new != null) {
            stmt.bindString(93, user_title_new);
        }
        String userinfo_switch = entity.getUserinfo_switch();
        if (userinfo_switch != null) {
            stmt.bindString(94, userinfo_switch);
        }
        String album_switch = entity.getAlbum_switch();
        if (album_switch != null) {
            stmt.bindString(95, album_switch);
        }
        String view_detail_switch = entity.getView_detail_switch();
        if (view_detail_switch != null) {
            stmt.bindString(96, view_detail_switch);
        }
        String user_title_icon = entity.getUser_title_icon();
        if (user_title_icon != null) {
            stmt.bindString(97, user_title_icon);
        }
        String match_maker_icon = entity.getMatch_maker_icon();
        if (match_maker_icon != null) {
            stmt.bindString(98, match_maker_icon);
        }
        String agent_icon = entity.getAgent_icon();
        if (agent_icon != null) {
            stmt.bindString(99, agent_icon);
        }
        // Wechat has ordinal 99, so the bind index reaches three digits here at 100. The one-step
        // shift still holds, and flag follows at 101.
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(100, wechat);
        }
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(101, flag);
        }
        String accost_content = entity.getAccost_content();
        if (accost_content != null) {
            stmt.bindString(102, accost_content);
        }
        String real_city = entity.getReal_city();
        if (real_city != null) {
            stmt.bindString(103, real_city);
        }
        String real_province = entity.getReal_province();
        if (real_province != null) {
            stmt.bindString(104, real_province);
        }
        String vehicle_icon = entity.getVehicle_icon();
        if (vehicle_icon != null) {
            stmt.bindString(105, vehicle_icon);
        }
        String vehicle_text = entity.getVehicle_text();
        if (vehicle_text != null) {
            stmt.bindString(106, vehicle_text);
        }
        String nickname_color = entity.getNickname_color();
        if (nickname_color != null) {
            stmt.bindString(107, nickname_color);
        }
        // The getVip_icon value fills parameter 108, the last one and column vip_icons. The
        // highest index bound here must equal the number of columns the statement was prepared
        // for.
        String vip_icon = entity.getVip_icon();
        if (vip_icon != null) {
            stmt.bindString(108, vip_icon);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for Android's own SQLiteStatement. A change
     * to either overload has to be copied to the other with identical indices, or the two write
     * paths will store fields in different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // keep earlier values in parameters this entity leaves null.
        stmt.clearBindings();
        Long _id = entity.get_id();
        // As above, a null _id leaves parameter 1 NULL so the AUTOINCREMENT key assigns the row
        // id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
        String avatar_large = entity.getAvatar_large();
        if (avatar_large != null) {
            stmt.bindString(6, avatar_large);
        }
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(7, nickname);
        }
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(8, remarkName);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
        // Age is again bound as text at 10. Numeric meaning is not checked or converted on this
        // path either.
        String age = entity.getAge();
        if (age != null) {
            stmt.bindString(10, age);
        }
        String isliveing = entity.getIsliveing();
        if (isliveing != null) {
            stmt.bindString(11, isliveing);
        }
        String playurl = entity.getPlayurl();
        if (playurl != null) {
            stmt.bindString(12, playurl);
        }
        String roomid = entity.getRoomid();
        if (roomid != null) {
            stmt.bindString(13, roomid);
        }
        String guildname = entity.getGuildname();
        if (guildname != null) {
            stmt.bindString(14, guildname);
        }
        String truenameverify = entity.getTruenameverify();
        if (truenameverify != null) {
            stmt.bindString(15, truenameverify);
        }
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(16, gender);
        }
        String signsound = entity.getSignsound();
        if (signsound != null) {
            stmt.bindString(17, signsound);
        }
        String signtext = entity.getSigntext();
        if (signtext != null) {
            stmt.bindString(18, signtext);
        }
        String signsoundstatus = entity.getSignsoundstatus();
        if (signsoundstatus != null) {
            stmt.bindString(19, signsoundstatus);
        }
        String charm = entity.getCharm();
        if (charm != null) {
            stmt.bindString(20, charm);
        }
        String followers = entity.getFollowers();
        if (followers != null) {
            stmt.bindString(21, followers);
        }
        String following = entity.getFollowing();
        if (following != null) {
            stmt.bindString(22, following);
        }
        String pictrues = entity.getPictrues();
        if (pictrues != null) {
            stmt.bindString(23, pictrues);
        }
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(24, distance);
        }
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(25, job);
        }
        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(26, hobby);
        }
        String gift_num = entity.getGift_num();
        if (gift_num != null) {
            stmt.bindString(27, gift_num);
        }
        String tuhao_value = entity.getTuhao_value();
        if (tuhao_value != null) {
            stmt.bindString(28, tuhao_value);
        }
        String tuhao_honor = entity.getTuhao_honor();
        if (tuhao_honor != null) {
            stmt.bindString(29, tuhao_honor);
        }
        String charm_honor = entity.getCharm_honor();
        if (charm_honor != null) {
            stmt.bindString(30, charm_honor);
        }
        String receive_pictrue = entity.getReceive_pictrue();
        if (receive_pictrue != null) {
            stmt.bindString(31, receive_pictrue);
        }
        String avatar_verify = entity.getAvatar_verify();
        if (avatar_verify != null) {
            stmt.bindString(32, avatar_verify);
        }
        String user_livecar = entity.getUser_livecar();
        if (user_livecar != null) {
            stmt.bindString(33, user_livecar);
        }
        String family = entity.getFamily();
        if (family != null) {
            stmt.bindString(34, family);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(35, height);
        }
        String education = entity.getEducation();
        if (education != null) {
            stmt.bindString(36, education);
        }
        String zhouxing = entity.getZhouxing();
        if (zhouxing != null) {
            stmt.bindString(37, zhouxing);
        }
        String isliver = entity.getIsliver();
        if (isliver != null) {
            stmt.bindString(38, isliver);
        }
        String xingguang = entity.getXingguang();
        if (xingguang != null) {
            stmt.bindString(39, xingguang);
        }
        String charminfo_url = entity.getCharminfo_url();
        if (charminfo_url != null) {
            stmt.bindString(40, charminfo_url);
        }
        String richinfo_url = entity.getRichinfo_url();
        if (richinfo_url != null) {
            stmt.bindString(41, richinfo_url);
        }
        String real_position = entity.getReal_position();
        if (real_position != null) {
            stmt.bindString(42, real_position);
        }
        String nobility_icon = entity.getNobility_icon();
        if (nobility_icon != null) {
            stmt.bindString(43, nobility_icon);
        }
        String nobility_name = entity.getNobility_name();
        if (nobility_name != null) {
            stmt.bindString(44, nobility_name);
        }
        String img_info = entity.getImg_info();
        if (img_info != null) {
            stmt.bindString(45, img_info);
        }
        String nobility_level = entity.getNobility_level();
        if (nobility_level != null) {
            stmt.bindString(46, nobility_level);
        }
        String nobility_page = entity.getNobility_page();
        if (nobility_page != null) {
            stmt.bindString(47, nobility_page);
        }
        String message_tips_content = entity.getMessage_tips_content();
        if (message_tips_content != null) {
            stmt.bindString(48, message_tips_content);
        }
        String message_tips_image = entity.getMessage_tips_image();
        if (message_tips_image != null) {
            stmt.bindString(49, message_tips_image);
        }
        String message_tips_tag = entity.getMessage_tips_tag();
        if (message_tips_tag != null) {
            stmt.bindString(50, message_tips_tag);
        }
        String badge_invisible_status = entity.getBadge_invisible_status();
        if (badge_invisible_status != null) {
            stmt.bindString(51, badge_invisible_status);
        }
        String invisible_list = entity.getInvisible_list();
        if (invisible_list != null) {
            stmt.bindString(52, invisible_list);
        }
        String watch_angle = entity.getWatch_angle();
        if (watch_angle != null) {
            stmt.bindString(53, watch_angle);
        }
        String friendly_icon_show = entity.getFriendly_icon_show();
        if (friendly_icon_show != null) {
            stmt.bindString(54, friendly_icon_show);
        }
        String friendly_url = entity.getFriendly_url();
        if (friendly_url != null) {
            stmt.bindString(55, friendly_url);
        }
        String friendly = entity.getFriendly();
        if (friendly != null) {
            stmt.bindString(56, friendly);
        }
        String msglist_redheart_show = entity.getMsglist_redheart_show();
        if (msglist_redheart_show != null) {
            stmt.bindString(57, msglist_redheart_show);
        }
        String msglist_friendly = entity.getMsglist_friendly();
        if (msglist_friendly != null) {
            stmt.bindString(58, msglist_friendly);
        }
        String soundsign_praised = entity.getSoundsign_praised();
        if (soundsign_praised != null) {
            stmt.bindString(59, soundsign_praised);
        }
        String soundsignpraise = entity.getSoundsignpraise();
        if (soundsignpraise != null) {
            stmt.bindString(60, soundsignpraise);
        }
        String signsound_verify = entity.getSignsound_verify();
        if (signsound_verify != null) {
            stmt.bindString(61, signsound_verify);
        }
        String duration_verify = entity.getDuration_verify();
        if (duration_verify != null) {
            stmt.bindString(62, duration_verify);
        }
        String remark_nearby = entity.getRemark_nearby();
        if (remark_nearby != null) {
            stmt.bindString(63, remark_nearby);
        }
        // Accost_timestamp at 64 is the last nullable bind before the primitive from_type.
        String accost_timestamp = entity.getAccost_timestamp();
        if (accost_timestamp != null) {
            stmt.bindString(64, accost_timestamp);
        }
        // Always bound, widened from int; there is no null case because the getter returns a
        // primitive.
        stmt.bindLong(65, entity.getFrom_type());
        String signsoundtime = entity.getSignsoundtime();
        if (signsoundtime != null) {
            stmt.bindString(66, signsoundtime);
        }
        String crown = entity.getCrown();
        if (crown != null) {
            stmt.bindString(67, crown);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(68, location);
        }
        String registertime = entity.getRegistertime();
        if (registertime != null) {
            stmt.bindString(69, registertime);
        }
        String love_goal = entity.getLove_goal();
        if (love_goal != null) {
            stmt.bindString(70, love_goal);
        }
        String love_age = entity.getLove_age();
        if (love_age != null) {
            stmt.bindString(71, love_age);
        }
        String ext_weight = entity.getExt_weight();
        if (ext_weight != null) {
            stmt.bindString(72, ext_weight);
        }
        String job_industry = entity.getJob_industry();
        if (job_industry != null) {
            stmt.bindString(73, job_industry);
        }
        String ext_university = entity.getExt_university();
        if (ext_university != null) {
            stmt.bindString(74, ext_university);
        }
        String car_icon = entity.getCar_icon();
        if (car_icon != null) {
            stmt.bindString(75, car_icon);
        }
        String is_logout_user = entity.getIs_logout_user();
        if (is_logout_user != null) {
            stmt.bindString(76, is_logout_user);
        }
        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(77, is_red_name_list);
        }
        String show_tree = entity.getShow_tree();
        if (show_tree != null) {
            stmt.bindString(78, show_tree);
        }
        String video_redpoint = entity.getVideo_redpoint();
        if (video_redpoint != null) {
            stmt.bindString(79, video_redpoint);
        }
        String msglist_hollow_show = entity.getMsglist_hollow_show();
        if (msglist_hollow_show != null) {
            stmt.bindString(80, msglist_hollow_show);
        }
        String isfollowed = entity.getIsfollowed();
        if (isfollowed != null) {
            stmt.bindString(81, isfollowed);
        }
        String love_crystal_icon = entity.getLove_crystal_icon();
        if (love_crystal_icon != null) {
            stmt.bindString(82, love_crystal_icon);
        }
        String love_looks_icon = entity.getLove_looks_icon();
        if (love_looks_icon != null) {
            stmt.bindString(83, love_looks_icon);
        }
        String medal_position = entity.getMedal_position();
        if (medal_position != null) {
            stmt.bindString(84, medal_position);
        }
        String gift_expire = entity.getGift_expire();
        if (gift_expire != null) {
            stmt.bindString(85, gift_expire);
        }
        String newslist_heart_icon = entity.getNewslist_heart_icon();
        if (newslist_heart_icon != null) {
            stmt.bindString(86, newslist_heart_icon);
        }
        String wings_level = entity.getWings_level();
        if (wings_level != null) {
            stmt.bindString(87, wings_level);
        }
        String voice_price_tips = entity.getVoice_price_tips();
        if (voice_price_tips != null) {
            stmt.bindString(88, voice_price_tips);
        }
        String video_price_tips = entity.getVideo_price_tips();
        if (video_price_tips != null) {
            stmt.bindString(89, video_price_tips);
        }
        String light_icon = entity.getLight_icon();
        if (light_icon != null) {
            stmt.bindString(90, light_icon);
        }
        // getIcon is bound at 91 (column vip_icon), mirroring the other overload.
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(91, icon);
        }
        String is_friend = entity.getIs_friend();
        if (is_friend != null) {
            stmt.bindString(92, is_friend);
        }
        String user_title_new = entity.getUser_title_new();
        if (user_title_new != null) {
            stmt.bindString(93, user_title_new);
        }
        String userinfo_switch = entity.getUserinfo_switch();
        if (userinfo_switch != null) {
            stmt.bindString(94, userinfo_switch);
        }
        String album_switch = entity.getAlbum_switch();
        if (album_switch != null) {
            stmt.bindString(95, album_switch);
        }
        String view_detail_switch = entity.getView_detail_switch();
        if (view_detail_switch != null) {
            stmt.bindString(96, view_detail_switch);
        }
        String user_title_icon = entity.getUser_title_icon();
        if (user_title_icon != null) {
            stmt.bindString(97, user_title_icon);
        }
        String match_maker_icon = entity.getMatch_maker_icon();
        if (match_maker_icon != null) {
            stmt.bindString(98, match_maker_icon);
        }
        String agent_icon = entity.getAgent_icon();
        if (agent_icon != null) {
            stmt.bindString(99, agent_icon);
        }
        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(100, wechat);
        }
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(101, flag);
        }
        String accost_content = entity.getAccost_content();
        if (accost_content != null) {
            stmt.bindString(102, accost_content);
        }
        String real_city = entity.getReal_city();
        if (real_city != null) {
            stmt.bindString(103, real_city);
        }
        String real_province = entity.getReal_province();
        if (real_province != null) {
            stmt.bindString(104, real_province);
        }
        String vehicle_icon = entity.getVehicle_icon();
        if (vehicle_icon != null) {
            stmt.bindString(105, vehicle_icon);
        }
        String vehicle_text = entity.getVehicle_text();
        if (vehicle_text != null) {
            stmt.bindString(106, vehicle_text);
        }
        String nickname_color = entity.getNickname_color();
        if (nickname_color != null) {
            stmt.bindString(107, nickname_color);
        }
        // getVip_icon is bound at 108 (column vip_icons), the final parameter, as in the other
        // overload.
        String vip_icon = entity.getVip_icon();
        if (vip_icon != null) {
            stmt.bindString(108, vip_icon);
        }
    }

    /**
     * Reads only the key column at offset+0. The boxed Long lets a NULL column come back as null
     * instead of a number. For example, with offset 3, the key is taken from cursor column 3.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Creates a fresh entity and fills it through the three-argument overload, so both read paths
     * share one column mapping.
     */
    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Overwrites every field of the given entity, including _id, from one cursor row. The offset
     * lets the entity's columns start anywhere in the row: with offset 3, _id comes from column 3,
     * userid from column 4 and vip_icons from column 110.
     */
    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // The isNull check is needed because getLong yields a primitive; it is what lets a NULL
        // key reach the entity as null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each String column is mapped explicitly, SQL NULL to Java null and otherwise the stored
        // text, at column offset+ordinal.
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar_large(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarkName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Age is read back as stored text, with no numeric parsing at this point.
        entity.setAge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsliveing(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPlayurl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRoomid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setGuildname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTruenameverify(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setGender(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSignsound(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSigntext(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSignsoundstatus(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCharm(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFollowers(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFollowing(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPictrues(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setDistance(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setJob(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHobby(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setGift_num(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTuhao_value(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTuhao_honor(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setCharm_honor(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setReceive_pictrue(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setAvatar_verify(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setUser_livecar(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setFamily(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setHeight(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setEducation(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setZhouxing(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setIsliver(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setXingguang(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCharminfo_url(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setRichinfo_url(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setReal_position(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setNobility_icon(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setNobility_name(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setImg_info(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setNobility_level(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setNobility_page(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setMessage_tips_content(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setMessage_tips_image(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setMessage_tips_tag(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setBadge_invisible_status(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setInvisible_list(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setWatch_angle(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setFriendly_icon_show(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setFriendly_url(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setFriendly(cursor.isNull(offset + 55) ? null : cursor.getString(offset + 55));
        entity.setMsglist_redheart_show(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setMsglist_friendly(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setSoundsign_praised(cursor.isNull(offset + 58) ? null : cursor.getString(offset + 58));
        entity.setSoundsignpraise(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
        entity.setSignsound_verify(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setDuration_verify(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setRemark_nearby(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        // Accost_timestamp at offset+63 is the last column read with a null check before
        // from_type.
        entity.setAccost_timestamp(cursor.isNull(offset + 63) ? null : cursor.getString(offset + 63));
        // No isNull check, since the column is declared NOT NULL and setFrom_type takes a
        // primitive int. The value is narrowed from the bound long by getInt.
        entity.setFrom_type(cursor.getInt(offset + 64));
        entity.setSignsoundtime(cursor.isNull(offset + 65) ? null : cursor.getString(offset + 65));
        entity.setCrown(cursor.isNull(offset + 66) ? null : cursor.getString(offset + 66));
        entity.setLocation(cursor.isNull(offset + 67) ? null : cursor.getString(offset + 67));
        entity.setRegistertime(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setLove_goal(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setLove_age(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setExt_weight(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setJob_industry(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setExt_university(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        entity.setCar_icon(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setIs_logout_user(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setIs_red_name_list(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setShow_tree(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setVideo_redpoint(cursor.isNull(offset + 78) ? null : cursor.getString(offset + 78));
        entity.setMsglist_hollow_show(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setIsfollowed(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setLove_crystal_icon(cursor.isNull(offset + 81) ? null : cursor.getString(offset + 81));
        entity.setLove_looks_icon(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setMedal_position(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setGift_expire(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setNewslist_heart_icon(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
        entity.setWings_level(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setVoice_price_tips(cursor.isNull(offset + 87) ? null : cursor.getString(offset + 87));
        entity.setVideo_price_tips(cursor.isNull(offset + 88) ? null : cursor.getString(offset + 88));
        entity.setLight_icon(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        // Column vip_icon, at offset+90, feeds setIcon, matching the Icon property rather than
        // Vip_icon.
        entity.setIcon(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setIs_friend(cursor.isNull(offset + 91) ? null : cursor.getString(offset + 91));
        entity.setUser_title_new(cursor.isNull(offset + 92) ? null : cursor.getString(offset + 92));
        entity.setUserinfo_switch(cursor.isNull(offset + 93) ? null : cursor.getString(offset + 93));
        entity.setAlbum_switch(cursor.isNull(offset + 94) ? null : cursor.getString(offset + 94));
        entity.setView_detail_switch(cursor.isNull(offset + 95) ? null : cursor.getString(offset + 95));
        entity.setUser_title_icon(cursor.isNull(offset + 96) ? null : cursor.getString(offset + 96));
        entity.setMatch_maker_icon(cursor.isNull(offset + 97) ? null : cursor.getString(offset + 97));
        entity.setAgent_icon(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setWechat(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        entity.setFlag(cursor.isNull(offset + 100) ? null : cursor.getString(offset + 100));
        entity.setAccost_content(cursor.isNull(offset + 101) ? null : cursor.getString(offset + 101));
        entity.setReal_city(cursor.isNull(offset + 102) ? null : cursor.getString(offset + 102));
        entity.setReal_province(cursor.isNull(offset + 103) ? null : cursor.getString(offset + 103));
        entity.setVehicle_icon(cursor.isNull(offset + 104) ? null : cursor.getString(offset + 104));
        entity.setVehicle_text(cursor.isNull(offset + 105) ? null : cursor.getString(offset + 105));
        entity.setNickname_color(cursor.isNull(offset + 106) ? null : cursor.getString(offset + 106));
        // Offset+107 is the last column this entity uses, so a row passed in must hold at least
        // offset+108 columns. Column vip_icons feeds setVip_icon.
        entity.setVip_icon(cursor.isNull(offset + 107) ? null : cursor.getString(offset + 107));
    }

    /**
     * After an insert, rowId is SQLite's rowid, which for an INTEGER PRIMARY KEY column is the _id
     * value itself. It is copied into the entity so it now carries its key. Example: inserting an
     * entity with null _id into a table whose highest id ever used is 41 yields 42, so set_id(42)
     * runs and 42 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Null-safe: a null entity and an entity that has never been given an id both produce null.
     */
    @Override
    public Long getKey(UserEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    /**
     * True once set_id has stored a value, for example after updateKeyAfterInsert. Unlike getKey,
     * it dereferences entity directly, so callers must pass a non-null entity.
     */
    @Override
    public boolean hasKey(UserEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * Returns true, telling the base class that entity instances may be changed in place by the
     * DAO, which updateKeyAfterInsert relies on when it writes the new key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
