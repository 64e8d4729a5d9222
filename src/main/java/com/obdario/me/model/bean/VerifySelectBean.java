/*
 * Holds six String fields and one list of strings, with getters and setters that only store and
 * return them. It is Serializable but declares no serialVersionUID, so changing its members
 * changes the JVM-derived value and breaks reading instances serialized earlier.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;
import java.util.List;

public class VerifySelectBean implements Serializable {

    private String type;
    private String title;
    private String icon;
    private String image_small;
    private String checked_icon;
    /**
     * The only list field here. It is stored and returned by reference and stays null, not empty,
     * when unset.
     */
    private List<String> image_big;
    private String copy;

    public String getChecked_icon() {
        return checked_icon;
    }

    public void setChecked_icon(String checked_icon) {
        this.checked_icon = checked_icon;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImage_small() {
        return image_small;
    }

    public void setImage_small(String image_small) {
        this.image_small = image_small;
    }

    public List<String> getImage_big() {
        return image_big;
    }

    public void setImage_big(List<String> image_big) {
        this.image_big = image_big;
    }
}
