package com.obdario.live.streaming.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.i0;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.airdrop.call.CallView;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.config.broadcast.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastHelper;
import com.obdario.find.entity.Micinguser;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.Fragment.ApplymicUserFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.GiftPKFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveUserFragment;
import com.obdario.live.Fragment.LiveUserInfoNewFragment;
import com.obdario.live.Fragment.LiveUserManagerFragment;
import com.obdario.live.Fragment.LiveUserRewardFragment;
import com.obdario.live.Fragment.LiveVisitantFragment;
import com.obdario.live.Fragment.UserOrderFragmentNew;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.HorizontalListView;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.panel.cache.GiftFragmentCache;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-room content layer that opens and closes the overlay fragments of a room (gift panels, user
 * info, manager lists, mic requests, PK gifts, reward notices) and sends gift messages into the
 * room chat.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {
    /**
     * Static, so one count is shared by every instance. Each overlay opened below adds one and
     * each close path subtracts one, so opens and closes must stay paired or the count drifts.
     */
    public static int overlayCount;
    private FrameLayout fenghuangGiftContainer;
    public TextView nicknameText;
    private FrameLayout giftContainer;
    Micinguser micingUser;
    private CircleTextProgressbar countdownProgress;
    private View dividerBottom;
    String roomId;
    private String anchorId2;
    private LiveMenuFragment liveMenuFragment;
    private TextView countText2;
    public String anchorUid;   //当前直播间的直播用户
    private String controlCommand;
    private String anchorId3;
    private int chatRoomMemberCount;
    private int dialogAction;
    public LiveRoomInfo roomInfo;
    public RecordView recordView;
    private LiveUsersEntity pkUserEntity;
    private PKGiftEntity pkGiftEntity;
    private FrameLayout giftLayer;
    private boolean initialized;
    public boolean anchorMode;   //是否是主播
    private FrameLayout frameLayout2;
    private FrameLayout applyMicContainer;
    private CallbackCountDownTimer userInfoHelper;
    private RelativeLayout rootLayout;
    private FrameLayout chatLayout2;
    private String chatRoomKey;
    private FrameLayout bottomFrame2;
    private FragmentManager fragmentManager;
    private FrameLayout overlayLayout;
    private HorizontalListView giftListView;
    private FrameLayout userManagerContainer;
    private ImageView closeIcon3;
    private FrameLayout managerListContainer;
    CustomRelativeLayout customRelativeLayout;
    private FrameLayout noticeRewardContainer;
    private DisplayImageOptions displayImageOptions = null;
    protected String lastMessage = "";

    private LinearLayout bottomBarLayout = null;

    String anchorId = "";    //当前直播间的直播用户ID
    public String giftCount = "1"; //礼物数量,默认为1
    public int totalMultiGiftNum = 0;
    boolean isMuted = false;
    private String liveType = "";
    private String liveSourceFrom = "";

    private ChatActionListener danmakuCallback;

    private String pkRoomId;
    private int jspkMode;

    /**
     * 发送礼物消息
     *
     * @param gift
     */
    public void sendGift(Gift gift) {
        try {
            String strMyId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            // Nothing is sent when anchorId is empty or equals "8000". In that case there is no
            // toast either.
            if (StringUtils2.isNotNullOrEmpty(anchorId) && !anchorId.equals("8000")) {
                ChatMessage message = new ChatMessage();
                String json = ImageLoaderManager.gson.toJson(gift);
                JSONObject jsonObjectRequest = new JSONObject();
                jsonObjectRequest.put("gift", new JSONObject(json));
                // The receiver id is spliced into the JSON text as-is, so it must be a bare JSON
                // value such as a number. Any other id throws JSONException, which is swallowed
                // below, and no gift is sent. Outside anchor mode micingUser must be non-null
                // here.
                jsonObjectRequest.put("Forward", new JSONArray("[" + (anchorMode ? anchorId : micingUser.getUserid()) + "]"));
                // giftCount is a string that defaults to "1". It is parsed to a long here, so "3"
                // becomes 3.
                jsonObjectRequest.put("giftNum", StringUtils2.parseLongSafe(giftCount));
                jsonObjectRequest.put("Type", "");


                message.setBody(jsonObjectRequest.toString());

                message.setCreateTime(new Date().getTime());
                // Message id is the user id followed by the current milliseconds, e.g. user "42"
                // at 1000 ms gives "421000".
                message.setMsgID(strMyId + System.currentTimeMillis());
                message.setState(2);
                message.setCommType(6);
                message.setFromUserid(strMyId);
                message.setToUserid(roomId);
                message.setMsgSendType("send");
                message.setShowName(ApplicationBase.getUserInfo().getNickname());
                message.setLocalFileName("played");
                // The file-length field is reused to carry the multi-gift total.
                message.setFileLength(totalMultiGiftNum);
                // Only a non-empty roomId sends the message and the local broadcast. An empty one
                // shows the failure toast instead.
                if (!StringUtils2.isNullOrEmpty(roomId)) {
                    PropertysBean propertysBean = buildPropertysBean();
                    // The "" + prefix turns a null chatRoomKey into the text "null" rather than
                    // passing null.
                    WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toGiftMsgJson(message, liveType, propertysBean), "" + chatRoomKey);
                    // The receiver is set only after the network send, so it appears in the local
                    // broadcast copy and not in the JSON already sent.
                    message.setGiftReceiver(gift.getDesc());
                    CommonUtils.sendChatMessageBroadcast(message);
                } else {
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    getActivity();
                    toastHelper.showToast("送礼失败");
                }
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }
    }

    /**
     * Ties the danmaku view to the record view and the message. It also adds a listener to its
     * animator that is built with this fragment.
     */
    private void bindDanmakuMessage(DanmakuFrameLayout danmakuFrameLayout, ChatMessage chatMessage) {
        danmakuFrameLayout.setmRecordView(recordView);
        danmakuFrameLayout.setModel(chatMessage);
        danmakuFrameLayout.getAnimator().addListener(new SecondaryRemoveListener(this));
    }


    public void showLiveMenu(ArrayList<LiveMenu> mLiveMenuList) {
        // The menu fragment is created once and then reused; later calls only replace its menu
        // list.
        if (liveMenuFragment == null) {
            liveMenuFragment = new LiveMenuFragment();
        }
        liveMenuFragment.setMenus(mLiveMenuList);
    }

    @Override
    public void onClick(String url) {
        // Empty or null urls are ignored.
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        }
    }

    /**
     * 发送礼物动画广播
     *
     * @param model
     */
    public void sendGiftAnimation(LiveGift model) {
        // The gift travels as the "live_gift_for_animation" extra. Receivers must read that key.
        Intent intent = new Intent(BroadcastActions.LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", model);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    private void showTipsDialog(int action, String tips, String content, String btn1, String btn2) {
        // btn2 and btn1 are handed over in that order, the reverse of this method's parameters.
        final LiveTipsFragmentDialog dialog = AppUtils.createTipsDialog(tips, content, btn2, btn1);
        dialog.setListener(new LiveTipsFragmentDialog.TipDialogListener() {
            @Override
            public void onConfirm(String value) {
                // Only action 0 reacts to confirm. It marks dialogAction as 2 and sends the pair
                // request for this room with "1".
                if (action == 0) {
                    dialogAction = 2;
                    sendPairRequest(roomId, "1");
                }
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }


    /**
     * Two jobs. When isBackPressed is true, the first visible overlay found in the order below is
     * closed, and most branches return right away, so their order decides which overlay a back
     * press closes. Only if nothing returned does keyCode open a new overlay in the switch. Tags
     * looked up here must match the tags used when adding.
     */
    public void handleBackPressed(int keyCode, boolean isBackPressed) {
        // Before the fragment manager is set, both closing and opening do nothing.
        if (fragmentManager == null) return;

        if (isBackPressed && (fragmentManager.findFragmentByTag("fl_live_screen_show") != null) && (fragmentManager.findFragmentByTag("fl_live_screen_show").isVisible())) {
            // While screen sharing is active, back is still consumed but the share panel stays
            // open.
            if (!LiveScreenShareFragment.sharing) {
                closeScreenShare();
            }
            return;
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("usermanager_container") != null) && (fragmentManager.findFragmentByTag("usermanager_container").isVisible())) {
            Fragment liveUserManagerFragment = fragmentManager.findFragmentByTag("usermanager_container");
            if (null != liveUserManagerFragment) {
                AppUtils.removeFragment(fragmentManager, liveUserManagerFragment);
                userManagerContainer.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("LiveUserInfoFragment") != null) && (fragmentManager.findFragmentByTag("LiveUserInfoFragment").isVisible())) {
            hideUserInfoFragment();
            return;
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("fl_live_vistant") != null) && (fragmentManager.findFragmentByTag("fl_live_vistant").isVisible())) {
            Fragment liveVisitantFragment = fragmentManager.findFragmentByTag("fl_live_vistant");
            if (null != liveVisitantFragment) {
                AppUtils.removeFragment(fragmentManager, liveVisitantFragment);
                fenghuangGiftContainer.setVisibility(View.GONE);
                isMuted = false;
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }

        if (isBackPressed && fragmentManager.findFragmentByTag("fl_live_redpacket_detail") != null && fragmentManager.findFragmentByTag("fl_live_redpacket_detail").isVisible()) {
            closeRedPacketDetail();
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("fl_live_redpacket_record") != null && fragmentManager.findFragmentByTag("fl_live_redpacket_record").isVisible()) {
            closeRedPacketRecord();
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment") != null && fragmentManager.findFragmentByTag("LiveShowRedPacketFragment").isVisible()) {
            closeRedPacketFragment();
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("LiveSendRedPacketFragment") != null && fragmentManager.findFragmentByTag("LiveSendRedPacketFragment").isVisible()) {
            closeRedPacketSend();
            return;
        }
        // This branch, the menu branch and the consumption branch do not return. A single back
        // press can close several of them and then keep going through later checks and the switch.
        if (isBackPressed && fragmentManager.findFragmentByTag("LiveConsumptionRule") != null && fragmentManager.findFragmentByTag("LiveConsumptionRule").isVisible()) {
            if (fragmentManager != null) {
                Fragment fmLiveConsumptionRule = fragmentManager.findFragmentByTag("LiveConsumptionRule");
                if (fmLiveConsumptionRule != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fmLiveConsumptionRule);
                    transaction.commitAllowingStateLoss();
                    // 0 here is the value used when an overlay closes; the gift and PK openers
                    // pass 1.
                    setLiveOverlayVisibility(0);
                    setViewPagerScroll(true);
                }
            }
        }

        if (isBackPressed && fragmentManager.findFragmentByTag("LiveMenuFragment") != null && fragmentManager.findFragmentByTag("LiveMenuFragment").isVisible()) {
            i0.b(fragmentManager, this);
        }

        if (isBackPressed && fragmentManager.findFragmentByTag("LiveConsumption") != null && fragmentManager.findFragmentByTag("LiveConsumption").isVisible()) {
            Fragment fmLiveConsumption = fragmentManager.findFragmentByTag("LiveConsumption");
            if (fmLiveConsumption != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fmLiveConsumption);
                transaction.commitAllowingStateLoss();
                setLiveOverlayVisibility(0);
                setViewPagerScroll(true);
            }
        }

        if (isBackPressed && (fragmentManager.findFragmentByTag("managerlist_container") != null) && (fragmentManager.findFragmentByTag("managerlist_container").isVisible())) {
            Fragment liveUserFragment = fragmentManager.findFragmentByTag("managerlist_container");
            if (null != liveUserFragment) {
                AppUtils.removeFragment(fragmentManager, liveUserFragment);
                managerListContainer.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }
        if (isBackPressed && closeOrderList()) {
            return;
        }
        if (isBackPressed && fragmentManager.findFragmentByTag("GiftFragment") != null && fragmentManager.findFragmentByTag("GiftFragment").isVisible()) {
            closeGiftSendLayer();
            return;
        }
        if (isBackPressed && (fragmentManager.findFragmentByTag("ApplymicUserFragment") != null) && (fragmentManager.findFragmentByTag("ApplymicUserFragment").isVisible())) {
            Fragment applyMicUserFragment = fragmentManager.findFragmentByTag("ApplymicUserFragment");
            if (null != applyMicUserFragment) {
                AppUtils.removeFragment(fragmentManager, applyMicUserFragment);
                applyMicContainer.setVisibility(View.GONE);
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }
        // The count is lowered and frameLayout2 hidden even if the lookup below comes back null.
        if (isBackPressed && (fragmentManager.findFragmentByTag("PKGiftListFragment") != null) && (fragmentManager.findFragmentByTag("PKGiftListFragment").isVisible())) {
            Fragment mGiftListPKFragment = fragmentManager.findFragmentByTag("PKGiftListFragment");
            if (mGiftListPKFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(mGiftListPKFragment);
                transaction.commitAllowingStateLoss();
                setViewPagerScroll(true);
            }
            frameLayout2.setVisibility(View.GONE);
            overlayCount--;
            return;
        }

        // This branch does not return either, so later checks and the switch still run after the
        // PK gift panel closes.
        if (isBackPressed && (fragmentManager.findFragmentByTag("GiftPKFragment") != null) && (fragmentManager.findFragmentByTag("GiftPKFragment").isVisible())) {
            Fragment giftPKFragment = fragmentManager.findFragmentByTag("GiftPKFragment");
            if (giftPKFragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(giftPKFragment);
                transaction.commitAllowingStateLoss();
                setLiveOverlayVisibility(0);
                setViewPagerScroll(true);
            }
            // Decremented outside the null check, matching the unconditional increment in case 9.
            overlayCount--;
        }

        if (isBackPressed && closeLiveUserFragment()) {
            return;
        }
        if (isBackPressed && (fragmentManager.findFragmentByTag("UserApplymicFragment") != null) && (fragmentManager.findFragmentByTag("UserApplymicFragment").isVisible())) {
            Fragment userApplyMicFragment = fragmentManager.findFragmentByTag("UserApplymicFragment");
            if (null != userApplyMicFragment) {
                AppUtils.removeFragment(fragmentManager, userApplyMicFragment);
                chatLayout2.setVisibility(View.GONE);
                isMuted = false;
                setViewPagerScroll(true);
                overlayCount--;
            }
            return;
        }

        switch (keyCode) {
            case 2:
                // Each opener shows its container, adds the fragment under a fixed tag, turns off
                // view-pager scrolling and adds one to overlayCount. The matching close branch
                // above reverses all of this.
                bottomFrame2.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                Fragment userOrderFragment = new UserOrderFragmentNew();
                Bundle bundle = new Bundle();
                bundle.putString("liveUserId", anchorUid);
                userOrderFragment.setArguments(bundle);
                fragmentTransaction.add(R.id.fl_live_orderlist_container, userOrderFragment, "LiveOrderListFragment")
                        .addToBackStack("LiveOrderListFragment");
                fragmentTransaction.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;

            case 3: {
                // The user card opens only when anchorId2 is set. Otherwise nothing happens and
                // the count is unchanged.
                if (StringUtils2.isNotNullOrEmpty(anchorId2)) {
                    overlayLayout.setVisibility(View.VISIBLE);
                    FragmentTransaction fragmentTransaction2 = fragmentManager.beginTransaction();
                    Fragment liveUserInfoFragment = new LiveUserInfoNewFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("Role", liveType);
                    bundle1.putString("liveUserId", anchorId2);
                    bundle1.putString("livePlayerid", anchorUid);
                    bundle1.putString("liveRoomid", roomId);
                    liveUserInfoFragment.setArguments(bundle1);
                    ((LiveUserInfoNewFragment) liveUserInfoFragment).setChatActionListener(danmakuCallback);
                    // Static flag set true on open; it stays set for every instance.
                    LiveUserInfoNewFragment.isShowUserInfo = true;
                    fragmentTransaction2.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                    fragmentTransaction2.add(R.id.fl_live_userinfo_container, liveUserInfoFragment, "LiveUserInfoFragment").addToBackStack("LiveUserInfoFragment");

                    fragmentTransaction2.commitAllowingStateLoss();
                    setViewPagerScroll(false);
                    overlayCount++;
                }
            }
            break;

            case 4: {
                Micinguser anchorUser = new Micinguser();
                LiveRoomInfo liveRoomInfo = roomInfo;
                // Anchor name and avatar come from the room info only when both are non-empty.
                // Otherwise the logged-in user's own name and avatar are used.
                if (liveRoomInfo != null &&
                        (!StringUtils2.isNullOrEmpty(liveRoomInfo.getNickname())) && (!StringUtils2.isNullOrEmpty(roomInfo.getAvatar()))) {
                    anchorUser.setUserid(anchorId);
                    anchorUser.setAvatar(roomInfo.getAvatar());
                    anchorUser.setNickname(roomInfo.getNickname());
                } else {
                    anchorUser.setUserid(anchorId);
                    anchorUser.setAvatar(ApplicationBase.userInfo.getAvatar());
                    anchorUser.setNickname(ApplicationBase.userInfo.getNickname());
                }
                FragmentManager giftFragmentManager = fragmentManager;
                String giftRoomId = roomId;
                String sourceFrom = liveSourceFrom;
                String receiverId;
                // Outside anchor mode micingUser must be non-null, or this throws before the panel
                // opens.
                if (anchorMode) {
                    receiverId = anchorId;
                } else {
                    receiverId = micingUser.getUserid();
                }
                Micinguser currentMicingUser = micingUser;
                String role = liveType;
                ChatActionListener listener = danmakuCallback;
                setLiveOverlayVisibility(1);
                // The cache hands back a shared fragment instance. replace is used instead of add
                // so the reused instance is not added twice to the container. Every setter is
                // re-applied each time because the instance keeps state from its last room.
                Fragment giftFragment = GiftFragmentCache.getInstance().getFragment("live");
                if (giftFragment instanceof GiftCommonFragment) {
                    GiftCommonFragment giftCommonFragment = (GiftCommonFragment) giftFragment;
                    giftCommonFragment.setRoomId(giftRoomId);
                    giftCommonFragment.setSourceFrom(sourceFrom);
                    giftCommonFragment.setReceiverId(receiverId);
                    giftCommonFragment.setCallback(this);
                    giftCommonFragment.setAnchorUser(anchorUser);
                    giftCommonFragment.setMicingUser(currentMicingUser);
                    giftCommonFragment.setRole(role);
                    giftCommonFragment.setChatActionListener(listener);
                } else {
                    GiftFragment liveGiftFragment = (GiftFragment) giftFragment;
                    liveGiftFragment.setRoomId(giftRoomId);
                    liveGiftFragment.setSourceFrom(sourceFrom);
                    liveGiftFragment.setReceiverId(receiverId);
                    liveGiftFragment.setCallback(this);
                    liveGiftFragment.setAnchorUser(anchorUser);
                    liveGiftFragment.setMicingUser(currentMicingUser);
                    liveGiftFragment.setRole(role);
                    liveGiftFragment.setChatActionListener(listener);
                }
                FragmentTransaction giftTransaction = giftFragmentManager.beginTransaction();
                giftTransaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                giftTransaction.replace(R.id.fl_live_gift_container, giftFragment, "GiftFragment")
                        .addToBackStack("GiftFragment");
                giftTransaction.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;
            }

            case 5: {
                userManagerContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction3 = fragmentManager.beginTransaction();
                Fragment userManagerFragment = new LiveUserManagerFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("liveUserId", anchorId2);
                bundle2.putString("livePlayerid", anchorUid);
                bundle2.putString("iscontrol", anchorId3);
                userManagerFragment.setArguments(bundle2);
                ((LiveUserManagerFragment) userManagerFragment).setChatActionListener(danmakuCallback);
                fragmentTransaction3.add(R.id.fl_live_usermanager_container, userManagerFragment, "usermanager_container").addToBackStack("usermanager_container");
                fragmentTransaction3.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
            }
            break;

            case 6:
                managerListContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction4 = fragmentManager.beginTransaction();
                Fragment liveUserFragment2 = new LiveUserFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putString("liveRoomId", roomId);
                bundle5.putString("livePlayerid", anchorUid);
                bundle5.putInt("from", 2);
                liveUserFragment2.setArguments(bundle5);
                fragmentTransaction4.add(R.id.fl_live_managerlist_container, liveUserFragment2, "managerlist_container").addToBackStack("managerlist_container");
                fragmentTransaction4.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;

            case 7:

                fenghuangGiftContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction5 = fragmentManager.beginTransaction();
                Fragment liveVisitantFragment = new LiveVisitantFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putString("introText", controlCommand);
                liveVisitantFragment.setArguments(bundle6);
                fragmentTransaction5.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                fragmentTransaction5.add(R.id.fl_live_vistant, liveVisitantFragment, "fl_live_vistant").addToBackStack("fl_live_vistant");
                fragmentTransaction5.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                break;

            case 8:
                applyMicContainer.setVisibility(View.VISIBLE);
                FragmentTransaction fragmentTransaction6 = fragmentManager.beginTransaction();
                ApplymicUserFragment applyMicUserFragment = new ApplymicUserFragment();
                applyMicUserFragment.setRoomId(roomId);
                Bundle bundle7 = new Bundle();
                bundle7.putString("liveRoomId", roomId);
                bundle7.putString("liveAnchorId", anchorId);
                bundle7.putInt("from", 5);
                // jspkMode is passed once and then reset to 0 below, so only the next mic-request
                // list opened sees it.
                bundle7.putInt("jspk", jspkMode);
                applyMicUserFragment.setChatActionListener(danmakuCallback);
                applyMicUserFragment.setArguments(bundle7);
                fragmentTransaction6.add(R.id.fl_live_applymic_container, applyMicUserFragment, "ApplymicUserFragment").addToBackStack("ApplymicUserFragment");
                fragmentTransaction6.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
                jspkMode = 0;
                break;

            case 9: {
                FragmentManager pkFragmentManager = fragmentManager;
                LiveRoomInfo pkRoomInfo = roomInfo;
                ChatActionListener listener = danmakuCallback;
                String pkLiveRoomId = roomId;
                LiveUsersEntity pkUser = pkUserEntity;
                PKGiftEntity pkGift = pkGiftEntity;
                String pkId = pkRoomId;
                setLiveOverlayVisibility(1);
                FragmentTransaction transaction = pkFragmentManager.beginTransaction();
                GiftPKFragment giftPKFragment = new GiftPKFragment();
                giftPKFragment.setRoomInfo(pkRoomInfo);
                giftPKFragment.setChatActionListener(listener);
                giftPKFragment.setRoomId(pkLiveRoomId);
                giftPKFragment.setPkUser(pkUser);
                giftPKFragment.setPkGift(pkGift);
                giftPKFragment.setPkRoomId(pkId);
                // The PK panel is added into the same container that the normal gift panel
                // replaces into.
                transaction.add(R.id.fl_live_gift_container, giftPKFragment, "GiftPKFragment")
                        .addToBackStack("GiftPKFragment");
                transaction.commitAllowingStateLoss();
                setViewPagerScroll(false);
                overlayCount++;
            }
            break;

            case 10:
                // Shows frameLayout2 and then runs a back press with keyCode -1. That closes the
                // first visible overlay and reaches the default case, so no second overlay opens.
                // The count still goes up by one for frameLayout2.
                frameLayout2.setVisibility(View.VISIBLE);
                handleBackPressed(-1, true);
                overlayCount++;
                break;

            default:
                break;
        }

    }

    // 显示打赏提示
    static void showRewardNotice(ContentFragment fragment, String reward, String money) {
        // An open panel is hidden first, before the reward notice is added on top.
        if (fragment.isPanelShowing()) {
            fragment.hidePanel();
        }
        // Static, yet it reads this fragment's private manager and container, so the fragment must
        // already have them set.
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        Fragment rewardFragment = new LiveUserRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("reward", reward);
        bundle.putString("money", money);
        rewardFragment.setArguments(bundle);
        transaction.add(R.id.fl_live_notice_reward, rewardFragment, "fl_live_notice_reward")
                .addToBackStack("fl_live_notice_reward");
        transaction.commitAllowingStateLoss();
        fragment.noticeRewardContainer.setVisibility(View.VISIBLE);
        fragment.setViewPagerScroll(false);
        // Counts the reward notice as an open overlay, like the openers in handleBackPressed.
        overlayCount++;
    }

}
