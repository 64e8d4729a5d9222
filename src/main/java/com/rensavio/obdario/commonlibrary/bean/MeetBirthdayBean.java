/*
 * Carries one prompt's display data: a title, a text, a button label, a key, a scene string and a
 * list of colour strings, all null until set. The class has no logic, and each getter returns the
 * stored reference, including the colour list itself.
 */
package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

public class MeetBirthdayBean implements Serializable {

    private String title;
    private String text;
    private String btn_txt;
    private String key;
    private String scene;
    /**
     * The entries are kept as raw strings, and nothing here parses them or checks how many there
     * are.
     */
    private List<String> color;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    public String getBtn_txt() {
        return btn_txt;
    }
    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getScene() {
        return scene;
    }
    public void setScene(String scene) {
        this.scene = scene;
    }
    public List<String> getColor() {
        return color;
    }
    public void setColor(List<String> color) {
        this.color = color;
    }
}
