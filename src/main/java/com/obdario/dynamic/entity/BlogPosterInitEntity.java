package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * What the poster (blog wall) screen loads first, handed to its view as it came.
 */
public class BlogPosterInitEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
