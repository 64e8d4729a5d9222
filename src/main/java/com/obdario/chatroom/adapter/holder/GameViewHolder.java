/*
 * Holds the views of a game message: the game image and name, a winner section with its head
 * image, a fail text, a time text and a centred button text. All of them are found in itemView
 * after the base constructor has inflated the chosen left or right content layout into
 * child_layout.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.seldalia.jinzuan.R;

public class GameViewHolder extends BaseViewHolder2 {

    public ImageView gameImage;
    public ConstraintLayout winnerLayout;
    public ImageView winnerHead;
    public TextView gameName;
    public TextView gameFail;
    public TextView gameTime;
    public TextView gameCenterButton;

    public GameViewHolder(View itemRootView, boolean isRight, int rootViewResId) {
        super(itemRootView, isRight, rootViewResId);
        TextView contentTv = itemRootView.findViewById(androidx.media.R.id.text);

        gameImage = itemRootView.findViewById(R.id.game_image);
        winnerLayout = itemRootView.findViewById(R.id.game_winner_layout);
        winnerHead = itemRootView.findViewById(R.id.game_winner_head);
        gameName = itemRootView.findViewById(R.id.game_name);
        gameFail = itemRootView.findViewById(R.id.game_fail);
        gameTime = itemRootView.findViewById(R.id.game_time);
        gameCenterButton = itemRootView.findViewById(R.id.game_button_center);

    }
}
