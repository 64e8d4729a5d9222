package com.obdario.chat.view.viewflow;

/**
 * What a flow of the panel below the chat input shows: a face list, a big face list, the gift list or
 * one of the media menus. The views switch on the ordinal: 1-3 and 11-14 are face lists, 4 the gift
 * list, 5-9 media menus; the declaration order must stay as it is.
 */
public enum MyViewFlowsType {
    NONE(-1),
    DefaultFace(0),
    BigFace1(1),
    BigFace2(2),
    DefaultGift(3),
    ChatMenu_Base(4),
    ChatMenu_2(5),
    ChatMenu_3(6),
    ChatMenu_4(7),
    ChatMenu_5(8),
    ChatMenu_6(9),
    DefaultGifFace(10),
    DefaultFace2(11),
    DefaultGifFace2(12),
    WXFace(13);

    private final int code;

    MyViewFlowsType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * A linear search over the codes; a code that matches no constant gives NONE.
     */
    public static MyViewFlowsType valueOfDefault(int code) {
        for (MyViewFlowsType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }
}
