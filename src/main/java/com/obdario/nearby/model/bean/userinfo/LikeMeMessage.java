package com.obdario.nearby.model.bean.userinfo;

import java.io.Serializable;

/**
 * A "liked me" notice (event nearby_EVENT_CODE_009): the user who was liked and the number of new
 * likes to add to that profile's count.
 */
public class LikeMeMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String toUserId;
    private String num;

    public String getToUserId() {
        return toUserId;
    }

    public String getNum() {
        return num;
    }
}
