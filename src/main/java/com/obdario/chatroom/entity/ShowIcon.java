package com.obdario.chatroom.entity;

import java.io.Serializable;

/** Which icons a user shows (0: hidden): family, celebrity, nobility, accost; a red nickname with its nobility level. */
public class ShowIcon implements Serializable {
    private int family;
    private int mingren;
    private int nobility;
    private int accost;
    private int nickname_red;
    private int red_nobility_level;

    public int getFamily() {
        return family;
    }

    public int getMingren() {
        return mingren;
    }

    public int getNobility() {
        return nobility;
    }

    public int getAccost() {
        return accost;
    }

    public int getNickname_red() {
        return nickname_red;
    }

    public int getRed_nobility_level() {
        return red_nobility_level;
    }
}
