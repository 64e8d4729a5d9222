package com.rensavio.android.sdk.app.base;

import android.content.Context;

/**
 * Process-wide application context and debug switch, set once by the Application (or the
 * module that initialises the common library) and read by helpers that have no context of
 * their own.
 */
public class AppContext {

    /** The application context; set at start-up. */
    public static Context context;

    /** Whether debug logging and debug-only options are on. */
    public static boolean isDebug;
}
