/*
 * Serializable holder extending BaseBean that carries a count, a ButtonBean and an ArrayList of
 * UserBaseInfo. count is stored apart from data and is never derived from data.size(), so the two
 * can disagree. getData returns the list itself.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FocusBean extends BaseBean implements Serializable {

    private int count;
    private ButtonBean button;
    private ArrayList<UserBaseInfo> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }

    public ButtonBean getButton() {
        return button;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }
}
