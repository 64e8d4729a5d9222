package com.obdario.web;

import android.net.Uri;
import android.view.View;

import java.io.Serializable;

public class RensaVioWebChromeClient {
    /**
     * report progress of load
     *
     * @param webView  the currently loaded <code>WebView</code>
     * @param progress the percentage of completeness between 0 and 100
     */
    public void reportProgress(View webView, int progress) {
    }

    /**
     * report title of page
     *
     * @param view  the currently loaded <code>WebView</code>
     * @param title the page title
     */
    public void reportTitle(View view, String title) {
        throw null;
    }

    public boolean showFileChooser(View webView, ResultCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        throw null;
    }

    /**
     * Parameters of a file chooser request.
     */
    public static class FileChooserParams implements Serializable{

        private String[] acceptTypes;

        private int mode;

        public String[] getAcceptTypes() {
            return acceptTypes;
        }

        public int getMode() {
            return mode;
        }

        public void setAcceptTypes(String[] acceptTypes) {
            this.acceptTypes = acceptTypes;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
