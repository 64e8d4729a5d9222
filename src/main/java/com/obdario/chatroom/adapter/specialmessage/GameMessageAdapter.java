/*
 * Renders H5 game invitation messages. Each bind first resets every optional view, text color and
 * click listener, because holders are recycled. Each status case then shows only what it needs.
 * For the waiting status "1", the code either attaches a countdown already running in the shared
 * ChatMessageExpiry to this holder, or computes the remaining seconds from the clock and the
 * game's times. If time remains it registers the countdown, otherwise it marks the game expired
 * and reports action 18. The status string then chooses the image, the central button's text,
 * color and listener, the winner avatar and the fail marker. The two listener fields are debounced
 * and forward the tagged message with action 19 to join or 20 to play again.
 */
package com.obdario.chatroom.adapter.specialmessage;

import android.graphics.Color;
import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chatroom.adapter.holder.BaseMessageAdapter;
import com.obdario.chatroom.adapter.holder.BaseViewHolder2;
import com.obdario.chatroom.adapter.holder.GameViewHolder;
import com.obdario.common.interfaces.ChatActionListener2;
import com.obdario.common.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏消息适配器
 *
 * 根据游戏状态显示不同 UI。
 */
public class GameMessageAdapter extends BaseMessageAdapter implements View.OnClickListener {

    /**
     * Shared countdown tracker; when null no countdown is registered and the time label stays
     * hidden.
     */
    private ChatMessageExpiry gameCountdown;
    /**
     * Read once in the constructor and compared with the game's room_play_uid to decide whether
     * the viewer already takes part.
     */
    private String currentUserId = "";
    /**
     * Seconds added to the device's epoch seconds before they are compared with the game's
     * creation time.
     */
    private long timeOffset;

    public GameMessageAdapter(ChatActionListener2 listener,
                               ChatMessageExpiry gameCountdown,
                               long timeOffset) {
        super(listener);
        this.gameCountdown = gameCountdown;
        this.timeOffset = timeOffset;
        this.currentUserId = UserManager.getInstance().getUserId();
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, ChatMessage message, int position) {
        bindGameMessage((GameViewHolder) holder, message);
    }

    @Override
    public GameViewHolder createViewHolder(View parent, boolean isTo) {
        int layout = isTo
                ? R.layout.item_chat_room_game_right : R.layout.item_chat_room_game_left;
        return new GameViewHolder(parent, isTo, layout);
    }

    @Override
    public void onClick(View v) {
        // 游戏交互由 joinGameListener / playAgainListener 处理
    }

    public void bindGameMessage(GameViewHolder viewHolder, ChatMessage message) {
        if (!ChatMessageHelper.isH5GameMessage(message)) return;
        GameEntity.Game game = message.getUserExt().getH5Game();
        // A blank game type returns before any view is reset.
        if (CommonUtils.isBlank(game.getGametype())) return;

        boolean isOwner = ChatMessageHelper.isSentMessage(message);

        // Baseline for a recycled holder: everything optional is hidden, the button is blue and
        // empty, and no listener is set. The switch below only turns things on.
        viewHolder.winnerLayout.setVisibility(View.GONE);
        viewHolder.gameFail.setVisibility(View.GONE);
        viewHolder.gameCenterButton.setVisibility(View.GONE);
        viewHolder.gameTime.setVisibility(View.GONE);

        viewHolder.gameCenterButton.setTag(message);
        viewHolder.gameCenterButton.setTextColor(Color.parseColor("#2586ff"));
        viewHolder.gameCenterButton.setText("");
        viewHolder.gameImage.setTag(message);
        viewHolder.gameCenterButton.setOnClickListener(null);
        viewHolder.gameImage.setOnClickListener(null);

        if (viewHolder.rightReadState != null) {
            viewHolder.rightReadState.setVisibility(View.GONE);
        }

        viewHolder.gameName.setText(game.getGameName());
        String gameStatus = game.getGamestatus();

        // 本地状态覆盖
        if (message.getState() == 4 && !gameStatus.equals("4")) {
            // Written back to the entity as well, so later binds of this message see status "4"
            // directly.
            gameStatus = "4";
            game.setGamestatus("4");
        }

        // 等待流程中，重新赋值过期时间
        if ("1".equals(gameStatus)) {
            // Zero means no countdown is running for this message, which triggers the
            // recomputation below.
            long countdown = gameCountdown != null
                    ? gameCountdown.getRemainingSeconds(message) : 0L;
            if (countdown == 0) {
                // Example: currTime 1000, createTime 940, gameTime 90 gives localTime 60 and 30 s
                // left, which is registered. With createTime 1010 the negative age is clamped to 0
                // and the full 90 s remain. With createTime 900 the result is -10, so the game
                // expires.
                long currTime = System.currentTimeMillis() / 1000 + timeOffset;
                long createTime = StringUtils2.parseLongSafe(game.getCreatetime());
                long gameTime = StringUtils2.parseLongSafe(game.getGametime());
                long localTime = currTime - createTime;
                if (localTime < 0) localTime = 0;
                long countdownleft = gameTime - localTime;

                // Expiry changes the status before the switch, so this same bind already draws the
                // expired "4" layout.
                if (countdownleft <= 0) {
                    gameStatus = "4";
                    game.setGamestatus("4");
                    Map<String, Object> map = new HashMap<>();
                    map.put("chatMessage", message);
                    listener.onAction(18, map);
                } else if (gameCountdown != null) {
                    // The label is attached before registration so the countdown has a view to
                    // update.
                    message.setGameTimeView(viewHolder.gameTime);
                    gameCountdown.addMessage(message, (int) countdownleft);
                }
            } else {
                // A running countdown follows the message to the holder it is bound to now.
                message.setGameTimeView(viewHolder.gameTime);
            }
        }

        switch (gameStatus) {
            case "1":
                if (CommonUtils.isNotBlank(game.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            viewHolder.gameImage.getContext(),
                            game.getBubble_before(), viewHolder.gameImage, 0);
                } else {
                    viewHolder.gameImage.setImageResource(game.getGameImage(true));
                }

                // Other users get a join action on both the button and the image. The sender only
                // sees grey waiting text, with no click handler.
                if (!isOwner) {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("加入游戏");
                    viewHolder.gameCenterButton.setOnClickListener(joinGameListener);
                    viewHolder.gameImage.setOnClickListener(joinGameListener);
                } else {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("等待接受邀请...");
                    viewHolder.gameCenterButton.setTextColor(Color.parseColor("#888888"));
                }
                // The label appears only if the tracker already reports remaining time for this
                // message.
                if (gameCountdown != null && gameCountdown.getRemainingSeconds(message) > 0) {
                    viewHolder.gameTime.setVisibility(View.VISIBLE);
                    viewHolder.gameTime.setText(gameCountdown.getRemainingSeconds(message) + "s");
                }
                break;

            case "3":
                if (CommonUtils.isNotBlank(game.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            viewHolder.gameImage.getContext(),
                            game.getBubble_before(), viewHolder.gameImage, 0);
                } else {
                    viewHolder.gameImage.setImageResource(game.getGameImage(true));
                }

                // The sender and the accepted player see a grey label with no click handler.
                // Everyone else can start their own game.
                if (isOwner || currentUserId.equals(game.getRoom_play_uid())) {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("已接受");
                    viewHolder.gameCenterButton.setTextColor(Color.parseColor("#888888"));
                } else {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("我也要玩");
                    viewHolder.gameCenterButton.setOnClickListener(playAgainListener);
                    viewHolder.gameImage.setOnClickListener(playAgainListener);
                }
                break;

            case "4":
                if (CommonUtils.isNotBlank(game.getBubble_after())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            viewHolder.gameImage.getContext(),
                            game.getBubble_after(), viewHolder.gameImage, 0);
                } else {
                    viewHolder.gameImage.setImageResource(game.getGameImage(false));
                }
                // For an expired invitation, others may start a new game, while the sender gets a
                // grey label with no click handler.
                if (!isOwner) {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("我也要玩");
                    viewHolder.gameCenterButton.setOnClickListener(playAgainListener);
                    viewHolder.gameImage.setOnClickListener(playAgainListener);
                } else {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("已失效");
                    viewHolder.gameCenterButton.setTextColor(Color.parseColor("#888888"));
                }
                break;

            case "5":
                if (CommonUtils.isNotBlank(game.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            viewHolder.gameImage.getContext(),
                            game.getBubble_before(), viewHolder.gameImage, 0);
                } else {
                    viewHolder.gameImage.setImageResource(game.getGameImage(true));
                }

                if (isOwner || currentUserId.equals(game.getRoom_play_uid())) {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("再来一局");
                } else {
                    viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                    viewHolder.gameCenterButton.setText("我也要玩");
                }
                // In status "5" every viewer gets the play-again action; only the wording depends
                // on whether they took part.
                viewHolder.gameCenterButton.setOnClickListener(playAgainListener);
                viewHolder.gameImage.setOnClickListener(playAgainListener);

                GameEntity.Result result = game.getResult();
                // The winner row stays hidden from the reset unless the result carries a non-blank
                // avatar.
                if (result != null && CommonUtils.isNotBlank(result.getAvatar())) {
                    viewHolder.winnerLayout.setVisibility(View.VISIBLE);
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            viewHolder.winnerHead.getContext(),
                            result.getAvatar(), viewHolder.winnerHead,
                            R.drawable.ms_common_def_header_square);
                }
                break;

            case "6":
                if (CommonUtils.isNotBlank(game.getBubble_before())) {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(
                            viewHolder.gameImage.getContext(),
                            game.getBubble_before(), viewHolder.gameImage, 0);
                } else {
                    viewHolder.gameImage.setImageResource(game.getGameImage(true));
                }

                // Like "5", but this status shows the fail marker and no winner avatar.
                viewHolder.gameCenterButton.setVisibility(View.VISIBLE);
                if (isOwner || currentUserId.equals(game.getRoom_play_uid())) {
                    viewHolder.gameCenterButton.setText("再来一局");
                } else {
                    viewHolder.gameCenterButton.setText("我也要玩");
                }
                viewHolder.gameCenterButton.setTextColor(Color.parseColor("#2586ff"));
                viewHolder.gameCenterButton.setOnClickListener(playAgainListener);
                viewHolder.gameImage.setOnClickListener(playAgainListener);
                viewHolder.gameFail.setVisibility(View.VISIBLE);
                break;

            default:
                // An unknown status clears the image, and the button stays hidden from the reset.
                viewHolder.gameImage.setImageDrawable(null);
                break;
        }
    }

    /**
     * Button and image both carry the message tag set during binding; the tag check skips any view
     * without one.
     */
    private View.OnClickListener joinGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) return;
            if (v.getTag() instanceof ChatMessage) {
                Map<String, Object> map = new HashMap<>();
                map.put("chatMessage", v.getTag());
                listener.onAction(19, map);
            }
        }
    };

    /**
     * Same debounce and tag check as joinGameListener, but reports action 20.
     */
    private View.OnClickListener playAgainListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) return;
            if (v.getTag() instanceof ChatMessage) {
                Map<String, Object> map = new HashMap<>();
                map.put("chatMessage", v.getTag());
                listener.onAction(20, map);
            }
        }
    };
}
