/*
 * Serializable result object carrying an integer status code, an optional message and an optional
 * target user id. The status is fixed at construction. The two setters return this, so calls can
 * be chained, for example CommonStatus.create(200).setMessage("ok").setToUserId(id).
 */
package com.obdario.common.model.bean;

import com.rensavio.android.sdk.net.NetError;

import java.io.Serializable;

public class CommonStatus implements Serializable {
    private int status;
    private String message;
    private String toUserId;

    public CommonStatus( int status) {
        this.status = status;
    }

    public static CommonStatus create(int status) {
        return new CommonStatus(status);
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getToUserId() {
        return toUserId;
    }

    public CommonStatus setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonStatus setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    /**
     * Copies the error's code and message. toUserId stays null, and a null netError throws before
     * any object is created.
     */
    public static CommonStatus create(NetError netError) {
        CommonStatus commonStatus = new CommonStatus(netError.getCode());
        commonStatus.setMessage(netError.getMessage());
        return commonStatus;
    }
}
