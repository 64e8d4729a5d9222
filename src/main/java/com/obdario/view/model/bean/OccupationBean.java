/*
 * Pairs one job category with its job names and a selected flag; only selected has a setter, which
 * OccupationOneBinder uses so that each click leaves one category marked.
 */
package com.obdario.view.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 职业选择的一个大类：名称、其下的职业（data）和本地选中状态
 */
public class OccupationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<String> data;
    private boolean selected;

    public String getName() {
        return name;
    }

    public List<String> getData() {
        return data;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
