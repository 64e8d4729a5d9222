/*
 * Shows the result of a two-player dice game in one centered row: each player's avatar and die
 * face, plus a result text. When the current user received the dice they appear on the right;
 * otherwise the receiver goes left and the sender right. The head margins and the text's anchor
 * follow that choice. The message's game state drives a roll animation: state 0 plays it, then
 * sets state 1, stores it through ChatMessageDao and asks the AvatarLoader to refresh. A bind that
 * sees state 1 shows the final faces and the result text directly.
 */
package com.obdario.chat.adapter.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.chat.listener.AvatarLoader;
import com.obdario.chat.adapter.bubble.BaseHolder;
import com.obdario.chat.adapter.bubble.BaseMessageAdapter;
import com.obdario.chat.adapter.bubble.DiceHolder;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.utils.AnimUtils;

public class SpecialDiceAdapter extends BaseMessageAdapter {

    /**
     * Top margins in pixels, converted once from 6 dp and 83 dp with the application context.
     */
    private int smallMargin;
    private int largeMargin;

    /**
     * Optional; without it no avatars load and no refresh follows the animation.
     */
    private AvatarLoader refreshListener;

    /**
     * The base adapter gets a null listener; nothing in this class calls one.
     */
    public SpecialDiceAdapter() {
        super(null);
        smallMargin = DisplayUtils.dp2px(ApplicationBase.instance, 6);
        largeMargin = DisplayUtils.dp2px(ApplicationBase.instance, 83);
    }


    @Override
    public void bindViewHolder(BaseHolder holder, ChatMessage message, int position) {
        bindSpecialDice((DiceHolder) holder, message);
    }

    @Override
    public DiceHolder createViewHolder(View view, boolean mine) {
        return new DiceHolder(view, mine, R.layout.item_chat_special_dice_mid);
    }

    public void bindSpecialDice(final DiceHolder holder, final ChatMessage message) {
        if (!ChatMessageHelper.isSpecialDiceMessage(message)) {
            return;
        }
        final ChatBoxResultBean resultBean = message.getUserExt().getSpecialDice();
        int numLeft, numRight;
        int leftMarginTop, rightMarginTop;
        int constraintId;
        String leftUserId, rightUserId;

        // the current user is the receiver of the dice
        if (UserManager.getInstance().getUserId().equals(resultBean.getUserid_to())){
            leftUserId = resultBean.getUserid_from();
            rightUserId = resultBean.getUserid_to();
            numLeft = resultBean.getNum_from();
            numRight = resultBean.getNum_to();
            leftMarginTop = largeMargin;
            rightMarginTop = smallMargin;
            constraintId = R.id.head_image_left;
        }else {
            leftUserId = resultBean.getUserid_to();
            rightUserId = resultBean.getUserid_from();
            numLeft = resultBean.getNum_to();
            numRight = resultBean.getNum_from();
            leftMarginTop = smallMargin;
            rightMarginTop = largeMargin;
            constraintId = R.id.head_image_right;
        }

        if (refreshListener != null){
            refreshListener.loadImage(holder.leftHeadImage, leftUserId);
            refreshListener.loadImage(holder.rightHeadImage, rightUserId);
        }

        holder.diceTipsText.setText(resultBean.getMessage());

        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) holder.leftHeadImage.getLayoutParams();
        marginParams.topMargin = leftMarginTop;
        holder.leftHeadImage.setLayoutParams(marginParams);

        marginParams = (ViewGroup.MarginLayoutParams) holder.rightHeadImage.getLayoutParams();
        marginParams.topMargin = rightMarginTop;
        holder.rightHeadImage.setLayoutParams(marginParams);

        // topToBottom anchors the result text under the head that has the large margin, the lower
        // of the two.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.diceTipsLayout.getLayoutParams();
        layoutParams.topToBottom = constraintId;
        holder.diceTipsLayout.setLayoutParams(layoutParams);

        showDiceRoll(holder.leftDiceIcon, numLeft, message);
        showDiceRoll(holder.rightDiceIcon, numRight, message);

        // While the roll has not played, the text is INVISIBLE rather than GONE, so it keeps its
        // space; it shows on a bind that sees state 1.
        if (message.getGameState() == 0) {
            holder.diceTipsLayout.setVisibility(View.INVISIBLE);
        }else {
            holder.diceTipsLayout.setVisibility(View.VISIBLE);
        }


    }

    private void showDiceRoll(ImageView imageView, int num, ChatMessage message) {
        if (message.getGameState() == 0) {//动效未播放，先播放动效，再显示逻辑
            imageView.setImageResource(R.drawable.dice_action_0);
            // Both dice call this with the same message, so both animations run; the state check
            // in the callback lets only the first to finish update the state, store it and
            // refresh.
            AnimUtils.playFrameAnimation(R.drawable.anim_special_dice, imageView, null, new Runnable() {
                @Override
                public void run() {
                    setDiceFace(imageView, num);
                    if (message.getGameState() == 0){
                        message.setGameState(1);
                        // The new state is stored under the message ID in the current user's
                        // ChatMessageDao as well as on the message object.
                        ChatMessageDao.getInstance(UserManager.getInstance().getUserId()).updateGameState(CommonUtils.emptyIfNull(message.getMsgID()), message.getGameState());
                        if (refreshListener != null) refreshListener.refresh();
                    }
                }
            });
        }else {
            setDiceFace(imageView, num);
        }
    }

    /**
     * Maps numbers 1 to 6 to their faces; any other number, such as 0 or 7, shows face 1.
     */
    private void setDiceFace(ImageView imageView, int num) {
        switch (num) {
            case 1:
                imageView.setImageResource(R.drawable.violet_dice_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.violet_dice_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.violet_dice_3);
                break;
            case 4:
                imageView.setImageResource(R.drawable.violet_dice_4);
                break;
            case 5:
                imageView.setImageResource(R.drawable.violet_dice_5);
                break;
            case 6:
                imageView.setImageResource(R.drawable.violet_dice_6);
                break;
            default:
                imageView.setImageResource(R.drawable.violet_dice_1);
                break;
        }
    }

    public void setRefreshListener(AvatarLoader refreshListener) {
        this.refreshListener = refreshListener;
    }
}
