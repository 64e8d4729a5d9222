package com.obdario.common.entity;

import java.io.Serializable;

/** What a list shows when it has nothing ("default_page" of the list's answer). */
public class PLEmptybean implements Serializable {

    private static final long serialVersionUID = 1L;
}
