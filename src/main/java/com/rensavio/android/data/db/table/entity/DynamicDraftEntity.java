/*
 * Keeps one draft text with a boxed key; the constructors and accessors store and return the text
 * as given, including null or empty strings.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * The unpublished text of a dynamic. A row of table "tab_dynamic_draft".
 */
public class DynamicDraftEntity extends DBEntity {

    private Long _id;
    /**
     * Held as one String, with no length limit or trimming applied here.
     */
    private String dynamicDesc;

    public DynamicDraftEntity() {
    }

    public DynamicDraftEntity(Long _id, String dynamicDesc) {
        this._id = _id;
        this.dynamicDesc = dynamicDesc;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public void setDynamicDesc(String dynamicDesc) {
        this.dynamicDesc = dynamicDesc;
    }

}
