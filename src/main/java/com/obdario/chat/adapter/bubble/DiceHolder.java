/*
 * Holds the views of a dice bubble: a separate avatar and dice image for each side, plus a tips
 * row. They are looked up after the base constructor has inflated the child layout.
 */
package com.obdario.chat.adapter.bubble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class DiceHolder extends BaseHolder {

    /*发送左边的头像*/
    public ImageView leftHeadImage;
    /*左边的骰子动画*/
    public ImageView leftDiceIcon;
    /*发送右边的头像*/
    public ImageView rightHeadImage;
    /*右边的骰子动画*/
    public ImageView rightDiceIcon;
    /*骰子的提示*/
    public LinearLayout diceTipsLayout;
    /*骰子的提示文字*/
    public TextView diceTipsText;


    public DiceHolder(View itemView, boolean isRight, int childLayoutId) {
        super(itemView, isRight, childLayoutId);
        // 内容框
        leftHeadImage = itemView.findViewById(R.id.head_image_left);
        leftDiceIcon = itemView.findViewById(R.id.iv_dice_left);
        rightHeadImage = itemView.findViewById(R.id.head_image_right);
        rightDiceIcon = itemView.findViewById(R.id.iv_dice_right);
        diceTipsLayout = itemView.findViewById(R.id.ll_dice_tips);
        diceTipsText = itemView.findViewById(R.id.tv_dice_tips);
    }

}
