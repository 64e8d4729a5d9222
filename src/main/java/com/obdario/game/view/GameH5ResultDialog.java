/*
 * Shows the end-of-match result of an H5 game between the current user and one opponent, then
 * drives the rematch exchange. showResult fills both columns, with from_user always on the left
 * and to_user on the right. When the opponent is not cached locally it starts a UserInfoSyncTask
 * whose reply arrives in doAfterAscTask. The gameState string, set by showResult,
 * showOpponentLeft, showWaitingInvite and sendPlayAgainInvite, is turned into the again button's
 * look by updateButtons, which also starts the auto-close countdown. dismiss tears the countdown
 * down, so a later showing starts again from ten.
 */
package com.obdario.game.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.nearby.asynctask.UserInfoSyncTask;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;

import app.log.AppUtils;

import java.util.Timer;
import java.util.TimerTask;

/*
 * GameH5ResultDialog
 * 游戏结果弹窗
 */
public class GameH5ResultDialog extends BaseDialog implements AscTaskCallback{
    private View rootView;
    private ImageView leftScoreIncreaseIcon;
    private ImageView rightScoreIncreaseIcon;
    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private ImageView winBackground;
    private TextView leftNameText;
    private TextView rightNameText;
    private TextView playTipsText;
    private TextView leftScoreText;
    private TextView rightScoreText;
    private TextView againButton;
    private TextView backButton;
    private ViewGroup topLayout;
    private ViewGroup exitLayout;
    private ViewGroup allLayout;
    private RelativeLayout againTipsLayout;
    /**
     * Longest nickname length passed to CommonUtils2.truncateText for both name labels.
     */
    private int nameMaxLength = 6;
    /**
     * Set by showResult to whichever of from_user and to_user is not the current user; while it is
     * blank, sendPlayAgainInvite and sendLeaveGame send nothing.
     */
    String opponentUserId = "";
    /**
     * Timer and task are created together in updateButtons and cleared together in dismiss; if
     * either one is null, a new countdown may start.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before auto-close. It is shown on the back button, lowered once per tick, and
     * reset to 10 by dismiss and when the delayed exit banner gives way to the result.
     */
    private long countdownSeconds = 10;
    private TimerTask countdownTask;
    /**
     * Rematch state: "0" initial, "1" invite sent by us, "2" invite received, "3" opponent gone;
     * updateButtons matches no other value, so "0" keeps the inflated button look.
     */
    String gameState = "0";
    /**
     * Null until showResult accepts data; doAfterAscTask reads it without a check, which holds
     * because the sync task is only started after it is set.
     */
    GameH5ResultData gameResultData;

    public GameH5ResultDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        // The stored context is cast to Activity by closeDialog, isUnavailable and the countdown,
        // so the dialog must be created with an Activity.
        this.context = context;
        if (window != null) {
            // 设置window透明背景
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated without a parent, so the layout params are supplied in onCreate when the view
        // is set as content.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_game_h5_result, null);
        leftScoreIncreaseIcon = rootView.findViewById(R.id.iv_score_increase_left);
        rightScoreIncreaseIcon = rootView.findViewById(R.id.iv_score_increase_right);
        leftAvatar = rootView.findViewById(R.id.iv_avatar_left);
        rightAvatar = rootView.findViewById(R.id.iv_avatar_right);
        winBackground = rootView.findViewById(R.id.iv_win_bg);
        leftNameText = rootView.findViewById(R.id.tv_name_left);
        rightNameText = rootView.findViewById(R.id.tv_name_right);
        playTipsText = rootView.findViewById(R.id.tv_play_tips);
        leftScoreText = rootView.findViewById(R.id.tv_score_left);
        rightScoreText = rootView.findViewById(R.id.tv_score_right);
        againButton = rootView.findViewById(R.id.tv_again);
        backButton = rootView.findViewById(R.id.tv_back);
        topLayout = rootView.findViewById(R.id.layout_top);
        exitLayout = rootView.findViewById(R.id.rl_game_exit);
        allLayout = rootView.findViewById(R.id.rl_all);
        againTipsLayout = rootView.findViewById(R.id.rl_again_tips);

        againButton.setOnClickListener(new HelpClickListener(this));
        backButton.setOnClickListener(new PrimaryClickListener(this));

        // With cancel and outside-touch closing turned off, the dialog goes away through dismiss,
        // called directly, from closeDialog or from the countdown.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    //向对方发送再来一局邀请
    static void sendPlayAgainInvite(GameH5ResultDialog dialog) {
        // Needs a result and an opponent; otherwise nothing is sent and the state stays unchanged.
        if (dialog.gameResultData != null && !CommonUtils.isBlank(dialog.opponentUserId)) {
            // Local state "1" (waiting for a reply) is separate from the game_status "2" sent to
            // the opponent below.
            dialog.gameState = "1";
            GameInfoEntity.GameInfo gameInfo = new GameInfoEntity.GameInfo();
            gameInfo.setRoomcode(ApplicationBase.clientSource);
            gameInfo.setGame_status("2");
            // Sent as a CMD chat message whose body toCmdJson builds from "game" and the GameInfo
            // JSON.
            ChatMessageUtil.sendMessageByType("CMD", dialog.opponentUserId,
                    ChatMessageUtil.toCmdJson("game", new GsonParser().toJson(gameInfo)));
            // Switches the again button to the waiting look.
            dialog.updateButtons();
        }
    }

    //向对方发送游戏状态5
    static void sendLeaveGame(GameH5ResultDialog dialog) {
        // Same guard and message shape as the invite, but with game_status "5"; the local
        // gameState and buttons are left alone.
        if (dialog.gameResultData != null && !CommonUtils.isBlank(dialog.opponentUserId)) {
            GameInfoEntity.GameInfo gameInfo = new GameInfoEntity.GameInfo();
            gameInfo.setRoomcode(ApplicationBase.clientSource);
            gameInfo.setGame_status("5");
            ChatMessageUtil.sendMessageByType("CMD", dialog.opponentUserId,
                    ChatMessageUtil.toCmdJson("game", new GsonParser().toJson(gameInfo)));
        }
    }

    //关闭弹窗，在SetHelpActivity中时同时关闭页面
    static void closeDialog(GameH5ResultDialog dialog) {
        Context context = dialog.context;
        // Dismisses only while the host Activity is alive; the cast requires the context to be an
        // Activity.
        if (context != null && !((Activity) context).isFinishing() && !((Activity) dialog.context).isDestroyed()) {
            dialog.dismiss();
        }
        // The host SetHelpActivity is finished even when the dismiss was skipped.
        if (dialog.context instanceof SetHelpActivity) {
            ((SetHelpActivity) dialog.context).finish();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Cancelling both stops any further timer ticks; a tick already posted to the UI thread
        // then returns early, because isShowing is false.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = null;
        countdownTimer = null;
        // Reset so the next showing counts down from 10 again.
        countdownSeconds = 10;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        //更新用户信息返回
        if (baseBean instanceof UserInfo && context != null && isShowing()) {
            UserInfo userInfo = (UserInfo) baseBean;
            // The left column always shows from_user, so a reply for from_user fills the left side
            // and a reply for any other user fills the right.
            if (CommonUtils.emptyIfNull(userInfo.getUserid()).equals(gameResultData.getFrom_user())) {//更新来源用户头像
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) userInfo.getAvatar(), leftAvatar, RensaVioImageLoader.placeholderRes);
                leftNameText.setText(CommonUtils2.truncateText(userInfo.getNickname(), nameMaxLength));
            } else {//更新目标用户信息
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) userInfo.getAvatar(), rightAvatar, RensaVioImageLoader.placeholderRes);
                rightNameText.setText(CommonUtils2.truncateText(userInfo.getNickname(), nameMaxLength));
            }
        }
    }

    public void showOpponentLeft() {
        // Does nothing once the dialog is no longer shown; otherwise state "3" makes updateButtons
        // show the left label and start the countdown.
        if (isUnavailable()) {
            return;
        }
        gameState = "3";
        updateButtons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width comes from getContentWidth and height fills the window.
        super.setContentView(rootView, new ViewGroup.LayoutParams(getContentWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean isUnavailable() {
        // True when UI updates must be skipped: no context, a finishing or destroyed Activity, or
        // a dialog that is not showing.
        return context == null || ((Activity) context).isFinishing() || ((Activity) context).isDestroyed() || !isShowing();
    }

    final void updateButtons() {
        // Example: gameState "2" gives buttonState 1, the accept look with the tips row visible;
        // "0" leaves -1, so no branch below runs.
        int buttonState = -1;
        switch (gameState) {
            case "1"://已邀请对方，等待回应
                buttonState = 2;
                break;
            case "2"://对方邀请，等待接受
                buttonState = 1;
                break;
            case "3"://对方已离开
                buttonState = 0;
                break;
        }
        switch (buttonState) {
            case 0:
                againButton.setText("对方已离开");
                againButton.setTextColor(Color.parseColor("#ffffffff"));
                againButton.setBackgroundResource(R.drawable.btn_game_exit);
                againTipsLayout.setVisibility(View.GONE);

                // Starts the countdown at most once, so repeated calls in state "3" keep the
                // running timer. The label is set here because the first tick comes a second
                // later.
                if (countdownTimer == null || countdownTask == null) {
                    backButton.setText(new StringBuilder("返  回 (").append(countdownSeconds).append("s)").toString());
                    countdownTask = new TimerTask() {
                        @Override
                        public void run() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isUnavailable()) {
                                        return;
                                    }
                                    // countdownSeconds is decremented and read only on the UI
                                    // thread. Starting from 10, the dialog closes about ten
                                    // seconds later.
                                    countdownSeconds--;
                                    // At zero the same close steps as closeDialog run; dismiss
                                    // also cancels this timer.
                                    if (countdownSeconds <= 0) {
                                        if (context != null && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                            dismiss();
                                        }
                                        if (context instanceof SetHelpActivity){
                                            ((SetHelpActivity) context).finish();
                                        }
                                    }else{
                                        backButton.setText(new StringBuilder("返  回 (").append(countdownSeconds).append("s)").toString());
                                    }
                                }
                            });
                        }
                    };
                    countdownTimer = new Timer();
                    // First tick after one second, then one per second.
                    countdownTimer.schedule(countdownTask, 1000, 1000l);
                }
                break;
            case 1:
                againButton.setText("点击接受");
                againButton.setTextColor(Color.parseColor("#ffffffff"));
                againButton.setBackgroundResource(R.drawable.btn_game_again_agree);
                againTipsLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                againButton.setText("等待对方回应");
                againButton.setTextColor(Color.parseColor("#FF9B2E06"));
                againButton.setBackgroundResource(R.drawable.btn_game_invite);
                againTipsLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void showResult(GameH5ResultData gameH5ResultData) {
        // Both user ids are required; without them the call is ignored and the earlier content
        // stays.
        if (gameH5ResultData == null || CommonUtils.isBlank(gameH5ResultData.getFrom_user()) || CommonUtils.isBlank(gameH5ResultData.getTo_user())) {
            return;
        }
        gameResultData = gameH5ResultData;
        int resultType = 0;//胜负平情况
        //胜负平情况：1胜 2负 0平
        if (!CommonUtils.isBlank(gameH5ResultData.getWinner()) && !"0".equals(gameH5ResultData.getWinner())) {
            if (UserManager.getInstance().getUserId().equals(gameH5ResultData.getWinner())) {
                resultType = 1;//我胜利
            } else {
                resultType = 2;//我失败
            }
        } else {//平局
            resultType = 0;
        }

        // If we are to_user the opponent is from_user, otherwise to_user; e.g. from_user A,
        // to_user B, current user B gives opponent A.
        opponentUserId = UserManager.getInstance().getUserId().equals(gameH5ResultData.getTo_user()) ? gameH5ResultData.getFrom_user() : gameH5ResultData.getTo_user();
        //查询对手信息，先用本地信息，不存在再查询用户信息
        MsUserInfoBean toUserInfoBean = null;
        // The cached lookup is tried only when the config bean for "userid" loads; otherwise the
        // opponent counts as unknown.
        if (AppUtils.loadConfigBean(ApplicationBase.instance, "userid") != null) {
            toUserInfoBean = AppUtils.loadUserField(ApplicationBase.instance, "userid", opponentUserId);
        }
        MsUserInfoBean fromUserInfoBean = ApplicationBase.getUserInfo();//自己

        //目标对象信息不存在则更新用户信息
        if (toUserInfoBean == null) {
            Double latitude_longitude[] = ApplicationBase.getLocation();
            UserInfoSyncTask task = new UserInfoSyncTask(this);
            task.execute(new String[]{opponentUserId, String.valueOf(latitude_longitude[0]), String.valueOf(latitude_longitude[1])});
        }

        // Reason codes 2, 3 and 4 show the exit banner for two seconds with the result hidden, and
        // set state "3" so that the updateButtons call at the end starts the countdown.
        if ("2".equals(gameH5ResultData.getReason_code())||"3".equals(gameH5ResultData.getReason_code())||"4".equals(gameH5ResultData.getReason_code())) {
            exitLayout.setVisibility(View.VISIBLE);
            exitLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShowing()) {//dialog弹出2s后显示结果
                        // The countdown has been ticking for about two seconds by now; resetting
                        // it to 10 gives the full ten seconds once the result is visible, so the
                        // dialog closes roughly twelve seconds after showResult.
                        countdownSeconds = 10;
                        backButton.setText(new StringBuilder("返  回 (").append(countdownSeconds).append("s)").toString());
                        exitLayout.setVisibility(View.GONE);
                        allLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
            allLayout.setVisibility(View.GONE);
            gameState = "3";
        } else {
            exitLayout.setVisibility(View.GONE);
            allLayout.setVisibility(View.VISIBLE);
        }

        // In a win or a loss, icon_1 goes on the winner's column and icon_0 on the other; e.g. a
        // loss while we are from_user puts icon_1 on the right.
        switch (resultType) {
            case 0:
                topLayout.setBackgroundResource(R.drawable.img_draw_popup);
                rightScoreIncreaseIcon.setImageResource(R.drawable.icon_0);
                leftScoreIncreaseIcon.setImageResource(R.drawable.icon_0);
                winBackground.setVisibility(View.GONE);
                break;
            case 1:
                topLayout.setBackgroundResource(R.drawable.img_win_popup);
                if (UserManager.getInstance().getUserId().equals(gameH5ResultData.getFrom_user())) {
                    rightScoreIncreaseIcon.setImageResource(R.drawable.icon_0);
                    leftScoreIncreaseIcon.setImageResource(R.drawable.icon_1);
                } else {
                    rightScoreIncreaseIcon.setImageResource(R.drawable.icon_1);
                    leftScoreIncreaseIcon.setImageResource(R.drawable.icon_0);
                }
                winBackground.setVisibility(View.VISIBLE);
                break;
            case 2:
                topLayout.setBackgroundResource(R.drawable.img_lose_popup);
                if (UserManager.getInstance().getUserId().equals(gameH5ResultData.getFrom_user())) {
                    rightScoreIncreaseIcon.setImageResource(R.drawable.icon_1);
                    leftScoreIncreaseIcon.setImageResource(R.drawable.icon_0);
                } else {
                    rightScoreIncreaseIcon.setImageResource(R.drawable.icon_0);
                    leftScoreIncreaseIcon.setImageResource(R.drawable.icon_1);
                }
                winBackground.setVisibility(View.GONE);
                break;
        }

        //显示对方及自己信息
        if (UserManager.getInstance().getUserId().equals(gameH5ResultData.getFrom_user())) {
            // Without cached opponent data only the score is set here; the name and avatar come
            // later from doAfterAscTask.
            if (toUserInfoBean != null) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) toUserInfoBean.getAvatar(), rightAvatar, RensaVioImageLoader.placeholderRes);
                rightNameText.setText(CommonUtils2.truncateText(toUserInfoBean.getNickname(), nameMaxLength));
            }
            rightScoreText.setText(CommonUtils.emptyIfNull(gameH5ResultData.getTo_score()));

            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) fromUserInfoBean.getAvatar(), leftAvatar, RensaVioImageLoader.placeholderRes);
            leftNameText.setText(CommonUtils2.truncateText(fromUserInfoBean.getNickname(), nameMaxLength));
            leftScoreText.setText(CommonUtils.emptyIfNull(gameH5ResultData.getFrom_score()));
        } else {
            if (toUserInfoBean != null) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) toUserInfoBean.getAvatar(), leftAvatar, RensaVioImageLoader.placeholderRes);
                leftNameText.setText(CommonUtils2.truncateText(toUserInfoBean.getNickname(), nameMaxLength));
            }
            leftScoreText.setText(CommonUtils.emptyIfNull(gameH5ResultData.getFrom_score()));

            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) fromUserInfoBean.getAvatar(), rightAvatar, RensaVioImageLoader.placeholderRes);
            rightNameText.setText(CommonUtils2.truncateText(fromUserInfoBean.getNickname(), nameMaxLength));
            rightScoreText.setText(CommonUtils.emptyIfNull(gameH5ResultData.getTo_score()));
        }

        // Shows the count of games played today inside a fixed text.
        playTipsText.setText(new StringBuilder("今日已对决").append(gameH5ResultData.getToday_games()).append("场").toString());
        // Applies the current gameState, which is set here only for reason codes 2 to 4 and
        // otherwise keeps its previous value.
        updateButtons();
    }

    public void showWaitingInvite() {
        // Guarded like showOpponentLeft; state "2" shows the accept button and the tips row.
        if (isUnavailable()) {
            return;
        }
        gameState = "2";
        updateButtons();
    }

}
