package com.rensavio.im.data.msg;

import java.io.Serializable;

/**
 * The login status of the user at the IM server, as the raw status value the SDK reports.
 */
public class ObdaRioUserStatus implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
