package com.obdario.nearby.entity;

/**
 * A JSON reply whose payload is kept as Gson reads an untyped value (a map for an object): the
 * guardian title table is read this way.
 */
public class GsonObject {
    private Object object;

    public Object getObject() {
        return object;
    }
}
