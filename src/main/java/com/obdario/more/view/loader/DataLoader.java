package com.obdario.more.view.loader;

/**
 * Loads a page's data as JSON text: the request's answer comes through a Callback
 * (StringCallbackAdapter), which hands a non-empty answer to handleResult; the loader keeps it.
 */
public class DataLoader {

    /** The answer of a request, as JSON text. */
    public interface Callback {
        void onResult(String jsonData);
    }

    private String data;

    static void handleResult(DataLoader loader, String jsonData) {
        loader.data = jsonData;
    }
}
