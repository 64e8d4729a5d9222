package com.obdario.chat.entity;

/** Body of a "typing" notice: flag (typing or stopped) and the kind of input. */
public class EnteringContentEntity {
    private int flag;
    private int enteringType;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setEnteringType(int enteringType) {
        this.enteringType = enteringType;
    }
}
