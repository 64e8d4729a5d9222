/*
 * Computes the badge numbers and extra text shown on the "me" page menu from a
 * VisitorNewCountBean. It writes them into the shared like_data list of
 * ApplicationBase.getAfterBean() and into the menu items of the app config. A single instance
 * keeps the running pendingCount, which updateBadges resets and then raises once for each entry
 * that ends up showing a badge, including those raised inside updateRedPoint and getVisitNewCount.
 * New follow and visitor counts are accumulated in PrefsStore under keys ending with the current
 * user ID. Red-point keys hold a stored value that a badge must exceed before it is shown.
 */
package com.obdario.me.badge;

import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.user.model.MyNobilityInfo;

import java.util.ArrayList;

/**
 * 菜单角标管理
 */
public class MenuBadgeManager {

    /** 本次统计出的红点数 */
    public int pendingCount = 0;
    /**
     * Created lazily by getVipMenu; updateBadges refreshes its tag from the nobility permission.
     */
    private MeMenuBean vipMenu;

    /**
     * Holder idiom: the JVM initialises InstanceHolder, and so creates the single instance, on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static final MenuBadgeManager INSTANCE = new MenuBadgeManager();
    }

    public static MenuBadgeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 钻石VIP
     */
    public MeMenuBean getVipMenu() {
        // Lazy creation means the same bean, carrying whatever tag updateBadges last set, is
        // returned on every call.
        if (vipMenu == null) {
            vipMenu = new MeMenuBean();
            vipMenu.setType("type_jinzuan_vip");
        }
        return vipMenu;
    }

    /**
     * 更新角标
     */
    public void updateBadges(VisitorNewCountBean bean) {

        // Reset before the null checks, so an early return leaves the count at zero rather than at
        // the previous pass's total.
        pendingCount = 0;

        if (bean == null)
            return;

        // Without a config the method returns here, so even the like_data totals below are not
        // updated.
        if (ApplicationBase.getInstance().getConfig() == null)
            return;

        // The VIP menu tag is set before both loops, whether or not like_data or the menu list
        // exist.
        if (bean.getMy_menu_permission() != null) {
            getVipMenu().setTag(CommonUtils.nullToEmpty(bean.getMy_menu_permission().getNobility()));
        }

        // Records whether getVisitNewCount already consumed bean.getVisitme() in the like_data
        // loop, so the visit menu item below does not add the same new visitors twice or raise
        // pendingCount a second time.
        boolean visitCounted = false;
        if (DisplayUtils.isNotEmpty(ApplicationBase.getAfterBean().getLike_data())) {
            for (int i = 0; i < ApplicationBase.getAfterBean().getLike_data().size(); i++) {
                AfterBean.LikeDataBean data = ApplicationBase.getAfterBean().getLike_data().get(i);
                if (data == null)
                    continue;
                // Entries are matched by key; a key with no matching case leaves the entry
                // untouched, and each case copies data only when the matching part of bean is
                // non-null.
                switch (CommonUtils.nullToEmpty(data.getKey())) {
                    case "mylike":
                        VisitorNewCountBean.TopMenuRefreshBean mylike = bean.getMylike();
                        if (mylike != null) {
                            data.setTotal(mylike.getTotal());
                        }
                        break;

                    case "likeme":
                        VisitorNewCountBean.TopMenuRefreshBean likeme = bean.getLikeme();
                        if (likeme != null) {
                            data.setTotal(likeme.getTotal());
                            if (CommonUtils.isNotEmpty(likeme.getAvatar()))
                                data.setAvatar(likeme.getAvatar());
                        }
                        break;

                    case "myfollow":
                        VisitorNewCountBean.TopMenuRefreshBean myfollow = bean.getMyfollow();
                        if(myfollow != null) {
                            // _new is added to the stored per-user total, e.g. stored 2 and _new
                            // "3" save 5. A non-numeric _new makes Integer.parseInt throw
                            // NumberFormatException out of updateBadges.
                            if(!TextUtils.isEmpty(myfollow.get_new())) {
                                int newCount = Integer.parseInt(myfollow.get_new());
                                if(newCount > 0) {
                                    newCount = PrefsStore.getInt(new StringBuilder().append("myfollow_new_count").append(UserManager.getInstance().getUserId()).toString(), 0) + newCount ;
                                    PrefsStore.saveInt(new StringBuilder().append("myfollow_new_count").append(UserManager.getInstance().getUserId()).toString(), newCount );
                                }
                            }

                            // The stored total is read even when _new was empty or zero, so a
                            // count kept from an earlier pass still adds to pendingCount until the
                            // stored value is zero.
                            int count = PrefsStore.getInt(new StringBuilder().append("myfollow_new_count").append(UserManager.getInstance().getUserId()).toString(), 0);
                            if(count > 0) {
                                pendingCount ++;
                            }

                            // The total is copied whether or not a new count was present.
                            data.setTotal(myfollow.getTotal());
                        }
                        break;
                    case "followme":
                        VisitorNewCountBean.TopMenuRefreshBean followme = bean.getFollowme();
                        if(followme != null) {
                            // Same accumulation as myfollow, under its own followme key.
                            if(!TextUtils.isEmpty(followme.get_new())) {
                                int newCount = Integer.parseInt(followme.get_new());
                                if(newCount > 0) {
                                    newCount = PrefsStore.getInt(new StringBuilder().append("followme_new_count").append(UserManager.getInstance().getUserId()).toString(), 0) + newCount;
                                    PrefsStore.saveInt(new StringBuilder().append("followme_new_count").append(UserManager.getInstance().getUserId()).toString(), newCount);
                                }
                            }

                            int count = PrefsStore.getInt(new StringBuilder().append("followme_new_count").append(UserManager.getInstance().getUserId()).toString(), 0);
                            if(count > 0) {
                                pendingCount ++;
                            }

                            data.setTotal(followme.getTotal());
                        }
                        break;
                    case "visitme":

                        VisitorNewCountBean.TopMenuRefreshBean visitme = bean.getVisitme();
                        if (visitme != null) {
                            // Adds visitme's new count to the stored visitor total and may raise
                            // pendingCount. The return value is not used here because the visit
                            // menu item re-reads the total later.
                            getVisitNewCount(visitme);
                            visitCounted = true;
                            data.setTotal(visitme.getTotal());
                        }
                        break;
                }
            }
        }

        // Menu sections are a list of lists; each item is matched on its type string, and items
        // with an empty type are skipped.
        ArrayList<ArrayList<MeMenuBean>> my_menu_new = ApplicationBase.getInstance().getConfig().getMy_menu_new();
        if (my_menu_new != null && my_menu_new.size() > 0) {
            for (int i = 0; i < my_menu_new.size(); i++) {
                ArrayList<MeMenuBean> my_menu_temp = my_menu_new.get(i);
                for (int j = 0; j < my_menu_temp.size(); j++) {
                    MeMenuBean item = my_menu_temp.get(j);
                    if (TextUtils.isEmpty(item.getType()))
                        continue;
                    switch (item.getType()){
                        case "verify":
                            // A remind_verify badge other than "0" takes precedence over the
                            // red-point comparison. When remind_verify is null or its badge is
                            // "0", the stored red_point_verify value decides instead.
                            if (bean.getRemind_verify() != null && !"0".equals(bean.getRemind_verify().getBadge()) ) {
                                int remindBadge = StringUtils2.parseIntSafe(bean.getRemind_verify().getBadge());
                                item.setNewPoint(remindBadge);
                                if (remindBadge > 0) {
                                    pendingCount++;
                                }
                            } else {
                                updateRedPoint(item, "red_point_verify", bean.getVerify());
                            }
                            // The subtext is copied in both branches whenever remind_verify
                            // exists.
                            if (bean.getRemind_verify() != null) {
                                item.setSubtext(bean.getRemind_verify().getSubtext());
                            }
                            break;
                        case "share_agent":
                            updateRedPoint(item, "red_point_share_agent", bean.getShare_agent());

                            if (bean.getShare_agent_sub() != null) {
                                item.setSubicon(StringUtils2.emptyToDefault(bean.getShare_agent_sub().getSubicon()));
                                item.setSubtext(StringUtils2.emptyToDefault(bean.getShare_agent_sub().getSubtext()));
                            }

                            if (bean.getMy_menu_permission() != null) {
                                item.setTag(CommonUtils.nullToEmpty(bean.getMy_menu_permission().getInvite_agent()));
                            }
                            break;
                        case "share":
                            updateRedPoint(item, "red_point_share", bean.getShare());

                            if (bean.getShare_sub() != null) {
                                item.setSubicon(StringUtils2.emptyToDefault(bean.getShare_sub().getSubicon()));
                                item.setSubtext(StringUtils2.emptyToDefault(bean.getShare_sub().getSubtext()));
                            }

                            if (bean.getMy_menu_permission() != null) {
                                item.setTag(CommonUtils.nullToEmpty(bean.getMy_menu_permission().getInvite()));
                            }
                            break;
                        case "feedback":
                            updateRedPoint(item, "red_point_feedback", bean.getFeedback());
                            break;
                        case "settings":
                            updateRedPoint(item, "red_point_settings", bean.getSettings());
                            break;
                        case "task":
                            updateRedPoint(item, "red_point_task", bean.getTask());

                            // A null or empty tasklist leaves the item's previous list in place,
                            // while the subset is always overwritten, even with null.
                            if (bean.getTasklist() != null && bean.getTasklist().size() > 0) {
                                item.setTasklist(bean.getTasklist());
                            }
                            item.setSubset(bean.getTask_subset());
                            break;
                        case "blog":
                            // Blog takes the dynamic-notice count and, unlike the red points, does
                            // not add to pendingCount.
                            item.setRedNewCount(DynamicNoticeManager.getInstance().getNewNoticeCount());
                            break;
                        case "visit":
                            // When visitme was already counted, passing null makes
                            // getVisitNewCount return the stored total without adding to it or
                            // touching pendingCount. Otherwise visitme is counted here; a null
                            // visitme also just reads the stored total.
                            item.setNewCount(getVisitNewCount(visitCounted ? null : bean.getVisitme()));
                            break;
                        case "purse":
                            if (bean.getMy_menu_permission() != null) {
                                item.setTag(CommonUtils.nullToEmpty(bean.getMy_menu_permission().getWallet()));
                            }
                            break;
                        case "nobility": {
                            updateRedPoint(item, "red_point_nobility", bean.getNobility());
                            if (!CommonUtils.isEmpty(bean.getNobility_default_tag())) {
                                item.setTag(bean.getNobility_default_tag());
                            }

                            // The value in AppHelper.pendingNobility is applied once and then cleared, so later passes
                            // keep the subicon and level set here.
                            MyNobilityInfo myNobilityInfo = AppHelper.pendingNobility;
                            if (myNobilityInfo != null) {
                                if (!CommonUtils.isEmpty(myNobilityInfo.getImg_info())) {
                                    item.setSubicon(AppHelper.pendingNobility.getImg_info());
                                }
                                item.setNobility_level(AppHelper.pendingNobility.getNobility_level());
                                AppHelper.pendingNobility = null;
                            }
                            break;
                        }
                        case "matchmaker":
                            if (bean.getMatchmaker_menu() != null) {
                                // The item is shown only when show_matchmaker_menu is exactly "1";
                                // any other value, including null, hides it.
                                item.setItemHide(!"1".equals(bean.getMatchmaker_menu().getShow_matchmaker_menu()));
                                item.setTag(CommonUtils.nullToEmpty(bean.getMatchmaker_menu().getMatchmaker_menu_tag()));
                                item.setSubtext(CommonUtils.nullToEmpty(bean.getMatchmaker_menu().getMatchmaker_status_text()));
                            }

                            break;
                    }
                }
            }
        }

    }

    /**
     * Shows a badge only when the server badge exceeds the value stored under key. Stored 2 with
     * badge 3 sets newPoint 3 and adds one to pendingCount, while stored 3 with badge 3 sets
     * newPoint 0. With nothing stored, the default 0 lets any positive badge show.
     */
    private void updateRedPoint(MeMenuBean item, String key, int badge) {
        if (PrefsStore.getInt(key, 0) < badge) {
            item.setNewPoint(badge);
            pendingCount++;
        } else {
            item.setNewPoint(0);
        }
    }

    /**
     * Same comparison as updateRedPoint, applied to the top bean's edit point under the fixed key
     * red_point_edit. pendingCount is not reset here, so this adds to whatever updateBadges
     * already counted.
     */
    public void updateEditPoint(MeTopBean meTopBean, int badge) {
        if (PrefsStore.getInt("red_point_edit", 0) < badge) {
            meTopBean.setNewEditPoint(badge);
            pendingCount++;
        } else {
            meTopBean.setNewEditPoint(0);
        }
    }

    /**获取访问人新数
     */
    private int getVisitNewCount(VisitorNewCountBean.TopMenuRefreshBean badge) {

        // A null argument means read-only: the stored per-user visitor total is returned unchanged
        // and pendingCount is not raised.
        if(badge == null) {
            return PrefsStore.getInt(new StringBuilder().append("visitor_new_count").append(UserManager.getInstance().getUserId()).toString(), 0);
        }

        if(!TextUtils.isEmpty(badge.get_new())) {
            // Positive new counts are added to the stored total, e.g. stored 4 and _new "2" save
            // 6; zero or negative values leave it as is.
            int newCount = Integer.parseInt(badge.get_new());
            if(newCount > 0) {
                newCount = PrefsStore.getInt(new StringBuilder().append("visitor_new_count").append(UserManager.getInstance().getUserId()).toString(), 0) + newCount ;
                PrefsStore.saveInt(new StringBuilder().append("visitor_new_count").append(UserManager.getInstance().getUserId()).toString(), newCount );
            }
        }

        int count = PrefsStore.getInt(new StringBuilder().append("visitor_new_count").append(UserManager.getInstance().getUserId()).toString(), 0);
        if(count > 0) {
            pendingCount ++;
        }

        // Returns the full stored total, not just this response's new count.
        return count;
    }

}
