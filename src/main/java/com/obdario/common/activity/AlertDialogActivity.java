/*
 * Shows a full-screen, untitled dialog, reachable by route, whose title, message, button texts and
 * follow-up actions come from intent extras. The "from" extra selects what each button does. The
 * click listener compares it against a fixed set of source tags and then opens a wallet,
 * membership, privilege, share, gift shop, notification settings, photo or deep-link screen, or
 * just closes. An unknown or missing tag only closes the dialog.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.NotificationEnabledChecker;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastHelper;
import com.obdario.more.view.PrivilegeActivity;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.pay.activity.kt.MemberBuyActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;
import com.weihua.tools.StringUtil;

@Route(path = "/app/AlertDialogActivity")
public class AlertDialogActivity extends Activity {

    private TextView titleView;
    private TextView switchView;
    private LinearLayout cancelLayout;
    private TextView  cancelButton;
    private TextView okButton;
    /**
     * Source tag from the "from" extra. It is null when the extra is absent, which is why every
     * comparison either checks for null or calls equals on a constant.
     */
    private String fromSource = "";
    /**
     * Target user id, passed on to the gift shop for the newChat_buyvip tag.
     */
    String userId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        // Requested before super.onCreate and setContentView, since a window feature cannot be
        // requested once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The full-screen flags hide the status bar while the dialog is shown.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.alert_dialog_layout);

        cancelLayout = (LinearLayout)findViewById(R.id.control_customize_dialog_button_cancel_layout);
        titleView = (TextView)findViewById(R.id.control_customize_dialog_title);
        switchView = (TextView)findViewById(R.id.control_customize_dialog_view_switch);
        cancelButton = (TextView)findViewById(R.id.control_customize_dialog_button_cancel);
        okButton =  (TextView)findViewById(R.id.control_customize_dialog_button_ok);

        cancelButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);

        String titleText = getIntent().getStringExtra("title");
        String switchText = getIntent().getStringExtra("content");
        String okText = getIntent().getStringExtra("ok_text");
        userId = getIntent().getStringExtra("userid");
        String cancelText = getIntent().getStringExtra("cancel_text");
        fromSource = getIntent().getStringExtra("from");

        // Each text keeps the layout's own text when its extra is null or empty.
        if(!StringUtil.stringEmpty(titleText)){
            titleView.setText(titleText);
        }
        if(!StringUtil.stringEmpty(switchText)){
            switchView.setText(switchText);
        }
        if(!StringUtil.stringEmpty(okText)){
            okButton.setText(okText);
        }
        // With no cancel text, the whole cancel row is hidden, leaving a single-button dialog.
        if(!StringUtil.stringEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }else {
            cancelLayout.setVisibility(View.GONE);
        }
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId()== R.id.control_customize_dialog_button_cancel) {

                // Cancel does more than close only for newChat (a low-balance tip in the open chat
                // screen) and userinfodetial (opening wallet or coins). Every other source just
                // closes.
                if (fromSource != null && fromSource.equals("newChat") ) {//普通会话页面

                    // The chat screen's static instance is null when no chat screen holds it, and
                    // the tip is skipped then.
                    if (NewChatBaseActivity.instance != null) {
                        NewChatBaseActivity.instance.showTips("余额不足");
                    }
                    finish();

                } else if (fromSource != null && fromSource.equals("userinfodetial")) {
                    CommonUtils2.openWalletOrCoins(AlertDialogActivity.this);
                    finish();

                } else {
                    finish();
                }
            } else if (v.getId()== R.id.control_customize_dialog_button_ok) {

                // The OK branches are tried in order and the first match wins. Matching is exact,
                // so newChat does not catch newChat_vip or the other prefixed tags.
                if (fromSource != null && fromSource.equals("giftDetail") ) {//送礼页面
                    CommonUtils2.openWalletOrCoins(AlertDialogActivity.this);
                    finish();
                }

                else if (fromSource != null && fromSource.equals("newChat_private_live") ) {//普通会话页面直播
                    finish();
                }
                else if (fromSource != null && fromSource.equals("newChat")) {//普通会话页面
                    CommonUtils2.openWalletOrCoins(AlertDialogActivity.this);

                    if (NewChatBaseActivity.instance != null) {
                        NewChatBaseActivity.instance.showTips("余额不足");
                    }
                    finish();

                } else if (fromSource != null && fromSource.equals("newChat_buyvip")) {//普通会话页面VIP
                    // Opens the gift shop for the target user, with an index extra of 1.
                    Intent intentChild = new Intent(AlertDialogActivity.this, GiftShopActivity.class);
                    intentChild.putExtra("userId", userId);
                    intentChild.putExtra("index", 1);
                    startActivity(intentChild);
                    finish();

                } else if (fromSource != null && fromSource.equals("newChat_vip")) {
                    //普通会话页面VIP
                    startActivity(new Intent(AlertDialogActivity.this, MemberBuyActivity.class));
                    finish();

                }else if (fromSource != null && fromSource.equals("newChat_privilege")) {//特权
                    startActivity(new Intent(AlertDialogActivity.this, PrivilegeActivity.class));
                    finish();

                } else if (fromSource != null && fromSource.equals("guardDialog")) {//守护
                    CommonUtils2.openWalletOrCoins(AlertDialogActivity.this);
                    finish();

                } else if (fromSource != null && fromSource.equals("UserInfoDetailActivity")) {//个人信息页面
                    Intent intent = new Intent(AlertDialogActivity.this, MemberBuyActivity.class);
                    startActivity(intent);
                    finish();

                }
                else if (fromSource != null && fromSource.equals("newChat_question")) {//普通会话页面第一次提问
                    // Records firstQuestion as true in preferences before closing.
                    PrefsStore.saveBoolean("firstQuestion", true);
                    finish();
                }
                else if (fromSource != null && fromSource.equals("userinfodetial")) {
                    startActivity(new Intent(AlertDialogActivity.this, ShareUsActivity.class));
                    AppLogs.logWithLevel(5,"Morgan","userinfodetial");
                    finish();

                } else if (fromSource != null && fromSource.equals("ChatRoomList")) {
                    finish();

                /*直播间聊天*/
                } else if (fromSource != null && fromSource.equals("ChatRoomChat")) {
                    // 调到购买vip
                    Intent intent = new Intent(AlertDialogActivity.this, MemberBuyActivity.class);
                    startActivity(intent);
                    finish();

                } else if (fromSource != null && fromSource.equals("recharge")) {
                    CommonUtils2.openWalletOrCoins(AlertDialogActivity.this);
                    finish();
                }else if (NotificationEnabledChecker.class.getCanonicalName().equals(fromSource)) {
                    DensityUtil.openNotificationSettings(AlertDialogActivity.this);
                    finish();
                }else if (fromSource != null && fromSource.equals("MainTabActivity")) {
                    AppLogs.logWithLevel(5,"AlertDialogActivity","...进入 通知设置页面");
                    DensityUtil.openNotificationSettings(AlertDialogActivity.this);
                    finish();
                }else if (fromSource != null && fromSource.equals("newChat_enter_private_live_alert_502")) {
                    //进入私密直播间的webUrl链接
                    String webUrl = getIntent().getStringExtra("ok_url");
                    DeepLinkHandler.handleUrl(webUrl,AlertDialogActivity.this);
                    finish();
                }else if (fromSource != null && fromSource.equals("newChat_private_live_needcoin_alert_502")) {
                    //进入私密直播间的webUrl链接
                    String webUrl = getIntent().getStringExtra("ok_url");
                    DeepLinkHandler.handleUrl(webUrl,AlertDialogActivity.this);
                    finish();
                }else if ("uploadVideoDynamic".equals(fromSource)) {
                    // None of the paths in this branch calls finish(), so the dialog stays open
                    // beneath any screen it starts. With no current user info, a tap does nothing.
                    UserInfo mCurrentUserInfo = ApplicationBase.getUserInfo();
                    if (mCurrentUserInfo == null) {
                        return;
                    }

                    // Verify values other than "1", "0" and "3" take the same path as "0".
                    if (mCurrentUserInfo.getAvatar_verify().equals("1")) {//已经认证过
                        startActivity(new Intent(AlertDialogActivity.this, ShowAuthPhotoActivity.class));
                    } else if (mCurrentUserInfo.getAvatar_verify().equals("0") ) {//还未提交认证头像
                        // When checkInterceptCallAllowed returns true, the photo setup screen is
                        // not opened.
                        if (CommonUtils2.checkInterceptCallAllowed()) {
                            return;
                        }
                        startActivity(new Intent(AlertDialogActivity.this, SetYourPhotoActivity.class));
                    } else if (mCurrentUserInfo.getAvatar_verify().equals("3") ) {//已提交，待审核中
                        ToastHelper.getInstance().showToast(AlertDialogActivity.this, "你已经提交认证，请等待系统审核");
                    } else {
                        if (CommonUtils2.checkInterceptCallAllowed()) {
                            return;
                        }
                        startActivity(new Intent(AlertDialogActivity.this, SetYourPhotoActivity.class));
                    }
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored whenever needsOrientationFix returns true for this
        // activity.
        if (CommonUtils.needsOrientationFix( this )) return;

        super.setRequestedOrientation(requestedOrientation);
    }
}
