// Stand-in for the Tencent X5 web SDK (com.tencent.smtt): a page's certificate error.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
