// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): the settings of a WebView, handed to the system WebView's android.webkit.WebSettings.
package com.tencent.smtt.sdk;

/**
 * Forwards every call to the system settings, which the library does only when no X5 core is
 * loaded, and offers far fewer settings than the library's class.
 */
public class WebSettings {
    private final android.webkit.WebSettings system;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        system.setJavaScriptEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        system.setCacheMode(mode);
    }

    public void setAllowFileAccess(boolean allow) {
        system.setAllowFileAccess(allow);
    }

    public void setSupportZoom(boolean support) {
        system.setSupportZoom(support);
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        system.setLoadsImagesAutomatically(flag);
    }

    public void setDomStorageEnabled(boolean enabled) {
        system.setDomStorageEnabled(enabled);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        system.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        system.setUseWideViewPort(use);
    }

    public void setMixedContentMode(int mode) {
        system.setMixedContentMode(mode);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        system.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setTextZoom(int textZoom) {
        system.setTextZoom(textZoom);
    }

    public String getUserAgentString() {
        return system.getUserAgentString();
    }

    public void setUserAgentString(String userAgent) {
        system.setUserAgentString(userAgent);
    }
}
