/*
 * Runs the gift panel of a live room: a pager of gifts split into pages of ten, with a normal tab
 * and a noble tab, filled first from a per-user cache and then from network requests whose results
 * come back through onResult, keyed by result type. The receiver is chosen by tapping the anchor
 * or co-host avatar or by picking a family member, and each choice writes targetUserId. A gift is
 * chosen through the ACTION_LIVE_GIFT_SELECTED broadcast, or else looked up from the static page
 * and item indexes. Sending runs prepareGiftSend, then checkAndSendGift, which checks the balance,
 * then sendGift. sendGift may first verify with the server, then deducts gold locally and either
 * posts a gift chat message or runs GiftTask for type-one gifts. After a send, a combo layer with
 * a countdown lets each touch send again until the timer finishes and resetGiftSend restores the
 * plain send button.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.network.api.NetworkUtil;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.DefaultGiftNumberPopup;
import com.obdario.common.CircleBorderImageView;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastHelper;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.messaging.task.ChatRoomGiftListRequest;
import com.obdario.messaging.task.GiftInfoTask;
import com.obdario.messaging.task.GiftSendRequest;
import com.obdario.messaging.task.GoldCoinRequest;
import com.obdario.messaging.task.NobleGiftListRequest;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.x.recharge.RechargeManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.AppUtils;

/**
 * Implements ParamsCallback so that request tasks report back through onResult, OnClickListener
 * for the panel's views, and TickListener so that the countdown drives onTick2 and onFinish.
 */
@EventMarker
public class GiftFragment extends BaseFragment implements ParamsCallback, View.OnClickListener, CallbackCountDownTimer.TickListener {

    private ImageView                  bannerView;                                                                                                                                                                     // banner图
    private TextView                   nicknameText;                                                                                                                                                                   // 昵称
    /**
     * Used only by attachUserExt, to turn the JSONObject built by ChatMessageUtil into a UserExt.
     */
    private Gson gson                   = new Gson();
    /**
     * Tapping either avatar switches targetUserId to that user, and updateUserHeaders moves the
     * highlight to match.
     */
    private CircleBorderImageView      anchorAvatarView, viceAvatarView;
    private RadioGroup                 selectRadioGroup;
    /**
     * normalTabButton sets currentTab to 0 and nobleTabButton sets it to 1. redPacketButton's
     * visibility comes from setHongbaoVisibility on the raw list JSON, and moreGiftButton only
     * reports action 119.
     */
    private RadioButton                normalTabButton, nobleTabButton, redPacketButton, moreGiftButton;
    private RelativeLayout             presentAsGiftLayout, giftRootLayout;
    private LinearLayout               giftTotalLayout, usersLayout, rankingContributeLayout, multiSendLayout;
    private LinearLayout               giftNumberLayout, rechargeLayout, dotsLayout, viceInfoLayout;
    private FamilyGiftMemberView       familyMemberView;
    private ContentFragment            contentFragment;
    private TextView                   moreGiftText, rankingContributeText, countdownText, goldCoinText, anchorNicknameText, viceNicknameText;
    /**
     * Not private; it always shows giftCount, and each place in this class that changes giftCount
     * writes it here too.
     */
    TextView                           giftNumberText;
    private ImageView                  anchorSelectedView, viceSelectedView, avatarView;
    /**
     * Set through setAnchorUser and setViceUser before onCreateView runs. onCreateView reads
     * anchorUser's nickname whenever no co-host is set.
     */
    private Micinguser                 anchorUser, viceUser;
    private RelativeLayout             viceAnchorInfoLayout;
    private ViewPager                  giftPager;
    private Button                     sendButton;
    /**
     * Created once, in the first onCreateView. Until then restartCountdown does nothing.
     */
    private CallbackCountDownTimer     countdownTimer;
    private LiveGiftPagerAdapter       giftPagerAdapter;
    /**
     * The page currently being filled by populateGiftPages; it is replaced by a new list each time
     * ten gifts have been added.
     */
    private List<Gift>                 giftList     = new ArrayList<>();                                                                                                                                               // 每页礼物
    /**
     * Cleared and refilled in place by populateGiftPages. This same list object is passed to the
     * LiveGiftPagerAdapter constructor, and it holds whichever tab's list was loaded last.
     */
    private List<List<Gift>>           giftPages    = new ArrayList<>();                                                                                                                                               // 礼物列表
    /**
     * Written by updateUserHeaders and by the family-member callback, and copied into each
     * LiveGift and ChatMessage as the receiver's name.
     */
    private String                     receiverNickname;                                                                                                                                                               // 礼物接受者昵称
    private View                       rootView;
    private String                     roomId;
    /**
     * Built in setRoomId as "roomchat_", the room id, "_" and the login user id, and used as the
     * send tag in sendGiftMessage.
     */
    private String                     roomChatTag;
    private String                     roomTitle;
    /**
     * Set by giftReceiver, filled lazily by prepareGiftSend and isBlindBoxGift, and cleared on
     * every tab switch so that the next send resolves it again.
     */
    private Gift                       selectedGift;                                                                                                                                                                   // 当前选中的礼物
    /**
     * Guards GiftTask sends. It is set just before the task runs and cleared in both the success
     * and the error callback, so only one request is in flight at a time.
     */
    private boolean                    sendingInProgress;
    /**
     * callbackListener comes from setListener and receives numeric action codes. giftListener
     * receives action 20 when a family member is picked.
     */
    private ChatActionListener         giftListener, callbackListener;
    /**
     * Gifts sent in the current combo: sendGift sets it to the count, each combo touch adds the
     * count, and resetGiftSend sets it back to zero.
     */
    private int                        giftSentCount = 0;
    /**
     * Static, so the values are shared by every instance and outlive the view. Tab 0 is normal and
     * tab 1 is noble; the page indexes are written by onPageSelected, and the item indexes are
     * only read here.
     */
    public static int                  currentTab, normalPageIndex, noblePageIndex, normalItemIndex, nobleItemIndex;
    private String extraParam = "";
    private String role = "";
    /**
     * Local copy of the balance, loaded from PrefsStore "goldcoin" and refreshed by result type 12
     * and by EVENT_CODE_0107. deductGold lowers it before the server has answered.
     */
    private int    goldCoins  = 0;
    /**
     * Static flag, set to true in onCreate and to false in onPause and onDestroy.
     */
    public static boolean fragmentActive;

    /**
     * Returns selectedGift when it is set. Otherwise it returns the gift at the stored page and
     * item index for the current tab, without storing it. For example, with tab 1, noblePageIndex
     * 2 and nobleItemIndex 3 it returns giftPages.get(2).get(3). It returns null for any other tab
     * or when either index falls outside the loaded pages.
     */
    private Gift findCurrentGift() {
        Gift gift = selectedGift;
        if (gift == null) {
            int pageIndex = -1;
            int itemIndex = -1;
            if (currentTab == 0) {
                pageIndex = normalPageIndex;
                itemIndex = normalItemIndex;
            } else if (currentTab == 1) {
                pageIndex = noblePageIndex;
                itemIndex = nobleItemIndex;
            }

            // The stored indexes are static ints that start at 0, so -1 remains only when
            // currentTab is neither 0 nor 1.
            if (pageIndex != -1 && itemIndex != -1 && giftPages != null && giftPages.size() > pageIndex) {
                List<Gift> list = giftPages.get(pageIndex);
                if (list != null) {
                    if (list.size() > itemIndex) {
                        gift = list.get(itemIndex);
                    }
                }
            }
        }
        return gift;
    }

    /**
     * Shows the cached normal-tab list straight away, before the network answer arrives. When the
     * cache is empty nothing changes, and the pager keeps its old pages.
     */
    private void loadGiftCache() {
        String string = CacheManager.forUser(UserManager.getInstance().getUserId()).getString("KEY_LIVE_GIFT_LIST_CACHE_live");
        if (!StringUtils2.isEmpty(string)) {
            List<Gift> list = parseGiftList(string);
            populateGiftPages(list);
            initDots();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            // Hides or shows the red-packet tab from the same cached JSON string.
            CommonUtils2.setHongbaoVisibility(redPacketButton, string);
            // Forces the count back to 1 if the gift now under the stored indexes is a type-one
            // gift.
            resetGiftCount();
        }
    }

    /**
     * Same as loadGiftCache but reads the noble cache key. When the noble tab is checked it
     * appends one extra Gift with an empty name, as result type 13 does, so cached and fresh noble
     * pages have the same shape. For example, 19 cached gifts plus the extra one make two full
     * pages of ten.
     */
    private void loadNobleGiftCache() {
        String string = CacheManager.forUser(UserManager.getInstance().getUserId()).getString("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_live");
        if (!StringUtils2.isEmpty(string)) {
            List<Gift> list = parseGiftList(string);
            if (nobleTabButton.isChecked()) {
                Gift gift = new Gift();
                gift.setName("");
                list.add(gift);
            }
            populateGiftPages(list);
            initDots();
            if (giftPagerAdapter != null) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils2.setHongbaoVisibility(redPacketButton, string);
            resetGiftCount();
        }
    }

    /**
     * Entry point for the send button. Unlike findCurrentGift, it stores the gift it resolves into
     * selectedGift, so the later send steps all see the same gift. It returns silently when the
     * stored indexes point outside the loaded pages.
     */
    final void prepareGiftSend() {
        if (selectedGift != null) {
            checkAndSendGift();
        } else {
            int pageIndex = -1;
            int itemIndex = -1;
            if (currentTab == 0) {
                pageIndex = normalPageIndex;
                itemIndex = normalItemIndex;
            } else if (currentTab == 1) {
                pageIndex = noblePageIndex;
                itemIndex = nobleItemIndex;
            }

            if (pageIndex != -1 && itemIndex != -1 && giftPages != null && giftPages.size() > pageIndex) {
                List<Gift> list = giftPages.get(pageIndex);
                if (list == null) {
                    return;
                }
                if (list.size() > itemIndex) {
                    selectedGift = list.get(itemIndex);
                } else {
                    return;
                }

                if (selectedGift != null) {
                    checkAndSendGift();
                }
            }
        }
    }

    /**
     * Checks a send before it happens. It stops for gift_type "2" and for type-one gifts, then
     * compares count times price with the balance. For example, price "10" and count "5" cost 50:
     * a balance of 60 goes ahead, while a balance of 40 reports action 117 with targetUserId. A
     * balance of 0 always reports 117. Long.parseLong throws NumberFormatException on a price or
     * count that is not numeric.
     */
    private void checkAndSendGift() {
        if (selectedGift == null) {
            return;
        }
        if ("2".equals(selectedGift.getGift_type())) {
            return;
        }
        // For a gift of type "1", only action 1015 is passed to the listener and nothing is sent
        // or deducted.
        if (ChatMessageHelper.isGiftTypeOne(selectedGift)) {
            if (callbackListener != null) {
                callbackListener.onAction(1015, null);
            }
            return;
        }

        long price = Long.parseLong(selectedGift.getPrice());
        long multi = Long.parseLong(giftCount) * price;
        if (goldCoins > 0 && goldCoins >= multi) {
            // Multi "1" gifts on the noble tab go through requestGiftSend, whose answer arrives as
            // result type 1. On other tabs the combo layer opens, unless this is a type-one gift,
            // and sendGift runs at once.
            if ("1".equals(selectedGift.getMulti())) {
                if (nobleTabButton.isChecked()) {
                    requestGiftSend("1");
                } else {
                    if (!isBlindBoxGift()) {
                        showMultiSend();
                    }
                    sendGift(false);
                }
            } else {
                giftCount = "1";
                giftNumberText.setText(giftCount);
            }
            // Shows goldCoins again, which sendGift's deductGold may already have lowered.
            TextView view = goldCoinText;
            StringBuilder builder2 = AppUtils.newStringBuilder("");
            AppUtils.setTextAppendInt(builder2, goldCoins, view);
            return;
        }
        ChatActionListener listener = callbackListener;
        if (listener != null) {
            listener.onAction(117, targetUserId, null, null);
        }
    }

    /**
     * Rebuilds one dot per page: each is a 5 dp square with 9 px margins on both sides, and only
     * the first starts enabled. It is called after each populateGiftPages so that the dot count
     * matches the page count. Before the view exists dotsLayout is null and dotViews keeps its old
     * array.
     */
    private void initDots() {
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
            dotViews = new View[giftPages.size()];
            int dipToPx = DensityUtil.dipToPx(getActivity(), 5.0f);
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i] = new View(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = 9;
                layoutParams.leftMargin = 9;
                layoutParams.width = dipToPx;
                layoutParams.height = dipToPx;
                dotViews[i].setLayoutParams(layoutParams);
                dotViews[i].setBackgroundResource(R.drawable.msg_top_dot);
                if (i == 0) {
                    dotViews[i].setEnabled(true);
                } else {
                    dotViews[i].setEnabled(false);
                }
                dotsLayout.addView(dotViews[i]);
            }
        }
    }

    /**
     * Has a side effect: when no gift is selected it stores the result of findCurrentGift into
     * selectedGift before testing it.
     */
    private boolean isBlindBoxGift() {
        if (selectedGift == null) {
            selectedGift = findCurrentGift();
        }
        return ChatMessageHelper.isGiftTypeOne(selectedGift);
    }

    /**
     * Takes count times price off the local balance; an empty count counts as 1. For example,
     * price 20 and count 3 take 60 from 500, leaving 440, which is written to PrefsStore
     * "goldcoin", to the user info and to the label. It needs selectedGift to be set and its price
     * to be a whole number.
     */
    private void deductGold() {
        int giftNum = StringUtils2.isNullOrEmpty(giftCount) ? 1 : Integer.parseInt(giftCount);
        int price = Integer.parseInt(selectedGift.getPrice()) * giftNum;
        goldCoins -= price;
        //扣钻本地
        PrefsStore.saveString("goldcoin", AppUtils.newStringBuilder("").append(goldCoins).toString());
        ApplicationBase.getUserInfo().setGold(AppUtils.newStringBuilder("").append(goldCoins).toString());
        TextView view1;
        StringBuilder sb = AppUtils.newStringBuilder("");
        // This local shadows the field with the same value, only so it can be shown.
        int goldCoins = this.goldCoins;
        view1 = goldCoinText;
        AppUtils.setTextAppendInt(sb, goldCoins, view1);
    }

    /**
     * Type-one gifts are sent one at a time, so selecting or reloading onto one resets the count
     * and its label to 1.
     */
    private void resetGiftCount() {
        if (ChatMessageHelper.isGiftTypeOne(findCurrentGift())) {
            giftCount = "1";
            if (giftNumberText != null) {
                giftNumberText.setText(giftCount);
            }
        }
    }

    /**
     * Runs GiftTask for a type-one gift after these checks, in order: a receiver is set, it is a
     * single id with no comma, the gift is not sent to oneself when send_self is "0", the network
     * is up, and no send is in flight. Each failed check returns without sending, and some show a
     * toast first.
     */
    private void sendGiftRequest() {
        if (selectedGift == null) {
            return;
        }
        if (CommonUtils.isBlank(targetUserId)) {
            return;
        }

        if (CommonUtils.emptyIfNull(targetUserId).contains(",")) {
            ToastUtils.show("盲盒礼物单次只能送给一个人哦");
            return;
        }

        if ("0".equals(CommonUtils.emptyIfNull(selectedGift.getSend_self())) && AppUtils.isCurrentUserId(CommonUtils.emptyIfNull(targetUserId))) {
            ToastUtils.show("幸运盲盒不能送自己哦");
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(true)) {
            ToastHelper toastHelper = ToastHelper.getInstance();
            getActivity();
            toastHelper.show("网络不可用");
            return;
        }

        if (sendingInProgress) {
            return;
        }
        sendingInProgress = true;

        // The receiver id is captured before the task runs, so a later change of targetUserId does
        // not change this request.
        String receiverIds = targetUserId;
        GiftTask.GiftTaskBuilder builder = GiftTask.builder(selectedGift.getId(), new AsyncTaskCallback() {

            // On success the flag is cleared, the gift returned by the server has its
            // blind_box_image blanked and is posted through sendBlindBoxGift, and the combo layer
            // is shown again to restart the countdown.
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                GiftResult result = (GiftResult) o;
                sendingInProgress = false;
                if (result.data != null) {
                    result.data.setBlind_box_image("");
                    sendBlindBoxGift(result.data);
                }

                // Skips the view work when no view was ever created.
                if (rootView == null) {
                    return;
                }

                showMultiSend();
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                sendingInProgress = false;
                if (error != null) {
                    handleErrorAction(error);
                }

                if (rootView == null) {
                    return;
                }
                resetGiftSend();
                Intent intent = new Intent(BroadcastActions.ACTION_GIFT_SEND_PROCESS);
                intent.putExtra("process", 0);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });

        builder.setExtra(receiverIds);
        builder.setSign("live");

        builder.build().executeTask(new String[0]);
    }

    /**
     * Posts a normal gift. It does nothing while giftSentCount is 0. LiveGift's giftCount is the
     * combo total and its giftNum is the count per tap: with count "10" on the third tap,
     * giftSentCount is 30, so giftCount is "30" and giftNum is "10". It sends the chat message and
     * then reports action 1012 with the LiveGift.
     */
    private void sendLiveGiftMessage() {
        if (selectedGift == null) {
            return;
        }
        if (giftSentCount == 0) {
            return;
        }
        if (!StringUtils2.isNullOrEmpty(targetUserId)) {
            LiveGift liveGift = new LiveGift();
            liveGift.setId(selectedGift.getId());
            liveGift.setPrice(selectedGift.getPrice());
            liveGift.setImage(selectedGift.getImage());
            liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            liveGift.setGiftCount(String.valueOf(giftSentCount));
            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            liveGift.setName(selectedGift.getName());
            liveGift.setMulti(selectedGift.getMulti());
            liveGift.setAnim_type(selectedGift.getAnim_type());
            liveGift.setGiftNum(giftCount);
            liveGift.setGiftReceiverId(targetUserId);
            // Appending "" turns a null nickname into the text "null" rather than passing null.
            liveGift.setGiftReceiver(receiverNickname + "");

            sendGiftMessage(selectedGift);

            ChatActionListener listener = callbackListener;
            if (listener != null) {
                listener.onAction(1012, liveGift);
            }
        }
    }

    /**
     * Requires the view to exist. It hides the send button, shows the combo layer and restarts the
     * 200-step countdown.
     */
    private void showMultiSend() {
        sendButton.setVisibility(View.GONE);
        multiSendLayout.setVisibility(View.VISIBLE);
        restartCountdown();
    }

    /**
     * Ends a combo: it cancels the timer, sets the count to zero and brings back the send button.
     * The label is written with the count as it stood before the reset to 200, so after onFinish
     * it keeps showing 0.
     */
    final void resetGiftSend() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        giftSentCount = 0;
        sendButton.setVisibility(View.VISIBLE);
        multiSendLayout.setVisibility(View.GONE);
        int i = countdownSeconds;
        TextView view = countdownText;
        StringBuilder builder2 = AppUtils.newStringBuilder("");
        AppUtils.setTextAppendInt(builder2, i, view);
        countdownSeconds = 200;
    }

    /**
     * Starts at 200 and falls by one on each onTick2. onPause treats any value strictly between 0
     * and 200 as a combo in progress.
     */
    private int countdownSeconds;

    /**
     * Does nothing before the first onCreateView has made the timer.
     */
    private void restartCountdown() {
        // Cancelling before start makes a touch during a running combo begin a fresh countdown
        // rather than run a second one.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownSeconds = 200;
            TextView view = countdownText;
            StringBuilder builder2 = AppUtils.newStringBuilder("");
            AppUtils.setTextAppendInt(builder2, countdownSeconds, view);
            countdownTimer.start();
        }
    }

    // 自定义礼物数量输入框
    static void showGiftNumInputDialog(GiftFragment fragment) {
        // Static and takes the fragment explicitly. It does nothing when the fragment is not
        // attached, and the listener it installs keeps a reference to the fragment.
        if (fragment.getActivity() != null) {
            GiftNumInputFragmentDialog dialog = new GiftNumInputFragmentDialog();
            dialog.setListener(new GiftNumInputListener(fragment));
            dialog.show(fragment.getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
        }
    }

    /**
     * Runs on each touch of the combo layer. For example, with a balance of 100, price 30 and
     * count 3, the cost of 90 fits, so giftSentCount grows by 3 and 90 is deducted. On the next
     * tap the balance is 10, so the send is refused and action 117 is reported.
     */
    public void sendMultiGift() {
        if (selectedGift == null) {
            return;
        }
        if (StringUtils2.isNullOrEmpty(selectedGift.getPrice())) {
            return;
        }

        // A type-one gift with a count above 1 is reset to 1 and this tap sends nothing; sending
        // one to oneself is refused when send_self is "0".
        if (isBlindBoxGift()) {
            if (StringUtils2.parseIntSafe(giftCount) > 1) {
                giftCount = "1";
                giftNumberText.setText(giftCount);
                ToastUtils.show("盲盒礼物单次只能送1个哦");
                return;
            } else if ("0".equals(CommonUtils.emptyIfNull(selectedGift.getSend_self())) && AppUtils.isCurrentUserId(CommonUtils.emptyIfNull(targetUserId))) {
                ToastUtils.show("幸运盲盒不能送自己哦");
                return;
            }
        }

        if (goldCoins > 0) {
            int goldCoins = Integer.parseInt(selectedGift.getPrice()) * Integer.parseInt(giftCount);
            if (this.goldCoins >= goldCoins) {
                // A type-one gift returns here while a request is in flight or the network is
                // down, before anything is counted or deducted.
                if (isBlindBoxGift() && (sendingInProgress || !NetworkUtil.isNetworkAvailable(true))) {
                    return;
                }
                if (!StringUtils2.isNullOrEmpty(giftCount)) {
                    giftSentCount += Integer.parseInt(giftCount);
                } else {
                    giftSentCount++;
                }

                // The gold is deducted before the message or request goes out, so the label
                // updates at once.
                deductGold();
                if (isBlindBoxGift()) {
                    sendGiftRequest();
                } else {
                    sendLiveGiftMessage();
                }
                return;
            }
        }
        if (callbackListener != null) {
            callbackListener.onAction(117, targetUserId, null, null);
        }
    }

    public void closeMultiSendLayer() {
        // Broadcasts ACTION_MULTI_SEND_CLOSE carrying from 10, the gift, the count per tap and the
        // combo total.
        Logger.log(0, "GiftFragment", "送礼物", "关闭礼物发送层 multiSend");
        Intent intent1 = new Intent(BroadcastActions.ACTION_MULTI_SEND_CLOSE);
        intent1.putExtra("from", 10);
        intent1.putExtra("gift", selectedGift);
        intent1.putExtra("multiClickNum", giftCount);
        intent1.putExtra("totalMultiGiftNum", giftSentCount);
        ApplicationBase.instance.sendBroadcast(intent1);
    }

    /**
     * Dispatches every click listener set in onCreateView. Most cases only forward an action code
     * and targetUserId to callbackListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击发送礼物
            case R.id.btn_live_send_gift:
                // Without a receiver there is only a toast, and nothing is sent.
                if (StringUtils2.isNullOrEmpty(targetUserId)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                }

                prepareGiftSend();
                break;
            case R.id.iv_anchor_avatar:
                // Acts only when the target actually changes. It needs targetUserId to be non-null
                // and anchorUser to be set. The arguments give the anchor a 1 dp border, a visible
                // tick and the purple4 name colour, while the co-host gets no border, a hidden
                // tick and the translucent colour.
                if (!targetUserId.equals(anchorUser.getUserid())) {
                    targetUserId = anchorUser.getUserid();
                    updateUserHeaders(anchorUser.getNickname(), DensityUtil.dipToPx(getActivity(), 1), 0, View.GONE,
                            getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                }
                break;
            case R.id.iv_vice_avatar:
                // Mirror of the anchor case, moving the highlight to the co-host.
                if (!targetUserId.equals(viceUser.getUserid())) {
                    targetUserId = viceUser.getUserid();
                    updateUserHeaders(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50),
                            DensityUtil.dipToPx(getActivity(), 1), getResources().getColor(R.color.purple4));
                }
                break;
            case R.id.iv_avatar:
                if (callbackListener != null) {
                    callbackListener.onAction(1006, targetUserId);
                }
                break;
            // 贡献榜
            case R.id.layout_ranking_contribute:
            case R.id.tv_ranking_contribute:
                if (callbackListener != null) {
                    callbackListener.onAction(125, targetUserId, null, null);
                }
                break;
            // 礼物数量
            case R.id.ll_gift_number:
                // Type-one gifts are limited to one, so the number picker is blocked for them.
                if (isBlindBoxGift()) {
                    ToastUtils.show("盲盒礼物单次只能送1个哦");
                    return;
                }

                // 显示礼物数量面板
                if (giftNumberDialog == null) {
                    // Created once, on first use, and then reused on every later tap.
                    giftNumberDialog = new DefaultGiftNumberPopup(getActivity(), 0);
                    giftNumberDialog.setListener(new GiftNumberListener(this));
                }
                giftNumberDialog.show(giftNumberLayout);
                break;
            // 充值
            case R.id.ll_live_recharge:
                // When first charge is enabled, the recharge tap reports action 117, as a low
                // balance does; otherwise the wallet screen opens.
                if (RechargeManager.getInstance().isFirstChargeEnabled()) {
                    if (callbackListener != null) {
                        callbackListener.onAction(117, targetUserId, null, null);
                    }
                } else {
                    CommonUtils2.openWalletOrCoins(getActivity());
                }
                break;
            case R.id.ll_users:
                if (callbackListener != null) {
                    callbackListener.onAction(1009, targetUserId);
                }
                break;
            case R.id.rel_gift_root:
                // Tapping the panel's root broadcasts ACTION_LIVE_LAYER_CHANGE with index 10.
                Intent Intent = new Intent(BroadcastActions.ACTION_LIVE_LAYER_CHANGE);
                Intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(Intent);
                break;
            case R.id.tv_more_gift:
                if (StringUtils2.isNullOrEmpty(targetUserId)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                }
                if (callbackListener != null) {
                    callbackListener.onAction(119, targetUserId, null, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }
        // The countdown starts full at 200 before any view is built.
        countdownSeconds = 200;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        RoundedBitmapDisplayer processor = new RoundedBitmapDisplayer(DensityUtil.dipToPx(getActivity(), 180));
        AppUtils.applyRoundedOptions(builder, processor, R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        fragmentActive = true;
        IntentFilter intentFilter = new IntentFilter();
        // Listens for gift choices from the pager items and from the red-packet tab. The receiver
        // is registered on the activity, and onDestroy unregisters it.
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_SELECTED);
        getActivity().registerReceiver(giftReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once. On later calls the cached view is detached from its old
        // parent and returned unchanged, so everything in the else branch runs only on the first
        // call.
        if (rootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent，
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift, container, false);
            bannerView = rootView.findViewById(R.id.iv_banner);
            nicknameText = rootView.findViewById(R.id.tv_nickname);
            anchorAvatarView = rootView.findViewById(R.id.iv_anchor_avatar);
            viceAvatarView = rootView.findViewById(R.id.iv_vice_avatar);
            anchorSelectedView = rootView.findViewById(R.id.iv_anchor_selected);
            viceSelectedView = rootView.findViewById(R.id.iv_vice_selected);
            LinearLayout anchorInfoLayout = rootView.findViewById(R.id.ll_anchor_info);
            viceInfoLayout = rootView.findViewById(R.id.ll_vice_info);
            anchorAvatarView.setOnClickListener(this);
            viceAvatarView.setOnClickListener(this);

            selectRadioGroup = rootView.findViewById(R.id.rg_select);
            normalTabButton = rootView.findViewById(R.id.rb_select1);
            RadioButton selectTwoButton = rootView.findViewById(R.id.rb_select2);
            nobleTabButton = rootView.findViewById(R.id.rb_select4);
            redPacketButton = rootView.findViewById(R.id.rb_red_packet);
            moreGiftButton = rootView.findViewById(R.id.rb_select3);
            selectRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                // Switching tabs reloads the pages from the cache, then requests fresh data and
                // clears the selection. The more-gift and red-packet buttons do not change
                // currentTab.
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        //普通礼物
                        case R.id.rb_select1:
                            currentTab = 0;
                            // The page index is saved before the cache reload and written back
                            // after it, so a page change reported while the pager refreshes cannot
                            // replace it.
                            int temp = normalPageIndex;
                            //先显示缓存
                            loadGiftCache();
                            if (giftPagerAdapter != null) {
                                //设置礼物view总数
                                giftPagerAdapter.notifyDataSetChanged();
                                normalPageIndex = temp;
                                giftPager.setCurrentItem(normalPageIndex);
                                updateDots(normalPageIndex);
                            }

                            //请求直播间礼物列表，返回刷新界面
                            new ChatRoomGiftListRequest(getActivity(), GiftFragment.this, "live").executeTask(new String[]{"2", targetUserId, roomId});
                            // Clearing the selection makes the next send resolve the gift again
                            // from the stored indexes of the new tab.
                            selectedGift = null;
                            sendButton.setVisibility(View.VISIBLE);
                            multiSendLayout.setVisibility(View.GONE);
                            break;
                        //贵族礼物
                        case R.id.rb_select4:
                            currentTab = 1;
                            int tempPageIndex = noblePageIndex;
                            //先显示贵族礼物缓存
                            loadNobleGiftCache();
                            if (giftPagerAdapter != null) {
                                giftPagerAdapter.notifyDataSetChanged();
                                noblePageIndex = tempPageIndex;
                                giftPager.setCurrentItem(noblePageIndex);
                                updateDots(noblePageIndex);
                            }

                            //请求贵族礼物列表，返回刷新界面
                            new NobleGiftListRequest(getActivity(), GiftFragment.this, "live").executeTask(new String[]{"3", targetUserId, roomId});
                            selectedGift = null;
                            sendButton.setVisibility(View.VISIBLE);
                            multiSendLayout.setVisibility(View.GONE);
                            break;
                        case R.id.rb_select3:
                            // Needs a receiver; otherwise the button is unchecked again, so that
                            // the tab does not look selected.
                            if (StringUtils2.isNullOrEmpty(targetUserId)) {
                                AppHelper.showToast("请先选择送礼对象");
                                moreGiftButton.setChecked(false);
                                return;
                            }
                            if (callbackListener != null) {
                                callbackListener.onAction(119, targetUserId, null, null);
                            }
                            break;
                        case R.id.rb_red_packet:
                            // 点击红包按钮
                            Intent intent = new Intent(BroadcastActions.ACTION_LIVE_GIFT_SELECTED);
                            intent.putExtra("live_selected_gift", CommonUtils2.createRedPacketGift());
                            ApplicationBase.instance.sendBroadcast(intent);
                            break;
                        default:
                            break;
                    }
                }
            });

            presentAsGiftLayout = rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentAsGiftLayout.setOnClickListener(this);
            familyMemberView = rootView.findViewById(R.id.familyGiftMemberView);
            familyMemberView.setmCallback(familyMemberCallback);
            giftRootLayout = rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            giftTotalLayout = rootView.findViewById(R.id.rl_gift_total);
            giftTotalLayout.setOnClickListener(this);
            usersLayout = rootView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);
            moreGiftText = rootView.findViewById(R.id.tv_more_gift);
            moreGiftText.setOnClickListener(this);
            giftNumberLayout = rootView.findViewById(R.id.ll_gift_number);
            giftNumberLayout.setOnClickListener(this);
            giftNumberText = rootView.findViewById(R.id.tv_gift_number);
            viceAnchorInfoLayout = rootView.findViewById(R.id.rel_vice_anchor_info);
            // Hides the anchor info block when the receiver is the current user.
            if (StringUtils2.isNotNullOrEmpty(targetUserId) && AppUtils.isCurrentUser(targetUserId)) {
                viceAnchorInfoLayout.setVisibility(View.GONE);
            } else {
                viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            }
            giftPager = rootView.findViewById(R.id.vp_live_gift);
            // Records the visible page under the current tab, so that switching tabs and reloading
            // can return the user to it.
            giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    AppUtils.logIntWithTag("position==", position, 5, "Dev_");
                    updateDots(position);
                    if (currentTab == 0) {
                        normalPageIndex = position;
                    } else if (currentTab == 1) {
                        noblePageIndex = position;
                    }
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            sendButton = rootView.findViewById(R.id.btn_live_send_gift);
            sendButton.setOnClickListener(this);

            multiSendLayout = rootView.findViewById(R.id.ll_live_send_gift_multi);
            // Each press restarts the countdown and sends once more. Returning true consumes every
            // touch event on the layer.
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        restartCountdown();
                        sendMultiGift();
                    }
                    return true;
                }
            });
            countdownText = rootView.findViewById(R.id.tv_live_time_count);
            // Shows the starting countdown value before any tick.
            int countdownSeconds = this.countdownSeconds;
            TextView view = countdownText;
            StringBuilder builder2 = AppUtils.newStringBuilder("");
            AppUtils.setTextAppendInt(builder2, countdownSeconds, view);
            goldCoinText = rootView.findViewById(R.id.tv_live_goldcoin);
            //小点
            dotsLayout = rootView.findViewById(R.id.ll_live_dot);
            //充值

            TextView rechageText = rootView.findViewById(R.id.tv_rechage);
            rechargeLayout = rootView.findViewById(R.id.ll_live_recharge);

            anchorNicknameText = rootView.findViewById(R.id.tv_anchor_nickname);
            viceNicknameText = rootView.findViewById(R.id.tv_vice_nickname);
            avatarView = rootView.findViewById(R.id.iv_avatar);
            avatarView.setOnClickListener(this);

            rankingContributeText = rootView.findViewById(R.id.tv_ranking_contribute);
            rankingContributeLayout = rootView.findViewById(R.id.layout_ranking_contribute);

            viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            rankingContributeText.setOnClickListener(this);
            rankingContributeLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);

            giftPagerAdapter = new LiveGiftPagerAdapter(this, getActivity(), 0, getChildFragmentManager(), giftPages);

            giftPager.setAdapter(giftPagerAdapter);
            // 礼物倒计时
            countdownTimer = new CallbackCountDownTimer(20000, 100);
            countdownTimer.setListener(this);
            // The static currentTab restores the tab the user last used, even across instances.
            if (currentTab == 0) {
                normalTabButton.setChecked(true);
                new ChatRoomGiftListRequest(getActivity(), this, "live").executeTask(new String[]{"2", targetUserId, roomId});
            } else if (currentTab == 1) {
                nobleTabButton.setChecked(true);
            }
            // Reads the stored balance. Integer.parseInt throws if the stored text is not a whole
            // number.
            if (!StringUtils2.isNullOrEmpty(PrefsStore.getString("goldcoin", ""))) {
                goldCoinText.setText(PrefsStore.getString("goldcoin", ""));
                goldCoins = Integer.parseInt(PrefsStore.getString("goldcoin", ""));
            }

            // 初始化主播和连麦手用户
            if (anchorUser != null) {
                if (!StringUtils2.isNullOrEmpty(anchorUser.getAvatar())) {
                    ImageLoader.getInstance().displayImage(anchorUser.getAvatar(), anchorAvatarView, ImageOptions2.avatarCircleOptions);
                }
            }
            if (viceUser != null) {
                if (!StringUtils2.isNullOrEmpty(viceUser.getAvatar())) {
                    ImageLoader.getInstance().displayImage(viceUser.getAvatar(), viceAvatarView, ImageOptions2.avatarCircleOptions);
                }
            }

            // 没有连麦
            if (viceUser == null) {
                updateUserHeaders(anchorUser.getNickname(), DensityUtil.dipToPx(getActivity(), 1), 0, View.GONE,
                        getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                anchorNicknameText.setText(receiverNickname);
                viceInfoLayout.setVisibility(View.GONE);
            } else {
                anchorNicknameText.setText(anchorUser.getNickname());
                viceNicknameText.setText(viceUser.getNickname());
                // 受赠用户为主播
                if (targetUserId.equals(anchorUser.getUserid())) {
                    updateUserHeaders(anchorUser.getNickname(), DensityUtil.dipToPx(getActivity(), 1), 0, View.GONE,
                            getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                }
                // 受赠用户为连麦手
                else {
                    updateUserHeaders(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50),
                            DensityUtil.dipToPx(getActivity(), 1), getResources().getColor(R.color.purple4));
                }
            }

            // 加载普通礼物列表缓存
            if (normalTabButton.isChecked()) {
                loadGiftCache();
            }

            // 请求用户的金币数
            new GoldCoinRequest(this).executeTask(new String[]{"goldcoin"});
        }
        return rootView;
    }

    /**
     * The list is filled by CommonUtils.showGiftBanner, which also receives bannerView; what ends
     * up in the list comes only from that call.
     */
    private List<Gift> parseGiftList(String string) {
        ArrayList<Gift> list = new ArrayList<>();
        com.obdario.common.util.CommonUtils.showGiftBanner(getActivity(), string, list, bannerView);
        return list;
    }

    /**
     * Runs GiftInfoTask with the given string, and onResult type 1 then reads a DialogInfo to
     * decide whether to send. checkAndSendGift passes the string "1".
     */
    public void requestGiftSend(String giftId) {
        new GiftInfoTask(GiftFragment.this).executeTask(new String[]{giftId});
    }

    /**
     * Created on the first 105 error and reused after that.
     */
    private CustomDialog confirmDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the receiver to null after unregistering makes a second onDestroy skip the
        // unregister.
        if (giftReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftReceiver);
            giftReceiver = null;
        }
        // The timer is kept: GiftFragmentCache hands this fragment, with its view, to the next room.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        fragmentActive = false;
    }

    @Override
    public void onFinish() {
        // The label is set to 0 first; resetGiftSend then writes countdownSeconds, which the ticks
        // have brought down to 0, before restoring it to 200.
        countdownText.setText("0");
        resetGiftSend();
    }

    /**
     * EVENT_CODE_0107 carries a new balance as a String. parseIntSafe converts it, and the label
     * is written only when the view exists.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            // 金币数更新
            case "EVENT_CODE_0107":
                if (event.getValue() instanceof String) {
                    goldCoins = StringUtils2.parseIntSafe((String) event.getValue());
                    if (goldCoinText != null) {
                        goldCoinText.setText(String.valueOf(goldCoins));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The timer is cancelled and kept for the next combo. The remaining count is broadcast only while a combo
     * is running.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        fragmentActive = false;
        // For example, pausing at 150 broadcasts process 150, while an idle 200 or a finished 0
        // broadcasts nothing.
        if (countdownSeconds > 0 && countdownSeconds < 200) {
            Intent intent = new Intent(BroadcastActions.ACTION_GIFT_SEND_PROCESS);
            intent.putExtra("process", countdownSeconds);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only logs; all setup happens in onCreate and onCreateView.
        AppLogs.logWithLevel(5, "Dev", "GiftFragment_onStart");
    }

    private ExpressionClickListener familyMemberCallback = new ExpressionClickListener() {
        @Override
        public void onItemClick(int OPT, Object pickedItem) {
            // Option 100 delivers a FamilyMember, who becomes the receiver. The combo is reset so
            // that counts do not carry over to the new person; the avatar highlight is left
            // unchanged.
            if (100 == OPT) {
                selectedFamilyMember = (FamilyMember) pickedItem;

                receiverNickname = selectedFamilyMember.getNickname();
                anchorNicknameText.setText(receiverNickname);
                targetUserId = selectedFamilyMember.getUserid();
                if (giftListener != null) {
                    giftListener.onAction(20, targetUserId, receiverNickname, null);
                }

                resetGiftSend();
            }
        }
    };
    /**
     * Package-private, lazily created in onClick and reused for later taps.
     */
    DefaultGiftNumberPopup giftNumberDialog;
    FamilyMember                   selectedFamilyMember;

    private View[]         dotViews;
    /**
     * Stores the gift from the broadcast; an intent without the extra clears the selection. Any
     * new choice also ends the combo display by showing the send button.
     */
    private BroadcastReceiver giftReceiver      = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (BroadcastActions.ACTION_LIVE_GIFT_SELECTED.equals(intent.getAction())) {
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                }
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (selectedGift != null) {
                    sendButton.setVisibility(View.VISIBLE);
                    multiSendLayout.setVisibility(View.GONE);
                    // The number picker shows for anim_type "0" or "1", or for a price above 100.
                    // For example, price "188" with anim_type "2" shows it, and price "50" with
                    // anim_type "2" hides it.
                    if ("0".equals(selectedGift.getAnim_type()) || "1".equals(selectedGift.getAnim_type())
                            || StringUtils2.parseLongSafe(selectedGift.getPrice()) > 100) {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        giftNumberLayout.setVisibility(View.GONE);
                    }
                }
                resetGiftCount();
            }
        }
    };
    /**
     * Written as "Type" in every gift message body.
     */
    private String sendType                     = "";
    /**
     * Empty until setTargetUserId or a receiver tap sets it. Several places call equals on it, so
     * it must not be null.
     */
    private String targetUserId                 = "";
    /**
     * The count per tap, kept as text; it is parsed as a number wherever a cost is computed.
     */
    String giftCount = "1";                                                                                                       // 礼物数量

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public void setRoomId(String roomId) {
        // Requires login info to be present, because the chat tag includes the user id.
        this.roomId = roomId;
        this.roomChatTag = AppUtils.newStringBuilder("roomchat_").append(this.roomId).append("_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setExtraParam(String from) {
        this.extraParam = from;
    }

    /** The kind of live the panel opens in (the room's live type), as the common gift panel keeps it. */
    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Moves the pager and the dots together, because calling setCurrentItem directly does not
     * update the dots.
     */
    private void selectPage(int pageIndex) {
        giftPager.setCurrentItem(pageIndex);
        updateDots(pageIndex);
    }

    /**
     * Sends in two phases. When vcheck is "1" and fromInvoke is false, only GiftSendRequest runs
     * and nothing is deducted; its success calls this method again with true, which skips the
     * check. Error 105 opens a confirm dialog, error 502 starts CommonDialogActivity, and any
     * other error shows a toast.
     */
    void sendGift(boolean fromInvoke) {
        // 验证情况:需要验证，并且是第一次发送礼物
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && !fromInvoke) {
            //需要验证
            new GiftSendRequest(targetUserId, selectedGift.getId(), giftCount, "", roomId, "0", new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(Object o) {
                    GiftSendResult result = (GiftSendResult) o;
                    sendGift(true);
                }

                @Override
                public void doAfterAscTaskError(NetError error) {
                    // The callback may arrive after the fragment has lost its context; in that
                    // case no dialog is shown.
                    if (GiftFragment.this.mContext == null)
                        return;

                    if (error.getCode() == 105) {
                        if (confirmDialog == null) {
                            confirmDialog = new CustomDialog(GiftFragment.this.mContext);
                        }
                        confirmDialog.setTitle("温馨提示");
                        confirmDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new GiftDialogListener(GiftFragment.this, targetUserId));
                        confirmDialog.setMessage(error.getMessage());
                        confirmDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
                        confirmDialog.show();
                    } else if (error.getCode() == 502) {
                        Intent intent1 = new Intent(getActivity(), CommonDialogActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    } else {
                        ToastUtils.show(error.getMessage());
                    }
                }
            }).executeTask(new String[0]);
            return;
        }

        // The same type-one limits as in sendMultiGift apply on the first send of a combo.
        if (isBlindBoxGift()) {
            if (StringUtils2.parseIntSafe(giftCount) > 1) {
                giftCount = "1";
                giftNumberText.setText(giftCount);
                ToastUtils.show("盲盒礼物单次只能送1个哦");
                return;
            } else if ("0".equals(CommonUtils.emptyIfNull(selectedGift.getSend_self())) && AppUtils.isCurrentUserId(CommonUtils.emptyIfNull(targetUserId))) {
                ToastUtils.show("幸运盲盒不能送自己哦");
                return;
            }
        }

        // Sets rather than adds, so each sendGift starts a new combo total.
        if (!StringUtils2.isNullOrEmpty(giftCount)) {
            giftSentCount = Integer.parseInt(giftCount);
        } else {
            //默认送一个
            giftSentCount = 1;
        }
        deductGold();
        if (isBlindBoxGift()) {
            sendGiftRequest();
        } else {
            sendLiveGiftMessage();
        }
    }

    // 发送盲盒开出的礼物
    private void sendBlindBoxGift(Gift selectedGift) {
        if (selectedGift == null) {
            return;
        }
        if (!StringUtils2.isNullOrEmpty(targetUserId)) {
            LiveGift liveGift = new LiveGift();
            liveGift.setId(selectedGift.getId());
            liveGift.setPrice(selectedGift.getPrice());
            liveGift.setImage(selectedGift.getImage());
            liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
            liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
            liveGift.setGiftCount("1");
            liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
            liveGift.setName(selectedGift.getName());
            liveGift.setMulti(selectedGift.getMulti());
            liveGift.setAnim_type(selectedGift.getAnim_type());
            liveGift.setFromBlindBox(true);

            liveGift.setGiftNum("1");
            liveGift.setGiftReceiverId(targetUserId);
            liveGift.setGiftReceiver(receiverNickname + "");

            sendGiftMessage(selectedGift);

            ChatActionListener listener = callbackListener;
            if (listener != null) {
                listener.onAction(1012, liveGift);
            }
        }
    }

    public void setViceUser(Micinguser user) {
        this.viceUser = user;
    }

    @Override
    public void onFragmentVisible(boolean isFragmentVisible) {
        AppLogs.logWithLevel(5, "Dev", "GiftFragment_onVisible");
    }

    private void updateDots(int pageIndex) {
        // Ignores indexes outside the current dots, for example when a stored page index is larger
        // than a shorter newly loaded list allows.
        if (dotViews == null || pageIndex < 0 || pageIndex > dotViews.length - 1) {
            return;
        }
        dotViews[pageIndex].setEnabled(true);
        for (int i = 0; i < dotViews.length; i++) {
            if (i != pageIndex) {
                dotViews[i].setEnabled(false);
            }
        }
    }

    public void setAnchorUser(Micinguser anchorUser) {
        this.anchorUser = anchorUser;
    }

    public void setListener(ChatActionListener listener) {
        callbackListener = listener;
    }

    /**
     * Splits the list into pages of ten. For example, 23 gifts make pages of 10, 10 and 3, and 20
     * gifts make exactly two pages, because index 19 closes a page through the first branch and so
     * the last-item branch is not reached. An empty list leaves no pages at all.
     */
    private void populateGiftPages(List<Gift> list) {
        giftList.clear();
        giftPages.clear();
        for (int i = 0; i < list.size(); i++) {
            Gift gift = list.get(i);
            giftList.add(gift);
            // 每10个一组
            if (i % 10 == 9) {
                giftPages.add(giftList);
                giftList = new ArrayList<>();
            } else if (i == list.size() - 1) {
                giftPages.add(giftList);
            }
        }

        // The number picker follows the first gift in the list, using the same rule as
        // giftReceiver.
        if (list.size() > 0) {
            Gift gift = list.get(0);
            if (gift != null && giftNumberLayout != null) {
                if ("0".equals(gift.getAnim_type()) || "1".equals(gift.getAnim_type())
                        || StringUtils2.parseLongSafe(gift.getPrice()) > 100) {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    giftNumberLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResult(int resultType, Map<String, Object> map) {
        // Results that arrive after the fragment is detached are dropped.
        if (getActivity() == null) {
            return;
        }
        if (resultType == 1) {
            // Type 1 comes from GiftInfoTask. A missing DialogInfo shows a failure toast. Status
            // "0" shows a tips dialog whose confirm opens info's tag as a deep link and closes the
            // send layer through contentFragment, so contentFragment must be set. Any other status
            // sends the gift.
            final DialogInfo info = (DialogInfo) map.get("dialogInfo");
            String type = (String) map.get("type");
            if (info == null) {
                Toast.makeText(ApplicationBase.instance, "请求失败", Toast.LENGTH_SHORT).show();
            } else if (info.getStatus().equals("0")) {
                LiveTipsFragmentDialog fragmentDialog = new LiveTipsFragmentDialog();
                fragmentDialog.setTitleText("温馨提示");
                fragmentDialog.setContent(info.getText());
                fragmentDialog.setCancelText(info.getButton_cancel());
                fragmentDialog.setConfirmText(info.getButton_ok());
                fragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm(String text) {
                        DeepLinkHandler.handleUrl(info.getTag(), getActivity());
                    }
                });
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentDialog.show(transaction, "LiveTipsFragmentDialog");
                contentFragment.closeGiftSendLayer();
            } else {
                if (!isBlindBoxGift()) {
                    showMultiSend();
                }
                sendGift(false);

            }

        } else if (resultType == 11) {
            // Used only while the normal tab is still checked, so a late answer cannot replace the
            // noble pages.
            String giftListJson = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(giftListJson) && normalTabButton.isChecked()) {
                List<Gift> list = parseGiftList(giftListJson);
                populateGiftPages(list);
                initDots();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    // The saved page is restored only when it still exists in the new list.
                    if (normalPageIndex < giftPagerAdapter.getCount()) {
                        AppUtils.logAppendInt(AppUtils.newStringBuilder("LIVE_GIFT_SELECTED_PAGER=="), normalPageIndex, 5, "Dev_");
                        selectPage(normalPageIndex);
                    }
                }
                CommonUtils2.setHongbaoVisibility(redPacketButton, giftListJson);
                resetGiftCount();
            }
        } else if (resultType == 12) {
            // The balance is saved as text and then read back from PrefsStore, so goldCoins always
            // matches the stored value.
            String goldCoinJson = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(goldCoinJson)) {
                GoldCoinJiFenEntity coinJiFenEntity = new GoldCoinJsonParser().parseGoldCoin(goldCoinJson);
                if (coinJiFenEntity != null && !StringUtils2.isNullOrEmpty(coinJiFenEntity.getGoldcoin())) {
                    goldCoinText.setText(coinJiFenEntity.getGoldcoin());
                    PrefsStore.saveString("goldcoin", coinJiFenEntity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(coinJiFenEntity.getGoldcoin());
                    goldCoins = Integer.parseInt(PrefsStore.getString("goldcoin", "0"));
                }
            }
        } else if (resultType == 13) {
            //贵族礼物
            String nobleGiftListJson = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(nobleGiftListJson) && nobleTabButton.isChecked()) {
                List<Gift> list = parseGiftList(nobleGiftListJson);

                if (nobleTabButton.isChecked()) {
                    Gift gift = new Gift();
                    gift.setName("");
                    list.add(gift);
                }
                populateGiftPages(list);
                initDots();
                if (giftPagerAdapter != null) {
                    giftPagerAdapter.notifyDataSetChanged();
                    if (noblePageIndex < giftPagerAdapter.getCount()) {
                        AppUtils.logAppendInt(AppUtils.newStringBuilder("LIVE_GIFT_NOBLE_SELECTED_PAGER=="), noblePageIndex, 5, "Dev_");
                        selectPage(noblePageIndex);
                    }
                }
                CommonUtils2.setHongbaoVisibility(redPacketButton, nobleGiftListJson);
                resetGiftCount();

            }
        }
    }

    /**
     * Builds a gift ChatMessage and sends it to the room. It returns early when there is no
     * receiver or the receiver is "8000". An error while building the JSON or parsing a number
     * ends the method quietly, with nothing sent and no toast.
     */
    private void sendGiftMessage(Gift gift) {
        try {
            SharePreferenceHelp helper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            String currentUserId = helper.getStringValue("userid");
            if (!StringUtils2.isNotNullOrEmpty(targetUserId) || targetUserId.equals("8000")) {
                return;
            }
            ChatMessage message = new ChatMessage();
            // 生成礼物消息,需要将相关信息json化
            String giftStr = ImageLoaderManager.gson.toJson(gift);
            JSONObject bodyJson;

            bodyJson = new JSONObject();
            bodyJson.put("gift", new JSONObject(giftStr));
            // The id text is placed inside brackets as JSON, so "123,456" becomes a two-element
            // array and a single numeric id becomes a number.
            JSONArray cs = new JSONArray("[" + targetUserId + "]");
            bodyJson.put("Forward", cs);
            bodyJson.put("giftNum", giftCount);
            bodyJson.put("Type", sendType);
            message.setBody(bodyJson.toString());
            message.setCreateTime(new Date().getTime());
            // The message id joins the user id with the current milliseconds, so two sends by the
            // same user in the same millisecond get the same id.
            message.setMsgID(currentUserId + System.currentTimeMillis());
            message.setState(2);
            message.setCommType(6);
            message.setFromUserid(currentUserId);
            message.setToUserid(roomId);
            message.setMsgSendType("send");
            message.setShowName(ApplicationBase.getUserInfo().getNickname());
            message.setLocalFileName("played");
            //盲盒礼物赠送1个
            if (ChatMessageHelper.hasBlindBox(gift)) {
                message.setFileLength(1L);
            } else {
                message.setFileLength(giftSentCount);
            }

            attachUserExt(message);

            // Without a room id there is only a failure toast. Otherwise the message goes out
            // under roomChatTag and is then reported as action 1013.
            if (!StringUtils2.isNullOrEmpty(roomId)) {
                WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toGiftMsgJson(message, roomTitle, (PropertysBean) null),
                        roomChatTag + "");

                message.setGiftReceiver("" + receiverNickname);
                if (callbackListener != null) {
                    callbackListener.onAction(1013, message);
                }
            } else {
                ToastHelper toastHelper = ToastHelper.getInstance();
                getActivity();
                toastHelper.show("送礼失败");
            }

        } catch (NumberFormatException | JSONException e) {
        }
    }

    public void setContentFragment(ContentFragment contentFragment) {
        this.contentFragment = contentFragment;
    }

    /**
     * Fills the message's UserExt from the current user. Gender "1" puts the tuhao honor level in
     * one slot. Otherwise a xingguang level of 2 or more goes in another slot, for example level
     * "3", and a lower or missing level falls back to the charm honor level. A JSON error leaves
     * UserExt unset.
     */
    private void attachUserExt(ChatMessage message) {
        try {
            JSONObject jsonObject = null;
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                jsonObject = ChatMessageUtil.buildUserExt("", roomTitle, "", "", ApplicationBase.getUserInfo().getAvatar(), "",
                        userHonor != null ? userHonor.getLevel() : "", "", "", "0", "0", null);
            } else {
                UserHonor userHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity tempif = ApplicationBase.getUserInfo().getXingguang();
                if (tempif != null && !StringUtils2.isNullOrEmpty(tempif.getLevel()) && Integer.parseInt(tempif.getLevel()) >= 2) {
                    jsonObject = ChatMessageUtil.buildUserExt("", roomTitle, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "",
                            tempif.getLevel(), "0", "0", null);
                } else {
                    jsonObject = ChatMessageUtil.buildUserExt("", roomTitle, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "",
                            userHonor != null ? userHonor.getLevel() : "", "", "0", "0", null);
                }
            }
            if (jsonObject != null) {
                message.setUserExt(gson.fromJson(jsonObject.toString(), UserExt.class));
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Sets the receiver's name and styles both headers in a single call; the three anchor
     * arguments come first, then the three co-host ones.
     */
    private void updateUserHeaders(String nickname, int borderWidth, int anchorSelectedViewVisibility, int viceSelectedViewVisibility, int anchorTextColor,
                                   int viceAvatarBorderWidth, int viceTextColor) {
        receiverNickname = nickname;
        anchorAvatarView.setBorderWidth(borderWidth);
        anchorSelectedView.setVisibility(anchorSelectedViewVisibility);
        anchorNicknameText.setTextColor(anchorTextColor);

        viceAvatarView.setBorderWidth(viceAvatarBorderWidth);
        viceSelectedView.setVisibility(viceSelectedViewVisibility);
        viceNicknameText.setTextColor(viceTextColor);
        nicknameText.setText(receiverNickname);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Stops at zero instead of going negative if the timer ticks more often than 200 times. It
        // counts calls and ignores millisUntilFinished.
        if (countdownSeconds <= 0) {
            countdownSeconds = 0;
            return;
        }
        countdownSeconds--;
        TextView view = countdownText;
        StringBuilder builder2 = AppUtils.newStringBuilder("");
        AppUtils.setTextAppendInt(builder2, countdownSeconds, view);
    }

    @Override
    public void lazyLoad() {

    }
}
