/*
 * Shows one bottom-navigation tab built from a MainMenuInfo2 entry. setData picks the icon by the
 * entry's name and prepares the count badge and red dot. setSelected toggles the selected look and
 * shows the click overlay. switchToTab sets the host MainTabActivity's tabHost to the tag for that
 * name and records in preferences that the tab has been visited. Clicking the overlay does not
 * switch tabs; it sends a broadcast or event for a few tab names. Clicks and tab switching both
 * need the context to be a MainTabActivity.
 */
package com.obdario.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.nearby.view.NearByUserFragment;
import com.obdario.ranking.fragment.RankNormalFragment;
import com.obdario.view.activity.MainTabActivity;

import app.log.AppUtils;

import java.util.List;

/**
 * 底部控件view
 */

public class TabView extends FrameLayout implements View.OnClickListener {

    private Context context;
    /**
     * The menu entry being shown. It stays null until setData, and while it is null the click,
     * badge and message-state code does nothing.
     */
    private MainMenuInfo2 info;

    /** 列表数据 */
    private List<MainMenuInfo2> list;

    /** 是否有新消息未读 */
    private boolean hasMessageUnread;

    private TextView tv_text;
    private ImageView iv_icon;
    private CircleImageView iv_avatar;
    private ImageView iv_red_point;
    private TextView tv_new_count;
    private View view_click;

    public TabView(@NonNull Context context) {
        this(context, null);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // activity stays null unless the context is a MainTabActivity, and then onClick and
        // switchToTab do nothing.
        if (context instanceof MainTabActivity) {
            this.activity = (MainTabActivity) context;
        }
        LayoutInflater.from(context).inflate(R.layout.tabview, this);
        iv_avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        LottieImageView iv_icon_lottie = (LottieImageView) findViewById(R.id.iv_icon_lottie);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_red_point = (ImageView) findViewById(R.id.iv_red_point);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_new_count = (TextView) findViewById(R.id.tv_new_count);
        view_click = findViewById(R.id.view_click);
        // Only the overlay listens for clicks. setSelected makes it INVISIBLE on unselected tabs,
        // and invisible views receive no touches, so onClick runs only for the selected tab.
        view_click.setOnClickListener(this);
    }

    /**
     * 是否显示消息新提示
     * @param show
     */
    public void setRedPointVisible(boolean show){
        iv_red_point.setVisibility(show?VISIBLE:GONE);
    }

    /**
     * Affects only the tab named message. The avatar replaces the icon and label when the tab is
     * unselected, the new-count badge is visible and hasMessageUnread is true. Any other
     * combination restores the icon and label. The icon becomes INVISIBLE rather than GONE, so it
     * keeps its space. setSelected, setHasMessageUnread and setMessageAvatar each run this again.
     */
    private void refreshMessageState() {
        if (info == null || !"message".equals(info.getName())) {
            return;
        }
        if (!iv_icon.isSelected() && tv_new_count.getVisibility() == View.VISIBLE && hasMessageUnread) {
            tv_text.setVisibility(View.GONE);
            iv_icon.setVisibility(View.INVISIBLE);
            iv_avatar.setVisibility(View.VISIBLE);
        } else {
            tv_text.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.VISIBLE);
            iv_avatar.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the count under the badge preference key only for the message tab. setNewCount calls
     * it on every update, including when the badge is hidden.
     */
    private void setBadge(int count){
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            switch (info.getName()) {
                case "message":
                    PrefsStore.saveInt("badge",count);
                    break;
            }
        }
    }

    public ImageView getIv_red_point() {
        return iv_red_point;
    }

    public List<MainMenuInfo2> getList() {
        return list;
    }

    public TextView getTv_new_count() {
        return tv_new_count;
    }

    public MainMenuInfo2 getmInfo() {
        return info;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_click:
                // Nothing happens without a name and a MainTabActivity host. The blog tab sends a
                // system broadcast through the application instance. The yinyuan, live and ranks
                // tabs post code 1000 on the rx EventBus with the fragment's class name. The
                // message tab sends a chat event through EventPublisher. Other names are ignored.
                if (info != null && !TextUtils.isEmpty(info.getName()) && activity != null) {
                    switch (info.getName()) {
                        // 动态
                        case "blog": {
                            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_BLOG_TAB_CLICK));
                            break;
                        }
                        // 缘分
                        case "yinyuan":
                            AppUtils.postEvent(1000, null, EventBus.getDefault(), NearByUserFragment.class.getName());
                            break;
                        // 直播
                        case "live":
                            AppUtils.postEvent(1000, null, EventBus.getDefault(), LiveListFragment.class.getName());
                            break;
                        // 消息
                        case "message": {
                            AppUtils.sendEventObject("chat_EVENT_CODE_002", null, EventPublisher.getInstance());
                            break;
                        }
                        // 排行榜
                        case "ranks": {
                            AppUtils.postEvent(1000, null, EventBus.getDefault(), RankNormalFragment.class.getName());
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * info must not be null, because its title is read at once. The icon is chosen by name, and
     * names outside the switch keep the layout's default icon. An empty name skips both the icon
     * and the red-dot logic.
     */
    public void setData(MainMenuInfo2 info) {
        this.info = info;
        tv_text.setText(info.getTitle());
        if (!TextUtils.isEmpty(info.getName())) {
            switch (info.getName()) {
                case "yinyuan": {
                    iv_icon.setImageResource(R.drawable.sns_bottom_select);
                    break;
                }
                case "live": {
                    iv_icon.setImageResource(R.drawable.blog_bottom_select);
                    break;
                }
                case "ranks": {
                    iv_icon.setImageResource(R.drawable.rank_bottom_tab_bg);
                    break;
                }
                case "message": {
                    iv_icon.setImageResource(R.drawable.friendlist_bottom_select);
                    break;
                }
                case "chat_room": {
                    iv_icon.setImageResource(R.drawable.chatroom_bottom_select);
                    break;
                }
                case "svideo": {
                    iv_icon.setImageResource(R.drawable.svideo_bottom_select);
                    break;
                }
                case "task": {
                    iv_icon.setImageResource(R.drawable.task_bottom_select);
                    break;
                }
                case "my": {
                    iv_icon.setImageResource(R.drawable.more_bottom_select);
                    break;
                }
                case "discover": {
                    iv_icon.setImageResource(R.drawable.match_bottom_tab_dynamic_bg);
                    break;
                }
                case "blog": {
                    iv_icon.setImageResource(R.drawable.match_bottom_tab_dynamic_bg);
                    // For blog, a positive followed count shows the number badge. Otherwise the
                    // badge is hidden and the red dot shows only when there are new dynamics; for
                    // example, a count of 0 with 3 new dynamics shows the dot.
                    int concernCount = ApplicationBase.concernedDpInfo.getNewCount();
                    if (concernCount > 0) {
                        setNewCount(true, concernCount);
                    }else {
                        setNewCount(false, concernCount);
                        setRedPointVisible(ApplicationBase.concernedDpInfo.getNewDynamicCount() > 0);
                    }
                    break;
                }
            }
            //底部控件红点：未浏览过该页面且server返回flag=new时显示
            if ("new".equals(info.getFlag()) && PrefsStore.getInt(AppUtils.newStringBuilder("maintab_red_point_").append(info.getName()).toString(), 0) <= 0) {
                iv_red_point.setVisibility(VISIBLE);
            } else if (!"blog".equals(info.getName()) || ApplicationBase.concernedDpInfo.getNewCount() > 0 || ApplicationBase.concernedDpInfo.getNewDynamicCount() <= 0) {
                iv_red_point.setVisibility(GONE);
            }
        }
    }

    /**
     * Resets the avatar to the default circle image before recomputing visibility. Call
     * setMessageAvatar after this to show a real avatar.
     */
    public void setHasMessageUnread(boolean hasMessageUnread) {
        this.hasMessageUnread = hasMessageUnread;
        iv_avatar.setImageResource(R.drawable.common_def_image_header_circle);
        refreshMessageState();
    }

    public void setList(List<MainMenuInfo2> list) {
        this.list = list;
    }

    public void setMessageAvatar(String avatar) {
        // A blank URL shows the default circle image. Otherwise the loader shows the URL, using
        // that image as the placeholder.
        if (CommonUtils.isNotBlank(avatar)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), avatar, iv_avatar, R.drawable.common_def_image_header_circle);
        } else {
            iv_avatar.setImageResource(R.drawable.common_def_image_header_circle);
        }
        refreshMessageState();
    }

    @Override
    public void setSelected(boolean selected) {
        tv_text.setSelected(selected);
        iv_icon.setSelected(selected);
        if (selected) {
            view_click.setVisibility(VISIBLE);
        } else {
            view_click.setVisibility(INVISIBLE);
        }
        refreshMessageState();
    }

    public void setNewCount(boolean canDisplay, int count) {
        if (canDisplay) {
            tv_new_count.setVisibility(VISIBLE);
            // Counts above 99 display as 99+, so 150 shows 99+ and 42 shows 42.
            tv_new_count.setText(count > 99 ? "99+" : AppUtils.prefixWithInt("", count));
        } else {
            tv_new_count.setVisibility(GONE);
        }
        // The count is passed on whether shown or hidden, so the stored message badge always
        // matches the last value given.
        setBadge(count);
    }

    /** 主窗体 */
    private MainTabActivity activity;

    /**
     * 切换到当前tab对应的页面
     */
    public void switchToTab() {
        // Needs a name and a MainTabActivity host. Most names select the tab whose tag equals the
        // name, but yinyuan uses getYinyuanTabId. blog, live and my also record a tracker event,
        // blog and yinyuan send EVENT_CODE_0018, and my also shows the bind-mobile guide.
        if (info != null && !TextUtils.isEmpty(info.getName()) && activity != null) {
            switch (info.getName()) {
                // 动态
                case "blog": {
                    EventTracker.onEvent("Dynamic");
                    AppUtils.sendEventText("EVENT_CODE_0018", "PATH_OTHER", EventPublisher.getInstance());
                    activity.tabHost.setCurrentTabByTag("blog");
                    break;
                }
                // 缘分
                case "yinyuan":
                    AppUtils.sendEventText("EVENT_CODE_0018", "PATH_OTHER", EventPublisher.getInstance());
                    activity.tabHost.setCurrentTabByTag(activity.getYinyuanTabId());
                    break;
                // 直播
                case "live":
                    EventTracker.onEvent("Live_Broadcast");
                    activity.tabHost.setCurrentTabByTag("live");
                    break;
                // 微视频
                case "svideo":
                    activity.tabHost.setCurrentTabByTag("svideo");
                    break;
                // 消息
                case "message": {
                    activity.tabHost.setCurrentTabByTag("message");
                    break;
                }
                // 排行榜
                case "ranks": {
                    activity.tabHost.setCurrentTabByTag("ranks");
                    break;
                }
                // 任务
                case "task": {
                    activity.tabHost.setCurrentTabByTag("task");
                    break;
                }
                // 我
                case "my": {
                    EventTracker.onEvent("My");
                    activity.tabHost.setCurrentTabByTag("my");
                    // The Activity cast holds because activity is non-null only when the
                    // constructor's context, which getContext returns, is a MainTabActivity.
                    CommonUtils2.showBindMobileGuide((Activity) getContext(), "my");
                    break;
                }
                // 发现
                case "discover": {
                    activity.tabHost.setCurrentTabByTag("discover");
                    break;
                }
                // 聊天室
                case "chat_room": {
                    activity.tabHost.setCurrentTabByTag("chat_room");
                    break;
                }
            }
            // Marks the tab as visited by setting maintab_red_point_<name> to 1, even for names
            // outside the switch, so setData no longer shows the new-flag dot for it. A dot that
            // is already showing is not hidden here.
            if (PrefsStore.getInt(AppUtils.newStringBuilder("maintab_red_point_").append(info.getName()).toString(), 0) <= 0) {
                PrefsStore.saveInt(AppUtils.newStringBuilder("maintab_red_point_").append(info.getName()).toString(), 1);
            }
        }
    }
}
