package com.obdario.live.streaming.Fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.model.bean.CmdBean;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleTextProgressbar;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.adapter.LiveMessageAdapter;
import com.obdario.find.entity.XGTHMLAnimEntity;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.UserExt;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.XgThUpdateFragmentDialog;
import com.obdario.messaging.task.MessageSendTask;
import com.obdario.airdrop.call.CallView;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import app.log.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.interfaces.WeihuaInterface;
import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseContentFragment implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, CallView {
    String roomId;
    private DisplayImageOptions avatarOptions = null;
    CheckBox agreeCheckBox;
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    protected String lastMessage = "";
    private LiveMessageAdapter chatAdapter;
    public LiveRoomInfo roomInfo;
    public String giftCount = "1";
    private FrameLayout giftLayer;
    private CallbackCountDownTimer userInfoHelper;
    private String joinStatus = "0";
    private LinearLayout bottomLayout3;
    private TextView bannerText;
    private TextView countText2;
    private CmdBean cmdBean;
    private CircleTextProgressbar circleProgressbar;
    private RelativeLayout containerLayout;

    private List<String> blockedUserList;
    private Gson gson;
    private String liveType = "";
    private String chatRoomKey;
    private String liveSourceFrom = "";


    /**
     * 发送文字
     */
    public void sendCommMessage(String text, int commType, String extValues, long createTime) {
        // Nothing is built or sent unless lastMessage is non-empty. The message id is lastMessage
        // followed by the current time in milliseconds.
        String fromName = "";
        AppLogs.logWithLevel(5, "Tom", "commType==" + commType);

        if (ApplicationBase.getUserInfo() != null) {
            fromName = ApplicationBase.getUserInfo().getNickname();
        }

        if (!StringUtils2.isNullOrEmpty(lastMessage)) {
            String messageId = AppUtils.newStringBuilder("")
                    .append(lastMessage)
                    .append(String.valueOf(System.currentTimeMillis())).toString();

            // Types 0 and 7 are dropped when text is empty. Types 13, 14, 15 and any other type go
            // out even with empty text.
            if (commType == 0) {
                if (!StringUtils2.isNullOrEmpty(text)) {
                    ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName, messageId,
                            text, commType, extValues, createTime, 0, "send");
                    dispatchMessage(message, false);
                }
            } else if (commType == 7) {
                if (!StringUtils2.isNullOrEmpty(text)) {
                    ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName, messageId,
                            text, commType, extValues, createTime, 0, "send");
                    dispatchMessage(message, false);
                }
            } else if (commType == 13) {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                dispatchMessage(message, false);
            } else if (commType == 14) {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                dispatchMessage(message, false);
            } else if (commType == 15) {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                // Type 15 is the only type sent through MessageSendTask instead of
                // dispatchMessage, with this fragment as the callback. The task gets roomId, a
                // value AppUtils.substringAfterLast derives from text, and lastMessage.
                new MessageSendTask(this, message).executeTask(new String[]{roomId, AppUtils.substringAfterLast(text, "_", 1), lastMessage});
            } else {
                ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName,
                        messageId, text, commType, extValues, createTime, 0, "send");
                dispatchMessage(message, false);
            }
        }

    }

    /**
     * 发送附带用户扩展信息的消息
     */
    public void sendUserMessage(String text, int commType, UserExt userExt) {
        // Only commType 7 with non-empty text is handled here. Every other type, and an empty
        // lastMessage, is dropped silently. The message carries no extValues and a createTime of
        // 0.
        String fromName = "";
        if (ApplicationBase.getUserInfo() != null) {
            fromName = ApplicationBase.getUserInfo().getNickname();
        }

        if (!StringUtils2.isNullOrEmpty(lastMessage)) {
            String messageId = AppUtils.newStringBuilder("")
                    .append(lastMessage)
                    .append(String.valueOf(System.currentTimeMillis())).toString();


            if (commType == 7) {
                if (!StringUtils2.isNullOrEmpty(text)) {
                    ChatMessage message = ChatMessageUtil.buildMessage(lastMessage, roomId, fromName, messageId,
                            text, commType, "", 0L, 0, "send");
                    if (userExt != null) {
                        message.setUserExt(userExt);
                    }
                    dispatchMessage(message, false);
                }
            }
        }
    }


    /**
     * When devPush is true the local chat list is left untouched, but the message is still sent to
     * chatRoomKey.
     */
    public void dispatchMessage(ChatMessage message, boolean devPush) {
        String text;
        if (!devPush) {
            if (message != null) {
                if (message.getCommType() == 7) {
                    attachUserExtInfo(message);
                    // Air-drop messages are sent but never added to the local chat list.
                    if (!ChatMessageHelper.isAirDropMessage(message)) {
                        chatMessageList.add(message);
                        chatAdapter.notifyDataSetChanged();
                        scrollToLastMessage();
                    }
                } else if (message.getCommType() == 0) {
                    // A type-0 message appears locally only when its sender id is non-empty and
                    // not yet in blockedUserList. The id is then added, so each sender's type-0
                    // message is listed locally at most once. The send below happens either way.
                    if (!StringUtils2.isNullOrEmpty(message.getFromUserid())) {
                        if (!blockedUserList.contains(message.getFromUserid())) {
                            blockedUserList.add(message.getFromUserid());
                            attachUserExtInfo(message);
                            chatMessageList.add(message);
                            chatAdapter.notifyDataSetChanged();
                            scrollToLastMessage();
                        }
                    }
                }
            }
        }

        PropertysBean propertysBean = buildPropertysBean();

        // This is a separate if, not part of the chain below. A type-0 message matches none of
        // those branches, so it is sent exactly once. Types other than 0, 7, 13, 14 and 15 are not
        // sent at all.
        if (message.getCommType() == 0) {
            text = ChatMessageUtil.toAirDropJson(message, "Text", liveSourceFrom, liveType, null, null, null, propertysBean);
            WeihuaInterface.sendMessageByType("Text", text, chatRoomKey);
        }

        if (message.getCommType() == 7) {


            if (ChatMessageHelper.isAirDropMessage(message)) {
                text = ChatMessageUtil.toAirDropJson(message, "LongText", liveSourceFrom, liveType, null, null, null, propertysBean);
                WeihuaInterface.sendMessageByType("LongText", text, chatRoomKey);
            } else {
                // With the box checked, the payload carries "1" and the sender's avatar URL. The
                // login-info avatar takes priority over the user-info avatar, and the URL is empty
                // when both are empty. The same payload is parsed back and shown locally as a
                // barrage.
                if (agreeCheckBox.isChecked()) {
                    String imgUrl = "";
                    if (!StringUtils2.isNullOrEmpty(ApplicationBase.getUserLoginInfo().getAvatar())) {
                        imgUrl = ApplicationBase.getUserLoginInfo().getAvatar();
                    } else if (!StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                        imgUrl = ApplicationBase.getUserInfo().getAvatar();
                    }
                    text = ChatMessageUtil.toAirDropJson(message, "LongText", liveSourceFrom, liveType, null, "1", imgUrl, propertysBean);
                    WeihuaInterface.sendMessageByType("LongText", text, chatRoomKey);
                    addBarrage(ChatMessageUtil.parseMessage(text, message.getFromUserid()));
                } else {
                    text = ChatMessageUtil.toAirDropJson(message, "LongText", liveSourceFrom, liveType, null, null, null, propertysBean);
                    WeihuaInterface.sendMessageByType("LongText", text, chatRoomKey);
                }
            }
        } else if (message.getCommType() == 13) {
            // joinStatus starts as "0" and is sent as-is with every join_room message.
            text = ChatMessageUtil.toJoinRoomJson(message, "1", liveSourceFrom, liveType, joinStatus, null, null, propertysBean);
            WeihuaInterface.sendMessageByType("join_room", text, chatRoomKey);
            AppUtils.appendAndLog(new StringBuilder().append("mReceiverId=="), chatRoomKey, 5, "Tom_");
        } else if (message.getCommType() == 14) {
            AppLogs.logWithLevel(5, "ContentFragment", "quit_room");
            text = ChatMessageUtil.toQuitRoomJson(message);
            WeihuaInterface.sendMessageByType("quit_room", text, chatRoomKey);
        } else if (message.getCommType() == 15) {
            text = ChatMessageUtil.toKickOutJson(message);
            WeihuaInterface.sendMessageByType("kick_out", text, chatRoomKey);
        }

    }


    private void showCmdBanner(CmdBean data) {
        // A null bean leaves the banner and cmdBean unchanged. Any other bean is stored even when
        // it hides the banner.
        if (data != null) {
            cmdBean = data;
            // Only display == 1 shows the banner. A null or empty content is shown as an empty
            // string, and the bean is kept as the layout's tag.
            if (data.getDisplay() == 1) {
                bottomLayout3.setVisibility(View.VISIBLE);
                bannerText.setText(TextUtils.isEmpty(data.getContent()) ? "" : data.getContent());
                bottomLayout3.setTag(data);
            } else {
                bottomLayout3.setVisibility(View.GONE);
            }
        }
    }

    private void showXgThDialog(XGTHMLAnimEntity xgthmlAnimEntity) {
        XgThUpdateFragmentDialog dialog = new XgThUpdateFragmentDialog();
        dialog.setEntity(xgthmlAnimEntity);
        // getActivity() is null while the fragment is detached, so this must only run while it is
        // attached.
        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "MedalGiftFragmentDialog");
    }


    public void setLiveRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

}
