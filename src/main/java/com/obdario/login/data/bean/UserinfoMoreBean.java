/*
 * Holds a title, a name and an ignore string, all three given together to the only constructor.
 * The setters can replace any of them later. Nothing checks for null or blank values, and ignore
 * is only stored and returned here.
 */
package com.obdario.login.data.bean;

import java.io.Serializable;

public class UserinfoMoreBean implements Serializable {
    private String title;
    private String name;
    private String ignore;

    public UserinfoMoreBean(String title, String name, String ignore) {
        this.title = title;
        this.name = name;
        this.ignore = ignore;
    }

    public String getIgnore() {
        return ignore;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public void setIgnore(String ignore) {
        this.ignore = ignore;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
