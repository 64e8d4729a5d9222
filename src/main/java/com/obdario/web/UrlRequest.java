/*
 * Mutable holder for the URL passed to the view clients' callbacks.
 */
package com.obdario.web;

public class UrlRequest {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
