package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of a family join request; the task sets the family id asked for. */
public class JoinFamilyEntity extends BaseBean {
    private String familyId;

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
