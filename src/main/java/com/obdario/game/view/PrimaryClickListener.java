package com.obdario.game.view;

import android.view.View;

class PrimaryClickListener implements View.OnClickListener {
    final GameH5ResultDialog owner;

    PrimaryClickListener(GameH5ResultDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // sendLeaveGame runs for every state except "3". closeDialog always runs afterwards.
        if (!owner.gameState.equals("3")) {
            GameH5ResultDialog.sendLeaveGame(owner);
        }
        GameH5ResultDialog.closeDialog(owner);
    }
}
