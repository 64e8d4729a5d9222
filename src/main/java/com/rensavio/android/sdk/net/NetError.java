package com.rensavio.android.sdk.net;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * The failure of a request: an error code (the server's errno, or a local code such as 404 for
 * no network), its message, and optionally the data the server sent with it and a tag the
 * caller uses to tell several requests apart.
 */
public class NetError {

    private int code;

    private String message;

    private Object data;

    private Object tag;

    public NetError() {
    }

    public NetError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** Takes errno and content of a server reply as code and message, and keeps the reply as data. */
    public void handle(BaseBean bean) {
        if (bean != null) {
            this.code = bean.getErrno();
            this.message = bean.getContent();
        }
        this.data = bean;
    }

    public void handleError(BaseBean bean) {
        handle(bean);
    }

    /** A fuller text of what went wrong, in place of the message. */
    public void setDetail(String detail) {
        this.message = detail;
    }

    public void fillFrom(BaseBean bean) {
        handle(bean);
    }

    public void onError(BaseBean bean) {
        handle(bean);
    }

    /** Keeps what the server sent with the error. */
    public void save(Object data) {
        this.data = data;
    }

    public void bindInfo(Object data) {
        this.data = data;
    }

    public void set(int code) {
        this.code = code;
    }

    public void set(String message) {
        this.message = message;
    }

    public void set(Object data) {
        this.data = data;
    }

    public void setErrno(int code) {
        this.code = code;
    }

    public void setContent(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getMsg() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** The tag, for the screens that read the kind of error as an object. */
    public Object getType() {
        return tag;
    }

    @Override
    public String toString() {
        return "NetError{code=" + code + ", message=" + message + ", tag=" + tag + ", data=" + data + "}";
    }
}
