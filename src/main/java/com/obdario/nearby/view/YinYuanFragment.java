/*
 * Shows nearby users as a stack of swipeable cards, each with a vertical photo pager and an
 * optional voice signature, and reacts to swipes with like or dislike requests. loadCards starts a
 * NearbySearchTask whose result returns through onResult case 1, where the page is merged into
 * userList and the card adapter is refreshed. When a card leaves, onCardVanished sends the like or
 * dislike request, may show a server dialog, stops audio and switches to the empty or offline view
 * once the list runs out. Voice playback runs playCurrentVoice → playUserSign → (optional server
 * check, onResult 8601) → playSound → messageHandler case 2023 → playSignSound. The steps share
 * currentIndex, lastIndex, currentSoundPath, pendingPosition and the playing, visibleToUser and
 * resumed flags. The broadcast receiver is registered on first view creation and unregistered in
 * onDestroy.
 */
package com.obdario.nearby.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.audio.SoundManager;
import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.AccostResultTask;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.TickListener;
import com.obdario.common.view.BlurView;
import com.obdario.common.view.CardSlideView.CardSlideAdapter;
import com.obdario.common.view.CardSlideView.CardSlidePanel;
import com.obdario.common.view.CardSlideView.vertical.ImagePagerAdapter;
import com.obdario.common.view.CardSlideView.vertical.SlideControlViewPager;
import com.obdario.common.view.CardSlideView.vertical.VerticalViewPager;
import com.obdario.common.view.CustomWebView;
import com.obdario.common.view.giftView.GiftView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.live.entity.AccostInfo;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.entity.MatchBean;
import com.obdario.match.view.MatchHeaderView;
import com.obdario.nearby.asynctask.LiveHotAdTask;
import com.obdario.nearby.asynctask.NearbySearchTask;
import com.obdario.nearby.asynctask.WeakStringCallbackTask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.TipsBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.fragment.BaseLazyFragment;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadManager2;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.NetworkUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.view.custom.RoundAngleFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.tools.SharePreferenceHelp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ParamsCallback so that the search, ad and sign-sound check tasks created with this
 * can return through onResult, and ChatActionListener2 so that popup buttons return through
 * onAction(int, Map).
 */
public class YinYuanFragment extends BaseLazyFragment implements ParamsCallback,View.OnClickListener,ChatActionListener2 {
    /**
     * Ordered list of loaded users; currentIndex, lastIndex and pendingPosition all index into it.
     * It is cleared by refreshCards and whenever a page arrives while pageOffset is 0.
     */
    List<UserBaseInfo> userList = new ArrayList<>();//用户信息列表
    private CardSlideAdapter cardAdapter;
    CardSlidePanel cardPanel;
    private CardSlidePanel.OnCardSlideListener cardSwitchListener;//卡牌滑动监听
    private RadarView radarView;//雷达扫描
    private LinearLayout adContainer;
    private GiftView giftView;//礼物view
    private View rootView16;//整个layout
    private MatchHeaderView matchHeader;
    /**
     * Read from a fresh MatchBean in onCreateView; the value 1 adds the match header above the
     * cards and 86dp to the card top margin.
     */
    private int matchEnable;
    private CustomWebView webView;
    LinearLayout netUselessView;
    /**
     * Keeps a second search from starting while one is pending; loadCards sets it after starting
     * the task, and onResult case 1 clears it whatever the response held.
     */
    private boolean loadingCards;
    private String listSource;//列表的source
    private String nearFlag = "0";
    /**
     * Advanced by pageSize after every non-empty page and reset to 0 by refreshCards. For example,
     * after two pages it is 40, and the next search asks from offset 40.
     */
    private int pageOffset = 0;//每次请求后单页的偏移量
    private int pageSize = 20;//单页的数据个数
    /**
     * Paging info parsed from the last non-empty response; it is sent back as the sixth search
     * parameter.
     */
    private String lastPageInfo = "";
    int cardHeight;//卡牌高度
    boolean visibleToUser = false;//对于ViewPager，当前fragment是否可见
    int currentIndex = 0;//当前用户的索引
    /**
     * Set by onCardVanished to the position of the card just swiped away. The test 1 >=
     * userList.size() - lastIndex decides when the list counts as used up; for example, with 20
     * users, lastIndex 19 leaves 1 and shows the empty state.
     */
    int lastIndex = 0;//最近滑走的卡牌的索引
    /**
     * Set just before a button-driven vanish, so that onCardVanished skips the like and dislike
     * requests for that one card. onCardVanished then clears it.
     */
    boolean skipNextPlay = false;//按钮广播触发的滑动，不做喜欢/不喜欢的处理
    private int pageIndex;//本身的位置
    private SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
    private SoundManager voicePlayer = new SoundManager();//语音播放控制
    /**
     * Set when a user detail screen is opened, so that onStop lets the voice keep playing. onStop
     * resets it every time.
     */
    private boolean skipStopPlayback; //当跳转用户详情重新回到音缘时，不停止音频的播放
    /**
     * Local file path of the sound most recently asked for. messageHandler plays a downloaded file
     * only when its path equals this value, so a late download for a card already swiped away is
     * ignored.
     */
    String currentSoundPath = "";//滑到当前页，同时本地已经下载成功的路径。
    private int cardTopMargin;
    private int coinPrice;
    /**
     * pendingSignSound and pendingPosition record the last playUserSign request. Results in
     * onResult 8601 and messageHandler are dropped once pendingPosition no longer equals
     * currentIndex.
     */
    private String pendingSignSound;
    private int pendingPosition;
    View currentCardView;//当前滑动到的卡牌view。在播放音频时，也可以得到当前的卡牌页的图像控件
    AccostInfo accostInfo; //搭讪数据
    private MatchView matchView;//匹配动画
    LinearLayout emptyView;
    private TextView jumpTagText; //空态跳转
    private TextView requestButton;//请求数据按钮
    private TextView tipsContent;//空态提示
    String cachedText = "";
    private String timeStamp;
    String cachedFilter = "";
    TipsBean tips;
    Gson gson = new Gson();
    /**
     * goldDialog is replaced by every search response. leftDialog and rightDialog are kept until a
     * response carries the matching field; they are shown at most once each, guarded by a stored
     * flag.
     */
    DialogButton goldDialog;
    DialogButton leftDialog;
    DialogButton rightDialog;
    /**
     * Last runnable built by playCurrentVoice; it is posted on handler, so its checks run later
     * against the state at that moment.
     */
    Runnable playRunnable;
    boolean pendingFlag;
    /**
     * True between onResume and onPause; voice plays only while this and visibleToUser are both
     * true.
     */
    private boolean resumed;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment. It handles message 2023 (a downloaded or local sound path is ready) and
     * message 25 (playback ended).
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2023:
                    // Drops the message when the index is outside userList, the page is hidden or
                    // the fragment is paused, so a download that finishes after the user leaves
                    // does not start audio.
                    if (currentIndex < 0 || userList.size() <= currentIndex || !visibleToUser || !resumed) {
                        return;
                    }
                    try {
                        String path = (String) msg.obj;
                        UserBaseInfo user = userList.get(currentIndex);
                        // Stores the local path on the user, but only while the same card is
                        // current. A later playSound then receives a path that is not http and
                        // plays it at once without downloading again.
                        if (user != null && pendingPosition == currentIndex && path != null && path.equals(currentSoundPath)) {
                            user.setSignsound(path);
                        }
                        // The path must be non-empty and match currentSoundPath. If the user moved
                        // on after the request, currentSoundPath has changed and the stale file is
                        // not played.
                        if (StringUtils2.isNullOrEmpty(path) || StringUtils2.isNullOrEmpty(currentSoundPath) || !path.equals(currentSoundPath)) {
                            return;
                        }
                        // A visible empty view means no card is on screen, so nothing is played.
                        if (emptyView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        playSignSound(path);
                        if (currentCardView != null) {
                            // Swaps the static voice icon for the animated one on the current card
                            // and starts its frame animation; hideSoundAnim reverses the swap.
                            ImageView signSoundAnim = currentCardView.findViewById(R.id.iv_signsound_anim);
                            ImageView signSound = currentCardView.findViewById(R.id.iv_signsound);
                            signSoundAnim.setVisibility(View.VISIBLE);
                            AnimationDrawable animationDrawable = (AnimationDrawable) signSoundAnim.getBackground();
                            animationDrawable.start();
                            signSound.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                    break;
                // Sent by playerListener when a track reports event -1 or 2. It restores the icon
                // and releases the player, wake lock and headset receiver.
                case 25:
                    hideSoundAnim();
                    stopVoice();
                    break;
            }
        }
    };
    /**
     * Receives the results of the prefetch downloads started in bindCard. It finds the user
     * through userBySoundPath and points that user's signsound at the saved local file.
     */
    private Handler soundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2023:
                    String path = (String) msg.obj;
                    UserBaseInfo user = userBySoundPath.get(path);
                    if (user != null) {
                        if (!TextUtils.isEmpty(path)) {
                            AppLogs.debug("path===" + path);
                            user.setSignsound(path);
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Maps a local sound path to the user whose sound is being prefetched. bindCard clears the
     * whole map once it holds more than 30 entries.
     */
    private HashMap<String, UserBaseInfo> userBySoundPath = new HashMap<>();
    /**
     * Only TrackEventActivated does any work; the record and timer callbacks are empty.
     */
    private SoundManager.SoundListener playerListener = new SoundManager.SoundListener() {
        @Override
        public void RecordTimerChange(SoundManager.RecordThread recordThread, long elapsedTime, float amplitude) {

        }

        @Override
        public void RecordEventActivated(SoundManager.RecordThread recordThread, boolean RecordStillAlive) {

        }

        @Override
        public void TrackTimerChange(SoundManager.PlayThread playThread, long elapsedTime, float amplitude) {

        }

        @Override
        public void TrackEventActivated(SoundManager.PlayThread playThread, int TrackEvent) {
            // Events -1 and 2 are treated as the end of playback. They release the proximity wake
            // lock and the headset receiver, then post message 25 with the event in arg1. Event 1
            // posts message 26, and any other event is ignored.
            if (TrackEvent != -1 && TrackEvent != 2) {
                if (TrackEvent == 1) {
                    Message msg = new Message();
                    msg.what = 26;
                    messageHandler.sendMessage(msg);
                }
            } else {
                ProximityWakeLockManager.getInstance().release();
                unregisterHeadsetReceiver();
                Message msg = new Message();
                msg.what = 25;
                msg.arg1 = TrackEvent;
                if (messageHandler != null) messageHandler.sendMessage(msg);
            }
        }
    };
    private boolean playing;//是否正在播放音频
    /**
     * Handles the four actions added in registerActionReceiver.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (BroadcastActions.STOP_VOICE.equals(intent.getAction())) {
                // STOP_VOICE acts only while playing, stopping the player and restoring the icon.
                if (playing) {
                    stopVoice();
                    hideSoundAnim();
                }
            } else if (BroadcastActions.CARD_BUTTON_CLICK.equals(intent.getAction())) { //按钮操作触发的事件
                if (cardPanel == null) {
                    return;
                }
                // The "type" extra, 0 when absent, is passed straight to vanishOnBtnClick.
                // skipNextPlay is raised first so that the resulting onCardVanished skips the like
                // and dislike requests.
                int panel = intent.getIntExtra("type", 0);
                skipNextPlay = true;
                cardPanel.vanishOnBtnClick(panel);
            } else if (BroadcastActions.PLAY_CURRENT_VOICE.equals(intent.getAction())) {
                needRefresh = true;
                playCurrentVoice();
            } else if (BroadcastActions.REFRESH_MATCH.equals(intent.getAction())) {
                // Asks the match header to reload.
                matchHeader.refresh();
            }
        }
    };

    /**
     * Shows the static voice icon and hides the animated one on the current card; it does not
     * touch the player itself.
     */
    private void hideSoundAnim() {
        if (currentCardView != null) {
            ImageView signSoundAnim = currentCardView.findViewById(R.id.iv_signsound_anim);
            ImageView signSound = currentCardView.findViewById(R.id.iv_signsound);
            signSound.setVisibility(View.VISIBLE);
            signSoundAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the fragment is the visible page. Otherwise it queues a play attempt for
     * the current card and, when the last search returned a "dialog", shows that dialog with code
     * 100 on every call.
     */
    final void playCurrentVoice() {
        if (!getUserVisibleHint()) {
            return;
        }
        playRunnable = new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the list or index can change between
                // posting and running.
                if (userList.size() <= currentIndex) {
                    return;
                }
                if (playing) return;
                SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                // The "playUserVoice" preference defaults to true. It is set to false when the
                // user stops a voice or a server dialog appears, and to true on first view
                // creation or when the user taps play.
                boolean playUserVoice = help.getBooleanValue("playUserVoice", true);
                if (!playUserVoice) {
                    return;
                }
                UserBaseInfo user = userList.get(currentIndex);
                if (StringUtils2.isNullOrEmpty(user.getSignsound())) {
                    return;
                }
                playUserSign(user.getSignsound(), currentIndex, user.getUserid());
            }
        };
        if (giftView == null || giftView.getDrawThread() == null || !giftView.getDrawThread().isRunning()) {
            // Posted rather than run inline, so playback starts after the current message
            // finishes.
            handler.post(playRunnable);
        } else {
            handler.post(playRunnable);
        }
        if (goldDialog != null) {
            DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
            dialogButtonHelper.setListener(dialogCallback);
            dialogButtonHelper.handleButtonClick(getActivity(), 100, "", goldDialog);
        }
    }

    final void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a search for the next page of users, or switches to offline mode when there is no
     * network.
     */
    final void loadCards() {
        // Hides the offline view first, so a retry that succeeds does not leave it showing.
        netUselessView.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable(true)) {
            // Shows the offline view only when at most one loaded card is left unshown. For
            // example, 20 users with card 19 showing gives 20 - 19 = 1, so the offline view
            // replaces the panel. With more cards left, the user keeps swiping the cards already
            // loaded.
            if (userList.size() - cardPanel.getIsShowing() <= 1) {
                netUselessView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                cardPanel.setVisibility(View.GONE);
            }
            // Read by onCardVanished to choose the offline view over the empty view when the cards
            // run out.
            offlineMode = true;
            return;
        }
        offlineMode = false;
        // Does not start a search while one is pending or before the card panel has a measured
        // size. Nothing in this method retries later.
        if (loadingCards || cardPanel.getAllWidth() <= 0 || cardPanel.getAllHeight() <= 0) {
            return;
        }
        Double[] location = ApplicationBase.getLocation();
        // Sex filter read from a preference keyed by "sex" plus the logged-in user id; "2" is used
        // when the preference is empty.
        String sex = preferenceHelper == null?"" : preferenceHelper.getStringValue(AppUtils.newStringBuilder("sex").append(ApplicationBase.userInfo.getUserid()).toString());
        if (StringUtils2.isNullOrEmpty(sex)) {
            sex = "2";
        }

        int oneCity = preferenceHelper == null ? 0 : preferenceHelper.getIntValue("onecity", 0);
        int avatarStatus = preferenceHelper == null ? 0 : preferenceHelper.getIntValue("avatarstatus");
        SharePreferenceHelp filterSp = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
        // Job and constellation filters are read through AppUtils.getPrefWithDevice under their
        // nearby keys, with an empty default.
        String job = AppUtils.getPrefWithDevice(AppUtils.newStringBuilder("nearby_KEY_JOB"), filterSp, "");
        filterSp = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
        String constellation = AppUtils.getPrefWithDevice(AppUtils.newStringBuilder("nearby_KEY_CONSTELLATION"), filterSp, "");
        // A stored value equal to this fixed string is sent as an empty filter.
        if ("\u4e0d\u9650".equals(job)) {
            job = "";
        }
        if ("\u4e0d\u9650".equals(constellation)) {
            constellation = "";
        }
        NearbySearchTask search = new NearbySearchTask(this, 1, ApplicationBase.locationDesc, "", "", "", "", "", job, constellation, "", "");
        // The parameter order is sex, location[1], location[0], offset, page size, last paging
        // info, onecity, avatarstatus, listSource and the fixed source "card"; onResult reads the
        // reply under what = 1.
        search.executeTask(new String[]{sex, String.valueOf(location[1]), String.valueOf(location[0]), String.valueOf(pageOffset), String.valueOf(pageSize), lastPageInfo, AppUtils.prefixWithInt("", oneCity), AppUtils.prefixWithInt("", avatarStatus), listSource, "card"});
        loadingCards = true;
        // The radar animation is shown only when at most one card is left past lastIndex, that is,
        // when the user would otherwise face an empty stack.
        if (1 >= userList.size() - lastIndex) {
            emptyView.setVisibility(View.GONE);
            radarView.startRadar();
        }

    }

    /**
     * Starts the web view's data while the page is visible and stops it while hidden.
     */
    private void updateWebView() {
        AppLogs.log(5, "Sam", AppUtils.newStringBuilder("mIsVisible==").append(this.visibleToUser).toString());
        if (visibleToUser) {
            if (webView != null) {
                webView.startData();
            }

        } else if (webView != null) {
            if (webView != null) {
                webView.stopData();
            }
        }
    }

    /**
     * Cycles the current card's photo pager every 2.5 seconds, but only while this fragment is the
     * visible page of its YinYuan2Activity and the card's pager has at least 3 pages.
     */
    public void autoScrollCard() {
        if (!getUserVisibleHint()) {
            return;
        }
        // pageIndex comes from setPageIndex and must equal the activity pager's current item;
        // otherwise another page is showing.
        if (getActivity() != null && getActivity() instanceof YinYuan2Activity && pageIndex != ((YinYuan2Activity) getActivity()).getViewPager().getCurrentItem()) {
            return;
        }
        if (currentCardView == null) {
            return;
        }
        final CardHolder cardHolder = (CardHolder) currentCardView.getTag();
        if (cardHolder == null || cardHolder.cardAdapter.getCount() < 3) {
            // The shared timer is disposed before any return or restart, so only one card's pager
            // is cycled at a time.
            com.obdario.common.util.CommonUtils.disposeTimer();
            return;
        }
        com.obdario.common.util.CommonUtils.disposeTimer();
        // Each tick moves to the next page. With 3 photos the pager has 5 pages, so total is 3 and
        // currentPage goes 1→2, 2→3 and 3→4. Page 4 holds a copy of photo 1, and on idle the page
        // listener jumps back to page 1. If page 4 is still current at the next tick, 4 % 4 + 1 =
        // 1 and the jump is made without animation.
        com.obdario.common.util.CommonUtils.runAfterDelay(2500L, new TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (cardHolder.cardAdapter.getCount() < 3) {
                    return;
                }
                int totalPageCount = cardHolder.cardAdapter.getCount() - 2;
                cardHolder.currentPage = cardHolder.currentPage % (totalPageCount + 1) + 1;
                if (cardHolder.currentPage == 1) {
                    cardHolder.viewPager.setCurrentItem(cardHolder.currentPage, false);
                } else {
                    cardHolder.viewPager.setCurrentItem(cardHolder.currentPage);
                }
            }
        });
    }

    /**
     * Starts over from the first page. It needs the card panel and a visible page.
     */
    public void refreshCards() {
        if (cardPanel == null) {
            return;
        }
        if (!visibleToUser) {
            return;
        }
        pageOffset = 0;
        // The list is cleared and the adapter notified before the new search, so the panel drops
        // the old cards at once.
        userList.clear();
        cardPanel.setIsShowing(0);
        lastIndex = 0;
        currentIndex = 0;
        cardAdapter.notifyDataSetChanged();
        loadCards();
        // Clears the per-user refresh flag that refreshIfNeeded checks, so the next swipe does not
        // refresh again.
        PrefsStore.saveBoolean(ApplicationBase.getUserLoginInfo().getUserid() + "_card_refresh", false);
    }

    /**
     * Called once, on the first onCreateView, and paired with the unregisterReceiver call in
     * onDestroy. It needs an attached activity.
     */
    public void registerActionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.REFRESH_MATCH);
        intentFilter.addAction(BroadcastActions.STOP_VOICE);
        intentFilter.addAction(BroadcastActions.CARD_BUTTON_CLICK);
        intentFilter.addAction(BroadcastActions.PLAY_CURRENT_VOICE);
        getActivity().registerReceiver(actionReceiver, intentFilter);
    }

    public void stopVoiceIfPlaying() {
        if (playing) {
            stopVoice();
            hideSoundAnim();
        }
    }

    /**
     * Stops the player and resets it to the speaker, then releases the proximity wake lock, its
     * distance listener and the headset receiver. It leaves the card icons alone, so callers
     * follow it with hideSoundAnim where the icon must reset.
     */
    public void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
            voicePlayer.setSpeakerOn(true);
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        unregisterHeadsetReceiver();
        playing = false;
    }

    /**
     * iv_back opens the search screen with request code 1, passing nearFlag. iv_right opens
     * BoySearchingActivity only when a hall id was stored. tv_jump_tag opens the link kept in the
     * view's tag.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventTracker.trackEvent(72);
                Intent intent = new Intent(getActivity(), NearBySearchActivity.class);
                intent.putExtra("isNear", nearFlag);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_right:
                if (!StringUtils2.isNullOrEmpty(hallId)) {
                    Intent intentHall = new Intent(getActivity(), BoySearchingActivity.class);
                    intentHall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentHall);
                }
                break;
            case R.id.tv_reqeust:
                loadCards();
                break;
            case R.id.ll_empty_data:
                refreshCards();
                break;
            case R.id.tv_jump_tag:
                String tag = (String) view.getTag();
                DeepLinkHandler.open(tag, getActivity());
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is built once and reused. On later calls it is only detached from its old
        // parent so it can be attached again, which means none of the setup below, including the
        // receiver registration, runs twice.
        if (rootView16 != null) {
            ViewGroup parent = (ViewGroup) rootView16.getParent();
            if (parent != null) {
                parent.removeView(rootView16);
            }
        } else {
            SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
            // Turns voice auto-play back on each time the fragment builds its view for the first
            // time.
            help.setBooleanValue("playUserVoice", true);
            rootView16 = inflater.inflate(R.layout.activity_yin_yuan, container, false);
            SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
            hallId = PrefsStore.getString("hallid", "");
            RelativeLayout rootRelativeLayout = rootView16.findViewById(R.id.rel_yinyuan_root);
            giftView = rootView16.findViewById(R.id.giftView);
            adContainer = rootView16.findViewById(R.id.ll_container);
            matchHeader = new MatchHeaderView(getActivity());
            MatchBean config = new MatchBean();
            matchEnable = config.getMatch_enable();
            if (1 == matchEnable) {
                adContainer.addView(matchHeader);
                // cardTopMargin adds up the header heights: 86dp when the match header is added,
                // plus 40dp for the web view. At a density of 2 that gives 172 + 80 = 252 px,
                // which the empty view, the card panel and each CardHolder spacer then use.
                cardTopMargin = cardTopMargin + DensityUtil.dp2px(getActivity(), 86);
            }
            webView = new CustomWebView(getActivity());
            adContainer.addView(webView);
            cardTopMargin = cardTopMargin + DensityUtil.dp2px(getActivity(), 40.0f);
            netUselessView = rootView16.findViewById(R.id.ll_net_useless);
            requestButton = rootView16.findViewById(R.id.tv_reqeust);
            requestButton.setOnClickListener(this);
            radarView = rootView16.findViewById(R.id.radarView);
            emptyView = rootView16.findViewById(R.id.ll_empty_data);
            emptyView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
            params.topMargin = cardTopMargin;
            emptyView.setLayoutParams(params);
            emptyView.setOnClickListener(this);
            jumpTagText = rootView16.findViewById(R.id.tv_jump_tag);
            jumpTagText.setOnClickListener(this);
            tipsContent = rootView16.findViewById(R.id.tv_tips_content);
            matchView = rootView16.findViewById(R.id.match_view);
            PrefsStore.getBoolean(ApplicationBase.getUserInfo().getUserid() + "_yinyuan_guide", false);
            cardPanel = (CardSlidePanel) rootView16.findViewById(R.id.card_slide_panel);
            cardPanel.setmFragment(this);
            cardPanel.setCardMarginTop(cardTopMargin);
            cardSwitchListener = new YinYuanCardListener(this);
            // The swipe listener, init listener and adapter are wired before setAdapter, so the
            // panel has its listeners when it first builds cards.
            cardPanel.setCardSwitchListener(cardSwitchListener);
            cardAdapter = new YinYuanCardAdapter(this);
            cardPanel.setInitSuccListener(new YinYuanSlideEndListener(this));
            cardPanel.setAdapter(cardAdapter);
            // Restores the empty-state text and link saved from the last response that carried
            // "tips". When nothing was saved, or the saved tag is empty, a fixed text and link are
            // used.
            String tmpTips = PrefsStore.getString(ApplicationBase.getUserLoginInfo().getUserid() + "card_tips", "");
            if (!StringUtils2.isNullOrEmpty(tmpTips)) {
                TipsBean tipsBean = AppUtils.parseJsonWithGson(tmpTips, TipsBean.class);
                if (tipsBean == null || StringUtils2.isNullOrEmpty(tipsBean.getTag())) {
                    tipsContent.setText("\u90fd\u770b\u5b8c\u4e86\uff0c\u8fc7\u4e00\u4f1a\u513f\u518d\u6765\u5427");
                    jumpTagText.setText("\u770b\u770b\u76f4\u64ad");
                    jumpTagText.setTag("obdario://live_list");
                } else {
                    String emptyText = AppUtils.newStringBuilder("").append(tipsBean.getContent()).toString();
                    tipsContent.setText(emptyText);
                    jumpTagText.setText(AppUtils.newStringBuilder("").append(tipsBean.getText()).toString());
                    jumpTagText.setTag(tipsBean.getTag());
                }
            } else {
                tipsContent.setText("\u90fd\u770b\u5b8c\u4e86\uff0c\u8fc7\u4e00\u4f1a\u513f\u518d\u6765\u5427");
                jumpTagText.setText("\u770b\u770b\u76f4\u64ad");
                jumpTagText.setTag("obdario://live_list");
            }
            boolean enable = BoySearchingActivity.isActive;
            registerActionReceiver();
        }
        return rootView16;
    }

    /**
     * Stops the match animation, unregisters the receiver registered in onCreateView and disposes
     * the timer started by autoScrollCard.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        matchView.setAnimRunning(false);
        matchView.setVisibility(View.GONE);
        getActivity().unregisterReceiver(actionReceiver);
        com.obdario.common.util.CommonUtils.disposeTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Marks the page hidden, stops any voice, stops the web view data and hides the match header.
     */
    @Override
    public void onLazyLoadInvisible() {
        visibleToUser = false;
        stopVoiceIfPlaying();
        updateWebView();
        matchHeader.setVisibile(visibleToUser);
    }

    /**
     * Playback and photo cycling start only if the fragment is also resumed. Cards load when the
     * list is empty, and an ad request for pageNumber goes out on every call, with its reply
     * arriving in onResult case 2.
     */
    @Override
    public void onLazyLoadVisible() {
        visibleToUser = true;
        if (resumed) {
            playCurrentVoice();
            autoScrollCard();
        }
        if (userList == null || userList.size() <= 0) {
            loadCards();
        }
        LiveHotAdTask liveHotAdTask = new LiveHotAdTask(this);
        liveHotAdTask.executeTask(new String[]{String.valueOf(pageNumber)});
        matchHeader.setVisibile(visibleToUser);

    }

    @Override
    public void onPause() {
        super.onPause();
        // While false, messageHandler drops finished sound downloads.
        resumed = false;
        if (webView != null) {
            webView.stopData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        AppLogs.debug("onResume===");
        if (giftView != null) {
            // Clears the gift view's destroyed flag so that gift animations can draw again after a
            // resume.
            giftView.setDestroyed(false);
        }
        updateWebView();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (playing) {
            // Voice keeps playing across onStop only when a detail screen was opened from a card;
            // the flag is then reset, so the next stop does stop playback.
            if (!skipStopPlayback) {
                stopVoice();
                hideSoundAnim();
            }
        }
        skipStopPlayback = false;
    }

    /**
     * View holder kept as the card view's tag and read back through currentCardView.getTag(). Its
     * vertical pager wraps around: page 0 is a copy of the last photo and page count-1 a copy of
     * the first, so real photos sit at pages 1 to count-2.
     */
    class CardHolder {
        /**
         * Pager position, updated by onPageSelected and by autoScrollCard's timer.
         */
        int currentPage;
        //头像认证标识
        ImageView avatarImage;
        //头像上面的占位
        View topSpace;
        //模糊
        BlurView blurView;
        View lineView;
        //语音
        RelativeLayout signSoundLayout;
        //语音动画
        ImageView signSoundAnim;
        //语音图片
        ImageView signSoundIcon;
        //语音时长
        TextView signSoundTime;
        //用户信息的背景
        RoundAngleFrameLayout cardRoot;
        LinearLayout dotContainer;
        //竖着的ViewPager
        VerticalViewPager viewPager;
        //大图
        ImageView picImage;
        //昵称
        TextView nicknameText;
        //年龄
        TextView ageText;
        //备注
        TextView remarkText;
        //喜欢
        ImageView likeIcon;
        //不喜欢
        ImageView dislikeIcon;
        //性别
        RelativeLayout sexLayout;
        ImagePagerAdapter cardAdapter;
        int dotSize;
        /**
         * Pager position whose dot is currently enabled; it starts at 1, the first real photo.
         */
        private int dotIndex = 1;
        private SlideControlViewPager.OnPageChangeListener pageListener = new SlideControlViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                currentPage = arg0;
                if (cardAdapter.getCount() > 2) {
                    int totalPageCount = cardAdapter.getCount() - 2;
                    // Page p maps to dot (p - 1 + total) % total. With 3 photos, page 0 maps to
                    // dot 2 (the copy of the last photo), pages 1 to 3 map to dots 0 to 2, and
                    // page 4 maps to dot 0.
                    dotContainer.getChildAt((dotIndex - 1 + totalPageCount) % totalPageCount).setEnabled(false);
                    dotContainer.getChildAt((arg0 - 1 + totalPageCount) % totalPageCount).setEnabled(true);
                    dotIndex = arg0;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Whenever a scroll starts or settles, every pager child is returned to having no
                // layer type.
                if (state != 0) {
                    int childCount = viewPager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        if (viewPager.getChildAt(i).getLayerType() != View.LAYER_TYPE_NONE) {
                            viewPager.getChildAt(i).setLayerType(View.LAYER_TYPE_NONE, null);
                        }
                    }
                }
                switch (state) {
                    // When the pager settles on a wrap page it jumps, without animation, to the
                    // real page holding the same photo. With 5 pages, page 0 jumps to page 3 and
                    // page 4 jumps to page 1, so the pager appears to loop.
                    case 0: // 空闲
                        if (currentPage == 0) {
                            viewPager.setCurrentItem(cardAdapter.getCount() - 2, false);
                        } else if (currentPage == cardAdapter.getCount() - 1) {
                            viewPager.setCurrentItem(1, false);
                        }
                        break;
                    // The same jump happens when a drag starts on a wrap page, so the user can
                    // keep dragging past either end.
                    case 1: // 拖动中
                        if (currentPage == cardAdapter.getCount() - 1) {
                            viewPager.setCurrentItem(1, false);
                        } else if (currentPage == 0) {
                            viewPager.setCurrentItem(cardAdapter.getCount() - 2, false);
                        }
                        break;
                }
            }
        };

        /**
         * Finds the card's views and sizes them. The top spacer takes cardTopMargin, the card root
         * takes cardHeight minus 15dp, and the pager height is 4/3 of the screen width minus 30dp.
         * For example, 1080 px at density 3 gives (1080 - 90) * 4 / 3 = 1320 px.
         */
        public CardHolder(View view) {
            avatarImage = view.findViewById(R.id.iv_id);
            //头像上面的空余
            topSpace = view.findViewById(R.id.view_top_space);
            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topSpace.getLayoutParams();
            topParams.height = cardTopMargin;
            topSpace.setLayoutParams(topParams);
            //信息的背景的模糊地方
            blurView = view.findViewById(R.id.blurView);
            View maskView = view.findViewById(R.id.view_mask);
            lineView = view.findViewById(R.id.view_line);
            lineView.setOnClickListener(clickListener);
            signSoundLayout = view.findViewById(R.id.rel_signsound);
            //播放音乐的相对布局
            signSoundLayout.setOnClickListener(clickListener);
            signSoundAnim = view.findViewById(R.id.iv_signsound_anim);
            signSoundIcon = view.findViewById(R.id.iv_signsound);
            signSoundTime = view.findViewById(R.id.tv_second);
            cardRoot = view.findViewById(R.id.rf_card_root);
            dotContainer = view.findViewById(R.id.ll_card_dot); //点
            ViewGroup.LayoutParams params = cardRoot.getLayoutParams();
            params.height = cardHeight - DensityUtil.dp2px(ApplicationBase.appContext, 15.0f);
            cardRoot.setLayoutParams(params);
            viewPager = view.findViewById(R.id.vertical_vp);
            //大图
            picImage = view.findViewById(R.id.iv_pic);
            // Up to 6 pages are kept alive on each side, so switching photos does not rebuild
            // image views.
            viewPager.setOffscreenPageLimit(6);
            //父布局的宽
            int parentWidth = ApplicationBase.screenWidth - DensityUtil.dp2px(ApplicationBase.appContext, 30.0f);
            RelativeLayout.LayoutParams viewPagerParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            viewPagerParams.height = parentWidth * 4 / 3;
            viewPager.setLayoutParams(viewPagerParams);
            viewPager.addOnPageChangeListener(pageListener);
            // 昵称
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            //年龄
            ageText = view.findViewById(R.id.tv_user_age);
            //备注
            remarkText = view.findViewById(R.id.tv_remark);
            //喜欢
            likeIcon = view.findViewById(R.id.iv_card_like);
            //不喜欢
            dislikeIcon = view.findViewById(R.id.iv_card_dislike);
            //性别
            sexLayout = view.findViewById(R.id.rel_user_sex);
            // Seeds the adapter with 3 full-size image views, 3 empty URLs and 3 disabled dots,
            // then sets the count to 3; bindCard later grows both pools as needed.
            cardAdapter = new ImagePagerAdapter(getActivity(), new ArrayList<ImageView>(), new ArrayList<String>());
            dotSize = DensityUtil.dp2px(getActivity(), 7.0f);
            for (int i = 0; i < 3; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(clickListener);
                cardAdapter.getImages().add(imageView);
                cardAdapter.getUrls().add("");
                View dotView = new View(getActivity());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dotParams.topMargin = DensityUtil.dp2px(ApplicationBase.appContext, 3.0f);
                dotParams.bottomMargin = DensityUtil.dp2px(ApplicationBase.appContext, 3.0f);
                dotParams.width = dotSize;
                dotParams.height = dotSize;
                dotView.setLayoutParams(dotParams);
                dotView.setBackgroundResource(R.drawable.card_dot);
                dotView.setEnabled(false);
                dotContainer.addView(dotView);
            }
            cardAdapter.setCount(3);
            viewPager.setAdapter(cardAdapter);
        }

        /**
         * Fills the holder's views from one user. signsound, avatar_verify and signsoundtime (the
         * last when a sound exists) are dereferenced without null checks, so they must be
         * non-null.
         */
        public void bindCard(UserBaseInfo userBaseInfo) {
            // Keeps the path-to-user map small by clearing it completely once it holds more than
            // 30 entries.
            if (userBySoundPath.size() > 30) {
                userBySoundPath.clear();
            }
            String signsound = userBaseInfo.getSignsound();
            String fileName = MediaManager.getFileName(signsound);
            String path = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.audioDir, "/", fileName);
            // A remote sound is prefetched into the audio directory under its file name. The map
            // entry lets soundHandler find this user when the download reports the saved path. A
            // sound that is not http is not downloaded here.
            if (signsound.startsWith("http")) {
                /**
                 * 把该用户的对象放到this.userBySoundPath中。为了之后，根据路径找到对应的用户。
                 */
                userBySoundPath.put(path, userBaseInfo);
                DownloadTask task = new DownloadTask(signsound, soundHandler);
                task.setUrl(signsound);
                task.setSavePath(path);
                task.start();
            }
            signSoundIcon.setVisibility(View.VISIBLE);
            signSoundAnim.setVisibility(View.GONE);
            // Like and dislike overlays start fully transparent on every bind.
            dislikeIcon.setAlpha(0.0f);
            likeIcon.setAlpha(0.0f);
            remarkText.setText(userBaseInfo.getRemark());
            ageText.setText(userBaseInfo.getAge());
            nicknameText.setText(userBaseInfo.getNickname());
            if ("1".equals(userBaseInfo.getGender())) {
                sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
            } else {
                sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
            }
            String status = userBaseInfo.getAvatar_verify();
            // The avatar badge is shown only when avatar_verify is exactly "1".
            if (status.equals("1")) {
                avatarImage.setVisibility(View.VISIBLE);
            } else {
                avatarImage.setVisibility(View.GONE);
            }
            // URLs are rebuilt for each user. In the single-photo branch the list stays empty and
            // the separate picture view is used instead.
            cardAdapter.getUrls().clear();
            // With zero or one photo the dots are hidden. With exactly one, the plain picture view
            // shows a placeholder and then loads the photo with cached RGB565 options, and its tag
            // carries the user id for clicks.
            if (userBaseInfo.getPhotos() == null || userBaseInfo.getPhotos().size() <= 1) {
                dotContainer.setVisibility(View.INVISIBLE);
                if (userBaseInfo.getPhotos() != null && userBaseInfo.getPhotos().size() > 0) {
                    picImage.setVisibility(View.VISIBLE);
                    picImage.setImageResource(R.drawable.ms_supei_default_avatar_bg);
                    ImageLoader.getInstance().displayImage(userBaseInfo.getPhotos().get(0), picImage, ImageOptions2.rgb565CachedOptions);
                    picImage.setTag(userBaseInfo.getUserid());
                    picImage.setOnClickListener(clickListener);
                }
            } else {
                ImageView imageView;
                dotContainer.setVisibility(View.VISIBLE);
                // Builds photos + 2 pages: page 0 gets the last photo, pages 1 to n the photos in
                // order, and page n+1 the first photo. For example, photos [A, B, C] give URLs [C,
                // A, B, C, A]. Image views and dots are created only when the pool is too small;
                // reused dots are reset so that only dot 0 is enabled.
                for (int i = 0; i < userBaseInfo.getPhotos().size() + 2; i++) {
                    if (i >= cardAdapter.getImages().size()) {
                        imageView = new ImageView(getActivity());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setOnClickListener(clickListener);
                        cardAdapter.getImages().add(imageView);
                        View dotView = new View(getActivity());
                        LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        dotParams.topMargin = DensityUtil.dp2px(ApplicationBase.appContext, 3.0f);
                        dotParams.bottomMargin = DensityUtil.dp2px(ApplicationBase.appContext, 3.0f);
                        dotParams.width = dotSize;
                        dotParams.height = dotSize;
                        dotView.setLayoutParams(dotParams);
                        dotView.setBackgroundResource(R.drawable.card_dot);
                        dotView.setEnabled(false);
                        dotContainer.addView(dotView);
                    } else {
                        View view = dotContainer.getChildAt(i);
                        if (view != null) {
                            if (i == 0) {
                                view.setEnabled(true);
                            } else {
                                view.setEnabled(false);
                            }
                        }
                    }
                    if (i == 0) {
                        cardAdapter.getUrls().add(userBaseInfo.getPhotos().get(userBaseInfo.getPhotos().size() - 1));
                    } else if (i == userBaseInfo.getPhotos().size() + 1) {
                        cardAdapter.getUrls().add(userBaseInfo.getPhotos().get(0));
                    } else {
                        cardAdapter.getUrls().add(userBaseInfo.getPhotos().get(i - 1));
                    }
                }
                cardAdapter.setCount(userBaseInfo.getPhotos().size() + 2);
                // Dot and image pools grow together, so there are at least n + 2 dots; only the
                // first n stay visible. With 3 photos, dots 0 to 2 show and dots 3 and 4 are
                // hidden.
                for (int i = 0; i < dotContainer.getChildCount(); i++) {
                    if (i < userBaseInfo.getPhotos().size()) {
                        dotContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        dotContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }
                // The adapter title carries the user id, which the default click branch reads to
                // open the detail screen.
                cardAdapter.setTitle(userBaseInfo.getUserid());
                cardAdapter.notifyDataSetChanged();
                // Starts on page 1, the first real photo, and copies the position into currentPage
                // for the page listener and autoScrollCard.
                viewPager.setCurrentItem(1);
                currentPage = viewPager.getCurrentItem();
                picImage.setVisibility(View.GONE);
            }
            lineView.setTag(userBaseInfo.getUserid());
            if (!StringUtils2.isNullOrEmpty(userBaseInfo.getSignsound())) {
                signSoundLayout.setVisibility(View.VISIBLE);
                blurView.setVisibility(View.VISIBLE);
                String signsoundtime = userBaseInfo.getSignsoundtime();
                signSoundTime.setText(getString(R.string.format_audio_sign_text, signsoundtime));
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signSoundLayout.getLayoutParams();
                // The voice badge is 56dp wide when the duration text has more than 2 characters,
                // otherwise 49dp; for example, "15" gets 49dp and "120" gets 56dp.
                if (signsoundtime.length() > 2) {
                    params.width = DensityUtil.dp2px(ApplicationBase.appContext, 56.0f);
                } else {
                    params.width = DensityUtil.dp2px(ApplicationBase.appContext, 49.0f);
                }
                signSoundLayout.setLayoutParams(params);
                // Returns early so that the hide steps below apply only to users without a voice.
                return;
            }
            signSoundLayout.setVisibility(View.GONE);
            blurView.setVisibility(View.GONE);
        }

        /**
         * Shared by the picture, the line view, the sound badge and every pager image of this
         * holder.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_pic:
                        // The single picture carries its user id as a tag. Empty ids and ids that
                        // AppHelper.isSystemAccount accepts open nothing.
                        String uid = (String) v.getTag();
                        if (StringUtils2.isNullOrEmpty(uid)) {
                            return;
                        }
                        if (AppHelper.isSystemAccount(uid)) {
                            return;
                        }
                        Intent intentpic = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intentpic.putExtra("userid", uid);
                        // The detail screen is told whether voice is playing. skipStopPlayback is
                        // then set so onStop does not cut the voice, and the activity instance,
                        // when present, is marked inactive.
                        intentpic.putExtra("isPlaying", playing);
                        startActivity(intentpic);
                        skipStopPlayback = true;
                        YinYuan2Activity activity = YinYuan2Activity.instance;
                        if (activity != null) {
                            activity.setActive(false);
                            break;
                        }
                        break;

                    // Tapping the voice badge toggles playback and saves the choice to
                    // "playUserVoice", so later cards follow it when playCurrentVoice runs.
                    case R.id.rel_signsound:
                        if (playing) {
                            SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                            help.setBooleanValue("playUserVoice", false);
                            stopVoice();
                            hideSoundAnim();
                        } else if (userList.size() > currentIndex) {
                            SharePreferenceHelp help = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                            help.setBooleanValue("playUserVoice", true);
                            UserBaseInfo user = userList.get(currentIndex);
                            playUserSign(user.getSignsound(), currentIndex, user.getUserid());
                        }
                        break;
                    // Pager images and the line view open the detail screen for the user held by
                    // the current card's holder, read from its adapter title, rather than from a
                    // tag on the clicked view.
                    default:
                        if (currentCardView == null) {
                            return;
                        }
                        CardHolder cardHolder = (CardHolder) currentCardView.getTag();
                        if (cardHolder == null || cardHolder.cardAdapter == null) {
                            return;
                        }
                        String userId = cardHolder.cardAdapter.getTitle();
                        if (StringUtils2.isNullOrEmpty(userId)) {
                            return;
                        }
                        if (AppHelper.isSystemAccount(userId)) {
                            return;
                        }
                        Intent intentView = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intentView.putExtra("userid", userId);
                        intentView.putExtra("isPlaying", playing);
                        startActivity(intentView);
                        skipStopPlayback = true;
                        YinYuan2Activity instance = YinYuan2Activity.instance;
                        if (instance != null) {
                            instance.setActive(false);
                            break;
                        }
                        break;
                }
            }
        };
    }

    /**
     * Sends the dislike request with the timeStamp from the last search. Failures are ignored. A
     * non-200 response is closed. A 200 body with a "dialog" object shows that dialog with code
     * 103 on the UI thread and turns voice auto-play off.
     */
    public void loadDialogForUser(String userid) {

        DownloadManager2.enqueue(ApiRequests.buildDislikeUrl(userid, timeStamp), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Returns when the fragment is no longer attached, since the UI steps below need
                // an activity.
                if (getActivity() == null) {
                    return;
                }
                if (response != null && response.code() != 200) {
                    response.close();
                }
                if (response != null && response.code() == 200) {
                    String responseData = response.body().string();
                    if (!StringUtils2.isNullOrEmpty(responseData)) {
                        JSONObject jsonObject = CommonUtils.parseJsonObject(responseData, false);
                        if (jsonObject != null) {
                            if (jsonObject.has("dialog")) {
                                Gson gson = new Gson();
                                final DialogButton dialogButton = gson.fromJson(jsonObject.optString("dialog"), DialogButton.class);
                                if (dialogButton != null) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                                                dialogButtonHelper.setListener(dialogCallback);
                                                dialogButtonHelper.handleButtonClick(getActivity(), 103, "", dialogButton);
                                                SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                                                sharePreferenceHelp.setBooleanValue("playUserVoice", false);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Listener passed to each DialogButtonHelper created here with codes 100 to 103; the one-time
     * swipe dialogs in onCardVanished are shown without it.
     */
    private ChatActionListener dialogCallback = new ChatActionListener() {
        @Override
        public void onAction(int action, Object param) {

        }

        @Override
        public void onAction(int action, Object param1, Object param2, Object param3) {
            switch (action) {
                case 100:
                    DialogButton dialogButton = (DialogButton) param3;
                    if (dialogButton != null) {
                        if (dialogButton.getTag() != null) {
                            "obdario://close".equals(dialogButton.getTag());
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Starts playback of a local file on the speaker, then routes audio by the proximity sensor.
     * Near routes with false; far routes with true only when no headset is connected. The route is
     * set to false before the wake lock is taken, and playing is set last.
     */
    public void playSignSound(String signsound) {
        voicePlayer.setSpeakerOn(true);
        voicePlayer.listener = playerListener;
        voicePlayer.playFile(signsound);
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                switchAudioRoute(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isHeadsetConnected()) {//没插入耳机
                    switchAudioRoute(true);
                } else {
                    switchAudioRoute(false);
                }
            }
        });
        switchAudioRoute(false);
        ProximityWakeLockManager.getInstance().acquire();
        registerHeadsetReceiver();
        playing = true;
    }


    /**
     * Sent as the ninth search parameter in loadCards.
     */
    public void setListSource(String source) {
        this.listSource = source;
    }

    /**
     * Set by loadCards on every call; true means the last attempt found no network.
     */
    boolean offlineMode;
    private boolean needRefresh;

    /**
     * The parameter shadows the field. A pending per-user refresh flag forces a full refresh.
     * Otherwise more cards are loaded when 4 or fewer remain after the index, or when the panel is
     * hidden; for example, 20 users at index 16 leaves 4 and loads more. loadCards itself blocks
     * duplicate searches.
     */
    final void refreshIfNeeded(int currentIndex) {
        if (PrefsStore.getBoolean(ApplicationBase.getUserLoginInfo().getUserid() + "_card_refresh", false)) {
            refreshCards();
        } else if (userList.size() - currentIndex <= 4 || cardPanel.getVisibility() != View.VISIBLE) {
            loadCards();
        }
    }

    /**
     * Compared with the activity pager's current item in autoScrollCard.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    //弹窗点击后
    @Override
    public void onAction(int resultCode, Map intent) {
        // Popup result code 2 opens BoySearchingActivity as a new task and stops any voice; other
        // codes are ignored.
        if (getActivity() == null) {
            return;
        }
        switch (resultCode) {
            case 2:
                Intent intent1 = new Intent(getActivity(), BoySearchingActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                stopVoice();
                hideSoundAnim();
                break;
            default:
                break;
        }
    }

    /**
     * 播放声音
     *
     * @param sourcePath 音频的路径
     * @param handler    接收本地音频路径的handler
     */
    public void playSound(String sourcePath, Handler handler) {
        // Maps the source to a file in the audio directory named by MediaManager.getFileName.
        String fileName = MediaManager.getFileName(sourcePath);
        String path = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.audioDir, "/", fileName);
        AppLogs.debug("url===" + sourcePath);
        // Set before the branch, so any download started for an earlier card now fails the path
        // check in messageHandler.
        currentSoundPath = path;
        // A source that is not http is taken as already saved, and the message is sent at once. A
        // remote source first stops the current voice and then downloads; the handler's case 2023
        // reads the saved path from msg.obj.
        if (!sourcePath.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = path;
            handler.sendMessage(msg);
        } else {
            if (playing) {
                stopVoice();
                hideSoundAnim();
            }
            DownloadTask task = new DownloadTask(sourcePath, handler);
            task.setUrl(sourcePath);
            task.setSavePath(path);
            task.start();
        }
    }

    /**
     * 卡牌滑走后的处理，type 为 1 表示喜欢，否则为不喜欢
     */
    void onCardVanished(int type, int position) {
        lastIndex = position;
        if (!skipNextPlay) {
            UserBaseInfo user = userList.get(position);
            if (user != null && !StringUtils2.isNullOrEmpty(user.getUserid())) {
                // A like checks the favorite and anchor status, sends the accost gift when accost
                // data is loaded, and shows the right-swipe dialog once per install. A dislike
                // requests a dialog for that user and shows the left-swipe dialog once.
                if (type == 1) {
                    checkFavoriteAndAnchor(user, user.getUserid());
                    AccostInfo info = accostInfo;
                    if (info != null) {
                        showAccostGift(info, user);
                    }
                    if (!"1".equals(PrefsStore.getString("dialog_right", "0")) && rightDialog != null) {
                        PrefsStore.saveString("dialog_right", "1");
                        ArrayList<DialogButton> buttons = new ArrayList<>();
                        buttons.add(rightDialog);
                        new DialogButtonHelper().showButtonDialog(getActivity(), 5, rightDialog.getContent(), "", buttons);
                    }
                } else {
                    loadDialogForUser(user.getUserid());
                    if (!"1".equals(PrefsStore.getString("dialog_left", "0")) && leftDialog != null) {
                        PrefsStore.saveString("dialog_left", "1");
                        ArrayList<DialogButton> buttons = new ArrayList<>();
                        buttons.add(leftDialog);
                        new DialogButtonHelper().showButtonDialog(getActivity(), 5, leftDialog.getContent(), "", buttons);
                    }
                }
            }
        }
        skipNextPlay = false;
        // Voice stops on every swipe, whether or not the like and dislike steps ran.
        stopVoice();
        // When at most one card is left after this position, the panel is hidden. The offline view
        // replaces it if the last load found no network, otherwise the empty view does; for
        // example, 20 users and position 19 leaves 1.
        if (1 >= userList.size() - position) {
            if (offlineMode) {
                cardPanel.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                netUselessView.setVisibility(View.VISIBLE);
            } else {
                netUselessView.setVisibility(View.GONE);
                cardPanel.setVisibility(View.GONE);
                showEmpty();
            }
        }
    }

    @Override
    public void onResult(int what, Map<String, Object> result) {
        String responseResult;
        switch (what) {
            case 1:
                // Search result. The user list comes from GoldCoinJsonParser, while tips, dialogs
                // and time are read from the raw JSON. A JSON object that fails to parse becomes
                // an empty object, so every has() check below is simply false.
                emptyView.setVisibility(View.GONE);
                responseResult = (String) result.get("resultStr");
                if (!StringUtils2.isNullOrEmpty(responseResult)) {
                    ArrayList<UserBaseInfo> userInfos = userParser.parseUserList(responseResult);
                    JSONObject object = CommonUtils.parseJsonObject(responseResult, false);
                    if (object == null) {
                        object = new JSONObject();
                    }
                    try {
                        if (userInfos != null && userInfos.size() > 0) {
                            lastPageInfo = userParser.parsePageInfo(responseResult);
                            // A page at offset 0 replaces the list instead of extending it.
                            if (pageOffset == 0) {
                                userList.clear();
                            }
                            if (userList.size() <= 0) {
                                userList.addAll(userInfos);
                            } else {
                                ArrayList<UserBaseInfo> toAddUsers = new ArrayList<>();
                                for (int i = 0; i < userInfos.size(); i++) {
                                    UserBaseInfo user = userInfos.get(i);
                                    if (user != null && !StringUtils2.isNullOrEmpty(user.getUserid())) {
                                        int valid = 0;
                                        // For de-duplication, each new user is compared with at
                                        // most the last five entries of userList, scanning
                                        // backwards down to index 0. A match sets valid
                                        // to -1, and only users with valid > 0 are added.
                                        for (int j = userList.size() - 1; j >= 0; j--) {
                                            // Example: with a list tail of [u5, u6, u7, u8, u9]
                                            // and an incoming u8, the scan compares u9 then u8,
                                            // finds the match and sets valid to -1, so u8 is
                                            // skipped. An incoming u1 is compared with all five,
                                            // leaves valid at 5 and is added. An id that sits only
                                            // further back than the last five entries is added
                                            // again.
                                            if (valid > 4) break;
                                            UserBaseInfo existUser = userList.get(j);
                                            if (existUser != null && user.getUserid().equals(existUser.getUserid())) {
                                                valid = -1;
                                                break;
                                            }
                                            valid++;
                                        }
                                        if (valid > 0) toAddUsers.add(user);
                                    }
                                }
                                if (toAddUsers.size() > 0)
                                    userList.addAll(toAddUsers);
                            }
                            cardAdapter.notifyDataSetChanged();
                            // The offset grows by the requested page size, not by the number of
                            // users returned.
                            pageOffset = pageOffset + pageSize;
                            // The panel is shown only when more than one card remains past
                            // lastIndex; otherwise the empty view is shown.
                            if (1 >= userList.size() - lastIndex) {
                                showEmpty();
                                cardPanel.setVisibility(View.GONE);
                            } else {
                                cardPanel.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                            boolean enable = BoySearchingActivity.isActive;
                            matchHeader.refresh();
                        } else {
                            // An empty page may carry "tips". These are shown when the stack is
                            // used up and saved under the user id + "card_tips" so that
                            // onCreateView can restore them.
                            if (object.has("tips")) {
                                String tipStr = object.getString("tips");
                                if (!StringUtils2.isNullOrEmpty(tipStr)) {
                                    tips = new Gson().fromJson(tipStr, TipsBean.class);
                                    if (tips != null && !StringUtils2.isNullOrEmpty(tips.getText())) {
                                        if (1 >= userList.size() - lastIndex) {
                                            showEmpty();
                                            cardPanel.setVisibility(View.GONE);
                                        }
                                        tipsContent.setText("" + tips.getContent());
                                        jumpTagText.setText("" + tips.getText());
                                        jumpTagText.setTag(tips.getTag());
                                        PrefsStore.saveString(ApplicationBase.getUserLoginInfo().getUserid() + "card_tips", tipStr);
                                    }
                                }
                            }
                        }


                        // goldDialog is replaced on every response and cleared when the field is
                        // missing or empty; playCurrentVoice shows it.
                        if (object.has("dialog")) {
                            String json = object.getString("dialog");
                            if (!StringUtils2.isNullOrEmpty(json)) {
                                goldDialog = new Gson().fromJson(json, DialogButton.class);
                            } else {
                                goldDialog = null;
                            }
                        } else {
                            goldDialog = null;
                        }

                        // timeStamp is updated only when present and is sent with the like and
                        // dislike requests.
                        if (object.has("time")) {
                            timeStamp = object.getString("time");
                        }
                        if (object.has("dialog_left")) {
                            leftDialog = gson.fromJson(object.getString("dialog_left"), DialogButton.class);
                        }
                        if (object.has("dialog_right")) {
                            rightDialog = gson.fromJson(object.getString("dialog_right"), DialogButton.class);
                        }

                        if (object.has("dialog_gold")) {
                            object.getString("dialog_gold");
                        }

                    } catch (JSONException e) {
                    }
                }
                // Runs even when the response string was empty, so a failed search still clears
                // the loading flag and stops the radar.
                loadingCards = false;
                radarView.stopRadar();
                netUselessView.setVisibility(View.GONE);
                break;
            case 2:
                // Ad reply; the ad URL, when present, is loaded into the header web view.
                adInfo = (AdInfo) result.get("adInfo");
                if (adInfo != null) {
                    if (!StringUtils2.isNullOrEmpty(adInfo.getUrl())) {
                        webView.loadUrl(adInfo.getUrl());
                    }
                }
                //广告
                break;
            // Reply to the sign-sound check from playUserSign. It is ignored once another card is
            // current. errno 0 plays the pending sound; any other errno shows the returned dialog
            // with code 101 and turns voice auto-play off.
            case 8601:
                responseResult = (String) result.get("result");
                try {
                    if (StringUtils2.isNullOrEmpty(responseResult) || pendingPosition != currentIndex) {
                        return;
                    }
                    JSONObject object = CommonUtils.parseJsonObject(responseResult, false);
                    if (object != null) {
                        int errno = object.optInt("errno");
                        if (errno == 0) {
                            String currentSignSound = pendingSignSound;
                            if (StringUtils2.isNotNullOrEmpty(currentSignSound)) {
                                playSound(currentSignSound, messageHandler);
                            }
                        } else {
                            Gson gson = new Gson();
                            final DialogButton dialogButton = gson.fromJson(object.optString("dialog"), DialogButton.class);
                            if (dialogButton != null) {
                                DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                                dialogButtonHelper.setListener(dialogCallback);
                                dialogButtonHelper.handleButtonClick(getActivity(), 101, "", dialogButton);
                                SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                                sharePreferenceHelp.setBooleanValue("playUserVoice", false);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the pending sound and position, then plays the sound directly unless the stored
     * "check_signsound" flag is "1". In that case the server is asked first with the friend id,
     * and the reply arrives in onResult case 8601. An empty sound does nothing.
     */
    public void playUserSign(String signsound, int position, String friendid) {
        if (!StringUtils2.isNullOrEmpty(signsound)) {
            pendingSignSound = signsound;
            pendingPosition = position;
            String isCheck = PrefsStore.getString("check_signsound", "0");
            if (StringUtils2.isNotNullOrEmpty(isCheck)) {
                if (isCheck.equals("1")) {
                    WeakStringCallbackTask dialogBoxTask = new WeakStringCallbackTask(this, 8601);
                    dialogBoxTask.executeTask(new String[]{friendid});
                } else {
                    if (StringUtils2.isNotNullOrEmpty(signsound)) {
                        playSound(signsound, messageHandler);
                    }
                }
            } else {
                if (StringUtils2.isNotNullOrEmpty(signsound)) {
                    playSound(signsound, messageHandler);
                }
            }
        }
    }

    /**
     * 是否收藏他
     *
     * @param userBaseInfo
     * @param userid
     */
    public void checkFavoriteAndAnchor(final UserBaseInfo userBaseInfo, String userid) {
        // Like request. With errno 0 and isfavorited 1 the match animation is shown for the user
        // on the UI thread. is_anchor 1 sets a stored flag once. A "dialog" object is shown with
        // code 102 and turns voice auto-play off.
        DownloadManager2.enqueue(ApiRequests.addFavoriteUrl(userid, timeStamp), new Callback() {
            String content;

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (getActivity() == null) {
                    return;
                }
                // Non-200 responses are closed and then skipped by the next check.
                if (response != null && response.code() != 200) {
                    response.close();
                }
                if (response != null && response.code() == 200) {
                    String responseData = response.body().string();
                    if (!StringUtils2.isNullOrEmpty(responseData)) {
                        try {
                            JSONObject jsonObject = CommonUtils.parseJsonObject(responseData, false);
                            if (jsonObject != null) {
                                if (jsonObject.has("content")) {
                                    content = jsonObject.getString("content");
                                }
                                if (jsonObject.has("errno")) {
                                    if (jsonObject.getInt("errno") == 0) {
                                        if (jsonObject.has("isfavorited")) {
                                            if (1 == jsonObject.getInt("isfavorited")) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        matchView.setVisibility(View.VISIBLE);
                                                        matchView.showMatch(userBaseInfo);
                                                    }
                                                });
                                            }
                                        }

                                        if (jsonObject.has("is_anchor")) {
                                            if (jsonObject.getInt("is_anchor") == 1) {
                                                // Saved the first time only; later anchor replies
                                                // leave the flag alone.
                                                if (!PrefsStore.getBoolean("is_anchor_yinyuan", false)) {
                                                    PrefsStore.saveBoolean("is_anchor_yinyuan", true);
                                                    StringUtils2.isNullOrEmpty(content);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (jsonObject.has("dialog")) {
                                    Gson gson = new Gson();
                                    final DialogButton dialogButton = gson.fromJson(jsonObject.optString("dialog"), DialogButton.class);
                                    if (dialogButton != null) {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    DialogButtonHelper dialogButtonHelper = new DialogButtonHelper();
                                                    dialogButtonHelper.setListener(dialogCallback);
                                                    dialogButtonHelper.handleButtonClick(getActivity(), 102, "", dialogButton);
                                                    SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                                                    sharePreferenceHelp.setBooleanValue("playUserVoice", false);
                                                }
                                            });
                                        }
                                    }
                                }
                            }

                        } catch (JSONException e) {
                        }
                    }
                }
            }
        });
    }

    GoldCoinJsonParser userParser = new GoldCoinJsonParser();
    Handler handler = new Handler();
    /**
     * Page number sent with each ad request; nothing in this class changes it from 1.
     */
    private Integer pageNumber = 1;
    /**
     * Read from stored preferences on first view creation; iv_right opens the matching screen only
     * when it is non-empty.
     */
    private String hallId;
    private AdInfo adInfo = null;

    /**
     * 展示匹配，搭讪礼物
     *
     * @param accostInfo 匹配用户，搭讪信息
     * @param userBaseInfo
     */
    public void showAccostGift(AccostInfo accostInfo, UserBaseInfo userBaseInfo) {
        // accostInfo must have both gift and message info, since both ids are read without checks.
        String gift_id = accostInfo.getGift_info().getId();
        String msg_id = accostInfo.getMsg_info().getId();
        // Shows the gift animation, sends the gift through the service, then reports the accost
        // result under source "card", unless the target is the logged-in user.
        CommonUtils2.showGift(getActivity(), giftView, accostInfo); //展示礼物
        String msg = accostInfo.getMsg_info().getContent();
        sendAccostGift(msg, accostInfo.getGift_info(), userBaseInfo); //赠送礼物
        if (!ApplicationBase.getUserInfo().getUserid().equals(userBaseInfo.getUserid())) {
            AccostResultTask resultTask = new AccostResultTask(userBaseInfo.getUserid(), gift_id, msg_id, "card", new YinYuanAccostTaskCallback(this));
            resultTask.executeTask(new String[0]);
        }
    }


    /**
     * 赠送礼物
     *
     * @param accostText 搭讪文字
     * @param gift       赠送的礼物
     * @param userInfo   赠送对象
     */
    public void sendAccostGift(String accostText, Gift gift, UserBaseInfo userInfo) {
        // Sends one gift with the accost text to the user through SendGiftIntentService, with blog
        // id 0 and the service-side gift animation turned off.
        Intent intent = new Intent(getActivity(), SendGiftIntentService.class);
        intent.putExtra("gift", gift);//赠送的礼物
        intent.putExtra("userId", userInfo.getUserid());
        intent.putExtra("mBlog_id", 0);
        intent.putExtra("accostText", accostText);
        intent.putExtra("gift_number", "1");
        intent.putExtra("gift_anim_play", false);
        getActivity().startService(intent);
    }

    /**
     * 请求获取搭讪内容
     */
    public void requestAccost(UserBaseInfo userBaseInfo, String giftId, String giftNum, String accostText) {
        // Fetches accost data for a user. On errno 0 it stores the parsed "data" in accostInfo,
        // which onCardVanished uses on the next like. It also passes the gift price to the card
        // panel and preloads the gift image.
        DownloadManager2.enqueue(ApiRequests.buildAccostUrl(userBaseInfo.getUserid(), giftId, giftNum, accostText), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    String responseData = response.body().string();
                    if (!StringUtils2.isNullOrEmpty(responseData)) {
                        JSONObject object = CommonUtils.parseJsonObject(responseData, false);
                        if (object != null) {
                            if (object.has("errno")) {
                                try {
                                    int errno = object.optInt("errno");
                                    if (errno == 0) {
                                        Gson gson = new Gson();
                                        AccostInfo info = gson.fromJson(object.getString("data"), AccostInfo.class);
                                        if (info != null) {
                                            if (info.getGift_info() != null && !TextUtils.isEmpty(info.getGift_info().getPrice())) {
                                                // A price that is not an integer makes parseInt
                                                // throw. The catch below then ends handling, and
                                                // accostInfo keeps its previous value.
                                                coinPrice = Integer.parseInt(info.getGift_info().getPrice());
                                                cardPanel.setNeedCoin(coinPrice);
                                            }
                                            accostInfo = info;
                                            CommonUtils2.preloadImage(accostInfo.getGift_info().getImage());
                                        }
                                    }
                                } catch (Exception e) {
                                }

                            }
                        }
                    }
                }
            }
        });
    }
}
