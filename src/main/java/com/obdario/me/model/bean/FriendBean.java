/*
 * Holds one friend list answer: the inherited BaseBean fields, a version with only a getter, and
 * the friends as an ArrayList of UserBaseInfo that setData can replace.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.entity.UserBaseInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import java.util.ArrayList;

/**
 * 好友列表：好友和列表版本号（版本不变时用本地缓存）
 */
public class FriendBean extends BaseBean {

    private int version;
    private ArrayList<UserBaseInfo> data;

    public int getVersion() {
        return version;
    }

    public ArrayList<UserBaseInfo> getData() {
        return data;
    }

    public void setData(ArrayList<UserBaseInfo> data) {
        this.data = data;
    }
}
