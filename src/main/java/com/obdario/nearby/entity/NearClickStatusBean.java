/*
 * Carries a status result: an int code (0 until set), a message, a user id and an untyped tag
 * object.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

public class NearClickStatusBean implements Serializable {

    private int code;
    private String message;
    private String userId;
    /**
     * Typed Object, so readers must check its type and cast it; serializing the bean fails if the
     * stored object is not itself serializable.
     */
    private Object tag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
