/*
 * Runs a combo gift-sending control for chat: a circular countdown ring, a gift image and an "xN"
 * counter inflated into this FrameLayout. Each accepted send checks the locally cached coin
 * balance, deducts price × multiClickNum, adds to totalMultiGiftNum and restarts the ring.
 * One-type gifts go out through GiftTask; others go through sendGiftAtIndex, which starts
 * SendGiftIntentService for chatType 1 or otherwise sends a chat message plus an animation
 * broadcast. When the ring reports action 118 with code 0, the combo UI is hidden, listeners are
 * notified, and gift and the running total are cleared. Callers set user info and receiver id
 * before any send.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.ToastHelper;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.utils.AnimUtils;
import com.obdario.network.api.NetworkUtil;
import com.obdario.gift.cache.GiftFragmentCache;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.user.model.UserInfo;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.google.android.gms.internal.AppHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 给一个view加上长按
 */
public class CircleGiftMultiView extends FrameLayout implements View.OnClickListener{


    /**
     * Kept from the constructor and used to start SendGiftIntentService and to open the payment
     * list when it is a FragmentActivity.
     */
    private Context context;
    private ImageView giftImage;
    private CircleTextProgressbar progressBar;
    private UserInfo userInfo;
    /**
     * Stays null until setmReceiverId runs, and sendGiftMessage refuses to send while it is null
     * or empty.
     */
    private String receiverId;
    /**
     * Built only by setmReceiverId from receiverId and the logged-in user's id, and used as the
     * target key when the gift message is sent.
     */
    private String roomChatKey;
    /**
     * A value of 1 selects the private-chat path that starts SendGiftIntentService; any other
     * value builds a LiveGift and sends a chat message instead.
     */
    public int chatType;
    /**
     * Keys the countdown length read from GiftFragmentCache; the constructor reads it before
     * setScene can run, so the ring's initial time always uses "new_chat".
     */
    private String scene = "new_chat";


    /**
     * Needs a logged-in user, because it reads that user's id from ApplicationBase to derive
     * roomChatKey at the same moment.
     */
    public void setmReceiverId(String receiverId) {
        this.receiverId = receiverId;
        roomChatKey = AppUtils.joinThree("roomchat_", receiverId, "_").append(ApplicationBase.getUserLoginInfo().getUserid()).toString();
    }

    public void setmUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    public void setScene(String from) {
        this.scene = from;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
    }

    /**
     * Does nothing until both a gift and the inflated image view exist.
     */
    public void showGiftImage() {
        if (gift != null && giftImage != null) {
            ImageLoader.getInstance().displayImage(gift.getImage(), giftImage, ImageOptions2.displayOptions);
        }
    }

    public void reset() {

    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this view.
     */
    Handler handler = new Handler();

    /**
     * Both defaults apply unless the server configuration's send_gift_conf.chat entry is present,
     * in which case the constructor replaces them.
     */
    int maxSendGiftNumber = 2;
    int sendGiftDelay = 1000;

    /**
     * Made visible while a combo runs (showLinkGift) and hidden again when the countdown callback
     * ends it.
     */
    public GiftLongPressView giftLongPressView;

    public GiftLongPressView.GiftLongPressListener getOnSendGiftPressListener() {
        return onSendGiftPressListener;
    }

    /**
     * Receives onLongPressCancel when the countdown callback ends a combo; it may be null.
     */
    GiftLongPressView.GiftLongPressListener onSendGiftPressListener;

    public void setOnSendGiftPressListener(GiftLongPressView.GiftLongPressListener l) {
        onSendGiftPressListener = l;
    }

    /**
     * Built in the constructor with a reference to this view, so it can read and change the view's
     * combo state.
     */
    Runnable pressRunnable;

    public CircleGiftMultiView(@NonNull Context context) {
        this(context, null);
    }

    public CircleGiftMultiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setGoldRemains(int goldRemains) {
    }

    /**
     * Deducts price × multiClickNum from the locally cached "goldcoin" value. Example: 5000 coins,
     * price "100", multiClickNum "10" stores "4000". A string that is not a plain integer counts
     * as 0.
     */
    public void reduceGoldCoin() {
        // Reads gift without a null check, so a gift must be set first; trySendGift only calls
        // this after confirming gift is non-null.
        int goldRemains = getGoldRemains();
        int price = StringUtils2.parseIntSafe(gift.getPrice());
        goldRemains -= price * StringUtils2.parseIntSafe(multiClickNum);
        PrefsStore.saveString("goldcoin", goldRemains + "");
        Logger.log(0, "CircleGiftMultiView", "送礼物",
                "reduceGoldCoin 更新金币操作？ goldRemains:"
                        + goldRemains);
    }

    /**
     * A null gift means no combo is active: trySendGift then returns true immediately, and the
     * countdown callback sets it back to null.
     */
    public Gift gift = null;
    /**
     * A string count sent per click, parsed wherever a number is needed, and shown in the counter
     * as "x" followed by this value.
     */
    public String multiClickNum = "1";
    public String defaultGiftNum = "1";
    /**
     * Running count of gifts sent in the current combo, reset to 0 when the countdown ends; it is
     * carried in the chat message and in the LiveGift count.
     */
    public int totalMultiGiftNum = 0;

    /**
     * Compared with sendGiftAtIndex, this marks the gift with indexFrom 1, adds no key_from_scene
     * extra, skips the service start when context is null, and always reports a LiveGift count of
     * "1".
     */
    final void sendGift(Gift gift) {
        if (gift != null && userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getUserid())) {
            Logger.log(0, "CircleGiftMultiView", "送礼物",
                    "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift 不为空");
            if (chatType == 1) {
                Logger.log(0, "CircleGiftMultiView", "送礼物",
                        "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 私聊？又启了一个服务？");
                if (context != null) {
                    gift.setIndexFrom(1);
                    // Love-home sends check the network first and, after starting the service,
                    // also broadcast ACTION_SEND_GIFT; other private sends start the service
                    // without either step.
                    if (isLoveHome()) {
                        if (!NetworkUtil.isAvailable(true)) {
                            ToastUtils.showToast("网络异常，请检查网络");
                            return;
                        }
                        context.startService(new Intent(context, SendGiftIntentService.class)
                                .putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", "")
                                .putExtra("gift_number", multiClickNum));
                        sendGiftBroadcast(gift, multiClickNum);
                    } else {
                        context.startService(new Intent(context, SendGiftIntentService.class)
                                .putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", "")
                                .putExtra("gift_number", multiClickNum));
                    }


                }
            } else {

                Logger.log(0, "CircleGiftMultiView", "送礼物",
                        "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 群聊，发 sendBroadcastForAnimation ACTION_LIVE_GIFT_ANIMATION");
                // The group path describes the gift for the animation broadcast, with the current
                // user as sender and userInfo as receiver.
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
                liveGift.setGiftNum(multiClickNum);
                liveGift.setGiftReceiverId(userInfo.getUserid());
                liveGift.setGiftReceiver(userInfo.getNickname());

                // The receiver's nickname is stored in the gift's desc so that sendGiftMessage can
                // copy it into the message's giftReceiver.
                gift.setDesc(userInfo.getNickname());
                sendGiftMessage(gift);
                sendLiveGiftBroadcast(liveGift);
            }
        } else {
            Logger.log(0, "CircleGiftMultiView", "送礼物",
                    "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid()");
        }
    }


    public CircleGiftMultiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // FrameLayout, so the lookups below search inside it.
        View one = View.inflate(this.context, R.layout.circle_gift_multi_view, this);
        giftLongPressView = (GiftLongPressView) one.findViewById(R.id.fl_live_gift_right_down);
        giftImage = (ImageView) one.findViewById(R.id.img_gift);
        countText = (TextView) one.findViewById(R.id.tv_x);
        progressBar = (CircleTextProgressbar) one.findViewById(R.id.layout_gift_intouch);
        progressBar.setVisiableType(1);
        // giftCallback is already assigned here, because field initializers run after super() and
        // before the rest of this constructor body.
        progressBar.setCallBack(giftCallback);
        // The countdown length comes from GiftFragmentCache for the current scene, which at this
        // point is still the default.
        progressBar.setTimeMillis(GiftFragmentCache.getInstance().getTimeMillis(scene));
        progressBar.setProgressLineWidth(DisplayUtils.dp2px(getContext(), 4));
        progressBar.setOutLineWidth(DisplayUtils.dp2px(getContext(), 4));
        progressBar.setOutLineColor(ResourceUtils.getColorFromApp(R.color.translucent_white_20));
        progressBar.setProgressColor(ResourceUtils.getColorFromApp(R.color.live_right_gift_process));

        // The nested null checks let the defaults 2 and 1000 stand when the configuration lacks
        // send_gift_conf or its chat entry.
        if (ApplicationBase.getAfterBean().getSend_gift_conf() != null && ApplicationBase.getAfterBean().getSend_gift_conf().chat != null) {
            maxSendGiftNumber = ApplicationBase.getAfterBean().getSend_gift_conf().chat.getNum();
            sendGiftDelay = ApplicationBase.getAfterBean().getSend_gift_conf().chat.getTime();
            AppUtils.logSdkInt(AppUtils.newStringBuilder("sendGiftNumber:").append(maxSendGiftNumber).append(",sendGiftDelay:"), sendGiftDelay, "CircleGiftMultiView");
        }
        // The repeat runnable and the long-press listener both receive this view, tying the
        // long-press control to this view's sending logic.
        pressRunnable = new CircleGiftRepeatRunnable(this);
        giftLongPressView.setLongPressListener(new CircleGiftLongPressListener(this));


    }

    TextView countText;

    /**
     * Returns true when sending must stop (no gift, or coins too low) and false when the balance
     * covers this click. Example: balance 500, price "50", multiClickNum "10" gives a total of
     * 500, which passes; with a balance of 0 the price check is skipped and the payment path runs.
     */
    public boolean trySendGift(boolean fromRepeat) {
        if (gift == null) {
            Logger.log(0, "CircleGiftMultiView", "送礼物",
                    "礼物为空，连击个啥？");
            return true;
        }

        int leftCoins = getGoldRemains();
        if (leftCoins > 0) {
            int unitPrice = StringUtils2.parseIntSafe(gift.getPrice());
            int totalPrice = StringUtils2.parseIntSafe(multiClickNum) * unitPrice;
            if (leftCoins >= totalPrice) {
                // The running total and the local coin balance are updated only on the paths that
                // actually send the gift.
                if (ChatMessageHelper.isOneTypeGift(gift)) {

                    if (gift != null && userInfo != null && !CommonUtils.isBlank(userInfo.getUserid())) {
                        if (!NetworkUtil.isAvailable(true)) {
                            // The toast goes through ToastHelper when the view sits in an
                            // Activity, and through ToastUtils otherwise.
                            if (getContext() instanceof Activity) {
                                ToastHelper toastHelper = ToastHelper.getInstance();
                                Activity activity = (Activity) getContext();
                                toastHelper.show("网络不可用");
                            } else {
                                ToastUtils.showToast("网络不可用");
                            }
                        } else if (requesting) {
                            // Repeat-driven attempts fail silently while a request is pending, so
                            // only a direct click shows the "too frequent" toast.
                            if (!fromRepeat) {
                                ToastUtils.showToast("操作频繁，请稍后再试");
                            }
                        } else {
                            requesting = true;
                            totalMultiGiftNum += StringUtils2.parseIntSafe(multiClickNum);
                            reduceGoldCoin();
                            String userId = userInfo.getUserid();
                            // The sign sent with the task is "lovehome" only when the gift's
                            // comefrom says so; otherwise it is "user".
                            String sign = "user";
                            if ("lovehome".equals(gift.getComefrom())) {
                                sign = "lovehome";
                            }
                            GiftTask.GiftTaskBuilder builder2 = GiftTask.builder(gift.getId(), new CircleGiftTaskCallback(this));
                            builder2.setExtra(userId);
                            builder2.setSign(sign);
                            builder2.build().executeTask(new String[0]);
                        }
                    }
                } else {
                    // Passing index 1 skips the combo-start branch in sendGiftAtIndex, which fires
                    // only for index 0.
                    totalMultiGiftNum += StringUtils2.parseIntSafe(multiClickNum);
                    reduceGoldCoin();
                    sendGiftAtIndex(1, gift);
                }

                // 每次连击都重新开始进度圈，并播放数量放大动画
                if (progressBar != null) {
                    // This restart runs whenever the balance covers the price, even if the
                    // one-type branch sent nothing because the network was down or a request was
                    // pending.
                    progressBar.restart();
                }
                if (countText != null) {
                    AnimUtils.createScaleAnimator(countText, 1.8F).start();
                }
                return false;
            }
        }

        // 金币不足
        pending = false;
        // loginDialogShown is private and never cleared, so the payment list opens at most once
        // for each instance of this view.
        if (!loginDialogShown) {
            loginDialogShown = true;
            if (context instanceof FragmentActivity) {
                CommonUtils2.showPaymentList((FragmentActivity) context);
            }
        }
        return true;
    }

    boolean pending = false;
    private boolean loginDialogShown = false;

    boolean requesting;

    /**
     * The balance lives only in the "goldcoin" preference, and a missing value counts as 0.
     */
    public int getGoldRemains() {
        return StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0"));
    }

    /**
     * Returns 0 when the ring was never found.
     */
    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : 0;
    }


    /**
     * Builds a chat message whose JSON body holds the serialized gift, a Forward array with the
     * receiver id, giftNum and an empty Type. The message is sent under roomChatKey and also
     * broadcast locally. Any JSON or number parse failure is swallowed, so nothing is sent and no
     * error is shown.
     */
    public void sendGiftMessage(Gift gift) {
        if (userInfo == null) {
            return;
        }

        try {
            String selfId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (StringUtils2.isNotNullOrEmpty(userInfo.getUserid())) {

                if (!userInfo.getUserid().equals("8000")) {

                    ChatMessage msg = new ChatMessage();
                    String giftJson = ImageLoaderManager.gson.toJson(gift);
                    JSONObject bodyJson = new JSONObject();
                    JSONObject object = new JSONObject(giftJson);
                    bodyJson.put("gift", object);
                    // The receiver id is wrapped in brackets and parsed, so "123" becomes a
                    // one-element array holding the number 123.
                    bodyJson.put("Forward", new JSONArray("[" + userInfo.getUserid() + "]"));
                    bodyJson.put("giftNum", StringUtils2.parseLongSafe(multiClickNum));
                    bodyJson.put("Type", "");

                    msg.setBody(bodyJson.toString());
                    msg.setCreateTime(new Date().getTime());
                    // The message id joins the sender id and the current time in milliseconds:
                    // sender "7" at 123456 ms gives "7123456".
                    msg.setMsgID(selfId + System.currentTimeMillis());

                    msg.setState(2);
                    msg.setCommType(6);
                    msg.setFromUserid(selfId);
                    msg.setToUserid(receiverId);
                    msg.setMsgSendType("send");
                    msg.setShowName(ApplicationBase.getUserInfo().getNickname());
                    msg.setLocalFileName("played");
                    // The file-length field carries the combo's running total, so the receiver's
                    // message reflects how many gifts this combo sent.
                    msg.setFileLength(totalMultiGiftNum);
                    if (!StringUtils2.isNullOrEmpty(receiverId)) {
                        WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toGiftMsgJson(msg, "", (PropertysBean) null), roomChatKey + "");
                        // giftReceiver takes the gift's desc, which both send paths set to the
                        // receiver's nickname before calling this method.
                        msg.setGiftReceiver(gift.getDesc());
                        CommonUtils.sendChatMessageBroadcast(msg);
                    } else {
                        AppHelper.showToast("送礼失败");
                    }
                }
            }
        } catch (NumberFormatException e) {
        } catch (JSONException e) {
        }

    }

    /**
     * Code 0 for action 118 from the ring ends the combo: it hides the long-press view, notifies
     * the listener and NewChatBaseActivity, stops the ring, and clears gift and the total so the
     * next combo starts from zero.
     */
    private ChatActionListener giftCallback = new ChatActionListener() {
        @Override
        public void onAction(int actionId, Object returnObj, Object returnObj2, Object sendObj) {
            if (actionId == 118) {
                int code = (Integer) returnObj;
                if (code == 0) {
                    if (giftLongPressView != null) {
                        giftLongPressView.setVisibility(GONE);
                        if (onSendGiftPressListener != null) {
                            onSendGiftPressListener.onLongPressCancel();
                        }
                        if (NewChatBaseActivity.instance != null) {
                            NewChatBaseActivity.instance.onComboGiftEnd();
                            NewChatBaseActivity.instance.refreshAfterComboGift();
                        }
                    }
                    if (progressBar != null) {
                        progressBar.stop();
                    }
                    gift = null;
                    totalMultiGiftNum = 0;
                }
            }
        }

        @Override
        public void onAction(int actionId, Object sendObj) {

        }
    };

    @Override
    public void onClick(View v) {
    }

    /**
     * An index of 0 with a multi value of "1" starts a combo: the gift is stored in this.gift and,
     * unless GiftFragment is active, the combo UI appears with a fresh ring. This differs from
     * sendGift by adding key_from_scene "1" and reporting totalMultiGiftNum as the LiveGift count.
     */
    public void sendGiftAtIndex(int index, Gift gift) {
        Logger.log(0, "CircleGiftMultiView", "送礼物",
                "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  index:" + index);

        if (gift != null && userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getUserid())) {
            Logger.log(0, "CircleGiftMultiView", "送礼物",
                    "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift 不为空");

            if (index == 0 &&
                    StringUtils2.isNotNullOrEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
                // this.gift must be set first, because showLinkGift checks the field and not the
                // argument.
                this.gift = gift;
                if (!GiftFragment.fragmentActive) {
                    showLinkGift(100);
                }
            }

            if (chatType == 1) {
                Logger.log(0, "CircleGiftMultiView", "送礼物",
                        "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 私聊？又启了一个服务？");
                if (isLoveHome()) {
                    if (!NetworkUtil.isAvailable(true)) {
                        ToastUtils.showToast("网络异常，请检查网络");
                        return;
                    }
                    // Unlike sendGift, this path does not null-check context before starting the
                    // service.
                    context.startService(new Intent(context, SendGiftIntentService.class)
                            .putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", "")
                            .putExtra("key_from_scene", "1")
                            .putExtra("gift_number", multiClickNum));
                    sendGiftBroadcast(gift, multiClickNum);
                } else {
                    context.startService(new Intent(context, SendGiftIntentService.class)
                            .putExtra("gift", gift).putExtra("userId", userInfo.getUserid()).putExtra("mBlog_id", "")
                            .putExtra("key_from_scene", "1")
                            .putExtra("gift_number", multiClickNum));
                }
            } else {

                Logger.log(0, "CircleGiftMultiView", "送礼物",
                        "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift() 群聊，发 sendBroadcastForAnimation ACTION_LIVE_GIFT_ANIMATION");
                LiveGift liveGift = new LiveGift();
                liveGift.setId(gift.getId());
                liveGift.setImage(gift.getImage());
                liveGift.setGiftSenderAvatar(ApplicationBase.getUserLoginInfo().getAvatar());
                liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
                liveGift.setGiftCount(totalMultiGiftNum + "");
                liveGift.setGiftSenderId(ApplicationBase.getUserLoginInfo().getUserid());
                liveGift.setName(gift.getName());
                liveGift.setMulti(gift.getMulti());
                liveGift.setAnim_type(gift.getAnim_type());
                liveGift.setGiftNum(multiClickNum);
                liveGift.setGiftReceiverId(userInfo.getUserid());
                liveGift.setGiftReceiver(userInfo.getNickname());

                gift.setDesc(userInfo.getNickname());
                sendGiftMessage(gift);
                sendLiveGiftBroadcast(liveGift);
            }
        } else {
            Logger.log(0, "CircleGiftMultiView", "送礼物",
                    "收到广播 ACTION_GIFT_LIVE_SEND 后，sendGift()  gift == null || mUserInfo == null || StringUtil.stringEmpty(mUserInfo.getUserid()");
        }

    }

    public void sendLiveGiftBroadcast(LiveGift liveGift) {
        Intent intent = new Intent(BroadcastActions.ACTION_LIVE_GIFT_ANIMATION);
        intent.putExtra("live_gift_for_animation", liveGift);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public void sendGiftBroadcast(Gift gift, String multiClickNum) {
        Intent intent = new Intent(BroadcastActions.ACTION_SEND_GIFT);
        intent.putExtra("gift", gift);
        intent.putExtra("multiClickNum", multiClickNum);
        intent.putExtra("indexFrom", 1);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    /**
     * The value 100 restarts the ring; any other value is scaled against the scene's countdown
     * time. Example: a time of 3000 gives a divisor of 30, so infoIndex 15 sets progress 1500 / 30
     * = 50 before resuming.
     */
    public void showLinkGift(int infoIndex) {
        Logger.log(0, "CircleGiftMultiView", "送礼物",
                "showLinkGift process:" + infoIndex);
        if (gift != null && StringUtils2.isNotNullOrEmpty(gift.getMulti()) && "1".equals(this.gift.getMulti())) {
            if (progressBar != null) {
                if (infoIndex == 100) {
                    progressBar.restart();
                } else {
                    progressBar.setProgress(infoIndex * 100 / (GiftFragmentCache.getInstance().getTimeMillis(scene) / 100));
                    progressBar.resume();
                }
            }

            if (giftLongPressView != null) {
                giftLongPressView.setVisibility(VISIBLE);
                // While a combo runs, the chat activity hides two of its views and shows the combo
                // view; the countdown callback later calls onComboGiftEnd.
                if (NewChatBaseActivity.instance != null) {
                    NewChatBaseActivity.instance.viewHiddenOnCombo.setVisibility(View.GONE);
                    NewChatBaseActivity.instance.otherViewHiddenOnCombo.setVisibility(View.GONE);
                    NewChatBaseActivity.instance.viewShownOnCombo.setVisibility(View.VISIBLE);
                }
            }

            if (giftImage != null) {
                ImageLoader.getInstance().displayImage(gift.getImage(), giftImage, ImageOptions2.displayOptions);
            }
            if (countText != null) {
                // Shows the per-click count with an "x" prefix, for example "x10" when
                // multiClickNum is "10".
                AppUtils.setTextAppend(AppUtils.newStringBuilder("x"), multiClickNum, countText);
            }


        }
    }

    /**
     * Lets a caller seed or reset the running total; the countdown callback sets it back to 0 on
     * its own.
     */
    public void setTotalMultiGiftNum(int totalMultiGiftNum) {
        this.totalMultiGiftNum = totalMultiGiftNum;
    }

    public void setMultiClickNum(String multiClickNum) {
        this.multiClickNum = multiClickNum;
    }

    private boolean loveHome = false;

    public void setLoveHome(boolean loveHome) {
        this.loveHome = loveHome;
    }

    public boolean isLoveHome() {
        return loveHome;
    }

    /**
     * Sets the gift without showing the combo UI, unlike the index-0 path of sendGiftAtIndex.
     */
    public void setmGift(Gift gift) {
        this.gift = gift;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


}
