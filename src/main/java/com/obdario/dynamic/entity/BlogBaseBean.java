package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * The blog summary a user detail carries (blog_general), kept with the user as it came.
 */
public class BlogBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
