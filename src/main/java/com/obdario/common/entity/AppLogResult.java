/*
 * Holds a list of AppLogEntity records behind a getter and a setter, with no other logic.
 */
package com.obdario.common.entity;

import com.rensavio.android.data.db.table.entity.AppLogEntity;

import java.util.List;

/** The client log entries that were uploaded. */
public class AppLogResult {

    private List<AppLogEntity> logEntityList;

    public List<AppLogEntity> getLogEntityList() {
        return logEntityList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show through the
     * getter.
     */
    public void setLogEntityList(List<AppLogEntity> logEntityList) {
        this.logEntityList = logEntityList;
    }
}
