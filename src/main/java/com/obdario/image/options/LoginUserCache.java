/*
 * Holds three public static mutable strings, each initialized to empty.
 */
package com.obdario.image.options;

public class LoginUserCache {
    public static String defaultText = "";
    public static String defaultHint = "";
    public static String defaultLabel = "";
}
