/*
 * Holds one gift event as plain fields behind accessors that store and return values unchanged,
 * with no checks or conversions. Numeric values such as price, multi, giftNum and giftCount are
 * kept as Strings, so code that reads them must parse them itself and cope with null or
 * non-numeric text. Fields that no setter has touched read as null, or false for the two flags.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * One gift as it is played in a live room or video call: the gift's id, name, picture, price and
 * animation type, the sender and receiver, and how many were sent (giftNum per click, giftCount in a
 * combo). It travels in intents (live_gift_for_animation), so it is Serializable.
 */
public class LiveGift implements Serializable {
    private String id;
    private String name;
    private String image;
    private String price;
    private String multi;
    private String anim_type;
    private String version;
    private String desc;
    /**
     * Nothing here derives giftCount from giftNum or checks that the two agree; each holds exactly
     * the text its setter was given.
     */
    private String giftNum;
    private String giftCount;
    private String giftSender;
    private String giftSenderId;
    private String giftSenderAvatar;
    private String giftReceiver;
    private String giftReceiverId;
    private String giftReceiverAvatar;
    private String sendAnchorOrViceA;
    /**
     * Primitive flags read false unless set to true, including on an instance read from a
     * serialized form that lacked them.
     */
    private boolean mustPlay;
    private boolean fromBlindBox;

    /**
     * A fixed UID lets Java serialization read instances written before fields were added or
     * removed. Fields absent from the stream take their defaults: null for Strings and false for
     * the flags.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Accessors hand back the stored String reference itself; Strings are immutable, so callers
     * cannot change this object through a returned value.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMulti() {
        return multi;
    }

    public void setMulti(String multi) {
        this.multi = multi;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public void setAnim_type(String anim_type) {
        this.anim_type = anim_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public String getGiftSender() {
        return giftSender;
    }

    public void setGiftSender(String giftSender) {
        this.giftSender = giftSender;
    }

    public String getGiftSenderId() {
        return giftSenderId;
    }

    public void setGiftSenderId(String giftSenderId) {
        this.giftSenderId = giftSenderId;
    }

    public String getGiftSenderAvatar() {
        return giftSenderAvatar;
    }

    public void setGiftSenderAvatar(String giftSenderAvatar) {
        this.giftSenderAvatar = giftSenderAvatar;
    }

    public String getGiftReceiver() {
        return giftReceiver;
    }

    public void setGiftReceiver(String giftReceiver) {
        this.giftReceiver = giftReceiver;
    }

    public String getGiftReceiverId() {
        return giftReceiverId;
    }

    public void setGiftReceiverId(String giftReceiverId) {
        this.giftReceiverId = giftReceiverId;
    }

    public String getGiftReceiverAvatar() {
        return giftReceiverAvatar;
    }

    public void setGiftReceiverAvatar(String giftReceiverAvatar) {
        this.giftReceiverAvatar = giftReceiverAvatar;
    }

    public void setSendAnchorOrViceA(String sendAnchorOrViceA) {
        this.sendAnchorOrViceA = sendAnchorOrViceA;
    }

    public boolean isMustPlay() {
        return mustPlay;
    }

    public void setMustPlay(boolean mustPlay) {
        this.mustPlay = mustPlay;
    }

    public boolean isFromBlindBox() {
        return fromBlindBox;
    }

    public void setFromBlindBox(boolean fromBlindBox) {
        this.fromBlindBox = fromBlindBox;
    }
}
