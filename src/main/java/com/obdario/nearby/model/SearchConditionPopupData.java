package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The new-user guide the nearby list may bring: the server's request to show the search-condition
 * popup, passed on to it as it came.
 */
public class SearchConditionPopupData implements Serializable {
    private static final long serialVersionUID = 1L;
}
