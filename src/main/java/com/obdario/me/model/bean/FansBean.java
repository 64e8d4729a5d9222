/*
 * Holds a set of UserBaseInfo entries together with a count, a time value, a ButtonBean and a
 * show_del flag string.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FansBean extends BaseBean implements Serializable {

    /**
     * Typed as a concrete ArrayList. Its elements and the ButtonBean must be serializable for this
     * bean to serialize.
     */
    private ArrayList<UserBaseInfo> data;
    /**
     * Stored apart from data and never derived from data.size(), so the two can differ. count and
     * time both default to 0 when unset.
     */
    private int count;
    private long time;
    private ButtonBean button;

    public String getShow_del() {
        return show_del;
    }

    public void setShow_del(String show_del) {
        this.show_del = show_del;
    }

    private String show_del;

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }
}
