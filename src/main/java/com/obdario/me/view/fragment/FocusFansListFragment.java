/*
 * Shows one friends list, either fans or followed users depending on the name argument, as a paged
 * RecyclerView backed by one shared Items list. onViewCreated shows cached friends first, and each
 * lazy-visible event then calls loadData, which starts a FansListTask or FocusListTask. Results
 * return through doAfterAscTask into showList, which clears or appends by offset and finishes the
 * matching loading state. Pull-to-refresh resets offset to 0, while load-more keeps it. Event-bus
 * messages keyed "EVENT_CODE_0076" update or remove the matching row in place, or reload when no
 * row matches.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.binder.CommonEmptyBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.rxbus.EventBus;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.asynctask.FansListTask;
import com.obdario.me.asynctask.FocusListTask;
import com.obdario.me.model.bean.FansBean;
import com.obdario.me.model.bean.FocusBean;
import com.obdario.me.model.binder.FansFocusBinder;
import com.obdario.me.view.view.azList.AZTitleDecoration;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.callback.AscTaskCallback;
import com.obdario.user.model.UserInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class FocusFansListFragment extends BaseFriendsFragment implements AscTaskCallback {

    /**
     * The adapter and FansFocusBinder share this instance, so every list change goes through it.
     */
    private Items items = new Items();
    private MultiTypeAdapter adapter;
    UserInfoCache dataRepository = new UserInfoCache();
    /**
     * Paging cursor sent only with fans requests. It starts at "0" and is replaced by the time in
     * each successful fans response.
     */
    private String cursorTime = "0";

    private Observable<EventMsg> eventFlowable;
    private CommonEmptyBinder.EmptyData emptyItem;

    /**
     * Count of rows already requested. It grows by 20 for each non-empty page and is reset to 0
     * for a full reload.
     */
    int offset = 0;

    private FansFocusBinder fansFocusBinder;


    final void loadData() {

        // A name other than "fans" or "focus" starts no task.
        if ("fans".equals(name)) {
            // Fans pages carry both offset and cursor time, while focus pages carry only offset.
            new FansListTask(this).executeTask(new String[]{String.valueOf(offset), cursorTime});
        } else if ("focus".equals(name)) {
            new FocusListTask(this).executeTask(new String[]{String.valueOf(offset)});
        }
    }


    private void initView(View v) {
        // The binder receives the same items and the list name, so it works on the rows the
        // adapter shows.
        adapter = new MultiTypeAdapter(items);

        fansFocusBinder = new FansFocusBinder();
        fansFocusBinder.setItems(items);
        fansFocusBinder.setName(name);

        adapter.register(UserBaseInfo.class, fansFocusBinder);
        adapter.register(CommonEmptyBinder.EmptyData.class, new CommonEmptyBinder());

        recyclerView2.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.ViewConfig(getActivity())));

        recyclerView2.setAdapter(adapter);

        // Load-more keeps the current offset, so showList appends. Refresh zeroes it, so showList
        // clears and calls finishRefresh.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Loads the next page
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                loadData();
            }

            // Reloads from the first page
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                offset = 0;
                loadData();
            }
        });
    }

    @Override
    public void doAfterAscTask(BaseBean bean) {

        // A response counts as a success only when its type matches and errno is 0. Anything else
        // stops both loading indicators and leaves the list untouched.
        if (bean instanceof FocusBean && bean.getErrno() == 0) {
            FocusBean focusBean = (FocusBean) bean;

            // The total count from the response is stored on the global user info as the following
            // count.
            ApplicationBase.getUserInfo().setFollowing(String.valueOf(focusBean.getCount()));

            showList(focusBean.getData());

        } else if (bean instanceof FansBean && bean.getErrno() == 0) {
            FansBean fansBean = (FansBean) bean;

            ApplicationBase.getUserInfo().setFollowers(String.valueOf(fansBean.getCount()));

            // Kept for the next fans request, including load-more pages.
            this.cursorTime = String.valueOf(fansBean.getTime());

            showList(fansBean.getData());

            // The flag is applied after the list is redrawn, and skipped when initView has not
            // created the binder.
            if (fansFocusBinder != null) {
                fansFocusBinder.setShow_del(fansBean.getShow_del());
            }
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate has already read name, so this choice sees it. Any name other than
        // "focus" gets the second prompt.
        String emptyText = "";

        if ("focus".equals(name)) {
            emptyText = "赶紧去关注感兴趣的朋友吧";
        } else {
            emptyText = "赶快邀请朋友来关注你吧";
        }

        // One empty-row instance is reused and added whenever the list ends up empty.
        emptyItem = new CommonEmptyBinder.EmptyData(emptyText);

        emptyItem.setImageRes(R.drawable.empty_haoyou);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.friends_recyclerview, null);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Audio is stopped directly. The event-bus registration from onViewCreated is then dropped
        // using the same class-name key.
        if (fansFocusBinder != null) {
            fansFocusBinder.stopPlayAudio();
        }
        if (eventFlowable != null) {
            EventBus.getDefault().unregister(FocusFansListFragment.class.getName(), this.eventFlowable);
        }
    }

    /**
     * Used only inside RecentChatActivityNew, where it limits loading to the first visible event.
     */
    private boolean hasLoaded = false;

    @Override
    public void onLazyLoadInvisible() {

        if (fansFocusBinder != null) {
            // Leaving view sends the binder a stop-playback message, rather than stopping audio
            // directly as onDestroy does.
            fansFocusBinder.sendStopPlayAudioMessage();
        }
    }

    @Override
    public void onLazyLoadVisible() {

        // Every visible event that loads restarts paging from the first page.

        if (CommonUtils.isNotBlank(name) && name.equals("fans")) {
            // When the fans list becomes visible, this stores 0 under the prefix plus the current
            // user id.
            PreferenceHelper.getInstance().putInt("me_KEY_FANS_ADD_NEW" + UserManager.getInstance().getUserId(), 0);
        }

        // In RecentChatActivityNew only the first visible event loads. In any other host, every
        // visible event reloads from offset 0.
        if (getActivity() instanceof RecentChatActivityNew) {
            if (!hasLoaded) {
                hasLoaded = (true);

                offset = 0;
                loadData();
            }
        } else {
            offset = 0;
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> message) {
        // The base handler runs first. Here only the key "EVENT_CODE_0076" with a String value is
        // handled.
        super.onMessageEvent(message);
        String mKey = message.getKey();
        switch (mKey) {
            case "EVENT_CODE_0076":
                Object value = message.getValue();
                if (value instanceof String) {
                    String toUserId = (String) value;

                    // Blank user ids are ignored.
                    if (CommonUtils.isBlank(toUserId)) {
                        return;
                    }

                    // The user is looked up only when a config bean exists. Without one, or with
                    // no stored user, the event is dropped.
                    UserInfo userInfo = AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null ? null :
                            AppUtils.loadUserField(ApplicationBase.instance, "userid", toUserId);

                    if (userInfo == null) {
                        return;
                    }


                    boolean hasUpdate = false;
                    // Finds the first row with that user id. Breaking right after the change means
                    // index i is still the changed or removed row's position when the adapter is
                    // notified.
                    for (int i = 0; i < items.size(); i++) {
                        Object item = items.get(i);
                        if (item instanceof UserBaseInfo) {
                            UserBaseInfo userInfoOfItem = (UserBaseInfo) item;
                            if (CommonUtils.emptyIfNull(toUserId).equals(userInfoOfItem.getUserid())) {
                                // For fans, status "0" or "2" removes the row and "1" updates it.
                                // Other values leave the row but still count as handled, so no
                                // reload follows.
                                if ("fans".equals(name)) {
                                    if ("0".equals(userInfo.getIsfollowed())) {
                                        items.remove(userInfoOfItem);
                                        adapter.notifyItemRemoved(i);

                                    } else if ("1".equals(userInfo.getIsfollowed())) {
                                        userInfoOfItem.setIsfollowed(CommonUtils.emptyIfNull(userInfo.getIsfollowed()));
                                        adapter.notifyItemChanged(i);

                                    } else if ("2".equals(userInfo.getIsfollowed())) {
                                        items.remove(userInfoOfItem);
                                        adapter.notifyItemRemoved(i);
                                    }
                                } else if ("focus".equals(name)) {
                                    // For focus, status "0" or "3" removes the row and "1" updates
                                    // it.
                                    if ("0".equals(userInfo.getIsfollowed())) {
                                        items.remove(userInfoOfItem);
                                        adapter.notifyItemRemoved(i);

                                    } else if ("1".equals(userInfo.getIsfollowed())) {
                                        userInfoOfItem.setIsfollowed(CommonUtils.emptyIfNull(userInfo.getIsfollowed()));
                                        adapter.notifyItemChanged(i);

                                    } else if ("3".equals(userInfo.getIsfollowed())) {
                                        items.remove(userInfoOfItem);
                                        adapter.notifyItemRemoved(i);
                                    }
                                }

                                hasUpdate = true;
                                break;
                            }
                        }
                    }

                    // A user who is not in the list triggers a reload from the first page.
                    if (!hasUpdate) {
                        offset = 0;
                        loadData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);

        // Fills the list from UserInfoCache before any network page, reading kind "3" for fans and
        // "2" for focus. name must be non-null here.
        List<UserBaseInfo> friendsList = null;

        if (name.equals("fans")) {

            friendsList = dataRepository.getFriendList("3");

        } else if (name.equals("focus")) {

            friendsList = dataRepository.getFriendList("2");

        }

        if (friendsList != null && friendsList.size() > 0) {

            for (UserBaseInfo baseInfo : friendsList) {
                // Every cached entry has its nobility level set to "0".
                baseInfo.setNobility_level("0");
            }
            removeServiceUser(friendsList);

            items.clear();
            items.addAll(friendsList);

            // The list can become empty here. For example, a cache holding only the entry with
            // user id "8000" has nothing left after removeServiceUser, and then the empty row is
            // shown.
            if (CommonUtils.isEmpty(items) && items != null) {
                items.add(emptyItem);
            }

            adapter.notifyDataSetChanged();
        }

        // Registration uses the class name as key, matching the unregister in onDestroy. Events go
        // to a FocusFansEventConsumer bound to this fragment.
        eventFlowable = EventBus.getDefault().register(FocusFansListFragment.class.getName());
        eventFlowable.subscribe(new FocusFansEventConsumer(this));
    }

    private void showList(List<UserBaseInfo> newListItem) {
        // Offset before this page was added decides which loading state finishes
        int requestOffset = offset;
        // Example: at offset 0, a page of 20 rows clears the list, appends, moves offset to 20 and
        // finishes refresh. The next load-more starts at 20, appends, reaches 40 and finishes
        // load-more. An empty page leaves offset unchanged.
        if (requestOffset == 0) {
            items.clear();
        }

        // offset grows only when a page has rows, so an empty page does not advance paging.
        if (newListItem != null && newListItem.size() > 0) {

            removeServiceUser(newListItem);
            items.addAll(newListItem);
            offset += 20;
        }

        // The empty row is added only when no real rows remain, never on top of existing rows.
        if (CommonUtils.isEmpty(items) && items != null) {
            items.add(emptyItem);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (requestOffset == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Edits the given list in place. The first non-null entry whose user id is "8000" is removed
     * and the scan stops, so a second match stays.
     */
    private void removeServiceUser(List<UserBaseInfo> datas) {

        for (Iterator<UserBaseInfo> iterator = datas.iterator(); iterator.hasNext(); ) {
            UserBaseInfo baseInfo = iterator.next();
            if (baseInfo != null) {
                if ("8000".equals(baseInfo.getUserid())) {
                    iterator.remove();
                    break;
                }
            }
        }

    }

}
