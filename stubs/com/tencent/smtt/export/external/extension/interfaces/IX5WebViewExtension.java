// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): the X5 core's own view features (none here: there is no X5 core, so WebView.getX5WebViewExtension() is null).
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setVerticalScrollBarEnabled(boolean enabled);

    void setHorizontalScrollBarEnabled(boolean enabled);
}
