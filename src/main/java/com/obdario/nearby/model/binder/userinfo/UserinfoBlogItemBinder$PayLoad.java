/*
 * Holds a single integer type code in a serializable object, fixed at construction.
 */
package com.obdario.nearby.model.binder.userinfo;

import java.io.Serializable;

public class UserinfoBlogItemBinder$PayLoad implements Serializable {

    private int type;

    public UserinfoBlogItemBinder$PayLoad(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
