package com.obdario.notice;

import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.gson.Gson;
import com.luck.picture.lib.config.VideoConfig;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.view.activity.MainTabActivity;

/**
 * Keeps this user's feed notice count. Unread like, comment and @-mention counters are stored as
 * strings in PrefsStore under keys ending in the user id.
 */
public class DynamicNoticeManager {

    private volatile static DynamicNoticeManager singleton;

    private static String KEY_DYNAMIC_POSITION = "dynamic_KEY_DYNAMIC_POSITION";

    public DynamicNoticeManager() {
        concernedInfo = new ConcernedDPInfoBean();
    }

    /**
     * Double-checked locking. The field is volatile so a thread that skips the lock never sees a
     * half-built instance.
     */
    public static DynamicNoticeManager getInstance() {
        if (singleton == null) {
            synchronized (DynamicNoticeManager.class) {
                if (singleton == null) {
                    singleton = new DynamicNoticeManager();
                }
            }
        }
        return singleton;
    }

    private ConcernedDPInfoBean concernedInfo;

    /**
     * 获取新feed数量
     */
    public int getNewNoticeCount() {
        if (concernedInfo == null) {
            concernedInfo = new ConcernedDPInfoBean();
        }

        // Missing counters default to "0". A stored value that is not an integer makes
        // Integer.parseInt throw.
        int priase = Integer.parseInt(PrefsStore.getString("myuserinfo_priasesnew" + ApplicationBase.getUserInfo().getUserid(), "0"));
        int comment = Integer.parseInt(PrefsStore.getString("myuserinfo_commentnew" +ApplicationBase.getUserInfo().getUserid(), "0"));
        int atme = Integer.parseInt(PrefsStore.getString("myuserinfo_atmenew" + ApplicationBase.getUserInfo().getUserid(), "0"));
        // A counter is reset once it is read, so each arrival is counted once. Likes 2, comments
        // 1, @ 0 give 3; the next call reads 0+0+0 and still returns 3.
        if (priase > 0) {
            PrefsStore.saveString("myuserinfo_priasesnew" + ApplicationBase.getUserInfo().getUserid(), "0");
        }
        if (comment > 0) {
            PrefsStore.saveString("myuserinfo_commentnew" +ApplicationBase.getUserInfo().getUserid(), "0");
        }
        if (atme > 0) {
            PrefsStore.saveString("myuserinfo_atmenew" + ApplicationBase.getUserInfo().getUserid(), "0");
        }

        int newDpCount = priase + comment + atme;
        // The stored count is replaced, not added to. A new total of 2 over an old 3 gives 2, and
        // a zero total leaves the old count.
        if (newDpCount > 0) {
            concernedInfo.setNewCount(newDpCount);
        }
        return concernedInfo.getNewCount();
    }


    /**
     * Without stored values the limits are 1 and 60.
     */
    public VideoConfig getVideoConfig() {
        String minDur = PrefsStore.getString("min_duration", "1");
        String maxDur = PrefsStore.getString("max_duration", "60");
        int minDu = StringUtils2.parseIntSafe(minDur);
        int maxDu = StringUtils2.parseIntSafe(maxDur);
        return new VideoConfig(minDu, maxDu);
    }

    public String getVideoPlayerType() {
        return PreferenceHelper.getInstance().getStringOr("common_key_video_player_type", "1");
    }

    /**
     * Clears the stored notice id list and all three counters. It then tells the main tab, the
     * discover page and notice listeners to refresh.
     */
    public void clearNotices() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        preferenceHelper.putString("dynamic_blog_notice_list_id_" + UserManager.getInstance().getUserId(), "");

        ApplicationBase.concernedDpInfo.setNewCount(0);
        PrefsStore.saveString("myuserinfo_atmenew" + UserManager.getInstance().getUserId(), "0");
        PrefsStore.saveString("myuserinfo_commentnew" + UserManager.getInstance().getUserId(), "0");
        PrefsStore.saveString("myuserinfo_priasesnew" + UserManager.getInstance().getUserId(), "0");

        // Counters are reset before the events go out, so receivers that read them see zeros.
        EventBus.getDefault().post(MainTabActivity.class.getName(), new EventMsg(1009, null));
        EventBus.getDefault().post(DiscoverFragment.class.getName(), new EventMsg(1, null));

        /* 通知消息首页刷新 */
        BlogNoticeEntity blogNoticeEntity = new BlogNoticeEntity();
        blogNoticeEntity.setAtMeNew(0);
        blogNoticeEntity.setCommtMeNew(0);
        blogNoticeEntity.setLikeMeNew(0);
        EventPublisher.getInstance().sendEvent(new EventMessage<BlogNoticeEntity>("EVENT_CODE_0015", blogNoticeEntity));
    }

    public boolean hasNewDynamic() {
        if (concernedInfo == null) {
            concernedInfo = new ConcernedDPInfoBean();
        }
        return concernedInfo.getNewDynamicCount() > 0;
    }

    // 记录缓存
    public void savePosition(String innerblogId, DynamicPositionEntity dynamicPositionEntity) {
        if (dynamicPositionEntity == null) {
            return;
        }
        String json = new GsonParser().toJson(dynamicPositionEntity);
        PreferenceHelper.getInstance().putString(KEY_DYNAMIC_POSITION + innerblogId, json);
    }

    // 获取缓存
    public DynamicPositionEntity getPosition(String innerblogId) {
        String json = PreferenceHelper.getInstance().getString(KEY_DYNAMIC_POSITION + innerblogId);
        return new Gson().fromJson(json, DynamicPositionEntity.class);
    }

}
