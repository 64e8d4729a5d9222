/*
 * Shows a paged list of IntimacyBean rows in a RecyclerView with pull-to-refresh and load-more,
 * showing cached rows from CacheManager first and then requesting pages from IntimacyListTask.
 * Paging state is the offset together with a loading flag, and the sort type, read from PrefsStore
 * on each load, is sent with every request. Changing the sort resets the offset to 0 and reloads
 * from the top. Replies arrive in doAfterAscTask, which clears the rows for a first page, appends
 * the new ones and adds an empty placeholder row when none are left. Event-bus messages update one
 * row's follow flag or record a user whose row onResume then removes.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.NetworkUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.loading.LoadingDataView;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.asynctask.AddIntimacyBlackAsyncTaskNew;
import com.obdario.chat.asynctask.IntimacyListTask;
import com.obdario.chat.model.bean.IntimacyBean;
import com.obdario.chat.model.binder.IntimacyEmptyBinder;
import com.obdario.chat.model.binder.IntimacyItemBinder;
import com.obdario.chat.view.IntimacySortTypeView;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.user.model.UserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.log.AppUtils;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements AscTaskCallback for list replies, OnClickListener for the back and arrow views, and
 * SortTypeClickListener for the sort panel.
 */
@EventMarker
public class IntimacyListFragment extends BaseLazyFragment implements AscTaskCallback, View.OnClickListener, IntimacySortTypeView.SortTypeClickListener {


    private LinearLayout arrowLayout;//亲密度列表排名
    private ImageView leftButton;
    private ImageView arrowIcon;
    private TextView sortTypeText;
    public TextView titleView;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Items items = new Items();
    private IntimacyItemBinder itemBinder;
    private View rootView10;
    private SmartRefreshLayout refreshLayout;
    private IntimacySortTypeView sortPanel;
    /**
     * Page size sent to the server; in doAfterAscTask the offset grows by a fixed 20 for each
     * non-empty page.
     */
    private int pageSize = 20;
    /**
     * Index of the next row to request; it is reset to 0 whenever the list restarts from the top.
     */
    int offset = 0;
    /**
     * Sort type 1 or 2, reread from PrefsStore at the start of every loadData.
     */
    private int sortType = 1;
    private LoadingDataView loadingView;
    /**
     * True while a request is in flight; loadData starts no new request until doAfterAscTask
     * clears it.
     */
    private boolean loading;
    /**
     * Count shown in the title; it is set from data_num on each reply and lowered by one when
     * onResume removes a row.
     */
    public int intimacyCount;


    /**
     * Filled by the EVENT_CODE_0027 handler and read by onResume: a label of "0" together with a
     * user id in sortKey marks that user's row for removal.
     */
    public SortParams sortParams = new SortParams();

    public static class SortParams {
        private String sortKey;
        private String sortLabel;

        public String getSortLabel() {
            return sortLabel;
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setSortLabel(String sortLabel) {
            this.sortLabel = sortLabel;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

    }

    /**
     * Left empty because the first load starts from onCreateView rather than on becoming visible.
     */
    @Override
    public void onLazyLoadVisible() {

    }

    @Override
    public void onLazyLoadInvisible() {
        // itemBinder stays null until the view has been created once.
        if (itemBinder != null) {
            itemBinder.sendStopPlayAudioMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (itemBinder != null) {
            itemBinder.stopPlayAudio();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The root view is built only once and then reused; later calls just detach it from its
        // old parent so it can be attached again.
        if (rootView10 == null) {
            rootView10 = inflater.inflate(R.layout.fragment_intimacy_list, container, false);
            loadingView = rootView10.findViewById(R.id.loading_view);
            loadingView.getReloadAction().setOnClickListener(new IntimacyRetryClickListener(this));
            refreshLayout = rootView10.findViewById(R.id.smartRefreshLayout);
            refreshLayout.setOnRefreshLoadMoreListener(new IntimacyRefreshListener(this));

            sortPanel = rootView10.findViewById(R.id.intimacySortTypeView);
            sortPanel.setOnIntimacySortTypeClickListener(this);

            titleView = rootView10.findViewById(R.id.tv_title);
            titleView.setText("");

            leftButton = rootView10.findViewById(R.id.iv_left);
            leftButton.setOnClickListener(this);

            arrowIcon = rootView10.findViewById(R.id.iv_arrow);
            sortTypeText = rootView10.findViewById(R.id.tv_sort_type);
            arrowLayout = rootView10.findViewById(R.id.ll_arrow);
            arrowLayout.setOnClickListener(this);

            recyclerView = rootView10.findViewById(R.id.recyclerView);
            // Change animations are turned off, so notifyItemChanged redraws a row in place
            // without a cross-fade.
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator)
                        .setSupportsChangeAnimations(false);
            }
            adapter = new MultiTypeAdapter(items);
            itemBinder = new IntimacyItemBinder();
            // There are two row types: data rows, and the placeholder that is added when a reply
            // leaves the list empty.
            adapter.register(IntimacyBean.IntimacyDataBean.class, itemBinder);
            adapter.register(IntimacyEmptyBinder.EmptyItem.class, new IntimacyEmptyBinder());
            recyclerView.setAdapter(adapter);

            // 缓存
            CacheManager manager = CacheManager.getInstance(UserManager.getInstance().getUserId());
            String cache = manager.getCache("key_intimacy_list");
            // Cached rows are shown only when the stored reply parses with errno 0 and non-empty
            // data; loadData then asks the server regardless.
            if (!TextUtils.isEmpty(cache)) {
                IntimacyBean cacheBean = AppUtils.parseJsonObject(cache, IntimacyBean.class);
                if (cacheBean != null && cacheBean.getErrno() == 0) {
                    if (DisplayUtils.isNotEmpty(cacheBean.getData())) {
                        items.addAll(cacheBean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            loadData();

            // loadData has just read sortType from PrefsStore, so this label matches the stored
            // sort.
            sortTypeText.setText(1 == sortType ? "" : "最近聊天排序");


        } else {
            ViewGroup parent = (ViewGroup) rootView10.getParent();
            if (parent != null) {
                parent.removeView(rootView10);
            }
        }
        return rootView10;
    }

    final void loadData() {

        sortType = PrefsStore.getInt("intimacy_sort_type", 1);
        // Without a network, both spinners stop; the loading view shows status 3 only when there
        // are no rows, and otherwise it is hidden and the rows stay.
        if (!NetworkUtils.isNetworkAvailable(ApplicationBase.instance)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            if (DisplayUtils.isEmpty(items)) {
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setStatus(3);
            } else {
                loadingView.setVisibility(View.GONE);
            }
            return;
        }
        // Calls made while loading is true do nothing; the request sends page size, offset and
        // sort type as strings, so the third page under sort 1 sends "20", "40", "1".
        if (!loading) {
            loading = true;
            new IntimacyListTask(this).executeTask(String.valueOf(pageSize), String.valueOf(offset),String.valueOf(sortType));
        }


    }


    /**
     * 打开亲密度排序
     */
    @Override
    public void OnIntimacyPanelClick() {
        // Only the arrow icon changes here.
        arrowIcon.setImageResource(R.drawable.top_sort_down_icon);
    }

    @Override
    public void OnIntimacySortTypeClick() {
        // Scrolling to the top and setting offset to 0 makes the next reply replace the rows
        // instead of appending to them.
        recyclerView.scrollToPosition(0);
        offset = 0;
        loadData();
        sortTypeText.setText(1 == sortType ? "" : "最近聊天排序");
        arrowIcon.setImageResource(R.drawable.top_sort_down_icon);
    }

    /**
     * Flips the stored sort between 1 and 2, swaps the given icon and reloads from offset 0; a
     * null view leaves everything unchanged.
     */
    public void toggleSortType(ImageView sortType) {
        if (sortType != null) {
            if (PrefsStore.getInt("intimacy_sort_type", 1) == 1) {
                sortType.setImageResource(R.drawable.news_friends_close02);
                PrefsStore.saveInt("intimacy_sort_type", 2);
            } else {
                sortType.setImageResource(R.drawable.news_friends_close01);
                PrefsStore.saveInt("intimacy_sort_type", 1);
            }
            recyclerView.scrollToPosition(0);
            offset = 0;
            loadData();
        }
    }


    /**
     * Same flip as toggleSortType, but with a different pair of icons.
     */
    public void switchSortType(ImageView sortType) {
        if (sortType != null) {
            if (PrefsStore.getInt("intimacy_sort_type", 1) == 1) {
                sortType.setImageResource(R.drawable.my_close_icon_recent);
                PrefsStore.saveInt("intimacy_sort_type", 2);
            } else {
                sortType.setImageResource(R.drawable.my_close_icon_ranking);
                PrefsStore.saveInt("intimacy_sort_type", 1);
            }
            recyclerView.scrollToPosition(0);
            offset = 0;
            loadData();
        }
    }

    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof IntimacyBean) {
            if (result.getErrno() == 0) {
                IntimacyBean bean = (IntimacyBean) result;
                // data_num is parsed with parseIntSafe and becomes intimacyCount.
                if (!TextUtils.isEmpty(bean.getData_num())) {
                    intimacyCount = StringUtils2.parseIntSafe(bean.getData_num());
                    titleView.setText("" + bean.getData_num() + ")");
                }
                if (bean.getData() != null) {
                    // An offset of 0 means a first page or a restart, so old rows, including any
                    // placeholder, are cleared before appending.
                    if (offset == 0) {
                        items.clear();
                    }
                    // The offset grows only when rows arrived, as in 0, 20, 40; an empty page
                    // leaves it unchanged, so the next load asks from the same point.
                    if (bean.getData().size() > 0) {
                        offset += 20;
                    }
                    items.addAll(bean.getData());

                    // If the list is still empty, a placeholder row is added and both refresh and
                    // load-more are switched off.
                    if (items.size() <= 0) {
                        items.add(new IntimacyEmptyBinder.EmptyItem());
                        refreshLayout.setEnableLoadMore(false);
                        refreshLayout.setEnableRefresh(false);
                    }

                    adapter.notifyDataSetChanged();
                }
            }
            // These steps run for every IntimacyBean reply, whatever its errno, so the spinners
            // stop, loading is cleared and the loading view gets status 1.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            loading = false;
            loadingView.setStatus(1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The back button finishes the host activity; the arrow view shows or hides the sort panel
        // and flips the arrow icon to match.
        if (id == R.id.iv_left) {
            getActivity().finish();

        } else if (id == R.id.ll_arrow) {
            if (sortPanel.getVisibility() != View.VISIBLE) {
                arrowIcon.setImageResource(R.drawable.top_sort_up_icon);
                sortPanel.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setImageResource(R.drawable.top_sort_down_icon);
                sortPanel.setVisibility(View.GONE);
            }

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> messageEvent) {
        // EVENT_CODE_0070 updates one row's follow flag in place; EVENT_CODE_0027 only records
        // data for onResume.
        switch (messageEvent.getKey()) {
            case "EVENT_CODE_0070":
                if (messageEvent.getValue() instanceof String) {
                    String userId = (String) messageEvent.getValue();
                    if (CommonUtils.isBlank(userId)) {
                        return;
                    }

                    // A stored record is looked up only when a config bean for "userid" exists;
                    // otherwise nothing changes.
                    UserInfo userInfo = null;
                    if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null) {
                        userInfo = null;
                    } else {
                        userInfo = AppUtils.loadUserField(ApplicationBase.instance, "userid", userId);
                    }

                    if (userInfo != null) {
                        for (int i = 0; i < items.size(); i++) {
                            Object object = items.get(i);
                            if (object instanceof IntimacyBean.IntimacyDataBean) {
                                IntimacyBean.IntimacyDataBean item = (IntimacyBean.IntimacyDataBean) object;
                                // Only the first row with this id is updated, and when no row
                                // matches, the list stays unchanged.
                                if (CommonUtils.emptyIfNull(userId).equals(item.getUserid())) {
                                    item.setIsfollowed(CommonUtils.emptyIfNull(userInfo.getIsfollowed()));
                                    adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0027":
                if (messageEvent.getValue() instanceof String) {
                    // A string value replaces the label, while an AddIntimacyBlackBean sets the
                    // label to "0" and stores its user id as the key.
                    String friendIDList = (String) messageEvent.getValue();
                    sortParams.setSortLabel(friendIDList);
                } else if (messageEvent.getValue() instanceof AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) {
                    sortParams.setSortLabel("0");
                    sortParams.setSortKey(((AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean) messageEvent.getValue()).getUserid());
                }

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With the label "0", the first row whose id equals sortKey is removed, the count drops by
        // one, the title is updated and the loop stops there.
        if ("0".equals(sortParams.getSortLabel()) && items.size() > 0) {

            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof IntimacyBean.IntimacyDataBean) {
                    String id = StringUtils2.emptyToDefault(((IntimacyBean.IntimacyDataBean) items.get(i)).getUserid());
                    if (id.equals(sortParams.getSortKey())) {
                        items.remove(i);
                        adapter.notifyDataSetChanged();
                        intimacyCount--;
                        titleView.setText("" + intimacyCount + "");
                        return;
                    }
                }

            }

        }
    }
}
