/*
 * Builds one greenDAO session that owns a DAO for each of the app's entity tables and hands those
 * DAOs out to callers. The constructor takes a shared map of per-DAO configurations and clones
 * each entry. It gives each clone an identity scope of the requested type, builds the DAO on that
 * clone with this session as owner, and registers the DAO under its entity class in the base
 * session. Every DAO and config field is final, so the set of tables a session serves is fixed
 * once it is built. The getters return those same instances; the AppCacheOldEntity and DataEntity
 * DAOs have no getter here and are reached through the base session's entity-class registry.
 */
package com.rensavio.android.data.db.greendao;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.rensavio.android.data.db.table.entity.AdInfoEntity;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.data.db.table.entity.AppCacheOldEntity;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;
import com.rensavio.android.data.db.table.entity.BgMusicDownloadEntity;
import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import com.rensavio.android.data.db.table.entity.CallRightEntity;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;
import com.rensavio.android.data.db.table.entity.DataEntity;
import com.rensavio.android.data.db.table.entity.DownloadEntity;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.data.db.table.entity.DynamicNoticeEntity;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;
import com.rensavio.android.data.db.table.entity.FriendEntity;
import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;
import com.rensavio.android.data.db.table.entity.MessageCountEntity;
import com.rensavio.android.data.db.table.entity.MessageIdEntity;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;
import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import com.rensavio.android.data.db.table.entity.UserEntity;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;
import com.rensavio.android.data.db.table.entity.UserInfoDetailEntity;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;
import com.rensavio.android.data.db.table.entity.UserMsgConfigEntity;
import com.rensavio.android.data.db.table.entity.UserServerDataEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDaoSession, whose registry from entity class to DAO backs generic session calls
 * such as insert, update, delete, load and getDao(Class). The typed getters below are shortcuts to
 * the same DAO objects that registry holds.
 */
public class AppDaoSession extends AbstractDaoSession {

    /**
     * Fields come in pairs: each DAO and the cloned DaoConfig it was built on. The config carries
     * this session's identity scope for that table, so keeping it beside the DAO keeps a handle on
     * that cache, for example for DaoConfig.clearIdentityScope().
     */
    private final AccostEntityDao accostDao;
    private final DaoConfig accostConfig;
    private final AdInfoEntityDao adInfoDao;
    private final DaoConfig adInfoConfig;
    private final AppCacheEntityDao appCacheDao;
    private final DaoConfig appCacheConfig;
    /**
     * Built and registered like the others but exposed by no getter; callers reach it with
     * getDao(AppCacheOldEntity.class) on the base session.
     */
    private final AppCacheOldEntityDao appCacheOldDao;
    private final DaoConfig appCacheOldConfig;
    private final AppLogEntityDao appLogDao;
    private final DaoConfig appLogConfig;
    private final AvatarAlbumEntityDao avatarAlbumDao;
    private final DaoConfig avatarAlbumConfig;
    private final BgMusicDownloadEntityDao bgMusicDownloadDao;
    private final DaoConfig bgMusicDownloadConfig;
    private final BlackUserEntityDao blackUserDao;
    private final DaoConfig blackUserConfig;
    private final CallRightEntityDao callRightDao;
    private final DaoConfig callRightConfig;
    private final ChatMessageEntityDao chatMessageDao;
    private final DaoConfig chatMessageConfig;
    private final ChatUserExtCacheEntityDao chatUserExtCacheDao;
    private final DaoConfig chatUserExtCacheConfig;
    /**
     * Also has no typed getter; it is reachable through the base session by DataEntity.class.
     */
    private final DataEntityDao dataDao;
    private final DaoConfig dataConfig;
    private final DownloadEntityDao downloadDao;
    private final DaoConfig downloadConfig;
    private final DynamicDraftEntityDao dynamicDraftDao;
    private final DaoConfig dynamicDraftConfig;
    private final DynamicNoticeEntityDao dynamicNoticeDao;
    private final DaoConfig dynamicNoticeConfig;
    private final ExpressionEntityDao expressionDao;
    private final DaoConfig expressionConfig;
    private final FamilyMemberEntityDao familyMemberDao;
    private final DaoConfig familyMemberConfig;
    private final FriendEntityDao friendDao;
    private final DaoConfig friendConfig;
    private final FriendNewEntityDao friendNewDao;
    private final DaoConfig friendNewConfig;
    private final GiftDownloadEntityDao giftDownloadDao;
    private final DaoConfig giftDownloadConfig;
    private final LocalMessageIdEntityDao localMessageIdDao;
    private final DaoConfig localMessageIdConfig;
    private final MessageCountEntityDao messageCountDao;
    private final DaoConfig messageCountConfig;
    private final MessageIdEntityDao messageIdDao;
    private final DaoConfig messageIdConfig;
    private final NearByUserEntityDao nearByUserDao;
    private final DaoConfig nearByUserConfig;
    private final NewchatTopMessageEntityDao newchatTopMessageDao;
    private final DaoConfig newchatTopMessageConfig;
    private final RechentMessageEntityDao rechentMessageDao;
    private final DaoConfig rechentMessageConfig;
    private final RoomMessageEntityDao roomMessageDao;
    private final DaoConfig roomMessageConfig;
    private final TaskBlogEntityDao taskBlogDao;
    private final DaoConfig taskBlogConfig;
    private final TaskUpEntityDao taskUpDao;
    private final DaoConfig taskUpConfig;
    private final UserBehaviorEntityDao userBehaviorDao;
    private final DaoConfig userBehaviorConfig;
    private final UserEntityDao userDao;
    private final DaoConfig userConfig;
    private final UserGuardEntityDao userGuardDao;
    private final DaoConfig userGuardConfig;
    private final UserInfoDetailEntityDao userInfoDetailDao;
    private final DaoConfig userInfoDetailConfig;
    private final UserLocalEntityDao userLocalDao;
    private final DaoConfig userLocalConfig;
    private final UserLoginEntityDao userLoginDao;
    private final DaoConfig userLoginConfig;
    private final UserMsgConfigEntityDao userMsgConfigDao;
    /**
     * Paired with userMsgConfigDao despite the different name: its clone is taken from the map
     * under UserMsgConfigEntityDao.class and passed to that DAO's constructor.
     */
    private final DaoConfig userMsgSettingsConfig;
    private final UserServerDataEntityDao userServerDataDao;
    private final DaoConfig userServerDataConfig;

    /**
     * Expects daoConfigMap to hold an entry for every DAO class used below. A missing key makes
     * get return null, and the clone call then throws NullPointerException, so no session is
     * built. identityScopeType is applied to every table alike.
     */
    public AppDaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        // Stores db in the base session, which uses it for session-wide work such as runInTx; the
        // DAOs themselves take their database from their configs.
        super(db);
        // 复制各 Dao 的配置并初始化 identity scope
        accostConfig = daoConfigMap.get(AccostEntityDao.class).clone();
        // The clone made just above leaves the shared map entry untouched, so each session built
        // from the same map gets its own identity scope and does not share cached entities with
        // other sessions. With IdentityScopeType.Session, two loads of one key through a DAO
        // return the same object; with None each load builds a new one.
        accostConfig.initIdentityScope(identityScopeType);
        adInfoConfig = daoConfigMap.get(AdInfoEntityDao.class).clone();
        adInfoConfig.initIdentityScope(identityScopeType);
        appCacheConfig = daoConfigMap.get(AppCacheEntityDao.class).clone();
        appCacheConfig.initIdentityScope(identityScopeType);
        appCacheOldConfig = daoConfigMap.get(AppCacheOldEntityDao.class).clone();
        appCacheOldConfig.initIdentityScope(identityScopeType);
        appLogConfig = daoConfigMap.get(AppLogEntityDao.class).clone();
        appLogConfig.initIdentityScope(identityScopeType);
        avatarAlbumConfig = daoConfigMap.get(AvatarAlbumEntityDao.class).clone();
        avatarAlbumConfig.initIdentityScope(identityScopeType);
        bgMusicDownloadConfig = daoConfigMap.get(BgMusicDownloadEntityDao.class).clone();
        bgMusicDownloadConfig.initIdentityScope(identityScopeType);
        blackUserConfig = daoConfigMap.get(BlackUserEntityDao.class).clone();
        blackUserConfig.initIdentityScope(identityScopeType);
        callRightConfig = daoConfigMap.get(CallRightEntityDao.class).clone();
        callRightConfig.initIdentityScope(identityScopeType);
        // Same clone-then-scope step as for every other table; a new entity needs both lines here,
        // a DAO line and a registerDao line below.
        chatMessageConfig = daoConfigMap.get(ChatMessageEntityDao.class).clone();
        chatMessageConfig.initIdentityScope(identityScopeType);
        chatUserExtCacheConfig = daoConfigMap.get(ChatUserExtCacheEntityDao.class).clone();
        chatUserExtCacheConfig.initIdentityScope(identityScopeType);
        dataConfig = daoConfigMap.get(DataEntityDao.class).clone();
        dataConfig.initIdentityScope(identityScopeType);
        downloadConfig = daoConfigMap.get(DownloadEntityDao.class).clone();
        downloadConfig.initIdentityScope(identityScopeType);
        dynamicDraftConfig = daoConfigMap.get(DynamicDraftEntityDao.class).clone();
        dynamicDraftConfig.initIdentityScope(identityScopeType);
        dynamicNoticeConfig = daoConfigMap.get(DynamicNoticeEntityDao.class).clone();
        dynamicNoticeConfig.initIdentityScope(identityScopeType);
        expressionConfig = daoConfigMap.get(ExpressionEntityDao.class).clone();
        expressionConfig.initIdentityScope(identityScopeType);
        familyMemberConfig = daoConfigMap.get(FamilyMemberEntityDao.class).clone();
        familyMemberConfig.initIdentityScope(identityScopeType);
        friendConfig = daoConfigMap.get(FriendEntityDao.class).clone();
        friendConfig.initIdentityScope(identityScopeType);
        friendNewConfig = daoConfigMap.get(FriendNewEntityDao.class).clone();
        friendNewConfig.initIdentityScope(identityScopeType);
        giftDownloadConfig = daoConfigMap.get(GiftDownloadEntityDao.class).clone();
        giftDownloadConfig.initIdentityScope(identityScopeType);
        localMessageIdConfig = daoConfigMap.get(LocalMessageIdEntityDao.class).clone();
        localMessageIdConfig.initIdentityScope(identityScopeType);
        messageCountConfig = daoConfigMap.get(MessageCountEntityDao.class).clone();
        messageCountConfig.initIdentityScope(identityScopeType);
        messageIdConfig = daoConfigMap.get(MessageIdEntityDao.class).clone();
        messageIdConfig.initIdentityScope(identityScopeType);
        nearByUserConfig = daoConfigMap.get(NearByUserEntityDao.class).clone();
        nearByUserConfig.initIdentityScope(identityScopeType);
        newchatTopMessageConfig = daoConfigMap.get(NewchatTopMessageEntityDao.class).clone();
        newchatTopMessageConfig.initIdentityScope(identityScopeType);
        rechentMessageConfig = daoConfigMap.get(RechentMessageEntityDao.class).clone();
        rechentMessageConfig.initIdentityScope(identityScopeType);
        roomMessageConfig = daoConfigMap.get(RoomMessageEntityDao.class).clone();
        roomMessageConfig.initIdentityScope(identityScopeType);
        taskBlogConfig = daoConfigMap.get(TaskBlogEntityDao.class).clone();
        taskBlogConfig.initIdentityScope(identityScopeType);
        taskUpConfig = daoConfigMap.get(TaskUpEntityDao.class).clone();
        taskUpConfig.initIdentityScope(identityScopeType);
        userBehaviorConfig = daoConfigMap.get(UserBehaviorEntityDao.class).clone();
        userBehaviorConfig.initIdentityScope(identityScopeType);
        userConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userConfig.initIdentityScope(identityScopeType);
        userGuardConfig = daoConfigMap.get(UserGuardEntityDao.class).clone();
        userGuardConfig.initIdentityScope(identityScopeType);
        userInfoDetailConfig = daoConfigMap.get(UserInfoDetailEntityDao.class).clone();
        userInfoDetailConfig.initIdentityScope(identityScopeType);
        userLocalConfig = daoConfigMap.get(UserLocalEntityDao.class).clone();
        userLocalConfig.initIdentityScope(identityScopeType);
        userLoginConfig = daoConfigMap.get(UserLoginEntityDao.class).clone();
        userLoginConfig.initIdentityScope(identityScopeType);
        // The clone for UserMsgConfigEntityDao lands in userMsgSettingsConfig; the DAO line
        // further down must pass this same field.
        userMsgSettingsConfig = daoConfigMap.get(UserMsgConfigEntityDao.class).clone();
        userMsgSettingsConfig.initIdentityScope(identityScopeType);
        userServerDataConfig = daoConfigMap.get(UserServerDataEntityDao.class).clone();
        // This is the last config to be scoped, and the DAO constructions start only after it.
        userServerDataConfig.initIdentityScope(identityScopeType);
        // All configs are scoped before any DAO is made, because a greenDAO DAO reads its config's
        // identity scope when it is constructed. Passing this makes the session each DAO's owner,
        // the same object through which callers obtain it.
        accostDao = new AccostEntityDao(accostConfig, this);
        adInfoDao = new AdInfoEntityDao(adInfoConfig, this);
        appCacheDao = new AppCacheEntityDao(appCacheConfig, this);
        appCacheOldDao = new AppCacheOldEntityDao(appCacheOldConfig, this);
        appLogDao = new AppLogEntityDao(appLogConfig, this);
        avatarAlbumDao = new AvatarAlbumEntityDao(avatarAlbumConfig, this);
        bgMusicDownloadDao = new BgMusicDownloadEntityDao(bgMusicDownloadConfig, this);
        blackUserDao = new BlackUserEntityDao(blackUserConfig, this);
        callRightDao = new CallRightEntityDao(callRightConfig, this);
        chatMessageDao = new ChatMessageEntityDao(chatMessageConfig, this);
        chatUserExtCacheDao = new ChatUserExtCacheEntityDao(chatUserExtCacheConfig, this);
        // Built like the rest even though no typed getter exposes it; it is still registered
        // below.
        dataDao = new DataEntityDao(dataConfig, this);
        downloadDao = new DownloadEntityDao(downloadConfig, this);
        dynamicDraftDao = new DynamicDraftEntityDao(dynamicDraftConfig, this);
        dynamicNoticeDao = new DynamicNoticeEntityDao(dynamicNoticeConfig, this);
        expressionDao = new ExpressionEntityDao(expressionConfig, this);
        familyMemberDao = new FamilyMemberEntityDao(familyMemberConfig, this);
        friendDao = new FriendEntityDao(friendConfig, this);
        friendNewDao = new FriendNewEntityDao(friendNewConfig, this);
        giftDownloadDao = new GiftDownloadEntityDao(giftDownloadConfig, this);
        localMessageIdDao = new LocalMessageIdEntityDao(localMessageIdConfig, this);
        messageCountDao = new MessageCountEntityDao(messageCountConfig, this);
        messageIdDao = new MessageIdEntityDao(messageIdConfig, this);
        nearByUserDao = new NearByUserEntityDao(nearByUserConfig, this);
        newchatTopMessageDao = new NewchatTopMessageEntityDao(newchatTopMessageConfig, this);
        rechentMessageDao = new RechentMessageEntityDao(rechentMessageConfig, this);
        roomMessageDao = new RoomMessageEntityDao(roomMessageConfig, this);
        taskBlogDao = new TaskBlogEntityDao(taskBlogConfig, this);
        taskUpDao = new TaskUpEntityDao(taskUpConfig, this);
        userBehaviorDao = new UserBehaviorEntityDao(userBehaviorConfig, this);
        userDao = new UserEntityDao(userConfig, this);
        userGuardDao = new UserGuardEntityDao(userGuardConfig, this);
        userInfoDetailDao = new UserInfoDetailEntityDao(userInfoDetailConfig, this);
        userLocalDao = new UserLocalEntityDao(userLocalConfig, this);
        userLoginDao = new UserLoginEntityDao(userLoginConfig, this);
        // Uses userMsgSettingsConfig, the clone taken under UserMsgConfigEntityDao.class, which
        // keeps this DAO on its own table's config.
        userMsgConfigDao = new UserMsgConfigEntityDao(userMsgSettingsConfig, this);
        userServerDataDao = new UserServerDataEntityDao(userServerDataConfig, this);
        // 注册各实体对应的 Dao
        registerDao(AccostEntity.class, accostDao);
        // Registration maps each entity class to its DAO inside the base session; generic calls
        // such as insert(entity) or load(Class, key) look the DAO up here. An entity class left
        // out would make those calls throw for it.
        registerDao(AdInfoEntity.class, adInfoDao);
        registerDao(AppCacheEntity.class, appCacheDao);
        // Registered even though no getter exposes it, which makes getDao(AppCacheOldEntity.class)
        // the way to reach this DAO.
        registerDao(AppCacheOldEntity.class, appCacheOldDao);
        registerDao(AppLogEntity.class, appLogDao);
        registerDao(AvatarAlbumEntity.class, avatarAlbumDao);
        registerDao(BgMusicDownloadEntity.class, bgMusicDownloadDao);
        registerDao(BlackUserEntity.class, blackUserDao);
        registerDao(CallRightEntity.class, callRightDao);
        registerDao(ChatMessageEntity.class, chatMessageDao);
        registerDao(ChatUserExtCacheEntity.class, chatUserExtCacheDao);
        // Same for DataEntity: registration here is what makes its DAO reachable from outside this
        // class.
        registerDao(DataEntity.class, dataDao);
        registerDao(DownloadEntity.class, downloadDao);
        registerDao(DynamicDraftEntity.class, dynamicDraftDao);
        registerDao(DynamicNoticeEntity.class, dynamicNoticeDao);
        registerDao(ExpressionEntity.class, expressionDao);
        registerDao(FamilyMemberEntity.class, familyMemberDao);
        registerDao(FriendEntity.class, friendDao);
        registerDao(FriendNewEntity.class, friendNewDao);
        registerDao(GiftDownloadEntity.class, giftDownloadDao);
        registerDao(LocalMessageIdEntity.class, localMessageIdDao);
        registerDao(MessageCountEntity.class, messageCountDao);
        registerDao(MessageIdEntity.class, messageIdDao);
        registerDao(NearByUserEntity.class, nearByUserDao);
        registerDao(NewchatTopMessageEntity.class, newchatTopMessageDao);
        registerDao(RechentMessageEntity.class, rechentMessageDao);
        registerDao(RoomMessageEntity.class, roomMessageDao);
        registerDao(TaskBlogEntity.class, taskBlogDao);
        registerDao(TaskUpEntity.class, taskUpDao);
        registerDao(UserBehaviorEntity.class, userBehaviorDao);
        registerDao(UserEntity.class, userDao);
        registerDao(UserGuardEntity.class, userGuardDao);
        registerDao(UserInfoDetailEntity.class, userInfoDetailDao);
        registerDao(UserLocalEntity.class, userLocalDao);
        registerDao(UserLoginEntity.class, userLoginDao);
        registerDao(UserMsgConfigEntity.class, userMsgConfigDao);
        // Registration runs after every DAO is constructed, so each value put in the registry is a
        // non-null, fully built DAO.
        registerDao(UserServerDataEntity.class, userServerDataDao);
    }

    /**
     * Each getter returns the instance made in the constructor; because the fields are final,
     * repeated calls on one session always return the same DAO.
     */
    public TaskUpEntityDao getTaskUpDao() {
        return taskUpDao;
    }

    public UserBehaviorEntityDao getUserBehaviorDao() {
        return userBehaviorDao;
    }

    /**
     * Entities read through this DAO live in this session's identity scope, so another session
     * loading the same row holds a separate object.
     */
    public UserEntityDao getUserDao() {
        return userDao;
    }

    public UserGuardEntityDao getUserGuardDao() {
        return userGuardDao;
    }

    public UserInfoDetailEntityDao getUserInfoDetailDao() {
        return userInfoDetailDao;
    }

    public UserLocalEntityDao getUserLocalDao() {
        return userLocalDao;
    }

    public UserLoginEntityDao getUserLoginDao() {
        return userLoginDao;
    }

    /**
     * Returns the DAO built on the config stored as userMsgSettingsConfig.
     */
    public UserMsgConfigEntityDao getUserMsgConfigDao() {
        return userMsgConfigDao;
    }

    public UserServerDataEntityDao getUserServerDataDao() {
        return userServerDataDao;
    }

    public AccostEntityDao getAccostDao() {
        return accostDao;
    }

    public AdInfoEntityDao getAdInfoDao() {
        return adInfoDao;
    }

    /**
     * Returns only the current cache table's DAO; the AppCacheOldEntity DAO has no getter
     * counterpart.
     */
    public AppCacheEntityDao getAppCacheDao() {
        return appCacheDao;
    }

    public AppLogEntityDao getAppLogDao() {
        return appLogDao;
    }

    public AvatarAlbumEntityDao getAvatarAlbumDao() {
        return avatarAlbumDao;
    }

    public BgMusicDownloadEntityDao getBgMusicDownloadDao() {
        return bgMusicDownloadDao;
    }

    public BlackUserEntityDao getBlackUserDao() {
        return blackUserDao;
    }

    public CallRightEntityDao getCallRightDao() {
        return callRightDao;
    }

    /**
     * With a Session identity scope, a chat message loaded twice here is the same object, so
     * changes made to it are seen by every holder in this session.
     */
    public ChatMessageEntityDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ChatUserExtCacheEntityDao getChatUserExtCacheDao() {
        return chatUserExtCacheDao;
    }

    /**
     * Download, gift download and background music download each have their own DAO, config and
     * identity scope; they share none of them.
     */
    public DownloadEntityDao getDownloadDao() {
        return downloadDao;
    }

    public DynamicDraftEntityDao getDynamicDraftDao() {
        return dynamicDraftDao;
    }

    public DynamicNoticeEntityDao getDynamicNoticeDao() {
        return dynamicNoticeDao;
    }

    public ExpressionEntityDao getExpressionDao() {
        return expressionDao;
    }

    public FamilyMemberEntityDao getFamilyMemberDao() {
        return familyMemberDao;
    }

    public FriendEntityDao getFriendDao() {
        return friendDao;
    }

    public FriendNewEntityDao getFriendNewDao() {
        return friendNewDao;
    }

    public GiftDownloadEntityDao getGiftDownloadDao() {
        return giftDownloadDao;
    }

    /**
     * LocalMessageIdEntityDao and MessageIdEntityDao are separate DAOs built on separate configs,
     * each with its own identity cache.
     */
    public LocalMessageIdEntityDao getLocalMessageIdDao() {
        return localMessageIdDao;
    }

    public MessageCountEntityDao getMessageCountDao() {
        return messageCountDao;
    }

    public MessageIdEntityDao getMessageIdDao() {
        return messageIdDao;
    }

    /**
     * Like every getter here, it only reads a final field, so it can be called at any time after
     * construction.
     */
    public NearByUserEntityDao getNearByUserDao() {
        return nearByUserDao;
    }

    public NewchatTopMessageEntityDao getNewchatTopMessageDao() {
        return newchatTopMessageDao;
    }

    public RechentMessageEntityDao getRechentMessageDao() {
        return rechentMessageDao;
    }

    public RoomMessageEntityDao getRoomMessageDao() {
        return roomMessageDao;
    }

    /**
     * Getters stop here; DataEntity and AppCacheOldEntity DAOs are reached with getDao on the base
     * session instead.
     */
    public TaskBlogEntityDao getTaskBlogDao() {
        return taskBlogDao;
    }
}
