/*
 * Carries one airdrop gift event for a live room: the room id, the gift's details, and the
 * sender's and receiver's ids, names and avatars. Every field is a String and the class sets none
 * of them, so values come only from a reflective parser or deserialization, and any the message
 * lacks stay null.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;

/** An airdrop gift pushed to a live room: the room, the gift (id, name, picture, price, count, animation) and its sender and receiver. */
public class AirDropCmdData implements Serializable {
    private String roomid;
    private String gift_id;
    private String gift_name;
    private String gift_image;
    private String gift_price;
    /**
     * Price and count arrive as text; arithmetic on them needs parsing and a fallback for null or
     * non-numeric values.
     */
    private String gift_num;
    private String anim_type;
    /**
     * User ids are strings, so comparing the sender or receiver with another user needs equals,
     * not ==.
     */
    private String sender_userid;
    private String sender_name;
    private String sender_avatar;
    private String receive_userid;
    private String receive_name;
    private String receive_avatar;

    public String getRoomid() {
        return roomid;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_image() {
        return gift_image;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getAnim_type() {
        return anim_type;
    }

    public String getSender_userid() {
        return sender_userid;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getSender_avatar() {
        return sender_avatar;
    }

    public String getReceive_userid() {
        return receive_userid;
    }

    public String getReceive_name() {
        return receive_name;
    }

    public String getReceive_avatar() {
        return receive_avatar;
    }
}
