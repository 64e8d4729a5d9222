/*
 * Confirms forwarding a chat message to a recent conversation or to a user. It previews the
 * target's avatar and name, and shows the message as text or as an image. The constructor stores
 * the target (a RecentMessage, else a UserBaseInfo) and the message, and inflates the layout.
 * onCreate binds the preview. The send listener dismisses the dialog and calls sendForward, which
 * opens the chat screen with the message under SEND_MSG_DATA and finishes the host activity. In
 * both onCreate and sendForward, recentMessage takes priority over userBaseInfo.
 */
package com.obdario.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.image.options.ImageOptions2;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.util.regex.Pattern;

/**
 * 转发消息确认弹出框
 */

public class ForwardDialog extends BaseDialog {

    private TextView  sendView;
    /**
     * These hold the forward target and its payload. onCreate reads them for the preview and
     * sendForward reads them for the launch; only one target branch is ever used, with
     * recentMessage checked first.
     */
    UserBaseInfo userBaseInfo;
    RecentMessage recentMessage;
    ChatMessage chatMessage;

    private View contentView10;
    /**
     * 头像
     */
    private ImageView avatarView;

    /**
     * The constructor replaces both values with DensityUtil.dpToPx of 5 and 120 dp. avatarSize is
     * passed to displayRoundedCorners, and imageSize is passed to displayImage2 for image_type 1
     * and 2 previews.
     */
    private int   avatarSize = 10;
    private int   imageSize = 120;
    private TextView  nameView;
    private RensaVioEmojiTextView  messageView;
    private ImageView imageView;
    private TextView  cancelView;

    public ForwardDialog(@NonNull Context context, RecentMessage recentMessage, UserBaseInfo userBaseInfo, ChatMessage chatMessage) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        this.recentMessage = recentMessage;
        this.userBaseInfo = userBaseInfo;
        this.chatMessage = chatMessage;
        // window comes from BaseDialog and is checked for null first. The transparent background
        // leaves the inflated layout to supply the visible frame.
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        contentView10 = LayoutInflater.from(context).inflate(R.layout.layout_dialog_forward, null);
        avatarSize = DensityUtil.dpToPx(this.context, 5f);
        imageSize = DensityUtil.dpToPx(this.context, 120f);
    }

    /**
     * A recent message with a room ID opens the current user's family chat room, not the recent
     * message's own room; if the user has no family or its message room ID is blank, nothing is
     * launched. A recent message without a room ID opens a one-to-one chat with its user, if that
     * user is present. Otherwise userBaseInfo opens that user's chat. Every launch casts context
     * to Activity and finishes it, so the dialog must be built with an Activity.
     */
    void sendForward() {
        if (null != recentMessage) {
            if (CommonUtils.isNotBlank(recentMessage.getRoomID())) {
                if (null != ApplicationBase.getUserInfo().getFamily() && CommonUtils.isNotBlank(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
                    // 进入家族群聊
                    Intent intent1 = new Intent(context, ChatRoomChatActivity.class);
                    intent1.putExtra("SEND_MSG_DATA", chatMessage);
                    intent1.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                    intent1.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                    intent1.putExtra("chatroom_name", StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getFamily().getName()));
                    intent1.putExtra("pic_background", StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getFamily().getLogo()));
                    intent1.putExtra("type", 0);
                    context.startActivity(intent1);
                    ((Activity) context).finish();
                }
            } else {
                // 单聊
                MsUserInfoBean msUserInfoBean = recentMessage.getUserInfo();
                if (null != msUserInfoBean) {
                    Intent intent = new Intent(context, NewChatActivity.class);
                    intent.putExtra("userid", msUserInfoBean.getUserid());
                    intent.putExtra("SEND_MSG_DATA", chatMessage);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            }
        } else if (null != userBaseInfo) {
            // 单聊
            Intent intent = new Intent(context, NewChatActivity.class);
            intent.putExtra("userid", userBaseInfo.getUserid());
            intent.putExtra("SEND_MSG_DATA", chatMessage);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容
        super.setContentView(contentView10,
                new ViewGroup.LayoutParams(getScreenWidth() - dpToPx(60),
                        ViewGroup.LayoutParams.WRAP_CONTENT));


        // These views are looked up after the content view is attached at the screen width minus
        // 60 dp, with a height that wraps its content.
        avatarView = (ImageView) contentView10.findViewById(R.id.iv_user_avatar);
        nameView = (TextView) contentView10.findViewById(R.id.tv_user_name);
        messageView = (RensaVioEmojiTextView) contentView10.findViewById(R.id.tv_message_show);
        imageView = (ImageView) contentView10.findViewById(R.id.iv_message_image);
        cancelView = (TextView) contentView10.findViewById(R.id.tv_cancel);
        sendView = (TextView) contentView10.findViewById(R.id.tv_send);

        // Cancel goes to PopupDismissClickListener. Send goes to ForwardClickListener, which
        // dismisses the dialog and then calls sendForward.
        cancelView.setOnClickListener(new PopupDismissClickListener(this));
        sendView.setOnClickListener(new ForwardClickListener(this));


        if (null != recentMessage) {
            // The family logo and name are shown only when the room ID equals the application's
            // family room ID and the user has a family. Any other recent message, whether or not
            // it has a room ID, falls back to its user info.
            if (CommonUtils.isNotBlank(recentMessage.getRoomID()) && recentMessage.getRoomID().equals(ApplicationBase.getFamilyRoomId())
                    && ApplicationBase.getUserInfo().getFamily() != null) {
                FamilyInfo familyInfo = ApplicationBase.getUserInfo().getFamily();
                RensaVioImageLoader.getInstance().displayRoundedCorners(context,
                        CommonUtils.emptyIfNull(familyInfo.getLogo()), avatarView, avatarSize, R.drawable.ms_common_def_header_square);
                nameView.setText(CommonUtils.emptyIfNull(familyInfo.getName()));
            } else {
                if (null != recentMessage.getUserInfo()) {
                    UserInfo userInfo = recentMessage.getUserInfo();
                    RensaVioImageLoader.getInstance().displayRoundedCorners(context,
                            CommonUtils.emptyIfNull(userInfo.getAvatar()), avatarView, avatarSize, R.drawable.ms_common_def_header_square);
                    // If isfollowed equals 3, the nickname is shown; otherwise a non-blank remark
                    // wins over the nickname. A non-blank isfollowed must parse as an integer,
                    // because parseInt is applied to it. Example: isfollowed "1" with remark "R"
                    // shows "R".
                    if (!CommonUtils.isBlank(userInfo.getIsfollowed()) && Integer.parseInt(userInfo.getIsfollowed()) == 3) {
                        nameView.setText(CommonUtils.emptyIfNull(userInfo.getNickname()));
                    } else {
                        nameView.setText(CommonUtils.isNotBlank(userInfo.getRemark()) ? userInfo.getRemark() : CommonUtils.emptyIfNull(userInfo.getNickname()));
                    }
                } else {
                    // Without user info, only the default avatar is set, and the name view keeps
                    // whatever text the layout gives it.
                    avatarView.setImageResource(R.drawable.ms_common_def_header_square);
                }
            }
        } else if (null != userBaseInfo){
            RensaVioImageLoader.getInstance().displayRoundedCorners(context,
                    CommonUtils.emptyIfNull(userBaseInfo.getAvatar()), avatarView, avatarSize, R.drawable.ms_common_def_header_square);
            if (!CommonUtils.isBlank(userBaseInfo.getIsfollowed()) && Integer.parseInt(userBaseInfo.getIsfollowed()) == 3) {
                nameView.setText(CommonUtils.emptyIfNull(userBaseInfo.getNickname()));
            } else {
                nameView.setText(CommonUtils.isNotBlank(userBaseInfo.getRemark()) ? userBaseInfo.getRemark() : CommonUtils.emptyIfNull(userBaseInfo.getNickname()));
            }
        }

        if (null != chatMessage) {

            // This is equivalent to commType == 1, or commType == 7 with a userExt whose
            // image_type is non-zero. Example: type 7 with image_type 0 is shown as text, while
            // type 1 is an image even without a userExt.
            boolean isImage = !(chatMessage.getCommType() != 1 && (chatMessage.getCommType() != 7 || chatMessage.getUserExt() == null || chatMessage.getUserExt().getImage_type() == 0));
            if (isImage) {
                messageView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                // For image_type 1 or 2, the preview prefers image_url, then a body that is an
                // http, https or file URL, loaded at imageSize. If neither applies, the image view
                // stays empty.
                if (chatMessage.getUserExt() != null && (1 == chatMessage.getUserExt().getImage_type() || 2 == chatMessage.getUserExt().getImage_type())) {
                    if (CommonUtils.isNotBlank(chatMessage.getUserExt().getImage_url())) {
                        com.rensavio.obdario.commonlibrary.utils.CommonUtils.displayImage2(context, imageView, chatMessage.getUserExt().getImage_url(), ImageOptions2.rgb565CachedOptions, imageSize);
                    } else if (chatMessage.getBody().startsWith("http://") || chatMessage.getBody().startsWith("https://")
                            || chatMessage.getBody().startsWith("file://")) {
                        com.rensavio.obdario.commonlibrary.utils.CommonUtils.displayImage2(context, imageView, chatMessage.getBody(), ImageOptions2.rgb565CachedOptions, imageSize);
                    }
                } else {
                    // Other image messages use the body. A full URL loads directly, and any other
                    // body is passed through ApiRequests.getMessageUrl with "1"; both paths pass
                    // -1 as the size argument.
                    if (CommonUtils.isNotBlank(chatMessage.getBody())) {
                        if (chatMessage.getBody().startsWith("http://") || chatMessage.getBody().startsWith("https://")
                                || chatMessage.getBody().startsWith("file://")) {
                            com.rensavio.obdario.commonlibrary.utils.CommonUtils.displayImage2(context, imageView, chatMessage.getBody(), ImageOptions2.rgb565CachedOptions, -1);
                        } else {
                            String imgurl = ApiRequests.getMessageUrl(chatMessage.getBody(), "1");
                            com.rensavio.obdario.commonlibrary.utils.CommonUtils.displayImage2(context, imageView, imgurl, ImageOptions2.rgb565CachedOptions, -1);
                        }
                    }
                }
            } else {
                messageView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                Pattern pattern = Pattern.compile("<tag url=\"obdario://userinfo\\?userid=.*?\">@.*?</tag>");
                if (!CommonUtils.isBlank(chatMessage.getBody()) && pattern.matcher(chatMessage.getBody()).find()) {
                    // This writes removeTagMarkup's result back into chatMessage, which is the
                    // same object sendForward later puts in the intent. The forwarded body is
                    // therefore the processed text, not the received one.
                    String result = StringUtils2.removeTagMarkup(chatMessage.getBody());
                    chatMessage.setBody(result);
                }
                // removeTagMarkup runs again on every text body, whether or not the pattern
                // matched; in the no-match case only the display copy changes. Emoji conversion
                // follows.
                String bodyText = CommonUtils.emptyIfNull(chatMessage.getBody());
                //移除标签
                bodyText = StringUtils2.removeTagMarkup(bodyText);
                //设置表情
                String message = RensaVioEmojiManager.getInstance().textToEmoji(bodyText);
                messageView.setText(message);
            }
        }
    }

}
