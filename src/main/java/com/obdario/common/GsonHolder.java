package com.obdario.common;

import com.google.gson.Gson;

/** The one Gson the app shares for reading and writing cached json. */
public final class GsonHolder {
    public static final Gson gson = new Gson();

    private GsonHolder() {
    }
}
