package com.rensavio.im.data.msg;

/**
 * The MsgType names of the app's messages and the common type numbers the IM layer sends them
 * with (the numbers the chat tables keep as commType, e.g. 1 for "Image", 6 for "gift").
 */
public final class ObdaRioMessageType {

    private ObdaRioMessageType() {
    }

    /** The common type of a MsgType name; a name not listed is a text message (0). */
    public static int getCommonType(String msgType) {
        if (msgType == null) {
            return 0;
        }
        switch (msgType) {
            case "Text":
                return 0;
            case "Image":
                return 1;
            case "Sound":
                return 2;
            case "flower":
                return 5;
            case "gift":
                return 6;
            case "LongText":
                return 7;
            case "Tips":
                return 8;
            case "PrivateImage":
                return 9;
            case "Video":
                return 10;
            case "SincereWords":
                return 11;
            case "activity":
                return 12;
            case "RedPacket":
                return 17;
            case "AskForGift":
                return 18;
            case "entering":
                return 20;
            default:
                return 0;
        }
    }
}
