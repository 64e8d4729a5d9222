package com.obdario.live.streaming.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.i0;
import com.seldalia.jinzuan.R;
import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.CallView;
import com.obdario.airdrop.call.LivePresenter;
import com.obdario.messaging.task.ErrnoTask;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.GiftLongPressView;
import com.obdario.common.image.CircleBitmapDisplayer;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.AutoHeightLayout;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.Fragment.LiveMenuAudienceFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.live.Fragment.LiveShareFragment;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.CustomRelativeLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.user.model.UserInfo;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import app.log.AppUtils;
import com.weihua.tools.SharePreferenceHelp;
import java.util.ArrayList;
import java.util.Timer;

/**
 * This is the live-room overlay that routes taps for airdrops, chat input, gifts, sharing, PK
 * jumps, menus and closing. Events come back through the implemented callbacks.
 */
public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {

    public static boolean isLiveActive = false;

    MaskImageView userHeadImg;
    private PkView pkView;
    private FrameLayout liveLayout;
    private Timer timer;
    private FrameLayout redPacketContainer;
    private ImageView shareIcon;
    private GiftLongPressView giftLongPressView;
    private CircleTextProgressbar countdownProgress;
    private ImageView avatarIcon;
    private View dividerTop;
    private View dividerBottom;
    EditText inputEdit;
    String roomId;
    CheckBox select_gold;
    private String anchorId2;
    private String anchorId3;
    private LiveMenuFragment liveMenuFragment;
    private LiveMenuAudienceFragment liveMenuAudienceFragment;
    /**
     * This is in seconds, because it is added to local epoch seconds to estimate server time.
     */
    private long serverTimeOffset;
    private TextView countText2;
    public String anchorUid;
    private CallPresenter presenter;
    private String linkAnchorId;
    private ListView listView;
    private String reward_userid;
    private ImageView menuBadge;
    private int chatRoomMemberCount;
    private int liveMode;
    public LiveRoomInfo mLiveRoomInfo;
    private ImageView ivFollowBackground;
    public RecordView recordView;
    private ImageView userHeadBg;
    GiftFrameLayout giftFrame2;
    RelativeLayout bottomLayout2;
    private TextView shareTipText;
    private LinearLayout consumeHotArrow;
    RelativeLayout bottomBar3;
    private CallbackCountDownTimer countDown;
    private FrameLayout giftLayer;
    public boolean anchorMode;
    private ImageView adLeft1View;
    private FrameLayout bottomFrame2;
    private FragmentManager fragmentManager;
    private ImageView closeIcon;
    CustomRelativeLayout customLayout2;

    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions avatarDisplayOptions = null;
    private DisplayImageOptions giftOptions = null;

    protected String lastMessage = "";
    String anchorId = "";
    String currentPrice = "0";
    private String sessionId = null;
    boolean isMuted = false;
    private int lastPosition = 0;
    private int clickCount = 0;
    private String liveType = "";
    /**
     * This is the local copy of the coin balance that paid messages deduct from.
     */
    private float goldCoins;
    private boolean isDestroyed;
    ArrayList<AirDropEntity> airDropList;
    private ChatActionListener danmakuCallback;
    InputTextWatcher textWatcher;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.airdrop_suspend:
                // Only the head of the list is acted on, and an empty list makes the tap do
                // nothing.
                if (airDropList.size() == 0) {
                    return;
                }
                AirDropEntity airDrop = airDropList.get(0);
                // seconds left until the airdrop opens, corrected by the server time offset
                long remaining = StringUtils2.parseLong(airDrop.getOpen_time()) - (System.currentTimeMillis() / 1000L + serverTimeOffset);
                // Worked example: open_time 1000 with local time 990 and offset 0 gives 10, which
                // shows the falling toast. A value of 3 shows the about-to-start toast. Only at 0
                // or below is a grab sent.
                if (remaining > 0L) {
                    // Gender limit "1" blocks a user whose current gender is "2", and limit "2"
                    // blocks "1". Any other limit lets everyone through.
                    if ("1".equals(airDrop.getGender_limit()) && AppUtils.isCurrentGender("2")) {
                        ToastUtils.show("仅限男士可领哦");
                        break;
                    }
                    if ("2".equals(airDrop.getGender_limit()) && AppUtils.isCurrentGender("1")) {
                        ToastUtils.show("仅限女士可领哦");
                        break;
                    }
                    if (remaining > 5L) {
                        if (CommonUtils.isEmpty(airDrop.getCall_nickname())) {
                            ToastUtils.show(airDrop.getName() + "正在降落哦~");
                            break;
                        }
                        ToastUtils.show(airDrop.getCall_nickname() + "的" + airDrop.getName() + "正在降落");
                        break;
                    }
                    ToastUtils.show("空投即将开抢！");
                    break;
                }
                // Grabbing is reached only once the open time has passed. The presenter is cast to
                // LivePresenter here.
                if (presenter != null) {
                    ((LivePresenter) presenter).grabAirdrop(airDrop.getAirdrop_id());
                }
                break;
            case R.id.ll_applymic_count_down:
                applyMic(1);
                break;
            case R.id.iv_small_video_button:
                onSmallVideoClick(false);
                break;
            case R.id.tv_msg_count:
                showLatestMessages();
                break;
            case R.id.rel_pk_top:
                String roomid = (String) view.getTag();
                if (!StringUtils2.isNullOrEmpty(roomid)) {
                    String anchorIdPK = roomid;
                    // A PK tap is ignored for the room's own anchor, or when the tag equals the
                    // current anchor. The tag is passed on as liveAnchorId, and every other extra
                    // is left empty.
                    if ((StringUtils2.isNotNullOrEmpty(anchorId) && AppUtils.isCurrentUser(anchorId)) || (StringUtils2.isNotNullOrEmpty(anchorId) && anchorId.equals(anchorIdPK))) {
                        return;
                    }
                    // The current screen is closed and playback is opened for the other PK side.
                    getActivity().finish();
                    Intent pkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    pkIntent.putExtra("videoPath", "");
                    pkIntent.putExtra("roomName", "");
                    pkIntent.putExtra("liveRoomId", "");
                    pkIntent.putExtra("liveBgPic", "");
                    pkIntent.putExtra("liveAnchorId", anchorIdPK);
                    pkIntent.putExtra("extCapture", false);
                    pkIntent.putExtra("orientation", false);
                    startActivity(pkIntent);
                }
                break;
            case R.id.layout_header_show_img:
            case R.id.img_header_show_img:
                if (danmakuCallback != null) {
                    danmakuCallback.onAction(205, null, null, null);
                }
                break;
            case R.id.tv_message:
                ChatMessage msg = (ChatMessage) view.getTag(R.id.tv_message);
                if (msg != null && danmakuCallback != null && !StringUtils2.isNullOrEmpty(msg.getFromUserid())) {
                    danmakuCallback.onAction(100, msg, 0, 0);
                }
                break;
            case R.id.tv_input_message:
                bottomLayout2.setVisibility(View.GONE);
                AppLogs.logWithLevel(5, "Ryan", "tv_input_message==" + AutoHeightLayout.OnResizeListener.getKeyboardHeight(getActivity()));

                showInputPanel(100);
                showLatestMessages();
                break;
            case R.id.btn_send:

                // The limit is compared against the watcher's weighted length, but the toast
                // reports maxLength / 2. A maxLength of 40 reads as "at most 20".
                if (this.textWatcher.weightedLength(inputEdit.getText().toString()) > this.textWatcher.maxLength) {
                    i0.q(AppUtils.newBuilder("最多只能输入").append(this.textWatcher.maxLength / 2).append("个字").toString());
                    return;
                }
                Object tag = inputEdit.getTag();
                // 发言
                if (tag == null) {
                    return;
                }
                // Only a tag of 100 sends. Any other value ends the case without sending.
                int modFlag = (int) tag;
                boolean canSend = false;
                if (modFlag == 100) {
                    if (select_gold.isChecked()) {
                        // A paid message needs a non-empty price other than "0". With the gold box
                        // checked and no such price, nothing is sent and only the price is logged.
                        if (!StringUtils2.isNullOrEmpty(currentPrice) && !"0".equals(currentPrice)) {
                            canSend = (goldCoins - StringUtils2.parseFloat(currentPrice)) >= 0;
                            if (canSend || canSendWithoutGold()) {
                                // The balance is reduced locally before sendMessage and written to
                                // both the "goldcoin" preference and the user info. For example,
                                // 12.5 coins and price "10" leave 2.5, stored as "2.5". On the
                                // canSendWithoutGold path the stored balance can go negative.
                                goldCoins -= StringUtils2.parseFloat(currentPrice);
                                PrefsStore.saveString("goldcoin", goldCoins + "");
                                ApplicationBase.getUserInfo().setGold(goldCoins + "");
                                sendMessage();
                            } else {
                                showRechargeDialog();
                            }
                        } else {
                            AppUtils.logAppendStringInt(AppUtils.newBuilder("-msgPrice-"), currentPrice, 5, "Ryan");
                        }
                    } else {
                        sendMessage();
                    }
                }
                break;
            case R.id.rel_live_content_root:
                // Background taps are ignored while a recording task exists.
                if (recordView.recordTask != null) {
                    return;
                }
                dismissPopups();
                hideFloatingViews();
                AppLogs.logWithLevel(5, "Ryan", "rel_live_content_root");
                updateLayoutMode(0);
                resetLayoutState();
                bottomBar3.setVisibility(View.GONE);
                hideInputPanel();
                showPanel(0, true);
                // The countdown is started only when it is disabled, so repeated taps do not
                // restart a running one.
                if (!countDown.isEnabled()) {
                    countDown.setEnabled(true);
                    countDown.start();
                }
                // The counter stops at 10 and is not reset here, so every tap after the tenth
                // calls onFrequentTap.
                if (clickCount < 10) {
                    clickCount++;
                } else {
                    onFrequentTap();
                }
                break;
            case R.id.iv_gift:
                // While the PK view is visible, the gift button is handed to the callback as
                // action 1010 instead of opening panel 4.
                if (pkView.getVisibility() == View.VISIBLE) {
                    danmakuCallback.onAction(1010, null);
                } else {
                    hideInputPanel();
                    anchorMode = true;
                    showPanel(4, true);
                }
                break;
            case R.id.iv_recommnt_live_to_hot:
                final LiveTipsFragmentDialog fragmentDialog = AppUtils.createTipsDialog("温馨提示", "确定将直播推荐到热门?", "取消", "确定");
                fragmentDialog.setListener(new LiveTipsFragmentDialog.TipDialogListener() {
                    @Override
                    public void onConfirm(String tag) {
                        fragmentDialog.dismiss();
                        // The arguments are room id, anchor id, then current user id. Results come
                        // back to this fragment as the task callback.
                        new ErrnoTask(ContentFragment.this).start(new String[]{ContentFragment.this.getLiveRoomId(), ContentFragment.this.getLiveAnchorId(), ApplicationBase.getUserInfo().getUserid()});
                    }

                    @Override
                    public void cancel() {

                    }
                });
                fragmentDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                break;
            case R.id.share_tip:
            case R.id.iv_share_box:
                // The tip flag is global, while the share-clicked flag is keyed by the current
                // user id.
                PrefsStore.saveBoolean("popedLiveShareTip", true);
                shareTipText.setVisibility(View.GONE);
                shareIcon.setVisibility(View.GONE);
                PrefsStore.saveBoolean("clickedShare" + ApplicationBase.getUserInfo().getUserid(), true);
                UserInfo userInfo = new UserInfo();
                userInfo.setNickname(mLiveRoomInfo != null ? mLiveRoomInfo.getNickname() : "");
                userInfo.setAvatar(mLiveRoomInfo != null ? mLiveRoomInfo.getAvatar() : "");
                userInfo.setUserid(mLiveRoomInfo != null ? mLiveRoomInfo.getUserid() : "");
                userInfo.setRoomid(roomId);
                if (getActivity() != null) {
                    // Playback hosts open a separate share activity. Other hosts place
                    // LiveShareFragment in the gift container on the back stack, and
                    // commitAllowingStateLoss avoids an exception after state is saved.
                    if (getActivity() instanceof PlaybackActivity) {
                        ((PlaybackActivity) getActivity()).flag = true;
                        Intent intent = new Intent(getActivity(), LiveShareActivity.class);
                        intent.putExtra("userInfo", userInfo);
                        intent.putExtra("from", 1);
                        intent.putExtra("share_roomid", roomId);
                        startActivity(intent);
                    } else {
                        giftLayer.setVisibility(View.VISIBLE);
                        LiveShareFragment liveShareFragment = new LiveShareFragment();
                        liveShareFragment.setSceneType(1);
                        liveShareFragment.setRoomId(roomId);
                        liveShareFragment.setUserInfo(userInfo);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        FragmentTransaction fragmentTransaction = ft.replace(R.id.fl_live_gift_container, liveShareFragment, "LiveShareFragment");
                        fragmentTransaction.addToBackStack("LiveShareFragment");
                        fragmentTransaction.commitAllowingStateLoss();
                    }
                }
                break;
            case R.id.iv_redpacket:
                openRedPacket(3);
                break;
            case R.id.iv_live_close:
                // A true result means the tap was already handled, so no close path runs.
                if (consumeCloseClick()) {
                    return;
                }
                if (shouldConfirmClose()) {
                    showCloseConfirm();
                } else {
                    // The anchor gets a close dialog. A PK capture host with a ready stream stops
                    // streaming. Anything else just finishes the activity.
                    if (StringUtils2.isNotNullOrEmpty(anchorId) && ApplicationBase.getCurrentUser() != null && AppUtils.isCurrentUser(anchorId)) {
                        showAnchorCloseDialog();
                    } else if (getActivity() instanceof CapStreamingPKActivity && ((CapStreamingPKActivity) getActivity()).isStreamReady()) {
                        stopStreaming();
                    } else if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
                break;
            case R.id.iv_live_switch_camera:
                switchCamera();
                break;
            case R.id.fl_live_more:
                // Live type "10", or the current user being the anchor, always goes to i0.a with
                // liveMenuFragment. Other viewers get the audience menu only when show_menu is
                // "1".
                if (!"10".equals(liveType) && (StringUtils2.isNullOrEmpty(anchorId) || !AppUtils.isCurrentUser(anchorId))) {
                    if (liveMode == 1) {
                        i0.a(fragmentManager, this, liveMenuFragment, R.id.fl_live_gift_container);
                    } else {
                        if (mLiveRoomInfo == null || !"1".equals(mLiveRoomInfo.getShow_menu())) {
                            return;
                        }
                        setPanelState(1);
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        if (liveMenuAudienceFragment != null) {
                            liveMenuAudienceFragment.setContentFragment(ContentFragment.this);
                            ft.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
                            ft.replace(R.id.fl_live_gift_container, liveMenuAudienceFragment, "LiveMenuFragment").addToBackStack("LiveMenuFragment");
                            ft.commitAllowingStateLoss();
                            setBottomBarVisible(false);
                        }
                    }
                } else {
                    i0.a(fragmentManager, this, liveMenuFragment, R.id.fl_live_gift_container);
                }
                // This is skipped only by the show_menu return above, so the badge stays visible
                // when no audience menu opens.
                menuBadge.setVisibility(View.GONE);
                PrefsStore.saveBoolean("clickedFl_live_more", true);
                break;
            case R.id.ll_applimic_audience:
                hideInputPanel();
                applyMic(1);
                break;
            case R.id.fl_ad:
                String url = (String) view.getTag();
                if (!StringUtils2.isNullOrEmpty(url)) {
                    openAdLink(url);
                }
                break;
            case R.id.layout_down_follow_tips:
                hideFollowTips(-1);
                break;
            case R.id.tv_follow_button:
            case R.id.tv_live_focus:
                follow("", anchorId);
                break;
            case R.id.rel_pk_bottom:
                String roomid_bottom = (String) view.getTag();
                if (!StringUtils2.isNullOrEmpty(roomid_bottom)) {
                    String anchorIdPK = roomid_bottom;
                    // This follows the same rule as the top PK view.
                    if (AppUtils.isCurrentUser(anchorId) || anchorId.equals(anchorIdPK)) {
                        return;
                    }
                    getActivity().finish();
                    Intent pkIntent = new Intent(getActivity(), PlaybackActivity.class);
                    pkIntent.putExtra("videoPath", "");
                    pkIntent.putExtra("roomName", "");
                    pkIntent.putExtra("liveRoomId", "");
                    pkIntent.putExtra("liveAnchorId", anchorIdPK);
                    pkIntent.putExtra("liveBgPic", "");
                    pkIntent.putExtra("extCapture", false);
                    pkIntent.putExtra("orientation", false);
                    startActivity(pkIntent);
                }
                break;
            case R.id.iv_ad_live_left1:
                // left_1 is reported as slot 1 and bottom_6 as slot 7. INVISIBLE keeps the icon's
                // layout space.
                handleADLive382Click(mLiveRoomInfo != null && mLiveRoomInfo.getActivity_list() != null ? mLiveRoomInfo.getActivity_list().left_1 : null, 1);
                if (adLeft1View != null) {
                    adLeft1View.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.iv_flexible_img:
                handleADLive382Click(mLiveRoomInfo != null && mLiveRoomInfo.getActivity_list() != null ? mLiveRoomInfo.getActivity_list().bottom_6 : null, 7);
                break;
            case R.id.ll_hotlist:
                // Only an explicit "0" disables the hot-list tap, and a null room info still
                // allows it.
                if (mLiveRoomInfo != null && "0".equals(mLiveRoomInfo.getHot_arrow())) {
                    return;
                }
                CmdBean cmdBean = (CmdBean) consumeHotArrow.getTag();
                if (cmdBean != null) {
                    handleHref(cmdBean.getHref());
                }
                break;
            case R.id.ll_nickname_star:
            case R.id.iv_live_avatar:
                // This is set before showPanel(3), so it holds anchorUid when that panel opens.
                anchorId2 = anchorUid;
                hideInputPanel();
                showPanel(3, true);
                break;
            case R.id.iv_connect:
                onConnectClick(false);
                break;
            case R.id.fl_live_screen_show:
                // The screen-share fragment is hidden only when no share is running and the
                // fragment is currently visible.
                if (!LiveScreenShareFragment.sharing) {
                    if (fragmentManager != null && fragmentManager.findFragmentByTag("fl_live_screen_show") != null &&
                            fragmentManager.findFragmentByTag("fl_live_screen_show").isVisible()) {
                        hideScreenShare();
                    }
                }
                break;
            case R.id.view_vice_anchor:
                onViceAnchorClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogs.logWithLevel(5, "ContentFragment", "onCreate");
        // These GiftFragment indices are static, so they are reset here and each new live screen
        // opens the gift panel at its first page and tab.
        GiftFragment.normalPageIndex = 0;
        GiftFragment.noblePageIndex = 0;
        GiftFragment.nobleItemIndex = 0;
        GiftFragment.currentTab = 0;
        lastMessage = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving avatar memory. The
        // circle displayer rounds the image.
        avatarOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true).cacheOnDisk(true).displayer(new CircleBitmapDisplayer()).build();
        avatarDisplayOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, R.drawable.ms_common_def_header2, R.drawable.ms_common_def_header2, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        giftOptions = AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(),
                Bitmap.Config.RGB_565, true, true).imageScaleType(ImageScaleType.EXACTLY)
                .build();
        if (!isDestroyed) {
            initData();
        }
        // Menus and share fragments are placed through the activity's manager, so this must be set
        // before any click that uses it.
        fragmentManager = getActivity().getSupportFragmentManager();
        // This is a static flag set by every instance, so it is shared across the app rather than
        // per fragment.
        isLiveActive = true;
        // The new presenter is not kept in this method. The airdrop grab checks presenter for null
        // before using it.
        new LivePresenter(this);
    }

}
