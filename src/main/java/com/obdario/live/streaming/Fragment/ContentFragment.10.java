package com.obdario.live.streaming.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.google.android.gms.internal.i0;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.find.entity.MedalAnimEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.Fragment.LiveRedPacketDetail;
import com.obdario.live.Fragment.LiveRedPacketFragment;
import com.obdario.live.Fragment.LiveRedPacketRecord;
import com.obdario.live.Fragment.LiveRedPacketSendFragment;
import com.obdario.live.Fragment.LiveRedPacketShowFragment;
import com.obdario.live.Fragment.LiveRedPacketTimerFragment;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.MarqueeTextView;
import com.obdario.live.view.MedalGiftFragmentDialog;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.airdrop.call.CallView;
import com.obdario.request.task.SendMessageTask;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {

    /**
     * Static, so it is shared by every instance of this fragment. Each red packet page pushed onto
     * the back stack adds one; enterLiveRoom resets it to 0.
     */
    public static int overlayCount;
    /**
     * Static as well; the countdown page sets it to 1.
     */
    public static int redPacketTimerState = 0;

    View contentView;
    private TextView commentContent;
    private DisplayImageOptions avatarOptions = null; // 头像的显示属性
    private DisplayImageOptions giftOptions = null;
    private List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();

    public LiveRoomInfo roomInfo;
    String roomId;
    Micinguser micingUser;
    String anchorId = "";
    public String giftCount = "1";
    public int totalMultiGiftNum = 0;
    private String joinStatus = "0";
    private boolean concernAnimated = false;
    private TimerTask task;
    private int lastPosition = 0;
    private String liveType = "";
    private String liveSourceFrom = "";
    private LiveRedPacket currentRedPacket;
    //--------------红包----------------------------
    private RelativeLayout rootLayout, actionLayout;
    private FrameLayout liveLayout, fragmentContainer, giftLayer, redPacketContainer, redPacketSendContainer;
    private FrameLayout giftContainer2;
    private ImageView avatarIcon2, giftIcon, closeIcon;
    private FrameLayout bottomFrame;
    private LiveAsViewContainer asViewContainerA;
    private LiveAsViewContainer asViewContainerB;
    private FragmentManager fragmentManager;
    private LinkedList<LiveRedPacket> redPacketQueue;
    private boolean isDestroyed;
    //-----------------------------

    private LiveAsViewContainer adLeft2Container;
    private LiveAsViewContainer adLeft3Container;
    private LiveAsViewContainer adLeft23Container;

    private CallbackCountDownTimer userInfoHelper;

    public boolean anchorMode;

    MaskImageView maskImage;
    private PkView pkView;
    private PKDataEntity pkData;
    private EnterFrameLayout enterFrameLayout;
    private EnterFrameLayout3 enterFrameLayout3;
    BaseGiftFramelayout giftFrameLayout;
    private String lastText;
    private int liveMode;
    private String chatRoomKey;

    /**
     * Does nothing while the fragment is detached. The notice scrolls at most 3 times and is
     * hidden after 1000 * 10 = 10,000 ms, but stays in bottomFrame until the next notice clears
     * it.
     */
    public void showMarqueeNotice(String msg) {
        if (getActivity() != null) {
            final MarqueeTextView scrollTextView = new MarqueeTextView(getActivity());
            scrollTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            scrollTextView.setSingleLine(true);
            scrollTextView.setMarqueeRepeatLimit(3);
            scrollTextView.setTextColor(getActivity().getResources().getColor(R.color.white));
            scrollTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            scrollTextView.setBackgroundColor(Color.parseColor("#ff384c"));
            scrollTextView.setText(msg);
            scrollTextView.setGravity(Gravity.CENTER);//水平居中,垂直居中
            // Only one notice is shown at a time; a new one replaces the old even while the old
            // one's hide timer is still pending.
            bottomFrame.removeAllViews();
            bottomFrame.addView(scrollTextView);
            scrollTextView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollTextView.setVisibility(View.GONE);
                }
            }, 1000 * 10);
        }
    }

    private int chatRoomMemberCount;


    private void sendPairRequest(String remoteUserId, String invitationCode) {
        new SendMessageTask(this).execute(new String[]{remoteUserId, invitationCode});
    }

    public void setJoinStatus(String status) {
        this.joinStatus = status;
    }

    private ChatActionListener danmakuCallback;

    /**
     * Type 1 hides the containers only when gone is true; type 1 with gone false changes nothing.
     * Any other type restores the saved visibilities whatever gone is. Some containers become
     * INVISIBLE and keep their space, others GONE and release it.
     */
    private void setGiftVisible(int type, boolean gone) {
        if (type == 1) {
            if (adLeft2Container != null && gone) {
                adLeft2Container.setVisibility(View.INVISIBLE);
            }
            if (adLeft3Container != null && gone) {
                adLeft3Container.setVisibility(View.INVISIBLE);
            }
            if (adLeft23Container != null && gone) {
                adLeft23Container.setVisibility(View.GONE);
            }
            if (asViewContainerA != null && gone) {
                asViewContainerA.setVisibility(View.INVISIBLE);
            }
            if (asViewContainerB != null && gone) {
                asViewContainerB.setVisibility(View.GONE);
            }
        } else {
            // 恢复保存的可见状态
            if (adLeft2Container != null) {
                // The saved visibility fields are ints that start at 0, which is View.VISIBLE, so
                // restoring before any value was stored shows every container.
                adLeft2Container.setVisibility(giftVisibility);
            }
            if (adLeft3Container != null) {
                adLeft3Container.setVisibility(rankVisibility);
            }
            if (adLeft23Container != null) {
                adLeft23Container.setVisibility(bottomVisibility);
            }
            if (asViewContainerA != null) {
                asViewContainerA.setVisibility(chatVisibility);
            }
            if (asViewContainerB != null) {
                asViewContainerB.setVisibility(bottomVisibility2);
            }
        }
    }

    /**
     * 结束直播间：主播正常退出时打开结束页，然后关闭当前页面
     */
    static void exitRoom(ContentFragment fragment, boolean silent) {
        // With silent true no ending page opens; otherwise only live type "10" opens it. With
        // silent true and no activity attached, the call does nothing.
        if (!silent) {
            String liveType = fragment.liveType;
            if (liveType != null && "10".equals(liveType)) {
                // liveEnded is set before endLive() runs, so the flag is already true during that
                // call.
                if (fragment.getActivity() instanceof CapStreamingPKActivity) {
                    ((CapStreamingPKActivity) fragment.getActivity()).liveEnded = true;
                    ((CapStreamingPKActivity) fragment.getActivity()).endLive();
                }
                Intent intent = new Intent(fragment.getActivity(), LiveEndingActivity.class);
                intent.putExtra("live_type", isPrivateLive() ? "private" : "");
                intent.putExtra("roomid", fragment.roomId);
                fragment.startActivity(intent);
            }
        }
        // Streaming is stopped before the activity is finished.
        if (fragment.getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) fragment.getActivity()).setLiveState(false);
            ((CapStreamingActivity) fragment.getActivity()).finishStreaming();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * 补全礼物接收者的头像和昵称
     */
    private void fillGiftReceiverInfo(LiveGift gift) {
        if (roomInfo != null) {
            if (gift.getGiftReceiverId().equals(roomInfo.getUserid())) {
                gift.setGiftReceiverAvatar(roomInfo.getAvatar());
                gift.setGiftReceiver(roomInfo.getNickname());
            }
        } else if (micingUser != null) {
            if (gift.getGiftReceiverId().equals(micingUser.getUserid())) {
                gift.setGiftReceiverAvatar(micingUser.getAvatar());
                gift.setGiftReceiver(micingUser.getNickname());
            }
        } else {
            if (pkData != null && pkData.getMicinguser() != null
                    && gift.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())) {
                gift.setGiftReceiverAvatar(pkData.getMicinguser().getAvatar());
                gift.setGiftReceiver(pkData.getMicinguser().getNickname());
            }
        }
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
        // Call only when login info is present. Room "123" and user "456" give "roomchat_123_456".
        chatRoomKey = "roomchat_" + this.roomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    private int giftVisibility, rankVisibility, chatVisibility, bottomVisibility, bottomVisibility2;

    /**
     * Cases 2 to 6 add their page to the back stack under a fixed tag and raise overlayCount by
     * one, and every case stops the ViewPager swipe by broadcast. commitAllowingStateLoss lets a
     * page open after the activity has saved its state, at the cost that the page may not be
     * restored with it.
     */
    private void showRedPacketPage(int showType) {
        FragmentTransaction ft;
        Fragment fragment;
        Bundle bundle;
        switch (showType) {
            case 0://倒计时
                redPacketTimerState = 1;
                updateRedPacketView(0);
                fragmentManager.beginTransaction();
                fragment = new LiveRedPacketTimerFragment();
                ((LiveRedPacketTimerFragment) fragment).setCallback(danmakuCallback);
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                fragment.setArguments(bundle);
                setViewPagerScroll(false);
                break;
            case 1://派红包
                fragmentManager.beginTransaction();
                updateRedPacketView(0);
                fragment = new LiveRedPacketFragment();
                bundle = new Bundle();
                bundle.putString("liveRoomId", roomId);
                bundle.putInt("from", 0);
                fragment.setArguments(bundle);
                ((LiveRedPacketFragment) fragment).setCallback(danmakuCallback);
                setViewPagerScroll(false);
                break;
            case 2://抢红包
                ft = fragmentManager.beginTransaction();
                updateRedPacketView(1);
                fragment = new LiveRedPacketShowFragment();
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                bundle.putSerializable("roomid", roomId);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                ft.commitAllowingStateLoss();
                giftContainer2.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 3://派红包
                ft = fragmentManager.beginTransaction();
                fragment = new LiveRedPacketSendFragment();
                bundle = new Bundle();
                bundle.putString("liveRoomId", roomId);
                bundle.putSerializable("liveRoomInfo", roomInfo);
                bundle.putInt("userNum", chatRoomMemberCount);
                bundle.putString("putpackets_comefrom", "live");
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_send, fragment, "LiveSendRedPacketFragment").addToBackStack("LiveSendRedPacketFragment");
                ft.commitAllowingStateLoss();
                redPacketSendContainer.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 4://抢红包后查看详情
                ft = fragmentManager.beginTransaction();
                fragment = new LiveRedPacketDetail();
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_detail, fragment, "fl_live_redpacket_detail").addToBackStack("fl_live_redpacket_detail");
                ft.commitAllowingStateLoss();
                liveLayout.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 5://红包领取记录
                ft = fragmentManager.beginTransaction();
                fragment = new LiveRedPacketRecord();
                bundle = new Bundle();
                bundle.putSerializable("roomid", roomId);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_record, fragment, "fl_live_redpacket_record").addToBackStack("fl_live_redpacket_record");
                ft.commitAllowingStateLoss();
                redPacketContainer.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            case 6://替换当前展示的红包
                ft = fragmentManager.beginTransaction();
                updateRedPacketView(1);
                // Removing the shown page in the same transaction that adds its successor keeps a
                // single fragment under the tag "LiveShowRedPacketFragment".
                ft.remove(fragmentManager.findFragmentByTag("LiveShowRedPacketFragment"));
                fragment = new LiveRedPacketShowFragment();
                bundle = new Bundle();
                bundle.putSerializable("redPacket", currentRedPacket);
                bundle.putSerializable("roomid", roomId);
                // "showindex" 1 and the lastPosition value under "shareReslut" are passed only
                // when a shown page is replaced.
                bundle.putInt("showindex", 1);
                bundle.putInt("shareReslut", lastPosition);
                fragment.setArguments(bundle);
                ft.add(R.id.fl_live_redpacket_show, fragment, "LiveShowRedPacketFragment").addToBackStack("LiveShowRedPacketFragment");
                ft.commitAllowingStateLoss();
                giftContainer2.setVisibility(View.VISIBLE);
                setViewPagerScroll(false);
                overlayCount++;
                break;
            default:
                break;
        }
    }

    /**
     * remark is shown as the subtitle and price is passed to setRemark. Needs an attached
     * activity; show commits the transaction.
     */
    public void showOneKeyLightMedalDialog(String medalName, String iconUrl, String remark, List<Gift> giftList, String price) {
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setRoomId(roomId);
        oneKeyLightMedalDialog.setIconUrl(iconUrl);
        oneKeyLightMedalDialog.setSubtitle(remark);
        oneKeyLightMedalDialog.setLiveTag(getLiveTag());
        oneKeyLightMedalDialog.setMedalName(medalName);
        oneKeyLightMedalDialog.setGiftList(giftList);
        oneKeyLightMedalDialog.setContentFragment(this);
        oneKeyLightMedalDialog.setRemark(price);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        oneKeyLightMedalDialog.show(fragmentTransaction, "OneKeyLightMedalDialog");
    }

    /**
     * 广播通知直播间ViewPager是否允许滑动
     */
    public void setViewPagerScroll(boolean scroll) {
        // Sent through ApplicationBase.instance rather than the activity, so it does not depend on
        // this fragment being attached; receivers read the flag from "live_viewpager_scroll".
        Intent intent = new Intent(BroadcastActions.ACTION_VIEWPAGER_SCROLL);
        intent.putExtra("live_viewpager_scroll", scroll);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public void setRedPacketShowing(boolean flag) {
        isDestroyed = flag;
    }

    /**
     * Resets per-room state, including the static overlayCount. An empty id is still kept as
     * anchorId but not saved, so the value stored for an earlier room remains.
     */
    public void enterLiveRoom(String liveRoomUserId) {
        this.anchorId = liveRoomUserId;
        overlayCount = 0;
        this.concernAnimated = false;
        enterTime = System.currentTimeMillis();
        if (StringUtils2.isNotNullOrEmpty(liveRoomUserId)) {
            PrefsStore.saveString("currentLiveUserid", liveRoomUserId);
        }
    }

    private long enterTime;

    /**
     * 展示下一个红包
     */
    private void showNextRedPacket(boolean isShowNext) {
        // When isShowNext is true the packet that was on screen is dropped first, so the next head
        // is a different packet.
        if (isShowNext) {
            if (currentRedPacket != null && redPacketQueue.contains(currentRedPacket)) {
                try {
                    redPacketQueue.remove(currentRedPacket);
                } catch (Exception e) {
                    AppUtils.logExceptionMessage(e, new StringBuilder("=====showNetRedPacket==e=="));
                }
            }
        }
        LiveRedPacket liveRedPacket = null;
        if (redPacketQueue != null && redPacketQueue.size() > 0) {
            // The head is read, shown, then removed, so a packet leaves the queue only once its
            // page has been opened. A null or empty queue leads to updateRedPacketView(1) and
            // leaves currentRedPacket as it was.
            liveRedPacket = redPacketQueue.get(0);
        }
        if (liveRedPacket != null) {
            currentRedPacket = liveRedPacket;
            updateRedPacketView(0);
            showRedPacketPage(2);
            if (redPacketQueue.contains(liveRedPacket)) {
                try {
                    redPacketQueue.remove(liveRedPacket);
                } catch (Exception e) {
                    AppUtils.logExceptionMessage(e, new StringBuilder("=====showNetRedPacket==e=="));
                }
            }
        } else {
            updateRedPacketView(1);
        }
    }

    OneGiftLightMedalDialog lightMedalDialog;

    /**
     * Kept in lightMedalDialog so it can be reached after it is shown. It uses the same tag as
     * showOneKeyLightMedalDialog, so a lookup by "OneKeyLightMedalDialog" cannot tell the two
     * apart. Needs an attached activity.
     */
    public void showOneGiftLightMedalDialog(String medalName, String iconUrl, String remark, String price, Gift giftid) {
        lightMedalDialog = new OneGiftLightMedalDialog();
        lightMedalDialog.setSubtitle(roomId);
        lightMedalDialog.setIconUrl(iconUrl);
        lightMedalDialog.setRemark(remark);
        lightMedalDialog.setMedalName(medalName);
        lightMedalDialog.setGift(giftid);
        lightMedalDialog.setContentFragment(this);
        lightMedalDialog.setPrice(price);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        lightMedalDialog.show(fragmentTransaction, "OneKeyLightMedalDialog");
    }

    public void showOneKeyLightMedalError(String iconUrl, String remark) {
        OneKeyLightMedalErrorDialog oneKeyLightMedalErrorDialog = new OneKeyLightMedalErrorDialog();
        oneKeyLightMedalErrorDialog.setRemark(remark);
        oneKeyLightMedalErrorDialog.setMedalName(iconUrl);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        oneKeyLightMedalErrorDialog.show(fragmentTransaction, "OneKeyLightMedalErrorDialog");
    }


    public void setMultiClickCount(int count) {
        liveMode = count;
    }

    /**
     * giftFrameLayout may be null and is then skipped; bottomBar must not be null.
     */
    static void setGiftLayerVisibility(ContentFragment fragment, int visibility) {
        FrameLayout layout = fragment.giftFrameLayout;
        if (layout != null) {
            layout.setVisibility(visibility);
        }
        fragment.bottomBar.setVisibility(visibility);
    }

    /**
     * 根据接收者设置礼物的主播/副主播标记和接收者昵称
     */
    private void queueGiftAnim(LiveGift gift) {
        if (gift == null) {
            return;
        }
        if (pkData != null && roomInfo != null) {
            if (pkData.getMicinguser() != null && !StringUtils2.isNullOrEmpty(pkData.getMicinguser().getUserid()) && gift.getGiftReceiverId().equals(pkData.getMicinguser().getUserid())) {
                gift.setSendAnchorOrViceA("1");
                gift.setGiftReceiver(pkData.getMicinguser().getNickname());
            } else if (pkData.getLiveuser() != null && !StringUtils2.isNullOrEmpty(pkData.getLiveuser().getUserid()) && gift.getGiftReceiverId().equals(pkData.getLiveuser().getUserid())) {
                gift.setSendAnchorOrViceA("0");
                gift.setGiftReceiver(StringUtils2.isNullOrEmpty(roomInfo.getNickname()) ? "" : roomInfo.getNickname());
            }
        } else {
            if (!StringUtils2.isNullOrEmpty(gift.getGiftReceiverId()) && roomInfo != null) {
                if (micingUser != null && gift.getGiftReceiverId().equals(micingUser.getUserid())) {
                    gift.setSendAnchorOrViceA("0");
                    gift.setGiftReceiver(StringUtils2.isNullOrEmpty(micingUser.getNickname()) ? "" : micingUser.getNickname());
                } else {
                    gift.setSendAnchorOrViceA("1");
                    gift.setGiftReceiver(StringUtils2.isNullOrEmpty(roomInfo.getNickname()) ? "" : roomInfo.getNickname());
                }
            }
        }
    }

    /**
     * The shown count is fixed at "1" while giftNum carries giftCount. The gift's desc is set to
     * the receiver name before sending, and the local animation runs right after the send call.
     */
    private void sendGift2(Gift gift) {
        Logger.log(0, "ContentFragment", "直播送礼物", "totalMultiGiftNum:" + totalMultiGiftNum + ",multiClickNum:" + giftCount);
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("1");
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum(giftCount);
        // With anchorMode false the gift goes to micingUser, which must then be set; with
        // anchorMode true it goes to the anchorId stored by enterLiveRoom.
        liveGift.setGiftReceiverId(anchorMode ? anchorId : micingUser.getUserid());
        liveGift.setGiftReceiver((anchorMode ? ((roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) ? roomInfo.getNickname() : "") : micingUser.getNickname()));
        gift.setDesc(anchorMode ? ((roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) ? roomInfo.getNickname() : "") : micingUser.getNickname());
        sendGift(gift);
        sendGiftAnimation(liveGift);
    }

    /**
     * 处理直播间的礼物消息
     */
    private void handleGiftMessage(final ChatMessage message) {
        if (message != null) {
            String toUserId = message.getToUserid();//房间id
            if (StringUtils2.isNullOrEmpty(toUserId)) {
                return;//房间id为空
            }
            if (!roomId.equals(toUserId) || message.getCommType() != 6)// 礼物类型为6
            {
                return;//房间id不相等或非礼物类型
            }
            try {
                JSONObject jsonObject = new JSONObject(message.getBody());
                Gift gift = i0.n(jsonObject.getJSONObject("gift").toString());
                if (gift == null) return;
                // giftNum defaults to "1" when absent; an empty value later counts as 1 for the PK
                // view.
                String giftNum = "1";
                if (jsonObject.has("giftNum")) {
                    giftNum = jsonObject.getString("giftNum");
                }

                // "Forward" names the PK side the gift counts for; only its first element is used,
                // and an empty array passes "". pkView must exist whenever a message carries this
                // key.
                if (jsonObject.has("Forward")) {
                    String temp = jsonObject.getJSONArray("Forward").toString();
                    JSONArray array = new JSONArray(temp);

                    String forward = "";
                    if (array.length() > 0) {
                        forward = array.getString(0);
                    }
                    pkView.addGift(forward, StringUtils2.isNullOrEmpty(giftNum) ? 1 : Integer.parseInt(giftNum), gift);
                }
                // The message is queued only after its user ext is rebuilt, and the poll timer is
                // started on every arrival.
                attachUserExtInfo(message);

                chatMessages.add(message);
                startPollTimer();
            } catch (JSONException e) {
            }
        }
    }

    private Gson gson;

    /**
     * Replaces the message's user ext with one built from the current user's settings. The honor
     * level is left empty when the privacy flag "user_count_invisible" is "1". gson must be
     * created before this runs. A JSONException leaves the old ext in place.
     */
    private void attachUserExtInfo(ChatMessage message) {
        try {
            UserExt oldUserExt = message.getUserExt();
            JSONObject extJson;
            UserHonor tuhao_honor = null;
            if (!"1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible"))) {
                tuhao_honor = ApplicationBase.getUserInfo().getTuhao_honor();
            }
            PropertysBean bean = buildPropertysBean();

            extJson = ChatMessageUtil.buildUserExt(liveSourceFrom, liveType, "", "", "", ""
                    , tuhao_honor != null ? tuhao_honor.getLevel() : ""
                    , "", "", "0", "0", bean);
            if (extJson != null) {
                UserExt userExt = gson.fromJson(extJson.toString(), UserExt.class);
                // Air drop messages get type "7" and keep the air drop data of their previous ext,
                // which must therefore be non-null.
                if (ChatMessageHelper.isAirDropMessage(message)) {
                    userExt.setType("7");
                    userExt.setAirDrop(oldUserExt.getAirDrop());
                }

                message.setUserExt(userExt);
            }

        } catch (JSONException e) {

        }
    }

    FrameLayout bottomLayout;
    private RelativeLayout bottomBar;

    /**
     * Stacks the overlays above the bottom area. With params.height 200 px, an action layout 100
     * px tall and 10 dp = 30 px (density 3), enterFrameLayout gets 300, enterFrameLayout3 gets 300
     * + 60 = 360 with 30 px padding above and below, and bottomLayout gets 300 + 180 = 480.
     */
    private void adjustBottomMargins(RelativeLayout.LayoutParams params) {
        int marginBottom = params.height;
        int actionLayoutHeight = DensityUtil.getViewHeight(actionLayout); // Get action layout height
        int adjustedMargin = marginBottom + actionLayoutHeight; // Calculate adjusted margin

        enterFrameLayout.setMarginBottom(adjustedMargin);
        enterFrameLayout3.setMarginBottom(adjustedMargin + DensityUtil.dpToPx(getActivity(), 10.0F) * 2);
        enterFrameLayout3.setPadding(0, DensityUtil.dpToPx(getActivity(), 10.0F), 0, DensityUtil.dpToPx(getActivity(), 10.0F));

        // The cast holds only while bottomLayout sits directly in a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomBarParams.bottomMargin = adjustedMargin + DensityUtil.dpToPx(getActivity(), 60.0F);
        bottomLayout.setLayoutParams(bottomBarParams);
    }

    /**
     * Shows the dialog at once; nothing is queued. Needs an attached activity.
     */
    private void queueMedalAnim(MedalAnimEntity giftAnimEntity) {

        MedalGiftFragmentDialog dialog = new MedalGiftFragmentDialog();
        dialog.setModel(giftAnimEntity);
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }

    /**
     * contentView's parent must be a RelativeLayout, or the cast throws ClassCastException.
     */
    static void setContentViewHeight(ContentFragment fragment, int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment.contentView.getLayoutParams();
        layoutParams.height = height;
        fragment.contentView.setLayoutParams(layoutParams);
    }


}
