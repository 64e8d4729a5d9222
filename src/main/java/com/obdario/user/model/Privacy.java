package com.obdario.user.model;

import java.io.Serializable;

/**
 * One privacy switch of the user's invisible list, as the server sends it, e.g. id
 * "user_count_invisible" with status "1" (on) or "0" (off).
 */
public class Privacy implements Serializable {

    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
