package com.obdario.gift.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.ParamsCallback;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.DefaultGiftNumberPopup;
import com.obdario.common.entity.GiftBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.gift.adapter.GiftCommonPagerAdapter;
import com.obdario.gift.view.view.GiftCommonNumberView;
import com.obdario.gift.view.view.GiftNumberInputDialog;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.messaging.task.ChatRoomGiftListRequest;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The gift panel shared by the chat room, the live room, the one-to-one chat and the love home
 * ("chat_room", "live", "new_chat", "love_home"): a regular and a noble tab of gift pages, the
 * number picker and combo (multi-click) sending.
 */
public class GiftCommonFragment extends BaseLazyFragment implements ParamsCallback {

    /** The tab shown: 0 regular gifts, 1 noble gifts (codes of GiftTypeTouchListener). */
    public static int selectedTabType;
    /** Item and page selected on the regular tab. */
    public static int firstTypeSelectedItem, firstTypeSelectedPage;
    /** Item and page selected on the noble tab. */
    public static int secondTypeSelectedItem, secondTypeSelectedPage;
    /** Overlap in px of the stacked receiver avatars. */
    public static int dotSize = 10;

    public String chatSource = "";
    public String comefromCode = "";
    public String loveUserId = "";
    public String receiverId = "";
    public String receiverNickname = "";
    public String giftNumber = "1";
    public GiftCommonNumberView numberView;
    public GiftCommonPagerAdapter pagerAdapter;
    public Gift selectedGift;
    public boolean sendingInProgress;
    /** Set once the user was told a gift can't be combo-sent; stops long-press repeating. */
    public boolean multiClickWarned;

    private String roomId = "";
    private String role = "";
    private String giftType = "1";
    private Micinguser anchorUser;
    private Micinguser micingUser;
    private ContentFragment callback;
    private ChatActionListener chatActionListener;
    private final List<List<Gift>> giftPages = new ArrayList<>();
    private int goldCoin;
    private CallbackCountDownTimer countdownTimer;
    private DefaultGiftNumberPopup giftNumberPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gift_common, container, false);
        numberView = rootView.findViewById(R.id.ll_gift_number);
        // One page of the shown tab's gifts per pager page; the pages follow giftPages.
        ViewPager giftPager = rootView.findViewById(R.id.vp_gift_pages);
        pagerAdapter = new GiftCommonPagerAdapter(getActivity(), chatSource, getChildFragmentManager(), giftPages);
        giftPager.setAdapter(pagerAdapter);
        return rootView;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSourceFrom(String sourceFrom) {
        this.chatSource = sourceFrom;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setCallback(ContentFragment callback) {
        this.callback = callback;
    }

    public void setAnchorUser(Micinguser anchorUser) {
        this.anchorUser = anchorUser;
    }

    public void setMicingUser(Micinguser micingUser) {
        this.micingUser = micingUser;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setChatActionListener(ChatActionListener chatActionListener) {
        this.chatActionListener = chatActionListener;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(String number) {
        giftNumber = number;
        if (numberView != null)
            numberView.setNumber(number);
    }

    /** Keeps the number picked before a long press, to be put back when it ends. */
    public void setGiftType(String type) {
        giftType = type;
    }

    public String getGiftType() {
        return giftType;
    }

    /** The gift on the selected page and item of the shown tab, or null. */
    private Gift findSelectedGift() {
        if (selectedGift != null)
            return selectedGift;
        int page = selectedTabType == 0 ? firstTypeSelectedPage : secondTypeSelectedPage;
        int item = selectedTabType == 0 ? firstTypeSelectedItem : secondTypeSelectedItem;
        if (page >= 0 && page < giftPages.size() && item >= 0 && item < giftPages.get(page).size())
            return giftPages.get(page).get(item);
        return null;
    }

    public boolean isBlindBoxGift() {
        Gift gift = findSelectedGift();
        return gift != null && !TextUtils.isEmpty(gift.getBlind_box_id());
    }

    public boolean isMultiClickGift() {
        Gift gift = findSelectedGift();
        return gift != null && "1".equals(gift.getMulti());
    }

    /** Sends the selected gift once; called per tap and per repeat of a long press. */
    public void handleMultiClick() {
        selectedGift = findSelectedGift();
        if (selectedGift == null || TextUtils.isEmpty(receiverId) || sendingInProgress)
            return;
        if ("0".equals(selectedGift.getSend_self()) && receiverId.equals(UserManager.getInstance().getUserId())) {
            multiClickWarned = true;
            com.rensavio.android.sdk.helper.toast.ToastUtils.show("该礼物不能送自己哦");
            return;
        }
        sendingInProgress = true;
        new GiftTask(selectedGift.getId(), receiverId, chatSource, new GiftSendResultCallback(this, selectedGift, giftNumber))
                .executeTask(new String[0]);
        resetCountdown();
    }

    /** Tells the chat of a sent gift and has the send service record it. */
    static void sendGiftResult(GiftCommonFragment fragment, Gift gift, Gift result, String number) {
        fragment.getActivity().startService(new Intent(fragment.getActivity(), SendGiftIntentService.class)
                .putExtra("gift", result).putExtra("userId", fragment.receiverId).putExtra("mBlog_id", "")
                .putExtra("gift_number", number));
        Intent intent = new Intent(BroadcastActions.ACTION_GIFT_SENT);
        intent.putExtra("gift", gift);
        intent.putExtra("multiClickNum", number);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    private List<Gift> readGiftCache(String key) {
        String cache = CacheManager.forUser(UserManager.getInstance().getUserId()).getString(key);
        if (TextUtils.isEmpty(cache))
            return new ArrayList<>();
        List<Gift> list = new Gson().fromJson(cache, new TypeToken<List<Gift>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Splits the list into pages of 8 gifts for the pager. */
    private void showGiftPages(List<Gift> list) {
        giftPages.clear();
        for (int i = 0; i < list.size(); i += 8)
            giftPages.add(new ArrayList<>(list.subList(i, Math.min(i + 8, list.size()))));
        if (pagerAdapter != null)
            pagerAdapter.notifyDataSetChanged();
    }

    public void loadCachedGiftList() {
        showGiftPages(readGiftCache("KEY_LIVE_GIFT_LIST_CACHE_" + chatSource));
    }

    public void loadNobleGiftList() {
        showGiftPages(readGiftCache("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_" + chatSource));
    }

    public void loadGoldCoinBalance() {
        String gold = PrefsStore.getString("goldcoin", "");
        goldCoin = TextUtils.isEmpty(gold) ? 0 : Integer.parseInt(gold);
    }

    /** Clears the selection of the shown tab. */
    static void resetSelectedGift(GiftCommonFragment fragment) {
        if (selectedTabType == 0) {
            firstTypeSelectedItem = 0;
            firstTypeSelectedPage = 0;
        } else {
            secondTypeSelectedItem = 0;
            secondTypeSelectedPage = 0;
        }
        if (fragment.pagerAdapter != null)
            fragment.pagerAdapter.notifyDataSetChanged();
        fragment.setGiftNumber("1");
    }

    /** A blind box gift goes one at a time, so its number is put back to 1. */
    public void onGiftNumberChanged() {
        if (isBlindBoxGift() && !"1".equals(giftNumber))
            setGiftNumber("1");
    }

    /** Restarts the combo countdown after each send or number change. */
    public void resetCountdown() {
        if (countdownTimer == null)
            countdownTimer = new CallbackCountDownTimer(20000L, 100L);
        countdownTimer.cancel();
        countdownTimer.start();
    }

    /** Opens the list of room members to choose who receives the gift. */
    public void openMemberList() {
        if (getActivity() == null)
            return;
        Intent intent = new Intent(getActivity(), GiftMemberListListActivity.class);
        intent.putExtra("KEY_ROOM_ID", roomId);
        intent.putExtra("KEY_USERIDS", receiverId);
        startActivity(intent);
    }

    /** The preset numbers; "other" opens the number input. */
    public void showDefaultGiftNumberListPop(View anchor) {
        if (getActivity() == null)
            return;
        if (giftNumberPopup == null) {
            giftNumberPopup = new DefaultGiftNumberPopup(getActivity(), 0);
            giftNumberPopup.setListener((index, item) -> {
                if (item == null) {
                    GiftNumberInputDialog dialog = new GiftNumberInputDialog(getActivity());
                    dialog.setCallback(new GiftNumberInputHandler(this));
                    dialog.show();
                } else {
                    giftNumber = (String) ((Map) item).get("number");
                    numberView.setNumber(giftNumber);
                    resetCountdown();
                    onGiftNumberChanged();
                }
                giftNumberPopup.dismiss();
            });
        }
        giftNumberPopup.show(anchor);
    }

    /** Shows the noble tab's pages at the page last selected there. */
    static void showNobleTab(GiftCommonFragment fragment) {
        if (fragment.pagerAdapter != null)
            fragment.pagerAdapter.notifyDataSetChanged();
    }

    /** The tabs 更多 (2), 红包 (3) and 空投 (4) switch the chat's bottom panel by that code. */
    private static void switchPanel(int code) {
        Intent intent = new Intent(BroadcastActions.ACTION_CHAT_PANEL_SWITCH);
        intent.putExtra("index", code);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    static void showMorePanel(GiftCommonFragment fragment) {
        switchPanel(2);
    }

    static void showRedPacketPanel(GiftCommonFragment fragment) {
        switchPanel(3);
    }

    static void showAirdropPanel(GiftCommonFragment fragment) {
        switchPanel(4);
    }

    @Override
    public void onLazyLoadVisible() {
        loadCachedGiftList();
        loadGoldCoinBalance();
        // the cached list shows first; the server's list (code 11) replaces it, as in the other gift panels
        new ChatRoomGiftListRequest(getActivity(), this, chatSource).executeTask(new String[]{"2", receiverId, roomId});
    }

    @Override
    public void onResult(int code, Map<String, Object> result) {
        String resultStr = (String) result.get("resultStr");
        if (code != 11 || getActivity() == null || TextUtils.isEmpty(resultStr))
            return;
        GiftBean giftBean = app.log.AppUtils.parseJsonObject(resultStr, GiftBean.class);
        if (giftBean != null && giftBean.getData() != null)
            showGiftPages(giftBean.getData());
    }

    @Override
    public void onLazyLoadInvisible() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null)
            countdownTimer.cancel();
    }
}
