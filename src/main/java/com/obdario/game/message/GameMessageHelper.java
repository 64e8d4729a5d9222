/*
 * Static helpers that open the full-screen H5 game page, SetHelpActivity, and keep game chat
 * messages in step with game outcomes. Each launch path refuses to run while
 * ApplicationBase.pushEnabled is set. Before it starts the page, a launch sets pushEnabled and
 * forceUpdate and stores the room code in clientSource. Invite statuses and H5 results are mapped
 * to stored game status strings and written back through updateGameMessage. postGameResultEvent
 * forwards a result to the game page only while that page is in front.
 */
package com.obdario.game.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ActivityTracker;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.game.activity.GameMatchLoadingActivity;
import com.obdario.game.model.GameH5ResultData;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.SetHelpActivity;

import java.lang.ref.WeakReference;

/**
 * 游戏消息助手
 */
public class GameMessageHelper {

    /**
     * 从匹配页启动游戏H5
     */
    public static void launchMatchGame(Context context, String gameUrl, String roomCode, String gameId, String msgId) {
        if (context == null) {
            return;
        }

        if (CommonUtils.isBlank(roomCode)) {
            return;
        }

        if (CommonUtils.isBlank(gameId)) {
            return;
        }

        // pushEnabled acts as the in-game flag: once a launch sets it, every later launch from any
        // path stops at this kind of check while it stays set.
        if(ApplicationBase.pushEnabled){//游戏中
            return;
        }

        // Only a GameMatchLoadingActivity context launches; any other context falls through with
        // no effect.
        if (context instanceof GameMatchLoadingActivity) {
            ApplicationBase.forceUpdate = true;
            ApplicationBase.pushEnabled = true;
            ApplicationBase.clientSource = roomCode;
            Intent webIntent = new Intent(context, SetHelpActivity.class);
            // The query string carries the game id, room code, the user's token and user id,
            // appended after a '?' on gameUrl.
            webIntent.putExtra("url", gameUrl
                    + "?game_id=" + gameId
                    + "&roomcode=" + roomCode
                    + "&_token=" + UserManager.getInstance().getToken()
                    + "&_userid=" + UserManager.getInstance().getUserId()
            );
            webIntent.putExtra("common_key_full_screen_web", true);
            webIntent.putExtra("common_key_is_game_web", true);
            webIntent.putExtra("common_key_game_room_code", roomCode);
            // Only this launch path passes the message id to the game page.
            webIntent.putExtra("common_key_game_msg_id", msgId);
            context.startActivity(webIntent);
            // Stamps the room code so GameInviteTracker.expireInvite, given the same key, can act
            // during its window.
            GameInviteTracker.getInstance().recordInviteTime(roomCode);
        }
    }

    /**
     * H5游戏接受结果
     */
    public static void handleGameH5Result(GameH5ResultData data) {
        int status = -1;
        final String msgId = data.getMsg_id();
        if (CommonUtils.isBlank(msgId)) {
            return;
        }

        final String reason = data.getReason_code();
        if (CommonUtils.isBlank(reason)) {
            return;
        }

        // Reason codes 1, 2 and 3 become statuses 0 to 2, all stored as game status 5 with the
        // winner; code 4 stores 6 without a result; any other code leaves -1 and changes nothing.
        // Example: reason 2 gives status 1, so the message gets status 5 and the winner id.
        switch (reason) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "3":
                status = 2;
                break;
            case "4":
                status = 3;
                break;
        }

        switch (status) {
            case 0:
            case 1:
            case 2:
                GameEntity.Result r = new GameEntity.Result();
                r.setWinId(data.getWinner());
                updateGameMessage(msgId, "5", r);
                break;
            case 3:
                updateGameMessage(msgId, "6", null);
                break;
        }
    }

    public static void postGameResultEvent(GameH5ResultData data) {
        // The tracked activity is held weakly, so both the reference and its target may be
        // missing.
        WeakReference<Activity> tp = ActivityTracker.getInstance().getCurrentActivity();
        if (tp == null) {
            return;
        }

        Activity a = tp.get();
        if (a == null) {
            return;
        }

        // The result goes out as EVENT_CODE_0074 only while a launch has set forceUpdate and the
        // game page is the current activity.
        if (ApplicationBase.forceUpdate && a instanceof SetHelpActivity) {//发出结果
            EventMessage em = new EventMessage<GameH5ResultData>("EVENT_CODE_0074", data);
            EventPublisher.getInstance().sendEvent(em);
        }
    }

    /**
     * 启动游戏H5
     */
    public static void launchGameInvite(Context context, GameInfoEntity.GameInfo gameInfo) {
        // Needs the game info, a context, a room code and a message id, and no game already
        // running.
        if (gameInfo == null) {
            return;
        }
        if (context == null) {
            return;
        }

        if (CommonUtils.isBlank(gameInfo.getRoomcode())) {
            return;
        }

        if (CommonUtils.isBlank(gameInfo.getMsg_id())) {
            return;
        }

        if(ApplicationBase.pushEnabled){//游戏中
            return;
        }

        // A non-blank room id marks a voice-room invite. It launches only when the open chat room
        // has that id and IICallService.pendingCount is exactly 1, and the method returns
        // afterwards either way, so the one-on-one branch is never tried.
        if(CommonUtils.isNotBlank(gameInfo.getRoomid())) {//语音房邀请
            if (ChatRoomChatActivity.instance != null
                    && gameInfo.getRoomid().equals(ChatRoomChatActivity.instance.roomId)) {
                if (IICallService.pendingCount == 1) {
                    ApplicationBase.forceUpdate = true;
                    ApplicationBase.pushEnabled = true;
                    ApplicationBase.clientSource = gameInfo.getRoomcode();
                    Intent webIntent = new Intent(context, SetHelpActivity.class);
                    webIntent.putExtra("url", gameInfo.getGame_url()
                            + "?game_id=" + gameInfo.getGame_id()
                            + "&roomcode=" + gameInfo.getRoomcode()
                            + "&_token=" + UserManager.getInstance().getToken()
                            + "&_userid=" + UserManager.getInstance().getUserId()
                    );
                    webIntent.putExtra("common_key_full_screen_web", true);
                    webIntent.putExtra("common_key_is_game_web", true);
                    webIntent.putExtra("common_key_game_room_code", gameInfo.getRoomcode());
                    // Neither invite path passes the message id or records a launch time, unlike
                    // launchMatchGame.
                    context.startActivity(webIntent);
                }
            }
            return;
        }

        // A one-on-one invite launches only from a NewChatActivity context.
        if(context instanceof NewChatActivity) {//一对一邀请
            ChatMessage msg = ChatMessageDao.getInstance(UserManager.getInstance().getUserId()).getMessage(gameInfo.getMsg_id());
            if (msg == null) {
                return;
            }

            String to_user_id;
            // The counterpart is the recipient if the current user sent the invite, else the
            // sender.
            if (UserManager.getInstance().getUserId().equals(msg.getFromUserid())) {
                to_user_id = msg.getToUserid();
            }else{
                to_user_id = msg.getFromUserid();
            }

            // The page opens only when that counterpart is the user whose chat is open and
            // pendingCount is exactly 1.
            if (NewChatBaseActivity.instance != null
                    && CommonUtils.emptyIfNull(to_user_id).equals(NewChatActivity.currentChatUserId)) {
                if (IICallService.pendingCount == 1) {
                    ApplicationBase.forceUpdate = true;
                    ApplicationBase.pushEnabled = true;
                    ApplicationBase.clientSource = gameInfo.getRoomcode();
                    Intent webIntent = new Intent(context, SetHelpActivity.class);
                    webIntent.putExtra("url", gameInfo.getGame_url()
                            + "?game_id=" + gameInfo.getGame_id()
                            + "&roomcode=" + gameInfo.getRoomcode()
                            + "&_token=" + UserManager.getInstance().getToken()
                            + "&_userid=" + UserManager.getInstance().getUserId()
                    );
                    webIntent.putExtra("common_key_full_screen_web", true);
                    webIntent.putExtra("common_key_is_game_web", true);
                    webIntent.putExtra("common_key_game_room_code", gameInfo.getRoomcode());
                    context.startActivity(webIntent);
                }
            }
        }
    }

    /**
     * Invite statuses 2, 3 and 4 are stored unchanged as the game status; the first switch only
     * filters, since any other value leaves -1. Example: status 3 maps to 0, so updateGameMessage
     * writes 3 with no result.
     */
    public static void handleInviteStatus(GameInfoEntity.GameInfo gameInfo) {
        int status = -1;
        final String msgId = gameInfo.getMsg_id();
        if (CommonUtils.isBlank(msgId)) {
            return;
        }

        final String invite_status = gameInfo.getInvite_status();
        if (CommonUtils.isBlank(invite_status)) {
            return;
        }

        switch (invite_status) {
            case "2":
                status = 1;
                break;
            case "3":
                status = 0;
                break;
            case "4":
                status = 2;
                break;
        }

        switch (status) {
            case 0:
            case 1:
            case 2:
                updateGameMessage(msgId, invite_status, null);
                break;
        }
    }

    /**
     * Loads the DAO through AppUtils.loadCachedConfig and gives up unless the message exists,
     * carries the requested id and holds an H5 game extension.
     */
    private static void updateGameMessage(final String msgId, final String status, final GameEntity.Result result) {
        ChatMessageDao dao = AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
        ChatMessage msg = dao.getMessage(msgId);
        if (msg == null) {
            return;
        }
        if (!msgId.equals(msg.getMsgID())) {
            return;
        }

        if (msg.getUserExt() == null) {
            return;
        }

        if (msg.getUserExt().getH5Game() == null) {
            return;
        }

        GameEntity.Game g = msg.getUserExt().getH5Game();
        // A blank status or a null result leaves that field as it was; the edited message is then
        // saved with addOrUpdate.
        if (CommonUtils.isNotBlank(status)) {
            g.setGamestatus(status);
        }

        if(result != null){
            g.setResult(result);
        }
        dao.addOrUpdate(msg);
    }
}
