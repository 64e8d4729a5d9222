/*
 * Shows one tab of the chat-square room list in a pull-to-refresh RecyclerView and sends room taps
 * either into the room or to a check dialog. Pages are requested through the presenter with the
 * shared offset and pageSize. They arrive in showSquareList, which caches the page as JSON per tab
 * when offset is 0. showList then merges each page into items and decides whether load-more stays
 * enabled. getFamilyListCache replays the cached first page through the same path without moving
 * the offset. onNetResult and the EventBus handler patch single rows in place, and onDestroy must
 * be called to unregister from EventBus and detach the presenter.
 */
package com.obdario.chatroom.entity.binder;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.WaitDialogTransparent;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.ResultListener;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.gift.ChatSquareBaseView;
import com.obdario.chat.gift.ChatSquarePresenter;
import com.obdario.chat.gift.ChatSquareView;
import com.obdario.chat.view.SquareCheckDialog;
import com.obdario.chatroom.entity.bean.ChatSquareVisitEmptyBean;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.JoinFamilyResultAsyncTask.JoinFamilyInfo;
import com.obdario.family.dialog.FamilyRecommendDialog;
import com.obdario.family.entity.FamilyInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EventMarker
public class ChatSquareListFrameLayout extends FrameLayout implements ChatSquareView {

    /**
     * The adapter is backed by the items list itself, so every change to items must be followed by
     * a notify call before the RecyclerView shows it.
     */
    public MultiTypeAdapter adapter;
    private ArrayList<Object> items = new ArrayList<>();
    Context               context;
    ChatSquareBaseView    presenter;
    String                tab;// visit
    /**
     * Offset of the next page to request. showSquareList overwrites it with the offset the
     * presenter reports, and showList advances it by pageSize after each non-empty network page.
     */
    int                   offset   = 0;
    /**
     * Used both as the requested page size and as the step by which offset grows, e.g. 0, 20, 40.
     */
    int                   pageSize = 20;
    SmartRefreshLayout    refreshLayout;
    RecyclerView          recyclerView;
    private WaitDialogTransparent dialog;
    /**
     * Taken from the latest shown list response, including a cached one. joinRoom shows the check
     * dialog only while this is non-null.
     */
    private DialogButton          popup;

    void joinRoom(final FamilyInfo bean) {
        if (bean == null) {
            return;
        }
        // Enters directly when the room has free seats, the user is already in it, or the nobility
        // flag is "1". For example, membercount "20" with max_users 20 fails the first test, so
        // entry then depends on the two flags. Otherwise, with no popup, the tap does nothing.
        if (StringUtils2.parseIntSafe(bean.getMembercount()) < bean.getMax_users() || "1".equals(bean.getIs_inroom()) || "1".equals(bean.getIs_nobility())) {
            // The official flag is passed as 1 for "1" and as 0 for any other value.
            ChatRoomManager.getInstance().enterRoom(context, bean.getRoom_id(), bean.getId(), bean.getName(), bean.getBackgroud(), "1".equals(bean.getIs_offical()) ? 1 : 0);
        } else if (popup != null) {
            SquareCheckDialog checkDialog = new SquareCheckDialog((Context) AppUtils.currentValue());
            checkDialog.setDialogButton(popup);
            checkDialog.setResultListener(new ResultListener() {
                @Override
                public void onResult(int resultCode, Object object) {
                    // A String result is handed to the deep-link handler with this view's context.
                    // Other results and cancel are ignored.
                    if (object != null && object instanceof String) {
                        DeepLinkHandler.handleUrl((String) object, context);
                    }
                }

                @Override
                public void onCancel(int resultCode) {

                }
            });
            checkDialog.show();
        }
    }

    public ChatSquareListFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChatSquareListFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSquareListFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The class carries @EventMarker, so this registers with the default EventBus. onDestroy
        // makes the same check before unregistering.
        if (ChatSquareListFrameLayout.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }
        this.context = context;
        // The presenter instance is not stored here. The presenter field is assigned only through
        // setPresenter, and getFamilyList and onDestroy depend on it having been set.
        new ChatSquarePresenter(this);
        LayoutInflater.from(context).inflate(R.layout.familylist_view, this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshListener(new ChatSquareRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new ChatSquareLoadMoreListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 调用多类型适配器
        adapter = new MultiTypeAdapter(items);

        // FamilyInfo rows use the room-list binder with its click listener, and the placeholder
        // bean uses its own binder, so items may mix both types.
        BaseItemBinder binder = new FamilyListForRoomListBinder("type_chat_square_binder");
        binder.setOnItemClickListener(new ChatSquareItemClickListener(this));

        adapter.register(FamilyInfo.class, binder);

        BaseItemBinder visitBinder = new ChatSquareVisitEmptyBinder();
        adapter.register(ChatSquareVisitEmptyBean.class, visitBinder);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onNetResult(NetError error) {
        // Any waiting dialog is dismissed and cleared first, whatever the error holds.
        Dialog dial = this.dialog;
        if (dial != null) {
            dial.dismiss();
            this.dialog = null;
        }

        // A JoinFamilyInfo payload marks a join reply: the matching family row is reset, then a
        // recommend dialog, a URL or a toast is shown.
        if (error.getData() instanceof JoinFamilyInfo) {

            JoinFamilyInfo joinFamilyInfo = (JoinFamilyInfo) error.getData();
            String familyId               = joinFamilyInfo.getFamilyId();
            // 更新item数据
            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                if (!(item instanceof FamilyInfo)) {
                    continue;
                }
                FamilyInfo familyInfo = (FamilyInfo) item;
                // Only the first FamilyInfo whose id matches familyId is updated; the loop stops
                // there.
                if (!StringUtils2.emptyToDefault(familyInfo.getId()).equals(familyId)) {
                    continue;
                }
                familyInfo.setApplyState(0);
                if (adapter != null) {
                    // Passes the "LOADING" payload so the row binder receives it in its payload
                    // bind for this position only.
                    adapter.notifyItemChanged(i, "LOADING");
                }
                break;
            }
            if (joinFamilyInfo.getPopoInfo() != null) {
                if (getContext() != null) {
                    // Stores "1" under the recommend key before the dialog is shown.
                    PreferenceHelper.getInstance().putString("common_key_show_family_recommend", "1");
                    FamilyRecommendDialog recommendDialog = new FamilyRecommendDialog(getContext());
                    recommendDialog.setRecommendBean(joinFamilyInfo.getPopoInfo());
                    recommendDialog.show();
                }
            } else if (!CommonUtils.isBlank(joinFamilyInfo.getTag())) {
                // With no popup info, a non-blank tag is opened as a URL. Only when both are
                // absent does the error message appear as a toast.
                CommonUtils2.openUrl(getContext(), joinFamilyInfo.getTag());
            } else {
                ToastUtils.showToast(error.getErrorMessage());
            }
        } else {
            ToastUtils.showToast(error.getErrorMessage());
        }

        // Ends both the refresh and load-more animations, since either one may have started the
        // request.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Requests the page at the current offset for the current tab. Callers reset offset with
     * setOffset(0) to reload from the top.
     */
    public void getFamilyList() {
        ((ChatSquarePresenter) presenter).loadChatList(tab, offset, String.valueOf(pageSize));
    }

    /**
     * Loads the first page stored by showSquareList under "KEY_chat_square" plus the tab and shows
     * it with isCache true, so offset and the load-more switch are left untouched. Nothing happens
     * when tab or the stored string is empty.
     */
    public void getFamilyListCache() {
        if (!TextUtils.isEmpty(tab)) {
            String s = CacheManager.getInstance(ApplicationBase.getUserInfo().getUserid()).getString(AppUtils.newStringBuilder("KEY_chat_square").append(tab).toString());
            if (!TextUtils.isEmpty(s)) {
                ChatSquareListBean chatListBean = AppUtils.parseJsonObject(s, ChatSquareListBean.class);
                showList(chatListBean, true);
            }
        }
    }

    public boolean isVisitTab() {
        return "visit".equals(tab);
    }

    public boolean isFollowTab() {
        return "follow".equals(tab);
    }

    /**
     * Merges a response into items: a null response empties the list, offset 0 replaces the
     * contents, and a larger offset appends.
     */
    private void showList(ChatSquareListBean chatListBean, boolean isCache) {
        if (chatListBean == null) {
            items.clear();
            adapter.notifyDataSetChanged();
            return;
        }
        List<FamilyInfo> room_list = chatListBean.getRoom_list();
        popup = chatListBean.getPopup();
        if (offset == 0) {
            items.clear();
        }
        // An empty page at offset 0 on the visit or follow tab shows a placeholder line followed
        // by any recommended rooms. On other tabs, or past the first page, nothing is added.
        if (DisplayUtils.isEmpty(room_list)) {
            //list为空
            if (isVisitTab() && offset == 0) {
                items.add(new ChatSquareVisitEmptyBean("你还未访问聊天室，看看推荐吧"));
                if (DisplayUtils.isNotEmpty(chatListBean.getRecommend_list())) {
                    items.addAll(chatListBean.getRecommend_list());
                }
            } else if (isFollowTab() && offset == 0) {
                items.add(new ChatSquareVisitEmptyBean("你还未关注聊天室，看看推荐吧"));
                if (DisplayUtils.isNotEmpty(chatListBean.getRecommend_list())) {
                    items.addAll(chatListBean.getRecommend_list());
                }
            }
            adapter.notifyDataSetChanged();
            // A network page with no rooms means there is no more data, so load-more is turned
            // off. Cached pages never change this switch.
            if (!isCache) {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            //仍然有数据可以刷新
            items.addAll(room_list);
            adapter.notifyDataSetChanged();
            if (!isCache) {
                // For example, a full network page at offset 0 moves offset to 20 and keeps
                // load-more on, so the next request starts at 20.
                offset = offset + pageSize;
                refreshLayout.setEnableLoadMore(true);
            }
        }
    }

    @Override
    public void setPresenter(ChatSquareBaseView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSquareList(ChatSquareListBean chatListBean, int offset) {
        // Adopts the presenter's offset before showList, which may then advance it.
        this.offset = offset;
        // Only the first page is written to the cache, so getFamilyListCache restores a list that
        // starts at the top.
        if (offset == 0) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(chatListBean);
            CacheManager.getInstance(ApplicationBase.getUserInfo().getUserid()).putString(AppUtils.newStringBuilder("KEY_chat_square").append(tab).toString(), jsonStr);
        }
        showList(chatListBean, false);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    /**
     * Must be called when the view is discarded, to unregister from EventBus and detach the
     * presenter.
     */
    public void onDestroy() {
        if (ChatSquareListFrameLayout.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
        presenter.detach();
    }

    /**
     * Runs on the main thread, so the adapter can be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0094":
                // Copies the airdrop icon flag onto the first row with the same room id and
                // refreshes only that row.
                if (event.getValue() != null && event.getValue() instanceof FamilyInfo) {
                    FamilyInfo bean = (FamilyInfo) event.getValue();
                    if (bean != null) {
                        for (int i = 0; i < items.size(); i++) {
                            Object entry = items.get(i);
                            if (entry instanceof FamilyInfo) {
                                FamilyInfo info = (FamilyInfo) entry;
                                if (StringUtils2.emptyToDefault(info.getRoom_id()).equals(bean.getRoom_id())) {
                                    info.setShow_airdrop_icon(bean.getShow_airdrop_icon());
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(i);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            case "EVENT_CODE_0097":
                // Only the follow tab reacts: it resets offset to 0 and refetches the first page.
                // The Boolean's value itself is not read.
                if (event.getValue() instanceof Boolean) {
                    if (isFollowTab()) {
                        setOffset(0);
                        getFamilyList();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPosition(String position) {

    }
}
