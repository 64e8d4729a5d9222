package com.obdario.live.streaming.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A live or call room as the server opens it: the room id, the id of its message room
 * (msgroomid), the stream token, where and how to push the stream (pushaddr, push_method "cdn" or
 * the RTC default) and the anchor's menu. The ids and address come encoded and are decoded by the
 * screens before use.
 */
public class LiveRoomEntity implements Serializable {
    public String roomid;
    public String msgroomid;
    public String roomtoken;
    public String pushaddr;
    public String push_method;
    public ArrayList<LiveMenu> liver_menu;

    private static final long serialVersionUID = 1L;
}
