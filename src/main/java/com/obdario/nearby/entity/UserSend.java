/*
 * Carries a dialog-style result: status, content, tag and text strings that default to "", plus a
 * DialogButton list that defaults to null. The five-argument constructor sets everything at once.
 * The no-argument constructor keeps the defaults for the setters to fill. A fixed serialVersionUID
 * keeps the serialized form matching across builds of this class.
 */
package com.obdario.nearby.entity;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户签到
 */
public class UserSend implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 状态值
     */
    private String status="";
    /**
     * 提示内容
     */
    private String content="";
    /**
     * 按钮标识
     */
    private String tag="";
    /**
     * 自动发的文字消息内容
     * */
    private String text="";
    /**
     * 按钮内容
     * */
    private ArrayList<DialogButton> button=null;

    /**
     * Overwrites every default, so passing null for a string here makes its getter return null
     * instead of "".
     */
    public UserSend(String status, String content, String tag, String text, ArrayList<DialogButton> button) {
        super();
        this.status = status;
        this.content = content;
        this.tag = tag;
        this.text = text;
        // Stores the caller's list by reference. Later adds or removes on that list show through
        // getButton.
        this.button = button;
    }

    public UserSend() {
        super();
    }

    /**
     * 状态值
     */
    public String getStatus() {
        return status;
    }

    /**
     * 状态值
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 提示内容
     */
    public String getContent() {
        return content;
    }

    /**
     * 提示内容
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 按钮标识
     */
    public String getTag() {
        return tag;
    }

    /**
     * 按钮标识
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getText() {
        return text;
    }

    public ArrayList<DialogButton> getButton() {
        return button;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setButton(ArrayList<DialogButton> button) {
        this.button = button;
    }

    @Override
    public String toString() {
        // The button list prints through ArrayList.toString, which uses each DialogButton's own
        // toString. A null list prints as null.
        return "UserSend [status=" + status + ", content=" + content
                + ", tag=" + tag + ", text=" + text + ", button=" + button + "]";
    }

}
