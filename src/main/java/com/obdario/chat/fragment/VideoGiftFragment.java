/*
 * Shows a gift panel for a video chat or live room, lets the user pick a gift and a receiver,
 * checks the locally held gold balance, deducts it and sends the gift. Gift lists for the normal
 * and noble tabs are first read from a per-user cache and then replaced by network answers that
 * arrive in onResult; populateGiftPages splits them into pages of ten for the ViewPager and
 * rebuildDots builds one indicator dot per page. The chosen gift comes from ACTION_SELECTED_GIFT
 * broadcasts or, when none is held, from the tab, page and item indices kept as statics on
 * GiftFragment. A sent gift goes out either as a blind-box GiftTask or as a chat-room message plus
 * an animation broadcast, and a combo mode lets repeated presses keep sending while a 200-tick
 * countdown runs. The host must call the setters for target, anchor, vice user, room and listeners
 * before onCreateView, because view setup reads them; the receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.obdario.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.network.api.NetworkUtil;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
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
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.UserExt;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.messaging.task.ChatRoomGiftListRequest;
import com.obdario.messaging.task.GiftInfoTask;
import com.obdario.messaging.task.GiftSendRequest;
import com.obdario.messaging.task.GoldCoinRequest;
import com.obdario.messaging.task.NobleGiftListRequest;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.x.recharge.RechargeManager;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频【礼物】Fragment
 */
@EventMarker
public class VideoGiftFragment extends BaseFragment implements ParamsCallback, View.OnClickListener, CallbackCountDownTimer.TickListener {
    private TextView moreGiftText;
    private TextView rankingContributeText;
    private LinearLayout rankingContributeLayout;
    private TextView nicknameText;
    private TextView anchorNicknameText;
    private TextView viceNicknameText;
    private LinearLayout viceInfoLayout;
    private ImageView bannerImage;
    private RadioGroup selectRadioGroup;
    private RadioButton select1Button;
    private RadioButton nobleButton;
    private RadioButton select3Button;
    private RadioButton redPacketButton;
    private TextView goldCoinText;
    private TextView timeCountText;
    private ViewPager viewPager;
    private Button sendButton;
    private LinearLayout dotsLayout;
    private ImageView avatarView;
    private LinearLayout multiSendLayout;
    private LinearLayout rechargeLayout;
    private RelativeLayout viceAnchorInfoLayout;
    /**
     * 主播头像
     */
    private CircleBorderImageView anchorAvatarView;
    /**
     * 副播头像
     */
    private CircleBorderImageView viceAvatarView;
    /**
     * 主播选择
     */
    private ImageView anchorSelectedImage;
    /**
     * 副播选择
     */
    private ImageView viceSelectedImage;
    /**
     * Set through setAnchorUser; the anchor-avatar click and the vice-user branch of onCreateView
     * dereference it without a null check, so it must be set whenever those paths can run.
     */
    private UserInfo anchorUser;
    /**
     * When set, both send paths redirect a gift whose target is the current user to this user's
     * id, and the vcheck path of sendGiftWithCheck needs it to do anything at all.
     */
    private UserInfo viceUser;
    private LiveGiftPagerAdapter giftPagerAdapter;
    /**
     * Guards sendBlindBoxGift against a second request while one is in flight; both the success
     * and the error callback clear it, so a request that never calls back would keep blind-box
     * sending blocked.
     */
    private boolean sendingGift;
    private RelativeLayout presentAsGiftLayout;
    /**
     * Supplied by the host through setFragmentManager; closing the panel from the root layout does
     * nothing while it is null.
     */
    private FragmentManager fragmentManager;

    /**
     * 礼物栏区域
     */
    private RelativeLayout giftRootLayout;
    private LinearLayout giftTotalLayout;
    private LinearLayout usersLayout;
    private LinearLayout giftNumberLayout;
    TextView giftNumberText;
    /**
     * Null means "no explicit pick": findSelectedGift and sendSelectedGift then look the gift up
     * from GiftFragment's static indices. Switching to the normal or noble tab clears it.
     */
    private Gift selectedGift;
    FamilyMember selectedFamilyMember;
    private String receiverNickname;
    /**
     * Starts as an empty string rather than null so the equals calls on it in onClick and
     * onCreateView cannot throw; sendBlindBoxGift refuses a value that contains a comma.
     */
    private String targetUserId = "";

    /**
     * 当前的时间进度
     */
    private int countdownProgress;
    /**
     * 连发的总礼物数量
     */
    private int totalMultiGiftNum = 0;
    /**
     * Per-press gift count kept as text; several paths parse it with Integer.parseInt, so it must
     * hold digits whenever a send runs.
     */
    String multiClickNum = "1";
    private CustomDialog confirmDialog;

    /**
     * Built in onCreateView and set back to null in onDestroy, which turns startCountdown into a
     * no-op from then on.
     */
    private CallbackCountDownTimer countdownTimer;
    /**
     * Only notified, with action 20, when a family member is picked in familyMemberCallback, and
     * only when non-null.
     */
    private ChatActionListener userActionListener;
    private FamilyGiftMemberView familyMemberView;
    /**
     * Receives the panel's outward actions: 117 when the balance is short or recharge is chosen,
     * plus the codes used in onClick; every call is skipped while it is null.
     */
    private ChatActionListener actionListener;

    private String sourceTag = "";

    /**
     * Cached so a later onCreateView reuses the same view tree instead of inflating and rewiring
     * it again.
     */
    private View rootView;
    /**
     * 用户余额
     */
    private int goldCoinBalance = 0;

    private String liveRoomId;
    /**
     * Working buffer for the page being filled in populateGiftPages; after a full page is stored
     * it is replaced by a new list, so it never aliases a finished page except the last partial
     * one.
     */
    private List<Gift> giftList = new ArrayList<>();
    /**
     * The same list object is handed to the pager adapter's constructor, and populateGiftPages
     * clears and refills it in place instead of assigning a new list, with notifyDataSetChanged
     * called after each refill.
     */
    private List<List<Gift>> giftPages = new ArrayList<List<Gift>>();

    /**
     * Used only by fillMessageUserExt to turn the built JSON into a UserExt.
     */
    private Gson gson = new Gson();

    /**
     * Created on the first tap on the number layout and reused afterwards.
     */
    DefaultGiftNumberPopup giftNumberPopup;

    /**
     * Moves the pager and the indicator dots together so both show the same page.
     */
    private void selectPage(int pageIndex) {
        viewPager.setCurrentItem(pageIndex);
        selectPageDot(pageIndex);
    }

    /**
     * Handles ACTION_SELECTED_GIFT, which the gift grid and the red-packet tab send. It refreshes
     * the grid, takes the gift from the extra, returns the buttons to single-send mode and decides
     * whether the count picker is shown.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;

            if (BroadcastActions.ACTION_SELECTED_GIFT.equals(intent.getAction())) {
                if (null != giftPagerAdapter) {
                    giftPagerAdapter.notifyDataSetChanged();
                }
                // A missing extra sets selectedGift to null, so later lookups fall back to the
                // static page and item indices.
                selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (null != selectedGift) {
                    sendButton.setVisibility(View.VISIBLE);
                    multiSendLayout.setVisibility(View.GONE);
                    // The count picker is hidden only for an animated gift (anim_type not "0")
                    // costing at most 100: anim_type "1" with price "50" hides it, the same gift
                    // at "150" shows it, and anim_type "0" always shows it.
                    if (!"0".equals(selectedGift.getAnim_type()) && StringUtils2.parseLongSafe(selectedGift.getPrice()) <= 100) {
                        giftNumberLayout.setVisibility(View.GONE);
                    } else {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Runs even when the extra was missing, so a blind-box gift found by index still
                // gets its count forced back to 1.
                resetMultiClickNum();
            }
        }
    };

    /**
     * 取当前选中的礼物，未选中时按当前tab和页码查找
     *
     * @return
     */
    private Gift findSelectedGift() {
        if (selectedGift != null) {
            return selectedGift;
        }

        // Tab 0 reads the normal indices and tab 1 the noble ones; any other tab leaves both at -1
        // and the method returns null. Example: normalPageIndex 1 and normalItemIndex 3 give
        // giftPages.get(1).get(3), the 14th gift overall with ten per page.
        int currentIndex = -1, currentPage = -1;
        switch (GiftFragment.currentTab) {
            case 0:
                currentIndex = GiftFragment.normalItemIndex;
                currentPage = GiftFragment.normalPageIndex;
                break;
            case 1:
                currentIndex = GiftFragment.nobleItemIndex;
                currentPage = GiftFragment.noblePageIndex;
                break;
            default:
                break;
        }

        // Both indices are bounds-checked against the pages currently loaded, so indices left over
        // from a longer list yield null instead of an exception.
        if (currentPage != -1 && currentIndex != -1 && giftPages != null && giftPages.size() > currentPage) {
            List<Gift> gifts = giftPages.get(currentPage);
            if (gifts != null && gifts.size() > currentIndex) {
                return gifts.get(currentIndex);
            }
        }
        return null;
    }

    /**
     * Written into the message body as "Type"; nothing in this class assigns it after its initial
     * empty value.
     */
    private String giftType = "";

    /**
     * Asks for the normal list with this fragment as the ParamsCallback; the onResult branch for
     * code 11 fills the grid from the answer.
     */
    private void requestLiveGiftList() {
        new ChatRoomGiftListRequest(getActivity(), this, "video").execute("4", targetUserId, liveRoomId);
    }

    /**
     * 读取缓存的礼物列表，填充礼物数据
     */
    private void loadGiftListFromCache() {
        // The cache key is per logged-in user, so one user never sees another user's cached list;
        // an empty or missing entry leaves the current pages as they are.
        String giftCacheJson = CacheManager.forUser(UserManager.getInstance().getUserId()).getString("KEY_LIVE_GIFT_LIST_CACHE_video");
        if (!StringUtils2.isEmpty(giftCacheJson)) {
            populateGiftPages(parseGiftList(giftCacheJson));
            rebuildDots();
            if (null != giftPagerAdapter) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            // Red-packet tab visibility is decided from the same raw JSON that filled the grid.
            CommonUtils2.setHongbaoVisibility(redPacketButton, giftCacheJson);
            resetMultiClickNum();
        }
    }

    /**
     * Same flow as loadGiftListFromCache but for the noble cache entry; when the noble tab is
     * checked a blank-named Gift is appended after the parsed gifts, so the last page gets one
     * extra cell.
     */
    private void loadNobleGiftListFromCache() {
        String nobleGiftCacheJson = CacheManager.forUser(UserManager.getInstance().getUserId()).getString("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_video");
        if (!StringUtils2.isEmpty(nobleGiftCacheJson)) {
            List<Gift> list = parseGiftList(nobleGiftCacheJson);
            if (nobleButton.isChecked()) {
                Gift gift = new Gift();
                gift.setName("");
                list.add(gift);
            }
            populateGiftPages(list);
            rebuildDots();
            if (null != giftPagerAdapter) {
                giftPagerAdapter.notifyDataSetChanged();
            }
            CommonUtils2.setHongbaoVisibility(redPacketButton, nobleGiftCacheJson);
            resetMultiClickNum();
        }
    }


    /**
     * 发送礼物
     */
    final void sendSelectedGift() {
        Logger.log(0, "VideoGiftFragment", "送礼物", "handleSendGift");
        if (selectedGift != null) {
            Logger.log(0, "VideoGiftFragment", "送礼物", "handleSendGift  selectedGift不为空");
            trySendGift();
        } else {
            Logger.log(0, "VideoGiftFragment", "送礼物", "handleSendGift  selectedGift为空");
            // Repeats the lookup of findSelectedGift but stores the result in selectedGift, so the
            // later send steps and isBlindBoxGift work on the gift the user sees highlighted.
            int currentIndex = -1, currentPage = -1;
            switch (GiftFragment.currentTab) {
                case 0:
                    currentIndex = GiftFragment.normalItemIndex;
                    currentPage = GiftFragment.normalPageIndex;
                    break;
                case 1:
                    currentIndex = GiftFragment.nobleItemIndex;
                    currentPage = GiftFragment.noblePageIndex;
                    break;
                default:
                    break;
            }

            if (currentPage != -1 && currentIndex != -1 && giftPages != null && giftPages.size() > currentPage) {
                List<Gift> gifts = giftPages.get(currentPage);
                if (gifts != null && gifts.size() > currentIndex) {
                    selectedGift = gifts.get(currentIndex);
                    if (selectedGift != null) {
                        Logger.log(0, "VideoGiftFragment", "送礼物", "handleSendGift-------  selectedGift 不为空");
                        trySendGift();
                    } else {
                        Logger.log(0, "VideoGiftFragment", "送礼物", "handleSendGift-------  selectedGift 为空");
                    }
                }
            }
        }
    }

    /**
     * Gifts with gift_type "2" are never sent from here.
     */
    private void trySendGift() {
        if (selectedGift == null) return;
        if("2".equals(selectedGift.getGift_type()))return;

        // Computed in long from price times count, e.g. price "30" and count "10" need 300; either
        // string not being a number makes parseLong throw here.
        long needGold = Long.parseLong(selectedGift.getPrice()) * Long.parseLong(multiClickNum);
        // A zero balance never passes, even for a free gift; too little money sends action 117 to
        // the listener instead of sending.
        if (goldCoinBalance > 0 && goldCoinBalance >= needGold) {
            // Only multi "1" gifts send from this path: on the noble tab the gift-detail request
            // runs first and onResult case 1 then makes the same showMultiSend and
            // sendGiftWithCheck calls when the returned status is not "0"; other gifts only get
            // their count reset to 1.
            if ("1".equals(selectedGift.getMulti())) {
                if (nobleButton.isChecked()) {
                    requestGiftDetail("1");
                } else {
                    showMultiSend();
                    sendGiftWithCheck(false);
                }
            } else {
                multiClickNum = "1";
                giftNumberText.setText(multiClickNum);
            }
            // Refreshes the balance text from the local mirror, which sendGiftWithCheck may
            // already have lowered.
            AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), goldCoinBalance, goldCoinText);
        } else {
            if (actionListener != null) {
                actionListener.onAction(117, targetUserId, null, null);
            }
        }
    }

    /**
     * Replaces all dots with one per page, 5 dp square and 9 px margins each side, with the first
     * enabled; it has to follow every populateGiftPages so dotViews.length matches the page count
     * that selectPageDot checks against.
     */
    private void rebuildDots() {
        if (dotsLayout != null) {
            dotsLayout.removeAllViews();
            dotViews = new View[giftPages.size()];
            int widthHeight = DensityUtil.dpToPx(getActivity(), 5.0f);
            for (int i = 0; i < dotViews.length; i++) {
                dotViews[i] = new View(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);    //设置layoutParams
                layoutParams.rightMargin = 9;
                layoutParams.leftMargin = 9;
                layoutParams.width = widthHeight;
                layoutParams.height = widthHeight;
                dotViews[i].setLayoutParams(layoutParams);
                dotViews[i].setBackgroundResource(R.drawable.msg_top_dot);      //设置小圆点图片
                if (i == 0) {
                    dotViews[i].setEnabled(true);                              //设置第一个点被选中
                } else {
                    dotViews[i].setEnabled(false);                             //其余的点设置不被选择
                }
                dotsLayout.addView(dotViews[i]);                                //添加点到线性布局里面
            }
        }
    }

    private View[] dotViews;

    /**
     * Only key 100 is handled. The picked family member becomes the receiver and target, the user
     * listener is told with action 20, and any running combo is ended so its gifts do not carry
     * over to the new receiver.
     */
    private ExpressionClickListener familyMemberCallback = new ExpressionClickListener() {
        @Override
        public void onItemClick(int key, Object clickedItem) {
            if (100 == key) {
                selectedFamilyMember = (FamilyMember) clickedItem;
                receiverNickname = selectedFamilyMember.getNickname();
                anchorNicknameText.setText(receiverNickname);
                targetUserId = selectedFamilyMember.getUserid();
                if (userActionListener != null) {
                    userActionListener.onAction(20, targetUserId, receiverNickname, null);
                }
                resetMultiSendState();
            }
        }
    };


    /**
     * Has a side effect: when no gift is held it fills selectedGift from the page indices before
     * asking ChatMessageHelper whether the gift is of that one type.
     */
    private boolean isBlindBoxGift() {
        if (selectedGift == null) {
            selectedGift = findSelectedGift();
        }
        return ChatMessageHelper.isOneTypeGift(selectedGift);
    }

    /**
     * 直播间扣钱逻辑
     */
    private void deductGoldCoin() {
        // An empty count counts as 1. Example: balance 1000, price "20", count "5" leaves 900,
        // which is then written to the "goldcoin" preference, the cached user info and the label
        // so later reads agree.
        int currentMultiClickNum = StringUtils2.isNullOrEmpty(multiClickNum) ? 1 : Integer.parseInt(multiClickNum);
        goldCoinBalance -= (Integer.parseInt(selectedGift.getPrice())) * (currentMultiClickNum);
        //这里处理连续点击 总和扣费逻辑
        PrefsStore.saveString("goldcoin", AppUtils.newStringBuilder("").append(goldCoinBalance).toString());
        ApplicationBase.getUserInfo().setGold(AppUtils.newStringBuilder("").append(goldCoinBalance).toString());
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), goldCoinBalance, goldCoinText);
    }

    /**
     * Only for the gift type isBlindBoxGift checks: the count is forced back to "1" on every list
     * load or selection change; other gifts keep the count the user chose.
     */
    private void resetMultiClickNum() {
        if (ChatMessageHelper.isOneTypeGift(findSelectedGift())){
            multiClickNum = "1";
            if (null != giftNumberText) {
                giftNumberText.setText(multiClickNum);
            }
        }
    }

    /**
     * 盲盒礼物逻辑
     */
    private void sendBlindBoxGift() {
        // Checks run in order: gift, non-blank target, single receiver, network, then the
        // in-flight flag, which is set only once all others pass so an early return never leaves
        // it stuck.
        if (selectedGift == null) return;
        if (CommonUtils.isBlank(targetUserId)) return;

        if(CommonUtils.emptyIfNull(targetUserId).contains(",")){
            ToastUtils.show("盲盒礼物单次只能送给一个人哦");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(true)) {
            ToastHelper.getInstance().show("网络不可用");
            return;
        }
        if (sendingGift) return;
        sendingGift = true;

        // Sending to oneself is redirected to the vice user when one with an id exists; otherwise
        // the target id is used as it is.
        String userId = targetUserId;
        if (!TextUtils.isEmpty(targetUserId) && AppUtils.isCurrentUserId(targetUserId)) {
            if (null != viceUser && !TextUtils.isEmpty(viceUser.getUserid())) {
                userId = viceUser.getUserid();
            }
        }

        // The gift is sent through GiftTask by id; on success the server's gift is announced
        // locally with its blind-box image blanked, and on error the NetError goes to
        // handleErrorAction.
        GiftTask.GiftTaskBuilder builder = GiftTask.builder(selectedGift.getId(), new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                GiftResult giftResult = (GiftResult) result;
                sendingGift = false;
                if (giftResult.data != null) {
                    giftResult.data.setBlind_box_image("");
                    sendGiftAndBroadcast(giftResult.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                sendingGift = false;
                if (error != null) {
                    handleErrorAction(error);
                }
            }
        });
        // The receiver id goes in as the extra, with sign "user".
        builder.setExtra(userId);
        builder.setSign("user");
        builder.build().execute();

    }

    /**
     * 直播间送礼
     */
    private void sendLiveGift() {
        // Needs a gift, a non-zero combo total and a target. Example: three presses at count "10"
        // give giftCount "30" and giftNum "10" on the LiveGift; the chat message is sent before
        // the animation broadcast.
        Logger.log(0, "VideoGiftFragment", "送礼物", "sendGift");

        if (selectedGift == null || totalMultiGiftNum == 0 || StringUtils2.isNullOrEmpty(targetUserId)) {
            Logger.log(0, "VideoGiftFragment", "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }

        LiveGift liveGift = new LiveGift();
        liveGift.setId(selectedGift.getId());
        liveGift.setPrice(selectedGift.getPrice());
        liveGift.setImage(selectedGift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount(String.valueOf(totalMultiGiftNum));
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(selectedGift.getName());
        liveGift.setMulti(selectedGift.getMulti());
        liveGift.setAnim_type(selectedGift.getAnim_type());
        liveGift.setGiftNum(multiClickNum);
        liveGift.setGiftReceiverId(targetUserId);
        liveGift.setGiftReceiver(receiverNickname + "");

        sendChatRoomGiftMessage(selectedGift);
        sendGiftAnimationBroadcast(liveGift);
    }


    /**
     * Swaps the send button for the combo area and restarts the countdown from 200.
     */
    private void showMultiSend() {
        Logger.log(0, "VideoGiftFragment", "送礼物", "showMulti");
        sendButton.setVisibility(View.GONE);
        multiSendLayout.setVisibility(View.VISIBLE);
        //默认开启
        startCountdown();
    }

    /**
     * 连击超时了重置状态
     */
    final void resetMultiSendState() {
        // Ends a combo: stops the timer, zeroes the combo total and shows the plain send button
        // again.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        totalMultiGiftNum = 0;
        sendButton.setVisibility(View.VISIBLE);
        multiSendLayout.setVisibility(View.GONE);
        //这里恢复时间 需要处理
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), countdownProgress, timeCountText);
        countdownProgress = 200;
    }


    private void startCountdown() {
        Logger.log(0, "VideoGiftFragment", "送礼物", "timeStart ");
        // Does nothing while countdownTimer is null, as it is after onDestroy. A
        // restart always begins again from the full 200.
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownProgress = 200;
            AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), countdownProgress, timeCountText);
            countdownTimer.start();
        }
    }

    /**
     * Used for the blind-box server result: the LiveGift always carries count "1" and number "1",
     * while sendChatRoomGiftMessage still puts multiClickNum and totalMultiGiftNum into the chat
     * message.
     */
    private void sendGiftAndBroadcast(Gift gift) {
        if (gift==null || StringUtils2.isNullOrEmpty(targetUserId)) {
            Logger.log(0, "VideoGiftFragment", "送礼物", "selectedGift == null || multiClickGiftNum == 0 || StringUtil.stringEmpty(mLiveUserId)");
            return;
        }

        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setPrice(gift.getPrice());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getUserInfo().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("1");
        liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum("1");
        liveGift.setGiftReceiverId(targetUserId);
        liveGift.setGiftReceiver(receiverNickname + "");

        sendChatRoomGiftMessage(gift);
        sendGiftAnimationBroadcast(liveGift);
    }

    /**
     * Sent app-wide through the application context, so it still goes out while this fragment is
     * leaving.
     */
    private void sendGiftAnimationBroadcast(LiveGift liveGift) {
        Logger.log(0, "VideoGiftFragment", "送礼物", "sendBroadcastForAnimation ");
        Intent intent = new Intent(BroadcastActions.ACTION_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 弹出自定义送礼数量输入框
     */
    static void showGiftNumInputDialog(VideoGiftFragment fragment) {
        if (fragment.getActivity() != null) {
            GiftNumInputFragmentDialog dialog = new GiftNumInputFragmentDialog();
            dialog.setListener(new GiftNumInputListener(fragment));
            dialog.show(fragment.getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
        }
    }

    /**
     * 连发按钮按下时送礼
     */
    public void onGiftTouchSend() {
        // Runs on each press in combo mode. Example: balance 500, price "100", count "5" needs
        // 500, passes, adds 5 to the combo total and leaves 0; the next press fails the balance
        // check and sends action 117 instead.
        if (null == selectedGift || StringUtils2.isNullOrEmpty(selectedGift.getPrice())) {
            return;
        }

        // A blind-box gift with a count above 1 is not sent; the count is reset to 1 and the press
        // is dropped.
        if (isBlindBoxGift() && StringUtils2.parseIntSafe(multiClickNum) > 1) {
            multiClickNum = "1";
            giftNumberText.setText(multiClickNum);
            ToastUtils.show("盲盒礼物单次只能送1个哦");
            return;
        }

        if (goldCoinBalance > 0) {
            int needGold = (Integer.parseInt(selectedGift.getPrice())) * (Integer.parseInt(multiClickNum));
            if (goldCoinBalance >= needGold) {
                if (!StringUtils2.isNullOrEmpty(multiClickNum)) {
                    // Adds to the combo total, unlike sendGiftWithCheck, which sets it for the
                    // first gift of a combo.
                    totalMultiGiftNum += Integer.parseInt(multiClickNum);
                } else {
                    totalMultiGiftNum += 1;
                }

                deductGoldCoin();

                if (isBlindBoxGift()) {
                    sendBlindBoxGift();
                } else {
                    sendLiveGift();
                }
                return;
            }
        }
        if (actionListener != null) {
            actionListener.onAction(117, targetUserId, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_gift_root:
                // Closing from the root layout first broadcasts the combo state (gift, per-press
                // count and total) so the host can carry the combo on, then removes this fragment
                // and tells the listener with action 1 and false.
                Logger.log(0, "VideoGiftFragment", "送礼物", "关闭礼物发送层 rel_gift_root");
                if (fragmentManager != null) {
                    Logger.log(0, "VideoGiftFragment", "送礼物", "关闭礼物发送层 multiSend");
                    if (this.selectedGift == null) {
                        Logger.log(0, "VideoGiftFragment", "送礼物", "关闭礼物发送层 multiSend selectedGift竟然为空？");
                    }

                    Intent multiSendCloseIntent = new Intent(BroadcastActions.ACTION_MULTI_SEND_CLOSE);
                    multiSendCloseIntent.putExtra("from", 10);
                    multiSendCloseIntent.putExtra("gift", this.selectedGift);
                    multiSendCloseIntent.putExtra("multiClickNum", multiClickNum);
                    multiSendCloseIntent.putExtra("totalMultiGiftNum", totalMultiGiftNum);
                    ApplicationBase.instance.sendBroadcast(multiSendCloseIntent);

                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state, where commit would throw.
                    fragmentManager.popBackStack();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(VideoGiftFragment.this);
                    transaction.commitAllowingStateLoss();

                    if (actionListener != null) {
                        actionListener.onAction(1, Boolean.valueOf(false));
                    }
                }
                break;
            case R.id.tv_more_gift:
                // Both "more gifts" and the send button need a target and show a toast without
                // one.
                if (StringUtils2.isNullOrEmpty(targetUserId)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                }
                if (actionListener != null) {
                    actionListener.onAction(119, targetUserId, null, null);
                }
                break;
            case R.id.ll_live_recharge://充值入口
                // When the first-charge offer is on, the listener gets action 117; otherwise the
                // wallet or coin screen opens directly.
                if (RechargeManager.getInstance().isFirstChargeEnabled()) {
                    if (actionListener != null) {
                        actionListener.onAction(117, targetUserId, null, null);
                    }
                } else {
                    CommonUtils2.openWalletOrCoins(getActivity());
                }
                break;
            case R.id.ll_gift_number:
                // Blind-box gifts cannot change their count, so the picker is not opened for them.
                if (isBlindBoxGift()) {
                    ToastUtils.show("盲盒礼物单次只能送1个哦");
                    return;
                }
                if (giftNumberPopup == null) {
                    giftNumberPopup = new DefaultGiftNumberPopup(getActivity(), 0);//弹框
                    giftNumberPopup.setListener(new VideoGiftNumberListener(this));
                }
                giftNumberPopup.show(giftNumberLayout);
                break;
            case R.id.ll_users:
                if (actionListener != null) {
                    actionListener.onAction(1009, targetUserId);
                }
                break;
            case R.id.btn_live_send_gift:
                if (StringUtils2.isNullOrEmpty(targetUserId)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                }
                sendSelectedGift();
                break;
            case R.id.iv_anchor_avatar://点击主播
                // Only a change of receiver updates the views. The arguments highlight the anchor:
                // 1 dp border and check mark on, the vice's off, anchor name purple and vice name
                // translucent; the vice branch below is the mirror image.
                if (!targetUserId.equals(anchorUser.getUserid())) {
                    targetUserId = anchorUser.getUserid();
                    updateAnchorViews(anchorUser.getNickname(), DensityUtil.dpToPx(getActivity(), 1.0f), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                }
                break;
            case R.id.iv_vice_avatar://点击副播
                if (!targetUserId.equals(viceUser.getUserid())) {
                    targetUserId = viceUser.getUserid();
                    updateAnchorViews(viceUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), DensityUtil.dpToPx(getActivity(), 1.0f), getResources().getColor(R.color.purple4));
                }
                break;
            case R.id.iv_avatar://点击用户头像
                if (actionListener != null) {
                    actionListener.onAction(1006, targetUserId);
                }
                break;
            case R.id.layout_ranking_contribute://对当前主播的贡献值
            case R.id.tv_ranking_contribute:
                if (actionListener != null) {
                    actionListener.onAction(125, targetUserId, null, null);
                }
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            savedInstanceState.remove("Android:support:fragments");
        }

        countdownProgress = 200;
        AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565),
                new RoundedBitmapDisplayer(DensityUtil.dpToPx(getActivity(), 180.0f)),
                R.drawable.ms_common_def_header_square,
                R.drawable.ms_common_def_header_square,
                true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_SELECTED_GIFT);
        // Registered on the activity, not the fragment, so gift selections are received from
        // onCreate to onDestroy, including while the view is torn down.
        getActivity().registerReceiver(giftReceiver, intentFilter);
        getArguments().getBoolean("fromVideoChat", false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(0, "VideoGiftFragment", "送礼物", "onCreateView");
        if (null != rootView) {
            // A reused root may still be attached to its old container, and adding a view that
            // already has a parent throws IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift, container, false);

            bannerImage = rootView.findViewById(R.id.iv_banner);
            nicknameText = rootView.findViewById(R.id.tv_nickname);
            anchorAvatarView = rootView.findViewById(R.id.iv_anchor_avatar);
            viceAvatarView = rootView.findViewById(R.id.iv_vice_avatar);
            anchorSelectedImage = rootView.findViewById(R.id.iv_anchor_selected);
            viceSelectedImage = rootView.findViewById(R.id.iv_vice_selected);
            LinearLayout anchorLayout = rootView.findViewById(R.id.ll_anchor_info);

            viceInfoLayout = rootView.findViewById(R.id.ll_vice_info);
            anchorAvatarView.setOnClickListener(this);
            viceAvatarView.setOnClickListener(this);

            selectRadioGroup = rootView.findViewById(R.id.rg_select);
            select1Button = rootView.findViewById(R.id.rb_select1);
            RadioButton select2Button = rootView.findViewById(R.id.rb_select2);
            nobleButton = rootView.findViewById(R.id.rb_select4);
            select3Button = rootView.findViewById(R.id.rb_select3);
            redPacketButton = rootView.findViewById(R.id.rb_red_packet);
            selectRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_select1:
                            // The page index is captured before the cache reload and written back
                            // before the pager moves, so the tab reopens on the page it last
                            // showed even if the reload moved the pager and onPageSelected
                            // overwrote the index.
                            GiftFragment.currentTab = 0;
                            int currentPage = GiftFragment.normalPageIndex;
                            loadGiftListFromCache();
                            if (null != giftPagerAdapter) {
                                giftPagerAdapter.notifyDataSetChanged();
                                GiftFragment.normalPageIndex = currentPage;
                                viewPager.setCurrentItem(GiftFragment.normalPageIndex);
                                selectPageDot(GiftFragment.normalPageIndex);
                            }
                            // The cached list shows at once and the network request then replaces
                            // it through onResult case 11.
                            requestLiveGiftList();
                            selectedGift = null;//这里切换到第一个tab 就认为是普通列表
                            sendButton.setVisibility(View.VISIBLE);
                            multiSendLayout.setVisibility(View.GONE);
                            break;

                        case R.id.rb_select4:
                            // Same restore-then-request sequence as the normal tab, using the
                            // noble indices, the noble cache and a NobleGiftListRequest with "3".
                            GiftFragment.currentTab = 1;
                            currentPage = GiftFragment.noblePageIndex;
                            loadNobleGiftListFromCache();
                            if (null != giftPagerAdapter) {
                                giftPagerAdapter.notifyDataSetChanged();
                                GiftFragment.noblePageIndex = currentPage;
                                viewPager.setCurrentItem(GiftFragment.noblePageIndex);
                                selectPageDot(GiftFragment.noblePageIndex);
                            }
                            new NobleGiftListRequest(getActivity(), VideoGiftFragment.this, "video").execute("3", targetUserId, liveRoomId);
                            selectedGift = null;
                            sendButton.setVisibility(View.VISIBLE);
                            multiSendLayout.setVisibility(View.GONE);
                            break;
                        case R.id.rb_select3://跳转商城
                            // The shop needs a target and unchecks itself when there is none. It
                            // opens with the vice user's id, or the target's id when there is none.
                            if (StringUtils2.isNullOrEmpty(targetUserId)) {
                                AppHelper.showToast("请先选择送礼对象");
                                select3Button.setChecked(false);
                                return;
                            }
                            Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                            intent.putExtra("userId", viceUser != null ? viceUser.getUserid() : targetUserId);
                            intent.putExtra("index", 10);
                            startActivity(intent);
                            break;
                        case R.id.rb_red_packet:
                            // The red-packet tab does not send anything itself: it broadcasts a
                            // built gift to giftReceiver, which selects it like any other gift.
                            Intent intent1 = new Intent(BroadcastActions.ACTION_SELECTED_GIFT);
                            intent1.putExtra("live_selected_gift", CommonUtils2.createRedPacketGift());
                            ApplicationBase.instance.sendBroadcast(intent1);
                            break;
                    }
                }
            });


            presentAsGiftLayout = rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentAsGiftLayout.setOnClickListener(this);

            familyMemberView = (FamilyGiftMemberView) rootView.findViewById(R.id.familyGiftMemberView);
            familyMemberView.setmCallback(familyMemberCallback);

            giftRootLayout = rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            giftTotalLayout = rootView.findViewById(R.id.rl_gift_total);
            giftTotalLayout.setOnClickListener(this);

            //直播间选择用户
            usersLayout = rootView.findViewById(R.id.ll_users);
            usersLayout.setOnClickListener(this);
            moreGiftText = rootView.findViewById(R.id.tv_more_gift);
            moreGiftText.setOnClickListener(this);
            giftNumberLayout = rootView.findViewById(R.id.ll_gift_number);
            giftNumberLayout.setOnClickListener(this);
            giftNumberText = rootView.findViewById(R.id.tv_gift_number);

            viceAnchorInfoLayout = rootView.findViewById(R.id.rel_vice_anchor_info);
            // Hides the vice-anchor block when the target is the current user; the unconditional
            // VISIBLE set further down overrides this before the view is shown.
            if (StringUtils2.isNotNullOrEmpty(targetUserId) && AppUtils.isCurrentUser(targetUserId)) {
                viceAnchorInfoLayout.setVisibility(View.GONE);
            } else {
                viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            }

            viewPager = rootView.findViewById(R.id.vp_live_gift);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {
                    AppUtils.logIntWithTag("position==", position, 5, "VideoGiftFragment");
                    selectPageDot(position);
                    if(0 == GiftFragment.currentTab){
                        GiftFragment.normalPageIndex = position;
                    }else if(1 == GiftFragment.currentTab){
                        GiftFragment.noblePageIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

            sendButton = rootView.findViewById(R.id.btn_live_send_gift);
            sendButton.setOnClickListener(this);
            multiSendLayout = rootView.findViewById(R.id.ll_live_send_gift_multi);
            // Returns true for every event so the layout consumes the whole gesture; only
            // ACTION_DOWN acts, restarting the countdown before the send so each press gives a
            // fresh 20 seconds.
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == (MotionEvent.ACTION_DOWN)) {
                        //按下即重新计时并送礼
                        startCountdown();
                        onGiftTouchSend();
                    }
                    return true;
                }
            });
            timeCountText = rootView.findViewById(R.id.tv_live_time_count);
            // Shows 200 before any tick.
            AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), countdownProgress, timeCountText);

            goldCoinText = rootView.findViewById(R.id.tv_live_goldcoin);
            dotsLayout = rootView.findViewById(R.id.ll_live_dot);

            TextView rechargeText = rootView.findViewById(R.id.tv_rechage);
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

            giftPagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 3, getChildFragmentManager(), giftPages);
            viewPager.setAdapter(giftPagerAdapter);
            // 20000 ms at 100 ms steps gives the 200 ticks countdownProgress counts from.
            countdownTimer = new CallbackCountDownTimer(20000L, 100L);
            countdownTimer.setListener(this);
            // Restores the tab GiftFragment last recorded; checking a button runs the tab listener
            // above, and tab 0 also asks for the normal list here.
            switch (GiftFragment.currentTab){
                case 0:
                    select1Button.setChecked(true);
                    requestLiveGiftList();
                    break;
                case 1:
                    nobleButton.setChecked(true);
                    break;
            }

            // The stored balance is parsed with Integer.parseInt, so a stored value that is not an
            // integer throws here; the wallet request below refreshes it later.
            if (!StringUtils2.isNullOrEmpty(PrefsStore.getString("goldcoin", ""))) {
                goldCoinText.setText(PrefsStore.getString("goldcoin", ""));
                goldCoinBalance = Integer.parseInt(PrefsStore.getString("goldcoin", ""));
            }

            if (null != anchorUser && !StringUtils2.isNullOrEmpty(anchorUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(anchorUser.getAvatar(), anchorAvatarView, ImageOptions2.defaultImageOptions);
            }

            if (null != viceUser && !StringUtils2.isNullOrEmpty(viceUser.getAvatar())) {
                ImageLoader.getInstance().displayImage(viceUser.getAvatar(), viceAvatarView, ImageOptions2.defaultImageOptions);
            }

            // Without a vice user the anchor is highlighted when known, and the nickname label
            // shows receiverNickname, which updateAnchorViews has just set to the anchor's name in
            // that case.
            if (viceUser == null) {
                if (null != anchorUser) {
                    updateAnchorViews(anchorUser.getNickname(), DensityUtil.dpToPx(getActivity(), 1.0f), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                }
                anchorNicknameText.setText(receiverNickname);
                viceInfoLayout.setVisibility(View.GONE);
            } else {
                // With a vice user both names are shown, anchorUser must be non-null, and which
                // avatar is highlighted follows whether the target equals the anchor's id.
                anchorNicknameText.setText(anchorUser.getNickname());
                viceNicknameText.setText(viceUser.getNickname());
                if (targetUserId.equals(anchorUser.getUserid())) {
                    updateAnchorViews(viceUser.getNickname(), DensityUtil.dpToPx(getActivity(), 1.0f), View.VISIBLE, View.GONE, getResources().getColor(R.color.purple4), 0, getResources().getColor(R.color.fulltransparent_50));
                } else {
                    updateAnchorViews(anchorUser.getNickname(), 0, View.GONE, View.VISIBLE, getResources().getColor(R.color.fulltransparent_50), DensityUtil.dpToPx(getActivity(), 1.0f), getResources().getColor(R.color.purple4));
                }
            }
            if (select1Button.isChecked()) {
                loadGiftListFromCache();
            }
            // Fetches the wallet; the onResult branch for code 12 updates the label, the
            // preference and the local balance.
            new GoldCoinRequest(VideoGiftFragment.this).execute("goldcoin");//获取钱包
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Nulling the receiver after unregistering keeps a second onDestroy from unregistering it
        // twice, and nulling the timer makes later startCountdown calls do nothing.
        super.onDestroy();
        Logger.log(0, "VideoGiftFragment", "送礼物", "onDestroy");
        //注销广播
        if (null != giftReceiver && null != getActivity()) {
            getActivity().unregisterReceiver(giftReceiver);
            giftReceiver = null;
        }
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log(0, "VideoGiftFragment", "送礼物", "onDestroyView");
    }

    @Override
    public void onFinish() {
        timeCountText.setText("0");
        resetMultiSendState();
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        String eventCode = eventMessage.getKey();
        switch (eventCode) {
            case "EVENT_CODE_0107":
                if (eventMessage.getValue() instanceof String) {
                    String value = (String) eventMessage.getValue();
                    goldCoinBalance = StringUtils2.parseIntSafe(value);
                    if (goldCoinText != null) {
                        goldCoinText.setText(String.valueOf(goldCoinBalance));
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(0, "VideoGiftFragment", "送礼物", "onPause");
        // The timer is only cancelled here and kept, so startCountdown can start it again after
        // the fragment resumes.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        // Only a countdown that is actually running, progress 1 to 199, is broadcast on pause, so
        // the host can carry on showing it; 0 and the untouched 200 are not sent.
        if (countdownProgress > 0 && countdownProgress < 200) {
            Intent liveGiftProcessIntent = new Intent(BroadcastActions.ACTION_COUNTDOWN_PROCESS);
            liveGiftProcessIntent.putExtra("process", countdownProgress);
            ApplicationBase.instance.sendBroadcast(liveGiftProcessIntent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.logWithLevel(5, "VideoGiftFragment", "GiftFragment_onStart");
    }


    /**
     * showGiftBanner fills the new list from the JSON and updates the banner image as a side
     * effect, so every list load also refreshes the banner.
     */
    private List<Gift> parseGiftList(String giftItemsToShow) {
        ArrayList<Gift> giftItems = new ArrayList<>();
        com.obdario.common.util.CommonUtils.showGiftBanner(getActivity(), giftItemsToShow, giftItems, bannerImage);
        return giftItems;
    }


    /**
     * Used by trySendGift on the noble tab; the answer is handled by the onResult branch for code
     * 1.
     */
    public void requestGiftDetail(String id) {
        new GiftInfoTask(this).execute(new String[]{id});
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    /**
     * Also builds the chat-room key from the room and the logged-in user id, e.g. room "77" and
     * user "42" give "roomchat_77_42"; the login info must be available when this is called.
     */
    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
        chatRoomKey = "roomchat_" + liveRoomId + "_" + ApplicationBase.getUserLoginInfo().getUserid();
    }

    public void setMessageTag(String tag) {
        this.messageTag = tag;
    }

    public void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    private String messageTag;

    private String chatRoomKey;

    /**
     * Builds a gift ChatMessage from the sender's stored id, sends it to the room through
     * WeihuaInterface and echoes it locally. Targets that are empty or equal to "8000" send
     * nothing, and JSON or number failures end the send silently.
     */
    private void sendChatRoomGiftMessage(Gift gift) {
        Logger.log(0, "VideoGiftFragment", "送礼物", "sendChatRoomGiftMessage");
        try {
            String fromId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (StringUtils2.isNotNullOrEmpty(targetUserId) && !targetUserId.equals("8000")) {
                ChatMessage message = new ChatMessage();
                Gson gson = ImageLoaderManager.gson;
                String gsonString = gson.toJson(gift);
                JSONObject giftBodyObject = new JSONObject();
                giftBodyObject.put("gift", new JSONObject(gsonString));

                //送礼对象是本人时改为发给副播
                String forwardUserId = targetUserId;
                // A gift aimed at oneself is forwarded to the vice user when one with an id
                // exists.
                if (!TextUtils.isEmpty(targetUserId) && targetUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                    if (  null != viceUser && !TextUtils.isEmpty(viceUser.getUserid())) {
                        forwardUserId = viceUser.getUserid();
                    }
                }
                // The array is built by string concatenation and parsed, so a numeric id such as
                // 123 gives [123]; an id JSONArray cannot parse makes it throw, and the catch
                // below ends the send without a message.
                String forwardArrayString = "[" + forwardUserId + "]";
                JSONArray forwardArray = new JSONArray(forwardArrayString);
                giftBodyObject.put("Forward", forwardArray);
                giftBodyObject.put("giftNum", multiClickNum);
                giftBodyObject.put("Type", giftType);
                message.setBody(giftBodyObject.toString());
                message.setCreateTime(new Date().getTime());
                // The message id is the sender id followed by the current milliseconds, so two
                // sends by one user within the same millisecond would share an id.
                String msgId = fromId + System.currentTimeMillis();
                message.setMsgID(msgId);
                message.setState(2);
                message.setCommType(6);
                message.setFromUserid(fromId);
                message.setToUserid(liveRoomId);
                message.setMsgSendType("send");
                message.setShowName(ApplicationBase.getUserInfo().getNickname());
                message.setLocalFileName("played");//设置为已读，不需要读取
                // The file-length field carries the combo total, not a file size.
                message.setFileLength(totalMultiGiftNum);
                fillMessageUserExt(message);
                // Without a room id the message is not sent and a failure toast is shown.
                if (!StringUtils2.isNullOrEmpty(liveRoomId)) { //直播间
                    String sendText = ChatMessageUtil.toGiftMsgJson(message, messageTag, (PropertysBean) null);
                    // Sent to the room first, then the receiver name is set and the message
                    // broadcast in the app so the sender's own chat shows it.
                    WeihuaInterface.sendMessageByType("gift", sendText, chatRoomKey + "");
                    message.setGiftReceiver(receiverNickname + "");
                    CommonUtils.sendChatMessageBroadcast(message);
                } else {
                    ToastHelper.getInstance().show("送礼失败");
                }
            }
        } catch (NumberFormatException npe) {
        } catch (JSONException je) {
        }
    }

    /**
     * For a vcheck "1" gift on the first pass, a server check is done against the vice user before
     * anything is deducted; only its success calls back with true, which skips the check and
     * sends. Without a vice user such a gift is dropped.
     */
    void sendGiftWithCheck(boolean vcheckSendAgain){
        if (selectedGift != null && "1".equals(selectedGift.getVcheck()) && vcheckSendAgain == false) {
            if (viceUser == null) {
                return;
            }
            final String userId = viceUser.getUserid();

            new GiftSendRequest(userId, selectedGift.getId(), "1", "", liveRoomId,"0", new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(final Object object) {
                    GiftSendResult result = (GiftSendResult) object;
                    sendGiftWithCheck(true);
                }

                @Override
                public void doAfterAscTaskError(NetError error) {
                    // mContext is checked so a callback arriving after the fragment is gone shows
                    // no dialog.
                    if (mContext == null) return;
                    // Code 105 opens a confirm dialog showing the server message, with
                    // GiftSendConfirmListener handling the buttons; 502 opens
                    // CommonDialogActivity; any other code only shows its message.
                    if (error.getCode() == 105) {
                        if (confirmDialog == null) {
                            confirmDialog = new CustomDialog(mContext);
                        }
                        confirmDialog.setTitle("温馨提示");

                        confirmDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new GiftSendConfirmListener(VideoGiftFragment.this, userId));
                        confirmDialog.setMessage(error.getMessage());
                        confirmDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
                        confirmDialog.show();

                    } else if (error.getCode() == 502) {
                        Intent pushIntent = new Intent(getActivity(), CommonDialogActivity.class);
                        pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(pushIntent);
                    }else {
                        ToastUtils.show(error.getMessage());

                    }
                }
            }).execute();
        } else {

            // Same blind-box rule as onGiftTouchSend: a count above 1 is reset and nothing is
            // sent.
            if(isBlindBoxGift() && StringUtils2.parseIntSafe(multiClickNum) > 1){
                multiClickNum = "1";
                giftNumberText.setText(multiClickNum);
                ToastUtils.show("盲盒礼物单次只能送1个哦");
                return;
            }

            if (!StringUtils2.isNullOrEmpty(multiClickNum)) {
                // The first gift of a combo sets the total instead of adding to it, e.g. count
                // "10" makes the total 10 whatever an earlier combo left.
                totalMultiGiftNum = Integer.parseInt(multiClickNum);
            } else {
                totalMultiGiftNum = 1;
            }

            deductGoldCoin();

            if(isBlindBoxGift()){
                sendBlindBoxGift();
            }else{
                sendLiveGift();
            }
        }

    }

    public void setViceUser(UserInfo viceUser) {
        this.viceUser = viceUser;
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        AppLogs.logWithLevel(5, "VideoGiftFragment", "GiftFragment_onVisible");
    }

    /**
     * Enables only the dot at the given position; a null array or an out-of-range position does
     * nothing, e.g. with three pages position 3 is ignored.
     */
    private void selectPageDot(int position) {
        if (null == dotViews) return;
        if (position < 0 || position > dotViews.length - 1) return;
        dotViews[position].setEnabled(true);
        for (int i = 0; i < dotViews.length; i++) {
            if (i != position) {
                dotViews[i].setEnabled(false);
            }
        }
    }

    /**
     * Chooses which sender level goes into the message extension: gender "1" puts the tuhao honor
     * level in the seventh argument; otherwise a xingguang level of 2 or more goes in the ninth,
     * and below that the charm honor level goes in the eighth.
     */
    private void fillMessageUserExt(ChatMessage message) {
        try {
            JSONObject userExtObj = null;
            String gender = ApplicationBase.getUserInfo().getGender();
            if ("1".equals(gender)) {
                UserHonor userHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                userExtObj = ChatMessageUtil.buildUserExt("",
                        messageTag,
                        "",
                        "",
                        ApplicationBase.getUserInfo().getAvatar(),
                        "",
                        (userHonor != null) ? userHonor.getLevel() : "",
                        "",
                        "",
                        "0", "0",
                        null
                );
            } else {
                UserHonor userHonor = ApplicationBase.getUserInfo().getCharm_honor();
                XingguanEntity xinguang = ApplicationBase.getUserInfo().getXingguang();
                // The level string is parsed as an integer, e.g. "3" passes the check and "1"
                // falls through to the charm-honor branch.
                if (xinguang != null && !StringUtils2.isNullOrEmpty(xinguang.getLevel()) && Integer.parseInt(xinguang.getLevel()) >= 2) {
                    userExtObj = ChatMessageUtil.buildUserExt("",
                            messageTag,
                            "",
                            "",
                            ApplicationBase.getUserInfo().getAvatar(),
                            "",
                            "",
                            "",
                            xinguang.getLevel(),
                            "0", "0",
                            null
                    );
                } else {
                    userExtObj = ChatMessageUtil.buildUserExt("",
                            messageTag,
                            "",
                            "",
                            ApplicationBase.getUserInfo().getAvatar(),
                            "",
                            "",
                            (userHonor != null) ? userHonor.getLevel() : "",
                            "",
                            "0", "0",
                            null
                    );
                }

            }
            if (null != userExtObj) {
                // The built JSON is turned into a UserExt through the field Gson, so its keys have
                // to match UserExt's fields.
                message.setUserExt(gson.fromJson(userExtObj.toString(), UserExt.class));
            }

        } catch (JSONException e) {
        }
    }


    public void setAnchorUser(UserInfo anchorUser) {
        this.anchorUser = anchorUser;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setActionListener(ChatActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Splits the list into pages of ten, reusing the two shared lists. Example: 23 gifts close
     * pages at i=9 and i=19 and the last partial page at i=22, giving 10, 10 and 3; exactly 20
     * gives two full pages and no empty third; an empty list gives no pages.
     */
    private void populateGiftPages(List<Gift> pageList) {
        giftList.clear();
        giftPages.clear();

        for (int i = 0; i < pageList.size(); i++) {
            Gift gift = pageList.get(i);
            giftList.add(gift);

            int normalGiftPageSize = 10;
            if ((i % normalGiftPageSize) == (normalGiftPageSize - 1)) {
                giftPages.add(giftList);
                giftList = new ArrayList<>();
            } else if (i == pageList.size() - 1) {
                giftPages.add(giftList);
            }
        }
        // The count picker follows the rule used in giftReceiver, applied to the first gift, so a
        // fresh list sets it before any gift is picked.
        if (pageList.size() > 0) {
            Gift gift = pageList.get(0);
            if (null != gift && null != giftNumberLayout) {
                if (!"0".equals(gift.getAnim_type()) && StringUtils2.parseLongSafe(gift.getPrice()) <= 100) {
                    giftNumberLayout.setVisibility(View.GONE);
                } else {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onResult(int what, Map<String, Object> map) {
        if (getActivity() == null) return;
        if (what == 1) {
            DialogInfo dialogInfo = (DialogInfo) map.get("dialogInfo");
            String type = (String) map.get("type");
            if (null == dialogInfo) {
                Toast.makeText(ApplicationBase.instance, "请求失败", Toast.LENGTH_SHORT).show();
            } else {
                // Status "0" shows a tips dialog whose confirm button opens the deep link carried
                // in the dialog info; any other status continues the combo send.
                if (dialogInfo.getStatus().equals("0")) {
                    LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                    liveTipsFragmentDialog.setTitleText("温馨提示");
                    liveTipsFragmentDialog.setContent(dialogInfo.getText());
                    liveTipsFragmentDialog.setCancelText(dialogInfo.getButton_cancel());
                    liveTipsFragmentDialog.setConfirmText(dialogInfo.getButton_ok());
                    liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                        @Override
                        public void onConfirm(String tag) {
                            DeepLinkHandler.handleUrl(dialogInfo.getTag(), VideoGiftFragment.this.getActivity());
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    liveTipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                } else {
                    showMultiSend();
                    sendGiftWithCheck(false);
                }
            }
        } else if (what == 11) {//普通礼物列表
            String resultStr = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                List<Gift> list = parseGiftList(resultStr);
                populateGiftPages(list);
                rebuildDots();
                if (null != giftPagerAdapter) {
                    giftPagerAdapter.notifyDataSetChanged();
                    // The saved page is restored only when it still exists in the new list.
                    if(GiftFragment.normalPageIndex < giftPagerAdapter.getCount()){
                        AppUtils.logAppendInt(AppUtils.newStringBuilder("LIVE_GIFT_SELECTED_PAGER=="), GiftFragment.normalPageIndex, 5, "Kai_");
                        selectPage(GiftFragment.normalPageIndex);
                    }
                }
                // When the answer has packet_info with mingold, mingold and minnum are copied onto
                // the host activity's fields, whose names differ between the two host types; a
                // missing minnum throws and is caught, leaving later fields unset.
                try {
                    JSONObject rootObject = new JSONObject(resultStr);
                    if (rootObject.has("packet_info")) {
                        JSONObject packetInfoObject = rootObject.getJSONObject("packet_info");
                        if (packetInfoObject.has("mingold")) {
                            if (getActivity() != null && getActivity() instanceof RTCStreamingActivity) {
                                ((RTCStreamingActivity) getActivity()).pendingTitle = packetInfoObject.getString("mingold");
                                ((RTCStreamingActivity) getActivity()).pendingNotice = packetInfoObject.getString("minnum");
                            }
                            if (getActivity() != null && getActivity() instanceof VideoChatActivity) {
                                ((VideoChatActivity) getActivity()).minGold = packetInfoObject.getString("mingold");
                                ((VideoChatActivity) getActivity()).minNum = packetInfoObject.getString("minnum");
                            }
                        }
                    }
                } catch (JSONException e) {
                }
                CommonUtils2.setHongbaoVisibility(redPacketButton, resultStr);
                resetMultiClickNum();
            }
        } else if (what == 12) {
            String resultStr2 = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr2)) {
                GoldCoinJiFenEntity entity = new GoldCoinJsonParser().parseGoldCoin(resultStr2);
                // The balance is written to the label, the preference and the user info, then read
                // back from the preference with "0" as the default.
                if ((entity != null) && (!StringUtils2.isNullOrEmpty(entity.getGoldcoin()))) {
                    goldCoinText.setText(entity.getGoldcoin());
                    PrefsStore.saveString("goldcoin", entity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(entity.getGoldcoin());
                    goldCoinBalance = Integer.parseInt(PrefsStore.getString("goldcoin", "0"));
                }
            }
        } else if (what == 13) {//贵族礼物列表
            String resultStr = (String) map.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                List<Gift> list = parseGiftList(resultStr);

                // Same trailing blank gift as loadNobleGiftListFromCache, so cached and network
                // noble lists page the same way.
                if (nobleButton.isChecked()) {
                    Gift gift = new Gift();
                    gift.setName("");
                    list.add(gift);
                }
                populateGiftPages(list);
                rebuildDots();
                if (null != giftPagerAdapter) {
                    giftPagerAdapter.notifyDataSetChanged();
                    if(GiftFragment.noblePageIndex < giftPagerAdapter.getCount()){
                        AppUtils.logAppendInt(AppUtils.newStringBuilder("LIVE_GIFT_NOBLE_SELECTED_PAGER=="), GiftFragment.noblePageIndex, 5, "Kai_");
                        selectPage(GiftFragment.noblePageIndex);
                    }
                }
                CommonUtils2.setHongbaoVisibility(redPacketButton, resultStr);
                resetMultiClickNum();
            }
        }
    }

    /**
     * Stores the receiver name and applies the highlight in one call; the caller picks which side
     * is highlighted by the widths, visibilities and colours it passes.
     */
    private void updateAnchorViews(String userName, int anchorBorderWidth, int anchorVisibility, int viceVisibility, int anchorTextColor, int viceBorderWidth, int viceTextColor) {
        receiverNickname = userName;
        //主播
        anchorAvatarView.setBorderWidth(anchorBorderWidth);//设置选中状态
        anchorSelectedImage.setVisibility(anchorVisibility);//设置选中状态
        anchorNicknameText.setTextColor(anchorTextColor);
        //副播
        viceAvatarView.setBorderWidth(viceBorderWidth);//设置选中状态
        viceSelectedImage.setVisibility(viceVisibility);//设置选中状态
        viceNicknameText.setTextColor(viceTextColor);
        nicknameText.setText(userName);
    }


    /**
     * 连发倒计时，每次回调进度减一
     *
     * @param millisUntilFinished
     */
    @Override
    public void onTick2(long millisUntilFinished) {
        // Clamps at 0 so late ticks cannot drive it negative; at 100 ms per tick the 200 units run
        // out in 20 seconds.
        if (countdownProgress <= 0) {
            countdownProgress = 0;
            return;
        }
        countdownProgress--;
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), countdownProgress, timeCountText);
    }

    public void onPanelHidden() {
    }
}
