/*
 * Bottom bar of a user's info screen. When isSelf is true, it shows a publish entry. For other
 * users it shows either an action button (chat, add friend or accost) or a black-list bar whose
 * click starts BlacklistRemoveAsyncTask. setData picks labels and visibility from the user, the
 * friend-mode switch and remote config, then ends with refreshBlackState, which decides which of
 * the two bars stays visible. Clicks dispatch on view id and all pass through isUserValid, which
 * needs a BaseActivity context. EventBus registration follows the window attachment so black-list
 * and accost events can refresh the view.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DynamicDraftDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.cache.db.BlacklistDao;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.more.asynctask.BlacklistRemoveAsyncTask;
import com.obdario.nearby.asynctask.AddFriendAsyncTask;
import com.obdario.notice.DynamicNoticeManager;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.weihua.http.NetState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * userinfo 底部自定义控件，用于底部按钮特殊定制
 */
@EventMarker
public class UserinfoBottomViewJZ extends FrameLayout implements View.OnClickListener {
    UserInfoCache actionHelper = new UserInfoCache();
    /**
     * Set only when the context is a BaseActivity. It launches every intent here, and isUserValid
     * fails while it is null.
     */
    BaseActivity activity;
    /**
     * Set by setData; all click and event handling checks it through isUserValid.
     */
    UserInfo userInfo;
    private ConstraintLayout publishBlogLayout;
    ConstraintLayout buttonLayout;
    private ImageView buttonIcon;
    private TextView buttonText;
    ConstraintLayout blackLayout;

    public UserinfoBottomViewJZ(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoBottomViewJZ(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoBottomViewJZ(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // UserinfoBottomViewJZ carries @EventMarker, so every instance registers while attached
        // and receives onMessageEvent on the main thread.
        if (UserinfoBottomViewJZ.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }

        LayoutInflater.from(context).inflate(R.layout.userinfo_bottom_view_jz, this);
        // Any other context leaves activity null, which disables every click action.
        if (getContext() instanceof BaseActivity) {
            activity = (BaseActivity) getContext();
        }
        publishBlogLayout = (ConstraintLayout) findViewById(R.id.ll_publish_blog);
        publishBlogLayout.setOnClickListener(this);
        buttonLayout = (ConstraintLayout) findViewById(R.id.ll_button);
        buttonLayout.setOnClickListener(this);
        buttonIcon = (ImageView) findViewById(R.id.iv_button_icon);
        buttonText = (TextView) findViewById(R.id.tv_button_text);
        buttonText.getPaint().setFakeBoldText(true);
        blackLayout = (ConstraintLayout) findViewById(R.id.ll_black);
        blackLayout.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached and re-attached registers again here. The isRegistered check prevents a
        // second registration, which EventBus rejects with an exception, because the constructor
        // may already have registered.
        if (UserinfoBottomViewJZ.class.isAnnotationPresent(EventMarker.class)
                && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops events from reaching a view that has left its window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_publish_blog:
                // Nothing happens while a story is publishing. If a saved draft exists,
                // Dynamic_PublicActivity opens directly; otherwise the media picker opens.
                if (isUserValid() && !AppHelper.isStoryPublishing()) {
                    if (DynamicDraftDao.getInstance().findFirst() != null) {
                        Intent intent = new Intent(activity, Dynamic_PublicActivity.class);
                        activity.startActivity(intent);
                    } else {
                        AppUtils.openImageGallery(PictureSelector.create(activity), R.style.picture_white_style, 9, 1, 4)
                                .selectionMode(2)
                                .previewImage(true)
                                .previewVideo(true)
                                .isCamera(false)
                                .isZoomAnim(true)
                                .enableCrop(false)
                                .compress(true)
                                .synOrAsy(true)
                                .glideOverride(160, 160)
                                .selectionMedia(null)
                                .minimumCompressSize(100)
                                .fromActivity(DynamicListActivity.class.getName())
                                .forMultiResult(188, DynamicNoticeManager.getInstance().getVideoConfig());
                    }
                }
                break;
            case R.id.ll_button:
                // Rapid repeated taps are dropped before any other check.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!isUserValid()) {
                    break;
                }
                // In friend mode the button's tag decides the action. The string "1" sends an
                // accost request for this user and shows any error message as a toast; any other
                // tag opens the chat.
                if (AccostManager.getInstance().isFriendModeOn()) {
                    if (buttonText.getTag() instanceof String && TextUtils.equals((String) buttonText.getTag(), "1")) {
                        if (userInfo != null) {
                            new AccostSender(getContext(), userInfo.getUserid(), "userinfo").sendAccostRequest(new AccostResultCallback() {
                                @Override
                                public void onError(int code, String msg) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.showToast(msg);
                                    }
                                }

                                @Override
                                public void onSuccess(Object second) {

                                }
                            });
                        }
                    } else {
                        openChat();
                    }
                } else {
                    // Without friend mode, an is_friend value of "1" opens the chat. Any other
                    // value starts AddFriendAsyncTask, whose result goes to an AddFriendCallback
                    // holding this view.
                    if ("1".equals(userInfo.getIs_friend())) {
                        openChat();
                    } else {
                        if (!isUserValid()) {
                            break;
                        }
                        AddFriendAsyncTask task = new AddFriendAsyncTask(new AddFriendCallback(this), userInfo.getUserid(), "0");
                        task.execute();
                    }
                }
                break;
            case R.id.ll_black:
                // Without a network connection only a toast is shown. Otherwise
                // BlacklistRemoveAsyncTask runs with the user id and reports to a
                // RemoveFromListCallback holding this view.
                if (!isUserValid()) {
                    break;
                }
                // 如果处于网络异常状态
                if (!NetState.checkNetConnection()) {
                    ToastUtils.showToast("网络异常，请检查网络");
                } else {
                    BlacklistRemoveAsyncTask task = new BlacklistRemoveAsyncTask(new RemoveFromListCallback(this));
                    task.execute(userInfo.getUserid());
                }
                break;
            default:
                break;
        }
    }

    /**
     * True only when the view has a BaseActivity, setData has supplied a user, and that user's id
     * is non-empty.
     */
    final boolean isUserValid() {
        return activity != null && userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getUserid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // "EVENT_CODE_0057" re-reads the black-list state of the shown user. "me_EVENT_CODE_014"
        // refreshes the accost button, but only when the event's String value equals the shown
        // user's id.
        switch (event.getKey()) {
            case "EVENT_CODE_0057":
                if (isUserValid()) {
                    refreshBlackState(userInfo);
                }
                break;
            case "me_EVENT_CODE_014":
                if (event.getValue() instanceof String) {
                    String userId = (String) event.getValue();
                    if (isUserValid() && TextUtils.equals(userId, userInfo.getUserid())) {
                        AccostManager.getInstance().updateAccostButton(buttonText, buttonIcon);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null user is ignored and the previously shown user is kept.
     */
    public void setData(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.userInfo = userInfo;
        if (CommonUtils2.isSelf(userInfo.getUserid())) {
            publishBlogLayout.setVisibility(VISIBLE);
        } else {
            publishBlogLayout.setVisibility(GONE);
        }
        // userinfo底部加号按钮是否显示
        if (CommonUtils2.isSelf(userInfo.getUserid())) {
            buttonLayout.setVisibility(GONE);
        } else {
            // In friend mode, AccostManager sets the button's text and icon for this user id.
            if (AccostManager.getInstance().isFriendModeOn()) {
                buttonLayout.setVisibility(VISIBLE);
                AccostManager.getInstance().updateDetailButton(userInfo.getUserid(), buttonText, buttonIcon);
            } else {
                buttonLayout.setVisibility(VISIBLE);
                // Friends get the chat icon and text. For others, the label comes from config by
                // gender, with a general text for any value other than MAN or WOMAN, and falls
                // back to the add-friend string when empty. The icon loads from a configured URL
                // with the add-friend drawable as placeholder, or uses that drawable alone when no
                // URL is set.
                if ("1".equals(userInfo.getIs_friend())) {
                    buttonIcon.setImageResource(R.drawable.userinfo_detail_send_message);
                    buttonText.setText(getResources().getString(R.string.go_chat_text));
                } else {
                    String detailMainText = "";
                    String detailIcoUrl = "";
                    if (ApplicationBase.getCdeBean().getConfig() != null) {
                        String userGender = userInfo.getGender();
                        if (UserInfo.MAN.equals(userGender)) {
                            detailMainText = ApplicationBase.getCdeBean().getConfig().getDetail_btn_txt_man();
                        } else if (UserInfo.WOMAN.equals(userGender)) {
                            detailMainText = ApplicationBase.getCdeBean().getConfig().getDetail_btn_txt_women();
                        } else {
                            detailMainText = ApplicationBase.getCdeBean().getConfig().getDetail_btn_txt();
                        }
                        detailIcoUrl = ApplicationBase.getCdeBean().getConfig().getDetail_btn_icon();
                    }
                    String addTxt = detailMainText;
                    if (TextUtils.isEmpty(addTxt)) {//默认为加好友
                        addTxt = getResources().getString(R.string.add_friend_text);
                    }
                    buttonText.setText(addTxt);
                    if (TextUtils.isEmpty(detailIcoUrl)) {
                        buttonIcon.setImageResource(R.drawable.userinfo_detail_add_friend);
                    } else {
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), detailIcoUrl, buttonIcon, R.drawable.userinfo_detail_add_friend);
                    }
                }
            }
        }
        // This runs last so its black-list decision overrides the button visibility set above. On
        // one's own profile it only hides the black-list bar, leaving the button hidden.
        refreshBlackState(userInfo);
    }

    /**
     * Checks the black list of the currently signed-in account. A black-listed user gets the
     * black-list bar instead of the action button.
     */
    private void refreshBlackState(UserInfo userInfo) {
        if (CommonUtils2.isSelf(userInfo.getUserid())) {
            blackLayout.setVisibility(GONE);
        } else {
            boolean isB = BlacklistDao.getInstance(UserManager.getInstance().getCurrentUserId()).isBlacklisted(CommonUtils.emptyIfNull(userInfo.getUserid()));
            if (isB) {//黑名单隐藏button
                buttonLayout.setVisibility(GONE);
                blackLayout.setVisibility(VISIBLE);
            } else {//非黑名单显示button
                buttonLayout.setVisibility(VISIBLE);
                blackLayout.setVisibility(GONE);
            }
        }
    }

    private void openChat() {
        if (userInfo != null) {
            Intent intent;
            // Ids contained in secretaryID open ChatActivity; all others open NewChatActivity with
            // the extra KEY_USERINFO_BASE set to 1. Both activities receive the user id and
            // distance.
            if (UserConstants.secretaryID.contains(userInfo.getUserid())) {
                intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());// 对方ID
                intent.putExtra("distance", userInfo.getDistance());
                activity.startActivity(intent);
            } else {
                intent = new Intent(activity, NewChatActivity.class);
                intent.putExtra("userid", userInfo.getUserid());// 对方ID
                intent.putExtra("distance", userInfo.getDistance());
                intent.putExtra("KEY_USERINFO_BASE", 1);
                activity.startActivity(intent);
            }
        }
    }
}
