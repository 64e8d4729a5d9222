package com.obdario.common.entity;

import java.io.Serializable;

/**
 * An entry of the profile search lists (school, job, company): its id and name, and the text the
 * user typed, which the list highlights in the name. An entry the user typed himself has id "0".
 */
public class EditInfoSearchListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String field;

    public EditInfoSearchListBean(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** The typed text, marked in the name. */
    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
