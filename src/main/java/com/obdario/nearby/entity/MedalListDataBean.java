package com.obdario.nearby.entity;

import com.obdario.more.entity.MedalEntity;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's medals as the medal wall loads them, and the text shown over the wall.
 */
public class MedalListDataBean implements Serializable {
    private ArrayList<MedalEntity> data;
    private String text;

    private static final long serialVersionUID = 1L;

    public ArrayList<MedalEntity> getData() {
        return data;
    }

    public String getText() {
        return text;
    }
}
