package com.obdario.find.entity;

import java.io.Serializable;

/**
 * A running PK: the two sides (this room's anchor as liveuser, the other as micinguser), its type
 * ("official" for an official PK) and how long it lasts (pktimelong, seconds).
 */
public class PKDataEntity implements Serializable {
    private Micinguser liveuser;
    private Micinguser micinguser;
    private String pktype;
    private String pktimelong;

    private static final long serialVersionUID = 1L;

    public Micinguser getLiveuser() {
        return liveuser;
    }

    public Micinguser getMicinguser() {
        return micinguser;
    }

    public String getPktype() {
        return pktype;
    }

    public String getPktimelong() {
        return pktimelong;
    }
}
