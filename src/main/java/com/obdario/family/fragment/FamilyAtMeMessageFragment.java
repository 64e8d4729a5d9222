/*
 * Shows a chat room's list of messages that mention the current user. It combines a locally cached
 * copy with pages fetched through a FamilyPresenter, and lets the user open a per-user action menu
 * from any message. The host must call setRoomInfo before the view is created, because the room id
 * chosen there keys both the cache entry and the saved last-message time. onCreateView shows the
 * cached list and then calls loadMessages; the presenter answers through onAtMeMessages, which
 * passes entries to showMessages to turn them into ChatMessage rows and fill the members map.
 * Locally sent messages arrive through addLocalMessage and are merged back into the cache in
 * onDestroyView, while menu choices become presenter requests whose replies reach onResultString.
 */
package com.obdario.family.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.ChatMessageAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.family.presenter.FamilyAtMeView;
import com.obdario.family.presenter.FamilyPresenter;
import com.obdario.family.presenter.FamilyView;
import com.obdario.live.entity.UserExt;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseFragment;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.google.android.gms.internal.AppHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提到我
 */

public class FamilyAtMeMessageFragment extends BaseFragment implements FamilyAtMeView, ChatActionListener2 {
    PullToRefreshListView listView;
    /**
     * Created once in onCreateView and reused when the view is rebuilt; it stays null if the
     * fragment has no context at that point.
     */
    private ChatMessageAdapter  adapter;
    /**
     * Assigned only through setPresenter; every request site casts it to FamilyPresenter, so any
     * other FamilyView implementation would fail with ClassCastException.
     */
    FamilyView presenter;
    /**
     * Room settings from setRoomInfo; most steps need both this and its init field and are skipped
     * when init is null.
     */
    SendBean    sendBean;
    /**
     * Maps a sender id to its room member; showMessages adds an entry for each shown sender and
     * canManage reads roles from it.
     */
    private HashMap<String, ChatRoomMember> members;
    /**
     * Menu built by the latest showUserMenu call; onResultString edits it when a request 82 reply
     * arrives.
     */
    private ListDialog                      listDialog;

    private LinearLayout emptyLayout;

    /**
     * Receives actions 1, 2 and 3 from the user menu; each is skipped while this is null.
     */
    private ChatActionListener2                listener;
    /**
     * Page index sent with each load; replaced by the nextpage value the presenter reports.
     */
    int     page     = 0;
    int     pageSize = 20;
    /**
     * Set true when a load is sent and false when onAtMeMessages runs.
     */
    boolean loading  = false;
    /**
     * Creation time saved for this room's newest entry, read once in onCreateView and handed to
     * the adapter.
     */
    private long lastTime = 0;
    /**
     * Set true when a batch yields no ClientMsg rows, even if the raw page was not empty.
     */
    boolean noMore = false;


    SimpleDateFormat dateFormat = new SimpleDateFormat("");



    /**
     * Requests one page for the room and the logged-in user with the current page and pageSize;
     * without room data nothing is sent and loading keeps its value.
     */
    final void loadMessages() {
        if (sendBean != null && sendBean.init != null) {
            loading = true;
            ((FamilyPresenter) presenter).loadAtMeMessages(sendBean.init.room_id, ApplicationBase.getUserLoginInfo().getUserid(), page, pageSize);
        }
    }


    /**
     * The presenter is created before loadMessages at the end, since loadMessages casts it; the
     * cache is shown first so the list is not blank while the network page loads.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_family_at_me_message, container, false);
        listView = mRootView.findViewById(R.id.xlv_at_me);
        emptyLayout = mRootView.findViewById(R.id.empty_layout);

        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnScrollListener(new MessageScrollListener(this));
        if (sendBean == null) {
            sendBean = new SendBean();
        }
        if (members == null) {
            members = new HashMap<>();
        }
        // Uses the same key showMessages writes, the prefix plus the room id or no suffix when
        // room data is absent; a room never shown reads the default 0.
        lastTime = PrefsStore.getLong("mLastTimesave_roomid" + (sendBean.init != null ? sendBean.init.room_id : ""), 0);
        if (sendBean != null && sendBean.init != null && StringUtils2.isNotNullOrEmpty(sendBean.init.room_id)) {
            // The family room and other rooms keep separate notification ids and tip counters, so
            // only the pair matching this room is reset.
            if (sendBean.init.room_id.equals(ApplicationBase.getFamilyRoomId())) {
                NotificationHelper.cancelNotification(100006);
                PrefsStore.saveInt("room_tip_family", 0);// 重置家族房提示
            } else {
                NotificationHelper.cancelNotification(100005);
                PrefsStore.saveInt("room_tip_otherroom", 0);// 重置其他房间提示
            }
        }
        //去掉最近联系人相应的项
        if (sendBean != null && sendBean.init != null) {
            RecentMessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid()).deleteByUserIdRaw(sendBean.init.room_id);
        }

        // the presenter registers itself through setPresenter
        new FamilyPresenter(this);
        // On a rebuilt view the existing adapter keeps its rows and only its thresholds are
        // refreshed from the room data.
        if (adapter == null) {
            // Without a context no adapter is made, and the method returns before the cache is
            // read or any load is sent.
            if (getContext() == null) {
                return mRootView;
            }
            adapter = new ChatMessageAdapter(getContext(), this, 1);

            adapter.setLastTime(lastTime);
            if (sendBean != null) {
                adapter.setSendBean(sendBean);
                if (sendBean.init != null) {
                    adapter.validateNumber(sendBean.init.male_min_honor);
                    adapter.checkNumber(sendBean.init.female_min_honor);
                }
            }
            adapter.setRoomMembers(members);
            adapter.setMessages(new ArrayList<ChatMessage>());
            adapter.setItemActionListener(null);
            listView.setAdapter(adapter);
        } else {
            if (sendBean != null && sendBean.init != null) {
                adapter.validateNumber(sendBean.init.male_min_honor);
                adapter.checkNumber(sendBean.init.female_min_honor);
            }
            adapter.notifyDataSetChanged();
        }
        CacheDatabase cacheDatabase = CacheDatabase.getInstance();
        // The key is the constant prefix plus roomId from setRoomInfo; onDestroyView and
        // onAtMeMessages write the same key.
        String json = AppUtils.queryDbValue(AppUtils.newStringBuilder("key_chat_room_at_me"), roomId, cacheDatabase);
        if (!TextUtils.isEmpty(json)) {
            // The cached JSON holds a list of DataBean entries in the same shape the server page
            // uses, so showMessages handles both alike.
            List<FamilyAtMeMessageResult.DataBean> data = (List<FamilyAtMeMessageResult.DataBean>) new GsonParser().parseType(json, new MessageListType(this).getType());
            showMessages(data);
        } else {
            // With no cache the empty placeholder stays visible until showMessages decides
            // otherwise.
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Sent after the cached rows are in place; a reply whose nextpage is 0 clears them and
        // shows the fresh list.
        loadMessages();

        return mRootView;
    }


    /**
     * Releases the presenter link made through setPresenter when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * Persists the mention list only when this session added local messages, so a plain visit
     * leaves the cache written by onAtMeMessages untouched.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            if (DisplayUtils.isNotEmpty(newMessages)) {
                // Local messages come first, then the page-0 server entries; because showMessages
                // reads a list from its end, the first stored entry ends up at the bottom of the
                // view.
                List<FamilyAtMeMessageResult.DataBean> oldAtMessages = new ArrayList<>();
                if (newMessages.size() > 0) {
                    oldAtMessages.addAll(newMessages);
                }
                if (oldMessages.size() > 0) {
                    oldAtMessages.addAll(oldMessages);
                }
                // Only the first 19 entries are kept: for example 5 local plus 20 server entries
                // give 25, cut to the 5 local and the first 14 server ones.
                if (oldAtMessages.size() > 19) {
                    oldAtMessages = oldAtMessages.subList(0, 19);
                }
                GsonParser gsonParser = new GsonParser();
                String newAtMessagesJson = gsonParser.toJson(oldAtMessages);
                CacheDatabase cacheDatabase = CacheDatabase.getInstance();
                cacheDatabase.put(AppUtils.newStringBuilder("key_chat_room_at_me").append(roomId).toString(), newAtMessagesJson);
            }
        }

    }

    /**
     * Sends request 81 for the user in the current room with the given type; sendBean.init must be
     * set, and the reply is shown as a toast by onResultString.
     */
    void forbidUser(String userId, String type) {
        ((FamilyPresenter) presenter).submitRequestWithFlag(81, sendBean.init.room_id, userId, type);
    }

    /**
     * 管理权限限制
     *
     * <br/>上级可以对下级执行操作管理列表菜单（比如踢人，禁言什么的）
     */
    private boolean canManage(String userId) {
        // Role "1" may always manage; roles "15", "10" and "5" may manage a member whose known
        // role is numerically lower and not "1"; any other role, or a member missing from members
        // or with an empty role, may not. For example own role 15 over role 10 gives true, 10 over
        // 15 false, 15 over 1 false.
        if (sendBean != null && sendBean.init != null && !StringUtils2.isNullOrEmpty(sendBean.init.role)) {
            if ("1".equals(sendBean.init.role)) {
                return true;
            } else if ("15".equals(sendBean.init.role) || "10".equals(sendBean.init.role)
                    || "5".equals(sendBean.init.role)) {
                // The member is looked up by the id derived here, not by the raw userId, so
                // members must be keyed the same way.
                String roleId = AppUtils.substringAfterLast(userId, "", 1);
                ChatRoomMember chatRoomMember = members.get(roleId);
                if (chatRoomMember != null && !StringUtils2.isNullOrEmpty(chatRoomMember.role)) {
                    // Own role is one of the checked numeric strings, but a non-numeric member
                    // role throws NumberFormatException here.
                    int roleMy = Integer.parseInt(sendBean.init.role);
                    int roleTo = Integer.parseInt(chatRoomMember.role);
                    if (roleTo != 1 && roleMy > roleTo) {
                        return true;
                    }
                }
            }
        }
        return false;
    }



    /**
     * Only action 10 is handled: the map must hold an Integer under "position", which indexes the
     * adapter's current rows and opens the menu for that row's sender; an index outside the rows
     * throws.
     */
    @Override
    public void onAction(int action, Map data) {
        switch (action) {
            case 10:
                if (data != null) {
                    Object temp = data.get("position");
                    if (temp instanceof Integer) {
                        int position = (int) temp;
                        ChatMessage chatMessage = adapter.getMessages().get(position);
                        if (chatMessage != null) {
                            showUserMenu(chatMessage.getFromUserid(), chatMessage.getShowName(), chatMessage.getUserExt() != null ? chatMessage.getUserExt().avatar : "");
                        }
                    }
                }
                break;

        }
    }

    /**
     * Cache key suffix for this room; it keeps its previous value when setRoomInfo gets no room
     * id.
     */
    private String roomId = "";
    /**
     * The member map is kept as given, and showMessages later adds senders to it.
     */
    public void setRoomInfo(SendBean sendBean, HashMap<String, ChatRoomMember> members) {
        this.sendBean = sendBean;
        this.members = members;
        if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.room_id)) {//用来区分存储keyword
            roomId = sendBean.init.room_id;
        }
    }

    /**
     * Mention entries built by addLocalMessage during this session, written ahead of oldMessages
     * in onDestroyView.
     */
    private List<FamilyAtMeMessageResult.DataBean> newMessages = new ArrayList<>();
    /**
     * Entries from every reply whose nextpage is 0, kept so onDestroyView can cache them behind
     * the local ones.
     */
    private List<FamilyAtMeMessageResult.DataBean> oldMessages = new ArrayList<>();

    /**
     * page becomes nextpage and loading ends even when data is null. Only when nextpage is 0 are
     * the entries added to oldMessages and written as the room's whole cache entry; any non-null
     * data then goes to showMessages, which reads the updated page to decide whether to clear the
     * rows.
     */
    @Override
    public void onAtMeMessages(FamilyAtMeMessageResult data, int nextpage) {
        page = nextpage;
        loading = false;
        if (data != null && data.getData() != null) {
            if(nextpage == 0){
                oldMessages.addAll(data.getData());
                GsonParser gsonParser = new GsonParser();
                String newAtMessagesJson = gsonParser.toJson(data.getData());
                CacheDatabase cacheDatabase = CacheDatabase.getInstance();
                cacheDatabase.put(AppUtils.newStringBuilder("key_chat_room_at_me").append(roomId).toString(), newAtMessagesJson);
            }
            showMessages(data.getData());
        }
    }

    @Override
    public void setPresenter(FamilyView presenter) {
        this.presenter = presenter;
    }

    /**
     * Converts one batch of entries into ChatMessage rows, inserts them above the adapter's rows,
     * and updates the placeholder, noMore and scrolling.
     */
    private void showMessages(List<FamilyAtMeMessageResult.DataBean> messages) {
        List<ChatMessage> chatMessages = new ArrayList<>();
        // The batch is read from its last entry to its first, so entries [A, B, C] become rows [C,
        // B, A], and A, at index 0, is the bottom row of the batch.
        for (int i = messages.size() - 1; i >= 0; i--) {
            FamilyAtMeMessageResult.DataBean messageResult = messages.get(i);
            FamilyAtMeMessageResult.DataBean.MsgcontentBean msgcontent = messageResult.getMsgcontent();
            if (msgcontent == null) {
                continue;
            }
            // Entries with no content part or a command other than ClientMsg are skipped and add
            // no row.
            if ("ClientMsg".equals(msgcontent.getCmd())) {
                ChatMessage item = new ChatMessage();
                item.setFromUserid(messageResult.getFromid());
                // Rows from the logged-in user are marked as sent with state 2; all others are
                // received.
                if (ApplicationBase.getUserInfo().getUserid().equals(item.getFromUserid())) {
                    item.setMsgSendType("send");
                    item.setState(2);
                } else {
                    item.setMsgSendType("receiver");
                }
                UserExt userExt = msgcontent.getUserExt();
                if(userExt != null) {
                    item.setUserExt(userExt);
                }
                // Text maps to type 0 and LongText to 7; any other type keeps the row's default.
                if ("Text".equals(msgcontent.getMsgType())) {
                    item.setCommType(0);
                } else if ("LongText".equals(msgcontent.getMsgType())) {
                    item.setCommType(7);
                }
                // The time of the entry at index 0, when it is a ClientMsg, is saved under the key
                // onCreateView reads into lastTime, on every call including cached batches.
                long creatTime = StringUtils2.parseLongSafe(msgcontent.getCreateTime());
                // 按房间ID保存最后一条消息的时间
                if (i == 0) {
                    PrefsStore.saveLong("mLastTimesave_roomid" +
                            (sendBean != null && sendBean.init != null ? sendBean.init.room_id : ""), creatTime);
                }
                item.setBody(msgcontent.getMessage());
                item.setCreateTime(creatTime);
                // An empty file length becomes 0; a non-numeric one throws NumberFormatException.
                item.setFileLength(StringUtils2.isNullOrEmpty(msgcontent.getFilelength()) ? 0 : Long.parseLong(msgcontent.getFilelength()));
                item.setShowName(msgcontent.getNickname());
                item.setMsgID(msgcontent.getMsgID());
                chatMessages.add(item);
                // The entry's role fills a known member's role only when that member has none, so
                // an existing role is never overwritten; an unknown sender gets a new member with
                // this role, which may be empty.
                String role = "";
                if (!TextUtils.isEmpty(messageResult.getRole())) {
                    role = messageResult.getRole();
                }
                ChatRoomMember chatRoomMember = members.get(messageResult.getFromid());
                if (chatRoomMember != null) {
                    if (TextUtils.isEmpty(chatRoomMember.role)) {
                        chatRoomMember.role = role;
                    }
                } else {
                    chatRoomMember = new ChatRoomMember();
                    chatRoomMember.role = role;
                }
                members.put(messageResult.getFromid(), chatRoomMember);

            }
        }
        // Page 0 replaces all rows, including ones shown from cache or added locally; later pages
        // keep them.
        if (page == 0) {
            adapter.getMessages().clear();
        }
        // New rows go above the existing ones, so each further page extends the list upward.
        adapter.getMessages().addAll(0, chatMessages);
        adapter.notifyDataSetChanged();
        if (DisplayUtils.isEmpty(adapter.getMessages())) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // noMore reflects only this batch: a page with entries but no ClientMsg rows also sets it.
        if (chatMessages.size() == 0)
            noMore = true;
        else
            noMore = false;
        // Only page 0 scrolls to the bottom, through a task posted to the list's message queue so
        // it runs after this update is handled.
        if (page == 0) {
            listView.post(new ScrollToBottomTask(this));
        }
    }

    /**
     * Appends a message as the bottom row and records a copy in DataBean form with command
     * ClientMsg, so showMessages can rebuild it from the cache; nothing happens while the adapter
     * does not exist.
     */
    public void addLocalMessage(ChatMessage message) {
        if (adapter != null && adapter.getMessages() != null) {
            adapter.getMessages().add(message);
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            FamilyAtMeMessageResult.DataBean atMessageItem = new FamilyAtMeMessageResult.DataBean();
            FamilyAtMeMessageResult.DataBean.MsgcontentBean atMessageItemMsgcontent = new FamilyAtMeMessageResult.DataBean.MsgcontentBean();
            atMessageItemMsgcontent.setCmd("ClientMsg");
            atMessageItem.setFromid(message.getFromUserid());
            atMessageItemMsgcontent.setUserExt(message.getUserExt());
            // Types other than 0 and 7 leave the type name unset, so a rebuilt row keeps the
            // default type.
            if (message.getCommType() == 0) {
                atMessageItemMsgcontent.setMsgType("Text");
            } else if (message.getCommType() == 7) {
                atMessageItemMsgcontent.setMsgType("LongText");
            }
            atMessageItemMsgcontent.setCreateTime(String.valueOf(message.getCreateTime()));
            atMessageItemMsgcontent.setMessage(message.getBody());
            // File length is stored as text; showMessages parses it back with Long.parseLong.
            atMessageItemMsgcontent.setFilelength(String.valueOf(message.getFileLength()));
            atMessageItemMsgcontent.setNickname(message.getShowName());
            atMessageItemMsgcontent.setMsgID(message.getMsgID());
            atMessageItem.setMsgcontent(atMessageItemMsgcontent);
            newMessages.add(atMessageItem);
        }
    }

    /**
     * The room's forbidden_words_tips text is used with each {nickname} replaced, otherwise a
     * built-in sentence with the nickname; the ok_cancel listener is an AtMeGiftConfirmListener
     * holding this fragment and userId. Skipped without a context.
     */
    void memberManage(String userId, String nickName) {
        if (getContext() != null) {
            CustomDialog dialog = new CustomDialog(getContext());
            dialog.setTitle("");
            if (sendBean != null && sendBean.init != null && !TextUtils.isEmpty(sendBean.init.forbidden_words_tips)) {
                dialog.setContent(sendBean.init.forbidden_words_tips.replace("{nickname}", nickName));
            } else {
                dialog.setContent("" + nickName
                        + "]\u8fdb\u884c24\u5c0f\u65f6\u7684\u5e7f\u573a\u7981\u8a00\u64cd\u4f5c\u3002\u4f60\u786e\u5b9a\u8981\u8fd9\u4e48\u505a\u5417\uff1f ");
            }
            dialog.setCancelable(true);
            dialog.setButtonText("", "", null);
            dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new AtMeGiftConfirmListener(this, userId));
            dialog.show();
        }
    }


    /**
     * Requests 9, 81 and 83 only toast the message parsed from the reply, if any. Request 82
     * succeeds when errno is 0 and data.status is "1"; then entry 3 of the menu becomes item 5,
     * whose click calls forbidUser with type "2". Request 82 is sent only by showUserMenu, right
     * after item 4 is added.
     */
    @Override
    public void onResultString(int requestType, String result) {
        switch (requestType) {
            case 9:
            case 81:
            case 83:
                if (StringUtils2.isNotNullOrEmpty(result)) {
                    String json = GoldCoinJsonParser.parseMessage(result);
                    if (StringUtils2.isNotNullOrEmpty(json)) {
                        ToastUtils.show(json);
                    }
                }
                break;
            case 82:
                if (StringUtils2.isNotNullOrEmpty(result)) {
                    JSONObject jsonObject = AppHelper.parseJson(result, false);
                    if (jsonObject != null) {
                        if (jsonObject.has("errno")) {
                            if (jsonObject.optInt("errno") == 0) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                if (jsonData != null && jsonData.has("status")) {
                                    String status = jsonData.optString("status");
                                    if (StringUtils2.isNotNullOrEmpty(status) && "1".equals(status)) {
                                        if (listDialog != null) {
                                            ListDialogBinder.ListDialogBean menuItem = new ListDialogBinder.ListDialogBean(5, "");
                                            listDialog.updateItem(3, menuItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }

    }

    @Override
    public void onNetResult(NetError error) {

    }

    public void setListener(ChatActionListener2 listener) {
        this.listener = listener;
    }

    /**
     * Keys not starting with "roomchat" come back unchanged; a "roomchat" key is split on
     * underscores and needs at least three parts, else the result is empty. For example
     * "roomchat_x_y" with direction 2 gives "y", and "roomchat_x" gives an empty result. A null or
     * empty key also gives an empty result, and a direction past the last part throws
     * ArrayIndexOutOfBoundsException.
     */
    private String splitRoomKey(String key, int direction) {
        if (StringUtils2.isNotNullOrEmpty(key)) {
            if (key.startsWith("roomchat")) {
                String tmps[] = null;
                try {
                    tmps = key.split("_");
                } catch (Exception e) {

                }
                if (tmps != null) {
                    if (tmps.length <= 2) {
                        return "";
                    } else {
                        key = tmps[direction];
                    }
                } else {
                    return "";
                }
            }
        } else {
            return "";
        }
        return key;
    }


    /**
     * Nothing happens for an empty userId or without a context. Items 2, 0 and 1 are always
     * present, and the others depend on room type and the viewer's role; on click the menu id, not
     * the position, picks the action.
     */
    public void showUserMenu(final String userId, final String nickName, final String avatar) {
        if (TextUtils.isEmpty(userId) || getContext() == null) {
            return;
        }
        ArrayList<ListDialogBinder.ListDialogBean> items = new ArrayList<>(4);
        items.add(new ListDialogBinder.ListDialogBean(2, ""));
        items.add(new ListDialogBinder.ListDialogBean(0, ""));
        items.add(new ListDialogBinder.ListDialogBean(1, ""));
        // Management and private chat are offered only when AppUtils.isGenderEqual returns false
        // for the user.
        if (!AppUtils.isGenderEqual(StringUtils2.emptyToDefault(userId))) {
            boolean isFamilyRoom = false;
            if (sendBean != null && sendBean.init != null) {
                if (!StringUtils2.isNullOrEmpty(sendBean.init.room_id)) {
                    isFamilyRoom = StringUtils2.emptyToDefault(sendBean.init.room_id).equals(ApplicationBase.getFamilyRoomId());
                }
            }
            // In the family room management needs canManage; in other rooms it needs own role "1"
            // or "25". Either way request 82 is sent for the id from splitRoomKey so
            // onResultString can change the menu.
            if (isFamilyRoom) {
                if (canManage(userId)) {
                    AppUtils.addDialogItem(4, "", items);
                    String id = splitRoomKey(userId, 2);
                    ((FamilyPresenter) presenter).submitRequestWithFlag(82, sendBean.init.room_id, id, "");// 查询禁言状态
                }
            } else {
                if (sendBean != null && sendBean.init != null && StringUtils2.isNotNullOrEmpty(sendBean.init.role)) {
                    if ("1".equals(sendBean.init.role) || "25".equals(sendBean.init.role)) {
                        AppUtils.addDialogItem(4, "", items);
                        String id = splitRoomKey(userId, 2);
                        ((FamilyPresenter) presenter).submitRequestWithFlag(82, sendBean.init.room_id, id, "");// 查询禁言状态
                    }
                }
            }
        }
        // Item 11 depends on canManage alone, and item 6 on own role "1" alone, whatever the room
        // type.
        if (canManage(userId)) {
            AppUtils.addDialogItem(11, "", items);
        }

        if (sendBean != null && sendBean.init != null && StringUtils2.isNotNullOrEmpty(sendBean.init.role) && "1".equals(sendBean.init.role)) {
            AppUtils.addDialogItem(6, "", items);
        }
        // 私聊
        if (!AppUtils.isGenderEqual(StringUtils2.emptyToDefault(userId))) {
            AppUtils.addDialogItem(7, "", items);
        }
        // The new menu replaces the previous one, so a later request 82 reply edits this latest
        // menu.
        listDialog = new ListDialog(getContext());
        listDialog.setItems(items);
        listDialog.setCanceledOnTouchOutside(true);
        listDialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean clickData) {
                switch (clickData.getMenuId()) {
                    // Sends action 1 with the nickname prefixed by "@".
                    case 0:
                        if (listener != null) {
                            Map map = new HashMap();
                            map.put("family_user_name_key", AppUtils.newStringBuilder("@").append(StringUtils2.emptyToDefault(nickName)).toString());
                            map.put("FAMILY_USER_ID_KEY", userId);
                            listener.onAction(1, map);
                        }
                        break;
                    case 1:
                        // 查看资料
                        if (getContext() == null) {
                            return;
                        }
                        // System accounts get no profile page.
                        if (AppHelper.isSystemAccount(splitRoomKey(userId, 2))) {
                            return;
                        }
                        Intent userInfo = new Intent(getContext(), UserInfoDetailActivity.class);
                        userInfo.putExtra("comefrom", "room");
                        userInfo.putExtra("userid", splitRoomKey(userId, 2));
                        userInfo.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(StringUtils2.emptyToDefault(avatar)));
                        startActivity(userInfo);
                        break;
                    case 2:
                        if (listener != null) {
                            Map map = new HashMap();
                            // Uses the part after the last underscore, or the whole id when it has
                            // none, unlike the other items, which use splitRoomKey.
                            map.put("FAMILY_USER_ID_KEY", userId.substring(userId.lastIndexOf("_") + 1));
                            map.put("family_user_name_key", StringUtils2.emptyToDefault(nickName));
                            map.put("FAMILY_USER_avatar_KEY", StringUtils2.emptyToDefault(avatar));
                            listener.onAction(2, map);
                        }
                        break;
                    case 3:
                        if (listener != null) {
                            Map map = new HashMap();
                            map.put("FAMILY_USER_ID_KEY", splitRoomKey(userId, 2));
                            listener.onAction(3, map);
                        }
                        break;
                    case 4:
                        memberManage(splitRoomKey(userId, 2), StringUtils2.emptyToDefault(nickName));
                        break;
                    // Only offered after a request 82 reply swaps this item into the menu.
                    case 5:
                        forbidUser(splitRoomKey(userId, 2), "2");
                        break;
                    // Asks for confirmation with an ok_cancel dialog whose listener is an
                    // AtMeClearConfirmListener holding the derived id.
                    case 6: {
                        String id = splitRoomKey(userId, 2);
                        String name = StringUtils2.emptyToDefault(nickName);
                        if (getContext() == null) {
                            break;
                        }
                        CustomDialog dialog = new CustomDialog(getContext());
                        dialog.setTitle("");
                        dialog.setContent("" + name
                                + "]\u8fdb\u884c\u5c01\u53f7\u3002\u4f60\u786e\u5b9a\u8981\u8fd9\u4e48\u505a\u5417\uff1f ");
                        dialog.setCancelable(true);
                        dialog.setButtonText("", "", null);
                        dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new AtMeClearConfirmListener(FamilyAtMeMessageFragment.this, id));
                        dialog.show();
                        break;
                    }
                    case 7:
                        // 私聊
                        if (getContext() != null) {
                            Intent privateChatIntent = new Intent(getContext(), NewChatActivity.class);
                            privateChatIntent.putExtra("userid", splitRoomKey(userId, 2));
                            privateChatIntent.putExtra("KEY_USERINFO_BASE", 1);
                            startActivity(privateChatIntent);
                        }
                        break;
                    // Items 8 to 11 send request 9 for the family id with an action word and the
                    // user id; only item 9 passes "10", and item 11 differs from item 10 only in
                    // passing false.
                    case 8:
                        if (sendBean != null && sendBean.init != null) {
                            ((FamilyPresenter) presenter).submitRequest(9, true, sendBean.init.familyid, "revoked", splitRoomKey(userId, 2), "");
                        }
                        break;
                    case 9:
                        if (sendBean != null && sendBean.init != null) {
                            ((FamilyPresenter) presenter).submitRequest(9, true, sendBean.init.familyid, "set", splitRoomKey(userId, 2), "10");
                        }
                        break;
                    case 10:
                        if (sendBean != null && sendBean.init != null) {
                            ((FamilyPresenter) presenter).submitRequest(9, true, sendBean.init.familyid, "tick", splitRoomKey(userId, 2), "");
                        }
                        break;
                    case 11:
                        if (sendBean != null && sendBean.init != null) {
                            ((FamilyPresenter) presenter).submitRequest(9, false, sendBean.init.familyid, "tick", splitRoomKey(userId, 2), "");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * Sends request 83 for a user in the room the caller names, not necessarily the current one;
     * the reply is shown as a toast by onResultString.
     */
    void banUser(String userId, String roomId) {
        ((FamilyPresenter) presenter).submitRequestWithFlag(83, roomId, userId, "");
    }
}
