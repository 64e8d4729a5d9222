/*
 * Shows a paged gift picker inside a one-to-one chat and sends the chosen gift to the current
 * target user. Gift lists come first from a per-user cache and then from network requests whose
 * replies arrive in onResult; setGiftList cuts them into pages of ten that feed the pager and its
 * dot indicator. A selection arrives either by the ACTION_LIVE_GIFT_SELECTED broadcast or, when
 * none is set, from the static page and item indices in GiftFragment. A send runs from the send
 * button through pickDefaultGift and sendSelectedGift to doSendGift, which checks the count, coin
 * balance, network and any running call before starting GiftTask or SendGiftIntentService. Gifts
 * marked multi swap in a repeat-send button with a 200-tick countdown driven by the shared timer,
 * and the coin balance lives in goldCoins, refreshed from preferences, GoldCoinRequest replies and
 * event-bus messages.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.DefaultGiftNumberPopup;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.CommonUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.callback.ParamsCallback;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastHelper;
import com.obdario.family.View.FamilyGiftMemberView;
import com.obdario.family.entity.FamilyMember;
import com.obdario.live.Fragment.BaseFragment;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.adapter.LiveGiftPagerAdapter;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.view.GiftNumInputFragmentDialog;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.messaging.task.ChatRoomGiftListRequest;
import com.obdario.messaging.task.GiftInfoTask;
import com.obdario.messaging.task.GoldCoinRequest;
import com.obdario.messaging.task.NobleGiftListRequest;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.cache.db.CacheManager;
import com.obdario.network.api.NetworkUtil;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.x.recharge.RechargeManager;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.log.AppUtils;

/**
 * Fragment state is kept between onCreateView calls because the inflated root view is cached and
 * reused, so every listener and adapter below is wired once per fragment instance. The target user
 * set through setTargetUser or by picking a family member decides who receives each gift, and the
 * send paths stop early when it is empty.
 */
@EventMarker
public class GiftNewChatFragment extends BaseFragment implements ParamsCallback, View.OnClickListener, CallbackCountDownTimer.TickListener {
    /**
     * Remaining ticks of the repeat-send countdown; 200 means idle or freshly restarted, and
     * values from 1 to 199 mean a run is in progress, which onPause reports.
     */
    private int sendCountdown;
    private TextView goldCoinText;
    private RelativeLayout viceAnchorInfoLayout;
    FamilyMember familyMember;
    TextView giftNumberText;
    private RadioButton select3Radio;
    private RadioButton redPacketRadio;
    private LinearLayout rankingContributeLayout;
    private ChatActionListener giftCallback;
    private FamilyGiftMemberView familyGiftMemberView;
    private String sendToUserId;
    private ImageView bannerImage;
    private TextView rankingContributeText;
    private ChatActionListener secondaryCallback;
    private LinearLayout multiSendLayout;
    private LinearLayout usersLayout;
    private ImageView firstPaymentImage;
    private RadioGroup selectGroup;
    private TextView moreGiftText;
    /**
     * Chosen gift count as text; doSendGift multiplies it by the price, and it is forced back to
     * "1" for one-type gifts and for gifts not marked multi.
     */
    String giftNumber = "1";
    DefaultGiftNumberPopup giftNumDialog;
    private RadioButton select4Radio;
    private ViewPager giftPager;
    private String chatUserId;
    private String anchorId;
    private View[] dotViews;
    /**
     * Gift that will be sent next; null means "fall back to the static page and item indices",
     * which findSelectedGift and pickDefaultGift read.
     */
    private Gift selectedGift;
    private RelativeLayout giftRootLayout;
    /**
     * Receiver of gifts; starts empty so the send button, the more-gifts link and the third tab
     * refuse to act until a target is set.
     */
    private String targetUserId = "";
    private RelativeLayout presentAsGiftLayout;
    private CallbackCountDownTimer multiSendTimer;
    /**
     * Guards the single-send GiftTask path so a second tap does not start a second task while this
     * flag is true; it is set just before the task starts.
     */
    boolean sendingInProgress;
    private LinearLayout rechargeLayout;
    private ImageView avatarImage;
    private LiveGiftPagerAdapter giftPagerAdapter;
    private DisplayImageOptions firstPaymentOptions;
    private TextView nicknameText;
    private LinearLayout dotLayout;
    private View rootView;
    private LinearLayout giftNumberLayout;
    private TextView timeCountText;
    private DisplayImageOptions avatarOptions = null;
    /**
     * Page currently being filled by setGiftList; each full page of ten is handed to giftPages and
     * replaced by a fresh list.
     */
    private List<Gift> currentPageGifts = new ArrayList();
    /**
     * Pages of at most ten gifts shared by reference with the pager adapter, so setGiftList clears
     * and refills this same list rather than replacing it, and notifyDataSetChanged then shows the
     * new pages.
     */
    private List<List<Gift>> giftPages = new ArrayList();
    private Button sendGiftButton;
    /**
     * In-memory coin balance compared against price times count before a send; it is zero until
     * preferences, a GoldCoinRequest reply or an event supplies a value, and at zero every priced
     * send goes to the recharge action instead.
     */
    private int goldCoins = 0;
    /**
     * Receives gift selections broadcast by the pager pages and by the red-packet button,
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver giftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only the gift-selected action is handled; any other intent reaching this
                // receiver is ignored.
                if (BroadcastActions.ACTION_LIVE_GIFT_SELECTED.equals(intent.getAction())) {
                    // Refreshing the adapter first lets the pages redraw which item is highlighted
                    // before the new selection is stored.
                    if (GiftNewChatFragment.this.giftPagerAdapter != null) {
                        GiftNewChatFragment.this.giftPagerAdapter.notifyDataSetChanged();
                    }

                    // A missing extra yields null here, which leaves the send button and count
                    // layout untouched and lets findSelectedGift fall back to the indices.
                    GiftNewChatFragment.this.selectedGift = (Gift) intent.getSerializableExtra("live_selected_gift");
                    if (GiftNewChatFragment.this.selectedGift != null) {
                        GiftNewChatFragment.this.showSendButton();
                        // Before onCreateView runs the count layout does not exist, so the
                        // receiver stops here and skips the red-packet and count reset steps as
                        // well.
                        if (GiftNewChatFragment.this.giftNumberLayout == null) {
                            return;
                        }

                        // The count picker is hidden only for animated gifts costing at most 100:
                        // anim type "1" with price "50" hides it, price "200" or anim type "0"
                        // shows it, and an unparseable price goes through parseLongSafe.
                        if (!"0".equals(GiftNewChatFragment.this.selectedGift.getAnim_type()) && StringUtils2.parseLongSafe(GiftNewChatFragment.this.selectedGift.getPrice()) <= 100L) {
                            GiftNewChatFragment.this.giftNumberLayout.setVisibility(View.GONE);
                        } else {
                            GiftNewChatFragment.this.giftNumberLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Gift type "2" is not sent from this fragment; sendSelectedGift returns early
                    // for it, and here the chat activity's red-packet handler takes over when the
                    // activity instance exists.
                    if (GiftNewChatFragment.this.selectedGift != null && "2".equals(GiftNewChatFragment.this.selectedGift.getGift_type())) {
                        NewChatActivity activity = NewChatBaseActivity.instance;
                        if (activity != null) {
                            activity.handleRedPacketGift();
                        }
                    }

                    // Runs after every selection so a one-type gift never keeps a count above one.
                    GiftNewChatFragment.this.resetGiftNumber();
                }

            }
        }
    };
    private String targetNickname;
    private String targetAvatarUrl;

    @Override
    public void lazyLoad() {
    }

    public GiftNewChatFragment() {
        new Gson();
    }

    public void setExtraData(String json) {

    }

    /**
     * Resolves the gift to act on without changing state: the stored selection wins, otherwise the
     * saved page and item indices of the active tab (0 normal, 1 noble) are looked up in
     * giftPages. Any other tab, an index of -1, or an index past the page list or page size
     * returns null. For example tab 0 with normalPageIndex 1 and normalItemIndex 3 returns the
     * fourth gift on the second page.
     */
    private Gift findSelectedGift() {
        Gift selectedGift = null;
        int itemIndex;
        int pageIndex;
        if (this.selectedGift == null) {
            if (GiftFragment.currentTab == 0) {
                itemIndex = GiftFragment.normalItemIndex;
                pageIndex = GiftFragment.normalPageIndex;
            } else if (GiftFragment.currentTab == 1) {
                itemIndex = GiftFragment.nobleItemIndex;
                pageIndex = GiftFragment.noblePageIndex;
            } else {
                itemIndex = -1;
                pageIndex = -1;
            }

            // Both bounds checks are needed because the indices are static and may have been saved
            // against a longer list from an earlier load.
            if (pageIndex != -1 && itemIndex != -1 && this.giftPages != null && this.giftPages.size() > pageIndex) {
                List<Gift> gifts = this.giftPages.get(pageIndex);
                if (gifts != null && gifts.size() > itemIndex) {
                    selectedGift = gifts.get(itemIndex);
                    return selectedGift;
                }
            }
        } else {
            selectedGift = this.selectedGift;
        }

        return selectedGift;
    }

    /**
     * The list passed to showGiftBanner is the one returned, so any gifts in the result are those
     * that helper adds from the JSON; it also updates the banner image from the same data.
     */
    private List<Gift> parseGiftList(String cacheDataJson) {
        List<Gift> gifts = new ArrayList();
        CommonUtils.showGiftBanner(getActivity(), cacheDataJson, gifts, bannerImage);
        return gifts;
    }

    /**
     * Opens the given URL in an ad dialog over the hosting activity; called from the first-payment
     * image when the URL is not an in-app deep link.
     */
    private void showLiveAdDialog(String url) {
        LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
        liveAdFragmentDialog.setAdUrl(url);
        FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
        liveAdFragmentDialog.show(fragmentTransaction, "LiveAdFragmentDialog");
    }

    /**
     * Shows the normal gift list saved in the per-user cache so the panel is filled before the
     * network reply arrives; an empty cache string leaves the current pages unchanged.
     */
    private void loadCachedGifts() {
        String cacheDataJson = CacheManager.getInstance(UserManager.getInstance().getUserId()).getString("KEY_LIVE_GIFT_LIST_CACHE_userinfo");
        if (!StringUtils2.isEmpty(cacheDataJson)) {
            List<Gift> gifts = this.parseGiftList(cacheDataJson);
            this.setGiftList(gifts);
            this.rebuildDots();
            // The adapter is still null on the first call from onCreateView, since it is created
            // afterwards over the already filled giftPages.
            if (this.giftPagerAdapter != null) {
                this.giftPagerAdapter.notifyDataSetChanged();
            }

            CommonUtils2.setHongbaoVisibility(this.redPacketRadio, cacheDataJson);
            this.resetGiftNumber();
        }
    }

    /**
     * Same as loadCachedGifts but for the noble list under its own cache key.
     */
    private void loadNobleGifts() {
        String cacheDataJson = CacheManager.getInstance(UserManager.getInstance().getUserId()).getString("KEY_LIVE_NOBLE_GIFT_LIST_CACHE_userinfo");
        if (!StringUtils2.isEmpty(cacheDataJson)) {
            List<Gift> gifts = this.parseGiftList(cacheDataJson);
            // When the noble tab is checked, a gift with an empty name is appended as an extra
            // last entry, matching what onResult does for the network noble list.
            if (this.select4Radio.isChecked()) {
                Gift gift = new Gift();
                gift.setName("");
                gifts.add(gift);
            }

            this.setGiftList(gifts);
            this.rebuildDots();
            if (this.giftPagerAdapter != null) {
                this.giftPagerAdapter.notifyDataSetChanged();
            }

            CommonUtils2.setHongbaoVisibility(this.redPacketRadio, cacheDataJson);
            this.resetGiftNumber();
        }
    }

    /**
     * Send entry point for the send button: uses the stored selection if there is one, otherwise
     * takes the gift at the saved page and item indices, stores it as the selection and sends it.
     * With no selection and no valid index nothing happens.
     */
    final void pickDefaultGift() {
        int itemIndex;
        int pageIndex;
        int pageIndex2;
        if (this.selectedGift != null) {
            sendSelectedGift(false);
        } else {
            if (GiftFragment.currentTab == 0) {
                itemIndex = GiftFragment.normalItemIndex;
                pageIndex = GiftFragment.normalPageIndex;
                pageIndex2 = pageIndex;
            } else if (GiftFragment.currentTab == 1) {
                itemIndex = GiftFragment.nobleItemIndex;
                pageIndex = GiftFragment.noblePageIndex;
                pageIndex2 = pageIndex;
            } else {
                itemIndex = -1;
                pageIndex2 = -1;
            }

            // The index checks match findSelectedGift, so a stale index past the loaded pages
            // simply sends nothing.
            if (pageIndex2 != -1 && itemIndex != -1 && this.giftPages != null && this.giftPages.size() > pageIndex2) {
                List<Gift> gifts = this.giftPages.get(pageIndex2);
                if (gifts != null && gifts.size() > itemIndex) {
                    this.selectedGift = gifts.get(itemIndex);
                    if (this.selectedGift != null) {
                        sendSelectedGift(false);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds one indicator dot per gift page; with zero pages the layout is left empty. The
     * first dot starts enabled to match the pager's first page, and updateDots later moves the
     * enabled state.
     */
    private void rebuildDots() {
        this.dotLayout.removeAllViews();
        // The array length must equal the page count because updateDots indexes it directly by
        // pager position.
        this.dotViews = new View[this.giftPages.size()];
        int dotSize = DensityUtil.dip2px(this.getActivity(), 5.0F);

        for (int k = 0; k < this.dotViews.length; ++k) {
            this.dotViews[k] = new View(this.getActivity());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels while the dot size is converted from 5 dp, so the spacing
            // does not scale with screen density.
            lp.rightMargin = 9;
            lp.leftMargin = 9;
            lp.width = dotSize;
            lp.height = dotSize;
            this.dotViews[k].setLayoutParams(lp);
            this.dotViews[k].setBackgroundResource(R.drawable.msg_top_dot_for_chatroom);
            if (k == 0) {
                this.dotViews[k].setEnabled(true);
            } else {
                this.dotViews[k].setEnabled(false);
            }

            this.dotLayout.addView(this.dotViews[k]);
        }

    }

    /**
     * Fills a missing selection from the saved indices as a side effect, then asks
     * ChatMessageHelper whether the gift is a one-type gift, which the code treats as limited to a
     * count of one.
     */
    private boolean isSingleSendGift() {
        if (this.selectedGift == null) {
            this.selectedGift = this.findSelectedGift();
        }

        return ChatMessageHelper.isOneTypeGift(this.selectedGift);
    }

    /**
     * Forces the count back to one when the resolved gift is one-type; other gifts keep the count
     * the user chose.
     */
    private void resetGiftNumber() {
        Gift sf = this.findSelectedGift();
        if (ChatMessageHelper.isOneTypeGift(sf)) {
            this.giftNumber = "1";
            this.giftNumberText.setText(this.giftNumber);
        }
    }

    /**
     * Returns the panel to the plain send button, hiding the repeat-send layout; both views are
     * null-checked because the receiver can call this before the view exists.
     */
    private void showSendButton() {
        AppLogs.logWithLevel(5, "Avery", "showBtnGift");
        if (this.sendGiftButton != null) {
            this.sendGiftButton.setVisibility(View.VISIBLE);
        }

        if (this.multiSendLayout != null) {
            this.multiSendLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Stops a repeat-send run: the timer is cancelled, the normal send button returns and the
     * counter goes back to 200. The label is written before the counter is reset, so it shows the
     * value the run ended on.
     */
    final void resetCountdown() {
        if (this.multiSendTimer != null) {
            this.multiSendTimer.cancel();
        }

        this.showSendButton();
        this.timeCountText.setText(String.valueOf(this.sendCountdown));
        this.sendCountdown = 200;
    }

    /**
     * Starts a fresh 200-tick run from the top; it does nothing until onCreateView has created the
     * timer.
     */
    private void restartCountdown() {
        if (this.multiSendTimer != null) {
            this.multiSendTimer.cancel();
            this.sendCountdown = 200;
            this.timeCountText.setText(String.valueOf(this.sendCountdown));
            this.multiSendTimer.start();
        }

    }

    /**
     * Shows the dialog for entering a custom gift count.
     */
    static void showGiftNumInputDialog(GiftNewChatFragment fragment) {
        // A detached fragment has no activity to host the dialog, so the dialog is shown only
        // while attached.
        if (fragment.getActivity() != null) {
            GiftNumInputFragmentDialog dialog = new GiftNumInputFragmentDialog();
            dialog.setListener(new GiftNumInputListener(fragment));
            dialog.show(fragment.getActivity().getSupportFragmentManager().beginTransaction(), "GiftNumInputFragmentDialog");
        }
    }

    /**
     * Starts GiftInfoTask with this fragment as the callback, so its reply arrives in onResult.
     */
    public void requestUserInfo(String from) {
        (new GiftInfoTask(this)).start(new String[]{from});
    }

    /**
     * Sets up state that outlives the view: the countdown starts idle at 200, round avatar options
     * are built, the selection receiver is registered, and the static tab and indices are reset so
     * a new panel opens on the first normal page.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.remove("Android:support:fragments");
        }

        this.sendCountdown = 200;
        this.avatarOptions = AppUtils.applyRoundedOptions(new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565), new RoundedBitmapDisplayer(DensityUtil.dip2px(this.getActivity(), 180.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_LIVE_GIFT_SELECTED);
        // Registration happens once per fragment instance and is paired with the unregister in
        // onDestroy.
        this.getActivity().registerReceiver(this.giftReceiver, filter);
        // normalItemIndex is not reset here, so it keeps whatever value was last stored in it.
        GiftFragment.nobleItemIndex = 0;
        GiftFragment.noblePageIndex = 0;
        GiftFragment.normalPageIndex = 0;
        GiftFragment.currentTab = 0;
    }

    /**
     * Builds the view once and reuses it: a cached root view is detached from its old parent and
     * returned as is, keeping the loaded pages, timer and listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup parent;
        if (this.rootView != null) {
            parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        } else {
            // Everything from here runs only on the first call, when no root view exists yet.
            this.firstPaymentOptions = AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY).build();
            this.rootView = inflater.inflate(R.layout.fragment_live_gift_for_newchat, container, false);
            this.bannerImage = (ImageView) this.rootView.findViewById(R.id.iv_banner);
            this.selectGroup = (RadioGroup) this.rootView.findViewById(R.id.rg_select);
            RadioButton select1Radio = (RadioButton) this.rootView.findViewById(R.id.rb_select1);
            RadioButton select2Radio = (RadioButton) this.rootView.findViewById(R.id.rb_select2);
            this.select4Radio = (RadioButton) this.rootView.findViewById(R.id.rb_select4);
            this.select3Radio = (RadioButton) this.rootView.findViewById(R.id.rb_select3);
            this.redPacketRadio = (RadioButton) this.rootView.findViewById(R.id.rb_red_packet);
            // The red-packet button reuses the normal selection path by broadcasting a red-packet
            // gift to the receiver above.
            this.redPacketRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BroadcastActions.ACTION_LIVE_GIFT_SELECTED);
                    intent.putExtra("live_selected_gift", CommonUtils2.createRedPacketGift());
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            });
            // Tab switches update the static tab index, show cached data at once, request fresh
            // data and clear the selection so the next send resolves from the new tab's indices.
            this.selectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_select1:
                            GiftFragment.currentTab = 0;
                            GiftNewChatFragment.this.loadCachedGifts();
                            (new ChatRoomGiftListRequest(GiftNewChatFragment.this.getActivity(), GiftNewChatFragment.this, "userinfo")).start(new String[]{"4", GiftNewChatFragment.this.targetUserId, GiftNewChatFragment.this.chatUserId});
                            GiftNewChatFragment.this.selectedGift = null;
                            GiftNewChatFragment.this.showSendButton();
                            break;
                        case R.id.rb_select3:
                            // The third tab needs a target; without one a toast is shown and the
                            // button is unchecked again.
                            if (StringUtils2.isNullOrEmpty(GiftNewChatFragment.this.targetUserId)) {
                                AppHelper.showToast("请先选择送礼对象");
                                GiftNewChatFragment.this.select3Radio.setChecked(false);
                                return;
                            }

                            if (GiftNewChatFragment.this.giftCallback != null) {
                                GiftNewChatFragment.this.giftCallback.onAction(119, GiftNewChatFragment.this.targetUserId, (String) null, (String) null);
                            }
                            break;
                        // The noble tab requests list type "3" instead of "4"; its reply is
                        // handled by the type 13 branch of onResult.
                        case R.id.rb_select4:
                            GiftFragment.currentTab = 1;
                            GiftNewChatFragment.this.loadNobleGifts();
                            if (GiftNewChatFragment.this.giftPagerAdapter != null) {
                                GiftNewChatFragment.this.giftPagerAdapter.notifyDataSetChanged();
                            }

                            (new NobleGiftListRequest(GiftNewChatFragment.this.getActivity(), GiftNewChatFragment.this, "userinfo")).start(new String[]{"3", GiftNewChatFragment.this.targetUserId, GiftNewChatFragment.this.chatUserId});
                            GiftNewChatFragment.this.selectedGift = null;
                            GiftNewChatFragment.this.showSendButton();
                    }

                }
            });
            this.presentAsGiftLayout = (RelativeLayout) this.rootView.findViewById(R.id.rel_live_present_as_a_gift);
            this.presentAsGiftLayout.setOnClickListener(this);
            this.familyGiftMemberView = (FamilyGiftMemberView) this.rootView.findViewById(R.id.familyGiftMemberView);
            this.familyGiftMemberView.setmCallback(this.memberSelectListener);
            this.firstPaymentImage = (ImageView) this.rootView.findViewById(R.id.iv_flexible_img);
            this.giftRootLayout = (RelativeLayout) this.rootView.findViewById(R.id.rel_gift_root);
            this.giftRootLayout.setOnClickListener(this);
            LinearLayout totalLayout = (LinearLayout) this.rootView.findViewById(R.id.rl_gift_total);
            this.usersLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_users);
            this.usersLayout.setOnClickListener(this);
            this.moreGiftText = (TextView) this.rootView.findViewById(R.id.tv_more_gift);
            this.moreGiftText.setOnClickListener(this);
            this.giftNumberLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_gift_number);
            this.giftNumberLayout.setOnClickListener(this);
            this.giftNumberText = (TextView) this.rootView.findViewById(R.id.tv_gift_number);
            this.viceAnchorInfoLayout = (RelativeLayout) this.rootView.findViewById(R.id.rel_vice_anchor_info);
            if (StringUtils2.isNotNullOrEmpty(this.targetUserId) && AppUtils.isCurrentUser(this.targetUserId)) {
                this.viceAnchorInfoLayout.setVisibility(View.GONE);
            } else {
                this.viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            }

            this.giftPager = (ViewPager) this.rootView.findViewById(R.id.vp_live_gift);
            // Only page selection matters: it moves the enabled dot and stores the page index for
            // the active tab, which findSelectedGift and pickDefaultGift read later.
            this.giftPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    GiftNewChatFragment.this.updateDots(position);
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
            this.sendGiftButton = (Button) this.rootView.findViewById(R.id.btn_live_send_gift);
            this.sendGiftButton.setOnClickListener(this);
            this.multiSendLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_live_send_gift_multi);
            // Every press on the repeat-send layout restarts the 200-tick countdown and sends the
            // selected gift again with fromScene true; returning true consumes all touch events so
            // no click fires as well.
            this.multiSendLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        GiftNewChatFragment.this.restartCountdown();
                        GiftNewChatFragment.this.sendSelectedGift(true);
                    }

                    return true;
                }
            });
            this.timeCountText = (TextView) this.rootView.findViewById(R.id.tv_live_time_count);
            // Shows the idle value of 200 until a run starts.
            this.timeCountText.setText(String.valueOf(this.sendCountdown));
            this.goldCoinText = (TextView) this.rootView.findViewById(R.id.tv_live_goldcoin);
            this.dotLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_live_dot);
            TextView rechargeText = (TextView) this.rootView.findViewById(R.id.tv_rechage);
            this.rechargeLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_live_recharge);
            this.nicknameText = (TextView) this.rootView.findViewById(R.id.tv_nickname);
            this.avatarImage = (ImageView) this.rootView.findViewById(R.id.iv_avatar);
            this.avatarImage.setOnClickListener(this);
            this.rankingContributeText = (TextView) this.rootView.findViewById(R.id.tv_ranking_contribute);
            this.rankingContributeLayout = (LinearLayout) this.rootView.findViewById(R.id.layout_ranking_contribute);
            ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(this.targetAvatarUrl) ? "" : this.targetAvatarUrl, this.avatarImage, this.avatarOptions);
            this.viceAnchorInfoLayout.setVisibility(View.VISIBLE);
            if (!StringUtils2.isNullOrEmpty(this.targetNickname)) {
                this.nicknameText.setText(this.targetNickname);
            }

            this.rankingContributeText.setOnClickListener(this);
            this.rankingContributeLayout.setOnClickListener(this);
            this.rechargeLayout.setOnClickListener(this);
            this.loadCachedGifts();
            // The adapter receives giftPages itself, which is why setGiftList must mutate that
            // list in place.
            this.giftPagerAdapter = new LiveGiftPagerAdapter(null, this.getActivity(), 2, this.getChildFragmentManager(), this.giftPages);
            this.giftPager.setAdapter(this.giftPagerAdapter);
            // 20 000 ms at a 100 ms interval gives 200 intervals, matching the 200-tick counter
            // that onTick2 decrements.
            this.multiSendTimer = new CallbackCountDownTimer(20000L, 100L);
            this.multiSendTimer.setListener(this);
            (new ChatRoomGiftListRequest(this.getActivity(), this, "userinfo")).start(new String[]{"4", this.targetUserId, this.chatUserId});
            // The coin balance saved in preferences is shown and used immediately; GoldCoinRequest
            // then refreshes it through the type 12 branch of onResult.
            if (!StringUtils2.isNullOrEmpty(PrefsStore.getString("goldcoin", ""))) {
                this.goldCoinText.setText(PrefsStore.getString("goldcoin", ""));
                this.goldCoins = Integer.parseInt(PrefsStore.getString("goldcoin", ""));
            }

            (new GoldCoinRequest(this)).start(new String[]{"goldcoin"});
            ImageLoader.getInstance().displayImage(PrefsStore.getString("first_payment_img", ""), this.firstPaymentImage, this.firstPaymentOptions);
            // The first-payment image opens its saved URL: URLs with the app's own deep-link
            // prefix go to DeepLinkHandler, any other non-empty URL opens in the ad dialog, and an
            // empty URL does nothing.
            this.firstPaymentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils2.isNotNullOrEmpty(PrefsStore.getString("first_payment_url", ""))) {
                        if (PrefsStore.getString("first_payment_url", "").startsWith("obdario")) {
                            DeepLinkHandler.handleUrl(PrefsStore.getString("first_payment_url", ""), GiftNewChatFragment.this.getActivity());
                        } else {
                            GiftNewChatFragment.this.showLiveAdDialog(PrefsStore.getString("first_payment_url", ""));
                        }
                    }

                }
            });
        }

        return this.rootView;
    }

    /**
     * Clearing the receiver field after unregistering means a second onDestroy call will not
     * unregister it again; the timer is cancelled so no tick reaches the released views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.giftReceiver != null && this.getActivity() != null) {
            this.getActivity().unregisterReceiver(this.giftReceiver);
            this.giftReceiver = null;
        }

        if (this.multiSendTimer != null) {
            this.multiSendTimer.cancel();
            this.multiSendTimer = null;
        }

    }

    /**
     * Called when the 20-second timer runs out; the label shows 0 and the panel returns to the
     * normal send button.
     */
    @Override
    public void onFinish() {
        this.timeCountText.setText("0");
        this.resetCountdown();
    }

    /**
     * Only this event code is handled; its String value replaces the coin balance through
     * parseIntSafe, and the label is updated only once the view exists.
     */
    @Override
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        String key = message.getEventCode();

        switch (key) {
            case "EVENT_CODE_0107":
                if (message.getValue() instanceof String) {
                    this.goldCoins = StringUtils2.parseIntSafe((String) message.getValue());
                    if (this.goldCoinText != null) {
                        this.goldCoinText.setText(String.valueOf(this.goldCoins));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Pausing cancels the timer; if a run was in progress, for example 150 ticks left, the
     * remaining count is broadcast as the progress value.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.multiSendTimer != null) {
            this.multiSendTimer.cancel();
        }

        if (this.sendCountdown > 0 && this.sendCountdown < 200) {
            Intent intent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
            intent.putExtra("process", this.sendCountdown);
            ApplicationBase.instance.sendBroadcast(intent);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        AppLogs.logWithLevel(5, "Avery", "GiftFragment_onStart");
    }

    /**
     * Sends exactly one of the given gift through SendGiftIntentService without the count, coin or
     * network checks of doSendGift. The service receives gift while the sent broadcast carries
     * giftInfo, and full progress of 200 is broadcast only when the coin string covers the price
     * of giftInfo.
     */
    final void sendGiftDirect(Gift giftInfo, Gift gift, String goldCoins) {
        gift.setIndexFrom(1);
        this.getActivity().startService((new Intent(this.getActivity(), SendGiftIntentService.class)).putExtra("gift", gift).putExtra("userId", this.targetUserId).putExtra("mBlog_id", "").putExtra("gift_number", "1"));
        Intent intent = new Intent(BroadcastActions.ACTION_GIFT_SENT);
        intent.putExtra("gift", giftInfo);
        intent.putExtra("indexFrom", 1);
        intent.putExtra("multiClickNum", "1");
        ApplicationBase.instance.sendBroadcast(intent);
        PrefsStore.saveInt("last_sended_gift_number", 1);
        // The comparison is negated so equal amounts also count as enough: coins "10" and price
        // "10" broadcast progress.
        if (!(StringUtils2.parseDouble(goldCoins) < StringUtils2.parseDouble(giftInfo.getPrice()))) {
            Intent giftIntent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
            giftIntent.putExtra("process", 200);
            ApplicationBase.instance.sendBroadcast(giftIntent);
        }
    }

    /**
     * Common send step after a gift is chosen; fromScene reaches the service as "1" for
     * repeat-send presses and "0" otherwise.
     */
    void sendSelectedGift(boolean fromScene) {
        if (this.selectedGift != null) {
            // Gift type "2" is handled through the receiver and the activity, never sent here.
            if ("2".equals(this.selectedGift.getGift_type())) {
                return;
            }

            // A gift with no price, such as the empty placeholder appended to noble lists, sends
            // nothing.
            if (!StringUtils2.isNullOrEmpty(this.selectedGift.getPrice())) {
                this.goldCoinText.setText(String.valueOf(this.goldCoins));
                // On the noble tab a GiftInfoTask request is made first; its onResult reply either
                // shows a tips dialog or calls doSendGift(false).
                if (this.select4Radio.isChecked()) {
                    this.requestUserInfo("1");
                } else {
                    this.doSendGift(fromScene);
                }

            }
        }
    }

    /**
     * Performs the checks and the send itself. In order: a one-type gift with a count above one is
     * reset to one and stops with a toast; price times count must fit in a positive coin balance,
     * or action 117 is reported; multi gifts start the repeat-send countdown; a network failure
     * and a running call that leaves too few coins both stop the send. Then one-type gifts go
     * through GiftTask and the rest through SendGiftIntentService.
     */
    private void doSendGift(boolean fromScene) {
        Logger.log(0, "GiftNewChatFragment", "", "doSend");
        // This check returns without sending, so the user sees the count corrected and has to
        // press send again.
        if (this.isSingleSendGift() && StringUtils2.parseIntSafe(this.giftNumber) > 1) {
            this.giftNumber = "1";
            this.giftNumberText.setText(this.giftNumber);
            ToastUtils.showToast("盲盒礼物单次只能送1个哦");
        } else {
            // Example: price "10" and count "5" give 50, so 50 or more coins pass and 49 coins
            // report action 117.
            long costPrice = Long.parseLong(this.selectedGift.getPrice());
            long totalAmount = Long.parseLong(this.giftNumber) * costPrice;
            if (this.goldCoins > 0 && (long) this.goldCoins >= totalAmount) {
                // Multi gifts swap to the repeat-send layout and start a fresh countdown; every
                // other gift has its count forced back to one before sending.
                if ("1".equals(this.selectedGift.getMulti())) {
                    this.sendGiftButton.setVisibility(View.GONE);
                    this.multiSendLayout.setVisibility(View.VISIBLE);
                    this.restartCountdown();
                } else {
                    this.giftNumber = "1";
                    this.giftNumberText.setText(this.giftNumber);
                }

                if (!StringUtils2.isNullOrEmpty(this.giftNumber)) {
                    Integer.parseInt(this.giftNumber);
                }

                // With no network a toast is shown and nothing is sent, although a multi gift has
                // already switched to the repeat-send layout.
                if (!NetworkUtil.isNetworkAvailable(true)) {
                    ToastHelper toastHelper = ToastHelper.getInstance();
                    this.getActivity();
                    toastHelper.showToast("");
                    return;
                }

                // The count is read from the label rather than from giftNumber; both were set
                // together above, so they normally match.
                String gift_number = this.giftNumberText.getText().toString().trim();
                String strgoldcoin = PrefsStore.getString("goldcoin", "0");
                // Coins already committed to the running call are not available for gifts.
                if (!TextUtils.isEmpty(AudioChatService.callStatus) && Integer.parseInt(AudioChatService.callStatus) > 0) {
                    // callStatus is read as a per-minute price and callDuration as seconds rounded
                    // up to whole minutes. Example: 125 s gives ceil(2.08) = 3 minutes at price
                    // 20, so 60 coins are held back; with 100 stored coins, 40 remain, which is
                    // less than 10 × 5 = 50, so the alert activity opens and nothing is sent.
                    int pricePerMinute = Integer.parseInt(AudioChatService.callStatus);
                    double minutes = Math.ceil((double) NearbyConstants.callDuration / 60.0);
                    double callCost = minutes * (double) pricePerMinute;
                    if (Double.parseDouble(strgoldcoin) - callCost < Double.parseDouble(this.selectedGift.getPrice()) * (double) Integer.parseInt(gift_number)) {
                        Intent alertIntent = new Intent(this.getActivity(), AlertDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("from", "giftDetail");
                        this.startActivity(alertIntent);
                        return;
                    }
                }
                // One-type gifts are sent one at a time through GiftTask and need a non-blank
                // target; a blank target sends nothing.
                if (this.isSingleSendGift()) {
                    if (this.selectedGift != null && !com.rensavio.android.sdk.helper.CommonUtils.isBlank(this.targetUserId)) {
                        if (!NetworkUtil.isNetworkAvailable(true)) {
                            ToastHelper toastHelper = ToastHelper.getInstance();
                            this.getActivity();
                            toastHelper.showToast("");
                        } else if (!this.sendingInProgress) {
                            this.sendingInProgress = true;
                            String receiverId = this.targetUserId;
                            Gift gift = this.selectedGift;
                            GiftTask.GiftTaskBuilder builder = GiftTask.builder(gift.getId(), new SingleGiftSendCallback(this, gift, strgoldcoin));
                            builder.setExtra(receiverId);
                            builder.setSign("user");
                            builder.build().start(new String[0]);
                        }
                    }
                } else {
                    // Index source 1 is set on the gift before it is handed to the service and to
                    // the broadcast below.
                    this.selectedGift.setIndexFrom(1);
                    this.getActivity().startService((new Intent(this.getActivity(), SendGiftIntentService.class))
                            .putExtra("gift", this.selectedGift)
                            .putExtra("userId", this.targetUserId)
                            .putExtra("mBlog_id", "")
                            .putExtra("key_from_scene", fromScene ? "1" : "0")
                            .putExtra("gift_number", gift_number));

                    // Announces the send to other parts of the app; multiClickNum carries the
                    // count, or an empty string when the count is empty or "0".
                    Intent targetUserId = new Intent(BroadcastActions.ACTION_GIFT_SENT);

                    targetUserId.putExtra("gift", this.selectedGift);
                    targetUserId.putExtra("indexFrom", 1);
                    targetUserId.putExtra("multiClickNum", !StringUtils2.isNullOrEmpty(gift_number) && !"0".equals(gift_number) ? gift_number : "");
                    ApplicationBase.instance.sendBroadcast(targetUserId);
                    // The count just sent is saved for later use under this preference key.
                    PrefsStore.saveInt("last_sended_gift_number", Integer.parseInt(gift_number));
                    // Full progress of 200 is broadcast only when the stored coins cover price
                    // times count; for example 100 coins cover 10 × 5 = 50.
                    if (!(Double.parseDouble(strgoldcoin) < Double.parseDouble(this.selectedGift.getPrice()) * (double) Integer.parseInt(gift_number))) {
                        Intent processIntent = new Intent(BroadcastActions.ACTION_GIFT_PROCESS);
                        processIntent.putExtra("process", 200);
                        ApplicationBase.instance.sendBroadcast(processIntent);
                    }
                }
            } else {
                if (this.giftCallback != null) {
                    this.giftCallback.onAction(117, this.targetUserId, (String) null, (String) null);
                }

            }
        }
    }

    /**
     * Positions outside the dot array are ignored, so a page change arriving before rebuildDots
     * runs does nothing.
     */
    private void updateDots(int position) {
        if (position >= 0 && position <= this.dotViews.length - 1) {
            this.dotViews[position].setEnabled(true);

            for (int i = 0; i < this.dotViews.length; ++i) {
                if (i != position) {
                    this.dotViews[i].setEnabled(false);
                }
            }

        }
    }

    /**
     * Splits the list into pages of ten. Example: 23 gifts close pages at indices 9 and 19, and
     * index 22, the last one, closes a page of 3, giving pages of 10, 10 and 3. With 20 gifts the
     * second page closes at index 19 and the fresh empty list is never added; an empty list gives
     * no pages.
     */
    private void setGiftList(List<Gift> g) {
        this.currentPageGifts.clear();
        this.giftPages.clear();

        for (int i = 0; i < g.size(); ++i) {
            Gift gift = g.get(i);
            this.currentPageGifts.add(gift);
            if (i % 10 == 9) {
                this.giftPages.add(this.currentPageGifts);
                this.currentPageGifts = new ArrayList();
            } else if (i == g.size() - 1) {
                this.giftPages.add(this.currentPageGifts);
            }
        }

        // The count picker visibility follows the first gift of the list, using the same rule as
        // the selection receiver.
        if (g.size() > 0) {
            Gift g2 = g.get(0);
            if (g2 != null) {
                if (!"0".equals(g2.getAnim_type()) && StringUtils2.parseLongSafe(g2.getPrice()) <= 100L) {
                    this.giftNumberLayout.setVisibility(View.GONE);
                } else {
                    this.giftNumberLayout.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Stores the receiver of gifts; the label is updated now only when both values are non-empty
     * and the view exists, and otherwise onCreateView applies the stored nickname.
     */
    public void setTargetUser(String userId, String nickname) {
        this.targetUserId = userId;
        this.targetNickname = nickname;
        if (StringUtils2.isNotNullOrEmpty(this.targetUserId) && this.nicknameText != null) {
            if (StringUtils2.isNotNullOrEmpty(this.targetNickname)) {
                this.nicknameText.setText(this.targetNickname);
            }
        }

    }

    public void setGiftCallback(ChatActionListener listener) {
        this.giftCallback = listener;
    }

    public void setSecondaryCallback(ChatActionListener listener) {
        this.secondaryCallback = listener;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * sendToUserId always mirrors chatUserId; chatUserId is also sent with each gift-list request
     * and used to load family members when no anchor id is set.
     */
    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
        this.sendToUserId = this.chatUserId;
    }

    /**
     * Handles picks from the family member list: state 100 makes the picked member the new target,
     * updates the nickname, reports action 20 with id and nickname, and stops any repeat-send run
     * begun for the previous target.
     */
    private ExpressionClickListener memberSelectListener = new ExpressionClickListener() {
        @Override
        public void onItemClick(int state, Object data) {
            if (100 == state) {
                GiftNewChatFragment.this.familyMember = (FamilyMember) data;
                GiftNewChatFragment.this.targetNickname = GiftNewChatFragment.this.familyMember.getNickname();
                GiftNewChatFragment.this.nicknameText.setText(GiftNewChatFragment.this.targetNickname);
                GiftNewChatFragment.this.targetUserId = GiftNewChatFragment.this.familyMember.getUserid();
                if (GiftNewChatFragment.this.secondaryCallback != null) {
                    GiftNewChatFragment.this.secondaryCallback.onAction(20, GiftNewChatFragment.this.targetUserId, GiftNewChatFragment.this.targetNickname, (String) null);
                }

                GiftNewChatFragment.this.resetCountdown();
            }
        }
    };

    /**
     * Dispatches taps on the panel views; the present-as-gift layout and unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_live_present_as_a_gift:
            default:
                break;
            case R.id.iv_avatar:
                if (this.giftCallback != null) {
                    this.giftCallback.onAction(1006, this.targetUserId);
                }
                break;
            // A tap on the panel background broadcasts a panel switch with index 10 and asks the
            // chat activity, when present, to hide the gift panel.
            case R.id.rel_gift_root:
                Intent rootIntent = new Intent(BroadcastActions.ACTION_CHAT_PANEL_SWITCH);
                rootIntent.putExtra("index", 10);
                ApplicationBase.instance.sendBroadcast(rootIntent);
                NewChatActivity activity = NewChatBaseActivity.instance;
                if (activity != null) {
                    activity.hideGiftPanel();
                }
                break;
            // Toggles the family member list, loading members for anchorId, or for chatUserId when
            // no anchor id is set, each time it is shown.
            case R.id.ll_users:
                if (this.familyGiftMemberView.getVisibility() == View.VISIBLE) {
                    this.familyGiftMemberView.setVisibility(View.GONE);
                } else {
                    this.familyGiftMemberView.setVisibility(View.VISIBLE);
                    this.familyGiftMemberView.loadMembers(StringUtils2.isNullOrEmpty(this.anchorId) ? this.chatUserId : this.anchorId);
                }
                break;
            case R.id.tv_more_gift:
                if (StringUtils2.isNullOrEmpty(this.targetUserId)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                }

                if (this.giftCallback != null) {
                    this.giftCallback.onAction(119, this.targetUserId, (String) null, (String) null);
                }
                break;
            case R.id.tv_ranking_contribute:
            case R.id.layout_ranking_contribute:
                if (this.giftCallback != null) {
                    this.giftCallback.onAction(125, this.targetUserId, (String) null, (String) null);
                }
                break;
            // One-type gifts keep a count of one, so only a toast appears; otherwise the count
            // popup is created once, with GiftNumberManager as its listener, and shown under the
            // count layout.
            case R.id.ll_gift_number:
                if (this.isSingleSendGift()) {
                    ToastUtils.showToast("盲盒礼物单次只能送1个哦");
                } else {
                    if (this.giftNumDialog == null) {
                        this.giftNumDialog = new DefaultGiftNumberPopup(this.getActivity(), 0);
                        this.giftNumDialog.setListener(new GiftNumberManager(this));
                    }

                    this.giftNumDialog.show(this.giftNumberLayout);
                }
                break;
            // When first-charge is enabled the recharge tap is reported as action 117, the same
            // action doSendGift reports for too few coins; otherwise the wallet or coin screen
            // opens.
            case R.id.ll_live_recharge:
                if (RechargeManager.getInstance().isFirstChargeEnabled()) {
                    if (this.giftCallback != null) {
                        this.giftCallback.onAction(117, this.targetUserId, (String) null, (String) null);
                    }
                } else {
                    CommonUtils2.openWalletOrCoins(this.getActivity());
                }
                break;
            // Sending needs a target; pickDefaultGift then resolves and sends the gift.
            case R.id.btn_live_send_gift:
                if (StringUtils2.isNullOrEmpty(this.targetUserId)) {
                    AppHelper.showToast("请先选择送礼对象");
                    return;
                } else {
                    this.pickDefaultGift();
                }
        }

    }

    /**
     * Receives replies from the requests started above, keyed by type: 1 carries dialog
     * information for the noble send, 13 the noble gift list, 11 the normal list and 12 the coin
     * balance.
     */
    @Override
    public void onResult(int type, Map<String, Object> resultMap) {
        String cacheDataJson;
        // A reply arriving after the fragment is detached is dropped, since every branch needs the
        // activity or its views.
        if (this.getActivity() == null) {
            return;
        }

        // A null DialogInfo shows an empty toast; status "0" shows a tips dialog whose confirm
        // button opens the dialog's tag through DeepLinkHandler; any other status goes ahead with
        // the send.
        if (type == 1) {
            final DialogInfo dialogInfo = (DialogInfo) resultMap.get("dialogInfo");
            String tag = (String) resultMap.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.instance, "", Toast.LENGTH_SHORT).show();
            } else if (dialogInfo.getStatus().equals("0")) {
                LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                liveTipsFragmentDialog.setTitleText("");
                liveTipsFragmentDialog.setContent(dialogInfo.getText());
                liveTipsFragmentDialog.setCancelText(dialogInfo.getButton_cancel());
                liveTipsFragmentDialog.setConfirmText(dialogInfo.getButton_ok());
                liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                    @Override
                    public void onConfirm(String eventDatas) {
                        DeepLinkHandler.handleUrl(dialogInfo.getTag(), GiftNewChatFragment.this.getActivity());
                    }

                    @Override
                    public void cancel() {
                    }
                });
                FragmentTransaction fragmentTransaction = this.getActivity().getSupportFragmentManager().beginTransaction();
                liveTipsFragmentDialog.show(fragmentTransaction, "LiveTipsFragmentDialog");
            } else {
                this.doSendGift(false);
            }
        } else if (type == 13) {
            // The noble list reply repeats loadNobleGifts on fresh data, including the trailing
            // empty entry while the noble tab is checked.
            String cacheDataJson2 = (String) resultMap.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(cacheDataJson2)) {
                List<Gift> gifts = this.parseGiftList(cacheDataJson2);
                if (this.select4Radio.isChecked()) {
                    Gift giftxx = new Gift();
                    giftxx.setName("");
                    gifts.add(giftxx);
                }

                this.setGiftList(gifts);
                this.rebuildDots();
                if (this.giftPagerAdapter != null) {
                    this.giftPagerAdapter.notifyDataSetChanged();
                }

                this.resetGiftNumber();
                CommonUtils2.setHongbaoVisibility(this.redPacketRadio, cacheDataJson2);
            }
        }

        // The normal list reply refills the pages and, once the adapter has updated, returns the
        // pager to the saved normal page when it still exists; for example a saved page 2 with
        // only 2 pages stays on the current page.
        if (type == 11) {
            cacheDataJson = (String) resultMap.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(cacheDataJson)) {
                List<Gift> giftList = this.parseGiftList(cacheDataJson);
                this.setGiftList(giftList);
                this.rebuildDots();
                if (this.giftPagerAdapter != null) {
                    this.giftPagerAdapter.notifyDataSetChanged();
                    if (GiftFragment.normalPageIndex < this.giftPagerAdapter.getCount()) {
                        this.giftPager.setCurrentItem(GiftFragment.normalPageIndex);
                    }
                }

                CommonUtils2.setHongbaoVisibility(this.redPacketRadio, cacheDataJson);
                this.resetGiftNumber();
            }
        } else if (type == 12) {
            // The coin balance is written to the label, preferences and user info, then goldCoins
            // is parsed back from the saved preference string.
            cacheDataJson = (String) resultMap.get("resultStr");
            if (!StringUtils2.isNullOrEmpty(cacheDataJson)) {
                GoldCoinJiFenEntity goldCoinJiFenEntity = (new GoldCoinJsonParser()).parseGoldCoin(cacheDataJson);
                if (goldCoinJiFenEntity != null && !StringUtils2.isNullOrEmpty(goldCoinJiFenEntity.getGoldcoin())) {
                    this.goldCoinText.setText(goldCoinJiFenEntity.getGoldcoin());
                    PrefsStore.saveString("goldcoin", goldCoinJiFenEntity.getGoldcoin());
                    ApplicationBase.getUserInfo().setGold(goldCoinJiFenEntity.getGoldcoin());
                    this.goldCoins = Integer.parseInt(PrefsStore.getString("goldcoin", "0"));
                }
            }
        }

    }

    /**
     * Called about every 100 ms by the timer; the counter drops by one and is shown, and once it
     * reaches zero it stays at zero without redrawing the label.
     */
    @Override
    public void onTick2(long millisUntilFinished) {
        if (this.sendCountdown <= 0) {
            this.sendCountdown = 0;
        } else {
            --this.sendCountdown;
            this.timeCountText.setText(String.valueOf(this.sendCountdown));
        }

    }

    /**
     * Visibility changes are only logged; the panel keeps its pages and selection.
     */
    @Override
    public void onFragmentVisible(boolean visible) {
        AppLogs.logWithLevel(5, "Avery", "GiftFragment_onVisible");
    }
}
