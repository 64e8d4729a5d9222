/*
 * Builds the profile page as one RecyclerView list. The list holds a header bean, an optional
 * VIP/matchmaker menu and menu groups taken from the app config; each group becomes one
 * MeMenuListBean row in group layout or is flattened into single rows. onCreateView inflates the
 * page once, registers the binders, fills items through rebuildItems, subscribes to the rx event
 * bus and starts the visitor-count, sign-in and user-info tasks. Task results, bus events and
 * onResume change beans that already sit in items or menuGroups, then notify the adapter.
 * rebuildItems writes to idTextView, so it relies on onCreateView having run first.
 */
package com.obdario.me.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.callback.AscTaskCallback;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.CDETask;
import com.obdario.common.asynctask.SignInfoAsyncTask;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.constants.CommonConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.daily.data.SignInfoResultBean;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.me.asynctask.VisitorNewCountTask;
import com.obdario.me.badge.MenuBadgeManager;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeMenuListBean;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.me.model.binder.MeMenuBinder;
import com.obdario.me.model.binder.MeMenuEmptyBinder;
import com.obdario.me.model.binder.MeMenuIdBinder;
import com.obdario.me.model.binder.MeMenuListBinder;
import com.obdario.me.model.binder.MeTopBinder;
import com.obdario.me.model.binder.MyCommonSpaceBinder;
import com.obdario.me.model.binder.VIPOrMatchmakerMenuBinder;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.model.MyNobilityInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Visitor-count results arrive through AscTaskCallback.doAfterAscTask; onClick and the two
 * lazy-load hooks have empty bodies.
 */
@EventMarker
public class MeFragment extends BaseLazyFragment implements AscTaskCallback, View.OnClickListener {

    public MeFragment() {
        new Gson();
    }

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * The adapter is built on this same instance, so any change here shows on the next notify;
     * after rebuildItems the header bean sits at index 0.
     */
    Items items = new Items();
    /**
     * These are the config's own list objects, changed in place: hide flags, last-item marks and,
     * in group layout, removals all persist between rebuilds.
     */
    ArrayList<ArrayList<MeMenuBean>> menuGroups;
    private MeTopBean topBean = new MeTopBean();
    /**
     * Not reassigned anywhere here, so the grouped path and the status-bar setup are the ones that
     * run.
     */
    private boolean useGroupLayout = true;
    /**
     * Cached root view; onCreateView returns it again instead of inflating a second time.
     */
    private View rootView11;
    private View statusBarView;
    private TextView idTextView;
    /**
     * Last sign-in result applied; while it is null, rebuildItems hides the sign-in entry and the
     * error callback may hide it as well.
     */
    private SignInfoResultBean signInInfo;
    MeTopBinder topBinder;
    /**
     * Bus subscription keyed by this class's name; onDestroy unregisters it under the same key.
     */
    private Observable<EventMsg> eventSubscription;
    /** NearbyUserInfoTask holds its callback weakly, so the page keeps it. */
    private final MeRefreshCallback refreshCallback = new MeRefreshCallback(this);

    /**
     * Day of the last loadSignInInfo call in yyyy-MM-dd form; onResume compares it with today to
     * refetch once the date changes.
     */
    private String signInDate;

    /**
     * Records today as signInDate. Only when the sign-in entrance flag is "1" does it set the
     * shared sign-in state to 1 and run SignInfoAsyncTask.
     */
    private void loadSignInInfo() {
        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
        signInDate = currentDate;
        if ("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())) {
            UserManager.getInstance().setSigninState(1);
            new SignInfoAsyncTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskError(NetError netError) {
                    // Resetting the state to 0 makes the next onResume call loadSignInInfo again,
                    // because that check refetches whenever the state is not 1.
                    UserManager.getInstance().setSigninState(0);
                    // An already-applied result (from cache or an earlier call) keeps the entry
                    // visible; an empty list has nothing to hide.
                    if (signInInfo !=null || !CommonUtils.isNotEmpty(items)) {
                        return;
                    }
                    // Searches flat MeMenuBean rows and entries nested inside MeMenuListBean rows;
                    // for a nested entry, the whole group row at index i is notified.
                    for (int i = 0; i < items.size(); i++) {
                        Object listItem = items.get(i);
                        if (listItem instanceof MeMenuBean) {
                            MeMenuBean item = (MeMenuBean) listItem;
                            if ("signin".equals(item.getType())) {
                                item.setItemHide(true);
                                adapter.notifyItemChanged(i);
                                return;
                            }
                        } else if (listItem instanceof MeMenuListBean) {
                            MeMenuListBean item = (MeMenuListBean) listItem;
                            if (item.getMeMenuBeanList() != null && item.getMeMenuBeanList().size() > 0) {
                                Iterator<MeMenuBean> it = item.getMeMenuBeanList().iterator();
                                while (it.hasNext()) {
                                    MeMenuBean subItem = it.next();
                                    if ("signin".equals(subItem.getType())) {
                                        subItem.setItemHide(true);
                                        adapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                                continue;
                            } else {
                                continue;
                            }
                        }
                    }
                }

                @Override
                public void doAfterAscTaskSuccess(Object object) {
                    // applySignInInfo stores the result, shows the entry and writes it to the
                    // per-user cache.
                    SignInfoResultBean result = (SignInfoResultBean) object;
                    applySignInInfo(result);
                }
            }).executeTask(new String[0]);
        }
    }

    /**
     * The header is re-added first after clearing, which keeps it at index 0 for the VIP insertion
     * in doAfterAscTask.
     */
    private void rebuildItems() {
        items.clear();
        items.add(topBean);

        // Shown when either the nobility or the matchmaker banner flag is "1"; doAfterAscTask
        // checks the same two flags against fresh data.
        if ((ApplicationBase.getAfterBean().getMy_nobility_info() != null && "1".equals(ApplicationBase.getAfterBean().getMy_nobility_info().getShow_nobility_banner())) ||
                (ApplicationBase.getAfterBean().getMy_matchmaker_info() != null && "1".equals(ApplicationBase.getAfterBean().getMy_matchmaker_info().getShow_matchmaker_banner()))) {
            MeMenuBean vipMenu = MenuBadgeManager.getInstance().getVipMenu();
            items.add(vipMenu);
        }
        // Without a config, menuGroups keeps its earlier value; if that is still null,
        // onCreateView requests CDETask.
        if (ApplicationBase.getCdeBean().getConfig() != null) {
            menuGroups = ApplicationBase.getCdeBean().getConfig().getMy_menu_new();
        }

        if (menuGroups != null) {
            for (int i = 0; i < menuGroups.size(); i++) {
                ArrayList<MeMenuBean> menuList_group = menuGroups.get(i);
                MeMenuListBean menuListBean = new MeMenuListBean();
                if (menuList_group.size() > 0) {
                    for (MeMenuBean menuBean : menuList_group) {
                        // The verify entry's text is saved to preferences asynchronously, and the
                        // entry is hidden when the certification-center flag is "0".
                        if ("verify".equals(menuBean.getType())) {
                            PreferenceHelper.getInstance().putStringAsync("me_MY_AUTH_ENTER_TEXT", menuBean.getText());
                            if ("0".equals(ApplicationBase.getAfterBean().getShow_certification_center())) {
                                menuBean.setItemHide(true); // 隐藏认证中心的菜单
                            }
                        } else if ("signin".equals(menuBean.getType())) {
                            // Hidden until a sign-in result exists or while the entrance flag is
                            // "0"; applySignInInfo clears the flag when a result arrives.
                            if ("0".equals(ApplicationBase.getAfterBean().getShow_signin_entrance()) || signInInfo == null) {
                                menuBean.setItemHide(true);
                            }
                        }
                    }
                    if (useGroupLayout && CommonUtils.isNotEmpty(menuList_group)) {
                        Iterator<MeMenuBean> iterator = menuList_group.iterator();
                        while (iterator.hasNext()) {
                            MeMenuBean next = iterator.next();
                            // With the entrance flag at "1", a hidden sign-in entry stays in the
                            // group, so applySignInInfo can still find it and show it.
                            if (next.isItemHide() && !("signin".equals(next.getType()) && !"0".equals(ApplicationBase.getAfterBean().getShow_signin_entrance()))) {
                                // Hidden entries, other than an enabled sign-in entry, are removed
                                // from menuList_group, which is the same list object held in
                                // menuGroups, so findMenuBean can no longer find them after a
                                // rebuild in group layout.
                                iterator.remove();
                            }
                        }
                    }
                    // A group emptied by the removals above adds no row at all.
                    if (CommonUtils.isNotEmpty(menuList_group)) {
                        // With three groups, only the final entry of the group at i == 2 gets the
                        // mark.
                        if (i == menuGroups.size() - 1) { // 在最后一个菜单组的最后一项上标注
                            menuList_group.get(menuList_group.size() - 1).setLastItem(true);
                        }
                        if (useGroupLayout) { // 分组
                            // The group row wraps the same list object held in menuGroups, so
                            // changes made through findMenuBean show in this row.
                            menuListBean.setMeMenuBeanList(menuList_group);
                            items.add(menuListBean);
                        } else {
                            items.addAll(menuList_group);
                        }
                    }
                }
            }
            // The label text is followed by the username; it is set only when menu groups exist.
            idTextView.setText("车缘ID：" + ApplicationBase.getUserInfo().getUsername());
            // A full notify is needed because every position may have changed.
            refreshList();
        }
    }

    /**
     * The adapter is null until onCreateView runs, so bus events or task results that arrive
     * earlier only change data.
     */
    final void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Returns the first bean in menuGroups whose type equals the argument, or null for a blank
     * type or no match. The beans are shared with items, so callers change them and then call
     * refreshList.
     */
    private MeMenuBean findMenuBean(String type) {
        if (CommonUtils.isBlank(type)) {
            return null;
        }
        if (CommonUtils.isNotEmpty(menuGroups)) {
            for (int i = 0; i < menuGroups.size(); i++) {
                ArrayList<MeMenuBean> menuList_group = menuGroups.get(i);
                for (int j = 0; j < menuList_group.size(); j++) {
                    MeMenuBean bean = menuList_group.get(j);
                    if (!TextUtils.isEmpty(bean.getType()) && CommonUtils.emptyIfNull(type).equals(bean.getType())) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 去掉recyclerView的动画
     */
    public void disableItemAnimation() {
        // With zero durations and change animations off, notifyItemChanged from the sign-in
        // updates redraws the row in place. The cast below holds for RecyclerView's default
        // DefaultItemAnimator.
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Goes through updateAvatar, so the list is redrawn at once.
     */
    public void clearAvatar() {
        updateAvatar("");
    }


    /**
     * Only sets the binder's avatar without notifying, so the change shows at the next refresh.
     */
    public void clearTopAvatar() {
        if (topBinder != null && adapter != null) {
            topBinder.setAvatar("");
        }
    }

    /**
     * For a non-null result it stores the result, shows the sign-in entry and notifies its row.
     * The cache write below runs for null as well, storing "". onCreateView's isNullOrEmpty check
     * then skips that value on the next start.
     */
    private void applySignInInfo(SignInfoResultBean result) {
        if (result != null) {
            signInInfo = result;

            if (CommonUtils.isNotEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    Object listItem = items.get(i);
                    if (listItem instanceof MeMenuBean) {
                        MeMenuBean item = (MeMenuBean) listItem;
                        if ("signin".equals(item.getType())) {
                            item.setSigninInfoBean(result);
                            item.setItemHide(false);
                            adapter.notifyItemChanged(i);
                            // Stops at the first flat match. For a nested match, break only leaves
                            // the inner loop, so later group rows are still scanned.
                            break;
                        }
                    } else if (listItem instanceof MeMenuListBean) {
                        MeMenuListBean item = (MeMenuListBean) listItem;
                        if (item.getMeMenuBeanList() != null && item.getMeMenuBeanList().size() > 0) {
                            Iterator<MeMenuBean> it = item.getMeMenuBeanList().iterator();
                            while (it.hasNext()) {
                                MeMenuBean subItem = it.next();
                                if ("signin".equals(subItem.getType())) {
                                    subItem.setSigninInfoBean(result);
                                    subItem.setItemHide(false);
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cached under the current user id, so each account reads back only its own sign-in data.
        CacheManager.getInstance(UserManager.getInstance().getUserId()).putString("KEY_GET_SIGNIN_INFO", result == null ? "" : StringUtils2.emptyToDefault(new GsonParser().toJson(result)));
    }

    /**
     * Results are dropped once the fragment is detached; only a VisitorNewCountBean is handled.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (getActivity() == null) {
            return;
        }
        if (result instanceof VisitorNewCountBean) {
            VisitorNewCountBean visitorNewCountBean = (VisitorNewCountBean) result;
            // Badge counts go to MenuBadgeManager, and the header's edit point and display fields
            // are copied from the response.
            MenuBadgeManager.getInstance().updateBadges(visitorNewCountBean);
            MenuBadgeManager.getInstance().updateEditPoint(topBean, visitorNewCountBean.getEdits());
            topBean.setEdit_userinfo_text(visitorNewCountBean.getEdit_userinfo_text());
            topBean.setShow_redbag(visitorNewCountBean.getShow_redbag());
            topBean.setTasklist_new(visitorNewCountBean.getTasklist_new());
            topBean.setVehicle_icon(visitorNewCountBean.getVehicle_icon());
            topBean.setVehicle_text(visitorNewCountBean.getVehicle_text());
            // The VIP row is reconsidered only when the response carries either info object;
            // otherwise it stays as it is. Each info object is also written back to the
            // after-config, so a later rebuildItems makes the same choice.
            if (visitorNewCountBean.getMy_nobility_info() != null || visitorNewCountBean.getMy_matchmaker_info() != null) {
                boolean isShowVipMenu = false;
                if (visitorNewCountBean.getMy_nobility_info() != null) {
                    ApplicationBase.getAfterBean().setMy_nobility_info(visitorNewCountBean.getMy_nobility_info());
                    if ("1".equals(visitorNewCountBean.getMy_nobility_info().getShow_nobility_banner())) {
                        isShowVipMenu = true;
                    }
                }
                if (visitorNewCountBean.getMy_matchmaker_info() != null) {
                    ApplicationBase.getAfterBean().setMy_matchmaker_info(visitorNewCountBean.getMy_matchmaker_info());
                    if ("1".equals(visitorNewCountBean.getMy_matchmaker_info().getShow_matchmaker_banner())) {
                        isShowVipMenu = true;
                    }
                }
                MeMenuBean vipMenu = MenuBadgeManager.getInstance().getVipMenu();
                if (isShowVipMenu) {
                    if (!items.contains(vipMenu)) {
                        // The VIP menu goes right after the top bean; with the top bean at 0 this
                        // gives 1. It may also be appended when the list holds just the top bean.
                        int topIndex = items.indexOf(topBean) + 1;
                        // If the header were missing, indexOf would give -1 and topIndex 0, so the
                        // VIP menu would go at the front.
                        if (topIndex >= 0 && topIndex <= items.size()) {
                            items.add(topIndex, vipMenu);
                        }
                    }
                } else {
                    // Removing a menu that is not in the list leaves items unchanged.
                    items.remove(vipMenu);
                }
            }
            refreshList();

            // The launcher badge shows MenuBadgeManager's pending count after the badges above are
            // updated.
            AppHelper.setLauncherBadge(MenuBadgeManager.getInstance().pendingCount);

            // A new dialog link is stored first; the read below then picks up either it or one
            // left over from an earlier response.
            if (CommonUtils.isNotBlank(visitorNewCountBean.getFace_dlg())) {
                CacheDatabase.getInstance().putJson("KEY_FACE_DLG", visitorNewCountBean.getFace_dlg());
            }

            AppCacheEntity cacheEntity = CacheDatabase.getInstance().getEntity("KEY_FACE_DLG");
            if (cacheEntity != null && CommonUtils.isNotBlank(cacheEntity.getJson())) {
                // The link is handled and cleared only while MeActivity is active; otherwise it
                // stays stored for the next visitor-count result.
                if (getActivity() instanceof MeActivity && ((MeActivity) getActivity()).isActive()) {
                    DeepLinkHandler.handleUrl(cacheEntity.getJson(), getActivity());
                    // 用完了清空
                    CacheDatabase.getInstance().putJson("KEY_FACE_DLG", "");
                }
            }
        }
    }

    /**
     * Does nothing before onCreateView has created the binder and adapter.
     */
    public void updateAvatar(String avatar) {
        if (topBinder != null && adapter != null) {
            topBinder.setAvatar(avatar);
            refreshList();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On reuse the cached view is detached from its old parent so it can be attached again;
        // the adapter, items, subscription and tasks are not created again.
        if (rootView11 != null) {
            ViewGroup parent = (ViewGroup) rootView11.getParent();
            if (parent != null) {
                parent.removeView(rootView11);
            }
        } else {
            rootView11 = inflater.inflate(R.layout.fragment_me_new, container, false);
            if (!useGroupLayout) {
                rootView11.setFitsSystemWindows(false);
            }

            //用于适配状态栏
            if (useGroupLayout) {
                // The tint view is sized to the status-bar height before its background is set.
                statusBarView = rootView11.findViewById(R.id.statusBarTintView);
                StatusBarUtil.setBarHeight(statusBarView);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    statusBarView.setBackgroundResource(R.color.translucent_background);
                } else {
                    statusBarView.setBackgroundResource(R.color.translucent_background);
                }
                rootView11.setBackgroundColor(getResources().getColor(R.color.pl_color_f5f6f9));

                if (getActivity() != null) {
                    StatusBarUtil.setStatusBarColor(getActivity(), R.color.fulltransparent, false);
                }
            }
            idTextView = (TextView) rootView11.findViewById(R.id.tv_id);
            recyclerView = (RecyclerView) rootView11.findViewById(R.id.recyclerView_menu);
            // Runs right after the RecyclerView is found; the adapter is attached a few lines
            // later.
            disableItemAnimation();

            adapter = new MultiTypeAdapter(items);
            // MeMenuBean rows map to four binders; MeMenuViewTypeSelector, given this fragment,
            // picks one for each bean.
            adapter.register(MeMenuBean.class)
                    .to(new VIPOrMatchmakerMenuBinder(),
                            new MeMenuBinder(),
                            new MeMenuEmptyBinder(),
                            new MyCommonSpaceBinder()
                    )
                    .withLinker(new MeMenuViewTypeSelector(this));
            adapter.register(MeMenuIdBinder.MeMenuIdBean.class, new MeMenuIdBinder());
            adapter.register(MeMenuListBean.class, new MeMenuListBinder());
            adapter.register(SpaceBean.class, new CommonSpaceBinder());
            topBinder = new MeTopBinder();
            adapter.register(MeTopBean.class, topBinder);
            recyclerView.setAdapter(adapter);
            // Runs after the adapter is attached, so its refreshList call reaches a live adapter.
            rebuildItems();
            // The subscription is stored so onDestroy can unregister it.
            eventSubscription = EventBus.getDefault().register(MeFragment.class.getName());
            eventSubscription.subscribe(new MeEventConsumer(this));
            // Stamping lastRefreshTime here keeps onResume from fetching again before the interval
            // elapses.
            new VisitorNewCountTask(this, "me").executeTask(new String[0]);
            CommonConstants.lastRefreshTime = System.currentTimeMillis();
            // Cached sign-in data is applied first so the entry can show before loadSignInInfo's
            // network result arrives.
            if ("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())) {
                String json = CacheManager.getInstance(UserManager.getInstance().getUserId()).getString("KEY_GET_SIGNIN_INFO");
                if (!StringUtils2.isNullOrEmpty(json)) {
                    SignInfoResultBean signInfoResult = new Gson().fromJson(json, SignInfoResultBean.class);
                    applySignInInfo(signInfoResult);
                }
            }
            loadSignInInfo();
            // User info is fetched only when the avatar or nickname is blank; the task gets the
            // user id, element 1 and then element 0 of the location array, and an empty string.
            if (CommonUtils.isBlank(ApplicationBase.getUserInfo().getAvatar()) || CommonUtils.isBlank(ApplicationBase.getUserInfo().getNickname())) {
                Double[] latlng = ApplicationBase.getLatLng();
                new NearbyUserInfoTask(refreshCallback, 2).executeTask(new String[]{CommonUtils.emptyIfNull(UserManager.getInstance().getUserId()), String.valueOf(latlng[1]), String.valueOf(latlng[0]), ""});
            }
            // Without menu config, CDETask is run with a null callback.
            if (menuGroups == null) {
                new CDETask(null).executeTask(new String[0]);
            }
        }
        return rootView11;
    }

    @Override
    public void onDestroy() {
        // Unregisters under the same class-name key used in onCreateView.
        super.onDestroy();
        if (eventSubscription != null) {
            EventBus.getDefault().unregister(MeFragment.class.getName(), eventSubscription);
        }
    }

    /**
     * Dispatches on the message key; unknown keys fall through and nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        String key = message.getKey();
        switch (key) {
            case "me_EVENT_CODE_004": //更新我的菜单数据
                refreshList();
                break;
            case "EVENT_CODE_0111":
            case "EVENT_CODE_0139":
                // Rebuilds the list from the current config and then refetches the visitor counts.
                rebuildItems();
                new VisitorNewCountTask(this, "me").executeTask(new String[0]);
                break;
            case "me_EVENT_CODE_005":
                loadSignInInfo();
                break;
            case "EVENT_CODE_0160":
            case "EVENT_CODE_0161":
                refreshList();
                break;
            case "me_EVENT_CODE_011":
                if (message.getValue() instanceof MyNobilityInfo) {
                    MyNobilityInfo myNobilityInfo = (MyNobilityInfo) message.getValue();
                    // The sub-icon is replaced only by a non-blank image; the nobility level is
                    // always copied.
                    MeMenuBean menuBean = findMenuBean("nobility");
                    if (menuBean != null) {
                        if (!CommonUtils.isBlank(myNobilityInfo.getImg_info())) {
                            menuBean.setSubicon(myNobilityInfo.getImg_info());
                        }
                        menuBean.setNobility_level(myNobilityInfo.getNobility_level());
                        refreshList();
                    }
                }
                break;
            case "me_EVENT_CODE_012":
                // A null value exits early; the list is refreshed even when no ring entry exists.
                if (message.getValue() instanceof String) {
                    MeMenuBean menuBean = findMenuBean("ring");
                    String iconUrl = ((String) message.getValue());
                    if (iconUrl == null) {
                        return;
                    }
                    if (menuBean != null) {
                        menuBean.setSubicon(iconUrl);
                    }
                    refreshList();
                }
                break;
            case "EVENT_CODE_0067":
                if (message.getValue() instanceof String) {
                    String flag = ((String) message.getValue());
                    switch (flag) {
                        // Only the "all" flag clears the red-bag marker on the header.
                        case "all":
                            topBean.setShow_redbag(null);
                            refreshList();
                            break;
                    }
                }
                break;
            case "EVENT_CODE_0149":
                new VisitorNewCountTask(this, "me").executeTask(new String[0]);
                break;
            case "EVENT_CODE_0015":
                // The count is read from DynamicNoticeManager, and the list is refreshed only when
                // menu groups exist.
                if (CommonUtils.isNotEmpty(menuGroups)) {
                    // only the first "blog" entry gets the count
                    groups:
                    for (ArrayList<MeMenuBean> menuGroup : menuGroups) {
                        if (CommonUtils.isNotEmpty(menuGroup)) {
                            for (MeMenuBean meMenuBean : menuGroup) {
                                if ("blog".equals(meMenuBean.getType())) {
                                    meMenuBean.setRedNewCount(DynamicNoticeManager.getInstance().getNewNoticeCount());
                                    break groups;
                                }
                            }
                        }
                    }
                    refreshList();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {

    }

    /**
     * Updates the ring sub-icon from user info and refetches visitor counts once
     * CommonUtils2.getVisitorInterval has passed since lastRefreshTime. For example, with an
     * interval of 60000 ms and 90000 ms elapsed, it fetches and resets the stamp; with 30000 ms it
     * only redraws.
     */
    @Override
    public void onResume() {
        super.onResume();
        long diff = System.currentTimeMillis() - CommonConstants.lastRefreshTime;
        if (ApplicationBase.userInfo != null && ApplicationBase.userInfo.getRing_info() != null){
            MeMenuBean menuBean = findMenuBean("ring");
            String url = ApplicationBase.userInfo.getRing_info().getMy_icon_image();
            if (url == null) {
                url = "";
            }
            if (menuBean != null) {
                menuBean.setSubicon(url);
            }
            refreshList();
        }
        if (diff > CommonUtils2.getVisitorInterval()) {
            CommonConstants.lastRefreshTime = System.currentTimeMillis();
            new VisitorNewCountTask(this, "me").executeTask(new String[0]);
        } else {
            refreshList();
        }
        // Posts an EventMsg with code 1 under the IICallService key on each resume.
        EventBus.getDefault().post("IICallService",new EventMsg(1,null));
        String currentDate = DateUtil.getCurrentDateString("yyyy-MM-dd");
        if ("1".equals(ApplicationBase.getAfterBean().getShow_signin_entrance())) {
            // Refetches sign-in data when the last load failed (state 0) or when the day has
            // changed since signInDate was recorded.
            if (UserManager.getInstance().getSigninState() != 1 || !StringUtils2.emptyToDefault(currentDate).equals(signInDate)) {
                loadSignInInfo();
            }
        }
    }
}
