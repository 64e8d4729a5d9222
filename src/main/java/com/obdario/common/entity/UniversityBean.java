/*
 * Adds nothing to EditInfoSearchListBean but a constructor forwarding the name.
 */
package com.obdario.common.entity;

public class UniversityBean extends EditInfoSearchListBean {

    public UniversityBean(String name) {
        super(name);
    }

}
