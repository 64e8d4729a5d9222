/*
 * Builds the top bar of the user detail screen: setData fills the title, buttons and red dot from
 * a UserInfo, and the more button opens a menu with ID copy, recommend, report and block actions.
 * The view registers on the EventBus at construction and again on attach if a detach unregistered
 * it, and it listens for the event that restores the more button after a blacklist removal.
 * Blocking runs FollowUserTask with this view as callback; results return through doAfterAscTask
 * for follow and fan removal beans and through onResult for ids 2 and 4. Clicks act only when the
 * host is UserInfoDetailActivity.
 */
package com.obdario.nearby.view.userinfoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.BlacklistDao;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.me.model.bean.DelFunsBean;
import com.obdario.me.model.bean.InviteFriendShareBean;
import com.obdario.me.view.fragment.FocusFansListFragment;
import com.obdario.me.view.view.InviteFriendDialog;
import com.obdario.more.util.ShareUtils;
import com.obdario.nearby.asynctask.FollowUserTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.weihua.http.NetState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.obdario.common.rxbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName UserinfoTitleViewJZ
 * @Description 用户详情顶部View
 */
@EventMarker
public class UserinfoTitleViewJZ extends FrameLayout implements View.OnClickListener, AscTaskCallback, ParamsCallback {

    /**
     * Local cache used to persist the follow state and the following count after follow changes.
     */
    private UserInfoCache model = new UserInfoCache();
    /**
     * Timestamp format for follow states saved in onResult; doAfterAscTask builds its own shorter
     * MM-dd HH:mm format per call instead.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ImageView leftButton;
    private ImageView rightButton;
    /**
     * Red dot beside the edit button; its visibility also decides where the red packet button is
     * placed (see adjustRedPacketLayout).
     */
    private ImageView redNewImage;
    private TextView editText;
    private ImageView redPacketButton;
    private View spaceView;
    private LinearLayout infoLayout;
    private TextView titleText;
    private LinearLayout distanceLayout;
    private TextView distanceText;
    /**
     * 用户详情
     */
    private UserInfo userInfo;
    /**
     * 预览模式
     */
    private boolean preview;
    /**
     * 跳转来源
     */
    private String comeFrom = "0";
    /**
     * Tracks EventBus registration so construction and attach don't register twice and detach
     * unregisters only when registered.
     */
    private boolean eventRegistered;

    public UserinfoTitleViewJZ(Context context) {
        this(context, null);
    }

    public UserinfoTitleViewJZ(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When the class carries EventMarker at runtime it registers here already, and the
     * eventRegistered flag stops onAttachedToWindow from registering a second time.
     */
    public UserinfoTitleViewJZ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (UserinfoTitleViewJZ.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
        LayoutInflater.from(context).inflate(R.layout.userinfo_title_view_jz, this);

        redNewImage = (ImageView) findViewById(R.id.iv_red_new);
        ImageView backgroundView = (ImageView)findViewById(R.id.iv_bg);//背景
        spaceView = findViewById(R.id.view_space);
        BarUtils.setBarHeight(spaceView);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rel_title);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        // The edit text and red packet button share one click path in onClick; the left button
        // closes the activity and the right one opens the more menu.
        leftButton.setOnClickListener(this);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightButton.setOnClickListener(this);
        editText = (TextView) findViewById(R.id.tv_edit);
        editText.setOnClickListener(this);
        redPacketButton = (ImageView) findViewById(R.id.iv_red_packet);
        redPacketButton.setOnClickListener(this);
        infoLayout = findViewById(R.id.ll_info);
        titleText = (TextView) findViewById(R.id.tv_title);
        distanceLayout = (LinearLayout) findViewById(R.id.ll_distance);
        ImageView locationicon = findViewById(R.id.iv_location);//距离
        distanceText = (TextView) findViewById(R.id.tv_distance);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach and attach cycle, since onDetachedFromWindow unregisters.
        if (!eventRegistered && UserinfoTitleViewJZ.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
            eventRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding this view and delivering events after
        // it leaves the window.
        if (eventRegistered) {
            EventBus.getDefault().unregister(this);
            eventRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        // Clicks are ignored unless the view sits in UserInfoDetailActivity, which supplies finish
        // and rightBtnClick.
        if (context instanceof UserInfoDetailActivity) {
            UserInfoDetailActivity activity = (UserInfoDetailActivity) context;
            switch (v.getId()) {
                case R.id.iv_red_packet:
                case R.id.tv_edit:
                    // Tapping edit or the red packet marks the edit entry as seen: the red dot is
                    // hidden, the red packet button moves, and the stored "clickedMyselfEdit" flag
                    // keeps setData from showing the dot again.
                    if(userInfo != null) {
                        redNewImage.setVisibility(View.GONE);
                        // Must follow hiding the red dot, because the layout rule is chosen from
                        // the dot's visibility.
                        adjustRedPacketLayout();
                        PrefsStore.saveBoolean("clickedMyselfEdit", true);
                        activity.rightBtnClick("");
                    }
                    break;
                case R.id.iv_right://头像右上角“......”
                    showMoreMenu();
                    break;
                case R.id.iv_left:
                    activity.finish();
                    break;
                default:
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMsg) {
        // Only EVENT_CODE_0025 is handled; it brings back the more button that was hidden while
        // the user was blacklisted.
        switch(eventMsg.getKey()) {
            case "EVENT_CODE_0025"://从拉黑名单移除
                rightButton.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * 根据红点是否显示调整红包按钮的位置
     */
    private void adjustRedPacketLayout() {
        // With the dot gone the button is anchored left of the edit text with no margin; with the
        // dot visible it goes left of the dot with a 3dp gap. addRule replaces the earlier LEFT_OF
        // anchor rather than adding a second one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) redPacketButton.getLayoutParams();
        if (redNewImage.getVisibility() == View.GONE) {
            params.addRule(RelativeLayout.LEFT_OF, R.id.tv_edit);
            params.rightMargin = 0;
        } else {
            params.addRule(RelativeLayout.LEFT_OF, R.id.iv_red_new);
            params.rightMargin = DensityUtil.dp2px(getContext(), 3.0F);
        }
        redPacketButton.setLayoutParams(params);
    }

    public void setData(UserInfo userInfo) {
        // Ignored when the user or its id is missing, which leaves the previously shown content in
        // place.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
            return;
        }
        this.userInfo = userInfo;
        // Resets to the default state for another user's profile before the blacklist, self and
        // preview checks below narrow it.
        distanceLayout.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        editText.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        //昵称
        String remarkNamenickname;
        // A remark takes priority over the nickname; a name longer than 10 characters is cut to
        // its first 10 plus "...", so a 12-character name shows 10 characters and then the
        // ellipsis.
        if (!TextUtils.isEmpty(userInfo.getRemark())) {
            remarkNamenickname = userInfo.getRemark();
        } else {
            remarkNamenickname = StringUtils2.emptyToDefault(userInfo.getNickname());
        }
        if (CommonUtils.isNotBlank(remarkNamenickname) && remarkNamenickname.length() > 10) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(remarkNamenickname.substring(0, 10)).append("...");
            remarkNamenickname = buffer.toString();
        }
        titleText.setText(StringUtils2.emptyToDefault(remarkNamenickname));
        //距离
        if(!TextUtils.isEmpty(userInfo.getDistance())) {
            distanceLayout.setVisibility(View.VISIBLE);
            distanceText.setText(userInfo.getDistance());
        } else {
            distanceLayout.setVisibility(View.GONE);
        }
        distanceLayout.setVisibility(View.GONE);//不再显示
        // Runs after the reset above so a blacklisted user's more button ends up hidden.
        hideRightButtonIfBlocked(userInfo);
        // On the user's own profile the more button gives way to the edit button, and the red dot
        // shows until "clickedMyselfEdit" has been stored.
        if (CommonUtils2.isSelf(userInfo.getUserid())) {//自己
            distanceLayout.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            if (!PrefsStore.getBoolean("clickedMyselfEdit", false)) {
                redNewImage.setVisibility(View.VISIBLE);
            } else {
                redNewImage.setVisibility(View.GONE);
            }
            adjustRedPacketLayout();
        }
        // The red title color is set only here and nowhere else in this view.
        if (CommonUtils2.shouldShowOfficialTip(userInfo.getUserid()) && "1".equals(userInfo.getIs_red_name())) {
            titleText.setTextColor(Color.RED);
        }
        // Runs last so it overrides every visibility chosen above; setPreview must be called
        // before setData to take effect.
        if (preview) {
            rightButton.setVisibility(View.GONE);//移除按钮
            editText.setVisibility(View.GONE);
            redNewImage.setVisibility(View.GONE);
            redPacketButton.setVisibility(View.GONE);
        }
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /**
     * 被屏蔽或系统用户时隐藏右上角按钮
     */
    private void hideRightButtonIfBlocked(UserInfo userInfo) {
        // Looks up the shown user id in the current user's blacklist store, checking a null id as
        // an empty string; the fixed id "8000" hides the button as well.
        BlacklistDao blacklistDao = BlacklistDao.getInstance(UserManager.getInstance().getUserId());
        if (blacklistDao.isBlacklisted(CommonUtils.emptyIfNull(userInfo.getUserid())) || "8000".equals(userInfo.getUserid())) {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示右上角更多菜单
     */
    public void showMoreMenu() {
        // Menu ids are 8 for copying the ID, 1 for report, 2 for block and 3 for recommend; they
        // drive the switch in the item listener below.
        if (userInfo == null) {
            return;
        }
        ListDialog listDialog = new ListDialog(getContext());
        List<ListDialogBinder.ListDialogBean> listDialogBeans = new ArrayList<>();
        //id
        if (CommonUtils.isNotBlank(userInfo.getUsername()) && CommonUtils.isNotBlank(userInfo.getUserid()) && !CommonUtils2.isSelf(userInfo.getUserid())) {
            ListDialogBinder.ListDialogBean idlis = new ListDialogBinder.ListDialogBean(8, new StringBuilder("ID:").append(userInfo.getUsername()).toString());
            listDialogBeans.add(idlis);
        }
        ListDialogBinder.ListDialogBean reportListDialogBean = new ListDialogBinder.ListDialogBean(1, "举报");
        ListDialogBinder.ListDialogBean blockListDialogBean = new ListDialogBinder.ListDialogBean(2, "拉黑");
        ListDialogBinder.ListDialogBean InviteFriendListDialogBean = new ListDialogBinder.ListDialogBean(3, "推荐给朋友");
        // The recommend row appears only when invite data exists, giving the order ID, recommend,
        // report, block.
        if(userInfo.getInvite_data() != null && userInfo.getInvite_data().size() > 0) {//推荐好友
            listDialogBeans.add(InviteFriendListDialogBean);
        }
        listDialogBeans.add(reportListDialogBean);
        listDialogBeans.add(blockListDialogBean);
        listDialog.setItems(listDialogBeans);
        listDialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
            @Override
            public void OnItemClick(View view, ListDialogBinder.ListDialogBean dialogBean) {
                switch (dialogBean.getMenuId()) {
                    case 1:
                        EventTracker.onEvent(27);
                        reportUser();// 举报
                        break;
                    case 2:// 拉黑
                        EventTracker.onEvent(28);
                        blockUser();
                        break;
                    case 3:
                        // A single invite entry is shared directly; several open a picker dialog
                        // that dismisses itself on any item tap.
                        if (userInfo.getInvite_data().size() == 1) {
                            ShareUtils.handleInviteShare(getContext(), userInfo.getInvite_data().get(0));
                        } else {
                            final InviteFriendDialog inviteDialog = new InviteFriendDialog(getContext());
                            inviteDialog.setResultListener(new InviteFriendDialog.ItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    inviteDialog.dismiss();
                                }
                            });
                            inviteDialog.setShareList(userInfo.getInvite_data());
                            inviteDialog.show();
                        }
                        break;
                    case 8:
                        if (!TextUtils.isEmpty(userInfo.getUsername())) {
                            // Copies the username through the application context, so it works
                            // regardless of the dialog's lifecycle.
                            DensityUtil.copyText(ApplicationBase.instance, StringUtils2.emptyToDefault(userInfo.getUsername()));
                        }
                        break;
                    default:
                }
            }
        });
        listDialog.show();
    }

    /**
     * 举报用户
     */
    public void reportUser() {
        if (userInfo == null) {
            return;
        }
        // A context that is not an Activity is passed on as null to the report params.
        Activity mContext = null;
        if (getContext() instanceof Activity) {
            mContext = (Activity) getContext();
        }
        ReportParamsBean reportParamsBean = new ReportParamsBean(mContext);
        reportParamsBean.setReportScene("user");
        reportParamsBean.setUserid(userInfo.getUserid());
        CommonUtils2.showReportDialog(reportParamsBean);
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * 拉黑用户
     */
    public void blockUser() {
        if (userInfo == null) {
            return;
        }
        // When the intercept check returns true, blocking stops before any dialog is shown.
        if (CommonUtils2.checkInterceptCallAllowed()) {
            return;
        }
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setTitle("确定要拉黑TA吗?");
        dialog.setMessage("对方将不能向你发送消息以及查看你的主页，并且你们互相看不到对方的动态。你可以在\"设置-黑名单\"内解除。");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确认", "取消", null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogpick, CustomDialog dialog, Object extraObject1, Object extraObject2) {
                if (dialogpick.equals(DialogEnum.DialogPick.ok)) {
                    // The network is checked only after the user confirms; without a connection a
                    // toast is shown and no request starts.
                    if (!NetState.checkNetConnection()) {
                        UserinfoTitleViewJZ.this.getContext();
                        ToastUtils.show("网络异常，请检查网络");
                        return;
                    }
                    if (userInfo != null) {
                        // Sends the current follow state to the task and starts it with the user
                        // id and comeFrom as the source; results come back to this view through
                        // onResult and doAfterAscTask.
                        new FollowUserTask(UserinfoTitleViewJZ.this, userInfo.getIsfollowed()).start(new String[]{String.valueOf(userInfo.getUserid()), comeFrom});
                    }
                }
            }
        });
        dialog.show();
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof DelFunsBean) {//移除粉丝
            // Only a zero errno with a bound user updates anything. A follow state of "1" becomes
            // "2", and any other non-empty state becomes "0", saved with an MM-dd HH:mm timestamp.
            if (baseBean.getErrno() != 0 || userInfo == null) {
                return;
            }
            if (!TextUtils.isEmpty(userInfo.getIsfollowed())) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                if ("1".equals(userInfo.getIsfollowed())) {
                    userInfo.setIsfollowed("2");
                    model.saveFollowState(userInfo.getUserid(), "2", sdf.format(new Date()));
                } else {
                    userInfo.setIsfollowed("0");
                    model.saveFollowState(userInfo.getUserid(), "0", sdf.format(new Date()));
                }
            }
            //更新关注列表数量
            model.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowing())));
            AppHelper.showToast("移除粉丝成功");
            EventBus.getDefault().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));//更新我的关注、粉丝列表菜单数量
        } else if (baseBean instanceof AddFollowBean) {//关注、取关
            // Only a successful response updates the follow state and publishes EVENT_CODE_0016,
            // but any non-empty content is still shown as a toast on error.
            if (baseBean.getErrno() == 0) {
                AddFollowBean data = (AddFollowBean) baseBean;
                if (userInfo != null) {
                    userInfo.setIsfollowed(data.getIsfollowed());
                }
                // EVENT_CODE_0016 carries the followed user's id with true here, while onResult
                // sends false for an unfollow.
                EventMessage<FocusStatusData> eventMessage = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(data.getFollowUserId(), true));
                EventPublisher.getInstance().sendEvent(eventMessage);
            }
            if (!TextUtils.isEmpty(baseBean.getContent())) {
                ApplicationBase application = ApplicationBase.instance;
                AppHelper.showIconToast(baseBean.getContent(), R.drawable.ms_success_icon);
            }
        }
    }

    @Override
    public void onResult(int id, Map<String,Object> data) {
        // Id 2 handles unfollow and id 4 handles block; each reads the boolean under "suc", and
        // any other id does nothing.
        switch(id) {
            case 2:
                //取消关注
                if((boolean)data.get("suc")) {
                    if(userInfo == null) {
                        return;
                    }
                    getContext();
                    ToastUtils.show("成功取消关注");
                    if (!StringUtils2.isNullOrEmpty(userInfo.getIsfollowed())) {
                        // Maps state "1" to "3" and any other non-empty state to "0", saving only
                        // when the user id is present; for example, state "1" is stored as "3"
                        // with the current timestamp.
                        if ("1".equals(userInfo.getIsfollowed())) {
                            userInfo.setIsfollowed("3");
                            if (StringUtils2.isNotNullOrEmpty(userInfo.getUserid()))
                                model.saveFollowState(userInfo.getUserid(), "3", dateFormat.format(new Date()));
                        } else {
                            userInfo.setIsfollowed("0");
                            if (StringUtils2.isNotNullOrEmpty(userInfo.getUserid()))
                                model.saveFollowState(userInfo.getUserid(), "0", dateFormat.format(new Date()));
                        }
                    }
                    // The remark is cleared along with the follow, so the title no longer prefers
                    // it.
                    userInfo.setRemark("");
                    //更新我的关注、粉丝列表菜单数量
                    EventBus.getDefault().post(FocusFansListFragment.class.getName(), new EventMsg(1, null));
                    EventMessage<FocusStatusData> eventMessage = new EventMessage<>("EVENT_CODE_0016", new FocusStatusData(userInfo.getUserid(), false));
                    EventPublisher.getInstance().sendEvent(eventMessage);
                }
                //更新关注列表数量
                model.updateFollowingCount(ApplicationBase.getUserInfo().getUserid(), String.valueOf(StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getFollowing())));
                // The following count update and this broadcast also run for id 2 when "suc" is
                // false, but they are skipped when a success finds no bound user, because that
                // case returns early.
                Intent intent = new Intent(BroadcastActions.ACTION_REFRESH_FOLLOW);
                intent.putExtra("type", 1);
                ApplicationBase.instance.sendBroadcast(intent);
                break;
            case 4:
                //已拉黑
                if((boolean)data.get("suc")) {
                    if(userInfo == null) {
                        return;
                    }
                    // Re-runs the blacklist check so the more button hides if the blacklist store
                    // now lists the user, then drops the follow state to "0".
                    hideRightButtonIfBlocked(userInfo);
                    userInfo.setIsfollowed("0");
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0057", null));
                    getContext();
                    ToastUtils.show("拉黑成功");
                }
                break;
        }
    }

}
