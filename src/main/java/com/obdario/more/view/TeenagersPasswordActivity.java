/*
 * Handles the teenager-mode password screen in two modes chosen by the stored
 * "login_KEY_IS_TEENAGES_MODEL" flag. With the mode on it asks for the password to turn the mode
 * off and shows the forgot-password hint; with it off it asks for a new password and hides that
 * hint. Code completion, next and forget clicks go to listener objects built with this activity.
 * clearUserData wipes the signed-in session across managers, caches and preferences, and
 * restartAppAndSip relaunches the start page in a fresh task and then brings SIP back online from
 * a background thread.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.rensavio.android.data.DataManager;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.NewchatTopMessage;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.rensavio.obdario.module.match.manager.MatchManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.floating.ChatMessageTipsManager;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.asynctask.InitConfAsyncTaskNew;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.NotificationHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.db.album.AlbumDao;
import com.obdario.network.api.DownloadManager2;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.service.IICallService;
import com.obdario.more.view.widget.VerifyCodeView;
import com.obdario.match.task.QuitMatchTask;
import com.obdario.match.state.MatchTimeState;
import com.obdario.view.BaseObdaRioActivity;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;
import com.calmevik.sip.SipManager;

import app.log.AppUtils;

public class TeenagersPasswordActivity extends BaseObdaRioActivity {

    VerifyCodeView verifyCodeView;
    TextView nextTv;
    private TextView passwordHintTv;
    private TextView forgetHintTv;
    private NewCommonTitleView titleView;
    private TextView accountNumTv;

    /**
     * Read once in onCreate with false as the default. It decides the title, the hint and the
     * forget link's visibility, and nothing shown here refreshes it later.
     */
    boolean isTeenagersMode = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teenagers_password);
        setStatusBar(ContextCompat.getColor(this, R.color.pl_color_f5f6f9));

        isTeenagersMode = PreferenceHelper.getInstance().getBoolean("login_KEY_IS_TEENAGES_MODEL", false);

        titleView = findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setVisibility(View.VISIBLE);

        titleView.getLeftIv().setOnClickListener(new TeenagersPasswordFinishListener(this));
        verifyCodeView = findViewById(R.id.verify_code_view);
        nextTv = findViewById(R.id.next_tv);
        passwordHintTv = findViewById(R.id.password_hint_tv);
        forgetHintTv = findViewById(R.id.forget_hint_tv);
        accountNumTv = findViewById(R.id.rensavio_num_tv);
        accountNumTv.setText(AppUtils.newStringBuilder("示例ID：").append(ApplicationBase.getUserInfo().getUsername()).toString());

        verifyCodeView.setInputCompleteListener(new TeenagersVerifyCodeListener(this));

        forgetHintTv.setOnClickListener(new TeenagersPasswordCloseListener(this));

        nextTv.setOnClickListener(new TeenagersPasswordClickListener(this));

        if (isTeenagersMode) {
            titleView.getTitleTv().setText("关闭青少年模式");
            passwordHintTv.setText("请输入密码");
            forgetHintTv.setVisibility(View.VISIBLE);
        } else {
            titleView.getTitleTv().setText("青少年模式未开启");
            passwordHintTv.setText("请设置密码");
            forgetHintTv.setVisibility(View.GONE);
        }

        // Hiding the keyboard is posted 150 ms later on the view's queue, after the texts above
        // are set.
        verifyCodeView.postDelayed(new TeenagersPasswordHideKeyboardTask(this), 150L);
    }

    /**
     * Package-private and final, so same-package classes can call it but no subclass can change
     * it. Each step resets one store: the config task is restarted, the user's albums are deleted,
     * the Weihua login is ended, the token is blanked, the data and user managers are reset, the
     * recent emoji lists are emptied, and chat, match, chat room and download state are cleared.
     */
    final void clearUserData() {
        new InitConfAsyncTaskNew(null).executeTask(new String[0]);
        // The user id is read here, at the start, before the resets that follow run.
        AlbumDao.deleteAlbumsForUser(
                ApplicationBase.getUserInfo().getUserid());
        Logger.log("Demo->", "MainTabActivity");
        WeihuaInterface.loginOut(true);
        // The token is overwritten with an empty string rather than removed.
        SharePreferenceHelp.getInstance(this).setStringValue("token", "");
        DataManager.getInstance().clear();
        UserManager.getInstance().reset();
        // Cleared so this static flag no longer reports user info as loaded for the next account.
        IICallService.isUserInfoLoaded = false;
        RensaVioEmojiManager.getInstance().loadRecentCustomEmojis().clear();
        RensaVioEmojiManager.getInstance().loadRecentAppleEmojis().clear();
        PreferenceHelper.getInstance().putBoolean("express_SP_KEY_REQUEST_LIST", true);
        ChatModuleManager.getInstance().clearCaches();
        MatchManager.getInstance().reset();

        ChatRoomManager.getInstance().reset();
        DownloadManager2.clearAll();
        // A pending match is left once (QuitMatchTask), then the flag is cleared so a later logout
        // does not leave it again.
        if (BoySearchingActivity.pendingRematch) {
            new QuitMatchTask(null).execute(new Void[0]);
            BoySearchingActivity.pendingRematch = false;
        }

        // The stored user id keys the cached login record, whose login field is blanked for that
        // id; when no record is found this step is skipped.
        String userIdStr = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        UserLoginCache userLoginCache = AppUtils.loadPrefJson(ApplicationBase.instance, "userid");
        if (userLoginCache != null) {
            userLoginCache.saveLoginField("", userIdStr);
        }
        SharePreferenceHelp.getInstance(this).setBooleanValue("online", false);
        NotificationHelper.cancelAllNotifications();

        FloatingCallManager.getInstance().clearPendingIntent();
        // The static timestamp is zeroed and the cached chat state nulled so the next session does
        // not see values from this one.
        MatchTimeState.lastTime = 0L;
        CommonUtils2.clearUserSession();

        NewChatActivity.cachedState = null;
        UserManager.getInstance().setTopMessage((NewchatTopMessage) null);

        DataManager.getInstance().clear();
        ChatMessageTipsManager.getInstance().clearRoomMsgIds();
    }

    /**
     * The route opens the start page with autoLaunch true. NEW_TASK combined with CLEAR_TASK
     * removes the existing task, including this activity, so the back button cannot return to it.
     */
    final void restartAppAndSip() {
        ARouter.getInstance().build("/app/AppStartPager")
                .withBoolean("autoLaunch", true)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();

        // 等待重启后再检查 SIP 是否在线
        new Thread(new Runnable() {
            // Runs on its own thread so the 3000 ms sleep never blocks the UI thread. An interrupt
            // only ends the wait early, and the check still runs.
            @Override public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {

                }
                // A SIP login is attempted only when the check reports offline, so a connection
                // that is already back is left alone.
                if (!SipManager.getInstance().checkIsOnLine()) {
                    SipManager.getInstance().loginSip();
                }
            }
        }).start();
    }
}
