package com.obdario.common.entity;

// Members of com.obdario.common.entity.AfterBean that cannot compile yet: they use RedPointBean,
// which is not in the build yet. Move them into src/main/java's AfterBean once it is.

public class AfterBean {

    /** red points of the chat function items, per chat kind */
    private RedPointBean redpoint_set_list;

    public RedPointBean getRedpoint_set_list() {
        return redpoint_set_list;
    }
}
