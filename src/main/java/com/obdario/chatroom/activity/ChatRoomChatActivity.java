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
public class ChatRoomChatActivity extends ChatRoomChatBaseActivity implements AscTaskCallback {
    public static ChatRoomChatActivity instance;

    /** Seat identity of the sender when gifting on a seat; controls whether the gift board is hidden. */
    public static class Gift_send_top implements Serializable {
    }

    /** Outer-instance holder for upload callbacks. */
    class UploadContext {
        final ChatRoomChatActivity activity = ChatRoomChatActivity.this;
    }

    public SendBean sendBean;
    public String roomId = "";
    public String channelName = "";
    /** 0 = family room, otherwise hall. */
    public int roomType;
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
    public final Handler handler2 = new Handler(Looper.getMainLooper());
    public final Runnable delayedTask = new GiftSendRunnable(this);
    public boolean isLocked;
    public int sendGiftNumber;
    public int sendGiftDelay;

    public ViewGroup fragmentContainer2;
    public ViewGroup bottomDanmakuLayout;
    public final List<ChatMessage> barrageFirstQueue = new ArrayList<>();
    public final List<ChatMessage> barrageSecondQueue = new ArrayList<>();

    /** Gifts waiting for a free gift slot, and the slots they play in. */
    private final List<LiveGift> pendingGifts = new ArrayList<>();
    private final List<GiftFrameLayout> giftLayouts = new ArrayList<>();

    public AirDropListDialog airDropView;
    public final List<AirDropEntity> airDropList = new ArrayList<>();
    public List<CustomTabItem> tabItems = new ArrayList<>();

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_chat);
        instance = this;
        fragmentContainer2 = findViewById(R.id.live_danmaku_layout1);
        bottomDanmakuLayout = findViewById(R.id.live_danmaku_layout2);
        messageListView = findViewById(R.id.lv_chatroom_chat);
        atTipView = findViewById(R.id.tv_info_at);
        recyclerView = findViewById(R.id.recyclerView);
        giftCountText = findViewById(R.id.tv_gift_count);
        progressBar = findViewById(R.id.progressBar);
        bottomInputView = findViewById(R.id.input_view);
        inputEditText = bottomInputView.findViewById(R.id.editText);
        checkBox = bottomInputView.getCbTop();
        bottomView = findViewById(R.id.fragment_container);
        chatDao = getChatDao();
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
        if (sendBean.init != null && sendBean.init.room_id != null)
            roomId = sendBean.init.room_id;
        if (sendBean.ranklist_conf != null)
            tabItems = new ArrayList<>(sendBean.ranklist_conf);
        roomType = getIntent().getIntExtra("type", 0);
        // the channel the room list joins and quits the room on
        channelName = "roomchat_" + roomId;

        keyboardHelper = new ChatMessageExpiry();
        keyboardHelper.setListener(new ChatMessageStateListener(this));
        messageAdapter = new ChatRoomMessageAdapter(this, null, 1, keyboardHelper);
        messageAdapter.setSendBean(sendBean);
        chatData = new ChatRoomMemberList();
        messageAdapter.setRoomMembers(chatData.memberMap);
        messageAdapter.setMessageList(new ArrayList<ChatMessage>());
        messageListView.setAdapter(messageAdapter);

        bottomInputView.setModel(1);
        bottomInputView.setOnClickFuctionListener(new BottomInputClickListener(this));
        inputEditText.setOnKeyListener(new MentionDeleteKeyListener(this));
        inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        inputEditText.setSingleLine();
        inputEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEND)
                return false;
            sendTextMessage(inputEditText.getText().toString().trim(), checkBox.isChecked());
            inputEditText.setText("");
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler2.removeCallbacks(delayedTask);
        if (instance == this)
            instance = null;
    }

    /** Gif suggestions for the typed text; ChatGifPanel asks for them with this activity as callback. */
    private ChatGifPanel gifPanel;

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof ChatGifBean && gifPanel != null)
            gifPanel.updateGifs((ChatGifBean) baseBean);
    }

    public static int getEditCursorIndex(ChatRoomChatActivity activity, EditText editText) {
        return editText.getSelectionStart();
    }

    public static void refreshMessageState(ChatRoomChatActivity activity) {
        activity.refreshMessageList();
    }

    void refreshMessageList() {
        if (messageAdapter != null)
            messageAdapter.notifyDataSetChanged();
    }

    public void scrollIfAtBottom() {
        if (messageListView == null || messageAdapter == null)
            return;
        if (messageListView.getLastVisiblePosition() >= messageAdapter.getCount() - 2)
            messageListView.setSelection(messageAdapter.getCount() - 1);
    }

    public void stopAudioPlayback() {
        if (messageAdapter != null)
            messageAdapter.playingPosition = -1;
        isPlayingVoice = false;
        refreshMessageList();
    }

    public void showTextInput() {
        if (inputEditText == null)
            return;
        inputEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(inputEditText, 0);
    }

    void hideKeyboard() {
        if (inputEditText == null)
            return;
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /** Opens the profile of a member from the room (reply to a pinned message). */
    public void openProfileOrChat(String userId, String nickname, String avatar) {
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
        return activity.roomId + "_" + userId + "_" + kind;
    }

    /** Clears the red points of the bottom buttons whose prompt has been seen ("0" = not seen yet). */
    public void refreshBottomPoints() {
        if (bottomInputView == null)
            return;
        String uid = com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().getUserId();
        com.rensavio.obdario.commonlibrary.manager.PreferenceHelper prefs = com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance();
        bottomInputView.updateRedPoint(5, "0".equals(prefs.getStringOr("chat_KEY_CHAT_BOTTOM_POINT_REDPACKET_" + uid, "0")));
        bottomInputView.updateRedPoint(3, "0".equals(prefs.getStringOr("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + uid, "0")));
    }

    /** Sends a text message to the room; pinned messages go out while the pin switch is on. */
    public void sendTextMessage(String text, boolean isTop) {
        if (TextUtils.isEmpty(text) || sendBean.init == null)
            return;
        ChatMessageUtil.topEnabled = isTop;
        // typed text goes as LongText (7): the room's adapter shows commType 0 as a face picture
        ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", String.valueOf(System.currentTimeMillis()), text, 7, "", 0L, 1, "send");
        sendRoomMessage(message, "LongText");
    }

    /** Sends a webp expression: the words stand as its text, the url is the image. */
    public void sendWebpImage(String words, String url) {
        if (TextUtils.isEmpty(url) || sendBean == null || sendBean.init == null)
            return;
        ChatMessage message = ChatMessageUtil.buildMessage(roomId, userId, roomId, "", String.valueOf(System.currentTimeMillis()), words, 1, url, 0L, 1, "send");
        sendRoomMessage(message, "Image");
    }

    private void sendRoomMessage(ChatMessage message, String type) {
        if (messageAdapter != null) {
            messageAdapter.getMessageList().add(message);
            refreshMessageList();
            scrollIfAtBottom();
        }
        if (chatDao != null)
            chatDao.saveMessage(message);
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
        if (!(bottomView instanceof ViewGroup) || bottomView.getId() == View.NO_ID)
            return;
        FragmentManager fm = getSupportFragmentManager();
        Fragment panel = fm.findFragmentByTag(panelClass.getName());
        FragmentTransaction tx = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments())
            if (fragment != panel && fragment.getId() == bottomView.getId())
                tx.hide(fragment);
        if (panel == null) {
            try {
                panel = newPanel != null ? newPanel : panelClass.newInstance();
            } catch (Exception e) {
                return;
            }
            tx.add(bottomView.getId(), panel, panelClass.getName());
        } else {
            tx.show(panel);
        }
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
        GiftChatRoomFragment gift = fragment instanceof GiftChatRoomFragment ? (GiftChatRoomFragment) fragment : new GiftChatRoomFragment();
        gift.setRoomId(roomId);
        gift.setRoomType(roomType);
        if (!TextUtils.isEmpty(params.getUserid()))
            gift.setTargetUserIds(params.getUserid());
        if (!TextUtils.isEmpty(params.getGiftid()))
            gift.setSelectedGiftId(params.getGiftid());
        giftFragment = gift;
        showPanel(GiftChatRoomFragment.class, gift);
    }

    void showEmojiPanel(boolean show) {
        if (show) {
            hideKeyboard();
            showPanel(ExpressPanelFragment.class);
        } else {
            hidePanels();
            showTextInput();
        }
    }

    void showMorePanel(boolean show) {
        isPanelShown = show;
        if (show) {
            hideKeyboard();
            inputEditText.postDelayed(new FunctionPanelOpenRunnable(this), 100L);
        } else {
            hidePanels();
        }
    }

    void openRedPacket() {
        hideKeyboard();
        showPanel(LiveRedPacketFragment.class);
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /** Pops the scale of the gift count shown beside the long-press send button. */
    void showGiftCount(TextView countView) {
        if (countView == null)
            return;
        countView.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(countView, "scaleX", 1.5F, 1.0F).setDuration(200L).start();
        ObjectAnimator.ofFloat(countView, "scaleY", 1.5F, 1.0F).setDuration(200L).start();
    }

    /** Adds or updates an air drop in the room's list and shows the list. */
    void showAirDrop(AirDropEntity entity, boolean added, boolean playAudio) {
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
        if (airDropView == null) {
            airDropView = new AirDropListDialog(this);
            airDropView.setRoomId(roomId);
        }
        airDropView.show();
    }

    /** Shows the next danmaku of the first queue across the top container. */
    public void showTopDanmaku() {
        if (!barrageFirstQueue.isEmpty())
            showDanmaku(barrageFirstQueue.remove(0));
    }

    /** Shows the next danmaku of the second queue once the first queue is empty. */
    public void showBottomDanmaku() {
        if (!barrageSecondQueue.isEmpty())
            showDanmaku(barrageSecondQueue.remove(0));
    }

    private void showDanmaku(ChatMessage message) {
        if (fragmentContainer2 == null)
            return;
        TextView view = new TextView(this);
        view.setText(message.getBody());
        view.setSingleLine();
        fragmentContainer2.addView(view);
        float width = fragmentContainer2.getWidth();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", width, -width);
        animator.setDuration(5000L);
        animator.addListener(new GiftViewQueueListener(this));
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
