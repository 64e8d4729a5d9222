package com.obdario.live.streaming.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;

import com.rensavio.android.sdk.common.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.google.android.gms.internal.i0;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.entity.AdLiveEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.live.Fragment.GiftFragment;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveWarnEntity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.LiveAsViewContainer;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.messaging.task.FollowTask;
import com.obdario.messaging.task.MicStatusTask;
import com.obdario.airdrop.call.CallView;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import core.text.util.base.StringHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {
    private LiveAsViewContainer adRight4Container;
    int audienceCount;
    private LiveAsViewContainer adRight5Container;
    private TextView hintText;
    Micinguser micingUser;
    /** Layout that holds the barrages of the first row */
    FrameLayout bottomLayout;
    /** Layout that holds the barrages of the second row */
    FrameLayout bottomDanmakuContainer;
    private List<LiveWarnEntity> warnEntities;
    private ArrayList<LiveProhibitEntity> prohibitList;
    private CircleTextProgressbar countdownProgress;
    private LinearLayout bottomBar;
    private ImageView badgeView;
    private boolean badgeVisible;
    String roomId;
    private TextView countText;
    private LinearLayout recordBar;
    private TextView tipText;
    public String anchorUid;
    private FrameLayout contentLayout;
    private String noticeText;
    private int requestState;
    public LiveRoomInfo roomInfo;
    OneGiftLightMedalDialog lightMedalDialog;
    /** Video recording container */
    public RecordView recordView;
    private ImageView liveIcon;
    private ImageView adBottomView;
    private TimerTask countdownTask;
    GiftFrameLayout giftFrame1, giftFrame2, giftFrame3, giftFrame4;
    private RxPermissions rxPermissions;
    private TextView statusText;
    private LinearLayout controlBar;
    private boolean giftSentFlag;
    private TextView nameText;
    private FrameLayout topLayout;
    public boolean anchorMode;
    private CallbackCountDownTimer countDownTimer;
    private RelativeLayout adLayout;
    private ImageView adLeft1View;
    private FragmentManager fragmentManager;
    private LiveAsViewContainer adLeft2Container, adLeft3Container, adLeft23Container;
    private DisplayImageOptions avatarImageOptions = null;
    private DisplayImageOptions adImageOptions = null;
    String anchorId = "";
    private String lastNoticeRecord = "";
    public String giftCount = "1";
    public int totalMultiGiftNum = 0;
    private Gift selectedGift = null;
    private View rootView;
    private ChatActionListener danmakuCallback;
    /** Gifts waiting behind the last queued gift of the same sender, by gift id and sender id */
    private Map<String, List<LiveGift>> giftListMap;
    List<LiveGift> pendingGifts;
    /** Barrages waiting for the first row */
    List<ChatMessage> barrageMessages;
    /** Barrages waiting for the second row */
    List<ChatMessage> overflowBarrages;
    /** Gifts with their own animation type */
    List<LiveGift> giftQueue;

    /**
     * Binds an ad to the view of its slot and hides the view when the ad has no image
     */
    static void updateAdViews(ContentFragment fragment, AdLiveEntity entity, int slot) {
        int size = DensityUtil.dp2px(fragment.getActivity(), 50.0F);
        if (slot == 0 && entity != null) {
            if (fragment.adLeft1View == null) {
                fragment.adLeft1View = (ImageView) fragment.rootView.findViewById(R.id.iv_ad_live_left1);
            }
            if (fragment.adLeft1View != null) {
                if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                    fragment.adLeft1View.setOnClickListener(fragment);
                    fragment.adLeft1View.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(entity.act_img, fragment.adLeft1View, fragment.adImageOptions);
                } else {
                    fragment.adLeft1View.setVisibility(View.GONE);
                }
            }
        }
        if (slot == 0 || slot == 23 || slot == 2 || slot == 3) {
            if (slot != 0 && slot != 23) {
                if (slot == 0 || slot == 2) {
                    if (fragment.adLeft2Container == null) {
                        fragment.adLeft2Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_left2);
                    }
                    if (entity != null) {
                        entity.position = "2";
                        if (fragment.adLeft2Container != null) {
                            entity.act_img = fragment.buildMedalImageUrl(entity.act_img, entity.act_url);
                            if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                                fragment.adLeft2Container.setSize(size, size);
                                fragment.adLeft2Container.setVisibility(View.VISIBLE);
                                fragment.adLeft2Container.setAdInfo(fragment.danmakuCallback, 206, entity);
                                fragment.adLeft2Container.showAd(entity);
                            } else {
                                fragment.adLeft2Container.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                if ((slot == 0 || slot == 3) && entity != null) {
                    entity.position = "3";
                    if (fragment.adLeft3Container == null) {
                        fragment.adLeft3Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_left3);
                    }
                    if (fragment.adLeft3Container != null) {
                        entity.act_img = fragment.buildMedalImageUrl(entity.act_img, entity.act_url);
                        if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                            fragment.adLeft3Container.setSize(size, size);
                            fragment.adLeft3Container.setVisibility(View.VISIBLE);
                            fragment.adLeft3Container.setAdInfo(fragment.danmakuCallback, 207, entity);
                            fragment.adLeft3Container.showAd(entity);
                        } else {
                            fragment.adLeft3Container.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (entity != null) {
                entity.position = "23";
                if (fragment.adLeft23Container == null) {
                    fragment.adLeft23Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_left23);
                }
                if (fragment.adLeft23Container != null) {
                    entity.act_img = fragment.buildMedalImageUrl(entity.act_img, entity.act_url);
                    if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                        fragment.adLeft23Container.setSize(-2, -2);
                        fragment.adLeft23Container.setVisibility(View.VISIBLE);
                        fragment.adLeft23Container.setAdInfo(fragment.danmakuCallback, 208, entity);
                        fragment.adLeft23Container.showAd(entity);
                    } else {
                        fragment.adLeft23Container.setVisibility(View.GONE);
                    }
                }
            }
        }
        if ((slot == 0 || slot == 4) && entity != null) {
            entity.position = "4";
            if (fragment.adRight4Container == null) {
                fragment.adRight4Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_right4);
            }
            if (fragment.adRight4Container != null) {
                entity.act_img = fragment.buildMedalImageUrl(entity.act_img, entity.act_url);
                if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                    fragment.adRight4Container.setSize(size, size);
                    fragment.adRight4Container.setVisibility(View.VISIBLE);
                    fragment.adRight4Container.setAdInfo(fragment.danmakuCallback, 209, entity);
                    fragment.adRight4Container.showAd(entity);
                } else {
                    fragment.adRight4Container.setVisibility(View.GONE);
                }
            }
        }
        if ((slot == 0 || slot == 5) && entity != null) {
            entity.position = "5";
            if (fragment.adRight5Container == null) {
                fragment.adRight5Container = (LiveAsViewContainer) fragment.rootView.findViewById(R.id.ll_live_ad_right5);
            }
            if (fragment.adRight5Container != null) {
                entity.act_img = fragment.buildMedalImageUrl(entity.act_img, entity.act_url);
                if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                    fragment.adRight5Container.setSize(size, size);
                    fragment.adRight5Container.setVisibility(View.VISIBLE);
                    fragment.adRight5Container.setAdInfo(fragment.danmakuCallback, 210, entity);
                    fragment.adRight5Container.showAd(entity);
                } else {
                    fragment.adRight5Container.setVisibility(View.GONE);
                }
            }
        }
        if ((slot == 0 || slot == 6) && entity != null && fragment.adBottomView != null) {
            if (StringUtils2.isNotNullOrEmpty(entity.act_img)) {
                fragment.adBottomView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(entity.act_img, fragment.adBottomView, fragment.adImageOptions);
            } else {
                fragment.adBottomView.setVisibility(View.GONE);
            }
        }
        fragment.saveContainerVisibilities();
    }

    private void handleGift(LiveGift liveGift) {
        if (liveGift == null) {
            return;
        }
        fillGiftReceiver(liveGift);

        if (!StringUtils2.isNullOrEmpty(liveGift.getMulti()) && (StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) || "0".equals(liveGift.getAnim_type())) && "1".equals(liveGift.getMulti())) {
            liveGift.setVersion("3.7.2");
            queueGift(liveGift);
        }
        if (!StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
            giftQueue.add(liveGift);
            playNextGift();
        }
    }

    public void requestLiveData(String userId, String tag) {
        FollowTask item = new FollowTask(this, userId);
        item.executeTask(new String[]{tag, roomId});
    }

    public void requestMicStatus(boolean pushPermission) {
        if (pushPermission) {
            i0.b(fragmentManager, this);
        }

        if (micingUser != null
                && StringUtils2.isNotNullOrEmpty(micingUser.getUserid())
                && StringHelper.isCurrentUser(micingUser.getUserid())
                && micingUser.isConnecting()) {
            return;
        }

        requestState = 1;
        MicStatusTask task = new MicStatusTask(this);
        task.executeTask(new String[]{roomId, ""});
    }

    /**
     * Set the list data for banned words
     * @param prohibitList List data of banned words
     */
    public void setProhibitList(List<LiveProhibitEntity> prohibitList) {
        this.prohibitList = (ArrayList) prohibitList;

        LiveProhibitEntity entity = new LiveProhibitEntity();
        entity.setRemark("");
        entity.setType(1);

        this.prohibitList.add(entity);
    }

    /**
     * Switches the bottom area to the recording views
     */
    public void showRecordView(boolean dismissDialog) {
        if (dismissDialog) {
            i0.b(fragmentManager, this);
        }
        if (hintText.getVisibility() == View.VISIBLE) {
            hintText.setTag(Integer.valueOf(1));
        }
        controlBar.setVisibility(View.GONE);
        recordBar.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.GONE);
        recordView.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        setLiveState(1);
        if (getActivity() != null && getActivity() instanceof PlaybackActivity) {
            ((PlaybackActivity) getActivity()).enterRecordMode();
        }
        setLiveState(1);
    }

    /**
     * Shows the count in the count label, shortened from 10000 on
     */
    private void setGiftPosition(int totalCount, int audienceCount) {

        if (totalCount < 10000) {
            if (audienceCount == 1) {
                countText.setText("" + totalCount + "");
                bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (audienceCount == 0){
                StringHelper.setTextWithPrefix(StringHelper.buildStringBuilderWithParts("", totalCount, ""), this.audienceCount, "", countText);
            }
        } else if (totalCount >= 10000 && totalCount < 10000000) {
            int remainder = totalCount % 10000;
            float calc = totalCount / 1000;
            float num = 0;
            if (remainder >= 1000) {
                num = (float) ((calc + 1) / 10.0);
                if (audienceCount == 1) {
                    countText.setText("" + num + "");
                    bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (audienceCount == 0){
                    StringHelper.setTextWithPrefix(new StringBuilder().append("").append(num).append(""), this.audienceCount, "", countText);
                }
            } else {
                num = (float) (calc / 10.0);
            }
            if (audienceCount == 1) {
                countText.setText("" + num + "");
                bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (audienceCount == 0){
                StringHelper.setTextWithPrefix(new StringBuilder().append("").append(num).append(""), this.audienceCount, "", countText);
            }
        } else if (totalCount > 10000000) {
            int remainder = totalCount % 100000;
            int num = totalCount / 100000;
            if (remainder >= 0) {
                num = num+1;
                if (audienceCount == 1) {
                    countText.setText("" + num + "");
                    bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
                } else if (audienceCount == 0){
                    StringHelper.setTextWithPrefix(StringHelper.buildStringBuilderWithParts("", num, ""), this.audienceCount, "", countText);
                }
            }

            if (audienceCount == 1) {
                countText.setText("" + num + "");
                bottomBar.setBackgroundResource(R.drawable.live_xg_bg_normal);
            } else if (audienceCount == 0){
                StringHelper.setTextWithPrefix(StringHelper.buildStringBuilderWithParts("", num, ""), this.audienceCount, "", countText);
            }
        }

        if (badgeView != null) {
            if (badgeVisible) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set the notice list
     * @param warnTextList Notice list text
     */
    public void setWarnList(List<String> warnTextList) {
        List<LiveWarnEntity> list = new ArrayList<>();
        for (String text : warnTextList) {
            LiveWarnEntity entity = new LiveWarnEntity();
            entity.setText(text);
            entity.setType(0);
            list.add(entity);
        }

        LiveWarnEntity entity = new LiveWarnEntity();
        list.add(entity);
        entity.setText("");
        entity.setType(1);
        this.warnEntities = list;

    }

    @Override
    public void onNetResult(NetError error) {
        if (error == null || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) return;
        if (error.getCode() == 619) {
            CommonUtils2.showPaymentList(getActivity());
        } else {
            ToastUtils.showToast(error.getMessage());
        }
    }
    /**
     * Send gift queue (for multi-gift animation)
     * @param gift Gift model
     */
    private void queueGift(LiveGift gift) {
        int result = -1;
        if (!StringUtils2.isNullOrEmpty(gift.getVersion())) {
            result = DensityUtil.compareVersion(gift.getVersion(), "3.7.2");
        }

        if (result >= 0) {
        String code = gift.getId()+gift.getGiftSenderId();
        if (!(giftFrame1.getGift() != null
                && code.equals(giftFrame1.getGift().getId()+giftFrame1.getGift().getGiftSenderId())
                && giftFrame1.giftNumber == Integer.parseInt(gift.getGiftNum())
                && addToGiftFrame(giftFrame1, gift))
                && !(giftFrame2.getGift() != null
                && code.equals(giftFrame2.getGift().getId()+giftFrame2.getGift().getGiftSenderId())
                && giftFrame2.giftNumber == Integer.parseInt(gift.getGiftNum())
                && addToGiftFrame(giftFrame2, gift))
                && !(giftFrame3.getGift() != null
                && code.equals(giftFrame3.getGift().getId()+giftFrame3.getGift().getGiftSenderId())
                && giftFrame3.giftNumber == Integer.parseInt(gift.getGiftNum())
                && addToGiftFrame(giftFrame3, gift))
                && !(giftFrame4.getGift() != null
                && code.equals(giftFrame4.getGift().getId()+giftFrame4.getGift().getGiftSenderId())
                && giftFrame4.giftNumber == Integer.parseInt(gift.getGiftNum())
                && addToGiftFrame(giftFrame4, gift))) {
            if (pendingGifts.size() > 0 && code.equals(((LiveGift) StringHelper.elementFromEnd(pendingGifts, -1)).getId()+((LiveGift) StringHelper.elementFromEnd(pendingGifts, -1)).getGiftSenderId())) {
                if (giftListMap.containsKey(code)) {
                    ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) giftListMap.get(code);
                    liveGifts.add(gift);
                } else {
                    ArrayList<LiveGift> liveGifts = new ArrayList<LiveGift>();
                    liveGifts.add(gift);
                    giftListMap.put(code, liveGifts);
                }
            } else {
                pendingGifts.add(gift);
            }
        }
        } else {
            if (gift.isMustPlay()){
                pendingGifts.add(gift);
            }else {
                String code = gift.getId()+gift.getGiftSenderId();
                if (giftFrame1.getGift() != null && code.equals(giftFrame1.getGift().getId()+giftFrame1.getGift().getGiftSenderId())) {
                    addToGiftFrame(giftFrame1, gift);
                } else if (giftFrame2.getGift() != null && code.equals(giftFrame2.getGift().getId()+giftFrame2.getGift().getGiftSenderId())) {
                    addToGiftFrame(giftFrame2, gift);
                } else if (giftFrame3.getGift() != null && code.equals(giftFrame3.getGift().getId()+giftFrame3.getGift().getGiftSenderId())) {
                    addToGiftFrame(giftFrame3, gift);
                } else if (giftFrame4.getGift() != null && code.equals(giftFrame4.getGift().getId()+giftFrame4.getGift().getGiftSenderId())) {
                    addToGiftFrame(giftFrame4, gift);
                } else if (pendingGifts.size() > 0 && code.equals(((LiveGift) StringHelper.elementFromEnd(pendingGifts, -1)).getId()+((LiveGift) StringHelper.elementFromEnd(pendingGifts, -1)).getGiftSenderId())) {
                    if (giftListMap.containsKey(code)) {
                        ArrayList<LiveGift> liveGifts = (ArrayList<LiveGift>) giftListMap.get(code);
                        liveGifts.add(gift);
                    } else {
                        ArrayList<LiveGift> liveGifts = new ArrayList<LiveGift>();
                        liveGifts.add(gift);
                        giftListMap.put(code, liveGifts);
                    }
                } else {
                    pendingGifts.add(gift);
                }
            }
        }
        if (giftSentFlag) {
            playGiftFrame(giftFrame1);
            playGiftFrame(giftFrame2);
            playGiftFrame(giftFrame3);
            playGiftFrame(giftFrame4);
        }
    }

    /**
     * Handle the click event of the advertising banner
     *
     * @param adLiveEntity
     */
    private void handleAdEntity(AdLiveEntity adLiveEntity) {
        if (null == adLiveEntity) return;
        String linkUrl = adLiveEntity.act_url;
        openUrl(linkUrl);
    }

    private int countInputLength(EditText editText) {
        return editText.getSelectionStart();
    }

    /**
     * Send gift
     *
     * @param gift    Gift model Gift
     */
    private void sendGift(int giftNum, Gift gift) {
        if (gift == null || StringUtils2.isNullOrEmpty(anchorId)) return;

        if (giftNum == 0 && StringUtils2.isNotNullOrEmpty(gift.getMulti()) && "1".equals(gift.getMulti())) {
            selectedGift = gift;
            if (!GiftFragment.fragmentActive) {
                setGiftCountdown(100);
            }
        }
        Logger.log(0, "ContentFragment", "", StringHelper.newStringBuilder("totalMultiGiftNum:").append(totalMultiGiftNum).append(",multiClickNum:").append(giftCount).toString());
        LiveGift liveGift = new LiveGift();
        liveGift.setId(gift.getId());
        liveGift.setImage(gift.getImage());
        liveGift.setGiftSenderAvatar(ApplicationBase.getLoginUser().getAvatar());
        liveGift.setGiftSender(ApplicationBase.getUserInfo().getNickname());
        liveGift.setGiftCount("" + totalMultiGiftNum);
        liveGift.setGiftSenderId(ApplicationBase.getLoginUser().getUserid());
        liveGift.setName(gift.getName());
        liveGift.setMulti(gift.getMulti());
        liveGift.setAnim_type(gift.getAnim_type());
        liveGift.setGiftNum(giftCount);
        String nick = "";
        liveGift.setGiftReceiverId(anchorMode ? anchorId : micingUser.getUserid());
        if (anchorMode) {
            if (roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) {
                nick = roomInfo.getNickname();
            }
        } else {
            nick = micingUser.getNickname();
        }

        liveGift.setGiftReceiver(nick);
        nick = "";
        if (anchorMode) {
            if (roomInfo != null && !StringUtils2.isNullOrEmpty(roomInfo.getNickname())) {
                nick = roomInfo.getNickname();
            }
        } else {
            nick = micingUser.getNickname();
        }

        gift.setDesc(nick);
        sendGiftRequest(gift);
        sendGiftAnimation(liveGift);

    }

    private void addBarrage(ChatMessage message2){
        if (!StringUtils2.isNullOrEmpty(message2.getFromUserid())
                && message2.getUserExt() != null
                && !StringUtils2.isNullOrEmpty(message2.getUserExt().barrage)
                && "1".equals(message2.getUserExt().barrage)){
            if (message2.getUserExt().propertys==null){
                message2.getUserExt().propertys=new ArrayList<>();
            }
            if (barrageMessages.size()>overflowBarrages.size()){
                overflowBarrages.add(message2);
                if (overflowBarrages.size()>0){
                    ChatMessage tempChat2=overflowBarrages.get(0);
                    if (bottomDanmakuContainer.getChildCount()<=0){
                        DanmakuFrameLayout danmakuFrameLayout=new DanmakuFrameLayout(getActivity());
                        danmakuFrameLayout.setCallback(danmakuCallback);
                        danmakuFrameLayout.setTag(2);
                        bottomDanmakuContainer.addView(danmakuFrameLayout);
                        bindDanmakuMessage(danmakuFrameLayout,tempChat2);
                        overflowBarrages.remove(0);
                    }else {
                        if (bottomDanmakuContainer.getChildCount()>0){
                            DanmakuFrameLayout danmakuFrameLayout=(DanmakuFrameLayout) bottomDanmakuContainer.getChildAt(bottomDanmakuContainer.getChildCount()-1);
                            if (danmakuFrameLayout.isCanAddDanmakuItem()){
                                danmakuFrameLayout.setCanAddDanmakuItem(false);
                                showRightDanmaku();
                            }
                        }
                    }
                }
            }else{
                barrageMessages.add(message2);
                if (barrageMessages.size()>0){
                    ChatMessage tempChat=barrageMessages.get(0);
                    if (bottomLayout.getChildCount()<=0){
                        if (getActivity()!=null){
                            DanmakuFrameLayout danmakuFrameLayout=new DanmakuFrameLayout(getActivity());
                            danmakuFrameLayout.setCallback(danmakuCallback);
                            danmakuFrameLayout.setTag(1);
                            bottomLayout.addView(danmakuFrameLayout);
                            playDanmaku(danmakuFrameLayout,tempChat);
                            barrageMessages.remove(0);
                        }
                    }else {
                        if (bottomLayout.getChildCount()>0){
                            DanmakuFrameLayout danmakuFrameLayout=(DanmakuFrameLayout) bottomLayout.getChildAt(bottomLayout.getChildCount()-1);
                            if (danmakuFrameLayout.isCanAddDanmakuItem()){
                                danmakuFrameLayout.setCanAddDanmakuItem(false);
                                showLeftDanmaku();
                            }
                        }
                    }
                }
            }
        }
    }
}
