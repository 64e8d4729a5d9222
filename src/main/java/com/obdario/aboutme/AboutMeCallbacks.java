/*
 * Declares an empty nested marker interface, Done, which has no methods.
 */
package com.obdario.aboutme;

public interface AboutMeCallbacks {

    interface Done {
    }
}
