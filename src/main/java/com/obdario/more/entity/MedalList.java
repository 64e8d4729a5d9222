/*
 * Pairs a group name with its medals. Both fields have setters, and this class has no getters.
 */
package com.obdario.more.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组勋章（如家族勋章）和它的名称
 */
public class MedalList implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<MedalEntity> medalList;

    public void setName(String name) {
        this.name = name;
    }

    public void setMedalList(List<MedalEntity> medalList) {
        this.medalList = medalList;
    }
}
