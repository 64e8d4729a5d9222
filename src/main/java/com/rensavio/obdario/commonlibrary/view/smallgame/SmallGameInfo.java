package com.rensavio.obdario.commonlibrary.view.smallgame;

/** A small game of the emoji panel: its picture and its game type ("1" dice, "2" finger guessing). */
public class SmallGameInfo {
    private final int resId;
    private final String type;

    public SmallGameInfo(int resId, String type) {
        this.resId = resId;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getType() {
        return type;
    }
}
