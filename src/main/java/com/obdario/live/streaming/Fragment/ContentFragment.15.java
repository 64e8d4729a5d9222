package com.obdario.live.streaming.Fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.core.SharedPreferencesStorage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.google.android.gms.internal.i0;
import com.google.gson.Gson;
import com.obdario.airdrop.call.CallPresenter;
import com.obdario.airdrop.call.CallView;
import com.obdario.airdrop.call.LivePresenter;
import com.obdario.airdrop.entity.AirDropCmdData;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.airdrop.view.AirDropListDialog;
import com.obdario.airdrop.view.AirDropSuspendView;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.ServerAirDropListBean;
import com.obdario.common.adapter.AirDropAdapter;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.live.Fragment.LiveMenuAudienceFragment;
import com.obdario.live.adapter.AudienceAdapter;
import com.obdario.live.entity.LiveGift;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.BaseGiftFramelayout;
import com.obdario.live.view.DanmakuFrameLayout;
import com.obdario.live.view.EnterFrameLayout;
import com.obdario.live.view.EnterFrameLayout3;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {
    private LinearLayout applyLayout;
    private FrameLayout applyMicContainer;
    EditText inputEdit;
    private TextView shareTipText;
    private TextView bannerText;

    private FrameLayout giftLayer;

    public RecordView recordView;
    private FrameLayout chatLayout2;
    RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    View topView;

    public LiveRoomInfo roomInfo;
    private PkView pkView;
    String roomId;
    OneGiftLightMedalDialog lightMedalDialog;

    private long lastTime;
    private CircleTextProgressbar circleProgressbar;
    private TextView redInfoNicknameText;
    private TextView countText2;
    private FrameLayout fragmentContainer;
    private ImageView avatarIcon2;
    private String controlCommand;
    private DisplayImageOptions displayOptions = null;

    BaseGiftFramelayout baseGiftFrame;
    boolean hasGiftFrame;
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    private List<ChatMessage> chatMessages = new ArrayList<>();
    private LiveMessageAdapter chatAdapter;
    private CallbackCountDownTimer userInfoHelper;

    AirDropSuspendView airDropSuspendView;
    private AirDropAdapter airDropAdapter;
    private AirDropListDialog airDropDialog;
    ArrayList<AirDropEntity> airDropList;

    private boolean concernAnimated = false;
    private boolean isDestroyed;
    private CallPresenter presenter;

    private AudienceAdapter audienceAdapter;

    List<LiveGift> giftQueue;
    InputTextWatcher textWatcher;

    @Override
    public void setPresenter(CallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNetResult(NetError netError) {
        if (netError != null) {
            ToastUtils.show(netError.getMessage());
        }
    }

    @Override
    public void showError(NetError netError) {

    }

    @Override
    public void handleMessage2(ChatMessage message) {
        if (getActivity() == null)
            return;

        String fromUserid = message.getFromUserid();
        if (!StringUtils2.isNullOrEmpty(fromUserid) && fromUserid.contains("roomchat")) {
            String[] split = fromUserid.split("_");
            if (split.length < 2) {
                return;
            }
            //校验消息是否是该房间消息
            AppUtils.logAppendStringInt(new StringBuilder("liveRoomId==").append(roomId).append("==split[1]=="), split[1], 5, "Ryan_");
            if (StringUtils2.isNotNullOrEmpty(roomId) && roomId.equals(split[1])) {
                if (message.getCommType() == 8){
                    chatMessageList.add(message);
                    chatAdapter.notifyDataSetChanged();
                    scrollChatToBottom();
                } else if(message.getCommType() == 7) {  // 弹幕
                    if (ChatMessageHelper.isAirDropMessage(message)) {  // 房间内空投礼物信息
                        AirDropEntity entity = message.getUserExt().getAirDrop();
                        entity.setCall_avatar(message.getUserExt().avatar);
                        entity.setCall_nickname(message.getShowName());
                        if ("2".equals(entity.getStatus())) {
                            entity.setPlayed(true);
                            entity.setClickable(true);
                            showAirDropGift(entity, false, false);
                        }
                        addAirDrop(entity);
                        if (DisplayUtils.isNotEmpty(airDropList) && entity == airDropList.get(0) && "1".equals(entity.getStatus())) {
                            airDropSuspendView.playState(1);
                        }
                        return;
                    }
                    String show_text = "";
                    if (message.getUserExt() != null) {
                        show_text = message.getUserExt().getShow_text();
                    }
                    if (!"0".equals(StringUtils2.emptyToDefault(show_text))){
                        chatMessageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                    }
                    scrollChatToBottom();
                    addBarrage(message);

                } else if (message.getCommType() == 6){  //礼物消息
                    try {
                        JSONObject jMessage = new JSONObject(message.getBody());
                        Gift gift = i0.n(jMessage.getJSONObject("gift").toString());
                        String forwardStr = jMessage.getJSONArray("Forward").toString();
                        JSONArray jsonArray = new JSONArray(forwardStr);
                        String giftReceiverId="";
                        if (jsonArray.length() > 0) {
                            giftReceiverId = jsonArray.getString(0);
                        }
                        String avatar = "";
                        if (jMessage.has("avatar")) {
                            avatar = jMessage.getString("avatar");
                        }
                        LiveGift liveGift = new LiveGift();
                        liveGift.setId(gift.getId());
                        liveGift.setPrice(gift.getPrice());
                        liveGift.setGiftSenderAvatar(avatar);
                        liveGift.setImage(gift.getImage());
                        liveGift.setGiftSender(!StringUtils2.isNullOrEmpty(message.getShowName()) ? message.getShowName() : "");
                        liveGift.setGiftCount(String.valueOf(message.getFileLength()));

                        //赠送人ID
                        if (split.length>2) {
                            liveGift.setGiftSenderId(split[2]);
                        }else {
                            return;
                        }
                        liveGift.setName(gift.getName());
                        liveGift.setMulti(gift.getMulti());
                        liveGift.setAnim_type(gift.getAnim_type());
                        if (ChatMessageHelper.hasBlindBox(gift)) {
                            liveGift.setFromBlindBox(true);
                        }
                        liveGift.setGiftReceiverId(giftReceiverId);
                        fillGiftReceiver(liveGift);

                        String giftNum = "1";
                        if (jMessage.has("giftNum")) {
                            giftNum = jMessage.getString("giftNum");
                        }
                        if (jMessage.has("version")){
                            liveGift.setVersion(jMessage.getString("version"));
                        }
                        if (!StringUtils2.isNullOrEmpty(gift.getPrice()) && !"0".equals(giftNum)) {
                            if (!StringUtils2.isNullOrEmpty(giftReceiverId) && giftReceiverId.equals(anchorId) && message.getIsHistoryMsg() != 1) {
                                currentXingguang += StringUtils2.parseIntSafe(gift.getPrice()) * StringUtils2.parseIntSafe(giftNum);
                            }
                            prepareGiftPlayer();
                            pkView.onGiftReceived(giftReceiverId, !StringUtils2.isNullOrEmpty(giftNum) ? Integer.parseInt(giftNum) : 1, gift);
                        }
                        if (!jMessage.has("giftNum")) { // 没有giftNum时直接播放礼物
                            queueGift(liveGift);
                        } else {
                            if (!StringUtils2.isNullOrEmpty(gift.getMulti()) && (StringUtils2.isNullOrEmpty(gift.getAnim_type()) || "0".equals(gift.getAnim_type())) && "1".equals(gift.getMulti())) {// 非动画的multi礼物带上giftNum后播放
                                liveGift.setGiftNum(giftNum);
                                queueGift(liveGift);
                            }
                        }

                        if (!StringUtils2.isNullOrEmpty(liveGift.getAnim_type()) && !"0".equals(liveGift.getAnim_type())) {
                            liveGift.setGiftNum(giftNum);
                            giftQueue.add(liveGift);
                            playNextGift();
                        }
                        message.setGiftReceiver(liveGift.getGiftReceiver());
                        chatMessages.add(message);
                        startPollTimer();
                    } catch (JSONException e) {
                    }
                }else if (message.getCommType() == 0){//点赞
                    if (!StringUtils2.isNullOrEmpty(message.getFromUserid()) && (blockedUserList != null && !blockedUserList.contains(message.getFromUserid()))) {
                        blockedUserList.add(message.getFromUserid());
                        chatMessageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                        scrollChatToBottom();
                    }
                    String count = message.getBody();//点赞数量
                    if (StringUtils2.isNullOrEmpty(count)){
                        return;
                    }
                    try {
                        int mCount = StringUtils2.parseIntSafe(count);//点赞数量
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mCount; i++) {
                                    try {
                                        Thread.sleep(100);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showFrameAnimation();
                                                }
                                            });
                                        }
                                    } catch (InterruptedException e) {
                                    }
                                }
                            }
                        }).start();

                    } catch (Exception e) {
                    }

                }
            } else if (!isDestroyed) {
                sendQuitRoomMessage(split[1]);
            }
        }
    }

    private Map<String, List<LiveGift>> giftListMap;
    private int currentXingguang;

    private boolean canQueueGift(GiftFrameLayout enterFrameLayout, LiveGift gift) {
        LiveGift lastModel;
        if (enterFrameLayout.getGiftSendModelList().size() > 0) {
            lastModel = enterFrameLayout.getGiftSendModelList().get(enterFrameLayout.getGiftSendModelList().size() - 1);
        } else {
            lastModel = enterFrameLayout.getGift();
        }
        if (!StringUtils2.isNullOrEmpty(lastModel.getGiftCount()) && !StringUtils2.isNullOrEmpty(gift.getGiftCount()) && Integer.parseInt(lastModel.getGiftCount()) < Integer.parseInt(gift.getGiftCount())
                && !StringUtils2.isNullOrEmpty(gift.getGiftNum()) && Integer.parseInt(gift.getGiftNum()) <= 9) {
            enterFrameLayout.getGiftSendModelList().add(gift);
            return true;
        }
        return false;
    }

    private void playNextGift(GiftFrameLayout enterFrameLayout) {
        if (pendingGifts.size() > 0) {
            LiveGift user = pendingGifts.get(0);
            if (user == null || !user.isMustPlay()) {
                queueGiftAnim(user);
            }
            if (!enterFrameLayout.isShowing()) {
                String key = user.getId() + user.getGiftSenderId();
                if (giftListMap.containsKey(key)) {
                    ArrayList<LiveGift> giftList = (ArrayList<LiveGift>) giftListMap.get(key);
                    enterFrameLayout.getGiftSendModelList().addAll(giftList);
                }
                enterFrameLayout.setModel(user);
                AnimatorSet animation = enterFrameLayout.startAnim(Integer.parseInt(user.getGiftCount()), Integer.parseInt(user.getGiftNum()));
                if (animation != null) {
                    animation.addListener(new GiftFrameAnimListener(ContentFragment.this, enterFrameLayout));
                }
                pendingGifts.remove(0);
                giftListMap.remove(key);
            }
        }
    }


    @Override
    public void onTick2(long millisUntilFinished) {
    }

    private void showGiftFrame(BaseGiftFramelayout baseGiftFramelayout) {
        hasGiftFrame = true;
        this.baseGiftFrame = baseGiftFramelayout;
        if (recordView.interactionOpen){  //如果开启了直播互动
            baseGiftFrame.setVisibility(View.VISIBLE);
        }else{
            baseGiftFrame.setVisibility(View.GONE);
        }
    }

    private void playEnterAnim(View layout, ChatRoomMember user) {
        if (StringUtils2.parseIntSafe(user.getNobility_level()) >= 3) {
            EnterFrameLayout3 frameLayout3 = (EnterFrameLayout3) layout;
            frameLayout3.setModel(user);
            frameLayout3.startAnim().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onEnterAnimEnd();
                }
            });
        } else {
            EnterFrameLayout enterFrameLayout = (EnterFrameLayout) layout;
            enterFrameLayout.setModel(user);
            enterFrameLayout.startAnim().addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onEnterAnimEnd();
                }
            });
        }
    }
    private void playDanmaku(DanmakuFrameLayout baseGiftFramelayout, ChatMessage message) {
        baseGiftFramelayout.setmRecordView(recordView);
        baseGiftFramelayout.setModel(message);
        baseGiftFramelayout.startAnim().addListener(new HeaderRemoveListener(ContentFragment.this));
    }

    class InputTextWatcher implements TextWatcher {
        public int defaultLimit;
        public int maxLength;
        private int selectionStart;
        private int selectionEnd;

        public InputTextWatcher() {
            defaultLimit = 100;
            if (ApplicationBase.getAfterBean().getWord_limit() != null) {
                defaultLimit = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getWord_limit().getLive()) * 2;
            }
            defaultLimit = defaultLimit > 0 ? defaultLimit : 100;
            maxLength = defaultLimit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            selectionStart = inputEdit.getSelectionStart();
            selectionEnd = inputEdit.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            inputEdit.removeTextChangedListener(textWatcher);
            if (!TextUtils.isEmpty(inputEdit.getText())) {
                inputEdit.getText().toString().trim();
                while (weightedLength(s.toString()) > maxLength) {
                    // 注意：如果是修改已输入的内容并修改到超长，这里会破坏掉原来输入的内容。
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                    i0.q("最多只能输入" + (maxLength / 2) + "个字");
                }
            }

            if (length != s.length()) {
                inputEdit.setText(s);
                inputEdit.setSelection(selectionStart);
            }
            // 恢复监听器
            inputEdit.addTextChangedListener(textWatcher);
        }

        /**
         * 计算字符串长度，非ASCII字符按2计
         */
        final int weightedLength(String str) {
            int length = 0;
            char[] value = str.toCharArray();
            for (int i = 0; i < value.length; ++i) {
                if (value[i] >= 0x2E80 && value[i] <= 0xFE4F ||//CJK
                        value[i] >= 0xA13F && value[i] <= 0xAA40 ||
                        value[i] >= 0x80) {
                    length += 2;
                } else {
                    length++;
                }
            }
            return length;
        }
    }

    public void setAudienceMenu(ArrayList<LiveMenu> menuList) {
        if (liveMenuAudienceFragment == null)
            liveMenuAudienceFragment = new LiveMenuAudienceFragment();
        if (menuList != null) {
            Iterator<LiveMenu> iterator = menuList.iterator();
            while (iterator.hasNext()) {
                LiveMenu menu = iterator.next();
                if (menu != null && CommonUtils.isNotBlank(menu.getKey()) && "screen".equals(menu.getKey())
                        && (Build.VERSION.SDK_INT < 21 || isPrivatePlayback())) {
                    iterator.remove();
                }
            }
        }
        liveMenuAudienceFragment.setMenus(menuList);
    }

    private LiveMenuAudienceFragment liveMenuAudienceFragment;
    private LiveRoomInfo.ConsumeTipsBean consumeTips;

    public void setConsumeTips(LiveRoomInfo.ConsumeTipsBean consumeTips) {
        this.consumeTips = consumeTips;
    }

    public void sendAirDropRequest(CallAirDropRequest sendAirDropRequest) {
        if (presenter != null)
            ((LivePresenter) presenter).requestAirDrop(sendAirDropRequest);
    }

    @Override
    public void showAirDrop(CallAirDropBean data) {
        if (airDropDialog != null) {
            airDropDialog.dismiss();
        }
        if (data == null)
            return;
        AirDropEntity airDropEntity = new AirDropEntity();
        airDropEntity.setAirdrop_id(data.getAirdrop_id());
        airDropEntity.setAirship_slogan(data.getAirship_slogan());
        airDropEntity.setDelay_time(data.getDelay_time());
        airDropEntity.setExpire_time(data.getExpire_time());
        airDropEntity.setOpen_time(data.getOpen_time());
        airDropEntity.setLevel(data.getLevel());
        airDropEntity.setName(data.getName());
        airDropEntity.setGender_limit(data.getGender_limit());
        airDropEntity.setCall_avatar(ApplicationBase.getUserInfo().getAvatar());
        airDropEntity.setCall_nickname(ApplicationBase.getUserInfo().getNickname());
        if ("0".equals(data.getTime_set())) {
            airDropEntity.setStatus("2");
        } else {
            airDropEntity.setStatus("1");
        }
        UserExt userExt = new UserExt();
        userExt.setType("7");
        userExt.setAirDrop(airDropEntity);
        sendUserMessage("我召唤了" + airDropEntity.getName() + "，升级版本可参与抢空投礼物哦~", 7, userExt);
        if ("2".equals(airDropEntity.getStatus())) {
            airDropEntity.setPlayed(true);
            airDropEntity.setClickable(true);
            showAirDropGift(airDropEntity, false, false);
        }
        addAirDrop(airDropEntity);
    }

    @Override
    public void showCallResult(String airdropId, BaseBean callAirDropRequestBaseBean) {
        removeAirDrop(airdropId);
        i0.k();
    }

    @Override
    public void showCallStatus(String airdropId, String msg, int code) {
        ToastUtils.show(msg);
        removeAirDrop(airdropId);
    }

    @Override
    public void showPayNotice(LivePayNoticeBean baseBean) {
        if (baseBean != null && baseBean.getData() != null) {
            if (roomInfo != null && roomInfo.getConsume_tips() != null) {
                //状态为0时清除当天不再提醒的设置
                if ("0".equals(baseBean.getData().getStatus())) {
                    SharedPreferencesStorage storage = SharedPreferencesStorage.getInstance();
                    AppUtils.appendDeviceIdAndPut(new StringBuilder("me_ROOMCHAT_SEND_GOLD_STILL"), storage, "");
                }
                SharedPreferencesStorage.getInstance().putString(AppUtils.appendDeviceIdReturn(new StringBuilder("me_MORE_LIVE_GIFT_COUNT_LIMIT_STATUS_")), baseBean.getData().getStatus());
                roomInfo.getConsume_tips().setStatus(baseBean.getData().getStatus());
                roomInfo.getConsume_tips().setMoney(baseBean.getData().getMoney());
                roomInfo.getConsume_tips().setMoney_text(baseBean.getData().getMoney_text());
            }
            AppUtils.concatObject("EVENT_CODE_0126", EventPublisher.getInstance());
        }

    }

    private void addAirDrop(AirDropEntity entity) {
        if (getActivity() == null || airDropList == null || airDropAdapter == null || getActivity().isDestroyed() || getActivity().isFinishing())
            return;
        airDropList.add(entity);
        Collections.sort(airDropList);
        airDropAdapter.setData(airDropList);
        airDropSuspendView.updateCount(airDropList.size());
        if (entity == airDropList.get(0)) {
            if ("1".equals(entity.getStatus())) {
                airDropSuspendView.playState(1);
            } else if ("2".equals(entity.getStatus())) {
                airDropSuspendView.playState(3);
            }
        }
    }

    private void showAirDropGift(AirDropEntity airDropEntity, boolean needPlayState, boolean bSenderStatus) {
        if (!bSenderStatus) {
            LiveGift gift = new LiveGift();
            gift.setId(airDropEntity.getAirdrop_id());
            gift.setPrice("");
            gift.setImage(airDropEntity.getAirship_slogan());
            gift.setName(airDropEntity.getLevel());
            gift.setGiftSenderAvatar(airDropEntity.getCall_avatar());
            gift.setMulti("0");
            gift.setAnim_type("17");
            gift.setGiftNum("");
            if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
                giftQueue.add(gift);
                playNextGift();
            }
        }
        if (needPlayState) {
            airDropSuspendView.playState(3);
        }
    }

    private void showAirDropCmdGift(AirDropCmdData data) {
        LiveGift gift = new LiveGift();
        gift.setPrice(data.getGift_price());
        gift.setId(data.getGift_id());
        gift.setGiftSenderAvatar(data.getSender_avatar());
        gift.setImage(data.getGift_image());
        gift.setGiftSender(CommonUtils.nullToEmpty(data.getSender_name()));
        gift.setGiftCount(data.getGift_num());
        gift.setGiftSenderId(data.getSender_userid());
        gift.setName(data.getGift_name());
        gift.setMulti("0");
        gift.setAnim_type(data.getAnim_type());
        gift.setGiftReceiverId(data.getReceive_userid());
        gift.setGiftReceiverAvatar(data.getReceive_avatar());
        gift.setGiftReceiver(data.getReceive_name());
        gift.setGiftNum(data.getGift_num());
        gift.setMustPlay(true);
        queueGift(gift);
        if (!StringUtils2.isNullOrEmpty(gift.getAnim_type()) && !"0".equals(gift.getAnim_type())) {
            giftQueue.add(gift);
            playNextGift();
        }
    }

    public void setAirDropList(List<ServerAirDropListBean> serverList) {
        if (serverList == null) {
            return;
        }
        airDropList.clear();
        for (ServerAirDropListBean bean : serverList) {
            AirDropEntity entity = new AirDropEntity();
            entity.setStatus(bean.getStatus());
            entity.setName(bean.getName());
            entity.setLevel(bean.getLevel());
            entity.setOpen_time(bean.getOpen_time());
            entity.setExpire_time(bean.getExpire_time());
            entity.setDelay_time(bean.getDelay_time());
            entity.setAirship_slogan(bean.getAirship_slogan());
            entity.setCall_avatar(bean.getCall_avatar());
            entity.setCall_nickname(bean.getCall_nickname());
            entity.setGender_limit(bean.getGender_limit());
            entity.setAirdrop_id(bean.getAirdrop_id());
            if ("2".equals(entity.getStatus())) {
                entity.setPlayed(true);
                entity.setClickable(true);
            }
            airDropList.add(entity);
        }
        Collections.sort(airDropList);
        airDropAdapter.setData(airDropList);
        if (airDropList.size() > 0) {
            AirDropEntity first = airDropList.get(0);
            if ("1".equals(first.getStatus())) {
                airDropSuspendView.playState(2);
            } else if ("2".equals(first.getStatus())) {
                airDropSuspendView.playState(3);
            }
        }
        airDropSuspendView.updateCount(airDropList.size());
    }

    private boolean isScreenLocked() {
        return false;
    }

    List<LiveGift> pendingGifts;

    private List<String> blockedUserList;

    String anchorId="";
    private Gson gson;
    private String joinStatus = "0";

}
