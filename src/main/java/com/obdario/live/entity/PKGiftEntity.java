package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The gifts of a PK as the room receives them, handed to the PK gift panel when it opens.
 */
public class PKGiftEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
