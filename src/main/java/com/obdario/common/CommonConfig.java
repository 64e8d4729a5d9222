/*
 * Keeps the global variant switch read by the CarClubStrings getters, plus one shared
 * CarClubStrings instance.
 */
package com.obdario.common;

public class CommonConfig {

    public static int variant;

    private static CarClubStrings strings = new CarClubStrings();

    public static CarClubStrings getStrings() {
        return strings;
    }
}
