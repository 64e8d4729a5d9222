/*
 * Holds the me page header as mutable fields, so the header can be filled piece by piece. The
 * fields are prompt and vehicle text, two nested blocks and an int badge counter. Each field is
 * set through its own setter. The two blocks reuse nested types from VisitorNewCountBean.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * "我的"页顶部：编辑资料提示、座驾、新手指引、红包；newEditPoint 为编辑资料的本地角标
 */
public class MeTopBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String edit_userinfo_text;
    private String vehicle_icon;
    private String vehicle_text;
    /**
     * These blocks are typed as nested classes of VisitorNewCountBean, so this bean depends on
     * that class for their fields.
     */
    private VisitorNewCountBean.TasklistNew tasklist_new;
    private VisitorNewCountBean.ShowRedbag show_redbag;
    /**
     * Starts at 0 until setNewEditPoint is called.
     */
    private int newEditPoint;

    public String getEdit_userinfo_text() {
        return edit_userinfo_text;
    }

    public void setEdit_userinfo_text(String edit_userinfo_text) {
        this.edit_userinfo_text = edit_userinfo_text;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public String getVehicle_text() {
        return vehicle_text;
    }

    public void setVehicle_text(String vehicle_text) {
        this.vehicle_text = vehicle_text;
    }

    public VisitorNewCountBean.TasklistNew getTasklist_new() {
        return tasklist_new;
    }

    public void setTasklist_new(VisitorNewCountBean.TasklistNew tasklist_new) {
        this.tasklist_new = tasklist_new;
    }

    public void setShow_redbag(VisitorNewCountBean.ShowRedbag show_redbag) {
        this.show_redbag = show_redbag;
    }

    public int getNewEditPoint() {
        return newEditPoint;
    }

    public void setNewEditPoint(int newEditPoint) {
        this.newEditPoint = newEditPoint;
    }
}
