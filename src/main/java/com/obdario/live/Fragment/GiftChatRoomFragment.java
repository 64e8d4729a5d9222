/*
 * Runs a gift-sending panel for a chat room. It loads gift lists first from a per-user cache and
 * then from network requests, splits them into pages of ten for a ViewPager with page dots, and
 * tracks the chosen gift and its recipients. A send checks the gift type, price, recipients and
 * blind-box limits, lowers the coin balance locally, and then hands the gift to LiveGiftSender, or
 * for blind boxes to a GiftTask request. Gifts that allow combos swap the send button for a combo
 * area and start a countdown; each tap there adds one batch until the timer ends and
 * resetCountdown clears the total. The selected tab, page and item are shared through static
 * fields on GiftFragment; gift selection arrives by broadcast, while recipients and balance
 * updates arrive as EventBus events and onResult callbacks.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.DefaultGiftNumberPopup;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.CommonDialogActivity;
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
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.NetworkUtil;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.activity.kt.GiftMemberListListActivity;
import com.obdario.gift.adapter.GiftCommonMemberAvatarBinder;
import com.obdario.family.entity.FamilyMember;
import com.obdario.family.entity.GiftUsersMember;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GiftSendResult;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.utils.LiveGiftSender;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.messaging.task.ChatRoomGiftListRequest;
import com.obdario.messaging.task.GiftInfoTask;
import com.obdario.messaging.task.GiftSendRequest;
import com.obdario.messaging.task.GoldCoinRequest;
import com.obdario.messaging.task.NobleGiftListRequest;
import com.obdario.x.recharge.RechargeManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import app.log.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ParamsCallback so the gift-list, gift-info and coin requests report through onResult,
 * OnClickListener for the clickable children, and TickListener so the combo timer drives onTick2
 * and onFinish.
 */
@EventMarker
public class GiftChatRoomFragment extends BaseFragment implements ParamsCallback, View.OnClickListener, CallbackCountDownTimer.TickListener {

    private ConstraintLayout usersLayout;
    private ImageView bannerView, avatarView;
    private RecyclerView avatarList;
    private MultiTypeAdapter avatarAdapter;

    private View rootView;
    private Button sendButton; //发送礼物按钮
    private LinearLayout multiSendLayout;//连击发送布局
    private RadioGroup selectGroup;//选择布局
    private RadioButton nobleButton, selectButton3, redPacketButton;
    private RelativeLayout viceAnchorLayout;//主播信息
    private TextView nicknameView, contributeView;//昵称, 贡献榜
    TextView giftNumberView;//礼物数量
    private LinearLayout dotLayout; //点布局
    private TextView countdownView; //倒数定时器
    private TextView goldCoinView; //总金币
    private LinearLayout rechargeLayout;//充值布局
    private RelativeLayout giftRootLayout;  //礼物根布局
    private LinearLayout contributeLayout;//贡献榜布局
    private LinearLayout giftNumberLayout;  //“礼物数量”布局
    private RelativeLayout presentLayout;//送礼布局

    private TextView moreGiftView;//更多礼物

    private ViewPager giftPager;  //礼物翻页
    private LiveGiftPagerAdapter pagerAdapter;//pager适配器

    private DisplayImageOptions displayOptions = null;
    private FamilyGiftMemberView familyMemberView;
    /**
     * Scratch list filled by populateGiftPages; once it holds ten gifts it is moved into giftPages
     * and replaced by a new list, so a reference to it can end up being a page of giftPages.
     */
    private List<Gift> currentPageGifts = new ArrayList<>();  //当前页礼物
    /**
     * Pages of at most ten gifts. The same list object is handed to the pager adapter, so it is
     * cleared and refilled in place rather than reassigned.
     */
    private List<List<Gift>> giftPages = new ArrayList<>();   //分页礼物
    /**
     * One indicator view per page, rebuilt by buildDots; buildDots_select enables the dot of the
     * page being shown and disables the rest.
     */
    private View[] dots;                                        //点
    /**
     * Gift set by the selection broadcast, a setter or resolveSelectedGift. When null, sends fall
     * back to the page and item indexes stored on GiftFragment; the normal and noble tabs clear it
     * when checked.
     */
    private Gift mSelectedGift;                                 //选择的礼物对象
    private CallbackCountDownTimer countDownTimer;              //倒计时
    /**
     * Countdown value shown in countdownView. It starts at 200 and onTick2 lowers it by one per
     * tick of a 20 000 ms timer that ticks every 100 ms, about 200 ticks. onPause broadcasts
     * values strictly between 0 and 200.
     */
    private int remainSeconds;                                  //剩余时间
    /**
     * Gifts sent in the current combo. doSendGift sets it to the first batch size, handleSend adds
     * giftCount per tap, resetCountdown sets it back to 0, and closeGiftLayer broadcasts it.
     */
    private int multiClickCount = 0;                            //连击个数
    /** Set once a combo tap was refused with a warning; stops long-press repeating. */
    public boolean multiClickWarned;
    /**
     * targetUserIds is a comma-separated id list. The number of parts is the recipient count that
     * multiplies the price, e.g. "11,22,33" counts 3. An empty value counts as one.
     */
    private String targetUserIds, targetNickname, targetAvatar;              //目标用户id, 目标用户昵称, 目标头像
    /**
     * Batch size kept as a decimal string and read with Integer.parseInt or Long.parseLong in
     * several places, so it must stay numeric; blind-box gifts force it to "1".
     */
    String giftCount;//赠送礼物数量
    private String multiType;
    /**
     * Besides 0, a value of 2 is passed as a boolean flag to the list requests. For blind boxes, 0
     * selects the "family" sign and any other value selects "roomchat".
     */
    private int roomType; //所属房间类型，0 为家族
    private String roomId;//房间id
    /**
     * Local coin balance. deductGoldCoin lowers it before the gift is sent and stores the result.
     * onResult code 12, EVENT_CODE_0107 and refreshGoldCoin overwrite it from stored or reported
     * values.
     */
    private int goldCoin = 0;
    DefaultGiftNumberPopup numberDialog;//赠送礼物数量弹框
    FamilyMember selectedMember;//单选的送礼成员
    /**
     * Backing list of avatarAdapter. After a multi-select it holds at most four members; it is
     * changed in place and the adapter is then notified.
     */
    private List<GiftUsersMember> avatarMembers = new ArrayList<>();
    /**
     * Every chosen recipient, passed to LiveGiftSender with each send even when only four avatars
     * are shown.
     */
    private List<GiftUsersMember> selectedMembers = new ArrayList<>();//选中的送礼成员
    /**
     * 5 dp in pixels, applied as a negative left offset so each avatar after the first overlaps
     * the one before it.
     */
    private static final int itemSpacing = DensityUtil.dip2px(ApplicationBase.instance, 5.0F);
    /**
     * Compared with each gift id in populateGiftPages to set the normal page and item indexes; it
     * is empty until setSelectedGiftId is called.
     */
    private String selectedGiftId = "";//选中礼物id初始值
    private String headerUrl;//头像链接
    /**
     * handleSend raises action 117 on a coin shortfall only while this is false, and sets it to
     * true when it does.
     */
    public boolean rechargeShown = false;//金币不足时是否已触发充值回调

    /**
     * Stops a second blind-box request while one is running; both GiftTask callbacks set it back
     * to false.
     */
    private boolean sending;//请求中标识

    private CustomDialog alertDialog;

    /**
     * Runs GiftInfoTask with this fragment as its ParamsCallback, so the outcome comes back
     * through onResult. performSend uses it instead of doSendGift while the noble tab is checked.
     */
    public void requestGiftInfo(String type) {
        GiftInfoTask giftInfoTask = new GiftInfoTask(this);
        giftInfoTask.executeTask(new String[]{type});
    }

    /**
     * Sets only the defaults: one gift per send and multiType "1". The target, room and callbacks
     * come from setters, which need to run before onCreateView, because the view setup reads
     * targetUserIds, roomId and roomType.
     */
    public GiftChatRoomFragment() {
        // Required empty public constructor
        new Gson();
        giftCount = "1";//默认礼物数量
        multiType = "1";
    }
    /**
     * A change to either gift tab records the tab in GiftFragment.currentTab, shows the cached
     * list at once, and then requests a fresh list whose reply rebuilds the pages in onResult.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

            switch (checkedId){

                // Normal tab, using request type "2". Clearing mSelectedGift makes the next send
                // resolve the gift from the normal page and item indexes.
                case R.id.rb_select1://常规场景
                    GiftFragment.currentTab = 0;
                    loadChatRoomGifts();
                    ChatRoomGiftListRequest giftListRequest = new ChatRoomGiftListRequest(getActivity(), GiftChatRoomFragment.this, "chatroom", roomType == 2);
                    giftListRequest.executeTask(new String[]{"2", targetUserIds, roomId});
                    mSelectedGift = null;
                    showSendButton();
                    break;
                // Noble tab, using request type "3" with the same target and room arguments as the
                // normal tab.
                case R.id.rb_select4://贵族礼物
                    GiftFragment.currentTab = 1;
                    loadNobleGifts();
                    NobleGiftListRequest nobleGiftListRequest = new NobleGiftListRequest(getActivity(), GiftChatRoomFragment.this, "chatroom", roomType == 2);
                    nobleGiftListRequest.executeTask(new String[]{"3", targetUserIds, roomId});
                    mSelectedGift = null;
                    showSendButton();
                    break;

                // This button does not stay checked as a gift tab. Without a recipient it is
                // unchecked and the member picker opens; with one, action 119 is raised with the
                // ids.
                case R.id.rb_select3:
                    if (StringUtils2.isNullOrEmpty(targetUserIds)) {
                        AppHelper.showToast("请先选择送礼对象");
                        selectButton3.setChecked(false);
                        openMemberList();
                        return;
                    }
                    if (callback != null) {
                        callback.onAction(119, targetUserIds, null, null);
                    }
                    //跳转更多礼物
                    break;

                // Sends the red-packet gift as a selection broadcast, so giftReceiver makes it
                // mSelectedGift like any other picked gift.
                case R.id.rb_red_packet:
                    Intent intent = new Intent(BroadcastActions.ACTION_LIVE_GIFT_SELECTED_UPDATE);
                    intent.putExtra("live_selected_gift", CommonUtils2.getRedPacketGift());
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
            }

        }
    };

    //获取应该选中的 selectedGift
    private Gift resolveSelectedGift() {
        // An explicit selection is returned as is. Otherwise the current tab's stored page and
        // item are read; any other tab, an index of -1, or an index past the end gives null, e.g.
        // page 2 when only two pages exist.
        Gift gift = mSelectedGift;
        if (gift != null) {
            return gift;
        }

        int page = -1;
        int pos = -1;
        if (GiftFragment.currentTab == 0) {
            page = GiftFragment.normalPageIndex;
            pos = GiftFragment.normalItemIndex;
        } else if (GiftFragment.currentTab == 1) {
            page = GiftFragment.noblePageIndex;
            pos = GiftFragment.nobleItemIndex;
        }

        if (page != -1 && pos != -1 && giftPages != null && giftPages.size() > page) {
            List<Gift> pageData = giftPages.get(page);
            if (pageData != null && pageData.size() > pos) {
                return pageData.get(pos);
            }
        }
        return null;
    }

    // 加载常规礼物
    private void loadChatRoomGifts() {
        // The cache is read per user id, so each account sees its own list. An empty entry leaves
        // the pager as it is until the network reply arrives.
        String cacheKey = "KEY_LIVE_GIFT_LIST_CACHE_chatroom";
        String json = CacheManager.forUser(UserManager.getInstance().getUserId()).getString(cacheKey);
        if (!StringUtils2.isEmpty(json)) {
            populateGiftPages(parseGiftList(json));
            buildDots();
            notifyPagerChanged();
            // Returns to the saved normal page only if that page still exists in the rebuilt list.
            if (GiftFragment.normalPageIndex < pagerAdapter.getCount()) {
                giftPager.setCurrentItem(GiftFragment.normalPageIndex);
            }
            CommonUtils2.updateRedPacketButton(redPacketButton, json);
            // Runs after the pages are rebuilt, because resetGiftCount may resolve the selection
            // from the new pages.
            resetGiftCount();
        }
    }

    // 加载贵族礼物
    private void loadNobleGifts() {
        String cacheKey = "KEY_LIVE_NOBLE_GIFT_LIST_CACHE_chatroom";
        String json = CacheManager.forUser(UserManager.getInstance().getUserId()).getString(cacheKey);
        if (!StringUtils2.isEmpty(json)) {
            List<Gift> gifts = parseGiftList(json);

            // While the noble tab is checked, an extra Gift with an empty name is appended and
            // takes the last slot, e.g. ten noble gifts become eleven entries and spill onto a
            // second page.
            if (nobleButton.isChecked()) {
                Gift nullGift = new Gift();
                nullGift.setName("");
                gifts.add(nullGift);
            }

            populateGiftPages(gifts);
            buildDots();
            notifyPagerChanged();
            CommonUtils2.updateRedPacketButton(redPacketButton, json);
            resetGiftCount();
        }
    }


    //统一的发送礼物入口
    final void sendSelectedGift() {
        // An explicit selection is sent directly. Otherwise the gift at the current tab's stored
        // indexes is written into mSelectedGift before sending, so later steps and combo taps work
        // on that same gift.
        if (mSelectedGift != null) {
            performSend();       //直接从 mSelectedGift 发送
            return;
        }

        //从 giftPages 中获取选定index的礼物
        int pagePosition = -1;
        int itemPosition = -1;
        if (GiftFragment.currentTab == 0) {
            //常规礼物
            itemPosition = GiftFragment.normalItemIndex;
            pagePosition = GiftFragment.normalPageIndex;
        } else if (GiftFragment.currentTab == 1) {
            //贵族
            itemPosition = GiftFragment.nobleItemIndex;
            pagePosition = GiftFragment.noblePageIndex;
        }
        // Unset or out-of-range indexes end here silently, with no send and no message.
        if (pagePosition != -1 && itemPosition != -1 && giftPages != null && giftPages.size() > pagePosition) {
            List<Gift> gifts = giftPages.get(pagePosition);
            if (gifts != null && gifts.size() > itemPosition) {
                mSelectedGift = gifts.get(itemPosition);
                if (null != mSelectedGift) {
                    performSend();
                }
            }
        }
    }


    private void performSend() {
        if (mSelectedGift == null) {
            return;
        }
        // The checks run in this order. gift_type "2" stops silently, then a gift of type "1" hands off to
        // callback 1015, then a gift without a price stops, since later steps parse the price as a
        // number.
        if ("2".equals(mSelectedGift.getGift_type())) return;
        if (ChatMessageHelper.isGiftTypeOne(mSelectedGift)) {
            if (null != callback) {
                callback.onAction(1015, null);
            }
            return;
        }

        if (StringUtils2.isNullOrEmpty(mSelectedGift.getPrice())) {
            return;
        }

        // Redraws the balance label from goldCoin before the send path runs.
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), goldCoin, goldCoinView);
        // Noble sends wait for the GiftInfoTask answer. Other sends go straight to doSendGift with
        // false, so a gift with vcheck "1" still gets its server pre-check.
        if (nobleButton.isChecked()) {
            requestGiftInfo("1"); // 贵族礼物
        } else {
            doSendGift(false); // 常规发送
        }
    }


    /**
     * Recreates one dot per page, 5 dp square with 9 px side margins. Only the first starts
     * enabled; onPageSelected moves the enabled state when the pager changes page.
     */
    private void buildDots() {
        dotLayout.removeAllViews();
        dots = new View[giftPages.size()];
        int itemW = DensityUtil.dip2px(getActivity(), 5.0F);
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 9;
            params.leftMargin = 9;
            params.width = itemW;
            params.height = itemW;
            dots[i].setLayoutParams(params);
            dots[i].setBackgroundResource(R.drawable.msg_top_dot_for_chatroom);
            if (i == 0) {
                dots[i].setEnabled(true);
            } else {
                dots[i].setEnabled(false);
            }
            dotLayout.addView(dots[i]);
        }
    }


    /**
     * Checks the blind-box rules in order and stops at the first one broken. A count above one is
     * reset to "1" and refused, a comma in the ids refuses a multi-recipient send, and send_self
     * "0" refuses a send to the current user. mSelectedGift must be set beforehand, which
     * isBlindBoxGift ensures.
     */
    private boolean checkBlindBoxLimit() {
        if (Integer.parseInt(giftCount) > 1) {
            giftCount = "1";
            giftNumberView.setText(giftCount);
            ToastUtils.showToast("盲盒礼物单次只能送1个哦");
            return false;
        }

        String targetUser = CommonUtils.emptyIfNull(targetUserIds);
        if (targetUser.contains(",")) {
            ToastUtils.showToast("盲盒礼物单次只能送给一个人哦");
            return false;
        }

        if ("0".equals(CommonUtils.emptyIfNull(mSelectedGift.getSend_self())) &&
                AppUtils.isCurrentUserId(CommonUtils.emptyIfNull(targetUserIds))) {
            ToastUtils.showToast("幸运盲盒不能送自己哦");
            return false;
        }
        return true;
    }

    /**
     * 是否是盲盒礼物
     *
     * @return
     */
    private boolean isBlindBoxGift() {
        // This has a side effect. An empty selection is filled from the stored indexes, so calling
        // it can set mSelectedGift for the steps that follow.
        if (mSelectedGift == null) {
            mSelectedGift = resolveSelectedGift();
        }
        return ChatMessageHelper.hasBlindBox(mSelectedGift);
    }

    private void notifyPagerChanged() {
        // Before onCreateView the adapter and pager do not exist, so a broadcast that arrives
        // early skips the refresh.
        if (pagerAdapter == null || giftPager == null) {
            return;
        }

        pagerAdapter.notifyDataSetChanged();
    }


    /**
     * Lowers the local balance by price × count × recipients and stores the result. For example,
     * price 10, giftCount "3" and ids "a,b" take 60 coins. It runs before the gift is handed to
     * the sender or the blind-box request.
     */
    private void deductGoldCoin() {
        //金币数量计算
        int userCount = 1;
        // An empty id string leaves the recipient count at one.
        if (!StringUtils2.isNullOrEmpty(targetUserIds)) {
            String emptyToDefault = StringUtils2.emptyToDefault(targetUserIds);
            String[] split = emptyToDefault.split(",");
            if (CommonUtils.isNotEmpty(split)) {
                userCount = split.length;
            }
        }
        AppUtils.logIntPair("COUNT==", userCount, "GiftChatRoomFragment");
        // An empty count is treated as one gift; any other value must parse as an int.
        int giftnum2 = (!StringUtils2.isNullOrEmpty(giftCount)) ? Integer.parseInt(giftCount) : 1;
        goldCoin = goldCoin - (Integer.parseInt(mSelectedGift.getPrice()) * giftnum2 * userCount);
        // Writes both the stored preference and the user info, so refreshGoldCoin and other
        // readers of "goldcoin" see the lowered total.
        PrefsStore.saveString("goldcoin", "" + goldCoin);
        ApplicationBase.getUserInfo().setGold("" + goldCoin);
        if (goldCoinView != null) {
            AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), goldCoin, goldCoinView);
        }
    }


    //选中礼物为盲盒时 ,礼物数量固定为一个
    private void resetGiftCount() {
        // Only lowers the count for blind boxes. Other gifts keep the count the user picked.
        Gift selected = resolveSelectedGift();
        if (ChatMessageHelper.hasBlindBox(selected)) {
            //盲盒的礼物数量固定为一个
            giftCount = "1";
            giftNumberView.setText(giftCount);
        }
    }

    //盲盒礼物 送礼
    private void sendGiftRequest() {
        // Blind-box send. It needs a gift and a non-blank target, caps the count at one, checks
        // the network and the in-flight flag, and then runs GiftTask with the ids as extra and the
        // room sign.
        if (mSelectedGift == null) {
            return;
        }

        if (CommonUtils.isBlank(targetUserIds)) {
            return;
        }

        // Any count above one is cut back to "1" here as well, so the request never carries a
        // larger batch.
        int number = StringUtils2.parseIntSafe(giftCount);
        if (number > 1) {
            this.giftCount = "1";
            this.giftNumberView.setText(giftCount);
        }

        if (!NetworkUtil.isNetworkAvailable(true)) {
            ToastHelper toastHelper = ToastHelper.getInstance();
            getActivity();
            toastHelper.show("网络不可用");
            return;
        }

        if (sending) {
            return;
        }

        // Set before the task is built, so a second tap during the request returns at the check
        // above.
        sending = true;

        String targetId = targetUserIds;
        String targetType = (roomType == 0) ? "family" : "roomchat";
        // Read now, so the callback uses the multi flag of the gift that was actually sent even if
        // the selection changes meanwhile.
        String multi = mSelectedGift.getMulti();

        GiftTask.GiftTaskBuilder builder = GiftTask.builder(mSelectedGift.getId(), new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                // The server's gift is passed on with its blind-box image cleared. A null data
                // field skips the chat message but still runs the combo step below.
                GiftResult result = (GiftResult) o;
                sending = false;
                Gift gift = result.data;
                if (gift != null) {
                    gift.setBlind_box_image("");
                    sendGiftViaSender(result.data);
                }
                // 连击功能 显示
                if (rootView != null && "1".equals(multi)) {
                    sendButton.setVisibility(View.GONE);
                    multiSendLayout.setVisibility(View.VISIBLE);
                    startCountdown();
                }

            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                sending = false;
                if (error != null) {
                    handleErrorAction(error);
                }

                if (rootView != null) {
                    // On failure the combo state is cleared: the total goes to zero and the send
                    // button comes back.
                    resetCountdown();
                }
            }
        });

        builder.setExtra(targetId);
        builder.setSign(targetType);
        GiftTask mTask = builder.build();
        mTask.executeTask(new String[0]);

    }

    //连击发送礼物
    private void sendMultiClickGift() {
        // Sends the running combo total together with the batch size, so each tap reports the
        // total so far. A zero total or an empty target sends nothing.
        if (mSelectedGift == null || multiClickCount == 0) return;
        if (!StringUtils2.isNullOrEmpty(targetUserIds)) {
            LiveGiftSender.getInstance().send(mSelectedGift, targetUserIds, targetNickname, targetAvatar, giftCount, multiClickCount, false, selectedMembers);
            AppUtils.logSdkTagged(AppUtils.newStringBuilder("multiClickGiftNum:").append(multiClickCount).append(",giftNum:")
                    , giftCount, 0, "GiftChatRoomFragment", "送礼物");
        }
    }

    // 显示发送按钮
    private void showSendButton() {
        // Returns to the single-send state by hiding the combo area. It is called on tab change,
        // on a new selection and from resetCountdown.
        AppLogs.log(5, "Kai", "showBtnGift");
        sendButton.setVisibility(View.VISIBLE);
        multiSendLayout.setVisibility(View.GONE);
    }

    private void openMemberList() {
        // Passes the room id and the current ids as extras. The picker's choice comes back as
        // EVENT_CODE_0089 in onMessageEvent.
        Intent intent = new Intent(getActivity(), GiftMemberListListActivity.class);
        intent.putExtra("KEY_ROOM_ID", StringUtils2.emptyToDefault(roomId));
        intent.putExtra("KEY_USERIDS", StringUtils2.emptyToDefault(targetUserIds));

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When first charge is enabled the host gets action 117; otherwise the recharge page
            // opens directly.
            case R.id.ll_live_recharge:
                // 去充值
                boolean isCharge = RechargeManager.getInstance().isFirstChargeEnabled();
                if (isCharge) {
                    if (null != callback) {
                        callback.onAction(117, targetUserIds, null, null);
                    }
                } else {
                    CommonUtils2.openRecharge(getActivity());
                }
                break;
            case R.id.btn_live_send_gift://发送礼物
                // Resolves the gift the same way sendSelectedGift does, but only to check its
                // type; mSelectedGift is not changed here.
                Gift selectedGift = mSelectedGift;
                if (selectedGift == null) {
                    int pagePosition = -1;
                    int itemPosition = -1;
                    if (GiftFragment.currentTab == 0) {
                        //常规礼物
                        itemPosition = GiftFragment.normalItemIndex;
                        pagePosition = GiftFragment.normalPageIndex;
                    } else if (GiftFragment.currentTab == 1) {
                        //贵族
                        itemPosition = GiftFragment.nobleItemIndex;
                        pagePosition = GiftFragment.noblePageIndex;
                    }
                    if (pagePosition != -1 && itemPosition != -1 && giftPages != null && giftPages.size() > pagePosition) {
                        List<Gift> gifts = giftPages.get(pagePosition);
                        if (gifts != null && gifts.size() > itemPosition) {
                            selectedGift = gifts.get(itemPosition);
                        }
                    }
                }

                // Type-one gifts skip the recipient check and raise action 1015, as performSend
                // does.
                if (ChatMessageHelper.isGiftTypeOne(selectedGift)) {
                    if (null != callback) {
                        callback.onAction(1015, null);
                    }
                    return;
                }

                // Without recipients the picker opens and nothing is sent.
                if (StringUtils2.isNullOrEmpty(targetUserIds)) {
                    AppHelper.showToast("请先选择送礼对象");
                    openMemberList();
                    return;
                }

                sendSelectedGift();
                break;
            case R.id.ll_gift_number://选择礼物数量
                // A blind box keeps a count of one, so the number popup is refused. The check may
                // also fill mSelectedGift from the stored indexes.
                if (isBlindBoxGift()) {
                    ToastUtils.showToast("盲盒礼物单次只能送1个哦");
                    return;
                }

                // The popup is created once, with a ChatRoomNumberListener bound to this fragment,
                // and reused on later taps.
                if (numberDialog == null) {
                    numberDialog = new DefaultGiftNumberPopup(getActivity(), 0);
                    numberDialog.setListener(new ChatRoomNumberListener(this));
                }

                numberDialog.show(giftNumberLayout);
                break;
            case R.id.cl_users:
                //打开用户选择界面
                openMemberList();
                break;
            case R.id.iv_avatar://点击送礼对象头像
                if (null != callback) {
                    callback.onAction(1006, targetUserIds);
                }
                break;
            case R.id.tv_more_gift://更多礼物
                if (StringUtils2.isNullOrEmpty(targetUserIds)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                }
                if (null != callback) {
                    callback.onAction(119, targetUserIds, null, null);
                }
                break;
            case R.id.tv_ranking_contribute://打开贡献榜
            case R.id.layout_ranking_contribute:
                if (null != callback) {
                    callback.onAction(125, targetUserIds, null, null);
                }
                break;
            case R.id.rel_gift_root://点击礼物根布局
                // Announces a tap on the gift area through ACTION_GIFT_ROOT_CLICK with an index
                // extra of 10.
                Intent intent = new Intent(BroadcastActions.ACTION_GIFT_ROOT_CLICK);
                intent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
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
        // 200 is the countdown's starting value; onPause treats values strictly between 0 and 200
        // as a countdown in progress.
        remainSeconds = 200;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        // Avatar images use RGB_565 bitmaps, a 180 dp rounding radius, disk caching and exact
        // scaling.
        displayOptions = AppUtils.applyRoundedOptions(builder, new RoundedBitmapDisplayer(DensityUtil.dip2px(getActivity(), 180.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.ACTION_LIVE_GIFT_SELECTED_UPDATE);
        // Registered for the fragment's whole life, from onCreate to onDestroy, which is longer
        // than the view's. RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
        ContextCompat.registerReceiver(getActivity(), giftReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (BroadcastActions.ACTION_LIVE_GIFT_SELECTED_UPDATE.equals(intent.getAction())) {
                //选中礼物通知更新
                Logger.log(0, "GiftChatRoomFragment", "送礼物", "收到广播 ACTION_LIVE_GIFT_SELECTED_UPDATE ");

                notifyPagerChanged();

                // The extra replaces the selection even when it is missing. A broadcast without a
                // gift therefore clears mSelectedGift, and later sends fall back to the stored
                // indexes.
                mSelectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                if (mSelectedGift != null) {
                    showSendButton();

                    // The number picker shows for anim_type "0" or "1" or for a price above 100.
                    // For example, price "150" with anim_type "2" shows it, and price "50" with
                    // anim_type "2" hides it.
                    if ("0".equals(mSelectedGift.getAnim_type()) ||
                            "1".equals(mSelectedGift.getAnim_type()) ||
                            StringUtils2.parseLongSafe(mSelectedGift.getPrice()) > 100) {
                        giftNumberLayout.setVisibility(View.VISIBLE);
                    } else {
                        giftNumberLayout.setVisibility(View.GONE);
                    }
                }

                // 盲盒礼物
                resetGiftCount();
            }


        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across recreations. A later call detaches it from its old
        // parent and returns it, without rebuilding it or repeating the requests.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_gift_for_chatroom, container, false);
            //头像列表
            avatarList = rootView.findViewById(R.id.recyclerView_avatar);
            avatarList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Every item except the first is pulled left by itemSpacing, so it overlaps
                    // the avatar before it.
                    if (parent.getChildAdapterPosition(view) != 0) {
                        outRect.left = -itemSpacing;
                    }
                }
            });
            avatarAdapter = new MultiTypeAdapter(avatarMembers);
            avatarAdapter.register(GiftUsersMember.class, new GiftCommonMemberAvatarBinder());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            avatarList.setLayoutManager(layoutManager);
            avatarList.setAdapter(avatarAdapter);

            //活动图片预览 banner
            bannerView = (ImageView) rootView.findViewById(R.id.iv_banner);
            //送礼选项
            selectGroup = rootView.findViewById(R.id.rg_select);
            RadioButton selectButton1 = rootView.findViewById(R.id.rb_select1);
            RadioButton selectButton2 = rootView.findViewById(R.id.rb_select2);
            nobleButton = rootView.findViewById(R.id.rb_select4);
            selectButton3 = rootView.findViewById(R.id.rb_select3);
            redPacketButton = rootView.findViewById(R.id.rb_red_packet);
            selectGroup.setOnCheckedChangeListener(onCheckedChangeListener);
            //赠送礼物的人
            presentLayout = (RelativeLayout) rootView.findViewById(R.id.rel_live_present_as_a_gift);
            presentLayout.setOnClickListener(this);
            //送礼给多人
            familyMemberView = rootView.findViewById(R.id.familyGiftMemberView);
            familyMemberView.setmCallback(memberSelectCallback);
            // Reads roomId as it is at this moment; a later setRoomId call does not reach the
            // member view.
            familyMemberView.setRoomId(roomId);
            //礼物
            giftRootLayout = (RelativeLayout) rootView.findViewById(R.id.rel_gift_root);
            giftRootLayout.setOnClickListener(this);
            LinearLayout gift_total = rootView.findViewById(R.id.rl_gift_total);

            //送礼用户
            usersLayout = rootView.findViewById(R.id.cl_users);
            usersLayout.setOnClickListener(this);
            //more礼物列表
            moreGiftView = rootView.findViewById(R.id.tv_more_gift);
            moreGiftView.setOnClickListener(this);
            //礼物数量选择
            giftNumberLayout = (LinearLayout) rootView.findViewById(R.id.ll_gift_number);
            giftNumberLayout.setOnClickListener(this);
            giftNumberView = (TextView) rootView.findViewById(R.id.tv_gift_number);
            //主播信息显示
            viceAnchorLayout = rootView.findViewById(R.id.rel_vice_anchor_info);
            // Hidden when AppUtils reports the target ids as the current user; shown otherwise,
            // including when there is no target.
            if (StringUtils2.isNotNullOrEmpty(targetUserIds) && AppUtils.isCurrentUser(targetUserIds)) {
                viceAnchorLayout.setVisibility(View.GONE);
            } else {
                viceAnchorLayout.setVisibility(View.VISIBLE);
            }

            //礼物pager
            giftPager = rootView.findViewById(R.id.vp_live_gift);
            giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // 保存页码
                    buildDots_select(position);
                    if (GiftFragment.currentTab == 0) {
                        GiftFragment.normalPageIndex = position;
                    } else if (GiftFragment.currentTab == 1) {
                        GiftFragment.noblePageIndex = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            //发送礼物按钮
            sendButton = (Button) rootView.findViewById(R.id.btn_live_send_gift);
            sendButton.setOnClickListener(this);
            //连击框
            multiSendLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_send_gift_multi);
            multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the down event counts. Each press restarts the countdown and sends one
                    // batch, and returning true consumes the rest of the gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startCountdown();
                        handleSend();
                    }
                    return true;
                }
            });

            //倒计时
            countdownView = (TextView) rootView.findViewById(R.id.tv_live_time_count);
            AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), remainSeconds, countdownView);
            //当前金币
            goldCoinView = (TextView) rootView.findViewById(R.id.tv_live_goldcoin);
            //gift
            dotLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_dot);
            //充值
            TextView tvRecharge = rootView.findViewById(R.id.tv_rechage);
            rechargeLayout = (LinearLayout) rootView.findViewById(R.id.ll_live_recharge);
            //主播信息
            nicknameView = (TextView) rootView.findViewById(R.id.tv_nickname);
            avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
            avatarView.setOnClickListener(this);
            contributeView = (TextView) rootView.findViewById(R.id.tv_ranking_contribute);
            contributeLayout = rootView.findViewById(R.id.layout_ranking_contribute);
            //头像
            ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(headerUrl) ? "" : headerUrl, avatarView, displayOptions);
            viceAnchorLayout.setVisibility(StringUtils2.isNotNullOrEmpty(targetUserIds) && AppUtils.isCurrentUser(targetUserIds) ? View.GONE : View.VISIBLE);

            contributeView.setOnClickListener(this);
            contributeLayout.setOnClickListener(this);
            rechargeLayout.setOnClickListener(this);

            // The adapter gets giftPages itself, so populateGiftPages must refill that list in
            // place and then notify the adapter.
            pagerAdapter = new LiveGiftPagerAdapter(null, getActivity(), 1, getChildFragmentManager(), giftPages);
            giftPager.setAdapter(pagerAdapter);

            // The cached gifts show at once; the request below replaces them when its reply
            // reaches onResult.
            loadChatRoomGifts(); // 加载缓存数据

            // A 20 000 ms timer ticking every 100 ms; onTick2 counts remainSeconds down from 200
            // once per tick.
            countDownTimer = new CallbackCountDownTimer(20 * 1000, 100);
            countDownTimer.setListener(this);

            //请求礼物列表
            ChatRoomGiftListRequest giftListRequest = new ChatRoomGiftListRequest(getActivity(), this, "chatroom", roomType == 2);
            giftListRequest.executeTask(new String[]{"2", targetUserIds, roomId});


            //个人信息及金币
            if (!StringUtils2.isNullOrEmpty(PrefsStore.getString("goldcoin", ""))) {
                goldCoinView.setText(PrefsStore.getString("goldcoin", ""));
                goldCoin = Integer.parseInt(PrefsStore.getString("goldcoin", ""));
            }
            if (!StringUtils2.isNullOrEmpty(targetNickname)) {
                nicknameView.setText(targetNickname);
                //初始化头像显示
                if (!CommonUtils.isBlank(targetUserIds) && !CommonUtils.isBlank(targetAvatar) && avatarAdapter != null) {
                    final GiftUsersMember member = new GiftUsersMember();
                    member.setAvatar(targetAvatar);
                    member.setUserid(targetUserIds);
                    member.setNickname(targetNickname);
                    avatarMembers.clear();
                    avatarMembers.add(member);
                    selectedMembers.clear();
                    selectedMembers.add(member);
                    avatarAdapter.notifyDataSetChanged();
                }

            }

            //获取金币数量
            GoldCoinRequest goldCoinRequest = new GoldCoinRequest(this);
            goldCoinRequest.executeTask(new String[]{"goldcoin"});
        }
        return rootView;
    }

    private ExpressionClickListener memberSelectCallback = new ExpressionClickListener() {
        @Override
        public void onItemClick(int code, Object t) {
            // Code 100 carries one FamilyMember. It replaces the target, tells listener with
            // action 20, and ends any running combo.
            if (100 == code) {
                //选取单人
                selectedMember = (FamilyMember) t;
                targetNickname = selectedMember.getNickname();
                nicknameView.setText(targetNickname);
                targetAvatar = selectedMember.getAvatar();
                targetUserIds = selectedMember.getUserid();
                if (null != listener) {
                    listener.onAction(20, targetUserIds, targetNickname, null);
                }
                resetCountdown();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered and nulled together, so a repeated onDestroy skips the unregister. The
        // timer is cancelled so no more ticks reach the views.
        if (giftReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(giftReceiver);
            giftReceiver = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("GiftChatRoomFragment", "onDestroyView");

        if (this.destroyListener != null) {
            destroyListener.onViewDestroyed();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the shared tab and normal page, so the next panel starts on the first normal
        // page. The noble indexes and the normal item index keep their values.
        GiftFragment.currentTab = 0;
        GiftFragment.normalPageIndex = 0;
        Logger.log("GiftChatRoomFragment", "onDetach");
    }

    /**
     * At the end of the timer the label shows 0 and the combo state is reset.
     */
    @Override
    public void onFinish() {
        //倒计时完成
        countdownView.setText("0");
        //结束
        resetCountdown();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        super.onMessageEvent(event);
        switch (event.getKey()) {
            // Rebuilds the recipient state from the picker's list. Everything is cleared first: an
            // empty list resets the label, one member becomes the single target, and several
            // members become a comma-joined id list.
            case "EVENT_CODE_0089"://选择送礼成员返回事件
                if (event.getValue() instanceof List) {
                    // Ignored until the view exists, since the label and the adapter are needed.
                    if (nicknameView != null && avatarAdapter != null) {
                        final List<GiftUsersMember> value = (List<GiftUsersMember>) event.getValue();//选中的成员集合
                        //重置
                        targetNickname = "";
                        targetAvatar = "";
                        targetUserIds = "";
                        avatarMembers.clear();
                        selectedMembers.clear();

                        if (CommonUtils.isEmpty(value)) {
                            avatarAdapter.notifyDataSetChanged();
                            nicknameView.setText("选择送礼对象");
                            return;
                        }
                        selectedMembers.addAll(value); //记录所有被选中的成员
                        String userids = "";
                        if (value.size() > 1) {
                            for (GiftUsersMember member : value) {
                                // Each id is followed by a comma and the final comma is cut off,
                                // so ids 7, 8 and 9 give "7,8,9".
                                userids = AppUtils.newStringBuilder(userids).append(member.getUserid()).append(",").toString();
                            }
                            // 去掉末尾的逗号
                            if (StringUtils2.isNotNullOrEmpty(userids))
                                userids = userids.substring(0, userids.length() - 1);
                        } else if (value.size() == 1) {
                            userids = value.get(0).getUserid();
                        }
                        targetUserIds = userids;
                        if (value.size() == 1) {
                            //单人送礼物
                            final GiftUsersMember usersMember = value.get(0);
                            targetNickname = StringUtils2.emptyToDefault(usersMember.getNickname());
                            targetAvatar = StringUtils2.emptyToDefault(usersMember.getAvatar());
                            avatarMembers.add(usersMember);
                        } else { // 多人送礼，最多显示4个头像
                            // Only the first four avatars are shown, but selectedMembers and the
                            // ids keep everyone. Six members show four avatars, a count label of
                            // 6, and cost six times the price.
                            if (value.size() > 4) {
                                final List<GiftUsersMember> members = value.subList(0, 4);
                                avatarMembers.addAll(members);
                            } else {
                                avatarMembers.addAll(value);
                            }
                        }
                        if (value.size() > 1) {
                            nicknameView.setText("共" + value.size() + "人");
                        } else {
                            nicknameView.setText(targetNickname);
                        }

                        avatarAdapter.notifyDataSetChanged();
                        //回调
                        if (null != listener) {
                            listener.onAction(20, targetUserIds, targetNickname, null);
                        }
                        // A change of recipients ends any running combo.
                        resetCountdown();
                    }
                }
                break;
            case "EVENT_CODE_0107":
                if (event.getValue() instanceof String) {
                    // The event value is the balance as a string and becomes the new local total.
                    goldCoin = StringUtils2.parseIntSafe((String) event.getValue());
                    if (goldCoinView != null) {
                        goldCoinView.setText(String.valueOf(goldCoin));
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled on pause. A countdown in progress (strictly between 0 and 200) is
        // broadcast as ACTION_GIFT_PROCESS with the remaining value.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (remainSeconds > 0 && remainSeconds < 200) {
            Intent intent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
            intent.putExtra("process", remainSeconds);
            ApplicationBase.instance.sendBroadcast(intent);
        }
    }

    private List<Gift> parseGiftList(String json) {
        // Fills a new list through CommonUtils.showGiftBanner, which also receives bannerView, and
        // returns it. Callers can therefore append to the result, as the noble paths do.
        ArrayList<Gift> list = new ArrayList<>();
        com.obdario.common.util.CommonUtils.showGiftBanner(getActivity(), json, list, bannerView);
        return list;
    }


    @Override
    public void onStart() {
        super.onStart();
        AppLogs.log(5, "Kai", "GiftFragment_onStart");
    }


    @Override
    public void onStop() {
        super.onStop();
        Logger.log("GiftChatRoomFragment", "onStop");
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getMultiType() {
        return multiType;
    }

    public Gift getSelectedGift() {
        return mSelectedGift;
    }

    /**
     * 获取家族成员选择view
     */
    public FamilyGiftMemberView getFamilyMemberView() {
        return this.familyMemberView;
    }


    /**
     * A plain Serializable holder for a target user, nickname, avatar and gift id; renaming a
     * field changes its serialized form.
     */
    public static class GiftChatRoomParams implements Serializable {
        private String userid;
        private String nickanme;
        private String giftid;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public String getGiftid() {
            return giftid;
        }

        public String getNickanme() {
            return nickanme;
        }

        public String getUserid() {
            return userid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGiftid(String giftid) {
            this.giftid = giftid;
        }

        public void setNickanme(String nickanme) {
            this.nickanme = nickanme;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * 设置选中礼物id
     *
     * @param id 礼物id
     */
    public void setSelectedGiftId(String id) {
        // Takes effect only at the next populateGiftPages, which turns the id into the normal page
        // and item indexes.
        selectedGiftId = id;
    }

    /**
     * 设置送礼对象id
     *
     * @param userid 用户id
     */
    public void setTargetUserIds(String userid) {
        // Takes a comma-separated id list. Unlike setTargetUser, it does not touch the nickname
        // label.
        targetUserIds = userid;
    }


    /**
     * 更新点
     *
     * @param index 第几页下标
     */
    private void buildDots_select(int index) {
        // An index outside 0..dots.length-1 is ignored; with three dots, index 3 changes nothing.
        if (index >= 0 && index <= dots.length - 1) {
            dots[index].setEnabled(true);
            for (int i = 0; i < dots.length; i++) {
                if (i != index) {
                    dots[i].setEnabled(false);
                }
            }
        }
    }

    /**
     * 连击发送礼物
     */
    public void handleSend() {
        Logger.log(0, "GiftChatRoomFragment", "送礼物", "handleSend");
        Gift gift = mSelectedGift;
        // Runs once per combo tap. It needs a gift with a price, applies the blind-box rules, and
        // sends only if the balance covers giftCount × price × recipients; otherwise it raises
        // action 117 once.
        if (gift == null || StringUtils2.isNullOrEmpty(gift.getPrice())) {
            return;
        }
        // Blind-box rules are checked before any coins are deducted. A refused tap changes
        // nothing but multiClickWarned, except that the count may be reset to 1.
        if (isBlindBoxGift() && !checkBlindBoxLimit()) {
            multiClickWarned = true;
            return;
        }
        int userCount = 1;
        if (!StringUtils2.isNullOrEmpty(targetUserIds)) {
            String[] split = StringUtils2.emptyToDefault(targetUserIds).split(",");
            if (CommonUtils.isNotEmpty(split)) {
                userCount = split.length;
            }
        }
        // A zero or negative balance goes straight to the recharge step.
        if (goldCoin > 0) {
            int price = Integer.parseInt(mSelectedGift.getPrice());
            // The product is computed in long because of the cast on its first factor. For
            // example, 3 gifts at 500 for 4 users need 6000 coins.
            if (goldCoin >= (long) Integer.parseInt(giftCount) * price * userCount) {
                if (!StringUtils2.isNullOrEmpty(giftCount)) {
                    // Each tap adds a whole batch, so giftCount "5" over three taps gives a combo
                    // total of 15.
                    multiClickCount += Integer.parseInt(giftCount);
                } else {
                    multiClickCount++;
                }
                Logger.log(0, "GiftChatRoomFragment", "送礼物", "handleSend 准备计算金币");
                deductGoldCoin();
                // Blind boxes go through the server request instead of the combo message.
                if (isBlindBoxGift()) {
                    sendGiftRequest();
                    return;
                }
                sendMultiClickGift();
                return;
            }
        }
        // 金币不足，只触发一次充值回调
        if (callback != null && !rechargeShown) {
            Logger.log(0, "GiftChatRoomFragment", "送礼物", "mCallBack 117");
            rechargeShown = true;
            callback.onAction(117, targetUserIds, null, null);
        }
    }

    /**
     * The long-press view's send: one combo batch of the selected gift, as handleSend.
     */
    public void sendGift() {
        handleSend();
    }

    /**
     * 关闭礼物发送层
     */
    public void closeGiftLayer() {
        Logger.log(0, "GiftChatRoomFragment", "送礼物", "关闭礼物发送层 multiSend");
        //关闭礼物发送界面
        final Intent intent = new Intent(BroadcastActions.ACTION_GIFT_MULTI_SEND);
        intent.putExtra("from", 10);
        intent.putExtra("gift", mSelectedGift);
        intent.putExtra("multiClickNum", giftCount);
        intent.putExtra("totalMultiGiftNum", multiClickCount);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * 从本地存储刷新金币数量
     */
    public void refreshGoldCoin() {
        // Reloads goldCoin from the stored string without redrawing the balance label.
        if (!StringUtils2.isNullOrEmpty(PrefsStore.getString("goldcoin", ""))) {
            goldCoin = Integer.parseInt(PrefsStore.getString("goldcoin", ""));
        }
    }

    private void startCountdown() {
        // A restart cancels the running timer and puts remainSeconds back to 200, so each combo
        // tap gives a full 20 s again. Before onCreateView the timer is null and nothing happens.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            remainSeconds = 200;
            AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), remainSeconds, countdownView);
            countDownTimer.start();
        }
    }

    final void resetCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Clears the combo total so the next send starts a new combo.
        multiClickCount = 0;//重置连击总数
        showSendButton();
        // Draws the current value first, then sets the field back to 200 for the next countdown.
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), remainSeconds, countdownView);
        remainSeconds = 200;//重置倒计时
    }

    static void showGiftNumInputDialog(GiftChatRoomFragment fragment) {
        // Does nothing while the fragment has no activity. The input dialog's listener is bound to
        // the given fragment.
        if (fragment.getActivity() != null) {
            GiftNumInputFragmentDialog dialog = new GiftNumInputFragmentDialog();
            dialog.setListener(new GiftChatRoomNumInputListener(fragment));
            dialog.show(fragment.getActivity().getSupportFragmentManager().beginTransaction(),
                    "GiftNumInputFragmentDialog");
        }
    }

    public void onSelectedGiftChanged(String id) {

    }

    public void onRoomChanged(String roomId) {

    }


    @Override
    public void onFragmentVisible(boolean visible) {
        AppLogs.log(5, "Kai", "GiftFragment_onVisible");
    }

    @Override
    public void onStopPlay() {
    }

    /**
     * onDestroyView calls this listener after the base view teardown.
     */
    public void setDestroyListener(ViewDestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

    public interface ViewDestroyListener {
        void onViewDestroyed();
    }

    /**
     * 设置单人送礼对象
     *
     * @param targetId 被送礼的 targetuserid
     * @param targetNickname 昵称
     * @param avatar
     */
    public void setTargetUser(String targetId,String targetNickname, String avatar){
        // The label changes only when both the id and the nickname are non-empty and the view
        // exists; avatars and selectedMembers keep their contents.
        this.targetUserIds = targetId;
        this.targetNickname = targetNickname;
        this.targetAvatar = avatar;
        if (StringUtils2.isNotNullOrEmpty(targetUserIds) && nicknameView!=null && StringUtils2.isNotNullOrEmpty(targetNickname)) {
            nicknameView.setText(targetNickname);
        }
    }

    private ViewDestroyListener destroyListener;
    /**
     * Receives action 20 with the ids and nickname whenever the recipients change.
     */
    private ChatActionListener listener;//回调
    /**
     * Receives the send-flow actions such as 117, 119, 125, 1006 and 1015.
     */
    private ChatActionListener callback;

    public void setListener(ChatActionListener callback) {
        // Sets listener, not callback, despite the parameter's name.
        this.listener = callback;
    }

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }

    private void populateGiftPages(List<Gift> gifts) {
        // Splits the gifts into pages of ten and records where selectedGiftId falls: gift index 23
        // lands on page 2, item 3. The last partial page is added at the final index, so 25 gifts
        // give pages of 10, 10 and 5, and an empty list leaves no pages.
        currentPageGifts.clear();
        giftPages.clear();
        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);
            currentPageGifts.add(gift);
            int currentPosition = currentPageGifts.size() - 1;
            int currentPage = giftPages.size();
            // 每 10 个礼物分一页
            if (i % 10 == 9) {
                giftPages.add(currentPageGifts);
                currentPageGifts = new ArrayList<>();
            } else if (i == gifts.size() - 1) {
                giftPages.add(currentPageGifts);
            }

            // A match writes the normal indexes even when the noble list is being paged.
            if (StringUtils2.emptyToDefault(selectedGiftId).equals(gift.getId())) {
                GiftFragment.normalPageIndex = currentPage;
                GiftFragment.normalItemIndex = currentPosition;
            }
        }

        // The number picker's visibility follows the first gift, using the same rule as
        // giftReceiver.
        if (gifts.size() > 0) {
            Gift temp = gifts.get(0);

            if (temp != null) {
                if ("0".equals(temp.getAnim_type()) ||
                        "1".equals(temp.getAnim_type()) ||
                        StringUtils2.parseLongSafe(temp.getPrice()) > 100) {
                    giftNumberLayout.setVisibility(View.VISIBLE);
                } else {
                    giftNumberLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置选中礼物  mSelectedGift
     *
     * @param selectedGift
     */
    public void setSelectedGift(Gift selectedGift) {
        mSelectedGift = selectedGift;
    }



    /**
     * 设置送礼对象昵称
     *
     * @param nickname
     */
    public void setTargetNickname(String nickname) {
        targetNickname = nickname;
    }

    /**
     * 设置房间id
     *
     * @param ids 房间id
     */
    public void setRoomId(String ids) {
        // Needs to run before onCreateView to reach the member view and the first list request.
        roomId = ids;
        AppUtils.newStringBuilder("roomchat_").append(roomId).append("_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
    }

    /**
     * 设置房间类型
     *
     * @param roomtype 房间类型，0 为家族
     */
    public void setRoomType(int roomtype) {
        // Read when list requests are built and when a blind box is sent, so it should be set
        // before the view is created.
        roomType = roomtype;
    }

    /**
     * 设置送礼对象头像
     *
     * @param url 头像url
     */
    public void setTargetAvatar(String url) {
        targetAvatar = url;
    }

    /**
     * 修改送的礼物数量  giftCount
     *
     * @param num
     */
    public void setGiftCount(String num) {
        // Takes a decimal string, since the send paths parse it as a number.
        giftCount = num;
    }

    /**
     * 修改送礼方式  multiType
     *
     * @param type
     */
    public void setMultiType(String type) {
        multiType = type;
    }

    /**
     * 修改连击个数
     *
     * @param count
     */
    public void setMultiClickCount(int count) {
        multiClickCount = count;
    }


    /**
     * 发送礼物
     *
     * @param dialogoption 是否已通过送礼校验
     */
    void doSendGift(boolean dialogoption) {
        // The normal send pipeline runs in this order: blind-box rules, an optional server
        // pre-check, the coin check, the combo switch, the local deduction, and then the actual
        // send.
        if (isBlindBoxGift() && !checkBlindBoxLimit()) {
            return;
        }
        // Gifts with vcheck "1" first ask the server with GiftSendRequest; on success this method
        // is called again with true, so the check does not repeat.
        if (mSelectedGift != null && "1".equals(mSelectedGift.getVcheck()) && !dialogoption) {
            GiftSendRequest giftSendRequest = new GiftSendRequest(targetUserIds, mSelectedGift.getId(), "1", "", roomId, "0",new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(Object o) {
                    GiftSendResult result = (GiftSendResult)o;
                    doSendGift(true);
                }

                @Override
                public void doAfterAscTaskError(NetError error) {
                    if (mContext == null) return;

                    // Error 105 opens a two-button dialog whose choices go to
                    // ChatRoomDialogListener with the target ids. Error 502 opens
                    // CommonDialogActivity, and any other error shows its message.
                    if (error.getCode() == 105) {
                        // The dialog is created once and reused for later 105 errors.
                        if (alertDialog == null) {
                            alertDialog = new CustomDialog(mContext);
                        }
                        alertDialog.setTitle("温馨提示");
                        alertDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new ChatRoomDialogListener(GiftChatRoomFragment.this,targetUserIds));
                        alertDialog.setMessage(error.getMessage());

                        alertDialog.setButtonTexts("继续赠送", "邀请Ta升级", null);
                        alertDialog.show();
                    } else if (error.getCode() == 502) {
                        Intent dintent = new Intent(getActivity(), CommonDialogActivity.class);
                        dintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dintent);
                    } else {
                        ToastUtils.showToast(error.getMessage());
                    }
                }
            });
            giftSendRequest.executeTask(new String[0]);
            return;
        }

        // Price and count are parsed as long here. For example, price 20, count "10" and two ids
        // need 400 coins.
        long giftPrice = Long.parseLong(mSelectedGift.getPrice());
        long totalPrice = Long.parseLong(giftCount) * giftPrice;
        String emptyToDefault = StringUtils2.emptyToDefault(targetUserIds);
        String[] split = emptyToDefault.split(",");
        int userCount = 1;
        if (CommonUtils.isNotEmpty(split)) {
            userCount = split.length;
        }
        AppUtils.logIntPair("COUNT==", userCount, "GiftChatRoomFragment");
        // A zero balance goes to the recharge action even for a gift priced 0.
        if (goldCoin <= 0 || goldCoin < (totalPrice * userCount)) {
            // 去充值
            if (null != callback) {
                callback.onAction(117, targetUserIds, null, null);
            }
            return;
        }

        // Combo gifts that are not blind boxes switch to the combo area. Gifts without combo are
        // forced to a count of one before the deduction.
        if ("1".equals(mSelectedGift.getMulti())) {//判断是否支持连击
            if (!isBlindBoxGift()) {
                sendButton.setVisibility(View.GONE);
                multiSendLayout.setVisibility(View.VISIBLE);
                startCountdown();//开始计时
            }
        } else {
            giftCount = "1";
            giftNumberView.setText(giftCount);
        }
        // The first batch starts the combo total that handleSend then adds to.
        if (!StringUtils2.isNullOrEmpty(giftCount)) {
            multiClickCount = Integer.parseInt(giftCount);
        } else {
            multiClickCount = 1;
        }

        // Coins are lowered locally before the send call below.
        deductGoldCoin();
        // 盲盒逻辑
        if (isBlindBoxGift()) {
            sendGiftRequest();
        } else {
            sendMultiClickGift();
        }

    }

    @Override
    public void onResult(int code, Map<String, Object> result) {
        // Results that arrive after the fragment is detached are dropped.
        if (getActivity() == null) {
            return;
        }
        // Code 1 carries a DialogInfo. A null info shows a failure toast. Status "0" shows a tips
        // dialog whose confirm passes the info's tag to DeepLinkHandler without sending, and any
        // other status continues with doSendGift(false).
        if (code == 1) {
            final DialogInfo info = (DialogInfo) result.get("dialogInfo");
            final String type = (String) result.get("type");
            if (info == null) {
                Toast.makeText(ApplicationBase.instance, "请求失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (info.getStatus().equals("0")) {
                LiveTipsFragmentDialog tipsFragmentDialog = new LiveTipsFragmentDialog();
                tipsFragmentDialog.setTitleText("温馨提示");
                tipsFragmentDialog.setContent(info.getText());
                tipsFragmentDialog.setCancelText(info.getButton_cancel());
                tipsFragmentDialog.setConfirmText(info.getButton_ok());
                tipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void onConfirm(String qruId) {
                        DeepLinkHandler.handle(info.getTag(), getActivity());
                    }
                });
                tipsFragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(),
                        "LiveTipsFragmentDialog");
            } else {
                doSendGift(false);
            }
        } else if (code == 13) {
            // 贵族礼物返回
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                List<Gift> list = parseGiftList(resultStr);
                if (nobleButton.isChecked()) {
                    Gift nullGift = new Gift();
                    nullGift.setName("");
                    list.add(nullGift);
                }
                populateGiftPages(list);
                buildDots();
                notifyPagerChanged();
                resetGiftCount(); //盲盒礼物
                CommonUtils2.updateRedPacketButton(redPacketButton, resultStr);
            }
        }

        // Code 11 is checked apart from the chain above. It rebuilds the normal pages and restores
        // the saved normal page if that page still exists.
        if (code == 11) {
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                populateGiftPages(parseGiftList(resultStr));
                buildDots();
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged(); // 通知页面更新
                    if (GiftFragment.normalPageIndex < pagerAdapter.getCount()) {
                        giftPager.setCurrentItem(GiftFragment.normalPageIndex);
                    }
                }
                resetGiftCount(); //盲盒礼物

                CommonUtils2.updateRedPacketButton(redPacketButton, resultStr);
            }
        } else if (code == 12) {
            // Code 12 carries the balance. It is shown, stored, and read back from PrefsStore with
            // "0" as the fallback.
            String resultStr = (String) result.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(resultStr)) {
                GoldCoinJsonParser parser = new GoldCoinJsonParser();
                GoldCoinJiFenEntity returnEntity = parser.parseGoldCoin(resultStr);

                if (null != returnEntity && !StringUtils2.isNullOrEmpty(returnEntity.getGoldcoin())) {
                    goldCoinView.setText(returnEntity.getGoldcoin());
                    PrefsStore.saveString("goldcoin", returnEntity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(returnEntity.getGoldcoin());
                    goldCoin = Integer.parseInt(PrefsStore.getString("goldcoin", "0"));
                }
            }
        }
    }


    /**
     * 发送礼物
     *
     * @param selectedGift 礼物对象
     */
    private void sendGiftViaSender(Gift selectedGift) {
        // 发送送礼消息
        LiveGiftSender.getInstance().send(selectedGift, targetUserIds, targetNickname, "", "1", 1, true, selectedMembers);
    }

    @Override
    public void onTick2(long millisUntilFinished) {
        // Stays at 0 and ignores further ticks; otherwise it lowers the value by one and redraws,
        // reaching 0 after 200 ticks from the start value.
        if (remainSeconds <= 0) {
            remainSeconds = 0;
            return;
        }
        remainSeconds--;
        AppUtils.setTextAppendInt(AppUtils.newStringBuilder(""), remainSeconds, countdownView);
    }

}
