package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.google.gson.Gson;
import com.obdario.accost.AccostManager;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadManager2;
import com.obdario.task.CacheFetchTask;
import com.rensavio.android.data.db.dao.UserBehaviorRepository;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.user.UserInfoManager;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The conversation list of the message tab: one-to-one chats, rooms (the hall, the family room,
 * joined rooms) and fixed entries, with pinning and deleting from a long-press menu.
 */
public class RecentMsgFragment extends BaseRecentMsgFragment implements ParamsCallback {

    /** The shown fragment; others read its loaded list instead of querying the database. */
    public static RecentMsgFragment instance;

    public LinkedList<RecentMessage> cachedList = new LinkedList<>();
    public List<RecentMessage> itemList = new ArrayList<>();
    public RecentMessageNewAdapter adapter;
    public RecyclerView recyclerView2;
    public ChatMessageDao messageDao;
    public RecentMessageDao recentMessageDao;
    public UserInfoManager userInfoManager;

    public List<ChatRoomEntity> chatRoomEntities;
    public RecentMessage hallMessage;
    public String hallRoomId = "";
    public String hallUserCount = "";
    /** "1" while the family entry shows: the user has no family. */
    public String familyShow = ApplicationBase.getUserInfo().getFamily() == null ? "1" : "0";

    /** First visible message row, kept to come back to it. */
    public int firstVisibleItem;
    /** A scroll asked for while the list was moving, run once it is idle. */
    public boolean needScroll;
    public int pendingScrollPosition;

    private Observable<Object> eventObservable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        String userId = UserManager.getInstance().getUserId();
        messageDao = ChatMessageDao.getInstance(userId);
        recentMessageDao = RecentMessageDao.getInstance(userId);
        userInfoManager = UserInfoManager.getInstance();
        eventObservable = EventBus.getDefault().register(RecentMsgFragment.class.getName());
        eventObservable.subscribe(new RecentMsgEventConsumer(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (recyclerView2 == null) {
            recyclerView2 = getRecyclerView();
            adapter = new RecentMessageNewAdapter(itemList, getContext());
            adapter.setOnItemClickListener(new RecentMsgItemClickListener(this));
            adapter.setOnItemLongClickListener(new RecentMsgItemLongClickListener(this));
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView2.setAdapter(adapter);
            recyclerView2.addOnScrollListener(new RecentMsgScrollListener(this));
        }
        return view;
    }

    @Override
    public void onLazyLoadVisible() {
        loadMessages();
        requestChatRoomList(false);
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    /** Rows are tapped through the recycler adapter's RecentMsgItemClickListener. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventObservable != null)
            EventBus.getDefault().unregister(RecentMsgFragment.class.getName(), eventObservable);
        if (instance == this)
            instance = null;
    }

    /**
     * Reads the conversations from the database into the list, the fixed rows kept on top: the hall,
     * then the family room (the user's family) or the family entry. Expired daily-recommend accosts
     * leave the list and are deleted by DeleteAccostTask.
     */
    private void loadMessages() {
        LinkedList<RecentMessage> list = recentMessageDao.getRecentMessageList();
        cachedList = list == null ? new LinkedList<>() : list;
        ArrayList<RecentMessage> expired = new ArrayList<>(cachedList);
        ChatFunctionUtils.removeExpiredAccostMessages(cachedList);
        expired.removeAll(cachedList);
        for (int i = expired.size() - 1; i >= 0; i--)
            if (!AccostManager.isDailyRecommend(expired.get(i).getAccostText()))
                expired.remove(i);
        if (!expired.isEmpty())
            new Thread(new DeleteAccostTask(this, expired)).start();
        itemList.clear();
        if (hallMessage != null)
            itemList.add(hallMessage);
        FamilyInfo family = ApplicationBase.getUserInfo().getFamily();
        if (family != null && !TextUtils.isEmpty(family.getMessageroomid())) {
            if (recentMessageDao.getRecentRoomMsgById(family.getMessageroomid()) == null) {
                RecentMessage familyMessage = new RecentMessage();
                familyMessage.setRoomID(family.getMessageroomid());
                familyMessage.setChatRoomType("myfamily");
                familyMessage.setShowName(family.getName());
                familyMessage.setLogoUrl(family.getLogo());
                familyMessage.setMessage(familyAtMeText(family.getMessageroomid()));
                familyMessage.enableSort = false;
                itemList.add(familyMessage);
            }
        } else if ("1".equals(familyShow)) {
            RecentMessage familyEntry = new RecentMessage();
            familyEntry.viewType = 4;
            familyEntry.setShowName("家族");
            familyEntry.enableSort = false;
            itemList.add(familyEntry);
        }
        itemList.addAll(cachedList);
        refreshAdapter();
    }

    /** The last @ message of the family room ("atme" + user id keeps them), or "". */
    private String familyAtMeText(String roomId) {
        String json = PrefsStore.getString("atme" + UserManager.getInstance().getUserId(), "");
        if (TextUtils.isEmpty(json))
            return "";
        List<AtMeBean> atMeList = new Gson().fromJson(json, new AtMeListTypeToken(this).getType());
        if (atMeList != null)
            for (int i = atMeList.size() - 1; i >= 0; i--)
                if (roomId.equals(atMeList.get(i).getMessageroomid()) && !TextUtils.isEmpty(atMeList.get(i).getText()))
                    return atMeList.get(i).getText();
        return "";
    }

    public void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** A conversation changed; the list is read again. */
    public void applyMessageUpdate(RecentmessageUpdate update) {
        loadMessages();
    }

    public void scrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            needScroll = true;
            pendingScrollPosition = position;
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager)
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
    }

    /** Asks for the chat room list; the answer comes to onResult code 1. */
    public void requestChatRoomList(boolean force) {
        if (force || chatRoomEntities == null)
            new CacheFetchTask(this).start(new String[]{"0", "20", "1"});
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> paramsMap) {
        if (resultCode != 1)
            return;
        String resultStr = (String) paramsMap.get("resultStr");
        if (TextUtils.isEmpty(resultStr))
            return;
        RoomListBean roomListBean = new GoldCoinJsonParser().parseRoomList(resultStr);
        if (roomListBean == null || roomListBean.getData() == null)
            return;
        chatRoomEntities = roomListBean.getData();
        hallUserCount = roomListBean.getTotal_count();
        for (ChatRoomEntity room : chatRoomEntities) {
            if ("hall".equals(room.getType()) || "myhall".equals(room.getType())) {
                hallRoomId = room.getRoom_id();
                if (hallMessage == null) {
                    hallMessage = new RecentMessage();
                    hallMessage.viewType = 2;
                    hallMessage.enableSort = false;
                }
                hallMessage.setShowName(room.getName());
                hallMessage.setLogoUrl(room.getAvatar());
                hallMessage.setMessage("已有" + hallUserCount + "人在这里嗨~");
                break;
            }
        }
        loadMessages();
        refreshChatRoomListAt(false, 0);
    }

    /** The number of hall rooms in the loaded room list. */
    public int countHallRooms() {
        int count = 0;
        if (chatRoomEntities != null)
            for (ChatRoomEntity room : chatRoomEntities)
                if ("hall".equals(room.getType()) || "myhall".equals(room.getType()))
                    count++;
        return count;
    }

    /** Redraws the room rows; with scroll the list goes to the given row. */
    public void refreshChatRoomListAt(boolean scroll, int position) {
        refreshAdapter();
        if (scroll && recyclerView2 != null)
            scrollToPosition(recyclerView2, position);
    }

    /** The hall row's text changed. */
    public void notifyHallChanged() {
        if (adapter != null && hallMessage != null) {
            int index = itemList.indexOf(hallMessage);
            if (index >= 0)
                adapter.notifyItemChanged(adapter.getHeaderView() != null ? index + 1 : index);
        }
    }

    /** The room was opened, so its unread count is cleared. */
    public void clearRoomMessages(String roomId) {
        for (RecentMessage message : itemList)
            if (roomId.equals(message.getRoomID()))
                message.setNewNum(0);
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_UPDATE_UNREAD));
    }

    /** The family room was opened, so the family row's unread count and its @ messages are cleared. */
    public void clearFamilyData() {
        for (RecentMessage message : itemList)
            if (!TextUtils.isEmpty(message.getRoomID()) && "myfamily".equals(message.getChatRoomType()))
                message.setNewNum(0);
        String key = "atme" + UserManager.getInstance().getUserId();
        String json = PrefsStore.getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            ArrayList<AtMeBean> atMeList = new Gson().fromJson(json, new AtMeListTypeToken2(this).getType());
            if (atMeList != null) {
                String roomId = ApplicationBase.getFamilyRoomId();
                for (int i = atMeList.size() - 1; i >= 0; i--)
                    if (roomId.equals(atMeList.get(i).getMessageroomid()))
                        atMeList.remove(i);
                PrefsStore.saveString(key, new Gson().toJson(atMeList));
            }
        }
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_UPDATE_UNREAD));
    }

    /**
     * Shows ("1") or hides ("0") the family entry, then reloads the list; hidden after a family was
     * made, the user's info is fetched again for the new family's row (FamilyInfoCallback).
     */
    public void updateFamilyShow(String show) {
        familyShow = show;
        loadMessages();
        if ("0".equals(show))
            DownloadManager2.get("https://u." + ApiRequests.getBaseHost() + "/userinfo.php?userid=" + UserManager.getInstance().getUserId(), new FamilyInfoCallback(this));
    }

    /** The user info now holds the family; the family row is read again. */
    public void updateMyFamilyItem() {
        loadMessages();
    }

    public void startNewChat(String userid, String friendShowName, String distance) {
        if (getActivity() == null)
            return;
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewChatActivity.class);
        intent.putExtra("userid", userid);
        intent.putExtra("friendShowName", friendShowName);
        intent.putExtra("distance", distance);
        startActivity(intent);
    }

    /** Opens the search over contacts and chat messages. */
    public void openMessageSearch() {
        if (getActivity() != null)
            startActivity(new Intent(getActivity(), com.obdario.chat.activity.MessageSearchActivity.class));
    }

    public void deleteUserBehavior(String userId) {
        new UserBehaviorRepository(UserManager.getInstance().getUserDbName()).deleteByToUserId(userId);
    }

    /** The system notice bar is closed. */
    public void onSystemNoticeCleared() {
        if (notificationView != null)
            notificationView.setVisibility(View.GONE);
        if (notificationFloatingView != null)
            notificationFloatingView.setVisibility(View.GONE);
    }

    /** Long-press menu: delete, batch delete, pin or unpin. */
    public void showMessageOptions(RecentMessage message, int position) {
        if (getActivity() == null || message == null)
            return;
        List<CenterOptionDialog.Option> options = new ArrayList<>();
        options.add(new CenterOptionDialog.Option(0, 0, "删除该聊天"));
        options.add(new CenterOptionDialog.Option(1, 0, "批量删除聊天"));
        if (message.getFlag_top() == 1)
            options.add(new CenterOptionDialog.Option(2, 0, "取消置顶"));
        else
            options.add(new CenterOptionDialog.Option(3, 0, "置顶聊天"));
        CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), options, null);
        dialog.setExtra(position);
        dialog.setTag2(message);
        dialog.onOptionSelectListener = new RecentMsgOptionListener(this, dialog, message);
        dialog.show();
    }

    public void showDeleteConfirm() {
        ToastUtils.show(getString(R.string.chat_msg_top_tips2));
    }

    public void showTopTips() {
        ToastUtils.show(getString(R.string.chat_msg_top_tips2));
    }

    /** After a batch delete the unread counts are sent again. */
    static void afterBatchDelete(RecentMsgFragment fragment) {
        fragment.cachedList.retainAll(fragment.itemList);
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_UPDATE_UNREAD));
    }

    /** Deletes one conversation (a room by its id, a chat by its user) and its history. */
    static void deleteRecentMessage(RecentMsgFragment fragment, RecentMessage message, String from) {
        if (!TextUtils.isEmpty(message.getRoomID())) {
            fragment.recentMessageDao.deleteByUserIdRaw(message.getRoomID());
        } else {
            fragment.recentMessageDao.deleteByUserId(message.getUserid());
            CommonUtils2.clearChatHistory(fragment.messageDao, message.getUserid());
        }
        fragment.itemList.remove(message);
        fragment.cachedList.remove(message);
        fragment.refreshAdapter();
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.RECENT_MSG_DELETED));
    }

    /** Keeps the pin state of a chat where the chat settings read it. */
    static void saveTopState(RecentMsgFragment fragment, RecentMessage message, boolean top) {
        if (TextUtils.isEmpty(message.getRoomID()))
            com.obdario.control.init.PrefsStore.saveBoolean("chat_msg_top" + message.getUserid(), top);
    }
}
