/*
 * Runs one chat room screen. onCreate builds the room's SendBean, either from a serialized extra
 * or from separate extras, makes the room ChatRoomManager's current room, and wires the message
 * list, the bottom input and the listeners. Incoming messages arrive either through
 * onReceiveMessage (matched on room id) or through a local broadcast (matched on to-user id).
 * Outgoing ones go through showSending, which adds, shows and saves them, and then WeihuaInterface
 * on channelName. All paths share the adapter's single message list and refresh it after every
 * change. The bottom area holds one visible panel fragment at a time (emoji, more, gift, red
 * packet). Danmaku queues, air drops and gift animation slots are kept here too.
 */
package com.obdario.chatroom.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.provider.MediaStore;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.audio.SoundManager;
import com.google.gson.Gson;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.ChatImagePagerActivity;
import com.obdario.chat.activity.GameListActivity;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.asynctask.StringResultTask;
import com.obdario.chat.entity.FunctionEntity;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.kt.SelectLocationActivity;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.ApiRequests;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.obdario.common.util.StorageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Random;

import com.seldalia.jinzuan.R;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.gif.ChatGifPanel;
import com.obdario.chat.model.bean.ChatGifBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.fragment.ExpressPanelFragment;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.chatroom.adapter.ChatRoomMessageAdapter;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.chatroom.state.ChatRoomMemberList;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.live.Fragment.GiftChatRoomFragment;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.view.GiftFrameLayout;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.weihua.interfaces.WeihuaInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat room screen (family room or hall): message list, bottom input with its panels, the
 * gift panel with long-press repeat sending, danmaku rows and air drops.
 */
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements AscTaskCallback, ChatActionListener2,
        FunctionPanelFragment.FunctionClickListener, ParamsCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer room screen created before the old one is destroyed keeps its reference.
     */
    public static ChatRoomChatActivity instance;

    /** Seat identity of the sender when gifting on a seat; controls whether the gift board is hidden. */
    public static class Gift_send_top implements Serializable {
    }

    /** Outer-instance holder for upload callbacks. */
    class UploadContext {
        /**
         * The enclosing activity, handed to MediaUploadCallback when a voice file has to be
         * fetched before it can play.
         */
        final ChatRoomChatActivity activity = ChatRoomChatActivity.this;
    }

    public SendBean sendBean;
    /**
     * Starts as "" and is only replaced by a non-null room id, so the roomId.equals checks in the
     * receivers never run on null.
     */
    public String roomId = "";
    public String channelName = "";
    /** 0 = family room, otherwise hall. */
    public int roomType;
    /**
     * Its memberMap is handed to the message adapter in onCreate.
     */
    public ChatRoomMemberList chatData;
    public ChatMessageDao chatDao;
    public ChatPresenter chatPresenter;

    public EditText inputEditText;
    public ChatBottomInputView bottomInputView;
    public View bottomView;
    public View atTipView;
    public ListView messageListView;
    public RecyclerView recyclerView;
    public CheckBox checkBox;
    public ChatRoomMessageAdapter messageAdapter;
    public ChatRoomMessageAdapter.OnVoiceRequestListener messagePlayListener;
    public ChatMessageExpiry keyboardHelper;
    public boolean isPlayingVoice;
    public boolean isPanelShown;
    public int keyCode = -1;
    public Map<String, String> atUserMap = new HashMap<>();

    public Fragment giftFragment;
    public TextView giftCountText;
    public CircleTextProgressbar progressBar;
    /**
     * Runs on the main looper; delayedTask is removed from it in onDestroy so no pending gift send
     * runs after the screen is gone.
     */
    public final Handler handler2 = new Handler(Looper.getMainLooper());
    public final Runnable delayedTask = new GiftSendRunnable(this);
    public boolean isLocked;
    public int sendGiftNumber;
    public int sendGiftDelay;

    public ViewGroup fragmentContainer2;
    public ViewGroup bottomDanmakuLayout;
    /**
     * Danmaku waiting to cross the screen, consumed from the head, one message per showTopDanmaku
     * or showBottomDanmaku call.
     */
    public final List<ChatMessage> barrageFirstQueue = new ArrayList<>();
    public final List<ChatMessage> barrageSecondQueue = new ArrayList<>();

    /** Gifts waiting for a free gift slot, and the slots they play in. */
    private final List<LiveGift> pendingGifts = new ArrayList<>();
    private final List<GiftFrameLayout> giftLayouts = new ArrayList<>();

    public AirDropListDialog airDropView;
    /**
     * Appended to or updated in place by showAirDrop, matched on airdrop id.
     */
    public final List<AirDropEntity> airDropList = new ArrayList<>();
    /**
     * A copy of the room's rank list configuration, when the SendBean has one.
     */
    public List<CustomTabItem> tabItems = new ArrayList<>();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_chat);
        // Published only after setContentView, so code reaching through instance sees the layout
        // in place.
        instance = this;
        fragmentContainer2 = findViewById(R.id.live_danmaku_layout1);
        bottomDanmakuLayout = findViewById(R.id.live_danmaku_layout2);
        messageListView = findViewById(R.id.lv_chatroom_chat);
        atTipView = findViewById(R.id.tv_info_at);
        recyclerView = findViewById(R.id.recyclerView);
        giftCountText = findViewById(R.id.tv_gift_count);
        progressBar = findViewById(R.id.progressBar);
        bottomInputView = findViewById(R.id.input_view);
        // The text field is looked up inside the bottom input view, not in the activity's layout.
        inputEditText = bottomInputView.findViewById(R.id.editText);
        checkBox = bottomInputView.getCbTop();
        bottomView = findViewById(R.id.fragment_container);
        chatDao = getChatDao();
        // A serialized SendBean extra takes priority; without one, a fresh SendBean is filled from
        // the separate string extras below.
        sendBean = (SendBean) getIntent().getSerializableExtra("sendBean");
        if (sendBean == null) {
            // the room list and the other openers pass the room's fields one by one
            Intent intent = getIntent();
            sendBean = new SendBean();
            sendBean.init.room_id = intent.getStringExtra("room_id");
            sendBean.init.familyid = intent.getStringExtra("familyid");
            sendBean.init.name = intent.getStringExtra("chatroom_name");
            sendBean.init.backgroud = intent.getStringExtra("pic_background");
            sendBean.init.group_key = intent.getStringExtra("key");
            sendBean.init.role = intent.getStringExtra("role");
            sendBean.init.inputmode = intent.getStringExtra("inputmode");
            sendBean.init.male_min_honor = intent.getStringExtra("male_min_honor");
            sendBean.init.female_min_honor = intent.getStringExtra("female_min_honor");
        }
        // Without a room id, roomId stays "". The channel name then becomes "roomchat_", and only
        // messages whose ids equal "" pass the receivers' filters.
        if (sendBean.init != null && sendBean.init.room_id != null)
            roomId = sendBean.init.room_id;
        if (sendBean.ranklist_conf != null)
            tabItems = new ArrayList<>(sendBean.ranklist_conf);
        // The "type" extra defaults to 0, which this screen treats as a family room (for example
        // in the + panel's KEY_INDEX).
        roomType = getIntent().getIntExtra("type", 0);
        // the channel the room list joins and quits the room on
        channelName = "roomchat_" + roomId;
        // the room entered is ChatRoomManager's current room: LiveGiftSender sends the room's gift message to it
        ChatRoomEntity room = new ChatRoomEntity();
        room.setRoom_id(roomId);
        if (sendBean.init != null) {
            room.setFamilyid(sendBean.init.familyid);
            room.setName(sendBean.init.name);
            room.setBackgroud(sendBean.init.backgroud);
            room.setRole(sendBean.init.role);
        }
        // The room entity gets only the fields that were present in init; without init only the
        // room id is set.
        ChatRoomManager.getInstance().setRoom(room);

        keyboardHelper = new ChatMessageExpiry();
        keyboardHelper.setListener(new ChatMessageStateListener(this));
        // The same keyboardHelper that holds ChatMessageStateListener is given to the adapter.
        messageAdapter = new ChatRoomMessageAdapter(this, this, 1, keyboardHelper);
        messageAdapter.setSendBean(sendBean);
        chatData = new ChatRoomMemberList();
        messageAdapter.setRoomMembers(chatData.memberMap);
        // Starts empty; every later message is added to this list through getMessageList, so the
        // adapter and all the send and receive paths work on one list.
        messageAdapter.setMessageList(new ArrayList<ChatMessage>());
        messageListView.setAdapter(messageAdapter);
        // One VoicePlayListener object serves both as the adapter's voice request listener and as
        // the player's listener. The cast below relies on messagePlayListener being exactly that
        // type.
        messagePlayListener = new VoicePlayListener();
        messageAdapter.setOnVoiceRequestListener(messagePlayListener);
        voicePlayer.listener = (VoicePlayListener) messagePlayListener;
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(chatMessageReceiver, new android.content.IntentFilter(BroadcastActions.ACTION_CHAT_MESSAGE));
        ((AutoHeightLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0)).setOnResizeListener2(new KeyboardHeightListener(this));
        checkBox.setOnCheckedChangeListener(new PriceHintListener(this));
        giftCountText.setOnClickListener(new ChatRoomBackClickListener(this));
        findViewById(R.id.tv_room_rank).setOnClickListener(new RankRoomClickListener(this));

        bottomInputView.setModel(1);
        bottomInputView.setOnClickFuctionListener(new BottomInputClickListener(this));
        inputEditText.setOnKeyListener(new MentionDeleteKeyListener(this));
        // The send IME action together with single-line input makes the keyboard's action key send
        // the text instead of adding a new line.
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setSingleLine();
        inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the default handling still applies to them.
            if (actionId != EditorInfo.IME_ACTION_SEND)
                return false;
            // The trimmed text is sent with the pin checkbox's state. The field is cleared
            // afterwards even when sendTextMessage drops the text, such as input of spaces only.
            sendTextMessage(inputEditText.getText().toString().trim(), checkBox.isChecked());
            inputEditText.setText("");
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending gift task, the broadcast receiver and any playing voice, so none of
        // them fires after the activity is gone.
        handler2.removeCallbacks(delayedTask);
        unregisterReceiver(chatMessageReceiver);
        voicePlayer.stopPlayback();
        if (instance == this)
            instance = null;
    }

    /** Gif suggestions for the typed text; ChatGifPanel asks for them with this activity as callback. */
    private ChatGifPanel gifPanel;

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only ChatGifBean results are forwarded, and only while a gif panel is set.
        if (baseBean instanceof ChatGifBean && gifPanel != null)
            gifPanel.updateGifs((ChatGifBean) baseBean);
    }

    /** The room's own messages that go out elsewhere (a gift sent by LiveGiftSender) join its list. */
    private final BroadcastReceiver chatMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast arrives on the main thread, so the list is changed directly. Messages
            // addressed to any other id than this room are ignored.
            ChatMessage message = (ChatMessage) intent.getSerializableExtra("chat_message");
            if (message != null && roomId.equals(message.getToUserid()) && messageAdapter != null) {
                messageAdapter.getMessageList().add(message);
                refreshMessageList();
                scrollIfAtBottom();
            }
        }
    };

    /** A message of this room arrives over the IM: it joins the list. */
    @Override
    public void onReceiveMessage(ChatMessage message) {
        // IM messages are matched on their room id and dropped when it differs from roomId or the
        // message is null.
        if (message == null || !roomId.equals(message.getRoomID()))
            return;
        // The list and the ListView are only touched on the UI thread, since IM callbacks may come
        // from another thread.
        runOnUiThread(() -> {
            messageAdapter.getMessageList().add(message);
            refreshMessageList();
            scrollIfAtBottom();
        });
    }

    private final SoundManager voicePlayer = new SoundManager();

    /** Plays a voice message's file; a file not (or no longer) on the device is fetched first (MediaUploadCallback plays it then). */
    class VoicePlayListener implements ChatRoomMessageAdapter.OnVoiceRequestListener, SoundManager.SoundListener {
        @Override
        public void onVoiceRequested(ChatMessage message, int position, ChatRoomMessageAdapter adapter) {
            // With no local file name, or a file that no longer exists, the voice is downloaded to
            // audioDir/<msgID>.amr and the method returns without playing.
            if (TextUtils.isEmpty(message.getLocalFileName()) || !new File(message.getLocalFileName()).exists()) {
                FileDownloader downloader = new FileDownloader(ApiRequests.getMessageUrl(message.getBody(), "1"), new MediaUploadCallback(new UploadContext(), message, position), true);
                downloader.setFilePath(StorageManager.audioDir + "/" + message.getMsgID() + ".amr");
                downloader.startDownloadAsync();
                return;
            }
            // The row is marked as playing and the list refreshed before playback starts, so the
            // row shows its playing state right away.
            adapter.playingPosition = position;
            isPlayingVoice = true;
            refreshMessageList();
            voicePlayer.playFile(message.getLocalFileName());
        }

        /**
         * Play states 1 and 3 leave the playing state alone; any other state clears it on the UI
         * thread through stopAudioPlayback.
         */
        @Override
        public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
            // played to the end, stopped or failed
            if (state != 1 && state != 3)
                runOnUiThread(ChatRoomChatActivity.this::stopAudioPlayback);
        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread thread, long millis, float percent) {
        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread thread, boolean success) {
        }

        @Override
        public void RecordTimerChange(SoundManager.RecordThread thread, long millis, float volume) {
        }
    }

    /** The message adapter's actions on a row. */
    @Override
    public void onAction(int action, Map params) {
        // Action codes that are not listed here are ignored.
        switch (action) {
            case 1: { // a picture tapped: the room's pictures, this one first
                ChatMessage message = (ChatMessage) params.get("item");
                // The pager is opened with the room id as friendId and the tapped message's id.
                startActivity(new Intent(this, ChatImagePagerActivity.class).putExtra("friendId", roomId).putExtra("msgID", message.getMsgID()));
                break;
            }
            case 10: { // a member's avatar tapped: the member's profile
                // The user id is the part after the last "_" of the sender id: "room_123" gives
                // "123", and an id with no "_" is used whole.
                String id = messageAdapter.getMessageList().get((Integer) params.get("position")).getFromUserid();
                startActivity(new Intent(this, UserInfoDetailActivity.class).putExtra("comefrom", "room").putExtra("userid", id.substring(id.lastIndexOf("_") + 1)));
                break;
            }
            case 8: { // a member's avatar long-pressed: the member is mentioned in the input
                ChatMessage message = messageAdapter.getMessageList().get((Integer) params.get("position"));
                String at = "@" + message.getShowName();
                // The mention is recorded under the stripped user id, and its text is inserted at
                // the cursor before the keyboard is raised.
                atUserMap.put(message.getFromUserid().substring(message.getFromUserid().lastIndexOf("_") + 1), at);
                inputEditText.getText().insert(inputEditText.getSelectionStart(), at);
                showTextInput();
                break;
            }
            case 13: { // a text long-pressed: copy or report
                // Item ids are 1 for copy and 7 for report; MessageMenuListener acts on them for
                // the long-pressed message.
                ListDialog dialog = new ListDialog(this);
                List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                items.add(new ListDialogBinder.ListDialogBean(1, ListDialogBinder.ListDialogBean.COPY));
                items.add(new ListDialogBinder.ListDialogBean(7, ListDialogBinder.ListDialogBean.REPORT));
                dialog.setItems(items);
                dialog.setItemClickListener(new MessageMenuListener(this, (ChatMessage) params.get("data")));
                dialog.show();
                break;
            }
            case 12: { // a picture or voice long-pressed: a picture is collected as an expression, either is reported
                ChatMessage message = (ChatMessage) params.get("data");
                ListDialog dialog = new ListDialog(this);
                List<ListDialogBinder.ListDialogBean> items = new ArrayList<>();
                // Only commType 1 (a picture) gets the add-to-expressions item. It reuses id 1,
                // and it is told apart from copy by the listener class, ExpressionMenuListener
                // here.
                if (message.getCommType() == 1)
                    items.add(new ListDialogBinder.ListDialogBean(1, "添加到表情"));
                items.add(new ListDialogBinder.ListDialogBean(7, ListDialogBinder.ListDialogBean.REPORT));
                dialog.setItems(items);
                // The image url comes from the message's UserExt, or "" when it has none.
                dialog.setItemClickListener(new ExpressionMenuListener(this, message, message.getUserExt() != null ? message.getUserExt().getImage_url() : ""));
                dialog.show();
                break;
            }
        }
    }

    /** The + panel's entries (menu tag 1, the family room's tag 2). */
    @Override
    public void onFunctionClick(int position, FunctionEntity info) {
        // Function keys not listed here do nothing.
        switch (info.key) {
            case "giving_goods":
                DeepLinkHandler.handle(info.tag, this);
                break;
            case "true_words": // a question drawn for the room goes out as its sincere-words message (onResult)
                new StringResultTask(this, roomId).execute("1", "");
                break;
            case "dice":
                sendGame("1", 6, "[骰子]");
                break;
            case "guessing":
                sendGame("2", 3, "[猜拳]");
                break;
            case "position":
                // Request code 3 is matched in onActivityResult, where the chosen position is
                // uploaded and sent.
                startActivityForResult(new Intent(this, SelectLocationActivity.class), 3);
                break;
            case "game":
                startActivity(new Intent(this, GameListActivity.class));
                break;
            case "at_msg": // the room's members, to pick whom to remind
                startActivity(new Intent(this, ChatRoomUsersActivity.class).putExtra("indexFrom", 1).putExtra("ROOM_ID", roomId).putExtra("sendBean", sendBean));
                break;
        }
    }

    private void sendGame(String type, int faces, String text) {
        UserExt ext = new UserExt();
        // nextInt(faces) gives 0..faces-1, and adding 1 makes 1..faces: 1 to 6 for the dice and 1
        // to 3 for guessing. The result travels as a string in the UserExt game.
        ext.setGame(new UserExt.Game(type, String.valueOf(1 + new Random().nextInt(faces))));
        // The message id is the user id followed by the current millis; the type text is the body
        // and commType is 7.
        ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", userId + System.currentTimeMillis(), text, 7, "", 0L, 1, "send");
        message.setUserExt(ext);
        sendRoomMessage(message, "LongText");
    }

    /** The truth question drawn (StringResultTask, code 10). */
    @Override
    public void onResult(int code, Map<String, Object> map) {
        try {
            JSONObject json = new JSONObject((String) map.get("result"));
            // Nothing is sent unless the code is 10, errno is 0 (a missing errno counts as -1) and
            // data is present. A result that is not valid JSON ends in the empty catch.
            if (code != 10 || json.optInt("errno", -1) != 0 || !json.has("data"))
                return;
            QuestionMessageEntity question = new Gson().fromJson(json.getString("data"), QuestionMessageEntity.class);
            UserExt ext = new UserExt();
            ext.setSincerewords(question);
            // The question's content becomes the message body, and the full question rides in the
            // UserExt.
            ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", userId + System.currentTimeMillis(), question.getQuestion().getQcontent(), 7, "", 0L, 1, "send");
            message.setUserExt(ext);
            sendRoomMessage(message, "LongText");
        } catch (JSONException e) {
        }
    }

    /** A picture picked (openGallery) or a place chosen (SelectLocationActivity) is shown, uploaded to storage and sent. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null)
            return;
        if (requestCode == 1) {
            // A gallery pick whose path cannot be resolved is dropped without a message.
            String path = DisplayUtils.getPath(this, data.getData());
            if (TextUtils.isEmpty(path))
                return;
            // The picture message (commType 1) carries the local path and file size. It is shown
            // before the upload starts, and OssUploadListener continues from there.
            ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", userId + System.currentTimeMillis(), "", 1, path, new File(path).length(), 0, "send");
            showSending(message);
            AliOssHelper.getInstance().upload("type_chat", AliOssHelper.getInstance().buildObjectKey("chat", path), Uri.fromFile(new File(path)), new OssUploadListener(this, message));
        } else if (requestCode == 3) {
            // The position's map url is used both as the message's file and as the local file path
            // that gets uploaded.
            PositionInfo position = (PositionInfo) data.getSerializableExtra("KEY_POSITION_INFO");
            UserExt ext = new UserExt();
            ext.setType("8");
            ext.setPositionInfo(position);
            ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", userId + System.currentTimeMillis(), "[位置]", 7, position.getMapUrl(), 0L, 0, "send");
            message.setUserExt(ext);
            showSending(message);
            // The object key is built once and handed to the callback together with the local
            // path.
            String key = AliOssHelper.getInstance().buildObjectKey("chat", position.getMapUrl());
            AliOssHelper.getInstance().upload("type_chat", key, Uri.fromFile(new File(position.getMapUrl())), new OssUploadCallback(this, message, key, position.getMapUrl()));
        }
    }

    /**
     * Every outgoing message passes through here before any network call, so it appears at once.
     * It is saved to the dao when one exists.
     */
    private void showSending(ChatMessage message) {
        messageAdapter.getMessageList().add(message);
        refreshMessageList();
        scrollIfAtBottom();
        if (chatDao != null)
            chatDao.saveMessage(message);
    }

    public static int getEditCursorIndex(ChatRoomChatActivity activity, EditText editText) {
        return editText.getSelectionStart();
    }

    public static void refreshMessageState(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    /**
     * Called after every change to the adapter's list; it does nothing before the adapter exists.
     */
    void refreshMessageList() {
        if (messageAdapter != null)
            messageAdapter.notifyDataSetChanged();
    }

    public void scrollIfAtBottom() {
        if (messageListView == null || messageAdapter == null)
            return;
        // The list follows new messages only when the user is at or next to the end. For example,
        // with 50 rows and the last visible row at 48 or 49 it jumps to row 49, but at row 40 it
        // stays, so reading older messages is not interrupted.
        if (messageListView.getLastVisiblePosition() >= messageAdapter.getCount() - 2)
            messageListView.setSelection(messageAdapter.getCount() - 1);
    }

    public void stopAudioPlayback() {
        // -1 marks no row as playing.
        if (messageAdapter != null)
            messageAdapter.playingPosition = -1;
        isPlayingVoice = false;
        refreshMessageList();
    }

    public void showTextInput() {
        if (inputEditText == null)
            return;
        // The field takes focus first, because the soft keyboard is shown for a focused view.
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(inputEditText, 0);
    }

    void hideKeyboard() {
        if (inputEditText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the field's window token.
        if (imm != null)
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /** Opens the profile of a member from the room (reply to a pinned message). */
    public void openProfileOrChat(String userId, String nickname, String avatar) {
        // An empty id or the user's own id does nothing; any other id opens a NewChatActivity with
        // that user, and the avatar is not passed on.
        if (TextUtils.isEmpty(userId) || userId.equals(this.userId))
            return;
        Intent intent = new Intent(this, NewChatActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("friendShowName", nickname);
        startActivity(intent);
    }

    public void setBannerShown(boolean shown) {
        if (bottomView != null)
            bottomView.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /** The report field of a member's message in this room: room, user and report kind. */
    public static String getRoomChatField(ChatRoomChatActivity activity, String userId, int kind) {
        // Example: room "88", user "42", kind 3 give "88_42_3".
        return activity.roomId + "_" + userId + "_" + kind;
    }

    /** Clears the red points of the bottom buttons whose prompt has been seen ("0" = not seen yet). */
    public void refreshBottomPoints() {
        if (bottomInputView == null)
            return;
        String uid = com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getUserId();
        com.rensavio.obdario.commonlibrary.manager.PreferenceHelper prefs = com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance();
        // A missing key counts as "0", so a user who has never seen a prompt has its button's
        // value passed as true. The keys are per user id.
        bottomInputView.updateRedPoint(5, "0".equals(prefs.getStringOr("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + uid, "0")));
        bottomInputView.updateRedPoint(3, "0".equals(prefs.getStringOr("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + uid, "0")));
    }

    /** Sends a text message to the room; pinned messages go out while the pin switch is on. */
    public void sendTextMessage(String text, boolean isTop) {
        // The send needs sendBean.init, since sendRoomMessage reads its role.
        if (TextUtils.isEmpty(text) || sendBean.init == null)
            return;
        // A shared static flag that is written on every text send, so it always holds this send's
        // checkbox state.
        ChatMessageUtil.topEnabled = isTop;
        // typed text goes as LongText (7): the room's adapter shows commType 0 as a face picture
        ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", String.valueOf(System.currentTimeMillis()), text, 7, "", 0L, 1, "send");
        sendRoomMessage(message, "LongText");
    }

    /** Sends a webp expression: the words stand as its text, the url is the image. */
    public void sendWebpImage(String words, String url) {
        if (TextUtils.isEmpty(url) || sendBean == null || sendBean.init == null)
            return;
        // Sent as commType 1 with the url as the file and the words as the body; an empty url
        // sends nothing.
        ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", String.valueOf(System.currentTimeMillis()), words, 1, url, 0L, 1, "send");
        sendRoomMessage(message, "Image");
    }

    private void sendRoomMessage(ChatMessage message, String type) {
        showSending(message);
        // The JSON carries the sender's room role and goes out on the room's channel;
        // sendBean.init must be non-null here.
        WeihuaInterface.sendMessageByType(type, ChatMessageUtil.toClientMsgJson(message, type, sendBean.init.role, null), channelName);
    }

    void hideQuickMessages() {
        if (recyclerView != null)
            recyclerView.setVisibility(View.GONE);
    }

    /** Shows a panel fragment in the bottom area, hiding the other panels there. */
    void showPanel(Class<? extends Fragment> panelClass) {
        showPanel(panelClass, null);
    }

    /** As above; a panel not shown yet is the one given (already set up), else a new one of its class. */
    void showPanel(Class<? extends Fragment> panelClass, Fragment newPanel) {
        // Panels are added to bottomView by its id, so a bottom view that is not a ViewGroup or
        // has no id shows nothing.
        if (!(bottomView instanceof ViewGroup) || bottomView.getId() == View.NO_ID)
            return;
        FragmentManager fm = getSupportFragmentManager();
        // Fragments are tagged with their class name, so each panel class has one instance, which
        // is reused on later shows.
        Fragment panel = fm.findFragmentByTag(panelClass.getName());
        FragmentTransaction tx = fm.beginTransaction();
        // Every other fragment in the same container is hidden, which leaves one panel visible.
        for (Fragment fragment : fm.getFragments())
            if (fragment != panel && fragment.getId() == bottomView.getId())
                tx.hide(fragment);
        if (panel == null) {
            try {
                // newInstance needs a public no-argument constructor. If it fails, the method
                // returns before committing, so the hides are not applied either.
                panel = newPanel != null ? newPanel : panelClass.newInstance();
            } catch (Exception e) {
                return;
            }
            if (panel instanceof FunctionPanelFragment) {
                // the + menu of a chat room (tag 1) or a family room (tag 2)
                Bundle args = new Bundle();
                // Family room (roomType 0) gets menu tag "2" and any other room gets "1".
                args.putString("KEY_INDEX", roomType == 0 ? "2" : "1");
                panel.setArguments(args);
            }
            tx.add(bottomView.getId(), panel, panelClass.getName());
        } else {
            tx.show(panel);
        }
        // Allows a commit after the state is saved, where a plain commit would throw; this
        // transaction may then be lost on restore.
        tx.commitAllowingStateLoss();
        isPanelShown = true;
        bottomView.setVisibility(View.VISIBLE);
    }

    private void hidePanels() {
        isPanelShown = false;
        if (bottomView != null)
            bottomView.setVisibility(View.GONE);
    }

    void showGiftPanel(GiftChatRoomFragment.GiftChatRoomParams params) {
        // the room is set before the panel's view asks the server for the room's gifts
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(GiftChatRoomFragment.class.getName());
        // An existing gift fragment is reused. The room id and type are set on every show, while
        // the target users and gift are only overwritten when the params carry them.
        GiftChatRoomFragment gift = fragment instanceof GiftChatRoomFragment ? (GiftChatRoomFragment) fragment : new GiftChatRoomFragment();
        gift.setRoomId(roomId);
        gift.setRoomType(roomType);
        if (!TextUtils.isEmpty(params.getUserid()))
            gift.setTargetUserIds(params.getUserid());
        if (!TextUtils.isEmpty(params.getGiftid()))
            gift.setSelectedGiftId(params.getGiftid());
        giftFragment = gift;
        // On reuse, showPanel finds the same fragment by its tag and shows it; the passed instance
        // only matters the first time.
        showPanel(GiftChatRoomFragment.class, gift);
    }

    void showEmojiPanel(boolean show) {
        if (show) {
            // The keyboard goes down before the panel shows; closing the panel brings the keyboard
            // back instead.
            hideKeyboard();
            showPanel(ExpressPanelFragment.class);
        } else {
            hidePanels();
            showTextInput();
        }
    }

    void showMorePanel(boolean show) {
        // The flag is set at once, while the panel itself is posted on the input field 100 ms
        // later, after the keyboard hide has been requested.
        isPanelShown = show;
        if (show) {
            hideKeyboard();
            inputEditText.postDelayed(new FunctionPanelShowRunnable(this), 100L);
        } else {
            hidePanels();
        }
    }

    void openRedPacket() {
        hideKeyboard();
        showPanel(LiveRedPacketFragment.class);
    }

    void openGallery() {
        // Request code 1 is matched in onActivityResult, where the picked image is uploaded and
        // sent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /** Pops the scale of the gift count shown beside the long-press send button. */
    void showGiftCount(TextView countView) {
        if (countView == null)
            return;
        countView.setVisibility(View.VISIBLE);
        // Both axes shrink from 1.5 to 1.0 over 200 ms, so the count pops each time it is shown.
        ObjectAnimator.ofFloat(countView, "scaleX", 1.5F, 1.0F).setDuration(200L).start();
        ObjectAnimator.ofFloat(countView, "scaleY", 1.5F, 1.0F).setDuration(200L).start();
    }

    /** Adds or updates an air drop in the room's list and shows the list. */
    void showAirDrop(AirDropEntity entity, boolean added, boolean playAudio) {
        // When added is false, every entry with the same airdrop id is replaced, and an unknown id
        // changes nothing. The bottom input's air drop point is updated either way.
        if (added) {
            airDropList.add(entity);
        } else {
            for (int i = 0; i < airDropList.size(); i++)
                if (TextUtils.equals(airDropList.get(i).getAirdrop_id(), entity.getAirdrop_id()))
                    airDropList.set(i, entity);
        }
        if (bottomInputView != null)
            bottomInputView.updateAirDropPoint();
    }

    public void showAirdropDialog() {
        // The dialog is created once, with this room's id, and reused on later calls.
        if (airDropView == null) {
            airDropView = new AirDropListDialog(this);
            airDropView.setRoomId(roomId);
        }
        airDropView.show();
    }

    /** Shows the next danmaku of the first queue across the top container. */
    public void showTopDanmaku() {
        // Takes one message off the head per call, and does nothing on an empty queue; the
        // listener decides what follows.
        if (!barrageFirstQueue.isEmpty())
            showDanmaku(barrageFirstQueue.remove(0), fragmentContainer2, new GiftViewQueueListener(this));
    }

    /** Shows the next danmaku of the second queue (across the bottom container) once the first queue is empty. */
    public void showBottomDanmaku() {
        // Takes one message off the second queue's head per call; an empty queue does nothing.
        if (!barrageSecondQueue.isEmpty())
            showDanmaku(barrageSecondQueue.remove(0), bottomDanmakuLayout, new ViewRemoveAnimListener(this));
    }

    private void showDanmaku(ChatMessage message, ViewGroup container, android.animation.Animator.AnimatorListener endListener) {
        if (container == null)
            return;
        TextView view = new TextView(this);
        view.setText(message.getBody());
        view.setSingleLine();
        container.addView(view);
        float width = container.getWidth();
        // The view slides from the container's right edge to one container width past the left
        // edge over 5 s. For example, at width 1080 it moves from x 1080 to -1080. The end
        // listener is left to act when the view finishes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -width);
        animator.setDuration(5000L);
        animator.addListener(endListener);
        animator.start();
    }

    /** Shown when collecting an expression fails because the collection is full (error 104). */
    public void showExpressLimitDialog() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("表情收藏已达上限，请先删除部分表情")
                .setPositiveButton("确定", null)
                .show();
    }

    /** Lets the user type the number of gifts to send and puts it on the open gift panel. */
    public void showGiftNumDialog() {
        com.obdario.gift.view.view.GiftNumberInputDialog dialog = new com.obdario.gift.view.view.GiftNumberInputDialog(this);
        // The typed number goes to whichever kind of gift fragment is open and is also shown in
        // giftCountText.
        dialog.setCallback(number -> {
            if (giftFragment instanceof GiftChatRoomFragment)
                ((GiftChatRoomFragment) giftFragment).setGiftCount(number);
            else if (giftFragment instanceof com.obdario.gift.view.fragment.GiftCommonFragment)
                ((com.obdario.gift.view.fragment.GiftCommonFragment) giftFragment).setGiftNumber(number);
            if (giftCountText != null)
                giftCountText.setText(number);
        });
        dialog.show();
    }

    /** Plays the head of the pending gifts in each idle slot; a slot's end starts the next one. */
    public void startGiftAnimations() {
        // Each idle slot takes the head of the queue, busy slots are skipped, and the loop stops
        // once the queue is empty. For example, with 2 slots (one busy) and 3 pending gifts, 1 is
        // started and 2 wait. Counts are parsed from strings, so a non-numeric count throws. The
        // end listener is attached only when an AnimatorSet comes back.
        for (GiftFrameLayout layout : giftLayouts) {
            if (pendingGifts.isEmpty())
                return;
            if (layout.isShowing())
                continue;
            LiveGift gift = pendingGifts.remove(0);
            layout.setModel(gift);
            android.animation.AnimatorSet animatorSet = layout.startGiftAnim(Integer.parseInt(gift.getGiftCount()), Integer.parseInt(gift.getGiftNum()));
            if (animatorSet != null)
                animatorSet.addListener(new GiftAnimationEndListener(this, layout));
        }
    }
}
