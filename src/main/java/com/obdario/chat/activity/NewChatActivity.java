package com.obdario.chat.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.adapter.ChatMessageAdapter2;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.gift.ChatDetailView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.bean.ChatMessageListData;
import com.obdario.chat.utils.ChatGifPanel;
import com.obdario.chat.utils.MessageRetractManager;
import com.obdario.chat.view.ChatMessageMenuPopup;
import com.obdario.chat.view.adapter.ChatMessageMenuAdapter;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.view.BoomLightView;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chat.view.MsgListView;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.ShowGuardDialogActivity;
import com.obdario.common.activity.kt.SelectLocationActivity;
import com.obdario.common.util.StringUtils2;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.network.api.NetworkUtil;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.weihua.interfaces.WeihuaInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The one-to-one chat screen: the message list of the conversation with one user and the input
 * bar under it, with the call, gift and panel state its pieces in this package read and set.
 */
public class NewChatActivity extends NewChatBaseActivity implements ChatActionListener2, AbsListView.OnScrollListener,
        ParamsCallback, AscTaskCallback, ActivityManager2.ActivityListener, FunctionPanelFragment.FunctionClickListener,
        EmojiFragment.EmojiSelectListener, EmojiFragment.SmallGameSelectListener, EmojiFragment.ObjectResultListener, ChatDetailView {

    // ── screen-wide state read by the adapters, services and pieces ───────────────────────────

    /** The user chatted with on the open screen. */
    public static String chatUserId = "";
    /** Same user, as the call pieces compare it. */
    public static String targetUserId = "";
    /** Same user, as the game messages compare it. */
    public static String currentChatUserId = "";
    /** Message id of the call running on this screen, "" without one. */
    public static String currentCallMsgId = "";
    /** Message id of the call message whose bubble shows the running call. */
    public static String activeCallMsgId = "";
    /** Id of the call running on this screen. */
    public static String activeCallId = "";
    /** Message id of the number message to highlight. */
    public static String numberMessageId = "";
    /** Keyword the list was opened from a search with. */
    public static String searchKeyword = "";
    /** Tip shown when a locked voice message is tapped. */
    public static String voiceLockedTip = "";
    /** Voice changer state and id of the chosen voice, empty when off. */
    public static String voiceChangeState = "";
    public static String voiceChangeId = "";
    /** Height of a row of the centred scroller, and the line rows snap to. */
    public static int itemSize;
    public static int centerLineY;
    /** State of the last chat screen, dropped on logout. */
    public static Bundle cachedState;
    /** Burn-after-reading messages being viewed, by message id. */
    public static final Map<String, Object> burnMessageMap = new HashMap<>();
    /** Countdown threads of burn-after-reading messages, by message id. */
    public static final Map<String, MessageThread> messageThreads = new HashMap<>();

    // ── views ─────────────────────────────────────────────────────────────────────────────────

    public MsgListView listView;
    public MsgListView messageListView;
    public MsgListView chatListView;
    public EditText inputEditText;
    public EditText inputField;
    public View sendButton;
    public ChatBottomInputView inputBar;
    public AutoHeightLayout panelContainer;
    public PopupWindow inputPanel;
    public PopupWindow morePopup;
    public View tipsLayout;
    public View panelView;
    public View panelTipView;
    public View bottomPanel;
    public View longPressTipView;
    public View quickMessageLayout;
    public View redPointView;
    public View placeholderView;
    public View alphaView;
    public View loadingView;
    public ImageView avatarView;
    public View callerInfoView;
    public View callInfoLayout;
    public View callControlLayout;
    public View answerLayout;
    public View answerAnimView;
    public View ringingView;
    public View touchView;
    public Button callButton;
    public com.rensavio.obdario.module.match.view.animation.FriendlyChatAnimation heartView;
    public BoomLightView boomLightView;
    public SVGAImageView svgaView;
    public View viewHiddenOnCombo;
    public View otherViewHiddenOnCombo;
    public View viewShownOnCombo;
    public Dialog confirmDialog;
    public ChatGifPanel gifPanel;
    public View.OnTouchListener answerTouchListener;

    // ── data ──────────────────────────────────────────────────────────────────────────────────

    public ChatMessageAdapter2 messageAdapter;
    public ChatMessageDao messageDao;
    public ChatMessageDao chatMessageDao;
    public final PanelHelper panelHelper = new PanelHelper();
    public ChatMessageExpiry gameTimer;
    /** The retract window of the messages sent on this screen. */
    private MessageRetractManager retractManager;
    public Object presenter;
    public Object chatPresenter;
    public Handler callHandler;
    public String myUserId = "";
    public UserInfo userInfo;
    public UserInfo chatUserInfo;
    public RecentMessage friendInfo;
    public AccostInfo accostInfo;
    public String messageConfig = "1";
    public String onlineTime = "";
    public String currentFragmentTag = "";
    public String locateMsgId = "";
    public String pendingFamilyInvite = "";
    public final List<String> pendingAnimations = new ArrayList<>();
    public int unreadCount;
    public int reloadCount = -1;
    public long loadTimestamp;
    public long lastCreateTime;
    public long searchLongId;
    public int emojiPanelHeight;
    public int plusPanelHeight;
    public boolean isLoading;
    public boolean keyboardShown;
    public boolean requesting;
    public boolean giftSent;
    public boolean isRinging;
    public boolean hasPendingAction;
    public boolean showPanelTip;
    public boolean inviteNeedsCallTime;
    public boolean inviteUnlocked;
    public boolean callTimeReached;
    /** Call state of the screen: 0 none. */
    private int chatState;
    private boolean chatVisible;
    private boolean avatarUnlocked;
    private boolean avatarBlurEnabled;
    private boolean avatarRevealed;
    private int inviteCallMinutes;
    private int randomDialogType;
    private Runnable pendingAction;
    /** Messages read from the store at a time. */
    private static final int PAGE_SIZE = 20;
    /** Request code of the place picker. */
    private static final int REQUEST_POSITION = 3;
    private boolean hasOlderMessages = true;
    private Observable<Object> eventObservable;
    /** Plays the voice messages tapped in the list. */
    private final app.audio.SoundManager voicePlayer = new app.audio.SoundManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_layout);
        instance = this;
        currentChat = this;
        currentActivity = this;
        String userId = getIntent().getStringExtra("userid");
        chatUserId = userId == null ? "" : userId;
        targetUserId = chatUserId;
        currentChatUserId = chatUserId;
        // A search result opens the chat at its message (KEY_ID is the message's row id).
        if (getIntent().getBooleanExtra("KEY_IS_FROM_SEARCH", false)) {
            searchLongId = getIntent().getLongExtra("KEY_ID", 0L);
            locateMsgId = String.valueOf(searchLongId);
        }
        myUserId = UserManager.getInstance().getUserId();
        userInfo = ApplicationBase.getUserInfo();
        messageDao = ChatMessageDao.getInstance(myUserId);
        chatMessageDao = messageDao;
        friendInfo = RecentMessageDao.getInstance(myUserId).getRecentMessageByUserId(chatUserId);
        gameTimer = new ChatMessageExpiry();
        retractManager = new MessageRetractManager();
        gameTimer.setListener(new GameMessageCallback(this));
        callHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 11: the outgoing call timed out, 12: the incoming one did.
                if (msg.what == 11 || msg.what == 12) {
                    hangUp();
                }
            }
        };

        listView = (MsgListView) findViewById(R.id.lv_message_list);
        messageListView = listView;
        chatListView = listView;
        inputEditText = (EditText) findViewById(R.id.et_input_text);
        inputField = inputEditText;
        sendButton = findViewById(R.id.btn_send);
        tipsLayout = findViewById(R.id.ll_show_msg_layout);
        panelView = findViewById(R.id.ll_chat_footer_funcation);
        bottomPanel = findViewById(R.id.ll_chat_footer_expression);
        loadingView = findViewById(R.id.pb_starting_img);
        avatarView = (ImageView) findViewById(R.id.callImage);

        if (findViewById(R.id.recyclerView_gif) != null) {
            gifPanel = new ChatGifPanel(this);
        }
        messageAdapter = new ChatMessageAdapter2(this, this, listView);
        messageAdapter.setHelper(gameTimer);
        listView.setAdapter(messageAdapter);
        listView.setOnScrollListener(this);
        listView.setLoadListener(new ChatListLoadListener(this));
        messageAdapter.setItemClickListener(new ChatMessageAdapter2.MessageActionListener() {
            @Override
            public void onMessageAction(ChatMessage message, int position, ChatMessageAdapter2 adapter) {
                playVoice(message, position);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(inputEditText.getText().toString());
            }
        });
        // the user chatted with as cached (lists and profiles save them), the header's settings and the tool bar
        chatUserInfo = new UserInfoCache().getUserInfo(chatUserId);
        findViewById(R.id.rightImage).setOnClickListener(new ChatSettingClickListener(this));
        findViewById(R.id.leftImage).setOnClickListener(new ChatBackClickListener(this));
        findViewById(R.id.leftImage).setVisibility(View.VISIBLE);
        // the shared layout's controls that ChatActivity's onClick takes (android:onClick): this screen has its own bar
        for (int id : new int[]{R.id.leftButton, R.id.callImage, R.id.btn_under_expression, R.id.btn_under_add,
                R.id.btn_indicator1, R.id.btn_indicator2, R.id.btn_under_shooting, R.id.btn_under_photo}) {
            findViewById(id).setVisibility(View.GONE);
        }
        inputBar = (ChatBottomInputView) findViewById(R.id.input_view);
        inputBar.setVisibility(View.VISIBLE); // the shared layout hides it: ChatActivity has no bar of tools
        inputBar.setOnClickFuctionListener(new ChatBottomInputClickListener(this));
        // the panels (emoji, +) stand under the bar in the screen's root, which hands them the keyboard's height
        panelContainer = (AutoHeightLayout) findViewById(R.id.rootView);
        panelContainer.setAutoHeightLayoutView(panelView);
        panelContainer.setOnResizeListener2(new NewChatHeightListener(this));
        panelTipView = tipsLayout;
        inputBar.post(new PanelHeightInitTask(this));
        listView.setOnItemClickListener(new HidePanelItemClickListener(this));
        new ChatPresenter(this);
        // the bar's 快捷 asks for the quick phrases (showQuickMessageList), listed over the bar
        quickMessageLayout = findViewById(R.id.rv_quick_message);
        findViewById(R.id.quick_message_btn).setOnClickListener(v -> ((ChatPresenter) presenter).loadQuickMessages(chatUserId, ""));
        // a family shared to this friend (the friend pickers' familyId): its invite card goes out
        pendingFamilyInvite = CommonUtils.emptyIfNull(getIntent().getStringExtra("familyId"));
        listView.post(new FamilyIdUpdateRunnable(this));
        // events the chat's other screens post under this class's name (chat settings: clear, invite)
        eventObservable = EventBus.getDefault().register(NewChatActivity.class.getName());
        eventObservable.subscribe(new MessageEventConsumer(this));
        refreshMessageList(this, messageAdapter);
        // the user's blog posted since the last one shown here comes as a blog notice (onResult 19999)
        new com.obdario.chat.asynctask.BlogMessageTask(this).execute(new String[]{chatUserId,
                com.obdario.control.init.PrefsStore.getString("lastblogid_" + myUserId + "_" + chatUserId, "")});
        // The listener list is static, so the removal in onDestroy must stay.
        ActivityManager2.listeners.add(this);
        // A forwarded message arrives with the intent and goes out to this user at once.
        Object forwarded = getIntent().getSerializableExtra("SEND_MSG_DATA");
        if (forwarded instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) forwarded;
            sendMessage(message.getBody(), message.getCommType(), message.getLocalFileName(), message.getFileLength(), null, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatVisible = true;
        instance = this;
        currentChat = this;
        currentActivity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        chatVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager2.listeners.remove(this);
        voicePlayer.stopPlayback();
        retractManager.cancelPendingTasks();
        EventBus.getDefault().unregister(NewChatActivity.class.getName(), eventObservable);
        for (MessageThread thread : messageThreads.values()) {
            thread.interrupt();
        }
        messageThreads.clear();
        if (instance == this) {
            instance = null;
            currentChat = null;
            currentActivity = null;
            chatUserId = "";
            targetUserId = "";
            currentChatUserId = "";
        }
    }

    /** A message received from the user chatted with (stored already) shows at the bottom of the list. */
    @Override
    public void onReceiveMessage(ChatMessage message) {
        if (!chatUserId.equals(message.getFromUserid())) {
            return;
        }
        messageAdapter.getMessages().add(message);
        onMessageAdded();
        updateSessionState();
    }

    /** The user chatted with read a message of ours. */
    @Override
    public void onReadMessage(String msgId) {
        for (ChatMessage message : messageAdapter.getMessages()) {
            if (msgId != null && msgId.equals(message.getMsgID())) {
                message.setAck(1);
                message.setAckTime(System.currentTimeMillis());
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    // ── static entries ────────────────────────────────────────────────────────────────────────

    public static NewChatActivity getCurrent() {
        return instance;
    }

    /** The chat screen while it is shown, null otherwise. */
    public static NewChatActivity getRunningInstance() {
        return instance != null && instance.chatVisible ? instance : null;
    }

    /** Reloads the conversation into the adapter off the main thread. */
    public static void refreshMessageList(NewChatActivity activity, ChatMessageAdapter2 adapter) {
        if (activity == null || adapter == null || activity.isLoading) {
            return;
        }
        activity.isLoading = true;
        Observable.create(new ChatMessageLoadSource(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatMessageLoadConsumer(activity));
    }

    /** Shows the fragment of the given class in the panel under the input bar. */
    public static void showPanelFragment(NewChatActivity activity, Class<? extends Fragment> fragmentClass) {
        String tag = fragmentClass.getSimpleName() + "_TAG";
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        try {
            if (fragment == null) {
                fragment = fragmentClass.newInstance();
            }
        } catch (Exception e) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_chat_footer_funcation, fragment, tag)
                .commitAllowingStateLoss();
        activity.currentFragmentTag = tag;
        activity.panelView.setVisibility(View.VISIBLE);
    }

    /** Opens the gift shop for the user chatted with; a gift chosen there opens its detail screen. */
    public static void openGiftPanel(NewChatActivity activity) {
        Intent intent = new Intent(activity, GiftShopActivity.class);
        intent.putExtra("userId", chatUserId);
        activity.startActivity(intent);
    }

    /** Plays the boom light over the heart, once the view is laid out. */
    public static void handleBoomLight(NewChatActivity activity, boolean animate) {
        if (activity.boomLightView == null) {
            return;
        }
        activity.boomLightView.setVisibility(animate ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the tip that goes with the boom light. */
    public static void showBoomLightTips(NewChatActivity activity, boolean show) {
        activity.tipsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            activity.tipsLayout.postDelayed(new HideNewChatViewRunnable(activity), 3000);
        }
    }

    /** Keeps the accost text sent to the user on its conversation row. */
    public static void saveAccostText(String accostText, String toUserId, String message) {
        RecentMessageDao dao = RecentMessageDao.getInstance(UserManager.getInstance().getUserId());
        RecentMessage recent = dao.getRecentMessageByUserId(toUserId);
        if (recent == null) {
            return;
        }
        recent.setAccostText(accostText);
        recent.setMessage(message);
        dao.saveRecentMessage(recent);
    }

    // ── loading ───────────────────────────────────────────────────────────────────────────────

    public ChatMessageDao getMessageDao() {
        return messageDao;
    }

    /** The newest page of the conversation. */
    public ChatMessageListData loadInitialMessages() {
        LinkedList<ChatMessage> messages = messageDao.getMessagePage(chatUserId, chatUserId, 0, PAGE_SIZE);
        ChatMessageListData data = new ChatMessageListData();
        data.setMessages(messages);
        data.setOriginalSize(messages == null ? 0 : messages.size());
        return data;
    }

    /** The messages from the located one (the search result's row) on. */
    public LinkedList<ChatMessage> loadLocatedMessages() {
        LinkedList<ChatMessage> messages = messageDao.getChatMessagesBeforeTime(chatUserId, Long.MAX_VALUE, Integer.MAX_VALUE);
        LinkedList<ChatMessage> from = new LinkedList<>();
        if (messages == null) {
            return from;
        }
        for (ChatMessage message : messages) {
            if (message.getDbLongId() >= searchLongId) {
                from.add(message);
            }
        }
        return from;
    }

    /** The list at its top (ChatListLoadListener.onRefresh): the next older page goes before the shown messages. */
    public void loadOlderMessages() {
        listView.stopRefresh();
        if (!hasOlderMessages) {
            return;
        }
        List<ChatMessage> shown = messageAdapter.getMessages();
        LinkedList<ChatMessage> older = messageDao.getMessagePage(chatUserId, chatUserId, shown.size(), PAGE_SIZE);
        hasOlderMessages = older != null && older.size() >= PAGE_SIZE;
        if (older != null && !older.isEmpty()) {
            shown.addAll(0, older);
            messageAdapter.notifyDataSetChanged();
            messageListView.setSelection(older.size());
        }
    }

    /** The list at its bottom (ChatListLoadListener.onLoadMore): messages stored after the last shown one (searchLongId) go after it. */
    public void loadNewerMessages() {
        List<ChatMessage> newer = new ArrayList<>();
        for (ChatMessage message : loadLocatedMessages()) {
            if (message.getDbLongId() > searchLongId) {
                newer.add(message);
            }
        }
        if (!newer.isEmpty()) {
            messageAdapter.getMessages().addAll(newer);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /** Drops the messages the list does not show (null rows). */
    public void prepareMessages(LinkedList<ChatMessage> messages) {
        while (messages.remove(null)) {
            // every null row is dropped
        }
    }

    /** A page shorter than PAGE_SIZE, as read from the store, was the oldest one. */
    public void processLoadedMessages(LinkedList<ChatMessage> messages, int originalSize) {
        hasOlderMessages = originalSize >= PAGE_SIZE;
        if (!messages.isEmpty()) {
            lastCreateTime = messages.getFirst().getCreateTime();
        }
    }

    /** The newest message: its call state becomes the screen's when it is a running call. */
    public void handleLastMessage(ChatMessage lastMessage) {
        if (lastMessage.getMsgID() != null && lastMessage.getMsgID().equals(activeCallMsgId)) {
            currentCallMsgId = activeCallMsgId;
        }
    }

    public void refreshMessages(ChatMessageAdapter2 adapter) {
        refreshMessageList(this, adapter);
    }

    /** Asks the user chatted with for avatar verification, through the chat presenter. */
    public void inviteVerify(String userId) {
        if (presenter instanceof com.obdario.chat.gift.ChatPresenter) {
            ((com.obdario.chat.gift.ChatPresenter) presenter).loadInviteAvatarVerify(userId, "");
        }
    }

    public void refreshAdapter(ChatMessageAdapter2 adapter) {
        adapter.notifyDataSetChanged();
    }

    public void onMessageAdded() {
        messageAdapter.notifyDataSetChanged();
        scrollToBottom(true);
    }

    public void scrollToBottom(boolean smooth) {
        if (messageListView == null) {
            return;
        }
        if (smooth) {
            messageListView.post(new ScrollToBottomRunnable(this));
        } else {
            messageListView.setSelection(messageListView.getCount() - 1);
        }
    }

    public void prepareScroll() {
        messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    public void refreshScrollState() {
        messageListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
    }

    public void refreshHeaderView() {
        setTitle(chatUserInfo != null ? chatUserInfo.getNickname() : chatUserId);
    }

    public void refreshBottomView() {
        sendButton.setEnabled(chatState == 0 || !isRinging);
    }

    public void refreshGameState() {
        messageAdapter.notifyDataSetChanged();
    }

    public void refreshTipViews() {
        tipsLayout.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
    }

    /** Marks the conversation read on its row once the list is shown. */
    public void updateSessionState() {
        RecentMessageDao.getInstance(myUserId).updateNewNum(chatUserId, 0);
    }

    /** The chat settings' 清空聊天记录 was confirmed: this chat's messages and its message-list row are deleted, the list reloaded. */
    public void refreshChatState() {
        CommonUtils2.clearChatHistory(messageDao, chatUserId);
        RecentMessageDao.getInstance(myUserId).deleteByUserId(chatUserId);
        refreshMessageList(this, messageAdapter);
    }

    // ── sending ───────────────────────────────────────────────────────────────────────────────

    /**
     * Typed text goes out as "LongText" (7), the plain text bubble; "Text" (0) rows are the face messages. From its
     * sending on it may be retracted (and then edited again) inside MessageRetractManager's window.
     */
    public void sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ChatMessage message = addMessage(text, 7, "", 0L, null, null);
        retractManager.scheduleRetract(message.getMsgID(), message.getCreateTime());
        sendOverIm(message);
        inputEditText.setText("");
    }

    /** Builds, shows, stores and sends a message to the user chatted with. */
    public void sendMessage(String body, int commType, String localFileName, long fileLength, Gift gift, java.io.Serializable ext) {
        sendOverIm(addMessage(body, commType, localFileName, fileLength, gift, ext));
    }

    private void sendOverIm(ChatMessage message) {
        String msgType = messageTypeName(message.getCommType());
        WeihuaInterface.sendMessageByType(msgType, ChatMessageUtil.toClientMsgJson(message, msgType, messageConfig), chatUserId);
    }

    /**
     * 重发 (onAction 6), as ChatActivity.resendMessage: the message is sending again (state 0) in its row and
     * the store; a picture whose upload failed (no server id yet) is uploaded again, the others go out over the IM.
     */
    private void resendMessage(ChatMessage message) {
        if (!NetworkUtil.checkNetwork(true)) {
            return;
        }
        message.setState(0);
        chatMessageDao.updateState(message.getMsgID(), 0);
        messageAdapter.notifyDataSetChanged();
        if (message.getCommType() == 1 && TextUtils.isEmpty(message.getBody())) {
            AliOssHelper oss = AliOssHelper.getInstance();
            oss.upload("type_chat", oss.buildObjectKey("chat", message.getLocalFileName()),
                    android.net.Uri.fromFile(new java.io.File(message.getLocalFileName())), new ChatImageUploader(this, message));
        } else {
            sendOverIm(message);
        }
    }

    /**
     * A long-pressed message's menu (onAction 8), the entries of ChatActivity.showDialogMsgOnLongClick (重发 for an own
     * failed message, else copy; delete) and the retract of an own message inside its retract window.
     */
    private void showMessageMenu(int position, View view) {
        final ChatMessage message = (ChatMessage) messageAdapter.getItem(position);
        if (message == null) {
            return;
        }
        List<ChatMessageMenuAdapter.MenuItem> items = new ArrayList<>();
        boolean own = "send".equals(message.getMsgSendType());
        if (message.getState() == 4 && own) {
            items.add(new ChatMessageMenuAdapter.MenuItem(0, 0, getString(R.string.chating_dialog_menu_resend)));
        } else {
            items.add(new ChatMessageMenuAdapter.MenuItem(1, 0, getString(R.string.chating_dialog_menu_copy)));
        }
        items.add(new ChatMessageMenuAdapter.MenuItem(3, 0, getString(R.string.chating_dialog_menu_del)));
        if (own && retractManager.isWithinRetractWindow(message.getMsgID())) {
            // no string resource names the retract entry: it takes the word its notices use
            items.add(new ChatMessageMenuAdapter.MenuItem(5, 0, "撤回"));
        }
        ChatMessageMenuPopup menu = new ChatMessageMenuPopup(this);
        menu.setMenuItems(items);
        menu.setOnItemClickListener(new ChatMessageMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ChatMessageMenuAdapter.MenuItem item) {
                switch (item.getId()) {
                    case 0:
                        resendMessage(message);
                        break;
                    case 1:
                        if (!TextUtils.isEmpty(message.getBody())) {
                            DensityUtil.copyToClipboard(NewChatActivity.this,
                                    com.rensavio.android.data.db.dao.DisplayUtils.toPlainText(message.getBody()));
                        }
                        break;
                    case 3:
                        chatMessageDao.deleteByMsgId(message.getMsgID());
                        messageAdapter.removeMessageById(message.getMsgID());
                        messageAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        // the retract goes out as the message itself, marked (MessageRetractManager.sendRetractableMessage);
                        // the row keeps the mark sent and shows the retract notice
                        retractManager.sendRetractableMessage(message, chatUserId, messageConfig);
                        message.getUserExt().retract = retractManager.getRetractState(message.getMsgID());
                        chatMessageDao.addOrUpdate(message);
                        messageAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        menu.showAnchoredTo(listView, view);
    }

    /** Builds, shows and stores a message to the user chatted with. */
    public ChatMessage addMessage(String body, int commType, String localFileName, long fileLength, Gift gift, java.io.Serializable ext) {
        ChatMessage message = ChatMessageUtil.buildMessage(myUserId, chatUserId,
                userInfo == null ? "" : userInfo.getNickname(),
                ChatModuleManager.getInstance().generateMsgId(), body, commType, localFileName, fileLength, 1, "send");
        if (ext != null) {
            GsonParser parser = new GsonParser();
            message.setUserExt(parser.parse(parser.toJson(ext), UserExt.class));
        }
        if (gift != null) {
            // the asked gift, as GiftMessageClickListener reads it back
            UserExt giftExt = new UserExt();
            giftExt.setGift(new GsonParser().toJson(gift));
            message.setUserExt(giftExt);
        }
        messageAdapter.getMessages().add(message);
        onMessageAdded();
        chatMessageDao.saveMessage(message);
        RecentMessageDao.getInstance(myUserId).saveRecentMessage(CommonUtils2.convertToRecentMessage(message, false));
        return message;
    }

    /** The MsgType name of a commType (the names ObdaRioMessageType.getCommonType and ChatMessageUtil.parseMessage read back). */
    static String messageTypeName(int commType) {
        switch (commType) {
            case 0: return "Text";
            case 1: return "Image";
            case 2: return "Sound";
            case 5: return "flower";
            case 6: return "gift";
            case 7: return "LongText";
            case 8: return "Tips";
            case 9: return "PrivateImage";
            case 10: return "Video";
            case 11: return "SincereWords";
            case 12: return "activity";
            case 17: return "RedPacket";
            case 18: return "AskForGift";
            default: return "";
        }
    }

    /** Sends the gift's ask box (AskForGift, 18): the ask text, the count asked for as its length, the gift in its userExt. */
    public void sendAskGiftMessage(String askMessage, int count, Gift gift) {
        sendMessage(askMessage, 18, "", count, gift, null);
    }

    public void sendAccost(AccostInfo info) {
        accostInfo = info;
    }

    /** Asks for the accost of the user chatted with again. */
    public void loadAccostInfo() {
        accostInfo = null;
        refreshChatState();
    }

    /** A received gift's share (its row's share icon): the gift screen opens with the gift (read from its message) for its sender. */
    public void shareGift(String giftId, String fromUserId) {
        for (ChatMessage message : messageAdapter.getMessages()) {
            Gift gift = message.getCommType() == 6 ? com.google.android.gms.internal.AppHelper.parseGift(message.getBody()) : null;
            if (gift != null && giftId != null && giftId.equals(gift.getId())) {
                Intent intent = new Intent(this, GiftDetailActivity.class);
                intent.putExtra("gift", gift);
                intent.putExtra("receiver_id", fromUserId);
                startActivity(intent);
                return;
            }
        }
    }

    public void updateGiftSent(boolean sent) {
        giftSent = sent;
    }

    public void handleRedPacketGift() {
        panelHelper.showRedPacketPanel();
    }

    public void onVideoDownloaded(String msgId, String localFilePath) {
        chatMessageDao.updateLocalFileName(msgId, localFilePath);
        for (ChatMessage message : messageAdapter.getMessages()) {
            if (msgId != null && msgId.equals(message.getMsgID())) {
                message.setLocalFileName(localFilePath);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    // ── state read by other screens ───────────────────────────────────────────────────────────

    public boolean isChatVisible() {
        return chatVisible;
    }

    public UserInfo getChatUser() {
        return chatUserInfo;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public EditText getInputEditText() {
        return inputEditText;
    }

    public int getInviteCallMinutes() {
        return inviteCallMinutes;
    }

    public boolean isAvatarUnlocked() {
        return avatarUnlocked;
    }

    public boolean isAvatarBlurEnabled() {
        return avatarBlurEnabled;
    }

    public boolean isAvatarRevealed() {
        return avatarRevealed;
    }

    public void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    public void showTips(String tip) {
        showTip(tip);
    }

    /** Too few coins for the gift: AlertDialogActivity's "newChat" prompt, whose button opens the wallet. */
    public void showInsufficientCoins() {
        Intent intent = new Intent(this, AlertDialogActivity.class);
        intent.putExtra("from", "newChat");
        intent.putExtra("title", "温馨提示");
        intent.putExtra("content", "余额不足");
        intent.putExtra("ok_text", "去充值");
        intent.putExtra("cancel_text", "取消");
        startActivity(intent);
    }

    public void onFollowSuccess() {
        if (chatUserInfo != null) {
            chatUserInfo.setIsfollowed("1");
        }
        refreshHeaderView();
    }

    public void updateRandomDialog(int type) {
        randomDialogType = type;
    }

    // ── panels and input ──────────────────────────────────────────────────────────────────────

    public void closeInputPanels() {
        hideInputPanel();
        hideMorePanels();
    }

    public void hideInputPanel() {
        if (inputPanel != null && inputPanel.isShowing()) {
            inputPanel.dismiss();
        }
        inputEditText.clearFocus();
    }

    public void showInputPanel(float alpha) {
        bottomPanel.setAlpha(alpha);
        bottomPanel.setVisibility(View.VISIBLE);
    }

    public void hideMorePanels() {
        if (morePopup != null) {
            morePopup.dismiss();
        }
        panelHelper.resetPanels();
    }

    public void updatePanelState(boolean showing) {
        panelView.setVisibility(showing ? View.VISIBLE : View.GONE);
    }

    public void prepareEmojiPanel() {
        currentFragmentTag = "";
        panelTipView.setVisibility(View.GONE);
    }

    public void refreshPoints() {
        if (inputBar != null) {
            inputBar.refresh();
        }
    }

    public void onPanelHidden() {
        currentFragmentTag = "";
    }

    public void onGifPanelShown() {
        bottomPanel.setVisibility(View.GONE);
    }

    public void onGifPanelHidden() {
        bottomPanel.setVisibility(View.VISIBLE);
    }

    public void onGiftTipClosed() {
        longPressTipView.setVisibility(View.GONE);
    }

    public void hideGiftPanel() {
        panelView.setVisibility(View.GONE);
    }

    public void onComboGiftEnd() {
        viewHiddenOnCombo.setVisibility(View.VISIBLE);
        otherViewHiddenOnCombo.setVisibility(View.VISIBLE);
        viewShownOnCombo.setVisibility(View.GONE);
    }

    public void refreshAfterComboGift() {
        messageAdapter.notifyDataSetChanged();
    }

    public void onRedPointClicked() {
        redPointView.setVisibility(View.GONE);
    }

    public void onChatContentTouched() {
        closeInputPanels();
    }

    /** Back closes an open panel first; true when it did. */
    public boolean dispatchBackPressed() {
        if (panelHelper.isPanelShowing()) {
            panelHelper.resetPanels();
            return true;
        }
        return false;
    }

    public void stopVoicePlayback() {
        voicePlayer.stopPlayback();
        messageAdapter.playingPosition = -1;
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * A voice message tapped in the list (its file downloaded), played as ChatActivity plays one: a
     * clip not yet played (5) becomes played (6) and its sender is told.
     */
    public void playVoice(ChatMessage message, int position) {
        message.setPlayFlag(true);
        if (message.getState() == 5) {
            message.setState(6);
            chatMessageDao.updateState(message.getMsgID(), 6);
            ChatMessageUtil.sendMessage("ReadMsg", ChatMessageUtil.toReadMsgJson(message, myUserId), chatUserId);
        }
        messageAdapter.playingPosition = position;
        voicePlayer.stopPlayback();
        if (!TextUtils.isEmpty(message.getLocalFileName())) {
            voicePlayer.playFile(message.getLocalFileName());
        }
        messageAdapter.notifyDataSetChanged();
    }

    public void openCamera() {
        startActivity(new Intent(this, RecordVideoActivity.class));
    }

    public void onCameraPermissionGranted() {
        openCamera();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * The picture chosen in openGallery shows as an image (type 1) and is uploaded to the chat storage;
     * ChatImageUploader then sends the server's id, as ChatActivity.sendChatMessage sends one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String path = com.rensavio.android.data.db.dao.DisplayUtils.getPath(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                java.io.File file = new java.io.File(path);
                ChatMessage message = addMessage("", 1, path, file.length(), null, null);
                com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper oss = com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper.getInstance();
                oss.upload("type_chat", oss.buildObjectKey("chat", path), android.net.Uri.fromFile(file), new ChatImageUploader(this, message));
            }
        }
        if (requestCode == REQUEST_POSITION && resultCode == RESULT_OK && data != null) {
            sendPosition((PositionInfo) data.getSerializableExtra("KEY_POSITION_INFO"));
        }
    }

    /** The place picker; the place picked comes back as KEY_POSITION_INFO and goes out in sendPosition. */
    public void openLocationPicker() {
        startActivityForResult(new Intent(this, SelectLocationActivity.class), REQUEST_POSITION);
    }

    /**
     * A place picked goes out as a position message (LongText with userExt type "8" and the place): its map
     * picture is uploaded first, and ChatImageUploader sends the message with the uploaded map.
     */
    public void sendPosition(PositionInfo position) {
        if (position == null || TextUtils.isEmpty(position.getMapUrl())) {
            return;
        }
        ChatMessage message = ChatMessageUtil.buildMessage(myUserId, chatUserId,
                userInfo == null ? "" : userInfo.getNickname(),
                ChatModuleManager.getInstance().generateMsgId(), CommonUtils.emptyIfNull(position.getName()), 7,
                position.getMapUrl(), 0L, 1, "send");
        UserExt ext = new UserExt();
        ext.setType("8");
        ext.setPositionInfo(position);
        message.setUserExt(ext);
        messageAdapter.getMessages().add(message);
        onMessageAdded();
        chatMessageDao.saveMessage(message);
        RecentMessageDao.getInstance(myUserId).saveRecentMessage(CommonUtils2.convertToRecentMessage(message, false));
        AliOssHelper oss = AliOssHelper.getInstance();
        oss.upload("type_chat", oss.buildObjectKey("chat", position.getMapUrl()),
                android.net.Uri.fromFile(new java.io.File(position.getMapUrl())), new ChatImageUploader(this, message));
    }

    /** The air drop list, as the chat room's bar opens it for the same button. */
    public void openAirDrop() {
        new com.obdario.airdrop.view.AirDropListDialog(this).show();
    }

    public void openLoveImport() {
        showPanelFragment(this, com.obdario.chat.activity.fragment.FunctionPanelFragment.class);
    }

    // ── calls ─────────────────────────────────────────────────────────────────────────────────

    public void setChatState(int state) {
        chatState = state;
    }

    public void setMessageVisible(boolean visible, boolean animate) {
        messageListView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showCallPanel(boolean show) {
        callControlLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showConnectedViews() {
        callInfoLayout.setVisibility(View.VISIBLE);
    }

    public void refreshCallState() {
        callButton.setEnabled(chatState != 0);
    }

    public void updateChatLayout() {
        messageListView.setVisibility(chatState == 0 ? View.VISIBLE : View.GONE);
    }

    public void resetInputState() {
        inputEditText.setText("");
    }

    public void updateCallViews() {
        callerInfoView.setVisibility(chatState == 0 ? View.GONE : View.VISIBLE);
    }

    public void updateEndCallState() {
        callButton.setEnabled(false);
    }

    public void onCallEnded() {
        currentCallMsgId = "";
        activeCallMsgId = "";
        activeCallId = "";
        chatState = 0;
    }

    public void hangUp() {
        onCallEnded();
        refreshCallState();
        updateCallViews();
    }

    /** The bar's voice call: the outgoing call screen for the user chatted with. */
    public void requestAudioCall() {
        AudioChatActivity.IntentBean bean = new AudioChatActivity.IntentBean();
        bean.setUserid(chatUserId);
        if (chatUserInfo != null) {
            bean.setAvatar(chatUserInfo.getAvatar());
            bean.setNickname(CommonUtils.emptyIfNull(chatUserInfo.getNickname()));
            bean.setVoip_switch(chatUserInfo.getVoip_switch());
        }
        bean.setCallOut(true);
        startActivity(new Intent(this, AudioChatActivity.class).putExtra("intentBean", bean));
    }

    public void requestVideoCall() {
        startActivity(new Intent(this, VideoChatActivity.class).putExtra("called_userid", chatUserId).putExtra("call_out", true));
    }

    public void runPendingAction() {
        if (pendingAction != null) {
            Runnable action = pendingAction;
            pendingAction = null;
            action.run();
        }
    }

    // ── list callbacks ────────────────────────────────────────────────────────────────────────

    /**
     * A row's report: 6 a failed message resent, 8 its menu, 13 a retracted text edited again, 12 a question
     * answered, 17-20 a game invitation answered or expired, 22 a received chat box taken (chatterbox_receive.php),
     * 23 a received box without its cards, reported as it binds (chatterbox_info.php; showChatBox fills it); 26 a
     * family invitation joined; 27 a ring given again; 30/31 a friend request agreed or refused.
     */
    @Override
    public void onAction(int action, Map params) {
        ChatPresenter chat = (ChatPresenter) presenter;
        switch (action) {
            case 6:
                resendMessage((ChatMessage) params.get("chatMessage"));
                break;
            case 8:
                showMessageMenu((Integer) params.get("position"), (View) params.get("view"));
                break;
            case 13: {
                // 重新编辑 on an own retract notice: inside the retract window the text goes back into the input
                ChatMessage message = (ChatMessage) params.get("chatMessage");
                if (retractManager.isWithinRetractWindow(message.getMsgID())) {
                    inputEditText.setText(message.getBody());
                    inputEditText.setSelection(inputEditText.getText().length());
                }
                break;
            }
            case 12: // a question's answer button (answer 0-3)
                answerQuestion((ChatMessage) params.get("item"), (Integer) params.get("answer"));
                break;
            case 17: // a game invitation's accept, refuse, play/invite again; 20: the list found it expired
            case 18:
            case 19:
            case 20:
                answerGameInvite(action, (ChatMessage) params.get("chatMessage"));
                break;
            case 22:
            case 23: {
                ChatMessage box = messageAdapter.getMessages().get((Integer) params.get("position"));
                String boxId = box.getUserExt().getChatBox().getBox_id();
                if (action == 23) {
                    // reported from the row's bind: the list is not notified again from there
                    chat.addPendingUser(boxId, box.getMsgID());
                    return;
                }
                chat.sendAccostMessage(boxId, box.getMsgID());
                break;
            }
            case 26:
                chat.joinFamily(((com.obdario.chat.entity.FamilyInvitedInfoEntity) params.get("entity")).getId(), "", chatUserId);
                break;
            case 27:
                new com.obdario.ring.contract.RingPresenterImpl(new ChatRingResendView())
                        .loadRingInfo(((com.obdario.ring.entity.RingInfoBean) params.get("entity")).getOid(), chatUserId);
                break;
            case 30:
            case 31:
                ChatMessage request = (ChatMessage) params.get("chat_message");
                if (request != null) {
                    chat.addFriend(request.getFromUserid(), request.getMsgID(), action == 30 ? "1" : "2", true);
                }
                break;
            default:
                break;
        }
        messageAdapter.notifyDataSetChanged();
    }

    /** A follow result: a true value follows the user chatted with; 19999: BlogMessageTask's blog notice, stored and shown. */
    @Override
    public void onResult(int code, Map<String, Object> result) {
        if (result != null && Boolean.TRUE.equals(result.get(""))) {
            onFollowSuccess();
        }
        if (code == 19999 && result != null && result.get("chatMessage") instanceof ChatMessage) {
            ChatMessage message = (ChatMessage) result.get("chatMessage");
            chatMessageDao.saveMessage(message);
            messageAdapter.getMessages().add(message);
            onMessageAdded();
        }
    }

    /** Gifs found for the typed keyword go to the gif panel. */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        if (bean instanceof ChatGifBean && gifPanel != null) {
            gifPanel.updateData((ChatGifBean) bean);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            closeInputPanels();
        }
        // this screen took the list's scroll listener: the list asks ChatListLoadListener at its top and bottom
        listView.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    // ── panels under the bar ──────────────────────────────────────────────────────────────────

    /**
     * An entry of the + panel: the place picker, the guard for the friend, the family invite, the chat box
     * (话匣子, showChatBoxSent), the game invitation (showGame), the love tree, or the entry's link.
     */
    @Override
    public void onFunctionClick(int position, FunctionEntity info) {
        switch (info.key) {
            case "position":
                openLocationPicker();
                break;
            case "watch":
                UserInfo guarded = chatUserInfo;
                if (guarded == null) {
                    guarded = new UserInfo();
                    guarded.setUserid(chatUserId);
                }
                ShowGuardDialogActivity.startGuardDialog(guarded, null, "1", "1", this);
                break;
            case "family_invite":
                pendingFamilyInvite = info.key;
                new FamilyIdUpdateRunnable(this).run();
                break;
            case "chatterbox":
                ((ChatPresenter) presenter).sendChatMessage(chatUserId, null);
                break;
            case "game":
                ((ChatPresenter) presenter).loadGameEntity(chatUserId, info.tag);
                break;
            case "love_tree":
                ((ChatPresenter) presenter).loadLoveTree(chatUserId);
                break;
            default:
                DeepLinkHandler.handleUrl(info.tag, this);
                break;
        }
    }

    /** A face tapped in the emoji panel goes into the input at the cursor; delete takes one back. */
    @Override
    public void onEmojiSelected(boolean type, RensaVioEmojiData bean) {
        if (type) {
            com.rensavio.android.data.db.dao.DisplayUtils.backspace(inputEditText);
        } else if (bean != null) {
            inputEditText.getText().insert(inputEditText.getSelectionStart(), StringUtils2.emptyToDefault(bean.getFormatContent()));
        }
    }

    /** Dice ("1") or finger guessing ("2") goes out as a face message carrying the game and its throw. */
    @Override
    public void onSmallGameSelected(int type, SmallGameInfo info) {
        boolean dice = "1".equals(info.getType());
        ChatMessage message = ChatMessageUtil.buildMessage(myUserId, chatUserId,
                userInfo == null ? "" : userInfo.getNickname(),
                ChatModuleManager.getInstance().generateMsgId(), dice ? "[骰子]" : "[猜拳]", 0, "", 0L, 1, "send");
        UserExt ext = new UserExt();
        ext.setGame(new UserExt.Game(info.getType(), String.valueOf(new java.util.Random().nextInt(dice ? 6 : 3) + 1)));
        message.setUserExt(ext);
        messageAdapter.getMessages().add(message);
        onMessageAdded();
        chatMessageDao.saveMessage(message);
        RecentMessageDao.getInstance(myUserId).saveRecentMessage(CommonUtils2.convertToRecentMessage(message, false));
        WeihuaInterface.sendMessageByType("Text", ChatMessageUtil.toClientMsgJson(message, "Text", messageConfig), chatUserId);
    }

    /** A gif of the emoji panel goes out as the gif panel sends one; a hot word goes out as text. */
    @Override
    public void onObjectResult(Object value) {
        if (value instanceof ChatGifBean.ChatGifDataBean && gifPanel != null) {
            gifPanel.sendGif("", (ChatGifBean.ChatGifDataBean) value);
        } else if (value instanceof String) {
            sendTextMessage((String) value);
        }
    }

    // ── ChatPresenter's view ──────────────────────────────────────────────────────────────────

    @Override
    public void setPresenter(com.obdario.chat.gift.ChatBaseView chatBaseView) {
        presenter = chatBaseView;
        chatPresenter = chatBaseView;
    }

    @Override
    public void onNetResult(NetError netError) {
        handleErrorAction(netError);
    }

    @Override
    public void onLoadFailed(NetError netError) {
        handleErrorAction(netError);
    }

    @Override
    public void onRequestFailed(NetError netError) {
        handleErrorAction(netError);
    }

    /** The family invitation went out (the server delivers its card); its text shows. */
    @Override
    public void showInviteFamilyCard(com.obdario.chat.entity.InviteFamilyCardBean inviteFamilyCardBean) {
        if (inviteFamilyCardBean != null && !TextUtils.isEmpty(inviteFamilyCardBean.getContent())) {
            showTip(inviteFamilyCardBean.getContent());
        }
    }

    @Override
    public void showAccost(AccostInfo info) {
        sendAccost(info);
    }

    @Override
    public void showBaseResult(BaseBean baseBean) {
        if (baseBean != null && !TextUtils.isEmpty(baseBean.getContent())) {
            showTip(baseBean.getContent());
        }
    }

    // Results of the presenter's other requests; empty where nothing is shown for them.

    @Override
    public void showQuickMessages(com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData quickMsgListData, boolean scheme) {
    }

    @Override
    public void showChatSession(int unreadCount, String fromSenderId, String avatar, boolean isOffline) {
    }

    /** 真心话's kit (chatkits.php, the server delivers it to the friend) shows as our own kit message (types 12-15). */
    @Override
    public void showChatKit(com.obdario.chat.data.bean.ChatKitResult chatKitResult, String senderId) {
        if (chatKitResult != null && chatKitResult.getKits_info() != null) {
            UserExt ext = new UserExt();
            ext.setType(chatKitResult.getKits_info().getType());
            ext.setKits_content(new GsonParser().toJson(chatKitResult.getKits_info()));
            addMessage(com.obdario.chat.utils.ChatMessageHelper.getKitsDisplayText(ext.getType(), ext.getKits_content(), false), 7, "", 0L, null, ext);
        }
    }

    @Override
    public void showGuardianInfo(com.obdario.chat.data.bean.GuardianInfoResult result) {
    }

    @Override
    public void showLoveTree(com.obdario.chat.data.bean.LoveTreeResult result) {
    }

    @Override
    public void showDialogButton(com.obdario.chat.entity.DialogButton result) {
    }

    /** The game checked (check_send.php) goes out as a game invitation: an h5 game message (userExt type "5"). */
    @Override
    public void showGame(com.obdario.chat.entity.GameEntity.Game result) {
        UserExt ext = new UserExt();
        ext.setType("5");
        ext.setH5Game(result);
        sendMessage(CommonUtils.emptyIfNull(result.getGameName()), 7, "", 0L, null, ext);
    }

    /** agree_start.php's reply: an accepted invitation's game opens, the invitation takes the state the server gives it. */
    @Override
    public void showGameInfo(com.obdario.chat.entity.GameInfoEntity.GameInfo gameInfo) {
        com.obdario.game.message.GameMessageHelper.launchGameInvite(this, gameInfo);
        com.obdario.game.message.GameMessageHelper.handleInviteStatus(gameInfo);
        refreshMessageList(this, messageAdapter);
    }

    /** The chosen answer goes to answer.php; the question is kept as answered (saved as the app's start reads it back), so its buttons take no more taps. */
    private void answerQuestion(ChatMessage item, int answer) {
        com.obdario.model.entity.QuestionMessageEntity question = new com.obdario.data.parser.GoldCoinJsonParser().parseQuestionMessage(item.getBody());
        String aid = question.getAnswer().get(answer).getAid();
        new com.obdario.chat.asynctask.StringResultTask2(this).executeTask(question.getQaid(), aid);
        com.obdario.common.constants.UserConstants.questionAsAnswer.put(question.getQaid(), aid);
        com.obdario.control.init.PrefsStore.saveString("questionAnswer", new com.google.gson.Gson().toJson(com.obdario.common.constants.UserConstants.questionAsAnswer));
    }

    /**
     * A game invitation's row: accept (17) and refuse (18) go to agree_start.php (type 1, 2), whose reply comes to
     * showGameInfo; an expired one (20) is cancelled there (type 3; on the receiver's side the presenter adds the
     * cancel notice) and on the sender's side gets the time-end tip as the countdown adds it; play or invite again
     * (19) asks for a new invitation of the same game (check_send.php, then showGame).
     */
    private void answerGameInvite(int action, final ChatMessage message) {
        ChatPresenter chat = (ChatPresenter) presenter;
        com.obdario.chat.entity.GameEntity.Game game = message.getUserExt().getH5Game();
        if (action == 19) {
            chat.loadGameEntity(chatUserId, game.getGametype());
            return;
        }
        chat.sendGameInvite(message.getMsgID(), myUserId, chatUserId, game.getGametype(), action == 17 ? "1" : action == 18 ? "2" : "3",
                action == 20 && !com.obdario.chat.utils.ChatMessageHelper.isSentMessage(message));
        if (action == 20) {
            // the list is binding the row now: the tip goes in after it
            listView.post(new Runnable() {
                @Override
                public void run() {
                    new GameMessageCallback(NewChatActivity.this).addTimeEndTip(message);
                    refreshAdapter(messageAdapter);
                }
            });
        }
    }

    /** joinFamily's answer (action 26): nothing of it is shown. */
    @Override
    public void showJoinFamily(com.obdario.chat.entity.JoinFamilyEntity joinFamilyEntity) {
    }

    /** 话匣子's chat box went out (chatterbox_send.php, the server delivers it): it shows as our own chat box message (userExt type "9"). */
    @Override
    public void showChatBoxSent(com.obdario.chat.model.bean.ChatBoxSendBean chatBoxSendBean, ChatMessage chatMessage) {
        if (chatBoxSendBean != null && chatBoxSendBean.getData() != null) {
            UserExt ext = new UserExt();
            ext.setType("9");
            ext.setChatBox(chatBoxSendBean.getData());
            addMessage(CommonUtils.emptyIfNull(chatBoxSendBean.getData().getTitle()), 7, "", 0L, null, ext);
        }
    }

    /** The cards of a received chat box (addPendingUser, action 23) fill its message, which is saved. */
    @Override
    public void showChatBox(String cId, com.obdario.chat.entity.ChatBoxEntity chatBox) {
        for (ChatMessage message : messageAdapter.getMessages()) {
            if (message.getMsgID() != null && message.getMsgID().equals(cId)) {
                message.getUserExt().setChatBox(chatBox);
                chatMessageDao.addOrUpdate(message);
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showInfoCard(String cId, com.obdario.chat.model.bean.ChatInfoCardResultBean.InfoCardBean infoCardBean) {
    }

    /** A friend request answered (addFriend, actions 30/31; its state stored, the answer sent): the chat reloads. */
    @Override
    public void showConfirm(String title, String content, boolean isBack) {
        refreshMessageList(this, messageAdapter);
    }

    @Override
    public void showJoinFamilyResult(com.obdario.chat.entity.JoinFamilyEntity resultEntity) {
    }

    @Override
    public void updateState(boolean state) {
    }

    @Override
    public void showPairResult(String msg, String module) {
        // a refused kit (loadChatKit): its words show as handleErrorAction's toast (the presenter keeps no code)
        com.rensavio.android.sdk.helper.toast.ToastUtils.show(msg);
    }

    @Override
    public void showMenuList(List<com.obdario.common.entity.MenuData> menuList) {
    }

    /** The quick phrases show over the bar; a tapped one is sent by QuickMessageClickListener. */
    @Override
    public void showQuickMessageList(List<com.rensavio.obdario.module.match.bean.MatchQuickMessageBean> data, String json) {
        if (data == null) {
            return;
        }
        me.drakeet.multitype.MultiTypeAdapter adapter = new me.drakeet.multitype.MultiTypeAdapter(data);
        com.obdario.chat.model.binder.QuickMessageBinder binder = new com.obdario.chat.model.binder.QuickMessageBinder();
        binder.setOnItemClickListener(new QuickMessageClickListener(this));
        adapter.register(com.rensavio.obdario.module.match.bean.MatchQuickMessageBean.class, binder);
        ((androidx.recyclerview.widget.RecyclerView) quickMessageLayout).setAdapter(adapter);
        quickMessageLayout.setVisibility(View.VISIBLE);
    }

    /** A chat box taken (sendAccostMessage, action 22): nothing of the answer is shown. */
    @Override
    public void showChatSend(String json) {
    }

    // ── inner pieces ──────────────────────────────────────────────────────────────────────────

    /** Open state of the panels under the input bar, by panel number. */
    public class PanelHelper {
        private final Map<Integer, Boolean> states = new HashMap<>();

        public void setPanelState(boolean showing, int panel) {
            states.put(panel, showing);
        }

        public boolean isPanelShowing() {
            return states.containsValue(Boolean.TRUE) || (panelView != null && panelView.getVisibility() == View.VISIBLE);
        }

        public void resetPanels() {
            states.clear();
            if (panelView != null) {
                panelView.setVisibility(View.GONE);
            }
        }

        public void showRedPacketPanel() {
            currentFragmentTag = "ChatRedPacketSendFragment_TAG";
            if (panelView != null) {
                panelView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Counts down a burn-after-reading message and removes it when its time is over. */
    public class MessageThread extends Thread {
        private final String msgId;

        public MessageThread(String msgId) {
            this.msgId = msgId;
        }

        @Override
        public void run() {
            Object info = burnMessageMap.get(msgId);
            int seconds = info instanceof VoiceInfo && ((VoiceInfo) info).duration > 0 ? ((VoiceInfo) info).duration : 10;
            try {
                Thread.sleep(seconds * 1000L);
            } catch (InterruptedException e) {
                return;
            }
            chatMessageDao.deleteByMsgId(msgId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    burnMessageMap.remove(msgId);
                    messageThreads.remove(msgId);
                    refreshMessageList(NewChatActivity.this, messageAdapter);
                }
            });
        }
    }

    /** A burn-after-reading voice message: its length in seconds. */
    public static class VoiceInfo {
        public int duration;
    }

    /** Reloads the list after a reconnect. */
    public static class ReloadCallback {
        public final NewChatActivity activity;

        public ReloadCallback(NewChatActivity activity) {
            this.activity = activity;
        }

        public static class ReloadTask {
            public final ReloadCallback owner;

            public ReloadTask(ReloadCallback owner) {
                this.owner = owner;
            }

            public void run() {
                owner.activity.runOnUiThread(new ReloadMessagesTask(this));
            }
        }
    }
}
