package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The server's request to show the marriage-conditions popup over the nearby list; it is passed
 * on to the popup as it came.
 */
public class MarriageConditionsPopupData implements Serializable {
    private static final long serialVersionUID = 1L;
}
