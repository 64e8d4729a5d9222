/*
 * A floating bubble-gift button for the chat screen. setBubbleGiftInfo fills it from a
 * BubbleGiftInfo and plays a pop-in and wobble animation once per gift; the shown flag is written
 * back to the user cache. A tap either opens a one-time confirm dialog or goes straight to
 * sendBubbleGift, which asks the presenter to load the gift. showGiftSent, reached through the
 * GiftView2 interface, checks and deducts the locally stored coin balance and starts
 * SendGiftIntentService. Animators, the hide-tips runnable and the presenter are all released in
 * onDetachedFromWindow.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.gift.ChatBaseView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.GiftView2;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.network.api.NetworkUtil;
import com.obdario.user.model.BubbleGiftBean;
import com.obdario.user.model.BubbleGiftInfo;
import app.log.AppUtils;

import java.util.ArrayList;

public class FloatGiftView extends CommonStateListenerView implements View.OnClickListener, GiftView2, View.OnTouchListener, View.OnLongClickListener {
    /**
     * Only setPresenter assigns this field. sendBubbleGift casts it to ChatPresenter, and it is
     * detached when the view leaves the window.
     */
    private ChatBaseView presenter;

    private LinearLayout relBg;
    private TextView tipsText;
    private TextView tipsText2;
    private ImageView giftImage;
    private TextView moneyText;
    private LinearLayout moneyLayout;
    private BubbleGiftInfo bubbleGiftInfo;
    /**
     * Both animator sets are kept so a replay or a detach can cancel the running one.
     */
    AnimatorSet bubbleTipsAnimator;
    AnimatorSet avatarAnimator;

    public FloatGiftView(@NonNull Context context) {
        this(context, null);
    }

    public FloatGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The new presenter is not stored here; the presenter field stays null until setPresenter
        // is called.
        new ChatPresenter(this);
        LayoutInflater.from(context).inflate(R.layout.view_float_gift, this);
        relBg = findViewById(R.id.rel_bg);
        // relBg gets click, long-click and touch listeners together. onTouch returns false, so the
        // click and long click still fire.
        relBg.setOnClickListener(this);
        relBg.setOnLongClickListener(this);
        relBg.setOnTouchListener(this);
        tipsText = findViewById(R.id.tv_float_gift_tips);
        tipsText2 = findViewById(R.id.tv_float_gift_tips2);
        giftImage = findViewById(R.id.iv_gift);
        moneyText = findViewById(R.id.monty_tv);
        moneyLayout = findViewById(R.id.money_ll);
    }

    @Override
    public void showPayError(NetError error) {

    }

    @Override
    public void showLivePayNotice(LivePayNoticeBean resultBean) {

    }

    /**
     * 校验金币后发送礼物
     */
    @Override
    public void showGiftSent(Gift gift) {
        /** 只能从聊天室中发送泡泡礼物 **/
        if (!(getContext() instanceof NewChatActivity) || gift == null) {
            return;
        }
        // The instanceof check above guarantees this cast cannot fail.
        NewChatActivity activity = (NewChatActivity) getContext();
        if (CommonUtils.isBlank(activity.getTargetUserId())) {
            return;
        }
        /***** 验证金币是否足够 *****/
        int rmb = StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", ""));
        // The balance must be strictly greater than the price. With a balance of 100 and a price
        // of 100 the user is told coins are short. With 150 and 100, the remaining 50 is saved.
        if (rmb <= StringUtils2.parseIntSafe(gift.getPrice())) {
            activity.showInsufficientCoins();
            return;
        }
        // The deduction happens locally, in prefs and in the cached user info, before the service
        // has sent anything.
        rmb = rmb - StringUtils2.parseIntSafe(gift.getPrice());
        PrefsStore.saveString("goldcoin", rmb + "");
        ApplicationBase.getUserInfo().setGold(rmb + ""); // 本地保存
        // showGiftSent also overwrites the userId field that setUserid manages.
        userId = CommonUtils.emptyIfNull(activity.getTargetUserId());
        // Bubble gifts always go as a single unit, so the index and the stored count are both
        // fixed at 1.
        gift.setIndexFrom(1);
        PrefsStore.saveInt("last_sended_gift_number", 1);
        // The service gets the gift, the target id, an empty blog id, scene "0" and count "1".
        getContext().startService(new Intent(getContext(), SendGiftIntentService.class)
                .putExtra("gift", gift)
                .putExtra("userId", activity.getTargetUserId())
                .putExtra("mBlog_id", "")
                .putExtra("key_from_scene", "0")
                .putExtra("gift_number", "1"));
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void showGift(Gift gift) {

    }

    /**
     * 发送泡泡礼物
     */
    private void sendBubbleGift() {
        // Repeated fast taps are dropped so a gift is not requested twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // With no presenter or no gift info, a tap does nothing. Otherwise the presenter loads the
        // gift by the bubble id with an empty second argument, but only while the network is up;
        // when it is down, a toast is shown instead.
        if (presenter != null && bubbleGiftInfo != null) {
            if (!NetworkUtil.isNetworkConnected(true)) {
                ToastUtils.show("网络不可用");
                return;
            }
            ((ChatPresenter) presenter).loadGift(bubbleGiftInfo.getId(), "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the animators and removing the pending hide callback stops them from touching
        // the detached views later.
        super.onDetachedFromWindow();
        if (bubbleTipsAnimator != null) {
            bubbleTipsAnimator.cancel();
        }
        if (avatarAnimator != null) {
            avatarAnimator.cancel();
        }
        handler.removeCallbacks(hideTipsRunnable);
        if (presenter != null) {
            presenter.detach();
        }
    }

    /**
     * 读取泡泡礼物配置
     */
    public BubbleGiftBean getBubbleGiftBean() {
        // Never returns null. A blank cache entry, or JSON that parses to null, yields an empty
        // BubbleGiftBean, so callers can read tips_time and show_popup directly.
        String json = CacheDatabase.getInstance().getString("KEY_BUBBLE_GIFT");
        BubbleGiftBean bubbleGiftBean = null;
        if (!CommonUtils.isBlank(json)) {
            bubbleGiftBean = AppUtils.parseJsonObject(json, BubbleGiftBean.class);
        }
        if (null == bubbleGiftBean) {
            bubbleGiftBean = new BubbleGiftBean();
        }
        return bubbleGiftBean;
    }

    /**
     * Sets {@link BubbleGiftInfo}.
     */
    public void setBubbleGiftInfo(BubbleGiftInfo bubbleGiftInfo) {
        // Passing null hides the whole view and keeps the null, which turns clicks and setAlpha
        // into no-ops.
        this.bubbleGiftInfo = bubbleGiftInfo;
        if (bubbleGiftInfo != null) {
            setVisibility(VISIBLE);
            // The tip starts hidden; playTipsAnimation makes it visible only when the animation
            // actually runs.
            tipsText.setVisibility(GONE);
            // Only show_money equal to "1" reveals the price row. Any other value, including null,
            // hides it.
            if ("1".equals(bubbleGiftInfo.getShow_money())) {
                moneyLayout.setVisibility(VISIBLE);
            } else {
                moneyLayout.setVisibility(GONE);
            }
            // A long press only does something when there is a title to show in tipsText2, so the
            // listener is removed otherwise.
            if (CommonUtils.isNotBlank(bubbleGiftInfo.getTitle())) {
                relBg.setOnLongClickListener(this);
            } else {
                relBg.setOnLongClickListener(null);
            }

            moneyText.setText(CommonUtils.emptyIfNull(bubbleGiftInfo.getPrice()));
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) CommonUtils.emptyIfNull(bubbleGiftInfo.getImage()), giftImage, 0);
            tipsText.setText(CommonUtils.emptyIfNull(bubbleGiftInfo.getText()));
            tipsText2.setText(CommonUtils.emptyIfNull(bubbleGiftInfo.getTitle()));
            // Runs only if this info has not been animated before. If the view is currently
            // transparent, the run is deferred to setAlpha.
            playTipsAnimation(bubbleGiftInfo);
            return;
        }
        setVisibility(View.GONE);
    }

    /**
     * Created with the default constructor, so it posts to the looper of the thread that built the
     * view, normally the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Hides the tip bubble once the configured tips_time has passed after the animation starts.
     */
    Runnable hideTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (tipsText != null) {
                tipsText.setVisibility(View.GONE);
            }
        }
    };

    private void playTipsAnimation(BubbleGiftInfo bubbleGiftInfo) {
        // isShowAnimed makes the animation one-shot per gift info. The flag is set at the end of
        // this method.
        if (tipsText == null || bubbleGiftInfo == null || bubbleGiftInfo.isShowAnimed()) {
            return;
        }
        /** 延弹提示动画 **/
        if (this.getAlpha() <= 0) {
            return;
        }
        tipsText.setVisibility(View.VISIBLE);
        // The pivot sits at the bottom edge, 20dp in from the right edge, so the bubble grows out
        // of that corner. For example, with width 300px and a 20dp inset of 60px (density 3),
        // pivotX is 240.
        int width = DensityUtil.getViewWidth(tipsText);
        int height = DensityUtil.getViewHeight(tipsText);
        tipsText.setPivotX(width - DensityUtil.dipToPx(ApplicationBase.instance, 20f));
        tipsText.setPivotY(height);
        // Animating alpha from 0 to 0 for 600ms acts as a pure delay before the pop-in.
        ObjectAnimator aninExpandX = ObjectAnimator.ofFloat(tipsText, "alpha", 0f, 0f).setDuration(600);
        ObjectAnimator aninExpandX0 = ObjectAnimator.ofFloat(tipsText, "scaleX", 0f, 1f).setDuration(1500);
        ObjectAnimator aninExpandY0 = ObjectAnimator.ofFloat(tipsText, "scaleY", 0f, 1f).setDuration(1500);
        ObjectAnimator aninExpandAlpha = ObjectAnimator.ofFloat(tipsText, "alpha", 0f, 1f).setDuration(1500);
        ObjectAnimator aninShrinkX1 = ObjectAnimator.ofFloat(tipsText, "scaleX", 1.0f, 0.95f).setDuration(500);
        ObjectAnimator aninShrinkY1 = ObjectAnimator.ofFloat(tipsText, "scaleY", 1.0f, 0.95f).setDuration(500);
        ObjectAnimator aninExpandX1 = ObjectAnimator.ofFloat(tipsText, "scaleX", 0.95f, 1.0f).setDuration(500);
        ObjectAnimator aninExpandy1 = ObjectAnimator.ofFloat(tipsText, "scaleY", 0.95f, 1.0f).setDuration(500);
        ObjectAnimator aninShrinkX2 = ObjectAnimator.ofFloat(tipsText, "scaleX", 1.0f, 0.97f).setDuration(500);
        ObjectAnimator aninShrinkY2 = ObjectAnimator.ofFloat(tipsText, "scaleY", 1.0f, 0.97f).setDuration(500);
        ObjectAnimator aninExpandX2 = ObjectAnimator.ofFloat(tipsText, "scaleX", 0.97f, 1.0f).setDuration(500);
        ObjectAnimator aninExpandy2 = ObjectAnimator.ofFloat(tipsText, "scaleY", 0.97f, 1.0f).setDuration(500);
        cancelTipsAnimator();
        bubbleTipsAnimator = new AnimatorSet();
        // Sequence: 600ms hold, then scale 0→1 with fade-in over 1500ms, then four 500ms wobbles
        // (to 0.95, back, to 0.97, back). Total 600 + 1500 + 4 × 500 = 4100ms.
        bubbleTipsAnimator.play(aninExpandX0).after(aninExpandX);
        AppUtils.playTogether(bubbleTipsAnimator, aninExpandX0, aninExpandY0, aninExpandAlpha);
        bubbleTipsAnimator.play(aninShrinkX1).after(aninExpandAlpha);
        bubbleTipsAnimator.play(aninShrinkX1).with(aninShrinkY1);
        bubbleTipsAnimator.play(aninExpandX1).after(aninShrinkX1);
        bubbleTipsAnimator.play(aninExpandX1).with(aninExpandy1);
        bubbleTipsAnimator.play(aninShrinkX2).after(aninExpandX1);
        bubbleTipsAnimator.play(aninShrinkX2).with(aninShrinkY2);
        bubbleTipsAnimator.play(aninExpandX2).after(aninShrinkX2);
        bubbleTipsAnimator.play(aninExpandX2).with(aninExpandy2);
        bubbleTipsAnimator.start();
        // Removing the old callback first means a replay restarts the hide timer instead of
        // stacking a second one.
        handler.removeCallbacks(hideTipsRunnable);
        // tips_time is in seconds. For example, "5" gives 5000ms.
        long time = StringUtils2.parseLongSafe(getBubbleGiftBean().getTips_time()) * 1000L;
        handler.postDelayed(hideTipsRunnable, time);

        // The background gets the same 600ms delay and 1500ms pop-in as the tip, without the
        // wobble.
        ObjectAnimator aninExpandX01 = ObjectAnimator.ofFloat(relBg, "alpha", 0f, 0f).setDuration(600);
        ObjectAnimator aninExpandX02 = ObjectAnimator.ofFloat(relBg, "scaleX", 0f, 1f).setDuration(1500);
        ObjectAnimator aninExpandY02 = ObjectAnimator.ofFloat(relBg, "scaleY", 0f, 1f).setDuration(1500);
        ObjectAnimator aninExpandAlpha1 = ObjectAnimator.ofFloat(relBg, "alpha", 0f, 1f).setDuration(1500);
        cancelAvatarAnimator();
        avatarAnimator = new AnimatorSet();
        avatarAnimator.play(aninExpandX02).after(aninExpandX01);
        AppUtils.playTogether(avatarAnimator, aninExpandX02, aninExpandY02, aninExpandAlpha1);
        avatarAnimator.start();

        // The shown flag is persisted into the user's cached bubble JSON so a later load does not
        // replay the animation. This only happens when a cache entry for that user already exists.
        bubbleGiftInfo.setShowAnimed(true);
        UserCacheExtEntity userCache = CacheDatabase.getInstance().getUserCacheExt(CommonUtils.emptyIfNull(bubbleGiftInfo.getUserid()));
        if (null != userCache) {
            GsonParser gsonParser = new GsonParser();
            userCache.setBubbleGiftJsonData(gsonParser.toJson(bubbleGiftInfo));
            CacheDatabase.getInstance().saveUserCacheExt(CommonUtils.emptyIfNull(bubbleGiftInfo.getUserid()), userCache);
        }
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        if (bubbleGiftInfo != null) {
            playTipsAnimation(bubbleGiftInfo);
        }
    }

    /**
     * Helper so a new tips animation never overlaps the previous one.
     */
    private void cancelTipsAnimator() {
        if (this.bubbleTipsAnimator != null) {
            this.bubbleTipsAnimator.cancel();
        }
    }

    /**
     * Helper so a new background pop-in never overlaps the previous one.
     */
    private void cancelAvatarAnimator() {
        if (this.avatarAnimator != null) {
            this.avatarAnimator.cancel();
        }
    }

    @Override
    public void setPresenter(ChatBaseView presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets the userId of opposite party.
     */
    public void setUserid(String userid) {
        this.userId = userid;
    }

    /**
     * Return the userId of opposite party.
     */
    public String getUserid() {
        return userId;
    }

    private String userId;

    @Override
    public void onClick(View v) {
        // Only the background view handles clicks; any other id is ignored.
        switch (v.getId()) {
            case R.id.rel_bg:
                // The explanation dialog appears on the first tap only, when the server config's
                // show_popup is "1". Otherwise the tap sends the gift at once.
                if (!"1".equals(PreferenceHelper.getInstance().getString("common_key_show_bubble_gift_tips"))
                        && "1".equals(getBubbleGiftBean().getShow_popup())) {
                    SecondPopup secondPopup = new SecondPopup();
                    secondPopup.setTitle("温馨提示");
                    // When the price is already visible, the text leaves out the hint about
                    // long-pressing to see it.
                    if (bubbleGiftInfo != null && "1".equals(bubbleGiftInfo.getShow_money())) {
                        secondPopup.setTitle_sub("点击即可送出礼物，送个礼物聊表心意吧~");
                    } else {
                        secondPopup.setTitle_sub("点击即可送出礼物，长按可以查看礼物价格，送个礼物聊表心意吧~");
                    }
                    ArrayList<SecondPopup.ButtonBean> buttonBeans = new ArrayList<>();
                    SecondPopup.ButtonBean buttonBeanCancel = new SecondPopup.ButtonBean();
                    buttonBeanCancel.setText("我再想想");
                    SecondPopup.ButtonBean buttonBeanConfirm = new SecondPopup.ButtonBean();
                    buttonBeanConfirm.setText("立即赠送");
                    buttonBeans.add(buttonBeanCancel);
                    buttonBeans.add(buttonBeanConfirm);
                    secondPopup.setButton(buttonBeans);
                    final RechargeExitDialog dialog = new RechargeExitDialog(getContext(), true);
                    dialog.setPopup(secondPopup);
                    // Confirm dismisses and sends the gift; cancel only dismisses.
                    dialog.setItemClickListener(new RechargeExitDialog.ItemClickListener() {
                        @Override
                        public void OnItemClick(View v, Object o) {
                            switch (v.getId()) {
                                case R.id.tv_cancel:
                                    dialog.dismiss();
                                    break;
                                case R.id.tv_ok:
                                    dialog.dismiss();
                                    sendBubbleGift();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    dialog.show();
                    // The flag is saved as soon as the dialog is shown, whichever button is
                    // chosen, so every later tap sends directly.
                    PreferenceHelper.getInstance().putString("common_key_show_bubble_gift_tips", "1");
                } else {
                    sendBubbleGift();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The long press reveals the title bubble only for the background view.
        switch (v.getId()) {
            case R.id.rel_bg:
                tipsText2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Returning true consumes the long press, so no click, and therefore no gift send, follows
        // the release.
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only finger-up matters here; the title hides as soon as the press ends.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                tipsText2.setVisibility(INVISIBLE);
                break;
            default:
                break;
        }
        // Returning false leaves the event to the click and long-click listeners.
        return false;
    }
}
