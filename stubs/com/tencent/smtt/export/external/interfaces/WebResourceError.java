// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): why a page failed to load.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
