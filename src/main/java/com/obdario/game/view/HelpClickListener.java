package com.obdario.game.view;

import android.view.View;

import com.obdario.view.activity.SetHelpActivity;

class HelpClickListener implements View.OnClickListener {
    final GameH5ResultDialog owner;

    HelpClickListener(GameH5ResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // State "0" calls sendPlayAgainInvite. State "2" restarts only when the context is a
        // SetHelpActivity. Other states do nothing. gameState must not be null.
        if (owner.gameState.equals("0")) {
            GameH5ResultDialog.sendPlayAgainInvite(owner);
        } else if (owner.gameState.equals("2")) {
            if (owner.context instanceof SetHelpActivity) {
                ((SetHelpActivity) owner.context).restartGame();
            }
        }
    }
}
