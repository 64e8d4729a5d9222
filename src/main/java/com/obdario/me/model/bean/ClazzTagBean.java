/*
 * Serializable name-and-type pair for one profile tag. Both fields are plain strings with getters
 * and setters, and type is free text rather than an enum.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 资料页的一个标签：type 为标签类别（如 ext_tag 兴趣标签）
 */
public class ClazzTagBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
